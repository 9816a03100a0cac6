/*
 * Returns the device's last known position as a {latitude, longitude} array, trying the GPS
 * provider, then the network provider, then a fixed fallback pair. It also reports whether
 * location settings allow both GPS and network providers; each call queries the system afresh.
 */
package kr.mirino.phoneusage.wifi.common;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

public class GPSManager{

	private Context mContext;

	public GPSManager(Context context) {
		this.mContext = context;
	}

	public double[] getLocationValue() {
		return registerLocationUpdates();
	}

	private double[] registerLocationUpdates() {

		LocationManager locService = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
		Location location = locService.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		double[] latLng = new double[2];

		if (location != null) {

			// A GPS fix with either coordinate exactly 0 is ignored, so the pair stays 0,0 and the
			// network fallback below runs.
			if (!(location.getLatitude() == 0 || location.getLongitude() == 0)) {
				latLng[0] = location.getLatitude();
				latLng[1] = location.getLongitude();
			}

		}

		if (latLng[0] == 0 && latLng[1] == 0) {
			Location networklocation = locService.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

			if (networklocation != null) {
				Double latitude = networklocation.getLatitude();
				Double longitude = networklocation.getLongitude();
				latLng[0] = latitude;
				latLng[1] = longitude;
			} else {
				// default position when no provider has a last known location
				latLng[0] = 37.5666263;
				latLng[1] = 126.9783868;
			}
		}
		return latLng;

	}

	public boolean isGpsLocation(){
		boolean isGps = false;
	    String gps = Settings.Secure.getString(mContext.getContentResolver(),
	            Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
	    
	    // Both names must appear, e.g. "gps,network" gives true and "gps" alone gives false.
	    if (gps.matches(".*gps.*") && gps.matches(".*network.*"))
	    	isGps = true;
	    
	    return isGps;
	}
}
