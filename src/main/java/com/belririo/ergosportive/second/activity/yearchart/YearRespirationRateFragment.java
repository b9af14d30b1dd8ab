/*
 * Shows a year's respiration rate as a line chart with summary text views, all filled from
 * EventBus messages rather than by loading data itself. The fragment registers for events in
 * onResume and unregisters in onPause, so disposeEvent only handles messages posted while it is
 * resumed: code 251 carries the chart series and code 30007 carries a MonthDataNew summary. The
 * arrow buttons only post paging requests (codes 100061 and 100051) for other subscribers.
 * Page-view time is tracked between becoming visible and being hidden or paused, and is reported
 * as a TrackingData event with code 1234.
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

public class YearRespirationRateFragment extends Fragment implements View.OnClickListener {
    private TextView tvNoSleepData;
    private ImageView ivPre;
    private ImageView ivNext;
    private TextView tvBreathRate;
    private TextView tvAvgBreathRate;
    private TextView tvSubBreathRate;
    private TextView tvBreathMin;
    private TextView tvBreathMax;


    /**
     * Theme key read from SpUtil, defaulting to "dark"; it picks axis text colors and the restored
     * drop-down icon and background.
     */
    private String mode;
    private PopupWindow popupWindow;
    private TextView textView6;
    private TextView textView7;
    private LineChart month_breathRate_charts;
    private RelativeLayout rl1;
    private ImageView iv1;
    private ConstraintLayout clMain;
    private ConstraintLayout clBackground;
  SPUtil_ sp;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Must be set before initView, because initBreathRateLineChart calls mode.equals while
        // setting axis colors and would fail on a null mode.
        mode = SpUtil.getInstance().getString("sp_theme", "dark");
        // Inflate the layout for this fragment
        View inflate = inflater.inflate(R.layout.fragment_year_respiration_rate, container, false);
        initView(inflate);
        return inflate;
    }

    private boolean isOpenTracking =false;//是否打开呼吸页面统计
    private String startTime = "";//开始呼吸率页面统计的时间

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A session starts only when both tab indices equal 3. The else branch ends a started
        // session whenever that test fails while dataActivityTabIndex is still 3. That includes
        // being hidden, and also being shown while AllChartIndex is not 3.
        if (isVisibleToUser && Constants.dataActivityTabIndex == 3 && Constants.AllChartIndex == 3) {
            MyLogUtils.i("可见了");
            isOpenTracking = true;
            startTime = DateTime.now().toString("yyyy-MM-dd HH:mm:ss");

        } else if (isOpenTracking && Constants.dataActivityTabIndex == 3) {
            isOpenTracking = false;
            MyLogUtils.i("不可见了");
            String endTime = DateTime.now().toString("yyyy-MM-dd HH:mm:ss");
            // Records the start time captured when the page became visible and the end time now.
            // The forward-page flag is false here and true in onPause, so the two ways a session
            // can end are reported differently.
            TrackingData tracking = new TrackingData("", "Respiratory_rate_Report_Pageview", startTime, 3);
            tracking.setEndTime(endTime);
            tracking.setForwordPage(false);
            EventBus.getDefault().post(new HttpEventMessageSec(1234, HttpResultSec.SUCCESS, tracking));
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters before posting the tracking event below, so this fragment does not receive
        // its own 1234 message. Paired with register in onResume. A register without this
        // unregister would make EventBus throw on the next onResume, because the subscriber is
        // already registered.
        EventBus.getDefault().unregister(this);
        // Same report as the hide branch of setUserVisibleHint. Clearing isOpenTracking first
        // stops a later hide from sending a second report for the same session.
        if (isOpenTracking && Constants.dataActivityTabIndex == 3) {
            isOpenTracking = false;
            MyLogUtils.i("不可见了");
            String endTime = DateTime.now().toString("yyyy-MM-dd HH:mm:ss");
            TrackingData tracking = new TrackingData("", "Respiratory_rate_Report_Pageview", startTime, 3);
            tracking.setEndTime(endTime);
            tracking.setForwordPage(true);
            EventBus.getDefault().post(new HttpEventMessageSec(1234, HttpResultSec.SUCCESS, tracking));
        }

    }

    private void initView(View view) {
        // Only on API 35 and above does sl_main get padding from the navigation bar insets. The
        // listener returns the insets unconsumed so child views still receive them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            ViewCompat.setOnApplyWindowInsetsListener(view.findViewById(R.id.sl_main), (v, insets) -> {
                Insets navigationBars =
                        insets.getInsets(WindowInsetsCompat.Type.navigationBars());
                v.setPadding(navigationBars.left, navigationBars.top,
                        navigationBars.right, navigationBars.bottom);
                return insets;
            });
        }
        tvNoSleepData = view.findViewById(R.id.month_no_data);
        ivPre = view.findViewById(R.id.iv_pre);
        ivNext = view.findViewById(R.id.iv_next);
        tvBreathRate = view.findViewById(R.id.tv_breath_rate);
        tvAvgBreathRate = view.findViewById(R.id.tv_avg_breath);//24-h average
        tvSubBreathRate = view.findViewById(R.id.tv_desc);
        tvBreathMin = view.findViewById(R.id.tv_breath_min);
        tvBreathMax = view.findViewById(R.id.tv_breath_max);
        textView6 = view.findViewById(R.id.textView6);
        textView7 = view.findViewById(R.id.textView7);
//         呼吸率图表
        month_breathRate_charts = view.findViewById(R.id.mp_line_chart_breath_rate);
        initBreathRateLineChart();
        rl1 = view.findViewById(R.id.rl_1);
        iv1 = view.findViewById(R.id.iv_1);
        clMain = view.findViewById(R.id.cl_main);
        clBackground = view.findViewById(R.id.cl_background);

        // Hebrew uses a right-to-left layout
        if (Constants.DEFAULT_LANGUAGE.equals("iw")) {
            // Rotating by 180 degrees mirrors the previous and next arrow images so they point the
            // right way in a right-to-left layout.
            ivNext.setRotation(180);
            ivPre.setRotation(180);
            clBackground.setLayoutDirection(ConstraintLayout.LAYOUT_DIRECTION_RTL);
        } else {
            clBackground.setLayoutDirection(ConstraintLayout.LAYOUT_DIRECTION_LTR);
        }

        if (Constants.DEFAULT_LANGUAGE.equals("fr") || Constants.DEFAULT_LANGUAGE.equals("de") || Constants.DEFAULT_LANGUAGE.equals("nl")) {
            // The cast requires iv1's parent to be a RelativeLayout. For French, German and Dutch
            // the icon gets a 25 dp left margin, converted to pixels with DensityUtil.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv1.getLayoutParams();
            layoutParams.leftMargin = DensityUtil.dp2px(getActivity(), 25);
            iv1.setLayoutParams(layoutParams);
        }
        ivNext.setOnClickListener(this);
        ivPre.setOnClickListener(this);
    }

    //    关闭弹窗并恢复背景
    private void popWindowDismiss() {
        // Undoes the dimming applied while the popup is open. The changed attributes only take
        // effect once setAttributes is called after alpha is reset and FLAG_DIM_BEHIND is cleared.
        // The drop-down icon and main background are then restored to match the theme.
        popupWindow.dismiss();
        WindowManager.LayoutParams layoutParams = getActivity().getWindow().getAttributes();
        layoutParams.alpha = 1f;
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(layoutParams);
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

    /**
     * Sets up styling that every later call to showBreathRate relies on. Zoom is horizontal only,
     * the left axis starts at 0 with grid lines, and the right axis is hidden. A marker view shows
     * a touched point's value.
     */
    public void initBreathRateLineChart() {
        month_breathRate_charts.getLegend().setEnabled(false);   // Hide the legend
        month_breathRate_charts.setScaleXEnabled(true);
        month_breathRate_charts.setScaleYEnabled(false);
        month_breathRate_charts.setNoDataText(getString(R.string.NoSleepData));

        // no description text 是否显示 description text
        Description description = new Description();
        description.setText("");
        month_breathRate_charts.setDescription(description);

        month_breathRate_charts.setNoDataText(getString(R.string.NoSleepData));


        // The 3000 ms x-animation is started here, before any data exists, and showBreathRate does
        // not restart it.
        month_breathRate_charts.animateX(3000);

        // 横轴设置
        XAxis xAxis = month_breathRate_charts.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        if (mode.equals("dark")) {
            xAxis.setTextColor(Color.parseColor("#A8A8A8"));
        }else{
            xAxis.setTextColor(Color.parseColor("#999999"));
        }
        xAxis.setDrawAxisLine(true);  // 是否绘制轴线
        xAxis.setAxisLineWidth(1f);
        xAxis.setDrawGridLines(false); // 设置x轴上每个点对应的线  false 不显示x轴上的坐标线

        // 竖轴设置
        YAxis axisLeft = month_breathRate_charts.getAxisLeft();
        axisLeft.setDrawGridLines(true);

        if (mode.equals("dark")) {
            axisLeft.setTextColor(Color.parseColor("#A8A8A8"));
        }else{
            axisLeft.setTextColor(Color.parseColor("#999999"));
        }
        axisLeft.setAxisMinValue(0);
        axisLeft.setAxisLineWidth(1f);
        axisLeft.setEnabled(true);

        // 另一边y轴
        YAxis axisRight = month_breathRate_charts.getAxisRight();
        axisRight.setDrawGridLines(false);
        axisRight.setEnabled(false);
        axisRight.setAxisLineWidth(1f);

        axisRight.setAxisMinValue(0);
        month_breathRate_charts.setDrawMarkerViews(true);
        MyMarkerView mMarkerView = new MyMarkerView(getActivity(), R.layout.custom_marker_view);
        month_breathRate_charts.setMarkerView(mMarkerView);
    }


    public void showBreathRate(ArrayList<String> xValues, ArrayList<Entry> yValues) {

        // If a data set already exists, only its entries are swapped, so the styling built in the
        // else branch is kept. notifyDataChanged recomputes the data's min and max, and
        // notifyDataSetChanged then recomputes the axes before the redraw.
        if (month_breathRate_charts.getData() != null && month_breathRate_charts.getData().getDataSetCount() > 0) {
            // set data
            ((LineDataSet) month_breathRate_charts.getData().getDataSetByIndex(0)).setValues(yValues);
            month_breathRate_charts.getData().notifyDataChanged();
            month_breathRate_charts.notifyDataSetChanged();
            month_breathRate_charts.invalidate();
        } else {
            // The label is never shown, because the legend is disabled in initBreathRateLineChart.
            LineDataSet set = new LineDataSet(yValues, "sleepScore");
            set.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set.setCubicIntensity(0.2f);
            set.setDrawFilled(true);
            set.setDrawCircles(false);  //不绘制圆点
            set.setLineWidth(1.5f);    //设置线的宽度
            set.setCircleRadius(4f);    //设置焦点圆心的大小
            set.setCircleColor(Color.parseColor("#007AC5"));
            set.setDrawHighlightIndicators(false);
            set.setHighLightColor(Color.YELLOW);

            set.setColor(Color.parseColor("#2D5CB4"));
            // Below API 18 a plain fill color is used instead of the gradient drawable.
            if (Utils.getSDKInt() >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                // fill drawable only supported on api level 18 and above
                Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.fade_blue_new);
                set.setFillDrawable(drawable);
            } else {
                set.setFillColor(Color.parseColor("#B3BCE3"));
            }


            List<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
            dataSets.add(set);
            LineData data = new LineData(dataSets);
            data.setValueTextColor(Color.parseColor("#A8A8A8"));   // 折线上方显示的数字颜色
            data.setValueTextSize(9f);  // 折线上方的数字大小
            data.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    // Truncates rather than rounds, so 15.8 is shown as "15". Value labels are
                    // switched off below anyway, so this only matters if setDrawValues is turned
                    // back on.
                    return String.valueOf((int) value);
                }
            });
            data.setDrawValues(false);  // 折线图点上的数字
            month_breathRate_charts.setData(data);
            month_breathRate_charts.invalidate();
        }

        XAxis xAxis = month_breathRate_charts.getXAxis();
        // Maps an x position to its label by truncating it to an index. For example, with twelve
        // month labels, 4.0 gives xValues.get(4), and 12.0 or more gives an empty label. The
        // formatter captures xValues, so it must be replaced on every call, including when data is
        // reused.
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                int index = (int) value;
                if (xValues.size() > index) {
                    return xValues.get(index);
                }
                return "";
            }
        });

        boolean isForce = false;
        // At most six labels are drawn. Labels are forced only below three entries, where
        // MPAndroidChart places exactly that many evenly from the axis minimum to its maximum. For
        // example, 12 labels give (6, false) and 2 labels give (2, true).
        isForce = xValues.size() < 3 ? true : false;
        xAxis.setLabelCount(xValues.size() <= 6 ? xValues.size() : 6, isForce);

    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View v) {
        // The fragment only posts these requests with a null payload. When they come back through
        // disposeEvent, they match neither handled code and are ignored.
        switch (v.getId()) {
            case R.id.iv_pre: {
                EventBus.getDefault().post(new HttpEventMessageSec(100061, HttpResultSec.SUCCESS, null));
                break;
            }
            case R.id.iv_next: {
                EventBus.getDefault().post(new HttpEventMessageSec(100051, HttpResultSec.SUCCESS, null));
                break;
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disposeEvent(HttpEventMessageSec httpEventMessage) {

        if (httpEventMessage.getCode() == 251) {
            // Payload layout: element 3 of the message list is a list holding the chart entries at
            // 0, the x labels at 1, and a list at 2 whose first element is a result code string.
            ArrayList list = (ArrayList) httpEventMessage.getMessage();
            List<ArrayList> list1 = (List) list.get(3);
            ArrayList<Entry> breathRateData = (ArrayList<Entry>) list1.get(0);
            ArrayList jumpDateMonth = (ArrayList<String>) list1.get(1);
            // The chart is updated before the checks below, so its data changes even when it ends
            // up hidden.
            showBreathRate(jumpDateMonth, breathRateData);
            String breathResultCode = (String) list1.get(2).get(0);
            // The chart is shown only if there are entries and the result code is "0". Otherwise
            // the no-data text replaces it. INVISIBLE rather than GONE keeps both views' space in
            // the layout.
            if ((breathRateData != null && breathRateData.size() > 0) && breathResultCode.equals("0")){
                tvNoSleepData.setVisibility(View.INVISIBLE);
                month_breathRate_charts.setVisibility(View.VISIBLE);
            }else {
                tvNoSleepData.setVisibility(View.VISIBLE);
                month_breathRate_charts.setVisibility(View.INVISIBLE);
            }
        }   else if (httpEventMessage.getCode() == 30007) {
            //设置呼吸
            MonthDataNew monthDataNew = (MonthDataNew) httpEventMessage.getMessage();
            // By default the main number is the sleep average. The branches below choose the
            // subtitle and whether the 24-hour line is visible.
            tvBreathRate.setText("" + monthDataNew.getSleepBrAvg());
            tvAvgBreathRate.setText(monthDataNew.getAvgBreath()+" "+getString(R.string.Breath_min)+" - "+getString(R.string.hr_24_average));
            // The branches depend on Garmin authorisation and whether the device ID is longer or
            // shorter than 8 characters. An ID of exactly 8 characters fails both length tests and
            // falls to the last branch, which leaves the subtitle unchanged.
            if (Constants.garminIsAuth && sp.deviceID().get().length() > 8) {
                tvAvgBreathRate.setVisibility(View.VISIBLE);
                tvSubBreathRate.setText(getString(R.string.Sleepaverage));
            }else if (Constants.garminIsAuth && sp.deviceID().get().length() < 8) {
                tvAvgBreathRate.setVisibility(View.GONE);
                tvSubBreathRate.setText(getString(R.string.hr_24_average));
                // Only in this branch is the main number overwritten with the 24-hour average,
                // matching the subtitle set just above.
                tvBreathRate.setText("" + monthDataNew.getAvgBreath());
            }else if (!Constants.garminIsAuth && sp.deviceID().get().length() > 8){
                tvAvgBreathRate.setVisibility(View.GONE);
                tvSubBreathRate.setText(getString(R.string.Sleepaverage));
            }else {
                tvAvgBreathRate.setVisibility(View.GONE);
            }
            tvBreathMin.setText("" + monthDataNew.getMinBreath());
            tvBreathMax.setText("" + monthDataNew.getMaxBreath());
        }
    }
}
