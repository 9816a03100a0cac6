/*
 * Fetches the goods list for a point-exchange category and builds an array of PointItem, one per
 * JSON entry, with each image downloaded inline. initSetting must be called before the response is
 * parsed, because the stored type decides whether items need a phone number; if it is never called
 * the type is 0 and no item needs one. A parse error part-way through still delivers a full-length
 * array, with blank items in the slots that were not parsed.
 */
package kr.mirino.phoneusage.datastore.request;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.telredex.packet.pts.PointItem;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import kr.mirino.phoneusage.Httpurls;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestPointChange extends BaseRequest {
	private static final String REQUEST_POINT_CHANGE_URL = Httpurls.base_url +"mirino_dshop/dodollistener?req=req_goods_list&category_id=";
	private HttpCallBack callBack;
	private String mPram;
	private int mCurrentType;
	private onCompleteListener completeListener = new onCompleteListener() {
		@Override
		public void onSuccess(Object json) {
			parsing(json);
		}
		// Failure is reported to the callback with no data.
		@Override
		public void onFailed() {
			callBack.onParsiongData(null);
		}
	};
	public void initSetting(int currentType) {
		this.mCurrentType = currentType;
	}
	
	@Override
	public void execute(HttpCallBack callBack) {
		this.callBack = callBack;
		HttpAction action = new HttpAction();
		
		action.setUrl(REQUEST_POINT_CHANGE_URL);
		action.setListener(completeListener);
		// An empty or null parameter is never set on the action.
		if(!TextUtils.isEmpty(mPram)) {
			action.setParam(mPram);
		}
		action.execute();
	}

	@Override
	public void setParam(String param) {
		mPram = param;
	}
	@Override
	public void parsing(Object results) {
		PointItem[] mItems = null; 
		if(results != null) {
			try {
				String response = (String) results;
				JSONObject result = new JSONObject(response.toString());
				JSONArray dataArr = result.getJSONArray("data");
				// The array is sized before any entry is read, so its length always equals the
				// number of entries in data, even if parsing stops early.
				mItems = new PointItem[dataArr.length()];
				for(int i = 0; i < dataArr.length(); i++) {
					JSONObject dataObj = dataArr.getJSONObject(i);
					PointItem item = new PointItem();
					item.category_id = dataObj.getString("category_id");
					item.type_id = dataObj.getString("type_id");
					item.goods_id = dataObj.getString("goods_id");
					item.idx = dataObj.getString("idx");
					item.sales_place = dataObj.getString("sales_place");
					item.goods_price = dataObj.getString("goods_price");
					item.goods_img = LoadImage(dataObj.getString("goods_img_path"));
					item.pay_method = dataObj.getString("pay_method");
					item.goods_nm = dataObj.getString("goods_nm");
					// types 3 and 4 require a recipient phone number
					if(mCurrentType == 4 || mCurrentType == 3) {
						item.needPhoneNumber = true;
					} else {
						item.needPhoneNumber = false;
					}
					// A slot is filled only after all its fields succeed, so an entry that throws
					// leaves its slot null for the catch block to fill.
					mItems[i] = item;	
				}	
				callBack.onParsiongData(mItems);
			} catch(JSONException e) {
				// mItems is still null when the body is not valid JSON or has no data array, and
				// then null is reported. Example: with five entries where the third lacks
				// goods_nm, slots 0 and 1 keep their parsed items and slots 2, 3 and 4 become
				// blank items.
				if(mItems == null) {
					callBack.onParsiongData(null);
					return;
				}
				// After a later failure every slot that was not parsed becomes an empty item without
				// an image. The callback fires once after all slots are filled.
				for(int i = 0; i < mItems.length; i++) {
					if(mItems[i] != null) continue;
					PointItem item = new PointItem();
					item.category_id = "";
					item.type_id = "";
					item.goods_id = "";
					item.idx = "";
					item.sales_place = "";
					item.goods_price = "";
					item.pay_method = "";
					item.goods_nm = "";
					mItems[i] = item;	
				}
				callBack.onParsiongData(mItems);
			}
		
		} else {
			callBack.onParsiongData(null);
		}
	}
	/**
	 * Closing in finally releases the stream even if decoding throws; a null stream from
	 * OpenHttpConnection gives a null bitmap.
	 */
	private Bitmap LoadImage(String URLs) {
		InputStream in2 = OpenHttpConnection(URLs);
		Bitmap mBit = null;
		try {
			mBit = BitmapFactory.decodeStream(in2);
		} finally {
			if(in2 != null) {
				try { in2.close(); } catch (IOException e) { e.printStackTrace(); }
			}
		}

		return mBit;
	}

	/**
	 * Returns the body stream only for HTTP 200. Otherwise it returns null, either after
	 * disconnecting or after logging the error. The caller must close the returned stream.
	 */
	private InputStream OpenHttpConnection(String urlString){
		InputStream in = null;
		int response = -1;
		URL url;
		try {
			url = new URL(urlString);
			URLConnection conn =(URLConnection)FirebasePerfUrlConnection.instrument( url.openConnection());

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
