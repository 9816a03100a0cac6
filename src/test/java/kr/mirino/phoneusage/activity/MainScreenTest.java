package kr.mirino.phoneusage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.CallLog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowTrafficStats;

import kr.mirino.phoneusage.Cons;
import kr.mirino.phoneusage.R;
import kr.mirino.phoneusage.TestPhone;
import kr.mirino.phoneusage.activity.ui.fragment.MainFragment;
import kr.mirino.phoneusage.activity.ui.fragment.SettingsFragment;
import kr.mirino.phoneusage.activity.ui.fragment.SubFragment;
import kr.mirino.phoneusage.activity.ui.fragment.UsageFragment;
import kr.mirino.phoneusage.activity.ui.fragment.dialog.AdjustPhonePlanDialogFragment;
import kr.mirino.phoneusage.activity.ui.fragment.dialog.AdjustUsageDialogFragment;
import kr.mirino.phoneusage.activity.ui.fragment.dialog.ExceptionDialogFragment;
import kr.mirino.phoneusage.activity.ui.fragment.dialog.ExceptiondataUsageDialogFragment;
import kr.mirino.phoneusage.activity.ui.fragment.dialog.LocaleDialogFragment;
import kr.mirino.phoneusage.activity.ui.fragment.dialog.MirinoWarningDialogFragment;
import kr.mirino.phoneusage.agreement.AgreementBrowserActivity;
import kr.mirino.phoneusage.datastore.DataStoreActivity;
import kr.mirino.phoneusage.planadapter.GeneticPlanAdapter;
import kr.mirino.phoneusage.planadapter.PlanAdapter;
import kr.mirino.phoneusage.wifi.WifiNotiActivity;

/** The main screen of a set-up phone: overview, usage pages, settings, action bar, drawer and back. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends MainScreenTestBase {

	private static final long MB = 1024 * 1024;

	private static void mobileBytes(long bytes) {
		ShadowTrafficStats.setMobileRxBytes((int) bytes);
		ShadowTrafficStats.setMobileTxBytes(0);
		ShadowTrafficStats.setTotalRxBytes((int) bytes);
		ShadowTrafficStats.setTotalTxBytes(0);
	}

	/** The screen as the user finds it: started, and its first update (1 s after resume) done. */
	private ActivityController<FragmentSupportActivity> started() {
		ActivityController<FragmentSupportActivity> controller = mainScreen();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		return controller;
	}

	private static Fragment page(FragmentSupportActivity activity) {
		return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_master);
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString().trim();
	}

	/** The phone used 300 MB since the last update; the receiver's DATA_UPDATED refreshes the overview. */
	@Test
	public void overviewShowsTheMonthsDataWithTheResetDayAndThePlanAndFollowsDataUpdated() throws Exception {
		mobileBytes(10 * MB);
		FragmentSupportActivity activity = started().get();
		View overview = activity.findViewById(R.id.main_contents);
		assertEquals("0", text(overview, R.id.used).split(" ")[0]);

		mobileBytes(310 * MB);
		Thread.sleep(600); // the overview takes one refresh per half second
		activity.sendBroadcast(new Intent("demo.galmoori.datausage.action.REQUEST_UPDATE"));
		ShadowLooper.idleMainLooper();

		overview = activity.findViewById(R.id.main_contents);
		assertEquals("300 MB", text(overview, R.id.used).replaceAll("\\s+", " "));
		assertEquals("5844 MB", text(overview, R.id.left).replaceAll("\\s+", " "));
		GeneticPlanAdapter plan = PlanAdapter.getAdapter(context);
		List<String> texts = new ArrayList<String>();
		collect(overview, texts);
		assertTrue(texts.toString(), texts.contains(plan.getResetRemainString(activity)));
		assertTrue(texts.toString(), texts.contains(plan.toString()));
	}

	private static void collect(View v, List<String> texts) {
		if (v instanceof TextView) {
			texts.add(((TextView) v).getText().toString());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), texts);
			}
		}
	}

	private static List<String> monthLabels(View graph) {
		ViewGroup labels = (ViewGroup) ((ViewGroup) graph).getChildAt(2);
		List<String> months = new ArrayList<String>();
		for (int i = 1; i <= 5; i++) {
			months.add(((TextView) labels.getChildAt(i)).getText().toString());
		}
		return months;
	}

	/** Five month bars, oldest first, each one month after the one before. */
	private static void assertConsecutiveMonths(List<String> labels) {
		List<String> year = new ArrayList<String>();
		for (int m = 0; m < 12; m++) {
			year.add(DateUtils.getMonthString(m, DateUtils.LENGTH_SHORT));
		}
		for (int i = 1; i < labels.size(); i++) {
			assertEquals(labels.toString(), (year.indexOf(labels.get(i - 1)) + 1) % 12, year.indexOf(labels.get(i)));
		}
	}

	@Test
	public void usagePagesShowTodayAndThisMonthFromTheProviders() throws Exception {
		// a reset day late in the month: the billing month mostly began in the calendar month before
		GeneticPlanAdapter plan = PlanAdapter.getAdapter(context);
		plan.resetDate = 31;
		plan.saveSetting(context);
		ContentValues call = new ContentValues();
		call.put(CallLog.Calls.NUMBER, "01012345678");
		call.put(CallLog.Calls.TYPE, CallLog.Calls.OUTGOING_TYPE);
		call.put(CallLog.Calls.DATE, TestPhone.earlierToday(120000));
		call.put(CallLog.Calls.DURATION, 180);
		context.getContentResolver().insert(CallLog.Calls.CONTENT_URI, call);
		for (int type : new int[] {2, 2, 1}) {
			ContentValues sms = new ContentValues();
			sms.put("address", "01011112222");
			sms.put("type", type);
			sms.put("body", "hello");
			sms.put("date", TestPhone.earlierToday(60000));
			context.getContentResolver().insert(Uri.parse("content://sms"), sms);
		}
		mobileBytes(10 * MB);
		FragmentSupportActivity activity = started().get();
		mobileBytes(52 * MB);
		activity.sendBroadcast(new Intent("demo.galmoori.datausage.action.REQUEST_UPDATE"));
		ShadowLooper.idleMainLooper();

		// data: a tap on the overview's data item
		activity.findViewById(R.id.main_contents).findViewWithTag(R.string.gprs).performClick();
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		assertTrue(page(activity) instanceof SubFragment);
		assertEquals(context.getString(R.string.usage_data), text(activity.findViewById(R.id.actionbar), R.id.actionbar_title));
		View day = activity.findViewById(R.id.summary_day);
		assertEquals("42", text(day, R.id.value));
		assertEquals("MB", text(day, R.id.unit));
		assertEquals("42", text(activity.findViewById(R.id.summary_month), R.id.value));
		activity.findViewById(R.id.radioSecond).performClick();
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		assertConsecutiveMonths(monthLabels(activity.findViewById(R.id.bt_graph_month)));

		// calls and messages: from the drawer
		ListView drawer = (ListView) activity.findViewById(R.id.left_drawer);
		drawer.performItemClick(null, 3, 0);
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		assertEquals(context.getString(R.string.usage_call), text(activity.findViewById(R.id.actionbar), R.id.actionbar_title));
		View today = activity.findViewById(R.id.today_header_1); // outgoing
		assertEquals(context.getString(R.string.out), text(today, R.id.title));
		assertEquals("3", text(today, R.id.value));

		drawer.performItemClick(null, 4, 0);
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		assertEquals(context.getString(R.string.usage_message), text(activity.findViewById(R.id.actionbar), R.id.actionbar_title));
		View messages = activity.findViewById(R.id.item_todayMessage);
		assertEquals(context.getString(R.string.today), text(messages, R.id.title));
		assertEquals("3", text(messages, R.id.value));
		assertEquals("2", text(activity.findViewById(R.id.item_monthSend), R.id.value));
		activity.findViewById(R.id.radioSecond).performClick();
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		assertConsecutiveMonths(monthLabels(activity.findViewById(R.id.item_graphByMonth)));
	}

	/** The pager detaches a usage page and attaches it again: the layout it then inflates is the one updated. */
	@Test
	public void aReattachedUsagePageUpdatesItsNewLayout() {
		mobileBytes(10 * MB);
		FragmentSupportActivity activity = started().get();
		mobileBytes(52 * MB);
		activity.sendBroadcast(new Intent("demo.galmoori.datausage.action.REQUEST_UPDATE"));
		ShadowLooper.idleMainLooper();
		((ListView) activity.findViewById(R.id.left_drawer)).performItemClick(null, 2, 0);
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);

		ViewPager pager = ((SubFragment) page(activity)).getSubPager();
		PagerAdapter adapter = pager.getAdapter();
		pager.setAdapter(null);
		pager.setAdapter(adapter);
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		assertEquals("42", text(activity.findViewById(R.id.summary_day), R.id.value));
	}

	/** One DATA_UPDATED refreshes both usage pages, the summary and the graph. */
	@Test
	public void oneDataUpdatedRefreshesBothUsagePages() {
		mobileBytes(10 * MB);
		FragmentSupportActivity activity = started().get();
		((ListView) activity.findViewById(R.id.left_drawer)).performItemClick(null, 2, 0);
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		View bars = ((ViewGroup) activity.findViewById(R.id.bt_graph_day)).getChildAt(0);

		mobileBytes(52 * MB);
		activity.sendBroadcast(new Intent("demo.galmoori.datausage.action.REQUEST_UPDATE"));
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		assertEquals("42", text(activity.findViewById(R.id.summary_day), R.id.value));
		assertNotSame(bars, ((ViewGroup) activity.findViewById(R.id.bt_graph_day)).getChildAt(0));
	}

	/** A usage page re-created from its saved state, as the fragment manager does after a re-creation, keeps its kind and page. */
	@Test
	public void aRestoredUsagePageKeepsItsKindAndPage() {
		FragmentSupportActivity activity = started().get();
		((ListView) activity.findViewById(R.id.left_drawer)).performItemClick(null, 4, 0);
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		FragmentManager fm = activity.getSupportFragmentManager();
		Fragment graph = ((FragmentStatePagerAdapter) ((SubFragment) page(activity)).getSubPager().getAdapter()).getItem(1);

		UsageFragment restored = new UsageFragment();
		restored.setInitialSavedState(fm.saveFragmentInstanceState(graph));
		fm.beginTransaction().replace(R.id.fragment_master, restored).commitNow();
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		assertConsecutiveMonths(monthLabels(restored.getView().findViewById(R.id.item_graphByMonth)));
	}

	@Test
	public void drawerShowsThePlanAndItsItemsOpenTheUsagePagesAndSettings() {
		FragmentSupportActivity activity = started().get();
		ListView drawer = (ListView) activity.findViewById(R.id.left_drawer);
		assertEquals(PlanAdapter.getAdapter(context).toString(), text(drawer, R.id.plan_name));

		drawer.performItemClick(null, 2, 0);
		ShadowLooper.idleMainLooper();
		assertTrue(page(activity) instanceof SubFragment);
		assertEquals(context.getString(R.string.usage_data), text(activity.findViewById(R.id.actionbar), R.id.actionbar_title));

		drawer.performItemClick(null, 8, 0);
		ShadowLooper.idleMainLooper();
		assertTrue(page(activity) instanceof SettingsFragment);
	}

	@Test
	public void settingsRowsOpenTheirDialogsOrFlipTheirSettings() {
		ActivityController<FragmentSupportActivity> controller = started();
		FragmentSupportActivity activity = controller.get();
		activity.findViewById(R.id.catalog).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(page(activity) instanceof SettingsFragment);
		assertEquals(context.getString(R.string.dm_set_plan), text(activity.findViewById(R.id.actionbar), R.id.actionbar_title));
		View settings = page(activity).getView();

		Object[][] rows = {
				{R.string.settings_call_exceptions, ExceptionDialogFragment.class},
				{R.string.settings_message_exceptions, ExceptionDialogFragment.class},
				{R.string.settings_data_exceptions, ExceptiondataUsageDialogFragment.class},
				{R.string.settings_usage_warnings, MirinoWarningDialogFragment.class},
				{R.string.adjust_data_usage, AdjustUsageDialogFragment.class},
				{R.string.adjust_call_usage, AdjustUsageDialogFragment.class},
				{R.string.adjust_message_usage, AdjustUsageDialogFragment.class},
				{R.string.settings_adjust_plan, AdjustPhonePlanDialogFragment.class},
				{R.string.settings_select_plan, LocaleDialogFragment.class} };
		for (Object[] row : rows) {
			settings.findViewWithTag(row[0]).performClick();
			ShadowLooper.idleMainLooper();
			Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("dialog");
			assertEquals(context.getString((Integer) row[0]), row[1], dialog.getClass());
		}

		boolean gb = Cons.getSharedPreferences(context).getBoolean("gb_unit", false);
		settings.findViewWithTag(R.string.settings_gb_unit).performClick();
		assertEquals(!gb, Cons.getSharedPreferences(context).getBoolean("gb_unit", false));
		settings.findViewWithTag(R.string.settings_show_notification).performClick();
		assertFalse(Cons.getSharedPreferences(context).getBoolean("notification", true));

		// the terms page opens over the main screen, which stays
		settings.findViewWithTag(R.string.settings_terms).performClick();
		Intent terms = shadowOf(activity).getNextStartedActivity();
		assertEquals(AgreementBrowserActivity.class.getName(), terms.getComponent().getClassName());
		assertEquals(1, terms.getIntExtra("type", 0));
		controller.userLeaving();
		assertFalse(activity.isFinishing());
	}

	@Test
	public void actionBarButtonsOpenTheDataStoreWifiAndThemeShopOverTheMainScreenAndTheShopsNewBadgeGoes() {
		ActivityController<FragmentSupportActivity> controller = started();
		FragmentSupportActivity activity = controller.get();
		// the theme shop's "new" badge shows on the main screen's pages until the shop is opened
		activity.findViewById(R.id.catalog).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.actionbar_themeshop_new).getVisibility());
		Object[][] buttons = {
				{R.id.actionbar_datastore, DataStoreActivity.class},
				{R.id.actionbar_wifishare, WifiNotiActivity.class},
				{R.id.actionbar_themeshop, ThemeActivity.class} };
		for (Object[] button : buttons) {
			activity.findViewById((Integer) button[0]).performClick();
			Intent next = shadowOf(activity).getNextStartedActivity();
			assertEquals(((Class<?>) button[1]).getName(), next.getComponent().getClassName());
			controller.userLeaving();
			assertFalse(activity.isFinishing());
		}
		// leaving by Home closes the main screen
		controller.userLeaving();
		assertTrue(activity.isFinishing());
		activity = started().get();
		activity.findViewById(R.id.catalog).performClick();
		assertEquals(View.GONE, activity.findViewById(R.id.actionbar_themeshop_new).getVisibility());
	}

	@Test
	public void backOnASubPageReturnsToTheMainPage() {
		FragmentSupportActivity activity = started().get();
		activity.findViewById(R.id.catalog).performClick();
		ShadowLooper.idleMainLooper();
		activity.onBackPressed();
		ShadowLooper.idleMainLooper();
		assertTrue(page(activity) instanceof MainFragment);
		assertEquals(context.getString(R.string.app_name), text(activity.findViewById(R.id.actionbar), R.id.actionbar_title));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.catalog).getVisibility());

		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // a second press within 1 s is swallowed
		((ListView) activity.findViewById(R.id.left_drawer)).performItemClick(null, 4, 0);
		ShadowLooper.idleMainLooper();
		activity.onBackPressed();
		ShadowLooper.idleMainLooper();
		assertTrue(page(activity) instanceof MainFragment);
		assertFalse(activity.isFinishing());
	}

	@Test
	public void offlineBackOnTheMainPageClosesTheAppWithoutAds() {
		FragmentSupportActivity activity = started().get();
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		for (int type : new int[] {ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
			shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, NetworkInfo.State.DISCONNECTED));
		}
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
}
