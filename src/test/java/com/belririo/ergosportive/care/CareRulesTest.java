/*
 * Checks a care request: the address must be filled in and registered, and a request can be
 * declined from the push that announced it, after which the requester is told and has nothing
 * tracked.
 */
package com.belririo.ergosportive.care;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.belririo.ergosportive.R;
import com.belririo.ergosportive.second.activity.BedSettingsUser;
import com.belririo.ergosportive.second.activity.MyCareActivitySec_;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The checks of a care request, and a request declined from its push. */
public class CareRulesTest extends BedSettingsUser {

    @Test
    public void requestNeedsARegisteredAddress() throws Exception {
        // A care screen built straight through Robolectric follows.
        userWithBed(false, true);
        Activity care = Robolectric.buildActivity(MyCareActivitySec_.class, new Intent(RuntimeEnvironment.getApplication(), MyCareActivitySec_.class)).setup().get();
        run(500);
        care.findViewById(R.id.iv_head1_add).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // Saving with an empty address raises a toast and leaves the dialog open.
        d.findViewById(R.id.tv_save).performClick();
        run(300);
        assertEquals("Please input your email", toastText());
        assertTrue(d.isShowing());
        ((EditText) d.findViewById(R.id.et_email)).setText("nobody@example.com");
        d.findViewById(R.id.tv_save).performClick();
        run(1000);
        assertEquals(str(R.string.Code1004), toastText());
    }

    @Test
    public void declinedFromThePush() throws Exception {
        userWithBed(false, true);
        String[] ann = otherAccount("ann.decline@example.com");
        openMainWithPush();
        // The other account applies through the API to track the logged-in user.
        api("/user/track/apply", ann[0], obj("apply_sub", ann[1], "reply_account", email));
        // Tapping the notification delivers its intent to the running main screen, which shows the
        // TRACK dialog.
        mainScreen.newIntent(tapNotification());
        run(1000);
        showingDialog("TRACK").findViewById(R.id.btn_cancel).performClick();
        waitFor("the reply", () -> logged("notification to ann.decline@example.com: Care reply - " + email + " declined your request"));
        // After the decline, the requester's track list is empty.
        assertEquals(0, MyCareTest.track(ann, 0).size());
    }
}
