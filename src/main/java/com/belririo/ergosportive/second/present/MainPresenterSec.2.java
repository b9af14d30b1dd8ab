package com.belririo.ergosportive.second.present;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.clj.fastble.BleManager;
import com.google.gson.Gson;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.belririo.ergosportive.R;
import com.belririo.ergosportive.manager.DialogManager;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.one.utils.HttpUtil;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.one.utils.ShowErrorMessage;
import com.belririo.ergosportive.second.activity.view.IMainViewSec;
import com.belririo.ergosportive.second.entity.BedVersion;
import com.belririo.ergosportive.second.entity.HttpEventMessageSec;
import com.belririo.ergosportive.second.entity.HttpResultSec;
import com.belririo.ergosportive.second.entity.UserInfoSec;
import com.belririo.ergosportive.second.utils.MyLogUtils;
import com.belririo.ergosportive.second.utils.MyTimeTaskUtilSec;
import com.belririo.ergosportive.second.utils.SpUtil;

import io.realm.Realm;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;

public class MainPresenterSec {

    /**
     * Optional version and parameter fields are added only when non-null, so missing values are
     * left out of the request instead of being sent as JSON null. main_version is always sent as
     * its string form.
     */
    public void updateDevice(final BedVersion bedVersion) {
        MyLogUtils.i("首页：updateDevice");
        JsonObject json = new JsonObject();
        json.addProperty("device_id", bedVersion.getDeviceID());
        json.addProperty("bed_mode", sp.bedMode().get());

        if (bedVersion.getBtVersion() != null) {
            json.addProperty("bt_version", bedVersion.getBtVersion());
        }

        if (bedVersion.getMcuVersion() != null) {
            json.addProperty("mcu_version", bedVersion.getMcuVersion());
        }

        if (bedVersion.getDspVersion() != null) {
            json.addProperty("dsp_version", bedVersion.getDspVersion());
        }

        if (bedVersion.getHardwareVersion() != null) {
            json.addProperty("hardware_version", bedVersion.getHardwareVersion());
        }

        if (bedVersion.getMainVersion() != null) {
            json.addProperty("main_version", bedVersion.getMainVersion().toString());
        }

        if (bedVersion.getLeftBedQueue() != null) {
            json.addProperty("left_bed_params_queen", bedVersion.getLeftBedQueue());
        }

        if (bedVersion.getLeftBedKing() != null) {
            json.addProperty("left_bed_params_king", bedVersion.getLeftBedKing());
        }

        if (bedVersion.getStorageSwitch() != null) {
            json.addProperty("upload_switch", bedVersion.getStorageSwitch());
        }

        HttpUtil.getInstants().updateDevice(json, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MyLogUtils.e("更新设备信息失败3：" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // Event id 17 is what listeners treat as an authentication failure. It is posted
                // for both an HTTP 401 and a token-failure body.
                if (401 == response.code()) {
                    DialogManager.getInstance().dismissLoading();
                    EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                    return;
                }

                // The status code is checked before the body is read. An OkHttp body can be
                // consumed only once, so jsonData is the single copy used for the rest of the
                // callback.
                String jsonData = new String(response.body().bytes());
                try {
                    if (HttpUtil.isTokenFail(jsonData)) {
                        EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                        return;
                    }
                } catch (Exception exception){
                    ShowErrorMessage.getInstant().showDetailInfoError(context, jsonData);
                    return;
                }

                MyLogUtils.i("更新设备信息成功333:" + jsonData);
                if (!HttpUtil.getInstants().verifyResponse(response.code(), jsonData)) {
                    JsonObject jsonObject = new Gson().fromJson(jsonData, JsonObject.class);
                    if (jsonObject != null) {
                        jsonObject.has("code");
                    }
                }
            }
        });
    }
    private IMainViewSec iMainViewSec;
    private MyTimeTaskUtilSec task, task1;
    private Realm realm;
    SPUtil_ sp;
    Context context;

    private void updateUserInfo() {
        // Only one user-info request may be in flight. The flag is cleared on every exit: the
        // failure callback, the first line of the response callback, and the not-logged-in branch.
        if (isLoadingUserInfo) return;
        isLoadingUserInfo = true;
        Constants.shoulDismiss = false;
        MyLogUtils.e("获取用户数据，更新用户数据");
        // the token itself is never written to the log, only whether one is stored
        MyLogUtils.e("获取用户数据验证 sp.token().get() :" + (sp.token().get() == null || sp.token().get().isEmpty() ? "empty" : "present"));
        MyLogUtils.e("获取用户数据验证 sp.sub().get():" + sp.sub().get());
        // All three must hold: the login flag, a non-empty sub and a non-empty token. Otherwise
        // the loading dialog is closed and the user is sent to login without a request.
        if (sp.isLogin().get() && !sp.sub().get().equals("") && !sp.token().get().equals("")) {
            Map<String, String> map = new HashMap<>();
            map.put("user_id", sp.sub().get());
            map.put("date", DateTime.now().toString("yyyy-MM-dd"));
            MyLogUtils.e("首页-getUserInfo");
            HttpUtil.getInstants().getUserInfo(map, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // On network failure the token is marked failed, listeners get events 991 and
                    // 9, and BLE is torn down before rescanning for the stored device id. Cancel,
                    // disconnect and destroy run before scanLeDevice so the new scan starts from a
                    // released manager.
                    isLoadingUserInfo = false;
                    Constants.IsUserTokenFailed = true;
                    DialogManager.getInstance().dismissLoading();
                    MyLogUtils.i("调用后台登录接口失败");
                    EventBus.getDefault().post(new HttpEventMessageSec(991, HttpResultSec.FAILURE));
                    EventBus.getDefault().post(new HttpEventMessageSec(9, HttpResultSec.FAILURE, null));
                    if (BleManager.getInstance().getScanSate().getCode() != -1) BleManager.getInstance().cancelScan();
                    BleManager.getInstance().disconnectAllDevice();
                    BleManager.getInstance().destroy();
                    scanLeDevice(sp.deviceID().get());
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    isLoadingUserInfo = false;
                    DialogManager.getInstance().dismissLoading();
                    String jsonData = new String(response.body().bytes());
                    MyLogUtils.i("调用后台登录接口成功：" + jsonData);
                    // A 401 here triggers requestApiToken rather than posting event 17, as the
                    // other requests in this class do.
                    if (401 == response.code()) {
                        DialogManager.getInstance().dismissLoading();
                        requestApiToken();
                        return;
                    }
                    Constants.IsUserTokenFailed = false;
                    try {
                        if (HttpUtil.isTokenFail(jsonData)) {
                            DialogManager.getInstance().dismissLoading();
                            requestApiToken();
                            return;
                        }
                    } catch (Exception exception){
                        ShowErrorMessage.getInstant().showDetailInfoError(context, jsonData);
                        return;
                    }

                    if (!HttpUtil.getInstants().verifyResponse(response.code(), jsonData))
                        DialogManager.getInstance().dismissLoading();
                    else {
                        final JsonObject json = new Gson().fromJson(jsonData, JsonObject.class);
                        final JsonObject data = json.getAsJsonObject("data");

                        // hourSystem 0 selects 12-hour display, and any other number selects
                        // 24-hour. An absent or null value leaves the stored preference unchanged.
                        if (data.has("hourSystem") && !data.get("hourSystem").isJsonNull()) {
                            if (data.get("hourSystem").getAsInt() == 0) {
                                SpUtil.getInstance().putBoolean("is_12_time_display", true);//12小时格式显示
                            } else {
                                SpUtil.getInstance().putBoolean("is_12_time_display", false);
                            }
                        }

                        //garmin是否绑定
                        if (data.has("garminIsAuth") && !data.get("garminIsAuth").isJsonNull()) {
                            Constants.garminIsAuth = data.get("garminIsAuth").getAsBoolean();
                        }
                        //通用提醒开关
                        if (data.has("syncReminderssSwitch") && !data.get("syncReminderssSwitch").isJsonNull()) {
                            Constants.generalNoticeSwitch = data.get("syncReminderssSwitch").getAsBoolean();
                        }

                        // Without bedInfoVo the device id is reset to "0". When bedInfoVo is
                        // present, each bed field is overwritten only if the server sends a
                        // non-null value.
                        if (data.has("bedInfoVo") && !data.get("bedInfoVo").isJsonNull()) {
                            final JsonObject bedData = data.getAsJsonObject("bedInfoVo");
                            if (bedData.has("deviceId") && !bedData.get("deviceId").isJsonNull())
                                sp.deviceID().put(bedData.get("deviceId").getAsString());
                            if (bedData.has("liftSpeed") && !bedData.get("liftSpeed").isJsonNull())
                                Constants.bedTypeModel.setLiftSpeed(bedData.get("liftSpeed").getAsInt());
                            if (bedData.has("downSpeed") && !bedData.get("downSpeed").isJsonNull())
                                Constants.bedTypeModel.setDownSpeed(bedData.get("downSpeed").getAsInt());
                            if (bedData.has("liftTime") && !bedData.get("liftTime").isJsonNull())
                                Constants.bedTypeModel.setLiftTime(bedData.get("liftTime").getAsInt());
                            if (bedData.has("downTime") && !bedData.get("downTime").isJsonNull())
                                Constants.bedTypeModel.setDownTime(bedData.get("downTime").getAsInt());
                        } else {
                            MyLogUtils.e("首页-设备不存在");
                            sp.deviceID().put("0");
                        }

                        // Realm instances and the objects they return are bound to the thread that
                        // opened them. So the lookup, the transaction and the event posts all run
                        // on the UI thread, not on the OkHttp callback thread. The `realm` field
                        // is opened lazily here and reused until onDestroy closes it.
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                UserInfoSec info = null;
                                if (realm != null) {
                                    info = realm.where(UserInfoSec.class).findFirst();
                                } else {
                                    realm = Realm.getDefaultInstance();
                                    info = realm.where(UserInfoSec.class).findFirst();
                                }
                                // No local user record means no signed-in profile to update, so
                                // the user is sent to login.
                                if (null != info) {
                                    if (realm != null) {
                                        // Realm refuses to begin a transaction while one is
                                        // already open on the same instance, so any pending
                                        // transaction is committed first.
                                        if (realm.isInTransaction()) {
                                            realm.commitTransaction();
                                        }
                                        realm.beginTransaction();
                                        // userId is read without a has/null check, unlike the
                                        // fields below, so the response must always carry it
                                        // inside data.
                                        info.setSub(data.get("userId").getAsString());
                                        if (data.has("nickName") && data.get("nickName") != null && data.get("nickName") != JsonNull.INSTANCE) {
                                            info.setName(data.get("nickName").getAsString());
                                        }
                                        if (data.has("birthday") && data.get("birthday") != null && data.get("birthday") != JsonNull.INSTANCE) {
                                            info.setBirthday(data.get("birthday").getAsString());
                                        }
                                        if (data.has("gender") && data.get("gender") != null && data.get("gender") != JsonNull.INSTANCE) {
                                            info.setGender(String.valueOf(data.get("gender").getAsInt()));
                                        }
                                        if (data.has("height") && data.get("height") != null && data.get("height") != JsonNull.INSTANCE) {
                                            info.setHeight(String.valueOf(data.get("height").getAsInt()));
                                        }
                                        // Weight accepts a JSON number or a numeric string,
                                        // because it is read as a string and parsed as an int. A
                                        // value like "70" stores 70 and passes 70 to changeTolb.
                                        if (data.has("weight") && data.get("weight") != null && data.get("weight") != JsonNull.INSTANCE) {
                                            info.setWeight(Integer.parseInt(data.get("weight").getAsString()));
                                            info.setWeightLbs(changeTolb(Integer.parseInt(data.get("weight").getAsString())));
                                        }
                                        realm.copyToRealmOrUpdate(info);
                                        realm.commitTransaction();
                                        EventBus.getDefault().post(new HttpEventMessageSec(9, HttpResultSec.SUCCESS, json.getAsJsonObject("data")));
                                        EventBus.getDefault().post(new HttpEventMessageSec(66, null));
                                    }
                                } else {
                                    MyLogUtils.e("获取用户信息失败");
                                    iMainViewSec.forwardLoginActivity();
                                }
                            }
                        });
                    }
                }
            });
        } else {
            MyLogUtils.e("获取用户数据验证失败 sp.token().get() :" + (sp.token().get() == null || sp.token().get().isEmpty() ? "empty" : "present"));
            MyLogUtils.e("获取用户数据验证失败 sp.sub().get():" + sp.sub().get());
            MyLogUtils.e("获取用户数据验证失败:" + (sp.isLogin().get() ? "yes" : "no"));
            DialogManager.getInstance().dismissLoading();
            isLoadingUserInfo = false;
            iMainViewSec.forwardLoginActivity();
        }
    }

    /**
     * Guards updateUserInfo against overlapping calls.
     */
    private boolean isLoadingUserInfo;

    private void requestHomeData() {
        Constants.shoulDismiss = false;
        String sub = sp.sub().get();
        MyLogUtils.i("请求首页数据");
        // Constants.DATE takes priority. When it is null or empty, today's date in yyyy-MM-dd form
        // is used instead.
        String defaultKey = DateTime.now().toString("yyyy-MM-dd");
        String dateKey = Constants.DATE;
        if (dateKey == null || dateKey.equals("")) dateKey = defaultKey;
        HttpUtil.getInstants().homeSec(sub, dateKey, 0, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                if (401 == response.code()) {
                    DialogManager.getInstance().dismissLoading();
                    EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                    return;
                }
                String jsonData = new String(response.body().bytes());
                if (HttpUtil.isTokenFail(jsonData)) {
                    EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                    return;
                }

                MyLogUtils.i("请求首页数据成功：" + jsonData);
                if (HttpUtil.getInstants().verifyResponse(response.code(), jsonData)) {
                    JsonObject json = new Gson().fromJson(jsonData, JsonObject.class);
                    JsonObject jsonObject = json.getAsJsonObject("data");
                    EventBus.getDefault().post(new HttpEventMessageSec(201, jsonObject));
                } else {
                    JsonObject json = new Gson().fromJson(jsonData, JsonObject.class);
                    // Code 103 is the only failure code acted on here. It sends the user to login
                    // and clears the stored login flag.
                    if (json != null && !json.get("code").isJsonNull() && json.get("code").getAsInt() == 103){
                        MyLogUtils.e("获取首页用户数据失败" + json.get("message"));
                        // This callback runs on an OkHttp worker thread with no Looper. prepare
                        // gives it a message queue for anything that needs a Handler. loop() then
                        // blocks this thread while that queue runs, so the lines after it run only
                        // once the looper quits.
                        Looper.prepare();
                        iMainViewSec.forwardLoginActivity();
                        sp.isLogin().put(false);
                        Looper.loop();
                    }
                }
            }
        });
    }

    private void sendPushToken(String pushtoken) {
        final JsonObject json = new JsonObject();
        json.addProperty("user_id", sp.sub().get());
        json.addProperty("fcm_token", pushtoken);
        // The push token is kept in Constants before the request, so it stays set even if the
        // upload fails.
        Constants.pushToken = pushtoken;
        DialogManager.getInstance().showLoading(context,context.getString(R.string.Loading));
        HttpUtil.getInstants().updateUserInfo(json, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                DialogManager.getInstance().dismissLoading();
                EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
            }

            @Override
            public void onResponse(Call call, Response response1) throws IOException {
                if (401 == response1.code()) {
                    DialogManager.getInstance().dismissLoading();
                    EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                    return;
                }

                String jsonData = new String(response1.body().bytes());
                if (HttpUtil.isTokenFail(jsonData)) {
                    EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                    return;
                }

                HttpUtil.getInstants().verifyResponse(response1.code(), jsonData);
            }
        });
    }

    public void onPause() {
        HttpUtil.getInstants().cancel();
    }

    /**
     * The Realm reference is nulled after close, so a later user-info update reopens a default
     * instance instead of using a closed one.
     */
    public void onDestroy() {
        if (realm != null) {
            realm.close();
            realm = null;
        }
        if (task != null) {
            task.stop();
        }
        if (task1 != null) {
            task1.stop();
        }
        unregisterReceiver();
    }

    /**
     * Returns the app's versionName despite the method name, or null if the package lookup fails.
     */
    public static String packageName(Context context) {
        PackageManager manager = context.getPackageManager();
        String name = null;
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            name = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return name;
    }

    private String OTAData = "";
    private int OTALength = 0;
    private int i = 1;
    private int j = 0;
    private int k;

    /**
     * j and k are reset before each download so a new image starts from zero.
     */
    public void getOTAData(final String binName, final int binId) {
        if (j != 0) j = 0;
        if (k != 0) k = 0;
        MyLogUtils.i("getOTAData : " + binId);

        HttpUtil.getInstants().getBin("" + binId, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                EventBus.getDefault().post(new HttpEventMessageSec(1001, HttpResultSec.FAILURE, null));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (401 == response.code()) {
                    EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                    DialogManager.getInstance().dismissLoading();
                    return;
                }

                String jsonData = new String(response.body().bytes());
                if (HttpUtil.isTokenFail(jsonData)) {
                    EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                    DialogManager.getInstance().dismissLoading();
                    return;
                }

                if (HttpUtil.getInstants().verifyResponse(response.code(), jsonData)) {
                    JsonObject json = new Gson().fromJson(jsonData, JsonObject.class);
                    JsonObject data = json.getAsJsonObject("data");
                    OTAData = data.get("dataFlow").getAsString();
                    MyLogUtils.i("获取到的数据为：" + OTAData);

                    sp.OTAData().put(OTAData);
                    // OTALength is the character count of dataFlow, stored as a string. For
                    // example, a 2048-character dataFlow is saved as "2048". Both values are
                    // persisted before event 1001 is posted, so listeners can read them from
                    // preferences.
                    OTALength = data.get("dataFlow").getAsString().length();
                    sp.OTALength().put(String.valueOf(OTALength));
                    EventBus.getDefault().post(new HttpEventMessageSec(1001, HttpResultSec.SUCCESS, data));
                } else {
                    EventBus.getDefault().post(new HttpEventMessageSec(1001, HttpResultSec.FAILURE, null));
                }
            }
        });
    }
}
