package kr.mirino.phoneusage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kr.mirino.phoneusage.planadapter.KT_LTE;
import kr.mirino.phoneusage.planadapter.PlanAdapter;

/** The billing-month key every usage row is filed under, and the data units the screens show. */
@RunWith(RobolectricTestRunner.class)
public class DateUtilUnitTest {

	private Context context;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		PlanAdapter.mPlanAdapter = null;
		Unit.clearGbSetting();
	}

	private String key(int resetDate, int year, int month, int day, int unit) {
		KT_LTE plan = new KT_LTE(KT_LTE.LTE620);
		plan.resetDate = resetDate;
		plan.saveSetting(context);
		PlanAdapter.setNewAdapter(context, plan);
		Calendar cal = Calendar.getInstance();
		cal.set(year, month, day, 13, 45);
		return String.valueOf(DateUtil.getTime(context, cal, unit)).substring(0, 8);
	}

	@Test
	public void monthKeyStartsOnTheResetDay() {
		assertEquals("20150215", key(15, 2015, Calendar.MARCH, 10, DateUtil.MONTH));
		assertEquals("20150315", key(15, 2015, Calendar.MARCH, 15, DateUtil.MONTH));
		assertEquals("20150320", key(15, 2015, Calendar.MARCH, 20, DateUtil.DAY));
	}

	@Test
	public void resetDayPastTheMonthsEndFallsOnItsLastDay() {
		assertEquals("20150228", key(31, 2015, Calendar.MARCH, 1, DateUtil.MONTH));
		assertEquals("20150228", key(31, 2015, Calendar.FEBRUARY, 28, DateUtil.MONTH));
		assertEquals("20150331", key(31, 2015, Calendar.MARCH, 31, DateUtil.MONTH));
	}

	@Test
	public void yearKeyIsInJanuary() {
		assertEquals("20150101", key(1, 2015, Calendar.JUNE, 20, DateUtil.YEAR));
	}

	@Test
	public void dataSizesInTheUnitChosen() {
		assertArrayEquals(new String[] {"500", " MB"}, Unit.getSimpleButDetailDataSizeArray(500L * 1024 * 1024, Unit.useGB(context)));
		assertArrayEquals(new String[] {"1.5", " GB"}, Unit.getSimpleButDetailDataSizeArray(1536L * 1024 * 1024, Unit.GB));
		assertArrayEquals(new String[] {Unit.NO_LIMIT_STRING, ""}, Unit.getSimpleButDetailDataSizeArray(PlanAdapter.NA, Unit.GB));

		Cons.getSharedPreferences(context).edit().putBoolean("gb_unit", true).commit();
		Unit.clearGbSetting();
		assertEquals(Unit.GB, Unit.useGB(context));
	}
}
