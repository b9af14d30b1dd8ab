package com.belririo.ergosportive.second.entity;

/**
 * One of the six alarm slots as read back from the bed: time "H:M", state "open", "close" or
 * empty, position such as "Zero G" or "Massage", week text, and the light status.
 * Empty strings mark an unused slot.
 */
public class AlarmDetail {

    private String time;
    private String state;
    private String position;
    private String week;
    private int lightStatus;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public void setLightStatus(int lightStatus) {
        this.lightStatus = lightStatus;
    }

    @Override
    public String toString() {
        // The alarm sync compares slots by this form; the bed reports no light status.
        return "AlarmDetail{" +
                "time='" + time + '\'' +
                ", state='" + state + '\'' +
                ", position='" + position + '\'' +
                ", week='" + week + '\'' +
                '}';
    }
}
