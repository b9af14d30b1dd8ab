/*
 * Checks the live vitals screens opened from Home's realtime entry. A single bed shows one set of
 * readings, a dual bed shows both sides, and each screen shows the connection state. The bed sends
 * the values set with setVitals, either once or as a stream. Removing or placing the bed makes it
 * drop out or come back. text() trims the shown strings before they are compared.
 */
package com.belririo.ergosportive.sleep;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.belririo.ergosportive.R;
import com.belririo.ergosportive.second.activity.DoubleRealtimeActivitySec_;
import com.belririo.ergosportive.second.activity.SingleRealtimeActivitySec_;

import org.junit.Test;

import standin.bed.BedStandIn;

public class LiveVitalsTest extends BedUser {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString().trim();
    }

    @Test
    public void singleBedShowsTheVitalsTheBedSends() throws Exception {
        Activity main = openMain("live1@example.com", false);
        main.findViewById(R.id.home_realtime_text_sec).performClick();
        Activity live = follow(main);
        assertEquals(SingleRealtimeActivitySec_.class, live.getClass());
        run(100);
        assertEquals("Connected", text(live, R.id.tv_state));

        // setVitals takes the side first; side 0 is the sleeper's own side, as the dual test
        // shows.
        bed.setVitals(0, 64, 15, 0);
        bed.sendVitals();
        run(200);
        assertEquals("64", text(live, R.id.tv_heart_rate));
        assertEquals("15", text(live, R.id.tv_breath_rate));

        bed.setVitals(0, 71, 17, 1);
        bed.streamVitals(1000);
        // After 2.1 s of a one-second stream with a movement in each reading, the twitch count
        // reads 2. The single reading sent before had no movement.
        run(2100);
        assertEquals("71", text(live, R.id.tv_heart_rate));
        assertEquals("17", text(live, R.id.tv_breath_rate));
        assertEquals("2", text(live, R.id.tv_twitch));

        // the bed switched off: the screen says so and blanks the readings
        bed.streamVitals(0);
        // The stream is stopped before the bed goes, so no reading can arrive after the disconnect
        // and fill the blanked fields again.
        BedStandIn.remove(bed);
        run(200);
        assertEquals("Disconnect", text(live, R.id.tv_state));
        assertEquals("- -", text(live, R.id.tv_heart_rate));
        assertEquals("- -", text(live, R.id.tv_twitch));
    }

    @Test
    public void doubleBedShowsBothSides() throws Exception {
        Activity main = openMain("live2@example.com", true);
        main.findViewById(R.id.home_realtime_text_sec).performClick();
        Activity live = follow(main);
        assertEquals(DoubleRealtimeActivitySec_.class, live.getClass());
        run(100);

        bed.setVitals(0, 60, 12, 0);
        bed.setVitals(1, 75, 18, 1);
        bed.sendVitals();
        run(200);
        // the sleeper's own side (0) is on the right, the other side on the left
        assertEquals("My side", text(live, R.id.tv_side_right));
        assertEquals("60", text(live, R.id.tv_heart_rate));
        assertEquals("12", text(live, R.id.tv_breath_rate));
        assertEquals("75", text(live, R.id.tv_heart_rate_left));
        assertEquals("18", text(live, R.id.tv_breath_rate_left));
        assertEquals("1", text(live, R.id.tv_twitch_left));
    }

    @Test
    public void doubleBedDroppingJustAfterItReconnectsShowsDisconnect() throws Exception {
        Activity main = openMain("live3@example.com", true);
        main.findViewById(R.id.home_realtime_text_sec).performClick();
        Activity live = follow(main);
        run(100);
        BedStandIn.remove(bed);
        run(200);
        assertEquals("Disconnect", text(live, R.id.tv_state));

        // the bed comes back and is switched off again within the second
        BedStandIn.place(bed);
        waitFor("the bed connected again", () -> text(live, R.id.tv_state).equals("Connected"));
        BedStandIn.remove(bed);
        // The 1.5 s wait gives any state update left over from the reconnect time to land; the
        // screen must still end on Disconnect.
        run(1500);
        assertEquals("Disconnect", text(live, R.id.tv_state));
    }
}
