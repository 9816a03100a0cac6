package kr.mirino.phoneusage.activity;

import static org.junit.Assert.fail;

import android.content.Context;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import kr.mirino.phoneusage.TestPhone;
import kr.mirino.phoneusage.planadapter.KT_LTE;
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
		context = TestPhone.setUp(new KT_LTE(KT_LTE.LTE620));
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
