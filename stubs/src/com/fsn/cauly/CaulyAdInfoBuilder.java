// Stand-in for the Cauly ad SDK (com.fsn.cauly): not the real SDK. Builds the banner/close/interstitial ad info.
package com.fsn.cauly;

public class CaulyAdInfoBuilder {

	private final CaulyAdInfo mInfo;

	public CaulyAdInfoBuilder(String appCode) {
		mInfo = new CaulyAdInfo(appCode);
	}

	public CaulyAdInfoBuilder effect(String effect) {
		mInfo.effect = effect;
		return this;
	}

	public CaulyAdInfoBuilder bannerHeight(String bannerHeight) {
		mInfo.bannerHeight = bannerHeight;
		return this;
	}

	public CaulyAdInfo build() {
		return mInfo;
	}
}
