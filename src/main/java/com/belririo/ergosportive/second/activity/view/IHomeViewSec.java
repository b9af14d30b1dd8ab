/*
 * Declares the home screen: initData loads a SleepDataSec list, plus synchronize and loading
 * overlays, failure-view toggles and toasts. It also forwards to single or double bed live views
 * by MAC.
 */
package com.belririo.ergosportive.second.activity.view;

import com.belririo.ergosportive.second.entity.SleepDataSec;

import java.util.ArrayList;

public interface IHomeViewSec {

    void forwardSingleBedRealtime(String mac);

    void forwardDoubleBedRealtime(String mac);

    void showToast(String msg);

    void setTestEventText(String msg);

    void dissSynchronizeView();

    void showSynchronizeView(String msg);

    boolean isToday();

    void dismiss();

    /**
     * The percent goes in as a float but comes back as text through getPercentText.
     */
    void setPercentText(float percent);

    String getPercentText();

    void initData(ArrayList<SleepDataSec> list);

    void showLoading(String msg);

    void setFirstIn();

    void showDataFailedView();

    void hideDataFailedView();
}
