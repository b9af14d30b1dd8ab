/*
 * Groups a list of SleepData records for the home page under one Realm key, user_account_time. The
 * list is a RealmList, so in a managed object it holds links to stored SleepData rows, and setting
 * it replaces the whole list. Accessors go through realmGet$/realmSet$ as in the other entities.
 */
package com.belririo.ergosportive.one.entity;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_belririo_ergosportive_one_entity_HomeSleepDataRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

//首页睡眠数据
public class HomeSleepData extends RealmObject
        implements com_belririo_ergosportive_one_entity_HomeSleepDataRealmProxyInterface {

    @PrimaryKey
    private String user_account_time;
    private RealmList<SleepData> sleepDataList;

    public HomeSleepData() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getUser_account_time() {
        return realmGet$user_account_time();
    }

    public void setUser_account_time(String user_account_time) {
        realmSet$user_account_time(user_account_time);
    }

    public RealmList<SleepData> getSleepDataList() {
        return realmGet$sleepDataList();
    }

    public void setSleepDataList(RealmList<SleepData> sleepDataList) {
        realmSet$sleepDataList(sleepDataList);
    }

    /**
     * This untyped RealmList is handed back by the typed getter above without any check. Only
     * SleepData elements should be put in it.
     */
    @Override
    public RealmList realmGet$sleepDataList() {
        return sleepDataList;
    }

    @Override
    public String realmGet$user_account_time() {
        return user_account_time;
    }

    @Override
    public void realmSet$sleepDataList(RealmList sleepDataList) {
        this.sleepDataList = sleepDataList;
    }

    @Override
    public void realmSet$user_account_time(String user_account_time) {
        this.user_account_time = user_account_time;
    }
}
