/*
 * Extends IBaseViewSec for a bed settings panel. Remote style, storage switch and anti-snore
 * status are passed as ints, while bed ID, thickness, size, side and hardware version are passed
 * as text. It adds double-view, unbind and new-version toggles, the authorized account, status
 * displays and a device-info forward.
 */
package com.belririo.ergosportive.second.activity.view;

public interface IMyBedFragmentViewSec extends IBaseViewSec {
    void setRemoteStyle(int style);

    void setStorageSwitchChecked(int status);

    void hideDoubleView();

    void showDoubleView();

    void setBedID(String bedID);

    void setAntiSnore(int status);

    void showLoading(String msg);

    void showFailure();


    void setAuthorizedAccount(String phone);

    void hideUnbind();

    void showUnbind();

    void dismiss();

    void showSuccess();

    void setThickness(String thickness);

    void setBedSize(String bedSize);

    void setHardwareVersion(String hardwareVersion);

    void setBedSide(String bedSide);

    void showNewVersion();

    void hideNewVersion();

    void showTextNewVersion();

    void hideTextNewVersion();

    void forwardSelectActivity(String deviceinfo);
}
