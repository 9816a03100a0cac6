package kr.mirino.phoneusage.lock;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Properties;

import kr.mirino.phoneusage.Pref;
import kr.mirino.phoneusage.ThemePath;
import kr.mirino.phoneusage.lock.data.ChargeLockScreenItem;

/**
 * Charge-lock themes. Each theme is a folder under the theme root (app files dir + "/chargelock"):
 * thumbnail.png (storage screen), title.txt (UTF-8 title), theme.ini (a Properties file whose keys
 * fill ChargeLockScreenItem) and the images bg.png, clock_bg.png, clock_overlay.png, circle_line.png
 * and circle_character.png. ".temp" is the default theme, copied from assets/charge_lock_theme
 * (aapt skips asset names starting with a dot); ".temp2" and ".temp3" are zips of the same form
 * downloaded on first use. Any other folder counts as an installed theme.
 */
public class LockScreenThemeManager {

	private static final String DEFAULT_THEME_NAME = ".temp";
	private static final String DEFAULT_THEME_2_NAME = ".temp2";
	private static final String DEFAULT_THEME_3_NAME = ".temp3";

	private static final String DEFAULT_THEME_ASSET_PATH = "charge_lock_theme";
	private static final String KEY_STR_APPLY_CHARGE_LOCK_THEME = "pref_key_str_charge_lock_apply_theme";

	private static final String THEME_THUMBNAIL_FILE = "thumbnail.png";
	private static final String THEME_TITLE_FILE = "title.txt";
	private static final String THEME_INI_FILE = "theme.ini";

	public static final String IMAGE_BG = "bg.png";
	public static final String IMAGE_CLOCK_BG = "clock_bg.png";
	public static final String IMAGE_CLOCK_OVERLAY = "clock_overlay.png";
	public static final String IMAGE_CIRCLE_LINE = "circle_line.png";
	public static final String IMAGE_CIRCLE_CHARACTER = "circle_character.png";

	/**
	 * Set by the constructor from the Context, so a manager must exist before they are read.
	 */
	private static String DEFAULT_THEME_ROOT_PATH;
	private static String DEFAULT_BASE_THEME_FULL_PATH;
	public static String DEFAULT_BASE_THEME_2_FULL_PATH;
	public static String DEFAULT_BASE_THEME_3_FULL_PATH;
	public static String DOWNLOAD_BASE_THEME_TEMP_PATH;

	private Context mContext;
	private String mLoadedThemePath;

	public LockScreenThemeManager(Context context) {
		mContext = context;

		DEFAULT_THEME_ROOT_PATH = context.getFilesDir().getAbsolutePath() + "/chargelock";
		DEFAULT_BASE_THEME_FULL_PATH = DEFAULT_THEME_ROOT_PATH + "/" + DEFAULT_THEME_NAME;
		DEFAULT_BASE_THEME_2_FULL_PATH = DEFAULT_THEME_ROOT_PATH + "/" + DEFAULT_THEME_2_NAME;
		DEFAULT_BASE_THEME_3_FULL_PATH = DEFAULT_THEME_ROOT_PATH + "/" + DEFAULT_THEME_3_NAME;
		// outside the root, so the zip is never listed as a theme
		DOWNLOAD_BASE_THEME_TEMP_PATH = context.getCacheDir().getAbsolutePath() + "/charge_lock_theme_download.zip";

		File root = new File(DEFAULT_THEME_ROOT_PATH);
		if (!root.exists()) {
			root.mkdirs();
		}
	}

	/**
	 * Blocking; run it on a worker thread. True only for HTTP 200 with the whole body written.
	 */
	public static boolean downloadFileFromUrl(String strUrl, String destPath) {
		HttpURLConnection conn = null;
		InputStream in = null;
		OutputStream out = null;
		try {
			conn = (HttpURLConnection) new URL(strUrl).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			File dest = new File(destPath);
			if (dest.getParentFile() != null) {
				dest.getParentFile().mkdirs();
			}
			in = conn.getInputStream();
			out = new FileOutputStream(dest);
			byte[] buffer = new byte[4096];
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
			out.flush();
			return true;
		} catch (Exception e) {
			Log.e("tag", "charge lock theme download failed " + strUrl, e);
			return false;
		} finally {
			try {
				if (in != null) in.close();
			} catch (IOException e) {
			}
			try {
				if (out != null) out.close();
			} catch (IOException e) {
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	public boolean isThemeExist() {
		return new File(DEFAULT_BASE_THEME_FULL_PATH, THEME_INI_FILE).isFile();
	}

	public boolean isSub1ChargeThemeExist() {
		return new File(DEFAULT_BASE_THEME_2_FULL_PATH, THEME_INI_FILE).isFile();
	}

	public boolean isSub2ChargeThemeExist() {
		return new File(DEFAULT_BASE_THEME_3_FULL_PATH, THEME_INI_FILE).isFile();
	}

	/**
	 * Copies assets/charge_lock_theme into the ".temp" folder, replacing what was there.
	 */
	public void copyDefaultTheme() {
		ThemePath.deleateAndMakePath(DEFAULT_BASE_THEME_FULL_PATH);
		copyAssetDir(DEFAULT_THEME_ASSET_PATH, new File(DEFAULT_BASE_THEME_FULL_PATH));
	}

	private void copyAssetDir(String assetPath, File destDir) {
		AssetManager assets = mContext.getAssets();
		try {
			String[] list = assets.list(assetPath);
			if (list == null) {
				return;
			}
			destDir.mkdirs();
			for (String name : list) {
				String childAsset = assetPath + "/" + name;
				String[] children = assets.list(childAsset);
				if (children != null && children.length > 0) {
					copyAssetDir(childAsset, new File(destDir, name));
				} else {
					copyAssetFile(childAsset, new File(destDir, name));
				}
			}
		} catch (IOException e) {
			Log.e("tag", "I/O Exception", e);
		}
	}

	private void copyAssetFile(String assetPath, File dest) {
		InputStream in = null;
		OutputStream out = null;
		try {
			in = mContext.getAssets().open(assetPath);
			out = new FileOutputStream(dest);
			byte[] buffer = new byte[1024];
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
		} catch (Exception e) {
			Log.e("tag", "copy " + assetPath, e);
		} finally {
			try {
				if (in != null) in.close();
				if (out != null) out.close();
			} catch (IOException e) {
			}
		}
	}

	private SharedPreferences getPreferences() {
		return mContext.getSharedPreferences(Pref.KEY_PREF, Context.MODE_PRIVATE);
	}

	public void setApplyTheme(String themeName) {
		getPreferences().edit().putString(KEY_STR_APPLY_CHARGE_LOCK_THEME, themeName).commit();
	}

	/**
	 * Never null: ".temp" until another theme is applied.
	 */
	public String getCurrentApplyThemeName() {
		String name = getPreferences().getString(KEY_STR_APPLY_CHARGE_LOCK_THEME, null);
		if (name == null || name.length() == 0) {
			return DEFAULT_THEME_NAME;
		}
		return name;
	}

	/**
	 * Theme folders other than the three base ones (".temp*"), oldest first.
	 */
	public String[] getInstalledThemeName() {
		File[] files = new File(DEFAULT_THEME_ROOT_PATH).listFiles();
		if (files == null) {
			return new String[0];
		}
		Arrays.sort(files, new Comparator<File>() {
			@Override
			public int compare(File a, File b) {
				return Long.compare(a.lastModified(), b.lastModified());
			}
		});

		List<String> list = new ArrayList<String>();
		for (File file : files) {
			if (file.isDirectory() && !file.getName().startsWith(".temp")) {
				list.add(file.getName());
			}
		}
		return list.toArray(new String[list.size()]);
	}

	public Bitmap getThemeThumbNail(String themeName) {
		File file = new File(DEFAULT_THEME_ROOT_PATH + "/" + themeName, THEME_THUMBNAIL_FILE);
		if (!file.isFile()) {
			return null;
		}
		return BitmapFactory.decodeFile(file.getAbsolutePath());
	}

	/**
	 * The first line of title.txt, or the folder name when there is none.
	 */
	public String getThemeTitle(String themeName) {
		File file = new File(DEFAULT_THEME_ROOT_PATH + "/" + themeName, THEME_TITLE_FILE);
		InputStreamReader reader = null;
		try {
			reader = new InputStreamReader(new FileInputStream(file), "UTF-8");
			StringBuilder sb = new StringBuilder();
			char[] buf = new char[256];
			int read;
			while ((read = reader.read(buf)) != -1) {
				sb.append(buf, 0, read);
			}
			String title = sb.toString().trim();
			int newLine = title.indexOf('\n');
			if (newLine >= 0) {
				title = title.substring(0, newLine).trim();
			}
			if (title.length() > 0) {
				return title;
			}
		} catch (Exception e) {
		} finally {
			try {
				if (reader != null) reader.close();
			} catch (IOException e) {
			}
		}
		return themeName;
	}

	/**
	 * Removes the theme folder by name. Deleting the applied theme applies ".temp" again.
	 */
	public void deleteTheme(String themeName) {
		if (themeName == null || themeName.length() == 0) {
			return;
		}
		File dir = new File(DEFAULT_THEME_ROOT_PATH, themeName);
		if (dir.exists()) {
			ThemePath.deleteRecursive(dir);
		}
		if (themeName.equals(getCurrentApplyThemeName())) {
			setApplyTheme(DEFAULT_THEME_NAME);
		}
	}

	/**
	 * Reads the applied theme (".temp" when its folder is gone). Null when no theme.ini can be read.
	 */
	public ChargeLockScreenItem loadTheme() {
		String themeName = getCurrentApplyThemeName();
		File dir = new File(DEFAULT_THEME_ROOT_PATH, themeName);
		if (!new File(dir, THEME_INI_FILE).isFile()) {
			themeName = DEFAULT_THEME_NAME;
			dir = new File(DEFAULT_BASE_THEME_FULL_PATH);
		}

		Properties config = new Properties();
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(new File(dir, THEME_INI_FILE));
			config.load(fis);
		} catch (Exception e) {
			mLoadedThemePath = null;
			return null;
		} finally {
			try {
				if (fis != null) fis.close();
			} catch (IOException e) {
			}
		}
		mLoadedThemePath = dir.getAbsolutePath();

		ChargeLockScreenItem item = new ChargeLockScreenItem();
		item.themeTitle = getThemeTitle(themeName);

		item.clockSizePoint = getPoint(config, "CLOCK_SIZE", item.clockSizePoint);
		item.clockRate = getInt(config, "CLOCK_RATE", item.clockRate);
		item.clockPositionPoint = getPoint(config, "CLOCK_POSITION", item.clockPositionPoint);
		item.use24hour = getBoolean(config, "USE_24_HOUR", false);
		item.useTwoDigitHour = getBoolean(config, "USE_TWO_DIGIT_HOUR", false);
		item.useTwoDigitDay = getBoolean(config, "USE_TWO_DIGIT_DAY", false);
		item.useClockBG = getBoolean(config, "USE_CLOCK_BG", false);
		item.useClockOverLay = getBoolean(config, "USE_CLOCK_OVERLAY", false);

		item.hourItemInfo = getClockInfo(item, config, "HOUR");
		item.colonItemInfo = getClockInfo(item, config, "COLON");
		item.minuteItemInfo = getClockInfo(item, config, "MINUTE");
		item.ampmItemInfo = getClockInfo(item, config, "AMPM");
		item.monthItemInfo = getClockInfo(item, config, "MONTH");
		item.dayItemInfo = getClockInfo(item, config, "DAY");
		item.dateEndItemInfo = getClockInfo(item, config, "DATE_END");
		item.weekItemInfo = getClockInfo(item, config, "WEEK");
		item.commaItemInfo = getClockInfo(item, config, "COMMA");

		item.unlockTextColor = getColor(config, "UNLOCK_TEXT_COLOR", Color.WHITE);
		item.unlockReflectionColor = getColor(config, "UNLOCK_REFLECTION_COLOR", Color.GRAY);
		item.unlockDuration = getInt(config, "UNLOCK_DURATION", item.unlockDuration);

		item.dustFontColor = getColor(config, "DUST_FONT_COLOR", Color.WHITE);
		item.dustFontSize = getInt(config, "DUST_FONT_SIZE", 12);

		item.showCircleCharacter = getBoolean(config, "SHOW_CIRCLE_CHARACTER", false);
		item.useCircleLineImage = getBoolean(config, "USE_CIRCLE_LINE_IMAGE", false);
		item.useCircleLineImageRotate = getBoolean(config, "USE_CIRCLE_LINE_IMAGE_ROTATE", false);
		item.circleCenterFillLineColor = getColor(config, "CIRCLE_CENTER_FILL_LINE_COLOR", Color.GREEN);
		item.circleCenterBGLineColor = getColor(config, "CIRCLE_CENTER_BG_LINE_COLOR", Color.DKGRAY);
		item.circleCenterLineWidth = getInt(config, "CIRCLE_CENTER_LINE_WIDTH", 8);
		item.circleCenterLineGab = getInt(config, "CIRCLE_CENTER_LINE_GAB", 4);
		item.circleInLineColor = getColor(config, "CIRCLE_IN_LINE_COLOR", Color.TRANSPARENT);
		item.circleInLineWidth = getInt(config, "CIRCLE_IN_LINE_WIDTH", 0);
		item.circleOutLineColor = getColor(config, "CIRCLE_OUT_LINE_COLOR", Color.TRANSPARENT);
		item.circleOutLineWidth = getInt(config, "CIRCLE_OUT_LINE_WIDTH", 0);
		item.circleRimWidth = getInt(config, "CIRCLE_RIM_WIDTH", 140);
		item.circleChargeFontSize = getInt(config, "CIRCLE_CHARGE_FONT_SIZE", 24);
		item.circleChargeFontColor = getColor(config, "CIRCLE_CHARGE_FONT_COLOR", Color.WHITE);
		item.circleChargeFontPosition = getInt(config, "CIRCLE_CHARGE_FONT_POSITION", 0);

		item.showChargeStatusMsg = getBoolean(config, "SHOW_CHARGE_STATUS_MSG", true);
		item.chargeStatusFontColor = getColor(config, "CHARGE_STATUS_FONT_COLOR", Color.WHITE);
		item.chargeStatusFontSize = getInt(config, "CHARGE_STATUS_FONT_SIZE", 14);

		item.adBGColor = getColor(config, "AD_BG_COLOR", Color.TRANSPARENT);
		item.adTitleFontColor = getColor(config, "AD_TITLE_FONT_COLOR", Color.WHITE);

		item.showWeatherInfo = getBoolean(config, "SHOW_WEATHER_INFO", false);
		item.showWeatherLocation = getBoolean(config, "SHOW_WEATHER_LOCATION", true);
		item.weatherLocationFontColor = getColor(config, "WEATHER_LOCATION_FONT_COLOR", Color.WHITE);
		item.weatherLocationFontSize = getInt(config, "WEATHER_LOCATION_FONT_SIZE", 12);
		item.showWeatherTemp = getBoolean(config, "SHOW_WEATHER_TEMP", true);
		item.weatherTempFontColor = getColor(config, "WEATHER_TEMP_FONT_COLOR", Color.WHITE);
		item.weatherTempFontSize = getInt(config, "WEATHER_TEMP_FONT_SIZE", 12);
		item.weatherPosition = getPoint(config, "WEATHER_POSITION", item.weatherPosition);

		return item;
	}

	/**
	 * An image of the theme last read by loadTheme, or null when the theme has none.
	 */
	public Bitmap getThemeImage(String fileName) {
		if (mLoadedThemePath == null) {
			return null;
		}
		File file = new File(mLoadedThemePath, fileName);
		if (!file.isFile()) {
			return null;
		}
		return BitmapFactory.decodeFile(file.getAbsolutePath());
	}

	private ChargeLockScreenItem.LockScreenClockInfo getClockInfo(ChargeLockScreenItem item, Properties config, String name) {
		ChargeLockScreenItem.LockScreenClockInfo info = item.new LockScreenClockInfo();
		info.showItem = getBoolean(config, name + "_SHOW", false);
		info.point = getPoint(config, name + "_POSITION", info.point);
		return info;
	}

	private String getValue(Properties config, String key) {
		String value = config.getProperty(key);
		if (value == null) {
			return null;
		}
		value = value.replace(" ", "");
		return value.length() == 0 ? null : value;
	}

	private int getInt(Properties config, String key, int defaultValue) {
		try {
			String value = getValue(config, key);
			return value == null ? defaultValue : Integer.parseInt(value);
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	private boolean getBoolean(Properties config, String key, boolean defaultValue) {
		String value = getValue(config, key);
		return value == null ? defaultValue : "true".equalsIgnoreCase(value);
	}

	/**
	 * "#AARRGGBB" or "#RRGGBB".
	 */
	private int getColor(Properties config, String key, int defaultValue) {
		try {
			String value = getValue(config, key);
			return value == null ? defaultValue : Color.parseColor(value);
		} catch (IllegalArgumentException e) {
			return defaultValue;
		}
	}

	/**
	 * "x,y".
	 */
	private Point getPoint(Properties config, String key, Point defaultValue) {
		try {
			String value = getValue(config, key);
			if (value == null) {
				return defaultValue;
			}
			String[] xy = value.split(",");
			return new Point(Integer.parseInt(xy[0]), Integer.parseInt(xy[1]));
		} catch (Exception e) {
			return defaultValue;
		}
	}
}
