package kr.mirino.phoneusage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kr.mirino.phoneusage.callusage.CallUsageExceptionUtil;
import kr.mirino.phoneusage.callusage.CallUsageProvider;
import kr.mirino.phoneusage.datausage.DataUsageProvider;
import kr.mirino.phoneusage.planadapter.GeneticPlanAdapter;
import kr.mirino.phoneusage.planadapter.KT_LTE;
import kr.mirino.phoneusage.planadapter.KT_LTE_AL;
import kr.mirino.phoneusage.planadapter.PlanAdapter;

/** Usage against the plan in its billing month, manual correction and month regeneration. */
@RunWith(RobolectricTestRunner.class)
public class UsageManagerTest {

	private Context context;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		PlanAdapter.mPlanAdapter = null;
		UsageManager.clear();
		CallUsageExceptionUtil.clearCache();
		Unit.clearGbSetting();
	}

	private GeneticPlanAdapter use(GeneticPlanAdapter plan, int resetDate) {
		plan.resetDate = resetDate;
		plan.saveSetting(context);
		PlanAdapter.setNewAdapter(context, plan);
		return plan;
	}

	private long month() {
		return DateUtil.getTime(context, Calendar.getInstance(), DateUtil.MONTH);
	}

	@Test
	public void correctedDataUsageAgainstThePlan() {
		use(new KT_LTE(KT_LTE.LTE620), 1);
		UsageUtil.updateDataUsage(context, DataUsageProvider.URI_DATA_MONTH, month(), 1024);

		UsageManager.Usage data = UsageManager.getInstance(context).getDataMonthUsage(null);
		assertEquals(1024L * 1024 * 1024, data.used);
		assertEquals(5 * 1024L * 1024 * 1024, data.left);
		assertEquals(1 / 6f, data.percent, 0.001f);
		assertArrayEquals(new String[] {"1024", " MB"}, data.usedString);

		// a second correction of the same month replaces the first
		UsageUtil.updateDataUsage(context, DataUsageProvider.URI_DATA_MONTH, month(), 3072);
		UsageManager.clear();
		assertEquals(0.5f, UsageManager.getInstance(context).getDataMonthUsage(null).percent, 0.001f);
	}

	@Test
	public void unlimitedCallsHaveNoPercentAndNoLeft() {
		use(new KT_LTE(KT_LTE.LTE_DATA_350), 1);
		UsageUtil.updateCallMonthUsage(context, month(), 100);

		UsageManager.Usage call = UsageManager.getInstance(context).getCallMonthUsage(null);
		assertEquals(0f, call.percent, 0f);
		assertEquals(PlanAdapter.NA, call.left);
	}

	@Test
	public void pointTotalIsAddedForDisplayOnly() {
		KT_LTE_AL plan = (KT_LTE_AL) use(new KT_LTE_AL(KT_LTE_AL.KT_LTE_KIDS_AL_115), 1);
		int total = plan.totalAl;
		Pref.save(context, "pref_point_total_value", 100);

		assertEquals(total + 100, UsageManager.getInstance(context).getAlMonthUsage(1, 1).limit);
		UsageManager.clear();
		assertEquals(total + 100, UsageManager.getInstance(context).getAlMonthUsage(1, 1).limit);
		assertEquals(total, plan.totalAl);
	}

	@Test
	public void monthRowsAreRebuiltAfterTheResetDayMoves() {
		use(new KT_LTE(KT_LTE.LTE620), 1);
		ContentValues day = new ContentValues();
		day.put("date", DateUtil.getTime(context, Calendar.getInstance(), DateUtil.DAY));
		day.put("mobile_rx", 7000L);
		day.put("mobile_tx", 3000L);
		context.getContentResolver().insert(DataUsageProvider.URI_DATA_DAY, day);
		ContentValues callDay = new ContentValues();
		callDay.put("date", DateUtil.getTime(context, Calendar.getInstance(), DateUtil.DAY));
		callDay.put("send_count", 2);
		callDay.put("send_duration", 90);
		context.getContentResolver().insert(CallUsageProvider.URI_CALL_DAY, callDay);
		UsageUtil.updateDataUsage(context, DataUsageProvider.URI_DATA_MONTH, month(), 1);

		int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
		PlanAdapter.getAdapter(context).resetDate = today == 28 ? 27 : 28;
		PlanAdapter.regenerateMonthUsage(context);

		Cursor c = context.getContentResolver().query(DataUsageProvider.URI_DATA_MONTH, null, null, null, null);
		assertEquals(1, c.getCount());
		c.moveToFirst();
		assertEquals(month(), c.getLong(c.getColumnIndex("date")));
		assertEquals(7000L, c.getLong(c.getColumnIndex("mobile_rx")));
		c.close();
		assertEquals(90, UsageManager.getInstance(context).getCallMonthUsage(null).used);
	}
}
