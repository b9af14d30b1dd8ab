/*
 * Describes one bound bed device as a Realm model keyed by deviceId. It holds the network address,
 * side, mode, owner and authorization, serial number, firmware versions, size, motion speed and
 * timing, anti-snore level, a selection flag and a bind count. Getters and setters go through the
 * realmGet$ and realmSet$ pair for each field. On an unmanaged instance they touch the fields
 * directly, and on a Realm-managed object the overriding proxy reads and writes the stored row.
 * Because deviceId is the primary key, upserting another object with the same id overwrites the
 * stored one.
 */
package com.belririo.ergosportive.one.entity;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_belririo_ergosportive_one_entity_BedInfoRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

//绑定床信息-设备信息
public class BedInfo extends RealmObject implements com_belririo_ergosportive_one_entity_BedInfoRealmProxyInterface {


    /**
     * 左右侧
     */
    private int bedSide;
    /**
     * 设备id
     */
    @PrimaryKey
    private String deviceId;
    /**
     * 设备ip
     */
    private String deviceIp;
    /**
     * Stored as a plain int and only passed through its accessor pair. The class gives it no range
     * or meaning.
     */
    private int dateSwitch;
    /**
     * 床状态
     */
    private int bedMode;
    /**
     * 床主人
     */
    private String owner;
    /**
     * 是否授权
     */
    private String authorized;
    /**
     * 床序列号
     */
    private String sn;
    /**
     * 抗鼾等级
     */
    private int antiSnoreLevel;
    /**
     * 硬件版本
     */
    private String hardwareVersion;
    /**
     * 软件版本
     */
    private String softwareVersion;
    /**
     * 床尺寸
     */
    private String bedSize;
    /**
     * 床速度
     */
    private int speed;
    /**
     * 抬起时间
     */
    private int liftTime;
    /**
     * 降低时间
     */
    private int downTime;
    /**
     * Held as a String, unlike the int bedMode, and passed through unchanged like the other
     * fields.
     */
    private String dongleMode;

    /**
     * 是否选中
     */
    private Boolean isSelect;

    /**
     * 当前绑定量
     */
    private int totalBind;

    public BedInfo() {
        // A managed proxy has its Realm context injected here. new BedInfo() stays unmanaged until
        // it is copied into a Realm, with its int fields at 0 and its Strings and Boolean at null.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Returns the stored bind count as given. Nothing in this class changes it except
     * setTotalBind.
     */
    public int getTotalBind() {
        return realmGet$totalBind();
    }

    public void setTotalBind(int totalBind) {
        realmSet$totalBind(totalBind);
    }

    /**
     * isSelect is a boxed Boolean, so this returns null until setSelect stores a value. Unboxing
     * the result into a boolean without a null check would throw NullPointerException.
     */
    public Boolean getSelect() {
        return realmGet$isSelect();
    }

    public void setSelect(Boolean select) {
        realmSet$isSelect(select);
    }

    public String getDeviceId() {
        return realmGet$deviceId();
    }

    /**
     * deviceId is the primary key, and Realm refuses to change it on a managed object. Set it
     * before the first copy into a Realm.
     */
    public void setDeviceId(String deviceId) {
        realmSet$deviceId(deviceId);
    }

    public String getDeviceIp() {
        return realmGet$deviceIp();
    }

    public void setDeviceIp(String deviceIp) {
        realmSet$deviceIp(deviceIp);
    }

    public int getBedMode() {
        return realmGet$bedMode();
    }

    public void setBedMode(int bedMode) {
        realmSet$bedMode(bedMode);
    }

    public String getSn() {
        return realmGet$sn();
    }

    public void setSn(String sn) {
        realmSet$sn(sn);
    }

    public int getDateSwitch() {
        return realmGet$dateSwitch();
    }

    public void setDateSwitch(int dateSwitch) {
        realmSet$dateSwitch(dateSwitch);
    }

    /**
     * The anti-snore level is an int here, while AntiSnoreParameter keys its records by a String
     * level. Matching the two needs a conversion outside this class.
     */
    public int getAntiSnoreLevel() {
        return realmGet$antiSnoreLevel();
    }

    public void setAntiSnoreLevel(int antiSnoreLevel) {
        realmSet$antiSnoreLevel(antiSnoreLevel);
    }

    /**
     * Hardware and software versions are kept as Strings exactly as received, with no parsing or
     * comparison here.
     */
    public String getHardwareVersion() {
        return realmGet$hardwareVersion();
    }

    public void setHardwareVersion(String hardwareVersion) {
        realmSet$hardwareVersion(hardwareVersion);
    }

    public String getSoftwareVersion() {
        return realmGet$softwareVersion();
    }

    public void setSoftwareVersion(String softwareVersion) {
        realmSet$softwareVersion(softwareVersion);
    }

    public String getBedSize() {
        return realmGet$bedSize();
    }

    public void setBedSize(String bedSize) {
        realmSet$bedSize(bedSize);
    }

    /**
     * Speed is stored as given, and no range is enforced.
     */
    public int getSpeed() {
        return realmGet$speed();
    }

    public void setSpeed(int speed) {
        realmSet$speed(speed);
    }

    /**
     * Lift and down times are plain ints in no stated unit. This class neither checks nor converts
     * them.
     */
    public int getLiftTime() {
        return realmGet$liftTime();
    }

    public void setLiftTime(int liftTime) {
        realmSet$liftTime(liftTime);
    }

    public int getDownTime() {
        return realmGet$downTime();
    }

    public void setDownTime(int downTime) {
        realmSet$downTime(downTime);
    }

    /**
     * Side is an int, and the class places no limit on which values it holds.
     */
    public int getBedSide() {
        return realmGet$bedSide();
    }

    public void setBedSide(int bedSide) {
        realmSet$bedSide(bedSide);
    }

    public String getOwner() {
        return realmGet$owner();
    }

    public void setOwner(String owner) {
        realmSet$owner(owner);
    }

    /**
     * Authorization is held as a String rather than a boolean, so callers compare text values.
     * null means it was never set.
     */
    public String getAuthorized() {
        return realmGet$authorized();
    }

    public void setAuthorized(String authorized) {
        realmSet$authorized(authorized);
    }


    public String getDongleMode() {
        return realmGet$dongleMode();
    }

    public void setDongleMode(String dongleMode) {
        realmSet$dongleMode(dongleMode);
    }

    @Override
    public int realmGet$antiSnoreLevel() {
        return antiSnoreLevel;
    }

    @Override
    public String realmGet$authorized() {
        return authorized;
    }

    @Override
    public int realmGet$bedMode() {
        return bedMode;
    }

    @Override
    public int realmGet$bedSide() {
        return bedSide;
    }

    @Override
    public String realmGet$bedSize() {
        return bedSize;
    }

    @Override
    public int realmGet$dateSwitch() {
        return dateSwitch;
    }

    @Override
    public String realmGet$deviceId() {
        return deviceId;
    }

    @Override
    public String realmGet$deviceIp() {
        return deviceIp;
    }

    @Override
    public String realmGet$dongleMode() {
        return dongleMode;
    }

    @Override
    public int realmGet$downTime() {
        return downTime;
    }

    @Override
    public String realmGet$hardwareVersion() {
        return hardwareVersion;
    }

    /**
     * Named after the field isSelect, while the public pair is getSelect/setSelect. Both names
     * reach the same value.
     */
    @Override
    public Boolean realmGet$isSelect() {
        return isSelect;
    }

    @Override
    public int realmGet$liftTime() {
        return liftTime;
    }

    @Override
    public String realmGet$owner() {
        return owner;
    }

    @Override
    public String realmGet$sn() {
        return sn;
    }

    @Override
    public String realmGet$softwareVersion() {
        return softwareVersion;
    }

    @Override
    public int realmGet$speed() {
        return speed;
    }

    @Override
    public int realmGet$totalBind() {
        return totalBind;
    }

    @Override
    public void realmSet$antiSnoreLevel(int antiSnoreLevel) {
        this.antiSnoreLevel = antiSnoreLevel;
    }

    @Override
    public void realmSet$authorized(String authorized) {
        this.authorized = authorized;
    }

    @Override
    public void realmSet$bedMode(int bedMode) {
        this.bedMode = bedMode;
    }

    @Override
    public void realmSet$bedSide(int bedSide) {
        this.bedSide = bedSide;
    }

    @Override
    public void realmSet$bedSize(String bedSize) {
        this.bedSize = bedSize;
    }

    @Override
    public void realmSet$dateSwitch(int dateSwitch) {
        this.dateSwitch = dateSwitch;
    }

    @Override
    public void realmSet$deviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public void realmSet$deviceIp(String deviceIp) {
        this.deviceIp = deviceIp;
    }

    @Override
    public void realmSet$dongleMode(String dongleMode) {
        this.dongleMode = dongleMode;
    }

    @Override
    public void realmSet$downTime(int downTime) {
        this.downTime = downTime;
    }

    @Override
    public void realmSet$hardwareVersion(String hardwareVersion) {
        this.hardwareVersion = hardwareVersion;
    }

    @Override
    public void realmSet$isSelect(Boolean isSelect) {
        this.isSelect = isSelect;
    }

    @Override
    public void realmSet$liftTime(int liftTime) {
        this.liftTime = liftTime;
    }

    @Override
    public void realmSet$owner(String owner) {
        this.owner = owner;
    }

    @Override
    public void realmSet$sn(String sn) {
        this.sn = sn;
    }

    @Override
    public void realmSet$softwareVersion(String softwareVersion) {
        this.softwareVersion = softwareVersion;
    }

    @Override
    public void realmSet$speed(int speed) {
        this.speed = speed;
    }

    @Override
    public void realmSet$totalBind(int totalBind) {
        this.totalBind = totalBind;
    }
}
