/*
 * Background service that drives periodic usage updates. A repeating alarm broadcasts to
 * DataUpdateReceiver. A dynamic receiver reschedules that alarm on screen on and off, and builds
 * the usage notification when DATA_UPDATED arrives. While the screen is on, a handler loop sends
 * TimeAlarmReceiver a broadcast every second. The static updateInterval and isScreenOn hold the
 * state shared by the receiver, the loop and registerRestartAlarm.
 */
package kr.mirino.phoneusage.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import java.util.Calendar;
import java.util.TimerTask;

import kr.mirino.phoneusage.Cons;
import kr.mirino.phoneusage.Pref;
import kr.mirino.phoneusage.UsageManager;
import kr.mirino.phoneusage.planadapter.PlanAdapter;

public class PhoneUsageService extends Service {

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	/**
	 * Static lock that makes each run of the screen-state receiver's body exclusive.
	 */
	private final static Object UTIL_SYNC_OBJ = new Object();
	/**
	 * Records the current alarm period. The receiver compares it against 30000, 120000 and 600000
	 * to decide whether to reschedule.
	 */
	public static long updateInterval = 30000;// 30초

	private BroadcastReceiver screenStateReceiver;
	private AlarmManager mAlarmManager;
	private PendingIntent pendingIntent;

	/**
	 * Read by the per-second runnable on each tick: cleared on screen off, set only by
	 * registerRestartAlarm(true).
	 */
	private static boolean isScreenOn = false;

	private Schedule timeSchedule;
	private int count = 0;

	@Override
	public void onCreate() {
		super.onCreate();
		Cons.log("Receiver screenStateReceivesr register 1 "
				+ screenStateReceiver);
		Log.i(PhoneUsageService.class.getSimpleName(), "onCreate");
		Fake_notification.show_notification(this);
		
		
		// One immediate update is sent now; the same intent then backs the repeating alarm.
		Intent intent = new Intent(this, DataUpdateReceiver.class);
		this.sendBroadcast(intent);

		// Request code 0 on the same intent yields a matching PendingIntent, which is what lets
		// the later cancel calls remove this alarm.
		pendingIntent = PendingIntent.getBroadcast(this, 0, intent, 0);
		mAlarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		// Drops any receiver from an earlier onCreate before a new one is built; on the first
		// create the field is null and nothing happens.
		unregisterReceiver();
		mAlarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP,
				System.currentTimeMillis() + 30000, 1000 * 60 * 2,
				pendingIntent);
		unregisterReceiver();

		screenStateReceiver = new BroadcastReceiver() {
			private long lastScreenOff;

			@Override
			public void onReceive(Context context, Intent intent) {
				synchronized (UTIL_SYNC_OBJ) {

					String action = intent.getAction();

					if (action.equals(Intent.ACTION_SCREEN_OFF)) {
						isScreenOn = false;

						sendTimeAlarmData();

						lastScreenOff = System.currentTimeMillis();

						if (updateInterval == 30000
								|| updateInterval == 1000 * 60 * 2) { // 화면이 켜진 상태라면
																		// 30초 알람이거나
																		// 2분 알람이라는
																		// 뜻입니다
							mAlarmManager.cancel(pendingIntent);
							// 화면이 꺼졌고 다시 알람 설정을 함
							// 기존 알람 취소하고,
							// 30분 뒤부터 10분 간격으로 설정
							mAlarmManager.setInexactRepeating(
									AlarmManager.RTC_WAKEUP,
									System.currentTimeMillis() + 1000 * 60 * 30, 600000,
									pendingIntent);
							// Storing 600000 means a second screen-off finds neither 30000 nor
							// 120000 and leaves the 10-minute alarm alone.
							updateInterval = 600000;
						}
					} else if (action.equals("demo.galmoori.datausage.action.DATA_UPDATED")) {

						SharedPreferences mPreferences = Cons
								.getSharedPreferences(context);
						// Broadcasts flagged "init" never produce a notification.
						boolean isInit = intent.getBooleanExtra("init", false);

						if (mPreferences.getBoolean("notification", true)
								&& !isInit) {
							boolean isFistExist=false;
							SharedPreferences sharedPreferences=Cons.getSharedPreferences(context);
							if(sharedPreferences.getLong("end",-1)<0){
								isFistExist=true;
							}
							if(isFistExist) return;
							
							
							long threeMintimeMill = (Long)Pref.load(getApplicationContext(), "pref_key_long_last_unlock_time_service");
							
							Calendar cal = Calendar.getInstance();
							// Throttles notifications to one per minute: DATA_UPDATED broadcasts
							// at 0 s and 45 s produce only the first.
							if(!(cal.getTimeInMillis()-threeMintimeMill>1000*60*1)){
								return ;
							}
							
							// The time is saved before the notification is built, so a burst of
							// broadcasts inside the next minute returns early.
							Pref.save(context, "pref_key_long_last_unlock_time_service", Calendar.getInstance().getTimeInMillis());
							

							UsageManager usageManager = UsageManager
									.getInstance(context);
							UsageManager.Usage dataUsage = usageManager
									.getDataMonthUsage(null);
							UsageManager.Usage callUsage = usageManager
									.getCallMonthUsage(null);
							UsageManager.Usage messageUsage = usageManager
									.getMessageMonthUsage(null);
							
									NotificationService.showNotification(
											context,
											PlanAdapter.getAdapter(
													context)
													.getNotification(
															context,
															dataUsage,
															callUsage,
															messageUsage));
						}

					} else if (action.equals(Intent.ACTION_SCREEN_ON)) {
						if ((action.equals(Intent.ACTION_USER_PRESENT) || action
								.equals(Intent.ACTION_SCREEN_ON))) {
							// Starts a 30-second alarm 100 ms from now, so an update follows
							// almost at once after the screen turns on.
							if (updateInterval == 600000
									|| updateInterval == 1000 * 60 * 2) {// 10분 업데이트였거나,
								// 2분 업데이트일 경우
								mAlarmManager.cancel(pendingIntent);
								// 이때는 기존 알람 취소하고, 30초 알람으로
								// 설정

								mAlarmManager.setInexactRepeating(
										AlarmManager.RTC_WAKEUP,
										System.currentTimeMillis() + 100, 30000,
										pendingIntent);
								updateInterval = 30000;
							}

							sendTimeAlarmData();
							// Restarts the per-second loop and sets isScreenOn back to true after
							// a screen-off cleared it.
							registerRestartAlarm(true);

						}
					}
				}
			}
		};
		IntentFilter screenStateFilter = new IntentFilter(
				Intent.ACTION_SCREEN_OFF);
		screenStateFilter.addAction(Intent.ACTION_SCREEN_ON);

		screenStateFilter.addAction("demo.galmoori.datausage.action.DATA_UPDATED");
		registerReceiver(screenStateReceiver, screenStateFilter);

		timeSchedule = new Schedule();
		// The service assumes the screen is on when created and starts the per-second loop.
		registerRestartAlarm(true);
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);

		Cons.log("restart  onStart");

	}

	/**
	 * Below API 20 nothing runs. Every call first clears all pending handler work, so at most one
	 * loop exists. With isOn false it only stops the loop, leaving isScreenOn unchanged.
	 */
	public void registerRestartAlarm(boolean isOn) {
		if (Build.VERSION.SDK_INT
				< Build.VERSION_CODES.KITKAT_WATCH)
			return;

		// Re-posts itself every second while the screen is on
		Runnable r = new Runnable() {
			public void run() {
				// Re-posting before sending keeps the tick going; after a screen-off the next tick
				// sees false and ends the chain.
				if (isScreenOn) {
					mHandler.postDelayed(this, 1000);
					sendTimeAlarmData();
				} else {
					mHandler.removeCallbacks(this);
				}
			}
		};

		try {
			mHandler.removeCallbacksAndMessages(null);
		} catch (Exception el) {
		}
		;
		if (isOn) {
			isScreenOn = true;
			mHandler.postDelayed(r, 1000);
		}

	}

	/**
	 * Sends an explicit UPDATE_DATA broadcast to TimeAlarmReceiver, and ignores any failure.
	 */
	private void sendTimeAlarmData() {
		if (Build.VERSION.SDK_INT
				< Build.VERSION_CODES.KITKAT_WATCH)
			return;	
		try {
			Intent intent = new Intent(this, TimeAlarmReceiver.class);
			intent.setAction("kr.mirino.phoneusage.UPDATE_DATA");
			getApplicationContext().sendBroadcast(intent);
		} catch (Exception e) {
		}
	}

	/**
	 * Returning false lets messages fall through to the default handling; this handler is used
	 * only to post runnables on the thread that creates the service.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			return false;
		}
	});

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		count = count + 1;
		int a = super.onStartCommand(intent, flags, startId);
		Log.i(PhoneUsageService.class.getSimpleName(), "onStartCommand " + count + " a " + a);
		// 1 is START_STICKY, so Android recreates the service after killing it.
		return 1;

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mHandler.removeCallbacksAndMessages(null);
		unregisterReceiver();
	}

	/**
	 * Clearing the field after unregistering makes repeated calls do nothing.
	 */
	void unregisterReceiver() {
		if (screenStateReceiver != null) {
			try {
				unregisterReceiver(screenStateReceiver);
			} catch (Exception e) {
				e.printStackTrace();
			}
			screenStateReceiver = null;
		}
	}

	/**
	 * Each run sends one TimeAlarmReceiver broadcast, as a tick of the handler loop does.
	 */
	private class Schedule extends TimerTask {

		@Override
		public void run() {
			sendTimeAlarmData();
		}
	}
}
