// Stand-in for Google Play services' advertising id (com.google.android.gms.ads.identifier): not the
// real SDK. Returns a stable local id: made once on this device and kept in its own preferences file.
// The nested class is named AdvertisingIdInfo, as the app's code names it.
package com.google.android.gms.ads.identifier;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class AdvertisingIdClient {

	private static final String PREFS = "advertising_id_stand_in";
	private static final String KEY_ID = "ad_id";

	public static AdvertisingIdInfo getAdvertisingIdInfo(Context context) {
		SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		synchronized (AdvertisingIdClient.class) {
			String id = prefs.getString(KEY_ID, null);
			if (id == null) {
				id = UUID.randomUUID().toString();
				prefs.edit().putString(KEY_ID, id).commit();
			}
			return new AdvertisingIdInfo(id);
		}
	}

	public static final class AdvertisingIdInfo {
		private final String mId;

		AdvertisingIdInfo(String id) {
			mId = id;
		}

		public String getId() {
			return mId;
		}
	}
}
