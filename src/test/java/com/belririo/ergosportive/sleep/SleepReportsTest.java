package com.belririo.ergosportive.sleep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belririo.ergosportive.R;
import com.belririo.ergosportive.second.activity.DoubleRealtimeActivitySec_;
import com.belririo.ergosportive.second.activity.MainActivitySec_;
import com.belririo.ergosportive.second.activity.SingleRealtimeActivitySec_;
import com.belririo.ergosportive.second.activity.daychart.TotalSleepFragmentNew;
import com.belririo.ergosportive.second.activity.weekchart.WeekTotalSleepFragment;
import com.belririo.ergosportive.second.utils.DesUtil;
import com.belririo.ergosportive.second.utils.Utility;
import com.contrarywind.view.WheelView;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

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

    @Test
    public void shareTheDaysReportLink() throws Exception {
        userWithBed();
        addNight(1, night(7, 60, 14, 5, 2));
        MainActivitySec_ main = openMain();
        waitFor("Main's sync done", () -> stored(day(0)) == 1, 30000);
        SleepHomeTest.swipe(main, 200, 700);
        homeShows(home(main).getView(), day(1));
        topBarShare(main).performClick();
        run(100);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Sleep report", send.getStringExtra(Intent.EXTRA_SUBJECT));
        String lang = Utility.languageStr2Int();
        String link = "https://sg.sleep-report.example/h5/sleepReport.html?data="
                + DesUtil.encrypt("{\"date\":\"" + day(1) + "\",\"lang\":\"" + lang + "\",\"id\":\"" + userId + "\"}") + "&lang=" + lang;
        assertEquals("Here is my sleep report: " + link, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Main's own top-bar share icon (the Home fragment's layout holds one with the same id). */
    private static View topBarShare(MainActivitySec_ main) {
        ViewGroup bar = (ViewGroup) main.findViewById(R.id.vp_main_content).getParent();
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i).getId() == R.id.home_share_btn_sec) {
                return bar.getChildAt(i);
            }
        }
        throw new AssertionError("no share icon");
    }

    @Test
    public void deleteReportsInSettings() throws Exception {
        userWithBed();
        addNight(1, night(7, 60, 14, 5, 2));
        addNight(2, night(8, 52, 12, 3, 0));
        addNight(4, night(6, 66, 16, 7, 4));
        MainActivitySec_ main = openMain();
        waitFor("Main's sync done", () -> stored(day(0)) == 1, 30000);
        View home = home(main).getView();
        SleepHomeTest.swipe(main, 200, 700);
        homeShows(home, day(1));

        main.findViewById(R.id.iv_personal).performClick();
        main.findViewById(R.id.rl_account).performClick();
        Activity settings = follow(main);
        settings.findViewById(R.id.ll_delete_sleep_data).performClick();
        Activity delete = follow(settings);
        RecyclerView list = delete.findViewById(R.id.recyclerView);
        waitFor("the report dates", () -> list.getAdapter().getItemCount() == 4);
        run(100);
        // one month header and its three nights, newest first
        assertEquals(List.of(monthOf(1), day(1), day(2), day(4)), rowTexts(list));
        View del = delete.findViewById(R.id.tv_del);
        assertFalse("nothing selected yet", del.isEnabled());
        check(list, 1);
        check(list, 3);
        assertTrue(del.isEnabled());
        del.performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(delete.getString(R.string.DeleteSleepDataDesc), text(confirm.getWindow().getDecorView(), R.id.tv_text));
        confirm.findViewById(R.id.btn_confirm).performClick();
        waitFor("deleted", () -> server.log().contains("2 reports of " + phone + " deleted"));
        waitFor("the rows gone", () -> rowTexts(list).equals(List.of(monthOf(1), day(2))));

        delete.finish();
        settings.finish();
        SleepHomeTest.swipe(main, 200, 700);
        homeShows(home, day(2));
        SleepHomeTest.swipe(main, 700, 200);
        waitFor("yesterday's report gone from Home", () -> text(home, R.id.sleep_score_text).equals("- -"));
        assertEquals("- - h - - min", text(home, R.id.total_sleep_title));
    }

    @Test
    public void mailMyDataFromSettings() throws Exception {
        userWithBed();
        addNight(1, night(7, 60, 14, 5, 2));
        addNight(3, night(6, 66, 16, 7, 4));
        MainActivitySec_ main = openMain();
        waitFor("Main's sync done", () -> stored(day(0)) == 1, 30000);
        main.findViewById(R.id.iv_personal).performClick();
        main.findViewById(R.id.rl_account).performClick();
        Activity settings = follow(main);
        settings.findViewById(R.id.ll_download_data).performClick();
        Activity pre = follow(settings);
        EditText email = pre.findViewById(R.id.et_email);
        View send = pre.findViewById(R.id.btn_login);
        email.requestFocus();
        email.setText("sleeper@example");
        email.clearFocus();
        assertFalse(send.isEnabled());
        assertEquals(pre.getString(R.string.InvalidFormat), text(pre.getWindow().getDecorView(), R.id.tv_login_email_tips));
        email.requestFocus();
        email.setText("Sleeper@Example.com");
        assertTrue(send.isEnabled());
        send.performClick();
        Activity download = follow(pre);
        assertEquals("sleeper@example.com", text(download.getWindow().getDecorView(), R.id.tv_email));
        download.findViewById(R.id.btn_start).performClick();
        waitFor("the mail sent", () -> server.log().contains("mail to sleeper@example.com: sleep data of " + phone + ", 2 nights ["
                + day(3) + ", " + day(1) + "]"));
        waitFor("the success view", () -> download.findViewById(R.id.cl_request).getVisibility() == View.GONE);
        assertEquals(download.getString(R.string.ExpectYourData), text(download.getWindow().getDecorView(), R.id.tv_title));
    }

    @Test
    public void feedbackFromTheWeekPageStartsOnToday() throws Exception {
        userWithBed();
        MainActivitySec_ main = openMain();
        waitFor("Main's sync done", () -> stored(day(0)) == 1, 30000);
        home(main).getView().findViewById(R.id.total_sleep_view).performClick();
        FragmentActivity data = follow(main);
        ((ViewGroup) data.findViewById(R.id.layout)).getChildAt(1).performClick();
        run(3000);
        TextView link = page(data, 1, WeekTotalSleepFragment.class).findViewById(R.id.tv_feedback);
        Spanned text = (Spanned) link.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(link);
        Activity form = follow(data);
        View screen = form.getWindow().getDecorView();
        assertEquals(TODAY.format(java.time.format.DateTimeFormatter.ofPattern("d/M/yyyy")), text(screen, R.id.data_timeTitle));
        assertFalse(screen.findViewById(R.id.btnConfirm).isEnabled());
    }

    private static String monthOf(int daysAgo) {
        return TODAY.minusDays(daysAgo).format(java.time.format.DateTimeFormatter.ofPattern("MMMM yyyy", java.util.Locale.US));
    }

    private static List<String> rowTexts(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            out.add(text(row(list, i), R.id.tv_date_time));
        }
        return out;
    }

    /** The row's view, scrolled into the list's window. */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        run(50);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void check(RecyclerView list, int position) {
        row(list, position).findViewById(R.id.ck_selected).performClick();
        run(50);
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
