package io.realm;

public interface com_belririo_ergosportive_one_entity_AntiSnoreParameterRealmProxyInterface {
    /**
     * level is the primary key and a String column. The other four are int columns that read as
     * zero when unset.
     */
    public String realmGet$level();
    public void realmSet$level(String value);
    public int realmGet$period();
    public void realmSet$period(int value);
    public int realmGet$antiSnorePackage();
    public void realmSet$antiSnorePackage(int value);
    public int realmGet$antiSnoreIntensity();
    public void realmSet$antiSnoreIntensity(int value);
    public int realmGet$antiSnoreMovement();
    public void realmSet$antiSnoreMovement(int value);
    }
