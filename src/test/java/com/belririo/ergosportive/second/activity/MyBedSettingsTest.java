package com.belririo.ergosportive.second.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Switch;

import com.belririo.ergosportive.R;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.second.utils.SpUtil;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import standin.bed.BedStandIn;

/**
 * The bed settings hub (MyBedActivitySec_), opened from the Account tab's bed settings row of the
 * main screen, for an account whose bed was bound through the back-end and is connected as the
 * main screen connects it.
 */
public class MyBedSettingsTest extends BedSettingsUser {

    @Test
    public void rowsShowTheBoundBedFromTheServer() throws Exception {
        // The back-end and the bed are given their values before the hub opens, so the rows must
        // show what was loaded on opening and not anything set afterwards.
        userWithBed(true, true);
        api("/device/updateBedInfo", token, obj("device_id", bed.id(), "bed_name", "Series B"));
        api("/device/setAntiSnore", token, obj("device_id", bed.id(), "anti_snore_level", 2));
        api("/user/updateInfo", token, obj("data_storage", 0));
        bed.setStorageSwitch(0);

        MyBedActivitySec myBed = openBedSettings();

        // The id row shows the bed id with its first four characters dropped.
        assertEquals(bed.id().substring(4), text(myBed, R.id.tv_mybedId));
        assertEquals("Series B", text(myBed, R.id.tv_mybed_bedsize));
        assertEquals(str(R.string.Left), text(myBed, R.id.tv_mybed_bedside));
        // Level 2 is shown as Mid; with the checks below this gives Low for 3 and Off for 0.
        assertEquals(str(R.string.Mid), text(myBed, R.id.tv_anti_snore_real));
        assertEquals("26-30" + str(R.string.cm), text(myBed, R.id.tv_profile_thickness));
        assertEquals("1.00", text(myBed, R.id.tv_my_hardware_version));
        assertFalse(((Switch) myBed.findViewById(R.id.s_profile_data_storage)).isChecked());
        // The firmware row's long press shows the versions the bed reported on connecting.
        myBed.findViewById(R.id.rl_hardware_update).performLongClick();
        // The message lists the dialog texts so a failure shows what was on screen.
        assertTrue(dialogTexts().toString(), dialogTexts().containsAll(List.of("1.05", "1.03", "1.08")));
    }

    @Test
    public void bedSideChosenIsSavedAndShownOnReopening() throws Exception {
        userWithBed(true, true);
        MyBedActivitySec myBed = openBedSettings();

        myBed.findViewById(R.id.rl_mybed_bedside).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        // Choosing the right-hand button stores side 1, which the hub shows as Right.
        waitFor("the side saved", () -> logged(email + " sleeps on side 1"));
        // The success dialog comes up after the save, so the test waits briefly before reading
        // dialog texts.
        run(300);
        assertTrue(dialogTexts().contains(str(R.string.Success)));
        assertEquals(str(R.string.Right), text(myBed, R.id.tv_mybed_bedside));

        myBed.findViewById(R.id.iv_back).performClick();
        back(bedScreen, mainScreen);
        // Opening the hub again from the Account tab proves the side was kept and not only drawn
        // on the first screen.
        MyBedActivitySec again = openFromAccountTab();
        assertEquals(str(R.string.Right), text(again, R.id.tv_mybed_bedside));
    }

    @Test
    public void antiSnoreLevelGoesToServerAndBed() throws Exception {
        userWithBed(true, true);
        MyBedActivitySec myBed = openBedSettings();

        tap(myBed.findViewById(R.id.rl_anti_snore));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_low).performClick();
        // Both the bed's level and the success dialog are awaited, since the server call and the
        // bed's acknowledgement arrive separately.
        waitFor("the bed's acknowledgement", () -> bed.antiSnoreLevel() == 3 && dialogTexts().contains(str(R.string.Success)));
        assertTrue(logged("anti-snore of bed " + bed.id() + " set to level 3"));
        assertEquals(str(R.string.Low), text(myBed, R.id.tv_anti_snore_real));

        myBed.findViewById(R.id.rl_anti_snore).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_off).performClick();
        waitFor("the bed's acknowledgement", () -> bed.antiSnoreLevel() == 0 && dialogTexts().contains(str(R.string.Success)));
        assertTrue(logged("anti-snore of bed " + bed.id() + " set to level 0"));
        assertEquals(str(R.string.Off), text(myBed, R.id.tv_anti_snore_real));

        // Out of the bed's range the level is not sent, and the row falls back to Off.
        BedStandIn.remove(bed);
        // The pause lets the app notice that the bed is gone before the row is tapped.
        run(500);
        myBed.findViewById(R.id.rl_anti_snore).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_high).performClick();
        assertEquals(str(R.string.PleaseConnectADevice), toastText());
        assertEquals(str(R.string.Off), text(myBed, R.id.tv_anti_snore_real));
        run(500);
        // High would be logged as level 1; no such line means nothing reached the back-end.
        assertFalse(logged("set to level 1"));
        myBed.findViewById(R.id.iv_back).performClick();
        back(bedScreen, mainScreen);
        // Reopening shows Off, so the failed choice was not saved either.
        assertEquals(str(R.string.Off), text(openFromAccountTab(), R.id.tv_anti_snore_real));
    }

    @Test
    public void dataStorageSwitchGoesToBedAndServer() throws Exception {
        // The account starts with storage on, so the first tap is the one that asks for
        // confirmation.
        userWithBed(false, true);
        MyBedActivitySec myBed = openBedSettings();
        Switch storage = myBed.findViewById(R.id.s_profile_data_storage);
        assertTrue(storage.isChecked());

        // Turning storage off asks first; cancelling keeps it on and tells the bed nothing.
        tap(storage);
        assertTrue(dialogTexts().contains(str(R.string.DataStorageTip)));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        run(500);
        assertTrue(storage.isChecked());
        // Frames beginning with "60" are taken here as storage commands; none may reach the bed
        // after a cancel.
        assertFalse(bed.framesReceived().toString(), bed.framesReceived().stream().anyMatch(f -> f.startsWith("60")));

        tap(storage);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        // The wait polls the user record until its dataStorage flag turns false.
        waitFor("storage off saved", () -> !api("/user/getUserInfo", token, null).get("dataStorage").getAsBoolean());
        assertEquals(0, bed.storageSwitch());
        assertFalse(storage.isChecked());

        // Turning storage back on asks nothing, so there is no dialog to confirm.
        tap(storage);
        waitFor("storage on saved", () -> api("/user/getUserInfo", token, null).get("dataStorage").getAsBoolean());
        assertEquals(1, bed.storageSwitch());
        assertTrue(storage.isChecked());
        run(300);
        assertTrue(dialogTexts().contains(str(R.string.Success)));

        // Without the bed nothing can be switched: the switch stays on.
        BedStandIn.remove(bed);
        run(500);
        tap(storage);
        // With the bed gone the tap only shows the connect prompt and leaves the switch as it was.
        assertTrue(dialogTexts().contains(str(R.string.PleaseConnectADevice)));
        assertTrue(storage.isChecked());
    }

    @Test
    public void unbindTakesTheBedOffTheAccount() throws Exception {
        userWithBed(true, true);
        MyBedActivitySec myBed = openBedSettings();

        myBed.findViewById(R.id.rl_mybed_unbindBed).performClick();
        assertTrue(dialogTexts().contains(str(R.string.UnbindDesc)));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        waitFor("the bed released", () -> logged("bed " + bed.id() + " released by " + email));
        run(500);
        // Once the bed is released, the user record no longer carries a bedInfoVo entry.
        assertFalse(api("/user/getUserInfo", token, null).has("bedInfoVo"));
        assertFalse(bed.isConnected());
        assertEquals("", text(myBed, R.id.tv_mybedId));
        assertEquals(View.GONE, myBed.findViewById(R.id.rl_mybed_unbindBed).getVisibility());

        myBed.findViewById(R.id.iv_back).performClick();
        back(bedScreen, mainScreen);
        ((TabLayout) main.findViewById(R.id.tl_main_tab)).getTabAt(0).view.performClick();
        run(500);
        assertEquals(View.VISIBLE, main.findViewById(R.id.home_empty).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.cl_home).getVisibility());
    }

    @Test
    public void thicknessAndProfileReminderLeadToTheProfileScreen() throws Exception {
        // This account lacks weight and thickness, so the Account tab raises its reminder while
        // the hub is being opened.
        userWithBed(false, false);
        MyBedActivitySec myBed = openBedSettings();
        // The Account tab reminds a sleeper without weight and thickness to fill them in.
        Dialog reminder = ShadowDialog.getLatestDialog();
        assertTrue(dialogTexts().contains(str(R.string.FillInformation)));
        assertEquals("", text(myBed, R.id.tv_profile_thickness));

        myBed.findViewById(R.id.rl_profile_thickness).performClick();
        ActivityController<Activity> profile = next(bedScreen);
        assertTrue(profile.get() instanceof SelectWeightAndThicknessActivitySec_);
        profile.get().findViewById(R.id.iv_back).performClick();
        back(profile, bedScreen);
        myBed.findViewById(R.id.iv_back).performClick();
        back(bedScreen, mainScreen);

        // The reminder still answers after the hub closes, and its confirm starts the profile
        // screen from the main screen.
        reminder.findViewById(R.id.btn_confirm).performClick();
        assertEquals(SelectWeightAndThicknessActivitySec_.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rowsOpenWhatTheyOpen() throws Exception {
        userWithBed(true, true);
        MyBedActivitySec myBed = openBedSettings();

        myBed.findViewById(R.id.rl_mybed_alarm).performClick();
        assertEquals(MyAlarmActivitySec_.class.getName(), shadowOf(myBed).getNextStartedActivity().getComponent().getClassName());

        // The owner of a two-sided bed gets a code for the other side, shown as a QR image.
        myBed.findViewById(R.id.rl_mybed_authorize).performClick();
        // The code screen starts only after the back-end returns a code, so the test polls for the
        // started intent.
        waitFor("the code screen", () -> shadowOf(myBed).peekNextStartedActivity() != null);
        Intent code = shadowOf(myBed).getNextStartedActivity();
        assertEquals(AuthorizeBedActivity_.class.getName(), code.getComponent().getClassName());
        // The code handed to the screen must be the one the back-end logged for this bed.
        assertTrue(logged("authorisation code " + code.getStringExtra("authorized_code") + " for bed " + bed.id()));

        myBed.findViewById(R.id.rl_remote_style).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_H).performClick();
        assertEquals("H", text(myBed, R.id.tv_remote_style_real));
        // The chosen style is kept in the app preferences as well as shown on the row.
        assertEquals("H", new SPUtil_(myBed).remoteStyle().get());

        // The control box row's long press names the box and its firmware, as the bed reported them.
        myBed.findViewById(R.id.rl_hardware_update2).performLongClick();
        // The long-press dialog names the bed id and the box firmware, V120.
        assertTrue(dialogTexts().toString(), dialogTexts().containsAll(List.of(bed.id(), "V120")));
    }

    @Test
    public void authorisedSleeperCannotTakeTheWholeBed() throws Exception {
        userWithBed(true, true);
        // The owner asks for an authorisation code before signUp replaces the test's account
        // fields.
        String code = api("/contact/auth/generateCode", token, obj("user_id", sub, "device_id", bed.id()))
                .get("authorized_code").getAsString();
        signUp();
        api("/contact/auth/userAuth", token, obj("user_id", sub, "authorized_code", code));
        // From here on the test acts as the new account, authorised on the owner's bed.
        loggedIn("Series A", true);
        MyBedActivitySec myBed = openBedSettings();
        // IS_AUTHORIZED is 1 for an authorised sleeper and 2, in the next test, for an owner who
        // has authorised someone.
        assertEquals(1, SpUtil.getInstance().getInt("IS_AUTHORIZED", -1));
        assertEquals(str(R.string.Right), text(myBed, R.id.tv_mybed_bedside));

        myBed.findViewById(R.id.rl_mybed_bedside).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_both).performClick();
        // Choosing both sides is refused with a tip, and no side change reaches the back-end.
        assertTrue(dialogTexts().contains(str(R.string.DidAuthorizedTips)));
        run(500);
        assertEquals(str(R.string.Right), text(myBed, R.id.tv_mybed_bedside));
        assertFalse(logged(email + " sleeps on side"));
    }

    @Test
    public void ownerWhoAuthorisedSomeoneSeesNoEditingRows() throws Exception {
        userWithBed(true, true);
        // signUp overwrites email, token, sub and login, so the owner's values are saved here and
        // restored after the authorisation.
        String owner = email, ownerToken = token, ownerSub = sub;
        JsonObject ownerLogin = login;
        String code = api("/contact/auth/generateCode", token, obj("user_id", sub, "device_id", bed.id()))
                .get("authorized_code").getAsString();
        signUp();
        api("/contact/auth/userAuth", token, obj("user_id", sub, "authorized_code", code));
        email = owner;
        token = ownerToken;
        sub = ownerSub;
        login = ownerLogin;
        MyBedActivitySec myBed = openBedSettings();
        assertEquals(2, SpUtil.getInstance().getInt("IS_AUTHORIZED", -1));

        for (int row : new int[]{R.id.rl_mybed_unbindBed, R.id.rl_mybed_alarm, R.id.rl_mybed_authorize, R.id.rl_profile_thickness}) {
            assertEquals(View.GONE, myBed.findViewById(row).getVisibility());
        }
        // The dialog count is taken first so the checks can show that none of the taps below
        // opened a dialog.
        int dialogs = ShadowDialog.getShownDialogs().size();
        tap(myBed.findViewById(R.id.rl_anti_snore));
        tap(myBed.findViewById(R.id.rl_mybed_bedside));
        Switch storage = myBed.findViewById(R.id.s_profile_data_storage);
        tap(storage);
        assertTrue(storage.isChecked());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }
}
