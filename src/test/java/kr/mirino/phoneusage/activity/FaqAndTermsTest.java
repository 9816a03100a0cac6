package kr.mirino.phoneusage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import java.io.InputStreamReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import kr.mirino.phoneusage.R;
import kr.mirino.phoneusage.activity.ui.JsonFaq;
import kr.mirino.phoneusage.activity.ui.JsonFaqContent;
import kr.mirino.phoneusage.agreement.AgreementBrowserActivity;
import kr.mirino.phoneusage.wifi.MirinoBannerScheme;

/** FAQ and the terms pages, as Settings and links open them. */
@RunWith(RobolectricTestRunner.class)
public class FaqAndTermsTest extends MainScreenTestBase {

	private static final int ROW_FAQ = R.string.settings_faq, ROW_TERMS = R.string.settings_terms;

	private Intent openFromSettings(int row) {
		FragmentSupportActivity main = mainScreen().get();
		main.findViewById(R.id.catalog).performClick();
		ShadowLooper.idleMainLooper();
		main.getWindow().getDecorView().findViewWithTag(row).performClick();
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private JsonFaq faqFile() throws Exception {
		return new Gson().fromJson(new InputStreamReader(context.getAssets().open("faq_kr.json"), "UTF-8"), JsonFaq.class);
	}

	private static TextView detail(Activity faq, int id) {
		return (TextView) faq.findViewById(R.id.scroll_detail_article).findViewById(id);
	}

	@Test
	@Config(qualifiers = "ko")
	public void settingsOpensTheQuestionListAnAnswerOnTapAndBackToTheList() throws Exception {
		Intent intent = openFromSettings(ROW_FAQ);
		assertEquals(FaqActivity.class.getName(), intent.getComponent().getClassName());
		FaqActivity faq = Robolectric.buildActivity(FaqActivity.class, intent).setup().get();
		JsonFaqContent third = faqFile().getContent().get(2);

		ListView list = (ListView) faq.findViewById(R.id.list_faq);
		assertEquals(faqFile().getContent().size(), list.getAdapter().getCount());
		View row = list.getAdapter().getView(2, null, list);
		assertEquals("Q. " + third.getTitle(), ((TextView) row.findViewById(R.id.title)).getText().toString());

		list.performItemClick(row, 2, 0);
		assertEquals(View.GONE, list.getVisibility());
		assertEquals(View.VISIBLE, faq.findViewById(R.id.scroll_detail_article).getVisibility());
		assertEquals("Q. " + third.getTitle(), detail(faq, R.id.title).getText().toString());
		assertTrue(detail(faq, R.id.content).getText().toString().startsWith("A. "));

		faq.onBackPressed();
		assertEquals(View.VISIBLE, list.getVisibility());
		assertFalse(faq.isFinishing());
		faq.onBackPressed();
		assertTrue(faq.isFinishing());
	}

	@Test
	public void aViewLinkOpensThatAnswerAndBackLeaves() throws Exception {
		JsonFaqContent entry = faqFile().getContent().get(1);
		FragmentSupportActivity main = mainScreen().get();
		new MirinoBannerScheme().moveBannerPage(main, "mirino://faq?view=" + entry.getId());
		Intent link = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		FaqActivity faq = Robolectric.buildActivity(FaqActivity.class, link).setup().get();

		assertEquals(View.VISIBLE, faq.findViewById(R.id.scroll_detail_article).getVisibility());
		assertEquals("Q. " + entry.getTitle(), detail(faq, R.id.title).getText().toString());
		faq.onBackPressed();
		assertTrue(faq.isFinishing());

		// view=-1 is the battery-usage shortcut: the FAQ closes at once
		faq = Robolectric.buildActivity(FaqActivity.class, new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("mirino://faq?view=-1"))).create().get();
		assertTrue(faq.isFinishing());
	}

	private static String pageOf(Intent intent) {
		AgreementBrowserActivity page = Robolectric.buildActivity(AgreementBrowserActivity.class, intent).setup().get();
		return shadowOf((WebView) page.findViewById(R.id.almighty_agreement_web)).getLastLoadedUrl();
	}

	@Test
	public void theTermsRowLoadsTheTermsPage() {
		assertEquals("http://app.provision.example/app_etc/provision?p_type=1&p_pack=" + context.getPackageName(), pageOf(openFromSettings(ROW_TERMS)));
	}
}
