/*
 * Declares what an about screen provides: toasts, loading, version text, new-version badges for
 * MCU, DSP and overall, an update dialog, update progress views, the hosting Activity and a zip
 * download.
 */
package com.belririo.ergosportive.second.activity.view;

import android.app.Activity;

import com.belririo.ergosportive.second.utils.DialogHelperSec;

public interface IAboutViewSec {
    void showToast(String msg);

    void dismiss();

    void showLoading(String msg);

    void showTitle(String title);

    void NewImageVisibility(int v);

    void setHardwareVersion(String hardwareVersion);


    void showMCUNewVersion();
    void hideMCUNewVersion();

    void showDSPNewVersion();
    void hideDSPNewVersion();

    void showNewVersion();
    void hideNewVersion();

    void showUpdateDialog(String hardwareVersion, DialogHelperSec.DialogClickListener listener);

    void showUpdatingView();
    void dismissUpdatingView();
    /**
     * Takes progress as a float, while setUpdatingProgress takes it as ready-made text.
     */
    void setUpdate(float x);

    void setUpdatingProgress(String progress);
    void setUpdateType(String type);

    Activity getActivity();

    void downloadZip();

}
