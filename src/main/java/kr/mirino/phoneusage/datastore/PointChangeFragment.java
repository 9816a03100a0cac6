/*
 * Builds the point-exchange screen with its tab bar and a five-page ViewPager linked to a
 * SlidingTabLayout strip. Each page holds a ListView whose PointChangeAdapter, created with the
 * page position, serves as both the list adapter and its item-click handler. The adapters are
 * created lazily and kept in fields, so a page view that the pager destroys and recreates gets the
 * same adapter instance back.
 */
package kr.mirino.phoneusage.datastore;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telredex.app.pts.adapter.PointChangeAdapter;

import kr.mirino.phoneusage.R;
import kr.mirino.phoneusage.activity.ui.SlidingTabLayout;
import kr.mirino.phoneusage.activity.ui.fragment.BaseFragment;

public class PointChangeFragment extends BaseFragment {

	private View mThisView;

	private PointChangeAdapter mAllItemAdapter;
	private PointChangeAdapter mCultureGiftAdapter;
	private PointChangeAdapter mSKTGiftAdapter;
	private PointChangeAdapter mKTGiftAdapter;
	private PointChangeAdapter mLGGiftAdapter;
	private ViewPager mViewPager;
	private SlidingTabLayout mPagerSlidingTabStrip;
	public PointChangeFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mThisView = inflater.inflate(R.layout.fragment_point_change, null);
		// Back goes through the activity's fragmentBackStack rather than onBackPressed.
		mThisView.findViewById(R.id.btn_back).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				((DataStoreActivity) getActivity()).fragmentBackStack();
			}
		});

		((TextView) mThisView.findViewById(R.id.text_title)).setText(R.string.text_point_to_change);
		((TextView) mThisView.findViewById(R.id.text_tab02)).setTextColor(Color.parseColor("#ffffff"));
		((RelativeLayout) mThisView.findViewById(R.id.layout_point_change)).setBackgroundColor(Color.parseColor("#2b6db0"));
		((ImageView) mThisView.findViewById(R.id.image_tab02)).setBackgroundResource(R.drawable.icon_item_point_exchange);

		mThisView.findViewById(R.id.layout_charge).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				moveFragment(AdListFragment.class, null, false);
			}
		});
		mThisView.findViewById(R.id.layout_mypage_tab).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				moveFragment(DataStoreMyPageFragment.class, null, false);
			}
		});
		// Marks this tab as the current one in the tab bar.
		mThisView.findViewById(R.id.layout_point_change).setSelected(true);

		mViewPager = ((ViewPager) mThisView.findViewById(R.id.view_pager));
		mPagerSlidingTabStrip = ((SlidingTabLayout) mThisView.findViewById(R.id.sliding_tab_layout));
		ViewPagerDataChangeAdapter viewPagerDataChangeAdapter = new ViewPagerDataChangeAdapter();
		mViewPager.setAdapter(viewPagerDataChangeAdapter);
		// A limit of 3 on each side keeps pages 0 to 3 alive while on page 0, and all five pages
		// alive once page 1 or later is shown.
		mViewPager.setOffscreenPageLimit(3);
		
			mPagerSlidingTabStrip.setCustomTabView(R.layout.view_sliding_tab, R.id.tv_tabtext);
		
		// Sets the tab indicator color from RGB components.
		mPagerSlidingTabStrip.setSelectedIndicatorColors(Color.rgb(253, 120, 119));
		mPagerSlidingTabStrip.setDistributeEvenly(false);
		mPagerSlidingTabStrip.setViewPager(mViewPager);
		mPagerSlidingTabStrip.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		return mThisView;

	}

	/**
	 * Creates each page's view on demand. destroyItem removes only the view, while the list
	 * adapters persist in the fragment's fields.
	 */
	public class ViewPagerDataChangeAdapter extends PagerAdapter {

		@SuppressWarnings("deprecation")
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getCount() {
			// Must stay in step with the five title branches in getPageTitle and the five branches
			// in instantiateItem.
			return 5;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Maps positions 0 to 4 to tab titles. Only position 1 reads its title from resources,
			// and any position 4 or higher falls to the last title.
			if (position == 0)
				return "전체";
			else if(position == 1){
				return getResources().getText(R.string.text_culture_gift_card);
			}else if(position == 2){
				return "SKT";
			}else if(position == 3){
				return "KT";
			}else {
				return "통신비 할인";
			}
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// A fresh page view is inflated each time, while its list adapter may be reused.
			View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_data_change_item, null);
			ListView listView = (ListView) itemView.findViewById(R.id.listview);
			
			if (position == 0) {
				// Each branch follows the same pattern. For example, the first time page 2 is
				// built it creates mSKTGiftAdapter with position 2, and later rebuilds reuse that
				// instance.
				if (mAllItemAdapter == null)
					mAllItemAdapter = new PointChangeAdapter(PointChangeFragment.this, position);
				listView.setAdapter(mAllItemAdapter);
				listView.setOnItemClickListener(mAllItemAdapter);
			} else if (position == 1) {
				if (mCultureGiftAdapter == null)
					mCultureGiftAdapter = new PointChangeAdapter(PointChangeFragment.this, position);
				listView.setAdapter(mCultureGiftAdapter);
				listView.setOnItemClickListener(mCultureGiftAdapter);
			} else if (position == 2) {
				if (mSKTGiftAdapter == null)
					mSKTGiftAdapter = new PointChangeAdapter(PointChangeFragment.this, position);
				listView.setAdapter(mSKTGiftAdapter);
				listView.setOnItemClickListener(mSKTGiftAdapter);
			} else if (position == 3) {
				if (mKTGiftAdapter == null)
					mKTGiftAdapter = new PointChangeAdapter(PointChangeFragment.this, position);
				listView.setAdapter(mKTGiftAdapter);
				listView.setOnItemClickListener(mKTGiftAdapter);
			} else if (position == 4) {
				if (mLGGiftAdapter == null)
					mLGGiftAdapter = new PointChangeAdapter(PointChangeFragment.this, position);
				listView.setAdapter(mLGGiftAdapter);
				listView.setOnItemClickListener(mLGGiftAdapter);
			}
			// The page view is added to the container and also returned as the page key, which is
			// why isViewFromObject compares identity.
			container.addView(itemView);
			return itemView;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}
}
