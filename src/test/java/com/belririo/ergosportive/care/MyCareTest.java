/*
 * Drives the My Care screen end to end. First a second account asks through the back-end to follow
 * the signed-in user, and the tapped push is accepted in Main's dialog. The user then asks two
 * accounts from My Care, both reply through the back-end, and the reopened list, its two segments,
 * a followed person's report and the report's delete are checked. A second test stores the Hebrew
 * language and checks which half of the segmented control selects the list holding the follower.
 * Touches reach views only after layout has given the view tree a fixed size.
 */
package com.belririo.ergosportive.care;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belririo.ergosportive.R;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.second.activity.BedSettingsUser;
import com.belririo.ergosportive.second.activity.MainActivitySec_;
import com.belririo.ergosportive.second.utils.SpUtil;
import com.google.gson.JsonArray;

import java.time.LocalDate;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Drawer → My Care: a request pushed to the user and accepted, following others, a report, cancel. */
public class MyCareTest extends BedSettingsUser {

    /**
     * Asks the back-end for the track list of one account, with flag as tracked_flag. who[0] sits
     * where the tests pass the signed-in token and who[1] is sent as user_sub, matching the arrays
     * otherAccount returns. The first test expects one entry with flag 0 after the reply and none
     * with flag 1 after cancelling.
     */
    static JsonArray track(String[] who, int flag) {
        return apiList("/user/track?user_sub=" + who[1] + "&tracked_flag=" + flag, who[0], null);
    }

    /**
     * Measures and lays out the whole tree at exactly 1080 by 2200. This gives getWidth a real
     * value for segment's touch positions and lets the RecyclerView bind rows that getChildAt can
     * reach. Without it widths stay 0 and every segment touch lands at x 0.
     */
    private static void layout(View v) {
        View root = v.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2200, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 2200);
    }

    /**
     * Adds a person to follow as a user would: the add icon opens a dialog, the account goes into
     * its email field and save sends it. The dialog is taken as the latest one shown, so it must
     * be the one this click opened. run(1000) lets the request and any toast happen before the
     * caller asserts.
     */
    private void apply(Activity care, String account) {
        care.findViewById(R.id.iv_head1_add).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_email)).setText(account);
        d.findViewById(R.id.tv_save).performClick();
        run(1000);
    }

    @Test
    public void careRequestsRelationsReportAndCancel() throws Exception {
        userWithBed(false, true);
        String[] ann = otherAccount("ann.care@example.com"), bob = otherAccount("bob.care@example.com");
        // The nick name carries a separator between its two parts, which the list later shows as
        // Ann Lee; gender 1 later shows as the text 1.
        api("/user/updateInfo", ann[0], obj("user_id", ann[1], "nick_name", "Ann#belririo#Lee", "gender", 1));
        openMainWithPush();

        // Ann asks to follow this user: the push opens Main, whose dialog accepts it
        api("/user/track/apply", ann[0], obj("apply_sub", ann[1], "reply_account", email));
        Intent push = tapNotification();
        assertEquals("1", push.getStringExtra("type"));
        // Handing the tapped notification's intent to the already running Main through newIntent
        // is what brings up its TRACK dialog.
        mainScreen.newIntent(push);
        run(1000);
        showingDialog("TRACK").findViewById(R.id.btn_confirm).performClick();
        // Acceptance is checked at the back-end: Ann's list with flag 0 must reach exactly one
        // entry.
        waitFor("the reply", () -> track(ann, 0).size() == 1);

        // My Care from the drawer: following nobody yet; one's own address is refused
        main.findViewById(R.id.rl_my_care).performClick();
        ActivityController<Activity> careScreen = next(mainScreen);
        Activity first = careScreen.get();
        run(500);
        // With no one followed yet, the empty-list notice is visible.
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_no_alarm_data).getVisibility());
        apply(first, email);
        assertEquals("You cannot monitor yourself", toastText());
        apply(first, "ann.care@example.com");
        apply(first, "bob.care@example.com");
        // Both accounts answer through the back-end with reply 0 and today's date, so the app sees
        // the answers only when My Care loads again.
        api("/user/track/reply", ann[0], obj("apply_account", email, "reply_sub", ann[1], "reply", 0, "date_time", LocalDate.now().toString()));
        api("/user/track/reply", bob[0], obj("apply_account", email, "reply_sub", bob[1], "reply", 0, "date_time", LocalDate.now().toString()));

        // opened again, My Care lists both at once, with the name and gender Ann gave
        first.findViewById(R.id.iv_back).performClick();
        back(careScreen, mainScreen);
        main.findViewById(R.id.rl_my_care).performClick();
        careScreen = next(mainScreen);
        Activity care = careScreen.get();
        run(500);
        RecyclerView listed = care.findViewById(R.id.rv_mycare_cares);
        layout(listed);
        assertEquals(2, listed.getAdapter().getItemCount());
        // Row order is not fixed, so Ann's row is chosen by whether the first row's texts hold her
        // address.
        View annRow = listed.getChildAt(texts(listed.getChildAt(0)).contains("ann.care@example.com") ? 0 : 1);
        assertEquals("Ann Lee", ((TextView) annRow.findViewById(R.id.tv_item_mycare_name)).getText().toString());
        assertEquals("1", ((TextView) annRow.findViewById(R.id.tv_item_mycare_gender)).getText().toString());

        // the segment of people following me lists Ann; back on the first, Ann and Bob
        View segments = care.findViewById(R.id.scv_mycare_state);
        layout(segments);
        // In left-to-right layout, three quarters of the width is the right-hand segment. Its list
        // holds only Ann, the one account that asked to follow this user and was accepted.
        segment(segments, 0.75f);
        RecyclerView rv = care.findViewById(R.id.rv_mycare_cares);
        layout(rv);
        // Only the first text of the list is compared.
        assertEquals(List.of("ann.care@example.com"), texts(rv).subList(0, 1));
        assertEquals(1, rv.getAdapter().getItemCount());
        // A quarter of the width is the left segment again, the people this user asked to follow.
        segment(segments, 0.25f);
        layout(rv);
        assertEquals(2, rv.getAdapter().getItemCount());
        assertTrue(texts(rv).toString(), texts(rv).containsAll(List.of("ann.care@example.com", "bob.care@example.com")));

        // Ann's report for today, then cancelling ends the relation
        uploadNight(ann[0], LocalDate.now());
        rv.getChildAt(texts(rv.getChildAt(0)).contains("ann.care@example.com") ? 0 : 1).findViewById(R.id.rl_view).performClick();
        ActivityController<Activity> reportScreen = next(careScreen);
        Activity report = reportScreen.get();
        waitFor("the report", () -> !text(report, R.id.sleep_score).isEmpty());
        // The server log is the failure message, so a wrong name shows what the report requested.
        assertEquals(server.log().toString(), "Ann Lee", text(report, R.id.tv_name));
        // In the dark theme a new install starts in, the back and delete words read on the page.
        int page = ((ColorDrawable) ((ViewGroup) report.findViewById(android.R.id.content)).getChildAt(0).getBackground()).getColor();
        assertTrue(contrast(((TextView) report.findViewById(R.id.close)).getCurrentTextColor(), page) >= 4.5);
        assertTrue(contrast(((TextView) report.findViewById(R.id.delete)).getCurrentTextColor(), page) >= 4.5);
        // Deleting asks for confirmation. Once confirmed, the report finishes and Ann's list with
        // flag 1 is empty at the back-end.
        report.findViewById(R.id.iv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        waitFor("the report closed", report::isFinishing);
        assertEquals(0, track(ann, 1).size());
    }

    @Test
    public void inHebrewTheSegmentsAreMirrored() throws Exception {
        userWithBed(false, true);
        String[] ann = otherAccount("ann.rtl@example.com");
        // Ann applies and this user accepts at the back-end before Main opens, so the only
        // relation is Ann following this user.
        api("/user/track/apply", ann[0], obj("apply_sub", ann[1], "reply_account", email));
        api("/user/track/reply", token, obj("apply_account", "ann.rtl@example.com", "reply_sub", sub, "reply", 0, "date_time", LocalDate.now().toString()));
        // The language is stored before Main opens, so the screens are built right to left from
        // the start.
        SpUtil.getInstance().putString("sp_language", Constants.LANGUAGE_HEBREEUWS);
        openMainWithPush();
        main.findViewById(R.id.rl_my_care).performClick();
        Activity care = next(mainScreen).get();
        run(500);

        // Right to left the first segment lies on the right: the left half is the people caring for me.
        View segments = care.findViewById(R.id.scv_mycare_state);
        layout(segments);
        // A quarter of the width is the left half, which right to left is the second segment.
        segment(segments, 0.25f);
        RecyclerView rv = care.findViewById(R.id.rv_mycare_cares);
        layout(rv);
        assertTrue(texts(rv).toString(), texts(rv).contains("ann.rtl@example.com"));
    }

    /**
     * Taps the segmented control at a fraction of its width and 5 pixels down, with a down and an
     * up at the same time and place. For example, on a 1080-wide control 0.75 taps x 810. The
     * control must be laid out first, and run(1000) lets the list reload before the caller lays it
     * out.
     */
    private static void segment(View segments, float where) {
        long t = SystemClock.uptimeMillis();
        segments.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, segments.getWidth() * where, 5, 0));
        segments.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, segments.getWidth() * where, 5, 0));
        run(1000);
    }
}
