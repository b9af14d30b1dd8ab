package com.belririo.ergosportive.second.custom;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.text.style.StyleSpan;

import com.belririo.ergosportive.second.utils.DateUtil;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

/**
 * Marks the day being shown when it cannot be selected: bold text on a faint round background,
 * in place of the selection circle. Keyed by the day's "yyyy-MM-dd" text.
 */
public class SameDayDecorator implements DayViewDecorator {

    private String shouldDecorateDay;

    public SameDayDecorator(String shouldDecorateDay) {
        this.shouldDecorateDay = shouldDecorateDay;
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return DateUtil.date2String(day.getDate()).equals(shouldDecorateDay);
    }

    @Override
    public void decorate(DayViewFacade view) {
        ShapeDrawable circle = new ShapeDrawable(new OvalShape());
        circle.getPaint().setColor(Color.parseColor("#33FFFFFF"));
        view.setBackgroundDrawable(circle);
        view.addSpan(new StyleSpan(Typeface.BOLD));
    }
}
