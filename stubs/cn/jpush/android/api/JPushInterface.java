// Stand-in for JPush's JPushInterface (cn.jpush.android.api): the push service is not rebuilt. init
// records that the client was started; no push server hands out a registration id here, so
// getRegistrationID answers "" as the real client does before registration succeeds.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {
    private static final String TAG = "JPushInterface";
    private static volatile boolean debugMode;
    private static volatile boolean initialized;

    public static void setDebugMode(boolean enable) {
        debugMode = enable;
    }

    public static void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        initialized = true;
        if (debugMode) {
            Log.d(TAG, "init: no push service in this build, no registration id will be issued");
        }
    }

    public static String getRegistrationID(Context context) {
        if (debugMode && !initialized) {
            Log.d(TAG, "getRegistrationID before init");
        }
        return "";
    }
}
