/*
 * Drives the sharing settings screen, reached from the main screen's Account tab, against the
 * back-end: both share lists, adding a person through the add screen, and cancelling shares.
 * Shares are set up and checked directly through the back-end's share API, while openSharing walks
 * the screens and keeps the sharing screen's controller so that the add screen can be opened from
 * it. list switches the pager and lays out the page's RecyclerView so its rows exist before a test
 * reads or taps them.
 */
package com.belririo.ergosportive.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belririo.ergosportive.R;
import com.belririo.ergosportive.second.activity.BedSettingsUser;
import com.belririo.ergosportive.second.activity.MainActivitySec_;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Account → Settings → Sharing settings: the two lists, adding a person, cancelling a share. */
public class ShareReportsTest extends BedSettingsUser {

    /**
     * Flag 1 reads the shares the account made and flag 2 the shares made with it, as the checks
     * on Ann's account below rely on.
     */
    static JsonArray shares(String token, String sub, int flag) {
        return apiList("/contact/share/getShareInfo", token, obj("user_id", sub, "flag", flag));
    }

    /**
     * Kept so that tests can reach the screens started from the sharing screen through next.
     */
    private ActivityController<Activity> sharedScreen;

    private Activity openSharing() {
        mainScreen = Robolectric.buildActivity(MainActivitySec_.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivitySec_.class)).setup();
        main = mainScreen.get();
        // The main screen must have the bed connected before the Account tab is used; the wait
        // allows up to 20 seconds.
        waitFor("the bed connected", bed::isConnected, 20000);
        run(1000);
        ((TabLayout) main.findViewById(R.id.tl_main_tab)).getTabAt(3).view.performClick();
        run(300);
        main.findViewById(R.id.SleepData_SharingSettingsView).performClick();
        ActivityController<Activity> settings = next(mainScreen);
        settings.get().findViewById(R.id.sharing_setting).performClick();
        sharedScreen = next(settings);
        // The pause lets the sharing screen load both lists from the back-end.
        run(1000);
        return sharedScreen.get();
    }

    /**
     * Page 0 lists people who shared with the account and page 1 those it shared with.
     */
    private static RecyclerView list(Activity screen, int page) {
        ViewPager pager = screen.findViewById(R.id.view_pager);
        pager.setCurrentItem(page);
        run(300);
        // The fragment is looked up by the page index, which assumes the fragments are held in
        // page order.
        View pageView = ((androidx.fragment.app.FragmentActivity) screen).getSupportFragmentManager().getFragments().get(page).getView();
        RecyclerView rv = pageView.findViewById(R.id.recyclerView);
        // Without an explicit measure and layout the RecyclerView binds no children, and
        // getChildAt would return null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 2000);
        return rv;
    }

    @Test
    public void iSharedListsTheSharesOnOpening() throws Exception {
        userWithBed(false, true);
        otherAccount("cat@example.com");
        api("/contact/share/addShare", token, obj("user_id", sub, "email", "cat@example.com"));
        Activity screen = openSharing();
        // The first text in the list is expected to be the shared address.
        assertEquals(java.util.List.of("cat@example.com"), texts(list(screen, 1)).subList(0, 1));
    }

    private boolean loadingShown() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Only dialogs that are still showing and show the Loading text count.
            if (d.isShowing() && texts(d.getWindow().getDecorView()).contains(str(R.string.Loading))) return true;
        }
        return false;
    }

    @Test
    public void aCancelWithNoConnectionTakesTheLoadingBoxDown() throws Exception {
        userWithBed(false, true);
        otherAccount("nora@example.com");
        api("/contact/share/addShare", token, obj("user_id", sub, "email", "nora@example.com"));
        Activity screen = openSharing();
        RecyclerView toOther = list(screen, 1);
        // the phone has lost its connection: nothing answers at the back-end's address
        String cloud = System.getProperty("cloud.url");
        // Nothing listens on port 1, so the cancel request fails; the old value is restored in the
        // finally block so later calls reach the back-end again.
        System.setProperty("cloud.url", "http://127.0.0.1:1/garmin");
        try {
            toOther.getChildAt(0).findViewById(R.id.btnDelete).performClick();
            assertTrue(loadingShown());
            waitFor("the loading box gone", () -> !loadingShown(), 5000);
        } finally {
            System.setProperty("cloud.url", cloud);
        }
        // the share still stands
        assertEquals(1, shares(token, sub, 1).size());
    }

    @Test
    public void sharesListAddAndCancel() throws Exception {
        userWithBed(false, true);
        String[] ann = otherAccount("ann@example.com"), bob = otherAccount("bob@example.com");
        api("/contact/share/addShare", ann[0], obj("user_id", ann[1], "email", email));
        api("/contact/share/addShare", bob[0], obj("user_id", bob[1], "email", email));
        Activity screen = openSharing();

        // shared with me: both people, and a tap opens the sharer's report page
        RecyclerView toMe = list(screen, 0);
        assertEquals(2, toMe.getAdapter().getItemCount());
        assertTrue(texts(toMe).toString(), texts(toMe).containsAll(java.util.List.of("ann@example.com", "bob@example.com")));
        toMe.getChildAt(0).findViewById(R.id.tv_sleep_report_layout).performClick();
        Intent report = shadowOf(screen).getNextStartedActivity();
        // Ann's report page must be opened with her id as the first query value.
        assertTrue(report.getStringExtra("url"), report.getStringExtra("url").contains("sleepReportDatePick.html?id=" + ann[1] + "&"));

        // I shared: a mistyped address is refused on the screen, then Ann is added and sees it
        RecyclerView toOther = list(screen, 1);
        assertEquals(0, toOther.getAdapter().getItemCount());
        ((View) toOther.getParent()).findViewById(R.id.share_report).performClick();
        // The intent is peeked and not taken, so next can still open the add screen and the result
        // can be sent back to the same request.
        Intent addIntent = shadowOf(screen).peekNextStartedActivityForResult().intent;
        ActivityController<Activity> add = next(sharedScreen);
        EditText field = add.get().findViewById(R.id.et_email);
        field.setText("ann@example");
        add.get().findViewById(R.id.forgot).performClick();
        assertEquals(View.VISIBLE, add.get().findViewById(R.id.tv_email_tips).getVisibility());
        assertEquals(str(R.string.EmailNotValidity), text(add.get(), R.id.tv_email_tips));
        // disabled, Send still shows its word: the half transparent button lies on a dark layer
        TextView send = add.get().findViewById(R.id.btn_confirm);
        int under = ((GradientDrawable) ((View) send.getParent()).getBackground()).getColor().getDefaultColor();
        // The text colour is blended over the dark layer at the button's alpha, and the contrast
        // must be at least 4.5 to 1.
        assertTrue(contrast(ColorUtils.blendARGB(under, send.getCurrentTextColor(), send.getAlpha()), under) >= 4.5);
        field.setText("ann@example.com");
        add.get().findViewById(R.id.forgot).performClick();
        waitFor("the add screen closed", () -> add.get().isFinishing());
        back(add, sharedScreen);
        // The sharing screen only reloads its list when the add screen's OK result is delivered to
        // it.
        shadowOf(screen).receiveResult(addIntent, Activity.RESULT_OK, null);
        run(1000);
        // Ann's shared-with-me list now names this account.
        assertEquals(email, shares(ann[0], ann[1], 2).get(0).getAsJsonObject().get("email").getAsString());
        toOther = list(screen, 1);
        assertEquals(java.util.List.of("ann@example.com"), texts(toOther).subList(0, 1));

        // cancelling ends it for both: Ann's share with me, and mine with Ann
        toOther.getChildAt(0).findViewById(R.id.btnDelete).performClick();
        run(1000);
        assertEquals(0, shares(ann[0], ann[1], 2).size());
        assertEquals(0, list(screen, 1).getAdapter().getItemCount());
        toMe = list(screen, 0);
        toMe.getChildAt(0).findViewById(R.id.btnDelete).performClick();
        run(1000);
        assertEquals(0, shares(ann[0], ann[1], 1).size());
        // Bob's address is expected as the second text once Ann's row is gone.
        assertEquals(java.util.List.of("bob@example.com"), texts(list(screen, 0)).subList(1, 2));
    }
}
