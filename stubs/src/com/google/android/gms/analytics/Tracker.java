// Stand-in for Google Analytics (com.google.android.gms.analytics): not the real SDK. Records each hit
// locally (written to the log) instead of sending it.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Tracker {

	private static final String TAG = "GoogleAnalytics";

	private final Map<String, String> mParams = new HashMap<String, String>();

	Tracker() {
	}

	/** Set on the tracker, so it goes with this and every later hit. */
	public void setScreenName(String screenName) {
		mParams.put("&cd", screenName);
	}

	public void send(Map<String, String> params) {
		Map<String, String> hit = new HashMap<String, String>(mParams);
		hit.putAll(params);
		Log.i(TAG, "hit " + hit);
	}
}
