/*
 * Realm-persisted settings for one remote: an id string, a light flag and two lists of string
 * keys, stored and returned without logic.
 */
package com.belririo.ergosportive.second.entity;

import io.realm.RealmList;
import io.realm.RealmObject;

public class RemoteControlDataSec extends RealmObject {

    private String remoteID;
    /**
     * Boxed Boolean, so it can be null as well as true or false.
     */
    private Boolean light;
    private RealmList<String> model_key;
    private RealmList<String> massage_key;

    public RemoteControlDataSec() {

    }

    public String getRemoteID() {
        return remoteID;
    }

    public void setRemoteID(String remoteID) {
        this.remoteID = remoteID;
    }

    public Boolean getLight() {
        return light;
    }

    public void setLight(Boolean light) {
        this.light = light;
    }

    public RealmList<String> getModel_key() {
        return model_key;
    }

    public void setModel_key(RealmList<String> model_key) {
        this.model_key = model_key;
    }

    public RealmList<String> getMassage_key() {
        return massage_key;
    }

    public void setMassage_key(RealmList<String> massage_key) {
        this.massage_key = massage_key;
    }
}
