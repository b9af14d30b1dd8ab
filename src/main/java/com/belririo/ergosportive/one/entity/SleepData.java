/*
 * Holds one sleep record as a Realm-persisted object: durations, counts and scores as primitives,
 * times and summaries as text, a list of anti-snore durations, and owner and device identifiers.
 * Values go in only through the setters and come out through the getters, with nothing computed in
 * between. No field is a primary key, so Realm stores each saved instance as a separate row and
 * cannot match two copies of the same record by key.
 */
package com.belririo.ergosportive.one.entity;

import io.realm.RealmList;
import io.realm.RealmObject;

public class SleepData extends RealmObject {
    private float left_bed_duration;
    /**
     * The getter returns this same list, not a copy, so a caller that adds to it changes the
     * object itself; on a new unmanaged instance it stays null until a list is set.
     */
    private RealmList<String> anti_snore_durations;
    private float deep_sleep_duration;
    private float shallow_sleep_duration;
    private float clear_duration;
    /**
     * Stored on its own and not summed from deep, shallow and clear durations, so callers must
     * keep those values consistent themselves.
     */
    private float sleep_duration;
    private int anti_snore_times;
    private int avg_breath_rate;
    private int avg_heart_rate;
    private int turn_over_times;
    /**
     * Both times are kept as text, and nothing here checks that wake_time comes after sleep_time.
     */
    private String sleep_time;
    private String wake_time;
    private int score;
    private int sensor_no;
    private int is_use;
    /**
     * Setting score_change leaves score_change_percent untouched; the two are independent fields.
     */
    private int score_change;
    private float score_change_percent;
    private String quality_duration;
    /**
     * The sum_ strings are kept as opaque text, and this class neither splits nor parses them.
     */
    private String sum_turn_over;
    private String sum_heart_rate;
    private String sum_breath_rate;
    /**
     * Boxed Long, so it can be null, unlike the primitive fields, which default to 0; a caller
     * that unboxes it into a long gets a NullPointerException.
     */
    private Long create_date;
    private String sub;
    private String createTimeStr;
    private String device_id;
    private String user_name;
    private String user_account;
    /**
     * Realm persists this flag like every other field because it has no ignore annotation.
     */
    private boolean isSelect;

    /**
     * Realm needs a public no-argument constructor to build instances when it reads rows back.
     */
    public SleepData() {
    }

    public float getLeft_bed_duration() {
        return left_bed_duration;
    }

    public void setLeft_bed_duration(float left_bed_duration) {
        this.left_bed_duration = left_bed_duration;
    }

    public RealmList<String> getAnti_snore_durations() {
        return anti_snore_durations;
    }

    public void setAnti_snore_durations(RealmList<String> anti_snore_durations) {
        this.anti_snore_durations = anti_snore_durations;
    }

    public float getDeep_sleep_duration() {
        return deep_sleep_duration;
    }

    /**
     * The boxed Float is unboxed when it is assigned, so passing null throws a
     * NullPointerException before anything is stored; the other Float setters behave the same way.
     */
    public void setDeep_sleep_duration(Float deep_sleep_duration) {
        this.deep_sleep_duration = deep_sleep_duration;
    }

    /**
     * Returns the primitive, so a value that was never set reads back as 0.0 rather than null.
     */
    public float getShallow_sleep_duration() {
        return shallow_sleep_duration;
    }

    public void setShallow_sleep_duration(Float shallow_sleep_duration) {
        this.shallow_sleep_duration = shallow_sleep_duration;
    }

    public float getClear_duration() {
        return clear_duration;
    }

    public void setClear_duration(Float clear_duration) {
        this.clear_duration = clear_duration;
    }

    public float getSleep_duration() {
        return sleep_duration;
    }

    public void setSleep_duration(Float sleep_duration) {
        this.sleep_duration = sleep_duration;
    }

    public int getAnti_snore_times() {
        return anti_snore_times;
    }

    public void setAnti_snore_times(int anti_snore_times) {
        this.anti_snore_times = anti_snore_times;
    }

    public int getAvg_breath_rate() {
        return avg_breath_rate;
    }

    public void setAvg_breath_rate(int avg_breath_rate) {
        this.avg_breath_rate = avg_breath_rate;
    }

    public int getAvg_heart_rate() {
        return avg_heart_rate;
    }

    public void setAvg_heart_rate(int avg_heart_rate) {
        this.avg_heart_rate = avg_heart_rate;
    }

    public int getTurn_over_times() {
        return turn_over_times;
    }

    public void setTurn_over_times(int turn_over_times) {
        this.turn_over_times = turn_over_times;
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

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getSensor_no() {
        return sensor_no;
    }

    public void setSensor_no(int sensor_no) {
        this.sensor_no = sensor_no;
    }

    public int getIs_use() {
        return is_use;
    }

    public void setIs_use(int is_use) {
        this.is_use = is_use;
    }

    public int getScore_change() {
        return score_change;
    }

    public void setScore_change(int score_change) {
        this.score_change = score_change;
    }

    public float getScore_change_percent() {
        return score_change_percent;
    }

    /**
     * Takes a boxed Float like the duration setters, so null fails with a NullPointerException
     * here too.
     */
    public void setScore_change_percent(Float score_change_percent) {
        this.score_change_percent = score_change_percent;
    }

    public String getQuality_duration() {
        return quality_duration;
    }

    public void setQuality_duration(String quality_duration) {
        this.quality_duration = quality_duration;
    }

    public String getSum_turn_over() {
        return sum_turn_over;
    }

    public void setSum_turn_over(String sum_turn_over) {
        this.sum_turn_over = sum_turn_over;
    }

    public String getSum_heart_rate() {
        return sum_heart_rate;
    }

    public void setSum_heart_rate(String sum_heart_rate) {
        this.sum_heart_rate = sum_heart_rate;
    }

    public String getSum_breath_rate() {
        return sum_breath_rate;
    }

    public void setSum_breath_rate(String sum_breath_rate) {
        this.sum_breath_rate = sum_breath_rate;
    }

    /**
     * Returns null when no creation date has been set.
     */
    public Long getCreate_date() {
        return create_date;
    }

    public void setCreate_date(Long create_date) {
        this.create_date = create_date;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_account() {
        return user_account;
    }

    public void setUser_account(String user_account) {
        this.user_account = user_account;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }

    public String getSub() {
        return sub;
    }

    public void setSub(String sub) {
        this.sub = sub;
    }

    /**
     * Returns false until setIsSelect is called.
     */
    public boolean getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean select) {
        isSelect = select;
    }
}
