/*
 * Shows a weekly sleep report: onCreateView builds the view and initView configures every chart
 * once, but content is filled only when EventBus messages reach disposeEvent. Code 20007 carries a
 * WeekDataNew that drives the summary texts, the this-period versus last-period comparison bars,
 * the pie data and, through setTime, the bedtime/wake candle chart plus two dashed average lines.
 * Code 24 carries nested lists that feed the per-stage grouped bar chart. The fragment is
 * subscribed between onResume and onPause, and it separately pairs a visibility start time with an
 * end time to post a page-view TrackingData event. Clock times are plotted as 36 minus the hour of
 * day, minus 24 again when that reaches 24, so the 0–18 axes run from 12:00 at the bottom up to
 * 18:00 at the top, and the formatters reverse that mapping for labels.
 */
package com.belririo.ergosportive.second.activity.weekchart;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.CandleStickChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.belririo.ergosportive.R;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.one.utils.UIUtils;
import com.belririo.ergosportive.second.activity.FeedbackActivity_;
import com.belririo.ergosportive.second.activity.monthchart.utils.PieChartUtils;
import com.belririo.ergosportive.second.entity.HttpEventMessageSec;
import com.belririo.ergosportive.second.entity.HttpResultSec;
import com.belririo.ergosportive.second.entity.TrackingData;
import com.belririo.ergosportive.second.model.WeekDataNew;
import com.belririo.ergosportive.second.utils.BigDecimalUtils;
import com.belririo.ergosportive.second.utils.DensityUtil;
import com.belririo.ergosportive.second.utils.MyLogUtils;
import com.belririo.ergosportive.second.utils.SpUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Also handles the previous/next arrows through onClick; it loads no data itself, only posts
 * navigation codes and redraws from the events that come back.
 */
public class WeekTotalSleepFragment extends Fragment implements View.OnClickListener {
    private TextView tvAwakePercent;
    private TextView tvLightSleepPercent;
    private TextView tvDeepSleepPercent;
    private TextView tvRemSleepPercent;
    private TextView tvHours;
    private TextView tvMinutes;
    private TextView tvTips;
    /**
     * Four date labels under the stage bar chart; disposeEvent fills them with days 0, 2, 4 and 6
     * of the report week, reversed under "iw".
     */
    private TextView dateLineData1;
    private TextView dateLineData2;
    private TextView dateLineData3;
    private TextView dateLineData4;
    private TextView tvTotalSleepThisMonth;
    private TextView tvTotalSleepLastMonth;
    private TextView tvAvgScoreThisMonth;
    private TextView tvAvgScoreLastMonth;
    private TextView tvAvgWakeTimeThisMonth;
    private TextView tvAvgWakeTimeLastMonth;
    private TextView tvAvgSleepTimeThisMonth;
    private TextView tvAvgSleepTimeLastMonth;
    private TextView tvNoSleepReport1;
    private TextView tvNoSleepReport2;
    private TextView tvFeedBack;
    private TextView tvNoSleepReport;
    private ConstraintLayout clMain;
    private ConstraintLayout clLast;
    private ConstraintLayout clBackground;
    private RelativeLayout rl1;
    private ImageView iv1;
    private TextView tv5;
    private ImageView ivPre;
    private ImageView ivNext;

    /**
     * Comparison bars sized in pixels: total-sleep bars by width in initSleepDuration,
     * average-score bars by height in initSleepAvgScore.
     */
    private View vTotalSleepThisMonth;
    private View vTotalSleepLastMonth;
    private View vAvgScoreThisMonth;
    private View vAvgScoreLastMonth;
    private PopupWindow popupWindow;
    private PieChart mPieChart;
    private LinearLayout dateLineLayout;
    /**
     * Candle chart with one candle per day spanning the plotted wake value and bedtime value.
     */
    private CandleStickChart mChart;
    /**
     * Dashed line of the average bedtime; the next field holds the matching average wake-time
     * line.
     */
    private LineChart mSleepDashChart;
    private LineChart mSleepDashChartWake;
    private BarChart mp_bar_chart_sleep;
    /**
     * Theme key read from SpUtil with "dark" as default; any stored value other than "dark" takes
     * the light palette everywhere below.
     */
    private String mode;

    /**
     * Decorations that are hidden and shown together with the total-sleep bars.
     */
    private View sleep_duration_view1;
    private View sleep_duration_view2;
    private View sleep_duration_view3;
    private TextView sleep_duration_this_month_display;
    private TextView sleep_duration_last_month_display;

    /**
     * Decorations that are hidden and shown together with the average-score bars.
     */
    private View avg_score_view1;
    private View avg_score_view2;
    private View avg_score_view3;
    private TextView avg_score_this_month_display;
    private TextView avg_score_last_month_display;
    /**
     * True from the moment a page-view interval opens in setUserVisibleHint until it is posted;
     * clearing it on posting keeps one interval from being reported twice.
     */
    private boolean isOpenTracking = false;

    /**
     * Start stamp of the open page-view interval, in yyyy-MM-dd HH:mm:ss.
     */
    private  String startTime = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read before initView because the chart set-up methods and the feedback link colour
        // branch on it.
        mode = SpUtil.getInstance().getString("sp_theme", "dark");
        // Inflated with attachToRoot false; the container attaches the returned view itself.
        View inflate = inflater.inflate(R.layout.fragment_week_total_sleep, container, false);
        initView(inflate);
        return inflate;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Subscribing here and unsubscribing in onPause means disposeEvent can update views only
        // while the fragment is resumed.
        EventBus.getDefault().register(this);


    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the register in onResume; EventBus throws if the same subscriber is
        // registered a second time while still registered.
        EventBus.getDefault().unregister(this);
        // Closes an open page-view interval when the screen is left while tab index 1 is selected;
        // the event is marked forward-page true, unlike the visibility path in setUserVisibleHint,
        // which marks it false. Clearing isOpenTracking first keeps a later visibility change from
        // posting the same interval again.
        if(isOpenTracking&&Constants.dataActivityTabIndex==1) {
            isOpenTracking = false;
            MyLogUtils.i("不可见了");
            // Start and end stamps use one text format, so both ends of the interval compare
            // directly.
            String currentTime =  DateTime.now().toString("yyyy-MM-dd HH:mm:ss");
            TrackingData trackingData = new TrackingData("", "Sleep_time_Report_Pageview", startTime, 1);
            trackingData.setEndTime(currentTime);
            trackingData.setForwordPage(true);
            EventBus.getDefault().post(new HttpEventMessageSec(1234, HttpResultSec.SUCCESS,
                    (Object) trackingData));
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // An interval opens only when this fragment becomes visible while both static indices
        // equal 1; startTime is stamped here and reported later by onPause or the else branch.
        if (isVisibleToUser&& Constants.dataActivityTabIndex==1&&Constants.AllChartIndex==1) {
            MyLogUtils.i("可见了");
            isOpenTracking = true;
            startTime = DateTime.now().toString("yyyy-MM-dd HH:mm:ss");
        }else{


            // Reached both when the fragment is hidden and when it is shown under other indices;
            // either way an interval opened earlier is closed and posted once, with forward-page
            // false.
            if(isOpenTracking&&Constants.dataActivityTabIndex==1) {
                isOpenTracking = false;
                MyLogUtils.i("不可见了");
                String currentTime =  DateTime.now().toString("yyyy-MM-dd HH:mm:ss");
                TrackingData trackingData = new TrackingData("", "Sleep_time_Report_Pageview", startTime, 1);
                trackingData.setEndTime(currentTime);
                trackingData.setForwordPage(false);
                EventBus.getDefault().post(new HttpEventMessageSec(1234, HttpResultSec.SUCCESS,
                        (Object) trackingData));
            }
        }
    }


    private void initView(View view) {

        // On API 35 and later only, the root sl_main is padded by the navigation-bar insets on all
        // four sides, and returning the insets unchanged lets child views still receive them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            // 按导航栏的 insets 给根布局设置内边距
            ViewCompat.setOnApplyWindowInsetsListener(
                    view.findViewById(R.id.sl_main),
                    (v, insets) -> {
                        Insets navigationBarsInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
                        v.setPadding(navigationBarsInsets.left, navigationBarsInsets.top, navigationBarsInsets.right,
                                navigationBarsInsets.bottom);
                        return insets;
                    });
        }

        // The bar chart is found and configured first, so its axes and empty text are in place
        // before any data event arrives.
        mp_bar_chart_sleep = view.findViewById(R.id.mp_bar_chart_sleep);
        initSleepDurationBarChart();
        dateLineData1 = view.findViewById(R.id.date_line_data1);
        dateLineData2 = view.findViewById(R.id.date_line_data2);
        dateLineData3 = view.findViewById(R.id.date_line_data3);
        dateLineData4 = view.findViewById(R.id.date_line_data4);
        dateLineLayout = view.findViewById(R.id.date_line_text_layout);
        // The date labels stay hidden until a code 24 event brings deep-sleep entries with flag
        // "0".
        dateLineLayout.setVisibility(View.INVISIBLE);
        ivNext = view.findViewById(R.id.iv_next);
        ivPre = view.findViewById(R.id.iv_pre);
        tvFeedBack = view.findViewById(R.id.tv_feedback);
        mPieChart = view.findViewById(R.id.pieChart);
        // An empty no-data text keeps the pie blank instead of showing the library's default
        // message before data arrives.
        mPieChart.setNoDataText("");
        tvAwakePercent = view.findViewById(R.id.tv_awake_percent);
        tvLightSleepPercent = view.findViewById(R.id.tv_light_percent);
        tvDeepSleepPercent = view.findViewById(R.id.tv_deep_percent);
        tvRemSleepPercent = view.findViewById(R.id.tv_rem_percent);
        tvHours = view.findViewById(R.id.tv_hours);
        tvMinutes = view.findViewById(R.id.tv_minute);

        vTotalSleepThisMonth = view.findViewById(R.id.v_total_sleep_this_month);
        vTotalSleepLastMonth = view.findViewById(R.id.v_total_sleep_last_month);
        tvTotalSleepThisMonth = view.findViewById(R.id.tv_total_sleep_this_month);
        tvTotalSleepLastMonth = view.findViewById(R.id.tv_total_sleep_last_month);

        vAvgScoreThisMonth = view.findViewById(R.id.v_avg_score_this_month);
        vAvgScoreLastMonth = view.findViewById(R.id.v_avg_score_last_month);
        tvAvgScoreThisMonth = view.findViewById(R.id.tv_avg_score_this_month);
        tvAvgScoreLastMonth = view.findViewById(R.id.tv_avg_score_last_month);

        tvAvgWakeTimeThisMonth = view.findViewById(R.id.tv_avg_wake_time_this_month);
        tvAvgWakeTimeLastMonth = view.findViewById(R.id.tv_avg_wake_time_last_month);
        tvAvgSleepTimeThisMonth = view.findViewById(R.id.tv_avg_sleep_time_this_month);
        tvAvgSleepTimeLastMonth = view.findViewById(R.id.tv_avg_sleep_time_last_month);

        tvNoSleepReport = view.findViewById(R.id.tv_no_sleep_report);
        tvNoSleepReport1 = view.findViewById(R.id.tv_no_sleep_report1);
        tvNoSleepReport2 = view.findViewById(R.id.tv_no_sleep_report2);

        tvTips = view.findViewById(R.id.tv_tips);

        sleep_duration_view1 = view.findViewById(R.id.view_1);
        sleep_duration_view2 = view.findViewById(R.id.view_this_month);
        sleep_duration_view3 = view.findViewById(R.id.view_last_month);
        sleep_duration_this_month_display = view.findViewById(R.id.tv_this_month_display);
        sleep_duration_last_month_display = view.findViewById(R.id.tv_last_month_display);

        avg_score_view1 = view.findViewById(R.id.view_2);
        avg_score_view2 = view.findViewById(R.id.view_sleep_score_this_month);
        avg_score_view3 = view.findViewById(R.id.view_sleep_score_last_month);
        avg_score_this_month_display = view.findViewById(R.id.tv_sleep_score_this_month_display);
        avg_score_last_month_display = view.findViewById(R.id.tv_sleep_score_last_month_display);

        rl1 = view.findViewById(R.id.rl_1);
        iv1 = view.findViewById(R.id.iv_1);


        clMain = view.findViewById(R.id.cl_main);
        clBackground = view.findViewById(R.id.cl_background);
        mChart = view.findViewById(R.id.mp_time_bar_chart_new);
        mSleepDashChart = view.findViewById(R.id.mp_line_chart_dash_sleep);
        mSleepDashChartWake = view.findViewById(R.id.mp_line_chart_dash_wake);
        clLast = view.findViewById(R.id.cl_4_new);
        tv5 = view.findViewById(R.id.tv_5);
        String defaultLanguage = Constants.DEFAULT_LANGUAGE;
        if (defaultLanguage.equals("de")) {

        }
        // For the "iw" language the comparison bars and arrows are turned 180 degrees and the
        // background container is laid out right-to-left; every other language forces
        // left-to-right, so the container does not follow the device's layout direction.
        if (Constants.DEFAULT_LANGUAGE.equals("iw")){
            vTotalSleepThisMonth.setRotation(180);
            vTotalSleepLastMonth.setRotation(180);
            ivNext.setRotation(180);
            ivPre.setRotation(180);
            clBackground.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            // The bottom caption is right-aligned to match the mirrored layout.
            TextView tvTmp = view.findViewById(R.id.total_sleep_bottom_text2);
            tvTmp.setGravity(Gravity.RIGHT);
        }else {
            clBackground.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }

        ivNext.setOnClickListener(this);
        ivPre.setOnClickListener(this);
        // Built after mode is known, because the link colour depends on the theme.
        setTvFeedBackSpecialText();

        // These three run last; they need mChart, mSleepDashChart and mSleepDashChartWake found
        // above and mode already set.
        initCandleTimeCharts();
        initHeartRateLineChart();
        initHeartRateLineChartWake();
    }

    /**
     * Gives the sleep-stage bar chart a fixed, non-zooming look: no description, legend or grid
     * background, a left axis from 0 with grid lines and a right axis line without labels;
     * showSleepDuration adds the data later.
     */
    public void initSleepDurationBarChart() {
        mp_bar_chart_sleep.setScaleEnabled(false);
        Description description = new Description();
        description.setText("");
        mp_bar_chart_sleep.setDescription(description);
        mp_bar_chart_sleep.setNoDataText("");
        // Per-bar value text is drawn only while the number of visible entries stays under this
        // count.
        mp_bar_chart_sleep.setMaxVisibleValueCount(4);
        mp_bar_chart_sleep.setPinchZoom(false);
        mp_bar_chart_sleep.setDrawBarShadow(false);
        mp_bar_chart_sleep.setDrawGridBackground(false);
        // Bars sweep in along x over 3000 ms when data is first drawn.
        mp_bar_chart_sleep.animateX(3000);
        mp_bar_chart_sleep.setNoDataText("");

        YAxis leftAxis = mp_bar_chart_sleep.getAxisLeft();
        YAxis rightAxis = mp_bar_chart_sleep.getAxisRight();
        leftAxis.setDrawLabels(true);
        leftAxis.setDrawAxisLine(true);
        leftAxis.setDrawGridLines(true);
        leftAxis.setAxisMinValue(0f);
        leftAxis.setTextColor(Color.parseColor("#D8D8DB"));

        rightAxis.setDrawLabels(false);
        rightAxis.setDrawAxisLine(true);
        rightAxis.setDrawGridLines(false);

        mp_bar_chart_sleep.getLegend().setEnabled(false);

        XAxis xAxis = mp_bar_chart_sleep.getXAxis();
        xAxis.setDrawLabels(true);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(Color.parseColor("#D8D8DB"));
    }

    /**
     * Loads the four stage series into the bar chart. Data sets sit at fixed indices: 0 deep, 1
     * shallow, 2 wake, 3 REM. The first call creates them with their colours, and later calls
     * replace their entries in place, so the creation order and the update indices must stay
     * aligned.
     */
    public void showSleepDuration(List<BarEntry> deepValueList, final List<String> xVals, List<BarEntry> shallowValueList, final List<String> shallowXVals, List<BarEntry> wakeValueList, final List<String> wakeWVals, List<BarEntry> remValueList, final List<String> remXVals) {

        // Existing data means the sets were built on an earlier call; only their entries are
        // swapped, so colours and bar width set in the else branch are kept.
        if (mp_bar_chart_sleep.getData() != null && ((mp_bar_chart_sleep.getData().getDataSetCount() > 0))) {
            BarDataSet deepDataSet = (BarDataSet) mp_bar_chart_sleep.getData().getDataSetByIndex(0);
            deepDataSet.setValues(deepValueList);
            BarDataSet shallowDataSet = (BarDataSet) mp_bar_chart_sleep.getData().getDataSetByIndex(1);
            shallowDataSet.setValues(shallowValueList);
            BarDataSet wakeDataSet = (BarDataSet) mp_bar_chart_sleep.getData().getDataSetByIndex(2);
            wakeDataSet.setValues(wakeValueList);
            BarDataSet remDataSet = (BarDataSet) mp_bar_chart_sleep.getData().getDataSetByIndex(3);
            remDataSet.setValues(remValueList);
            // notifyDataChanged recomputes the data's min/max and notifyDataSetChanged lets the
            // chart recompute its axes; invalidate alone would redraw with stale ranges.
            mp_bar_chart_sleep.getData().notifyDataChanged();
            mp_bar_chart_sleep.notifyDataSetChanged();

            mp_bar_chart_sleep.invalidate();

            MyLogUtils.i("第二次进入");
        } else {
            BarDataSet deepDataSet = new BarDataSet(deepValueList, "deep");
            int deepColor = Color.parseColor("#BB6B5CAD");
            deepDataSet.setColor(deepColor);
            int deepGradientStartColor = Color.parseColor("#306B5CAD");
            int deepGradientEndColor = Color.parseColor("#6B5CAD");
            deepDataSet.setGradientColor(deepGradientStartColor, deepGradientEndColor);
            int deepHighLightColor = Color.parseColor("#6B5CAD");
            deepDataSet.setHighLightColor(deepHighLightColor);


            BarDataSet shallowDataSet = new BarDataSet(shallowValueList, "shallow");
            int shallowColor = Color.parseColor("#BB2D5CB4");
            shallowDataSet.setColor(shallowColor);
            int shallowGradientStartColor = Color.parseColor("#302D5CB4");
            int shallowGradientEndColor = Color.parseColor("#2D5CB4");
            shallowDataSet.setGradientColor(shallowGradientStartColor, shallowGradientEndColor);
            int shallowHighLightColor = Color.parseColor("#2D5CB4");
            shallowDataSet.setHighLightColor(shallowHighLightColor);

            BarDataSet wakeDataSet = new BarDataSet(wakeValueList, "wake");
            int wakeColor = Color.parseColor("#BBAFB3C0");
            wakeDataSet.setColor(wakeColor);
            int wakeGradientStartColor = Color.parseColor("#30AFB3C0");
            int wakeGradientEndColor = Color.parseColor("#AFB3C0");
            wakeDataSet.setGradientColor(wakeGradientStartColor, wakeGradientEndColor);
            int wakeHighLightColor = Color.parseColor("#AFB3C0");
            wakeDataSet.setHighLightColor(wakeHighLightColor);


            BarDataSet remDataSet = new BarDataSet(remValueList, "REM");
            int remColor = Color.parseColor("#BB4197b5");
            remDataSet.setColor(remColor);
            int remGradientStartColor = Color.parseColor("#304197b5");
            int remGradientEndColor = Color.parseColor("#4197b5");
            remDataSet.setGradientColor(remGradientStartColor, remGradientEndColor);
            int remHighLightColor = Color.parseColor("#4197b5");
            remDataSet.setHighLightColor(remHighLightColor);


            // The constructor order fixes the data-set indices that the update branch reads.
            BarData data = new BarData(deepDataSet,shallowDataSet,wakeDataSet,remDataSet);

            data.setHighlightEnabled(true);// 是否可以高亮显示

            // Bar width 0.03 enters the group-width sum below; changing it without the matching
            // spacing values moves the groups off the axis range.
            data.setBarWidth(0.03f);
            mp_bar_chart_sleep.setData(data);
            mp_bar_chart_sleep.invalidate();
            MyLogUtils.i("第一次进入");
        }


        // Every value formats to an empty string, so this chart draws no x tick text; the dates
        // come from the four date_line TextViews set in disposeEvent.
        mp_bar_chart_sleep.getXAxis().setValueFormatter(new ValueFormatter() {

            @Override
            public String getFormattedValue(float value) {

                if (xVals.size() <= value) {

                } else {

                }

                return "";

            }
        });


        // The axis span comes from the group width: (0.03 bar + 0.03 space) × 4 sets + 0.08 group
        // space = 0.32, so the maximum is 0.32 × 7 + 1 = 3.24 for seven groups starting at x = 1.
        // These literals must match groupSpace and barSpace below.
        mp_bar_chart_sleep.getXAxis().setAxisMinimum(1);
        mp_bar_chart_sleep.getXAxis()
                .setAxisMaximum(mp_bar_chart_sleep.getBarData().getGroupWidth(0.08f, 0.03f) * 7 + 1);
        float groupSpace = 0.08f;
        float barSpace = 0.03f;

        int startYear = 1;

        // groupBars rewrites each entry's x so the four sets sit side by side per group starting
        // at 1, replacing the x values the caller put in the BarEntry lists. It runs after both
        // branches, so updated entries are regrouped too.
        mp_bar_chart_sleep.groupBars(startYear, groupSpace, barSpace);

        mp_bar_chart_sleep.invalidate();

        return;

    }

    /**
     * Turns the localized SubmitFeedBack string into one link covering the whole text that opens
     * FeedbackActivity_. Clearing the text before appending keeps repeated calls from stacking
     * copies.
     */
    private void setTvFeedBackSpecialText() {
        tvFeedBack.setText("");

        SpannableString spannableString = new SpannableString(getString(R.string.SubmitFeedBack));
        spannableString.setSpan(new ClickableSpan() {// 可点击的文本
            @Override
            public void onClick(View widget) {

                Intent intent = new Intent(getActivity(), FeedbackActivity_.class);
                startActivity(intent);

            }

            @Override
            public void updateDrawState(TextPaint ds) {// 字体样式改变
                super.updateDrawState(ds);
                // super applies the default link colour and underline; the theme colour set
                // afterwards overrides only the colour, so the underline stays.
                if (mode.equals("dark")) {
                    ds.setColor(getResources().getColor(R.color.clickText));
                } else {
                    ds.setColor(getResources().getColor(R.color.forgetPasswordColor));
                }
            }
        }, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvFeedBack.append(spannableString);
        // The transparent highlight removes the pressed background, and LinkMovementMethod routes
        // taps to the ClickableSpan; without it the span's onClick never runs.
        tvFeedBack.setHighlightColor(Color.TRANSPARENT);
        tvFeedBack.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Dismisses the popup and undoes the dimming: window alpha back to 1, FLAG_DIM_BEHIND cleared,
     * and the drop-down icon and main container reset to the theme's normal look. It needs
     * popupWindow set and the fragment attached, since getActivity() is dereferenced.
     */
    private void popWindowDismiss() {
        popupWindow.dismiss(); //撤销窗口
        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        params.alpha = 1f;
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // setAttributes must follow the alpha change; editing the returned params object alone
        // does not reach the window.
        getActivity().getWindow().setAttributes(params);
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
     * The arrows only post codes 100050 and 100060 with a null payload; the week on screen changes
     * only when a later 20007 or 24 event reaches disposeEvent.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_next) {
            // 跳转下一周
            EventBus.getDefault().post(new HttpEventMessageSec(100050, HttpResultSec.SUCCESS, null));
        } else if (id == R.id.iv_pre) {
            // 跳转上一周
            EventBus.getDefault().post(new HttpEventMessageSec(100060, HttpResultSec.SUCCESS, null));
        }


    }

    /**
     * Delivered on the main thread, so it can touch views directly. Code 20007 fills the summary,
     * comparison bars and time charts from a WeekDataNew; code 24 feeds the stage bar chart; any
     * other code is ignored. Both branches cast the payload without checking, so another payload
     * type under these codes throws ClassCastException.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disposeEvent(HttpEventMessageSec event) {
        if (event.getCode() == 20007) {

            WeekDataNew wdn = (WeekDataNew) event.getMessage();

            // The four init helpers run before the time texts; initSleepQuality parses the
            // percentage strings and throws on one without a number before "%", which would stop
            // everything after it in this handler.
            initSleepAvgTime(wdn);

            initSleepQuality(wdn);

            initSleepDuration(wdn);

            initSleepAvgScore(wdn);

            // A null or empty time string shows "--"; any other string is displayed as given,
            // without reformatting.
            if (wdn.getAvgSleepTime() != null && !wdn.getAvgSleepTime().equals("")) {

                tvAvgSleepTimeThisMonth.setText(wdn.getAvgSleepTime());
            } else {

                tvAvgSleepTimeThisMonth.setText("--");
            }

            if (wdn.getLastAvgSleepTime() != null && !wdn.getLastAvgSleepTime().equals("")) {

                tvAvgSleepTimeLastMonth.setText(wdn.getLastAvgSleepTime());

            } else {

                tvAvgSleepTimeLastMonth.setText("--");

            }

            if (wdn.getAvgWakeTime() != null && !wdn.getAvgWakeTime().equals("")) {

                tvAvgWakeTimeThisMonth.setText(wdn.getAvgWakeTime());

            } else {

                tvAvgWakeTimeThisMonth.setText("--");

            }

            if (wdn.getLastAvgWakeTime() != null && !wdn.getLastAvgWakeTime().equals("")) {

                tvAvgWakeTimeLastMonth.setText(wdn.getLastAvgWakeTime());

            } else {

                tvAvgWakeTimeLastMonth.setText("--");

            }

            // setTime expects both graphical strings as comma lists of matching length, one item
            // per day from reportStart, and both averages as HH:mm.
            setTime(wdn.getWakeTimeGraphical(), wdn.getSleepTimeGraphical(), wdn.getReportStart(), wdn.getAvgSleepTime(), wdn.getAvgWakeTime());

            String reportStart = wdn.getReportStart();
            MyLogUtils.i("第一天的时间是：" + reportStart);

            DateTimeFormatter format = DateTimeFormat.forPattern("yyyy-MM-dd");
            // reportStart must be yyyy-MM-dd or parse throws; the four labels show days 0, 2, 4
            // and 6 of the week as MM/dd.
            DateTime dateTime = DateTime.parse(reportStart,format);
            dateLineData1.setText(dateTime.toString("MM/dd"));
            dateLineData2.setText(dateTime.plusDays(2).toString("MM/dd"));
            dateLineData3.setText(dateTime.plusDays(4).toString("MM/dd"));
            dateLineData4.setText(dateTime.plusDays(6).toString("MM/dd"));

            // Under "iw" the same four dates are written in reverse slot order, so the first slot
            // holds day 6 and the last holds day 0.
            if (Constants.DEFAULT_LANGUAGE.equals("iw")){

                dateLineData1.setText(dateTime.plusDays(6).toString("MM/dd"));
                dateLineData2.setText(dateTime.plusDays(4).toString("MM/dd"));
                dateLineData3.setText(dateTime.plusDays(2).toString("MM/dd"));
                dateLineData4.setText(dateTime.toString("MM/dd"));
            }


        } else if (event.getCode() == 24) {

            // bigDataLists needs at least 15 items or get throws; each of items 11 to 14 holds bar
            // entries, x labels and a flag list whose first string is read.
            List<List<ArrayList>> bigDataLists = (List<List<ArrayList>>) event.getMessage();

            // 第 11~14 项依次为深睡、浅睡、清醒、REM：数据、横轴标签、标志
            List<ArrayList> section0 = bigDataLists.get(11);
            ArrayList<BarEntry> dataList0 = section0.get(0);
            ArrayList<String> labelXList0 = section0.get(1);
            for (int i = 0; i < labelXList0.size(); i++) {

            }

            ArrayList<String> list3 = section0.get(2);
            // Only flag0, from the deep-sleep section, decides below whether the chart is shown.
            String flag0 = list3.get(0);

            List<ArrayList> section1 = bigDataLists.get(12);
            ArrayList<BarEntry> dataList1 = section1.get(0);
            ArrayList<String> labelXList1 = section1.get(1);

            ArrayList<String> list4 = section1.get(2);
            String flag1 = list4.get(0);

            List<ArrayList> section2 = bigDataLists.get(13);
            ArrayList<BarEntry> dataList2 = section2.get(0);
            ArrayList<String> labelXList2 = section2.get(1);

            ArrayList<String> list5 = section2.get(2);
            String flag2 = list5.get(0);

            List<ArrayList> section3 = bigDataLists.get(14);
            ArrayList<BarEntry> dataList3;
            ArrayList<String> labelXList3;
            // When section 14 holds fewer than two lists, REM gets empty entry and label lists, so
            // showSleepDuration still receives four non-null series and builds four data sets.
            if (section3.size() > 1) {
                dataList3 = section3.get(0);
                labelXList3 = section3.get(1);
                ArrayList<String> list6 = section3.get(2);
                String flag3 = list6.get(0);
            } else {
                dataList3 = new ArrayList<>();
                labelXList3 = new ArrayList<>();

            }

            // The chart and date labels show only when deep-sleep entries exist and flag0 is "0";
            // any other case hides both and shows tvNoSleepReport2. showSleepDuration still runs
            // afterwards, so even a hidden chart holds the latest data.
            if (dataList0 != null && dataList0.size() > 0 && flag0.equals("0")) {
                tvNoSleepReport2.setVisibility(View.INVISIBLE);
                mp_bar_chart_sleep.setVisibility(View.VISIBLE);
                dateLineLayout.setVisibility(View.VISIBLE);
                MyLogUtils.i("进入了有数据，正常显示");
            } else {
                dateLineLayout.setVisibility(View.INVISIBLE);
                tvNoSleepReport2.setVisibility(View.VISIBLE);
                mp_bar_chart_sleep.setVisibility(View.INVISIBLE);
                MyLogUtils.i("进入了无数据");
            }


            showSleepDuration(dataList0, labelXList0, dataList1, labelXList1, dataList2, labelXList2, dataList3, labelXList3);


        }


    }

    /**
     * Builds per-day data for the three time charts from the comma-joined wake and sleep timestamp
     * strings. For each index i the x label is reportStart plus i days; a "*" item becomes an
     * all-zero candle, and any other item becomes a candle between the plotted wake and bedtime
     * values. The average bedtime and wake time each add a point at the first and last index,
     * giving flat dashed lines, and the same values become dashed limit lines on the candle chart.
     */
    private void setTime(String wakeTimeGraphical, String sleepTimeGraphical, String reportStart, String avgSleepTime, String avgWakeTime) {
        ArrayList<CandleEntry> candleEntries = new ArrayList<>();
        ArrayList<String> xValues = new ArrayList<>();
        ArrayList<Entry> entries = new ArrayList<>();
        ArrayList<Entry> entriesWake = new ArrayList<>();
        String[] split = wakeTimeGraphical.split(",");
        String[] split2 = sleepTimeGraphical.split(",");
        // Both stay 0 when either average is missing, which also suppresses the limit lines at the
        // end.
        float minValue = 0f;
        float maxValue = 0f;
        DateTimeFormatter format = DateTimeFormat.forPattern("yyyy-MM-dd");
        DateTime dateTime = DateTime.parse(reportStart,format);
        for (int i = 0; i < split.length; i++) {
            xValues.add(dateTime.plusDays(i).toString("MM/dd"));
            // Averages are added only at the first and last day, so each dashed chart gets a
            // two-point horizontal line across the week; with a single day, only one point at x =
            // 0 is added.
            if (i == 0||i==split.length-1) {
                // Both averages must be present; with either one null or empty no average points
                // are added, and minValue and maxValue stay 0.
                if (avgSleepTime != null && !avgSleepTime.equals("") && avgWakeTime != null && !avgWakeTime.equals("")) {
                    // 纵轴的值为 36 减去实际时间（超过 24 再减 24）
                    String[] minuteS = avgSleepTime.split(":");
                    // The average is read as "HH:mm", taking the hour and minute from split parts
                    // 0 and 1.
                    String minuteHour = "0";
                    String minuteMINUTE = "0";
                    if (minuteS.length > 0) {
                        minuteHour = minuteS[0];
                        minuteMINUTE = minuteS[1];
                    }
                    int houravgSleep = Integer.parseInt(minuteHour);
                    float minuteavgptSleep = Float.parseFloat(minuteMINUTE);
                    double minuteavgsSleep = BigDecimalUtils.divide(minuteavgptSleep, 60f);
                    // Example: avgSleepTime "23:30" gives 23 + 30/60 = 23.5, and 36 − 23.5 = 12.5,
                    // which is below 24, so it is plotted at 12.5.
                    minValue = 36 - (float) (houravgSleep + minuteavgsSleep);
                    if (minValue >= 24) {
                        minValue = minValue - 24;
                    }
                    entries.add(new Entry(i, minValue));


                    String[] maxs = avgWakeTime.split(":");
                    String minuteMaxHour = "0";
                    String minuteMaxMINUTE = "0";
                    if (maxs.length > 0) {
                        minuteMaxHour = maxs[0];
                        minuteMaxMINUTE = maxs[1];
                    }
                    int houravgWake = Integer.parseInt(minuteMaxHour);
                    float minuteptWake = Float.parseFloat(minuteMaxMINUTE);
                    double minutesWake = BigDecimalUtils.divide(minuteptWake, 60f);
                    // Example: avgWakeTime "07:00" gives 36 − 7 = 29, which is at least 24, so 29
                    // − 24 = 5.
                    maxValue = 36 - (float) (houravgWake + minutesWake);
                    if (maxValue >= 24) {
                        maxValue = maxValue - 24;
                    }
                    entriesWake.add(new Entry(i, maxValue));
                }
            }

            // A "*" day gets open, close and both shadows at 0; with the neutral colour set
            // transparent in showWakeUpTime, this zero-height candle is not visible, but its x
            // slot and date label remain.
            if ("*".equals(split[i])) {
                candleEntries.add(new CandleEntry(i, 0f, 0f, 0f, 0f));
            } else {
                String xWakeTime = split[i];
                // The parse throws for any text not in yyyy-MM-dd HH:mm:ss, so the fixed positions
                // read next (11–13 hour, 14–16 minute) only run on well-formed strings. Example: a
                // wake time of 07:15 gives 7 + 15/60 = 7.25.
                DateTime.parse(xWakeTime, DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"));
                String hourPart = xWakeTime.substring(11, 13);
                String minutePart = xWakeTime.substring(14, 16);
                int hour = Integer.parseInt(hourPart);
                float minute = Float.parseFloat(minutePart);
                double hourValueMinute = BigDecimalUtils.divide(minute, 60f);
                float value = (float) (hour + hourValueMinute);


                // The sleep string is read at the same index, so it needs at least as many items
                // as the wake string; a "*" only in the sleep list would throw on the substring
                // below.
                String gotoSleepTime = split2[i];
                String hourPartSleep = gotoSleepTime.substring(11, 13);
                String minutePartSleep = gotoSleepTime.substring(14, 16);

                // Bedtimes before noon are moved past midnight, e.g. 01:30 becomes 25.5, so 36 −
                // 25.5 = 10.5 sits below a 23:00 bedtime plotted at 13.
                if (Integer.parseInt(hourPartSleep) < 12) {
                    hourPartSleep = Integer.parseInt(hourPartSleep) + 24 + "";
                }

                DateTime.parse(gotoSleepTime, DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"));
                int hourSleep = Integer.parseInt(hourPartSleep);
                float minuteSleep = Float.parseFloat(minutePartSleep);
                double hourValueMinuteSleep = BigDecimalUtils.divide(minuteSleep, 60f);
                float valueSleep = (float) (hourSleep + hourValueMinuteSleep);
                float realValueSleep = 36 - valueSleep;
                if (realValueSleep >= 24) {
                    realValueSleep = realValueSleep - 24;
                }
                // Example: a 07:15 wake gives 36 − 7.25 = 28.75, then 28.75 − 24 = 4.75.
                float realValueWake = 36 - value;
                if (realValueWake >= 24) {
                    realValueWake = realValueWake - 24;
                }

                // CandleEntry takes x, high shadow, low shadow, open and close; here the high
                // shadow and open are the wake value and the low shadow and close are the bedtime
                // value. With bedtime 13 and wake 4.75, open is below close, so the candle takes
                // the increasing colour; the reverse order would draw in the decreasing red.
                candleEntries.add(new CandleEntry(i, realValueWake, realValueSleep, realValueWake, realValueSleep));
            }
        }
        // All three charts get the same date labels; the candle chart is rebuilt each time, while
        // the two line charts update in place after their first call.
        showWakeUpTime(xValues, candleEntries);
        showHeartRate(xValues, entries);
        showHeartRateWake(xValues, entriesWake);


        YAxis leftAxis = mChart.getAxisLeft();
        // Existing limit lines are removed first, so repeated 20007 events do not stack lines.
        leftAxis.removeAllLimitLines();
        // Lines are drawn only when both averages map above 0; a missing average leaves its value
        // at 0 and skips both. minValue marks the average bedtime and maxValue the average wake
        // time, each dashed 10 on and 10 off.
        if (minValue > 0 && maxValue > 0) {
            LimitLine minLimit = new LimitLine(minValue, "");
            minLimit.setLineColor(getResources().getColor(R.color.sleep_light));
            minLimit.setLineWidth(2f);
            minLimit.enableDashedLine(10f, 10f, 0f);
            minLimit.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
            minLimit.setTextSize(10f);

            LimitLine maxLimit = new LimitLine(maxValue, "");
            maxLimit.setLineColor(getResources().getColor(R.color.sleep_avg));
            maxLimit.setLineWidth(2f);
            maxLimit.enableDashedLine(10f, 10f, 0f);
            maxLimit.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
            maxLimit.setTextSize(10f);
            // Drawn behind the candles, so the data stays on top.
            leftAxis.setDrawLimitLinesBehindData(true);
            leftAxis.addLimitLine(minLimit);
            leftAxis.addLimitLine(maxLimit);
        }
    }

    /**
     * Configures the candle chart: touch and drag on, zoom effectively off, the left axis fixed to
     * 0–18 with about 10 labels, the right axis hidden, the legend off, and axis text colours by
     * theme. Under the 36-minus-hour mapping, 0–18 runs from 12:00 at the bottom up to 18:00 at
     * the top.
     */
    private void initCandleTimeCharts() {
        Description description = new Description();
        description.setText("");
        mChart.setDescription(description);
        mChart.setNoDataText("");

        //设置网格背景是否显示
        mChart.setDrawGridBackground(false);

        // 触摸 允许
        mChart.setTouchEnabled(true);

        // 可拖拽
        mChart.setDragEnabled(true);

        // enable scaling
        mChart.setScaleEnabled(true);

        mChart.setPinchZoom(false);

        // These switch off scaling on both axes after setScaleEnabled(true) turned it on, so a
        // pinch does not zoom while dragging still works.
        mChart.setScaleYEnabled(false);
        mChart.setScaleXEnabled(false);

        mChart.animateX(3000);
        mChart.setNoDataText("");

        YAxis leftAxis = mChart.getAxisLeft();
        YAxis rightAxis = mChart.getAxisRight();
        leftAxis.setDrawLabels(true);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawGridLines(true);
        leftAxis.setAxisMinValue(0f);
        leftAxis.setAxisMaxValue(18f);
        // false lets the library pick rounded steps rather than forcing exactly 10 labels.
        leftAxis.setLabelCount(10, false);
        // showWakeUpTime sets another left-axis formatter each time data is shown, replacing this
        // one.
        leftAxis.setValueFormatter(new ValueFormatter() {
            public String getFormattedValue(float value, YAxis yAxis) {
                float realValue = 36 - value;
                if (realValue >= 24) {
                    realValue = realValue - 24;
                }
                String s = String.valueOf(realValue).replace(".", ":") + "0";
                while (s.length() < 5) {
                    s = "0" + s;
                }
                return s;
            }
        });
        if (mode.equals("dark")) {
            leftAxis.setTextColor(Color.parseColor("#D8D8DB"));
        } else {
            leftAxis.setTextColor(Color.parseColor("#999999"));
        }

        rightAxis.setDrawLabels(false);
        rightAxis.setDrawAxisLine(false);
        rightAxis.setDrawGridLines(false);

        mChart.getLegend().setEnabled(false);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setDrawLabels(true);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        if (mode.equals("dark")) {
            xAxis.setTextColor(Color.parseColor("#D8D8DB"));
        } else {
            xAxis.setTextColor(Color.parseColor("#999999"));
        }
    }

    /**
     * Prepares the dashed average-bedtime line chart with no legend, zoom, description or visible
     * axes, so only the line and its value labels are drawn. The left axis uses the same 0–18
     * range as the candle chart, so a time maps to the same relative height in both.
     */
    public void initHeartRateLineChart() {
        mSleepDashChart.getLegend().setEnabled(false);
        mSleepDashChart.setScaleEnabled(false);
        mSleepDashChart.setNoDataText(getString(R.string.NoSleepData));
        Description description = new Description();
        description.setText("");
        // This later call replaces the NoSleepData text set above, so an empty chart shows
        // nothing.
        mSleepDashChart.setNoDataText("");
        mSleepDashChart.setDescription(description);
        mSleepDashChart.animateX(3000);
        XAxis xAxis = mSleepDashChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        if (mode.equals("dark")) {
            xAxis.setTextColor(Color.parseColor("#A8A8A8"));
        } else {
            xAxis.setTextColor(Color.parseColor("#999999"));
        }
        xAxis.setDrawAxisLine(false);
        xAxis.setAxisLineWidth(1f);
        xAxis.setEnabled(false);
        xAxis.setDrawGridLines(false);

        YAxis axisLeft = mSleepDashChart.getAxisLeft();
        axisLeft.setDrawGridLines(false);
        if (mode.equals("dark")) {
            axisLeft.setTextColor(Color.parseColor("#A8A8A8"));
        } else {
            axisLeft.setTextColor(Color.parseColor("#999999"));
        }
        axisLeft.setAxisMinValue(0f);
        axisLeft.setAxisMaxValue(18f);
        axisLeft.setLabelCount(10, false);

        axisLeft.setEnabled(false);

        YAxis axisRight = mSleepDashChart.getAxisRight();
        axisRight.setDrawGridLines(false);
        axisRight.setEnabled(false);
        axisRight.setAxisLineWidth(1f);
        axisRight.setAxisMinValue(0f);
    }


    /**
     * Same set-up as initHeartRateLineChart for the average wake-time chart; its 0–18 range must
     * also match the candle chart's left axis.
     */
    public void initHeartRateLineChartWake() {
        mSleepDashChartWake.getLegend().setEnabled(false);
        mSleepDashChartWake.setScaleEnabled(false);
        mSleepDashChartWake.setNoDataText(getString(R.string.NoSleepData));
        Description description = new Description();
        description.setText("");
        mSleepDashChartWake.setNoDataText("");
        mSleepDashChartWake.setDescription(description);
        mSleepDashChartWake.animateX(3000);
        XAxis xAxis = mSleepDashChartWake.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        if (mode.equals("dark")) {
            xAxis.setTextColor(Color.parseColor("#A8A8A8"));
        } else {
            xAxis.setTextColor(Color.parseColor("#999999"));
        }
        xAxis.setDrawAxisLine(false);
        xAxis.setAxisLineWidth(1f);
        xAxis.setEnabled(false);
        xAxis.setDrawGridLines(false);

        YAxis axisLeft = mSleepDashChartWake.getAxisLeft();
        axisLeft.setDrawGridLines(false);
        if (mode.equals("dark")) {
            axisLeft.setTextColor(Color.parseColor("#A8A8A8"));
        } else {
            axisLeft.setTextColor(Color.parseColor("#999999"));
        }
        axisLeft.setAxisMinValue(0f);
        axisLeft.setAxisMaxValue(18f);
        axisLeft.setLabelCount(10, false);
        axisLeft.setEnabled(false);

        YAxis axisRight = mSleepDashChartWake.getAxisRight();
        axisRight.setDrawGridLines(false);
        axisRight.setEnabled(false);
        axisRight.setAxisLineWidth(1f);
        axisRight.setAxisMinValue(0f);
    }


    /**
     * Shows the average-bedtime points from setTime. The first call builds a dashed, circle-less
     * cubic line with value labels; later calls only swap the entries of data set 0, so style
     * changes in the else branch do not reach a chart that is already built. The x formatter is
     * replaced on each call, so it reads the newest label list.
     */
    public void showHeartRate(final ArrayList<String> xVals,
                              ArrayList<Entry> dataList) {

        if (mSleepDashChart.getData() != null && ((mSleepDashChart.getData().getDataSetCount() > 0))) {


            LineDataSet lineDataSet = (LineDataSet) mSleepDashChart.getData()
                    .getDataSetByIndex(0);
            lineDataSet.setValues(dataList);
            mSleepDashChart.getData().notifyDataChanged();
            mSleepDashChart.notifyDataSetChanged();
            mSleepDashChart.invalidate();
        } else {

            LineDataSet lineDataSet = new LineDataSet(dataList, "sleepScore");
            // set the line to be drawn like this "- - - - - -"
            lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            // An intensity of 0.2 controls how far the cubic curve bends; with two points of equal
            // height the line stays flat.
            lineDataSet.setCubicIntensity(0.2f);
            lineDataSet.setDrawFilled(false);
            lineDataSet.setDrawCircles(false);
            lineDataSet.setLineWidth(1.5f);
            lineDataSet.setCircleRadius(2f);
            lineDataSet.setCircleColor(Color.parseColor("#FFAD67"));
            lineDataSet.setDrawHighlightIndicators(false);
            lineDataSet.setHighLightColor(Color.YELLOW);
            lineDataSet.enableDashedLine(20f, 20f, 0f);
            if (mode.equals("dark")) {
                lineDataSet.setColor(Color.parseColor("#FFAD67"));
            } else {
                lineDataSet.setColor(Color.parseColor("#FFAD67"));
            }
            List<ILineDataSet> iLineDataSetList = new ArrayList<>();
            iLineDataSetList.add(lineDataSet);
            LineData data = new LineData(iLineDataSetList);
            if (mode.equals("dark")) {

                data.setValueTextColor(getResources().getColor(R.color.chart_total_color));
            } else {

                data.setValueTextColor(Color.parseColor("#333333"));
            }
            data.setValueTextSize(10f);
            data.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex,
                                                ViewPortHandler viewPortHandler) {
                    // The point at x = 0 gets no label, so a two-point average line shows its time
                    // once, at the last day.
                    if (entry.getX() == 0f) {
                        return "";
                    }
                    // Reverses the plot mapping: a value of 12.5 gives 36 − 12.5 = 23.5, which is
                    // below 24, so it is kept.
                    float realValue = 36 - value;

                    if (realValue >= 24) {
                        realValue = realValue - 24;
                    }

                    // The decimal text is split at the point and the fraction is read as
                    // hundredths of an hour: "23.5" gives hour "23" and fraction "5", padded to
                    // "50", and 50 × 0.6 = 30 minutes. Fractions longer than two digits are cut to
                    // two first; the text form of the product comes from BigDecimalUtils.multiply.
                    int indexPoint = String.valueOf(realValue).indexOf(".");
                    String hourPart = String.valueOf(realValue).substring(0, indexPoint);
                    String minutePart = String.valueOf(realValue).substring(indexPoint + 1);
                    while (minutePart.length() < 2) {
                        minutePart = minutePart + "0";
                    }
                    if (minutePart.length() > 2) {
                        minutePart = minutePart.substring(0, 2);
                    }
                    minutePart = String.valueOf(BigDecimalUtils.multiply(minutePart, "0.6"));
                    // Hours and minutes are left-padded to two characters, so 7 becomes "07".
                    while (hourPart.length() < 2) {
                        hourPart = "0" + hourPart;
                    }
                    while (minutePart.length() < 2) {
                        minutePart = "0" + minutePart;
                    }
                    return hourPart + ":" + minutePart;
                }
            });
            //Configure whether to draw values above each data point
            data.setDrawValues(true);
            mSleepDashChart.setData(data);
            mSleepDashChart.invalidate();
        }

        // Maps an x position to its date label by truncating it to an int index, and positions
        // past the list end give "". The x axis was disabled in initHeartRateLineChart, so these
        // labels draw only if it is enabled again.
        mSleepDashChart.getXAxis().setValueFormatter(new ValueFormatter() {

            @Override
            public String getFormattedValue(float value) {

                int intValue = (int) value;

                if (xVals.size() > intValue) {

                    return xVals.get(intValue);

                } else {

                    return "";
                }
            }
        });

    }


    /**
     * Wake-time counterpart of showHeartRate, with the same update-or-create flow and value
     * formatting; the line colour here varies by theme, and the minute text is clipped once more
     * to two characters after padding.
     */
    public void showHeartRateWake(final ArrayList<String> xVals,
                                  ArrayList<Entry> dataList) {

        if (mSleepDashChartWake.getData() != null && ((mSleepDashChartWake.getData().getDataSetCount() > 0))) {


            LineDataSet lineDataSet = (LineDataSet) mSleepDashChartWake.getData()
                    .getDataSetByIndex(0);
            lineDataSet.setValues(dataList);
            mSleepDashChartWake.getData().notifyDataChanged();
            mSleepDashChartWake.notifyDataSetChanged();
            mSleepDashChartWake.invalidate();
        } else {

            LineDataSet lineDataSet = new LineDataSet(dataList, "sleepScore");
            // set the line to be drawn like this "- - - - - -"
            lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            lineDataSet.setCubicIntensity(0.2f);
            lineDataSet.setDrawFilled(false);
            lineDataSet.setDrawCircles(false);
            lineDataSet.setLineWidth(1.5f);
            lineDataSet.setCircleRadius(2f);
            lineDataSet.setCircleColor(Color.parseColor("#FFAD67"));
            lineDataSet.setDrawHighlightIndicators(false);
            lineDataSet.setHighLightColor(Color.YELLOW);
            lineDataSet.enableDashedLine(20f, 20f, 0f);
            // This wake line changes colour with the theme; the bedtime line in showHeartRate uses
            // one colour in both branches.
            if (mode.equals("dark")) {
                lineDataSet.setColor(Color.parseColor("#52EEFF"));
            } else {
                lineDataSet.setColor(Color.parseColor("#53ADD0"));
            }
            List<ILineDataSet> iLineDataSetList = new ArrayList<>();
            iLineDataSetList.add(lineDataSet);
            LineData data = new LineData(iLineDataSetList);
            if (mode.equals("dark")) {

                data.setValueTextColor(getResources().getColor(R.color.chart_total_color));
            } else {

                data.setValueTextColor(Color.parseColor("#333333"));
            }
            data.setValueTextSize(10f);
            data.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex,
                                                ViewPortHandler viewPortHandler) {
                    if (entry.getX() == 0f) {
                        return "";
                    }
                    float realValue = 36 - value;

                    if (realValue >= 24) {
                        realValue = realValue - 24;
                    }

                    int indexPoint = String.valueOf(realValue).indexOf(".");
                    String hourPart = String.valueOf(realValue).substring(0, indexPoint);
                    String minutePart = String.valueOf(realValue).substring(indexPoint + 1);
                    while (minutePart.length() < 2) {
                        minutePart = minutePart + "0";
                    }
                    if (minutePart.length() > 2) {
                        minutePart = minutePart.substring(0, 2);
                    }
                    minutePart = String.valueOf(BigDecimalUtils.multiply(minutePart, "0.6"));
                    while (hourPart.length() < 2) {
                        hourPart = "0" + hourPart;
                    }
                    while (minutePart.length() < 2) {
                        minutePart = "0" + minutePart;
                    }


                    // Clips a longer product text, such as one carrying a decimal part, to its
                    // first two characters.
                    if (minutePart.length() > 2) {
                        minutePart = minutePart.substring(0, 2);
                    }
                    return hourPart + ":" + minutePart;
                }
            });
            //Configure whether to draw values above each data point
            data.setDrawValues(true);
            mSleepDashChartWake.setData(data);
            mSleepDashChartWake.invalidate();
        }

        // Same index lookup as in showHeartRate, rebuilt on each call so it reads the newest
        // xVals.
        mSleepDashChartWake.getXAxis().setValueFormatter(new ValueFormatter() {

            @Override
            public String getFormattedValue(float value) {

                int intValue = (int) value;

                if (xVals.size() > intValue) {

                    return xVals.get(intValue);

                } else {

                    return "";
                }
            }
        });

    }


    /**
     * Rebuilds the candle chart's data on every call rather than updating in place, and replaces
     * both axis formatters so they read the newest date list. Decreasing candles are red and
     * filled, increasing ones take the theme colour and are filled, shadows match the candle
     * colour, and neutral candles, with open equal to close, are transparent.
     */
    public void showWakeUpTime(final ArrayList<String> xVals,
                               ArrayList<CandleEntry> dataList) {
        CandleDataSet lineDataSet = new CandleDataSet(dataList, "Data Set");
        lineDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        lineDataSet.setShadowColor(Color.DKGRAY);
        lineDataSet.setShadowColorSameAsCandle(true);
        lineDataSet.setShadowWidth(0.7f);
        lineDataSet.setDecreasingColor(Color.RED);
        lineDataSet.setDecreasingPaintStyle(Paint.Style.FILL);
        if (mode.equals("dark")) {
            lineDataSet.setIncreasingColor(getResources().getColor(R.color.chart_total_color));
        } else {
            lineDataSet.setIncreasingColor(getResources().getColor(R.color.colorPrimaryLight));
        }
        // x positions are truncated to an index into xVals, and an index past the end shows an
        // empty label.
        mChart.getXAxis().setValueFormatter(new ValueFormatter() {

            @Override
            public String getFormattedValue(float value) {

                int intValue = (int) value;

                if (xVals.size() > intValue) {

                    return xVals.get(intValue);

                } else {

                    return "";
                }
            }
        });
        // Converts an axis value back to a clock label with the same steps as the line-chart value
        // formatter. Example: a tick at 1.8 gives 36 − 1.8 = 34.2, wrapped to about 10.2; float
        // text such as "10.200001" has its fraction cut to "20", and 20 × 0.6 = 12 minutes, with
        // the hour part reading "10".
        mChart.getAxisLeft().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                float realValue = 36 - value;

                if (realValue >= 24) {
                    realValue = realValue - 24;
                }


                int indexPoint = String.valueOf(realValue).indexOf(".");
                String hourPart = String.valueOf(realValue).substring(0, indexPoint);
                String minutePart = String.valueOf(realValue).substring(indexPoint + 1);
                while (minutePart.length() < 2) {
                    minutePart = minutePart + "0";
                }
                if (minutePart.length() > 2) {
                    minutePart = minutePart.substring(0, 2);
                }
                minutePart = String.valueOf(BigDecimalUtils.multiply(minutePart, "0.6"));
                while (hourPart.length() < 2) {
                    hourPart = "0" + hourPart;
                }
                while (minutePart.length() < 2) {
                    minutePart = "0" + minutePart;
                }

                if (minutePart.length() > 2) {
                    minutePart = minutePart.substring(0, 2);
                }
                return hourPart + ":" + minutePart;
            }
        });
        lineDataSet.setIncreasingPaintStyle(Paint.Style.FILL);
        // The transparent neutral colour hides the zero-height candles built for "*" days.
        lineDataSet.setNeutralColor(Color.TRANSPARENT);
        // With highlighting off and a highlight line width of 0, tapping a candle draws no marker
        // line.
        lineDataSet.setHighlightLineWidth(0);
        lineDataSet.setHighlightEnabled(false);//设置不可点击

        // A space of 0.3 on each side of a slot leaves a candle body 0.4 of the slot wide.
        lineDataSet.setBarSpace(0.3f);

        // No value text is drawn over the candles; times are read from the left axis labels and
        // the limit lines.
        lineDataSet.setDrawValues(false);

        CandleData data = new CandleData(lineDataSet);

        mChart.setData(data);
        mChart.invalidate();
    }

    /**
     * Shows this and last period's average scores rounded half-up to whole numbers, e.g. 72.5
     * becomes 73, and sizes two vertical bars: the larger score gets the full 120 dp height and
     * the other is scaled by the ratio. When both scores are 0, the bars and labels are hidden and
     * tvNoSleepReport1 is shown instead; this early return keeps both-zero input away from the
     * divisions.
     */
    private void initSleepAvgScore(WeekDataNew wdn) {
        tvAvgScoreThisMonth.setText(new BigDecimal(wdn.getAvgScore()).setScale(0, BigDecimal.ROUND_HALF_UP) + "");
        tvAvgScoreLastMonth.setText(new BigDecimal(wdn.getLastAvgScore()).setScale(0, BigDecimal.ROUND_HALF_UP) + "");

        // 120 dp in pixels; with a density factor of 3 that is 360 px.
        int maxHeight = DensityUtil.dp2px(getContext(), 120);
        //如果本期和上期平均分都为0，则隐藏柱条并显示无数据提示
        if (wdn.getAvgScore() == 0f && wdn.getLastAvgScore() == 0f) {
            vAvgScoreThisMonth.setVisibility(View.INVISIBLE);
            vAvgScoreLastMonth.setVisibility(View.INVISIBLE);

            // The bar decorations and both score labels are hidden too, so only the no-report text
            // remains in this block.
            avg_score_view1.setVisibility(View.INVISIBLE);
            avg_score_view2.setVisibility(View.INVISIBLE);
            avg_score_view3.setVisibility(View.INVISIBLE);
            avg_score_this_month_display.setVisibility(View.INVISIBLE);
            avg_score_last_month_display.setVisibility(View.INVISIBLE);

            tvAvgScoreThisMonth.setVisibility(View.INVISIBLE);
            tvAvgScoreLastMonth.setVisibility(View.INVISIBLE);
            tvNoSleepReport1.setVisibility(View.VISIBLE);
            return;
        }
        // Strictly greater: this period's bar takes the full height and last period's bar scales
        // down. Equal scores fall to the else branch, where the ratio 1 makes both bars full
        // height.
        if (wdn.getAvgScore() > wdn.getLastAvgScore()) {
            int height = maxHeight;

            if (height == 0) {
                vAvgScoreThisMonth.setVisibility(View.INVISIBLE);
            } else {
                // Each visible branch re-shows the whole group and hides tvNoSleepReport1, undoing
                // an earlier both-zero state.
                vAvgScoreThisMonth.setVisibility(View.VISIBLE);

                avg_score_view1.setVisibility(View.VISIBLE);
                avg_score_view2.setVisibility(View.VISIBLE);
                avg_score_view3.setVisibility(View.VISIBLE);
                avg_score_this_month_display.setVisibility(View.VISIBLE);
                avg_score_last_month_display.setVisibility(View.VISIBLE);
                tvAvgScoreThisMonth.setVisibility(View.VISIBLE);
                tvAvgScoreLastMonth.setVisibility(View.VISIBLE);

                tvNoSleepReport1.setVisibility(View.INVISIBLE);

                ViewGroup.LayoutParams layoutParams = vAvgScoreThisMonth.getLayoutParams();
                layoutParams.height = height;
                vAvgScoreThisMonth.setLayoutParams(layoutParams);
            }

            // Example: scores 80 and 60 with 360 px give 60/80 = 0.75, and 0.75 × 360 = 270 px for
            // last period's bar. A last score of 0 gives 0 and hides that bar alone.
            int height1 = (int) (BigDecimalUtils.divide(wdn.getLastAvgScore(), wdn.getAvgScore()) * height);

            if (height1 == 0) {
                vAvgScoreLastMonth.setVisibility(View.INVISIBLE);
            } else {

                vAvgScoreLastMonth.setVisibility(View.VISIBLE);

                avg_score_view1.setVisibility(View.VISIBLE);
                avg_score_view2.setVisibility(View.VISIBLE);
                avg_score_view3.setVisibility(View.VISIBLE);
                avg_score_this_month_display.setVisibility(View.VISIBLE);
                avg_score_last_month_display.setVisibility(View.VISIBLE);
                tvAvgScoreThisMonth.setVisibility(View.VISIBLE);
                tvAvgScoreLastMonth.setVisibility(View.VISIBLE);

                tvNoSleepReport1.setVisibility(View.INVISIBLE);
                ViewGroup.LayoutParams layoutParams = vAvgScoreLastMonth.getLayoutParams();

                layoutParams.height = height1;

                vAvgScoreLastMonth.setLayoutParams(layoutParams);
            }

        } else {
            int height = maxHeight;
            if (height == 0) {
                vAvgScoreLastMonth.setVisibility(View.INVISIBLE);
            } else {
                vAvgScoreLastMonth.setVisibility(View.VISIBLE);
                avg_score_view1.setVisibility(View.VISIBLE);
                avg_score_view2.setVisibility(View.VISIBLE);
                avg_score_view3.setVisibility(View.VISIBLE);
                avg_score_this_month_display.setVisibility(View.VISIBLE);
                avg_score_last_month_display.setVisibility(View.VISIBLE);

                tvAvgScoreThisMonth.setVisibility(View.VISIBLE);
                tvAvgScoreLastMonth.setVisibility(View.VISIBLE);

                tvNoSleepReport1.setVisibility(View.INVISIBLE);

                ViewGroup.LayoutParams layoutParams = vAvgScoreLastMonth.getLayoutParams();
                layoutParams.height = height;
                vAvgScoreLastMonth.setLayoutParams(layoutParams);
            }

            // Mirror of the branch above: last period's score is the divisor, so a this-period
            // score of 0 hides only this period's bar.
            int height1 = (int) (BigDecimalUtils.divide(wdn.getAvgScore(), wdn.getLastAvgScore()) * (height));
            if (height1 == 0) {
                vAvgScoreThisMonth.setVisibility(View.INVISIBLE);
            } else {

                vAvgScoreThisMonth.setVisibility(View.VISIBLE);
                avg_score_view1.setVisibility(View.VISIBLE);
                avg_score_view2.setVisibility(View.VISIBLE);
                avg_score_view3.setVisibility(View.VISIBLE);
                avg_score_this_month_display.setVisibility(View.VISIBLE);
                avg_score_last_month_display.setVisibility(View.VISIBLE);

                tvAvgScoreThisMonth.setVisibility(View.VISIBLE);
                tvAvgScoreLastMonth.setVisibility(View.VISIBLE);
                tvNoSleepReport1.setVisibility(View.INVISIBLE);
                ViewGroup.LayoutParams layoutParams = vAvgScoreThisMonth.getLayoutParams();
                layoutParams.height = height1;
                vAvgScoreThisMonth.setLayoutParams(layoutParams);
            }

        }
    }

    /**
     * Shows the hour and minute parts of the average sleep length as given, with no padding or
     * rounding.
     */
    private void initSleepAvgTime(WeekDataNew wdn) {
        tvHours.setText(wdn.getAvg_sleep_len_hour() + "");
        tvMinutes.setText(wdn.getAvg_sleep_len_min() + "");
    }

    /**
     * Writes the four stage percentage strings to their labels and builds pie data from them. Each
     * string is read up to its first "%", so "25%" becomes 25, and a non-numeric part throws
     * NumberFormatException.
     */
    private void initSleepQuality(WeekDataNew wdn) {

        String wakePercentage = wdn.getWakePercentage();
        String shallowPercentage = wdn.getShallowPercentage();
        String deepPercentage = wdn.getDeepPercentage();
        String remPercentage = wdn.getRemPercentage();
        tvAwakePercent.setText(wakePercentage);
        tvLightSleepPercent.setText(shallowPercentage);
        tvDeepSleepPercent.setText(deepPercentage);
        tvRemSleepPercent.setText(remPercentage);


        float wake = Float.parseFloat(wakePercentage.split("%")[0]);
        float shallow = Float.parseFloat(shallowPercentage.split("%")[0]);
        float deep = Float.parseFloat(deepPercentage.split("%")[0]);
        float rem = Float.parseFloat(remPercentage.split("%")[0]);
        PieChartUtils pieChartUtils = new PieChartUtils(getContext());
        // The pie gets data only when the four shares sum to exactly 1f in float arithmetic, e.g.
        // 25, 25, 25 and 25; any other total, including one off by float rounding, passes null.
        if (wake / 100 + shallow / 100 + deep / 100 + rem / 100 == 1f) {
            PieData pieData = pieChartUtils.getPieData(wake / 100, shallow / 100, deep / 100, rem / 100);
            pieChartUtils.showChart(mPieChart, pieData);
        } else {
            pieChartUtils.showChart(mPieChart, null);


        }
        // The pie is set GONE after either branch, so its data is prepared but the chart is not
        // shown; the percentages stay visible in the text labels.
        mPieChart.setVisibility(View.GONE);
    }

    /**
     * Shows this and last period's total sleep rounded half-up to one decimal with an "h" suffix,
     * e.g. 42.25 becomes "42.3h", and sizes two horizontal bars: the longer total gets 45% of the
     * screen width and the shorter one is scaled by the ratio. If both totals are 0, the bars and
     * labels are hidden and tvNoSleepReport is shown instead, which also keeps a zero divisor out
     * of the ratios.
     */
    private void initSleepDuration(WeekDataNew wdn) {
        tvTotalSleepThisMonth.setText(new BigDecimal(wdn.getTotalSleepLen()).setScale(1, BigDecimal.ROUND_HALF_UP) + "h");
        tvTotalSleepLastMonth.setText(new BigDecimal(wdn.getLastTotalSleepLen()).setScale(1, BigDecimal.ROUND_HALF_UP) + "h");

        //如果本期和上期总睡眠时长都为0，则隐藏柱条并显示无数据提示
        if (wdn.getTotalSleepLen() == 0f && wdn.getLastTotalSleepLen() == 0f) {
            vTotalSleepThisMonth.setVisibility(View.INVISIBLE);
            vTotalSleepLastMonth.setVisibility(View.INVISIBLE);


            // The bar decorations and both total labels are hidden too, so only the no-report text
            // remains in this block.
            sleep_duration_view1.setVisibility(View.INVISIBLE);
            sleep_duration_view2.setVisibility(View.INVISIBLE);
            sleep_duration_view3.setVisibility(View.INVISIBLE);
            sleep_duration_this_month_display.setVisibility(View.INVISIBLE);
            sleep_duration_last_month_display.setVisibility(View.INVISIBLE);

            tvTotalSleepThisMonth.setVisibility(View.INVISIBLE);
            tvTotalSleepLastMonth.setVisibility(View.INVISIBLE);
            tvNoSleepReport.setVisibility(View.VISIBLE);
            return;
        }


        // Strictly greater: this period's bar takes the full width and last period's bar scales
        // down.
        if (wdn.getTotalSleepLen() > wdn.getLastTotalSleepLen()) {
            // Example: a 1080 px screen gives (int)(1080 × 0.45) = 486 px for the longer bar.
            int weight = (int) (UIUtils.getScreenWidth(getContext()) * 0.45);

            if (weight == 0) {
                vTotalSleepThisMonth.setVisibility(View.INVISIBLE);
            } else {
                // Each visible branch re-shows the whole group and hides tvNoSleepReport, undoing
                // an earlier both-zero state.
                vTotalSleepThisMonth.setVisibility(View.VISIBLE);

                sleep_duration_view1.setVisibility(View.VISIBLE);
                sleep_duration_view2.setVisibility(View.VISIBLE);
                sleep_duration_view3.setVisibility(View.VISIBLE);
                sleep_duration_this_month_display.setVisibility(View.VISIBLE);
                sleep_duration_last_month_display.setVisibility(View.VISIBLE);

                tvTotalSleepThisMonth.setVisibility(View.VISIBLE);
                tvTotalSleepLastMonth.setVisibility(View.VISIBLE);

                tvNoSleepReport.setVisibility(View.INVISIBLE);

                ViewGroup.LayoutParams layoutParams = vTotalSleepThisMonth.getLayoutParams();
                layoutParams.width = weight;
                vTotalSleepThisMonth.setLayoutParams(layoutParams);
            }

            // Example: totals of 42 and 35 give 35/42 ≈ 0.833, and 0.833 × 486 ≈ 405 px. A last
            // total of 0 gives a width of 0 and hides only last period's bar.
            int weight1 = (int) (BigDecimalUtils.divide(wdn.getLastTotalSleepLen(), wdn.getTotalSleepLen()) * weight);

            if (weight1 == 0) {
                vTotalSleepLastMonth.setVisibility(View.INVISIBLE);
            } else {
                vTotalSleepLastMonth.setVisibility(View.VISIBLE);

                sleep_duration_view1.setVisibility(View.VISIBLE);
                sleep_duration_view2.setVisibility(View.VISIBLE);
                sleep_duration_view3.setVisibility(View.VISIBLE);
                sleep_duration_this_month_display.setVisibility(View.VISIBLE);
                sleep_duration_last_month_display.setVisibility(View.VISIBLE);

                tvTotalSleepThisMonth.setVisibility(View.VISIBLE);
                tvTotalSleepLastMonth.setVisibility(View.VISIBLE);

                tvNoSleepReport.setVisibility(View.INVISIBLE);
                ViewGroup.LayoutParams layoutParams1 = vTotalSleepLastMonth.getLayoutParams();

                layoutParams1.width = weight1;
                vTotalSleepLastMonth.setLayoutParams(layoutParams1);

            }

        } else {
            // Equal totals land here: last period's bar gets the full width, and the ratio 1 gives
            // this period's bar the same width.
            int weight = (int) (UIUtils.getScreenWidth(getContext()) * 0.45);
            if (weight == 0) {
                vTotalSleepLastMonth.setVisibility(View.INVISIBLE);
            } else {
                vTotalSleepLastMonth.setVisibility(View.VISIBLE);

                sleep_duration_view1.setVisibility(View.VISIBLE);
                sleep_duration_view2.setVisibility(View.VISIBLE);
                sleep_duration_view3.setVisibility(View.VISIBLE);
                sleep_duration_this_month_display.setVisibility(View.VISIBLE);
                sleep_duration_last_month_display.setVisibility(View.VISIBLE);


                tvTotalSleepThisMonth.setVisibility(View.VISIBLE);
                tvTotalSleepLastMonth.setVisibility(View.VISIBLE);

                tvNoSleepReport.setVisibility(View.INVISIBLE);

                ViewGroup.LayoutParams layoutParams = vTotalSleepLastMonth.getLayoutParams();
                layoutParams.width = weight;
                vTotalSleepLastMonth.setLayoutParams(layoutParams);
            }

            // This period's total is the numerator here, so a this-period total of 0 gives a width
            // of 0 and hides only this period's bar.
            int weight1 = (int) (BigDecimalUtils.divide(wdn.getTotalSleepLen(), wdn.getLastTotalSleepLen()) * weight);
            if (weight1 == 0) {

                vTotalSleepThisMonth.setVisibility(View.INVISIBLE);
            } else {

                vTotalSleepThisMonth.setVisibility(View.VISIBLE);

                sleep_duration_view1.setVisibility(View.VISIBLE);
                sleep_duration_view2.setVisibility(View.VISIBLE);
                sleep_duration_view3.setVisibility(View.VISIBLE);
                sleep_duration_this_month_display.setVisibility(View.VISIBLE);
                sleep_duration_last_month_display.setVisibility(View.VISIBLE);

                tvTotalSleepThisMonth.setVisibility(View.VISIBLE);
                tvTotalSleepLastMonth.setVisibility(View.VISIBLE);

                tvNoSleepReport.setVisibility(View.INVISIBLE);
                ViewGroup.LayoutParams layoutParams1 = vTotalSleepThisMonth.getLayoutParams();
                layoutParams1.width = weight1;
                vTotalSleepThisMonth.setLayoutParams(layoutParams1);
            }

        }
    }
}
