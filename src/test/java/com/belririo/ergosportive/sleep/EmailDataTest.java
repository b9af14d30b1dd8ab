/*
 * Checks that the sleep data can be mailed from Settings. downloadScreen() goes from Main's
 * account entry into Settings and then its download entry. An email account lands straight on the
 * sending screen with its own address. An account in a phone region first gets a screen that asks
 * for an address and checks its format. Each case waits for the server's log line of the mail,
 * which names the recipient, the account and the nights.
 */
package com.belririo.ergosportive.sleep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belririo.ergosportive.R;
import com.belririo.ergosportive.second.activity.DownloadActivity;
import com.belririo.ergosportive.second.activity.DownloadPreActivity_;

import java.time.LocalDate;

import org.junit.Test;

public class EmailDataTest extends BedUser {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private Activity downloadScreen() {
        Activity main = mainController.get();
        main.findViewById(R.id.rl_account).performClick();
        Activity settings = follow(main);
        settings.findViewById(R.id.ll_download_data).performClick();
        return follow(settings);
    }

    @Test
    public void mailsTheDataToTheAccountsAddress() throws Exception {
        LocalDate today = LocalDate.now(), yesterday = today.minusDays(1);
        // openMain stores today before yesterday, but the mail's log line lists the nights oldest
        // first.
        openMain("mail@example.com", false, today, yesterday);
        Activity download = downloadScreen();
        assertEquals(DownloadActivity.class, download.getClass());
        assertEquals("mail@example.com", text(download, R.id.tv_email));

        download.findViewById(R.id.btn_start).performClick();
        waitFor("the mail", () -> server.log().contains("mail to mail@example.com: sleep data of mail@example.com, 2 nights ["
                + yesterday + ", " + today + "]"));
        run(200);
        assertEquals("Your sleep data has been sent to you by email", text(download, R.id.tv_title));
        assertEquals(View.GONE, download.findViewById(R.id.cl_request).getVisibility());
    }

    @Test
    public void phoneRegionsAskForTheAddressFirst() throws Exception {
        // SG is one of the regions setUp registers by phone, so the account is the number and has
        // no address of its own.
        region = "SG";
        openMain("81234567", false, LocalDate.now());
        Activity pre = downloadScreen();
        assertEquals(DownloadPreActivity_.class, pre.getClass());
        EditText address = pre.findViewById(R.id.et_email);
        // Focus is taken and then dropped around the typing, as when a user leaves the field.
        // After that the tip shows the format error and the send button stays off.
        address.requestFocus();
        address.setText("me@example");
        address.clearFocus();
        assertEquals(View.VISIBLE, pre.findViewById(R.id.tv_login_email_tips).getVisibility());
        assertEquals("Invalid format", text(pre, R.id.tv_login_email_tips));
        assertFalse(pre.findViewById(R.id.btn_login).isEnabled());

        // A plus sign in the local part is accepted, and the button turns on as soon as the text
        // changes, with no focus change.
        address.setText("me+sleep@example.com");
        assertTrue(pre.findViewById(R.id.btn_login).isEnabled());
        pre.findViewById(R.id.btn_login).performClick();
        Activity download = follow(pre);
        assertEquals("me+sleep@example.com", text(download, R.id.tv_email));
        download.findViewById(R.id.btn_start).performClick();
        waitFor("the mail", () -> server.log().contains("mail to me+sleep@example.com: sleep data of 81234567, 1 nights [" + LocalDate.now() + "]"));
    }
}
