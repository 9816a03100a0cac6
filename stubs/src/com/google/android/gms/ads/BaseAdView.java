// Stand-in for Google Mobile Ads (com.google.android.gms.ads): not the real SDK. Loads the one
// placeholder ad (a word and a blank image, no network) into an ad view and reports it to the
// listener on the main thread. Shared by AdView and NativeExpressAdView.
package com.google.android.gms.ads;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

class AdMobPlaceholder {

	static final String WORD = "Ad";

	final Handler handler = new Handler(Looper.getMainLooper());
	AdListener listener;
	AdSize size;

	void load(final FrameLayout view) {
		view.removeAllViews();
		float density = view.getResources().getDisplayMetrics().density;
		AdSize s = size != null ? size : AdSize.BANNER;
		Bitmap blank = Bitmap.createBitmap(Math.max(1, (int) (s.width * density)), Math.max(1, (int) (s.height * density)), Bitmap.Config.RGB_565);
		blank.eraseColor(Color.LTGRAY);
		ImageView image = new ImageView(view.getContext());
		image.setImageBitmap(blank);
		view.addView(image);
		TextView word = new TextView(view.getContext());
		word.setText(WORD);
		view.addView(word, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onAdLoaded();
				}
			}
		});
	}

	void destroy(FrameLayout view) {
		handler.removeCallbacksAndMessages(null);
		view.removeAllViews();
	}
}
