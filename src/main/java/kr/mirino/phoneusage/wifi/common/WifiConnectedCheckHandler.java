/*
 * Polls the Wi-Fi connection once per second on this handler's looper and reports once through the
 * WifiConnectedSuccss callback. It reports true as soon as the target SSID, or any network when no
 * SSID was given, is connected with an IP address, and false after 15 unsuccessful ticks. Polling
 * starts when message 0 is sent; a WifiProgress, if present, is shown on the first tick and hidden
 * when the loop ends.
 */
package kr.mirino.phoneusage.wifi.common;

import android.content.Context;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;

import kr.mirino.phoneusage.datastore.util.StringUtils;

public class WifiConnectedCheckHandler extends Handler {

	private WifiConnectedSuccss mWifiConnectedSuccss;
	private WifiProgress mWifiProgress;
	private Context mContext;
	private int time = 0;
	private boolean isProgress = true;
	private String mSsid;


	public WifiConnectedCheckHandler(Context context,WifiConnectedSuccss wifiConnectedSuccss) {
		this.mContext = context;
		this.mWifiConnectedSuccss = wifiConnectedSuccss;
		mWifiProgress = null;
	}

	public WifiConnectedCheckHandler(Context context, String ssid, WifiConnectedSuccss wifiConnectedSuccss) {
		this.mContext = context;
		this.mWifiConnectedSuccss = wifiConnectedSuccss;
		this.mSsid = ssid;
		if (mWifiProgress == null)
			mWifiProgress = new WifiProgress(mContext, 2);
	}

	public WifiConnectedCheckHandler(Context context, String ssid, boolean isProgress, WifiConnectedSuccss wifiConnectedSuccss) {
		this.mContext = context;
		this.mWifiConnectedSuccss = wifiConnectedSuccss;
		this.mSsid = ssid;
		this.mWifiProgress = null;
		this.isProgress = isProgress;
	}

	@Override
	public void handleMessage(Message msg) {
		// The next tick is queued before any check, so the removeMessages(0) calls below are what
		// end the loop.
		sendEmptyMessageDelayed(0, 1000);

		if (isProgress && time == 0) {
			if (mWifiProgress != null)
				mWifiProgress.show();
		}

		// time counts ticks already checked, so ticks 0 through 14 test the connection and tick
		// 15, about 15 seconds in, reports failure.
		if (time >= 15) {

			mWifiConnectedSuccss.onSuccess(false);
			removeMessages(0);
			time = 0;
			if (isProgress) {
				if (mWifiProgress != null)
					mWifiProgress.hide();
			}
			return;
		}

		if (isWifiConnectedSuccess()) {
			mWifiConnectedSuccss.onSuccess(true);
			removeMessages(0);
			time = 0;

			if (isProgress) {
				if (mWifiProgress != null)
					mWifiProgress.hide();

			}
		}

		time++;

	}

	/**
	 * WIFI 연결되었는지 체크
	 */
	private boolean isWifiConnectedSuccess() {
		WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifiManager.getConnectionInfo();
		if(info == null )return false;

		// OBTAINING_IPADDR counts as connected only together with a non-zero IP address.
		NetworkInfo.DetailedState state = WifiInfo.getDetailedStateOf(info.getSupplicantState());

		boolean isConnected = false;
		// With an SSID, quotes are stripped from the reported SSID and it must match
		// case-insensitively.
		if(mSsid != null){
			if (StringUtils.removeQuotationMark(info.getSSID()).equalsIgnoreCase(mSsid) && info.getIpAddress() != 0 && (state == NetworkInfo.DetailedState.CONNECTED || state == NetworkInfo.DetailedState.OBTAINING_IPADDR)) {
				isConnected = true;
			}
		}else{
			if ( info.getIpAddress() != 0 && (state == NetworkInfo.DetailedState.CONNECTED || state == NetworkInfo.DetailedState.OBTAINING_IPADDR)) {
				isConnected = true;
			}
		}

		return isConnected;
	}

	public interface WifiConnectedSuccss {
		public abstract void onSuccess(boolean isConnected);
	}
}
