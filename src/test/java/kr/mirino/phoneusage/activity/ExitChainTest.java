package kr.mirino.phoneusage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.fsn.cauly.CaulyCloseAd;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import kr.mirino.phoneusage.ExitBanner;
import kr.mirino.phoneusage.Pref;
import kr.mirino.phoneusage.R;
import kr.mirino.phoneusage.activity.ui.fragment.dialog.CaulyNaviveDialog;

/** Back on the main screen leads through the exit ads to the app closing. */
@RunWith(RobolectricTestRunner.class)
public class ExitChainTest extends MainScreenTestBase {

	/** The full-screen interstitial is showing; closing it closes the app. */
	private static void closeInterstitial(FragmentSupportActivity activity) {
		ShadowLooper.idleMainLooper();
		Dialog interstitial = ShadowDialog.getLatestDialog();
		assertTrue(interstitial.isShowing());
		assertFalse(activity.isFinishing());
		interstitial.dismiss();
		ShadowLooper.idleMainLooper();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backShowsTheCloseAdAndItsOkLeadsThroughTheInterstitialToTheAppClosing() {
		FragmentSupportActivity activity = mainScreen().get();
		activity.onBackPressed();
		ShadowLooper.idleMainLooper();
		AlertDialog closeAd = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(closeAd.isShowing());
		closeAd.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		closeInterstitial(activity);
	}

	@Test
	public void withoutACloseAdTheNativePopupCancelsOrLeadsToTheInterstitial() {
		FragmentSupportActivity activity = mainScreen().get();
		activity.onFailedToReceiveCloseAd(new CaulyCloseAd(), 200, "no fill");
		ShadowLooper.idleMainLooper();
		Dialog popup = ShadowDialog.getLatestDialog();
		assertTrue(popup instanceof CaulyNaviveDialog);
		popup.findViewById(R.id.txt_cancei).performClick();
		assertFalse(popup.isShowing());
		assertFalse(activity.isFinishing());

		activity.onFailedToReceiveCloseAd(new CaulyCloseAd(), 200, "no fill");
		ShadowLooper.idleMainLooper();
		popup = ShadowDialog.getLatestDialog();
		popup.findViewById(R.id.txt_ok).performClick();
		assertFalse(popup.isShowing());
		closeInterstitial(activity);
	}

	@Test
	public void beforeTheCloseAdModuleLoadsBackShowsTheAppsOwnExitAd() throws Exception {
		// not resumed yet: the close-ad module is not loaded
		final FragmentSupportActivity activity = Robolectric.buildActivity(FragmentSupportActivity.class).create().start().postCreate(null).get();
		waitFor(() -> new File(activity.getCacheDir(), "exit.jpeg").exists() && Pref.load(context, "pref_str_exit_ad_url") != null);

		activity.onBackPressed();
		ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
		Dialog exitAd = ShadowDialog.getLatestDialog();
		View image = exitAd.findViewById(R.id.image);
		android.view.ViewParent banner = image.getParent();
		while (!(banner instanceof ExitBanner)) {
			banner = banner.getParent();
		}
		assertEquals(View.VISIBLE, image.getVisibility());

		// a tap on the image opens the exit ad's page
		image.performClick();
		assertFalse(exitAd.isShowing());
		Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Pref.load(context, "pref_str_exit_ad_url"), page.getDataString());

		// confirm (online) goes on to the interstitial
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		activity.onBackPressed();
		ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
		exitAd = ShadowDialog.getLatestDialog();
		exitAd.findViewById(R.id.confirm).performClick();
		closeInterstitial(activity);
	}
}
