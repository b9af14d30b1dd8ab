/*
 * Carries one selectable report entry that pairs a device id, a date string and a bed side number,
 * plus a selection flag for the caller to toggle. It is a plain object, not a Realm one, so
 * nothing here is stored.
 */
package com.belririo.ergosportive.second.entity;

public class SleepReport {
    private String device_id;
    private String date;
    private int bed_side;
    private boolean isSelected;

    public SleepReport() {
    }

    /**
     * Leaves isSelected at its default of false.
     */
    public SleepReport(String device_id, String date, int bed_side) {
        this.device_id = device_id;
        this.date = date;
        this.bed_side = bed_side;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getBed_side() {
        return bed_side;
    }

    public void setBed_side(int bed_side) {
        this.bed_side = bed_side;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
