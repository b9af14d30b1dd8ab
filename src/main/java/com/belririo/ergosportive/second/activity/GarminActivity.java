/*
 * Shows one day's sleep and health screen and loads that day's records from the server into a
 * list. onCreate picks a dark or light layout from the stored theme and starts a request for
 * today. init fills the bar, line and pie charts, three horizontal strips and three progress rings
 * with fixed or random sample values, and wires a calendar popup for choosing another day. getData
 * sends the request and parses the JSON reply into GarminData objects, then posts them as event
 * 10010. disposeEvent receives that event on the main thread, binds the list and opens a detail
 * screen when a row is tapped. The fields mode, showDayStr and popupWindow are shared by the theme
 * branches, the calendar popup and the reload path.
 */
package com.belririo.ergosportive.second.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.belririo.ergosportive.R;
import com.belririo.ergosportive.manager.CustomDialogManager;
import com.belririo.ergosportive.manager.DialogManager;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.one.utils.HttpUtil;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.second.activity.daychart.adapter.ChartAdapter1;
import com.belririo.ergosportive.second.activity.daychart.adapter.ChartAdapter2;
import com.belririo.ergosportive.second.activity.daychart.adapter.ChartAdapter3;
import com.belririo.ergosportive.second.activity.daychart.custom.ItemDecoration;
import com.belririo.ergosportive.second.activity.monthchart.utils.PieChartUtils;
import com.belririo.ergosportive.second.adapter.GarminAdapter;
import com.belririo.ergosportive.second.custom.HighlightWeekendsDecoratorSelected;
import com.belririo.ergosportive.second.entity.GarminData;
import com.belririo.ergosportive.second.entity.HttpEventMessageSec;
import com.belririo.ergosportive.second.entity.HttpResultSec;
import com.belririo.ergosportive.second.model.TrackModel;
import com.belririo.ergosportive.second.utils.DateUtil;
import com.belririo.ergosportive.second.utils.MyLogUtils;
import com.belririo.ergosportive.second.utils.SpUtil;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GarminActivity extends BaseActivitySec {
    /**
     * Line chart drawn first by setViewData with random points; showHeartRate later reuses its
     * first data set when one already exists.
     */
    LineChart heart_rate_charts;
    BarChart sleep_duration_charts;
    PieChart mPieChart;
    TextView home_date;

    TextView tv1;
    TextView tv2;
    TextView tv3;
    TextView tv4;
    TextView tv5;
    TextView tv6;
    TextView tvTips;
    RecyclerView rvData;


    /**
     * Three progress rings; init gives each a maximum of 100 and a progress of 30.
     */
    CircleProgressBar mDonutProgress;
    CircleProgressBar mDonutProgress2;
    CircleProgressBar mDonutProgress3;

    /**
     * Adapters for the three horizontal strips rv1, rv2 and rv3, all built in initRecyclerView.
     */
    private ChartAdapter1 mAdapter1;
    private ChartAdapter2 mAdapter2;
    private ChartAdapter3 mAdapter3;
    /**
     * Set to 25 each in initRecyclerView.
     */
    int list1Count;
    int list2Count;
    int list3Count;
    RecyclerView rv1;
    RecyclerView rv2;
    RecyclerView rv3;

    ImageView home_calendar_ll_sec;

    LinearLayout llCalender;
    /**
     * Theme key read in onCreate, defaulting to "dark". Every branch compares it to "dark", so any
     * other stored value gets the light styling. It must be set before any chart or popup code
     * runs, because those methods call mode.equals.
     */
    private String mode;
    /**
     * Null until the calendar is first tapped; each tap builds and stores a new popup, and
     * popWindowDismiss reads this field.
     */
    private PopupWindow popupWindow;
    /**
     * Last day chosen in the calendar, rebuilt in onDateSelected as year-month-day with a
     * two-digit month and day. It stays null until the popup first opens, and then it defaults to
     * today.
     */
    private String showDayStr;
    SPUtil_ sp;
    /**
     * Replaced with a new adapter each time a 10010 event arrives.
     */
    private GarminAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the first request, so its 10010 event cannot arrive unheard; paired
        // with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        // Requests today's records before any layout is set. The reply comes back only through the
        // 10010 event handled in disposeEvent.
        getData(DateUtil.date2String(new Date(System.currentTimeMillis())));
        mode = SpUtil.getInstance().getString("sp_theme","dark");
        // Layout is chosen by theme; the chart and popup methods pick colors with the same "dark"
        // test.
        if (mode.equals("dark")){
            setContentView(R.layout.activity_garmin);
        }else {
            setContentView(R.layout.activity_garmin_light);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Must stay paired with the register call in onCreate. Registering twice without
        // unregistering makes EventBus throw.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Closes this screen.
     */
    void finishThis() {
        finish();
    }

    /**
     * Styles the bar chart for sleep duration. It turns off zoom, the legend, the description and
     * the right axis, and keeps left-axis labels and grid lines. Value labels are drawn only while
     * at most four bars are visible. Axis text is light grey in dark mode and mid grey otherwise.
     */
    public void initSleepDurationBarChart(){
        sleep_duration_charts.setScaleEnabled(false);
        Description description = new Description();
        description.setText("");
        sleep_duration_charts.setDescription(description);
        sleep_duration_charts.setMaxVisibleValueCount(4);
        sleep_duration_charts.setPinchZoom(false);
        sleep_duration_charts.setDrawBarShadow(false);
        sleep_duration_charts.setDrawGridBackground(false);
        // X-axis animation runs for 3000 ms.
        sleep_duration_charts.animateX(3000);
        YAxis leftAxis = sleep_duration_charts.getAxisLeft();
        YAxis rightAxis = sleep_duration_charts.getAxisRight();

        leftAxis.setDrawLabels(true);
        leftAxis.setDrawAxisLine(true);
        leftAxis.setDrawGridLines(true);
        if (mode.equals("dark")){
            leftAxis.setTextColor(Color.parseColor("#D8D8DB"));
        }else {
            leftAxis.setTextColor(Color.parseColor("#999999"));
        }


        rightAxis.setDrawLabels(false);
        rightAxis.setDrawAxisLine(false);
        rightAxis.setDrawGridLines(false);
        Legend l = sleep_duration_charts.getLegend();
        l.setEnabled(false);
        XAxis xAxis = sleep_duration_charts.getXAxis();
        xAxis.setDrawLabels(true);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        if (mode.equals("dark")){
            xAxis.setTextColor(Color.parseColor("#D8D8DB"));
        }else {
            xAxis.setTextColor(Color.parseColor("#999999"));
        }
    }

    /**
     * Plots yValues on the bar chart. When a data set already exists, for example one built by
     * setDataBarChart, only its values are swapped and that set's label and colors are kept. The
     * theme color below applies only when the chart has no data yet.
     */
    public void showSleepDuration(List<BarEntry> yValues, List<String> xValues) {

        if (sleep_duration_charts.getData() != null &&sleep_duration_charts.getData().getDataSetCount() > 0) {

            BarDataSet set1 = (BarDataSet) sleep_duration_charts.getData().getDataSetByIndex(0);
            set1.setValues(yValues);
            // Both notifies are needed. The data object recomputes its minimum and maximum, and
            // the chart then rebuilds its axis ranges; without them the old scale stays.
            sleep_duration_charts.getData().notifyDataChanged();
            sleep_duration_charts.notifyDataSetChanged();
            sleep_duration_charts.invalidate();
        } else {
            BarDataSet set = new BarDataSet(yValues, "");

            if (mode.equals("dark")){
                set.setColor(Color.parseColor("#8C97B8"));
            }else {
                set.setColor(Color.parseColor("#4197B5"));
            }

            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set);
            BarData data = new BarData(dataSets);
            data.setHighlightEnabled(false);
            sleep_duration_charts.setData(data);
            sleep_duration_charts.invalidate();
        }
    }
    /**
     * Fills the line chart with count random points. It reuses the first data set if there is one,
     * and otherwise builds a dashed red filled line. With count 20 and range 20, x runs from 0 to
     * 19 and each y is a whole number from 0 to 19.
     */
    private void setViewData(int count, float range) {

        ArrayList<Entry> yValues = new ArrayList<Entry>();
        ArrayList<String> xVals1 = new ArrayList();
        for (int i = 0; i < count; i++) {
            // Math.random is below 1, so val is below range; the cast on the next add truncates
            // it, giving at most range minus 1.
            float val = (float) (Math.random() * (range));
            xVals1.add("" + i);
            MyLogUtils.i("setViewData:: " + val);
            yValues.add(new Entry(i, (int) val));
        }

        // On the reuse path the data set, the data object and the chart are all notified, so the
        // new values rescale the axes without replacing the styling.
        if (heart_rate_charts.getData() != null && heart_rate_charts.getData().getDataSetCount() > 0) {
            LineDataSet set1 = (LineDataSet) heart_rate_charts.getData().getDataSetByIndex(0);
            set1.setValues(yValues);
            set1.notifyDataSetChanged();
            heart_rate_charts.getData().notifyDataChanged();
            heart_rate_charts.notifyDataSetChanged();
        } else {

            LineDataSet set1;
            set1 = new LineDataSet(yValues, "");

            // draw dashed line
            set1.enableDashedLine(10f, 5f, 0f);

            set1.setDrawCircles(true);
            set1.setColor(getResources().getColor(R.color.red));
            set1.setCircleColor(getResources().getColor(R.color.clearColor));
            set1.setLineWidth(5f);
            set1.setCircleRadius(5f);

            set1.setDrawCircleHole(true);

            set1.setValueTextSize(9f);

            set1.setDrawValues(true);

            // draw selection line as dashed
            set1.setHighlightEnabled(true);
            set1.enableDashedHighlightLine(10f, 5f, 0f);
            set1.setHighlightLineWidth(2f);
            set1.setHighLightColor(Color.RED);
            // set the filled area
            set1.setDrawFilled(true);
            // Fills from the line down to the left axis minimum, so the shaded area always reaches
            // the bottom of the visible axis rather than stopping at zero.
            set1.setFillFormatter(new IFillFormatter() {
                @Override
                public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                    return heart_rate_charts.getAxisLeft().getAxisMinimum();
                }
            });

            // set color of filled area
            if (Utils.getSDKInt() >= 18) {
                // drawables only supported on api level 18 and above
                Drawable drawable = ContextCompat.getDrawable(this, R.drawable.fade_red);
                set1.setFillDrawable(drawable);
            } else {
                set1.setFillColor(Color.BLACK);
            }

            ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
            dataSets.add(set1);

            LineData data;
            data = new LineData(dataSets);
            heart_rate_charts.setData(data);
            // The X animation plays only when the data set is first created, not when values are
            // swapped.
            heart_rate_charts.animateX(3000);
        }
    }
/**
 * Styles the line chart with white axis text in both themes. Touch, drag, double-tap zoom and drag
 * highlighting are on. Dashed limit lines sit at y = 3 and y = 1 behind the data, and the
 * no-sleep-data text shows until data is set.
 */
public void initHeartRateLineChart(){
     XAxis xAxis = heart_rate_charts.getXAxis();
     xAxis.setEnabled(true);
     xAxis.setDrawAxisLine(true);
     xAxis.setDrawGridLines(false);
     xAxis.setDrawLabels(true);
     xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
     xAxis.enableGridDashedLine(10f, 10f, 0f);
     xAxis.setAvoidFirstLastClipping(true);
     xAxis.setLabelRotationAngle(10f);


     YAxis rightAxis = heart_rate_charts.getAxisRight();
     rightAxis.setEnabled(false);
     YAxis leftAxis = heart_rate_charts.getAxisLeft();

     leftAxis.enableGridDashedLine(10, 10, 0);
     leftAxis.setDrawZeroLine(false);

     leftAxis.setTextColor(Color.parseColor("#ffffff"));


 // enable touch gestures
     heart_rate_charts.setTouchEnabled(true);
 // enable scaling and dragging
     heart_rate_charts.setDragEnabled(true);
     // This is overridden by setScaleEnabled(true) further down, which sets both axis flags. The
     // chart ends with X and Y scaling enabled.
     heart_rate_charts.setScaleEnabled(false);
     heart_rate_charts.setScaleXEnabled(true);
     heart_rate_charts.setScaleYEnabled(true);

     heart_rate_charts.setPinchZoom(true);

     heart_rate_charts.setDoubleTapToZoomEnabled(true);

 // enable highlighting dragging
     heart_rate_charts.setHighlightPerDragEnabled(true);

     heart_rate_charts.setDragDecelerationEnabled(true);
     // A friction coefficient near 1 makes a flung chart keep sliding a long time before stopping.
     heart_rate_charts.setDragDecelerationFrictionCoef(0.99f);

     Legend l = heart_rate_charts.getLegend();
     l.setTextSize(10f);
     l.setForm(Legend.LegendForm.CIRCLE);
     l.setFormSize(10f);
     l.setWordWrapEnabled(true);

     heart_rate_charts.getLegend().setEnabled(true);
     heart_rate_charts.setScaleEnabled(true);
     Description description = new Description();
     description.setText("");
     heart_rate_charts.setDescription(description);
     heart_rate_charts.setNoDataText(getString(R.string.NoSleepData));

     xAxis.setTextColor(Color.parseColor("#ffffff"));
     xAxis.setAxisLineWidth(1f);

     // Limit values are in left-axis units. The upper label goes above the line on the right, and
     // the lower label goes below its line.
     LimitLine upper_limit = new LimitLine(3f, "Upper Limit");
     upper_limit.setLineWidth(4f);
     upper_limit.enableDashedLine(10f, 10f, 0f);
     upper_limit.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
     upper_limit.setTextSize(10f);

     LimitLine lower_limit = new LimitLine(1f, "Lower Limit");
     lower_limit.setLineWidth(4f);
     lower_limit.enableDashedLine(10f, 10f, 0f);
     lower_limit.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
     lower_limit.setTextSize(10f);

     leftAxis.setDrawLimitLinesBehindData(true);
     xAxis.setDrawLimitLinesBehindData(true);

     leftAxis.addLimitLine(upper_limit);
     leftAxis.addLimitLine(lower_limit);
 }
    /**
     * Shows heart-rate points as a smooth line. It does nothing if either list is null. If the
     * chart already holds a data set, such as the dashed one from setViewData, only its values
     * change and its styling stays. Otherwise it builds a cubic Bezier line with no circles and a
     * theme color.
     */
    public void showHeartRate(ArrayList<Entry> yValues, ArrayList<String> xValues) {

        if (yValues == null || xValues == null) {
            return;
        }

            if (heart_rate_charts.getData() != null && heart_rate_charts.getData().getDataSetCount() > 0) {
                MyLogUtils.i("heart_rate_charts.getData()\uff1a"+heart_rate_charts.getData());
                LineDataSet set1 = (LineDataSet) heart_rate_charts.getData().getDataSetByIndex(0);
                set1.setValues(yValues);
                heart_rate_charts.getData().notifyDataChanged();
                heart_rate_charts.notifyDataSetChanged();
                heart_rate_charts.invalidate();
            } else {
                MyLogUtils.i("heart_rate_charts is null ");
                LineDataSet set = new LineDataSet(yValues, "");

                set.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                // Cubic intensity 0.2 sets how strongly the curve bends between points.
                set.setCubicIntensity(0.2f);
                // Fill is off, so the fade drawable set below is not painted unless filling is
                // turned on.
                set.setDrawFilled(false);
                set.setDrawCircles(false);
                set.setLineWidth(1.5f);
                set.setCircleRadius(4f);
                set.setCircleColor(Color.WHITE);
                set.setDrawHighlightIndicators(false);
                set.setHighLightColor(Color.YELLOW);
                if (mode.equals("dark")){
                    set.setColor(Color.parseColor("#B3BCE3"));
                }else {
                    set.setColor(Color.parseColor("#4197B5"));
                }

                if (Utils.getSDKInt() >= 18) {

                    Drawable drawable = ContextCompat.getDrawable(this, R.drawable.fade_purple);
                    set.setFillDrawable(drawable);
                } else {
                    set.setFillColor(Color.parseColor("#B3BCE3"));
                }

                List<ILineDataSet> dataSets = new ArrayList<>();
                dataSets.add(set); // add the data sets

                // create a data object with the data sets
                LineData data = new LineData(dataSets);

                data.setValueTextColor(Color.WHITE);
                data.setValueTextSize(9f);
                // Would print values as whole numbers, for example 72.6 as "72". Values are hidden
                // by setDrawValues(false) just after.
                data.setValueFormatter(new ValueFormatter() {
                    @Override
                    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                        return String.valueOf((int) value);
                    }
                });
                data.setDrawValues(false);
                heart_rate_charts.animateX(3000);
                heart_rate_charts.setData(data);
                heart_rate_charts.invalidate();

            }





    }
    /**
     * Builds random sample bars at x = 1 through count. With count 20 and range 40, each y is a
     * whole number from 0 to 40, because Math.random times 41 is truncated. Like the other chart
     * methods, it swaps values into an existing data set or creates a new one.
     */
    private void setDataBarChart(int count, float range) {
        ArrayList<BarEntry> values = new ArrayList<BarEntry>();
        ArrayList<String> xVals = new ArrayList();
        // The cast of 1f makes the loop start at 1.
        for (int i = (int) 1f; i < count + 1; i++) {
            float val = (float) (Math.random() * (range + 1));
            MyLogUtils.i("setDataBarChart:: " + val);
            xVals.add("" + i);

            // Roughly one bar in four also carries the star icon drawable.
            if (Math.random() * 100 < 25) {
                values.add(new BarEntry(i, (int) val, getResources().getDrawable(R.drawable.star)));
            } else {
                values.add(new BarEntry(i, (int) val));
            }
        }

        if (sleep_duration_charts.getData() != null &&sleep_duration_charts.getData().getDataSetCount() > 0) {
            BarDataSet set1 = (BarDataSet) sleep_duration_charts.getData().getDataSetByIndex(0);
            set1.setValues(values);
            sleep_duration_charts.getData().notifyDataChanged();
            sleep_duration_charts.notifyDataSetChanged();
        } else {
            BarDataSet set1;
            set1 = new BarDataSet(values, "The year 2017");

            final int startColor = ContextCompat.getColor(this, android.R.color.holo_orange_light);
            final int endColor = ContextCompat.getColor(this, android.R.color.holo_blue_light);
            final int endColor5 = ContextCompat.getColor(this, android.R.color.holo_orange_light);
            final int endColor4 = ContextCompat.getColor(this, android.R.color.holo_green_light);
            final int endColor3 = ContextCompat.getColor(this, android.R.color.holo_red_light);
            final int endColor2 = ContextCompat.getColor(this, android.R.color.holo_blue_dark);

            final int endColor6 = ContextCompat.getColor(this, android.R.color.holo_purple);
            final int endColor7 = ContextCompat.getColor(this, android.R.color.holo_green_dark);
            final int endColor8 = ContextCompat.getColor(this, android.R.color.holo_red_dark);
            final int endColor9 = ContextCompat.getColor(this, android.R.color.holo_orange_dark);

            List<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
            dataSets.add(set1);

            BarData data = new BarData(dataSets);
            data.setValueTextSize(10f);

            sleep_duration_charts.setData(data);
        }
    }
    /**
     * Sets up three horizontal strips. The first gets 100 items alternating "1" and "0", starting
     * with "1"; the second and third get 25 "1" items each. The six time labels are fixed text.
     * Each call adds another ItemDecoration to every strip, so a second call would stack the
     * spacing.
     */
    private void initRecyclerView(){
        List<String> list_0 = new ArrayList<>();
        for (int i = 0 ; i < 100 ; i++){
            if (i % 2 == 0){
                list_0.add("1");
            }else {
                list_0.add("0");
            }
        }
        List<String> list_1 = new ArrayList<>();
        for (int i = 0 ; i < 25 ; i++){
            list_1.add("1");
        }
        List<String> list_2 = new ArrayList<>();
        for (int i = 0 ; i < 25 ; i++){
            list_2.add("1");
        }
        LinearLayoutManager manager0 = new LinearLayoutManager(this);
        manager0.setOrientation(RecyclerView.HORIZONTAL);
        LinearLayoutManager manager1 = new LinearLayoutManager(this);
        manager1.setOrientation(RecyclerView.HORIZONTAL);
        LinearLayoutManager manager2 = new LinearLayoutManager(this);
        manager2.setOrientation(RecyclerView.HORIZONTAL);
        rv1.setLayoutManager(manager0);
        rv2.setLayoutManager(manager1);
        rv3.setLayoutManager(manager2);
        rv1.addItemDecoration(new ItemDecoration());
        rv2.addItemDecoration(new ItemDecoration());
        rv3.addItemDecoration(new ItemDecoration());
        mAdapter1 = new ChartAdapter1(this, list_0);
        mAdapter2 = new ChartAdapter2(this, list_1);
        mAdapter3 = new ChartAdapter3(this, list_2);
        list1Count = 25;
        list2Count = 25;
        list3Count = 25;
        rv1.setAdapter(mAdapter1);
        rv2.setAdapter(mAdapter2);
        rv3.setAdapter(mAdapter3);
        mAdapter1.notifyDataSetChanged();
        mAdapter2.notifyDataSetChanged();
        mAdapter3.notifyDataSetChanged();
        tv1.setText("01:40");
        tv2.setText("03:20");
        tv3.setText("04:30");
        tv4.setText("05:10");
        tv5.setText("06:45");
        tv6.setText("09:20");
    }
    /**
     * Builds the initial screen. Each chart is styled before its data is set, and the line chart
     * gets random data here, so later showHeartRate calls take the reuse path. It then registers
     * the calendar popup and puts today in the header.
     */
    void init() {
        setImmersiveBar();
        initSleepDurationBarChart();
        setDataBarChart(20,40);
        initHeartRateLineChart();
        setPieChartData();
        setViewData(20,20);
        initRecyclerView();
        mDonutProgress.setMax(100);
        mDonutProgress.setProgress(30);
        mDonutProgress2.setMax(100);
        mDonutProgress2.setProgress(30);
        mDonutProgress3.setMax(100);
        mDonutProgress3.setProgress(30);
        llCalender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When a popup is already showing, it is closed and the arrow reset. The code then
                // goes on to build and show a fresh popup.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    if (mode.equals("dark")){
                        home_calendar_ll_sec.setImageResource(R.mipmap.img_drop_down);
                    }else {
                        home_calendar_ll_sec.setImageResource(R.mipmap.img_drop_down_light);
                    }
                }

                final View inflate = getLayoutInflater().inflate(R.layout.activity_custom_calendar, null);
                RelativeLayout rl_main = (RelativeLayout) inflate.findViewById(R.id.rl_main);
                // The "iw" language code lays the calendar out right to left; every other language
                // uses left to right.
                if (Constants.DEFAULT_LANGUAGE.equalsIgnoreCase("iw")) {
                    rl_main.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                } else {
                    rl_main.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                }
                // The popup spans the full width and is focusable, so it takes touches and the
                // back key while open.
                popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                // 在（0,0）位置显示
                popupWindow.showAsDropDown(llCalender, 0, 0, Gravity.TOP);
                if (mode.equals("dark")){
                    home_calendar_ll_sec.setImageResource(R.mipmap.img_drop_up);
                }else {
                    home_calendar_ll_sec.setImageResource(R.mipmap.img_drop_up_light);
                }
                //popwindow 背景变成半透明
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 0.6f;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);

                // Any dismissal, including an outside tap or the back key, goes through
                // popWindowDismiss, so the arrow and window dimming are always reset.
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                    @Override
                    public void onDismiss() {
                        popWindowDismiss();

                    }
                });


                MaterialCalendarView materialCalendarView = (MaterialCalendarView) inflate.findViewById(R.id.calendarView);

                if (mode.equals("dark")){
                    materialCalendarView.setBackgroundResource(R.color.calenderColor);
                    materialCalendarView.setSelectionColor(getResources().getColor(R.color.selectedDate));
                    materialCalendarView.setHeaderTextAppearance(R.style.CustomMonthColor);
                    materialCalendarView.setWeekDayTextAppearance(R.style.CustomWeekColor);
                    materialCalendarView.setDateTextAppearance(R.style.CustomWeekColor);
                }else {
                    materialCalendarView.setBackgroundResource(R.color.white);
                    materialCalendarView.setSelectionColor(getResources().getColor(R.color.colorPrimaryLight));
                    materialCalendarView.setHeaderTextAppearance(R.style.CustomMonthColorLight);
                    materialCalendarView.setWeekDayTextAppearance(R.style.CustomWeekColorLight);
                    materialCalendarView.setArrowColor(getResources().getColor(R.color.grays));
                }

                // Multiple selection is enabled, and onDateSelected trims the selection by hand.
                // Other-month days are shown, and setMaximumDate below stops days after today from
                // being picked.
                materialCalendarView.setSelectionMode(MaterialCalendarView.SELECTION_MODE_MULTIPLE);
                materialCalendarView.setShowOtherDates(MaterialCalendarView.SHOW_OUT_OF_RANGE);

                materialCalendarView.state().edit().setMaximumDate(new Date()).commit();
                if (showDayStr==null){
                    showDayStr=DateUtil.date2String(new Date());
                }
                // The decorator receives the current day string so that day is marked when the
                // popup opens.
                materialCalendarView.addDecorator(new HighlightWeekendsDecoratorSelected(showDayStr));
                materialCalendarView.setOnDateChangedListener(new OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(MaterialCalendarView materialCalendarView, CalendarDay calendarDay, boolean b) {
                        // Closes the popup and clears the dimming before the new day loads.
                        popWindowDismiss();

                        // keep only one selected date
                        List<CalendarDay> selectedDates = materialCalendarView.getSelectedDates();
                        // If tapping the only selected day unselected it, the list is empty and
                        // the tapped day is selected again. When more than one day is listed, the
                        // loop unselects the listed days.
                        if (selectedDates.size()==0){
                            materialCalendarView.setDateSelected(calendarDay,true);
                        }
                        for (int i=0;i<selectedDates.size();i++){
                            System.out.println(selectedDates.size());
                            if (selectedDates.size()>1){
                                materialCalendarView.setDateSelected(selectedDates.get(i).getDate(),false);
                            }
                        }

                        // Reads year, month and day at character positions 0–4, 5–7 and 8–10 of
                        // the formatted date. It then pads month and day to two digits, so month 4
                        // and day 7 give "04" and "07".
                        String year_ = DateUtil.date2String(calendarDay.getDate());
                        int year = Integer.valueOf(year_.substring(0, 4));
                        int month = Integer.valueOf(year_.substring(5, 7));
                        int day = Integer.valueOf(year_.substring(8, 10));
                        String month_ = String.valueOf(month);
                        String day_ = String.valueOf(day);
                        if (month<10){
                            month_="0"+month;
                        }
                        if (day<10){
                            day_="0"+day;
                        }
                        showDayStr=year+"-"+month_+"-"+day_;

                        String newDate = year + "-" + month_ + "-" + day_;
                        // Parses the padded day string back into a Date only to show it as "MMM
                        // dd" in the default locale, for example month 4 day 7 as "Apr 07". A
                        // parse failure is only printed, and the header keeps its old text.
                        SimpleDateFormat df0 = new SimpleDateFormat("yyyy-MM-dd");
                        try {
                            //newDate 被转化为时间
                            Date ds = df0.parse(newDate);
                            SimpleDateFormat df = new SimpleDateFormat("MMM dd");
                            String serverDate = df.format(ds);
                            home_date.setText(serverDate);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        // Loads the chosen day. The list is refreshed only when event 10010
                        // arrives.
                        getData(showDayStr);

                    }
                });
                // Runs each time the popup opens, so the calendar highlights and scrolls to the
                // last chosen day.
                materialCalendarView.setSelectedDate(DateUtil.parseDate(showDayStr));
                materialCalendarView.setCurrentDate(DateUtil.parseDate(showDayStr));
            }
        });
        // Sets the header to today's date in "MMM dd" form in the default locale.
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat df = new SimpleDateFormat("MMM dd");//设置日期格式
        String time = df.format(date);
        home_date.setText(time);
    }

 /**
  * Feeds fixed sleep-stage shares to the pie chart: 0.2, 0.3 and 0.5, which add up to 1.
  */
 private void setPieChartData(){
    final PieChartUtils chart = new PieChartUtils(this);
    final float restful = 0.2F;
    final float deep_sleep = 0.3F;
    final float light_sleep = 0.5F;

    PieData mPieData = chart.getPieData(restful,deep_sleep,light_sleep);
    chart.showChart(mPieChart, mPieData);
 }

    /**
     * Shows a loading dialog and asks the server for one user's records on the given day; the user
     * id comes from sp. The reply is handled in an OkHttp callback, and results reach the views
     * only through the EventBus post to disposeEvent. The loading dialog is closed on both failure
     * and response.
     */
    public void getData(String day) {
        DialogManager.getInstance().showLoading(this,getString(R.string.Loading));
        String userId = sp.sub().get();
        HttpUtil.getInstants().getGarminData(userId,day, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MyLogUtils.e(e.getMessage());
                DialogManager.getInstance().dismissLoading();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                DialogManager.getInstance().dismissLoading();
                // A 401 reply is closed and ignored, so no event is posted and the screen keeps
                // its previous list.
                if (401 == response.code()) {
                    response.close();
                    return;
                } else {
                    if (response.code() != 200) {
                        response.close();
                    }
                    // Only a 200 body is read. Its JSON must have a "code" field equal to 100
                    // before the "data" array is parsed; any other code posts nothing.
                    if (response.code() == 200) {
                        String content = new String(response.body().bytes());
                        MyLogUtils.i("Garmin数据："+content);
                        Gson gson = new Gson();
                        JsonObject jsonObject = gson.fromJson(content, JsonObject.class);
                        if (jsonObject.has("code")) {
                            int code = jsonObject.get("code").getAsInt();
                            if (100 == code) {
                                JsonArray arrays = jsonObject.getAsJsonArray("data");
                                // Each load fills and posts a new list, so the list the
                                // adapter is showing is never changed from this thread.
                                ArrayList<GarminData> dayList = new ArrayList<>();
                                // Each array element is mapped onto GarminData by Gson field
                                // names. An empty array still posts an empty list, and that shows
                                // the tips text.
                                for (int i = 0; i < arrays.size(); i++) {
                                    Gson floatGson = new Gson();
                                    GarminData model = floatGson.fromJson(arrays.get(i), GarminData.class);
                                    dayList.add(model);
                                }
                                EventBus.getDefault().post(new HttpEventMessageSec(10010, HttpResultSec.SUCCESS, dayList));
                            }

                        }
                    }
                }
            }
        });
    }


    /**
     * Runs on the main thread, so it can update views directly. It acts on code 1211, which shows
     * a TrackModel title and message in a dialog, and on code 10010, which shows the day's list.
     * Other codes are ignored. Each cast assumes the poster sent the matching message type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disposeEvent(HttpEventMessageSec eventMessage) {

        if (eventMessage.getCode() == 1211) {
            TrackModel model = (TrackModel) eventMessage.getMessage();
            CustomDialogManager.getInstance().createDialog5(this).showToastButtonDialog(model.getTitle(), model.getMessage(), new CustomDialogManager.DialogClickListener() {
                @Override
                public void onConfirm(AlertDialog dialog) {
                    dialog.dismiss();
                }

                @Override
                public void onCancel(AlertDialog dialog) {
                    dialog.dismiss();
                }
            });
        }

        // Shows a success toast, then builds a new vertical layout manager and adapter for the
        // received list each time. tvTips is shown only when the list is empty.
        if (eventMessage.getCode() == 10010) {
            DialogManager.getInstance().showSuccessToast(this,getString(R.string.Success));
            LinearLayoutManager msLinearLayoutManager = new LinearLayoutManager(this);
            msLinearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            List<GarminData> mList = (List<GarminData>) eventMessage.getMessage();
            mAdapter = new GarminAdapter(this, mList);
            rvData.setLayoutManager(msLinearLayoutManager);
            rvData.setAdapter(mAdapter);
            if (mList.size()==0){
                tvTips.setVisibility(View.VISIBLE);
            }else {
                tvTips.setVisibility(View.GONE);
            }
            mAdapter.setOnItemClickListener(new GarminAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int pos) {
                    // pos indexes the list captured from this same event, so it matches the
                    // adapter that raised the click. The chosen record is passed to the detail
                    // screen under the "garminData" key.
                    GarminData garminData = mList.get(pos);
                    Intent intent = new Intent(GarminActivity.this, GarminDetailActivity_.class);
                    intent.putExtra("garminData", garminData);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Closes the popup, points the arrow down again for the current theme, and undoes the window
     * dimming set when the popup opened. popupWindow must already exist, because it is used
     * without a null check.
     */
    private void popWindowDismiss() {
        popupWindow.dismiss();
        if (mode.equals("dark")){
            home_calendar_ll_sec.setImageResource(R.mipmap.img_drop_down);
        }else {
            home_calendar_ll_sec.setImageResource(R.mipmap.img_drop_down_light);
        }
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1f;
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }
}
