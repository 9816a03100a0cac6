package kr.mirino.phoneusage.activity.ui.fragment.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import kr.mirino.phoneusage.Pref;
import kr.mirino.phoneusage.R;
import kr.mirino.phoneusage.planadapter.PlanAdapter;
import kr.mirino.phoneusage.planadapter.SKT_ALLINONE_TING;

/** The plan card's calculator splits the point budget (plan allowance plus earned points) over data, calls and messages. */
@RunWith(RobolectricTestRunner.class)
public class PlanCalculatorTest extends DialogTestBase {

	private SKT_ALLINONE_TING plan;

	private CustomPlanDialogFragment openCalculator() {
		for (Button b : findAll(activity.findViewById(R.id.fragment_master), Button.class)) {
			if (b.getText().toString().endsWith("요금제 계산기")) {
				b.performClick();
				return dialog(CustomPlanDialogFragment.class);
			}
		}
		throw new AssertionError("no calculator button on the plan card");
	}

	private void setUpTing() {
		plan = new SKT_ALLINONE_TING(SKT_ALLINONE_TING.ALLINONE_TING_44);
		usePlan(plan);
		Pref.save(context, "pref_point_total_value", 5000);
		startMain();
	}

	/** A drag of the bar by the user. */
	private static void drag(CustomPlanDialogFragment calc, int bar, int progress) {
		SeekBar s = (SeekBar) calc.getMainView().findViewById(bar);
		s.setProgress(progress);
		calc.onProgressChanged(s, progress, true);
	}

	@Test
	public void theBudgetIsThePlanAllowancePlusThePointsOnceAndTheSplitIsSaved() {
		setUpTing();
		CustomPlanDialogFragment calc = openCalculator();
		SeekBar data = (SeekBar) calc.getMainView().findViewById(R.id.data_seekbar);
		assertEquals(50000 + 5000, data.getMax());
		drag(calc, R.id.data_seekbar, 51 * 100);
		assertEquals((1536 + 100) + "MB", ((TextView) calc.getMainView().findViewById(R.id.data_value)).getText().toString());
		ok(calc);
		assertEquals(1536 + 100, ((Integer) Pref.load(context, "pref_seekbar_data")).intValue());

		// the plan itself is untouched, and opening the calculator again counts the points once
		assertEquals(50000, ((SKT_ALLINONE_TING) PlanAdapter.getAdapter(context)).freeQuota);
		calc = openCalculator();
		assertEquals(50000 + 5000, ((SeekBar) calc.getMainView().findViewById(R.id.data_seekbar)).getMax());
		assertEquals((1536 + 100) + "MB", ((TextView) calc.getMainView().findViewById(R.id.data_value)).getText().toString());
	}

	@Test
	public void withNothingSavedTheCalculatorStartsFromThePlansCurrentLimits() {
		setUpTing();
		PlanAdapter.getAdapter(context).saveCustomLimit(context, 2000, -1, -1);
		CustomPlanDialogFragment calc = openCalculator();
		assertEquals("2000MB", ((TextView) calc.getMainView().findViewById(R.id.data_value)).getText().toString());
	}

	@Test
	public void movingMessagesPastTheBudgetReleasesTheHeldItem() {
		setUpTing();
		CustomPlanDialogFragment calc = openCalculator();
		CheckBox dataHeld = (CheckBox) calc.getMainView().findViewById(R.id.data_checkbox);
		CheckBox callHeld = (CheckBox) calc.getMainView().findViewById(R.id.call_checkbox);
		drag(calc, R.id.data_seekbar, 30000);
		dataHeld.setChecked(true);
		drag(calc, R.id.message_seekbar, 40000);
		assertFalse("data is released", dataHeld.isChecked());
		assertEquals(0, ((SeekBar) calc.getMainView().findViewById(R.id.call_seekbar)).getProgress());

		dataHeld.setChecked(false);
		drag(calc, R.id.data_seekbar, 0);
		drag(calc, R.id.call_seekbar, 30000);
		callHeld.setChecked(true);
		drag(calc, R.id.message_seekbar, 40000);
		assertFalse("call is released", callHeld.isChecked());
		assertTrue(((SeekBar) calc.getMainView().findViewById(R.id.message_seekbar)).getProgress() == 40000);
	}
}
