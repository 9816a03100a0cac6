// Stand-in for the Fennera ad SDK (com.fennera.sdk): not the real SDK.
package com.fennera.sdk.callback;

import org.json.JSONObject;

public interface iFenneraCommonAdCallback {
	void onLoadedFenneraAdData(boolean isSuccess, JSONObject data, String errorMessage);
}
