package kr.mirino.phoneusage.lock;

import android.app.ActivityManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;

import java.util.List;

import kr.mirino.phoneusage.Cons;

/**
 * Checks made before the charging lock screen is shown: whether this app may show it at all, and
 * whether the app in front (an alarm clock, a call, the camera) must not be covered.
 */
public class AppCheck {

	// Clock apps whose alarms the lock screen must not cover (the same vendors whose alarm
	// broadcasts ScreenLockService listens for).
	private static final String[] ALARM_APPS = { "com.android.deskclock", "com.google.android.deskclock",
			"com.sec.android.app.clockpackage", "com.samsung.sec.android.clockpackage", "com.lge.clock",
			"com.lge.alarm", "com.htc.android.worldclock", "com.sonyericsson.alarm",
			"com.sonyericsson.organizer", "com.motorola.blur.alarmclock" };

	// Calls and the camera: apps that are in use while charging and must stay in front.
	private static final String[] EXCEPT_APPS = { "com.android.phone", "com.android.incallui",
			"com.android.dialer", "com.google.android.dialer", "com.samsung.android.incallui",
			"com.samsung.android.dialer", "com.android.server.telecom", "com.android.camera",
			"com.android.camera2", "com.google.android.GoogleCamera", "com.sec.android.app.camera",
			"com.lge.camera" };

	// How far back the usage events are searched for the app last brought to the front.
	private static final long FOREGROUND_WINDOW = 24 * 60 * 60 * 1000L;

	/**
	 * This app shows its lock screen only while it holds the lock-screen priority.
	 */
	public static boolean isShowMyLockScreen(Context context) {
		return PriorityCheck.isPossibleMyPriorityFirst(context);
	}

	public static boolean isFindAlarmAppRunning(Context context) {
		return isForeground(context, ALARM_APPS);
	}

	public static boolean isExceptAppExcute(Context context) {
		return isForeground(context, EXCEPT_APPS);
	}

	private static boolean isForeground(Context context, String[] packages) {
		String front = getForegroundPackage(context);
		if (front == null) {
			return false;
		}
		for (String p : packages) {
			if (front.equals(p) || front.startsWith(p + ":")) {
				Cons.log("AppCheck foreground " + front);
				return true;
			}
		}
		return false;
	}

	/**
	 * With usage access granted, the app of the last move-to-front event. Otherwise the first other
	 * foreground process the system still reports; null when none is known.
	 */
	private static String getForegroundPackage(Context context) {
		UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
		if (usm != null) {
			long now = System.currentTimeMillis();
			UsageEvents events = usm.queryEvents(now - FOREGROUND_WINDOW, now);
			String last = null;
			if (events != null) {
				UsageEvents.Event event = new UsageEvents.Event();
				while (events.hasNextEvent()) {
					events.getNextEvent(event);
					if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
						last = event.getPackageName();
					}
				}
			}
			if (last != null) {
				return last;
			}
		}

		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo info : processes) {
				if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
						&& !info.processName.startsWith(context.getPackageName())) {
					return info.processName;
				}
			}
		}
		return null;
	}
}
