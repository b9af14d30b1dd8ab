package com.belririo.ergosportive.second.utils;

import android.os.Build;

import java.util.Locale;

/**
 * Tells the phone maker's Android flavour from the manufacturer and brand names, so the app can
 * open that maker's app market or allow for its process handling.
 */
public class RomUtil {

    /** Huawei and Honor phones. */
    public static boolean isEmui() {
        return is("huawei") || is("honor");
    }

    /** Xiaomi and Redmi phones. */
    public static boolean isMiui() {
        return is("xiaomi") || is("redmi");
    }

    /** Oppo and its Realme and OnePlus brands. */
    public static boolean isOppo() {
        return is("oppo") || is("realme") || is("oneplus");
    }

    public static boolean isVivo() {
        return is("vivo");
    }

    /** Meizu phones. */
    public static boolean isFlyme() {
        return is("meizu");
    }

    private static boolean is(String name) {
        return lower(Build.MANUFACTURER).contains(name) || lower(Build.BRAND).contains(name);
    }

    private static String lower(String s) {
        return s == null ? "" : s.toLowerCase(Locale.US);
    }
}
