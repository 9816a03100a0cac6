package kr.mirino.phoneusage.activity.ui.fragment.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import java.util.Locale;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kr.mirino.phoneusage.Cons;
import kr.mirino.phoneusage.R;
import kr.mirino.phoneusage.activity.FragmentSupportActivity;
import kr.mirino.phoneusage.planadapter.KT_LTE;
import stubs.server.LocalServer;

/** Settings: the app's language, the volunteer translation sign-up, the changelog and the read-only usage warnings. */
@RunWith(RobolectricTestRunner.class)
public class SettingsDialogsTest extends DialogTestBase {

	@BeforeClass
	public static void server() throws Exception {
		LocalServer.start();
	}

	@Test
	public void theChosenLanguageIsStoredAndAppliedAtTheNextStart() {
		usePlan(new KT_LTE(KT_LTE.LTE620));
		startMain();
		settingsRow(-23);
		PreferedLanguageDialogFragment languages = dialog(PreferedLanguageDialogFragment.class);
		pick(languages, "German, Austria");
		ok(languages);

		assertEquals("de_AT", Cons.getSharedPreferences(context).getString("locale", null));
		assertTrue(activity.isFinishing());
		boolean restart = false;
		for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			restart |= "demo.galmoori.datausage.action.REQUEST_START".equals(i.getAction());
		}
		assertTrue(restart);

		FragmentSupportActivity next = Robolectric.buildActivity(FragmentSupportActivity.class).setup().get();
		assertEquals(new Locale("de", "AT"), next.getResources().getConfiguration().locale);
	}

	@Test
	public void afterKoreanIsPickedTheMainScreenStartsAgainWithTheKoreanOnlyRows() {
		usePlan(new KT_LTE(KT_LTE.LTE620));
		startMain();
		settingsRow(-23);
		assertNull(activity.findViewById(R.id.fragment_master).findViewWithTag(R.string.settings_faq));
		PreferedLanguageDialogFragment languages = dialog(PreferedLanguageDialogFragment.class);
		pick(languages, "Korean");
		ok(languages);

		Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(FragmentSupportActivity.class.getName(), restart.getComponent().getClassName());
		activity = Robolectric.buildActivity(FragmentSupportActivity.class, restart).setup().get();
		activity.findViewById(R.id.catalog).performClick();
		idle();
		assertNotNull(activity.findViewById(R.id.fragment_master).findViewWithTag(R.string.settings_faq));
		assertNotNull(activity.findViewById(R.id.fragment_master).findViewWithTag(R.string.settings_homepage));
	}

	@Test
	public void aVolunteerSignsUpWithTheirAddress() throws Exception {
		usePlan(new KT_LTE(KT_LTE.LTE620));
		startMain();
		settingsRow(R.string.translation_title);
		ok(dialog(TranslationDialogFragment.class));
		final TranslationDialogFragment email = dialog(TranslationDialogFragment.class);
		type(find(email.getMainView(), EditText.class), "not an address");
		assertTrue(!email.getMainView().findViewById(R.id.ok).isEnabled());
		type(find(email.getMainView(), EditText.class), "volunteer@mail.test");
		ok(email);
		final TranslationDialogFragment send = dialog(TranslationDialogFragment.class);
		waitFor(() -> send.getMainView().findViewById(R.id.ok).isEnabled());
		String shown = text(send);
		assertTrue(shown, shown.contains(context.getString(R.string.translation_sent, "volunteer@mail.test")));
	}

	@Test
	public void theChangelogShowsAfterAnUpdateAndOnceOnEachResume() {
		usePlan(new KT_LTE(KT_LTE.LTE620));
		Cons.getSharedPreferences(context).edit().putInt("version", 0).commit(); // the version before this one
		startMain();
		UpdateInfoDialogFragment changes = dialog(UpdateInfoDialogFragment.class);
		String shown = text(changes);
		controller.pause().stop().start().resume();
		idle();
		assertEquals(shown, text(changes));
	}

	@Test
	public void theReadOnlyWarningsShowTheIconSetting() {
		KT_LTE plan = new KT_LTE(KT_LTE.LTE620);
		usePlan(plan);
		plan.getPlanSharedPreferences(context).edit().putInt("notification_theme", 6).putBoolean("notification_icon_hide", true).commit();
		startMain();
		settingsRow(R.string.settings_usage_warnings);
		MirinoWarningDialogFragment warnings = dialog(MirinoWarningDialogFragment.class);
		assertTrue(text(warnings).contains(context.getString(R.string.notification_read_only)));
		for (CheckBox box : findAll(warnings.getMainView(), CheckBox.class)) {
			if (box.getText().toString().equals(context.getString(R.string.notification_icon_hide_text))) {
				assertTrue(box.isChecked());
				return;
			}
		}
		fail("no icon setting");
	}
}
