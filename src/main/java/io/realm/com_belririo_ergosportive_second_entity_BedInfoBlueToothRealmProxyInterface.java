/*
 * Declares paired Realm accessors for a bed record holding a device id, a name, three int settings
 * and a sub string.
 */
package io.realm;

public interface com_belririo_ergosportive_second_entity_BedInfoBlueToothRealmProxyInterface {
    public String realmGet$deviceId();
    public void realmSet$deviceId(String value);
    public String realmGet$bedName();
    public void realmSet$bedName(String value);
    /**
     * These three fields are primitive ints, so each reads 0 rather than null when never set.
     */
    public int realmGet$antiSnoreLevel();
    public void realmSet$antiSnoreLevel(int value);
    public int realmGet$bedSide();
    public void realmSet$bedSide(int value);
    public int realmGet$bedMode();
    public void realmSet$bedMode(int value);
    public String realmGet$sub();
    public void realmSet$sub(String value);
    }
