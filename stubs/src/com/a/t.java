// Stand-in for the image loader bundled in the Fennera ad SDK (com.a, obfuscated names): not the real library.
// A transformation applied to a loaded image before it is shown.
package com.a;

import android.graphics.Bitmap;

public interface t {
	Bitmap a(Bitmap source);
}
