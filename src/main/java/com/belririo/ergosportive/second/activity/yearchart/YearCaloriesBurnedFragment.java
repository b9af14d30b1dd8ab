/*
 * Shows one year of calorie data as a bar chart with summary averages, and everything it shows
 * arrives through EventBus events. onResume registers the fragment and onPause unregisters it, so
 * disposeEvent only receives events while the fragment is resumed. Code 251 carries the bar
 * entries and axis labels, and code 30007 carries a MonthDataNew with the averages. The prev/next
 * arrows only post request events; they change nothing here. setUserVisibleHint and onPause time a
 * page view and post a TrackingData event with code 1234 when it ends.
 */
package com.belririo.ergosportive.second.activity.yearchart;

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
import com.belririo.ergosportive.second.model.MonthDataNew;
import com.belririo.ergosportive.second.utils.MyLogUtils;
import com.belririo.ergosportive.second.utils.SpUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;

/**
 * Acts as its own click listener for the two arrow buttons; onClick tells them apart by view id.
 */
public class YearCaloriesBurnedFragment extends Fragment implements View.OnClickListener {
    private TextView tvNoSleepData;
    private ImageView ivPre;
    private ImageView ivNext;
    private TextView tvCalories;
    private TextView tvAvgCalories;
    private TextView tvSubCalories;

    /**
     * These three texts show the total, awake and asleep averages taken from the code 30007
     * payload.
     */
    private TextView DailyAwakeText;
    private TextView DailyAsleepText;
    private TextView DailyTotalText;
    private BarChart caloriesBarchart;
    private RelativeLayout rl1;
    private ImageView iv1;

    private ConstraintLayout clMain, clBackground;
    private PopupWindow popupWindow;

    /**
     * Set true when a page view starts and reset when its end event is posted, so a hide followed
     * by a pause posts only one end event.
     */
    private boolean isOpenTracking = false;
    private String startTime = "";

    SPUtil_ sp;

    private String mode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The theme is read once per view creation, with "dark" as the default; axis colors and
        // the popup restore colors follow it until the view is recreated.
        mode = SpUtil.getInstance().getString("sp_theme", "dark");
        View view = inflater.inflate(R.layout.fragment_year_calories, container, false);
        initView(view);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The view counts as shown only when the tab index is 3 and the chart index is 4; any
        // other combination takes the hide branch.
        if(isVisibleToUser&& Constants.dataActivityTabIndex==3&&Constants.AllChartIndex==4){
            MyLogUtils.i("可见了");
            isOpenTracking=true;
            startTime= DateTime.now().toString("yyyy-MM-dd HH:mm:ss");
        }else {
            // Posts only if a view was started and the tab index is still 3; otherwise the hide is
            // ignored.
            if (isOpenTracking&& Constants.dataActivityTabIndex==3) {
                isOpenTracking=false;
                MyLogUtils.i("不可见了");
                String end_time= DateTime.now().toString("yyyy-MM-dd HH:mm:ss");
                // The page name and the start time recorded on show go in here, and the end time
                // is set just below.
                TrackingData trackingData=new TrackingData("","Calorie_Report_Pageview",startTime,3);
                trackingData.setEndTime(end_time);
                // false marks an end caused by becoming hidden, while onPause sends true for the
                // same event.
                trackingData.setForwordPage(false);
                EventBus.getDefault().post(new HttpEventMessageSec(1234, HttpResultSec.SUCCESS,trackingData));
            }
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the register call in onResume; events posted while paused are not delivered
        // here.
        EventBus.getDefault().unregister(this);
        if (isOpenTracking&& Constants.dataActivityTabIndex==3) {
            isOpenTracking=false;
            MyLogUtils.i("不可见了");
            String end_time= DateTime.now().toString("yyyy-MM-dd HH:mm:ss");
            TrackingData trackingData=new TrackingData("","Calorie_Report_Pageview",startTime,3);
            trackingData.setEndTime(end_time);
            trackingData.setForwordPage(true);
            EventBus.getDefault().post(new HttpEventMessageSec(1234, HttpResultSec.SUCCESS,trackingData));
        }
    }
    private void initView(View view) {
        // Applies only on API 35 and later, padding sl_main by the navigation bar insets; the
        // insets are returned unconsumed so child views still receive them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            ViewCompat.setOnApplyWindowInsetsListener(view.findViewById(R.id.sl_main), (v, windowInsets) -> {
                Insets inset = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars());
                v.setPadding(inset.left, inset.top, inset.right, inset.bottom);
                return windowInsets;
            });
        }
        tvNoSleepData = view.findViewById(R.id.month_no_data);
        ivPre = view.findViewById(R.id.iv_pre);
        ivNext = view.findViewById(R.id.iv_next);
        tvCalories = view.findViewById(R.id.tv_calories);
        tvAvgCalories = view.findViewById(R.id.tv_avg_calories);
        tvSubCalories = view.findViewById(R.id.tv_desc);
        DailyAwakeText = view.findViewById(R.id.DailyAwakeText);
        DailyAsleepText = view.findViewById(R.id.DailyAsleepText);
        DailyTotalText = view.findViewById(R.id.DailyTotalText);
        caloriesBarchart = view.findViewById(R.id.calories_barchart);
        // Must run after caloriesBarchart is looked up, because it configures that view directly.
        initSleepDurationBarChart();
        rl1 = view.findViewById(R.id.rl_1);
        iv1 = view.findViewById(R.id.iv_1);
        clMain = view.findViewById(R.id.cl_main);
        clBackground = view.findViewById(R.id.cl_background);
        // For "iw" the arrows are rotated 180 degrees and the layout mirrored, so prev/next still
        // point the right way in right-to-left order.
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


    /**
     * Undoes the dimming of the popup state: full window alpha, dim flag cleared, then the theme's
     * drop-down icon and background restored.
     */
    private void popWindowDismiss() {
        popupWindow.dismiss();
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 1.0f;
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

    public void initSleepDurationBarChart() {

        // Only horizontal zoom is allowed, so the bars keep their height scale.
        caloriesBarchart.setScaleXEnabled(true);
        caloriesBarchart.setScaleYEnabled(false);

        Description description = new Description();
        description.setText("");
        caloriesBarchart.setDescription(description);
        caloriesBarchart.setNoDataText(getString(R.string.NoSleepData));
        // Value labels over bars are hidden once more than 4 entries are visible.
        caloriesBarchart.setMaxVisibleValueCount(4);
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
        // Pins the left axis at zero so bar heights stay comparable.
        leftAxis.setAxisMinValue(0f);
        if (mode.equals("dark")) {
            leftAxis.setTextColor(Color.parseColor("#D8D8DB"));
        } else {
            leftAxis.setTextColor(Color.parseColor("#999999"));
        }

        // The right axis is kept but fully hidden, leaving the left axis as the only scale.
        rightAxis.setDrawLabels(false);
        rightAxis.setDrawAxisLine(false);
        rightAxis.setDrawGridLines(false);
        //不显示标签
        caloriesBarchart.getLegend().setEnabled(false);

        XAxis xAxis = caloriesBarchart.getXAxis();
        xAxis.setDrawLabels(true);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        if (mode.equals("dark")) {
            xAxis.setTextColor(Color.parseColor("#D8D8DB"));
        } else {
            xAxis.setTextColor(Color.parseColor("#999999"));
        }
        // The marker view appears over a bar when it is tapped and highlighted.
        MyMarkerViewBars myMarkerView = new MyMarkerViewBars(getActivity(), R.layout.custom_marker_view2);
        myMarkerView.setChartView(caloriesBarchart);
        caloriesBarchart.setMarker(myMarkerView);
    }

    /**
     * Reuses the existing first data set when the chart already has data, swapping in new values,
     * so color and bar width from the first build persist; otherwise it builds the data set from
     * scratch.
     */
    public void showSleepDuration(List<BarEntry> yVals1, List<String> xVals) {
        if (caloriesBarchart.getData() != null &&
                caloriesBarchart.getData().getDataSetCount() > 0) {
            BarDataSet set1 = (BarDataSet) caloriesBarchart.getData().getDataSetByIndex(0);
            set1.setValues(yVals1);
            caloriesBarchart.getData().notifyDataChanged();
            caloriesBarchart.notifyDataSetChanged();
            caloriesBarchart.invalidate();
        } else {
            BarDataSet set1;
            set1 = new BarDataSet(yVals1, "");
            set1.setColors(getColors());
            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);
            BarData data = new BarData(dataSets);
            data.setHighlightEnabled(true);
            data.setBarWidth(0.3f);
            caloriesBarchart.setData(data);
            caloriesBarchart.invalidate();
            // Fit is applied after setData so the bar width of 0.3 is padded to fit within the
            // axis range.
            caloriesBarchart.setFitBars(true);
        }

        XAxis xAxis = caloriesBarchart.getXAxis();
        // Maps an x position to its label by truncating to an index, e.g. 2.0 gives xVals.get(2);
        // an index at or past the list size gives an empty label.
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                int index = (int) value;
                if (xVals.size() > index) {
                    return xVals.get(index);
                }
                return "";
            }
        });
        // Caps the requested label count at 6 without forcing it, e.g. 12 labels requests 6, while
        // 4 labels requests 4.
        int size = xVals.size() <= 6 ? xVals.size() : 6;
        xAxis.setLabelCount(size, false);
    }

    /**
     * The chart cycles these two colors by entry index, so bars 0, 2, 4 get the first color and
     * bars 1, 3, 5 the second.
     */
    private int[] getColors() {
        int[] colors = new int[2];
        int blue = Color.parseColor("#4197B5");
        int grey = Color.parseColor("#AFB3C0");
        colors[0] = blue;
        colors[1] = grey;
        return colors;
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);

    }

    @Override
    public void onClick(View view) {
        // Each arrow only posts a request code with a null payload; the chart changes only when a
        // later 251 or 30007 event arrives.
        switch (view.getId()) {
            case R.id.iv_pre:
                EventBus.getDefault().post(new HttpEventMessageSec(100061, HttpResultSec.SUCCESS, null));
                break;
            case R.id.iv_next:
                EventBus.getDefault().post(new HttpEventMessageSec(100051, HttpResultSec.SUCCESS, null));

                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disposeEvent(HttpEventMessageSec event) {
        if (event.getCode() == 251) {
            // For code 251 the payload is a list whose seventh element is itself a list of three
            // lists: bar entries, x labels, and a single-string no-data flag.
            List<List<?>> info = (List<List<?>>) ((List<?>) event.getMessage()).get(6);
            List<BarEntry> barChartList = (List<BarEntry>) info.get(0);
            List<String> weekDays = (List<String>) info.get(1);
            // The chart is refreshed before the visibility decision, so it holds the latest data
            // even when it is then hidden.
            showSleepDuration(barChartList, weekDays);
            List<String> noSleepDataList = (List<String>) info.get(2);
            String noData = noSleepDataList.get(0);
            // The chart shows only with at least one entry and the flag "0"; for example, 12
            // entries with the flag "1" still show the no-data text.
            if (barChartList != null && barChartList.size() > 0 && noData.equals("0")) {
                tvNoSleepData.setVisibility(View.INVISIBLE);
                caloriesBarchart.setVisibility(View.VISIBLE);
            } else {
                tvNoSleepData.setVisibility(View.VISIBLE);
                caloriesBarchart.setVisibility(View.INVISIBLE);
            }
        } else if (event.getCode() == 30007) {
            MonthDataNew monthDataNew = (MonthDataNew) event.getMessage();
            // Defaults to the sleep average; it is overwritten with the count average only when
            // the auth flag is set and the device ID has fewer than 8 characters.
            tvCalories.setText("" + monthDataNew.getAvgSleepKilocalories());
            if (Constants.garminIsAuth && sp.deviceID().get().length() < 8) {
                tvCalories.setText("" + monthDataNew.getAvgCountKilocalories());
            }
            DailyTotalText.setText("" + monthDataNew.getAvgCountKilocalories());
            DailyAwakeText.setText("" + monthDataNew.getAvgAwakeKilocalories());
            DailyAsleepText.setText("" + monthDataNew.getAvgSleepKilocalories());
            // This summary line is filled in every time, but the branches below decide whether it
            // is visible.
            tvAvgCalories.setText(monthDataNew.getAvgCountKilocalories() + " " + getString(R.string.Calories) + " - " + getString(R.string.hr_24));

            // The branches depend on the auth flag and the device ID length; an ID of exactly 8
            // characters is neither longer nor shorter, so it reaches the final else, which hides
            // the summary and leaves the subtitle unchanged.
            if (Constants.garminIsAuth && sp.deviceID().get().length() > 8) {
                tvAvgCalories.setVisibility(View.VISIBLE);
                tvSubCalories.setText(getString(R.string.YearlyAveragePerNight));
            } else if (Constants.garminIsAuth && sp.deviceID().get().length() < 8) {
                tvAvgCalories.setVisibility(View.GONE);
                tvSubCalories.setText(getString(R.string.InPast));
            } else if (!Constants.garminIsAuth && sp.deviceID().get().length() > 8) {
                tvAvgCalories.setVisibility(View.GONE);
                tvSubCalories.setText(getString(R.string.YearlyAveragePerNight));
            } else {
                tvAvgCalories.setVisibility(View.GONE);
            }
        }
    }
}
