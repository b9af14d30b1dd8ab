/*
 * Supplies a day's sleep charts by loading that day's sleep records from the local Realm cache or
 * from the server, then converting one chosen record into chart series and summary strings.
 * getRealmDaySleepData, analysisSleepData and requestSleepData each fill the shared record list
 * and pass one record to disposeSleepQualityDay. Results go out as EventBus messages: event 27
 * carries the record list, event 23 the chart data, 29 a failed request, and 17 a 401 or token
 * failure. A Realm instance opened in the constructor is reused and reopened on demand after
 * onDestroy closes it. Writes use their own short-lived Realm instances.
 */
package com.belririo.ergosportive.second.present;

import android.content.Context;
import android.util.Log;

import com.apkfuns.logutils.LogUtils;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.belririo.ergosportive.R;
import com.belririo.ergosportive.manager.DialogManager;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.one.utils.HttpUtil;
import com.belririo.ergosportive.second.activity.view.IDayChartsViewSec;
import com.belririo.ergosportive.second.entity.BedInfoSec;
import com.belririo.ergosportive.second.entity.HomeSleepDataSec;
import com.belririo.ergosportive.second.entity.HttpEventMessageSec;
import com.belririo.ergosportive.second.entity.HttpResultSec;
import com.belririo.ergosportive.second.entity.SleepDataSec;
import com.belririo.ergosportive.second.entity.UserInfoSec;
import com.belririo.ergosportive.second.utils.MyLogUtils;
import com.belririo.ergosportive.second.utils.Utility;

import io.realm.Realm;
import io.realm.RealmList;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

/**
 * Holds the loaded records for one day so a later selectData call can switch between them by index
 * without another load.
 */
public class DayChartsPresenterSec {
    private IDayChartsViewSec iDayChartsViewSec;
    private Context context;
    /**
     * Opened in the constructor and closed in onDestroy; every method that reads it first reopens
     * it when it is null, so calls after onDestroy still work.
     */
    private Realm realm;
    /**
     * Set only by the server callback, to the raw sleep_data_list array of the latest successful
     * response.
     */
    private JsonArray tracks = null;
    /**
     * Index positions in this list are the positions that selectData receives; each load clears or
     * replaces it.
     */
    private ArrayList<SleepDataSec> arrayList = new ArrayList<>();

    public DayChartsPresenterSec(Context context, IDayChartsViewSec iDayChartsViewSec) {
        this.context = context;
        this.iDayChartsViewSec = iDayChartsViewSec;
        realm = Realm.getDefaultInstance();
    }

    /**
     * Closing and nulling the shared instance lets the lazy reopen checks elsewhere detect that it
     * must be reopened.
     */
    public void onDestroy() {
        if (realm != null) {
            realm.close();
            realm = null;
        }

    }


    /**
     * position must be a valid index into the current record list or get throws. The whole list is
     * re-posted with event 27 before the selected record's chart data goes out with event 23.
     */
    public void selectData(int position) {
        SleepDataSec selectSleepdata = arrayList.get(position);
        EventBus.getDefault().post(new HttpEventMessageSec(27, arrayList));
        disposeSleepQualityDay(selectSleepdata);
    }

    public boolean getRealmDaySleepData(String dateStr) {
        if (realm == null) {
            realm = Realm.getDefaultInstance();
        }
        UserInfoSec userInfo = realm.where(UserInfoSec.class).findFirst();
        // Builds the key with the same email_date format that saveSleepData uses for the day row,
        // so a lookup finds exactly what was written.
        HomeSleepDataSec homeSleepData = realm.where(HomeSleepDataSec.class).equalTo("user_account_time", userInfo.getEmail() + "_" + dateStr).findFirst();
        // The records are copied into the shared list one by one, so the list is cleared first to
        // drop records of a previously shown day.
        if (homeSleepData != null) {
            RealmList<SleepDataSec> sleepDataList = homeSleepData.getSleepDataSecList();
            arrayList.clear();
            for (int i = 0; i < sleepDataList.size(); i++) {
                SleepDataSec sleepDataSec = sleepDataList.get(i);
                arrayList.add(sleepDataSec);
            }
            // With records, the first one is charted. With none, a blank record is charted, and
            // disposeSleepQualityDay posts an empty chart list when that record has no sleep
            // graph.
            if (arrayList.size() > 0) {
                SleepDataSec sleepData = arrayList.get(0);
                disposeSleepQualityDay(sleepData);
                EventBus.getDefault().post(new HttpEventMessageSec(27, arrayList));
            } else {
                SleepDataSec sleepData = new SleepDataSec();
                disposeSleepQualityDay(sleepData);
                EventBus.getDefault().post(new HttpEventMessageSec(27, arrayList));
            }
            return true;
        }
        return false;

    }

    /**
     * Parses a JSON object that already holds sleep_data_list, the same shape as the server's data
     * object. selectNum is not read here, and the first record is always the one charted. An empty
     * array is replaced by a single placeholder record, so the posted list never ends up empty.
     */
    public void analysisSleepData(JsonObject jsonObject, int selectNum) {
        if (jsonObject != null) {
            JsonArray tracks = jsonObject.get("sleep_data_list").getAsJsonArray();
            arrayList.clear();
            for (int i = 0; i < tracks.size(); i++) {
                Gson gson = new Gson();
                SleepDataSec sleepData = gson.fromJson(tracks.get(i), SleepDataSec.class);
                // Only index 0 is flagged as selected, which matches the record that is charted
                // below.
                if (i == 0) {
                    sleepData.setIsSelect(true);
                }
                arrayList.add(sleepData);
            }
            if (arrayList.size() > 0) {
                SleepDataSec sleepData = arrayList.get(0);
                disposeSleepQualityDay(sleepData);
            } else {
                if (realm == null) {
                    realm = Realm.getDefaultInstance();
                }
                UserInfoSec userInfo = realm.where(UserInfoSec.class).findFirst();
                // Placeholder values match those requestSleepData uses for an empty day: is_use 1,
                // device id "1" and the current user's sub.
                SleepDataSec sleepData = new SleepDataSec();
                sleepData.setIs_use(1);
                sleepData.setDevice_id("1");
                sleepData.setUser_sub(userInfo.getSub());
                arrayList.clear();
                arrayList.add(sleepData);
                disposeSleepQualityDay(sleepData);
            }

            // Posted after disposeSleepQualityDay, so listeners get event 23 with the chart data
            // before event 27 with the record list.
            EventBus.getDefault().post(new HttpEventMessageSec(27, arrayList));

        }
    }

    /**
     * Fetches one day from the server through HttpUtil.homeSec and answers only through EventBus.
     * If no UserInfoSec is stored, no request is made and no event is posted. selectNum picks
     * which returned record to chart and must be below the number of records returned.
     */
    public void requestSleepData(final String dateStr, int selectNum) {
        if (realm == null) {
            realm = Realm.getDefaultInstance();
        }
        UserInfoSec userInfo = realm.where(UserInfoSec.class).findFirst();
        if (userInfo != null) {
            final String sub = userInfo.getSub();
            // The argument 1 is passed through unchanged, and the outcome is reported only inside
            // this callback.
            HttpUtil.getInstants().homeSec(sub, dateStr, 1, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtils.d(e.getMessage());
                    EventBus.getDefault().post(new HttpEventMessageSec(29, null));
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // A 401 dismisses the loading dialog and posts event 17, then closes the
                    // response and stops before any body parsing.
                    if (401 == response.code()) {
                        DialogManager.getInstance().dismissLoading();
                        EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                        response.close();
                        return;
                    }
                    if (response.code() == 200) {
                        // 获取、解析 JSON
                        String responseString = new String(response.body().bytes());
                        // A 200 response can still carry a token failure in its body, and that is
                        // reported with event 17 like a 401.
                        if (HttpUtil.isTokenFail(responseString)) {
                            EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                            return;
                        }
                        LogUtils.d(responseString);
                        Gson gson = new Gson();
                        JsonObject object = gson.fromJson(responseString, JsonObject.class);
                        // Any body without a code field, or with a code other than 100, ends in
                        // event 29 and leaves the shared list as it was.
                        if (object.has("code")) {
                            int code = object.get("code").getAsInt();
                            if (100 == code) {
                                Realm callbackRealm = Realm.getDefaultInstance();
                                JsonObject jsonObject = object.getAsJsonObject("data");
                                //获取sleepData数据数组
                                tracks = jsonObject.get("sleep_data_list").getAsJsonArray();

                                //获取not_exist_date日期
                                String not_exist_date = jsonObject.get("not_exist_date").getAsString();//不存在数据的日期
                                // The not_exist_date string is stored before the records are
                                // handled, so it is saved even when the day has no records.
                                saveNoExistDate(not_exist_date);
                                ArrayList<SleepDataSec> newList = new ArrayList<>();
                                // Records are built in a new list and swapped into the shared
                                // field only afterwards, so the previous day's list stays intact
                                // until parsing succeeds.
                                for (int i = 0; i < tracks.size(); i++) {
                                    Gson gsonItem = new Gson();
                                    SleepDataSec sleepData = gsonItem.fromJson(tracks.get(i), SleepDataSec.class);
                                    if (i == 0) {
                                        // Only the first record is flagged selected, whatever
                                        // selectNum is.
                                        sleepData.setIsSelect(true);
                                    }
                                    newList.add(sleepData);
                                }
                                if (newList.size() > 0) {
                                    // For example, with three returned records and selectNum 2,
                                    // the third record is charted while the first keeps the
                                    // selected flag.
                                    SleepDataSec sleepData = newList.get(selectNum);
                                    arrayList = newList;
                                    disposeSleepQualityDay(sleepData);
                                    EventBus.getDefault().post(new HttpEventMessageSec(27, newList));
                                    // Caching happens only in this non-empty branch, after the
                                    // events are posted. The data object is passed, so
                                    // saveSleepData finds sleep_data_list directly on it.
                                    saveSleepData(jsonObject, dateStr);

                                } else {
                                    // An empty day gets one placeholder record built from the
                                    // request's sub, so the view still gets a one-item list and a
                                    // chart event.
                                    SleepDataSec sleepData = new SleepDataSec();
                                    sleepData.setIs_use(1);
                                    sleepData.setDevice_id("1");
                                    sleepData.setUser_sub(sub);
                                    newList.add(sleepData);
                                    arrayList = newList;
                                    disposeSleepQualityDay(sleepData);
                                    EventBus.getDefault().post(new HttpEventMessageSec(27, newList));
                                }
                                MyLogUtils.i("请求同步数据data页面........"+jsonObject);
                                boolean isDateClicked = Constants.isDateClicked;
                                callbackRealm.close();
                            } else {//code!=100
                                EventBus.getDefault().post(new HttpEventMessageSec(29, null));
                            }
                        } else {//没有code
                            EventBus.getDefault().post(new HttpEventMessageSec(29, null));
                        }
                    } else {//response.code!=200
                        // Non-200 responses other than 401 are closed and reported as event 29.
                        response.close();
                        EventBus.getDefault().post(new HttpEventMessageSec(29, null));
                    }
                }
            });
        }
    }

    /**
     * Stores one day's records under the key email_date and gives record i the key email_date_i.
     * jsonObject must directly contain sleep_data_list. copyToRealmOrUpdate replaces an earlier
     * stored day that has the same key instead of adding a second one.
     */
    public void saveSleepData(JsonObject jsonObject, String queryDate) {
        Realm realm = Realm.getDefaultInstance();
        // The transaction opens before the user lookup, so both branches commit it to keep the
        // Realm from being left inside a transaction.
        realm.beginTransaction();
        UserInfoSec userInfo = realm.where(UserInfoSec.class).findFirst();
        if (userInfo != null) {
            JsonObject jsonSleep = jsonObject.getAsJsonObject("data");
            Gson gson = new Gson();
            HomeSleepDataSec homeSleepData = new HomeSleepDataSec();
            RealmList<SleepDataSec> sleepDataList = new RealmList<>();
            JsonArray sleepDataArray = jsonObject.get("sleep_data_list").getAsJsonArray();
            for (int i = 0; i < sleepDataArray.size(); i++) {
                SleepDataSec sleepData = gson.fromJson(sleepDataArray.get(i), SleepDataSec.class);
                // Each record needs its own key, or the day's records would be stored as one row.
                sleepData.setUser_account_time(userInfo.getEmail() + "_" + queryDate + "_" + i);
                sleepDataList.add(sleepData);
            }
            homeSleepData.setSleepDataSecList(sleepDataList);
            // The day key has no index suffix, which is what getRealmDaySleepData looks up.
            homeSleepData.setUser_account_time(userInfo.getEmail() + "_" + queryDate);//设置头
            realm.copyToRealmOrUpdate(homeSleepData);
            realm.commitTransaction();
        } else {
            realm.commitTransaction();
        }
        realm.close();
    }

    /**
     * Writes the string onto the first stored BedInfoSec. If none exists, nothing is saved and no
     * transaction is opened.
     */
    public void saveNoExistDate(String notExistDate) {//存不存在的日期
        Realm realm = Realm.getDefaultInstance();
        BedInfoSec bedInfoSec = realm.where(BedInfoSec.class).findFirst();
        if (bedInfoSec != null) {
            realm.beginTransaction();
            bedInfoSec.setNot_exist_dateStr(notExistDate);
            realm.commitTransaction();
        }
        realm.close();
    }

    //处理睡眠质量的信息
    private void disposeSleepQualityDay(SleepDataSec sleepData) {
        // Stays empty when the record has no sleep graph. Listeners of event 23 then get an empty
        // list instead of the six entries built below.
        List<List> dayChartsData = new ArrayList<>();
        if (sleepData.getSleepGraphical() != null) {
            String hrsFront = context.getString(R.string.Hrs);
            String minFront = context.getString(R.string.Mins);
            // The US locale forces a dot as the decimal separator, which the substring positions
            // below depend on.
            DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
            float time = Float.parseFloat(Utility.changeFloat(sleepData.getSleepLen()));
            String s = df.format(time);
            String length = "0 " + hrsFront + " 0 " + minFront;
            // The two digits after the dot are hundredths of an hour, turned into minutes by
            // multiplying by 0.6 and truncating. For example, "7.50" gives 50 × 0.6 = 30, so the
            // text is 7 hours 30 minutes. Five characters, for example "10.50", means a two-digit
            // hour. Any other length keeps the 0 hours 0 minutes default.
            if (s.length() == 4) {
                String viewHour = s.substring(0, 1);//小时的那个数
                String house = s.substring(2, 4);//小时数后面的那两位数字
                String minute = String.valueOf(Double.valueOf(Double.parseDouble(house) * 0.6).intValue());
                length = viewHour + " " + hrsFront + " " + minute + " " + minFront;
            } else if (s.length() == 5) {
                String viewHour = s.substring(0, 2);//小时的那个数
                String house = s.substring(3, 5);//小时数后面的那两位数字
                String minute = String.valueOf(Double.valueOf(Double.parseDouble(house) * 0.6).intValue());
                length = viewHour + " " + hrsFront + " " + minute + " " + minFront;
            }
            String avgHeart = sleepData.getAvgHeart() + " " + context.getString(R.string.Bpm);
            String avgBreath = sleepData.getAvgBreath() + " " + context.getString(R.string.Breath_min);
            String moveTimes = sleepData.getMoveTimes() + " " + context.getString(R.string.Movements);
            String antiSnoreTimes;
            // The snore count is shown only when the record has a snore graph; otherwise "0" is
            // used.
            if (sleepData.getAntiSnoreGraphical() != null) {
                antiSnoreTimes = String.valueOf(sleepData.getAntiSnoreTimes());
            } else {
                antiSnoreTimes = "0";
            }
            String deep;
            String deepTime = Utility.changeFloat(sleepData.getDeepDuration());
            // The whole part becomes hours and the fraction times 60, rounded half up, becomes
            // minutes. For example, "1.5" gives 1 hour 30 minutes, "0.25" gives only 15 minutes,
            // and "2.0" gives only 2 hours because the minutes are 0. A value without a dot is
            // shown as hours as it is.
            if (String.valueOf(deepTime).contains(".")) {
                String deepfront = String.valueOf(deepTime).split("\\.")[0];
                String deeplate = "0." + String.valueOf(deepTime).split("\\.")[1];
                int deepHour = new BigDecimal(deeplate).multiply(new BigDecimal(60)).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                if (deepfront.equals("0")) {
                    deep = context.getString(R.string.deep) + " " + deepHour + " " + minFront;
                } else {
                    if (deepHour == 0) {
                        deep = context.getString(R.string.deep) + " " + deepfront + " " + hrsFront;
                    } else {
                        deep = context.getString(R.string.deep) + " " + deepfront + " " + hrsFront + " " + deepHour + " " + minFront;
                    }
                }
            } else {
                deep = context.getString(R.string.deep) + " " + deepTime + " " + hrsFront;
            }

            String shallow;
            // Uses the same hours and minutes split as the deep-sleep text above.
            String shallowTime = Utility.changeFloat(sleepData.getShallowDuration());
            if (String.valueOf(shallowTime).contains(".")) {
                String shallowfront = String.valueOf(shallowTime).split("\\.")[0];
                String shallowlate = "0." + String.valueOf(shallowTime).split("\\.")[1];
                int shallowHour = new BigDecimal(shallowlate).multiply(new BigDecimal(60)).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                if (shallowfront.equals("0")) {
                    shallow = context.getString(R.string.shallow) + " " + shallowHour + " " + minFront;
                } else {
                    if (shallowHour == 0) {
                        shallow = context.getString(R.string.shallow) + " " + shallowfront + " " + hrsFront;
                    } else {
                        shallow = context.getString(R.string.shallow) + " " + shallowfront + " " + hrsFront + " " + shallowHour + " " + minFront;
                    }
                }
            } else {
                shallow = context.getString(R.string.shallow) + " " + shallowTime + " " + hrsFront;
            }
            String Awake;
            String wake = Utility.changeFloat(sleepData.getWakeDuration());
            // Awake time is the wake duration plus the time out of bed, added as BigDecimal and
            // rounded to two places. For example, 0.5 + 0.25 gives 0.75, and 0.75 × 60 = 45, so
            // the text is 45 minutes.
            BigDecimal decimal = new BigDecimal(wake);
            BigDecimal decimal1 = new BigDecimal(Double.toString(sleepData.getLeft_bed_duration()));
            float bedAwake = (decimal.add(decimal1)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
            if (String.valueOf(bedAwake).contains(".")) {
                String wakefront = String.valueOf(bedAwake).split("\\.")[0];
                String wakelate = "0." + String.valueOf(bedAwake).split("\\.")[1];
                int wakeHour = new BigDecimal(wakelate).multiply(new BigDecimal(60)).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                if (wakefront.equals("0")) {
                    Awake = context.getString(R.string.Awake) + " " + wakeHour + " " + minFront;
                } else {
                    if (wakeHour == 0) {
                        Awake = context.getString(R.string.Awake) + " " + wakefront + " " + hrsFront;
                    } else {
                        Awake = context.getString(R.string.Awake) + " " + wakefront + " " + hrsFront + " " + wakeHour + " " + minFront;
                    }
                }
            } else {
                Awake = context.getString(R.string.Awake) + " " + bedAwake + " " + hrsFront;
            }

            // The order is fixed for readers of event 23: length, heart, breath, moves, snore
            // count, deep, shallow, awake.
            List<String> summaryDatas = new ArrayList<>();
            summaryDatas.add(length);
            summaryDatas.add(avgHeart);
            summaryDatas.add(avgBreath);
            summaryDatas.add(moveTimes);
            summaryDatas.add(antiSnoreTimes);
            summaryDatas.add(deep);
            summaryDatas.add(shallow);
            summaryDatas.add(Awake);
            //睡眠时长数据
            List<Entry> sleepDurationYvalues = new ArrayList<>();
            // dayChartsData gets six entries in a fixed order: sleep stages, heart rate, breath
            // rate, movement, snoring, and summary texts.
            List<List> sleepDurationData = setSleepDurationData(sleepData.getSleepGraphical());

            dayChartsData.add(sleepDurationData);

            //心率数据
            List<Entry> heartRateYvalues = new ArrayList<>();
            List<List> heartRateData = setHeartRateData(sleepData.getHeartGraphical(), sleepData.getSleepTime());
            dayChartsData.add(heartRateData);

            //呼吸率数据
            List<Entry> breathRateYvalues = new ArrayList<>();
            List<List> breathRateData = setBreathRateData(sleepData.getBreathGraphical(), sleepData.getSleepTime());
            dayChartsData.add(breathRateData);
            //翻身次数
            List<Entry> turnoverYvalues = new ArrayList<>();
            List<List> turnoverData = setTurnoverData(sleepData.getMoveGraphical(), sleepData.getSleepTime());
            dayChartsData.add(turnoverData);
            //打鼾次数
            String antiSnoreGraphical = "";
            if (sleepData.getAntiSnoreGraphical() != null) {
                antiSnoreGraphical = sleepData.getAntiSnoreGraphical();
            }
            List<Entry> antiSnoreYvalues = new ArrayList<>();
            // The record's wake time is passed as the end of the snore chart's base line.
            List<List> antisnoreData = setAntiSnoreData(antiSnoreGraphical, sleepData.getSleepTime(), sleepData.getWakeTime());
            dayChartsData.add(antisnoreData);

            dayChartsData.add(summaryDatas);

        }
        // Posted even when no sleep graph exists, so the view always gets an answer, possibly an
        // empty one.
        EventBus.getDefault().post(new HttpEventMessageSec(23, dayChartsData));
    }

    /**
     * Turns the comma-separated stage samples into bar series with one bar per minute. Each item
     * must hold a "yyyy-MM-dd HH:mm:ss" time in its first 19 characters and a level digit at index
     * 20, or parsing throws.
     */
    public List<List> setSleepDurationData(String sleepGraphical) {
        List<BarEntry> sleepDurationYvalues = new ArrayList<>();
        List<BarEntry> sleepDurationYYvalues = new ArrayList<>();
        List<BarEntry> sleepDurationYYYvalues = new ArrayList<>();
        List<BarEntry> sleepDurationYYYYvalues = new ArrayList<>();
        List<String> sleepDurationXvalues = new ArrayList<>();
        String[] durationArr = sleepGraphical.split(",");
        int sleepDurXvalue = 0;
        for (int i = 0; i < durationArr.length; i++) {
            org.joda.time.format.DateTimeFormatter format = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
            DateTime strTime = DateTime.parse(durationArr[i].substring(0, 19), format);
            int level = Integer.parseInt(durationArr[i].substring(20, 21));
            // Level 1 is drawn at height 4, level 2 at 3, and levels 0 and 3 at 2. Any other level
            // adds no bar and no label, so bar x positions stay in step with the labels.
            switch (level) {
                case 0:
                    sleepDurationYYYvalues.add(new BarEntry(2, sleepDurXvalue));
                    sleepDurationXvalues.add(strTime.toString("HH:mm"));
                    sleepDurXvalue++;
                    break;
                case 1:
                    sleepDurationYYYYvalues.add(new BarEntry(4, sleepDurXvalue));
                    sleepDurationXvalues.add(strTime.toString("HH:mm"));
                    sleepDurXvalue++;
                    break;
                case 2:
                    sleepDurationYYvalues.add(new BarEntry(3, sleepDurXvalue));
                    sleepDurationXvalues.add(strTime.toString("HH:mm"));
                    sleepDurXvalue++;
                    break;
                case 3:
                    sleepDurationYYYvalues.add(new BarEntry(2, sleepDurXvalue));
                    sleepDurationXvalues.add(strTime.toString("HH:mm"));
                    sleepDurXvalue++;
                    break;
            }


            // Minutes between this sample and the next are filled with the current level, one bar
            // and label per minute. The last sample gets only its own bar.
            DateTime strNextTime = null;
            if ((i + 1) < durationArr.length) {
                org.joda.time.format.DateTimeFormatter nextFormat = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
                strNextTime = DateTime.parse(durationArr[i + 1].substring(0, 19), nextFormat);
                // fill every minute up to the next sample with the current level
                while (strTime.isBefore(strNextTime.getMillis())) {
                    strTime = strTime.plusMinutes(1);
                    // The next sample's own minute is skipped because the next pass of the outer
                    // loop adds it. For example, level 1 at 23:00 and level 2 at 23:03 give bars
                    // at 23:00, 23:01 and 23:02 with height 4, then 23:03 with height 3.
                    if (!strTime.minuteOfDay().roundFloorCopy().isEqual(strNextTime.minuteOfDay().roundFloorCopy())) {
                        switch (level) {
                            case 0:
                                sleepDurationYYYvalues.add(new BarEntry(2, sleepDurXvalue));
                                sleepDurationXvalues.add(strTime.toString("HH:mm"));
                                sleepDurXvalue++;
                                break;
                            case 1:
                                sleepDurationYYYYvalues.add(new BarEntry(4, sleepDurXvalue));
                                sleepDurationXvalues.add(strTime.toString("HH:mm"));
                                sleepDurXvalue++;
                                break;
                            case 2:
                                sleepDurationYYvalues.add(new BarEntry(3, sleepDurXvalue));
                                sleepDurationXvalues.add(strTime.toString("HH:mm"));
                                sleepDurXvalue++;
                                break;
                            case 3:
                                sleepDurationYYYvalues.add(new BarEntry(2, sleepDurXvalue));
                                sleepDurationXvalues.add(strTime.toString("HH:mm"));
                                sleepDurXvalue++;
                                break;
                        }
                    }
                }
            }


        }
        // The result by index holds the height-4 bars, the height-3 bars, the height-2 bars, the
        // list declared first, and the x labels.
        List<List> sleepDurationData = new ArrayList<>();
        sleepDurationData.add(sleepDurationYYYYvalues);
        sleepDurationData.add(sleepDurationYYvalues);
        sleepDurationData.add(sleepDurationYYYvalues);
        sleepDurationData.add(sleepDurationYvalues);
        sleepDurationData.add(sleepDurationXvalues);

        return sleepDurationData;
    }


    /**
     * Labels start at sleepTime, which must be in "yyyy-MM-dd HH:mm:ss" form. A plain item such as
     * "60" moves the next label 5 minutes on, and an item such as "62:10" plots 62 and moves the
     * next label 10 minutes on. For example, from 23:00, "60,62:10,58" gives labels 23:00, 23:05
     * and 23:15. The x index is the item's position.
     */
    private List<List> setHeartRateData(String heartGraphical, String sleepTime) {
        List<Entry> heartRateYvalues = new ArrayList<>();
        List<String> heartRateXvalues = new ArrayList<>();
        String[] heartArr = heartGraphical.split(",");
        DateTime strTime = DateTime.parse(sleepTime, DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"));
        for (int i = 0; i < heartArr.length; i++) {
            if (!heartArr[i].contains(":")) {
                heartRateYvalues.add(new Entry(Float.parseFloat(String.valueOf(heartArr[i])), i));
                heartRateXvalues.add(strTime.toString("HH:mm"));
                strTime = strTime.plusMinutes(5);
            } else {
                heartRateYvalues.add(new Entry(Float.parseFloat(String.valueOf(heartArr[i].split(":")[0])), i));
                heartRateXvalues.add(strTime.toString("HH:mm"));
                strTime = strTime.plusMinutes(Integer.parseInt(String.valueOf(heartArr[i].split(":")[1])));
            }
        }
        List<List> heartRateData = new ArrayList<>();
        heartRateData.add(heartRateYvalues);
        heartRateData.add(heartRateXvalues);
        return heartRateData;
    }

    /*
     * 呼吸率数据
     * */
    private List<List> setBreathRateData(String breathGraphical, String sleepTime) {
        List<Entry> breathRateYvalues = new ArrayList<>();
        List<String> breathRateXvalues = new ArrayList<>();
        String[] breathArr = breathGraphical.split(",");
        DateTime strTime = DateTime.parse(sleepTime, DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"));
        for (int i = 0; i < breathArr.length; i++) {
            if (!breathArr[i].contains(":")) {
                breathRateYvalues.add(new Entry(Float.parseFloat(String.valueOf(breathArr[i])), i));
                breathRateXvalues.add(strTime.toString("HH:mm"));
                strTime = strTime.plusMinutes(5);
            } else {
                breathRateYvalues.add(new Entry(Float.parseFloat(String.valueOf(breathArr[i].split(":")[0])), i));
                breathRateXvalues.add(strTime.toString("HH:mm"));
                strTime = strTime.plusMinutes(Integer.parseInt(String.valueOf(breathArr[i].split(":")[1])));
            }
        }
        List<List> breathRateData = new ArrayList<>();
        breathRateData.add(breathRateYvalues);
        breathRateData.add(breathRateXvalues);
        return breathRateData;

    }

    //处理翻身次数数据
    private List<List> setTurnoverData(String moveGraphical, String sleepTime) {
        List<Entry> turnoverYvalues = new ArrayList<>();
        List<String> turnoverXvalues = new ArrayList<>();
        String[] moveArr = moveGraphical.split(",");
        DateTime strTime = DateTime.parse(sleepTime, DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"));
        for (int i = 0; i < moveArr.length; i++) {
            if (!moveArr[i].contains(":")) {
                turnoverYvalues.add(new Entry(Float.parseFloat(String.valueOf(moveArr[i])), i));
                turnoverXvalues.add(strTime.toString("HH:mm"));
                strTime = strTime.plusMinutes(5);
            } else {
                turnoverYvalues.add(new Entry(Float.parseFloat(String.valueOf(moveArr[i].split(":")[0])), i));
                turnoverXvalues.add(strTime.toString("HH:mm"));
                strTime = strTime.plusMinutes(Integer.parseInt(String.valueOf(moveArr[i].split(":")[1])));
            }
        }
        List<List> turnoverData = new ArrayList<>();
        turnoverData.add(turnoverYvalues);
        turnoverData.add(turnoverXvalues);
        return turnoverData;

    }

    /*
     * 处理打鼾次数数据*/
    private List<List> setAntiSnoreData(String antiSnoreGraphical, String sleepTime, String exitBedTime) {
        List<Entry> antiSnoreYvalues = new ArrayList<>();
        List<String> antiSnoreXvalues = new ArrayList<>();
        String[] antiSnoreArr = antiSnoreGraphical.split(",");
        DateTime strTime = DateTime.parse(sleepTime, DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // For example, sleeping 23:00 to 06:30 spans 27000 seconds, which gives 90 base slots. If
        // either time fails to parse, d stays 0 and the base line is empty.
        long d = 0;
        try {

            Date enterDate = format.parse(sleepTime);
            Date leaveDate = format.parse(exitBedTime);
            long diff = leaveDate.getTime() - enterDate.getTime();
            // number of 5-minute slots between sleep and wake time
            d = diff / 1000 / 300;
            Log.d("time", "time" + diff);
        } catch (Exception e) {

        }
        for (int i = 0; i < d; i++) {
            antiSnoreYvalues.add(new Entry(2, i));
            antiSnoreXvalues.add(strTime.toString("HH:mm"));
            strTime = strTime.plusMinutes(5);
        }
        List<Entry> antiSnoreYYvalueSS = new ArrayList<>();
        List<String> antiSnoreXvalueSS = new ArrayList<>();
        long tD = 0;
        // An empty graph string splits into a single empty item, which is skipped, so no snore
        // points are produced.
        for (int i = 0; i < antiSnoreArr.length; i++) {
            String antiSnore = antiSnoreArr[i];
            if (antiSnore.length() == 0) {
                continue;
            }
            SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String antiSnoreLabel = "";
            try {
                Date enterDate = format.parse(sleepTime);
                Date leaveDate = format.parse(antiSnore);
                antiSnoreLabel = new DateTime(leaveDate).toString("HH:mm");
                long diff = leaveDate.getTime() - enterDate.getTime();
                // The slot is truncated, so a snore 72 minutes after sleep gives 4320 / 300 = 14.
                // If an item fails to parse, its point reuses the previous item's slot (0 for the
                // first) and gets an empty label.
                tD = diff / 1000 / 300;
            } catch (Exception e) {

            }
            antiSnoreYYvalueSS.add(new Entry(1, (int) tD));
            antiSnoreXvalueSS.add(antiSnoreLabel);
        }

        List<List> antiSnoreData = new ArrayList<>();
        antiSnoreData.add(antiSnoreYvalues);
        antiSnoreData.add(antiSnoreXvalues);
        antiSnoreData.add(antiSnoreYYvalueSS);
        antiSnoreData.add(antiSnoreXvalueSS);
        return antiSnoreData;
    }

    public void disposeEvent(HttpEventMessageSec event) {

    }
}
