package kr.mirino.phoneusage.datastore;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.telredex.app.pts.network.ServerList;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;

import kr.mirino.phoneusage.Httpurls;
import kr.mirino.phoneusage.Pref;
import kr.mirino.phoneusage.R;
import kr.mirino.phoneusage.TestPhone;
import kr.mirino.phoneusage.popup.BottomPopup;
import stubs.server.LocalServer;

/**
 * The data store against the local server. Seed members (stubs/server/data/accounts.tsv): Kakao id 1001 (12000 points,
 * coupons, history), 1002 (300 points), 1003 (history in each of the last 13 months), 1004 (7000 points); any other id
 * is a new member.
 */
public abstract class StoreTestBase {

	protected Context context;

	@BeforeClass
	public static void server() throws Exception {
		LocalServer.start();
	}

	@Before
	public void setUpStore() throws Exception {
		context = TestPhone.setUp(null);
		closeStatics();
		// the tutorial has been seen (its own test clears this)
		Pref.save(context, "pref_bool_data_store_first", false);
	}

	/** The Kakao session (stand-in) and the bottom popup are static: no test starts or leaves one behind. */
	@After
	public void closeStatics() throws Exception {
		Field session = Class.forName("com.kakao.Session").getDeclaredField("sCurrentSession");
		session.setAccessible(true);
		session.set(null, null);
		BottomPopup.hidePopup();
	}

	/** The Kakao account on this phone (the stand-in's local user); signedIn: its session is already open. */
	protected void kakaoAccount(long id, boolean signedIn) {
		context.getSharedPreferences("kakao_session_stand_in", Context.MODE_PRIVATE).edit()
				.putLong("user_id", id).putBoolean("opened", signedIn).commit();
	}

	/** The store as the action bar's store button opens it. */
	protected DataStoreActivity openStore() {
		return Robolectric.buildActivity(DataStoreActivity.class,
				new Intent(context, DataStoreActivity.class).putExtra("move_mypage", false)).setup().get();
	}

	/** A returning member: the open session signs in again when the store opens, and the balance is fetched. */
	protected DataStoreActivity openStoreSignedIn(long kakaoId) throws Exception {
		kakaoAccount(kakaoId, true);
		DataStoreActivity store = openStore();
		waitFor(() -> Pref.load(context, "pref_str_user_point") != null);
		return store;
	}

	/** The one fragment showing in the store's main_ll. */
	protected static Fragment shown(DataStoreActivity store) {
		List<Fragment> added = new ArrayList<Fragment>();
		for (Fragment f : store.getSupportFragmentManager().getFragments()) {
			if (f != null && f.isAdded()) {
				added.add(f);
			}
		}
		if (added.size() != 1) {
			fail("fragments showing: " + added);
		}
		return added.get(0);
	}

	protected static void click(DataStoreActivity store, int id) {
		View v = store.findViewById(id);
		if (v == null) {
			fail("no view " + store.getResources().getResourceEntryName(id));
		}
		v.performClick();
		idle();
	}

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** Position of the row whose title is the given text, or -1. */
	protected static int row(ListView list, String title) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (title.equals(text(row, R.id.title))) {
				return i;
			}
		}
		return -1;
	}

	/** Every ListView below root (e.g. the exchange tab's category pages). */
	protected static List<ListView> lists(View root) {
		List<ListView> found = new ArrayList<ListView>();
		if (root instanceof ListView) {
			found.add((ListView) root);
		} else if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				found.addAll(lists(((ViewGroup) root).getChildAt(i)));
			}
		}
		return found;
	}

	/** The member's balance and code as the server keeps them (the app's own sign-in request). */
	protected static JSONObject member(long kakaoId) throws Exception {
		return new JSONObject(ServerList.getServerPost(Httpurls.base_url + "mirino_dshop/dodollistener?req=req_usercode_generate&kakao_cd=" + kakaoId))
				.getJSONObject("data");
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}

	/** Runs the main looper (its clock too) until the app's background work has produced the condition. */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			idle();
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
