package kr.mirino.phoneusage.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import kr.mirino.phoneusage.Pref;
import kr.mirino.phoneusage.R;
import kr.mirino.phoneusage.popup.BottomPopup;
import kr.mirino.phoneusage.wifi.WifiNotiActivity;
import kr.mirino.phoneusage.wifi.WifiSearchTest;
import stubs.server.LocalServer;

/**
 * After five minutes on the day's first network the service asks the local server (req_wifi_password) for the
 * network's shared password and offers it on the Wi-Fi screen (popup 110).
 */
@RunWith(RobolectricTestRunner.class)
public class WifiSharedServiceTest {

	private Application app;
	private WifiManager wifi;

	@BeforeClass
	public static void server() throws Exception {
		LocalServer.start();
	}

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		BottomPopup.hidePopup();
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		Robolectric.buildService(WifiSharedService.class).create();
	}

	/** The phone joins a network: the service hears it and starts counting. */
	private void join(String ssid, String bssid) throws Exception {
		WifiSearchTest.connected(wifi, ssid, bssid);
		app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION));
		ShadowLooper.idleMainLooper();
	}

	/** Five minutes and the check pass; the server's answer comes back on the main looper. */
	private Intent afterFiveMinutes() throws Exception {
		WifiSearchTest.idle(300);
		WifiSearchTest.idle(5);
		for (int i = 0; i < 60; i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
			Intent started = shadowOf(app).getNextStartedActivity();
			if (started != null) {
				return started;
			}
		}
		return null;
	}

	private String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	@Test
	public void sharedPasswordIsOfferedOnTheWifiScreenAndJoins() throws Exception {
		join("CityHall_Guest", "00:11:22:33:44:03");
		Intent offer = afterFiveMinutes();

		assertEquals(WifiNotiActivity.class.getName(), offer.getComponent().getClassName());
		assertEquals(today(), Pref.load(app, "pref_str_connected"));

		// later, away from it: popup 110 joins with the shared password
		shadowOf(wifi).setConnectionInfo(ShadowWifiInfo.newInstance());
		shadowOf(wifi).setScanResults(Arrays.asList(ShadowScanResult.newInstance("CityHall_Guest", "00:11:22:33:44:03", "[WPA2-PSK-CCMP][ESS]", -60, 2412)));
		WifiNotiActivity activity = Robolectric.buildActivity(WifiNotiActivity.class, offer).setup().get();
		ShadowLooper.idleMainLooper();
		assertEquals("CityHall_Guest", ((TextView) activity.findViewById(R.id.txt_wifi_connected_name)).getText().toString());
		assertEquals("*****pass99", ((TextView) activity.findViewById(R.id.txt_wifi_connected_password)).getText().toString());

		activity.findViewById(R.id.wifinetworkconnect).performClick();
		WifiSearchTest.accessPoint(wifi, "CityHall_Guest", "guestpass99");
		WifiSearchTest.idle(1);
		assertEquals("CityHall_Guest연결에 성공하였습니다.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void sharedPasswordThatDoesNotJoinOffersTheReport() throws Exception {
		join("CityHall_Guest", "00:11:22:33:44:03");
		Intent offer = afterFiveMinutes();
		shadowOf(wifi).setConnectionInfo(ShadowWifiInfo.newInstance());
		shadowOf(wifi).setScanResults(Arrays.asList(ShadowScanResult.newInstance("CityHall_Guest", "00:11:22:33:44:03", "[WPA2-PSK-CCMP][ESS]", -60, 2412)));
		WifiNotiActivity activity = Robolectric.buildActivity(WifiNotiActivity.class, offer).setup().get();
		ShadowLooper.idleMainLooper();

		activity.findViewById(R.id.wifinetworkconnect).performClick();
		WifiSearchTest.accessPoint(wifi, "CityHall_Guest", "changedpass");
		WifiSearchTest.idle(16);

		// popup 109: the report names the spot's idx, the network and the password that failed
		activity.findViewById(R.id.btn_report).performClick();
		Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		String text = mail.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text, text.contains("SSID: CityHall_Guest") && text.contains("password: guestpass99") && text.contains("state: 3"));
	}

	@Test
	public void networkTheServerDoesNotKnowIsCheckedOnceADay() throws Exception {
		join("Home", "00:aa:00:00:00:01");

		assertNull(afterFiveMinutes());
		assertEquals(today(), Pref.load(app, "pref_str_connected"));
	}

	@Test
	public void checkAfterAServerErrorDoesNotBlockTheNextOne() throws Exception {
		// the backend cannot be reached (its requests go through the local server's proxy port)
		String port = System.getProperty("http.proxyPort");
		System.setProperty("http.proxyPort", "9");
		try {
			join("CityHall_Guest", "00:11:22:33:44:03");
			assertNull(afterFiveMinutes());
			assertEquals("", Pref.load(app, "pref_str_connected"));
		} finally {
			System.setProperty("http.proxyPort", port);
		}

		join("CityHall_Guest", "00:11:22:33:44:03");
		assertNotNull(afterFiveMinutes());
	}

	@Test
	public void passwordIsAskedOnlyForTheNetworkThatWasTimed() throws Exception {
		join("CityHall_Guest", "00:11:22:33:44:03");
		WifiSearchTest.idle(299);
		// the five minutes are up; before the check, the phone moves to another network
		shadowOf(Looper.getMainLooper()).runOneTask();
		WifiSearchTest.connected(wifi, "Other", "00:aa:00:00:00:07");

		WifiSearchTest.idle(15);
		assertNull(afterFiveMinutes());
		assertEquals("", Pref.load(app, "pref_str_connected"));
	}

}
