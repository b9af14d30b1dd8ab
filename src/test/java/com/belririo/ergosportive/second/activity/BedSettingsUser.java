package com.belririo.ergosportive.second.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.belririo.ergosportive.AppTestBase;
import com.belririo.ergosportive.R;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.one.utils.Migration;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.second.entity.UserInfoSec;
import com.belririo.ergosportive.second.utils.SpUtil;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.kongzue.dialog.v3.WaitDialog;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.List;

import standin.bed.BedStandIn;

/**
 * A sleeper with a bound bed on the main screen, for the bed settings hub (MyBedActivitySec_)
 * opened from the Account tab's bed settings row: the account and bed go through the back-end's
 * API, the app's preferences and Realm are left as its login and bind leave them, and the bed is
 * connected as the main screen connects it.
 */
public abstract class BedSettingsUser extends AppTestBase {

    private static final OkHttpClient HTTP = new OkHttpClient();
    private static final String PASSWORD = "secret1";
    private static int accounts;

    protected String email, token, sub;
    protected JsonObject login;
    protected BedStandIn bed;
    protected MainActivitySec main;
    protected ActivityController<MainActivitySec_> mainScreen;
    protected ActivityController<Activity> bedScreen;

    /** Like AppTestBase's reset: a new process keeps no dialog of the last test in these singletons. */
    @Before
    public void freshDialogs() throws Exception {
        for (Class<?> type : new Class<?>[]{com.belririo.ergosportive.manager.CustomDialogManager.class, WaitDialog.class}) {
            Field f = type.getDeclaredField(type == WaitDialog.class ? "current" : "mInstance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    protected static JsonObject api(String path, String token, JsonObject body) {
        JsonObject o = answer(path, token, body);
        return o.has("data") && o.get("data").isJsonObject() ? o.getAsJsonObject("data") : null;
    }

    /** The list a request answers, posted as api posts it. */
    protected static JsonArray apiList(String path, String token, JsonObject body) {
        return answer(path, token, body).getAsJsonArray("data");
    }

    private static JsonObject answer(String path, String token, JsonObject body) {
        Request.Builder b = new Request.Builder().url(server.baseUrl() + path);
        if (token != null) {
            b.addHeader("token", token);
        }
        b.post(RequestBody.create(MediaType.parse("application/json"), body == null ? "{}" : body.toString()));
        try (okhttp3.Response r = HTTP.newCall(b.build()).execute()) {
            JsonObject o = JsonParser.parseString(r.body().string()).getAsJsonObject();
            assertEquals(path + ": " + o, 1000, o.get("code").getAsInt());
            return o;
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    protected static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], new com.google.gson.Gson().toJsonTree(kv[i + 1]));
        }
        return o;
    }

    /** Registers, verifies and logs in an account over the API. */
    protected void signUp() throws Exception {
        email = "sleeper" + (++accounts) + "@example.com";
        login = account(email);
        token = login.get("token").getAsString();
        sub = login.get("userId").getAsString();
    }

    /**
     * A new account with a bed reported and bound over the API (the bed in range), and the app's
     * preferences and Realm as its login and bind leave them.
     */
    protected void userWithBed(boolean dual, boolean profileFilled) throws Exception {
        signUp();
        bed = new BedStandIn(String.format("KSBT%09d", 123450000 + accounts * 4321));
        bed.setDual(dual);
        BedStandIn.place(bed);
        api("/device/updateBedInfo", token, obj("device_id", bed.id(), "bed_mode", dual ? 1 : 0));
        JsonObject bound = api("/device/bind", token, obj("user_id", sub, "device_id", bed.id(), "bed_side", "0"));
        if (profileFilled) {
            api("/user/updateInfo", token, obj("weight", 70, "mattress_thickness", "b"));
        }
        loggedIn(bound.get("bedName").getAsString(), dual);
    }

    protected void loggedIn(String bedName, boolean dual) {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // SplashActivitySec's Realm, then LoginPresenterSec.login
        Realm.init(app);
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder().name("myrealm.realm").migration(new Migration()).schemaVersion(15).build());
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.delete(UserInfoSec.class);
        UserInfoSec user = new UserInfoSec();
        user.setSub(sub);
        user.setEmail(email);
        user.setPassword(PASSWORD);
        realm.copyToRealmOrUpdate(user);
        realm.commitTransaction();
        realm.close();
        SPUtil_ sp = new SPUtil_(app);
        Constants.TOKEN = token;
        Constants.sub = sub;
        Constants.REFTOKEN = login.get("refreshToken").getAsString();
        sp.sub().put(sub);
        sp.token().put(token);
        sp.refreshToken().put(Constants.REFTOKEN);
        sp.userEmailText().put(email);
        sp.userEmailPass().put(PASSWORD);
        sp.deviceID().put(bed.id());
        sp.isLogin().put(true);
        sp.isLoginOrRegistered().put(true);
        sp.email().put(email);
        SpUtil.getInstance().putString("sub", sub);
        // BlueToothConnectingActivitySec and BlueToothConnectingPresentSec
        sp.MAC().put(bed.mac());
        SpUtil.getInstance().putInt("IS_AUTHORIZED", -1);
        sp.bedMode().put(dual ? "1" : "0");
        sp.isBindBed().put(true);
        sp.bedName().put(bedName);
        sp.compareDeviceId().put(bed.id());
        // The Home tab's first-run guide was seen before (HomeFragmentSec clears the mark).
        sp.isFirstApp().put(false);
    }

    /** Starts the main screen, lets it connect the bed, and taps the Account tab's bed settings row. */
    protected MyBedActivitySec openBedSettings() {
        mainScreen = Robolectric.buildActivity(MainActivitySec_.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivitySec_.class)).setup();
        main = mainScreen.get();
        waitFor("the bed connected", bed::isConnected, 20000);
        run(1000);
        return openFromAccountTab();
    }

    protected MyBedActivitySec openFromAccountTab() {
        ((TabLayout) main.findViewById(R.id.tl_main_tab)).getTabAt(3).view.performClick();
        run(300);
        main.findViewById(R.id.BedSettingsView).performClick();
        bedScreen = next(mainScreen);
        return (MyBedActivitySec) bedScreen.get();
    }

    /** The activity the given one started comes to the front, as the system would bring it. */
    @SuppressWarnings("unchecked")
    protected static ActivityController<Activity> next(ActivityController<? extends Activity> from) {
        Intent intent = shadowOf(from.get()).getNextStartedActivity();
        assertNotNull(from.get().getClass().getSimpleName() + " started no activity", intent);
        from.pause();
        ActivityController<Activity> to;
        try {
            to = Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        from.stop();
        run(300);
        return to;
    }

    /** The finishing activity goes and the one under it comes back. */
    protected static void back(ActivityController<? extends Activity> top, ActivityController<? extends Activity> under) {
        assertTrue(top.get().getClass().getSimpleName() + " did not finish", top.get().isFinishing());
        top.pause();
        under.restart().resume();
        top.stop().destroy();
        run(300);
    }

    /** A finger's tap: the view is pressed while its click runs, as the switch's listener needs. */
    protected static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        run(100);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static List<String> dialogTexts() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("a dialog", d);
        return texts(d.getWindow().getDecorView());
    }

    protected static String toastText() {
        Toast t = ShadowToast.getLatestToast();
        assertNotNull("a toast", t);
        return t.getView() != null ? ((TextView) t.getView().findViewById(R.id.toast_text)).getText().toString()
                : ShadowToast.getTextOfLatestToast();
    }

    protected boolean logged(String line) {
        return server.log().stream().anyMatch(l -> l.contains(line));
    }

    protected String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
    /** Registers, verifies and logs in an account over the API: its login answer. */
    private static JsonObject account(String email) throws Exception {
        api("/user/account/register", null, obj("email", email, "new_password", PASSWORD));
        HTTP.newCall(new Request.Builder().url(server.baseUrl() + "/user/account/sendCode?type=1&email=" + email).build()).execute().close();
        api("/user/account/verifyCode", null, obj("email", email, "code", server.lastCode(email)));
        return api("/user/account/login", null, obj("email", email, "password", PASSWORD));
    }

    /** Another account, registered, verified and logged in over the API: its token and user id. */
    protected static String[] otherAccount(String email) throws Exception {
        JsonObject in = account(email);
        return new String[]{in.get("token").getAsString(), in.get("userId").getAsString()};
    }

    /** A night of light and deep sleep the sleeper's phone uploaded for the day (the bed's 0x89 packets). */
    protected static void uploadNight(String token, LocalDate day) {
        LocalDate start = day.minusDays(1);
        StringBuilder hex = new StringBuilder(String.format("89000000%02x%02x%02x170000", start.getYear() - 2000, start.getMonthValue(), start.getDayOfMonth()));
        for (int i = 0; i < 40; i++) {
            hex.append(String.format("%02x%02x%02x%02x00", i < 20 ? 1 : 2, 60, 14, i % 10 == 0 ? 1 : 0));
        }
        api("/report/sleep/calculation", token, obj("date", day.toString(), "sleep_data", List.of(hex.toString())));
    }

    /** The main screen as it runs after the first-run consent (JPush registered), the bed connected. */
    protected void openMainWithPush() {
        SpUtil.getInstance().putBoolean("show_privacy_dialog", false);
        // The app starts again: a new process after the consent.
        RuntimeEnvironment.getApplication().onCreate();
        mainScreen = Robolectric.buildActivity(MainActivitySec_.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivitySec_.class)).setup();
        main = mainScreen.get();
        waitFor("the bed connected", bed::isConnected, 20000);
        run(1000);
    }

    /** Taps the newest notification in the tray (it goes, as auto-cancel has it) and returns the intent it starts. */
    protected static Intent tapNotification() throws Exception {
        android.app.NotificationManager nm = RuntimeEnvironment.getApplication().getSystemService(android.app.NotificationManager.class);
        waitFor("a notification", () -> nm.getActiveNotifications().length > 0);
        android.service.notification.StatusBarNotification newest = null;
        for (android.service.notification.StatusBarNotification n : nm.getActiveNotifications()) {
            if (newest == null || n.getId() > newest.getId()) newest = n;
        }
        newest.getNotification().contentIntent.send();
        nm.cancel(newest.getId());
        run(100);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The newest dialog still showing whose texts begin with the given one. */
    protected static Dialog showingDialog(String first) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            if (d.isShowing() && texts(d.getWindow().getDecorView()).indexOf(first) == 0) return d;
        }
        throw new AssertionError("no dialog showing " + first);
    }
}
