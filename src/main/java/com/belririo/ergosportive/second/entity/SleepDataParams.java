/*
 * Holds user, device and date strings plus a list of sleep_data entries; every field except the
 * list stays null until set.
 */
package com.belririo.ergosportive.second.entity;

import java.util.ArrayList;
import java.util.List;

public class SleepDataParams {
    private String user_sub;
    private String user_id;
    private String device_id;
    private String date;
    private List<String> sleep_data;

    /**
     * Starting with an empty ArrayList means getSleep_data is non-null unless setSleep_data(null)
     * is called.
     */
    public SleepDataParams() {
        sleep_data = new ArrayList<>();
    }

    public String getUser_sub() {
        return user_sub;
    }

    public void setUser_sub(String user_sub) {
        this.user_sub = user_sub;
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

    /**
     * Returns the live list, so entries a caller adds become part of this object.
     */
    public List<String> getSleep_data() {
        return sleep_data;
    }

    public void setSleep_data(List<String> sleep_data) {
        this.sleep_data = sleep_data;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
