/*
 * Runs a sticky service that keeps a full-screen lock view and a black status-bar strip over other
 * apps while the device charges. Each start command passes two AppCheck tests, adds both views
 * hidden if they are missing, swaps in a fresh broadcast receiver and call listener, and may run
 * show_lock_logic. Every show or hide goes through unlockScreen: true hides both views and stops
 * ad loading, false shows them with fresh clock and weather info. Three handlers post delayed work
 * back onto the main thread: an ad load, an alarm-app recheck and a system-UI call.
 */
package kr.mirino.phoneusage.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import kr.mirino.phoneusage.Cons;
import kr.mirino.phoneusage.DisplayHelper;
import kr.mirino.phoneusage.Pref;
import kr.mirino.phoneusage.lock.AppCheck;
import kr.mirino.phoneusage.lock.ChargeScreenLockView;

/**
 * Keeps a full-screen lock view and a black status-bar strip attached to the WindowManager until
 * onDestroy removes them, and only toggles their visibility. They are shown while the device is
 * plugged in, and hidden on screen off, calls and alarms.
 */
public class ScreenLockService extends Service implements
		ChargeScreenLockView.OnScreenLockListener {
	/**
	 * Created by the first start command that passes both AppCheck tests and kept until onDestroy;
	 * unlockScreen and the receiver's action dispatch do nothing while it is null.
	 */
	private ChargeScreenLockView mLockView;
	/**
	 * Both parameter sets are built once in onCreate with the same window type and flags, so every
	 * later addView reuses them.
	 */
	private WindowManager.LayoutParams mLockLayoutParam;
	private WindowManager.LayoutParams mLockStatusBarLayoutParam;

	private IntentFilter mLockScreenIntentFilter;
	private BroadcastReceiver mBroadCastReceiver;

	// for call state.
	private boolean mStartCall;
	/**
	 * Replaced on every start command; releaseReceiverAndListener detaches the old one with
	 * LISTEN_NONE before a new one is attached.
	 */
	private PhoneStateListener mPhoneStateListener;

	private View mStatusBarView;
	/**
	 * Set by any alarm-alert broadcast; the next show_lock_logic that finds the device plugged in
	 * and no call clears it and hides the views instead of showing them.
	 */
	private boolean mAlarmRingedWhenScreenOn = false;

	/**
	 * The preview action is both registered on the receiver and compared with the start intent's
	 * action, so it can arrive either way.
	 */
	public static final String RECEIVER_START_FROM_BATTERY_CHARGE = "com.telredex.app.START_FROM_BATTERY_CHARGE";
	public static final String RECEIVER_START_FROM_CHARGE_LOCK_PREVIEW = "com.telredex.app.CHARGE_LOCK_PREVIEW";
	public static final String RECEIVER_UPDATE_CHARGE_THEME = "com.telredex.app.UPDATE_CHARGE_THEME";

	public static final String ALARM_ALERT_ACTION = "com.android.deskclock.ALARM_ALERT";
	public static final String ALARM_SNOOZE_ACTION = "com.android.deskclock.ALARM_SNOOZE";
	public static final String ALARM_DISMISS_ACTION = "com.android.deskclock.ALARM_DISMISS";
	public static final String ALARM_DONE_ACTION = "com.android.deskclock.ALARM_DONE";

	/**
	 * These vendor snooze, dismiss and done actions are registered but match no specific receiver
	 * branch, so they reach its final else, which refreshes clock and weather while the screen is
	 * on.
	 */
	public static final String ALARM_ALERT_ACTION_SAMSUNG = "com.samsung.sec.android.clockpackage.alarm.ALARM_ALERT";
	public static final String ALARM_SNOOZE_ACTION_SAMSUNG = "com.samsung.sec.android.clockpackage.alarm.ALARM_SNOOZE";
	public static final String ALARM_DISMISS_ACTION_SAMSUNG = "com.samsung.sec.android.clockpackage.alarm.ALARM_DISMISS";
	public static final String ALARM_DONE_ACTION_SAMSUNG = "com.samsung.sec.android.clockpackage.alarm.ALARM_DONE";

	public static final String ALARM_ALERT_ACTION_LG = "com.lge.clock.alarmclock.ALARM_ALERT";
	public static final String ALARM_ALERT_ACTION_HTC = "com.htc.android.worldclock.ALARM_ALERT";
	public static final String ALARM_ALERT_ACTION_SONY = "com.sonyericsson.alarm.ALARM_ALERT";
	public static final String ALARM_ALERT_ACTION_MOTOROLA = "com.motorola.blur.alarmclock.ALARM_ALERT";

	/**
	 * Receiver callbacks synchronize on this static lock so the checks and view changes of two
	 * broadcasts do not interleave.
	 */
	private static final Object UTIL_SYNC_OBJ = new Object();

	/**
	 * Posted 100 ms after a portrait preview start makes both views visible; it restarts ad
	 * loading only if the lock view still exists.
	 */
	private Handler mAdRefresh = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			if (mLockView != null) {
				mLockView.startAdLoad();
			}
			return false;
		}
	});
	/**
	 * Posted 2 s after show_lock_logic finds the device plugged in; if an alarm app is running by
	 * then, both views are hidden.
	 */
	private Handler mAlarmCheckHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			if (AppCheck.isFindAlarmAppRunning(getApplicationContext()) == true) {
				unlockScreen(true);
			}
			return false;
		}
	});
	/**
	 * Posted 500 ms after the lock view is first added, only on devices with a soft navigation
	 * bar.
	 */
	private Handler mLockViewUpdateHandler = new Handler(
			new Handler.Callback() {

				@Override
				public boolean handleMessage(Message msg) {
					hideSystemUI();
					return false;
				}
			});

	/**
	 * Releases the receiver, the call listener and both views first. Then, whenever the locker
	 * preference is on and both AppCheck tests pass, the service starts itself again.
	 * run_main=false makes the new onStartCommand run show_lock_logic.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();

		releaseReceiverAndListener();
		WindowManager m = ((WindowManager) getSystemService(WINDOW_SERVICE));
		if (mLockView != null) {
			// Views added through the WindowManager stay attached after the service ends unless
			// they are removed here.
			m.removeView(mLockView);
		}
		if (mStatusBarView != null) {
			m.removeView(mStatusBarView);
		}

		Log.d("jyk", "서비스 중단됨");

		boolean isServiceOn = (Boolean) Pref.load(getApplicationContext(),
				"pref_key_bool_use_charge_locker");

		if (isServiceOn) {

            if (!AppCheck.isShowMyLockScreen(getApplicationContext())) {
                stopSelf();
                return;
            }

            if (AppCheck.isExceptAppExcute(getApplicationContext())) {
// 예외 앱 실행시키
                stopSelf();
                return;
            }

			Intent rStart = new Intent(getApplicationContext(),
					ScreenLockService.class);
			rStart.putExtra("run_main", false);
			startService(rStart);

		}

	}

	/**
	 * Unregisters the broadcast receiver and stops the call-state listener. The receiver may never
	 * have been registered, so a failed unregister is ignored.
	 */
	private void releaseReceiverAndListener() {
		try{
			if (mBroadCastReceiver != null) {
				unregisterReceiver(mBroadCastReceiver);
			}
		}catch(Exception e){
		}
		if (mPhoneStateListener != null) {
			((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(mPhoneStateListener,
					PhoneStateListener.LISTEN_NONE);
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();

		Log.d("jyk", "onCreate");

		int flagValue;
		boolean triangle = false;

			// For example, a soft-bar device on API 24 gets TYPE_TOAST, while a device on API 25
			// or one with hardware keys gets TYPE_PHONE.
			if (DisplayHelper.hasSoftNavigationBar(this.getApplicationContext())) {
				if (Build.VERSION.SDK_INT < 25) {
					triangle = true;
				}
			}
		// soft navigation bar on older devices uses a toast window, otherwise a phone window
		flagValue = triangle ? WindowManager.LayoutParams.TYPE_TOAST
				: WindowManager.LayoutParams.TYPE_PHONE;

		int flags = 0;

		// Below API 25 the windows are laid out within the screen; from 25 on they may extend past
		// its edges, which the negative strip offset set below relies on.
		if (Build.VERSION.SDK_INT < 25) {
			flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
					| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
					| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
					| WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD;
		} else {
			flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
					WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
					WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
					WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD;
		}

		// From API 26 this fixed type replaces whatever the navigation-bar check chose.
		if (Build.VERSION.SDK_INT >= 26) {
			flagValue = 2038;
		}


		// Both windows span the device width; the lock view takes the real height including system
		// bars, the strip only the status-bar height.
		mLockLayoutParam = new WindowManager.LayoutParams(
				DisplayHelper.getDeviceWidth(getApplicationContext()),
				DisplayHelper.getDeviceRealHeightSize(getApplicationContext()),
				flagValue, flags,
				PixelFormat.TRANSLUCENT);

		mLockStatusBarLayoutParam = new WindowManager.LayoutParams(
				DisplayHelper.getDeviceWidth(getApplicationContext()),
				DisplayHelper.getStatusBarHeight(getApplicationContext()),
				flagValue, flags,
				PixelFormat.TRANSLUCENT);

		mLockLayoutParam.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
		mLockLayoutParam.windowAnimations = 0;
		mLockLayoutParam.gravity = Gravity.TOP; // for full screen.

		mLockStatusBarLayoutParam.gravity = Gravity.TOP; // for full screen.
		mLockStatusBarLayoutParam.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
		mLockStatusBarLayoutParam.windowAnimations = 0;

		// With a 72 px status bar: on API 25+ the strip sits at y -72 and the lock view at 0;
		// below 25 the lock view starts at y 72 and the strip stays at 0.
		if (Build.VERSION.SDK_INT >= 25) {
			mLockStatusBarLayoutParam.y = -DisplayHelper
					.getStatusBarHeight(getApplicationContext());
			mLockLayoutParam.y = 0;
		} else {
			mLockLayoutParam.y = DisplayHelper
					.getStatusBarHeight(getApplicationContext());
		}

		mLockLayoutParam.systemUiVisibility = 5894;
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@SuppressWarnings("deprecation")
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		Fake_notification.show_notification(ScreenLockService.this);
		Log.d("jyk","onStartCommand");

		// Both AppCheck tests run before any view is added or receiver registered, so a refused
		// start stops the service first.
		if (!AppCheck.isShowMyLockScreen(getApplicationContext())) {
			Log.d("jyk","중지1");
			stopSelf();
			return super.onStartCommand(intent, flags, startId);
		}

		if (AppCheck.isExceptAppExcute(getApplicationContext())) {
			Log.d("jyk","중지2");

// 예외 앱 실행시키
			stopSelf();
			return super.onStartCommand(intent, flags, startId);
		}

		WindowManager m = ((WindowManager) getSystemService(WINDOW_SERVICE));

		// Views are added hidden and only while missing; later start commands reuse them and just
		// toggle visibility.
		if (mLockView == null) {
			mLockView = new ChargeScreenLockView(this);
			mLockView.setOnScreenLockListener(ScreenLockService.this);

			mLockView.setVisibility(View.INVISIBLE);
			m.addView(mLockView, mLockLayoutParam);

			// NavigationBar is Visible only?
			if (DisplayHelper.hasSoftNavigationBar(getApplicationContext())) {
				mLockViewUpdateHandler.sendEmptyMessageDelayed(0, 500);
			}
		}

		if (mStatusBarView == null) {
			mStatusBarView = new View(getApplicationContext());
			mStatusBarView.setBackgroundColor(Color.BLACK);
			m.addView(mStatusBarView, mLockStatusBarLayoutParam);
			mStatusBarView.setVisibility(View.INVISIBLE);
		}

		mLockScreenIntentFilter = new IntentFilter();
		mLockScreenIntentFilter.addAction(Intent.ACTION_TIME_CHANGED);
		mLockScreenIntentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
		mLockScreenIntentFilter.addAction(Intent.ACTION_TIME_TICK);
		mLockScreenIntentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);

		mLockScreenIntentFilter.addAction(Intent.ACTION_USER_PRESENT);
		mLockScreenIntentFilter.addAction(Intent.ACTION_POWER_CONNECTED);
		mLockScreenIntentFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);

		mLockScreenIntentFilter.addAction(RECEIVER_UPDATE_CHARGE_THEME);
		mLockScreenIntentFilter.addAction(RECEIVER_START_FROM_CHARGE_LOCK_PREVIEW);

		mLockScreenIntentFilter.addAction(ALARM_ALERT_ACTION);
		mLockScreenIntentFilter.addAction(ALARM_SNOOZE_ACTION);
		mLockScreenIntentFilter.addAction(ALARM_DISMISS_ACTION);
		mLockScreenIntentFilter.addAction(ALARM_DONE_ACTION);

		mLockScreenIntentFilter.addAction(ALARM_ALERT_ACTION_SAMSUNG);
		mLockScreenIntentFilter.addAction(ALARM_SNOOZE_ACTION_SAMSUNG);
		mLockScreenIntentFilter.addAction(ALARM_DISMISS_ACTION_SAMSUNG);
		mLockScreenIntentFilter.addAction(ALARM_DONE_ACTION_SAMSUNG);

		mLockScreenIntentFilter.addAction(ALARM_ALERT_ACTION_LG);
		mLockScreenIntentFilter.addAction(ALARM_ALERT_ACTION_HTC);
		mLockScreenIntentFilter.addAction(ALARM_ALERT_ACTION_SONY);
		mLockScreenIntentFilter.addAction(ALARM_ALERT_ACTION_MOTOROLA);

		mLockScreenIntentFilter.addAction(Intent.ACTION_SCREEN_OFF);
		mLockScreenIntentFilter.addAction(Intent.ACTION_SCREEN_ON);
		mLockScreenIntentFilter.addAction(Intent.ACTION_TIME_TICK);


		// The previous start command's receiver and call listener are dropped first.
		releaseReceiverAndListener();

		// The receiver replaces the one released just above, so at most one stays registered.
		mBroadCastReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Every broadcast, whatever its action, first hides the views if the screen is
				// off, then reruns both AppCheck tests and stops the service if either fails; only
				// then is the action dispatched.
				synchronized (UTIL_SYNC_OBJ) {


					PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);

					if (!pm.isScreenOn()) {
						unlockScreen(true);
					}


					if (!AppCheck.isShowMyLockScreen(getApplicationContext())) {
					    Log.d("jyk","중지4");
						stopSelf();
						return;
					}

					if (AppCheck.isExceptAppExcute(getApplicationContext())) {
// 예외 앱 실행시키
						Log.d("jyk","중지5");
						stopSelf();
						return;
					}


					String action = intent.getAction();
					// to listen to phone call.
					TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

					if (mLockView != null) {
						// Screen-on and power-connected both go through show_lock_logic, so
						// showing still needs the locker preference on, no running alarm app, a
						// charger and no call.
						if (Intent.ACTION_SCREEN_ON.equals(action)) {
								Log.d("jyk","ACTION_SCREEN_ON");
								show_lock_logic(context);
						} else
						if (Intent.ACTION_POWER_CONNECTED.equals(action)) {
								Log.d("jyk","ACTION_POWER_CONNECTED");
							 show_lock_logic(context);
						} else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
								Log.d("jyk","ACTION_SCREEN_OFF");
								unlockScreen(true);
						} else if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
							// The battery-changed intent itself carries the charge data handed to
							// the view.
							mLockView.updateBatteryState(intent);
						} else if (Intent.ACTION_USER_PRESENT.equals(action)) {

						} else if (Intent.ACTION_SCREEN_OFF.equals(action)) {

							int callState = tm.getCallState();

						    if (callState == TelephonyManager.CALL_STATE_RINGING
									|| callState == TelephonyManager.CALL_STATE_OFFHOOK) {

						    	// show call screen.

								unlockScreen(true);
							} else {

							}

						} else if (RECEIVER_UPDATE_CHARGE_THEME.equals(action)) {
							mLockView.refreshTheme();

						} else if (Intent.ACTION_POWER_DISCONNECTED
								.equals(action)) {
							// Unplugging does not hide the views here; it only informs the lock
							// view.
							mLockView.powerUnpluged();
						} else if (RECEIVER_START_FROM_CHARGE_LOCK_PREVIEW
								.equals(action)) {
							// A preview broadcast shows both views through the false path,
							// skipping the charge and call checks of show_lock_logic.
							unlockScreen(false);
						} else if (ALARM_ALERT_ACTION.equals(action)
								|| ALARM_ALERT_ACTION_SAMSUNG.equals(action)
								|| ALARM_ALERT_ACTION_LG.equals(action)
								|| ALARM_ALERT_ACTION_HTC.equals(action)
								|| ALARM_ALERT_ACTION_SONY.equals(action)
								|| ALARM_ALERT_ACTION_MOTOROLA.equals(action)) {
							// Hides the views now and, through the flag, once more on the next
							// qualifying show_lock_logic.
							mAlarmRingedWhenScreenOn = true;
							unlockScreen(true);
						} else if (ALARM_DISMISS_ACTION.equals(action)
								|| ALARM_SNOOZE_ACTION.equals(action)
								|| ALARM_DONE_ACTION.equals(action)) {
							unlockScreen(true);
						} else if (Intent.ACTION_TIME_TICK.equals(action)) {
								if (((PowerManager) getSystemService(Context.POWER_SERVICE))
										.isScreenOn() == true) {
									mLockView.updateClockTimeInfo();
									mLockView.refreshWeatherInfo();
								}
						} else {
							PowerManager pm2 = (PowerManager) getSystemService(Context.POWER_SERVICE);

							if (pm2.isScreenOn() == true) {
								mLockView.updateClockTimeInfo();
								mLockView.refreshWeatherInfo();
							}
						}

					}

				}
			}
		};

		// A failed registration is ignored; the field stays set, and the next release also ignores
		// its failed unregister.
		try{

		registerReceiver(mBroadCastReceiver, mLockScreenIntentFilter);


		}catch(Exception e){

		}


		// A missing run_main extra reads as false, and a sticky restart delivers a null intent, so
		// both run show_lock_logic; only run_main true skips it here. onDestroy's restart passes
		// false, so it shows the lock if the checks pass.
		if (intent != null) {
			Boolean show_lock = intent.getBooleanExtra("run_main",false);
			Log.d("jyk", "run_main - "+show_lock.toString());
			if(show_lock == false) {
				show_lock_logic(getApplicationContext());
			} else{
			}



		}else{
			Log.d("jyk", "떠라");
			show_lock_logic(getApplicationContext());
		}


		// A battery-charge start can run show_lock_logic twice: once above unless run_main is
		// true, and again here in portrait.
		if (intent != null) {
			if (RECEIVER_START_FROM_BATTERY_CHARGE.equals(intent.getAction())) {
				if (DisplayHelper.isDeviceOrientLandScape(getApplicationContext()) == false) {
					show_lock_logic(this);
				}

			} else if (RECEIVER_START_FROM_CHARGE_LOCK_PREVIEW.equals(intent
					.getAction())) {
				// 가로화면일때는 보여주지 않음.
				if (DisplayHelper.isDeviceOrientLandScape(getApplicationContext()) == false) {

					// A portrait preview start shows both views directly, without
					// show_lock_logic's checks, and asks for an ad load 100 ms later.
					mLockView.refreshTheme();

					mLockView.setVisibility(View.VISIBLE);
					mStatusBarView.setVisibility(View.VISIBLE);
					mAdRefresh.sendEmptyMessageDelayed(0, 100);
				}
			} else {
				// mLockView cannot be null here, because it was created above if missing.
				mLockView.noRefreshAd();
			}

		} else {
			mLockView.noRefreshAd();
		}





		// Ringing and off-hook calls reported to this listener hide the views.
		mPhoneStateListener = new RingStateListener();
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		telephonyManager.listen(mPhoneStateListener,
				PhoneStateListener.LISTEN_CALL_STATE);

		mLockView.isThemeLoaded();

		Cons.log("서비스 재 호출됨");

		// We want this service to continue running until it is explicitly
		// stopped, so return sticky.
		return START_STICKY;
	}

	/**
	 * Order matters: preference off stops the service, a running alarm app hides the views, an
	 * unplugged device leaves visibility unchanged, and only then is the 2 s alarm recheck posted
	 * and call state and the alarm flag checked; if none of these forces hiding,
	 * unlockScreen(false) shows the views.
	 */
	private void show_lock_logic(Context context){

		Log.d("jyk","show_lock_logic");

		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

		boolean isServiceOn = (Boolean) Pref.load(context,
				"pref_key_bool_use_charge_locker");

		if (!isServiceOn) {
			stopSelf();
			return;
		}
		if (AppCheck.isFindAlarmAppRunning(getApplicationContext()) == true) {
			unlockScreen(true);
			return;
		}

		// Returning here keeps whatever visibility the views already have; it does not hide them.
		if(isPlugged(context) == false){
			return ;
		}

		mAlarmCheckHandler.sendEmptyMessageDelayed(0, 2000);

		int callState = tm.getCallState();
		if (callState == TelephonyManager.CALL_STATE_RINGING
				|| callState == TelephonyManager.CALL_STATE_OFFHOOK) {

			// 콜방중엔 튕겨주고
			unlockScreen(true);
			// show call screen.
		} else {

			if (mAlarmRingedWhenScreenOn) {
				mAlarmRingedWhenScreenOn = false;
				unlockScreen(true);
			} else {
				Log.d("jyk","언락스크린 false");
				unlockScreen(false);
			}

		}

	}

	/**
	 * Reads the sticky battery-changed intent by registering a null receiver, so nothing stays
	 * registered. AC and USB always count; wireless counts only above API 16. A missing extra
	 * gives -1, which matches none and yields false.
	 */
	public boolean isPlugged(Context context) {
		boolean isPlugged= false;
		Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
		isPlugged = plugged == BatteryManager.BATTERY_PLUGGED_AC || plugged == BatteryManager.BATTERY_PLUGGED_USB;
		if (Build.VERSION.SDK_INT > 16) {
			isPlugged = isPlugged || plugged == BatteryManager.BATTERY_PLUGGED_WIRELESS;
		}
		return isPlugged;
	}



    /**
     * show_ad true hides both views and stops ad loading; false first rechecks the locker
     * preference, stopping the service if it is off, then refreshes the ad check, clock and
     * weather and shows both views with ad loading.
     */
    private void unlockScreen(boolean show_ad) {
		Log.d("jyk","테마 언락 "+show_ad);
		if (mLockView != null) {

			if (show_ad) {
				Log.d("jyk","광고 지운다");

				mLockView.setVisibility(View.INVISIBLE);
				mLockView.stopAdLoad();

				if (mStatusBarView != null) {
					mStatusBarView.setVisibility(View.INVISIBLE);
				}

			} else {

				boolean isServiceOn = (Boolean) Pref.load(
						getApplicationContext(),
						"pref_key_bool_use_charge_locker");

				if (!isServiceOn) {
					stopSelf();
					return;
				}

				mLockView.checkLockScreenAd();
				mLockView.updateClockTimeInfo();
				mLockView.refreshWeatherInfo();
				mLockView.setVisibility(View.VISIBLE);
				mLockView.startAdLoad();

				if (mStatusBarView != null) {
					mStatusBarView.setVisibility(View.VISIBLE);
				}

                Log.d("jyk","떳다");

			}

		}
	}

	@Override
	public void onUnlock() {
		if (mLockView != null) {
			if (mLockView.isBatteryCharging()) {
				unlockScreen(true);
			} else {
				unlockScreen(true);
				stopSelf();
			}

		} else {
			stopSelf();
		}
	}

	@Override
	public void onStopFromUserSetting() {
		try{
			Log.d("jyk", "중지3");
			// closes service by user setting.
			Pref.save(getApplicationContext(),
					"pref_key_bool_use_charge_locker", false);

			unlockScreen(true);
			stopSelf();

		}catch (Exception e){}

	}


	// Currently does nothing.
	private void hideSystemUI() {
	}



	/**
	 * Idle changes nothing, so after a call the views come back only through a later
	 * show_lock_logic, for example on screen-on.
	 */
	public class RingStateListener extends PhoneStateListener {

		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			Cons.log("call state  " + state);

			super.onCallStateChanged(state, incomingNumber);

			switch (state) {
			case TelephonyManager.CALL_STATE_IDLE:

				break;
			case TelephonyManager.CALL_STATE_OFFHOOK:
				mStartCall = true;

				unlockScreen(true);

				break;
			case TelephonyManager.CALL_STATE_RINGING:
				mStartCall = true;
				unlockScreen(true);
				break;
			}
		}

	};
}
