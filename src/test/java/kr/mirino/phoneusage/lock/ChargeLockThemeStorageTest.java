package kr.mirino.phoneusage.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.BatteryManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import kr.mirino.phoneusage.Pref;
import kr.mirino.phoneusage.R;
import kr.mirino.phoneusage.service.ScreenLockService;
import stubs.server.LocalServer;

/** Lock theme storage: base and installed themes, the two base themes downloaded from the server, apply, preview, delete. */
@RunWith(RobolectricTestRunner.class)
public class ChargeLockThemeStorageTest {

	private Application app;
	private ServiceController<ScreenLockService> service;
	private ChargeScreenLockView lock;

	@BeforeClass
	public static void server() throws Exception {
		LocalServer.start();
	}

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		Pref.save(app, Pref.KEY_BOOL_USE_CHARGE_LOCKER, true);
		charger(BatteryManager.BATTERY_PLUGGED_USB);
		// the lock screen runs (started by the main screen), so theme changes reach it
		service = Robolectric.buildService(ScreenLockService.class, new Intent(app, ScreenLockService.class).putExtra("run_main", true)).create().startCommand(0, 1);
		ShadowLooper.idleMainLooper();
		// the window list keeps the views of earlier tests: this test's lock view is the last one
		for (View v : ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
			if (v instanceof ChargeScreenLockView) {
				lock = (ChargeScreenLockView) v;
			}
		}
	}

	private void charger(int plugged) {
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_PLUGGED, plugged).putExtra(BatteryManager.EXTRA_LEVEL, 50));
		ShadowLooper.idleMainLooper();
	}

	/** A theme put into the theme folder from outside (the theme app). */
	private long installed;

	private void install(String name, String title, String ini) throws Exception {
		File dir = new File(app.getFilesDir(), "chargelock/" + name);
		dir.mkdirs();
		write(new File(dir, "theme.ini"), ini.getBytes("UTF-8"));
		write(new File(dir, "title.txt"), title.getBytes("UTF-8"));
		OutputStream out = new FileOutputStream(new File(dir, "thumbnail.png"));
		Bitmap.createBitmap(30, 50, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		// the list is oldest first; installs in one millisecond would otherwise tie
		dir.setLastModified(1000L * ++installed);
	}

	private static void write(File file, byte[] bytes) throws Exception {
		OutputStream out = new FileOutputStream(file);
		out.write(bytes);
		out.close();
	}

	private static View item(Activity activity, int listId, int row, int column) {
		ViewGroup list = (ViewGroup) activity.findViewById(listId);
		return ((ViewGroup) list.getChildAt(row).findViewById(R.id.lay_item_img)).getChildAt(column);
	}

	private static String title(View item) {
		return ((TextView) item.findViewById(R.id.tv_image_title)).getText().toString();
	}

	private String applied() {
		return new LockScreenThemeManager(app).getCurrentApplyThemeName();
	}

	private static void answer(int buttonId) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(buttonId).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** Lets the activity's worker thread finish and its UI work run. */
	private static void waitFor(Condition condition) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.met() && System.currentTimeMillis() < end) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		ShadowLooper.idleMainLooper();
		assertTrue(condition.met());
	}

	private interface Condition {
		boolean met();
	}

	@Test
	public void listsBaseAndInstalledThemesAppliesOneAndPreviewsIt() throws Exception {
		install("mytheme", "My theme", "UNLOCK_TEXT_COLOR=#FF123456\nHOUR_SHOW=true\n");
		// the lock screen's menu is the way to the storage
		lock.findViewById(R.id.btn_lock_menu).performClick();
		lock.findViewById(R.id.btn_lock_theme).performClick();
		Intent open = shadowOf(app).getNextStartedActivity();
		assertEquals(ChargeLockThemeStorageActivity.class.getName(), open.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(ChargeLockThemeStorageActivity.class, open).setup().get();

		assertEquals(3, ((ViewGroup) item(activity, R.id.lay_base_theme, 0, 0).getParent()).getChildCount());
		assertEquals(View.VISIBLE, item(activity, R.id.lay_base_theme, 0, 0).findViewById(R.id.txt_applying).getVisibility());
		View mine = item(activity, R.id.lay_theme_list, 0, 0);
		assertEquals("My theme", title(mine));
		assertNotNull(((ImageView) mine.findViewById(R.id.iv_image_item)).getDrawable());

		mine.findViewById(R.id.iv_image_item).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("mytheme", applied());
		assertEquals(View.VISIBLE, mine.findViewById(R.id.txt_applying).getVisibility());
		assertEquals(View.INVISIBLE, item(activity, R.id.lay_base_theme, 0, 0).findViewById(R.id.txt_applying).getVisibility());
		// the running lock screen redraws with the theme
		assertEquals(0xFF123456, ((TextView) lock.findViewById(R.id.tv_unlock)).getCurrentTextColor());

		// "preview?" yes: the lock screen shows, charging or not
		charger(0);
		answer(R.id.txt_ok_btn);
		Intent preview = shadowOf(app).getNextStartedService();
		assertEquals(ScreenLockService.RECEIVER_START_FROM_CHARGE_LOCK_PREVIEW, preview.getAction());
		service.withIntent(preview).startCommand(0, 2);
		ShadowLooper.idleMainLooper();
		assertEquals(View.VISIBLE, lock.getVisibility());
	}

	@Test
	public void downloadsTheTwoExtraBaseThemesFromTheServerAndAppliesThem() throws Exception {
		final LockScreenThemeManager manager = new LockScreenThemeManager(app);
		final Activity activity = Robolectric.buildActivity(ChargeLockThemeStorageActivity.class).setup().get();
		final View second = item(activity, R.id.lay_base_theme, 0, 1);
		final View third = item(activity, R.id.lay_base_theme, 0, 2);
		assertEquals(View.VISIBLE, second.findViewById(R.id.iv_item_dummy).getVisibility());

		second.findViewById(R.id.iv_image_item).performClick();
		waitFor(new Condition() {
			public boolean met() {
				return ".temp2".equals(applied());
			}
		});
		assertTrue(manager.isSub1ChargeThemeExist());
		assertEquals("Purple night", manager.getThemeTitle(".temp2"));
		assertFalse(new File(LockScreenThemeManager.DOWNLOAD_BASE_THEME_TEMP_PATH).exists());
		assertEquals(View.GONE, second.findViewById(R.id.iv_item_dummy).getVisibility());
		assertEquals(View.VISIBLE, second.findViewById(R.id.txt_applying).getVisibility());
		// the running lock screen redraws with it: a 24-hour clock without am/pm
		assertEquals(View.GONE, lock.findViewById(R.id.tv_clock_ampm).getVisibility());
		answer(R.id.txt_cancel_btn);

		third.findViewById(R.id.iv_image_item).performClick();
		waitFor(new Condition() {
			public boolean met() {
				return ".temp3".equals(applied());
			}
		});
		assertEquals("Ocean", manager.getThemeTitle(".temp3"));
		assertEquals(View.VISIBLE, lock.findViewById(R.id.iv_clock_bg).getVisibility());
		assertEquals(View.INVISIBLE, second.findViewById(R.id.txt_applying).getVisibility());
	}

	@Test
	public void deletesTheSelectedThemesAndTheLockFallsBackToTheDefault() throws Exception {
		install("a", "A", "UNLOCK_TEXT_COLOR=#FF123456\n");
		install("b", "B", "UNLOCK_TEXT_COLOR=#FF654321\n");
		final Activity activity = Robolectric.buildActivity(ChargeLockThemeStorageActivity.class).setup().get();
		View a = item(activity, R.id.lay_theme_list, 0, 0);
		assertEquals("A", title(a));
		a.findViewById(R.id.iv_image_item).performClick();
		ShadowLooper.idleMainLooper();
		answer(R.id.txt_cancel_btn);
		assertEquals(0xFF123456, ((TextView) lock.findViewById(R.id.tv_unlock)).getCurrentTextColor());

		activity.findViewById(R.id.btn_storage).performClick();
		a.findViewById(R.id.iv_image_item).performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.iv_selected).getVisibility());
		activity.findViewById(R.id.btn_delete).performClick();
		waitFor(new Condition() {
			public boolean met() {
				ViewGroup list = (ViewGroup) activity.findViewById(R.id.lay_theme_list);
				return list.getChildCount() == 1 && "B".equals(title(item(activity, R.id.lay_theme_list, 0, 0)))
						&& item(activity, R.id.lay_theme_list, 0, 1).getVisibility() == View.INVISIBLE;
			}
		});
		assertFalse(new File(app.getFilesDir(), "chargelock/a").exists());
		assertTrue(new File(app.getFilesDir(), "chargelock/b").exists());
		assertEquals(".temp", applied());
		assertEquals(0xFFFFFFFF, ((TextView) lock.findViewById(R.id.tv_unlock)).getCurrentTextColor());
	}
}
