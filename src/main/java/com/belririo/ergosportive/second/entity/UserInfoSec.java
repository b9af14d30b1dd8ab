/*
 * Holds one user's profile as a Realm-persisted object keyed by email, so Realm keeps at most one
 * stored profile per address. Fields are filled and read only through the setters and getters, and
 * on a managed object those calls must run inside a Realm write transaction. toString builds a
 * one-line text form of most fields.
 */
package com.belririo.ergosportive.second.entity;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class UserInfoSec extends RealmObject {
    /**
     * Once the profile is stored, Realm will not let this key change, so setEmail only takes
     * effect on an object before its first save.
     */
    @PrimaryKey
    private String email; //主键
    private String password; //注册的密码
    private String name; //注册的姓名
    private String gender; //注册的性别
    private String birthday; //出生日期
    private String zoneinfo; //地区
    private String purchase; //是否购买
    private String sub; //注册的id，用来区分用户
    /**
     * Height is a String while both weights are ints, so an unset height reads as null but an
     * unset weight reads as 0.
     */
    private String height;//身高
    private int weight;//体重
    /**
     * weight and weightLbs are independent columns, and neither setter converts or updates the
     * other, so the caller must keep them in step.
     */
    private int weightLbs; //体重，单位是lbs
    private String phone;//手机号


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

    public String getSub() {
        return sub;
    }

    public void setSub(String sub) {
        this.sub = sub;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getWeightLbs() {
        return weightLbs;
    }

    public void setWeightLbs(int weightLbs) {
        this.weightLbs = weightLbs;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    public String toString() {
        // Joins each field's name and value into one string. weightLbs and phone are left out, and
        // null fields appear as the text null.
        return "UserInfoSec{" +
                "email='" + email + '\'' +
                ", password='" + password + '\'' +
                ", name='" + name + '\'' +
                ", gender='" + gender + '\'' +
                ", birthday='" + birthday + '\'' +
                ", zoneinfo='" + zoneinfo + '\'' +
                ", purchase='" + purchase + '\'' +
                ", sub='" + sub + '\'' +
                ", height='" + height + '\'' +
                ", weight=" + weight +
                '}';
    }
}
