/*
 * Declares a getter and setter pair, realmGet$ and realmSet$, for each of three String fields:
 * bed_name, remote_type and bed_sn.
 */
package io.realm;

public interface com_belririo_ergosportive_one_entity_BaseSeriesListRealmProxyInterface {
    public String realmGet$bed_name();
    public void realmSet$bed_name(String value);
    public String realmGet$remote_type();
    public void realmSet$remote_type(String value);
    public String realmGet$bed_sn();
    public void realmSet$bed_sn(String value);
    }
