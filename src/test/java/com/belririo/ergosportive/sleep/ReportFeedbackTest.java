/*
 * Checks the feedback form reached from the total sleep report. The form fills bedtime, wake time
 * and time awake from the night's report, enables Submit only when all three are set, and sends
 * what it shows. The server's recorded feedback bodies are read back as JSON that carries their
 * path. The first test fills a missing time awake with the wheel picker, which wheels() finds by
 * walking the view tree, and taps Submit with touch events after scrolling. The second test sends
 * a report's own time awake as it is.
 */
package com.belririo.ergosportive.sleep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belririo.ergosportive.R;
import com.belririo.ergosportive.second.activity.FeedbackActivity_;
import com.belririo.ergosportive.second.activity.MainActivitySec_;
import com.contrarywind.view.WheelView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;

public class ReportFeedbackTest extends BedUser {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The walk is depth-first in child order and keeps only visible wheels. The list follows the
     * layout's order, and hidden wheels take no index.
     */
    private static void wheels(View view, List<WheelView> out) {
        if (view instanceof WheelView && view.getVisibility() == View.VISIBLE) {
            out.add((WheelView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                wheels(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** On a tall phone (1233 x 2673 px), where the page is shorter than the window. */
    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void feedbackFromTheTotalSleepPage() throws Exception {
        // xxhdpi is 3 px per dp, so the qualifiers give 411 × 3 = 1233 by 891 × 3 = 2673 px.
        String today = LocalDate.now().toString();
        // With no awake samples, every stage is light, deep or REM, so the night's report has no
        // time awake.
        awakeAtNight = false;
        Activity main = openMain("feedback@example.com", false, LocalDate.now());
        main.findViewById(R.id.total_sleep_view).performClick();
        Activity data = follow(main);
        // addNight starts at 23:00 and records 96 five-minute samples, which is 8 hours, so the
        // report reads 11:00 PM to 7:00 AM.
        waitFor("the day's report", () -> texts(data.getWindow().getDecorView()).contains("11:00 PM - 7:00 AM"));
        data.findViewById(R.id.tv_feedback).performClick();
        Activity form = follow(data);
        assertEquals(FeedbackActivity_.class, form.getClass());
        run(500);

        // bedtime and wake time come from the night's report; it has no time awake, so the third
        // required field is empty and the form cannot be sent
        assertEquals("11:00 PM", text(form, R.id.subTitle1));
        assertEquals("7:00 AM", text(form, R.id.subTitle2));
        assertEquals("", text(form, R.id.subTitle3));
        assertFalse(form.findViewById(R.id.btnConfirm).isEnabled());

        form.findViewById(R.id.rl3).performClick();
        List<WheelView> picker = new ArrayList<>();
        wheels(form.findViewById(android.R.id.content), picker);
        // The first wheel is set to 0 and the second to 25; the form shows this as 25 min and
        // sends it as 0 h 25 min.
        picker.get(0).setCurrentItem(0);
        picker.get(1).setCurrentItem(25);
        form.findViewById(R.id.iv_sure).performClick();
        assertEquals("25 min", text(form, R.id.subTitle3));
        assertTrue(form.findViewById(R.id.btnConfirm).isEnabled());

        // The false button brings up the message field, which must have a height before the text
        // goes in.
        form.findViewById(R.id.false_button).performClick();
        EditText message = form.findViewById(R.id.etMessage);
        assertTrue(message.getHeight() > 0);
        message.setText("I was awake before five");
        // the page scrolled to its end, Submit is tapped where it shows in the window
        ScrollView page = (ScrollView) ((ViewGroup) form.findViewById(android.R.id.content)).getChildAt(0);
        // Scrolling by the content's full height stops at the page end, because ScrollView clamps
        // the offset.
        page.scrollTo(0, page.getChildAt(0).getHeight());
        View submit = form.findViewById(R.id.btnConfirm);
        int[] at = new int[2];
        // The location is read after the scroll, so it is where Submit sits in the window now. A
        // touch at its centre reaches it only if it is on screen and not covered.
        submit.getLocationInWindow(at);
        View window = form.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        // Both events share the down time t and the up comes 50 ms later, so the view sees a
        // single tap.
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + submit.getWidth() / 2f, at[1] + submit.getHeight() / 2f, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at[0] + submit.getWidth() / 2f, at[1] + submit.getHeight() / 2f, 0));
        waitFor("the feedback sent", () -> !server.feedback().isEmpty());
        JsonObject sent = JsonParser.parseString(server.feedback().get(0)).getAsJsonObject();
        assertEquals("/user/addBack", sent.get("path").getAsString());
        assertEquals(today, sent.get("date").getAsString());
        assertEquals("11:00 PM", sent.get("real_asleep_time").getAsString());
        assertEquals("7:00 AM", sent.get("real_wake_time").getAsString());
        assertEquals("0 h 25 min", sent.get("time_spent_awake").getAsString());
        assertEquals(1, sent.get("wake_accurate").getAsInt());
        assertEquals("I was awake before five", sent.get("other_content").getAsString());

        // back to Home
        waitFor("Main reopened", () -> shadowOf(form).peekNextStartedActivity() != null);
        // The peek in the wait leaves the intent in place, so this call is the one that takes it.
        Intent back = shadowOf(form).getNextStartedActivity();
        assertEquals(MainActivitySec_.class.getName(), back.getComponent().getClassName());
    }

    @Test
    public void theTimeAwakeOfTheReportIsSentAsShown() throws Exception {
        Activity main = openMain("awake@example.com", false, LocalDate.now());
        main.findViewById(R.id.total_sleep_view).performClick();
        Activity data = follow(main);
        run(3000);
        data.findViewById(R.id.tv_feedback).performClick();
        Activity form = follow(data);

        // the night has time awake, so all three fields come from the report and it can be sent as it is
        waitFor("the report's time awake", () -> !text(form, R.id.subTitle3).isEmpty());
        String awake = text(form, R.id.subTitle3);
        assertTrue(form.findViewById(R.id.btnConfirm).isEnabled());
        // Counting first lets the new entry be read at index before, whatever was sent earlier.
        int before = server.feedback().size();
        form.findViewById(R.id.btnConfirm).performClick();
        waitFor("the feedback sent", () -> server.feedback().size() > before);
        JsonObject sent = JsonParser.parseString(server.feedback().get(before)).getAsJsonObject();
        // The form may show the time awake without hours, but it must be sent with them: 25 min
        // goes as 0 h 25 min, while a value with " h " goes unchanged.
        assertEquals(awake.contains(" h ") ? awake : "0 h " + awake, sent.get("time_spent_awake").getAsString());
    }
}
