package com.belririo.ergosportive.second.entity;

import java.util.List;

/**
 * Body of the delete-reports request, serialized with Gson; field names are the JSON keys.
 */
public class SleepReportParams {

    private String sub;
    private int delete_flag;
    private List<SleepReportBackend> date_bed_side_list;
    /**
     * Time of the request, "yyyy-MM-dd HH:mm:ss".
     */
    private String date_time;

    public void setSub(String sub) {
        this.sub = sub;
    }

    public void setDelete_flag(int delete_flag) {
        this.delete_flag = delete_flag;
    }

    public void setDate_bed_side_list(List<SleepReportBackend> date_bed_side_list) {
        this.date_bed_side_list = date_bed_side_list;
    }

    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }
}
