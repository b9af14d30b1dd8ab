package com.belririo.ergosportive.sleep;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.belririo.ergosportive.R;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.second.activity.MainActivitySec_;
import com.belririo.ergosportive.second.activity.fragment.HomeFragmentSec;
import com.belririo.ergosportive.second.utils.SpUtil;
import com.google.gson.JsonObject;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.lang.reflect.Method;
import java.time.LocalDate;
import java.util.Random;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * A Singapore phone account (the region where Home shows the upload button) with a bound bed
 * that recorded nights of different lengths, stages and vitals; helpers to read Home and the
 * chart screen against the back-end's reports.
 */
public abstract class SleepTestBase extends BedUser {
    static final LocalDate TODAY = LocalDate.now();

    /** A night: samples every 5 minutes from 23:00 the evening before, each {stage, heart, breath, moves, snore}. */
    static int[][] night(int hours, int heart, int breath, int moves, int snores) {
        int n = hours * 12;
        int[][] s = new int[n][];
        for (int i = 0; i < n; i++) {
            int stage = i < 2 || i == n - 1 ? 0 : (i / 6) % 4 == 1 ? 2 : (i / 6) % 4 == 3 ? 3 : 1;
            s[i] = new int[]{stage, heart + i % 3, breath + i % 2, i % 12 == 5 && moves-- > 0 ? 1 : 0,
                    i % 10 == 7 && snores-- > 0 ? 1 : 0};
        }
        return s;
    }

    static String day(int daysAgo) {
        return TODAY.minusDays(daysAgo).toString();
    }

    /** The bed stores a night for the date daysAgo, starting at 23:00 the evening before. */
    protected void addNight(int daysAgo, int[][] samples) {
        bed.addNight(day(daysAgo), TODAY.minusDays(daysAgo + 1) + " 23:00", samples);
    }

    /** The user of a single or two-sided bed, in English (as Splash stores it for the locale), past the first-run guides. */
    protected void phoneUser(boolean dual) throws Exception {
        region = "SG";
        setUp(String.format("8%07d", new Random().nextInt(10000000)), dual);
        SpUtil.getInstance().putString("sp_language", Constants.LANGUAGE_ENGLISH);
        sp.isFirstApp().put(false);
        sp.userShowNewVersion().put(false);
        Constants.isSync = false;
        Constants.syncDate = "";
    }

    /** Main once it has connected the bed and synced the days the server missed. */
    protected MainActivitySec_ openMain() {
        return (MainActivitySec_) launchMain();
    }

    /** Main as it opens, before the bed is connected. */
    protected MainActivitySec_ startMain() {
        mainController = Robolectric.buildActivity(MainActivitySec_.class).setup();
        return mainController.get();
    }

    protected static HomeFragmentSec home(MainActivitySec_ main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragmentSec) {
                return (HomeFragmentSec) f;
            }
        }
        throw new AssertionError("no Home fragment");
    }

    /** The back-end's report of the date from the endpoint. */
    protected JsonObject report(String path, String date) throws Exception {
        return post(path, token, "{\"date\":\"" + date + "\"}").getAsJsonObject("data");
    }

    /** Waits until Home shows the back-end's summary of the date (its score, sleep time, vitals, calories, battery, stress). */
    protected void homeShows(View home, String date) throws Exception {
        JsonObject r = report("/report/sleep/home", date);
        waitFor("Home showing " + date, () -> text(home, R.id.sleep_score_text).equals(r.get("score").getAsString()));
        String[] len = r.get("sleepLen").getAsString().split(":");
        assertEquals(len[0] + " h " + len[1] + " min", text(home, R.id.total_sleep_title));
        assertEquals(r.get("sleepTime").getAsString() + " - " + r.get("wakeTime").getAsString(), text(home, R.id.total_sleep_sub_title));
        assertEquals(r.get("sleepHbAvg").getAsString() + " bpm", text(home, R.id.heart_rate_title));
        assertEquals(r.get("sleepBrAvg").getAsString() + " breaths/min", text(home, R.id.respiratory_rate_title));
        assertEquals(r.get("moveTimes").getAsString() + " Times", text(home, R.id.sleep_movement_title));
        assertEquals(r.get("antiSnoreTimes").getAsString() + " Times", text(home, R.id.anti_snore_title));
        assertEquals(r.get("sleepKilocalories").getAsString() + " Calories", text(home, R.id.calorites_burned_title));
        assertEquals(r.get("bodyBattery").getAsString(), text(home, R.id.body_battery_text));
        assertEquals(r.get("avgStress").getAsString(), text(home, R.id.stress_score_text));
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** How often the back-end replacement stored a night of this user for the date. */
    protected long stored(String date) {
        return server.log().stream().filter(l -> l.startsWith("night " + date + " of " + email + " ")).count();
    }

    /** The text of the latest toast (the app's toasts carry their own view). */
    protected static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        return ((TextView) toast.getView().findViewById(R.id.toast_text)).getText().toString();
    }

    /** The view of the chart page of that type on the tab (0 day, 1 week, 2 month, 3 year) of the chart screen. */
    protected static View page(FragmentActivity data, int tab, Class<?> type) {
        for (Fragment f : data.getSupportFragmentManager().getFragments().get(tab).getChildFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + type.getSimpleName() + " on tab " + tab);
    }

    /** A quick horizontal swipe across Main from x to x. */
    static void swipe(MainActivitySec_ main, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        main.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 800, 0));
        main.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (fromX * 2 + toX) / 3, 800, 0));
        main.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, (fromX + toX * 2) / 3, 800, 0));
        main.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, toX, 800, 0));
    }

    /** The cell of a calendar popup for the date. */
    static View dayOf(View view, LocalDate date) throws Exception {
        if (view.getClass().getSimpleName().equals("DayView")) {
            Method getDate = view.getClass().getMethod("getDate");
            getDate.setAccessible(true);
            CalendarDay day = (CalendarDay) getDate.invoke(view);
            if (day.getYear() == date.getYear() && day.getMonth() + 1 == date.getMonthValue() && day.getDay() == date.getDayOfMonth()) {
                return view;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = dayOf(((ViewGroup) view).getChildAt(i), date);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
