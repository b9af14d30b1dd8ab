/*
 * Declares a bed Wi-Fi form: SSID, password and endpoint accessors, plus popup pickers reporting
 * through OnSelectListener. A forward carries all three values to the new-bed screen.
 */
package com.belririo.ergosportive.second.activity.view;

import com.belririo.ergosportive.second.utils.PopupWindowHelperSec;

public interface IConnectBedViewSec {
    void showToast(String msg);

    void showSelectEndPointWindow(PopupWindowHelperSec.OnSelectListener listener);

    void showSelectSsidWindow(String[] ssids, PopupWindowHelperSec.OnSelectListener listener);

    void forwardNewBedActivity(String ssid, String password, int endPoint);

    /**
     * The endpoint is set as text but read back as an int.
     */
    void setEndPoint(String endPoint);

    int getEndPoint();

    String getSsid();

    void setSsid(String ssid);

    String getPassword();

    void setPassword(String password);

}
