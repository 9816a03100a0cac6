package kr.mirino.phoneusage.service;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Calendar;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowTrafficStats;

import kr.mirino.phoneusage.TestPhone;
import kr.mirino.phoneusage.Cons;
import kr.mirino.phoneusage.DateUtil;
import kr.mirino.phoneusage.R;
import kr.mirino.phoneusage.UsageManager;
import kr.mirino.phoneusage.UsageUtil;
import kr.mirino.phoneusage.activity.FragmentSupportActivity;
import kr.mirino.phoneusage.datausage.DataUsageProvider;
import kr.mirino.phoneusage.planadapter.GeneticPlanAdapter;
import kr.mirino.phoneusage.planadapter.KT_LTE;
import kr.mirino.phoneusage.planadapter.PlanAdapter;

/** Set-up shared by the background tests: a finished first run on a KT LTE plan (1.5 GB, 200 min, 200 messages). */
public abstract class ServiceTestBase {

	static final long MB = 1024 * 1024;
	static final int ONGOING_ID = 1234;

	Context context;

	@Before
	public void setUpPlan() {
		context = TestPhone.setUp(new KT_LTE(KT_LTE.LTE420));
		Cons.getSharedPreferences(context).edit().putBoolean("tried_to_setup_plan", true).commit();
	}

	void usePlan(GeneticPlanAdapter plan) {
		plan.saveSetting(context);
		PlanAdapter.setNewAdapter(context, plan);
		UsageManager.clear();
	}

	/** The phone's traffic counters since boot: mb received over mobile data, nothing sent. */
	static void mobileCounters(int mb) {
		ShadowTrafficStats.setMobileRxBytes((int) (mb * MB));
		ShadowTrafficStats.setTotalRxBytes((int) (mb * MB));
		ShadowTrafficStats.setMobileTxBytes(0);
		ShadowTrafficStats.setTotalTxBytes(0);
	}

	/** This month's data as the app counts it: a counter baseline, then mb more on the mobile counters. */
	void useMobileData(int mb) {
		mobileCounters(0);
		requestUpdate();
		mobileCounters(mb);
		requestUpdate();
	}

	long monthData() {
		UsageManager.clear();
		return UsageManager.getInstance(context).getDataMonthUsage(null).used;
	}

	/** The month's data row set as the usage adjustment sets it. */
	void setMonthData(int mb) {
		UsageUtil.updateDataUsage(context, DataUsageProvider.URI_DATA_MONTH,
				DateUtil.getTime(context, Calendar.getInstance(), DateUtil.MONTH), mb);
		UsageManager.clear();
	}

	void requestUpdate() {
		UsageManager.clear(); // figures are cached for three seconds
		new DataUpdateReceiver().onReceive(context, new Intent(DataUpdateReceiver.ACTION_REQUEST_UPDATE).putExtra("clear_cache", true));
	}

	/** Opens Settings from the main screen's bar and taps a row; returns the dialog it opened, if any. */
	View tapSettingsRow(int title) {
		FragmentSupportActivity activity = Robolectric.buildActivity(FragmentSupportActivity.class).setup().get();
		activity.findViewById(R.id.catalog).performClick();
		ShadowLooper.idleMainLooper();
		activity.getWindow().getDecorView().findViewWithTag(title).performClick();
		ShadowLooper.idleMainLooper();
		DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog");
		return dialog == null ? null : dialog.getDialog().getWindow().getDecorView();
	}

	NotificationManager notificationManager() {
		return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	ShadowNotificationManager notifications() {
		return shadowOf(notificationManager());
	}

	/** The notification's own view, as the status bar inflates it. */
	static View inflate(Context context, Notification n) {
		return n.contentView.apply(context, new FrameLayout(context));
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}
}
