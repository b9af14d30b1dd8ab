/*
 * A plain mutable bean that carries aggregated readings, grouped by name prefix: kilocalories,
 * body battery, stress, fatigue, recovery, sleep length and times, heart, breath, movement and
 * anti-snore. Each private field is reached only through its own getter and setter, which store or
 * return the value unchanged, and toString dumps the fields for logging. No method reads another
 * field or checks a range, so nothing here keeps a min at or below its avg or max, or makes
 * percentages or buckets add up. A field that is never set keeps the Java default: 0 for int, 0.0
 * for float and null for String. Callers may fill the fields in any order, because no setter
 * depends on another.
 */
package com.belririo.ergosportive.second.model;

public class MonthDataNew {

    /**
     * These three kilocalorie averages are independent ints. avgCountKilocalories is not derived
     * from the other two here, so any sum or relation between them must be kept by whoever sets
     * them.
     */
    private int avgSleepKilocalories;
    private int avgAwakeKilocalories;
    private int avgCountKilocalories;
    /**
     * The *Graphical fields are plain Strings. Their content format is decided by the code that
     * fills and reads them, and this class neither parses nor validates them.
     * sleepkilocaloriesGraphical keeps a lowercase k, and its getter and setter names follow that
     * spelling.
     */
    private String wakeKilocaloriesGraphical;
    private String sleepkilocaloriesGraphical;

    /**
     * The body battery average is stored twice: as an int value and as a separate graphical
     * String. Setting one does not touch the other.
     */
    private int avgBodyBattery;
    private String avgBodyBatteryGraphical;
    /**
     * Four int buckets run from veryLowBody to highBody. Nothing here forces them to sum to any
     * total or to agree with avgBodyBattery.
     */
    private int veryLowBody;
    private int lowBody;
    private int mediumBody;
    private int highBody;

    /**
     * Like body battery, stress has an int average and its own graphical String, and the two are
     * set independently.
     */
    private int avgStress;
    private String avgStressGraphical;
    /**
     * The stress buckets start at restStress rather than a very-low level, so they do not line up
     * name for name with the body battery buckets above.
     */
    private int restStress;
    private int lowStress;
    private int mediumStress;
    private int highStress;
    //疲劳
    private int avgFatigueIndex;
    /**
     * reportStart and reportEnd are Strings, not date types. Any format check or start-before-end
     * check has to happen outside this class.
     */
    private String reportStart;
    private String reportEnd;
    /**
     * The sleep stage percentages are Strings, so they can hold formatted text, but they must be
     * parsed before they can be summed or compared. The accessors for remPercentage sit at the top
     * of the method list instead of next to these.
     */
    private String wakePercentage;
    private String remPercentage;
    private String shallowPercentage;
    private String deepPercentage;

    /**
     * The fatigue and recovery graphical Strings are declared together, ahead of the fatigue min
     * and max.
     */
    private String fatigueIndexGraphical;
    private String recoveryIndexGraphical;
    /**
     * minFatigueIndex and maxFatigueIndex are not checked against each other or against
     * avgFatigueIndex. With nothing set, all three read 0.
     */
    private int minFatigueIndex;
    private int maxFatigueIndex;

    /**
     * The recovery index follows the same avg/min/max pattern as fatigue, with no ordering
     * enforced between the three ints.
     */
    private int avgRecoveryIndex;
    private int minRecoveryIndex;
    private int maxRecoveryIndex;

    /**
     * Average sleep length is held twice: once as this String and once split into whole hour and
     * minute ints below. The setters do not sync them. For example, setting avg_sleep_len_hour to
     * 7 leaves avgSleepLen unchanged, so a caller that changes one form must also set the other.
     */
    private String  avgSleepLen;
    /**
     * The underscore names carry straight into the accessors getAvg_sleep_len_hour and
     * getAvg_sleep_len_min. Renaming a field without its accessors breaks the pairing.
     */
    private int avg_sleep_len_hour;
    private int avg_sleep_len_min;

    /**
     * totalSleepLen is a float pair with lastTotalSleepLen, and this class does no comparison
     * between them. Both default to 0.0, so a difference computed before either is set comes out
     * as 0.0.
     */
    private float totalSleepLen;
    private float lastTotalSleepLen;

    /**
     * avgScore and lastAvgScore follow the same float pairing as the sleep totals. Any change or
     * trend between them is left to callers.
     */
    private float avgScore;
    private float lastAvgScore;

    /**
     * The wake time trio is all Strings: a graphical String plus two averages. Nothing here parses
     * them into times or checks that they agree.
     */
    private String wakeTimeGraphical;
    private String avgWakeTime;
    private String lastAvgWakeTime;

    /**
     * The sleep time trio mirrors the wake time trio with the same three String roles.
     */
    private String sleepTimeGraphical;
    private String avgSleepTime;
    private String lastAvgSleepTime;

    /**
     * Heart readings are stored as int avg, min and max, with no check that min ≤ avg ≤ max.
     */
    private int avgHeart;
    private int minHeart;
    private int maxHeart;

    /**
     * The breath readings are ints here, while sleepBrAvg below is a separate String. Setting one
     * never updates the other.
     */
    private int avgBreath;
    private int minBreath;
    private int maxBreath;

    /**
     * moveTimes sits beside minMove and maxMove as three independent ints. The count is not
     * derived from the range.
     */
    private int moveTimes;
    private int minMove;
    private int maxMove;
    /**
     * The anti-snore fields repeat the movement pattern: a times count plus min and max ints, all
     * independent.
     */
    private int antiSnoreTimes;
    private int minAntiSnore;
    private int maxAntiSnore;
    /**
     * sleepBrAvg and sleepHbAvg are Strings, while avgBreath and avgHeart are ints. The class does
     * not link or convert between the two forms.
     */
    private String sleepBrAvg;
    private String sleepHbAvg;

    public String getRemPercentage() {
        return remPercentage;
    }

    public void setRemPercentage(String remPercentage) {
        this.remPercentage = remPercentage;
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

    public int getAvgSleepKilocalories() {
        return avgSleepKilocalories;
    }

    public void setAvgSleepKilocalories(int avgSleepKilocalories) {
        this.avgSleepKilocalories = avgSleepKilocalories;
    }

    public int getAvgAwakeKilocalories() {
        return avgAwakeKilocalories;
    }

    public void setAvgAwakeKilocalories(int avgAwakeKilocalories) {
        this.avgAwakeKilocalories = avgAwakeKilocalories;
    }

    public int getAvgCountKilocalories() {
        return avgCountKilocalories;
    }

    public void setAvgCountKilocalories(int avgCountKilocalories) {
        this.avgCountKilocalories = avgCountKilocalories;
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

    public int getAvgBodyBattery() {
        return avgBodyBattery;
    }

    public void setAvgBodyBattery(int avgBodyBattery) {
        this.avgBodyBattery = avgBodyBattery;
    }

    public String getAvgBodyBatteryGraphical() {
        return avgBodyBatteryGraphical;
    }

    public void setAvgBodyBatteryGraphical(String avgBodyBatteryGraphical) {
        this.avgBodyBatteryGraphical = avgBodyBatteryGraphical;
    }

    public int getVeryLowBody() {
        return veryLowBody;
    }

    public void setVeryLowBody(int veryLowBody) {
        this.veryLowBody = veryLowBody;
    }

    public int getLowBody() {
        return lowBody;
    }

    public void setLowBody(int lowBody) {
        this.lowBody = lowBody;
    }

    public int getMediumBody() {
        return mediumBody;
    }

    public void setMediumBody(int mediumBody) {
        this.mediumBody = mediumBody;
    }

    public int getHighBody() {
        return highBody;
    }

    public void setHighBody(int highBody) {
        this.highBody = highBody;
    }

    public int getAvgStress() {
        return avgStress;
    }

    public void setAvgStress(int avgStress) {
        this.avgStress = avgStress;
    }

    public String getAvgStressGraphical() {
        return avgStressGraphical;
    }

    public void setAvgStressGraphical(String avgStressGraphical) {
        this.avgStressGraphical = avgStressGraphical;
    }

    public int getRestStress() {
        return restStress;
    }

    public void setRestStress(int restStress) {
        this.restStress = restStress;
    }

    public int getLowStress() {
        return lowStress;
    }

    public void setLowStress(int lowStress) {
        this.lowStress = lowStress;
    }

    public int getMediumStress() {
        return mediumStress;
    }

    public void setMediumStress(int mediumStress) {
        this.mediumStress = mediumStress;
    }

    public int getHighStress() {
        return highStress;
    }

    public void setHighStress(int highStress) {
        this.highStress = highStress;
    }

    public int getAvgFatigueIndex() {
        return avgFatigueIndex;
    }

    public void setAvgFatigueIndex(int avgFatigueIndex) {
        this.avgFatigueIndex = avgFatigueIndex;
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

    public int getMinFatigueIndex() {
        return minFatigueIndex;
    }

    public void setMinFatigueIndex(int minFatigueIndex) {
        this.minFatigueIndex = minFatigueIndex;
    }

    public int getMaxFatigueIndex() {
        return maxFatigueIndex;
    }

    public void setMaxFatigueIndex(int maxFatigueIndex) {
        this.maxFatigueIndex = maxFatigueIndex;
    }

    public int getAvgRecoveryIndex() {
        return avgRecoveryIndex;
    }

    /**
     * The parameter is named averageRecoveryIndex but it is assigned to avgRecoveryIndex. The
     * parameter name does not reach callers, who still call setAvgRecoveryIndex.
     */
    public void setAvgRecoveryIndex(int averageRecoveryIndex) {
        this.avgRecoveryIndex = averageRecoveryIndex;
    }

    public int getMinRecoveryIndex() {
        return minRecoveryIndex;
    }

    public void setMinRecoveryIndex(int minRecoveryIndex) {
        this.minRecoveryIndex = minRecoveryIndex;
    }

    public int getMaxRecoveryIndex() {
        return maxRecoveryIndex;
    }

    public void setMaxRecoveryIndex(int maxRecoveryIndex) {
        this.maxRecoveryIndex = maxRecoveryIndex;
    }

    public String getReportStart() {
        return reportStart;
    }

    public void setReportStart(String reportStart) {
        this.reportStart = reportStart;
    }

    public String getReportEnd() {
        return reportEnd;
    }

    public void setReportEnd(String reportEnd) {
        this.reportEnd = reportEnd;
    }

    public String getWakePercentage() {
        return wakePercentage;
    }

    public void setWakePercentage(String wakePercentage) {
        this.wakePercentage = wakePercentage;
    }

    public String getShallowPercentage() {
        return shallowPercentage;
    }

    public void setShallowPercentage(String shallowPercentage) {
        this.shallowPercentage = shallowPercentage;
    }

    public String getDeepPercentage() {
        return deepPercentage;
    }

    public void setDeepPercentage(String deepPercentage) {
        this.deepPercentage = deepPercentage;
    }

    public String getAvgSleepLen() {
        return avgSleepLen;
    }

    public void setAvgSleepLen(String avgSleepLen) {
        this.avgSleepLen = avgSleepLen;
    }

    /**
     * The getter and setter names copy the underscored field names exactly. Any code that finds
     * these accessors by name depends on that spelling.
     */
    public int getAvg_sleep_len_hour() {
        return avg_sleep_len_hour;
    }

    public void setAvg_sleep_len_hour(int avg_sleep_len_hour) {
        this.avg_sleep_len_hour = avg_sleep_len_hour;
    }

    public int getAvg_sleep_len_min() {
        return avg_sleep_len_min;
    }

    public void setAvg_sleep_len_min(int avg_sleep_len_min) {
        this.avg_sleep_len_min = avg_sleep_len_min;
    }

    public float getTotalSleepLen() {
        return totalSleepLen;
    }

    /**
     * The float is stored as given. Negative or NaN values are accepted, because no setter in this
     * class checks its input.
     */
    public void setTotalSleepLen(float totalSleepLen) {
        this.totalSleepLen = totalSleepLen;
    }

    public float getLastTotalSleepLen() {
        return lastTotalSleepLen;
    }

    public void setLastTotalSleepLen(float lastTotalSleepLen) {
        this.lastTotalSleepLen = lastTotalSleepLen;
    }

    public float getAvgScore() {
        return avgScore;
    }

    public void setAvgScore(float avgScore) {
        this.avgScore = avgScore;
    }

    public float getLastAvgScore() {
        return lastAvgScore;
    }

    public void setLastAvgScore(float lastAvgScore) {
        this.lastAvgScore = lastAvgScore;
    }

    public String getWakeTimeGraphical() {
        return wakeTimeGraphical;
    }

    public void setWakeTimeGraphical(String wakeTimeGraphical) {
        this.wakeTimeGraphical = wakeTimeGraphical;
    }

    public String getAvgWakeTime() {
        return avgWakeTime;
    }

    public void setAvgWakeTime(String avgWakeTime) {
        this.avgWakeTime = avgWakeTime;
    }

    public String getLastAvgWakeTime() {
        return lastAvgWakeTime;
    }

    public void setLastAvgWakeTime(String lastAvgWakeTime) {
        this.lastAvgWakeTime = lastAvgWakeTime;
    }

    public String getSleepTimeGraphical() {
        return sleepTimeGraphical;
    }

    public void setSleepTimeGraphical(String sleepTimeGraphical) {
        this.sleepTimeGraphical = sleepTimeGraphical;
    }

    public String getAvgSleepTime() {
        return avgSleepTime;
    }

    public void setAvgSleepTime(String avgSleepTime) {
        this.avgSleepTime = avgSleepTime;
    }

    public String getLastAvgSleepTime() {
        return lastAvgSleepTime;
    }

    public void setLastAvgSleepTime(String lastAvgSleepTime) {
        this.lastAvgSleepTime = lastAvgSleepTime;
    }

    public int getAvgHeart() {
        return avgHeart;
    }

    public void setAvgHeart(int avgHeart) {
        this.avgHeart = avgHeart;
    }

    public int getMinHeart() {
        return minHeart;
    }

    public void setMinHeart(int minHeart) {
        this.minHeart = minHeart;
    }

    public int getMaxHeart() {
        return maxHeart;
    }

    public void setMaxHeart(int maxHeart) {
        this.maxHeart = maxHeart;
    }

    public int getAvgBreath() {
        return avgBreath;
    }

    public void setAvgBreath(int avgBreath) {
        this.avgBreath = avgBreath;
    }

    public int getMinBreath() {
        return minBreath;
    }

    public void setMinBreath(int minBreath) {
        this.minBreath = minBreath;
    }

    public int getMaxBreath() {
        return maxBreath;
    }

    public void setMaxBreath(int maxBreath) {
        this.maxBreath = maxBreath;
    }


    public int getMoveTimes() {
        return moveTimes;
    }

    public void setMoveTimes(int moveTimes) {
        this.moveTimes = moveTimes;
    }

    public int getMinMove() {
        return minMove;
    }

    public void setMinMove(int minMove) {
        this.minMove = minMove;
    }

    public int getMaxMove() {
        return maxMove;
    }

    public void setMaxMove(int maxMove) {
        this.maxMove = maxMove;
    }

    public int getAntiSnoreTimes() {
        return antiSnoreTimes;
    }

    public void setAntiSnoreTimes(int antiSnoreTimes) {
        this.antiSnoreTimes = antiSnoreTimes;
    }

    public int getMinAntiSnore() {
        return minAntiSnore;
    }

    public void setMinAntiSnore(int minAntiSnore) {
        this.minAntiSnore = minAntiSnore;
    }

    public int getMaxAntiSnore() {
        return maxAntiSnore;
    }

    public void setMaxAntiSnore(int maxAntiSnore) {
        this.maxAntiSnore = maxAntiSnore;
    }

    /**
     * Builds a one-line dump with fields in declaration order. String fields are wrapped in single
     * quotes and print as null when unset, while numbers print their defaults of 0 or 0.0. When a
     * field is added, it has to be added here by hand to show up in logs.
     */
    @Override
    public String toString() {
        return "MonthDataNew{" +
                "avgSleepKilocalories=" + avgSleepKilocalories +
                ", avgAwakeKilocalories=" + avgAwakeKilocalories +
                ", avgCountKilocalories=" + avgCountKilocalories +
                ", wakeKilocaloriesGraphical='" + wakeKilocaloriesGraphical + '\'' +
                ", sleepkilocaloriesGraphical='" + sleepkilocaloriesGraphical + '\'' +
                ", avgBodyBattery=" + avgBodyBattery +
                ", avgBodyBatteryGraphical='" + avgBodyBatteryGraphical + '\'' +
                ", veryLowBody=" + veryLowBody +
                ", lowBody=" + lowBody +
                ", mediumBody=" + mediumBody +
                ", highBody=" + highBody +
                ", avgStress=" + avgStress +
                ", avgStressGraphical='" + avgStressGraphical + '\'' +
                ", restStress=" + restStress +
                ", lowStress=" + lowStress +
                ", mediumStress=" + mediumStress +
                ", highStress=" + highStress +
                ", avgFatigueIndex=" + avgFatigueIndex +
                ", reportStart='" + reportStart + '\'' +
                ", reportEnd='" + reportEnd + '\'' +
                ", wakePercentage='" + wakePercentage + '\'' +
                ", shallowPercentage='" + shallowPercentage + '\'' +
                ", deepPercentage='" + deepPercentage + '\'' +
                ", fatigueIndexGraphical='" + fatigueIndexGraphical + '\'' +
                ", recoveryIndexGraphical='" + recoveryIndexGraphical + '\'' +
                ", minFatigueIndex=" + minFatigueIndex +
                ", maxFatigueIndex=" + maxFatigueIndex +
                ", avgRecoveryIndex=" + avgRecoveryIndex +
                ", minRecoveryIndex=" + minRecoveryIndex +
                ", maxRecoveryIndex=" + maxRecoveryIndex +
                ", avgSleepLen='" + avgSleepLen + '\'' +
                ", avg_sleep_len_hour=" + avg_sleep_len_hour +
                ", avg_sleep_len_min=" + avg_sleep_len_min +
                ", totalSleepLen=" + totalSleepLen +
                ", lastTotalSleepLen=" + lastTotalSleepLen +
                ", avgScore=" + avgScore +
                ", lastAvgScore=" + lastAvgScore +
                ", wakeTimeGraphical='" + wakeTimeGraphical + '\'' +
                ", avgWakeTime='" + avgWakeTime + '\'' +
                ", lastAvgWakeTime='" + lastAvgWakeTime + '\'' +
                ", sleepTimeGraphical='" + sleepTimeGraphical + '\'' +
                ", avgSleepTime='" + avgSleepTime + '\'' +
                ", lastAvgSleepTime='" + lastAvgSleepTime + '\'' +
                ", avgHeart=" + avgHeart +
                ", minHeart=" + minHeart +
                ", maxHeart=" + maxHeart +
                ", avgBreath=" + avgBreath +
                ", minBreath=" + minBreath +
                ", maxBreath=" + maxBreath +
                ", moveTimes=" + moveTimes +
                ", minMove=" + minMove +
                ", maxMove=" + maxMove +
                ", antiSnoreTimes=" + antiSnoreTimes +
                ", minAntiSnore=" + minAntiSnore +
                ", maxAntiSnore=" + maxAntiSnore +
                ", sleepBrAvg='" + sleepBrAvg + '\'' +
                ", sleepHbAvg='" + sleepHbAvg + '\'' +
                '}';
    }
}
