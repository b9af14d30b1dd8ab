/*
 * Declares a registration form with email, name, phone, phone code, password and repeat fields,
 * plus subscribe and policy flags. It covers user-existed tips, loading, results and dialogs, and
 * forwards to login, main, capture, code entry and next screens.
 */
package com.belririo.ergosportive.second.activity.view;

public interface IRegisterViewSec {
    String getEmail();

    void setEmail(String email);

    String getFirstName();

    void setFirstName(String firstName);

    String getLastName();

    void setLastName(String lastName);

    void setPassword(String password);

    void setRepassword(String repassword);

    String getPassword();

    String getRepassword();

    void forwardLoginActivity();

    void forwardMainActivity();

    void forwardCaptureActivity();

    void showDialog();

    void showLoading(String msg);

    String getUserPhone();

    void setUserPhone(String msg);

    //关闭注册界面
    void dismiss();

    void showSuccess();

    void showFailure();

    void setEmailTipsUserExisted();

    void setPhoneTipsUserExisted();

    /**
     * Passes the phone and email entered here on to the code entry screen.
     */
    void forwardGetCodeActivity(String userPhone, String email);

    String getPhoneCode();

    void setPhoneCode(String phoneCode);

    void showToast(String msg);

    void forwardNext();

    /**
     * Both flags are only read from the view; no setters are declared for them.
     */
    boolean getSubscribeFlag();

    boolean isCheckedPolicy();
}
