/*
 * Checks the notifications screen reached from the account tab: four topic switches, a master
 * switch that sends the user to the system notification settings, and the matching flags the
 * back-end keeps for the user. The test first links the extra account by fetching its sign-in page
 * over OkHttp, builds home, opens the screen and compares switch states with onServer after each
 * change. systemSettings plays the system screen's part: it checks and consumes the started
 * intent, sets the notification permission on the shadow NotificationManager and returns a result
 * to the screen.
 */
package com.belririo.ergosportive.notice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.belririo.ergosportive.R;
import com.belririo.ergosportive.second.activity.BedSettingsUser;
import com.belririo.ergosportive.second.activity.MainActivitySec_;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.suke.widget.SwitchButton;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Account → Notifications: the four topic switches and the master switch, kept on the back-end. */
public class NotificationSettingsTest extends BedSettingsUser {
    /**
     * Position i here pairs with position i of onServer's keys; the tests compare the two lists as
     * equals, so the orders must match.
     */
    private static final int[] TOPICS = {R.id.s_GeneralNotification, R.id.s_ReminderSyncNotification, R.id.s_SleepSuggestion, R.id.s_SleepSuggestion2};

    /**
     * Plain GET with the token header only when one is given; try-with-resources closes the
     * response after the body is read.
     */
    private static String get(String url, String token) throws Exception {
        Request.Builder b = new Request.Builder().url(url);
        if (token != null) b.addHeader("token", token);
        try (okhttp3.Response r = new OkHttpClient().newCall(b.build()).execute()) {
            return r.body().string();
        }
    }

    private ActivityController<Activity> open() {
        ((TabLayout) main.findViewById(R.id.tl_main_tab)).getTabAt(3).view.performClick();
        run(300);
        main.findViewById(R.id.NotificationView).performClick();
        ActivityController<Activity> screen = next(mainScreen);
        run(1000);
        return screen;
    }

    private static List<Boolean> switches(Activity screen) {
        List<Boolean> out = new ArrayList<>();
        for (int id : TOPICS) out.add(((SwitchButton) screen.findViewById(id)).isChecked());
        return out;
    }

    private List<Boolean> onServer() {
        JsonObject d = api("/user/getUserInfo", token, obj("user_id", sub));
        List<Boolean> out = new ArrayList<>();
        for (String k : new String[]{"morningNotificationsSwitch", "eveningNotificationsSwitch", "syncReminderssSwitch", "garminSyncRemindersSwitch"}) {
            out.add(d.get(k).getAsBoolean());
        }
        return out;
    }

    /** The user turns the app's notifications on or off in the system settings the master switch opened. */
    private static void systemSettings(Activity screen, boolean on) {
        // peek checks the intent, get then removes it so later peeks see only new starts, and
        // receiveResult delivers RESULT_OK as if the user came back.
        Intent settings = shadowOf(screen).peekNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).setNotificationsEnabled(on);
        shadowOf(screen).receiveResult(settings, Activity.RESULT_OK, null);
        run(1000);
    }

    @Test
    public void switchesReachTheBackEndAndShowAgain() throws Exception {
        userWithBed(false, true);
        // Garmin linked on its sign-in page, so the fourth (Garmin) switch shows
        String page = JsonParser.parseString(get(server.baseUrl() + "/auth/requestToken", token)).getAsJsonObject().get("data").getAsString();
        get(page, null);
        mainScreen = Robolectric.buildActivity(MainActivitySec_.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivitySec_.class)).setup();
        main = mainScreen.get();
        waitFor("the bed connected", bed::isConnected, 20000);
        run(1000);

        ActivityController<Activity> screen = open();
        Activity s = screen.get();
        assertEquals(View.VISIBLE, s.findViewById(R.id.garmin_notify_view).getVisibility());
        // All four topics start on.
        assertEquals(List.of(true, true, true, true), switches(s));

        // the master switch off: the system's setting goes off, the topics hide and the hint shows
        tap(s.findViewById(R.id.s_ReceivePushNotification));
        systemSettings(s, false);
        assertEquals(View.GONE, s.findViewById(R.id.ll_messageNotification).getVisibility());
        assertEquals(View.VISIBLE, s.findViewById(R.id.main_noti_layout).getVisibility());
        // Turning the system setting off clears all four flags on the back-end; turning it on
        // again sets all four.
        assertEquals(List.of(false, false, false, false), onServer());
        // and on again: every topic on
        tap(s.findViewById(R.id.s_ReceivePushNotification));
        systemSettings(s, true);
        assertEquals(View.VISIBLE, s.findViewById(R.id.ll_messageNotification).getVisibility());
        assertEquals(List.of(true, true, true, true), onServer());
        run(1000);

        // two topics off
        tap(s.findViewById(R.id.s_GeneralNotification));
        tap(s.findViewById(R.id.s_SleepSuggestion2));
        run(1000);
        // Tapping the general and second sleep-suggestion switches clears positions 0 and 3,
        // matching TOPICS order.
        assertEquals(List.of(false, true, true, false), onServer());

        // shown again on reopening
        s.finish();
        // finish then back returns to home so open can tap the row again; the reopened screen must
        // show the stored states.
        back(screen, mainScreen);
        assertEquals(List.of(false, true, true, false), switches(open().get()));
    }
}
