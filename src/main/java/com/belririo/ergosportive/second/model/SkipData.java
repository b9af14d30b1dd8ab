package com.belririo.ergosportive.second.model;

/**
 * Asks the data screen to jump to a date ("yyyy-MM-dd") on a chart tab (index 0 day, 1 week,
 * 2 month).
 */
public class SkipData {

    private String date;
    private int index;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
