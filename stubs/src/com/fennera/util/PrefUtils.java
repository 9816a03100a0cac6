// Stand-in for the Fennera ad SDK (com.fennera.util): not the real SDK. The SDK's preferences file; every
// "Key.*" name the SDK and its dialogs share is stored here.
package com.fennera.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefUtils {

	private static final String PREFS = "fennera_sdk";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/** Dim behind the popups; negative (the default) means not set. */
	public static float getDimAmount(Context context) {
		return prefs(context).getFloat("Key.DIM_AMOUNT", -1f);
	}

	/** Never null: "" when nothing is stored. */
	public static String getString(Context context, String key) {
		return prefs(context).getString(key, "");
	}

	public static void putString(Context context, String key, String value) {
		prefs(context).edit().putString(key, value).commit();
	}

	public static boolean getBoolean(Context context, String key) {
		return prefs(context).getBoolean(key, false);
	}

	public static void putBoolean(Context context, String key, boolean value) {
		prefs(context).edit().putBoolean(key, value).commit();
	}

	public static long getLong(Context context, String key) {
		return prefs(context).getLong(key, 0L);
	}

	public static void putLong(Context context, String key, long value) {
		prefs(context).edit().putLong(key, value).commit();
	}
}
