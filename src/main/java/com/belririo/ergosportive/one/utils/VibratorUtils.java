/*
 * Starts a repeating vibration and stops it later through a Vibrator kept in a static field, so
 * stopVibrator only has an effect after startVibrator.
 */
package com.belririo.ergosportive.one.utils;

import android.content.Context;
import android.os.Vibrator;

public class VibratorUtils {

    private static Vibrator vibrator;
    public static /**
     * 手机执行震动
     */
    void startVibrator(Context mContext) {
        vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
        long[] pattern = {0, 1000};   // 停止 开启
        // Repeat index 0 loops the pattern, 0 ms off then 1000 ms on, until cancel, which gives
        // continuous vibration.
        vibrator.vibrate(pattern, 0);
    }

    public static /**
     * 手机震动停止
     */
    void stopVibrator() {
        if (null != vibrator) {
            vibrator.cancel();
            vibrator = null;
        }
    }
}
