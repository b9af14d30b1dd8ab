/*
 * Mutable data holder for one activity summary: every field is set and read through its own getter
 * and setter pair, with no validation, conversion or cross-field logic. It implements Serializable
 * and declares no transient field, so every value, including the user access token string, is
 * written when an instance goes through Java object serialization.
 */
package com.belririo.ergosportive.second.entity;

import java.io.Serializable;

public class GarminData implements Serializable {

    /**
     * Unset int fields read back as 0, so a caller cannot tell a missing value from a real zero;
     * the same holds for the float fields at 0.0.
     */
    private int startTimeOffsetInSeconds;
    /**
     * Stored as a plain String and carried along with the rest of the object whenever it is
     * serialized.
     */
    private String userAccessToken;
    private float elevationGainInMeters;
    private String summaryId;
    private int startTimeInSeconds;
    /**
     * Whole meters in an int, so a fractional distance must be rounded or truncated by the caller
     * before it is set.
     */
    private int distanceInMeters;
    private String userSub;
    private int maxHeartRateInBeatsPerMinute;
    private int durationInSeconds;
    private String activityType;
    /**
     * The setter accepts any float unchanged, including negative values or NaN.
     */
    private float paceIn;
    /**
     * Kept as text and never parsed here, so whatever the caller supplies is stored as is, and the
     * value is null when never set.
     */
    private String calendarDate;
    private int activeKilocalories;
    private int averageHeartRateInBeatsPerMinute;

    public int getStartTimeOffsetInSeconds() {
        return startTimeOffsetInSeconds;
    }

    public void setStartTimeOffsetInSeconds(int startTimeOffsetInSeconds) {
        this.startTimeOffsetInSeconds = startTimeOffsetInSeconds;
    }

    public String getUserAccessToken() {
        return userAccessToken;
    }

    public void setUserAccessToken(String userAccessToken) {
        this.userAccessToken = userAccessToken;
    }

    public float getElevationGainInMeters() {
        return elevationGainInMeters;
    }

    public void setElevationGainInMeters(float elevationGainInMeters) {
        this.elevationGainInMeters = elevationGainInMeters;
    }
    public String getSummaryId() {
        return summaryId;
    }

    public void setSummaryId(String summaryId) {
        this.summaryId = summaryId;
    }

    public int getStartTimeInSeconds() {
        return startTimeInSeconds;
    }

    public void setStartTimeInSeconds(int startTimeInSeconds) {
        this.startTimeInSeconds = startTimeInSeconds;
    }

    public int getDistanceInMeters() {
        return distanceInMeters;
    }

    public void setDistanceInMeters(int distanceInMeters) {
        this.distanceInMeters = distanceInMeters;
    }

    public String getUserSub() {
        return userSub;
    }

    public void setUserSub(String userSub) {
        this.userSub = userSub;
    }

    public int getMaxHeartRateInBeatsPerMinute() {
        return maxHeartRateInBeatsPerMinute;
    }

    public void setMaxHeartRateInBeatsPerMinute(int maxHeartRateInBeatsPerMinute) {
        this.maxHeartRateInBeatsPerMinute = maxHeartRateInBeatsPerMinute;
    }

    public int getDurationInSeconds() {
        return durationInSeconds;
    }

    public void setDurationInSeconds(int durationInSeconds) {
        this.durationInSeconds = durationInSeconds;
    }

    public String getActivityType() {
        return activityType;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public float getPaceIn() {
        return paceIn;
    }

    public void setPaceIn(float paceIn) {
        this.paceIn = paceIn;
    }

    public String getCalendarDate() {
        return calendarDate;
    }

    public void setCalendarDate(String calendarDate) {
        this.calendarDate = calendarDate;
    }

    public int getActiveKilocalories() {
        return activeKilocalories;
    }

    public void setActiveKilocalories(int activeKilocalories) {
        this.activeKilocalories = activeKilocalories;
    }

    public int getAverageHeartRateInBeatsPerMinute() {
        return averageHeartRateInBeatsPerMinute;
    }

    public void setAverageHeartRateInBeatsPerMinute(int averageHeartRateInBeatsPerMinute) {
        this.averageHeartRateInBeatsPerMinute = averageHeartRateInBeatsPerMinute;
    }
}
