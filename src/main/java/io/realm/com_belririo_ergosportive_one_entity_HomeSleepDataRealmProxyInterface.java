/*
 * Pairs a user_account_time string with a RealmList of linked SleepData objects, so SleepData must
 * itself be a Realm model.
 */
package io.realm;

import com.belririo.ergosportive.one.entity.SleepData;

public interface com_belririo_ergosportive_one_entity_HomeSleepDataRealmProxyInterface {
    public String realmGet$user_account_time();
    public void realmSet$user_account_time(String value);
    public RealmList<SleepData> realmGet$sleepDataList();
    public void realmSet$sleepDataList(RealmList<SleepData> value);
    }
