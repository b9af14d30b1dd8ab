/*
 * Carries one device's sleep report as a mutable bean: an id, whole-number score and averages, a
 * twitch count, a float duration, two time strings and a list of strings. Each field has its own
 * getter and setter with no checks or conversion. Unset ints read as 0, the float as 0.0, and the
 * strings and list as null.
 */
package com.belririo.ergosportive.second.model;

import java.util.List;

public class TrackUserReport {

    private String device_id;
    private int score;
    private int avg_heart_rate;
    private int avg_breath_rate;

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getAvg_heart_rate() {
        return avg_heart_rate;
    }

    public void setAvg_heart_rate(int avg_heart_rate) {
        this.avg_heart_rate = avg_heart_rate;
    }

    public int getAvg_breath_rate() {
        return avg_breath_rate;
    }

    public void setAvg_breath_rate(int avg_breath_rate) {
        this.avg_breath_rate = avg_breath_rate;
    }

    public int getTwitch_count_night() {
        return twitch_count_night;
    }

    public void setTwitch_count_night(int twitch_count_night) {
        this.twitch_count_night = twitch_count_night;
    }

    public float getSleep_duration() {
        return sleep_duration;
    }

    public void setSleep_duration(float sleep_duration) {
        this.sleep_duration = sleep_duration;
    }

    public String getSleep_time() {
        return sleep_time;
    }

    public void setSleep_time(String sleep_time) {
        this.sleep_time = sleep_time;
    }

    public String getWake_time() {
        return wake_time;
    }

    public void setWake_time(String wake_time) {
        this.wake_time = wake_time;
    }

    /**
     * Returns the stored list itself, so a caller that adds to or removes from it changes this
     * report's contents too.
     */
    public List<String> getAnti_snore_durations() {
        return anti_snore_durations;
    }

    /**
     * Stores the caller's reference as given, so later changes to that list show through the
     * getter; passing null makes the getter return null.
     */
    public void setAnti_snore_durations(List<String> anti_snore_durations) {
        this.anti_snore_durations = anti_snore_durations;
    }

    /**
     * These fields are declared after the accessors that use them, which Java allows inside a
     * class body, so their position has no effect.
     */
    private int twitch_count_night;
    private float sleep_duration;
    private String sleep_time;
    private String wake_time;
    private List<String> anti_snore_durations;


}
