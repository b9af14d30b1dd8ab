package com.belririo.ergosportive.second.custom;

import android.graphics.Color;
import android.text.style.ForegroundColorSpan;

import com.belririo.ergosportive.second.utils.DateUtil;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

/**
 * Shows one of the days that may still be chosen in white, so they stand out from the days
 * outside the allowed range. Keyed by the day's "yyyy-MM-dd" text.
 */
public class MaxDayDecorator3 implements DayViewDecorator {

    private String shouldDecorateDay;

    public MaxDayDecorator3(String shouldDecorateDay) {
        this.shouldDecorateDay = shouldDecorateDay;
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return DateUtil.date2String(day.getDate()).equals(shouldDecorateDay);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.addSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")));
    }
}
