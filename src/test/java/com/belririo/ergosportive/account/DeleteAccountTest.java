/*
 * Walks account deletion from the personal information screen and checks what it leaves behind.
 * The stored user is gone from Realm, and the login flag and saved credentials in the SPUtil
 * preferences are blanked. The back-end logs the removal, and a new login with the same email is
 * refused as not registered.
 */
package com.belririo.ergosportive.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;

import com.belririo.ergosportive.R;
import com.belririo.ergosportive.second.activity.DeleteAccountActivity_;
import com.belririo.ergosportive.second.activity.LoginActivitySec_;
import com.belririo.ergosportive.second.activity.MyInforMationActivitySec_;
import com.belririo.ergosportive.second.entity.UserInfoSec;

import io.realm.Realm;

public class DeleteAccountTest extends AccountTestBase {

    @Test
    public void deleteFromPersonalInfo() throws Exception {
        signIn("EU", "kim@example.com", "secret1");
        Activity info = open(MyInforMationActivitySec_.class);
        tap(info, R.id.del_your_account);
        Activity delete = shown(launch(started(info, DeleteAccountActivity_.class)));
        // In the dark theme a new install starts in, the warning reads on the screen.
        View screen = delete.findViewById(R.id.cl_main);
        ArrayList<View> warning = new ArrayList<>();
        screen.findViewsWithText(warning, delete.getString(R.string.start_delete_account_desc), View.FIND_VIEWS_WITH_TEXT);
        // Takes the first view showing the warning text. The cast needs the screen's background to
        // be a plain colour drawable.
        assertTrue(contrast(((TextView) warning.get(0)).getCurrentTextColor(), ((ColorDrawable) screen.getBackground()).getColor()) >= 4.5);
        // Waits until a user is stored, so the later null check proves the delete removed one
        // rather than that none was ever written.
        waitFor("user stored", () -> Realm.getDefaultInstance().where(UserInfoSec.class).findFirst() != null);
        tap(delete, R.id.btn_delete);
        Activity login = shown(launch(started(delete, LoginActivitySec_.class)));

        assertTrue(delete.isFinishing());
        assertNull(Realm.getDefaultInstance().where(UserInfoSec.class).findFirst());
        assertFalse(sp().getBoolean("isLogin", true));
        // Empty strings, not missing keys: a missing key would return the null default, so ""
        // shows the app wrote blanks.
        assertEquals("", sp().getString("sub", null));
        assertEquals("", sp().getString("userEmailText", null));
        assertEquals("", sp().getString("userEmailPass", null));
        assertTrue(server.log().contains("account kim@example.com and its data removed"));

        type(login, R.id.et_login_email, "kim@example.com");
        type(login, R.id.et_login_password, "secret1");
        tap(login, R.id.btn_login);
        TextView tip = login.findViewById(R.id.tv_login_email_tips);
        waitFor("not registered", tip::isShown);
        assertEquals(login.getString(R.string.Code1004), tip.getText().toString());
        // The refused login must not set the login flag again.
        assertFalse(sp().getBoolean("isLogin", true));
    }
}
