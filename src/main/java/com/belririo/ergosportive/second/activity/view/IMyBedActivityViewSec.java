/*
 * Extends IBaseViewSec for a bound bed list refreshed from a JsonArray. Per-bed JsonObject actions
 * cover changing the index, renaming and selection dialogs, alongside a select call, hint dialogs,
 * loading and failure.
 */
package com.belririo.ergosportive.second.activity.view;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.belririo.ergosportive.second.utils.DialogHelperSec;

public interface IMyBedActivityViewSec extends IBaseViewSec {
    void showLoading(String msg);

    void dismiss();

    void refreshBindBeds(JsonArray data);

    void changeIndex(JsonObject data);

    void showSelectDialog(JsonObject data);

    void showHintDialog(String title, String msg, DialogHelperSec.DialogClickListener listener);

    /**
     * Takes an account string and an int type rather than a JsonObject.
     */
    void select(String account, int type);

    void showFailure();

    void showChangeIndexName(JsonObject data);

    void showChangeIndexDialog(JsonObject data);
}
