/*
 * Holds three float durations named total, deep and shallow sleep, each defaulting to 0.0 and
 * stored as given by its setter. Nothing checks that deep plus shallow stays within the total.
 */
package com.belririo.ergosportive.second.model;

public class SleepDataModel {

    private float sleep_duration;
    private float deep_sleep_duration;
    private float shallow_sleep_duration;

    public float getSleep_duration() {
        return sleep_duration;
    }

    public void setSleep_duration(float sleep_duration) {
        this.sleep_duration = sleep_duration;
    }

    public float getDeep_sleep_duration() {
        return deep_sleep_duration;
    }

    public void setDeep_sleep_duration(float deep_sleep_duration) {
        this.deep_sleep_duration = deep_sleep_duration;
    }

    public float getShallow_sleep_duration() {
        return shallow_sleep_duration;
    }

    public void setShallow_sleep_duration(float shallow_sleep_duration) {
        this.shallow_sleep_duration = shallow_sleep_duration;
    }
}
