/*
 * Calendar day decorator that paints one chosen day's label white. A day matches when the text
 * DateUtil.date2String makes from its date is equal to the string passed to the constructor.
 */
package com.belririo.ergosportive.second.custom;

import android.graphics.Color;
import android.text.style.ForegroundColorSpan;

import com.belririo.ergosportive.second.utils.DateUtil;
import com.belririo.ergosportive.second.utils.SpUtil;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

public class HighlightWeekendsDecoratorSelected implements DayViewDecorator {

    private String shouldDecorateDay;

    public HighlightWeekendsDecoratorSelected(String shouldDecorateDay) {
        this.shouldDecorateDay = shouldDecorateDay;
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // Matching is exact string equality, so a value in any other date format leaves every day
        // undecorated.
        return DateUtil.date2String(day.getDate()).equals(shouldDecorateDay);
    }

    @Override
    public void decorate(DayViewFacade view) {
        SpUtil.getInstance().getString("sp_theme", "dark");
        view.addSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")));
    }
}
