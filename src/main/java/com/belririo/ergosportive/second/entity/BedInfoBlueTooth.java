/*
 * Stores one user's Bluetooth bed settings in Realm, keyed by the user's sub. It records a device
 * id, bed mode, bed side, a custom bed name and an anti-snore level. Because the sub is the key,
 * each user has at most one stored row. The device id is not unique, so several users can point at
 * the same device.
 */
package com.belririo.ergosportive.second.entity;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class BedInfoBlueTooth extends RealmObject {
    /**
     * Null until set, since the device id is neither required nor keyed.
     */
    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
    /*
    蓝牙信息的序列号
     */

    private String deviceId;
    public int getBedMode() {
        return bedMode;
    }

    public void setBedMode(int bedMode) {
        this.bedMode = bedMode;
    }

    /*
        床铺的模式
     */

    private int bedMode;

    public int getBedSide() {
        return bedSide;
    }

    public void setBedSide(int bedSide) {
        this.bedSide = bedSide;
    }

    /*
        床铺的方向
     */

    private int bedSide;

    public String getBedName() {
        return bedName;
    }

    public void setBedName(String bedName) {
        this.bedName = bedName;
    }

    /*
         自定义的床铺名称
     */

    private String bedName;

    /**
     * Held as an int, while AntiSnoreParameterSec uses a String level as its key.
     */
    public int getAntiSnoreLevel() {
        return antiSnoreLevel;
    }

    public void setAntiSnoreLevel(int antiSnoreLevel) {
        this.antiSnoreLevel = antiSnoreLevel;
    }

    private int antiSnoreLevel;

    public String getSub() {
        return sub;
    }

    public void setSub(String sub) {
        this.sub = sub;
    }
    /*
        对应的用户的sub
     */

    @PrimaryKey
    private String sub;
}
