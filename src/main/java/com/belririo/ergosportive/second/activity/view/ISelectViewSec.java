/*
 * Extends IBaseViewSec with loading, failure, a serial-number forward and a select method
 * returning an int.
 */
package com.belririo.ergosportive.second.activity.view;

public interface ISelectViewSec extends IBaseViewSec {
    void showLoading(String msg);

    void dismiss();

    void forwardSerialNumberActivity();

    void showFailure();

    int select();
}
