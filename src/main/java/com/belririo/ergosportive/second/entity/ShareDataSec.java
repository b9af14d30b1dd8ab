package com.belririo.ergosportive.second.entity;

/**
 * A person reports are shared with, or who shares with the user, from /contact/share/getShareInfo.
 * email holds the phone number in the phone regions. status 0 means the share is still pending.
 */
public class ShareDataSec {

    private long userId;
    private String email;
    private String nickName;
    private int status;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
