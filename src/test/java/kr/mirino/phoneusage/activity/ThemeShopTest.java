package kr.mirino.phoneusage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import com.telredex.app.pts.adapter.ThemeAdapter;
import com.telredex.app.pts.adapter.ThemeStorageAdapter;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import kr.mirino.phoneusage.TestPhone;
import kr.mirino.phoneusage.Pref;
import kr.mirino.phoneusage.R;
import kr.mirino.phoneusage.ThemeManager;
import kr.mirino.phoneusage.appwidget.SharedCopyBitmapShadow;
import kr.mirino.phoneusage.appwidget.ThemeUsageAppwidgetProvider11;
import kr.mirino.phoneusage.appwidget.ThemeWidgetTest;
import kr.mirino.phoneusage.planadapter.KT_LTE;
import stubs.server.LocalServer;

/** The theme shop: server lists of themes with links to the theme app, and the storage of installed widget themes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(shadows = SharedCopyBitmapShadow.class)
public class ThemeShopTest {

	private Context context;

	@BeforeClass
	public static void server() throws Exception {
		LocalServer.start();
	}

	@Before
	public void setUp() throws Exception {
		context = TestPhone.setUp(new KT_LTE(KT_LTE.LTE620));
		ThemeWidgetTest.deleteThemeRoot();
	}

	private static List<View> findAll(View root, Predicate<View> match, List<View> found) {
		if (match.test(root)) {
			found.add(root);
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				findAll(((ViewGroup) root).getChildAt(i), match, found);
			}
		}
		return found;
	}

	private static List<GridView> grids(ThemeActivity activity, Class<?> adapter) {
		List<GridView> grids = new ArrayList<GridView>();
		for (View v : findAll(activity.getWindow().getDecorView(), v -> v instanceof GridView && adapter.isInstance(((GridView) v).getAdapter()), new ArrayList<View>())) {
			grids.add((GridView) v);
		}
		return grids;
	}

	/** The lists load on worker threads (AsyncTask, the base-theme copy); waits for them, bounded. */
	private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		assertTrue(done.getAsBoolean());
	}

	private static String title(GridView grid, int position) {
		return ((TextView) grid.getAdapter().getView(position, null, grid).findViewById(R.id.theme_name)).getText().toString();
	}

	private static List<String> titles(GridView grid) {
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			titles.add(title(grid, i));
		}
		return titles;
	}

	/** An installed app whose activity takes VIEW links of this scheme. */
	private void installApp(String pkg, String scheme) {
		ComponentName cn = new ComponentName(pkg, pkg + ".LinkActivity");
		shadowOf(context.getPackageManager()).addActivityIfNotPresent(cn);
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataScheme(scheme);
		shadowOf(context.getPackageManager()).addIntentFilterForActivity(cn, filter);
	}

	private ThemeActivity openShop() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		ThemeActivity activity = Robolectric.buildActivity(ThemeActivity.class).setup().get();
		waitFor(() -> grids(activity, ThemeAdapter.class).size() == 2
				&& grids(activity, ThemeAdapter.class).get(0).getAdapter().getCount() > 0
				&& grids(activity, ThemeAdapter.class).get(1).getAdapter().getCount() > 0);
		return activity;
	}

	private static GridView gridStartingWith(ThemeActivity activity, String firstTitle) {
		for (GridView grid : grids(activity, ThemeAdapter.class)) {
			if (firstTitle.equals(title(grid, 0))) {
				return grid;
			}
		}
		return null;
	}

	@Test
	public void shopListsRecentAndPopularThemesFromTheThemeServerAndOpensTheThemeApp() throws Exception {
		installApp("com.telredex.app.pts.a", "pts");
		ThemeActivity activity = openShop();

		// newest first, and most downloaded first (the server's catalogue)
		GridView recent = gridStartingWith(activity, "Winter Snow");
		GridView popular = gridStartingWith(activity, "Simple Mono");
		assertEquals(Arrays.asList("Winter Snow", "Autumn Leaves", "Simple Mono", "Ocean Blue", "Spring Blossom", "Night Sky"), titles(recent));
		assertEquals(Arrays.asList("Simple Mono", "Spring Blossom", "Night Sky", "Autumn Leaves", "Ocean Blue", "Winter Snow"), titles(popular));

		popular.getAdapter().getView(1, null, popular).findViewById(R.id.theme_thumb).performClick();
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("pts://detail?serverType=mirino&themeId=102", started.getDataString());
	}

	@Test
	public void withoutTheThemeAppATapOpensItsMarketPage() throws Exception {
		installApp("com.android.vending", "market");
		ThemeActivity activity = openShop();

		GridView recent = gridStartingWith(activity, "Winter Snow");
		recent.getAdapter().getView(0, null, recent).findViewById(R.id.theme_thumb).performClick();
		assertEquals(context.getString(R.string.pts_version_check_ment), ShadowToast.getTextOfLatestToast());
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("market://details?id=com.telredex.app.pts.a", started.getDataString());
	}

	private int placeThemeWidget() {
		AppWidgetManager manager = AppWidgetManager.getInstance(context);
		ComponentName cn = new ComponentName(context, ThemeUsageAppwidgetProvider11.class);
		AppWidgetProviderInfo info = new AppWidgetProviderInfo();
		info.provider = cn;
		info.initialLayout = R.layout.widget_loading;
		shadowOf(manager).addInstalledProvider(info);
		shadowOf(manager).bindAppWidgetId(7, cn);
		context.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(cn).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {7}));
		ShadowLooper.idleMainLooper();
		return 7;
	}

	private static View row(GridView storage, int position) {
		return storage.getAdapter().getView(position, null, storage);
	}

	@Test
	public void storageAppliesAndDeletesInstalledThemes() throws Exception {
		ThemeActivity activity = openShop();
		// the shop copies the base theme from the app's assets into the theme folder
		waitFor(() -> new File(ThemeManager.DEFAULT_THEME_PATH, "base/theme.ini").exists());
		int widget = placeThemeWidget();
		AppWidgetManager manager = AppWidgetManager.getInstance(context);
		assertTrue(shadowOf(ThemeWidgetTest.widgetImage(manager, widget)).getDescription().contains("base/1_1/"));

		// a theme put into the theme folder from outside shows when the storage tab is opened
		File mono = ThemeWidgetTest.installTheme(context, "mono");
		View tabTitle = findAll(activity.getWindow().getDecorView(), v -> v instanceof TextView && context.getString(R.string.download_theme).equals(((TextView) v).getText().toString()), new ArrayList<View>()).get(0);
		((View) tabTitle.getParent()).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		GridView storage = grids(activity, ThemeStorageAdapter.class).get(0);
		Adapter themes = storage.getAdapter();
		assertEquals(2, themes.getCount());
		assertEquals(View.GONE, row(storage, 0).findViewById(R.id.theme_storage_delete).getVisibility());
		assertEquals("mono", ((TextView) row(storage, 1).findViewById(R.id.title)).getText().toString());

		// apply: stored, the notification and the widgets are drawn from it
		row(storage, 1).findViewById(R.id.theme_storage_apply).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("mono", Pref.load(context, "pref_str_apply_theme_name"));
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(R.layout.notification, shadowOf(nm).getNotification(1234).contentView.getLayoutId());
		assertTrue(shadowOf(ThemeWidgetTest.widgetImage(manager, widget)).getDescription().contains("mono/1_1/"));

		// the theme in use cannot be deleted
		row(storage, 1).findViewById(R.id.theme_storage_delete).performClick();
		assertEquals(context.getString(R.string.theme_storage_apply_warn), ShadowToast.getTextOfLatestToast());
		assertTrue(mono.exists());

		// back to the base theme, then the other one can go
		row(storage, 0).findViewById(R.id.theme_storage_apply).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("base", Pref.load(context, "pref_str_apply_theme_name"));
		assertTrue(shadowOf(ThemeWidgetTest.widgetImage(manager, widget)).getDescription().contains("base/1_1/"));
		row(storage, 1).findViewById(R.id.theme_storage_delete).performClick();
		assertFalse(mono.exists());
		assertEquals(1, themes.getCount());
	}
}
