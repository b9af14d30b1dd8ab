package com.belririo.ergosportive.second.activity.fragment;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.belririo.ergosportive.R;
import com.belririo.ergosportive.second.activity.MyAlarmAddActivitySec;
import com.belririo.ergosportive.second.activity.MyAlarmAddActivitySec2;

import java.util.Calendar;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 新增晨起闹钟（嵌入闹钟页，12小时制）
 * MyNewAlarmAddFragmentSec with a 12-hour clock: hours 01 to 12 and an AM/PM picker. The alarm is
 * still sent as 24-hour time.
 */
@EFragment
public class MyNewAlarmAddFragmentSec2 extends MyNewAlarmAddFragmentSec {

    @ViewById(R.id.am_picker)
    NumberPickerView amPicker;

    @Override
    protected void initTimePicker() {
        hourPicker.refreshByNewDisplayedValues(MyAlarmAddActivitySec.buildNumbers(1, 12));
        minutePicker.refreshByNewDisplayedValues(MyAlarmAddActivitySec.buildNumbers(0, 59));
        amPicker.refreshByNewDisplayedValues(new String[]{getString(R.string.AM), getString(R.string.PM)});
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // 0 and 12 show as 12; index 0 of the hour picker is 01.
        hourPicker.setValue((hour + 11) % 12);
        minutePicker.setValue(Calendar.getInstance().get(Calendar.MINUTE));
        amPicker.setValue(hour >= 12 ? 1 : 0);
    }

    @Override
    protected int getPickedHour() {
        return MyAlarmAddActivitySec2.to24Hour(hourPicker.getValue(), amPicker.getValue());
    }
}
