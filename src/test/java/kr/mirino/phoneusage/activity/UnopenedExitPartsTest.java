package kr.mirino.phoneusage.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import kr.mirino.phoneusage.R;
import kr.mirino.phoneusage.activity.ui.fragment.dialog.MebaEndingDialog;

/** Exit dialogs that nothing in the app opens still work when a caller opens them. */
@RunWith(RobolectricTestRunner.class)
public class UnopenedExitPartsTest extends MainScreenTestBase {

	@Test
	public void mebaPopupLeftDismissesRightLeadsToTheInterstitialAndTheAppClosing() {
		FragmentSupportActivity activity = mainScreen().get();
		activity.showMebaPopupAd();
		Dialog popup = ShadowDialog.getLatestDialog();
		assertTrue(popup instanceof MebaEndingDialog);
		popup.findViewById(R.id.left_btn).performClick();
		assertFalse(popup.isShowing());

		activity.showMebaPopupAd();
		popup = ShadowDialog.getLatestDialog();
		popup.findViewById(R.id.right_btn).performClick();
		assertFalse(popup.isShowing());
		ShadowLooper.idleMainLooper();
		Dialog interstitial = ShadowDialog.getLatestDialog();
		assertTrue(interstitial.isShowing());
		interstitial.dismiss();
		ShadowLooper.idleMainLooper();
		assertTrue(activity.isFinishing());
	}
}
