// Stand-in for the MoPub SDK (com.mopub.nativeads): not the real SDK. Only the event listener type the
// app declares; the app never loads a MoPub ad.
package com.mopub.nativeads;

import android.view.View;

public class NativeAd {

	public interface MoPubNativeEventListener {
		void onImpression(View view);

		void onClick(View view);
	}
}
