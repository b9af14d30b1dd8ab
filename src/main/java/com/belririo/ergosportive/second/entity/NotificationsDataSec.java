package com.belririo.ergosportive.second.entity;

/**
 * One inbox message from /user/notif. head is not from the server: it is the section title
 * ("New", "This week", ...) set on the first message of each section.
 */
public class NotificationsDataSec {

    private Number id;
    private String title;
    private String content;
    /**
     * "yyyy-MM-dd HH:mm:ss".
     */
    private String pushTime;
    private int type;
    private boolean readStatus;
    private String head;

    public Number getId() {
        return id;
    }

    public void setId(Number id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPushTime() {
        return pushTime;
    }

    public void setPushTime(String pushTime) {
        this.pushTime = pushTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isReadStatus() {
        return readStatus;
    }

    public void setReadStatus(boolean readStatus) {
        this.readStatus = readStatus;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }
}
