/*
 * Fetches two values from a fixed URL and delivers them to the caller's callback as a two-element
 * string array. Call setParam before execute for the parameter to be sent; execute stores the
 * callback and starts an HttpAction whose completion listener routes success into parsing, which
 * reads "idx" and "wifi_pwd" from the response's "data" object.
 */
package kr.mirino.phoneusage.wifi.request;

import kr.mirino.phoneusage.Httpurls;
import kr.mirino.phoneusage.datastore.request.BaseRequest;
import kr.mirino.phoneusage.datastore.request.HttpAction;
import kr.mirino.phoneusage.datastore.request.onCompleteListener;

import org.json.JSONException;
import org.json.JSONObject;

public class WifiInfoRequest extends BaseRequest {

	private static final String REQUEST_WIFI_INFORMATION_URL = Httpurls.base_url + "mirino_dshop/dodollistener?";

	private String mParam;

	private HttpCallBack callBack;

	/*
	 * (non-Javadoc)
	 * 
	 * @see kr.mirino.phoneusage.datastore.request.BaseRequest#setParam(java. lang .String)
	 */
	@Override
	public void setParam(String param) {
		mParam = param;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @kr.mirino.phoneusage.datastore.request.BaseRequest#execute(kr.mirino.
	 * phoneusage .datastore.request.BaseRequest.HttpCallBack)
	 */
	@Override
	public void execute(HttpCallBack listener) {
		// Stored first because both completion paths report through this field.
		callBack = listener;

		HttpAction action = new HttpAction();
		action.setListener(completeListener);
		action.setUrl(REQUEST_WIFI_INFORMATION_URL);
		// A null parameter leaves the action's parameter unset.
		if (mParam != null)
			action.setParam(mParam);
		action.execute();
	}

	private onCompleteListener completeListener = new onCompleteListener() {

		@Override
		public void onSuccess(Object object) {
			// A null response skips parsing, so the callback is not called.
			if (object != null) {
				parsing(object);
			}
		}

		@Override
		public void onFailed() {

			// Failure puts "error" in both slots, unlike the empty strings that parsing produces.
			String[] strs = new String[2];
			strs[0] = "error";
			strs[1] = "error";
			callBack.onParsiongData(strs);
		}
	};

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * kr.mirino.phoneusage.datastore.request.BaseRequest#parsing(java.lang.Object
	 * )
	 */
	@Override
	public void parsing(Object object) {
		// Throws ClassCastException if the action delivers a non-String.
		String rv = (String) object;
		String[] strs = new String[2];

		if (rv != null) {
			try {
				JSONObject jsonObject = new JSONObject(rv);
				JSONObject dataObject = jsonObject.getJSONObject("data");

				strs[0] = dataObject.getString("idx");
				strs[1] = dataObject.getString("wifi_pwd");
			} catch (JSONException e) {
				e.printStackTrace();

				// Malformed JSON or a missing "data", "idx" or "wifi_pwd" key gives empty strings
				// in both slots.
				strs[0] = "";
				strs[1] = "";
			}
		} else {
			strs[0] = "";
			strs[1] = "";
		}
		callBack.onParsiongData(strs);
	}
}
