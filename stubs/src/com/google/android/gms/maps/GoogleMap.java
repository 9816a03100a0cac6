// Stand-in for Google Maps (com.google.android.gms.maps): not the real SDK. Draws nothing; it keeps the markers it is
// given, so they can be read back (getMarkers), and reports each camera
// move to the camera-change listener on the main thread, as a map does once the move is done. tapMarker stands for a
// user's tap on a marker.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

	public interface OnMapClickListener {
		void onMapClick(LatLng latLng);
	}

	public interface OnMyLocationButtonClickListener {
		boolean onMyLocationButtonClick();
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnCameraChangeListener {
		void onCameraChange(CameraPosition position);
	}

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final UiSettings mUiSettings = new UiSettings();
	private final List<Marker> mMarkers = new ArrayList<Marker>();
	private boolean mMyLocationEnabled;
	private OnMapClickListener mMapClickListener;
	private OnMyLocationButtonClickListener mMyLocationButtonClickListener;
	private OnMarkerClickListener mMarkerClickListener;
	private OnCameraChangeListener mCameraChangeListener;

	GoogleMap() {
	}

	public void moveCamera(CameraUpdate update) {
		final CameraPosition position = update.position;
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mCameraChangeListener != null) {
					mCameraChangeListener.onCameraChange(position);
				}
			}
		});
	}

	public void setMyLocationEnabled(boolean enabled) {
		mMyLocationEnabled = enabled;
	}

	public UiSettings getUiSettings() {
		return mUiSettings;
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		mMapClickListener = listener;
	}

	public void setOnMyLocationButtonClickListener(OnMyLocationButtonClickListener listener) {
		mMyLocationButtonClickListener = listener;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		mMarkerClickListener = listener;
	}

	public void setOnCameraChangeListener(OnCameraChangeListener listener) {
		mCameraChangeListener = listener;
	}

	public void clear() {
		mMarkers.clear();
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options);
		mMarkers.add(marker);
		return marker;
	}

	/**
	 * A tap on one of the markers (not in the real API; a map calls the marker-click listener when the user taps a
	 * marker). Returns what the listener returns, false when none is set.
	 */
	public boolean tapMarker(Marker marker) {
		return mMarkerClickListener != null && mMarkerClickListener.onMarkerClick(marker);
	}

	/** The markers on the map now, in the order they were added (not in the real API). */
	public List<Marker> getMarkers() {
		return new ArrayList<Marker>(mMarkers);
	}
}
