/*
 * Fetches the user's alarm list from the server, turns each alarm into a BLE command for one of
 * six device slots, and checks the alarms the device reports back against what was sent. HTTP
 * callbacks never touch the view. They post HttpEventMessageSec events through EventBus, and
 * disposeEvent routes each code: 1103 is the fetched list, 1100, 1101 and 1105 trigger a refetch,
 * 1104 sends a switch update, and 1401 compares the two lists. init must run after context and sp
 * are assigned from outside, because it reads context and subscribes to reports from the first
 * connected device. State shared across calls is the alarms array, the two AlarmDetail lists and
 * several static Constants flags.
 */
package com.belririo.ergosportive.second.present;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.belririo.ergosportive.App;
import com.belririo.ergosportive.R;
import com.belririo.ergosportive.manager.CustomDialogManager;
import com.belririo.ergosportive.manager.DialogManager;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.one.utils.HttpUtil;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.one.utils.ShowErrorMessage;
import com.belririo.ergosportive.second.activity.view.IMyAlarmActivityViewSec;
import com.belririo.ergosportive.second.entity.AlarmDetail;
import com.belririo.ergosportive.second.entity.AlarmModelSec;
import com.belririo.ergosportive.second.entity.HttpEventMessageSec;
import com.belririo.ergosportive.second.entity.HttpResultSec;
import com.belririo.ergosportive.second.utils.CommunicationUtilSec;
import com.belririo.ergosportive.second.utils.DataUtilSec;
import com.belririo.ergosportive.second.utils.MyLogUtils;
import com.belririo.ergosportive.second.utils.TimeUtilSec;
import com.belririo.ergosportive.second.utils.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;

public class MyAlarmActivityPresenterSec {
    /**
     * Assigned from outside this class. init, resource lookups and toasts all read it, so it must
     * be set before init is called.
     */
    Context context;
    private IMyAlarmActivityViewSec view;
    /**
     * Also assigned from outside. sub() supplies the user_id sent with every request, and
     * alarmQty() receives the count after each fetch.
     */
    SPUtil_ sp;
    /**
     * Holds the most recent server list. Indexes given to removeAlarm and getAlarmInfomation refer
     * to positions in this array, in the order it was handed to refreshBindAlarms.
     */
    private JsonArray alarms;
    /**
     * Overwritten on every getAllConnectedDevice call. It holds no state between calls.
     */
    private List<BleDevice> list = new ArrayList<BleDevice>();
    private App app;

    /**
     * Stores the view and the App instance, then subscribes to notifications from the first
     * connected device only, if there is one. The App cast assumes the application object is an
     * App.
     */
    public void init(IMyAlarmActivityViewSec view) {
        this.view = view;
        app = (App) context.getApplicationContext();
        if (getAllConnectedDevice().size() > 0) {
            notifyDevice(getAllConnectedDevice().get(0));
        }
        MyLogUtils.e("alarm  2");
    }

    /**
     * The first call with showLoadingView true clears Constants.isShowAlarmLoading. The 1100 and
     * 1105 handlers pass that flag, so their refetches run without a loading view. For example,
     * requestAlarms(true) sets the flag to false, and a later 1105 success calls
     * requestAlarms(false).
     */
    public void requestAlarms(boolean showLoadingView) {
        if (showLoadingView) {
            Constants.isShowAlarmLoading = false;
        }
        // When the stored user id is an empty string, no request is made. The 1103 failure event
        // still reaches disposeEvent, which dismisses the view.
        if (sp.sub().get().equals("")) {
            EventBus.getDefault().post(new HttpEventMessageSec(1103, HttpResultSec.FAILURE, null));
            return;
        }
        if (showLoadingView) {
            MyLogUtils.i("首次加载闹钟----------------");
            view.showLoading(context.getResources().getString(R.string.Loading));
        }
        Map<String, String> params = new HashMap<>();
        DateTime dateTime = DateTime.now();
        // custom_time is the device's local time, formatted as yyyy-MM-dd HH:mm:ss.
        String nowTime = dateTime.toString("yyyy-MM-dd HH:mm:ss");
        params.put("user_id", sp.sub().get());
        params.put("custom_time", nowTime);
        HttpUtil.getInstants().getAlarmsSec(params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                EventBus.getDefault().post(new HttpEventMessageSec(1103, HttpResultSec.FAILURE, null));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // On a 401 the body is never read, so the response is closed here. Code 17 is
                // posted instead of 1103.
                if (401 == response.code()) {
                    DialogManager.getInstance().dismissLoading();
                    response.close();
                    EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                    return;
                }
                // The body can be read only once, so every later check works on this string.
                String str = new String(response.body().bytes());
                // Any exception thrown while checking the token is treated as an unparseable body.
                // The raw text is shown, and no 1103 event is posted.
                try {
                    boolean isTokenFail = HttpUtil.isTokenFail(str);
                    if (isTokenFail) {
                        EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                        return;
                    }
                } catch (Exception e) {
                    ShowErrorMessage.getInstant().showDetailInfoError(context, str);
                    return;
                }
                MyLogUtils.i("获取闹钟成功：" + str);

                // Only a verified response replaces alarms and Constants.ALARMS. A failed one
                // leaves the previous list in place.
                boolean isSuccess = HttpUtil.getInstants().verifyResponse(response.code(), str);
                if (isSuccess) {
                    Gson gson = new Gson();
                    JsonObject asJsonObject = gson.fromJson(str, JsonObject.class);
                    alarms = asJsonObject.get("data").getAsJsonArray();
                    Constants.ALARMS = alarms;
                    EventBus.getDefault().post(new HttpEventMessageSec(1103, HttpResultSec.SUCCESS, alarms));
                } else {
                    EventBus.getDefault().post(new HttpEventMessageSec(1103, HttpResultSec.FAILURE, null));
                    Gson gson = new Gson();
                    JsonObject asJsonObject = gson.fromJson(str, JsonObject.class);
                    if (asJsonObject.has("code")) {
                        ShowErrorMessage.getInstant().showDetailError(context, asJsonObject.get("code").getAsInt());
                    }
                }
            }
        });
    }

    /**
     * Negative indexes are ignored. The id sent to the server is taken from alarms at alarmIndex,
     * so that array must still match the list the user sees.
     */
    public void removeAlarm(int alarmIndex) {
        if (alarmIndex < 0) return;
        //删除闹钟
        JsonObject asJsonObject = alarms.get(alarmIndex).getAsJsonObject();
        // The current view is closed before the loading indicator is shown. The loading indicator
        // is dismissed later, in the 1101 handler.
        view.dismiss();
        view.showLoading(context.getResources().getString(R.string.Loading));
        JsonObject params = new JsonObject();
        params.addProperty("user_id", sp.sub().get());
        params.addProperty("id", asJsonObject.get("id").getAsString());
        HttpUtil.getInstants().deleteAlarmSec(params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                EventBus.getDefault().post(new HttpEventMessageSec(1101, HttpResultSec.FAILURE, null));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (401 == response.code()) {
                    DialogManager.getInstance().dismissLoading();
                    response.close();
                    EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                    return;
                }
                String str = new String(response.body().bytes());
                // Unlike the fetch, this token check is not wrapped in a try, so a non-JSON body
                // throws out of the callback.
                boolean isTokenFail = HttpUtil.isTokenFail(str);
                if (isTokenFail) {
                    EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                    return;
                }
                Gson gson = new Gson();
                JsonObject asJsonObject = gson.fromJson(str, JsonObject.class);
                // message is read before the success check; a body without one reads as empty.
                String resMessage = asJsonObject.has("message") && !asJsonObject.get("message").isJsonNull() ? asJsonObject.get("message").getAsString() : "";
                boolean isSuccess = HttpUtil.getInstants().verifyResponse(response.code(), str);
                if (isSuccess) {
                    // On success the raw body is posted. The 1101 handler only refetches and shows
                    // a toast; it does not read the body.
                    EventBus.getDefault().post(new HttpEventMessageSec(1101, HttpResultSec.SUCCESS, str));
                } else {
                    EventBus.getDefault().post(new HttpEventMessageSec(1101, HttpResultSec.FAILURE, null));
                    // The toast is posted to the UI thread because this network callback may run
                    // off it. It shows the server's message, which is empty when the body has
                    // none.
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.setToastViewDeffer(context, resMessage);
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends the full alarm record along with the new switch value. id and position must be numeric
     * strings, or parsing throws before any request is made. detail_time is left out when it is
     * null or empty. The 1104 handler is the caller in this class.
     */
    public void updateAlarmSwitch(String id, int switch_, int alarmType, String weekTime, String detailTime, String position, String alarmTime) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("id", Long.parseLong(id));
        jsonObject.addProperty("alarm_type", alarmType);
        jsonObject.addProperty("alarm_switch", switch_);
        jsonObject.addProperty("position", Integer.parseInt(position));
        jsonObject.addProperty("alarm_time", alarmTime);
        if (detailTime != null && !detailTime.isEmpty()) {
            jsonObject.addProperty("detail_time", detailTime);
        }
        jsonObject.addProperty("week_time", weekTime);
        HttpUtil.getInstants().updateAlarmSec(jsonObject, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                EventBus.getDefault().post(new HttpEventMessageSec(1105, HttpResultSec.FAILURE, null));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (401 == response.code()) {
                    DialogManager.getInstance().dismissLoading();
                    response.close();
                    EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                    return;
                }
                String str = new String(response.body().bytes());
                boolean isTokenFail = HttpUtil.isTokenFail(str);
                if (isTokenFail) {
                    EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                    return;
                }
                boolean isSuccess = HttpUtil.getInstants().verifyResponse(response.code(), str);
                if (isSuccess) {
                    // The 1105 handler ignores this payload and refetches the list, so the device
                    // is rewritten from the server's copy.
                    UpdateAlarm updateAlarm = new UpdateAlarm(id, switch_);
                    EventBus.getDefault().post(new HttpEventMessageSec(1105, HttpResultSec.SUCCESS, updateAlarm));
                } else {
                    EventBus.getDefault().post(new HttpEventMessageSec(1105, HttpResultSec.FAILURE, null));
                    Gson gson = new Gson();
                    JsonObject asJsonObject = gson.fromJson(str, JsonObject.class);
                    // Error code 102 is posted as a failure but is not shown as a detail error.
                    if (asJsonObject.has("code") && asJsonObject.get("code").getAsInt() != 102) {
                        ShowErrorMessage.getInstant().showDetailError(context, asJsonObject.get("code").getAsInt());
                    }
                }
            }
        });
    }

    /**
     * Pairs an alarm id with the switch value that was sent. It is the success payload of event
     * 1105.
     */
    class UpdateAlarm {
        private String alarmId;
        private int alarmSwitch;

        private UpdateAlarm(String alarmId, int alarmSwitch) {
            this.alarmId = alarmId;
            this.alarmSwitch = alarmSwitch;
        }
    }

    /**
     * Maps the alarm at position to an AlarmModelSec. alarmTime, id, alarmSwitch and position must
     * be present. weekTime, alarmType, lightStatus, lightDuration and timePeriod fall back to "",
     * 0, 0, 15 and 0 when they are absent or JSON null. detailTime and alarmName are defaulted
     * only when the key is absent.
     */
    public AlarmModelSec getAlarmInfomation(int position){
        JsonObject jsonElement = alarms.get(position).getAsJsonObject();
        String alarmTime = jsonElement.get("alarmTime").getAsString();
        String id = jsonElement.get("id").getAsString();
        MyLogUtils.i("====alarm : " + jsonElement);
        String weekTime = "";
        if (jsonElement.get("weekTime") != null && jsonElement.get("weekTime") != JsonNull.INSTANCE) {
            weekTime = jsonElement.get("weekTime").getAsString();
        }

        // The boolean is converted to the 1/0 form that updateAlarmSwitch sends as alarm_switch.
        int alarmSwitch = jsonElement.get("alarmSwitch").getAsBoolean() ? 1 : 0;
        String pos = jsonElement.get("position").getAsString();
        String detailTime = jsonElement.get("detailTime") != null ? jsonElement.get("detailTime").getAsString() : "";
        int alarmType = 0;
        if (jsonElement.get("alarmType") != null && jsonElement.get("alarmType") != JsonNull.INSTANCE) {
            alarmType = jsonElement.get("alarmType").getAsInt();
        }
        String alarmName = "";
        if (jsonElement.get("alarmName") != null) {
            alarmName = jsonElement.get("alarmName").getAsString();
        }

        AlarmModelSec alarmModelSec = new AlarmModelSec();
        alarmModelSec.setAlarmTime(alarmTime);
        alarmModelSec.setDetailTime(detailTime);
        alarmModelSec.setWeekTime(weekTime);
        alarmModelSec.setId(id);
        alarmModelSec.setAlarmSwitch(alarmSwitch);
        alarmModelSec.setPosition(pos);
        alarmModelSec.setAlarmType(alarmType);
        alarmModelSec.setAlarmName(alarmName);

        int lightStatus = 0;
        int lightDuration = 15;
        int timeOut = 0;
        if (jsonElement.get("lightStatus") != null && jsonElement.get("lightStatus") != JsonNull.INSTANCE) {
            lightStatus = jsonElement.get("lightStatus").getAsInt();
        }
        if (jsonElement.get("lightDuration") != null && jsonElement.get("lightDuration") != JsonNull.INSTANCE) {
            lightDuration = jsonElement.get("lightDuration").getAsInt();
        }
        if (jsonElement.get("timePeriod") != null && jsonElement.get("timePeriod") != JsonNull.INSTANCE) {
            // timePeriod is read into timeOut and stored with setTimePeriod.
            timeOut = jsonElement.get("timePeriod").getAsInt();
        }
        alarmModelSec.setLightStatus(lightStatus);
        alarmModelSec.setLightDuration(lightDuration);
        alarmModelSec.setTimePeriod(timeOut);

        return alarmModelSec;
    }

    /**
     * The device list is filled by notification reports and the backend list by the 1103 handler.
     * Event 1401 compares them once six device reports have arrived.
     */
    private List<AlarmDetail> alarmDetailListDevice=new ArrayList<>();
    private List<AlarmDetail> alarmDetailListBackend=new ArrayList<>();
    /**
     * Counts consecutive list mismatches. The 1401 handler uses it to decide when to show the
     * failure toast.
     */
    private int firstIn=0;
    /**
     * Must run on a thread with a Looper, because each new Handler() binds to the calling thread.
     * For a list below six alarms, the 1103 path sleeps 200 ms once per slot for six slots, and
     * with n alarms of six or more it sleeps n times. Either way the calling thread is blocked for
     * at least 1.2 s.
     */
    public void disposeEvent(HttpEventMessageSec event) {
        if (event.getCode() == 1103) {
            if (event.getResult() == HttpResultSec.SUCCESS) {

                // The view is closed 1.5 s later, which lets the device writes below start first.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        view.dismiss();
                    }
                }, 1500);
                // Both lists are cleared so that the next six device reports are compared with
                // this fetch only.
                alarmDetailListBackend.clear();
                alarmDetailListDevice.clear();
                // DO_NOT_UPDATE_ALARM stays "-1" until the 1401 handler sets it to "0", two
                // seconds after a comparison.
                Constants.DO_NOT_UPDATE_ALARM = "-1";
                alarms = (JsonArray) event.getMessage();
                // The alarm count is stored as a string.
                sp.alarmQty().put(String.valueOf(alarms.size()));
                view.refreshBindAlarms(alarms);
                MyLogUtils.i("闹钟数量是:" + alarms.size());
                MyLogUtils.writeTxtToFile("闹钟数量是:" + alarms.size());
                int alarmSwitch;
                for (int i = 0; i < alarms.size(); i++) {

                    boolean isAlarm = alarms.get(i).getAsJsonObject().get("alarmSwitch").getAsBoolean();
                    if (isAlarm) {
                        alarmSwitch = 1;
                        MyLogUtils.i("闹钟开，索引是:" + i + "，内容是:" + alarms.get(i));
                    } else {
                        alarmSwitch = 0;
                    }
                    // In this loop alarmType must be present; getAsInt on a missing key throws.
                    int aTypeAlarm = alarms.get(i).getAsJsonObject().get("alarmType").getAsInt();
                    // For type 1 alarms, the seconds are forced to 00. A value like yyyy-MM-dd
                    // HH:mm (16 characters) gains ":00", and yyyy-MM-dd HH:mm:ss keeps its first
                    // 17 characters plus "00". Any length other than 16 must be at least 17.
                    if(aTypeAlarm == 1){
                        String detailTime = "";
                        if (alarms.get(i).getAsJsonObject().get("detailTime") != null) {
                            detailTime = alarms.get(i).getAsJsonObject().get("detailTime").getAsString();
                            if(detailTime.length() == 16){
                                detailTime = detailTime.substring(0,16)+":00";
                            }else{
                                detailTime = detailTime.substring(0,17)+"00";
                            }
                        }
                        // When TimeUtilSec.compare(now, detailTime) holds, only the copy sent to
                        // the device and the expected entry are switched off. The server record is
                        // left unchanged.
                        if (TimeUtilSec.compare(TimeUtilSec.dateToString(new Date()),detailTime)) {
                            alarmSwitch = 0;
                            MyLogUtils.i("闹铃重设关闭，闹钟开，索引是:" + i);
                        }
                    }
                    // alarmTime must contain a ":". Hour and minute are sent as the raw substrings
                    // before and after it.
                    String alarmHour = alarms.get(i).getAsJsonObject().get("alarmTime").getAsString().split(":")[0];
                    String alarmMinute = alarms.get(i).getAsJsonObject().get("alarmTime").getAsString().split(":")[1];
                    String alarmPosition = alarms.get(i).getAsJsonObject().get("position").getAsString();
                    int lightStatus = 0;
                    if (alarms.get(i).getAsJsonObject().get("lightStatus") != null && alarms.get(i).getAsJsonObject().get("lightStatus") != JsonNull.INSTANCE) {
                        lightStatus = alarms.get(i).getAsJsonObject().get("lightStatus").getAsInt();
                    }
                    String weekTime = "";
                    if (alarms.get(i).getAsJsonObject().get("weekTime") != null && alarms.get(i).getAsJsonObject().get("weekTime") != JsonNull.INSTANCE) {
                        weekTime = alarms.get(i).getAsJsonObject().get("weekTime").getAsString();
                    }
                    AlarmDetail alarmDetail=new AlarmDetail();
                    alarmDetail.setLightStatus(lightStatus);
                    alarmDetail.setTime(alarmHour+":"+alarmMinute);
                    // These labels must match those notifyDevice builds from byte 6. Position "0"
                    // maps to "Zero G", and any other value maps to "Massage".
                    if(alarmPosition.equals("0")){
                        alarmDetail.setPosition("Zero G");
                    }else{
                        alarmDetail.setPosition("Massage");
                    }
                    if(alarmSwitch==0){
                        alarmDetail.setState("close");
                    }else{
                        alarmDetail.setState("open");
                    }
                    // An empty weekTime is labelled "Alarm", as a device week byte of 00 is.
                    // Otherwise the first character of buildWeekTime's result is dropped, and the
                    // rest must be at least seven characters for buildWeek.
                    if(weekTime.equals("")){
                        alarmDetail.setWeek("Alarm");
                    }else{
                        alarmDetail.setWeek(buildWeek(CommunicationUtilSec.buildWeekTime(weekTime.split(",")).substring(1)));
                    }
                    // The expected entry is added whether or not a device is connected.
                    alarmDetailListBackend.add(alarmDetail);
                    // Each slot write waits 200 ms before the next one.
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    // Slots are numbered from 1, so alarm index i goes to slot i + 1. Nothing is
                    // written while no device is connected.
                    if (getAllConnectedDevice().size() > 0) {
                        MyLogUtils.i("写入闹钟本地数据:" + i);
                        // The encoder is chosen by hardware flags. The 218 variant also takes
                        // lightDuration (default 15) and a flag that is true only for position
                        // "4".
                        if (app.isNewDeviceHardware()) {
                            if (app.isNewDeviceHardware218()){
                                boolean isLightStatusCheckStatus = alarmPosition.equals("4") ? true : false;
                                int lightDuration = 15;
                                if (alarms.get(i).getAsJsonObject().get("lightDuration") != null
                                        && alarms.get(i).getAsJsonObject().get("lightDuration") != JsonNull.INSTANCE) {
                                    lightDuration = alarms.get(i).getAsJsonObject().get("lightDuration").getAsInt();
                                }
                                writeDataToDevice(getAllConnectedDevice().get(0), DataUtilSec.buildAlarmDataNew218(i + 1, alarmHour, alarmMinute, alarmPosition, weekTime, alarmSwitch, lightStatus, lightDuration, isLightStatusCheckStatus));
                            }else{
                                writeDataToDevice(getAllConnectedDevice().get(0), DataUtilSec.buildAlarmDataNew(i + 1, alarmHour, alarmMinute, alarmPosition, weekTime, alarmSwitch, lightStatus));
                            }
                        } else {
                            writeDataToDevice(getAllConnectedDevice().get(0), DataUtilSec.buildAlarmData(i + 1, alarmHour, alarmMinute, alarmPosition, weekTime, alarmSwitch));
                        }
                    }


                    // After the last alarm, the remaining slots up to six are filled. With 4
                    // alarms, i1 runs 4 and 5, so slots 5 and 6 are written. With six or more
                    // alarms, no slot is padded and Constants.sexAlarmDate is not used.
                    if (i + 1 == alarms.size() && alarms.size() < 6) {  //不足六个闹钟写空数据
                        for (int i1 = alarms.size(); i1 < 6; i1++) {
                            try {
                                Thread.sleep(200);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            // When slots are padded, slot six is reserved for
                            // Constants.sexAlarmDate.
                            if (i1 == 5) {

                                // With no Constants.sexAlarmDate set, slot six is cleared like the
                                // other padded slots.
                                if (Constants.sexAlarmDate == null) { //是否设置了性生活闹钟
                                    if (getAllConnectedDevice().size() > 0) {
                                        MyLogUtils.i("kong !!! 写入闹钟本地数据000:" + i1);
                                        AlarmDetail alarmDetail1=new AlarmDetail();
                                        alarmDetail1.setTime("");
                                        alarmDetail1.setPosition("");
                                        alarmDetail1.setState("");
                                        alarmDetail1.setWeek("");
                                        alarmDetailListBackend.add(alarmDetail1);
                                        if (app.isNewDeviceHardware()) {
                                            writeDataToDevice(getAllConnectedDevice().get(0), DataUtilSec.buildeZeroDataNew(i1 + 1));
                                        } else {
                                            writeDataToDevice(getAllConnectedDevice().get(0), DataUtilSec.buildeZeroData(i1 + 1));
                                        }
                                    }
                                } else {
                                    Date date = new Date();
                                    // A future Constants.sexAlarmDate is written to slot 6 as
                                    // open, with position "2" and an empty week. Its expected
                                    // entry is added even when no device is connected.
                                    if (Constants.sexAlarmDate.compareTo(date) > 0) { //Constants.sexAlarmDate 在当前时间之后
                                        System.out.println("Constants.sexAlarmDate 在当前时间的后面  6");
                                        AlarmDetail alarmDetail1=new AlarmDetail();
                                        // Locale.US keeps the digits ASCII, so the expected time
                                        // compares with the device-side "HH:mm" string.
                                        alarmDetail1.setTime(String.format(Locale.US, "%02d:%02d", Constants.sexAlarmDate.getHours(), Constants.sexAlarmDate.getMinutes()));
                                        alarmDetail1.setPosition("Massage");
                                        alarmDetail1.setState("open");
                                        alarmDetail1.setWeek("Alarm");
                                        alarmDetailListBackend.add(alarmDetail1);
                                        if (getAllConnectedDevice().size() > 0) {
                                            if (app.isNewDeviceHardware()) {
                                                // Hour and minute are passed unpadded, so 7:05 is
                                                // sent as "7" and "5".
                                                writeDataToDevice(getAllConnectedDevice().get(0), DataUtilSec.buildAlarmDataNew(6, Constants.sexAlarmDate.getHours() + "", Constants.sexAlarmDate.getMinutes() + "", "2", "", 1, 0));
                                            } else {
                                                writeDataToDevice(getAllConnectedDevice().get(0), DataUtilSec.buildAlarmData(6, Constants.sexAlarmDate.getHours() + "", Constants.sexAlarmDate.getMinutes() + "", "2", "", 1));
                                            }
                                        }
                                    } else {
                                        if (getAllConnectedDevice().size() > 0) {
                                            MyLogUtils.i("6 kong   写入闹钟本地数据00000:" + i1);
                                            AlarmDetail alarmDetail1=new AlarmDetail();
                                            alarmDetail1.setTime("");
                                            alarmDetail1.setPosition("");
                                            alarmDetail1.setState("");
                                            alarmDetail1.setWeek("");
                                            alarmDetailListBackend.add(alarmDetail1);
                                            if (app.isNewDeviceHardware()) {
                                                writeDataToDevice(getAllConnectedDevice().get(0), DataUtilSec.buildeZeroDataNew(i1 + 1));
                                            } else {
                                                writeDataToDevice(getAllConnectedDevice().get(0), DataUtilSec.buildeZeroData(i1 + 1));
                                            }
                                        }
                                    }
                                }
                            } else {
                                if (getAllConnectedDevice().size() > 0) {
                                    MyLogUtils.i("写入闹钟本地数据22222:" + i1);
                                    AlarmDetail alarmDetail1=new AlarmDetail();
                                    alarmDetail1.setTime("");
                                    alarmDetail1.setPosition("");
                                    alarmDetail1.setState("");
                                    alarmDetail1.setWeek("");
                                    alarmDetailListBackend.add(alarmDetail1);
                                    if (app.isNewDeviceHardware()) {
                                        writeDataToDevice(getAllConnectedDevice().get(0), DataUtilSec.buildeZeroDataNew(i1 + 1));
                                    } else {
                                        writeDataToDevice(getAllConnectedDevice().get(0), DataUtilSec.buildeZeroData(i1 + 1));
                                    }
                                }
                            }
                        }
                    }
                }

                //该用户连个闹钟也没有，给下位机发送一个全零的指令
                if (alarms.size() == 0) {
                    MyLogUtils.i("写入六个全零");
                    MyLogUtils.writeTxtToFile("闹钟数量为空，写入六个全零");
                    // With no alarms, all six slots are written. Slot i + 1 follows the same rules
                    // as padded slots, including the special case for slot six.
                    for (int i = 0; i < 6; i++) {
                        try {
                            Thread.sleep(200);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        if (i == 5) {
                            if (Constants.sexAlarmDate == null) { //是否设置了性生活闹钟
                                if (getAllConnectedDevice().size() > 0) {
                                    AlarmDetail alarmDetail1=new AlarmDetail();
                                    alarmDetail1.setTime("");
                                    alarmDetail1.setPosition("");
                                    alarmDetail1.setState("");
                                    alarmDetail1.setWeek("");
                                    alarmDetailListBackend.add(alarmDetail1);
                                    if (app.isNewDeviceHardware()) {
                                        writeDataToDevice(getAllConnectedDevice().get(0), DataUtilSec.buildeZeroDataNew(i + 1));
                                    } else {
                                        writeDataToDevice(getAllConnectedDevice().get(0), DataUtilSec.buildeZeroData(i + 1));
                                    }
                                }
                            } else {
                                Date date = new Date();
                                if (Constants.sexAlarmDate.compareTo(date) > 0) { //Constants.sexAlarmDate 在当前时间之后
                                    System.out.println("Constants.sexAlarmDate 在当前时间的后面");
                                    AlarmDetail alarmDetail1=new AlarmDetail();
                                    alarmDetail1.setTime(String.format(Locale.US, "%02d:%02d", Constants.sexAlarmDate.getHours(), Constants.sexAlarmDate.getMinutes()));
                                    alarmDetail1.setPosition("Massage");
                                    alarmDetail1.setState("open");
                                    alarmDetail1.setWeek("Alarm");
                                    alarmDetailListBackend.add(alarmDetail1);
                                    if (getAllConnectedDevice().size() > 0) {
                                        if (app.isNewDeviceHardware()) {
                                            writeDataToDevice(getAllConnectedDevice().get(0), DataUtilSec.buildAlarmDataNew(6, Constants.sexAlarmDate.getHours() + "", Constants.sexAlarmDate.getMinutes() + "", "2", "", 1, 0));
                                        } else {
                                            writeDataToDevice(getAllConnectedDevice().get(0), DataUtilSec.buildAlarmData(6, Constants.sexAlarmDate.getHours() + "", Constants.sexAlarmDate.getMinutes() + "", "2", "", 1));
                                        }
                                    }
                                } else {
                                    if (getAllConnectedDevice().size() > 0) {
                                        AlarmDetail alarmDetail1=new AlarmDetail();
                                        alarmDetail1.setTime("");
                                        alarmDetail1.setPosition("");
                                        alarmDetail1.setState("");
                                        alarmDetail1.setWeek("");
                                        alarmDetailListBackend.add(alarmDetail1);
                                        if (app.isNewDeviceHardware()) {
                                            writeDataToDevice(getAllConnectedDevice().get(0), DataUtilSec.buildeZeroDataNew(i + 1));
                                        } else {
                                            writeDataToDevice(getAllConnectedDevice().get(0), DataUtilSec.buildeZeroData(i + 1));
                                        }
                                    }
                                }
                            }
                        } else {
                            if (getAllConnectedDevice().size() > 0) {
                                AlarmDetail alarmDetail1=new AlarmDetail();
                                alarmDetail1.setTime("");
                                alarmDetail1.setPosition("");
                                alarmDetail1.setState("");
                                alarmDetail1.setWeek("");
                                alarmDetailListBackend.add(alarmDetail1);
                                if (app.isNewDeviceHardware()) {
                                    writeDataToDevice(getAllConnectedDevice().get(0), DataUtilSec.buildeZeroDataNew(i + 1));
                                } else {
                                    writeDataToDevice(getAllConnectedDevice().get(0), DataUtilSec.buildeZeroData(i + 1));
                                }
                            }
                        }
                    }
                    // showNoData is called only for an empty list. Any other list calls
                    // hideNoDate.
                    view.showNoData();
                } else {
                    view.hideNoDate();
                }

                // Slots written while no device is connected add no backend entry. This tops the expected
                // list up to six so that it has the same length as the six device reports.
                if(alarmDetailListBackend.size()<6){
                    // For example, with no device connected and 3 alarms, the loop above adds 3
                    // entries, so num is 3.
                    int num=6-alarmDetailListBackend.size();
                    for(int i=0;i<num;i++){
                        AlarmDetail alarmDetail1=new AlarmDetail();
                        alarmDetail1.setTime("");
                        alarmDetail1.setPosition("");
                        alarmDetail1.setState("");
                        alarmDetail1.setWeek("");
                        alarmDetailListBackend.add(alarmDetail1);
                    }
                }


                // Without a device no reports will come back, so the view is closed at once. With
                // a device connected, the 1401 handler dismisses the loading indicator after the
                // comparison.
                if (getAllConnectedDevice().size() == 0) {
                    view.dismiss();
                }
            } else {
                view.dismiss();
            }
        } else if (event.getCode() == 1100) {
            // On success, the create-alarm dialog flag is set and the list is refetched, showing
            // loading only if Constants.isShowAlarmLoading is still true. On failure, the
            // addAlarmFailed string is shown.
            if (event.getResult() == HttpResultSec.SUCCESS) {
                Constants.DO_NOT_UPDATE_ALARM = "-1";
                view.dismiss();
                view.hideNoDate();
                MyLogUtils.i("hideNoDate");
                Constants.isShowCreateAlarmSuccessDialog = true;
                requestAlarms(Constants.isShowAlarmLoading);
            } else {
                view.dismiss();
                DialogManager.getInstance().showFailureToast(context, context.getString(R.string.addAlarmFailed));
            }
        } else if (event.getCode() == 1101) {
            // After a delete, the list is refetched without a loading view. The AlarmDeleted toast
            // appears 1 s later.
            if (event.getResult().equals(HttpResultSec.SUCCESS)) {
                Constants.DO_NOT_UPDATE_ALARM = "-1";
                view.dismiss();
                requestAlarms(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CustomDialogManager.getInstance().createToastView(context).showToastView(context.getResources().getString(R.string.AlarmDeleted), "feedback");
                    }
                }, 1000);
            } else {
                view.dismiss();
                ToastUtil.setToastView(context, context.getResources().getString(R.string.failure), "error", ToastUtil.LENGTH_SHORT, Gravity.CENTER, 0, 0);
            }
        } else if (event.getCode() == 1104) {
            // The payload is the AlarmModelSec to send. For a type 1 alarm whose detailTime has
            // passed, the date is replaced by the first 11 characters of the current date string.
            // The result goes through dayPlus only if it is still past. For example, if the stored
            // time is 07:00 and it is now 09:00, today at 07:00 is still past and goes through
            // dayPlus. At 06:00 it stays today at 07:00.
            if (event.getResult().equals(HttpResultSec.SUCCESS)) {
                AlarmModelSec alarmModelSec = (AlarmModelSec) event.getMessage();
                String detailTime = alarmModelSec.getDetailTime();
                int alarmType = alarmModelSec.getAlarmType();
                if (detailTime != null && !detailTime.isEmpty()) {
                    if (alarmType == 1) {
                        if (TimeUtilSec.compare(TimeUtilSec.dateToString(new Date()),detailTime)) {   //当前时间大于闹钟时间  闹钟时间需要加一天
                            detailTime = TimeUtilSec.dateToString(new Date()).substring(0,11) + detailTime.substring(11,16) + ":00";
                            if (TimeUtilSec.compare(TimeUtilSec.dateToString(new Date()),detailTime)) {
                                detailTime = TimeUtilSec.dayPlus(detailTime);
                            }
                        }
                    }
                }
                updateAlarmSwitch(alarmModelSec.getId(),alarmModelSec.getAlarmSwitch() ,alarmModelSec.getAlarmType(),alarmModelSec.getWeekTime(),detailTime,alarmModelSec.getPosition(),alarmModelSec.getAlarmTime());
            }

        } else if (event.getCode() == 1105) {
            // Both results refetch the list so that the device is rewritten from the server's
            // copy. Only a failure also shows a toast.
            if (event.getResult().equals(HttpResultSec.SUCCESS)) {
                requestAlarms(Constants.isShowAlarmLoading);
            } else {
                ToastUtil.setToastView(context, context.getResources().getString(R.string.failure), "error", ToastUtil.LENGTH_SHORT, Gravity.CENTER, 0, 0);
                requestAlarms(Constants.isShowAlarmLoading);
            }
        }  else if (event.getCode() == 1401) {
            // Compares the string forms of both lists, ignoring case. This depends on
            // AlarmDetail.toString. The device list is cleared only in the 1103 handler, so this
            // event fires once per fetch, when the sixth report arrives.
            if (alarmDetailListDevice.toString().equalsIgnoreCase(alarmDetailListBackend.toString())) {
                MyLogUtils.e("[[[[[[[[[[[[[[[[[[[[[[[[[[[[[[[[[成功");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Constants.DO_NOT_UPDATE_ALARM = "0";
                    }
                }, 2000);

                Constants.firstUpdateAlarm = 0;
                DialogManager.getInstance().dismissLoading();
                // A match resets the mismatch counter, so the failure count restarts.
                firstIn=0;
            } else {
                MyLogUtils.e("]]]]]]]]]]]]]]]]]]]]]]]]]]]]]]]]]失败");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Constants.DO_NOT_UPDATE_ALARM = "0";
                    }
                }, 2000);

                // Each mismatch is counted 1 s later. The count goes from 0 to 1, then 1 to 2, and
                // the next mismatch shows the failure toast and resets it to 0. The toast
                // therefore appears on the third mismatch in a row.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(firstIn<=1){
                            firstIn++;
                        }else{
                            DialogManager.getInstance().showFailureToast(context,"The alarm setting failed");
                            firstIn=0;
                        }
                    }
                }, 1000);
            }
        }

    }


    /**
     * Subscribes to the device's notify characteristic. Each packet is dispatched on its first
     * byte. Alarm reports fill alarmDetailListDevice, one kind of packet is answered with a time
     * write, and another feeds the progress events 10031 and 10033.
     */
    private void notifyDevice(BleDevice bleDevice) {
        //开启通知
        BleManager.getInstance().notify(
                bleDevice,
                "6E400001-B5A3-F393-E0A9-E50E24DCCA9E",
                "6E400003-B5A3-F393-E0A9-E50E24DCCA9E",
                new BleNotifyCallback() {
                    @Override
                    public void onNotifySuccess() {

                    }

                    @Override
                    public void onNotifyFailure(BleException exception) {
                        MyLogUtils.e("通知失败");
                    }

                    @Override
                    public void onCharacteristicChanged(byte[] data) {

                        // The first byte is compared as a signed decimal string. -125 marks one
                        // slot report, which needs at least nine bytes.
                        String byte1 = Byte.toString(data[0]);
                        if (byte1.equals("-125")) {//同步闹钟
                            AlarmDetail alarmDetail=new AlarmDetail();

                            // Hour and minute are padded to two digits so that they match the
                            // backend entries' "HH:mm" form.
                            String hour = String.valueOf(CommunicationUtilSec.HexStringToInt(CommunicationUtilSec.toHexString1(data[3])));
                            String minute = String.valueOf(CommunicationUtilSec.HexStringToInt(CommunicationUtilSec.toHexString1(data[4])));

                            if (hour.length() == 1) {
                                hour = "0" + hour;
                            }
                            if (minute.length() == 1) {
                                minute = "0" + minute;
                            }
                            String alarmPosition = "";
                            // Byte 6 sets the position label: "10" means "Zero G" and any other
                            // value means "Massage". Byte 8 must be "01" for the state to be
                            // "open".
                            if (!CommunicationUtilSec.toHexString1(data[6]).equals("10")) {
                                alarmPosition = "Massage";
                            } else {
                                alarmPosition = "Zero G";
                            }
                            String alarmSwitch = "";
                            if (!CommunicationUtilSec.toHexString1(data[8]).equals("01")) {
                                alarmSwitch = "close";
                            } else {
                                alarmSwitch = "open";
                            }
                            String weekBinary = "";
                            String week = "";
                            // When byte 6 is "00", the slot is reported as empty. All fields are
                            // blank, exactly like the padding entries on the backend side.
                            if(CommunicationUtilSec.toHexString1(data[6]).equals("00")){
                                alarmDetail.setTime("");
                                alarmDetail.setPosition("");
                                alarmDetail.setState("");
                                alarmDetail.setWeek("");
                            }else{
                                // A week byte of 00 gives "Alarm". Otherwise the byte is turned
                                // into binary and left-padded to seven characters. For example, if
                                // hex2Bin returns "1", padding gives "0000001" and buildWeek
                                // yields "Sun".
                                String weekHex = CommunicationUtilSec.toHexString1(data[7]);
                                week = "";
                                if(!weekHex.equals("00")){
                                    weekBinary = CommunicationUtilSec.hex2Bin(weekHex);
                                    while(weekBinary.length()<7){
                                        weekBinary = "0"+weekBinary;
                                    }
                                    week=buildWeek(weekBinary);
                                }else{
                                    week="Alarm";
                                }
                                alarmDetail.setTime(hour+":"+minute);
                                alarmDetail.setPosition(alarmPosition);
                                alarmDetail.setState(alarmSwitch);
                                alarmDetail.setWeek(week);
                            }
                            alarmDetailListDevice.add(alarmDetail);
                            // The event is posted only when the count is exactly six. Later
                            // reports grow the list past six without posting again.
                            if(alarmDetailListDevice.size()==6){
                                EventBus.getDefault().post(new HttpEventMessageSec(1401, HttpResultSec.SUCCESS, null));
                            }

                        }

                        // A first byte of -120 is answered with DataUtilSec.buildTimeData().
                        if (Byte.toString(data[0]).equals("-120")) {
                            writeDataToDevice(bleDevice, DataUtilSec.buildTimeData());
                        } else if (Byte.toString(data[0]).equals("-119")) {
                            String data1 = toHexString1(data[2]);
                            String data2 = toHexString1(data[3]);
                            Float aFloat = Float.valueOf(CommunicationUtilSec.HexStringToInt(data2 + data1) + "");
                            Float aFloat1 = aFloat / Constants.packageNum * 90f;
                            EventBus.getDefault().post(new HttpEventMessageSec(10031, HttpResultSec.SUCCESS, aFloat1));
                            if (aFloat1 > 86 && Constants.isSync) {

                                EventBus.getDefault().post(new HttpEventMessageSec(10033, HttpResultSec.SUCCESS, null));

                            }
                            // The whole packet is also stored as lowercase hex in
                            // Constants.datalist.
                            String totalData = "";
                            for (int i = 0; i < data.length; i++) {
                                totalData = totalData + toHexString1(data[i]);
                            }
                            Constants.datalist.add(totalData);

                        }
                    }

                });
    }

    /**
     * Masking with 0xFF stops sign extension, so (byte) -1 gives "ff" and 5 gives "05". The result
     * is always two lowercase characters.
     */
    public static String toHexString1(byte b) {
        String s = Integer.toHexString(b & 0xFF);
        return s.length() == 1 ? "0" + s : s;
    }


    /**
     * 向设备写入数据，失败时重写一次
     */
    public void writeDataToDevice(BleDevice bleDevice, byte[] data) {
        // Writes to the same service as notifyDevice. On failure, writeFailureDataToDevice makes a
        // second attempt, whose own failure is only logged, so each packet is tried at most twice.
        BleManager.getInstance().write(
                bleDevice,
                "6E400001-B5A3-F393-E0A9-E50E24DCCA9E",
                "6E400002-B5A3-F393-E0A9-E50E24DCCA9E",
                data,
                new BleWriteCallback() {
                    @Override
                    public void onWriteSuccess(final int current, final int total, final byte[] justWrite) {
                        MyLogUtils.i("写数据成功");
                        MyLogUtils.i_write(justWrite);
                    }

                    @Override
                    public void onWriteFailure(BleException exception) {
                        MyLogUtils.e("写入失败");
                        writeFailureDataToDevice(bleDevice, data);
                    }
                });
    }


    /**
     * This is the retry attempt. Its failure only logs and does not retry again.
     */
    public void writeFailureDataToDevice(BleDevice bleDevice, byte[] data) {
        BleManager.getInstance().write(
                bleDevice,
                "6E400001-B5A3-F393-E0A9-E50E24DCCA9E",
                "6E400002-B5A3-F393-E0A9-E50E24DCCA9E",
                data,
                new BleWriteCallback() {
                    @Override
                    public void onWriteSuccess(final int current, final int total, final byte[] justWrite) {
                        MyLogUtils.i("再次写数据成功");
                        MyLogUtils.i_write(justWrite);
                    }

                    @Override
                    public void onWriteFailure(BleException exception) {
                        MyLogUtils.e("再次写入失败");
                    }
                });
    }

    /**
     * Reads a bit string of at least seven characters. Positions 5, 4, 3, 2, 1, 0 and 6 mean Mon,
     * Tue, Wed, Thur, Fri, Sat and Sun, and days are listed in that order. For example, "0100010"
     * gives "Mon, Fri". The trailing ", " is cut off, so a string with no '1' leaves the buffer
     * empty and substring throws.
     */
    private String buildWeek(String hex) {
        StringBuffer sb = new StringBuffer();
        if (hex.charAt(5) == '1') {
            sb.append("Mon, ");
        }
        if (hex.charAt(4) == '1') {
            sb.append("Tue, ");
        }
        if (hex.charAt(3) == '1') {
            sb.append("Wed, ");
        }
        if (hex.charAt(2) == '1') {
            sb.append("Thur, ");
        }
        if (hex.charAt(1) == '1') {
            sb.append("Fri, ");
        }
        if (hex.charAt(0) == '1') {
            sb.append("Sat, ");
        }
        if (hex.charAt(6) == '1') {
            sb.append("Sun, ");
        }
        String str = sb.toString();
        str = str.substring(0, str.length() - 2);
        return str;
    }

    /**
     * Queries BleManager afresh on every call, so repeated calls within one pass can see the
     * connection change.
     */
    private List<BleDevice> getAllConnectedDevice() {
        list = BleManager.getInstance().getAllConnectedDevice();
        return list;
    }

}
