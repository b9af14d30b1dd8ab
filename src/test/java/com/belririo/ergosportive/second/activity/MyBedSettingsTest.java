package com.belririo.ergosportive.second.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.belririo.ergosportive.AppTestBase;
import com.belririo.ergosportive.R;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.second.entity.UserInfoSec;
import com.belririo.ergosportive.second.utils.SpUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.Test;

import standin.bed.BedStandIn;

public class MyBedSettingsTest extends AppTestBase {

    private static final OkHttpClient HTTP = new OkHttpClient();
    private static int accounts;

    private static JsonObject call(String path, String token, JsonObject body) throws Exception {
        Request.Builder b = new Request.Builder().url(server.baseUrl() + path);
        if (token != null) b.addHeader("token", token);
        b.post(RequestBody.create(MediaType.parse("application/json"), body == null ? "{}" : body.toString()));
        try (okhttp3.Response r = HTTP.newCall(b.build()).execute()) {
            JsonObject o = JsonParser.parseString(r.body().string()).getAsJsonObject();
            assertEquals(path + ": " + o, 1000, o.get("code").getAsInt());
            return o;
        }
    }

    /** An account with the bed bound over the API, and the app state its login and bind leave. */
    private BedStandIn userWithBed(boolean dual, boolean profile) throws Exception {
        String email = "bed" + (++accounts) + System.nanoTime() + "@example.com", password = "secret1";
        String bedId = String.format("KSBT%09d", System.nanoTime() % 1000000000L);
        JsonObject o = new JsonObject();
        o.addProperty("email", email);
        o.addProperty("new_password", password);
        call("/user/account/register", null, o);
        new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "/user/account/sendCode?type=1&email=" + email).build()).execute().close();
        o = new JsonObject();
        o.addProperty("email", email);
        o.addProperty("code", server.lastCode(email));
        call("/user/account/verifyCode", null, o);
        o = new JsonObject();
        o.addProperty("email", email);
        o.addProperty("password", password);
        JsonObject login = call("/user/account/login", null, o).getAsJsonObject("data");
        String token = login.get("token").getAsString(), sub = login.get("userId").getAsString();
        o = new JsonObject();
        o.addProperty("device_id", bedId);
        o.addProperty("bed_mode", dual ? 1 : 0);
        call("/device/updateBedInfo", token, o);
        o = new JsonObject();
        o.addProperty("user_id", sub);
        o.addProperty("device_id", bedId);
        o.addProperty("bed_side", "0");
        JsonObject bound = call("/device/bind", token, o).getAsJsonObject("data");
        if (profile) {
            o = new JsonObject();
            o.addProperty("weight", 70);
            o.addProperty("mattress_thickness", "b");
            call("/user/updateInfo", token, o);
        }

        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA);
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
        sp.isLogin().put(true);
        sp.isLoginOrRegistered().put(true);
        sp.email().put(email);
        SpUtil.getInstance().putString("sub", sub);
        BedStandIn bed = new BedStandIn(bedId);
        bed.setDual(dual);
        BedStandIn.place(bed);
        sp.MAC().put(bed.mac());
        SpUtil.getInstance().putInt("IS_AUTHORIZED", -1);
        sp.bedMode().put(dual ? "1" : "0");
        sp.isBindBed().put(true);
        sp.bedName().put(bound.get("bedName").getAsString());
        sp.deviceID().put(bedId);
        sp.compareDeviceId().put(bedId);
        return bed;
    }

    @Test
    public void explore() throws Exception {
        BedStandIn bed = userWithBed(true, true);
        MainActivitySec main = (MainActivitySec) launch(new Intent(RuntimeEnvironment.getApplication(), MainActivitySec_.class));
        waitFor("bed connected", bed::isConnected, 20000);
        run(3000);
        com.google.android.material.tabs.TabLayout tabs = main.findViewById(R.id.tl_main_tab);
        tabs.getTabAt(3).view.performClick();
        run(500);
        View row = main.findViewById(R.id.BedSettingsView);
        System.out.println("ROW " + texts(row));
        row.performClick();
        MyBedActivitySec myBed = follow(main);
        run(3000);
        System.out.println("MYBED " + texts(myBed.getWindow().getDecorView()));
        System.out.println("FRAMES " + bed.framesReceived());
    }
}
