// Stand-in for Google Analytics (com.google.android.gms.analytics): not the real SDK. Makes trackers
// that record their hits locally (no network).
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

	private static GoogleAnalytics sInstance;

	private GoogleAnalytics() {
	}

	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new GoogleAnalytics();
		}
		return sInstance;
	}

	/** configResId is the tracker's xml config (R.xml.global_tracker); the local tracker needs nothing from it. */
	public Tracker newTracker(int configResId) {
		return new Tracker();
	}
}
