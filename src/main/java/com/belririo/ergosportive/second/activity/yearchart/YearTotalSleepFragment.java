/*
 * Builds a yearly sleep report screen from data that arrives over EventBus. A code 30007 event
 * carries a MonthDataNew, which fills the average sleep length, the stage-share pie, the
 * comparison bars for total sleep and average score, the bed and wake times, and a per-day candle
 * chart. A code 251 event carries nested lists for the two-line total-sleep chart. Charts are
 * configured once from onCreateView through initView, and later calls only load data into them.
 * Every clock time is stored on a y-axis as 36 minus the hour, wrapped below 24, and each axis
 * formatter undoes that mapping.
 */
package com.belririo.ergosportive.second.activity.yearchart;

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

import com.github.mikephil.charting.charts.CandleStickChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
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
import com.belririo.ergosportive.second.model.MonthDataNew;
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

/**
 * Acts as the click listener for the two period arrows. Every view field is found once in
 * initView, so any method that touches a view assumes onCreateView has already run.
 */
public class YearTotalSleepFragment extends Fragment implements View.OnClickListener {
    private ImageView ivPre;
    private ImageView ivNext;
    private TextView tvFeedBack;
    /**
     * Only read by popWindowDismiss, which dismisses it with no null check. It must be assigned
     * and shown before that method is called.
     */
    private PopupWindow popupWindow;
    /**
     * Theme key read from preferences in onCreateView. Chart and text colours compare it against
     * "dark" to choose dark or light values, so it must be set before initView runs.
     */
    private String mode;
    /**
     * Comparison bars whose width (total sleep) or height (average score) is set in pixels in
     * proportion to the two periods' values.
     */
    private View vTotalSleepThisMonth;
    private View vTotalSleepLastMonth;
    private View vAvgScoreThisMonth;
    private View vAvgScoreLastMonth;
    private TextView tvLightSleepPercent;
    private TextView tvDeepSleepPercent;
    private TextView tvRemSleepPercent;
    private TextView tvAwakePercent;
    // 饼状图
    private PieChart mPieChart;
    private TextView tvHours, tvMinutes;
    /**
     * Value text views for the two compared periods; the "last month" views are filled from the
     * last* getters of MonthDataNew, and the no-report views replace bars or pie when there is
     * nothing to draw.
     */
    private TextView tvTotalSleepThisMonth, tvTotalSleepLastMonth, tvAvgScoreThisMonth, tvAvgScoreLastMonth, tvAvgWakeTimeThisMonth, tvAvgWakeTimeLastMonth, tvAvgSleepTimeThisMonth, tvAvgSleepTimeLastMonth, tvNoSleepReport, tvNoSleepReport1, tvNoSleepReport2, tvTips;
    // 第一部分
    private View sleep_duration_view1, sleep_duration_view2, sleep_duration_view3, avg_score_view1, avg_score_view2, avg_score_view3;
    private TextView sleep_duration_last_month_display, sleep_duration_this_month_display, avg_score_this_month_display, avg_score_last_month_display;
    private RelativeLayout rl1;
    //先声明一个 折线图
    private LineChart mSleepDashChart;
    private LineChart mSleepDashChartWake;
    /**
     * Two-series line chart filled by setSleepChartLine; setTime also hangs the dashed average bed
     * and wake limit lines on its left axis.
     */
    private LineChart totalSleepChart;
    private ImageView iv1;
    private ConstraintLayout clMain, clBackground, clLast;
    /**
     * True from the moment the page is reported visible until the visit is posted. Both onPause
     * and setUserVisibleHint clear it before posting, so a visit is sent once.
     */
    private boolean isOpenTracking = false;
    /**
     * Moment the page became visible, as "yyyy-MM-dd HH:mm:ss", sent as the start of the tracking
     * record.
     */
    private String startTime = "";
    private TextView tv5;
    /**
     * Candle chart of each day's bedtime-to-wake window, rebuilt from scratch by showWakeUpTime
     * every time setTime runs.
     */
    private CandleStickChart mChart;

    public YearTotalSleepFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The theme must be read before initView, because every chart init method picks axis
        // colours from it.
        mode = SpUtil.getInstance().getString("sp_theme", "dark");
        View view = inflater.inflate(R.layout.fragment_year_total_sleep, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        // Registering here and unregistering in onPause keeps disposeEvent from writing to views
        // while the fragment is paused. The calls must stay paired, since EventBus throws when the
        // same subscriber registers twice.
        super.onResume();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
        // Closes an open visit when the screen pauses while the outer tab index is still 3. The
        // record is flagged as a forward-page visit, unlike the false flag sent when visibility
        // ends through setUserVisibleHint.
        if (isOpenTracking && Constants.dataActivityTabIndex == 3) {
            isOpenTracking = false;
            MyLogUtils.i("不可见了");
            String endTime = DateTime.now().toString("yyyy-MM-dd HH:mm:ss");
            // Code 1234 events carry the tracking record. The page name, start time and type 3 go
            // in the constructor, and the end time is added afterwards.
            TrackingData trackingData = new TrackingData("", "Sleep_time_Report_Pageview", startTime, 3);
            trackingData.setEndTime(endTime);
            trackingData.setForwordPage(true);
            EventBus.getDefault().post(new HttpEventMessageSec(1234, HttpResultSec.SUCCESS, trackingData));
        }

    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A visit opens only when the fragment becomes visible while the tab index is 3 and the
        // chart index is 1. Any other call closes a visit that is still open, as long as the tab
        // is still 3; for example, a hint of false with tracking open posts the visit with start
        // and end times.
        if (isVisibleToUser && Constants.dataActivityTabIndex == 3 && Constants.AllChartIndex == 1) {
            MyLogUtils.i("可见了");
            isOpenTracking = true;
            startTime = DateTime.now().toString("yyyy-MM-dd HH:mm:ss");
        } else if (isOpenTracking && Constants.dataActivityTabIndex == 3) {
            isOpenTracking = false;
            MyLogUtils.i("不可见了");
            String endTime = DateTime.now().toString("yyyy-MM-dd HH:mm:ss");
            TrackingData trackingData = new TrackingData("", "Sleep_time_Report_Pageview", startTime, 3);
            trackingData.setEndTime(endTime);
            trackingData.setForwordPage(false);
            EventBus.getDefault().post(new HttpEventMessageSec(1234, HttpResultSec.SUCCESS, trackingData));
        }

    }

    private void initView(View view) {
        // From API 35 on, the root scroll view is padded by the navigation-bar insets so the
        // bottom content is not drawn under the bar. The insets are returned unconsumed so that
        // child views still receive them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            // 处理 Android 15 边缘到边缘问题
            ViewCompat.setOnApplyWindowInsetsListener( view.findViewById(R.id.sl_main),(v, windowInsets) -> {
                Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars());
                v.setPadding(insets.left, insets.top, insets.right, insets.bottom);
                return windowInsets;
            });
        }
        //第一部分
        ivNext = (ImageView) view.findViewById(R.id.iv_next);
        ivPre = (ImageView) view.findViewById(R.id.iv_pre);
        tvFeedBack = (TextView) view.findViewById(R.id.tv_feedback);
        mPieChart = view.findViewById(R.id.pieChart);
        // The no-data text shows until initSleepQuality supplies a pie.
        mPieChart.setNoDataText(this.getString(R.string.NoSleepData));
        tvAwakePercent = (TextView) view.findViewById(R.id.tv_awake_percent);
        tvLightSleepPercent = (TextView) view.findViewById(R.id.tv_light_percent);
        tvDeepSleepPercent = (TextView) view.findViewById(R.id.tv_deep_percent);
        tvRemSleepPercent = (TextView) view.findViewById(R.id.tv_rem_percent);

        tvHours = (TextView) view.findViewById(R.id.tv_hours);
        tvMinutes = (TextView) view.findViewById(R.id.tv_minute);

        vTotalSleepThisMonth = view.findViewById(R.id.v_total_sleep_this_month);
        vTotalSleepLastMonth = view.findViewById(R.id.v_total_sleep_last_month);
        tvTotalSleepThisMonth = (TextView) view.findViewById(R.id.tv_total_sleep_this_month);
        tvTotalSleepLastMonth = (TextView) view.findViewById(R.id.tv_total_sleep_last_month);
        vAvgScoreThisMonth = view.findViewById(R.id.v_avg_score_this_month);
        vAvgScoreLastMonth = view.findViewById(R.id.v_avg_score_last_month);
        tvAvgScoreThisMonth = (TextView) view.findViewById(R.id.tv_avg_score_this_month);
        tvAvgScoreLastMonth = (TextView) view.findViewById(R.id.tv_avg_score_last_month);
        tvAvgWakeTimeThisMonth = (TextView) view.findViewById(R.id.tv_avg_wake_time_this_month);
        tvAvgWakeTimeLastMonth = (TextView) view.findViewById(R.id.tv_avg_wake_time_last_month);
        tvAvgSleepTimeThisMonth = (TextView) view.findViewById(R.id.tv_avg_sleep_time_this_month);
        tvAvgSleepTimeLastMonth = (TextView) view.findViewById(R.id.tv_avg_sleep_time_last_month);
        tvNoSleepReport = (TextView) view.findViewById(R.id.tv_no_sleep_report);
        tvNoSleepReport1 = (TextView) view.findViewById(R.id.tv_no_sleep_report1);
        tvNoSleepReport2 = (TextView) view.findViewById(R.id.tv_no_sleep_report2);
        tvTips = (TextView) view.findViewById(R.id.tv_tips);
        // 第一部分
        sleep_duration_view1 = view.findViewById(R.id.view_1);
        sleep_duration_view2 = view.findViewById(R.id.view_this_month);
        sleep_duration_view3 = view.findViewById(R.id.view_last_month);

        sleep_duration_this_month_display = (TextView) view.findViewById(R.id.tv_this_month_display);
        sleep_duration_last_month_display = (TextView) view.findViewById(R.id.tv_last_month_display);

        avg_score_view1 = view.findViewById(R.id.view_2);
        avg_score_view2 = view.findViewById(R.id.view_sleep_score_this_month);
        avg_score_view3 = view.findViewById(R.id.view_sleep_score_last_month);

        avg_score_this_month_display = (TextView) view.findViewById(R.id.tv_sleep_score_this_month_display);
        avg_score_last_month_display = (TextView) view.findViewById(R.id.tv_sleep_score_last_month_display);
        rl1 = (RelativeLayout) view.findViewById(R.id.rl_1);
        iv1 = (ImageView) view.findViewById(R.id.iv_1);
        clMain = (ConstraintLayout) view.findViewById(R.id.cl_main);
        clBackground = (ConstraintLayout) view.findViewById(R.id.cl_background);
        mChart = (CandleStickChart) view.findViewById(R.id.mp_time_bar_chart_new);
        mSleepDashChart = (LineChart) view.findViewById(R.id.mp_line_chart_dash_sleep);
        mSleepDashChartWake = (LineChart) view.findViewById(R.id.mp_line_chart_dash_wake);
        totalSleepChart = (LineChart) view.findViewById(R.id.mp_line_chart_total_sleep);
        clLast = (ConstraintLayout) view.findViewById(R.id.cl_4_new);
        tv5 = (TextView) view.findViewById(R.id.tv_5);
        Constants.DEFAULT_LANGUAGE.equals("de");
        // For Hebrew, the horizontal comparison bars and both arrows are rotated 180 degrees to
        // mirror them, the background is set to right-to-left, and the bottom note is
        // right-aligned. All other languages force left-to-right.
        if (Constants.DEFAULT_LANGUAGE.equals("iw")) {
            vTotalSleepThisMonth.setRotation(180);
            vTotalSleepLastMonth.setRotation(180);
            ivNext.setRotation(180);
            ivPre.setRotation(180);
            clBackground.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            TextView tvBottomText2 = (TextView) view.findViewById(R.id.total_sleep_bottom_text2);
            tvBottomText2.setGravity(Gravity.RIGHT);
        } else {
            clBackground.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }

        // Both arrows share onClick, which tells them apart by view id.
        ivNext.setOnClickListener(this);
        ivPre.setOnClickListener(this);
        // set SpannableString to tvFeedback
        setTvFeedBackSpecialText();

        // 睡眠时间
        initCandleTimeCharts();
        // 心率
        initHeartRateLineChart();
        initHeartRateLineChartWake();


        // 新柱形
        initTotalSleepChart();
    }

    /**
     * Sets up the two-line chart. The left axis is fixed at 0 to 24, which under the 36-minus-hour
     * mapping covers a full day: 0 and 24 both read as 12:00, and 12 reads as 00:00. The right
     * axis is disabled, zoom is off, and only horizontal grid lines are drawn.
     */
    private void initTotalSleepChart() {
        Description description = new Description();
        description.setText("");
        totalSleepChart.setNoDataText(this.getString(R.string.NoSleepData));

        totalSleepChart.setDescription(description);
        totalSleepChart.animateX(3000);
        totalSleepChart.setNoDataText(this.getString(R.string.NoSleepData));
        XAxis xAxis = totalSleepChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        if (mode.equals("dark")) {
            xAxis.setTextColor(Color.parseColor("#A8A8A8"));
        } else {
            xAxis.setTextColor(Color.parseColor("#999999"));
        }
        // These five forced labels apply only until setSleepChartLine sets a count from the real
        // label list.
        xAxis.setLabelCount(5, true);
        totalSleepChart.getLegend().setEnabled(false);
        totalSleepChart.setScaleEnabled(false);
        totalSleepChart.setDrawMarkerViews(true);
        xAxis.setDrawAxisLine(true);
        xAxis.setAxisLineWidth(1);
        xAxis.setDrawGridLines(false);
        //设置左边的坐标
        YAxis yAxis = totalSleepChart.getAxisLeft();
        yAxis.setDrawGridLines(true);

        yAxis.setDrawAxisLine(false);
        if (mode.equals("dark")) {
            yAxis.setTextColor(Color.parseColor("#A8A8A8"));
        } else {
            yAxis.setTextColor(Color.parseColor("#999999"));

        }
        // The range is fixed so that the dashed average lines added by setTime always fall inside
        // the axis, no matter which data is loaded.
        yAxis.setAxisMinValue(0f);
        yAxis.setAxisMaxValue(24);
        yAxis.setAxisLineWidth(1f);
        yAxis.setEnabled(true);


        YAxis rightXAxis = totalSleepChart.getAxisRight();
        rightXAxis.setDrawGridLines(false);
        rightXAxis.setEnabled(false);
        rightXAxis.setAxisLineWidth(1);
        rightXAxis.setAxisMinValue(0);

    }

    /**
     * 按照日期显示总睡眠时长数据
     */
    public void setSleepChartLine(ArrayList<String> xVals, ArrayList<Entry> values, ArrayList<String> xSleepVals, ArrayList<Entry> SleepValues) {
        // Skips everything when xVals or values is null. The first call builds two line sets,
        // values first and SleepValues second. Later calls replace both sets' entries in place,
        // which relies on the existing data still holding two sets at indexes 0 and 1. The x
        // labels are taken from xVals only.
        if (xVals != null && values != null) {
            LineDataSet set1;
            if (totalSleepChart.getData() != null &&
                    totalSleepChart.getData().getDataSetCount() > 0) {
                //更新数据
                set1 = (LineDataSet) totalSleepChart.getData().getDataSetByIndex(0);
                set1.setValues(values);
                LineDataSet set2 = (LineDataSet) totalSleepChart.getData().getDataSetByIndex(1);
                set2.setValues(SleepValues);
                // The data recomputes its min and max first, then the chart recalculates its axes
                // from it, and only then does invalidate redraw. Skipping either notify can leave
                // the axis range stale after new values are loaded.
                totalSleepChart.getData().notifyDataChanged();
                totalSleepChart.notifyDataSetChanged();
                totalSleepChart.invalidate();
            } else {

                // Both sets use the same label. The legend is disabled, so the label is never
                // shown. Circles are off, so the circle radius and colour only matter if circles
                // are turned back on.
                set1 = new LineDataSet(values, "sleepScore");
                set1.setMode(LineDataSet.Mode.LINEAR);
                set1.setCubicIntensity(0.2f);
                set1.setDrawFilled(false);
                set1.setDrawCircles(false);
                set1.setLineWidth(1.5f);
                set1.setCircleRadius(4f);
                // 每一条的拐点颜色
                set1.setCircleColor(Color.parseColor("#007AC5"));
                set1.setDrawHighlightIndicators(false);
                set1.setHighLightColor(Color.YELLOW);
                set1.setColor(Color.parseColor("#4197B5"));

                LineDataSet set2 = new LineDataSet(SleepValues, "sleepScore");
                set2.setMode(LineDataSet.Mode.LINEAR);
                set2.setCubicIntensity(0.2f);
                set2.setDrawFilled(false);
                set2.setDrawCircles(false);
                set2.setLineWidth(1.5f);
                set2.setCircleRadius(4f);
                // 每一条的拐点颜色
                set2.setCircleColor(Color.parseColor("#007AC5"));
                set2.setDrawHighlightIndicators(false);
                set2.setHighLightColor(Color.YELLOW);
                set2.setColor(Color.parseColor("#6B5CAD"));

                List<ILineDataSet> ILineDataSet = new ArrayList<>();
                ILineDataSet.add(set1);
                ILineDataSet.add(set2);

                LineData data = new LineData(ILineDataSet);
                data.setValueTextColor(Color.parseColor("#A8A8A8"));
                data.setValueTextSize(9f);

                // Would print each point as a truncated int (7.9 becomes "7"). Value drawing is
                // switched off just below, so it only matters if that is re-enabled.
                data.setValueFormatter(new ValueFormatter() {
                    @Override
                    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {

                        return String.valueOf((int) value);
                    }
                });
                data.setDrawValues(false);
                totalSleepChart.setData(data);
                totalSleepChart.invalidate();
            }
            //设置底部的文字
            XAxis xAxis = totalSleepChart.getXAxis();
            // Shows at most six x labels. With fewer than three, the count is forced so that every
            // label is drawn exactly. For example, 12 labels give 6 unforced labels, and 2 labels
            // give 2 forced ones.
            xAxis.setLabelCount(xVals.size() > 6 ? 6 : xVals.size(), xVals.size() < 3);
            xAxis.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    // X values are entry indexes. The cast drops any fraction, and an index past
                    // the label list yields an empty label instead of throwing.
                    int index = (int) value;
                    if (xVals.size() > index) {
                        return xVals.get(index);
                    } else {
                        return "";
                    }
                }
            });
            totalSleepChart.getAxisLeft().setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    // Undoes the 36-minus-hour mapping: value 13.5 gives 22.5, and value 30 gives
                    // 6. The decimal digits of the float's text are read as hundredths of an hour
                    // and scaled by 0.6 into minutes. For example, "22.5" splits into hour "22"
                    // and minute "5", which is padded to "50", and 50 times 0.6 is 30, giving
                    // "22:30".
                    float res = 36 - value;
                    if (res >= 24) res = res - 24;
                    int decimalIndex = String.valueOf(res).indexOf(".");
                    String hourStr = String.valueOf(res).substring(0, decimalIndex);
                    String minuteStr = String.valueOf(res).substring(decimalIndex + 1);
                    while (minuteStr.length() < 2) {
                        minuteStr += "0";
                    }
                    // Only the first two decimal digits are scaled, so 7.258 is treated as 7.25,
                    // which gives 15 minutes.
                    String minuteRes = String.valueOf(BigDecimalUtils.multiply(minuteStr.length() > 2 ? minuteStr.substring(0, 2) : minuteStr, "0.6"));
                    // Hours are left-padded to two digits, so 7.25 shows as "07:15".
                    while (hourStr.length() < 2) {
                        hourStr = "0" + hourStr;
                    }
                    while (minuteRes.length() < 2) {
                        minuteRes = "0" + minuteRes;
                    }
                    // Keeps only the first two characters of the minute text, so any decimal tail
                    // of the product is dropped.
                    minuteRes = minuteRes.length() > 2 ? minuteRes.substring(0, 2) : minuteRes;
                    return hourStr + ":" + minuteRes;
                }
            });
        }

    }

    private void setTvFeedBackSpecialText() {
        // Clearing first and then appending keeps repeated calls from stacking copies of the link.
        tvFeedBack.setText("");
        SpannableString spannableString = new SpannableString(this.getString(R.string.SubmitFeedBack));
        // The span covers the whole string, so a tap anywhere on the text opens FeedbackActivity_.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(getActivity(), FeedbackActivity_.class);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // The super call applies the default link style, and then the colour is overridden
                // with the theme's link colour.
                super.updateDrawState(ds);
                if (mode.equals("dark")) {
                    ds.setColor(getResources().getColor(R.color.clickText));
                } else {
                    ds.setColor(getResources().getColor(R.color.forgetPasswordColor));
                }
            }
        };
        spannableString.setSpan(clickableSpan, 0, spannableString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvFeedBack.append(spannableString);
        // Without LinkMovementMethod the span would ignore taps. The transparent highlight
        // suppresses the tap flash around the text.
        tvFeedBack.setHighlightColor(Color.TRANSPARENT);
        tvFeedBack.setMovementMethod(LinkMovementMethod.getInstance());
    }


    /**
     * Undoes the dimmed popup state: dismisses the popup, restores full window alpha, clears the
     * dim-behind flag, and puts back the theme's drop-down arrow and main background. It must only
     * be called while popupWindow is assigned.
     */
    private void popWindowDismiss() {
        popupWindow.dismiss();
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 1f;
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // The changed attributes take effect only after they are written back to the window.
        getActivity().getWindow().setAttributes(lp);
        if (mode.equals("dark")) {
            iv1.setImageResource(R.mipmap.img_drop_down);
            clMain.setBackgroundResource(R.color.background);
            clMain.setAlpha(1.0f);
        } else {
            iv1.setImageResource(R.mipmap.img_drop_down_light);
            clMain.setBackgroundResource(R.color.light);
            clMain.setAlpha(1.0f);
        }
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_next) {
            EventBus.getDefault().post(new HttpEventMessageSec(100051, HttpResultSec.SUCCESS, null));
        } else if (id == R.id.iv_pre) {
            EventBus.getDefault().post(new HttpEventMessageSec(100061, HttpResultSec.SUCCESS, null));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disposeEvent(HttpEventMessageSec httpEventMessage) {
        if (httpEventMessage.getCode() == 30007) {
            // 按年显示月平均视图
            MonthDataNew monthDataNew = (MonthDataNew) httpEventMessage.getMessage();
            // Average length, pie, duration bars and score bars are filled before the time texts
            // and candle chart, and none of them depends on another's output.
            initSleepAvgTime(monthDataNew);
            initSleepQuality(monthDataNew);
            initSleepDuration(monthDataNew);
            initSleepAvgScore(monthDataNew);
            // a> 平均就寝时间
            // b> 平均起床时间
            boolean bool = SpUtil.getInstance().getBoolean("is_12_time_display", true);
            // This month's bedtime needs only a non-empty string. The other three times also
            // require a non-zero average score for their period, and show a placeholder otherwise.
            if (monthDataNew.getAvgSleepTime() != null && !monthDataNew.getAvgSleepTime().equals("")) {
                tvAvgSleepTimeThisMonth.setText(monthDataNew.getAvgSleepTime());
                if (bool) {
                    // Parses "HH:mm" back so the hour can pick AM or PM: "23:15" becomes "11:15
                    // PM" and "00:40" becomes "12:40 AM". A string in any other format makes the
                    // parse throw.
                    DateTime time = DateTime.parse(monthDataNew.getAvgSleepTime(), DateTimeFormat.forPattern("HH:mm"));
                    if (Float.parseFloat(time.toString("HH")) >= 12) {
                        tvAvgSleepTimeThisMonth.setText(time.toString("hh:mm") + " PM");
                    } else {
                        tvAvgSleepTimeThisMonth.setText(time.toString("hh:mm") + " AM");
                    }
                }
            } else {
                tvAvgSleepTimeThisMonth.setText("--");
            }
            if (monthDataNew.getLastAvgSleepTime() != null && !monthDataNew.getLastAvgSleepTime().equals("") && monthDataNew.getLastAvgScore() != 0) {
                tvAvgSleepTimeLastMonth.setText(monthDataNew.getLastAvgSleepTime());
                if (bool) {
                    DateTime time = DateTime.parse(monthDataNew.getLastAvgSleepTime(), DateTimeFormat.forPattern("HH:mm"));
                    if (Float.parseFloat(time.toString("HH")) >= 12) {
                        tvAvgSleepTimeLastMonth.setText(time.toString("hh:mm") + " PM");
                    } else {
                        tvAvgSleepTimeLastMonth.setText(time.toString("hh:mm") + " AM");
                    }
                }
            } else {
                tvAvgSleepTimeLastMonth.setText("- -");
            }

            // This month's wake time is hidden behind the placeholder when this month's average
            // score is 0, even if a wake time string is present.
            if (monthDataNew.getAvgWakeTime() != null && !monthDataNew.getAvgWakeTime().equals("") && monthDataNew.getAvgScore() != 0) {
                tvAvgWakeTimeThisMonth.setText(monthDataNew.getAvgWakeTime());
                if (bool) {
                    DateTime time = DateTime.parse(monthDataNew.getAvgWakeTime(), DateTimeFormat.forPattern("HH:mm"));
                    if (Float.parseFloat(time.toString("HH")) >= 12) {
                        tvAvgWakeTimeThisMonth.setText(time.toString("hh:mm") + " PM");
                    } else {
                        tvAvgWakeTimeThisMonth.setText(time.toString("hh:mm") + " AM");
                    }
                }
            } else {
                tvAvgWakeTimeThisMonth.setText("- -");
            }
            // Gated on the last-period score, the same as the last-period bedtime.
            if (monthDataNew.getLastAvgWakeTime() != null && !monthDataNew.getLastAvgWakeTime().equals("") && monthDataNew.getLastAvgScore() != 0) {
                tvAvgWakeTimeLastMonth.setText(monthDataNew.getLastAvgWakeTime());
                if (bool) {
                    // 平均起床时间
                    DateTime time = DateTime.parse(monthDataNew.getLastAvgWakeTime(), DateTimeFormat.forPattern("HH:mm"));
                    if (Float.parseFloat(time.toString("HH")) >= 12) {
                        tvAvgWakeTimeLastMonth.setText(time.toString("hh:mm") + " PM");
                    } else {
                        tvAvgWakeTimeLastMonth.setText(time.toString("hh:mm") + " AM");
                    }
                }
            } else {
                tvAvgWakeTimeLastMonth.setText("- -");
            }

            // 并且需要画 时间柱状图
            setTime(monthDataNew.getWakeTimeGraphical(), monthDataNew.getSleepTimeGraphical(), monthDataNew.getReportStart(), monthDataNew.getAvgSleepTime(), monthDataNew.getAvgWakeTime());
        } else if (httpEventMessage.getCode() == 251) {
            // 显示数据
            ArrayList<List> allList = (ArrayList<List>) httpEventMessage.getMessage();
            List<ArrayList> mSleepScoreBeans = allList.get(11);
            ArrayList<Entry> entries = mSleepScoreBeans.get(0);
            ArrayList<String> xsb3 = mSleepScoreBeans.get(1);
            ArrayList<String> xsb4 = mSleepScoreBeans.get(2);
            String Values = xsb4.get(0);

            if (entries != null && entries.size() > 0) {
                Values.equals("0");
            }
            // 当前的界面
            List<ArrayList> mSleepScoreBeans2 = allList.get(12);
            ArrayList<Entry> entries2 = mSleepScoreBeans2.get(0);
            ArrayList<String> xsb = mSleepScoreBeans2.get(1);
            // The index-11 entries with their labels become the first line, and the index-12
            // entries become the second.
            setSleepChartLine(xsb3, entries, xsb, entries2);

        }
    }

    /**
     * 按天绘制起床和就寝时间的柱形图
     *
     * @param wakeTime
     * @param sleepTime
     * @param reportStart
     * @param avgSleepTime
     * @param avgWakeTime
     */
    private void setTime(String wakeTime, String sleepTime, String reportStart, String avgSleepTime, String avgWakeTime) {
        // 平均睡眠时间和平均起床时间
        float sleepT = 0;
        // sleepT and wakeT keep the last averages worked out in the loop and then place the two
        // dashed limit lines. If either stays at 0, no lines are drawn.
        float wakeT = 0;
        ArrayList<CandleEntry> values = new ArrayList<>();
        ArrayList<String> xValsList = new ArrayList<>();
        ArrayList<Entry> entrieSleep = new ArrayList<>();
        ArrayList<Entry> entrieWake = new ArrayList<>();
        // The days are comma-separated. The length of wakeArr sets the day count, and sleepArr is
        // read at the same index, so it needs at least as many items.
        String[] wakeArr = wakeTime.split(",");
        String[] sleepArr = sleepTime.split(",");
        // reportStart must be "yyyy-MM-dd". Day i is labelled with reportStart plus i days as
        // "MM/dd", so labels roll over month ends correctly.
        DateTime dateTime = DateTime.parse(reportStart, DateTimeFormat.forPattern("yyyy-MM-dd"));
        for (int i = 0; i < wakeArr.length; i++) {
            xValsList.add(dateTime.plusDays(i).toString("MM/dd"));
            // 先在这里增加平均数
            if ((i == 0 || i == wakeArr.length - 1) && avgSleepTime != null && !avgSleepTime.equals("") && avgWakeTime != null && !avgWakeTime.equals("")) {
                String[] nowSleepHHmm = avgSleepTime.split(":");
                String nowSleepHour = "0";
                String nowSleepMinute = "0";
                // A split of a non-empty string has at least one part, so this check passes. The
                // minute is then read from index 1, so the averages must contain ":".
                if (nowSleepHHmm.length > 0) {
                    nowSleepHour = nowSleepHHmm[0];
                    nowSleepMinute = nowSleepHHmm[1];
                }
                sleepT = 36 - (float) (Integer.parseInt(nowSleepHour) + BigDecimalUtils.divide(Float.parseFloat(nowSleepMinute), 60));
                if (sleepT >= 24) {
                    sleepT = sleepT - 24;
                }
                entrieSleep.add(new Entry(i, sleepT));
            }
            // Same mapping as the bedtime average, applied to the wake average and gated by the
            // same condition.
            if ((i == 0 || i == wakeArr.length - 1) && avgSleepTime != null && !avgSleepTime.equals("") && avgWakeTime != null && !avgWakeTime.equals("")) {
                String[] nowWakeHHmm = avgWakeTime.split(":");
                String nowWakeHour = "0";
                String nowWakeMinute = "0";
                if (nowWakeHHmm.length > 0) {
                    nowWakeHour = nowWakeHHmm[0];
                    nowWakeMinute = nowWakeHHmm[1];
                }
                wakeT = 36 - (float) (Integer.parseInt(nowWakeHour) + BigDecimalUtils.divide(Float.parseFloat(nowWakeMinute), 60));
                if (wakeT >= 24) {
                    wakeT = wakeT - 24;
                }
                entrieWake.add(new Entry(i, wakeT));
            }
            // "*" marks a day with no report. A zero candle keeps the x index aligned with the
            // date labels, and because open equals close it is drawn in the transparent neutral
            // colour.
            if ("*".equals(wakeArr[i])) {
                values.add(new CandleEntry(i, 0, 0, 0, 0));
                continue;
            }
            String wakeUpNow = wakeArr[i];
            // 起床的值
            DateTime.parse(wakeUpNow, DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"));
            String wakeHour = wakeUpNow.substring(11, 13);
            String wakeMin = wakeUpNow.substring(14, 16);
            float wake = (float) (Integer.parseInt(wakeHour) + BigDecimalUtils.divide(Float.parseFloat(wakeMin), 60));
            // 睡觉的值
            String sleepUpNow = sleepArr[i];
            String sleepHour = sleepUpNow.substring(11, 13);
            String sleepMin = sleepUpNow.substring(14, 16);
            // 12点以前+24
            if (Integer.parseInt(sleepHour) < 12) {
                sleepHour = "" + (Integer.parseInt(sleepHour) + 24);
            }
            DateTime.parse(sleepUpNow, DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"));
            float sleep = (36 - (float) (Integer.parseInt(sleepHour) + BigDecimalUtils.divide(Float.parseFloat(sleepMin), 60)));
            if (sleep >= 24) {
                sleep = sleep - 24;
            }
            // 可以插入了 前是起床  后是睡觉
            float wake1 = 36 - wake;
            if (wake1 >= 24) {
                wake = wake1 - 24;
            }else{
                wake = wake1;
            }
            // CandleEntry takes x, high, low, open and close. The wake value goes into high and
            // open, and the bed value into low and close. With bed 13 and wake 5, open is below
            // close, so the candle uses the increasing colour. A wake value above the bed value
            // would use the decreasing red.
            values.add(new CandleEntry(i, wake, sleep, wake, sleep));
        }
        // 开始画图
        showWakeUpTime(xValsList, values);
        // 细虚线 什么时候睡觉 起床时间

        YAxis yAxis = totalSleepChart.getAxisLeft();
        // Old lines are cleared first so repeated events do not pile up limit lines. An average of
        // exactly 12:00 maps to 0, so that average hides both lines.
        yAxis.removeAllLimitLines();
        if (wakeT > 0 && sleepT > 0) {
            LimitLine ll1 = new LimitLine(sleepT, "");
            ll1.setLineColor(getResources().getColor(R.color.sleep_new_line));
            ll1.setLineWidth(2f);
            ll1.enableDashedLine(10f, 10f, 0f);
            ll1.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
            ll1.setTextSize(10f);

            LimitLine ll2 = new LimitLine(wakeT, "");
            ll2.setLineColor(getResources().getColor(R.color.sleep_new_line));
            ll2.setLineWidth(2f);
            ll2.enableDashedLine(10f, 10f, 0f);
            ll2.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
            ll2.setTextSize(10f);
            yAxis.addLimitLine(ll1);
            yAxis.addLimitLine(ll2);
            yAxis.setDrawLimitLinesBehindData(true);
        }
    }

    /*---------------------睡眠时间拆线------------------------*/
    private void initCandleTimeCharts() {
        //设定 Description
        Description description = new Description();
        description.setText("");
        mChart.setDescription(description);
        mChart.setNoDataText(this.getString(R.string.NoSleepData));
        mChart.setDrawGridBackground(false);

        mChart.setTouchEnabled(true);
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(true);
        mChart.setPinchZoom(false);
        mChart.setScaleYEnabled(false);
        mChart.setScaleXEnabled(false);
        mChart.animateX(3000);
        mChart.setNoDataText(this.getString(R.string.NoSleepData));
        YAxis leftYAxis = mChart.getAxisLeft();
        YAxis rightYAxis = mChart.getAxisRight();

        leftYAxis.setDrawLabels(true);
        leftYAxis.setDrawAxisLine(false);
        leftYAxis.setDrawGridLines(true);
        leftYAxis.setAxisMinValue(0);
        leftYAxis.setAxisMaxValue(18);
        leftYAxis.setLabelCount(10, false);
        // showWakeUpTime replaces this formatter every time data is loaded.
        leftYAxis.setValueFormatter(new ValueFormatter() {
            public String getFormattedValue(float value, YAxis yAxis) {
                float res = 36 - value;
                if (res >= 24) res = res - 24;
                String res1 = (String.valueOf(res).replace(".", ":") + "0");
                while (res1.length() < 5) {
                    res1 = "0" + res1;
                }
                return res1;
            }
        });
        if (mode.equals("dark")) {
            leftYAxis.setTextColor(Color.parseColor("#D8D8DB"));
        } else {
            leftYAxis.setTextColor(Color.parseColor("#999999"));

        }
        rightYAxis.setDrawLabels(false);
        rightYAxis.setDrawAxisLine(false);
        rightYAxis.setDrawGridLines(false);

        // 图例设置
        Legend l = mChart.getLegend();
        l.setEnabled(false);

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


    /*-------------------------------新的心率-------------------------------*/
    //----------------------------心率默认-------------------------------
    public void initHeartRateLineChart() {
        //图例设置
        Legend l = mSleepDashChart.getLegend();
        l.setEnabled(false);
        mSleepDashChart.setScaleEnabled(false);
        //描述设置
        mSleepDashChart.setNoDataText(this.getString(R.string.NoSleepData));
        Description description = new Description();
        description.setText("");
        mSleepDashChart.setNoDataText(this.getString(R.string.NoSleepData));
        mSleepDashChart.setDescription(description);
        mSleepDashChart.animateX(3000);
        //x轴设置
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
        //设置左边的坐标
        YAxis yAxis = mSleepDashChart.getAxisLeft();
        yAxis.setDrawGridLines(false);
        if (mode.equals("dark")) {
            yAxis.setTextColor(Color.parseColor("#A8A8A8"));
        } else {
            yAxis.setTextColor(Color.parseColor("#999999"));

        }
        yAxis.setEnabled(false);
        //设置右边Y轴的坐标
        YAxis rightYAxis = mSleepDashChart.getAxisRight();
        rightYAxis.setDrawGridLines(false);
        rightYAxis.setEnabled(false);
        rightYAxis.setAxisLineWidth(1f);
        rightYAxis.setAxisMinValue(0);
    }

    /**
     * 心率
     *
     * @param xVals
     * @param values
     */

    public void showHeartRate(ArrayList<String> xVals, ArrayList<Entry> values) {
        // Builds the single dashed set on the first call and only swaps entries on later calls, so
        // styling set here applies once. Y values are expected in the same 36-minus-hour form.
        LineDataSet set1;
        if (mSleepDashChart.getData() != null &&
                mSleepDashChart.getData().getDataSetCount() > 0) {
            //更新数据
            set1 = (LineDataSet) mSleepDashChart.getData().getDataSetByIndex(0);
            set1.setValues(values);
            mSleepDashChart.getData().notifyDataChanged();
            mSleepDashChart.notifyDataSetChanged();
            mSleepDashChart.invalidate();
        } else {
            set1 = new LineDataSet(values, "");
            set1.setMode(LineDataSet.Mode.LINEAR);
            set1.setCubicIntensity(0.2f);
            set1.setDrawFilled(false);
            set1.setDrawCircles(false);
            set1.setLineWidth(1.5f);
            set1.setCircleRadius(2f);
            // 每一条的拐点颜色
            set1.setCircleColor(Color.parseColor("#FFAD67"));
            set1.setDrawHighlightIndicators(false);
            set1.setHighLightColor(Color.YELLOW);
            set1.enableDashedLine(20f, 20f, 0);
            if (mode.equals("dark")) {
                set1.setColor(Color.parseColor("#FFAD67"));
            } else {
                set1.setColor(Color.parseColor("#FFAD67"));
            }

            List<ILineDataSet> ILineDataSet = new ArrayList<>();
            ILineDataSet.add(set1);
            LineData data = new LineData(ILineDataSet);
            if (mode.equals("dark")) {
                data.setValueTextColor(getResources().getColor(R.color.chart_total_color));
            } else {
                data.setValueTextColor(Color.parseColor("#333333"));
            }
            data.setValueTextSize(10f);
            data.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    // The first point's label is left blank. Value drawing is off below, so this
                    // only matters if values are shown.
                    if (entry.getX() == 0) {
                        return "";
                    }
                    float res = 36 - value;
                    if (res >= 24) res = res - 24;
                    int decimalIndex = String.valueOf(res).indexOf(".");
                    String hourStr = String.valueOf(res).substring(0, decimalIndex);
                    String minuteStr = String.valueOf(res).substring(decimalIndex + 1);
                    while (minuteStr.length() < 2) {
                        minuteStr += "0";
                    }
                    String minuteRes = String.valueOf(BigDecimalUtils.multiply(minuteStr.length() > 2 ? minuteStr.substring(0, 2) : minuteStr, "0.6"));
                    while (hourStr.length() < 2) {
                        hourStr = "0" + hourStr;
                    }
                    while (minuteRes.length() < 2) {
                        minuteRes = "0" + minuteRes;
                    }
                    return hourStr + ":" + minuteRes;
                }
            });
            data.setDrawValues(false);
            mSleepDashChart.setData(data);
            mSleepDashChart.invalidate();
        }

        //设置底部的文字
        XAxis xAxis = mSleepDashChart.getXAxis();
        // Same label rule as the other charts: at most six labels, forced when there are fewer
        // than three.
        xAxis.setLabelCount(xVals.size() > 6 ? 6 : xVals.size(), xVals.size() < 3);
        xAxis.setValueFormatter(new ValueFormatter() {

            @Override
            public String getFormattedValue(float value) {
                int index = (int) value;
                if (xVals.size() > index) {
                    return xVals.get(index);
                } else {
                    return "";
                }
            }
        });

    }


    /*-------------------------------新的起床-------------------------------*/
    //----------------------------起床默认-------------------------------
    public void initHeartRateLineChartWake() {
        //图例设置
        Legend l = mSleepDashChartWake.getLegend();
        l.setEnabled(false);
        mSleepDashChartWake.setScaleEnabled(false);
        //描述设置
        mSleepDashChartWake.setNoDataText(this.getString(R.string.NoSleepData));
        Description description = new Description();
        description.setText("");
        mSleepDashChartWake.setNoDataText(this.getString(R.string.NoSleepData));
        mSleepDashChartWake.setDescription(description);
        mSleepDashChartWake.animateX(3000);
        //x轴设置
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
        //设置左边原点坐标
        YAxis yAxis = mSleepDashChartWake.getAxisLeft();
        yAxis.setDrawGridLines(false);
        if (mode.equals("dark")) {
            yAxis.setTextColor(Color.parseColor("#A8A8A8"));
        } else {
            yAxis.setTextColor(Color.parseColor("#999999"));

        }
        yAxis.setEnabled(false);
        //设置右边Y轴的坐标
        YAxis rightYAxis = mSleepDashChartWake.getAxisRight();
        rightYAxis.setDrawGridLines(false);
        rightYAxis.setEnabled(false);
        rightYAxis.setAxisLineWidth(1f);
        rightYAxis.setAxisMinValue(0);
    }

    /**
     * Same flow as showHeartRate. The line colour follows the theme, and the minute text is cut to
     * two characters.
     */
    public void showHeartRateWake(ArrayList<String> xVals, ArrayList<Entry> values) {
        LineDataSet set1;
        if (mSleepDashChartWake.getData() != null &&
                mSleepDashChartWake.getData().getDataSetCount() > 0) {
            //更新数据
            set1 = (LineDataSet) mSleepDashChartWake.getData().getDataSetByIndex(0);
            set1.setValues(values);
            mSleepDashChartWake.getData().notifyDataChanged();
            mSleepDashChartWake.notifyDataSetChanged();
            mSleepDashChartWake.invalidate();
        } else {
            set1 = new LineDataSet(values, "");
            set1.setMode(LineDataSet.Mode.LINEAR);
            set1.setCubicIntensity(0.2f);
            set1.setDrawFilled(false);
            set1.setDrawCircles(false);
            set1.setLineWidth(1.5f);
            set1.setCircleRadius(2f);
            // 每一条的拐点颜色
            set1.setCircleColor(Color.parseColor("#FFAD67"));
            set1.setDrawHighlightIndicators(false);
            set1.setHighLightColor(Color.YELLOW);
            set1.enableDashedLine(20f, 20f, 0);
            if (mode.equals("dark")) {
                set1.setColor(Color.parseColor("#52EEFF"));
            } else {
                set1.setColor(Color.parseColor("#53ADD0"));
            }


            List<ILineDataSet> ILineDataSet = new ArrayList<>();
            ILineDataSet.add(set1);
            LineData data = new LineData(ILineDataSet);
            if (mode.equals("dark")) {
                data.setValueTextColor(getResources().getColor(R.color.chart_total_color));
            } else {
                data.setValueTextColor(Color.parseColor("#333333"));
            }
            data.setValueTextSize(10f);
            data.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    if (entry.getX() == 0) {
                        return "";
                    }
                    float res = 36 - value;
                    if (res >= 24) res = res - 24;
                    int decimalIndex = String.valueOf(res).indexOf(".");
                    String hourStr = String.valueOf(res).substring(0, decimalIndex);
                    String minuteStr = String.valueOf(res).substring(decimalIndex + 1);
                    while (minuteStr.length() < 2) {
                        minuteStr += "0";
                    }
                    String minuteRes = String.valueOf(BigDecimalUtils.multiply(minuteStr.length() > 2 ? minuteStr.substring(0, 2) : minuteStr, "0.6"));
                    while (hourStr.length() < 2) {
                        hourStr = "0" + hourStr;
                    }
                    while (minuteRes.length() < 2) {
                        minuteRes = "0" + minuteRes;
                    }
                    minuteRes = minuteRes.length() > 2 ? minuteRes.substring(0, 2) : minuteRes;
                    return hourStr + ":" + minuteRes;
                }
            });
            data.setDrawValues(false);
            mSleepDashChartWake.setData(data);
            mSleepDashChartWake.invalidate();
        }

        //设置底部的文字
        XAxis xAxis = mSleepDashChartWake.getXAxis();
        xAxis.setLabelCount(xVals.size() > 6 ? 6 : xVals.size(), xVals.size() < 3);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                int index = (int) value;
                if (xVals.size() > index) {
                    return xVals.get(index);
                } else {
                    return "";
                }
            }
        });
    }


    //起床时间
    public void showWakeUpTime(ArrayList<String> xVals, ArrayList<CandleEntry> values) {
        // A new data set is built on every call and replaces the previous chart data, so nothing
        // from earlier calls carries over.
        CandleDataSet set1 = new CandleDataSet(values, "Data Set");
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        set1.setShadowColor(Color.DKGRAY);
        // The shadow takes each candle's own colour, which overrides the dark-gray shadow colour
        // set just above.
        set1.setShadowColorSameAsCandle(true);
        set1.setShadowWidth(0.7f);
        set1.setDecreasingColor(Color.RED);
        set1.setDecreasingPaintStyle(Paint.Style.FILL);

        if (mode.equals("dark")) {
            set1.setIncreasingColor(getResources().getColor(R.color.chart_total_color));
        } else {
            set1.setIncreasingColor(getResources().getColor(R.color.colorPrimaryLight));
        }

        //底部的x轴设置
        XAxis xAxis = mChart.getXAxis();
        // The labels come from the day list built in setTime. Indexes past the list show nothing.
        xAxis.setLabelCount(xVals.size() > 6 ? 6 : xVals.size(), xVals.size() < 3);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                int index = (int) value;
                if (xVals.size() > index) {
                    return xVals.get(index);
                } else {
                    return "";
                }
            }
        });

        // axis


        YAxis leftYAxis = mChart.getAxisLeft();
        // Same inverse mapping as the total-sleep chart. Value 13 reads as "23:00", and value 5 as
        // "07:00".
        leftYAxis.setValueFormatter(new ValueFormatter() {

            @Override
            public String getFormattedValue(float value) {
                float res = 36 - value;
                if (res >= 24) res = res - 24;
                int decimalIndex = String.valueOf(res).indexOf(".");
                String hourStr = String.valueOf(res).substring(0, decimalIndex);
                String minuteStr = String.valueOf(res).substring(decimalIndex + 1);
                while (minuteStr.length() < 2) {
                    minuteStr += "0";
                }
                String minuteRes = String.valueOf(BigDecimalUtils.multiply(minuteStr.length() > 2 ? minuteStr.substring(0, 2) : minuteStr, "0.6"));
                while (hourStr.length() < 2) {
                    hourStr = "0" + hourStr;
                }
                while (minuteRes.length() < 2) {
                    minuteRes = "0" + minuteRes;
                }
                minuteRes = minuteRes.length() > 2 ? minuteRes.substring(0, 2) : minuteRes;
                return hourStr + ":" + minuteRes;
            }

        });

        set1.setIncreasingPaintStyle(Paint.Style.FILL);
        // The transparent neutral colour hides the zero-height candles used for "*" days.
        set1.setNeutralColor(Color.TRANSPARENT);
        set1.setHighlightLineWidth(0);
        set1.setHighlightEnabled(false);
        // Leaves a gap between neighbouring candles so adjacent days stay distinct.
        set1.setBarSpace(0.3f);
        set1.setDrawValues(false);
        //加载数据源
        CandleData data = new CandleData(set1);
        mChart.setData(data);
        mChart.invalidate();
    }


    /**
     * 平均得分
     */
    private void initSleepAvgScore(MonthDataNew monthlyDataBean) {
        // Shows both scores rounded half up to whole numbers; a score of 78.5 would show as 79.
        // The larger score's bar gets 120 dp, and the other is scaled by the ratio of the two
        // scores. When both are 0, every bar and label is hidden and the no-report text is shown.
        BigDecimal res;
        // 第一部分，平均得分
        res = new BigDecimal(monthlyDataBean.getAvgScore());
        tvAvgScoreThisMonth.setText("" + res.setScale(0, BigDecimal.ROUND_HALF_UP));
        res = new BigDecimal(monthlyDataBean.getLastAvgScore());
        tvAvgScoreLastMonth.setText("" + res.setScale(0, BigDecimal.ROUND_HALF_UP));

        if (monthlyDataBean.getAvgScore() == 0 && monthlyDataBean.getLastAvgScore() == 0) {
            vAvgScoreThisMonth.setVisibility(View.INVISIBLE);
            vAvgScoreLastMonth.setVisibility(View.INVISIBLE);
            avg_score_view1.setVisibility(View.INVISIBLE);
            avg_score_view2.setVisibility(View.INVISIBLE);
            avg_score_view3.setVisibility(View.INVISIBLE);
            avg_score_this_month_display.setVisibility(View.INVISIBLE);
            avg_score_last_month_display.setVisibility(View.INVISIBLE);
            tvAvgScoreThisMonth.setVisibility(View.INVISIBLE);
            tvAvgScoreLastMonth.setVisibility(View.INVISIBLE);
            tvNoSleepReport1.setVisibility(View.VISIBLE);
        } else {
            // Ties fall to the other branch, where last month gets the full height and this month
            // a ratio of 1, so both bars end up equal.
            if (monthlyDataBean.getAvgScore() > monthlyDataBean.getLastAvgScore()) {
                int height = DensityUtil.dp2px(this.getContext(), 120f);
                if (height == 0) {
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
                    layoutParams.height = height;
                    vAvgScoreThisMonth.setLayoutParams(layoutParams);
                }

                // The divisor is the larger score. Example: 60 against 80 at 3x density gives 360
                // px and 270 px. A last score of 0 gives a height of 0, which hides that bar.
                int height1 = (int) (BigDecimalUtils.divide(monthlyDataBean.getLastAvgScore(), monthlyDataBean.getAvgScore()) * height);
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
                // Reached when last month's score is at least this month's and they are not both
                // 0, so the divisor below is never zero for non-negative scores.
                int height = DensityUtil.dp2px(this.getContext(), 120f);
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

                int height1 = (int) (BigDecimalUtils.divide(monthlyDataBean.getAvgScore(), monthlyDataBean.getLastAvgScore()) * height);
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
    }


    /**
     * 平均睡眠时间
     *
     * @param monthlyDataBean
     */
    private void initSleepAvgTime(MonthDataNew monthlyDataBean) {
        // Hours and minutes are shown exactly as received, with no padding or rounding.
        tvHours.setText("" + monthlyDataBean.getAvg_sleep_len_hour());
        tvMinutes.setText("" + monthlyDataBean.getAvg_sleep_len_min());
    }

    /**
     * 清醒、浅度睡眠、深度睡眠、REM睡眠的占比
     *
     * @param monthlyDataBean
     */
    private void initSleepQuality(MonthDataNew monthlyDataBean) {
        String awakePercentStr = monthlyDataBean.getWakePercentage();
        String lightPercentStr = monthlyDataBean.getShallowPercentage();
        String deepPercentStr = monthlyDataBean.getDeepPercentage();
        String remPercentStr = monthlyDataBean.getRemPercentage();
        tvAwakePercent.setText(awakePercentStr);
        tvLightSleepPercent.setText(lightPercentStr);
        tvDeepSleepPercent.setText(deepPercentStr);
        tvRemSleepPercent.setText(remPercentStr);

        // "23.5%" becomes "23.5" and then 0.235. A value without "%" is parsed whole, and a
        // non-numeric share throws NumberFormatException.
        float awakePercent = Float.parseFloat(awakePercentStr.split("%")[0]) / 100;
        float lightPercent = Float.parseFloat(lightPercentStr.split("%")[0]) / 100;
        float deepPercent = Float.parseFloat(deepPercentStr.split("%")[0]) / 100;
        float remPercent = Float.parseFloat(remPercentStr.split("%")[0]) / 100;

        PieChartUtils pieChartUtils = new PieChartUtils(this.getContext());
        // The four shares are summed and compared to 100% after rounding to whole percent. Only
        // such a total draws the pie. Any other total shows the no-report text.
        if (Math.round((awakePercent + lightPercent + deepPercent + remPercent) * 100) == 100) {
            // Example: 20.4%, 30.3%, 40.2% and 9.0% sum to 99.9, which rounds to 100, so the pie
            // is drawn. Four shares of "0%" sum to 0, which shows the no-report text instead.
            PieData pieData = pieChartUtils.getPieData(awakePercent, lightPercent, deepPercent, remPercent);
            pieChartUtils.showChart(mPieChart, pieData);
            mPieChart.setVisibility(View.VISIBLE);
            tvNoSleepReport2.setVisibility(View.INVISIBLE);
        } else {
            pieChartUtils.showChart(mPieChart, null);
            mPieChart.setVisibility(View.INVISIBLE);
            tvNoSleepReport2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 总睡眠时长
     *
     * @param monthlyDataBean
     */
    private void initSleepDuration(MonthDataNew monthlyDataBean) {
        // Shows both totals to one decimal rounded half up, followed by "h". The larger total's
        // bar is 45% of the screen width, and the other is scaled by the ratio of the totals. When
        // both totals are 0, the bars and labels are hidden and the no-report text is shown.
        BigDecimal res;
        res = new BigDecimal(monthlyDataBean.getTotalSleepLen());
        tvTotalSleepThisMonth.setText(res.setScale(1, BigDecimal.ROUND_HALF_UP) + "h");
        res = new BigDecimal(monthlyDataBean.getLastTotalSleepLen());
        tvTotalSleepLastMonth.setText(res.setScale(1, BigDecimal.ROUND_HALF_UP) + "h");

        if (monthlyDataBean.getTotalSleepLen() == 0 && monthlyDataBean.getLastTotalSleepLen() == 0) {
            vTotalSleepThisMonth.setVisibility(View.INVISIBLE);
            vTotalSleepLastMonth.setVisibility(View.INVISIBLE);
            sleep_duration_view1.setVisibility(View.INVISIBLE);
            sleep_duration_view2.setVisibility(View.INVISIBLE);
            sleep_duration_view3.setVisibility(View.INVISIBLE);
            sleep_duration_this_month_display.setVisibility(View.INVISIBLE);
            sleep_duration_last_month_display.setVisibility(View.INVISIBLE);
            tvTotalSleepThisMonth.setVisibility(View.INVISIBLE);
            tvTotalSleepLastMonth.setVisibility(View.INVISIBLE);
            tvNoSleepReport.setVisibility(View.VISIBLE);
        } else {
            //背景的宽度是 整个屏幕的45%

            if (monthlyDataBean.getTotalSleepLen() > monthlyDataBean.getLastTotalSleepLen()) {
                int width = (int) (UIUtils.getScreenWidth(this.getContext()) * 0.45);
                if (width == 0) {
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


                    ViewGroup.LayoutParams layoutParams = vTotalSleepThisMonth.getLayoutParams();
                    layoutParams.width = width;
                    vTotalSleepThisMonth.setLayoutParams(layoutParams);
                }

                // Example: on a 1080 px screen the larger bar is 486 px, so 150 h against 200 h
                // gives 0.75 × 486 = 364.5, which the cast truncates to 364. A zero ratio hides
                // the bar.
                int width2 = (int) (BigDecimalUtils.divide(monthlyDataBean.getLastTotalSleepLen(), monthlyDataBean.getTotalSleepLen()) * width);
                if (width2 == 0) {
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
                    layoutParams.width = width2;
                    vTotalSleepLastMonth.setLayoutParams(layoutParams);
                }
            } else {
                // Reached when last month's total is at least this month's and they are not both
                // 0. A tie gives both bars the full width.
                int width = (int) (UIUtils.getScreenWidth(this.getContext()) * 0.45);
                if (width == 0) {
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
                    layoutParams.width = width;
                    vTotalSleepLastMonth.setLayoutParams(layoutParams);
                }

                // The divisor is last month's total, which is the larger value here and is
                // non-zero for non-negative totals.
                int width2 = (int) (BigDecimalUtils.divide(monthlyDataBean.getTotalSleepLen(), monthlyDataBean.getLastTotalSleepLen()) * width);
                if (width2 == 0) {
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

                    ViewGroup.LayoutParams layoutParams = vTotalSleepThisMonth.getLayoutParams();
                    layoutParams.width = width2;
                    vTotalSleepThisMonth.setLayoutParams(layoutParams);
                }
            }
        }
    }


}
