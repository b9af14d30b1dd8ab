/*
 * Shows one day's respiration-rate report: a 0–24 hour line chart of up to three breath-rate
 * series, an average figure, and sun and moon markers placed at the wake and sleep times. Data
 * arrives through EventBus while the fragment is resumed. Code 10003 carries a date that is
 * matched against Realm sleep records to fill the average and the markers, code 23 carries the
 * chart series, and code 10021 resets the figures. The pre and next arrows only post events, so
 * another component must answer them with new data. Page-view time is measured from becoming
 * visible to being hidden or paused, then posted as a TrackingData event.
 */
package com.belririo.ergosportive.second.activity.daychart;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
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
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.belririo.ergosportive.R;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.second.activity.EulaActivitySec_;
import com.belririo.ergosportive.second.entity.HttpEventMessageSec;
import com.belririo.ergosportive.second.entity.HttpResultSec;
import com.belririo.ergosportive.second.entity.SleepDataSec;
import com.belririo.ergosportive.second.entity.TrackingData;
import com.belririo.ergosportive.second.entity.UserInfoSec;
import com.belririo.ergosportive.second.utils.DensityUtil;
import com.belririo.ergosportive.second.utils.MyLogUtils;
import com.belririo.ergosportive.second.utils.SpUtil;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * The fragment is its own click listener, so both arrows share onClick, which dispatches on the
 * view id.
 */
public class RespirationRateFragment extends BaseFragment implements View.OnClickListener {
    private TextView tvBreathRate,tvSleepTime,tvSleepTime2, tvWakeTime, tvAvgBreathRate, tvSubBreathRate, tvNoSleepData;
    private LineChart breath_rate_charts;
    private PopupWindow popupWindow;
    /**
     * Opened in initView and closed in onDestroyView, so it is only usable between those two
     * calls; initData would fail after the view is destroyed.
     */
    private Realm realm;
    private ImageView pre, next, iv1;
    private ConstraintLayout sunLayout, moonLayout,moonLayout2, clMain, clBackground;
    private RelativeLayout rl1;
    /**
     * Theme key read from SpUtil, "dark" or anything else for light; it must be set before
     * initView because chart colours and later redraws branch on it.
     */
    private String mode;
    SPUtil_ sp;
    /**
     * Set by the code-23 event when no series has any point; setTimeLine then keeps every sun and
     * moon marker hidden even when times are present.
     */
    private boolean isNoneView = false;
    /**
     * Guards the page-view tracking so that one visible period posts only one TrackingData,
     * whether the hide or the pause comes first.
     */
    private boolean isOpenTracking = false;
    /**
     * Moment the page became visible, formatted as yyyy-MM-dd HH:mm:ss; it becomes the start of
     * the posted TrackingData.
     */
    private String startTime = "";
    private LinearLayout dateLineLayout;
    /**
     * The five labels under the chart stand in for the x-axis labels, which showBreathRate blanks
     * out, and mark the hours 0, 6, 12, 18 and 24.
     */
    private TextView timeTextView1;
    private TextView timeTextView2;
    private TextView timeTextView3;
    private TextView timeTextView4;
    private TextView timeTextView5;




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read before inflation and initView because initBreathRateLineChart picks axis text
        // colours from this value.
        mode = SpUtil.getInstance().getString("sp_theme", "dark");
        View view = inflater.inflate(R.layout.fragment_respiration_rate, container, false);

        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Subscribing only while resumed means events posted while the fragment is paused are not
        // delivered here; EventBus rejects a second register of the same subscriber, so this must
        // stay paired with the unregister in onPause.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
        // Only the first tab of the data activity is tracked; forward-page is true here and false
        // in setUserVisibleHint, which tells a pause apart from a tab switch.
        if (isOpenTracking && Constants.dataActivityTabIndex == 0) {
            isOpenTracking = false;
            MyLogUtils.i("不可见了");
            DateTime dateTime = DateTime.now();
            String endTime = dateTime.toString("yyyy-MM-dd HH:mm:ss");
            // The start time comes from the last visible transition and the end time is now, so a
            // hide without an earlier show is skipped by the isOpenTracking check.
            TrackingData trackingData = new TrackingData("", "Respiratory_rate_Report_Pageview", startTime, 0);
            trackingData.setEndTime(endTime);
            trackingData.setForwordPage(true);
            EventBus.getDefault().post(new HttpEventMessageSec(1234, HttpResultSec.SUCCESS, trackingData));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the field after close stops a later close on an already closed instance.
        if (realm != null) {
            realm.close();
            realm = null;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Tracking starts only when this chart is the one selected (index 3) on the first tab; any
        // other visibility change may end a running period.
        if (isVisibleToUser && Constants.dataActivityTabIndex == 0 && Constants.AllChartIndex == 3) {
            MyLogUtils.i("可见了" + "");
            isOpenTracking = true;
            DateTime dateTime = DateTime.now();
            startTime = dateTime.toString("yyyy-MM-dd HH:mm:ss");
        } else {
            // Mirrors the onPause branch, but only when a period is open, so repeated hide calls
            // post nothing.
            if (isOpenTracking && Constants.dataActivityTabIndex == 0) {
                isOpenTracking = false;
                MyLogUtils.i("不可见了");
                DateTime dateTime = DateTime.now();
                String endTime = dateTime.toString("yyyy-MM-dd HH:mm:ss");
                TrackingData trackingData = new TrackingData("", "Respiratory_rate_Report_Pageview", startTime, 0);
                trackingData.setEndTime(endTime);
                trackingData.setForwordPage(false);
                EventBus.getDefault().post(new HttpEventMessageSec(1234, HttpResultSec.SUCCESS, trackingData));
            }
        }
    }


    private void initView(View view) {
        // From API 35 the content can draw under the navigation bar, so sl_main is padded by the
        // navigation-bar insets; returning the insets unconsumed lets child views see them as
        // well.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {// Android 15+ 适配
            ViewCompat.setOnApplyWindowInsetsListener(view.findViewById(R.id.sl_main), (v, insets) -> {
                // 获取导航栏的 insets
                Insets sysBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
                // 用导航栏的 insets 设置内边距
                v.setPadding(sysBars.left, sysBars.top, sysBars.right, sysBars.bottom);
                return insets;
            });
        }
        timeTextView1 = view.findViewById(R.id.timeTextView1);
        timeTextView2 = view.findViewById(R.id.timeTextView2);
        timeTextView3 = view.findViewById(R.id.timeTextView3);
        timeTextView4 = view.findViewById(R.id.timeTextView4);
        timeTextView5 = view.findViewById(R.id.timeTextView5);
        // Default 12-hour labels from left to right; the Hebrew branch below swaps the two 6
        // o'clock labels so the right-to-left layout still reads in order.
        timeTextView1.setText("12:00AM");
        timeTextView2.setText("06:00AM");
        timeTextView3.setText("12:00PM");
        timeTextView4.setText("06:00PM");
        timeTextView5.setText("12:00AM");
        if (Constants.DEFAULT_LANGUAGE.equals("iw")) {
            timeTextView1.setText("12:00AM");
            timeTextView2.setText("06:00PM");
            timeTextView3.setText("12:00PM");
            timeTextView4.setText("06:00AM");
            timeTextView5.setText("12:00AM");
        }
        // With the 12-hour preference off, 24-hour labels replace both sets above; in Hebrew the
        // whole row runs from 24:00 down to 00:00.
        if(!SpUtil.getInstance().getBoolean("is_12_time_display",true)){
            timeTextView1.setText("00:00");
            timeTextView2.setText(" 06:00");
            timeTextView3.setText(" 12:00");
            timeTextView4.setText(" 18:00");
            timeTextView5.setText(" 24:00");
            if (Constants.DEFAULT_LANGUAGE.equals("iw")) {
                timeTextView1.setText("24:00");
                timeTextView2.setText(" 18:00");
                timeTextView3.setText(" 12:00");
                timeTextView4.setText(" 06:00");
                timeTextView5.setText(" 00:00");
            }
        }
        sunLayout = view.findViewById(R.id.iv_sun_layout);
        moonLayout = view.findViewById(R.id.iv_moon_layout);
        moonLayout2 = view.findViewById(R.id.iv_moon_layout2);
        dateLineLayout = view.findViewById(R.id.date_line_text_layout);
        // All markers start hidden and are shown only once setTimeLine or the code-23 event has
        // data for them.
        dateLineLayout.setVisibility(View.INVISIBLE);
        sunLayout.setVisibility(View.INVISIBLE);
        moonLayout.setVisibility(View.INVISIBLE);
        moonLayout2.setVisibility(View.INVISIBLE);
        pre = view.findViewById(R.id.iv_pre);
        next = view.findViewById(R.id.iv_next);
        tvBreathRate = view.findViewById(R.id.tv_breath_rate);
        tvAvgBreathRate = view.findViewById(R.id.tv_avg_breath);
        tvSubBreathRate = view.findViewById(R.id.tv_desc);
        tvSleepTime = view.findViewById(R.id.tv_sleep_time);
        tvSleepTime2 = view.findViewById(R.id.tv_sleep_time2);
        tvWakeTime = view.findViewById(R.id.tv_wake_time);
        breath_rate_charts = view.findViewById(R.id.mp_bar_chart_breath_rate);
        // Called before the other views are found; it only touches the chart and the mode field,
        // which are already set.
        initBreathRateLineChart();
        rl1 = view.findViewById(R.id.rl_1);
        iv1 = view.findViewById(R.id.iv_1);
        clMain = view.findViewById(R.id.cl_main);
        clBackground = view.findViewById(R.id.cl_background);
        tvNoSleepData = view.findViewById(R.id.tv_no_sleep_report);
        pre.setOnClickListener(this);
        next.setOnClickListener(this);
        // Each fragment view holds its own Realm instance on the UI thread; it is released in
        // onDestroyView.
        realm = Realm.getDefaultInstance();
        // For Hebrew the arrows are rotated to point the other way and the background container is
        // laid out right to left.
        if (Constants.DEFAULT_LANGUAGE.equals("iw")) {
            next.setRotation(180);
            pre.setRotation(180);
            clBackground.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            clBackground.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        // Device ids longer than 8 characters pick the sleep-average label. Shorter ids with the
        // auth flag pick the 24-hour label. An id of exactly 8 characters fails both comparisons,
        // so it falls to the last branch, which hides the extra average and leaves the description
        // text unchanged.
        if (Constants.garminIsAuth && sp.deviceID().get().length() > 8) {
            tvAvgBreathRate.setVisibility(View.VISIBLE);
            tvSubBreathRate.setText(getString(R.string.Sleepaverage));
        } else if (Constants.garminIsAuth && sp.deviceID().get().length() < 8) {
            tvAvgBreathRate.setVisibility(View.GONE);
            tvSubBreathRate.setText(getString(R.string.hr_24_average));
        } else if (!Constants.garminIsAuth && sp.deviceID().get().length() > 8) {
            tvAvgBreathRate.setVisibility(View.GONE);
            tvSubBreathRate.setText(getString(R.string.Sleepaverage));
        } else {
            tvAvgBreathRate.setVisibility(View.GONE);
        }
    }

    /**
     * Restores the window after the popup closes: full alpha, no dim flag, and the drop-down arrow
     * and main background for the current theme.
     */
    private void popWindowDismiss() {
        popupWindow.dismiss();
        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        params.alpha = 1f;
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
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
     * Sets static chart styling once: no legend or description, no zoom, a bottom x-axis with no
     * line or grid, a dashed-grid left y-axis starting at 0, and the right axis off. The
     * data-dependent x range is set in showBreathRate.
     */
    public void initBreathRateLineChart() {
        breath_rate_charts.getLegend().setEnabled(false);
        Description desc = new Description();
        desc.setText("");
        breath_rate_charts.setDescription(desc);
        breath_rate_charts.setScaleEnabled(false);// 禁止放大
        breath_rate_charts.setNoDataText(getString(R.string.NoSleepData));
        // A 3000 ms sweep along x runs when the chart is first drawn.
        breath_rate_charts.animateX(3000);
        XAxis x = breath_rate_charts.getXAxis();
        x.setPosition(XAxis.XAxisPosition.BOTTOM);
        if (mode.equals("dark")) {
            x.setTextColor(Color.parseColor("#A8A8A8"));
        } else {
            x.setTextColor(Color.parseColor("#999999"));
        }
        x.setDrawAxisLine(false);
        x.setDrawGridLines(false);
        x.setAxisLineWidth(1.0F);


        YAxis yl = breath_rate_charts.getAxisLeft();
        yl.setDrawGridLines(true);
        yl.enableAxisLineDashedLine(10f, 10f, 0f);
        yl.setAxisLineWidth(1f);
        // Pinning both y-axes at 0 keeps the breath-rate scale from starting above zero when all
        // values are high.
        yl.setAxisMinValue(0);
        if (mode.equals("dark")) {
            yl.setTextColor(Color.parseColor("#A8A8A8"));
        } else {
            yl.setTextColor(Color.parseColor("#999999"));
        }
        yl.setEnabled(true);

        YAxis yr = breath_rate_charts.getAxisRight();
        yr.setDrawGridLines(false);
        yr.setEnabled(false);
        yr.setAxisMinValue(0);
    }

    /**
     * Reuses the chart's data sets when there are already more than two, replacing only the series
     * whose values and labels are both non-null. Otherwise it builds three identical cubic blue
     * filled series and a fresh LineData. The label lists are only checked for null; the x
     * positions come from the Entry objects.
     */
    public void showBreathRate(ArrayList<Entry> data1value, ArrayList<String> data1time, ArrayList<Entry> data2value, ArrayList<String> data2time, ArrayList<Entry> data3value, ArrayList<String> data3time) {
        // The update path assumes sets 0, 1 and 2 are LineDataSets in the order set1, set2, set3
        // from an earlier build.
        if (breath_rate_charts.getData() != null && breath_rate_charts.getData().getDataSetCount() > 2) {
            if (data1value != null && data1time != null) {
                LineDataSet set1 = (LineDataSet) breath_rate_charts.getData().getDataSetByIndex(0);
                set1.setValues(data1value);
            }
            if (data2value != null && data2time != null) {
                LineDataSet set2 = (LineDataSet) breath_rate_charts.getData().getDataSetByIndex(1);
                set2.setValues(data2value);
            }
            if (data3value != null && data3time != null) {
                LineDataSet set3 = (LineDataSet) breath_rate_charts.getData().getDataSetByIndex(2);
                set3.setValues(data3value);
            }

            // Both notifications are needed: LineData recomputes its min and max, and the chart
            // recomputes its axes before invalidate redraws.
            breath_rate_charts.getData().notifyDataChanged();
            breath_rate_charts.notifyDataSetChanged();
            breath_rate_charts.invalidate();
        } else {
            // create a dataset and give it a type
            LineDataSet set1 = new LineDataSet(data1value, "breathRate");
            set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            // An intensity of 0.2 gives gentle curves between points; circles are off, so the
            // circle radius and colour only matter if circles are turned back on.
            set1.setCubicIntensity(0.2f);
            set1.setDrawFilled(true);
            set1.setDrawCircles(false);
            set1.setLineWidth(1.5f);
            set1.setCircleRadius(4f);
            set1.setCircleColor(Color.WHITE);
            set1.setDrawHighlightIndicators(false);
            set1.setHighLightColor(Color.YELLOW);
            set1.setColor(Color.parseColor("#2D5CB4"));
            // On API 18 and above the fill is a fade drawable; below that a flat colour is used.
            if (Utils.getSDKInt() >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                // fill drawable only supported on api level 18 and above
                set1.setFillDrawable(ContextCompat.getDrawable(getContext(), R.drawable.fade_blue_new));
            } else {
                set1.setFillColor(Color.parseColor("#B3BCE3"));
            }
            LineDataSet set2 = new LineDataSet(data2value, "breathRate");
            set2.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set2.setCubicIntensity(0.2f);
            set2.setDrawFilled(true);
            set2.setDrawCircles(false);
            set2.setLineWidth(1.5f);
            set2.setCircleRadius(4f);
            set2.setCircleColor(Color.WHITE);
            set2.setDrawHighlightIndicators(false);
            set2.setHighLightColor(Color.YELLOW);
            set2.setColor(Color.parseColor("#2D5CB4"));
            if (Utils.getSDKInt() >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                // fill drawable only supported on api level 18 and above
                set2.setFillDrawable(ContextCompat.getDrawable(getContext(), R.drawable.fade_blue_new));
            } else {
                set2.setFillColor(Color.parseColor("#B3BCE3"));
            }

            LineDataSet set3 = new LineDataSet(data3value, "breathRate");
            set3.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set3.setCubicIntensity(0.2f);
            set3.setDrawFilled(true);
            set3.setDrawCircles(false);
            set3.setLineWidth(1.5f);
            set3.setCircleRadius(4f);
            set3.setCircleColor(Color.WHITE);
            set3.setDrawHighlightIndicators(false);
            set3.setHighLightColor(Color.YELLOW);
            set3.setColor(Color.parseColor("#2D5CB4"));
            if (Utils.getSDKInt() >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                // fill drawable only supported on api level 18 and above
                set3.setFillDrawable(ContextCompat.getDrawable(getContext(), R.drawable.fade_blue_new));
            } else {
                set3.setFillColor(Color.parseColor("#B3BCE3"));
            }
            XAxis x = breath_rate_charts.getXAxis();
            // The x range is fixed to 0–24, so entry x values are hours of the day; a point at 6.5
            // sits a quarter of the way across.
            x.setAxisMaximum(24f);
            x.setAxisMinValue(0f);
            x.setDrawAxisLine(false);
            // X labels are blanked because the timeTextView row under the chart shows the hours.
            x.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    return "";
                }
            });

            List<ILineDataSet> dataSetsLine = new ArrayList<>();
            // set1 is always added, while set2 and set3 join only when their values and labels are
            // non-null. A call with all nulls therefore still builds a single set from a null
            // list.
            dataSetsLine.add(set1);
            if (data2value != null && data2time != null) {
                dataSetsLine.add(set2);
            }
            if (data3value != null && data3time != null) {
                dataSetsLine.add(set3);
            }
            // The hour row is shown only when all three lists are non-null and at least one has a
            // point; for example sizes 0, 0 and 5 show it.
            if (data1value != null && data2value != null && data3value != null) {
                if (data1value.size() == 0 && data2value.size() == 0 && data3value.size() == 0) {
                    dateLineLayout.setVisibility(View.INVISIBLE);
                } else {
                    dateLineLayout.setVisibility(View.VISIBLE);
                }
            } else {
                dateLineLayout.setVisibility(View.INVISIBLE);
            }

            LineData lineData = new LineData(dataSetsLine);
            lineData.setValueTextColor(Color.WHITE);
            lineData.setValueTextSize(9f);
            // Values would be shown as whole numbers (14.7 becomes "14"), but drawing values is
            // switched off just below, so the formatter has no visible effect.
            lineData.setValueFormatter(new ValueFormatter() {

                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    return String.valueOf((int) value);
                }
            });
            lineData.setDrawValues(false);

            breath_rate_charts.setData(lineData);
            breath_rate_charts.invalidate();
        }
    }

    /**
     * Scans every stored sleep record, copied out of Realm, for one whose user_account_time starts
     * with the current user's email and ends with the given date. The loop does not stop at a
     * match, so the last matching record sets the text and timeline.
     */
    private void initData(String date) {
        UserInfoSec userInfoSec = realm.where(UserInfoSec.class).findFirst();
        // copyFromRealm returns detached objects, so the list can be read after further Realm
        // changes without live-result updates.
        List<SleepDataSec> sleepDataSecs = realm.copyFromRealm(realm.where(SleepDataSec.class).findAll());
        for (int i = 0; i < sleepDataSecs.size(); i++) {
            if (sleepDataSecs.get(i).getUser_account_time().endsWith(date) && sleepDataSecs.get(i).getUser_account_time().startsWith(userInfoSec.getEmail()) && sleepDataSecs.get(i) != null) {
                SleepDataSec sleepDataSec = sleepDataSecs.get(i);
                // A record without a sleep length is skipped entirely, leaving the previous day's
                // figures on screen.
                if (sleepDataSec != null && sleepDataSec.getSleepLen() != null) {
                    tvBreathRate.setText("" + sleepDataSec.getSleepBrAvg());
                    // The secondary line joins the average breath, the per-minute unit and the
                    // 24-hour-average label, separated by " - ".
                    tvAvgBreathRate.setText(sleepDataSec.getAvgBreath() + " " + getString(R.string.Breath_min) + " - " + getString(R.string.hr_24_average));
                    // With the auth flag set and a device id shorter than 8 characters, the main
                    // figure shows the 24-hour average breath rather than the sleep average.
                    if (Constants.garminIsAuth && sp.deviceID().get().length() < 8) {
                        tvBreathRate.setText("" + sleepDataSec.getAvgBreath());
                    }
                    setTimeLine(sleepDataSec);
                }
            }
        }
    }

    /**
     * Works in two passes. The first formats the wake, next-night and sleep times into the text
     * views and moves the sun and moon icons. The second adds a dashed x-axis limit line per time
     * and settles each icon's visibility from isNoneView and whether its text stayed empty. The
     * second pass depends on the texts written in the first.
     */
    public void setTimeLine(SleepDataSec heartDataSec) {
        // Clearing the three times first means a record with a missing time leaves that text
        // empty, which later hides its icon.
        tvSleepTime.setText("");
        tvSleepTime2.setText("");
        tvWakeTime.setText("");
        boolean is12DisplayTime = SpUtil.getInstance().getBoolean("is_12_time_display", true);
        if (heartDataSec == null) {
            return;
        }
        String sleepTime = heartDataSec.getSleepTime();
        String wakeTime = heartDataSec.getWakeTime();
        String tomorrowSleepTime = heartDataSec.getTomorrowSleepTime();
        String tomorrowWakeTime = heartDataSec.getTomorrowWakeTime();
        // The wake time is not compared with Constants.DATE, unlike both sleep times, so any
        // non-empty wake time is shown.
        if (wakeTime != null && !wakeTime.equals("")) {
            DateTimeFormatter dateTimeFormatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
            DateTime dateTime = DateTime.parse(wakeTime, dateTimeFormatter);
            // Only the hour part is used for the icon position, so 07:50 places the sun at hour 7.
            float hour = Float.parseFloat(dateTime.toString("HH"));     //小时数
            // Hours 12–23 get " PM" after the 12-hour clock text; 00–11 get " AM", so 00:30 shows
            // as "12:30 AM".
            if (is12DisplayTime) {
                if (hour >= 12) {
                    tvWakeTime.setText(dateTime.toString("hh:mm") + " PM");
                } else {
                    tvWakeTime.setText(dateTime.toString("hh:mm") + " AM");
                }
            } else {
                tvWakeTime.setText("  " + dateTime.toString("HH:mm"));
            }
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) sunLayout.getLayoutParams();
            // 按小时把图标放到图表宽度上的对应位置
            float sunLayoutLeftMargin = (getResources().getDisplayMetrics().widthPixels - DensityUtil.dp2px(getContext(), 140)) / 24f * hour;
            // The icon is offset 30 dp plus the hour share of the chart width. Example: 1080 px
            // wide at 3x density takes off 420 px for 140 dp, giving 27.5 px per hour; hour 7
            // gives 192 px plus 90 px, a 282 px left margin.
            layoutParams.setMargins(DensityUtil.dp2px(getContext(), 30) + (int) sunLayoutLeftMargin, DensityUtil.dp2px(getContext(), 20), 0, 0);
            sunLayout.setLayoutParams(layoutParams);
        }
        if (tomorrowSleepTime != null && !tomorrowSleepTime.equals("")) {
            DateTimeFormatter dateTimeFormatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
            DateTime dateTime = DateTime.parse(tomorrowSleepTime, dateTimeFormatter);
            String sleepDate = dateTime.toString("yyyy-MM-dd");
            // The next-night sleep marker appears only when that time falls on the date held in
            // Constants.DATE.
            if (Constants.DATE.equals(sleepDate)) {
                moonLayout2.setVisibility(View.VISIBLE);
                float hour = Float.parseFloat(dateTime.toString("HH"));     //小时数
                if (is12DisplayTime) {
                    if (hour >= 12) {
                        tvSleepTime2.setText(dateTime.toString("hh:mm") + " PM");
                    } else {
                        tvSleepTime2.setText(dateTime.toString("hh:mm") + " AM");
                    }
                } else {
                    tvSleepTime2.setText("  " + dateTime.toString("HH:mm"));
                }
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) moonLayout2.getLayoutParams();
                // 按小时把图标放到图表宽度上的对应位置
                float moonLayoutRightMargin = (getResources().getDisplayMetrics().widthPixels - DensityUtil.dp2px(getContext(), 140)) / 24f * (24 - hour);
                layoutParams.setMargins(0, DensityUtil.dp2px(getContext(), 20), DensityUtil.dp2px(getContext(), 26) + (int) moonLayoutRightMargin, 0);
                moonLayout2.setLayoutParams(layoutParams);
            } else {
                moonLayout2.setVisibility(View.INVISIBLE);
            }
        }
        if (sleepTime != null && !sleepTime.equals("")) {
            DateTimeFormatter dateTimeFormatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
            DateTime sleepDateTime = DateTime.parse(sleepTime, dateTimeFormatter);
            String sleepDate = sleepDateTime.toString("yyyy-MM-dd");
            // The night's sleep marker likewise needs its date to equal Constants.DATE; otherwise
            // the icon is removed from layout with GONE.
            if (Constants.DATE.equals(sleepDate)) {
                moonLayout.setVisibility(View.VISIBLE);
                float hour = Float.parseFloat(sleepDateTime.toString("HH"));     //小时数
                if (is12DisplayTime) {
                    if (hour >= 12) {
                        tvSleepTime.setText(sleepDateTime.toString("hh:mm") + " PM");
                    } else {
                        tvSleepTime.setText(sleepDateTime.toString("hh:mm") + " AM");
                    }
                } else {
                    tvSleepTime.setText("  " + sleepDateTime.toString("HH:mm"));
                }
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) moonLayout.getLayoutParams();
                // 按小时把图标放到图表宽度上的对应位置
                float moonLayoutRightMargin = (getResources().getDisplayMetrics().widthPixels - DensityUtil.dp2px(getContext(), 140)) / 24f * (24 - hour);
                layoutParams.setMargins(0, DensityUtil.dp2px(getContext(), 20), DensityUtil.dp2px(getContext(), 26) + (int) moonLayoutRightMargin, 0);
                moonLayout.setLayoutParams(layoutParams);
            } else {
                moonLayout.setVisibility(View.GONE);
            }
        }


        //设置折线图
        XAxis xAxis = breath_rate_charts.getXAxis();
        // Old limit lines are cleared first so lines from the previously shown day do not pile up.
        xAxis.removeAllLimitLines();
        if (sleepTime != null && !sleepTime.equals("")) {
            DateTimeFormatter dateTimeFormatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
            DateTime sleepDateTime = DateTime.parse(sleepTime, dateTimeFormatter);
            String sleepDate = sleepDateTime.toString("yyyy-MM-dd");
            if (Constants.DATE.equals(sleepDate)) {
                // "HH.mm" is parsed as a decimal hour, so 23:45 becomes 23.45 on the 0–24 axis,
                // while the icon above used only the whole hour.
                float hour = Float.parseFloat(sleepDateTime.toString("HH.mm"));
                LimitLine sleepLine = new LimitLine(hour, "");
                if (mode.equals("dark")) {
                    sleepLine.setLineColor(getResources().getColor(R.color.textLightWhite));
                } else {
                    sleepLine.setLineColor(getResources().getColor(R.color.textLightWhite));
                }
                sleepLine.setLineWidth(1f);
                sleepLine.enableDashedLine(10f, 10f, 0f);
                sleepLine.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
                sleepLine.setTextSize(10f);
                xAxis.addLimitLine(sleepLine);
                moonLayout.setVisibility(View.VISIBLE);
                // isNoneView and an empty time text both override the VISIBLE set just above, so
                // the icon shows only with chart data and a formatted time.
                if (isNoneView) {
                    moonLayout.setVisibility(View.INVISIBLE);
                }
                if (tvSleepTime.getText().toString().equals("")) {
                    moonLayout.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            moonLayout.setVisibility(View.INVISIBLE);
        }
        // The wake line is drawn for any non-empty wake time, matching the unfiltered wake text
        // above.
        if (wakeTime != null && !wakeTime.equals("")) {
            DateTimeFormatter dateTimeFormatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
            DateTime dateTime = DateTime.parse(wakeTime, dateTimeFormatter);
            float hour = Float.parseFloat(dateTime.toString("HH.mm"));
            LimitLine wakeLine = new LimitLine(hour, "");
            if (mode.equals("dark")) {
                wakeLine.setLineColor(getResources().getColor(R.color.textLightWhite));
            } else {
                wakeLine.setLineColor(getResources().getColor(R.color.textLightWhite));
            }
            wakeLine.setLineWidth(1f);
            wakeLine.enableDashedLine(10f, 10f, 0f);
            wakeLine.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
            wakeLine.setTextSize(10f);
            xAxis.addLimitLine(wakeLine);
            sunLayout.setVisibility(View.VISIBLE);
            if (isNoneView) {
                sunLayout.setVisibility(View.INVISIBLE);
            }
            if (tvWakeTime.getText().toString().equals("")) {
                sunLayout.setVisibility(View.INVISIBLE);
            }
        } else {
            sunLayout.setVisibility(View.INVISIBLE);
        }

        // Third limit line for the next-night sleep time, under the same date check as its icon.
        if (tomorrowSleepTime != null && !tomorrowSleepTime.equals("")) {
            DateTimeFormatter dateTimeFormatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
            DateTime dateTime = DateTime.parse(tomorrowSleepTime, dateTimeFormatter);
            String sleepDate = dateTime.toString("yyyy-MM-dd");
            if (Constants.DATE.equals(sleepDate)) {
                float hour = Float.parseFloat(dateTime.toString("HH.mm"));
                LimitLine limitLine = new LimitLine(hour, "");
                if (mode.equals("dark")) {
                    limitLine.setLineColor(getResources().getColor(R.color.textLightWhite));
                } else {
                    limitLine.setLineColor(getResources().getColor(R.color.textLightWhite));
                }
                limitLine.setLineWidth(1f);
                limitLine.enableDashedLine(10f, 10f, 0f);
                limitLine.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
                limitLine.setTextSize(10f);
                xAxis.addLimitLine(limitLine);
                moonLayout2.setVisibility(View.VISIBLE);
                if (isNoneView) {
                    moonLayout2.setVisibility(View.INVISIBLE);
                }
                if (tvSleepTime2.getText().toString().equals("")) {
                    moonLayout2.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            moonLayout2.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The arrows only post codes 10004 and 10002; the date change and reload happen wherever those
     * events are handled, which in turn reaches this fragment as events 10003 and 23.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_pre:
                EventBus.getDefault().post(new HttpEventMessageSec(10004, HttpResultSec.SUCCESS, null));
                break;
            case R.id.iv_next:
                EventBus.getDefault().post(new HttpEventMessageSec(10002, HttpResultSec.SUCCESS, null));
                break;
            // linearLayout3 opens the information page; no listener is attached to it in initView.
            case R.id.linearLayout3:
                forwardReadMore();
                break;
            default:
                break;
        }

    }

    /**
     * Opens EulaActivitySec_ with a page chosen by theme, dark or white; the language parameter is
     * DEFAULT_LANGUAGE, except that "iw" is sent as "he".
     */
    private void forwardReadMore() {
        Intent intent = new Intent(getContext(), EulaActivitySec_.class);
        if (mode.equals("dark")) {
            intent.putExtra("url", "https://content.example/sleep_assist/h5/sleep_more_black.html?lang=" + (!com.belririo.ergosportive.one.utils.Constants.DEFAULT_LANGUAGE.equals("iw") ? com.belririo.ergosportive.one.utils.Constants.DEFAULT_LANGUAGE : "he"));
        } else {
            intent.putExtra("url", "https://content.example/sleep_assist/h5/sleep_more_white.html?lang=" + (!com.belririo.ergosportive.one.utils.Constants.DEFAULT_LANGUAGE.equals("iw") ? com.belririo.ergosportive.one.utils.Constants.DEFAULT_LANGUAGE : "he"));
        }
        intent.putExtra("title", getString(R.string.MoreInformation));
        startActivity(intent);
    }


    /**
     * Delivered on the main thread, so the view updates below run on the UI thread whatever thread
     * posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disposeEvent(HttpEventMessageSec event) {
        if (event.getCode() == 10003) {
            // For code 10003 the message is a date string, matched as the suffix of each record's
            // user_account_time in initData.
            String days = (String) event.getMessage();
            initData(days);
        } else if (event.getCode() == 10021) {
            tvBreathRate.setText("0");
            // Code 10021 zeroes the main figure and passes null to initSleepTimeAndWakeTime for
            // the sleep and wake texts.
            initSleepTimeAndWakeTime(null, tvSleepTime, tvWakeTime);
        } else if (event.getCode() == 23) {
            // For code 23 the message is a list whose items 4, 5 and 6 each hold the entry list at
            // index 0 and the time labels at index 1. A slot with fewer than two items keeps empty
            // lists, so that series is drawn with no points.
            ArrayList<Object> allData = (ArrayList<Object>) event.getMessage();
            if (allData.size() > 0) {
                ArrayList<Entry> data1value = new ArrayList<>();
                ArrayList<String> data1time = new ArrayList<>();
                List<Object> breathRate1 = (List<Object>) allData.get(4);
                if (breathRate1.size() > 1) {
                    data1value = (ArrayList<Entry>) breathRate1.get(0);
                    data1time = (ArrayList<String>) breathRate1.get(1);
                }

                ArrayList<Entry> data2value = new ArrayList<>();
                ArrayList<String> data2time = new ArrayList<>();
                List<Object> breathRate2 = (List<Object>) allData.get(5);
                if (breathRate2.size() > 1) {
                    data2value = (ArrayList<Entry>) breathRate2.get(0);
                    data2time = (ArrayList<String>) breathRate2.get(1);
                }

                ArrayList<Entry> data3value = new ArrayList<>();
                ArrayList<String> data3time = new ArrayList<>();
                List<Object> breathRate3 = (List<Object>) allData.get(6);
                if (breathRate3.size() > 1) {
                    data3value = (ArrayList<Entry>) breathRate3.get(0);
                    data3time = (ArrayList<String>) breathRate3.get(1);
                }

                // The chart is shown if any series has a point; otherwise the no-data text
                // replaces it.
                if (data1value.size() > 0 || data2value.size() > 0 || data3value.size() > 0) {
                    breath_rate_charts.setVisibility(View.VISIBLE);
                    tvNoSleepData.setVisibility(View.INVISIBLE);
                } else {
                    breath_rate_charts.setVisibility(View.INVISIBLE);
                    tvNoSleepData.setVisibility(View.VISIBLE);
                }
                showBreathRate(data1value, data1time, data2value, data2time, data3value, data3time);
                // Every marker is first made visible and isNoneView cleared, then hidden again if
                // its time text is empty. This relies on setTimeLine having run before this event,
                // since it fills those texts.
                dateLineLayout.setVisibility(View.VISIBLE);
                sunLayout.setVisibility(View.VISIBLE);
                moonLayout.setVisibility(View.VISIBLE);
                moonLayout2.setVisibility(View.VISIBLE);
                isNoneView = false;
                if (tvWakeTime.getText().toString().equals("")) {
                    sunLayout.setVisibility(View.INVISIBLE);
                }
                if (tvSleepTime.getText().toString().equals("")) {
                    moonLayout.setVisibility(View.INVISIBLE);
                }
                if (tvSleepTime2.getText().toString().equals("")) {
                    moonLayout2.setVisibility(View.INVISIBLE);
                }
                // With all three series empty, every marker and the hour row are hidden and
                // isNoneView is set, so a later setTimeLine keeps them hidden.
                if (data1value.size() == 0 && data2value.size() == 0 && data3value.size() == 0) {
                    dateLineLayout.setVisibility(View.INVISIBLE);
                    sunLayout.setVisibility(View.INVISIBLE);
                    moonLayout.setVisibility(View.INVISIBLE);
                    moonLayout2.setVisibility(View.INVISIBLE);
                    isNoneView = true;
                }
            } else {
                ArrayList<Entry> data1value = new ArrayList<>();
                ArrayList<String> data1time = new ArrayList<>();
                // An empty top-level list passes nulls to showBreathRate, which keeps any existing
                // series when the chart already has three or more sets; the chart view is then
                // hidden and the no-data text shown.
                showBreathRate(null, null, null, null, null, null);
                breath_rate_charts.setVisibility(View.INVISIBLE);
                tvNoSleepData.setVisibility(View.VISIBLE);
                dateLineLayout.setVisibility(View.INVISIBLE);
                sunLayout.setVisibility(View.INVISIBLE);
                moonLayout.setVisibility(View.INVISIBLE);
                moonLayout2.setVisibility(View.INVISIBLE);
                // Marks the day as having no chart data, so later setTimeLine calls keep the sun
                // and moon icons hidden.
                isNoneView = true;
            }

        }
    }
}
