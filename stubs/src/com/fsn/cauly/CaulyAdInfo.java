// Stand-in for the Cauly ad SDK (com.fsn.cauly): not the real SDK. Holds what the builders were given.
package com.fsn.cauly;

public class CaulyAdInfo {

	public enum Direction {
		CENTER
	}

	public enum Orientation {
		LANDSCAPE
	}

	String appCode;
	String effect;
	String bannerHeight;
	int layoutID;
	int mainImageID;
	int iconImageID;
	int textID;
	int subtitleID;
	int sponsorID;
	Direction sponsorDirection;
	boolean sponsorVisible = true;
	Orientation mainImageOrientation;
	String adRatio;

	CaulyAdInfo(String appCode) {
		this.appCode = appCode;
	}
}
