/*
 * Shows a weekly panel of body battery, stress, fatigue index and recovery index: two circular
 * progress rings, four bar charts each paired with a no-data placeholder, and rows of summary
 * numbers. onCreateView reads the theme mode and then calls initView, which looks up every view
 * and configures the charts; the mode must be set first because the chart setup and
 * popWindowDismiss branch on it. Data arrives only through EventBus: disposeEvent runs on the main
 * thread and fills the charts from code 24 messages and the numbers and rings from code 20007
 * messages. The subscription lives from onResume to onPause. The arrow buttons post events instead
 * of changing data themselves. setUserVisibleHint and onPause share isOpenTracking and startTime
 * to post one tracking event per visible stretch of the page.
 */
package com.belririo.ergosportive.second.activity.weekchart;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.belririo.ergosportive.R;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.second.activity.view.MyMarkerView;
import com.belririo.ergosportive.second.entity.HttpEventMessageSec;
import com.belririo.ergosportive.second.entity.HttpResultSec;
import com.belririo.ergosportive.second.entity.TrackingData;
import com.belririo.ergosportive.second.model.WeekDataNew;
import com.belririo.ergosportive.second.utils.MyLogUtils;
import com.belririo.ergosportive.second.utils.SpUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;

/**
 * Implements OnClickListener only for the previous and next arrows, which initView wires to this
 * fragment.
 */
public class WeekBodyBatteryFragment extends Fragment implements View.OnClickListener {
    private BarChart bodyBatteryBarchart;
    private BarChart stressBarchart;
    private BarChart fatigueIndexBarchart;
    private BarChart recoverIndexBarchart;
    /**
     * Package-private ring views. initProgress gives both a 0..100 scale, and setProgress later
     * sets their value and band colour.
     */
    CircleProgressBar bodyBatteryProgress;
    CircleProgressBar stressScoreProgress;

    /**
     * The high and low fields for body battery and stress are set to empty text on every code
     * 20007 event; only the avg fields receive numbers.
     */
    private TextView body_battery_high_num;
    private TextView body_battery_low_num;
    private TextView body_battery_avg_num;
    private TextView stress_high_num;
    private TextView stress_low_num;
    private TextView stress_avg_num;

    /**
     * Shows the average fatigue index from code 20007 events; the min and max fields beside it get
     * the range from the same event.
     */
    private TextView body_battery_fatigue_total;
    private TextView tv_fatigue_min;
    private TextView tv_fatigue_max;

    private TextView body_battery_recovery_total;
    private TextView tv_recovery_min;
    private TextView tv_recovery_max;

    /**
     * Each placeholder is shown or hidden opposite to its chart in disposeEvent, and the chart's
     * space is kept in both states.
     */
    private TextView tv_month_body_battery_fatigue_no_data;
    private TextView tv_month_body_battery_recovery_no_data;
    private TextView tv_month_stress_no_data;
    private TextView tv_month_body_battery_no_data;
    private ConstraintLayout clMain;
    private PopupWindow popupWindow;
    private ImageView iv1;
    private ImageView ivPre;
    private ImageView next;
    /**
     * Theme key read once in onCreateView. Only the exact value "dark" selects the dark colours;
     * any other value falls to the light branches.
     */
    private String mode;
    private RelativeLayout rl1;

    /**
     * Body battery time bands. The rest field receives the very-low value, then low, medium and
     * high in order.
     */
    private TextView tv_rest_data_hour;
    private TextView tv_low_data_hour;
    private TextView tv_medium_data_hour;
    private TextView tv_high_data_hour;

    /**
     * Stress time bands, filled in the same order as the body battery row above: rest, low,
     * medium, high.
     */
    private TextView tv_rest_data_hour2;
    private TextView tv_low_data_hour2;
    private TextView tv_medium_data_hour2;
    private TextView tv_high_data_hour2;

    private ConstraintLayout clBackground;


    /**
     * True between the moment the page becomes visible on the matching tab and the first hide or
     * pause, so only one tracking event is posted per visible stretch.
     */
    private boolean isOpenTracking = false;
    /**
     * Start time of the current visible stretch, formatted like the end time, passed into
     * TrackingData when the stretch closes.
     */
    private String startTime = "";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Must run before initView, because every init*Barchart call compares mode. "dark" is the
        // fallback given to SpUtil when nothing is stored.
        mode = SpUtil.getInstance().getString("sp_theme","dark");
        View view = inflater.inflate(R.layout.fragment_week_body_battery_new, container, false);
        initView(view);
        return view;
    }


    /**
     * Starts a tracking stretch only when the page is visible and the shared Constants show tab
     * index 1 and chart index 7. Any other call, including a visible call on a different chart
     * index, takes the else branch and closes an open stretch if the tab index is still 1. If the
     * tab index has moved away from 1, isOpenTracking stays true and neither this method nor
     * onPause posts an event.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && Constants.dataActivityTabIndex == 1 && Constants.AllChartIndex == 7){
            MyLogUtils.i("Performance_and_recovery_Report_Pageview 1 可见了");
            isOpenTracking = true;
            // Timestamp in "yyyy-MM-dd HH:mm:ss" local time, e.g. a stretch starting at 9:05:07
            // gives "…09:05:07". The end time uses the same pattern.
            startTime = DateTime.now().toString("yyyy-MM-dd HH:mm:ss");
        } else {
            // Checking isOpenTracking first means repeated hide calls post nothing after the
            // first, since the flag is cleared right away.
            if (isOpenTracking && Constants.dataActivityTabIndex == 1){
                isOpenTracking = false;
                MyLogUtils.i("1Performance_and_recovery_Report_Pageview 1 不可见了");
                String endTime = DateTime.now().toString("yyyy-MM-dd HH:mm:ss");

                // Pairs the stored start time with the page event name and the count argument 1;
                // the end time is attached separately below.
                TrackingData trackingData=new TrackingData("","Performance_and_recovery_Report_Pageview",startTime,1);
                trackingData.setEndTime(endTime);
                // Set to false on this hide path, while onPause sets true, so the two closing
                // paths differ only in this flag.
                trackingData.setForwordPage(false);

                // Posted on the default bus with code 1234 and SUCCESS. This fragment does not
                // handle code 1234 itself; any subscriber registered for HttpEventMessageSec may
                // receive it.
                EventBus.getDefault().post(new HttpEventMessageSec(1234, HttpResultSec.SUCCESS, trackingData));
            }
        }
    }
    /**
     * Unregisters before closing the tracking stretch. Because onResume registers again, data
     * events posted while the fragment is paused do not reach disposeEvent.
     */
    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);

        // Same guard as the hide path in setUserVisibleHint, so a stretch already closed there is
        // not reported twice when the fragment later pauses.
        if (isOpenTracking && Constants.dataActivityTabIndex == 1) {
            isOpenTracking = false;
            MyLogUtils.i("Performance_and_recovery_Report_Pageview 1  不可见了");
            String endTime = DateTime.now().toString("yyyy-MM-dd HH:mm:ss");
            TrackingData trackingData=new TrackingData("","Performance_and_recovery_Report_Pageview",startTime,1);
            trackingData.setEndTime(endTime);
            trackingData.setForwordPage(true);

            EventBus.getDefault().post(new HttpEventMessageSec(1234, HttpResultSec.SUCCESS, trackingData));

        }
    }

    /**
     * Both rings use a 0..100 scale and start empty, so they show nothing until the first code
     * 20007 event calls setProgress.
     */
    private void initProgress(View view){
        bodyBatteryProgress = view.findViewById(R.id.body_battery_progress);
        stressScoreProgress = view.findViewById(R.id.body_battery_progress2);

        bodyBatteryProgress.setMax(100);
        bodyBatteryProgress.setProgress(0);

        stressScoreProgress.setMax(100);
        stressScoreProgress.setProgress(0);
    }

    //设置百分比圆环
    private void setProgress(int averageHealth, int stressScoreAverage){
        MyLogUtils.i("setProgress ："+ averageHealth + ","+ stressScoreAverage);
        //身体电量
        bodyBatteryProgress.setProgress(averageHealth);
        // The ring's value is always set, but the colour changes only inside the four bands 0–25,
        // 26–50, 51–75 and 76–100. For example, 60 selects level 3 and 100 selects level 4. A
        // value below 0 or above 100 keeps whatever colour the ring already had. Start and end
        // colours are set equal, so the ring is a single solid colour.
        if (averageHealth >= 0 && averageHealth <= 25){
            bodyBatteryProgress.setProgressStartColor(getResources().getColor(R.color.body_battery_level_1));
            bodyBatteryProgress.setProgressEndColor(getResources().getColor(R.color.body_battery_level_1));
        }else if (averageHealth >= 26 && averageHealth <= 50){
            bodyBatteryProgress.setProgressStartColor(getResources().getColor(R.color.body_battery_level_2));
            bodyBatteryProgress.setProgressEndColor(getResources().getColor(R.color.body_battery_level_2));
        }else if (averageHealth >= 51 && averageHealth <= 75){
            bodyBatteryProgress.setProgressStartColor(getResources().getColor(R.color.body_battery_level_3));
            bodyBatteryProgress.setProgressEndColor(getResources().getColor(R.color.body_battery_level_3));
        }else if (averageHealth >= 76 && averageHealth <= 100){
            bodyBatteryProgress.setProgressStartColor(getResources().getColor(R.color.body_battery_level_4));
            bodyBatteryProgress.setProgressEndColor(getResources().getColor(R.color.body_battery_level_4));
        }

        //压力分数
        stressScoreProgress.setProgress(stressScoreAverage);
        // Stress uses the same four bands with its own colour set; for example, 26 is the first
        // value that selects level 2.
        if (stressScoreAverage >= 0 && stressScoreAverage <= 25){
            stressScoreProgress.setProgressStartColor(getResources().getColor(R.color.stress_score_level_1));
            stressScoreProgress.setProgressEndColor(getResources().getColor(R.color.stress_score_level_1));
        }else if (stressScoreAverage >= 26 && stressScoreAverage <= 50){
            stressScoreProgress.setProgressStartColor(getResources().getColor(R.color.stress_score_level_2));
            stressScoreProgress.setProgressEndColor(getResources().getColor(R.color.stress_score_level_2));
        }else if (stressScoreAverage >= 51 && stressScoreAverage <= 75){
            stressScoreProgress.setProgressStartColor(getResources().getColor(R.color.stress_score_level_3));
            stressScoreProgress.setProgressEndColor(getResources().getColor(R.color.stress_score_level_3));
        }else if (stressScoreAverage >= 76 && stressScoreAverage <= 100){
            stressScoreProgress.setProgressStartColor(getResources().getColor(R.color.stress_score_level_4));
            stressScoreProgress.setProgressEndColor(getResources().getColor(R.color.stress_score_level_4));
        }
    }

    /**
     * Order matters here: initProgress and all findViewById lookups must come before the
     * init*Barchart calls, which dereference the chart fields and need mode already set and an
     * attached activity for the marker views.
     */
    private void initView(View view) {
        // Only on API 35 and above does sl_main get padding equal to the navigation-bar insets on
        // all four sides, which keeps its content clear of the system bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            ViewCompat.setOnApplyWindowInsetsListener(view.findViewById(R.id.sl_main), (v, windowInsets) -> {
                Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars());
                // 将导航栏 insets 作为内边距
                v.setPadding(
                        insets.left,    // 左边距
                        insets.top,  // 顶部
                        insets.right,    // 右边距
                        insets.bottom   // 底部
                );
                // Returning the insets unchanged leaves them available to the rest of the inset
                // dispatch instead of consuming them here.
                return windowInsets;
            });
        }

        // Configures the rings before the text and chart lookups; it needs only the inflated view.
        initProgress(view);
        ivPre = (ImageView) view.findViewById(R.id.iv_pre);
        next = (ImageView) view.findViewById(R.id.iv_next);
        body_battery_avg_num = (TextView) view.findViewById(R.id.body_battery_avg_num);
        body_battery_high_num = (TextView) view.findViewById(R.id.body_battery_high_unm1);
        body_battery_low_num = (TextView) view.findViewById(R.id.body_battery_low_unm1);
        stress_avg_num = (TextView) view.findViewById(R.id.body_battery_avg_num2);
        stress_high_num = (TextView) view.findViewById(R.id.body_battery_high_unm2);
        stress_low_num = (TextView) view.findViewById(R.id.body_battery_low_unm2);
        body_battery_fatigue_total = (TextView) view.findViewById(R.id.body_battery_fatigue_total);
        tv_fatigue_min = (TextView) view.findViewById(R.id.tv_fatigue_min);
        tv_fatigue_max = (TextView) view.findViewById(R.id.tv_fatigue_max);
        body_battery_recovery_total = (TextView) view.findViewById(R.id.body_battery_recovery_total);
        tv_recovery_min = (TextView) view.findViewById(R.id.tv_recovery_min);
        tv_recovery_max = (TextView) view.findViewById(R.id.tv_recovery_max);
        tv_rest_data_hour = view.findViewById(R.id.tv_rest_data_hour);
        tv_low_data_hour = view.findViewById(R.id.tv_low_data_hour);
        tv_medium_data_hour = view.findViewById(R.id.tv_medium_data_hour);
        tv_high_data_hour = view.findViewById(R.id.tv_high_data_hour);

        tv_rest_data_hour2 = view.findViewById(R.id.tv_rest_data_hour2);
        tv_low_data_hour2 = view.findViewById(R.id.tv_low_data_hour2);
        tv_medium_data_hour2 = view.findViewById(R.id.tv_medium_data_hour2);
        tv_high_data_hour2 = view.findViewById(R.id.tv_high_data_hour2);

        // The chart fields are assigned here because the four init calls below would throw on null
        // charts.
        bodyBatteryBarchart = (BarChart) view.findViewById(R.id.body_battery_data_chart);
        stressBarchart = (BarChart) view.findViewById(R.id.stress_data_chart);
        fatigueIndexBarchart = (BarChart) view.findViewById(R.id.body_battery_fatigue_data_chart);
        recoverIndexBarchart = (BarChart) view.findViewById(R.id.body_battery_recovery_data_chart);

        // Placeholder texts that disposeEvent swaps with the charts when a series is empty or its
        // state is not "0".
        tv_month_body_battery_no_data = (TextView) view.findViewById(R.id.month_body_battery_no_data);
        tv_month_body_battery_fatigue_no_data = (TextView) view.findViewById(R.id.month_body_battery_fatigue_no_data);
        tv_month_body_battery_recovery_no_data = (TextView) view.findViewById(R.id.month_body_battery_recovery_no_data);
        tv_month_stress_no_data = (TextView) view.findViewById(R.id.month_stress_no_data);


        //表格颜色：body battery ： 3CC09B  压力：4197B5

        initBodyBatteryBarchart();
        // Each init call sets styling only; data and the x-axis label formatter are attached later
        // by the matching show method.
        initStressBarchart();
        initFatigueIndexBarchart();
        initRecoverIndexBarchart();

        rl1 = (RelativeLayout) view.findViewById(R.id.rl_1);
        iv1 = (ImageView) view.findViewById(R.id.iv_1);
        clMain = (ConstraintLayout) view.findViewById(R.id.cl_main);
        clBackground =  (ConstraintLayout) view.findViewById(R.id.cl_background);

        if (Constants.DEFAULT_LANGUAGE.equals("de")){

        }

        // For the "iw" language code, both arrows are turned 180 degrees and the background
        // container is laid out right to left; the arrows keep their own click targets.
        if (Constants.DEFAULT_LANGUAGE.equals("iw")){
            next.setRotation(180);
            ivPre.setRotation(180);
            clBackground.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }else {
            // Every other language forces left-to-right, so the container's direction does not
            // depend on inherited locale settings.
            clBackground.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }

        // Both arrows route to onClick, which tells them apart by view id.
        next.setOnClickListener(this);
        ivPre.setOnClickListener(this);
    }

    /**
     * Undoes the window dimming by restoring alpha to 1 and clearing FLAG_DIM_BEHIND. It then
     * resets the drop-down icon and the main background for the current theme. It calls
     * getActivity, so it needs the fragment attached.
     */
    private void popWindowDismiss() {
        popupWindow.dismiss();
        WindowManager.LayoutParams layoutParams = getActivity().getWindow().getAttributes();
        layoutParams.alpha = 1.0f;
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // The changed attributes take effect only once they are written back to the window.
        getActivity().getWindow().setAttributes(layoutParams);

        if (mode.equals("dark")){
            iv1.setImageResource(R.mipmap.img_drop_down);
            clMain.setBackgroundResource(R.color.background);
            clMain.setAlpha(1.0f);
        }else {
            iv1.setImageResource(R.mipmap.img_drop_down_light);
            clMain.setBackgroundResource(R.color.light);
            clMain.setAlpha(1.0f);
        }
    }

    /**
     * Paired with the unregister in onPause, so the subscription is active only while the fragment
     * is resumed.
     */
    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    /**
     * Posts code 100050 for next and 100060 for previous, with no payload. The fragment changes no
     * data here; any new week reaches it through disposeEvent.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_next) {
            EventBus.getDefault().post(new HttpEventMessageSec(100050, HttpResultSec.SUCCESS,null));

        } else if (i == R.id.iv_pre) {
            EventBus.getDefault().post(new HttpEventMessageSec(100060, HttpResultSec.SUCCESS,null));

        }
    }


    /**
     * Runs on the main thread, so every view update below happens on the UI thread whichever
     * thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disposeEvent(HttpEventMessageSec messageEvent) {
        // The code 24 payload is an ArrayList whose positions 7, 8, 9 and 10 hold the body
        // battery, stress, fatigue and recovery series. Each series is a list of [bar entries, x
        // labels, list whose first element is a state string]. Earlier positions are not read
        // here. The casts are unchecked, so a payload of another shape throws ClassCastException.
        if (messageEvent.getCode() == 24) {
            //体能恢复 表格
            ArrayList<Object> bodyBatteryList = (ArrayList<Object>) messageEvent.getMessage();
            //平均身体电量图
            List<Object> bodyBattery = (List<Object>) bodyBatteryList.get(7);
            // Position 0 of the series holds the bar entries and position 1 holds the x-axis
            // labels. The show method reads the labels by entry x value.
            ArrayList<BarEntry> bodyBatteryYVals = (ArrayList<BarEntry>) bodyBattery.get(0);
            ArrayList<String> bodyBatteryXVals = (ArrayList<String>) bodyBattery.get(1);
            String state1 = (String) ((ArrayList) bodyBattery.get(2)).get(0);
            // The chart is always fed, even when the series will be hidden, so its data set exists
            // for the next update.
            showBodyBatteryBarchart(bodyBatteryYVals, bodyBatteryXVals);
            // The chart is shown only when there are entries and the state is "0". For example,
            // seven entries with state "1" still show the placeholder and hide the chart.
            if (bodyBatteryYVals != null && bodyBatteryYVals.size() > 0 && state1.equals("0")) {
                tv_month_body_battery_no_data.setVisibility(View.INVISIBLE);
                // INVISIBLE rather than GONE keeps the chart's space, so toggling between chart
                // and placeholder does not move the surrounding layout.
                bodyBatteryBarchart.setVisibility(View.VISIBLE);
            } else {
                tv_month_body_battery_no_data.setVisibility(View.VISIBLE);
                bodyBatteryBarchart.setVisibility(View.INVISIBLE);
            }

            //压力 表格
            List<Object> stress = (List<Object>) bodyBatteryList.get(8);
            ArrayList<BarEntry> stressYVals = (ArrayList<BarEntry>) stress.get(0);
            ArrayList<String> stressXVals = (ArrayList<String>) stress.get(1);
            String state2 = (String) ((ArrayList) stress.get(2)).get(0);
            showStressBarchart(stressYVals, stressXVals);
            if (stressYVals != null && stressYVals.size() > 0 && state2.equals("0")) {
                MyLogUtils.i("stressYVals 不为空 ："+ stressYVals.size());
                tv_month_stress_no_data.setVisibility(View.INVISIBLE);
                stressBarchart.setVisibility(View.VISIBLE);
            } else {
                tv_month_stress_no_data.setVisibility(View.VISIBLE);
                stressBarchart.setVisibility(View.INVISIBLE);
            }

            //疲劳指数 表格
            List<Object> fatigueIndex = (List<Object>) bodyBatteryList.get(9);
            ArrayList<BarEntry> fatigueIndexYVals = (ArrayList<BarEntry>) fatigueIndex.get(0);
            ArrayList<String> fatigueIndexXVals = (ArrayList<String>) fatigueIndex.get(1);
            String state3 = (String) ((ArrayList) fatigueIndex.get(2)).get(0);
            showFatigueIndexBarchart(fatigueIndexYVals, fatigueIndexXVals);
            if (fatigueIndexYVals != null && fatigueIndexYVals.size() > 0 && state3.equals("0")) {
                tv_month_body_battery_fatigue_no_data.setVisibility(View.INVISIBLE);
                fatigueIndexBarchart.setVisibility(View.VISIBLE);
            } else {
                tv_month_body_battery_fatigue_no_data.setVisibility(View.VISIBLE);
                fatigueIndexBarchart.setVisibility(View.INVISIBLE);
            }

            //恢复指数 表格
            List<Object> recoveryIndex = (List<Object>) bodyBatteryList.get(10);
            ArrayList<BarEntry> recoveryIndexYVals = (ArrayList<BarEntry>) recoveryIndex.get(0);
            ArrayList<String> recoveryIndexXVals = (ArrayList<String>) recoveryIndex.get(1);
            String state4 = (String) ((ArrayList) recoveryIndex.get(2)).get(0);
            showRecoverIndexBarchart(recoveryIndexYVals, recoveryIndexXVals);
            if (recoveryIndexYVals != null && recoveryIndexYVals.size() > 0 && state4.equals("0")) {
                tv_month_body_battery_recovery_no_data.setVisibility(View.INVISIBLE);
                recoverIndexBarchart.setVisibility(View.VISIBLE);
            } else {
                tv_month_body_battery_recovery_no_data.setVisibility(View.VISIBLE);
                recoverIndexBarchart.setVisibility(View.INVISIBLE);
            }
        }else if (messageEvent.getCode() == 20007) {
            //日/周/月统计 页面数据刷新
            WeekDataNew bodyBatteryDailyData = (WeekDataNew) messageEvent.getMessage();

            int averageHealth = bodyBatteryDailyData.getAvgBodyBattery(); //身体电量平均值
            int stressScoreAverage = bodyBatteryDailyData.getAvgStress(); //压力分平均值

            int avgFatigueIndex = bodyBatteryDailyData.getAvgFatigueIndex(); //疲劳指数平均值
            int avgRecoveryIndex = bodyBatteryDailyData.getAvgRecoveryIndex(); //恢复指数平均值

            //设置百分比
            setProgress(averageHealth, stressScoreAverage);

            //设置表格数据
            body_battery_avg_num.setText(averageHealth + "");
            // Cleared on every summary, so values left over from an earlier week are not shown.
            body_battery_high_num.setText("");
            body_battery_low_num.setText("");
            stress_avg_num.setText(stressScoreAverage + "");
            stress_high_num.setText("");
            stress_low_num.setText("");

            body_battery_fatigue_total.setText(avgFatigueIndex + "");
            body_battery_recovery_total.setText(avgRecoveryIndex + "");

            //身体电量时间占比
            int veryLow = bodyBatteryDailyData.getVeryLowBody();
            int low = bodyBatteryDailyData.getLowBody();
            int medium = bodyBatteryDailyData.getMediumBody();
            int high = bodyBatteryDailyData.getHighBody();
            //压力时间占比
            int restStress = bodyBatteryDailyData.getRestStress();
            int lowStress = bodyBatteryDailyData.getLowStress();
            int mediumStress = bodyBatteryDailyData.getMediumStress();
            int highStress = bodyBatteryDailyData.getHighStress();

            tv_rest_data_hour.setText(veryLow + "");
            tv_low_data_hour.setText(low + "");
            tv_medium_data_hour.setText(medium + "");
            tv_high_data_hour.setText(high + "");

            // Stress band values go into the second row in rest, low, medium, high order,
            // unconverted.
            tv_rest_data_hour2.setText(restStress + "");
            tv_low_data_hour2.setText(lowStress + "");
            tv_medium_data_hour2.setText(mediumStress + "");
            tv_high_data_hour2.setText(highStress + "");

            // Range values for the two index charts are shown as received, with no check that min
            // is not greater than max.
            tv_fatigue_min.setText(bodyBatteryDailyData.getMinFatigueIndex() + "");//疲劳指数最小值
            tv_fatigue_max.setText(bodyBatteryDailyData.getMaxFatigueIndex() + "");//疲劳指数最大值

            tv_recovery_min.setText(bodyBatteryDailyData.getMinRecoveryIndex() + "");//恢复指数最小值
            tv_recovery_max.setText(bodyBatteryDailyData.getMaxRecoveryIndex() + "");//恢复指数最大值
        }


    }

    /**
     * Sets up the body battery chart's look only. Zoom and pinch are off, the description text is
     * blank, the right axis and legend are hidden, and x labels sit at the bottom. Data comes
     * later from showBodyBatteryBarchart. The no-data text appears whenever the chart has no data
     * set yet.
     */
    public void initBodyBatteryBarchart() {
        bodyBatteryBarchart.setScaleEnabled(false);
        Description description = new Description();
        description.setText("");
        bodyBatteryBarchart.setNoDataText(getString(R.string.NoSleepData));
        bodyBatteryBarchart.setDescription(description);

        // The chart draws values on the bars only when it has fewer entries than this limit, so a
        // full seven-bar week shows no value labels.
        bodyBatteryBarchart.setMaxVisibleValueCount(4);
        bodyBatteryBarchart.setPinchZoom(false);

        bodyBatteryBarchart.setDrawBarShadow(false);
        bodyBatteryBarchart.setDrawGridBackground(false);

        // Starts a 3000 ms x-axis animation at setup time, before any data has been set.
        bodyBatteryBarchart.animateX(3000);

        XAxis xAxis;

        YAxis leftAxis;
        YAxis rightAxis;

        leftAxis = bodyBatteryBarchart.getAxisLeft();
        rightAxis = bodyBatteryBarchart.getAxisRight();


        leftAxis.setDrawLabels(true);
        leftAxis.setDrawAxisLine(true);
        leftAxis.setDrawGridLines(true);
        // Fixes the left axis at 0, so bars grow from zero even when every value in the week is
        // large.
        leftAxis.setAxisMinValue(0);
        // Axis text colour depends on mode, with one shade for dark and one for light; the x axis
        // below follows the same rule.
        if (mode.equals("dark")){
            leftAxis.setTextColor(Color.parseColor("#D8D8DB"));
        }else {
            leftAxis.setTextColor(Color.parseColor("#999999"));
        }

        rightAxis.setDrawLabels(false);
        rightAxis.setDrawAxisLine(false);
        rightAxis.setDrawGridLines(false);

        bodyBatteryBarchart.getLegend().setEnabled(false);

        xAxis = bodyBatteryBarchart.getXAxis();
        xAxis.setDrawLabels(true);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        if (mode.equals("dark")){
            xAxis.setTextColor(Color.parseColor("#D8D8DB"));
        }else {
            xAxis.setTextColor(Color.parseColor("#999999"));
        }

        // The marker view is bound to this chart so the highlight popup is positioned within it.
        MyMarkerView mv = new MyMarkerView(getActivity(), R.layout.custom_marker_view);
        mv.setChartView(bodyBatteryBarchart);
        bodyBatteryBarchart.setMarker(mv);
    }

    /**
     * Reuses the existing data set when the chart already has one, replacing only its entries.
     * Otherwise it creates a styled data set. In both cases the x-axis formatter is replaced so it
     * reads labels from this call's xVals.
     */
    public void showBodyBatteryBarchart(List<BarEntry> yVals, List<String> xVals) {

        BarDataSet set1;
        if (bodyBatteryBarchart.getData() != null &&
                bodyBatteryBarchart.getData().getDataSetCount() > 0) {
            set1 = (BarDataSet) bodyBatteryBarchart.getData().getDataSetByIndex(0);
            // After setValues, notifyDataChanged recomputes the data's min and max, and
            // notifyDataSetChanged recomputes the axes. Without them, bars would be drawn against
            // the previous week's range.
            set1.setValues(yVals);
            bodyBatteryBarchart.getData().notifyDataChanged();
            bodyBatteryBarchart.notifyDataSetChanged();
            bodyBatteryBarchart.invalidate();
        } else {
            // The colour and gradient are set only when the data set is first created; later
            // updates keep them because the same data set is reused.
            set1 = new BarDataSet(yVals, "");

            set1.setColor(Color.parseColor("#BB3CC09B"));
            set1.setGradientColor(Color.parseColor("#303CC09B"),
                    Color.parseColor("#3CC09B"));
            set1.setHighLightColor(Color.parseColor("#3CC09B"));

            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);
            BarData data = new BarData(dataSets);
            data.setHighlightEnabled(true);

            // Bars span 0.3 x-units, so with entries one unit apart each bar fills 30% of its
            // slot.
            data.setBarWidth(0.3f);

            bodyBatteryBarchart.setData(data);
            bodyBatteryBarchart.invalidate();
        }
        // Runs on both branches. An x value is truncated to an index, so 2.6 shows xVals[2]. An
        // index at or beyond the label count shows nothing; for example, index 7 with seven labels
        // shows an empty label.
        XAxis xAxis = bodyBatteryBarchart.getXAxis();
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                int index = (int) value;
                if (xVals.size() > index) {
                    return xVals.get(index);
                }
                return "";
            }
        });
    }

    /**
     * Sets up the stress chart with the same options as the body battery chart, including the
     * zero-based left axis, the theme-dependent text colours and the marker view.
     */
    public void initStressBarchart() {
        //表格初始化
        stressBarchart.setScaleEnabled(false);
        Description description = new Description();
        description.setText("");
        stressBarchart.setNoDataText(getString(R.string.NoSleepData));

        stressBarchart.setDescription(description);

        stressBarchart.setMaxVisibleValueCount(4);
        stressBarchart.setPinchZoom(false);

        stressBarchart.setDrawBarShadow(false);
        stressBarchart.setDrawGridBackground(false);

        stressBarchart.animateX(3000);

        stressBarchart.setNoDataText(getString(R.string.NoSleepData));
        XAxis xAxis;

        YAxis leftAxis;
        YAxis rightAxis;

        leftAxis = stressBarchart.getAxisLeft();
        rightAxis = stressBarchart.getAxisRight();


        leftAxis.setDrawLabels(true);
        leftAxis.setDrawAxisLine(true);
        leftAxis.setDrawGridLines(true);
        leftAxis.setAxisMinValue(0);
        if (mode.equals("dark")){
            leftAxis.setTextColor(Color.parseColor("#D8D8DB"));
        }else {
            leftAxis.setTextColor(Color.parseColor("#999999"));
        }

        rightAxis.setDrawLabels(false);
        rightAxis.setDrawAxisLine(false);
        rightAxis.setDrawGridLines(false);

        stressBarchart.getLegend().setEnabled(false);

        xAxis = stressBarchart.getXAxis();
        xAxis.setDrawLabels(true);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        if (mode.equals("dark")){
            xAxis.setTextColor(Color.parseColor("#D8D8DB"));
        }else {
            xAxis.setTextColor(Color.parseColor("#999999"));
        }

        MyMarkerView mv = new MyMarkerView(getActivity(), R.layout.custom_marker_view);
        mv.setChartView(stressBarchart);
        stressBarchart.setMarker(mv);
    }

    /**
     * Follows the same reuse-or-create flow as showBodyBatteryBarchart, but a new data set gets
     * one solid colour with no gradient or highlight colour.
     */
    public void showStressBarchart(List<BarEntry> yVals, List<String> xVals) {
        BarDataSet set1;
        if (stressBarchart.getData() != null &&
                stressBarchart.getData().getDataSetCount() > 0) {
            set1 = (BarDataSet) stressBarchart.getData().getDataSetByIndex(0);
            set1.setValues(yVals);
            stressBarchart.getData().notifyDataChanged();
            stressBarchart.notifyDataSetChanged();
            stressBarchart.invalidate();
        } else {
            set1 = new BarDataSet(yVals, "");
            set1.setColor(Color.parseColor("#4197B5"));

            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);

            BarData data = new BarData(dataSets);
            data.setHighlightEnabled(true);

            data.setBarWidth(0.3f);
            stressBarchart.setData(data);
            stressBarchart.invalidate();

        }
        XAxis xAxis = stressBarchart.getXAxis();
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                int index = (int) value;
                if (xVals.size() > index) {
                    return xVals.get(index);
                }
                return "";
            }
        });
    }

    /**
     * Sets up the fatigue index chart with the same options as the other charts; only the chart
     * instance differs.
     */
    public void initFatigueIndexBarchart() {
        //表格初始化
        fatigueIndexBarchart.setScaleEnabled(false);
        Description description = new Description();
        description.setText("");
        fatigueIndexBarchart.setNoDataText(getString(R.string.NoSleepData));

        fatigueIndexBarchart.setDescription(description);

        fatigueIndexBarchart.setMaxVisibleValueCount(4);
        fatigueIndexBarchart.setPinchZoom(false);

        fatigueIndexBarchart.setDrawBarShadow(false);
        fatigueIndexBarchart.setDrawGridBackground(false);

        fatigueIndexBarchart.animateX(3000);
        XAxis xAxis;

        YAxis leftAxis;
        YAxis rightAxis;

        leftAxis = fatigueIndexBarchart.getAxisLeft();
        rightAxis = fatigueIndexBarchart.getAxisRight();


        leftAxis.setDrawLabels(true);
        leftAxis.setDrawAxisLine(true);
        leftAxis.setDrawGridLines(true);
        leftAxis.setAxisMinValue(0);
        if (mode.equals("dark")){
            leftAxis.setTextColor(Color.parseColor("#D8D8DB"));
        }else {
            leftAxis.setTextColor(Color.parseColor("#999999"));
        }

        rightAxis.setDrawLabels(false);
        rightAxis.setDrawAxisLine(false);
        rightAxis.setDrawGridLines(false);

        fatigueIndexBarchart.getLegend().setEnabled(false);

        xAxis = fatigueIndexBarchart.getXAxis();
        xAxis.setDrawLabels(true);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        if (mode.equals("dark")){
            xAxis.setTextColor(Color.parseColor("#D8D8DB"));
        }else {
            xAxis.setTextColor(Color.parseColor("#999999"));
        }
        MyMarkerView mv = new MyMarkerView(getActivity(), R.layout.custom_marker_view);
        mv.setChartView(fatigueIndexBarchart);
        fatigueIndexBarchart.setMarker(mv);

    }

    /**
     * Follows the same reuse-or-create flow; a new fatigue data set uses the same solid colour as
     * the stress chart.
     */
    public void showFatigueIndexBarchart(List<BarEntry> yVals, List<String> xVals) {
        BarDataSet set1;
        if (fatigueIndexBarchart.getData() != null &&
                fatigueIndexBarchart.getData().getDataSetCount() > 0) {
            set1 = (BarDataSet) fatigueIndexBarchart.getData().getDataSetByIndex(0);
            set1.setValues(yVals);
            fatigueIndexBarchart.getData().notifyDataChanged();
            fatigueIndexBarchart.notifyDataSetChanged();
            fatigueIndexBarchart.invalidate();
        } else {
            set1 = new BarDataSet(yVals, "");
            set1.setColor(Color.parseColor("#4197B5"));

            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);

            BarData data = new BarData(dataSets);
            data.setHighlightEnabled(true);

            data.setBarWidth(0.3f);
            fatigueIndexBarchart.setData(data);
            fatigueIndexBarchart.invalidate();
        }
        // Same label lookup as the other charts; it captures this call's xVals, so labels follow
        // the most recent update.
        XAxis xAxis = fatigueIndexBarchart.getXAxis();
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                int index = (int) value;
                if (xVals.size() > index) {
                    return xVals.get(index);
                }
                return "";
            }
        });
    }

    /**
     * Sets up the recovery index chart with the same options as the other three charts.
     */
    public void initRecoverIndexBarchart() {
        //表格初始化
        recoverIndexBarchart.setScaleEnabled(false);
        Description description = new Description();
        description.setText("");
        recoverIndexBarchart.setDescription(description);
        recoverIndexBarchart.setNoDataText(getString(R.string.NoSleepData));

        recoverIndexBarchart.setMaxVisibleValueCount(4);
        recoverIndexBarchart.setPinchZoom(false);

        recoverIndexBarchart.setDrawBarShadow(false);
        recoverIndexBarchart.setDrawGridBackground(false);

        recoverIndexBarchart.animateX(3000);

        XAxis xAxis;

        YAxis leftAxis;
        YAxis rightAxis;

        leftAxis = recoverIndexBarchart.getAxisLeft();
        rightAxis = recoverIndexBarchart.getAxisRight();


        leftAxis.setDrawLabels(true);
        leftAxis.setDrawAxisLine(true);
        leftAxis.setDrawGridLines(true);
        leftAxis.setAxisMinValue(0);
        if (mode.equals("dark")){
            leftAxis.setTextColor(Color.parseColor("#D8D8DB"));
        }else {
            leftAxis.setTextColor(Color.parseColor("#999999"));
        }

        rightAxis.setDrawLabels(false);
        rightAxis.setDrawAxisLine(false);
        rightAxis.setDrawGridLines(false);

        recoverIndexBarchart.getLegend().setEnabled(false);

        xAxis = recoverIndexBarchart.getXAxis();
        xAxis.setDrawLabels(true);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        if (mode.equals("dark")){
            xAxis.setTextColor(Color.parseColor("#D8D8DB"));
        }else {
            xAxis.setTextColor(Color.parseColor("#999999"));
        }

        MyMarkerView mv = new MyMarkerView(getActivity(), R.layout.custom_marker_view);
        mv.setChartView(recoverIndexBarchart);
        recoverIndexBarchart.setMarker(mv);
    }

    /**
     * Follows the same reuse-or-create flow as showBodyBatteryBarchart, with its own
     * semi-transparent bar colour, gradient and highlight colour.
     */
    public void showRecoverIndexBarchart(List<BarEntry> yVals, List<String> xVals) {
        BarDataSet set1;
        if (recoverIndexBarchart.getData() != null &&
                recoverIndexBarchart.getData().getDataSetCount() > 0) {
            set1 = (BarDataSet) recoverIndexBarchart.getData().getDataSetByIndex(0);
            set1.setValues(yVals);
            recoverIndexBarchart.getData().notifyDataChanged();
            recoverIndexBarchart.notifyDataSetChanged();
            recoverIndexBarchart.invalidate();
        } else {
            set1 = new BarDataSet(yVals, "");
            // Like the body battery chart, this data set gets a gradient and a highlight colour;
            // both are applied only when it is first created.
            set1.setColor(Color.parseColor("#BBF5AF00"));
            set1.setGradientColor(Color.parseColor("#30F5AF00"),
                    Color.parseColor("#F5AF00"));
            set1.setHighLightColor(Color.parseColor("#F5AF00"));

            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);

            BarData data = new BarData(dataSets);
            data.setHighlightEnabled(true);

            data.setBarWidth(0.3f);
            recoverIndexBarchart.setData(data);
            recoverIndexBarchart.invalidate();
        }
        // Replaces the recovery chart's label formatter; an index past the end of xVals again
        // yields an empty label.
        XAxis xAxis = recoverIndexBarchart.getXAxis();
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                int index = (int) value;
                if (xVals.size() > index) {
                    return xVals.get(index);
                }
                return "";
            }
        });
    }
}
