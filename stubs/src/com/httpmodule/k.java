// Stand-in for the HTTP client bundled in the Fennera ad SDK (com.httpmodule, obfuscated names): not the real library.
// One call. No network: a(callback) records the request locally (the SDK log) and answers it with
// an empty 200 OK response on the main thread.
package com.httpmodule;

import android.os.Handler;
import android.os.Looper;

import com.fennera.util.LogUtils;

import java.util.Map;

public class k {

	private final String mUrl;
	private final Map<String, String> mParams;

	public k(String url, Map<String, String> params) {
		mUrl = url;
		mParams = params;
	}

	public void a(final l callback) {
		LogUtils.log("HTTP", mUrl + " " + mParams);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.a(k.this, new ak(200, "OK", ""));
			}
		});
	}
}
