/*
 * Stores a bed serial, remote type and bed name as a Realm model. It has no primary key, so
 * repeated rows for one bed_sn are all kept.
 */
package com.belririo.ergosportive.second.entity;

import io.realm.RealmObject;

public class BaseSeriesListSec extends RealmObject {
    private String bed_sn;
    private String remote_type;
    private String bed_name;

    public String getBed_sn() {
        return bed_sn;
    }

    public void setBed_sn(String bed_sn) {
        this.bed_sn = bed_sn;
    }

    public String getRemote_type() {
        return remote_type;
    }

    public void setRemote_type(String remote_type) {
        this.remote_type = remote_type;
    }

    public String getBed_name() {
        return bed_name;
    }

    public void setBed_name(String bed_name) {
        this.bed_name = bed_name;
    }
}
