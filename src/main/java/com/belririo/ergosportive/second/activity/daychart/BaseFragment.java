/*
 * Base class for the day-chart fragments: onCreateView defers to Fragment, and the one helper
 * fills a pair of sleep and wake time views from a SleepDataSec, following the 12/24-hour
 * preference.
 */
package com.belririo.ergosportive.second.activity.daychart;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belririo.ergosportive.second.entity.SleepDataSec;
import com.belririo.ergosportive.second.utils.SpUtil;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class BaseFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }



    /**
     * A null record, or a null or empty sleep time, clears both views. Otherwise the 12-hour
     * setting (default true) shows the stored 12-hour strings, while 24-hour mode parses the full
     * timestamps, so "… 07:45:10" is shown as "07:45".
     */
    void initSleepTimeAndWakeTime(SleepDataSec sleepDataSec, TextView tvSleepTime, TextView tvWakeTime) {
        if(sleepDataSec == null){
            tvSleepTime.setText("");
            tvWakeTime.setText("");
            return;
        }
        if (sleepDataSec.getSleepTime() != null) {
            if (sleepDataSec.getSleepTime().length() > 0) {
                if (SpUtil.getInstance().getBoolean("is_12_time_display", true)) {
                    tvSleepTime.setText(sleepDataSec.getSleepTime12());
                    tvWakeTime.setText(sleepDataSec.getWakeTime12());
                } else {
                    String dateTime12SleepTime = sleepDataSec.getSleepTime();
                    String dateTime12WakeTime = sleepDataSec.getWakeTime();
                    String sleepTime = DateTime.parse(dateTime12SleepTime, DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")).toString("HH:mm");
                    String WakeTime = DateTime.parse(dateTime12WakeTime, DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")).toString("HH:mm");
                    tvSleepTime.setText(sleepTime);
                    tvWakeTime.setText(WakeTime);
                }
            } else {
                tvSleepTime.setText("");
                tvWakeTime.setText("");
            }
        } else {
            tvSleepTime.setText("");
            tvWakeTime.setText("");
        }
    }
}
