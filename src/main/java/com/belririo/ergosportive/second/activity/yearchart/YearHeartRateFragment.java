/*
 * Shows a year's heart-rate line chart and summary figures, fed entirely by EventBus messages.
 * onCreateView reads the theme, then initView binds the views and configures the chart. onResume
 * registers for events and onPause unregisters, so disposeEvent updates the screen only while the
 * fragment is resumed. Event 251 carries chart points and labels for showHeartRate, and event
 * 30007 carries summary values for the text fields. The arrow buttons post request codes back to
 * the bus, and hiding or pausing the page posts a page-view tracking record timed from startTime.
 */
package com.belririo.ergosportive.second.activity.yearchart;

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

/**
 * 年数据，心率数据图表
 */
public class YearHeartRateFragment extends Fragment implements View.OnClickListener {
    /**
     * Configured once in initHeartRateLineChart and refilled by showHeartRate; after the first
     * fill, its dataset at index 0 is reused on later updates.
     */
    private LineChart month_heartRate_charts;
    private ImageView ivPre, ivNext;
    private TextView tvTitle;
    private ImageView iv1;
    private TextView tvHeartRate;
    private TextView tvAvgHeart;
    private TextView tvSubHeart;
    private TextView tvHeartMin;
    private TextView tvHeartMax;
    private PopupWindow popupWindow;
    private ConstraintLayout clMain;
    /**
     * Theme name read from preferences in onCreateView, defaulting to "dark"; any other value gets
     * the light colours and icons.
     */
    private String mode;

    private RelativeLayout rl1;

    private TextView tvNoSleepData;
    private ConstraintLayout clBackground;
    /**
     * Preference accessor whose deviceID() length decides which heart-rate figure the 30007 branch
     * of disposeEvent shows.
     */
    SPUtil_ sp;

    private TextView textView6, textView7;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Must run before initView, because initHeartRateLineChart picks the axis text colours
        // from mode.
        mode = SpUtil.getInstance().getString("sp_theme", "dark");
        View view = inflater.inflate(R.layout.fragment_year_heart_rate, container, false);

        initView(view);
        return view;
    }

    /**
     * Set when the page becomes visible and cleared when a tracking record is posted, so each
     * viewing period posts at most one record.
     */
    private boolean isOpenTracking = false;
    /**
     * Time in yyyy-MM-dd HH:mm:ss form taken when the page became visible; sent as the start time
     * of the tracking record.
     */
    private String startTime = "";

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The page counts as visible only when the global tab index is 3 and the chart index is 2,
        // which also starts a new viewing period.
        if (isVisibleToUser && Constants.dataActivityTabIndex == 3 && Constants.AllChartIndex == 2) {
            //可见
            MyLogUtils.i("可见了");
            isOpenTracking = true;
            startTime = DateTime.now().toString("yyyy-MM-dd HH:mm:ss");

        } else {
            // A viewing period ends here only if one was opened and the tab index is still 3;
            // otherwise nothing is posted.
            if (isOpenTracking && Constants.dataActivityTabIndex == 3) {
                isOpenTracking = false;
                MyLogUtils.i("不可见了");
                String endTime = DateTime.now().toString("yyyy-MM-dd HH:mm:ss");
                TrackingData trackingData = new TrackingData("", "Heart_rate_Report_Pageview", startTime, 3);
                trackingData.setEndTime(endTime);
                // onPause sends the same record with setForwordPage(true); this hide path uses
                // false.
                trackingData.setForwordPage(false);
                EventBus.getDefault().post(new HttpEventMessageSec(1234, HttpResultSec.SUCCESS, trackingData));
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the register call in onResume; EventBus throws if the same subscriber is
        // registered twice, so the pairing must be kept.
        EventBus.getDefault().unregister(this);
        // Closes an open viewing period when the fragment pauses, so the viewing time is still
        // reported when the page is left without a visibility change.
        if (isOpenTracking && Constants.dataActivityTabIndex == 3) {
            isOpenTracking = false;
            MyLogUtils.i("不可见了");
            String endTime = DateTime.now().toString("yyyy-MM-dd HH:mm:ss");
            TrackingData trackingData = new TrackingData("", "Heart_rate_Report_Pageview", startTime, 3);
            trackingData.setEndTime(endTime);
            trackingData.setForwordPage(true);
            EventBus.getDefault().post(new HttpEventMessageSec(1234, HttpResultSec.SUCCESS, trackingData));
        }
    }

    private void initView(View view) {
        // From Android 15 on, pads sl_main by the navigation-bar insets so the content is not
        // drawn underneath the navigation bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            ViewCompat.setOnApplyWindowInsetsListener(view.findViewById(R.id.sl_main), (v, insets) -> {

                final Insets inset =
                        insets.getInsets(WindowInsetsCompat.Type.navigationBars());
                v.setPadding(inset.left, inset.top, inset.right, inset.bottom);

                // Returned unconsumed so descendant views still receive the insets.
                return insets;
            });
        }

        tvNoSleepData = view.findViewById(R.id.month_no_data);
        ivPre = (ImageView) view.findViewById(R.id.iv_pre);
        ivNext = (ImageView) view.findViewById(R.id.iv_next);
        tvHeartRate = (TextView) view.findViewById(R.id.tv_heart_rate);
        tvAvgHeart = (TextView) view.findViewById(R.id.tv_avg_heart);
        tvSubHeart = (TextView) view.findViewById(R.id.tv_tips);
        tvHeartMin = (TextView) view.findViewById(R.id.tv_heart_min);
        tvHeartMax = (TextView) view.findViewById(R.id.tv_heart_max);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        textView6 = (TextView) view.findViewById(R.id.textView6);
        textView7 = (TextView) view.findViewById(R.id.textView7);
        month_heartRate_charts = (LineChart) view.findViewById(R.id.mp_line_chart_heart_rate);
        initHeartRateLineChart();

        rl1 = (RelativeLayout) view.findViewById(R.id.rl_1);
        iv1 = (ImageView) view.findViewById(R.id.iv_1);
        clMain = (ConstraintLayout) view.findViewById(R.id.cl_main);
        clBackground = (ConstraintLayout) view.findViewById(R.id.cl_background);

        // For the right-to-left "iw" language, the arrows are mirrored and the background uses RTL
        // layout; every other language is forced left-to-right.
        if (Constants.DEFAULT_LANGUAGE.equals("iw")) {
            ivNext.setRotation(180);
            ivPre.setRotation(180);
            clBackground.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            clBackground.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }

        // For these three languages the drop-down icon gets a 25dp left margin, converted to
        // pixels for the screen density.
        if (Constants.DEFAULT_LANGUAGE.equals("it") || Constants.DEFAULT_LANGUAGE.equals("fr") || Constants.DEFAULT_LANGUAGE.equals("de")) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv1.getLayoutParams();
            layoutParams.leftMargin = DensityUtil.dp2px(getActivity(), 25.0f);
            iv1.setLayoutParams(layoutParams);
        }

        ivPre.setOnClickListener(this);
        ivNext.setOnClickListener(this);
    }


    /**
     * Dismisses popupWindow, then restores the activity window to full opacity with no dimming and
     * resets the drop-down icon and the main background for the current theme.
     */
    private void popWindowDismiss() {
        popupWindow.dismiss();
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 1f;
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(lp);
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
     * Sets up the chart once: horizontal zoom only, a 3-second X animation and a bottom X axis. A
     * left Y axis starts at 0 with grid lines, the right axis and legend are hidden, and a
     * MyMarkerView appears on tapped points.
     */
    public void initHeartRateLineChart() {
        Description description = new Description();
        description.setText("");
        month_heartRate_charts.setNoDataText(getString(R.string.NoSleepData));
        month_heartRate_charts.setDescription(description);//文本描述在右下角
        month_heartRate_charts.animateX(3000);
        month_heartRate_charts.setNoDataText(getString(R.string.NoSleepData));
        month_heartRate_charts.setScaleXEnabled(true);
        month_heartRate_charts.setScaleYEnabled(false);
        XAxis xAxis = month_heartRate_charts.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        if (mode.equals("dark")) {
            xAxis.setTextColor(Color.parseColor("#A8A8A8"));
        } else {
            xAxis.setTextColor(Color.parseColor("#999999"));
        }


        //x轴旁边的标记
        Legend legend = month_heartRate_charts.getLegend();
        legend.setEnabled(false);


        //点击点时的显示框
        month_heartRate_charts.setDrawMarkerViews(true);
        MyMarkerView mv = new MyMarkerView(getActivity(), R.layout.custom_marker_view);
        mv.setChartView(month_heartRate_charts);
        month_heartRate_charts.setMarker(mv);
        xAxis.setDrawAxisLine(true);
        xAxis.setAxisLineWidth(1f);
        xAxis.setDrawGridLines(false);


        YAxis leftAxis = month_heartRate_charts.getAxisLeft();
        leftAxis.setDrawGridLines(true);
        if (mode.equals("dark")) {
            leftAxis.setTextColor(Color.parseColor("#A8A8A8"));
        } else {
            leftAxis.setTextColor(Color.parseColor("#999999"));
        }

        // A fixed floor of 0 keeps the line anchored at zero instead of at the data minimum; the
        // right axis gets the same floor although it is hidden.
        leftAxis.setAxisMinValue(0f);
        leftAxis.setAxisLineWidth(1f);
        leftAxis.setEnabled(true);
        //右侧Y轴隐藏
        YAxis rightAxis = month_heartRate_charts.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setEnabled(false);
        rightAxis.setAxisLineWidth(1f);
        rightAxis.setAxisMinValue(0f);

    }

    /**
     * Returns early if either list is null. An existing first dataset keeps its styling and only
     * has its entries replaced; otherwise a new red, filled, linear dataset is built and set. In
     * both cases the X formatter is rebound to the new xVals.
     */
    public void showHeartRate(ArrayList<String> xVals, ArrayList<Entry> yVals) {
        if (xVals == null || yVals == null) {
            return;
        }


        if (month_heartRate_charts.getData() != null && month_heartRate_charts.getData().getDataSetCount() > 0) {
            LineDataSet set1 = (LineDataSet) month_heartRate_charts.getData().getDataSetByIndex(0);
            set1.setValues(yVals);
            month_heartRate_charts.getData().notifyDataChanged();
            month_heartRate_charts.notifyDataSetChanged();
            month_heartRate_charts.invalidate();
        } else {
            LineDataSet set1 = new LineDataSet(yVals, "sleepScore");
            set1.setMode(LineDataSet.Mode.LINEAR);
            set1.setCubicIntensity(0.2f);
            set1.setDrawFilled(true);
            set1.setDrawCircles(false);
            set1.setLineWidth(1.5f);
            set1.setCircleRadius(4f);
            set1.setCircleColor(Color.parseColor("#007AC5"));
            set1.setDrawHighlightIndicators(false);
            set1.setHighLightColor(Color.YELLOW);
            set1.setColor(Color.parseColor("#D04D4D"));

            if (Utils.getSDKInt() >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                // fill drawable only supported on api level 18 and above
                Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.fade_red);
                set1.setFillDrawable(drawable);
            } else {
                set1.setFillColor(Color.parseColor("#D04D4D"));
            }


            List<ILineDataSet> dataSets = new ArrayList<>();


            dataSets.add(set1); // add the datasets


            // create a data object with the datasets
            LineData data = new LineData(dataSets);
            data.setValueTextColor(Color.parseColor("#A8A8A8"));
            data.setValueTextSize(9f);
            // Truncates rather than rounds, so 72.8 would read "72"; value labels are switched off
            // just below, so this applies only if drawing values is turned on.
            data.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    return String.valueOf((int) value);
                }
            });
            data.setDrawValues(false);

            // set data
            month_heartRate_charts.setData(data);
            month_heartRate_charts.invalidate();
        }

        XAxis xAxis = month_heartRate_charts.getXAxis();
        // Maps each X position to the label at that index. With 12 labels, 3.0 gives xVals.get(3),
        // while 12.0 gives an empty string, so positions past the end stay blank.
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                if (xVals.size() > (int) value) {
                    return xVals.get((int) value);
                } else {
                    return "";
                }
            }
        });
        MyLogUtils.i("xVals个数是：" + xVals.size());
        boolean isForceLabel;

        // Fewer than three labels are forced onto exact positions, and at most six are requested.
        // For example, 2 labels give (2, true), 4 give (4, false) and 12 give (6, false).
        if (xVals.size() < 3) {
            isForceLabel = true;
        } else {
            isForceLabel = false;
        }
        xAxis.setLabelCount(xVals.size() <= 6 ? xVals.size() : 6, isForceLabel);


    }


    @Override
    public void onResume() {
        super.onResume();
        // Registering on resume limits delivery to disposeEvent to the time the fragment is in the
        // foreground.
        EventBus.getDefault().register(this);
    }


    @Override
    public void onClick(View view) {
        // The arrows do not load data here; they post codes 100061 (previous) and 100051 (next)
        // with no payload, and new data comes back through disposeEvent.
        switch (view.getId()) {
            case R.id.iv_pre:
                EventBus.getDefault().post(new HttpEventMessageSec(100061, HttpResultSec.SUCCESS, null));
                break;
            case R.id.iv_next:
                EventBus.getDefault().post(new HttpEventMessageSec(100051, HttpResultSec.SUCCESS, null));
                break;
        }
    }

    /**
     * Delivered on the main thread, so the handler may update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disposeEvent(HttpEventMessageSec httpEventMessage) {
        // Expects a list whose element 2 is itself a list holding the entries, the labels and a
        // one-string list with allCount; any other shape fails the casts with a
        // ClassCastException.
        if (httpEventMessage.getCode() == 251) {
            ArrayList<Object> list = (ArrayList<Object>) httpEventMessage.getMessage();
            List<Object> list2 = (List<Object>) list.get(2);
            ArrayList<Entry> yvals = (ArrayList<Entry>) list2.get(0);
            ArrayList<String> xVal = (ArrayList<String>) list2.get(1);
            String allCount = ((ArrayList<String>) list2.get(2)).get(0);
            showHeartRate(xVal, yvals);

            // The chart is shown only when there are entries and allCount equals "0"; otherwise
            // the no-data text replaces it, and INVISIBLE keeps the chart's layout space.
            if (yvals != null && yvals.size() > 0 && allCount.equals("0")) {
                tvNoSleepData.setVisibility(View.INVISIBLE);
                month_heartRate_charts.setVisibility(View.VISIBLE);
            } else {
                tvNoSleepData.setVisibility(View.VISIBLE);
                month_heartRate_charts.setVisibility(View.INVISIBLE);
            }
        } else if (httpEventMessage.getCode() == 30007) {

            // The cast assumes a MonthDataNew payload for code 30007.
            MonthDataNew monthDataNew = (MonthDataNew) httpEventMessage.getMessage();

            // The headline defaults to the sleep heart-rate average; the branches below may
            // replace it.
            tvHeartRate.setText("" + monthDataNew.getSleepHbAvg());
            tvAvgHeart.setText(monthDataNew.getAvgHeart() + " " + getString(R.string.Bpm) + " - " + getString(R.string.hr_24_average));

            //如果使用garmin
            if (Constants.garminIsAuth && sp.deviceID().get().length() > 8) {
                tvAvgHeart.setVisibility(View.VISIBLE);
                tvSubHeart.setText(getString(R.string.Sleepaverage));
            } else if (Constants.garminIsAuth && sp.deviceID().get().length() < 8) {
                tvAvgHeart.setVisibility(View.GONE);
                tvSubHeart.setText(getString(R.string.hr_24_average));

                tvHeartRate.setText("" + monthDataNew.getAvgHeart());

            } else if (!Constants.garminIsAuth && sp.deviceID().get().length() > 8) {
                tvAvgHeart.setVisibility(View.GONE);
                tvSubHeart.setText(getString(R.string.Sleepaverage));
            } else {
                tvAvgHeart.setVisibility(View.GONE);
            }

            // Min and max come from the payload whichever branch ran above.
            tvHeartMin.setText("" + monthDataNew.getMinHeart());
            tvHeartMax.setText("" + monthDataNew.getMaxHeart());

        }
    }


}
