/*
 * Shows one night's body-movement figures and chart, fed entirely by EventBus messages: code 10003
 * carries a date that initData matches against the current user's SleepDataSec records in Realm,
 * 10021 resets the figures, and 23 carries chart series of which the eighth group goes to
 * showTurnover. The previous and next buttons post 10004 and 10002 for other subscribers to
 * handle. The fragment listens only between onResume and onPause, and the Realm instance opened in
 * initView is closed in onDestroyView. Visibility changes open and close a page-view timing
 * session that is posted as a TrackingData event under code 1234.
 */
package com.belririo.ergosportive.second.activity.daychart;

import android.content.Intent;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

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
import com.belririo.ergosportive.R;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.second.activity.EulaActivitySec_;
import com.belririo.ergosportive.second.entity.HttpEventMessageSec;
import com.belririo.ergosportive.second.entity.HttpResultSec;
import com.belririo.ergosportive.second.entity.SleepDataSec;
import com.belririo.ergosportive.second.entity.TrackingData;
import com.belririo.ergosportive.second.entity.UserInfoSec;
import com.belririo.ergosportive.second.utils.MyLogUtils;
import com.belririo.ergosportive.second.utils.SpUtil;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

/**
 * Fragment that renders a day's movement line chart and sleep summary, and is itself the click
 * listener for the day-navigation arrows.
 */
public class MovementFragment extends BaseFragment implements View.OnClickListener {

    private LineChart turnover_charts;
    private ImageView iv1;//条款

    private ConstraintLayout clMain;

    private PopupWindow popupWindow;

    /**
     * Opened in initView and closed in onDestroyView; initData queries through it, so it must only
     * run while the view exists.
     */
    private Realm realm;


    private ImageView pre, next, ivSun, ivMoon;
    private TextView TvDesc, tvMovement, tvSleepTime, tvWakeTime;
    private RelativeLayout rl1;

    private ConstraintLayout clBackground;
    /**
     * Theme key read from preferences, defaulting to "dark"; any other value takes the light
     * colours and resources.
     */
    private String mode;

    private TextView tvNoSleepData;
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Read before initView because initTurnoverLineChart picks axis colours from it.
        mode = SpUtil.getInstance().getString("sp_theme","dark");
        View view = inflater.inflate(R.layout.fragment_movement, container, false);
        initView(view);
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Registration lasts only while resumed, so events posted while paused are not delivered
        // here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (realm != null) {
            realm.close();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
        // Closes an open page-view session when the fragment pauses on tab 0; the flag is cleared
        // first so the same session is never posted twice.
        if (isOpenTracking&&Constants.dataActivityTabIndex==0){
            isOpenTracking=false;
            MyLogUtils.i("不可见了");
            String timeEnd = DateTime.now().toString("yyyy-MM-dd HH:mm:ss");
            TrackingData trackingData = new TrackingData("", "Body_movement_Report_Pageview", startTime, 0);
            trackingData.setEndTime(timeEnd);
            // Marked true here, while the tab-hide path in setUserVisibleHint marks it false, so
            // the two ways of leaving are recorded differently.
            trackingData.setForwordPage(true);
            EventBus.getDefault().post(new HttpEventMessageSec(1234, HttpResultSec.SUCCESS, trackingData));
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A session starts only when the fragment becomes visible with tab index 0 and chart index
        // 5; any other change closes a session that is still open.
        if (isVisibleToUser&&Constants.dataActivityTabIndex==0&&Constants.AllChartIndex==5){
            MyLogUtils.i("可见了");
            isOpenTracking= true;
            startTime = DateTime.now().toString("yyyy-MM-dd HH:mm:ss");
        }else if (isOpenTracking&&Constants.dataActivityTabIndex==0){
            isOpenTracking=false;
            MyLogUtils.i("不可见了");
            String timeEnd = DateTime.now().toString("yyyy-MM-dd HH:mm:ss");
            TrackingData trackingData = new TrackingData("", "Body_movement_Report_Pageview", startTime, 0);
            trackingData.setEndTime(timeEnd);
            trackingData.setForwordPage(false);
            EventBus.getDefault().post(new HttpEventMessageSec(1234, HttpResultSec.SUCCESS, trackingData));
        }
    }

    /**
     * Pairs each recorded startTime with exactly one end event, whichever of onPause or
     * setUserVisibleHint comes first.
     */
    private boolean isOpenTracking=false;
    private String startTime="";

    private void initView(View view) {

        // On API 35 and later the root is padded by the navigation-bar insets; the insets are
        // returned unconsumed so child views still receive them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            ViewCompat.setOnApplyWindowInsetsListener(view.findViewById(R.id.sl_main), (v, insets) -> {
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
                v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
                return insets;
            });
        }


        ivMoon = view.findViewById(R.id.iv_moon);
        ivSun = view.findViewById(R.id.iv_sun);
        pre = view.findViewById(R.id.iv_pre);
        next = view.findViewById(R.id.iv_next);
        TvDesc = view.findViewById(R.id.tv_desc);
        tvMovement = view.findViewById(R.id.tv_movement);
        tvSleepTime = view.findViewById(R.id.tv_sleep_time);
        tvWakeTime = view.findViewById(R.id.tv_wake_time);
        turnover_charts = view.findViewById(R.id.mp_line_chart_movement);
        // Styles the chart before any data arrives, so the first showTurnover call only has to add
        // the data set.
        initTurnoverLineChart();


        rl1 = view.findViewById(R.id.rl_1);
        iv1 = view.findViewById(R.id.iv_1);
        clMain = view.findViewById(R.id.cl_main);
        clBackground =view.findViewById(R.id.cl_background);
        tvNoSleepData =view.findViewById(R.id.tv_no_sleep_report);


        pre.setOnClickListener(this);
        next.setOnClickListener(this);
        realm = Realm.getDefaultInstance();

        // For Hebrew the arrow images are turned 180 degrees and the background is laid out right
        // to left; every other language is forced to left to right.
        if (Constants.DEFAULT_LANGUAGE.equals("iw")){
            next.setRotation(180);
            pre.setRotation(180);

            clBackground.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

        }else {
            clBackground.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }

    }

    /*
  设置条款恢复原样
   */
    private void popWindowDismiss() {
        popupWindow.dismiss();
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 1.0f;
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        getActivity().getWindow().setAttributes(lp);

        if (mode.equals("dark")){
            iv1.setImageResource(R.mipmap.img_drop_down);

            clMain.setBackgroundResource(R.color.background);
            clMain.setAlpha(1);
        }else {
            iv1.setImageResource(R.mipmap.img_drop_down_light);
            clMain.setBackgroundResource(R.color.light);
            clMain.setAlpha(1);
        }
    }


    /**
     * Sets up a legend-less, non-zoomable chart with a bottom x-axis, a left y-axis starting at 0
     * and a hidden right axis. The 3000 ms Y animation runs when the chart first draws.
     */
    public void initTurnoverLineChart() {
        turnover_charts.getLegend().setEnabled(false);
        turnover_charts.setScaleEnabled(false);
        Description description = new Description();
        description.setText("");
        turnover_charts.setDescription(description);
        // Shown by the chart until setData has been called with data.
        turnover_charts.setNoDataText(getString(R.string.NoSleepData));
        turnover_charts.animateY(3000);

        XAxis xAxis = turnover_charts.getXAxis();
        xAxis.setPosition( XAxis.XAxisPosition.BOTTOM);
        if (mode.equals("dark")){
            xAxis.setTextColor(Color.parseColor("#D8D8DB"));
        }else {
            xAxis.setTextColor(Color.parseColor("#999999"));
        }

        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setAxisLineWidth(1f);
        YAxis leftAxis = turnover_charts.getAxisLeft();
        leftAxis.setDrawGridLines(true);
        if (mode.equals("dark")){
            leftAxis.setTextColor(Color.parseColor("#D8D8DB"));
        }else {
            leftAxis.setTextColor(Color.parseColor("#999999"));
        }
        leftAxis.setAxisMinValue(0f);
        leftAxis.setStartAtZero(true);
        leftAxis.setEnabled(true);

        YAxis rightAxis = turnover_charts.getAxisRight();
        rightAxis.setDrawGridLines(true);
        rightAxis.setEnabled(false);
        rightAxis.setStartAtZero(true);
        rightAxis.setAxisMinValue(0f);
    }

    /**
     * Takes the points and their x labels as parallel lists, where point x values are indexes into
     * xVals. Null for either list returns at once and leaves the chart as it was.
     */
    public void showTurnover(ArrayList<Entry> yVals, ArrayList<String> xVals) {

        if (yVals == null || xVals == null) {
            return;
        }
        // Once the chart has a data set, it is updated in place. That keeps the styling and the
        // single data set at index 0, while the label formatter is replaced for the new labels.
        if (turnover_charts.getData() != null && turnover_charts.getData().getDataSetCount() > 0) {
            LineDataSet set = (LineDataSet) turnover_charts.getData().getDataSetByIndex(0);
            set.setValues(yVals);
            turnover_charts.getXAxis().setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    // The float axis value is truncated to an index, e.g. 2.7 becomes 2 and
                    // returns xVals.get(2); indexes at or past the end return an empty label.
                    int index = (int) value;
                    if (xVals.size() > index) {
                        return xVals.get(index);
                    }
                    return "";
                }
            });
            // Order matters: the data recomputes its min and max, the chart then recalculates its
            // axes from them, and invalidate redraws.
            turnover_charts.getData().notifyDataChanged();
            turnover_charts.notifyDataSetChanged();
            turnover_charts.invalidate();
        } else {
            // First-time branch: builds a single yellow cubic line with a filled area and no
            // circles, so the circle size and colour settings have no visible effect.
            LineDataSet set = new LineDataSet(yVals, "turnover");

            // 设置曲线模式为贝塞尔曲线
            set.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            // 贝塞尔曲线忠诚度，数值越高越尖，越平滑越低
            set.setCubicIntensity(0.2f);
            // 启用填充
            set.setDrawFilled(true);
            // 禁用数据点显示
            set.setDrawCircles(false);
            // 设置线条宽度
            set.setLineWidth(1.5f);
            // 设置圆点大小
            set.setCircleRadius(4f);
            // 设置data点的颜色
            set.setCircleColor(Color.WHITE);
            // 关闭十字线
            set.setDrawHighlightIndicators(false);
            // 设置十字线颜色
            set.setHighLightColor(Color.YELLOW);
            // 设置线条颜色
            set.setColor(Color.parseColor("#F5AF00"));
            // 设置填充区域的背景
            if (Utils.getSDKInt() >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                // 设置渐变背景
                Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.fade_yellow);
                set.setFillDrawable(drawable);
            } else {
                // 设置纯色背景
                set.setFillColor(Color.parseColor("#F5AF00"));
            }

            XAxis xAxis = turnover_charts.getXAxis();
            // Forces exactly five evenly spaced labels, which generally fall between points; e.g.
            // with x values 0 to 12 labels sit at 0, 3, 6, 9 and 12, and fractional positions are
            // truncated by the formatter.
            xAxis.setLabelCount(5, true);
            xAxis.setAvoidFirstLastClipping(true);

            // Labels come from the xVals list captured here, when the data set is first built.
            // Later calls go through the reuse branch above, which installs a formatter over
            // their own labels.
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

            List<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set);
            LineData data = new LineData(dataSets);
            data.setValueTextColor(Color.WHITE);
            data.setValueTextSize(8f);
            // Point values are not drawn, so the text colour and size above only apply if this is
            // turned on.
            data.setDrawValues(false);
            turnover_charts.setData(data);

            turnover_charts.invalidate();
        }

    }


    /**
     * Looks for records whose key starts with the user's email and ends with the given date. Every
     * match rewrites the same views, so the last matching record in the list wins; with no match
     * the views keep their previous text. Requires a stored UserInfoSec, since its email is read
     * without a check.
     */
    private void initData(String date) {
        UserInfoSec userInfo = realm.where(UserInfoSec.class).findFirst();
        // Copies all records out of Realm so the loop works on detached objects.
        List<SleepDataSec> list = realm.copyFromRealm(realm.where(SleepDataSec.class).findAll());
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getUser_account_time().endsWith(date) && list.get(i).getUser_account_time().startsWith(userInfo.getEmail()) && list.get(i) != null) {
                SleepDataSec sleepData = list.get(i);
                if (sleepData == null || sleepData.getSleepLen() == null) {
                    continue;
                }
                initSleepTimeAndWakeTime(sleepData, tvSleepTime, tvWakeTime);

                // Records with a null sleep length are skipped above, so only complete ones reach
                // the views.
                tvMovement.setText(sleepData.getMoveTimes() + "");
                // The 12-hour setting defaults to on and uses the record's preformatted 12-hour
                // strings; otherwise the full timestamps are reformatted, e.g. "yyyy-MM-dd
                // 23:15:00" shows as "23:15". A blank start or end clears the description.
                boolean is_12_time_display = SpUtil.getInstance().getBoolean("is_12_time_display", true);
                if (is_12_time_display) {
                    if (sleepData.getSleepTime12().equals("") || sleepData.getWakeTime12().equals("")) {
                        TvDesc.setText("");
                    } else {
                        TvDesc.setText(sleepData.getSleepTime12() + " - " + sleepData.getWakeTime12());
                    }

                } else {
                    if (sleepData.getSleepTime() == null || sleepData.getWakeTime() == null || sleepData.getSleepTime().equals("") || sleepData.getWakeTime().equals("")) {
                        TvDesc.setText("");
                    } else {
                        String sleepTime = DateTime.parse(sleepData.getSleepTime(), DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")).toString("HH:mm");
                        String wakeTime = DateTime.parse(sleepData.getWakeTime(), DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")).toString("HH:mm");
                        TvDesc.setText(sleepTime + " - " + wakeTime);
                    }

                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The arrows only post request codes, 10002 for next and 10004 for previous; the day
        // change itself is left to other subscribers.
        switch (v.getId()) {
            case R.id.linearLayout3:
                forwardReadMore();
                break;
            case R.id.iv_next:
                EventBus.getDefault().post(new HttpEventMessageSec(10002, HttpResultSec.SUCCESS, null));
                break;
            case R.id.iv_pre:
                EventBus.getDefault().post(new HttpEventMessageSec(10004, HttpResultSec.SUCCESS, null));
                break;
        }
    }

    private void forwardReadMore() {
        // Picks the page variant matching the theme and passes the language as a query parameter,
        // sending "he" in place of the platform's "iw" code.
        Intent intent = new Intent(getContext(), EulaActivitySec_.class);
        if (mode.equals("dark")){
            intent.putExtra("url", "https://static.example/sleep_assist/h5/sleep_more_black.html?lang="+(Constants.DEFAULT_LANGUAGE.equals("iw")?"he":Constants.DEFAULT_LANGUAGE));
        }else {
            intent.putExtra("url", "https://static.example/sleep_assist/h5/sleep_more_white.html?lang="+(Constants.DEFAULT_LANGUAGE.equals("iw")?"he":Constants.DEFAULT_LANGUAGE));
        }
        intent.putExtra("title", getString(R.string.MoreInformation));
        startActivity(intent);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disposeEvent(HttpEventMessageSec event) {
        if (event.getCode() == 10003) {
            String dateOrThisWeek = (String) event.getMessage();
            initData(dateOrThisWeek);
        } else if (event.getCode() == 10021) {
            tvMovement.setText("0");
            initSleepTimeAndWakeTime(null, tvSleepTime, tvWakeTime);
        }
        else if (event.getCode()==23){
            ArrayList<List<ArrayList>> lists = (ArrayList<List<ArrayList>>) event.getMessage();
            if (lists.size()>0){
                // The eighth group holds this chart's data as [entries, labels]; fewer than two
                // elements switches to the no-data state with the sun and moon markers hidden.
                List<ArrayList> yValList = lists.get(7);
                if (yValList.size()>1){
                    ArrayList<Entry> yVals=yValList.get(0);
                    ArrayList<String> xVals =yValList.get(1);
                    showTurnover(yVals,xVals);
                    turnover_charts.setVisibility(View.VISIBLE);
                    tvNoSleepData.setVisibility(View.INVISIBLE);
                    ivMoon.setVisibility(View.VISIBLE);
                    ivSun.setVisibility(View.VISIBLE);

                }else {
                    turnover_charts.setVisibility(View.INVISIBLE);
                    tvNoSleepData.setVisibility(View.VISIBLE);
                    ivMoon.setVisibility(View.INVISIBLE);
                    ivSun.setVisibility(View.INVISIBLE);
                }

            }
            else {
                ArrayList<Entry> yVals = new ArrayList<>();
                ArrayList<String> xVals = new ArrayList<>();
                // With null arguments showTurnover returns at once, so the chart keeps its old
                // data but is hidden behind the no-data text.
                showTurnover(null,null);
                turnover_charts.setVisibility(View.INVISIBLE);
                tvNoSleepData.setVisibility(View.VISIBLE);
                ivMoon.setVisibility(View.INVISIBLE);
                ivSun.setVisibility(View.INVISIBLE);
            }
        }
    }

}
