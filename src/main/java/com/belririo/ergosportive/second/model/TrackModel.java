package com.belririo.ergosportive.second.model;

import java.io.Serializable;

/**
 * A push message: title and message are shown in a dialog or notification, type tells what it is
 * about (1 to 6 for care and share requests, 40 for a link), goUrl is the link to open and id the
 * notification id, as text. Serializable so it can travel in an Intent extra.
 */
public class TrackModel implements Serializable {

    private String id;
    private String title;
    private String message;
    private int type;
    private String goUrl;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getGoUrl() {
        return goUrl;
    }
}
