// Stand-in for Google Mobile Ads (com.google.android.gms.ads): not the real SDK. A native express ad view: loadAd()
// shows one placeholder ad (a word and a blank image, no network) and calls onAdLoaded on the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeExpressAdView extends FrameLayout {

	private final AdMobPlaceholder mAd = new AdMobPlaceholder();
	private String mAdUnitId;

	public NativeExpressAdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
		mAdUnitId = adUnitId;
	}

	public void setAdSize(AdSize adSize) {
		mAd.size = adSize;
	}

	public void setAdListener(AdListener listener) {
		mAd.listener = listener;
	}

	public void loadAd(AdRequest request) {
		mAd.load(this);
	}

	public void destroy() {
		mAd.destroy(this);
	}
}
