/*
 * Declares paired Realm accessors for the second user profile. It adds phone, sub and weightLbs to
 * the fields of the one.entity UserInfo model.
 */
package io.realm;

public interface com_belririo_ergosportive_second_entity_UserInfoSecRealmProxyInterface {
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$email();
    public void realmSet$email(String value);
    public String realmGet$phone();
    public void realmSet$phone(String value);
    public String realmGet$sub();
    public void realmSet$sub(String value);
    public String realmGet$gender();
    public void realmSet$gender(String value);
    public String realmGet$birthday();
    public void realmSet$birthday(String value);
    public String realmGet$height();
    public void realmSet$height(String value);
    /**
     * weightLbs and weight are both primitive ints and are stored independently. Nothing here
     * converts one into the other, so each must be set on its own.
     */
    public int realmGet$weightLbs();
    public void realmSet$weightLbs(int value);
    public int realmGet$weight();
    public void realmSet$weight(int value);
    public String realmGet$purchase();
    public void realmSet$purchase(String value);
    public String realmGet$zoneinfo();
    public void realmSet$zoneinfo(String value);
    public String realmGet$password();
    public void realmSet$password(String value);
    }
