package kr.mirino.phoneusage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import kr.mirino.phoneusage.activity.MainScreenTestBase;
import kr.mirino.phoneusage.activity.ThemeActivity;
import kr.mirino.phoneusage.datastore.DataStoreActivity;

/** Analytics events and the advertising id, through the SDK stand-ins (which log what they would send). */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest extends MainScreenTestBase {

	@Before
	public void clearLog() {
		ShadowLog.clear();
	}

	private static boolean logged(String tag, String... parts) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			boolean all = true;
			for (String part : parts) {
				all &= item.msg.contains(part);
			}
			if (all) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void mainScreenLogsTheMarketEventAndKeepsTheAdvertisingId() throws Exception {
		mainScreen();
		assertTrue(logged("FirebaseAnalytics", "마켓위치", "마켓=구글"));
		waitFor(() -> Pref.load(context, "pref_key_ad_idx") != null);
		assertNotNull(AdvertisingHelper.getAdId(context));
		assertEquals(AdvertisingHelper.getAdId(context), Pref.load(context, "pref_key_ad_idx"));
	}

	@Test
	public void storeAndThemeShopSendTheirOpeningEventsThroughTheAppTracker() {
		Robolectric.buildActivity(ThemeActivity.class).setup();
		assertTrue(logged("GoogleAnalytics", "&ec=event_in", "&ea=" + Analytics_data.theme_in));
		Robolectric.buildActivity(DataStoreActivity.class).setup();
		assertTrue(logged("GoogleAnalytics", "&ec=event_in", "&ea=" + Analytics_data.DataStore_in));
	}
}
