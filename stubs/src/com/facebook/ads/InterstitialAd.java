// Stand-in for Facebook Audience Network (com.facebook.ads): not the real SDK. loadAd() serves one
// placeholder ad (a word and a blank image, no network) on the main thread; show() opens a plain
// full-screen dialog whose dismissal calls onInterstitialDismissed.
package com.facebook.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class InterstitialAd implements Ad {

	private static final String WORD = "Ad";

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final Context mContext;
	private final String mPlacementId;
	private InterstitialAdListener mListener;
	private boolean mLoaded;

	public InterstitialAd(Context context, String placementId) {
		mContext = context;
		mPlacementId = placementId;
	}

	public void setAdListener(InterstitialAdListener listener) {
		mListener = listener;
	}

	public void loadAd() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				mLoaded = true;
				if (mListener != null) {
					mListener.onAdLoaded(InterstitialAd.this);
				}
			}
		});
	}

	public boolean show() {
		if (!mLoaded || (mContext instanceof Activity && ((Activity) mContext).isFinishing())) {
			return false;
		}
		mLoaded = false;
		final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		LinearLayout layout = new LinearLayout(mContext);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		TextView word = new TextView(mContext);
		word.setText(WORD);
		layout.addView(word);
		int width = mContext.getResources().getDisplayMetrics().widthPixels;
		Bitmap blank = Bitmap.createBitmap(Math.max(1, width), Math.max(1, width), Bitmap.Config.RGB_565);
		blank.eraseColor(Color.LTGRAY);
		ImageView image = new ImageView(mContext);
		image.setImageBitmap(blank);
		layout.addView(image);
		layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(layout);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				if (mListener != null) {
					mListener.onInterstitialDismissed(InterstitialAd.this);
				}
			}
		});
		dialog.show();
		if (mListener != null) {
			mListener.onInterstitialDisplayed(this);
			mListener.onLoggingImpression(this);
		}
		return true;
	}
}
