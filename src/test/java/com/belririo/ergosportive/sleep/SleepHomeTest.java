/*
 * Checks that Home follows the chosen day: a calendar pick of yesterday, then right swipes to two
 * and three days ago, then a left swipe back. Nights exist only for days 1 and 2, so day 3 shows
 * placeholder text in every field.
 */
package com.belririo.ergosportive.sleep;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.PopupWindow;

import com.belririo.ergosportive.R;
import com.belririo.ergosportive.second.activity.MainActivitySec_;

import java.time.format.DateTimeFormatter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Job 34: the Home summary of the chosen day, chosen with the calendar or a swipe. */
public class SleepHomeTest extends SleepTestBase {

    @Test
    public void calendarAndSwipesShowTheChosenDay() throws Exception {
        phoneUser(false);
        addNight(1, night(7, 60, 14, 5, 2));
        addNight(2, night(8, 52, 12, 3, 0));
        MainActivitySec_ main = openMain();
        run(3000);
        View home = home(main).getView();

        home.findViewById(R.id.ll_calender).performClick();
        run(100);
        // The calendar opens as a popup window, so its day cell is found inside the latest popup
        // Robolectric recorded.
        PopupWindow calendar = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        dayOf(calendar.getContentView(), TODAY.minusDays(1)).performClick();
        homeShows(home, day(1));
        assertEquals(date(1), text(home, R.id.home_date));

        swipe(main, 200, 700);
        homeShows(home, day(2));
        assertEquals(date(2), text(home, R.id.home_date));

        swipe(main, 200, 700);
        // Day 3 has no stored night and no report to compare, so the dash score is what shows the
        // swipe has landed.
        waitFor("the empty day", () -> text(home, R.id.sleep_score_text).equals("- -"));
        assertEquals(date(3), text(home, R.id.home_date));
        assertEquals("- - h - - min", text(home, R.id.total_sleep_title));
        assertEquals("", text(home, R.id.total_sleep_sub_title));
        assertEquals("- - bpm", text(home, R.id.heart_rate_title));
        assertEquals("- - breaths/min", text(home, R.id.respiratory_rate_title));
        assertEquals("- - Times", text(home, R.id.sleep_movement_title));
        assertEquals("- - kcal", text(home, R.id.calorites_burned_title));
        assertEquals("- -", text(home, R.id.body_battery_text));

        // Swiping left moves one day forward again, back to day 2.
        swipe(main, 700, 200);
        homeShows(home, day(2));
    }

    private static String date(int daysAgo) {
        // Day and month have no leading zeros, matching the text Home shows.
        return TODAY.minusDays(daysAgo).format(DateTimeFormatter.ofPattern("d/M/yyyy"));
    }
}
