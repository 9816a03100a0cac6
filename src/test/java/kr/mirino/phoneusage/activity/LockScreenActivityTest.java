package kr.mirino.phoneusage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import kr.mirino.phoneusage.Cons;
import kr.mirino.phoneusage.R;

/** The PIN lock: its four-digit code clears the lock and opens the main screen. */
@RunWith(RobolectricTestRunner.class)
public class LockScreenActivityTest {

	private static void type(View root, String digits) {
		for (char c : digits.toCharArray()) {
			button(root, String.valueOf(c)).performClick();
		}
	}

	private static Button button(View view, String label) {
		if (view instanceof Button && ((Button) view).getText().toString().equals(label)) {
			return (Button) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				Button b = button(((ViewGroup) view).getChildAt(i), label);
				if (b != null) {
					return b;
				}
			}
		}
		return null;
	}

	@Test
	public void theCodeOpensTheMainScreenAndAWrongOneStays() {
		Activity activity = Robolectric.buildActivity(LockScreenActivity.class).setup().get();
		Cons.getSharedPreferences(activity).edit().putBoolean("lock", true).commit();
		View root = activity.findViewById(android.R.id.content);

		type(root, "1234");
		assertEquals("1234", ((TextView) activity.findViewById(R.id.pinText)).getText().toString());
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertTrue(Cons.getSharedPreferences(activity).getBoolean("lock", false));

		// only the last four digits count
		type(root, "1220");
		assertEquals(FragmentSupportActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertFalse(Cons.getSharedPreferences(activity).getBoolean("lock", true));
	}
}
