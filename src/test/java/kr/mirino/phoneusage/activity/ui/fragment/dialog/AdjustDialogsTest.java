package kr.mirino.phoneusage.activity.ui.fragment.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.widget.CheckBox;

import java.util.ArrayList;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import kr.mirino.phoneusage.Cons;
import kr.mirino.phoneusage.DateUtil;
import kr.mirino.phoneusage.Pref;
import kr.mirino.phoneusage.R;
import kr.mirino.phoneusage.UsageManager;
import kr.mirino.phoneusage.UsageUtil;
import kr.mirino.phoneusage.activity.ui.TitleUnitEditText;
import kr.mirino.phoneusage.datausage.DataUsageProvider;
import kr.mirino.phoneusage.planadapter.GeneticPlanAdapter;
import kr.mirino.phoneusage.planadapter.KT_LTE;
import kr.mirino.phoneusage.planadapter.PlanAdapter;
import kr.mirino.phoneusage.planadapter.SKT_ALLINONE_TING;

/** Settings: the plan's limits and reset day, and overwriting this month's usage. */
@RunWith(RobolectricTestRunner.class)
public class AdjustDialogsTest extends DialogTestBase {

	private static final long MB = 1024 * 1024;

	@Test
	public void planLimitsAndANewResetDayAreStoredAndTheMonthIsCountedAgain() {
		usePlan(new KT_LTE(KT_LTE.LTE620));
		// today's traffic, and a month total kept under the old reset day
		ContentValues day = new ContentValues();
		day.put("date", DateUtil.getTime(context, Calendar.getInstance(), DateUtil.DAY));
		day.put("mobile_rx", 100 * MB);
		day.put("mobile_tx", 0L);
		context.getContentResolver().insert(DataUsageProvider.URI_DATA_DAY, day);
		UsageUtil.updateDataUsage(context, DataUsageProvider.URI_DATA_MONTH, DateUtil.getTime(context, Calendar.getInstance(), DateUtil.MONTH), 999);
		startMain();

		settingsRow(R.string.settings_adjust_plan);
		AdjustPhonePlanDialogFragment adjust = dialog(AdjustPhonePlanDialogFragment.class);
		ArrayList<TitleUnitEditText> fields = findAll(adjust.getMainView(), TitleUnitEditText.class);
		type(fields.get(0), "3000");
		type(fields.get(1), "200");
		type(fields.get(2), "0");
		type(fields.get(3), "32");
		assertFalse("a reset day past 31 is refused", adjust.getMainView().findViewById(R.id.ok).isEnabled());
		type(fields.get(3), "10");
		ok(adjust);

		GeneticPlanAdapter plan = PlanAdapter.getAdapter(context);
		SharedPreferences stored = plan.getPlanSharedPreferences(context);
		assertEquals(3000, stored.getInt("custom_data", 0));
		assertEquals(200, stored.getInt("custom_call", 0));
		assertEquals(PlanAdapter.NA, stored.getInt("custom_msg", 0));
		assertEquals(10, plan.getResetDate());
		assertEquals(3000, plan.data);
		assertEquals(100 * MB, UsageManager.getInstance(context).getDataMonthUsage(null).used);
	}

	@Test
	public void theCarriersValuesKeepTheDefaultPlansRefillOnce() {
		Pref.save(context, "pref_int_refill_data", 1024);
		startMain();
		assertEquals(500 + 1024, PlanAdapter.getAdapter(context).data);

		settingsRow(R.string.settings_adjust_plan);
		press(dialog(AdjustPhonePlanDialogFragment.class), R.id.neutral);
		assertEquals(500 + 1024, PlanAdapter.getAdapter(context).data);
	}

	@Test
	public void thePointEntryIsStoredAsTheOffsetFromThePlanTotal() {
		SKT_ALLINONE_TING plan = new SKT_ALLINONE_TING(SKT_ALLINONE_TING.ALLINONE_TING_44);
		usePlan(plan);
		// the notification ticker leads with the 알 count
		plan.getPlanSharedPreferences(context).edit().putString("notification_ticker_content", "adcm").commit();
		Pref.save(context, "pref_point_total_value", 5000);
		startMain();

		settingsRow(R.string.settings_adjust_plan);
		AdjustPhonePlanDialogFragment adjust = dialog(AdjustPhonePlanDialogFragment.class);
		ArrayList<TitleUnitEditText> fields = findAll(adjust.getMainView(), TitleUnitEditText.class);
		assertEquals(String.valueOf(plan.freeQuota + 5000), fields.get(0).getText());
		type(fields.get(0), "");
		findAll(adjust.getMainView(), CheckBox.class).get(0).toggle();
		assertFalse("an empty point entry is refused", adjust.getMainView().findViewById(R.id.ok).isEnabled());
		type(fields.get(0), String.valueOf(plan.freeQuota + 5000));
		type(fields.get(1), fields.get(1).getText());
		ok(adjust);
		assertEquals(5000, ((Integer) Pref.load(context, "pref_point_total_value")).intValue());
	}

	private void overwrite(int row, String amount) {
		settingsRow(row);
		AdjustUsageDialogFragment adjust = dialog(AdjustUsageDialogFragment.class);
		type(findAll(adjust.getMainView(), TitleUnitEditText.class).get(1), amount);
		ok(adjust);
		UsageManager.clear();
	}

	@Test
	public void aCallEntryMadeAfterTheScreenIsRecreatedOverwritesCallsNotData() {
		usePlan(new KT_LTE(KT_LTE.LTE620));
		startMain();
		long data = UsageManager.getInstance(context).getDataMonthUsage(null).used;
		settingsRow(R.string.adjust_call_usage);
		dialog(AdjustUsageDialogFragment.class);
		controller.recreate();
		activity = controller.get();
		AdjustUsageDialogFragment adjust = dialog(AdjustUsageDialogFragment.class);
		type(findAll(adjust.getMainView(), TitleUnitEditText.class).get(1), "30");
		ok(adjust);
		UsageManager.clear();
		assertEquals(30 * 60, UsageManager.getInstance(context).getCallMonthUsage(null).used);
		assertEquals(data, UsageManager.getInstance(context).getDataMonthUsage(null).used);
	}

	@Test
	public void thisMonthsDataCallMessageAndWibroUsageAreOverwritten() {
		usePlan(new KT_LTE(KT_LTE.LTE620));
		Cons.getSharedPreferences(context).edit().putBoolean("wibro", true).commit();
		startMain();

		overwrite(R.string.adjust_data_usage, "500");
		assertEquals(500 * MB, UsageManager.getInstance(context).getDataMonthUsage(null).used);
		overwrite(R.string.adjust_call_usage, "30");
		assertEquals(30 * 60, UsageManager.getInstance(context).getCallMonthUsage(null).used);
		overwrite(R.string.adjust_message_usage, "40");
		assertEquals(40, UsageManager.getInstance(context).getMessageMonthUsage(null).used);
		overwrite(R.string.settings_adjust_wibro, "300");
		assertEquals(300 * MB, UsageManager.getInstance(context).getExtraMonthData(PlanAdapter.getAdapter(context).extra).used);
	}
}
