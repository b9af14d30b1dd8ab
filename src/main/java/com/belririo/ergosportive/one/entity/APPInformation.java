/*
 * Holds one app update record as a Realm model: version, title, detail text and an update flag.
 * Each public getter and setter goes through the matching realmGet$ or realmSet$ method. On an
 * unmanaged instance those read and write the plain fields, while a Realm-managed proxy overrides
 * them, so the same calls reach the database.
 */
package com.belririo.ergosportive.one.entity;

import io.realm.RealmObject;
import io.realm.com_belririo_ergosportive_one_entity_APPInformationRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class APPInformation extends RealmObject
        implements com_belririo_ergosportive_one_entity_APPInformationRealmProxyInterface {

    //版本
    private String version;
    //更新标题
    private String title;
    //具体更新信息
    private String specific_content;
    //更新标志
    private int update_flag;

    public APPInformation() {
        // Only a managed proxy instance passes this check, and it gets its Realm object context
        // injected here. A plain new APPInformation() skips it.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getVersion() {
        return realmGet$version();
    }

    public void setVersion(String version) {
        realmSet$version(version);
    }

    public String getTitle() {
        return realmGet$title();
    }

    public void setTitle(String title) {
        realmSet$title(title);
    }

    public String getSpecific_content() {
        return realmGet$specific_content();
    }

    public void setSpecific_content(String specific_content) {
        realmSet$specific_content(specific_content);
    }

    public int getUpdate_flag() {
        return realmGet$update_flag();
    }

    public void setUpdate_flag(int update_flag) {
        realmSet$update_flag(update_flag);
    }

    /**
     * These direct field accessors are what a managed proxy replaces. Callers should use the
     * getters and setters above rather than these.
     */
    @Override
    public String realmGet$specific_content() {
        return specific_content;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public int realmGet$update_flag() {
        return update_flag;
    }

    @Override
    public String realmGet$version() {
        return version;
    }

    @Override
    public void realmSet$specific_content(String specific_content) {
        this.specific_content = specific_content;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public void realmSet$update_flag(int update_flag) {
        this.update_flag = update_flag;
    }

    @Override
    public void realmSet$version(String version) {
        this.version = version;
    }
}
