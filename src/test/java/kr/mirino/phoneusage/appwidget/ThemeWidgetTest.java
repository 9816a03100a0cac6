package kr.mirino.phoneusage.appwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Spinner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Comparator;
import java.util.stream.Stream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowLooper;

import kr.mirino.phoneusage.TestPhone;
import kr.mirino.phoneusage.MirinoWidgetDrawer;
import kr.mirino.phoneusage.Pref;
import kr.mirino.phoneusage.R;
import kr.mirino.phoneusage.ThemeManager;
import kr.mirino.phoneusage.UsageManager;
import kr.mirino.phoneusage.planadapter.PlanAdapter;
import kr.mirino.phoneusage.planadapter.SKT_LTE_TING;
import kr.mirino.phoneusage.planadapter.UMOBI_YOUTH;

/**
 * Theme widgets: configured, then drawn from the applied widget theme (theme.ini and its images) with the usage figures.
 * Native graphics, as on the phone: the widget's bitmap holds the theme's images and bars; the text tests use the legacy
 * mode, whose canvas keeps the text drawn.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemeWidgetTest {

	private Context context;
	private AppWidgetManager manager;

	public static void deleteThemeRoot() throws Exception {
		Path root = new File(ThemeManager.DEFAULT_THEME_PATH).toPath();
		if (Files.exists(root)) {
			try (Stream<Path> all = Files.walk(root)) {
				all.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
			}
		}
	}

	/** A theme put into the theme folder from outside the app: the base theme's images with its own theme.ini lines. */
	public static File installTheme(Context context, String name, String... iniLines) throws Exception {
		new ThemeManager(context).checkAndCopyDefaulTheme();
		Path base = new File(ThemeManager.DEFAULT_THEME_PATH, "base").toPath();
		Path theme = new File(ThemeManager.DEFAULT_THEME_PATH, name).toPath();
		try (Stream<Path> all = Files.walk(base)) {
			for (Path p : (Iterable<Path>) all::iterator) {
				Path target = theme.resolve(base.relativize(p).toString());
				if (Files.isDirectory(p)) {
					Files.createDirectories(target);
				} else {
					Files.copy(p, target, StandardCopyOption.REPLACE_EXISTING);
				}
			}
		}
		// later keys win when the ini is read
		try (FileOutputStream out = new FileOutputStream(theme.resolve("theme.ini").toFile(), true)) {
			out.write(("\nTITLE=" + name + "\n" + String.join("\n", iniLines) + "\n").getBytes("UTF-8"));
		}
		return theme.toFile();
	}

	@Before
	public void setUp() throws Exception {
		context = TestPhone.setUp(new SKT_LTE_TING(SKT_LTE_TING.TING_34));
		manager = AppWidgetManager.getInstance(context);
		deleteThemeRoot();
	}

	private int place(Class<?> provider, int id) {
		ComponentName cn = new ComponentName(context, provider);
		AppWidgetProviderInfo info = new AppWidgetProviderInfo();
		info.provider = cn;
		info.initialLayout = R.layout.widget_loading;
		ShadowAppWidgetManager shadow = shadowOf(manager);
		shadow.addInstalledProvider(info);
		shadow.bindAppWidgetId(id, cn);
		return id;
	}

	private ThemeUsageAppWidgetconfigureActivity configure(int id) {
		Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
		ThemeUsageAppWidgetconfigureActivity activity = Robolectric.buildActivity(ThemeUsageAppWidgetconfigureActivity.class, intent).setup().get();
		ShadowLooper.idleMainLooper();
		return activity;
	}

	public static Bitmap widgetImage(AppWidgetManager manager, int id) {
		ImageView image = (ImageView) shadowOf(manager).getViewFor(id).findViewById(R.id.sub1_img_00);
		return ((BitmapDrawable) image.getDrawable()).getBitmap();
	}

	/** A corner pixel of a base theme image in the app's assets. */
	private int basePixel(String file) throws Exception {
		return BitmapFactory.decodeStream(context.getAssets().open("base/" + file)).getPixel(2, 2);
	}

	@Test
	public void themeWidgetIsConfiguredAndDrawnFromTheAppliedThemeWithTheUsage() throws Exception {
		int id = place(ThemeUsageAppwidgetProvider31.class, 31);
		ThemeUsageAppWidgetconfigureActivity activity = configure(id);

		// a ting plan gets the ring row next to data, call and message; data is shown as "remained %"
		CheckBox ring = (CheckBox) activity.getWindow().getDecorView().findViewWithTag("ring");
		assertTrue(ring.isChecked());
		((Spinner) activity.getWindow().getDecorView().findViewWithTag("spinner_d")).setSelection(3);
		ShadowLooper.idleMainLooper();
		activity.findViewById(R.id.botton1).performClick();

		assertEquals(2, ((Integer) Pref.load(context, "pref_int_widget_theme_Type_3_1_" + id)).intValue());
		assertEquals(3, ((Integer) Pref.load(context, "pref_int_widget_theme_data_value_3_1_" + id)).intValue());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals(id, shadowOf(activity).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));

		// the widget is drawn at once from the base theme (copied from the app's assets): its background and, in the
		// four-item layout, the ring icon (RING_ICON_POSITION_3_1_2 379,16) show
		Bitmap image = widgetImage(manager, id);
		assertEquals(basePixel("3_1_4/bg.png"), image.getPixel(2, 2));
		assertEquals(basePixel("3_1_4/icon_ring.png"), image.getPixel(379 + 2, 16 + 2));
		// data bar: nothing used yet, so 100 % remains: the fill (ini colour) reaches the right end of PROGRESS_BAR_IN_RECT
		// (18,88 + 1,1..96,11, right edge excluded); call is shown as "used": no fill
		assertEquals(Color.parseColor("#4CAF50"), image.getPixel(18 + 95, 88 + 1));
		assertNotEquals(Color.parseColor("#2196F3"), image.getPixel(139 + 1, 88 + 1));
	}

	@Test
	public void oneByOneWidgetShowsTheOneItemChosen() throws Exception {
		int id = place(ThemeUsageAppwidgetProvider11.class, 11);
		ThemeUsageAppWidgetconfigureActivity activity = configure(id);

		// the three rows act as one choice
		CheckBox call = (CheckBox) activity.getWindow().getDecorView().findViewWithTag("call");
		call.performClick();
		assertTrue(call.isChecked());
		assertTrue(!((CheckBox) activity.getWindow().getDecorView().findViewWithTag("data")).isChecked());
		activity.findViewById(R.id.botton1).performClick();

		assertEquals("call", Pref.load(context, "pref_str_widget_theme_type_1_" + id));
		// the call icon (ICON_POSITION_1_1 36,10) shows
		assertEquals(basePixel("1_1/icon_call.png"), widgetImage(manager, id).getPixel(36 + 2, 10 + 2));
	}

	private ShadowCanvas draw1x1(String... iniLines) throws Exception {
		deleteThemeRoot();
		installTheme(context, "plain", iniLines);
		Pref.save(context, "pref_str_apply_theme_name", "plain");
		Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
		MirinoWidgetDrawer.makeWidgetImage1_1(context, canvas, 1, "data", 2);
		return shadowOf(canvas);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.LEGACY)
	public void leftAndRightAlignedTextStaysInTheThemesTextRect() throws Exception {
		ShadowCanvas left = draw1x1("ALIGN_TEXT_1_1=left", "FONT_POSITION_1_1=20,40,80,60");
		assertEquals("0 %", left.getDrawnTextEvent(0).text);
		assertEquals(20f, left.getDrawnTextEvent(0).x, 0.01f);

		ShadowCanvas right = draw1x1("ALIGN_TEXT_1_1=right", "FONT_POSITION_1_1=20,40,80,60");
		Paint paint = new Paint();
		paint.setTextSize(16);
		Rect bounds = new Rect();
		paint.getTextBounds("0 %", 0, 3, bounds);
		assertEquals(80f - bounds.width(), right.getDrawnTextEvent(0).x, 0.01f);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.LEGACY)
	public void ringItemOfAWonPlanShowsTheWonLeft() throws Exception {
		UMOBI_YOUTH plan = new UMOBI_YOUTH(UMOBI_YOUTH.TYPE_LTE34);
		plan.saveSetting(context);
		PlanAdapter.setNewAdapter(context, plan);
		UsageManager.clear();
		new ThemeManager(context).checkAndCopyDefaulTheme();

		Canvas canvas = new Canvas(Bitmap.createBitmap(493, 120, Bitmap.Config.ARGB_8888));
		MirinoWidgetDrawer.makeWidgetImage3_1(context, canvas, 1, 2, new int[] {0, 0, 0, 1});
		// the ring item is drawn first
		assertEquals("34000원", shadowOf(canvas).getDrawnTextEvent(0).text);
	}
}
