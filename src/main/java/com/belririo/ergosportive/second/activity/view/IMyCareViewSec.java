/*
 * Declares a care list fed by a Gson JsonArray, with email input and hint dialogs reporting
 * through DialogClickListener. It adds a cancelTrack taking a JsonObject, empty-state toggles,
 * loading, success, failure, toasts and Context access.
 */
package com.belririo.ergosportive.second.activity.view;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.belririo.ergosportive.second.utils.DialogHelperSec;

public interface IMyCareViewSec {


    void showLoading(String msg);

    void dismiss();

    Context getContext();

    void refreshCareList(JsonArray data);

    void cancelTrack(JsonObject data);

    void showEmailInputDialog(DialogHelperSec.DialogClickListener listener);

    void showHintDialog(String msg, DialogHelperSec.DialogClickListener listener);

    void showToast(String msg);

    void hideNoData();

    void showNodata();

    void showFailure();

    void showSuccess();
}
