package com.belririo.ergosportive.second.custom;

import android.graphics.Color;
import android.text.style.ForegroundColorSpan;

import com.belririo.ergosportive.second.utils.DateUtil;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

/**
 * Greys one day that has no report yet, such as a day after today. The callers add one decorator
 * per day, keyed by its "yyyy-MM-dd" text.
 */
public class MaxDayDecorator2 implements DayViewDecorator {

    private String shouldDecorateDay;

    public MaxDayDecorator2(String shouldDecorateDay) {
        this.shouldDecorateDay = shouldDecorateDay;
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return DateUtil.date2String(day.getDate()).equals(shouldDecorateDay);
    }

    @Override
    public void decorate(DayViewFacade view) {
        // The same grey as MaxDayDecorator.
        view.addSpan(new ForegroundColorSpan(Color.parseColor("#e6e6e6")));
    }
}
