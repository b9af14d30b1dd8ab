package com.belririo.ergosportive.sleep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.belririo.ergosportive.R;
import com.belririo.ergosportive.second.activity.MainActivitySec_;

import java.util.List;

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
        for (int d = 6; d >= 0; d--) {
            assertTrue(day(d) + " asked for", asked.contains(day(d)));
        }
        assertTrue(server.log().contains("night " + day(1) + " of " + email + " stored: 2 packets, 84 samples"));
        assertTrue(server.log().contains("night " + day(2) + " of " + email + " stored: 3 packets, 96 samples"));
        run(3000);
        View home = home(main).getView();
        assertEquals("- - h - - min", text(home, R.id.total_sleep_title));

        // the night ends; the user taps upload on Home
        addNight(0, night(6, 64, 15, 4, 3));
        home.findViewById(R.id.home_upload).performClick();
        waitFor("last night uploaded", () -> stored(day(0)) == 2, 30000);
        assertTrue(server.log().contains("night " + day(0) + " of " + email + " stored: 2 packets, 72 samples"));
        homeShows(home, day(0));
        assertEquals("5 h 45 min", text(home, R.id.total_sleep_title));
        assertEquals("4 Times", text(home, R.id.sleep_movement_title));
        assertEquals("3 Times", text(home, R.id.anti_snore_title));
    }

    @Test
    public void aNightUnderAnotherDateIsNotUploaded() throws Exception {
        phoneUser(false);
        addNight(1, night(7, 60, 14, 5, 2));
        bed.setClockOffsetDays(1);
        MainActivitySec_ main = startMain();
        waitFor("yesterday asked for", () -> bed.nightRequests().contains(day(1)), 30000);
        run(6000);
        ShadowToast.reset();
        home(main).getView().findViewById(R.id.home_upload).performClick();
        waitFor("the time check message", () -> ShadowToast.getLatestToast() != null);
        assertEquals(main.getString(R.string.TimeCheckError), toastText());
        assertEquals(2, bed.nightRequests().stream().filter(day(1)::equals).count());
        assertEquals(0, stored(day(1)));
    }
}
