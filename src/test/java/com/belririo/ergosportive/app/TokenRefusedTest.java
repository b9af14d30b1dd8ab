package com.belririo.ergosportive.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;

import com.belririo.ergosportive.R;
import com.belririo.ergosportive.one.utils.SPUtil_;

import com.google.android.material.tabs.TabLayout;

/**
 * A token the back-end no longer refreshes: the user is sent to the login screen. Main is the one
 * the user came back to from the Mode screen without changing anything.
 */
public class TokenRefusedTest extends LoggedInBase {

    @Test
    public void whenTheRefreshIsRefusedTheUserIsSentToLogin() throws Exception {
        String email = "refused@example.com";
        Activity main = logIn(email);
        Instrumentation system = InstrumentationRegistry.getInstrumentation();

        main.findViewById(R.id.iv_personal).performClick();
        main.findViewById(R.id.rl_mode).performClick();
        system.callActivityOnPause(main);
        Activity mode = follow(main);
        tap(mode.findViewById(R.id.iv_back));
        assertTrue(mode.isFinishing());
        assertNull(shadowOf(mode).getNextStartedActivity());
        system.callActivityOnResume(main);

        // The password is reset from another device, which ends every session of the account.
        post("/user/account/sendCode?type=2&email=" + email, "");
        post("/user/account/forgetPassword", "{\"email\":\"" + email + "\",\"new_password\":\"other22\",\"code\":\"" + server.lastCode(email) + "\"}");

        // The alarm list is asked for with the ended token; the refresh is refused.
        tap(((TabLayout) main.findViewById(R.id.tl_main_tab)).getTabAt(1).view);
        waitFor("the login screen", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals("com.belririo.ergosportive.second.activity.LoginActivitySec_", next.getComponent().getClassName());
        assertEquals("", new SPUtil_(main).token().get());
        assertEquals("", new SPUtil_(main).refreshToken().get());
    }
}
