/*
 * Builds a week of sleep chart data from a sleep report and hands it to listeners over EventBus.
 * The report comes either from a Realm cache or from a network request. requestMonthSleepData
 * fetches the report and posts status events. It parses the JSON payload into the stored report
 * entity and a summary object, runs disposeSleepQualityDay, then saves the payload to Realm.
 * getRealmMonthSleepData reads that saved row back by the same composite key and runs the same
 * processing without the summary. disposeSleepQualityDay turns each comma-separated daily series
 * into chart entries, MM/dd axis labels and a missing-data flag, and posts them all as one
 * positional list.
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
import com.belririo.ergosportive.second.model.WeekDataNew;
import com.belririo.ergosportive.second.utils.MyLogUtils;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class WeekChartsNewUIPresenterSec {
    private Context context ;
    private JsonArray tracks = null ;
    private ArrayList<SleepDataSec> arrayList = new ArrayList<>();

    public WeekChartsNewUIPresenterSec(Context context){
        this.context = context ;
    }

    /**
     * Returns true only when a cached report exists for this account, device and datestart, in
     * which case chart events have already been posted; false means nothing was posted and the
     * caller must fetch from the network.
     */
    public boolean getRealmMonthSleepData(String datestart, String dateend,String user_account, String device_id){
        Realm mRealm = Realm.getDefaultInstance();
        // The key must be built exactly as saveMonthSleepData builds it, otherwise rows written
        // there are never found here; dateend plays no part in the lookup.
        RealmResults<SleepDurationDataSec> results = mRealm.where(SleepDurationDataSec.class).equalTo("user_account_time", user_account + "_" + device_id +"_month_" + datestart).findAll();
        // copyFromRealm detaches the object so its getters still work after the instance is closed
        // on the next line; only the first match is used if several rows share the key.
        SleepDurationDataSec bean = results.size()>0?mRealm.copyFromRealm(results.first()): null;
        mRealm.close();
        if(bean!=null) {
            // Passing a null summary means only the chart event 24 is posted, never event 20007;
            // dateend is what disposeSleepQualityDay receives as its startDate, so axis labels
            // count forward from it.
            disposeSleepQualityDay(null,bean,dateend);
            return true;
        }else {
            return false ;
        }
    }

    /**
     * Fetches the report over HTTP and, on success, posts chart events and updates the cache; all
     * results arrive through EventBus, not through a return value.
     */
    public void requestMonthSleepData(final String datestart,final String dateend, final String user_account, final String device_id, final String is_use, String version){
        MyLogUtils.e("requestMonthSleepData----------- ");
        Realm mRealm = Realm.getDefaultInstance();
        UserInfoSec user = mRealm.where(UserInfoSec.class).findFirst();
        HttpUtil.getInstants().getDurationSleepWeekDataSec(user_account, device_id, is_use, version, datestart, dateend, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A transport failure posts event 29 with no payload; nothing is parsed, posted as
                // chart data or cached.
                EventBus.getDefault().post(new HttpEventMessageSec(29,null)) ;
                MyLogUtils.e("获取到的7天周期睡眠报告失败 " +e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // A 401 is handled before anything else, including the shoulDismiss step, and ends
                // with event 17 carrying FAILURE.
                if (401 == response.code()) {
                    //登录失效，退出登录
                    DialogManager.getInstance().dismissLoading();
                    response.close();
                    EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                    return;
                }
                // When the static flag is true, event 30 is posted; when it is false, this
                // response skips event 30 and sets the flag back to true, so only the next
                // response after the flag is cleared is affected.
                if(Constants.shoulDismiss) {
                    EventBus.getDefault().post(new HttpEventMessageSec(30,null));
                }else {
                    Constants.shoulDismiss = true;
                }
                if(response.code() == 200){
                    // On a 200 the body is read whole into a string; this assumes a non-null body.
                    String result = new String(response.body().bytes());
                    MyLogUtils.i("获取到的7天周期睡眠报告为新版本 ："+ result);
                    // A token failure is detected from the body text even on a 200, and is
                    // reported with the same event 17 as a 401.
                    if(HttpUtil.isTokenFail(result)) {
                        EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                        return ;
                    }
                    JsonObject jsonObject = new Gson().fromJson(result, JsonObject.class);
                    // Only a JSON code of 1000 leads to processing and caching; any other code, or
                    // a missing code, ends the callback with no event beyond the ones above.
                    if(jsonObject.has("code") && 1000 == jsonObject.get("code").getAsInt()){
                        SleepDurationDataSec bean = new Gson().fromJson(jsonObject.get("data"), SleepDurationDataSec.class);
                        // The same data element is parsed a second time into the summary type,
                        // which carries fields the chart entity does not, such as the average
                        // sleep length.
                        WeekDataNew weekDataNew = new Gson().fromJson(jsonObject.get("data"),WeekDataNew.class);
                        if(weekDataNew.getAvgSleepLen()!=null && !weekDataNew.getAvgSleepLen().equals("")) {
                            // avgSleepLen is expected as hours and minutes separated by a colon,
                            // for example "7:30" gives hour 7 and minute 30; a value without a
                            // colon or with non-numeric parts throws here.
                            String[] data = weekDataNew.getAvgSleepLen().split(":");
                            weekDataNew.setAvg_sleep_len_hour(Integer.parseInt(data[0]));
                            weekDataNew.setAvg_sleep_len_min(Integer.parseInt(data[1]));
                        }
                        // The summary is kept in a static field on Constants, so it outlives this
                        // presenter and is replaced on each successful response.
                        Constants.mWeekDataNew = weekDataNew;
                        // Listeners get the chart data before the write below, and dateend again
                        // serves as the label start date.
                        disposeSleepQualityDay(weekDataNew,bean,dateend);
                        saveMonthSleepData(jsonObject,datestart,user_account,device_id);
                    }
                } else {
                    // Closing releases the connection when the body is not read; the 200 path
                    // reads the body instead.
                    response.close();
                }
            }
        });
        mRealm.close();
    }

    /**
     * 更新本地数据
     * @param jsonObject
     */
    public void saveMonthSleepData(JsonObject jsonObject,String datestart,String user_account,String device_id){
        // Writes the report payload to Realm under the composite key, so a later
        // getRealmMonthSleepData call with the same account, device and datestart can serve it
        // without a request.
        Realm mRealm = Realm.getDefaultInstance() ;
        mRealm.beginTransaction();
        SleepDurationDataSec bean = new Gson().fromJson(jsonObject.get("data"), SleepDurationDataSec.class);
        // The stored key is account, device, "_month_" and the start date, in that order.
        bean.setUser_account_time(user_account + "_" + device_id + "_month_" + datestart);
        // copyToRealmOrUpdate inserts the row, or overwrites an existing row that has the same
        // primary key, so repeated fetches for one period keep a single cached entry.
        mRealm.copyToRealmOrUpdate(bean);
        mRealm.commitTransaction();
        mRealm.close();
    }

    /**
     * 处理周期睡眠数据
     * @param bean
     */
    private void disposeSleepQualityDay(WeekDataNew weekDataNew, SleepDurationDataSec bean, String startDate) {
        // Nothing at all is posted unless the report has a sleep time series; a report without it
        // produces neither event 24 nor event 20007.
        if (bean.getSleepTimeGraphical() != null) {  //睡眠图表处理
            List listBean = new ArrayList();
            /*周期睡眠分析分数数据*/
            List<List> scoreList = new ArrayList<>();
            // Every series follows this guard: a null or empty series, or an empty startDate,
            // leaves an empty list in its slot, so positions in listBean stay fixed even when data
            // is missing.
            if(bean.getScores()!=null && !bean.getScores().equals("") && !startDate.equals(""))
            scoreList = setMonthScoreData(bean.getScores(),startDate);
            // Receivers read listBean by position. The order is score, duration, heart,
            // breath, turnover, snore, calories, battery, stress, fatigue, recovery, deep,
            // shallow, wake, rem. Keep this order or update every receiver.
            listBean.add(scoreList);
            /*周期睡眠处理折线图数据*/
            List<List> graphList = new ArrayList<>();
            if(bean.getSleepTimeGraphical()!=null && !bean.getSleepTimeGraphical().equals("") && !startDate.equals("")) {
                // The sleep duration chart is the only one built from two report fields, the sleep
                // time series and the deep sleep durations.
                graphList = setMonthSleepDurationData(bean.getSleepTimeGraphical(),bean.getDeep_sleep_durations(),startDate);
            }
            listBean.add(graphList);
            /*周期心率数据*/
            List<List> heartList = new ArrayList<>();
            if(bean.getHeartGraphical()!=null && !bean.getHeartGraphical().equals("") && !startDate.equals(""))
                heartList = setMonthHeartRateData(bean.getHeartGraphical(),startDate);
            listBean.add(heartList);
            /*周期呼吸数据*/
            List<List> deepBreathList = new ArrayList<>();
            if(bean.getBreathGraphical()!=null && !bean.getBreathGraphical().equals("") && !startDate.equals(""))
                deepBreathList = setMonthBreathRateData(bean.getBreathGraphical(),startDate);
            listBean.add(deepBreathList);
            /*周期翻身数据*/
            List<List> turnoverList = new ArrayList<>();
            if(bean.getMoveGraphical()!=null && !bean.getMoveGraphical().equals("") && !startDate.equals(""))
                turnoverList = setMonthTurnoverData(bean.getMoveGraphical(),startDate);
            listBean.add(turnoverList);
            /*周期呼噜数据*/
            List<List> antisnoringList = new ArrayList<>();
            if(bean.getAntiSnoreGraphical()!=null && !bean.getAntiSnoreGraphical().equals("") && !startDate.equals(""))
                antisnoringList = setMonthAntiSnoreData(bean.getAntiSnoreGraphical(),startDate);
            listBean.add(antisnoringList);
            /*周期卡路里数据*/
            List<List> kilocaloriesList = new ArrayList<>();
            // Calories need both the wake and the sleep series to be present; if either is
            // missing, the slot holds an empty list.
            if(bean.getWakeKilocaloriesGraphical() != null && !bean.getWakeKilocaloriesGraphical().equals("")
                    && bean.getSleepkilocaloriesGraphical() != null && !bean.getSleepkilocaloriesGraphical().equals("") && !startDate.equals(""))
                kilocaloriesList = setMonthCaloriesData(bean.getWakeKilocaloriesGraphical(),bean.getSleepkilocaloriesGraphical(),startDate);
            listBean.add(kilocaloriesList);
            List<List> batteryList = new ArrayList<>();
            if(bean.getAvgBodyBatteryGraphical()!=null && !bean.getAvgBodyBatteryGraphical().equals("") && !startDate.equals(""))
                batteryList = setMonthBodyBatteryData(bean.getAvgBodyBatteryGraphical(),startDate);
            listBean.add(batteryList);
            List<List> stressList = new ArrayList<>();
            if(bean.getAvgStressGraphical()!=null && !bean.getAvgStressGraphical().equals("") && !startDate.equals(""))
                stressList = setMonthStressData(bean.getAvgStressGraphical(),startDate);
            listBean.add(stressList);
            List<List> fatigueList = new ArrayList<>();
            if(bean.getFatigueIndexGraphical()!=null && !bean.getFatigueIndexGraphical().equals("") && !startDate.equals(""))
                fatigueList = setMonthFatigueData(bean.getFatigueIndexGraphical(),startDate);
            listBean.add(fatigueList);
            List<List> recoveryList = new ArrayList<>();
            if(bean.getRecoveryIndexGraphical()!=null && !bean.getRecoveryIndexGraphical().equals("") && !startDate.equals(""))
                recoveryList = setMonthRecoveryData(bean.getRecoveryIndexGraphical(),startDate);
            listBean.add(recoveryList);
            List<List> deepList = new ArrayList<>();
            // Deep, shallow, wake and REM share one builder, so all four are converted the same
            // way.
            if(bean.getDeepGraphical()!=null && !bean.getDeepGraphical().equals("") && !startDate.equals(""))
                deepList = setWeekSleepData(bean.getDeepGraphical(),startDate);
            listBean.add(deepList);
            List<List> shallowList = new ArrayList<>();
            if(bean.getShallowGraphical() != null && !bean.getShallowGraphical().equals("") && !startDate.equals(""))
                shallowList = setWeekSleepData(bean.getShallowGraphical(),startDate);
            listBean.add(shallowList);
            List<List> wakeList = new ArrayList<>();
            if(bean.getWakeGraphical() != null && !bean.getWakeGraphical().equals("") && !startDate.equals(""))
                wakeList = setWeekSleepData(bean.getWakeGraphical(),startDate);
            listBean.add(wakeList);
            List<List> remList = new ArrayList<>();
            if(bean.getRemGraphical()!=null && !bean.getRemGraphical().equals("") && !startDate.equals(""))
                remList = setWeekSleepData(bean.getRemGraphical(),startDate);
            listBean.add(remList);
            // All fifteen slots are posted together as event 24, whether each slot is filled or
            // empty.
            EventBus.getDefault().post(new HttpEventMessageSec(24, listBean));
            // 本地缓存数据没有周报对象
            if (weekDataNew != null) {
                // The report start is set to the same date the axis labels were counted from
                // before the summary is posted as event 20007.
                weekDataNew.setReportStart(startDate);
                EventBus.getDefault().post(new HttpEventMessageSec(20007, weekDataNew));
            }
        }
    }

    /**
     * 处理周期分数数据
     * @param qualityString
     */
   public List<List> setMonthScoreData(String qualityString,String startDate){
        List<List> listfour = new ArrayList<>();
        List<Entry> entries = new ArrayList<>();
       ArrayList<String> Xstr = new ArrayList<>();
        listfour.add(entries);
        listfour.add(Xstr);
        return listfour;
    }

    /**
     * 处理周期图表分析数据
     * @param qualityString
     * @param qualityEnjoyString
     */
    public List<List> setMonthSleepDurationData(String qualityString, String qualityEnjoyString,String startDate){
        List<List> listfour = new ArrayList<>();
        final List<BarEntry> entriesList = new ArrayList<>();
        ArrayList<String> Xstr = new ArrayList<>();
        ArrayList<String> tags = new ArrayList<>();
        listfour.add(entriesList);
        listfour.add(Xstr);
        listfour.add(tags);
        return listfour;
    }

    /**
     * 处理周期睡眠分析数据
     * @param qualityString
     */
    public List<List> setWeekSleepData(String qualityString,String startDate){
        // Builds bar entries for one sleep stage, one bar per comma-separated day, and divides
        // each present value by 60; for "420,*,390" the bars are 7.0, 0 and 6.5, and the flag is
        // "0".
        List<List> listfour = new ArrayList<>();
        final List<BarEntry> entriesList = new ArrayList<>();
        ArrayList<String> Xstr = new ArrayList<>();
        float timeSource;
        String[] qualityArray = qualityString.split(",");
        ArrayList<String> tags = new ArrayList<>() ;
        // The flag stays "1" only if every day is "*", which lets receivers tell a week with no
        // data from a week of real zeros.
        String tag = "1";
        // startDate must match yyyy-MM-dd; Joda throws an IllegalArgumentException for any other
        // form, which ends processing of the whole report.
        DateTime dateTime = DateTime.parse(startDate, DateTimeFormat.forPattern("yyyy-MM-dd"));
        for (int m = 0; m < qualityArray.length; m++) {

            // Day m is labelled with the start date plus m days, so labels and bar x positions
            // always line up one to one.
            Xstr.add(dateTime.plusDays(m).toString("MM/dd"));
            if(!"*".equals(qualityArray[m])) {
                // Any item that is neither "*" nor a number throws a NumberFormatException here.
                timeSource = Float.parseFloat(qualityArray[m])/60f;
                tag = "0";
                entriesList.add(new BarEntry(m, timeSource));
            }else
                entriesList.add(new BarEntry(m,0f));
        }
        // tags always holds exactly one flag for the whole week, not one per day.
        tags.add(tag) ;
        listfour.add(entriesList);
        listfour.add(Xstr);
        listfour.add(tags);
        return listfour;
    }
    /**
     * 处理周期心率数据
     * @param heartString
     */
    public List<List> setMonthHeartRateData(String heartString,String startDate){
        // Builds line entries for heart rate, one point per day, with missing days ("*") drawn as
        // 0.
        List<List> listfour = new ArrayList<>();
        List<Entry> entries = new ArrayList<>();
        ArrayList<String> Xstr = new ArrayList<>();
        ArrayList<String> tags = new ArrayList<>();
        int heart;
        String[] heartArray = heartString.split(",");
       DateTime dateTime = DateTime.parse(startDate, DateTimeFormat.forPattern("yyyy-MM-dd"));
       String tag = "1";
        for (int m = 0; m < heartArray.length; m++) {
            Xstr.add(dateTime.plusDays(m).toString("MM/dd"));
            if(!"*".equals(heartArray[m])) {
                // The cast truncates toward zero, so "72.8" plots as 72 rather than 73.
                heart = (int)Float.parseFloat(heartArray[m]);
                entries.add(new Entry(m, heart));
                tag = "0" ;
            }else
                entries.add(new Entry(m, 0f));
        }
        tags.add(tag) ;
        listfour.add(entries);
        listfour.add(Xstr);
        listfour.add(tags);
        return listfour;
    }
    /**
     * 处理周期呼吸数据
     * @param BreathRatestring
     */
    public List<List> setMonthBreathRateData(String BreathRatestring,String startDate){
        // Builds line entries for breathing rate the same way as heart rate, including truncation:
        // "15.9" plots as 15 and "*" as 0.
        List<List> listfour = new ArrayList<>();
        List<Entry> entries = new ArrayList<>();
        ArrayList<String> Xstr = new ArrayList<>();
        ArrayList<String> tags = new ArrayList<>();
       DateTime dateTime = DateTime.parse(startDate, DateTimeFormat.forPattern("yyyy-MM-dd"));
        int breathRate;
        String[] BreathRateStrArray = BreathRatestring.split(",");
        String tag = "1";
        for (int i = 0; i < BreathRateStrArray.length; i++) {
            Xstr.add(dateTime.plusDays(i).toString("MM/dd"));
            if(!"*".equals(BreathRateStrArray[i])) {
                breathRate = (int)Float.parseFloat(BreathRateStrArray[i]);
                tag = "0" ;
                entries.add(new Entry(i, breathRate));
            }else
                entries.add(new Entry(i, 0));
        }
        tags.add(tag) ;
        listfour.add(entries);
        listfour.add(Xstr);
        listfour.add(tags);
        return listfour;
    }

    /**
     * 处理周期翻身分数
     * @param Turnoverstring
     */
    public List<List> setMonthTurnoverData(String Turnoverstring, String startDate){
        // Builds bar entries for turnovers, keeping fractional values as they are; "*" becomes a
        // zero bar.
        List<List> listfour = new ArrayList<>();
        final List<BarEntry> entriesList = new ArrayList<>();
        ArrayList<String> Xstr = new ArrayList<>();
        ArrayList<String> tags = new ArrayList<>();
        Float turnover;
        String[] turnoverArray = Turnoverstring.split(",");
        String tag = "1";
        DateTime dateTime = DateTime.parse(startDate, DateTimeFormat.forPattern("yyyy-MM-dd"));
        for (int m = 0; m < turnoverArray.length; m++) {
            if(!"*".equals(turnoverArray[m])) {
                turnover = Float.parseFloat(turnoverArray[m]);
                tag = "0" ;
                entriesList.add(new BarEntry(m, turnover));
            }else
                entriesList.add(new BarEntry(m,0f));
            // Adding the label after the entry gives the same result as adding it first, since
            // both use index m.
            Xstr.add(dateTime.plusDays(m).toString("MM/dd"));
        }
        tags.add(tag) ;
        listfour.add(entriesList);
        listfour.add(Xstr);
        listfour.add(tags);
        return listfour;
    }
    /**
     * 处理周期呼噜分数
     * @param AntiSnorestring
     */
    public List<List> setMonthAntiSnoreData(String AntiSnorestring,String startDate){
        // Builds bar entries for the snore series in the same shape as turnovers: raw float
        // values, zero bars for "*", and a single flag for the week.
        List<List> listfour = new ArrayList<>();
        final List<BarEntry> entriesList = new ArrayList<>();
        ArrayList<String> Xstr = new ArrayList<>();
        ArrayList<String> tags = new ArrayList<>();
        float antisnore;
        String[] AntiSnoreArray = AntiSnorestring.split(",");
        DateTime dateTime = DateTime.parse(startDate, DateTimeFormat.forPattern("yyyy-MM-dd"));
        String tag = "1";
        for (int m = 0; m < AntiSnoreArray.length; m++) {
            if(!"*".equals(AntiSnoreArray[m])) {
                antisnore = Float.parseFloat(AntiSnoreArray[m]);
                tag = "0" ;
                entriesList.add(new BarEntry(m, antisnore));
            }else
                entriesList.add(new BarEntry(m,0f));
            Xstr.add(dateTime.plusDays(m).toString("MM/dd"));
        }
        tags.add(tag) ;
        listfour.add(entriesList);
        listfour.add(Xstr);
        listfour.add(tags);
        return listfour;
    }

    /**
     * 处理周期卡路里数据
     * @param wakestring
     * @param sleepString
     */
    public List<List> setMonthCaloriesData(String wakestring,String sleepString,String startDate){
        // Builds stacked bars, one per day, with the wake value first and the sleep value second
        // in each stack.
        List<List> listfour = new ArrayList<>();
        final List<BarEntry> entriesList = new ArrayList<>();
        ArrayList<String> Xstr = new ArrayList<>();
        float wake,sleep;
        String[] WakeArray = wakestring.split(",");
        String[] SleepArray = sleepString.split(",");
        ArrayList<String> tags = new ArrayList<>();
        String tag = "1";
        DateTime dateTime = DateTime.parse(startDate, DateTimeFormat.forPattern("yyyy-MM-dd"));
            // The loop length comes from the wake series, so the sleep series must have at least
            // as many items or the index below throws.
            for (int m = 0; m < WakeArray.length; m++) {
                Xstr.add(dateTime.plusDays(m).toString("MM/dd"));
                if(!"*".equals(WakeArray[m])) {
                    wake = Float.parseFloat(WakeArray[m]) ;
                    // The flag turns "0" if either part of any day is present, so a day with only
                    // sleep calories still counts as data.
                    tag = "0" ;
                }else
                    wake = 0 ;
                if(!"*".equals(SleepArray[m])) {
                    sleep = Float.parseFloat(SleepArray[m]) ;
                    tag = "0" ;
                }else
                    sleep = 0f ;
                // A day of "200" wake and "*" sleep becomes a stack of 200 and 0, so the bar shows
                // only its wake part.
                entriesList.add(new BarEntry(m, new float[]{wake, sleep}));
            }

        tags.add(tag) ;
        listfour.add(entriesList);
        listfour.add(Xstr);
        listfour.add(tags);
        return listfour;
    }

    /**
     * 处理周期BodyBattery数据
     * @param BodyBatterystring
     */
    public List<List> setMonthBodyBatteryData(String BodyBatterystring,String startDate){
        // Builds bar entries for the average body battery series; each present value is kept as a
        // float, and "*" becomes 0.
        List<List> listfour = new ArrayList<>();
        final List<BarEntry> entriesList = new ArrayList<>();
        ArrayList<String> Xstr = new ArrayList<>();
        ArrayList<String> tags = new ArrayList<>();
       DateTime dateTime = DateTime.parse(startDate, DateTimeFormat.forPattern("yyyy-MM-dd"));
        float BodyBatt;
        String[] BodyBattArray = BodyBatterystring.split(",");
        String tag = "1" ;
        for (int m = 0; m < BodyBattArray.length; m++) {
            if(!"*".equals(BodyBattArray[m])) {
                tag = "0" ;
                BodyBatt = Float.parseFloat(BodyBattArray[m]);
                entriesList.add(new BarEntry(m, BodyBatt));
            }else
                entriesList.add(new BarEntry(m,0f));
            Xstr.add(dateTime.plusDays(m).toString("MM/dd"));
        }
        tags.add(tag) ;
        listfour.add(entriesList);
        listfour.add(Xstr);
        listfour.add(tags);
        return listfour;
    }
    /**
     * 处理周期Stress 数据
     * @param Stressstring
     */
    public List<List> setMonthStressData(String Stressstring,String startDate){
        // Builds bar entries for the average stress series; for "30,*,45" the bars are 30, 0 and
        // 45, and the flag is "0".
        List<List> listfour = new ArrayList<>();
        final List<BarEntry> entriesList = new ArrayList<>();
        ArrayList<String> Xstr = new ArrayList<>();
       DateTime dateTime = DateTime.parse(startDate, DateTimeFormat.forPattern("yyyy-MM-dd"));
        String[] StressArray = Stressstring.split(",");
        ArrayList<String> tags = new ArrayList<>();
        String tag = "1";
        float StressVal;
        for (int m = 0; m < StressArray.length; m++) {
            if(!"*".equals(StressArray[m])) {
                tag = "0" ;
                StressVal = Float.parseFloat(StressArray[m]);
                entriesList.add(new BarEntry(m, StressVal));
            }else
                entriesList.add(new BarEntry(m, 0f));
            Xstr.add(dateTime.plusDays(m).toString("MM/dd"));
        }
        tags.add(tag) ;
        listfour.add(entriesList);
        listfour.add(Xstr);
        listfour.add(tags);
        return listfour;
    }
    /**
     * 处理周期fatigueindex 疲劳程度
     * @param Fatiguestring
     */
    public List<List> setMonthFatigueData(String Fatiguestring,String startDate){
        // Builds bar entries for the fatigue index series; a week of only "*" gives seven zero
        // bars with flag "1", assuming seven items.
        List<List> listfour = new ArrayList<>();
        final List<BarEntry> entriesList = new ArrayList<>();
        ArrayList<String> Xstr = new ArrayList<>();
       DateTime dateTime = DateTime.parse(startDate, DateTimeFormat.forPattern("yyyy-MM-dd"));
        float FatigueVal;
        String[] FatigueArray = Fatiguestring.split(",");
        ArrayList<String> tags = new ArrayList<>();
        String tag = "1";
        for (int m = 0; m < FatigueArray.length; m++) {
            if(!"*".equals(FatigueArray[m])){
                tag = "0";
                FatigueVal = Float.parseFloat(FatigueArray[m]);
                entriesList.add(new BarEntry(m, FatigueVal));
            }else
                entriesList.add(new BarEntry(m, 0f));
            Xstr.add(dateTime.plusDays(m).toString("MM/dd"));
        }
        tags.add(tag) ;
        listfour.add(entriesList);
        listfour.add(Xstr);
        listfour.add(tags);
        return listfour;
    }
    /**
     * 处理周期recoveryindex 恢复指数
     * @param Recoverystring
     */
    public List<List> setMonthRecoveryData(String Recoverystring,String startDate){
        // Builds bar entries for the recovery index series with the same rules as fatigue: raw
        // floats, zeros for "*", and one flag for the whole week.
        List<List> listfour = new ArrayList<>();
        final List<BarEntry> entriesList = new ArrayList<>();
        ArrayList<String> Xstr = new ArrayList<>();
        float RecoveryVal;
       DateTime dateTime = DateTime.parse(startDate, DateTimeFormat.forPattern("yyyy-MM-dd"));
        String[] RecoveryArray = Recoverystring.split(",");
        ArrayList<String> tags = new ArrayList<>();
        String tag = "1";
        for (int m = 0; m < RecoveryArray.length; m++) {
            if(!"*".equals(RecoveryArray[m])){
                RecoveryVal = Float.parseFloat(RecoveryArray[m]);
                tag = "0" ;
                entriesList.add(new BarEntry(m, RecoveryVal));
            }else
                entriesList.add(new BarEntry(m,0f));
            Xstr.add(dateTime.plusDays(m).toString("MM/dd"));
        }
        tags.add(tag) ;
        listfour.add(entriesList);
        listfour.add(Xstr);
        listfour.add(tags);
        return listfour;
    }
    public void onDestroy(){

    }
}
