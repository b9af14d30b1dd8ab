package io.realm;

/**
 * Declares the paired Realm accessors for a second-model summary of sleep series. Almost every
 * field is a String holding a graphical series or an aggregated value. Many series come in a plain
 * and a PM-named form that are stored separately. create_date is the only primitive field. Readers
 * must parse each String themselves and handle null.
 */
public interface com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface {
    public String realmGet$deep_sleep_durations();
    public void realmSet$deep_sleep_durations(String value);
    public String realmGet$shallow_sleep_durations();
    public void realmSet$shallow_sleep_durations(String value);
    public String realmGet$left_bed_durations();
    public void realmSet$left_bed_durations(String value);
    /**
     * create_date is a primitive int, unlike the boxed Long in SleepDataSec, so it cannot be null
     * and spans a narrower range.
     */
    public int realmGet$create_date();
    public void realmSet$create_date(int value);
    public String realmGet$scores();
    public void realmSet$scores(String value);
    public String realmGet$user_account_time();
    public void realmSet$user_account_time(String value);
    /**
     * Each PM-named series has a plain partner stored in its own field. Writing one of the pair
     * never updates the other, so code that fills both must set each.
     */
    public String realmGet$antiPMSnoreGraphical();
    public void realmSet$antiPMSnoreGraphical(String value);
    public String realmGet$antiSnoreGraphical();
    public void realmSet$antiSnoreGraphical(String value);
    public String realmGet$movePMGraphical();
    public void realmSet$movePMGraphical(String value);
    public String realmGet$moveGraphical();
    public void realmSet$moveGraphical(String value);
    public String realmGet$recoveryIndexPMGraphical();
    public void realmSet$recoveryIndexPMGraphical(String value);
    public String realmGet$recoveryIndexGraphical();
    public void realmSet$recoveryIndexGraphical(String value);
    public String realmGet$avgBodyBatteryPMGraphical();
    public void realmSet$avgBodyBatteryPMGraphical(String value);
    public String realmGet$avgBodyBatteryGraphical();
    public void realmSet$avgBodyBatteryGraphical(String value);
    public String realmGet$avgStressPMGraphical();
    public void realmSet$avgStressPMGraphical(String value);
    public String realmGet$avgStressGraphical();
    public void realmSet$avgStressGraphical(String value);
    public String realmGet$fatigueIndexPMGraphical();
    public void realmSet$fatigueIndexPMGraphical(String value);
    public String realmGet$fatigueIndexGraphical();
    public void realmSet$fatigueIndexGraphical(String value);
    /**
     * The rem, deep and shallow series are separate Strings with no PM counterparts.
     */
    public String realmGet$remGraphical();
    public void realmSet$remGraphical(String value);
    public String realmGet$deepGraphical();
    public void realmSet$deepGraphical(String value);
    public String realmGet$shallowGraphical();
    public void realmSet$shallowGraphical(String value);
    public String realmGet$sleepTimeGraphical();
    public void realmSet$sleepTimeGraphical(String value);
    public String realmGet$wakeGraphical();
    public void realmSet$wakeGraphical(String value);
    public String realmGet$wakeTimeGraphical();
    public void realmSet$wakeTimeGraphical(String value);
    /**
     * twitch_count_night is a String like the series around it. Counting with it requires parsing
     * first.
     */
    public String realmGet$twitch_count_night();
    public void realmSet$twitch_count_night(String value);
    public String realmGet$wakeKilocaloriesPMGraphical();
    public void realmSet$wakeKilocaloriesPMGraphical(String value);
    public String realmGet$wakeKilocaloriesGraphical();
    public void realmSet$wakeKilocaloriesGraphical(String value);
    public String realmGet$sleepKilocaloriesPMGraphical();
    public void realmSet$sleepKilocaloriesPMGraphical(String value);
    /**
     * This accessor spells kilocalories in lower case, unlike sleepKilocaloriesPMGraphical above.
     * Calls must use this exact name.
     */
    public String realmGet$sleepkilocaloriesGraphical();
    public void realmSet$sleepkilocaloriesGraphical(String value);
    public String realmGet$breathGraphical();
    public void realmSet$breathGraphical(String value);
    public String realmGet$heartGraphical();
    public void realmSet$heartGraphical(String value);
    /**
     * device_id and sub are the last two fields and are plain Strings.
     */
    public String realmGet$device_id();
    public void realmSet$device_id(String value);
    public String realmGet$sub();
    public void realmSet$sub(String value);
    }
