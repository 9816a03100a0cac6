package kr.mirino.phoneusage.activity.ui.fragment.dialog;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import kr.mirino.phoneusage.TestPhone;
import kr.mirino.phoneusage.R;
import kr.mirino.phoneusage.activity.FragmentSupportActivity;
import kr.mirino.phoneusage.activity.ui.SelectListView;
import kr.mirino.phoneusage.activity.ui.TitleUnitEditText;
import kr.mirino.phoneusage.planadapter.GeneticPlanAdapter;
import kr.mirino.phoneusage.planadapter.PlanAdapter;

/**
 * A set-up phone (first import done) on the main screen; the dialogs are opened the way the app opens
 * them and driven through their own lists, fields and buttons.
 */
public abstract class DialogTestBase {

	protected Context context;
	protected FragmentSupportActivity activity;
	protected ActivityController<FragmentSupportActivity> controller;

	@Before
	public void setUpPhone() {
		// the first import is over, so the launcher stays on the main screen
		context = TestPhone.setUp(null);
	}

	protected void usePlan(GeneticPlanAdapter plan) {
		plan.saveSetting(context);
		PlanAdapter.setNewAdapter(context, plan);
	}

	protected FragmentSupportActivity startMain() {
		controller = Robolectric.buildActivity(FragmentSupportActivity.class).setup();
		activity = controller.get();
		idle();
		return activity;
	}

	protected void addContact(String name, String number) {
		ContentValues values = new ContentValues();
		values.put("display_name", name);
		values.put("data1", number);
		context.getContentResolver().insert(Uri.parse("content://com.android.contacts/data"), values);
	}

	protected static void idle() {
		ShadowLooper.idleMainLooper();
	}

	/** The dialog on screen (the app shows every one under the tag "dialog"). */
	protected GeneticDialogFragment dialog() {
		idle();
		activity.getSupportFragmentManager().executePendingTransactions();
		Fragment f = activity.getSupportFragmentManager().findFragmentByTag("dialog");
		assertNotNull("no dialog on screen", f);
		return (GeneticDialogFragment) f;
	}

	@SuppressWarnings("unchecked")
	protected <T extends GeneticDialogFragment> T dialog(Class<T> type) {
		GeneticDialogFragment d = dialog();
		assertTrue(d.getClass().getSimpleName() + " on screen, not " + type.getSimpleName(), type.isInstance(d));
		return (T) d;
	}

	/** Taps the settings row titled by the string resId (the main screen's settings button first). */
	protected void settingsRow(int resId) {
		activity.findViewById(R.id.catalog).performClick();
		idle();
		View row = activity.findViewById(R.id.fragment_master).findViewWithTag(resId);
		assertNotNull("no settings row " + resId, row);
		row.performClick();
		idle();
	}

	protected static <T extends View> T find(View root, Class<T> type) {
		ArrayList<T> found = findAll(root, type);
		assertTrue("no " + type.getSimpleName(), found.size() > 0);
		return found.get(0);
	}

	@SuppressWarnings("unchecked")
	protected static <T extends View> ArrayList<T> findAll(View root, Class<T> type) {
		ArrayList<T> found = new ArrayList<T>();
		if (type.isInstance(root)) {
			found.add((T) root);
		}
		if (root instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) root;
			for (int i = 0; i < g.getChildCount(); i++) {
				found.addAll(findAll(g.getChildAt(i), type));
			}
		}
		return found;
	}

	/** Taps the row of the dialog's list whose label starts with the text. */
	protected static void pick(GeneticDialogFragment d, String label) {
		SelectListView list = find(d.getMainView(), SelectListView.class);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			list.setSelection(i);
			if (list.getKey().startsWith(label)) {
				list.setSelection(-1);
				tap(list, i);
				return;
			}
		}
		fail("no row " + label);
	}

	protected static void tap(AdapterView<?> list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		idle();
	}

	protected static void ok(GeneticDialogFragment d) {
		press(d, R.id.ok);
	}

	protected static void press(GeneticDialogFragment d, int button) {
		View b = d.getMainView().findViewById(button);
		assertTrue("button enabled", b.isEnabled() && b.getVisibility() == View.VISIBLE);
		b.performClick();
		idle();
	}

	protected static void type(TitleUnitEditText field, String text) {
		field.setText(text);
		idle();
	}

	protected static void type(EditText field, String text) {
		field.setText(text);
		idle();
	}

	/** All the text the dialog shows. */
	protected static String text(GeneticDialogFragment d) {
		StringBuilder sb = new StringBuilder();
		for (TextView t : findAll(d.getMainView(), TextView.class)) {
			sb.append(t.getText()).append('\n');
		}
		return sb.toString();
	}

	/** Runs the main looper until background work (server calls, the import) has produced the condition. */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				fail("condition not met in time");
			}
			Thread.sleep(20);
			idle();
		}
	}
}
