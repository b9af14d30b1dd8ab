/*
 * Started service that turns an alarm into a reminder. Each start reads the HH:mm alarm time from
 * the intent and picks a morning, afternoon or evening tip in the language set by
 * Constants.DEFAULT_LANGUAGE. If the stored "sub" value is non-empty, it posts a notification that
 * opens NotificationAlarmDetailActivity_. It then brings the app's task to the front when no app
 * process is in the foreground, and starts the same activity directly with the alarm time.
 * alarmTime is the only state kept across starts; it holds the last received value until onDestroy
 * clears it.
 */
package com.belririo.ergosportive.second.broadcast;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.belririo.ergosportive.R;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.second.activity.NotificationAlarmDetailActivity_;
import com.belririo.ergosportive.second.utils.MyLogUtils;
import com.belririo.ergosportive.second.utils.SpUtil;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class MyAlarmService extends Service {
    /**
     * Notification channel id; the channel is created with this id and the builder posts to it, so
     * the two must stay equal.
     */
    public static final String CHANNELID = "alarm";
    public static final String CHANNELNAME = "AlarmService";
    /**
     * Last alarm time received, as HH:mm text; it survives between starts of the same service
     * instance.
     */
    private String alarmTime = "";
    private static final String TAG = "MyService";
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported: this logs and throws, so the service can only be used through
        // startService.
        MyLogUtils.i("MyAlarmService onBind");
        throw new UnsupportedOperationException("Not yet implemented");
    }



    @Override
    public void onCreate() {
        super.onCreate();
        MyLogUtils.i("MyAlarmService onCreate");


    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        MyLogUtils.i("MyAlarmService onStartCommand");
        // A null intent leaves alarmTime at its previous value, while an intent without the extra
        // sets it to null.
        if(intent!=null){
            alarmTime = intent.getStringExtra("alarmTime");
        }

        try {
            // Tap target for the notification. SINGLE_TOP with CLEAR_TOP means that if the detail
            // activity is already in the task, the activities above it are cleared and it receives
            // this intent instead of a new copy being stacked.
            Intent intentDetail = new Intent(this, NotificationAlarmDetailActivity_.class);
            intentDetail.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intentDetail.putExtra("alarmTime",alarmTime);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intentDetail, PendingIntent.FLAG_IMMUTABLE);

            DateTimeFormatter formatter = DateTimeFormat.forPattern("HH:mm");
            // A value that does not match HH:mm makes parsing throw; the catch below then skips
            // the notification, but the activity is still started afterwards.
            DateTime dateTime = DateTime.parse(alarmTime, formatter);
            // Only the hour is used: it is printed back through "HH" and parsed as a number, so
            // "07:30" gives 7.0.
            float hour = Float.parseFloat(dateTime.toString("HH"));
            String tip = "";
            // Every language uses the same hour ranges: morning for 4 to 11, afternoon for 12 to
            // 17, and evening for everything else, including 0 to 3. Any language code not listed
            // falls back to the English strings.
            switch (Constants.DEFAULT_LANGUAGE){
                case "zh":
                    // Worked cases: 12 fails hour < 12 but passes 11 < 12 < 18, so it is
                    // afternoon; 18 fails both tests, so it is evening; 3 fails hour > 3, so it is
                    // evening too.
                    tip = hour > 3 && hour < 12?getString(R.string.MorningTip_zh):
                            hour > 11 && hour < 18 ? getString(R.string.AfternoonTip_zh)
                                    : getString(R.string.EveningTip_zh);
                    break;
                case "es":
                    tip = hour > 3 && hour < 12?getString(R.string.MorningTip_es):
                            hour > 11 && hour < 18 ? getString(R.string.AfternoonTip_es)
                                    : getString(R.string.EveningTip_es);
                    break;
                case "fr":
                    tip = hour > 3 && hour < 12?getString(R.string.MorningTip_fr):
                            hour > 11 && hour < 18 ? getString(R.string.AfternoonTip_fr)
                                    : getString(R.string.EveningTip_fr);
                    break;
                case "iw":
                    tip = hour > 3 && hour < 12?getString(R.string.MorningTip_iw):
                            hour > 11 && hour < 18 ? getString(R.string.AfternoonTip_iw)
                                    : getString(R.string.EveningTip_iw);
                    break;
                case "nl":
                    tip = hour > 3 && hour < 12?getString(R.string.MorningTip_nl):
                            hour > 11 && hour < 18 ? getString(R.string.AfternoonTip_nl)
                                    : getString(R.string.EveningTip_nl);
                    break;
                case "de":
                    tip = hour > 3 && hour < 12?getString(R.string.MorningTip_de):
                            hour > 11 && hour < 18 ? getString(R.string.AfternoonTip_de)
                                    : getString(R.string.EveningTip_de);
                    break;
                default:
                    tip = hour > 3 && hour < 12?getString(R.string.MorningTip_en):
                            hour > 11 && hour < 18 ? getString(R.string.AfternoonTip_en)
                                    : getString(R.string.EveningTip_en);
                    break;

            }
            // The notification is posted only when the stored "sub" value is non-empty; the tip is
            // computed either way.
            String sub = SpUtil.getInstance().getString("sub", "");
            if(!sub.equals("")){
                NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNELID)
                        .setSmallIcon(R.mipmap.ic_launcher_foreground)
                        .setContentTitle(getResources().getString(R.string.app_name))
                        .setContentText(tip)
                        .setContentIntent(pendingIntent)
                        .setAutoCancel(true);
                NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                // Creating a channel with an id that already exists does not add a second one, so
                // repeating this on every start keeps a single channel; low importance means the
                // notification makes no sound.
                NotificationChannel channel = new NotificationChannel(CHANNELID, CHANNELNAME, NotificationManager.IMPORTANCE_LOW);
                mNotificationManager.createNotificationChannel(channel);
                // The fixed notification id makes each new alarm notification replace the previous
                // one rather than add another.
                mNotificationManager.notify(Constants.NOTIFICATION_ID, builder.build());
            }
        } catch (Resources.NotFoundException | IllegalArgumentException | NullPointerException e) {
            e.printStackTrace();
        }


        //顶至前台
        setTopApp();

        //跳转页面
        startActivity(new Intent(this, NotificationAlarmDetailActivity_.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("alarmTime",alarmTime));
        // The activity started just above needs FLAG_ACTIVITY_NEW_TASK because it is launched from
        // a service context, which has no task of its own.
        super.onStartCommand(intent, flags, startId);
        // If the process is killed after this returns, START_REDELIVER_INTENT makes the system
        // restart the service and hand it the last intent again, so the alarm time is not lost.
        return Service.START_REDELIVER_INTENT;
    }


    /**
     * Moves this app's task to the front unless an app process already has foreground importance.
     */
    public void setTopApp() {
        if (isRunningForeground()) {
            return;
        }
        //获取ActivityManager
        ActivityManager activityManager = (ActivityManager)
                getSystemService(Context.ACTIVITY_SERVICE);
        //获得当前运行的task(任务)
        List<ActivityManager.RunningTaskInfo> taskInfoList = activityManager.getRunningTasks(100);
        // Checks at most 100 tasks and moves only the first one whose top activity belongs to this
        // package; if none matches, nothing happens.
        for (ActivityManager.RunningTaskInfo taskInfo : taskInfoList) {
            //找到本应用的 task，并将它切换到前台
            if (taskInfo.topActivity.getPackageName().equals(getPackageName())) {
                activityManager.moveTaskToFront(taskInfo.id, 0);

                break;
            }
        }
    }

    /**
     * Returns true only when a process named like the app's main process has foreground
     * importance; other processes of the app are not counted.
     */
    public boolean isRunningForeground() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && appProcess.processName.equals(getApplicationInfo().processName)) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void onDestroy() {
        // Clears the remembered alarm time as the service is torn down.
        alarmTime = "";
        super.onDestroy();
    }
}
