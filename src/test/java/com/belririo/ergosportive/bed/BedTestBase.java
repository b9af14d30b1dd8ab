package com.belririo.ergosportive.bed;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belririo.ergosportive.AppTestBase;
import com.belririo.ergosportive.R;
import com.belririo.ergosportive.second.activity.SelectConnectModelActivity_;
import com.belririo.ergosportive.second.utils.SpUtil;
import com.belririo.ergosportive.zxing.utils.CodeUtils;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.camera.CameraStandIn;

/**
 * What the bed jobs start from: a phone with the permissions the app asks for, accounts made on
 * the back-end replacement, a user logged in on the app's login screen, and the scanner reaching
 * the data-storage screen for a bed.
 */
public abstract class BedTestBase extends AppTestBase {
    protected Application app;
    private final Map<Activity, ActivityController<? extends Activity>> shown = new HashMap<>();

    @Before
    public void phone() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
        CameraStandIn.setPicture(null);
    }

    /** Calls the back-end replacement: a GET without a body, else a POST of the JSON body. */
    protected static String call(String path, String token, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        if (token != null) {
            c.setRequestProperty("token", token);
        }
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream o = c.getOutputStream()) {
                o.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** A registered, verified account; returns its login answer. */
    protected static String account(String email) throws Exception {
        call("/user/account/register", null, "{\"email\":\"" + email + "\",\"new_password\":\"secret1\"}");
        call("/user/account/sendCode?type=1&email=" + email, null, null);
        call("/user/account/verifyCode", null, "{\"email\":\"" + email + "\",\"code\":\"" + server.lastCode(email) + "\"}");
        return call("/user/account/login", null, "{\"email\":\"" + email + "\",\"password\":\"secret1\"}");
    }

    /** Opens the app (privacy terms agreed before) and logs in on its login screen. */
    protected void logIn(String email) {
        SpUtil.getInstance().putBoolean("show_privacy_dialog", false);
        Activity splash = open(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app, "com.belririo.ergosportive.second.activity.SplashActivitySec"));
        run(1500);
        Activity login = next(splash);
        ((EditText) login.findViewById(R.id.et_login_email)).setText(email);
        ((EditText) login.findViewById(R.id.et_login_password)).setText("secret1");
        login.findViewById(R.id.btn_login).performClick();
        waitFor("the main screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        // Main is not opened here: the jobs start from the screens that follow login.
        leave(login);
    }

    /** Another phone: the app's preferences are empty again (the last user's state is not kept). */
    protected void freshPhone() {
        app.getSharedPreferences("SPUtil", Context.MODE_PRIVATE).edit().clear().commit();
        app.getSharedPreferences("sp_util", Context.MODE_PRIVATE).edit().clear().commit();
    }

    /** Opens a screen as the system does, keeping it to move it on when it leaves the front. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T open(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            shown.put(controller.get(), controller);
            run(50);
            return (T) controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The activity the given one started, once it has started one. The given one leaves the front
     * (paused and stopped, or destroyed when it finished), as on a phone.
     */
    protected <T extends Activity> T next(Activity from) {
        return next(from, 10000);
    }

    protected <T extends Activity> T next(Activity from, long millis) {
        waitFor(from.getClass().getSimpleName() + " to open the next screen",
                () -> shadowOf(from).peekNextStartedActivity() != null, millis);
        return open(leave(from));
    }

    /** Takes the intent the given screen started and moves that screen out of the front. */
    private Intent leave(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        ActivityController<? extends Activity> controller = shown.remove(from);
        if (controller != null) {
            controller.pause().stop();
            if (from.isFinishing()) {
                controller.destroy();
            } else {
                shown.put(from, controller);
            }
        }
        return intent;
    }

    protected static Bitmap qr(String text) {
        return CodeUtils.createImage(text, 300, 300, null);
    }

    /** From the connect-mode screen, a new bed by its code, on to the data-storage screen. */
    protected Activity scanNewBed(String bedId) {
        Activity mode = open(new Intent(app, SelectConnectModelActivity_.class));
        mode.findViewById(R.id.btn_create_new_bed).performClick();
        Activity scanner = next(mode);
        CameraStandIn.setPicture(qr(bedId));
        Activity connecting = next(scanner);
        return next(connecting, 20000);
    }

    /** Taps the shown view whose text is the given one. */
    protected static void tap(View root, String text) {
        View v = find(root, text);
        if (v == null) {
            throw new AssertionError("no \"" + text + "\" in " + texts(root));
        }
        v.performClick();
        run(100);
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static View screen(Activity a) {
        return a.getWindow().getDecorView();
    }
}
