// Stand-in for JPush's JPushInterface (cn.jpush.android.api): init registers the app with the
// push service's stand-in (standin.push.PushService), which hands out the registration id that
// getRegistrationID answers; before init it answers "", as the real client does before
// registration succeeds.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

import standin.push.PushService;

public class JPushInterface {
    private static final String TAG = "JPushInterface";
    private static volatile boolean debugMode;
    private static volatile String registrationId = "";

    public static void setDebugMode(boolean enable) {
        debugMode = enable;
    }

    public static void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        registrationId = PushService.register(context);
        if (debugMode) {
            Log.d(TAG, "init: registration id " + registrationId);
        }
    }

    public static String getRegistrationID(Context context) {
        if (debugMode && registrationId.isEmpty()) {
            Log.d(TAG, "getRegistrationID before init");
        }
        return registrationId;
    }
}
