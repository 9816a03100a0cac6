/*
 * Builds the Wi-Fi list screen around a WifiController, which reports back through
 * mWifiConnectedCallBack. When Wi-Fi is on, the controller's scan results reach reciveData, which
 * drops entries with repeated BSSIDs, pulls out the logged-in network for the top cell, resets the
 * list header, and binds a fresh adapter. When Wi-Fi is off, the list area is hidden and a connect
 * button is shown. Two filter buttons flip a controller flag, save it to preferences and rescan.
 * Tapping a row opens a password or no-internet popup for locked networks and connects directly to
 * open ones.
 */
package kr.mirino.phoneusage.wifi.fragment;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import kr.mirino.phoneusage.Pref;
import kr.mirino.phoneusage.R;
import kr.mirino.phoneusage.popup.CustomPopup;
import kr.mirino.phoneusage.wifi.common.WifiConnectedClickListener;
import kr.mirino.phoneusage.wifi.common.WifiController;
import kr.mirino.phoneusage.wifi.common.WifiListAdapter;
import kr.mirino.phoneusage.wifi.data.WifiData;

public class WifiSearchFragment extends Fragment {

    private View mParentView;
    private ListView mWifiListView;
    private WifiListAdapter mWifiListAdapter;
    private WifiController mController;

    public String mWifiName = null;
    public String[] mWifiPassword = null;
    public String mWifiConnectedBSSID = null;
    public String mWifiIdx = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout params from the container are not applied to the
        // root view.
        mParentView = inflater.inflate(R.layout.fragment_wifi, null);

        // initBottomButton must run first because it creates mController; the two setClicked calls
        // return early without it, and initWifiStateUI uses it with no null check.
        initBottomButton();
        // Passing false only paints each button from the controller's current value; nothing is
        // saved to preferences.
        setClickedRowSignal(false);
        setClickedHideMobile(false);
        initWifiStateUI();
        return mParentView;
    }

    /**
     * 리스트 하단 필터 버튼
     */
    private void initBottomButton() {
        mController = new WifiController(getActivity(), mWifiConnectedCallBack);

        mParentView.findViewById(R.id.fw_linear_button_signal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search is restarted so the list is rebuilt under the flipped signal setting.
                setClickedRowSignal(true);
                mController.startWifiSearch();
            }
        });

        mParentView.findViewById(R.id.fw_linear_button_mobile_data_connect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                setClickedHideMobile(true);
                // The preference is saved before this check, so with Wi-Fi disconnected the toggle
                // is stored but no rescan happens.
                if (!mController.isWifiConnected()) {
                    return;
                }
                mController.startWifiSearch();
            }
        });
    }

    /**
     * 상단 버튼 >> 수신 강도, 모바일 데이터 연결
     *
     * @param clicked
     */
    private void setClickedRowSignal(boolean clicked) {
        /**
         * 사용자가 수신 강도 클릭 이벤트로 인한 갱신 여부
         */
        if (mController == null) return;
        // On a click the value read from the controller is inverted before use. For example, if it
        // reports true, a click turns the button to the off background and saves false.
        boolean isSignal = mController.isWifiSignal();
        if (clicked) {
            isSignal = !isSignal;
        }
        if (isSignal) {
            mParentView.findViewById(R.id.fw_linear_button_signal).setBackgroundResource(R.drawable.wifi_bg_sub_top_button_on_box);
        } else {
            mParentView.findViewById(R.id.fw_linear_button_signal).setBackgroundResource(R.drawable.wifi_bg_sub_top_button_off_box);
        }
        // Only a user click writes the preference; the call from onCreateView just restores the
        // look.
        if (clicked)
            Pref.save(getActivity(), "pref_bool_wifi_row_signal", isSignal);
    }

    private void setClickedHideMobile(boolean clicked) {
        /**
         * 사용자가 셀테크 표시 클릭 이벤트로 인한 갱신 여부
         */
        if (mController == null) return;

        // Works the same way as setClickedRowSignal, but for the hide-mobile flag and its own
        // preference key.
        boolean hideMobile = mController.isMobileHide();
        if (clicked) {
            hideMobile = !hideMobile;
        }
        if (hideMobile) {
            mParentView.findViewById(R.id.fw_linear_button_mobile_data_connect).setBackgroundResource(R.drawable.wifi_bg_sub_top_button_on_box);
        } else {
            mParentView.findViewById(R.id.fw_linear_button_mobile_data_connect).setBackgroundResource(R.drawable.wifi_bg_sub_top_button_off_box);
        }
        if (clicked)
            Pref.save(getActivity(), "pref_bool_wifi_hide_mobile", hideMobile);
    }

    /**
     * Wifi 상태에 따른 UI 처리
     */
    private void initWifiStateUI() {
        // A connected state draws the list UI and starts scanning at once; otherwise the connect
        // button layout is shown.
        if (mController.isWifiConnected()) {
            wifiOnUI();
            startWifiSearch();
        } else {
            wifiOffUI();
        }
    }

    /**
     * Wifi Connect
     */
    private void setWifiConnect() {
        if (mController != null) {
            // The progress area is hidden right after asking the controller to turn Wi-Fi on; the
            // list UI appears later through loadWifi(true).
            mController.setWifiOn();

            mParentView.findViewById(R.id.fw_linear_progress).setVisibility(View.GONE);
        }
    }

    /**
     * Wifi Search
     */
    private void startWifiSearch() {
        if (mController != null) {
            mController.startWifiSearch();
        }
    }

    private void setWifiListView(List<WifiData> wifiList) {
        // Scan results can arrive after the fragment is detached, and without an activity the
        // adapter cannot be built.
        if (getActivity() == null) return;

        // A new adapter is made for each result list instead of updating the old one.
        mWifiListAdapter = new WifiListAdapter(getActivity(), wifiList);

        mWifiListView.setAdapter(mWifiListAdapter);
        mWifiListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                /**
                 * -1인 이유는 listHeader가 추가되었기 때문
                 */
                if (position == 0) return;
                WifiData data = (WifiData) mWifiListAdapter.getItem(position - 1);
                // The logged-in network is removed from the list by duplicateCheckList, so this
                // branch is normally not reached.
                if (data.isLogin()) {

                } else {
                    /**
                     * lock이면 패스워드 입력 요청 다이얼로그 이거나 인터넷이 없는 경우 show되는 다이얼로그가 나옴
                     */
                    if (data.isLock()) {
                        // A locked network with internet available opens popup 108 with no stored
                        // password. Without internet it opens popup 112 instead.
                        if (isInternetOnline()) {
                            Log.d("LYK", "Wifi 정보 확인 : " + data.getWifiSSID() + " ::: " + data.getWifiBSSID());
                            CustomPopup customPopup = new CustomPopup();
                            customPopup.setWifiConnectTitle(data.getWifiSSID());
                            customPopup.setWifiConnectBSSID(data.getWifiBSSID());
                            customPopup.setWifiConnectPassword(null);
                            customPopup.showBottomPopup(getActivity(), 108, 0);
                        } else {
                            if (getActivity() == null) return;
                            CustomPopup customPopup = new CustomPopup();
                            customPopup.setWifiConnectTitle(data.getWifiSSID());
                            customPopup.setWifiConnectBSSID(data.getWifiBSSID());
                            customPopup.showBottomPopup(getActivity(), 112, 0);
                        }
                    } else {
                        // An open network needs no password, so null is passed and the connection
                        // is attempted at once.
                        WifiConnectedClickListener WifiConnectedListener = new WifiConnectedClickListener(mParentView, 2);
                        WifiConnectedListener.connectToAP(mParentView, data.getWifiSSID(), null, true);
                    }
                }
            }
        });
    }


    /**
     * Wifi가 On인 경우 UI
     */
    public void wifiOnUI() {
        // This can be called from the controller callback before or after the view exists, so it
        // does nothing without a view.
        if (mParentView == null) return;
        mParentView.findViewById(R.id.fw_linear_progress).setVisibility(View.GONE);
        mParentView.findViewById(R.id.fw_listview_wifi_list).setVisibility(View.VISIBLE);
        mParentView.findViewById(R.id.fw_linear_diaglog_bottom).setVisibility(View.VISIBLE);
        mParentView.findViewById(R.id.fw_linear_bottom_button).setVisibility(View.VISIBLE);
        mParentView.findViewById(R.id.fw_text_betas_version_desc).setVisibility(View.VISIBLE);

        // mWifiListView is assigned only here, so setListHeaderView and setWifiListView depend on
        // this having run first.
        mWifiListView = (ListView) mParentView.findViewById(R.id.fw_listview_wifi_list);
    }

    /**
     * Wifi가 Off인 경우 UI
     */
    public void wifiOffUI() {

        mParentView.findViewById(R.id.fw_linear_progress).setVisibility(View.VISIBLE);
        mParentView.findViewById(R.id.frame_wifi_progress_button).setVisibility(View.VISIBLE);
        mParentView.findViewById(R.id.fw_listview_wifi_list).setVisibility(View.GONE);
        mParentView.findViewById(R.id.fw_linear_diaglog_bottom).setVisibility(View.GONE);
        mParentView.findViewById(R.id.fw_linear_bottom_button).setVisibility(View.GONE);
        mParentView.findViewById(R.id.fw_text_betas_version_desc).setVisibility(View.GONE);
        // The connect button listener is attached each time the off state is drawn.
        mParentView.findViewById(R.id.button_connect_wifi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setWifiConnect();
            }
        });

        // Clearing the old results and the connected cell stops stale networks from showing after
        // Wi-Fi goes off.
        if (mWifiListAdapter != null) {
            mWifiListAdapter.resetData();
        }
        setWifiConnectedCell(null);
    }

    /**
     * Returns true when either the Wi-Fi or the mobile network is CONNECTED or CONNECTING. A
     * NullPointerException, such as from a detached fragment or a missing network type, gives
     * false.
     */
    private boolean isInternetOnline() {
        try {
            ConnectivityManager check = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (check.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED ||
                    check.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTING) {
                return true;
            } else if (
                    check.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED ||
                            check.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTING) {
                return true;
            }
        } catch (NullPointerException e) {
            return false;
        }
        return false;
    }

    /**
     * The off branch is posted to the UI thread, while the on branch calls wifiOnUI directly on
     * whatever thread the controller uses.
     */
    private WifiController.lWifiConnectedListener mWifiConnectedCallBack = new WifiController.lWifiConnectedListener() {
        @Override
        public void loadWifi(boolean isOnWifi) {
            if (isOnWifi) {
                //Wifi가 켜져있는 UI를 그려준다.
                wifiOnUI();

                //wifi search start
                startWifiSearch();
            } else {

                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        wifiOffUI();
                    }
                });
            }
        }

        @Override
        public void reciveData(List<WifiData> wifiDatas) {
            // A null result is ignored, so the list on screen keeps its previous contents.
            if (wifiDatas == null) return;

            //리스트로 왔을 경우 이곳에서 중복을 제거처리, 그리고 로그인 상태를 확인한다.
            duplicateCheckList(wifiDatas);
        }
    };

    /**
     * 중복 제거 < 리스트 셀이 다르게 넘어오므로 하나만 보여주기 위해 >
     * 이곳에서 접속 상태를 확인한다.
     *
     * @param wifiDatas
     */
    private void duplicateCheckList(List<WifiData> wifiDatas) {
        // For each entry, every entry with the same BSSID (ignoring case) is counted, and each
        // match after the first is removed. j is stepped back so the shifted element is not
        // skipped. For example, with A, a and B, where A and a share a BSSID, only A and B remain,
        // so the earliest copy is kept.
        int cnt = 0;
        for (int i = 0; i < wifiDatas.size(); i++) {
            WifiData data = wifiDatas.get(i);
            cnt = 0;
            for (int j = 0; j < wifiDatas.size(); j++) {
                if (data.getWifiBSSID().equalsIgnoreCase(wifiDatas.get(j).getWifiBSSID())) {
                    cnt++;
                    if (cnt > 1) {
                        wifiDatas.remove(j--);
                    }
                }
            }
        }

        // Starts as an empty WifiData so that, with no logged-in entry, its null SSID makes
        // setWifiConnectedCell hide the connected cell. If several entries are logged in, every
        // one is removed and the last one is shown.
        WifiData connectedData = new WifiData();
        for (int i = 0; i < wifiDatas.size(); i++) {
            if (wifiDatas.get(i).isLogin()) {
                connectedData = wifiDatas.get(i);
                wifiDatas.remove(i--);
            }
        }
        //접속 중일 때
        setWifiConnectedCell(connectedData);
        //헤더 설정
        setListHeaderView();

        setWifiListView(wifiDatas);
    }

    /**
     * connect 중일 때와 connect 끊겼을 때 보여줄 화면
     */
    private void setWifiConnectedCell(WifiData connectedData) {
        // A null entry or an empty SSID hides all four connected-cell views; otherwise the SSID is
        // shown and they are made visible.
        if (connectedData == null || TextUtils.isEmpty(connectedData.getWifiSSID())) {
            mParentView.findViewById(R.id.fw_linear_my_ap_wifi).setVisibility(View.INVISIBLE);
            mParentView.findViewById(R.id.fw_linear_connected_wifi).setVisibility(View.INVISIBLE);
            mParentView.findViewById(R.id.fw_text_my_wifi_name).setVisibility(View.INVISIBLE);
            mParentView.findViewById(R.id.fw_image_connected_wifi).setVisibility(View.INVISIBLE);
        } else {
            TextView wifiName = (TextView) mParentView.findViewById(R.id.fw_text_my_wifi_name);
            wifiName.setText(connectedData.getWifiSSID());
            mParentView.findViewById(R.id.fw_linear_my_ap_wifi).setVisibility(View.VISIBLE);
            mParentView.findViewById(R.id.fw_linear_connected_wifi).setVisibility(View.VISIBLE);
            mParentView.findViewById(R.id.fw_text_my_wifi_name).setVisibility(View.VISIBLE);
            mParentView.findViewById(R.id.fw_image_connected_wifi).setVisibility(View.VISIBLE);
        }
        mParentView.findViewById(R.id.fw_linear_my_ap_wifi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * Remembers the last header added, so each new scan replaces it instead of stacking headers on
     * the ListView.
     */
    private View prevView = null;

    /**
     * List Header
     */
    private void setListHeaderView() {
        if (getActivity() == null) return;

        if (prevView != null) {
            mWifiListView.removeHeaderView(prevView);
        }

        View headerView = getActivity().getLayoutInflater().inflate(R.layout.wifi_list_header, null, false);
        mWifiListView.addHeaderView(headerView);

        prevView = headerView;
    }


    /**
     * Wifi 검색 재시작
     */
    public void refresh() {
        // Lets the host trigger a rescan; results still come back through reciveData.
        startWifiSearch();
    }

    @Override
    public void onDestroyView() {
        // The controller is released before the view is torn down, so its callback should stop
        // touching views that no longer exist.
        if (mController != null) {
            mController.onDestroy();
        }

        super.onDestroyView();
    }
}
