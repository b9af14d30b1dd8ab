/*
 * Shows a week's heart-rate report, a line chart plus average, minimum and maximum readings,
 * filled in from EventBus messages rather than loaded here. onCreateView reads the theme into
 * mode, then initView binds the views and styles the chart, and mode steers colours there and
 * later. While resumed the fragment is registered on the bus: disposeEvent sends code 24 messages
 * to showHeartRate to draw the chart and uses code 20007 messages to fill the summary texts. The
 * arrow buttons post their own codes for another subscriber, and visibility changes and onPause
 * post a page-view tracking record timed from startTime.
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

public class WeekHeartRateFragment extends Fragment implements View.OnClickListener {
    private TextView tvNoSleepData;
    private ImageView ivPre;
    private ImageView ivNext;
    private TextView tvHeartRate;
    private TextView tvAvgHeart;
    private TextView tvSubHeart;
    private TextView tvHeartMin;
    private TextView tvHeartMax;
    private TextView tvTitle;
    private RelativeLayout rl1;
    private ImageView iv1;
    private PopupWindow popupWindow;
    private ConstraintLayout clMain, clBackground;
    private TextView textView6, textView7;
    private LineChart month_heartRate_charts;
    /**
     * Theme read in onCreateView, "dark" by default; every colour choice compares it with "dark",
     * so any other value gets the light styling.
     */
    private String mode;

    /**
     * True from the qualifying visible call of setUserVisibleHint until the first hide or pause,
     * so that one visible span posts one tracking record.
     */
    private boolean isOpenTracking = false;
    /**
     * Moment the span began, formatted yyyy-MM-dd HH:mm:ss, and sent as the record's start time.
     */
    private String startTime = "";

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Read before initView because initHeartRateLineChart compares mode to pick axis colours,
        // and a null mode would fail there.
        mode = SpUtil.getInstance().getString("sp_theme", "dark");
        View view = inflater.inflate(R.layout.fragment_week_heart_rate, container, false);
        initView(view);

        return view;

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //如果设置为可见时
        if (isVisibleToUser && Constants.dataActivityTabIndex == 1 && Constants.AllChartIndex == 2) {
            MyLogUtils.i("可见了");
            isOpenTracking = true;
            startTime = DateTime.now().toString("yyyy-MM-dd HH:mm:ss");
        } else if (isOpenTracking && Constants.dataActivityTabIndex == 1) {
            isOpenTracking = false;
            MyLogUtils.i("不可见了");
            String endTime = DateTime.now().toString("yyyy-MM-dd HH:mm:ss");
            // The record reuses startTime from the visible call; setForwordPage(false) marks a
            // span ended by a visibility change, while onPause sends true.
            TrackingData trackingData = new TrackingData("", "Heart_rate_Report_Pageview", startTime, 1);
            trackingData.setEndTime(endTime);
            trackingData.setForwordPage(false);
            EventBus.getDefault().post(new HttpEventMessageSec(1234, HttpResultSec.SUCCESS, trackingData));
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Paired with register in onResume, so disposeEvent can only run while the fragment is
        // resumed and its views exist.
        EventBus.getDefault().unregister(this);
        // Closes a span still open when the page pauses; clearing isOpenTracking first stops
        // setUserVisibleHint from posting a second record for the same span.
        if (isOpenTracking && Constants.dataActivityTabIndex == 1) {
            isOpenTracking = false;
            MyLogUtils.i("不可见了");
            String endTime = DateTime.now().toString("yyyy-MM-dd HH:mm:ss");
            TrackingData trackingData = new TrackingData("", "Heart_rate_Report_Pageview", startTime, 1);
            trackingData.setEndTime(endTime);
            trackingData.setForwordPage(true);
            EventBus.getDefault().post(new HttpEventMessageSec(1234, HttpResultSec.SUCCESS, trackingData));
        }
    }

    private void initView(View view) {
        // Only on API 35 and above is sl_main padded by the navigation-bar insets; the insets are
        // returned unchanged, so child views still receive them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            ViewCompat.setOnApplyWindowInsetsListener(view.findViewById(R.id.sl_main), (v, insets) -> {
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
                // 应用边距到你的视图
                v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
                return insets;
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
        month_heartRate_charts = view.findViewById(R.id.mp_line_chart_heart_rate);
        initHeartRateLineChart();
        rl1 = view.findViewById(R.id.rl_1);
        iv1 = view.findViewById(R.id.iv_1);
        clMain = view.findViewById(R.id.cl_main);
        clBackground = view.findViewById(R.id.cl_background);

        // For "iw" the layout is mirrored and both arrows are turned 180 degrees so each still
        // points the way it moves.
        if (Constants.DEFAULT_LANGUAGE.equals("iw")) {
            ivNext.setRotation(180);
            ivPre.setRotation(180);
            clBackground.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            clBackground.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }

        // For Italian, French and German the drop-down icon gets a 25 dp left margin, converted to
        // pixels for the current density.
        if (Constants.DEFAULT_LANGUAGE.equals("it")
                || Constants.DEFAULT_LANGUAGE.equals("fr")
                || Constants.DEFAULT_LANGUAGE.equals("de")) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv1.getLayoutParams();
            layoutParams.leftMargin = DensityUtil.dp2px(getActivity(), 25);
            iv1.setLayoutParams(layoutParams);
        }

        ivPre.setOnClickListener(this);
        ivNext.setOnClickListener(this);
    }

    private void popWindowDismiss() {
        popupWindow.dismiss();

        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 1f;
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(lp);

        if (mode.equals("dark")) {
            iv1.setImageResource(R.mipmap.img_drop_down);
            clMain.setBackgroundResource(R.color.background);
            clMain.setAlpha(1);
        } else {
            iv1.setImageResource(R.mipmap.img_drop_down_light);
            clMain.setBackgroundResource(R.color.light);
            clMain.setAlpha(1);
        }
    }

    /**
     * Sets up axes, marker and empty-state text before any data arrives; showHeartRate supplies
     * the entries later. Reads mode, so onCreateView must have set it first.
     */
    public void initHeartRateLineChart() {

        Description description = new Description();
        description.setText("");
        month_heartRate_charts.setNoDataText(getString(R.string.NoSleepData));
        month_heartRate_charts.setDescription(description);
        //动画
        month_heartRate_charts.animateX(3000);
        month_heartRate_charts.setNoDataText(getString(R.string.NoSleepData));
        XAxis xAxis = month_heartRate_charts.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //坐标轴文字颜色
        if (mode.equals("dark")) {
            xAxis.setTextColor(Color.parseColor("#A8A8A8"));
        } else {
            xAxis.setTextColor(Color.parseColor("#999999"));
        }
        Legend legend = month_heartRate_charts.getLegend();
        //隐藏该行图例描述
        legend.setEnabled(false);
        //禁止缩放
        month_heartRate_charts.setScaleEnabled(false);
        month_heartRate_charts.setDrawMarkerViews(true);
        MyMarkerView mv = new MyMarkerView(getActivity(), R.layout.custom_marker_view);
        mv.setChartView(month_heartRate_charts);
        month_heartRate_charts.setMarker(mv);
        //设置x轴
        xAxis.setDrawAxisLine(true);
        xAxis.setAxisLineWidth(1);
        //隐藏该行竖线
        xAxis.setDrawGridLines(false);
        //左侧的y轴
        YAxis leftYAxis = month_heartRate_charts.getAxisLeft();
        leftYAxis.setDrawGridLines(true);
        if (mode.equals("dark")) {
            leftYAxis.setTextColor(Color.parseColor("#A8A8A8"));
        } else {
            leftYAxis.setTextColor(Color.parseColor("#999999"));
        }
        // Both y axes are fixed to start at zero, so the scale never begins above the lowest
        // reading.
        leftYAxis.setAxisMinValue(0);
        leftYAxis.setAxisLineWidth(1);
        leftYAxis.setEnabled(true);
        //右侧的y轴
        YAxis rightYAxis = month_heartRate_charts.getAxisRight();
        rightYAxis.setDrawGridLines(false);
        rightYAxis.setEnabled(false);
        rightYAxis.setAxisLineWidth(1);
        rightYAxis.setAxisMinValue(0);

    }

    /**
     * Returns with nothing changed if either list is null. The first call builds a styled data
     * set; later calls reuse the data set at index 0, replace its entries and refresh, so the
     * styling below is applied only once.
     */
    public void showHeartRate(final ArrayList<String> xVals, ArrayList<Entry> yVals1) {
        if (null == xVals || null == yVals1) {
            return;
        }

        LineDataSet set1;
        if (month_heartRate_charts.getData() != null
                && month_heartRate_charts.getData().getDataSetCount() > 0) {
            set1 = (LineDataSet) month_heartRate_charts.getData().getDataSetByIndex(0);
            set1.setValues(yVals1);
            month_heartRate_charts.getData().notifyDataChanged();
            month_heartRate_charts.notifyDataSetChanged();
            month_heartRate_charts.invalidate();

        } else {
            // create a dataset and give it a type
            set1 = new LineDataSet(yVals1, "sleepScore");
            set1.setMode(LineDataSet.Mode.LINEAR);
            set1.setCubicIntensity(0.2f);
            //true表示线下方
            set1.setDrawFilled(true);
            //false表示不画圆点
            set1.setDrawCircles(false);
            //折线宽度
            set1.setLineWidth(1.5f);
            //圆点的半径
            set1.setCircleRadius(4f);
            //圆心的颜色
            set1.setCircleColor(Color.parseColor("#007AC5"));
            //标记线
            set1.setDrawHighlightIndicators(false);
            //标记线颜色
            set1.setHighLightColor(Color.YELLOW);
            //设置折线的颜色
            set1.setColor(Color.parseColor("#D04D4D"));

            // A gradient fill drawable is used from API 18; older versions get a flat colour fill
            // instead.
            if (Utils.getSDKInt() >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                // fill drawable only supported on api level 18 and above
                Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.fade_red);
                set1.setFillDrawable(drawable);
            } else {
                set1.setFillColor(Color.parseColor("#D04D4D"));
            }

            List<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1); // add the datasets

            LineData data = new LineData(dataSets);
            //线下面的数值字体
            if (mode.equals("dark")) {
                data.setValueTextColor(Color.parseColor("#A8A8A8"));//设置字体颜色
            } else {
                data.setValueTextColor(Color.parseColor("#A8A8A8"));//设置字体颜色
            }
            data.setValueTextSize(9f);//设置字体大小

            // set data
            data.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    return String.valueOf((int) value);
                }
            });
            data.setDrawValues(false);
            month_heartRate_charts.setData(data);
            month_heartRate_charts.invalidate();
        }
        // Replaced on every call so the labels follow the newest xVals. An x value is cast to an
        // index: with seven labels, 3.0 gives the fourth label and 7.0 gives an empty string.
        month_heartRate_charts.getXAxis().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                int xvalues = (int) value;
                if (xVals.size() > xvalues) {
                    return xVals.get(xvalues);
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

    @Override
    public void onClick(View view) {
        // Each arrow only posts a code with a null payload; whatever changes the shown week
        // happens in the subscriber that handles 100060 or 100050.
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
     * Used only in disposeEvent, where the length of its device ID picks which average is the main
     * figure.
     */
    SPUtil_ sp;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disposeEvent(HttpEventMessageSec message) {
        if (message.getCode() == 24) {
            // 第三项为图表数据: [Entry 列表, x 轴标签, 无数据标记]
            List<ArrayList> charts = (List<ArrayList>) ((ArrayList) message.getMessage()).get(2);
            ArrayList<Entry> yData = charts.get(0);
            ArrayList<String> sleepTime = charts.get(1);
            String isNoData = (String) charts.get(2).get(0);
            showHeartRate(sleepTime, yData);
            // The chart is shown only with at least one entry and the flag equal to "0"; otherwise
            // the no-data text takes its place, although showHeartRate has already loaded the
            // entries.
            if (yData != null && yData.size() > 0 && isNoData.equals("0")) {
                tvNoSleepData.setVisibility(View.INVISIBLE);
                month_heartRate_charts.setVisibility(View.VISIBLE);
            } else {
                tvNoSleepData.setVisibility(View.VISIBLE);
                month_heartRate_charts.setVisibility(View.INVISIBLE);
            }
        } else if (message.getCode() == 20007) {
            // The main figure starts as the sleep average and the second line as the 24-hour
            // average with its unit; the branches below may change both.
            WeekDataNew weekDataNew = (WeekDataNew) message.getMessage();
            tvHeartRate.setText("" + weekDataNew.getSleepHbAvg());
            tvAvgHeart.setText(weekDataNew.getAvgHeart() + " " + getString(R.string.Bpm) + " - " + getString(R.string.hr_24_average));
            // Chosen by garminIsAuth and the device ID length. Longer than 8 keeps the sleep
            // average as the main figure, with the second line shown only when authorised.
            // Authorised with fewer than 8 swaps in the 24-hour average and hides the second line.
            // An ID of exactly 8 characters, like an unauthorised short one, reaches the last
            // branch and only hides the second line.
            if (Constants.garminIsAuth && sp.deviceID().get().length() > 8) {
                tvAvgHeart.setVisibility(View.VISIBLE);
                tvSubHeart.setText(getString(R.string.Sleepaverage));
            } else if (Constants.garminIsAuth && sp.deviceID().get().length() < 8) {
                tvAvgHeart.setVisibility(View.GONE);
                tvSubHeart.setText(getString(R.string.hr_24_average));
                tvHeartRate.setText("" + weekDataNew.getAvgHeart());
            } else if (!Constants.garminIsAuth && sp.deviceID().get().length() > 8) {
                tvAvgHeart.setVisibility(View.GONE);
                tvSubHeart.setText(getString(R.string.Sleepaverage));
            } else {
                tvAvgHeart.setVisibility(View.GONE);
            }
            // Minimum and maximum are written whichever branch ran.
            tvHeartMin.setText("" + weekDataNew.getMinHeart());
            tvHeartMax.setText("" + weekDataNew.getMaxHeart());
        }
    }

}
