package kr.mirino.phoneusage.planadapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Hashtable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kr.mirino.phoneusage.Pref;

/** The current plan: stored, rebuilt after a restart, switched, and listed per carrier. */
@RunWith(RobolectricTestRunner.class)
public class PlanAdapterTest {

	private Context context;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		PlanAdapter.mPlanAdapter = null;
	}

	@Test
	public void planIsStoredSwitchedAndRebuiltAfterRestart() {
		assertSame(DefaultPlanAdapter.class, PlanAdapter.getAdapter(context).getClass());

		KT_LTE plan = new KT_LTE(KT_LTE.LTE620);
		plan.resetDate = 15;
		plan.saveSetting(context);
		PlanAdapter.setNewAdapter(context, plan);
		assertSame(plan, PlanAdapter.getAdapter(context));

		PlanAdapter.mPlanAdapter = null; // a new process
		GeneticPlanAdapter rebuilt = PlanAdapter.getAdapter(context);
		assertSame(KT_LTE.class, rebuilt.getClass());
		assertEquals(KT_LTE.LTE620, rebuilt.type);
		assertEquals(6 * 1024, rebuilt.data);
		assertEquals(15, rebuilt.getResetDate());
	}

	@Test
	public void outgoingOnlyFlagsSurviveARestart() {
		KT_LTE plan = new KT_LTE(KT_LTE.LTE620);
		plan.saveSetting(context);
		plan.getPlanSharedPreferences(context).edit().putBoolean("call_outgoing_only", false).putBoolean("message_outgoing_only", false).commit();
		PlanAdapter.setNewAdapter(context, plan);

		PlanAdapter.mPlanAdapter = null;
		assertFalse(PlanAdapter.getAdapter(context).callOutgoingOnly);
		assertFalse(PlanAdapter.getAdapter(context).messageOutgoingOnly);
	}

	@Test
	public void resetDayHousekeepingRunsOnTheStoredResetDay() {
		int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
		Pref.save(context, "pref_int_refill_data", 300);
		KT_LTE plan = new KT_LTE(KT_LTE.LTE620);
		plan.resetDate = today;
		plan.saveSetting(context);
		PlanAdapter.setNewAdapter(context, plan);

		assertTrue(plan.getPlanSharedPreferences(context).getBoolean("resetSuccess", false));
		assertEquals(0, ((Integer) Pref.load(context, "pref_int_refill_data")).intValue());
	}

	@Test
	public void customPlanKeepsTheWizardsLimits() {
		Hashtable<String, String> wizard = new Hashtable<String, String>();
		wizard.put("resetDate", "7");
		wizard.put("data", "2048");
		wizard.put("call", String.valueOf(PlanAdapter.NA));
		wizard.put("message", "100");
		wizard.put("call_outgoing_only", "false");
		wizard.put("message_outgoing_only", "true");
		CustomPlanAdapter plan = new CustomPlanAdapter();
		plan.init(wizard);
		plan.saveSetting(context);
		PlanAdapter.setNewAdapter(context, plan);

		PlanAdapter.mPlanAdapter = null;
		GeneticPlanAdapter rebuilt = PlanAdapter.getAdapter(context);
		assertSame(CustomPlanAdapter.class, rebuilt.getClass());
		assertEquals(2048, rebuilt.data);
		assertEquals(PlanAdapter.NA, rebuilt.call);
		assertEquals(100, rebuilt.message);
		assertEquals(7, rebuilt.getResetDate());
		assertFalse(rebuilt.callOutgoingOnly);
		assertTrue(rebuilt.messageOutgoingOnly);
	}

	@Test
	public void customLtePlanKeepsItsResetDay() {
		Hashtable<String, String> wizard = new Hashtable<String, String>();
		wizard.put("resetDate", "20");
		wizard.put("data", "2048");
		wizard.put("call", "200");
		wizard.put("message", "100");
		SKT_LTE_CUSTOM plan = new SKT_LTE_CUSTOM();
		plan.init(wizard);
		plan.saveSetting(context);
		PlanAdapter.setNewAdapter(context, plan);

		PlanAdapter.mPlanAdapter = null;
		assertEquals(20, PlanAdapter.getAdapter(context).getResetDate());
	}

	@Test
	public void planListsPerCarrierCodeAndPlanClass() {
		ArrayList<PlanAdapter> kt = PlanAdapter.getPlanList("kt");
		HashSet<Integer> ktLteTypes = new HashSet<Integer>();
		for (PlanAdapter p : kt) {
			assertTrue(p.getClass().getSimpleName(), p.getClass().getSimpleName().startsWith("KT_"));
			if (p.getClass() == KT_LTE.class) {
				ktLteTypes.add(((GeneticPlanAdapter) p).type);
			}
		}
		assertEquals(13, ktLteTypes.size());
		assertTrue(ktLteTypes.contains(KT_LTE.LTE620));

		int selection = 0;
		for (PlanAdapter p : kt) {
			selection += p.getClass() == KT_LTE_SELECTION.class ? 1 : 0;
		}
		assertEquals(1, selection);

		ArrayList<PlanAdapter> sk7 = PlanAdapter.getPlanList("sk7_lte");
		assertFalse(sk7.isEmpty());
		for (PlanAdapter p : sk7) {
			assertSame(SK7_LTE.class, p.getClass());
		}
		assertSame(EMART_SK_LTE.class, PlanAdapter.getPlanList("EMART_SK_LTE").get(0).getClass());

		boolean custom = false;
		for (PlanAdapter p : PlanAdapter.getPlanList("skt")) {
			custom |= p.getClass() == SKT_LTE_CUSTOM.class;
		}
		assertTrue(custom);
	}
}
