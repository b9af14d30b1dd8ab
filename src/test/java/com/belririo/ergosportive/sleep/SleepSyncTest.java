/*
 * Drives the night sync between a simulated bed and back-end through Robolectric. Connecting
 * fetches the last seven days and stores the missing nights, and the Home upload button sends the
 * latest night and refreshes the summary. A bed whose clock shows another date gets a time-check
 * toast and nothing is stored. The bed's time request is answered with the phone's clock after its
 * zone moves.
 */
package com.belririo.ergosportive.sleep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.belririo.ergosportive.R;
import com.belririo.ergosportive.second.activity.MainActivitySec_;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.joda.time.DateTimeZone;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Job 35: the stored-night sync from the bed to the back-end and the Home summary it refreshes. */
public class SleepSyncTest extends SleepTestBase {

    @Test
    public void uploadButtonSyncsLastNightAndTheMissingDays() throws Exception {
        phoneUser(false);
        addNight(1, night(7, 60, 14, 5, 2));
        addNight(2, night(8, 56, 12, 3, 0));
        MainActivitySec_ main = openMain();
        // on connecting, the app fetches every day getUserInfo listed in notExistDate from the bed
        waitFor("the missing days synced", () -> stored(day(0)) == 1, 30000);
        List<String> asked = bed.nightRequests();
        // Days 6 down to 0 make seven requested dates, today included.
        for (int d = 6; d >= 0; d--) {
            assertTrue(day(d) + " asked for", asked.contains(day(d)));
        }
        // 84 samples is night(7, ...) at 12 samples an hour; 96 is night(8, ...).
        assertTrue(server.log().contains("night " + day(1) + " of " + email + " stored: 2 packets, 84 samples"));
        assertTrue(server.log().contains("night " + day(2) + " of " + email + " stored: 3 packets, 96 samples"));
        run(3000);
        View home = home(main).getView();
        // Today's date was stored once during the connect sync while the bed held no night for it,
        // and Home still shows the placeholder.
        assertEquals("- - h - - min", text(home, R.id.total_sleep_title));

        // the night ends; the user taps upload on Home
        addNight(0, night(6, 64, 15, 4, 3));
        home.findViewById(R.id.home_upload).performClick();
        waitFor("last night uploaded", () -> stored(day(0)) == 2, 30000);
        assertTrue(server.log().contains("night " + day(0) + " of " + email + " stored: 2 packets, 72 samples"));
        homeShows(home, day(0));
        // 72 samples minus the three stage-0 ones (the first two and the last) leave 69 × 5 = 345
        // min, that is 5 h 45 min; 4 and 3 are the caps passed to night(), which has six and seven
        // candidate slots.
        assertEquals("5 h 45 min", text(home, R.id.total_sleep_title));
        assertEquals("4 Times", text(home, R.id.sleep_movement_title));
        assertEquals("3 Times", text(home, R.id.anti_snore_title));
    }

    @Test
    public void aNightUnderAnotherDateIsNotUploaded() throws Exception {
        phoneUser(false);
        addNight(1, night(7, 60, 14, 5, 2));
        // With the bed's clock one day off, its night for day 1 falls under a date the upload
        // rejects.
        bed.setClockOffsetDays(1);
        MainActivitySec_ main = startMain();
        waitFor("yesterday asked for", () -> bed.nightRequests().contains(day(1)), 30000);
        run(6000);
        // Clears toasts from connecting, so the wait below sees only the one the tap raises.
        ShadowToast.reset();
        home(main).getView().findViewById(R.id.home_upload).performClick();
        waitFor("the time check message", () -> ShadowToast.getLatestToast() != null);
        assertEquals(main.getString(R.string.TimeCheckError), toastText());
        // Day 1 is asked for twice, on connecting and on the tap, yet never stored.
        assertEquals(2, bed.nightRequests().stream().filter(day(1)::equals).count());
        assertEquals(0, stored(day(1)));
    }

    @Test
    public void theBedAskingForTheTimeGetsThePhonesClockAsItIsNow() throws Exception {
        phoneUser(false);
        startMain();
        waitFor("the bed's clock set on connecting", () -> bed.timeSet() != null, 20000);
        // The phone is then taken across the date line: its clock reads another date and hour.
        TimeZone home = TimeZone.getDefault();
        DateTimeZone homeJoda = DateTimeZone.getDefault();
        TimeZone away = TimeZone.getTimeZone("GMT+14:00");
        // GMT+14 and GMT-12 are 26 hours apart, so their dates always differ and one of them
        // differs from the local date.
        if (LocalDate.now(away.toZoneId()).equals(LocalDate.now())) {
            away = TimeZone.getTimeZone("GMT-12:00");
        }
        TimeZone.setDefault(away);
        // The Joda default moves too, so both clocks the app may read see the new zone.
        DateTimeZone.setDefault(DateTimeZone.forTimeZone(away));
        try {
            SimpleDateFormat clock = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String before = clock.format(new Date());
            String date = before.substring(0, 10);
            bed.requestTime();
            waitFor("the phone's date on the bed", () -> bed.timeSet().startsWith(date));
            String after = clock.format(new Date());
            String set = bed.timeSet().substring(0, 16);
            // The minute may turn over during the wait, so either reading is accepted.
            assertTrue(set, set.equals(before) || set.equals(after));
        } finally {
            // Restoring in finally keeps later tests on the original zones even when an assertion
            // fails.
            TimeZone.setDefault(home);
            DateTimeZone.setDefault(homeJoda);
        }
    }
}
