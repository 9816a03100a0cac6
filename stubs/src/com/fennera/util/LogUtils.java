// Stand-in for the Fennera ad SDK (com.fennera.util): not the real SDK. Its log; debug lines only while the
// log is on (FenneraSDK.setLog).
package com.fennera.util;

import android.util.Log;

public class LogUtils {

	private static final String TAG = "FenneraSDK";
	private static boolean sEnabled = true;

	public static void setEnabled(boolean enabled) {
		sEnabled = enabled;
	}

	public static void debug(String msg) {
		if (sEnabled) {
			Log.d(TAG, msg);
		}
	}

	public static void log(String tag, String msg) {
		Log.i(TAG, tag + " " + msg);
	}
}
