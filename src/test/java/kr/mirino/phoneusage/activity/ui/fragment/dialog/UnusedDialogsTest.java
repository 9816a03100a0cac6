package kr.mirino.phoneusage.activity.ui.fragment.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import java.util.Hashtable;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import kr.mirino.phoneusage.Cons;
import kr.mirino.phoneusage.UsageManager;
import kr.mirino.phoneusage.Data_json.Plan_item;
import kr.mirino.phoneusage.activity.ui.CalendarGridView;
import kr.mirino.phoneusage.activity.ui.SelectListView;
import kr.mirino.phoneusage.callusage.CallUsageExceptionUtil;
import kr.mirino.phoneusage.planadapter.GeneticPlanAdapter;
import kr.mirino.phoneusage.planadapter.KT_I;
import kr.mirino.phoneusage.planadapter.KT_LTE;
import kr.mirino.phoneusage.planadapter.PlanAdapter;
import stubs.server.LocalServer;

/** Dialogs and views the app no longer opens still do their work when opened directly. */
@RunWith(RobolectricTestRunner.class)
public class UnusedDialogsTest extends DialogTestBase {

	@BeforeClass
	public static void server() throws Exception {
		LocalServer.start();
	}

	/** The step's list once the plan catalogue has answered. */
	private GeneticDialogFragment listed(final Class<? extends GeneticDialogFragment> type) throws Exception {
		waitFor(() -> type.isInstance(dialog()) && findAll(dialog().getMainView(), SelectListView.class).size() > 0
				&& find(dialog().getMainView(), SelectListView.class).getAdapter().getCount() > 0);
		return dialog();
	}

	@Test
	public void theServerPlanPickerStoresACataloguePlan() throws Exception {
		usePlan(new KT_LTE(KT_LTE.LTE620));
		startMain();
		activity.showDialog(new LocaleDialogFragment_new(new Hashtable<String, String>(), null));

		GeneticDialogFragment step = listed(LocaleDialogFragment_new.class);
		pick(step, "Korea");
		ok(step);
		step = listed(CareerDialogFragment_new.class);
		pick(step, "SK telecom");
		ok(step);
		step = listed(CareerDialogFragment_new.class);
		pick(step, "SK telecom");
		ok(step);
		step = listed(CareerDialogFragment_new.class);
		pick(step, "LTE");
		ok(step);
		step = listed(CareerDialogFragment_new.class);
		pick(step, "LTE 51");
		ok(step);
		ResetDateDialogFragment_new reset = dialog(ResetDateDialogFragment_new.class);
		tap(find(reset.getMainView(), CalendarGridView.class), 4);
		ok(reset);
		ok(dialog(FinishDialogFragment.class));

		PlanAdapter.mPlanAdapter = null;
		GeneticPlanAdapter plan = PlanAdapter.getAdapter(context);
		assertSame(Plan_item.class, plan.getClass());
		assertEquals("LTE 51", plan.toString());
		assertEquals(6656, plan.data);
		assertEquals(PlanAdapter.NA, plan.call); // unlimited
		assertEquals(PlanAdapter.NA, plan.message);
		assertEquals(5, plan.getResetDate());
	}

	@Test
	public void theFirstRunProgressDialogImportsAndRestoresTheOldPlan() throws Exception {
		usePlan(new KT_LTE(KT_LTE.LTE620));
		startMain();
		Cons.getSharedPreferences(context).edit().remove("start").remove("end").commit();
		context.getSharedPreferences("data", 0).edit().putInt("system_carrier", 2).putInt("system_plan", 1).putLong("system_reset", 10).commit();
		context.getSharedPreferences("datalog", 0).edit().putLong("data_month_rx", 300L * 1024 * 1024).putLong("data_month_tx", 20L * 1024 * 1024).commit();

		activity.showDialog(new InitializeDialogFragment());
		waitFor(() -> Cons.getSharedPreferences(context).getLong("end", -1) > 0 && PlanAdapter.getAdapter(context) instanceof KT_I);

		GeneticPlanAdapter plan = PlanAdapter.getAdapter(context);
		assertEquals(6, plan.type);
		assertEquals(10, plan.getResetDate());
		CallUsageExceptionUtil.clearCache();
		assertNotNull(CallUsageExceptionUtil.getCallException(context, "114"));
		UsageManager.clear();
		assertEquals(320L * 1024 * 1024, UsageManager.getInstance(context).getDataMonthUsage(null).used);
	}
}
