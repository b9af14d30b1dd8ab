/*
 * Collects a morning alarm from a form and hands it to the presenter. After the views are bound,
 * initView fills the time pickers and draws the current choices. Each row opens a choice dialog
 * that updates one of the fields isOpenRaiseHead, isOpenLight, lightDuration or repeatDays, and
 * then redraws through showChoices. saveAlarm turns those fields and the pickers into strings for
 * addAlarmNew. The presenter is bound to this fragment in onResume and reports back through the
 * IMyAlarmAddActivityViewSec methods at the end.
 */
package com.belririo.ergosportive.second.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.belririo.ergosportive.R;
import com.belririo.ergosportive.manager.DialogManager;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.second.activity.MyAlarmAddActivitySec;
import com.belririo.ergosportive.second.activity.view.IMyAlarmAddActivityViewSec;
import com.belririo.ergosportive.second.present.MyAlarmAddActivityPresenterSec;

import java.util.Calendar;
import java.util.Locale;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

/**
 * 新增晨起闹钟（嵌入闹钟页）
 * The 218 alarm form of MyNewAlarmAddActivitySec, embedded in the alarm tab while it has no alarm
 * (24-hour clock; MyNewAlarmAddFragmentSec2 is the 12-hour one). It creates a morning alarm:
 * raise the head of the bed (position "3", or "4" for no movement) and fade the light on
 * (light_status 1, or 0) over the picked minutes, time_period 0. The alarm tab hears the add
 * result itself (event 1100), reloads its list and takes this form away.
 */
@EFragment
public class MyNewAlarmAddFragmentSec extends Fragment implements IMyAlarmAddActivityViewSec {

    /**
     * Fade durations offered, in minutes.
     */
    static final int[] DURATIONS = {5, 10, 15, 20, 30};

    @Pref
    SPUtil_ sp;
    /**
     * Bound to this fragment on every onResume, so the presenter holds this view again whenever
     * the fragment comes back.
     */
    @Bean
    MyAlarmAddActivityPresenterSec myAlarmAddActivityPresenterSec;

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
    @ViewById(R.id.tv_position)
    TextView tvPosition;
    @ViewById(R.id.tv_AdjustLighting)
    TextView tvAdjustLighting;
    @ViewById(R.id.iv_confirm)
    Button ivConfirm;
    @ViewById(R.id.tv_repeat_weeks)
    TextView tv_repeat_weeks;
    @ViewById(R.id.cl_main)
    ConstraintLayout clMain;
    @ViewById(R.id.tv_title)
    TextView tvTitle;
    @ViewById(R.id.et_alarm_name)
    EditText etAlarmName;

    /**
     * The form starts with both the head raise and the light on.
     */
    protected boolean isOpenRaiseHead = true;
    protected boolean isOpenLight = true;
    /**
     * 15 is one of DURATIONS, so its key matches a choice and the duration dialog can preselect
     * it.
     */
    protected int lightDuration = 15;
    /**
     * Starts all false, so a new alarm has no repeat days until the dialog changes them.
     */
    protected final boolean[] repeatDays = new boolean[7];

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_new_alarm_add_sec, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        myAlarmAddActivityPresenterSec.init(this);
        // The language is checked again on each resume, so the layout direction follows the
        // current setting: right-to-left for "iw", left-to-right otherwise.
        if (Constants.DEFAULT_LANGUAGE.equals("iw")) {
            clMain.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            clMain.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
    }

    @AfterViews
    void initView() {
        tvTitle.setText(getString(R.string.MorningAlarm));
        initTimePicker();
        rlRepeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog gets this same array, and the Runnable redraws the rows once it
                // finishes.
                MyAlarmAddActivitySec.showRepeatDialog(getActivity(), repeatDays, new Runnable() {
                    @Override
                    public void run() {
                        showChoices();
                    }
                });
            }
        });
        // Draws the default choices before the user touches anything.
        showChoices();
    }

    /**
     * 24-hour pickers, preset to the current time.
     */
    protected void initTimePicker() {
        // The 12-hour subclass shares this layout; its AM/PM picker has no use here.
        NumberPickerView amPm = getView().findViewById(R.id.am_picker);
        if (amPm != null) {
            amPm.setVisibility(View.GONE);
        }
        // The displayed values run 0 to 23 and 0 to 59, and setValue takes the clock fields as
        // they are, so at 14:05 the pickers show 14 and 05.
        hourPicker.refreshByNewDisplayedValues(MyAlarmAddActivitySec.buildNumbers(0, 23));
        minutePicker.refreshByNewDisplayedValues(MyAlarmAddActivitySec.buildNumbers(0, 59));
        Calendar now = Calendar.getInstance();
        hourPicker.setValue(now.get(Calendar.HOUR_OF_DAY));
        minutePicker.setValue(now.get(Calendar.MINUTE));
    }

    /**
     * saveAlarm reads the hour only through this method, so a subclass with another clock can map
     * its own picker to the hour that is saved.
     */
    protected int getPickedHour() {
        return hourPicker.getValue();
    }

    private void showChoices() {
        tvPosition.setText(getString(isOpenRaiseHead ? R.string.RaiseHeadOfBed : R.string.None));
        tvAdjustLighting.setText(getString(isOpenLight ? R.string.FadeLightsOn : R.string.None));
        tvLed.setText(lightDuration + " " + getString(R.string.Mins));
        // Switching the light off only hides the duration row; lightDuration keeps its value and
        // is still sent on save.
        rlLed.setVisibility(isOpenLight ? View.VISIBLE : View.GONE);
        tv_repeat_weeks.setText(MyAlarmAddActivitySec.buildRepeatText(getActivity(), repeatDays));
    }

    @Click(R.id.rl_led_duration)
    void popDurationSelect() {
        // Labels are what the dialog shows, and keys are what comes back. For 20, the label is "20
        // Mins" and the key is "20", which parseInt turns back into 20.
        String[] labels = new String[DURATIONS.length];
        String[] keys = new String[DURATIONS.length];
        for (int i = 0; i < DURATIONS.length; i++) {
            keys[i] = String.valueOf(DURATIONS[i]);
            labels[i] = DURATIONS[i] + " " + getString(R.string.Mins);
        }
        MyAlarmAddActivitySec.showChoice(getActivity(), null, labels, keys, String.valueOf(lightDuration), new MyAlarmAddActivitySec.ChoiceListener() {
            @Override
            public void onChoice(String key) {
                lightDuration = Integer.parseInt(key);
                showChoices();
            }
        });
    }

    @Click(R.id.rl_position)
    void popPositionSelect() {
        MyAlarmAddActivitySec.showChoice(getActivity(), getString(R.string.Position), new String[]{getString(R.string.RaiseHeadOfBed), getString(R.string.None)},
                new String[]{"1", "0"}, isOpenRaiseHead ? "1" : "0", new MyAlarmAddActivitySec.ChoiceListener() {
                    @Override
                    public void onChoice(String key) {
                        // Key "1" means raise the head; any other key means no movement.
                        isOpenRaiseHead = key.equals("1");
                        showChoices();
                    }
                });
    }

    @Click(R.id.rl_AdjustLighting)
    void popLightingSelect() {
        MyAlarmAddActivitySec.showChoice(getActivity(), null, new String[]{getString(R.string.FadeLightsOn), getString(R.string.None)},
                new String[]{"1", "0"}, isOpenLight ? "1" : "0", new MyAlarmAddActivitySec.ChoiceListener() {
                    @Override
                    public void onChoice(String key) {
                        isOpenLight = key.equals("1");
                        showChoices();
                    }
                });
    }

    /**
     * 保存闹钟
     * An empty name takes the title.
     */
    @Click(R.id.iv_confirm)
    void saveAlarm() {
        int hour = getPickedHour();
        int minute = minutePicker.getValue();
        // Locale.US keeps the digits ASCII, and %02d pads them, so 7 and 5 become "07:05".
        String time = String.format(Locale.US, "%02d:%02d", hour, minute);
        String week = MyAlarmAddActivitySec.buildWeekTime(repeatDays);
        // A one-off alarm has an empty week string and gets a concrete date from the picked time;
        // a repeating alarm sends an empty date instead.
        String date = week.equals("") ? MyAlarmAddActivitySec.buildDetailTime(hour, minute) : "";
        String name = etAlarmName.getText().toString().trim();
        if (name.equals("")) {
            name = tvTitle.getText().toString();
        }
        // The arguments go in this order: date, time, week, position code, light flag,
        // time_period, fade minutes, name.
        myAlarmAddActivityPresenterSec.addAlarmNew(date, time, week, isOpenRaiseHead ? "3" : "4",
                isOpenLight ? 1 : 0, 0, lightDuration, name);
    }

    /********************以下来自于接口IMyAlarmAddActivityViewSec**********************/
    @Override
    public void showLoading(String msg) {
        // The presenter calls this to show a loading dialog while the alarm is being added.
        DialogManager.getInstance().showLoading(getActivity(), msg);
    }

    @Override
    public void dismiss() {
        DialogManager.getInstance().dismissLoading();
    }

    /**
     * Nothing to leave: the alarm tab replaces this form once its list holds the new alarm.
     */
    @Override
    public void forwardMyAlarmActivity() {
    }

    @Override
    public void showFailure() {
        // Only the loading dialog is closed, so the form keeps its values and the user can save
        // again.
        DialogManager.getInstance().dismissLoading();
    }

    @Override
    public void showToast(String msg) {
        // Shows the presenter's message as a short toast.
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }
}
