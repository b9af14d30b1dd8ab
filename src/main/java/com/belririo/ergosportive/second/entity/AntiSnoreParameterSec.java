/*
 * Stores the five anti-snore settings in Realm, one object for each level string. Gson maps the
 * fields to camelCase keys such as antiSnoreLevel, unlike the anti_snore_ keys used by
 * AntiSnoreParam. A JSON object therefore cannot be parsed into both classes and keep its values.
 */
package com.belririo.ergosportive.second.entity;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class AntiSnoreParameterSec extends RealmObject {
    /**
     * The level is both the primary key and a String. Realm holds at most one object for each
     * level, and a plain copy of a second object with the same level fails. An update-style insert
     * replaces the stored object instead.
     */
    @SerializedName("antiSnoreLevel")
    @PrimaryKey
    private String level;

    /**
     * Defaults to 0 when Gson finds no antiSnorePeriod key, and the other int settings behave the
     * same way.
     */
    @SerializedName("antiSnorePeriod")
    private int period;

    @SerializedName("antiSnorePackage")
    private int antiSnorePackage;


    @SerializedName("antiSnoreIntensity")
    private int antiSnoreIntensity;

    @SerializedName("antiSnoreMovement")
    private int antiSnoreMovement;

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public int getAntiSnorePackage() {
        return antiSnorePackage;
    }

    public void setAntiSnorePackage(int antiSnorePackage) {
        this.antiSnorePackage = antiSnorePackage;
    }

    public int getAntiSnoreIntensity() {
        return antiSnoreIntensity;
    }

    public void setAntiSnoreIntensity(int antiSnoreIntensity) {
        this.antiSnoreIntensity = antiSnoreIntensity;
    }

    public int getAntiSnoreMovement() {
        return antiSnoreMovement;
    }

    public void setAntiSnoreMovement(int antiSnoreMovement) {
        this.antiSnoreMovement = antiSnoreMovement;
    }
}
