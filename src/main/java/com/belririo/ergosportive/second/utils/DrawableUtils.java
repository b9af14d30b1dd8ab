/*
 * Builds new GradientDrawable instances on demand: rectangles with a corner radius, or ovals. Each
 * shape can be filled with one colour or with a colour array, and an array gives a gradient in the
 * default top-to-bottom direction. Every call returns a fresh drawable, so changing one affects no
 * other. The private constructor throws, so even reflection cannot create an instance.
 */
package com.belririo.ergosportive.second.utils;

import android.graphics.drawable.GradientDrawable;

/**
 * <p>
 * Description: 生成drawable
 */
public class DrawableUtils {
    private DrawableUtils() {
        throw new UnsupportedOperationException("Can not be instantiated.");
    }

    public static GradientDrawable createRectangleDrawable(int color, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(radius);
        drawable.setColor(color);
        return drawable;
    }

    public static GradientDrawable createRectangleDrawable(int[] colorArr, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(radius);
        drawable.setColors(colorArr);
        return drawable;
    }

    public static GradientDrawable createOvalDrawable(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        return drawable;
    }

    public static GradientDrawable createOvalDrawable(int[] colorArr) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColors(colorArr);
        return drawable;
    }
}
