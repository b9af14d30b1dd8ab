/*
 * Shows one day's calories (total, awake and sleep) from locally stored SleepDataSec records,
 * picked by a date string that arrives through EventBus. The fragment listens only between
 * onResume and onPause. An event with code 10003 runs initData, which finds the record for the
 * current user's email and the requested date, then fills the labels, the three rings, the
 * subtitle and the sync tip. The arrow buttons only post events and never change the date
 * themselves. Page-view timing starts in setUserVisibleHint and is reported as a TrackingData
 * event when the page is hidden or paused. The Realm opened in initView stays open until
 * onDestroyView.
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
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.second.activity.EulaActivitySec_;
import com.belririo.ergosportive.second.entity.HttpEventMessageSec;
import com.belririo.ergosportive.second.entity.HttpResultSec;
import com.belririo.ergosportive.second.entity.SleepDataSec;
import com.belririo.ergosportive.second.entity.TrackingData;
import com.belririo.ergosportive.second.entity.UserInfoSec;
import com.belririo.ergosportive.second.utils.DateUtil;
import com.belririo.ergosportive.second.utils.MyLogUtils;
import com.belririo.ergosportive.second.utils.SpUtil;
import com.belririo.ergosportive.second.utils.Utility;

import io.realm.Realm;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class CaloriesFragment extends BaseFragment implements View.OnClickListener {

    private TextView countKilocalories, awakeKilocalories, sleepKilocalories;
    private CircleProgressBar countKilocaloriesProgressBar, awakeKilocaloriesProgressBar, sleepKilocaloriesProgressBar;
    private ImageView pre, next, tipClose;
    private TextView tvMovement, tvAvgCalories, tvSubCalories;
    private RelativeLayout rl1;
    private ImageView iv1;
    private ConstraintLayout clMain, clBackground, clTips;
    private Realm realm;
    private PopupWindow popupWindow;
    /**
     * Theme read in onCreateView with "dark" as the default; popWindowDismiss and forwardReadMore
     * treat any other value as the light theme.
     */
    private String mode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mode = SpUtil.getInstance().getString("sp_theme","dark");
        View view = inflater.inflate(R.layout.fragment_calories_burned, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so disposeEvent only runs while the fragment is
        // resumed, and EventBus never sees a second registration of the same subscriber.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The Realm instance is the one opened in initView; the isClosed check keeps a repeated
        // teardown from closing it twice.
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);

        // Reports the visit when the fragment pauses while tracking is open. setForwordPage is
        // true here but false on the setUserVisibleHint path, which tells the two ways of ending
        // apart.
        if(isOpenTracking && Constants.dataActivityTabIndex == 0){
            // The flag is cleared first, so a later setUserVisibleHint(false) does not post a
            // second report for the same startTime.
            isOpenTracking = false;
            MyLogUtils.i("不可见了");
            String endTime = DateTime.now().toString("yyyy-MM-dd HH:mm:ss");
            TrackingData trackingData = new TrackingData("","Calorie_Report_Pageview",startTime,0);
            trackingData.setEndTime(endTime);
            trackingData.setForwordPage(true);
            EventBus.getDefault().post(new HttpEventMessageSec(1234, HttpResultSec.SUCCESS, trackingData));
        }
    }

    /**
     * Set when tracking starts and cleared by whichever of onPause or setUserVisibleHint posts the
     * report first; startTime holds the matching start timestamp.
     */
    private boolean isOpenTracking = false;
    private String startTime = "";

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Starts timing only for tab 0 with chart index 4. Any other call, including a visible one
        // with a different chart index, falls to the else branch, which reports only if timing was
        // already open.
        if (isVisibleToUser && Constants.dataActivityTabIndex == 0 && Constants.AllChartIndex == 4) {
            MyLogUtils.i("可见了");
            isOpenTracking = true;
            startTime = DateTime.now().toString("yyyy-MM-dd HH:mm:ss");
        }else if (isOpenTracking && Constants.dataActivityTabIndex == 0 ){
            isOpenTracking = false;
            MyLogUtils.i("不可见了");
            String endTime = DateTime.now().toString("yyyy-MM-dd HH:mm:ss");
            TrackingData trackingData = new TrackingData("","Calorie_Report_Pageview",startTime,0);
            trackingData.setEndTime(endTime);
            trackingData.setForwordPage(false);
            EventBus.getDefault().post(new HttpEventMessageSec(1234, HttpResultSec.SUCCESS, trackingData));
        }
    }

    SPUtil_ sp;
    private void initView(View view) {
        //edge to edge
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM){
            ViewCompat.setOnApplyWindowInsetsListener(view.findViewById(R.id.sl_main), (v, windowInsets) -> {
                Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars());
                v.setPadding(insets.left, insets.top, insets.right, insets.bottom);
                return windowInsets;
            });
        }

        countKilocalories = view.findViewById(R.id.countKilocalories);
        awakeKilocalories = view.findViewById(R.id.awakeKilocalories);
        sleepKilocalories = view.findViewById(R.id.sleepKilocalories);
        countKilocaloriesProgressBar = view.findViewById(R.id.countKilocalories_view);
        awakeKilocaloriesProgressBar = view.findViewById(R.id.awakeKilocalories_view);
        sleepKilocaloriesProgressBar = view.findViewById(R.id.sleepKilocaloriesView);
        clTips = view.findViewById(R.id.cl_tips);
        // Labels and rings start blank and empty until initData supplies a matching record.
        countKilocalories.setText("");
        awakeKilocalories.setText("");
        sleepKilocalories.setText("");
        countKilocaloriesProgressBar.setProgress(0);
        awakeKilocaloriesProgressBar.setProgress(0);
        sleepKilocaloriesProgressBar.setProgress(0);


        pre = view.findViewById(R.id.iv_pre);
        next = view.findViewById(R.id.iv_next);
        tvMovement = view.findViewById(R.id.all_kilocalories);
        tvAvgCalories = view.findViewById(R.id.tv_avg_calories);
        tvSubCalories = view.findViewById(R.id.tv_desc);
        rl1 = view.findViewById(R.id.rl_1);
        iv1 = view.findViewById(R.id.iv_1);
        clMain = view.findViewById(R.id.cl_main);
        clBackground = view.findViewById(R.id.cl_background);
        tipClose = view.findViewById(R.id.iv_close);

        pre.setOnClickListener(this);
        next.setOnClickListener(this);
        tipClose.setOnClickListener(this);

        // Kept open for every later initData call and closed in onDestroyView.
        realm = Realm.getDefaultInstance();
        //Hebrew language
        if (Constants.DEFAULT_LANGUAGE.equals("iw")){
            next.setRotation(180);
            pre.setRotation(180);
            clBackground.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            clBackground.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        // Branches on garminIsAuth and the length of the device ID. A 12-character ID with auth
        // shows the average line. A 5-character ID with auth hides it and puts the InPast text in
        // the subtitle. A length of exactly 8 matches neither the > 8 nor the < 8 test and lands
        // in the last branch.
        if(Constants.garminIsAuth && sp.deviceID().get().length() > 8){
            tvAvgCalories.setVisibility(View.VISIBLE);
        } else if (Constants.garminIsAuth && sp.deviceID().get().length() < 8){
            tvAvgCalories.setVisibility(View.GONE);
            tvSubCalories.setText(getString(R.string.InPast));
        } else if (!Constants.garminIsAuth && sp.deviceID().get().length() > 8){
            tvAvgCalories.setVisibility(View.GONE);
        } else {
            tvAvgCalories.setVisibility(View.GONE);
        }
    }

    /**
     * Closes the popup, restores full window alpha and removes the dim flag, then resets the
     * drop-down icon and the main background to match the theme. It needs a non-null popupWindow
     * and an attached activity.
     */
    private void popWindowDismiss(){
        popupWindow.dismiss();
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 1f;
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(lp);
        if(mode.equals("dark")){
            iv1.setImageResource(R.mipmap.img_drop_down);
            clMain.setBackgroundResource(R.color.background);
            clMain.setAlpha(1f);
        } else {
            iv1.setImageResource(R.mipmap.img_drop_down_light);
            clMain.setBackgroundResource(R.color.light);
            clMain.setAlpha(1f);
        }
    }

    private void initData(String data) {

        // Only the first UserInfoSec is used. Records are copied out of Realm, so the loop works
        // on detached objects.
        UserInfoSec userInfoSec = realm.where(UserInfoSec.class).findFirst();
        List<SleepDataSec> list = realm.copyFromRealm(realm.where(SleepDataSec.class).findAll());
        // Resets every widget first, so a date with no matching record shows blank labels, empty
        // rings and a total of "0".
        countKilocalories.setText("");
        awakeKilocalories.setText("");
        sleepKilocalories.setText("");
        countKilocaloriesProgressBar.setProgress(0);
        awakeKilocaloriesProgressBar.setProgress(0);
        sleepKilocaloriesProgressBar.setProgress(0);
        clTips.setVisibility(View.GONE);
        tvMovement.setText("0");

        for (int i = 0; i < list.size(); i++) {
            // A record matches when its user_account_time starts with the user's email and ends
            // with the requested date string.
            if (list.get(i).getUser_account_time().endsWith(data) && list.get(i).getUser_account_time().startsWith(userInfoSec.getEmail())) {
                if (list.get(i) != null) {
                    SleepDataSec sleepData = list.get(i);
                    // A record without sleepLen is skipped and leaves the reset values in place.
                    if (sleepData == null || sleepData.getSleepLen() == null) {
                        continue;
                    }
                    // Each ring is drawn as a full circle in its category colour; the numbers
                    // appear only in the labels, never as a ratio.
                    countKilocaloriesProgressBar.setProgress(100);
                    awakeKilocaloriesProgressBar.setProgress(100);
                    sleepKilocaloriesProgressBar.setProgress(100);
                    countKilocaloriesProgressBar.setProgressStartColor(getResources().getColor(R.color.countKilocalories));
                    countKilocaloriesProgressBar.setProgressEndColor(getResources().getColor(R.color.countKilocalories));
                    awakeKilocaloriesProgressBar.setProgressStartColor(getResources().getColor(R.color.awakeKilocalories));
                    awakeKilocaloriesProgressBar.setProgressEndColor(getResources().getColor(R.color.awakeKilocalories));
                    sleepKilocaloriesProgressBar.setProgressStartColor(getResources().getColor(R.color.sleepKilocalories));
                    sleepKilocaloriesProgressBar.setProgressEndColor(getResources().getColor(R.color.sleepKilocalories));

                    // The total defaults to the sleep kilocalories and is replaced by the count
                    // kilocalories when Garmin is authorised and the device ID is shorter than 8
                    // characters.
                    tvMovement.setText(""+sleepData.getSleepKilocalories());
                    // If the data comes from garmin, Calories(Total) uses countKilocalorie
                    if (Constants.garminIsAuth && sp.deviceID().get().length() < 8){
                        tvMovement.setText(""+sleepData.getCountKilocalories());
                    }
                    String sleepTime = sleepData.getSleepTime12() != null ? sleepData.getSleepTime12() : "";
                    String wakeTime = sleepData.getWakeTime12() != null ? sleepData.getWakeTime12() : "";
                    // A value is parsed only when it is longer than 6 characters and in
                    // "yyyy-MM-dd HH:mm:ss" form; one ending in 22:15:00 becomes "22:15".
                    String sleepTime24 = sleepData.getSleepTime() != null && sleepData.getSleepTime().length() > 6
                            ? DateTime.parse(sleepData.getSleepTime(), DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")).toString("HH:mm")
                            : "";
                    String wakeTime24 = sleepData.getWakeTime() != null && sleepData.getWakeTime().length() > 6
                            ? DateTime.parse(sleepData.getWakeTime(), DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")).toString("HH:mm")
                            : "";
                    String timeByDate = "";
                    // The preference defaults to true, so 12-hour times are used unless it is
                    // turned off. A range is built only when both ends are present; otherwise the
                    // subtitle text is empty.
                    if (SpUtil.getInstance().getBoolean("is_12_time_display",true)){
                        if (!sleepTime.equals("") && !wakeTime.equals("")) {
                            timeByDate = sleepTime+" - "+wakeTime;
                        }
                    }else {
                        if (!sleepTime24.equals("") && !wakeTime24.equals("")) {
                            timeByDate = sleepTime24 + " - " + wakeTime24;
                        }
                    }
                    // This text is always set, and the same branches as in initView then decide
                    // whether it is shown and what the subtitle says.
                    tvAvgCalories.setText(sleepData.getCountKilocalories() + " " + getString(R.string.Calories) + " - " + getString(R.string.hr_24));
                    if(Constants.garminIsAuth && sp.deviceID().get().length() > 8){
                        tvAvgCalories.setVisibility(View.VISIBLE);
                        tvSubCalories.setText(timeByDate);
                    } else if (Constants.garminIsAuth && sp.deviceID().get().length() < 8){
                        tvAvgCalories.setVisibility(View.GONE);
                        tvSubCalories.setText(getString(R.string.InPast));
                    } else if (!Constants.garminIsAuth && sp.deviceID().get().length() > 8){
                        tvAvgCalories.setVisibility(View.GONE);
                        tvSubCalories.setText(timeByDate);
                    } else {
                        tvAvgCalories.setVisibility(View.GONE);
                    }

                    // The sync tip can only appear for today's record. A lastSyncTime of "0"
                    // always shows it.
                    if(list.get(i).getUser_account_time().endsWith(DateUtil.getCurrentDate())){
                        if (sleepData.getLastSyncTime().equals("0")){
                            clTips.setVisibility(View.VISIBLE);
                        } else {
                            // Whole minutes since the last sync. A difference of 1,800 gives 30
                            // and shows the tip; 1,799 gives 29 by integer division and hides it.
                            long minute = (Long.valueOf(DateUtil.getStringToDateLong() / 1000) - Long.parseLong(sleepData.getLastSyncTime())) / 60;
                            if (minute >= 30) {
                                clTips.setVisibility(View.VISIBLE);
                            } else {
                                clTips.setVisibility(View.GONE);
                            }
                        }
                    }else {
                        clTips.setVisibility(View.GONE);
                    }
                    // Raw values are set first; the branches below may overwrite the total with
                    // the larger of count and sleep.
                    countKilocalories.setText(sleepData.getCountKilocalories());
                    sleepKilocalories.setText(sleepData.getSleepKilocalories());
                    try {
                        // Null, empty, "- -" and full-width dash values go to the else branch,
                        // which shows the raw text and returns. A negative number becomes "- -"
                        // and also returns. Both returns end the loop at this record, while a
                        // non-negative value lets later matches overwrite the widgets.
                        if (sleepData.getAwakeKilocalories() != null && !sleepData.getAwakeKilocalories().equals("")
                                && !sleepData.getAwakeKilocalories().equals("- -") && !sleepData.getAwakeKilocalories().equals("－－")) {
                            if (Integer.parseInt(sleepData.getAwakeKilocalories()) < 0) {
                                awakeKilocalories.setText("- -");
                                if (Utility.isNumeric(sleepData.getCountKilocalories()) && Utility.isNumeric(sleepData.getSleepKilocalories())) {
                                    // Shows whichever of count and sleep is larger; count "1800"
                                    // and sleep "2100" display "2100".
                                    if (Float.parseFloat(sleepData.getCountKilocalories()) > Float.parseFloat(sleepData.getSleepKilocalories())) {
                                        countKilocalories.setText(sleepData.getCountKilocalories());
                                    } else {
                                        countKilocalories.setText(sleepData.getSleepKilocalories());
                                    }
                                }
                                return;
                            } else {
                                awakeKilocalories.setText(sleepData.getAwakeKilocalories());
                                if (Utility.isNumeric(sleepData.getCountKilocalories()) && Utility.isNumeric(sleepData.getSleepKilocalories())) {
                                    if (Float.parseFloat(sleepData.getCountKilocalories()) > Float.parseFloat(sleepData.getSleepKilocalories())) {
                                        countKilocalories.setText(sleepData.getCountKilocalories());
                                    } else {
                                        countKilocalories.setText(sleepData.getSleepKilocalories());
                                    }
                                }
                            }
                        } else {
                            awakeKilocalories.setText(sleepData.getAwakeKilocalories());
                            return;
                        }
                    }catch (Exception e){
                        // Reached when parseInt fails, for example on "12.5". The raw text is
                        // shown and the loop goes on.
                        awakeKilocalories.setText(sleepData.getAwakeKilocalories());
                    }
                }
            }

        }
    }


    @Override
    public void onClick(View v) {
        // The arrows post events with no payload. Moving to another day is left to whatever
        // subscribes to codes 10004 and 10002.
        switch (v.getId()){
            case R.id.linearLayout3: // lean more
                forwardReadMore();
                break;
            case R.id.iv_close: // close the tips for upload data form the device
                clTips.setVisibility(View.GONE);
                break;
            case R.id.iv_pre: // pre page
                EventBus.getDefault().post(new HttpEventMessageSec(10004, HttpResultSec.SUCCESS, null));
                break;
            case R.id.iv_next: // next page
                EventBus.getDefault().post(new HttpEventMessageSec(10002, HttpResultSec.SUCCESS, null));
                break;
        }
    }


    // forward read more
    private void forwardReadMore(){
        // Opens EulaActivitySec_ on a page that matches the theme. The "iw" language code is sent
        // as "he" in the lang parameter; every other code is sent unchanged.
        Intent intent = new Intent(getContext(), EulaActivitySec_.class);
        if (mode.equals("dark")){
            intent.putExtra("url", "https://assets.example/sleep_assist/h5/sleep_more_black.html?lang="+(Constants.DEFAULT_LANGUAGE.equals("iw")?"he":Constants.DEFAULT_LANGUAGE));
        }else {
            intent.putExtra("url", "https://assets.example/sleep_assist/h5/sleep_more_white.html?lang="+(Constants.DEFAULT_LANGUAGE.equals("iw")?"he":Constants.DEFAULT_LANGUAGE));
        }
        intent.putExtra("title", getString(R.string.MoreInformation));
        startActivity(intent);
    }

    /**
     * Runs on the main thread because it updates views. Code 10003 must carry a String date, or
     * the cast throws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disposeEvent(HttpEventMessageSec event) {
        if (event.getCode() == 10003) {
            String data = (String) event.getMessage();
            initData(data);
        } else if (event.getCode() == 10021){
            // Only the total is reset; the other labels, rings and tip keep their current values.
            tvMovement.setText("0");
        }
    }
}
