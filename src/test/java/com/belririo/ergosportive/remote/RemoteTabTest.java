package com.belririo.ergosportive.remote;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.belririo.ergosportive.AppTestBase;
import com.belririo.ergosportive.R;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.second.activity.MainActivitySec_;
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
import okhttp3.Response;

import org.junit.Test;
import org.robolectric.Robolectric;

import standin.bed.BedStandIn;

public class RemoteTabTest extends AppTestBase {
    private static final String BED = "KSBT000012345";
    private BedStandIn bed;

    @Test
    public void explore() throws Exception {
        MainActivitySec_ main = remoteTab("SG");
        View root = main.findViewById(R.id.iv_flat);
        System.out.println("flat " + root);
    }

    // ---- setup

    private MainActivitySec_ remoteTab(String region) throws Exception {
        signIn(region);
        bed = new BedStandIn(BED);
        BedStandIn.place(bed);
        MainActivitySec_ main = Robolectric.buildActivity(MainActivitySec_.class).setup().get();
        waitFor("the bed connected", bed::isConnected, 20000);
        TabLayout tabs = main.findViewById(R.id.tl_main_tab);
        tabs.getTabAt(2).view.performClick();
        run(1500);
        return main;
    }

    private void signIn(String region) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((Application) app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        String phone = "8" + (SystemClock.uptimeMillis() % 10000000 + 10000000);
        String password = "secret1";
        call("GET", "/user/account/sendCode?type=1&phone=" + phone, null, null);
        JsonObject reg = new JsonObject();
        reg.addProperty("phone", phone);
        reg.addProperty("code", server.lastCode(phone));
        reg.addProperty("new_password", password);
        reg.addProperty("platform", "Android");
        call("POST", "/user/account/register", reg, null);
        JsonObject login = new JsonObject();
        login.addProperty("phone", phone);
        login.addProperty("password", password);
        login.addProperty("platform", "Android");
        JsonObject data = call("POST", "/user/account/login", login, null);
        String token = data.get("token").getAsString();
        String sub = data.get("userId").getAsString();
        JsonObject update = new JsonObject();
        update.addProperty("device_id", BED);
        update.addProperty("bed_mode", 0);
        update.addProperty("bt_version", "1.05");
        update.addProperty("dsp_version", "1.08");
        update.addProperty("mcu_version", "1.08");
        update.addProperty("main_version", 120);
        call("POST", "/device/updateBedInfo", update, token);
        JsonObject bind = new JsonObject();
        bind.addProperty("user_id", sub);
        bind.addProperty("device_id", BED);
        bind.addProperty("date", "2024-03-05 10:00:00");
        bind.addProperty("bed_side", "0");
        JsonObject bound = call("POST", "/device/bind", bind, token);

        // what the login screen writes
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
        UserInfoSec user = new UserInfoSec();
        user.setSub(sub);
        user.setEmail(phone);
        user.setPhone(phone);
        user.setPassword(password);
        realm.copyToRealmOrUpdate(user);
        realm.commitTransaction();
        // what pairing and binding write
        sp.bedMode().put("0");
        sp.isBindBed().put(true);
        sp.bedName().put(bound.get("bedName").getAsString());
        sp.deviceID().put(BED);
        sp.compareDeviceId().put(BED);
        app.getSharedPreferences("isFirstConnectMessage", Context.MODE_PRIVATE).edit().putString("showFirst", "yes").commit();
    }

    private static final OkHttpClient HTTP = new OkHttpClient();

    private static JsonObject call(String method, String path, JsonObject body, String token) throws Exception {
        Request.Builder rb = new Request.Builder().url(server.baseUrl() + path);
        if (token != null) rb.header("token", token);
        if (body != null) rb.method(method, RequestBody.create(MediaType.parse("application/json"), body.toString()));
        try (Response r = HTTP.newCall(rb.build()).execute()) {
            JsonObject env = JsonParser.parseString(r.body().string()).getAsJsonObject();
            assertEquals(path + ": " + env, 1000, env.get("code").getAsInt());
            return env.has("data") && env.get("data").isJsonObject() ? env.getAsJsonObject("data") : null;
        }
    }
}
