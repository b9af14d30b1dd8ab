/*
 * Tests the password change screen, reached from Settings and from Main's Account tab, against the
 * back-end replacement. Each test signs in through the login screen, fills the old, new and
 * repeated password fields, and checks the field tips and whether Confirm is enabled. Where the
 * change goes through, passwordIs asks the back-end itself whether the new or the old password now
 * works. Each test uses its own email, since one back-end replacement serves every test of the
 * run.
 */
package com.belririo.ergosportive.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;

import com.belririo.ergosportive.R;
import com.belririo.ergosportive.second.activity.ResetPasswordActivity_;
import com.belririo.ergosportive.second.activity.SettingsActivity_;

public class ChangePasswordTest extends AccountTestBase {

    /**
     * Logs in over the back-end's HTTP API rather than through the app, and counts a reply body
     * containing "code":1000 as success. This shows what the back-end stored, not what the app
     * believes.
     */
    private static boolean passwordIs(String email, String password) throws Exception {
        return call("POST", "/user/account/login", "{\"email\":\"" + email + "\",\"password\":\"" + password + "\"}")
                .contains("\"code\":1000");
    }

    @Test
    public void fromSettings() throws Exception {
        signIn("EU", "hal@example.com", "secret1");
        // Settings is opened straight after sign-in; the Main screen that signIn's intent asks for
        // is never launched here.
        Activity settings = open(SettingsActivity_.class);
        tap(settings, R.id.rl_reset_password);
        Activity reset = shown(launch(started(settings, ResetPasswordActivity_.class)));

        // Each field gets focus before it is typed into. The new-password tip is read only after
        // focus has moved on to the repeat field, the order a user's taps would give.
        reset.findViewById(R.id.et_reset_old_password).requestFocus();
        type(reset, R.id.et_reset_old_password, "secret1");
        reset.findViewById(R.id.et_reset_password).requestFocus();
        // Five characters, so the tip asks for at least six.
        type(reset, R.id.et_reset_password, "abc12");
        reset.findViewById(R.id.et_reset_repassword).requestFocus();
        TextView newTip = reset.findViewById(R.id.tv_new_password_tips);
        assertTrue(newTip.isShown());
        assertEquals(reset.getString(R.string.AtLeast6), newTip.getText().toString());

        type(reset, R.id.et_reset_password, "newpass1");
        type(reset, R.id.et_reset_repassword, "newpass2");
        // Focus goes back to the new-password field after the two differing entries, and only then
        // is the mismatch tip read.
        reset.findViewById(R.id.et_reset_password).requestFocus();
        TextView repeatTip = reset.findViewById(R.id.tv_new_password_again_tips);
        assertTrue(repeatTip.isShown());
        assertEquals(reset.getString(R.string.PasswordNotMatch), repeatTip.getText().toString());
        assertFalse(reset.findViewById(R.id.btn_confirm).isEnabled());

        type(reset, R.id.et_reset_repassword, "newpass1");
        tap(reset, R.id.btn_confirm);
        waitFor("changed", () -> dialog().contains(reset.getString(R.string.Success)));
        // Gives the screen time after the Success dialog to close itself before isFinishing is
        // checked.
        run(1500);
        assertTrue(reset.isFinishing());
        assertTrue(passwordIs("hal@example.com", "newpass1"));
        // The old password must now fail, so the change replaced it rather than adding a second
        // one.
        assertFalse(passwordIs("hal@example.com", "secret1"));
    }

    @Test
    public void shorteningTheNewPasswordDisablesConfirm() throws Exception {
        signIn("EU", "jo@example.com", "secret1");
        Activity reset = open(ResetPasswordActivity_.class);
        type(reset, R.id.et_reset_old_password, "secret1");
        type(reset, R.id.et_reset_password, "newpass1");
        type(reset, R.id.et_reset_repassword, "newpass1");
        assertTrue(reset.findViewById(R.id.btn_confirm).isEnabled());

        // Cutting "newpass1" to five characters also stops it matching the repeat field, so either
        // check alone would disable Confirm.
        type(reset, R.id.et_reset_password, "newpa");
        assertFalse(reset.findViewById(R.id.btn_confirm).isEnabled());
    }

    @Test
    public void aWrongOldPasswordIsRefused() throws Exception {
        signIn("EU", "ida@example.com", "secret1");
        Activity reset = open(ResetPasswordActivity_.class);
        // secret9 is not the account's password, so the back-end refuses the change. The tip, a
        // disabled Confirm, an open screen and the unchanged password show the refusal.
        type(reset, R.id.et_reset_old_password, "secret9");
        type(reset, R.id.et_reset_password, "newpass1");
        type(reset, R.id.et_reset_repassword, "newpass1");
        tap(reset, R.id.btn_confirm);
        TextView oldTip = reset.findViewById(R.id.tv_old_password_tips);
        waitFor("refused", oldTip::isShown);
        assertEquals(reset.getString(R.string.Code1005), oldTip.getText().toString());
        assertFalse(reset.findViewById(R.id.btn_confirm).isEnabled());
        assertFalse(reset.isFinishing());
        assertTrue(passwordIs("ida@example.com", "secret1"));
    }

    @Test
    public void fromTheAccountTab() throws Exception {
        // accountTab signs in, launches Main and switches to the tab at index 3, where the reset
        // row sits.
        Activity main = accountTab("EU", "ivo@example.com", "secret1");
        tap(main, R.id.ResetYourPasswordView);
        Activity reset = shown(launch(started(main, ResetPasswordActivity_.class)));
        type(reset, R.id.et_reset_old_password, "secret1");
        type(reset, R.id.et_reset_password, "newpass1");
        type(reset, R.id.et_reset_repassword, "newpass1");
        tap(reset, R.id.btn_confirm);
        waitFor("changed", () -> dialog().contains(reset.getString(R.string.Success)));
        assertTrue(passwordIs("ivo@example.com", "newpass1"));
    }
}
