package kr.mirino.phoneusage.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;

import kr.mirino.phoneusage.Cons;
import kr.mirino.phoneusage.Pref;
import kr.mirino.phoneusage.activity.FragmentSupportActivity;

/** Each receiver of the manifest runs its work when its broadcast arrives. */
@RunWith(RobolectricTestRunner.class)
public class ReceiversTest extends ServiceTestBase {

	private void broadcast(Intent intent) {
		context.sendBroadcast(intent);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private ShadowApplication app() {
		return shadowOf(RuntimeEnvironment.getApplication());
	}

	private List<String> startedServices() {
		List<String> names = new ArrayList<String>();
		for (Intent i : app().getAllStartedServices()) {
			names.add(i.getComponent().getClassName());
		}
		return names;
	}

	private List<String> sentActions() {
		List<String> actions = new ArrayList<String>();
		for (Intent i : app().getBroadcastIntents()) {
			actions.add(i.getAction());
		}
		return actions;
	}

	private ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
	}

	private ShadowAlarmManager.ScheduledAlarm alarmFor(Class<?> receiver) {
		for (ShadowAlarmManager.ScheduledAlarm a : alarms().getScheduledAlarms()) {
			if (receiver.getName().equals(shadowOf(a.operation).getSavedIntent().getComponent().getClassName())) {
				return a;
			}
		}
		return null;
	}

	@Test
	public void bootCountsTheDataSinceBootAndStartsTheBackgroundServices() {
		mobileCounters(100);
		requestUpdate(); // the counters before the phone restarted
		mobileCounters(30); // they start again from zero at boot

		broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));

		assertEquals(30 * MB, monthData());
		assertTrue(startedServices().contains(PhoneUsageService.class.getName()));
		assertTrue(startedServices().contains(NotificationCheckService.class.getName()));
		assertEquals(AlarmManager.INTERVAL_HOUR, alarmFor(TimeZoneCheckReceiver.class).interval);
	}

	@Test
	public void freeTimeZonesSwitchOnAndOffByTheHour() {
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		// zone 1 runs past midnight and holds this hour, with data free
		Pref.saveFreemTime(context, 1, hour >= 2 ? hour - 1 : 23, hour >= 2 ? hour - 2 : hour + 1, 1);
		// zone 2 does not hold this hour
		Pref.saveFreemTime(context, 2, (hour + 1) % 24, (hour + 2) % 24, 2);
		mobileCounters(0);
		requestUpdate();

		broadcast(new Intent(Intent.ACTION_TIME_CHANGED));
		assertTrue(Pref.isTimeZoneStarted(context, 1));
		ShadowAlarmManager.ScheduledAlarm hourly = alarmFor(TimeZoneCheckReceiver.class);
		assertEquals(AlarmManager.INTERVAL_HOUR, hourly.interval);
		Calendar next = Calendar.getInstance();
		next.setTimeInMillis(hourly.triggerAtTime); // a second past the next full hour
		assertEquals(0, next.get(Calendar.MINUTE));
		assertEquals(1, next.get(Calendar.SECOND));

		Pref.saveFreemTimeZoneState(context, 2, 2, true); // left on from an earlier day
		alarms().fireAlarm(hourly);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(Pref.isTimeZoneStarted(context, 1));
		assertFalse(Pref.isTimeZoneStarted(context, 2));

		mobileCounters(20);
		broadcast(new Intent(context, TimeAlarmReceiver.class).setAction("kr.mirino.phoneusage.UPDATE_DATA"));
		assertEquals(0, monthData()); // used in a free zone
	}

	/** The system's broadcast after an update of this app (handed over directly: Robolectric matches manifest filters by action only, so a broadcast carrying package data finds no receiver). */
	private void appUpdated() {
		new PackageReplacedReceiver().onReceive(context,
				new Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.parse("package:" + context.getPackageName())));
	}

	@Test
	public void anAppUpdateBeforeSetupIsDoneOpensTheApp() {
		Cons.getSharedPreferences(context).edit().putLong("end", -1).commit();
		appUpdated();
		Intent opened = app().getNextStartedActivity();
		assertEquals(FragmentSupportActivity.class.getName(), opened.getComponent().getClassName());
		assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

		Cons.getSharedPreferences(context).edit().putLong("end", System.currentTimeMillis()).commit();
		appUpdated();
		assertNull(app().getNextStartedActivity());
	}

	@Test
	public void aHotspotChangeTakesADataSample() {
		mobileCounters(0);
		requestUpdate();
		mobileCounters(25);
		app().clearBroadcastIntents();

		broadcast(new Intent("android.net.wifi.WIFI_AP_STATE_CHANGED"));

		assertEquals(25 * MB, monthData());
		assertTrue(sentActions().contains(DataUpdateReceiver.ACTION_UPDATED));
	}
}
