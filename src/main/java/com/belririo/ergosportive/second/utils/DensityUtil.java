package com.belririo.ergosportive.second.utils;

import android.content.Context;

/**
 * dp and px conversions with the screen density, rounded to the nearest pixel or dp.
 */
public class DensityUtil {

    /**
     * On a density of 3.0, 15 dp gives 45 px; negative values give negative pixels.
     */
    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return Math.round(dpValue * scale);
    }

    public static int px2dp(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return Math.round(pxValue / scale);
    }
}
