/*
 * Fetches a user's point history from the server and turns it into a list of UsageHistoryData rows
 * for a callback. execute stores the callback and starts an HttpAction. The action's completion
 * listener either parses the response string or reports null. parsing uses the stored callback, so
 * it relies on execute having run first.
 */
package kr.mirino.phoneusage.datastore.request;

import android.util.Log;

import java.util.ArrayList;

import kr.mirino.phoneusage.Httpurls;
import kr.mirino.phoneusage.datastore.data.UsageHistoryData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestHistory extends BaseRequest {
	public static final String REQUEST_HISTORY =  Httpurls.base_url + "mirino_dshop/dodollistener?req=req_point_log&kakao_cd=";
	private String param;
	private HttpCallBack callback;
	/**
	 * A failed request is logged here and null is reported to the callback.
	 */
	private onCompleteListener completeListener = new onCompleteListener() {
		@Override
		public void onSuccess(Object json) {
			parsing(json);
		}

		@Override
		public void onFailed() {
			Log.d("LYK", "onCompleteListener listener onFailed");
			callback.onParsiongData(null);
		}
	};


	@Override
	public void execute(HttpCallBack callBack) {
		this.callback = callBack;
		HttpAction action = new HttpAction();
		action.setListener(completeListener);
		
		// The URL's kakao_cd value is left empty here. The param is handed to the action
		// separately and is set even when it is null.
		action.setUrl(REQUEST_HISTORY);
		action.setParam(param);
		action.execute();
	}

	@Override
	public void setParam(String param) {
		this.param = param;
	}

	@Override
	public void parsing(Object json) {
		
		ArrayList<UsageHistoryData> usageDatas = new ArrayList<UsageHistoryData>();
		Log.d("LYK", "RequestHistory parsing"); 
		if(json != null) {
			// The success payload is expected to be a String; any other type throws
			// ClassCastException here.
			String responseString = (String) json;
			JSONArray dataArr = null;
			try {
				dataArr = new JSONObject(responseString).getJSONArray("data");
				ArrayList<UsageHistoryData> datas = new ArrayList<UsageHistoryData>();
				if(dataArr.length() == 0) {
					// an empty history still yields one blank row
					UsageHistoryData couponDetailData = new UsageHistoryData();
					couponDetailData.setPoint("");
					couponDetailData.setName("");
					datas.add(couponDetailData);
				} else {
					for(int i = 0; i < dataArr.length(); i++) {
						JSONObject dataObj = dataArr.getJSONObject(i);
						
						UsageHistoryData temp = new UsageHistoryData();
						// A row missing point_change or point_history throws JSONException, so the
						// whole list is dropped and null is reported instead of a partial list.
						temp.setPoint(dataObj.getString("point_change"));
						temp.setName(dataObj.getString("point_history"));
						datas.add(temp);
					}
					
				}
				callback.onParsiongData(datas);
			} catch (JSONException e) {
				e.printStackTrace();
				callback.onParsiongData(null);
			}  
		} else {
			callback.onParsiongData(null);
		}
			
	}
	
	
}
