/*
 * Drives the second-generation login screen against the test server. Accounts are seeded with
 * account or a raw register call, and region picks the email or the phone form. Each test types,
 * taps and then checks the screen that opens, the saved preferences and the Realm user record. A
 * successful login ends on the main screen with isLogin true and the tokens copied into
 * preferences; a refusal leaves isLogin false and starts nothing.
 */
package com.belririo.ergosportive.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.belririo.ergosportive.R;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.second.activity.GetCodeActivity_;
import com.belririo.ergosportive.second.activity.LoginActivitySec_;
import com.belririo.ergosportive.second.activity.MainActivitySec_;
import com.belririo.ergosportive.second.entity.UserInfoSec;
import com.belririo.ergosportive.second.utils.SpUtil;

import io.realm.Realm;

public class LoginTest extends AccountTestBase {

    @Test
    public void loginByEmail() throws Exception {
        account("email", "cat@example.com", "secret1");
        region("EU");
        Activity login = open(LoginActivitySec_.class);
        assertTrue(login.findViewById(R.id.et_login_email).isShown());
        // The address is typed in mixed case, but the stored user below holds it in lower case.
        type(login, R.id.et_login_email, "Cat@Example.com");
        type(login, R.id.et_login_password, "secret1");
        tap(login, R.id.btn_login);
        started(login, MainActivitySec_.class);

        assertTrue(sp().getBoolean("isLogin", false));
        assertEquals(Constants.TOKEN, sp().getString("token", null));
        assertEquals(Constants.REFTOKEN, sp().getString("refreshToken", null));
        // Keeps the token checks above from passing on two empty strings.
        assertFalse(Constants.TOKEN.isEmpty());
        // The Realm write can land after the main screen has started, so the test polls for it
        // before reading.
        waitFor("user stored", () -> Realm.getDefaultInstance().where(UserInfoSec.class).findFirst() != null);
        UserInfoSec user = Realm.getDefaultInstance().where(UserInfoSec.class).findFirst();
        assertEquals("cat@example.com", user.getEmail());
        // sub ties the stored user to the same entry in preferences.
        assertEquals(sp().getString("sub", null), user.getSub());
        // Without "Remember me" no copy of the password is kept.
        assertNull(user.getPassword());
        // Both saved-password entries are set to empty strings rather than left absent.
        assertEquals("", sp().getString("userEmailPass", null));
        assertEquals("", SpUtil.getInstance().getString("geelyPassword", ""));
    }

    @Test
    public void wrongPasswordAndUnknownAccountAreRefused() throws Exception {
        account("email", "dan@example.com", "secret1");
        region("EU");
        Activity login = open(LoginActivitySec_.class);
        type(login, R.id.et_login_email, "dan@example.com");
        // A wrong password for an existing account is refused with the Code1005 toast.
        type(login, R.id.et_login_password, "secret2");
        tap(login, R.id.btn_login);
        waitFor("refusal", () -> login.getString(R.string.Code1005).equals(toast()));

        // On the same screen the password field still holds secret2 and only the address changes,
        // to one never registered. That case shows the Code1004 tip under the email field instead
        // of a toast.
        type(login, R.id.et_login_email, "eve@example.com");
        tap(login, R.id.btn_login);
        TextView tip = login.findViewById(R.id.tv_login_email_tips);
        waitFor("not registered", tip::isShown);
        assertEquals(login.getString(R.string.Code1004), tip.getText().toString());
        // Neither refusal signs the user in or starts another screen.
        assertFalse(sp().getBoolean("isLogin", false));
        assertTrue(shadowOf(login).peekNextStartedActivity() == null);
    }

    @Test
    public void loginByPhoneInChina() throws Exception {
        account("phone", "13900139000", "secret1");
        region("CN");
        Activity login = open(LoginActivitySec_.class);
        // In region CN the email field is hidden and the phone field is used instead.
        assertFalse(login.findViewById(R.id.et_login_email).isShown());
        type(login, R.id.et_login_phone, "13900139000");
        type(login, R.id.et_login_password, "secret1");
        tap(login, R.id.btn_login);
        // Without cb_privacy ticked, the login tap only raises a popup window and starts nothing;
        // the tap after ticking it goes through.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        assertEquals(null, shadowOf(login).peekNextStartedActivity());

        tap(login, R.id.cb_privacy);
        tap(login, R.id.btn_login);
        Intent main = started(login, MainActivitySec_.class);
        assertEquals("13900139000", sp().getString("phone", null));
        assertEquals("", sp().getString("userPhonePass", null));
        assertTrue(sp().getBoolean("isLogin", false));
        // The account has no bed: Main offers to connect one.
        Activity home = shown(launch(main));
        // Lets 16000 ms of scheduled work pass before the no-bed dialog is checked.
        run(16000);
        assertTrue(dialog().toString(), dialog().contains(home.getString(R.string.YouHaveNotConnectAnyBeds)));
    }

    @Test
    public void anUnverifiedAccountGoesToTheCodeScreen() throws Exception {
        // Registers through the API without confirming a code, so the account exists but is
        // unverified.
        call("POST", "/user/account/register", "{\"email\":\"fay@example.com\",\"new_password\":\"secret1\"}");
        region("EU");
        Activity login = open(LoginActivitySec_.class);
        type(login, R.id.et_login_email, "fay@example.com");
        type(login, R.id.et_login_password, "secret1");
        tap(login, R.id.btn_login);
        // Login then routes to the code screen with the address in the email extra, and the user
        // is not marked as signed in.
        Intent next = started(login, GetCodeActivity_.class);
        assertEquals("fay@example.com", next.getStringExtra("email"));
        assertFalse(sp().getBoolean("isLogin", false));
    }

    @Test
    public void leavingBeforeTheAnswerStillSignsIn() throws Exception {
        account("email", "gus@example.com", "secret1");
        region("EU");
        // Keeps the controller so the activity can be torn down while the login request is still
        // in flight.
        ActivityController<LoginActivitySec_> screen = Robolectric.buildActivity(LoginActivitySec_.class).setup();
        Activity login = shown(screen.get());
        type(login, R.id.et_login_email, "gus@example.com");
        type(login, R.id.et_login_password, "secret1");
        tap(login, R.id.btn_login);
        // Destroying the screen must not drop the reply: the sign-in flag and the Realm user are
        // still written.
        screen.pause().stop().destroy();
        waitFor("signed in", () -> sp().getBoolean("isLogin", false));
        run(500);
        // try-with-resources closes this Realm instance after the read.
        try (Realm realm = Realm.getDefaultInstance()) {
            assertEquals("gus@example.com", realm.where(UserInfoSec.class).findFirst().getEmail());
        }
    }
}
