// Stand-in for the Fennera ad SDK (com.fennera.sdk): not the real SDK.
package com.fennera.sdk.callback;

import com.fennera.sdk.Key;

public interface iFenneraEndingPopupCallback {
	void onClickEvent(Key.ENDING_KEYCODE keyCode);

	void onLoadedAdInfo(boolean isLoaded, String message);
}
