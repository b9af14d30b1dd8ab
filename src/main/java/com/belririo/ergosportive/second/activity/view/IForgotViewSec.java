/*
 * Declares a password reset form with email, verification code, password and repeat fields. The
 * get-code button's text and enabled state are set along with a remaining-time count. It also
 * covers toasts and a login forward.
 */
package com.belririo.ergosportive.second.activity.view;

public interface IForgotViewSec {
    String getEmail();

    void setEmail(String email);

    String getVerificationCode();

    void setVerificationCode(String code);

    String getPassword();

    void setPassword(String password);

    String getRepassword();

    void setRepassword(String repassword);

    void forwardLoginActivity();

    void showToast(String msg);

    void setGetCodeBtnText(String text);

    void enableGetCodeBtn(boolean isEnable, int currentTimeRemaining);
}
