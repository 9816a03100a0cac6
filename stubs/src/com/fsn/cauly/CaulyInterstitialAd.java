// Stand-in for the Cauly ad SDK (com.fsn.cauly): not the real SDK. requestInterstitialAd() serves one
// placeholder ad on the main thread; show() opens a plain full-screen dialog whose dismissal calls
// onClosedInterstitialAd. No network.
package com.fsn.cauly;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

public class CaulyInterstitialAd {

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private CaulyAdInfo mInfo;
	private CaulyInterstitialAdListener mListener;
	private Activity mActivity;

	public CaulyInterstitialAd() {
	}

	public void setAdInfo(CaulyAdInfo info) {
		mInfo = info;
	}

	/** Spelled as the SDK spells it. */
	public void setInterstialAdListener(CaulyInterstitialAdListener listener) {
		mListener = listener;
	}

	public void requestInterstitialAd(Activity activity) {
		mActivity = activity;
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mListener == null) {
					return;
				}
				if (mInfo == null) {
					mListener.onFailedToReceiveInterstitialAd(CaulyInterstitialAd.this, -100, "no ad info");
				} else {
					mListener.onReceiveInterstitialAd(CaulyInterstitialAd.this, false);
				}
			}
		});
	}

	public void show() {
		if (mActivity == null || mActivity.isFinishing()) {
			return;
		}
		Dialog dialog = CaulyPlaceholder.fullScreenDialog(mActivity);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				if (mListener != null) {
					mListener.onClosedInterstitialAd(CaulyInterstitialAd.this);
				}
			}
		});
		dialog.show();
	}
}
