// Stand-in for Google Maps (com.google.android.gms.maps.model): not the real SDK. A marker icon (an image resource).
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

	final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}
}
