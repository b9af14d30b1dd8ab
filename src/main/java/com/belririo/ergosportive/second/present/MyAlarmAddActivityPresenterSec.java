/*
 * Sends add, update and delete alarm requests for the alarm-edit view, and keeps a local cache of
 * alarm records in shared preferences. Each request method builds a JSON body, shows a loading
 * state and passes the body to HttpUtil. Its OkHttp callback turns the reply into an
 * HttpEventMessageSec posted on the default EventBus: code 1100 for add, 1102 for update, 1101 for
 * delete, and 17 for a 401 or a token failure. disposeEvent takes the 1100, 1102 and 1101 events
 * back and drives the view, either forwarding to the alarm list or showing a failure. init and the
 * sp and context fields, which MyAlarmAddActivityPresenterSec_ sets, must be in place before any
 * request, since every request method reads them.
 */
package com.belririo.ergosportive.second.present;

import android.content.Context;
import android.view.Gravity;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.belririo.ergosportive.R;
import com.belririo.ergosportive.manager.DialogManager;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.one.utils.HttpUtil;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.one.utils.ShowErrorMessage;
import com.belririo.ergosportive.second.activity.view.IMyAlarmAddActivityViewSec;
import com.belririo.ergosportive.second.entity.HttpEventMessageSec;
import com.belririo.ergosportive.second.entity.HttpResultSec;
import com.belririo.ergosportive.second.utils.MyLogUtils;
import com.belririo.ergosportive.second.utils.ToastUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class MyAlarmAddActivityPresenterSec {

    /**
     * Package-private so the subclass's init_ can assign them; sp supplies the user id sent with
     * every request and the stored alarm-record string.
     */
    SPUtil_ sp;
    Context context;
    private IMyAlarmAddActivityViewSec iMyAlarmAddActivityViewSec;
    /**
     * Set to true just before an add request is handed to HttpUtil and cleared at the start of
     * either callback; only the two add methods read it, so an add started while another add is in
     * flight is dropped.
     */
    private boolean isOpering = false;

    /**
     * Stores the view that every later request and disposeEvent call goes through, so it must run
     * before any of them, and calls dismiss on it once at setup.
     */
    public void init(IMyAlarmAddActivityViewSec iMyAlarmAddActivityViewSec) {
        this.iMyAlarmAddActivityViewSec = iMyAlarmAddActivityViewSec;
        iMyAlarmAddActivityViewSec.dismiss();
    }


    /**
     * 新增闹铃
     */
    public void addAlarmNew(String date, String time, String weekTime, String position,
                            int lightStatus, int light_direction, int light_duration, String alarm_name) {
        // The view is dismissed and shown loading before the in-flight check below, so these two
        // calls happen even when the request is then dropped.
        iMyAlarmAddActivityViewSec.dismiss();
        iMyAlarmAddActivityViewSec.showLoading(context.getResources().getString(R.string.Loading));
        // Any weekTime other than the empty string makes the alarm type 2 and adds week_time to
        // the body; for example "" gives type 1 with no week_time, while "1,3,5" gives type 2 with
        // week_time "1,3,5".
        int type = 1;//1，为单次闹铃，2，循环闹铃
        if (!"".equals(weekTime)) {
            type = 2;
        }
        JsonObject params = new JsonObject();
        // Returns without sending when an earlier add has not yet reached a callback.
        if (isOpering) {
            return;
        }
        isOpering = true;
        params.addProperty("detail_time", date);
        params.addProperty("alarm_time", time);
        // The user id comes from the SPUtil_ that init_ builds, so sp must be set.
        params.addProperty("user_id", sp.sub().get());
        params.addProperty("alarm_type", type);
        params.addProperty("position", position);
        params.addProperty("light_status", lightStatus);
        params.addProperty("alarm_name", alarm_name);
        MyLogUtils.i("闹钟类型是：" + type + ",weekTime：" + weekTime);
        if (type == 2) {
            params.addProperty("week_time", weekTime);
        }
        // The light_direction argument is sent under the key time_period.
        params.addProperty("time_period", light_direction);
        params.addProperty("light_duration", light_duration);
        HttpUtil.getInstants().addAlarmSec(params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The payload is null, so disposeEvent's "1089" comparison fails and the generic
                // add-failed toast is shown.
                EventBus.getDefault().post(new HttpEventMessageSec(1100, HttpResultSec.FAILURE, null));
                isOpering = false;
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Cleared before any early return below so the next add is not blocked whatever
                // this reply holds.
                isOpering = false;
                // On a 401 the body is never read, so the response is closed here to release it,
                // and the shared DialogManager loading dialog is dismissed before event 17 is
                // posted.
                if (401 == response.code()) {
                    DialogManager.getInstance().dismissLoading();
                    response.close();
                    EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                    return;
                }
                // OkHttp's bytes() reads the whole body and closes it, so the response needs no
                // separate close on the paths below.
                String result = new String(response.body().bytes());
                // If the token check throws, the raw body is shown through showDetailInfoError and
                // the add is posted as failed.
                try {
                    if (HttpUtil.isTokenFail(result)) {
                        EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                        return;
                    }
                } catch (Exception e) {
                    EventBus.getDefault().post(new HttpEventMessageSec(1100, HttpResultSec.FAILURE, null));
                    ShowErrorMessage.getInstant().showDetailInfoError(context, result);
                    return;
                }

                MyLogUtils.i("新增闹钟成功：" + result);
                Gson gson = new Gson();
                // The body must carry "code". Gson's get returns null for a missing key, so
                // getAsString would throw here; a missing "message" is read as an empty one.
                JsonObject jsonObject = gson.fromJson(result, JsonObject.class);
                String message = jsonObject.has("message") && !jsonObject.get("message").isJsonNull() ? jsonObject.get("message").getAsString() : "";
                String code = jsonObject.get("code").getAsString();
                try {
                    // If isAddFail reports a failure, the server's code string is the event
                    // payload, which lets disposeEvent choose showFailure for "1089". If isAddFail
                    // throws, only the detail error is shown and no event is posted.
                    boolean addFail = HttpUtil.isAddFail(result);
                    if (addFail) {
                        EventBus.getDefault().post(new HttpEventMessageSec(1100, HttpResultSec.FAILURE, code));
                        return;
                    }
                } catch (Exception e) {
                    ShowErrorMessage.getInstant().showDetailInfoError(context, result);
                    return;
                }
                // verifyResponse gets both the HTTP status and the body; on success the raw body
                // is the event payload.
                if (HttpUtil.getInstants().verifyResponse(response.code(), result)) {
                    EventBus.getDefault().post(new HttpEventMessageSec(1100, HttpResultSec.SUCCESS, result));
                } else {
                    EventBus.getDefault().post(new HttpEventMessageSec(1100, HttpResultSec.FAILURE, null));
                    JsonObject jsonObject1 = gson.fromJson(result, JsonObject.class);
                    if (jsonObject1.has("code")) {
                        ShowErrorMessage.getInstant().showDetailError(context, jsonObject1.get("code").getAsInt());
                    } else {
                        // The OkHttp callback may run off the main thread, so the toast is posted
                        // to the UI thread; message was read above for this use.
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.setToastViewDeffer(context, message);
                            }
                        });
                    }
                }

            }
        });
    }

    /**
     * Same flow and event codes as addAlarmNew, but light_status is sent as the given string, and
     * alarm_name, time_period and light_duration are not sent. It shares the isOpering flag with
     * addAlarmNew, so neither can start while the other's request is in flight.
     */
    public void addAlarm(String date, String time, String weekTime, String position, String lightStatus) {
        iMyAlarmAddActivityViewSec.dismiss();
        iMyAlarmAddActivityViewSec.showLoading(context.getResources().getString(R.string.Loading));
        int type = 1;//1，为单次闹铃，2，循环闹铃
        if (!"".equals(weekTime)) {
            type = 2;
        }
        JsonObject params = new JsonObject();
        if (isOpering) {
            return;
        }
        isOpering = true;
        params.addProperty("detail_time", date);
        params.addProperty("alarm_time", time);
        params.addProperty("user_id", sp.sub().get());
        params.addProperty("alarm_type", type);
        params.addProperty("position", position);
        params.addProperty("light_status", lightStatus);
        MyLogUtils.i("闹钟类型是：" + type + ",weekTime：" + weekTime);
        if (type == 2) {
            params.addProperty("week_time", weekTime);
        }
        HttpUtil.getInstants().addAlarmSec(params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                EventBus.getDefault().post(new HttpEventMessageSec(1100, HttpResultSec.FAILURE, null));
                isOpering = false;
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                isOpering = false;
                if (401 == response.code()) {
                    DialogManager.getInstance().dismissLoading();
                    response.close();
                    EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                    return;
                }
                String result = new String(response.body().bytes());
                // As in addAlarmNew, an exception from the token check posts an 1100 failure and
                // shows the raw body.
                try {
                    if (HttpUtil.isTokenFail(result)) {
                        EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                        return;
                    }
                } catch (Exception e) {
                    EventBus.getDefault().post(new HttpEventMessageSec(1100, HttpResultSec.FAILURE, null));
                    ShowErrorMessage.getInstant().showDetailInfoError(context, result);
                    return;
                }

                MyLogUtils.i("新增闹钟成功：" + result);
                Gson gson = new Gson();
                JsonObject jsonObject = gson.fromJson(result, JsonObject.class);
                String message = jsonObject.has("message") && !jsonObject.get("message").isJsonNull() ? jsonObject.get("message").getAsString() : "";
                String code = jsonObject.get("code").getAsString();
                try {
                    boolean addFail = HttpUtil.isAddFail(result);
                    if (addFail) {
                        EventBus.getDefault().post(new HttpEventMessageSec(1100, HttpResultSec.FAILURE, code));
                        return;
                    }
                } catch (Exception e) {
                    ShowErrorMessage.getInstant().showDetailInfoError(context, result);
                    return;
                }
                if (HttpUtil.getInstants().verifyResponse(response.code(), result)) {
                    EventBus.getDefault().post(new HttpEventMessageSec(1100, HttpResultSec.SUCCESS, result));
                } else {
                    EventBus.getDefault().post(new HttpEventMessageSec(1100, HttpResultSec.FAILURE, null));
                    JsonObject jsonObject1 = gson.fromJson(result, JsonObject.class);
                    if (jsonObject1.has("code")) {
                        ShowErrorMessage.getInstant().showDetailError(context, jsonObject1.get("code").getAsInt());
                    } else {
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.setToastViewDeffer(context, message);
                            }
                        });
                    }
                }

            }
        });
    }

    /**
     * 更新闹铃
     */
    public void updateAlarmNew(String date, String id, String time, int alarmSwitch, String weekTime, String position,
                               int lightStatus, int light_direction, int light_duration, String alarm_name) {
        // Unlike the add methods, there is no in-flight check, so each call sends its own request.
        iMyAlarmAddActivityViewSec.dismiss();
        iMyAlarmAddActivityViewSec.showLoading(context.getResources().getString(R.string.Loading));
        int type = 1;//1，为单次闹铃，2，循环闹铃
        // weekTime must not be null, since equals is called on it. The same rule as for add
        // applies: "" gives type 1, and anything else gives type 2 with week_time sent.
        if (weekTime.equals("")) {
            type = 1;
        } else {
            type = 2;
        }
        JsonObject params = new JsonObject();
        params.addProperty("user_id", sp.sub().get());
        params.addProperty("detail_time", date);
        // id picks the alarm the server updates; alarm_switch is passed through unchanged.
        params.addProperty("id", id);
        params.addProperty("alarm_type", type);
        params.addProperty("alarm_time", time);
        params.addProperty("alarm_switch", alarmSwitch);
        params.addProperty("position", position);
        params.addProperty("light_status", lightStatus);
        params.addProperty("alarm_name", alarm_name);
        MyLogUtils.i("闹钟类型是：" + type + ",weekTime：" + weekTime);
        if (type == 2) {
            params.addProperty("week_time", weekTime);
        }
        params.addProperty("time_period", light_direction);
        params.addProperty("light_duration", light_duration);
        HttpUtil.getInstants().updateAlarmSec(params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Update results use event code 1102, so disposeEvent shows the update-failed text
                // instead of the add-failed one.
                EventBus.getDefault().post(new HttpEventMessageSec(1102, HttpResultSec.FAILURE, null));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (401 == response.code()) {
                    DialogManager.getInstance().dismissLoading();
                    response.close();
                    EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                    return;
                }
                String result = new String(response.body().bytes());
                // This check is not wrapped in a try as it is in the add methods, so an exception
                // from isTokenFail leaves onResponse without posting any event.
                if (HttpUtil.isTokenFail(result)) {
                    EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                    return;
                }
                MyLogUtils.i("更新闹钟成功：" + result);
                Gson gson = new Gson();
                JsonObject jsonObject = gson.fromJson(result, JsonObject.class);
                String message = jsonObject.has("message") && !jsonObject.get("message").isJsonNull() ? jsonObject.get("message").getAsString() : "";
                String code = jsonObject.get("code").getAsString();
                try {
                    // isAddFail is applied to update replies as well; a reported failure posts
                    // 1102 with the server code as payload, which disposeEvent compares against
                    // "1089".
                    boolean addFail = HttpUtil.isAddFail(result);
                    if (addFail) {
                        EventBus.getDefault().post(new HttpEventMessageSec(1102, HttpResultSec.FAILURE, code));
                        return;
                    }
                } catch (Exception e) {
                    ShowErrorMessage.getInstant().showDetailInfoError(context, result);
                    return;
                }
                if (HttpUtil.getInstants().verifyResponse(response.code(), result)) {
                    EventBus.getDefault().post(new HttpEventMessageSec(1102, HttpResultSec.SUCCESS, result));
                } else {
                    EventBus.getDefault().post(new HttpEventMessageSec(1102, HttpResultSec.FAILURE, null));
                    // The object parsed above is reused here, instead of parsing the body a second
                    // time as the add methods do.
                    if (jsonObject.has("code")) {
                        ShowErrorMessage.getInstant().showDetailError(context, jsonObject.get("code").getAsInt());
                    } else {
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.setToastViewDeffer(context, message);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Same flow as updateAlarmNew, with light_status sent as the given string and no alarm_name,
     * time_period or light_duration. It also has no in-flight check.
     */
    public void updateAlarm(String date, String id, String time, int alarmSwitch, String weekTime, String position,
                            String lightStatus) {
        iMyAlarmAddActivityViewSec.dismiss();
        iMyAlarmAddActivityViewSec.showLoading(context.getResources().getString(R.string.Loading));
        int type = 1;//1，为单次闹铃，2，循环闹铃
        if (weekTime.equals("")) {
            type = 1;
        } else {
            type = 2;
        }
        JsonObject params = new JsonObject();
        params.addProperty("user_id", sp.sub().get());
        params.addProperty("detail_time", date);
        params.addProperty("id", id);
        params.addProperty("alarm_type", type);
        params.addProperty("alarm_time", time);
        params.addProperty("alarm_switch", alarmSwitch);
        params.addProperty("position", position);
        params.addProperty("light_status", lightStatus);
        MyLogUtils.i("闹钟类型是：" + type + ",weekTime：" + weekTime);
        if (type == 2) {
            params.addProperty("week_time", weekTime);
        }
        HttpUtil.getInstants().updateAlarmSec(params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                EventBus.getDefault().post(new HttpEventMessageSec(1102, HttpResultSec.FAILURE, null));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (401 == response.code()) {
                    DialogManager.getInstance().dismissLoading();
                    response.close();
                    EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                    return;
                }
                String result = new String(response.body().bytes());
                if (HttpUtil.isTokenFail(result)) {
                    EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                    return;
                }
                MyLogUtils.i("更新闹钟成功：" + result);
                Gson gson = new Gson();
                JsonObject jsonObject = gson.fromJson(result, JsonObject.class);
                String message = jsonObject.has("message") && !jsonObject.get("message").isJsonNull() ? jsonObject.get("message").getAsString() : "";
                String code = jsonObject.get("code").getAsString();
                try {
                    boolean addFail = HttpUtil.isAddFail(result);
                    if (addFail) {
                        EventBus.getDefault().post(new HttpEventMessageSec(1102, HttpResultSec.FAILURE, code));
                        return;
                    }
                } catch (Exception e) {
                    ShowErrorMessage.getInstant().showDetailInfoError(context, result);
                    return;
                }
                if (HttpUtil.getInstants().verifyResponse(response.code(), result)) {
                    EventBus.getDefault().post(new HttpEventMessageSec(1102, HttpResultSec.SUCCESS, result));
                } else {
                    EventBus.getDefault().post(new HttpEventMessageSec(1102, HttpResultSec.FAILURE, null));
                    if (jsonObject.has("code")) {
                        ShowErrorMessage.getInstant().showDetailError(context, jsonObject.get("code").getAsInt());
                    } else {
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.setToastViewDeffer(context, message);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Delete uses the shared DialogManager loading dialog instead of the view's. Both callbacks
     * close it first, before the 401 check. Results come back as code 1101.
     */
    public void removeAlarm(String id) {
        JsonObject params = new JsonObject();
        params.addProperty("user_id", sp.sub().get());
        params.addProperty("id", id);
        // Shown before the request is enqueued; both callbacks close it as their first step.
        DialogManager.getInstance().showLoading(context, context.getString(R.string.Loading));
        HttpUtil.getInstants().deleteAlarmSec(params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                DialogManager.getInstance().dismissLoading();
                EventBus.getDefault().post(new HttpEventMessageSec(1101, HttpResultSec.FAILURE, null));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                DialogManager.getInstance().dismissLoading();
                if (401 == response.code()) {
                    response.close();
                    EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                    return;
                }
                String result = new String(response.body().bytes());
                if (HttpUtil.isTokenFail(result)) {
                    EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                    return;
                }
                Gson gson = new Gson();
                JsonObject jsonObject = gson.fromJson(result, JsonObject.class);
                // Only message is read from the body; delete never reads "code", so a reply
                // without that key does not throw here.
                String message = jsonObject.has("message") && !jsonObject.get("message").isJsonNull() ? jsonObject.get("message").getAsString() : "";
                // On failure the server's message is toasted even when it is empty, because there
                // is no code-based detail error on this path.
                if (HttpUtil.getInstants().verifyResponse(response.code(), result)) {
                    EventBus.getDefault().post(new HttpEventMessageSec(1101, HttpResultSec.SUCCESS, result));
                } else {
                    EventBus.getDefault().post(new HttpEventMessageSec(1101, HttpResultSec.FAILURE, null));
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.setToastViewDeffer(context, message);
                        }
                    });
                }
            }
        });
    }

    /**
     * Dispatches on the event code, and each of the three codes leads to a dismiss call. Success
     * forwards to the alarm list. Failure shows a message and stays on the screen. Events with any
     * other code, including 17, fall through without any action here.
     */
    public void disposeEvent(HttpEventMessageSec quickControlEventMessage) {
        if (quickControlEventMessage.getCode() == 1100) {
            if (quickControlEventMessage.getResult() == HttpResultSec.SUCCESS) {
                // Both globals are written before forwardMyAlarmActivity so that whatever that
                // call opens already sees them.
                Constants.DO_NOT_UPDATE_ALARM = "-1";
                iMyAlarmAddActivityViewSec.dismiss();
                Constants.isShowCreateAlarmSuccessDialog = true;
                iMyAlarmAddActivityViewSec.forwardMyAlarmActivity();
            } else {
                // Only the add-fail path above puts the server code in the payload; other failures
                // carry null and get the generic add-failed toast.
                if ("1089".equals(quickControlEventMessage.getMessage())) {
                    iMyAlarmAddActivityViewSec.showFailure();
                } else {
                    DialogManager.getInstance().showFailureToast(context, context.getString(R.string.addAlarmFailed));
                }
                iMyAlarmAddActivityViewSec.dismiss();
            }
        }
        if (quickControlEventMessage.getCode() == 1102) {
            if (quickControlEventMessage.getResult() == HttpResultSec.SUCCESS) {
                iMyAlarmAddActivityViewSec.dismiss();
                iMyAlarmAddActivityViewSec.forwardMyAlarmActivity();
                // Set after forwarding, unlike the add branch, which sets its flags before
                // forwarding.
                Constants.isLoadAlarmAgain = true;
            } else {
                if ("1089".equals(quickControlEventMessage.getMessage())) {
                    iMyAlarmAddActivityViewSec.showFailure();
                } else {
                    DialogManager.getInstance().showFailureToast(context, context.getString(R.string.updateAlarmFailed));
                }
                iMyAlarmAddActivityViewSec.dismiss();
            }
        }
        if (quickControlEventMessage.getCode() == 1101) {
            if (quickControlEventMessage.getResult().equals(HttpResultSec.SUCCESS)) {
                iMyAlarmAddActivityViewSec.dismiss();
                iMyAlarmAddActivityViewSec.forwardMyAlarmActivity();
                Constants.isLoadAlarmAgain = true;
            } else {
                iMyAlarmAddActivityViewSec.dismiss();
                // Delete failures show a fixed centred "failure" toast; the server message was
                // already toasted by removeAlarm's callback on the non-verified path.
                ToastUtil.setToastView(context, context.getResources().getString(R.string.failure), "error", ToastUtil.LENGTH_SHORT, Gravity.CENTER, 0, 0);
            }
        }
    }

    /**
     * Returns false when either string is empty. Otherwise only the first comma-separated entry of
     * weekTime is looked for among the entries of newWeek. For example, weekTime "1,3" and newWeek
     * "3,1" give true because "1" appears in newWeek, while weekTime "3,1" and newWeek "1,5" give
     * false because only "3" is checked.
     */
    public boolean isWeekOverlap(String weekTime, String newWeek) {
        boolean weekOverFlag = false;
        if (!weekTime.equals("") && !newWeek.equals("")) {
            String[] weeks = weekTime.split(",");
            String[] newWeeks = newWeek.split(",");
            if (weeks.length > 0) {
                for (int i = 0; i < newWeeks.length; i++) {
                    String week = newWeeks[i];
                    if (weeks[0].equals(week)) {
                        weekOverFlag = true;
                        break;
                    }
                }
            }
        }
        return weekOverFlag;
    }

    //从本地缓存中查找匹配的闹铃信息
    public String getAlarmDataById(String deviceTimeId, String have_read_device_time_id) {
        // The cache holds records joined by "#", each of them comma-separated; the whole matching
        // record is returned, or "" when none matches.
        String sharedPreferencesValue = sp.writeAlarmInfoList().get();
        MyLogUtils.i("当前：" + sharedPreferencesValue);
        // A stored value of five characters or fewer is treated as empty, so the lookup returns
        // "".
        if (sharedPreferencesValue.length() > 5) {//缓存为空或为初始值时不处理
            String[] insertIds = sharedPreferencesValue.split("#");
            for (int i = 0; i < insertIds.length; i++) {
                String id = insertIds[i];
                String[] contents = id.split(",");
                String deviceTimeIdCache = contents[0];
                // Every record needs at least two comma-separated fields, or indexing contents[1]
                // throws ArrayIndexOutOfBoundsException.
                String haveReadDeviceTimeId = contents[1];
                // The match is crossed: deviceTimeId is compared with the second field and
                // have_read_device_time_id with the first. For example, with the cache
                // "A,B,x#C,D,y", the call ("D", "C") returns "C,D,y".
                if (deviceTimeId.equals(haveReadDeviceTimeId) && have_read_device_time_id.equals(deviceTimeIdCache)) {
                    return id;
                }
            }
        }
        return "";
    }

    /**
     * Replaces the record matched with the same crossed rule as getAlarmDataById, or appends
     * content when nothing matches. content is stored as given, so a later lookup with the same
     * ids finds it only if its first two fields are have_read_device_time_id then deviceTimeId and
     * it contains no "#".
     */
    public void writeAlarmDataById(String deviceTimeId, String have_read_device_time_id, String content) {
        boolean isSameAlarm = false;
        String sharedPreferencesValue = sp.writeAlarmInfoList().get();
        MyLogUtils.i("当前：" + sharedPreferencesValue);
        int indexPosition = -1;
        StringBuilder stringBuilder;
        // A value of five characters or fewer is overwritten outright by content instead of being
        // appended to.
        if (sharedPreferencesValue.length() > 5) {//缓存为空或为初始值时直接写入
            String[] insertIds = sharedPreferencesValue.split("#");
            // The loop does not break, so when several records match, the last one is replaced and
            // any earlier matches stay.
            for (int i = 0; i < insertIds.length; i++) {
                String id = insertIds[i];
                String[] contents = id.split(",");
                String deviceTimeIdCache = contents[0];
                String haveReadDeviceTimeId = contents[1];
                if (deviceTimeId.equals(haveReadDeviceTimeId) && have_read_device_time_id.equals(deviceTimeIdCache)) {
                    indexPosition = i;
                    isSameAlarm = true;

                }
            }
            if (isSameAlarm) {//已有相同的闹铃记录
                stringBuilder = new StringBuilder();
                for (int i = 0; i < insertIds.length; i++) {
                    String id = insertIds[i];
                    if (i != indexPosition) {
                        stringBuilder.append(id);
                    } else {
                        stringBuilder.append(content);
                    }
                    // The separator is added after every entry except the last, so the rebuilt
                    // string keeps the same record count and order as before.
                    if (i != insertIds.length - 1) {
                        stringBuilder.append("#");
                    }

                }
                sp.writeAlarmInfoList().put(stringBuilder.toString());
            } else {
                stringBuilder = new StringBuilder();
                // For example, the cache "A,B,x" with content "C,D,y" becomes "A,B,x#C,D,y".
                stringBuilder.append(sharedPreferencesValue).append("#").append(content);
                sp.writeAlarmInfoList().put(stringBuilder.toString());
                MyLogUtils.i("写入的内容3：" + stringBuilder.toString());

            }
        } else {
            sp.writeAlarmInfoList().put(content);
            MyLogUtils.i("写入的内容2：" + content);
        }
    }

    /**
     * Removes the record that matches under the crossed rule, taking the last one if several
     * match. When nothing matches, or the value is five characters or fewer, the stored value is
     * left unchanged.
     */
    public void deleteAlarmDataById(String deviceTimeId, String have_read_device_time_id) {
        boolean isSameAlarm = false;
        String sharedPreferencesValue = sp.writeAlarmInfoList().get();
        MyLogUtils.i("当前：" + sharedPreferencesValue);
        int indexPosition = -1;
        StringBuilder stringBuilder;
        if (sharedPreferencesValue.length() > 5) {//缓存为空或为初始值时不处理
            String[] insertIds = sharedPreferencesValue.split("#");
            for (int i = 0; i < insertIds.length; i++) {
                String id = insertIds[i];
                String[] contents = id.split(",");
                String deviceTimeIdCache = contents[0];
                String haveReadDeviceTimeId = contents[1];
                if (deviceTimeId.equals(haveReadDeviceTimeId) && have_read_device_time_id.equals(deviceTimeIdCache)) {
                    indexPosition = i;
                    isSameAlarm = true;

                }
            }
            if (isSameAlarm) {//已有相同的闹铃记录
                stringBuilder = new StringBuilder();
                for (int i = 0; i < insertIds.length; i++) {
                    String id = insertIds[i];
                    if (i != indexPosition) {
                        // The separator goes before each kept record after the first, so removing
                        // the first record leaves no leading "#"; for example, removing "A,B,x"
                        // from "A,B,x#C,D,y" stores "C,D,y", and removing the only record stores
                        // "".
                        if (stringBuilder.length() > 0) {
                            stringBuilder.append("#");
                        }
                        stringBuilder.append(id);
                    }

                }
                sp.writeAlarmInfoList().put(stringBuilder.toString());
            }
        }
    }

}
