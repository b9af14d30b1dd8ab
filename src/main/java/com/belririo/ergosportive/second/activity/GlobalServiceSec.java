/*
 * Keeps the API token refreshed in the background through EventBus messages. onStartCommand starts
 * a timer that skips its first immediate tick and then posts code 1177 every 30 minutes. The
 * main-thread subscriber turns 1177 into requestApiToken, which sends the stored email and phone
 * to the server and writes the new token pair into Constants. A code 17 message carries a result
 * that either reports success with 992 or triggers up to ten retries. The shared Constants fields
 * isLoadingToken and lastTokenTimestamp gate overlapping refreshes.
 */
package com.belririo.ergosportive.second.activity;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.os.SystemClock;

import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.one.utils.HttpUtil;
import com.belririo.ergosportive.second.entity.HttpEventMessageSec;
import com.belririo.ergosportive.second.entity.HttpResultSec;
import com.belririo.ergosportive.second.entity.UserInfoSec;
import com.belririo.ergosportive.second.utils.MyLogUtils;
import com.belririo.ergosportive.second.utils.SpUtil;

import io.realm.Realm;

import java.io.IOException;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GlobalServiceSec extends Service {

    private Timer timer;
    /**
     * Counts timer ticks only until the first one; it is not reset when onStartCommand restarts
     * the timer.
     */
    private int firstIn = 0;
    /**
     * Counts consecutive failed results seen by disposeReqeustApiToken; it is reset to 0 on
     * success.
     */
    private int retryCount = 0;
    private String netLog;

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered here and unregistered in onDestroy, so dispose receives HttpEventMessageSec
        // events only while the service is alive.
        EventBus.getDefault().register(this);
        MyLogUtils.i("GlobalServiceSec 启动了");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (null != timer) {
            timer.cancel();
        }
        MyLogUtils.i("GlobalServiceSec 关闭了");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 每30分钟发出定时刷新token的请求，首次执行跳过
        if (null != timer) {
            timer.cancel();
        }
        // Cancelling first keeps a single timer per service even when onStartCommand is called
        // repeatedly.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // With a delay of 0 the first tick fires at once and only sets firstIn to 1; the
                // ticks at 30, 60 and later minutes post 1177. After the timer is restarted,
                // firstIn is already 1, so that immediate tick posts right away.
                if (firstIn != 0) {

                    EventBus.getDefault().post(new HttpEventMessageSec(1177, HttpResultSec.FAILURE, -1));
                } else {
                    firstIn = firstIn + 1;
                }
            }
        }, 0, 1800000);
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 请求访问API的token
     */
    private void requestApiToken() {

        if (Constants.isLoadingToken) {
            MyLogUtils.i("----正在获取中，取消获取-------");
            return;
        }

        // A call less than 3000 ms after the last attempt is dropped, e.g. attempts at t and
        // t+2000 send only once, while an attempt at t+3000 proceeds.
        if (new Date().getTime() - Constants.lastTokenTimestamp < 3 * 1000) {
            MyLogUtils.i("----距离上次刷新不足30秒，取消刷新-------");
            return;
        }
        // Both guards are set before the request is sent, so a call that arrives meanwhile is
        // rejected.
        Constants.isLoadingToken = true;
        Constants.lastTokenTimestamp = new Date().getTime();


        MyLogUtils.i("----requestApiToken-------");
        String userId = "";

        Realm mRealm = Realm.getDefaultInstance();
        // The first stored user supplies email and phone; when none is stored, the values saved
        // under geelyEmail and geelyPhone are used, with empty strings as the default.
        UserInfoSec userInfoSec = mRealm.where(UserInfoSec.class).findFirst();
        String phone = "";
        if (userInfoSec != null) {
            userId = userInfoSec.getEmail();
            phone = userInfoSec.getPhone();
            MyLogUtils.i("----globalService-userInfoSec != null");
            MyLogUtils.i("----userId:" + userId);
        } else {
            userId = SpUtil.getInstance().getString("geelyEmail", "");
            phone = SpUtil.getInstance().getString("geelyPhone", "");
            MyLogUtils.i("----globalService-userInfoSec == null");
            MyLogUtils.i("----userId:" + userId);
        }
        // The Realm instance is closed before the asynchronous call because only the two strings
        // are needed afterwards.
        mRealm.close();
        JsonObject o = new JsonObject();
        o.addProperty("email", userId);
        o.addProperty("phone", phone);
        // 获取api请求的token
        HttpUtil.getInstants().refreshToken(o, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MyLogUtils.e("获取访问API的token失败");
                EventBus.getDefault().post(new HttpEventMessageSec(202, -1));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String res = new String(response.body().bytes());
                JsonObject jsonObject = new Gson().fromJson(res, JsonObject.class);
                int code = jsonObject.get("code").getAsInt();
                MyLogUtils.i("获取访问API结果：" + code);

                // On 1000, the token and refreshToken from the data object fill Constants, then 17
                // with result 0 tells dispose the refresh worked and 202 with 0 is posted. Any
                // other code clears both tokens and posts only 202 with -1.
                if (1000 == code) {
                    MyLogUtils.e("获取访问API的token成功");
                    JsonObject j = jsonObject.getAsJsonObject("data");
                    Constants.TOKEN = j.get("token").getAsString();
                    Constants.REFTOKEN = j.get("refreshToken").getAsString();
                    EventBus.getDefault().post(new HttpEventMessageSec(17, 0));
                    EventBus.getDefault().post(new HttpEventMessageSec(202,0));
                } else {
                    MyLogUtils.e("获取访问API的token失败");
                    Constants.TOKEN = "";
                    Constants.REFTOKEN = "";
                    EventBus.getDefault().post(new HttpEventMessageSec(202, -1));
                }
            }
        });

    }

    /**
     * 判断重试次数
     */
    private void disposeReqeustApiToken(int code) {
        // Result 0 resets the retry count and posts 992 SUCCESS. Any other result retries after a
        // one-second sleep until ten retries have been made, then posts 992 FAILURE.
        if (code == 0) {
            retryCount = 0;
            MyLogUtils.i("请求token成功");
            EventBus.getDefault().post(new HttpEventMessageSec(992,
                    HttpResultSec.SUCCESS,
                    null));
        } else {
            LogUtils.d("获取API访问所需的token失败，重试 " + retryCount);
            if (retryCount < 10) {
                // Waits one second on the calling thread before the next attempt; when reached
                // through dispose, that is the main thread.
                SystemClock.sleep(1000);
                requestApiToken();
                // The count is raised after requestApiToken returns; because that call is
                // asynchronous, its result arrives later as a separate event.
                retryCount = retryCount + 1;
            } else {
                MyLogUtils.i("请求token失败");
                EventBus.getDefault().post(new HttpEventMessageSec(992,
                        HttpResultSec.FAILURE,
                        null));
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void dispose(HttpEventMessageSec httpEventMessage) {

        if (httpEventMessage.getCode() == 17) {
            MyLogUtils.i("接收到了外部更新token的请求");
            try {
                // The message is cast to an Integer; a null or non-Integer message throws and is
                // handled as the failure result -1.
                disposeReqeustApiToken((int) httpEventMessage.getMessage());
            } catch (Exception e) {
                disposeReqeustApiToken(-1);
            }

        }

        if (httpEventMessage.getCode() == 1177) {
            MyLogUtils.i("接收到了定时更新token的请求");
            requestApiToken();
        }
    }

    /**
     * Returns true only when a non-null context reports an active network; it does not check
     * whether that network can reach any server.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            return networkInfo != null;
        }
        return false;
    }

}
