/*
 * Stores one anti-snore parameter set as a Realm model keyed by level, with its period, package,
 * intensity and movement values. The @SerializedName annotations let Gson map the JSON keys
 * anti_snore_package, anti_snore_intensity and anti_snore_movement onto the camelCase fields,
 * while level and period use their own names. Getters and setters pass through the realmGet$ and
 * realmSet$ methods, so the same calls work on a detached copy and on a Realm-managed object.
 */
package com.belririo.ergosportive.one.entity;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_belririo_ergosportive_one_entity_AntiSnoreParameterRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

//抗鼾参数
public class AntiSnoreParameter extends RealmObject
        implements com_belririo_ergosportive_one_entity_AntiSnoreParameterRealmProxyInterface {

    /** 抗鼾等级 */
    @PrimaryKey
    private String level;
    /**
     * 周期
     */
    private int period;
    /**
     * 抗鼾套餐
     */
    @SerializedName("anti_snore_package")
    private int antiSnorePackage;
    /**
     * 抗鼾强度
     */
    @SerializedName("anti_snore_intensity")
    private int antiSnoreIntensity;
    /**
     * 动作等级
     */
    @SerializedName("anti_snore_movement")
    private int antiSnoreMovement;

    public AntiSnoreParameter() {
        // A managed proxy gets its Realm context injected here. An instance made with new stays
        // unmanaged until it is copied into a Realm.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getLevel() {
        return realmGet$level();
    }

    /**
     * level is the primary key. Writing a second object with the same level through
     * copyToRealmOrUpdate replaces the first, while a plain copy of a duplicate fails. Realm also
     * refuses to change the key of a managed object, so set the level before the object is stored.
     */
    public void setLevel(String level) {
        realmSet$level(level);
    }

    public int getPeriod() {
        return realmGet$period();
    }

    public void setPeriod(int period) {
        realmSet$period(period);
    }

    public int getAntiSnorePackage() {
        return realmGet$antiSnorePackage();
    }

    public void setAntiSnorePackage(int antiSnorePackage) {
        realmSet$antiSnorePackage(antiSnorePackage);
    }

    public int getAntiSnoreIntensity() {
        return realmGet$antiSnoreIntensity();
    }

    public void setAntiSnoreIntensity(int antiSnoreIntensity) {
        realmSet$antiSnoreIntensity(antiSnoreIntensity);
    }

    public int getAntiSnoreMovement() {
        return realmGet$antiSnoreMovement();
    }

    public void setAntiSnoreMovement(int antiSnoreMovement) {
        realmSet$antiSnoreMovement(antiSnoreMovement);
    }

    @Override
    public int realmGet$antiSnoreIntensity() {
        return antiSnoreIntensity;
    }

    @Override
    public int realmGet$antiSnoreMovement() {
        return antiSnoreMovement;
    }

    @Override
    public int realmGet$antiSnorePackage() {
        return antiSnorePackage;
    }

    @Override
    public String realmGet$level() {
        return level;
    }

    @Override
    public int realmGet$period() {
        return period;
    }

    @Override
    public void realmSet$antiSnoreIntensity(int antiSnoreIntensity) {
        this.antiSnoreIntensity = antiSnoreIntensity;
    }

    @Override
    public void realmSet$antiSnoreMovement(int antiSnoreMovement) {
        this.antiSnoreMovement = antiSnoreMovement;
    }

    @Override
    public void realmSet$antiSnorePackage(int antiSnorePackage) {
        this.antiSnorePackage = antiSnorePackage;
    }

    @Override
    public void realmSet$level(String level) {
        this.level = level;
    }

    @Override
    public void realmSet$period(int period) {
        this.period = period;
    }
}
