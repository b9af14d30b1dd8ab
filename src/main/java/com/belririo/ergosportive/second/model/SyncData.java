package com.belririo.ergosportive.second.model;

/**
 * The end frame (0x87) of a night synced from the bed and the date ("yyyy-MM-dd") it belongs to,
 * carried by event 10034. Nothing in this code posts that event.
 */
public class SyncData {

    private String date;
    private byte[] data;

    public String getDate() {
        return date;
    }

    public byte[] getData() {
        return data;
    }
}
