/*
 * Declares one realmGet$/realmSet$ pair for each stored field of the bed info model, so Realm can
 * read and write that field through the object's proxy. Each getter returns the same type its
 * setter takes. Callers of a pair therefore never convert types.
 */
package io.realm;

public interface com_belririo_ergosportive_one_entity_BedInfoRealmProxyInterface {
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
    /**
     * From here the numeric fields are primitive ints, so they can never be null. A newly created
     * object reads them as 0.
     */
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
     * isSelect is a boxed Boolean, so the getter may return null. Unboxing it straight into a
     * boolean would throw, so check for null first.
     */
    public Boolean realmGet$isSelect();
    public void realmSet$isSelect(Boolean value);
    public int realmGet$antiSnoreLevel();
    public void realmSet$antiSnoreLevel(int value);
    public int realmGet$totalBind();
    public void realmSet$totalBind(int value);
    }
