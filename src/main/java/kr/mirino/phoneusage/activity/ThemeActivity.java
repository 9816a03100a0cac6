/*
 * Theme browser with three swipeable tabs: recent and popular theme lists, and a storage tab of
 * downloaded themes. The tab strip follows a ViewPager whose adapter builds each page view once
 * and reuses it. While the screen builds, a worker thread checks and copies the default theme, and
 * a progress dialog stays up until the worker reports back on the UI thread. Selecting the storage
 * tab reloads its list, and a banner ad container fills the ad slot.
 */
package kr.mirino.phoneusage.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import kr.mirino.phoneusage.Analytics_data;
import kr.mirino.phoneusage.BrowserUtil;
import kr.mirino.phoneusage.R;
import kr.mirino.phoneusage.ThemeManager;
import kr.mirino.phoneusage.activity.ui.SlidingTabLayout;
import kr.mirino.phoneusage.activity.ui.ThemeListView;
import kr.mirino.phoneusage.activity.ui.ThemeStorageView;
import kr.mirino.phoneusage.ads.AdContainer;

public class ThemeActivity extends Activity {
	private SlidingTabLayout mPagerSlidingTabStrip;
	private int mCurrentPosition=0;
	private ViewPager mViewPager;
	
	private ThemeListView mRecentThemeListView;
	private ThemeListView mPopThemeListView;
	private ThemeStorageView mThemeStorageView;
	
	private AdContainer mAdContainer;
	private FrameLayout mAdLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Analytics_data.event_tracker(Analytics_data.theme_in);
		// The starting tab comes from the "tabPosition" extra (default 0); the value is set to -1
		// once it has been applied.
		mCurrentPosition = getIntent().getIntExtra("tabPosition", 0);
		setContentView(R.layout.activity_theme);
		
		mPagerSlidingTabStrip = (SlidingTabLayout)findViewById(R.id.tabs);
		mViewPager = (ViewPager)findViewById(R.id.pager);
		
		ViewPagerMoreAdapter viewPagerMoreAdapter = new ViewPagerMoreAdapter();
		mViewPager.setAdapter(viewPagerMoreAdapter);
		// With three pages, a limit of 3 keeps every page attached, so instantiateItem seldom runs
		// again after the first layout.
		mViewPager.setOffscreenPageLimit(3);
		mViewPager.setCurrentItem(mCurrentPosition);mCurrentPosition=-1;
		
		mPagerSlidingTabStrip.setCustomTabView(R.layout.custom_main_tab, R.id.tab_title);
		mPagerSlidingTabStrip.setSelectedIndicatorColors(Color.rgb(37, 101, 173));
		mPagerSlidingTabStrip.setDistributeEvenly(true);
		mPagerSlidingTabStrip.setViewPager(mViewPager);
		mPagerSlidingTabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int arg0) {
				
				// Index 2 is the storage tab; it reloads each time it is selected so that newly
				// stored themes appear. The view is null until the adapter has built it.
				if(arg0 == 2) {
					if(mThemeStorageView != null)
						mThemeStorageView.reloadThemeList();
				}
			}
			
		});
		
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
		findViewById(R.id.btn_right).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
		
		findViewById(R.id.btn_save_shortcut).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				BrowserUtil.openBrowser(getBaseContext(), "http://help.example/theme-guide");
			}
		});
		
		mAdContainer = new AdContainer(this);
		mAdLayout = (FrameLayout)findViewById(R.id.ad_container);
		mAdLayout.addView(mAdContainer);
		
		// The dialog is shown before the worker starts, and only the worker's UI-thread callback
		// hides it.
		showProgress();
		
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				
				
				// 기본 테마를 확인하고 복사하는 동안 진행 다이얼로그를 띄운다.
				new ThemeManager(ThemeActivity.this).checkAndCopyDefaulTheme();
				
				// Dialogs must be touched on the UI thread, so the background worker hands the
				// dismissal back to it.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						hideProgress();
					}
				});
				
			}
		}).start();
		

	}// end onCreate
	ProgressDialog mProgressDlg;
	public void showProgress() {
		mProgressDlg = 
			ProgressDialog.show(ThemeActivity.this, "Loading",  "테마 확인중입니다 잠시만 기다려주세요" );
	}
	
	public void hideProgress() {
		if(mProgressDlg != null)
			mProgressDlg.dismiss();
	}
	
	@Override
	protected void onDestroy() {
		// Dismisses a dialog that is still open if the activity ends before the theme check
		// finishes.
		hideProgress();
		super.onDestroy();
	}
	
	public class ViewPagerMoreAdapter extends PagerAdapter {
		
		@Override
		public int getCount() {
			return 3;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Each page object is the view itself, so identity comparison matches a page to its
			// view.
			return arg0 == arg1;
		}
		
		@Override
		public CharSequence getPageTitle(int position) {
			if(position == 0) {
				return getBaseContext().getResources().getText(R.string.recently_issued);
			} else if(position == 1) {
				return getBaseContext().getResources().getText(R.string.popular_issued);
			} else if(position == 2) {
				return getBaseContext().getResources().getText(R.string.download_theme);
			}
			
			// Positions outside 0–2 get an empty title.
			return "";
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			
			// Each page view is created once and cached in a field; destroyItem only detaches it,
			// so the same instance is added again later with its state intact.
			if(position == 0) {
				if(mRecentThemeListView == null) {
					mRecentThemeListView = new ThemeListView(ThemeActivity.this.getBaseContext());
					mRecentThemeListView.setRequestType("item_list_recent");
				}
				
				container.addView(mRecentThemeListView);
				
				return mRecentThemeListView;
			} 
			
			if(position == 1) {
				if(mPopThemeListView == null) {
					mPopThemeListView = new ThemeListView(ThemeActivity.this.getBaseContext());
					mPopThemeListView.setRequestType("item_list_pop");
				}
				
				container.addView(mPopThemeListView);
				return mPopThemeListView;
			}
			
			if(position == 2) {
				if(mThemeStorageView == null) {
					mThemeStorageView = new ThemeStorageView(ThemeActivity.this.getBaseContext());
				}
				
				container.addView(mThemeStorageView);
				return mThemeStorageView;
			}

			return null;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			View view = (View) object;
			container.removeView(view);
		}
	}
}
