package com.belririo.ergosportive.second.activity;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.belririo.ergosportive.R;

import java.util.Calendar;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 新增/修改闹钟（12小时制）
 * MyAlarmAddActivitySec with a 12-hour clock: hours 01 to 12 and an AM/PM picker. The alarm itself
 * is still sent as 24-hour time.
 */
@EActivity
public class MyAlarmAddActivitySec2 extends MyAlarmAddActivitySec {

    @ViewById(R.id.am_picker)
    NumberPickerView amPicker;

    @Override
    protected void initTimePicker() {
        hourPicker.refreshByNewDisplayedValues(buildNumbers(1, 12));
        minutePicker.refreshByNewDisplayedValues(buildNumbers(0, 59));
        amPicker.refreshByNewDisplayedValues(new String[]{getString(R.string.AM), getString(R.string.PM)});
        Calendar now = Calendar.getInstance();
        int hour = parseOr(hours, now.get(Calendar.HOUR_OF_DAY));
        // 0 and 12 show as 12; index 0 of the hour picker is 01.
        hourPicker.setValue((hour + 11) % 12);
        minutePicker.setValue(parseOr(minutes, now.get(Calendar.MINUTE)));
        amPicker.setValue(hour >= 12 ? 1 : 0);
    }

    /**
     * 12 AM is 0 o'clock and 12 PM is noon.
     */
    @Override
    protected int getPickedHour() {
        return to24Hour(hourPicker.getValue(), amPicker.getValue());
    }

    /**
     * hourIndex 0 is 01 and 11 is 12; amPmIndex 0 is AM, 1 is PM.
     */
    public static int to24Hour(int hourIndex, int amPmIndex) {
        return (hourIndex + 1) % 12 + (amPmIndex == 1 ? 12 : 0);
    }
}
