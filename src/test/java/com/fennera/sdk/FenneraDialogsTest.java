package com.fennera.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.fennera.sdk.callback.iFenneraEndingPopupCallback;
import com.fennera.sdk.callback.iFenneraInterstitialAdCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import kr.mirino.phoneusage.activity.MainScreenTestBase;

/** The Fennera SDK's own dialogs, opened by a caller: load, show the SDK's ad, report clicks and close. */
@RunWith(RobolectricTestRunner.class)
public class FenneraDialogsTest extends MainScreenTestBase {

	private Activity host;
	private final List<String> events = new ArrayList<>();

	@Before
	public void sdk() {
		host = Robolectric.buildActivity(Activity.class).setup().get();
		new FenneraSDK(host);
	}

	private String landingPage() {
		Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return opened.getDataString();
	}

	@Test
	public void interstitialLoadsShowsTheAdAndReportsClickAndClose() throws Exception {
		InterstitialDialog dialog = new InterstitialDialog(host, new iFenneraInterstitialAdCallback() {
			@Override public void onClickEvent(Key.INTERSTITIAL_KEYCODE keyCode) {
				events.add(keyCode.name());
			}

			@Override public void onLoadedAdInfo(boolean isLoaded, String message) {
				events.add("loaded " + isLoaded);
			}
		}).setType(Key.INTERSTITIAL_TYPE.NORMAL).build();
		assertFalse(dialog.isLoaded());
		dialog.loadAd();
		waitFor(() -> events.contains("loaded true"));
		assertTrue(dialog.isLoaded());

		dialog.show();
		ShadowLooper.idleMainLooper();
		assertTrue(dialog.isShowing());
		assertEquals("Ad", ((TextView) dialog.findViewById(R.id.t_title)).getText().toString());

		dialog.findViewById(R.id.fullimg_layout).performClick();
		assertTrue(events.contains("ADCLICK"));
		String page = landingPage();
		assertTrue(page, page.endsWith("&au_id=" + com.fennera.util.PrefUtils.getString(host, "Key.AUID")));

		dialog.findViewById(R.id.btn_layout).performClick();
		assertEquals("CLOSE", events.get(events.size() - 1));
		assertFalse(dialog.isShowing());
		// shown data is used up
		assertFalse(dialog.isLoaded());
	}

	/** An ending popup whose callback records its events. */
	private EndingDialog endingDialog() {
		return new EndingDialog(host, new iFenneraEndingPopupCallback() {
			@Override public void onClickEvent(Key.ENDING_KEYCODE keyCode) {
				events.add(keyCode.name());
			}

			@Override public void onLoadedAdInfo(boolean isLoaded, String message) {
				events.add("loaded " + isLoaded);
			}
		}).build();
	}

	@Test
	public void endingPopupLoadsShowsTheAdAndReportsClickAndClose() throws Exception {
		EndingDialog dialog = endingDialog();
		dialog.show();
		assertEquals("loaded false", events.get(0));

		dialog.loadAd();
		waitFor(() -> events.contains("loaded true"));
		assertTrue(dialog.isLoaded());
		dialog.show();
		ShadowLooper.idleMainLooper();
		assertTrue(dialog.isShowing());
		assertEquals("Ad", ((TextView) dialog.findViewById(R.id.t_title)).getText().toString());

		dialog.findViewById(R.id.t_img).performClick();
		assertTrue(events.contains("ADCLICK"));
		assertTrue(landingPage().startsWith("http://www.adserver.example/"));

		dialog.findViewById(R.id.okBtn).performClick();
		assertEquals("CLOSE", events.get(events.size() - 1));
		assertFalse(dialog.isShowing());
		assertFalse(host.isFinishing());
	}

	@Test
	public void endingPopupLoadedOfflineReportsTheFailureOnceAndFetchesNothing() throws Exception {
		shadowOf((ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		EndingDialog dialog = endingDialog();
		dialog.loadAd();
		// a fetch would answer on the main thread once its worker ends
		Thread.sleep(500);
		ShadowLooper.idleMainLooper();
		assertEquals(Arrays.asList("loaded false"), events);
		assertFalse(dialog.isLoaded());
	}
}
