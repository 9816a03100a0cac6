package kr.mirino.phoneusage.activity;

import static org.junit.Assert.fail;

import android.content.Context;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import kr.mirino.phoneusage.Cons;
import kr.mirino.phoneusage.UsageManager;
import kr.mirino.phoneusage.planadapter.KT_LTE;
import kr.mirino.phoneusage.planadapter.PlanAdapter;
import kr.mirino.phoneusage.service.DataUpdateReceiver;
import stubs.device.DeviceProvider;
import stubs.server.LocalServer;

/** A set-up phone (plan chosen, first import done) whose main screen talks to the local server. */
public abstract class MainScreenTestBase {

	protected Context context;

	@BeforeClass
	public static void server() throws Exception {
		LocalServer.start();
	}

	@Before
	public void setUpPhone() {
		context = RuntimeEnvironment.getApplication();
		PlanAdapter.mPlanAdapter = null;
		UsageManager.clear();
		DataUpdateReceiver.init = null;
		for (String authority : new String[] {"call_log", "sms", "mms"}) {
			Robolectric.buildContentProvider(DeviceProvider.class).create(authority);
		}
		KT_LTE plan = new KT_LTE(KT_LTE.LTE620);
		plan.saveSetting(context);
		PlanAdapter.setNewAdapter(context, plan);
		Cons.getSharedPreferences(context).edit().putLong("end", System.currentTimeMillis()).commit();
	}

	protected ActivityController<FragmentSupportActivity> mainScreen() {
		return Robolectric.buildActivity(FragmentSupportActivity.class).setup();
	}

	/** Runs the main looper until the app's background work (server calls, image downloads) has produced the condition. */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			ShadowLooper.idleMainLooper();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("condition not met in time");
			}
			Thread.sleep(20);
		}
	}
}
