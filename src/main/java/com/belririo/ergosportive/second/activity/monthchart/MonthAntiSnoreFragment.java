/*
 * Shows one month of anti-snore results as a bar chart plus count, minimum and maximum values, all
 * filled in from EventBus messages. The fragment registers on the bus in onResume and unregisters
 * in onPause, so it handles events only while resumed: code 25 carries the chart data and code
 * 10007 carries the monthly summary. Tapping the arrows posts codes 10005 and 10006 for month
 * navigation. Becoming visible records a start time, and leaving posts a page-view tracking record
 * with code 1234 that pairs that start time with an end time.
 */
package com.belririo.ergosportive.second.activity.monthchart;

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

public class MonthAntiSnoreFragment extends Fragment implements View.OnClickListener {

    private TextView tvNoSleepData;

    private BarChart sleep_duration_charts;
    /**
     * Theme read from the "sp_theme" preference, defaulting to "dark"; every colour choice below
     * treats any value other than "dark" as the light theme.
     */
    private String mode;


    private ImageView iv1;

    private RelativeLayout rl1;
    private ConstraintLayout clMain,clBackground;
    private TextView anti_snore_bottom_text3,textView6,textView7;
    private ImageView ivPre, next;
    private TextView tvAntiSnore, tvAntiSnoreMin, tvAntiSnoreMax;
    private PopupWindow popupWindow;

    /**
     * True from the moment the page becomes visible until the first leave is recorded; whichever
     * of setUserVisibleHint or onPause clears it first posts the record, and the other then skips,
     * so one visit yields one record.
     */
    private boolean isOpenTracking=false;
    /**
     * Formatted as yyyy-MM-dd HH:mm:ss, the same pattern as the end time, and stays empty until
     * the page is first seen.
     */
    private String startTime="";
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Tracking starts only when this chart is the one on screen, with tab index 2 and chart
        // index 6; any other visible state falls through to the leave branch.
        if (isVisibleToUser&& Constants.dataActivityTabIndex==2&&Constants.AllChartIndex==6){
            MyLogUtils.i("可见了");
            startTime=DateTime.now().toString("yyyy-MM-dd HH:mm:ss");
            isOpenTracking=true;
        }else if (isOpenTracking&&Constants.dataActivityTabIndex==2){
            isOpenTracking=false;
            MyLogUtils.i("不可见了");
            String endTime=DateTime.now().toString("yyyy-MM-dd HH:mm:ss");
            TrackingData data=new TrackingData("","AntiSnore_Report_Pageview",startTime, 2);
            data.setEndTime(endTime);
            // The two tracking records differ only in this flag: false when leaving through a
            // visibility change, true when leaving through onPause.
            data.setForwordPage(false);
            EventBus.getDefault().post(new HttpEventMessageSec(1234, HttpResultSec.SUCCESS,data));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Must stay paired with the register call in onResume, because EventBus throws if the same
        // subscriber is registered twice.
        EventBus.getDefault().unregister(this);
        if (isOpenTracking&&Constants.dataActivityTabIndex==2){
            isOpenTracking=false;
            MyLogUtils.i("不可见了");
            String endTime=DateTime.now().toString("yyyy-MM-dd HH:mm:ss");
            TrackingData data=new TrackingData("","AntiSnore_Report_Pageview",startTime, 2);
            data.setEndTime(endTime);
            data.setForwordPage(true);
            EventBus.getDefault().post(new HttpEventMessageSec(1234, HttpResultSec.SUCCESS,data));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read before initView, since initSleepDurationBarChart calls mode.equals and would fail
        // on a null mode.
        mode = SpUtil.getInstance().getString("sp_theme", "dark");
        View view = inflater.inflate(R.layout.fragment_month_anti_snore, container, false);
        initView(view);
        return view;
    }

    private void initView(View v) {
        // Applies only from API 35 on: sl_main is padded by the navigation-bar insets, and the
        // insets are returned unconsumed so child views still receive them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            ViewCompat.setOnApplyWindowInsetsListener(v.findViewById(R.id.sl_main), (view, windowInsets) -> {
                Insets insets =
                        windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars());
                view.setPadding(insets.left, insets.top, insets.right, insets.bottom);
                return windowInsets;
            });
        }
        tvNoSleepData=v.findViewById(R.id.month_no_data);
        ivPre = v.findViewById(R.id.iv_pre);
        next = v.findViewById(R.id.iv_next);
        tvAntiSnore = v.findViewById(R.id.tv_anti_snore);
        tvAntiSnoreMin = v.findViewById(R.id.tv_anti_snore_min);
        tvAntiSnoreMax = v.findViewById(R.id.tv_anti_snore_max);
        textView6 = v.findViewById(R.id.textView6);
        textView7 = v.findViewById(R.id.textView7);
        sleep_duration_charts = v.findViewById(R.id.mp_bar_chart_anti_snore);
        // Needs the fragment attached, because chart setup calls getString and getActivity.
        initSleepDurationBarChart();

        rl1 = v.findViewById(R.id.rl_1);
        iv1 = v.findViewById(R.id.iv_1);
        clMain = v.findViewById(R.id.cl_main);
        anti_snore_bottom_text3 = v.findViewById(R.id.anti_snore_bottom_text3);
        clBackground = v.findViewById(R.id.cl_background);
        // For the "iw" language the bottom texts are right-aligned, the background container is
        // laid out right-to-left, and both arrows are rotated 180 degrees so they point the
        // mirrored way.
        if (Constants.DEFAULT_LANGUAGE.equals("iw")){
            ((TextView)v.findViewById(R.id.anti_snore_bottom_text1)).setGravity(Gravity.RIGHT);
            ((TextView)v.findViewById(R.id.anti_snore_bottom_text2)).setGravity(Gravity.RIGHT);
            ((TextView)v.findViewById(R.id.anti_snore_bottom_text4)).setGravity(Gravity.RIGHT);
            clBackground.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            next.setRotation(180);
            ivPre.setRotation(180);
        }else{
            clBackground.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        if (Constants.DEFAULT_LANGUAGE.equals("it")) {
        } else if (Constants.DEFAULT_LANGUAGE.equals("fr")) {
        } else if (Constants.DEFAULT_LANGUAGE.equals("de")) {
        }

        next.setOnClickListener(this);
        ivPre.setOnClickListener(this);
    }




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

    public void initSleepDurationBarChart() {
        // no description text
        sleep_duration_charts.setScaleEnabled(false);
        Description desc = new Description();
        desc.setText("");
        sleep_duration_charts.setDescription(desc);
        // Swaps in the custom round-bar renderer, built from this chart's own animator and
        // viewport handler so drawing follows the chart's animation and scrolling.
        RoundBarChartRenderer renderer = new RoundBarChartRenderer(sleep_duration_charts, sleep_duration_charts.getAnimator(), sleep_duration_charts.getViewPortHandler());
        sleep_duration_charts.setRenderer(renderer);
        // 设置能够显示的条数
        sleep_duration_charts.setMaxVisibleValueCount(4);
        // scaling can now only be done on x- and y-axis separately
        sleep_duration_charts.setPinchZoom(false);
        sleep_duration_charts.setDrawBarShadow(false);
        sleep_duration_charts.setDrawGridBackground(false);
        // Bars grow in along the x-axis over 3000 ms each time the chart animates.
        sleep_duration_charts.animateX(3000);
        sleep_duration_charts.setNoDataText(getString(R.string.NoSleepData));
        YAxis y_left = sleep_duration_charts.getAxisLeft();
        YAxis y_right = sleep_duration_charts.getAxisRight();
        y_left.setDrawLabels(true);            //显示左边坐标轴的刻度标签
        y_left.setDrawAxisLine(true);            //画出左边的Y轴
        y_left.setDrawGridLines(true);
        // Pins the bottom of the y-axis at zero so every bar starts from the axis line even when
        // all values are large.
        y_left.setAxisMinValue(0f);              //最小值等于零
        // 设置Y轴字体颜色
        if (mode.equals("dark")) {
            y_left.setTextColor(Color.parseColor("#D8D8DB"));
        } else {
            y_left.setTextColor(Color.parseColor("#999999"));
        }

        y_right.setDrawLabels(false);             //隐藏右边坐标轴的刻度标签
        y_right.setDrawAxisLine(true);              //画出右边的Y轴
        y_right.setDrawGridLines(false);            //不画出其他的网格

        //隐藏图标右上角的说明
        Legend leg = sleep_duration_charts.getLegend();
        leg.setEnabled(false);
        XAxis x = sleep_duration_charts.getXAxis();
        x.setDrawLabels(true);                //显示X轴的标签
        x.setDrawAxisLine(true);               //画出X轴的线
        x.setDrawGridLines(false);              //不画出其他的网格
        x.setPosition(XAxis.XAxisPosition.BOTTOM);    //设置x轴刻度显示在底部
        if (mode.equals("dark")) {
            x.setTextColor(Color.parseColor("#D8D8DB"));
        } else {
            x.setTextColor(Color.parseColor("#999999"));
        }
        //添加Marker
        sleep_duration_charts.setDrawMarkerViews(true);
        sleep_duration_charts.setDrawMarkers(true);
        // The marker view is built from getActivity(), so this must run while the fragment is
        // attached.
        MyMarkerView mv = new MyMarkerView(getActivity(), R.layout.custom_marker_view);
        mv.setChartView(sleep_duration_charts);
        sleep_duration_charts.setMarker(mv);
    }

    public void showSleepDuration(List<BarEntry> yVals1, List<String> xVals) {

        //首次加载
        if (sleep_duration_charts.getData() == null || sleep_duration_charts.getData().getDataSetCount() <= 0) {
            BarDataSet set1;
            set1 = new BarDataSet(yVals1, "");
            // 渐变
            set1.setGradientColor(Color.parseColor("#304197b5"), Color.parseColor("#4197b5"));
            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);
            BarData data = new BarData(dataSets);
            data.setHighlightEnabled(true);
            // 点击后改变颜色
            set1.setHighLightColor(Color.parseColor("#4197b5"));
            // 控制bar的宽度
            data.setBarWidth(0.3f);
            //添加数据
            sleep_duration_charts.setData(data);
            sleep_duration_charts.invalidate();
        } else {
            //更新数据
            BarDataSet set1 = (BarDataSet) sleep_duration_charts.getData().getDataSetByIndex(0);
            set1.setValues(yVals1);
            // Both notifications are needed: the data recomputes its min and max, then the chart
            // recomputes its axes, before invalidate redraws.
            sleep_duration_charts.getData().notifyDataChanged();
            sleep_duration_charts.notifyDataSetChanged();
            sleep_duration_charts.invalidate();
        }
        // A new formatter is set on every call so that it captures the latest labels. For example,
        // value 3.0 gives index 3 and returns xVals.get(3); if xVals holds only 3 labels, the size
        // check fails and an empty label is drawn.
        sleep_duration_charts.getXAxis().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                String ret = "";
                int index = (int) value;
                if (xVals.size() > index) {
                    ret = xVals.get(index);
                }
                return ret;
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
        int id = v.getId();
        // Both arrows post a null message and change no state here; they rely on another
        // subscriber to move the month and send back fresh data.
        if (id == R.id.iv_next) {//下一月
            EventBus.getDefault().post(new HttpEventMessageSec(10005, HttpResultSec.SUCCESS, null));
        } else if (id == R.id.iv_pre) {//前一月
            EventBus.getDefault().post(new HttpEventMessageSec(10006, HttpResultSec.SUCCESS, null));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disposeEvent(HttpEventMessageSec event) {
        // The payload is a list of groups, each shaped as [bar entries, x labels, no-data flags];
        // index 5 is the anti-snore group.
        if (event.getCode() == 25) {
            List<List<Object>> list = (List<List<Object>>) event.getMessage();
            // 第6组为止鼾数据
            List<Object> sleepTimeList = list.get(5);
            List<BarEntry> yVals = (List<BarEntry>) sleepTimeList.get(0);
            List<String> xVals = (List<String>) sleepTimeList.get(1);
            // The chart is updated before the flag is checked, so it holds the new values even
            // when it is about to be hidden.
            showSleepDuration(yVals, xVals);
            //是否有数据
            List<String> noDataFlagList = (List<String>) sleepTimeList.get(2);
            String flag = noDataFlagList.get(0);
            // The chart is shown only when entries exist and the first flag is "0". Otherwise the
            // no-data text appears and the chart is made INVISIBLE rather than GONE, so the layout
            // keeps its space.
            if (yVals != null && yVals.size() > 0&&flag.equals("0")) {
                tvNoSleepData.setVisibility(View.INVISIBLE);
                sleep_duration_charts.setVisibility(View.VISIBLE);
            } else {
                tvNoSleepData.setVisibility(View.VISIBLE);
                sleep_duration_charts.setVisibility(View.INVISIBLE);
            }
        } else if (event.getCode() == 10007) {
            MonthDataNew monthDataNew = (MonthDataNew) event.getMessage();
            // Concatenating with "" yields a String, so the CharSequence overload of setText is
            // used and never the one taking a string resource id.
            tvAntiSnore.setText(""+monthDataNew.getAntiSnoreTimes());
            tvAntiSnoreMin.setText(""+monthDataNew.getMinAntiSnore());
            tvAntiSnoreMax.setText(""+monthDataNew.getMaxAntiSnore());
            // The bottom line reads the count, a space, then the localized AutoAdjustment text.
            anti_snore_bottom_text3.setText(monthDataNew.getAntiSnoreTimes()+" "+getString(R.string.AutoAdjustment));
        }
    }
}
