package kr.mirino.phoneusage.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import kr.mirino.phoneusage.R;
import kr.mirino.phoneusage.popup.BottomPopup;
import kr.mirino.phoneusage.wifi.data.WifiData;

/** The search tab: the scan list with its filters, turning Wi-Fi on, and joining open and secured networks. */
@RunWith(RobolectricTestRunner.class)
public class WifiSearchTest {

	private static final String PSK = "[WPA2-PSK-CCMP][ESS]";
	private static final String OPEN = "[ESS]";

	private WifiManager wifi;

	@Before
	public void setUp() {
		wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
		BottomPopup.hidePopup();
		shadowOf(wifi).setScanResults(Arrays.asList(
				ShadowScanResult.newInstance("Home", "00:aa:00:00:00:01", PSK, -50, 2412),
				ShadowScanResult.newInstance("Cafe", "00:aa:00:00:00:02", OPEN, -75, 2437),
				ShadowScanResult.newInstance("Far", "00:aa:00:00:00:03", OPEN, -85, 2462),
				ShadowScanResult.newInstance("olleh_free", "00:aa:00:00:00:04", OPEN, -60, 2412)));
	}

	static WifiNotiActivity open() {
		WifiNotiActivity activity = Robolectric.buildActivity(WifiNotiActivity.class).setup().get();
		ShadowLooper.idleMainLooper();
		return activity;
	}

	public static void idle(long seconds) {
		ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
	}

	static List<WifiData> rows(WifiNotiActivity activity) {
		ListView list = (ListView) activity.findViewById(R.id.fw_listview_wifi_list);
		List<WifiData> rows = new ArrayList<>();
		for (int i = list.getHeaderViewsCount(); list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			rows.add((WifiData) list.getAdapter().getItem(i));
		}
		return rows;
	}

	static List<String> names(WifiNotiActivity activity) {
		List<String> names = new ArrayList<>();
		for (WifiData row : rows(activity)) {
			names.add(row.getWifiSSID());
		}
		return names;
	}

	static void tapRow(WifiNotiActivity activity, String ssid) {
		ListView list = (ListView) activity.findViewById(R.id.fw_listview_wifi_list);
		int position = list.getHeaderViewsCount() + names(activity).indexOf(ssid);
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		ShadowLooper.idleMainLooper();
	}

	/** The access point: the phone gets on the network it was told to join, if the key it was given matches. */
	public static void accessPoint(WifiManager wifi, String ssid, String key) throws Exception {
		if (shadowOf(wifi).getLastEnabledNetwork() == null) {
			return;
		}
		WifiConfiguration joined = shadowOf(wifi).getWifiConfiguration(shadowOf(wifi).getLastEnabledNetwork().first);
		if (joined.SSID.equals("\"" + ssid + "\"") && (key == null || ("\"" + key + "\"").equals(joined.preSharedKey))) {
			connected(wifi, ssid, "00:aa:00:00:00:09");
		}
	}

	public static void connected(WifiManager wifi, String ssid, String bssid) throws Exception {
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setSSID(ssid);
		shadowOf(info).setBSSID(bssid);
		shadowOf(info).setInetAddress(InetAddress.getByName("192.168.0.23"));
		shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
		shadowOf(wifi).setConnectionInfo(info);
	}

	@Test
	public void scanListDropsWeakAndCarrierNetworksAsTheButtonsSet() {
		WifiNotiActivity activity = open();
		assertEquals(Arrays.asList("Home", "Cafe", "olleh_free"), names(activity));

		activity.findViewById(R.id.fw_linear_button_signal).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(Arrays.asList("Home", "Cafe", "Far", "olleh_free"), names(activity));

		activity.findViewById(R.id.fw_linear_button_mobile_data_connect).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(Arrays.asList("Home", "Cafe", "Far"), names(activity));
	}

	@Test
	public void networksSeenSeveralTimesInAScanAreListedOnce() {
		shadowOf(wifi).setScanResults(Arrays.asList(
				ShadowScanResult.newInstance("Home", "00:aa:00:00:00:01", PSK, -50, 2412),
				ShadowScanResult.newInstance("Home", "00:aa:00:00:00:01", PSK, -52, 2412),
				ShadowScanResult.newInstance("Home", "00:aa:00:00:00:01", PSK, -51, 2412),
				ShadowScanResult.newInstance("Cafe", "00:aa:00:00:00:02", OPEN, -60, 2437),
				ShadowScanResult.newInstance("Cafe", "00:aa:00:00:00:02", OPEN, -61, 2437),
				ShadowScanResult.newInstance("Cafe", "00:aa:00:00:00:02", OPEN, -62, 2437)));
		assertEquals(Arrays.asList("Home", "Cafe"), names(open()));
	}

	@Test
	public void rowsShowTheLockOfSecuredNetworksAndTheirSignalBand() {
		WifiNotiActivity activity = open();
		ListView list = (ListView) activity.findViewById(R.id.fw_listview_wifi_list);
		int home = list.getHeaderViewsCount();
		View secured = list.getAdapter().getView(home, null, list);
		View open = list.getAdapter().getView(home + 1, null, list);

		assertEquals(View.VISIBLE, secured.findViewById(R.id.wifi_list_lock).getVisibility());
		assertEquals(View.GONE, open.findViewById(R.id.wifi_list_lock).getVisibility());
		// -50 dBm is the strong band, -75 the middle one
		assertEquals(R.drawable.wifi_medium_best, shadowOf(((ImageView) secured.findViewById(R.id.wifi_signal)).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.wifi_medium_weak, shadowOf(((ImageView) open.findViewById(R.id.wifi_signal)).getBackground()).getCreatedFromResId());
	}

	@Test
	public void wifiOffShowsTheButtonThatTurnsItOnAndScans() {
		wifi.setWifiEnabled(false);
		WifiNotiActivity activity = open();
		assertEquals(View.GONE, activity.findViewById(R.id.fw_listview_wifi_list).getVisibility());

		activity.findViewById(R.id.button_connect_wifi).performClick();
		idle(2);

		assertTrue(wifi.isWifiEnabled());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.fw_listview_wifi_list).getVisibility());
		assertEquals(Arrays.asList("Home", "Cafe", "olleh_free"), names(activity));
	}

	@Test
	public void openNetworkIsJoinedWithoutAPassword() throws Exception {
		WifiNotiActivity activity = open();
		tapRow(activity, "Cafe");
		assertNull(activity.findViewById(R.id.inputwifiPassword));

		accessPoint(wifi, "Cafe", null);
		idle(1);
		assertEquals("Cafe연결에 성공하였습니다.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void securedNetworkTakesTheTypedPasswordAndAWrongOneFails() throws Exception {
		WifiNotiActivity activity = open();
		tapRow(activity, "Home");

		// popup 108: a wrong password is not let on
		((EditText) activity.findViewById(R.id.inputwifiPassword)).setText("wrongpass");
		activity.findViewById(R.id.wifiReConnect).performClick();
		accessPoint(wifi, "Home", "rightpass");
		idle(16);
		assertEquals("'Home' 연결에 실패 하였습니다.", ShadowToast.getTextOfLatestToast());

		((EditText) activity.findViewById(R.id.inputwifiPassword)).setText("rightpass");
		activity.findViewById(R.id.wifiReConnect).performClick();
		accessPoint(wifi, "Home", "rightpass");
		idle(1);
		assertEquals("Home연결에 성공하였습니다.", ShadowToast.getTextOfLatestToast());
		assertNull(activity.findViewById(R.id.inputwifiPassword));
	}
}
