/*
 * Shows one day's body battery and stress summary, read from locally stored sleep records, and
 * reports how long the page was viewed. onCreateView inflates the layout, and initView binds the
 * views, sets text direction and opens a Realm instance. Between onResume and onPause the fragment
 * listens on EventBus: a code 10003 event carries a date string, and initData looks up that user's
 * record for that day and fills the two rings and the text views. The arrow buttons only post
 * events and do not change the date themselves. setUserVisibleHint and onPause together time a
 * page view and post it as a TrackingData event.
 */
package com.belririo.ergosportive.second.activity.daychart;

import android.content.Intent;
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

import com.dinuscxj.progressbar.CircleProgressBar;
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
import com.belririo.ergosportive.second.utils.Utility;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;

/**
 * Only the pre and next arrows are registered with this listener in initView.
 */
public class BodyBatteryFragment extends BaseFragment implements View.OnClickListener {
    private ImageView pre;
    private ImageView next;
    CircleProgressBar bodyBatteryProgress;
    CircleProgressBar stressScoreProgress;
    private ConstraintLayout clMain;
    private TextView body_battery_avg_num;
    private TextView body_battery_high_num;
    private TextView body_battery_low_num;
    private TextView stress_avg_num;
    private TextView stress_high_num;
    private TextView stress_low_num;
    private TextView body_battery_fatigue_total;
    private TextView body_battery_recovery_total;
    private TextView tv_rest_data_hour;
    private TextView tv_rest_data_minute;
    private TextView tv_low_data_hour;
    private TextView tv_low_data_minute;
    private TextView tv_medium_data_hour;
    private TextView tv_medium_data_minute;
    private TextView tv_high_data_hour;
    private TextView tv_high_data_minute;
    private TextView tv_rest_data_hour2;
    private TextView tv_rest_data_minute2;
    private TextView tv_low_data_hour2;
    private TextView tv_low_data_minute2;
    private TextView tv_medium_data_hour2;
    private TextView tv_medium_data_minute2;
    private TextView tv_high_data_hour2;
    private TextView tv_high_data_minute2;
    /**
     * Opened in initView and closed in onDestroyView, so each created view gets its own instance;
     * initData reads through it and needs it open.
     */
    private Realm realm;
    /**
     * Read once in onCreateView; "dark" picks the dark resources, and any other stored value takes
     * the light branch in popWindowDismiss and forwardReadMore.
     */
    private String mode;
    private PopupWindow popupWindow;
    private RelativeLayout rl1;
    private ImageView iv1;
    private ConstraintLayout clBackground;
    /**
     * True from a qualifying visible call until the first hide or pause, so each page view is
     * reported once.
     */
    private boolean isOpenTracking = false;
    /**
     * Set when the page becomes visible; it stays empty until the first qualifying visible call.
     */
    private String startTime = "";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mode = SpUtil.getInstance().getString("sp_theme", "dark");

        View view = inflater.inflate(R.layout.fragment_body_battery_new, container, false);

        initView(view);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registered only while resumed, so date events posted while paused are missed, and the
        // shown day changes only at the next code 10003 event.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
        //不可见的时候需要上报 body battery埋点
        if (isOpenTracking && Constants.dataActivityTabIndex == 0) {
            // Cleared before reporting so that a later setUserVisibleHint(false) does not send
            // this view a second time.
            isOpenTracking = false;
            MyLogUtils.i("不可见了");
            // Uses the same pattern as startTime, so both ends of the report share one format.
            String endTime = DateTime.now().toString("yyyy-MM-dd HH:mm:ss")  ;
            TrackingData data = new TrackingData("","Performance_and_recovery_Report_Pageview",startTime,0);
            data.setEndTime(endTime);
            // This pause path sets the flag to true, while the hide path in setUserVisibleHint
            // sets it to false; the other fields are built the same way.
            data.setForwordPage(true);
            //打开 埋点上报
            EventBus.getDefault().post(new HttpEventMessageSec(1234, HttpResultSec.SUCCESS,data));

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the instance taken in initView; it pairs with each onCreateView.
        realm.close();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //可见的时候需要上报
        if (isVisibleToUser && Constants.dataActivityTabIndex == 0 && Constants.AllChartIndex == 7) {
            MyLogUtils.i("可见了");
            isOpenTracking = true;
            //开始时间
           startTime = DateTime.now().toString("yyyy-MM-dd HH:mm:ss");

        } else if (isOpenTracking && Constants.dataActivityTabIndex == 0) {
            isOpenTracking = false;
            MyLogUtils.i("不可见了");
            String endTime = DateTime.now().toString("yyyy-MM-dd HH:mm:ss");
            //不可见的时候需要上报
            TrackingData data = new TrackingData("","Performance_and_recovery_Report_Pageview",startTime,0);
            data.setEndTime(endTime);
            data.setForwordPage(false);
            //打开 埋点上报
            EventBus.getDefault().post(new HttpEventMessageSec(1234, HttpResultSec.SUCCESS,data));
        }

    }

    /**
     * Both rings run from 0 to 100 and show 0 until data arrives; this must run before
     * setProgress, which uses these fields.
     */
    private void initProgress(View view) {
        bodyBatteryProgress = view.findViewById(R.id.body_battery_progress);
        stressScoreProgress = view.findViewById(R.id.body_battery_progress2);
        bodyBatteryProgress.setMax(100);
        bodyBatteryProgress.setProgress(0);
        stressScoreProgress.setMax(100);
        stressScoreProgress.setProgress(0);

    }

    /**
     * Text that Utility.isNumeric rejects leaves the value at 0, which then gets the level 1
     * colour. For example, "63" gives progress 63 and the level 3 colour. A value above 100, such
     * as 120, sets progress but matches no band, so the colour from the last call stays.
     */
    private void setProgress(String body, String stress) {
        int progressValue = 0;
        if (Utility.isNumeric(body)) {
            progressValue = Integer.parseInt(body);
        }
        int progressValue2 = 0;
        if (Utility.isNumeric(stress)) {
            progressValue2 = Integer.parseInt(stress);
        }

        bodyBatteryProgress.setProgress(progressValue);
        //很低:0-25，低:26-50，中:51-75，高:76-100
        if (progressValue >= 0 && progressValue <= 25) {
            bodyBatteryProgress.setProgressStartColor(getResources().getColor(R.color.body_battery_level_1));
            bodyBatteryProgress.setProgressEndColor(getResources().getColor(R.color.body_battery_level_1));
        } else if (progressValue >= 26 && progressValue <= 50) {
            bodyBatteryProgress.setProgressStartColor(getResources().getColor(R.color.body_battery_level_2));
            bodyBatteryProgress.setProgressEndColor(getResources().getColor(R.color.body_battery_level_2));
        } else if (progressValue >= 51 && progressValue <= 75) {
            bodyBatteryProgress.setProgressStartColor(getResources().getColor(R.color.body_battery_level_3));
            bodyBatteryProgress.setProgressEndColor(getResources().getColor(R.color.body_battery_level_3));
        } else if (progressValue >= 76 && progressValue <= 100) {
            bodyBatteryProgress.setProgressStartColor(getResources().getColor(R.color.body_battery_level_4));
            bodyBatteryProgress.setProgressEndColor(getResources().getColor(R.color.body_battery_level_4));
        }
        // The stress ring uses the same four bands with its own colour set.
        stressScoreProgress.setProgress(progressValue2);
        if (progressValue2 >= 0 && progressValue2 <= 25) {
            stressScoreProgress.setProgressStartColor(getResources().getColor(R.color.stress_score_level_1));
            stressScoreProgress.setProgressEndColor(getResources().getColor(R.color.stress_score_level_1));
        } else if (progressValue2 >= 26 && progressValue2 <= 50) {
            stressScoreProgress.setProgressStartColor(getResources().getColor(R.color.stress_score_level_2));
            stressScoreProgress.setProgressEndColor(getResources().getColor(R.color.stress_score_level_2));
        } else if (progressValue2 >= 51 && progressValue2 <= 75) {
            stressScoreProgress.setProgressStartColor(getResources().getColor(R.color.stress_score_level_3));
            stressScoreProgress.setProgressEndColor(getResources().getColor(R.color.stress_score_level_3));
        } else if (progressValue2 >= 76 && progressValue2 <= 100) {
            stressScoreProgress.setProgressStartColor(getResources().getColor(R.color.stress_score_level_4));
            stressScoreProgress.setProgressEndColor(getResources().getColor(R.color.stress_score_level_4));

        }

    }

    private void initView(View view) {

        // On API 35 and above, the root gets the navigation bar insets as padding; the insets are
        // returned unconsumed, so children still receive them.
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.VANILLA_ICE_CREAM){
            ViewCompat.setOnApplyWindowInsetsListener(view.findViewById(R.id.sl_main), (v, insets) -> {
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
                v.setPadding(systemBars.left,systemBars.top,systemBars.right,systemBars.bottom);
                return insets;
            });
        }

        pre = view.findViewById(R.id.iv_pre);
        next = view.findViewById(R.id.iv_next);
        // Assigns the ring fields that setProgress needs.
        initProgress(view);
        body_battery_avg_num = view.findViewById(R.id.body_battery_avg_num);
        body_battery_high_num = view.findViewById(R.id.body_battery_high_unm1);
        body_battery_low_num = view.findViewById(R.id.body_battery_low_unm1);
        // The stress average, high and low views use the ids with a 2 suffix.
        stress_avg_num = view.findViewById(R.id.body_battery_avg_num2);
        stress_high_num = view.findViewById(R.id.body_battery_high_unm2);
        stress_low_num = view.findViewById(R.id.body_battery_low_unm2);
        body_battery_fatigue_total = view.findViewById(R.id.body_battery_fatigue_total);
        body_battery_recovery_total = view.findViewById(R.id.body_battery_recovery_total);
        tv_rest_data_hour = view.findViewById(R.id.tv_rest_data_hour);
        tv_rest_data_minute = view.findViewById(R.id.tv_rest_data_minute);
        tv_low_data_hour = view.findViewById(R.id.tv_low_data_hour);
        tv_low_data_minute = view.findViewById(R.id.tv_low_data_minute);
        tv_medium_data_hour = view.findViewById(R.id.tv_medium_data_hour);
        tv_medium_data_minute = view.findViewById(R.id.tv_medium_data_minute);
        tv_high_data_hour = view.findViewById(R.id.tv_high_data_hour);
        tv_high_data_minute = view.findViewById(R.id.tv_high_data_minute);
        tv_rest_data_hour2 = view.findViewById(R.id.tv_rest_data_hour2);
        tv_rest_data_minute2 = view.findViewById(R.id.tv_rest_data_minute2);
        tv_low_data_hour2 = view.findViewById(R.id.tv_low_data_hour2);
        tv_low_data_minute2 = view.findViewById(R.id.tv_low_data_minute2);
        tv_medium_data_hour2 = view.findViewById(R.id.tv_medium_data_hour2);
        tv_medium_data_minute2 = view.findViewById(R.id.tv_medium_data_minute2);
        tv_high_data_hour2 = view.findViewById(R.id.tv_high_data_hour2);
        tv_high_data_minute2 = view.findViewById(R.id.tv_high_data_minute2);
        rl1 = view.findViewById(R.id.rl_1);
        iv1 = view.findViewById(R.id.iv_1);
        clMain = view.findViewById(R.id.cl_main);
        clBackground = view.findViewById(R.id.cl_background);
        pre.setOnClickListener(this);
        next.setOnClickListener(this);
        // Taken here and closed in onDestroyView.
        realm = Realm.getDefaultInstance();

        // For language "iw" the arrows are turned 180 degrees to fit the right-to-left layout
        // forced on the background; every other language forces left-to-right, whatever the system
        // setting.
        if (Constants.DEFAULT_LANGUAGE.equals("iw")) {
            next.setRotation(180);
            pre.setRotation(180);
            clBackground.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }else{
            clBackground.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
    }

    /**
     * Dismisses popupWindow, restores full window alpha and clears the dim flag, then resets the
     * drop-down icon and main background for the theme.
     */
    private void popWindowDismiss() {
        popupWindow.dismiss();// 关闭掉这个窗口
        final WindowManager.LayoutParams wl = getActivity().getWindow().getAttributes();
        wl.alpha = 1.0f;
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // The changed alpha takes effect only once the attributes are written back here.
        getActivity().getWindow().setAttributes(wl);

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

    private void initData(String selectedDate) {

        // The first stored user; its email is the prefix every matching record key must have.
        UserInfoSec userInfo = realm.where(UserInfoSec.class).findFirst();

        /*列表数据*/
        List<SleepDataSec> sleepDataUnRealmList = realm.copyFromRealm(realm.where(SleepDataSec.class).findAll());
        // The whole table is copied out of Realm on each date event, so the loop works on detached
        // objects. If several records match, each overwrites the views and the last match wins; if
        // none match, the previous day's values stay on screen.
        for (int i = 0; i < sleepDataUnRealmList.size(); i++) {
            // A key matches only if it starts with the user's email and ends with the selected
            // date string; both checks are plain string tests.
            if (sleepDataUnRealmList.get(i).getUser_account_time().endsWith(selectedDate)
            && sleepDataUnRealmList.get(i).getUser_account_time().startsWith(userInfo.getEmail())) {

                if (sleepDataUnRealmList.get(i)!=null) {
                    SleepDataSec sleepDataSec = sleepDataUnRealmList.get(i);

                    // Records without a sleep length are skipped, so the views are left unchanged
                    // for them.
                    if (sleepDataSec != null && sleepDataSec.getSleepLen() != null) {

                        String bodyBatteryData1 = sleepDataSec.getVeryLowBody();
                        String bodyBatteryData2 = sleepDataSec.getLowBody();
                        String bodyBatteryData3 = sleepDataSec.getMediumBody();
                        String bodyBatteryData4 = sleepDataSec.getHighBody();
                        // Each getTimeData result is read at index 0 for the hour view and index 1
                        // for the minute view.
                        ArrayList<String> bodyBatteryData_1 = Utility.getTimeData(bodyBatteryData1);
                        ArrayList<String> bodyBatteryData_2 = Utility.getTimeData(bodyBatteryData2);
                        ArrayList<String> bodyBatteryData_3 = Utility.getTimeData(bodyBatteryData3);
                        ArrayList<String> bodyBatteryData_4 = Utility.getTimeData(bodyBatteryData4);
                         // The four stress bands, rest, low, medium and high, fill the views with
                         // the 2 suffix.
                         String stressData1 = sleepDataSec.getRestStress();
                        String stressData2 = sleepDataSec.getLowStress();
                        String stressData3 = sleepDataSec.getMediumStress();
                        String stressData4 = sleepDataSec.getHighStress();
                        ArrayList<String> stressData_1 = Utility.getTimeData(stressData1);
                        ArrayList<String> stressData_2 = Utility.getTimeData(stressData2);
                        ArrayList<String> stressData_3 = Utility.getTimeData(stressData3);
                        ArrayList<String> stressData_4 = Utility.getTimeData(stressData4);
                        String bodyBattery_sum = sleepDataSec.getBodyBattery();
                        String bodyBattery_min = sleepDataSec.getMinBodyBattery();
                        String bodyBattery_max = sleepDataSec.getMaxBodyBattery();
                        String stressAvg = sleepDataSec.getAvgStress();
                        String stressMin = sleepDataSec.getMinStress();
                        String stressMax = sleepDataSec.getMaxStress();
                        String fatigue_sum = sleepDataSec.getFatigueIndex();
                        String  recovery_sum = sleepDataSec.getRecoveryIndex()   ;

                        // The body battery ring takes the getBodyBattery value, the same text
                        // shown as the average, and the stress ring takes the average stress.
                        setProgress(bodyBattery_sum, stressAvg);
                        body_battery_avg_num.setText(bodyBattery_sum);
                        body_battery_high_num.setText(bodyBattery_max);
                        body_battery_low_num.setText(bodyBattery_min);
                        stress_avg_num.setText(stressAvg);
                        stress_high_num.setText(stressMax);
                        stress_low_num.setText(stressMin);
                        body_battery_fatigue_total.setText(fatigue_sum);
                        body_battery_recovery_total.setText(recovery_sum);
                        // The very-low body battery time goes to the rest views, low to low,
                        // medium to medium and high to high.
                        tv_rest_data_hour.setText(bodyBatteryData_1.get(0));
                        tv_rest_data_minute.setText(bodyBatteryData_1.get(1));
                        tv_low_data_hour.setText(bodyBatteryData_2.get(0));
                        tv_low_data_minute.setText(bodyBatteryData_2.get(1));
                        tv_medium_data_hour.setText(bodyBatteryData_3.get(0));
                        tv_medium_data_minute.setText(bodyBatteryData_3.get(1));
                        tv_high_data_hour.setText(bodyBatteryData_4.get(0));
                        tv_high_data_minute.setText(bodyBatteryData_4.get(1));
                        tv_rest_data_hour2.setText(stressData_1.get(0));
                        tv_rest_data_minute2.setText(stressData_1.get(1));
                        tv_low_data_hour2.setText(stressData_2.get(0));
                        tv_low_data_minute2.setText(stressData_2.get(1));
                        tv_medium_data_hour2.setText(stressData_3.get(0));
                        tv_medium_data_minute2.setText(stressData_3.get(1));
                        tv_high_data_hour2.setText(stressData_4.get(0));
                        tv_high_data_minute2.setText(stressData_4.get(1));
                    }


                }

            }
        }



    }

    @Override
    public void onClick(View v) {
        // The arrows post codes 10004 and 10002 with no payload; the fragment itself changes
        // nothing on a click.
        int id = v.getId();
        if (id == R.id.iv_pre) {
            EventBus.getDefault().post(new HttpEventMessageSec(10004, HttpResultSec.SUCCESS, null));
        } else if (id == R.id.iv_next) {
            EventBus.getDefault().post(new HttpEventMessageSec(10002, HttpResultSec.SUCCESS, null));
        } else if (id == R.id.linearLayout3) {
            forwardReadMore();
        }
    }

    /**
     * Opens EulaActivitySec_ with a "url" extra for a dark or light page according to mode, a lang
     * parameter from Utility.languageStr2Int, and a localized "title" extra.
     */
    private void forwardReadMore() {
        Intent intent = new Intent(getContext(), EulaActivitySec_.class);
        if (mode.equals("dark")) {
            //跳转到 h5
            intent.putExtra("url", "https://assets.example/sleep_assist/h5/sleep_more_black.html?lang=" + Utility.languageStr2Int());

        } else {
            intent.putExtra("url", "https://assets.example/sleep_assist/h5/sleep_more_white.html?lang=" + Utility.languageStr2Int());

        }
        intent.putExtra("title", getString(R.string.MoreInformation));
        startActivity(intent);
    }

    /**
     * MAIN mode runs this on the main thread, so initData can update views even when the event is
     * posted from another thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disposeEvent(HttpEventMessageSec httpEventMessage) {

        // the message carries the selected date
        if (httpEventMessage.getCode() == 10003) {
            // The payload is cast to String; events with any other code are ignored.
            String selectedDate = (String) httpEventMessage.getMessage();
            initData(selectedDate);
        }

    }
}
