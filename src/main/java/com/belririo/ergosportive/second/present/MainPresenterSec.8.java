package com.belririo.ergosportive.second.present;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.one.utils.HttpUtil;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.second.entity.HttpEventMessageSec;
import com.belririo.ergosportive.second.entity.UserInfoSec;
import com.belririo.ergosportive.second.utils.MyLogUtils;
import com.belririo.ergosportive.second.utils.SpUtil;

import io.realm.Realm;

import java.io.IOException;
import java.util.Date;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class MainPresenterSec {
    private int i = 1;
    /**
     * 英寸转厘米
     * @param str 英寸值
     * @return 取整数只后的厘米值
     */
    public String changeToCm(String str){
        // Inches to whole centimetres, e.g. "10" gives 25.4, which rounds to "25". The input must
        // parse as a float, or parseFloat throws.
        double data=(Float.parseFloat(str))*2.54;
        double cmvalue = Math.round(data);
        // Locale.US keeps ASCII digits whatever the device locale is.
        return String.format(Locale.US, "%.0f", Double.valueOf(cmvalue));
    }
    class Data{
        private String deviceID;
        private int bedMode;

        private Data(String deviceID, int bedMode) {
            this.deviceID = deviceID;
            this.bedMode = bedMode;
        }

        private String getDeviceID() {
            return deviceID;
        }

        private int getBedMode() {
            return bedMode;
        }
    }

    SPUtil_ sp;

    public  int changeTolb(int kg){
        // Kilograms to whole pounds, e.g. 70 gives 154.32, which rounds to 154.
        double dou=kg*2.2046226;
        double ko = Math.round(dou);
        // Locale.US gives parseInt plain digits. A kg value above about 974 million yields a
        // number parseInt rejects.
        return Integer.parseInt(String.format(Locale.US, "%.0f", Double.valueOf(ko)));

    }

    public static String toHexString1(byte b){
        // Masking with 0xFF stops sign extension, so (byte) -1 gives "ff", not "ffffffff".
        String hexString = Integer.toHexString(b & 0xFF);
        // Pads to two digits, e.g. 0x0A gives "0a".
        if (hexString.length() == 1){
            hexString = '0' + hexString;
        }
        return hexString;
    }


    // ----------------------- 更新 FCM Token -------------------------
    private void updateToken(String token) {
        JsonObject param = new JsonObject();
        param.addProperty("user_sub", sp.sub().get());
        param.addProperty("fcm_token", token);

        HttpUtil.getInstants().updateDataStorageSwitch(param, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The whole body is read once here, and the same string is logged on success.
                String json = new String(response.body().bytes());
                boolean status = HttpUtil.getInstants().verifyResponse(response.code(), json);
                if (status) {
                    MyLogUtils.e("更新 FCM token 成功：" + json);
                } else {
                    MyLogUtils.e("更新 FCM token 失败");
                }
            }
        });
    }


    // ------------------- API Token 刷新 --------------------------
    private void requestApiToken() {
        // The flag is static in Constants, so it blocks a second refresh from anywhere in the app.
        if (Constants.isLoadingToken) {
            MyLogUtils.i("----home 正在获取中，取消获取-------");
            return;
        }

        MyLogUtils.i("----home requestApiToken-------");
        Constants.isLoadingToken = true;

        // A refresh within 3000 ms of the previous attempt is dropped.
        long reqst = new Date().getTime() - Constants.lastTokenTimestamp;
        if (reqst < 3000) {
            MyLogUtils.i("----home---距离上次刷新不足30秒，取消刷新-------");
            return;
        }
        // The time is stamped before the request, so failed attempts also count toward the
        // throttle.
        Constants.lastTokenTimestamp = new Date().getTime();

        Realm realm = Realm.getDefaultInstance();
        // Uses the first stored user. Without one, the SpUtil values apply, which default to "".
        UserInfoSec users = realm.where(UserInfoSec.class).findFirst();

        String userEmail;
        String phoneNum;

        if (users != null) {
            userEmail = users.getEmail();
            users.getPassword();
            phoneNum = users.getPhone();
        } else {
            userEmail = SpUtil.getInstance().getString("geelyEmail", "");
            phoneNum = SpUtil.getInstance().getString("geelyPhone", "");
            SpUtil.getInstance().getString("geelyPassword", "");
        }

        JsonObject requestParm = new JsonObject();
        requestParm.addProperty("email", userEmail);
        requestParm.addProperty("phone", phoneNum);

        HttpUtil.getInstants().refreshToken(requestParm, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MyLogUtils.e("首页获取访问API的token失败" + e.getMessage());
                EventBus.getDefault().post(new HttpEventMessageSec(202, Integer.valueOf(-1)));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = new String(response.body().bytes());
                MyLogUtils.i("刷新成功：" + result);

                try {
                    Gson gson = new Gson();
                    JsonObject object = gson.fromJson(result, JsonObject.class);

                    // A missing "code" or "message", or a body that isn't JSON, throws and is
                    // handled as a failure below.
                    int code = object.get("code").getAsInt();
                    String description = object.get("message").getAsString();

                    if (1000 == code) {
                        JsonObject data = object.getAsJsonObject("data");
                        // Both tokens are stored before any event is posted, so subscribers
                        // already see them.
                        Constants.TOKEN = data.get("token").getAsString();
                        Constants.REFTOKEN = data.get("refreshToken").getAsString();

                        EventBus.getDefault().post(new HttpEventMessageSec(17, Integer.valueOf(0)));
                        EventBus.getDefault().post(new HttpEventMessageSec(202, Integer.valueOf(0)));
                        MainPresenterSec.this.updateUserInfo();

                    } else {
                        MyLogUtils.e("首页获取访问API的token失败==" + description);
                        Constants.TOKEN = "";
                        Constants.REFTOKEN = "";

                        EventBus.getDefault().post(new HttpEventMessageSec(202, Integer.valueOf(-1)));
                    }
                } catch (Exception e) {
                    MyLogUtils.e("服务器访问失败");
                    Constants.TOKEN = "";
                    Constants.REFTOKEN = "";
                    EventBus.getDefault().post(new HttpEventMessageSec(202, Integer.valueOf(-1)));
                }
            }
        });
    }
}
