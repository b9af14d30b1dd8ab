/*
 * Binds the BedInfo model to a Realm table: each proxy instance wraps one stored row and turns
 * every field read and write into a typed column access, checking first that the owning realm can
 * still be used. The nested column-info class resolves the 18 column keys once from the schema,
 * and every accessor and bulk routine finds its columns through it. Static routines bring data in
 * from JSON objects, JSON streams and unmanaged objects, either through an object builder or
 * through direct column writes by object key, and they match rows by the string primary key
 * deviceId. A per-thread object context carries the realm, row and column info into each new
 * proxy, so callers must fill it before construction and clear it afterwards. createDetachedCopy
 * moves data back out into a plain BedInfo.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.belririo.ergosportive.one.entity.BedInfo;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Managed subclass of BedInfo whose realmGet$ and realmSet$ overrides read and write the bound row
 * and never touch the inherited fields. columnInfo and proxyState stay null until
 * realm$injectObjectContext runs, so no accessor may be called on an instance built outside a
 * filled object context.
 */
@SuppressWarnings("all")
public class com_belririo_ergosportive_one_entity_BedInfoRealmProxy extends BedInfo
        implements RealmObjectProxy, com_belririo_ergosportive_one_entity_BedInfoRealmProxyInterface {

    /**
     * Holds one long column key per persisted BedInfo field, looked up by name in the schema. The
     * keys are plain numbers that are only meaningful against the schema they were read from.
     * Adding a field means adding a key here, a lookup in the schema constructor, a line in copy,
     * and raising the count of 18 both in the super call and in the schema builder.
     */
    static final class BedInfoColumnInfo extends ColumnInfo {
        /**
         * Key of the primary-key column; every find-by-key lookup in the JSON, copy and insert
         * routines searches this column.
         */
        long deviceIdColKey;
        long deviceIpColKey;
        long bedModeColKey;
        long bedSizeColKey;
        long snColKey;
        long dateSwitchColKey;
        long antiSnoreLevelColKey;
        long hardwareVersionColKey;
        long softwareVersionColKey;
        long dongleModeColKey;
        long speedColKey;
        long liftTimeColKey;
        long downTimeColKey;
        long bedSideColKey;
        long ownerColKey;
        long authorizedColKey;
        long isSelectColKey;
        long totalBindColKey;

        /**
         * Resolves each key from the schema's BedInfo entry by name, so the keys follow the stored
         * table layout rather than the order in which the fields are declared here.
         */
        BedInfoColumnInfo(OsSchemaInfo schemaInfo) {
            // The capacity passed up must match the 18 addColumnDetails calls below.
            super(18);
            // This name must equal the one used by the schema builder, getSimpleClassName and
            // ClassNameHelper, or the lookup finds no table entry.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("BedInfo");
            // Both name arguments are identical because no field is stored under a name that
            // differs from its Java name.
            this.deviceIdColKey = addColumnDetails("deviceId", "deviceId", objectSchemaInfo);
            this.deviceIpColKey = addColumnDetails("deviceIp", "deviceIp", objectSchemaInfo);
            this.bedModeColKey = addColumnDetails("bedMode", "bedMode", objectSchemaInfo);
            this.bedSizeColKey = addColumnDetails("bedSize", "bedSize", objectSchemaInfo);
            this.snColKey = addColumnDetails("sn", "sn", objectSchemaInfo);
            this.dateSwitchColKey = addColumnDetails("dateSwitch", "dateSwitch", objectSchemaInfo);
            this.antiSnoreLevelColKey = addColumnDetails("antiSnoreLevel", "antiSnoreLevel", objectSchemaInfo);
            this.hardwareVersionColKey = addColumnDetails("hardwareVersion", "hardwareVersion", objectSchemaInfo);
            this.softwareVersionColKey = addColumnDetails("softwareVersion", "softwareVersion", objectSchemaInfo);
            this.dongleModeColKey = addColumnDetails("dongleMode", "dongleMode", objectSchemaInfo);
            this.speedColKey = addColumnDetails("speed", "speed", objectSchemaInfo);
            this.liftTimeColKey = addColumnDetails("liftTime", "liftTime", objectSchemaInfo);
            this.downTimeColKey = addColumnDetails("downTime", "downTime", objectSchemaInfo);
            this.bedSideColKey = addColumnDetails("bedSide", "bedSide", objectSchemaInfo);
            this.ownerColKey = addColumnDetails("owner", "owner", objectSchemaInfo);
            this.authorizedColKey = addColumnDetails("authorized", "authorized", objectSchemaInfo);
            this.isSelectColKey = addColumnDetails("isSelect", "isSelect", objectSchemaInfo);
            this.totalBindColKey = addColumnDetails("totalBind", "totalBind", objectSchemaInfo);
        }

        /**
         * Used by copy(boolean): the base class records the mutability flag, then copy(src, this)
         * transfers the 18 keys one by one.
         */
        BedInfoColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Returns a separate instance, so a caller can hold keys with its own mutability setting
         * without sharing this object.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new BedInfoColumnInfo(this, mutable);
        }

        /**
         * Both arguments must be BedInfoColumnInfo; the casts throw ClassCastException for column
         * info belonging to another model. A key added to the class but left out of this list
         * would stay 0 in every copy and point the accessors of that copy at the wrong column.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final BedInfoColumnInfo src = (BedInfoColumnInfo) rawSrc;
            final BedInfoColumnInfo dst = (BedInfoColumnInfo) rawDst;
            dst.deviceIdColKey = src.deviceIdColKey;
            dst.deviceIpColKey = src.deviceIpColKey;
            dst.bedModeColKey = src.bedModeColKey;
            dst.bedSizeColKey = src.bedSizeColKey;
            dst.snColKey = src.snColKey;
            dst.dateSwitchColKey = src.dateSwitchColKey;
            dst.antiSnoreLevelColKey = src.antiSnoreLevelColKey;
            dst.hardwareVersionColKey = src.hardwareVersionColKey;
            dst.softwareVersionColKey = src.softwareVersionColKey;
            dst.dongleModeColKey = src.dongleModeColKey;
            dst.speedColKey = src.speedColKey;
            dst.liftTimeColKey = src.liftTimeColKey;
            dst.downTimeColKey = src.downTimeColKey;
            dst.bedSideColKey = src.bedSideColKey;
            dst.ownerColKey = src.ownerColKey;
            dst.authorizedColKey = src.authorizedColKey;
            dst.isSelectColKey = src.isSelectColKey;
            dst.totalBindColKey = src.totalBindColKey;
        }
    }

    /**
     * Built once when the class loads and handed to every caller of getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Column keys for the bound row's table, taken from the object context during injection and
     * read by every accessor.
     */
    private BedInfoColumnInfo columnInfo;
    /**
     * Realm, row, construction flag, default-value flag and excluded fields for this instance;
     * null until realm$injectObjectContext runs.
     */
    private ProxyState<BedInfo> proxyState;

    /**
     * Package-private, so instances come only from the routines in this class that fill the object
     * context first. The body dereferences proxyState, which means realm$injectObjectContext must
     * already have run for this instance; once construction is marked finished, setters stop
     * taking the construction-time path.
     */
    com_belririo_ergosportive_one_entity_BedInfoRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Copies the realm, row, column info, default-value flag and excluded fields from the calling
     * thread's object context into this proxy. The early return makes a repeated call a no-op, so
     * a proxy keeps the row it was first bound to even if the context is later refilled for
     * another row.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        // The caller must have filled this context on the same thread beforehand, as
        // newProxyInstance, copyOrUpdate and createOrUpdateUsingJsonObject do; otherwise the proxy
        // would get no row or column keys.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (BedInfoColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<BedInfo>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // When this flag is false, every non-key setter returns without writing while the proxy is
        // still under construction, so values assigned during construction cannot overwrite what
        // the row already holds.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Reads the primary key from the bound row; checkIfValid runs first so use of a realm that can
     * no longer serve reads is reported before any column access.
     */
    @SuppressWarnings("cast")
    public String realmGet$deviceId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.deviceIdColKey);
    }

    /**
     * Primary-key writes are refused once the object exists; during construction the call writes
     * nothing at all, since the key value is supplied when the row itself is created, as
     * createObjectInternal and the object builder in copy do with deviceId.
     */
    public void realmSet$deviceId(String value) {
        // The primary key can only be set while the object is being created
        if (!proxyState.isUnderConstruction()) {
            // The realm is validated before the primary-key exception, so using a closed or
            // unusable realm surfaces that problem first.
            proxyState.getRealm$realm().checkIfValid();
            throw new RealmException("Primary key field 'deviceId' cannot be changed after object was created.");
        }
    }

    /**
     * Nullable string column; a stored null comes back to the caller as null.
     */
    @SuppressWarnings("cast")
    public String realmGet$deviceIp() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.deviceIpColKey);
    }

    /**
     * Two paths: while the proxy is under construction the write goes through the row's table by
     * object key, and is dropped entirely when default values are not accepted; after construction
     * the realm is validated and the Row setters write directly. In both paths null clears the
     * column, which the schema allows because deviceIp is not marked required.
     */
    public void realmSet$deviceIp(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            // Null is routed to setNull rather than setString, so an unset value is stored as a
            // null cell and not as text.
            if (value == null) {
                row.getTable().setNull(columnInfo.deviceIpColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.deviceIpColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.deviceIpColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.deviceIpColKey, value);
    }

    /**
     * Integer fields sit in 64-bit integer columns and the cast narrows back to int; a stored
     * 4294967297 would read as 1, but any value written through realmSet$bedMode fits because it
     * arrived as an int.
     */
    public int realmGet$bedMode() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.bedModeColKey);
    }

    /**
     * There is no null branch because an int cannot be null, which is also why the schema marks
     * bedMode required and the JSON readers reject a null for it.
     */
    public void realmSet$bedMode(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.bedModeColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.bedModeColKey, value);
    }

    /**
     * Same nullable string read as deviceIp, against the bedSize column key.
     */
    @SuppressWarnings("cast")
    public String realmGet$bedSize() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.bedSizeColKey);
    }

    /**
     * Follows the realmSet$deviceIp pattern for bedSize: construction-time writes go through the
     * table and are skipped when defaults are not accepted, later writes go through the row after
     * validation.
     */
    public void realmSet$bedSize(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.bedSizeColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.bedSizeColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.bedSizeColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.bedSizeColKey, value);
    }

    /**
     * Reads sn from its own nullable string column; a null cell returns null.
     */
    @SuppressWarnings("cast")
    public String realmGet$sn() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.snColKey);
    }

    /**
     * Same two-path write as the other nullable strings, keyed by snColKey; passing null stores a
     * null cell in either path.
     */
    public void realmSet$sn(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.snColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.snColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.snColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.snColKey, value);
    }

    /**
     * Required integer column narrowed to int, like bedMode.
     */
    public int realmGet$dateSwitch() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.dateSwitchColKey);
    }

    /**
     * Integer write for dateSwitch; validation happens only on the post-construction path, since
     * during construction the proxy is bound by the routine that created it.
     */
    public void realmSet$dateSwitch(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.dateSwitchColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.dateSwitchColKey, value);
    }

    /**
     * Returns the stored antiSnoreLevel; the value is passed through unchanged, with no range
     * check in this class.
     */
    public int realmGet$antiSnoreLevel() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.antiSnoreLevelColKey);
    }

    /**
     * Any int is stored as given, negative numbers included; nothing here limits the range of
     * antiSnoreLevel.
     */
    public void realmSet$antiSnoreLevel(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.antiSnoreLevelColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.antiSnoreLevelColKey, value);
    }

    /**
     * Nullable string read for hardwareVersion.
     */
    @SuppressWarnings("cast")
    public String realmGet$hardwareVersion() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.hardwareVersionColKey);
    }

    /**
     * Nullable string write for hardwareVersion following the deviceIp pattern.
     */
    public void realmSet$hardwareVersion(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.hardwareVersionColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.hardwareVersionColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.hardwareVersionColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.hardwareVersionColKey, value);
    }

    /**
     * Nullable string read for softwareVersion.
     */
    @SuppressWarnings("cast")
    public String realmGet$softwareVersion() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.softwareVersionColKey);
    }

    /**
     * Nullable string write for softwareVersion; null clears the cell on either path.
     */
    public void realmSet$softwareVersion(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.softwareVersionColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.softwareVersionColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.softwareVersionColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.softwareVersionColKey, value);
    }

    /**
     * dongleMode is stored as a nullable string, not as an integer like bedMode, so it reads back
     * as text or null.
     */
    @SuppressWarnings("cast")
    public String realmGet$dongleMode() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.dongleModeColKey);
    }

    /**
     * String write for dongleMode with the same construction and null handling as the other string
     * setters.
     */
    public void realmSet$dongleMode(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.dongleModeColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.dongleModeColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.dongleModeColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.dongleModeColKey, value);
    }

    /**
     * Required integer read for speed, narrowed to int.
     */
    public int realmGet$speed() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.speedColKey);
    }

    /**
     * Integer write for speed; there is no null state to handle.
     */
    public void realmSet$speed(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.speedColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.speedColKey, value);
    }

    /**
     * Required integer read for liftTime.
     */
    public int realmGet$liftTime() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.liftTimeColKey);
    }

    /**
     * Integer write for liftTime, stored without any unit conversion or range check.
     */
    public void realmSet$liftTime(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.liftTimeColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.liftTimeColKey, value);
    }

    /**
     * Required integer read for downTime.
     */
    public int realmGet$downTime() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.downTimeColKey);
    }

    /**
     * Integer write for downTime, mirroring realmSet$liftTime on its own column.
     */
    public void realmSet$downTime(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.downTimeColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.downTimeColKey, value);
    }

    /**
     * Required integer read for bedSide.
     */
    public int realmGet$bedSide() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.bedSideColKey);
    }

    /**
     * Integer write for bedSide; like the other int setters, the value is stored as given.
     */
    public void realmSet$bedSide(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.bedSideColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.bedSideColKey, value);
    }

    /**
     * Nullable string read for owner.
     */
    @SuppressWarnings("cast")
    public String realmGet$owner() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.ownerColKey);
    }

    /**
     * Nullable string write for owner; null clears the stored value.
     */
    public void realmSet$owner(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.ownerColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.ownerColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.ownerColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.ownerColKey, value);
    }

    /**
     * authorized is kept as a nullable string column, so it reads back as text or null rather than
     * as a boolean.
     */
    @SuppressWarnings("cast")
    public String realmGet$authorized() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.authorizedColKey);
    }

    /**
     * Nullable string write for authorized, following the same two paths as the other string
     * setters.
     */
    public void realmSet$authorized(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.authorizedColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.authorizedColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.authorizedColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.authorizedColKey, value);
    }

    /**
     * Checks isNull first because getBoolean alone cannot express an absent value; a null cell
     * returns null rather than false, so callers that unbox the result must handle null first.
     */
    @SuppressWarnings("cast")
    public Boolean realmGet$isSelect() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.isSelectColKey)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isSelectColKey);
    }

    /**
     * Nullable Boolean: null clears the cell, while TRUE or FALSE is unboxed into setBoolean on
     * either path.
     */
    public void realmSet$isSelect(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.isSelectColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setBoolean(columnInfo.isSelectColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.isSelectColKey);
            return;
        }
        proxyState.getRow$realm().setBoolean(columnInfo.isSelectColKey, value);
    }

    /**
     * Required integer read for totalBind.
     */
    public int realmGet$totalBind() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.totalBindColKey);
    }

    /**
     * Integer write for totalBind, the last of the required integer columns.
     */
    public void realmSet$totalBind(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.totalBindColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.totalBindColKey, value);
    }

    /**
     * Describes the table this proxy expects: 18 persisted properties and no computed ones.
     * deviceId is the only property flagged as the primary key; the integer properties are flagged
     * required, while the strings and isSelect stay nullable, matching which setters accept null
     * and which JSON readers reject it.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("BedInfo", 18, 0);
        builder.addPersistedProperty("deviceId", RealmFieldType.STRING, true, false, false);
        builder.addPersistedProperty("deviceIp", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("bedMode", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("bedSize", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("sn", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("dateSwitch", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("antiSnoreLevel", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("hardwareVersion", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("softwareVersion", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("dongleMode", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("speed", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("liftTime", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("downTime", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("bedSide", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("owner", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("authorized", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("isSelect", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("totalBind", RealmFieldType.INTEGER, false, false, true);
        return builder.build();
    }

    /**
     * Returns the instance built at class load, so every caller gets the same object.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Creates fresh column keys for the given schema; the result is only meaningful for tables
     * opened under that schema.
     */
    public static BedInfoColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new BedInfoColumnInfo(schemaInfo);
    }

    /**
     * Model name used for the table; it must stay equal to the names in the schema builder, the
     * column-info lookup and ClassNameHelper.
     */
    public static String getSimpleClassName() {
        return "BedInfo";
    }

    /**
     * Offers the same table name as a compile-time constant.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "BedInfo";
    }

    /**
     * Creates a managed BedInfo from a JSON object or, when update is true, overwrites the row
     * already holding the same deviceId. A key absent from the JSON leaves that field untouched; a
     * JSON null clears a nullable field and throws IllegalArgumentException for an integer field.
     * For example {"deviceId":"A","speed":null} throws only after the row for A has been found or
     * created, so that row already exists when the exception is raised.
     */
    @SuppressWarnings("cast")
    public static BedInfo createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
                                                        boolean update)
            throws JSONException {
        // Nothing is excluded, so every field present in the JSON is applied when a new row is
        // created.
        final List<String> excludeFields = Collections.<String> emptyList();
        com_belririo_ergosportive_one_entity_BedInfoRealmProxy obj = null;
        // Update mode first looks for an existing row with the same deviceId before any row is
        // created.
        if (update) {
            Table table = realm.getTable(BedInfo.class);
            long pkColumnKey = ((BedInfoColumnInfo) realm.getSchema().getColumnInfo(BedInfo.class)).deviceIdColKey;
            long rowIndex = Table.NO_MATCH;
            // org.json's isNull is true both for a JSON null and for a missing key, so JSON
            // without deviceId searches for a row whose key is null; if none is found, the
            // creation branch below throws for the missing key.
            if (json.isNull("deviceId")) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                rowIndex = table.findFirstString(pkColumnKey, json.getString("deviceId"));
            }
            // A match is wrapped in a new proxy through the object context, with the default-value
            // flag set to false so the wrap itself writes nothing to the row.
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(BedInfo.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_belririo_ergosportive_one_entity_BedInfoRealmProxy();
                } finally {
                    // Cleared in finally, so a failing construction cannot leave this row in the
                    // context for the next proxy built on this thread.
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row matched; a new row is created carrying the key
        // value, and a key present but null creates the row whose key is null.
        if (obj == null) {
            if (json.has("deviceId")) {
                if (json.isNull("deviceId")) {
                    obj = (io.realm.com_belririo_ergosportive_one_entity_BedInfoRealmProxy) realm.createObjectInternal(BedInfo.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.com_belririo_ergosportive_one_entity_BedInfoRealmProxy) realm.createObjectInternal(BedInfo.class, json.getString("deviceId"), true, excludeFields);
                }
            } else {
                // Without a deviceId entry no row can be created, so the call fails here before
                // any field is read.
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'deviceId'.");
            }
        }
        // From here on the object is no longer under construction, so each setter validates the
        // realm and writes straight to the row.
        final com_belririo_ergosportive_one_entity_BedInfoRealmProxyInterface objProxy = (com_belririo_ergosportive_one_entity_BedInfoRealmProxyInterface) obj;
        if (json.has("deviceIp")) {
            if (json.isNull("deviceIp")) {
                objProxy.realmSet$deviceIp(null);
            } else {
                objProxy.realmSet$deviceIp((String) json.getString("deviceIp"));
            }
        }
        // Integer fields accept no null; the check throws before any value is read for that field,
        // and fields handled earlier keep their new values.
        if (json.has("bedMode")) {
            if (json.isNull("bedMode")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'bedMode' to null.");
            } else {
                // getInt throws JSONException when the value cannot be read as an int, which the
                // method declares.
                objProxy.realmSet$bedMode((int) json.getInt("bedMode"));
            }
        }
        if (json.has("bedSize")) {
            if (json.isNull("bedSize")) {
                objProxy.realmSet$bedSize(null);
            } else {
                objProxy.realmSet$bedSize((String) json.getString("bedSize"));
            }
        }
        if (json.has("sn")) {
            if (json.isNull("sn")) {
                objProxy.realmSet$sn(null);
            } else {
                objProxy.realmSet$sn((String) json.getString("sn"));
            }
        }
        if (json.has("dateSwitch")) {
            if (json.isNull("dateSwitch")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'dateSwitch' to null.");
            } else {
                objProxy.realmSet$dateSwitch((int) json.getInt("dateSwitch"));
            }
        }
        if (json.has("antiSnoreLevel")) {
            if (json.isNull("antiSnoreLevel")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'antiSnoreLevel' to null.");
            } else {
                objProxy.realmSet$antiSnoreLevel((int) json.getInt("antiSnoreLevel"));
            }
        }
        if (json.has("hardwareVersion")) {
            if (json.isNull("hardwareVersion")) {
                objProxy.realmSet$hardwareVersion(null);
            } else {
                objProxy.realmSet$hardwareVersion((String) json.getString("hardwareVersion"));
            }
        }
        if (json.has("softwareVersion")) {
            if (json.isNull("softwareVersion")) {
                objProxy.realmSet$softwareVersion(null);
            } else {
                objProxy.realmSet$softwareVersion((String) json.getString("softwareVersion"));
            }
        }
        if (json.has("dongleMode")) {
            if (json.isNull("dongleMode")) {
                objProxy.realmSet$dongleMode(null);
            } else {
                objProxy.realmSet$dongleMode((String) json.getString("dongleMode"));
            }
        }
        if (json.has("speed")) {
            if (json.isNull("speed")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'speed' to null.");
            } else {
                objProxy.realmSet$speed((int) json.getInt("speed"));
            }
        }
        if (json.has("liftTime")) {
            if (json.isNull("liftTime")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'liftTime' to null.");
            } else {
                objProxy.realmSet$liftTime((int) json.getInt("liftTime"));
            }
        }
        if (json.has("downTime")) {
            if (json.isNull("downTime")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'downTime' to null.");
            } else {
                objProxy.realmSet$downTime((int) json.getInt("downTime"));
            }
        }
        if (json.has("bedSide")) {
            if (json.isNull("bedSide")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'bedSide' to null.");
            } else {
                objProxy.realmSet$bedSide((int) json.getInt("bedSide"));
            }
        }
        if (json.has("owner")) {
            if (json.isNull("owner")) {
                objProxy.realmSet$owner(null);
            } else {
                objProxy.realmSet$owner((String) json.getString("owner"));
            }
        }
        if (json.has("authorized")) {
            if (json.isNull("authorized")) {
                objProxy.realmSet$authorized(null);
            } else {
                objProxy.realmSet$authorized((String) json.getString("authorized"));
            }
        }
        // isSelect is the only nullable field that is not a string, so null is allowed here while
        // every integer field rejects it.
        if (json.has("isSelect")) {
            if (json.isNull("isSelect")) {
                objProxy.realmSet$isSelect(null);
            } else {
                objProxy.realmSet$isSelect((boolean) json.getBoolean("isSelect"));
            }
        }
        if (json.has("totalBind")) {
            if (json.isNull("totalBind")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'totalBind' to null.");
            } else {
                objProxy.realmSet$totalBind((int) json.getInt("totalBind"));
            }
        }
        // Returns the managed proxy bound to the stored row, not an unmanaged copy.
        return obj;
    }

    /**
     * Reads one JSON object from the stream into an unmanaged BedInfo and then copies it into the
     * realm, so unlike the JSONObject path this never looks up an existing row. Fields may arrive
     * in any order and unknown names are skipped. A null for an integer field throws after its
     * token has been consumed, so the reader stands just past that value.
     */
    @SuppressWarnings("cast")
    public static BedInfo createUsingJsonStream(Realm realm, JsonReader reader)
            throws IOException {
        // Set whenever the name deviceId is seen, even with a null value; only an absent name is
        // treated as an error.
        boolean jsonHasPrimaryKey = false;
        // An unmanaged instance that collects the values; nothing is written to the realm until
        // copyToRealm at the end.
        final BedInfo obj = new BedInfo();
        final com_belririo_ergosportive_one_entity_BedInfoRealmProxyInterface objProxy = (com_belririo_ergosportive_one_entity_BedInfoRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("deviceId")) {
                // peek chooses the branch without consuming; for null the token is skipped first
                // so the reader has advanced before the setter runs.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$deviceId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$deviceId(null);
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("deviceIp")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$deviceIp((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$deviceIp(null);
                }
            } else if (name.equals("bedMode")) {
                // The null token is skipped before throwing, which leaves the stream positioned
                // after the value if the caller catches the exception.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'bedMode' to null.");
                } else {
                    objProxy.realmSet$bedMode((int) reader.nextInt());
                }
            } else if (name.equals("bedSize")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$bedSize((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$bedSize(null);
                }
            } else if (name.equals("sn")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$sn((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$sn(null);
                }
            } else if (name.equals("dateSwitch")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'dateSwitch' to null.");
                } else {
                    objProxy.realmSet$dateSwitch((int) reader.nextInt());
                }
            } else if (name.equals("antiSnoreLevel")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'antiSnoreLevel' to null.");
                } else {
                    objProxy.realmSet$antiSnoreLevel((int) reader.nextInt());
                }
            } else if (name.equals("hardwareVersion")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$hardwareVersion((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$hardwareVersion(null);
                }
            } else if (name.equals("softwareVersion")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$softwareVersion((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$softwareVersion(null);
                }
            } else if (name.equals("dongleMode")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$dongleMode((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$dongleMode(null);
                }
            } else if (name.equals("speed")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'speed' to null.");
                } else {
                    objProxy.realmSet$speed((int) reader.nextInt());
                }
            } else if (name.equals("liftTime")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'liftTime' to null.");
                } else {
                    objProxy.realmSet$liftTime((int) reader.nextInt());
                }
            } else if (name.equals("downTime")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'downTime' to null.");
                } else {
                    objProxy.realmSet$downTime((int) reader.nextInt());
                }
            } else if (name.equals("bedSide")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'bedSide' to null.");
                } else {
                    objProxy.realmSet$bedSide((int) reader.nextInt());
                }
            } else if (name.equals("owner")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$owner((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$owner(null);
                }
            } else if (name.equals("authorized")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$authorized((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$authorized(null);
                }
            } else if (name.equals("isSelect")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$isSelect((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$isSelect(null);
                }
            } else if (name.equals("totalBind")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'totalBind' to null.");
                } else {
                    objProxy.realmSet$totalBind((int) reader.nextInt());
                }
            } else {
                // Unrecognised names have their whole value skipped, whether it is a scalar, an
                // array or a nested object.
                reader.skipValue();
            }
        }
        // Consumes the closing brace that made hasNext return false.
        reader.endObject();
        // The key check comes only after the whole object is read, so an object without deviceId
        // is fully consumed before the exception.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'deviceId'.");
        }
        // Copies the collected values into a new managed row and returns the managed result rather
        // than the local instance.
        return realm.copyToRealm(obj);
    }

    /**
     * Binds a new proxy to an existing row by filling the per-thread context, constructing, and
     * clearing it again. The context gets the default-value flag false and no excluded fields, so
     * construction does not write to the row.
     */
    private static com_belririo_ergosportive_one_entity_BedInfoRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(BedInfo.class), false, Collections.<String>emptyList());
        io.realm.com_belririo_ergosportive_one_entity_BedInfoRealmProxy obj = new io.realm.com_belririo_ergosportive_one_entity_BedInfoRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Entry point for putting a BedInfo into this realm. The order of checks matters: a live proxy
     * already managed by a realm at the same path is returned unchanged, one from a realm on
     * another thread is refused, then the cache catches objects already handled in this pass, and
     * only then is the row looked up by deviceId. Frozen objects skip the first check and are
     * treated purely as a source of values.
     */
    public static BedInfo copyOrUpdate(Realm realm, BedInfoColumnInfo columnInfo, BedInfo object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
            // A live proxy can only be read on its own thread, so copying from a realm owned by
            // another thread is refused.
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            // Same file path means the object is already stored here, so it is returned as is
            // without any write.
            if (otherRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to results produced earlier in the same call tree; a hit
        // avoids writing one object twice.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (BedInfo) cachedRealmObject;
        }

        BedInfo realmObject = null;
        // canUpdate turns false when no row has this key, which sends the object to copy instead
        // of update.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(BedInfo.class);
            long pkColumnKey = columnInfo.deviceIdColKey;
            String value = ((com_belririo_ergosportive_one_entity_BedInfoRealmProxyInterface) object).realmGet$deviceId();
            long rowIndex = Table.NO_MATCH;
            if (value == null) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                rowIndex = table.findFirstString(pkColumnKey, value);
            }
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.com_belririo_ergosportive_one_entity_BedInfoRealmProxy();
                    // Cached before update runs, so any later reference to the same source object
                    // in this pass resolves to this row.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // For key "A" with update true and a stored row A, update overwrites that row; with update
        // false, or with no row A, copy creates a new row.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row holding all 18 values of newObject and returns a proxy bound to it. The
     * cache is checked first so repeated calls for one source within a pass return the same row.
     * The primary key goes into the builder like any other string column, and creating the object
     * from the builder sets it.
     */
    public static BedInfo copy(Realm realm, BedInfoColumnInfo columnInfo, BedInfo newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (BedInfo) cachedRealmObject;
        }

        com_belririo_ergosportive_one_entity_BedInfoRealmProxyInterface realmObjectSource = (com_belririo_ergosportive_one_entity_BedInfoRealmProxyInterface) newObject;

        Table table = realm.getTable(BedInfo.class);
        // The builder gathers every column value together with the import flags and writes them in
        // one createNewObject call.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.deviceIdColKey, realmObjectSource.realmGet$deviceId());
        builder.addString(columnInfo.deviceIpColKey, realmObjectSource.realmGet$deviceIp());
        builder.addInteger(columnInfo.bedModeColKey, realmObjectSource.realmGet$bedMode());
        builder.addString(columnInfo.bedSizeColKey, realmObjectSource.realmGet$bedSize());
        builder.addString(columnInfo.snColKey, realmObjectSource.realmGet$sn());
        builder.addInteger(columnInfo.dateSwitchColKey, realmObjectSource.realmGet$dateSwitch());
        builder.addInteger(columnInfo.antiSnoreLevelColKey, realmObjectSource.realmGet$antiSnoreLevel());
        builder.addString(columnInfo.hardwareVersionColKey, realmObjectSource.realmGet$hardwareVersion());
        builder.addString(columnInfo.softwareVersionColKey, realmObjectSource.realmGet$softwareVersion());
        builder.addString(columnInfo.dongleModeColKey, realmObjectSource.realmGet$dongleMode());
        builder.addInteger(columnInfo.speedColKey, realmObjectSource.realmGet$speed());
        builder.addInteger(columnInfo.liftTimeColKey, realmObjectSource.realmGet$liftTime());
        builder.addInteger(columnInfo.downTimeColKey, realmObjectSource.realmGet$downTime());
        builder.addInteger(columnInfo.bedSideColKey, realmObjectSource.realmGet$bedSide());
        builder.addString(columnInfo.ownerColKey, realmObjectSource.realmGet$owner());
        builder.addString(columnInfo.authorizedColKey, realmObjectSource.realmGet$authorized());
        builder.addBoolean(columnInfo.isSelectColKey, realmObjectSource.realmGet$isSelect());
        builder.addInteger(columnInfo.totalBindColKey, realmObjectSource.realmGet$totalBind());

        // Create the underlying object and cache it
        com_belririo_ergosportive_one_entity_BedInfoRealmProxy realmObjectCopy = newProxyInstance(realm, builder.createNewObject());
        // Recorded so later copy or copyOrUpdate calls in this pass return this proxy for the same
        // source.
        cache.put(newObject, realmObjectCopy);

        return realmObjectCopy;
    }

    /**
     * Writes one object straight into the table by column key without building a proxy and returns
     * the key of the written row. A live object already managed by a realm at this path returns
     * its own key with no write. Nullable fields that are null on the source are not written at
     * all, and a row already holding the same deviceId is not reused, so this routine never
     * updates an existing row.
     */
    public static long insert(Realm realm, BedInfo object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(BedInfo.class);
        // The native table handle is read once and reused for every column write below.
        long tableNativePtr = table.getNativePtr();
        BedInfoColumnInfo columnInfo = (BedInfoColumnInfo) realm.getSchema().getColumnInfo(BedInfo.class);
        long pkColumnKey = columnInfo.deviceIdColKey;
        String primaryKeyValue = ((com_belririo_ergosportive_one_entity_BedInfoRealmProxyInterface) object).realmGet$deviceId();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            // A null key is searched with the null lookup, since a string search takes a value to
            // compare against.
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            // No row holds this key yet, so a row is created with the key already set before the
            // other columns are written.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Records the source object against its row key so the caller, and later objects in the
        // same pass, can find it.
        cache.put(object, rowIndex);
        String realmGet$deviceIp = ((com_belririo_ergosportive_one_entity_BedInfoRealmProxyInterface) object).realmGet$deviceIp();
        if (realmGet$deviceIp != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.deviceIpColKey, rowIndex, realmGet$deviceIp, false);
        }
        // Integer fields are written unconditionally because they have no null state.
        Table.nativeSetLong(tableNativePtr, columnInfo.bedModeColKey, rowIndex, ((com_belririo_ergosportive_one_entity_BedInfoRealmProxyInterface) object).realmGet$bedMode(), false);
        String realmGet$bedSize = ((com_belririo_ergosportive_one_entity_BedInfoRealmProxyInterface) object).realmGet$bedSize();
        if (realmGet$bedSize != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.bedSizeColKey, rowIndex, realmGet$bedSize, false);
        }
        String realmGet$sn = ((com_belririo_ergosportive_one_entity_BedInfoRealmProxyInterface) object).realmGet$sn();
        if (realmGet$sn != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.snColKey, rowIndex, realmGet$sn, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.dateSwitchColKey, rowIndex, ((com_belririo_ergosportive_one_entity_BedInfoRealmProxyInterface) object).realmGet$dateSwitch(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.antiSnoreLevelColKey, rowIndex, ((com_belririo_ergosportive_one_entity_BedInfoRealmProxyInterface) object).realmGet$antiSnoreLevel(), false);
        String realmGet$hardwareVersion = ((com_belririo_ergosportive_one_entity_BedInfoRealmProxyInterface) object).realmGet$hardwareVersion();
        if (realmGet$hardwareVersion != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.hardwareVersionColKey, rowIndex, realmGet$hardwareVersion, false);
        }
        String realmGet$softwareVersion = ((com_belririo_ergosportive_one_entity_BedInfoRealmProxyInterface) object).realmGet$softwareVersion();
        if (realmGet$softwareVersion != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.softwareVersionColKey, rowIndex, realmGet$softwareVersion, false);
        }
        String realmGet$dongleMode = ((com_belririo_ergosportive_one_entity_BedInfoRealmProxyInterface) object).realmGet$dongleMode();
        if (realmGet$dongleMode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.dongleModeColKey, rowIndex, realmGet$dongleMode, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.speedColKey, rowIndex, ((com_belririo_ergosportive_one_entity_BedInfoRealmProxyInterface) object).realmGet$speed(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.liftTimeColKey, rowIndex, ((com_belririo_ergosportive_one_entity_BedInfoRealmProxyInterface) object).realmGet$liftTime(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.downTimeColKey, rowIndex, ((com_belririo_ergosportive_one_entity_BedInfoRealmProxyInterface) object).realmGet$downTime(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.bedSideColKey, rowIndex, ((com_belririo_ergosportive_one_entity_BedInfoRealmProxyInterface) object).realmGet$bedSide(), false);
        String realmGet$owner = ((com_belririo_ergosportive_one_entity_BedInfoRealmProxyInterface) object).realmGet$owner();
        if (realmGet$owner != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.ownerColKey, rowIndex, realmGet$owner, false);
        }
        String realmGet$authorized = ((com_belririo_ergosportive_one_entity_BedInfoRealmProxyInterface) object).realmGet$authorized();
        if (realmGet$authorized != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.authorizedColKey, rowIndex, realmGet$authorized, false);
        }
        Boolean realmGet$isSelect = ((com_belririo_ergosportive_one_entity_BedInfoRealmProxyInterface) object).realmGet$isSelect();
        if (realmGet$isSelect != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isSelectColKey, rowIndex, realmGet$isSelect, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.totalBindColKey, rowIndex, ((com_belririo_ergosportive_one_entity_BedInfoRealmProxyInterface) object).realmGet$totalBind(), false);
        return rowIndex;
    }

    /**
     * Bulk form of insert: table, handle, column info and key column are read once before the loop
     * and shared by every object. An object that appears twice in the iterator is written only
     * once because of the cache; two distinct objects with the same deviceId are both processed,
     * and the second reaches the duplicate-key branch.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(BedInfo.class);
        long tableNativePtr = table.getNativePtr();
        BedInfoColumnInfo columnInfo = (BedInfoColumnInfo) realm.getSchema().getColumnInfo(BedInfo.class);
        long pkColumnKey = columnInfo.deviceIdColKey;
        BedInfo object = null;
        while (objects.hasNext()) {
            object = (BedInfo) objects.next();
            // Skips objects already handled in this call, or earlier by a caller that passes the
            // same cache.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)
                    && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                    && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                // Live objects managed by a realm at this path are only recorded with their
                // existing key; their rows are not rewritten.
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
                continue;
            }
            String primaryKeyValue = ((com_belririo_ergosportive_one_entity_BedInfoRealmProxyInterface) object).realmGet$deviceId();
            long rowIndex = Table.NO_MATCH;
            if (primaryKeyValue == null) {
                rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
            } else {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            } else {
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            cache.put(object, rowIndex);
            String realmGet$deviceIp = ((com_belririo_ergosportive_one_entity_BedInfoRealmProxyInterface) object).realmGet$deviceIp();
            if (realmGet$deviceIp != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.deviceIpColKey, rowIndex, realmGet$deviceIp, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.bedModeColKey, rowIndex, ((com_belririo_ergosportive_one_entity_BedInfoRealmProxyInterface) object).realmGet$bedMode(), false);
            String realmGet$bedSize = ((com_belririo_ergosportive_one_entity_BedInfoRealmProxyInterface) object).realmGet$bedSize();
            if (realmGet$bedSize != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.bedSizeColKey, rowIndex, realmGet$bedSize, false);
            }
            String realmGet$sn = ((com_belririo_ergosportive_one_entity_BedInfoRealmProxyInterface) object).realmGet$sn();
            if (realmGet$sn != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.snColKey, rowIndex, realmGet$sn, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.dateSwitchColKey, rowIndex, ((com_belririo_ergosportive_one_entity_BedInfoRealmProxyInterface) object).realmGet$dateSwitch(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.antiSnoreLevelColKey, rowIndex, ((com_belririo_ergosportive_one_entity_BedInfoRealmProxyInterface) object).realmGet$antiSnoreLevel(), false);
            String realmGet$hardwareVersion = ((com_belririo_ergosportive_one_entity_BedInfoRealmProxyInterface) object).realmGet$hardwareVersion();
            if (realmGet$hardwareVersion != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.hardwareVersionColKey, rowIndex, realmGet$hardwareVersion, false);
            }
            String realmGet$softwareVersion = ((com_belririo_ergosportive_one_entity_BedInfoRealmProxyInterface) object).realmGet$softwareVersion();
            if (realmGet$softwareVersion != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.softwareVersionColKey, rowIndex, realmGet$softwareVersion, false);
            }
            String realmGet$dongleMode = ((com_belririo_ergosportive_one_entity_BedInfoRealmProxyInterface) object).realmGet$dongleMode();
            if (realmGet$dongleMode != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.dongleModeColKey, rowIndex, realmGet$dongleMode, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.speedColKey, rowIndex, ((com_belririo_ergosportive_one_entity_BedInfoRealmProxyInterface) object).realmGet$speed(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.liftTimeColKey, rowIndex, ((com_belririo_ergosportive_one_entity_BedInfoRealmProxyInterface) object).realmGet$liftTime(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.downTimeColKey, rowIndex, ((com_belririo_ergosportive_one_entity_BedInfoRealmProxyInterface) object).realmGet$downTime(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.bedSideColKey, rowIndex, ((com_belririo_ergosportive_one_entity_BedInfoRealmProxyInterface) object).realmGet$bedSide(), false);
            String realmGet$owner = ((com_belririo_ergosportive_one_entity_BedInfoRealmProxyInterface) object).realmGet$owner();
            if (realmGet$owner != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.ownerColKey, rowIndex, realmGet$owner, false);
            }
            String realmGet$authorized = ((com_belririo_ergosportive_one_entity_BedInfoRealmProxyInterface) object).realmGet$authorized();
            if (realmGet$authorized != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.authorizedColKey, rowIndex, realmGet$authorized, false);
            }
            Boolean realmGet$isSelect = ((com_belririo_ergosportive_one_entity_BedInfoRealmProxyInterface) object).realmGet$isSelect();
            if (realmGet$isSelect != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isSelectColKey, rowIndex, realmGet$isSelect, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.totalBindColKey, rowIndex, ((com_belririo_ergosportive_one_entity_BedInfoRealmProxyInterface) object).realmGet$totalBind(), false);
        }
    }

    /**
     * Like insert, but a row already holding this deviceId is reused and overwritten instead of
     * refused. Because that row may hold older values, every nullable field that is null on the
     * source is written as null explicitly; skipping the write would keep the old value. For
     * example, a stored owner "x" becomes null when the source's owner is null.
     */
    public static long insertOrUpdate(Realm realm, BedInfo object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(BedInfo.class);
        long tableNativePtr = table.getNativePtr();
        BedInfoColumnInfo columnInfo = (BedInfoColumnInfo) realm.getSchema().getColumnInfo(BedInfo.class);
        long pkColumnKey = columnInfo.deviceIdColKey;
        String primaryKeyValue = ((com_belririo_ergosportive_one_entity_BedInfoRealmProxyInterface) object).realmGet$deviceId();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            // Only a missing key creates a row; a found row falls through and is overwritten field
            // by field.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        String realmGet$deviceIp = ((com_belririo_ergosportive_one_entity_BedInfoRealmProxyInterface) object).realmGet$deviceIp();
        if (realmGet$deviceIp != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.deviceIpColKey, rowIndex, realmGet$deviceIp, false);
        } else {
            // Clears any value left from the row's earlier contents, which insert never needs
            // because its rows are always new.
            Table.nativeSetNull(tableNativePtr, columnInfo.deviceIpColKey, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.bedModeColKey, rowIndex, ((com_belririo_ergosportive_one_entity_BedInfoRealmProxyInterface) object).realmGet$bedMode(), false);
        String realmGet$bedSize = ((com_belririo_ergosportive_one_entity_BedInfoRealmProxyInterface) object).realmGet$bedSize();
        if (realmGet$bedSize != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.bedSizeColKey, rowIndex, realmGet$bedSize, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.bedSizeColKey, rowIndex, false);
        }
        String realmGet$sn = ((com_belririo_ergosportive_one_entity_BedInfoRealmProxyInterface) object).realmGet$sn();
        if (realmGet$sn != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.snColKey, rowIndex, realmGet$sn, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.snColKey, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.dateSwitchColKey, rowIndex, ((com_belririo_ergosportive_one_entity_BedInfoRealmProxyInterface) object).realmGet$dateSwitch(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.antiSnoreLevelColKey, rowIndex, ((com_belririo_ergosportive_one_entity_BedInfoRealmProxyInterface) object).realmGet$antiSnoreLevel(), false);
        String realmGet$hardwareVersion = ((com_belririo_ergosportive_one_entity_BedInfoRealmProxyInterface) object).realmGet$hardwareVersion();
        if (realmGet$hardwareVersion != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.hardwareVersionColKey, rowIndex, realmGet$hardwareVersion, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.hardwareVersionColKey, rowIndex, false);
        }
        String realmGet$softwareVersion = ((com_belririo_ergosportive_one_entity_BedInfoRealmProxyInterface) object).realmGet$softwareVersion();
        if (realmGet$softwareVersion != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.softwareVersionColKey, rowIndex, realmGet$softwareVersion, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.softwareVersionColKey, rowIndex, false);
        }
        String realmGet$dongleMode = ((com_belririo_ergosportive_one_entity_BedInfoRealmProxyInterface) object).realmGet$dongleMode();
        if (realmGet$dongleMode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.dongleModeColKey, rowIndex, realmGet$dongleMode, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.dongleModeColKey, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.speedColKey, rowIndex, ((com_belririo_ergosportive_one_entity_BedInfoRealmProxyInterface) object).realmGet$speed(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.liftTimeColKey, rowIndex, ((com_belririo_ergosportive_one_entity_BedInfoRealmProxyInterface) object).realmGet$liftTime(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.downTimeColKey, rowIndex, ((com_belririo_ergosportive_one_entity_BedInfoRealmProxyInterface) object).realmGet$downTime(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.bedSideColKey, rowIndex, ((com_belririo_ergosportive_one_entity_BedInfoRealmProxyInterface) object).realmGet$bedSide(), false);
        String realmGet$owner = ((com_belririo_ergosportive_one_entity_BedInfoRealmProxyInterface) object).realmGet$owner();
        if (realmGet$owner != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.ownerColKey, rowIndex, realmGet$owner, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.ownerColKey, rowIndex, false);
        }
        String realmGet$authorized = ((com_belririo_ergosportive_one_entity_BedInfoRealmProxyInterface) object).realmGet$authorized();
        if (realmGet$authorized != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.authorizedColKey, rowIndex, realmGet$authorized, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.authorizedColKey, rowIndex, false);
        }
        Boolean realmGet$isSelect = ((com_belririo_ergosportive_one_entity_BedInfoRealmProxyInterface) object).realmGet$isSelect();
        if (realmGet$isSelect != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isSelectColKey, rowIndex, realmGet$isSelect, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.isSelectColKey, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.totalBindColKey, rowIndex, ((com_belririo_ergosportive_one_entity_BedInfoRealmProxyInterface) object).realmGet$totalBind(), false);
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate with the same skipping rules as the bulk insert. Two distinct
     * objects sharing a deviceId both land on one row, and the one later in the iterator wins for
     * every field, including nulls it writes over the earlier values.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(BedInfo.class);
        long tableNativePtr = table.getNativePtr();
        BedInfoColumnInfo columnInfo = (BedInfoColumnInfo) realm.getSchema().getColumnInfo(BedInfo.class);
        long pkColumnKey = columnInfo.deviceIdColKey;
        BedInfo object = null;
        while (objects.hasNext()) {
            object = (BedInfo) objects.next();
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)
                    && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                    && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
                continue;
            }
            String primaryKeyValue = ((com_belririo_ergosportive_one_entity_BedInfoRealmProxyInterface) object).realmGet$deviceId();
            long rowIndex = Table.NO_MATCH;
            if (primaryKeyValue == null) {
                rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
            } else {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
            }
            if (rowIndex == Table.NO_MATCH) {
                // Created only when the key is new; otherwise the existing row is overwritten
                // below.
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            }
            cache.put(object, rowIndex);
            String realmGet$deviceIp = ((com_belririo_ergosportive_one_entity_BedInfoRealmProxyInterface) object).realmGet$deviceIp();
            if (realmGet$deviceIp != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.deviceIpColKey, rowIndex, realmGet$deviceIp, false);
            } else {
                // Written as null so a reused row cannot keep a deviceIp from an earlier object.
                Table.nativeSetNull(tableNativePtr, columnInfo.deviceIpColKey, rowIndex, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.bedModeColKey, rowIndex, ((com_belririo_ergosportive_one_entity_BedInfoRealmProxyInterface) object).realmGet$bedMode(), false);
            String realmGet$bedSize = ((com_belririo_ergosportive_one_entity_BedInfoRealmProxyInterface) object).realmGet$bedSize();
            if (realmGet$bedSize != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.bedSizeColKey, rowIndex, realmGet$bedSize, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.bedSizeColKey, rowIndex, false);
            }
            String realmGet$sn = ((com_belririo_ergosportive_one_entity_BedInfoRealmProxyInterface) object).realmGet$sn();
            if (realmGet$sn != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.snColKey, rowIndex, realmGet$sn, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.snColKey, rowIndex, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.dateSwitchColKey, rowIndex, ((com_belririo_ergosportive_one_entity_BedInfoRealmProxyInterface) object).realmGet$dateSwitch(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.antiSnoreLevelColKey, rowIndex, ((com_belririo_ergosportive_one_entity_BedInfoRealmProxyInterface) object).realmGet$antiSnoreLevel(), false);
            String realmGet$hardwareVersion = ((com_belririo_ergosportive_one_entity_BedInfoRealmProxyInterface) object).realmGet$hardwareVersion();
            if (realmGet$hardwareVersion != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.hardwareVersionColKey, rowIndex, realmGet$hardwareVersion, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.hardwareVersionColKey, rowIndex, false);
            }
            String realmGet$softwareVersion = ((com_belririo_ergosportive_one_entity_BedInfoRealmProxyInterface) object).realmGet$softwareVersion();
            if (realmGet$softwareVersion != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.softwareVersionColKey, rowIndex, realmGet$softwareVersion, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.softwareVersionColKey, rowIndex, false);
            }
            String realmGet$dongleMode = ((com_belririo_ergosportive_one_entity_BedInfoRealmProxyInterface) object).realmGet$dongleMode();
            if (realmGet$dongleMode != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.dongleModeColKey, rowIndex, realmGet$dongleMode, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.dongleModeColKey, rowIndex, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.speedColKey, rowIndex, ((com_belririo_ergosportive_one_entity_BedInfoRealmProxyInterface) object).realmGet$speed(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.liftTimeColKey, rowIndex, ((com_belririo_ergosportive_one_entity_BedInfoRealmProxyInterface) object).realmGet$liftTime(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.downTimeColKey, rowIndex, ((com_belririo_ergosportive_one_entity_BedInfoRealmProxyInterface) object).realmGet$downTime(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.bedSideColKey, rowIndex, ((com_belririo_ergosportive_one_entity_BedInfoRealmProxyInterface) object).realmGet$bedSide(), false);
            String realmGet$owner = ((com_belririo_ergosportive_one_entity_BedInfoRealmProxyInterface) object).realmGet$owner();
            if (realmGet$owner != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.ownerColKey, rowIndex, realmGet$owner, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.ownerColKey, rowIndex, false);
            }
            String realmGet$authorized = ((com_belririo_ergosportive_one_entity_BedInfoRealmProxyInterface) object).realmGet$authorized();
            if (realmGet$authorized != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.authorizedColKey, rowIndex, realmGet$authorized, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.authorizedColKey, rowIndex, false);
            }
            Boolean realmGet$isSelect = ((com_belririo_ergosportive_one_entity_BedInfoRealmProxyInterface) object).realmGet$isSelect();
            if (realmGet$isSelect != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isSelectColKey, rowIndex, realmGet$isSelect, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.isSelectColKey, rowIndex, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.totalBindColKey, rowIndex, ((com_belririo_ergosportive_one_entity_BedInfoRealmProxyInterface) object).realmGet$totalBind(), false);
        }
    }

    /**
     * Builds an unmanaged BedInfo holding the current values of a managed one. currentDepth and
     * maxDepth bound how deep a copy goes; with maxDepth 0, a call at depth 1 returns null. The
     * cache keeps one copy per source, so repeated visits share a single unmanaged object.
     */
    public static BedInfo createDetachedCopy(BedInfo realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // A null source also returns null rather than an empty object.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        BedInfo unmanagedObject;
        // First visit: the copy is created and stored with the depth at which it was reached.
        if (cachedObject == null) {
            unmanagedObject = new BedInfo();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Reached again at the same or a deeper depth, so the stored copy is already as
                // complete as this call would make it; cached at depth 1, a visit at depth 2
                // returns it directly.
                return (BedInfo)cachedObject.object;
            }
            // Reached at a shallower depth, such as depth 0 after depth 1, so the same copy is
            // refilled below and the recorded depth lowered.
            unmanagedObject = (BedInfo)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_belririo_ergosportive_one_entity_BedInfoRealmProxyInterface unmanagedCopy = (com_belririo_ergosportive_one_entity_BedInfoRealmProxyInterface) unmanagedObject;
        com_belririo_ergosportive_one_entity_BedInfoRealmProxyInterface realmSource = (com_belririo_ergosportive_one_entity_BedInfoRealmProxyInterface) realmObject;
        // Because the copy is a plain BedInfo, the primary-key guard in this proxy's
        // realmSet$deviceId does not apply to this call.
        unmanagedCopy.realmSet$deviceId(realmSource.realmGet$deviceId());
        unmanagedCopy.realmSet$deviceIp(realmSource.realmGet$deviceIp());
        unmanagedCopy.realmSet$bedMode(realmSource.realmGet$bedMode());
        unmanagedCopy.realmSet$bedSize(realmSource.realmGet$bedSize());
        unmanagedCopy.realmSet$sn(realmSource.realmGet$sn());
        unmanagedCopy.realmSet$dateSwitch(realmSource.realmGet$dateSwitch());
        unmanagedCopy.realmSet$antiSnoreLevel(realmSource.realmGet$antiSnoreLevel());
        unmanagedCopy.realmSet$hardwareVersion(realmSource.realmGet$hardwareVersion());
        unmanagedCopy.realmSet$softwareVersion(realmSource.realmGet$softwareVersion());
        unmanagedCopy.realmSet$dongleMode(realmSource.realmGet$dongleMode());
        unmanagedCopy.realmSet$speed(realmSource.realmGet$speed());
        unmanagedCopy.realmSet$liftTime(realmSource.realmGet$liftTime());
        unmanagedCopy.realmSet$downTime(realmSource.realmGet$downTime());
        unmanagedCopy.realmSet$bedSide(realmSource.realmGet$bedSide());
        unmanagedCopy.realmSet$owner(realmSource.realmGet$owner());
        unmanagedCopy.realmSet$authorized(realmSource.realmGet$authorized());
        unmanagedCopy.realmSet$isSelect(realmSource.realmGet$isSelect());
        unmanagedCopy.realmSet$totalBind(realmSource.realmGet$totalBind());

        return unmanagedObject;
    }

    /**
     * Overwrites the row behind realmObject with every value from newObject and returns
     * realmObject itself. All 18 fields are sent, so a null string or a zero integer on the source
     * replaces the stored value. The deviceId sent equals the stored key, because copyOrUpdate
     * found this row by that value.
     */
    static BedInfo update(Realm realm, BedInfoColumnInfo columnInfo, BedInfo realmObject, BedInfo newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        com_belririo_ergosportive_one_entity_BedInfoRealmProxyInterface realmObjectTarget = (com_belririo_ergosportive_one_entity_BedInfoRealmProxyInterface) realmObject;
        com_belririo_ergosportive_one_entity_BedInfoRealmProxyInterface realmObjectSource = (com_belririo_ergosportive_one_entity_BedInfoRealmProxyInterface) newObject;
        Table table = realm.getTable(BedInfo.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnInfo.deviceIdColKey, realmObjectSource.realmGet$deviceId());
        builder.addString(columnInfo.deviceIpColKey, realmObjectSource.realmGet$deviceIp());
        builder.addInteger(columnInfo.bedModeColKey, realmObjectSource.realmGet$bedMode());
        builder.addString(columnInfo.bedSizeColKey, realmObjectSource.realmGet$bedSize());
        builder.addString(columnInfo.snColKey, realmObjectSource.realmGet$sn());
        builder.addInteger(columnInfo.dateSwitchColKey, realmObjectSource.realmGet$dateSwitch());
        builder.addInteger(columnInfo.antiSnoreLevelColKey, realmObjectSource.realmGet$antiSnoreLevel());
        builder.addString(columnInfo.hardwareVersionColKey, realmObjectSource.realmGet$hardwareVersion());
        builder.addString(columnInfo.softwareVersionColKey, realmObjectSource.realmGet$softwareVersion());
        builder.addString(columnInfo.dongleModeColKey, realmObjectSource.realmGet$dongleMode());
        builder.addInteger(columnInfo.speedColKey, realmObjectSource.realmGet$speed());
        builder.addInteger(columnInfo.liftTimeColKey, realmObjectSource.realmGet$liftTime());
        builder.addInteger(columnInfo.downTimeColKey, realmObjectSource.realmGet$downTime());
        builder.addInteger(columnInfo.bedSideColKey, realmObjectSource.realmGet$bedSide());
        builder.addString(columnInfo.ownerColKey, realmObjectSource.realmGet$owner());
        builder.addString(columnInfo.authorizedColKey, realmObjectSource.realmGet$authorized());
        builder.addBoolean(columnInfo.isSelectColKey, realmObjectSource.realmGet$isSelect());
        builder.addInteger(columnInfo.totalBindColKey, realmObjectSource.realmGet$totalBind());

        // Writes the gathered values into the existing row matched by its key, applying the import
        // flags given to the builder.
        builder.updateExistingObject();
        return realmObject;
    }

    /**
     * Produces one line such as BedInfo = proxy[{deviceId:A},{deviceIp:null},...,{totalBind:0}];
     * nullable fields print null, and a deleted or no longer usable object prints Invalid object
     * instead of reading any column.
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("BedInfo = proxy[");
        stringBuilder.append("{deviceId:");
        // Each nullable getter runs twice, once for the null test and once for the value, and each
        // run validates the realm again.
        stringBuilder.append(realmGet$deviceId() != null ? realmGet$deviceId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{deviceIp:");
        stringBuilder.append(realmGet$deviceIp() != null ? realmGet$deviceIp() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{bedMode:");
        stringBuilder.append(realmGet$bedMode());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{bedSize:");
        stringBuilder.append(realmGet$bedSize() != null ? realmGet$bedSize() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sn:");
        stringBuilder.append(realmGet$sn() != null ? realmGet$sn() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dateSwitch:");
        stringBuilder.append(realmGet$dateSwitch());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{antiSnoreLevel:");
        stringBuilder.append(realmGet$antiSnoreLevel());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{hardwareVersion:");
        stringBuilder.append(realmGet$hardwareVersion() != null ? realmGet$hardwareVersion() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{softwareVersion:");
        stringBuilder.append(realmGet$softwareVersion() != null ? realmGet$softwareVersion() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dongleMode:");
        stringBuilder.append(realmGet$dongleMode() != null ? realmGet$dongleMode() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{speed:");
        stringBuilder.append(realmGet$speed());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{liftTime:");
        stringBuilder.append(realmGet$liftTime());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{downTime:");
        stringBuilder.append(realmGet$downTime());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{bedSide:");
        stringBuilder.append(realmGet$bedSide());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{owner:");
        stringBuilder.append(realmGet$owner() != null ? realmGet$owner() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{authorized:");
        stringBuilder.append(realmGet$authorized() != null ? realmGet$authorized() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isSelect:");
        stringBuilder.append(realmGet$isSelect() != null ? realmGet$isSelect() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{totalBind:");
        stringBuilder.append(realmGet$totalBind());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Hands the binding state to library code that works through the RealmObjectProxy interface.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Combines realm path, table name and object key, the same identity that equals compares, so
     * proxies for one row of one file hash alike. Version and frozen state are left out, which
     * keeps equal objects at equal hashes. The key is folded into 32 bits: 4294967297 (2 to the
     * 32nd plus 1) XOR its upper word 1 gives 4294967296, which casts to int 0.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only if they have the same class and point at the same object key in
     * the same table of the same file, seen at the same realm version and both frozen or both
     * live. A live and a frozen proxy of one row are therefore unequal, as are two live proxies
     * whose realms sit at different versions.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // An unmanaged BedInfo never equals a proxy, because the class test fails before any realm
        // is read.
        if (o == null || getClass() != o.getClass()) return false;
        com_belririo_ergosportive_one_entity_BedInfoRealmProxy aBedInfo = (com_belririo_ergosportive_one_entity_BedInfoRealmProxy)o;

        BaseRealm realm = this.proxyState.getRealm$realm();
        BaseRealm otherRealm = aBedInfo.proxyState.getRealm$realm();
        String path1 = realm.getPath();
        String path2 = otherRealm.getPath();
        if (path1 == null ? path2 != null : !path1.equals(path2)) return false;
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        // Realms of one file pinned to different versions may see different contents under the
        // same key, so the versions must match too.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aBedInfo.proxyState.getRow$realm().getTable().getName();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        if (proxyState.getRow$realm().getObjectKey() != aBedInfo.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }
}
