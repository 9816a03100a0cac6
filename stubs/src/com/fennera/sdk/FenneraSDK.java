// Stand-in for the Fennera ad SDK (com.fennera.sdk): not the real SDK. The SDK entry point: making one
// stores the media slot ("s") values, the ad user id (AUID) and the popup settings under the same
// "Key.*" preference names the dialogs read; ad data is one local placeholder ad (CommonUtils), no network.
package com.fennera.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.fennera.sdk.callback.iFenneraAdCallback;
import com.fennera.sdk.callback.iFenneraCommonAdCallback;
import com.fennera.util.AdUtils;
import com.fennera.util.LogUtils;
import com.fennera.util.PrefUtils;

import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class FenneraSDK {

	/** Type of onConnectFenneraAdData for the intro (full-screen) slot; any other type asks the ending slot. */
	private static final int TYPE_INTRO = 1;

	private static FenneraSDK sInstance;

	private final Context mContext;
	private iFenneraAdCallback mAdCallback;
	private String mShownSValue = "";
	private String mShownViewKey = "";
	private String mShownTarget = "";

	public FenneraSDK(Context context) {
		mContext = context.getApplicationContext();

		if (TextUtils.isEmpty(PrefUtils.getString(mContext, "Key.FENNERA_MEDIA_ENDING_S_VALUE"))) {
			PrefUtils.putString(mContext, "Key.FENNERA_MEDIA_ENDING_S_VALUE", "local_ending");
		}
		if (TextUtils.isEmpty(PrefUtils.getString(mContext, "Key.FENNERA_MEDIA_INTRO_S_VALUE"))) {
			PrefUtils.putString(mContext, "Key.FENNERA_MEDIA_INTRO_S_VALUE", "local_intro");
		}
		if (TextUtils.isEmpty(PrefUtils.getString(mContext, "Key.AUID"))) {
			PrefUtils.putString(mContext, "Key.AUID", UUID.randomUUID().toString());
		}
		PrefUtils.putBoolean(mContext, "Key.ENDING_POPUP_CANCELABLE", true);
		PrefUtils.putBoolean(mContext, "Key.INTERSTITIAL_CANCELABLE", true);

		synchronized (FenneraSDK.class) {
			sInstance = this;
		}
	}

	/** The SDK made last, or null until one is made. */
	public static synchronized FenneraSDK get(Context context) {
		return sInstance;
	}

	public void setLog(boolean enable) {
		LogUtils.setEnabled(enable);
	}

	public void setIFenneraAdCallback(iFenneraAdCallback callback) {
		mAdCallback = callback;
	}

	/**
	 * Gets the ad data of the slot (type 1 = intro), keeps it under dataKey and hands it to the callback
	 * on the main thread.
	 */
	public void onConnectFenneraAdData(Context context, int type, final String dataKey) {
		final String sValue = PrefUtils.getString(context, type == TYPE_INTRO ? "Key.FENNERA_MEDIA_INTRO_S_VALUE" : "Key.FENNERA_MEDIA_ENDING_S_VALUE");
		Map<String, String> params = CommonUtils.getDefaultParams(context);
		params.put("s", sValue);

		CommonUtils.getFenneraAdData(context, sValue, params, false, new iFenneraCommonAdCallback() {
			@Override
			public void onLoadedFenneraAdData(boolean isSuccess, JSONObject data, String errorMessage) {
				if (isSuccess) {
					PrefUtils.putString(mContext, dataKey, data.toString());
					JSONObject client = data.optJSONArray("client").optJSONObject(0);
					mShownSValue = sValue;
					mShownTarget = client.optString("target");
					mShownViewKey = client.optJSONArray("data").optJSONObject(0).optString("increaseViewKey");
				}
				if (mAdCallback != null) {
					mAdCallback.onLoadedFenneraAdData(isSuccess, data, errorMessage);
				}
			}
		});
	}

	/** Sends the view log of the ad last handed out. */
	public void onImpression() {
		if (TextUtils.isEmpty(mShownViewKey)) {
			return;
		}
		AdUtils.sendViewLog(mContext, "http://www.adserver.example/servlet/API/ver2.0/JSON/sNo/" + mShownSValue + "/VIEW", mShownViewKey, mShownTarget);
	}
}
