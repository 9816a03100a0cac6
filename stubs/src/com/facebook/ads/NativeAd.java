// Stand-in for Facebook Audience Network (com.facebook.ads): not the real SDK. Nothing in the app makes
// one, so no view is ever registered with it and there is nothing to let go of.
package com.facebook.ads;

public class NativeAd implements Ad {

	public void unregisterView() {
	}
}
