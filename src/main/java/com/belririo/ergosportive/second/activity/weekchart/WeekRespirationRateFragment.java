/*
 * Shows one week of breathing-rate data as a smooth filled line chart, plus summary numbers for
 * average, minimum and maximum, and logs how long the page was on screen. The views and chart
 * styling are set up once in onCreateView, using the theme read just before. Data arrives only
 * through EventBus messages to disposeEvent while the fragment is resumed: one message code fills
 * the chart and another fills the summary text. The previous and next arrows post their own bus
 * messages and do nothing else here. Visibility changes and onPause together build and post a
 * single timing record for each visible stretch.
 */
package com.belririo.ergosportive.second.activity.weekchart;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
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
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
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
import com.belririo.ergosportive.second.activity.view.MyMarkerView;
import com.belririo.ergosportive.second.entity.HttpEventMessageSec;
import com.belririo.ergosportive.second.entity.HttpResultSec;
import com.belririo.ergosportive.second.entity.TrackingData;
import com.belririo.ergosportive.second.model.WeekDataNew;
import com.belririo.ergosportive.second.utils.DensityUtil;
import com.belririo.ergosportive.second.utils.MyLogUtils;
import com.belririo.ergosportive.second.utils.SpUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;

public class WeekRespirationRateFragment extends Fragment implements View.OnClickListener {

    private ImageView ivPre;
    private ImageView ivNext;

    private TextView tvBreathRate;
    private TextView tvAvgBreathRate;
    private TextView tvSubBreathRate;
    private TextView tvBreathMin;
    private TextView tvBreathMax;
    private  TextView textView6;
    private  TextView textView7;
    private LineChart month_breathRate_charts;
    private PopupWindow popupWindow;
    /**
     * Theme name read from SpUtil ("dark" by default); any other value selects the light colours
     * and icons.
     */
    private String mode;
    private TextView tvNoSleepData;//暂无数据
    private RelativeLayout rl1;
    private ImageView iv1;
    private ConstraintLayout clMain;
    private ConstraintLayout clBackground;
    SPUtil_ sp;
    /**
     * True between the start of a timed visible stretch and the posting of its record, so each
     * stretch is reported once, whether it ends through setUserVisibleHint or onPause.
     */
    private boolean isOpenTracking = false;
    /**
     * Start of the current visible stretch, formatted yyyy-MM-dd HH:mm:ss; it is only meaningful
     * while isOpenTracking is true.
     */
    private String startTime = "";

    public WeekRespirationRateFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Must run before initView, because initBreathRateLineChart picks axis text colours from
        // mode.
        mode = SpUtil.getInstance().getString("sp_theme", "dark");

        View view = inflater.inflate(R.layout.fragment_week_respiration_rate, container, false);
        initView(view);

        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Timing starts only when this page is the one selected in both tab indexes held in
        // Constants; becoming visible under other indexes starts nothing.
        if (isVisibleToUser && Constants.dataActivityTabIndex == 1 && Constants.AllChartIndex == 3){
            MyLogUtils.i("可见了");
            isOpenTracking = true;
            startTime = DateTime.now().toString("yyyy-MM-dd HH:mm:ss");
        }else if (isOpenTracking && Constants.dataActivityTabIndex == 1){
            isOpenTracking = false;
            MyLogUtils.i("不可见了");
            String endTime = DateTime.now().toString("yyyy-MM-dd HH:mm:ss");
            // The record carries the stretch's start and end times; the bus subscriber for code
            // 1234 is expected to send it on.
            TrackingData trackingData = new TrackingData("", "Respiratory_rate_Report_Pageview", startTime, 1);
            trackingData.setEndTime(endTime);
            trackingData.setForwordPage(false);
            EventBus.getDefault().post(new HttpEventMessageSec(1234, HttpResultSec.SUCCESS, trackingData));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Balances the register in onResume, so events reach disposeEvent only while resumed;
        // EventBus rejects registering the same subscriber twice.
        EventBus.getDefault().unregister(this);
        // Closes a stretch still open when the host pauses; unlike the visibility path, this
        // record is marked forward-page true.
        if (isOpenTracking && Constants.dataActivityTabIndex == 1){
            isOpenTracking = false;
            MyLogUtils.i("不可见了");
            String endTime = DateTime.now().toString("yyyy-MM-dd HH:mm:ss");
            TrackingData trackingData = new TrackingData("", "Respiratory_rate_Report_Pageview", startTime, 1);
            trackingData.setEndTime(endTime);
            trackingData.setForwordPage(true);
            EventBus.getDefault().post(new HttpEventMessageSec(1234, HttpResultSec.SUCCESS, trackingData));
        }
    }

    private void initView(View view) {
        // On API 35 and later the whole root is padded by the navigation-bar insets, so the
        // content does not sit under the system bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            View mainView = view.findViewById(R.id.sl_main);
            ViewCompat.setOnApplyWindowInsetsListener(mainView, (v, insets) -> {
                Insets barsInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
                v.setPadding(barsInsets.left, barsInsets.top, barsInsets.right, barsInsets.bottom
                );
                return insets;
            });
        }
        tvNoSleepData = view.findViewById(R.id.month_no_data);
        ivPre = view.findViewById(R.id.iv_pre);
        ivNext = view.findViewById(R.id.iv_next);
        tvBreathRate = view.findViewById(R.id.tv_breath_rate);
        tvAvgBreathRate = view.findViewById(R.id.tv_avg_breath);
        tvSubBreathRate = view.findViewById(R.id.tv_desc);
        tvBreathMin = view.findViewById(R.id.tv_breath_min);
        tvBreathMax = view.findViewById(R.id.tv_breath_max);
        textView6 = view.findViewById(R.id.textView6);
        textView7 = view.findViewById(R.id.textView7);
        month_breathRate_charts = view.findViewById(R.id.mp_line_chart_breath_rate);
        initBreathRateLineChart();
        rl1 = view.findViewById(R.id.rl_1);
        iv1 = view.findViewById(R.id.iv_1);
        clMain = view.findViewById(R.id.cl_main);
        clBackground = view.findViewById(R.id.cl_background);
        // "iw" is the legacy Hebrew language code, so the layout is mirrored and both arrows are
        // turned 180 degrees to point the right way in right-to-left order.
        if (Constants.DEFAULT_LANGUAGE.equals("iw")) {
            ivNext.setRotation(180);
            ivPre.setRotation(180);
            clBackground.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            clBackground.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        // For these three languages the drop-down icon gets a 25 dp left margin, converted to
        // pixels for the current screen density.
        if (Constants.DEFAULT_LANGUAGE.equals("fr") || Constants.DEFAULT_LANGUAGE.equals("de") || Constants.DEFAULT_LANGUAGE.equals("nl")) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv1.getLayoutParams();
            layoutParams.leftMargin = DensityUtil.dp2px(getActivity(), 25);
            iv1.setLayoutParams(layoutParams);
        }

        ivPre.setOnClickListener(this);
        ivNext.setOnClickListener(this);
    }

    /**
     * Closes the popup and removes the window dim by putting alpha back to 1 and clearing
     * FLAG_DIM_BEHIND. It then sets the drop-down icon and background to match the theme.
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
            clMain.setAlpha(1.0f);
        } else {
            iv1.setImageResource(R.mipmap.img_drop_down_light);
            clMain.setBackgroundResource(R.color.light);
            clMain.setAlpha(1.0f);
        }
    }

    /**
     * init MPAndroid  LineChart
     */
    public void initBreathRateLineChart() {
        //隐藏图例
        Legend mLegend = month_breathRate_charts.getLegend();
        // With a single data set the legend adds nothing, so it is switched off.
        mLegend.setEnabled(false);
        //设置是否支持所有缩放
        month_breathRate_charts.setScaleEnabled(false);
        // Shown by the chart itself while it has no data. disposeEvent also swaps in the separate
        // tvNoSleepData view.
        month_breathRate_charts.setNoDataText(getString(R.string.NoSleepData));
        Description description = new Description();
        description.setText("");
        month_breathRate_charts.setDescription(description);

        month_breathRate_charts.setNoDataText(getString(R.string.NoSleepData));
        //显示动画
        month_breathRate_charts.animateX(3000);
        //获取X轴
        XAxis xAxis = month_breathRate_charts.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        if (mode.equals("dark")) {
            xAxis.setTextColor(Color.parseColor("#A8A8A8"));
        } else {
            xAxis.setTextColor(Color.parseColor("#999999"));
        }
        xAxis.setDrawAxisLine(true);
        xAxis.setAxisLineWidth(1);

        xAxis.setDrawGridLines(false);


        YAxis leftAxis = month_breathRate_charts.getAxisLeft();

        leftAxis.setDrawGridLines(true);
        if (mode.equals("dark")) {
            leftAxis.setTextColor(Color.parseColor("#A8A8A8"));
        } else {
            leftAxis.setTextColor(Color.parseColor("#999999"));
        }
        // The left axis always starts at 0, so the rates are drawn against a zero baseline instead
        // of a range fitted to the data.
        leftAxis.setAxisMinValue(0);
        leftAxis.setAxisLineWidth(1);
        leftAxis.setEnabled(true);


        YAxis rightAxis = month_breathRate_charts.getAxisRight();
        rightAxis.setDrawGridLines(false);
        // Only the left axis shows labels; the right axis is disabled but given the same minimum.
        rightAxis.setEnabled(false);
        rightAxis.setAxisLineWidth(1);
        rightAxis.setAxisMinValue(0);

        // Tapping a point shows MyMarkerView built from custom_marker_view.
        month_breathRate_charts.setDrawMarkerViews(true);
        MyMarkerView mv = new MyMarkerView(getActivity(), R.layout.custom_marker_view);
        month_breathRate_charts.setMarkerView(mv);
    }

    /**
     * 呼吸率
     */
    public void showBreathRate(ArrayList<String> sleepTime, ArrayList<Entry> valsBreathRate) {
        LineDataSet set1;
        // After the first call the existing first data set is reused and only its entries are
        // swapped, so the styling below is applied once. notifyDataChanged recomputes data bounds
        // and notifyDataSetChanged re-lays out the chart before the redraw.
        if (month_breathRate_charts.getData() != null && month_breathRate_charts.getData().getDataSetCount() > 0) {
            set1 = (LineDataSet) month_breathRate_charts.getData().getDataSetByIndex(0);
            set1.setValues(valsBreathRate);

            month_breathRate_charts.getData().notifyDataChanged();
            month_breathRate_charts.notifyDataSetChanged();
            month_breathRate_charts.invalidate();
        } else {
            // create a dataset and give it a type
            set1 = new LineDataSet(valsBreathRate, "sleepScore");
            // CUBIC_BEZIER with intensity 0.2 bends the line gently between points instead of
            // drawing straight segments.
            set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);// 设置曲线为圆滑的线
            set1.setCubicIntensity(0.2f);
            set1.setDrawFilled(true);  //设置包括的范围区域填充颜色
            set1.setDrawCircles(false);  //不显示交点圆点
            set1.setLineWidth(1.5f);    //设置线的宽度
            set1.setCircleRadius(4.0f);  //设置交点小圆圈的大小
            set1.setCircleColor(Color.parseColor("#007AC5"));//设置交点圆圈你的颜色
            set1.setDrawHighlightIndicators(false); //点击交点后不显示高亮十字线
            set1.setHighLightColor(Color.YELLOW);   //设置点击交点后显示交高亮线的颜色
            set1.setColor(Color.parseColor("#2D5CB4"));//设置折线图的颜色

            // Gradient fill drawables need API 18 or later; older devices get a flat fill colour.
            if (Utils.getSDKInt() >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                // fill drawable only supported on api level 18 and above
                Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.fade_blue_new);
                set1.setFillDrawable(drawable);  //设置范围背景填充
            } else {
                set1.setFillColor(Color.parseColor("#B3BCE3"));
            }

            List<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);
            LineData data = new LineData(dataSets);
            data.setValueTextColor(Color.parseColor("#A8A8A8"));//设置数据值的文本颜色。
            data.setValueTextSize(9f);//设置数据值的文本大小
            // Truncates toward zero, so 15.8 would show as "15", but values are hidden by
            // setDrawValues(false) below, so this only matters if that is turned on.
            data.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    int val = (int) value;
                    return String.valueOf(val);
                }
            });
            data.setDrawValues(false);
            // set data
            month_breathRate_charts.setData(data);
            month_breathRate_charts.invalidate();
        }
        // Replaced on every call so the labels follow the newest sleepTime list. The x value is
        // cut to an index: with 7 labels, x = 2.0 gives sleepTime.get(2) and x = 7 gives an empty
        // label.
        month_breathRate_charts.getXAxis().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                int index = (int) value;
                if (sleepTime.size() > index) {
                    return sleepTime.get(index);
                } else {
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
    public void onClick(View view) {
        // Both arrows only post a bus message with a null payload; moving to another week is left
        // to whatever subscribes to codes 100060 and 100050.
        switch (view.getId()) {
            case R.id.iv_pre:
                EventBus.getDefault().post(new HttpEventMessageSec(100060, HttpResultSec.SUCCESS, null));
                break;

            case R.id.iv_next:
                EventBus.getDefault().post(new HttpEventMessageSec(100050, HttpResultSec.SUCCESS, null));
                break;
        }
    }

    /**
     * Runs on the main thread, as the view updates below need.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disposeEvent(HttpEventMessageSec enventMessage) {
        if (enventMessage.getCode() == 24) {
            // For code 24 the payload is a list whose element 3 is itself a list: element 0 holds
            // the chart entries, element 1 the x-axis labels, and element 2 a one-string list
            // holding the no-data flag.
            List arrayList = (List) ((ArrayList) enventMessage.getMessage()).get(3);

            ArrayList<Entry> yValues  =(ArrayList<Entry>)arrayList.get(0);
            ArrayList<String> arr  =(ArrayList<String>)arrayList.get(1);
            // The chart is refilled before the no-data check, so an empty week still replaces the
            // previous week's entries.
            showBreathRate(arr, yValues);
            ArrayList<String> arrNodata  =(ArrayList<String>)arrayList.get(2);
            String noData = arrNodata.get(0);
            // The chart is shown only when there are entries and the flag is "0". For example,
            // five entries with flag "1" still show the no-data text and hide the chart.
            if (yValues != null && yValues.size() > 0 && noData.equals("0")) {
                tvNoSleepData.setVisibility(View.INVISIBLE);
                month_breathRate_charts.setVisibility(View.VISIBLE);
            } else {
                tvNoSleepData.setVisibility(View.VISIBLE);
                month_breathRate_charts.setVisibility(View.INVISIBLE);
            }
        } else if (enventMessage.getCode() == 20007) {
            // For code 20007 the payload is the week summary; the large figure starts as the sleep
            // average and may be replaced just below.
            WeekDataNew sleepResp = (WeekDataNew) enventMessage.getMessage();
            tvBreathRate.setText(sleepResp.getSleepBrAvg() + "");
            tvAvgBreathRate.setText(sleepResp.getAvgBreath()+ " " + getString(R.string.Breath_min)+" - " + getString(R.string.hr_24_average));
            // The subtitle and the large figure depend on Garmin authorisation and on the length
            // of the stored device ID. When authorised with an ID longer than 8 characters, both
            // the sleep average and the 24-hour average line are shown.
            if (Constants.garminIsAuth && sp.deviceID().get().length() > 8){
                tvAvgBreathRate.setVisibility(View.VISIBLE);
                tvSubBreathRate.setText(getString(R.string.Sleepaverage));
            } else if (Constants.garminIsAuth && sp.deviceID().get().length() < 8) {
                tvAvgBreathRate.setVisibility(View.GONE);
                tvSubBreathRate.setText(getString(R.string.hr_24_average));
                tvBreathRate.setText(sleepResp.getAvgBreath()+ "");
            } else if (!Constants.garminIsAuth && sp.deviceID().get().length() > 8) {
                tvAvgBreathRate.setVisibility(View.GONE);
                tvSubBreathRate.setText(getString(R.string.Sleepaverage));
            } else {
                tvAvgBreathRate.setVisibility(View.GONE);
            }
            // Minimum and maximum are set in every case, whichever branch above ran.
            tvBreathMin.setText(sleepResp.getMinBreath() + "");
            tvBreathMax.setText(sleepResp.getMaxBreath() + "");
        }
    }
}
