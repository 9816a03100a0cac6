package kr.mirino.phoneusage.activity.ui.fragment.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.widget.CheckBox;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTrafficStats;

import com.telredex.packet.pts.DataFreeTime;

import kr.mirino.phoneusage.Pref;
import kr.mirino.phoneusage.R;
import kr.mirino.phoneusage.UsageManager;
import kr.mirino.phoneusage.activity.ui.DataFreeTimeInputView;
import kr.mirino.phoneusage.activity.ui.SelectListView;
import kr.mirino.phoneusage.activity.ui.TitleUnitEditText;
import kr.mirino.phoneusage.callusage.CallUsageException;
import kr.mirino.phoneusage.callusage.CallUsageExceptionUtil;
import kr.mirino.phoneusage.msgusage.MessageUsageException;
import kr.mirino.phoneusage.msgusage.MessageUsageProvider;
import kr.mirino.phoneusage.planadapter.KT_LTE;
import kr.mirino.phoneusage.planadapter.PlanAdapter;
import kr.mirino.phoneusage.service.DataUpdateReceiver;
import kr.mirino.phoneusage.service.TimeZoneCheckReceiver;

/** Settings: numbers whose calls or messages are discounted, free-time zones, and data refills and gifts. */
@RunWith(RobolectricTestRunner.class)
public class ExceptionDialogsTest extends DialogTestBase {

	@Test
	public void aContactsCallsAreDiscountedListedAndDeleted() throws Exception {
		addContact("홍길동", "010-1234-5678");
		addContact("김철수", "010-9999-0000");
		usePlan(new KT_LTE(KT_LTE.LTE620));
		startMain();

		settingsRow(R.string.settings_call_exceptions);
		ExceptionDialogFragment list = dialog(ExceptionDialogFragment.class);
		ok(list); // add
		final ExceptionPeopleDialogFragment people = dialog(ExceptionPeopleDialogFragment.class);
		type(find(people.getMainView(), EditText.class), "길동");
		final SelectListView found = find(people.getMainView(), SelectListView.class);
		waitFor(() -> found.getAdapter().getCount() == 1);
		pick(people, "홍길동");
		ok(people);

		ExceptionSettingDialogFragment setting = dialog(ExceptionSettingDialogFragment.class);
		ArrayList<TitleUnitEditText> fields = findAll(setting.getMainView(), TitleUnitEditText.class);
		ArrayList<CheckBox> boxes = findAll(setting.getMainView(), CheckBox.class);
		type(fields.get(0), "101");
		assertFalse("a rate above 100% is refused", setting.getMainView().findViewById(R.id.ok).isEnabled());
		type(fields.get(0), "50");
		boxes.get(0).performClick(); // cap
		type(fields.get(1), "60");
		boxes.get(1).performClick(); // incoming too
		ok(setting);

		CallUsageExceptionUtil.clearCache();
		CallUsageException rule = CallUsageExceptionUtil.getCallException(context, "01012345678");
		assertEquals(50, rule.discountRate);
		assertEquals(60, rule.discountMax);
		assertEquals(CallUsageException.TYPE_INCOMING_AND_OUTGOING, rule.type);

		settingsRow(R.string.settings_call_exceptions);
		list = dialog(ExceptionDialogFragment.class);
		String shown = text(list);
		assertTrue(shown, shown.contains("홍길동"));
		assertTrue(shown, shown.contains(context.getString(R.string.exception_call_both)));
		assertFalse(shown, shown.contains(context.getString(R.string.exception_msg_both)));
		pick(list, "홍길동");
		press(list, R.id.neutral); // delete
		CallUsageExceptionUtil.clearCache();
		assertNull(CallUsageExceptionUtil.getCallException(context, "01012345678"));
		assertTrue(text(list).contains(context.getString(R.string.exception_empty)));
	}

	@Test
	public void aTypedNumbersMessagesAreDiscounted() {
		usePlan(new KT_LTE(KT_LTE.LTE620));
		startMain();

		settingsRow(R.string.settings_message_exceptions);
		ok(dialog(ExceptionDialogFragment.class));
		ExceptionPeopleDialogFragment people = dialog(ExceptionPeopleDialogFragment.class);
		type(find(people.getMainView(), EditText.class), "+821055556666");
		ok(people);
		ok(dialog(ExceptionSettingDialogFragment.class));

		Cursor c = context.getContentResolver().query(MessageUsageProvider.URI_EXCEPTION, null, null, null, null);
		assertTrue(c.moveToFirst());
		MessageUsageException rule = new MessageUsageException(c);
		c.close();
		assertEquals("+821055556666", rule.number);
		assertEquals(100, rule.discountRate);
		assertEquals(MessageUsageException.TYPE_OUTGOING_ONLY, rule.type);
	}

	private static final long MB = 1024 * 1024;

	/** A free-time zone from two hours before now to two hours after (past midnight if need be). */
	private static int[] zoneAroundNow() {
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		return new int[] {(hour + 22) % 24, (hour + 2) % 24};
	}

	@Test
	public void aFreeTimeZoneIsStoredAndStartsThroughTheScheduler() {
		usePlan(new KT_LTE(KT_LTE.LTE620));
		startMain();

		settingsRow(R.string.settings_data_exceptions);
		pick(dialog(ExceptiondataUsageDialogFragment.class), context.getString(R.string.data_free_time));
		ok(dialog());
		ExceptiondataUsageDialogFragment time = dialog(ExceptiondataUsageDialogFragment.class);
		DataFreeTimeInputView zone1 = findAll(time.getMainView(), DataFreeTimeInputView.class).get(0);
		ArrayList<EditText> hours = findAll(zone1, EditText.class);
		int[] zone = zoneAroundNow();
		type(hours.get(0), String.valueOf(zone[0]));
		type(hours.get(1), String.valueOf(zone[1]));
		zone1.findViewById(R.id.checkbox_free).performClick();
		DataFreeTimeInputView zone2 = findAll(time.getMainView(), DataFreeTimeInputView.class).get(1);
		type(findAll(zone2, EditText.class).get(0), "30");
		ok(time);
		assertTrue("an hour past 24 keeps the dialog open", time.isAdded());
		type(findAll(zone2, EditText.class).get(0), "");
		ok(time);

		DataFreeTime stored = Pref.loadFreeTimeInfo(context, 1);
		assertEquals(zone[0], stored.startTime);
		assertEquals(zone[1], stored.endTime);
		assertEquals(DataFreeTimeInputView.TYPE_FREE, stored.saveMode);
		assertNull(Pref.loadFreeTimeInfo(context, 2));
		// the scheduler got the request: the zone runs now, and the hourly check is armed
		assertTrue(Pref.isTimeZoneStarted(context, 1));
		assertEquals(DataFreeTimeInputView.TYPE_FREE, Pref.getTimeZoneMode(context, 1));
		AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		assertTrue(shadowOf(alarms).getScheduledAlarms().size() > 0);
	}

	@Test
	public void theFreeTimeZonesComeBackAfterTheScreenIsRecreated() {
		usePlan(new KT_LTE(KT_LTE.LTE620));
		startMain();
		settingsRow(R.string.settings_data_exceptions);
		pick(dialog(ExceptiondataUsageDialogFragment.class), context.getString(R.string.data_free_time));
		ok(dialog());
		controller.recreate();
		activity = controller.get();
		ExceptiondataUsageDialogFragment time = dialog(ExceptiondataUsageDialogFragment.class);
		assertEquals(3, findAll(time.getMainView(), DataFreeTimeInputView.class).size());
	}

	@Test
	public void afterATimeChangeAZoneStartsAfreshAndCountsTheTrafficBeforeIt() {
		usePlan(new KT_LTE(KT_LTE.LTE620));
		int[] zone = zoneAroundNow();
		Pref.saveFreemTime(context, 1, zone[0], zone[1], DataFreeTimeInputView.TYPE_FREE);
		Pref.saveFreemTimeZoneState(context, 1, DataFreeTimeInputView.TYPE_FREE, true); // running before the change
		ShadowTrafficStats.setMobileRxBytes(0);
		ShadowTrafficStats.setMobileTxBytes(0);
		ShadowTrafficStats.setTotalRxBytes(0);
		ShadowTrafficStats.setTotalTxBytes(0);
		new DataUpdateReceiver().onReceive(context, new Intent("demo.galmoori.datausage.action.REQUEST_UPDATE"));
		ShadowTrafficStats.setMobileRxBytes((int) (10 * MB)); // used before the change
		ShadowTrafficStats.setTotalRxBytes((int) (10 * MB));

		new TimeZoneCheckReceiver().onReceive(context, new Intent(Intent.ACTION_TIME_CHANGED));

		assertTrue(Pref.isTimeZoneStarted(context, 1));
		assertEquals(DataFreeTimeInputView.TYPE_FREE, Pref.getTimeZoneMode(context, 1));
		UsageManager.clear();
		assertEquals(10 * MB, UsageManager.getInstance(context).getDataMonthUsage(null).used);
	}

	@Test
	public void refillsAddUpAndGiftsAreSentOrReceivedAndTheLimitTakesThemAtOnce() {
		usePlan(new KT_LTE(KT_LTE.LTE620));
		startMain();
		int data = PlanAdapter.getAdapter(context).data;

		for (int i = 0; i < 2; i++) {
			settingsRow(R.string.settings_data_exceptions);
			pick(dialog(ExceptiondataUsageDialogFragment.class), context.getString(R.string.data_refill_gift));
			ok(dialog());
			pick(dialog(ExceptiondataUsageDialogFragment.class), context.getString(R.string.data_refill));
			ok(dialog());
			ExceptiondataUsageDialogFragment refill = dialog(ExceptiondataUsageDialogFragment.class);
			ArrayList<TitleUnitEditText> fields = findAll(refill.getMainView(), TitleUnitEditText.class);
			type(fields.get(1), "300");
			assertEquals(String.valueOf(PlanAdapter.getAdapter(context).data + 300), fields.get(2).getText());
			ok(refill);
		}
		assertEquals(600, ((Integer) Pref.load(context, "pref_int_refill_data")).intValue());

		int[] box = {1, 0}; // received, then sent
		String[] amount = {"500", "200"};
		for (int i = 0; i < 2; i++) {
			settingsRow(R.string.settings_data_exceptions);
			pick(dialog(ExceptiondataUsageDialogFragment.class), context.getString(R.string.data_refill_gift));
			ok(dialog());
			pick(dialog(ExceptiondataUsageDialogFragment.class), context.getString(R.string.data_gift));
			ok(dialog());
			ExceptiondataUsageDialogFragment gift = dialog(ExceptiondataUsageDialogFragment.class);
			type(findAll(gift.getMainView(), TitleUnitEditText.class).get(1), amount[i]);
			findAll(gift.getMainView(), CheckBox.class).get(box[i]).performClick();
			ok(gift);
		}
		assertEquals(300, ((Integer) Pref.load(context, "pref_int_refill_get_gift_data")).intValue());
		assertEquals(data + 600 + 300, PlanAdapter.getAdapter(context).data);
	}
}
