package io.realm;

/**
 * update_flag is an int here, while APPInformationSec keeps it as a boolean. An unset value reads
 * as 0.
 */
public interface com_belririo_ergosportive_one_entity_APPInformationRealmProxyInterface {
    public String realmGet$version();
    public void realmSet$version(String value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$specific_content();
    public void realmSet$specific_content(String value);
    public int realmGet$update_flag();
    public void realmSet$update_flag(int value);
    }
