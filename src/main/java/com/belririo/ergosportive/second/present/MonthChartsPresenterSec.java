/*
 * Builds a month of sleep chart data from a per-day summary. The summary comes either from a Realm
 * record cached under the key deviceId_userID_month_startTime or from the server through HttpUtil,
 * and a successful server reply is cached under that key. disposeSleepQualityDay turns each
 * comma-separated metric string into MPAndroidChart entries plus MM/dd axis labels and posts the
 * whole set over EventBus. getRealmMonthSleepData returns false when nothing is cached, and
 * requestMonthSleepData can then fetch the data. Results reach the view only through EventBus
 * posts, never as return values.
 */
package com.belririo.ergosportive.second.present;

import android.content.Context;

import com.github.mikephil.charting.data.Entry;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.belririo.ergosportive.manager.DialogManager;
import com.belririo.ergosportive.one.utils.HttpUtil;
import com.belririo.ergosportive.second.activity.view.IMonthChartsViewSec;
import com.belririo.ergosportive.second.entity.HttpEventMessageSec;
import com.belririo.ergosportive.second.entity.HttpResultSec;
import com.belririo.ergosportive.second.entity.SleepDataSec;
import com.belririo.ergosportive.second.entity.SleepDurationDataSec;
import com.belririo.ergosportive.second.entity.UserInfoSec;
import com.belririo.ergosportive.second.utils.MyLogUtils;

import io.realm.Realm;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class MonthChartsPresenterSec {


    private Context context;
    private IMonthChartsViewSec iMonthChartsViewSec;
    private JsonArray tracks = null;
    private ArrayList<SleepDataSec> arrayList = new ArrayList<>();


    /**
     * Only stores the context and view; no loading happens until one of the load methods is
     * called.
     */
    public MonthChartsPresenterSec(Context context, IMonthChartsViewSec iMonthChartsViewSec) {
        this.context = context;
        this.iMonthChartsViewSec = iMonthChartsViewSec;

    }



    /**
     * Looks up the cached record by its composite key; for deviceId "A", userID "5" and startTime
     * S the key is "A_5_month_S". On a hit the chart series are posted before it returns true.
     * False means nothing was cached and nothing was posted.
     */
    public boolean getRealmMonthSleepData(String startTime,String endTime,String deviceId,String userID){
        Realm realm = Realm.getDefaultInstance();
        SleepDurationDataSec sleepDurationDataSec = realm.where(SleepDurationDataSec.class).equalTo("user_account_time", deviceId + "_"+userID+"_month_" + startTime).findFirst();
        if (sleepDurationDataSec != null){
            // The record is a managed Realm object, so it must be read before realm.close(); once
            // the Realm is closed its getters can no longer be used.
            disposeSleepQualityDay(sleepDurationDataSec, endTime);
            realm.close();
            return true;
        }else {
            realm.close();
            return false;
        }
    }


    /**
     * Works asynchronously: the reply arrives on the OkHttp callback thread, so results are
     * delivered through EventBus events rather than returned.
     */
    public void requestMonthSleepData(final String startTime, final String endTime, String deviceId, String deviceKey, String userID, String bedType) {
        Realm realm = Realm.getDefaultInstance();
        UserInfoSec userInfo = realm.where(UserInfoSec.class).findFirst();
        //获取服务器30天周期数据接口
        HttpUtil.getInstants().getDurationSleepDataSec(deviceId,deviceKey,userID,bedType,startTime, endTime, new Callback() {
            @Override
            public void onFailure( Call call, IOException e) {
                // A network failure posts only code 29 with no payload, and no chart event
                // follows.
                EventBus.getDefault().post(new HttpEventMessageSec(29, null));
                MyLogUtils.e("获取到的30天周期睡眠报告失败 " +e.getMessage());
            }

            @Override
            public void onResponse( Call call,  Response response) throws IOException {
                // A 401 dismisses the loading dialog, closes the response and posts code 17 with
                // FAILURE. It returns before the code-29 event that every other status triggers.
                if (401 == response.code()) {
                    DialogManager.getInstance().dismissLoading();
                    response.close();
                    EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                    return;
                }
                // Posted before the status and body are checked, so it also fires for non-200
                // replies and for bodies rejected below.
                EventBus.getDefault().post(new HttpEventMessageSec(29, null));
                if (response.code() == 200) {
                    String strResult = new String(response.body().bytes());
                    // A 200 reply can still report a token failure; HttpUtil.isTokenFail detects
                    // this and the same code-17 event as a 401 is posted.
                    if(HttpUtil.isTokenFail(strResult)){
                        // token fail
                        EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                        return;
                    }
                    MyLogUtils.i("获取到的30天周期睡眠报告为 ："+strResult);
                    JsonObject resultJsonObject = new Gson().fromJson(strResult,JsonObject.class);
                    // Only a body whose code field equals 100 is treated as data. Any other code,
                    // or a missing field, ends the callback after the code-29 event with no chart
                    // event.
                    if (resultJsonObject.has("code") && 100 == resultJsonObject.get("code").getAsInt()) {
                        SleepDurationDataSec sleepDurationDataSec = new Gson().fromJson(resultJsonObject.get("data"), SleepDurationDataSec.class);
                        disposeSleepQualityDay(sleepDurationDataSec, endTime);
                        // The cache key uses the device id returned in the data rather than the
                        // deviceId argument. A later getRealmMonthSleepData lookup therefore hits
                        // only when the two are the same.
                        saveMonthSleepData(resultJsonObject,startTime,sleepDurationDataSec.getDevice_id(),userID);
                    }
                } else {
                    response.close();
                }
            }
        });
        realm.close();
    }


    /**
     * 保存数据
     *
     * @param jsonObject
     * @param startTime
     * @param deviceId
     * @param userID
     */
    public void saveMonthSleepData(JsonObject jsonObject, String startTime, String deviceId,String userID) {
        // Runs on the network thread, so it opens that thread's own Realm instance, because Realm
        // instances cannot be shared across threads. The data element is deserialized again into a
        // new object, given the composite key, and written with copyToRealmOrUpdate inside one
        // transaction.
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        SleepDurationDataSec sleepDurationDataSec = new Gson().fromJson(jsonObject.get("data"), SleepDurationDataSec.class);
        sleepDurationDataSec.setUser_account_time(deviceId+"_" + userID+"_month_" + startTime);
        realm.copyToRealmOrUpdate(sleepDurationDataSec);
        realm.commitTransaction();
        realm.close();
    }


    /**
     * 获取30天数据
     */
    private void disposeSleepQualityDay(SleepDurationDataSec sleepDuration, String endTime) {


        // When the sleep-time series is absent nothing is posted, so the view gets no code-25
        // event for that record.
        if (sleepDuration.getSleepTimeGraphical() != null) {


            // Each element is the List<List> returned by one setMonth method, in a fixed order:
            // score, duration, heart rate, breathing, turnover, anti-snore, wake calories, sleep
            // calories.
            List list = new ArrayList();
                //睡眠综合
                List list4 = new ArrayList();
                list.add(setMonthScoreData(sleepDuration.getScores(), endTime));
                //睡眠时长
                List list5 = new ArrayList();
                list.add(setMonthSleepDurationData(sleepDuration.getSleepTimeGraphical(), sleepDuration.getDeep_sleep_durations(), endTime));
                //平均心率
                List list6 = new ArrayList();
                list.add(setMonthHeartRateData(sleepDuration.getHeartGraphical(), endTime));
                //呼吸
                List list7 = new ArrayList();
                list.add(setMonthBreathRateData(sleepDuration.getBreathGraphical(), endTime));
                //翻身
                List list8 = new ArrayList();
                // Turnover is added only when present. Without it the outer list holds seven
                // elements instead of eight, and every later series moves down one index.
                if (sleepDuration.getTwitch_count_night() != null) {
                    list.add(setMonthTurnoverData(sleepDuration.getTwitch_count_night(), endTime));
                }
                List list9 = new ArrayList();
                //防鼾
                list.add(setMonthAntiSnoreData(sleepDuration.getAntiSnoreGraphical(), endTime));
                //离床燃烧热量
                List list10 = new ArrayList();
                list.add(setMonthWakeCaloriesData(sleepDuration.getWakeKilocaloriesGraphical(), endTime));
                //睡眠燃烧热量
                List list11 = new ArrayList();
                list.add(setMonthSleepCaloriesData(sleepDuration.getSleepkilocaloriesGraphical(), endTime));
            // All series go out together as a single code-25 event.
            EventBus.getDefault().post(new HttpEventMessageSec(25, list));
        }
    }


    /**
     * 综合分析
     *
     * @param scores
     * @return
     */
    public List<List> setMonthScoreData(String scores, String endTime) {
        List<Entry> sleepScoreList = new ArrayList<>();
        // The input holds one comma-separated value per day, and the position i becomes the x
        // index of its Entry.
        String[] sleepScores = scores.split(",");
        List<String> stringList = new ArrayList<>();
        // endTime must match yyyy-MM-dd or parse throws. Labels count forward from it, so index 0
        // is endTime itself and index 3 is three days later, formatted MM/dd.
        DateTime dateTime = DateTime.parse(endTime, DateTimeFormat.forPattern("yyyy-MM-dd"));
        for (int i = 0; i < sleepScores.length; i++) {
            stringList.add(dateTime.plusDays(i).toString("MM/dd"));
            // A "*" marks a day without data and is plotted as 0. Other values are parsed as float
            // and truncated toward zero, so "72.8" becomes 72 and "-1.5" becomes -1.
            if (!"*".equals(sleepScores[i])) {
                sleepScoreList.add(new Entry((int) Float.parseFloat(sleepScores[i]), i));
            } else {
                sleepScoreList.add(new Entry(0, i));
            }
        }
        // Returns [entries, labels] with one label per entry.
        List<List> list= new ArrayList<>();
        list.add(sleepScoreList);
        list.add(stringList);
        return list;
    }

    /**
     * 睡眠时长
     *
     * @param sleepTimes
     * @param deepSleepTimes
     * @return
     */
    public List<List> setMonthSleepDurationData(String sleepTimes, String deepSleepTimes, String endTime) {
        List<Entry> deepSleepEntries = new ArrayList<>();
        List<Entry> sleepEntries = new ArrayList<>();
        List<String> stringList = new ArrayList<>();
        // Labels come only from the total-sleep string. If the deep-sleep string has a different
        // count, the deep-sleep entries and the labels differ in length.
        String[] sleepTimeDay = sleepTimes.split(",");
        DateTime dateTime = DateTime.parse(endTime, DateTimeFormat.forPattern("yyyy-MM-dd"));
        for (int i = 0; i < sleepTimeDay.length; i++) {
            stringList.add(dateTime.plusDays(i).toString("MM/dd"));
            if (!"*".equals(sleepTimeDay[i])) {
                sleepEntries.add(new Entry((int) Float.parseFloat(sleepTimeDay[i]), i));
            } else {
                sleepEntries.add(new Entry(0, i));
            }
        }
        // Deep-sleep values follow the same "*"-to-0 and truncation rules, with their own indexes
        // starting again at 0.
        String[] sleepTimesDeep = deepSleepTimes.split(",");
        DateTime.parse(endTime, DateTimeFormat.forPattern("yyyy-MM-dd"));
        for (int i = 0; i < sleepTimesDeep.length; i++) {
            if (!"*".equals(sleepTimesDeep[i])) {
                deepSleepEntries.add(new Entry((int) Float.parseFloat(sleepTimesDeep[i]), i));
            } else {
                deepSleepEntries.add(new Entry(0, i));
            }
        }
        // Returns [sleep, deep sleep, labels], three lists where the other methods return two.
        List<List> list= new ArrayList<>();
        list.add(sleepEntries);
        list.add(deepSleepEntries);
        list.add(stringList);
        return list;
    }


    /**
     * 平均心率折线图
     *
     * @param heartRate
     * @return
     */
    public List<List> setMonthHeartRateData(String heartRate, String endTime) {
        List<Entry> heartRateList = new ArrayList<>();
        // Uses the same per-day parsing as the score series: "*" becomes 0 and other values are
        // truncated to int.
        String[] heartRates = heartRate.split(",");
        List<String> stringList = new ArrayList<>();
        DateTime dateTime = DateTime.parse(endTime, DateTimeFormat.forPattern("yyyy-MM-dd"));
        for (int i = 0; i < heartRates.length; i++) {
            stringList.add(dateTime.plusDays(i).toString("MM/dd"));
            if (!"*".equals(heartRates[i])) {
                heartRateList.add(new Entry((int) Float.parseFloat(heartRates[i]), i));
            } else {
                heartRateList.add(new Entry(0, i));
            }
        }
        List<List> list= new ArrayList<>();
        list.add(heartRateList);
        list.add(stringList);
        return list;

    }

    /**
     * 平均呼吸折线图
     *
     * @param breathRate
     * @return
     */
    public List<List> setMonthBreathRateData(String breathRate, String endTime) {
        List<Entry> breathList = new ArrayList<>();
        // Breathing values are handled like the heart-rate series, one entry and one label per
        // comma-separated field.
        String[] breathRates = breathRate.split(",");
        List<String> stringList = new ArrayList<>();
        DateTime dateTime = DateTime.parse(endTime, DateTimeFormat.forPattern("yyyy-MM-dd"));
        for (int i = 0; i < breathRates.length; i++) {
            stringList.add(dateTime.plusDays(i).toString("MM/dd"));
            if (!"*".equals(breathRates[i])) {
                breathList.add(new Entry((int) Float.parseFloat(breathRates[i]), i));
            } else {
                breathList.add(new Entry(0, i));
            }
        }
        List<List> list= new ArrayList<>();
        list.add(breathList);
        list.add(stringList);
        return list;
    }

    /**
     * 平均翻身图表
     *
     * @param turnOverData
     * @return
     */
    public List<List> setMonthTurnoverData(String turnOverData, String endTime) {
        List<Entry> turnList = new ArrayList<>();
        // Only called when the turnover string is non-null; the fields are parsed the same way as
        // the other series.
        String[] turnRates = turnOverData.split(",");
        List<String> stringList = new ArrayList<>();
        DateTime dateTime = DateTime.parse(endTime, DateTimeFormat.forPattern("yyyy-MM-dd"));
        for (int i = 0; i < turnRates.length; i++) {
            stringList.add(dateTime.plusDays(i).toString("MM/dd"));
            if (!"*".equals(turnRates[i])) {
                turnList.add(new Entry((int) Float.parseFloat(turnRates[i]), i));
            } else {
                turnList.add(new Entry(0, i));
            }
        }
        List<List> list= new ArrayList<>();
        list.add(turnList);
        list.add(stringList);
        return list;
    }

    /**
     * 防鼾折线图
     *
     * @param snoreData
     * @return
     */
    public List<List> setMonthAntiSnoreData(String snoreData, String endTime) {
        List<Entry> snoreList = new ArrayList<>();
        // Anti-snore values become one entry per day, with "*" plotted as 0.
        String[] snoreValues = snoreData.split(",");
        List<String> stringList = new ArrayList<>();
        DateTime dateTime = DateTime.parse(endTime, DateTimeFormat.forPattern("yyyy-MM-dd"));
        for (int i = 0; i < snoreValues.length; i++) {
            stringList.add(dateTime.plusDays(i).toString("MM/dd"));
            if (!"*".equals(snoreValues[i])) {
                snoreList.add(new Entry((int) Float.parseFloat(snoreValues[i]), i));
            } else {
                snoreList.add(new Entry(0, i));
            }
        }
        List<List> list= new ArrayList<>();
        list.add(snoreList);
        list.add(stringList);
        return list;
    }

    /**
     * 离床期间燃烧热量值
     *
     * @param calData
     * @return
     */
    public List<List> setMonthWakeCaloriesData(String calData, String endTime) {
        List<Entry> wakeCalList = new ArrayList<>();
        // Calories are truncated to whole numbers, so "12.9" is plotted as 12.
        String[] calStrings = calData.split(",");
        List<String> stringList = new ArrayList<>();
        DateTime dateTime = DateTime.parse(endTime, DateTimeFormat.forPattern("yyyy-MM-dd"));
        for (int i = 0; i < calStrings.length; i++) {
            stringList.add(dateTime.plusDays(i).toString("MM/dd"));
            if (!"*".equals(calStrings[i])) {
                wakeCalList.add(new Entry((int) Float.parseFloat(calStrings[i]), i));
            } else {
                wakeCalList.add(new Entry(0, i));
            }

        }
        List<List> list= new ArrayList<>();
        list.add(wakeCalList);
        list.add(stringList);
        return list;
    }

    /**
     * 睡眠期间燃烧热量值
     *
     * @param calData
     * @return
     */
    public List<List> setMonthSleepCaloriesData(String calData, String endTime) {
        List<Entry> sleepCalList = new ArrayList<>();
        // Same layout as the wake-calorie series: [entries, labels] starting from endTime.
        String[] calStrings = calData.split(",");
        List<String> stringList = new ArrayList<>();
        DateTime dateTime = DateTime.parse(endTime, DateTimeFormat.forPattern("yyyy-MM-dd"));
        for (int i = 0; i < calStrings.length; i++) {
            stringList.add(dateTime.plusDays(i).toString("MM/dd"));
            if (!"*".equals(calStrings[i])) {
                sleepCalList.add(new Entry((int) Float.parseFloat(calStrings[i]), i));
            } else {
                sleepCalList.add(new Entry(0, i));
            }
        }
        List<List> list= new ArrayList<>();
        list.add(sleepCalList);
        list.add(stringList);
        return list;
    }



    public void onDestroy() {
    }

}
