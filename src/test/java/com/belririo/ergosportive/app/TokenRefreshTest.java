package com.belririo.ergosportive.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.belririo.ergosportive.R;
import com.belririo.ergosportive.one.utils.SPUtil_;

/**
 * An access token that has run out: a call answered with token failure makes the app get a new one
 * through /user/refreshToken and go on. (The app refreshes at most once in 3 s per process, so the
 * refused case has its own class.)
 */
public class TokenRefreshTest extends LoggedInBase {

    @Test
    public void aCallAnsweredWithTokenFailureRefreshesTheTokenAndGoesOn() throws Exception {
        logIn("token@example.com");
        String old = new SPUtil_(RuntimeEnvironment.getApplication()).token().get();

        // Hours later the token has run out. The user info Main asks for on opening carries, this
        // time, an update offer, which shows only if the call went on after the refresh.
        server.expireTokens();
        server.setAppVersion("99.0.0", "Version 99", "After the refresh", false);
        Activity main = openApp();
        waitFor("the user info after the refresh", () -> offer() != null);

        assertEquals("After the refresh", ((TextView) offer().findViewById(R.id.tv_text)).getText().toString());
        String fresh = new SPUtil_(main).token().get();
        assertNotEquals(old, fresh);
        assertNotEquals("", fresh);
        assertNull(shadowOf(main).getNextStartedActivity());
        // The stored token is the one the back-end now accepts.
        assertEquals(1000, code(post("/user/getUserInfo", "{}", fresh)));
    }

    @Test
    public void aRefreshAfterTwoCloseFailuresStillRenewsTheToken() throws Exception {
        logIn("close@example.com");
        SPUtil_ sp = new SPUtil_(RuntimeEnvironment.getApplication());
        // Two calls fail on a run-out token within 3 s: the first refreshes it, the second is not refreshed again.
        String first = sp.token().get();
        server.expireTokens();
        openApp();
        waitFor("the first refresh", () -> !first.equals(sp.token().get()));
        server.expireTokens();
        openApp();
        run(1000);
        // Later a call fails again: the token is renewed.
        Thread.sleep(3000);
        String before = sp.token().get();
        server.expireTokens();
        openApp();
        waitFor("the refresh after the close failures", () -> !before.equals(sp.token().get()));
        assertEquals(1000, code(post("/user/getUserInfo", "{}", sp.token().get())));
    }

    private static Dialog offer() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView t = d.isShowing() ? d.findViewById(R.id.tv_title) : null;
            if (t != null && "Version 99".contentEquals(t.getText())) {
                return d;
            }
        }
        return null;
    }
}
