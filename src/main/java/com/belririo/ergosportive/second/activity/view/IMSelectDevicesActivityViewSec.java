/*
 * Declares a device picker: refreshing a BedInfoSec list, loading, failure and toasts, and
 * forwards to single, double or two-bed live views.
 */
package com.belririo.ergosportive.second.activity.view;

import com.belririo.ergosportive.second.entity.BedInfoSec;

import java.util.ArrayList;

public interface IMSelectDevicesActivityViewSec {
    void showLoading(String msg);

    void dismiss();

    void refreshBindBeds(ArrayList<BedInfoSec> bedList);

    void forwardDoubleBedRealtime(String mac);

    /**
     * The only forward here taking two MAC strings, one for each bed.
     */
    void forwardTwoBedRealtime(String mac, String antherMac);

    void forwardSingleBedRealtime(String mac);

    void showFailure();

    void showToast(String msg);
}
