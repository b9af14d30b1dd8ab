/*
 * Shows a yearly bar chart of body-movement counts, plus total, minimum and maximum figures, and
 * fills all of it from EventBus messages. The fragment registers on the bus in onResume and
 * unregisters in onPause, so disposeEvent only receives updates while the fragment is resumed.
 * Code 251 carries the chart series and code 30007 carries the summary numbers. The previous and
 * next arrows post payload-free events with codes 100061 and 100051. Page-view tracking opens an
 * interval when the page becomes visible under the right tab indices, and posts a TrackingData
 * record with code 1234 when the page is hidden or paused.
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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;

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

public class YearMovementFragment extends Fragment implements View.OnClickListener{
    private TextView tvNoSleepData;
    private ImageView ivPre;
    private ImageView ivNext;
    private TextView tvMovements;
    private TextView tvMovementsMin;
    private TextView tvMovementsMax;
    private TextView textView6;
    private TextView textView7;

    private PopupWindow popupWindow;
    private BarChart sleep_duration_charts;
    private RelativeLayout rl1;
    private ConstraintLayout clBackground;
    private ConstraintLayout clMain;
    private ImageView iv1;
    /**
     * Theme read from SpUtil key "sp_theme" with default "dark"; popWindowDismiss treats every
     * value other than "dark" as the light theme.
     */
    private String mode;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read before inflation so mode is already set when popWindowDismiss runs.
        mode= SpUtil.getInstance().getString("sp_theme","dark");
        View view = inflater.inflate(R.layout.fragment_year_movement, container,false);
        initView(view);
        return view;
    }

    /**
     * Marks an open page-view interval whose start is startTime in "yyyy-MM-dd HH:mm:ss"; both
     * closers reset it to false before posting, so only one record is posted per interval.
     */
    private boolean isOpenTracking = false;
    private String startTime = "";
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Opening needs tab index 3 and chart index 5, while closing only needs tab index 3 and an
        // open interval, e.g. the hint turning false or AllChartIndex moving off 5 both end the
        // interval.
        if (isVisibleToUser&&Constants.dataActivityTabIndex==3&&Constants.AllChartIndex==5){
            MyLogUtils.i("可见了");
            isOpenTracking = true;
            startTime = DateTime.now().toString("yyyy-MM-dd HH:mm:ss");
        }else if (isOpenTracking&&Constants.dataActivityTabIndex==3){
            isOpenTracking = false;
            MyLogUtils.i("不可见了");
            String endTime = DateTime.now().toString("yyyy-MM-dd HH:mm:ss");
            TrackingData trackingData =  new TrackingData("", "Body_movement_Report_Pageview",startTime,3);
            trackingData.setEndTime(endTime);
            // The forward-page flag is false here and true in onPause, which is the only
            // difference between a hide record and a pause record.
            trackingData.setForwordPage(false);
            EventBus.getDefault().post(new HttpEventMessageSec(1234, HttpResultSec.SUCCESS,trackingData));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering must stay paired with the register call in onResume, because EventBus
        // rejects registering the same subscriber twice.
        EventBus.getDefault().unregister(this);
        if (isOpenTracking&&Constants.dataActivityTabIndex==3){
            isOpenTracking = false;
            MyLogUtils.i("不可见了");
            String endTime = DateTime.now().toString("yyyy-MM-dd HH:mm:ss");
            TrackingData trackingData =  new TrackingData("", "Body_movement_Report_Pageview",startTime,3);
            trackingData.setEndTime(endTime);
            trackingData.setForwordPage(true);
            EventBus.getDefault().post(new HttpEventMessageSec(1234, HttpResultSec.SUCCESS,trackingData));
        }
    }

    private void initView(View view) {
        // 根据导航栏设置边距
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.VANILLA_ICE_CREAM){
            // On API 35 and above, pads sl_main by the navigation-bar insets so content stays
            // clear of the bar; returning the insets unconsumed lets child views still receive
            // them.
            ViewCompat.setOnApplyWindowInsetsListener(view.findViewById(R.id.sl_main), (v, insets) -> {
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
                v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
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
        // The chart has to be looked up first, because initSleepDurationBarChart dereferences it
        // straight away.
        initSleepDurationBarChart();

        rl1 = view.findViewById(R.id.rl_1);
        iv1 = view.findViewById(R.id.iv_1);
        clMain = view.findViewById(R.id.cl_main);
        clBackground = view.findViewById(R.id.cl_background);
        String language = Constants.DEFAULT_LANGUAGE;

        if (language.equals("de")){
        }

        // For the "iw" locale, both arrows are rotated 180 degrees to suit the mirrored RTL layout
        // of the background container; every other language forces LTR.
        if (Constants.DEFAULT_LANGUAGE.equals("iw")){
            ivNext.setRotation(180);
            ivPre.setRotation(180);
            clBackground.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }else {
            clBackground.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }

        ivPre.setOnClickListener(this);
        ivNext.setOnClickListener(this);
    }


    /**
     * 关闭弹窗并恢复屏幕背景透明度
     */

    private void popWindowDismiss(){
        popupWindow.dismiss();
        WindowManager.LayoutParams lp=getActivity().getWindow().getAttributes();
        lp.alpha=1f;
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(lp);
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
     * Sets up styling once, before any data arrives: the chart zooms on X only, the left axis gets
     * labels and a grid, the right axis shows just its line, and a MyMarkerView appears for a
     * tapped bar.
     */
    public void initSleepDurationBarChart() {
        // enable horizontal scaling only
        sleep_duration_charts.setScaleXEnabled(true);
        sleep_duration_charts.setScaleYEnabled(false);
        Description description = new Description();
        description.setText("");
        sleep_duration_charts.setDescription(description);
        RoundBarChartRenderer renderer = new RoundBarChartRenderer(sleep_duration_charts,
                sleep_duration_charts.getAnimator(), sleep_duration_charts.getViewPortHandler());
        sleep_duration_charts.setRenderer(renderer);
        sleep_duration_charts.setDescription(description);
        sleep_duration_charts.setNoDataText(getString(R.string.NoSleepData));
        // MPAndroidChart draws value labels only while the entry count stays below this value
        // times the current horizontal scale.
        sleep_duration_charts.setMaxVisibleValueCount(4);

        sleep_duration_charts.setPinchZoom(false);
        sleep_duration_charts.setDrawBarShadow(false);
        sleep_duration_charts.setDrawGridBackground(false);
        sleep_duration_charts.animateX(3000);
        sleep_duration_charts.setNoDataText(getString(R.string.NoSleepData));
        YAxis leftAxis = sleep_duration_charts.getAxisLeft();
        YAxis rightAxis = sleep_duration_charts.getAxisRight();


        leftAxis.setDrawLabels(true);
        leftAxis.setDrawAxisLine(true);
        leftAxis.setDrawGridLines(true);
        // Pins the left axis at zero so bar heights stay proportional even when every value is
        // large.
        leftAxis.setAxisMinValue(0);
        leftAxis.setTextColor(Color.parseColor("#D8D8DB"));

        rightAxis.setDrawLabels(false);
        rightAxis.setDrawAxisLine(true);

        rightAxis.setDrawGridLines(false);
        sleep_duration_charts.getLegend().setEnabled(false);

        XAxis bottomAxis = sleep_duration_charts.getXAxis();
        bottomAxis.setDrawLabels(true);
        bottomAxis.setDrawAxisLine(true);
        bottomAxis.setDrawGridLines(false);
        bottomAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        bottomAxis.setTextColor(Color.parseColor("#D8D8DB"));


        MyMarkerView mv = new MyMarkerView(getActivity(), R.layout.custom_marker_view);
        // Set the marker to the chart
        mv.setChartView(sleep_duration_charts);
        sleep_duration_charts.setMarker(mv);
    }

    /**
     * Reuses dataset 0 when the chart already holds data, replacing its entries and notifying both
     * the data and the chart so axes recompute. Otherwise it builds a gradient-coloured dataset
     * with bar width 0.3 in x units, which leaves gaps between bars at consecutive integer x.
     */
    public void showSleepDuration(List<BarEntry> yValues, final List<String> xVals) {
        if (sleep_duration_charts.getData() != null && sleep_duration_charts.getData().getDataSetCount() > 0) {
            BarDataSet set1 = (BarDataSet) sleep_duration_charts.getData()
                    .getDataSetByIndex(0);
            // The cast relies on dataset 0 being the BarDataSet built in the else branch.
            set1.setValues(yValues);
            sleep_duration_charts.getData().notifyDataChanged();
            // Without both notify calls, the axis ranges would keep the bounds of the previous
            // entries.
            sleep_duration_charts.notifyDataSetChanged();
            sleep_duration_charts.invalidate();
        } else {
            BarDataSet set1 = new BarDataSet(yValues, "");
            set1.setColor(Color.parseColor("#BBF5AF00"));
            set1.setGradientColor(Color.parseColor("#30F5AF00"),Color.parseColor("#F5AF00"));
            List<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);
            BarData data = new BarData(dataSets);
            data.setHighlightEnabled(true);
            set1.setHighLightColor(Color.parseColor("#F5AF00"));
            data.setBarWidth(0.3f);
            sleep_duration_charts.setData(data);
            sleep_duration_charts.invalidate();
        }
        XAxis bottomAxis = sleep_duration_charts.getXAxis();


        bottomAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Truncates the axis value to an index into xVals; with 12 labels, 11.0 gives
                // xVals.get(11) and 12.0 or more gives an empty label. This assumes each entry's x
                // value is its position in xVals.
                int index = (int) value;
                if (xVals.size()>index){
                    return xVals.get(index);
                }else {
                    return "";
                }
            }
        });
        // Caps the label count at 6: 12 labels request 6, and 4 labels request 4. Passing false
        // lets the library space them at rounded intervals instead of forcing exact positions.
        int size = xVals.size();
        int labelSize = 6;
        if (size<=6){
            labelSize = size;
        }

        bottomAxis.setLabelCount(labelSize,false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration happens here so that codes 251 and 30007 are delivered only between
        // onResume and onPause.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks only post an event code with a null payload; the chart and figures change only
        // when disposeEvent later receives code 251 or 30007.
        switch (v.getId()) {
            case R.id.iv_pre:
                EventBus.getDefault().post(new HttpEventMessageSec(100061, HttpResultSec.SUCCESS,null));
                break;
            case R.id.iv_next:
                EventBus.getDefault().post(new HttpEventMessageSec(100051, HttpResultSec.SUCCESS,null));
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disposeEvent(HttpEventMessageSec eventMsg) {
        // The payload is a List whose element 4 holds three lists: bar entries, x-axis labels, and
        // a flag list whose first item is read. The chart is redrawn before its visibility is
        // decided.
        if (eventMsg.getCode() == 251) {
            List<Object> objs = (List<Object>) eventMsg.getMessage();
            ArrayList<List<?>> result = (ArrayList<List<?>>) objs.get(4);

            List<BarEntry> yValues = (List<BarEntry>) result.get(0);


            List<String> durationList = (List<String>) result.get(1);
            this.showSleepDuration(yValues, durationList);

            List<String> isEmptyList = (List<String>) result.get(2);
            String isEmpty = isEmptyList.get(0);

            // The chart is shown only when entries exist and the flag is "0"; any other flag, or
            // an empty or null entry list, shows the no-data text and hides the chart.
            if (yValues!=null&&yValues.size()>0&&isEmpty.equals("0")){
                tvNoSleepData.setVisibility(View.INVISIBLE);
                sleep_duration_charts.setVisibility(View.VISIBLE);
            }else {
                tvNoSleepData.setVisibility(View.VISIBLE);
                sleep_duration_charts.setVisibility(View.INVISIBLE);
            }
        } else if (eventMsg.getCode() == 30007) {
            // The three summary values are turned into text by concatenating them with an empty
            // string.
            MonthDataNew monthSleepData = (MonthDataNew) eventMsg.getMessage();
            tvMovements.setText(monthSleepData.getMoveTimes()+"");
            tvMovementsMin.setText(monthSleepData.getMinMove()+"");
            tvMovementsMax.setText(monthSleepData.getMaxMove()+"");
        }
    }
}
