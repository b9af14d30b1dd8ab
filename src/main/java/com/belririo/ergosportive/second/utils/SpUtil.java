package com.belririo.ergosportive.second.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.belririo.ergosportive.App;

/**
 * Key-value preferences of the second generation screens, one private file for the whole app.
 * Unlike SPUtil_, keys are free strings and every read names its own default. Writes use apply(),
 * so they land in memory at once and on disk shortly after.
 */
public class SpUtil {

    /**
     * Kept apart from the "SPUtil" file of SPUtil_, so the two stores never share keys.
     */
    private static final String FILE_NAME = "sp_util";

    private static SpUtil instance;

    private final SharedPreferences sp;

    private SpUtil(Context context) {
        sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Built on the application context the first time, so it can be called before any screen
     * exists but not before App.onCreate.
     */
    public static synchronized SpUtil getInstance() {
        if (instance == null) {
            instance = new SpUtil(App.getContext());
        }
        return instance;
    }

    /**
     * A key that holds another type reads as absent: a phone account's first-login Boolean is
     * stored under the same key as the marker that Main reads as a String.
     */
    public String getString(String key, String defValue) {
        try {
            return sp.getString(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }
}
