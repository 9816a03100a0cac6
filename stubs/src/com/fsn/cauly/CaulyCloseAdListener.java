// Stand-in for the Cauly ad SDK (com.fsn.cauly): not the real SDK. Close (exit) ad listener.
package com.fsn.cauly;

public interface CaulyCloseAdListener {
	void onReceiveCloseAd(CaulyCloseAd ad, boolean isChargeableAd);

	void onFailedToReceiveCloseAd(CaulyCloseAd ad, int errorCode, String errorMsg);

	void onShowedCloseAd(CaulyCloseAd ad, boolean isChargeableAd);

	void onLeaveCloseAd(CaulyCloseAd ad);

	void onLeftClicked(CaulyCloseAd ad);

	void onRightClicked(CaulyCloseAd ad);
}
