/*
 * Shows a month bar chart of calories burned plus daily calorie averages, with the chart data and
 * the numbers both arriving as HttpEventMessageSec events on the EventBus. The fragment registers
 * with the bus in onResume and unregisters in onPause, so disposeEvent only runs while it is
 * resumed. Code 25 feeds the bar chart through showSleepDuration, and code 10007 fills the text
 * views. The previous and next arrows post their own codes for another subscriber to act on.
 * Visibility changes and onPause post a page-view TrackingData event that spans from startTime to
 * the moment the page is left.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;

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
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.second.activity.view.MyMarkerViewBars;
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
 * Theme choice, tracking state and view references live in fields shared by the lifecycle
 * callbacks, the click handler and the bus subscriber.
 */
public class MonthCaloriesBurnedFragment extends Fragment implements View.OnClickListener {
    private BarChart caloriesBarchart;
    private RelativeLayout rl1;
    private ConstraintLayout clMain, clBackground;
    private ImageView ivPre, ivNext, iv1;
    private TextView tvNoSleepData;
    private PopupWindow popupWindow;
    /**
     * Theme name from preferences, defaulting to "dark"; any value other than "dark" gets the
     * light colours.
     */
    private String mode;
    private TextView DailyTotalText, DailyAwakeText,
            DailyAsleepText, tvAvgCalories, tvSubCalories, tvCalories;
    /**
     * Read only for its deviceID in disposeEvent, where the length of that id picks which texts
     * are shown.
     */
    SPUtil_ sp;

    /**
     * True between the start and end of one tracked viewing, so each start produces at most one
     * end event.
     */
    private boolean isOpenTracking = false;
    private String startTime = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The theme must be read before initView, because initSleepDurationBarChart picks axis
        // colours from mode.
        mode = SpUtil.getInstance().getString("sp_theme", "dark");
        View rootView = inflater.inflate(R.layout.fragment_month_calories, container, false);
        initView(rootView);
        return rootView;

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Tracking starts only when this page becomes visible while dataActivityTabIndex is 2 and
        // AllChartIndex is 4; startTime is stamped as local time, for example "2024-01-05
        // 09:30:12".
        if (isVisibleToUser && Constants.dataActivityTabIndex == 2 && Constants.AllChartIndex == 4) {
            MyLogUtils.i("可见了");
            isOpenTracking = true;
            startTime = DateTime.now().toString("yyyy-MM-dd HH:mm:ss");
        } else if (isOpenTracking && Constants.dataActivityTabIndex == 2) {
            isOpenTracking = false;
            MyLogUtils.i("不可见了");
            String endTime = DateTime.now().toString("yyyy-MM-dd HH:mm:ss");
            TrackingData trackingData = new TrackingData("", "Calorie_Report_Pageview", startTime, 2);
            trackingData.setEndTime(endTime);
            // False here and true in onPause is the only difference between the two end events
            // this class posts.
            trackingData.setForwordPage(false);
            EventBus.getDefault().post(new HttpEventMessageSec(1234, HttpResultSec.SUCCESS, trackingData));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering before posting keeps this fragment's own disposeEvent from receiving the
        // tracking event it posts next.
        EventBus.getDefault().unregister(this);
        if (isOpenTracking && Constants.dataActivityTabIndex == 2) {
            isOpenTracking = false;
            MyLogUtils.i("不可见了");
            String endTime = DateTime.now().toString("yyyy-MM-dd HH:mm:ss");
            TrackingData trackingData = new TrackingData("", "Calorie_Report_Pageview", startTime, 2);
            trackingData.setEndTime(endTime);
            trackingData.setForwordPage(true);
            EventBus.getDefault().post(new HttpEventMessageSec(1234, HttpResultSec.SUCCESS, trackingData));
        }
    }

    private void initView(View rootView) {
        // On API 35 and above the scroll root is padded by the navigation-bar insets, so its
        // content is not drawn under that bar; the insets are returned unconsumed so other views
        // still get them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            View sl_main = rootView.findViewById(R.id.sl_main);
            ViewCompat.setOnApplyWindowInsetsListener(sl_main, (v, insets) -> {
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
                v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
                return insets;
            });
        }
        tvNoSleepData = rootView.findViewById(R.id.month_no_data);
        ivPre = rootView.findViewById(R.id.iv_pre);
        ivNext = rootView.findViewById(R.id.iv_next);

        tvCalories = rootView.findViewById(R.id.tv_calories);
        tvAvgCalories = rootView.findViewById(R.id.tv_avg_calories);
        tvSubCalories = rootView.findViewById(R.id.tv_desc);

        DailyAwakeText = rootView.findViewById(R.id.DailyAwakeText);
        DailyAsleepText = rootView.findViewById(R.id.DailyAsleepText);
        DailyTotalText = rootView.findViewById(R.id.DailyTotalText);

        caloriesBarchart = rootView.findViewById(R.id.calories_barchart);
        initSleepDurationBarChart();

        rl1 = rootView.findViewById(R.id.rl_1);
        iv1 = rootView.findViewById(R.id.iv_1);
        clMain = rootView.findViewById(R.id.cl_main);
        clBackground = rootView.findViewById(R.id.cl_background);
        // For the "iw" language code the arrows are turned 180 degrees and the background
        // container is laid out right to left, so "previous" still points toward the start of the
        // line.
        if (Constants.DEFAULT_LANGUAGE.equals("iw")) {
            ivNext.setRotation(180);
            ivPre.setRotation(180);
            clBackground.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            clBackground.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        ivPre.setOnClickListener(this);
        ivNext.setOnClickListener(this);
    }


    /**
     * Closes popupWindow, which must already be set, then restores full window alpha, removes the
     * dim flag and puts back the themed drop-down icon and background.
     */
    private void popWindowDismiss() {
        popupWindow.dismiss();
        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        params.alpha = 1f; // 透明度
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // The changed alpha only takes effect once the attributes are written back to the window.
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


    // 睡眠时长
    public void initSleepDurationBarChart() {
        // 柱状图
        caloriesBarchart.setScaleEnabled(false);//取消放大
        Description desCrip = new Description();
        desCrip.setText("");
        caloriesBarchart.setDescription(desCrip);
        caloriesBarchart.setDescription(desCrip);
        // The custom renderer replaces the chart's default bar drawing.
        RoundBarChartRenderer mCircleDrawRenderer = new RoundBarChartRenderer(caloriesBarchart,
                caloriesBarchart.getAnimator(), caloriesBarchart.getViewPortHandler());
        caloriesBarchart.setRenderer(mCircleDrawRenderer);
        caloriesBarchart.setNoDataText(getString(R.string.NoSleepData));
        caloriesBarchart.setMaxVisibleValueCount(4);  //控制在一定范围内有值时才进行数值标注,避免出现值过于密集
        caloriesBarchart.setPinchZoom(false);
        caloriesBarchart.setDrawBarShadow(false); //柱状图的阴影
        caloriesBarchart.setDrawGridBackground(false);
        // Bars sweep in along the X axis over 3000 ms whenever data is drawn.
        caloriesBarchart.animateX(3000);
        caloriesBarchart.setNoDataText(getString(R.string.NoSleepData));
        YAxis leftAxis = caloriesBarchart.getAxisLeft();
        YAxis rightAxis = caloriesBarchart.getAxisRight();
        leftAxis.setDrawLabels(true);// 绘制左边y轴上的刻度值，默认为true
        leftAxis.setDrawAxisLine(true); // 绘制左边y轴的轴线，默认为true
        leftAxis.setDrawGridLines(true); // 绘制左边y轴上刻度值的网格线，默认为true
        float minx = 0;
        // Pins the left axis at zero so bar heights stay proportional to their values.
        leftAxis.setAxisMinValue(minx);
        if (mode.equals("dark")) {
            leftAxis.setTextColor(Color.parseColor("#D8D8DB"));
        } else {
            leftAxis.setTextColor(Color.parseColor("#999999"));

        }
        rightAxis.setDrawLabels(false);// 绘制右边y轴上的刻度值，默认为true
        rightAxis.setDrawAxisLine(false); // 绘制右边y轴的轴线，默认为true
        rightAxis.setDrawGridLines(false); // 绘制右边y轴上刻度值的网格线，默认为true
        Legend mLegend = caloriesBarchart.getLegend();
        mLegend.setEnabled(false);  //不绘制图例
        XAxis xAxis = caloriesBarchart.getXAxis();
        xAxis.setDrawLabels(true);  //绘制X轴上的刻度值，默认为true
        xAxis.setDrawAxisLine(true);  //绘制X轴的轴线，默认为true
        xAxis.setDrawGridLines(false);  //绘制X轴上的网格线，默认为true，默认情况下是垂直的网格线
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        if (mode.equals("dark")) {
            xAxis.setTextColor(Color.parseColor("#D8D8DB"));
        } else {
            xAxis.setTextColor(Color.parseColor("#999999"));
        }
        // The marker view is tied to the chart so it can keep its popup inside the chart bounds
        // when a bar is highlighted.
        MyMarkerViewBars mv = new MyMarkerViewBars(getActivity(), R.layout.custom_marker_view2);
        mv.setChartView(caloriesBarchart); // For bounds control
        caloriesBarchart.setMarker(mv); // Set the marker to the chart
    }

    /**
     * Updates the chart in place when a data set already exists, otherwise builds the first one.
     * In the update path only the values change, so colours, bar width and highlighting from the
     * first build are kept. Each call installs a new X-axis formatter over the given labels.
     */
    public void showSleepDuration(List<BarEntry> yVals, final List<String> xVals) {

        if (caloriesBarchart.getData() != null && caloriesBarchart.getData().getDataSetCount() > 0) {
            BarDataSet set1 = (BarDataSet) caloriesBarchart.getData().getDataSetByIndex(0);
            set1.setValues(yVals);
            // Both notifications are needed: the data recomputes its min and max, and the chart
            // recomputes its axes before invalidate redraws.
            caloriesBarchart.getData().notifyDataChanged();
            caloriesBarchart.notifyDataSetChanged();
            caloriesBarchart.invalidate();
        } else {
            BarDataSet set1;
            set1 = new BarDataSet(yVals, "");
            set1.setColors(getColors());   //设置柱状图的颜色
            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);
            BarData data = new BarData(dataSets);
            data.setHighlightEnabled(true); //设置高亮
            // Bar width is in X-axis units, so with one bar per whole X value, 0.3 leaves 0.7 of
            // gap between bars.
            data.setBarWidth(0.3f);  //柱状图宽度
            caloriesBarchart.setData(data);
            caloriesBarchart.invalidate();
            caloriesBarchart.setFitBars(true); //让两端的柱子完整显示在X轴范围内
        }
        ValueFormatter xAxisFormatter = new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Turns an X position into a label by truncation, for example 2.7 gives index 2
                // and so xVals.get(2); an index at or past the list size gives an empty label.
                int index = (int) value;
                if (xVals.size() > index) {
                    return xVals.get(index);
                } else {
                    return "";
                }
            }
        };
        caloriesBarchart.getXAxis().setValueFormatter(xAxisFormatter);

    }

    /**
     * The chart library cycles data-set colours by entry index, so with these two colours the bars
     * alternate, the first, third and later odd-numbered bars blue and the rest grey.
     */
    private int[] getColors() {
        // 定义颜色列表
        int[] colors = new int[]{
                Color.parseColor("#4197B5"),
                Color.parseColor("#AFB3C0")
        };
        return colors;
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View v) {
        // Neither arrow changes the chart here; each only posts a request code with no payload,
        // 10006 for previous and 10005 for next.
        int id = v.getId();
        if (id == R.id.iv_pre) {
            EventBus.getDefault().post(new HttpEventMessageSec(10006, HttpResultSec.SUCCESS, null));

        } else if (id == R.id.iv_next) {
            EventBus.getDefault().post(new HttpEventMessageSec(10005, HttpResultSec.SUCCESS, null));

        }
    }

    /**
     * Delivered on the main thread, so the view updates below can run directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disposeEvent(HttpEventMessageSec event) {
        if (event.getCode() == 25) {
            // The payload is expected to be a list whose element 6 is itself a list of three
            // lists: bar entries, X labels, and a no-data flag list whose first item is a string.
            List data = (List) ((ArrayList<?>) event.getMessage()).get(6);
            ArrayList tempList = (ArrayList) data.get(0);
            ArrayList xTempList = (ArrayList) data.get(1);
            // The chart is filled before the flag is checked, so it holds the latest values even
            // when it is then hidden.
            showSleepDuration(tempList, xTempList);
            ArrayList noDataFlagList = (ArrayList) data.get(2);
            String noData = (String) noDataFlagList.get(0);
            // The chart is shown only when there is at least one entry and the flag is "0"; any
            // other case shows the no-data text instead.
            if (tempList != null && tempList.size() > 0 && noData.equals("0")) {
                tvNoSleepData.setVisibility(View.INVISIBLE);
                caloriesBarchart.setVisibility(View.VISIBLE);
            } else {
                tvNoSleepData.setVisibility(View.VISIBLE);
                caloriesBarchart.setVisibility(View.INVISIBLE);
            }

        } else if (event.getCode() == 10007) {
            MonthDataNew message = (MonthDataNew) event.getMessage();
            // String concatenation hands setText a CharSequence; if the getter returns an int,
            // setText would otherwise read it as a string resource id.
            tvCalories.setText("" + message.getAvgSleepKilocalories());
            // With the garminIsAuth flag set and a device id shorter than 8 characters, the
            // headline shows the count average instead of the sleep average.
            if (Constants.garminIsAuth && sp.deviceID().get().length() < 8) {
                tvCalories.setText("" + message.getAvgCountKilocalories());
            }
            DailyTotalText.setText("" + message.getAvgCountKilocalories());
            DailyAwakeText.setText("" + message.getAvgAwakeKilocalories());
            DailyAsleepText.setText("" + message.getAvgSleepKilocalories());
            tvAvgCalories.setText(message.getAvgCountKilocalories() + " " + getString(R.string.Calories) + " - " + getString(R.string.hr_24));
            // Branches follow the flag and the device id length. For example, flag set with a
            // 12-character id shows the 24-hour average line and the per-night subtitle, while
            // flag clear with a 12-character id hides that line but keeps the per-night subtitle.
            if (Constants.garminIsAuth && sp.deviceID().get().length() > 8) {
                tvAvgCalories.setVisibility(View.VISIBLE);
                tvSubCalories.setText(getString(R.string.MonthlyAveragePerNight));

            } else if (Constants.garminIsAuth && sp.deviceID().get().length() < 8) {
                tvAvgCalories.setVisibility(View.GONE);
                tvSubCalories.setText(getString(R.string.InPast));

            } else if (!Constants.garminIsAuth && sp.deviceID().get().length() > 8) {
                tvAvgCalories.setVisibility(View.GONE);
                tvSubCalories.setText(getString(R.string.MonthlyAveragePerNight));

            } else {
                // Reached when the flag is clear and the id has 8 or fewer characters, or the id
                // has exactly 8 characters; the average line is hidden and the subtitle keeps its
                // previous text.
                tvAvgCalories.setVisibility(View.GONE);
            }


        }

    }
}
