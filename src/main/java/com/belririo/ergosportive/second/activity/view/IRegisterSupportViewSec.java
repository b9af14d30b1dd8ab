/*
 * Declares toasts, a button enable toggle and a login forward for a registration step.
 */
package com.belririo.ergosportive.second.activity.view;

public interface IRegisterSupportViewSec {
    void showToast(String msg);

    void enableBtn(boolean isFinish);

    void forwardLoginActivity();
}
