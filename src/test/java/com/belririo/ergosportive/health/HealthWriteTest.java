/*
 * Drives the app as a signed-in bed user and checks two flows: a night and its heart-rate points
 * being copied into the health store that SamsungHealthStandIn records, and the account tab row
 * opening SpotifyActivitySec_. The write test first grants permission on SamsungHealthActivity_,
 * then opens home, then compares the stored records with the back-end's day report for the same
 * date. freshPhone empties the store before each test so record counts start at zero.
 */
package com.belririo.ergosportive.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import com.belririo.ergosportive.R;
import com.belririo.ergosportive.second.activity.SamsungHealthActivity_;
import com.belririo.ergosportive.second.activity.SpotifyActivitySec_;
import com.belririo.ergosportive.second.utils.SpUtil;
import com.belririo.ergosportive.sleep.BedUser;

import standin.health.SamsungHealthStandIn;

/** What a sleeper with a bed reaches: the night written to Samsung Health (job 54), the Spotify row (job 56). */
public class HealthWriteTest extends BedUser {

    @Before
    public void freshPhone() {
        // The store is reached through static calls and so outlives a single test; without
        // clearing, records left by an earlier test would break the size checks below.
        SamsungHealthStandIn.clear();
    }

    @Test
    public void theNightHomeShowsIsWrittenToSamsungHealthOnce() throws Exception {
        setUp("writer@example.com", false);
        LocalDate today = LocalDate.now();
        // The night is added for today because the same date keys both the report request and the
        // written-date preference checked below.
        addNight(today);
        HealthAppsTest.install(HealthAppsTest.SAMSUNG);
        // Allowed on the Samsung Health screen earlier.
        Activity samsung = launch(new Intent(RuntimeEnvironment.getApplication(), SamsungHealthActivity_.class));
        run(300);
        samsung.findViewById(R.id.tv_get_start).performClick();
        // Home is opened only after the isAgreeSamSungHealth preference turns true, so the
        // permission is in place when home starts.
        waitFor("the permission", () -> SpUtil.getInstance().getBoolean("isAgreeSamSungHealth", false));

        launchMain();
        // Waiting for exactly one sleep record, rather than a non-empty list, also catches a
        // double write.
        waitFor("the night written", () -> SamsungHealthStandIn.records("com.samsung.health.sleep").size() == 1);
        JsonObject day = post("/report/sleep/day", token, "{\"date\":\"" + today + "\"}").getAsJsonObject("data");
        // The report gives sleepTime and wakeTime as local text in this pattern; parsing turns
        // them into epoch milliseconds, the unit of the stored start_time and end_time.
        SimpleDateFormat ts = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        Map<String, Object> night = SamsungHealthStandIn.records("com.samsung.health.sleep").get(0);
        assertEquals(ts.parse(day.get("sleepTime").getAsString()).getTime(), night.get("start_time"));
        assertEquals(ts.parse(day.get("wakeTime").getAsString()).getTime(), night.get("end_time"));
        waitFor("the heart rates", () -> !SamsungHealthStandIn.records("com.samsung.health.heart_rate").isEmpty());
        List<Map<String, Object>> heart = SamsungHealthStandIn.records("com.samsung.health.heart_rate");
        // heartGraphical holds comma-separated points, each with bar-separated fields where index
        // 1 is the rate; one stored heart-rate record is expected per point.
        String[] bpm = day.get("heartGraphical").getAsString().split(",");
        assertEquals(bpm.length, heart.size());
        assertEquals(Float.parseFloat(bpm[1].split("\\|")[1]), heart.get(1).get("heart_rate"));
        // Point 1 must start five minutes after the night: a night starting at T gives point 1 the
        // start T + 300000 ms.
        assertEquals((long) night.get("start_time") + 5 * 60 * 1000L, heart.get(1).get("start_time"));
        assertEquals(today.toString(), SpUtil.getInstance().getString("writeSamSungHealthDateList", ""));

        // Home loaded again: the date is written already, nothing more goes to Samsung Health.
        mainController.pause().resume();
        run(3000);
        assertEquals(1, SamsungHealthStandIn.records("com.samsung.health.sleep").size());
    }

    @Test
    public void theSpotifyRowOfTheAccountTabOpensItsPage() throws Exception {
        Activity main = openMain("spotify@example.com", false, LocalDate.now());
        ((TabLayout) main.findViewById(R.id.tl_main_tab)).getTabAt(3).view.performClick();
        run(500);
        View row = main.findViewById(R.id.SpotifyIntegrationView);
        assertTrue(row.isShown());
        row.performClick();
        // getNextStartedActivity only reads the intent the click asked for; launch then builds
        // that screen from it.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SpotifyActivitySec_.class.getName(), next.getComponent().getClassName());
        Activity spotify = launch(next);
        spotify.findViewById(R.id.iv_back).performClick();
        assertTrue(spotify.isFinishing());
    }
}
