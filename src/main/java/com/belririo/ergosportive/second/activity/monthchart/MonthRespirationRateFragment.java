/*
 * Shows one month of respiration rate as a line chart with summary figures, and records how long
 * the page is viewed. Chart data and summary values arrive on the main thread as EventBus
 * messages. The fragment receives them only between onResume, which registers it, and onPause,
 * which unregisters it. The previous and next arrows do not load data themselves: they post
 * request events, and the reply comes back through disposeEvent. Visibility changes through
 * setUserVisibleHint start and stop a timing window, which is posted as a tracking event when it
 * closes.
 */
package com.belririo.ergosportive.second.activity.monthchart;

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

/**
 * Implements OnClickListener so that one onClick method serves both month navigation arrows,
 * telling them apart by view id.
 */
public class MonthRespirationRateFragment extends Fragment implements View.OnClickListener {
    private TextView tvNoSleepData;
    private PopupWindow popupWindow;
    private ImageView iv1;
    private RelativeLayout rl1;
    private ConstraintLayout clMain;
    private ConstraintLayout clBackground;
    private ImageView ivPre;
    private ImageView ivNext;
    private TextView tvBreathRate;
    private TextView tvAvgBreathRate;
    private TextView tvSubBreathRate;
    private TextView tvBreathMin;
    private TextView tvBreathMax;
    private TextView textView6;
    private TextView textView7;
    /**
     * The chart is configured once in initBreathRateLineChart and then refilled by showBreathRate
     * for each month received.
     */
    private LineChart month_breathRate_charts;
    /**
     * Theme name read in onCreateView with "dark" as the default; any other value takes the light
     * colours and icons in this class.
     */
    private String mode;
    /**
     * True while a viewing window is open; the window is closed, and this flag reset, by whichever
     * comes first of a hide or onPause, so one start time is reported only once.
     */
    private boolean isOpenTracking = false;
    /**
     * Formatted as yyyy-MM-dd HH:mm:ss when the page becomes visible, and sent as the start of the
     * tracking record.
     */
    private String startTime="";
    SPUtil_ sp;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mode= SpUtil.getInstance().getString("sp_theme","dark");
        View view=inflater.inflate(R.layout.fragment_month_respiration_rate,container,false);
        initView(view);
        return view;
    }

    /**
     * Opens a timing window only when the page is visible and both Constants.dataActivityTabIndex
     * is 2 and Constants.AllChartIndex is 3. A later hide while a window is open and the tab index
     * is still 2 closes it and posts code 1234 with the timed record.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && Constants.dataActivityTabIndex == 2 && Constants.AllChartIndex == 3) {
            MyLogUtils.i("可见了");
            isOpenTracking = true;
            startTime = DateTime.now().toString("yyyy-MM-dd HH:mm:ss");
        } else if (isOpenTracking && Constants.dataActivityTabIndex == 2) {
            isOpenTracking = false;
            MyLogUtils.i("不可见了");
            String endTime = DateTime.now().toString("yyyy-MM-dd HH:mm:ss");
            TrackingData trackingData = new TrackingData("", "Respiratory_rate_Report_Pageview", startTime, 2);
            trackingData.setEndTime(endTime);
            // The hide path marks the record with forward-page false, while onPause marks it true,
            // so the two ways of leaving the page can be told apart.
            trackingData.setForwordPage(false);
            EventBus.getDefault().post(new HttpEventMessageSec(1234, HttpResultSec.SUCCESS, trackingData));
        }
    }

    /**
     * Unregisters before the tracking post, so this fragment is not subscribed when its own event
     * goes out, and no chart events reach it while paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
        if (isOpenTracking && Constants.dataActivityTabIndex == 2) {
            isOpenTracking = false;
            MyLogUtils.i("不可见了");
            String endTime = DateTime.now().toString("yyyy-MM-dd HH:mm:ss");
            TrackingData trackingData = new TrackingData("", "Respiratory_rate_Report_Pageview", startTime, 2);
            trackingData.setEndTime(endTime);
            trackingData.setForwordPage(true);
            EventBus.getDefault().post(new HttpEventMessageSec(1234, HttpResultSec.SUCCESS, trackingData));
        }
    }

    private void initView(View view){



        //-----------------适配三键导航栏----------------
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.VANILLA_ICE_CREAM){
            // On API 35 and above, pads the root by the navigation bar insets so the content is
            // not drawn under a three-button bar. The insets are returned unconsumed so that child
            // views still receive them.
            ViewCompat.setOnApplyWindowInsetsListener(view.findViewById(R.id.sl_main), (v, windowInsets) -> {
                Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars());
                v.setPadding(insets.left, insets.top, insets.right, insets.bottom);
                return windowInsets;
            });
        }
        tvNoSleepData=view.findViewById(R.id.month_no_data);

        ivPre=view.findViewById(R.id.iv_pre);
        ivNext=view.findViewById(R.id.iv_next);
        tvBreathRate=view.findViewById(R.id.tv_breath_rate);
        tvAvgBreathRate=view.findViewById(R.id.tv_avg_breath);
        tvSubBreathRate=view.findViewById(R.id.tv_desc);
        tvBreathMin=view.findViewById(R.id.tv_breath_min);
        tvBreathMax=view.findViewById(R.id.tv_breath_max);
        textView6=view.findViewById(R.id.textView6);
        textView7=view.findViewById(R.id.textView7);
        month_breathRate_charts=view.findViewById(R.id.mp_line_chart_breath_rate);
        // Called only after the chart view is found and after mode has been read in onCreateView,
        // because the method reads both.
        initBreathRateLineChart();
        rl1=view.findViewById(R.id.rl_1);
        iv1=view.findViewById(R.id.iv_1);
        clMain=view.findViewById(R.id.cl_main);
        clBackground = view.findViewById(R.id.cl_background);
        // Hebrew ("iw") mirrors the arrow icons by 180 degrees and lays the container out right to
        // left; every other language forces left to right.
        if(Constants.DEFAULT_LANGUAGE.equals("iw")){
            ivNext.setRotation(180);
            ivPre.setRotation(180);
            clBackground.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }else{
            clBackground.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }

        // For French, German and Dutch, the drop-down icon gets a 25 dp left margin, converted to
        // pixels for the current screen density.
        if(Constants.DEFAULT_LANGUAGE.equals("fr")||Constants.DEFAULT_LANGUAGE.equals("de")||Constants.DEFAULT_LANGUAGE.equals("nl")){
            RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams)iv1.getLayoutParams();
            params.leftMargin= DensityUtil.dp2px(getActivity(),25);
            iv1.setLayoutParams(params);
        }
        ivPre.setOnClickListener(this);
        ivNext.setOnClickListener(this);
    }


    /**
     * Closes the popup and restores the activity window: alpha goes back to 1 and the dim flag is
     * cleared. The drop-down icon and the main background are then reset to the variant for the
     * current theme.
     */
    private void popWindowDismiss(){
        popupWindow.dismiss();
        WindowManager.LayoutParams params=getActivity().getWindow().getAttributes();
        params.alpha=1.0f;
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(params);
        if(mode.equals("dark")){
            iv1.setImageResource(R.mipmap.img_drop_down);
            clMain.setBackgroundResource(R.color.background);
            clMain.setAlpha(1.0f);
        }else{
            iv1.setImageResource(R.mipmap.img_drop_down_light);
            clMain.setBackgroundResource(R.color.light);
            clMain.setAlpha(1.0f);
        }

    }


    /**
     * Configures the chart once: legend, zoom and description are off, the x axis sits at the
     * bottom without grid lines, and the labels take grey tones that depend on the theme.
     */
    public void initBreathRateLineChart(){
        month_breathRate_charts.getLegend().setEnabled(false);
        month_breathRate_charts.setScaleEnabled(false);
        month_breathRate_charts.setNoDataText(getString(R.string.NoSleepData));
        Description description=new Description();
        description.setText("");
        month_breathRate_charts.setDescription(description);
        month_breathRate_charts.setNoDataText(getString(R.string.NoSleepData));
        month_breathRate_charts.animateX(3000);
        XAxis xAxis=month_breathRate_charts.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        if(mode.equals("dark")){
            xAxis.setTextColor(Color.parseColor("#A8A8A8"));
        }else{
            xAxis.setTextColor(Color.parseColor("#999999"));
        }

        xAxis.setDrawAxisLine(true);
        xAxis.setAxisLineWidth(1f);
        xAxis.setDrawGridLines(false);

        YAxis yL=month_breathRate_charts.getAxisLeft();
        yL.setDrawGridLines(true);
        if(mode.equals("dark")){
            yL.setTextColor(Color.parseColor("#A8A8A8"));
        }else{
            yL.setTextColor(Color.parseColor("#999999"));
        }

        // Both y axes start at 0, so rates are drawn against a zero baseline rather than an
        // auto-fitted minimum.
        yL.setAxisMinValue(0);
        yL.setAxisLineWidth(1f);
        yL.setEnabled(true);

        YAxis yR=month_breathRate_charts.getAxisRight();
        yR.setDrawGridLines(false);
        // Only the left axis shows; the right one is disabled, so its other settings have no
        // visible effect.
        yR.setEnabled(false);
        yR.setAxisLineWidth(1f);
        yR.setAxisMinValue(0);



        // Tapping a point shows MyMarkerView, built from the custom_marker_view layout.
        month_breathRate_charts.setDrawMarkerViews(true);
        MyMarkerView mv = new MyMarkerView(getActivity(), R.layout.custom_marker_view);
        month_breathRate_charts.setMarkerView(mv);
    }

    /**
     * Takes the day labels and the points for one month. It either replaces the values of the
     * existing first dataset or builds the dataset on the first call, then installs an x-axis
     * formatter that maps points to labels.
     */
    public void showBreathRate(ArrayList<String> xVals, ArrayList<Entry> yVals1) {
        LineDataSet set1;
        // When data already exists, only the values are swapped and both the data and the chart
        // are notified. The styling set on the first call is kept, and the chart redraws without
        // rebuilding.
        if (month_breathRate_charts.getData() != null && month_breathRate_charts.getData().getDataSetCount() > 0) {
            set1 = (LineDataSet) month_breathRate_charts.getData()
                    .getDataSetByIndex(0);
            set1.setValues(yVals1);
            month_breathRate_charts.getData().notifyDataChanged();
            month_breathRate_charts.notifyDataSetChanged();
            month_breathRate_charts.invalidate();
        } else {

            // create a dataset and give it a type
            set1 = new LineDataSet(yVals1, "sleepScore");
            // Cubic Bezier mode with intensity 0.2 smooths the line between daily points. Circles
            // are off, so the circle radius and colour set next are not drawn.
            set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set1.setCubicIntensity(0.2f);
            set1.setDrawFilled(true);
            set1.setDrawCircles(false);
            set1.setLineWidth(1.5f);
            set1.setCircleRadius(4f);
            set1.setCircleColor(Color.parseColor("#007AC5"));
            set1.setDrawHighlightIndicators(false);
            set1.setHighLightColor(Color.YELLOW);
            set1.setColor(Color.parseColor("#2D5CB4"));
            // The gradient fill drawable is used on API 18 and above; older devices fall back to a
            // flat fill colour.
            if (Utils.getSDKInt() >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                // fill drawable only supported on api level 18 and above
                Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.fade_blue_new);
                set1.setFillDrawable(drawable);
            } else {
                set1.setFillColor(Color.parseColor("#B3BCE3"));
            }
            ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
            dataSets.add(set1); // add the datasets

            // create a data object with the datasets
            LineData data = new LineData(dataSets);
            data.setValueTextColor(Color.parseColor("#A8A8A8"));
            data.setValueTextSize(9f);
            // Truncates values to whole numbers, so 14.8 becomes "14". Values are hidden by
            // setDrawValues(false), so this applies only if value drawing is turned on.
            data.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    return String.valueOf((int)value);
                }
            });
            data.setDrawValues(false);


            // set data
            month_breathRate_charts.setData(data);
            month_breathRate_charts.invalidate();
        }

        // Replaced on every call so that it captures the current month's labels.
        month_breathRate_charts.getXAxis().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // The axis value is truncated to an index: 3.7 reads xVals[3]. With three labels,
                // index 3 is past the end, so an empty label is shown.
                int index = (int) value;
                if (xVals.size() > index) {
                    return xVals.get(index);
                }
                return "";
            }
        });
    }


    /**
     * Registering here pairs with the unregister in onPause, so the subscription matches the
     * resumed state.
     */
    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    /**
     * The next arrow posts code 10005 and the previous arrow posts 10006, both with no payload;
     * the month's data comes back later through disposeEvent.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_next) {
            EventBus.getDefault().post(new HttpEventMessageSec(10005, HttpResultSec.SUCCESS,null));
        } else if (id == R.id.iv_pre) {
            EventBus.getDefault().post(new HttpEventMessageSec(10006, HttpResultSec.SUCCESS,null));
        }
    }

    /**
     * Runs on the main thread, so views can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disposeEvent(HttpEventMessageSec messageEvent){
        if (messageEvent.getCode() ==25) {
            // For code 25 the message is a list, and its element 3 is a list of lists: index 0
            // holds the chart entries, index 1 the day labels, and index 2 a flag list.
            List<ArrayList> months_array=(List<ArrayList>)((ArrayList)messageEvent.getMessage()).get(3);
            ArrayList<Entry> yValues = months_array.get(0);
            ArrayList<String> xDays=months_array.get(1);
            showBreathRate(xDays, yValues);

            // The chart is filled before this check, so even a hidden chart holds the latest
            // month's values.
            ArrayList<String> noDataFlagList = months_array.get(2);
            String noData = noDataFlagList.get(0);

            // The chart is shown only when there is at least one entry and the first flag is "0";
            // an empty list or any other flag shows the no-data text instead.
            if(yValues!=null&&yValues.size()>0&&(noData.equals("0"))){
                tvNoSleepData.setVisibility(View.INVISIBLE);
                month_breathRate_charts.setVisibility(View.VISIBLE);
            }else{
                tvNoSleepData.setVisibility(View.VISIBLE);
                month_breathRate_charts.setVisibility(View.INVISIBLE);
            }
        } else if (messageEvent.getCode() == 10007) {
            // Code 10007 carries a MonthDataNew with the month's summary. The big number defaults
            // to the sleep average, and the line below it shows the 24-hour average in breaths per
            // minute.
            MonthDataNew monthData = (MonthDataNew) messageEvent.getMessage();

            tvBreathRate.setText(""+monthData.getSleepBrAvg());
            tvAvgBreathRate.setText(monthData.getAvgBreath() + " "+getString(R.string.Breath_min)+" - "+ getString(R.string.hr_24_average));
            // The layout is chosen by whether Garmin is authorised and by the length of the stored
            // device id. In the Garmin case with an id shorter than 8, the big number is replaced
            // by the 24-hour average and the secondary line is hidden.
            if (Constants.garminIsAuth&&sp.deviceID().get().length()>8){
                tvAvgBreathRate.setVisibility(View.VISIBLE);
                tvSubBreathRate.setText(getString(R.string.Sleepaverage));

            }else if (Constants.garminIsAuth&&sp.deviceID().get().length()<8){
                tvAvgBreathRate.setVisibility(View.GONE);
                tvSubBreathRate.setText(getString(R.string.hr_24_average));
                tvBreathRate.setText(""+monthData.getAvgBreath());
            }else if (!Constants.garminIsAuth&&sp.deviceID().get().length()>8){
                tvAvgBreathRate.setVisibility(View.GONE);
                tvSubBreathRate.setText(getString(R.string.Sleepaverage));
            }
            else {
                // Also reached when the id is exactly 8 characters long, since neither the
                // greater-than-8 nor the less-than-8 test matches. Only the secondary line is
                // hidden, and the description text is left as it was.
                tvAvgBreathRate.setVisibility(View.GONE);
            }
            // The month's minimum and maximum are shown in every branch, whatever the device
            // state.
            tvBreathMin.setText(""+monthData.getMinBreath());
            tvBreathMax.setText(""+monthData.getMaxBreath());
        }
    }

}
