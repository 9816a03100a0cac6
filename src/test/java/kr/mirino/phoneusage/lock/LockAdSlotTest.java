package kr.mirino.phoneusage.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fsn.cauly.CaulyNativeAdView;
import com.google.android.gms.ads.NativeExpressAdView;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import kr.mirino.phoneusage.Pref;
import kr.mirino.phoneusage.R;
import kr.mirino.phoneusage.service.ScreenLockService;
import stubs.server.LocalServer;

/** The lock screen's ad slot: ad order and rates from the server (cached ten minutes), walked over the ad networks. */
@RunWith(RobolectricTestRunner.class)
public class LockAdSlotTest {

	private Application app;

	@BeforeClass
	public static void server() throws Exception {
		LocalServer.start();
	}

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		LockAdView.isTestMode = false;
		Pref.save(app, Pref.KEY_BOOL_USE_CHARGE_LOCKER, true);
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC).putExtra(BatteryManager.EXTRA_LEVEL, 60));
	}

	/** The app's start runs the lock service; nothing is shown yet. */
	private ChargeScreenLockView startLockService() {
		Robolectric.buildService(ScreenLockService.class, new Intent(app, ScreenLockService.class).putExtra("run_main", true)).create().startCommand(0, 1);
		ChargeScreenLockView lock = null;
		// the window list keeps the views of earlier tests: this test's lock view is the last one
		for (View v : ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
			if (v instanceof ChargeScreenLockView) {
				lock = (ChargeScreenLockView) v;
			}
		}
		return lock;
	}

	/** Power connected shows the lock (its first showing only clears the slot), the screen turned on shows it again and asks for an ad. */
	private void showLock() {
		app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
		ShadowLooper.idleMainLooper();
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		ShadowLooper.idleMainLooper();
	}

	private static View waitForAd(LockAdView slot, Class<?> kind) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
			for (int i = 0; i < slot.getChildCount(); i++) {
				if (kind.isInstance(slot.getChildAt(i))) {
					return slot.getChildAt(i);
				}
			}
			Thread.sleep(50);
		}
		return null;
	}

	@Test
	public void orderAndRatesComeFromTheServerAndTheFirstNetworkShowsItsAdWhoseTapOpensTheLink() throws Exception {
		// an order cached longer than ten minutes ago is fetched again
		Pref.save(app, Pref.KEY_STR_CHARGE_LOCK_AD_SEQUENCE, "admob");
		Pref.save(app, Pref.KEY_LONG_LAST_CHARGE_LOCK_AD_UPDATE_TIME, System.currentTimeMillis() - 11 * 60 * 1000L);
		Pref.save(app, Pref.KEY_INT_MOPUB_RATE, 0);

		ChargeScreenLockView lock = startLockService();
		long end = System.currentTimeMillis() + 20000;
		// no ad is asked for until the whole fetch has ended, its last step being the m rate
		while (!Integer.valueOf(20).equals(Pref.load(app, Pref.KEY_INT_MOPUB_RATE)) && System.currentTimeMillis() < end) {
			Thread.sleep(50);
		}
		assertEquals("fennera,cauly_nv,admob", Pref.load(app, Pref.KEY_STR_CHARGE_LOCK_AD_SEQUENCE));
		assertEquals(30, Pref.load(app, Pref.KEY_INT_CHARGE_LOCK_TOUCH_MOVE_RATE));
		assertEquals(50, Pref.load(app, Pref.KEY_INT_CHARGE_LOCK_AD_NEW_TYPE_RATE));
		showLock();

		// Fennera, the first in the order, fills the slot
		LockAdView slot = (LockAdView) lock.findViewById(R.id.view_lock_ad);
		View ad = waitForAd(slot, android.widget.RelativeLayout.class);
		assertNotNull(ad);
		assertEquals(View.VISIBLE, ad.findViewById(R.id.ad_tag).getVisibility());
		assertEquals("Ad", ((TextView) ad.findViewById(R.id.topic)).getText().toString());
		assertNotNull(((ImageView) ad.findViewById(R.id.image)).getDrawable());
		assertEquals(View.VISIBLE, lock.findViewById(R.id.lay_lock_ad).getVisibility());

		// a tap opens the ad's page and steps the lock aside
		ad.performClick();
		ShadowLooper.idleMainLooper();
		Intent page = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertTrue(page.getDataString(), page.getDataString().startsWith("http://www.adserver.example/servlet/adLink?s="));
		assertEquals(View.INVISIBLE, lock.getVisibility());
	}

	@Test
	public void aFreshCachedOrderIsUsedWithoutTheServerAndUnknownNamesAreSkipped() throws Exception {
		Pref.save(app, Pref.KEY_STR_CHARGE_LOCK_AD_SEQUENCE, "nobody,admob");
		Pref.save(app, Pref.KEY_LONG_LAST_CHARGE_LOCK_AD_UPDATE_TIME, System.currentTimeMillis());

		ChargeScreenLockView lock = startLockService();
		// the cached order is read on a worker thread
		Thread.sleep(500);
		showLock();
		LockAdView slot = (LockAdView) lock.findViewById(R.id.view_lock_ad);
		assertNotNull(waitForAd(slot, NativeExpressAdView.class));
		assertEquals(View.VISIBLE, lock.findViewById(R.id.lay_lock_ad).getVisibility());
		assertEquals("nobody,admob", Pref.load(app, Pref.KEY_STR_CHARGE_LOCK_AD_SEQUENCE));
		assertEquals(0, Pref.load(app, Pref.KEY_INT_CHARGE_LOCK_TOUCH_MOVE_RATE));
	}

	@Test
	public void aTappedCaulyAdIsTakenOffAndReplacedOnTheNextShowing() throws Exception {
		Pref.save(app, Pref.KEY_STR_CHARGE_LOCK_AD_SEQUENCE, "cauly_nv");
		Pref.save(app, Pref.KEY_LONG_LAST_CHARGE_LOCK_AD_UPDATE_TIME, System.currentTimeMillis());
		ChargeScreenLockView lock = startLockService();
		Thread.sleep(500);
		showLock();
		LockAdView slot = (LockAdView) lock.findViewById(R.id.view_lock_ad);
		View first = waitForAd(slot, CaulyNativeAdView.class);
		assertNotNull(first);

		first.performClick();
		ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
		assertEquals(View.INVISIBLE, lock.getVisibility());
		assertEquals(-1, slot.indexOfChild(first));

		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		View second = waitForAd(slot, CaulyNativeAdView.class);
		assertNotNull(second);
		assertNotSame(first, second);
	}
}
