package com.belririo.ergosportive.second.activity.view;

/**
 * Bed series screen. finishThisActivity closes only this screen; finishActivity ends the setup
 * step it belongs to.
 */
public interface ISerialNumberViewSec extends IBaseViewSec {
    void finishThisActivity();

    void finishActivity();

    void showLoading(String loading);

    void dismiss();

    void showSuccess();

    void showFailure();
}
