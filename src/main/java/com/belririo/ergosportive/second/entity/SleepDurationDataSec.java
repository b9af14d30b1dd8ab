/*
 * Holds one sleep record as a Realm-persisted object, keyed by the user_account_time string so
 * Realm keeps at most one stored record per key value. Every measure is a String except the int
 * create_date, and most chart series have a plain form and a PM form in separate fields. The class
 * has no logic of its own: callers fill it through the setters and read it back through the
 * getters. On an object Realm already manages, those setter calls must run inside a write
 * transaction.
 */
package com.belririo.ergosportive.second.entity;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm needs a no-argument constructor on its model classes, and the implicit default constructor
 * supplies it here, so adding a constructor with parameters means also declaring an explicit
 * no-argument one.
 */
public class SleepDurationDataSec extends RealmObject {
    /**
     * Scores and the duration fields are Strings, so any arithmetic on them needs parsing by the
     * caller, because this class does no conversion.
     */
    private String scores;
    private String deep_sleep_durations;
    private String shallow_sleep_durations;
    private String left_bed_durations;
    /**
     * As an int column, a record whose date was never set reads back as 0 rather than null, so
     * unlike the String fields it cannot show that a value is absent.
     */
    private int create_date;

    /**
     * Neither sub nor device_id is the key, so several stored records may share the same value.
     */
    private String sub;
    private String device_id;
    /**
     * Kept as a String like the other measures, not as an int count.
     */
    private String twitch_count_night;//夜间翻身次数

    /**
     * Realm keeps at most one object per value of this field, and refuses to change it on an
     * object it already manages, so re-keying a record means creating a new object.
     */
    @PrimaryKey
    private String user_account_time;//用户account_time
    /**
     * Chart fields hold opaque strings that the class neither parses nor validates, so their
     * format is decided wherever they are written.
     */
    private String wakeTimeGraphical;//清醒时长图表信息
    private String sleepTimeGraphical;
    private String antiSnoreGraphical;
    private String breathGraphical;
    private String heartGraphical;
    private String moveGraphical;
    private String recoveryIndexGraphical;//恢复指数图表信息
    /**
     * Each PM variant is its own column beside its plain counterpart, and writing one never
     * updates the other.
     */
    private String movePMGraphical;//活动下午图表信息
    /**
     * Unlike its neighbours, this name puts PM before Snore. Realm maps columns by field name, so
     * renaming it changes the stored schema and needs a migration.
     */
    private String antiPMSnoreGraphical;//防打鼾下午图表信息
    private String avgStressGraphical;//平均压力图表
    private String wakeKilocaloriesPMGraphical;//清醒下午卡路里图表
    private String sleepKilocaloriesPMGraphical;//睡眠下午卡路里图表
    private String wakeKilocaloriesGraphical;//清醒下卡路里图表
    /**
     * The lowercase k in this field name is mirrored by its accessor, so both must change
     * together, and a rename again changes the stored column.
     */
    private String sleepkilocaloriesGraphical;//睡眠下卡路里图表
    private String avgBodyBatteryGraphical;//平均身体电量图表
    private String avgStressPMGraphical;//下午平均压力图表
    private String avgBodyBatteryPMGraphical;//下午身体电量图表
    private String fatigueIndexPMGraphical;//下午疲劳指数图表数据
    private String remGraphical;//rem图表
    private String deepGraphical;//深睡图表
    private String shallowGraphical;//浅睡图表
    private String wakeGraphical;//清醒图表
    private String fatigueIndexGraphical;//疲劳指数图表
    private String recoveryIndexPMGraphical;//恢复指数下午图表
    /**
     * Each getter and setter reads or writes a single field. On a managed object, Realm's
     * generated proxy routes these calls to the stored row instead.
     */
    public String getFatigueIndexPMGraphical() {
        return fatigueIndexPMGraphical;
    }

    public void setFatigueIndexPMGraphical(String fatigueIndexPMGraphical) {
        this.fatigueIndexPMGraphical = fatigueIndexPMGraphical;
    }


    public String getRemGraphical() {
        return remGraphical;
    }

    public void setRemGraphical(String remGraphical) {
        this.remGraphical = remGraphical;
    }

    public String getDeepGraphical() {
        return deepGraphical;
    }

    public void setDeepGraphical(String deepGraphical) {
        this.deepGraphical = deepGraphical;
    }

    public String getShallowGraphical() {
        return shallowGraphical;
    }

    public void setShallowGraphical(String shallowGraphical) {
        this.shallowGraphical = shallowGraphical;
    }

    public String getWakeGraphical() {
        return wakeGraphical;
    }

    public void setWakeGraphical(String wakeGraphical) {
        this.wakeGraphical = wakeGraphical;
    }

    public String getWakeKilocaloriesGraphical() {
        return wakeKilocaloriesGraphical;
    }

    public void setWakeKilocaloriesGraphical(String wakeKilocaloriesGraphical) {
        this.wakeKilocaloriesGraphical = wakeKilocaloriesGraphical;
    }

    public String getSleepkilocaloriesGraphical() {
        return sleepkilocaloriesGraphical;
    }

    public void setSleepkilocaloriesGraphical(String sleepkilocaloriesGraphical) {
        this.sleepkilocaloriesGraphical = sleepkilocaloriesGraphical;
    }

    public String getAvgBodyBatteryGraphical() {
        return avgBodyBatteryGraphical;
    }

    public void setAvgBodyBatteryGraphical(String avgBodyBatteryGraphical) {
        this.avgBodyBatteryGraphical = avgBodyBatteryGraphical;
    }

    public String getAvgStressGraphical() {
        return avgStressGraphical;
    }

    public void setAvgStressGraphical(String avgStressGraphical) {
        this.avgStressGraphical = avgStressGraphical;
    }


    public String getFatigueIndexGraphical() {
        return fatigueIndexGraphical;
    }

    public void setFatigueIndexGraphical(String fatigueIndexGraphical) {
        this.fatigueIndexGraphical = fatigueIndexGraphical;
    }

    public String getRecoveryIndexGraphical() {
        return recoveryIndexGraphical;
    }

    public void setRecoveryIndexGraphical(String recoveryIndexGraphical) {
        this.recoveryIndexGraphical = recoveryIndexGraphical;
    }

    /**
     * The key can only be chosen on an unmanaged object before its first save.
     */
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

    public String getLeft_bed_durations() {
        return left_bed_durations;
    }

    public void setLeft_bed_durations(String left_bed_durations) {
        this.left_bed_durations = left_bed_durations;
    }

    public int getCreate_date() {
        return create_date;
    }

    /**
     * There is no range check, so zero or negative values are stored as given.
     */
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

    public String getTwitch_count_night() {
        return twitch_count_night;
    }

    public void setTwitch_count_night(String twitch_count_night) {
        this.twitch_count_night = twitch_count_night;
    }

    public String getWakeTimeGraphical() {
        return wakeTimeGraphical;
    }

    public void setWakeTimeGraphical(String wakeTimeGraphical) {
        this.wakeTimeGraphical = wakeTimeGraphical;
    }

    public String getSleepTimeGraphical() {
        return sleepTimeGraphical;
    }

    public void setSleepTimeGraphical(String sleepTimeGraphical) {
        this.sleepTimeGraphical = sleepTimeGraphical;
    }

    public String getAntiSnoreGraphical() {
        return antiSnoreGraphical;
    }

    public void setAntiSnoreGraphical(String antiSnoreGraphical) {
        this.antiSnoreGraphical = antiSnoreGraphical;
    }

    public String getBreathGraphical() {
        return breathGraphical;
    }

    public void setBreathGraphical(String breathGraphical) {
        this.breathGraphical = breathGraphical;
    }

    public String getHeartGraphical() {
        return heartGraphical;
    }

    public void setHeartGraphical(String heartGraphical) {
        this.heartGraphical = heartGraphical;
    }

    public String getMoveGraphical() {
        return moveGraphical;
    }

    public void setMoveGraphical(String moveGraphical) {
        this.moveGraphical = moveGraphical;
    }

    public String getRecoveryIndexPMGraphical() {
        return recoveryIndexPMGraphical;
    }

    public void setRecoveryIndexPMGraphical(String recoveryIndexPMGraphical) {
        this.recoveryIndexPMGraphical = recoveryIndexPMGraphical;
    }

    public String getMovePMGraphical() {
        return movePMGraphical;
    }

    public void setMovePMGraphical(String movePMGraphical) {
        this.movePMGraphical = movePMGraphical;
    }

    public String getAntiPMSnoreGraphical() {
        return antiPMSnoreGraphical;
    }

    public void setAntiPMSnoreGraphical(String antiPMSnoreGraphical) {
        this.antiPMSnoreGraphical = antiPMSnoreGraphical;
    }

    public String getAvgStressPMGraphical() {
        return avgStressPMGraphical;
    }

    public void setAvgStressPMGraphical(String avgStressPMGraphical) {
        this.avgStressPMGraphical = avgStressPMGraphical;
    }

    public String getWakeKilocaloriesPMGraphical() {
        return wakeKilocaloriesPMGraphical;
    }

    public void setWakeKilocaloriesPMGraphical(String wakeKilocaloriesPMGraphical) {
        this.wakeKilocaloriesPMGraphical = wakeKilocaloriesPMGraphical;
    }

    public String getSleepKilocaloriesPMGraphical() {
        return sleepKilocaloriesPMGraphical;
    }

    public void setSleepKilocaloriesPMGraphical(String sleepKilocaloriesPMGraphical) {
        this.sleepKilocaloriesPMGraphical = sleepKilocaloriesPMGraphical;
    }

    public String getAvgBodyBatteryPMGraphical() {
        return avgBodyBatteryPMGraphical;
    }

    public void setAvgBodyBatteryPMGraphical(String avgBodyBatteryPMGraphical) {
        this.avgBodyBatteryPMGraphical = avgBodyBatteryPMGraphical;
    }
}
