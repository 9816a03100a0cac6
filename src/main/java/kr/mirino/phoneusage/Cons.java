/*
 * Shared helpers: two named SharedPreferences files, a Korean locale check, WiBro detection that
 * caches a positive result in memory and in the "pref" file, phone-number stripping and asset text
 * reading. Both log methods have empty bodies, so their calls print nothing.
 */
package kr.mirino.phoneusage;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

public class Cons {
	
	public static final boolean DEBUG_MODE = false;
	public static final String PACKAGE_NAME = "demo.galmoori.datausage";

	public static void log(Object obj, String message) {
	}

	public static void log(String message) {
	}

	public static SharedPreferences getSharedPreferences(Context context) {
		return context.getSharedPreferences("pref", 0);
	}

	public static SharedPreferences getWidgetSharedPreferences(Context context) {
		return context.getSharedPreferences("widget", 0);
	}

	public final static int LIGHT_BLUE = 80;
	public final static int LIGHT_RED = 100;
	public final static int LIGHT_GREEN = 30;

	public static boolean isKorean(Context context) {
		try {
			Locale currentLocale = context.getResources().getConfiguration().locale;
			String language = currentLocale.getISO3Language();
			// getISO3Language returns a three-letter code, so Korean shows up as "kor" rather than
			// "ko".
			if (language.equalsIgnoreCase("kor")) {
				return true;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
		return false;
	}

	private static Boolean hasWibro = null;

	public static boolean hasWibro(Context context) {

		// This device name counts as WiBro without reading the cache or traffic counters.
		if (android.os.Build.DEVICE.equals("rider")) {
			Cons.log("wibro rider");
			return true;
		}

		/**
		 * 와이브로 지원 기기에 True
		 */
		if (hasWibro != null && hasWibro == true) {
			return hasWibro;
		}
		SharedPreferences pref = getSharedPreferences(context);
		hasWibro = pref.getBoolean("wibro", false);
		// Only true is cached: a false in memory or preferences reruns the traffic probe on every
		// call, so a device whose wimax0 counter becomes readable later is still detected.
		if (hasWibro == false) {
			/* 와이브로 트레픽 정보를 가져 오지 못할때는 False 를 반환한다. */
			if (NetworkStatistics.getRxBytes("wimax0") >= 0) {
				SharedPreferences.Editor edit = pref.edit();
				edit.putBoolean("wibro", true);
				edit.commit();
				hasWibro = true;
			}
		}
		return hasWibro;
	}

	public static String stripPhoneNumber(String phoneNumber) {
		if (phoneNumber == null) {
			return null;
		}
		// Removes only spaces, parentheses and hyphens, so "(12) 345-6789" becomes "123456789";
		// characters such as '+' stay.
		return phoneNumber.replace(" ", "").replace("(", "").replace(")", "").replace("-", "");
	}

	public static String readAssetText(Context context, String fileName) {
		try {
			InputStream is = context.getAssets().open(fileName);
			int size = is.available();
			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();

			// Decodes with the platform default charset; an open or read failure returns null.
			String text = new String(buffer);
			return text;
		} catch (IOException e) {
			e.printStackTrace();
		}

		return null;
	}
}
