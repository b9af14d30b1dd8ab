/*
 * Builds the yearly sleep report charts, either from a locally cached Realm record or from a
 * server response that is cached after it is parsed. Both paths end in disposeSleepQualityDay,
 * which turns the comma-separated per-item series into chart entries, x-axis labels and a no-data
 * flag, then posts them over EventBus for the UI to draw. The network path also shares state
 * through Constants: it reads and sets the shoulDismiss flag and stores the parsed summary in
 * mYearDataNew. Any series item equal to "*" counts as missing.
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

public class YearChartsNewUIPresenterSec {
    private JsonArray tracks = null;
    private ArrayList<SleepDataSec> arrayList = new ArrayList<>();
    private Context context;

    /**
     * Only keeps the context; no Realm access or request starts until one of the public methods is
     * called.
     */
    public YearChartsNewUIPresenterSec(Context context) {
        this.context = context;
    }
    /**
     * Looks up a cached year record and, if one exists, dispatches its chart data at once and
     * returns true; returns false so the caller can fall back to requestMonthSleepData.
     */
    public boolean getRealmMonthSleepData(String selectDate, String reportStart,String accountId,String token){
        Realm realm = Realm.getDefaultInstance();
        // The key joins the accountId and token arguments with "_year_" and the date, so a lookup
        // only hits a record saved under the same four parts.
        SleepDurationDataSec sleepDurationData1 = realm.where(SleepDurationDataSec.class).equalTo("user_account_time",accountId +"_"+token+"_year_"+selectDate).findFirst();
        // The detached copy is needed because the Realm is closed on the next line, and a managed
        // object could no longer be read after that.
        if (sleepDurationData1 != null) sleepDurationData1 = realm.copyFromRealm(sleepDurationData1);
        realm.close();
        if (sleepDurationData1 !=null){
            // No parsed summary exists on this path, so the summary event posted later carries
            // null.
            disposeSleepQualityDay(null,sleepDurationData1,reportStart);
            return true;
        }else {
            return false;
        }
    }

    /**
     * Starts an asynchronous year-report request; results arrive only through EventBus posts from
     * the callback, never through a return value.
     */
    public void requestMonthSleepData(String dateStr, String reportStart,String userAccount,String token,String is_use,String productId) {
        MyLogUtils.e("requestMonthSleepData-------YEAR---- ");
        Realm realm = Realm.getDefaultInstance();
        UserInfoSec userInfo = realm.where(UserInfoSec.class).findFirst();
        // The callback runs later on the HTTP client's thread, so everything inside it happens
        // after this method has returned.
        HttpUtil.getInstants().getDurationSleepYearDataSec(userAccount, token, is_use,productId, dateStr,reportStart, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On a transport failure only event 29 is posted; no chart events follow.
                EventBus.getDefault().post(new HttpEventMessageSec(29,null));
                MyLogUtils.e("获取到的一年周期睡眠报告失败 "+e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A 401 stops processing, closes the response and reports failure as event 17, the
                // same event used for a failed token below.
                if (401 == response.code()) {
                    DialogManager.getInstance().dismissLoading();
                    response.close();
                    EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                    return;
                }

                // When shoulDismiss is false, this response skips event 30 and sets the flag back
                // to true, so only the first response after the flag is cleared skips it.
                if (Constants.shoulDismiss) {
                    EventBus.getDefault().post(new HttpEventMessageSec(30,null));
                } else {
                    Constants.shoulDismiss = true;
                }

                if (response.code() == 200) {
                    // Reading the bytes consumes the body, so the body can be read only once per
                    // response.
                    String json = new String(response.body().bytes());
                    MyLogUtils.i("获取到的一年周期睡眠报告为新版本 ："+json);
                    // A token failure is detected in the body text before any JSON parsing, and it
                    // is reported as event 17 just like an HTTP 401.
                    if (HttpUtil.isTokenFail(json)) {
                        EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                    } else {
                        JsonObject jsonObject = new Gson().fromJson(json, JsonObject.class);
                        if (jsonObject.has("code")) {
                            if (1000 == jsonObject.get("code").getAsInt()) {
                                // The same "data" object is parsed into two types: the duration
                                // record supplies the chart series, and the MonthDataNew supplies
                                // the summary values.
                                SleepDurationDataSec jsonObj = new Gson().fromJson(jsonObject.get("data"), SleepDurationDataSec.class);
                                MonthDataNew jsonNewObj = new Gson().fromJson(jsonObject.get("data"), MonthDataNew.class);
                                // An average such as "7:35" is split on ':' into hour 7 and minute
                                // 35; if it is null or empty, both fields keep whatever the Gson
                                // parse left.
                                if (jsonNewObj.getAvgSleepLen() != null && !jsonNewObj.getAvgSleepLen().equals("")){
                                    String[] item = jsonNewObj.getAvgSleepLen().split(":");
                                    jsonNewObj.setAvg_sleep_len_hour(Integer.parseInt(item[0]));
                                    jsonNewObj.setAvg_sleep_len_min(Integer.parseInt(item[1]));
                                }
                                // The summary is also kept in shared state so other screens can
                                // read the last year report without another request.
                                Constants.mYearDataNew = jsonNewObj;
                                disposeSleepQualityDay(jsonNewObj,jsonObj,jsonNewObj.getReportStart());
                                // The record is cached under the response's device id and is_use
                                // value instead of the account and token, so those are the values
                                // a later cache lookup must pass.
                                saveMonthSleepData(jsonObject, dateStr, jsonObj.getDevice_id(),is_use);
                            }
                        }
                    }
                } else {
                    // Non-200 responses are only closed; no event reports them, although event 30
                    // may already have been posted above.
                    response.close();
                }
            }
        });
        // The Realm closes right after the call is queued, so the callback cannot use it; only the
        // UserInfoSec read happens while it is open.
        realm.close();
    }
    /**
     * 保存年度睡眠数据
     *
     * @param jsonObject
     */
    public void saveMonthSleepData(JsonObject jsonObject, String selectDate, String accountId,String token) {
        // The record is parsed again from the raw JSON, so the object saved is independent of the
        // ones already handed to the charts.
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        SleepDurationDataSec duration = new Gson().fromJson(jsonObject.get("data"), SleepDurationDataSec.class);
        // This key is the same field the cache lookup queries, built as first "_" second "_year_"
        // date.
        duration.setUser_account_time(accountId +"_"+token + "_year_" + selectDate);
        // Copying inside the transaction writes the record, or replaces an existing one Realm
        // matches to it, so repeating a request for the same key does not add duplicates.
        realm.copyToRealmOrUpdate(duration);
        realm.commitTransaction();
        realm.close();
    }
    // 根据报告起始日期整理各图表数据并发送
    private void disposeSleepQualityDay(MonthDataNew monthData, SleepDurationDataSec sleepData, String reportStart) {
        // Nothing is posted unless the sleep-time series is present, even if every other series
        // has data.
        if (null != sleepData.getSleepTimeGraphical()){
            List<List> datas = new ArrayList<>();
            // The list order is a contract with the receiver: index 0 score, 1 duration, 2 heart
            // rate, 3 breath rate, 4 turnover, 5 anti-snore, 6 calories, 7 body battery, 8 stress,
            // 9 fatigue, 10 recovery, 11 sleep time, 12 wake time. Each absent series still takes
            // its slot as an empty list.
            List<List> major = sleepData.getScores() == null || sleepData.getScores().equals("") || reportStart.equals("") ? new ArrayList<List>() : setMonthScoreData(sleepData.getScores(), reportStart);
            datas.add(major);

            // 睡眠时长无数据时加入空列表
            if (sleepData.getSleepTimeGraphical() != null && !sleepData.getSleepTimeGraphical().equals("") && !reportStart.equals("")) {
                // The duration builder receives both the sleep-time and the deep-sleep strings,
                // but only the first one is checked here.
                datas.add(setMonthSleepDurationData(sleepData.getSleepTimeGraphical(),sleepData.getDeep_sleep_durations(), reportStart));
            } else {
                datas.add(new ArrayList<List>());
            }

            major = sleepData.getHeartGraphical() == null || sleepData.getHeartGraphical().equals("") || reportStart.equals("") ? new ArrayList<List>() : setMonthHeartRateData(sleepData.getHeartGraphical(), reportStart);
            datas.add(major);

            major = sleepData.getBreathGraphical() == null || sleepData.getBreathGraphical().equals("") || reportStart.equals("") ? new ArrayList<List>() : setMonthBreathRateData(sleepData.getBreathGraphical(), reportStart);
            datas.add(major);

            major = sleepData.getMoveGraphical() == null || sleepData.getMoveGraphical().equals("") || reportStart.equals("") ? new ArrayList<List>() : setMonthTurnoverData(sleepData.getMoveGraphical(),reportStart);
            datas.add(major);

            List<List> antiSnoreDayData2 = sleepData.getAntiSnoreGraphical() == null || sleepData.getAntiSnoreGraphical().equals("") || reportStart.equals("") ? new ArrayList<List>() : setMonthAntiSnoreData(sleepData.getAntiSnoreGraphical(),reportStart);
            datas.add(antiSnoreDayData2);

            // The calories chart is built only when the wake and sleep series are both present; if
            // either is missing, the slot is empty.
            List<List> caloriesData = sleepData.getWakeKilocaloriesGraphical() == null || sleepData.getWakeKilocaloriesGraphical().equals("") || sleepData.getSleepkilocaloriesGraphical() == null || sleepData.getSleepkilocaloriesGraphical().equals("") || reportStart.equals("") ? new ArrayList<List>() : setMonthCaloriesData(sleepData.getWakeKilocaloriesGraphical(),sleepData.getSleepkilocaloriesGraphical(),reportStart);
            datas.add(caloriesData);

            List<List> bodyBatteryData= sleepData.getAvgBodyBatteryGraphical() == null || sleepData.getAvgBodyBatteryGraphical().equals("") || reportStart.equals("") ? new ArrayList<List>() : setMonthBodyBatteryData(sleepData.getAvgBodyBatteryGraphical(),reportStart);
            datas.add(bodyBatteryData);

            List<List> stressData= sleepData.getAvgStressGraphical() == null || sleepData.getAvgStressGraphical().equals("") || reportStart.equals("") ? new ArrayList<List>() : setMonthStressData(sleepData.getAvgStressGraphical(),reportStart);
            datas.add(stressData);

            List<List> reclaimData= sleepData.getFatigueIndexGraphical() == null || sleepData.getFatigueIndexGraphical().equals("") || reportStart.equals("") ? new ArrayList<List>() : setMonthFatigueData(sleepData.getFatigueIndexGraphical(),reportStart);
            datas.add(reclaimData);

            List<List> recoveryData= sleepData.getRecoveryIndexGraphical() == null || sleepData.getRecoveryIndexGraphical().equals("") || reportStart.equals("") ? new ArrayList<List>() : setMonthRecoveryData(sleepData.getRecoveryIndexGraphical(),reportStart);
            datas.add(recoveryData);

            // Sleep time and wake time share one builder, so both use the same clock-to-axis
            // mapping and the same gap handling.
            List<List> sleepTimeData= sleepData.getSleepTimeGraphical() == null || sleepData.getSleepTimeGraphical().equals("") || reportStart.equals("") ? new ArrayList<List>() : setMonthSleepData(sleepData.getSleepTimeGraphical(),reportStart);
            datas.add(sleepTimeData);

            List<List> wakeTimeData= sleepData.getWakeTimeGraphical() == null || sleepData.getWakeTimeGraphical().equals("") || reportStart.equals("") ? new ArrayList<List>() : setMonthSleepData(sleepData.getWakeTimeGraphical(),reportStart);
            datas.add(wakeTimeData);

            // Event 251 carries all thirteen lists, and event 30007 carries the summary, which is
            // null when the data came from the cache.
            EventBus.getDefault().post(new HttpEventMessageSec(251,datas));
            EventBus.getDefault().post(new HttpEventMessageSec(30007,monthData));
        }


    }
    //底部分数
    public List<List> setMonthScoreData(String score, String startTime) {
        // Returns an entries list and a labels list, both empty; neither argument is read, so the
        // score slot never holds points.
        List<Entry> resultList = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        List<List> result = new ArrayList<>();
        result.add(resultList);
        result.add(labels);
        return result;
    }
    /**
     * Returns three empty lists. The no-data list has no flag element, unlike the other builders,
     * so a reader that takes its first element will find none.
     */
    public List<List> setMonthSleepDurationData(String sleepTimeGraphical,String deepSleepDurations,String reportStart) {
        List<Entry> resultList = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        List<String> isNoData = new ArrayList<>();
        List<List> result = new ArrayList<>();
        result.add(resultList);
        result.add(labels);
        result.add(isNoData);
        return result;

    }
    //时间
    public List<List> setMonthSleepData(String result, String startTime) {
        // Unlike the day-indexed builders, x positions here count only the items that are present,
        // so missing items leave no gap on the axis.
        List<Entry> resultList = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        List<String> isNoData = new ArrayList<>();
        String s = "";
        String[] list = result.split(",");
        // The parsed date is not kept, but a start date that is not in yyyy-MM-dd form still makes
        // this line throw.
        DateTime.parse(startTime, DateTimeFormat.forPattern("yyyy-MM-dd"));
        int noDataFlag = 1;//没数据标志
        // Each item is expected as a full "yyyy-MM-dd HH:mm:ss" timestamp, because the fixed
        // substrings below read the hour at 11-13 and the minute at 14-16.
        for (int j = 0; j < list.length; j++) {
                if (!"*".equals(list[j])) {
                    s = list[j];
                    // Labels come from each item's own timestamp, not from reportStart, and only
                    // non-"*" items get an entry and a label.
                    if (s.length() >= 10) {
                        DateTime dateTime1 = DateTime.parse(s, DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"));
                        // Hours before noon get 24 added so that times after midnight continue
                        // past the evening hours instead of wrapping back to 0.
                        String hh = s.substring(11, 13);
                        String mm = s.substring(14, 16);
                        if (Integer.parseInt(hh) < 12) {
                            hh = (Integer.parseInt(hh) + 24)+"";
                        }
                        // The value is 36 minus the hour plus the minute fraction from
                        // BigDecimalUtils.divide(mm, 60). For example, 23:30 gives 36 - 23.5 =
                        // 12.5, 01:15 becomes 25:15 and gives 10.75, and 11:00 becomes 35 and
                        // gives 1.
                        float min = 36 - ((float) (Integer.parseInt(hh) + BigDecimalUtils.divide(Float.parseFloat(mm) , 60.0F)));
                        // Only exactly 12:00 reaches 24 (36 - 12), and this check moves it to 0,
                        // so every value falls in [0, 24).
                        if (min>=24){
                            min-=24;
                        }

                        labels.add(dateTime1.toString("MM/dd") );
                        MyLogUtils.i("x轴 ："+dateTime1.toString("MM/dd"));
                        // The x value is the label's index, which keeps each point aligned with
                        // the label just added.
                        resultList.add(new Entry(labels.size() - 1, min));
                        noDataFlag = 0;//有数据
                    }
                }

        }
        // The flag is stored as a one-element string list: "1" when no item produced a point, "0"
        // otherwise.
        isNoData.add(noDataFlag+"");
        List<List> data = new ArrayList<>();
        data.add(resultList);
        data.add(labels);
        data.add(isNoData);
        return data;
    }
    //心率
    public List<List> setMonthHeartRateData(String heart, String startTime) {
        // Each item is one day counted from the start date, and missing days still get a label and
        // a zero point, so x equals the item index.
        List<Entry> resultList = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        List<String> isNoData = new ArrayList<>();
        String[] list = heart.split(",");
        DateTime dateTime = DateTime.parse(startTime, DateTimeFormat.forPattern("yyyy-MM-dd"));
        int noDataFlag = 1;//没数据标志
        for (int j = 0; j < list.length ; j++) {
            labels.add(dateTime.plusDays(j).toString("MM/dd"));
            if (!"*".equals(list[j])) {

                // Values are cut to whole numbers: "62.8" becomes 62.
                resultList.add(new Entry(j, (int) Float.parseFloat(list[j])));
                noDataFlag = 0;//有数据
            } else {
                // A missing day is drawn as 0 but does not clear the no-data flag, so a series
                // made only of "*" stays flagged "1".
                resultList.add(new Entry(j, 0));
            }
        }
        isNoData.add(noDataFlag+"");
        List<List> result = new ArrayList<>();
        result.add(resultList);
        result.add(labels);
        result.add(isNoData);
        return result;
    }
    //呼吸率
    public List<List> setMonthBreathRateData(String breath, String reportStart) {
        // Works the same way as the heart-rate builder, including cutting each value to a whole
        // number and drawing "*" days as zero.
        List<Entry> resultList = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        List<String> isNoData = new ArrayList<>();
        String[] list = breath.split(",");
        DateTime dateTime = DateTime.parse(reportStart, DateTimeFormat.forPattern("yyyy-MM-dd"));
        int noDataFlag = 1;//没数据标志
        for (int j = 0; j < list.length ; j++) {
            labels.add(dateTime.plusDays(j).toString("MM/dd"));
            if (!"*".equals(list[j])) {
                resultList.add(new Entry(j, (int) Float.parseFloat(list[j])));
                noDataFlag = 0;//有数据
            } else {
                resultList.add(new Entry(j, 0));
            }
        }
        isNoData.add(noDataFlag+"");
        List<List> result = new ArrayList<>();
        result.add(resultList);
        result.add(labels);
        result.add(isNoData);
        return result;

    }

    //翻身
    public List<List> setMonthTurnoverData(String turnOver, String reportStart) {
        // Builds bar entries that keep the full float value. Each "*" day is a zero bar with its
        // label, and the flag turns "0" only when at least one real value is present.
        List<BarEntry> resultList = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        List<String> isNoData = new ArrayList<>();
        String[] list = turnOver.split(",");
        DateTime dateTime = DateTime.parse(reportStart, DateTimeFormat.forPattern("yyyy-MM-dd"));
        int noDataFlag = 1;//没数据标志
        for (int j = 0; j < list.length ; j++) {
            labels.add(dateTime.plusDays(j).toString("MM/dd"));
            if (!"*".equals(list[j])) {
                resultList.add(new BarEntry(j, Float.parseFloat(list[j])));
                noDataFlag = 0;//有数据
            } else {
                resultList.add(new BarEntry(j, 0));
            }
        }
        isNoData.add(noDataFlag+"");
        List<List> result = new ArrayList<>();
        result.add(resultList);
        result.add(labels);
        result.add(isNoData);
        return result;

    }
    //打鼾
    public List<List> setMonthAntiSnoreData(String antiSnore, String reportStart) {
        // Follows the same day-indexed bar pattern as turnover: labels come from the start date
        // plus the index, and "*" days become zero bars.
        List<BarEntry> resultList = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        List<String> isNoData = new ArrayList<>();
        String[] list = antiSnore.split(",");
        DateTime dateTime = DateTime.parse(reportStart, DateTimeFormat.forPattern("yyyy-MM-dd"));
        int noDataFlag = 1;//没数据标志
        for (int j = 0; j < list.length ; j++) {
            labels.add(dateTime.plusDays(j).toString("MM/dd"));
            if (!"*".equals(list[j])) {
                resultList.add(new BarEntry(j, Float.parseFloat(list[j])));
                noDataFlag = 0;//有数据
            } else {
                resultList.add(new BarEntry(j, 0));
            }
        }
        isNoData.add(noDataFlag+"");
        List<List> result = new ArrayList<>();
        result.add(resultList);
        result.add(labels);
        result.add(isNoData);
        return result;
    }

    //卡路里
    public List<List> setMonthCaloriesData(String caloriesWake, String caloriesSleep, String reportStart) {
        // Builds stacked bars in the order wake then sleep. For example, wake "120,*" with sleep
        // "80,90" gives (0, [120, 80]) and (1, [0, 90]), and the flag is "0".
        List<BarEntry> resultList = new ArrayList<>();
        List<String>  labels = new ArrayList<>();
        String[] wakeCalories = caloriesWake.split(",");
        String[] sleepCalories = caloriesSleep.split(",");
        List<String> isNoData = new ArrayList<>();
        int noDataFlag = 1;//没数据标志
        DateTime startTime = DateTime.parse(reportStart, DateTimeFormat.forPattern("yyyy-MM-dd"));
        MyLogUtils.i("startTime 为 ："+reportStart+",score.length="+wakeCalories.length);
        // The wake series sets the number of days, so the sleep series must have at least as many
        // items or the index below goes out of range.
        for (int j = 0; j < wakeCalories.length; j++) {
            labels.add(startTime.plusDays(j).toString("MM/dd"));
            float x1 = 0;
            if (!"*".equals(wakeCalories[j])) {
                x1 = Float.parseFloat(wakeCalories[j]);
                noDataFlag = 0;//有数据
            }
            float y1 = 0;
            // A real value in either series clears the no-data flag.
            if (!"*".equals(sleepCalories[j])) {
                y1 = Float.parseFloat(sleepCalories[j]);
                noDataFlag = 0;//有数据
            }
            resultList.add(new BarEntry(j, new float[]{x1, y1}));
        }
        isNoData.add(noDataFlag+"");
        List<List> result = new ArrayList<>();
        result.add(resultList);
        result.add(labels);
        result.add(isNoData);
        return result;
    }

    //身体电量充满
    public List<List> setMonthBodyBatteryData(String bodyBattery, String reportStart) {
        // Uses the same day-indexed bar pattern; each value goes to the chart as parsed, with no
        // scaling or clamping.
        List<BarEntry> resultList = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        List<String> isNoData = new ArrayList<>();
        String[] list = bodyBattery.split(",");
        DateTime dateTime = DateTime.parse(reportStart, DateTimeFormat.forPattern("yyyy-MM-dd"));
        int noDataFlag = 1;//没数据标志
        for (int j = 0; j < list.length ; j++) {
            labels.add(dateTime.plusDays(j).toString("MM/dd"));
            if (!"*".equals(list[j])) {
                resultList.add(new BarEntry(j, Float.parseFloat(list[j])));
                noDataFlag = 0;//有数据
            } else {
                resultList.add(new BarEntry(j, 0));
            }
        }
        isNoData.add(noDataFlag+"");
        List<List> result = new ArrayList<>();
        result.add(resultList);
        result.add(labels);
        result.add(isNoData);
        return result;
    }

    //压力
    public List<List> setMonthStressData(String stress, String startTime) {
        // Uses the same day-indexed bar pattern as the other bar builders, with "*" days drawn as
        // zero bars.
        List<BarEntry> resultList = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        List<String> isNoData = new ArrayList<>();
        String[] list = stress.split(",");
        DateTime dateTime = DateTime.parse(startTime, DateTimeFormat.forPattern("yyyy-MM-dd"));
        int noDataFlag = 1;//没数据标志
        for (int j = 0; j < list.length ; j++) {
            labels.add(dateTime.plusDays(j).toString("MM/dd"));
            if (!"*".equals(list[j])) {
                resultList.add(new BarEntry(j, Float.parseFloat(list[j])));
                noDataFlag = 0;//有数据
            } else {
                resultList.add(new BarEntry(j, 0));
            }
        }
        isNoData.add(noDataFlag+"");
        List<List> result = new ArrayList<>();
        result.add(resultList);
        result.add(labels);
        result.add(isNoData);
        return result;

    }

    //疲劳
    public List<List> setMonthFatigueData(String fatigue, String startTime) {
        // Uses the same day-indexed bar pattern; the result fills slot 9 of the dispatched list.
        List<BarEntry> resultList = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        String[] list = fatigue.split(",");
        List<String> isNoData = new ArrayList<>();
        DateTime dateTime = DateTime.parse(startTime, DateTimeFormat.forPattern("yyyy-MM-dd"));
        int noDataFlag = 1;//没数据标志
        for (int j = 0; j < list.length ; j++) {
            labels.add(dateTime.plusDays(j).toString("MM/dd"));
            if (!"*".equals(list[j])) {
                resultList.add(new BarEntry(j, Float.parseFloat(list[j])));
                noDataFlag = 0;//有数据
            } else {
                resultList.add(new BarEntry(j, 0));
            }
        }
        isNoData.add(noDataFlag+"");
        List<List> result = new ArrayList<>();
        result.add(resultList);
        result.add(labels);
        result.add(isNoData);
        return result;
    }
    //恢复
    public List<List> setMonthRecoveryData(String recovery, String startTime) {
        // Uses the same day-indexed bar pattern; the result fills slot 10 of the dispatched list.
        List<BarEntry> resultList = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        String[] list = recovery.split(",");
        List<String> isNoData = new ArrayList<>();
        DateTime dateTime = DateTime.parse(startTime, DateTimeFormat.forPattern("yyyy-MM-dd"));
        int noDataFlag = 1;//没数据标志
        for (int j = 0; j < list.length ; j++) {
            labels.add(dateTime.plusDays(j).toString("MM/dd"));
            if (!"*".equals(list[j])) {
                resultList.add(new BarEntry(j, Float.parseFloat(list[j])));
                noDataFlag = 0;//有数据
            } else {
                resultList.add(new BarEntry(j, 0));
            }
        }
        isNoData.add(noDataFlag+"");
        List<List> result = new ArrayList<>();
        result.add(resultList);
        result.add(labels);
        result.add(isNoData);
        return result;
    }
    /**
     * Does nothing: the presenter holds no Realm instance between calls, and queued requests are
     * not cancelled here, so their callbacks may still post events after this is called.
     */
    public void onDestroy() {
    }


}
