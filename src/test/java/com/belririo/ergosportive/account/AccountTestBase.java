package com.belririo.ergosportive.account;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.belririo.ergosportive.AppTestBase;
import com.belririo.ergosportive.R;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.one.utils.Migration;
import com.belririo.ergosportive.second.activity.LoginActivitySec_;
import com.belririo.ergosportive.second.activity.MainActivitySec_;

import io.realm.Realm;
import io.realm.RealmConfiguration;

/**
 * What the account jobs share: the process state Splash leaves behind (Realm set up, the region
 * chosen), a few ways to work a screen as a user does, and accounts made on the back-end
 * replacement over its HTTP API (as another phone would).
 */
public abstract class AccountTestBase extends AppTestBase {

    @Before
    public void splashRan() throws Exception {
        // What SplashActivitySec.initRealm does once per process before any account screen opens.
        Realm.init(RuntimeEnvironment.getApplication());
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder().name("myrealm.realm")
                .migration(new Migration()).schemaVersion(15).build());
    }

    protected static SharedPreferences sp() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("SPUtil", Context.MODE_PRIVATE);
    }

    /** The region the user picked (register or login picker): stored as those pickers store it. */
    protected static void region(String code) {
        sp().edit().putString("userRegion", code).putBoolean("userSelectRegion", true).commit();
        Constants.USER_REGION = code;
    }

    /** Opens the screen and lets a moment pass, as before a user's first tap. */
    protected static Activity open(Class<? extends Activity> type) {
        return shown(launch(new Intent(RuntimeEnvironment.getApplication(), type)));
    }

    protected static <T extends Activity> T shown(T activity) {
        run(500);
        return activity;
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** A tap on a shown, enabled view. */
    protected static void tap(Activity a, int id) {
        tap(a.findViewById(id));
    }

    protected static void tap(View v) {
        assertTrue(v.getResources().getResourceEntryName(v.getId()) + " can be tapped", v.isShown() && v.isEnabled());
        v.performClick();
    }

    /** Waits until the activity asks for a screen of the given type, and takes that intent. */
    protected static Intent started(Activity a, Class<?> type) {
        waitFor(type.getSimpleName(), () -> {
            Intent i = shadowOf(a).peekNextStartedActivity();
            return i != null && i.getComponent().getClassName().equals(type.getName());
        });
        return shadowOf(a).getNextStartedActivity();
    }

    /** The text of the latest toast, a plain one or the app's own (ToastUtil's toast_view). */
    protected static String toast() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null) return null;
        if (t.getView() != null && t.getView().findViewById(R.id.toast_text) != null) {
            return ((TextView) t.getView().findViewById(R.id.toast_text)).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** The texts of the latest dialog (DialogManager's tips and the app's dialogs), empty if none. */
    protected static List<String> dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null ? new ArrayList<>() : texts(d.getWindow().getDecorView());
    }

    /** Signs in on the login screen of the region (email outside CN, KR and SG); returns the intent it opens Main with. */
    protected static Intent signIn(String region, String account, String password) throws IOException {
        boolean phone = region.equals("CN") || region.equals("KR") || region.equals("SG");
        account(phone ? "phone" : "email", account, password);
        region(region);
        Activity login = open(LoginActivitySec_.class);
        type(login, phone ? R.id.et_login_phone : R.id.et_login_email, account);
        type(login, R.id.et_login_password, password);
        if (region.equals("CN")) {
            tap(login, R.id.cb_privacy);
        }
        tap(login, R.id.btn_login);
        return started(login, MainActivitySec_.class);
    }

    /** Signs in and opens Main as the login screen asks, on its Account tab. */
    protected static Activity accountTab(String region, String account, String password) throws IOException {
        Activity main = shown(launch(signIn(region, account, password)));
        TabLayout tabs = main.findViewById(R.id.tl_main_tab);
        tabs.getTabAt(3).view.performClick();
        run(500);
        return main;
    }

    /** A verified account on the back-end, made over its API. */
    protected static void account(String field, String account, String password) throws IOException {
        if (field.equals("email")) {
            call("POST", "/user/account/register", "{\"email\":\"" + account + "\",\"new_password\":\"" + password + "\"}");
            call("GET", "/user/account/sendCode?type=1&email=" + account, null);
            call("POST", "/user/account/verifyCode", "{\"email\":\"" + account + "\",\"code\":\"" + server.lastCode(account) + "\"}");
        } else {
            call("GET", "/user/account/sendCode?type=1&phone=" + account, null);
            call("POST", "/user/account/register", "{\"phone\":\"" + account + "\",\"code\":\"" + server.lastCode(account)
                    + "\",\"new_password\":\"" + password + "\"}");
        }
    }

    protected static String call(String method, String path, String body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod(method);
        if (Constants.TOKEN != null) {
            c.setRequestProperty("token", Constants.TOKEN);
        }
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
