/*
 * Turns Wi-Fi on behind a progress dialog, listens to Wi-Fi broadcasts and turns each scan into a
 * filtered WifiData list for lWifiConnectedListener. setWifiOn starts two checks side by side: the
 * one-second mTimeHandler poll and a WifiConnectedCheckHandler. A successful check calls
 * startWifiSearch. startWifiSearch stores mWifiManager and registers a WifiMonitor, and that
 * monitor's callbacks drive searchWifi, which reads the stored manager. onDestroy unregisters the
 * receiver only after a search has begun.
 */
package kr.mirino.phoneusage.wifi.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import kr.mirino.phoneusage.Pref;
import kr.mirino.phoneusage.datastore.util.StringUtils;
import kr.mirino.phoneusage.wifi.WifiNotiActivity;
import kr.mirino.phoneusage.wifi.data.WifiData;
import kr.mirino.phoneusage.wifi.fragment.WifiSearchFragment;

public class WifiController {
	private BroadcastReceiver wifiReceiver;
	/**
	 * Gets both the scan list and the Wi-Fi-ready signal. Only the two-argument constructor sets
	 * it, and the setWifiOn callback, mTimeHandler and searchWifi all call it.
	 */
	private lWifiConnectedListener mListener;
	private WifiProgress mWifiProgress;
	private Context mContext;
	private WifiManager mWifiManager;
	private int mSecTime = 0;
	/**
	 * Set by startWifiSearch so onDestroy knows a receiver was registered.
	 */
	private boolean isSearch = false;

	public WifiController(Context mContext) {
		this.mContext = mContext;
	}

	public WifiController(Context mContext, lWifiConnectedListener mListener) {
		this.mContext = mContext;
		this.mListener = mListener;
	}

	public void setWifiOn() {
		WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);

		// When Wi-Fi is already enabled this does nothing: no dialog, no polling and no receiver.
		if (!wifiManager.isWifiEnabled()) {
			wifiManager.setWifiEnabled(true);

			if (mWifiProgress == null) {
				mWifiProgress = new WifiProgress(mContext, WifiProgress.WIFI_PROGRESS_SEARCH);
			}
			mWifiProgress.show();

			mTimeHandler.sendEmptyMessage(0);

			// Wifi Connected Check
			WifiConnectedCheckHandler mHandler = new WifiConnectedCheckHandler(mContext,
					new WifiConnectedCheckHandler.WifiConnectedSuccss() {

						@Override
						public void onSuccess(boolean isSuccess) {
							// Only a successful check reports readiness and starts scanning; on
							// failure the dialog is just hidden.
							if (isSuccess) {
								mListener.loadWifi(isSuccess);
								mWifiProgress.hide();
								startWifiSearch();
							} else {
								mWifiProgress.hide();
							}
						}
					});

			mHandler.sendEmptyMessage(0);
		}
	}

	public boolean isWifiConnected() {
		if(mWifiManager==null){
			mWifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
		}
		
		// Any state except DISABLED counts as connected, so ENABLING, ENABLED and UNKNOWN all
		// return true; no network association is checked.
		if(mWifiManager.getWifiState()!=WifiManager.WIFI_STATE_DISABLED){
			return true;
		}else{
			return false;
		}
	}

	public void startWifiSearch() {
		isSearch = true;
		// Kept in the field because searchWifi reads mWifiManager whenever a broadcast arrives.
		mWifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
		mWifiManager.startScan();

		IntentFilter filter = new IntentFilter();
		filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
		filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);

		wifiReceiver = new WifiMonitor(mContext, new WifiMonitor.OnChangeNetworkStatusListener() {

			@Override
			public void OnChanged(int state) {
				if (state == WifiMonitor.WIFI_SCAN_RESULTS_AVAILABLE_ACTION) {
					searchWifi();
				} else if (state == WifiMonitor.WIFI_STATE_DISABLED) { // WifiOff

					// The UI is only touched when the context is a WifiNotiActivity currently
					// showing WifiSearchFragment.
					if (!(mContext instanceof WifiNotiActivity)) {
						return;
					}

					WifiNotiActivity baseActivity = (WifiNotiActivity) mContext;

					if (baseActivity.mCurrentFragment instanceof WifiSearchFragment) {
						((WifiSearchFragment) baseActivity.mCurrentFragment).wifiOffUI();
					}
				} else if (state == WifiMonitor.WIFI_STATE_ENABLED) { // Wifi On

					// Waits one second after the enable broadcast before refreshing the UI and
					// reading scan results.
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							if (!(mContext instanceof WifiNotiActivity)) {
								return;
							}

							WifiNotiActivity baseActivity = (WifiNotiActivity) mContext;

							if (baseActivity.mCurrentFragment instanceof WifiSearchFragment) {
								((WifiSearchFragment) baseActivity.mCurrentFragment).wifiOnUI();
								searchWifi();
							}
						}
					}, 1000);
				} else if (state == WifiMonitor.NETWORK_STATE_DISCONNECTED) {
					searchWifi();
				} else if (state == WifiMonitor.NETWORK_STATE_CONNECTED) {
					searchWifi();
				}
			}
		});
		mContext.registerReceiver(wifiReceiver, filter);
	}

	private void searchWifi() {
		List<ScanResult> mWifiScanResult = mWifiManager.getScanResults();
		List<WifiData> mWifiData = new ArrayList<WifiData>();

		if (mWifiManager.getScanResults() != null) {
			for (int i = 0, size = mWifiScanResult.size(); i < size; i++) {
				WifiData mData = new WifiData();
				ScanResult rsWifi = mWifiScanResult.get(i);
				if (TextUtils.isEmpty(rsWifi.SSID)) {
					continue;
				}

				WifiInfo wifiInfo = mWifiManager.getConnectionInfo();

				// Capabilities shorter than 10 characters count as open: "[ESS]" (5) is unlocked,
				// "[WPA2-PSK-CCMP][ESS]" (20) is locked.
				if (rsWifi.capabilities.length() < 10) { // Wifi Capabilities
					// Short capabilities = Unlock
					mData.setLock(false);
				} else {
					mData.setLock(true);
				}
				// The SSID is compared after removeQuotationMark. A match counts as logged in only
				// with a nonzero IP and a CONNECTED or OBTAINING_IPADDR state.
				if (StringUtils.removeQuotationMark(wifiInfo.getSSID()).equalsIgnoreCase(rsWifi.SSID)) {
					NetworkInfo.DetailedState state = WifiInfo.getDetailedStateOf(wifiInfo.getSupplicantState());
					if ((wifiInfo.getIpAddress() != 0) && (state == NetworkInfo.DetailedState.CONNECTED || state == NetworkInfo.DetailedState.OBTAINING_IPADDR)) {
						mData.setIsLogin(true);
						mData.setWifiInfo(wifiInfo);
					} else {
						mData.setIsLogin(false);
					}

				} else {
					mData.setIsLogin(false);
				}

				// With the signal preference off, levels at or below -80 are dropped: -80 is
				// skipped, -79 is kept.
				if (!isWifiSignal()) {
					if (rsWifi.level <= -80) {
						continue;
					} else {
						mData.setWifiSSID(rsWifi.SSID);
						mData.setWifiCapabilities(rsWifi.capabilities);
						mData.setWifiLevel(rsWifi.level);
						mData.setWifiBSSID(rsWifi.BSSID);
						// With the hide preference on, any SSID containing one of the four
						// substrings (case-sensitive) is left out.
						if (isMobileHide()) {
							String ssid = rsWifi.SSID;
							if (!ssid.contains("twifi") && !ssid.contains("U+") && !ssid.contains("olleh") && !ssid.contains("uplus"))
								mWifiData.add(mData);
						} else {
							mWifiData.add(mData);
						}
					}
				} else {
					mData.setWifiSSID(rsWifi.SSID);
					mData.setWifiCapabilities(rsWifi.capabilities);
					mData.setWifiLevel(rsWifi.level);
					mData.setWifiBSSID(rsWifi.BSSID);
					if (isMobileHide()) {
						String ssid = rsWifi.SSID;
						if (!ssid.contains("twifi") && !ssid.contains("U+") && !ssid.contains("olleh") && !ssid.contains("uplus"))
							mWifiData.add(mData);
					} else {
						mWifiData.add(mData);
					}
				}
			}
		}

		// Reached even when the scan list is null, and the listener then gets an empty list.
		mListener.reciveData(mWifiData);
	}

	public boolean isWifiSignal() {
		return (Boolean) Pref.load(mContext, "pref_bool_wifi_row_signal");
	}

	public boolean isMobileHide() {
		return (Boolean) Pref.load(mContext, "pref_bool_wifi_hide_mobile");
	}

	public void onDestroy() {
		// Unregistering a receiver that was never registered throws, so this runs only after
		// startWifiSearch.
		if (isSearch && wifiReceiver != null)
			mContext.unregisterReceiver(wifiReceiver);
	}

	public interface lWifiConnectedListener {
		void reciveData(List<WifiData> mWifiData);

		void loadWifi(boolean isSuccess);
	}

	/**
	 * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
	 * creates the controller.
	 */
	private Handler mTimeHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Queues the next tick first, and removeMessages in either stop branch cancels it.
			// Example: Wi-Fi stays off, ticks run with mSecTime 0 to 9, and at 10 the handler
			// reports ready anyway and stops.
			this.sendEmptyMessageDelayed(0, 1000);
			if (mSecTime >= 10) {
				mListener.loadWifi(true);
				removeMessages(0);
				mSecTime = 0;
				mWifiProgress.hide();
				return;
			} else if (isWifiConnected()) {
				// Stop Check
				removeMessages(0);
				mSecTime = 0;
				mListener.loadWifi(true);
				mWifiProgress.hide();
			}

			mSecTime++;
		}
	};

}
