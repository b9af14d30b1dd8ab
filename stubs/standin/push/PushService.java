// Stand-in for the JPush push service: its server, which hands out registration ids and takes
// messages for them, and the part of the JPush client that shows a message as a notification.
// Tapping the notification opens the activity the message names (JPush's uri_activity), or the
// app's launcher activity, with the message's extras as string extras of the intent.
package standin.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PushService {
    private static final String CHANNEL = "jpush_default";
    private static final Map<String, Context> devices = new ConcurrentHashMap<>();
    private static int nextId = 1;

    private PushService() {
    }

    /** Registers the app on this device and returns its registration id. */
    public static synchronized String register(Context context) {
        String id = String.format("1a0018970a%08x", nextId++);
        devices.put(id, context.getApplicationContext());
        return id;
    }

    /**
     * Sends a message to a registration id; the device shows it on its main thread. Returns
     * false when no device holds the id.
     */
    public static boolean send(String registrationId, String title, String alert, String uriActivity, Map<String, String> extras) {
        Context context = registrationId == null ? null : devices.get(registrationId);
        if (context == null) {
            return false;
        }
        new Handler(Looper.getMainLooper()).post(() -> show(context, title, alert, uriActivity, extras));
        return true;
    }

    private static synchronized void show(Context context, String title, String alert, String uriActivity, Map<String, String> extras) {
        Intent open = uriActivity != null ? new Intent().setClassName(context, uriActivity)
                : context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        for (Map.Entry<String, String> e : extras.entrySet()) {
            open.putExtra(e.getKey(), e.getValue());
        }
        int id = nextId++;
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Push", NotificationManager.IMPORTANCE_DEFAULT));
        Notification n = new Notification.Builder(context, CHANNEL)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(alert)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, id, open, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT))
                .build();
        manager.notify(id, n);
    }
}
