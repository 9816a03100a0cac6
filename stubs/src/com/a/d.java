// Stand-in for the image loader bundled in the Fennera ad SDK (com.a, obfuscated names): not the real library.
// A load target: a(Drawable) before loading, a(Bitmap, from) when loaded, a(Exception, Drawable) on failure.
package com.a;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public interface d {
	void a(Bitmap bitmap, p.d from);

	void a(Exception e, Drawable errorDrawable);

	void a(Drawable placeHolderDrawable);
}
