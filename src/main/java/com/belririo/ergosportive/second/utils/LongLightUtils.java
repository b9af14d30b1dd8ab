/*
 * Applies the saved "longlight" preference, which defaults to true, to an activity's window: when
 * it is true the screen stays on, otherwise the keep-screen-on flag is cleared.
 */
package com.belririo.ergosportive.second.utils;

import android.app.Activity;
import android.view.WindowManager;

public class LongLightUtils {
    public static void keepScreenLongLight(Activity activity) {
        boolean isOpenLight= SpUtil.getInstance().getBoolean("longlight",true);
        if (isOpenLight) {
            // 保持高亮，不要自动锁屏
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            // 允许自动锁屏，不用一直保持高亮
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}
