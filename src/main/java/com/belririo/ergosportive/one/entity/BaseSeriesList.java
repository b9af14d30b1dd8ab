/*
 * Keeps a bed entry of serial number, remote type and bed name as a Realm model with no primary
 * key, so storing the same bed twice gives two rows. Its getters and setters route through
 * realmGet$ and realmSet$. Those read plain fields on an unmanaged copy and the database on a
 * managed one.
 */
package com.belririo.ergosportive.one.entity;

import io.realm.RealmObject;
import io.realm.com_belririo_ergosportive_one_entity_BaseSeriesListRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class BaseSeriesList extends RealmObject
        implements com_belririo_ergosportive_one_entity_BaseSeriesListRealmProxyInterface {

    private String bed_sn;
    private String remote_type;
    private String bed_name;

    public BaseSeriesList() {
        // Context injection runs only for a managed proxy. A plain instance is left as it is.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getBed_sn() {
        return realmGet$bed_sn();
    }

    public void setBed_sn(String bed_sn) {
        realmSet$bed_sn(bed_sn);
    }

    public String getRemote_type() {
        return realmGet$remote_type();
    }

    public void setRemote_type(String remote_type) {
        realmSet$remote_type(remote_type);
    }

    public String getBed_name() {
        return realmGet$bed_name();
    }

    public void setBed_name(String bed_name) {
        realmSet$bed_name(bed_name);
    }

    @Override
    public String realmGet$bed_name() {
        return bed_name;
    }

    @Override
    public String realmGet$bed_sn() {
        return bed_sn;
    }

    @Override
    public String realmGet$remote_type() {
        return remote_type;
    }

    @Override
    public void realmSet$bed_name(String bed_name) {
        this.bed_name = bed_name;
    }

    @Override
    public void realmSet$bed_sn(String bed_sn) {
        this.bed_sn = bed_sn;
    }

    @Override
    public void realmSet$remote_type(String remote_type) {
        this.remote_type = remote_type;
    }
}
