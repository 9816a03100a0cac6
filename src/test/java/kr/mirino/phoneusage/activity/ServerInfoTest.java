package kr.mirino.phoneusage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telredex.app.pts.network.ServerList;

import java.io.File;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import kr.mirino.phoneusage.Httpurls;
import kr.mirino.phoneusage.Pref;
import kr.mirino.phoneusage.R;

/** The server-info line (mirino/mirino_info) drives the intro banner, the main banner and the stored ad fields. */
@RunWith(RobolectricTestRunner.class)
public class ServerInfoTest extends MainScreenTestBase {

	private String[] serverLine() {
		return ServerList.getServerText(Httpurls.base_url + "mirino/mirino_info").trim().split(",");
	}

	/** Puts a line in the app's 2-minute server-info cache, as a fetch a moment ago would have. */
	private void cacheServerLine(String line) {
		Pref.save(context, "pref_str_mirino_server_info_data", line);
		Pref.save(context, "pref_str_mirino_server_info_date", new SimpleDateFormat("yyyy-MM-dd-HH-mm").format(new Date()));
	}

	@Test
	public void serverInfoStoresTheAdFieldsCachesTheImagesAndShowsTheMainBanner() throws Exception {
		final String[] f = serverLine();
		final FragmentSupportActivity activity = mainScreen().get();
		final File exit = new File(activity.getCacheDir(), "exit.jpeg");
		waitFor(() -> exit.exists() && Pref.load(context, "pref_str_exit_ad_url") != null);

		assertEquals(String.join(",", f), ((String) Pref.load(context, "pref_str_mirino_server_info_data")).trim());
		assertEquals(f[6], Pref.load(context, "pref_str_ad_delay_time"));
		assertEquals("1".equals(f[7]), Pref.load(context, "pref_boolean_noty_ad_show"));
		assertEquals(f[8], Pref.load(context, "pref_str_noty_ad_img"));
		assertEquals(f[9], Pref.load(context, "pref_str_noty_ad_url"));
		assertEquals(f[10], Pref.load(context, "pref_str_noty_ad_pkg"));
		assertEquals(0L, Pref.load(context, "pref_long_noty_ad_last_show_time"));
		assertEquals("1".equals(f[11]), Pref.load(context, "pref_key_bool_popup_ad_use"));
		assertEquals(f[15], Pref.load(context, "pref_str_exit_ad_image"));
		assertEquals(f[16], Pref.load(context, "pref_str_exit_ad_url"));

		// field 3 is on: the image of field 17 is cached and shown under the plan card
		assertEquals("1", f[3]);
		final LinearLayout contents = (LinearLayout) activity.findViewById(R.id.main_contents);
		waitFor(() -> banner(contents) != null);
		assertEquals(f[17], Pref.load(context, "pref_str_main_banner"));
		assertTrue(new File(activity.getCacheDir(), "banner.jpeg").exists());

		// a click follows field 18
		banner(contents).performClick();
		Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals(f[18], opened.getDataString());
	}

	private static ImageView banner(LinearLayout contents) {
		for (int i = 0; i < contents.getChildCount(); i++) {
			View v = contents.getChildAt(i);
			if (v instanceof ImageView && v.hasOnClickListeners()) {
				return (ImageView) v;
			}
		}
		return null;
	}

	@Test
	public void introBannerShowsThePageAndClosesByItsXButtonsAndScript() throws Exception {
		String[] f = serverLine();
		f[1] = "1";
		cacheServerLine(String.join(",", f));
		FragmentSupportActivity activity = mainScreen().get();
		final FrameLayout introAd = (FrameLayout) activity.findViewById(R.id.intro_ad);
		waitFor(() -> introAd.getChildCount() > 0);

		BannerView banner = (BannerView) introAd.getChildAt(0);
		WebView web = (WebView) banner.findViewById(R.id.mywebview);
		assertEquals(f[2], shadowOf(web).getLastLoadedUrl());
		assertEquals(View.VISIBLE, introAd.getVisibility());

		// the X over the banner closes it
		View close = activity.findViewById(R.id.ad_close);
		assertEquals(View.VISIBLE, close.getVisibility());
		close.performClick();
		assertEquals(View.GONE, introAd.getVisibility());
		assertEquals(View.GONE, close.getVisibility());

		// the page closes it through window.jsi_pts.finishIntroBanner(), and reads the version
		activity = mainScreen().get();
		final FrameLayout introAd2 = (FrameLayout) activity.findViewById(R.id.intro_ad);
		waitFor(() -> introAd2.getChildCount() > 0);
		web = (WebView) introAd2.getChildAt(0).findViewById(R.id.mywebview);
		Object jsi = shadowOf(web).getJavascriptInterface("jsi_pts");
		Method getVersion = jsi.getClass().getMethod("getVersion");
		assertEquals("1.0", getVersion.invoke(jsi));
		jsi.getClass().getMethod("finishIntroBanner").invoke(jsi);
		waitFor(() -> introAd2.getVisibility() == View.GONE);
	}

	@Test
	public void notTodayKeepsTheIntroBannerAwayForTheRestOfTheDay() throws Exception {
		final String[] f = serverLine();
		f[1] = "1";
		String line = String.join(",", f);
		cacheServerLine(line);
		FragmentSupportActivity activity = mainScreen().get();
		final FrameLayout introAd = (FrameLayout) activity.findViewById(R.id.intro_ad);
		waitFor(() -> introAd.getChildCount() > 0);
		activity.findViewById(R.id.btn_donot_open).performClick();
		assertEquals(View.GONE, introAd.getVisibility());
		assertEquals(new SimpleDateFormat("yyyyMMdd", Locale.KOREA).format(new Date()), Pref.load(context, "pref_today_yyyyMMdd"));

		cacheServerLine(line);
		Pref.save(context, "pref_str_ad_delay_time", "-");
		activity = mainScreen().get();
		final FrameLayout introAd2 = (FrameLayout) activity.findViewById(R.id.intro_ad);
		waitFor(() -> f[6].equals(Pref.load(context, "pref_str_ad_delay_time")));
		assertEquals(0, introAd2.getChildCount());
		assertNull(activity.findViewById(R.id.mywebview));
	}

	@Test
	public void aNewerVersionOnTheServerShowsTheUpdateDialogInPlaceOfTheIntroBanner() throws Exception {
		String[] f = serverLine();
		f[0] = "99";
		f[1] = "1";
		cacheServerLine(String.join(",", f));
		FragmentSupportActivity activity = mainScreen().get();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && Pref.load(context, "pref_str_noty_ad_pkg") != null);
		assertEquals(0, ((ViewGroup) activity.findViewById(R.id.intro_ad)).getChildCount());
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void aPopupAdOnTheLineIsCachedWithItsLinkAndPackageAndShownOnceAtTheNextStart() throws Exception {
		final String[] f = serverLine();
		f[11] = "1";
		cacheServerLine(String.join(",", f));
		final FragmentSupportActivity activity = mainScreen().get();
		waitFor(() -> Pref.load(context, "pref_str_exit_ad_url") != null);
		assertTrue(new File(activity.getCacheDir(), "popup.jpeg").exists());
		assertEquals(true, Pref.load(context, "pref_key_bool_popup_ad_use"));
		assertEquals(0, Pref.load(context, "pref_key_int_popup_ad_count"));
		assertEquals(f[12], Pref.load(context, "pref_key_str_popup_ad_img"));
		assertEquals(f[13], Pref.load(context, "pref_key_str_popup_ad_url"));
		assertEquals(f[14], Pref.load(context, "pref_key_str_popup_ad_package"));

		mainScreen();
		Dialog popup = ShadowDialog.getLatestDialog();
		assertTrue(popup.isShowing());
		assertNotNull(popup.findViewById(R.id.popup_bg));
		int shown = ShadowDialog.getShownDialogs().size();
		mainScreen();
		assertEquals(shown, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void aLineWithoutTheBannerFieldsStillStoresTheAdDelayAndNotificationAd() throws Exception {
		// 11 fields: version .. notification ad package; no popup, exit or main-banner fields
		cacheServerLine("1,0,x,1,0,0,30,1,http://api.example:910/img/ad/n.png,http://api.example:910/n,com.example.n");
		mainScreen();
		waitFor(() -> "com.example.n".equals(Pref.load(context, "pref_str_noty_ad_pkg")));
		assertEquals("30", Pref.load(context, "pref_str_ad_delay_time"));
		assertEquals(true, Pref.load(context, "pref_boolean_noty_ad_show"));
		assertFalse(new File(context.getCacheDir(), "exit.jpeg").exists());
	}
}
