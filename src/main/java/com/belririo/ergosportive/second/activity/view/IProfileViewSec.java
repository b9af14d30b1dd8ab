/*
 * Extends IBaseViewSec for a profile screen: title, authorize and unauthorize dialogs,
 * authorization by account and its cancelling, hint dialogs, sendMessage, a login forward, and
 * loading, success and failure.
 */
package com.belririo.ergosportive.second.activity.view;

import com.belririo.ergosportive.second.utils.DialogHelperSec;

public interface IProfileViewSec extends IBaseViewSec {
    void showLoading(String msg);

    void dismiss();

    void setTitle(String value);

    void forwardLoginActivity();

    void  showFailure();

    void showAuthDialog();

    void showUnauthDialog();

    void authoriztion(String account);

    void cancelAuthorization();

    void showHintDialog(String title, String msg, DialogHelperSec.DialogClickListener listener);

    void sendMessage(String msg);


    void showSuccess();
}
