/*
 * Extends IBaseViewSec with a login form: phone, username and password fields, a remember-me flag,
 * and not-registered tips for phone or email. It adds loading, failure and dialog display, plus
 * forwards to the main, password update, code entry and agreement screens.
 */
package com.belririo.ergosportive.second.activity.view;

public interface ILoginViewSec extends IBaseViewSec {
    void forwardUpdatePasswordActivity(String email, String session);

    //正在登录
    void showLoading(String msg);

    void forwardMainActivity();

    //关闭登录界面
    void dismiss();

    String getUserPhone();

    void setUserPhone(String phone);

    String getUsername();

    void setUsername(String userName);

    String getPassword();

    void setPassword(String password);

    void setButtonClickable();

    void setPhoneTipsUserNotRegistered();

    void setEmailTipsUserNotRegistered();

    void setRememberMe(boolean rememberMe);

    boolean rememberMe();

    /**
     * Carries the login method, its key and the remember-me choice to the code entry screen.
     */
    void forwardGetCodeActivity(String loginBy, String loginKey, boolean rememberMe);

    void showFailure();

    void forwardAgreeActivity(String loginBy, String loginKey);

    void showDialog();
}
