/*
 * Declares a sharing screen with two JsonArray lists, refreshed through refreshCareList and
 * refreshToOtherList. Each list has its own delete taking an int id. It also covers email and hint
 * dialogs, cancelTrack, empty-state toggles, toasts, loading, success and failure.
 */
package com.belririo.ergosportive.second.activity.view;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.belririo.ergosportive.second.utils.DialogHelperSec;

public interface IMySharedViewSec {

    void showLoading(String msg);

    void dismiss();

    void deleteReport(int id);

    void deleteToOtherReport(int id);

    Context getContext();

    void refreshCareList(JsonArray data);

    void showEmailInputDialog(DialogHelperSec.DialogClickListener listener);

    void showHintDialog(String msg, DialogHelperSec.DialogClickListener listener);

    void refreshToOtherList(JsonArray toOtherData);

    void showToast(String msg);

    void hideNoData();

    void showNodata();

    /**
     * Failure here carries a message string, unlike the no-argument form in IMyCareViewSec.
     */
    void showFailure(String msg);

    void showSuccess();

    void cancelTrack(JsonObject data);
}
