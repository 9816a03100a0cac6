// Stand-in for the Fennera ad SDK (com.fennera.util): not the real SDK. Blurs an image for the image loader
// (com.a.p) by shrinking it by the radius and stretching it back with filtering.
package com.fennera.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.a.t;

public class BlurTransformation implements t {

	private final int mRadius;

	public BlurTransformation(Context context, int radius) {
		mRadius = Math.max(1, radius);
	}

	@Override
	public Bitmap a(Bitmap source) {
		int w = Math.max(1, source.getWidth() / mRadius);
		int h = Math.max(1, source.getHeight() / mRadius);
		Bitmap small = Bitmap.createScaledBitmap(source, w, h, true);
		return Bitmap.createScaledBitmap(small, source.getWidth(), source.getHeight(), true);
	}
}
