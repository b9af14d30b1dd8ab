package com.belririo.ergosportive.second.activity.view;

/**
 * The body and mattress profile screen. The presenter keeps it but drives none of it yet; the
 * screen implements these for its own flow.
 */
public interface ISelectWeightAndThicknessViewSec extends IBaseViewSec {
    void finishActivity();

    void showLoading(String content);

    void dismiss();
}
