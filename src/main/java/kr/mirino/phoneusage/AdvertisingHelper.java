/*
 * Looks up device identifiers: the Google Play services advertising ID, cached in preferences by
 * initAdId so getAdId can fall back to it when the live lookup throws, and a telephony device ID
 * that falls back to the Wi-Fi MAC address and then to a fixed placeholder. isAppExist tests
 * whether a package is installed.
 */
package kr.mirino.phoneusage;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

public class AdvertisingHelper {

	public static final String PKG_PTS = "com.telredex.app.pts.a";

	public static String getAdId(Context context) {
		try {
			// Play services throws here on the main thread or when the service is unavailable,
			// landing in the catch; a successful call whose getId is null returns null without
			// trying the saved value.
			AdvertisingIdClient.AdvertisingIdInfo adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
			return adInfo.getId();
		} catch (Exception e) {
			// fall back to the id saved by initAdId
			String adId = (String) Pref.load(context, "pref_key_ad_idx");
			if (adId != null) {
				return adId;
			}
		}
		return null;
	}

	public static boolean isAppExist(Context context, String packageName) {
		if (packageName == null) {
			return false;
		}
		PackageManager packageManager = context.getPackageManager();
		try {
			// Only whether the lookup succeeds matters; NameNotFoundException means not installed,
			// giving false.
			packageManager.getApplicationInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			// not installed
		}
		return false;
	}

	public static void initAdId(Context context) {
		try {
			AdvertisingIdClient.AdvertisingIdInfo adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
			String adId = adInfo.getId();
			if (adId != null) {
				Pref.save(context, "pref_key_ad_idx", adId);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static String getDeviceID(Context context) {
		try {
			TelephonyManager mTelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// A missing phone-state permission raises SecurityException, which the catch turns
			// into a null result.
			String device = mTelephonyMgr.getDeviceId();
			if (device == null) {
				device = getDeviceIDFromWifiAndBuild(context);
			}
			return device;
		} catch (Exception e) {
			// device id unavailable
		}
		return null;
	}

	private static String getDeviceIDFromWifiAndBuild(Context context) {
		WifiManager wifiMan = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		String mac = wifiMan.getConnectionInfo().getMacAddress();
		if (mac != null) {
			return mac;
		} else {
			return "emptydevice";
		}

	}
}
