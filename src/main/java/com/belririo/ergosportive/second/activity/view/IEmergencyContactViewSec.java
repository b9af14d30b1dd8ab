/*
 * Declares a contact list fed by a Gson JsonArray, with loading, failure, title, Context access
 * and an int-typed create-or-edit forward.
 */
package com.belririo.ergosportive.second.activity.view;

import android.content.Context;

import com.google.gson.JsonArray;

public interface IEmergencyContactViewSec {
    void showLoading(String msg);
    void dismiss();
    void refreshContacts(JsonArray data);

    void showFailure();

    void forwardCreateOrEditContactActivity(int type);

    Context getContext();

    void setTitle(String title);
}
