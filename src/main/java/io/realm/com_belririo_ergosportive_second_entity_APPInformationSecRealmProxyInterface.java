/*
 * Declares paired Realm accessors for one app information entry, mixing boolean, int and String
 * fields.
 */
package io.realm;

public interface com_belririo_ergosportive_second_entity_APPInformationSecRealmProxyInterface {
    /**
     * update_flag is a primitive boolean, so an unset entry reads false.
     */
    public boolean realmGet$update_flag();
    public void realmSet$update_flag(boolean value);
    public int realmGet$language();
    public void realmSet$language(int value);
    public String realmGet$version();
    public void realmSet$version(String value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$specific_content();
    public void realmSet$specific_content(String value);
    }
