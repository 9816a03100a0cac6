/*
 * Runs a background request that asks the server to generate a user code for the user id saved in
 * preferences, and returns the code and point balance. The result array holds the code at index 0
 * and the points at index 1. On a parse failure or an empty value, nothing is delivered, so the
 * listener only ever hears of success.
 */
package kr.mirino.phoneusage.datastore.request;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.telredex.app.pts.network.ServerList;

import kr.mirino.phoneusage.Httpurls;
import kr.mirino.phoneusage.Pref;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestKaKaoRecommand extends AsyncTask<String, String, String[]>{
	private lRecommandId listener;
	private Context mContext;
	public RequestKaKaoRecommand(Context context, lRecommandId listener) {
		this.listener = listener;
		this.mContext = context;
	}
	@Override
	protected String[] doInBackground(String... params) {
		String url = Httpurls.base_url + "mirino_dshop/dodollistener";
		String reqSting = "?req=req_usercode_generate&kakao_cd=";
		String request = (String) Pref.load(mContext, "pref_str_user_id");
		
		String responseStr = ServerList.getServerPost(url + reqSting + request);
		
		try {
			JSONObject obj = new JSONObject(responseStr);
			JSONObject dataObj = obj.getJSONObject("data");
			
			String userid = dataObj.getString("user_cdnum");
			String point = dataObj.getString("point");
			if(userid != null && !TextUtils.isEmpty(userid) && point != null && !TextUtils.isEmpty(point)) {
				String[] result = new String[2];
				result[0] = userid;
				result[1] = point;
				return result;
			} 
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	@Override
	protected void onPostExecute(String[] result) {
		// AsyncTask calls onPostExecute on the main thread, so the listener runs there; a null
		// result is dropped without any notice.
		if(result != null) {
			listener.onSuccess(result);
		}
	}
	public interface lRecommandId {
		void onSuccess(String[] result);
	}

}
