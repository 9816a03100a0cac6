/*
 * Picks the message and call-log adapter for the running device by probing build properties and
 * content providers, and keeps the choice in a shared static field. getAdapter tests device
 * families in a fixed order, and within a family tries the more specific provider first; each
 * match is built, logged and stored through newAdapter. checkContentProvider is the probe that
 * most branches rely on: a query that hands back a cursor counts as present, and a null cursor or
 * any exception counts as absent.
 */
package kr.mirino.phoneusage.phoneadapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;

import kr.mirino.phoneusage.Cons;
import kr.mirino.phoneusage.NetworkStatistics;

public abstract class PhoneAdapter {

	protected Context mContext;

	/**
	 * In this class it is set only by newAdapter, so it holds the last adapter chosen, or null
	 * before the first getAdapter call.
	 */
	public static GeneticPhoneAdapter mPhoneAdapter;

	/**
	 * Logs the build identifiers next to the chosen adapter, then stores it as the shared adapter
	 * and returns it, so the caller and later readers of mPhoneAdapter get the same instance.
	 */
	public static GeneticPhoneAdapter newAdapter(GeneticPhoneAdapter adapter) {
		Cons.log("mPhoneAdapter manufacture "
				+ android.os.Build.MANUFACTURER);
		Cons.log("mPhoneAdapter device " + android.os.Build.DEVICE);
		Cons.log("mPhoneAdapter version " + android.os.Build.VERSION.SDK_INT
				+ " " + android.os.Build.VERSION.SDK);
		Cons.log("mPhoneAdapter " + adapter.toString());
		mPhoneAdapter = adapter;
		return mPhoneAdapter;
	}

	public static GeneticPhoneAdapter getAdapter(Context context) {

		// This family matches on either the fingerprint or the manufacturer. The mms-sms provider
		// is tried before the model-specific provider and the default provider, so a device that
		// exposes several of them gets the first one that answers.
		if (android.os.Build.FINGERPRINT.contains("amsung")
				|| android.os.Build.MANUFACTURER
						.equalsIgnoreCase("samsung")) {

			if (PhoneAdapter.checkContentProvider(context,
					SamsungGalaxyMmsSmsPhoneAdapter.CUSTOM_URI,
					SamsungGalaxyMmsSmsPhoneAdapter.CUSTOM_PROJECTION)) {
				return newAdapter(new SamsungGalaxyMmsSmsPhoneAdapter(context));

			} else if (android.os.Build.DEVICE
					.equalsIgnoreCase("SHW-M130L")
					&& PhoneAdapter.checkContentProvider(context,
							SamsungGalaxyLGUPhoneAdapter.CUSTOM_URI, null)) {
				return newAdapter(new SamsungGalaxyLGUPhoneAdapter(context));
			} else if (PhoneAdapter.checkContentProvider(context,
					SamsungGalaxyDefaultPhoneAdapter.CUSTOM_URI,
					SamsungGalaxyDefaultPhoneAdapter.CUSTOM_PROJECTION)) {

				return newAdapter(new SamsungGalaxyDefaultPhoneAdapter(context));
			}
		}

		// Both cases are tested because contains is case-sensitive. The last branch picks
		// LGEOptimusVu2 by device name or by its checkVOLTE test, without probing a provider.
		if (android.os.Build.FINGERPRINT.contains("lge")
				|| android.os.Build.FINGERPRINT
						.contains("LGE")) {

			if (PhoneAdapter.checkContentProvider(context,
					LGEOptimus2XPhoneAdapter.CUSTOM_URI, null)) {
				return newAdapter(new LGEOptimus2XPhoneAdapter(context));

			} else if ((android.os.Build.DEVICE
					.equalsIgnoreCase("lu2300")
					|| android.os.Build.DEVICE
							.equalsIgnoreCase("hub")
					|| android.os.Build.DEVICE
							.equalsIgnoreCase("lu3100")
					|| android.os.Build.DEVICE
							.equalsIgnoreCase("lu3700"))
					&& PhoneAdapter.checkContentProvider(context,
							LGEOptimusQPhoneAdapter.CUSTOM_URI, null)) {
				return newAdapter(new LGEOptimusQPhoneAdapter(context));
			} else if (android.os.Build.DEVICE
					.equalsIgnoreCase("vu2u")
					|| LGEOptimusVu2.checkVOLTE(context)) {
				return newAdapter(new LGEOptimusVu2(context));
			}
		}

		// The stored flag keeps this choice fixed: once wimax0 has reported a receive count of
		// zero or more, later calls choose HTCWibroPhoneAdapter even if the count is negative at
		// that time.
		if (android.os.Build.FINGERPRINT.contains("htc")) {
			SharedPreferences prefs = Cons.getSharedPreferences(context);

			boolean wimaxmode = prefs.getBoolean("wibro", false);

			if (NetworkStatistics.getRxBytes("wimax0") >= 0 || wimaxmode) {
				// remember that this device has WiBro once it has been seen
				if (!wimaxmode) {
					SharedPreferences.Editor editor = prefs.edit();
					editor.putBoolean("wibro", true);
					editor.commit();
				}
				return newAdapter(new HTCWibroPhoneAdapter(context));
			}
		}

		// This branch needs both an SDK below 14 and one of the listed device names. Otherwise, a
		// device whose manufacturer is PANTECH has the default call-log provider checked for extra
		// columns.
		if (android.os.Build.VERSION.SDK_INT < 14
				& (android.os.Build.DEVICE.equals("s100")
						|| android.os.Build.DEVICE
								.equals("s120")
						|| android.os.Build.DEVICE
								.equals("s200")
						|| android.os.Build.DEVICE
								.equals("s220") || android.os.Build.DEVICE
							.equals("msm7627_surf"))) {
			return newAdapter(new PantechTake(context));
		} else if (android.os.Build.MANUFACTURER.equalsIgnoreCase("PANTECH")) {

			// The columns the query returns decide the model. All three extra columns select
			// PantechMirachA. type_ext1 alone selects PantechSirius, unless the device is ef13l.
			// Anything else closes the cursor and falls through to the later checks.
			Cursor cursor = context.getContentResolver().query(
					GeneticPhoneAdapter.URI_DEFAULT_CALL, null, null, null,
					null);

			if (cursor != null
					&& (cursor
							.getColumnIndex("type_ext1") >= 0)
					&& (cursor
							.getColumnIndex("msgid") >= 0)
					&& (cursor
							.getColumnIndex("msgtype") >= 0)) {

				cursor.close();
				return newAdapter(new PantechMirachA(context));

			} else if (cursor != null
					&& (cursor
							.getColumnIndex("type_ext1") >= 0)
					&& !android.os.Build.DEVICE.equals("ef13l")) {

				cursor.close();
				return newAdapter(new PantechSirius(context));

			} else {
				if (cursor != null)
					cursor.close();
			}

		}
		if (android.os.Build.MANUFACTURER.contains("SK telesys")
				&& checkContentProvider(context, SKTelesysWynn.CUSTOM_URI, null)) {
			return newAdapter(new SKTelesysWynn(context));
		}

		if (android.os.Build.DEVICE.equals("ef12s")) {
			return newAdapter(new SkyVega(context));
		}

		// SDK_INT > 14 means level 15 or higher, and the provider must also answer.
		if (android.os.Build.MANUFACTURER
				.equalsIgnoreCase("KTTech")
				&& android.os.Build.VERSION.SDK_INT > 14
				&& PhoneAdapter.checkContentProvider(context,
						KTTechTakeJellyBean.CUSTOM_URI, null)) {

			return newAdapter(new KTTechTakeJellyBean(context));
		}

		// Reached when no family matched. A generic adapter is created only if none was stored
		// earlier; otherwise the earlier adapter, possibly a device-specific one from a previous
		// call, is returned unchanged.
		if (mPhoneAdapter == null) {
			newAdapter(new GeneticPhoneAdapter(context));
		}
		return mPhoneAdapter;
	}

	/**
	 * Returns true only when the resolver returns a non-null cursor, which is closed at once. Any
	 * exception from the query is swallowed and yields false, so callers never see a failure.
	 */
	public static boolean checkContentProvider(Context context, Uri uri,
			String[] projection) {
		Cons.log("custom " + uri);
		try {
			Cursor cursor = context.getContentResolver().query(uri, projection,
					null, null, null);
			if (cursor != null) {
				cursor.close();
				return true;
			}
		} catch (Exception e) {

		}
		return false;
	}

}
