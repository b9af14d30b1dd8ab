/*
 * Checks the bed firmware update that the main screen offers, with versions published on the test
 * server and a BedStandIn bed reached over Bluetooth. publish puts three images on the server, and
 * openMain waits for the bed to connect. offer then finds the update dialog by its text, and
 * reopen restarts Main with the bed removed and placed again, returning the new offer or null.
 * Tests cover what holds the offer back (a snooze, remote update off, a user who is not the
 * owner), DSP and MCU images sent straight to the bed, a failure while the bed is away, and two
 * zip packages that go through DfuService and DfuTarget.serve.
 */
package com.belririo.ergosportive.firmware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belririo.ergosportive.R;
import com.belririo.ergosportive.manager.CustomDialogManager4;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.second.activity.BedSettingsUser;
import com.belririo.ergosportive.second.activity.DfuService;
import com.belririo.ergosportive.second.activity.MainActivitySec_;
import com.belririo.ergosportive.second.activity.MyBedActivitySec;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import standin.bed.BedStandIn;
import standin.dfu.DfuTarget;

/** Updating the bed's firmware from the main screen's offer, against the back-end and the bed stand-in. */
public class BedFirmwareTest extends BedSettingsUser {

    /**
     * CustomDialogManager4 keeps a static mInstance. Clearing it by reflection before each test
     * stops an instance from an earlier test in the same process carrying over into this test's
     * offer.
     */
    @Before
    public void freshOffer() throws Exception {
        Field f = CustomDialogManager4.class.getDeclaredField("mInstance");
        f.setAccessible(true);
        f.set(null, null);
    }

    /**
     * Filled with i*7 cut to a byte, so each compared slice is known by its content; for example,
     * byte 40 is 280, which wraps to 24.
     */
    private final byte[] image = new byte[600];

    {
        for (int i = 0; i < image.length; i++) image[i] = (byte) (i * 7);
    }

    /** The Bluetooth module's DFU package: a manifest and the application image. */
    private byte[] zip() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(out)) {
            // The manifest names bt.bin as the application file. Only the first 300 bytes of image
            // go into bt.bin, which is what the DFU tests expect the receiver to hold.
            z.putNextEntry(new ZipEntry("manifest.json"));
            z.write("{\"manifest\":{\"application\":{\"bin_file\":\"bt.bin\"}}}".getBytes());
            z.putNextEntry(new ZipEntry("bt.bin"));
            z.write(image, 0, 300);
        }
        return out.toByteArray();
    }

    /**
     * BT is published as the zip package, DSP as all 600 bytes and MCU as bytes 100 to 399, so a
     * received image shows which one was sent.
     */
    private void publish(String bt, String dsp, String mcu) throws Exception {
        server.setFirmware("bt", bt, zip());
        server.setFirmware("dsp", dsp, image);
        server.setFirmware("mcu", mcu, Arrays.copyOfRange(image, 100, 400));
    }

    /** The nights of the last week are on the server already, so no sync holds the offer back. */
    private void nightsUploaded() {
        // Seven days, counting today as d = 0.
        for (int d = 0; d < 7; d++) {
            uploadNight(token, LocalDate.now().minusDays(d));
        }
    }

    /**
     * Builds and starts Main through setup, waits up to 20 seconds for the bed to connect, then
     * runs two more seconds before offer is looked for.
     */
    private void openMain() {
        mainScreen = Robolectric.buildActivity(MainActivitySec_.class).setup();
        main = mainScreen.get();
        waitFor("the bed connected", bed::isConnected, 20000);
        run(2000);
    }

    /** The main screen's update offer, if it is showing. */
    private static Dialog offer() {
        // Returns the first dialog that is still showing and whose texts include
        // BedUpdateAvailable. It returns null when none matches, which the snooze, remote-update
        // and owner checks rely on.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && texts(d.getWindow().getDecorView()).contains(
                    RuntimeEnvironment.getApplication().getString(R.string.BedUpdateAvailable))) {
                return d;
            }
        }
        return null;
    }

    /** The DfuService start the app made (other services it started are passed over). */
    private static Intent dfuStart() {
        // Each poll drains the app's queue of started services and keeps the last DfuService
        // intent seen, so other intents are consumed. A one-slot array holds the result because
        // the lambda cannot assign a local.
        Application app = RuntimeEnvironment.getApplication();
        Intent[] dfu = new Intent[1];
        waitFor("DFU started", () -> {
            for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
                if (i.getComponent().getClassName().equals(DfuService.class.getName())) dfu[0] = i;
            }
            return dfu[0] != null;
        }, 20000);
        return dfu[0];
    }

    /** Closes the main screen and opens it again: the offer is made (or not) anew. */
    private Dialog reopen() {
        // Main is destroyed before the bed is removed and placed again, so the new Main connects
        // afresh; the returned offer may be null.
        mainScreen.pause().stop().destroy();
        BedStandIn.remove(bed);
        BedStandIn.place(bed);
        openMain();
        return offer();
    }

    @Test
    public void offerNeedsRemoteUpdateAnOwnerAndNoSnooze() throws Exception {
        publish("1.05", "1.04", "1.08");
        userWithBed(true, true);
        nightsUploaded();
        openMain();
        // Cancel snoozes the offer, so the next Main shows none.
        offer().findViewById(R.id.btn_cancel).performClick();
        assertNull("snoozed", reopen());

        SPUtil_ sp = new SPUtil_(main);
        // A remind entry is a millisecond time and the user's sub joined by a bar; 4 * 86400000 is
        // four days in milliseconds. Dating the entry four days back lets the offer show again,
        // and that offer is cancelled once more.
        String fourDaysAgo = (System.currentTimeMillis() - 4 * 86400000L) + "|" + sub;
        sp.clickRemindDateTimeList().put(fourDaysAgo);
        reopen().findViewById(R.id.btn_cancel).performClick();

        sp.clickRemindDateTimeList().put(fourDaysAgo);
        // With the snooze expired again, turning remote update off alone must keep the offer away.
        sp.remoteUpdate().put(false);
        assertNull("remote update off", reopen());

        // The other side's sleeper, authorised by the owner, is not offered the owner's update.
        sp.remoteUpdate().put(true);
        // The owner makes an authorisation code for this bed, and a newly signed-up account uses
        // it, so the bed gains a user who is not its owner.
        String code = api("/contact/auth/generateCode", token, obj("user_id", sub, "device_id", bed.id()))
                .get("authorized_code").getAsString();
        signUp();
        api("/contact/auth/userAuth", token, obj("user_id", sub, "authorized_code", code));
        nightsUploaded();
        loggedIn(bed.id(), true);
        // An empty remind list rules out a snooze, so only ownership can hold the offer back.
        sp.clickRemindDateTimeList().put("");
        assertNull("not the owner", reopen());
    }

    @Test
    public void dspThenMcuImagesGoToTheBedOverBluetooth() throws Exception {
        publish("1.05", "1.04", "1.09");
        userWithBed(false, true);
        nightsUploaded();
        // These are the versions the bed reports once each image is in, which the log check below
        // waits for.
        bed.setVersionAfterUpdate("dsp", "1.04");
        bed.setVersionAfterUpdate("mcu", "1.09");
        openMain();
        offer().findViewById(R.id.btn_confirm).performClick();
        // The DSP image is all 600 bytes; while it goes, Main's update view shows the DSP text.
        waitFor("the DSP image in the bed", () -> Arrays.equals(image, bed.firmwareReceived()), 20000);
        assertEquals(View.VISIBLE, main.findViewById(R.id.update_bed_view).getVisibility());
        assertEquals(str(R.string.DSPUpdating), ((TextView) main.findViewById(R.id.update_bed_text)).getText().toString());
        // The MCU image, bytes 100 to 399, comes after the DSP image, hence the longer wait.
        waitFor("the MCU image in the bed", () -> Arrays.equals(Arrays.copyOfRange(image, 100, 400),
                bed.firmwareReceived()), 60000);
        waitFor("the bed reporting both", () -> logged("firmware: bt 1.05, dsp 1.04, mcu 1.09"), 60000);
        waitFor("the update finished", () -> main.findViewById(R.id.update_bed_view).getVisibility() == View.GONE, 20000);

        // After the update My Bed shows no new-hardware mark, and a long press on the hardware row
        // lists the three versions.
        MyBedActivitySec myBed = openFromAccountTab();
        assertEquals(View.GONE, myBed.findViewById(R.id.iv_new_hardware).getVisibility());
        myBed.findViewById(R.id.rl_hardware_update).performLongClick();
        assertTrue(dialogTexts().containsAll(Arrays.asList("1.05", "1.04", "1.09")));
    }

    @Test
    public void bedOutOfRangeFailsAndTryAgainUpdates() throws Exception {
        publish("1.05", "1.04", "1.08");
        userWithBed(false, true);
        nightsUploaded();
        bed.setVersionAfterUpdate("dsp", "1.04");
        openMain();
        Dialog offer = offer();
        // The bed is removed after the offer shows but before confirming, so the transfer fails
        // and the failure dialog appears.
        BedStandIn.remove(bed);
        offer.findViewById(R.id.btn_confirm).performClick();
        waitFor("the failure shown", () -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(str(R.string.BedUpdateFailedDesc)), 20000);

        BedStandIn.place(bed);
        waitFor("the bed back", bed::isConnected, 20000);
        // With the bed back and connected, the failure dialog's confirm tries again and the bed
        // then reports DSP 1.04.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        waitFor("the bed reporting DSP 1.04", () -> logged("firmware: bt 1.05, dsp 1.04, mcu 1.08"), 60000);
    }

    @Test
    public void bluetoothModuleGoesThroughDfu() throws Exception {
        publish("1.06", "1.03", "1.08");
        userWithBed(false, true);
        nightsUploaded();
        // BT 1.06 is what the bed reports after the update. That update takes the package path:
        // the zip is downloaded, DfuService is started, and DfuTarget.serve receives it.
        bed.setVersionAfterUpdate("bt", "1.06");
        openMain();
        offer().findViewById(R.id.btn_confirm).performClick();
        waitFor("the package fetched", () -> logged("file bt.zip downloaded"), 20000);
        // serve must return true for the rest to follow. run(300) then lets Main show the BT text,
        // and the bed holds the zip's 300-byte bt.bin.
        assertTrue(DfuTarget.serve(main, dfuStart()));
        run(300);
        assertEquals(str(R.string.BTUpdating), ((TextView) main.findViewById(R.id.update_bed_text)).getText().toString());
        assertTrue(Arrays.equals(Arrays.copyOf(image, 300), bed.firmwareReceived()));
        waitFor("the bed reporting BT 1.06", () -> logged("firmware: bt 1.06, dsp 1.03, mcu 1.08"), 60000);
        waitFor("the update finished", () -> main.findViewById(R.id.update_bed_view).getVisibility() == View.GONE, 30000);
    }

    @Test
    public void controlBoxGoesThroughDfu() throws Exception {
        publish("1.05", "1.03", "1.08");
        // A main package versioned 121 is published for the control box, which the bed reports as
        // smart_120 at 120. The box has its own radio and is placed so it can be reached.
        server.setFirmware("main", "121", zip());
        userWithBed(false, true);
        nightsUploaded();
        bed.setControlBox("smart_120", 120);
        bed.setVersionAfterUpdate("main", "121");
        BedStandIn box = bed.controlBoxRadio();
        BedStandIn.place(box);
        openMain();
        offer().findViewById(R.id.btn_confirm).performClick();
        waitFor("the package fetched", () -> logged("file main.zip downloaded"), 20000);
        assertTrue(DfuTarget.serve(main, dfuStart()));
        run(300);
        assertEquals(str(R.string.UpdatingBed), ((TextView) main.findViewById(R.id.update_bed_text)).getText().toString());
        // The zip's 300 bytes land on the box, not the bed.
        assertTrue(Arrays.equals(Arrays.copyOf(image, 300), box.firmwareReceived()));
        waitFor("the update finished", () -> main.findViewById(R.id.update_bed_view).getVisibility() == View.GONE, 20000);
        run(500);
        // After the progress view hides, a dialog with the UpdateComplete text is shown.
        assertTrue(dialogTexts().contains(str(R.string.UpdateComplete)));
    }
}
