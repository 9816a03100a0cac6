/*
 * A FrameLayout that shows one clickable banner image in one of two layouts picked by mode. The
 * constructor inflates the layout, sizes the banner view, then loads the image. A bitmap saved in
 * the app cache directory is shown at once when both it and the stored link URL exist. Otherwise
 * setImage fetches the image from a stored image URL in the background while a progress bar shows.
 * A tap opens the link in a browser and reports it to the listener; in popup mode the close view
 * reports null instead.
 */
package kr.mirino.phoneusage;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import java.io.File;
import java.net.URLEncoder;

import kr.mirino.phoneusage.datastore.util.ImageManager3;

import org.apache.commons.io.FilenameUtils;

public class ExitBanner extends FrameLayout{
	public Activity mContext;
	private ProgressBar mProg;
	private ImageView mImg;
	private IExitBannerClickListener listener;
	
	public static final int MODE_ENDING = 1;
	public static final int MODE_POPUP = 2;

	public ExitBanner(Activity context, int mode,
			IExitBannerClickListener listener) {
		super(context);
		mContext = context;
		this.listener = listener;

		// Any mode other than MODE_ENDING inflates the popup layout, not only MODE_POPUP; both
		// layouts must hold the progress, image and banner ids, and the popup layout also needs x.
		if (mode == MODE_ENDING) {
			LayoutInflater.from(context).inflate(R.layout.exit_banner, this);
		} else {
			LayoutInflater.from(context).inflate(R.layout.v_popup_banner, this);
		}

		mProg = (ProgressBar) findViewById(R.id.progress);
		mImg = (ImageView) findViewById(R.id.image);
		// The image stays hidden until a bitmap is set, so the progress bar is what shows first.
		mImg.setVisibility(GONE);

		// Banner Image
		float dp = 16.0f;
		float px = DisplayHelper.PxFromDp(mContext, dp);
		int scr_width = mContext.getResources().getDisplayMetrics().widthPixels;
		// The banner is 220dp wide and 16/9 of that tall; if 220dp converts to 440px, the height
		// is (int)(16*440/9) = 782px.
		float banner_px = DisplayHelper.PxFromDp(mContext, 220);
		int banner_width = (int) banner_px;
		// 9:16 portrait banner
		int banner_height = (int) (16.0f * banner_px / 9);
		LinearLayout.LayoutParams bannerlp = new LinearLayout.LayoutParams(banner_width,
				banner_height);
		// LinearLayout params are used, so the banner view is expected to sit inside a
		// LinearLayout in both layouts.
		findViewById(R.id.banner).setLayoutParams(bannerlp);

		if (mode == MODE_ENDING) {
			loadExitBanner();
		} else {
			loadPopupBanner();
		}
	}

	/**
	 * The link is read once and captured, so later preference changes do not affect taps. The
	 * cached bitmap is used only when the link is also present; otherwise the image is fetched
	 * even if a link exists.
	 */
	public void loadExitBanner() {
		final String linkUrl = (String) Pref.load(mContext,
				"pref_str_exit_ad_url");
		File file = new File(mContext.getCacheDir(), "exit.jpeg");
		Bitmap bitmap = ImageManager3.getInstance(mContext).getBitmap(file);
		if (bitmap != null && linkUrl != null) {
			mImg.setImageDrawable(
					ResUtil.makeClickReactionDrawable(
							new BitmapDrawable(
									getResources(), 
									bitmap)));
			mProg.setVisibility(View.GONE);
			mImg.setVisibility(View.VISIBLE);
		} else {
			// setImage handles the progress bar and image visibility itself.
			setImage((String) Pref.load(mContext, "pref_str_exit_ad_image"));
		}
		mImg.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				BrowserUtil.openBrowser(mContext, linkUrl);
				if (listener!=null) listener.onExitBannerClick(linkUrl);
			}
		});
	}

	/**
	 * Works like loadExitBanner with its own preference keys and cache file, and also wires the
	 * close view.
	 */
	public void loadPopupBanner() {
		final String linkUrl = (String) Pref.load(mContext,
				"pref_key_str_popup_ad_url");
		File file = new File(mContext.getCacheDir(), "popup.jpeg");
		Bitmap bitmap = ImageManager3.getInstance(mContext).getBitmap(file);
		if (bitmap != null && linkUrl != null) {
			mImg.setImageDrawable(
					ResUtil.makeClickReactionDrawable(
							new BitmapDrawable(
									getResources(), 
									bitmap)));
			mProg.setVisibility(View.GONE);
			mImg.setVisibility(View.VISIBLE);
		} else {
			setImage((String) Pref.load(mContext, "pref_key_str_popup_ad_img"));
		}
		
		mImg.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				BrowserUtil.openBrowser(mContext, linkUrl);
				if (listener!=null) listener.onExitBannerClick(linkUrl);
			}
		});
		
		findViewById(R.id.x).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A null value lets the listener tell a dismissal apart from a banner tap.
				if (listener!=null) listener.onExitBannerClick(null);
				
			}
		});
	}

	/**
	 * The image is fetched on a background thread, and the result is shown on the main thread.
	 */
	public void setImage(final String url) {
		(new AsyncTask<Void, Void, Bitmap>() {

			@Override
			protected Bitmap doInBackground(Void... params) {
				Bitmap bitmap;
				String encodedUrl;
				try {
					encodedUrl = FilenameUtils.getFullPath(url) + URLEncoder.encode(FilenameUtils.getName(url), "utf-8").replace("+", "%20");
				} catch (Exception e) {
					return null;
				}
				
				bitmap = ImageManager3.getInstance(mContext).getBitmap(encodedUrl);
				return bitmap;
			}

			@Override
			protected void onPostExecute(Bitmap result) {
				super.onPostExecute(result);
				// This runs on the main thread, so the views can be updated here.
				mImg.setImageDrawable(ResUtil.makeClickReactionDrawable(new BitmapDrawable(getResources(), result)));
				mProg.setVisibility(View.GONE);
				mImg.setVisibility(View.VISIBLE);
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				mImg.setVisibility(View.GONE);
				mProg.setVisibility(View.VISIBLE);
			}
		}).execute((Void) null);
	}

	/**
	 * clickValue is the banner's link URL, or null when the popup's close view is tapped.
	 */
	public interface IExitBannerClickListener{
		public void onExitBannerClick(String clickValue);
	}
}
