/*
 * Declares the paired Realm accessors for the second bed info model. It has every accessor of the
 * one.entity BedInfo interface with the same types, plus not_exist_dateStr. Code that copies
 * between the two models can map the shared fields one to one. Only the extra string has no
 * counterpart there.
 */
package io.realm;

public interface com_belririo_ergosportive_second_entity_BedInfoSecRealmProxyInterface {
    public String realmGet$deviceIp();
    public void realmSet$deviceIp(String value);
    public String realmGet$deviceId();
    public void realmSet$deviceId(String value);
    public String realmGet$hardwareVersion();
    public void realmSet$hardwareVersion(String value);
    public String realmGet$softwareVersion();
    public void realmSet$softwareVersion(String value);
    public String realmGet$dongleMode();
    public void realmSet$dongleMode(String value);
    public String realmGet$sn();
    public void realmSet$sn(String value);
    public String realmGet$authorized();
    public void realmSet$authorized(String value);
    public String realmGet$bedSize();
    public void realmSet$bedSize(String value);
    public int realmGet$bedMode();
    public void realmSet$bedMode(int value);
    public int realmGet$bedSide();
    public void realmSet$bedSide(int value);
    public int realmGet$speed();
    public void realmSet$speed(int value);
    public int realmGet$liftTime();
    public void realmSet$liftTime(int value);
    public int realmGet$downTime();
    public void realmSet$downTime(int value);
    public String realmGet$owner();
    public void realmSet$owner(String value);
    public int realmGet$dateSwitch();
    public void realmSet$dateSwitch(int value);
    /**
     * isSelect is a boxed Boolean, so it may be null. Check before unboxing.
     */
    public Boolean realmGet$isSelect();
    public void realmSet$isSelect(Boolean value);
    public int realmGet$antiSnoreLevel();
    public void realmSet$antiSnoreLevel(int value);
    public int realmGet$totalBind();
    public void realmSet$totalBind(int value);
    /**
     * not_exist_dateStr has no counterpart in the one.entity BedInfo interface. Copying from that
     * model leaves it at whatever value it already had.
     */
    public String realmGet$not_exist_dateStr();
    public void realmSet$not_exist_dateStr(String value);
    }
