/*
 * Checks the screen that deletes sleep reports. A signed-in user with two nights on the bed and
 * one uploaded night forty days back goes from Home to Settings and then to the delete list, whose
 * row texts must match rows(). Two reports are ticked and deleted through the confirm dialog, and
 * the server log, the list and Home must each show the result. row() scrolls before it reads a
 * holder, and shown() reads every row through it.
 */
package com.belririo.ergosportive.sleep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belririo.ergosportive.R;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class DeleteReportsTest extends BedUser {

    /** The rows the list shows: a "Month yyyy" head before each month's days, newest first. */
    private static List<String> rows(LocalDate... days) {
        // month starts as null, so the first day always adds a head. Today and yesterday in one
        // month, with the night forty days back (always in another month), give: head, today,
        // yesterday, head, earlier.
        List<String> out = new ArrayList<>();
        String month = null;
        for (LocalDate day : days) {
            String m = day.format(DateTimeFormatter.ofPattern("MMMM yyyy", Locale.US));
            if (!m.equals(month)) out.add(month = m);
            out.add(day.toString());
        }
        return out;
    }

    /** Scrolls the list to the row, as the user does, and returns its view holder. */
    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        // Rows off screen have no bound holder, so the list is scrolled first and run(50) lets it
        // lay out; without this the lookup can return null.
        list.scrollToPosition(position);
        run(50);
        return list.findViewHolderForAdapterPosition(position);
    }

    private static List<String> shown(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            out.add(((TextView) row(list, i).itemView.findViewById(R.id.tv_date_time)).getText().toString());
        }
        return out;
    }

    @Test
    public void deleteSelectedReports() throws Exception {
        LocalDate today = LocalDate.now(), yesterday = today.minusDays(1), earlier = today.minusDays(40);
        setUp("delete@example.com", false);
        addNight(today);
        addNight(yesterday);
        uploadNight(earlier);
        Activity main = launchMain();
        // Each addNight night is 96 five-minute samples, 8 hours, with 2 awake samples in every
        // 24. That is 8 × 5 = 40 minutes awake, so today's night totals 8 h − 40 min = 7 h 20 min.
        assertEquals("7 h 20 min", ((TextView) main.findViewById(R.id.total_sleep_title)).getText().toString());

        main.findViewById(R.id.rl_account).performClick();
        Activity settings = follow(main);
        settings.findViewById(R.id.ll_delete_sleep_data).performClick();
        Activity delete = follow(settings);
        RecyclerView list = delete.findViewById(R.id.recyclerView);
        waitFor("the report dates", () -> list.getAdapter().getItemCount() > 0);
        List<String> all = rows(today, yesterday, earlier);
        assertEquals(all, shown(list));
        // nothing selected: Delete is off
        assertFalse(delete.findViewById(R.id.tv_del).isEnabled());

        // today's night, and the earlier month's head (which selects its night)
        row(list, all.indexOf(today.toString())).itemView.findViewById(R.id.ck_selected).performClick();
        row(list, all.lastIndexOf(earlier.format(DateTimeFormatter.ofPattern("MMMM yyyy", Locale.US)))).itemView.findViewById(R.id.ck_selected).performClick();
        assertTrue(delete.findViewById(R.id.tv_del).isEnabled());
        delete.findViewById(R.id.tv_del).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        // The count of 2 is today's night plus the one under the ticked month head; yesterday's
        // night stays.
        waitFor("the reports deleted", () -> server.log().contains("2 reports of delete@example.com deleted"));
        run(200);
        assertEquals(rows(yesterday), shown(list));
        assertFalse(delete.findViewById(R.id.tv_del).isEnabled());

        // back on Home, today's report is gone
        delete.finish();
        settings.finish();
        // Pausing and resuming Main lets Home refresh, and with today's report gone the total
        // reads as dashes.
        mainController.pause().resume();
        waitFor("Home emptied", () -> ((TextView) main.findViewById(R.id.total_sleep_title)).getText().toString().equals("- - h - - min"));
    }
}
