/*
 * Shows one month of body battery, stress, fatigue index and recovery index figures: two score
 * rings, four bar charts that each swap with a no-data text, and text views for averages, ranges
 * and per-level counts. onCreateView reads the theme into mode before initView binds the views and
 * sets up every chart, because each chart setup reads mode. Data arrives only through
 * disposeEvent, which is registered on EventBus in onResume and unregistered in onPause: code 25
 * carries the chart series and code 10007 a MonthDataNew summary. The arrow buttons post codes
 * 10006 and 10005 onto the bus. Visibility changes and onPause post one page-view tracking record
 * per viewing, timed from when the page became visible.
 */
package com.belririo.ergosportive.second.activity.monthchart;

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
import com.github.mikephil.charting.components.Legend;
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
import com.belririo.ergosportive.second.activity.view.RoundBarChartRenderer;
import com.belririo.ergosportive.second.entity.HttpEventMessageSec;
import com.belririo.ergosportive.second.entity.HttpResultSec;
import com.belririo.ergosportive.second.entity.TrackingData;
import com.belririo.ergosportive.second.model.MonthDataNew;
import com.belririo.ergosportive.second.utils.MyLogUtils;
import com.belririo.ergosportive.second.utils.SpUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;

public class MonthBodyBatteryFragment extends Fragment implements View.OnClickListener {
    CircleProgressBar bodyBatteryProgress;//身体电量得分
    /**
     * Second ring, filled by setProgress from the stress average of the 10007 event and colored
     * with the same four 25-point bands as the first ring.
     */
    CircleProgressBar stressScoreProgress;
    /**
     * Previous and next arrows; initView mirrors both by rotating them 180 degrees when the
     * language is "iw".
     */
    private ImageView ivPre;
    private ImageView next;
    private TextView body_battery_avg_num;//平均身体电量数值
    private TextView body_battery_high_num;
    private TextView body_battery_low_num;
    private TextView stress_avg_num;//平均压力数值
    private TextView stress_high_num;
    private TextView stress_low_num;
    private BarChart bodyBatteryBarchart;
    private PopupWindow popupWindow;
    private ConstraintLayout clMain;
    private ConstraintLayout clBackground;
    /**
     * Theme key read from SpUtil under "sp_theme", defaulting to "dark"; any value other than
     * "dark" takes the light-colored branches in the chart setup.
     */
    private String mode;
    private RelativeLayout rl1;
    private ImageView iv1;

    private TextView body_battery_fatigue_total; // 身体电量 疲劳指数
    private TextView tv_fatigue_min;
    private TextView tv_fatigue_max;
    private TextView body_battery_recovery_total;  // 身体电量 恢复指数
    private TextView tv_recovery_min;
    private TextView tv_recovery_max;
    private BarChart stressBarchart;
    private BarChart fatigueIndexBarchart;
    private BarChart recoverIndexBarchart;

    /**
     * The first four show the body level counts from the 10007 summary and the four ending in 2
     * show the matching stress counts, each as plain integer text.
     */
    private TextView tv_rest_data_hour, tv_low_data_hour, tv_medium_data_hour, tv_high_data_hour,
            tv_rest_data_hour2, tv_low_data_hour2, tv_medium_data_hour2, tv_high_data_hour2;


    /**
     * Each of these texts is paired with one chart in disposeEvent: when data is missing the text
     * becomes VISIBLE and its chart INVISIBLE, and the reverse when data is present.
     */
    private TextView tv_month_body_battery_no_data; // 身体电量 无数据
    private TextView tv_month_body_battery_fatigue_no_data; // 身体电量  疲劳指数 无数据
    private TextView tv_month_body_battery_recovery_no_data; // 身体电量  恢复指数 无数据
    private TextView tv_month_stress_no_data;    // 压力无数据

    /**
     * True from the visible hint that starts timing until the first hide or pause that reports it;
     * clearing it there means each viewing is posted at most once.
     */
    private boolean isOpenTracking = false;
    /**
     * Start of the current viewing in yyyy-MM-dd HH:mm:ss, copied into the record that is posted
     * when the viewing ends.
     */
    private String startTime = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must be read before initView, because every chart init method calls mode.equals to
        // choose axis text colors and would fail on a null mode.
        mode = SpUtil.getInstance().getString("sp_theme", "dark");
        View v = inflater.inflate(R.layout.fragment_month_body_battery_new, container, false);
        initView(v);
        return v;
    }

    /**
     * Starts a page-view timing when the page is shown and reports it when the page is hidden,
     * using static Constants values that are read at the moment of the call.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Timing starts only while the shared Constants say tab 2 and chart 7 are current; a
        // visible hint under any other tab or chart starts nothing.
        if (isVisibleToUser && Constants.dataActivityTabIndex == 2 && Constants.AllChartIndex == 7) {
            MyLogUtils.i("Performance_and_recovery_Report_Pageview 2 可见了");
            isOpenTracking = true;
            DateTime dateTime = DateTime.now();
            startTime = dateTime.toString("yyyy-MM-dd HH:mm:ss");
        } else {
            // Reports only when a viewing was started and tab 2 is still current; clearing the
            // flag first keeps a later onPause from posting the same viewing again.
            if (isOpenTracking && Constants.dataActivityTabIndex == 2) {
                isOpenTracking = false;
                MyLogUtils.i("11Performance_and_recovery_Report_Pageview 2 不可见了");
                DateTime dateTime2 = DateTime.now();
                String endTime = dateTime2.toString("yyyy-MM-dd HH:mm:ss");
                int tabIndex = 2;
                TrackingData trackingData = new TrackingData("", "Performance_and_recovery_Report_Pageview", startTime, tabIndex);
                trackingData.setEndTime(endTime);
                // Hide reports set forwordPage to false while onPause sets it to true, which lets
                // the receiver tell the two kinds of ending apart.
                trackingData.setForwordPage(false);
                // The record travels in the message slot of an event with code 1234 and SUCCESS,
                // so whichever subscriber handles that code receives it.
                EventBus.getDefault().post(new HttpEventMessageSec(1234, HttpResultSec.SUCCESS, trackingData));
            }
        }
    }

    /**
     * 页面暂停时注销监听，并上报页面停留埋点
     */
    @Override
    public void onPause() {
        // Unregistering here balances the register call in onResume, so disposeEvent receives
        // events only while the fragment is resumed.
        super.onPause();
        EventBus.getDefault().unregister(this);
        // Same report as the hide branch of setUserVisibleHint, marked with forwordPage true; it
        // fires only if a viewing is still open and tab 2 is current.
        if (isOpenTracking && Constants.dataActivityTabIndex == 2) {
            isOpenTracking = false;
            MyLogUtils.i("Performance_and_recovery_Report_Pageview 2  不可见了");
            DateTime dateTime2 = DateTime.now();
            String endTime = dateTime2.toString("yyyy-MM-dd HH:mm:ss");
            int tabIndex = 2;
            TrackingData trackingData = new TrackingData("", "Performance_and_recovery_Report_Pageview", startTime, tabIndex);
            trackingData.setEndTime(endTime);
            trackingData.setForwordPage(true);
            EventBus.getDefault().post(new HttpEventMessageSec(1234, HttpResultSec.SUCCESS, trackingData));
        }
    }

    /**
     * Binds both rings and resets each to 0 on a 0 to 100 scale; it must run before setProgress,
     * which uses these fields directly.
     */
    private void initProgress(View parent) {
        bodyBatteryProgress = parent.findViewById(R.id.body_battery_progress);
        stressScoreProgress = parent.findViewById(R.id.body_battery_progress2);
        //  给ProgressBar 设置最大值，这个最大值可以自己设定
        bodyBatteryProgress.setMax(100);
        //调用setProgress（） 方法刷新
        bodyBatteryProgress.setProgress(0);
        //  给ProgressBar 设置最大值，这个最大值可以自己设定
        stressScoreProgress.setMax(100);
        //调用setProgress（） 方法刷新
        stressScoreProgress.setProgress(0);

    }

    /**
     * Sets each ring's value and colors it from four 25-point bands, using the same start and end
     * color so the arc is one solid color; for example 60 falls in 51 to 75 and takes level_3. A
     * value below 0 or above 100 matches no band, so the ring keeps its previous color.
     */
    private void setProgress(int progress, int progress2) {
        MyLogUtils.i("setProgress ：" + progress + "," + progress2);
        //调用setProgress（） 方法刷新
        bodyBatteryProgress.setProgress(progress);
        if (progress >= 0 && progress <= 25) {
            bodyBatteryProgress.setProgressStartColor(getResources().getColor(R.color.body_battery_level_1));
            bodyBatteryProgress.setProgressEndColor(getResources().getColor(R.color.body_battery_level_1));
        } else if (progress >= 26 && progress <= 50) {
            bodyBatteryProgress.setProgressStartColor(getResources().getColor(R.color.body_battery_level_2));
            bodyBatteryProgress.setProgressEndColor(getResources().getColor(R.color.body_battery_level_2));
        } else if (progress >= 51 && progress <= 75) {
            bodyBatteryProgress.setProgressStartColor(getResources().getColor(R.color.body_battery_level_3));
            bodyBatteryProgress.setProgressEndColor(getResources().getColor(R.color.body_battery_level_3));
        } else if (progress >= 76 && progress <= 100) {
            bodyBatteryProgress.setProgressStartColor(getResources().getColor(R.color.body_battery_level_4));
            bodyBatteryProgress.setProgressEndColor(getResources().getColor(R.color.body_battery_level_4));
        }

        // The stress ring follows the same bands with its own stress_score colors, for example 20
        // takes stress_score_level_1.
        stressScoreProgress.setProgress(progress2);
        if (progress2 >= 0 && progress2 <= 25) {
            stressScoreProgress.setProgressStartColor(getResources().getColor(R.color.stress_score_level_1));
            stressScoreProgress.setProgressEndColor(getResources().getColor(R.color.stress_score_level_1));
        } else if (progress2 >= 26 && progress2 <= 50) {
            stressScoreProgress.setProgressStartColor(getResources().getColor(R.color.stress_score_level_2));
            stressScoreProgress.setProgressEndColor(getResources().getColor(R.color.stress_score_level_2));
        } else if (progress2 >= 51 && progress2 <= 75) {
            stressScoreProgress.setProgressStartColor(getResources().getColor(R.color.stress_score_level_3));
            stressScoreProgress.setProgressEndColor(getResources().getColor(R.color.stress_score_level_3));
        } else if (progress2 >= 76 && progress2 <= 100) {
            stressScoreProgress.setProgressStartColor(getResources().getColor(R.color.stress_score_level_4));
            stressScoreProgress.setProgressEndColor(getResources().getColor(R.color.stress_score_level_4));
        }

    }

    /**
     * Binds every view, sets up the four charts and hooks up the arrows; each chart init call
     * needs its chart field and mode assigned before it runs.
     */
    private void initView(View view) {
        // 处理底部导航栏边距
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            // Applied only on API 35 and later: the listener pads sl_main by the navigation-bar
            // insets on all four sides and returns the insets unconsumed, so child views still
            // receive them.
            ViewCompat.setOnApplyWindowInsetsListener(view.findViewById(R.id.sl_main), (v, windowInsets) -> {
                Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars());
                v.setPadding(insets.left, insets.top, insets.right, insets.bottom);
                return windowInsets;
            });
        }

        // Runs first so the rings exist and read 0 before any 10007 event arrives.
        initProgress(view);//总进度得分动画控件
        ivPre = view.findViewById(R.id.iv_pre);
        next = view.findViewById(R.id.iv_next);
        body_battery_avg_num = view.findViewById(R.id.body_battery_avg_num);
        body_battery_high_num = view.findViewById(R.id.body_battery_high_unm1);
        body_battery_low_num = view.findViewById(R.id.body_battery_low_unm1);
        stress_avg_num = view.findViewById(R.id.body_battery_avg_num2);
        stress_high_num = view.findViewById(R.id.body_battery_high_unm2);
        stress_low_num = view.findViewById(R.id.body_battery_low_unm2);
        body_battery_fatigue_total = view.findViewById(R.id.body_battery_fatigue_total);
        tv_fatigue_min = view.findViewById(R.id.tv_fatigue_min);
        tv_fatigue_max = view.findViewById(R.id.tv_fatigue_max);
        body_battery_recovery_total = view.findViewById(R.id.body_battery_recovery_total);
        tv_recovery_min = view.findViewById(R.id.tv_recovery_min);
        tv_recovery_max = view.findViewById(R.id.tv_recovery_max);

        tv_rest_data_hour = view.findViewById(R.id.tv_rest_data_hour);
        tv_low_data_hour = view.findViewById(R.id.tv_low_data_hour);
        tv_medium_data_hour = view.findViewById(R.id.tv_medium_data_hour);
        tv_high_data_hour = view.findViewById(R.id.tv_high_data_hour);

        tv_rest_data_hour2 = view.findViewById(R.id.tv_rest_data_hour2);
        tv_low_data_hour2 = view.findViewById(R.id.tv_low_data_hour2);
        tv_medium_data_hour2 = view.findViewById(R.id.tv_medium_data_hour2);
        tv_high_data_hour2 = view.findViewById(R.id.tv_high_data_hour2);

        bodyBatteryBarchart = view.findViewById(R.id.body_battery_data_chart);
        stressBarchart = view.findViewById(R.id.stress_data_chart);
        fatigueIndexBarchart = view.findViewById(R.id.body_battery_fatigue_data_chart);
        recoverIndexBarchart = view.findViewById(R.id.body_battery_recovery_data_chart);

        tv_month_body_battery_no_data = view.findViewById(R.id.month_body_battery_no_data);
        tv_month_body_battery_fatigue_no_data = view.findViewById(R.id.month_body_battery_fatigue_no_data);
        tv_month_body_battery_recovery_no_data = view.findViewById(R.id.month_body_battery_recovery_no_data);
        tv_month_stress_no_data = view.findViewById(R.id.month_stress_no_data);

        // Charts are set up once here; the show methods called from disposeEvent only supply
        // entries and labels later.
        initBodyBatteryBarchart();
        initStressBarchart();
        initFatigueIndexBarchart();
        initRecoverIndexBarchart();

        rl1 = view.findViewById(R.id.rl_1);
        iv1 = view.findViewById(R.id.iv_1);
        clMain = view.findViewById(R.id.cl_main);
        clBackground = view.findViewById(R.id.cl_background);
        if (Constants.DEFAULT_LANGUAGE.equals("de")) {
            //德语
        }
        // For "iw" both arrow images are turned 180 degrees and the container is laid out right to
        // left; every other language forces left to right.
        if (Constants.DEFAULT_LANGUAGE.equals("iw")) {
            next.setRotation(180);
            ivPre.setRotation(180);
            clBackground.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            clBackground.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }

        // The fragment is the click listener for both arrows, and onClick tells them apart by view
        // id.
        next.setOnClickListener(this);
        ivPre.setOnClickListener(this);
    }


    //关闭弹窗，恢复窗口背景透明度
    private void popWindowDismiss() {
        popupWindow.dismiss();
        final WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 1.0f;
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(lp);
        //改变颜色
        if (mode.equals("dark")) {
            iv1.setImageResource(R.mipmap.img_drop_down);
            clMain.setBackgroundResource(R.color.background);
            clMain.setAlpha(1);
        } else {
            iv1.setImageResource(R.mipmap.img_drop_down_light);
            clMain.setBackgroundResource(R.color.light);
            clMain.setAlpha(1);
        }
    }

    /**
     * Registers for bus events each time the fragment resumes; EventBus throws if the same
     * subscriber registers twice, so this must stay paired with the unregister in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    /**
     * The arrows only post request codes 10006 and 10005 with no payload. disposeEvent here
     * handles neither code, so any refresh reaches this fragment only as later 25 or 10007 events.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_pre) {
            //点击左箭头
            EventBus.getDefault().post(new HttpEventMessageSec(10006, HttpResultSec.SUCCESS, null));
        } else if (id == R.id.iv_next) {
            //点击右箭头
            EventBus.getDefault().post(new HttpEventMessageSec(10005, HttpResultSec.SUCCESS, null));
        }
    }

    /**
     * Runs on the main thread, so the chart and text updates below happen on the UI thread
     * whatever thread posted the event; codes other than 25 and 10007 are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disposeEvent(HttpEventMessageSec event) {
        switch (event.getCode()) {
            // The message is a list whose slots 7 to 10 each hold a three-item list: bar entries,
            // x-axis labels, and a list whose first string is a no-data flag. Other slots are not
            // read here, and each cast is unchecked, so a different layout fails with
            // ClassCastException or IndexOutOfBoundsException.
            case 25:
                //身体电量、压力、疲劳指数和恢复指数的柱状图数据
                ArrayList<?> bodyAndStressList = (ArrayList<?>) event.getMessage();
                //7 身体电量列表信息
                List<?> mpBeanList = (List<?>) bodyAndStressList.get(7);
                // Items 0 and 1 go straight to the chart; item 2 only decides whether the chart or
                // its placeholder is shown.
                ArrayList<BarEntry> bodyBatteryYVals = (ArrayList<BarEntry>) mpBeanList.get(0);
                ArrayList<String> bodyBatteryXVals = (ArrayList<String>) mpBeanList.get(1);
                ArrayList<String> bodyBatteryNoData = (ArrayList<String>) mpBeanList.get(2);
                String bodyNoData = bodyBatteryNoData.get(0);
                // The chart is fed before the visibility check, so it holds the latest entries
                // even when its placeholder is shown.
                showBodyBatteryBarchart(bodyBatteryYVals, bodyBatteryXVals);
                // The chart shows only when entries exist and the flag is exactly "0"; for example
                // 30 entries with flag "1" still show the placeholder, and so do 0 entries with
                // flag "0".
                if (bodyBatteryYVals != null && bodyBatteryYVals.size() > 0 && bodyNoData.equals("0")) {
                    tv_month_body_battery_no_data.setVisibility(View.INVISIBLE);
                    bodyBatteryBarchart.setVisibility(View.VISIBLE);
                } else {
                    tv_month_body_battery_no_data.setVisibility(View.VISIBLE);
                    bodyBatteryBarchart.setVisibility(View.INVISIBLE);
                }
                //8 压力列表信息
                List<?> stressList = (List<?>) bodyAndStressList.get(8);
                // Slot 8 follows the same three-item layout and the same rule for stress: a
                // non-empty entry list and flag "0" show the chart.
                ArrayList<BarEntry> stressYVals = (ArrayList<BarEntry>) stressList.get(0);
                ArrayList<String> stressXVals = (ArrayList<String>) stressList.get(1);
                ArrayList<String> stressNoData = (ArrayList<String>) stressList.get(2);
                String stressNoData1 = stressNoData.get(0);
                showStressBarchart(stressYVals, stressXVals);
                if (stressYVals != null && stressYVals.size() > 0 && stressNoData1.equals("0")) {
                    MyLogUtils.i("stressYVals 不为空 ：" + stressYVals.size());
                    tv_month_stress_no_data.setVisibility(View.INVISIBLE);
                    stressBarchart.setVisibility(View.VISIBLE);

                } else {
                    tv_month_stress_no_data.setVisibility(View.VISIBLE);
                    stressBarchart.setVisibility(View.INVISIBLE);

                }
                //9 疲劳指数列表信息    fatigueIndexBarchart
                List<?> fatigueList = (List<?>) bodyAndStressList.get(9);
                // Slot 9, fatigue index, same layout and same show rule as the slots above.
                ArrayList<BarEntry> fatigueYVals = (ArrayList<BarEntry>) fatigueList.get(0);
                ArrayList<String> fatigueXVals = (ArrayList<String>) fatigueList.get(1);
                ArrayList<String> fatigueNoData = (ArrayList<String>) fatigueList.get(2);
                String fatigueNoData1 = fatigueNoData.get(0);
                showFatigueIndexBarchart(fatigueYVals, fatigueXVals);
                if (fatigueYVals != null && fatigueYVals.size() > 0 && fatigueNoData1.equals("0")) {
                    tv_month_body_battery_fatigue_no_data.setVisibility(View.INVISIBLE);
                    fatigueIndexBarchart.setVisibility(View.VISIBLE);
                } else {
                    tv_month_body_battery_fatigue_no_data.setVisibility(View.VISIBLE);
                    fatigueIndexBarchart.setVisibility(View.INVISIBLE);
                }
                //10 恢复指数列表信息recoverIndexBarchart
                List<?> recoveryList = (List<?>) bodyAndStressList.get(10);
                // Slot 10, recovery index, same layout and same show rule; it is the last slot
                // read from the list.
                ArrayList<BarEntry> recoveryYVals = (ArrayList<BarEntry>) recoveryList.get(0);
                ArrayList<String> recoveryXVals = (ArrayList<String>) recoveryList.get(1);
                ArrayList<String> recoveryNoData = (ArrayList<String>) recoveryList.get(2);
                String recoveryNoData1 = recoveryNoData.get(0);

                showRecoverIndexBarchart(recoveryYVals, recoveryXVals);
                if (recoveryYVals != null && recoveryYVals.size() > 0 && recoveryNoData1.equals("0")) {
                    tv_month_body_battery_recovery_no_data.setVisibility(View.INVISIBLE);
                    recoverIndexBarchart.setVisibility(View.VISIBLE);
                } else {
                    tv_month_body_battery_recovery_no_data.setVisibility(View.VISIBLE);
                    recoverIndexBarchart.setVisibility(View.INVISIBLE);
                }

                break;

            // The message must be a MonthDataNew, since it is cast without a check; it fills the
            // rings, averages, ranges and per-level counts.
            case 10007:
                //身体电量、压力、疲劳指数和恢复指数的平均值，以及各等级数据分布
                MonthDataNew monthDataNewBean = (MonthDataNew) event.getMessage();
                int bodyBatteryAvg = monthDataNewBean.getAvgBodyBattery();//平均身体电量数值
                int stressAvg = monthDataNewBean.getAvgStress();//平均压力数值
                int bodyBatteryFatigueAvg = monthDataNewBean.getAvgFatigueIndex();
                int bodyBatteryRecoveryAvg = monthDataNewBean.getAvgRecoveryIndex();
                // The ring colors in setProgress assume these averages fall between 0 and 100.
                setProgress(bodyBatteryAvg, stressAvg);
                body_battery_avg_num.setText(bodyBatteryAvg + "");//平均身体电量数值
                // The high and low views for body battery and stress are cleared here rather than
                // filled, so only averages, ranges and level counts show values after this event.
                body_battery_high_num.setText("");//最高身体电量数值
                body_battery_low_num.setText("");//最低身体电量数值

                stress_avg_num.setText(stressAvg + "");//平均压力数值
                stress_high_num.setText("");//最高压力数值
                stress_low_num.setText("");//最低压力数值

                body_battery_fatigue_total.setText(bodyBatteryFatigueAvg + "");
                body_battery_recovery_total.setText(bodyBatteryRecoveryAvg + "");

                //本月不同等级的四个数据
                //非常低 低 中 高：身体电量与压力
                int veryLowBody = monthDataNewBean.getVeryLowBody();
                // Each count goes to the matching body text view in order: very low, low, medium,
                // high.
                int lowBody = monthDataNewBean.getLowBody();
                int mediumBody = monthDataNewBean.getMediumBody();
                int highBody = monthDataNewBean.getHighBody();
                // The lowest stress level is read from getRestStress and shown in the first stress
                // slot, tv_rest_data_hour2.
                int veryLowStress = monthDataNewBean.getRestStress();
                int lowStress = monthDataNewBean.getLowStress();
                int mediumStress = monthDataNewBean.getMediumStress();
                int highStress = monthDataNewBean.getHighStress();

                // Adding "" turns each int into its decimal text, for example 12 becomes "12" and
                // -1 becomes "-1".
                tv_rest_data_hour.setText(veryLowBody + "");
                tv_low_data_hour.setText(lowBody + "");
                tv_medium_data_hour.setText(mediumBody + "");
                tv_high_data_hour.setText(highBody + "");

                tv_rest_data_hour2.setText(veryLowStress + "");
                tv_low_data_hour2.setText(lowStress + "");
                tv_medium_data_hour2.setText(mediumStress + "");
                tv_high_data_hour2.setText(highStress + "");


                // The min and max fatigue and recovery values are shown as they come, without any
                // range check.
                int minBodyFatigueIndex = monthDataNewBean.getMinFatigueIndex();
                int maxBodyFatigueIndex = monthDataNewBean.getMaxFatigueIndex();
                int minBodyRecoveryIndex = monthDataNewBean.getMinRecoveryIndex();
                int maxBodyRecoveryIndex = monthDataNewBean.getMaxRecoveryIndex();

                tv_fatigue_min.setText(minBodyFatigueIndex + "");
                tv_fatigue_max.setText(maxBodyFatigueIndex + "");

                tv_recovery_min.setText(minBodyRecoveryIndex + "");
                tv_recovery_max.setText(maxBodyRecoveryIndex + "");


                break;

        }

    }

    //初始化bodyBatteryBarchart
    public void initBodyBatteryBarchart() {
        // Gives the chart a fixed, non-zoomable layout: empty description, no legend, no labels or
        // lines on the right axis, a left axis from 0 with grid lines, and x labels at the bottom
        // without grid lines. Axis text is light gray in dark mode and mid gray otherwise.
        bodyBatteryBarchart.setScaleEnabled(false);//设置是否可以缩放
        Description description = new Description();
        // An empty text hides the chart's own description label.
        description.setText("");
        // The chart draws this text only while it has no data object; the separate placeholder
        // view handles the flagged no-data case.
        bodyBatteryBarchart.setNoDataText(getString(R.string.NoSleepData));
        bodyBatteryBarchart.setDescription(description);
        // Value labels on the bars are drawn only while the number of visible entries stays under
        // this limit, so a month of daily bars shows none.
        bodyBatteryBarchart.setMaxVisibleValueCount(4);
        bodyBatteryBarchart.setPinchZoom(false);
        bodyBatteryBarchart.setDrawBarShadow(false);
        bodyBatteryBarchart.setDrawGridBackground(false);
        // Starts a 3000 ms animation along the x direction when the chart is set up.
        bodyBatteryBarchart.animateX(3000);
        YAxis leftAxis = bodyBatteryBarchart.getAxisLeft();
        YAxis rightAxis = bodyBatteryBarchart.getAxisRight();
        leftAxis.setDrawLabels(true);
        leftAxis.setDrawAxisLine(true);
        leftAxis.setDrawGridLines(true);
        // Pinning the axis minimum at 0 makes the bars rise from a zero baseline instead of from
        // the lowest value.
        leftAxis.setAxisMinValue(0f);
        if (mode.equals("dark")) {
            leftAxis.setTextColor(Color.parseColor("#D8D8DB"));
        } else {
            leftAxis.setTextColor(Color.parseColor("#999999"));
        }
        rightAxis.setDrawLabels(false);
        rightAxis.setDrawAxisLine(false);
        rightAxis.setDrawGridLines(false);
        Legend mLegend = bodyBatteryBarchart.getLegend();
        mLegend.setEnabled(false);
        XAxis xAxis = bodyBatteryBarchart.getXAxis();
        xAxis.setDrawLabels(true);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        if (mode.equals("dark")) {
            xAxis.setTextColor(Color.parseColor("#D8D8DB"));
        } else {
            xAxis.setTextColor(Color.parseColor("#999999"));
        }
        // Each chart gets its own marker instance, bound to it through setChartView, that appears
        // when a bar is tapped.
        MyMarkerView mv = new MyMarkerView(getActivity(), R.layout.custom_marker_view);
        mv.setChartView(bodyBatteryBarchart);
        bodyBatteryBarchart.setMarker(mv);//设置点击的自定义layout


    }

    /**
     * Reuses the first data set when one exists, replacing its entries and then notifying the data
     * and the chart so ranges are recalculated before the redraw. Otherwise it builds a new set
     * with a bar width of 0.3. Colors are set only when the set is created, so later updates keep
     * that first styling.
     */
    public void showBodyBatteryBarchart(List<BarEntry> yVals, final List<String> xVals) {
        //身体电量柱状图
        if (bodyBatteryBarchart.getData() != null && bodyBatteryBarchart.getData().getDataSetCount() > 0) {
            BarDataSet set1 = (BarDataSet) bodyBatteryBarchart.getData().getDataSetByIndex(0);
            set1.setValues(yVals);
            bodyBatteryBarchart.getData().notifyDataChanged();
            bodyBatteryBarchart.notifyDataSetChanged();
            bodyBatteryBarchart.invalidate();
        } else {
            BarDataSet barDataSet;
            // create a dataset and give it a type
            barDataSet = new BarDataSet(yVals, "");
            barDataSet.setColor(Color.parseColor("#BB3CC09B"));
            // Bars fade from a mostly transparent tint to the solid shade of the same color, and a
            // highlighted bar uses the solid shade.
            barDataSet.setGradientColor(Color.parseColor("#303CC09B"), Color.parseColor("#3CC09B"));
            barDataSet.setHighLightColor(Color.parseColor("#3CC09B"));
            ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
            dataSets.add(barDataSet);
            BarData data = new BarData(dataSets);
            data.setHighlightEnabled(true);
            data.setBarWidth(0.3f);
            bodyBatteryBarchart.setData(data);
            bodyBatteryBarchart.invalidate();
        }
        // Replaced on every call so the labels follow the latest xVals. The axis value is cut down
        // to an index: with labels [a, b, c], a value of 1.0 gives "b" and 3.0 gives an empty
        // string.
        bodyBatteryBarchart.getXAxis().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // "value" represents the position of the label on the axis (x or y)
                int position = (int) value;
                if (xVals.size() > position) {
                    return xVals.get(position);
                }
                return "";
            }
        });
    }

    //初始化stressBarchart
    public void initStressBarchart() {
        // Same fixed setup as the body chart, with the default renderer and the same theme-based
        // text colors.
        stressBarchart.setScaleEnabled(false);//设置是否可以缩放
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
        YAxis leftAxis = stressBarchart.getAxisLeft();
        YAxis rightAxis = stressBarchart.getAxisRight();
        leftAxis.setDrawLabels(true);
        leftAxis.setDrawAxisLine(true);
        leftAxis.setDrawGridLines(true);
        leftAxis.setAxisMinValue(0f);
        if (mode.equals("dark")) {
            leftAxis.setTextColor(Color.parseColor("#D8D8DB"));
        } else {
            leftAxis.setTextColor(Color.parseColor("#999999"));
        }
        rightAxis.setDrawLabels(false);
        rightAxis.setDrawAxisLine(false);
        rightAxis.setDrawGridLines(false);
        Legend mLegend = stressBarchart.getLegend();
        mLegend.setEnabled(false);
        XAxis xAxis = stressBarchart.getXAxis();
        xAxis.setDrawLabels(true);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        if (mode.equals("dark")) {
            xAxis.setTextColor(Color.parseColor("#D8D8DB"));
        } else {
            xAxis.setTextColor(Color.parseColor("#999999"));
        }
        MyMarkerView mv = new MyMarkerView(getActivity(), R.layout.custom_marker_view);
        mv.setChartView(stressBarchart);
        stressBarchart.setMarker(mv);//设置点击的自定义layout
    }


    /**
     * Same reuse-or-create flow as showBodyBatteryBarchart, but a new set gets one flat color with
     * no gradient and no separate highlight color.
     */
    public void showStressBarchart(List<BarEntry> yVals, final List<String> xVals) {
        //压力柱状图
        if (stressBarchart.getData() != null && stressBarchart.getData().getDataSetCount() > 0) {
            BarDataSet set1 = (BarDataSet) stressBarchart.getData().getDataSetByIndex(0);
            set1.setValues(yVals);
            stressBarchart.getData().notifyDataChanged();
            stressBarchart.notifyDataSetChanged();
            stressBarchart.invalidate();
        } else {
            BarDataSet barDataSet;
            // create a dataset and give it a type
            barDataSet = new BarDataSet(yVals, "");
            barDataSet.setColor(Color.parseColor("#4197B5"));
            ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
            dataSets.add(barDataSet);
            BarData data = new BarData(dataSets);
            data.setHighlightEnabled(true);
            data.setBarWidth(0.3f);
            stressBarchart.setData(data);
            stressBarchart.invalidate();
        }
        // Same index lookup as the other charts, reading the xVals passed to this call.
        stressBarchart.getXAxis().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // "value" represents the position of the label on the axis (x or y)
                int position = (int) value;
                if (xVals.size() > position) {
                    return xVals.get(position);
                }
                return "";
            }
        });

    }

    //初始化 疲劳指数fatigueIndexBarchart
    public void initFatigueIndexBarchart() {
        // Same setup as the body chart, except that it also installs a RoundBarChartRenderer in
        // place of the default one, built from this chart's own animator and viewport handler.
        fatigueIndexBarchart.setScaleEnabled(false);//设置是否可以缩放
        Description description = new Description();
        description.setText("");
        fatigueIndexBarchart.setNoDataText(getString(R.string.NoSleepData));
        fatigueIndexBarchart.setDescription(description);
        RoundBarChartRenderer mRoundBarChartRenderer = new RoundBarChartRenderer(fatigueIndexBarchart, fatigueIndexBarchart.getAnimator(), fatigueIndexBarchart.getViewPortHandler());
        fatigueIndexBarchart.setRenderer(mRoundBarChartRenderer);
        fatigueIndexBarchart.setDescription(description);
        fatigueIndexBarchart.setMaxVisibleValueCount(4);
        fatigueIndexBarchart.setPinchZoom(false);
        fatigueIndexBarchart.setDrawBarShadow(false);
        fatigueIndexBarchart.setDrawGridBackground(false);
        fatigueIndexBarchart.animateX(3000);
        YAxis leftAxis = fatigueIndexBarchart.getAxisLeft();
        YAxis rightAxis = fatigueIndexBarchart.getAxisRight();
        leftAxis.setDrawLabels(true);
        leftAxis.setDrawAxisLine(true);
        leftAxis.setDrawGridLines(true);
        leftAxis.setAxisMinValue(0f);
        if (mode.equals("dark")) {
            leftAxis.setTextColor(Color.parseColor("#D8D8DB"));
        } else {
            leftAxis.setTextColor(Color.parseColor("#999999"));
        }
        rightAxis.setDrawLabels(false);
        rightAxis.setDrawAxisLine(false);
        rightAxis.setDrawGridLines(false);
        Legend mLegend = fatigueIndexBarchart.getLegend();
        mLegend.setEnabled(false);
        XAxis xAxis = fatigueIndexBarchart.getXAxis();
        xAxis.setDrawLabels(true);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        if (mode.equals("dark")) {
            xAxis.setTextColor(Color.parseColor("#D8D8DB"));
        } else {
            xAxis.setTextColor(Color.parseColor("#999999"));
        }
        MyMarkerView mv = new MyMarkerView(getActivity(), R.layout.custom_marker_view);
        mv.setChartView(fatigueIndexBarchart);
        fatigueIndexBarchart.setMarker(mv);//设置点击的自定义layout
    }

    /**
     * Same reuse-or-create flow as the other show methods; a new fatigue set gets the same flat
     * color as the stress chart.
     */
    public void showFatigueIndexBarchart(List<BarEntry> yVals, final List<String> xVals) {
        //疲劳指数柱状图
        if (fatigueIndexBarchart.getData() != null && fatigueIndexBarchart.getData().getDataSetCount() > 0) {
            BarDataSet set1 = (BarDataSet) fatigueIndexBarchart.getData().getDataSetByIndex(0);
            set1.setValues(yVals);
            fatigueIndexBarchart.getData().notifyDataChanged();
            fatigueIndexBarchart.notifyDataSetChanged();
            fatigueIndexBarchart.invalidate();
        } else {
            BarDataSet barDataSet;
            // create a dataset and give it a type
            barDataSet = new BarDataSet(yVals, "");
            barDataSet.setColor(Color.parseColor("#4197B5"));
            ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
            dataSets.add(barDataSet);
            BarData data = new BarData(dataSets);
            data.setHighlightEnabled(true);
            data.setBarWidth(0.3f);
            fatigueIndexBarchart.setData(data);
            fatigueIndexBarchart.invalidate();
        }
        // Index lookup for fatigue labels; labels come from the xVals list of slot 9 in the code
        // 25 event.
        fatigueIndexBarchart.getXAxis().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // "value" represents the position of the label on the axis (x or y)
                int position = (int) value;
                if (xVals.size() > position) {
                    return xVals.get(position);
                }
                return "";
            }
        });
    }

    //初始化 恢复指数recoverIndexBarchart
    public void initRecoverIndexBarchart() {
        // Recovery chart setup, with the same RoundBarChartRenderer and the same axis, legend and
        // marker settings as the fatigue chart.
        recoverIndexBarchart.setScaleEnabled(false);//设置是否可以缩放
        Description description = new Description();
        description.setText("");
        recoverIndexBarchart.setDescription(description);
        RoundBarChartRenderer mRoundBarChartRenderer = new RoundBarChartRenderer(recoverIndexBarchart, recoverIndexBarchart.getAnimator(), recoverIndexBarchart.getViewPortHandler());
        recoverIndexBarchart.setRenderer(mRoundBarChartRenderer);
        recoverIndexBarchart.setDescription(description);
        recoverIndexBarchart.setNoDataText(getString(R.string.NoSleepData));
        recoverIndexBarchart.setMaxVisibleValueCount(4);
        recoverIndexBarchart.setPinchZoom(false);
        recoverIndexBarchart.setDrawBarShadow(false);
        recoverIndexBarchart.setDrawGridBackground(false);
        recoverIndexBarchart.animateX(3000);
        YAxis leftAxis = recoverIndexBarchart.getAxisLeft();
        YAxis rightAxis = recoverIndexBarchart.getAxisRight();
        leftAxis.setDrawLabels(true);
        leftAxis.setDrawAxisLine(true);
        leftAxis.setDrawGridLines(true);
        leftAxis.setAxisMinValue(0f);
        if (mode.equals("dark")) {
            leftAxis.setTextColor(Color.parseColor("#D8D8DB"));
        } else {
            leftAxis.setTextColor(Color.parseColor("#999999"));
        }
        rightAxis.setDrawLabels(false);
        rightAxis.setDrawAxisLine(false);
        rightAxis.setDrawGridLines(false);
        Legend mLegend = recoverIndexBarchart.getLegend();
        mLegend.setEnabled(false);
        XAxis xAxis = recoverIndexBarchart.getXAxis();
        xAxis.setDrawLabels(true);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        if (mode.equals("dark")) {
            xAxis.setTextColor(Color.parseColor("#D8D8DB"));
        } else {
            xAxis.setTextColor(Color.parseColor("#999999"));
        }
        MyMarkerView mv = new MyMarkerView(getActivity(), R.layout.custom_marker_view);
        mv.setChartView(recoverIndexBarchart);
        recoverIndexBarchart.setMarker(mv);//设置点击的自定义layout
    }

    /**
     * Same reuse-or-create flow; a new set gets a gradient from a mostly transparent tint to a
     * solid shade of one color, and highlighted bars use the solid shade.
     */
    public void showRecoverIndexBarchart(List<BarEntry> yVals, final List<String> xVals) {
        //恢复指数柱状图
        if (recoverIndexBarchart.getData() != null && recoverIndexBarchart.getData().getDataSetCount() > 0) {
            BarDataSet set1 = (BarDataSet) recoverIndexBarchart.getData().getDataSetByIndex(0);
            set1.setValues(yVals);
            recoverIndexBarchart.getData().notifyDataChanged();
            recoverIndexBarchart.notifyDataSetChanged();
            recoverIndexBarchart.invalidate();
        } else {
            BarDataSet barDataSet;
            // create a dataset and give it a type
            barDataSet = new BarDataSet(yVals, "");
            barDataSet.setColor(Color.parseColor("#BBF5AF00"));
            barDataSet.setGradientColor(Color.parseColor("#30F5AF00"), Color.parseColor("#F5AF00"));
            barDataSet.setHighLightColor(Color.parseColor("#F5AF00"));
            ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
            dataSets.add(barDataSet);
            BarData data = new BarData(dataSets);
            data.setHighlightEnabled(true);
            data.setBarWidth(0.3f);
            recoverIndexBarchart.setData(data);
            recoverIndexBarchart.invalidate();
        }
        // Index lookup for recovery labels, for example value 0.0 returns the first label and any
        // index past the end returns an empty string.
        recoverIndexBarchart.getXAxis().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // "value" represents the position of the label on the axis (x or y)
                int position = (int) value;
                if (xVals.size() > position) {
                    return xVals.get(position);
                }
                return "";
            }
        });
    }

}
