/*
 * Carries one alarm as a Serializable object rather than a Realm model. It holds an id, an int
 * type and on/off switch, a name, several time strings, a position, and light settings that start
 * with preset defaults. Every member is a plain getter, setter or field, so no method checks or
 * converts the values it is given.
 */
package com.belririo.ergosportive.second.entity;

import java.io.Serializable;

/**
 * Declares no serialVersionUID, so Java computes one from the class shape, and adding or removing
 * a field changes it. Serialized copies made before such a change then fail to deserialize.
 */
public class AlarmModelSec implements Serializable {
    private String id;
    private int alarmType;

    /**
     * Returns 15 until setLightDuration runs, because the field is initialized to 15 rather than
     * left at 0.
     */
    public int getLightDuration() {
        return lightDuration;
    }

    public void setLightDuration(int lightDuration) {
        this.lightDuration = lightDuration;
    }

    //闹钟的灯时长
    private int lightDuration = 15;
    //循环时长
    private int timePeriod = 0;

    /**
     * Returns 0 until set, from the field initializer, the same value an uninitialized int would
     * hold.
     */
    public int getTimePeriod() {
        return timePeriod;
    }

    public void setTimePeriod(int timePeriod) {
        this.timePeriod = timePeriod;
    }

    public int getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(int alarmType) {
        this.alarmType = alarmType;
    }
    /**
     * Null until setDetailTime is called. The same holds for every String field here, and callers
     * must allow for it.
     */
    private String detailTime;

    public String getDetailTime() {
        return detailTime;
    }

    public void setDetailTime(String detailTime) {
        this.detailTime = detailTime;
    }

    /**
     * The switch is an int rather than a boolean, so it defaults to 0, and the class accepts any
     * int without range checks.
     */
    public int getAlarmSwitch() {
        return alarmSwitch;
    }

    public void setAlarmSwitch(int alarmSwitch) {
        this.alarmSwitch = alarmSwitch;
    }

    private String position;

    private String weekTime;

    private int alarmSwitch;

    private String alarmTime;

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getWeekTime() {
        return weekTime;
    }

    public void setWeekTime(String weekTime) {
        this.weekTime = weekTime;
    }

    public String getAlarmTime() {
        return alarmTime;
    }

    public void setAlarmTime(String alarmTime) {
        this.alarmTime = alarmTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getLightStatus() {
        return lightStatus;
    }

    public void setLightStatus(int lightStatus) {
        this.lightStatus = lightStatus;
    }

    /**
     * The explicit 0 matches the int default, so removing the initializer would not change
     * behaviour.
     */
    private int lightStatus = 0;

    public String getAlarmName() {
        return alarmName;
    }

    public void setAlarmName(String alarmName) {
        this.alarmName = alarmName;
    }

    private String alarmName;
}
