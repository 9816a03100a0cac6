// Stand-in for Google Maps (com.google.android.gms.maps): not the real SDK.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
	void onMapReady(GoogleMap googleMap);
}
