package kr.mirino.phoneusage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import kr.mirino.phoneusage.Cons;
import kr.mirino.phoneusage.R;
import kr.mirino.phoneusage.UsageManager;
import kr.mirino.phoneusage.UsageUtil;
import kr.mirino.phoneusage.activity.ui.fragment.MainFragment;
import kr.mirino.phoneusage.activity.ui.fragment.dialog.LocaleDialogFragment;
import kr.mirino.phoneusage.callusage.CallUsageProvider;
import kr.mirino.phoneusage.msgusage.MessageUsageProvider;
import kr.mirino.phoneusage.planadapter.PlanAdapter;
import kr.mirino.phoneusage.service.DataUpdateReceiver;
import stubs.device.DeviceProvider;

/** A new user: the launcher sends them through the first-run pages and the first import to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {

	private Context context;

	@Before
	public void setUp() throws Exception {
		context = RuntimeEnvironment.getApplication();
		PlanAdapter.mPlanAdapter = null;
		UsageManager.clear();
		DataUpdateReceiver.init = null;
		// the setup screen keeps its import thread and progress in static fields: a new process
		for (String name : new String[] {"thread", "problem", "messageDone", "callLogDone", "data", "totalCallLog", "totalMessageLog"}) {
			Field f = StartActivity.class.getDeclaredField(name);
			f.setAccessible(true);
			f.set(null, f.getType() == boolean.class ? (Object) false : f.getType() == int.class ? (Object) 0 : null);
		}
		for (String authority : new String[] {"call_log", "sms", "mms"}) {
			Robolectric.buildContentProvider(DeviceProvider.class).create(authority);
		}
		long now = System.currentTimeMillis();
		ContentValues call = new ContentValues();
		call.put(CallLog.Calls.NUMBER, "01012345678");
		call.put(CallLog.Calls.TYPE, CallLog.Calls.OUTGOING_TYPE);
		call.put(CallLog.Calls.DATE, now - 60000);
		call.put(CallLog.Calls.DURATION, 95);
		context.getContentResolver().insert(CallLog.Calls.CONTENT_URI, call);
		ContentValues sms = new ContentValues();
		sms.put("address", "01011112222");
		sms.put("type", 2);
		sms.put("body", "hello");
		sms.put("date", now - 30000);
		context.getContentResolver().insert(Uri.parse("content://sms"), sms);
	}

	private long sum(Uri uri, String column) {
		Cursor c = context.getContentResolver().query(uri, null, null, null, null);
		long total = 0;
		while (c.moveToNext()) {
			total += c.getLong(c.getColumnIndex(column));
		}
		c.close();
		return total;
	}

	@Test
	public void newUserPagesThroughSetupAndTheImportLeadsToTheMainScreen() throws Exception {
		FragmentSupportActivity launcher = Robolectric.buildActivity(FragmentSupportActivity.class).setup().get();
		Intent next = shadowOf(launcher).getNextStartedActivity();
		assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(launcher.isFinishing()); // no half-built main screen stays behind

		StartActivity start = Robolectric.buildActivity(StartActivity.class, next).setup().get();
		ViewPager pager = (ViewPager) start.findViewById(R.id.pager);
		RadioGroup dots = (RadioGroup) start.findViewById(R.id.circle_radio);
		TextView nextButton = (TextView) start.findViewById(R.id.button_next);
		View previous = start.findViewById(R.id.button_prev);
		assertEquals(5, pager.getAdapter().getCount());
		for (int page = 1; page < 5; page++) {
			nextButton.performClick();
			ShadowLooper.idleMainLooper();
			assertEquals(page, pager.getCurrentItem());
			assertTrue(((RadioButton) dots.getChildAt(page)).isChecked());
			if (page == 2) {
				previous.performClick();
				ShadowLooper.idleMainLooper();
				assertEquals(1, pager.getCurrentItem());
				nextButton.performClick();
				ShadowLooper.idleMainLooper();
			}
		}
		assertEquals(View.GONE, previous.getVisibility()); // the last page cannot go back

		// the import runs on its own thread; its progress comes back as broadcasts
		String finish = context.getString(R.string.start_finish);
		long end = System.currentTimeMillis() + 15000;
		while (!finish.contentEquals(nextButton.getText())) {
			if (System.currentTimeMillis() > end) {
				fail("the first import did not finish");
			}
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		assertEquals(95, sum(CallUsageProvider.URI_CALL_MONTH, "send_duration"));
		assertEquals(1, sum(MessageUsageProvider.URI_MSG_MONTH, "send_count"));
		String calls = null; // the progress lines of the last page (every page holds them, hidden)
		for (int i = 0; i < pager.getChildCount(); i++) {
			View lastPage = pager.getChildAt(i).findViewById(R.id.last_page);
			if (lastPage.getVisibility() == View.VISIBLE) {
				calls = ((TextView) lastPage.findViewById(R.id.start_call_text)).getText().toString();
			}
		}
		assertEquals(context.getString(R.string.start_call_done, 1), calls);
		assertTrue(Cons.getSharedPreferences(context).getLong("end", -1) > 0);

		nextButton.performClick();
		assertTrue(start.isFinishing());
		next = shadowOf(start).getNextStartedActivity();
		assertEquals(FragmentSupportActivity.class.getName(), next.getComponent().getClassName());
		FragmentSupportActivity main = Robolectric.buildActivity(FragmentSupportActivity.class, next).setup().get();
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment_master) instanceof MainFragment);
		// no plan yet: the plan setup starts with the country
		assertTrue(main.getSupportFragmentManager().findFragmentByTag("dialog") instanceof LocaleDialogFragment);

		// a later start goes straight to the main screen
		FragmentSupportActivity later = Robolectric.buildActivity(FragmentSupportActivity.class).setup().get();
		assertFalse(later.isFinishing());
		Intent started;
		while ((started = shadowOf(later).getNextStartedActivity()) != null) {
			assertFalse(StartActivity.class.getName().equals(started.getComponent() == null ? null : started.getComponent().getClassName()));
		}
		assertTrue(later.getSupportFragmentManager().findFragmentById(R.id.fragment_master) instanceof MainFragment);
	}

	@Test
	public void comingBackLaterToAFinishedImportFlagsNoFailure() throws Exception {
		ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class).setup();
		TextView nextButton = (TextView) controller.get().findViewById(R.id.button_next);
		for (int page = 1; page < 5; page++) {
			nextButton.performClick();
			ShadowLooper.idleMainLooper();
		}
		String finish = context.getString(R.string.start_finish);
		for (int i = 0; i < 750 && !finish.contentEquals(nextButton.getText()); i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		assertEquals(finish, nextButton.getText().toString());
		int messageLogs = UsageUtil.getContentProviderCount(context, MessageUsageProvider.URI_MSG_LOG);
		// the user went home; six minutes after the import started and ended, they come back
		SharedPreferences p = Cons.getSharedPreferences(context);
		p.edit().putLong("start", p.getLong("start", -1) - 360000).putLong("end", p.getLong("end", -1) - 360000).commit();
		controller.pause().stop().restart().resume();
		ShadowLooper.idleMainLooper();

		assertEquals(0, p.getInt("err", 0));
		assertEquals(messageLogs, UsageUtil.getContentProviderCount(context, MessageUsageProvider.URI_MSG_LOG)); // no "fail" row
	}
}
