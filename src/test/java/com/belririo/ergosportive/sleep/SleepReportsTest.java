package com.belririo.ergosportive.sleep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.belririo.ergosportive.R;
import com.belririo.ergosportive.second.activity.DoubleRealtimeActivitySec_;
import com.belririo.ergosportive.second.activity.MainActivitySec_;
import com.belririo.ergosportive.second.activity.SingleRealtimeActivitySec_;
import com.belririo.ergosportive.second.activity.daychart.TotalSleepFragmentNew;
import com.contrarywind.view.WheelView;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** Jobs 37 to 41: live vitals, report feedback, sharing, deleting and mailing the reports. */
public class SleepReportsTest extends SleepTestBase {

    @Test
    public void liveVitalsOfASingleBed() throws Exception {
        userWithBed();
        MainActivitySec_ main = openMain();
        waitFor("Main's sync done", () -> stored(day(0)) == 1, 30000);
        home(main).getView().findViewById(R.id.home_realtime_text_sec).performClick();
        Activity live = follow(main);
        assertTrue(live instanceof SingleRealtimeActivitySec_);
        run(500);
        assertEquals(main.getString(R.string.Connected), text(live.getWindow().getDecorView(), R.id.tv_state));
        bed.setVitals(0, 58, 13, 0);
        bed.sendVitals();
        run(200);
        View screen = live.getWindow().getDecorView();
        assertEquals("58", text(screen, R.id.tv_heart_rate));
        assertEquals("13", text(screen, R.id.tv_breath_rate));
        bed.setVitals(0, 64, 16, 1);
        bed.sendVitals();
        run(200);
        assertEquals("64", text(screen, R.id.tv_heart_rate));
        assertEquals("16", text(screen, R.id.tv_breath_rate));
        assertEquals("1", text(screen, R.id.tv_twitch));
    }

    @Test
    public void liveVitalsOfBothSidesOfADoubleBed() throws Exception {
        userWithBed(true);
        MainActivitySec_ main = openMain();
        waitFor("Main's sync done", () -> stored(day(0)) == 1, 30000);
        home(main).getView().findViewById(R.id.home_realtime_text_sec).performClick();
        Activity live = follow(main);
        assertTrue(live instanceof DoubleRealtimeActivitySec_);
        run(500);
        bed.setVitals(0, 58, 13, 0);
        bed.setVitals(1, 71, 17, 1);
        bed.streamVitals(1000);
        run(1200);
        View screen = live.getWindow().getDecorView();
        // the old DSP layout reports side 1 on the left of the screen
        assertEquals("71", text(screen, R.id.tv_heart_rate_left));
        assertEquals("17", text(screen, R.id.tv_breath_rate_left));
        assertEquals("58", text(screen, R.id.tv_heart_rate));
        assertEquals("13", text(screen, R.id.tv_breath_rate));
        bed.setVitals(0, 60, 14, 1);
        run(1000);
        assertEquals("60", text(screen, R.id.tv_heart_rate));
        assertEquals("1", text(screen, R.id.tv_twitch));
        assertEquals("  2", text(screen, R.id.tv_twitch_left));
        bed.streamVitals(0);
    }

    @Test
    public void feedbackOnTheReportsAccuracy() throws Exception {
        userWithBed();
        addNight(1, night(7, 60, 14, 5, 2));
        MainActivitySec_ main = openMain();
        waitFor("Main's sync done", () -> stored(day(0)) == 1, 30000);
        View home = home(main).getView();
        SleepHomeTest.swipe(main, 200, 700);
        homeShows(home, day(1));
        home.findViewById(R.id.total_sleep_view).performClick();
        FragmentActivity data = follow(main);
        run(1000);
        page(data, 0, TotalSleepFragmentNew.class).findViewById(R.id.tv_feedback).performClick();
        Activity form = follow(data);
        View screen = form.getWindow().getDecorView();
        waitFor("the night's times", () -> text(screen, R.id.subTitle1).equals("11:10 PM"));
        assertEquals("5:55 AM", text(screen, R.id.subTitle2));
        // the time awake is the third required field: without it the form cannot be sent
        assertEquals("", text(screen, R.id.subTitle3));
        assertFalse(screen.findViewById(R.id.btnConfirm).isEnabled());

        screen.findViewById(R.id.rl3).performClick();
        List<WheelView> wheels = new ArrayList<>();
        collect(screen, WheelView.class, wheels);
        wheels.get(1).setCurrentItem(20);
        ViewGroup content = form.findViewById(android.R.id.content);
        content.getChildAt(content.getChildCount() - 1).findViewById(R.id.iv_sure).performClick();
        assertEquals("20 min", text(screen, R.id.subTitle3));
        screen.findViewById(R.id.false_button).performClick();
        ((EditText) screen.findViewById(R.id.etMessage)).setText("I woke at four");
        assertTrue(screen.findViewById(R.id.btnConfirm).isEnabled());
        screen.findViewById(R.id.btnConfirm).performClick();
        waitFor("the feedback sent", () -> !server.feedback().isEmpty());
        JsonObject sent = server.feedback().get(0);
        assertEquals("/user/addBack", sent.get("path").getAsString());
        assertEquals(day(1), sent.get("date").getAsString());
        assertEquals("11:10 PM", sent.get("real_asleep_time").getAsString());
        assertEquals("5:55 AM", sent.get("real_wake_time").getAsString());
        assertEquals(1, sent.get("wake_accurate").getAsInt());
        assertEquals("0 h 20 min", sent.get("time_spent_awake").getAsString());
        assertEquals("I woke at four", sent.get("other_content").getAsString());
        waitFor("back to Main", () -> shadowOf(form).peekNextStartedActivity() != null);
        assertEquals(MainActivitySec_.class.getName(), shadowOf(form).peekNextStartedActivity().getComponent().getClassName());
    }

    /** The shown views of the type under a view. */
    private static <T extends View> void collect(View view, Class<T> type, List<T> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (type.isInstance(view)) {
            out.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, out);
            }
        }
    }
}
