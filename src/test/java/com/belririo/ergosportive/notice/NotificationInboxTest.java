/*
 * Checks the notification inbox opened from home's bell, filling it with notices by having a
 * second account share with and stop sharing with the user. Each test calls userWithBed first,
 * creates the notices through the API, then openInbox builds home, waits for the bed and taps the
 * bell. rows forces a layout of the RecyclerView so its view holders exist before their texts are
 * read or a delete button is clicked; the tests then check headers, paging, deletion and the time
 * format.
 */
package com.belririo.ergosportive.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belririo.ergosportive.R;
import com.belririo.ergosportive.second.activity.BedSettingsUser;
import com.belririo.ergosportive.second.activity.MainActivitySec_;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.List;
import java.util.TimeZone;

import org.joda.time.DateTimeZone;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Home's bell → the notification inbox: pages of the back-end's notices, and deleting one. */
public class NotificationInboxTest extends BedSettingsUser {

    private static List<String> rows(RecyclerView rv) {
        // RecyclerView binds rows only after measure and layout; 1080 px wide and up to 20000 px
        // tall gives room for a whole page, and texts then collects the strings.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return texts(rv);
    }

    /** Home with the bed connected, then its bell. */
    private ActivityController<Activity> openInbox() throws Exception {
        mainScreen = Robolectric.buildActivity(MainActivitySec_.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivitySec_.class)).setup();
        main = mainScreen.get();
        waitFor("the bed connected", bed::isConnected, 20000);
        run(1000);
        // The bell is tapped only after the bed connects and home has run for a second; next then
        // hands over the started inbox.
        main.findViewById(R.id.home_notify_btn_sec).performClick();
        ActivityController<Activity> inbox = next(mainScreen);
        run(1000);
        return inbox;
    }

    @Test
    public void pagesAndDelete() throws Exception {
        userWithBed(false, true);
        // twelve notices, more than the back-end's page of ten: Ann shares with the user and stops
        String[] ann = otherAccount("ann.notice@example.com");
        for (int i = 0; i < 12; i++) {
            api("/contact/share/addShare", ann[0], obj("user_id", ann[1], "email", email));
            api("/contact/share/cancelShare", ann[0], obj("user_id", ann[1], "shared_user_id", sub, "email", email));
        }
        ActivityController<Activity> inbox = openInbox();

        RecyclerView rv = inbox.get().findViewById(R.id.recyclerView);
        // the "New" header, then the first page
        assertEquals(11, rv.getAdapter().getItemCount());
        assertEquals(str(R.string.New), rows(rv).get(0));
        assertTrue(rows(rv).toString(), rows(rv).contains("ann.notice@example.com shares sleep reports with you"));
        SmartRefreshLayout refresh = inbox.get().findViewById(R.id.refresh_layout);
        // autoLoadMore fires the layout's load-more callback as a scroll to the end would; 2.5 s
        // covers the request.
        refresh.autoLoadMore();
        run(2500);
        assertEquals(13, rv.getAdapter().getItemCount());

        // delete the newest: the back-end drops it, and so does the list
        rows(rv);
        rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btnDelete).performClick();
        run(1000);
        assertEquals(12, rv.getAdapter().getItemCount());
        JsonObject page2 = api("/user/notif", token, obj("user_id", sub, "page_index", 2));
        // Eleven notices remain after the delete, so page 2 of ten holds one.
        assertEquals(1, page2.getAsJsonArray("notificationList").size());
    }

    @Test
    public void anAfternoonNoticeShowsItsTimeOnTheTwelveHourClock() throws Exception {
        // the phone's clock in a zone where it is now between 15:00 and 16:00
        int offset = (15 - LocalDateTime.now(ZoneOffset.UTC).getHour() + 24) % 24;
        if (offset > 12) {
            offset -= 24;
        }
        TimeZone zone = TimeZone.getTimeZone(String.format("GMT%+03d:00", offset));
        // Setting both the JDK and Joda defaults makes either time API see the same zone.
        TimeZone.setDefault(zone);
        DateTimeZone.setDefault(DateTimeZone.forTimeZone(zone));
        userWithBed(false, true);
        String[] ann = otherAccount("ann.time@example.com");
        api("/contact/share/addShare", ann[0], obj("user_id", ann[1], "email", email));
        ActivityController<Activity> inbox = openInbox();

        // the new notice's date and time, "MM/dd, 03:mmPM", on the default 12-hour clock
        List<String> rows = rows(inbox.get().findViewById(R.id.recyclerView));
        // Two-digit month and day, the hour as 03 with PM, then the dot separator and the message.
        assertTrue(rows.toString(), rows.stream().anyMatch(r -> r.matches("\\d\\d/\\d\\d, 03:\\d\\dPM · .*")));
    }

    @Test
    public void aNoticeFromTwoMonthsAgoIsNotNew() throws Exception {
        userWithBed(false, true);
        String[] ann = otherAccount("ann.old@example.com");
        api("/contact/share/addShare", ann[0], obj("user_id", ann[1], "email", email));
        api("/contact/share/cancelShare", ann[0], obj("user_id", ann[1], "shared_user_id", sub, "email", email));
        server.backdateNotices(email, 61);
        api("/contact/share/addShare", ann[0], obj("user_id", ann[1], "email", email));
        ActivityController<Activity> inbox = openInbox();

        // only today's notice under "New"; the old one is not listed in this region
        RecyclerView rv = inbox.get().findViewById(R.id.recyclerView);
        List<String> rows = rows(rv);
        // Two items, the New header and one notice; with the text counted exactly once, the
        // earlier backdated share and cancel are not in the list.
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals(str(R.string.New), rows.get(0));
        assertEquals(1, java.util.Collections.frequency(rows, "ann.old@example.com shares sleep reports with you"));
    }

    @Test
    public void readOnesGoUnderThisWeekAndAnEmptyPageAddsNothing() throws Exception {
        userWithBed(false, true);
        String[] ann = otherAccount("ann.read@example.com");
        for (int i = 0; i < 3; i++) {
            api("/contact/share/addShare", ann[0], obj("user_id", ann[1], "email", email));
            api("/contact/share/cancelShare", ann[0], obj("user_id", ann[1], "shared_user_id", sub, "email", email));
        }
        // Index 2 of the three notices on page 1 is taken as the oldest; status 1 marks it read,
        // so it should leave the New section.
        JsonObject oldest = api("/user/notif", token, obj("user_id", sub, "page_index", 1)).getAsJsonArray("notificationList").get(2).getAsJsonObject();
        api("/user/updNotif", token, obj("user_id", sub, "id", oldest.get("id").getAsLong(), "status", 1));
        ActivityController<Activity> inbox = openInbox();

        RecyclerView rv = inbox.get().findViewById(R.id.recyclerView);
        List<String> rows = rows(rv);
        // Five items: the New and This week headers plus the three notices.
        assertEquals(5, rv.getAdapter().getItemCount());
        assertEquals(str(R.string.New), rows.get(0));
        // the two unread under "New", the read one under "This week"
        int week = rows.indexOf(str(R.string.ThisWeek));
        String text = "ann.read@example.com shares sleep reports with you";
        assertEquals(2, java.util.Collections.frequency(rows.subList(0, week), text));
        assertEquals(1, java.util.Collections.frequency(rows.subList(week, rows.size()), text));
        ((SmartRefreshLayout) inbox.get().findViewById(R.id.refresh_layout)).autoLoadMore();
        run(2500);
        assertEquals(5, rv.getAdapter().getItemCount());
    }
}
