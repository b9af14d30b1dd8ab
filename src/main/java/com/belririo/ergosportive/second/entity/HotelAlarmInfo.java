/*
 * Gson mapping for one alarm entry: each field is bound to a fixed JSON key through
 * @SerializedName, and the class only stores and returns values without checking them.
 */
package com.belririo.ergosportive.second.entity;

import com.google.gson.annotations.SerializedName;

public class HotelAlarmInfo {
    /**
     * This key is capitalized, unlike the other snake_case keys, so incoming JSON must use exactly
     * "Alarm_Id" for this field to be filled.
     */
    @SerializedName("Alarm_Id")
    private String alarmId;

    /**
     * When the key is absent, Gson leaves this int at 0, which reads the same as an explicit 0 in
     * the JSON.
     */
    @SerializedName("alarm_switch")
    private int alarmSwitch;

    @SerializedName("alarm_time")
    private String alarmTime;

    @SerializedName("alarm_type")
    private int alarmType;

    /**
     * Kept as the raw string from the JSON, with no splitting or parsing done here.
     */
    @SerializedName("week_time")
    private String weekTime;
    /*位置*/
    @SerializedName("position_key")
    private String positionKey;
    /*详细时间列表转成字符串*/
    @SerializedName("detailed_time")
    private String detailTime;

    public String getAlarmId() {
        return alarmId;
    }

    public void setAlarmId(String alarmId) {
        this.alarmId = alarmId;
    }

    public int getAlarmSwitch() {
        return alarmSwitch;
    }

    public void setAlarmSwitch(int alarmSwitch) {
        this.alarmSwitch = alarmSwitch;
    }

    public String getAlarmTime() {
        return alarmTime;
    }

    public void setAlarmTime(String alarmTime) {
        this.alarmTime = alarmTime;
    }

    public int getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(int alarmType) {
        this.alarmType = alarmType;
    }

    public String getWeekTime() {
        return weekTime;
    }

    public void setWeekTime(String weekTime) {
        this.weekTime = weekTime;
    }

    public String getPositionKey() {
        return positionKey;
    }

    public void setPositionKey(String positionKey) {
        this.positionKey = positionKey;
    }

    public String getDetailTime() {
        return detailTime;
    }

    public void setDetailTime(String detailTime) {
        this.detailTime = detailTime;
    }
}
