/*
 * Declares paired Realm accessors for one remote's id, a nullable light flag and two key lists.
 */
package io.realm;

public interface com_belririo_ergosportive_second_entity_RemoteControlDataSecRealmProxyInterface {
    public String realmGet$remoteID();
    public void realmSet$remoteID(String value);
    public Boolean realmGet$light();
    public void realmSet$light(Boolean value);
    /**
     * model_key and massage_key are RealmLists of Strings. Each can be empty and can repeat
     * entries.
     */
    public RealmList<String> realmGet$model_key();
    public void realmSet$model_key(RealmList<String> value);
    public RealmList<String> realmGet$massage_key();
    public void realmSet$massage_key(RealmList<String> value);
    }
