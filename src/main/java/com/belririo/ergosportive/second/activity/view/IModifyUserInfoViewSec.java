/*
 * Declares an edit screen whose title, text view and edit field are settable, with loading,
 * failure, toasts and a main-screen forward.
 */
package com.belririo.ergosportive.second.activity.view;

public interface IModifyUserInfoViewSec {
    void showLoading(String msg);

    void dismiss();

    void setTitle(String title);

    void forwardMainActivity();

    void setTvInfo(String info);

    String getTvInfo();

    void setEtInfo(String info);

    String getEtInfo();

    void showFailure();

    void showToast(String msg);
}
