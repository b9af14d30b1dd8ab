/*
 * Realm-persisted record that groups a list of SleepDataSec objects under a single string key,
 * user_account_time.
 */
package com.belririo.ergosportive.second.entity;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class HomeSleepDataSec extends RealmObject {
    /**
     * As a Realm primary key, this value must be unique among stored HomeSleepDataSec objects and
     * decides which record an update replaces.
     */
    @PrimaryKey
    private String user_account_time;
    private RealmList<SleepDataSec> sleepDataSecList;

    /**
     * Realm needs this public no-argument constructor to create managed instances.
     */
    public HomeSleepDataSec() {

    }

    public String getUser_account_time() {
        return user_account_time;
    }

    public void setUser_account_time(String user_account_time) {
        this.user_account_time = user_account_time;
    }

    public RealmList<SleepDataSec> getSleepDataSecList() {
        return sleepDataSecList;
    }

    public void setSleepDataSecList(RealmList<SleepDataSec> sleepDataSecList) {
        this.sleepDataSecList = sleepDataSecList;
    }

    @Override
    public String toString() {
        return "HomeSleepDataSec{" +
                "user_account_time='" + user_account_time + '\'' +
                ", sleepDataSecList=" + sleepDataSecList +
                '}';
    }
}
