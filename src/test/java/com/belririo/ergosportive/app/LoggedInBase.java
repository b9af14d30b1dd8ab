package com.belririo.ergosportive.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.belririo.ergosportive.AppTestBase;
import com.belririo.ergosportive.R;
import com.belririo.ergosportive.second.utils.SpUtil;

/**
 * The steps the app-wide jobs start from: the app opened from the launcher (the privacy dialog
 * agreed to on the first run), and a user who has an account on the back-end replacement logged in
 * through the login screen, which brings Main up (and the service it starts).
 */
public abstract class LoggedInBase extends AppTestBase {
    protected static final String PASSWORD = "secret1";

    /** Opens the app from the launcher and returns the screen the splash goes on to. */
    protected static Activity openApp() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), "com.belririo.ergosportive.second.activity.SplashActivitySec")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        boolean firstRun = SpUtil.getInstance().getBoolean("show_privacy_dialog", true);
        Activity splash = launch(main);
        if (firstRun) {
            Dialog privacy = ShadowDialog.getLatestDialog();
            privacy.findViewById(R.id.btn_confirm).performClick();
        }
        run(1500);
        return follow(splash);
    }

    /** Registers and verifies the account on the back-end, then logs in on the login screen. */
    protected static Activity logIn(String email) throws Exception {
        post("/user/account/register", "{\"email\":\"" + email + "\",\"new_password\":\"" + PASSWORD + "\",\"platform\":\"Android\"}");
        post("/user/account/sendCode?type=1&email=" + email, "");
        post("/user/account/verifyCode", "{\"email\":\"" + email + "\",\"code\":\"" + server.lastCode(email) + "\"}");
        Activity login = openApp();
        ((EditText) login.findViewById(R.id.et_login_email)).setText(email);
        ((EditText) login.findViewById(R.id.et_login_password)).setText(PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        waitFor("the main screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        Activity main = follow(login);
        // The system runs the services Main starts (the token keeper).
        Intent service;
        while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Robolectric.buildService(Class.forName(service.getComponent().getClassName()).asSubclass(Service.class), service)
                    .create().startCommand(0, 1);
        }
        run(1000);
        return main;
    }

    /** A finger's tap on the view: down and up on its middle. */
    protected static void tap(View view) {
        press(view, MotionEvent.ACTION_DOWN);
        press(view, MotionEvent.ACTION_UP);
        run(100);
    }

    protected static void press(View view, int action) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, view.getWidth() / 2f, view.getHeight() / 2f, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A call to the back-end replacement, as another phone or the web would make it. */
    protected static String post(String path, String json) throws Exception {
        return post(path, json, null);
    }

    protected static String post(String path, String json, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        if (token != null) {
            c.setRequestProperty("token", token);
        }
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** The code of the back-end's answer. */
    protected static int code(String answer) {
        return JsonParser.parseString(answer).getAsJsonObject().get("code").getAsInt();
    }
}
