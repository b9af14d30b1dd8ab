/*
 * Holds one account profile as a Realm object keyed by email, so Realm keeps at most one profile
 * per address. Each field is a plain getter and setter pair. Only weight is numeric; height,
 * birthday and the other attributes are text stored exactly as given.
 */
package com.belririo.ergosportive.one.entity;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class UserInfo extends RealmObject {
    private String height;
    /**
     * Email is the primary key, so once Realm manages the object, setEmail cannot change it, and a
     * different address needs a new object.
     */
    @PrimaryKey
    private String email;
    private String name;
    private String purchase;
    private String zoneinfo;
    private String password;
    private String gender;
    private String birthday;
    /**
     * A primitive int, so an unset weight reads back as 0, while unset text fields read as null.
     */
    private int weight;

    public UserInfo() {
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getEmail() {
        return email;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getZoneinfo() {
        return zoneinfo;
    }

    public void setZoneinfo(String zoneinfo) {
        this.zoneinfo = zoneinfo;
    }

    public String getPurchase() {
        return purchase;
    }

    public void setPurchase(String purchase) {
        this.purchase = purchase;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }
}
