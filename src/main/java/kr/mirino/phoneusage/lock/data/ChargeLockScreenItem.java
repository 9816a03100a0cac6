/*
 * Plain settings holder for a charging lock screen theme, covering the clock, date, weather,
 * charge circle, bubble and unlock-animation options, with no behaviour of its own. All fields are
 * public and mutable and are set directly by other code. Each Point field is created with the
 * object, so callers can set x and y without a null check. The LockScreenClockInfo fields start
 * out null until something assigns them.
 */
package kr.mirino.phoneusage.lock.data;

import android.graphics.Point;

public class ChargeLockScreenItem {
	/*
	 * CircleCharge
	 */
	public Point clockSizePoint = new Point();
	/**
	 * Defaults to 33 when no theme value overrides it.
	 */
	public int clockRate = 33;
	public Point clockPositionPoint = new Point();
	
	/*
	 * Theme Info
	 */
	public String themeTitle;
	
	/*
	 * 해제 애니메이션 색상
	 */
	public int unlockTextColor;
	public int unlockReflectionColor;
	
	/*
	 * Clock Item : Clock
	 */
	public int clockLeftMargin;
	public int clockRightMargin;

	/*
	 * Clock Item : Hour
	 */
	public LockScreenClockInfo hourItemInfo;
	public boolean use24hour;
	public boolean useTwoDigitHour;
	/**
	 * Like minuteNextPoint and dayNextPoint, this is allocated eagerly and starts at (0, 0).
	 */
	public Point hourNextPoint = new Point();

	/*
	 * Clock Item : Colon
	 */
	public LockScreenClockInfo colonItemInfo;

	/*
	 * Clock Item : Minute
	 */
	public LockScreenClockInfo minuteItemInfo;
	public Point minuteNextPoint = new Point();
	
	/*
	 * Clock Item : AMPM
	 */
	public LockScreenClockInfo ampmItemInfo;
	
	/*
	 * Clock Item : Month
	 */
	public LockScreenClockInfo monthItemInfo;

	/*
	 * Clock Item : Day
	 */
	public LockScreenClockInfo dayItemInfo;
	public boolean use31date;
	public boolean useTwoDigitDay;
	public Point dayNextPoint = new Point();
	
	/*
	 * Clock Item : dateEnd
	 */
	public LockScreenClockInfo dateEndItemInfo;
	
	/*
	 * Clock Item : Week
	 */
	public LockScreenClockInfo weekItemInfo;

	/*
	 * Clock Item : Comma
	 */
	public LockScreenClockInfo commaItemInfo;
	
	/*
	 * Clock Item : Dust
	 */
	public int dustFontColor;
	public int dustFontSize;
	
	/*
	 * CharacterCircleCharge
	 */
	public boolean showCircleCharacter;
	public boolean useCircleLineImageRotate;
	public boolean useCircleLineImage;
	
	public int circleCenterFillLineColor;
	public int circleCenterBGLineColor;
	public int circleCenterLineWidth;
	public int circleCenterLineGab;
	
	public boolean showChargeStatusMsg;
	public int chargeStatusFontColor;
	public int chargeStatusFontSize;
	
	public int adBGColor;
	public int adTitleFontColor;
	
	/*
	 * Weather
	 */
	public boolean showWeatherInfo;
	public int weatherInfoLeftMargin;
	public int weatherInfoRightMargin;
	public boolean showWeatherLocation;
	public int weatherLocationFontColor;
	public int weatherLocationFontSize;
	public boolean showWeatherTemp;
	public int weatherTempFontColor;
	public int weatherTempFontSize;
	
	public Point weatherPosition = new Point();
	
	/**
	 * Starts at 5000 unless a theme sets another value; the unit is not stated here.
	 */
	public int unlockDuration = 5000;

	/*
	 * 돋보기 써클
	 */
	public int bubbleColor;
	public boolean useBubbleFromImage;
	public boolean showBubbleEffect;
	
	/*
	 * Circle Line
	 */
	public int circleInLineColor;
	public int circleInLineWidth;
	
	public int circleOutLineColor;
	public int circleOutLineWidth;
	
	/*
	 * Circle RimWidth
	 */
	public int circleRimWidth;
	
	/*
	 * Circle in Charge
	 */
	public int circleChargeFontSize;
	public int circleChargeFontColor;
	public int circleChargeFontPosition;

	public boolean useClockBG;
	public boolean useClockOverLay;

	/**
	 * Non-static inner class, so creating one needs an enclosing instance, e.g. item.new
	 * LockScreenClockInfo().
	 */
	public class LockScreenClockInfo {

		public boolean showItem;
		/**
		 * Each instance gets its own Point, which starts at (0, 0).
		 */
		public Point point = new Point();

	}
}
