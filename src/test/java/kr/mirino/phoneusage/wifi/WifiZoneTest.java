package kr.mirino.phoneusage.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;

import kr.mirino.phoneusage.R;
import kr.mirino.phoneusage.popup.BottomPopup;
import kr.mirino.phoneusage.wifi.fragment.WifiZoneFragment;
import stubs.server.LocalServer;

/**
 * The zone tab: the shared hotspots of the wifi database (from the local server) around the camera, which starts at
 * Seoul City Hall while the app has no location permission; a marker's popup joins its network.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiZoneTest {

	private File cache;

	@BeforeClass
	public static void server() throws Exception {
		LocalServer.start();
	}

	@Before
	public void setUp() {
		BottomPopup.hidePopup();
		cache = new File(RuntimeEnvironment.getApplication().getCacheDir(), "wifi.sqlite");
		cache.delete();
	}

	static GoogleMap openZone(WifiNotiActivity activity) {
		activity.findViewById(R.id.tab_wifi_zone).performClick();
		ShadowLooper.idleMainLooper();
		WifiZoneFragment zone = (WifiZoneFragment) activity.mCurrentFragment;
		final GoogleMap[] map = new GoogleMap[1];
		((SupportMapFragment) zone.getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(new OnMapReadyCallback() {
			@Override
			public void onMapReady(GoogleMap googleMap) {
				map[0] = googleMap;
			}
		});
		ShadowLooper.idleMainLooper();
		return map[0];
	}

	/** The download and the search run in the background; the main looper runs until markers are up. */
	static List<Marker> markers(GoogleMap map) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (map.getMarkers().isEmpty()) {
			if (System.currentTimeMillis() > end) {
				fail("no markers");
			}
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		return map.getMarkers();
	}

	static List<String> titles(List<Marker> markers) {
		List<String> titles = new ArrayList<>();
		for (Marker marker : markers) {
			titles.add(marker.getTitle() + ": " + marker.getSnippet());
		}
		Collections.sort(titles);
		return titles;
	}

	@Test
	public void downloadedDatabaseMarksTheHotspotsWithinOneKilometre() throws Exception {
		GoogleMap map = openZone(WifiSearchTest.open());

		assertEquals(Arrays.asList("CityHall_Guest: guestpass99", "Seoul_Plaza_Free: 개방형 Wi-Fi"), titles(markers(map)));
		assertTrue(cache.isFile());
	}

	@Test
	public void databaseAlreadyInTheCacheIsNotDownloadedAgain() throws Exception {
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(cache, null);
		db.execSQL("CREATE TABLE wifi(idx INTEGER PRIMARY KEY, longitude TEXT, latitude TEXT, wifi_nm TEXT, wifi_pwd TEXT)");
		db.execSQL("INSERT INTO wifi VALUES(?, ?, ?, ?, ?)", new Object[] {7, "126.978500", "37.566900", "Cached_Spot", "cached1234"});
		db.close();

		GoogleMap map = openZone(WifiSearchTest.open());

		assertEquals(Arrays.asList("Cached_Spot: cached1234"), titles(markers(map)));
	}

	@Test
	public void anOutOfRangeHotspotLeavesTheNetworkSavedForItAlone() throws Exception {
		WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
		shadowOf(wifi).setScanResults(Arrays.asList(ShadowScanResult.newInstance("Home", "00:aa:00:00:00:01", "[WPA2-PSK-CCMP][ESS]", -50, 2412)));
		WifiConfiguration saved = new WifiConfiguration();
		saved.SSID = "\"CityHall_Guest\"";
		saved.preSharedKey = "\"guestpass99\"";
		wifi.addNetwork(saved);
		WifiNotiActivity activity = WifiSearchTest.open();
		GoogleMap map = openZone(activity);
		for (Marker marker : markers(map)) {
			if (marker.getTitle().equals("CityHall_Guest")) {
				map.tapMarker(marker);
			}
		}
		ShadowLooper.idleMainLooper();

		activity.findViewById(R.id.wifiMapConnected).performClick();
		assertEquals("Wifi 거리가 멀어 연결 할 수가 없습니다.", ShadowToast.getTextOfLatestToast());
		assertEquals(1, wifi.getConfiguredNetworks().size());
	}

	@Test
	public void markerPopupJoinsTheHotspotWithItsSharedPassword() throws Exception {
		WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
		shadowOf(wifi).setScanResults(Arrays.asList(ShadowScanResult.newInstance("CityHall_Guest", "00:11:22:33:44:03", "[WPA2-PSK-CCMP][ESS]", -55, 2412)));
		WifiNotiActivity activity = WifiSearchTest.open();
		GoogleMap map = openZone(activity);
		Marker guest = null;
		for (Marker marker : markers(map)) {
			if (marker.getTitle().equals("CityHall_Guest")) {
				guest = marker;
			}
		}

		map.tapMarker(guest);
		ShadowLooper.idleMainLooper();
		assertEquals("CityHall_Guest", ((TextView) activity.findViewById(R.id.txt_wifi_connected_name)).getText().toString());
		assertEquals("Wifi Password : *****pass99", ((TextView) activity.findViewById(R.id.txt_wifi_connected_password)).getText().toString());

		activity.findViewById(R.id.wifiMapConnected).performClick();
		WifiSearchTest.accessPoint(wifi, "CityHall_Guest", "guestpass99");
		WifiSearchTest.idle(1);
		assertEquals("CityHall_Guest연결에 성공하였습니다.", ShadowToast.getTextOfLatestToast());
	}
}
