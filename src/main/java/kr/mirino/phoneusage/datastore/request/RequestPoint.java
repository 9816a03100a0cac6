/*
 * Downloads the user's coupon list and builds CouponDetailData entries, including each coupon's
 * image, for the callback set in execute. When the HttpAction completes, the response string goes
 * into parsing. For each entry, a separate blocking image download runs through LoadImage and
 * OpenHttpConnection before the next entry is read. An empty list, a parse error and a transport
 * failure all reach the callback as null.
 */
package kr.mirino.phoneusage.datastore.request;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import kr.mirino.phoneusage.Httpurls;
import kr.mirino.phoneusage.datastore.data.CouponDetailData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestPoint extends BaseRequest {

	private static final String REQUEST_DATA_STORE =  Httpurls.base_url + "mirino_dshop/dodollistener?req=req_coupon_list&user_cdnum=";
	
	private String mParam;
	private HttpCallBack callBack;
	private onCompleteListener completeListener = new onCompleteListener() {
		@Override
		public void onSuccess(Object json) {
			parsing(json);
		}
		@Override
		public void onFailed() {
			callBack.onParsiongData(null);
		}
	};
	@Override
	public void execute(HttpCallBack callBack) {
		this.callBack = callBack;
		HttpAction action = new HttpAction();
		action.setListener(completeListener);
		
		action.setUrl(REQUEST_DATA_STORE);
		// An empty or null parameter is never set on the action.
		if(!TextUtils.isEmpty(mParam)) {
			action.setParam(mParam);
		}
		action.execute();
	}

	@Override
	public void setParam(String param) {
		this.mParam = param;
	}
	@Override
	public void parsing(Object results) {
		ArrayList<CouponDetailData> couponDatas = new ArrayList<CouponDetailData>();
		if(results != null) {
			String responseString = (String) results;
			JSONArray dataArr = null;
			try {
				JSONObject temp = new JSONObject(responseString);
				dataArr = temp.getJSONArray("data");
				for(int i = 0; i < dataArr.length(); i++) {
				JSONObject dataObj = dataArr.getJSONObject(i);
				
				Bitmap mBit;
				CouponDetailData couponDetailData = new CouponDetailData();
				couponDetailData.setCouponDetail(dataObj.getString("product_info"));
				couponDetailData.setCouponName(dataObj.getString("goods_nm"));
				couponDetailData.setPayMethod(dataObj.getString("pay_method"));
				couponDetailData.setPinNumber(dataObj.getString("code_num"));
				couponDetailData.setCouponValidity(dataObj.getString("validity"));
				couponDetailData.setPayState(dataObj.getString("pay_state"));
				// The image is fetched synchronously here. If the download fails, the coupon is
				// still added, with a null image.
				mBit = LoadImage(dataObj.getString("goods_img_path") ); 
				couponDetailData.setCouponImg(mBit);

				couponDatas.add(couponDetailData);
			} 
				// A list with no coupons is reported as null, the same as a failure, so callers
				// cannot tell the two apart.
				if(couponDatas.size() == 0) {
					callBack.onParsiongData(null);
				} else {
					callBack.onParsiongData(couponDatas);
				}
		} catch (JSONException e) {
				// A bad field part-way through reports null.
				callBack.onParsiongData(null);
		}
		} else {
			callBack.onParsiongData(null);
		}
	} 

	/**
	 * Decodes the stream from OpenHttpConnection into a bitmap and then closes the stream; a null
	 * stream yields a null bitmap.
	 */
	private Bitmap LoadImage(String URLs) {
		InputStream in2;
		in2 = OpenHttpConnection(URLs);
		Bitmap mBit = BitmapFactory.decodeStream(in2);
		if (in2 != null) {
			try {
				in2.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return mBit;
	}

	/**
	 * Returns the open response body only for HTTP 200. Other status codes disconnect and return
	 * null, and malformed URLs or I/O errors are logged and also return null. The caller owns the
	 * returned stream and must close it. A non-HTTP URL fails the HttpURLConnection cast with an
	 * uncaught ClassCastException.
	 */
	private InputStream OpenHttpConnection(String urlString) {
		InputStream in = null;
		int response = -1;
		URL url;
		try {
			url = new URL(urlString);
			URLConnection conn = (URLConnection)FirebasePerfUrlConnection.instrument(url.openConnection());

			HttpURLConnection httpConn = (HttpURLConnection) conn;
			httpConn.setRequestMethod("GET");
			httpConn.connect();
		
			response = httpConn.getResponseCode();
			if (response == HttpURLConnection.HTTP_OK) {
				in = httpConn.getInputStream();
			} else {
				httpConn.disconnect();
			}
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		return in;
	}
}
