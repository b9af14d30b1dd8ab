package com.belririo.ergosportive.second.activity.view;

import com.belririo.ergosportive.second.utils.DialogHelperSec;

/**
 * Settings screen: the two switches come from preferences, and the password dialog reports
 * through loading, success and failure.
 */
public interface ISettingsViewSec {
    void setVibration(boolean isOpen);

    void setRemoteUpdate(boolean isOpen);

    void showLoading(String text);

    void dismiss();

    void showSuccess();

    void showFailure();

    void showHintDialog(String title, String message, DialogHelperSec.DialogClickListener listener);

    void forwardLoginActivity();
}
