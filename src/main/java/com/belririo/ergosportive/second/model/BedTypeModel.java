/*
 * Holds four int settings, each with a preset default. Each has a plain getter and setter that
 * store any value without a range check.
 */
package com.belririo.ergosportive.second.model;

public class BedTypeModel {

    private int liftSpeed = 50;
    private int downSpeed= 50;
    private int liftTime= 30;
    /**
     * 60 * 30 evaluates to 1800, which is sixty times the default liftTime of 30.
     */
    private int downTime= 60 * 30;

    public int getLiftSpeed() {
        return liftSpeed;
    }

    public void setLiftSpeed(int liftSpeed) {
        this.liftSpeed = liftSpeed;
    }

    public int getDownSpeed() {
        return downSpeed;
    }

    public void setDownSpeed(int downSpeed) {
        this.downSpeed = downSpeed;
    }

    public int getLiftTime() {
        return liftTime;
    }

    public void setLiftTime(int liftTime) {
        this.liftTime = liftTime;
    }

    public int getDownTime() {
        return downTime;
    }

    public void setDownTime(int downTime) {
        this.downTime = downTime;
    }
}
