/*
 * Checks the ringing path of a list alarm. The alarm tab schedules one system alarm for the
 * nearest coming alarm, and firing it starts MyAlarmService, whose notification opens the greeting
 * screen. Stop on that screen sends the bed the flat key, clears the notification and finishes the
 * screen. The phone's zone is set first so that one alarm time is surely ahead and the other
 * surely past.
 */
package com.belririo.ergosportive.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.belririo.ergosportive.R;
import com.belririo.ergosportive.second.activity.NotificationAlarmDetailActivity_;
import com.belririo.ergosportive.second.broadcast.MyAlarmService;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.joda.time.DateTimeZone;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import standin.bed.BedStandIn;

/** An alarm of the list going off: the scheduled system alarm, the notification, the greeting, stop. */
public class AlarmRingTest extends AlarmTestBase {

    /** The phone's clock in a zone where it is now between 09:00 and 10:00, so 11:00 is still to come today. */
    private static void morningZone() {
        // For example, at 14 UTC the offset is (9 − 14 + 24) % 24 = 19, which becomes −5; at 03
        // UTC it is 6; either way local time is 9 o'clock.
        int offset = (9 - LocalDateTime.now(ZoneOffset.UTC).getHour() + 24) % 24;
        if (offset > 12) {
            offset -= 24;
        }
        // %+03d writes a sign and two digits, as in "GMT-05:00".
        TimeZone zone = TimeZone.getTimeZone(String.format("GMT%+03d:00", offset));
        TimeZone.setDefault(zone);
        // Joda's default zone is set too, so code on either time API sees the same local hour.
        DateTimeZone.setDefault(DateTimeZone.forTimeZone(zone));
    }

    @Test
    public void theScheduledAlarmNotifiesGreetsAndItsStopLaysTheBedFlat() throws Exception {
        morningZone();
        startMain("1.00", 0);
        addAlarm("11:00", "0,1,2,3,4,5,6", "0", 0);
        addAlarm("08:00", "0,1,2,3,4,5,6", "0", 0); // already past today
        alarmTab(2);

        Application app = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        // Only the nearer alarm is scheduled: 11:00 today comes before 08:00 tomorrow.
        assertEquals(1, scheduled.size());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(scheduled.get(0).getTriggerAtMs());
        assertEquals("11:00", String.format("%02d:%02d", at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE)));

        // Both lists are cleared so the service and activity read next are the ones the fired
        // alarm starts.
        shadowOf(app).clearStartedServices();
        shadowOf(app).clearNextStartedActivities();
        alarms.fireAlarm(scheduled.get(0));
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(MyAlarmService.class.getName(), start.getComponent().getClassName());
        // The shadow records the service start without running the service, so it is built and
        // given a start command here.
        Robolectric.buildService(MyAlarmService.class, start).create().startCommand(0, 1);

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(notifications).getNotification(1);
        assertEquals("Good morning! Your sleep report is ready.", shadowOf(shown).getContentText().toString());
        assertEquals(NotificationAlarmDetailActivity_.class.getName(),
                shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());

        NotificationAlarmDetailActivity_ detail = (NotificationAlarmDetailActivity_) launch(shadowOf(app).getNextStartedActivity());
        // The user has the 12-hour display, so the alarm shows as "11:00 AM".
        assertEquals(Arrays.asList("Good morning", "11:00 AM"), texts(detail.getWindow().getDecorView()));
        detail.findViewById(R.id.btn_stop).performClick();
        waitFor("the flat key on the bed", () -> bed.keysReceived().contains(BedStandIn.KEY_FLAT));
        assertEquals(0, shadowOf(notifications).size());
        assertTrue(detail.isFinishing());
    }
}
