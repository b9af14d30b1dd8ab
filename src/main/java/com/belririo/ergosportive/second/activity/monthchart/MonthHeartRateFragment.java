/*
 * Shows a month of heart-rate data as a line chart plus summary numbers, and gets all of its data
 * from EventBus messages. onCreateView reads the theme and builds the views and chart. onResume
 * registers for events and onPause unregisters, so updates arrive only while the fragment is
 * resumed. An event with code 25 carries the chart series, which goes through showHeartRate, and
 * code 10007 carries a MonthDataNew for the summary text. The arrow buttons post request events
 * instead of changing the month, and setUserVisibleHint with onPause time each visit and post it
 * as a TrackingData event.
 */
package com.belririo.ergosportive.second.activity.monthchart;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.belririo.ergosportive.second.model.MonthDataNew;
import com.belririo.ergosportive.second.utils.DensityUtil;
import com.belririo.ergosportive.second.utils.MyLogUtils;
import com.belririo.ergosportive.second.utils.SpUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;

public class MonthHeartRateFragment extends Fragment implements View.OnClickListener {

    private ImageView ivPre, ivNext;
    private TextView tvTitle, tvHeartRate, tvAvgHeart, tvSubHeart, tvHeartMin, tvHeartMax;
    /**
     * Set while a visit is being timed. Whichever of the hide path or onPause reports the visit
     * first clears it, so each visit is posted once.
     */
    private boolean isOpenTracking = false;
    /**
     * Visit start formatted as yyyy-MM-dd HH:mm:ss, passed to TrackingData as its start time.
     */
    private String startTime = "";
    private ImageView iv1;
    private RelativeLayout rl1;
    private PopupWindow popupWindow;
    private ConstraintLayout clMain, clBackground;
    private TextView tvNoSleepData, textView7, textView6;

    private LineChart month_heartRate_charts;
    /**
     * Theme name; "dark" picks the dark palette and any other value the light one. It must be set
     * before initView, because the chart setup calls mode.equals.
     */
    private String mode;
    /**
     * Read for the length of its deviceID when a 10007 event arrives.
     */
    SPUtil_ sp;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Read before inflating so that initView and the chart setup see the theme; defaults to
        // dark when nothing is stored.
        mode = SpUtil.getInstance().getString("sp_theme", "dark");
        View view = inflater.inflate(R.layout.fragment_month_heart_rate, container, false);
        initView(view);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Timing starts only when the page becomes visible while both Constants tab indices equal
        // 2. Any other call falls to the else branch, which reports only if a visit is open.
        if (isVisibleToUser && Constants.dataActivityTabIndex == 2 && Constants.AllChartIndex == 2) {
            MyLogUtils.i("可见了");
            isOpenTracking = true;
            startTime = DateTime.now().toString("yyyy-MM-dd HH:mm:ss");
        } else {
            if (isOpenTracking && Constants.dataActivityTabIndex == 2) {
                isOpenTracking = false;
                MyLogUtils.i("不可见了");
                String stopTime = DateTime.now().toString("yyyy-MM-dd HH:mm:ss");
                // Reports the visit as an event with code 1234. Its only difference from the
                // report in onPause is the forward flag, false here and true there.
                TrackingData trackingData = new TrackingData("", "Heart_rate_Report_Pageview", startTime, 2);
                trackingData.setEndTime(stopTime);
                trackingData.setForwordPage(false);
                EventBus.getDefault().post(new HttpEventMessageSec(1234, HttpResultSec.SUCCESS, trackingData));
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the register in onResume; without it a second onResume would register the
        // same subscriber again, which EventBus rejects with an exception.
        EventBus.getDefault().unregister(this);
        // Same report as the hide path in setUserVisibleHint, but with the forward flag true.
        // Clearing isOpenTracking first stops a later hide from reporting the visit a second time.
        if (isOpenTracking && Constants.dataActivityTabIndex == 2) {
            isOpenTracking = false;
            MyLogUtils.i("不可见了");
            String stopTime = DateTime.now().toString("yyyy-MM-dd HH:mm:ss");
            TrackingData trackingData = new TrackingData("", "Heart_rate_Report_Pageview", startTime, 2);
            trackingData.setEndTime(stopTime);
            trackingData.setForwordPage(true);
            EventBus.getDefault().post(new HttpEventMessageSec(1234, HttpResultSec.SUCCESS, trackingData));
        }
    }


    private void initView(View view) {
        // On API 35 and up, the root sl_main view is padded on all four sides by the
        // navigation-bar insets; older versions skip the listener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            ViewCompat.setOnApplyWindowInsetsListener(view.findViewById(R.id.sl_main), new androidx.core.view.OnApplyWindowInsetsListener() {
                @Override
                public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                    // 获取底部系统导航栏的 insets
                    Insets navigationBarsInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars());

                    // 将 insets 应用到页面的内边距上
                    v.setPadding(navigationBarsInsets.left, navigationBarsInsets.top, navigationBarsInsets.right, navigationBarsInsets.bottom);
                    // Returning the insets unconsumed still passes them on to child views.
                    return insets;

                }
            });

        }
        tvNoSleepData = view.findViewById(R.id.month_no_data);
        ivPre = view.findViewById(R.id.iv_pre);
        ivNext = view.findViewById(R.id.iv_next);
        tvHeartRate = view.findViewById(R.id.tv_heart_rate);
        tvAvgHeart = view.findViewById(R.id.tv_avg_heart);
        tvSubHeart = view.findViewById(R.id.tv_tips);
        tvHeartMin = view.findViewById(R.id.tv_heart_min);
        tvHeartMax = view.findViewById(R.id.tv_heart_max);
        tvTitle = view.findViewById(R.id.tv_title);
        textView6 = view.findViewById(R.id.textView6);
        textView7 = view.findViewById(R.id.textView7);
        month_heartRate_charts = (LineChart) view.findViewById(R.id.mp_line_chart_heart_rate);
        // Must come after month_heartRate_charts is looked up, since initHeartRateLineChart
        // configures that field.
        initHeartRateLineChart();
        rl1 = view.findViewById(R.id.rl_1);
        iv1 = view.findViewById(R.id.iv_1);
        clMain = view.findViewById(R.id.cl_main);
        clBackground = view.findViewById(R.id.cl_background);
        // "iw" flips both arrow icons and lays the card out right-to-left; every other language
        // forces left-to-right.
        if (Constants.DEFAULT_LANGUAGE.equals("iw")) {
            ivNext.setRotation(180f);
            ivPre.setRotation(180f);
            clBackground.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            clBackground.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        // For it, fr and de the drop-down icon gets a 25dp left margin, converted to pixels.
        if(Constants.DEFAULT_LANGUAGE.equals("it") || Constants.DEFAULT_LANGUAGE.equals("fr") || Constants.DEFAULT_LANGUAGE.equals("de")){
            RelativeLayout.LayoutParams lp= (RelativeLayout.LayoutParams) iv1.getLayoutParams();
            lp.leftMargin=DensityUtil.dp2px(getActivity(),25);
            iv1.setLayoutParams(lp);
        }

        ivPre.setOnClickListener(this);
        ivNext.setOnClickListener(this);
    }

    /**
     * Dismisses popupWindow and undoes the dimming: window alpha goes back to 1 and
     * FLAG_DIM_BEHIND is cleared. Then it resets the drop-down icon and the main background for
     * the current theme. popupWindow must already exist, since dismiss is called on it directly.
     */
    private void popWindowDismiss(){

        popupWindow.dismiss();
        final WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 1f;
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // The alpha change takes effect once the attributes are passed back to the window.
        getActivity().getWindow().setAttributes(lp);
        if(mode.equals("dark")){
            iv1.setImageResource(R.mipmap.img_drop_down);
            clMain.setBackgroundResource(R.color.background);
            clMain.setAlpha(1f);
        }else{
            iv1.setImageResource(R.mipmap.img_drop_down_light);
            clMain.setBackgroundResource(R.color.light);
            clMain.setAlpha(1f);
        }
    }
    /**
     * Sets the chart's fixed look once per view. The description is empty and the legend hidden;
     * the x-axis sits at the bottom without grid lines; the left axis starts at 0 with grid lines;
     * the right axis is hidden. Scaling is off and a MyMarkerView is attached as the marker.
     * showHeartRate adds the data later.
     */
    public void initHeartRateLineChart() {
        Description description = new Description();
        description.setText("");
        //如果没有数据的时候，会显示这个，类似listview的emtpyview
        month_heartRate_charts.setNoDataText(getString(R.string.NoSleepData));
        month_heartRate_charts.setDescription(description);
        month_heartRate_charts.animateX(3000);
        month_heartRate_charts.setNoDataText(getString(R.string.NoSleepData));
        XAxis xAxis = month_heartRate_charts.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        if (mode.equals("dark")) {
            xAxis.setTextColor(Color.parseColor("#A8A8A8"));
        } else {
            xAxis.setTextColor(Color.parseColor("#999999"));
        }
        Legend legend = month_heartRate_charts.getLegend();
        legend.setEnabled(false);

        //禁止缩放
        month_heartRate_charts.setScaleEnabled(false);
        month_heartRate_charts.setDrawMarkerViews(true);
        MyMarkerView mv = new MyMarkerView(getActivity(), R.layout.custom_marker_view);
        mv.setChartView(month_heartRate_charts);
        month_heartRate_charts.setMarker(mv);

        xAxis.setDrawAxisLine(true);
        xAxis.setAxisLineWidth(1);
        //不画网格线
        xAxis.setDrawGridLines(false);
        YAxis leftAxis = month_heartRate_charts.getAxisLeft();

        leftAxis.setDrawGridLines(true);
        if (mode.equals("dark")) {
            leftAxis.setTextColor(Color.parseColor("#A8A8A8"));
        } else {
            leftAxis.setTextColor(Color.parseColor("#999999"));
        }
        // Pinning the minimum at 0 anchors the scale at zero instead of at the lowest reading.
        leftAxis.setAxisMinValue(0);
        leftAxis.setAxisLineWidth(1);
        leftAxis.setEnabled(true);
        YAxis rightAxis = month_heartRate_charts.getAxisRight();
        rightAxis.setDrawGridLines(false);
        //隐藏右边
        rightAxis.setEnabled(false);
        rightAxis.setAxisLineWidth(1);
        rightAxis.setAxisMinValue(0);
    }

    /**
     * Puts a series on the chart. It reuses the first data set when one exists and otherwise
     * builds the styled set. Labels are looked up in xVals by index, so entry x values are read as
     * 0-based positions in xVals. A null list leaves the chart untouched.
     */
    public void showHeartRate(ArrayList<String> xVals, ArrayList<Entry> yVals1) {
        if (xVals == null || yVals1 == null) return;

        // Reuse path: swaps in the new entries, then notifies both the data and the chart so axis
        // ranges are recomputed before the redraw. Styling from the first build is kept.
        if (month_heartRate_charts.getData() != null &&
                month_heartRate_charts.getData().getDataSetCount() > 0) {
            LineDataSet lineDataSet1 = (LineDataSet) month_heartRate_charts.getData().getDataSetByIndex(0);
            lineDataSet1.setValues(yVals1);
            month_heartRate_charts.getData().notifyDataChanged();
            month_heartRate_charts.notifyDataSetChanged();
            month_heartRate_charts.invalidate();
        } else {
            // The label sleepScore is never shown, because the legend is disabled.
            LineDataSet lineDataSet1 = new LineDataSet(yVals1, "sleepScore");
            lineDataSet1.setMode(LineDataSet.Mode.LINEAR);
            lineDataSet1.setCubicIntensity(0.2f);
            lineDataSet1.setDrawFilled(true);
            lineDataSet1.setDrawCircles(false);  //设置曲线上的点不显示
            lineDataSet1.setLineWidth(1.5f);    //设置线宽
            lineDataSet1.setCircleRadius(4f);   //设置曲线上的点的半径大小
            lineDataSet1.setCircleColor(Color.parseColor("#007AC5"));    //设置曲线上点的颜色
            lineDataSet1.setDrawHighlightIndicators(false);   //是否显示高亮度的指示线
            lineDataSet1.setHighLightColor(Color.YELLOW);  //设置高亮的指示线的颜色
            lineDataSet1.setColor(Color.parseColor("#D04D4D"));
            if (Utils.getSDKInt() >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                //只有sdk>=18时，才支持Drawable的方式填充
                lineDataSet1.setFillDrawable(ContextCompat.getDrawable(getContext(), R.drawable.fade_red));
            } else {
                lineDataSet1.setFillColor(Color.parseColor("#D04D4D"));
            }
            List<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(lineDataSet1);

            LineData lineData = new LineData(dataSets);
            // Value labels are styled here, but setDrawValues(false) below turns them off.
            lineData.setValueTextColor(Color.parseColor("#A8A8A8"));
            lineData.setValueTextSize(9f);
            lineData.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    // Truncates toward zero, so 72.8 becomes "72".
                    return String.valueOf((int) value);
                }
            });
            lineData.setDrawValues(false);
            month_heartRate_charts.setData(lineData);
            month_heartRate_charts.invalidate();
        }
        // Set on every call so the labels follow the latest xVals, which the formatter keeps a
        // reference to. For a value of 3.0 it returns xVals.get(3) when xVals has at least 4
        // items, and an empty label otherwise.
        month_heartRate_charts.getXAxis().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                int index = (int) value;
                if (xVals.size() > index) {
                    return xVals.get(index);
                } else {
                    return "";
                }
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause keeps disposeEvent from touching views
        // while the fragment is not resumed.
        EventBus.getDefault().register(this);
    }


    @Override
    public void onClick(View v) {
        // The arrows do not change the month here; they post code 10006 or 10005 with no payload.
        // The shown data changes only when disposeEvent gets new events.
        switch (v.getId()) {
            case R.id.iv_pre:
                EventBus.getDefault().post(new HttpEventMessageSec(10006, HttpResultSec.SUCCESS, null));
                break;
            case R.id.iv_next:
                EventBus.getDefault().post(new HttpEventMessageSec(10005, HttpResultSec.SUCCESS, null));
                break;
        }
    }

    /**
     * Runs on the main thread, so it can update views directly. Events with any other code are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disposeEvent(final HttpEventMessageSec _event) {
    @SuppressLint("SetTextI18n") final HttpEventMessageSec event = _event;
        if (event.getCode() == 25) {
            // Code 25 payload layout: the message is a list whose item 2 is itself a list of
            // entries, x labels and level strings. Any other shape fails with a cast or index
            // exception.
            @SuppressWarnings("unchecked") final List<?> messageList = (List<?>) event.getMessage();
            @SuppressWarnings("unchecked") final List<?> sortList = (List<?>) messageList.get(2);
            @SuppressWarnings("unchecked") final ArrayList<Entry> rateList = (ArrayList<Entry>) sortList.get(0);
            @SuppressWarnings("unchecked") final ArrayList<String> timeList = (ArrayList<String>) sortList.get(1);
            final List<String> levelList = (List<String>) sortList.get(2);
            // The first level string; the chart is shown only when it equals "0".
            String monthSleepScoreValue = levelList.get(0);
            showHeartRate(timeList, rateList);
            // The chart shows only with a non-empty series and level "0"; otherwise the empty-data
            // text takes its place. showHeartRate has already run, so the chart holds the data
            // even while hidden.
            if (rateList != null && rateList.size() > 0 && monthSleepScoreValue.equals("0")) {
                tvNoSleepData.setVisibility(View.INVISIBLE);
                month_heartRate_charts.setVisibility(View.VISIBLE);
            } else {
                tvNoSleepData.setVisibility(View.VISIBLE);
                month_heartRate_charts.setVisibility(View.INVISIBLE);
            }
            //更新睡眠心率
        } else if (event.getCode() == 10007) {
            // Code 10007 carries a MonthDataNew for the summary. The big number starts as the
            // sleep average, and tvAvgHeart shows the 24-hour average in bpm.
            final MonthDataNew monthData = (MonthDataNew) event.getMessage();
            tvHeartRate.setText(monthData.getSleepHbAvg() + "");
            tvAvgHeart.setText(monthData.getAvgHeart() + " " + getString(R.string.Bpm) + " - " + getString(R.string.hr_24_average));
            // Branches on the Constants auth flag and the length of the stored device ID. With
            // auth and an ID over 8 characters, both averages show. With auth and a shorter ID,
            // the big number switches to the 24-hour average. Without auth and with a long ID,
            // only the sleep average shows. An ID of exactly 8 characters passes no length test,
            // so it takes the last branch, which only hides tvAvgHeart.
            if ((Constants.garminIsAuth) && (sp.deviceID().get().length() > 8)) {
                tvAvgHeart.setVisibility(View.VISIBLE);
                tvSubHeart.setText(getString(R.string.Sleepaverage));
            } else if ((Constants.garminIsAuth) && (sp.deviceID().get().length() < 8)) {
                tvAvgHeart.setVisibility(View.GONE);
                tvSubHeart.setText(getString(R.string.hr_24_average));
                tvHeartRate.setText(monthData.getAvgHeart() + "");
            } else if ((!Constants.garminIsAuth) && (sp.deviceID().get().length() > 8)) {
                tvAvgHeart.setVisibility(View.GONE);
                tvSubHeart.setText(getString(R.string.Sleepaverage));
            } else {
                tvAvgHeart.setVisibility(View.GONE);
            }
            tvHeartMin.setText(monthData.getMinHeart() + "");
            tvHeartMax.setText(monthData.getMaxHeart() + "");
        }
    }
}
