// Stand-in for the Cauly ad SDK (com.fsn.cauly): not the real SDK. A banner that shows one placeholder
// ad (a word and a blank image, no network) as soon as it gets its ad info, and reports it on the main thread.
package com.fsn.cauly;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class CaulyAdView extends FrameLayout {

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private CaulyAdViewListener mListener;

	public CaulyAdView(Context context) {
		super(context);
	}

	public void setAdViewListener(CaulyAdViewListener listener) {
		mListener = listener;
	}

	/** The real banner has no request call either: getting its info starts the load. */
	public void setAdInfo(CaulyAdInfo info) {
		removeAllViews();
		float density = getResources().getDisplayMetrics().density;
		addView(CaulyPlaceholder.content(getContext(), (int) (320 * density), (int) (50 * density)));
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mListener != null) {
					mListener.onReceiveAd(CaulyAdView.this, false);
				}
			}
		});
	}

	public void destroy() {
		mHandler.removeCallbacksAndMessages(null);
		removeAllViews();
	}
}
