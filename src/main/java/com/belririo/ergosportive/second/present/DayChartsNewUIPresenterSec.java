/*
 * Loads one day's sleep record for the signed-in user and turns it into chart series and summary
 * strings for a day view. The record can come from a server reply, from the local Realm store or
 * from an already parsed JSON object. Loaded records are kept in arrayList and published on the
 * EventBus under code 27. disposeSleepQualityDay builds the chart payload in a fixed slot order
 * and posts it under code 23. The helper parsers expand comma-separated series: sleep stages
 * become one bar per minute, heart, breathing and movement values become points five minutes apart
 * or at their own timestamps, and anti-snore events become bars in five-minute slots. The Realm in
 * the field lives from construction until onDestroy or until getRealmDaySleepData swaps it, while
 * network callbacks and save methods open and close their own instances.
 */
package com.belririo.ergosportive.second.present;

import android.content.Context;
import android.util.Log;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.belririo.ergosportive.R;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.one.utils.HttpUtil;
import com.belririo.ergosportive.second.entity.BedInfoSec;
import com.belririo.ergosportive.second.entity.HttpEventMessageSec;
import com.belririo.ergosportive.second.entity.HttpResultSec;
import com.belririo.ergosportive.second.entity.SleepDataSec;
import com.belririo.ergosportive.second.entity.UserInfoSec;
import com.belririo.ergosportive.second.utils.MyLogUtils;
import com.belririo.ergosportive.second.utils.SpUtil;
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

public class DayChartsNewUIPresenterSec {
    /**
     * Supplies the localized unit labels (hours, minutes, bpm and the rest) used when formatting
     * summary strings.
     */
    private Context context;
    /**
     * Instance tied to the thread that built the presenter; objects queried through it are live
     * and stay readable only while it is open.
     */
    private Realm realm;
    private JsonArray data=null;
    /**
     * Records for the displayed day. Each loader that succeeds clears it and then adds one record,
     * so it holds at most one item, and it is the payload of event 27.
     */
    private ArrayList<SleepDataSec> arrayList=new ArrayList<>();
    /**
     * Opens the presenter's Realm on the constructing thread; onDestroy must be called to balance
     * it.
     */
    public DayChartsNewUIPresenterSec(Context context) {
        this.context=context;
        realm = Realm.getDefaultInstance();
    }

    /**
     * After this, methods that query through the field need getRealmDaySleepData to reopen an
     * instance first.
     */
    public void onDestroy() {
        // Realm counts instances per thread; this close balances the instance the field holds.
        if (realm != null) {
            realm.close();
            realm = null;
        }
    }

    /**
     * Re-renders the record at index, which must lie within arrayList; the loaders keep that list
     * to one entry, so only 0 is valid in practice. Event 27 is posted before the chart event 23
     * that disposeSleepQualityDay emits.
     */
    public void selectData(int index){
        SleepDataSec data=arrayList.get(index);
        EventBus.getDefault().post(new HttpEventMessageSec(27,arrayList));
        disposeSleepQualityDay(data);
    }

    /**
     * Looks up the cached record stored under '<email>_<curTime>' and, on a hit, renders it and
     * posts it. Returns false, posting nothing, when no record matches.
     */
    public boolean getRealmDaySleepData(String curTime) {
        // The fresh instance is opened before the old one is closed, so the field never points at
        // a closed Realm and the objects read below belong to the new instance.
        Realm previous = realm;
        realm = Realm.getDefaultInstance();
        if (previous != null) {
            previous.close();
        }
        UserInfoSec useInfo=realm.where(UserInfoSec.class).findFirst();
        // The result is a live Realm object, so arrayList then holds a managed record that stays
        // readable only while this field's instance remains open.
        SleepDataSec sleepData=realm.where(SleepDataSec.class).equalTo("user_account_time",useInfo.getEmail()+"_"+curTime).findFirst();
        if (sleepData!=null){
            arrayList.clear();
            arrayList.add(sleepData);
            // Rendering first means subscribers get chart event 23 before list event 27 on this
            // path.
            disposeSleepQualityDay(sleepData);
            EventBus.getDefault().post(new HttpEventMessageSec(27,arrayList));
            return true;
        }else {
            return false;
        }
    }


    /**
     * Parses an already fetched day object with Gson into an unmanaged record, marks it selected
     * and renders it. A null object leaves arrayList and the UI untouched, and the index argument
     * is not read.
     */
    public void analysisSleepData(JsonObject jsonObject, int index) {
        if (jsonObject!=null){
            arrayList.clear();
            SleepDataSec data = new Gson().fromJson(jsonObject, SleepDataSec.class);
            data.setIsSelect(true);
            arrayList.add(data);
            if (arrayList.size()>0){
                disposeSleepQualityDay(arrayList.get(0));
            }else {
                realm = Realm.getDefaultInstance();
                UserInfoSec userInfoSec=realm.where(UserInfoSec.class).findFirst();
                SleepDataSec sleepDataSec=new SleepDataSec();
                sleepDataSec.setIs_use(1);
                sleepDataSec.setDevice_id("1");
                sleepDataSec.setUser_sub(userInfoSec.getSub());
                arrayList.clear();
                arrayList.add(sleepDataSec);
                disposeSleepQualityDay(sleepDataSec);
            }

            EventBus.getDefault().post(new HttpEventMessageSec(27,arrayList));
        }
    }


    /**
     * Fetches the report for dateStr and reports the outcome through EventBus codes: 29 on every
     * handled reply except a token failure, 17 with FAILURE for a 401 or a token failure, and
     * 10003 or 10021 after a successful parse. The user lookup goes through the field instance, so
     * this must run on the thread that created the presenter, because Realm instances are confined
     * to their thread.
     */
    public void requestSleepData(final String dateStr, final int current) {
        MyLogUtils.i("1------------------requestSleepData");
        final UserInfoSec userInfoSec = realm.where(UserInfoSec.class).findFirst();
        // Without a stored user, nothing is requested and no event is posted.
        if (userInfoSec!=null){
            final String sub=userInfoSec.getSub();
            HttpUtil.getInstants().daySec(sub, dateStr, 1, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    MyLogUtils.i("-----------------onFailure-----");
                        EventBus.getDefault().post(new HttpEventMessageSec(29, null));
                        MyLogUtils.i("发送了一次Constants.INIT_DATA 2");
                        Constants.canWriteCount=1;
                        EventBus.getDefault().post(new HttpEventMessageSec(10003, HttpResultSec.SUCCESS,dateStr));
                        // Opens its own instance instead of using the field. The records are
                        // copied out so they remain readable after the close at the end of the
                        // loop.
                        Realm realm=Realm.getDefaultInstance();
                        UserInfoSec user=realm.where(UserInfoSec.class).findFirst();
                        List<SleepDataSec> sleepDataSecs= realm.copyFromRealm(realm.where(SleepDataSec.class).findAll());
                        for (int i=0;i< sleepDataSecs.size();i++){
                            if ((sleepDataSecs.get(i).getUser_account_time()).endsWith(dateStr) && ((sleepDataSecs.get(i).getUser_account_time()).startsWith(user.getEmail()))) {
                                if ( sleepDataSecs.get(i)!=null){
                                    SleepDataSec sleepDataSec = sleepDataSecs.get(i);
                                    if (sleepDataSec != null) {
                                        disposeSleepQualityDay(sleepDataSec);
                                    }
                                }
                            }
                        }
                        realm.close();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    MyLogUtils.i("-----------------response.code()----" + response.code());
                    // A 401 closes the body unread and reports failure under 17, together with 29.
                    if (401 == response.code()) {
                        response.close();
                        EventBus.getDefault().post(new HttpEventMessageSec(29, null));
                        EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                    }else if (response.code() == 200) {
                        final String Str = new String(response.body().bytes());
                        // A token failure detected in the body returns early with 17 FAILURE and,
                        // unlike the other branches, without 29.
                        if (HttpUtil.isTokenFail(Str)) {
                            EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                            return;
                        }
                        MyLogUtils.i("-----------------获取日报数据成功-----" + Str);
                        final com.google.gson.JsonObject jsonObject = new Gson().fromJson(Str, com.google.gson.JsonObject.class);
                        // Only a code of 1000 counts as success, and the has check keeps a reply
                        // without a code from throwing. The parsed object is handed to the UI
                        // thread, while 29 is posted right away from this callback, so 29 can
                        // reach subscribers before the block below has run.
                        if (jsonObject.has("code") && 1000 == jsonObject.get("code").getAsInt()) {
                            ThreadUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    com.google.gson.JsonObject data = jsonObject.getAsJsonObject("data");
                                    // A present, non-null sleepLen marks a real record; otherwise
                                    // a placeholder is shown.
                                    if (data.has("sleepLen") && !data.get("sleepLen").isJsonNull()) {
                                        // Keeps the raw object and its date in shared static
                                        // fields, replacing whatever an earlier request stored
                                        // there.
                                        Constants.sleepData=data;
                                        Constants.sleepDataSelectDate= dateStr;//最后一次正确解析数据的日期
                                        arrayList.clear();
                                        SleepDataSec sleepDataSec = new Gson().fromJson(data, SleepDataSec.class);

                                        // The key joins the email and the date with '_'.
                                        // getRealmDaySleepData queries the same form, and
                                        // disposeSleepQualityDay later splits it to recover the
                                        // date.
                                        sleepDataSec.setUser_account_time(userInfoSec.getEmail()+"_"+dateStr);
                                        arrayList.add(sleepDataSec);
                                        // saveSleepData stores its own Gson copy of the same data
                                        // in a separate transaction; the object shown here is
                                        // upserted again below, after rendering.
                                        saveSleepData(data,dateStr);
                                        Realm realm= Realm.getDefaultInstance();
                                        disposeSleepQualityDay(sleepDataSec);
                                        EventBus.getDefault().post(new HttpEventMessageSec(27,arrayList));
                                        UserInfoSec userInfo=realm.where(UserInfoSec.class).findFirst();
                                        realm.beginTransaction();
                                        RealmList<SleepDataSec> mlist=new RealmList<>();
                                        mlist.add(sleepDataSec);
                                        // copyToRealmOrUpdate inserts or replaces by the model's
                                        // primary key, so saving the same key twice leaves one
                                        // row.
                                        realm.copyToRealmOrUpdate(sleepDataSec);
                                        realm.commitTransaction();
                                        realm.close();
                                        // sleepLen passed the null check above, but a blank or
                                        // literal 'null' string still counts as no data and is
                                        // reported as 10021 instead of 10003.
                                        if (data.get("sleepLen").getAsString().equals("")|| data.get("sleepLen").getAsString().equals("null")){
                                            EventBus.getDefault().post(new HttpEventMessageSec(10021, HttpResultSec.SUCCESS,dateStr));
                                        }else {
                                            MyLogUtils.i("发送了一次Constants.INIT_DATA 1");
                                            // canWriteCount is reset to 1 right before each 10003
                                            // event, both here and in onFailure.
                                            Constants.canWriteCount=1;
                                            EventBus.getDefault().post(new HttpEventMessageSec(10003, HttpResultSec.SUCCESS,dateStr));
                                        }
                                    } else {
                                        // The placeholder gets no user_account_time here, and
                                        // disposeSleepQualityDay fills its chart list only when
                                        // that field is non-null. Unlike the branch above, no
                                        // event 27 is posted.
                                        SleepDataSec sleepDataSec = new SleepDataSec();
                                        sleepDataSec.setIs_use(1);
                                        sleepDataSec.setDevice_id("1");
                                        sleepDataSec.setUser_sub(sub);
                                        arrayList.clear();
                                        arrayList.add(sleepDataSec);
                                        disposeSleepQualityDay(sleepDataSec);
                                    }
                                }
                            });
                            EventBus.getDefault().post(new HttpEventMessageSec(29, null));
                        } else {
                            EventBus.getDefault().post(new HttpEventMessageSec(29, null));
                        }
                    }else {
                        // Any other status closes the body and reports only 29.
                        response.close();
                        EventBus.getDefault().post(new HttpEventMessageSec(29, null));
                    }
                }

            });

        }
    }


    /**
     * Upserts a record parsed from jsonObject under the key '<email>_<dateStr>'. The transaction
     * is committed on both branches, so begin and commit stay paired even without a stored user,
     * in which case nothing is written.
     */
    public void saveSleepData(com.google.gson.JsonObject jsonObject,String dateStr){
        Realm realm= Realm.getDefaultInstance();
        realm.beginTransaction();
        UserInfoSec userInfoSec=realm.where(UserInfoSec.class).findFirst();
        if (userInfoSec!=null){
            SleepDataSec sleepDataSec = new Gson().fromJson(jsonObject, SleepDataSec.class);
            sleepDataSec.setUser_account_time(userInfoSec.getEmail()+"_"+dateStr);
            realm.copyToRealmOrUpdate(sleepDataSec);
            realm.commitTransaction();
        }else {
            realm.commitTransaction();
        }
        realm.close();
    }

    /**
     * Stores dateStr on the first BedInfoSec row. When there is none, an empty transaction is
     * opened and committed and nothing changes.
     */
    public void saveNoExistDate(String dateStr){
        Realm realm= Realm.getDefaultInstance();
        BedInfoSec bedInfo=realm.where(BedInfoSec.class).findFirst();
        if (bedInfo!=null){
            realm.beginTransaction();
            bedInfo.setNot_exist_dateStr(dateStr);
            realm.commitTransaction();
        }else {
            realm.beginTransaction();
            realm.commitTransaction();
        }
        realm.close();
    }


    /**
     * Builds the chart payload for one record and posts it as event 23. The list has twelve slots
     * in this order: sleep stages, three heart series, three breathing series, movement, two
     * anti-snore variants, the eight summary strings, and the sleep stages in compact form. A null
     * record, or one without user_account_time, yields an empty list.
     */
    private void disposeSleepQualityDay(SleepDataSec sleepDataSec) {
        List<List> list = new ArrayList();
        if (sleepDataSec!=null&&!sleepDataSec.equals("") && sleepDataSec.getUser_account_time()!=null) {
            String Hrs = "";
            String Mins = "";
            // Hrs and Mins stay empty strings when context is null.
            if (context!=null){
                Hrs  = context.getString(R.string.Hrs);
                Mins =context.getString(R.string.Mins);
            }
            String number = "0.00";
            // Locale.US forces '.' as the decimal separator, which the length and substring checks
            // below depend on.
            DecimalFormat decimalFormat = new DecimalFormat(number,new DecimalFormatSymbols(Locale.US));
            String sleepTime = decimalFormat.format(Float.parseFloat(Utility.changeFloat(sleepDataSec.getSleepLen())));
            String duration;
            //总时间
            if (sleepTime.length() == 4) {
                // With two decimals, a length of 4 means one hour digit and a length of 5 means
                // two. The decimals are a fraction of an hour: 7.50 gives 50 × 0.6 = 30, so '7 Hrs
                // 30 Mins', and 10.25 gives '10 Hrs 15 Mins'. Any other length, such as 100.00 and
                // above, falls back to zero.
                int mins = Double.valueOf(Double.parseDouble(sleepTime.substring(2, 4))*0.6).intValue();
                duration = sleepTime.substring(0, 1)+ " "+
                        Hrs +" "+ String.valueOf(mins) + " "+Mins;
            } else if (sleepTime.length() == 5) {
                int mins = Double.valueOf(Double.parseDouble(sleepTime.substring(3, 5))*0.6).intValue();
                duration = sleepTime.substring(0, 2) + " "+Hrs+" "+
                        String.valueOf(mins) + " "+Mins;
            } else {
                duration = "0 "+Hrs +" 0 "+Mins;
            }

            //平均心跳
            String heartAverage = sleepDataSec.getAvgHeart()+" "+context.getString(R.string.Bpm);
            //平均呼吸
            String breathingRates = sleepDataSec.getAvgBreath() + " "+context.getString(R.string.Breath_min);
            //翻身次数
            String turnoverTotal = sleepDataSec.getMoveTimes()+" "+context.getString(R.string.Movements);
            //EA次数
            String eaTimes="";
            // The count is shown only when the anti-snore series is non-null; otherwise the text
            // reads 0.
            if (sleepDataSec.getAntiSnoreGraphical()!=null){
                eaTimes = sleepDataSec.getAntiSnoreTimes()+"";
            }else {
                eaTimes = "0";
            }

            //深睡时长
            String deepTime = "";
            // A decimal duration is hours plus a fraction. For 1.25 the hour is '1' and 0.25 × 60
            // = 15 minutes (rounded half up), giving 'deep 1 Hrs 15 Mins'. For 0.5 the hours part
            // is dropped and 30 minutes are shown. For 2.0 the minutes are zero, so only '2 Hrs'
            // is shown. A value without a dot is printed as whole hours.
            if (String.valueOf(sleepDataSec.getDeepDuration()).contains(".") ) {
                String hour = String.valueOf(sleepDataSec.getDeepDuration()).split("\\.")[0];
                String mins = "0."+String.valueOf(sleepDataSec.getDeepDuration()).split("\\.")[1];
                BigDecimal bigDecimal = new BigDecimal(mins).multiply(new BigDecimal(60));
                int minutes = bigDecimal.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                if (hour.equals("0")) {
                    deepTime = context.getString(R.string.deep)+" "+minutes + " "+Mins;
                } else {
                    if (minutes == 0) {
                        deepTime = context.getString(R.string.deep)+" "+hour + " "+Hrs;
                    } else {
                        deepTime = context.getString(R.string.deep)+" "+hour + " "+Hrs+" "+minutes + " "+Mins;
                    }
                }
            } else {
                deepTime = context.getString(R.string.deep)+" "+sleepDataSec.getDeepDuration() + " "+Hrs;
            }

            //浅睡时长
            String shallowTime = "";
            // Same hour-and-fraction split as the deep duration above.
            if (String.valueOf(sleepDataSec.getShallowDuration()).contains(".")){
                String hour = String.valueOf(sleepDataSec.getShallowDuration()).split("\\.")[0];
                String mins = "0."+String.valueOf(sleepDataSec.getShallowDuration()).split("\\.")[1];
                BigDecimal bigDecimal = new BigDecimal(mins).multiply(new BigDecimal(60));
                int minutes = bigDecimal.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                if (hour.equals("0")) {
                    shallowTime = context.getString(R.string.shallow)+" "+minutes + " "+Mins;
                } else {
                    if (minutes == 0) {
                        shallowTime =context.getString(R.string.shallow)+" "+hour + " "+Hrs;
                    } else {
                        shallowTime =context.getString(R.string.shallow) +" "+ hour + " "+Hrs+" "+minutes + " "+Mins;
                    }
                }
            } else {
                shallowTime = context.getString(R.string.shallow)+" "+ sleepDataSec.getShallowDuration() +" " +Hrs;
            }

            //清醒时长
            String wakeUp = "";
            // Same split for awake time, which is read as a string here.
            String awakenDuration = sleepDataSec.getWakeDuration();
            if (String.valueOf(awakenDuration).contains(".")) {
                String hour = String.valueOf(awakenDuration).split("\\.")[0];
                String mins = "0."+String.valueOf(awakenDuration).split("\\.")[1];
                BigDecimal bigDecimal = new BigDecimal(mins).multiply(new BigDecimal(60));
                int minutes = bigDecimal.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();

                if (hour.equals("0")) {
                    wakeUp = context.getString(R.string.Awake)+" "+minutes +" "+Mins;
                } else {
                    if (minutes == 0) {
                        wakeUp = context.getString(R.string.Awake)+" "+hour +" "+Hrs;
                    } else {
                        wakeUp =context.getString(R.string.Awake)+" "+ hour +" "+Hrs+" "+ minutes + " "+Mins;
                    }
                }
            } else {
                wakeUp = context.getString(R.string.Awake)+" "+awakenDuration +" "+Hrs;
            }

            // The consumer of event 23 receives these eight strings in this order, in slot 10.
            List nodes=new ArrayList<>();
            nodes.add(duration);
            nodes.add(heartAverage);
            nodes.add(breathingRates);
            nodes.add(turnoverTotal);
            nodes.add(eaTimes);
            nodes.add(deepTime);
            nodes.add(shallowTime);
            nodes.add(wakeUp);

            //生成横向睡眠图
            List<List> entities=null;
            // The stored sleep start anchors every time-based series below and must parse as
            // 'yyyy-MM-dd HH:mm:ss'.
            String startSleep = sleepDataSec.getSleepTime();
            String endSleep = sleepDataSec.getWakeTime();
            // Without a start time, midnight of the day in the key is used, so '<email>_<day>'
            // gives '<day> 00:00:00'. The part after the last '_' is taken, so an underscore
            // inside the email does not disturb it.
            if (startSleep==null || startSleep.equals("")){
                String[] temp=sleepDataSec.getUser_account_time().split("_");
                if (temp.length>1){
                    String res=temp[temp.length-1];
                    startSleep = res+" 00:00:00";
                }
            }
            // An empty series still adds an empty list, which keeps every later slot at its
            // expected index.
            if (sleepDataSec.getSleepGraphical() != null && !sleepDataSec.getSleepGraphical().equals("")&&!startSleep.equals("")) {
                entities = setSleepDurationData(sleepDataSec.getSleepGraphical());
            }else {
                entities=new ArrayList<>();
            }
            list.add(entities);

            //生成心率图
            List<List> entities1=new ArrayList<>();
            List<List> entities2=new ArrayList<>();
            List<List> entities3=new ArrayList<>();
            // All three heart series share the same start, and each stays an empty list when its
            // text or the start is empty.
            String date = startSleep;
            String today="";
            String len="";
            String tomorrow="";
            if (sleepDataSec.getTodayHeartGraphical() != null && !sleepDataSec.getTodayHeartGraphical().equals("")) {
                today = sleepDataSec.getTodayHeartGraphical();
            }

            if (sleepDataSec.getGarminHeartGraphical() != null && !sleepDataSec.getGarminHeartGraphical().equals("")) {
                len = sleepDataSec.getGarminHeartGraphical();
            }

            if (sleepDataSec.getTomorrowHeartGraphical() != null && !sleepDataSec.getTomorrowHeartGraphical().equals("")) {
                tomorrow = sleepDataSec.getTomorrowHeartGraphical();
            }

            if (!today.equals("") && !date.equals("")) {
                entities1 = setHeartRateData(today, date);
            }
            if (!len.equals("") && !date.equals("")) {
                entities2 = setHeartRateData(len, date);
            }
            if (!tomorrow.equals("") && !date.equals("")) {
                // The third series goes through the variant that leaves out its final item.
                entities3=setHeartRateDataLast(tomorrow, date);
            }
            list.add(entities1);
            list.add(entities2);
            list.add(entities3);

            //生成呼吸图
            List<List> entities4=new ArrayList<>();
            List<List> entities5=new ArrayList<>();
            List<List> entities6=new ArrayList<>();
            // The breathing series follow the same rules as the heart series, including the
            // dropped final item for the third.
            String breathDate = startSleep;
            String todayBreath="";
            String garminBreath="";
            String tomorrowBreath="";
            if (sleepDataSec.getTodayBreathGraphical() != null && !sleepDataSec.getTodayBreathGraphical().equals("")) {
                todayBreath = sleepDataSec.getTodayBreathGraphical();
            }
            if (sleepDataSec.getGarminBreathGraphical() != null && !sleepDataSec.getGarminBreathGraphical().equals("")) {
                garminBreath = sleepDataSec.getGarminBreathGraphical();
            }
            if (sleepDataSec.getTomorrowBreathGraphical() != null && !sleepDataSec.getTomorrowBreathGraphical().equals("")) {
                tomorrowBreath = sleepDataSec.getTomorrowBreathGraphical();
            }
            if (!todayBreath.equals("") && !breathDate.equals("")) {
                entities4 = setBreathRateData(todayBreath, breathDate);
            }
            if (!garminBreath.equals("") && !breathDate.equals("")) {
                entities5 = setBreathRateData(garminBreath, breathDate);
            }
            if (!tomorrowBreath.equals("") && !breathDate.equals("")) {
                entities6=setBreathRateDataLast(tomorrowBreath, breathDate);
            }

            list.add(entities4);
            list.add(entities5);
            list.add(entities6);

            //生成体动图表
            List<List> entities7=new ArrayList<>();
            if(sleepDataSec.getMoveGraphical()!=null && !sleepDataSec.getMoveGraphical().equals("")&& !startSleep.equals("")){
                entities7=setTurnoverData(sleepDataSec.getMoveGraphical(),startSleep);
            }
            list.add(entities7);

            //生成eas图
            String sleepData="";
            // The anti-snore text is used only when a start time exists; both variants then also
            // parse endSleep to size their baseline.
            if(sleepDataSec.getAntiSnoreGraphical()!=null && !sleepDataSec.getAntiSnoreGraphical().equals("")&& !startSleep.equals("")){
                sleepData=sleepDataSec.getAntiSnoreGraphical();
            }
            List eas=new ArrayList();
            if (!sleepData.equals("")) {
                eas=setAntiSnoreData(sleepData,startSleep,endSleep);
            }

            list.add(eas);
            List entities81=new ArrayList();
            if (!sleepData.equals("")) {
                entities81= setAntiSnoreData1(sleepData,startSleep,endSleep);
            }
            list.add(entities81);

            list.add(nodes);

            List node1=new ArrayList<>();
            if (sleepDataSec.getSleepGraphical() != null && !sleepDataSec.getSleepGraphical().equals("")&&!startSleep.equals("")) {
                node1 = setSleepDurationData1(sleepDataSec.getSleepGraphical());
            }
            list.add(node1);
        }

        // Posted even when the guard above failed, so subscribers receive an empty list for a
        // missing record.
        EventBus.getDefault().post(new HttpEventMessageSec(23,list));
    }

    /**
     * Expands a comma-separated list of stage samples into one bar per minute. Each item is a
     * 19-character 'yyyy-MM-dd HH:mm:ss' timestamp, one separator character and a stage digit at
     * index 20. Stage 1 goes to entries1 at height 1, stage 2 to entries2 at height 2, and stages
     * 0 and 3 both go to entries3 at height 3, while entries4 stays empty. The result is
     * [entries1, entries2, entries3, entries4, xVals], with one label per bar in bar order; a
     * digit outside 0 to 3 adds neither a bar nor a label.
     */
    public List<List> setSleepDurationData(String data) {


        List<BarEntry> entries1 = new ArrayList<>();
        List<BarEntry> entries2 = new ArrayList<>();
        List<BarEntry> entries3 = new ArrayList<>();
        List<BarEntry> entries4 = new ArrayList<>();
        List<String> xVals = new ArrayList<>();     //x轴数据值
        String[] alls = data.split(",");
        DateTime starTime;
        // Reads the 12/24-hour preference once, defaulting to 12-hour labels.
        Boolean isTime12 = SpUtil.getInstance().getBoolean("is_12_time_display",true);

        int xPosition = 0;  //记录x位置
        for (int i = 0; i < alls.length; i++) {
            String time = "";
            starTime = DateTime.parse(alls[i].substring(0, 19),
                    DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"));

            int h = (int) Float.parseFloat(starTime.toString("HH"));
            int m = starTime.getMinuteOfHour();
            // A 12-hour label looks like '1:05PM' for 13:05; when the preference is off, it is
            // replaced by '13:05'.
            if (Float.parseFloat(starTime.toString("HH")) >= 12) {
                time = starTime.toString("h:mm") + "PM";
            } else {
                time = starTime.toString("h:mm") + "AM";
            }
            if (!isTime12) {
                time = starTime.toString("HH:mm");
            }
            //写入x轴数据
            switch (Integer.parseInt(alls[i].substring(20, 21))) {
                case 0:
                    entries3.add(new BarEntry(3f, xPosition));
                    xVals.add(time);
                    xPosition++;
                    break;
                case 1:
                    entries1.add(new BarEntry(1f, xPosition));
                    xVals.add(time);
                    xPosition++;
                    break;
                case 2:
                    entries2.add(new BarEntry(2f, xPosition));
                    xVals.add(time);
                    xPosition++;
                    break;
                case 3:
                    entries3.add(new BarEntry(3f, xPosition));
                    xVals.add(time);
                    xPosition++;
                    break;
            }

            // Gaps are filled minute by minute with the current item's stage, up to the next item,
            // which then adds its own bar. Example: 23:00:00 at stage 2 followed by 23:03:00 gives
            // filler bars at 23:01 and 23:02 after the 23:00 bar. If the next timestamp is not
            // later, nothing is filled, and the last item adds only its own bar.
            if (i + 1 < alls.length) {
                //按分钟补齐到下一个数据点
                DateTime now = starTime;
                DateTime next = DateTime.parse(alls[i + 1].substring(0, 19),
                        DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"));
                if (now.isBefore(next.getMillis())) {
                    do {
                        now = now.plusMinutes(1);
                        //添加数据
                        int m1 = now.getMinuteOfHour();
                        if (Float.parseFloat(now.toString("HH")) >= 12) {
                            time = now.toString("h:mm") + "PM";
                        } else {
                            time = now.toString("h:mm") + "AM";
                        }
                        if (!isTime12) {
                            time = now.toString("HH:mm");
                        }
                        // Both sides are floored to the minute, so the filler step that lands on
                        // the next item's minute adds no bar; that item adds its own.
                        if (!now.minuteOfDay().roundFloorCopy().isEqual(next.minuteOfDay().roundFloorCopy())) {
                            switch (Integer.parseInt(alls[i].substring(20, 21))) {
                                case 0:
                                    entries3.add(new BarEntry(3f, xPosition));
                                    xVals.add(time);
                                    xPosition++;
                                    break;
                                case 1:
                                    entries1.add(new BarEntry(1f, xPosition));
                                    xVals.add(time);
                                    xPosition++;
                                    break;
                                case 2:
                                    entries2.add(new BarEntry(2f, xPosition));
                                    xVals.add(time);
                                    xPosition++;
                                    break;
                                case 3:
                                    entries3.add(new BarEntry(3f, xPosition));
                                    xVals.add(time);
                                    xPosition++;
                                    break;
                            }
                        }
                    } while (now.isBefore(next.getMillis()));
                }
            }
        }

        List result=new ArrayList();
        result.add(entries1);
        result.add(entries2);
        result.add(entries3);
        result.add(entries4);
        result.add(xVals);
        return result;
    }


    /**
     * Same expansion as setSleepDurationData with every height lowered by one: stage 1 becomes 0,
     * stage 2 becomes 1, and stages 0 and 3 become 2. Labels are always 24-hour 'HH:mm', whatever
     * the preference.
     */
    public List<List> setSleepDurationData1(String data) {
        List<BarEntry> entries1 = new ArrayList<>();
        List<BarEntry> entries2 = new ArrayList<>();
        List<BarEntry> entries3 = new ArrayList<>();
        List<BarEntry> entries4 = new ArrayList<>();
        List<String> xVals = new ArrayList<>();     //x轴数据值

        String[] alls = data.split(",");
        DateTime starTime;
        int xPosition = 0;  //记录x位置
        for (int i = 0; i < alls.length; i++) {
            starTime = DateTime.parse(alls[i].substring(0, 19),
                    DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"));

            //写入x轴数据
            switch (Integer.parseInt(alls[i].substring(20, 21))) {
                case 0:
                    entries3.add(new BarEntry(2f, xPosition));
                    xVals.add(starTime.toString("HH:mm"));
                    xPosition++;
                    break;
                case 1:
                    entries1.add(new BarEntry(0f, xPosition));
                    xVals.add(starTime.toString("HH:mm"));
                    xPosition++;
                    break;
                case 2:
                    entries2.add(new BarEntry(1f, xPosition));
                    xVals.add(starTime.toString("HH:mm"));
                    xPosition++;
                    break;
                case 3:
                    entries3.add(new BarEntry(2f, xPosition));
                    xVals.add(starTime.toString("HH:mm"));
                    xPosition++;
                    break;
            }

            if (i + 1 < alls.length) {
                //按分钟补齐到下一个数据点
                DateTime now = starTime;
                DateTime next = DateTime.parse(alls[i + 1].substring(0, 19),
                        DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"));
                if (now.isBefore(next.getMillis())) {
                    do {
                        now = now.plusMinutes(1);
                        //添加数据
                        if (!now.minuteOfDay().roundFloorCopy().isEqual(next.minuteOfDay().roundFloorCopy())) {
                            switch (Integer.parseInt(alls[i].substring(20, 21))) {
                                case 0:
                                    entries3.add(new BarEntry(2f, xPosition));
                                    xVals.add(now.toString("HH:mm"));
                                    xPosition++;
                                    break;
                                case 1:
                                    entries1.add(new BarEntry(0f, xPosition));
                                    xVals.add(now.toString("HH:mm"));
                                    xPosition++;
                                    break;
                                case 2:
                                    entries2.add(new BarEntry(1f, xPosition));
                                    xVals.add(now.toString("HH:mm"));
                                    xPosition++;
                                    break;
                                case 3:
                                    entries3.add(new BarEntry(2f, xPosition));
                                    xVals.add(now.toString("HH:mm"));
                                    xPosition++;
                                    break;
                            }
                        }
                    } while (now.isBefore(next.getMillis()));
                }
            }
        }



        List result=new ArrayList();
        result.add(entries1);
        result.add(entries2);
        result.add(entries3);
        result.add(entries4);
        result.add(xVals);
        return result;
    }


    /**
     * Turns a comma-separated heart series into chart points and labels, returned as [entries,
     * xVals]. A plain number becomes a point at its item index, labelled by a running clock that
     * starts at date and advances five minutes per plain number. An item containing ':' is read as
     * 'timestamp|value': the clock jumps to that timestamp, and x is the clock read as a number,
     * so 23:45 gives 23.45.
     */
    private List<List> setHeartRateData(String value, String date) {
        List<Entry> entries1 = new ArrayList<Entry>();      //心率数据值
        List<String> xVals = new ArrayList<>();     //x轴数据值
        String[] alls = value.split(",");
        DateTime starTime = DateTime.parse(date, DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"));
        for (int i = 0; i < alls.length; i++) {
            String temp;
            // Empty items are skipped but still use up an index, so later plain numbers keep their
            // positions.
            if (alls[i]!=null && !alls[i].equals("")){
                if (!alls[i].contains(":")) {
                    entries1.add(new Entry((float) i, Float.parseFloat(alls[i])));
                    xVals.add(starTime.toString("HH:mm"));
                    starTime = starTime.plusMinutes(5);
                } else {
                    temp = alls[i];
                    String[] arr = temp.split("\\|");
                    starTime = DateTime.parse(arr[0], DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"));
                    xVals.add(starTime.toString("HH:mm"));

                    float x = Float.parseFloat(starTime.toString("HH.mm"));
                    // A missing or unparsable value after '|' becomes a 0 point at the item index;
                    // its label has already been added.
                    try{
                        entries1.add(new Entry(x, Float.parseFloat(arr[1])));
                    }catch (Exception e){
                        System.out.println("进入异常了："+e);
                        entries1.add(new Entry((float) i, 0));
                    }

                }
            }

        }

        List<List> all=new ArrayList<>();
        all.add(entries1);
        all.add(xVals);

        return all;
    }

    /**
     * Same parsing as setHeartRateData, applied to breathing values.
     */
    private List<List> setBreathRateData(String value, String data) {
        List<Entry> entries1 = new ArrayList<>();     //呼吸数据值
        List<String> xVals = new ArrayList<>();     //x轴数据值

        String[] alls = value.split(",");
        DateTime starTime = DateTime.parse(data, DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"));
        for (int i = 0; i < alls.length; i++) {
            String temp;
            if (alls[i]!=null && !alls[i].equals("")){
                if (!alls[i].contains(":")) {
                    entries1.add(new Entry((float) i, Float.parseFloat(alls[i])));
                    xVals.add(starTime.toString("HH:mm"));
                    starTime = starTime.plusMinutes(5);
                } else {
                    temp = alls[i];
                    String[] arr = temp.split("\\|");
                    String tempstr = arr[0];
                    String time1 = tempstr.substring(tempstr.length() - 5);
                    starTime = DateTime.parse(arr[0], DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"));

                    xVals.add(starTime.toString("HH:mm"));

                    float x = Float.parseFloat(starTime.toString("HH.mm"));
                    try{
                        entries1.add(new Entry(x, Float.parseFloat(arr[1])));
                    }
                    catch (Exception e){
                        System.out.println("进入异常了："+e);
                        entries1.add(new Entry((float) i, 0));
                    }
                }
            }

        }

        List<List> all=new ArrayList<>();
        all.add(entries1);
        all.add(xVals);
        return all;
    }

    /**
     * Like setHeartRateData, except that the final item is always left out. Because split drops
     * trailing empty strings, '60,62,64,' yields points for 60 and 62 only.
     */
    private List<List> setHeartRateDataLast(String value, String date) {
        List<Entry> entries1 = new ArrayList<Entry>();      //心率数据值
        List<String> xVals = new ArrayList<>();     //x轴数据值
        String[] alls = value.split(",");
        DateTime starTime = DateTime.parse(date, DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"));
        for (int i = 0; i < alls.length; i++) {
            String temp;
            if (i!=( alls.length-1)){
                if (!alls[i].contains(":")) {
                    entries1.add(new Entry((float) i, Float.parseFloat(alls[i])));
                    xVals.add(starTime.toString("HH:mm"));
                    starTime = starTime.plusMinutes(5);
                } else {
                    temp = alls[i];
                    String[] arr = temp.split("\\|");
                    starTime = DateTime.parse(arr[0], DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"));
                    xVals.add(starTime.toString("HH:mm"));
                    float x = Float.parseFloat(starTime.toString("HH.mm"));
                    try{
                        entries1.add(new Entry(x, Float.parseFloat(arr[1])));
                    }catch (Exception e){
                        System.out.println("进入异常了："+e);
                        entries1.add(new Entry((float) i, 0));
                    }

                }
            }

        }

        List<List> all=new ArrayList<>();
        all.add(entries1);
        all.add(xVals);
        return all;
    }

    /**
     * Breathing counterpart of setHeartRateDataLast, which also leaves out the final item.
     */
    private List<List> setBreathRateDataLast(String value, String data) {
        List<Entry> entries1 = new ArrayList<>();     //呼吸数据值
        List<String> xVals = new ArrayList<>();     //x轴数据值

        String[] alls = value.split(",");
        DateTime starTime = DateTime.parse(data, DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"));
        for (int i = 0; i < alls.length; i++) {
            String temp;
            if (i!=( alls.length-1)){
                if (!alls[i].contains(":")) {
                    entries1.add(new Entry((float) i, Float.parseFloat(alls[i])));
                    xVals.add(starTime.toString("HH:mm"));
                    starTime = starTime.plusMinutes(5);
                } else {
                    temp = alls[i];
                    String[] arr = temp.split("\\|");
                    String tempstr = arr[0];
                    String time1 = tempstr.substring(tempstr.length() - 5);
                    starTime = DateTime.parse(arr[0], DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"));
                    xVals.add(starTime.toString("HH:mm"));
                    float x = Float.parseFloat(starTime.toString("HH.mm"));
                    try{
                        entries1.add(new Entry(x, Float.parseFloat(arr[1])));
                    }catch (Exception e){
                        System.out.println("进入异常了："+e);
                        entries1.add(new Entry((float) i, 0));
                    }

                }
            }
        }

        List<List> all=new ArrayList<>();
        all.add(entries1);
        all.add(xVals);
        return all;
    }

    /**
     * Builds the movement series as [entries, xVals]. Every point sits at its item index, whether
     * the item is a plain number or a 'timestamp|value' pair. The two kinds differ only in their
     * labels: plain numbers use a running 'HH:mm' clock from date stepped by five minutes, while
     * pairs reset the clock to their timestamp and follow the 12/24-hour preference.
     */
    private List<List> setTurnoverData(String value, String date) {
        List<Entry> entries1 = new ArrayList<>();     //体动数据值
        List<String> xVals = new ArrayList<>();     //x轴数据值

        String[] alls = value.split(",");

        DateTime starTime = DateTime.parse(date, DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"));

        for (int i = 0; i < alls.length; i++) {
            //判断输出时间
            String time = "";
            String temp;
            if (!alls[i].contains(":")) {
                entries1.add(new Entry((float) i, Float.parseFloat(alls[i])));
                xVals.add(starTime.toString("HH:mm"));
                starTime = starTime.plusMinutes(5);
            } else {
                temp = alls[i];
                String[] arr = temp.split("\\|");
                String tempstr = arr[0];
                String time1 = tempstr.substring(tempstr.length() - 5);
                starTime = DateTime.parse(arr[0], DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"));
                // A pair without a parsable value gets 0.
                try{
                    entries1.add(new Entry((float) i, Float.parseFloat(arr[1])));
                }catch (Exception e){
                    entries1.add(new Entry((float) i, 0));
                }
                if (Float.parseFloat(starTime.toString("HH")) >= 12) {
                    time = starTime.toString("h:mm") + "PM";
                } else {
                    time = starTime.toString("h:mm") + "AM";
                }
                Boolean isTime12 = SpUtil.getInstance().getBoolean("is_12_time_display",true);
                if (!isTime12) {
                    time = starTime.toString("HH:mm");
                }
                xVals.add(time);
            }

        }
        List<List> all=new ArrayList<>();
        all.add(entries1);
        all.add(xVals);
        return all;
    }

    /**
     * Builds an anti-snore chart as [baseline bars, baseline labels, event bars, event labels].
     * The baseline has one bar of height 2 per five-minute slot from data to endtime: 23:00 to
     * 07:00 is 28800 s / 300 = 96 slots. data must parse, because it is read outside the try; if
     * endtime fails to parse, the count stays 0 and no baseline is drawn.
     */
    private List<List> setAntiSnoreData(String value, String data,String endtime) {
        List<BarEntry> entries2 = new ArrayList<>();     //eas数据值
        //赋值横坐标(线条)
        List<String> xVals = new ArrayList<>();     //x轴数据值
        String startTimeST=data;
        String endTimeST=endtime;
        String pattern = "yyyy-MM-dd HH:mm:ss";
        DateTime dateTime = DateTime.parse(data, DateTimeFormat.forPattern(pattern));

        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        long hours=0;
        try {
            Date startTime1 = sdf.parse(startTimeST);
            Date endTime1 = sdf.parse(endTimeST);
            long diff = endTime1.getTime() - startTime1.getTime();
            hours// 计算时间差
                    = diff / 1000 / 300;

            Log.d("time","time"+diff);
        } catch (Exception e) {
        }
        Boolean isTime12 = SpUtil.getInstance().getBoolean("is_12_time_display",true);
        for (int i = 0; i < hours; i++) {
            //判断输出时间
            String time = "";
            entries2.add(new BarEntry(2f, i));
            time=dateTime.toString("HH:mm");
            float h=Float.parseFloat(dateTime.toString("HH"));
            // Baseline labels switch to the '1:05PM' style only when the 12-hour preference is on.
            if (isTime12) {
                if(h>=12){
                    time=dateTime.toString("h:mm")+"PM";
                }else{
                    time=dateTime.toString("h:mm")+"AM";
                }
            }

            xVals.add(time);
            //自增5分钟
            dateTime=dateTime.plusMinutes(5);
        }
        //eas数据
        List<BarEntry> entries1 = new ArrayList<>();     //eas数据值
        List<String> xVals1 = new ArrayList<>();     //x轴数据值

        //解析eas
        String[] alls=value.split(",");

        //赋值，根据start time来判断x值
        SimpleDateFormat sdf1 = new SimpleDateFormat(pattern);
        long hours1=0;
        // Each non-empty event timestamp is placed in slot (event − start) / 300 s, truncated, so
        // an event 47 minutes after the start lands in slot 9. An event that fails to parse keeps
        // the slot of the previous parsed event (or 0 before any) and gets an empty label.
        for (int i = 0; i < alls.length; i++) {
            if (alls[i].length()!=0){
                SimpleDateFormat sdf2 = new SimpleDateFormat(pattern);
                String eventLabel = "";
                try {
                    Date startTime1 = sdf1.parse(startTimeST);
                    Date startTime2 = sdf1.parse(alls[i]);
                    eventLabel = new DateTime(startTime2).toString("HH:mm");
                    long diff1 = startTime2.getTime() - startTime1.getTime();
                    hours1// 计算时间差
                            = diff1 / 1000 / 300;
                } catch (Exception e) {
                }
                entries1.add(new BarEntry(1f, (int) hours1));
                xVals1.add(eventLabel);
            }

        }

        List<List> all=new ArrayList<>();
        all.add(entries2);
        all.add(xVals);
        all.add(entries1);
        all.add(xVals1);
        return all;

    }

    /**
     * Same as setAntiSnoreData, except that baseline labels are always 24-hour and event bars have
     * height 1.5.
     */
    private List<List> setAntiSnoreData1(String value, String data,String endtime) {

        List<BarEntry> entries2 = new ArrayList<>();     //eas数据值
        //赋值横坐标(线条)
        List<String> xVals = new ArrayList<>();     //x轴数据值
        String startTimeST=data;
        String endTimeST=endtime;
        String pattern = "yyyy-MM-dd HH:mm:ss";
        DateTime dateTime = DateTime.parse(data, DateTimeFormat.forPattern(pattern));

        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        long hours=0;
        try {
            Date startTime1 = sdf.parse(startTimeST);
            Date endTime1 = sdf.parse(endTimeST);
            long diff = endTime1.getTime() - startTime1.getTime();
            hours// 计算时间差
                    = diff / 1000 / 300;

            Log.d("time","time"+diff);
        } catch (Exception e) {
        }
        for (int i = 0; i < hours; i++) {
            //判断输出时间
            String time = "";
            entries2.add(new BarEntry(2f, i));
            time=dateTime.toString("HH:mm");

            xVals.add(time);
            //自增5分钟
            dateTime=dateTime.plusMinutes(5);
        }
        //eas数据
        List<BarEntry> entries4 = new ArrayList<>();     //eas数据值
        List<String> xVals1 = new ArrayList<>();     //x轴数据值

        //解析eas
        String[] alls=value.split(",");

        //赋值，根据start time来判断x值
        SimpleDateFormat sdf1 = new SimpleDateFormat(pattern);
        long hours1=0;
        for (int i = 0; i < alls.length; i++) {
            if (alls[i].length()!=0){
                SimpleDateFormat sdf2 = new SimpleDateFormat(pattern);
                String eventLabel = "";
                try {
                    Date startTime1 = sdf1.parse(startTimeST);
                    Date startTime2 = sdf1.parse(alls[i]);
                    eventLabel = new DateTime(startTime2).toString("HH:mm");
                    long diff1 = startTime2.getTime() - startTime1.getTime();
                    hours1// 计算时间差
                            = diff1 / 1000 / 300;
                } catch (Exception e) {
                }
                entries4.add(new BarEntry(1.5f, (int) hours1));
                xVals1.add(eventLabel);
            }

        }

        List<List> all=new ArrayList<>();
        all.add(entries2);
        all.add(xVals);
        all.add(entries4);
        all.add(xVals1);
        return all;

    }

    public void disposeEvent(HttpEventMessageSec httpEventMessage) {

    }
}
