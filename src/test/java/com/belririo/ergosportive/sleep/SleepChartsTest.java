/*
 * Checks the Data screen that Home's cards open: a day tab plus week, month and year tabs, each a
 * pager of chart pages such as heart rate, breathing, movement, snoring, calories, body battery
 * and total sleep. Most tests store nights on the bed, let Main sync them, open a card, and
 * compare each page's figures and chart data sets with the report the server gives for the same
 * path and day. page() finds a page's fragment view on a tab. list(), series(), hours() and
 * labels() turn report strings and chart entries into lists that can be compared. nightsOnHome()
 * fills the shared main and home fields that most tests start from.
 */
package com.belririo.ergosportive.sleep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.belririo.ergosportive.R;
import com.belririo.ergosportive.second.activity.DataActivitySec_;
import com.belririo.ergosportive.second.activity.MainActivitySec_;
import com.belririo.ergosportive.second.activity.daychart.AntiSnoreFragment;
import com.belririo.ergosportive.second.activity.daychart.BodyBatteryFragment;
import com.belririo.ergosportive.second.activity.daychart.CaloriesFragment;
import com.belririo.ergosportive.second.activity.daychart.HeartRateFragment;
import com.belririo.ergosportive.second.activity.daychart.MovementFragment;
import com.belririo.ergosportive.second.activity.daychart.RespirationRateFragment;
import com.belririo.ergosportive.second.activity.daychart.TotalSleepFragmentNew;
import com.belririo.ergosportive.second.activity.weekchart.WeekTotalSleepFragment;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.google.gson.JsonObject;

import standin.bed.BedStandIn;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Job 36: the detailed charts of the day, week, month and year, opened from the Home cards. */
public class SleepChartsTest extends SleepTestBase {

    private MainActivitySec_ main;
    private View home;

    /** Three nights on the bed, synced when Main connects; Home shows yesterday. */
    private void nightsOnHome() throws Exception {
        // Days 1, 2 and 4 back get a night and day 3 gets none, so the period series have gaps,
        // which the report marks with *.
        phoneUser(false);
        addNight(1, night(7, 60, 14, 5, 2));
        addNight(2, night(8, 52, 12, 3, 0));
        addNight(4, night(6, 66, 16, 7, 4));
        main = openMain();
        // The wait lets Main connect the bed and sync the three nights before Home is read.
        run(3000);
        home = home(main).getView();
        // After the swipe, Home must show day 1's night, which the tests below start from.
        swipe(main, 200, 700);
        homeShows(home, day(1));
    }

    @Test
    public void eachHomeCardOpensItsMetric() throws Exception {
        nightsOnHome();
        int[] cards = {R.id.total_sleep_view, R.id.heart_rate_view, R.id.respiratory_rate_view, R.id.calorites_burned_view,
                R.id.sleep_movement_view, R.id.anti_snore_view, R.id.other_view};
        for (int i = 0; i < cards.length; i++) {
            home.findViewById(cards[i]).performClick();
            FragmentActivity data = follow(main);
            run(1000);
            // The day pager holds seven pages plus an edge copy at each end, so card i opens item
            // i + 1. For example, the movement card, fifth in the list, opens item 5.
            assertEquals(i + 1, ((ViewPager) data.findViewById(R.id.vp_day_chart)).getCurrentItem());
            // Each screen is closed so that the next card is tapped on Home again.
            data.finish();
            run(100);
        }
    }

    @Test
    public void dayTabShowsTheNight() throws Exception {
        nightsOnHome();
        home.findViewById(R.id.heart_rate_view).performClick();
        FragmentActivity data = follow(main);
        // The expected values come from the server's own day report for that day, so the test does
        // not depend on how the figures are worked out.
        JsonObject r = report("/report/sleep/day", day(1));
        View heart = page(data, 0, HeartRateFragment.class);
        // The average heart rate appearing is the sign that the page has loaded.
        waitFor("the day's charts", () -> text(heart, R.id.tv_heart_rate).equals(r.get("sleepHbAvg").getAsString()));
        assertEquals(date(1), text(data.findViewById(android.R.id.content), R.id.data_timeTitle));
        assertEquals(list(r, "todayHeartGraphical"), series(heart, R.id.mp_line_chart_heart_rate, 0));
        // the night ends before 6 AM: its last heart and breath points lie between 5 and 6 AM
        float end = hours(heart, R.id.mp_line_chart_heart_rate, 0)[1];
        assertTrue(end + "", end > 5 && end < 6);
        View breath = page(data, 0, RespirationRateFragment.class);
        assertEquals(r.get("sleepBrAvg").getAsString(), text(breath, R.id.tv_breath_rate));
        assertEquals(list(r, "todayBreathGraphical"), series(breath, R.id.mp_bar_chart_breath_rate, 0));
        end = hours(breath, R.id.mp_bar_chart_breath_rate, 0)[1];
        assertTrue(end + "", end > 5 && end < 6);
        View move = page(data, 0, MovementFragment.class);
        assertEquals(r.get("moveTimes").getAsString(), text(move, R.id.tv_movement));
        assertEquals(list(r, "moveGraphical"), series(move, R.id.mp_line_chart_movement, 0));
        assertEquals(r.get("antiSnoreTimes").getAsString(), text(page(data, 0, AntiSnoreFragment.class), R.id.tv_anti_snore));
        View kcal = page(data, 0, CaloriesFragment.class);
        assertEquals(r.get("countKilocalories").getAsString(), text(kcal, R.id.countKilocalories));
        assertEquals(r.get("awakeKilocalories").getAsString(), text(kcal, R.id.awakeKilocalories));
        assertEquals(r.get("sleepKilocalories").getAsString(), text(kcal, R.id.sleepKilocalories));
        View battery = page(data, 0, BodyBatteryFragment.class);
        assertEquals(r.get("bodyBattery").getAsString(), text(battery, R.id.body_battery_avg_num));
        assertEquals(r.get("avgStress").getAsString(), text(battery, R.id.body_battery_avg_num2));
        assertEquals(r.get("fatigueIndex").getAsString(), text(battery, R.id.body_battery_fatigue_total));
        assertEquals(r.get("recoveryIndex").getAsString(), text(battery, R.id.body_battery_recovery_total));
        View sleep = page(data, 0, TotalSleepFragmentNew.class);
        // Total sleep in hours and minutes is checked as fixed text for this night, not against
        // the report.
        assertEquals("6", text(sleep, R.id.tv_hours));
        assertEquals("45", text(sleep, R.id.tv_minute));
        assertEquals("1h 55m", text(sleep, R.id.deep_progress_time));
        assertEquals(r.get("deepPercentage").getAsString(), text(sleep, R.id.deep_progress_text));
        assertEquals(r.get("shallowPercentage").getAsString(), text(sleep, R.id.light_progress_text));
        assertEquals(r.get("remPercentage").getAsString(), text(sleep, R.id.rem_progress_text));
    }

    @Test
    public void nightsFromBeforeMidnightAreDrawnAtTheirHours() throws Exception {
        nightsOnHome();
        home.findViewById(R.id.heart_rate_view).performClick();
        FragmentActivity data = follow(main);
        run(1000);
        data.findViewById(R.id.ll_calender).performClick();
        run(100);
        PopupWindow calendar = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Picking two days back in the calendar popup loads that day on the open tab.
        dayOf(calendar.getContentView(), TODAY.minusDays(2)).performClick();
        JsonObject r = report("/report/sleep/day", day(2));
        View heart = page(data, 0, HeartRateFragment.class);
        waitFor("the day's charts", () -> text(heart, R.id.tv_heart_rate).equals(r.get("sleepHbAvg").getAsString()));
        // the day's own night (23:00 the evening before to 7 AM) from its midnight on
        float[] own = hours(heart, R.id.mp_line_chart_heart_rate, 0);
        assertEquals(0f, own[0], 0.001f);
        assertTrue(own[1] + "", own[1] > 6 && own[1] < 7);
        // and the next date's night from its sleep at 23:10 up to this date's midnight
        float[] next = hours(heart, R.id.mp_line_chart_heart_rate, 2);
        // x is the hour with the minutes written after the point, so 23:10 is 23.10, not 23.17.
        // The last five-minute sample before midnight, 23:55, is 23.55.
        assertEquals(23.10f, next[0], 0.001f);
        assertEquals(23.55f, next[1], 0.001f);
        // The breath chart starts the next date's night at the same point.
        next = hours(page(data, 0, RespirationRateFragment.class), R.id.mp_bar_chart_breath_rate, 2);
        assertEquals(23.10f, next[0], 0.001f);
    }

    @Test
    public void weekMonthAndYearTabsShowThePeriods() throws Exception {
        nightsOnHome();
        home.findViewById(R.id.sleep_movement_view).performClick();
        FragmentActivity data = follow(main);
        run(1000);
        // Tab 1 is the week, 2 the month and 3 the year, so paths[tab - 1] is the report of the
        // open tab.
        String[] paths = {"/report/sleep/weekly", "/report/sleep/period", "/report/sleep/yearly"};
        for (int tab = 1; tab <= 3; tab++) {
            ((ViewGroup) data.findViewById(R.id.layout)).getChildAt(tab).performClick();
            JsonObject p = report(paths[tab - 1], day(1));
            // The activity's fragments are indexed like the tabs, so get(tab) is the open tab's
            // fragment.
            Fragment tabPage = data.getSupportFragmentManager().getFragments().get(tab);
            ViewPager pager = tabPage.getView().findViewById(R.id.vp_month_chart);
            final int t = tab;
            // The page names are matched as simple-name suffixes; a name with a trailing
            // underscore matches only classes whose name ends that way.
            waitFor("the period's charts", () -> text(page(data, t, "MovementFragment"), R.id.tv_movements).equals(p.get("moveTimes").getAsString()));
            // The movement card opened the day pager at item 5, and the period pager must open on
            // the same page.
            assertEquals("the movement page", 5, pager.getCurrentItem());
            View move = page(data, tab, "MovementFragment");
            assertEquals(p.get("minMove").getAsString(), text(move, R.id.tv_movements_min));
            assertEquals(p.get("maxMove").getAsString(), text(move, R.id.tv_movements_max));
            assertEquals(list(p, "moveGraphical"), series(move, R.id.mp_line_chart_heart_rate, 0));
            View heart = page(data, tab, "HeartRateFragment_");
            assertEquals(p.get("sleepHbAvg").getAsString(), text(heart, R.id.tv_heart_rate));
            assertEquals(p.get("minHeart").getAsString(), text(heart, R.id.tv_heart_min));
            assertEquals(p.get("maxHeart").getAsString(), text(heart, R.id.tv_heart_max));
            assertEquals(list(p, "heartGraphical"), series(heart, R.id.mp_line_chart_heart_rate, 0));
            View breath = page(data, tab, "RespirationRateFragment_");
            assertEquals(p.get("sleepBrAvg").getAsString(), text(breath, R.id.tv_breath_rate));
            // Minimum and maximum are joined so that one assertion shows both.
            assertEquals(p.get("minBreath").getAsString() + "-" + p.get("maxBreath").getAsString(),
                    text(breath, R.id.tv_breath_min) + "-" + text(breath, R.id.tv_breath_max));
            assertEquals(list(p, "breathGraphical"), series(breath, R.id.mp_line_chart_breath_rate, 0));
            View snore = page(data, tab, "AntiSnoreFragment");
            assertEquals(p.get("antiSnoreTimes").getAsString(), text(snore, R.id.tv_anti_snore));
            assertEquals(list(p, "antiSnoreGraphical"), series(snore, R.id.mp_bar_chart_anti_snore, 0));
            View kcal = page(data, tab, "CaloriesBurnedFragment_");
            assertEquals(p.get("avgAwakeKilocalories").getAsString(), text(kcal, R.id.DailyAwakeText));
            assertEquals(p.get("avgSleepKilocalories").getAsString(), text(kcal, R.id.DailyAsleepText));
            assertEquals(p.get("avgCountKilocalories").getAsString(), text(kcal, R.id.DailyTotalText));
            // The calories chart is stacked: level 0 of each bar is the awake part and level 1 the
            // asleep part.
            assertEquals(list(p, "wakeKilocaloriesGraphical"), series(kcal, R.id.calories_barchart, 0));
            assertEquals(list(p, "sleepkilocaloriesGraphical"), series(kcal, R.id.calories_barchart, 1));
            View battery = page(data, tab, "BodyBatteryFragment");
            assertEquals(p.get("avgBodyBattery").getAsString(), text(battery, R.id.body_battery_avg_num));
            assertEquals(p.get("avgStress").getAsString(), text(battery, R.id.body_battery_avg_num2));
            assertEquals(p.get("avgFatigueIndex").getAsString(), text(battery, R.id.body_battery_fatigue_total));
            assertEquals(p.get("avgRecoveryIndex").getAsString(), text(battery, R.id.body_battery_recovery_total));
            assertEquals(list(p, "avgBodyBatteryGraphical"), series(battery, R.id.body_battery_data_chart, 0));
            View sleep = page(data, tab, "TotalSleepFragment");
            // Only the first two fields of the average length, hours and minutes, are compared
            // with the two texts.
            String[] len = p.get("avgSleepLen").getAsString().split(":");
            assertEquals(len[0] + ":" + len[1], text(sleep, R.id.tv_hours) + ":" + text(sleep, R.id.tv_minute));
            assertEquals(p.get("deepPercentage").getAsString(), text(sleep, R.id.tv_deep_percent));
            assertEquals(p.get("shallowPercentage").getAsString(), text(sleep, R.id.tv_light_percent));
            assertEquals(p.get("wakePercentage").getAsString(), text(sleep, R.id.tv_awake_percent));
            assertEquals(p.get("remPercentage").getAsString(), text(sleep, R.id.tv_rem_percent));
        }
    }

    @Test
    public void leavingTheChartsAndComingBackKeepsTheirPage() throws Exception {
        nightsOnHome();
        home.findViewById(R.id.respiratory_rate_view).performClick();
        // Building the screen from Main's started intent gives a controller, so the test can drive
        // the screen's lifecycle.
        ActivityController<DataActivitySec_> charts = Robolectric.buildActivity(DataActivitySec_.class,
                shadowOf(main).getNextStartedActivity()).setup();
        run(1000);
        ViewPager pager = charts.get().findViewById(R.id.vp_day_chart);
        // The breathing card, third in order, opens item 3.
        assertEquals(3, pager.getCurrentItem());
        // the user switches to another app and back
        charts.pause().stop();
        run(100);
        charts.restart().resume();
        run(1000);
        assertEquals("seven pages and the two edge copies", 9, pager.getAdapter().getCount());
        assertEquals(3, pager.getCurrentItem());
    }

    @Test
    public void aSnoreAtTheEndOfTheNightIsCharted() throws Exception {
        phoneUser(false);
        int[][] samples = night(7, 60, 14, 5, 2);
        // Column 4 of the last sample is set, so a snore falls on the night's final sample.
        samples[samples.length - 1][4] = 1;
        addNight(1, samples);
        main = openMain();
        run(3000);
        home = home(main).getView();
        swipe(main, 200, 700);
        homeShows(home, day(1));
        home.findViewById(R.id.anti_snore_view).performClick();
        FragmentActivity data = follow(main);
        JsonObject r = report("/report/sleep/day", day(1));
        View snore = page(data, 0, AntiSnoreFragment.class);
        waitFor("the day's charts", () -> text(snore, R.id.tv_anti_snore).equals(r.get("antiSnoreTimes").getAsString()));
        assertEquals(r.get("antiSnoreTimes").getAsString() + " Auto adjustment", text(snore, R.id.anti_snore_bottom_text3));
    }

    @Test
    public void monthAndYearDrawTheAverageBedtimeAndWakeAndLabelEachNight() throws Exception {
        nightsOnHome();
        home.findViewById(R.id.total_sleep_view).performClick();
        FragmentActivity data = follow(main);
        run(1000);
        // Only month and year are checked, so paths[tab - 2] gives tab 2 the period report and tab
        // 3 the yearly one.
        String[] paths = {"/report/sleep/period", "/report/sleep/yearly"};
        for (int tab = 2; tab <= 3; tab++) {
            ((ViewGroup) data.findViewById(R.id.layout)).getChildAt(tab).performClick();
            JsonObject p = report(paths[tab - 2], day(1));
            final int t = tab;
            waitFor("the period's charts", () -> text(page(data, t, "TotalSleepFragment"), R.id.tv_deep_percent).equals(p.get("deepPercentage").getAsString()));
            View sleep = page(data, tab, "TotalSleepFragment");
            assertEquals("the average bedtime and wake lines", 2,
                    ((LineChart) sleep.findViewById(R.id.mp_line_chart_total_sleep)).getAxisLeft().getLimitLines().size());
            // the nights of days 4, 2 and 1 ago, after the days without one
            List<String> nights = new ArrayList<>();
            // Each value that is not * begins yyyy-MM-dd, so characters 5 to 6 are the month and 8
            // to 9 the day, giving MM/dd. Days marked * get no point and no label.
            for (String v : p.get("sleepTimeGraphical").getAsString().split(",")) {
                if (!v.equals("*")) {
                    nights.add(v.substring(5, 7) + "/" + v.substring(8, 10));
                }
            }
            LineChart chart = sleep.findViewById(R.id.mp_line_chart_total_sleep);
            // Data set 0 holds the bedtimes, one entry per night, and the axis formatter turns
            // each entry's x into its label.
            IDataSet<?> bedtimes = chart.getData().getDataSets().get(0);
            List<String> labels = new ArrayList<>();
            for (int i = 0; i < bedtimes.getEntryCount(); i++) {
                labels.add(chart.getXAxis().getValueFormatter().getFormattedValue(bedtimes.getEntryForIndex(i).getX()));
            }
            assertEquals("the dates under the bedtimes of tab " + tab, nights, labels);
        }
    }

    @Test
    public void anEarlierDateRelabelsTheFatigueAndRecoveryBarsOfEachPeriod() throws Exception {
        nightsOnHome();
        home.findViewById(R.id.other_view).performClick();
        FragmentActivity data = follow(main);
        run(3000);
        List<String> before = new ArrayList<>();
        for (int tab = 1; tab <= 3; tab++) {
            // The first x label of each tab's body battery chart is noted, to tell when the
            // earlier date's period has loaded.
            before.add(labels(page(data, tab, "BodyBatteryFragment"), R.id.body_battery_data_chart).get(0));
        }
        data.findViewById(R.id.ll_calender).performClick();
        run(100);
        PopupWindow calendar = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        dayOf(calendar.getContentView(), TODAY.minusDays(2)).performClick();
        for (int tab = 1; tab <= 3; tab++) {
            final int t = tab;
            // The wait holds until this tab's first label differs from the one noted for it.
            waitFor("the period of the earlier date on tab " + tab,
                    () -> !labels(page(data, t, "BodyBatteryFragment"), R.id.body_battery_data_chart).get(0).equals(before.get(t - 1)));
        }
        for (int tab = 1; tab <= 3; tab++) {
            View battery = page(data, tab, "BodyBatteryFragment");
            List<String> dates = labels(battery, R.id.body_battery_data_chart);
            // The fatigue and recovery charts must carry the same dates as the body battery chart
            // of the same period.
            assertEquals("the fatigue bars of tab " + tab, dates, labels(battery, R.id.body_battery_fatigue_data_chart));
            assertEquals("the recovery bars of tab " + tab, dates, labels(battery, R.id.body_battery_recovery_data_chart));
        }
    }

    @Test
    public void periodChartsKeepTheirNinePagesWhenTheUserComesBack() throws Exception {
        phoneUser(false);
        // No nights are stored here, so only the pagers' page counts are checked, not their
        // values.
        MainActivitySec_ main = openMain();
        home(main).getView().findViewById(R.id.total_sleep_view).performClick();
        ActivityController<DataActivitySec_> screen = Robolectric.buildActivity(DataActivitySec_.class, shadowOf(main).getNextStartedActivity()).setup();
        FragmentActivity data = screen.get();
        // Each tab is opened once, so its fragment and pager exist before the screen leaves.
        for (int tab = 1; tab <= 3; tab++) {
            ((ViewGroup) data.findViewById(R.id.layout)).getChildAt(tab).performClick();
            run(500);
        }
        // the user leaves the app and comes back
        screen.pause().stop();
        screen.restart().resume();
        run(500);
        for (int tab = 1; tab <= 3; tab++) {
            ViewPager pager = data.getSupportFragmentManager().getFragments().get(tab).getView().findViewById(R.id.vp_month_chart);
            // Nine pages, as on the day pager: seven plus an edge copy at each end.
            assertEquals("the pages of tab " + tab, 9, pager.getAdapter().getCount());
        }
    }

    @Test
    public void aDayMissingOnTheServerIsPulledFromTheBed() throws Exception {
        phoneUser(false);
        addNight(1, night(7, 60, 14, 5, 2));
        // The bed is out of range when Main starts, so no sync from it can run until it is placed.
        BedStandIn.remove(bed);
        MainActivitySec_ main = startMain();
        home(main).getView().findViewById(R.id.heart_rate_view).performClick();
        FragmentActivity data = follow(main);
        // the bed comes into range while the charts are open; the user picks yesterday at once
        BedStandIn.place(bed);
        waitFor("the bed connected", () -> bed.isConnected());
        // A short wait lets the new connection settle before the date is picked.
        run(300);
        data.findViewById(R.id.ll_calender).performClick();
        run(100);
        PopupWindow calendar = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        dayOf(calendar.getContentView(), TODAY.minusDays(1)).performClick();
        waitFor("the night pulled", () -> stored(day(1)) >= 1);
        assertEquals("Main's own sync has not begun", 0, stored(day(6)));
        assertTrue(server.log().contains("night " + day(1) + " of " + email + " stored: 2 packets, 84 samples"));
        JsonObject r = report("/report/sleep/day", day(1));
        View heart = page(data, 0, HeartRateFragment.class);
        waitFor("the night's chart", () -> text(heart, R.id.tv_heart_rate).equals(r.get("sleepHbAvg").getAsString()));
        assertEquals(list(r, "todayHeartGraphical"), series(heart, R.id.mp_line_chart_heart_rate, 0));
    }

    @Test
    public void feedbackFromTheWeekPageStartsOnToday() throws Exception {
        phoneUser(false);
        MainActivitySec_ main = openMain();
        home(main).getView().findViewById(R.id.total_sleep_view).performClick();
        FragmentActivity data = follow(main);
        ((ViewGroup) data.findViewById(R.id.layout)).getChildAt(1).performClick();
        run(3000);
        TextView link = page(data, 1, WeekTotalSleepFragment.class).findViewById(R.id.tv_feedback);
        Spanned text = (Spanned) link.getText();
        // A click on the TextView does not reach its spans, so the first ClickableSpan's onClick
        // is called with the link view.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(link);
        Activity form = follow(data);
        View screen = form.getWindow().getDecorView();
        // With no nights stored, the form starts on today, shown as d/M/yyyy, and cannot be sent.
        assertEquals(TODAY.format(java.time.format.DateTimeFormatter.ofPattern("d/M/yyyy")), text(screen, R.id.data_timeTitle));
        assertFalse(screen.findViewById(R.id.btnConfirm).isEnabled());
    }

    private static String date(int daysAgo) {
        // d/M/yyyy leaves single-digit days and months unpadded.
        return TODAY.minusDays(daysAgo).format(java.time.format.DateTimeFormatter.ofPattern("d/M/yyyy"));
    }

    /** The view of the chart page of that class (by simple-name suffix) on the tab. */
    private static View page(FragmentActivity data, int tab, String name) {
        // Only the child fragments of the tab's own fragment are searched. A fragment without a
        // view is skipped, so a page not yet created does not match.
        for (Fragment f : data.getSupportFragmentManager().getFragments().get(tab).getChildFragmentManager().getFragments()) {
            if (f.getClass().getSimpleName().endsWith(name) && f.getView() != null) {
                return f.getView();
            }
        }
        // A missing page fails at once, with its name and tab in the message.
        throw new AssertionError("no page " + name + " on tab " + tab);
    }

    /** A comma-separated series of the report (a timed item by its value after '|'), "*" (no night) as 0. */
    private static List<Integer> list(JsonObject report, String key) {
        List<Integer> out = new ArrayList<>();
        for (String v : report.get(key).getAsString().split(",")) {
            // A timed item such as t|61.6 keeps the part after '|' and rounds it to 62. With no
            // '|', indexOf gives -1 and the whole value is used, and * becomes 0.
            out.add(v.equals("*") ? 0 : Math.round(Float.parseFloat(v.substring(v.indexOf('|') + 1))));
        }
        return out;
    }

    /** The x-axis labels a chart shows under its bars. */
    private static List<String> labels(View page, int chartId) {
        Chart<?> chart = page.findViewById(chartId);
        // Labels come from data set 0 only, one per entry, through the x-axis formatter.
        IDataSet<?> bars = chart.getData().getDataSets().get(0);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < bars.getEntryCount(); i++) {
            out.add(chart.getXAxis().getValueFormatter().getFormattedValue(bars.getEntryForIndex(i).getX()));
        }
        return out;
    }

    /** Where on the day's 0-24 hour axis a data set of a chart has its first and its last point. */
    private static float[] hours(View page, int chartId, int set) {
        IDataSet<?> ds = ((Chart<?>) page.findViewById(chartId)).getData().getDataSets().get(set);
        // Entries are read by index, first and last, so the set must hold at least one.
        return new float[]{ds.getEntryForIndex(0).getX(), ds.getEntryForIndex(ds.getEntryCount() - 1).getX()};
    }

    /** The values a chart stand-in holds in one data set (for stacked bars: one stack level). */
    private static List<Integer> series(View page, int chartId, int set) {
        Chart<?> chart = page.findViewById(chartId);
        List<Integer> out = new ArrayList<>();
        // Data set 0 decides the layout. If its first entry is a bar with stack values, set picks
        // a level within each bar of that data set; otherwise set picks the data set itself.
        IDataSet<?> ds = chart.getData().getDataSets().get(0);
        boolean stacked = ds.getEntryCount() > 0 && ds.getEntryForIndex(0) instanceof BarEntry
                && ((BarEntry) ds.getEntryForIndex(0)).getYVals() != null;
        if (!stacked) {
            ds = chart.getData().getDataSets().get(set);
        }
        for (int i = 0; i < ds.getEntryCount(); i++) {
            Entry e = ds.getEntryForIndex(i);
            // For a stacked bar with values 120 and 300, set 1 gives 300; every value is rounded
            // to a whole number.
            out.add(Math.round(stacked ? ((BarEntry) e).getYVals()[set] : e.getY()));
        }
        return out;
    }
}
