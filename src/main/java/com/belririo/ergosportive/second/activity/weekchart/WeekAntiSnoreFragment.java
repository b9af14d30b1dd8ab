/*
 * Shows one week of anti-snore data as a bar chart plus total, minimum and maximum counts, and
 * logs how long the page stays in view. onCreateView reads the theme, inflates the layout and
 * calls initView, which binds the views and sets up the chart once. The fragment listens on
 * EventBus only between onResume and onPause, and disposeEvent fills the chart from event code 24
 * and the counts from event code 20007 on the main thread. The arrow buttons post their own codes
 * with no payload. A page-view session opens in setUserVisibleHint, and the first hide or pause
 * after that posts a tracking event with start and end times.
 */
package com.belririo.ergosportive.second.activity.weekchart;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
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

/**
 * Takes all chart and count data from EventBus events and sends week navigation back the same way,
 * so it never loads data itself.
 */
public class WeekAntiSnoreFragment extends Fragment implements View.OnClickListener {

    private TextView tvAntiSnore,tvAntiSnoreMin,tvAntiSnoreMax;
    private BarChart sleep_duration_charts;
    /**
     * 切换时间的按钮
     */
    private ImageView ivPre, next;

    private TextView tvNoSleepData;
    /**
     * Theme name from SpUtil key "sp_theme", defaulting to "dark". Any other value takes the light
     * colour branches.
     */
    private String mode;
    private PopupWindow popupWindow;
    private RelativeLayout rl1;
    private ImageView iv1;
    private ConstraintLayout clMain;
    private ConstraintLayout clBackground;
    private TextView textView6;
    private TextView textView7;

    private TextView anti_snore_bottom_text3;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read before initView because initSleepDurationBarChart picks the axis text colours from
        // mode.
        mode = SpUtil.getInstance().getString("sp_theme", "dark");
        View view = inflater.inflate(R.layout.fragment_week_anti_snore, container, false);
        initView(view);
        return view;
    }




    /**
     * True from the visible hint that opens a session until the first hide or pause. The flag
     * limits each session to one tracking post.
     */
    private boolean isOpenTracking = false;
    /**
     * Formatted as "yyyy-MM-dd HH:mm:ss", the same pattern as the end time, and sent as the
     * session start.
     */
    private String startTime = "";
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visible counts only when the global tab index is 1 and the chart index is 6. Any other
        // call, including a visible one with other indices, goes to the else branch, which can
        // close an open session.
        if(isVisibleToUser && Constants.dataActivityTabIndex == 1 && Constants.AllChartIndex == 6) {
            //可见了
            MyLogUtils.i("可见了");
            isOpenTracking = true;
            //记录开始时间
        DateTime now = DateTime.now();
            startTime = now.toString("yyyy-MM-dd HH:mm:ss");

        }else{
            if(isOpenTracking && Constants.dataActivityTabIndex == 1) {
                isOpenTracking = false;
                MyLogUtils.i("不可见了");
                //数据上传
                DateTime now = DateTime.now();
                String endTime = now.toString("yyyy-MM-dd HH:mm:ss");
                // Event name "AntiSnore_Report_Pageview" with the stored start time. The
                // forward-page flag is false here, while the pause path sets it true.
                TrackingData trackingData = new TrackingData("","AntiSnore_Report_Pageview",startTime,1);
                trackingData.setEndTime(endTime);
                trackingData.setForwordPage(false);
                EventBus.getDefault().post(new HttpEventMessageSec(1234, HttpResultSec.SUCCESS,trackingData));

            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with register in onResume, so events reach disposeEvent only while the fragment is
        // resumed.
        EventBus.getDefault().unregister(this);
        //离开界面
        if(isOpenTracking && Constants.dataActivityTabIndex == 1) {
            isOpenTracking = false;
            MyLogUtils.i("不可见了");
            //数据上传
            DateTime now = DateTime.now();
            String endTime = now.toString("yyyy-MM-dd HH:mm:ss");
            TrackingData trackingData = new TrackingData("","AntiSnore_Report_Pageview",startTime,1);
            trackingData.setEndTime(endTime);
            trackingData.setForwordPage(true);
            EventBus.getDefault().post(new HttpEventMessageSec(1234, HttpResultSec.SUCCESS,trackingData));
        }
    }

    private void initView(View view) {
        // Only on API 35 and above, pads sl_main by the navigation-bar insets. It returns the
        // insets unconsumed so child views still receive them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            ViewCompat.setOnApplyWindowInsetsListener(view.findViewById(R.id.sl_main), (v, insets) -> {
                Insets bars = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
                v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
                return insets;
            });
        }

        anti_snore_bottom_text3 = view.findViewById(R.id.anti_snore_bottom_text3);

        tvNoSleepData = view.findViewById(R.id.month_no_data);

        ivPre = view.findViewById(R.id.iv_pre);

        next = view.findViewById(R.id.iv_next);

        tvAntiSnore = view.findViewById(R.id.tv_anti_snore);
        tvAntiSnoreMin = view.findViewById(R.id.tv_anti_snore_min);
        tvAntiSnoreMax = view.findViewById(R.id.tv_anti_snore_max);
        textView6 = view.findViewById(R.id.textView6);
        textView7 = view.findViewById(R.id.textView7);

        sleep_duration_charts = view.findViewById(R.id.mp_bar_chart_anti_snore);
        initSleepDurationBarChart();

        rl1 = view.findViewById(R.id.rl_1);
        iv1 = view.findViewById(R.id.iv_1);
        clMain = view.findViewById(R.id.cl_main);
        clBackground = view.findViewById(R.id.cl_background);

        // For "iw", the arrows are turned 180 degrees, three bottom texts are right-aligned and
        // the background layout switches to right-to-left. Every other language gets left-to-right
        // explicitly.
        if(Constants.DEFAULT_LANGUAGE.equals("iw")){
            next.setRotation(180);
            ivPre.setRotation(180);
            ((TextView)view.findViewById(R.id.anti_snore_bottom_text1)).setGravity(Gravity.RIGHT);
            ((TextView)view.findViewById(R.id.anti_snore_bottom_text2)).setGravity(Gravity.RIGHT);
            ((TextView)view.findViewById(R.id.anti_snore_bottom_text4)).setGravity(Gravity.RIGHT);
            clBackground.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }else{
            clBackground.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }

        if(Constants.DEFAULT_LANGUAGE.equals("it")){

        }else if(Constants.DEFAULT_LANGUAGE.equals("fr")){

        }
        if(Constants.DEFAULT_LANGUAGE.equals("de")){

        }
        // Both arrows share onClick, which tells them apart by view id.
        next.setOnClickListener(this);

        ivPre.setOnClickListener(this);
    }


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
     * Needs sleep_duration_charts to be bound and mode to be set, so it runs only from initView
     * after both.
     */
    public void initSleepDurationBarChart() {
        //禁用缩放
        sleep_duration_charts.setScaleEnabled(false);

        //设置右下角表格描述
        Description description = new Description();
        description.setText("");
        sleep_duration_charts.setDescription(description);

        //设置 显示值 一根柱子上
        sleep_duration_charts.setMaxVisibleValueCount(4);

        // scaling can now only be done on x- and y-axis separately 分别缩放x轴和y轴
        sleep_duration_charts.setPinchZoom(false);

        sleep_duration_charts.setDrawBarShadow(false);

        sleep_duration_charts.setDrawGridBackground(false);


        // Animates the bars along x over 3000 ms each time the chart is first drawn.
        sleep_duration_charts.animateX(3000);

        //没有数据的时候提示用户
        sleep_duration_charts.setNoDataText(getString(R.string.NoSleepData));


        YAxis leftAxis = sleep_duration_charts.getAxisLeft();
        YAxis rightAxis = sleep_duration_charts.getAxisRight();

        leftAxis.setDrawLabels(true);
        leftAxis.setDrawAxisLine(true);
        leftAxis.setDrawGridLines(true);
        // Fixes the left axis floor at 0, so short bars are not stretched by an automatic minimum.
        leftAxis.setAxisMinValue(0f);
        if(mode.equals("dark")){
            leftAxis.setTextColor(Color.parseColor("#D8D8DB"));
        }else{
            leftAxis.setTextColor(Color.parseColor("#999999"));
        }


        // The right axis keeps its line but shows no labels or grid, so only the left axis gives
        // the scale.
        rightAxis.setDrawLabels(false);
        rightAxis.setDrawAxisLine(true);
        rightAxis.setDrawGridLines(false);

        //Legend 即图例，以一个小矩形颜色块和后面紧跟着对它的文字说明
        Legend l=sleep_duration_charts.getLegend();
        l.setEnabled(false);

        XAxis xAxis = sleep_duration_charts.getXAxis();
        xAxis.setDrawLabels(true);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);


        if(mode.equals("dark")){
            xAxis.setTextColor(Color.parseColor("#D8D8DB"));
        }else{
            xAxis.setTextColor(Color.parseColor("#999999"));
        }

        // The marker view pops up over a tapped bar and is bound to this chart so it can position
        // itself.
        sleep_duration_charts.setDrawMarkerViews(true);
        sleep_duration_charts.setDrawMarkers(true);
        MyMarkerView mv = new MyMarkerView(getActivity(), R.layout.custom_marker_view);
        mv.setChartView(sleep_duration_charts);
        sleep_duration_charts.setMarker(mv);
    }


    /**
     * 柱状图的装载
     * @param yAxis
     * @param xVals
     */
    public void showSleepDuration(List<BarEntry> yAxis, final List<String> xVals) {
        BarDataSet set1;
        // A chart that already has data reuses data set 0, which keeps the colours, highlight and
        // bar width set in the else branch.
        if (sleep_duration_charts.getData() != null &&
                sleep_duration_charts.getData().getDataSetCount() > 0) {
            set1 = (BarDataSet) sleep_duration_charts.getData().getDataSetByIndex(0);
            set1.setValues(yAxis);
            sleep_duration_charts.getData().notifyDataChanged();
            sleep_duration_charts.notifyDataSetChanged();
            sleep_duration_charts.invalidate();
        } else {
            //创建BarDataSet对象
            set1 = new BarDataSet(yAxis, "");
            //设置柱状图渐变颜色
            set1.setGradientColor(Color.parseColor("#304197b5"),Color.parseColor("#4197b5"));

            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1); // add the datasets

            // create a data object with the datasets
            BarData data = new BarData(dataSets);
            //设置可以高亮
            data.setHighlightEnabled(true);
            //设置柱状图点击的颜色
            set1.setHighLightColor(Color.parseColor("#4197b5"));
            // Bar width is a fraction of one x step, so 0.3 leaves most of each slot empty between
            // bars.
            data.setBarWidth(0.3f);
            sleep_duration_charts.setData(data);
            sleep_duration_charts.invalidate();
        }

        // Replaced on every call, so the labels always come from the latest xVals.
        sleep_duration_charts.getXAxis().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Casting truncates, so x value 2.0 maps to xVals.get(2). With 7 labels, the value
                // 7 is past the end and gets "".
                int valueInt = (int)value;
                if(xVals.size()>valueInt)
                    return xVals.get(valueInt);
                else
                    return "";

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause keeps the subscription to the resumed
        // period only.
        EventBus.getDefault().register(this);
    }


    /**
     * Previous posts code 100060 and next posts code 100050, both with a null payload for some
     * other subscriber to act on.
     */
    @Override
    public void onClick(View view) {
        int code;
        int id = view.getId();
        if (id == R.id.iv_pre) {
            code = 100060;
            EventBus.getDefault().post(new HttpEventMessageSec(code, HttpResultSec.SUCCESS, null));
        } else if (id == R.id.iv_next) {
            code = 100050;
            EventBus.getDefault().post(new HttpEventMessageSec(code, HttpResultSec.SUCCESS, null));
        }
    }
    /**
     * Runs on the main thread, so it can update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public  void disposeEvent(HttpEventMessageSec eventMessage){
        // For code 24, the payload is a list of lists. Index 5 holds the bar entries, the x
        // labels, and a one-element list with a no-data flag string.
        if(eventMessage.getCode() == 24){
            List<List> arrayLists = (ArrayList<List>) eventMessage.getMessage();
            //duration
            List<List> durations = (List<List>) arrayLists.get(5);
            //duration-y
            ArrayList<BarEntry> yAxis = (ArrayList<BarEntry>) durations.get(0);
            //duration-x
            ArrayList<String> xVals = (ArrayList<String>) durations.get(1);

            // The chart is updated before the visibility check, so even empty entries replace the
            // old bars.
            showSleepDuration(yAxis, xVals);

            String isNoData = (String) ((ArrayList) durations.get(2)).get(0);

            // The chart shows only when there are entries and the flag is "0". For example, 7
            // entries with flag "1" still show the no-data text instead.
            if(yAxis != null && yAxis.size()>0 && isNoData.equals("0"))
            {
                tvNoSleepData.setVisibility(View.INVISIBLE);
                sleep_duration_charts.setVisibility(View.VISIBLE);
            }
            else{
                tvNoSleepData.setVisibility(View.VISIBLE);
                sleep_duration_charts.setVisibility(View.INVISIBLE);
            }

        }else if(eventMessage.getCode() == 20007){
            // For code 20007, the payload is a WeekDataNew. Its three counts become text by string
            // concatenation, and the total is also shown beside the auto-adjustment label.
            WeekDataNew weekDataNew = (WeekDataNew) eventMessage.getMessage();
            tvAntiSnore.setText(weekDataNew.getAntiSnoreTimes()+"");
            tvAntiSnoreMin.setText(weekDataNew.getMinAntiSnore()+"");
            tvAntiSnoreMax.setText(weekDataNew.getMaxAntiSnore()+"");
            anti_snore_bottom_text3.setText(weekDataNew.getAntiSnoreTimes()+" "+getString(R.string.AutoAdjustment));

        }
    }
}
