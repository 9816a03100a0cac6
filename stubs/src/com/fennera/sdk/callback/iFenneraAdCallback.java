// Stand-in for the Fennera ad SDK (com.fennera.sdk): not the real SDK.
package com.fennera.sdk.callback;

import org.json.JSONObject;

public interface iFenneraAdCallback {
	void onLoadedFenneraAdData(boolean isSuccess, JSONObject data, String errorMessage);
}
