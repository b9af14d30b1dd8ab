/*
 * Shows one day's heart-rate curve on a 0–24 hour line chart, with sun and moon markers and dashed
 * lines at the wake and sleep times. After setup, everything is driven by EventBus messages
 * received between onResume and onPause. Code 10003 carries a date suffix and loads averages and
 * sleep times from Realm, code 23 carries up to three chart series, and code 10021 resets the
 * figures. initView must run first: it finds every view, styles the chart and opens the Realm
 * instance that initData reads and onDestroyView closes. Page-view timing starts in
 * setUserVisibleHint and is posted as a code-1234 event when the page is hidden or paused.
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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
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
import com.belririo.ergosportive.second.activity.EulaActivitySec_;
import com.belririo.ergosportive.second.entity.HttpEventMessageSec;
import com.belririo.ergosportive.second.entity.HttpResultSec;
import com.belririo.ergosportive.second.entity.SleepDataSec;
import com.belririo.ergosportive.second.entity.TrackingData;
import com.belririo.ergosportive.second.entity.UserInfoSec;
import com.belririo.ergosportive.second.utils.DensityUtil;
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
 * Registered as the click listener for the previous and next arrows in initView; a click there
 * only posts an event.
 */
public class HeartRateFragment extends BaseFragment implements View.OnClickListener {
    private TextView tvHeartRate;
    private TextView tvAvgHeart, tvTitle;
    private TextView tvSubHeart;
    private TextView tvSleepTime, tvSleepTime2, tvWakeTime;
    private LineChart heart_rate_charts;
    private ImageView iv1;
    private RelativeLayout rl1;
    private ConstraintLayout clMain;
    /**
     * Opened in initView and closed in onDestroyView; initData queries through it, so it must not
     * be used outside that span.
     */
    private Realm realm;
    private PopupWindow popupWindow;
    private ImageView pre, next;
    /**
     * Theme name from the "sp_theme" preference, "dark" by default; any other value selects the
     * light colours and assets.
     */
    private String mode;
    /**
     * Set by setNoneDataView and cleared by setDataView; setTimeLine checks it so that loading
     * sleep times never reveals markers while the no-data view is showing.
     */
    private boolean isNoneView = false;
    /**
     * True from the moment the page becomes visible on tab 0 until its page-view event is posted,
     * so each view period is reported once.
     */
    private boolean isOpenTracking = false;
    /**
     * Start stamp of the current view period in yyyy-MM-dd HH:mm:ss, sent as the start of the
     * page-view record.
     */
    private String startTime = "";

    SPUtil_ sp;

    private ConstraintLayout sunLayout, moonLayout, moonLayout2;
    private LinearLayout dateLineLayout;

    private TextView timeTextView1, timeTextView2, timeTextView3, timeTextView4, timeTextView5;
    private ConstraintLayout clBackground;
    private TextView tvNoSleepData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The theme is read before inflating because initView and initHeartRateLineChart choose
        // colours from it.
        mode = SpUtil.getInstance().getString("sp_theme", "dark");
        View inflate = inflater.inflate(R.layout.fragment_heart_rate, container, false);
        initView(inflate);
        return inflate;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Subscribing only while resumed means data events arrive only when the views exist.
        // EventBus rejects a second registration of the same subscriber, so this must stay paired
        // with the unregister in onPause.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
        // Pausing ends an open view period with the same record as setUserVisibleHint, but with
        // the forward-page flag true. Clearing isOpenTracking first stops a second post when the
        // hint later turns false.
        if (isOpenTracking && Constants.dataActivityTabIndex == 0) {
            isOpenTracking = false;
            MyLogUtils.i("不可见了");
            String s2 = DateTime.now().toString("yyyy-MM-dd HH:mm:ss");
            TrackingData trackingData = new TrackingData("", "Heart_rate_Report_Pageview", startTime, 0);
            trackingData.setEndTime(s2);
            trackingData.setForwordPage(true);
            EventBus.getDefault().post(new HttpEventMessageSec(1234, HttpResultSec.SUCCESS, trackingData));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the instance opened in initView; events already stopped at onPause, so initData
        // cannot reach a closed instance afterwards.
        realm.close();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Tracking starts only when the page is shown while the tab index is 0 and the chart index
        // is 2. Any other call while a period is open and the tab index is still 0 ends it,
        // posting a code-1234 event with the forward-page flag false. If the tab index has
        // changed, the period stays open.
        if (isVisibleToUser && Constants.dataActivityTabIndex == 0 && Constants.AllChartIndex == 2) {
            MyLogUtils.i("可见了");
            //开始打点
            isOpenTracking = true;
            startTime = DateTime.now().toString("yyyy-MM-dd HH:mm:ss");
        } else if (isOpenTracking && Constants.dataActivityTabIndex == 0) {
            isOpenTracking = false;
            MyLogUtils.i("不可见了");
            String s2 = DateTime.now().toString("yyyy-MM-dd HH:mm:ss");
            TrackingData trackingData = new TrackingData("", "Heart_rate_Report_Pageview", startTime, 0);
            trackingData.setEndTime(s2);
            trackingData.setForwordPage(false);
            EventBus.getDefault().post(new HttpEventMessageSec(1234, HttpResultSec.SUCCESS, trackingData));
        }
    }

    private void initView(View inflate) {
        // On API 35 and newer the content is padded by the navigation-bar insets so it is not
        // drawn under the system navigation bar; older versions keep the layout's own padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            View view1 = inflate.findViewById(R.id.sl_main);
            ViewCompat.setOnApplyWindowInsetsListener(view1, (v, insets) -> {
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
                v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
                return insets;
            });
        }
        timeTextView1 = (TextView) inflate.findViewById(R.id.timeTextView1);
        timeTextView2 = inflate.findViewById(R.id.timeTextView2);
        timeTextView3 = inflate.findViewById(R.id.timeTextView3);
        timeTextView4 = inflate.findViewById(R.id.timeTextView4);
        timeTextView5 = inflate.findViewById(R.id.timeTextView5);
        // The five labels under the chart mark hours 0, 6, 12, 18 and 24, because the chart's own
        // x-axis labels are blanked in showHeartRate. For "iw" the middle labels are swapped so
        // the row reads in reverse.
        timeTextView1.setText("12:00AM");
        timeTextView2.setText("06:00AM");
        timeTextView3.setText("12:00PM");
        timeTextView4.setText("06:00PM");
        timeTextView5.setText("12:00AM");
        if (Constants.DEFAULT_LANGUAGE.equals("iw")) {
            timeTextView1.setText("12:00AM");
            timeTextView2.setText("06:00PM");
            timeTextView3.setText("12:00PM");
            timeTextView4.setText("06:00AM");
            timeTextView5.setText("12:00AM");

        }
        // With the 12-hour preference off, 24-hour labels replace those above; "iw" again reverses
        // them, running from 24:00 down to 00:00.
        if (!SpUtil.getInstance().getBoolean("is_12_time_display", true)) {
            timeTextView1.setText("00:00");
            timeTextView2.setText(" 06:00");
            timeTextView3.setText(" 12:00");
            timeTextView4.setText(" 18:00");
            timeTextView5.setText(" 24:00");
            if (Constants.DEFAULT_LANGUAGE.equals("iw")) {
                timeTextView1.setText("24:00");
                timeTextView2.setText(" 18:00");
                timeTextView3.setText(" 12:00");
                timeTextView4.setText(" 06:00");
                timeTextView5.setText(" 00:00");


            }
        }


        sunLayout = (ConstraintLayout) inflate.findViewById(R.id.iv_sun_layout);
        moonLayout = (ConstraintLayout) inflate.findViewById(R.id.iv_moon_layout);
        moonLayout2 = (ConstraintLayout) inflate.findViewById(R.id.iv_moon_layout2);
        dateLineLayout = (LinearLayout) inflate.findViewById(R.id.date_line_text_layout);

        // Hour labels and markers start hidden; setTimeLine, setDataView and showHeartRate decide
        // later when they appear.
        dateLineLayout.setVisibility(View.INVISIBLE);
        sunLayout.setVisibility(View.INVISIBLE);
        moonLayout.setVisibility(View.INVISIBLE);
        moonLayout2.setVisibility(View.INVISIBLE);


        pre = inflate.findViewById(R.id.iv_pre);
        next = inflate.findViewById(R.id.iv_next);
        tvHeartRate = (TextView) inflate.findViewById(R.id.tv_heart_rate);
        tvAvgHeart = (TextView) inflate.findViewById(R.id.tv_avg_heart);
        tvSubHeart = (TextView) inflate.findViewById(R.id.tv_desc);
        tvSleepTime = (TextView) inflate.findViewById(R.id.tv_sleep_time);
        tvSleepTime2 = (TextView) inflate.findViewById(R.id.tv_sleep_time2);
        tvWakeTime = (TextView) inflate.findViewById(R.id.tv_wake_time);
        tvTitle = (TextView) inflate.findViewById(R.id.tv_title);

        heart_rate_charts = inflate.findViewById(R.id.mp_line_chart_heart_rate);
        rl1 = (RelativeLayout) inflate.findViewById(R.id.rl_1);
        iv1 = (ImageView) inflate.findViewById(R.id.iv_1);
        clMain = (ConstraintLayout) inflate.findViewById(R.id.cl_main);
        clBackground = (ConstraintLayout) inflate.findViewById(R.id.cl_background);
        tvNoSleepData = (TextView) inflate.findViewById(R.id.tv_no_sleep_report);
        initHeartRateLineChart();
        pre.setOnClickListener(this);
        next.setOnClickListener(this);


        // Opened only after every view is found, and closed again in onDestroyView.
        realm = Realm.getDefaultInstance();

        // For "iw" both arrows are turned 180 degrees and the background is laid out right to
        // left, so they still point outward.
        if (Constants.DEFAULT_LANGUAGE.equals("iw")) {
            next.setRotation(180);
            pre.setRotation(180);
            clBackground.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            clBackground.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        // With garminIsAuth set and a device ID longer than 8, the extra 24-hour average line
        // shows. With a shorter ID it is hidden and the big figure is labelled as the 24-hour
        // average, matching initData, which shows getAvgHeart in that case. An ID of exactly 8
        // characters fails both length tests, so it falls to the last branch and keeps the
        // subtitle text from the layout.
        if (Constants.garminIsAuth && sp.deviceID().get().length() > 8) {
            tvAvgHeart.setVisibility(View.VISIBLE);
            tvSubHeart.setText(getString(R.string.Sleepaverage));
        } else if (Constants.garminIsAuth && sp.deviceID().get().length() < 8) {
            tvAvgHeart.setVisibility(View.GONE);
            tvSubHeart.setText(getString(R.string.hr_24_average));
        } else if (!Constants.garminIsAuth && sp.deviceID().get().length() > 8) {
            tvAvgHeart.setVisibility(View.GONE);
            tvSubHeart.setText(getString(R.string.Sleepaverage));
        } else {
            tvAvgHeart.setVisibility(View.GONE);
        }


    }

    private void popWindowDismiss() {
        // Dismisses the popup and undoes the dimming: alpha goes back to 1, the dim flag is
        // cleared, and the attributes are written back so the change takes effect. The drop-down
        // icon and main background are then reset for the theme in mode.
        popupWindow.dismiss();
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 1f;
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


    public void initHeartRateLineChart() {
        // One-time chart styling: no legend, no scaling and an empty description, with the
        // no-sleep-data text shown whenever no data is set. Axis text colour follows mode.
        Legend l = heart_rate_charts.getLegend();
        l.setEnabled(false);
        heart_rate_charts.setScaleEnabled(false);

        Description description = new Description();
        description.setText("");
        heart_rate_charts.setDescription(description);
        heart_rate_charts.setNoDataText(getString(R.string.NoSleepData));
        XAxis xAxis = heart_rate_charts.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        if (mode.equals("dark")) {
            xAxis.setTextColor(Color.parseColor("#D8D8DB"));
        } else {
            xAxis.setTextColor(Color.parseColor("#999999"));
        }
        xAxis.setDrawAxisLine(false);
        xAxis.setAxisLineWidth(1f);
        xAxis.setDrawGridLines(false);

        YAxis left = heart_rate_charts.getAxisLeft();
        left.setDrawGridLines(true);
        if (mode.equals("dark")) {
            left.setTextColor(Color.parseColor("#D8D8DB"));
        } else {
            left.setTextColor(Color.parseColor("#999999"));
        }
        // Both y axes start at 0 so heart rates rise from a zero baseline; the right axis is
        // disabled and its labels blanked.
        left.setAxisMinValue(0f);
        left.setAxisLineWidth(1f);
        left.setEnabled(true);

        YAxis right = heart_rate_charts.getAxisRight();
        right.setDrawGridLines(false);
        right.setEnabled(false);
        right.setAxisLineWidth(1f);
        right.setAxisMinValue(0f);
        right.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return "";
            }
        });
    }

    public void showHeartRate(ArrayList<Entry> yValues, ArrayList<String> yValues2,
                              ArrayList<Entry> yValues3, ArrayList<String> yValues4,
                              ArrayList<Entry> yValues5, ArrayList<String> yValues6) {
        // If all three sets are already present, they are updated in place at indexes 0–2. Each
        // series is replaced only when both its entry list and its label list are non-null. The
        // label lists act only as that gate and are never drawn.
        if (heart_rate_charts.getData() != null &&
                heart_rate_charts.getData().getDataSetCount() > 2) {
            if (yValues != null && yValues2 != null) {
                LineDataSet set1 = (LineDataSet) heart_rate_charts.getData().getDataSetByIndex(0);
                set1.setValues(yValues);
            }
            if (yValues3 != null && yValues4 != null) {
                LineDataSet set2 = (LineDataSet) heart_rate_charts.getData().getDataSetByIndex(1);
                set2.setValues(yValues3);
            }
            if (yValues5 != null && yValues6 != null) {
                LineDataSet set3 = (LineDataSet) heart_rate_charts.getData().getDataSetByIndex(2);
                set3.setValues(yValues5);
            }

            // The data recalculates its bounds, the chart then recalculates its axes, and
            // invalidate redraws; this order keeps the new entries inside the drawn range.
            heart_rate_charts.getData().notifyDataChanged();
            heart_rate_charts.notifyDataSetChanged();
            heart_rate_charts.invalidate();
        } else {
            // All three sets get the same style: smooth cubic lines in #D04D4D with the fade_red
            // gradient beneath and no point circles.
            LineDataSet set0 = new LineDataSet(yValues, "");
            LineDataSet set1 = new LineDataSet(yValues3, "");
            LineDataSet set2 = new LineDataSet(yValues5, "");
            set0.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set0.setCubicIntensity(0.2f);
            set0.setDrawFilled(true);                               //设置为true，将在折线下方填充渐变色
            set0.setDrawCircles(false);                           //不画点
            set0.setLineWidth(1.5f);
            set0.setCircleRadius(4f);
            set0.setCircleColor(Color.WHITE);
            set0.setDrawHighlightIndicators(false);
            set0.setHighLightColor(Color.YELLOW);
            set0.setColor(Color.parseColor("#D04D4D"));//折线覆色
            // The gradient drawable is used from API 18; older versions get a flat fill in the
            // line colour.
            if (Utils.getSDKInt() >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.fade_red);
                set0.setFillDrawable(drawable);
            } else {
                set0.setFillColor(Color.parseColor("#D04D4D"));
            }
            set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set1.setCubicIntensity(0.2f);
            set1.setDrawFilled(true);                               //设置为true，将在折线下方填充渐变色
            set1.setDrawCircles(false);                           //不画点
            set1.setLineWidth(1.5f);
            set1.setCircleRadius(4f);
            set1.setCircleColor(Color.WHITE);
            set1.setDrawHighlightIndicators(false);
            set1.setHighLightColor(Color.YELLOW);
            set1.setColor(Color.parseColor("#D04D4D"));//折线覆色
            if (Utils.getSDKInt() >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.fade_red);
                set1.setFillDrawable(drawable);
            } else {
                set1.setFillColor(Color.parseColor("#D04D4D"));
            }
            set2.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set2.setCubicIntensity(0.2f);
            set2.setDrawFilled(true);                               //设置为true，将在折线下方填充渐变色
            set2.setDrawCircles(false);                           //不画点
            set2.setLineWidth(1.5f);
            set2.setCircleRadius(4f);
            set2.setCircleColor(Color.WHITE);
            set2.setDrawHighlightIndicators(false);
            set2.setHighLightColor(Color.YELLOW);
            set2.setColor(Color.parseColor("#D04D4D"));//折线覆色
            if (Utils.getSDKInt() >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.fade_red);
                set2.setFillDrawable(drawable);
            } else {
                set2.setFillColor(Color.parseColor("#D04D4D"));
            }
            XAxis xAxis = heart_rate_charts.getXAxis();
            // The x axis spans 0 to 24 to match the hour labels below the chart and the HH.mm
            // limit lines from setTimeLine, and its own labels are blanked.
            xAxis.setAxisMaximum(24);
            xAxis.setAxisMinValue(0);
            xAxis.setDrawAxisLine(false);
            xAxis.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    return "";
                }
            });


            List<ILineDataSet> sets = new ArrayList<>();            //用于存储每个集合要显示的数据
            // Set 0 is always added; sets 1 and 2 are added only when both their lists are
            // non-null. The in-place path above needs more than two sets, so if this call adds
            // fewer, the next call rebuilds the data again.
            sets.add(set0);
            if (yValues3 != null && yValues4 != null) {
                sets.add(set1);
            }
            if (yValues5 != null && yValues6 != null) {
                sets.add(set2);
            }
            // The hour label row shows only when all three entry lists are non-null and at least
            // one has entries. For example, sizes 0, 0, 5 show it, while sizes 0, 0, 0 or any null
            // list hide it.
            if (yValues != null && yValues3 != null && yValues5 != null) {
                if (yValues.size() == 0 && yValues3.size() == 0 && yValues5.size() == 0) {
                    dateLineLayout.setVisibility(View.GONE);
                } else {
                    dateLineLayout.setVisibility(View.VISIBLE);
                }
            } else {
                dateLineLayout.setVisibility(View.GONE);
            }
            LineData data = new LineData(sets);
            data.setValueTextColor(Color.WHITE);                   //设置数值文本颜色
            data.setValueTextSize(9f);                              //设置数值文本大小
            // Value labels would appear as truncated integers, so 72.9 shows as 72; drawing them
            // is switched off below.
            data.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    return String.valueOf((int) value);
                }
            });
            data.setDrawValues(false);
            // The curve animates in from left to right over 3000 ms once the new data is set.
            heart_rate_charts.animateX(3000);
            heart_rate_charts.setData(data);
            heart_rate_charts.invalidate();


        }


    }

    private void initData(String time) {
        // Every record is copied out of Realm, then matched by key: user_account_time must start
        // with the first user's email and end with the given time string. Records with no sleep
        // length are skipped. When several match, each is applied in turn, so the last match's
        // values stay on screen.
        UserInfoSec userInfoSec = realm.where(UserInfoSec.class).findFirst();
        List<SleepDataSec> list_inscribe = realm.copyFromRealm(realm.where(SleepDataSec.class).findAll());
        for (int i = 0; i < list_inscribe.size(); i++) {
            if (list_inscribe.get(i).getUser_account_time().endsWith(time) && list_inscribe.get(i).getUser_account_time().startsWith(userInfoSec.getEmail())) {
                if (list_inscribe.get(i) != null) {
                    SleepDataSec sleepData = list_inscribe.get(i);
                    if (sleepData == null || sleepData.getSleepLen() == null) {
                        continue;
                    }
                    // The big figure is the sleep average heart rate, except when garminIsAuth is
                    // set with a device ID under 8 characters, where the 24-hour average replaces
                    // it.
                    tvHeartRate.setText(sleepData.getSleepHbAvg() + "");

                    if (Constants.garminIsAuth && sp.deviceID().get().length() < 8) {
                        tvHeartRate.setText(sleepData.getAvgHeart() + "");
                    }
                    // The secondary line always carries the 24-hour average. For avgHeart 58 it
                    // reads 58, a space, the Bpm string, " - ", then the hr_24_average string.
                    tvAvgHeart.setText(sleepData.getAvgHeart() + " " + getString(R.string.Bpm) + " - " + getString(R.string.hr_24_average));

                    setTimeLine(sleepData);
                }
            }
        }
    }

    public void setTimeLine(SleepDataSec sleepData) {


        // Clearing the labels first means a missing or other-day time leaves its label empty, and
        // the empty-text checks below and in setDataView then keep that marker hidden.
        tvSleepTime.setText("");
        tvSleepTime2.setText("");
        tvWakeTime.setText("");
        if (sleepData == null) {
            return;
        }

        String saveSleepTime = sleepData.getSleepTime();
        String saveWakeTime = sleepData.getWakeTime();
        String saveSleepTime2 = sleepData.getTomorrowSleepTime();
        sleepData.getTomorrowWakeTime();


        //是否是12小时制
        boolean is_12 = SpUtil.getInstance().getBoolean("is_12_time_display", true);
        // The wake time shows as hh:mm with AM when the 24-hour hour is below 12 and PM from 12
        // on, or as HH:mm in 24-hour mode.
        if (saveWakeTime != null && !saveWakeTime.equals("")) {
            DateTime wakeTime = DateTime.parse(saveWakeTime, DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"));

            float wakeTimeHH = Float.parseFloat(wakeTime.toString("HH"));

            if (is_12) {
                if (wakeTimeHH >= 12) {
                    tvWakeTime.setText(wakeTime.toString("hh:mm") + " PM");
                } else {
                    tvWakeTime.setText(wakeTime.toString("hh:mm") + " AM");
                }
            } else {
                tvWakeTime.setText("  " + wakeTime.toString("HH:mm"));
            }

            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) sunLayout.getLayoutParams();

            MyLogUtils.i("deviceDensity:" + getContext().getResources().getDisplayMetrics().density);


            int widthPixels = getResources().getDisplayMetrics().widthPixels;

            // Each hour gets an equal share of the screen width less 140 dp, and the sun's left
            // margin is 30 dp plus that share times the wake hour. On a 1080 px screen where 140
            // dp is 420 px and 30 dp is 90 px, an hour is 27.5 px, so a 07:xx wake gives 90 + 192
            // = 282 px. Minutes are ignored.
            float v = (widthPixels - DensityUtil.dp2px(getContext(), 140)) / 24f;


            params.setMargins(DensityUtil.dp2px(getContext(), 30) + (int) (v * wakeTimeHH), DensityUtil.dp2px(getContext(), 20), 0, 0);

            sunLayout.setLayoutParams(params);

        }

        // The second sleep time is placed only when its date equals Constants.DATE; otherwise its
        // moon stays invisible. The moon is positioned from the right: 26 dp plus the hourly share
        // times the hours left until 24. With 27.5 px per hour and 26 dp as 78 px, a 22:xx time
        // gives 78 + 55 = 133 px.
        if (saveSleepTime2 != null && !saveSleepTime2.equals("")) {
            DateTime tomorrowSleepTime = DateTime.parse(saveSleepTime2, DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"));
            String dateStr = tomorrowSleepTime.toString("yyyy-MM-dd");
            if (Constants.DATE.equals(dateStr)) {
                moonLayout2.setVisibility(View.VISIBLE);
                float sleepTime2HH = Float.parseFloat(tomorrowSleepTime.toString("HH"));
                if (is_12) {
                    if (sleepTime2HH >= 12) {
                        tvSleepTime2.setText(tomorrowSleepTime.toString("hh:mm") + " PM");
                    } else {
                        tvSleepTime2.setText(tomorrowSleepTime.toString("hh:mm") + " AM");
                    }
                } else {
                    tvSleepTime2.setText("  " + tomorrowSleepTime.toString("HH:mm"));
                }

                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) moonLayout2.getLayoutParams();
                int widthPixels = getResources().getDisplayMetrics().widthPixels;
                float v = (widthPixels - DensityUtil.dp2px(getContext(), 140)) / 24f;
                params.setMargins(0, DensityUtil.dp2px(getContext(), 20), DensityUtil.dp2px(getContext(), 26) + (int) (v * (24 - sleepTime2HH)), 0);
                moonLayout2.setLayoutParams(params);
            } else {
                moonLayout2.setVisibility(View.INVISIBLE);
            }
        }
        // The first sleep time uses the same date check and right-edge placement, but on another
        // date its moon becomes GONE rather than INVISIBLE.
        if (saveSleepTime != null && !saveSleepTime.equals("")) {
            DateTime sleepTime = DateTime.parse(saveSleepTime, DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"));
            String dateStr = sleepTime.toString("yyyy-MM-dd");
            if (Constants.DATE.equals(dateStr)) {
                moonLayout.setVisibility(View.VISIBLE);
                float sleepTimeHH = Float.parseFloat(sleepTime.toString("HH"));
                if (is_12) {
                    if (sleepTimeHH >= 12) {
                        tvSleepTime.setText(sleepTime.toString("hh:mm") + " PM");
                    } else {
                        tvSleepTime.setText(sleepTime.toString("hh:mm") + " AM");
                    }
                } else {
                    tvSleepTime.setText("  " + sleepTime.toString("HH:mm"));
                }
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) moonLayout.getLayoutParams();
                int widthPixels = getResources().getDisplayMetrics().widthPixels;
                float v = (widthPixels - DensityUtil.dp2px(getContext(), 140)) / 24f;
                params.setMargins(0, DensityUtil.dp2px(getContext(), 20), DensityUtil.dp2px(getContext(), 26) + (int) (v * (24 - sleepTimeHH)), 0);
                moonLayout.setLayoutParams(params);
            } else {
                moonLayout.setVisibility(View.GONE);
            }
        }
        XAxis xAxis = heart_rate_charts.getXAxis();
        // Limit lines are rebuilt for each record, so lines from the previously shown day never
        // remain.
        xAxis.removeAllLimitLines();
        if (saveSleepTime != null && !saveSleepTime.equals("")) {
            MyLogUtils.i("sleepTime : " + saveSleepTime);
            DateTime sleepTime = DateTime.parse(saveSleepTime, DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"));
            String dateStr = sleepTime.toString("yyyy-MM-dd");
            if (Constants.DATE.equals(dateStr)) {
                // The line sits at the time read as "HH.mm", so minutes become decimal digits:
                // 22:30 gives 22.3 and 22:05 gives 22.05 on the 0–24 axis.
                float sleepTimeHH = Float.parseFloat(sleepTime.toString("HH.mm"));
                LimitLine ll = new LimitLine(sleepTimeHH, "");
                ll.setLineColor(getResources().getColor(R.color.textLightWhite));
                ll.setLineWidth(1f);
                ll.enableDashedLine(10f, 10f, 0f);
                ll.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
                ll.setTextSize(10f);
                xAxis.addLimitLine(ll);

                // The moon shows only when the no-data view is off and the label was filled above;
                // on a date mismatch this block leaves the moon as set earlier.
                moonLayout.setVisibility(View.VISIBLE);
                if (isNoneView) {
                    moonLayout.setVisibility(View.INVISIBLE);
                }
                if (tvSleepTime.getText().toString().equals("")) {
                    moonLayout.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            moonLayout.setVisibility(View.INVISIBLE);
        }


        // The wake line is added without the date check used for the sleep times. Like them it
        // uses the HH.mm value, so 07:45 lands at 7.45.
        if (saveWakeTime != null && !saveWakeTime.equals("")) {
            DateTime wakeTime = DateTime.parse(saveWakeTime, DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"));
            float wakeTimeHH = Float.parseFloat(wakeTime.toString("HH.mm"));
            LimitLine ll = new LimitLine(wakeTimeHH, "");
            ll.setLineColor(getResources().getColor(R.color.textLightWhite));
            ll.setLineWidth(1f);
            ll.enableDashedLine(10f, 10f, 0f);
            ll.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
            ll.setTextSize(10f);
            xAxis.addLimitLine(ll);
            sunLayout.setVisibility(View.VISIBLE);
            if (isNoneView) {
                sunLayout.setVisibility(View.INVISIBLE);
            }
            if (tvWakeTime.getText().toString().equals("")) {
                sunLayout.setVisibility(View.INVISIBLE);
            }
        } else {
            sunLayout.setVisibility(View.INVISIBLE);
        }


        // Same steps as for the first sleep time, applied to the second moon; on a date mismatch
        // that moon keeps the visibility set earlier.
        if (saveSleepTime2 != null && !saveSleepTime2.equals("")) {
            DateTime tomorrowSleepTime = DateTime.parse(saveSleepTime2, DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"));
            String dateStr = tomorrowSleepTime.toString("yyyy-MM-dd");
            if (Constants.DATE.equals(dateStr)) {
                float sleepTimeHH2 = Float.parseFloat(tomorrowSleepTime.toString("HH.mm"));
                LimitLine ll3 = new LimitLine(sleepTimeHH2, "");
                ll3.setLineColor(getResources().getColor(R.color.textLightWhite));
                ll3.setLineWidth(1f);
                ll3.enableDashedLine(10f, 10f, 0f);
                ll3.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
                ll3.setTextSize(10f);
                xAxis.addLimitLine(ll3);

                moonLayout2.setVisibility(View.VISIBLE);
                if (isNoneView) {
                    moonLayout2.setVisibility(View.INVISIBLE);
                }
                if (tvSleepTime2.getText().toString().equals("")) {
                    moonLayout2.setVisibility(View.INVISIBLE);
                }
            }


        } else {
            moonLayout2.setVisibility(View.INVISIBLE);
        }


    }

    @Override
    public void onClick(View v) {
        // linearLayout3 opens the read-more page. The arrows change no date here: they post codes
        // 10004 for previous and 10002 for next, with no payload, for whichever subscriber handles
        // those codes.
        int id = v.getId();
        if (id == R.id.linearLayout3) {
            forwardReadMore();
        } else if (id == R.id.iv_pre) {
            EventBus.getDefault().post(new HttpEventMessageSec(10004, HttpResultSec.SUCCESS, null));
        } else if (id == R.id.iv_next) {
            EventBus.getDefault().post(new HttpEventMessageSec(10002, HttpResultSec.SUCCESS, null));
        }
    }

    private void forwardReadMore() {
        // The page URL is chosen by theme, dark or white, with a lang parameter from the app
        // language; "iw" is sent as "he", the current ISO code for Hebrew.
        Intent intent = new Intent(getContext(), EulaActivitySec_.class);
        if (mode.equals("dark")) {
            intent.putExtra("url", "https://sleep-assets.example/sleep_assist/h5/sleep_more_black.html?lang=" + (!Constants.DEFAULT_LANGUAGE.equals("iw") ? Constants.DEFAULT_LANGUAGE : "he"));
        } else {
            intent.putExtra("url", "https://sleep-assets.example/sleep_assist/h5/sleep_more_white.html?lang=" + (!Constants.DEFAULT_LANGUAGE.equals("iw") ? Constants.DEFAULT_LANGUAGE : "he"));
        }
        intent.putExtra("title", getString(R.string.MoreInformation));
        startActivity(intent);
    }

    public void setDataView() {
        // Shows the chart and its labels, then hides each marker whose time label is empty, since
        // setTimeLine leaves a label blank when its time is missing or on another date.
        isNoneView = false;
        heart_rate_charts.setVisibility(View.VISIBLE);
        tvNoSleepData.setVisibility(View.INVISIBLE);
        dateLineLayout.setVisibility(View.VISIBLE);
        sunLayout.setVisibility(View.VISIBLE);
        moonLayout.setVisibility(View.VISIBLE);
        moonLayout2.setVisibility(View.VISIBLE);
        MyLogUtils.i("setDataView");
        if (tvWakeTime.getText().toString().equals("")) {
            sunLayout.setVisibility(View.INVISIBLE);
        }

        if (tvSleepTime.getText().toString().equals("")) {
            moonLayout.setVisibility(View.INVISIBLE);
        }
        if (tvSleepTime2.getText().toString().equals("")) {
            moonLayout2.setVisibility(View.INVISIBLE);
        }
    }

    public void setNoneDataView() {
        // Hides the chart, hour labels and markers and shows the no-data text; the flag keeps
        // later setTimeLine calls from showing markers again.
        isNoneView = true;
        heart_rate_charts.setVisibility(View.INVISIBLE);
        tvNoSleepData.setVisibility(View.VISIBLE);
        dateLineLayout.setVisibility(View.INVISIBLE);
        sunLayout.setVisibility(View.INVISIBLE);
        moonLayout.setVisibility(View.INVISIBLE);
        moonLayout2.setVisibility(View.INVISIBLE);
    }


    /**
     * Runs on the main thread, so the handler can update the views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disposeEvent(HttpEventMessageSec messageEvent) {
        switch (messageEvent.getCode()) {
            // The payload is the date suffix that initData matches against stored record keys.
            case 10003:
                String time = (String) messageEvent.getMessage();
                initData(time);
                break;
            case 10021:
                // Resets the big figure to 0, then passes a null record to
                // initSleepTimeAndWakeTime along with the sleep and wake labels.
                tvHeartRate.setText("0");
                initSleepTimeAndWakeTime(null, tvSleepTime, tvWakeTime);
                break;
            case 23:

                // The payload is a list of groups, and indexes 1, 2 and 3 each hold one series:
                // entries at 0 and labels at 1. Index 0 is not read here. A group with fewer than
                // two items counts as an empty series.
                ArrayList<List<ArrayList<?>>> message2 = (ArrayList<List<ArrayList<?>>>) messageEvent.getMessage();
                if (message2.size() > 0) {
                    List<ArrayList<?>> heartRateList = message2.get(1);
                    ArrayList<Entry> values22 = new ArrayList<>();
                    ArrayList<String> hrChartValues2 = new ArrayList<>();
                    if (heartRateList.size() > 1) {
                        values22 = (ArrayList<Entry>) heartRateList.get(0);
                        hrChartValues2 = (ArrayList<String>) heartRateList.get(1);
                    }


                    List<ArrayList<?>> heartRateList2 = message2.get(2);
                    ArrayList<Entry> values2 = new ArrayList<>();
                    ArrayList<String> hrChartValues = new ArrayList<>();
                    if (heartRateList2.size() > 1) {
                        values2 = (ArrayList<Entry>) heartRateList2.get(0);
                        hrChartValues = (ArrayList<String>) heartRateList2.get(1);
                    }


                    List<ArrayList<?>> heartRateList3 = message2.get(3);
                    ArrayList<Entry> values3 = new ArrayList<>();
                    ArrayList<String> hrChartValues3 = new ArrayList<>();
                    if (heartRateList3.size() > 1) {
                        values3 = (ArrayList<Entry>) heartRateList3.get(0);
                        hrChartValues3 = (ArrayList<String>) heartRateList3.get(1);
                    }


                    // showHeartRate always gets non-null lists on this path, so all three sets are
                    // added. setDataView runs first, and setNoneDataView overrides it when every
                    // series is empty; sizes 0, 0, 0, for example, end on the no-data view.
                    MyLogUtils.i(values22.size() + "!!!==" + values2.size() + "==" + values3.size());
                    showHeartRate(values22, hrChartValues2, values2, hrChartValues, values3, hrChartValues3);
                    setDataView();
                    if (values22.size() == 0 && values2.size() == 0 && values3.size() == 0) {
                        setNoneDataView();
                    }
                } else {
                    ArrayList<Entry> values22 = new ArrayList<>();
                    ArrayList<String> hrChartValues2 = new ArrayList<>();
                    // With an empty payload, nulls are passed: a chart that already has three sets
                    // keeps its old entries, while a fresh chart gets only set 0 and the hour row
                    // is hidden. In both cases the no-data view then hides the chart.
                    showHeartRate(null, null, null, null, null, null);
                    setNoneDataView();
                }
                break;
        }
    }
}
