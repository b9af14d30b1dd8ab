/*
 * Lets the user create or edit one bed alarm: it reads the alarm's settings from the launching
 * intent, fills 24-hour pickers and choice rows, and on confirm turns the picks into the values
 * the presenter sends on. The choice dialogs, the repeat-day dialog and the week-string helpers
 * are static methods of MyAlarmAddActivitySec, and each choice callback writes one field and then
 * calls showChoices to redraw every row. Network results arrive over EventBus only while the
 * screen is between onResume and onPause. The presenter handles each event first, then calls back
 * through the view interface to show loading, show failure or close the screen.
 */
package com.belririo.ergosportive.second.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.google.android.material.textfield.TextInputLayout;
import com.belririo.ergosportive.R;
import com.belririo.ergosportive.manager.CustomDialogManager;
import com.belririo.ergosportive.manager.DialogManager;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.second.activity.view.IMyAlarmAddActivityViewSec;
import com.belririo.ergosportive.second.entity.HttpEventMessageSec;
import com.belririo.ergosportive.second.model.TrackModel;
import com.belririo.ergosportive.second.present.MyAlarmAddActivityPresenterSec;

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
 * 新增/修改晨起或睡前闹钟（218硬件）
 * Alarm form for the 218 hardware, with a 24-hour clock (MyNewAlarmAddActivitySec2 is the 12-hour
 * one). The "isMorningAlarm" extra (default true) picks a morning alarm, which raises the head of
 * the bed and fades the light on, or an evening one, which goes to Zero G and fades the light
 * out; "isOpenRaiseHeadOrZeroG", "isOpenLight" and "lightDuration" (minutes, default 15) carry an
 * edited alarm's choices. Saved as: position "3" raise head, "0" Zero G, "4" no movement (the
 * bed's gradual-light mode); light_status 1 on, 2 off, 0 none; time_period 0 morning, 1 evening.
 */
@EActivity
public class MyNewAlarmAddActivitySec extends BaseActivitySec implements IMyAlarmAddActivityViewSec {

    /**
     * Fade durations offered, in minutes.
     */
    static final int[] DURATIONS = {5, 10, 15, 20, 30};

    @Pref
    SPUtil_ sp;
    /**
     * Handed this activity as its view in onResume; the delete, save and event paths below all go
     * through it.
     */
    @Bean
    MyAlarmAddActivityPresenterSec myAlarmAddActivityPresenterSec;

    @Extra("led")
    String ledKey;
    /**
     * "update" when an alarm is edited.
     */
    @Extra
    String update;
    /**
     * The edited alarm's hour and minute as text, given to parseOr in initTimePicker with the
     * current time as the fallback value.
     */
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
    /**
     * Starts at 1 and is passed unchanged to updateAlarmNew, so editing an alarm keeps its on/off
     * state.
     */
    @Extra
    int alarmSwitch = 1;
    @Extra("position")
    String positionKey;
    @Extra("detailTime")
    String originDetailTime;
    @Extra
    String alarmName;

    @ViewById(R.id.FadeInDuration)
    TextView FadeInDuration;
    @ViewById(R.id.tv_desc)
    TextView tvDesc;
    @ViewById(R.id.rl_led_duration)
    RelativeLayout rlLed;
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
    @ViewById(R.id.tv_position)
    TextView tvPosition;
    @ViewById(R.id.rl_AdjustLighting)
    RelativeLayout rlAdjustLighting;
    @ViewById(R.id.tv_AdjustLighting)
    TextView tvAdjustLighting;
    @ViewById(R.id.iv_confirm)
    Button ivConfirm;
    @ViewById(R.id.btn_delete)
    Button btnDelete;
    @ViewById(R.id.tv_repeat_weeks)
    TextView tv_repeat_weeks;
    @ViewById(R.id.cl_main)
    ConstraintLayout clMain;
    @ViewById(R.id.iv_back)
    ImageView ivBack;
    @ViewById(R.id.tv_title)
    TextView tvTitle;
    @ViewById(R.id.tv_alarm_name)
    TextInputLayout alarmNameLayout;
    @ViewById(R.id.et_alarm_name)
    EditText etAlarmName;

    /**
     * Form state set from the intent in onCreate, changed by the choice dialogs, shown by
     * showChoices and turned into device codes by saveAlarm.
     */
    protected boolean isMorningAlarm = true;
    protected boolean isOpenRaiseHeadOrZeroG = true;
    protected boolean isOpenLight = true;
    protected int lightDuration = 15;
    /**
     * One flag per weekday, filled from weekTime by readWeekTime and given to the repeat dialog;
     * buildWeekTime turns it back into the week string when saving.
     */
    protected final boolean[] repeatDays = new boolean[7];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before setContentView, which runs initView.
        isMorningAlarm = getIntent().getBooleanExtra("isMorningAlarm", true);
        isOpenRaiseHeadOrZeroG = getIntent().getBooleanExtra("isOpenRaiseHeadOrZeroG", true);
        isOpenLight = getIntent().getBooleanExtra("isOpenLight", true);
        lightDuration = getIntent().getIntExtra("lightDuration", 15);
        setContentView(R.layout.activity_new_alarm_add_sec);
        setImmersiveBar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the unregister in onPause.
        EventBus.getDefault().register(this);
        // Done on every resume, so the presenter holds this view again each time the screen comes
        // back.
        myAlarmAddActivityPresenterSec.init(this);
        // Hebrew mirrors the whole layout and turns the back arrow by 180 degrees; every other
        // language forces left-to-right.
        if (Constants.DEFAULT_LANGUAGE.equals("iw")) {
            ivBack.setRotation(180f);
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

    @AfterViews
    void initView() {
        // A new alarm arrives without weekTime, so readWeekTime is given an empty string instead
        // of null.
        if (weekTime == null) {
            weekTime = "";
        }
        MyAlarmAddActivitySec.readWeekTime(weekTime, repeatDays);
        tvTitle.setText(getString(isMorningAlarm ? R.string.MorningAlarm : R.string.EveningAlarm));
        if (alarmName != null) {
            etAlarmName.setText(alarmName);
        }
        // The delete button appears only when the screen edits an existing alarm, matching the
        // guard in deleteAlarm.
        btnDelete.setVisibility("update".equals(update) ? View.VISIBLE : View.GONE);
        initTimePicker();
        rlRepeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once the dialog runs the Runnable, showChoices redraws the rows, including the
                // repeat-day text.
                MyAlarmAddActivitySec.showRepeatDialog(MyNewAlarmAddActivitySec.this, repeatDays, new Runnable() {
                    @Override
                    public void run() {
                        showChoices();
                    }
                });
            }
        });
        // First draw of the rows, built from the intent values read in onCreate.
        showChoices();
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
        hourPicker.refreshByNewDisplayedValues(MyAlarmAddActivitySec.buildNumbers(0, 23));
        minutePicker.refreshByNewDisplayedValues(MyAlarmAddActivitySec.buildNumbers(0, 59));
        Calendar now = Calendar.getInstance();
        // An edited alarm shows its own time; a new one starts at the current hour and minute.
        hourPicker.setValue(MyAlarmAddActivitySec.parseOr(hours, now.get(Calendar.HOUR_OF_DAY)));
        minutePicker.setValue(MyAlarmAddActivitySec.parseOr(minutes, now.get(Calendar.MINUTE)));
    }

    /**
     * saveAlarm reads the hour only through this method, so a subclass can change how the hour is
     * worked out by overriding it.
     */
    protected int getPickedHour() {
        return hourPicker.getValue();
    }

    /**
     * Shows the picked movement, light, fade time and repeat days. The fade time row shows only
     * while the light takes part.
     */
    private void showChoices() {
        String movement = getString(isMorningAlarm ? R.string.RaiseHeadOfBed : R.string.ZeroG);
        tvPosition.setText(isOpenRaiseHeadOrZeroG ? movement : getString(R.string.None));
        String light = getString(isMorningAlarm ? R.string.FadeLightsOn : R.string.FadeLightsOut);
        tvAdjustLighting.setText(isOpenLight ? light : getString(R.string.None));
        // The duration text is set even while its row is hidden, so it is already right if the
        // light is switched back on.
        tvLed.setText(lightDuration + " " + getString(R.string.Mins));
        rlLed.setVisibility(isOpenLight ? View.VISIBLE : View.GONE);
        tv_repeat_weeks.setText(MyAlarmAddActivitySec.buildRepeatText(this, repeatDays));
    }

    @Click(R.id.iv_back)
    void back() {
        finish();
    }

    @Click(R.id.rl_led_duration)
    void popDurationSelect() {
        // Keys hold the bare minute count that onChoice parses, and labels add the unit for
        // display, for example key "15" with label "15 " plus the Mins text.
        String[] labels = new String[DURATIONS.length];
        String[] keys = new String[DURATIONS.length];
        for (int i = 0; i < DURATIONS.length; i++) {
            keys[i] = String.valueOf(DURATIONS[i]);
            labels[i] = DURATIONS[i] + " " + getString(R.string.Mins);
        }
        // No title, and the current duration is passed as the selected key.
        MyAlarmAddActivitySec.showChoice(this, null, labels, keys, String.valueOf(lightDuration), new MyAlarmAddActivitySec.ChoiceListener() {
            @Override
            public void onChoice(String key) {
                // Every key comes from DURATIONS, so parseInt always gets plain digits.
                lightDuration = Integer.parseInt(key);
                showChoices();
            }
        });
    }

    @Click(R.id.rl_position)
    void popPositionSelect() {
        String movement = getString(isMorningAlarm ? R.string.RaiseHeadOfBed : R.string.ZeroG);
        // Key "1" keeps the movement that fits this kind of alarm and "0" means none; the device
        // position code is picked only later, in saveAlarm.
        MyAlarmAddActivitySec.showChoice(this, getString(R.string.Position), new String[]{movement, getString(R.string.None)},
                new String[]{"1", "0"}, isOpenRaiseHeadOrZeroG ? "1" : "0", new MyAlarmAddActivitySec.ChoiceListener() {
                    @Override
                    public void onChoice(String key) {
                        isOpenRaiseHeadOrZeroG = key.equals("1");
                        showChoices();
                    }
                });
    }

    @Click(R.id.rl_AdjustLighting)
    void popLightingSelect() {
        String light = getString(isMorningAlarm ? R.string.FadeLightsOn : R.string.FadeLightsOut);
        // Same "1"/"0" scheme as the position dialog; the fade direction follows isMorningAlarm,
        // and saveAlarm maps the choice to light_status.
        MyAlarmAddActivitySec.showChoice(this, null, new String[]{light, getString(R.string.None)},
                new String[]{"1", "0"}, isOpenLight ? "1" : "0", new MyAlarmAddActivitySec.ChoiceListener() {
                    @Override
                    public void onChoice(String key) {
                        isOpenLight = key.equals("1");
                        showChoices();
                    }
                });
    }

    /**
     * 删除闹钟
     */
    @Click(R.id.btn_delete)
    void deleteAlarm() {
        // A new alarm has no id to delete, so nothing happens unless the screen is editing.
        if ("update".equals(update)) {
            myAlarmAddActivityPresenterSec.removeAlarm(id);
        }
    }

    /**
     * 保存闹钟
     * An empty name takes the title, Morning or Evening alarm.
     */
    @Click(R.id.iv_confirm)
    void saveAlarm() {
        int hour = getPickedHour();
        int minute = minutePicker.getValue();
        // Zero-padded 24-hour text, for example hour 7 and minute 5 give "07:05"; Locale.US keeps
        // the digits ASCII whatever the device language.
        String time = String.format(Locale.US, "%02d:%02d", hour, minute);
        String week = MyAlarmAddActivitySec.buildWeekTime(repeatDays);
        // Only a one-off alarm, with no repeat days and so an empty week string, sends a detail
        // time built from the picked hour and minute; a repeating alarm sends an empty date.
        String date = week.equals("") ? MyAlarmAddActivitySec.buildDetailTime(hour, minute) : "";
        String position;
        // The movement code depends on both flags, for example an evening alarm with movement on
        // gives "0" and any alarm with movement off gives "4".
        if (isMorningAlarm) {
            position = isOpenRaiseHeadOrZeroG ? "3" : "4";
        } else {
            position = isOpenRaiseHeadOrZeroG ? "0" : "4";
        }
        // The fade direction follows the alarm kind, for example an evening alarm with the light
        // on gives 2, and the light off gives 0 for either kind.
        int lightStatus = isOpenLight ? (isMorningAlarm ? 1 : 2) : 0;
        int timePeriod = isMorningAlarm ? 0 : 1;
        String name = etAlarmName.getText().toString().trim();
        if (name.equals("")) {
            // A blank or all-space name falls back to the title set in initView.
            name = tvTitle.getText().toString();
        }
        // Editing also sends the alarm's id and its unchanged switch state; adding sends neither.
        if ("update".equals(update)) {
            myAlarmAddActivityPresenterSec.updateAlarmNew(date, id, time, alarmSwitch, week, position, lightStatus, timePeriod, lightDuration, name);
        } else {
            myAlarmAddActivityPresenterSec.addAlarmNew(date, time, week, position, lightStatus, timePeriod, lightDuration, name);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disposeEvent(HttpEventMessageSec event) {
        // The presenter sees every event first; the codes below only add screen actions after it.
        myAlarmAddActivityPresenterSec.disposeEvent(event);
        // An event with code 10030 closes the screen.
        if (event.getCode() == 10030) {
            finish();
        }
        if (event.getCode() == 1211) {
            // For code 1211 the message is cast to TrackModel, whose title and text fill a dialog
            // where both buttons only close it.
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
     * Saved or deleted: back to the list, which reloads the alarms and writes them to the bed.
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
        // Closes any loading dialog before the failure toast shows.
        DialogManager.getInstance().dismissLoading();
        DialogManager.getInstance().showFailureToast(this, getString(R.string.addAlarmFailed));
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
