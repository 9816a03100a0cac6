// Stand-in for the Facebook SDK (com.facebook): not the real SDK. Only keeps the application context.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

	private static Context sApplicationContext;

	private FacebookSdk() {
	}

	public static synchronized void sdkInitialize(Context context) {
		sApplicationContext = context.getApplicationContext();
	}
}
