package com.belririo.ergosportive.zxing.activity;

import android.content.Intent;

import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.second.activity.ConnectWifiActivity_;
import com.belririo.ergosportive.second.activity.SearchingBedsWifiActivity;

/**
 * 扫描Wi-Fi Dongle二维码
 * The scanner of CaptureActivity for the Wi-Fi dongle (opened with isScan and isWifi). The code
 * on the dongle is its Bluetooth name, "KSWF09D" and more, the same names SearchingBedsWifiActivity
 * lists. It is handed over the way that list hands it over, through Constants.wifiDeviceName,
 * and ConnectWifiActivity_ opens to connect the dongle.
 */
public class CaptureActivity2 extends CaptureActivity {

    @Override
    protected void onDecoded(String text) {
        if (text.startsWith("KSWF09D")) {
            Constants.wifiDeviceName = text;
            startActivity(new Intent(this, ConnectWifiActivity_.class));
            finish();
        } else {
            reject(text);
        }
    }

    /**
     * Opens the list of dongles found over Bluetooth.
     */
    @Override
    protected void forwardManualEntry() {
        startActivity(new Intent(this, SearchingBedsWifiActivity.class));
        finish();
    }
}
