/*
 * Calendar decorator that greys out every day of one month that falls after a given day of that
 * month. The calendar asks shouldDecorate about each day, and decorate logs its settings and sets
 * the text of each matched day to light grey.
 */
package com.belririo.ergosportive.second.custom;

import android.graphics.Color;
import android.text.style.ForegroundColorSpan;

import com.belririo.ergosportive.second.utils.MyLogUtils;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import java.text.SimpleDateFormat;

public class MaxDayDecorator implements DayViewDecorator {

    private int shouldDecorateMonth;
    private int shouldDecorateDay;

    public MaxDayDecorator(int month, int day) {
        this.shouldDecorateDay = day;
        this.shouldDecorateMonth = month;
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String date = sdf.format(day.getDate());
        // The month comes from the MM part of the yyyy-MM-dd text, so it is 1-based. With
        // MaxDayDecorator(3, 15), March 20th matches but March 15th does not, and the year is
        // never checked.
        int month = Integer.valueOf(date.substring(5,7));
        int days = Integer.valueOf(date.substring(8,10));
        return month == shouldDecorateMonth && days > shouldDecorateDay;
    }

    @Override
    public void decorate(DayViewFacade view) {
        MyLogUtils.i("decorate-----------");
        MyLogUtils.i("shouldDecorateDay"+shouldDecorateDay);
        MyLogUtils.i("shouldDecorateMonth"+shouldDecorateMonth);
        view.addSpan(new ForegroundColorSpan(Color.parseColor("#e6e6e6")));
    }
}
