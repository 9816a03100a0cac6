// Stand-in for the Fennera ad SDK (com.fennera.a, the obfuscated names EndingDialog uses): not the real SDK.
// Ad helpers: hands on to com.fennera.util.AdUtils.
package com.fennera.a;

import android.content.Context;

import com.fennera.util.AdUtils;

public class h {

	public static int a(Context context, int dp) {
		return AdUtils.dpToPx(context, dp);
	}

	public static void a(Context context, String url, String increaseViewKey, String target) {
		AdUtils.sendViewLog(context, url, increaseViewKey, target);
	}

	public static void a(Context context, String baconUrl, String sdkLogUrl, String siteUrl, String userId, String siteCode) {
		AdUtils.sendBaconLog(context, baconUrl, sdkLogUrl, siteUrl, userId, siteCode);
	}

	public static void b(Context context, String url) {
		AdUtils.openUrl(context, url);
	}

	public static int b(String list) {
		return AdUtils.getListCount(list);
	}

	public static String a(String list) {
		return AdUtils.getListItem(list);
	}

	public static boolean a(Context context) {
		return AdUtils.isNetworkAvailable(context);
	}
}
