/*
 * Checks the bed-series picker on the bed settings screen: it needs a connected bed, it lists the
 * series the server returns, it writes the chosen series to both the bed and the server, and it
 * keeps the old series when writing fails. Each test binds a BedStandIn with scanNewBed, opens
 * MyBedActivitySec_ and taps tv_mybed_update_base_series, which shows a dialog holding a ListView.
 * The last test checks that the series reported when the bed was bound reaches a fresh login on
 * another phone.
 */
package com.belririo.ergosportive.bed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import com.belririo.ergosportive.R;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.second.activity.MainActivitySec_;
import com.belririo.ergosportive.second.activity.MyBedActivitySec_;
import com.belririo.ergosportive.second.entity.BaseSeriesListSec;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.realm.Realm;
import standin.bed.BedStandIn;

/** Job 20: the bed series, chosen in the bed settings from the back-end's list. */
public class BedSeriesTest extends BedTestBase {

    /**
     * Happy path: the second of the three listed series is written to the bed, the server and the
     * stored bed name.
     */
    @Test
    public void chosenSeriesIsWrittenToTheBedAndTheBackEnd() throws Exception {
        account("fay@example.com");
        logIn("fay@example.com");
        // Without a connected bed the series cannot be set.
        Activity unconnected = open(new Intent(app, MyBedActivitySec_.class));
        // No bed has been bound yet at this point, so the tap only raises a toast.
        unconnected.findViewById(R.id.tv_mybed_update_base_series).performClick();
        assertEquals("[Please connect a device]", texts(ShadowToast.getLatestToast().getView()).toString());
        BedStandIn bed = new BedStandIn("KSBT000054321");
        BedStandIn.place(bed);
        scanNewBed("KSBT000054321");

        Activity settings = open(new Intent(app, MyBedActivitySec_.class));
        run(500);
        settings.findViewById(R.id.tv_mybed_update_base_series).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        run(100);
        ListView list = sheet.findViewById(R.id.listView);
        assertEquals("[Series A, Series B, Series C]", texts(list).toString());
        // Position 1 is the second entry, "Series B", of the three listed just above.
        list.performItemClick(list.getChildAt(1), 1, 1);
        // The stored bed name changes only once the write has gone through, so it is polled rather
        // than read at once.
        waitFor("the series saved", () -> "Series B".equals(new SPUtil_(app).bedName().get()));

        // The chosen series' values are read back from the bed itself.
        assertArrayEquals(new int[]{250, 70, 230, 70}, bed.bedType());
        // The server log lists the fields the update sent, in order.
        assertTrue(server.log().contains("bed KSBT000054321 updated by fay@example.com: "
                + "[device_id, bed_name, update_date, lift_time, down_time, lift_speed, down_speed, remote_type]"));
        assertTrue(texts(screen(settings)).toString(), texts(screen(settings)).contains("Series B"));
    }

    /**
     * A series stored only in the local Realm store is offered, but choosing it fails and leaves
     * both the bed and the stored name unchanged.
     */
    @Test
    public void aSeriesTheBackEndNoLongerListsIsNotSet() throws Exception {
        account("hal@example.com");
        logIn("hal@example.com");
        BedStandIn bed = new BedStandIn("KSBT000054323");
        BedStandIn.place(bed);
        scanNewBed("KSBT000054323");
        Activity settings = open(new Intent(app, MyBedActivitySec_.class));
        run(500);
        // Both values are captured before the choice so that the end of the test can show nothing
        // changed.
        int[] before = bed.bedType();
        String name = new SPUtil_(app).bedName().get();
        // Series Z is written to the local Realm store only, never to the server.
        try (Realm realm = Realm.getDefaultInstance()) {
            BaseSeriesListSec gone = new BaseSeriesListSec();
            gone.setBed_name("Series Z");
            realm.executeTransaction(r -> r.copyToRealm(gone));
        }
        settings.findViewById(R.id.tv_mybed_update_base_series).performClick();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        run(100);
        // Position 3 lies beyond the three entries the server lists in the first test, so it
        // selects the Realm-only Series Z.
        list.performItemClick(list.getChildAt(3), 3, 3);
        waitFor("the failure shown", () -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Set bed type failed"));
        assertArrayEquals(before, bed.bedType());
        assertEquals(name, new SPUtil_(app).bedName().get());
    }

    @Test
    public void aNewLoginShowsTheSeriesTheBindReported() throws Exception {
        account("gil@example.com");
        logIn("gil@example.com");
        BedStandIn.place(new BedStandIn("KSBT000054322"));
        scanNewBed("KSBT000054322");
        // After the preferences are cleared, the series shown later can only come from what the
        // server reports after the new login.
        freshPhone();
        logIn("gil@example.com");
        open(new Intent(app, MainActivitySec_.class));
        run(2000);
        Activity settings = open(new Intent(app, MyBedActivitySec_.class));
        run(500);
        // "Series A" is the first of the server's three series, and it is the one recorded for a
        // bed bound without choosing one.
        assertTrue(texts(screen(settings)).toString(), texts(screen(settings)).contains("Series A"));
    }
}
