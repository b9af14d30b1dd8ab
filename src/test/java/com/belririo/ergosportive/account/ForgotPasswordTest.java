/*
 * Tests the forgotten-password flows against the back-end replacement. By email, in the EU region,
 * one screen takes the address and a second takes the code and new password. By phone, in the SG
 * region, three steps take the number, the code and the new password. Each test makes its account
 * over the back-end's API first and reads the sent verification code from the replacement with
 * server.lastCode. Both flows end on a login screen filled in with the account and new password,
 * which loginWith then uses.
 */
package com.belririo.ergosportive.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;

import com.belririo.ergosportive.R;
import com.belririo.ergosportive.second.activity.ForgotActivitySec_;
import com.belririo.ergosportive.second.activity.ForgotPasswordActivity1_;
import com.belririo.ergosportive.second.activity.ForgotPasswordActivity2_;
import com.belririo.ergosportive.second.activity.ForgotPasswordActivity3_;
import com.belririo.ergosportive.second.activity.ForgotPreActivity_;
import com.belririo.ergosportive.second.activity.LoginActivitySec_;
import com.belririo.ergosportive.second.activity.MainActivitySec_;

public class ForgotPasswordTest extends AccountTestBase {

    /** Logs in on the login screen the flow ended on, with the account and new password it shows. */
    private static void loginWith(Intent loginIntent, int accountField, String account, String password) {
        Activity login = shown(launch(loginIntent));
        assertEquals(account, ((EditText) login.findViewById(accountField)).getText().toString());
        assertEquals(password, ((EditText) login.findViewById(R.id.et_login_password)).getText().toString());
        tap(login, R.id.btn_login);
        // Only waits for the intent to Main; Main itself is not launched.
        started(login, MainActivitySec_.class);
    }

    @Test
    public void byEmail() throws Exception {
        account("email", "gus@example.com", "secret1");
        region("EU");
        Activity login = open(LoginActivitySec_.class);
        tap(login, R.id.tv_login_forgot);
        Activity pre = shown(launch(started(login, ForgotPreActivity_.class)));
        // The address is typed in mixed case. The code is then read under the lower-case address,
        // and the final login screen must show it in lower case.
        type(pre, R.id.et_email, "Gus@Example.com");
        tap(pre, R.id.btn_login);
        Activity forgot = shown(launch(started(pre, ForgotActivitySec_.class)));

        type(forgot, R.id.et_verificationCode, server.lastCode("gus@example.com"));
        type(forgot, R.id.et_password, "newpass1");
        forgot.findViewById(R.id.et_repassword).requestFocus();
        type(forgot, R.id.et_repassword, "newpass2");
        // A mismatched repeat keeps Confirm disabled. The mismatch tip is read once focus is back
        // on the password field.
        assertFalse(forgot.findViewById(R.id.btnConfirm).isEnabled());
        forgot.findViewById(R.id.et_password).requestFocus();
        TextView repeatTip = forgot.findViewById(R.id.tvRePasswordTips);
        assertTrue(repeatTip.isShown());
        assertEquals(forgot.getString(R.string.PasswordNotMatch), repeatTip.getText().toString());

        type(forgot, R.id.et_repassword, "newpass1");
        tap(forgot, R.id.btnConfirm);
        loginWith(started(forgot, LoginActivitySec_.class), R.id.et_login_email, "gus@example.com", "newpass1");
    }

    @Test
    public void aShortCodeKeepsConfirmDisabled() throws Exception {
        account("email", "liv@example.com", "secret1");
        region("EU");
        Activity login = open(LoginActivitySec_.class);
        tap(login, R.id.tv_login_forgot);
        Activity pre = shown(launch(started(login, ForgotPreActivity_.class)));
        type(pre, R.id.et_email, "liv@example.com");
        tap(pre, R.id.btn_login);
        Activity forgot = shown(launch(started(pre, ForgotActivitySec_.class)));

        type(forgot, R.id.et_password, "newpass1");
        type(forgot, R.id.et_repassword, "newpass1");
        // Two digits: the passwords match, so only the short code can be holding Confirm disabled.
        type(forgot, R.id.et_verificationCode, "12");
        assertFalse(forgot.findViewById(R.id.btnConfirm).isEnabled());
    }

    @Test
    public void byPhone() throws Exception {
        account("phone", "81234567", "secret1");
        region("SG");
        Activity login = open(LoginActivitySec_.class);
        tap(login, R.id.tv_login_forgot);
        Activity step1 = shown(launch(started(login, ForgotPasswordActivity1_.class)));
        // The SG region shows the +65 prefix in front of the number field.
        assertEquals("+65", ((TextView) step1.findViewById(R.id.tv_user_region_nos)).getText().toString());
        type(step1, R.id.et_phone, "81234567");
        tap(step1, R.id.btn_login);
        Activity step2 = shown(launch(started(step1, ForgotPasswordActivity2_.class)));
        assertTrue(((TextView) step2.findViewById(R.id.iv_get_code_content)).getText().toString().contains("81234567"));

        // Picks a code sure to differ from the one sent: "111111" if the sent code is "000000",
        // otherwise "000000".
        type(step2, R.id.et_forgot_verification_code, "000000".equals(server.lastCode("81234567")) ? "111111" : "000000");
        tap(step2, R.id.btn_confirm);
        // The refusal arrives as a toast once the back-end replies. The exact English text matches
        // because the host stores English as the app language.
        waitFor("wrong code refused", () -> "The verification code is wrong or has expired".equals(toast()));

        // The right code is typed on the same screen, so a refused code must leave step two
        // usable.
        type(step2, R.id.et_forgot_verification_code, server.lastCode("81234567"));
        tap(step2, R.id.btn_confirm);
        Activity step3 = shown(launch(started(step2, ForgotPasswordActivity3_.class)));
        type(step3, R.id.et_password, "newpass1");
        type(step3, R.id.et_repassword, "newpass1");
        tap(step3, R.id.btn_confirm);
        // The login screen must show the phone number without the +65 prefix.
        loginWith(started(step3, LoginActivitySec_.class), R.id.et_login_phone, "81234567", "newpass1");
    }
}
