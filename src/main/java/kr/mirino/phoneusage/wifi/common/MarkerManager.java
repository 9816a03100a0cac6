/*
 * Builds map MarkerOptions at a given position with a title, and a fixed snippet label when the
 * caller's snippet is null or empty.
 */
package kr.mirino.phoneusage.wifi.common;

import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class MarkerManager {

	public MarkerOptions getOptionMarker(double latitude,double longitude,String title,String snippet){
		MarkerOptions markerOptions = new MarkerOptions();
    	markerOptions.position(new LatLng(latitude, longitude));
    	markerOptions.title(title);
    	if(TextUtils.isEmpty(snippet))
    		markerOptions.snippet("개방형 Wi-Fi");
    	else
    		markerOptions.snippet(snippet);
    	
    	return markerOptions;
	}
}
