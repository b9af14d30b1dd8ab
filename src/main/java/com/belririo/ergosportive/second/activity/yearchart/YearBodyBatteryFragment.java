/*
 * Shows a yearly report page with four bar charts and two circular gauges for body battery,
 * stress, fatigue index and recovery index, all filled from EventBus messages. onCreateView reads
 * the theme, then initView binds the views and styles the gauges and charts once. disposeEvent
 * then fills the charts from a code-251 list and fills the gauges and counters from a code-30007
 * MonthDataNew. The fragment is subscribed only between onResume and onPause, so anything posted
 * while it is paused never reaches it. Visibility changes and onPause post one page-view
 * TrackingData per visit, using the start time kept in fields.
 */
package com.belririo.ergosportive.second.activity.yearchart;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

/**
 * Holds no report data of its own: every number on screen comes from the last event handled, and
 * the chart objects keep their data sets between events so later events only swap entries.
 */
public class YearBodyBatteryFragment extends Fragment implements View.OnClickListener {

    private ImageView ivPre;
    private ImageView next;
    private ConstraintLayout clMain;
    private RelativeLayout rl1;
    private ImageView iv1;
    /**
     * Theme name read from preferences, defaulting to "dark"; every axis color and the popup
     * restore branch compare it with "dark", so any other stored value gets the light styling.
     */
    private String mode;
    /**
     * Used only by popWindowDismiss, which dismisses it without a null check, so it must be set
     * before that method runs.
     */
    private PopupWindow popupWindow;
    CircleProgressBar bodyBatteryProgress;
    CircleProgressBar stressScoreProgress;
    /**
     * True from the moment the page becomes visible on tab 3, chart 7 until one page-view record
     * is posted; both exit paths clear it first, so a hide followed by onPause posts only once.
     */
    private boolean isOpenTracking = false;
    /**
     * Read only while isOpenTracking is true, and that flag is set in the same step that stamps
     * this value, so an exit record always carries a real start time.
     */
    private String startTime = "";
    private TextView body_battery_avg_num;
    private TextView body_battery_high_num;
    private TextView body_battery_low_num;
    private TextView body_battery_fatigue_total;
    private TextView tv_fatigue_min;
    private TextView tv_fatigue_max;
    private TextView body_battery_recovery_total;
    private TextView tv_recovery_min;
    private TextView tv_recovery_max;
    private TextView stress_avg_num;
    private TextView stress_high_num;
    private TextView stress_low_num;
    private TextView tv_rest_data_hour;
    private TextView tv_low_data_hour;
    private TextView tv_medium_data_hour;
    private TextView tv_high_data_hour;
    private TextView tv_rest_data_hour2;
    private TextView tv_low_data_hour2;
    private TextView tv_medium_data_hour2;
    private TextView tv_high_data_hour2;
    /**
     * Each no-data text is paired with one chart; disposeEvent sets one of the pair VISIBLE and
     * the other INVISIBLE, so the two never show together.
     */
    private TextView tv_month_body_battery_no_data;
    private TextView tv_month_body_battery_fatigue_no_data;
    private TextView tv_month_body_battery_recovery_no_data;
    private TextView tv_month_stress_no_data;
    /**
     * Root whose layout direction is switched between right-to-left and left-to-right in initView.
     */
    private ConstraintLayout clBackground;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Read before inflating because the chart setup inside initView picks axis text colors
        // from mode; if it were read later those comparisons would hit a null.
        mode = SpUtil.getInstance().getString("sp_theme", "dark");
        View view = inflater.inflate(R.layout.fragment_year_body_battery_new, container, false);
        // Every view field is assigned inside initView, so it must finish before any event or
        // click can reach the handlers that use them.
        initView(view);
        return view;
    }

    /**
     * 显示界面了
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Called by the pager when this page is shown or hidden. It opens a page-view visit on
        // show and closes it with a posted record on hide.
        super.setUserVisibleHint(isVisibleToUser);
        // A show counts only when the global tab index is 3 and the chart index is 7; a hide, or a
        // show on any other combination, falls through to the exit branch.
        if (isVisibleToUser && Constants.dataActivityTabIndex == 3 && Constants.AllChartIndex == 7) {
            //埋点
            MyLogUtils.i("可见了");
            isOpenTracking = true;
            // Time is formatted as yyyy-MM-dd HH:mm:ss, the same pattern used for the end time, so
            // both ends of a visit compare directly.
            startTime = DateTime.now().toString("yyyy-MM-dd HH:mm:ss");

        } else {
            // Posts only if a visit is open and tab 3 is still current. A hide that arrives while
            // another tab index is set leaves isOpenTracking true, so a later onPause or hide on
            // tab 3 closes that visit instead.
            if (isOpenTracking && Constants.dataActivityTabIndex == 3) {
                isOpenTracking = false;
                MyLogUtils.i("不可见了");
                String endTime = DateTime.now().toString("yyyy-MM-dd HH:mm:ss");
                // The empty first argument, the event name and type 3 are passed as they stand.
                // setForwordPage(false) separates this visibility exit from the onPause exit,
                // which passes true.
                TrackingData data = new TrackingData("", "Performance_and_recovery_Report_Pageview", startTime, 3);
                data.setEndTime(endTime);
                data.setForwordPage(false);
                // Code 1234 with SUCCESS carries the record to whichever subscriber handles that
                // code; disposeEvent here ignores it.
                EventBus.getDefault().post(new HttpEventMessageSec(1234, HttpResultSec.SUCCESS, data));
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Paired with register in onResume. EventBus throws if the same subscriber is registered
        // twice, so without this unregister the next onResume would fail.
        EventBus.getDefault().unregister(this);
        //页面不可见
        if (isOpenTracking && Constants.dataActivityTabIndex == 3) {
            isOpenTracking = false;
            MyLogUtils.i("不可见了");
            String endTime = DateTime.now().toString("yyyy-MM-dd HH:mm:ss");
            TrackingData data = new TrackingData("", "Performance_and_recovery_Report_Pageview", startTime, 3);
            data.setEndTime(endTime);
            data.setForwordPage(true);
            EventBus.getDefault().post(new HttpEventMessageSec(1234, HttpResultSec.SUCCESS, data));
        }
    }

    /**
     * Both gauges use a 0 to 100 scale and stay empty until a code-30007 event arrives.
     */
    private void initProgress(View view) {
        bodyBatteryProgress = view.findViewById(R.id.body_battery_progress);
        stressScoreProgress = view.findViewById(R.id.body_battery_progress2);
        bodyBatteryProgress.setMax(100);
        bodyBatteryProgress.setProgress(0);
        stressScoreProgress.setMax(100);
        stressScoreProgress.setProgress(0);
    }

    /**
     * Sets each gauge value and picks one flat color from four bands of width 25: 0 to 25, 26 to
     * 50, 51 to 75 and 76 to 100. Example: a body battery of 60 falls in 51 to 75, so level_3 is
     * used for both start and end and no gradient shows. A value below 0 or above 100 matches no
     * band and keeps the gauge's previous colors.
     */
    private void setProgress(int value1, int value2) {
        MyLogUtils.i("setProgress ：" + value1 + "," + value2);
        bodyBatteryProgress.setProgress(value1);
        if (value1 >= 0 && value1 <= 25) {
            bodyBatteryProgress.setProgressStartColor(getResources().getColor(R.color.body_battery_level_1));
            bodyBatteryProgress.setProgressEndColor(getResources().getColor(R.color.body_battery_level_1));
        } else if (value1 >= 26 && value1 <= 50) {
            bodyBatteryProgress.setProgressStartColor(getResources().getColor(R.color.body_battery_level_2));
            bodyBatteryProgress.setProgressEndColor(getResources().getColor(R.color.body_battery_level_2));
        } else if (value1 >= 51 && value1 <= 75) {
            bodyBatteryProgress.setProgressStartColor(getResources().getColor(R.color.body_battery_level_3));
            bodyBatteryProgress.setProgressEndColor(getResources().getColor(R.color.body_battery_level_3));
        } else if (value1 >= 76 && value1 <= 100) {
            bodyBatteryProgress.setProgressStartColor(getResources().getColor(R.color.body_battery_level_4));
            bodyBatteryProgress.setProgressEndColor(getResources().getColor(R.color.body_battery_level_4));
        }


        // The stress gauge uses the same four bands with its own stress_score color set.
        stressScoreProgress.setProgress(value2);
        if (value2 >= 0 && value2 <= 25) {
            stressScoreProgress.setProgressStartColor(getResources().getColor(R.color.stress_score_level_1));
            stressScoreProgress.setProgressEndColor(getResources().getColor(R.color.stress_score_level_1));
        } else if (value2 >= 26 && value2 <= 50) {
            stressScoreProgress.setProgressStartColor(getResources().getColor(R.color.stress_score_level_2));
            stressScoreProgress.setProgressEndColor(getResources().getColor(R.color.stress_score_level_2));
        } else if (value2 >= 51 && value2 <= 75) {
            stressScoreProgress.setProgressStartColor(getResources().getColor(R.color.stress_score_level_3));
            stressScoreProgress.setProgressEndColor(getResources().getColor(R.color.stress_score_level_3));
        } else if (value2 >= 76 && value2 <= 100) {
            stressScoreProgress.setProgressStartColor(getResources().getColor(R.color.stress_score_level_4));
            stressScoreProgress.setProgressEndColor(getResources().getColor(R.color.stress_score_level_4));
        }
    }


    private void initView(View view) {
        // The inset listener is installed only on API 35 and above. It pads sl_main by the
        // navigation-bar insets on all four sides and returns the insets unconsumed, so child
        // views still receive them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            ViewCompat.setOnApplyWindowInsetsListener( view.findViewById(R.id.sl_main), (v1, insets) -> {
                Insets statusBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
                v1.setPadding(
                        statusBars.left,
                        statusBars.top,
                        statusBars.right,
                        statusBars.bottom
                );
                return insets;
            });
        }
        // Gauges are bound and reset first so that setProgress never meets null progress bars.
        initProgress(view);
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
        // Chart fields are assigned here because the init calls just below dereference them
        // directly.
        bodyBatteryBarchart = view.findViewById(R.id.body_battery_data_chart);
        stressBarchart = view.findViewById(R.id.stress_data_chart);
        fatigueIndexBarchart = view.findViewById(R.id.body_battery_fatigue_data_chart);
        recoverIndexBarchart = view.findViewById(R.id.body_battery_recovery_data_chart);
        tv_month_body_battery_no_data = view.findViewById(R.id.month_body_battery_no_data);
        tv_month_body_battery_fatigue_no_data = view.findViewById(R.id.month_body_battery_fatigue_no_data);
        tv_month_body_battery_recovery_no_data = view.findViewById(R.id.month_body_battery_recovery_no_data);
        tv_month_stress_no_data = view.findViewById(R.id.month_stress_no_data);
        // Each init runs once per view creation; the show methods rely on that styling already
        // being in place.
        initBodyBatteryBarchart();
        initStressBarchart();
        initFatigueIndexBarchart();
        initRecoverIndexBarchart();
        rl1 = view.findViewById(R.id.rl_1);
        iv1 = view.findViewById(R.id.iv_1);
        clMain = view.findViewById(R.id.cl_main);
        clBackground = view.findViewById(R.id.cl_background);
        if (Constants.DEFAULT_LANGUAGE.equals("de")) {

        }
        // "iw" is Java's legacy code for Hebrew. The two arrows are rotated 180 degrees to mirror
        // them, and direction 1 is View.LAYOUT_DIRECTION_RTL; every other language gets 0,
        // LAYOUT_DIRECTION_LTR.
        if (Constants.DEFAULT_LANGUAGE.equals("iw")) {
            next.setRotation(180);
            ivPre.setRotation(180);
            clBackground.setLayoutDirection(1);
        } else {
            clBackground.setLayoutDirection(0);
        }
        // Both arrows share this fragment as their listener, and onClick tells them apart by view
        // id.
        next.setOnClickListener(this);
        ivPre.setOnClickListener(this);
    }

    /**
     * Closes the popup and undoes its dimming: the window alpha returns to 1, FLAG_DIM_BEHIND is
     * cleared, and the attributes are written back with setAttributes, because editing the
     * LayoutParams object alone does not apply it. The drop-down icon and main background are then
     * restored for the current theme. Needs an attached activity and a non-null popupWindow.
     */
    private void popWindowDismiss() {
        popupWindow.dismiss();
        WindowManager.LayoutParams attributes = getActivity().getWindow().getAttributes();

        attributes.alpha = 1f;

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

    @Override
    public void onResume() {
        super.onResume();
        // Registration happens on every resume and ends on every pause, so events are handled only
        // while the fragment is in the foreground.
        EventBus.getDefault().register(this);
    }

    /**
     * 上一页/下一页按钮点击
     */
    @Override
    public void onClick(View v) {
        // Previous posts 100061 and next posts 100051, both with a null payload. disposeEvent
        // handles neither code, so the charts here change only when new 251 or 30007 events
        // arrive.
        switch (v.getId()) {
            case R.id.iv_pre:
                EventBus.getDefault().post(new HttpEventMessageSec(100061, HttpResultSec.SUCCESS, null));
                break;
            case R.id.iv_next:
                EventBus.getDefault().post(new HttpEventMessageSec(100051, HttpResultSec.SUCCESS, null));
                break;
        }
    }

    /**
     * Runs on the main thread so it can touch views directly. Code 251 expects a list with at
     * least 11 items, where items 7 to 10 hold body battery, stress, fatigue index and recovery
     * index. Each of those is a three-part list: BarEntry values, x labels, and a string list
     * whose first item is a flag. Code 30007 expects a MonthDataNew. Any other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disposeEvent(HttpEventMessageSec event) {
        if (event.getCode() == 251) {
            // The payload shape is not checked. Any other structure fails at these casts or index
            // reads with ClassCastException or IndexOutOfBoundsException.
            ArrayList<List<Object>> descriptionValues = ( ArrayList<List<Object>> ) event.getMessage();
            //body battery
            List<Object> bodyBatteryData = descriptionValues.get(7);
            ArrayList<BarEntry> yBatteryBaryEntry = ( ArrayList<BarEntry> ) bodyBatteryData.get(0);
            ArrayList<String> yBatteryXVal = ( ArrayList<String> ) bodyBatteryData.get(1);
            ArrayList<String> yBatteryData = ( ArrayList<String> ) bodyBatteryData.get(2);
            // The flag list must hold at least one item, or this read throws before the chart is
            // touched.
            String flag = yBatteryData.get(0);
            // The chart is fed before the visibility check, so a hidden chart still holds the
            // latest values for when data later shows.
            showBodyBatteryBarchart(yBatteryBaryEntry, yBatteryXVal);
            // The chart shows only when the series has entries and the flag is "0". A null or
            // empty series, or any other flag, shows the placeholder instead. Example: 12 entries
            // with flag "1" still show the no-data text.
            if (null != yBatteryBaryEntry && yBatteryBaryEntry.size() > 0 && flag.equals("0")) {
                tv_month_body_battery_no_data.setVisibility(View.INVISIBLE);
                bodyBatteryBarchart.setVisibility(View.VISIBLE);
            } else {
                tv_month_body_battery_no_data.setVisibility(View.VISIBLE);
                bodyBatteryBarchart.setVisibility(View.INVISIBLE);
            }
            //stress
            List<Object> stressData = descriptionValues.get(8);
            ArrayList<BarEntry> yStressBaryEntry = ( ArrayList<BarEntry> ) stressData.get(0);
            ArrayList<String> yStressXVal = ( ArrayList<String> ) stressData.get(1);
            ArrayList<String> yStressData = ( ArrayList<String> ) stressData.get(2);
            String flag2 = yStressData.get(0);
            showStressBarchart(yStressBaryEntry, yStressXVal);
            if (null != yStressBaryEntry && yStressBaryEntry.size() > 0 && flag2.equals("0")) {
                // The entry count is logged only on the visible path.
                MyLogUtils.i("stressYVals 不为空 ：" + yStressBaryEntry.size());
                tv_month_stress_no_data.setVisibility(View.INVISIBLE);
                stressBarchart.setVisibility(View.VISIBLE);
            } else {
                tv_month_stress_no_data.setVisibility(View.VISIBLE);
                stressBarchart.setVisibility(View.INVISIBLE);
            }
            //fatigueIndex
            List<Object> fatigueIndexData = descriptionValues.get(9);
            ArrayList<BarEntry> yFatigueIndexEntry = ( ArrayList<BarEntry> ) fatigueIndexData.get(0);
            ArrayList<String> yFatigueIndexXVal = ( ArrayList<String> ) fatigueIndexData.get(1);
            ArrayList<String> yFatigueIndexData = ( ArrayList<String> ) fatigueIndexData.get(2);
            String flag3 = yFatigueIndexData.get(0);
            showFatigueIndexBarchart(yFatigueIndexEntry, yFatigueIndexXVal);
            if (null != yFatigueIndexEntry && yFatigueIndexEntry.size() > 0 && flag3.equals("0")) {
                tv_month_body_battery_fatigue_no_data.setVisibility(View.INVISIBLE);
                fatigueIndexBarchart.setVisibility(View.VISIBLE);
            } else {
                tv_month_body_battery_fatigue_no_data.setVisibility(View.VISIBLE);
                fatigueIndexBarchart.setVisibility(View.INVISIBLE);
            }
            //recoverIndex
            List<Object> recoverIndexData = descriptionValues.get(10);
            ArrayList<BarEntry> yRecoverIndexEntry = ( ArrayList<BarEntry> ) recoverIndexData.get(0);
            ArrayList<String> yRecoverIndexXVal = ( ArrayList<String> ) recoverIndexData.get(1);
            ArrayList<String> yRecoverIndexData = ( ArrayList<String> ) recoverIndexData.get(2);
            String flag4 = yRecoverIndexData.get(0);
            showRecoverIndexBarchart(yRecoverIndexEntry, yRecoverIndexXVal);
            if (null != yRecoverIndexEntry && yRecoverIndexEntry.size() > 0 && flag4.equals("0")) {
                tv_month_body_battery_recovery_no_data.setVisibility(View.INVISIBLE);
                recoverIndexBarchart.setVisibility(View.VISIBLE);
            } else {
                tv_month_body_battery_recovery_no_data.setVisibility(View.VISIBLE);
                recoverIndexBarchart.setVisibility(View.INVISIBLE);
            }
        } else if (event.getCode() == 30007) {
            // Fills the gauges and all text counters from one summary object; the charts are left
            // untouched by this code.
            MonthDataNew message = ( MonthDataNew ) event.getMessage();
            int bodyBattery = message.getAvgBodyBattery();
            int stress = message.getAvgStress();
            int bt1 = message.getAvgFatigueIndex();
            int bt2 = message.getAvgRecoveryIndex();
            // The average body battery and stress values drive both the gauge fill and its color
            // band. The high and low texts are cleared rather than filled.
            setProgress(bodyBattery, stress);
            body_battery_avg_num.setText(bodyBattery + "");
            body_battery_high_num.setText("");
            body_battery_low_num.setText("");
            stress_avg_num.setText(stress + "");
            stress_high_num.setText("");
            stress_low_num.setText("");
            body_battery_fatigue_total.setText("" + bt1);
            body_battery_recovery_total.setText("" + bt2);
            // v1 to v4 are the four body-level counts and v5 to v8 the four stress-level counts,
            // written as plain integers into the first and second rows of hour texts in order. For
            // example, getVeryLowBody goes into tv_rest_data_hour.
            int v1 = message.getVeryLowBody();
            int v2 = message.getLowBody();
            int v3 = message.getMediumBody();
            int v4 = message.getHighBody();
            int v5 = message.getRestStress();
            int v6 = message.getLowStress();
            int v7 = message.getMediumStress();
            int v8 = message.getHighStress();
            tv_rest_data_hour.setText(v1 + "");
            tv_low_data_hour.setText(v2 + "");
            tv_medium_data_hour.setText(v3 + "");
            tv_high_data_hour.setText(v4 + "");
            tv_rest_data_hour2.setText(v5 + "");
            tv_low_data_hour2.setText(v6 + "");
            tv_medium_data_hour2.setText(v7 + "");
            tv_high_data_hour2.setText(v8 + "");
            // The fatigue and recovery ranges are printed as raw integers, with no unit or
            // formatting.
            tv_fatigue_min.setText(message.getMinFatigueIndex() + "");
            tv_fatigue_max.setText(message.getMaxFatigueIndex() + "");
            tv_recovery_min.setText(message.getMinRecoveryIndex() + "");
            tv_recovery_max.setText(message.getMaxRecoveryIndex() + "");
        }
    }

    /**
     * Assigned in initView. After the first show call it keeps one data set that later calls
     * refill.
     */
    private BarChart bodyBatteryBarchart;

    /**
     * Styles the body battery chart once: horizontal zoom only, an empty description, the shared
     * no-data string, and a three-second X animation. The left axis is visible, starts at 0 and
     * draws grid lines; the right axis is hidden; there is no legend; X labels sit at the bottom
     * without grid lines. A marker view is attached to the chart. Needs an attached context for
     * getString and getActivity.
     */
    public void initBodyBatteryBarchart() {
        //隐藏右下角的相关描述 Description
        bodyBatteryBarchart.setScaleXEnabled(true);
        bodyBatteryBarchart.setScaleYEnabled(false);
        Description description = new Description();
        description.setText("");
        bodyBatteryBarchart.setNoDataText(getString(R.string.NoSleepData));
        bodyBatteryBarchart.setDescription(description);
        //不能超过几条
        bodyBatteryBarchart.setMaxVisibleValueCount(4);
        //不能像上下左右拖动柱子
        bodyBatteryBarchart.setPinchZoom(false);
        //不需要每个柱子下面的背景色
        bodyBatteryBarchart.setDrawBarShadow(false);
        //不需要背景色
        bodyBatteryBarchart.setDrawGridBackground(false);
        //动画
        bodyBatteryBarchart.animateX(3000);
        YAxis leftAxis = bodyBatteryBarchart.getAxisLeft();
        YAxis RightAxis = bodyBatteryBarchart.getAxisRight();
        //左侧Y轴设置为显示
        leftAxis.setDrawLabels(true);
        leftAxis.setDrawAxisLine(true);
        leftAxis.setDrawGridLines(true);
        // Pins the left axis floor at 0 so bars rise from zero whatever the smallest value is.
        leftAxis.setAxisMinValue(0f);
        if (mode.equals("dark")) {
            leftAxis.setTextColor(Color.parseColor("#D8D8DB"));
        } else {
            leftAxis.setTextColor(Color.parseColor("#999999"));
        }
        RightAxis.setDrawLabels(false);
        RightAxis.setDrawAxisLine(false);
        RightAxis.setDrawGridLines(false);
        //不显示图例
        Legend mLegend = bodyBatteryBarchart.getLegend();
        mLegend.setEnabled(false);
        //显示X轴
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
        // The marker appears when a bar is highlighted. Binding it to the chart lets it stay
        // inside the chart's bounds.
        MyMarkerView mv = new MyMarkerView(getActivity(), R.layout.custom_marker_view);
        mv.setChartView(bodyBatteryBarchart); // For bounds control
        bodyBatteryBarchart.setMarker(mv); // Set the marker to the chart
    }

    /**
     * Fills or refreshes the chart. The first call builds one data set with a gradient, a
     * highlight color and a bar width of 0.3 x units. Later calls only swap the entries of data
     * set 0, so that styling is kept. Either way the X labels are rebuilt from xVals.
     */
    public void showBodyBatteryBarchart(List<BarEntry> beanList, List<String> xVals) {
        if (bodyBatteryBarchart.getData() != null &&
                bodyBatteryBarchart.getData().getDataSetCount() > 0) {
            BarDataSet mSetEntity = ( BarDataSet ) bodyBatteryBarchart.getData().getDataSetByIndex(0);
            mSetEntity.setValues(beanList);
            // The data object recalculates its bounds first, then the chart recalculates its axes
            // from them, and invalidate redraws; skipping either notify leaves stale axis ranges.
            bodyBatteryBarchart.getData().notifyDataChanged();
            bodyBatteryBarchart.notifyDataSetChanged();
            bodyBatteryBarchart.invalidate();
        } else {
            // The label is empty because the legend is disabled in init.
            BarDataSet set1 = new BarDataSet(beanList, "");
            //颜色
            set1.setColor(Color.parseColor("#BB3CC09B"));
            //设置渐变
            int startColor = Color.parseColor("#303CC09B");
            int endColor = Color.parseColor("#3CC09B");
            set1.setGradientColor(startColor, endColor);
            // 设置高亮颜色
            set1.setHighLightColor(Color.parseColor("#3CC09B"));
            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);
            BarData barData = new BarData(dataSets);
            // Highlighting must be on for a tap to select a bar and show the marker.
            barData.setHighlightEnabled(true); // 允许高亮
            // Bar width is a fraction of the one-unit spacing between x positions, leaving gaps
            // between bars.
            barData.setBarWidth(0.3f);
            bodyBatteryBarchart.setData(barData);
            bodyBatteryBarchart.invalidate();
        }
        //X轴上的文本
        XAxis xAxis = bodyBatteryBarchart.getXAxis();
        // 设置X轴标签的数量
        int xSize = 6;
        // Caps the label count at 6. With 12 labels the axis is asked for 6; with 4 labels it is
        // asked for 4. Passing false lets the axis adjust the count instead of forcing exactly
        // that many.
        if (xVals.size() <= xSize) {
            xSize = xVals.size();
        }
        xAxis.setLabelCount(xSize, false);
        // Maps an x position to its label by truncating it to an index, so x 3.0 gives
        // xVals.get(3), and positions at or past the list size give an empty label. The formatter
        // captures this call's xVals, and the next call replaces it.
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                int num = ( int ) value;
                if (xVals.size() > num) {
                    return xVals.get(num);
                }
                return "";
            }
        });
    }


    ////////STRESS//////////////////////////////////////////////////////////
    private BarChart stressBarchart;

    /**
     * Same styling as the body battery chart; the no-data string is simply set twice.
     */
    public void initStressBarchart() {
        //隐藏右下角的相关描述 Description
        stressBarchart.setScaleXEnabled(true);
        stressBarchart.setScaleYEnabled(false);
        Description description = new Description();
        description.setText("");
        stressBarchart.setNoDataText(getString(R.string.NoSleepData));
        stressBarchart.setDescription(description);
        //不能超过几条
        stressBarchart.setMaxVisibleValueCount(4);
        //不能像上下左右拖动柱子
        stressBarchart.setPinchZoom(false);
        //不需要每个柱子下面的背景色
        stressBarchart.setDrawBarShadow(false);
        //不需要背景色
        stressBarchart.setDrawGridBackground(false);
        //动画
        stressBarchart.animateX(3000);
        stressBarchart.setNoDataText(getString(R.string.NoSleepData));
        YAxis leftAxis = stressBarchart.getAxisLeft();
        YAxis RightAxis = stressBarchart.getAxisRight();
        //左侧Y轴设置为显示
        leftAxis.setDrawLabels(true);
        leftAxis.setDrawAxisLine(true);
        leftAxis.setDrawGridLines(true);
        leftAxis.setAxisMinValue(0f);
        if (mode.equals("dark")) {
            leftAxis.setTextColor(Color.parseColor("#D8D8DB"));
        } else {
            leftAxis.setTextColor(Color.parseColor("#999999"));
        }
        RightAxis.setDrawLabels(false);
        RightAxis.setDrawAxisLine(false);
        RightAxis.setDrawGridLines(false);
        //不显示图例
        Legend mLegend = stressBarchart.getLegend();
        mLegend.setEnabled(false);
        //显示X轴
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
        mv.setChartView(stressBarchart); // For bounds control
        stressBarchart.setMarker(mv); // Set the marker to the chart
    }

    /**
     * Same fill and refresh path as showBodyBatteryBarchart, but a new data set gets one solid
     * color with no gradient or custom highlight color.
     */
    public void showStressBarchart(List<BarEntry> beanList, List<String> xVals) {
        if (stressBarchart.getData() != null &&
                stressBarchart.getData().getDataSetCount() > 0) {
            BarDataSet mSetEntity = ( BarDataSet ) stressBarchart.getData().getDataSetByIndex(0);
            mSetEntity.setValues(beanList);
            stressBarchart.getData().notifyDataChanged();
            stressBarchart.notifyDataSetChanged();
            stressBarchart.invalidate();
        } else {
            BarDataSet set1 = new BarDataSet(beanList, "");
            //颜色
            set1.setColor(Color.parseColor("#4197B5"));
            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);
            BarData barData = new BarData(dataSets);
            barData.setHighlightEnabled(true); // 允许高亮
            barData.setBarWidth(0.3f);
            stressBarchart.setData(barData);
            stressBarchart.invalidate();
        }
        //X轴上的文本
        XAxis xAxis = stressBarchart.getXAxis();
        // 设置X轴标签的数量
        int xSize = 6;
        if (xVals.size() <= xSize) {
            xSize = xVals.size();
        }
        // Same label cap as the body battery chart: at most 6 labels, fewer when xVals is shorter.
        xAxis.setLabelCount(xSize, false);
        // Same truncating lookup; out-of-range positions give an empty label.
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                int num = ( int ) value;
                if (xVals.size() > num) {
                    return xVals.get(num);
                }
                return "";
            }
        });
    }


    ///////FATIGUE INDEX///////////////////////////////////////////////////////
    private BarChart fatigueIndexBarchart;

    /**
     * Same styling as the body battery chart, plus a RoundBarChartRenderer installed as the
     * drawing renderer. It is built from this chart's own animator and view-port handler so it
     * follows the chart's animation and bounds.
     */
    public void initFatigueIndexBarchart() {
        //隐藏右下角的相关描述 Description
        fatigueIndexBarchart.setScaleXEnabled(true);
        fatigueIndexBarchart.setScaleYEnabled(false);
        Description description = new Description();
        description.setText("");
        fatigueIndexBarchart.setNoDataText(getString(R.string.NoSleepData));
        fatigueIndexBarchart.setDescription(description);
        // The renderer is set during init, before any data arrives, so the first bars are already
        // drawn with it.
        RoundBarChartRenderer roundBarChartRenderer =
                new RoundBarChartRenderer(fatigueIndexBarchart
                        , fatigueIndexBarchart.getAnimator()
                        , fatigueIndexBarchart.getViewPortHandler());
        //设置圆角柱形渲染器
        fatigueIndexBarchart.setRenderer(roundBarChartRenderer);
        fatigueIndexBarchart.setDescription(description);//描述
        //不能超过几条
        fatigueIndexBarchart.setMaxVisibleValueCount(4);
        //不能像上下左右拖动柱子
        fatigueIndexBarchart.setPinchZoom(false);
        //不需要每个柱子下面的背景色
        fatigueIndexBarchart.setDrawBarShadow(false);
        //不需要背景色
        fatigueIndexBarchart.setDrawGridBackground(false);
        //动画
        fatigueIndexBarchart.animateX(3000);
        YAxis leftAxis = fatigueIndexBarchart.getAxisLeft();
        YAxis RightAxis = fatigueIndexBarchart.getAxisRight();
        //左侧Y轴设置为显示
        leftAxis.setDrawLabels(true);
        leftAxis.setDrawAxisLine(true);
        leftAxis.setDrawGridLines(true);
        leftAxis.setAxisMinValue(0f);
        if (mode.equals("dark")) {
            leftAxis.setTextColor(Color.parseColor("#D8D8DB"));
        } else {
            leftAxis.setTextColor(Color.parseColor("#999999"));
        }
        RightAxis.setDrawLabels(false);
        RightAxis.setDrawAxisLine(false);
        RightAxis.setDrawGridLines(false);
        //不显示图例
        Legend mLegend = fatigueIndexBarchart.getLegend();
        mLegend.setEnabled(false);
        //显示X轴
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
        mv.setChartView(fatigueIndexBarchart); // For bounds control
        fatigueIndexBarchart.setMarker(mv); // Set the marker to the chart
    }

    /**
     * Same fill and refresh path as the stress chart, with one solid color for new data sets.
     */
    public void showFatigueIndexBarchart(List<BarEntry> beanList, List<String> xVals) {
        if (fatigueIndexBarchart.getData() != null &&
                fatigueIndexBarchart.getData().getDataSetCount() > 0) {
            BarDataSet mSetEntity = ( BarDataSet ) fatigueIndexBarchart.getData().getDataSetByIndex(0);
            mSetEntity.setValues(beanList);
            fatigueIndexBarchart.getData().notifyDataChanged();
            fatigueIndexBarchart.notifyDataSetChanged();
            fatigueIndexBarchart.invalidate();
        } else {
            BarDataSet set1 = new BarDataSet(beanList, "");
            //颜色
            set1.setColor(Color.parseColor("#4197B5"));
            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);
            BarData barData = new BarData(dataSets);
            barData.setHighlightEnabled(true); // 允许高亮
            barData.setBarWidth(0.3f);
            fatigueIndexBarchart.setData(barData);
            fatigueIndexBarchart.invalidate();
        }
        //X轴上的文本
        XAxis xAxis = fatigueIndexBarchart.getXAxis();
        // 设置X轴标签的数量
        int xSize = 6;
        if (xVals.size() <= xSize) {
            xSize = xVals.size();
        }
        // At most 6 x labels, fewer when xVals is shorter.
        xAxis.setLabelCount(xSize, false);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                int num = ( int ) value;
                if (xVals.size() > num) {
                    return xVals.get(num);
                }
                return "";
            }
        });
    }


    ///////RECOVER INDEX///////////////////////////////////////////////////////
    private BarChart recoverIndexBarchart;

    /**
     * Same as the fatigue setup, including the RoundBarChartRenderer, with the no-data string set
     * after the renderer.
     */
    public void initRecoverIndexBarchart() {
        //隐藏右下角的相关描述 Description
        recoverIndexBarchart.setScaleXEnabled(true);
        recoverIndexBarchart.setScaleYEnabled(false);
        Description description = new Description();
        description.setText("");
        recoverIndexBarchart.setDescription(description);
        RoundBarChartRenderer roundBarChartRenderer =
                new RoundBarChartRenderer(recoverIndexBarchart
                        , recoverIndexBarchart.getAnimator()
                        , recoverIndexBarchart.getViewPortHandler());
        //设置圆角柱形渲染器
        recoverIndexBarchart.setRenderer(roundBarChartRenderer);
        recoverIndexBarchart.setDescription(description);//描述
        recoverIndexBarchart.setNoDataText(getString(R.string.NoSleepData));
        //不能超过几条
        recoverIndexBarchart.setMaxVisibleValueCount(4);
        //不能像上下左右拖动柱子
        recoverIndexBarchart.setPinchZoom(false);
        //不需要每个柱子下面的背景色
        recoverIndexBarchart.setDrawBarShadow(false);
        //不需要背景色
        recoverIndexBarchart.setDrawGridBackground(false);
        //动画
        recoverIndexBarchart.animateX(3000);
        YAxis leftAxis = recoverIndexBarchart.getAxisLeft();
        YAxis RightAxis = recoverIndexBarchart.getAxisRight();
        //左侧Y轴设置为显示
        leftAxis.setDrawLabels(true);
        leftAxis.setDrawAxisLine(true);
        leftAxis.setDrawGridLines(true);
        leftAxis.setAxisMinValue(0f);
        if (mode.equals("dark")) {
            leftAxis.setTextColor(Color.parseColor("#D8D8DB"));
        } else {
            leftAxis.setTextColor(Color.parseColor("#999999"));
        }
        RightAxis.setDrawLabels(false);
        RightAxis.setDrawAxisLine(false);
        RightAxis.setDrawGridLines(false);
        //不显示图例
        Legend mLegend = recoverIndexBarchart.getLegend();
        mLegend.setEnabled(false);
        //显示X轴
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
        mv.setChartView(recoverIndexBarchart); // For bounds control
        recoverIndexBarchart.setMarker(mv); // Set the marker to the chart
    }

    /**
     * Same fill and refresh path as showBodyBatteryBarchart, with its own gradient and highlight
     * colors on first build.
     */
    public void showRecoverIndexBarchart(List<BarEntry> beanList, List<String> xVals) {
        if (recoverIndexBarchart.getData() != null &&
                recoverIndexBarchart.getData().getDataSetCount() > 0) {
            BarDataSet mSetEntity = ( BarDataSet ) recoverIndexBarchart.getData().getDataSetByIndex(0);
            mSetEntity.setValues(beanList);
            recoverIndexBarchart.getData().notifyDataChanged();
            recoverIndexBarchart.notifyDataSetChanged();
            recoverIndexBarchart.invalidate();
        } else {
            BarDataSet set1 = new BarDataSet(beanList, "");
            //颜色
            set1.setColor(Color.parseColor("#BBF5AF00"));
            // 设置渐变
            int startColor = Color.parseColor("#30F5AF00");
            int endColor = Color.parseColor("#F5AF00");
            set1.setGradientColor(startColor, endColor);
            // 设置高亮颜色
            set1.setHighLightColor(Color.parseColor("#F5AF00"));
            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);
            BarData barData = new BarData(dataSets);
            barData.setHighlightEnabled(true); // 允许高亮
            barData.setBarWidth(0.3f);
            recoverIndexBarchart.setData(barData);
            recoverIndexBarchart.invalidate();
        }
        //X轴上的文本
        XAxis xAxis = recoverIndexBarchart.getXAxis();
        // 设置X轴标签的数量
        int xSize = 6;
        if (xVals.size() <= xSize) {
            xSize = xVals.size();
        }
        // At most 6 x labels, fewer when xVals is shorter; with an empty list the count becomes 0.
        xAxis.setLabelCount(xSize, false);
        // Same truncating index lookup over this call's xVals, with an empty label beyond the list
        // end.
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                int num = ( int ) value;
                if (xVals.size() > num) {
                    return xVals.get(num);
                }
                return "";
            }
        });
    }


}
