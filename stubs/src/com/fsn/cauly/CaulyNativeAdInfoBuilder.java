// Stand-in for the Cauly ad SDK (com.fsn.cauly): not the real SDK. Builds the native ad info (layout and view ids).
package com.fsn.cauly;

public class CaulyNativeAdInfoBuilder {

	private final CaulyAdInfo mInfo;

	public CaulyNativeAdInfoBuilder(String appCode) {
		mInfo = new CaulyAdInfo(appCode);
	}

	public CaulyNativeAdInfoBuilder layoutID(int id) {
		mInfo.layoutID = id;
		return this;
	}

	public CaulyNativeAdInfoBuilder mainImageID(int id) {
		mInfo.mainImageID = id;
		return this;
	}

	public CaulyNativeAdInfoBuilder iconImageID(int id) {
		mInfo.iconImageID = id;
		return this;
	}

	public CaulyNativeAdInfoBuilder textID(int id) {
		mInfo.textID = id;
		return this;
	}

	public CaulyNativeAdInfoBuilder subtitleID(int id) {
		mInfo.subtitleID = id;
		return this;
	}

	public CaulyNativeAdInfoBuilder sponsorPosition(int id, CaulyAdInfo.Direction direction) {
		mInfo.sponsorID = id;
		mInfo.sponsorDirection = direction;
		return this;
	}

	public CaulyNativeAdInfoBuilder sponsorVisible(boolean visible) {
		mInfo.sponsorVisible = visible;
		return this;
	}

	public CaulyNativeAdInfoBuilder mainImageOrientation(CaulyAdInfo.Orientation orientation) {
		mInfo.mainImageOrientation = orientation;
		return this;
	}

	public CaulyNativeAdInfoBuilder adRatio(String ratio) {
		mInfo.adRatio = ratio;
		return this;
	}

	public CaulyAdInfo build() {
		return mInfo;
	}
}
