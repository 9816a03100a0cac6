package kr.mirino.phoneusage.activity.ui.fragment.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kr.mirino.phoneusage.DateUtil;
import kr.mirino.phoneusage.R;
import kr.mirino.phoneusage.UsageManager;
import kr.mirino.phoneusage.UsageUtil;
import kr.mirino.phoneusage.activity.ui.CalendarGridView;
import kr.mirino.phoneusage.activity.ui.SelectListView;
import kr.mirino.phoneusage.activity.ui.TitleUnitEditText;
import kr.mirino.phoneusage.callusage.CallUsageExceptionUtil;
import kr.mirino.phoneusage.datausage.DataUsageProvider;
import kr.mirino.phoneusage.planadapter.CustomPlanAdapter;
import kr.mirino.phoneusage.planadapter.DefaultPlanAdapter;
import kr.mirino.phoneusage.planadapter.GeneticPlanAdapter;
import kr.mirino.phoneusage.planadapter.KT_LTE;
import kr.mirino.phoneusage.planadapter.KT_LTE_SELECTION;
import kr.mirino.phoneusage.planadapter.PlanAdapter;
import kr.mirino.phoneusage.planadapter.SKT_ALLINONE_COUPLE;

/** The plan setup wizard: country, carrier, plan, extra steps, reset day, and Finish storing the plan. */
@RunWith(RobolectricTestRunner.class)
public class PlanSetupTest extends DialogTestBase {

	private static int indexOf(String carrier, Class<?> planClass, int type) {
		ArrayList<PlanAdapter> plans = PlanAdapter.getPlanList(carrier);
		for (int i = 0; i < plans.size(); i++) {
			if (plans.get(i).getClass() == planClass && ((GeneticPlanAdapter) plans.get(i)).type == type) {
				return i;
			}
		}
		throw new AssertionError("no such plan");
	}

	private void resetDayAndFinish(int day) {
		ResetDateDialogFragment reset = dialog(ResetDateDialogFragment.class);
		CalendarGridView days = find(reset.getMainView(), CalendarGridView.class);
		tap(days, day - 1);
		ok(reset);
		FinishDialogFragment finish = dialog(FinishDialogFragment.class);
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancelAll();
		shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();
		ok(finish);
		assertNotNull("usage notification shown", shadowOf(nm).getNotification(1234));
	}

	@Test
	public void firstStartWalksCountryCarrierPlanAndResetDayToTheStoredPlan() {
		// today's traffic, counted in a month kept under the old reset day (the 1st)
		ContentValues day = new ContentValues();
		day.put("date", DateUtil.getTime(context, Calendar.getInstance(), DateUtil.DAY));
		day.put("mobile_rx", 100L << 20);
		day.put("mobile_tx", 0L);
		context.getContentResolver().insert(DataUsageProvider.URI_DATA_DAY, day);
		UsageUtil.updateDataUsage(context, DataUsageProvider.URI_DATA_MONTH, DateUtil.getTime(context, Calendar.getInstance(), DateUtil.MONTH), 100);
		startMain();
		assertSame(DefaultPlanAdapter.class, PlanAdapter.getAdapter(context).getClass());

		pick(dialog(LocaleDialogFragment.class), Locale.KOREA.getDisplayCountry());
		ok(dialog());
		pick(dialog(CareerDialogFragment.class), "KT");
		ok(dialog());
		PlanDialogFragment planList = dialog(PlanDialogFragment.class);
		tap(find(planList.getMainView(), ListView.class), indexOf("kt", KT_LTE.class, KT_LTE.LTE620));
		ok(planList);
		resetDayAndFinish(15);

		ArrayList<Intent> sent = new ArrayList<Intent>(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents());
		boolean dataUpdated = false;
		for (Intent i : sent) {
			dataUpdated |= "demo.galmoori.datausage.action.DATA_UPDATED".equals(i.getAction());
		}
		assertTrue(dataUpdated);

		PlanAdapter.mPlanAdapter = null; // a new process keeps it
		GeneticPlanAdapter plan = PlanAdapter.getAdapter(context);
		assertSame(KT_LTE.class, plan.getClass());
		assertEquals(KT_LTE.LTE620, plan.type);
		assertEquals(15, plan.getResetDate());
		assertEquals("this month under the new reset day", 100L << 20, UsageManager.getInstance(context).getDataMonthUsage(null).used);
	}

	@Test
	public void theCarrierStepGoesOnAfterTheScreenIsRecreated() {
		startMain();
		pick(dialog(LocaleDialogFragment.class), Locale.KOREA.getDisplayCountry());
		ok(dialog());
		controller.recreate();
		activity = controller.get();
		pick(dialog(CareerDialogFragment.class), "KT");
		ok(dialog());
		PlanDialogFragment planList = dialog(PlanDialogFragment.class);
		assertEquals(PlanAdapter.getPlanList("kt").size(), find(planList.getMainView(), ListView.class).getAdapter().getCount());
	}

	@Test
	public void customPlanFromSettingsTakesTypedLimitsUnlimitedAndOutgoingOnly() {
		usePlan(new KT_LTE(KT_LTE.LTE620));
		startMain();
		settingsRow(R.string.settings_select_plan);
		pick(dialog(LocaleDialogFragment.class), Locale.KOREA.getDisplayCountry());
		ok(dialog());
		pick(dialog(CareerDialogFragment.class), "기타");
		ok(dialog());

		CustomDataCallMsgDialogFragment data = dialog(CustomDataCallMsgDialogFragment.class);
		assertFalse(data.getMainView().findViewById(R.id.ok).isEnabled());
		type(find(data.getMainView(), TitleUnitEditText.class), "2048");
		ok(data);
		CustomDataCallMsgDialogFragment call = dialog(CustomDataCallMsgDialogFragment.class);
		findAll(call.getMainView(), CheckBox.class).get(0).performClick(); // unlimited
		ok(call);
		CustomDataCallMsgDialogFragment message = dialog(CustomDataCallMsgDialogFragment.class);
		type(find(message.getMainView(), TitleUnitEditText.class), "100");
		assertTrue("outgoing only is the Korean default", findAll(message.getMainView(), CheckBox.class).get(1).isChecked());
		ok(message);
		resetDayAndFinish(7);

		PlanAdapter.mPlanAdapter = null;
		GeneticPlanAdapter plan = PlanAdapter.getAdapter(context);
		assertSame(CustomPlanAdapter.class, plan.getClass());
		assertEquals(2048, plan.data);
		assertEquals(PlanAdapter.NA, plan.call);
		assertEquals(100, plan.message);
		assertTrue(plan.messageOutgoingOnly);
		assertEquals(7, plan.getResetDate());
	}

	@Test
	public void mvnoPlanFromThePlanCardTakesTheBrandAndTwoTypeSteps() {
		usePlan(new KT_LTE(KT_LTE.LTE620));
		startMain();
		activity.findViewById(R.id.menu_changeMonthlyGift).performClick();
		pick(dialog(LocaleDialogFragment.class), Locale.KOREA.getDisplayCountry());
		ok(dialog());
		pick(dialog(CareerDialogFragment.class), "MVNO");
		ok(dialog());
		pick(dialog(SubBrandSelectDialogFragment.class), "7mobile");
		ok(dialog());
		pick(dialog(PlanTypeSelectDialogFragment.class), "3G");
		ok(dialog());
		pick(dialog(PlanTypeSelectDialogFragment.class), "정액 요금제(3G)");
		ok(dialog());
		PlanDialogFragment planList = dialog(PlanDialogFragment.class);
		tap(find(planList.getMainView(), ListView.class), 0);
		ok(planList);
		resetDayAndFinish(1);

		PlanAdapter.mPlanAdapter = null;
		assertEquals("SK7_3G_BASE", PlanAdapter.getAdapter(context).getClass().getSimpleName());
	}

	@Test
	public void couplePlanTakesThePartnerFromContactsAndDiscountsTheirCalls() throws Exception {
		addContact("홍길동", "010-1234-5678");
		addContact("김철수", "010-9999-0000");
		usePlan(new KT_LTE(KT_LTE.LTE620));
		startMain();
		settingsRow(R.string.settings_select_plan);
		pick(dialog(LocaleDialogFragment.class), Locale.KOREA.getDisplayCountry());
		ok(dialog());
		pick(dialog(CareerDialogFragment.class), "SKT");
		ok(dialog());
		PlanDialogFragment planList = dialog(PlanDialogFragment.class);
		tap(find(planList.getMainView(), ListView.class), indexOf("skt", SKT_ALLINONE_COUPLE.class, SKT_ALLINONE_COUPLE.COUPLE54));
		ok(planList);

		final ExceptionPeopleDialogFragment people = dialog(ExceptionPeopleDialogFragment.class);
		type(find(people.getMainView(), EditText.class), "ㅎㄱ"); // initials of the name
		final SelectListView found = find(people.getMainView(), SelectListView.class);
		waitFor(() -> found.getAdapter().getCount() == 1);
		pick(people, "홍길동");
		ok(people);
		resetDayAndFinish(1);

		assertEquals(100, CallUsageExceptionUtil.getCallException(context, "01012345678").discountRate);
		CallUsageExceptionUtil.clearCache();
	}

	@Test
	public void selectionPlanTakesOneStepPerChoice() {
		usePlan(new KT_LTE(KT_LTE.LTE620));
		startMain();
		settingsRow(R.string.settings_select_plan);
		pick(dialog(LocaleDialogFragment.class), Locale.KOREA.getDisplayCountry());
		ok(dialog());
		pick(dialog(CareerDialogFragment.class), "KT");
		ok(dialog());
		PlanDialogFragment planList = dialog(PlanDialogFragment.class);
		tap(find(planList.getMainView(), ListView.class), indexOf("kt", KT_LTE_SELECTION.class, new KT_LTE_SELECTION().type));
		ok(planList);
		pick(dialog(PlanSelectDialogFragment.class), "데이터 2 GB");
		ok(dialog());
		pick(dialog(PlanSelectDialogFragment.class), "음성 100분");
		ok(dialog());
		resetDayAndFinish(1);

		PlanAdapter.mPlanAdapter = null;
		GeneticPlanAdapter plan = PlanAdapter.getAdapter(context);
		assertSame(KT_LTE_SELECTION.class, plan.getClass());
		assertEquals(2048, plan.data);
		assertEquals(100, plan.call);
	}
}
