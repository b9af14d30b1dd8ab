/*
 * Declares a Bluetooth connecting screen: loading, toast and hint dialogs, an int progress setter,
 * scanning and self-closing. It also forwards to select, data storage, serial number or weight
 * screens, most of these keyed by a MAC string.
 */
package com.belririo.ergosportive.second.activity.view;

import com.belririo.ergosportive.second.utils.DialogHelperSec;

public interface IBlueToothConnectingViewSec {
    void showLoading(String msg);

    void dismiss();

    void showToast(String msg);

    void forwardSelectActivity(String mac);

    void finishThisActivity();

    void goScan();

    void showHintDialog(String title, String msg, DialogHelperSec.DialogClickListener listener);

    void forwardDataStorageActivity(boolean isConnected, String mac);

    void forwardSerialNumberActivity(String mac);

    void forwardSelectWeightActivity();

    void setMyProgress(int value);
}
