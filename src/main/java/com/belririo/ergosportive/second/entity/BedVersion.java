/*
 * Bundles version data for one device as a plain object, neither Realm-managed nor Serializable.
 * It holds four version strings, a pair of leftBed strings, and two Integer fields, mainVersion
 * and storageSwitch. Its three constructors fill different subsets, so which fields start out null
 * depends on the constructor used. storageSwitch starts null under every constructor and is set
 * only through setStorageSwitch.
 */
package com.belririo.ergosportive.second.entity;

public class BedVersion {
    public String getLeftBedQueue() {
        return leftBedQueue;
    }

    public void setLeftBedQueue(String leftBedQueue) {
        this.leftBedQueue = leftBedQueue;
    }

    public String getLeftBedKing() {
        return leftBedKing;
    }

    public void setLeftBedKing(String leftBedKing) {
        this.leftBedKing = leftBedKing;
    }

    private String leftBedQueue;
    private String leftBedKing;
    private String deviceID;
    private String btVersion;
    private String mcuVersion;
    private String dspVersion;
    private String hardwareVersion;
    /**
     * 最新版本号
     */
    private Integer mainVersion;
    /**
     * A boxed Integer that no constructor sets, so it is null until setStorageSwitch runs, and
     * unboxing it earlier throws a NullPointerException.
     */
    private Integer storageSwitch;

    /**
     * Takes seven Strings and leaves mainVersion null. A call with five Strings and an Integer
     * resolves to the other constructor, so new BedVersion("d", "b", "m", "s", "h", 3) sets
     * mainVersion to 3 and leaves both leftBed fields null.
     */
    public BedVersion(String deviceID, String btVersion, String mcuVersion, String dspVersion, String hardwareVersion, String leftBedQueue, String leftBedKing) {
        this.deviceID = deviceID;
        this.btVersion = btVersion;
        this.mcuVersion = mcuVersion;
        this.dspVersion = dspVersion;
        this.hardwareVersion = hardwareVersion;
        this.leftBedQueue = leftBedQueue;
        this.leftBedKing = leftBedKing;
    }

    /**
     * Fills the same first five version fields as the seven-String constructor, but takes
     * mainVersion instead of the leftBed pair.
     */
    public BedVersion(String deviceID, String btVersion, String mcuVersion, String dspVersion, String hardwareVersion, Integer mainVersion) {
        this.deviceID = deviceID;
        this.btVersion = btVersion;
        this.mcuVersion = mcuVersion;
        this.dspVersion = dspVersion;
        this.hardwareVersion = hardwareVersion;
        this.mainVersion = mainVersion;
    }

    /**
     * Leaves every field null, so each value must be filled through the setters.
     */
    public BedVersion() {

    }

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public String getBtVersion() {
        return btVersion;
    }

    public void setBtVersion(String btVersion) {
        this.btVersion = btVersion;
    }

    public String getMcuVersion() {
        return mcuVersion;
    }

    public void setMcuVersion(String mcuVersion) {
        this.mcuVersion = mcuVersion;
    }

    public String getDspVersion() {
        return dspVersion;
    }

    /**
     * Returns null for objects built with the seven-String or no-argument constructor, unless
     * setMainVersion was called afterwards.
     */
    public Integer getMainVersion() {
        return mainVersion;
    }

    public void setMainVersion(Integer mainVersion) {
        this.mainVersion = mainVersion;
    }

    public void setDspVersion(String dspVersion) {
        this.dspVersion = dspVersion;
    }

    public String getHardwareVersion() {
        return hardwareVersion;
    }

    public void setHardwareVersion(String hardwareVersion) {
        this.hardwareVersion = hardwareVersion;
    }

    public Integer getStorageSwitch() {
        return storageSwitch;
    }

    public void setStorageSwitch(Integer storageSwitch) {
        this.storageSwitch = storageSwitch;
    }
}
