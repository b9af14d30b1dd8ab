/*
 * Pairs two strings, a bed name and a remote type, behind plain accessors.
 */
package com.belririo.ergosportive.second.entity;

/**
 * 参数一：卧室整体名，如：卧室、客厅、卧室1
 * 参数二 遥控器的型号名
 */
public class RemoteInformationSec {
    private String bedName;
    private String remoteType;

    /**
     * Stores both values as given; no null or empty check is made.
     */
    public RemoteInformationSec(String bedName, String remoteType) {
        this.bedName = bedName;
        this.remoteType = remoteType;
    }

    /**
     * Leaves both fields null until the setters are called.
     */
    public RemoteInformationSec() {
    }

    public String getBedName() {
        return bedName;
    }

    public void setBedName(String bedName) {
        this.bedName = bedName;
    }

    public String getRemoteType() {
        return remoteType;
    }

    public void setRemoteType(String remoteType) {
        this.remoteType = remoteType;
    }
}
