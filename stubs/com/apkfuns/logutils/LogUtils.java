// Stand-in for LogUtils (com.apkfuns.logutils): static debug/error logging through android.util.Log.
// d(Object) logs any value (arrays element by element); d(String, Object...) formats with
// String.format first.
package com.apkfuns.logutils;

import android.util.Log;

import java.util.Arrays;
import java.util.IllegalFormatException;

public final class LogUtils {
    private static final String TAG = "LogUtils";

    private LogUtils() {
    }

    /**
     * Logs the bare value with no caller, thread or border lines, unlike LogUtils, which frames
     * each message with where it was logged.
     */
    public static void d(Object object) {
        Log.d(TAG, text(object));
    }

    public static void d(String format, Object... args) {
        Log.d(TAG, format(format, args));
    }

    public static void e(Object object) {
        Log.e(TAG, text(object));
    }

    private static String format(String format, Object... args) {
        if (format == null || args == null || args.length == 0) {
            return String.valueOf(format);
        }
        try {
            return String.format(format, args);
        } catch (IllegalFormatException e) {
            return format + " " + Arrays.deepToString(args);
        }
    }

    private static String text(Object object) {
        if (object == null) {
            return "null";
        }
        if (object.getClass().isArray()) {
            return Arrays.deepToString(new Object[]{object}).replaceAll("^\\[|\\]$", "");
        }
        return object.toString();
    }
}
