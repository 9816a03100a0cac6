/*
 * Turns Wi-Fi broadcasts into int codes for one OnChangeNetworkStatusListener. Adapter on/off
 * changes read the live WifiManager state. Network changes read the Wi-Fi NetworkInfo from
 * ConnectivityManager. Scan broadcasts pass WIFI_SCAN_RESULTS_AVAILABLE_ACTION. onReceive uses the
 * managers and the listener that only the two-argument constructor sets.
 */
package kr.mirino.phoneusage.wifi.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

public class WifiMonitor extends BroadcastReceiver {

	/**
	 * These codes belong to this class. The order of 0-4 differs from WifiManager's WIFI_STATE_*
	 * values, and onReceive translates them case by case.
	 */
	public static final int WIFI_SCAN_RESULTS_AVAILABLE_ACTION = 11;

	public static final int WIFI_STATE_DISABLED = 0;
	public static final int WIFI_STATE_DISABLING = 1;
	public static final int WIFI_STATE_ENABLED = 2;
	public static final int WIFI_STATE_ENABLING = 3;
	public static final int WIFI_STATE_UNKNOWN = 4;

	/**
	 * Network codes 5-10 and scan code 11 keep the three kinds of event distinct within one int.
	 */
	public static final int NETWORK_STATE_CONNECTED = 5;
	public static final int NETWORK_STATE_CONNECTING = 6;
	public static final int NETWORK_STATE_DISCONNECTED = 7;
	public static final int NETWORK_STATE_DISCONNECTING = 8;
	public static final int NETWORK_STATE_SUSPENDED = 9;
	public static final int NETWORK_STATE_UNKNOWN = 10;

	private WifiManager mWifiManager = null;
	private ConnectivityManager mConnManager = null;

	Context context;

	private OnChangeNetworkStatusListener mOnChangeNetworkStatusListener;

	public WifiMonitor() {
	}

	public WifiMonitor(Context context, OnChangeNetworkStatusListener listener) {
		this.context = context;
		mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		mConnManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		setOnChangeNetworkStatusListener(listener);
	}

	public void setOnChangeNetworkStatusListener(OnChangeNetworkStatusListener listener) {

		mOnChangeNetworkStatusListener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		String action = intent.getAction();

		// These literals are the values of WifiManager's WIFI_STATE_CHANGED_ACTION,
		// NETWORK_STATE_CHANGED_ACTION and SCAN_RESULTS_AVAILABLE_ACTION, which WifiController
		// registers for.
		if (action.equals("android.net.wifi.WIFI_STATE_CHANGED")) {
			// Wi-Fi 스위치 상태 변화
			switch (mWifiManager.getWifiState()) {
			case WifiManager.WIFI_STATE_DISABLING:
				mOnChangeNetworkStatusListener.OnChanged(WIFI_STATE_DISABLING);
				break;

			case WifiManager.WIFI_STATE_DISABLED:
				mOnChangeNetworkStatusListener.OnChanged(WIFI_STATE_DISABLED);
				break;

			case WifiManager.WIFI_STATE_ENABLING:
				mOnChangeNetworkStatusListener.OnChanged(WIFI_STATE_ENABLING);
				break;

			case WifiManager.WIFI_STATE_ENABLED:
				mOnChangeNetworkStatusListener.OnChanged(WIFI_STATE_ENABLED);
				break;

			case WifiManager.WIFI_STATE_UNKNOWN:
				mOnChangeNetworkStatusListener.OnChanged(WIFI_STATE_UNKNOWN);
				break;
			}
		}
		else if (action.equals("android.net.wifi.STATE_CHANGE")) {
			NetworkInfo info = mConnManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			// A missing or unavailable Wi-Fi NetworkInfo gives no callback.
			if (info == null) {
				return;
			}
			if (!info.isAvailable()) {
				return;
			}

			// Each NetworkInfo.State maps one to one onto a NETWORK_STATE_* code.
			if (info.getState() == NetworkInfo.State.CONNECTED) { // 접속완료
				mOnChangeNetworkStatusListener.OnChanged(NETWORK_STATE_CONNECTED);
			} else if (info.getState() == NetworkInfo.State.CONNECTING) { // 접속중
				mOnChangeNetworkStatusListener.OnChanged(NETWORK_STATE_CONNECTING);
			} else if (info.getState() == NetworkInfo.State.DISCONNECTED) { // 접속종료
				mOnChangeNetworkStatusListener.OnChanged(NETWORK_STATE_DISCONNECTED);
			} else if (info.getState() == NetworkInfo.State.DISCONNECTING) { // 접속중단
				mOnChangeNetworkStatusListener.OnChanged(NETWORK_STATE_DISCONNECTING);
			} else if (info.getState() == NetworkInfo.State.SUSPENDED) { // 접속중지
				mOnChangeNetworkStatusListener.OnChanged(NETWORK_STATE_SUSPENDED);

			} else if (info.getState() == NetworkInfo.State.UNKNOWN) { // 알 수 없음
				mOnChangeNetworkStatusListener.OnChanged(NETWORK_STATE_UNKNOWN);
			}
		} else if (action.equals("android.net.wifi.SCAN_RESULTS")) {
			// Wi-Fi 검색 결과가 갱신된 경우
			mOnChangeNetworkStatusListener.OnChanged(WIFI_SCAN_RESULTS_AVAILABLE_ACTION);
		}
	}

	public interface OnChangeNetworkStatusListener {
		void OnChanged(int status);
	}

}
