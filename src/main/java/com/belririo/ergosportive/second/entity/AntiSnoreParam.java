/*
 * Maps an anti-snore settings object to and from JSON with Gson. Each field is tied to a
 * snake_case key, while the getters and setters use camelCase names. The class is not a Realm
 * model, so it never touches local storage.
 */
package com.belririo.ergosportive.second.entity;

import com.google.gson.annotations.SerializedName;

public class AntiSnoreParam {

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

    /**
     * Gson reads and writes this field under the key anti_snore_level, not level, and the other
     * four fields use the same anti_snore_ prefix. Renaming a Java field leaves the JSON key
     * unchanged, but editing an annotation changes the wire format.
     */
    @SerializedName("anti_snore_level")
    private String level;

    /**
     * If the JSON has no entry for one of these int keys, Gson leaves the field at 0.
     */
    @SerializedName("anti_snore_period")
    private int period;

    @SerializedName("anti_snore_package")
    private int antiSnorePackage;

    @SerializedName("anti_snore_intensity")
    private int antiSnoreIntensity;

    @SerializedName("anti_snore_movement")
    private int antiSnoreMovement;
}
