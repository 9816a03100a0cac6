// Stand-in for the Fennera ad SDK (com.fennera.util): not the real SDK. Ad helpers. The view and shortcut ("bacon")
// logs are recorded locally (LogUtils) instead of being sent: no network.
package com.fennera.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import java.util.Random;

import org.json.JSONArray;

public class AdUtils {

	public static int dpToPx(Context context, int dp) {
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}

	public static void sendViewLog(Context context, String url, String increaseViewKey, String target) {
		LogUtils.log("VIEW", url + " increaseViewKey=" + increaseViewKey + " target=" + target);
	}

	public static void sendBaconLog(Context context, String baconUrl, String sdkLogUrl, String siteUrl, String userId, String siteCode) {
		LogUtils.log("BACON", baconUrl + " " + sdkLogUrl + " siteUrl=" + siteUrl + " userId=" + userId + " siteCode=" + siteCode);
	}

	/** Opens url in the browser (from any context). */
	public static void openUrl(Context context, String url) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			LogUtils.log("ERROR", "no browser for " + url);
		}
	}

	/** Number of items in a shortcut list (a JSON array text); 0 when empty or unreadable. */
	public static int getListCount(String list) {
		try {
			return new JSONArray(list).length();
		} catch (Exception e) {
			return 0;
		}
	}

	/** The JSON text of one item picked at random from a shortcut list; "" when it has none. */
	public static String getListItem(String list) {
		try {
			JSONArray items = new JSONArray(list);
			if (items.length() == 0) {
				return "";
			}
			return items.getJSONObject(new Random().nextInt(items.length())).toString();
		} catch (Exception e) {
			return "";
		}
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
