/*
 * Pairs a user_account_time string with a RealmList of linked SleepDataSec objects, so
 * SleepDataSec must itself be a Realm model.
 */
package io.realm;

import com.belririo.ergosportive.second.entity.SleepDataSec;

public interface com_belririo_ergosportive_second_entity_HomeSleepDataSecRealmProxyInterface {
    public String realmGet$user_account_time();
    public void realmSet$user_account_time(String value);
    public RealmList<SleepDataSec> realmGet$sleepDataSecList();
    public void realmSet$sleepDataSecList(RealmList<SleepDataSec> value);
    }
