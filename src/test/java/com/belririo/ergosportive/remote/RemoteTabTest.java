package com.belririo.ergosportive.remote;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.belririo.ergosportive.AppTestBase;
import com.belririo.ergosportive.R;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.second.activity.MainActivitySec_;
import com.belririo.ergosportive.second.entity.UserInfoSec;
import com.belririo.ergosportive.second.utils.SpUtil;
import com.contrarywind.view.WheelView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.bed.BedStandIn;

/** The remote-control tab of Main, with a bound bed in range that Main has connected. */
public class RemoteTabTest extends AppTestBase {
    private static final OkHttpClient HTTP = new OkHttpClient();
    private static int accounts;

    private String bedId;
    private String phone;
    private BedStandIn bed;
    private ActivityController<MainActivitySec_> main;

    @After
    public void closeMain() {
        if (main != null) {
            main.pause().stop().destroy();
        }
    }

    @Test
    public void holdingAMoveKeyRepeatsItUntilReleased() {
        MainActivitySec_ activity = remoteTab("SG", "2.21");
        int[] buttons = {R.id.btn_head_up, R.id.btn_head_down, R.id.btn_foot_up, R.id.btn_foot_down,
                R.id.v_tilt_up_h, R.id.v_tilt_down_h, R.id.v_lumbar_up_h, R.id.v_lumbar_down_h};
        int[] part = {0, 0, 1, 1, 2, 2, 3, 3};
        for (int i = 0; i < buttons.length; i++) {
            int p = part[i];
            boolean up = i % 2 == 0;
            int before = bed.positions()[p];
            touch(activity.findViewById(buttons[i]), MotionEvent.ACTION_DOWN);
            // each repeat of the key frame moves the bed a step
            waitFor("the held key repeated", () -> Math.abs(bed.positions()[p] - before) >= 6);
            touch(activity.findViewById(buttons[i]), MotionEvent.ACTION_UP);
            run(700);
            int stopped = bed.positions()[p];
            run(500);
            assertEquals("stopped after release", stopped, bed.positions()[p]);
            assertTrue(up ? stopped > before : stopped < before);
        }
        assertEquals(Arrays.asList(0x1, 0, 0x2, 0, 0x4, 0, 0x8, 0, 0x10, 0, 0x20, 0, 0x40, 0, 0x80, 0), bed.keysReceived());
    }

    @Test
    public void presetKeysTakeTheBedToTheirPositions() {
        MainActivitySec_ activity = remoteTab("SG", "2.21");
        tap(activity.findViewById(R.id.v_position1_m));
        run(800);
        assertArrayEquals(new int[]{30, 20, 0, 0}, bed.positions());
        tap(activity.findViewById(R.id.v_position2_m));
        run(800);
        assertArrayEquals(new int[]{45, 10, 0, 0}, bed.positions());
        activity.findViewById(R.id.iv_zerog).performClick();
        run(800);
        assertArrayEquals(new int[]{10, 40, 0, 0}, bed.positions());
        activity.findViewById(R.id.iv_flat).performClick();
        run(800);
        assertArrayEquals(new int[]{0, 0, 0, 0}, bed.positions());
        assertEquals(Arrays.asList(0x2000, 0, 0x4000, 0, 0x1000, 0, 0x8000000, 0), bed.keysReceived());
    }

    @Test
    public void withoutAConnectedBedTheKeysAskForOne() {
        MainActivitySec_ activity = remoteTab("SG", "2.21");
        BedStandIn.remove(bed);
        run(300);
        activity.findViewById(R.id.iv_zerog).performClick();
        assertEquals(activity.getString(R.string.Noconnectthedevice), toast());
        activity.findViewById(R.id.iv_massage_head_up).performClick();
        assertEquals(activity.getString(R.string.PleaseConnectADevice), toast());
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        activity.findViewById(R.id.iv_massage_head_up).performClick();
        assertEquals(activity.getString(R.string.PleaseTurnOnTheBluetoothSwitchInYourPhone), toast());
        assertEquals(List.of(), bed.keysReceived());
    }

    @Test
    public void massageKeysSetTheLevelsAndTheScreenCountsDown() {
        MainActivitySec_ activity = remoteTab("SG", "2.21");
        TextView head = activity.findViewById(R.id.iv_massage_head_up_text);
        TextView all = activity.findViewById(R.id.iv_massage_all_text);
        activity.findViewById(R.id.iv_massage_head_up).performClick();
        run(3000);
        activity.findViewById(R.id.iv_massage_head_up).performClick();
        run(3000);
        assertArrayEquals(new int[]{2, 0, 10}, bed.massage());
        assertEquals("00:10", head.getText().toString());
        tap(activity.findViewById(R.id.v_massage_head_down_m));
        run(1500);
        activity.findViewById(R.id.iv_massage_foot_up).performClick();
        run(1500);
        assertArrayEquals(new int[]{1, 1, 10}, bed.massage());
        assertEquals("", head.getText().toString());
        assertEquals("00:10", all.getText().toString());
        // the full-body key stops a running massage
        activity.findViewById(R.id.iv_massage_all).performClick();
        run(1500);
        assertArrayEquals(new int[]{0, 0, 0}, bed.massage());
        assertEquals("", all.getText().toString());
        assertEquals(Arrays.asList(0x800, 0, 0x800, 0, 0x800000, 0, 0x400, 0, 0x100, 0), bed.keysReceived());
    }

    @Test
    public void massageTimerPickersSetTheBedsTimer() {
        MainActivitySec_ activity = remoteTab("SG", "2.21");
        activity.findViewById(R.id.iv_massage_head_up).performLongClick();
        View picker = shownPicker(activity);
        assertTrue(texts(picker).contains(activity.getString(R.string.HeadMassageTimer)));
        wheels(picker).get(0).setCurrentItem(14);
        picker.findViewById(R.id.iv_sure).performClick();
        TextView head = activity.findViewById(R.id.iv_massage_head_up_text);
        // the bed's first answers to a new timer are not shown; its next report is
        waitFor("the head timer shown", () -> head.getText().toString().equals("00:15"));
        assertArrayEquals(new int[]{1, 0, 15}, bed.massage());
        // a foot timer while the head massage runs starts the foot and sets the shared timer
        activity.findViewById(R.id.iv_massage_foot_up).performLongClick();
        picker = shownPicker(activity);
        wheels(picker).get(0).setCurrentItem(24);
        picker.findViewById(R.id.iv_sure).performClick();
        TextView all = activity.findViewById(R.id.iv_massage_all_text);
        waitFor("the full-body timer shown", () -> all.getText().toString().equals("00:25"));
        assertArrayEquals(new int[]{1, 1, 25}, bed.massage());
    }

    // ---- the user's hand

    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, 1, 1, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
    }

    /** A short press on a key that reads touches: down, then up before it counts as held. */
    private static void tap(View view) {
        touch(view, MotionEvent.ACTION_DOWN);
        run(50);
        touch(view, MotionEvent.ACTION_UP);
    }

    /** The picker shown over the screen. */
    private static View shownPicker(MainActivitySec_ activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return content.getChildAt(content.getChildCount() - 1);
    }

    private static List<WheelView> wheels(View view) {
        List<WheelView> out = new ArrayList<>();
        if (view instanceof WheelView) {
            out.add((WheelView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(wheels(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    private static String toast() {
        Toast t = ShadowToast.getLatestToast();
        return t == null ? null : texts(t.getView()).get(0);
    }

    // ---- a signed-in user with a bound bed, Main connected to it, the remote tab chosen

    private MainActivitySec_ remoteTab(String region, String hardware) {
        signIn(region, hardware);
        main = Robolectric.buildActivity(MainActivitySec_.class).setup();
        waitFor("Main connected the bed", bed::isNotifying, 20000);
        // Home first brings the server the nights it lacks, today's last
        String today = "night " + java.time.LocalDate.now() + " of " + phone + " stored";
        waitFor("Home synced the nights", () -> server.log().stream().anyMatch(l -> l.startsWith(today)), 20000);
        TabLayout tabs = main.get().findViewById(R.id.tl_main_tab);
        tabs.getTabAt(2).view.performClick();
        run(1500);
        return main.get();
    }

    /** Registers and binds through the back-end, then leaves what login and pairing store. */
    private void signIn(String region, String hardware) {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // a fresh process: no token, alarms or flat timer of an earlier run
        Constants.TOKEN = null;
        Constants.REFTOKEN = null;
        Constants.ALARMS = null;
        Constants.sexAlarmDate = null;
        Constants.showFirstMessage = true;
        accounts++;
        bedId = String.format("KSBT%09d", 12340 + accounts);
        bed = new BedStandIn(bedId);
        BedStandIn.place(bed);

        phone = "8" + (91000000 + accounts);
        String password = "secret1";
        call("/user/account/sendCode?type=1&phone=" + phone, null, null);
        JsonObject reg = json("phone", phone, "code", server.lastCode(phone), "new_password", password, "platform", "Android");
        call("/user/account/register", reg, null);
        JsonObject data = call("/user/account/login", json("phone", phone, "password", password, "platform", "Android"), null);
        String token = data.get("token").getAsString();
        String sub = data.get("userId").getAsString();
        call("/device/updateBedInfo", json("device_id", bedId, "bed_mode", 0, "bt_version", "1.05", "dsp_version", "1.03",
                "mcu_version", "1.08", "hardware_version", hardware, "main_version", "120"), token);
        JsonObject bound = call("/device/bind", json("user_id", sub, "device_id", bedId, "date", "2024-03-05 10:00:00", "bed_side", "0"), token);

        SPUtil_ sp = new SPUtil_(app);
        sp.userRegion().put(region);
        sp.sub().put(sub);
        sp.token().put(token);
        sp.refreshToken().put(data.get("refreshToken").getAsString());
        sp.userPhoneText().put(phone);
        sp.userPhonePass().put(password);
        sp.isLogin().put(true);
        sp.isLoginOrRegistered().put(true);
        sp.email().put(phone);
        sp.phone().put(phone);
        SpUtil.getInstance().putString("geelyEmail", phone);
        SpUtil.getInstance().putString("geelyPassword", password);
        SpUtil.getInstance().putString("geelyPhone", phone);
        SpUtil.getInstance().putString("sub", sub);
        Realm.init(app);
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder().name("myrealm.realm").schemaVersion(15).build());
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.delete(UserInfoSec.class);
        UserInfoSec user = new UserInfoSec();
        user.setSub(sub);
        user.setEmail(phone);
        user.setPhone(phone);
        user.setPassword(password);
        realm.copyToRealmOrUpdate(user);
        realm.commitTransaction();
        realm.close();
        // pairing: the versions the bed reported, then the bind
        sp.btVersion().put("1.05");
        sp.dspVersion().put("1.03");
        sp.mcuVersion().put("1.08");
        sp.controlBoxName().put(bedId);
        sp.controlBoxVersion().put(120);
        sp.MAC().put(bed.mac());
        sp.bedMode().put("0");
        sp.isBindBed().put(true);
        sp.bedName().put(bound.get("bedName").getAsString());
        sp.deviceID().put(bedId);
        sp.compareDeviceId().put(bedId);
        app.getSharedPreferences("isFirstConnectMessage", Context.MODE_PRIVATE).edit().putString("showFirst", "yes").commit();
    }

    private static JsonObject json(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            if (pairs[i + 1] instanceof Number) {
                o.addProperty((String) pairs[i], (Number) pairs[i + 1]);
            } else {
                o.addProperty((String) pairs[i], (String) pairs[i + 1]);
            }
        }
        return o;
    }

    /** A back-end call; GET without a body. Fails unless the back-end answers 1000. */
    private static JsonObject call(String path, JsonObject body, String token) {
        Request.Builder rb = new Request.Builder().url(server.baseUrl() + path);
        if (token != null) {
            rb.header("token", token);
        }
        if (body != null) {
            rb.post(RequestBody.create(MediaType.parse("application/json"), body.toString()));
        }
        try (Response r = HTTP.newCall(rb.build()).execute()) {
            JsonObject env = JsonParser.parseString(r.body().string()).getAsJsonObject();
            assertEquals(path + ": " + env, 1000, env.get("code").getAsInt());
            return env.has("data") && env.get("data").isJsonObject() ? env.getAsJsonObject("data") : null;
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
