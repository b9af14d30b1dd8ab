/*
 * Stores the known data for one bed device in Realm, keyed by deviceId. It keeps network and
 * serial data, mode and side, switches and an anti-snore level, hardware and software versions,
 * and size, speed and lift or lower times. It also holds a bind count, owner and authorization
 * strings, a dongle mode, a date string and a selection flag. Every member is a plain getter,
 * setter or field, and some fields are declared after their accessors. Realm still stores each of
 * them, since field order does not matter.
 */
package com.belririo.ergosportive.second.entity;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class BedInfoSec extends RealmObject {

    /**
     * isSelect is a boxed Boolean, so this returns null on a new object. Assigning the result
     * straight to a boolean throws a NullPointerException in that case.
     */
    public Boolean getSelect() {
        return isSelect;
    }

    /**
     * The setter name drops the is prefix of the field, and that matters to anything that finds
     * properties by accessor names.
     */
    public void setSelect(Boolean select) {
        isSelect = select;
    }

    private Boolean isSelect;
    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * The primary key, so Realm holds at most one object per deviceId, and an update-style insert
     * of the same id replaces the stored bed data.
     */
    @PrimaryKey
    private String deviceId;

    public String getDeviceIp() {
        return deviceIp;
    }

    public void setDeviceIp(String deviceIp) {
        this.deviceIp = deviceIp;
    }

    /**
     * Kept as a plain String, with no format check on the IP value.
     */
    private String deviceIp;

    public int getBedMode() {
        return bedMode;
    }

    public void setBedMode(int bedMode) {
        this.bedMode = bedMode;
    }

    private int bedMode;

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    private String sn;

    /**
     * Defaults to 0 on a new object, as do antiSnoreLevel and the other int fields.
     */
    public int getDateSwitch() {
        return dateSwitch;
    }

    public void setDateSwitch(int dateSwitch) {
        this.dateSwitch = dateSwitch;
    }

    private int dateSwitch;

    public int getAntiSnoreLevel() {
        return antiSnoreLevel;
    }

    public void setAntiSnoreLevel(int antiSnoreLevel) {
        this.antiSnoreLevel = antiSnoreLevel;
    }

    private int antiSnoreLevel;

    public String getHardwareVersion() {
        return hardwareVersion;
    }

    public void setHardwareVersion(String hardwareVersion) {
        this.hardwareVersion = hardwareVersion;
    }

    private String hardwareVersion;

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    public void setSoftwareVersion(String softwareVersion) {
        this.softwareVersion = softwareVersion;
    }

    private String softwareVersion;

    public String getBedSize() {
        return bedSize;
    }

    public void setBedSize(String bedSize) {
        this.bedSize = bedSize;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    /**
     * bedSize is a String, while speed, liftTime and downTime are ints that default to 0 until
     * set.
     */
    private String bedSize;
    private int speed;
    private int liftTime;
    private int downTime;

    public int getTotalBind() {
        return totalBind;
    }

    public void setTotalBind(int totalBind) {
        this.totalBind = totalBind;
    }

    /**
     * Any int is accepted, including negative values, because the setter stores its argument as
     * given.
     */
    private int totalBind;

    public int getLiftTime() {
        return liftTime;
    }

    public void setLiftTime(int liftTime) {
        this.liftTime = liftTime;
    }

    public int getDownTime() {
        return downTime;
    }

    public void setDownTime(int downTime) {
        this.downTime = downTime;
    }

    public int getBedSide() {
        return bedSide;
    }

    public void setBedSide(int bedSide) {
        this.bedSide = bedSide;
    }

    private int bedSide;

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getAuthorized() {
        return authorized;
    }

    public void setAuthorized(String authorized) {
        this.authorized = authorized;
    }

    /**
     * owner and authorized are free-form Strings and stay null until set, so comparisons against
     * them need a null check.
     */
    private String owner;
    private String authorized;

    public String getDongleMode() {
        return dongleMode;
    }

    public void setDongleMode(String dongleMode) {
        this.dongleMode = dongleMode;
    }

    private String dongleMode;

    public String getNot_exist_dateStr() {
        return not_exist_dateStr;
    }

    public void setNot_exist_dateStr(String not_exist_dateStr) {
        this.not_exist_dateStr = not_exist_dateStr;
    }

    /**
     * Null until set, and nothing here parses it, so its format is fixed only by whatever code
     * writes it.
     */
    private String not_exist_dateStr;



}
