/*
 * Covers one account handing the other half of a shared bed to a second account through a QR code.
 * Each test binds a dual BedStandIn through scanNewBed, picks a side on the side screen, then
 * opens the main screen and taps the authorise entry in the drawer. In the first test the QR
 * bitmap taken from the owner's screen is carried across freshPhone to the second account's
 * scanner, so the owner's steps must come first. The second test checks that an owner holding one
 * side reaches the code screen at once, with a code the server issued.
 */
package com.belririo.ergosportive.bed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.belririo.ergosportive.R;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.second.activity.AuthorizeBedActivity_;
import com.belririo.ergosportive.second.activity.AuthorizedNotAllowedActivity_;
import com.belririo.ergosportive.second.activity.GarminSettingsActivity_;
import com.belririo.ergosportive.second.activity.MainActivitySec_;
import com.belririo.ergosportive.second.activity.SelectConnectModelActivity_;
import com.belririo.ergosportive.second.activity.SelectWeightAndThicknessActivitySec_;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.bed.BedStandIn;
import standin.camera.CameraStandIn;

/** Job 22: the owner of a shared bed gives its other half to a second account by a QR code. */
public class AuthorizeBedTest extends BedTestBase {

    /**
     * Full hand-over. The owner keeps the right half, and the second account scans the owner's
     * code and ends up bound to the same bed with the owner recorded as the one who authorised it.
     */
    @Test
    public void secondAccountScansTheOwnersCodeAndGetsTheOtherSide() throws Exception {
        // The account must exist on the server before logIn can sign in through the app's login
        // screen.
        account("hal@example.com");
        logIn("hal@example.com");
        BedStandIn bed = new BedStandIn("KSBT000024680");
        // Without setDual the side screen would not offer btn_both, and the owner could not hold
        // both halves.
        bed.setDual(true);
        BedStandIn.place(bed);
        Activity storage = scanNewBed("KSBT000024680");
        // Turning storage on is what leads from the data-storage screen on to the side screen.
        storage.findViewById(R.id.turnon).performClick();
        Activity side = next(storage);
        side.findViewById(R.id.btn_both).performClick();
        next(side);

        // The owner sleeps on both halves, so authorising from the drawer first asks which half to keep.
        Activity main = open(new Intent(app, MainActivitySec_.class));
        main.findViewById(R.id.iv_personal).performClick();
        main.findViewById(R.id.rl_authorize_bed).performClick();
        // Because the owner holds both halves, the drawer entry leads to
        // AuthorizedNotAllowedActivity_ rather than to the code screen that the second test
        // reaches directly.
        Activity keep = next(main);
        assertEquals(AuthorizedNotAllowedActivity_.class, keep.getClass());
        keep.findViewById(R.id.btn_select_bed_side).performClick();
        Dialog halves = ShadowDialog.getLatestDialog();
        // The right half is the one the owner keeps; the server log checked at the end records the
        // owner on side 1.
        halves.findViewById(R.id.rb_right).performClick();
        halves.findViewById(R.id.iv_sure).performClick();
        Activity code = next(keep);
        assertEquals(AuthorizeBedActivity_.class, code.getClass());
        // The bitmap is read now because freshPhone below clears the app's preferences, and this
        // screen is not used again.
        Bitmap picture = ((BitmapDrawable) ((ImageView) code.findViewById(R.id.iv_qr_code)).getDrawable()).getBitmap();

        // Another phone, another account: the existing-bed path of the scanner.
        freshPhone();
        account("ivy@example.com");
        logIn("ivy@example.com");
        Activity mode = open(new Intent(app, SelectConnectModelActivity_.class));
        mode.findViewById(R.id.btn_connect_existing_bed).performClick();
        Activity scanner = next(mode);
        // A code the server rejects shows its error as a toast, and the scanner stays open to read
        // another picture.
        CameraStandIn.setPicture(qr("0BADC0DE"));
        run(1500);
        assertEquals("[Invalid parameters (1002)]", texts(ShadowToast.getLatestToast().getView()).toString());
        assertNull(shadowOf(scanner).peekNextStartedActivity());

        // The same scanner keeps reading; next waits up to its default 10000 ms for the profile
        // screen to be started.
        CameraStandIn.setPicture(picture);
        Activity profile = next(scanner);
        assertEquals(SelectWeightAndThicknessActivitySec_.class, profile.getClass());
        assertEquals("KSBT000024680", new SPUtil_(app).deviceID().get());
        // An authorised sleeper gives no mattress thickness: the bed's owner did.
        assertEquals(View.INVISIBLE, profile.findViewById(R.id.tv_select_thickness).getVisibility());
        // Each field is opened and its picker confirmed with iv_sure, keeping the picker's preset
        // value; thickness is left out because it is hidden.
        for (int field : new int[]{R.id.tv_select_weight, R.id.tv_select_height, R.id.tv_select_birth, R.id.tv_select_gender}) {
            profile.findViewById(field).performClick();
            profile.findViewById(R.id.iv_sure).performClick();
        }
        profile.findViewById(R.id.btn_select_weight_thickness_confirm).performClick();
        waitFor("the next screen", () -> shadowOf(profile).peekNextStartedActivity() != null);
        // Only the class of the started intent is checked; that screen is never opened.
        assertEquals(GarminSettingsActivity_.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());

        Activity home = open(new Intent(app, MainActivitySec_.class));
        // The home screen shows its bed content, not the empty state, for the authorised account.
        assertEquals(View.GONE, home.findViewById(R.id.home_empty).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.cl_home).getVisibility());
        String info = call("/user/getUserInfo", Constants.TOKEN, "{}");
        // The second account is stored with bedSide 0, while the owner is logged on side 1.
        assertTrue(info, info.contains("\"deviceId\":\"KSBT000024680\",\"bedSide\":0,\"bedMode\":1"));
        assertTrue(info, info.contains("\"isAuthorized\":\"hal@example.com\""));
        assertTrue(server.log().contains("hal@example.com sleeps on side 1 of bed KSBT000024680"));
    }

    /**
     * With only the right side taken, the drawer entry goes straight to the code screen.
     */
    @Test
    public void ownerOnOneSideGetsTheCodeFromTheDrawer() throws Exception {
        account("jon@example.com");
        logIn("jon@example.com");
        BedStandIn bed = new BedStandIn("KSBT000011223");
        bed.setDual(true);
        BedStandIn.place(bed);
        Activity storage = scanNewBed("KSBT000011223");
        storage.findViewById(R.id.turnon).performClick();
        Activity side = next(storage);
        side.findViewById(R.id.btn_right).performClick();
        next(side);

        Activity main = open(new Intent(app, MainActivitySec_.class));
        main.findViewById(R.id.iv_personal).performClick();
        main.findViewById(R.id.rl_authorize_bed).performClick();
        Activity code = next(main);
        assertEquals(AuthorizeBedActivity_.class, code.getClass());
        // The code passed in the intent matches the one the server logged, so the screen shows a
        // code the server issued.
        String given = code.getIntent().getStringExtra("authorized_code");
        assertTrue(server.log().contains("authorisation code " + given + " for bed KSBT000011223"));
        assertTrue(((ImageView) code.findViewById(R.id.iv_qr_code)).getDrawable() instanceof BitmapDrawable);
    }
}
