package com.belririo.ergosportive.second.entity;

/**
 * One usage event for /data/eventTracking: which page (typeName) was shown, from when to when,
 * and where it was reached from (location). The screens post it as event 1234 and the main
 * presenter uploads it.
 */
public class TrackingData {

    /**
     * May be left empty by the sender; the uploader fills it with the user's sub.
     */
    private String userId;
    private String typeName;
    private String startTime;
    private int location;
    /**
     * Empty means still open; the upload then leaves time_end out.
     */
    private String endTime = "";
    /**
     * Empty leaves user_region out of the upload; otherwise a time-zone id.
     */
    private String userRegion = "";
    /**
     * True when the page is being left for another screen: the upload then waits 5 s.
     */
    private boolean forwordPage;

    public TrackingData(String userId, String typeName, String startTime, int location) {
        this.userId = userId;
        this.typeName = typeName;
        this.startTime = startTime;
        this.location = location;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getLocation() {
        return location;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getUserRegion() {
        return userRegion;
    }

    public void setUserRegion(String userRegion) {
        this.userRegion = userRegion;
    }

    public boolean isForwordPage() {
        return forwordPage;
    }

    public void setForwordPage(boolean forwordPage) {
        this.forwordPage = forwordPage;
    }
}
