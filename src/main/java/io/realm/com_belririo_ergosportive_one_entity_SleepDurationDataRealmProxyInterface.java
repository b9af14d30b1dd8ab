/*
 * Declares Realm accessors for a set of sleep duration and rate values, almost all typed as
 * String. Only create_date is numeric.
 */
package io.realm;

public interface com_belririo_ergosportive_one_entity_SleepDurationDataRealmProxyInterface {
    public String realmGet$sleep_durations();
    public void realmSet$sleep_durations(String value);
    public String realmGet$deep_sleep_durations();
    public void realmSet$deep_sleep_durations(String value);
    public String realmGet$shallow_sleep_durations();
    public void realmSet$shallow_sleep_durations(String value);
    public String realmGet$left_bed_durations();
    public void realmSet$left_bed_durations(String value);
    /**
     * avg_breath_rate is a String here but an int in the SleepData model, so values copied between
     * the two need conversion.
     */
    public String realmGet$avg_breath_rate();
    public void realmSet$avg_breath_rate(String value);
    public String realmGet$avg_heart_rate();
    public void realmSet$avg_heart_rate(String value);
    public String realmGet$anti_snore_times();
    public void realmSet$anti_snore_times(String value);
    public String realmGet$clear_durations();
    public void realmSet$clear_durations(String value);
    public String realmGet$turn_over_times();
    public void realmSet$turn_over_times(String value);
    public String realmGet$sub();
    public void realmSet$sub(String value);
    public String realmGet$device_id();
    public void realmSet$device_id(String value);
    /**
     * create_date is a primitive int here, not the boxed Long used by SleepData. It cannot be null
     * and holds a narrower range.
     */
    public int realmGet$create_date();
    public void realmSet$create_date(int value);
    public String realmGet$scores();
    public void realmSet$scores(String value);
    public String realmGet$user_account_time();
    public void realmSet$user_account_time(String value);
    }
