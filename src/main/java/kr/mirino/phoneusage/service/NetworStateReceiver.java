package kr.mirino.phoneusage.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import java.lang.reflect.Method;
import java.util.Calendar;

import kr.mirino.phoneusage.Cons;
import kr.mirino.phoneusage.Pref;
import kr.mirino.phoneusage.datausage.DataHistory;
import kr.mirino.phoneusage.datausage.LastDataUsage;

public class NetworStateReceiver extends BroadcastReceiver{
	
	@Override
	public void onReceive(final Context context, Intent intent) {
		Log.d("LYK", "NetworkStateReceiver : "  + intent.getAction());
		try {
			final int versionCode = Build.VERSION.SDK_INT;

			final ConnectivityManager connectManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			final NetworkInfo wifiInfo = connectManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			final NetworkInfo mobileInfo = connectManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);


			if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
				// 현재 네트워크 상태 변화값을 저장한다.
				if(context == null) return;

				final boolean bIsWiFi = ((Boolean) Pref.load(context, "pref_bool_wifi_state_changed")).booleanValue();



				if(mobileInfo != null && mobileInfo.isConnected()) {
						Pref.save(context, "pref_bool_wifi_to_data", true);
				}
				else if(wifiInfo.isConnected()) {
					Pref.save(context, "pref_bool_data_to_wifi", true);
				}
				else { // 네트워크를 완전히 떼어낸 경우 (mobileInfo, wifiInfo, 둘다 are not available 상태)
					Pref.save(context, "pref_bool_data_to_data_off", true);
				}

				updateDataUsage(context);
			} else if("android.net.wifi.WIFI_AP_STATE_CHANGED".equals(intent.getAction())) {
				final WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

				if(isSharingWiFi(manager)) {
					update(context);
					Pref.save(context, "pref_bool_wifi_ap_now_on", true);
				} else{
					final boolean bIsApNow = ((Boolean) Pref.load(context, "pref_bool_wifi_ap_now_on")).booleanValue();

					update(context);
				}
			} else {
				if(!wifiInfo.isConnected()) { // 네트워크 connection이 끊어졌을 경우
					update(context);
                }
				
			}

			if(intent.getExtras() != null) {
				ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
				if(connMgr == null)return ;

				final NetworkInfo activeInfo = connMgr.getActiveNetworkInfo();
				
				if(activeInfo == null)return;
				
				if(activeInfo.getSubtype() == 1) {
					context.sendBroadcast(new Intent(DataUpdateReceiver.ACTION_REQUEST_UPDATE));
					Toast.makeText(context, "Connectivity Changed " + activeInfo.getTypeName(), Toast.LENGTH_LONG).show();
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	private synchronized void update(Context context) {
		try {
			DataHistory[] pUpdated = updateDataUsage(context);
			if(pUpdated != null) {
				context.sendBroadcast(new Intent(DataUpdateReceiver.ACTION_UPDATED));
			}
		} catch(Exception e) {
			e.printStackTrace();
		}



	}
	
	
	// 데이터 사용량 업데이트
	private DataHistory[] updateDataUsage(Context context) {
		LastDataUsage pLast = new LastDataUsage(context);
		if(pLast.update()) {
			DataHistory[] pUpdated = new DataHistory[3];

			// 데이터 사용 기록 월별
			Cons.log("update - " + (pLast.mobileRxDiff + pLast.mobileTxDiff) + " " + pLast.totalRxDiff);
			DataHistory pMonth = new DataHistory(context, pLast, Calendar.MONTH);
			Cons.log("update - month " + pMonth.update());

			// 데이터 사용 기록 일별
			DataHistory pDay   = new DataHistory(context, pLast, Calendar.DATE);
			Cons.log("update - DAY " + pDay.update());

			// 데이터 사용 기록 시간별
			DataHistory pHour  = new DataHistory(context, pLast, Calendar.HOUR_OF_DAY);
			Cons.log("update - HOUR " + pHour.update());

			pUpdated[0] = pMonth;
			pUpdated[1] = pDay;
			pUpdated[2] = pHour;
			return pUpdated;
		}
		return null;
	}

	public static boolean isSharingWiFi(final WifiManager manager) {
		try {
			final Method method = manager.getClass().getDeclaredMethod("isWifiApEnabled");
			method.setAccessible(true);
			return (Boolean) method.invoke(manager);
		} catch (final Throwable ignored) {}
		return false;
	}
}
