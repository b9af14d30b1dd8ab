/*
 * Shows one week of movement data as a bar chart plus three summary numbers, and reports how long
 * the page was viewed. It loads no data itself: the prev/next arrows post request events on
 * EventBus, and results come back through disposeEvent. Code 24 fills the chart and code 20007
 * fills the summary texts. The fragment is registered on EventBus only between onResume and
 * onPause, so events posted while it is paused never reach it. A view session starts in
 * setUserVisibleHint and ends in either setUserVisibleHint or onPause, and both share the
 * isOpenTracking flag and startTime.
 */
package com.belririo.ergosportive.second.activity.weekchart;

import android.annotation.SuppressLint;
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
import com.belririo.ergosportive.second.entity.HttpEventMessageSec;
import com.belririo.ergosportive.second.entity.HttpResultSec;
import com.belririo.ergosportive.second.entity.TrackingData;
import com.belririo.ergosportive.second.model.WeekDataNew;
import com.belririo.ergosportive.second.utils.MyLogUtils;
import com.belririo.ergosportive.second.utils.SpUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;

public class WeekMovementFragment extends Fragment implements View.OnClickListener {
    /**
     * Theme name read from SpUtil under "sp_theme", defaulting to "dark"; compared against "dark"
     * to pick dark or light resources.
     */
    private String mode;
    private PopupWindow popupWindow;
    private RelativeLayout rl1;
    private BarChart sleep_duration_charts;
    private ImageView iv1;
    private ConstraintLayout clMain;
    private ConstraintLayout clBackground;
    private TextView tvNoSleepData;
    private ImageView ivPre;
    private ImageView ivNext;

    private TextView textView6;
    private TextView textView7;

    /**
     * True only between the start of a view session and the posting of its end event. Both end
     * paths test it and then clear it, so a session posts at most one end event.
     */
    private boolean isOpenTracking = false;
    /**
     * Holds the session start as "yyyy-MM-dd HH:mm:ss" and stays empty until the first session
     * starts.
     */
    private String startTime = "";

    private TextView tvMovements;
    private TextView tvMovementsMin;
    private TextView tvMovementsMax;


    public WeekMovementFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mode = SpUtil.getInstance().getString("sp_theme", "dark");
        View view = inflater.inflate(R.layout.fragment_week_movement, container, false);
        initView(view);
        return view;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A session starts only when this page is shown while the global tab index is 1 and the
        // chart index is 5. If either index differs, the else branch runs even though the page is
        // visible.
        if(isVisibleToUser && Constants.dataActivityTabIndex == 1 && Constants.AllChartIndex == 5){
            MyLogUtils.i("可见了");
            isOpenTracking = true;
            startTime = DateTime.now().toString("yyyy-MM-dd HH:mm:ss");
        }else{
            // The guard ends a session only if one was started. The end event carries the start
            // and end times, and forward-page is false here but true in onPause.
            if(isOpenTracking && Constants.dataActivityTabIndex == 1){
                isOpenTracking = false;
                MyLogUtils.i("不可见了");
                String endTime = DateTime.now().toString("yyyy-MM-dd HH:mm:ss");
                TrackingData trackingData = new TrackingData("","Body_movement_Report_Pageview",startTime,1);
                trackingData.setEndTime(endTime);
                trackingData.setForwordPage(false);
                EventBus.getDefault().post(new HttpEventMessageSec(1234, HttpResultSec.SUCCESS,trackingData));
            }


        }

    }
    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the register call in onResume. Without it, a second register on the next
        // resume would make EventBus throw because the subscriber is already registered.
        EventBus.getDefault().unregister(this);
        // Same end-of-session event as in setUserVisibleHint, but posted when the host pauses.
        // Clearing the flag first keeps a later setUserVisibleHint(false) from posting a second
        // one.
        if(isOpenTracking && Constants.dataActivityTabIndex == 1){
            isOpenTracking = false;
            MyLogUtils.i("不可见了");
            String endTime = DateTime.now().toString("yyyy-MM-dd HH:mm:ss");
            TrackingData trackingData = new TrackingData("","Body_movement_Report_Pageview",startTime,1);
            trackingData.setEndTime(endTime);
            trackingData.setForwordPage(true);
            EventBus.getDefault().post(new HttpEventMessageSec(1234, HttpResultSec.SUCCESS,trackingData));
        }
    }

    private void initView(View view) {
        // Only on API 35 and above, sl_main is padded by the navigation bar insets so content is
        // not drawn under the bar. The insets are returned unconsumed so child views still receive
        // them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            View sl_main = view.findViewById(R.id.sl_main);
            ViewCompat.setOnApplyWindowInsetsListener(sl_main, (v, windowInsets) -> {
                Insets innerPadding = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars());
                v.setPadding(innerPadding.left, innerPadding.top, innerPadding.right, innerPadding.bottom);
                return windowInsets;
            });
        }

        tvNoSleepData = view.findViewById(R.id.month_no_data);
        ivPre = view.findViewById(R.id.iv_pre);
        ivNext = view.findViewById(R.id.iv_next);
        tvMovements  = view.findViewById(R.id.tv_movements);
        tvMovementsMin  = view.findViewById(R.id.tv_movements_min);
        tvMovementsMax  = view.findViewById(R.id.tv_movements_max);

        textView6 = view.findViewById(R.id.textView6);
        textView7 = view.findViewById(R.id.textView7);


        sleep_duration_charts = view.findViewById(R.id.mp_line_chart_heart_rate);
        // Must run after the chart field is assigned. It also calls getString and getActivity, so
        // the fragment must already be attached.
        initSleepDurationBarChart();

        rl1 = view.findViewById(R.id.rl_1);
        iv1 = view.findViewById(R.id.iv_1);

        clMain = view.findViewById(R.id.cl_main);
        clBackground = view.findViewById(R.id.cl_background);

        Constants.DEFAULT_LANGUAGE.equals("de");

        // For "iw", both arrow images are turned 180 degrees and the container is laid out right
        // to left, so the arrows match the mirrored layout.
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

    private void popWindowDismiss() {
        popupWindow.dismiss();
        WindowManager.LayoutParams layoutParams = getActivity().getWindow().getAttributes();
        layoutParams.alpha = 1.0f;
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(layoutParams);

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


    /**
     * Fixes the chart's look before any data arrives. Scaling and pinch zoom are off, and the
     * description and legend are hidden. The left axis starts at 0 with grid lines, the right axis
     * draws only its line, and x labels sit at the bottom. With zoom off, a max visible value
     * count of 4 means MPAndroidChart draws value labels only for data with fewer than 4 entries,
     * so 7 bars show none.
     */
    public void initSleepDurationBarChart() {

        sleep_duration_charts.setScaleEnabled(false);
        Description description = new Description();
        description.setText("");
        sleep_duration_charts.setDescription(description);
        sleep_duration_charts.setNoDataText(getString(R.string.NoSleepData));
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
        leftAxis.setAxisMinValue(0f);

        leftAxis.setTextColor(Color.parseColor("#D8D8DB"));
        rightAxis.setDrawLabels(false);
        rightAxis.setDrawAxisLine(true);
        rightAxis.setDrawGridLines(false);
        sleep_duration_charts.getLegend().setEnabled(false);


        XAxis xAxis = sleep_duration_charts.getXAxis();
        xAxis.setDrawLabels(true);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM); //显示位置
        xAxis.setTextColor(Color.parseColor("#D8D8DB"));
        // The marker view is drawn over the highlighted bar, and giving it the chart lets it place
        // itself within the chart's bounds.
        MyMarkerView mv = new MyMarkerView(getActivity(), R.layout.custom_marker_view);
        // 设置mv的Chart 视图
        mv.setChartView(sleep_duration_charts);
        sleep_duration_charts.setMarker(mv);

    }

    /**
     * Reuses the first data set if one exists, so colors and bar width set on the first call stay
     * and only the values change. Otherwise it builds a styled data set. The x-axis formatter is
     * replaced on every call so labels always follow the latest xVals.
     */
    public void showSleepDuration(List<BarEntry> yValues, final List<String> xVals) {

        if (sleep_duration_charts.getData() != null && sleep_duration_charts.getData().getDataSetCount() > 0) {
            BarDataSet set1 = (BarDataSet) sleep_duration_charts.getData().getDataSetByIndex(0);
            set1.setValues(yValues);
            // Both notify calls are needed: the data recomputes its min and max, and the chart
            // recomputes its axes. Without them the new values would be drawn against the old
            // ranges.
            sleep_duration_charts.getData().notifyDataChanged();
            sleep_duration_charts.notifyDataSetChanged();
            sleep_duration_charts.invalidate();
        } else {

            // 创建BarDataSet对象
            BarDataSet barDataSet = new BarDataSet(yValues, "");
            // Bars are amber with a gradient from a mostly transparent to an opaque shade. The
            // same amber is used as the highlight color below.
            barDataSet.setColor(Color.parseColor("#BBF5AF00"));
            barDataSet.setGradientColor(Color.parseColor("#30F5AF00"), Color.parseColor("#F5AF00"));

            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(barDataSet); // add the datasets

            // 创建BarData对象
            BarData barData = new BarData(dataSets);
            barData.setHighlightEnabled(true);//选中柱状图是否有高亮色，true为显示，false为不显示
            barDataSet.setHighLightColor(Color.parseColor("#F5AF00"));
            // 设置柱状图的宽度
            barData.setBarWidth(0.3f); //设置自定义宽
            sleep_duration_charts.setData(barData);
            sleep_duration_charts.invalidate();

        }
        sleep_duration_charts.getXAxis().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {

                // The axis value is truncated to a list index, so 2.0 maps to xVals.get(2). Any
                // index at or past the list size gets an empty label.
                int index = (int) value;
                if (xVals.size() > index) {
                    return xVals.get(index);
                }

                return "";
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    @SuppressLint({"RtlHardcoded", "NonConstantResourceId"})
    @Override
    public void onClick(View v) {
        // Prev posts 100060 and next posts 100050, both with a null payload. The chart changes
        // only when a code 24 event comes back.
        switch (v.getId()) {
            case R.id.iv_pre:
                EventBus.getDefault().post(new HttpEventMessageSec(100060, HttpResultSec.SUCCESS, null));
                break;

            case R.id.iv_next:
                EventBus.getDefault().post(new HttpEventMessageSec(100050, HttpResultSec.SUCCESS, null));
                break;

            default:
                break;
        }

    }

    /**
     * Delivered on the main thread, so views are updated here directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disposeEvent(HttpEventMessageSec hem) {
        // For code 24 the message is a list whose element at index 4 is itself a list of bar
        // entries, x labels and a flag list. A payload of any other shape fails its cast with a
        // ClassCastException.
        if (hem.getCode() == 24) {
            //获取睡眠时长
            ArrayList<Object> infoResultList = (ArrayList<Object>) hem.getMessage();
            List<Object> infoListSleepDuration = (List<Object>) infoResultList.get(4);
            ArrayList<BarEntry> yValSleepDuration = (ArrayList<BarEntry>) infoListSleepDuration.get(0);
            ArrayList<String> timesGet = (ArrayList<String>) infoListSleepDuration.get(1);


            // The chart gets the new entries before the empty check, so it holds the latest data
            // even when it is hidden below.
            showSleepDuration(yValSleepDuration,timesGet);
            List<String> noDataFlagList = (ArrayList<String>) infoListSleepDuration.get(2);
            String dataAvailable = noDataFlagList.get(0);
            // The chart is shown only when there is at least one entry and the first flag is "0".
            // In every other case the no-data text replaces it, and INVISIBLE keeps the space of
            // the hidden view in the layout.
            if (yValSleepDuration != null && yValSleepDuration.size() > 0 && dataAvailable.equals("0")) {
                //说明有数据
                tvNoSleepData.setVisibility(View.INVISIBLE);
                sleep_duration_charts.setVisibility(View.VISIBLE);
            } else {
                //说明没有数据
                tvNoSleepData.setVisibility(View.VISIBLE);
                sleep_duration_charts.setVisibility(View.INVISIBLE);
            }
        }else if(hem.getCode() == 20007){
            // For code 20007 the payload is a WeekDataNew. Its count, minimum and maximum are each
            // turned into a string by appending "".
            WeekDataNew weekData = (WeekDataNew) hem.getMessage();
            tvMovements.setText(weekData.getMoveTimes()+"");
            tvMovementsMin.setText(weekData.getMinMove()+"");
            tvMovementsMax.setText(weekData.getMaxMove()+"");
        }
    }

}
