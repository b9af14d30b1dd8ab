/*
 * Sends JPush messages through PushService to this install's registration id, opens them from the
 * posted notification and checks what each message type does. Types 2 to 5 arrive on the running
 * main screen as a new intent; types 6 and 40 arrive with the app closed, so openFromLauncher
 * restarts the application, opens the launcher screen from the notification and then the screen it
 * starts next.
 */
package com.belririo.ergosportive.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.belririo.ergosportive.R;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.second.activity.BedSettingsUser;
import com.belririo.ergosportive.second.entity.UserInfoSec;
import com.belririo.ergosportive.second.utils.SpUtil;

import java.util.Map;

import cn.jpush.android.api.JPushInterface;
import io.realm.Realm;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.push.PushService;

/** Messages pushed through JPush, opened from their notification, each of a type the app handles. */
public class PushTest extends BedSettingsUser {
    /**
     * Used both as the push's target activity and to check the notification's component.
     */
    private static final String MAIN = "com.belririo.ergosportive.second.activity.MainActivitySec_";

    private void push(String uriActivity, Map<String, String> extras) {
        // The push must be accepted; a null uriActivity makes the notification open the launcher
        // instead.
        assertTrue(PushService.send(JPushInterface.getRegistrationID(null), "Sleep", "A message", uriActivity, extras));
    }

    /** Opens the pushed message on the running main screen. */
    private void openOnMain(String type) throws Exception {
        push(MAIN, Map.of("type", type));
        Intent open = tapNotification();
        assertEquals(MAIN, open.getComponent().getClassName());
        // newIntent delivers the notification to the existing main activity rather than building a
        // new one; the 1 s run lets the dialog appear.
        mainScreen.newIntent(open);
        run(1000);
    }

    @Test
    public void typesTwoToFiveOpenOnMain() throws Exception {
        userWithBed(false, true);
        openMainWithPush();
        // 2 and 3: a care or share message, closed by either button
        for (String type : new String[]{"2", "3"}) {
            openOnMain(type);
            Dialog d = showingDialog("TRACK");
            // Only the cancel button is tried; the dialog must close.
            d.findViewById(R.id.btn_cancel).performClick();
            assertFalse(d.isShowing());
        }
        // 4: the account changed elsewhere; OK reloads the user info
        api("/user/updateInfo", token, obj("nick_name", "Sam"));
        openOnMain("4");
        Dialog d = showingDialog(str(R.string.OK));
        d.findViewById(R.id.btn_confirm).performClick();
        run(1500);
        assertEquals("Sam", Realm.getDefaultInstance().where(UserInfoSec.class).findFirst().getName());
        // 5: no handling, no dialog
        int shown = ShadowDialog.getShownDialogs().size();
        openOnMain("5");
        assertTrue(ShadowDialog.getShownDialogs().subList(shown, ShadowDialog.getShownDialogs().size()).stream()
                .noneMatch(x -> x.isShowing() && !texts(x.getWindow().getDecorView()).contains(str(R.string.Loading))));
    }

    /** The app is closed; the notification opens it from its launcher with the message's extras. */
    private Activity openFromLauncher(Map<String, String> extras) throws Exception {
        userWithBed(false, true);
        // Marking the privacy dialog as seen lets the launcher move on to the next screen.
        SpUtil.getInstance().putBoolean("show_privacy_dialog", false);
        // The app starts again: a new process after the consent.
        RuntimeEnvironment.getApplication().onCreate();
        push(null, extras);
        Activity splash = launch(tapNotification());
        run(1500);
        // The launcher runs for 1.5 s, then the screen it started is launched and returned.
        return launch(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void typeSixWarnsOfTheClockChange() throws Exception {
        Activity main = openFromLauncher(Map.of("type", "6"));
        run(3000);
        Dialog d = showingDialog(str(R.string.DuringthetransitionbetweenStandard));
        // Constants.isDialogShowing is true while the warning shows and false once it is
        // confirmed.
        assertTrue(Constants.isDialogShowing);
        d.findViewById(R.id.btn_confirm).performClick();
        assertFalse(Constants.isDialogShowing);
    }

    @Test
    public void typeFortyOpensItsLink() throws Exception {
        Activity main = openFromLauncher(Map.of("type", "40", "android_url", "https://example.com/offer"));
        run(1000);
        Intent view = shadowOf(main).getNextStartedActivity();
        while (view != null && !Intent.ACTION_VIEW.equals(view.getAction())) view = shadowOf(main).getNextStartedActivity();
        assertEquals("https://example.com/offer", view.getDataString());
    }
}
