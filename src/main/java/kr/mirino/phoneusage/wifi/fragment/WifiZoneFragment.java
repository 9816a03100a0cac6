/*
 * Shows Wi-Fi hotspots near the map's camera center, read from a SQLite file that is downloaded
 * into the cache directory only when no cached copy exists. onCreateView sets the cache path,
 * starts the download on a worker thread and requests the map. Once the map is ready, each camera
 * change (after the download flag is set) cancels the previous search and starts a background scan
 * of the wifi table. The scan's matches within 1 km replace all markers. Tapping a marker opens a
 * bottom popup whose status depends on whether the device is connected to a network named like the
 * marker's title.
 */
package kr.mirino.phoneusage.wifi.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Iterator;

import org.apache.commons.io.IOUtils;

import kr.mirino.phoneusage.Pref;
import kr.mirino.phoneusage.R;
import kr.mirino.phoneusage.datastore.data.WifiLocationData;
import kr.mirino.phoneusage.datastore.util.StringUtils;
import kr.mirino.phoneusage.popup.CustomPopup;
import kr.mirino.phoneusage.wifi.common.GPSManager;
import kr.mirino.phoneusage.wifi.common.MarkerManager;

public class WifiZoneFragment extends Fragment {

    private View mParentView;

    /**
     * Last camera position accepted by the camera-change listener; the search task reads its
     * target when it runs, not when it is created.
     */
    private CameraPosition mCameraPosition;
    private GoogleMap mGoogleMap;
    /**
     * Set synchronously in initMapSetting before getMapAsync, so whenever mGoogleMap is non-null
     * this already holds a location for the download thread's camera moves.
     */
    private LatLng mMyLocation;
    private boolean isMapClick = false;

    /**
     * Remote source of the hotspot database, fetched only when the cached file is absent.
     */
    private final static String SQLITE_URL = "https://files.example/img/wifi_db/wifi.sqlite";
    /**
     * Static and assigned in onCreateView; both the download thread and getWifiLocationData read
     * it, so it must be set before either runs.
     */
    private static String SQLITE_SAVE_PATH;
    private ArrayList<Object> mWifiZoneList = new ArrayList<>();
    /**
     * Becomes true when the download thread finishes, whether or not the download succeeded;
     * camera-change searches are ignored until then.
     */
    private boolean isDownloadSqLite = false;
    /**
     * The single search in flight; replaced on each accepted camera change and cancelled in
     * onDestroyView.
     */
    private AsyncTask<Void, Void, ArrayList<WifiLocationData>> mWifiSearchAsyncTask;

    private boolean isMoveCamera = false;

    private View infoWindow;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without a parent; the fragment manager attaches the returned view.
        mParentView = inflater.inflate(R.layout.wifizone_fragment, null);
        // Must precede downloadWifiDB, whose thread reads this path immediately.
        SQLITE_SAVE_PATH = getActivity().getCacheDir() + "/wifi.sqlite";

        // The download runs concurrently while initMapSetting continues on the UI thread.
        downloadWifiDB();

        initMapSetting();

        return mParentView;

    }

    /**
     * Streams the database in 1 KB chunks on a new thread, then sets the download flag and
     * re-centers the camera on mMyLocation at zoom 18. The camera move lets the camera-change
     * listener run its first search with the flag now set.
     */
    private void downloadWifiDB() {
        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    URL connectURL = new URL(SQLITE_URL);

                    // Reuse the cached database when it already exists
                    File savePath = new File(SQLITE_SAVE_PATH);
                    // A cached file returns early with the flag set, so the UI-thread camera move
                    // below is skipped on this path.
                    if (savePath.isFile()) {
                        if (null != mGoogleMap) {
                            mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mMyLocation, 18));
                        }
                        isDownloadSqLite = true;
                        return;
                    }

                    // Wrapped with Firebase Performance instrumentation so the request is recorded
                    // for network monitoring.
                    URLConnection cnx = (URLConnection) FirebasePerfUrlConnection.instrument(connectURL.openConnection());

                    InputStream is = cnx.getInputStream();

                    FileOutputStream fis = null;
                    // Set only after both streams close without error; otherwise finally deletes
                    // the file, so a truncated database is never treated as cached on the next
                    // start.
                    boolean complete = false;
                    try {
                        fis = new FileOutputStream(savePath);

                        BufferedOutputStream bos = new BufferedOutputStream(fis);

                        byte[] bytes = new byte[1024];
                        int read;

                        // read returns -1 at end of stream; the > 0 test also stops on a
                        // zero-length read.
                        while ((read = is.read(bytes)) > 0) {
                            bos.write(bytes, 0, read);
                        }

                        bos.close();
                        fis.close();
                        complete = true;
                    } finally {
                        IOUtils.closeQuietly(fis);
                        IOUtils.closeQuietly(is);
                        if (!complete) {
                            savePath.delete();
                        }
                    }

                } catch (Exception e) {
                    // Failures are only logged; control falls through, so the flag still becomes
                    // true and later queries fail on the missing file and return null.
                    Log.e("DBURL Error", e.getMessage());
                }

                isDownloadSqLite = true;
                Activity activity = getActivity();
                // getActivity is null once the fragment is detached, so the UI post is skipped.
                if (null == activity) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null != mGoogleMap) {
                            mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mMyLocation, 18));
                        }
                    }
                });
            }
        }).start();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 1004 is the request code checkGPS uses for the location settings screen; on return the
        // location is re-read and the map callback is registered again.
        if (requestCode == 1004) {
            initMapSetting();
        }
    }

    /**
     * Shows popup 107 only while GPS location is off; okay re-checks before opening the system
     * location settings for a result.
     */
    private void checkGPS() {
        final GPSManager gpsManager = new GPSManager(getActivity());

        if (!gpsManager.isGpsLocation()) {
            new CustomPopup().showCenterPopup(getActivity(), 107, new CustomPopup.lCustomPopupListener() {
                @Override
                public void okay() {
                    if (!gpsManager.isGpsLocation()) {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        startActivityForResult(intent, 1004);
                    }
                }
            });
        }
    }

    /**
     * Picks the start location from fixed fallback coordinates when the location-permission
     * preference is false, otherwise from GPSManager. Then installs camera, marker and
     * location-button handling once the map is ready.
     */
    private void initMapSetting() {

        infoWindow = getActivity().getLayoutInflater().inflate(R.layout.marker_info_window, null);

        GPSManager gpsManager = new GPSManager(getActivity());
        double myGPS[] = new double[2];

        boolean locationPermission = (Boolean) Pref.load(getContext(), "pref_key_boolean_location_service_permission");
        if (!locationPermission) {
            myGPS[0] = 37.5666263;
            myGPS[1] = 126.9783868;
        } else {
            myGPS = gpsManager.getLocationValue();
        }

        mMyLocation = new LatLng(myGPS[0], myGPS[1]);

        // Final copy so the anonymous map callback can capture it.
        final LatLng finalMyGPS = mMyLocation;

        // The map fragment lives in the child fragment manager; onDestroyView removes it from
        // there.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);

        mapFragment.getMapAsync(new OnMapReadyCallback() {

            @Override
            public void onMapReady(GoogleMap googleMap) {

                mGoogleMap = googleMap;

                if (null != mGoogleMap) {
                    mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(finalMyGPS, 18));

                    mGoogleMap.setMyLocationEnabled(true);

                    mGoogleMap.getUiSettings().setMapToolbarEnabled(false);

                    mGoogleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                        @Override
                        public void onMapClick(LatLng latLng) {
                        }
                    });

                    // Returning false keeps the map's default behavior of moving to the user's
                    // location after the GPS check.
                    mGoogleMap.setOnMyLocationButtonClickListener(new GoogleMap.OnMyLocationButtonClickListener() {
                        @Override
                        public boolean onMyLocationButtonClick() {

                            checkGPS();

                            return false;
                        }
                    });

                    // Returning true consumes the tap, so the map's default camera centering and
                    // info window are suppressed in favor of the custom popup.
                    mGoogleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                        @Override
                        public boolean onMarkerClick(Marker marker) {
                            isMapClick = false;

                            CustomPopup customPopup = new CustomPopup();
                            customPopup.setWifiConnectTitle(marker.getTitle());
                            // Status is chosen in order: an active connection to this SSID wins,
                            // then a snippet containing "개방형", else the third label; the snippet
                            // is passed along as the second element.
                            if (isInternetOnline(marker.getTitle())) {
                                customPopup.setWifiConnectPassword(new String[]{"연결됨", marker.getSnippet().toString()});
                            } else if (marker.getSnippet().toString().contains("개방형")) {
                                customPopup.setWifiConnectPassword(new String[]{"개방형", marker.getSnippet().toString()});
                            } else {
                                customPopup.setWifiConnectPassword(new String[]{"연결해야함", marker.getSnippet().toString()});
                            }

                            customPopup.showBottomPopup(getActivity(), 113, 0);

                            return true;
                        }
                    });

                    mGoogleMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
                        @Override
                        public void onCameraChange(final CameraPosition cameraPosition) {

                            // Skips exactly one camera-change callback while isMapClick is set; a
                            // marker tap moves no camera, so it leaves the flag clear.
                            if (isMapClick) {
                                isMapClick = false;
                                return;
                            }

                            Log.d("LYK", "CameraChangeListener 언제 들어오는지 ....... ");


                            // Ignores camera moves until the download thread has finished.
                            if (!isDownloadSqLite) {
                                return;
                            } else {
                                Log.d("LYK", "로직 세워서 노출 시길것임");
                            }

                            if (isMoveCamera) {
                                Log.d("LYK", "디비에 넣고 있음");
                                return;
                            } else {
                                isMoveCamera = false;
                            }

                            mCameraPosition = cameraPosition;

                            // A cancelled AsyncTask does not deliver onPostExecute, so only the
                            // newest search can redraw the markers.
                            if (null != mWifiSearchAsyncTask) {
                                mWifiSearchAsyncTask.cancel(true);
                            }

                            mWifiSearchAsyncTask = new AsyncTask<Void, Void, ArrayList<WifiLocationData>>() {
                                @Override
                                protected ArrayList<WifiLocationData> doInBackground(Void... voids) {
                                    // Runs off the UI thread; the whole table scan happens here.
                                    return getWifiLocationData(mCameraPosition.target);
                                }

                                @Override
                                protected void onPostExecute(ArrayList<WifiLocationData> mWifiZoneList) {
                                    isMoveCamera = false;
                                    // Null means the query failed, in which case the existing
                                    // markers stay as they are.
                                    if (null != mWifiZoneList) {
                                        setWifiShared(mWifiZoneList);
                                    }
                                }
                            };
                            mWifiSearchAsyncTask.execute();

                        }
                    });
                }


            }
        });
    }

    /**
     * Scans every row of the wifi table and keeps rows whose distance from latLng is at most 1000
     * m. For example, a row 850 m away is kept, while one 1200 m away is dropped. Returns a
     * possibly empty list, or null if opening or querying the database throws. Cursor and database
     * are closed in every case.
     */
    private ArrayList<WifiLocationData> getWifiLocationData(LatLng latLng) {

        SQLiteDatabase sqLiteDatabase = null;
        Cursor cursor = null;
        try {
            ArrayList<WifiLocationData> mWifiZoneList = new ArrayList<>();
            sqLiteDatabase = SQLiteDatabase.openDatabase(SQLITE_SAVE_PATH, null, SQLiteDatabase.OPEN_READONLY);

            cursor = sqLiteDatabase.rawQuery("select * from wifi", null);
            Log.d("LYK", "CURSOR COUNT : " + cursor.getCount());

            // Two Location objects are reused for all rows instead of allocating per row.
            Location centerLocation = new Location("gps");
            Location targetLocation = new Location("gps");

            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    String idx = cursor.getString(cursor.getColumnIndex("idx"));
                    String longitude = cursor.getString(cursor.getColumnIndex("longitude"));
                    String latitude = cursor.getString(cursor.getColumnIndex("latitude"));
                    String wifiName = cursor.getString(cursor.getColumnIndex("wifi_nm"));
                    String wifiPassword = cursor.getString(cursor.getColumnIndex("wifi_pwd"));

                    centerLocation.setLatitude(latLng.latitude);
                    centerLocation.setLongitude(latLng.longitude);

                    // A row whose coordinates or idx fail to parse is logged and skipped without
                    // aborting the scan.
                    try {
                        targetLocation.setLatitude(Double.parseDouble(latitude));
                        targetLocation.setLongitude(Double.parseDouble(longitude));

                        // Great-circle distance in meters, compared against the 1000 m radius
                        // below.
                        float distance = centerLocation.distanceTo(targetLocation);

                        // Keep only hotspots within 1 km of the camera center
                        if (distance <= 1000) {
                            WifiLocationData wifiLocationData = new WifiLocationData();
                            wifiLocationData.setIdx(Integer.parseInt(idx));
                            wifiLocationData.setWifiName(wifiName);
                            wifiLocationData.setLat(Double.parseDouble(latitude));
                            wifiLocationData.setLon(Double.parseDouble(longitude));
                            wifiLocationData.setWifiPassword(wifiPassword);

                            mWifiZoneList.add(wifiLocationData);
                        }
                    } catch (Exception ex) {
                        Log.d("LYK", "안쪽 Exception : " + ex.toString());
                    }
                }
            }

            Log.d("LYK", "아이커넥트 개수 : " + 0);
            isMoveCamera = false;

            return mWifiZoneList;
        } catch (Exception e) {
        } finally {
            if (null != cursor) {
                cursor.close();
            }
            if (null != sqLiteDatabase) {
                sqLiteDatabase.close();
            }
        }

        return null;
    }

    /**
     * Returns true only when the current SSID equals markerTitle ignoring case, the IP is
     * non-zero, and the supplicant state maps to CONNECTED or OBTAINING_IPADDR. For example, a
     * connected SSID "\"Cafe\"" matches the title "cafe" once the quotes are removed.
     */
    private boolean isInternetOnline(String markerTitle) {
        WifiManager wifiInfo = (WifiManager) getActivity().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiInfo.getConnectionInfo();

        // getSSID reports UTF-8 names wrapped in double quotes, so they are stripped before
        // comparing with the marker title.
        String ssid = StringUtils.removeQuotationMark(info.getSSID());
        if (ssid.equalsIgnoreCase(markerTitle)) {
            SupplicantState ss = info.getSupplicantState();
            NetworkInfo.DetailedState state = WifiInfo.getDetailedStateOf(ss);
            int ip = info.getIpAddress();
            if (ip == 0 || (state != NetworkInfo.DetailedState.CONNECTED && state != NetworkInfo.DetailedState.OBTAINING_IPADDR)) {
                return false;
            }
        } else {
            return false;
        }

        return true;
    }

    /**
     * Clears every marker, then adds one per hotspot at its coordinates with name and password. An
     * empty or null password gets the free-Wi-Fi icon, and any other gets the keyring icon.
     */
    private void setWifiShared(ArrayList<WifiLocationData> mWifiZoneList) {

        if (null == mGoogleMap) return;

        mGoogleMap.clear();

        MarkerManager markerManager = new MarkerManager();

        Iterator<WifiLocationData> itd = mWifiZoneList.iterator();

        while (itd.hasNext()) {
            WifiLocationData locationData = itd.next();
            if (TextUtils.isEmpty(locationData.getWifiPassword())) {
                mGoogleMap.addMarker(markerManager.getOptionMarker(locationData.getLat(), locationData.getLon(), locationData.getWifiName(), locationData.getWifiPassword()).icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_free_wifi)));
            } else {
                mGoogleMap.addMarker(markerManager.getOptionMarker(locationData.getLat(), locationData.getLon(), locationData.getWifiName(), locationData.getWifiPassword()).icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_keyring)));
            }
        }

    }

    @Override
    public void onDestroyView() {

        // Cancelling here keeps a late search result from touching a map whose view is gone.
        if (null != mWifiSearchAsyncTask) {
            mWifiSearchAsyncTask.cancel(true);
            mWifiSearchAsyncTask = null;
        }

        if (null != mGoogleMap) {
            // commitAllowingStateLoss lets the removal go through even after the activity has
            // saved its state. Nulling mGoogleMap makes the download thread's camera moves no-ops
            // afterwards.
            getChildFragmentManager().beginTransaction().remove(getChildFragmentManager().findFragmentById(R.id.map)).commitAllowingStateLoss();
            mGoogleMap = null;
        }
        super.onDestroyView();
    }
}
