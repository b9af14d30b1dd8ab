/*
 * Maps a view to a Broccoli placeholder parameter: the three real-time value text views get a flat
 * light-grey rectangle drawable, while a null view or any other view id gets null, so callers must
 * skip null results.
 */
package com.belririo.ergosportive.helper;

import android.graphics.Color;
import android.view.View;

import com.belririo.ergosportive.R;
import com.belririo.ergosportive.second.utils.DrawableUtils;

import me.samlss.broccoli.PlaceholderParameter;

/**
 * Broccoli 加载工具类
 */
public class PlaceholderHelper {
    /**
     * Static helper only; the throw also stops instantiation through reflection.
     */
    private PlaceholderHelper() {
        throw new UnsupportedOperationException("Can not be instantiated.");
    }

    public static PlaceholderParameter getParameter(View view) {
        if (view == null) return null;
        int color = Color.parseColor("#dddddd");

        switch (view.getId()) {
            case R.id.tv_single_real_time_breathrate:
            case R.id.tv_single_real_time_heartrate:
            case R.id.tv_single_real_time_twitch: {
                return new PlaceholderParameter.Builder()
                        .setView(view)
                        .setDrawable(DrawableUtils.createRectangleDrawable(color, 0))
                        .build();
            }
        }

        return null;
    }
}
