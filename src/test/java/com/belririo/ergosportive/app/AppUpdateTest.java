/*
 * Sets the version that /user/getUserInfo reports and checks the dialog Main shows for it. An
 * equal version shows no offer; one whose last number is higher shows the server's title and text,
 * and its confirm button closes the dialog and starts a view intent for the store page.
 */
package com.belririo.ergosportive.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.belririo.ergosportive.R;

/** The app update offer Main makes from the version /user/getUserInfo reports. */
public class AppUpdateTest extends LoggedInBase {

    @Test
    public void aNewerVersionOffersTheUpdateAndItsButtonOpensTheStorePageTheSameVersionDoesNot() throws Exception {
        // The phone has a browser for web links.
        ComponentName browser = new ComponentName("com.android.browser", "com.android.browser.Browser");
        // With this filter and activity registered, a view intent for an https link has an
        // activity to resolve to.
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(browser, web);

        String installed = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), 0).versionName;
        // The installed version is read from the package info, so the test follows whatever
        // versionName the build carries.
        server.setAppVersion(installed, "Version " + installed, "Nothing new", false);
        Activity main = logIn("update@example.com");
        assertEquals(null, dialogTitled("Version " + installed));

        String[] parts = installed.split("\\.");
        // Only the last dot-separated part goes up by one, so parts 3 and 9 become 3 and 10; that
        // part must be an integer or parseInt throws.
        parts[parts.length - 1] = String.valueOf(Integer.parseInt(parts[parts.length - 1]) + 1);
        String newer = String.join(".", parts);
        server.setAppVersion(newer, "Version " + newer, "Quieter motors", true);
        main = openApp();
        run(1000);
        Dialog offer = dialogTitled("Version " + newer);
        assertNotNull("no update offer", offer);
        assertEquals("Quieter motors", ((TextView) offer.findViewById(R.id.tv_text)).getText().toString());

        offer.findViewById(R.id.btn_confirm).performClick();
        assertFalse(offer.isShowing());
        // Closing the dialog is not enough: Main must also have started the store intent, read
        // here as the next started activity.
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.belririo.ergosportive", store.getDataString());
    }

    private static Dialog dialogTitled(String title) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Dialogs already dismissed stay in the shown list, so only those still showing are
            // searched; contentEquals compares the title's characters whatever CharSequence type
            // holds them.
            TextView t = d.isShowing() ? d.findViewById(R.id.tv_title) : null;
            if (t != null && title.contentEquals(t.getText())) {
                return d;
            }
        }
        // Null means no showing dialog has that title, which the same-version case expects.
        return null;
    }
}
