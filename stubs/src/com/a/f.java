// Stand-in for the image loader bundled in the Fennera ad SDK (com.a, obfuscated names): not the real library.
// The callback of a load into an ImageView: a() when done, a(Throwable) on failure.
package com.a;

public interface f {
	void a();

	void a(Throwable e);
}
