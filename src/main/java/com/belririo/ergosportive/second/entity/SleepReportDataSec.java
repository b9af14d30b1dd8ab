package com.belririo.ergosportive.second.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of stored reports under one title (a month), for the delete-reports list.
 */
public class SleepReportDataSec {

    private String title;
    /**
     * Starts empty, so reports can be added at once.
     */
    private List<TimeList> timeList = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The live list, not a copy.
     */
    public List<TimeList> getTimeList() {
        return timeList;
    }

    /**
     * One stored report: its date text (data) and the id to delete it by.
     */
    public static class TimeList {
        private String data;
        private String id;

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
