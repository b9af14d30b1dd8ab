package com.belririo.ergosportive.second.entity;

/**
 * One report to delete, as sent in date_bed_side_list; field names are the JSON keys.
 */
public class SleepReportBackend {

    private String device_id;
    private String date;
    private int bed_side;

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setBed_side(int bed_side) {
        this.bed_side = bed_side;
    }
}
