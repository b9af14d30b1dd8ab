/*
 * Builds one shared OkHttpClient and uses it to send asynchronous requests to a regional cloud
 * backend, plus one device-setup request to a fixed local address. Public endpoint methods turn
 * their arguments into a JSON body with Gson or a query string and pass them to a few private
 * senders, or build the Request inline. The senders get the base URL from Constants.USER_REGION or
 * a system property, add token and language headers, and enqueue the call with the caller's
 * Callback, so results arrive on OkHttp's worker threads rather than the caller's. The
 * synchronized senders store the most recent Call in a field that cancel() aborts. Static and
 * instance helpers read the JSON "code" field of a response body to decide success, failure or an
 * expired token.
 */
package com.belririo.ergosportive.one.utils;

import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.belririo.ergosportive.second.entity.HttpEventMessageSec;
import com.belririo.ergosportive.second.entity.HttpResultSec;
import com.belririo.ergosportive.second.utils.MyLogUtils;
import com.belririo.ergosportive.second.utils.SpUtil;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Dispatcher;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.WebSocketListener;

import org.greenrobot.eventbus.EventBus;

public class HttpUtil {
    private static final MediaType FILE_TYPE = MediaType.parse("multipart/form-data");
    /**
     * Single shared instance, created lazily by getInstants and never replaced afterwards.
     */
    private static HttpUtil httpUtil;
    /**
     * The one client used by every request here, so the interceptor, dispatcher limits, timeouts
     * and connection pool below apply to all of them.
     */
    private OkHttpClient client;
    // The last request, for cancel(). The methods that set it are synchronized: the app calls them from the main
    // thread and from callback threads, and another thread setting it between newCall and enqueue made one call
    // be enqueued twice ("Already Executed") and the other never sent.
    private Call call;


    /**
     * Private, so the client is only built through getInstants; building it is the only work done
     * here.
     */
    private HttpUtil() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.followRedirects(true);
        //添加拦截器
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // Read from SpUtil on every request, so a new stored value applies to the next
                // call without rebuilding the client; "0.00" is used when the key is absent.
                // Application interceptors run before OkHttp's own header handling, which adds its
                // default User-Agent only when none is present.
                String user_agent = SpUtil.getInstance().getString("package_name", "0.00");
                Request request = chain.request()
                        .newBuilder()
                        .addHeader("User-Agent", user_agent)
                        .build();
                return chain.proceed(request);
            }
        });

        // A dedicated dispatcher raises the concurrency limits to 100 overall and 100 per host.
        // OkHttp's defaults are 64 and 5, and nearly all traffic here goes to one regional host,
        // so with the default limit most parallel calls would queue.
        Dispatcher dispatcher = new Dispatcher();
        dispatcher.setMaxRequests(100);
        dispatcher.setMaxRequestsPerHost(100);
        // HTTP/1.1 only, so no HTTP/2 is negotiated and parallel requests each use their own
        // connection. Connect, read and write each time out after 90000 ms (90 s), and failed
        // connections are retried silently before the Callback hears of it.
        client = builder
                .protocols(Collections.singletonList(Protocol.HTTP_1_1))
                .connectTimeout(90000, TimeUnit.MILLISECONDS)
                .readTimeout(90000, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(true)
                .writeTimeout(90000, TimeUnit.MILLISECONDS)
                .dispatcher(dispatcher)
                .build();

    }

    /**
     * Returns the shared instance, building the client on the first call; later calls reuse it and
     * its pooled connections.
     */
    public static HttpUtil getInstants() {
        if (httpUtil == null) {
            httpUtil = new HttpUtil();
        }
        return httpUtil;
    }

    /**
     * Sends network credentials straight to the device at a fixed local address rather than the
     * cloud base URL. The request carries no token or language header, and it is not stored for
     * cancel(). pwd must be non-null because its length is read.
     */
    public void configWifi(String ssid, String pwd, int endpoint, Callback callback) {
        //wifi配置
        String wifiUrl;
        // An empty password selects an open network and leaves the Password parameter out. Any
        // other password selects wpa2-aes. For example, ssid "My Net", pwd "" and endpoint 2 give
        // "?Ssid=My%20Net&Security+Type=open&endpoint=2".
        if (pwd.length() == 0) {
            wifiUrl = "http://192.168.1.1?Ssid=" + Uri.encode(ssid) + "&Security+Type=open&endpoint=" + endpoint;
        } else {
            wifiUrl = "http://192.168.1.1?Ssid=" + Uri.encode(ssid) + "&Security+Type=wpa2-aes&Password=" + Uri.encode(pwd) + "&endpoint=" + endpoint;
        }
        // OkHttp rejects a POST without a body, so an empty text body is sent; all settings travel
        // in the query string.
        RequestBody body = RequestBody.create(MediaType.parse("text/html; charset=utf-8"), new String());
        Request request = new Request.Builder().url(wifiUrl)
                .post(body)
                .build();
        client.newCall(request)
                .enqueue(callback);
    }

    /**
     * deviceId is appended without URL encoding, so it must already be URL-safe.
     */
    public void getBedInfo(String deviceId, Callback callback) {
        get("/device/information" + "?device_id=" + deviceId, callback);
    }

    /**
     * getUrl only prefixes the base, so appending &date after it gives the same URL as appending
     * it first. The call is enqueued directly, so cancel() cannot stop it.
     */
    public void getSleepData(String account, String date, Callback callback) {
        String url = "/sleep/assemble";
        url = getUrl(url + "?user_account=" + account) +
                "&date=" + date;
        final Request request = new Request.Builder()
                .url(url)
                .addHeader("token", Constants.TOKEN)
                .build();
        client.newCall(request)
                .enqueue(callback);
    }

    /**
     * The map is serialized by Gson as a JSON object body. TOKEN is added without a null check, so
     * it must be set first.
     */
    public void getSleepDataSec(Map<String, Object> bodyMap, Callback callback) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(bodyMap));
        final Request request = new Request.Builder()
                .url(getSecUrl("/sleep/day"))
                .post(body)
                .addHeader("token", Constants.TOKEN)
                .build();
        client.newCall(request)
                .enqueue(callback);
    }

    /**
     * Values go into the query unencoded and under different names: sn becomes is_use, start_time
     * becomes start_date and end_time becomes end_date. Adding "" to bed_side changes nothing.
     */
    public void getDurationSleepData(String user_account, String device_id, String sn, String bed_side, String end_time, String start_time, Callback callback) {
        String url = "/sleep/periodic/user";
        url = getUrl(url + "?user_account=" + user_account) +
                "&device_id=" + device_id +
                "&is_use=" + sn +
                "&bed_side=" + "" + bed_side +
                "&start_date=" + start_time +
                "&end_date=" + end_time;
        final Request request = new Request.Builder()
                .url(url)
                .addHeader("token", Constants.TOKEN)
                .build();
        client.newCall(request)
                .enqueue(callback);
    }

    /**
     * Only user_account (as user_id) and end_time (as date) reach the body. The other parameters
     * have no effect on the request.
     */
    public void getDurationSleepDataSec(String user_account, String device_id, String sn, String bed_side, String end_time, String start_time, Callback callback) {
        MyLogUtils.e("--------getDurationSleepDataSec---------");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user_id", user_account);
        jsonObject.addProperty("date", end_time);
        postSec(new Gson().toJson(jsonObject), "/report/sleep/period", callback);
    }

    /**
     * Same body as getDurationSleepDataSec, sent to the yearly report path. The log text is
     * identical, so logs do not tell the three report calls apart.
     */
    public void getDurationSleepYearDataSec(String user_account, String device_id, String sn, String bed_side, String end_time, String start_time, Callback callback) {
        MyLogUtils.e("--------getDurationSleepDataSec---------");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user_id", user_account);
        jsonObject.addProperty("date", end_time);
        postSec(new Gson().toJson(jsonObject), "/report/sleep/yearly", callback);
    }
    /**
     * Same body again, sent to the weekly report path.
     */
    public void getDurationSleepWeekDataSec(String user_account, String device_id, String sn, String bed_side, String end_time, String start_time, Callback callback) {
        MyLogUtils.e("--------getDurationSleepDataSec---------");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user_id", user_account);
        jsonObject.addProperty("date", end_time);
        postSec(new Gson().toJson(jsonObject), "/report/sleep/weekly", callback);
    }

    /**
     * Read-only lookup of bindings by account on the regional base URL, with the token header and
     * no language header.
     */
    public void getBindInfo(String account, Callback callback) {
        String url = "/device/bind";
        final Request request = new Request.Builder()
                .url(getUrl(url + "?user_account=" + account))
                .addHeader("token", Constants.TOKEN)
                .build();
        client.newCall(request)
                .enqueue(callback);
    }

    /**
     * The query carries an empty user_account, and the data to unbind travels in the JSON body.
     * The request is a POST to the same path that bindBed posts to.
     */
    public void unbindBed(Map<String, String> bodyMap, Callback callback) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(bodyMap));
        final Request request = new Request.Builder()
                .url(getUrl("/device/bind?user_account="))
                .post(body)
                .addHeader("token", Constants.TOKEN)
                .build();
        client.newCall(request)
                .enqueue(callback);
    }

    public void unbindBedSec(JsonObject jsonObject, Callback callback) {
        postSec(new Gson().toJson(jsonObject), "/device/unBind", callback);
    }

    /**
     * Goes through postRefreshToken, which authenticates with Constants.REFTOKEN instead of
     * Constants.TOKEN.
     */
    public void refreshToken(JsonObject jsonObject, Callback callback) {
        postRefreshToken(new Gson().toJson(jsonObject), "/user/refreshToken", callback);
    }

    /**
     * When REFTOKEN is null nothing is sent and the Callback is never invoked, so a caller waiting
     * on it must have another way to proceed. No language header is added. Being synchronized
     * keeps the assignment to call and its enqueue together.
     */
    private synchronized void postRefreshToken(String jsonStr, String url, Callback callback) {
        MyLogUtils.i("body：" + jsonStr);
        MyLogUtils.i("Constants.REFTOKEN 是否为空：" + (Constants.REFTOKEN == null));
        if (null != Constants.REFTOKEN) {
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
            final Request request = new Request.Builder()
                    .url(getSecUrl(url))
                    .post(body)
                    .addHeader("token", Constants.REFTOKEN)
                    .build();
            call = client.newCall(request);
            call.enqueue(callback);
        }
    }

    /**
     * Built inline rather than through post, so it has no language header and cancel() does not
     * reach it.
     */
    public void applyTrack(Map<String, Object> bodyMap, Callback callback) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(bodyMap));
        final Request request = new Request.Builder()
                .url(getUrl("/user/track/apply"))
                .post(body)
                .addHeader("token", Constants.TOKEN)
                .build();
        client.newCall(request)
                .enqueue(callback);
    }

    public void trackReply(JsonObject jsonObject, Callback callback) {
        post(new Gson().toJson(jsonObject), "/user/track/reply", callback);
    }

    /**
     * An HTTP DELETE carrying a JSON body. OkHttp allows this, and the server reads the body to
     * know which tracking to cancel.
     */
    public void cancelTrack(Map<String, Object> bodyMap, Callback callback) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(bodyMap));
        final Request request = new Request.Builder()
                .url(getUrl("/user/track"))
                .delete(body)
                .addHeader("token", Constants.TOKEN)
                .build();
        client.newCall(request)
                .enqueue(callback);
    }

    /**
     * With a null TOKEN nothing is sent and the Callback never fires.
     */
    public void getTrackInfo(String account, Callback callback) {
        String url = "/user/track";
        if (Constants.TOKEN != null) {
            final Request request = new Request.Builder()
                    .url(getUrl(url + "?user_account=" + account))
                    .addHeader("token", Constants.TOKEN)
                    .build();
            client.newCall(request)
                    .enqueue(callback);
        }
    }

    /**
     * Same null-token rule as getTrackInfo: without a token the request is skipped with no
     * notification.
     */
    public void applyTrackSec(Map<String, Object> bodyMap, Callback callback) {
        if (Constants.TOKEN != null) {
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(bodyMap));
            final Request request = new Request.Builder()
                    .url(getSecUrl("/user/track/apply"))
                    .post(body)
                    .addHeader("token", Constants.TOKEN)
                    .build();
            client.newCall(request)
                    .enqueue(callback);
        }
    }

    public void trackReplySec(JsonObject jsonObject, Callback callback) {
        postSec(new Gson().toJson(jsonObject), "/user/track/reply", callback);
    }

    /**
     * Unlike cancelTrack, this one cancels with a POST to a dedicated path instead of a DELETE.
     */
    public void cancelTrackSec(Map<String, Object> bodyMap, Callback callback) {
        if (Constants.TOKEN != null) {
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(bodyMap));
            final Request request = new Request.Builder()
                    .url(getSecUrl("/user/track/cancel"))
                    .post(body)
                    .addHeader("token", Constants.TOKEN)
                    .build();
            client.newCall(request)
                    .enqueue(callback);
        }
    }

    /**
     * flag is appended as tracked_flag next to user_sub. A null TOKEN skips the request without
     * notice.
     */
    public void getTrackInfoSec(String account, int flag, Callback callback) {
        String url = "/user/track";
        if (Constants.TOKEN != null) {
            final Request request = new Request.Builder()
                    .url(getSecUrl(url + "?user_sub=" + account+"&tracked_flag="+flag))
                    .addHeader("token", Constants.TOKEN)
                    .build();
            client.newCall(request)
                    .enqueue(callback);
        }
    }

    public void authoriztionApply(JsonObject jsonObject, Callback callback) {
        post(new Gson().toJson(jsonObject), "/user/authorize/apply", callback);
    }

    public void authoriztionReply(JsonObject jsonObject, Callback callback) {
        post(new Gson().toJson(jsonObject), "/user/authorize/reply", callback);
    }

    /**
     * Uses delete, which sends a JSON body on the regional base URL without a language header.
     */
    public void cancelAuthorization(JsonObject jsonObject, Callback callback) {
        delete(new Gson().toJson(jsonObject), "/user/authorize", callback);
    }

    public void authoriztionApplySec(JsonObject jsonObject, Callback callback) {
        postSec(new Gson().toJson(jsonObject), "/user/authorize/apply", callback);
    }

    public void authoriztionReplySec(JsonObject jsonObject, Callback callback) {
        postSec(new Gson().toJson(jsonObject), "/user/authorize/reply", callback);
    }

    /**
     * Sends to a contact/auth path rather than the path the other Sec authorization calls use.
     */
    public void cancelAuthorizationSec(JsonObject jsonObject, Callback callback) {
        postSec(new Gson().toJson(jsonObject), "/contact/auth/cancelAuth", callback);
    }

    /**
     * Skipped silently when TOKEN is null, like the other inline lookups.
     */
    public void getEmergencyContact(String account, Callback callback) {
        String url = "/user/emergencycontact";
        if (Constants.TOKEN != null) {
            final Request request = new Request.Builder()
                    .url(getUrl(url + "?user_account=" + account))
                    .addHeader("token", Constants.TOKEN)
                    .build();
            client.newCall(request)
                    .enqueue(callback);
        }
    }

    /**
     * modifyContact and deleteContact both POST to the same path, so the server tells them apart
     * only by the body content.
     */
    public void modifyContact(JsonObject jsonObject, Callback callback) {
        post(new Gson().toJson(jsonObject), "/user/emergencycontact", callback);
    }

    public void deleteContact(Map<String, Object> bodyMap, Callback callback) {
        post(new Gson().toJson(bodyMap), "/user/emergencycontact", callback);
    }

    public void bindBed(JsonObject jsonObject, Callback callback) {
        post(new Gson().toJson(jsonObject), "/device/bind", callback);
    }

    /**
     * A DELETE with a body, going through delete.
     */
    public void unbind(JsonObject jsonObject, Callback callback) {
        delete(new Gson().toJson(jsonObject), "/device/unbind", callback);
    }

    /**
     * A PATCH on the same path bindBed posts to; the HTTP method selects the action.
     */
    public void modifyBindBed(JsonObject jsonObject, Callback callback) {
        patch(new Gson().toJson(jsonObject), "/device/bind", callback);
    }

    /**
     * bedy_type is sent under the query name sn.
     */
    public void bedTypeAntiSnore(String device_id, String bedy_type, Callback callback) {
        String url = "/dictionary/bedtype";
        get(url + "?device_id=" + device_id + "&sn=" + bedy_type, callback);
    }

    /**
     * device_id is sent under the query name bed_name.
     */
    public void bedTypeAntiSnoreSec(String device_id, Callback callback) {
        String url = "/dictionary/bedtype";
        getSec(url + "?bed_name=" + device_id, callback);
    }

    /**
     * No query parameters. With no token getSec posts event 799 and makes no request.
     */
    public void getAntiSnoreInformation(Callback callback) {
        String url = "/dictionary/antisnore";
        getSec(url, callback);
    }

    public void setAntiSnoreInformation(JsonObject jsonObject, Callback callback) {
        postSec(new Gson().toJson(jsonObject), "/device/setAntiSnore", callback);
    }

    /**
     * sub and reportDay become user_sub and date, appended unencoded.
     */
    public void getTrackUserReport(String sub, String reportDay, Callback callback) {
        String url = "/sleep/mycare";
        getSec(url + "?user_sub=" + sub + "&date=" + reportDay, callback);
    }

    /**
     * Both identifiers are appended unencoded through getSec.
     */
    public void getDeviceInformation(String device_id, String user_sub, Callback callback) {
        String url = "/device/information";
        getSec(url + "?device_id=" + device_id + "&user_sub=" + user_sub, callback);
    }

    public void updateDevice(JsonObject jsonObject, Callback callback) {
        postSec(new Gson().toJson(jsonObject), "/device/updateBedInfo", callback);
    }

    public void downloadData(JsonObject jsonObject, Callback callback) {
        postSec(new Gson().toJson(jsonObject), "/user/data/download", callback);
    }

    /**
     * Uses post, so it goes to the regional base that getUrl returns and never to the cloud.url
     * override.
     */
    public void select(JsonObject jsonObject, Callback callback) {
        post(new Gson().toJson(jsonObject), "/device/select", callback);
    }

    public void sendMessage(JsonObject jsonObject, Callback callback) {
        post(new Gson().toJson(jsonObject), "/user/feedback", callback);
    }

    public void sendMessageSec(JsonObject jsonObject, Callback callback) {
        postSec(new Gson().toJson(jsonObject), "/user/addFeedback/help", callback);
    }

    public void feedBack(JsonObject jsonObject, Callback callback) {
        postSec(new Gson().toJson(jsonObject), "/user/addBack", callback);
    }

    /**
     * A GET on the regional base. The account and date are appended unencoded.
     */
    public void home(String account, String date, Callback callback) {
        MyLogUtils.e("---------home---------");
        String url = "/app/sleepassistant/home";
        get(url + "?user_account=" + account + "&date=" + date, callback);
    }

    /**
     * type has no effect. The device's default time-zone ID, for example "Europe/Berlin", is sent
     * as a TimeZone header through postSecHome.
     */
    public void homeSec(String account, String date, int type, Callback callback) {
        TimeZone tz = TimeZone.getDefault();
        String id = tz.getID();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user_id", account);
        jsonObject.addProperty("date", date);
        postSecHome(id, new Gson().toJson(jsonObject), "/report/sleep/home", callback);
    }

    /**
     * Differs from postSec in three ways: it adds a TimeZone header, adds no language header, and
     * posts no EventBus event when TOKEN is null. In that case it still sends the request with an
     * empty token header.
     */
    private synchronized void postSecHome(String tz, String jsonStr, String url, Callback callback) {
        MyLogUtils.i("body：" + jsonStr);
        MyLogUtils.i("token是否为空：" + (Constants.TOKEN == null));
        if (Constants.TOKEN != null) {
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
            final Request request = new Request.Builder()
                    .url(getSecUrl(url))
                    .post(body)
                    .addHeader("token", Constants.TOKEN)
                    .addHeader("TimeZone", tz)
                    .build();
            call = client.newCall(request);
            call.enqueue(callback);
        } else {
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
            final Request request = new Request.Builder()
                    .url(getSecUrl(url))
                    .post(body)
                    .addHeader("token", "")
                    .addHeader("TimeZone", tz)
                    .build();
            call = client.newCall(request);
            call.enqueue(callback);
        }
    }

    /**
     * Sends the same body shape as homeSec but through postSec. The request therefore carries a
     * language header and no TimeZone header.
     */
    public void daySec(String account, String date, int type, Callback callback) {
        MyLogUtils.e("---------daySec---------");
        TimeZone tz = TimeZone.getDefault();
        String id = tz.getID();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user_id", account);
        jsonObject.addProperty("date", date);
        postSec(new Gson().toJson(jsonObject), "/report/sleep/day", callback);
    }

    /**
     * An activity list for one user_sub and date_time, read through getSec.
     */
    public void getGarminData(String account, String time, Callback callback) {
        String url = "/garmin/activity/list";
        getSec(url + "?user_sub=" + account + "&date_time=" + time, callback);
    }

    /**
     * 获取bin文件地址
     */
    public void getBin(String dm, Callback callback) {
        // dm is sent under the query name flag.
        String url = "/device/download/hardware";
        getSec(url + "?flag=" + dm, callback);
    }

    /**
     * 获取新token
     */
    public void token(String device_id, Callback callback) {
        // Goes through get, which puts the current Constants.TOKEN in the header, so a token must
        // already be set even when fetching a new one. device_id is sent as user_account.
        String url = "/device/token";
        get(url + "?user_account=" + device_id, callback);
    }

    /**
     * Hardware dictionary lookup by dm on the regional base.
     */
    public void getHardwareInfo(String dm, Callback callback) {
        String url = "/dictionary/hardware";
        get(url + "?dm=" + dm, callback);
    }

    /**
     * The three regional alarm calls share one path and differ only in HTTP method: POST adds,
     * DELETE removes and PATCH updates.
     */
    public void addAlarm(JsonObject jsonObject, Callback callback) {
        post(new Gson().toJson(jsonObject), "/user/alarm", callback);
    }

    public void deleteAlarm(JsonObject jsonObject, Callback callback) {
        delete(new Gson().toJson(jsonObject), "/user/alarm", callback);
    }

    public void updateAlarm(JsonObject jsonObject, Callback callback) {
        patch(new Gson().toJson(jsonObject), "/user/alarm", callback);
    }

    public void getAlarms(String user_account, Callback callback) {
        String url = "/user/alarm";
        get(url + "?user_account=" + user_account, callback);
    }

    public void getSleepReport(String id, Callback callback) {
        String url = "/user/sleep/date";
        getSec(url + "?sub=" + id, callback);
    }

    /**
     * The cloud alarm calls use POST throughout and choose the action by path instead.
     */
    public void addAlarmSec(JsonObject jsonObject, Callback callback) {
        postSec(new Gson().toJson(jsonObject), "/alarm/add", callback);
    }
    public void deleteAlarmSec(JsonObject jsonObject, Callback callback) {
        postSec(new Gson().toJson(jsonObject), "/alarm/delete", callback);
    }
    public void updateAlarmSec(JsonObject jsonObject, Callback callback) {
        postSec(new Gson().toJson(jsonObject), "/alarm/update", callback);
    }
    /**
     * Accepts any object; Gson serializes a map or plain object into the JSON body.
     */
    public void getAlarmsSec(Object object, Callback callback) {
        postSec(new Gson().toJson(object), "/alarm/query", callback);
    }

    /**
     * The three share calls take any object and differ only in path.
     */
    public void getShareInfo(Object object, Callback callback) {
        postSec(new Gson().toJson(object), "/contact/share/getShareInfo", callback);
    }
    public void deleteShareInfo(Object object, Callback callback) {
        postSec(new Gson().toJson(object), "/contact/share/cancelShare", callback);
    }
    public void addShareInfo(Object object, Callback callback) {
        postSec(new Gson().toJson(object), "/contact/share/addShare", callback);
    }
    /**
     * Posts to /device/bind on the cloud base, which cloud.url can override, unlike bindBed on the
     * regional base.
     */
    public void bindDevice(JsonObject jsonObject, Callback callback) {
        postSec(new Gson().toJson(jsonObject), "/device/bind", callback);
    }

    public void selectBed(JsonObject jsonObject, Callback callback) {
        postSec(new Gson().toJson(jsonObject), "/device/select", callback);
    }

    /**
     * Posts to the same path as updateUserInfo; only the body contents differ.
     */
    public void updateDataStorageSwitch(JsonObject jsonObject, Callback callback) {
        postSec(new Gson().toJson(jsonObject), "/user/updateInfo", callback);
    }

    public void deleteUserData(JsonObject jsonObject, Callback callback) {
        postSec(new Gson().toJson(jsonObject), "/data/user/remove", callback);
    }

    /**
     * Removes report data through a different path from deleteUserData.
     */
    public void deleteUserReport(Object object, Callback callback) {
        postSec(new Gson().toJson(object), "/user/data/remove", callback);
    }

    /**
     * Sends to the same path as saveDeviceInfoToBackend; the two methods build identical requests.
     */
    public void postDeviceInfoToBackend(Object object, Callback callback) {
        postSec(new Gson().toJson(object), "/report/sleep/calculation", callback);
    }

    public void verifyEmailCode(Object object, Callback callback) {
        postSec(new Gson().toJson(object), "/user/account/verifyCode", callback);
    }

    public void getUserInfo(Object object, Callback callback) {
        postSec(new Gson().toJson(object), "/user/getUserInfo", callback);
    }

    /**
     * The email is percent-encoded, so "a+b" becomes "a%2Bb". The request goes through getGarmin,
     * which sends it even without a token.
     */
    public void getEmailCode(int type, String user_account, Callback callback) {
        getGarmin("/user/account/sendCode?type=" + type + "&email=" + Uri.encode(user_account), callback);
    }
    /**
     * Unlike the email variant, phone is appended without encoding.
     */
    public void getPhoneCode(int type, String phone, Callback callback) {
        getGarmin("/user/account/sendCode?type=" + type + "&phone="+phone, callback);
    }
    /**
     * Registration, password reset and login use postSec. With a null TOKEN they post event 789
     * and then still send, with an empty token header.
     */
    public void registerBackend(Object object, Callback callback) {
        postSec(new Gson().toJson(object), "/user/account/register", callback);
    }

    public void forgetPassword(Object object, Callback callback) {
        postSec(new Gson().toJson(object), "/user/account/forgetPassword", callback);
    }

    public void changePassword(Object object, Callback callback) {
        postSec(new Gson().toJson(object), "/user/updatePassword", callback);
    }

    public void updateUserInfo(Object object, Callback callback) {
        postSec(new Gson().toJson(object), "/user/updateInfo", callback);
    }

    /**
     * Logout sends the current token through postSec like other account calls.
     */
    public void logoutBackend(Object object, Callback callback) {
        postSec(new Gson().toJson(object), "/user/logout", callback);
    }

    public void loginBackend(Object object, Callback callback) {
        postSec(new Gson().toJson(object), "/user/account/login", callback);
    }

    public void updatePasswordBackend(Object object, Callback callback) {
        postSec(new Gson().toJson(object), "/user/login/update", callback);
    }

    /**
     * Asks the server to generate an authorization code; authorizeBed then posts to the userAuth
     * path on the same contact/auth base.
     */
    public void getAuthorizedInformation(Object object, Callback callback) {
        postSec(new Gson().toJson(object), "/contact/auth/generateCode", callback);
    }
    public void authorizeBed(Object object, Callback callback) {
        postSec(new Gson().toJson(object), "/contact/auth/userAuth", callback);
    }
    /**
     * The two notice calls differ only in path: one updates all notices and one updates a single
     * notice.
     */
    public void updateAllNotice(Object object, Callback callback) {
        postSec(new Gson().toJson(object), "/user/update/allNotice", callback);
    }
    public void updateNotice(Object object, Callback callback) {
        postSec(new Gson().toJson(object), "/user/update/notice", callback);
    }
    public void saveDeviceInfoToBackend(Object object, Callback callback) {
        postSec(new Gson().toJson(object), "/report/sleep/calculation", callback);
    }
    /**
     * calEnlagerFactor and calEnlagerFactorNew post the same kind of object to two different user
     * paths.
     */
    public void calEnlagerFactor(Object object, Callback callback) {
        postSec(new Gson().toJson(object), "/user/cognito/amplification", callback);
    }
    public void calEnlagerFactorNew(Object object, Callback callback) {
        postSec(new Gson().toJson(object), "/user/getMagnifyTimes", callback);
    }

    /**
     * The two auth calls post any object to the auth request and removal paths.
     */
    public void getAuthUrl(Object object, Callback callback) {
        postSec(new Gson().toJson(object), "/auth/requestToken", callback);
    }
    public void removeGarminAuth(Object object, Callback callback) {
        postSec(new Gson().toJson(object), "/auth/removeAuth", callback);
    }

    /**
     * Maps Constants.DEFAULT_LANGUAGE to the numeric string the server expects, ignoring case, so
     * "DE" gives "2" and "zh" gives "10". Any unlisted code, such as "ja", falls back to "1". A
     * null DEFAULT_LANGUAGE throws NullPointerException.
     */
    private String languageStr2Int(){
        int languageIndex = 1; //默认为英文
        String languageStr = Constants.DEFAULT_LANGUAGE;
        if(languageStr.equalsIgnoreCase("it")){
            languageIndex = 3;//意大利文

        }else if(languageStr.equalsIgnoreCase("iw")){
            languageIndex = 4;//希伯来文
        }else if(languageStr.equalsIgnoreCase("fr")){
            languageIndex = 5;//法文
        }else if(languageStr.equalsIgnoreCase("de")){
            languageIndex = 2;//德文
        }else if(languageStr.equalsIgnoreCase("nl")){
            languageIndex = 6;//荷兰文
        }else if(languageStr.equalsIgnoreCase("lt")){
            languageIndex = 9;//立陶宛文
        }else if(languageStr.equalsIgnoreCase("pt")){
            languageIndex = 8;//葡萄牙文
        }else if(languageStr.equalsIgnoreCase("es")){
            languageIndex = 7;//西班牙文
        }else if(languageStr.equalsIgnoreCase("zh")){
            languageIndex = 10;//中文
        }else if(languageStr.equalsIgnoreCase("en")){
            languageIndex = 1;//英文
        }else {
            languageIndex = 1;//默认为英文
        }
        // Returned as a String because header values and query parameters are strings.
        return languageIndex+"";
    }

    /**
     * The regional-base POST sender behind the older endpoints. Constants.TOKEN must be non-null,
     * because OkHttp rejects a null header value. Storing the Call lets cancel() abort this
     * request.
     */
    private synchronized void post(String jsonStr, String url, Callback callback) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
        final Request request = new Request.Builder()
                .url(getUrl(url))
                .post(body)
                .addHeader("token", Constants.TOKEN)
                .addHeader("language",languageStr2Int())
                .build();
        call = client.newCall(request);
        call.enqueue(callback);
    }

    /**
     * The cloud POST sender used by most Sec endpoints. Both branches build the same request
     * except for the token header value, and both store the Call for cancel().
     */
    private synchronized void postSec(String jsonStr, String url, Callback callback) {
        MyLogUtils.i("body：" + jsonStr);
        MyLogUtils.i("token是否为空：" + (Constants.TOKEN == null));
        if (Constants.TOKEN != null) {
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
            final Request request = new Request.Builder()
                    .url(getSecUrl(url))
                    .post(body)
                    .addHeader("token", Constants.TOKEN)
                    .addHeader("language", languageStr2Int())
                    .build();
            call = client.newCall(request);
            call.enqueue(callback);
        } else {
            // Posted on the default EventBus before the empty-token request is enqueued, so
            // subscribers see code 789 with SUCCESS alongside the Callback's later result.
            EventBus.getDefault().post(new HttpEventMessageSec(789, HttpResultSec.SUCCESS, null));
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
            final Request request = new Request.Builder()
                    .url(getSecUrl(url))
                    .post(body)
                    .addHeader("token", "")
                    .addHeader("language", languageStr2Int())
                    .build();
            call = client.newCall(request);
            call.enqueue(callback);
        }
    }

    /**
     * Opens a WebSocket through the shared client, with the token header or an empty token when
     * TOKEN is null.
     */
    private void connect(WebSocketListener listener) {
        if (Constants.TOKEN != null) {
            final Request request = new Request.Builder()
                    .url("ws://${hostName}:${port}")
                    .addHeader("token", Constants.TOKEN)
                    .build();
            client.newWebSocket(request, listener);
        } else {
            final Request request = new Request.Builder()
                    .url("ws://${hostName}:${port}")
                    .addHeader("token", "")
                    .build();
            client.newWebSocket(request, listener);
        }
    }

    /**
     * The same as post but with PATCH; TOKEN must be non-null.
     */
    private synchronized void patch(String jsonStr, String url, Callback callback) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
        final Request request = new Request.Builder()
                .url(getUrl(url))
                .patch(body)
                .addHeader("token", Constants.TOKEN)
                .addHeader("language",languageStr2Int())
                .build();
        call = client.newCall(request);
        call.enqueue(callback);
    }

    /**
     * The cloud-base counterpart of patch, with the same non-null TOKEN rule.
     */
    private synchronized void patchSec(String jsonStr, String url, Callback callback) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
        final Request request = new Request.Builder()
                .url(getSecUrl(url))
                .patch(body)
                .addHeader("token", Constants.TOKEN)
                .addHeader("language",languageStr2Int())
                .build();
        call = client.newCall(request);
        call.enqueue(callback);
    }

    /**
     * The regional-base GET sender. It adds token and language headers and needs a non-null TOKEN.
     */
    private synchronized void get(String url, Callback callback) {
        final Request request = new Request.Builder()
                .url(getUrl(url))
                .addHeader("token", Constants.TOKEN)
                .addHeader("language",languageStr2Int())
                .build();
        call = client.newCall(request);
        call.enqueue(callback);
    }

    /**
     * With a null TOKEN no request is made and the Callback never fires. Instead event 799 with
     * FAILURE is posted, so callers relying on the Callback must also handle that event. call
     * keeps its previous value in that case, so cancel() would stop an earlier request.
     */
    private synchronized void getSec(String url, Callback callback) {
        if (Constants.TOKEN != null) {
            final Request request = new Request.Builder()
                    .url(getSecUrl(url))
                    .addHeader("token", Constants.TOKEN)
                    .addHeader("language",languageStr2Int())
                    .build();
            call = client.newCall(request);
            call.enqueue(callback);
        } else {
            EventBus.getDefault().post(new HttpEventMessageSec(799, HttpResultSec.FAILURE, null));
        }
    }

    /**
     * Like getSec except that a null TOKEN still sends the request with an empty token header
     * rather than dropping it. This lets the send-code requests go out with no token set.
     */
    private synchronized void getGarmin(String url, Callback callback) {
        if (Constants.TOKEN != null) {
            final Request request = new Request.Builder()
                    .url(getSecUrl(url))
                    .addHeader("token", Constants.TOKEN)
                    .addHeader("language",languageStr2Int())
                    .build();
            call = client.newCall(request);
            call.enqueue(callback);
        } else {
            final Request request = new Request.Builder()
                    .url(getSecUrl(url))
                    .addHeader("token", "")
                    .addHeader("language",languageStr2Int())
                    .build();
            call = client.newCall(request);
            call.enqueue(callback);
        }
    }

    /**
     * The regional-base DELETE sender with a JSON body. It adds no language header and needs a
     * non-null TOKEN.
     */
    private synchronized void delete(String jsonStr, String url, Callback callback) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
        final Request request = new Request.Builder()
                .url(getUrl(url))
                .delete(body)
                .addHeader("token", Constants.TOKEN)
                .build();
        call = client.newCall(request);
        call.enqueue(callback);
    }

    /**
     * The cloud-base DELETE sender, with the same header rules as delete.
     */
    private synchronized void deleteSec(String jsonStr, String url, Callback callback) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
        final Request request = new Request.Builder()
                .url(getSecUrl(url))
                .delete(body)
                .addHeader("token", Constants.TOKEN)
                .build();
        call = client.newCall(request);
        call.enqueue(callback);
    }

    /**
     * Token是否失效
     *
     * @param body Body
     * @return True/False
     * @throws IOException IOException
     */
    public static boolean isTokenFail(String body) throws IOException {
        // Returns true when the body is not a JSON object, is null, has no "code", or has code
        // 1001. For example {"code":1000} gives false and {"msg":"x"} gives true. Only parsing is
        // inside the try, so a null or non-numeric code throws from getAsInt.
        JsonObject jsonObject;
        try {
            jsonObject = new Gson().fromJson(body, JsonObject.class);
        } catch (Exception e) {
            return true;
        }
        if (null == jsonObject || !jsonObject.has("code")) {
            MyLogUtils.e("token 失效了");
            return true;
        }
        if (1001 == jsonObject.get("code").getAsInt()) {
            MyLogUtils.e("token 失效了");
            return true;
        }

        return false;
    }

    /**
     * Same checks as isTokenFail, with 1089 as the failing code. For example {"code":1089} gives
     * true and {"code":1000} gives false.
     */
    public static boolean isAddFail(String body) throws IOException {
        JsonObject jsonObject;
        try {
            jsonObject = new Gson().fromJson(body, JsonObject.class);
        } catch (Exception e) {
            return true;
        }
        if (null == jsonObject || !jsonObject.has("code")) {
            MyLogUtils.e("添加失败");
            return true;
        }
        if (1089 == jsonObject.get("code").getAsInt()) {
            MyLogUtils.e("添加失败");
            return true;
        }

        return false;
    }

    /**
     * 请求响应是否成功
     *
     * @param code     http请求响应code码
     * @param bodyText body相应字符串
     * @return true-成功 false-失败
     */
    public boolean verifyResponse(int code, String bodyText) {
        // True only for HTTP 200 with a non-null numeric "code" of 1000. A non-200 code returns
        // false without parsing, so (500, any body) gives false. A 200 body that is not JSON makes
        // Gson throw, because nothing here catches it.
        boolean result = false;
        //判断响应码和业务响应码是否为成功
        if (code == 200) {
            JsonObject jsonObject = new Gson().fromJson(bodyText, JsonObject.class);
            if (null != jsonObject && jsonObject.has("code")) {
                if (!jsonObject.get("code").isJsonNull()) {
                    if (1000 == jsonObject.get("code").getAsInt()) {
                        result = true;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Chooses a base URL by exact, case-sensitive match on USER_REGION: CN, US, AU, CA, KR or SG.
     * Anything else, including "us", gets the default base. A null region throws
     * NullPointerException. The CN base also differs from the others in its path segment, not only
     * its host.
     */
    private String getUrl(String com) {
        StringBuilder sb = new StringBuilder();
        MyLogUtils.i("url ， Constants.USER_REGION：" + Constants.USER_REGION);
        if (Constants.USER_REGION.equals("CN")) {
            sb.append("https://cn.bedcloud.example/garmin_cn");
        } else if (Constants.USER_REGION.equals("US")) {
            sb.append("https://us.bedcloud.example/garmin");
        } else if (Constants.USER_REGION.equals("AU")) {
            sb.append("https://au.bedcloud.example/garmin");
        } else if (Constants.USER_REGION.equals("CA")) {
            sb.append("https://ca.bedcloud.example/garmin");
        } else if (Constants.USER_REGION.equals("KR")) {
            sb.append("https://kr.bedcloud.example/garmin");
        } else if (Constants.USER_REGION.equals("SG")) {
            sb.append("https://sg.bedcloud.example/garmin");
        } else {
            sb.append("https://eu.bedcloud.example/garmin");
        }
        sb.append(com);
        return sb.toString();
    }

    private String getSecUrl(String com) {
        // When the cloud.url system property is set, it replaces the whole region choice, so
        // "/alarm/add" becomes that value plus "/alarm/add". getUrl does not read this property.
        String cloudUrl = System.getProperty("cloud.url");
        if (cloudUrl != null) return cloudUrl + com;
        StringBuilder sb = new StringBuilder();
        MyLogUtils.i("url2 ， Constants.USER_REGION：" + Constants.USER_REGION);
        if (Constants.USER_REGION.equals("CN")) {
            sb.append("https://cn.bedcloud.example/garmin_cn");
        } else if (Constants.USER_REGION.equals("US")) {
            sb.append("https://us.bedcloud.example/garmin");
        } else if (Constants.USER_REGION.equals("AU")) {
            sb.append("https://au.bedcloud.example/garmin");
        } else if (Constants.USER_REGION.equals("CA")) {
            sb.append("https://ca.bedcloud.example/garmin");
        } else if (Constants.USER_REGION.equals("KR")) {
            sb.append("https://kr.bedcloud.example/garmin");
        } else if (Constants.USER_REGION.equals("SG")) {
            sb.append("https://sg.bedcloud.example/garmin");
        } else {
            sb.append("https://eu.bedcloud.example/garmin");
        }
        sb.append(com);
        MyLogUtils.i("请求接口名称：" + sb.toString());
        return sb.toString();
    }

    /**
     * Keyed on Constants.DEFAULT_COUNTRY instead of USER_REGION. "US" must match exactly, "AU"
     * matches in any case, and everything else gets the third base.
     */
    private String getSecUrlOld(String com) {
        StringBuilder sb = new StringBuilder();
        if (Constants.DEFAULT_COUNTRY.equals("US")) {
            sb.append("https://YOUR_API_ID_US.execute-api.us-east-1.amazonaws.com/pro");
        } else if (Constants.DEFAULT_COUNTRY.equalsIgnoreCase("AU")) {
            sb.append("https://YOUR_API_ID_AU.execute-api.ap-southeast-2.amazonaws.com/pro");
        } else {
            sb.append("https://YOUR_API_ID_EU.execute-api.eu-central-1.amazonaws.com/pro");
        }
        sb.append(com);
        MyLogUtils.i("old 请求接口名称：" + sb.toString());
        return sb.toString();
    }

    /**
     * Stops only the last Call stored by a synchronized sender. Requests enqueued inline, such as
     * getSleepData or configWifi, are not tracked. A running call reports onFailure with an
     * IOException. Clearing the field makes a second cancel() a no-op.
     */
    public synchronized void cancel() {
        if (call != null) {
            call.cancel();
            call = null;
        }
    }

    /**
     * The bed name is appended unencoded to the remote dictionary path.
     */
    public void bedNameDictionaryRemoteSec(String name, Callback callback) {
        String url = "/dictionary/remote";
        getSec(url  + "?bed_name=" + name, callback);
    }

    /**
     * The two notification calls send the given object to fetch or delete notifications.
     */
    public void getNotifySec(JsonObject jsonObject, Callback callback) {
        postSec(new Gson().toJson(jsonObject), "/user/notif", callback);
    }

    public void deleteNotifySec(JsonObject jsonObject, Callback callback) {
        postSec(new Gson().toJson(jsonObject), "/user/delNotif", callback);
    }

    public void getReportDateSec(JsonObject jsonObject, Callback callback) {
        postSec(new Gson().toJson(jsonObject), "/data/user/getReportDate", callback);
    }

    /**
     * Gson writes the array as a top-level JSON array body instead of an object.
     */
    public void deleteReportDateSec(JsonArray jsonArray, Callback callback) {
        postSec(new Gson().toJson(jsonArray), "/data/user/deleteReport", callback);
    }

    /**
     * The email is percent-encoded but userId is not, and lang comes from languageStr2Int, so "fr"
     * gives lang=5.
     */
    public void sendEmailSec(String email, String userId, Callback callback) {
        getSec("/data/download/sendEmail" + "?email=" + Uri.encode(email) + "&user_id=" + userId+"&lang="+languageStr2Int(), callback);
    }
    public void setNotificationRead(Object object, Callback callback) {
        postSec(new Gson().toJson(object), "/user/updNotif", callback);
    }
    /**
     * status is sent under the key location. time_end and user_region are included only when their
     * strings are non-empty, and a null timeEnd or userRegion throws because equals is called on
     * it.
     */
    public void userDataTracking(String userAccount, String typeName, String timeStart, String timeEnd, int status, String userRegion, Callback callback) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user_id", userAccount);
        jsonObject.addProperty("type_name", typeName);
        jsonObject.addProperty("time_start", timeStart);
        jsonObject.addProperty("location", status);
        if (!timeEnd.equals("")) {
            jsonObject.addProperty("time_end", timeEnd);
        }
        if (!userRegion.equals("")) {
            jsonObject.addProperty("user_region", userRegion);
        }
        postSec(new Gson().toJson(jsonObject), "/data/eventTracking", callback);
    }

    public void realTimeDataUpload(JsonObject jsonObject, Callback callback) {
        postSec(new Gson().toJson(jsonObject), "/data/realTime", callback);
    }
    /**
     * The same bind lookup is available as a GET with a userId query through getSec, or as a POST
     * with a JSON body through postSec. The two differ in what happens when no token is set.
     */
    public void getSmartThingsInfoGet(String userId, Callback callback) {
        getSec("/smartthings/getUserStBind" + "?userId=" + userId, callback);
    }
    public void getSmartThingsInfoPost(Object object, Callback callback) {
        postSec(new Gson().toJson(object), "/smartthings/getUserStBind", callback);
    }
    /**
     * Binding and unbinding post any object to their own paths through postSec.
     */
    public void smartThingsDeviceBind(Object object, Callback callback) {
        postSec(new Gson().toJson(object), "/smartthings/stBind", callback);
    }
    public void smartThingsDeviceUnBind(Object object, Callback callback) {
        postSec(new Gson().toJson(object), "/smartthings/stUnbind", callback);
    }
    public void smartThingsCheckUserPwd(Object object, Callback callback) {
        postSec(new Gson().toJson(object), "/smartthings/checkUserPwd", callback);
    }

    /**
     * The verify-code and send-code calls post through postSec, so a missing token still sends the
     * request after event 789.
     */
    public void smartThingsCheckVerifyCode(Object object, Callback callback) {
        postSec(new Gson().toJson(object), "/smartthings/checkVerifyCode", callback);
    }

    public void smartThingsSendVerifyCode(Object object, Callback callback) {
        postSec(new Gson().toJson(object), "/smartthings/sendVerifyCode", callback);
    }
}
