package com.belririo.ergosportive.sleep;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;

import com.belririo.ergosportive.AppTestBase;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.one.utils.Migration;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.second.activity.MainActivitySec_;
import com.belririo.ergosportive.second.entity.UserInfoSec;
import com.belririo.ergosportive.second.utils.SpUtil;
import com.clj.fastble.BleManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import standin.bed.BedStandIn;

/** A signed-in user whose bed is bound, set up as the app's login and bind leave it. */
public abstract class BedUser extends AppTestBase {
    private static int beds;
    protected String bedId;
    protected BedStandIn bed;
    protected String token;
    /** The account: an email address, or a phone number in a phone region. */
    protected String email;
    /** The server region the user registered in (RegisterActivitySec's choice). */
    protected String region = "US";
    protected SPUtil_ sp;
    protected ActivityController<MainActivitySec_> mainController;

    protected void setUp(String email, boolean dual) throws Exception {
        this.email = email;
        Application app = RuntimeEnvironment.getApplication();
        bedId = "KSBT0000" + (12345 + beds++);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        // CN, KR and SG accounts are phone numbers, registered with a texted code; others are
        // email addresses, verified after registering
        boolean phone = region.equals("CN") || region.equals("KR") || region.equals("SG");
        String key = phone ? "phone" : "email";
        if (phone) {
            get("/user/account/sendCode?type=1&phone=" + email);
            post("/user/account/register", null, "{\"phone\":\"" + email + "\",\"new_password\":\"secret1\",\"code\":\"" + server.lastCode(email) + "\"}");
        } else {
            post("/user/account/register", null, "{\"email\":\"" + email + "\",\"new_password\":\"secret1\"}");
            get("/user/account/sendCode?type=1&email=" + email);
            post("/user/account/verifyCode", null, "{\"email\":\"" + email + "\",\"code\":\"" + server.lastCode(email) + "\"}");
        }
        JsonObject login = post("/user/account/login", null, "{\"" + key + "\":\"" + email + "\",\"password\":\"secret1\"}").getAsJsonObject("data");
        token = login.get("token").getAsString();
        String sub = login.get("userId").getAsString();
        post("/device/updateBedInfo", token, "{\"device_id\":\"" + bedId + "\",\"bed_mode\":" + (dual ? 1 : 0) + "}");
        post("/device/bind", token, "{\"user_id\":\"" + sub + "\",\"device_id\":\"" + bedId + "\",\"bed_side\":\"0\"}");

        bed = new BedStandIn(bedId);
        bed.setDual(dual);
        BedStandIn.place(bed);

        // What Splash sets up before anything else.
        Realm.init(app);
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder().name("myrealm.realm").migration(new Migration()).schemaVersion(15).build());
        BleManager.getInstance().init(app);
        // What LoginPresenterSec.login (phoneLogin for a phone) writes.
        sp = new SPUtil_(app);
        sp.userRegion().put(region);
        Constants.USER_REGION = region;
        Constants.TOKEN = token;
        Constants.REFTOKEN = login.get("refreshToken").getAsString();
        Constants.sub = sub;
        sp.sub().put(sub);
        sp.token().put(token);
        sp.refreshToken().put(Constants.REFTOKEN);
        sp.userEmailText().put(phone ? "" : email);
        sp.userEmailPass().put(phone ? "" : "secret1");
        sp.userPhoneText().put(phone ? email : "");
        sp.userPhonePass().put(phone ? "secret1" : "");
        sp.isLogin().put(true);
        sp.isLoginOrRegistered().put(true);
        sp.email().put(email);
        if (phone) {
            sp.phone().put(email);
            SpUtil.getInstance().putString("geelyPhone", email);
        }
        SpUtil.getInstance().putString("geelyEmail", email);
        SpUtil.getInstance().putString("geelyPassword", "secret1");
        SpUtil.getInstance().putString("sub", sub);
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        UserInfoSec user = new UserInfoSec();
        user.setSub(sub);
        user.setEmail(email);
        if (phone) {
            user.setPhone(email);
        }
        user.setPassword("secret1");
        realm.copyToRealmOrUpdate(user);
        realm.commitTransaction();
        // What the connecting screen and BlueToothConnectingPresentSec write on binding.
        sp.MAC().put(bed.mac());
        SpUtil.getInstance().putInt("IS_AUTHORIZED", -1);
        sp.bedMode().put(dual ? "1" : "0");
        sp.isBindBed().put(true);
        sp.deviceID().put(bedId);
        sp.compareDeviceId().put(bedId);
    }

    /** Whether the nights addNight stores have awake spells. */
    protected boolean awakeAtNight = true;

    /**
     * A night the bed recorded for the given day: 8 hours from 23:00 the evening before, in
     * 5-minute samples going light, deep, REM and (if awakeAtNight) awake, with a movement every hour.
     */
    protected void addNight(LocalDate day) {
        int[][] samples = new int[96][];
        for (int i = 0; i < samples.length; i++) {
            int stage = i % 24 < 8 ? 1 : i % 24 < 16 ? 2 : i % 24 < 22 ? 3 : awakeAtNight ? 0 : 1;
            samples[i] = new int[]{stage, 58 + i % 5, 13 + i % 3, i % 12 == 0 ? 1 : 0, 0};
        }
        bed.addNight(day.toString(), day.minusDays(1) + " 23:00", samples);
    }

    /** A user with a bound bed that recorded the given nights, and Main open. */
    protected Activity openMain(String email, boolean dual, LocalDate... nights) throws Exception {
        setUp(email, dual);
        for (LocalDate day : nights) {
            addNight(day);
        }
        return launchMain();
    }

    /**
     * Main as Splash opens it for a signed-in user: it connects the bed, then Home syncs the nights
     * the server misses from it, today's last.
     */
    protected Activity launchMain() {
        mainController = Robolectric.buildActivity(MainActivitySec_.class).setup();
        Activity main = mainController.get();
        waitFor("the bed connected", () -> bed.isNotifying(), 20000);
        String synced = "night " + LocalDate.now() + " of " + email;
        waitFor("the nights synced", () -> server.log().stream().anyMatch(l -> l.startsWith(synced)), 30000);
        run(1000);
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the screens Main opened on its own are not the subject
        }
        return main;
    }

    /**
     * Uploads a night as the app does after reading it from the bed: the bed's 0x89 packets as hex
     * (one packet of 5-minute samples of light and deep sleep from 23:00 the evening before).
     */
    protected void uploadNight(LocalDate day) throws Exception {
        LocalDate start = day.minusDays(1);
        StringBuilder hex = new StringBuilder(String.format("89000000%02x%02x%02x170000", start.getYear() - 2000,
                start.getMonthValue(), start.getDayOfMonth()));
        for (int i = 0; i < 40; i++) {
            hex.append(String.format("%02x%02x%02x%02x00", i < 20 ? 1 : 2, 60, 14, i % 10 == 0 ? 1 : 0));
        }
        post("/report/sleep/calculation", token, "{\"user_id\":\"" + sp.sub().get() + "\",\"device_id\":\"" + bedId
                + "\",\"date\":\"" + day + "\",\"sleep_data\":[\"" + hex + "\"]}");
    }

    protected static JsonObject get(String path) throws Exception {
        return post(path, null, null);
    }

    /** A call to the back-end replacement's HTTP API, as the app makes it; it must succeed. */
    protected static JsonObject post(String path, String token, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        if (token != null) c.setRequestProperty("token", token);
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            JsonObject o = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            if (o.get("code").getAsInt() != 1000) throw new AssertionError(path + ": " + o);
            return o;
        }
    }
}
