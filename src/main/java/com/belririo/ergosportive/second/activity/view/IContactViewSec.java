/*
 * Extends IBaseViewSec with a contact form: name, phone and email fields, send-text and send-call
 * flags, loading, failure and closing the activity.
 */
package com.belririo.ergosportive.second.activity.view;

public interface IContactViewSec extends IBaseViewSec {
    void showLoading(String msg);

    void dismiss();

    boolean getSendText();

    void setSendText(boolean isSendText);

    boolean getSendCall();

    void setSendCall(boolean isSendCall);

    String getUserName();

    void setUserName(String userName);

    String getPhone();

    void setPhone(String phone);

    String getEmail();

    void setEmail(String email);

    void finishActivity();

    void showFailure();
}
