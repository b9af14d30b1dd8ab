package io.realm;

/**
 * Declares paired Realm accessors for a user profile. Every field is a String except weight.
 */
public interface com_belririo_ergosportive_one_entity_UserInfoRealmProxyInterface {
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$email();
    public void realmSet$email(String value);
    public String realmGet$gender();
    public void realmSet$gender(String value);
    public String realmGet$birthday();
    public void realmSet$birthday(String value);
    public String realmGet$height();
    public void realmSet$height(String value);
    /**
     * weight is a primitive int, so it reads 0 when unset and never null. Every other profile
     * field here is a String.
     */
    public int realmGet$weight();
    public void realmSet$weight(int value);
    public String realmGet$purchase();
    public void realmSet$purchase(String value);
    public String realmGet$zoneinfo();
    public void realmSet$zoneinfo(String value);
    public String realmGet$password();
    public void realmSet$password(String value);
    }
