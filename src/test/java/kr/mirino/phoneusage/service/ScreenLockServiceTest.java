package kr.mirino.phoneusage.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.PowerManager;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import kr.mirino.phoneusage.Pref;
import kr.mirino.phoneusage.R;
import kr.mirino.phoneusage.activity.ui.fragment.SettingsFragment;
import kr.mirino.phoneusage.lock.ChargeScreenLockView;

/** The charging lock screen that ScreenLockService lays over everything while the phone charges. */
@RunWith(RobolectricTestRunner.class)
public class ScreenLockServiceTest {

	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		Pref.save(app, Pref.KEY_BOOL_USE_CHARGE_LOCKER, true);
		// the main screen has started the lock service once
		Pref.save(app, Pref.KEY_BOOL_ANDROID_6_0_PROGRESS_PERMISSION, true);
		charger(BatteryManager.BATTERY_PLUGGED_AC, 80);
	}

	private void charger(int plugged, int level) {
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_PLUGGED, plugged)
				.putExtra(BatteryManager.EXTRA_LEVEL, level)
				.putExtra(BatteryManager.EXTRA_SCALE, 100)
				.putExtra(BatteryManager.EXTRA_STATUS, plugged != 0 ? BatteryManager.BATTERY_STATUS_CHARGING : BatteryManager.BATTERY_STATUS_DISCHARGING));
		ShadowLooper.idleMainLooper();
	}

	private ServiceController<ScreenLockService> start(Intent intent) {
		ServiceController<ScreenLockService> controller = Robolectric.buildService(ScreenLockService.class, intent).create().startCommand(0, 1);
		ShadowLooper.idleMainLooper();
		return controller;
	}

	private ChargeScreenLockView lockView() {
		ChargeScreenLockView lock = null;
		// the window list keeps the views of earlier tests: this test's lock view is the last one
		for (View v : ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
			if (v instanceof ChargeScreenLockView) {
				lock = (ChargeScreenLockView) v;
			}
		}
		return lock;
	}

	private void broadcast(String action) {
		app.sendBroadcast(new Intent(action));
		ShadowLooper.idleMainLooper();
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static void swipe(View view, float distance) {
		long t = SystemClock.uptimeMillis();
		float x = view.getWidth() / 4f;
		float y = view.getHeight() / 3f;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 5; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x + distance * i / 5, y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x + distance, y, 0));
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void settingsSwitchStartsAndStopsTheLockService() {
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		SettingsFragment settings = new SettingsFragment();
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, settings).commitNow();
		assertEquals(ScreenLockService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

		settings.getView().findViewWithTag(R.string.settings_charge_lock).performClick();
		assertFalse((Boolean) Pref.load(app, Pref.KEY_BOOL_USE_CHARGE_LOCKER));
		assertEquals(ScreenLockService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

		settings.getView().findViewWithTag(R.string.settings_charge_lock).performClick();
		assertTrue((Boolean) Pref.load(app, Pref.KEY_BOOL_USE_CHARGE_LOCKER));
		assertEquals(ScreenLockService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void powerConnectedShowsTheLockWithClockBatteryAndUsage() {
		Pref.save(app, Pref.KEY_STR_CHARGE_LOCK_USAGE_DATA, "1.2 GB");
		Pref.save(app, Pref.KEY_STR_CHARGE_LOCK_USAGE_CALL, "35 분");
		Pref.save(app, Pref.KEY_STR_CHARGE_LOCK_USAGE_MSG, "12 건");
		String minuteBefore = String.format(Locale.US, "%02d", Calendar.getInstance().get(Calendar.MINUTE));

		new BatteryCheckReceiver().onReceive(app, new Intent(Intent.ACTION_POWER_CONNECTED));
		Intent intent = shadowOf(app).getNextStartedService();
		assertEquals(ScreenLockService.RECEIVER_START_FROM_BATTERY_CHARGE, intent.getAction());
		start(intent);

		ChargeScreenLockView lock = lockView();
		assertEquals(View.VISIBLE, lock.getVisibility());
		String minuteAfter = String.format(Locale.US, "%02d", Calendar.getInstance().get(Calendar.MINUTE));
		String minute = text(lock, R.id.tv_clock_minute);
		assertTrue(minute, minute.equals(minuteBefore) || minute.equals(minuteAfter));
		assertEquals("80%", text(lock, R.id.tv_battery_level));
		assertEquals(app.getString(R.string.charge_lock_charging), text(lock, R.id.tv_charge_status));
		assertEquals("1.2 GB", text(lock, R.id.tv_usage_data));
		assertEquals("35 분", text(lock, R.id.tv_usage_call));
		assertEquals("12 건", text(lock, R.id.tv_usage_msg));
	}

	@Test
	public void batteryReceiverStartsTheLockOnlyWhenSwitchedOnAndOncePerMinute() {
		Pref.save(app, Pref.KEY_BOOL_USE_CHARGE_LOCKER, false);
		new BatteryCheckReceiver().onReceive(app, new Intent(Intent.ACTION_POWER_CONNECTED));
		assertNull(shadowOf(app).getNextStartedService());

		Pref.save(app, Pref.KEY_BOOL_USE_CHARGE_LOCKER, true);
		Pref.save(app, Pref.KEY_BOOL_ANDROID_6_0_PROGRESS_PERMISSION, false);
		new BatteryCheckReceiver().onReceive(app, new Intent(Intent.ACTION_POWER_CONNECTED));
		assertNull(shadowOf(app).getNextStartedService());

		Pref.save(app, Pref.KEY_BOOL_ANDROID_6_0_PROGRESS_PERMISSION, true);
		new BatteryCheckReceiver().onReceive(app, new Intent(Intent.ACTION_POWER_CONNECTED));
		assertNotNull(shadowOf(app).getNextStartedService());
		new BatteryCheckReceiver().onReceive(app, new Intent(Intent.ACTION_POWER_CONNECTED));
		assertNull(shadowOf(app).getNextStartedService());
	}

	@Test
	public void screenOffCallAndUnlockGestureHideTheLockAndUnpluggingUpdatesIt() {
		// started from the main screen: nothing is shown until the power is connected
		ScreenLockService service = start(new Intent(app, ScreenLockService.class).putExtra("run_main", true)).get();
		ChargeScreenLockView lock = lockView();
		assertEquals(View.INVISIBLE, lock.getVisibility());
		broadcast(Intent.ACTION_POWER_CONNECTED);
		assertEquals(View.VISIBLE, lock.getVisibility());

		shadowOf((PowerManager) service.getSystemService(Context.POWER_SERVICE)).setIsScreenOn(false);
		broadcast(Intent.ACTION_SCREEN_OFF);
		assertEquals(View.INVISIBLE, lock.getVisibility());
		shadowOf((PowerManager) service.getSystemService(Context.POWER_SERVICE)).setIsScreenOn(true);
		broadcast(Intent.ACTION_SCREEN_ON);
		assertEquals(View.VISIBLE, lock.getVisibility());

		TelephonyManager tm = (TelephonyManager) service.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING);
		ShadowLooper.idleMainLooper();
		assertEquals(View.INVISIBLE, lock.getVisibility());
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE);
		broadcast(Intent.ACTION_SCREEN_ON);
		assertEquals(View.VISIBLE, lock.getVisibility());

		// a short drag springs back, a drag over a third of the width unlocks
		swipe(lock, lock.getWidth() / 5f);
		assertEquals(View.VISIBLE, lock.getVisibility());
		swipe(lock, lock.getWidth() / 2f);
		assertEquals(View.INVISIBLE, lock.getVisibility());
		assertFalse(shadowOf(service).isStoppedBySelf());

		charger(0, 80);
		broadcast(Intent.ACTION_POWER_DISCONNECTED);
		assertEquals(app.getString(R.string.charge_lock_not_charging), text(lock, R.id.tv_charge_status));
	}

	@Test
	public void turnOffSavesTheSwitchOffAndStopsTheService() {
		ServiceController<ScreenLockService> controller = start(new Intent(app, ScreenLockService.class).setAction(ScreenLockService.RECEIVER_START_FROM_BATTERY_CHARGE));
		ChargeScreenLockView lock = lockView();
		assertEquals(View.VISIBLE, lock.getVisibility());

		lock.findViewById(R.id.btn_lock_menu).performClick();
		lock.findViewById(R.id.btn_lock_off).performClick();
		assertFalse((Boolean) Pref.load(app, Pref.KEY_BOOL_USE_CHARGE_LOCKER));
		assertTrue(shadowOf(controller.get()).isStoppedBySelf());
		assertEquals(View.INVISIBLE, lock.getVisibility());

		// with the switch off the service does not start itself again
		controller.destroy();
		assertNull(shadowOf(app).getNextStartedService());
	}

	@Test
	public void restartKeepsOneReceiverAndDestroyReleasesItTheCallListenerAndBothWindows() {
		int windows = ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews().size();
		ServiceController<ScreenLockService> controller = start(new Intent(app, ScreenLockService.class).setAction(ScreenLockService.RECEIVER_START_FROM_BATTERY_CHARGE));
		int receivers = shadowOf(app).getRegisteredReceivers().size();
		controller.startCommand(0, 2);
		assertEquals(receivers, shadowOf(app).getRegisteredReceivers().size());
		ChargeScreenLockView lock = lockView();
		assertEquals(View.VISIBLE, lock.getVisibility());

		controller.destroy();
		assertEquals(receivers - 1, shadowOf(app).getRegisteredReceivers().size());
		assertEquals(windows, ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews().size());
		// a call no longer reaches the destroyed service
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_RINGING);
		ShadowLooper.idleMainLooper();
		assertEquals(View.VISIBLE, lock.getVisibility());
	}
}
