/*
 * Plain holder pairing a minute value with an integer status code; both stay 0 until their setters
 * are called.
 */
package com.belririo.ergosportive.second.activity.daychart.model;

public class SleepStatus {
    private int minuteTime;
    private int status;

    public int getMinuteTime() {
        return minuteTime;
    }

    public void setMinuteTime(int minuteTime) {
        this.minuteTime = minuteTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
