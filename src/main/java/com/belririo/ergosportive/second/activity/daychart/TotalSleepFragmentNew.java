/*
 * Shows the phone's sleep summary for one selected day and can forward that night to Health
 * Connect and the Samsung Health SDK. Views are bound in onCreateView/initView, and EventBus
 * drives everything after that while the fragment is resumed. Code 10003 brings the date: initData
 * reads the matching SleepDataSec from Realm and fills the text, chart and progress rings, then
 * the two write paths may run. Code 10021 resets the page to its empty state, and code 23 supplies
 * chart axis labels. The Samsung path shares mStore, samSungHealthIsConnected and
 * samSungDataReporter with the connection listener. Page-view tracking pairs setUserVisibleHint
 * with onPause through isOpenTracking and startTime.
 */
package com.belririo.ergosportive.second.activity.daychart;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.health.connect.client.HealthConnectClient;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.belririo.ergosportive.R;
import com.belririo.ergosportive.manager.CustomDialogManager;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.second.activity.EulaActivitySec_;
import com.belririo.ergosportive.second.activity.FeedbackActivity_;
import com.belririo.ergosportive.second.entity.HttpEventMessageSec;
import com.belririo.ergosportive.second.entity.HttpResultSec;
import com.belririo.ergosportive.second.entity.SleepDataSec;
import com.belririo.ergosportive.second.entity.TrackingData;
import com.belririo.ergosportive.second.entity.UserInfoSec;
import com.belririo.ergosportive.second.utils.BigDecimalUtils;
import com.belririo.ergosportive.second.utils.CommUtils;
import com.belririo.ergosportive.second.utils.MyLogUtils;
import com.belririo.ergosportive.second.utils.RomUtil;
import com.belririo.ergosportive.second.utils.SamSungDataReporter;
import com.belririo.ergosportive.second.utils.SpUtil;
import com.belririo.ergosportive.second.utils.Utility;
import com.belririo.ergosportive.second.utils.healthConnect.HealthConnectManager2;
import com.belririo.ergosportive.second.weight.SleepChartView;
import com.samsung.android.sdk.healthdata.HealthConnectionErrorResult;
import com.samsung.android.sdk.healthdata.HealthDataStore;
import com.samsung.android.sdk.healthdata.HealthPermissionManager;

import io.realm.Realm;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

/**
 * 类描述：手机端睡眠总结
 */

public class TotalSleepFragmentNew extends BaseFragment implements View.OnClickListener {
    /**
     * Starts INVISIBLE in initView and becomes visible only when initChart receives a graph string
     * with at least two comma-separated entries.
     */
    SleepChartView sleepChartView = null;

    private TextView tvDesc, tvShowtime, tvHours, tvMinute, tvSleepTime, tvWakeTime, tvDeepSleepTime, tvLightSleepTime, tvAwakeSleepTime, tvRemSleepTime, tvDeepPercent, tvAwakePercent, tvLightPercent, tvRemPercent,tvDetailTime;
    private ImageView ivMoon, ivSun, next,pre;
    private LinearLayout ll1;
    private TextView tv1, tv2, tv3, tv4, tv5, tv6,tvFeedBack;
    private RelativeLayout rl1;
    private ImageView iv1;
private TextView tvNoSleepData;
    private Realm realm;
    private PopupWindow popupWindow;
    /**
     * Theme key read from "sp_theme" in onCreateView, defaulting to "dark". popWindowDismiss and
     * forwardReadMore compare it with "dark" and treat any other value as the light theme.
     */
    private String mode;
    int list1Count;
    int list2Count;
    int list3Count;

    private ConstraintLayout clMain, clBackground;
    private CircleProgressBar lightProgress, deepProgress, awakeProgress, remProgress;
    private HealthDataStore mStore;
    /**
     * Set to true as soon as connectService is requested, before the result arrives.
     * onConnectionFailed sets it back to false so the next write tries to connect again.
     */
    private boolean samSungHealthIsConnected = false;
    private boolean isTvShowtimeMark = false;
    /**
     * Filled by initData from the awake-duration split and joined as hour:minute for the feedback
     * screen. It stays "0" if no record has been loaded.
     */
    private String awakeHour = "0";
    private String awakeMinute = "0";
    @Override
    public void onResume() {
        // Registration here and unregistration in onPause mean disposeEvent only receives events
        // while the fragment is resumed, so a date posted while paused is not picked up.
        super.onResume();
        //注册事件
        EventBus.getDefault().register(this);



    }



    @Override
    public void onPause() {
        // Unregisters before tracking so that no further events arrive while the page is hidden.
        super.onPause();
        // 不可见
        //注销事件
        EventBus.getDefault().unregister(this);

        MyLogUtils.i("不可见了11111111111111111");

        // Closes an open page-view session when the whole screen goes to the background. The
        // forward-page flag is true here, against false for a tab switch in setUserVisibleHint.
        // Clearing isOpenTracking stops the same session from being posted twice.
        if (isOpenTracking && Constants.dataActivityTabIndex==0){
            isOpenTracking=false;
            MyLogUtils.i("不可见了11");
            String endTime = DateTime.now().toString("yyyy-MM-dd HH:mm:ss");
            // Code 1234 carries the tracking record to whatever subscriber handles it. The record
            // holds the start time captured in setUserVisibleHint and an end time taken now.
            TrackingData trackingData=new TrackingData("","Sleep_time_Report_Pageview",startTime,0);
            trackingData.setEndTime(endTime);
            trackingData.setForwordPage(true);   //后台

                EventBus.getDefault().post(new HttpEventMessageSec(1234, HttpResultSec.SUCCESS,trackingData));
        }

    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A session opens only when this page is shown under data tab 0 and chart index 1. Any
        // other visibility change closes a session that is still open.
        if (isVisibleToUser && Constants.dataActivityTabIndex==0 && Constants.AllChartIndex==1) {
            // 可见

                //模拟打开页面
                MyLogUtils.i("可见了");
                isOpenTracking = true;
                // The timestamp is kept as a "yyyy-MM-dd HH:mm:ss" string and later becomes the
                // start of the TrackingData posted on close.
                startTime = DateTime.now().toString("yyyy-MM-dd HH:mm:ss");
        }else {
                //模拟退出页面
                if (isOpenTracking && Constants.dataActivityTabIndex==0){
                    isOpenTracking=false;
                    MyLogUtils.i("不可见了");
                    String endTime = DateTime.now().toString("yyyy-MM-dd HH:mm:ss");
                    TrackingData trackingData=new TrackingData("","Sleep_time_Report_Pageview",startTime,0);
                    trackingData.setEndTime(endTime);
                    trackingData.setForwordPage(false);  //切换了tab
                    EventBus.getDefault().post(new HttpEventMessageSec(1234, HttpResultSec.SUCCESS,trackingData));
                }
        }
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The theme must be read before initView because later dismiss and navigation code
        // branches on mode.
        mode = SpUtil.getInstance().getString("sp_theme", "dark");
        View rootView = inflater.inflate(R.layout.fragment_total_sleep_new, container, false);
        initView(rootView);

        // The store is created with mConnectionListener but not connected here. Connection happens
        // lazily in writeSleepDataSamsungHealth, and disconnectService runs in onDestroy.
        mStore = new HealthDataStore(getContext(), mConnectionListener);

        return rootView;
    }

    private void initView(View view) {
        // On API levels from VANILLA_ICE_CREAM up, the sl_main view is padded by the
        // navigation-bar insets so content is not drawn under the bar. The insets are returned
        // unconsumed so other views still see them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            ViewCompat.setOnApplyWindowInsetsListener(view.findViewById(R.id.sl_main), (v, windowInsets) -> {
                Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars());
                v.setPadding(insets.left, insets.top, insets.right, insets.bottom);
                return windowInsets;
            });
        }
        sleepChartView = view.findViewById(R.id.chat_data_view);
        // Chart and time labels stay hidden until a record is loaded, so an empty day never
        // flashes stale or placeholder values.
        sleepChartView.setVisibility(View.INVISIBLE);
        ivMoon = view.findViewById(R.id.iv_moon);
        ivSun = view.findViewById(R.id.iv_sun);
        tvDesc = view.findViewById(R.id.tv_desc);
        tvShowtime = view.findViewById(R.id.tv_showtime);
        tvHours = view.findViewById(R.id.tv_hours);
        tvMinute = view.findViewById(R.id.tv_minute);
        tvSleepTime = view.findViewById(R.id.tv_sleep_time);
        tvWakeTime = view.findViewById(R.id.tv_wake_time);
        tvSleepTime.setVisibility(View.INVISIBLE);
        tvWakeTime.setVisibility(View.INVISIBLE);
        tvDeepSleepTime = view.findViewById(R.id.deep_progress_time);
        tvLightSleepTime = view.findViewById(R.id.light_progress_time);
        tvAwakeSleepTime = view.findViewById(R.id.awake_progress_time);
        tvRemSleepTime = view.findViewById(R.id.rem_progress_time);
        tvDeepPercent = view.findViewById(R.id.deep_progress_text);
        tvLightPercent = view.findViewById(R.id.light_progress_text);
        tvAwakePercent = view.findViewById(R.id.awake_progress_text);
        tvRemPercent = view.findViewById(R.id.rem_progress_text);
        awakeProgress = view.findViewById(R.id.awake_progress);
        remProgress = view.findViewById(R.id.rem_progress);
        lightProgress = view.findViewById(R.id.light_progress);
        deepProgress = view.findViewById(R.id.deep_progress);
        // All four rings use a 0–100 scale, so the parsed percentages in initData map directly
        // onto progress values.
        awakeProgress.setMax(100);
        awakeProgress.setProgress(0);
        remProgress.setMax(100);
        remProgress.setProgress(0);
        lightProgress.setMax(100);
        lightProgress.setProgress(0);
        deepProgress.setMax(100);
        deepProgress.setProgress(0);
        tvFeedBack=view.findViewById(R.id.tv_feedback);
        tvNoSleepData = view.findViewById(R.id.tv_no_sleep_report);


        ivMoon.setVisibility(View.GONE);
        ivSun.setVisibility(View.GONE);
        ll1 = view.findViewById(R.id.ll_1);
        tv1 = view.findViewById(R.id.tv_1);
        tv2 = view.findViewById(R.id.tv_2);
        tv3 = view.findViewById(R.id.tv_3);
        tv4 = view.findViewById(R.id.tv_4);
        tv5 = view.findViewById(R.id.tv_5);
        tv6 = view.findViewById(R.id.tv_6);
        rl1 = view.findViewById(R.id.rl_1);
        iv1 = view.findViewById(R.id.iv_1);
        next = view.findViewById(R.id.iv_next);
        next.setOnClickListener(this);
        pre = view.findViewById(R.id.iv_pre);
        pre.setOnClickListener(this);

        clMain=view.findViewById(R.id.cl_main);
        clBackground=view.findViewById(R.id.cl_background);

        tvDetailTime=view.findViewById(R.id.tv_detail_time);
        // This Realm instance is used by initData and is closed in onDestroyView, so queries are
        // valid only between view creation and view destruction.
        realm = Realm.getDefaultInstance();
        // For the "iw" language the whole card is switched to RTL and the prev/next arrows are
        // rotated 180 degrees so they point the right way in mirrored layout.
        if (Constants.DEFAULT_LANGUAGE.equals("iw")){
            next.setRotation(180);
            pre.setRotation(180);
            clBackground.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            TextView totalSleepBottomText2 = view.findViewById(R.id.total_sleep_bottom_text2);
            totalSleepBottomText2.setGravity( Gravity.RIGHT);
        }else {
            clBackground.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }

      tvFeedBack.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              // Extras are taken from fields that initData last filled. If no record has loaded
              // yet, the defaults are sent: "00:00" times and empty date and total.
              Intent intent = new Intent(getActivity(), FeedbackActivity_.class);
              intent.putExtra("sleepTime", sleepTime);
              intent.putExtra("wakeTime", wakeTime);
              intent.putExtra("reportDate", reportDate);
              intent.putExtra("sleepTotal", sleepTotal);

              intent.putExtra("wakeDuration", awakeHour+":"+awakeMinute);
              startActivity(intent);
          }
      });


    }

    /**
     * Undoes the dimming applied when the popup opened: window alpha goes back to 1 and
     * FLAG_DIM_BEHIND is cleared. The dropdown icon and main background are then reset to match
     * the current theme.
     */
    private void popWindowDismiss() {
        popupWindow.dismiss();
        WindowManager.LayoutParams attributes = getActivity().getWindow().getAttributes();
        attributes.alpha = 1.0f;
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(attributes);

        if (mode.equals("dark")) {
            iv1.setImageResource(R.mipmap.img_drop_down);
            clMain.setBackgroundResource(R.color.background);

            clMain.setAlpha(1f);

        } else {
            iv1.setImageResource(R.mipmap.img_drop_down_light);
            clMain.setBackgroundResource(R.color.light);
            clMain.setAlpha(1f);
        }
    }

    /**
     * 更新数据和图
     *
     * @param date
     */
    private void initData(String date) {
        // Records are matched by their user_account_time key, which must start with the current
        // user's email and end with the requested date. This assumes a UserInfoSec row exists. For
        // a key made of an email followed by a date, a call with that date and that email as the
        // first user selects it.
        UserInfoSec userInfoSec = realm.where(UserInfoSec.class).findFirst();
        // copyFromRealm detaches the results, so the loop reads plain objects rather than live
        // Realm proxies.
        List<SleepDataSec> sleepDataList = realm.copyFromRealm(realm.where(SleepDataSec.class).findAll());
        // Every record that matches is rendered in turn, so with duplicate matches the last one in
        // the result order wins on screen.
        for (int i = 0; i < sleepDataList.size(); i++) {
            if (sleepDataList.get(i).getUser_account_time().endsWith(date) && sleepDataList.get(i).getUser_account_time().startsWith(userInfoSec.getEmail())) {
                if (sleepDataList.get(i) != null) {
                    SleepDataSec sleepDataSec = sleepDataList.get(i);
                    if (sleepDataSec != null && sleepDataSec.getSleepLen() != null) {

                        // The duration string is split on its decimal point by initSleepDuration,
                        // with the integer part shown as hours and the fractional digits as
                        // minutes.
                        String sleepDuration = Utility.changeFloat2(sleepDataSec.getSleepLen());

                        initSleepDuration(sleepDuration);


                        initSleepTimeAndWakeTime(sleepDataSec, tvSleepTime, tvWakeTime);


                        // Built from the label text just set, so it always matches what is
                        // displayed. For example, labels 7 and 25 give "7 H 25 Min" using the
                        // localized unit strings.
                        sleepTotal=tvHours.getText()+" "+getString(R.string.H)+" "+tvMinute.getText()+" "+getString(R.string.Min);

                        MyLogUtils.i("睡眠总时长是："+sleepTotal);


                        // Physical-data bounds are copied only when both ends are present.
                        // Otherwise the previous values, or the empty defaults, are kept.
                        if (sleepDataSec.getPhysicalDataStart()!=null && sleepDataSec.getPhysicalDataEnd()!=null){

                            physicalStart=sleepDataSec.getPhysicalDataStart()   ;
                            physicalEnd=sleepDataSec.getPhysicalDataEnd() ;
                        }


                        // The 12-hour setting defaults to true. In that mode the preformatted
                        // 12-hour strings are shown as they are stored. If either one is empty,
                        // the description line is cleared but the feedback fields still receive
                        // the raw values.
                        if (SpUtil.getInstance().getBoolean("is_12_time_display", true)) {

                            if (sleepDataSec.getSleepTime12() != null && sleepDataSec.getWakeTime12() != null) {

                                sleepTime = sleepDataSec.getSleepTime12();

                                if (sleepDataSec.getSleepTime12().equals("") || sleepDataSec.getWakeTime12().equals("")) {
                                    tvDesc.setText("");
                                } else {
                                    tvDesc.setText(sleepDataSec.getSleepTime12() + " - " + sleepDataSec.getWakeTime12());
                                }
                                sleepTime = sleepDataSec.getSleepTime12();
                                wakeTime = sleepDataSec.getWakeTime12();
                            }
                        } else {
                            if (sleepDataSec.getSleepTime() != null && sleepDataSec.getWakeTime() != null) {
                                if (sleepDataSec.getSleepTime().equals("") || sleepDataSec.getWakeTime().equals("")) {
                                    tvDesc.setText("");
                                    sleepTime = sleepDataSec.getSleepTime();
                                    wakeTime = sleepDataSec.getWakeTime();
                                } else {

                                    // In 24-hour mode the stored full timestamps are parsed with
                                    // "yyyy-MM-dd HH:mm:ss" and reduced to clock time. A value
                                    // whose time part is 23:15:00 becomes "23:15". A string in
                                    // another format throws, and nothing in this method catches
                                    // it.
                                    String sTime = DateTime.parse(sleepDataSec.getSleepTime(), DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")).toString("HH:mm");
                                    String wTime = DateTime.parse(sleepDataSec.getWakeTime(), DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")).toString("HH:mm");
                                    tvDesc.setText(sTime + " - " + wTime);
                                    sleepTime = sTime;
                                    wakeTime = wTime;
                                }
                            }
                        }
                        initChart(sleepDataSec);

                        // Utility.getTimeData returns a list whose first element is read as hours
                        // and second as minutes. They are rendered as "Xh Ym" labels, and the
                        // awake pair is also kept for feedback.
                        ArrayList deepData = Utility.getTimeData(sleepDataSec.getDeepDuration());
                        ArrayList lightData = Utility.getTimeData(sleepDataSec.getShallowDuration());
                        ArrayList awakeData = Utility.getTimeData(sleepDataSec.getWakeDuration());
                        ArrayList remData = Utility.getTimeData(sleepDataSec.getRemDuration());


                        tvDeepSleepTime.setText(deepData.get(0) + "h " + deepData.get(1) + "m");
                        tvLightSleepTime.setText(lightData.get(0) + "h " + lightData.get(1) + "m");
                        tvAwakeSleepTime.setText(awakeData.get(0) + "h " + awakeData.get(1) + "m");
                        awakeHour= (String) awakeData.get(0);
                        awakeMinute=(String) awakeData.get(1);
                        tvDeepPercent.setText(sleepDataSec.getDeepPercentage());
                        tvAwakePercent.setText(sleepDataSec.getWakePercentage());
                        tvLightPercent.setText(sleepDataSec.getShallowPercentage());
                        tvRemSleepTime.setText(remData.get(0) + "h " + remData.get(1) + "m");
                        tvRemPercent.setText(sleepDataSec.getRemPercentage());
                        // The rings are zeroed first so that a percentage that fails to parse
                        // below leaves them at 0 instead of showing the previous day's values.
                        awakeProgress.setProgress(0);
                        remProgress.setProgress(0);
                        lightProgress.setProgress(0);
                        deepProgress.setProgress(0);


                        try {
                            // The text before the first "%" is parsed as a float and truncated by
                            // the int cast. For example, "23.7%" gives 23.7 and then progress 23.
                            // Any null or non-numeric percentage lands in the catch, and the later
                            // rings in the block are then left at zero.
                            float awakePer = Float.parseFloat(sleepDataSec.getWakePercentage().split("%")[0]);
                            float lightPer = Float.parseFloat(sleepDataSec.getShallowPercentage().split("%")[0]);
                            float deepPer = Float.parseFloat(sleepDataSec.getDeepPercentage().split("%")[0]);
                            float remPer = Float.parseFloat(sleepDataSec.getRemPercentage().split("%")[0]);


                            awakeProgress.setProgress((int)awakePer);
                            remProgress.setProgress((int)remPer);
                            lightProgress.setProgress((int)lightPer);
                            deepProgress.setProgress((int)deepPer);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }



                    }

                } else {
                    sleepChartView.setVisibility(View.INVISIBLE);
                    ll1.setVisibility(View.GONE);
                    tvNoSleepData.setVisibility(View.VISIBLE);

                    ivMoon.setVisibility(View.GONE);
                    ivSun.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * The graph string is handed straight to SleepChartView. Fewer than two comma-separated
     * entries, null, or an empty string all fall through to the no-data state instead.
     */
    private void initChart(SleepDataSec sleepData) {

        MyLogUtils.e(" ==========initChart==========~~~");
        if (sleepData.getSleepGraphical() != null && !sleepData.getSleepGraphical().equals("")) {
            String sleepGraphical = sleepData.getSleepGraphical();
            MyLogUtils.e("" + sleepGraphical);
            String[] s = sleepGraphical.split(",");
            if (s.length > 1) {
                ll1.setVisibility(View.VISIBLE);

                sleepChartView.setDataAndDrawChart(sleepGraphical);
                sleepChartView.setVisibility(View.VISIBLE);
                tvNoSleepData.setVisibility(View.INVISIBLE);
                ivMoon.setVisibility(View.GONE);
                ivSun.setVisibility(View.GONE);

            } else {
                initNullData();
            }

        } else {
            initNullData();
        }
    }

    /**
     * The shared empty state hides the chart and its axis row, shows the no-report label, and
     * keeps both icons hidden.
     */
    private void initNullData() {
        sleepChartView.setVisibility(View.INVISIBLE);
        ll1.setVisibility(View.GONE);
        tvNoSleepData.setVisibility(View.VISIBLE);

        ivMoon.setVisibility(View.GONE);
        ivSun.setVisibility(View.GONE);
    }

    /**
     * Formats the float quotient with exactly four decimals using US symbols, so the separator is
     * always a dot. For example, 1 and 3 give "0.3333", and 1 and 4 give "0.2500".
     */
    public static String divide(int dividend, int divisor) {
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.US);
        DecimalFormat df = new DecimalFormat("0.0000", symbols);
        float result = (float) dividend / divisor;
        return df.format(result);
    }

    /**
     * Parses both "yyyy-MM-dd HH:mm:ss" strings, computes the whole-minute span, and returns half
     * of it. For example, 08:00:00 to 09:30:00 gives 5,400,000 ms, which splits into 0 days, 1
     * hour and 30 minutes. That recombines to 90 minutes and halves to 45.
     */
    public static int timeDecrease(String startTime, String endTime) {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long min = 0;
        try {
            Date now = df.parse(endTime);
            Date date = df.parse(startTime);
            long l = now.getTime() - date.getTime();
            // The day/hour/minute breakdown recombines into the total whole minutes of the
            // difference, truncated. Seconds below a full minute are dropped.
            long day = l / (24 * 60 * 60 * 1000);
            long hour = (l / (60 * 60 * 1000) - day * 24);
            long m = ((l / (60 * 1000)) - day * 24 * 60 - hour * 60);
            min = day * 24 * 60 + hour * 60 + m;
            // Integer division, so an odd minute count rounds toward zero: 91 minutes gives 45.
            min = min / 2;
        } catch (Exception e) {
            // A parse failure is only logged, and the method returns 0.
            e.printStackTrace();
        }
        return (int) min;
    }

    /**
     * Same parse and breakdown as timeDecrease but without halving, so 08:00:00 to 09:30:00
     * returns 90. A parse error also yields 0.
     */
    public static int timeDecreaseOld(String startTime, String endTime) {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long min = 0;
        long day = 0;
        long hour = 0;
        long m = 0;
        try {
            Date now = df.parse(endTime);
            Date date = df.parse(startTime);
            long l = now.getTime() - date.getTime();
            day = l / (24 * 60 * 60 * 1000);
            hour = (l / (60 * 60 * 1000) - day * 24);
            m = ((l / (60 * 1000)) - day * 24 * 60 - hour * 60);
            min = day * 24 * 60 + hour * 60 + m;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (int) min;
    }

    /**
     * Divides with a precision of two significant digits, rounding half up. For example, 1 and 3
     * give 0.33, and 10 and 3 give 3.3. A zero divisor makes BigDecimal.divide throw
     * ArithmeticException.
     */
    private static double divide(float v1, float v2) {
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return b1.divide(b2, new MathContext(2, RoundingMode.HALF_UP)).doubleValue();
    }

    /**
     * The displayed hours and minutes come from splitting on the first dot. For example, "7.25"
     * shows hours 7 and minutes 25. Any string without exactly one dot, such as "7", falls to the
     * else branch and shows 0 and 0.
     */
    private void initSleepDuration(String sleepDuration) {
        MyLogUtils.i("sleep_duration" + sleepDuration);
        String[] split = (sleepDuration + "").split("\\.");
        if (split.length == 2) {
            tvHours.setText(split[0]);
            tvMinute.setText(split[1]);
            hours = split[0];
            minutes = split[1];
        } else {
            tvHours.setText("0");
            tvMinute.setText("0");
            hours = "0";
            minutes = "0";
        }


    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Next and previous only post request codes 10002 and 10004. The new date comes back later
        // as a 10003 event handled in disposeEvent.
        if (id == R.id.iv_next) {
            //下一天
            EventBus.getDefault().post(new HttpEventMessageSec(10002, HttpResultSec.SUCCESS, null));
        } else if (id == R.id.iv_pre) {
            //上一天
            EventBus.getDefault().post(new HttpEventMessageSec(10004, HttpResultSec.SUCCESS, null));
        } else if (id == R.id.linearLayout3) {
            forwardReadMore();
        }
    }
    /**
     * Opens the in-app web page chosen by theme, a dark or light variant, with the app language as
     * a query parameter. The "iw" code is sent as "he".
     */
    private void forwardReadMore() {
        Intent intent = new Intent(getContext(), EulaActivitySec_.class);
        String url;
        if (mode.equals("dark")) {
            String lang = Constants.DEFAULT_LANGUAGE.equals("iw") ? "he" : Constants.DEFAULT_LANGUAGE;
            url = "https://content.example/sleep_assist/h5/sleep_more_black.html?lang=" + lang;

            intent.putExtra("url", url);
        } else {
            String lang = Constants.DEFAULT_LANGUAGE.equals("iw") ? "he" : Constants.DEFAULT_LANGUAGE;
            url = "https://content.example/sleep_assist/h5/sleep_more_white.html?lang=" + lang;
            intent.putExtra("url", url);
        }
        intent.putExtra("title", getString(R.string.MoreInformation));
        startActivity(intent);


    }
    /**
     * Skips the whole write when the selected date is already in the stored
     * "writeGoogleHealthDateList". The check applies only when both the date and the list are
     * non-empty.
     */
    public void writeSleepData() {

        String writtenDateList = SpUtil.getInstance().getString("writeGoogleHealthDateList", "");
        if (!Constants.sleepDataSelectDate.equals("") && !writtenDateList.equals("")) {
            if (Utility.isInDateList(Constants.sleepDataSelectDate, writtenDateList)) {
                MyLogUtils.i(Constants.sleepDataSelectDate + "已经写入过，不重新写入");
                return;
            }
        }
        MyLogUtils.i("开始实际写入" + Constants.sleepDataSelectDate);


        PackageManager mPackageManager = getActivity().getPackageManager();
        // The write path is taken only when the Health Connect package is installed and both
        // consent flags allow it. isAgreeGoogleHealth defaults to false, so it must have been
        // granted explicitly. isAgreeGoogleHealthSetting defaults to true.
        boolean checkPackInfo = Utility.checkPackInfo("com.google.android.apps.healthdata", getActivity());

        if (checkPackInfo) {
            boolean isAgreeGoogleHealth = SpUtil.getInstance().getBoolean("isAgreeGoogleHealth", false);
            boolean isAgreeGoogleHealthSetting = SpUtil.getInstance().getBoolean("isAgreeGoogleHealthSetting", true);
            if (isAgreeGoogleHealth && isAgreeGoogleHealthSetting) {
                // When RomUtil.isEmui() is true and the Health Connect process is not running, the
                // user is asked to start it first. The write is deferred to the dialog instead of
                // running right away.
                if (RomUtil.isEmui()) {
                    CommUtils  commUtils = new CommUtils();

                    boolean runningProcess = commUtils.getRunningProcess(getActivity().getApplicationContext(), "com.google.android.apps.healthdata");
                    if (!runningProcess) {
                        // A static flag set on cancel suppresses the prompt for the rest of the
                        // process. Confirm does not set it, so the prompt can appear again on a
                        // later write.
                        if (Constants.isShowedHuaWeiHealthConnectDialog) {
                            return;
                        }
                        CustomDialogManager.getInstance().createDialogNoTitle(getActivity())
                                .show2ButtonDialogNoTitle(getString(R.string.startHealthConnect),
                                        getString(R.string.Cancel),
                                        getString(R.string.Confirm),
                                        new CustomDialogManager.DialogClickListener() {
                                            @Override
                                            public void onConfirm(AlertDialog dialog) {
                                                dialog.dismiss();
                                                Intent googleIntent = mPackageManager.getLaunchIntentForPackage("com.google.android.apps.healthdata");
                                                if (googleIntent != null) {
                                                    startActivity(googleIntent);
                                                }
                                                // The write runs one second after launching the app,
                                                // on the main looper, which gives the launched app
                                                // time to come up. It runs whether or not a launch
                                                // intent was found.
                                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        writeSleepDataGoogleHealth();
                                                    }
                                                }, 1000);
                                            }

                                            @Override
                                            public void onCancel(AlertDialog dialog) {
                                                dialog.dismiss();
                                                Constants.isShowedHuaWeiHealthConnectDialog = true;
                                            }
                                        });
                        // Return here so the immediate write below does not also run while the
                        // dialog is showing.
                        return;
                    }

                }
                writeSleepDataGoogleHealth();
            }


        }
    }

    //写入google健康
    public void writeSleepDataGoogleHealth() {
        try {
            // Any failure while creating the client or checking permissions is caught and logged,
            // so an unavailable Health Connect never crashes the page.
            HealthConnectClient healthConnectClient = HealthConnectClient.getOrCreate(getActivity().getApplicationContext());
            HealthConnectManager2 healthConnectManager2 = new HealthConnectManager2();
            boolean permissions = healthConnectManager2.checkHealthConnectPermissions(healthConnectClient, getActivity());

            MyLogUtils.i("============开始实际写入11");
            // Without the Health Connect permissions the method stops here.
            if (!permissions) {
                return;
            }
            MyLogUtils.i("============开始实际写入");

        } catch (Exception e) {
            MyLogUtils.i("HealthConnectClient 不可用========外部报错" + e.getMessage());
        }
    }

    /**
     * These four values are refreshed on each load and passed to the feedback screen. reportDate
     * is updated from every 10003 event, even when the load itself is skipped.
     */
    private String sleepTime = "00:00";
    private String wakeTime = "00:00";
    private String reportDate = "";
    private String sleepTotal = "";

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disposeEvent(HttpEventMessageSec event) {
        // A 10003 event carries the selected date string. The data load and write attempts run
        // only while Constants.canWriteCount is positive. The counter is reset to 0 at once, so
        // one armed count allows exactly one load.
        if (event.getCode() == 10003) {
            reportDate = (String) event.getMessage();
            if (Constants.canWriteCount > 0) {
                Constants.canWriteCount = 0;
                String selectedDate = (String) event.getMessage();
                MyLogUtils.i("睡眠日期是：：：" + selectedDate);
                initData(selectedDate);
                if (!Constants.sleepDataSelectDate.equals("")) {
                    if (Constants.sleepData != null) {
                        if (Constants.sleepData.has("sleepLen") && !Constants.sleepData.get("sleepLen").isJsonNull()) {
                            // Writes are attempted only when the stored sleep length, normalized
                            // by Utility.changeFloat, is above 1.0. The Health Connect write is
                            // skipped when USER_REGION is "CN". The Samsung write is attempted in
                            // every region.
                            if (Float.parseFloat(Utility.changeFloat(Constants.sleepData.get("sleepLen").getAsString())) > 1.0f) {
                                if (!Constants.USER_REGION.equals("CN")) {
                                    writeSleepData();
                                }
                                writeSleepData2();
                            }
                        }
                    }
                }
            }
        } else if (event.getCode() == 10021) {
            // Code 10021 resets the page to its empty state. It zeroes all durations and
            // percentages, clears the sleep/wake labels through initSleepTimeAndWakeTime(null,
            // ...), and shows the no-report text.
            tvHours.setText("0");
            tvMinute.setText("0");
            initSleepTimeAndWakeTime(null, tvSleepTime, tvWakeTime);

            ll1.setVisibility(View.GONE);
            sleepChartView.setVisibility(View.INVISIBLE);
            tvNoSleepData.setVisibility(View.VISIBLE);

            ivMoon.setVisibility(View.GONE);
            ivSun.setVisibility(View.GONE);

            tvDeepSleepTime.setText("0h 0m");
            tvLightSleepTime.setText("0h 0m");
            tvAwakeSleepTime.setText("0h 0m");
            tvRemSleepTime.setText("0h 0m");
            tvDeepPercent.setText("0%");
            tvAwakePercent.setText("0%");
            tvLightPercent.setText("0%");
            tvRemPercent.setText("0%");
        } else if (event.getCode() == 23) {
            // Code 23 carries axis labels. The message is a list whose first element is a list of
            // string lists, and the labels come from its fifth inner list.
            ArrayList messageList=(ArrayList)event.getMessage();
            if (messageList.size()>0){
                List<List<String>> lists=(List<List<String>>)messageList.get(0);
           if (lists.size()>4) {

               List<String> list4 = lists.get(4);
               // Six labels are sampled at indices 0, postL, 2·postL, 3·postL, 4·postL and the
               // last index, where postL is BigDecimalUtils.divide2 of the list size by 5. This
               // spreads them across the axis.
               int postL = BigDecimalUtils.divide2(list4.size(), 5);

               tv1.setText(list4.get(0));
               tv2.setText(list4.get(postL));
               tv3.setText(list4.get(postL * 2));
               tv4.setText(list4.get(postL * 3));
               tv5.setText(list4.get(postL * 4));
               tv6.setText(list4.get(list4.size() - 1));
               // For "iw" the same six samples are written in reverse order so the axis reads
               // right to left.
               if (Constants.DEFAULT_LANGUAGE.equals("iw")) {
                   tv1.setText(list4.get(list4.size() - 1));
                   tv2.setText(list4.get(postL * 4));
                   tv3.setText(list4.get(postL * 3));
                   tv4.setText(list4.get(postL * 2));
                   tv5.setText(list4.get(postL));
                   tv6.setText(list4.get(0));

               }
           }
            }


        }

    }

    /**
     * isOpenTracking marks an open page-view session that has not yet been posted. startTime is
     * its opening timestamp.
     */
    private boolean isOpenTracking = false;
    private String startTime = "";
    float sfNum=1.0f;

    //写入三星健康
    public void writeSleepData2() {
        // Uses the same de-duplication as writeSleepData but with its own
        // "writeSamSungHealthDateList", so each target tracks written dates separately.
        String writtenDateList = SpUtil.getInstance().getString("writeSamSungHealthDateList", "");
        if (!Constants.sleepDataSelectDate.equals("") && !writtenDateList.equals("")) {
            if (Utility.isInDateList(Constants.sleepDataSelectDate, writtenDateList)) {
                MyLogUtils.i(Constants.sleepDataSelectDate + "已经写入过，不重新写入 首页");
                return;
            }
        }
        MyLogUtils.i("三星健康-首页 开始实际写入" + Constants.sleepDataSelectDate);
        PackageManager mPackageManager = getActivity().getPackageManager();
        // This runs only when the Samsung Health package is installed and both Samsung consent
        // flags allow it. isAgreeSamSungHealth defaults to false, and the settings flag defaults
        // to true.
        boolean checkPackInfo = Utility.checkPackInfo("com.sec.android.app.shealth", getActivity());
        if (checkPackInfo) {
            boolean isAgreeSamSungHealth = SpUtil.getInstance().getBoolean("isAgreeSamSungHealth", false);
            boolean isAgreeSamSungHealthSetting = SpUtil.getInstance().getBoolean("isAgreeSamSungHealthSetting", true);

            if (isAgreeSamSungHealth && isAgreeSamSungHealthSetting) {
                CommUtils  commUtils = new CommUtils();
                boolean runningProcess = commUtils.getRunningProcess(getActivity().getApplicationContext(), "com.sec.android.app.shealth");
                // If the Samsung Health process is not running, the user is asked to start it.
                // Cancelling sets a static flag that suppresses the prompt for the rest of the
                // process.
                if (!runningProcess) {
                    if (Constants.isShowedSamsungHealthDialog) {
                        return;
                    }
                    CustomDialogManager.getInstance().createDialogNoTitle(getActivity())
                            .show2ButtonDialogNoTitle(getString(R.string.startSamSungHealth),
                                    getString(R.string.Cancel),
                                    getString(R.string.Confirm),
                                    new CustomDialogManager.DialogClickListener() {
                                        @Override
                                        public void onConfirm(AlertDialog dialog) {
                                            dialog.dismiss();
                                            Intent googleIntent = mPackageManager.getLaunchIntentForPackage("com.sec.android.app.shealth");
                                            if (googleIntent != null) {
                                                startActivity(googleIntent);
                                            }
                                            // The write is delayed two seconds after launching the
                                            // app, on the main looper, before connecting to the
                                            // store.
                                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    writeSleepDataSamsungHealth();
                                                }
                                            }, 2000);
                                        }

                                        @Override
                                        public void onCancel(AlertDialog dialog) {
                                            dialog.dismiss();
                                            Constants.isShowedSamsungHealthDialog = true;
                                        }
                                    });

                } else {
                    writeSleepDataSamsungHealth();
                }
            }
        }

    }

    /**
     * Returns true only if all three WRITE permissions are granted: sleep stage, sleep and heart
     * rate. One false entry returns false, and any exception during the check also counts as not
     * granted.
     */
    private boolean isPermissionAcquired() {
        HealthPermissionManager pmsManager = new HealthPermissionManager(mStore);
        Map<HealthPermissionManager.PermissionKey, Boolean> resultMap;
        try {
            // Create a set of permissionKeys for permissions to be acquired.
            Set<HealthPermissionManager.PermissionKey> pmsKeySet = new HashSet<HealthPermissionManager.PermissionKey>();
            pmsKeySet.add(new HealthPermissionManager.PermissionKey("com.samsung.health.sleep_stage", HealthPermissionManager.PermissionType.WRITE));
            pmsKeySet.add(new HealthPermissionManager.PermissionKey("com.samsung.health.sleep", HealthPermissionManager.PermissionType.WRITE));
            pmsKeySet.add(new HealthPermissionManager.PermissionKey("com.samsung.health.heart_rate", HealthPermissionManager.PermissionType.WRITE));

            // Check whether the permissions that this application needs are acquired.
            resultMap = pmsManager.isPermissionAcquired(pmsKeySet);
        } catch (Exception e) {
            return false;
        }
        return !resultMap.containsValue(Boolean.FALSE);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // The reporter is stopped before the store is disconnected, so it no longer runs against a
        // closed connection.
        if (samSungDataReporter != null) {
            samSungDataReporter.stop();
        }
        mStore.disconnectService();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the Realm opened in initView.
        if (realm != null) {
            realm.close();
        }
    }

    /**
     * Created once by onConnected after permissions pass. Later writes call start on this same
     * instance instead of reconnecting, and onDestroy stops it.
     */
    private SamSungDataReporter samSungDataReporter = null;

    /**
     * The first call only requests a connection, and the actual write begins in
     * mConnectionListener.onConnected. Later calls, while the flag is still true, restart an
     * existing reporter directly. If the reporter was never created because permission was
     * missing, those calls do nothing.
     */
    public void writeSleepDataSamsungHealth() {
        try {
            if (!samSungHealthIsConnected) {
                mStore.connectService();
                samSungHealthIsConnected = true;
            } else {
                if (samSungDataReporter != null) {
                    samSungDataReporter.start();
                }
            }

        } catch (Exception e) {
            MyLogUtils.i("首页三星健康 不可用========外部报错" + e.getMessage());
        }
    }

    /**
     * Receives the result of mStore.connectService. onConnected creates and starts the reporter
     * only when isPermissionAcquired passes. onConnectionFailed clears samSungHealthIsConnected so
     * a retry is possible, and onDisconnected does nothing.
     */
    private final HealthDataStore.ConnectionListener mConnectionListener = new HealthDataStore.ConnectionListener() {
        @Override
        public void onConnected() {
            boolean pms = isPermissionAcquired();
            if (pms) {
                MyLogUtils.i("日报三星健康 ============开始实际写入");
                try {
                    // Create and start the reporter once; it is stopped in onDestroy.
                    if (samSungDataReporter == null) {
                        samSungDataReporter = new SamSungDataReporter(mStore,
                                new Handler(Looper.getMainLooper()));
                        samSungDataReporter.start();
                    }


                } catch (Exception e) {
                    MyLogUtils.i("111日报三星健康 不可用========外部报错" + e.getMessage());
                }
            }
        }

        @Override
        public void onConnectionFailed(HealthConnectionErrorResult healthConnectionErrorResult) {
            samSungHealthIsConnected = false;
        }

        @Override
        public void onDisconnected() {
        }
    };

    /**
     * physicalStart and physicalEnd hold the last record's physical-data bounds. hours and minutes
     * mirror the duration labels set by initSleepDuration, with "0" as the default.
     */
    private String physicalStart = "";
    private String physicalEnd = "";
    private String hours="0";
    private String minutes="0";
}
