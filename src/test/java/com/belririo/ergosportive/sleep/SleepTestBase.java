package com.belririo.ergosportive.sleep;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import android.widget.TextView;
import android.widget.Toast;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.belririo.ergosportive.AppTestBase;
import com.belririo.ergosportive.R;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.second.activity.MainActivitySec_;
import com.belririo.ergosportive.second.activity.SplashActivitySec;
import com.belririo.ergosportive.one.utils.Migration;
import com.belririo.ergosportive.second.activity.fragment.HomeFragmentSec;
import com.belririo.ergosportive.second.entity.UserInfoSec;
import com.belririo.ergosportive.second.utils.SpUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.util.Random;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import standin.bed.BedStandIn;

/**
 * A Singapore phone account with a bound single bed, set up as the app's register, login and bind
 * screens leave it: the account and the binding through the back-end replacement's HTTP API, the
 * prefs and Realm rows LoginPresenterSec.phoneLogin and BlueToothConnectingPresentSec write, and
 * the bed's stand-in in range with stored nights.
 */
public abstract class SleepTestBase extends AppTestBase {
    static final LocalDate TODAY = LocalDate.now();

    protected String phone;
    protected String bedId;
    protected String userId;
    protected BedStandIn bed;
    protected SPUtil_ sp;

    /** A night: samples every 5 minutes from 23:00 the evening before, each {stage, heart, breath, moves, snore}. */
    static int[][] night(int hours, int heart, int breath, int moves, int snores) {
        int n = hours * 12;
        int[][] s = new int[n][];
        for (int i = 0; i < n; i++) {
            int stage = i < 2 || i == n - 1 ? 0 : (i / 6) % 4 == 1 ? 2 : (i / 6) % 4 == 3 ? 3 : 1;
            s[i] = new int[]{stage, heart + i % 3, breath + i % 2, i % 12 == 5 && moves-- > 0 ? 1 : 0,
                    i % 10 == 7 && snores-- > 0 ? 1 : 0};
        }
        return s;
    }

    static String day(int daysAgo) {
        return TODAY.minusDays(daysAgo).toString();
    }

    /** Stores a night on the bed for the date daysAgo, starting at 23:00 the evening before. */
    protected void addNight(int daysAgo, int[][] samples) {
        bed.addNight(day(daysAgo), TODAY.minusDays(daysAgo + 1) + " 23:00", samples);
    }

    protected void userWithBed() throws Exception {
        userWithBed(false);
    }

    /** The same with a two-sided bed (bed mode 1) when dual. */
    protected void userWithBed(boolean dual) throws Exception {
        Random random = new Random();
        phone = String.format("8%07d", random.nextInt(10000000));
        bedId = String.format("KSBT%09d", random.nextInt(1000000000));
        String password = "secret12";
        api("/user/account/sendCode?type=1&phone=" + phone, null, null);
        JsonObject reg = new JsonObject();
        reg.addProperty("phone", phone);
        reg.addProperty("new_password", password);
        reg.addProperty("code", server.lastCode(phone));
        api("/user/account/register", reg, null);
        JsonObject login = new JsonObject();
        login.addProperty("phone", phone);
        login.addProperty("password", password);
        login.addProperty("platform", "Android");
        JsonObject session = api("/user/account/login", login, null).getAsJsonObject("data");
        String token = session.get("token").getAsString();
        userId = session.get("userId").getAsString();
        JsonObject info = new JsonObject();
        info.addProperty("device_id", bedId);
        info.addProperty("bed_mode", dual ? 1 : 0);
        info.addProperty("bt_version", "1.05");
        info.addProperty("mcu_version", "1.08");
        api("/device/updateBedInfo", info, token);
        JsonObject bind = new JsonObject();
        bind.addProperty("user_id", userId);
        bind.addProperty("device_id", bedId);
        bind.addProperty("bed_side", "0");
        String bedName = api("/device/bind", bind, token).getAsJsonObject("data").get("bedName").getAsString();

        bed = new BedStandIn(bedId);
        bed.setDual(dual);
        Context app = RuntimeEnvironment.getApplication();
        sp = new SPUtil_(app);
        // what the start-up leaves: region picked, privacy agreed, permissions granted, guides seen
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Constants.PERMISSIONS2);
        sp.userRegion().put("SG");
        SpUtil.getInstance().putBoolean("show_privacy_dialog", false);
        sp.isFirstApp().put(false);
        sp.userShowNewVersion().put(false);
        // LoginPresenterSec.phoneLogin
        Constants.TOKEN = token;
        Constants.sub = userId;
        Constants.REFTOKEN = session.get("refreshToken").getAsString();
        sp.sub().put(userId);
        sp.token().put(token);
        sp.refreshToken().put(Constants.REFTOKEN);
        sp.userPhoneText().put(phone);
        sp.userPhonePass().put(password);
        sp.userEmailText().put("");
        sp.userEmailPass().put("");
        sp.isRemember().put(true);
        sp.isLogin().put(true);
        sp.isLoginOrRegistered().put(true);
        sp.email().put(phone);
        sp.phone().put(phone);
        SpUtil.getInstance().putString("geelyEmail", phone);
        SpUtil.getInstance().putString("geelyPassword", password);
        SpUtil.getInstance().putString("geelyPhone", phone);
        SpUtil.getInstance().putString("sub", userId);
        Realm.init(app);
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder().name("myrealm.realm").migration(new Migration()).schemaVersion(15).build());
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.delete(UserInfoSec.class);
        UserInfoSec user = new UserInfoSec();
        user.setSub(userId);
        user.setEmail(phone);
        user.setPhone(phone);
        user.setPassword(password);
        realm.copyToRealmOrUpdate(user);
        realm.commitTransaction();
        // BlueToothConnectingActivitySec / BlueToothConnectingPresentSec
        sp.MAC().put(bed.mac());
        sp.bedMode().put(dual ? "1" : "0");
        sp.isBindBed().put(true);
        sp.bedName().put(bedName);
        sp.deviceID().put(bedId);
        sp.compareDeviceId().put(bedId);
        Constants.DATE = TODAY.toString();
        Constants.isSync = false;
        Constants.syncDate = "";
        BedStandIn.place(bed);
    }

    /** Main as the launcher opens it for a logged-in user, once it has connected to the bed. */
    protected MainActivitySec_ openMain() {
        MainActivitySec_ main = launchMain();
        waitFor("the bed connected", () -> bed.isConnected());
        run(500);
        return main;
    }

    /** The launcher's start: the splash screen, then Main. */
    protected static MainActivitySec_ launchMain() {
        Intent start = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivitySec.class);
        Activity splash = launch(start);
        run(1500);
        return follow(splash);
    }

    protected static HomeFragmentSec home(MainActivitySec_ main) {
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragmentSec) {
                return (HomeFragmentSec) f;
            }
        }
        throw new AssertionError("no Home fragment");
    }

    /** Waits until Home shows the back-end's summary of the date (its score, sleep time, vitals, calories, battery, stress). */
    protected void homeShows(View home, String date) throws Exception {
        JsonObject r = api("/report/sleep/home", body("date", date), Constants.TOKEN).getAsJsonObject("data");
        waitFor("Home showing " + date, () -> text(home, R.id.sleep_score_text).equals(r.get("score").getAsString()));
        String[] len = r.get("sleepLen").getAsString().split(":");
        assertEquals(len[0] + " h " + len[1] + " min", text(home, R.id.total_sleep_title));
        assertEquals(r.get("sleepTime").getAsString() + " - " + r.get("wakeTime").getAsString(), text(home, R.id.total_sleep_sub_title));
        assertEquals(r.get("sleepHbAvg").getAsString() + " bpm", text(home, R.id.heart_rate_title));
        assertEquals(r.get("sleepBrAvg").getAsString() + " breaths/min", text(home, R.id.respiratory_rate_title));
        assertEquals(r.get("moveTimes").getAsString() + " Times", text(home, R.id.sleep_movement_title));
        assertEquals(r.get("antiSnoreTimes").getAsString() + " Times", text(home, R.id.anti_snore_title));
        assertEquals(r.get("sleepKilocalories").getAsString() + " Calories", text(home, R.id.calorites_burned_title));
        assertEquals(r.get("bodyBattery").getAsString(), text(home, R.id.body_battery_text));
        assertEquals(r.get("avgStress").getAsString(), text(home, R.id.stress_score_text));
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The view of the chart page of that type on the tab (0 day, 1 week, 2 month, 3 year) of the chart screen. */
    protected static View page(FragmentActivity data, int tab, Class<?> type) {
        for (Fragment f : data.getSupportFragmentManager().getFragments().get(tab).getChildFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + type.getSimpleName() + " on tab " + tab);
    }

    /** How often the back-end replacement stored a night for the date. */
    protected long stored(String date) {
        return server.log().stream().filter(l -> l.startsWith("night " + date + " of " + phone + " ")).count();
    }

    /** The text of the latest toast (the app's toasts carry their own view). */
    protected static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast.getView() != null) {
            return ((TextView) toast.getView().findViewById(R.id.toast_text)).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    static JsonObject body(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty(key, value);
        return o;
    }

    private static final OkHttpClient HTTP = new OkHttpClient();

    /** A call to the back-end replacement as the app makes it; fails unless it answers code 1000. */
    protected static JsonObject api(String path, JsonObject body, String token) throws Exception {
        Request.Builder b = new Request.Builder().url(server.baseUrl() + path)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body == null ? "{}" : body.toString()));
        if (token != null) {
            b.addHeader("token", token);
        }
        try (Response r = HTTP.newCall(b.build()).execute()) {
            JsonObject o = JsonParser.parseString(r.body().string()).getAsJsonObject();
            if (o.get("code").getAsInt() != 1000) {
                throw new AssertionError(path + ": " + o);
            }
            return o;
        }
    }
}
