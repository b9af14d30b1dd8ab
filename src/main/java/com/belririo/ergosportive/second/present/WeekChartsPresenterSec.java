/*
 * Builds week-long sleep charts, either from a week cached in Realm or from a server response, and
 * publishes the chart data through EventBus instead of returning it. getRealmWeekSleepData and
 * requestSleepData both end in disposeSleepQualityDay, which turns each comma-separated daily
 * series into chart entries plus date labels and posts them all as one nested list with event code
 * 24. A network result with code 100 is also written to Realm by saveWeekSleepData, so a later
 * cache lookup can find it. Request status goes out as event 29 (request finished) and event 17
 * with FAILURE (token rejected).
 */
package com.belririo.ergosportive.second.present;

import android.content.Context;

import com.github.mikephil.charting.data.Entry;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.belririo.ergosportive.manager.DialogManager;
import com.belririo.ergosportive.one.utils.HttpUtil;
import com.belririo.ergosportive.second.activity.view.IWeekChartsViewSec;
import com.belririo.ergosportive.second.entity.HttpEventMessageSec;
import com.belririo.ergosportive.second.entity.HttpResultSec;
import com.belririo.ergosportive.second.entity.SleepDataSec;
import com.belririo.ergosportive.second.entity.SleepDurationDataSec;
import com.belririo.ergosportive.second.entity.UserInfoSec;

import io.realm.Realm;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class WeekChartsPresenterSec {
    private Context context;
    private IWeekChartsViewSec iWeekChartsViewSec;
    private JsonArray tracks = null;
    private ArrayList<SleepDataSec> arrayList = new ArrayList<>();

    public WeekChartsPresenterSec(Context activity, IWeekChartsViewSec iWeekChartsViewSec) {
        this.context = activity;
        this.iWeekChartsViewSec = iWeekChartsViewSec;
    }

    /**
     * Looks up a cached week by the composite key device_account_week_week; for example device
     * "D1", account "A" and week "3" give "D1_A_week_3". Returns true only when a record exists,
     * after its chart data has been posted. False means nothing is cached and the caller has to
     * request the week.
     */
    public boolean getRealmWeekSleepData(String week, String startDate, String device, String account) {
        Realm defaultInstance = Realm.getDefaultInstance();
        SleepDurationDataSec sleepDurationData = defaultInstance.where(SleepDurationDataSec.class).equalTo("user_account_time", device + "_" + account + "_week_" + week).findFirst();
        if (sleepDurationData != null){
            // Charts are built before close because the found record is a managed Realm object,
            // and managed objects can't be read once their Realm instance is closed.
            disposeSleepQualityDay(sleepDurationData, startDate);
            defaultInstance.close();
            return true;
        }
        defaultInstance.close();
        return false;
    }

    /**
     * 请求一周的数据
     * @param week
     * @param startDate
     * @param device
     * @param account
     */
    public void requestSleepData(String week,String startDate,String device,String account,String is_use,String authorization){
        // Nothing is returned; every result arrives as an EventBus event from the callback. The
        // Realm instance opened here is closed when this method ends, whenever the callback runs,
        // and the save path opens its own instance.
        Realm defaultInstance = Realm.getDefaultInstance();
        UserInfoSec userInfo = defaultInstance.where(UserInfoSec.class).findFirst();
        HttpUtil.getInstants().getDurationSleepDataSec(device,account,is_use,authorization,week,startDate, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On a transport failure only event 29 is posted, so listeners learn the request
                // ended but receive no chart data.
                EventBus.getDefault().post(new HttpEventMessageSec(29, null));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A 401 status means the token expired. The loading dialog is dismissed and event
                // 17 with FAILURE is posted; event 29 is not posted on this path.
                if (HttpURLConnection.HTTP_UNAUTHORIZED == response.code()){
                    //token超时
                    DialogManager.getInstance().dismissLoading();
                    response.close();
                    EventBus.getDefault().post(new HttpEventMessageSec(17,HttpResultSec.FAILURE));
                }else {
                    // Event 29 goes out for every non-401 response before the body is checked, so
                    // it signals completion, not success.
                    EventBus.getDefault().post(new HttpEventMessageSec(29, null));
                    if (response.code() != HttpURLConnection.HTTP_OK){
                        // A non-200 body is closed without being read, and nothing else happens
                        // for that response.
                        response.body().close();
                    }
                    if (response.code() == HttpURLConnection.HTTP_OK){
                         String jsonData = new String(response.body().bytes());
                        // A 200 response can still carry a token failure in its JSON, and it is
                        // reported the same way as a 401.
                        if (HttpUtil.isTokenFail(jsonData)){
                            EventBus.getDefault().post(new HttpEventMessageSec(17,HttpResultSec.FAILURE));
                            return;
                        }
                        JsonObject data = new Gson().fromJson(jsonData, JsonObject.class);
                        if (data.has("code")){
                            // Only code 100 counts as success. Any other code, or a missing "code"
                            // field, ends silently after event 29.
                            if (100 == data.get("code").getAsInt()){
                                SleepDurationDataSec sleepDurationData = new Gson().fromJson(data.get("data"), SleepDurationDataSec.class);
                                disposeSleepQualityDay(sleepDurationData, startDate);//处理画图方法
                                // The week is cached under a key built from the device id in the
                                // response and from is_use, which is passed here as the account
                                // argument.
                                saveWeekSleepData(data, week, sleepDurationData.getDevice_id(), is_use);
                            }
                        }
                    }
                }
            }
        });
        defaultInstance.close();
    }

    /**
     * Parses the "data" element again into a new object, so the stored copy is separate from the
     * one used for drawing. It stamps that object with the key device_id_account_week_week, then
     * copyToRealmOrUpdate inserts it or overwrites the record with the same primary key, all
     * inside one transaction on this method's own Realm instance.
     */
    public void saveWeekSleepData(final JsonObject data, final String week, final String device_id, final String account){
        Realm defaultInstance = Realm.getDefaultInstance();
        defaultInstance.beginTransaction();
        SleepDurationDataSec sleepDurationData = new Gson().fromJson(data.get("data"), SleepDurationDataSec.class);
        sleepDurationData.setUser_account_time(device_id + "_" + account + "_week_" + week);
        defaultInstance.copyToRealmOrUpdate(sleepDurationData);
        defaultInstance.commitTransaction();
        defaultInstance.close();
    }

    /**
     * Nothing is posted when getSleepTimeGraphical is null, so a week without duration data
     * produces no chart event. Otherwise event 24 carries the series in a fixed order: score,
     * duration, heart rate, breath rate, turnover and anti-snore. Turnover is present only when
     * twitch data exists, so listeners get five or six series and must take the last one as
     * anti-snore.
     */
    private void disposeSleepQualityDay(SleepDurationDataSec sleepDurationData,String startTime) {

        if (sleepDurationData.getSleepTimeGraphical() != null){
            List<List> graphicalData = new ArrayList<>();//总体数据
            List<List> scoreData = new ArrayList<>();//分数
            scoreData = setWeekScoreData(sleepDurationData.getScores(), startTime);
            graphicalData.add(scoreData);
            List<List> sleepDurationDatatData = new ArrayList<>();//睡眠时长数据
            sleepDurationDatatData = setWeekSleepDurationData(sleepDurationData.getSleepTimeGraphical(),sleepDurationData.getDeep_sleep_durations(), startTime);
            graphicalData.add(sleepDurationDatatData);
            List<List> heartRateData = new ArrayList<>();//心率数据
            heartRateData = setWeekHeartRateData(sleepDurationData.getHeartGraphical(), startTime);
            graphicalData.add(heartRateData);
            List<List> breathRateData = new ArrayList<>();//呼吸率数据
            breathRateData = setWeekBreathRateData(sleepDurationData.getBreathGraphical(), startTime);
            graphicalData.add(breathRateData);
            List<List> twitchCountsNightData = new ArrayList<>();//翻身数据
            if (sleepDurationData.getTwitch_count_night() != null){
                twitchCountsNightData = setWeekTurnoverData(sleepDurationData.getTwitch_count_night(), startTime);
                graphicalData.add(twitchCountsNightData);
            }
            List<List> antiSnoreData = new ArrayList<>();//打鼾数据
            antiSnoreData = setWeekAntiSnoreData(sleepDurationData.getAntiSnoreGraphical(), startTime);
            graphicalData.add(antiSnoreData);
            EventBus.getDefault().post(new HttpEventMessageSec(24, graphicalData));
        }
    }
    /**
     * Splits a comma-separated daily series into one Entry per token, pairing the integer value
     * with the day index i. It also builds one "MM/dd" label per day, counted from startTime in
     * yyyy-MM-dd form. A "*" token marks a missing day and becomes 0. For example "80,*,75.6"
     * gives values 80, 0 and 75 at indexes 0, 1 and 2, and labels for startTime plus 0, 1 and 2
     * days. Returns [entries, labels].
     */
    public List<List> setWeekScoreData(String mSleepScoreArray,String startTime){
        List<Entry> values = new ArrayList<>();
        List<String> xValues = new ArrayList<>();
        String[] mTableDataList = mSleepScoreArray.split(",");
        DateTime dateTime = DateTime.parse(startTime, DateTimeFormat.forPattern("yyyy-MM-dd"));
        for (int i = 0; i < mTableDataList.length; i++) {
            // plusDays crosses month ends, so if day 0 is the last day of a month, day 1 gets the
            // label of the next month's first day.
            xValues.add(dateTime.plusDays(i).toString("MM/dd"));
            if (!"*".equals(mTableDataList[i])) {
                // The cast drops the fraction, so 75.6 becomes 75 before Entry stores it as a
                // float. A non-numeric token other than "*" makes parseFloat throw.
                Entry value = new Entry((int) Float.parseFloat(mTableDataList[i]), ((i )));
                values.add(value);
            } else {
                //空值处理
                Entry value = new Entry(0, ((i )));
                values.add(value);
            }
        }
        List<List> weekScoreData = new ArrayList<>();
        weekScoreData.add(values);
        weekScoreData.add(xValues);
        return weekScoreData;
    }
    /**
     * Uses the same scheme for two series. The first array gives entries and labels; the second,
     * the deep-sleep durations from disposeSleepQualityDay, gives a second entry list without
     * labels. Returns [entries, second entries, labels].
     */
    public List<List> setWeekSleepDurationData(String mSleepDurationArray, String mSleepDurationArraySum, String startTime) {
        List<Entry> values = new ArrayList<>();
        List<Entry> yValues = new ArrayList<>();
        List<String> xValues = new ArrayList<>();
        String[] mTableDataList = mSleepDurationArray.split(",");
        DateTime dateTime = DateTime.parse(startTime, DateTimeFormat.forPattern("yyyy-MM-dd"));
        for (int i = 0; i < mTableDataList.length; i++) {
            xValues.add(dateTime.plusDays(i).toString("MM/dd"));
            if (!"*".equals(mTableDataList[i])) {
                Entry value = new Entry((int) Float.parseFloat(mTableDataList[i]), ((i )));
                values.add(value);
            } else {
                Entry value = new Entry(0, ((i )));
                values.add(value);
            }
        }
        // The second array is split on its own, so its length, and therefore its entry count, can
        // differ from the first array's.
        String[] mTableDataListSum = mSleepDurationArraySum.split(",");
        DateTime dateTimes = DateTime.parse(startTime, DateTimeFormat.forPattern("yyyy-MM-dd"));
        for (int i = 0; i < mTableDataListSum.length; i++) {
            if (!"*".equals(mTableDataListSum[i])) {
                Entry value = new Entry((int) Float.parseFloat(mTableDataListSum[i]), (i));
                yValues.add(value);
            } else {
                Entry value = new Entry(0, (i));
                yValues.add(value);
            }
        }
        List<List> weekSleepDurationData = new ArrayList<>();
        weekSleepDurationData.add(values);
        weekSleepDurationData.add(yValues);
        weekSleepDurationData.add(xValues);
        return weekSleepDurationData;
    }

    /**
     * Heart-rate series built the same way as the score series: "*" days become 0 and the result
     * is [entries, labels].
     */
    public List<List> setWeekHeartRateData(String heartbeatArray,String startTime){
        List<Entry> values = new ArrayList<>();
        List<String> xValues = new ArrayList<>();
        String[] mTableDataList = heartbeatArray.split(",");
        DateTime dateTime = DateTime.parse(startTime, DateTimeFormat.forPattern("yyyy-MM-dd"));
        for (int i = 0; i < mTableDataList.length; i++) {
            xValues.add(dateTime.plusDays(i).toString("MM/dd"));
            if (!"*".equals(mTableDataList[i])) {
                Entry value = new Entry((int) Float.parseFloat(mTableDataList[i]), ((i )));
                values.add(value);
            }else{
                //空值处理
                Entry value = new Entry(0, (i));
                values.add(value);
            }
        }
        List<List> weekHeartRateData = new ArrayList<>();
        weekHeartRateData.add(values);
        weekHeartRateData.add(xValues);
        return  weekHeartRateData;
    }

    /**
     * Breath-rate series built the same way, returning [entries, labels] with missing days as 0.
     */
    public  List<List> setWeekBreathRateData(String breathbeatArray,String startTime){
        List<Entry> values = new ArrayList<>();
        List<String> xValues = new ArrayList<>();
        String[] mTableDataList = breathbeatArray.split(",");
        DateTime dateTime = DateTime.parse(startTime, DateTimeFormat.forPattern("yyyy-MM-dd"));
        for (int i = 0; i < mTableDataList.length; i++) {
            xValues.add(dateTime.plusDays(i).toString("MM/dd"));
            if (!"*".equals(mTableDataList[i])) {
                Entry value = new Entry((int) Float.parseFloat(mTableDataList[i]), ((i )));
                values.add(value);
            }else{
                //空值处理
                Entry value = new Entry(0,(i));
                values.add(value);
            }
        }
        List<List> weekBreathRateData = new ArrayList<>();
        weekBreathRateData.add(values);
        weekBreathRateData.add(xValues);
        return  weekBreathRateData;
    }

    /**
     * Turnover counts per day. disposeSleepQualityDay calls this only when the twitch array is
     * non-null, because split on null would throw.
     */
    public List<List> setWeekTurnoverData(String twitchCountArray,String startTime){
        List<Entry> values = new ArrayList<>();
        List<String> xValues = new ArrayList<>();
        String[] mTableDataList = twitchCountArray.split(",");
        DateTime dateTime = DateTime.parse(startTime, DateTimeFormat.forPattern("yyyy-MM-dd"));
        for (int i = 0; i <mTableDataList.length; i++) {
            xValues.add(dateTime.plusDays(i).toString("MM/dd"));
            if (!"*".equals(mTableDataList[i])) {
                Entry value = new Entry((int) Float.parseFloat(mTableDataList[i]), (i));
                values.add(value);
            }else{
                //空值处理
                Entry value = new Entry(0,( i));
                values.add(value);
            }
        }
        List<List> weekTurnoverData = new ArrayList<>();
        weekTurnoverData.add(values);
        weekTurnoverData.add(xValues);
        return  weekTurnoverData;
    }

    /**
     * Anti-snore series, built the same way. It is called without a null check, so a null
     * anti-snore array throws from split and no chart event is posted.
     */
    public List<List> setWeekAntiSnoreData(String antiSonerArray,String startTime){
        List<Entry> values = new ArrayList<>();
        List<String> xValues = new ArrayList<>();
        String[] mTableDataList = antiSonerArray.split(",");
        DateTime dateTime = DateTime.parse(startTime, DateTimeFormat.forPattern("yyyy-MM-dd"));
        for (int i = 0; i < mTableDataList.length; i++) {
            xValues.add(dateTime.plusDays(i).toString("MM/dd"));
            if (!"*".equals(mTableDataList[i])) {
                Entry value = new Entry((int) Float.parseFloat(mTableDataList[i]), ((i )));
                values.add(value);
            } else {
                //空值处理
                Entry value = new Entry(0, ((i)));
                values.add(value);
            }
        }
        List<List> weekAntiSnoreData = new ArrayList<>();
        weekAntiSnoreData.add(values);
        weekAntiSnoreData.add(xValues);
        return  weekAntiSnoreData;
    }

    public void onDestroy() {

    }
}
