/*
 * Extends IBaseViewSec for an alarm list fed by a Gson JsonArray, with empty-state, loading and
 * failure display.
 */
package com.belririo.ergosportive.second.activity.view;

import com.google.gson.JsonArray;

public interface IMyAlarmActivityViewSec extends IBaseViewSec {
    void showLoading(String msg);

    void dismiss();

    void refreshBindAlarms(JsonArray data);

    void showNoData();

    void hideNoDate();

    void showFailure();
}
