package io.realm;

/**
 * Declares the paired Realm accessors for the second sleep record model, the widest model here.
 * Nearly every measurement is a String, including averages, percentages, durations and whole
 * graphical series. Only a handful of fields are primitive ints, floats or a boolean, and
 * create_date is a boxed Long. Any numeric use of a String field means parsing it, and a
 * non-numeric or null value has to be handled by the caller. Each setter takes exactly the type
 * its getter returns.
 */
public interface com_belririo_ergosportive_second_entity_SleepDataSecRealmProxyInterface {
    public String realmGet$user_name();
    public void realmSet$user_name(String value);
    public String realmGet$user_account();
    public void realmSet$user_account(String value);
    /**
     * create_date is a boxed Long, so it may be null. Sorting or comparing by it must handle that
     * case.
     */
    public Long realmGet$create_date();
    public void realmSet$create_date(Long value);
    /**
     * Sleep and wake times are Strings. They have separate Edit copies below, so setting one of
     * the pair leaves the other unchanged.
     */
    public String realmGet$sleepTime();
    public void realmSet$sleepTime(String value);
    public String realmGet$wakeTime();
    public void realmSet$wakeTime(String value);
    public String realmGet$sleepTimeEdit();
    public void realmSet$sleepTimeEdit(String value);
    public String realmGet$wakeTimeEdit();
    public void realmSet$wakeTimeEdit(String value);
    public String realmGet$sub();
    public void realmSet$sub(String value);
    /**
     * These averages are Strings, unlike the int averages in the one.entity SleepData model.
     * Values moved between the models need parsing or formatting.
     */
    public String realmGet$sleepHbAvg();
    public void realmSet$sleepHbAvg(String value);
    public String realmGet$avgHeart();
    public void realmSet$avgHeart(String value);
    public String realmGet$sleepBrAvg();
    public void realmSet$sleepBrAvg(String value);
    public String realmGet$avgBreath();
    public void realmSet$avgBreath(String value);
    public String realmGet$antiSnoreTimes();
    public void realmSet$antiSnoreTimes(String value);
    public String realmGet$antiSnoreGraphical();
    public void realmSet$antiSnoreGraphical(String value);
    public String realmGet$sleepLen();
    public void realmSet$sleepLen(String value);
    public String realmGet$moveTimes();
    public void realmSet$moveTimes(String value);
    public String realmGet$deepPercentage();
    public void realmSet$deepPercentage(String value);
    public String realmGet$shallowPercentage();
    public void realmSet$shallowPercentage(String value);
    public String realmGet$remPercentage();
    public void realmSet$remPercentage(String value);
    public String realmGet$shallowDuration();
    public void realmSet$shallowDuration(String value);
    public String realmGet$deepDuration();
    public void realmSet$deepDuration(String value);
    public String realmGet$remDuration();
    public void realmSet$remDuration(String value);
    public String realmGet$wakePercentage();
    public void realmSet$wakePercentage(String value);
    public String realmGet$wakeDuration();
    public void realmSet$wakeDuration(String value);
    /**
     * left_bed_duration and score_change_percent are the only float fields in this model. The
     * other numeric fields below are primitive ints that read 0 when unset.
     */
    public float realmGet$left_bed_duration();
    public void realmSet$left_bed_duration(float value);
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
    /**
     * isSelect is a primitive boolean here, so it reads false rather than null.
     */
    public boolean realmGet$isSelect();
    public void realmSet$isSelect(boolean value);
    /**
     * Each graphical field holds a whole series as one String. Whatever structure it carries is
     * decided by the code that writes and reads it.
     */
    public String realmGet$moveGraphical();
    public void realmSet$moveGraphical(String value);
    public String realmGet$breathGraphical();
    public void realmSet$breathGraphical(String value);
    public String realmGet$heartGraphical();
    public void realmSet$heartGraphical(String value);
    public String realmGet$sleepGraphical();
    public void realmSet$sleepGraphical(String value);
    /**
     * The body battery values (average, minimum, maximum and bodyBattery) are each stored as
     * separate Strings. Nothing here keeps them consistent with one another.
     */
    public String realmGet$avgBodyBattery();
    public void realmSet$avgBodyBattery(String value);
    public String realmGet$minBodyBattery();
    public void realmSet$minBodyBattery(String value);
    public String realmGet$maxBodyBattery();
    public void realmSet$maxBodyBattery(String value);
    public String realmGet$bodyBattery();
    public void realmSet$bodyBattery(String value);
    /**
     * The stress-related values are also Strings, so they need parsing before any ordering or
     * arithmetic.
     */
    public String realmGet$restStress();
    public void realmSet$restStress(String value);
    public String realmGet$recoveryIndex();
    public void realmSet$recoveryIndex(String value);
    public String realmGet$avgStress();
    public void realmSet$avgStress(String value);
    public String realmGet$maxStress();
    public void realmSet$maxStress(String value);
    public String realmGet$minStress();
    public void realmSet$minStress(String value);
    public String realmGet$lowStress();
    public void realmSet$lowStress(String value);
    public String realmGet$mediumStress();
    public void realmSet$mediumStress(String value);
    public String realmGet$highStress();
    public void realmSet$highStress(String value);
    public String realmGet$fatigueIndex();
    public void realmSet$fatigueIndex(String value);
    /**
     * The three kilocalorie figures are independent Strings. Their total is not derived from the
     * other two by anything shown here.
     */
    public String realmGet$countKilocalories();
    public void realmSet$countKilocalories(String value);
    public String realmGet$sleepKilocalories();
    public void realmSet$sleepKilocalories(String value);
    public String realmGet$awakeKilocalories();
    public void realmSet$awakeKilocalories(String value);
    /**
     * These 12-suffixed fields are a second set of time strings beside sleepTime, wakeTime and
     * their Edit copies. Each is stored on its own and must be updated along with its partner.
     */
    public String realmGet$sleepTime12();
    public void realmSet$sleepTime12(String value);
    public String realmGet$wakeTime12();
    public void realmSet$wakeTime12(String value);
    public String realmGet$sleepTimeEdit12();
    public void realmSet$sleepTimeEdit12(String value);
    public String realmGet$wakeTimeEdit12();
    public void realmSet$wakeTimeEdit12(String value);
    /**
     * user_account_time also appears on HomeSleepDataSec, which holds a list of these records. The
     * two values are stored separately.
     */
    public String realmGet$user_account_time();
    public void realmSet$user_account_time(String value);
    /**
     * The tomorrow and today time and graphical fields are stored apart from the plain ones above.
     * Updating one set leaves the other as it was.
     */
    public String realmGet$tomorrowSleepTime();
    public void realmSet$tomorrowSleepTime(String value);
    public String realmGet$tomorrowWakeTime();
    public void realmSet$tomorrowWakeTime(String value);
    public String realmGet$lastSyncTime();
    public void realmSet$lastSyncTime(String value);
    public String realmGet$todayHeartGraphical();
    public void realmSet$todayHeartGraphical(String value);
    public String realmGet$todayBreathGraphical();
    public void realmSet$todayBreathGraphical(String value);
    public String realmGet$tomorrowHeartGraphical();
    public void realmSet$tomorrowHeartGraphical(String value);
    public String realmGet$tomorrowBreathGraphical();
    public void realmSet$tomorrowBreathGraphical(String value);
    public String realmGet$physicalDataStart();
    public void realmSet$physicalDataStart(String value);
    public String realmGet$physicalDataEnd();
    public void realmSet$physicalDataEnd(String value);
    /**
     * The four body level Strings are kept independently of the body battery fields above.
     */
    public String realmGet$highBody();
    public void realmSet$highBody(String value);
    public String realmGet$mediumBody();
    public void realmSet$mediumBody(String value);
    public String realmGet$lowBody();
    public void realmSet$lowBody(String value);
    public String realmGet$veryLowBody();
    public void realmSet$veryLowBody(String value);
    public String realmGet$garminHeartGraphical();
    public void realmSet$garminHeartGraphical(String value);
    public String realmGet$garminBreathGraphical();
    public void realmSet$garminBreathGraphical(String value);
    /**
     * bed_side is a primitive int, so it is never null and defaults to 0.
     */
    public int realmGet$bed_side();
    public void realmSet$bed_side(int value);
    /**
     * user_sub is a field separate from sub above. Setting one leaves the other as it was.
     */
    public String realmGet$user_sub();
    public void realmSet$user_sub(String value);
    public String realmGet$createTimeStr();
    public void realmSet$createTimeStr(String value);
    }
