package com.belririo.ergosportive.second.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.belririo.ergosportive.App;
import com.belririo.ergosportive.R;
import com.belririo.ergosportive.manager.CustomDialogManager;
import com.belririo.ergosportive.manager.DialogManager;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.second.activity.view.IMyAlarmAddActivityViewSec;
import com.belririo.ergosportive.second.entity.HttpEventMessageSec;
import com.belririo.ergosportive.second.model.TrackModel;
import com.belririo.ergosportive.second.present.MyAlarmAddActivityPresenterSec;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 新增/修改闹钟
 * Alarm form for beds without the 218 hardware, with a 24-hour clock (MyAlarmAddActivitySec2 is
 * the 12-hour one). An alarm has a time, the weekdays it repeats on ("0" Monday to "6" Sunday,
 * comma separated; none makes a single alarm on the next such time), a bed position ("0" Zero G,
 * "1" massage) and, on new hardware, a light action ("1" on, "2" off, "0" none). The "update"
 * extra and the alarm's fields open it for editing. The list screens write the alarms to the bed
 * once they reload.
 */
@EActivity
public class MyAlarmAddActivitySec extends BaseActivitySec implements IMyAlarmAddActivityViewSec {

    @Pref
    SPUtil_ sp;
    @Bean
    MyAlarmAddActivityPresenterSec myAlarmAddActivityPresenterSec;

    /**
     * Light action as a string, "0" when absent.
     */
    @Extra("led")
    String ledKey;
    /**
     * "update" when an alarm is edited.
     */
    @Extra
    String update;
    @Extra("hour")
    String hours;
    @Extra("minute")
    String minutes;
    @Extra
    String id;
    @Extra
    int alarmType;
    @Extra
    String weekTime;
    @Extra
    int alarmSwitch = 1;
    @Extra("position")
    String positionKey;
    @Extra("detailTime")
    String originDetailTime;

    @ViewById(R.id.rl_led)
    RelativeLayout rlLed;
    @ViewById(R.id.iv_led)
    ImageView ivLed;
    @ViewById(R.id.tv_led)
    TextView tvLed;
    @ViewById(R.id.hour_picker)
    NumberPickerView hourPicker;
    @ViewById(R.id.minute_picker)
    NumberPickerView minutePicker;
    @ViewById(R.id.picker)
    NumberPickerView picker;
    @ViewById(R.id.rl_repeat)
    RelativeLayout rlRepeat;
    @ViewById(R.id.rl_position)
    RelativeLayout rlPosition;
    @ViewById(R.id.iv_confirm)
    Button ivConfirm;
    @ViewById(R.id.tv_repeat_weeks)
    TextView tv_repeat_weeks;
    @ViewById(R.id.tv_position)
    TextView tvPosition;
    @ViewById(R.id.iv_1)
    ImageView iv1;
    @ViewById(R.id.iv_2)
    ImageView iv2;
    @ViewById(R.id.cl_main)
    ConstraintLayout clMain;
    @ViewById(R.id.iv_back)
    ImageView ivBack;
    @ViewById(R.id.tv_title)
    TextView tvTitle;

    /**
     * Repeat days picked in the dialog, index 0 Monday to 6 Sunday, the same numbering as
     * weekTime.
     */
    protected final boolean[] repeatDays = new boolean[7];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myalarm_add_sec);
        setImmersiveBar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the unregister in onPause.
        EventBus.getDefault().register(this);
        myAlarmAddActivityPresenterSec.init(this);
        if (Constants.DEFAULT_LANGUAGE.equals("iw")) {
            ivBack.setRotation(180f);
            iv1.setRotation(180f);
            iv2.setRotation(180f);
            clMain.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            clMain.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Fills the form from the extras, or with the current time, Zero G and no light for a new
     * alarm. The light row shows only on new hardware, whose alarm frame carries it.
     */
    @AfterViews
    void initView() {
        if (positionKey == null || positionKey.equals("")) {
            positionKey = "0";
        }
        if (ledKey == null || ledKey.equals("")) {
            ledKey = "0";
        }
        if (weekTime == null) {
            weekTime = "";
        }
        readWeekTime(weekTime, repeatDays);
        initTimePicker();
        rlRepeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popRepeatSelect();
            }
        });
        if (((App) getApplicationContext()).isNewDeviceHardware()) {
            rlLed.setVisibility(View.VISIBLE);
        } else {
            rlLed.setVisibility(View.GONE);
            ledKey = "0";
        }
        showPosition();
        showLed();
        showRepeat();
    }

    /**
     * 24-hour pickers, preset to the edited alarm or to the current time.
     */
    protected void initTimePicker() {
        // The 12-hour subclass shares this layout; its AM/PM picker has no use here.
        NumberPickerView amPm = findViewById(R.id.am_picker);
        if (amPm != null) {
            amPm.setVisibility(View.GONE);
        }
        hourPicker.refreshByNewDisplayedValues(buildNumbers(0, 23));
        minutePicker.refreshByNewDisplayedValues(buildNumbers(0, 59));
        Calendar now = Calendar.getInstance();
        hourPicker.setValue(parseOr(hours, now.get(Calendar.HOUR_OF_DAY)));
        minutePicker.setValue(parseOr(minutes, now.get(Calendar.MINUTE)));
    }

    /**
     * The picked hour, 0 to 23.
     */
    protected int getPickedHour() {
        return hourPicker.getValue();
    }

    /**
     * Two-digit labels from first to last, e.g. 0 to 59 gives "00" to "59".
     */
    public static String[] buildNumbers(int first, int last) {
        String[] values = new String[last - first + 1];
        for (int i = first; i <= last; i++) {
            values[i - first] = String.format(Locale.US, "%02d", i);
        }
        return values;
    }

    public static int parseOr(String value, int fallback) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return fallback;
        }
    }

    @Click(R.id.iv_back)
    void back() {
        finish();
    }

    @Click(R.id.rl_position)
    void popPositionSelect() {
        final String[] keys = {"0", "1"};
        String[] labels = {getString(R.string.zero_g), getString(R.string.Massage)};
        showChoice(this, getString(R.string.Position), labels, keys, positionKey, new ChoiceListener() {
            @Override
            public void onChoice(String key) {
                positionKey = key;
                showPosition();
            }
        });
    }

    @Click(R.id.rl_led)
    void popLedSelect() {
        final String[] keys = {"1", "2", "0"};
        String[] labels = {getString(R.string.Open), getString(R.string.Close), getString(R.string.None)};
        showChoice(this, null, labels, keys, ledKey, new ChoiceListener() {
            @Override
            public void onChoice(String key) {
                ledKey = key;
                showLed();
            }
        });
    }

    void popRepeatSelect() {
        showRepeatDialog(this, repeatDays, new Runnable() {
            @Override
            public void run() {
                showRepeat();
            }
        });
    }

    /**
     * Weekday dialog over days (index 0 Monday); Confirm copies the ticks back and runs onConfirm.
     * No day ticked makes a single alarm.
     */
    public static void showRepeatDialog(Context context, final boolean[] days, final Runnable onConfirm) {
        String[] labels = {context.getString(R.string.Mon), context.getString(R.string.Tues), context.getString(R.string.Wed), context.getString(R.string.Thur),
                context.getString(R.string.Fri), context.getString(R.string.Sat), context.getString(R.string.Sun)};
        final boolean[] checked = days.clone();
        new AlertDialog.Builder(context)
                .setMultiChoiceItems(labels, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        checked[which] = isChecked;
                    }
                })
                .setNegativeButton(context.getString(R.string.Cancel), null)
                .setPositiveButton(context.getString(R.string.Confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        System.arraycopy(checked, 0, days, 0, days.length);
                        onConfirm.run();
                    }
                })
                .show();
    }

    public interface ChoiceListener {
        void onChoice(String key);
    }

    /**
     * A single-choice dialog over labels, handing back the key at the picked index.
     */
    public static void showChoice(Context context, String title, String[] labels, final String[] keys, String currentKey, final ChoiceListener listener) {
        int checked = -1;
        for (int i = 0; i < keys.length; i++) {
            if (keys[i].equals(currentKey)) {
                checked = i;
            }
        }
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setSingleChoiceItems(labels, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onChoice(keys[which]);
                        dialog.dismiss();
                    }
                })
                .show();
    }

    private void showPosition() {
        tvPosition.setText(positionKey.equals("0") ? getString(R.string.zero_g) : getString(R.string.Massage));
    }

    private void showLed() {
        if (ledKey.equals("1")) {
            tvLed.setText(getString(R.string.Open));
            ivLed.setVisibility(View.VISIBLE);
            ivLed.setImageResource(R.mipmap.light_on_small);
        } else if (ledKey.equals("2")) {
            tvLed.setText(getString(R.string.Close));
            ivLed.setVisibility(View.VISIBLE);
            ivLed.setImageResource(R.mipmap.light_off_small);
        } else {
            tvLed.setText(getString(R.string.None));
            ivLed.setVisibility(View.GONE);
        }
    }

    private void showRepeat() {
        tv_repeat_weeks.setText(buildRepeatText(this, repeatDays));
    }

    /**
     * "Mon, Wed" for the ticked days, Everyday for all seven, Alarm for none, as the alarm list
     * shows them.
     */
    public static String buildRepeatText(Context context, boolean[] days) {
        int[] names = {R.string.Mon, R.string.Tues, R.string.Wed, R.string.Thur, R.string.Fri, R.string.Sat, R.string.Sun};
        StringBuilder text = new StringBuilder();
        int count = 0;
        for (int i = 0; i < days.length; i++) {
            if (days[i]) {
                if (count > 0) {
                    text.append(", ");
                }
                text.append(context.getString(names[i]));
                count++;
            }
        }
        if (count == 0) {
            return context.getString(R.string.Alarm);
        } else if (count == 7) {
            return context.getString(R.string.Everyday);
        }
        return text.toString();
    }

    /**
     * Ticks the days of a comma-separated week_time such as "0,2,4".
     */
    public static void readWeekTime(String weekTime, boolean[] days) {
        for (String day : weekTime.split(",")) {
            if (day.length() == 1 && day.charAt(0) >= '0' && day.charAt(0) <= '6') {
                days[day.charAt(0) - '0'] = true;
            }
        }
    }

    /**
     * The comma-separated week_time of the ticked days, empty for a single alarm.
     */
    public static String buildWeekTime(boolean[] days) {
        StringBuilder week = new StringBuilder();
        for (int i = 0; i < days.length; i++) {
            if (days[i]) {
                if (week.length() > 0) {
                    week.append(",");
                }
                week.append(i);
            }
        }
        return week.length() == 0 ? "" : week.toString();
    }

    /**
     * The next moment at hour:minute as "yyyy-MM-dd HH:mm:ss": today if it is still ahead,
     * otherwise tomorrow. A single alarm carries it as detail_time.
     */
    public static String buildDetailTime(int hour, int minute) {
        Calendar alarm = Calendar.getInstance();
        alarm.set(Calendar.HOUR_OF_DAY, hour);
        alarm.set(Calendar.MINUTE, minute);
        alarm.set(Calendar.SECOND, 0);
        alarm.set(Calendar.MILLISECOND, 0);
        if (!alarm.after(Calendar.getInstance())) {
            alarm.add(Calendar.DAY_OF_MONTH, 1);
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(alarm.getTime());
    }

    /**
     * 保存闹钟
     */
    @Click(R.id.iv_confirm)
    void saveAlarm() {
        int hour = getPickedHour();
        int minute = minutePicker.getValue();
        String time = String.format(Locale.US, "%02d:%02d", hour, minute);
        String week = buildWeekTime(repeatDays);
        String date = week.equals("") ? buildDetailTime(hour, minute) : "";
        if ("update".equals(update)) {
            myAlarmAddActivityPresenterSec.updateAlarm(date, id, time, alarmSwitch, week, positionKey, ledKey);
        } else {
            myAlarmAddActivityPresenterSec.addAlarm(date, time, week, positionKey, ledKey);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disposeEvent(HttpEventMessageSec event) {
        myAlarmAddActivityPresenterSec.disposeEvent(event);
        if (event.getCode() == 10030) {
            finish();
        }
        if (event.getCode() == 1211) {
            TrackModel trackModel = (TrackModel) event.getMessage();
            CustomDialogManager.getInstance().createDialog5(this).showToastButtonDialog(trackModel.getTitle(), trackModel.getMessage(), new CustomDialogManager.DialogClickListener() {
                @Override
                public void onConfirm(AlertDialog dialog) {
                    dialog.dismiss();
                }

                @Override
                public void onCancel(AlertDialog dialog) {
                    dialog.dismiss();
                }
            });
        }
    }

    /********************以下来自于接口IMyAlarmAddActivityViewSec**********************/
    @Override
    public void showLoading(String msg) {
        DialogManager.getInstance().showLoading(this, msg);
    }

    @Override
    public void dismiss() {
        DialogManager.getInstance().dismissLoading();
    }

    /**
     * Saved: back to the list, which reloads the alarms and writes them to the bed.
     */
    @Override
    public void forwardMyAlarmActivity() {
        finish();
    }

    /**
     * The server refused the alarm (code 1089).
     */
    @Override
    public void showFailure() {
        DialogManager.getInstance().dismissLoading();
        DialogManager.getInstance().showFailureToast(this, getString(R.string.addAlarmFailed));
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
