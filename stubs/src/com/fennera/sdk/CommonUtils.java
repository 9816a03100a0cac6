// Stand-in for the Fennera ad SDK (com.fennera.sdk): not the real SDK. Its helpers; the ad request makes
// one local placeholder ad (a word and a blank image file) in the JSON shape the callers parse, no network.
package com.fennera.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.fennera.sdk.callback.iFenneraCommonAdCallback;
import com.fennera.util.DateUtils;
import com.fennera.util.LogUtils;
import com.fennera.util.PrefUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonUtils {

	private static final String WORD = "Ad";

	/** Value of one query parameter of url, or "" when it has none. */
	public static String getParameter(String url, String name) {
		if (url == null || url.indexOf('?') < 0) {
			return "";
		}
		for (String pair : url.substring(url.indexOf('?') + 1).split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			if (key.equals(name)) {
				try {
					return eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
				} catch (Exception e) {
					return pair.substring(eq + 1);
				}
			}
		}
		return "";
	}

	/** Counts today's showings of the site's ads ("AT" target). */
	public static void setApFrequency(Context context, String siteCode) {
		String today = DateUtils.getToday();
		String countKey = "Key.AP_FREQUENCY_" + siteCode;
		String dateKey = "Key.AP_FREQUENCY_DATE_" + siteCode;
		long count = today.equals(PrefUtils.getString(context, dateKey)) ? PrefUtils.getLong(context, countKey) : 0L;
		PrefUtils.putString(context, dateKey, today);
		PrefUtils.putLong(context, countKey, count + 1);
	}

	/** The parameters every request carries; a new map the caller may add to. */
	public static Map<String, String> getDefaultParams(Context context) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("au_id", PrefUtils.getString(context, "Key.AUID"));
		params.put("pkg", context.getPackageName());
		params.put("os_ver", Build.VERSION.RELEASE);
		return params;
	}

	/**
	 * Ad data of media slot sValue: {"client":[{"length":1,"target":"","data":[item]}]} with one placeholder
	 * item. The callback comes on the main thread. (The boolean is false at every call; it changes nothing here.)
	 */
	public static void getFenneraAdData(Context context, final String sValue, final Map<String, String> params, boolean flag, final iFenneraCommonAdCallback callback) {
		LogUtils.debug("ad request " + params);
		final Context appContext = context.getApplicationContext();
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				JSONObject data = null;
				String error = "";
				if (TextUtils.isEmpty(sValue)) {
					error = "no media s value";
				} else {
					try {
						data = placeholderAdData(appContext, sValue);
					} catch (Exception e) {
						error = e.toString();
					}
				}
				final JSONObject result = data;
				final String message = error;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						callback.onLoadedFenneraAdData(result != null, result, message);
					}
				});
			}
		}).start();
	}

	private static JSONObject placeholderAdData(Context context, String sValue) throws JSONException, IOException {
		String image = blankImageUrl(context, 300, 250);
		String landingUrl = "http://www.adserver.example/servlet/adLink?s=" + sValue + "&sc=local";

		JSONObject item = new JSONObject();
		item.put("pcode", "");
		item.put("site_name", WORD);
		item.put("pnm", WORD);
		item.put("desc", WORD);
		item.put("desc_web", "");
		item.put("site_desc1", WORD);
		item.put("site_desc4", WORD);
		item.put("img", image);
		item.put("mimg_300_250", image);
		item.put("logo", "");
		item.put("purl", landingUrl);
		item.put("drcUrl", landingUrl);
		item.put("site_url", "");
		item.put("user_id", "");
		item.put("increaseViewKey", sValue + "-" + System.currentTimeMillis());

		JSONArray items = new JSONArray();
		items.put(item);
		JSONObject client = new JSONObject();
		client.put("length", items.length());
		client.put("target", "");
		client.put("data", items);
		JSONArray clients = new JSONArray();
		clients.put(client);
		JSONObject data = new JSONObject();
		data.put("client", clients);
		return data;
	}

	/** file: URL of a blank light-grey PNG of that size, written once into the cache folder. */
	private static String blankImageUrl(Context context, int width, int height) throws IOException {
		File file = new File(context.getCacheDir(), "fennera_placeholder_" + width + "x" + height + ".png");
		if (!file.exists()) {
			Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			bitmap.eraseColor(Color.LTGRAY);
			FileOutputStream out = new FileOutputStream(file);
			try {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			} finally {
				out.close();
			}
		}
		return Uri.fromFile(file).toString();
	}

	/** "12000" gives "12,000"; text that is not a whole number comes back as it is. */
	public static String getCommaNumeric(String number) {
		try {
			return String.format(Locale.US, "%,d", Long.parseLong(number.trim()));
		} catch (Exception e) {
			return number;
		}
	}
}
