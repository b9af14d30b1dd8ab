/*
 * Declares an add-share screen: loading, failure with a message, dismissal, Context access and an
 * addShare action.
 */
package com.belririo.ergosportive.second.activity.view;

import android.content.Context;

public interface IMySharedAddViewSec {
    void dismiss();

    void addShare();

    void showLoading(String msg);

    void showFailure(String msg);

    Context getContext();
}
