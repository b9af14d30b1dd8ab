/*
 * Extends IBaseViewSec for adding an alarm: loading, failure and returning to the alarm list.
 */
package com.belririo.ergosportive.second.activity.view;

public interface IMyAlarmAddActivityViewSec extends IBaseViewSec {
    void showLoading(String msg);
    void dismiss();

    void forwardMyAlarmActivity();

    void showFailure();
}
