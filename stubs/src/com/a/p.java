// Stand-in for the image loader bundled in the Fennera ad SDK (com.a, obfuscated names): not the real library.
// The loader: a(context) gives the one loader, a(url) or a(resId) starts a request (class r). Images are
// read from local files (file: URLs, paths) and resources only, on a worker thread; no network.
package com.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class p {

	/** Where a loaded image came from. */
	public enum d {
		DISK
	}

	private static p sInstance;

	final Context context;
	final ExecutorService executor = Executors.newFixedThreadPool(2);
	final Handler mainHandler = new Handler(Looper.getMainLooper());

	private p(Context context) {
		this.context = context;
	}

	public static synchronized p a(Context context) {
		if (sInstance == null) {
			sInstance = new p(context.getApplicationContext());
		}
		return sInstance;
	}

	public r a(String path) {
		return new r(this, path, 0);
	}

	public r a(int resourceId) {
		return new r(this, null, resourceId);
	}
}
