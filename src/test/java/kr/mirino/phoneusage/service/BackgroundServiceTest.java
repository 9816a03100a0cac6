package kr.mirino.phoneusage.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import kr.mirino.phoneusage.Pref;
import kr.mirino.phoneusage.R;
import kr.mirino.phoneusage.UsageManager;

/** The services that keep the app running in the background. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundServiceTest extends ServiceTestBase {

	private ShadowAlarmManager.ScheduledAlarm alarm() {
		return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
	}

	private void idle(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	@Test
	public void phoneUsageServiceUpdatesEverySecondWhileTheScreenIsOn() {
		PhoneUsageService.updateInterval = 30000; // static: as a fresh process starts it
		mobileCounters(0);
		PhoneUsageService service = Robolectric.buildService(PhoneUsageService.class).create().get();
		idle(0); // its first update sets the counters' baseline
		assertEquals("mirino_info", shadowOf(service).getLastForegroundNotification().getChannelId());
		assertEquals(Service.START_STICKY, service.onStartCommand(null, 0, 1));
		assertEquals(DataUpdateReceiver.class.getName(), shadowOf(alarm().operation).getSavedIntent().getComponent().getClassName());
		assertEquals(2 * 60 * 1000, alarm().interval);

		// a minute after its last post (the clocks here do not move on their own)
		Pref.save(context, "pref_key_long_last_unlock_time_service", 0L);
		UsageManager.clear();
		mobileCounters(50);
		idle(1);
		assertEquals(50 * MB, monthData());
		Notification n = notifications().getNotification(ONGOING_ID); // posted on the update it hears
		assertEquals("Data -  50 MB", text(inflate(context, n), R.id.noti_id_unit_all_1));

		context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		idle(0);
		assertEquals(10 * 60 * 1000, alarm().interval);
		mobileCounters(60);
		idle(5);
		assertEquals(50 * MB, monthData());

		context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		idle(1);
		assertEquals(30 * 1000, alarm().interval);
		assertEquals(60 * MB, monthData());
	}

	@Test
	public void notificationCheckServiceStaysInTheForegroundAndRestartsItself() {
		NotificationCheckService service = Robolectric.buildService(NotificationCheckService.class).create().startCommand(0, 1).get();
		idle(1);

		assertEquals(1, shadowOf(service).getLastForegroundNotificationId());
		assertEquals("mirino_info", shadowOf(service).getLastForegroundNotification().getChannelId());
		assertEquals(Service.START_STICKY, service.onStartCommand(null, 0, 2));
		assertEquals(60 * 1000, alarm().interval);
		assertEquals(NotificationCheckService.class.getName(), shadowOf(alarm().operation).getSavedIntent().getComponent().getClassName());
	}
}
