/*
 * Handles the buttons of a Wi-Fi popup and turns an SSID and password into a saved
 * WifiConfiguration that the system is asked to join. The type given at construction decides which
 * buttons initButtonControl binds and how failures are reported. onClick reads the SSID from a
 * TextView and the password from an EditText or the password array, then calls connectToAP, which
 * builds the configuration from the latest scan results, replaces any saved entry with the same
 * SSID, enables it and hands confirmation to WifiConnectedCheckHandler.
 */
package kr.mirino.phoneusage.wifi.common;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import kr.mirino.phoneusage.Pref;
import kr.mirino.phoneusage.R;
import kr.mirino.phoneusage.datastore.util.StringUtils;
import kr.mirino.phoneusage.popup.BottomPopup;
import kr.mirino.phoneusage.popup.CustomPopup;

public class WifiConnectedClickListener implements View.OnClickListener {

	/**
	 * Each type selects one set of button ids; WIFI_MAP_CONNECT also makes failures show toasts
	 * instead of reopening the password popup.
	 */
	public final static int WIFI_SHARED_OK = 1;
	public final static int WIFI_SHARED_NONE = 2;
	public final static int WIFI_NETWORK_ERROR = 3;
	public final static int WIFI_MAP_CONNECT = 4;

	private View mParentView;
	/**
	 * Element 0 is compared against "연결됨" and element 1 is the password; only the String[]
	 * constructor sets this array.
	 */
	private String[] mWifiPassword;
	private int mSharedType;
	private String mWifiConnectedBSSID = null;
	private boolean isClickButton = false;//더블 클릭 방지 flag


	public WifiConnectedClickListener(View parentView, int type) {
		this.mParentView = parentView;
		this.mSharedType = type;
	}
	public WifiConnectedClickListener(View parentView, int type, String bssid) {
		this.mParentView = parentView;
		this.mSharedType = type;
		this.mWifiConnectedBSSID = bssid;

	}

	public WifiConnectedClickListener(View parentView, int type, String[] password) {
		this.mParentView = parentView;
		this.mSharedType = type;
		this.mWifiPassword = password;
	}

	public void initButtonControl(){

		if(mSharedType == WIFI_SHARED_OK){
			mParentView.findViewById(R.id.wifinetworkconnect).setOnClickListener(this);
		}else if(mSharedType == WIFI_SHARED_NONE){
			mParentView.findViewById(R.id.sharedtoinwifi).setOnClickListener(this);
			mParentView.findViewById(R.id.wifiReConnect).setOnClickListener(this);
			mParentView.findViewById(R.id.wifiSeePassword).setOnClickListener(this);
			mParentView.findViewById(R.id.wifiSeeNone).setOnClickListener(this);
		}else if(mSharedType == WIFI_NETWORK_ERROR){
			mParentView.findViewById(R.id.sharedtoinwifi).setOnClickListener(this);
			mParentView.findViewById(R.id.wifiReConnect).setOnClickListener(this);
		}else if(mSharedType == WIFI_MAP_CONNECT){
			mParentView.findViewById(R.id.wifiMapConnected).setOnClickListener(this);
		}

	}

	/**
	 * Nothing is bound when isSuccess is false; for WIFI_SHARED_NONE the toggle highlight is
	 * restored from pref_bool_wifi_see_state.
	 */
	public void setAction(boolean isSuccess){
		if(isSuccess){
			initButtonControl();
			if(mSharedType == WIFI_SHARED_OK){

			}else if(mSharedType == WIFI_SHARED_NONE){
				checkWifiOpen((Boolean)Pref.load(mParentView.getContext(),"pref_bool_wifi_see_state"));
			}
		}
	}

	/**
	 * Exactly one toggle gets the on background: true highlights wifiSeePassword, false highlights
	 * wifiSeeNone.
	 */
	private void checkWifiOpen(boolean isSeePassword){
		if(isSeePassword){
			mParentView.findViewById(R.id.wifiSeePassword).setBackgroundResource(R.drawable.back_action_btn_on);
			mParentView.findViewById(R.id.wifiSeeNone).setBackgroundResource(R.drawable.back_action_btn);
		}else{
			mParentView.findViewById(R.id.wifiSeePassword).setBackgroundResource(R.drawable.back_action_btn);
			mParentView.findViewById(R.id.wifiSeeNone).setBackgroundResource(R.drawable.back_action_btn_on);
		}
	}

	@Override
	public void onClick(View v) {

		if(v.getId() == R.id.sharedtoinwifi){
			BottomPopup.hidePopup();
			hideSoftKeyboard((Activity)v.getContext(),v);
		}else if(v.getId() == R.id.wifiReConnect){
			String wifiPassword = ((EditText)mParentView.findViewById(R.id.inputwifiPassword)).getText().toString();

			// Passwords under 8 characters, including empty ones, are rejected before any Wi-Fi
			// call.
			if(TextUtils.isEmpty(wifiPassword) || wifiPassword.length() < 8){
				Toast.makeText(mParentView.getContext(),"비밀번호 8자리 이상 입력해주세요.", Toast.LENGTH_LONG).show();
				return;
			}

			if(wifiPassword.length() == 0 || TextUtils.isEmpty(wifiPassword)){
				Toast.makeText(mParentView.getContext(),"비밀번호를 입력하세요", Toast.LENGTH_LONG).show();
				return;
			}

			// While set, taps only show a toast; the flag is raised before connectToAP and cleared
			// 3000 ms later whether or not the connection finished.
			if(isClickButton){
				Toast.makeText(mParentView.getContext(),"Wifi 연결 중입니다.", Toast.LENGTH_LONG).show();
				return;
			}

			isClickButton = true;
			String networkSSID = ((TextView)mParentView.findViewById(R.id.txt_wifi_connected_title)).getText().toString();
			connectToAP(v, networkSSID, wifiPassword, false);

			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					isClickButton = false;
				}
			}, 3000);

		}else if(v.getId() == R.id.wifiSeePassword){
			// The highlight and the saved preference both flip to the inverse of the stored value.
			boolean isWifiSeePassword = (Boolean)Pref.load(v.getContext(), "pref_bool_wifi_see_state");
			checkWifiOpen(!isWifiSeePassword);
			Pref.save(v.getContext(), "pref_bool_wifi_see_state", !isWifiSeePassword);
		}else if(v.getId() == R.id.wifiSeeNone){
			checkWifiOpen(false);
			Pref.save(v.getContext(), "pref_bool_wifi_see_state", false);
		}else if(v.getId() == R.id.wifinetworkconnect){
			String networkSSID = ((TextView)mParentView.findViewById(R.id.txt_wifi_connected_name)).getText().toString();
			// An empty preset password means no attempt and no message.
			if(!TextUtils.isEmpty(mWifiPassword[1])){
				connectToAP(v, networkSSID, mWifiPassword[1], true);
			}
		}else if(v.getId() == R.id.wifiMapConnected){
			// If element 0 equals "연결됨", ignoring case, nothing happens; otherwise element 1 must
			// be non-empty and connectToAP runs with isMapConnected false.
			if(mWifiPassword[0].toString().equalsIgnoreCase("연결됨")){
				return;
			}else{
				String pw = mWifiPassword[1].toString();
				if(pw.length() == 0 || TextUtils.isEmpty(pw)){
					Toast.makeText(mParentView.getContext(),"비밀번호를 입력하세요", Toast.LENGTH_LONG).show();
					return;
				}else{

					if(mWifiPassword[0].equalsIgnoreCase("연결됨")){
						String networkSSID = ((TextView)mParentView.findViewById(R.id.txt_wifi_connected_name)).getText().toString();
						connectToAP(v, networkSSID, pw, true);
					}else{
						String networkSSID = ((TextView)mParentView.findViewById(R.id.txt_wifi_connected_name)).getText().toString();
						connectToAP(v, networkSSID, pw, false);
					}
				}
			}
		}
	}

	private void hideSoftKeyboard(Activity activity, View viewFocus) {
		InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(viewFocus.getWindowToken(), 0);
	}

	/**
	 * Modes are checked from last to first, so EAP wins over PSK and PSK over WEP;
	 * "[WPA2-PSK-CCMP][ESS]" gives PSK, and none of the three gives OPEN.
	 */
	public String getScanResultSecurity(ScanResult scanResult ) {
		final String cap = scanResult.capabilities;
		final String[] securityModes = { "WEP", "PSK", "EAP" };
		for ( int i = securityModes.length - 1; i >= 0; i-- ) {
			if (cap.contains(securityModes[i])) {

				return securityModes[i];
			}
		}
		return "OPEN";
	}
	
	/**
	 * Reset to -1 at the start of each connectToAP call; -1 afterwards means no network was added.
	 */
	int networkId = -1;

	public void connectToAP(View view, String ssid, String pass, boolean isMapConnected ) {

		WifiManager wifiManager = (WifiManager) view.getContext().getSystemService(Context.WIFI_SERVICE);

		List<ScanResult> scanResults = wifiManager.getScanResults();
		Log.d("LYK", "NetWork SSID : " + ssid);
		
		networkId = -1;

		// Null when no scan result has exactly this SSID; networkId then stays -1 and the failure
		// branch runs.
		WifiConfiguration wifiConfig = getConfiguration(scanResults, ssid, pass);
		
		// A null list only shows the toast; the method still goes on to addNetwork.
		if(wifiManager.getConfiguredNetworks() != null){
			for (int i = 0; i < wifiManager.getConfiguredNetworks().size(); i++) {
	
				// Saved SSIDs are quoted, so quotes are stripped first; only the first match is
				// removed, and only when a replacement configuration exists.
				if(wifiConfig != null && StringUtils.removeQuotationMark(wifiManager.getConfiguredNetworks().get(i).SSID).equalsIgnoreCase(ssid)){
					networkId = wifiManager.getConfiguredNetworks().get(i).networkId;
					wifiManager.removeNetwork(networkId);
					break;
				}
			}
		}else{
			Toast.makeText(mParentView.getContext(), "Wifi 기능을 켜주세요.", Toast.LENGTH_LONG).show();
		}

		// A removed entry's id is overwritten by addNetwork's result, which is -1 if the system
		// rejects the configuration.
		if(networkId != -1){
			if(wifiConfig != null){
				networkId= wifiManager.addNetwork(wifiConfig);
			}
		}else{
			if(wifiConfig != null){
				networkId= wifiManager.addNetwork(wifiConfig);	
			}			
		}

		if (networkId != -1) {
			wifiManager.enableNetwork(networkId, true);
			wifiManager.saveConfiguration();
			// The SSID constructor shows a progress dialog and polls for this SSID for about 15
			// seconds.
			new WifiConnectedCheckHandler(view.getContext(), ssid, new WifiConnectedCheckHandler.WifiConnectedSuccss() {

				@Override
				public void onSuccess(boolean isConnected) {
					if (isConnected) {
						BottomPopup.hidePopup();
						Toast.makeText(mParentView.getContext(), ssid + "연결에 성공하였습니다.", Toast.LENGTH_SHORT).show();
					} else {
						// On timeout, non-map popups holding a password array reopen popup 109
						// with the same SSID; otherwise a failure toast is shown.
						if (mSharedType != WIFI_MAP_CONNECT) {
							if (mWifiPassword != null) {
								CustomPopup customPopup = new CustomPopup();
								customPopup.setWifiConnectPassword(mWifiPassword);
								customPopup.setWifiConnectTitle(ssid);
								customPopup.showBottomPopup((Activity) view.getContext(), 109, 0);
							} else {
								Toast.makeText(view.getContext(), "'" + ssid + "' 연결에 실패 하였습니다.", Toast.LENGTH_SHORT).show();
							}
						} else {
							Toast.makeText(view.getContext(), "'" + ssid + "' 연결에 실패 하였습니다.", Toast.LENGTH_SHORT).show();
						}
					}

				}
			}).sendEmptyMessage(0);
		} else {
			// Reached when no configuration was built or addNetwork failed; the same type rules
			// pick the feedback.
			if (mSharedType != WIFI_MAP_CONNECT) {
				if (mWifiPassword != null) {
					CustomPopup customPopup = new CustomPopup();
					customPopup.setWifiConnectPassword(mWifiPassword);
					customPopup.setWifiConnectTitle(ssid);
					customPopup.showBottomPopup((Activity) view.getContext(), 109, 0);
				} else {
					Toast.makeText(view.getContext(), "Wifi 비밀번호가 틀렸습니다.\n다시 입력해주세요.", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(view.getContext(), "Wifi 거리가 멀어 연결 할 수가 없습니다.", Toast.LENGTH_SHORT).show();
			}

		}
	}

	/**
	 * Uses the first scan result whose SSID equals networkSSID exactly, case-sensitively unlike
	 * the saved-network match, or returns null.
	 */
	private WifiConfiguration getConfiguration(List<ScanResult> scanResults, String networkSSID, String networkPassword) {

		WifiConfiguration wifiConfig = new WifiConfiguration();
		// Text SSIDs are stored wrapped in double quotes, e.g. MyAP becomes "MyAP".
		wifiConfig.SSID =  "\"".concat(networkSSID).concat("\"");
		wifiConfig.status = WifiConfiguration.Status.DISABLED;
		wifiConfig.priority = 40;
		for (ScanResult result : scanResults) {
			if (result.SSID.equals(networkSSID)) {
				String securityMode = getScanResultSecurity(result); // OPEN, WEP, PSK, EAP

				if (securityMode.equalsIgnoreCase("OPEN")) {

					wifiConfig.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
					wifiConfig.allowedProtocols.set(WifiConfiguration.Protocol.WPA);

					wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
					wifiConfig.allowedAuthAlgorithms.clear();

					wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);

					wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
					wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
					wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
					wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);

					return wifiConfig;
				} else if (securityMode.equalsIgnoreCase("WEP")) {

					wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);

					wifiConfig.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
					wifiConfig.allowedProtocols.set(WifiConfiguration.Protocol.WPA);

					wifiConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
					wifiConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);

					wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);

					wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
					wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);

					// A quoted WEP key is read as ASCII text rather than hex, placed in slot 0,
					// which is also the transmit key.
					wifiConfig.wepKeys[0] = "\"".concat(networkPassword).concat("\"");
					wifiConfig.wepTxKeyIndex = 0;

					return wifiConfig;
				} else if (securityMode.equalsIgnoreCase("PSK")) {

					wifiConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
					wifiConfig.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
					wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
					wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
					wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
					wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
					wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
					wifiConfig.wepTxKeyIndex = 0;
					// Quoting marks the key as a passphrase rather than 64 hex digits, matching
					// the 8-character minimum in onClick.
					wifiConfig.preSharedKey = "\"".concat(networkPassword).concat("\"");

					return wifiConfig;
				} else if (securityMode.equalsIgnoreCase("EAP")) {

					// EAP networks get only SSID, status and priority; no credentials are set.
					return wifiConfig;
				} else {

					return null;
				}

			}
		}

		return null;
	}
}
