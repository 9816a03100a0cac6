package kr.mirino.phoneusage.appwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.app.Activity;
import android.appwidget.AppWidgetHostView;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowTrafficStats;

import kr.mirino.phoneusage.TestPhone;
import kr.mirino.phoneusage.Cons;
import kr.mirino.phoneusage.R;
import kr.mirino.phoneusage.UsageManager;
import kr.mirino.phoneusage.activity.FragmentSupportActivity;
import kr.mirino.phoneusage.planadapter.KT_LTE;
import kr.mirino.phoneusage.planadapter.PlanAdapter;
import kr.mirino.phoneusage.planadapter.SKT_LTE_TING;
import kr.mirino.phoneusage.service.DataUpdateReceiver;

/** The usage widgets: placed on the home screen, drawn from the plan's usage in their own theme and items, configured. */
@RunWith(RobolectricTestRunner.class)
public class UsageWidgetTest {

	private static final long MB = 1024 * 1024;

	private Context context;
	private AppWidgetManager manager;
	private int nextId = 100;

	@Before
	public void setUp() {
		context = TestPhone.setUp(new KT_LTE(KT_LTE.LTE620));
		manager = AppWidgetManager.getInstance(context);
	}

	/** The launcher's part: the provider is installed (from the manifest) and a widget of it is bound to a new id. */
	private int place(Class<?> provider) {
		ComponentName cn = new ComponentName(context, provider);
		AppWidgetProviderInfo info = new AppWidgetProviderInfo();
		info.provider = cn;
		info.initialLayout = R.layout.widget_loading;
		ShadowAppWidgetManager shadow = shadowOf(manager);
		shadow.addInstalledProvider(info);
		int id = nextId++;
		shadow.bindAppWidgetId(id, cn);
		return id;
	}

	private void choose(int id, int theme, String content, String contentType) {
		Cons.getWidgetSharedPreferences(context).edit().putInt(id + "_theme", theme).putString(id + "_content", content).putString(id + "_content_type", contentType).commit();
	}

	private void launcherUpdate(Class<?> provider, int id) {
		context.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(new ComponentName(context, provider)).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {id}));
		ShadowLooper.idleMainLooper();
	}

	private String text(int id, int viewId) {
		return ((TextView) shadowOf(manager).getViewFor(id).findViewById(viewId)).getText().toString();
	}

	private void dataUsed(long rx) {
		ShadowTrafficStats.setMobileRxBytes((int) rx);
		ShadowTrafficStats.setMobileTxBytes(0);
		ShadowTrafficStats.setTotalRxBytes((int) rx);
		ShadowTrafficStats.setTotalTxBytes(0);
		UsageManager.clear(); // updates come minutes apart; UsageManager keeps its figures for three seconds
		new DataUpdateReceiver().onReceive(context, new Intent(DataUpdateReceiver.ACTION_REQUEST_UPDATE).putExtra("clear_cache", true));
		ShadowLooper.idleMainLooper();
	}

	private void assertTapOpensTheApp(int id, int viewId) {
		shadowOf(manager).getViewFor(id).findViewById(viewId).performClick();
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull(started);
		assertEquals(FragmentSupportActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("widget", started.getAction());
	}

	@Test
	public void usageWidgetsShowTheirItemsAndFollowUsageUpdates() {
		int w11 = place(UsageAppWidgetProvider11.class);
		int w21 = place(UsageAppWidgetProvider21.class);
		int w41 = place(UsageAppWidgetProvider.class);
		int w31 = place(UsageAppWidgetProvider31.class);
		choose(w11, 103, "dc", "01");
		choose(w21, 202, "m", "0");
		choose(w41, 3, "d", "2");

		launcherUpdate(UsageAppWidgetProvider11.class, w11);
		launcherUpdate(UsageAppWidgetProvider21.class, w21);
		launcherUpdate(UsageAppWidgetProvider.class, w41);
		launcherUpdate(UsageAppWidgetProvider31.class, w31);

		// theme 103 is the white 1x1 layout
		assertEquals(0xFFFFFFFF, ((ColorDrawable) shadowOf(manager).getViewFor(w11).findViewById(R.id.frame).getBackground()).getColor());
		UsageManager.Usage call = UsageManager.getInstance(context).getCallMonthUsage(null);
		assertEquals(call.getLeftString(), text(w11, R.id.tx2));
		assertEquals("", text(w11, R.id.tx3));
		assertEquals(UsageManager.getInstance(context).getMessageMonthUsage(null).getUsedString(), text(w21, R.id.tx1));
		assertEquals("0 %", text(w41, R.id.noti_id_percent_1_text));

		// the app's usage update (REQUEST_UPDATE) sends UPDATE_WIDGET, and every widget redraws with the new figures
		dataUsed(10 * MB);
		dataUsed(15 * MB);
		UsageManager.Usage data = UsageManager.getInstance(context).getDataMonthUsage(null);
		assertEquals(5 * MB, data.used);
		assertEquals(data.getUsedString(), text(w11, R.id.tx1));
		assertEquals(data.getUsedString(), text(w31, R.id.noti_id_percent_1_text));
		assertEquals((int) (data.percent * 100) + " %", text(w41, R.id.noti_id_percent_1_text));

		assertTapOpensTheApp(w11, R.id.frame);
		assertTapOpensTheApp(w21, R.id.frame);
		assertTapOpensTheApp(w41, R.id.bodyFrame);
		assertTapOpensTheApp(w31, R.id.bodyFrame);
	}

	private UsageAppWidgetConfigureActivity configure(int id) {
		Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
		UsageAppWidgetConfigureActivity activity = Robolectric.buildActivity(UsageAppWidgetConfigureActivity.class, intent).setup().get();
		ShadowLooper.idleMainLooper();
		return activity;
	}

	/** Depth-first search; it also enters AppWidgetHostViews, which findViewWithTag skips (they are root namespaces). */
	private static View find(View root, java.util.function.Predicate<View> match) {
		if (match.test(root)) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = find(((ViewGroup) root).getChildAt(i), match);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static View findText(View root, String text) {
		return find(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
	}

	private static View findTag(View root, Object tag) {
		return find(root, v -> tag.equals(v.getTag()));
	}

	private static AppWidgetHostView preview(Activity activity) {
		return (AppWidgetHostView) find(activity.getWindow().getDecorView(), v -> v instanceof AppWidgetHostView);
	}

	@Test
	public void configuringAUsageWidgetStoresItemsModeAndThemeAndRedrawsIt() {
		int id = place(UsageAppWidgetProvider21.class);
		UsageAppWidgetConfigureActivity activity = configure(id);
		View screen = activity.getWindow().getDecorView();
		UsageManager.Usage data = UsageManager.getInstance(context).getDataMonthUsage(null);

		// untick calls, show data as "remained"; the preview follows at once
		screen.findViewWithTag("check_c").performClick();
		((Spinner) screen.findViewWithTag("spinner_d")).setSelection(1);
		ShadowLooper.idleMainLooper();
		assertEquals(data.getLeftString(), ((TextView) preview(activity).findViewById(R.id.tx1)).getText().toString());

		// the theme dialog offers the 2x1 themes 201-204 as live previews; tapping one picks it
		findText(screen, context.getString(R.string.widget_theme_button)).performClick();
		ShadowLooper.idleMainLooper();
		DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog");
		for (int theme = 201; theme <= 204; theme++) {
			assertNotNull(findTag(dialog.getView(), theme));
		}
		findTag(dialog.getView(), 203).performClick();
		ShadowLooper.idleMainLooper();

		activity.findViewById(R.id.dialog_ok).performClick();

		SharedPreferences widget = Cons.getWidgetSharedPreferences(context);
		assertEquals(203, widget.getInt(id + "_theme", 0));
		assertEquals("dm", widget.getString(id + "_content", null));
		assertEquals("10", widget.getString(id + "_content_type", null));
		assertEquals(data.getLeftString(), text(id, R.id.tx1));
		assertEquals(UsageManager.getInstance(context).getMessageMonthUsage(null).getUsedString(), text(id, R.id.tx2));
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals(id, shadowOf(activity).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void itemChoiceFollowsPlanAndPhoneAndStopsAtFourItems() {
		SKT_LTE_TING plan = new SKT_LTE_TING(SKT_LTE_TING.TING_34);
		plan.saveSetting(context);
		PlanAdapter.setNewAdapter(context, plan);
		// a WiBro phone is marked in the app's "pref" file
		Cons.getSharedPreferences(context).edit().putBoolean("wibro", true).commit();
		UsageAppWidgetConfigureActivity activity = configure(place(UsageAppWidgetProvider.class));
		View screen = activity.getWindow().getDecorView();

		CheckBox ting = (CheckBox) screen.findViewWithTag("check_t");
		CheckBox wibro = (CheckBox) screen.findViewWithTag("check_w");
		assertTrue(((CheckBox) screen.findViewWithTag("check_d")).isChecked());
		assertTrue(((CheckBox) screen.findViewWithTag("check_c")).isChecked());
		assertTrue(((CheckBox) screen.findViewWithTag("check_m")).isChecked());

		ting.performClick();
		assertTrue(ting.isChecked());
		wibro.performClick();
		assertFalse(wibro.isChecked());
		assertEquals(context.getString(R.string.widget_max_items), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void themeDialogSurvivesARotation() {
		Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, place(UsageAppWidgetProvider21.class));
		org.robolectric.android.controller.ActivityController<UsageAppWidgetConfigureActivity> controller = Robolectric.buildActivity(UsageAppWidgetConfigureActivity.class, intent).setup();
		findText(controller.get().getWindow().getDecorView(), context.getString(R.string.widget_theme_button)).performClick();
		ShadowLooper.idleMainLooper();

		controller.recreate();
		ShadowLooper.idleMainLooper();
		UsageAppWidgetConfigureActivity activity = controller.get();
		DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog");
		findTag(dialog.getView(), 203).performClick();
		ShadowLooper.idleMainLooper();
		activity.findViewById(R.id.dialog_ok).performClick();
		assertEquals(203, Cons.getWidgetSharedPreferences(context).getInt(activity.getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0) + "_theme", 0));
	}
}
