/*
 * Shows one night's anti-snore report: the count of anti-snore actions, sleep and wake times, and
 * a 45-slot horizontal strip marking when those actions happened. Data arrives through EventBus
 * while the fragment is resumed: a date message (10003) drives a Realm lookup in initData, which
 * fills the text views and calls initChart to build the strip, while other codes reset the page or
 * set the six time-axis labels. The arrows only post events. Visibility changes open and close a
 * page-view timing session, reported as a TrackingData event. The Realm instance lives from
 * initView until onDestroyView.
 */
package com.belririo.ergosportive.second.activity.daychart;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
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
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belririo.ergosportive.R;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.second.activity.EulaActivitySec_;
import com.belririo.ergosportive.second.activity.daychart.adapter.AntiSnoreAdapter;
import com.belririo.ergosportive.second.entity.HttpEventMessageSec;
import com.belririo.ergosportive.second.entity.HttpResultSec;
import com.belririo.ergosportive.second.entity.SleepDataSec;
import com.belririo.ergosportive.second.entity.TrackingData;
import com.belririo.ergosportive.second.entity.UserInfoSec;
import com.belririo.ergosportive.second.utils.BigDecimalUtils;
import com.belririo.ergosportive.second.utils.MyLogUtils;
import com.belririo.ergosportive.second.utils.SpUtil;
import com.belririo.ergosportive.second.utils.Utility;

import io.realm.Realm;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

/**
 * 抗鼾
 */
public class AntiSnoreFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Hidden and shown together with the strip, depending on whether the selected night has chart
     * data.
     */
    ConstraintLayout chart_data_view;

    private ImageView ivMoon;
    private ImageView ivSun;
    private TextView TvDesc;
    private ImageView pre;
    private ImageView next;
    private TextView tvAntiSnore;
    private TextView tvSleepTime, tvWakeTime;

    /**
     * Theme name from preferences, "dark" when unset; it picks the page variant opened by
     * forwardReadMore.
     */
    private String mode;
    private TextView tv1;
    private TextView tv2;
    private TextView tv3;
    private TextView tv4;
    private TextView tv5;
    private TextView tv6;

    private RecyclerView rv1;
    private RelativeLayout rl1;
    private ImageView iv1;
    private ConstraintLayout clMain;
    private PopupWindow popupWindow;
    private View viewOne, viewTwo, viewThree, viewFour, viewFive;
    private Realm realm;
    private AntiSnoreAdapter mAdapter;
    private ConstraintLayout clBackground;
    private TextView tvNoSleepData;
    /**
     * Timestamp taken when the page became visible; it becomes the start of the tracking record
     * posted when the session ends.
     */
    private String startTime = "";
    /**
     * True only between the start of a visible session and its end event; clearing it before
     * posting means onPause and setUserVisibleHint never both report the same session.
     */
    private boolean isOpenTracking = false;
    private LinearLayout ll1;


    private TextView anti_snore_bottom_text3;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mode = SpUtil.getInstance().getString("sp_theme","dark");
        View inflate = inflater.inflate(R.layout.fragment_anti_snore, container, false);
        initView(inflate);

        return inflate;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration here is paired with unregistering in onPause, so messages posted while the
        // fragment is paused are not delivered to it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
        // Ends an open session on pause; forwordPage is true here, while the hide path in
        // setUserVisibleHint sends false, so the two ways of leaving can be told apart.
        if (isOpenTracking && Constants.dataActivityTabIndex == 0) {
            isOpenTracking = false;
            MyLogUtils.i("不可见了");
            String endTime = DateTime.now().toString("yyyy-MM-dd HH:mm:ss");
            TrackingData trackingData = new TrackingData("", "AntiSnore_Report_Pageview", startTime, 0);
            trackingData.setEndTime(endTime);
            trackingData.setForwordPage(true);
            // Code 1234 carries the finished tracking record to whatever subscriber handles it.
            EventBus.getDefault().post(new HttpEventMessageSec(1234, HttpResultSec.SUCCESS, trackingData));
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A session starts only when the fragment is visible and both global indexes match (tab 0,
        // chart 6); any other hint change closes a session that is still open.
        if (isVisibleToUser && Constants.dataActivityTabIndex == 0 && Constants.AllChartIndex == 6) {
            MyLogUtils.i("可见了");
            isOpenTracking = true;
            startTime = DateTime.now().toString("yyyy-MM-dd HH:mm:ss");
        } else {
            if (isOpenTracking && Constants.dataActivityTabIndex == 0) {
                isOpenTracking = false;
                MyLogUtils.i("不可见了");
                String endTime = DateTime.now().toString("yyyy-MM-dd HH:mm:ss");
                TrackingData trackingData = new TrackingData("", "AntiSnore_Report_Pageview", startTime, 0);
                trackingData.setEndTime(endTime);
                trackingData.setForwordPage(false);
                EventBus.getDefault().post(new HttpEventMessageSec(1234, HttpResultSec.SUCCESS, trackingData));
            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the instance opened in initView; the isClosed check keeps a second call from
        // closing it again.
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
    }

    private void initView(View view) {
        // On API level VANILLA_ICE_CREAM and up, the navigation-bar insets become padding on
        // sl_main so its content is kept clear of the navigation bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            ViewCompat.setOnApplyWindowInsetsListener(view.findViewById(R.id.sl_main), (v, insets) -> {
                Insets l = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
                v.setPadding(l.left, l.top, l.right, l.bottom);
                return insets;
            });
        }
        anti_snore_bottom_text3 = view.findViewById(R.id.anti_snore_bottom_text3);
        chart_data_view = view.findViewById(R.id.chart_data_view);
        ivMoon = view.findViewById(R.id.iv_moon);
        ivSun = view.findViewById(R.id.iv_sun);
        TvDesc = view.findViewById(R.id.tv_desc);
        pre = view.findViewById(R.id.iv_pre);
        next = view.findViewById(R.id.iv_next);
        tvAntiSnore = view.findViewById(R.id.tv_anti_snore);
        tvSleepTime = view.findViewById(R.id.tv_sleep_time);
        tvWakeTime = view.findViewById(R.id.tv_wake_time);
        tvNoSleepData = view.findViewById(R.id.tv_no_sleep_report);
        tv1 = view.findViewById(R.id.tv_1);
        tv2 = view.findViewById(R.id.tv_2);
        tv3 = view.findViewById(R.id.tv_3);
        tv4 = view.findViewById(R.id.tv_4);
        tv5 = view.findViewById(R.id.tv_5);
        tv6 = view.findViewById(R.id.tv_6);
        rv1 = view.findViewById(R.id.my_recycler_view1);
        rl1 = view.findViewById(R.id.rl_1);
        iv1 = view.findViewById(R.id.iv_1);
        clMain = view.findViewById(R.id.cl_main);
        clBackground = view.findViewById(R.id.cl_background);
        viewOne = view.findViewById(R.id.view_1);
        viewTwo = view.findViewById(R.id.view_2);
        viewThree = view.findViewById(R.id.view_3);
        viewFour = view.findViewById(R.id.view_4);
        viewFive = view.findViewById(R.id.view_5);
        ll1 = view.findViewById(R.id.ll_1);
        pre.setOnClickListener(this);
        next.setOnClickListener(this);
        // Used by every initData call; it stays open until onDestroyView.
        realm = Realm.getDefaultInstance();
        // For the "iw" language, the arrows are rotated 180 degrees, the background layout
        // switches to RTL, and three of the bottom texts are right-aligned.
        if (Constants.DEFAULT_LANGUAGE.equals("iw")) {
            next.setRotation(180);
            pre.setRotation(180);
            clBackground.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            TextView anti_snore_bottom_text1 = view.findViewById(R.id.anti_snore_bottom_text1);
            anti_snore_bottom_text1.setGravity(Gravity.RIGHT);
            TextView anti_snore_bottom_text2 = view.findViewById(R.id.anti_snore_bottom_text2);
            anti_snore_bottom_text2.setGravity(Gravity.RIGHT);
            TextView anti_snore_bottom_text4 = view.findViewById(R.id.anti_snore_bottom_text4);
            anti_snore_bottom_text4.setGravity(Gravity.RIGHT);
        } else {
            clBackground.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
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
            clMain.setAlpha(1f);

        } else {
            iv1.setImageResource(R.mipmap.img_drop_down_light);
            clMain.setBackgroundResource(R.color.light);
            clMain.setAlpha(1f);
            viewOne.setAlpha(1f);
            viewTwo.setAlpha(1f);
            viewThree.setAlpha(1f);
            viewFour.setAlpha(1f);
            viewFive.setAlpha(1f);
        }
    }

    /**
     * Copies every SleepDataSec out of Realm and scans them. A record is used only when its
     * user_account_time starts with the first user's email and ends with dateStr. Each match
     * rewrites the same views, so when several match the last one wins, and when none match the
     * views keep whatever they showed before.
     */
    private void initData(String dateStr) {
        UserInfoSec userInfo = realm.where(UserInfoSec.class).findFirst();
        List<SleepDataSec> sleepDataSecs = realm.copyFromRealm(realm.where(SleepDataSec.class).findAll());
        for (int i = 0; i < sleepDataSecs.size(); i++) {
            if (sleepDataSecs.get(i).getUser_account_time().endsWith(dateStr) && sleepDataSecs.get(i).getUser_account_time().startsWith(userInfo.getEmail())) {
                if (sleepDataSecs.get(i) != null) {
                    SleepDataSec sleepDataSec = sleepDataSecs.get(i);
                    // A record without a sleep length is treated as having no data.
                    if (sleepDataSec != null && sleepDataSec.getSleepLen() != null) {
                        initSleepTimeAndWakeTime(sleepDataSec, tvSleepTime, tvWakeTime);
                        tvAntiSnore.setText(sleepDataSec.getAntiSnoreTimes() + "");
                        //睡眠的起始和结束时间
                        if (SpUtil.getInstance().getBoolean("is_12_time_display", true)) {
                            if (sleepDataSec.getSleepTime12().equals("") || sleepDataSec.getWakeTime12().equals("")) {
                                TvDesc.setText("");
                            } else {
                                TvDesc.setText(sleepDataSec.getSleepTime12() + " - " + sleepDataSec.getWakeTime12());
                            }
                        } else {
                            if (sleepDataSec.getSleepTime() != null && sleepDataSec.getWakeTime() != null && !sleepDataSec.getSleepTime().equals("") && !sleepDataSec.getWakeTime().equals("")) {
                                String sleepTime = DateTime.parse(sleepDataSec.getSleepTime(), DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")).toString("HH:mm");
                                String wakeTime = DateTime.parse(sleepDataSec.getWakeTime(), DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")).toString("HH:mm");
                                TvDesc.setText(sleepTime + " - " + wakeTime);
                            } else {
                                TvDesc.setText("");
                            }
                        }
                        // initChart decides on its own whether to show the chart; the zero-count
                        // check below can still switch the page back to the empty state
                        // afterwards.
                        initChart(sleepDataSec);
                        anti_snore_bottom_text3.setText(sleepDataSec.getAntiSnoreTimes() + " " + getString(R.string.AutoAdjustment));
                        // Only a numeric count is parsed. A count of 0 hides the chart that was
                        // just built and blanks both time views.
                        if (Utility.isNumeric(sleepDataSec.getAntiSnoreTimes())) {
                            if (Integer.parseInt(sleepDataSec.getAntiSnoreTimes()) == 0) {
                                showNoSleepDataTips();
                                tvSleepTime.setText("");
                                tvWakeTime.setText("");
                            }
                        }
                    } else {
                        showNoSleepDataTips();
                    }
                } else {
                    showNoSleepDataTips();
                }
            }
        }
    }

    private void showNoSleepDataTips() {
        viewOne.setVisibility(View.INVISIBLE);
        viewTwo.setVisibility(View.INVISIBLE);
        viewThree.setVisibility(View.INVISIBLE);
        viewFour.setVisibility(View.INVISIBLE);
        viewFive.setVisibility(View.INVISIBLE);
        rv1.setVisibility(View.INVISIBLE);
        ll1.setVisibility(View.INVISIBLE);
        tvNoSleepData.setVisibility(View.VISIBLE);
        ivMoon.setVisibility(View.INVISIBLE);
        ivSun.setVisibility(View.INVISIBLE);
        chart_data_view.setVisibility(View.INVISIBLE);
    }

    private void showSleepDataTips() {
        viewOne.setVisibility(View.VISIBLE);
        viewTwo.setVisibility(View.VISIBLE);
        viewThree.setVisibility(View.VISIBLE);
        viewFour.setVisibility(View.VISIBLE);
        viewFive.setVisibility(View.VISIBLE);
        rv1.setVisibility(View.VISIBLE);
        ll1.setVisibility(View.VISIBLE);
        tvNoSleepData.setVisibility(View.INVISIBLE);
        ivMoon.setVisibility(View.VISIBLE);
        ivSun.setVisibility(View.VISIBLE);
        chart_data_view.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the 45-slot strip from getSleepGraphical, a comma-separated list whose entries each
     * begin with a 19-character "yyyy-MM-dd HH:mm:ss" timestamp. The total night length is the sum
     * of the minute gaps between consecutive entries. Without this data the whole chart area is
     * hidden instead.
     */
    private void initChart(SleepDataSec sleepDataSec) {

        List<String> resultList = new ArrayList<>();
        if (sleepDataSec.getSleepGraphical() != null && !sleepDataSec.getSleepGraphical().equals("")) {
            //睡眠和的图表
            String[] sleepTemp = sleepDataSec.getSleepGraphical().split(",");
            int timeLength = 0;
            // Each gap is truncated to whole minutes by timeDecrease, so timeLength can come out a
            // little shorter than the exact span from the first entry to the last.
            for (int i = 0; i < sleepTemp.length - 1; i++) {
                String startTime = sleepTemp[i].substring(0, 19);
                String endTime = sleepTemp[i + 1].substring(0, 19);
                timeLength += timeDecrease(startTime, endTime);
            }
            //总共分成45格的数据
            for (int i = 0; i < 45; i++) {
                resultList.add("0");
            }
            //抗鼾的时间点
            if (sleepDataSec.getAntiSnoreGraphical() != null && !sleepDataSec.getAntiSnoreGraphical().equals("")) {
                String[] antiSnoreTemp = sleepDataSec.getAntiSnoreGraphical().split(",");
                for (int i = 0; i < antiSnoreTemp.length; i++) {
                    // Minutes from the first sleep entry to the event, multiplied by 45 so the
                    // division by timeLength yields a slot index. For example, a 450-minute night
                    // with an event at minute 100 gives b = 4500, and 4500 / 450 = slot 10.
                    int b = timeDecrease(sleepTemp[0].substring(0, 19), antiSnoreTemp[i]) * 45;
                    // Events before the first entry (b < 0) or after the night ends are dropped,
                    // and a zero timeLength skips division altogether. An event exactly at the end
                    // gives 45, which the Math.min below clamps to slot 44.
                    if (timeLength > 0 && b >= 0 && b <= timeLength * 45) {
                        int ind = BigDecimalUtils.divide2(b, timeLength);
                        // A slot reads "1" if at least one event falls in it; more events in the
                        // same slot just set it again.
                        resultList.set(Math.min(ind, resultList.size() - 1), "1");
                    }
                }
            }


            // A new layout manager and adapter are made on each call, so the strip is rebuilt from
            // scratch for every selected date.
            LinearLayoutManager llm = new LinearLayoutManager(getContext());
            llm.setOrientation(LinearLayoutManager.HORIZONTAL);
            rv1.setLayoutManager(llm);
            mAdapter = new AntiSnoreAdapter(getContext(), resultList);
            rv1.setAdapter(mAdapter);
            showSleepDataTips();
        } else {
            //没有睡眠的图表时，所有的视图都不显示。
            showNoSleepDataTips();
        }

    }

    /**
     * Returns whole minutes from startTime to endTime. The day/hour/minute split recombines to the
     * millisecond difference divided by 60000, truncated toward zero, so 22:00:30 to 23:30:00
     * gives 89 and a negative span gives a negative count. If endTime cannot be parsed, the result
     * is 0.
     */
    public static int timeDecrease(String startTime, String endTime) {
        // A new format is built on each call, so callers share no formatter state.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long diff;
        long day = 0;
        long hour = 0;
        long min = 0;
        try {
            Date parse = format.parse(endTime);
            Date parse1 = format.parse(startTime);
            diff = parse.getTime() - parse1.getTime();
            day = diff / (24 * 60 * 60 * 1000);
            hour = (diff / (60 * 60 * 1000) - day * 24);
            min = ((diff / (60 * 1000)) - day * 24 * 60 - hour * 60);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (int) (day * 24 * 60 + hour * 60 + min);
    }


    @Override
    public void onClick(View v) {
        // The arrows do not change the date here; they post 10004 or 10002, and the page reloads
        // only when a 10003 message with a date arrives.
        switch (v.getId()) {
            case R.id.iv_pre:
                EventBus.getDefault().post(new HttpEventMessageSec(10004, HttpResultSec.SUCCESS, null));
                break;
            case R.id.iv_next:
                EventBus.getDefault().post(new HttpEventMessageSec(10002, HttpResultSec.SUCCESS, null));
                break;
            case R.id.linearLayout3:
                forwardReadMore();
                break;
        }
    }

    /**
     * 查看更多
     */
    private void forwardReadMore() {
        Intent intent = new Intent(getContext(), EulaActivitySec_.class);
        if (mode.equals("dark")) {
            // The "iw" language code is sent as "he" in the lang parameter; any other code is
            // passed through unchanged.
            intent.putExtra("url", "https://static.example/sleep_assist/h5/sleep_more_black.html?" + "lang=" + (Constants.DEFAULT_LANGUAGE.equals("iw") ? "he" : Constants.DEFAULT_LANGUAGE));
        } else {
            intent.putExtra("url", "https://static.example/sleep_assist/h5/sleep_more_white.html?" + "lang=" + (Constants.DEFAULT_LANGUAGE.equals("iw") ? "he" : Constants.DEFAULT_LANGUAGE));
        }
        intent.putExtra("title", getString(R.string.MoreInformation));
        startActivity(intent);
    }

    /**
     * Delivered on the main thread, so each case can update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disposeEvent(HttpEventMessageSec messageSec) {
        switch (messageSec.getCode()) {
            case 10003://选择了日期
                // The payload is matched against the end of each record key in initData.
                String dateStr = (String) messageSec.getMessage();
                initData(dateStr);
                break;
            case 10021:
                // Resets the page: the count is set to 0, the null record clears both time views,
                // and the empty-state views are shown.
                tvAntiSnore.setText("0");
                initSleepTimeAndWakeTime(null, tvSleepTime, tvWakeTime);
                showNoSleepDataTips();
                break;
            case 23:
                // Unchecked cast of the payload; only the fifth list of the first element is read,
                // and it supplies the axis labels.
                ArrayList<List<List<String>>> fullGraphicalData = (ArrayList<List<List<String>>>) messageSec.getMessage();
                if (fullGraphicalData.size() > 0) {
                    List<List<String>> data = fullGraphicalData.get(0);
                    if (data.size() > 4) {
                        List<String> strings = data.get(4);
                        // Six labels are taken at indexes 0, i, 2i, 3i, 4i and the last, where i
                        // is the size divided by 5. For example, 50 labels gives i = 10 and
                        // indexes 0, 10, 20, 30, 40 and 49.
                        int i = BigDecimalUtils.divide2(strings.size(), 5);
                        tv1.setText(strings.get(0));//0
                        tv2.setText(strings.get(i));//1
                        tv3.setText(strings.get(i * 2));//2
                        tv4.setText(strings.get(i * 3));//3
                        tv5.setText(strings.get(i * 4));//4
                        tv6.setText(strings.get(strings.size() - 1));//5
                    }
                }
                break;
        }
    }
}
