/*
 * Walks through binding a bed from the connect-mode screen: reading a QR code or picking from a
 * scanned list, connecting, the data-storage and side screens, and the profile form. Each test
 * registers an account, logs in, places one or more BedStandIn beds, and drives screens through
 * open and next from BedTestBase, which also moves each left screen out of the front. Other tests
 * cover refusals and failures: an invalid code, a bed already bound to this phone or to another
 * account, a cancelled connect, Bluetooth switched off, and location switched off when connecting
 * from home.
 */
package com.belririo.ergosportive.bed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.belririo.ergosportive.R;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.second.activity.DataStorageActivity_;
import com.belririo.ergosportive.second.activity.GarminSettingsActivity_;
import com.belririo.ergosportive.second.activity.MainActivitySec_;
import com.belririo.ergosportive.second.activity.SearchingBedsActivity;
import com.belririo.ergosportive.second.activity.SelectBedSideActivity_;
import com.belririo.ergosportive.second.activity.SelectConnectModelActivity_;
import com.belririo.ergosportive.second.activity.SelectWeightAndThicknessActivitySec_;
import com.belririo.ergosportive.zxing.activity.CaptureActivity;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.bed.BedStandIn;
import standin.camera.CameraStandIn;

/** Job 14: connecting a new bed and setting it up, from the connect-mode screen to the profile. */
public class ConnectBedTest extends BedTestBase {

    /**
     * Full path for a dual bed: an invalid code, then the bed's code, storage turned off, left
     * side, profile, and finally what the bed and the server hold.
     */
    @Test
    public void newDoubleBedByItsCodeIsBoundAndSetUp() throws Exception {
        account("ann@example.com");
        logIn("ann@example.com");
        BedStandIn bed = new BedStandIn("KSBT000012345");
        bed.setDual(true);
        BedStandIn.place(bed);

        Activity mode = open(new Intent(app, SelectConnectModelActivity_.class));
        mode.findViewById(R.id.btn_create_new_bed).performClick();
        Activity scanner = next(mode);
        // The create-new-bed button opens the QR capture screen.
        assertEquals(CaptureActivity.class, scanner.getClass());
        // A code that is not a bed's is refused and the scanner goes on.
        CameraStandIn.setPicture(qr("https://example.com/manual"));
        run(1500);
        assertEquals("[Invalid format]", texts(ShadowToast.getLatestToast().getView()).toString());
        assertNull(shadowOf(scanner).peekNextStartedActivity());

        // A bed's own code moves the scanner on to the connecting screen.
        CameraStandIn.setPicture(qr("KSBT000012345"));
        Activity connecting = next(scanner);
        // The connect is given 20000 ms, twice the default wait of next.
        Activity storage = next(connecting, 20000);
        // The connecting screen is read after it has left the front; its views still hold the last
        // progress text.
        assertEquals("Connected 100%", ((TextView) connecting.findViewById(R.id.tv_connect_bed_progress)).getText().toString());
        assertEquals(DataStorageActivity_.class, storage.getClass());
        // The bound bed's code is stored as the device ID.
        assertEquals("KSBT000012345", new SPUtil_(app).deviceID().get());

        // Turning storage off asks first.
        storage.findViewById(R.id.turnoff).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(texts(ask.getWindow().getDecorView()).contains("Turn off data storage?"));
        // tap finds the visible TextView whose text is exactly "Confirm" in the dialog and clicks
        // it.
        tap(ask.getWindow().getDecorView(), "Confirm");
        Activity side = next(storage);
        assertEquals(SelectBedSideActivity_.class, side.getClass());
        side.findViewById(R.id.btn_left).performClick();
        Activity profile = next(side);
        // Choosing a side on a dual bed leads to the profile form.
        assertEquals(SelectWeightAndThicknessActivitySec_.class, profile.getClass());

        View confirm = profile.findViewById(R.id.btn_select_weight_thickness_confirm);
        // The assertion runs before each field is set, so confirm is checked to stay disabled
        // after zero to four of the five fields; only the fifth enables it.
        for (int field : new int[]{R.id.tv_select_weight, R.id.tv_select_height, R.id.tv_select_birth,
                R.id.tv_select_gender, R.id.tv_select_thickness}) {
            assertFalse(confirm.isEnabled());
            profile.findViewById(field).performClick();
            profile.findViewById(R.id.iv_sure).performClick();
        }
        // The whole screen text shows the preset value each picker left in its field.
        assertEquals("[Fill in your information, Your profile helps the bed measure your sleep accurately., Units, cm / kg, "
                + "Gender, Male, Height, 180 cm, Weight, 80 kg, Birthday, 01/01/1990, Mattress thickness, 0-25 cm, Confirm]",
                texts(screen(profile)).toString());
        assertTrue(confirm.isEnabled());
        confirm.performClick();
        waitFor("the next screen", () -> shadowOf(profile).peekNextStartedActivity() != null);
        assertEquals(GarminSettingsActivity_.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());

        // 80 kg on the thinnest mattress: the server's amplification is written to the bed.
        assertArrayEquals(new int[]{0x1C, 0x1C}, bed.amplification());
        String info = call("/user/getUserInfo", Constants.TOKEN, "{}");
        // Storage was turned off above, and the server records it.
        assertTrue(info, info.contains("\"dataStorage\":false"));
        assertTrue(info, info.contains("\"deviceId\":\"KSBT000012345\",\"bedSide\":0,\"bedMode\":1"));
    }

    /**
     * Two single beds are found by Bluetooth scan and the second is picked; with no dual bed, the
     * data-storage screen leads straight to the profile.
     */
    @Test
    public void singleBedPickedFromTheListSkipsTheSide() throws Exception {
        account("cy@example.com");
        logIn("cy@example.com");
        BedStandIn.place(new BedStandIn("KSBT000000001"));
        BedStandIn.place(new BedStandIn("KSBT000000002"));

        // Main offers to connect a bed when the account has none.
        Activity main = open(new Intent(app, MainActivitySec_.class));
        // The offer dialog is read only after main has had 16000 ms.
        run(16000);
        View offer = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(offer).toString(), texts(offer).contains("You have not connected any beds"));
        tap(offer, "Confirm");
        Activity scanner = next(main);
        // tv_manual turns from reading a QR code to listing nearby beds.
        scanner.findViewById(R.id.tv_manual).performClick();
        Activity list = next(scanner);
        assertEquals(SearchingBedsActivity.class, list.getClass());
        run(500);
        // Each placed bed appears as its code followed by a Connect button.
        assertEquals("[KSBT000000001, Connect, KSBT000000002, Connect]", texts(list.findViewById(R.id.recyclerView)).toString());

        View second = list.findViewById(R.id.recyclerView);
        // Child 1 of the RecyclerView is the row of the second bed.
        second = ((android.view.ViewGroup) second).getChildAt(1).findViewById(R.id.tv_connect);
        second.performClick();
        Activity connecting = next(list);
        Activity storage = next(connecting, 20000);
        storage.findViewById(R.id.turnon).performClick();
        Activity profile = next(storage);
        assertEquals(SelectWeightAndThicknessActivitySec_.class, profile.getClass());
        assertTrue(server.log().contains("bed KSBT000000002 bound to cy@example.com"));
        // A single bed is stored with bedMode "0".
        assertEquals("0", new SPUtil_(app).bedMode().get());

        // Scanning the bed again only says it is already this phone's bed.
        Activity mode = open(new Intent(app, SelectConnectModelActivity_.class));
        mode.findViewById(R.id.btn_create_new_bed).performClick();
        Activity again = next(mode);
        CameraStandIn.setPicture(qr("KSBT000000002"));
        // A connecting screen still opens; instead of moving on, it shows a hint dialog, and
        // confirming the hint finishes it.
        Activity connecting2 = next(again);
        View hint = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(hint).toString(), texts(hint).contains("You have connected the bed"));
        tap(hint, "Confirm");
        assertTrue(connecting2.isFinishing());
    }

    /**
     * Rescan on the bed list with Bluetooth off and then on again.
     */
    @Test
    public void rescanWithBluetoothOffGivesTheButtonBack() throws Exception {
        account("fay@example.com");
        logIn("fay@example.com");
        BedStandIn.place(new BedStandIn("KSBT000000003"));

        Activity mode = open(new Intent(app, SelectConnectModelActivity_.class));
        mode.findViewById(R.id.btn_create_new_bed).performClick();
        Activity scanner = next(mode);
        scanner.findViewById(R.id.tv_manual).performClick();
        Activity list = next(scanner);
        run(500);
        assertEquals("[KSBT000000003, Connect]", texts(list.findViewById(R.id.recyclerView)).toString());

        // With Bluetooth off no scan can start, so each tap on rescan gives the button back.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(false);
        View rescan = list.findViewById(R.id.iv_rescan);
        // Two taps in a row check that the button is not left disabled after the first failed
        // start.
        rescan.performClick();
        run(500);
        rescan.performClick();
        run(500);
        assertTrue(rescan.isEnabled());
        // The loading indicator is hidden again after each refused scan.
        assertEquals(View.GONE, list.findViewById(R.id.pb_loading).getVisibility());

        shadowOf(adapter).setEnabled(true);
        rescan.performClick();
        run(500);
        // With Bluetooth back on, the same button lists the bed again.
        assertEquals("[KSBT000000003, Connect]", texts(list.findViewById(R.id.recyclerView)).toString());
    }

    /**
     * A connect that the user cancels while the bed is switched off must not connect later when
     * the bed reappears.
     */
    @Test
    public void cancelledConnectIsNotRetried() throws Exception {
        account("gus@example.com");
        logIn("gus@example.com");
        BedStandIn bed = new BedStandIn("KSBT000000004");
        BedStandIn.place(bed);

        Activity mode = open(new Intent(app, SelectConnectModelActivity_.class));
        mode.findViewById(R.id.btn_create_new_bed).performClick();
        Activity scanner = next(mode);
        CameraStandIn.setPicture(qr("KSBT000000004"));
        Activity connecting = next(scanner);
        TextView progress = connecting.findViewById(R.id.tv_connect_bed_progress);
        // Waits for the progress text to reach exactly "Connecting… 20%" before removing the bed.
        waitFor("the connect", () -> progress.getText().toString().equals("Connecting… 20%"));
        // The bed is switched off as the connect starts, and the user cancels.
        BedStandIn.remove(bed);
        connecting.findViewById(R.id.connecting_bed_back).performClick();
        assertTrue(connecting.isFinishing());

        // Once the connect has failed, the bed coming back is not connected any more.
        run(36000);
        // The bed is placed back only after 36000 ms have passed.
        BedStandIn.place(bed);
        run(2000);
        assertFalse(bed.isConnected());
    }

    /**
     * A bed already bound to another account on the server is refused and is never stored or bound
     * for this account.
     */
    @Test
    public void bedOfAnotherAccountIsRefused() throws Exception {
        String bob = account("bob@example.com");
        // Pulls the hex token out of the login answer's JSON so the server calls below act as the
        // other account.
        String token = bob.replaceAll(".*\"token\":\"([0-9a-f]+)\".*", "$1");
        // The bed is registered and bound through the server directly, before this phone ever
        // scans it.
        call("/device/updateBedInfo", token, "{\"device_id\":\"KSBT000077777\",\"bed_mode\":0}");
        call("/device/bind", token, "{\"device_id\":\"KSBT000077777\",\"bed_side\":\"0\"}");
        account("dee@example.com");
        logIn("dee@example.com");
        BedStandIn.place(new BedStandIn("KSBT000077777"));

        Activity mode = open(new Intent(app, SelectConnectModelActivity_.class));
        mode.findViewById(R.id.btn_create_new_bed).performClick();
        Activity scanner = next(mode);
        CameraStandIn.setPicture(qr("KSBT000077777"));
        Activity connecting = next(scanner);
        // The refusal is a dialog that appears after the connecting screen opens, so the test
        // waits until one is showing.
        waitFor("the refusal", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        View refusal = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(refusal).toString(), texts(refusal).contains("This bed is already bound"));
        tap(refusal, "OK");
        assertTrue(connecting.isFinishing());
        // The stored device ID reads "0", not the refused bed's code.
        assertEquals("0", new SPUtil_(app).deviceID().get());
        // No bind for this account reaches the server.
        assertFalse(server.log().contains("bed KSBT000077777 bound to dee@example.com"));
    }

    /**
     * The home connect button checks Bluetooth first and location second, and opens the scanner
     * only when both are on.
     */
    @Test
    public void homeConnectButtonSwitchesBluetoothOnAndAsksForLocation() throws Exception {
        account("eve@example.com");
        logIn("eve@example.com");
        Activity main = open(new Intent(app, MainActivitySec_.class));
        View connect = main.findViewById(R.id.btn_connect_bed);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(false);
        connect.performClick();
        // A tap with Bluetooth off switches the adapter on and starts no screen.
        assertTrue(adapter.isEnabled());
        assertNull(shadowOf(main).peekNextStartedActivity());

        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setLocationEnabled(false);
        connect.performClick();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Tips", shadowOf(prompt).getMessage().toString());
        // The positive button opens the system's location settings.
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        run(100);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());

        shadowOf(location).setLocationEnabled(true);
        connect.performClick();
        // With both on, the same button starts the QR capture screen.
        assertEquals(CaptureActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
