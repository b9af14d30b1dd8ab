/*
 * Defines a Realm-persisted record holding one sleep session's summary for a user: sleep and wake
 * times, stage durations, scores, calorie, body-battery and stress figures, and several curves
 * encoded as strings. Realm stores each instance as a row identified by user_account_time, which
 * must be unique across stored records. Almost every metric is kept as a String, so callers parse
 * and format numbers themselves and must handle null for unset values. Only the score fields,
 * left_bed_duration, sensor_no, is_use, bed_side, isSelect and create_date have typed values. The
 * class has no logic beyond plain accessors, a zeroing constructor and a toString for logging.
 */
package com.belririo.ergosportive.second.entity;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm manages instances of this subclass. On a stored (managed) object the setters must run
 * inside a Realm write transaction, and the object is tied to the thread that obtained it. An
 * instance created with new behaves like a plain Java object until it is copied into Realm.
 */
public class SleepDataSec extends RealmObject {
    /**
     * Realm identifies each stored row by this value, so two stored records cannot share it.
     * Inserting a second object with an existing key either replaces that row or fails, depending
     * on the Realm call used. No code in this class builds or checks the value.
     */
    @PrimaryKey
    private String user_account_time;
    /**
     * sleepTime12 and wakeTime12 are stored separately from sleepTime and wakeTime further down.
     * Nothing in this class derives one pair from the other, so a caller that changes one pair
     * must update the other itself.
     */
    private String sleepTime12;
    private String wakeTime12;
    /**
     * Free-form string with no format enforced here; it is null until a caller sets it.
     */
    private String lastSyncTime;
    /**
     * The tomorrow*, today* and garmin* fields are independent of the plain sleepTime, wakeTime,
     * heartGraphical and breathGraphical fields. No code here copies between them or checks that
     * they agree.
     */
    private String tomorrowSleepTime;
    private String tomorrowWakeTime;
    /**
     * Curve fields hold whole series as single strings. Their encoding is neither parsed nor
     * validated in this class, so a format change only affects the code that writes and reads
     * them.
     */
    private String todayHeartGraphical;
    private String garminHeartGraphical;
    private String tomorrowHeartGraphical;
    private String todayBreathGraphical;
    private String garminBreathGraphical;
    private String tomorrowBreathGraphical;
    /**
     * Calorie, body-battery and stress values from here on are strings without defaults. Each is
     * null until set, so callers must parse numbers and handle null themselves.
     */
    private String awakeKilocalories;//清醒卡路里
    private String countKilocalories;//计数卡路里
    private String sleepKilocalories;//睡眠卡路里
    private String avgBodyBattery;//平均身体电量
    private String minBodyBattery;//最小身体电量
    private String maxBodyBattery;//最大身体电量
    /**
     * veryLowBody to highBody use the same string form as the body-battery fields above. They have
     * no link in code to bodyBattery at the end of the field list.
     */
    private String veryLowBody;
    private String lowBody;
    private String mediumBody;
    private String highBody;
    private String avgStress;
    private String minStress;
    private String maxStress;
    private String restStress;
    private String lowStress;
    private String mediumStress;
    private String highStress;
    /**
     * fatigueIndex and recoveryIndex are strings too; no range or format is checked when they are
     * set.
     */
    private String fatigueIndex;
    private String recoveryIndex;
    // 深睡时长
    private String deepDuration;
    // 浅睡时长
    private String shallowDuration;
    // 离床时长
    private String wakeDuration;
    // 总睡长
    private String sleepLen;

    // 总打鼾时长
    private String antiSnoreTimes;
    // 平均呼吸率
    private String avgBreath;
    // 在床离床时长
    private float left_bed_duration;
    // 平均心率
    private String avgHeart;
    // 总翻身次数
    private String moveTimes;

    // 总入睡时间
    private String sleepTime;
    // 总醒来时间
    private String wakeTime;
    // 综合评分
    private int score;
    /**
     * Primitive, so it reads 0 rather than null when unset; the constructor also assigns 0
     * explicitly.
     */
    private int sensor_no;
    // 相较昨日的分数变化
    private int score_change;
    // 相较昨日的百分比变化
    private float score_change_percent;
    // 睡眠曲线字符串
    private String sleepGraphical;
    // 体动曲线字符串
    private String moveGraphical;
    // 心率曲线字符串
    private String heartGraphical;
    // 呼吸率曲线字符串
    private String breathGraphical;

    /**
     * Boxed Long, unlike the primitive counters, so it stays null until set. Assigning
     * getCreate_date() to a long on an unset object throws NullPointerException from
     * auto-unboxing.
     */
    private Long create_date;
    /**
     * Written by both setIsSelect and setSelect and read by isSelect(); it starts as false.
     */
    private boolean isSelect;
    // 设备编号
    private String device_id;
    /**
     * Identity strings stored as given. Neither user_name nor user_account is tied to the primary
     * key by code here, so keeping them consistent with user_account_time is up to callers.
     */
    private String user_name;
    private String user_account;
    private String createTimeStr;
    // 用于多用户
    private String sub;
    // 用于多用户无法确定时
    private String user_sub;
    // 是否使用 是否选择了是这个睡眠数据
    private int is_use;
    // 左右侧床
    private int bed_side;
    /**
     * physicalDataStart and physicalDataEnd are plain strings; no ordering between them is
     * checked.
     */
    private String physicalDataStart;
    private String physicalDataEnd;
    /**
     * sleepBrAvg and sleepHbAvg are separate from avgBreath and avgHeart, so setting one does not
     * update the other.
     */
    private String sleepBrAvg;
    private String sleepHbAvg;

    // 校正后的入睡时间 字符串
    private String sleepTimeEdit;
    // 校正后的醒来时间 字符串
    private String wakeTimeEdit;

    // 校正后的入睡时间小时
    private String sleepTimeEdit12;
    // 校正后的醒来时间小时
    private String wakeTimeEdit12;

    // 深睡时长占比
    private String deepPercentage;
    // 浅睡时长占比
    private String shallowPercentage;
    // 清醒时长占比
    private String wakePercentage;
    // 止鼾曲线字符串
    private String antiSnoreGraphical;
    // 快速眼球运动阶段时长占比
    private String remPercentage;
    // 快速眼球运动阶段时长
    private String remDuration;

    /**
     * Single string, separate from avgBodyBattery, minBodyBattery and maxBodyBattery. It is also
     * left out of toString, so it does not show in logged output.
     */
    private String bodyBattery;

        /**
         * Realm needs a public no-argument constructor to create instances when it reads rows. The
         * assignments match Java's zero defaults for these primitives. is_use and bed_side are not
         * listed but also start at 0, while every String field and create_date start as null.
         */
        public SleepDataSec() {
        this.left_bed_duration = 0;
        this.score = 0;
        this.sensor_no=0;
        this.score_change = 0;
        this.score_change_percent = 0;
    }

    /**
     * Returns the primary key, which is null on a new instance until setUser_account_time is
     * called.
     */
    public String getUser_account_time() {
        return user_account_time;
    }

    /**
     * Set this before the object is first stored, since Realm uses it to place the row. A value
     * already used by another stored record either replaces that row or makes the insert fail.
     */
    public void setUser_account_time(String user_account_time) {
        this.user_account_time = user_account_time;
    }

    public String getGarminHeartGraphical() {
        return garminHeartGraphical;
    }

    public void setGarminHeartGraphical(String garminHeartGraphical) {
        this.garminHeartGraphical = garminHeartGraphical;
    }

    public String getBodyBattery() {
        return bodyBattery;
    }

    public void setBodyBattery(String bodyBattery) {
        this.bodyBattery = bodyBattery;
    }

    /**
     * The percentage getters return strings as stored. Nothing here checks that the deep, shallow,
     * wake and REM shares add up, and none of these four appear in toString.
     */
    public String getDeepPercentage() {
        return deepPercentage;
    }

    public void setDeepPercentage(String deepPercentage) {
        this.deepPercentage = deepPercentage;
    }

    public String getShallowPercentage() {
        return shallowPercentage;
    }

    public void setShallowPercentage(String shallowPercentage) {
        this.shallowPercentage = shallowPercentage;
    }

    public String getWakePercentage() {
        return wakePercentage;
    }

    public void setWakePercentage(String wakePercentage) {
        this.wakePercentage = wakePercentage;
    }

    public String getAntiSnoreGraphical() {
        return antiSnoreGraphical;
    }

    public void setAntiSnoreGraphical(String antiSnoreGraphical) {
        this.antiSnoreGraphical = antiSnoreGraphical;
    }

    public String getRemPercentage() {
        return remPercentage;
    }

    public void setRemPercentage(String remPercentage) {
        this.remPercentage = remPercentage;
    }

    /**
     * Unlike deepDuration, shallowDuration and wakeDuration, this duration is not part of the
     * toString output.
     */
    public String getRemDuration() {
        return remDuration;
    }

    public void setRemDuration(String remDuration) {
        this.remDuration = remDuration;
    }

    public String getPhysicalDataStart() {
        return physicalDataStart;
    }

    public void setPhysicalDataStart(String physicalDataStart) {
        this.physicalDataStart = physicalDataStart;
    }

    public String getPhysicalDataEnd() {
        return physicalDataEnd;
    }

    public void setPhysicalDataEnd(String physicalDataEnd) {
        this.physicalDataEnd = physicalDataEnd;
    }

    public String getSleepBrAvg() {
        return sleepBrAvg;
    }

    public void setSleepBrAvg(String sleepBrAvg) {
        this.sleepBrAvg = sleepBrAvg;
    }

    public String getSleepHbAvg() {
        return sleepHbAvg;
    }

    public void setSleepHbAvg(String sleepHbAvg) {
        this.sleepHbAvg = sleepHbAvg;
    }

    /**
     * sleepTimeEdit and wakeTimeEdit are stored beside the unedited sleepTime and wakeTime.
     * Setting an edited value leaves the original untouched, so both stay available to callers.
     */
    public String getSleepTimeEdit() {
        return sleepTimeEdit;
    }

    public void setSleepTimeEdit(String sleepTimeEdit) {
        this.sleepTimeEdit = sleepTimeEdit;
    }

    public String getWakeTimeEdit() {
        return wakeTimeEdit;
    }

    public void setWakeTimeEdit(String wakeTimeEdit) {
        this.wakeTimeEdit = wakeTimeEdit;
    }

    /**
     * The 12-suffixed edited values are likewise independent of sleepTimeEdit and wakeTimeEdit and
     * must be kept in step by callers.
     */
    public String getSleepTimeEdit12() {
        return sleepTimeEdit12;
    }

    public void setSleepTimeEdit12(String sleepTimeEdit12) {
        this.sleepTimeEdit12 = sleepTimeEdit12;
    }

    public String getWakeTimeEdit12() {
        return wakeTimeEdit12;
    }

    public void setWakeTimeEdit12(String wakeTimeEdit12) {
        this.wakeTimeEdit12 = wakeTimeEdit12;
    }

    public String getAwakeKilocalories() {
        return awakeKilocalories;
    }

    public void setAwakeKilocalories(String awakeKilocalories) {
        this.awakeKilocalories = awakeKilocalories;
    }

    public String getCountKilocalories() {
        return countKilocalories;
    }

    public void setCountKilocalories(String countKilocalories) {
        this.countKilocalories = countKilocalories;
    }

    public String getSleepKilocalories() {
        return sleepKilocalories;
    }

    public void setSleepKilocalories(String sleepKilocalories) {
        this.sleepKilocalories = sleepKilocalories;
    }

    public String getAvgBodyBattery() {
        return avgBodyBattery;
    }

    public void setAvgBodyBattery(String avgBodyBattery) {
        this.avgBodyBattery = avgBodyBattery;
    }

    public String getMinBodyBattery() {
        return minBodyBattery;
    }

    public void setMinBodyBattery(String minBodyBattery) {
        this.minBodyBattery = minBodyBattery;
    }

    public String getMaxBodyBattery() {
        return maxBodyBattery;
    }

    public void setMaxBodyBattery(String maxBodyBattery) {
        this.maxBodyBattery = maxBodyBattery;
    }

    public String getVeryLowBody() {
        return veryLowBody;
    }

    public void setVeryLowBody(String veryLowBody) {
        this.veryLowBody = veryLowBody;
    }

    public String getLowBody() {
        return lowBody;
    }

    public void setLowBody(String lowBody) {
        this.lowBody = lowBody;
    }

    public String getMediumBody() {
        return mediumBody;
    }

    public void setMediumBody(String mediumBody) {
        this.mediumBody = mediumBody;
    }

    public String getHighBody() {
        return highBody;
    }

    public void setHighBody(String highBody) {
        this.highBody = highBody;
    }

    public String getAvgStress() {
        return avgStress;
    }

    public void setAvgStress(String avgStress) {
        this.avgStress = avgStress;
    }

    public String getMinStress() {
        return minStress;
    }

    public void setMinStress(String minStress) {
        this.minStress = minStress;
    }

    public String getMaxStress() {
        return maxStress;
    }

    public void setMaxStress(String maxStress) {
        this.maxStress = maxStress;
    }

    public String getRestStress() {
        return restStress;
    }

    public void setRestStress(String restStress) {
        this.restStress = restStress;
    }

    public String getLowStress() {
        return lowStress;
    }

    public void setLowStress(String lowStress) {
        this.lowStress = lowStress;
    }

    public String getMediumStress() {
        return mediumStress;
    }

    public void setMediumStress(String mediumStress) {
        this.mediumStress = mediumStress;
    }

    public String getHighStress() {
        return highStress;
    }

    public void setHighStress(String highStress) {
        this.highStress = highStress;
    }

    public String getFatigueIndex() {
        return fatigueIndex;
    }

    public void setFatigueIndex(String fatigueIndex) {
        this.fatigueIndex = fatigueIndex;
    }

    public String getRecoveryIndex() {
        return recoveryIndex;
    }

    public void setRecoveryIndex(String recoveryIndex) {
        this.recoveryIndex = recoveryIndex;
    }

    /**
     * sleepLen is a separate string, not computed from the stage durations. It can disagree with
     * them if callers set only one side.
     */
    public String getSleepLen() {
        return sleepLen;
    }

    public void setSleepLen(String sleepLen) {
        this.sleepLen = sleepLen;
    }

    public String getDeepDuration() {
        return deepDuration;
    }

    public void setDeepDuration(String deepDuration) {
        this.deepDuration = deepDuration;
    }

    public String getShallowDuration() {
        return shallowDuration;
    }

    public void setShallowDuration(String shallowDuration) {
        this.shallowDuration = shallowDuration;
    }

    public String getWakeDuration() {
        return wakeDuration;
    }

    public void setWakeDuration(String wakeDuration) {
        this.wakeDuration = wakeDuration;
    }

    public String getAntiSnoreTimes() {
        return antiSnoreTimes;
    }

    public void setAntiSnoreTimes(String antiSnoreTimes) {
        this.antiSnoreTimes = antiSnoreTimes;
    }

    public String getAvgBreath() {
        return avgBreath;
    }

    public void setAvgBreath(String avgBreath) {
        this.avgBreath = avgBreath;
    }

    /**
     * Returns a float that the constructor sets to 0.0, so an unset value cannot be told apart
     * from a real zero.
     */
    public float getLeft_bed_duration() {
        return left_bed_duration;
    }

    public void setLeft_bed_duration(float left_bed_duration) {
        this.left_bed_duration = left_bed_duration;
    }

    public String getAvgHeart() {
        return avgHeart;
    }

    public void setAvgHeart(String avgHeart) {
        this.avgHeart = avgHeart;
    }

    public String getMoveTimes() {
        return moveTimes;
    }

    public void setMoveTimes(String moveTimes) {
        this.moveTimes = moveTimes;
    }

    public String getSleepTime() {
        return sleepTime;
    }

    public void setSleepTime(String sleepTime) {
        this.sleepTime = sleepTime;
    }

    public String getWakeTime() {
        return wakeTime;
    }

    public void setWakeTime(String wakeTime) {
        this.wakeTime = wakeTime;
    }

    /**
     * score starts at 0, so, as with left_bed_duration, a zero score may mean either unset or an
     * actual zero.
     */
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

    /**
     * score_change and score_change_percent are stored as given. No code here derives them from
     * score, so callers compute and set them.
     */
    public int getScore_change() {
        return score_change;
    }

    public void setScore_change(int score_change) {
        this.score_change = score_change;
    }

    public float getScore_change_percent() {
        return score_change_percent;
    }

    public void setScore_change_percent(float score_change_percent) {
        this.score_change_percent = score_change_percent;
    }

    public Long getCreate_date() {
        return create_date;
    }

    /**
     * Accepts null, which returns the date to its initial unset state.
     */
    public void setCreate_date(Long create_date) {
        this.create_date = create_date;
    }

    public boolean isSelect() {
        return isSelect;
    }

    /**
     * setIsSelect and setSelect below write the same field, so a call through either one is seen
     * by isSelect().
     */
    public void setIsSelect(boolean select) {
        isSelect = select;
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

    /**
     * createTimeStr is kept separately from create_date. Setting one does not update the other, so
     * callers keep them in step.
     */
    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }

    /**
     * sub and user_sub are independent strings with no fallback between them here. A caller that
     * needs one when the other is null must make that choice itself.
     */
    public String getSub() {
        return sub;
    }

    public void setSub(String sub) {
        this.sub = sub;
    }

    public String getUser_sub() {
        return user_sub;
    }

    public void setUser_sub(String user_sub) {
        this.user_sub = user_sub;
    }

    /**
     * is_use is an int flag with no range check; it starts at 0 and accepts any value.
     */
    public int getIs_use() {
        return is_use;
    }

    public void setIs_use(int is_use) {
        this.is_use = is_use;
    }

    /**
     * bed_side likewise accepts any int and starts at 0. Which numbers map to which side is not
     * defined in this class.
     */
    public int getBed_side() {
        return bed_side;
    }

    public void setBed_side(int bed_side) {
        this.bed_side = bed_side;
    }

    public String getSleepGraphical() {
        return sleepGraphical;
    }

    public void setSleepGraphical(String sleepGraphical) {
        this.sleepGraphical = sleepGraphical;
    }

    public String getMoveGraphical() {
        return moveGraphical;
    }

    public void setMoveGraphical(String moveGraphical) {
        this.moveGraphical = moveGraphical;
    }

    public String getHeartGraphical() {
        return heartGraphical;
    }

    public void setHeartGraphical(String heartGraphical) {
        this.heartGraphical = heartGraphical;
    }

    public String getBreathGraphical() {
        return breathGraphical;
    }

    public void setBreathGraphical(String breathGraphical) {
        this.breathGraphical = breathGraphical;
    }

    /**
     * Same effect as setIsSelect.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getSleepTime12() {
        return sleepTime12;
    }

    public void setSleepTime12(String sleepTime12) {
        this.sleepTime12 = sleepTime12;
    }

    public String getWakeTime12() {
        return wakeTime12;
    }

    public void setWakeTime12(String wakeTime12) {
        this.wakeTime12 = wakeTime12;
    }

    public String getTomorrowSleepTime() {
        return tomorrowSleepTime;
    }

    public void setTomorrowSleepTime(String tomorrowSleepTime) {
        this.tomorrowSleepTime = tomorrowSleepTime;
    }

    public String getTomorrowWakeTime() {
        return tomorrowWakeTime;
    }

    public void setTomorrowWakeTime(String tomorrowWakeTime) {
        this.tomorrowWakeTime = tomorrowWakeTime;
    }

    public String getTodayHeartGraphical() {
        return todayHeartGraphical;
    }

    public void setTodayHeartGraphical(String todayHeartGraphical) {
        this.todayHeartGraphical = todayHeartGraphical;
    }

    public String getTomorrowHeartGraphical() {
        return tomorrowHeartGraphical;
    }

    public void setTomorrowHeartGraphical(String tomorrowHeartGraphical) {
        this.tomorrowHeartGraphical = tomorrowHeartGraphical;
    }

    public String getTodayBreathGraphical() {
        return todayBreathGraphical;
    }

    public void setTodayBreathGraphical(String todayBreathGraphical) {
        this.todayBreathGraphical = todayBreathGraphical;
    }

    public String getGarminBreathGraphical() {
        return garminBreathGraphical;
    }

    public void setGarminBreathGraphical(String garminBreathGraphical) {
        this.garminBreathGraphical = garminBreathGraphical;
    }

    public String getTomorrowBreathGraphical() {
        return tomorrowBreathGraphical;
    }

    public void setTomorrowBreathGraphical(String tomorrowBreathGraphical) {
        this.tomorrowBreathGraphical = tomorrowBreathGraphical;
    }

    /**
     * Returns the string as stored; no parsing or time zone handling happens here.
     */
    public String getLastSyncTime() {
        return lastSyncTime;
    }

    public void setLastSyncTime(String lastSyncTime) {
        this.lastSyncTime = lastSyncTime;
    }

    @Override
    public String toString() {
        // Builds the text by string concatenation, so a null String shows as 'null' inside the
        // quotes and numbers use Java's default text. On a new instance the output starts
        // SleepDataSec{user_account_time='null' and shows left_bed_duration=0.0, score=0,
        // create_date=null and isSelect=false. bodyBattery, remDuration and the four percentage
        // fields are not included, and a newly added field appears only if it is appended here.
        return "SleepDataSec{" +
                "user_account_time='" + user_account_time + '\'' +
                ", sleepTime12='" + sleepTime12 + '\'' +
                ", wakeTime12='" + wakeTime12 + '\'' +
                ", lastSyncTime='" + lastSyncTime + '\'' +
                ", tomorrowSleepTime='" + tomorrowSleepTime + '\'' +
                ", tomorrowWakeTime='" + tomorrowWakeTime + '\'' +
                ", todayHeartGraphical='" + todayHeartGraphical + '\'' +
                ", garminHeartGraphical='" + garminHeartGraphical + '\'' +
                ", tomorrowHeartGraphical='" + tomorrowHeartGraphical + '\'' +
                ", todayBreathGraphical='" + todayBreathGraphical + '\'' +
                ", garminBreathGraphical='" + garminBreathGraphical + '\'' +
                ", tomorrowBreathGraphical='" + tomorrowBreathGraphical + '\'' +
                ", awakeKilocalories='" + awakeKilocalories + '\'' +
                ", countKilocalories='" + countKilocalories + '\'' +
                ", sleepKilocalories='" + sleepKilocalories + '\'' +
                ", avgBodyBattery='" + avgBodyBattery + '\'' +
                ", minBodyBattery='" + minBodyBattery + '\'' +
                ", maxBodyBattery='" + maxBodyBattery + '\'' +
                ", veryLowBody='" + veryLowBody + '\'' +
                ", lowBody='" + lowBody + '\'' +
                ", mediumBody='" + mediumBody + '\'' +
                ", highBody='" + highBody + '\'' +
                ", avgStress='" + avgStress + '\'' +
                ", minStress='" + minStress + '\'' +
                ", maxStress='" + maxStress + '\'' +
                ", restStress='" + restStress + '\'' +
                ", lowStress='" + lowStress + '\'' +
                ", mediumStress='" + mediumStress + '\'' +
                ", highStress='" + highStress + '\'' +
                ", fatigueIndex='" + fatigueIndex + '\'' +
                ", recoveryIndex='" + recoveryIndex + '\'' +
                ", deepDuration='" + deepDuration + '\'' +
                ", shallowDuration='" + shallowDuration + '\'' +
                ", wakeDuration='" + wakeDuration + '\'' +
                ", sleepLen='" + sleepLen + '\'' +
                ", antiSnoreTimes='" + antiSnoreTimes + '\'' +
                ", avgBreath='" + avgBreath + '\'' +
                ", left_bed_duration=" + left_bed_duration +
                ", avgHeart='" + avgHeart + '\'' +
                ", moveTimes='" + moveTimes + '\'' +
                ", sleepTime='" + sleepTime + '\'' +
                ", wakeTime='" + wakeTime + '\'' +
                ", score=" + score +
                ", sensor_no=" + sensor_no +
                ", score_change=" + score_change +
                ", score_change_percent=" + score_change_percent +
                ", sleepGraphical='" + sleepGraphical + '\'' +
                ", moveGraphical='" + moveGraphical + '\'' +
                ", heartGraphical='" + heartGraphical + '\'' +
                ", breathGraphical='" + breathGraphical + '\'' +
                ", create_date=" + create_date +
                ", isSelect=" + isSelect +
                ", antiSnoreGraphical='" + antiSnoreGraphical + '\'' +
                ", device_id='" + device_id + '\'' +
                ", user_name='" + user_name + '\'' +
                ", user_account='" + user_account + '\'' +
                ", createTimeStr='" + createTimeStr + '\'' +
                ", sub='" + sub + '\'' +
                ", user_sub='" + user_sub + '\'' +
                ", is_use=" + is_use +
                ", bed_side=" + bed_side +
                ", physicalDataStart='" + physicalDataStart + '\'' +
                ", physicalDataEnd='" + physicalDataEnd + '\'' +
                ", sleepBrAvg='" + sleepBrAvg + '\'' +
                ", sleepHbAvg='" + sleepHbAvg + '\'' +
                ", sleepTimeEdit='" + sleepTimeEdit + '\'' +
                ", wakeTimeEdit='" + wakeTimeEdit + '\'' +
                ", sleepTimeEdit12='" + sleepTimeEdit12 + '\'' +
                ", wakeTimeEdit12='" + wakeTimeEdit12 + '\'' +
                '}';
    }
}
