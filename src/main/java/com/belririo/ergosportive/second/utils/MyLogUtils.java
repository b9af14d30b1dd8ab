package com.belririo.ergosportive.second.utils;

import android.content.Context;
import android.util.Log;

import com.belririo.ergosportive.App;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Logcat wrapper with one tag for the whole app. Frames to and from the bed are logged as hex.
 */
public class MyLogUtils {

    private static final String TAG = "ergosportive";

    /**
     * Log file written by writeTxtToFile, in the app's private files directory.
     */
    private static final String LOG_FILE = "log.txt";

    public static void i(String msg) {
        // Log rejects a null message, so it is printed as "null".
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    /**
     * A frame received from the bed, e.g. {0x8E, 0x01} logs "read: 8e 01".
     */
    public static void i_read(byte[] data) {
        Log.i(TAG, "read: " + toHex(data));
    }

    /**
     * A frame written to the bed, in the same form as i_read.
     */
    public static void i_write(byte[] data) {
        Log.i(TAG, "write: " + toHex(data));
    }

    /**
     * Logs the text and appends it, with the time, as one line to the log file. A failed write is
     * only logged.
     */
    public static void writeTxtToFile(String msg) {
        i(msg);
        Context context = App.getContext();
        if (context == null) {
            return;
        }
        File file = new File(context.getFilesDir(), LOG_FILE);
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(DateUtil.toFull() + " " + msg + "\n");
        } catch (IOException ex) {
            e("writeTxtToFile: " + ex.getMessage());
        }
    }

    private static String toHex(byte[] data) {
        if (data == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(String.format("%02x", b & 0xFF));
        }
        return sb.toString();
    }
}
