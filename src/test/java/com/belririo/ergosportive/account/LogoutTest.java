/*
 * Signs out from the settings screen and from the main screen's account tab, each through a
 * confirm dialog. It then checks that preferences are reset and that the server has ended the
 * session.
 */
package com.belririo.ergosportive.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import com.belririo.ergosportive.R;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.second.activity.LoginActivitySec_;
import com.belririo.ergosportive.second.activity.SettingsActivity_;

public class LogoutTest extends AccountTestBase {

    @Test
    public void fromSettings() throws Exception {
        signIn("EU", "lea@example.com", "secret1");
        Activity settings = open(SettingsActivity_.class);
        tap(settings, R.id.btn_logout);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(dialog().contains(settings.getString(R.string.AreYouSureYouWantToLogOut)));
        // Cancel must leave the session intact.
        tap(confirm.findViewById(R.id.btn_cancel));
        assertTrue(sp().getBoolean("isLogin", false));

        tap(settings, R.id.btn_logout);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        started(settings, LoginActivitySec_.class);
        assertFalse(sp().getBoolean("isLogin", true));
        // A confirmed logout empties sub and sets deviceID to "0" rather than removing them.
        assertEquals("", sp().getString("sub", null));
        assertEquals("0", sp().getString("deviceID", null));
    }

    @Test
    public void fromTheAccountTab() throws Exception {
        Activity main = accountTab("EU", "max@example.com", "secret1");
        // Keeps the token from before the logout so it can be replayed afterwards.
        String token = sp().getString("token", null);
        tap(main, R.id.logOutButton);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        started(main, LoginActivitySec_.class);
        assertTrue(main.isFinishing());
        assertFalse(sp().getBoolean("isLogin", true));
        assertEquals("", sp().getString("sub", null));
        assertTrue(server.log().contains("logout max@example.com"));
        // Puts the old token back into Constants.TOKEN for the direct call; code 1001 in the reply
        // means the server no longer accepts it.
        Constants.TOKEN = token;
        assertTrue(call("POST", "/user/getUserInfo", "{}").contains("\"code\":1001"));
    }
}
