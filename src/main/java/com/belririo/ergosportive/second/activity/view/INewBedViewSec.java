/*
 * Extends IBaseViewSec for adding a bed: starting and stopping a Wi-Fi configuration service, and
 * a device list built from string-keyed maps. It can connect to one such map, show a connect
 * dialog and loading views, and forward to the serial number or select screens.
 */
package com.belririo.ergosportive.second.activity.view;

import android.content.Context;

import com.belririo.ergosportive.second.utils.DialogHelperSec;

import java.util.List;
import java.util.Map;

public interface INewBedViewSec extends IBaseViewSec {
    void dismiss();

    Context getContext();

    void showLoading(String msg);

    void startWifiConfigService();

    void refreshDeviceList(List<Map<String, Object>> list);

    void forwardSerialNumberActivity(String deviceInfo);

    void showFailure();

    void stopWifiConfigService();

    void dismissLoadingView();

    void showLoadingView();

    void forwardSelectActivity(String mac);

    void connect(Map<String, Object> item);

    void showConnectDialog(DialogHelperSec.DialogClickListener listener);
}
