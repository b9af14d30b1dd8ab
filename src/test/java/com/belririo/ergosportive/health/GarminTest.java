/*
 * Covers linking a Garmin account from the Account tab's settings screen, and the Home card's
 * activity list, against the test server. Linking opens a browser intent. signIn fetches that page
 * without following its redirect, and the returned target is resolved to the activity that claims
 * it, so the app comes back through its splash and Main to the settings screen. Removal goes
 * through its own screen and shows in the server log. The list tests seed activities on the server
 * and check how each row formats distance, duration, pace and start time, and that a day without
 * activities shows a tip.
 */
package com.belririo.ergosportive.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.LocalDate;
import java.util.List;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import com.belririo.ergosportive.R;
import com.belririo.ergosportive.account.AccountTestBase;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.second.activity.GarminActivity_;
import com.belririo.ergosportive.second.activity.GarminDetailActivity_;
import com.belririo.ergosportive.second.activity.GarminRemoveActivity_;
import com.belririo.ergosportive.second.activity.GarminSettingsActivity_;
import com.belririo.ergosportive.second.activity.MainActivitySec_;

/** Jobs 52 and 53: linking a Garmin account from the Account tab, and its activities from Home. */
public class GarminTest extends AccountTestBase {

    @Before
    public void freshProcess() {
        // These static flags last for the whole process, so they are reset before each test;
        // removal is later judged by garminIsAuth turning false.
        Constants.garminIsAuth = false;
        Constants.closeGarminAuth = false;
    }

    @Test
    public void linkInTheBrowserComeBackThroughTheDeepLinkAndRemoveTheLink() throws Exception {
        Activity main = accountTab("US", "link@example.com", "secret1");
        tap(main, R.id.GarminSettingView);
        Activity settings = shown(launch(started(main, GarminSettingsActivity_.class)));
        assertEquals(settings.getString(R.string.ConnectGarminTitle), text(settings, R.id.gamin_desc1));
        // Reached from the Account tab rather than the setup flow, Skip is invisible and still
        // takes its space.
        assertEquals(View.INVISIBLE, settings.findViewById(R.id.btnSkip).getVisibility());

        tap(settings, R.id.btnConnent);
        waitFor("the browser", () -> shadowOf(settings).peekNextStartedActivity() != null);
        // The browser intent is taken from the activities the settings screen started; its data
        // string is the sign-in page.
        Intent browser = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The user signs in on the page; it sends the browser back to the app.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(signIn(browser.getDataString())));
        // The redirect target is resolved through the package manager and its component set
        // explicitly, so launch starts the activity that claims the link.
        link.setComponent(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).getComponentInfo().getComponentName());
        Activity splash = launch(link);
        // The link opens the splash, which starts Main, which in turn starts the settings screen.
        Activity main2 = shown(launch(started(splash, MainActivitySec_.class)));
        Activity linked = shown(launch(started(main2, GarminSettingsActivity_.class)));
        // The linked state appears only once the description changes to the connected text, so it
        // is waited for rather than asserted at once.
        waitFor("the link shown", () -> text(linked, R.id.gamin_desc1).equals(linked.getString(R.string.GarminConnected)));
        assertEquals(View.VISIBLE, linked.findViewById(R.id.btnRemove).getVisibility());
        assertEquals(View.GONE, linked.findViewById(R.id.btnConnent).getVisibility());
        // Linked, the logo is hidden but its card stays under the white word; Remove keeps its outline.
        View card = (View) linked.findViewById(R.id.gamin_logo).getParent();
        // The card's background must be a GradientDrawable, and white text on its default colour
        // must reach 4.5:1 contrast.
        assertTrue(contrast(Color.WHITE, ((GradientDrawable) card.getBackground()).getColor().getDefaultColor()) >= 4.5);
        assertNull(linked.findViewById(R.id.btnRemove).getBackgroundTintList());

        tap(linked, R.id.btnRemove);
        Activity remove = shown(launch(started(linked, GarminRemoveActivity_.class)));
        tap(remove, R.id.btn_remove);
        // Removal must both clear garminIsAuth and show a dialog with the success text; the server
        // log then records the unlink for this account.
        waitFor("the removal", () -> !Constants.garminIsAuth && dialog().contains(remove.getString(R.string.Success)));
        assertTrue(server.log().contains("garmin unlinked from link@example.com"));
        // After 1200 ms of run, the remove screen has finished itself.
        run(1200);
        assertTrue(remove.isFinishing());
    }

    @Test
    public void skipInTheSetupGoesToMain() throws Exception {
        accountTab("US", "skip@example.com", "secret1");
        // isRegi true opens the settings screen as the setup flow does. There Skip leads to Main
        // and the settings screen finishes.
        Intent fromSetup = new Intent(RuntimeEnvironment.getApplication(), GarminSettingsActivity_.class).putExtra("isRegi", true);
        Activity settings = shown(launch(fromSetup));
        tap(settings, R.id.btnSkip);
        started(settings, MainActivitySec_.class);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void theHomeCardListsTheDaysActivitiesAndOneOpensInDetail() throws Exception {
        Activity main = accountTab("US", "runner@example.com", "secret1");
        // linked on the web, as the sign-in page does it
        String signIn = JsonParser.parseString(call("POST", "/auth/requestToken", "{}")).getAsJsonObject().get("data").getAsString();
        signIn(signIn);
        LocalDate today = LocalDate.now();
        server.addGarminActivity("runner@example.com", "RUNNING", today.atTime(7, 5), 3725, 10230, 5.5f, 612, 41.5f, 148, 171);
        server.addGarminActivity("runner@example.com", "CYCLING", today.atTime(18, 30), 1800, 15400, 2.25f, 320, 12f, 131, 150);
        // The walk is dated yesterday, so today's list holds two rows.
        server.addGarminActivity("runner@example.com", "WALKING", today.minusDays(1).atTime(9, 0), 600, 800, 12.5f, 40, 0f, 95, 101);
        ((TabLayout) main.findViewById(R.id.tl_main_tab)).getTabAt(0).view.performClick();
        run(300);
        main.findViewById(R.id.cl_garmin).performClick();
        Activity garmin = launch(started(main, GarminActivity_.class));
        RecyclerView list = garmin.findViewById(R.id.rv_data);
        waitFor("the list", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, garmin.findViewById(R.id.tv_tips).getVisibility());
        // Worked through the first row: 10230 shows as 10.2, and 3725 seconds as 01:02:05 (3600 +
        // 120 + 5). Pace 5.5 shows as 5’30’’ and the 07:05 start in 12-hour form. In the second
        // row, 2.25 becomes 2’15’’ and 18:30 becomes 06:30 PM.
        assertEquals(List.of("RUNNING", "10.2", "01:02:05", "5’30’’", "07:05 AM"), texts(row(list, 0)));
        assertEquals(List.of("CYCLING", "15.4", "00:30:00", "2’15’’", "06:30 PM"), texts(row(list, 1)));

        row(list, 0).performClick();
        Activity detail = shown(launch(started(garmin, GarminDetailActivity_.class)));
        // The detail texts in order. Unlike the list, the hour of the duration has no leading
        // zero, and the remaining numbers appear as seeded.
        assertEquals(List.of("07:05 AM", "10.2", "1:02:05", "612", "5’30’’", "41.5", "148", "171"), texts(detail.findViewById(android.R.id.content)));
    }

    @Test
    public void aDayWithoutActivitiesSaysSo() throws Exception {
        Activity main = accountTab("US", "idle@example.com", "secret1");
        main.findViewById(R.id.cl_garmin).performClick();
        Activity garmin = launch(started(main, GarminActivity_.class));
        // With nothing seeded, the tip shows the no-activity text and the adapter holds no rows.
        waitFor("the tip", () -> garmin.findViewById(R.id.tv_tips).getVisibility() == View.VISIBLE);
        assertEquals(garmin.getString(R.string.GarminNoActivity), text(garmin, R.id.tv_tips));
        assertEquals(0, ((RecyclerView) garmin.findViewById(R.id.rv_data)).getAdapter().getItemCount());
    }

    /** The user signs in on the Garmin page the browser shows; returns where it sends the browser. */
    private static String signIn(String page) throws Exception {
        // Redirects are not followed, so the page's 302 can be checked and its Location returned
        // rather than fetched.
        HttpURLConnection c = (HttpURLConnection) new URL(page).openConnection();
        c.setInstanceFollowRedirects(false);
        assertEquals(302, c.getResponseCode());
        return c.getHeaderField("Location");
    }

    /** The list's row at the position, scrolled into view. */
    private static View row(RecyclerView list, int position) {
        // Scrolling first and running 100 ms lets the layout manager bind the row;
        // findViewByPosition returns null for a row that is not laid out.
        list.scrollToPosition(position);
        run(100);
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
