// Stand-in for the Fennera ad SDK (com.fennera.sdk): not the real SDK. Its constants; each enum's name is what the dialogs store and compare.
package com.fennera.sdk;

public class Key {

	public enum ENDING_TYPE {
		FULL, SHORTCUT
	}

	/** CANCLE is spelled as the SDK spells it. */
	public enum ENDING_KEYCODE {
		CLOSE, CANCLE, ADCLICK
	}

	public enum INTERSTITIAL_TYPE {
		NORMAL, FULL, SHORTCUT
	}

	public enum INTERSTITIAL_KEYCODE {
		CLOSE, ADCLICK
	}
}
