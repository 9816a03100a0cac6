/*
 * Builds the main usage screen: each resume rebuilds a column of PlanAdapter views in
 * main_contents and registers a receiver that rebuilds it again on data-update broadcasts until
 * pause. After each rebuild, if setBannerInfo has supplied both URLs, a banner image is taken from
 * the cache file banner.jpeg when the preference holds the same image URL, or else downloaded
 * through ImageManager3, saved there and then shown. addMainBanner appends the banner at most once
 * per rebuild, guarded by mbAddBanner, and a tap opens the click URL through MirinoBannerScheme.
 */
package kr.mirino.phoneusage.activity.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

import kr.mirino.phoneusage.Cons;
import kr.mirino.phoneusage.DisplayHelper;
import kr.mirino.phoneusage.Pref;
import com.fennera.sdk.R;
import kr.mirino.phoneusage.UsageManager;
import kr.mirino.phoneusage.datastore.util.ImageManager3;
import kr.mirino.phoneusage.planadapter.PlanAdapter;
import kr.mirino.phoneusage.wifi.MirinoBannerScheme;

public class MainFragment extends Fragment {

	private ViewGroup mainLayout;
	/**
	 * True once a banner has been appended in the current rebuild; updateContent resets it because
	 * removeAllViews drops the banner.
	 */
	private boolean mbAddBanner = false;
	
	// 배너 관련 정보
	public String mBannerClickUrl;
	/**
	 * Both stay null until setBannerInfo, and getBannerImageFromServer does nothing while either
	 * is null.
	 */
	public String mBannerImageUrl;
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mainLayout = (ViewGroup)inflater.inflate(R.layout.main_fragment, container, false);
		return mainLayout;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Content is rebuilt before the receiver is registered; onPause unregisters it, so
		// registration and unregistration must stay paired in these two callbacks.
		this.updateContent("onResume");

		getActivity().registerReceiver(this.updateReceiver, new IntentFilter(
				"demo.galmoori.datausage.action.DATA_UPDATED"));
	}

	@Override
	public void onPause() {
		super.onPause();
		getActivity().unregisterReceiver(this.updateReceiver);
	}

	private BroadcastReceiver updateReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			// With a stored time of 10,000 ms and now at 10,300 ms, diff is 300 and the broadcast
			// is dropped; at 10,600 ms the new time is saved and the screen rebuilt.
			long lastTime = (Long)Pref.load(getContext(), "pref_key_long_last_unlock_time_main");
			
			Calendar cal = Calendar.getInstance();
			
			long now = cal.getTimeInMillis();
			
			long diff = now - lastTime;
			
			// 500ms 이내의 연속 갱신은 무시한다.
			if(diff <= 500) return;
			
			Pref.save(context, "pref_key_long_last_unlock_time_main", Calendar.getInstance().getTimeInMillis());
			
			Log.d("tkm", "메인 화면 갱신");
			updateContent("usage_updated");
		}
	};

	public void updateContent(String callPos) {
		Cons.log(this, "updateContent " + getActivity() + " " + this);
		if(getActivity() == null)
			return;
		
		mbAddBanner = false;
		
		UsageManager.clear();

		// Everything, including an earlier banner, is removed so each call starts from an empty
		// column.
		LinearLayout lr = (LinearLayout) mainLayout.findViewById(R.id.main_contents);
		
		// 자식 View 들을 삭제한다.
		lr.removeAllViews();

		LinearLayout.LayoutParams para = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
		TextView overView = new TextView(getActivity());
		overView.setText(R.string.main_overview);
		overView.setPadding(20, 7, 10, 7);
		overView.setTextColor(0xFF2565AD);
		overView.setBackgroundColor(0xFFBAD8F0);
		overView.setTextSize(16);
		
		lr.addView(overView, para);
		lr.addView(PlanAdapter.getAdapter(getActivity()).getOverview(getActivity()));
		
		TextView remainView = new TextView(getActivity());
		remainView.setGravity(Gravity.CENTER);
		remainView.setTextColor(Color.parseColor("#2565AD"));
		remainView.setTextSize(17);
		remainView.setText(PlanAdapter.getAdapter(getActivity()).getResetRemainString(getActivity()));
		remainView.setBackgroundResource(R.drawable.reset_bg);
		lr.addView(remainView);
		
		
		View spacing2 = new View(getActivity());
		spacing2.setLayoutParams(new LinearLayout.LayoutParams(1, 15));
		lr.addView(spacing2);
		
		// The plan info view must contain children with ids title and summary for the colour calls
		// below.
		ViewGroup planInfo = (ViewGroup) PlanAdapter.getAdapter(getActivity()).getPlanInfo(getActivity());
		planInfo.setBackgroundResource(R.drawable.plan_bg);
		planInfo.setPadding(50, 5, 30, 15);
		((TextView)planInfo.findViewById(R.id.title)).setTextColor(0xFF266DBF);
		((TextView)planInfo.findViewById(R.id.summary)).setTextColor(0xFF7F7F7F);
		lr.addView(planInfo);
		
		// The cached-banner path goes through runOnUiThread, which runs at once when already on
		// the UI thread, so a cached banner lands before the spacer added below.
		getBannerImageFromServer();
		
		View spacing = new View(getActivity());
		spacing.setLayoutParams(new LinearLayout.LayoutParams(1, 15));
		lr.addView(spacing);
	}
	
	private void addMainBanner() {
		if(getActivity() == null) return;
		
		// Prevents a second banner until updateContent clears the column and resets the flag.
		if(mbAddBanner == true) return;
		
		DisplayMetrics dm = getResources().getDisplayMetrics();
		
		ImageView bannerView = new ImageView(getActivity());
		bannerView.setScaleType(ScaleType.FIT_XY);
		
		File cacheDir = getActivity().getCacheDir();
		File bannerFile = new File(cacheDir, "banner.jpeg");
		Bitmap bm = ImageManager3.getInstance(getActivity()).getBitmap(bannerFile);
		
		// 배너가 보여질 여백을 각각 좌우 13 dp 씩 계산한다. 
		
		if(bm != null) {
			// With widthPixels 1080 and 13 dp converting to 39 px, width is 1080 - 78 = 1002; a
			// 600x150 bitmap gives height 1002 * 150 / 600 = 250, keeping the aspect ratio.
			int width = dm.widthPixels - (DisplayHelper.PxFromDp(getActivity(), 13) * 2);
			int height = (width * bm.getHeight()) / bm.getWidth();

			LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(width, height);
			para.setMargins(DisplayHelper.PxFromDp(getActivity(), 13), 0, DisplayHelper.PxFromDp(getActivity(), 13), 0);
			
			LinearLayout bannerContainer = (LinearLayout)mainLayout.findViewById(R.id.main_contents);
			
			
			// 배너와 페이지의 구분을 위해서 넣는다.
			View spacing = new View(getActivity());
			spacing.setLayoutParams(new LinearLayout.LayoutParams(1, 15));
			bannerContainer.addView(spacing);
			
			bannerView.setImageBitmap(bm);
			bannerContainer.addView(bannerView, para);
			
			
			bannerView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					MirinoBannerScheme scheme = new MirinoBannerScheme();
					scheme.moveBannerPage(getActivity(), mBannerClickUrl);
				}
			});
			// Set only when a bitmap was read, so a missing or unreadable file leaves later calls
			// free to try again.
			mbAddBanner = true;
		}
	}
	
	public void setBannerInfo(String clickUrl, String imageUrl) {
		mBannerClickUrl = clickUrl;
		mBannerImageUrl = imageUrl;
	}
	
	
	/**
	 * Public entry for callers that set banner info after the view was built.
	 */
	public void loadBanner() {
		getBannerImageFromServer();
	}

	private void getBannerImageFromServer() {
		/**
		 * 		1. 배너 이미지 uri와 preference의 배너 uri가 일치하면 저장된 배너를 보여준다.
		 * 		2. 일치하지 않으면 배너 이미지를 다운로드 한다.
		 * 		3. 다운로드에 성공하면 파일에 저장하고, preference에 배너 uri를 저장한다.
		 */


		if(mBannerClickUrl == null) return;
		if(mBannerImageUrl == null) return;
		
		// 화면이 이미 없어졌으면 처리할 필요가 없다.
		if(getActivity() == null) return;
		
		// 서버에 저장된 MainBanner Uri 와 preference에 저장된 파일 Uri가 틀리면 배너를 다시 다운받는다.
		String bannerUri = (String)Pref.load(getActivity(), "pref_str_main_banner");
		
		// Any stored value other than the same image URL leads to a download.
		if(mBannerImageUrl.equals(bannerUri)) { // 저장된 파일의 배너와 서버의 배너가 일치하면
			getActivity().runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					addMainBanner();
				}
			});
		} else
		{
			
			ImageManager3.getInstance(getActivity()).loadImage(mBannerImageUrl, true, new ImageManager3.OnloadImageCompleteListener() {
				
				@Override
				public void onLoadImageComplete(Bitmap bitmap) {
					if ( bitmap != null )
					{
						// 화면이 이미 없어졌으면 처리할 필요가 없다.
						if(getActivity() == null) return;
						
						File cacheDir = getActivity().getCacheDir();
						File bannerFile = new File(cacheDir, "banner.jpeg");
						
						if ( bannerFile.exists() )
						{
							bannerFile.delete();
						}

						try {
							if ( bitmap.getWidth()>0 && bitmap.getHeight()>0 )
							{
								FileOutputStream out = new FileOutputStream(bannerFile);
								try {
									if(bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
										// The URL is saved only after a successful JPEG write, so
										// a failed write leaves the preference unmatched and the
										// next load downloads again.
										Pref.save(getActivity(), "pref_str_main_banner", mBannerImageUrl);
									}
								} finally {
									out.close();
								}
							}
			
							// The downloaded bitmap is released here; addMainBanner reads the
							// saved file again through ImageManager3.
							bitmap.recycle();
							
							// An exception while writing skips this step, so no banner is added
							// for that download.
							getActivity().runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									addMainBanner();
								}
							});
							
						} catch (Exception e) {
						}
					}
				}
			});
		}
	}
}
