package com.belririo.ergosportive.second.activity;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.belririo.ergosportive.R;

import java.util.Calendar;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 新增/修改晨起或睡前闹钟（218硬件，12小时制）
 * MyNewAlarmAddActivitySec with a 12-hour clock: hours 01 to 12 and an AM/PM picker. The alarm is
 * still sent as 24-hour time.
 */
@EActivity
public class MyNewAlarmAddActivitySec2 extends MyNewAlarmAddActivitySec {

    @ViewById(R.id.am_picker)
    NumberPickerView amPicker;

    @Override
    protected void initTimePicker() {
        hourPicker.refreshByNewDisplayedValues(MyAlarmAddActivitySec.buildNumbers(1, 12));
        minutePicker.refreshByNewDisplayedValues(MyAlarmAddActivitySec.buildNumbers(0, 59));
        amPicker.refreshByNewDisplayedValues(new String[]{getString(R.string.AM), getString(R.string.PM)});
        Calendar now = Calendar.getInstance();
        int hour = MyAlarmAddActivitySec.parseOr(hours, now.get(Calendar.HOUR_OF_DAY));
        // 0 and 12 show as 12; index 0 of the hour picker is 01.
        hourPicker.setValue((hour + 11) % 12);
        minutePicker.setValue(MyAlarmAddActivitySec.parseOr(minutes, now.get(Calendar.MINUTE)));
        amPicker.setValue(hour >= 12 ? 1 : 0);
    }

    @Override
    protected int getPickedHour() {
        return MyAlarmAddActivitySec2.to24Hour(hourPicker.getValue(), amPicker.getValue());
    }
}
