// Stand-in for Google Maps (com.google.android.gms.maps.model): not the real SDK. A marker placed on the map.
package com.google.android.gms.maps.model;

public final class Marker {

	private final String mTitle;
	private final String mSnippet;

	public Marker(MarkerOptions options) {
		mTitle = options.title;
		mSnippet = options.snippet;
	}

	public String getTitle() {
		return mTitle;
	}

	public String getSnippet() {
		return mSnippet;
	}
}
