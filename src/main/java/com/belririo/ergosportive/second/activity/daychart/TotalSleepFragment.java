/*
 * Shows one night's sleep report: total length, sleep and wake times, per-stage durations and
 * percentages, and a three-row chart in which each RecyclerView row marks the cells spent in one
 * sleep stage. Data arrives on EventBus, and onResume/onPause bound when events are handled: code
 * 10003 carries a date that initData looks up in Realm for the current user and may then export
 * the night to Health Connect and Samsung Health, code 10021 resets the page to empty, and code 23
 * fills six time-axis labels. initChart turns the record's comma-separated stage string into
 * segments, expands them into "0"/"1" cell lists, and sizes the rows around a 300 dp width. The
 * Realm instance lives from initView to onDestroyView, and the HealthDataStore from onCreateView
 * to onDestroy. Page-view tracking opens a span when the page becomes visible and posts it as a
 * TrackingData event with code 1234 when it stops being visible.
 */
package com.belririo.ergosportive.second.activity.daychart;

import android.content.Intent;
import android.content.pm.PackageManager;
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
import androidx.health.connect.client.HealthConnectClient;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belririo.ergosportive.R;
import com.belririo.ergosportive.manager.CustomDialogManager;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.one.utils.UIUtils;
import com.belririo.ergosportive.second.activity.EulaActivitySec_;
import com.belririo.ergosportive.second.activity.FeedbackActivity_;
import com.belririo.ergosportive.second.activity.daychart.adapter.ChartAdapter1;
import com.belririo.ergosportive.second.activity.daychart.adapter.ChartAdapter2;
import com.belririo.ergosportive.second.activity.daychart.adapter.ChartAdapter3;
import com.belririo.ergosportive.second.activity.daychart.custom.ItemDecoration;
import com.belririo.ergosportive.second.activity.daychart.model.SleepStatus;
import com.belririo.ergosportive.second.entity.HttpEventMessageSec;
import com.belririo.ergosportive.second.entity.HttpResultSec;
import com.belririo.ergosportive.second.entity.SleepDataSec;
import com.belririo.ergosportive.second.entity.TrackingData;
import com.belririo.ergosportive.second.entity.UserInfoSec;
import com.belririo.ergosportive.second.utils.BigDecimalUtils;
import com.belririo.ergosportive.second.utils.CommUtils;
import com.belririo.ergosportive.second.utils.DensityUtil;
import com.belririo.ergosportive.second.utils.MyLogUtils;
import com.belririo.ergosportive.second.utils.RomUtil;
import com.belririo.ergosportive.second.utils.SamSungDataReporter;
import com.belririo.ergosportive.second.utils.SpUtil;
import com.belririo.ergosportive.second.utils.Utility;
import com.belririo.ergosportive.second.utils.healthConnect.HealthConnectManager2;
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

//总睡眠报告页面
public class TotalSleepFragment extends BaseFragment implements View.OnClickListener{
    private TextView tvDesc, tvShowtime, tvHours, tvMinute;
    private TextView tvSleepTime, tvWakeTime;
    private TextView tvDeepSleepHour, tvDeepSleepMinute, tvLightSleepHour, tvLightSleepMinute,
            tvAwakeSleepHour, tvAwakeSleepMinute, tvDeepPercent, tvLightPercent, tvAwakePercent,
            tvFeedBack, tvNoSleepData;
    private TextView tvAwake, tvLight, tvDeep;
    private ImageView ivMoon, ivSun;

    private TextView tvDetailTime;

    private ImageView next, pre;

    /**
     * Set to true as soon as a connect is requested, before the store reports back, so it means
     * "connect requested" rather than "connected"; only onConnectionFailed clears it.
     */
    private boolean samSungHealthIsConnected=false;

    private RecyclerView rv1, rv2, rv3;
    private TextView tv1, tv2, tv3, tv4, tv5, tv6;
    private LinearLayout ll1;
    private ChartAdapter1 mAdapter1;
    private ChartAdapter2 mAdapter2;
    private ChartAdapter3 mAdapter3;
    private RelativeLayout rl1;
    private ImageView iv1;
    private Realm realm;
    /**
     * Widths read from the layout params at inflate time, so initChart can restore them after it
     * has shrunk the rows for a short night.
     */
    private int rv1Width, rv2Width, rv3Width;
    private boolean isTvShowtimeMark=false;
    /**
     * Hour and minute parts last written by initSleepDuration; both are reset to "0" when the
     * duration has no single dot.
     */
    private String hours = "0";
    private String minutes = "0";
    private String sleepTime = "00:00";
    private String wakeTime = "00:00";
    private String sleepTotal = "";
    /**
     * Set by every 10003 event, even when rendering is skipped, and passed on to the feedback
     * screen.
     */
    private String reportDate = "";//被点击的日期
    /**
     * Copied from the record only when both physical start and end are non-null; otherwise the
     * previous night's values remain.
     */
    private String physicalStart="";
    private String physicalEnd="";

    private ConstraintLayout clMain;
    private ConstraintLayout clBackground;

    /**
     * Theme read in onCreateView with "dark" as default; any other value takes the light branches
     * in popWindowDismiss and forwardReadMore.
     */
    private String mode;
    private PopupWindow popupWindow;

    /**
     * Ratio of the whole-minute total to the halved-minute total, computed in initChart. For
     * segments of 10 and 31 minutes, sum = 5 + 15 = 20 and sum2 = 41, giving 2.05. It keeps its
     * previous value (initially 1) whenever either sum is zero.
     */
    float sfNum = 1;

    /**
     * Created in onCreateView with mConnectionListener. It connects only when
     * writeSleepDataSamsungHealth is first called, and onDestroy disconnects it.
     */
    private HealthDataStore mStore;//健康数据商店

    /**
     * Registration here is paired with the unregister in onPause, so events reach disposeEvent
     * only while the fragment is resumed, and a second register without an unregister never
     * happens.
     */
    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    /**
     * Closes an open page-view span when the fragment pauses, but only while the data tab index is
     * 0. Forward-page is true on this path and false on the setUserVisibleHint path, which is how
     * the two closings can be told apart.
     */
    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
        MyLogUtils.i("不可见了11111111111111111");
        if(isOpenTracking && Constants.dataActivityTabIndex==0 ){
            isOpenTracking = false;
            MyLogUtils.i("不可见了11");
            String startTime1 = DateTime.now().toString("yyyy-MM-dd HH:mm:ss");
            TrackingData trackingData=new TrackingData("","Sleep_time_Report_Pageview",startTime,0);
            trackingData.setEndTime(startTime1);
            trackingData.setForwordPage(true);
            EventBus.getDefault().post(new HttpEventMessageSec(1234,HttpResultSec.SUCCESS,trackingData));
        }
    }

    /**
     * isOpenTracking marks an open page-view span; startTime holds its local start time as
     * "yyyy-MM-dd HH:mm:ss" and becomes the span's start in the posted TrackingData.
     */
    private boolean isOpenTracking=false;
    private String  startTime="";

    //当前fragment是否可见
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser){
        // Opens a span only when the page becomes visible while dataActivityTabIndex is 0 and
        // AllChartIndex is 1. Any other call closes an open span, as long as the tab index is
        // still 0. A repeated visible call restarts startTime without posting.
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser && Constants.dataActivityTabIndex==0 && Constants.AllChartIndex==1){
            MyLogUtils.i("可见了");
            isOpenTracking=true;
            startTime = DateTime.now().toString("yyyy-MM-dd HH:mm:ss");
        }else {
            if(isOpenTracking && Constants.dataActivityTabIndex==0){
                isOpenTracking=false;
                MyLogUtils.i("不可见了");
                String startTime1 = DateTime.now().toString("yyyy-MM-dd HH:mm:ss");
                TrackingData trackingData=new TrackingData("","Sleep_time_Report_Pageview",startTime,0);
                trackingData.setEndTime(startTime1);
                trackingData.setForwordPage(false);
                EventBus.getDefault().post(new HttpEventMessageSec(1234,HttpResultSec.SUCCESS,trackingData));
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read before inflation so the theme is known for every later branch that depends on mode.
        mode = SpUtil.getInstance().getString("sp_theme", "dark");
        View v = inflater .inflate(R.layout.fragment_total_sleep, container, false);
        initView(v);
        // The store is only built here; connectService is deferred to writeSleepDataSamsungHealth.
        mStore = new HealthDataStore(getContext(), mConnectionListener);
        return v;
    }

    /**
     * Created once in onConnected when the write permissions are held; later exports restart it,
     * and onDestroy stops it.
     */
    private SamSungDataReporter samSungDataReporter=null;

    /**
     * Binds all views and opens the fragment's Realm. It leaves the page in the "no sleep data"
     * state until an event or initData shows a record.
     */
    private void initView(View view) {
        ivMoon = (ImageView) view.findViewById(R.id.iv_moon);
        ivSun = (ImageView) view.findViewById(R.id.iv_sun);
        tvDesc = (TextView) view.findViewById(R.id.tv_desc);
        tvShowtime = (TextView) view.findViewById(R.id.tv_showtime);
        tvHours = (TextView) view.findViewById(R.id.tv_hours);
        tvMinute = (TextView) view.findViewById(R.id.tv_minute);
        tvSleepTime = (TextView) view.findViewById(R.id.tv_sleep_time);
        tvWakeTime = (TextView) view.findViewById(R.id.tv_wake_time);
        tvDeepSleepHour = (TextView) view.findViewById(R.id.tv_deep_sleep_hour);
        tvDeepSleepMinute = (TextView) view.findViewById(R.id.tv_deep_sleep_minute);
        tvLightSleepHour = (TextView) view.findViewById(R.id.tv_light_sleep_hour);
        tvLightSleepMinute = (TextView) view.findViewById(R.id.tv_light_sleep_minute);
        tvAwakeSleepHour = (TextView) view.findViewById(R.id.tv_awake_sleep_hour);
        tvAwakeSleepMinute = (TextView) view.findViewById(R.id.tv_awake_sleep_minute);
        tvDeepPercent = (TextView) view.findViewById(R.id.tv_deep_percent);
        tvLightPercent = (TextView) view.findViewById(R.id.tv_light_percent);
        tvAwakePercent = (TextView) view.findViewById(R.id.tv_awake_percent);
        tvFeedBack = (TextView) view.findViewById(R.id.tv_feedback);
        tvNoSleepData = (TextView) view.findViewById(R.id.tv_no_sleep_report);
        tvAwake = (TextView) view.findViewById(R.id.tv_awake);
        tvLight = (TextView) view.findViewById(R.id.tv_light);
        tvDeep = (TextView) view.findViewById(R.id.tv_deep);

        // Starting state matches initNullData: stage labels and icons hidden, the empty-report
        // text shown.
        tvAwake.setVisibility(View.INVISIBLE);
        tvLight.setVisibility(View.INVISIBLE);
        tvDeep.setVisibility(View.INVISIBLE);
        tvNoSleepData.setVisibility(View.VISIBLE);
        ivMoon.setVisibility(View.GONE);
        ivSun.setVisibility(View.GONE);

        ll1 = (LinearLayout) view.findViewById(R.id.ll_1);
        rv1 = (RecyclerView) view.findViewById(R.id.my_recycler_view1);
        rv2 = (RecyclerView) view.findViewById(R.id.my_recycler_view2);
        rv3 = (RecyclerView) view.findViewById(R.id.my_recycler_view3);
        // These are the widths declared in the layout, and they must be read before initChart
        // changes any params. Otherwise the restore branch would put back an already shrunk width.
        rv1Width = rv1.getLayoutParams().width;
        rv2Width = rv2.getLayoutParams().width;
        rv3Width = rv3.getLayoutParams().width;
        tv1 = (TextView) view.findViewById(R.id.tv_1);
        tv2 = (TextView) view.findViewById(R.id.tv_2);
        tv3 = (TextView) view.findViewById(R.id.tv_3);
        tv4 = (TextView) view.findViewById(R.id.tv_4);
        tv5 = (TextView) view.findViewById(R.id.tv_5);
        tv6 = (TextView) view.findViewById(R.id.tv_6);
        rl1 = (RelativeLayout) view.findViewById(R.id.rl_1);
        iv1 = (ImageView) view.findViewById(R.id.iv_1);
        next = (ImageView) view.findViewById(R.id.iv_next);
        next.setOnClickListener(this);
        pre = (ImageView) view.findViewById(R.id.iv_pre);
        pre.setOnClickListener(this);
        clMain = view.findViewById(R.id.cl_main);
        clBackground = view.findViewById(R.id.cl_background);
        tvDetailTime = view.findViewById(R.id.tv_detail_time);
        // This instance is closed in onDestroyView; initView opens a new one if the view is
        // created again.
        realm = Realm.getDefaultInstance();



        // For the "iw" language the arrows are turned 180 degrees and the content is laid out
        // right-to-left; initChart and the code 23 handler mirror the chart and labels to match.
        if (Constants.DEFAULT_LANGUAGE.equals("iw")) {
            next.setRotation(180);
            pre.setRotation(180);
            clBackground.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            TextView textv = view.findViewById(R.id.total_sleep_bottom_text2);
            textv.setGravity(Gravity.RIGHT);
        }else {
            clBackground.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }


        // Sends the values from the last rendered record; before any record they are the field
        // defaults, "00:00" for the times and "" for date and total.
        tvFeedBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), FeedbackActivity_.class);
                intent.putExtra("sleepTime", sleepTime);
                intent.putExtra("wakeTime", wakeTime);
                intent.putExtra("reportDate", reportDate);
                intent.putExtra("sleepTotal", sleepTotal);
                // The wake duration is built as "hours:minutes" from the awake text views, e.g.
                // "0" and "25" give "0:25".
                intent.putExtra("wakeDuration",tvAwakeSleepHour.getText().toString()+":"+tvAwakeSleepMinute.getText().toString());
                startActivity(intent);
            }
        });
    }

    //弹窗完后背景还原
    private void popWindowDismiss() {
        // Requires popupWindow to have been set. Undoes the dimming by restoring window alpha 1
        // and clearing FLAG_DIM_BEHIND, then resets the drop-down icon and background for the
        // current theme.
        popupWindow.dismiss();
        //恢复成完全不透明
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 1.0f;
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(lp);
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
     * Looks for records whose user_account_time starts with the current user's email and ends with
     * endDate. Each match is rendered in turn, so when several match, the last one in the result
     * list is what stays on screen. When none match, nothing is changed and the previous night
     * remains visible. A UserInfoSec row must exist, since its email is read for each record.
     */
    private void initData(String endDate) {
        UserInfoSec userInfoSec = realm.where(UserInfoSec.class).findFirst();
        // copyFromRealm detaches the results, so the loop reads plain objects.
        List<SleepDataSec> sleepDataSecs = realm.copyFromRealm(realm.where(SleepDataSec.class).findAll());
        for (int i = 0; i < sleepDataSecs.size(); i++) {
            if (sleepDataSecs.get(i).getUser_account_time().endsWith(endDate)&&sleepDataSecs.get(i).getUser_account_time().startsWith(userInfoSec.getEmail())) {
                if (sleepDataSecs.get(i) != null) {
                    SleepDataSec sleepDataSec = sleepDataSecs.get(i);
                    // Records without a sleep length are skipped entirely, including their chart
                    // and stage values.
                    if (sleepDataSec == null||sleepDataSec.getSleepLen() == null) {
                        continue;
                    }
                    // initSleepDuration splits the converted length at the dot into the hour and
                    // minute views; sleepTotal below reads those views back.
                    initSleepDuration(Utility.changeFloat2(sleepDataSec.getSleepLen()));
                    initSleepTimeAndWakeTime(sleepDataSec, tvSleepTime, tvWakeTime);
                    //睡眠总时长
                    sleepTotal = tvHours.getText() + " "+getString(R.string.H)+" "+tvMinute.getText() + " "+getString(R.string.Min);
                    MyLogUtils.i("睡眠总时长是："+sleepTotal);

                    //设置time bar的时间
                    if(sleepDataSec.getPhysicalDataStart()!=null && sleepDataSec.getPhysicalDataEnd()!=null){
                        physicalStart=sleepDataSec.getPhysicalDataStart();
                        physicalEnd=sleepDataSec.getPhysicalDataEnd();
                    }


                    // 12-hour display is the default. In this branch the record's preformatted
                    // 12-hour strings are used as they are; when either is null, the description
                    // and both times keep their previous values.
                    if (SpUtil.getInstance().getBoolean("is_12_time_display", true)) {
                        if(sleepDataSec.getSleepTime12()==null || sleepDataSec.getWakeTime12()==null){
                        }else {
                            sleepTime = sleepDataSec.getSleepTime12();
                            if(sleepDataSec.getSleepTime12().equals("") || sleepDataSec.getWakeTime12().equals("")){
                                tvDesc.setText(""+ "");
                            }else {
                                tvDesc.setText(sleepDataSec.getSleepTime12() + " - " + sleepDataSec.getWakeTime12());
                            }
                            sleepTime = sleepDataSec.getSleepTime12();
                            wakeTime = sleepDataSec.getWakeTime12();
                        }
                    } else {
                        // 24-hour branch. Both stored times must parse as "yyyy-MM-dd HH:mm:ss"
                        // and are cut to "HH:mm", e.g. a time part of 23:05:00 becomes "23:05".
                        if(sleepDataSec.getSleepTime()==null || sleepDataSec.getWakeTime()==null){
                        }else {
                            String st1 = "";
                            String wt1 = "";
                            // If either time is empty, the description is cleared and the raw
                            // stored strings are kept as sleepTime and wakeTime without parsing.
                            if(sleepDataSec.getSleepTime().equals("") || sleepDataSec.getWakeTime().equals("")){
                                tvDesc.setText(""+ "");
                                st1=sleepDataSec.getSleepTime();
                                wt1=sleepDataSec.getWakeTime();
                            }else {
                                tvDesc.setText(DateTime.parse(sleepDataSec.getSleepTime(), DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")).toString("HH:mm") + " - " + DateTime.parse(sleepDataSec.getWakeTime(), DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")).toString("HH:mm"));
                                st1=DateTime.parse(sleepDataSec.getSleepTime(), DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")).toString("HH:mm");
                                wt1=DateTime.parse(sleepDataSec.getWakeTime(), DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")).toString("HH:mm");
                            }

                            sleepTime = st1;
                            wakeTime = wt1;
                        }
                    }

                    // The chart is rebuilt before the stage texts are filled, and it falls back to
                    // the empty layout when the record has no stage string.
                    initChart(sleepDataSec);
                    // Each list holds hours at index 0 and minutes at index 1, as read below.
                    ArrayList<String> deepList = Utility.getTimeData(sleepDataSec.getDeepDuration());
                    ArrayList<String> lightList = Utility.getTimeData(sleepDataSec.getShallowDuration());
                    ArrayList<String> awakeList = Utility.getTimeData(sleepDataSec.getWakeDuration());

                    tvDeepSleepHour.setText(deepList.get(0));
                    tvDeepSleepMinute.setText(deepList.get(1));

                    tvLightSleepHour.setText(lightList.get(0));
                    tvLightSleepMinute.setText(lightList.get(1));

                    tvAwakeSleepHour.setText(awakeList.get(0));
                    tvAwakeSleepMinute.setText(awakeList.get(1));

                    // Percentages are shown exactly as stored on the record; no rounding or "%" is
                    // added here.
                    tvDeepPercent.setText(sleepDataSec.getDeepPercentage());
                    tvAwakePercent.setText(sleepDataSec.getWakePercentage());
                    tvLightPercent.setText(sleepDataSec.getShallowPercentage());

                }else {
                    // Same empty layout as initNullData: 30 zero cells per row, with the rows
                    // hidden.
                    List<String> list1 = new ArrayList<>();
                    for (int j = 0; j < 30; j++) {
                        list1.add("0");
                    }
                    List<String> list2 = new ArrayList<>();
                    for (int j = 0; j < 30; j++) {
                        list2.add("0");
                    }
                    List<String> list3 = new ArrayList<>();
                    for (int j = 0; j < 30; j++) {
                        list3.add("0");
                    }

                    // Built as a vertical manager, then switched to horizontal, with horizontal
                    // scrolling turned off so the cells form one fixed row.
                    LinearLayoutManager layoutManager1 = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false) {
                        @Override
                        public boolean canScrollHorizontally() {
                            return false;
                        }
                    };
                    layoutManager1.setOrientation(RecyclerView.HORIZONTAL);

                    LinearLayoutManager layoutManager2 = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false) {
                        @Override
                        public boolean canScrollHorizontally() {
                            return false;
                        }
                    };
                    layoutManager2.setOrientation(RecyclerView.HORIZONTAL);


                    LinearLayoutManager layoutManager3 = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false) {
                        @Override
                        public boolean canScrollHorizontally() {
                            return false;
                        }
                    };
                    layoutManager3.setOrientation(RecyclerView.HORIZONTAL);



                    rv1.setLayoutManager(layoutManager1);
                    rv2.setLayoutManager(layoutManager2);
                    rv3.setLayoutManager(layoutManager3);

                    rv1.addItemDecoration(new ItemDecoration());
                    rv2.addItemDecoration(new ItemDecoration());
                    rv3.addItemDecoration(new ItemDecoration());

                    mAdapter1 = new ChartAdapter1(getContext(), list1);
                    mAdapter2 = new ChartAdapter2(getContext(), list2);
                    mAdapter3 = new ChartAdapter3(getContext(), list3);

                    list1Count=list1.size();
                    list2Count=list2.size();
                    list3Count=list3.size();

                    rv1.setAdapter(mAdapter1);
                    rv2.setAdapter(mAdapter2);
                    rv3.setAdapter(mAdapter3);


                    rv1.setVisibility(View.GONE);
                    rv2.setVisibility(View.GONE);
                    rv3.setVisibility(View.GONE);
                    tvAwake.setVisibility(View.INVISIBLE);
                    tvLight.setVisibility(View.INVISIBLE);
                    tvDeep.setVisibility(View.INVISIBLE);
                    ll1.setVisibility(View.INVISIBLE);
                    tvNoSleepData.setVisibility(View.VISIBLE);
                    ivMoon.setVisibility(View.GONE);
                    ivSun.setVisibility(View.GONE);
                }
            }
        }
    }

    /*绘制图表*/
    private void initChart(SleepDataSec sleepDataSec) {
        // Each comma-separated entry starts with a 19-character "yyyy-MM-dd HH:mm:ss" timestamp
        // and ends with a stage digit. A stage lasts from its entry's time to the next entry's
        // time, so the last entry only closes the night. Each segment's length comes from
        // timeDecrease, meaning one chart cell per two minutes. Example: 23:00:00 stage 2,
        // 23:10:00 stage 1, 23:41:00 gives segments of 5 and 15 cells, so sum = 20.
        MyLogUtils.e(" ==========initChart==========~~~");
        if (sleepDataSec.getSleepGraphical() != null) {
            String sleepGraphical = sleepDataSec.getSleepGraphical();
            MyLogUtils.e(""+sleepGraphical);
            // A string with one entry or none yields no segments, sum stays 0, and the empty
            // layout is shown.
            String[] split = sleepGraphical.split(",");
            List<SleepStatus> mList = new ArrayList<>();
            int sum = 0;
            MyLogUtils.e(" ====================split.length:"+split.length);
            for (int i = 0; i + 1 < split.length; i++) {
                String starttime = split[i].substring(0,19);
                String endtime = split[i+1].substring(0,19);
                sum += timeDecrease(starttime, endtime);
                SleepStatus sleepStatus = new SleepStatus();
                sleepStatus.setMinuteTime(timeDecrease(split[i].substring(0,19), split[i+ 1].substring(0,19)));
                // The stage is taken from the index of the first entry's last character to the
                // end, so every entry must be as long as the first; the suffix must parse as an
                // int.
                sleepStatus.setStatus(Integer.parseInt(split[i].substring(split[0].length() - 1)));
                mList.add(sleepStatus);
            }

            // Same pairs measured in whole minutes rather than two-minute cells, used only for
            // sfNum.
            int sum2 = 0;
            for (int i = 0; i + 1 < split.length; i++) {
                String starttime2 = split[i].substring(0,19);
                String endtime2 = split[i+1].substring(0,19);
                sum2 += timeDecreaseOld(starttime2, endtime2);
            }

            if(sum2 >0&&sum>0){
                 sfNum = (float) sum2/(float) sum;
            }

            MyLogUtils.e(" ====================sum2:"+sum2);
            // A zero cell total, for example when every gap is under two minutes, falls back to
            // the empty layout.
            if (sum != 0) {
                // f is the per-cell width from BigDecimalUtils.divide3(300, sum). dd is the pixel
                // width of sum cells, each converted to px on its own, minus 300 dp in px. ddp
                // then adds that rounding difference back onto 300, giving the width the cells
                // take in dp. So ddp < 300 means the rounded cells fall short of the 300 dp row.
                float f = BigDecimalUtils.divide3(300, sum);
                //总长度，int型，要 *minutes
                int dd = DensityUtil.dp2px(getContext(), f) * sum - DensityUtil.dp2px(getContext(), 300f);
                //int型 px 转dp
                int ddp = 300 + DensityUtil.px2dp(getContext(), dd);
                MyLogUtils.i("--------realWidth:"+ddp);
                // For "iw" the rows are flipped around the Y axis, so the night reads
                // right-to-left like the rest of the layout.
                if (Constants.DEFAULT_LANGUAGE.equals("iw")) {
                    rv1.setRotationY(180);
                    rv2.setRotationY(180);
                    rv3.setRotationY(180);
                }

                //判断是否大于300，不大于的话要缩放
                if (ddp < 300) {
                    // When the cells fall short, the rows are narrowed to ddp and stretched
                    // horizontally by BigDecimalUtils.divide(300, ddp), so they span about 300 dp
                    // again.
                    ViewGroup.LayoutParams lp1 = rv1.getLayoutParams();
                    lp1.width = DensityUtil.dp2px(getContext(), ddp);
                    rv1.setLayoutParams(lp1);
                    ViewGroup.LayoutParams lp2 = rv2.getLayoutParams();
                    lp2.width = DensityUtil.dp2px(getContext(), ddp);
                    rv2.setLayoutParams(lp2);
                    ViewGroup.LayoutParams lp3 = rv3.getLayoutParams();
                    lp3.width = DensityUtil.dp2px(getContext(), ddp);
                    rv3.setLayoutParams(lp3);
                    float aa1 = (float) BigDecimalUtils.divide(300f, ddp);
                    rv1.setScaleX(aa1);
                    rv2.setScaleX(aa1);
                    rv3.setScaleX(aa1);
                } else {
                    // Restores the inflated widths and unit scale, so a shrink applied for an
                    // earlier night does not carry over.
                    ViewGroup.LayoutParams lp1 = rv1.getLayoutParams();
                    lp1.width = rv1Width;
                    rv1.setLayoutParams(lp1);
                    ViewGroup.LayoutParams lp2 = rv2.getLayoutParams();
                    lp2.width = rv2Width;
                    rv2.setLayoutParams(lp2);
                    ViewGroup.LayoutParams lp3 = rv3.getLayoutParams();
                    lp3.width = rv3Width;
                    rv3.setLayoutParams(lp3);
                    rv1.setScaleX(1f);
                    rv2.setScaleX(1f);
                    rv3.setScaleX(1f);
                }
                // One cell per two minutes in each row; every cell starts as "0" and the loop
                // below marks a cell "1" in the row of the segment covering it.
                List<String> list1 = new ArrayList<>();
                for (int i = 0; i < sum; i++) {
                    list1.add("0");
                }
                List<String> list2 = new ArrayList<>();
                for (int i = 0; i < sum; i++) {
                    list2.add("0");
                }
                List<String> list3 = new ArrayList<>();
                for (int i = 0; i < sum; i++) {
                    list3.add("0");
                }

                // count is a single position shared by all three rows, so segments fill cells left
                // to right and each cell is marked in at most one row. A stage outside 0 to 3
                // marks nothing and does not advance count, so the segments after it move left and
                // the trailing cells stay "0".
                int count = 0;
                for (int i = 0; i < mList.size(); i++) {
                    switch (mList.get(i).getStatus()) {
                        // Stages 0 and 3 both go to the first row.
                        case 0:
                        case 3:
                            for (int j = 0; j < mList.get(i).getMinuteTime(); j++) {
                                list1.set(count, "1");
                                count++;
                            }
                            break;
                        // Stage 2 goes to the second row.
                        case 2:
                            for (int j = 0; j < mList.get(i).getMinuteTime(); j++) {
                                list2.set(count, "1");
                                count++;
                            }
                            break;
                        // Stage 1 goes to the third row.
                        case 1:
                            for (int j = 0; j < mList.get(i).getMinuteTime(); j++) {
                                list3.set(count, "1");
                                count++;
                            }
                            break;
                    }
                }
                // New non-scrolling horizontal managers and adapters replace the previous ones on
                // every render.
                LinearLayoutManager layoutManager1 = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false) {
                    @Override
                    public boolean canScrollHorizontally() {
                        return false;
                    }
                };
                layoutManager1.setOrientation(RecyclerView.HORIZONTAL);

                LinearLayoutManager layoutManager2 = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false) {
                    @Override
                    public boolean canScrollHorizontally() {
                        return false;
                    }
                };
                layoutManager2.setOrientation(RecyclerView.HORIZONTAL);

                LinearLayoutManager layoutManager3 = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false) {
                    @Override
                    public boolean canScrollHorizontally() {
                        return false;
                    }
                };

                layoutManager3.setOrientation(RecyclerView.HORIZONTAL);

                rv1.setLayoutManager(layoutManager1);
                rv2.setLayoutManager(layoutManager2);
                rv3.setLayoutManager(layoutManager3);

                rv1.addItemDecoration(new ItemDecoration());
                rv2.addItemDecoration(new ItemDecoration());
                rv3.addItemDecoration(new ItemDecoration());

                mAdapter1 = new ChartAdapter1(getContext(), list1);
                mAdapter2 = new ChartAdapter2(getContext(), list2);
                mAdapter3 = new ChartAdapter3(getContext(), list3);

                list1Count=list1.size();
                list2Count=list2.size();
                list3Count=list3.size();


                rv1.setAdapter(mAdapter1);
                rv2.setAdapter(mAdapter2);
                rv3.setAdapter(mAdapter3);


                // A drawn chart shows all rows, stage labels and icons, and hides the empty-report
                // text.
                rv1.setVisibility(View.VISIBLE);
                rv2.setVisibility(View.VISIBLE);
                rv3.setVisibility(View.VISIBLE);
                tvAwake.setVisibility(View.VISIBLE);
                tvLight.setVisibility(View.VISIBLE);
                tvDeep.setVisibility(View.VISIBLE);
                ll1.setVisibility(View.VISIBLE);
                tvNoSleepData.setVisibility(View.INVISIBLE);
                ivMoon.setVisibility(View.VISIBLE);
                ivSun.setVisibility(View.VISIBLE);

            } else {
                initNullData();
            }
        } else {
            initNullData();

        }
    }

    /**
     * Cell counts of the three current adapters: sum after a drawn chart, 30 after any empty
     * layout.
     */
    int list1Count;
    int list2Count;
    int list3Count;
    /**
     * Shows the empty layout: three rows of 30 zero cells set as adapters but hidden with GONE,
     * stage labels hidden, the empty-report text shown, and the moon and sun icons removed.
     */
    private void initNullData() {
        //初始化空数据
        List<String> list1 = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            list1.add("0");
        }
        List<String> list2 = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            list2.add("0");
        }
        List<String> list3 = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            list3.add("0");
        }

        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        layoutManager1.setOrientation(RecyclerView.HORIZONTAL);

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        layoutManager2.setOrientation(RecyclerView.HORIZONTAL);

        LinearLayoutManager layoutManager3 = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };

        layoutManager3.setOrientation(RecyclerView.HORIZONTAL);

        rv1.setLayoutManager(layoutManager1);
        rv2.setLayoutManager(layoutManager2);
        rv3.setLayoutManager(layoutManager3);

        rv1.addItemDecoration(new ItemDecoration());
        rv2.addItemDecoration(new ItemDecoration());
        rv3.addItemDecoration(new ItemDecoration());

        mAdapter1 = new ChartAdapter1(getContext(), list1);
        mAdapter2 = new ChartAdapter2(getContext(), list2);
        mAdapter3 = new ChartAdapter3(getContext(), list3);

        list1Count=list1.size();
        list2Count=list2.size();
        list3Count=list3.size();

        rv1.setAdapter(mAdapter1);
        rv2.setAdapter(mAdapter2);
        rv3.setAdapter(mAdapter3);


        rv1.setVisibility(View.GONE);
        rv2.setVisibility(View.GONE);
        rv3.setVisibility(View.GONE);
        tvAwake.setVisibility(View.INVISIBLE);
        tvLight.setVisibility(View.INVISIBLE);
        tvDeep.setVisibility(View.INVISIBLE);
        ll1.setVisibility(View.INVISIBLE);
        tvNoSleepData.setVisibility(View.VISIBLE);
        ivMoon.setVisibility(View.GONE);
        ivSun.setVisibility(View.GONE);
    }

    //除法，结果保留4位小数
    public static String divide(int num1, int num2) {
        // Float division formatted to four decimals with US symbols, so the separator is always a
        // dot, e.g. 1 and 3 give "0.3333". A zero divisor gives no exception, because float
        // division yields infinity or NaN.
        float num3 = (float) num1 / (float) num2;
        DecimalFormat df = new DecimalFormat("0.0000", new DecimalFormatSymbols(Locale.US));
        return df.format(num3);
    }

    //计算两个时间间隔多少分钟，再除以2
    public static int timeDecrease(String start, String end) {
        // Returns the gap between two "yyyy-MM-dd HH:mm:ss" strings in whole minutes, halved by
        // integer division, e.g. 23:00:00 to 23:31:00 is 31 minutes, giving 15. Seconds are
        // dropped by the minute truncation, an end before the start gives a negative value, and a
        // parse failure returns 0. The formatter is created per call in the default time zone.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        //将字符串改为Date
        try {
            Date d1 = dateFormat.parse(end);
            Date d2 = dateFormat.parse(start);
            //计算两个时间间隔毫秒数
            long diff = d1.getTime() - d2.getTime();
            //计算两个时间间隔天数
            long days = diff / (1000 * 60 * 60 * 24);
            //计算两时间间隔小时
            long hours = (diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
            //计算两时间间隔分钟
            long minutes = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60)) / (1000 * 60);
            // The day, hour and minute parts rebuild the total minutes, i.e. diff / 60000
            // truncated toward zero; the /2 turns minutes into two-minute chart cells.
            return (int) ((days * 24 * 60 + hours * 60 + minutes)/2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }


    /**
     * Same parsing and truncation as timeDecrease but without halving, so 23:00:00 to 23:31:00
     * gives 31; parse failures also return 0.
     */
    public static int timeDecreaseOld(String start, String end) {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        //将字符串改为Date

        try {
            Date d1 = dateFormat.parse(end);
            Date d2 = dateFormat.parse(start);
            //计算两个时间间隔毫秒数
            long diff = d1.getTime() - d2.getTime();
            //计算两个时间间隔天数
            long days = diff / (1000 * 60 * 60 * 24);
            //计算两时间间隔小时
            long hours = (diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
            //计算两时间间隔分钟
            long minutes = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60)) / (1000 * 60);
            return (int) (days * 24 * 60 + hours * 60 + minutes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }


    /**
     * Divides two floats at two significant digits, rounding HALF_UP, e.g. 300 / 250 gives 1.2 and
     * 300 / 290 gives 1.0. The BigDecimal takes the float's exact binary value, and a zero divisor
     * throws ArithmeticException.
     */
    private static double divide(float num1, float num2) {
        BigDecimal b1 = new BigDecimal(num1);
        BigDecimal b2 = new BigDecimal(num2);
        return b1.divide(b2, new MathContext(2, RoundingMode.HALF_UP)).doubleValue();
    }

    /**
     * Reads the value as decimal hours formatted to "0.00". The text before the dot is the hour,
     * and the two fraction digits times 0.6 are the minutes, e.g. 7.50 gives "7" and 50 × 0.6 =
     * 30.
     */
    private void initAwakeSleepDuration(float awakeSleepDuration) {
        DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
        String format = df.format(awakeSleepDuration);
        // A length of 4 means a one-digit hour, such as "7.50".
        if (format.length() == 4) {
            int multiply = BigDecimalUtils.multiply(format.substring(2, 4), "0.6");
            tvAwakeSleepHour.setText(format.substring(0, 1));
            tvAwakeSleepMinute.setText(multiply + "");
        } else if (format.length() == 5) {
            int multiply = BigDecimalUtils.multiply(format.substring(3, 5), "0.6");
            tvAwakeSleepHour.setText(format.substring(0, 2));
            tvAwakeSleepMinute.setText(multiply + "");
        } else {
            tvAwakeSleepHour.setText("0");
            tvAwakeSleepMinute.setText("0");
        }
    }


    /**
     * Same decimal-hours conversion as initAwakeSleepDuration, written to the light-sleep views;
     * e.g. 1.75 gives "1" and 75 × 0.6 = 45.
     */
    private void initLightSleepDuration(float lightSleepDuration) {
        DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
        String format = df.format(lightSleepDuration);
        if (format.length() == 4) {
            int multiply = BigDecimalUtils.multiply(format.substring(2, 4), "0.6");
            tvLightSleepHour.setText(format.substring(0, 1));
            tvLightSleepMinute.setText(multiply + "");
        } else if (format.length() == 5) {
            int multiply = BigDecimalUtils.multiply(format.substring(3, 5), "0.6");
            tvLightSleepHour.setText(format.substring(0, 2));
            tvLightSleepMinute.setText(multiply + "");
        } else {
            tvLightSleepHour.setText("0");
            tvLightSleepMinute.setText("0");
        }

    }

    /**
     * Same decimal-hours conversion as initAwakeSleepDuration, written to the deep-sleep views.
     */
    private void initDeepSleepDuration(float deepSleepDuration) {
        DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
        String format = df.format(deepSleepDuration);
        if (format.length() == 4) {
            int multiply = BigDecimalUtils.multiply(format.substring(2, 4), "0.6");
            tvDeepSleepHour.setText(format.substring(0, 1));
            tvDeepSleepMinute.setText(multiply + "");
        } else if (format.length() == 5) {
            int multiply = BigDecimalUtils.multiply(format.substring(3, 5), "0.6");
            tvDeepSleepHour.setText(format.substring(0, 2));
            tvDeepSleepMinute.setText(multiply + "");
        } else {
            tvDeepSleepHour.setText("0");
            tvDeepSleepMinute.setText("0");
        }
    }


    /**
     * Unlike the stage methods, the part after the dot is shown as minutes unchanged, e.g. "7.30"
     * gives 7 and 30. Input without exactly one dot, such as "8", shows 0 and 0, and the hours and
     * minutes fields mirror the views.
     */
    private void initSleepDuration(String sleepDuration) {
        MyLogUtils.i("sleep_duration" + sleepDuration);
        String format = ("" + sleepDuration);
        // split drops trailing empty strings, so "7." yields one part and also falls to the zero
        // branch.
        if (format.split("\\.").length == 2) {
            tvHours.setText(format.split("\\.")[0]);
            tvMinute.setText(format.split("\\.")[1]);
            hours = format.split("\\.")[0];
            minutes = format.split("\\.")[1];
        } else {
            tvHours.setText("0");
            tvMinute.setText("0");
            hours = "0";
            minutes = "0";
        }
    }

    /**
     * initView registers this listener only on next and pre; each posts a code with a null payload
     * for the day-navigation handler.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.linearLayout3:
                forwardReadMore();
                break;
            // 10002 and 10004 step forward and back by day; the new date returns to this fragment
            // as code 10003.
            case R.id.iv_next:
                EventBus.getDefault().post(new HttpEventMessageSec(10002, HttpResultSec.SUCCESS, null));
                break;
            case R.id.iv_pre:
                EventBus.getDefault().post(new HttpEventMessageSec(10004, HttpResultSec.SUCCESS, null));
                break;
        }

    }

    /**
     * Opens the more-information page in EulaActivitySec_. The theme picks the dark or light page,
     * and the language goes in a query parameter, with "iw" sent as "he".
     */
    private void forwardReadMore() {
        Intent intent = new Intent(getContext(), EulaActivitySec_.class);
        if (mode.equals("dark")) {
            intent.putExtra("url",
                    "https://static.example/sleep_assist/h5/"
                            + "sleep_more" + "_black.html?lang=" + (Constants.DEFAULT_LANGUAGE.equals("iw")?"he":Constants.DEFAULT_LANGUAGE));
        } else {
            intent.putExtra("url",
                    "https://static.example/sleep_assist/h5/"
                            + "sleep_more" + "_white.html?lang=" + (Constants.DEFAULT_LANGUAGE.equals("iw")?"he":Constants.DEFAULT_LANGUAGE));
        }
        intent.putExtra("title", getString(R.string.MoreInformation));
        startActivity(intent);
    }


    /*写入谷歌健康数据*/
    public void writeSleepData(){
        // Export gate for the Health Connect side. A date already listed under
        // "writeGoogleHealthDateList" is skipped. Otherwise the health data package must be
        // installed and both consent flags must be true; the agreement flag defaults to false and
        // the setting flag to true.
        String writtenDateList = SpUtil.getInstance().getString("writeGoogleHealthDateList", "");
        //判断本次写入日期是否已经写入过
        if (!Constants.sleepDataSelectDate.equals("") && !writtenDateList.equals("") && Utility.isInDateList(Constants.sleepDataSelectDate, writtenDateList)) {
            MyLogUtils.i(Constants.sleepDataSelectDate + "已经写入过，不重新写入");
        }else {
            MyLogUtils.i("开始实际写入" + Constants.sleepDataSelectDate);
            // Captured as final so the confirm callback can build the launch intent later.
            final PackageManager packageManager = getActivity().getPackageManager();
            //判断对方app是否安装
            if (Utility.checkPackInfo("com.google.android.apps.healthdata", getActivity())) {
                //判断本地是否同意同步 谷歌健康
                boolean isAgreeGoogleHealth = SpUtil.getInstance().getBoolean(
                        "isAgreeGoogleHealth", false);
                // Both flags must be true; the agreement defaults to false, so no export happens
                // until it has been stored.
                boolean isAgreeGoogleHealthSetting = SpUtil.getInstance().getBoolean(
                        "isAgreeGoogleHealthSetting", true);
                if (isAgreeGoogleHealth && isAgreeGoogleHealthSetting) {
                    //判断对方app进程是否启动
                    if (RomUtil.isEmui()&&!new CommUtils().getRunningProcess(getActivity().getApplicationContext(), "com.google.android.apps.healthdata")) {
                        // When RomUtil.isEmui() is true and the package's process is not running,
                        // the user is asked to start it. Cancel sets the flag so the prompt is not
                        // shown again, and while the flag is set this path exports nothing.
                        if(Constants.isShowedHuaWeiHealthConnectDialog==false){
                            //启动
                            CustomDialogManager.getInstance().createDialogNoTitle(getActivity())
                                    .show2ButtonDialogNoTitle(getString(R.string.startHealthConnect), getString(R.string.Cancel), getString(R.string.Confirm), new CustomDialogManager.DialogClickListener() {
                                        @Override
                                        public void onConfirm(AlertDialog dialog) {
                                            dialog.dismiss();
                                            Intent intent = packageManager.getLaunchIntentForPackage("com.google.android.apps.healthdata");
                                            if (intent != null) {
                                                startActivity(intent);
                                            }
                                            // After launching the app, the write is retried 1000
                                            // ms later on the main thread, giving the launched
                                            // process time to start.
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
                                            Constants.isShowedHuaWeiHealthConnectDialog=true;
                                        }
                                    });
                        }
                    }else {
                        //实际写入
                        writeSleepDataGoogleHealth();
                    }
                }
            }
        }
    }

    /*写入谷歌健康 实际数据*/
    public void writeSleepDataGoogleHealth(){
        // Gets a HealthConnectClient for the application context and checks permissions through
        // HealthConnectManager2; when they are granted it logs. Any exception, including an
        // unavailable client, is caught and logged.
        try {
            HealthConnectClient  healthConnectClient = HealthConnectClient.getOrCreate(this.getActivity().getApplicationContext());
            HealthConnectManager2 healthConnectManager = new HealthConnectManager2();
            boolean permissions = healthConnectManager.checkHealthConnectPermissions(healthConnectClient,getActivity());
            MyLogUtils.i("============开始实际写入11");
            if (permissions) {
                MyLogUtils.i("============开始实际写入");
            }
        }catch(Exception e){
            MyLogUtils.i("HealthConnectClient 不可用========外部报错"+e.getMessage());
        }

    }




    /**
     * Runs on the main thread. 10003 carries the chosen date, 10021 clears the page, and 23
     * carries the time-axis labels; other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disposeEvent(HttpEventMessageSec message) {
        //设置时间
        if (message.getCode() == 10003) {
            // The date is stored even when the render below is skipped, so feedback always gets
            // the latest selected date.
            reportDate = (String) message.getMessage();
            // Rendering needs a positive canWriteCount and consumes it by resetting it to 0, so
            // each grant allows one render and export pass.
            if(Constants.canWriteCount>0){
                Constants.canWriteCount=0;
                MyLogUtils.i("睡眠日期是：：："+reportDate);
                initData((String) message.getMessage());
                // Exports run only when a date is selected and the stored sleep JSON has a
                // non-null sleepLen above 1 after Utility.changeFloat. A zero or missing length
                // exports nothing.
                if (!Constants.sleepDataSelectDate.equals("") && Constants.sleepData!=null && Constants.sleepData.has("sleepLen") && !Constants.sleepData.get("sleepLen").isJsonNull() && Float.parseFloat(Utility.changeFloat(Constants.sleepData.get("sleepLen").getAsString())) > 1) {
                    // The Health Connect export is skipped for region "CN"; the Samsung Health
                    // export below is tried for every region.
                    if (!Constants.USER_REGION.equals("CN")) {
                        writeSleepData();
                    }
                    writeSleepData2();
                }
            }
        } else if (message.getCode() == 10021) {
            // Resets to zero values and the empty chart, the same cells as initNullData, but the
            // rows are set INVISIBLE instead of GONE, so they keep their space in the layout.
            tvHours.setText("0");
            tvMinute.setText("0");
            initSleepTimeAndWakeTime(null, tvSleepTime,tvWakeTime);
            List<String> list1 = new ArrayList<>();
            for (int i = 0; i < 30; i++) {
                list1.add("0");
            }
            List<String> list2 = new ArrayList<>();
            for (int i = 0; i < 30; i++) {
                list2.add("0");
            }
            List<String> list3 = new ArrayList<>();
            for (int i = 0; i < 30; i++) {
                list3.add("0");
            }

            LinearLayoutManager layoutManager1 = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false) {
                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }
            };
            layoutManager1.setOrientation(RecyclerView.HORIZONTAL);

            LinearLayoutManager layoutManager2 = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false) {
                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }
            };
            layoutManager2.setOrientation(RecyclerView.HORIZONTAL);


            LinearLayoutManager layoutManager3 = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false) {
                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }
            };
            layoutManager3.setOrientation(RecyclerView.HORIZONTAL);



            rv1.setLayoutManager(layoutManager1);
            rv2.setLayoutManager(layoutManager2);
            rv3.setLayoutManager(layoutManager3);

            rv1.addItemDecoration(new ItemDecoration());
            rv2.addItemDecoration(new ItemDecoration());
            rv3.addItemDecoration(new ItemDecoration());

            mAdapter1 = new ChartAdapter1(getContext(), list1);
            mAdapter2 = new ChartAdapter2(getContext(), list2);
            mAdapter3 = new ChartAdapter3(getContext(), list3);
            list1Count=list1.size();
            list2Count=list2.size();
            list3Count=list3.size();

            rv1.setAdapter(mAdapter1);
            rv2.setAdapter(mAdapter2);
            rv3.setAdapter(mAdapter3);


            rv1.setVisibility(View.INVISIBLE);
            rv2.setVisibility(View.INVISIBLE);
            rv3.setVisibility(View.INVISIBLE);
            tvAwake.setVisibility(View.INVISIBLE);
            tvLight.setVisibility(View.INVISIBLE);
            tvDeep.setVisibility(View.INVISIBLE);
            ll1.setVisibility(View.INVISIBLE);
            tvNoSleepData.setVisibility(View.VISIBLE);
            ivMoon.setVisibility(View.GONE);
            ivSun.setVisibility(View.GONE);



            tvDeepSleepHour.setText("0");
            tvDeepSleepMinute.setText("0");
            tvLightSleepHour.setText("0");
            tvLightSleepMinute.setText("0");
            tvAwakeSleepHour.setText("0");
            tvAwakeSleepMinute.setText("0");

            // Percentages reset to "0%", while the hour and minute fields above reset to "0".
            tvDeepPercent.setText("0%");
            tvAwakePercent.setText("0%");
            tvLightPercent.setText("0%");
        } else if (message.getCode() == 23) {
            //绘制time bar
            ArrayList dataList = (ArrayList) message.getMessage();
            // Expects an ArrayList whose first element is a List holding, at index 4, the
            // List<String> of axis labels; with fewer than five items the labels are left
            // unchanged.
            if (dataList.size() > 0) {
                List list1 = (List) dataList.get(0);
                if (list1.size() > 4) {
                    List<String> list2 = (List<String>) list1.get(4);
                    // aa is the step between labels. With 25 labels and a step of 5, the views get
                    // indices 0, 5, 10, 15, 20 and 24. The last view always shows the final label,
                    // whatever the step.
                    int aa = BigDecimalUtils.divide2(list2.size(), 5);
                    tv1.setText(list2.get(0));
                    tv2.setText(list2.get(aa));
                    tv3.setText(list2.get(aa * 2));
                    tv4.setText(list2.get(aa * 3));
                    tv5.setText(list2.get(aa * 4));
                    tv6.setText(list2.get(list2.size() - 1));
                    // For "iw" the same six labels are written in reverse order, matching the
                    // mirrored chart rows.
                    if (Constants.DEFAULT_LANGUAGE.equals("iw")) {
                        tv1.setText(list2.get(list2.size() - 1));
                        tv2.setText(list2.get(aa * 4));
                        tv3.setText(list2.get(aa * 3));
                        tv4.setText(list2.get(aa * 2));
                        tv5.setText(list2.get(aa));
                        tv6.setText(list2.get(0));
                    }
                }
            }
        }
    }


    /**
     * Places the time tooltip under the row at a horizontal offset proportional to position /
     * listsize, then hides it two seconds later.
     */
    private void showTimeTV(RecyclerView rv, int position,int listsize) {

        tvShowtime.setVisibility(View.GONE);

        int[] location = new int[2];
        rv.getLocationOnScreen(location);

        int x = location[0]; //获取RV左上角X轴坐标
        int y = location[1]; //获取RV左上角Y轴坐标

        int width = (rv.getRight() - rv.getLeft()) / 2; //该View宽度的一半
        int width2 = rv.getLeft(); //该View的左边距离父布局的距离
        int height = rv.getBottom(); //View的下边界距离父布局L顶部的距离

        // All positioning below is in pixels and based on the full screen width, not on the
        // RecyclerView's own bounds.
        float screenWidth = UIUtils.getScreenWidth(getActivity());

        // x = screenWidth × 0.26829267 / 2 + (300 × screenWidth / 410) × position / listsize − 80.
        // With a screen 1080 px wide, position 0 gives about 64.9 and the midpoint of the list
        // gives about 460. A listsize of 0 yields a non-finite x.
        tvShowtime.setX(
                //固定头的宽度
                screenWidth*0.26829267f/2f+
               //操作月份 的头
              (300f*screenWidth/410f)*((position)/(float) listsize) - 80f
        );

        // Placed 40 px below the row's bottom edge in its parent.
        tvShowtime.setY(
                height+40f
        );
        tvShowtime.setVisibility(View.VISIBLE);
        tvShowtime.bringToFront();
        // The Handler uses the calling thread's looper, so this must run on a thread with one;
        // here the main thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tvShowtime.setVisibility(View.GONE);
            }
        }, 2000);
    }




    /*写入三星健康实际数据*/
    public void writeSleepData2(){
        // Export gate for the Samsung Health side, tracked under "writeSamSungHealthDateList". It
        // has the same install and consent checks as writeSleepData. The app-start prompt is
        // offered whenever the Samsung Health process is not running, without the EMUI condition.
        String writtenDateList = SpUtil.getInstance().getString("writeSamSungHealthDateList", "");

        //判断本次写入日期是否已经写入过
        if (!Constants.sleepDataSelectDate.equals("") && !writtenDateList.equals("") && Utility.isInDateList(Constants.sleepDataSelectDate, writtenDateList)) {
            // A date already in the written list is logged and skipped.
            MyLogUtils.i(Constants.sleepDataSelectDate + "已经写入过，不重新写入 首页");
        }else {
            MyLogUtils.i("三星健康-首页 开始实际写入" + Constants.sleepDataSelectDate);
            final PackageManager packageManager = getActivity().getPackageManager();
            //判断对方app是否安装
            if (Utility.checkPackInfo("com.sec.android.app.shealth", getActivity())) {
                //判断本地是否同意同步 三星健康
                boolean isAgreeSamSungHealth = SpUtil.getInstance().getBoolean("isAgreeSamSungHealth", false);
                boolean isAgreeSamSungHealthSetting = SpUtil.getInstance().getBoolean("isAgreeSamSungHealthSetting", true);
                // Both consent flags must be true; the agreement defaults to false and the setting
                // to true.
                if (isAgreeSamSungHealth && isAgreeSamSungHealthSetting) {
                    //判断对方app进程是否启动
                    if (!new CommUtils().getRunningProcess(getActivity().getApplicationContext(), "com.sec.android.app.shealth")) {
                        // Cancel sets the shared flag, after which this path exports nothing while
                        // the process is not running.
                        if(Constants.isShowedSamsungHealthDialog==false){
                            //启动
                            CustomDialogManager.getInstance().createDialogNoTitle(getActivity())
                                    .show2ButtonDialogNoTitle(getString(R.string.startSamSungHealth), getString(R.string.Cancel), getString(R.string.Confirm), new CustomDialogManager.DialogClickListener() {
                                        @Override
                                        public void onConfirm(AlertDialog dialog) {
                                            dialog.dismiss();
                                            Intent intent = packageManager.getLaunchIntentForPackage("com.sec.android.app.shealth");
                                            if (intent != null) {
                                                startActivity(intent);
                                            }
                                            // The retry waits 2000 ms, twice the Health Connect
                                            // delay, before writing.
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
                        }
                    } else {
                        //实际写入
                        writeSleepDataSamsungHealth();
                    }
                }
            }
        }
    }







    //判断该程序是否有三星健康权限
    private boolean isPermissionAcquired() {
        // Asks for write permission on three data types: sleep stage, sleep and heart rate. The
        // store must already be connected, which is why this is called from onConnected.
        Set<HealthPermissionManager.PermissionKey> pmsKeySet = new HashSet<>();
        pmsKeySet.add(new HealthPermissionManager.PermissionKey("com.samsung.health.sleep_stage", HealthPermissionManager.PermissionType.WRITE));
        pmsKeySet.add(new HealthPermissionManager.PermissionKey("com.samsung.health.sleep", HealthPermissionManager.PermissionType.WRITE));
        pmsKeySet.add(new HealthPermissionManager.PermissionKey("com.samsung.health.heart_rate", HealthPermissionManager.PermissionType.WRITE));
        HealthPermissionManager pmsManager = new HealthPermissionManager(mStore);
        boolean isPermissionAcquired;
        try {
            Map<HealthPermissionManager.PermissionKey, Boolean> resultMap = pmsManager.isPermissionAcquired(pmsKeySet);
            // True only when no key maps to FALSE; an empty result map also counts as granted.
            isPermissionAcquired = !resultMap.containsValue(Boolean.FALSE);
        } catch (Exception e) {
            // Any failure while querying counts as not granted, so no reporter is started.
            return false;
        }
        return isPermissionAcquired;
    }
    /**
     * Stops the reporter, if one was started, before disconnecting the store it was built on.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(samSungDataReporter!=null){
            samSungDataReporter.stop();
        }
        mStore.disconnectService();
    }

    /**
     * Closes the Realm opened in initView; initData must not run after this until the view is
     * created again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (realm != null) {
            realm.close();
        }
    }

    //连接健康应用
    private final HealthDataStore.ConnectionListener mConnectionListener = new HealthDataStore.ConnectionListener() {
        // Runs after connectService succeeds. The reporter is created and started at most once,
        // and only when all three write permissions are held; later exports restart it through
        // writeSleepDataSamsungHealth.
        @Override
        public void onConnected() {
            if (isPermissionAcquired()) {
                MyLogUtils.i("日报三星健康 ============开始实际写入");
                try {
                // Reporter creation or start failures are logged, and the field stays null if
                // construction throws, so a later connect can try again.
                if(samSungDataReporter==null){
                    samSungDataReporter = new SamSungDataReporter(mStore, new Handler(Looper.getMainLooper()));
                    samSungDataReporter.start();
                }
                } catch (Exception e) {
                    MyLogUtils.i("111日报三星健康 不可用========外部报错" + e.getMessage());
                }
            }
        }

        // A failed connection clears samSungHealthIsConnected so the next call connects again;
        // disconnects are ignored.
        @Override
        public void onConnectionFailed(HealthConnectionErrorResult healthConnectionErrorResult) {
            samSungHealthIsConnected = false;
        }

        @Override
        public void onDisconnected() {
        }
    };


    /**
     * The first call only connects, and the reporter starts in onConnected. Later calls restart
     * the existing reporter. While a connect is pending, the reporter is still null and nothing
     * happens; after a failed connect the next call connects again.
     */
    public void writeSleepDataSamsungHealth(){
        // If connectService throws, the flag stays false and the next call tries to connect again.
        try {
            if (!samSungHealthIsConnected) {
                mStore.connectService();
                samSungHealthIsConnected = true;
            } else {
                if(samSungDataReporter!=null){
                    samSungDataReporter.start();
                }
            }
        } catch (Exception e) {
            MyLogUtils.i("首页三星健康 不可用========外部报错" + e.getMessage());
        }
    }

}
