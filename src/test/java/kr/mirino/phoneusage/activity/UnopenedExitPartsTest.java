package kr.mirino.phoneusage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.fsn.cauly.CaulyAdInfo;
import com.fsn.cauly.CaulyNativeAdInfoBuilder;
import com.fsn.cauly.CaulyNativeAdView;
import com.fsn.cauly.CaulyNativeAdViewListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import kr.mirino.phoneusage.R;
import kr.mirino.phoneusage.activity.ui.fragment.dialog.CaulyNaviveEndingDialog;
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

	@Test
	public void nativeEndingDialogNextAndBackReportCancel() {
		FragmentSupportActivity activity = mainScreen().get();
		final List<CaulyNaviveEndingDialog> shown = new ArrayList<>();
		final int[] cancels = {0};
		CaulyAdInfo info = new CaulyNativeAdInfoBuilder("CAULY_APP_CODE").layoutID(R.layout.dm_cauly_native_ending_ad).mainImageID(R.id.image).adRatio("480x720").build();
		CaulyNativeAdView ad = new CaulyNativeAdView(activity);
		ad.setAdInfo(info);
		ad.setAdViewListener(new CaulyNativeAdViewListener() {
			@Override public void onReceiveNativeAd(CaulyNativeAdView view, boolean isChargeableAd) {
				CaulyNaviveEndingDialog dialog = new CaulyNaviveEndingDialog(activity, R.style.scale_dialog, view, new CaulyNaviveEndingDialog.onNativeDialogClickListener() {
					@Override public void cancel() {
						cancels[0]++;
					}
				});
				dialog.show();
				shown.add(dialog);
			}

			@Override public void onFailedToReceiveNativeAd(CaulyNativeAdView view, int errorCode, String errorMsg) {
			}
		});
		ad.request();
		ShadowLooper.idleMainLooper();

		CaulyNaviveEndingDialog dialog = shown.get(0);
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.btn_next).performClick();
		assertEquals(1, cancels[0]);
		dialog.onBackPressed();
		assertEquals(2, cancels[0]);
	}
}
