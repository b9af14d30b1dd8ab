/*
 * Shows one month of body-movement data as a bar chart with total, minimum and maximum counts, and
 * records how long the page was viewed. Data arrives only through EventBus: the fragment registers
 * in onResume and unregisters in onPause, so disposeEvent updates the views only while resumed.
 * Code 25 messages feed the chart through showSleepDuration, and code 10007 messages fill the
 * three count labels. The arrow buttons post their own messages instead of changing the month
 * locally. setUserVisibleHint and onPause share isOpenTracking and startTime, so that each opened
 * viewing period is closed by at most one tracking message with code 1234.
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
 * Feragment 月度报告 Movement
 */
public class MonthMovementFragment extends Fragment implements View.OnClickListener{

    //无数据提示文字
    private TextView tvNoSleepData;

    private ConstraintLayout clBackground;
    private BarChart sleep_duration_charts;
    private ImageView ivPre;
    private ImageView ivNext;
    private TextView tvMovements;
    private TextView tvMovementsMin;
    private TextView tvMovementsMax;
    private TextView textView6;
    private TextView textView7;
    private RelativeLayout rl1;
    private ImageView iv1;
    private PopupWindow popupWindow;
    private ConstraintLayout clMain;
    private String mode;
    private boolean isOpenTracking = false;
    private String startTime = "";



    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Read once per view creation with "dark" as the default; popWindowDismiss later picks
        // icons and backgrounds from this value.
        mode = SpUtil.getInstance().getString("sp_theme","dark");
        View view = inflater.inflate(R.layout.fragment_month_movement,container,false);
        initView(view);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Tracking opens only when the fragment becomes visible while the tab index is 2 and the
        // chart index is 5.
        if (isVisibleToUser && Constants.dataActivityTabIndex == 2 && Constants.AllChartIndex == 5) {
            //页面启用
            MyLogUtils.i("可见了");
            isOpenTracking = true;
            startTime = DateTime.now().toString("yyyy-MM-dd HH:mm:ss");
        }else if(isOpenTracking && Constants.dataActivityTabIndex == 2){
            isOpenTracking = false;
            //页面禁用
            MyLogUtils.i("不可见了");
            String endTime = DateTime.now().toString("yyyy-MM-dd HH:mm:ss");
            TrackingData data = new TrackingData("","Body_movement_Report_Pageview",startTime,2);
            data.setEndTime(endTime);
            // False here marks a close caused by hiding, while onPause passes true for the same
            // event.
            data.setForwordPage(false);
            EventBus.getDefault().post(new HttpEventMessageSec(1234, HttpResultSec.SUCCESS,data));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        //页面禁用
        EventBus.getDefault().unregister(this);
        // Same close logic as setUserVisibleHint. Whichever runs first clears isOpenTracking, so a
        // period ends with one message, not two.
        if(isOpenTracking && Constants.dataActivityTabIndex == 2){
            isOpenTracking = false;
            MyLogUtils.i("不可见了");
            //页面禁用
            String endTime = DateTime.now().toString("yyyy-MM-dd HH:mm:ss");
            TrackingData data = new TrackingData("","Body_movement_Report_Pageview",startTime,2);
            data.setEndTime(endTime);
            data.setForwordPage(true);
            EventBus.getDefault().post(new HttpEventMessageSec(1234, HttpResultSec.SUCCESS,data));
        }
    }

    private void initView(View view) {
        // From API 35 onward the scroll view is padded by the navigation bar insets so content is
        // not drawn under it. Returning the insets unconsumed lets child views still receive them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            View scrollView = view.findViewById(R.id.sl_main);
            ViewCompat.setOnApplyWindowInsetsListener(scrollView, (v, insets) -> {
                Insets bars = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
                v.setPadding(bars.left,bars.top,bars.right,bars.bottom);
                return insets;
            });
        }
        tvNoSleepData = view.findViewById(R.id.month_no_data);
        ivPre = view.findViewById(R.id.iv_pre);
        ivNext = view.findViewById(R.id.iv_next);
        tvMovements = view.findViewById(R.id.tv_movements);
        tvMovementsMin = view.findViewById(R.id.tv_movements_min);
        tvMovementsMax = view.findViewById(R.id.tv_movements_max);
        textView6 = view.findViewById(R.id.textView6);
        textView7 = view.findViewById(R.id.textView7);

        sleep_duration_charts = view.findViewById(R.id.mp_line_chart_heart_rate);
        // Must run after the chart lookup above, and while the fragment is attached, because it
        // calls getString and getActivity.
        initSleepDurationBarChart();

        rl1 = view.findViewById(R.id.rl_1);
        iv1 = view.findViewById(R.id.iv_1);

        clMain = view.findViewById(R.id.cl_main);
        clBackground = view.findViewById(R.id.cl_background);
        String lauguageName =Constants.DEFAULT_LANGUAGE;
        if(lauguageName.equals("de") ){

        }
        // For Hebrew, the arrows are turned 180 degrees and the container is laid out right to
        // left. Every other language is forced to left to right.
        if(lauguageName.equals("iw")){//希伯来语
            ivNext.setRotation(180);
            ivPre.setRotation(180);
            clBackground.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }else{
            clBackground.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        ivPre.setOnClickListener(this);
        ivNext.setOnClickListener(this);
    }
    /**
     * Restores the window after the popup closes: alpha back to 1 and the dim flag cleared, and
     * setAttributes applies the change. Then it resets the drop-down icon and main background for
     * the current theme. It needs popupWindow set and the fragment attached to an activity.
     */
    private void popWindowDismiss() {
        popupWindow.dismiss();
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 1f;
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(lp);
        if(mode.equals("dark")){
            iv1.setImageResource(R.mipmap.img_drop_down);

            clMain.setBackgroundResource(R.color.background);
            clMain.setAlpha(1);
        }else{
            iv1.setImageResource(R.mipmap.img_drop_down_light);

            clMain.setBackgroundResource(R.color.light);
            clMain.setAlpha(1);
        }
    }



    /**
     * Configures the chart once, before any data is set, so later data updates keep these
     * settings.
     */
    public void initSleepDurationBarChart(){
        sleep_duration_charts.setScaleEnabled(false);

        Description description = new Description();
        description.setText("");
        sleep_duration_charts.setDescription(description);

        // Replaces the default bar renderer with a custom RoundBarChartRenderer built from the
        // chart's own animator and viewport handler.
        RoundBarChartRenderer myChartRenderer = new RoundBarChartRenderer(sleep_duration_charts, sleep_duration_charts.getAnimator(), sleep_duration_charts.getViewPortHandler());
        sleep_duration_charts.setRenderer(myChartRenderer);

        sleep_duration_charts.setDescription(description);

        sleep_duration_charts.setNoDataText(getString(R.string.NoSleepData));
        // In MPAndroidChart, value labels on the bars are drawn only while fewer than this many
        // entries are visible.
        sleep_duration_charts.setMaxVisibleValueCount(4);
        sleep_duration_charts.setPinchZoom(false); // 设置按比例放缩柱状图
        sleep_duration_charts.setDrawBarShadow(false);
        sleep_duration_charts.setDrawGridBackground(false);
    sleep_duration_charts.animateX(3000);
        sleep_duration_charts.setNoDataText(getString(R.string.NoSleepData));
        /*****设置图表左下边文本********/
        YAxis yAxis = sleep_duration_charts.getAxisLeft();
        YAxis rightAxis=sleep_duration_charts.getAxisRight();
        yAxis.setDrawLabels(true); //是否显示文本
        yAxis.setDrawAxisLine(true); //是否绘制轴线
        yAxis.setDrawGridLines(true); //是否显示格网线
        // Fixes the left axis at zero so bar heights are measured from a common baseline rather
        // than from the smallest value.
        yAxis.setAxisMinValue(0); //设置Y轴最小值

        int labelColor = Color.parseColor("#D8D8DB");
        yAxis.setTextColor(labelColor);

        rightAxis.setDrawLabels(false); //是否显示文本
        rightAxis.setDrawAxisLine(true); //是否绘制轴线
        rightAxis.setDrawGridLines(false);

        Legend legend=sleep_duration_charts.getLegend();

        legend.setEnabled(false);//隐藏

        //设置x轴
        XAxis xAxis = sleep_duration_charts.getXAxis();
        xAxis.setDrawLabels(true);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//设置x轴显示在下方，默认是在上方
        xAxis.setTextColor(Color.parseColor("#D8D8DB"));

        // The marker is drawn for a highlighted bar; highlighting is enabled on the data in
        // showSleepDuration.
        MyMarkerView mv = new MyMarkerView(getActivity(), R.layout.custom_marker_view);
        mv.setChartView(sleep_duration_charts);
        sleep_duration_charts.setMarker(mv);
    }
    /**
     * Updates the existing first data set in place when one exists, keeping its colours and width.
     * Otherwise it builds a new styled set. Either way, the x-axis formatter is replaced so it
     * reads the labels passed in this call.
     */
    public void showSleepDuration(List<BarEntry> barEntryList, List<String> xVals){
        BarDataSet set1;
        if (sleep_duration_charts.getData() != null && sleep_duration_charts.getData().getDataSetCount() > 0){
            set1 = (BarDataSet) sleep_duration_charts.getData().getDataSetByIndex(0);
            set1.setValues(barEntryList);
            sleep_duration_charts.getData().notifyDataChanged();
            // Both notifications are needed: the data recomputes its min and max, and the chart
            // recomputes its axes, before invalidate redraws.
            sleep_duration_charts.notifyDataSetChanged();
            sleep_duration_charts.invalidate();
        }else {

            set1 = new BarDataSet(barEntryList, "");
            set1.setColor(Color.parseColor("#BBF5AF00"));
            set1.setGradientColor(Color.parseColor("#30F5AF00"), Color.parseColor("#F5AF00"));

            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);

            BarData data = new BarData(dataSets);
            data.setHighlightEnabled(true);
            set1.setHighLightColor(Color.parseColor("#F5AF00"));
            // Width is in x units. With entries one unit apart, a width of 0.3 leaves a gap of 0.7
            // between bars.
            data.setBarWidth(0.3f);

            sleep_duration_charts.setData(data);
            sleep_duration_charts.invalidate();
        }
        sleep_duration_charts.getXAxis().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // The x value is truncated to an index. For example, 2.0 gives xVals.get(2), and
                // 31.0 with 30 labels gives an empty label.
                int valueInt = (int)value;
                if (xVals.size() > valueInt){
                    return xVals.get(valueInt);
                }else {
                    return "";
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View v) {
        // Neither arrow changes data here; each posts a message with a null payload, code 10005
        // for next and 10006 for previous.
        int id = v.getId();
        if (id == R.id.iv_next) {
            EventBus.getDefault().post(new HttpEventMessageSec(10005, HttpResultSec.SUCCESS,null));
        } else if (id == R.id.iv_pre) {
            EventBus.getDefault().post(new HttpEventMessageSec(10006, HttpResultSec.SUCCESS,null));
        }
    }

    /**
     * Runs on the main thread, so it can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disposeEvent(HttpEventMessageSec message) {
        if (message.getCode() == 25){
            List<BarEntry> tempList;
            ArrayList<String> xVals;


            // The payload is a list whose index 4 holds three lists: the bar entries, the x
            // labels, and a one-element flag list. The unchecked casts throw if a sender uses
            // another shape.
            List<ArrayList> movementList = (ArrayList<ArrayList>) message.getMessage();
            List<List> mrlist = (List<List>) movementList.get(4);
            tempList = (List<BarEntry>) mrlist.get(0);
            xVals = (ArrayList<String>) mrlist.get(1);
            // Data is applied before the visibility check, so the chart holds the new values even
            // when it ends up hidden.
            showSleepDuration(tempList, xVals);
            List<String> hasDataList = ( List<String> ) mrlist.get(2);
            String hasData = hasDataList.get(0);

            // The chart is shown only for non-empty entries with flag "0". For example, 30 entries
            // with flag "0" show the chart, while 30 entries with flag "1" show the no-data text.
            if (tempList != null && tempList.size() > 0&& hasData.equals("0")) {
                tvNoSleepData.setVisibility(View.INVISIBLE);
                sleep_duration_charts.setVisibility(View.VISIBLE);
            } else {
                tvNoSleepData.setVisibility(View.VISIBLE);
                sleep_duration_charts.setVisibility(View.INVISIBLE);
            }
        }else if (message.getCode() == 10007){
            MonthDataNew data = (MonthDataNew) message.getMessage();
            // Appending "" turns the numbers into text; passing a bare int to setText would be
            // read as a string resource id.
            tvMovements.setText(data.getMoveTimes() + "");
            tvMovementsMin.setText(data.getMinMove() + "");
            tvMovementsMax.setText(data.getMaxMove() + "");
        }
    }
}
