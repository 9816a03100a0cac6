// Stand-in for Google Maps (com.google.android.gms.maps): not the real SDK. Keeps the settings it is given.
package com.google.android.gms.maps;

public final class UiSettings {

	private boolean mMapToolbarEnabled = true;

	UiSettings() {
	}

	public void setMapToolbarEnabled(boolean enabled) {
		mMapToolbarEnabled = enabled;
	}
}
