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

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.bed.BedStandIn;

/** Job 20: the bed series, chosen in the bed settings from the back-end's list. */
public class BedSeriesTest extends BedTestBase {

    @Test
    public void chosenSeriesIsWrittenToTheBedAndTheBackEnd() throws Exception {
        account("fay@example.com");
        logIn("fay@example.com");
        // Without a connected bed the series cannot be set.
        Activity unconnected = open(new Intent(app, MyBedActivitySec_.class));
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
        list.performItemClick(list.getChildAt(1), 1, 1);
        waitFor("the series saved", () -> "Series B".equals(new SPUtil_(app).bedName().get()));

        assertArrayEquals(new int[]{250, 70, 230, 70}, bed.bedType());
        assertTrue(server.log().contains("bed KSBT000054321 updated by fay@example.com: "
                + "[device_id, bed_name, update_date, lift_time, down_time, lift_speed, down_speed, remote_type]"));
        assertTrue(texts(screen(settings)).toString(), texts(screen(settings)).contains("Series B"));
    }

    @Test
    public void aNewLoginShowsTheSeriesTheBindReported() throws Exception {
        account("gil@example.com");
        logIn("gil@example.com");
        BedStandIn.place(new BedStandIn("KSBT000054322"));
        scanNewBed("KSBT000054322");
        freshPhone();
        logIn("gil@example.com");
        open(new Intent(app, MainActivitySec_.class));
        run(2000);
        Activity settings = open(new Intent(app, MyBedActivitySec_.class));
        run(500);
        assertTrue(texts(screen(settings)).toString(), texts(screen(settings)).contains("Series A"));
    }
}
