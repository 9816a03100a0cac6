// Stand-in for Google Mobile Ads (com.google.android.gms.ads): not the real SDK. An ad view: loadAd()
// shows one placeholder ad (a word and a blank image, no network) and calls onAdLoaded on the main
// thread. AdView and NativeExpressAdView are this view.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

abstract class BaseAdView extends FrameLayout {

	private static final String WORD = "Ad";

	private final Handler handler = new Handler(Looper.getMainLooper());
	private AdListener listener;
	private AdSize size;

	BaseAdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdSize(AdSize adSize) {
		size = adSize;
	}

	public void setAdListener(AdListener adListener) {
		listener = adListener;
	}

	public void loadAd(AdRequest request) {
		removeAllViews();
		float density = getResources().getDisplayMetrics().density;
		AdSize s = size != null ? size : AdSize.BANNER;
		Bitmap blank = Bitmap.createBitmap(Math.max(1, (int) (s.width * density)), Math.max(1, (int) (s.height * density)), Bitmap.Config.RGB_565);
		blank.eraseColor(Color.LTGRAY);
		ImageView image = new ImageView(getContext());
		image.setImageBitmap(blank);
		addView(image);
		TextView word = new TextView(getContext());
		word.setText(WORD);
		addView(word, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onAdLoaded();
				}
			}
		});
	}

	public void destroy() {
		handler.removeCallbacksAndMessages(null);
		removeAllViews();
	}
}
