// Stand-in for the Fennera ad SDK (com.fennera.a, the obfuscated names EndingDialog uses): not the real SDK.
// Preferences: hands on to com.fennera.util.PrefUtils.
package com.fennera.a;

import android.content.Context;

import com.fennera.util.PrefUtils;

public class g {

	public static float a(Context context) {
		return PrefUtils.getDimAmount(context);
	}

	public static String a(Context context, String key) {
		return PrefUtils.getString(context, key);
	}

	public static void a(Context context, String key, String value) {
		PrefUtils.putString(context, key, value);
	}

	public static void a(Context context, String key, boolean value) {
		PrefUtils.putBoolean(context, key, value);
	}

	public static void a(Context context, String key, long value) {
		PrefUtils.putLong(context, key, value);
	}

	public static boolean c(Context context, String key) {
		return PrefUtils.getBoolean(context, key);
	}

	public static long d(Context context, String key) {
		return PrefUtils.getLong(context, key);
	}
}
