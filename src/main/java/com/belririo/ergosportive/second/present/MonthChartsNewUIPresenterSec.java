/*
 * Builds a month of sleep-report chart data, either from a cached Realm record or from the server,
 * and hands it to the UI over EventBus. getRealmMonthSleepData looks up the cache by an
 * "account_device_month_date" key. requestMonthSleepData fetches the same data, parses it and then
 * stores it under that key through saveMonthSleepData. Both paths end in disposeSleepQualityDay,
 * which turns each comma-separated per-day series into chart lists with the set… builders. In
 * those series "*" marks a day with no value. Only a network result also posts the month summary.
 */
package com.belririo.ergosportive.second.present;

import android.content.Context;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.belririo.ergosportive.manager.DialogManager;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.one.utils.HttpUtil;
import com.belririo.ergosportive.second.entity.HttpEventMessageSec;
import com.belririo.ergosportive.second.entity.HttpResultSec;
import com.belririo.ergosportive.second.entity.SleepDataSec;
import com.belririo.ergosportive.second.entity.SleepDurationDataSec;
import com.belririo.ergosportive.second.entity.UserInfoSec;
import com.belririo.ergosportive.second.model.MonthDataNew;
import com.belririo.ergosportive.second.utils.BigDecimalUtils;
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
import org.joda.time.format.DateTimeFormatter;

public class MonthChartsNewUIPresenterSec {
    private JsonArray tracks = null;
    private Context context;
    private ArrayList<SleepDataSec> arrayList = new ArrayList<>();

    /***页面销毁**/
    public void onDestroy() {
    }

    public MonthChartsNewUIPresenterSec(Context context) {
        this.context = context;
    }

    /**
     * Returns true when a cached record exists, so the caller can skip the network request. The
     * record is processed with a null summary, so only the chart event (25) is posted. It is
     * processed before realm.close() because it is a live object read through this Realm instance.
     */
    public boolean getRealmMonthSleepData(String date, String curtime, String user_account, String device_id) {
        Realm realm = Realm.getDefaultInstance();
        // The key must match the one built in saveMonthSleepData. For account "u1" and device "d9"
        // it is "u1_d9_month_" followed by the date string.
        SleepDurationDataSec sleepDurationData30 = realm.where(SleepDurationDataSec.class)
                .equalTo("user_account_time", user_account + "_" + device_id + "_month_" + date)
                .findFirst();
        if (sleepDurationData30 != null) {
            disposeSleepQualityDay(null, sleepDurationData30, curtime);
            realm.close();
            return true;
        }
        realm.close();
        return false;
    }

    /**
     * The request runs asynchronously and the callback fires later, after realm.close() below has
     * run. The callback therefore never touches this Realm instance. Every event code posted here
     * (29, 17, 30) is picked up by the screen's EventBus subscriber.
     */
    public void requestMonthSleepData(String stime, String curtime, String user_account, String device_id, String type, String startDate) {
        MyLogUtils.e("requestMonthSleepData----------- ");
        Realm realm = Realm.getDefaultInstance();
        UserInfoSec userinfo = realm.where(UserInfoSec.class).findFirst();
        HttpUtil.getInstants().getDurationSleepDataSec(user_account, device_id, type, startDate, stime, curtime, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure posts code 29 with no payload, so the screen can leave its
                // loading state.
                EventBus.getDefault().post(new HttpEventMessageSec(29, null));//请求页面更新UI
                MyLogUtils.e("获取到的30天周期睡眠报告失败 " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A 401 dismisses the loading dialog and reports failure (17). It returns before
                // the dialog flag below is read, so Constants.shoulDismiss is left untouched.
                if (401 == response.code()) {
                    DialogManager.getInstance().dismissLoading();
                    response.close();
                    EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                    return;
                }
                {   //隐藏Dialog
                    // Constants.shoulDismiss is shared state. When it is false, this response
                    // skips the hide-dialog event (30) once and resets the flag to true, so the
                    // next response will post it.
                    if (Constants.shoulDismiss)
                        EventBus.getDefault().post(new HttpEventMessageSec(30, null));//请求页面更新UI
                    else
                        Constants.shoulDismiss = true;
                }

                // Any status other than 200 or 401 only closes the response, and nothing is posted
                // for it beyond the dialog event above.
                if (response.code() == 200) {
                    String resString = new String(response.body().bytes());
                    MyLogUtils.i("获取到的30天周期睡眠报告为新版本 ：" + resString);
                    // A token failure can arrive inside a 200 body, so the text is checked before
                    // JSON parsing. It is reported the same way as a 401.
                    if (HttpUtil.isTokenFail(resString)) {
                        EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                        return;
                    }

                    JsonObject jsonObject = new Gson().fromJson(resString, JsonObject.class);
                    // Only a body whose "code" is 1000 is processed. Any other code posts nothing
                    // and saves nothing.
                    if (jsonObject.has("code") && 1000 == jsonObject.get("code").getAsInt()) {
                        // The same "data" element is parsed twice: once as the chart source and
                        // once as the month summary (MonthDataNew).
                        SleepDurationDataSec sleepData = new Gson().fromJson(jsonObject.get("data"), SleepDurationDataSec.class);

                        MonthDataNew mdn = new Gson().fromJson(jsonObject.get("data"),MonthDataNew.class);
                        // avgSleepLen is expected as "hours:minutes", so "7:35" gives hour 7 and
                        // minute 35. A value without a colon, or with non-numeric parts, makes
                        // split/parseInt throw inside the callback.
                        if(mdn.getAvgSleepLen() != null && !mdn.getAvgSleepLen().equals("")){
                            String avgSleepLens[] = mdn.getAvgSleepLen().split(":");
                            mdn.setAvg_sleep_len_hour(Integer.parseInt(avgSleepLens[0]));
                            mdn.setAvg_sleep_len_min(Integer.parseInt(avgSleepLens[1]));
                        }
                        // The summary is kept globally in Constants before dispatch, so other code
                        // can read the latest month summary.
                        Constants.mMonthDataNew = mdn;
                        disposeSleepQualityDay(mdn,sleepData, curtime);
                        // The save uses stime as the date part of the key. A later
                        // getRealmMonthSleepData call finds this record only if it passes that
                        // same stime.
                        saveMonthSleepData(jsonObject, stime, user_account, device_id);
                    }

                } else {
                    response.close();
                }
            }
        });
        realm.close();
    }

    /**
     * Parses "data" into a fresh object, stamps the cache key and writes it with
     * copyToRealmOrUpdate, so a record with the same primary key is overwritten instead of
     * duplicated. It opens its own Realm instance, because it runs on the callback's thread.
     */
    public void saveMonthSleepData(JsonObject jsonObject, String date, String user_account, String device_id) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        SleepDurationDataSec sleepData = new Gson().fromJson(jsonObject.get("data"), SleepDurationDataSec.class);
        sleepData.setUser_account_time(user_account + "_" + device_id + "_month_" + date);
        realm.copyToRealmOrUpdate(sleepData);
        realm.commitTransaction();
        realm.close();

    }

    /**
     * Nothing is posted at all when getSleepTimeGraphical() is null. Otherwise listDates always
     * gets thirteen slots in fixed order: 0 scores, 1 sleep duration, 2 heart rate, 3 breath, 4
     * movement, 5 anti-snore, 6 calories, 7 body battery, 8 stress, 9 fatigue, 10 recovery, 11
     * sleep time, 12 wake time. Receivers read the slots by position.
     */
    private void disposeSleepQualityDay(MonthDataNew md, SleepDurationDataSec sleepDurationData, String curtime) {
        if (sleepDurationData.getSleepTimeGraphical() != null) {
            List<List> listDates = new ArrayList<>();
            List<List> list1 = new ArrayList<>();
            // Each slot is built only when its series is non-empty and curtime is non-empty.
            // Otherwise it stays an empty list, so an empty curtime leaves all thirteen slots
            // empty but still posted.
            if (sleepDurationData.getScores() != null && !sleepDurationData.getScores().equals("") && !curtime.equals(""))
                list1 = setMonthScoreData(sleepDurationData.getScores(), curtime);
            // Every slot is added unconditionally, which keeps the indexes of the later slots
            // stable even when a series is missing.
            listDates.add(list1);

            List<List> list2 = new ArrayList<>();
            if (sleepDurationData.getSleepTimeGraphical() != null && !sleepDurationData.getSleepTimeGraphical().equals("") && !curtime.equals(""))
                list2 = setMonthSleepDurationData(sleepDurationData.getSleepTimeGraphical(), sleepDurationData.getDeep_sleep_durations(), curtime);
            listDates.add(list2);
            
            List<List> list3 = new ArrayList<>();
            if (sleepDurationData.getHeartGraphical() != null && !sleepDurationData.getHeartGraphical().equals("") && !curtime.equals(""))
                list3 = setMonthHeartRateData(sleepDurationData.getHeartGraphical(), curtime);
            listDates.add(list3);
            
            List<List> list4 = new ArrayList<>();
            if (sleepDurationData.getBreathGraphical() != null && !sleepDurationData.getBreathGraphical().equals("")  && !curtime.equals(""))
                list4 = setMonthBreathRateData(sleepDurationData.getBreathGraphical(), curtime);
            listDates.add(list4);
            
            List<List> list5 = new ArrayList<>();
            if (sleepDurationData.getMoveGraphical() != null && !sleepDurationData.getMoveGraphical().equals("")  && !curtime.equals(""))
                list5 = setMonthTurnoverData(sleepDurationData.getMoveGraphical(), curtime);
            listDates.add(list5);
            
            List<List> list6 = new ArrayList<>();
            if (sleepDurationData.getAntiSnoreGraphical() != null && !sleepDurationData.getAntiSnoreGraphical().equals("") && !curtime.equals(""))
                list6 = setMonthAntiSnoreData(sleepDurationData.getAntiSnoreGraphical(), curtime);
            listDates.add(list6);
            
            List<List> list7 = new ArrayList<>();
            // The calories slot needs both the wake and the sleep series, because each bar stacks
            // the two values for the same day.
            if (sleepDurationData.getWakeKilocaloriesGraphical() != null && !sleepDurationData.getWakeKilocaloriesGraphical().equals("")
                    && sleepDurationData.getSleepkilocaloriesGraphical() != null && !sleepDurationData.getSleepkilocaloriesGraphical().equals("")
                    && !curtime.equals(""))
                list7 = setMonthCaloriesData(sleepDurationData.getWakeKilocaloriesGraphical(), sleepDurationData.getSleepkilocaloriesGraphical(), curtime);
            listDates.add(list7);
            
            List<List> list8 = new ArrayList<>();
            if (sleepDurationData.getAvgBodyBatteryGraphical() != null && !sleepDurationData.getAvgBodyBatteryGraphical().equals("") && !curtime.equals(""))
                list8 = setMonthBodyBatteryData(sleepDurationData.getAvgBodyBatteryGraphical(), curtime);
            listDates.add(list8);
            
            List<List> list9 = new ArrayList<>();
            if (sleepDurationData.getAvgStressGraphical() != null && !sleepDurationData.getAvgStressGraphical().equals("") && !curtime.equals(""))
                list9 = setMonthStressData(sleepDurationData.getAvgStressGraphical(), curtime);
            listDates.add(list9);
            
            List<List> list10 = new ArrayList<>();
            if (sleepDurationData.getFatigueIndexGraphical() != null && !sleepDurationData.getFatigueIndexGraphical().equals("") && !curtime.equals(""))
                list10 = setMonthFatigueData(sleepDurationData.getFatigueIndexGraphical(), curtime);
            listDates.add(list10);
            
            List<List> list11 = new ArrayList<>();
            if (sleepDurationData.getRecoveryIndexGraphical() != null && !sleepDurationData.getRecoveryIndexGraphical().equals("") && !curtime.equals(""))
                list11 = setMonthRecoveryData(sleepDurationData.getRecoveryIndexGraphical(), curtime);
            listDates.add(list11);
            
            List<List> list12 = new ArrayList<>();
            // Slots 11 and 12 both use setMonthSleepData, which reads clock times rather than
            // numbers. It is given the sleep-time series here and the wake-time series next.
            if (sleepDurationData.getSleepTimeGraphical() != null && !sleepDurationData.getSleepTimeGraphical().equals("") && !curtime.equals(""))
                list12 = setMonthSleepData(sleepDurationData.getSleepTimeGraphical(), curtime);
            listDates.add(list12);
            
            List<List> list13 = new ArrayList<>();
            if (sleepDurationData.getWakeTimeGraphical() != null && !sleepDurationData.getWakeTimeGraphical().equals("") && !curtime.equals(""))
                list13 = setMonthSleepData(sleepDurationData.getWakeTimeGraphical(), curtime);
            listDates.add(list13);

            // Code 25 carries the full thirteen-slot list for both the cache path and the network
            // path.
            EventBus.getDefault().post(new HttpEventMessageSec(25, listDates));
            // Cached data is processed without month summary data
            if (md != null) {
                // The summary gets curtime as its report start and is posted as code 10007. Only
                // network results reach this point, because the cache path passes null.
                md.setReportStart(curtime);
                EventBus.getDefault().post(new HttpEventMessageSec(10007, md));
            }
        }
    }

    /**
     * 获取睡眠分数表
     **/
    public List<List> setMonthScoreData(String sleepScore, String stimes) {
        // Returns two empty lists, values then labels, without reading its arguments. Unlike the
        // other builders it has no third isNull list, so slot 0 holds only two entries.
        ArrayList<Entry> values1 = new ArrayList<>();
        ArrayList<String> xAxisValues = new ArrayList<>();
        List<List> listDate = new ArrayList<>();
        listDate.add(values1);
        listDate.add(xAxisValues);
        return listDate;
    }

    /**
     * 获取睡眠时间表
     **/
    public List<List> setMonthSleepDurationData(String sleepTimeGraphical, String deep_sleep_durations, String stimes) {
        // Returns three empty lists (bar values, labels, isNull flags) without reading its
        // arguments.
        ArrayList<BarEntry> values1 = new ArrayList<>();
        ArrayList<String> xAxisValues = new ArrayList<>();
        ArrayList<String> isNulls = new ArrayList<>();
        List<List> listDate = new ArrayList<>();
        listDate.add(values1);
        listDate.add(xAxisValues);
        listDate.add(isNulls);
        return listDate;
    }

    /**
     * Turns "yyyy-MM-dd HH:mm:ss" timestamps into a y value per day. Each label comes from the
     * entry's own date, not from curTime. curTime must still parse as yyyy-MM-dd, or this throws
     * before the loop.
     */
    public List<List> setMonthSleepData(String sleepData, String curTime) {
        ArrayList<Entry> values1 = new ArrayList<>();
        ArrayList<String> xAxisValues = new ArrayList<>();
        ArrayList<String> isNulls = new ArrayList<>();
        String[] timeArr = sleepData.split(",");
        DateTimeFormatter formatter1 = DateTimeFormat.forPattern("yyyy-MM-dd");
        DateTime dt1 = DateTime.parse(curTime, formatter1);
        String isNull = "1";
        for (int i = 0; i < timeArr.length; i++) {
            // Missing days are dropped entirely here, unlike the other builders. The x index is
            // the count of kept entries, which keeps each entry aligned with its label.
            if(!"*".equals(timeArr[i])) {
                String time = timeArr[i];
                // Entries shorter than ten characters are skipped. Any other entry must be a full
                // "yyyy-MM-dd HH:mm:ss" timestamp for parse and substring to succeed.
                if (time.length() < 10) continue;
                DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
                DateTime dt = DateTime.parse(time, formatter);
                String hs = time.substring(11, 13);
                String ms = time.substring(14, 16);
                // Hours before noon are moved past midnight, so 01:00 becomes hour 25. An
                // after-midnight time then counts as later than an evening one.
                if (Integer.parseInt(hs) < 12) {
                    hs = (Integer.parseInt(hs) + 24) + "";
                }
                // Converts the time to 36 minus the hour (with the minute part added through
                // BigDecimalUtils.divide by 60). For example, 22:00 gives 14, 01:00 (hour 25)
                // gives 11, and 12:00 gives 24, which the next line turns into 0. Results fall in
                // [0, 24), with later clock times giving lower values.
                float tTime = 36f - ((float) (Integer.parseInt(hs) + BigDecimalUtils.divide(Float.parseFloat(ms), 60f)));
                if (tTime >= 24) tTime = tTime - 24;
                xAxisValues.add(dt.toString("MM/dd"));
                MyLogUtils.i("x轴 ：" + dt.toString("MM/dd"));
                // Using the label count minus one as x ties this entry to the label added just
                // above.
                values1.add(new Entry(xAxisValues.size() - 1, tTime));
                // One real entry is enough to mark the whole series as having data.
                isNull = "0";
            }
        }

        // The flag list always holds exactly one value: "1" when every day was missing or skipped,
        // "0" otherwise.
        isNulls.add(isNull);
        List<List> listDate = new ArrayList<>();
        listDate.add(values1);
        listDate.add(xAxisValues);
        listDate.add(isNulls);
        return listDate;
    }

    /**
     * 获取心率表
     **/
    public List<List> setMonthHeartRateData(String heartGraphicals, String stimes) {
        // Labels start at the stimes date and advance one day per element. Every element gets both
        // a label and an entry, so x always equals the day offset.
        ArrayList<Entry> values1 = new ArrayList<>();
        ArrayList<String> xAxisValues = new ArrayList<>();
        ArrayList<String> isNulls = new ArrayList<>();
        String[] HeartRateArr = heartGraphicals.split(",");
        String isNull = "1";
        DateTimeFormatter formatter1 = DateTimeFormat.forPattern("yyyy-MM-dd");
        DateTime dateTime = DateTime.parse(stimes, formatter1);
        for (int i = 0; i < HeartRateArr.length; i++) {
            // Element i is labelled i days after the start date, so i = 2 shows the date two days
            // after stimes as "MM/dd".
            xAxisValues.add(dateTime.plusDays(i).toString("MM/dd"));
            if(!"*".equals(HeartRateArr[i])) {
                // The value is truncated to an int, so "72.8" plots as 72. A missing day ("*")
                // plots as 0, and only the isNull flag tells that apart from real data.
                values1.add(new Entry(i, (int) Float.parseFloat(HeartRateArr[i])));
                isNull = "0";
            }else{
                values1.add(new Entry(i, 0));
            }
        }
        isNulls.add(isNull);
        List<List> listDate = new ArrayList<>();
        listDate.add(values1);
        listDate.add(xAxisValues);
        listDate.add(isNulls);
        return listDate;
    }

    /**
     * 获取呼吸表
     * 每日的呼吸数据
     **/
    public List<List> setMonthBreathRateData(String breathRate, String curTime) {
        // Uses the same day-offset layout as the heart-rate builder, with curTime as day 0.
        ArrayList<Entry> values1 = new ArrayList<>();
        ArrayList<String> xAxisValues = new ArrayList<>();
        ArrayList<String> isNulls = new ArrayList<>();
        String[] BreathRateArr = breathRate.split(",");
        String isNull = "1";
        DateTimeFormatter formatter1 = DateTimeFormat.forPattern("yyyy-MM-dd");
        DateTime dateTime = DateTime.parse(curTime, formatter1);

        for (int i = 0; i < BreathRateArr.length; i++) {
            xAxisValues.add(dateTime.plusDays(i).toString("MM/dd"));
            if(!"*".equals(BreathRateArr[i])) {
                // Breath values are also truncated toward zero, so "15.9" plots as 15.
                values1.add(new Entry(i, (int) Float.parseFloat(BreathRateArr[i])));
                isNull = "0";
            }else{
                values1.add(new Entry(i, 0));
            }
        }
        isNulls.add(isNull);
        List<List> listDate = new ArrayList<>();
        listDate.add(values1);
        listDate.add(xAxisValues);
        listDate.add(isNulls);
        return listDate;
    }

    /**
     * 获取体动表
     **/
    public List<List> setMonthTurnoverData(String moveGraphical, String curTime) {
        // Movement values keep their fractional part as bar heights, and a missing day becomes a
        // zero-height bar at its own index.
        ArrayList<BarEntry> values1 = new ArrayList<>();
        ArrayList<String> xAxisValues = new ArrayList<>();
        ArrayList<String> isNulls = new ArrayList<>();
        String[] moveGraphicalArr = moveGraphical.split(",");
        String isNull = "1";
        DateTimeFormatter formatter1 = DateTimeFormat.forPattern("yyyy-MM-dd");
        DateTime dateTime = DateTime.parse(curTime, formatter1);

        for (int i = 0; i < moveGraphicalArr.length; i++) {
            xAxisValues.add(dateTime.plusDays(i).toString("MM/dd"));
            if(!"*".equals(moveGraphicalArr[i])) {
                values1.add(new BarEntry(i, Float.parseFloat(moveGraphicalArr[i])));
                isNull = "0";
            }else{
                values1.add(new BarEntry(i, 0));
            }
        }
        isNulls.add(isNull);
        List<List> listDate = new ArrayList<>();
        listDate.add(values1);
        listDate.add(xAxisValues);
        listDate.add(isNulls);
        return listDate;
    }

    /**
     * 获取打鼾表
     **/
    public List<List> setMonthAntiSnoreData(String antiSnoreGraphical, String curTime) {
        // Anti-snore bars follow the same layout: one bar per element at its day offset, with "*"
        // becoming 0.
        ArrayList<BarEntry> values1 = new ArrayList<>();
        ArrayList<String> xAxisValues = new ArrayList<>();
        ArrayList<String> isNulls = new ArrayList<>();
        String[] antiSnoreGraphicalArr = antiSnoreGraphical.split(",");
        String isNull = "1";
        DateTimeFormatter formatter1 = DateTimeFormat.forPattern("yyyy-MM-dd");
        DateTime dateTime = DateTime.parse(curTime, formatter1);

        for (int i = 0; i < antiSnoreGraphicalArr.length; i++) {
            xAxisValues.add(dateTime.plusDays(i).toString("MM/dd"));
            if(!"*".equals(antiSnoreGraphicalArr[i])) {
                values1.add(new BarEntry(i, Float.parseFloat(antiSnoreGraphicalArr[i])));
                isNull = "0";
            }else{
                values1.add(new BarEntry(i, 0));
            }
        }
        isNulls.add(isNull);
        List<List> listDate = new ArrayList<>();
        listDate.add(values1);
        listDate.add(xAxisValues);
        listDate.add(isNulls);
        return listDate;
    }

    /**
     * 设置卡路里月表
     * 根据周期睡眠数据设置
     **/
    public List<List> setMonthCaloriesData(String wakeKilocaloriesGraphical, String sleepkilocaloriesGraphical, String curTime) {
        // Each day becomes one stacked bar of [wake, sleep], with a missing part contributing 0.
        ArrayList<BarEntry> values = new ArrayList<>();//接表数据
        ArrayList<String> labels = new ArrayList<>();//表底部时间

        String wakeArr[] = wakeKilocaloriesGraphical.split(",");
        String sleepArr[] = sleepkilocaloriesGraphical.split(",");
        ArrayList<String> isNulls = new ArrayList<>();
        String isNull = "1";

        DateTimeFormatter formatter1 = DateTimeFormat.forPattern("yyyy-MM-dd");
        DateTime time = DateTime.parse(curTime, formatter1);
        // The loop length comes from the wake series, so the sleep series needs at least as many
        // elements, or sleepArr[i] throws. Extra sleep elements are ignored.
        for (int i = 0; i < wakeArr.length; i++) {
            labels.add(time.plusDays(i).toString("MM/dd"));
            float wake = 0;
            float sleep = 0;
            if(!"*".equals(wakeArr[i])) {
                wake = Float.parseFloat(wakeArr[i]);
                isNull = "0";
            }

            // The series counts as non-empty if either the wake part or the sleep part of any day
            // has a value.
            if(!"*".equals(sleepArr[i])) {
                sleep = Float.parseFloat(sleepArr[i]);
                isNull = "0";
            }

            // Both stack parts are always present, so a day missing both still produces a bar of
            // height 0 at its index.
            values.add(new BarEntry(i, new float[]{wake, sleep}));
        }
        isNulls.add(isNull);
        List<List> listDate = new ArrayList<>();
        listDate.add(values);
        listDate.add(labels);
        listDate.add(isNulls);
        return listDate;
    }

    /**
     * 设置身体电池月表
     * 根据周期睡眠数据设置
     **/
    public List<List> setMonthBodyBatteryData(String avg_body_battery, String curTime) {
        // Body-battery bars use the day-offset layout, with floats kept as given and "*" becoming
        // 0.
        ArrayList<BarEntry> values1 = new ArrayList<>();
        ArrayList<String> xAxisValues = new ArrayList<>();
        ArrayList<String> isNulls = new ArrayList<>();
        String[] body_battery_nums_arr = avg_body_battery.split(",");
        String isNull = "1";
        DateTimeFormatter formatter1 = DateTimeFormat.forPattern("yyyy-MM-dd");
        DateTime dateTime = DateTime.parse(curTime, formatter1);

        for (int i = 0; i < body_battery_nums_arr.length; i++) {
            xAxisValues.add(dateTime.plusDays(i).toString("MM/dd"));
            if(!"*".equals(body_battery_nums_arr[i])) {
                values1.add(new BarEntry(i, Float.parseFloat(body_battery_nums_arr[i])));
                isNull = "0";
            }else{
                values1.add(new BarEntry(i, 0));
            }
        }

        isNulls.add(isNull);
        List<List> listDate = new ArrayList<>();
        listDate.add(values1);
        listDate.add(xAxisValues);
        listDate.add(isNulls);
        return listDate;
    }

    /**
     * 设置压力月表
     * 根据周期睡眠数据设置
     **/
    public List<List> setMonthStressData(String avg_stress, String curTime) {
        // Stress bars follow the same layout. A non-numeric element other than "*" makes
        // parseFloat throw.
        ArrayList<BarEntry> values1 = new ArrayList<>();
        ArrayList<String> xAxisValues = new ArrayList<>();
        String[] stress_nums_arr = avg_stress.split(",");

        ArrayList<String> isNulls = new ArrayList<>();
        String isNull = "1";
        DateTimeFormatter formatter1 = DateTimeFormat.forPattern("yyyy-MM-dd");
        DateTime dateTime = DateTime.parse(curTime, formatter1);

        for (int i = 0; i < stress_nums_arr.length; i++) {
            xAxisValues.add(dateTime.plusDays(i).toString("MM/dd"));
            if(!"*".equals(stress_nums_arr[i])) {
                values1.add(new BarEntry( i, Float.parseFloat(stress_nums_arr[i])));
                isNull = "0";
            }else{
                values1.add(new BarEntry( i, 0));
            }
        }
        isNulls.add(isNull);
        List<List> listDate = new ArrayList<>();
        listDate.add(values1);
        listDate.add(xAxisValues);
        listDate.add(isNulls);
        return listDate;
    }

    /**
     * 设置疲劳月表
     * 根据周期睡眠数据设置
     **/
    public List<List> setMonthFatigueData(String fatigue_index, String curTime) {

        // Fatigue bars are built one per element at their day offset from curTime, with "*"
        // plotted as 0.
        ArrayList<BarEntry> values1 = new ArrayList<>();
        ArrayList<String> xAxisValues = new ArrayList<>();
        String[] fatigue_index_arr = fatigue_index.split(",");
        ArrayList<String> isNulls = new ArrayList<>();
        String isNull = "1";
        DateTimeFormatter formatter1 = DateTimeFormat.forPattern("yyyy-MM-dd");
        DateTime dateTime = DateTime.parse(curTime, formatter1);

        for (int i = 0; i < fatigue_index_arr.length; i++) {
            xAxisValues.add(dateTime.plusDays(i).toString("MM/dd"));
            if(!"*".equals(fatigue_index_arr[i])) {
                values1.add(new BarEntry( i, Float.parseFloat(fatigue_index_arr[i])));
                isNull = "0";
            }else{
                values1.add(new BarEntry(i, 0));
            }
        }
        isNulls.add(isNull);
        List<List> listDate = new ArrayList<>();
        listDate.add(values1);
        listDate.add(xAxisValues);
        listDate.add(isNulls);
        return listDate;
    }

    /**
     * 身体恢复月表
     * 根据周期睡眠数据设置
     **/
    public List<List> setMonthRecoveryData(String recovery_indexs, String curTime) {
        // Recovery bars follow the same rules. The single isNull flag stays "1" only if every
        // element is "*".
        ArrayList<BarEntry> values1 = new ArrayList<>();
        ArrayList<String> xAxisValues = new ArrayList<>();

        String[] recovery_indexs_arr = recovery_indexs.split(",");

        ArrayList<String> isNulls = new ArrayList<>();
        String isNull = "1";
        DateTimeFormatter formatter1 = DateTimeFormat.forPattern("yyyy-MM-dd");
        DateTime dateTime = DateTime.parse(curTime, formatter1);

        for (int i = 0; i < recovery_indexs_arr.length; i++) {
            xAxisValues.add(dateTime.plusDays(i).toString("MM/dd"));
            if(!"*".equals(recovery_indexs_arr[i])) {
                values1.add(new BarEntry(i, Float.parseFloat(recovery_indexs_arr[i])));
                isNull = "0";
            }else{
                values1.add(new BarEntry(i, 0));
            }
        }
        isNulls.add(isNull);

        List<List> listDate = new ArrayList<>();
        listDate.add(values1);
        listDate.add(xAxisValues);
        listDate.add(isNulls);
        return listDate;
    }
}
