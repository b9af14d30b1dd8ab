package com.belririo.ergosportive.alarm;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.belririo.ergosportive.AppTestBase;
import com.belririo.ergosportive.R;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.one.utils.Migration;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.second.activity.MainActivitySec_;
import com.belririo.ergosportive.second.activity.fragment.MyAlarmFragmentSec;
import com.belririo.ergosportive.second.entity.UserInfoSec;
import com.belririo.ergosportive.second.utils.SpUtil;
import com.clj.fastble.BleManager;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import standin.bed.BedStandIn;

/**
 * A user with a bed bound through the back-end replacement's API, the prefs and Realm record the
 * app's login and bind leave, the bed in range, and Main started as after login: it connects to
 * the bed itself; alarmTab() then opens the alarm tab as the user does.
 */
abstract class AlarmTestBase extends AppTestBase {
    private static int users;

    protected String token;
    protected BedStandIn bed;
    protected MainActivitySec_ main;
    private ActivityController<MainActivitySec_> mainController;

    /** POST (or GET without a body) to the back-end replacement, as the app's HttpUtil does. */
    protected static JsonObject call(String path, String token, JsonObject body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod(body == null ? "GET" : "POST");
        c.setRequestProperty("Content-Type", "application/json");
        if (token != null) {
            c.setRequestProperty("token", token);
        }
        if (body != null) {
            c.setDoOutput(true);
            try (OutputStream o = c.getOutputStream()) {
                o.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            JsonObject answer = new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
            if (answer.get("code").getAsInt() != 1000) {
                throw new AssertionError(path + ": " + answer);
            }
            return answer;
        }
    }

    protected static JsonObject json(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            Object v = pairs[i + 1];
            if (v instanceof Number) {
                o.addProperty((String) pairs[i], (Number) v);
            } else {
                o.addProperty((String) pairs[i], (String) v);
            }
        }
        return o;
    }

    /**
     * Registers, verifies and logs in a user, has the bed report itself with the hardware version
     * and binds it; hourSystem 0 is the 12-hour display, 1 the 24-hour one. Then the app's side:
     * what LoginPresenterSec and BlueToothConnectingPresentSec store, and Main started with the
     * bed in range.
     */
    protected void startMain(String hardware, int hourSystem) throws Exception {
        String email = "sleeper" + (++users) + "@example.com", password = "secret1";
        String bedId = String.format("KSBT0000%05d", 10000 + users);
        call("/user/account/register", null, json("email", email, "new_password", password, "platform", "Android"));
        call("/user/account/sendCode?type=1&email=" + email, "", null);
        call("/user/account/verifyCode", null, json("email", email, "code", server.lastCode(email)));
        JsonObject login = call("/user/account/login", null, json("email", email, "password", password, "platform", "Android")).getAsJsonObject("data");
        token = login.get("token").getAsString();
        String sub = login.get("userId").getAsString();
        call("/device/updateBedInfo", token, json("device_id", bedId, "bed_mode", 0, "hardware_version", hardware));
        call("/device/bind", token, json("user_id", sub, "device_id", bedId, "bed_side", "0"));
        call("/user/updateInfo", token, json("user_id", sub, "hourSystem", hourSystem));

        // What Splash sets up on the way in, and the permissions the user granted at pairing.
        Application app = RuntimeEnvironment.getApplication();
        Realm.init(app);
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder().name("myrealm.realm")
                .migration(new Migration()).schemaVersion(15).build());
        BleManager.getInstance().init(app);
        shadowOf(app).grantPermissions(Constants.PERMISSIONS2);
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        ShadowAlarmManager.setCanScheduleExactAlarms(true);

        // LoginPresenterSec.login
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
        SpUtil.getInstance().putString("geelyEmail", email);
        SpUtil.getInstance().putString("geelyPassword", password);
        SpUtil.getInstance().putString("sub", sub);
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.delete(UserInfoSec.class);
        UserInfoSec user = new UserInfoSec();
        user.setSub(sub);
        user.setEmail(email);
        user.setPassword(password);
        realm.copyToRealmOrUpdate(user);
        realm.commitTransaction();
        // BlueToothConnectingPresentSec.selectBed
        sp.isBindBed().put(true);
        sp.bedName().put("Series A");
        sp.compareDeviceId().put(bedId);

        bed = new BedStandIn(bedId);
        BedStandIn.place(bed);
        mainController = Robolectric.buildActivity(MainActivitySec_.class, new Intent(app, MainActivitySec_.class)).setup();
        main = mainController.get();
        waitFor("Main connects to the bed", () -> !BleManager.getInstance().getAllConnectedDevice().isEmpty());
        run(2000);
    }

    /** An alarm stored through the API, as another phone of the user would have. */
    protected void addAlarm(String time, String weekTime, String position, int lightStatus) throws Exception {
        JsonObject o = json("user_id", "", "alarm_time", time, "position", position, "light_status", lightStatus);
        if (weekTime.isEmpty()) {
            o.addProperty("alarm_type", 1);
            o.addProperty("detail_time", java.time.LocalDate.now().plusDays(1) + " " + time + ":00");
        } else {
            o.addProperty("alarm_type", 2);
            o.addProperty("week_time", weekTime);
        }
        call("/alarm/add", token, o);
    }

    protected JsonArray serverAlarms() throws Exception {
        return call("/alarm/query", token, json("user_id", "")).getAsJsonArray("data");
    }

    protected MyAlarmFragmentSec alarmFragment() {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyAlarmFragmentSec) {
                return (MyAlarmFragmentSec) f;
            }
        }
        throw new AssertionError("no alarm tab");
    }

    /** Taps the Alarm tab and waits for the list the server holds to be shown. */
    protected View alarmTab(int expected) {
        int written = slotWrites();
        TabLayout tabs = main.findViewById(R.id.tl_main_tab);
        tabs.getTabAt(1).view.performClick();
        View tab = alarmFragment().getView();
        // the list is in once the six slots are written from it
        waitFor("the alarm list", () -> rows(tab) == expected && slotWrites() >= written + 6);
        run(1000);
        return tab;
    }

    private int slotWrites() {
        int n = 0;
        for (String frame : bed.framesReceived()) {
            if (frame.startsWith("7b")) {
                n++;
            }
        }
        return n;
    }

    /** Rows shown by the tab's list (the sliding list, or the 218 hardware's recycler). */
    protected static int rows(View tab) {
        ListView list = tab.findViewById(R.id.lv_mybed_alarms);
        if (list.getVisibility() == View.VISIBLE) {
            return list.getAdapter() == null ? -1 : list.getAdapter().getCount();
        }
        androidx.recyclerview.widget.RecyclerView recycler = tab.findViewById(R.id.lv_mybed_alarms_new);
        return recycler.getAdapter() == null ? -1 : recycler.getAdapter().getItemCount();
    }

    /** The texts of the list's rows, one list per row. */
    protected static List<List<String>> rowTexts(View tab) {
        List<List<String>> out = new ArrayList<>();
        for (int i = 0; i < rows(tab); i++) {
            out.add(texts(row(tab, i)));
        }
        return out;
    }

    /** The bed's alarm slots 1-6 as "hh:mm mode week on", "-" for an empty one. */
    protected List<String> slots() {
        List<String> out = new ArrayList<>();
        for (int slot = 1; slot <= 6; slot++) {
            int[] a = bed.alarm(slot);
            out.add(a == null ? "-" : String.format("%02d:%02d %02x %02x %d", a[0], a[1], a[2], a[3], a[4]));
        }
        return out;
    }

    /** The text of the app's last toast (ToastUtil builds its own view). */
    protected static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        if (toast.getView() != null) {
            return ((TextView) toast.getView().findViewById(R.id.toast_text)).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps the items of the dialog's list (single or multiple choice), then its positive button if it has one. */
    protected static void choose(int... items) {
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 3000);
        for (int item : items) {
            list.performItemClick(list.getChildAt(item), item, item);
        }
        View ok = dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE);
        if (ok != null && ok.getVisibility() == View.VISIBLE) {
            ok.performClick();
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The screen Main started comes to the front: Main pauses and stops as under the system. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T leaveMain() {
        mainController.pause().stop();
        return (T) follow(main);
    }

    /** A screen over Main has finished: Main comes back to the front. */
    protected void backToMain(Activity over) {
        waitFor(over.getClass().getSimpleName() + " to finish", over::isFinishing);
        mainController.restart().resume();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The row views of the tab's list, laid out as on the screen. */
    protected static View row(View tab, int position) {
        ViewGroup list = tab.findViewById(R.id.lv_mybed_alarms);
        if (list.getVisibility() != View.VISIBLE) {
            list = tab.findViewById(R.id.lv_mybed_alarms_new);
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return list.getChildAt(position);
    }

    /** A tap on the view, as the finger gives it. */
    protected static void tap(View view) {
        long t = android.os.SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f, 0);
        MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, view.getWidth() / 2f, view.getHeight() / 2f, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
    }
}
