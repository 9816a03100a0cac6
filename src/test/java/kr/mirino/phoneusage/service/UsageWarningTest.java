package kr.mirino.phoneusage.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import kr.mirino.phoneusage.Cons;
import kr.mirino.phoneusage.Pref;
import kr.mirino.phoneusage.R;
import kr.mirino.phoneusage.Unit;
import kr.mirino.phoneusage.activity.FragmentSupportActivity;
import kr.mirino.phoneusage.planadapter.KT_ITEEN;
import kr.mirino.phoneusage.planadapter.KT_LTE;

/** The 30/60/90 % usage warnings set in Settings and checked on each data update. */
@RunWith(RobolectricTestRunner.class)
public class UsageWarningTest extends ServiceTestBase {

	private static final int DATA_WARNING = 512 + 1;

	@Test
	public void aWarningSetInSettingsFiresOnceAndOpensItsUsagePage() {
		View dialog = tapSettingsRow(R.string.settings_usage_warnings);
		((CheckBox) dialog.findViewWithTag("0:1")).setChecked(true); // data, 60 %
		dialog.findViewById(R.id.ok).performClick();
		assertEquals("false:true:false", Pref.load(context, "pref_warning_data"));

		setMonthData(950); // 62 % of 1.5 GB
		requestUpdate();
		Notification warning = notifications().getNotification(DATA_WARNING);
		assertEquals("데이터 60% 사용했습니다.", warning.extras.getString(Notification.EXTRA_TITLE));

		notificationManager().cancel(DATA_WARNING); // the user swipes it away
		requestUpdate();
		assertNull(notifications().getNotification(DATA_WARNING));

		Intent tap = shadowOf(warning.contentIntent).getSavedIntent();
		FragmentSupportActivity opened = Robolectric.buildActivity(FragmentSupportActivity.class, tap).setup().get();
		ShadowLooper.idleMainLooper();
		TextView firstTab = (TextView) opened.findViewById(R.id.radioFirst);
		assertEquals(context.getString(R.string.usage_data), firstTab.getText().toString().split(" ")[0]);
	}

	@Test
	public void eachThresholdWarnsAsUsageGrowsWhateverUnitItIsShownIn() {
		Cons.getSharedPreferences(context).edit().putBoolean("gb_unit", true).commit(); // the limit reads "1.5 GB"
		Unit.clearGbSetting();
		Pref.save(context, "pref_warning_data", "true:true:true");
		Pref.save(context, "pref_warning_call", "false:false:false");
		Pref.save(context, "pref_warning_message", "false:false:false");

		setMonthData(400); // 26 %
		requestUpdate();
		assertNull(notifications().getNotification(DATA_WARNING));

		setMonthData(500); // "500 MB", 33 %
		requestUpdate();
		assertEquals("데이터 30% 사용했습니다.", notifications().getNotification(DATA_WARNING).extras.getString(Notification.EXTRA_TITLE));

		setMonthData(1100); // 72 %: between the bands
		requestUpdate();
		setMonthData(1400); // "1.4 GB", 91 %
		requestUpdate();
		assertEquals("데이터 90% 사용했습니다.", notifications().getNotification(DATA_WARNING).extras.getString(Notification.EXTRA_TITLE));
	}

	@Test
	public void thirtyAndSixtyTogetherWarnAtBoth() {
		Pref.save(context, "pref_warning_data", "true:true:false");
		Pref.save(context, "pref_warning_call", "false:false:false");
		Pref.save(context, "pref_warning_message", "false:false:false");

		setMonthData(500); // 33 %
		requestUpdate();
		Notification warning = notifications().getNotification(DATA_WARNING);
		assertNotNull(warning);
		assertEquals("데이터 30% 사용했습니다.", warning.extras.getString(Notification.EXTRA_TITLE));

		setMonthData(800); // 52 %: between the bands
		requestUpdate();
		setMonthData(950); // 62 %
		requestUpdate();
		assertEquals("데이터 60% 사용했습니다.", notifications().getNotification(DATA_WARNING).extras.getString(Notification.EXTRA_TITLE));
	}

	@Test
	public void aPlanUnitWarningNeverStopsTheUsageNotification() {
		Pref.save(context, "pref_warning_unit", "true:true:true");
		Pref.save(context, "pref_warning_data", "false:false:false");
		Pref.save(context, "pref_warning_call", "false:false:false");
		Pref.save(context, "pref_warning_message", "false:false:false");

		// an al plan other than KT_LTE_AL
		usePlan(new KT_ITEEN());
		requestUpdate();
		assertNotNull(notifications().getNotification(ONGOING_ID));

		// a plan whose notification content starts with data, not a plan unit
		notificationManager().cancelAll();
		usePlan(new KT_LTE(KT_LTE.LTE420));
		requestUpdate();
		assertNotNull(notifications().getNotification(ONGOING_ID));
	}
}
