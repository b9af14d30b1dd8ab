/*
 * Shows one week of calorie data as a bar chart with summary figures, and reports how long the
 * page stays on screen. The fragment receives chart data and weekly averages as EventBus messages,
 * and it listens only between onResume and onPause. Its arrow buttons post week-navigation codes
 * back over the same bus. Visibility changes and onPause share the isOpenTracking flag and
 * startTime, so each viewing period posts exactly one TrackingData event. The theme in mode is
 * read once in onCreateView, before any chart styling uses it.
 */
package com.belririo.ergosportive.second.activity.weekchart;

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
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.second.activity.view.MyMarkerViewBars;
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

public class WeekCaloriesBurnedFragment extends Fragment implements View.OnClickListener {
    private PopupWindow popupWindow;
    private TextView tvCalories, tvAvgCalories, tvSubCalories;
    private BarChart caloriesBarchart;
    private TextView tvNoSleepData;

    private ImageView ivPre, ivNext;
    private RelativeLayout rl1;
    private ImageView iv1;
    private ConstraintLayout clMain;
    private ConstraintLayout clBackground;
    /**
     * Holds the "sp_theme" preference. Any value other than "dark", including a missing key's
     * default, selects the light colours everywhere below.
     */
    private String mode;
    private TextView DailyAwakeText, DailyTotalText;
    private TextView DailyAsleepText;
    /**
     * Set when a viewing period starts. Cleared by whichever of setUserVisibleHint or onPause ends
     * the period first, so the other one posts nothing.
     */
    private boolean isOpenTracking = false;
    private String startTime = "";
    SPUtil_ sp;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mode = SpUtil.getInstance().getString("sp_theme", "dark");
        View view = inflater.inflate(R.layout.fragment_week_calories, container, false);
        initView(view);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A period starts only when this fragment is visible and the global tab index is 1 and the
        // chart index is 4. If the chart index is anything else, becoming visible counts as hidden
        // and may close a period that is still open.
        if (isVisibleToUser && Constants.dataActivityTabIndex == 1 && Constants.AllChartIndex == 4) {
            MyLogUtils.i("可见了");

            isOpenTracking = true;
            startTime = DateTime.now().toString("yyyy-MM-dd HH:mm:ss");


        } else {

            if (isOpenTracking && Constants.dataActivityTabIndex == 1) {
                isOpenTracking = false;
                MyLogUtils.i("不可见了");
                String endTime = DateTime.now().toString("yyyy-MM-dd HH:mm:ss");

                TrackingData wearTrackingData = new TrackingData("", "Calorie_Report_Pageview", startTime, 1);
                wearTrackingData.setEndTime(endTime);
                // The forward-page flag tells the two end paths apart. A tab switch posts false
                // here, while onPause posts true.
                wearTrackingData.setForwordPage(false);
                EventBus.getDefault().post(new HttpEventMessageSec(1234, HttpResultSec.SUCCESS, wearTrackingData));

            }

        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // This call pairs with the register in onResume. EventBus rejects a second register of the
        // same subscriber, so both calls must stay in these matching lifecycle methods.
        EventBus.getDefault().unregister(this);


        if (isOpenTracking && Constants.dataActivityTabIndex == 1) {
            isOpenTracking = false;
            MyLogUtils.i("不可见了");
            String endTime = DateTime.now().toString("yyyy-MM-dd HH:mm:ss");

            TrackingData wearTrackingData = new TrackingData("", "Calorie_Report_Pageview", startTime, 1);
            wearTrackingData.setEndTime(endTime);
            wearTrackingData.setForwordPage(true);
            EventBus.getDefault().post(new HttpEventMessageSec(1234, HttpResultSec.SUCCESS, wearTrackingData));

        }

    }

    private void initView(View rootView) {
        // The inset padding applies only on API 35 and above. There, sl_main is padded by the
        // navigation-bar insets so content is not drawn under the system bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            ViewCompat.setOnApplyWindowInsetsListener(rootView.findViewById(R.id.sl_main), (v, insets) -> {
                Insets systemInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
                v.setPadding(systemInsets.left, systemInsets.top, systemInsets.right, systemInsets.bottom);
                return insets;
            });
        }
        tvNoSleepData = rootView.findViewById(R.id.month_no_data);

        ivPre = rootView.findViewById(R.id.iv_pre);
        ivNext = rootView.findViewById(R.id.iv_next);
        tvCalories = rootView.findViewById(R.id.tv_calories);
        tvAvgCalories = rootView.findViewById(R.id.tv_avg_calories);
        tvSubCalories = rootView.findViewById(R.id.tv_desc);
        DailyAwakeText = rootView.findViewById(R.id.DailyAwakeText);
        DailyAsleepText = rootView.findViewById(R.id.DailyAsleepText);
        DailyTotalText = rootView.findViewById(R.id.DailyTotalText);
        caloriesBarchart = rootView.findViewById(R.id.calories_barchart);

        // This call must come after caloriesBarchart is looked up, because the styling
        // dereferences it.
        initSleepDurationBarChart();

        rl1 = rootView.findViewById(R.id.rl_1);
        iv1 = rootView.findViewById(R.id.iv_1);
        clMain = rootView.findViewById(R.id.cl_main);
        clBackground = rootView.findViewById(R.id.cl_background);


        // Hebrew ("iw") turns both arrows by 180 degrees and mirrors the background layout. Every
        // other language forces left-to-right.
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
        //窗口消失时设置透明度
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 1.0f;
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(lp);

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
     * Sets up the chart once: no zoom, no legend, no description, and a minimum of 0 on the left
     * axis. The right axis is hidden and x labels sit at the bottom. Axis text colour follows
     * mode. It also attaches a marker view that shows details for the tapped bar.
     */
    public void initSleepDurationBarChart() {
        caloriesBarchart.setScaleEnabled(false);

        Description description = new Description();
        description.setText("");
        caloriesBarchart.setDescription(description);
        caloriesBarchart.setNoDataText(getString(R.string.NoSleepData));

        // Limits how many entries may be on screen before the chart stops drawing the value text
        // above each bar.
        caloriesBarchart.setMaxVisibleValueCount(4);

        // scaling can now only be done on x- and y-axis separately
        caloriesBarchart.setPinchZoom(false);

        caloriesBarchart.setDrawBarShadow(false);
        caloriesBarchart.setDrawGridBackground(false);
        caloriesBarchart.animateX(3000);
        caloriesBarchart.setNoDataText(getString(R.string.NoSleepData));

        YAxis leftAxis = caloriesBarchart.getAxisLeft();
        YAxis rightAxis = caloriesBarchart.getAxisRight();

        leftAxis.setDrawLabels(true);
        leftAxis.setDrawAxisLine(true);
        leftAxis.setDrawGridLines(true);
        leftAxis.setAxisMinValue(0f);

        if (mode.equals("dark")) {
            leftAxis.setTextColor(Color.parseColor("#D8D8DB"));
        } else {
            leftAxis.setTextColor(Color.parseColor("#999999"));
        }


        rightAxis.setDrawLabels(false);
        rightAxis.setDrawAxisLine(false);
        rightAxis.setDrawGridLines(false);

        Legend l = caloriesBarchart.getLegend();
        l.setEnabled(false);

        XAxis xLabels = caloriesBarchart.getXAxis();
        xLabels.setDrawLabels(true);
        xLabels.setDrawAxisLine(true);
        xLabels.setDrawGridLines(false);
        xLabels.setPosition(XAxis.XAxisPosition.BOTTOM);



        if (mode.equals("dark")) {
            xLabels.setTextColor(Color.parseColor("#D8D8DB"));
        } else {
            xLabels.setTextColor(Color.parseColor("#999999"));
        }


        MyMarkerViewBars mv = new MyMarkerViewBars(getActivity(), R.layout.custom_marker_view2);
        mv.setChartView(caloriesBarchart); // For bounds control
        caloriesBarchart.setMarker(mv);// Set the marker to the chart
    }



    /**
     * Loads new bars into the chart. If a data set already exists, its values are swapped in place
     * and the chart is refreshed, which keeps its colours and bar width. Otherwise a new set is
     * built.
     */
    public void showSleepDuration(List<BarEntry> yVals, final List<String> xVals) {

        if (caloriesBarchart.getData() != null && caloriesBarchart.getData().getDataSetCount() > 0) {
            BarDataSet set1 = (BarDataSet) caloriesBarchart.getData().getDataSetByIndex(0);
            set1.setValues(yVals);
            caloriesBarchart.getData().notifyDataChanged();
            caloriesBarchart.notifyDataSetChanged();
            caloriesBarchart.invalidate();
        } else {
            BarDataSet set = new BarDataSet(yVals, "");
            // The two colours are applied to bars in turn by index. Bars 0, 2 and 4 get the first
            // colour, and bars 1, 3 and 5 get the second.
            set.setColors(getColors());

            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set);

            BarData data = new BarData(dataSets);

            data.setHighlightEnabled(true);

            // A width of 0.3 is a fraction of one x unit. setFitBars then pads the x range by half
            // a bar on each side so the end bars are not cut off.
            data.setBarWidth(0.3f);
            caloriesBarchart.setData(data);
            caloriesBarchart.invalidate();
            caloriesBarchart.setFitBars(true);
        }

        // The formatter is replaced on every call so labels match the latest xVals. A value such
        // as 2.7 is truncated to index 2, and an index at or beyond the list size gives an empty
        // label.
        caloriesBarchart.getXAxis().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                int xVal = (int) value;
                if (xVals.size() > xVal) {
                    return xVals.get(xVal);
                } else {
                    return "";
                }
            }
        });
    }

    private int[] getColors() {
        return new int[]{Color.parseColor("#4197B5"), Color.parseColor("#AFB3C0")};
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The codes posted here carry no payload. Whatever listens for them is expected to reply
        // with fresh data under the codes handled in disposeEvent.
        if (id == R.id.iv_pre) {
            //上一周
            EventBus.getDefault().post(new HttpEventMessageSec(100060, HttpResultSec.SUCCESS, null));
        } else if (id == R.id.iv_next) {
            //下一周
            EventBus.getDefault().post(new HttpEventMessageSec(100050, HttpResultSec.SUCCESS, null));
        }
    }

    /**
     * Runs on the main thread, so the views can be updated directly. Only messages with code 24 or
     * code 20007 are handled, and all others are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)

    public void disposeEvent(HttpEventMessageSec message) {
        if (message.getCode() == 24) {
            // The payload is a list of lists. Index 6 holds the entries, then the date labels,
            // then a one-element list whose string controls whether the chart is shown.
            List<ArrayList> data = (ArrayList<ArrayList>) message.getMessage();

            //柱状图
            ArrayList<BarEntry> barChartArrayList = (ArrayList<BarEntry>) data.get(6).get(0);
            ArrayList<String> barChartListDate = (ArrayList<String>) data.get(6).get(1);
            // The chart is filled before the visibility check. So even when the no-data text wins,
            // the hidden chart still holds the latest bars.
            showSleepDuration(barChartArrayList, barChartListDate);

            ArrayList complianceStr = (ArrayList) data.get(6).get(2);
            String compliance = (String) complianceStr.get(0);

            // The chart is shown only when the entries list is non-empty and the flag string
            // equals "0". For example, five entries with the flag "1" still show the no-data text.
            if (barChartArrayList != null && barChartArrayList.size() > 0 && compliance.equals("0")) {
                tvNoSleepData.setVisibility(View.INVISIBLE);
                caloriesBarchart.setVisibility(View.VISIBLE);
            } else {
                tvNoSleepData.setVisibility(View.VISIBLE);
                caloriesBarchart.setVisibility(View.INVISIBLE);
            }

        } else if (message.getCode() == 20007) {

            WeekDataNew weekData = (WeekDataNew) message.getMessage();

                // By default the headline shows the sleep kilocalorie average. It is overwritten
                // by the count average only when authorised and the device ID is shorter than 8
                // characters.
                tvCalories.setText(weekData.getAvgSleepKilocalories() + "");
            if (Constants.garminIsAuth && sp.deviceID().get().length()<8){
                tvCalories.setText(weekData.getAvgCountKilocalories() + "");

            }
            DailyTotalText.setText(weekData.getAvgCountKilocalories() + "");
            DailyAwakeText.setText(weekData.getAvgAwakeKilocalories() + "");
            DailyAsleepText.setText(weekData.getAvgSleepKilocalories() + "");
            // Built as the count average, then the Calories string, then the 24-hour string.
            // Whether it is visible is decided by the branches below.
            tvAvgCalories.setText(weekData.getAvgCountKilocalories() + " " + getString(R.string.Calories) + " - " + getString(R.string.hr_24));



            // The branches depend on the auth flag and on the device-ID length compared with 8. An
            // ID of exactly 8 characters matches none of the first three branches and reaches the
            // last. That last branch hides the average but leaves the description text as it was.
            if (Constants.garminIsAuth && sp.deviceID().get().length()>8) {
                tvAvgCalories.setVisibility(View.VISIBLE);
                tvSubCalories.setText(getString(R.string.WeeklyAveragePerNight));

            }else if (Constants.garminIsAuth && sp.deviceID().get().length()<8){
                tvAvgCalories.setVisibility(View.GONE);
                tvSubCalories.setText(getString(R.string.InPast));

            }else if (!Constants.garminIsAuth && sp.deviceID().get().length()>8){
                tvAvgCalories.setVisibility(View.GONE);
                tvSubCalories.setText(getString(R.string.WeeklyAveragePerNight));

            }else {
                tvAvgCalories.setVisibility(View.GONE);
            }

        }
    }


}
