/*
 * Holds one scanned Wi-Fi network as a plain mutable bean: its SSID, BSSID, capabilities text,
 * signal level, whether it is locked, whether it is the logged-in network, and the WifiInfo for
 * that connection. There is no validation, so any field may stay null, false or zero until a
 * caller sets it.
 */
package kr.mirino.phoneusage.wifi.data;

import android.net.wifi.WifiInfo;

public class WifiData {
    /**
     * Wifi Lock냐 아니냐
     */
    private boolean isLock;

    /**
     * Wifi SSID
     */
    private String wifiSSID;
    /**
     * Wifi Capabilities
     */
    private String wifiCapabilities;
    /**
     * signal step
     */
    private int wifiLevel;
    /**
     * Wifi login 여부
     */
    private boolean isLogin;
    /**
     * Wifi 접속시의 WifiInfo
     */
    private WifiInfo wifiInfo;
    /**
     * Wifi 접속시의 bssid
     */
    private String wifiBSSID;

    public boolean isLock() {
        return isLock;
    }

    public void setLock(boolean isLock) {
        this.isLock = isLock;
    }

    public String getWifiSSID() {
        return wifiSSID;
    }

    public void setWifiSSID(String wifiSSID) {
        this.wifiSSID = wifiSSID;
    }

    public String getWifiCapabilities() {
        return wifiCapabilities;
    }

    public void setWifiCapabilities(String wifiCapabilities) {
        this.wifiCapabilities = wifiCapabilities;
    }

    public int getWifiLevel() {
        return wifiLevel;
    }

    public void setWifiLevel(int wifiLevel) {
        this.wifiLevel = wifiLevel;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public void setIsLogin(boolean isLogin) {
        this.isLogin = isLogin;
    }

    /**
     * Only the reference is kept, so later changes to the passed WifiInfo object show through
     * getWifiInfo.
     */
    public void setWifiInfo(WifiInfo wifiInfo) {
        this.wifiInfo = wifiInfo;
    }

    public WifiInfo getWifiInfo() {
        return this.wifiInfo;
    }

    public String getWifiBSSID() {
        return wifiBSSID;
    }

    /**
     * The BSSID is the key the fragment uses to find duplicate scan entries, so entries without it
     * cannot be compared.
     */
    public void setWifiBSSID(String wifiBSSID) {
        this.wifiBSSID = wifiBSSID;
    }
}
