/*
 * Stores a Realm-persisted set of sleep metrics keyed by user_account_time, and keeps every
 * measurement as a String, even counts and rates. The setters write values and the getters read
 * them, with no conversion or validation. Because the key is a primary key, Realm keeps at most
 * one row per key value: insert-or-update with an existing key overwrites that row, while a plain
 * copy into the Realm with a duplicate key fails.
 */
package com.belririo.ergosportive.one.entity;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class SleepDurationData extends RealmObject {
    /**
     * This field is Realm's primary key, and a managed object cannot change it after creation, so
     * setUser_account_time only works before the object is stored.
     */
    @PrimaryKey
    private String user_account_time;
    /**
     * The plural fields hold strings in whatever format their writer chose, and nothing here
     * splits, parses or checks them.
     */
    private String scores;
    private String deep_sleep_durations;
    private String shallow_sleep_durations;
    private String clear_durations;
    private String sleep_durations;
    private String anti_snore_times;
    private String avg_breath_rate;
    private String avg_heart_rate;
    private String turn_over_times;
    private String left_bed_durations;
    /**
     * Unlike SleepData's Long create_date, this is an int, which tops out at 2,147,483,647, so
     * copying a Long value such as 1,700,000,000,000 would need a narrowing cast that loses its
     * high bits.
     */
    private int create_date;
    private String sub;
    private String device_id;

    /**
     * Realm needs this public no-argument constructor to build instances when it reads rows back.
     */
    public SleepDurationData() {
    }

    public String getUser_account_time() {
        return user_account_time;
    }

    public void setUser_account_time(String user_account_time) {
        this.user_account_time = user_account_time;
    }

    public String getScores() {
        return scores;
    }

    public void setScores(String scores) {
        this.scores = scores;
    }

    public String getDeep_sleep_durations() {
        return deep_sleep_durations;
    }

    public void setDeep_sleep_durations(String deep_sleep_durations) {
        this.deep_sleep_durations = deep_sleep_durations;
    }

    public String getShallow_sleep_durations() {
        return shallow_sleep_durations;
    }

    public void setShallow_sleep_durations(String shallow_sleep_durations) {
        this.shallow_sleep_durations = shallow_sleep_durations;
    }

    public String getClear_durations() {
        return clear_durations;
    }

    public void setClear_durations(String clear_durations) {
        this.clear_durations = clear_durations;
    }

    public String getSleep_durations() {
        return sleep_durations;
    }

    public void setSleep_durations(String sleep_durations) {
        this.sleep_durations = sleep_durations;
    }

    public String getAnti_snore_times() {
        return anti_snore_times;
    }

    public void setAnti_snore_times(String anti_snore_times) {
        this.anti_snore_times = anti_snore_times;
    }

    public String getAvg_breath_rate() {
        return avg_breath_rate;
    }

    public void setAvg_breath_rate(String avg_breath_rate) {
        this.avg_breath_rate = avg_breath_rate;
    }

    public String getAvg_heart_rate() {
        return avg_heart_rate;
    }

    public void setAvg_heart_rate(String avg_heart_rate) {
        this.avg_heart_rate = avg_heart_rate;
    }

    public String getTurn_over_times() {
        return turn_over_times;
    }

    public void setTurn_over_times(String turn_over_times) {
        this.turn_over_times = turn_over_times;
    }

    public String getLeft_bed_durations() {
        return left_bed_durations;
    }

    public void setLeft_bed_durations(String left_bed_durations) {
        this.left_bed_durations = left_bed_durations;
    }

    public int getCreate_date() {
        return create_date;
    }

    public void setCreate_date(int create_date) {
        this.create_date = create_date;
    }

    public String getSub() {
        return sub;
    }

    public void setSub(String sub) {
        this.sub = sub;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }
}
