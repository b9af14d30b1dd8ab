/*
 * Renders one month of sleep statistics: stage percentages in a pie chart, the average nightly
 * length, this-month versus last-month bars for total sleep and average score, and a per-day
 * candle chart of bedtime and wake time with dashed average lines. A code-10007 EventBus message
 * carrying a MonthDataNew drives every redraw. disposeEvent hands it to the init* helpers and then
 * to setTime, which feeds the three chart show methods. The arrow buttons only post codes 10005
 * and 10006 on the bus. Times are plotted on a 0 to 18 scale where a value v stands for the clock
 * hour 36 minus v, wrapped by 24.
 */
package com.belririo.ergosportive.second.activity.monthchart;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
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
import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.CandleStickChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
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
 * 本月总睡眠
 */

public class MonthTotalSleepFragmentCopy extends Fragment implements View.OnClickListener{
    /**
     * Pie of the awake, light and deep sleep shares. initSleepQuality hides it and shows
     * tvNoSleepReport2 instead when the three percentages do not sum to exactly 100.
     */
    private PieChart mPieChart;
    private TextView tvAwakePercent,tvLightSleepPercent,tvDeepSleepPercent;
    private TextView tvHours,tvMinutes;
    private TextView tvTotalSleepThisMonth,tvTotalSleepLastMonth,tvAvgScoreThisMonth,tvAvgScoreLastMonth,tvFeedBack;
    /**
     * disposeEvent writes "--" into any of these four whose source string in MonthDataNew is null
     * or empty.
     */
    private TextView tvAvgWakeTimeThisMonth, tvAvgWakeTimeLastMonth, tvAvgSleepTimeThisMonth, tvAvgSleepTimeLastMonth;//起床时间  就寝时间
    /**
     * tvNoSleepReport, tvNoSleepReport1 and tvNoSleepReport2 take the place of the duration bars,
     * the score bars and the pie chart respectively when those have nothing to draw.
     */
    private TextView tvNoSleepReport,tvNoSleepReport1,tvNoSleepReport2,tvTips;//无睡眠报告 无睡眠质量数据
    /**
     * Comparison bars sized relative to the larger of the two months: the score bars by height in
     * initSleepAvgScore, the total-sleep bars by width in initSleepDuration.
     */
    private View vAvgScoreThisMonth,vTotalSleepThisMonth,vAvgScoreLastMonth,vTotalSleepLastMonth;
    private ImageView ivNext,ivPre,iv1;
    /**
     * Theme key read from SpUtil under "sp_theme", defaulting to "dark". Every colour branch
     * compares it with "dark", so any other value gets the light styling.
     */
    private String mode;
    /**
     * Closed by popWindowDismiss, which also undoes the window dimming and resets the drop-down
     * arrow.
     */
    private PopupWindow popupWindow;
    private RelativeLayout rl1;
    private ConstraintLayout clMain,clBackground,clLast;
     /**
      * True from the moment the fragment is reported visible until it is hidden or paused. Both
      * exits reset it, so the "不可见了" log line is written once per visible period.
      */
     private boolean isOpenTracking = false;//标记：是否跟踪打开
     /**
      * Timestamp in yyyy-MM-dd HH:mm:ss form, overwritten each time setUserVisibleHint reports the
      * fragment visible.
      */
     private String startTime = "";

    /**
     * Candle chart of the nightly sleep windows, one entry per day of the month, with x equal to
     * the day's offset from reportStart.
     */
    private CandleStickChart mChart;
    /**
     * Overlay line charts that each hold at most two points, at the first and last day, placed at
     * the average bedtime and the average wake time.
     */
    private LineChart mSleepDashChart,mSleepDashChartWake;
    private TextView tv5;
    /**
     * Extra pieces of the total-sleep comparison. They are hidden together with the bars when both
     * months report zero sleep length.
     */
    private View sleep_duration_view1,sleep_duration_view2,sleep_duration_view3;
    private TextView sleep_duration_this_month_display,sleep_duration_last_month_display;
    /**
     * Extra pieces of the score comparison. They are hidden together with the score bars when both
     * months have a zero average score.
     */
    private View avg_score_view1,avg_score_view2,avg_score_view3;
    private TextView avg_score_this_month_display, avg_score_last_month_display;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Read before inflating because initView and the chart setup methods it calls branch on
        // mode for their colours.
        mode = SpUtil.getInstance().getString("sp_theme", "dark");
        View view = inflater.inflate(R.layout.fragment_month_total_sleep, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // With registration here and unregistration in onPause, a 10007 refresh is only received
        // while the fragment is resumed. An event posted while paused is not replayed, because the
        // handler is not sticky.
        EventBus.getDefault().register(this);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Balances the registration in onResume. EventBus rejects registering the same subscriber
        // twice, so these two calls must stay paired.
        EventBus.getDefault().unregister(this);
        if (isOpenTracking) {
            isOpenTracking = false;// 最后关掉 最后要设置为false
            MyLogUtils.i("不可见了");
        }
    }

    /**
     * Only flips the tracking flag, logs and stamps startTime. No data is loaded or redrawn here.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            MyLogUtils.i("可见了");
            isOpenTracking = true;
            startTime = DateTime.now().toString("yyyy-MM-dd HH:mm:ss");
        } else {
            if(isOpenTracking) {
                isOpenTracking = false;// 最后关掉 最后要设置为false
                MyLogUtils.i("不可见了");
            }
        }
    }

    /**
     * Binds every view of fragment_month_total_sleep, applies the right-to-left tweak for Hebrew
     * and wires the arrow clicks. It then configures the three empty charts, which receive entries
     * only later, through disposeEvent.
     */
    private void initView(View view) {
        ivNext = view.findViewById(R.id.iv_next);
        ivPre = view.findViewById(R.id.iv_pre);
        tvFeedBack = view.findViewById(R.id.tv_feedback);
        mPieChart = view.findViewById(R.id.pieChart);
        // Shown by the chart library for as long as the pie holds no data.
        mPieChart.setNoDataText(getString(R.string.NoSleepData));
        tvAwakePercent = view.findViewById(R.id.tv_awake_percent);
        tvLightSleepPercent = view.findViewById(R.id.tv_light_percent);
        tvDeepSleepPercent = view.findViewById(R.id.tv_deep_percent);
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

        Constants.DEFAULT_LANGUAGE.equals("de");
        // Only the language code "iw" takes the right-to-left branch. Every other language forces
        // clBackground back to left-to-right.
        if (Constants.DEFAULT_LANGUAGE.equals("iw")){
            //涉及到需要旋转180度
            vTotalSleepThisMonth.setRotation(180);
            vTotalSleepLastMonth.setRotation(180);
            //语言为希伯来语设置箭头方向相反
            ivNext.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            //左边一页的整体布局依然反向
            clBackground.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            clBackground.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        // Both arrows share onClick, which tells them apart by view id.
        ivNext.setOnClickListener(this);
        ivPre.setOnClickListener(this);
        setTvFeedBackSpecialText();
        // The charts are configured once per view creation, so their axes, ranges and formatters
        // are in place before the first 10007 event supplies entries.
        initCandleTimeCharts();
        initHeartRateLineChart();
        initHeartRateLineChartWake();
    }

    /**
     * Makes the whole feedback string a single ClickableSpan that opens FeedbackActivity_, tinted
     * according to the theme.
     */
    private void setTvFeedBackSpecialText(){
        //设置部分特殊的点击效果的文字
        tvFeedBack.setText("");
        String s = getString(R.string.SubmitFeedBack);
        //设置一段可点击的字符串
        SpannableString spannableString =  new SpannableString(s);
        spannableString.setSpan(new ClickableSpan(){
            @Override
            public void onClick(@NonNull View widget) {
                //应该跳转到反馈问题页面
                Intent intent = new Intent(getActivity(), FeedbackActivity_.class);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);

                // super.updateDrawState has already applied the default link colour, so the theme
                // colour must be set after that call to take effect.
                if (mode.equals("dark")){
                    ds.setColor(getResources().getColor(R.color.clickText));
                } else {
                    ds.setColor(getResources().getColor(R.color.forgetPasswordColor));
                }
            }
        },0,spannableString.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvFeedBack.append(spannableString);
        //设置该句柄，TextView就可以点击啦
        tvFeedBack.setHighlightColor(Color.TRANSPARENT);
        tvFeedBack.setMovementMethod(LinkMovementMethod.getInstance());
    }
    //退出
    private void popWindowDismiss(){
        // Restores full window alpha and clears FLAG_DIM_BEHIND so the activity no longer looks
        // dimmed once the popup is gone. It calls getActivity() directly, so it needs the fragment
        // to be attached.
        popupWindow.dismiss();
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 1f;
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(lp);

        // Resets the drop-down arrow icon and the main background to the theme's resource at full
        // opacity.
        if(mode.equals("dark")){
            iv1.setImageResource(R.mipmap.img_drop_down);
            clMain.setBackgroundResource(R.color.background);
            clMain.setAlpha(1f);
        }else {
            iv1.setImageResource(R.mipmap.img_drop_down_light);
            clMain.setBackgroundResource(R.color.light);
            clMain.setAlpha(1f);
        }
    }

    /**
     * Month navigation is delegated: the next arrow posts code 10005 and the previous arrow code
     * 10006, both with a null payload. Redrawing happens only when a 10007 event later reaches
     * disposeEvent.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_next:
                EventBus.getDefault().post(new HttpEventMessageSec(10005,HttpResultSec.SUCCESS,null));
                break;
            case R.id.iv_pre:
                EventBus.getDefault().post(new HttpEventMessageSec(10006,HttpResultSec.SUCCESS,null));
                break;
        }

    }

    /**
     * Runs on the main thread. Only code 10007 is handled, so the 10005 and 10006 messages this
     * fragment posts itself are ignored here. The payload is cast to MonthDataNew, so a 10007
     * carrying another type throws ClassCastException.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disposeEvent(HttpEventMessageSec messageSec){
        switch (messageSec.getCode()){
            case 10007://刷新UI
                MonthDataNew mdn = (MonthDataNew) messageSec.getMessage();
                // The four init calls do not depend on one another; each fills its own group of
                // views from the same MonthDataNew.
                initSleepAvgTime(mdn);
                initSleepQuality(mdn);
                initSleepDuration(mdn);
                initSleepAvgScore(mdn);

                //若暂无数据则显示--
                if (mdn.getAvgSleepTime() == null || mdn.getAvgSleepTime().equals("")) {
                    tvAvgSleepTimeThisMonth.setText("--");
                } else {
                    tvAvgSleepTimeThisMonth.setText(mdn.getAvgSleepTime());
                }
                if (mdn.getLastAvgSleepTime() == null || mdn.getLastAvgSleepTime().equals("")) {
                    tvAvgSleepTimeLastMonth.setText("--");
                } else {
                    tvAvgSleepTimeLastMonth.setText(mdn.getLastAvgSleepTime());
                }
                if (mdn.getAvgWakeTime() == null || mdn.getAvgWakeTime().equals("")) {
                    tvAvgWakeTimeThisMonth.setText("--");
                } else {
                    tvAvgWakeTimeThisMonth.setText(mdn.getAvgWakeTime());
                }
                if (mdn.getLastAvgWakeTime() == null || mdn.getLastAvgWakeTime().equals("")) {
                    tvAvgWakeTimeLastMonth.setText("--");
                } else {
                    tvAvgWakeTimeLastMonth.setText(mdn.getLastAvgWakeTime());
                }
                // Runs last and receives the raw average strings, not the "--" shown on screen;
                // setTime does its own null and empty checks before drawing the average points.
                // The graphical strings and reportStart are split and parsed unconditionally, so
                // they must be non-null.
                setTime(mdn.getWakeTimeGraphical(),mdn.getSleepTimeGraphical(), mdn.getReportStart(), mdn.getAvgSleepTime(), mdn.getAvgWakeTime());

                break;
        }
    }

    /**
     * Turns the per-day wake and sleep timestamps into candle entries and the two averages into
     * line points, all on the inverted clock scale. It then passes them to the show methods and
     * re-adds the average limit lines on the candle chart's left axis.
     */
    private void setTime(String wakeTimeString,String sleepTimeString, String monthFirstDay,
                         String avgSleepTime, String avgWakeUpTime){
        ArrayList<CandleEntry> candleEntriesList = new ArrayList<>();
        ArrayList<String> dateList = new ArrayList<>();
        ArrayList<Entry> sleepList = new ArrayList<>();
        ArrayList<Entry> wakeUpList = new ArrayList<>();

        // Both strings are comma-separated with one item per day. The wake array sets the day
        // count, and the sleep array is read at the same index, so it needs at least as many
        // items.
        String[] wakeTimeStringArray = wakeTimeString.split(",");
        String[] sleepTimeStringArray = sleepTimeString.split(",");

        // These stay 0 unless both averages are present, because only the first-and-last-day
        // branch assigns them. The limit-line check at the end relies on that.
        float f_wakeUpAt = 0,f_sleepAt = 0;

        // reportStart must match yyyy-MM-dd exactly, or Joda-Time throws before any chart is
        // touched.
        DateTime monthFirstDayTime = DateTime.parse(monthFirstDay,DateTimeFormat.forPattern(
                "yyyy-MM-dd"));
        for (int i = 0;i < wakeTimeStringArray.length;i++){
            // The label index equals the x value of every entry, which is how the axis formatters
            // look dates up. For example, i = 4 gives the first day plus four days in MM/dd form.
            dateList.add(monthFirstDayTime.plusDays(i).toString("MM/dd"));
            // Only x = 0 and the last index receive average points, so each dashed chart draws one
            // line across the month. With a single day, both conditions hit index 0 and one point
            // is added per chart.
            if ((i == 0||i == (wakeTimeStringArray.length-1)) && (avgSleepTime != null && !avgSleepTime.equals("") && avgWakeUpTime != null && !avgWakeUpTime.equals(""))) {//首尾两天画出平均就寝和起床时间
                // The average strings are read as hour and minute around a ":", with the minutes
                // taken from the second part.
                String[] sleepTimeStringArray2 = avgSleepTime.split(":");
                int hour2 = 0;
                float minute2 = 0;
                if (sleepTimeStringArray2.length > 0) {
                    hour2 = Integer.parseInt(sleepTimeStringArray2[0]);
                    minute2 = Float.parseFloat(sleepTimeStringArray2[1]);
                }
                // Example: an average bedtime of 23:30 gives 36 - 23.5 = 12.5, while 01:00 gives
                // 35, wrapped to 11. Later bedtimes therefore sit lower on the 0 to 18 axis.
                f_sleepAt = 36 - (float) (hour2 + BigDecimalUtils.divide(minute2, 60f));
                if (f_sleepAt >= 24) {
                    f_sleepAt = f_sleepAt - 24;
                }
                sleepList.add(new Entry(i, f_sleepAt));
                String[] wakeUpAtStringArray2 = avgWakeUpTime.split(":");
                int _hour2 = 0;
                float _minute2 = 0;
                if (wakeUpAtStringArray2.length > 0) {
                    _hour2 = Integer.parseInt(wakeUpAtStringArray2[0]);
                    _minute2 = Float.parseFloat(wakeUpAtStringArray2[1]);
                }
                // The wake average uses the same mapping: 07:30 gives 28.5, wrapped to 4.5, well
                // below a typical bedtime value.
                f_wakeUpAt = 36 - (float) (_hour2 + BigDecimalUtils.divide(_minute2, 60f));
                if (f_wakeUpAt >= 24) {
                    f_wakeUpAt = f_wakeUpAt - 24;
                }
                wakeUpList.add(new Entry(i, f_wakeUpAt));
            }
            // A "*" marks a day without a report, and its sleep item is not read. The all-zero
            // candle has equal open and close, so it is painted in the neutral colour, which
            // showWakeUpTime sets to 0 (fully transparent). The day still keeps its slot on the x
            // axis.
            if ("*".equals(wakeTimeStringArray[i])) {
                candleEntriesList.add(new CandleEntry(i, 0f, 0f, 0f, 0f));
            } else {
                String onlyoneAt = wakeTimeStringArray[i]; //每一天的起床时间
                // Parsed only so that a malformed timestamp throws IllegalArgumentException. The
                // result is discarded, and the hour and minute come from the fixed substrings
                // 11-13 and 14-16.
                DateTime.parse(onlyoneAt,DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"));//校验时间格式
                int hour = Integer.parseInt(onlyoneAt.substring(11,13));
                float minute = Float.parseFloat(onlyoneAt.substring(14,16));
                float wakeUpAt = (float) (hour + BigDecimalUtils.divide(minute,(float)60));
                String onlySleepAt = sleepTimeStringArray[i];//每一天的睡觉时间
                //兼容睡觉时间在凌晨的情况，小时数加24
                int hour_ = Integer.parseInt(onlySleepAt.substring(11,13));
                float minute_ = Float.parseFloat(onlySleepAt.substring(14,16));
                // Example: a 01:15 bedtime becomes 25.25 while 23:00 stays 23, so a bedtime after
                // midnight counts as later than an evening one.
                if (hour_ < 12 ){
                    hour_ = hour_ + 24;
                }
                DateTime.parse(onlySleepAt,DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"));//校验时间格式
                float sleepAt = (float) (hour_ + BigDecimalUtils.divide(minute_,60f));
                // Wake example: 06:45 gives 36 - 6.75 = 29.25, wrapped to 5.25.
                float read_wakeAt_a = 36 - wakeUpAt;
                if (read_wakeAt_a >= 24){
                    read_wakeAt_a = read_wakeAt_a - 24f;
                }
                // Bedtime example: 23:00 gives 36 - 23 = 13 and 25.25 gives 10.75, so a typical
                // night spans from about 5 up to about 13 on the axis.
                float read_sleepAt_a = 36 - sleepAt;
                if (read_sleepAt_a >= 24){
                    read_sleepAt_a = read_sleepAt_a - 24f;
                }
                // CandleEntry takes x, shadow high, shadow low, open and close. Here open is the
                // wake value and close is the bedtime value, so a night whose bedtime value is
                // above its wake value is an increasing candle in the theme colour, and the
                // reverse is a red decreasing one.
                candleEntriesList.add(new CandleEntry(i, read_wakeAt_a, read_sleepAt_a, read_wakeAt_a, read_sleepAt_a));
            }
        }
        // All three charts receive the same dateList so their x labels agree. The dashed charts
        // receive only the average points.
        showWakeUpTime(dateList,candleEntriesList);
        showHeartRate(dateList,sleepList);
        showHeartRateWake(dateList,wakeUpList);


        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.removeAllLimitLines(); //  reset all limit lines to be sure they are not added several times
        // Both averages must map to positive values. An average of exactly 12:00 maps to 0 and
        // also suppresses both lines.
        if (f_wakeUpAt > 0 && f_sleepAt >0){
            // The bedtime line uses the sleep_light colour and the wake line below uses sleep_avg.
            // Both are dashed with segments of 10 and gaps of 10, and their labels are empty.
            LimitLine limitLinesleep = new LimitLine(f_sleepAt,"");
            limitLinesleep.setLineColor(getResources().getColor(R.color.sleep_light));
            limitLinesleep.setLineWidth(2f);
            limitLinesleep.enableDashedLine(10f,10f,0f);
            limitLinesleep.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
            limitLinesleep.setTextSize(10f);
            LimitLine limitLinewake = new LimitLine(f_wakeUpAt,"");
            limitLinewake.setLineColor(getResources().getColor(R.color.sleep_avg));
            limitLinewake.setLineWidth(2f);
            limitLinewake.enableDashedLine(10f,10f,0f);
            limitLinewake.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
            limitLinewake.setTextSize(10f);
            // Drawn behind the candles so the average lines never cover a night's bar.
            leftAxis.setDrawLimitLinesBehindData(true);
            leftAxis.addLimitLine(limitLinesleep);
            leftAxis.addLimitLine(limitLinewake);
        }


    }

    /**
     * Sets up the candle chart with a fixed 0 to 18 left axis. Under the 36-minus mapping, 0 is
     * 12:00 at the bottom, 12 is midnight and 18 is 18:00 at the top.
     */
    private void initCandleTimeCharts(){
        Description description = new Description();
        description.setText("");
        mChart.setDescription(description);
        mChart.setNoDataText(getString(R.string.NoSleepData));
        mChart.setDrawGridBackground(false);
        mChart.setTouchEnabled(true);
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(true);
        mChart.setPinchZoom(false);
        mChart.setScaleYEnabled(false);
        // Scaling is enabled overall but turned off on both axes, so the chart can be dragged but
        // not zoomed.
        mChart.setScaleXEnabled(false);
        mChart.animateX(3000);
        mChart.setNoDataText(getString(R.string.NoSleepData));
        YAxis leftAxis = mChart.getAxisLeft();
        YAxis rightAxis = mChart.getAxisRight();
        leftAxis.setDrawLabels(true);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawGridLines(true);
        // The limits are fixed, so a value above 18 falls beyond the top of the axis. A wake time
        // of 13:00 gives 23, and a bedtime of 17:00 gives 19.
        leftAxis.setAxisMinValue(0);
        leftAxis.setAxisMaxValue(18);
        // Asks for 10 labels over 18 units without forcing the count, so the library picks its own
        // rounded interval.
        leftAxis.setLabelCount(10, false);
        // showWakeUpTime replaces this formatter whenever it draws data. This one joins the hour
        // and its decimal digits with ":" and appends "0"; for example, 22.5 gives 13.5 and then
        // "13:50".
        leftAxis.setValueFormatter(new ValueFormatter() {
            public String getFormattedValue(float value, YAxis axis) {
                float showValue = 36 - value;
                String point = String.valueOf(showValue >= 24 ? showValue - 24 : showValue).replace(".", ":") + "0";
                //用于保证坐标轴时间格式为xx:xx
                while (point.length() < 5){
                    point = "0" + point;
                }
                return point;
            }
        });
        // 标签文字颜色

        if (mode.equals("dark")) {
            leftAxis.setTextColor(Color.parseColor("#D8D8DB"));
        } else {
            leftAxis.setTextColor(Color.parseColor("#999999"));
        }


        rightAxis.setDrawLabels(false);
        rightAxis.setDrawAxisLine(false);
        rightAxis.setDrawGridLines(false);
        mChart.getLegend().setEnabled(false);
        // X labels sit under the candles. Their text comes from the date formatter that
        // showWakeUpTime installs.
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
    //平均就寝时间虚线图表
    public void initHeartRateLineChart() {

        // 去说明
        mSleepDashChart.getLegend().setEnabled(false);

        //设置不可缩放
        mSleepDashChart.setScaleEnabled(false);

        // Configures the average-bedtime overlay with no legend, no zoom and no description. Every
        // axis is disabled below, so only the dashed line and its value label are drawn.
        mSleepDashChart.setNoDataText(getString(R.string.NoSleepData));
        //不显示Description
        Description description = new Description();
        description.setText("");
        mSleepDashChart.setNoDataText(getString(R.string.NoSleepData));
        mSleepDashChart.setDescription(description);
        // 动画
        mSleepDashChart.animateX(3000);
        XAxis xAxis = mSleepDashChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        if (mode.equals("dark")) {
            xAxis.setTextColor(Color.parseColor("#A8A8A8"));
        } else {
            xAxis.setTextColor(Color.parseColor("#999999"));
        }
        xAxis.setDrawAxisLine(false);// 去掉讨厌的 |0 ，这个首条线条
        xAxis.setAxisLineWidth(1.0f);
        xAxis.setEnabled(false);//去掉纵向的均分灰線
        xAxis.setDrawGridLines(false);
        YAxis leftAxis = mSleepDashChart.getAxisLeft();
        leftAxis.setDrawGridLines(false);
        if (mode.equals("dark")) {
            leftAxis.setTextColor(Color.parseColor("#A8A8A8"));
        } else {
            leftAxis.setTextColor(Color.parseColor("#999999"));
        }

        // Uses the same fixed 0 to 18 range as the candle chart's left axis, so a value maps to
        // the same fraction of the plot height in both charts.
        leftAxis.setAxisMinValue(0);
        leftAxis.setAxisMaxValue(18);
        leftAxis.setLabelCount(10, false);
        leftAxis.setEnabled(false);//去掉横向的均分灰線

        YAxis rightAxis = mSleepDashChart.getAxisRight();
        rightAxis.setDrawGridLines(false);//去掉横向的均分灰線
        rightAxis.setEnabled(false);//去掉右侧的y轴线
        rightAxis.setAxisLineWidth(1.0f);
        // The right axis stays disabled. The line data set uses the left axis, which is the data
        // set default.
        rightAxis.setAxisMinValue(0);

    }
    //平均起床时间虚线图表
    public void initHeartRateLineChartWake() {

        // 去说明
        mSleepDashChartWake.getLegend().setEnabled(false);

        //设置不可缩放
        mSleepDashChartWake.setScaleEnabled(false);

        // Mirrors initHeartRateLineChart for the average wake-time overlay; only the chart
        // instance differs.
        mSleepDashChartWake.setNoDataText(getString(R.string.NoSleepData));
        //不显示Description
        Description description = new Description();
        description.setText("");
        mSleepDashChartWake.setNoDataText(getString(R.string.NoSleepData));
        mSleepDashChartWake.setDescription(description);
        // 动画
        mSleepDashChartWake.animateX(3000);
        XAxis xAxis = mSleepDashChartWake.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);// 畫横坐标轴

        if (mode.equals("dark")) {
            xAxis.setTextColor(Color.parseColor("#A8A8A8"));
        } else {
            xAxis.setTextColor(Color.parseColor("#999999"));
        }

        xAxis.setDrawAxisLine(false);// 去掉讨厌的 |0 ，这个首条线条
        xAxis.setAxisLineWidth(1.0f);
        xAxis.setEnabled(false);//去掉纵向的均分灰線
        xAxis.setDrawGridLines(false);
        YAxis leftAxis = mSleepDashChartWake.getAxisLeft();//y轴座标
        leftAxis.setDrawGridLines(false);//去掉横向的均分灰線
        if (mode.equals("dark")) {
            leftAxis.setTextColor(Color.parseColor("#A8A8A8"));
        } else {
            leftAxis.setTextColor(Color.parseColor("#999999"));
        }

        // Same 0 to 18 range as the candle chart, so the wake average lines up with the lower ends
        // of the nightly candles.
        leftAxis.setAxisMinValue(0);
        leftAxis.setAxisMaxValue(18);
        leftAxis.setLabelCount(10, false);
        leftAxis.setEnabled(false);//去掉横向的均分灰線

        YAxis rightAxis = mSleepDashChartWake.getAxisRight();
        rightAxis.setDrawGridLines(false);//去掉横向的均分灰線
        rightAxis.setEnabled(false);//去掉右侧的y轴线
        rightAxis.setAxisLineWidth(1.0f);
        rightAxis.setAxisMinValue(0);

    }
      /**
       * Draws the average-bedtime line. If the chart already holds a data set, only its values are
       * replaced and the chart is notified, so the styling from the first call is kept. Otherwise
       * a dashed cubic line is built and styled. In both cases the x formatter is replaced so it
       * captures the latest date list.
       */
      public void showHeartRate(final ArrayList<String> xVals, ArrayList<Entry> mCurrentHeatRate){
          //设置显示的曲线

          if (mSleepDashChart.getData() != null && mSleepDashChart.getData().getDataSetCount() > 0) {
              // notifyDataChanged recomputes the data bounds and notifyDataSetChanged the chart's
              // own state; both are needed before invalidate for the new values to show.
              LineDataSet set1 = (LineDataSet) mSleepDashChart.getData().getDataSetByIndex(0);
              set1.setValues(mCurrentHeatRate);
              mSleepDashChart.getData().notifyDataChanged();
              mSleepDashChart.notifyDataSetChanged();
              mSleepDashChart.invalidate();
          } else {

              LineDataSet set1;
              // create a dataset
              set1 = new LineDataSet(mCurrentHeatRate, "sleepScore");


              set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
              set1.setCubicIntensity(0.2f);
              set1.setDrawFilled(false);
              set1.setDrawCircles(false);
              set1.setLineWidth(1.5f);
              set1.setCircleRadius(2f);//圆点大小
              set1.setCircleColor(Color.parseColor("#FFAD67"));
              set1.setDrawHighlightIndicators(false);
              set1.setHighLightColor(Color.YELLOW);
              set1.enableDashedLine(20f, 20f, 0f);//虚线 参数依次为：虚线段长，虚线间隔长度，相位
              if (mode.equals("dark")) {
                  // Both theme branches use the same orange here, while the wake chart picks a
                  // different colour per theme.
                  set1.setColor(Color.parseColor("#FFAD67"));
              } else {
                  set1.setColor(Color.parseColor("#FFAD67"));
              }

              // create a data object with the datasets
              List<ILineDataSet> dataSets = new ArrayList<>();
              dataSets.add(set1);
              // Value labels are enabled below. Their formatter blanks the x = 0 point, so the
              // time appears only at the last-day end of the line.
              LineData data = new LineData(dataSets);
              //设置线上数字大小及颜色
              if (mode.equals("dark")){
                  data.setValueTextColor(getResources().getColor(R.color.chart_total_color));
              } else {
                  data.setValueTextColor(Color.parseColor("#333333"));
              }
              data.setValueTextSize(10f);
              //显示数字
              data.setValueFormatter(new ValueFormatter() {
                  @Override
                  public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                      // Suppresses the first-day label, so the average is written once, at the
                      // right end.
                      if (entry.getX() == 0f){
                          return "";
                      }
                      // Reverses the axis mapping: 12.5 gives 23.5, and 11 gives 25, which wraps
                      // to 1.
                      float showValue = 36 - value;


                      if (showValue >= 24) {
                          showValue = showValue - 24;
                      }

                      // The float text of the hour, for example "23.5" or "1.0". The split below
                      // relies on the decimal point in this text.
                      String point2 = String.valueOf(showValue);

                      int decimalPointIndex = String.valueOf(point2).indexOf(".");
                      // 获取小数点前面的数字
                      String integerPart = String.valueOf(point2).substring(0, decimalPointIndex);
                      // 获取小数点后面的数字
                      String decimalPart = String.valueOf(point2).substring(decimalPointIndex + 1);
                      // The decimal digits are padded or cut to two and read as hundredths of an
                      // hour, then multiplied by 0.6 to give minutes. For example, "5" becomes
                      // "50" and 50 × 0.6 = 30, while "25" gives 15.
                      while (decimalPart.length() < 2){
                          decimalPart = decimalPart + "0";
                      }
                      String decimalPartValue = String.valueOf(decimalPart.length() > 2 ? decimalPart.substring(0,2) : decimalPart);
                      String minutePart = String.valueOf(BigDecimalUtils.multiply(decimalPartValue,"0.6"));
                      // The hour and the minute text are each zero-padded to at least two
                      // characters. In this chart the minute text is used at any length, while the
                      // wake chart cuts it to two characters.
                      while (integerPart.length() < 2){
                          integerPart = "0" + integerPart;
                      }
                      while (minutePart.length() < 2){
                          minutePart = "0" + minutePart;
                      }
                      return integerPart + ":" + minutePart;

                  }
              });
              data.setDrawValues(true);
              // set data
              mSleepDashChart.setData(data);
              mSleepDashChart.invalidate();
          }
          //修改显示字符串
          mSleepDashChart.getXAxis().setValueFormatter(new ValueFormatter() {
              @Override
              public String getFormattedValue(float value) {
                  // The axis value is truncated to an index into xVals, and any position past the
                  // list gets an empty label.
                  if (xVals.size() > (int)value) {
                      return xVals.get((int) value);
                  } else {
                      return "";
                  }
              }
          });


    }
    /**
     * Same flow as showHeartRate for the average wake time, with a line colour that depends on the
     * theme and minute text cut to two characters.
     */
    public void showHeartRateWake(final ArrayList<String> xVals, ArrayList<Entry> mCurrentHeatRate){
          //设置显示的曲线

          if (mSleepDashChartWake.getData() != null && mSleepDashChartWake.getData().getDataSetCount() > 0) {
              LineDataSet set1 = (LineDataSet) mSleepDashChartWake.getData().getDataSetByIndex(0);
              set1.setValues(mCurrentHeatRate);
              mSleepDashChartWake.getData().notifyDataChanged();
              mSleepDashChartWake.notifyDataSetChanged();
              mSleepDashChartWake.invalidate();
          } else {

              LineDataSet set1;
              // create a dataset
              set1 = new LineDataSet(mCurrentHeatRate, "sleepScore");


              set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
              set1.setCubicIntensity(0.2f);
              set1.setDrawFilled(false);
              set1.setDrawCircles(false);
              set1.setLineWidth(1.5f);
              set1.setCircleRadius(2f);//圆点大小
              set1.setCircleColor(Color.parseColor("#FFAD67"));
              set1.setDrawHighlightIndicators(false);
              set1.setHighLightColor(Color.YELLOW);
              set1.enableDashedLine(20f, 20f, 0f);//虚线 参数依次为：虚线段长，虚线间隔长度，相位
              if (mode.equals("dark")) {
                  set1.setColor(Color.parseColor("#52EEFF"));
              } else {
                  set1.setColor(Color.parseColor("#53ADD0"));
              }

              // create a data object with the datasets
              List<ILineDataSet> dataSets = new ArrayList<>();
              dataSets.add(set1);
              LineData data = new LineData(dataSets);
              //设置线上数字大小及颜色
              if (mode.equals("dark")){
                  data.setValueTextColor(getResources().getColor(R.color.chart_total_color));
              } else {
                  data.setValueTextColor(Color.parseColor("#333333"));
              }

              data.setValueTextSize(10f);
              //显示数字
              data.setValueFormatter(new ValueFormatter() {
                  @Override
                  public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                      // As in the bedtime chart, only the last-day point is labelled.
                      if (entry.getX() == 0f){
                          return "";
                      }
                      float showValue = 36 - value;


                      if (showValue >= 24) {
                          showValue = showValue - 24;
                      }

                      String point2 = String.valueOf(showValue);

                      int decimalPointIndex = String.valueOf(point2).indexOf(".");
                      // 获取小数点前面的数字
                      String integerPart = String.valueOf(point2).substring(0, decimalPointIndex);
                      // 获取小数点后面的数字
                      String decimalPart = String.valueOf(point2).substring(decimalPointIndex + 1);
                      while (decimalPart.length() < 2){
                          decimalPart = decimalPart + "0";
                      }
                      String decimalPartValue = String.valueOf(decimalPart.length() > 2 ? decimalPart.substring(0,2) : decimalPart);
                      String minutePart = String.valueOf(BigDecimalUtils.multiply(decimalPartValue,"0.6"));
                      while (integerPart.length() < 2){
                          integerPart = "0" + integerPart;
                      }
                      while (minutePart.length() < 2){
                          minutePart = "0" + minutePart;
                      }
                      // Minute text longer than two characters keeps only its first two, so "30.0"
                      // shows as "30".
                      return integerPart + ":" + (minutePart.length() > 2 ? minutePart.substring(0,2) : minutePart);
                  }
              });
              data.setDrawValues(true);
              // set data
              mSleepDashChartWake.setData(data);
              mSleepDashChartWake.invalidate();
          }
          // Replaced on every call so the labels follow the dateList of the month just received.
          mSleepDashChartWake.getXAxis().setValueFormatter(new ValueFormatter() {
              @Override
              public String getFormattedValue(float value) {
                  if (xVals.size() > (int)value) {
                      return xVals.get((int) value);
                  } else {
                      return "";
                  }
              }
          });


    }
      /**
       * Builds a fresh CandleDataSet on every call, styles it by theme, installs the date and
       * clock formatters and replaces the candle chart's data. The line charts, by contrast, reuse
       * their data set.
       */
      public void showWakeUpTime(final ArrayList<String> xVals, ArrayList<CandleEntry> mCurrentWakeUpTimeAvage){
          CandleDataSet wakeUpTimeAvgeSet = new CandleDataSet(mCurrentWakeUpTimeAvage,"Data Set");
          wakeUpTimeAvgeSet.setAxisDependency(YAxis.AxisDependency.LEFT);
          wakeUpTimeAvgeSet.setShadowColor(Color.DKGRAY);
          // Shadows take the candle's own colour, so each day's wick matches its body.
          wakeUpTimeAvgeSet.setShadowColorSameAsCandle(true);
          wakeUpTimeAvgeSet.setShadowWidth(0.7f);
          // A decreasing candle, where the bedtime value is below the wake value, is filled red.
          wakeUpTimeAvgeSet.setDecreasingColor(Color.RED);
          wakeUpTimeAvgeSet.setDecreasingPaintStyle(Paint.Style.FILL);
          if (mode.equals("dark")){
              wakeUpTimeAvgeSet.setIncreasingColor(getResources().getColor(R.color.chart_total_color));
          } else {
              wakeUpTimeAvgeSet.setIncreasingColor(getResources().getColor(R.color.colorPrimaryLight));
          }

          mChart.getXAxis().setValueFormatter(new ValueFormatter() {

              @Override
              public String getFormattedValue(float value) {
                  if (xVals.size() > (int)value) {
                      return xVals.get((int) value);
                  } else {
                      return "";
                  }
              }
          });
          // Turns an axis value back into HH:mm using the same steps as the dashed-chart labels.
          // For example, 4.5 gives 31.5, wrapped to 7.5, so the hour is "07" and the minutes come
          // from 50 × 0.6 = 30.
          mChart.getAxisLeft().setValueFormatter(new ValueFormatter() {
              @Override
              public String getFormattedValue(float value) {
                float showValue = 36 - value;
                if (showValue >= 24) {
                    showValue = showValue - 24;
                }
                String point2 = String.valueOf(showValue);

                int decimalPointIndex = String.valueOf(point2).indexOf(".");
                // 获取小数点前面的数字
                String integerPart = String.valueOf(point2).substring(0, decimalPointIndex);
                // 获取小数点后面的数字
                String decimalPart = String.valueOf(point2).substring(decimalPointIndex + 1);
                while (decimalPart.length() < 2){
                    decimalPart = decimalPart + "0";
                }
                String decimalPartValue = String.valueOf(decimalPart.length() > 2 ? decimalPart.substring(0,2) : decimalPart);
                String minutePart = String.valueOf(BigDecimalUtils.multiply(decimalPartValue,"0.6"));
                while (integerPart.length() < 2){
                    integerPart = "0" + integerPart;
                }
                while (minutePart.length() < 2){
                    minutePart = "0" + minutePart;
                }
                return integerPart + ":" + (minutePart.length() > 2 ? minutePart.substring(0,2) : minutePart);
              }
          });

          wakeUpTimeAvgeSet.setIncreasingPaintStyle(Paint.Style.FILL);
          // A neutral colour of 0 is fully transparent. This hides the flat candles of "*" days,
          // where open equals close.
          wakeUpTimeAvgeSet.setNeutralColor(0);
          wakeUpTimeAvgeSet.setHighlightEnabled(false);// 不画高亮显示
          wakeUpTimeAvgeSet.setHighlightLineWidth(0f);//移除高亮的细灰线
          // The space left empty around each candle within its x slot.
          wakeUpTimeAvgeSet.setBarSpace(0.3f);//bar宽度
          wakeUpTimeAvgeSet.setDrawValues(false);// 不显示文本
          // New CandleData discards the previous month's entries. setTime adds the average limit
          // lines after this call returns.
          CandleData scatterData = new CandleData(wakeUpTimeAvgeSet);
          mChart.setData(scatterData);
          mChart.invalidate();
    }

    /**
     * Shows both average scores rounded half-up to whole numbers and sizes the two score bars. The
     * larger month gets a 120dp bar and the other a proportional height. Example: scores of 80 and
     * 60 give 120dp for this month and 60/80 = 0.75 of that for last month, so 270px when 120dp is
     * 360px.
     */
    private void initSleepAvgScore(MonthDataNew mdn){
        tvAvgScoreThisMonth.setText(new BigDecimal(mdn.getAvgScore()).setScale(0, BigDecimal.ROUND_HALF_UP) +"");
        tvAvgScoreLastMonth.setText(new BigDecimal(mdn.getLastAvgScore()).setScale(0,BigDecimal.ROUND_HALF_UP)+"");
        // Both scores at zero means no report in either month. Every bar, label and number of the
        // group is hidden, and tvNoSleepReport1 is shown instead.
        if (mdn.getAvgScore() == 0 && mdn.getLastAvgScore() == 0){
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
            // Only a strictly higher score goes to this branch. Equal scores use the else branch,
            // where the ratio is 1 and both bars get the full height.
            if (mdn.getAvgScore() > mdn.getLastAvgScore()) {
                // A fixed 120dp in pixels; the zero test below trips only if dp2px returns 0.
                int vAvgScoreThisMonthParentHeight = DensityUtil.dp2px(getContext(),120f);
                int vAvgScoreLastMonthHeight = 0;

                //设置本月平均分图
                if (vAvgScoreThisMonthParentHeight == 0) {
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
                    layoutParams.height = vAvgScoreThisMonthParentHeight;
                    vAvgScoreThisMonth.setLayoutParams(layoutParams);
                }
                //设置上月平均分图
                vAvgScoreLastMonthHeight = (int) (BigDecimalUtils.divide(mdn.getLastAvgScore() , mdn.getAvgScore()) * vAvgScoreThisMonthParentHeight);
                if (vAvgScoreLastMonthHeight == 0) {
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
                    layoutParams.height = vAvgScoreLastMonthHeight;
                    vAvgScoreLastMonth.setLayoutParams(layoutParams);
                }
            } else {
                // Here last month is at least as high as this month, so it takes the full 120dp.
                int vAvgScoreLastMonthParentHeight = DensityUtil.dp2px(getContext(),120f);
                int vAvgScoreThisMonthHeight = 0;


                //设置上月平均分图
                if (vAvgScoreLastMonthParentHeight == 0) {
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
                    layoutParams.height = vAvgScoreLastMonthParentHeight;
                    vAvgScoreLastMonth.setLayoutParams(layoutParams);
                }

                //设置本月平均分图
                vAvgScoreThisMonthHeight = (int) (BigDecimalUtils.divide(mdn.getAvgScore(), mdn.getLastAvgScore()) * vAvgScoreLastMonthParentHeight);
                if (vAvgScoreThisMonthHeight == 0) {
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
                    layoutParams.height = vAvgScoreThisMonthHeight;
                    vAvgScoreThisMonth.setLayoutParams(layoutParams);
                }
            }
        }
    }
    /**
     * Shows the average nightly hours and minutes exactly as MonthDataNew gives them, with no
     * padding or rounding.
     */
    private void initSleepAvgTime(MonthDataNew mdn){
        tvHours.setText(mdn.getAvg_sleep_len_hour() + "");
        tvMinutes.setText(mdn.getAvg_sleep_len_min() + "");
    }
    /**
     * Shows the three stage percentages as received. The pie is drawn from them only when their
     * numeric parts sum to exactly 100.
     */
    private void initSleepQuality(MonthDataNew mdn){
        String totalSumPercentage = mdn.getWakePercentage();// Awake
        String sumPercentage = mdn.getShallowPercentage();// Light Sleep
        String liquidViewPercentage = mdn.getDeepPercentage();// Deep Sleep

        tvAwakePercent.setText(totalSumPercentage);
        tvLightSleepPercent.setText(sumPercentage);
        tvDeepSleepPercent.setText(liquidViewPercentage);
        //分析饼图
        float f_totalSumPercentage = Float.parseFloat(totalSumPercentage.split("%")[0]) / 100;
        float f_sumPercentage = Float.parseFloat(sumPercentage.split("%")[0]) / 100;
        float f_liquidViewPercentage = Float.parseFloat(liquidViewPercentage.split("%")[0]) / 100;

        PieChartUtils pieChartUtils = new PieChartUtils(getContext());
        // The pie is shown only when the three percentages add up to exactly 100. Anything else,
        // including all zeros, hides the chart and shows the no-data text.
        if (new BigDecimal(totalSumPercentage.split("%")[0].trim()).add(new BigDecimal(sumPercentage.split("%")[0].trim())).add(new BigDecimal(liquidViewPercentage.split("%")[0].trim())).compareTo(new BigDecimal(100)) == 0){
            // PieChartUtils receives the fractions, not the raw percentages. For example, "20%",
            // "55%" and "25%" sum to 100 and pass 0.2, 0.55 and 0.25.
            PieData pieData = pieChartUtils.getPieData(f_totalSumPercentage,f_sumPercentage,f_liquidViewPercentage);
            pieChartUtils.showChart(mPieChart,pieData);
            mPieChart.setVisibility(View.VISIBLE);
            tvNoSleepReport2.setVisibility(View.INVISIBLE);
        } else {
            // The chart is given null data and hidden, and tvNoSleepReport2 takes its place.
            pieChartUtils.showChart(mPieChart,null);
            mPieChart.setVisibility(View.INVISIBLE);
            tvNoSleepReport2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same scheme as initSleepAvgScore, applied to total monthly sleep hours. Bars are sized by
     * width instead of height, and the base size is 45% of the screen width instead of 120dp.
     */
    private void initSleepDuration(MonthDataNew mdn) {
        //设置两个文本框
        tvTotalSleepThisMonth.setText(new BigDecimal(mdn.getTotalSleepLen()).setScale(1, BigDecimal.ROUND_HALF_UP) +"h");

        tvTotalSleepLastMonth.setText(new BigDecimal(mdn.getLastTotalSleepLen()).setScale(1, BigDecimal.ROUND_HALF_UP) +"h");


        //判断数据是否为空，为空时，提醒没有报告
        if (mdn.getTotalSleepLen() == 0 && mdn.getLastTotalSleepLen() == 0) {
            // Both totals at zero: the whole duration comparison is hidden and tvNoSleepReport is
            // shown.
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

            if (mdn.getTotalSleepLen() > mdn.getLastTotalSleepLen()) {
                int vTotalSleepThisMonthParentHeight = 0;
                int vTotalSleepLastMonthHeight = 0;
                // Applied as a width despite its name. The longer month's bar is 45% of the screen
                // width, for example 486px on a 1080px-wide screen.
                vTotalSleepThisMonthParentHeight = (int) (UIUtils.getScreenWidth(this.getContext()) * 0.45);


                //设置本月睡眠时长图
                if (vTotalSleepThisMonthParentHeight == 0) {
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
                    layoutParams.width = vTotalSleepThisMonthParentHeight;
                    vTotalSleepThisMonth.setLayoutParams(layoutParams);
                }
                //设置上月睡眠时长图
                vTotalSleepLastMonthHeight = (int) (BigDecimalUtils.divide(mdn.getLastTotalSleepLen() , mdn.getTotalSleepLen()) * vTotalSleepThisMonthParentHeight);
                if (vTotalSleepLastMonthHeight == 0) {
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
                    layoutParams.width = vTotalSleepLastMonthHeight;
                    vTotalSleepLastMonth.setLayoutParams(layoutParams);
                }
            } else {
                int vTotalSleepLastMonthParentHeight = 0;
                int vTotalSleepThisMonthHeight = 0;
                // Equal totals also land in this branch, and both bars get the full width.
                vTotalSleepLastMonthParentHeight = (int) (UIUtils.getScreenWidth(this.getContext()) * 0.45);


                //设置上月睡眠时长图
                if (vTotalSleepLastMonthParentHeight == 0) {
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
                    layoutParams.width = vTotalSleepLastMonthParentHeight;
                    vTotalSleepLastMonth.setLayoutParams(layoutParams);
                }

                //设置本月睡眠时长图
                vTotalSleepThisMonthHeight = (int) (BigDecimalUtils.divide(mdn.getTotalSleepLen(), mdn.getLastTotalSleepLen()) * vTotalSleepLastMonthParentHeight);
                if (vTotalSleepThisMonthHeight == 0) {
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
                    layoutParams.width = vTotalSleepThisMonthHeight;
                    vTotalSleepThisMonth.setLayoutParams(layoutParams);
                }
            }

        }

    }

}
