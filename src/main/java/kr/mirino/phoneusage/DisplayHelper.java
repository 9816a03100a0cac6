package kr.mirino.phoneusage;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;

/**
 * Screen sizes and dp conversion for the current display.
 */
public class DisplayHelper {

	/**
	 * dp to whole pixels, rounded. For example 13 dp at density 3.0 gives 39 px.
	 */
	public static int PxFromDp(Context context, float dp) {
		return Math.round(dp * getDeviceDensity(context));
	}

	public static float getDeviceDensity(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}

	public static int getDeviceWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * The full height of the display, including the status bar and a soft navigation bar.
	 */
	@SuppressWarnings("deprecation")
	public static int getDeviceRealHeightSize(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getRealMetrics(dm);
		return dm.heightPixels;
	}

	/**
	 * The height of the status bar as the platform defines it, or 0 when it defines none.
	 */
	public static int getStatusBarHeight(Context context) {
		Resources res = context.getResources();
		int id = res.getIdentifier("status_bar_height", "dimen", "android");
		if (id > 0) {
			return res.getDimensionPixelSize(id);
		}
		return 0;
	}

	/**
	 * A device without a hardware menu key and without a hardware back key draws its navigation
	 * buttons on screen.
	 */
	public static boolean hasSoftNavigationBar(Context context) {
		boolean hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
		boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
		return !hasMenuKey && !hasBackKey;
	}

	public static boolean isDeviceOrientLandScape(Context context) {
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}
}
