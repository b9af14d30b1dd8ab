package com.belririo.ergosportive.second.model;

/**
 * A Wi-Fi network found by the scan: its SSID and signal level in dBm (closer to 0 is stronger).
 */
public class WifiInfo {

    private final String wifiName;
    private final int wifiLevel;

    public WifiInfo(String wifiName, int wifiLevel) {
        this.wifiName = wifiName;
        this.wifiLevel = wifiLevel;
    }

    public String getWifiName() {
        return wifiName;
    }

    public int getWifiLevel() {
        return wifiLevel;
    }
}
