/*
 * Keeps one app-information record as a Realm model. The record holds an int language code, a
 * version string, a title, a content text and a boolean flag, each reached through a plain getter
 * and setter. No field is marked as a primary key, so Realm does not stop two records with the
 * same version from being stored.
 */
package com.belririo.ergosportive.second.entity;

import io.realm.RealmObject;

public class APPInformationSec extends RealmObject {
   /*
       本地语言
     */
    private int language;
    /*
    版本号
     */
    private String version;
    /*
         标题
     */
    private String title;
    /*
        具体描述
     */
    private String specific_content;
    /*
         强制标识
     */
    private boolean update_flag;

    /**
     * Returns 0 until a language is set, the default for an int field.
     */
    public int getLanguage() {
        return language;
    }

    public void setLanguage(int language) {
        this.language = language;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSpecific_content() {
        return specific_content;
    }

    public void setSpecific_content(String specific_content) {
        this.specific_content = specific_content;
    }

    /**
     * Returns false for any record whose flag was never set, since a primitive boolean defaults to
     * false.
     */
    public boolean getUpdate_flag() {
        return update_flag;
    }

    public void setUpdate_flag(boolean update_flag) {
        this.update_flag = update_flag;
    }
}
