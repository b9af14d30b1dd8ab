/*
 * Shows a year's anti-snore figures as a bar chart plus total, minimum and maximum text fields,
 * and reports how long the page was viewed. The view is inflated and the chart configured once in
 * onCreateView. After that, all data arrives as HttpEventMessageSec events on the main thread:
 * code 251 carries the trend lists for the chart and code 30007 carries a MonthDataNew with the
 * totals. Events are received only between onResume (register) and onPause (unregister). Arrow
 * clicks post codes 100051 and 100061, and a TrackingData record with code 1234 is posted when the
 * tracked page stops being visible.
 */
package com.belririo.ergosportive.second.activity.yearchart;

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

public class YearAntiSnoreFragment  extends Fragment implements View.OnClickListener{

    /**
     * clMain gets its background and alpha reset by theme in popWindowDismiss, and clBackground
     * gets its layout direction from the language in initView.
     */
    private ConstraintLayout clMain,clBackground;
    private RelativeLayout rl1;
    private ImageView next;
    private ImageView iv1;
    private PopupWindow popupWindow;
    private ImageView ivPre;

    private TextView tvAntiSnore,tvAntiSnoreMin,tvAntiSnoreMax;
    private TextView anti_snore_bottom_text3;
    private TextView textView6,textView7;
    private TextView tvNoSleepData;

    private BarChart sleep_duration_charts;
    /**
     * True from the moment the page is seen on the tracked tab until a pageview record is posted;
     * it keeps each visit from being reported twice.
     */
    private boolean isOpenTracking = false;
    /**
     * Set when tracking starts and used as the start time of the posted TrackingData.
     */
    private String startTime = "";
    /**
     * Theme name read from SpUtil with "dark" as default; any other value selects the light
     * colours and icons.
     */
    private String mode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must be read before initView, because initSleepDurationBarChart calls mode.equals and
        // would fail on a null mode.
        mode= SpUtil.getInstance().getString("sp_theme", "dark");
        View view = inflater.inflate(R.layout.fragment_year_anti_snore, container, false);
        initView(view);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Tracking starts only when the data activity is on tab 3 and the chart index is 6. The
        // else branch closes a started visit only while the tab index is still 3; for example, a
        // hide call with tab index 2 leaves isOpenTracking true, and onPause may report the visit
        // later.
        if (isVisibleToUser && (Constants.dataActivityTabIndex == 3) && (Constants.AllChartIndex == 6)) {
            MyLogUtils.i("可见了");
            isOpenTracking = true;
            startTime = DateTime.now().toString("yyyy-MM-dd HH:mm:ss");
        } else if (isOpenTracking && (Constants.dataActivityTabIndex == 3)) {
            isOpenTracking = false;
            MyLogUtils.i("不可见了");
            String endTime = DateTime.now().toString("yyyy-MM-dd HH:mm:ss");
            //上传数据
            TrackingData data = new TrackingData("", "AntiSnore_Report_Pageview", startTime, 3);
            data.setEndTime(endTime);
            // This record posts forwordPage false, while the same record posted from onPause uses
            // true.
            data.setForwordPage(false);
            EventBus.getDefault().post(new HttpEventMessageSec(1234, HttpResultSec.SUCCESS, data));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the register in onResume, so chart and total events are not delivered while
        // the fragment is paused.
        EventBus.getDefault().unregister(this);
        // Leaving the screen ends the timed visit here as well, and clearing the flag stops a
        // later setUserVisibleHint(false) from posting the same visit again.
        if (isOpenTracking && (Constants.dataActivityTabIndex  == 3)){
            isOpenTracking = false;
            MyLogUtils.i("不可见了");
            String endTime = DateTime.now().toString("yyyy-MM-dd HH:mm:ss");
            //上传数据
            TrackingData data = new TrackingData("", "AntiSnore_Report_Pageview", startTime, 3);
            data.setEndTime(endTime);
            data.setForwordPage(true);
            EventBus.getDefault().post(new HttpEventMessageSec(1234, HttpResultSec.SUCCESS, data));
        }
    }

    private void initView(View view) {
        // On API 35 and above, sl_main is padded by the navigation bar insets so its content is
        // not drawn under the system navigation bar.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM)
            ViewCompat.setOnApplyWindowInsetsListener(view.findViewById(R.id.sl_main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        anti_snore_bottom_text3 = (TextView) view.findViewById(R.id.anti_snore_bottom_text3);
        tvNoSleepData = (TextView) view.findViewById(R.id.month_no_data);
        ivPre = (ImageView) view.findViewById(R.id.iv_pre);
        next = (ImageView) view.findViewById(R.id.iv_next);
        tvAntiSnore = (TextView) view.findViewById(R.id.tv_anti_snore);
        tvAntiSnoreMin = (TextView) view.findViewById(R.id.tv_anti_snore_min);
        tvAntiSnoreMax = (TextView) view.findViewById(R.id.tv_anti_snore_max);
        textView6 = (TextView) view.findViewById(R.id.textView6);
        textView7 = (TextView) view.findViewById(R.id.textView7);


        sleep_duration_charts = (BarChart) view.findViewById(R.id.mp_bar_chart_anti_snore);
        // The chart is configured as soon as it is found; this step needs mode and string
        // resources, which are already available here.
        initSleepDurationBarChart();
        rl1 = (RelativeLayout) view.findViewById(R.id.rl_1);
        iv1 = (ImageView) view.findViewById(R.id.iv_1);
        clMain = (ConstraintLayout) view.findViewById(R.id.cl_main);
        clBackground = (ConstraintLayout)view.findViewById(R.id.cl_background);
        // For the right-to-left language code "iw", both arrows are turned 180 degrees, three
        // bottom texts are aligned right and the background is laid out right to left; every other
        // language forces left to right.
        if(Constants.DEFAULT_LANGUAGE.equals("iw")) {
            next.setRotation(180);
            ivPre.setRotation(180);
            ((TextView)view.findViewById(R.id.anti_snore_bottom_text1)).setGravity(Gravity.RIGHT);
            ((TextView)view.findViewById(R.id.anti_snore_bottom_text2)).setGravity(Gravity.RIGHT);
            ((TextView)view.findViewById(R.id.anti_snore_bottom_text4)).setGravity(Gravity.RIGHT);
            clBackground.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }else{
            clBackground.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        if (Constants.DEFAULT_LANGUAGE.equals("it")) {
        }
        else if(Constants.DEFAULT_LANGUAGE.equals("fr")){
        }
        else if(Constants.DEFAULT_LANGUAGE.equals("de")){
        }

        next.setOnClickListener(this);
        ivPre.setOnClickListener(this);
    }


    /**
     * Restores full window alpha, removes the dim-behind flag and resets the drop-down icon and
     * main background to the current theme's resources.
     */
    private void popWindowDismiss() {

        popupWindow.dismiss();

        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 1f;
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(lp);

        if(mode.equals("dark")){
            iv1.setImageResource(com.belririo.ergosportive.R.mipmap.img_drop_down);
            clMain.setBackgroundResource(R.color.background);
            clMain.setAlpha(1f);
        }else{
            iv1.setImageResource(com.belririo.ergosportive.R.mipmap.img_drop_down_light);
            clMain.setBackgroundResource(R.color.light);
            clMain.setAlpha(1f);
        }
    }

    public void initSleepDurationBarChart(){

        // Only horizontal zoom is allowed, so bars keep their height scale while the user zooms
        // into a range of months.
        sleep_duration_charts.setScaleXEnabled(true);
        sleep_duration_charts.setScaleYEnabled(false);
        Description mDes= new Description();
        mDes.setText("");
        sleep_duration_charts.setDescription(mDes);
        // The rounded renderer replaces the default bar renderer; it is built from this chart's
        // own animator and viewport handler so it draws with the same animation and bounds.
        RoundBarChartRenderer barChartRenderer=new RoundBarChartRenderer(sleep_duration_charts,sleep_duration_charts.getAnimator(),sleep_duration_charts.getViewPortHandler());
        sleep_duration_charts.setRenderer(barChartRenderer);
        // Bar value labels are drawn only while the number of visible entries stays below this
        // limit, so dense years show bars without numbers.
        sleep_duration_charts.setMaxVisibleValueCount(4);
        sleep_duration_charts.setPinchZoom(false);
        sleep_duration_charts.setDrawBarShadow(false);
        sleep_duration_charts.setDrawGridBackground(false);
        sleep_duration_charts.animateX(3000);
        // Shown by the chart itself when it has no data set; disposeEvent separately switches
        // between the chart and the month_no_data text.
        sleep_duration_charts.setNoDataText(getString(R.string.NoSleepData));

        YAxis yLeftAxis = sleep_duration_charts.getAxisLeft();
        YAxis yRightAxis = sleep_duration_charts.getAxisRight();
        yLeftAxis.setDrawLabels(true);
        yLeftAxis.setDrawAxisLine(true);
        yLeftAxis.setDrawGridLines(true);
        // The left axis is fixed to start at zero so that bar heights can be compared directly.
        yLeftAxis.setAxisMinValue(0);
        if(mode.equals("dark")){
            yLeftAxis.setTextColor(Color.parseColor("#D8D8DB"));
        }else{
            yLeftAxis.setTextColor(Color.parseColor("#999999"));
        }
        yRightAxis.setDrawLabels(false);
        yRightAxis.setDrawAxisLine(true);
        yRightAxis.setDrawGridLines(false);

        // The legend is off because the single data set has an empty label.
        sleep_duration_charts.getLegend().setEnabled(false);

        XAxis xLabels = sleep_duration_charts.getXAxis();
        xLabels.setDrawLabels(true);
        xLabels.setDrawAxisLine(true);
        xLabels.setDrawGridLines(false);
        xLabels.setPosition(XAxis.XAxisPosition.BOTTOM);

        if(mode.equals("dark")){
            xLabels.setTextColor(Color.parseColor("#D8D8DB"));
        }else{
            xLabels.setTextColor(Color.parseColor("#999999"));
        }

        //点击事件,自定义的气泡显示
        sleep_duration_charts.setDrawMarkerViews(true);
        sleep_duration_charts.setDrawMarkers(true);
        // Tapping a bar shows this marker bubble, which is tied to the chart so it can be
        // positioned inside it.
        MyMarkerView markerView = new MyMarkerView(getActivity(), R.layout.custom_marker_view);
        markerView.setChartView(sleep_duration_charts);
        sleep_duration_charts.setMarker(markerView);
    }

    public void showSleepDuration(List<BarEntry> temp,final List<String> xVals){

        // When a data set already exists, only its values are replaced, so the gradient, highlight
        // colour and bar width set on first creation stay unchanged.
        if(sleep_duration_charts.getData()!= null && sleep_duration_charts.getData().getDataSetCount()>0){

            BarDataSet set1 = (BarDataSet) sleep_duration_charts.getData().getDataSetByIndex(0);
            set1.setValues(temp);
            sleep_duration_charts.getData().notifyDataChanged();
            sleep_duration_charts.notifyDataSetChanged();
            sleep_duration_charts.invalidate();
        }else {
            BarDataSet dataSet1 = new BarDataSet(temp, "");
            dataSet1.setGradientColor(Color.parseColor("#304197b5"), Color.parseColor("#4197b5"));
            List<IBarDataSet> sets = new ArrayList<>();
            sets.add(dataSet1);
            BarData mDate = new BarData(sets);
            mDate.setHighlightEnabled(true);
            dataSet1.setHighLightColor(Color.parseColor("#4197b5"));
            // Each bar takes 0.3 of one x unit, leaving gaps between bars.
            mDate.setBarWidth(0.3f);
            sleep_duration_charts.setData(mDate);
            sleep_duration_charts.invalidate();
        }
        XAxis xLabels = sleep_duration_charts.getXAxis();
        //设置自定义的标签
        xLabels.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // The axis value is cut to an int index into xVals. With 12 labels, value 11.0
                // gives the last label and value 12.0 gives an empty string.
                int index = (int) value;
                if(xVals.size()>index)
                return xVals.get(index);
                else
                    return "";
            }
        });
        //设置最多展示个数
        int lablecount = xVals.size()<=6?xVals.size():6;
        xLabels.setLabelCount(lablecount, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            //下一个
            case R.id.iv_next:
                // This fragment does not move between periods itself; the next and previous arrows
                // only post event codes 100051 and 100061.
                EventBus.getDefault().post(new HttpEventMessageSec(100051,HttpResultSec.SUCCESS,null));
                break;
            //上一个
            case R.id.iv_pre:
                EventBus.getDefault().post(new HttpEventMessageSec(100061,HttpResultSec.SUCCESS,null));
                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disposeEvent(HttpEventMessageSec event) {
        // For code 251 the message is a list of lists. Element 5 holds the anti-snore trend as
        // [bar entries, x labels, [empty flag]].
        if(event.getCode() == 251){
            //趋势
            ArrayList<ArrayList> temp = (ArrayList<ArrayList>) event.getMessage();
            List antiSnoreTrend = temp.get(5);
            ArrayList<BarEntry> barEntries = (ArrayList<BarEntry>) antiSnoreTrend.get(0);
            ArrayList<String> xVals = (ArrayList<String>) antiSnoreTrend.get(1);
            // The chart is filled before its visibility is decided, so hidden charts still hold
            // the latest values.
            showSleepDuration(barEntries,xVals);
            String isEmpty = ((ArrayList<String>) antiSnoreTrend.get(2)).get(0);
            // The chart is shown only if there is at least one entry and the flag equals "0";
            // otherwise the no-data text replaces it, for example when the flag is "1" even though
            // entries exist.
            if(barEntries!=null&&barEntries.size()>0&&isEmpty.equals("0")){
                tvNoSleepData.setVisibility(View.INVISIBLE);
                sleep_duration_charts.setVisibility(View.VISIBLE);
            }else{
                tvNoSleepData.setVisibility(View.VISIBLE);
                sleep_duration_charts.setVisibility(View.INVISIBLE);
            }
        }else if(event.getCode() == 30007){
            MonthDataNew data = (MonthDataNew) event.getMessage();

            // Concatenating with "" turns the numbers into strings, because passing an int to
            // setText would be read as a string resource id.
            tvAntiSnore.setText(""+data.getAntiSnoreTimes());
            tvAntiSnoreMin.setText(""+data.getMinAntiSnore());
            tvAntiSnoreMax.setText(""+data.getMaxAntiSnore());

            // The bottom text shows the same count followed by the localized AutoAdjustment
            // string, for example "7 " and then that string.
            anti_snore_bottom_text3.setText(""+data.getAntiSnoreTimes()+" "+getString(R.string.AutoAdjustment));

        }
    }
}
