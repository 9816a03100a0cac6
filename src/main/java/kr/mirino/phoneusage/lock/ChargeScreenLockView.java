package kr.mirino.phoneusage.lock;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.BatteryManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import kr.mirino.phoneusage.Pref;
import kr.mirino.phoneusage.R;
import kr.mirino.phoneusage.lock.data.ChargeLockScreenItem;

/**
 * The charging lock screen that ScreenLockService keeps in an overlay window: the clock and date,
 * weather, a battery circle with the charge state, this month's usage, the ad slot (LockAdView),
 * slide-to-unlock and a menu to open the theme storage or turn the lock screen off. Looks come from
 * the applied LockScreenThemeManager theme; positions and sizes in the theme are dp.
 */
public class ChargeScreenLockView extends FrameLayout implements LockAdView.OnLockAdViewTouchListener {

	/**
	 * Implemented by the service that owns the view.
	 */
	public interface OnScreenLockListener {
		void onUnlock();

		void onStopFromUserSetting();
	}

	private OnScreenLockListener mListener;
	private LockScreenThemeManager mThemeManager;
	private ChargeLockScreenItem mThemeItem;

	private ImageView mIvBg;
	private View mLayContent;
	private View mLayClock;
	private ImageView mIvClockBg;
	private ImageView mIvClockOverlay;
	private TextView mTvHour, mTvColon, mTvMinute, mTvAmPm;
	private TextView mTvMonth, mTvDay, mTvDateEnd, mTvWeek, mTvComma;
	private View mLayWeather;
	private TextView mTvWeatherLocation, mTvWeatherTemp, mTvDust;
	private FrameLayout mLayBatteryCircle;
	private ChargeCircleView mChargeCircleView;
	private TextView mTvBatteryLevel;
	private TextView mTvChargeStatus;
	private TextView mTvUsageData, mTvUsageCall, mTvUsageMsg;
	private View mLayAd;
	private LockAdView mAdView;
	private TextView mTvUnlock;
	private View mLayMenu;

	private int mBatteryLevel = 0;
	private int mBatteryStatus = BatteryManager.BATTERY_STATUS_UNKNOWN;
	private int mBatteryPlugged = 0;

	private ValueAnimator mAnimator;
	private float mAnimationValue = 0f;

	private float mTouchDownX;
	private float mTouchDownY;
	private boolean mbSliding = false;
	private final int mTouchSlop;

	public ChargeScreenLockView(Context context) {
		super(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

		LayoutInflater.from(context).inflate(R.layout.charge_screen_lock_view, this);

		mIvBg = (ImageView) findViewById(R.id.iv_lock_bg);
		mLayContent = findViewById(R.id.lay_lock_content);
		mLayClock = findViewById(R.id.lay_clock);
		mIvClockBg = (ImageView) findViewById(R.id.iv_clock_bg);
		mIvClockOverlay = (ImageView) findViewById(R.id.iv_clock_overlay);
		mTvHour = (TextView) findViewById(R.id.tv_clock_hour);
		mTvColon = (TextView) findViewById(R.id.tv_clock_colon);
		mTvMinute = (TextView) findViewById(R.id.tv_clock_minute);
		mTvAmPm = (TextView) findViewById(R.id.tv_clock_ampm);
		mTvMonth = (TextView) findViewById(R.id.tv_date_month);
		mTvDay = (TextView) findViewById(R.id.tv_date_day);
		mTvDateEnd = (TextView) findViewById(R.id.tv_date_end);
		mTvWeek = (TextView) findViewById(R.id.tv_date_week);
		mTvComma = (TextView) findViewById(R.id.tv_date_comma);
		mLayWeather = findViewById(R.id.lay_weather);
		mTvWeatherLocation = (TextView) findViewById(R.id.tv_weather_location);
		mTvWeatherTemp = (TextView) findViewById(R.id.tv_weather_temp);
		mTvDust = (TextView) findViewById(R.id.tv_dust);
		mLayBatteryCircle = (FrameLayout) findViewById(R.id.lay_battery_circle);
		mTvBatteryLevel = (TextView) findViewById(R.id.tv_battery_level);
		mTvChargeStatus = (TextView) findViewById(R.id.tv_charge_status);
		mTvUsageData = (TextView) findViewById(R.id.tv_usage_data);
		mTvUsageCall = (TextView) findViewById(R.id.tv_usage_call);
		mTvUsageMsg = (TextView) findViewById(R.id.tv_usage_msg);
		mLayAd = findViewById(R.id.lay_lock_ad);
		mAdView = (LockAdView) findViewById(R.id.view_lock_ad);
		mTvUnlock = (TextView) findViewById(R.id.tv_unlock);
		mLayMenu = findViewById(R.id.lay_lock_menu);

		mChargeCircleView = new ChargeCircleView(context);
		mLayBatteryCircle.addView(mChargeCircleView, 0);

		mAdView.setOnLockAdViewTouchListener(this);

		findViewById(R.id.btn_lock_menu).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mLayMenu.setVisibility(mLayMenu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			}
		});
		findViewById(R.id.btn_lock_theme).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getContext(), ChargeLockThemeStorageActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getContext().startActivity(intent);
				unlock();
			}
		});
		findViewById(R.id.btn_lock_off).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mLayMenu.setVisibility(View.GONE);
				if (mListener != null) {
					mListener.onStopFromUserSetting();
				}
			}
		});

		mThemeManager = new LockScreenThemeManager(context);

		// the sticky battery broadcast gives the state before the first BATTERY_CHANGED arrives
		Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		if (battery != null) {
			readBatteryIntent(battery);
		}

		refreshTheme();
		updateClockTimeInfo();
		refreshBatteryUI();
	}

	public void setOnScreenLockListener(OnScreenLockListener listener) {
		mListener = listener;
	}

	/**
	 * Reads the applied theme again and redraws every part with it.
	 */
	public void refreshTheme() {
		if (!mThemeManager.isThemeExist()) {
			mThemeManager.copyDefaultTheme();
		}
		ChargeLockScreenItem item = mThemeManager.loadTheme();
		if (item == null) {
			return;
		}
		mThemeItem = item;

		mIvBg.setImageBitmap(mThemeManager.getThemeImage(LockScreenThemeManager.IMAGE_BG));

		// clock
		LinearLayout.LayoutParams clockParams = (LinearLayout.LayoutParams) mLayClock.getLayoutParams();
		clockParams.width = item.clockSizePoint.x > 0 ? dp(item.clockSizePoint.x) : ViewGroup.LayoutParams.WRAP_CONTENT;
		clockParams.height = item.clockSizePoint.y > 0 ? dp(item.clockSizePoint.y) : ViewGroup.LayoutParams.WRAP_CONTENT;
		clockParams.leftMargin = dp(item.clockPositionPoint.x);
		clockParams.topMargin = dp(item.clockPositionPoint.y);
		mLayClock.setLayoutParams(clockParams);

		setImage(mIvClockBg, item.useClockBG, LockScreenThemeManager.IMAGE_CLOCK_BG);
		setImage(mIvClockOverlay, item.useClockOverLay, LockScreenThemeManager.IMAGE_CLOCK_OVERLAY);

		// clockRate is the share (%) of the clock height taken by the hour and minute digits
		int clockHeight = item.clockSizePoint.y > 0 ? item.clockSizePoint.y : 150;
		float timeSize = clockHeight * item.clockRate / 100f;
		float dateSize = timeSize / 3f;
		setClockItem(mTvHour, item.hourItemInfo, timeSize);
		setClockItem(mTvColon, item.colonItemInfo, timeSize);
		setClockItem(mTvMinute, item.minuteItemInfo, timeSize);
		setClockItem(mTvAmPm, item.use24hour ? null : item.ampmItemInfo, dateSize);
		setClockItem(mTvMonth, item.monthItemInfo, dateSize);
		setClockItem(mTvDay, item.dayItemInfo, dateSize);
		setClockItem(mTvDateEnd, item.dateEndItemInfo, dateSize);
		setClockItem(mTvWeek, item.weekItemInfo, dateSize);
		setClockItem(mTvComma, item.commaItemInfo, dateSize);

		// weather
		LinearLayout.LayoutParams weatherParams = (LinearLayout.LayoutParams) mLayWeather.getLayoutParams();
		weatherParams.leftMargin = dp(item.weatherPosition.x);
		weatherParams.topMargin = dp(item.weatherPosition.y);
		mLayWeather.setLayoutParams(weatherParams);
		mTvWeatherLocation.setTextColor(item.weatherLocationFontColor);
		mTvWeatherLocation.setTextSize(TypedValue.COMPLEX_UNIT_DIP, item.weatherLocationFontSize);
		mTvWeatherTemp.setTextColor(item.weatherTempFontColor);
		mTvWeatherTemp.setTextSize(TypedValue.COMPLEX_UNIT_DIP, item.weatherTempFontSize);
		mTvDust.setTextColor(item.dustFontColor);
		mTvDust.setTextSize(TypedValue.COMPLEX_UNIT_DIP, item.dustFontSize);

		// battery circle
		ViewGroup.LayoutParams circleParams = mChargeCircleView.getLayoutParams();
		circleParams.width = dp(item.circleRimWidth);
		circleParams.height = dp(item.circleRimWidth);
		mChargeCircleView.setLayoutParams(circleParams);
		mChargeCircleView.setTheme(item,
				item.useCircleLineImage ? mThemeManager.getThemeImage(LockScreenThemeManager.IMAGE_CIRCLE_LINE) : null,
				item.showCircleCharacter ? mThemeManager.getThemeImage(LockScreenThemeManager.IMAGE_CIRCLE_CHARACTER) : null);
		mTvBatteryLevel.setTextColor(item.circleChargeFontColor);
		mTvBatteryLevel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, item.circleChargeFontSize);
		mTvBatteryLevel.setTranslationY(dp(item.circleChargeFontPosition));
		mTvChargeStatus.setTextColor(item.chargeStatusFontColor);
		mTvChargeStatus.setTextSize(TypedValue.COMPLEX_UNIT_DIP, item.chargeStatusFontSize);
		mTvChargeStatus.setVisibility(item.showChargeStatusMsg ? View.VISIBLE : View.GONE);

		// ad slot and unlock text
		mLayAd.setBackgroundColor(item.adBGColor);
		mAdView.setAdTitleFontColor(item.adTitleFontColor);
		mTvUnlock.setTextColor(item.unlockTextColor);

		refreshWeatherInfo();
	}

	/**
	 * True when a theme has been read; tries to read one when not.
	 */
	public boolean isThemeLoaded() {
		if (mThemeItem == null) {
			refreshTheme();
		}
		return mThemeItem != null;
	}

	private void setImage(ImageView view, boolean use, String fileName) {
		Bitmap bitmap = use ? mThemeManager.getThemeImage(fileName) : null;
		view.setImageBitmap(bitmap);
		view.setVisibility(bitmap != null ? View.VISIBLE : View.GONE);
	}

	private void setClockItem(TextView view, ChargeLockScreenItem.LockScreenClockInfo info, float textSizeDp) {
		if (info == null || !info.showItem) {
			view.setVisibility(View.GONE);
			return;
		}
		view.setVisibility(View.VISIBLE);
		// the theme has no clock colour of its own: the clock uses the theme's text colour
		view.setTextColor(mThemeItem.unlockTextColor);
		view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeDp);
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
		params.leftMargin = dp(info.point.x);
		params.topMargin = dp(info.point.y);
		view.setLayoutParams(params);
	}

	/**
	 * Time, date and the usage texts; called when shown and on every minute tick.
	 */
	public void updateClockTimeInfo() {
		Calendar cal = Calendar.getInstance();
		boolean use24hour = mThemeItem != null && mThemeItem.use24hour;
		boolean twoDigitHour = mThemeItem != null && mThemeItem.useTwoDigitHour;
		boolean twoDigitDay = mThemeItem != null && mThemeItem.useTwoDigitDay;

		int hour = use24hour ? cal.get(Calendar.HOUR_OF_DAY) : cal.get(Calendar.HOUR);
		if (!use24hour && hour == 0) {
			hour = 12;
		}
		mTvHour.setText(twoDigitHour ? String.format(Locale.US, "%02d", hour) : String.valueOf(hour));
		mTvMinute.setText(String.format(Locale.US, "%02d", cal.get(Calendar.MINUTE)));
		mTvAmPm.setText(new DateFormatSymbols().getAmPmStrings()[cal.get(Calendar.AM_PM)]);

		int day = cal.get(Calendar.DAY_OF_MONTH);
		mTvMonth.setText(new SimpleDateFormat("MMM", Locale.getDefault()).format(cal.getTime()));
		mTvDay.setText(twoDigitDay ? String.format(Locale.US, "%02d", day) : String.valueOf(day));
		mTvWeek.setText(new SimpleDateFormat("EEE", Locale.getDefault()).format(cal.getTime()));

		Context context = getContext();
		mTvUsageData.setText(usageText((String) Pref.load(context, "pref_key_str_charge_lock_usage_data")));
		mTvUsageCall.setText(usageText((String) Pref.load(context, "pref_key_str_charge_lock_usage_call")));
		mTvUsageMsg.setText(usageText((String) Pref.load(context, "pref_key_str_charge_lock_usage_msg")));
	}

	private String usageText(String value) {
		return value == null ? "-" : value;
	}

	/**
	 * Last weather the app saved (nothing here fetches it).
	 */
	public void refreshWeatherInfo() {
		if (mThemeItem == null || !mThemeItem.showWeatherInfo) {
			mLayWeather.setVisibility(View.GONE);
			return;
		}
		Context context = getContext();
		String location = (String) Pref.load(context, Pref.KEY_STR_LAST_UPDATE_WEATHER_SHORT_LOCATION);
		String temp = (String) Pref.load(context, Pref.KEY_STR_LAST_UPDATE_WEATHER_TEMP);
		String dust = (String) Pref.load(context, Pref.KEY_STR_LAST_UPDATE_DUST_STATE);

		mLayWeather.setVisibility(View.VISIBLE);
		mTvWeatherLocation.setText(location);
		mTvWeatherLocation.setVisibility(mThemeItem.showWeatherLocation && location != null ? View.VISIBLE : View.GONE);
		mTvWeatherTemp.setText(temp + "\u00b0");
		mTvWeatherTemp.setVisibility(mThemeItem.showWeatherTemp && temp != null ? View.VISIBLE : View.GONE);
		if (dust != null) {
			mTvDust.setText(getResources().getString(R.string.charge_lock_dust, dust));
			mTvDust.setVisibility(View.VISIBLE);
		} else {
			mTvDust.setVisibility(View.GONE);
		}
	}

	/**
	 * From an ACTION_BATTERY_CHANGED intent.
	 */
	public void updateBatteryState(Intent intent) {
		readBatteryIntent(intent);
		refreshBatteryUI();
	}

	private void readBatteryIntent(Intent intent) {
		int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
		int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
		if (level >= 0 && scale > 0) {
			mBatteryLevel = level * 100 / scale;
		}
		mBatteryStatus = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
		mBatteryPlugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
	}

	/**
	 * True while a charger is plugged in (charging or already full).
	 */
	public boolean isBatteryCharging() {
		return mBatteryPlugged != 0;
	}

	public void powerUnpluged() {
		mBatteryPlugged = 0;
		mBatteryStatus = BatteryManager.BATTERY_STATUS_DISCHARGING;
		refreshBatteryUI();
	}

	private void refreshBatteryUI() {
		mTvBatteryLevel.setText(mBatteryLevel + "%");
		int status;
		if (!isBatteryCharging()) {
			status = R.string.charge_lock_not_charging;
		} else if (mBatteryStatus == BatteryManager.BATTERY_STATUS_FULL || mBatteryLevel >= 100) {
			status = R.string.charge_lock_full;
		} else {
			status = R.string.charge_lock_charging;
		}
		mTvChargeStatus.setText(status);
		mChargeCircleView.invalidate();
	}

	public void startAdLoad() {
		mAdView.startAdLoad();
	}

	public void stopAdLoad() {
		mAdView.stopAdLoad();
	}

	public void noRefreshAd() {
		mAdView.noRefreshAd();
	}

	public boolean checkLockScreenAd() {
		return mAdView.checkLockScreenAd();
	}

	private void unlock() {
		mLayMenu.setVisibility(View.GONE);
		mLayContent.setTranslationX(0);
		mLayContent.setAlpha(1f);
		mAdView.refreshAdNextTime();
		if (mListener != null) {
			mListener.onUnlock();
		}
	}

	/*
	 * LockAdView.OnLockAdViewTouchListener
	 */
	@Override
	public void onPrepareAD(int adType) {
	}

	@Override
	public void onReceivedAd(boolean isImmediate, int width, int height, int adType) {
		mLayAd.setVisibility(View.VISIBLE);
	}

	@Override
	public void onFailedAd() {
		if (mAdView.isAdNoExist()) {
			mLayAd.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * The ad opens its page behind the lock, so the lock steps aside.
	 */
	@Override
	public void onAdClicked() {
		unlock();
	}

	/*
	 * Slide to unlock: a sideways drag anywhere moves the screen; more than a third of the width
	 * unlocks, less springs back.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mTouchDownX = ev.getX();
			mTouchDownY = ev.getY();
			mbSliding = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - mTouchDownX;
			float dy = ev.getY() - mTouchDownY;
			if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
				mbSliding = true;
				return true;
			}
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		float dx = ev.getX() - mTouchDownX;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mTouchDownX = ev.getX();
			mTouchDownY = ev.getY();
			mbSliding = false;
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!mbSliding && Math.abs(dx) > mTouchSlop) {
				mbSliding = true;
			}
			if (mbSliding) {
				mLayContent.setTranslationX(dx);
				mLayContent.setAlpha(Math.max(0.2f, 1f - Math.abs(dx) / Math.max(1, getWidth())));
			}
			return true;
		case MotionEvent.ACTION_UP:
			boolean unlock = mbSliding && Math.abs(dx) > getWidth() / 3f;
			mbSliding = false;
			mLayContent.setTranslationX(0);
			mLayContent.setAlpha(1f);
			if (unlock) {
				unlock();
			}
			return true;
		case MotionEvent.ACTION_CANCEL:
			mbSliding = false;
			mLayContent.setTranslationX(0);
			mLayContent.setAlpha(1f);
			return true;
		}
		return super.onTouchEvent(ev);
	}

	/*
	 * The unlock text shine and the circle line rotation run only while the lock is shown.
	 */
	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		if (changedView != this) {
			return;
		}
		if (visibility == View.VISIBLE) {
			startAnimation();
		} else {
			stopAnimation();
			mLayMenu.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		stopAnimation();
		super.onDetachedFromWindow();
	}

	private void startAnimation() {
		stopAnimation();
		int duration = mThemeItem != null && mThemeItem.unlockDuration > 0 ? mThemeItem.unlockDuration : 5000;
		mAnimator = ValueAnimator.ofFloat(0f, 1f);
		mAnimator.setDuration(duration);
		mAnimator.setRepeatCount(ValueAnimator.INFINITE);
		mAnimator.setInterpolator(new LinearInterpolator());
		mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				mAnimationValue = (Float) animation.getAnimatedValue();
				updateUnlockShine();
				if (mThemeItem != null && mThemeItem.useCircleLineImageRotate && isBatteryCharging()) {
					mChargeCircleView.invalidate();
				}
			}
		});
		mAnimator.start();
	}

	private void stopAnimation() {
		if (mAnimator != null) {
			mAnimator.cancel();
			mAnimator = null;
		}
	}

	/**
	 * A band of the reflection colour sweeps across the unlock text.
	 */
	private void updateUnlockShine() {
		if (mThemeItem == null) {
			return;
		}
		float width = mTvUnlock.getWidth();
		if (width <= 0) {
			return;
		}
		float band = width / 4f;
		float center = -band + (width + band * 2) * mAnimationValue;
		Shader shader = new LinearGradient(center - band, 0, center + band, 0,
				new int[] { mThemeItem.unlockTextColor, mThemeItem.unlockReflectionColor, mThemeItem.unlockTextColor },
				new float[] { 0f, 0.5f, 1f }, Shader.TileMode.CLAMP);
		mTvUnlock.getPaint().setShader(shader);
		mTvUnlock.invalidate();
	}

	private int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}

	/**
	 * The battery circle: outer and inner lines, a background ring and the charged arc, the
	 * theme's line image (turning while charging when the theme asks) and its character image.
	 */
	private class ChargeCircleView extends View {
		private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		private final RectF mRect = new RectF();
		private final Matrix mMatrix = new Matrix();
		private ChargeLockScreenItem mItem;
		private Bitmap mLineImage;
		private Bitmap mCharacterImage;

		ChargeCircleView(Context context) {
			super(context);
			setLayoutParams(new FrameLayout.LayoutParams(dp(140), dp(140)));
		}

		void setTheme(ChargeLockScreenItem item, Bitmap lineImage, Bitmap characterImage) {
			mItem = item;
			mLineImage = lineImage;
			mCharacterImage = characterImage;
			invalidate();
		}

		@Override
		protected void onDraw(Canvas canvas) {
			if (mItem == null) {
				return;
			}
			float size = Math.min(getWidth(), getHeight());
			float cx = getWidth() / 2f;
			float cy = getHeight() / 2f;
			float outWidth = dp(mItem.circleOutLineWidth);
			float inWidth = dp(mItem.circleInLineWidth);
			float ringWidth = dp(mItem.circleCenterLineWidth);
			float gab = dp(mItem.circleCenterLineGab);

			mPaint.setStyle(Paint.Style.STROKE);

			float radius = size / 2f - outWidth / 2f;
			if (outWidth > 0) {
				mPaint.setStrokeWidth(outWidth);
				mPaint.setColor(mItem.circleOutLineColor);
				canvas.drawCircle(cx, cy, radius, mPaint);
			}

			radius = size / 2f - outWidth - gab - ringWidth / 2f;
			mRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
			mPaint.setStrokeWidth(ringWidth);
			mPaint.setColor(mItem.circleCenterBGLineColor);
			canvas.drawCircle(cx, cy, radius, mPaint);
			mPaint.setColor(mItem.circleCenterFillLineColor);
			canvas.drawArc(mRect, -90, 360f * mBatteryLevel / 100f, false, mPaint);

			if (inWidth > 0) {
				float inRadius = radius - ringWidth / 2f - gab - inWidth / 2f;
				mPaint.setStrokeWidth(inWidth);
				mPaint.setColor(mItem.circleInLineColor);
				canvas.drawCircle(cx, cy, inRadius, mPaint);
			}

			if (mLineImage != null) {
				float scale = size / Math.max(mLineImage.getWidth(), mLineImage.getHeight());
				mMatrix.reset();
				mMatrix.postTranslate(-mLineImage.getWidth() / 2f, -mLineImage.getHeight() / 2f);
				mMatrix.postScale(scale, scale);
				if (mItem.useCircleLineImageRotate && isBatteryCharging()) {
					mMatrix.postRotate(360f * mAnimationValue);
				}
				mMatrix.postTranslate(cx, cy);
				canvas.drawBitmap(mLineImage, mMatrix, null);
			}

			if (mCharacterImage != null) {
				float inner = (radius - ringWidth / 2f - gab) * 2f * 0.7f;
				float scale = inner / Math.max(mCharacterImage.getWidth(), mCharacterImage.getHeight());
				mMatrix.reset();
				mMatrix.postTranslate(-mCharacterImage.getWidth() / 2f, -mCharacterImage.getHeight() / 2f);
				mMatrix.postScale(scale, scale);
				mMatrix.postTranslate(cx, cy);
				canvas.drawBitmap(mCharacterImage, mMatrix, null);
			}
		}
	}
}
