package com.belririo.ergosportive.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;

import com.belririo.ergosportive.one.utils.SPUtil_;

/** A token the back-end no longer refreshes: the user is sent to the login screen. */
public class TokenRefusedTest extends LoggedInBase {

    @Test
    public void whenTheRefreshIsRefusedTheUserIsSentToLogin() throws Exception {
        String email = "refused@example.com";
        logIn(email);

        // The password is reset from another device, which ends every session of the account.
        post("/user/account/sendCode?type=2&email=" + email, "");
        post("/user/account/forgetPassword", "{\"email\":\"" + email + "\",\"new_password\":\"other22\",\"code\":\"" + server.lastCode(email) + "\"}");

        Activity main = openApp();
        waitFor("the login screen", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals("com.belririo.ergosportive.second.activity.LoginActivitySec_", next.getComponent().getClassName());
        assertEquals("", new SPUtil_(main).token().get());
        assertEquals("", new SPUtil_(main).refreshToken().get());
    }
}
