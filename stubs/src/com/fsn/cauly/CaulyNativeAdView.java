// Stand-in for the Cauly ad SDK (com.fsn.cauly): not the real SDK. request() inflates the caller's
// layoutID into this view, fills it with one placeholder ad (the word in the text views, blank images,
// no network) and hands this view to the listener on the main thread. A tap on the ad calls onClickAd().
package com.fsn.cauly;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class CaulyNativeAdView extends FrameLayout {

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private CaulyAdInfo mInfo;
	private CaulyNativeAdViewListener mListener;

	public CaulyNativeAdView(Context context) {
		super(context);
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onClickAd();
			}
		});
	}

	public void setAdInfo(CaulyAdInfo info) {
		mInfo = info;
	}

	public void setAdViewListener(CaulyNativeAdViewListener listener) {
		mListener = listener;
	}

	public void request() {
		removeAllViews();
		if (mInfo == null || mInfo.layoutID == 0) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					if (mListener != null) {
						mListener.onFailedToReceiveNativeAd(CaulyNativeAdView.this, -100, "no ad info");
					}
				}
			});
			return;
		}
		LayoutInflater.from(getContext()).inflate(mInfo.layoutID, this, true);
		setText(mInfo.textID);
		setText(mInfo.subtitleID);
		int[] size = CaulyPlaceholder.ratioSize(mInfo.adRatio);
		setImage(mInfo.mainImageID, size[0], size[1]);
		setImage(mInfo.iconImageID, 100, 100);
		if (!mInfo.sponsorVisible && mInfo.sponsorID != 0) {
			View sponsor = findViewById(mInfo.sponsorID);
			if (sponsor != null) {
				sponsor.setVisibility(View.GONE);
			}
		}
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mListener != null) {
					mListener.onReceiveNativeAd(CaulyNativeAdView.this, false);
				}
			}
		});
	}

	private void setText(int id) {
		View v = id == 0 ? null : findViewById(id);
		if (v instanceof TextView) {
			((TextView) v).setText(CaulyPlaceholder.WORD);
		}
	}

	private void setImage(int id, int width, int height) {
		View v = id == 0 ? null : findViewById(id);
		if (v instanceof ImageView) {
			((ImageView) v).setImageBitmap(CaulyPlaceholder.blankImage(width, height));
		}
	}

	/** Called when the ad is tapped. The placeholder ad has no landing page to open. */
	public void onClickAd() {
	}

	public void destroy() {
		mHandler.removeCallbacksAndMessages(null);
		removeAllViews();
	}
}
