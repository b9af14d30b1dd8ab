package com.belririo.ergosportive.second.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.belririo.ergosportive.AppTestBase;
import com.belririo.ergosportive.R;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.second.entity.UserInfoSec;
import com.belririo.ergosportive.second.utils.SpUtil;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.bed.BedStandIn;

/**
 * The bed settings hub (MyBedActivitySec_), opened from the Account tab's bed settings row of the
 * main screen, for an account whose bed was bound through the back-end and is connected as the
 * main screen connects it.
 */
public class MyBedSettingsTest extends AppTestBase {

    private static final OkHttpClient HTTP = new OkHttpClient();
    private static int accounts;

    private String email, token, sub;
    private BedStandIn bed;
    private MainActivitySec main;
    private ActivityController<MainActivitySec_> mainScreen;
    private ActivityController<Activity> bedScreen;

    private static JsonObject api(String path, String token, JsonObject body) {
        Request.Builder b = new Request.Builder().url(server.baseUrl() + path);
        if (token != null) {
            b.addHeader("token", token);
        }
        b.post(RequestBody.create(MediaType.parse("application/json"), body == null ? "{}" : body.toString()));
        try (okhttp3.Response r = HTTP.newCall(b.build()).execute()) {
            JsonObject o = JsonParser.parseString(r.body().string()).getAsJsonObject();
            assertEquals(path + ": " + o, 1000, o.get("code").getAsInt());
            return o.has("data") && o.get("data").isJsonObject() ? o.getAsJsonObject("data") : null;
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], new com.google.gson.Gson().toJsonTree(kv[i + 1]));
        }
        return o;
    }

    /**
     * Registers, verifies and logs in an account, reports and binds a bed to it over the API, and
     * leaves the app's preferences and Realm as its login and bind write them; the bed is in range.
     */
    private void userWithBed(boolean dual, boolean profileFilled) throws Exception {
        email = "sleeper" + (++accounts) + "@example.com";
        String password = "secret1";
        String bedId = String.format("KSBT%09d", 123450000 + accounts * 4321);
        api("/user/account/register", null, obj("email", email, "new_password", password));
        HTTP.newCall(new Request.Builder().url(server.baseUrl() + "/user/account/sendCode?type=1&email=" + email).build()).execute().close();
        api("/user/account/verifyCode", null, obj("email", email, "code", server.lastCode(email)));
        JsonObject login = api("/user/account/login", null, obj("email", email, "password", password));
        token = login.get("token").getAsString();
        sub = login.get("userId").getAsString();
        api("/device/updateBedInfo", token, obj("device_id", bedId, "bed_mode", dual ? 1 : 0));
        JsonObject bound = api("/device/bind", token, obj("user_id", sub, "device_id", bedId, "bed_side", "0"));
        if (profileFilled) {
            api("/user/updateInfo", token, obj("weight", 70, "mattress_thickness", "b"));
        }

        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // LoginPresenterSec.login
        Realm.init(app);
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder().name("myrealm.realm").schemaVersion(15).build());
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.delete(UserInfoSec.class);
        UserInfoSec user = new UserInfoSec();
        user.setSub(sub);
        user.setEmail(email);
        user.setPassword(password);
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
        sp.userEmailPass().put(password);
        sp.deviceID().put(bedId);
        sp.isLogin().put(true);
        sp.isLoginOrRegistered().put(true);
        sp.email().put(email);
        SpUtil.getInstance().putString("sub", sub);
        // BlueToothConnectingActivitySec and BlueToothConnectingPresentSec
        bed = new BedStandIn(bedId);
        bed.setDual(dual);
        BedStandIn.place(bed);
        sp.MAC().put(bed.mac());
        SpUtil.getInstance().putInt("IS_AUTHORIZED", -1);
        sp.bedMode().put(dual ? "1" : "0");
        sp.isBindBed().put(true);
        sp.bedName().put(bound.get("bedName").getAsString());
        sp.compareDeviceId().put(bedId);
        // The Home tab's first-run guide was seen before (HomeFragmentSec clears the mark).
        sp.isFirstApp().put(false);
    }

    /** Starts the main screen, lets it connect the bed, and taps the Account tab's bed settings row. */
    private MyBedActivitySec openBedSettings() {
        mainScreen = Robolectric.buildActivity(MainActivitySec_.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivitySec_.class)).setup();
        main = mainScreen.get();
        waitFor("the bed connected", bed::isConnected, 20000);
        run(1000);
        return openFromAccountTab();
    }

    private MyBedActivitySec openFromAccountTab() {
        ((TabLayout) main.findViewById(R.id.tl_main_tab)).getTabAt(3).view.performClick();
        run(300);
        main.findViewById(R.id.BedSettingsView).performClick();
        bedScreen = next(mainScreen);
        return (MyBedActivitySec) bedScreen.get();
    }

    /** The activity the given one started comes to the front, as the system would bring it. */
    @SuppressWarnings("unchecked")
    private static ActivityController<Activity> next(ActivityController<? extends Activity> from) {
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
    private static void back(ActivityController<? extends Activity> top, ActivityController<? extends Activity> under) {
        assertTrue(top.get().getClass().getSimpleName() + " did not finish", top.get().isFinishing());
        top.pause();
        under.restart().resume();
        top.stop().destroy();
        run(300);
    }

    /** A finger's tap: the view is pressed while its click runs, as the switch's listener needs. */
    private static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        run(100);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static List<String> dialogTexts() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("a dialog", d);
        return texts(d.getWindow().getDecorView());
    }

    private static String toastText() {
        Toast t = ShadowToast.getLatestToast();
        assertNotNull("a toast", t);
        return t.getView() != null ? ((TextView) t.getView().findViewById(R.id.toast_text)).getText().toString()
                : ShadowToast.getTextOfLatestToast();
    }

    private boolean logged(String line) {
        return server.log().stream().anyMatch(l -> l.contains(line));
    }

    private String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void rowsShowTheBoundBedFromTheServer() throws Exception {
        userWithBed(true, true);
        api("/device/updateBedInfo", token, obj("device_id", bed.id(), "bed_name", "Series B"));
        api("/device/setAntiSnore", token, obj("device_id", bed.id(), "anti_snore_level", 2));
        api("/user/updateInfo", token, obj("data_storage", 0));
        bed.setStorageSwitch(0);

        MyBedActivitySec myBed = openBedSettings();

        assertEquals(bed.id().substring(4), text(myBed, R.id.tv_mybedId));
        assertEquals("Series B", text(myBed, R.id.tv_mybed_bedsize));
        assertEquals(str(R.string.Left), text(myBed, R.id.tv_mybed_bedside));
        assertEquals(str(R.string.Mid), text(myBed, R.id.tv_anti_snore_real));
        assertEquals("26-30" + str(R.string.cm), text(myBed, R.id.tv_profile_thickness));
        assertEquals("1.00", text(myBed, R.id.tv_my_hardware_version));
        assertFalse(((Switch) myBed.findViewById(R.id.s_profile_data_storage)).isChecked());
        // The firmware row's long press shows the versions the bed reported on connecting.
        myBed.findViewById(R.id.rl_hardware_update).performLongClick();
        assertTrue(dialogTexts().toString(), dialogTexts().containsAll(List.of("1.05", "1.03", "1.08")));
    }

    @Test
    public void bedSideChosenIsSavedAndShownOnReopening() throws Exception {
        userWithBed(true, true);
        MyBedActivitySec myBed = openBedSettings();

        myBed.findViewById(R.id.rl_mybed_bedside).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        waitFor("the side saved", () -> logged(email + " sleeps on side 1"));
        run(300);
        assertTrue(dialogTexts().contains(str(R.string.Success)));
        assertEquals(str(R.string.Right), text(myBed, R.id.tv_mybed_bedside));

        myBed.findViewById(R.id.iv_back).performClick();
        back(bedScreen, mainScreen);
        MyBedActivitySec again = openFromAccountTab();
        assertEquals(str(R.string.Right), text(again, R.id.tv_mybed_bedside));
    }

    @Test
    public void antiSnoreLevelGoesToServerAndBed() throws Exception {
        userWithBed(true, true);
        MyBedActivitySec myBed = openBedSettings();

        myBed.findViewById(R.id.rl_anti_snore).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_low).performClick();
        waitFor("the bed's acknowledgement", () -> bed.antiSnoreLevel() == 3 && dialogTexts().contains(str(R.string.Success)));
        assertTrue(logged("anti-snore of bed " + bed.id() + " set to level 3"));
        assertEquals(str(R.string.Low), text(myBed, R.id.tv_anti_snore_real));

        myBed.findViewById(R.id.rl_anti_snore).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_off).performClick();
        waitFor("the bed's acknowledgement", () -> bed.antiSnoreLevel() == 0 && dialogTexts().contains(str(R.string.Success)));
        assertTrue(logged("anti-snore of bed " + bed.id() + " set to level 0"));
        assertEquals(str(R.string.Off), text(myBed, R.id.tv_anti_snore_real));

        // Out of the bed's range the level is not sent, and the row falls back to Off.
        BedStandIn.remove(bed);
        run(500);
        myBed.findViewById(R.id.rl_anti_snore).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_high).performClick();
        assertEquals(str(R.string.PleaseConnectADevice), toastText());
        assertEquals(str(R.string.Off), text(myBed, R.id.tv_anti_snore_real));
        run(500);
        assertFalse(logged("set to level 1"));
        myBed.findViewById(R.id.iv_back).performClick();
        back(bedScreen, mainScreen);
        assertEquals(str(R.string.Off), text(openFromAccountTab(), R.id.tv_anti_snore_real));
    }

    @Test
    public void dataStorageSwitchGoesToBedAndServer() throws Exception {
        userWithBed(false, true);
        MyBedActivitySec myBed = openBedSettings();
        Switch storage = myBed.findViewById(R.id.s_profile_data_storage);
        assertTrue(storage.isChecked());

        // Turning storage off asks first; cancelling keeps it on and tells the bed nothing.
        tap(storage);
        assertTrue(dialogTexts().contains(str(R.string.DataStorageTip)));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        run(500);
        assertTrue(storage.isChecked());
        assertFalse(bed.framesReceived().toString(), bed.framesReceived().stream().anyMatch(f -> f.startsWith("60")));

        tap(storage);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        waitFor("storage off saved", () -> !api("/user/getUserInfo", token, null).get("dataStorage").getAsBoolean());
        assertEquals(0, bed.storageSwitch());
        assertFalse(storage.isChecked());

        tap(storage);
        waitFor("storage on saved", () -> api("/user/getUserInfo", token, null).get("dataStorage").getAsBoolean());
        assertEquals(1, bed.storageSwitch());
        assertTrue(storage.isChecked());
        run(300);
        assertTrue(dialogTexts().contains(str(R.string.Success)));
    }

    @Test
    public void unbindTakesTheBedOffTheAccount() throws Exception {
        userWithBed(true, true);
        MyBedActivitySec myBed = openBedSettings();

        myBed.findViewById(R.id.rl_mybed_unbindBed).performClick();
        assertTrue(dialogTexts().contains(str(R.string.UnbindDesc)));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        waitFor("the bed released", () -> logged("bed " + bed.id() + " released by " + email));
        run(500);
        assertFalse(api("/user/getUserInfo", token, null).has("bedInfoVo"));
        assertFalse(bed.isConnected());
        assertEquals("", text(myBed, R.id.tv_mybedId));
        assertEquals(View.GONE, myBed.findViewById(R.id.rl_mybed_unbindBed).getVisibility());

        myBed.findViewById(R.id.iv_back).performClick();
        back(bedScreen, mainScreen);
        ((TabLayout) main.findViewById(R.id.tl_main_tab)).getTabAt(0).view.performClick();
        run(500);
        assertEquals(View.VISIBLE, main.findViewById(R.id.home_empty).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.cl_home).getVisibility());
    }
}
