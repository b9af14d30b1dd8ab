/*
 * Declares the paired Realm accessors for one sleep record, mixing boxed, primitive, string and
 * list types field by field. The same measure can come in different types: a sum is a String while
 * its average is an int. A maintainer must therefore check each pair's type rather than assume a
 * pattern. Every setter takes exactly the type its getter returns.
 */
package io.realm;

public interface com_belririo_ergosportive_one_entity_SleepDataRealmProxyInterface {
    public String realmGet$user_name();
    public void realmSet$user_name(String value);
    public String realmGet$user_account();
    public void realmSet$user_account(String value);
    /**
     * create_date is a boxed Long, so a record may carry no date at all. Code that compares or
     * sorts by it must handle null.
     */
    public Long realmGet$create_date();
    public void realmSet$create_date(Long value);
    public String realmGet$sleep_time();
    public void realmSet$sleep_time(String value);
    public String realmGet$wake_time();
    public void realmSet$wake_time(String value);
    public String realmGet$sub();
    public void realmSet$sub(String value);
    /**
     * The sum fields are Strings while their average counterparts are ints, so any arithmetic on a
     * sum has to parse it first. Parsing throws if the text is not numeric.
     */
    public String realmGet$sum_breath_rate();
    public void realmSet$sum_breath_rate(String value);
    public int realmGet$avg_breath_rate();
    public void realmSet$avg_breath_rate(int value);
    public String realmGet$sum_heart_rate();
    public void realmSet$sum_heart_rate(String value);
    public int realmGet$avg_heart_rate();
    public void realmSet$avg_heart_rate(int value);
    public int realmGet$anti_snore_times();
    public void realmSet$anti_snore_times(int value);
    /**
     * anti_snore_durations is a RealmList of Strings, so one record can hold any number of
     * entries, including none.
     */
    public RealmList<String> realmGet$anti_snore_durations();
    public void realmSet$anti_snore_durations(RealmList<String> value);
    public String realmGet$sum_turn_over();
    public void realmSet$sum_turn_over(String value);
    public int realmGet$turn_over_times();
    public void realmSet$turn_over_times(int value);
    /**
     * The duration fields are floats, so they hold fractional values. Comparing them for exact
     * equality can fail on rounding.
     */
    public float realmGet$sleep_duration();
    public void realmSet$sleep_duration(float value);
    public float realmGet$deep_sleep_duration();
    public void realmSet$deep_sleep_duration(float value);
    public float realmGet$shallow_sleep_duration();
    public void realmSet$shallow_sleep_duration(float value);
    public float realmGet$left_bed_duration();
    public void realmSet$left_bed_duration(float value);
    public float realmGet$clear_duration();
    public void realmSet$clear_duration(float value);
    public int realmGet$score_change();
    public void realmSet$score_change(int value);
    public String realmGet$device_id();
    public void realmSet$device_id(String value);
    public int realmGet$sensor_no();
    public void realmSet$sensor_no(int value);
    public int realmGet$is_use();
    public void realmSet$is_use(int value);
    public int realmGet$score();
    public void realmSet$score(int value);
    public float realmGet$score_change_percent();
    public void realmSet$score_change_percent(float value);
    public String realmGet$quality_duration();
    public void realmSet$quality_duration(String value);
    /**
     * Here isSelect is a primitive boolean, unlike the boxed Boolean in the bed models, so it
     * reads false rather than null when unset.
     */
    public boolean realmGet$isSelect();
    public void realmSet$isSelect(boolean value);
    public String realmGet$createTimeStr();
    public void realmSet$createTimeStr(String value);
    }
