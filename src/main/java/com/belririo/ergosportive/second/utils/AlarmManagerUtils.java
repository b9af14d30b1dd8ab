package com.belririo.ergosportive.second.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import java.util.Calendar;

/**
 * Schedules the local wake-up alarms of the alarm list through the system AlarmManager.
 * createGetUpAlarmManager must run before the other calls.
 */
public class AlarmManagerUtils {

    private static AlarmManagerUtils instance;

    private final Context context;
    private AlarmManager alarmManager;

    private AlarmManagerUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * One instance for the app, bound to the application context of the first caller.
     */
    public static synchronized AlarmManagerUtils getInstance(Context context) {
        if (instance == null) {
            instance = new AlarmManagerUtils(context);
        }
        return instance;
    }

    public void createGetUpAlarmManager() {
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    /**
     * Fires the intent once at the calendar's time, waking the phone, also in doze.
     */
    public void getUpAlarmManagerStartWork(Calendar calendar, PendingIntent pendingIntent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
        } else {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
        }
    }

    public void cancelAllAlarm(PendingIntent pendingIntent) {
        alarmManager.cancel(pendingIntent);
    }
}
