/*
 * Binds a BedInfoBlueTooth record to a row in a Realm table, so each realmGet$/realmSet$ accessor
 * reads or writes one column of that row through the keys in BedInfoBlueToothColumnInfo. The
 * static methods move data between plain objects, JSON and the table. copyOrUpdate picks copy (a
 * new row) or update (an existing row found by 'sub'), and insert/insertOrUpdate write columns
 * straight through the table's native pointer. The nullable 'sub' column is the primary key, so
 * every lookup uses findFirstNull or findFirstString. createDetachedCopy turns a row back into a
 * plain object.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.belririo.ergosportive.second.entity.BedInfoBlueTooth;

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
 * A proxy works only after realm$injectObjectContext has filled proxyState and columnInfo; every
 * accessor dereferences both.
 */
public class com_belririo_ergosportive_second_entity_BedInfoBlueToothRealmProxy extends BedInfoBlueTooth
        implements RealmObjectProxy, com_belririo_ergosportive_second_entity_BedInfoBlueToothRealmProxyInterface {

    /**
     * Caches one column key per persisted field, resolved once from the live schema so accessors
     * never look columns up by name.
     */
    static final class BedInfoBlueToothColumnInfo extends ColumnInfo {
        /**
         * Column key of the primary-key column; the static lookup code reads it as pkColumnKey.
         */
        long subColKey;
        long deviceIdColKey;
        long bedModeColKey;
        long bedSideColKey;
        long bedNameColKey;
        long antiSnoreLevelColKey;

        /**
         * Resolves every key against the "BedInfoBlueTooth" object schema; that name must match
         * createExpectedObjectSchemaInfo and ClassNameHelper or the lookup finds nothing.
         */
        BedInfoBlueToothColumnInfo(OsSchemaInfo schemaInfo) {
            // Six matches the six addColumnDetails calls below and the six persisted properties in
            // the expected schema.
            super(6);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("BedInfoBlueTooth");
            // Java field name and stored column name are the same here, so renaming a field needs
            // both arguments changed together.
            this.subColKey = this.addColumnDetails("sub", "sub", objectSchemaInfo);
            this.deviceIdColKey = this.addColumnDetails("deviceId", "deviceId", objectSchemaInfo);
            this.bedModeColKey = this.addColumnDetails("bedMode", "bedMode", objectSchemaInfo);
            this.bedSideColKey = this.addColumnDetails("bedSide", "bedSide", objectSchemaInfo);
            this.bedNameColKey = this.addColumnDetails("bedName", "bedName", objectSchemaInfo);
            this.antiSnoreLevelColKey = this.addColumnDetails("antiSnoreLevel", "antiSnoreLevel", objectSchemaInfo);
        }

        /**
         * Builds a copy of src with the requested mutability; the super call handles the base
         * state and copy(src, this) then transfers the six keys.
         */
        BedInfoBlueToothColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            this.copy(src, this);
        }

        /**
         * Lets the base class clone this info without knowing the subclass; the result has the
         * same keys.
         */
        protected final ColumnInfo copy(boolean mutable) {
            return new BedInfoBlueToothColumnInfo(this, mutable);
        }

        /**
         * Both arguments must really be BedInfoBlueToothColumnInfo or the casts throw
         * ClassCastException; every column key is copied, so a new field needs a line here too.
         */
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            BedInfoBlueToothColumnInfo src = (BedInfoBlueToothColumnInfo) rawSrc;
            BedInfoBlueToothColumnInfo dst = (BedInfoBlueToothColumnInfo) rawDst;
            dst.subColKey = src.subColKey;
            dst.deviceIdColKey = src.deviceIdColKey;
            dst.bedModeColKey = src.bedModeColKey;
            dst.bedSideColKey = src.bedSideColKey;
            dst.bedNameColKey = src.bedNameColKey;
            dst.antiSnoreLevelColKey = src.antiSnoreLevelColKey;
        }
    }

    /**
     * Built once when the class loads and shared by all callers of getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    /**
     * Set from the object context in realm$injectObjectContext; the accessors index the row with
     * it, so it must describe the same table as the bound row.
     */
    private com_belririo_ergosportive_second_entity_BedInfoBlueToothRealmProxy.BedInfoBlueToothColumnInfo columnInfo;
    /**
     * Holds the realm, row and construction flags for this proxy; null until
     * realm$injectObjectContext runs.
     */
    private ProxyState<BedInfoBlueTooth> proxyState;

    /**
     * Expects proxyState to be filled by realm$injectObjectContext before this body runs; marking
     * construction finished is what switches the setters from the default-value path to normal
     * validated writes.
     */
    com_belririo_ergosportive_second_entity_BedInfoBlueToothRealmProxy() {
        this.proxyState.setConstructionFinished();
    }

    /**
     * Runs once per proxy: the null check makes later calls no-ops, so the context is read only
     * while the creator still holds it set.
     */
    public void realm$injectObjectContext() {
        if (this.proxyState == null) {
            // The context is only valid between the creator's objectContext.set and clear, which
            // is why callers construct the proxy inside that window.
            BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
            this.columnInfo = (com_belririo_ergosportive_second_entity_BedInfoBlueToothRealmProxy.BedInfoBlueToothColumnInfo) context.getColumnInfo();
            this.proxyState = new ProxyState<>(this);
            this.proxyState.setRealm$realm(context.getRealm());
            this.proxyState.setRow$realm(context.getRow());
            this.proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
            // Copies the default-value flag and excluded fields so the setters can decide, during
            // construction, whether field initializers may write to the row.
            this.proxyState.setExcludeFields$realm(context.getExcludeFields());
        }
    }

    /**
     * Each getter checks the realm first, so reading a closed or otherwise unusable realm throws
     * instead of touching a stale row.
     */
    public String realmGet$sub() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.subColKey);
    }

    /**
     * Silently ignores assignments made during construction so a field initializer on sub can't
     * fail; after construction every call throws once the realm check passes.
     */
    public void realmSet$sub(String value) {
        if (this.proxyState.isUnderConstruction()) {
            return;
        } else {
            this.proxyState.getRealm$realm().checkIfValid();
            throw new RealmException("Primary key field 'sub' cannot be changed after object was created.");
        }
    }

    public String realmGet$deviceId() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.deviceIdColKey);
    }

    /**
     * Setters for nullable strings map null to setNull because the column accepts null.
     */
    public void realmSet$deviceId(String value) {
        if (this.proxyState.isUnderConstruction()) {
            // When default values aren't accepted, such as when wrapping an existing row during an
            // update, initializer writes are dropped so stored data isn't overwritten.
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            // During construction the write goes through the table with the object key, and the
            // trailing true marks it as a default-value write.
            Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.deviceIdColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(this.columnInfo.deviceIdColKey, row.getObjectKey(), value, true);
            }
        } else {
            // After construction the realm is validated first, then the change goes straight to
            // the row.
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.deviceIdColKey);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.deviceIdColKey, value);
            }
        }
    }

    /**
     * The column stores a long; the cast keeps only the low 32 bits, so a stored 4294967297 reads
     * back as 1.
     */
    public int realmGet$bedMode() {
        this.proxyState.getRealm$realm().checkIfValid();
        return (int) this.proxyState.getRow$realm().getLong(this.columnInfo.bedModeColKey);
    }

    /**
     * Same two-path logic as realmSet$deviceId, minus the null branch, because bedMode is a
     * required integer column.
     */
    public void realmSet$bedMode(int value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = this.proxyState.getRow$realm();
            // The int is widened to long, so every int value round-trips without loss.
            row.getTable().setLong(this.columnInfo.bedModeColKey, row.getObjectKey(), (long) value, true);
        } else {
            this.proxyState.getRealm$realm().checkIfValid();
            this.proxyState.getRow$realm().setLong(this.columnInfo.bedModeColKey, (long) value);
        }
    }

    /**
     * Reads the required integer column and narrows it to int the same way as bedMode.
     */
    public int realmGet$bedSide() {
        this.proxyState.getRealm$realm().checkIfValid();
        return (int) this.proxyState.getRow$realm().getLong(this.columnInfo.bedSideColKey);
    }

    /**
     * Construction-time writes follow the default-value rules of realmSet$bedMode; later writes
     * are validated and go straight to the row.
     */
    public void realmSet$bedSide(int value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = this.proxyState.getRow$realm();
            row.getTable().setLong(this.columnInfo.bedSideColKey, row.getObjectKey(), (long) value, true);
        } else {
            this.proxyState.getRealm$realm().checkIfValid();
            this.proxyState.getRow$realm().setLong(this.columnInfo.bedSideColKey, (long) value);
        }
    }

    /**
     * May return null, because the schema declares bedName as not required.
     */
    public String realmGet$bedName() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.bedNameColKey);
    }

    /**
     * Mirrors realmSet$deviceId: null clears the column, and construction-time writes obey the
     * default-value flag.
     */
    public void realmSet$bedName(String value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.bedNameColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(this.columnInfo.bedNameColKey, row.getObjectKey(), value, true);
            }
        } else {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.bedNameColKey);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.bedNameColKey, value);
            }
        }
    }

    /**
     * Same read path as the other integer getters, including the narrowing cast to int.
     */
    public int realmGet$antiSnoreLevel() {
        this.proxyState.getRealm$realm().checkIfValid();
        return (int) this.proxyState.getRow$realm().getLong(this.columnInfo.antiSnoreLevelColKey);
    }

    /**
     * Writes the required integer column; it has no null branch because an int can't be null.
     */
    public void realmSet$antiSnoreLevel(int value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = this.proxyState.getRow$realm();
            row.getTable().setLong(this.columnInfo.antiSnoreLevelColKey, row.getObjectKey(), (long) value, true);
        } else {
            this.proxyState.getRealm$realm().checkIfValid();
            this.proxyState.getRow$realm().setLong(this.columnInfo.antiSnoreLevelColKey, (long) value);
        }
    }

    /**
     * Describes the table this proxy expects: six persisted properties and no computed ones, in
     * the same order as the column info.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("BedInfoBlueTooth", 6, 0);
        // The flags read as primary key, indexed, required: sub is the primary key but not
        // required, which is why null keys are searched for elsewhere.
        builder.addPersistedProperty("sub", RealmFieldType.STRING, true, false, false);
        builder.addPersistedProperty("deviceId", RealmFieldType.STRING, false, false, false);
        // The integer properties are marked required, matching the JSON readers that refuse null
        // for them.
        builder.addPersistedProperty("bedMode", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("bedSide", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("bedName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("antiSnoreLevel", RealmFieldType.INTEGER, false, false, true);
        return builder.build();
    }

    /**
     * Returns the shared instance built at class load rather than a fresh schema.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves the column keys against the given schema, which must contain the "BedInfoBlueTooth"
     * object.
     */
    public static com_belririo_ergosportive_second_entity_BedInfoBlueToothRealmProxy.BedInfoBlueToothColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new com_belririo_ergosportive_second_entity_BedInfoBlueToothRealmProxy.BedInfoBlueToothColumnInfo(schemaInfo);
    }

    /**
     * With update=true an existing row whose sub matches is reused; otherwise a new row is
     * created. In either case only keys present in the JSON are written, so absent fields keep
     * their stored or default values.
     */
    public static BedInfoBlueTooth createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        // No fields are excluded, so every property is eligible for default values on a new
        // object.
        List<String> excludeFields = Collections.emptyList();
        BedInfoBlueTooth obj = null;
        if (update) {
            Table table = realm.getTable(BedInfoBlueTooth.class);
            long pkColumnKey = ((com_belririo_ergosportive_second_entity_BedInfoBlueToothRealmProxy.BedInfoBlueToothColumnInfo) realm.getSchema().getColumnInfo(BedInfoBlueTooth.class)).subColKey;
            long rowIndex = -1L;
            // org.json's isNull is also true when the key is missing, so with update=true and no
            // "sub" the search looks for the row whose key is null and reuses it if one exists.
            if (json.isNull("sub")) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                rowIndex = table.findFirstString(pkColumnKey, json.getString("sub"));
            }

            // -1 means no row has that key, so the code falls through and creates one.
            if (rowIndex != -1L) {
                BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext)BaseRealm.objectContext.get();

                try {
                    // Passing false for default values keeps field initializers from overwriting
                    // the found row while the proxy is built.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(BedInfoBlueTooth.class), false, Collections.emptyList());
                    obj = new com_belririo_ergosportive_second_entity_BedInfoBlueToothRealmProxy();
                } finally {
                    // The finally clears the context even if construction throws, so a stale row
                    // can't leak into the next proxy built on this thread.
                    objectContext.clear();
                }
            }
        }

        // Reached when update is false or no matching row was found.
        if (obj == null) {
            // A new object needs an explicit key: a missing "sub" throws, but an explicit null
            // creates a row with a null key.
            if (json.has("sub")) {
                if (json.isNull("sub")) {
                    // The third argument is true, so default values from field initializers may be
                    // written to the new row.
                    obj = (com_belririo_ergosportive_second_entity_BedInfoBlueToothRealmProxy)realm.createObjectInternal(BedInfoBlueTooth.class, null, true, excludeFields);
                } else {
                    obj = (com_belririo_ergosportive_second_entity_BedInfoBlueToothRealmProxy)realm.createObjectInternal(BedInfoBlueTooth.class, json.getString("sub"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'sub'.");
            }
        }

        // From here on every setter call runs after construction, so each one validates the realm
        // and writes directly to the row.
        com_belririo_ergosportive_second_entity_BedInfoBlueToothRealmProxyInterface objProxy = (com_belririo_ergosportive_second_entity_BedInfoBlueToothRealmProxyInterface)obj;
        String stringValue;
        // A present but null deviceId clears the column; a missing key leaves it unchanged.
        if (json.has("deviceId")) {
            if (json.isNull("deviceId")) {
                objProxy.realmSet$deviceId(null);
            } else {
                stringValue = json.getString("deviceId");
                objProxy.realmSet$deviceId(stringValue);
            }
        }

        // Null is rejected for the required integer fields; getInt throws JSONException if the
        // value can't be read as an int.
        if (json.has("bedMode")) {
            if (json.isNull("bedMode")) {
                // Fields handled before this throw have already been written to the row.
                throw new IllegalArgumentException("Trying to set non-nullable field 'bedMode' to null.");
            } else {
                objProxy.realmSet$bedMode(json.getInt("bedMode"));
            }
        }

        if (json.has("bedSide")) {
            if (json.isNull("bedSide")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'bedSide' to null.");
            } else {
                objProxy.realmSet$bedSide(json.getInt("bedSide"));
            }
        }

        if (json.has("bedName")) {
            if (json.isNull("bedName")) {
                objProxy.realmSet$bedName(null);
            } else {
                stringValue = json.getString("bedName");
                objProxy.realmSet$bedName(stringValue);
            }
        }

        if (json.has("antiSnoreLevel")) {
            if (json.isNull("antiSnoreLevel")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'antiSnoreLevel' to null.");
            } else {
                objProxy.realmSet$antiSnoreLevel(json.getInt("antiSnoreLevel"));
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object into a plain object, then copies it into the realm in one step, so
     * nothing is written unless the whole object parses.
     */
    public static BedInfoBlueTooth createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        // The plain object is not bound to a row, so the setters below only fill its fields.
        BedInfoBlueTooth obj = new BedInfoBlueTooth();
        com_belririo_ergosportive_second_entity_BedInfoBlueToothRealmProxyInterface objProxy = (com_belririo_ergosportive_second_entity_BedInfoBlueToothRealmProxyInterface)obj;
        boolean haveSetPrimaryKey = false;
        reader.beginObject();

        while (reader.hasNext()) {
            String name = reader.nextName();
            // Keys may arrive in any order; each branch consumes exactly one value so the reader
            // stays aligned on the next name.
            if (name.equals("sub")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$sub(reader.nextString());
                } else {
                    // The null token has to be consumed before moving on, otherwise the next
                    // nextName would fail.
                    reader.skipValue();
                    objProxy.realmSet$sub(null);
                }
                // An explicit null still counts as having the key, so {"sub":null} passes the
                // check below while {} fails.
                haveSetPrimaryKey = true;
            } else if (name.equals("deviceId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$deviceId(reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$deviceId(null);
                }
            } else if (name.equals("bedMode")) {
                // The null is skipped before throwing, which leaves the reader positioned past the
                // bad value.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'bedMode' to null.");
                }
                objProxy.realmSet$bedMode(reader.nextInt());
            } else if (name.equals("bedSide")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'bedSide' to null.");
                }
                objProxy.realmSet$bedSide(reader.nextInt());
            } else if (name.equals("bedName")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$bedName(reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$bedName(null);
                }
            } else if (name.equals("antiSnoreLevel")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'antiSnoreLevel' to null.");
                }
                objProxy.realmSet$antiSnoreLevel(reader.nextInt());
            } else {
                // Unknown keys are skipped whole, including nested objects or arrays.
                reader.skipValue();
            }
        }

        reader.endObject();
        // Checked only after endObject, so the whole object is consumed before a missing key is
        // reported.
        if (!haveSetPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'sub'.");
        }
        // Returns the managed copy, not the parsed plain object.
        return (BedInfoBlueTooth)realm.copyToRealm(obj);
    }

    /**
     * Wraps an existing row in a finished proxy that won't accept default-value writes, so the
     * row's stored values stay intact.
     */
    private static com_belririo_ergosportive_second_entity_BedInfoBlueToothRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext)BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(BedInfoBlueTooth.class), false, Collections.emptyList());
        com_belririo_ergosportive_second_entity_BedInfoBlueToothRealmProxy obj = new com_belririo_ergosportive_second_entity_BedInfoBlueToothRealmProxy();
        // Clears the context so later proxies on this thread don't pick up this row.
        objectContext.clear();
        return obj;
    }

    /**
     * Returns an object managed by this realm that mirrors object. A managed object from the same
     * file is returned as is, a cached copy is reused, and otherwise the row is updated or created
     * depending on update and on whether the key already exists.
     */
    public static BedInfoBlueTooth copyOrUpdate(Realm realm, com_belririo_ergosportive_second_entity_BedInfoBlueToothRealmProxy.BedInfoBlueToothColumnInfo columnInfo, BedInfoBlueTooth object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen objects skip this shortcut and are always copied, even when they come from the
        // same file.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy)object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                // A live object from another thread is refused before any row is touched.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }

                // Same file and same thread means the object is already managed here, so no copy
                // is made.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }

        BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext)BaseRealm.objectContext.get();
        // The cache maps each source object to its managed counterpart, so an object reached twice
        // in one operation is written only once.
        RealmObjectProxy cachedRealmObject = (RealmObjectProxy)cache.get(object);
        if (cachedRealmObject != null) {
            return (BedInfoBlueTooth)cachedRealmObject;
        } else {
            com_belririo_ergosportive_second_entity_BedInfoBlueToothRealmProxy realmObject = null;
            // Starts as the caller's choice and is turned off when no row has the key, so the call
            // falls back to copy.
            boolean canUpdate = update;
            if (update) {
                Table table = realm.getTable(BedInfoBlueTooth.class);
                long pkColumnKey = columnInfo.subColKey;
                String value = ((com_belririo_ergosportive_second_entity_BedInfoBlueToothRealmProxyInterface)object).realmGet$sub();
                long rowIndex;
                if (value == null) {
                    rowIndex = table.findFirstNull(pkColumnKey);
                } else {
                    rowIndex = table.findFirstString(pkColumnKey, value);
                }

                // A found row is wrapped and cached before update runs, so repeated references
                // resolve to this same proxy.
                if (rowIndex != -1L) {
                    try {
                        objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.emptyList());
                        realmObject = new com_belririo_ergosportive_second_entity_BedInfoBlueToothRealmProxy();
                        // Keyed by the source object, so later cache lookups in this call return
                        // this proxy.
                        cache.put(object, (RealmObjectProxy)realmObject);
                    } finally {
                        objectContext.clear();
                    }
                } else {
                    // No stored row has this key, so copy creates one instead.
                    canUpdate = false;
                }
            }

            // For example, update=true and a sub already stored goes to update; update=true and an
            // unknown sub goes to copy; update=false always goes to copy.
            return canUpdate ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
        }
    }

    /**
     * Creates a new row from every field of newObject and returns a proxy for it; a source already
     * in the cache returns its earlier copy instead.
     */
    public static BedInfoBlueTooth copy(Realm realm, com_belririo_ergosportive_second_entity_BedInfoBlueToothRealmProxy.BedInfoBlueToothColumnInfo columnInfo, BedInfoBlueTooth newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = (RealmObjectProxy)cache.get(newObject);
        if (cachedRealmObject != null) {
            return (BedInfoBlueTooth)cachedRealmObject;
        } else {
            com_belririo_ergosportive_second_entity_BedInfoBlueToothRealmProxyInterface realmObjectSource = (com_belririo_ergosportive_second_entity_BedInfoBlueToothRealmProxyInterface)newObject;
            Table table = realm.getTable(BedInfoBlueTooth.class);
            // The flags given by the caller go to the builder, which performs the actual write.
            OsObjectBuilder builder = new OsObjectBuilder(table, flags);
            // All six columns, including the key, are staged before createNewObject writes the row
            // in one call.
            builder.addString(columnInfo.subColKey, realmObjectSource.realmGet$sub());
            builder.addString(columnInfo.deviceIdColKey, realmObjectSource.realmGet$deviceId());
            builder.addInteger(columnInfo.bedModeColKey, realmObjectSource.realmGet$bedMode());
            builder.addInteger(columnInfo.bedSideColKey, realmObjectSource.realmGet$bedSide());
            builder.addString(columnInfo.bedNameColKey, realmObjectSource.realmGet$bedName());
            builder.addInteger(columnInfo.antiSnoreLevelColKey, realmObjectSource.realmGet$antiSnoreLevel());
            Row row = builder.createNewObject();
            // The proxy is built after the row exists, so it is bound to the new object key.
            com_belririo_ergosportive_second_entity_BedInfoBlueToothRealmProxy realmObjectCopy = newProxyInstance(realm, row);
            // Caching the result lets repeated references to newObject in the same operation reuse
            // this proxy.
            cache.put(newObject, realmObjectCopy);
            return realmObjectCopy;
        }
    }

    /**
     * Writes object as a new row and returns its object key; an existing row with the same sub
     * makes it fail. A managed object of this realm that isn't frozen is left alone and its key
     * returned.
     */
    public static long insert(Realm realm, BedInfoBlueTooth object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy)object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }

        Table table = realm.getTable(BedInfoBlueTooth.class);
        long tableNativePtr = table.getNativePtr();
        com_belririo_ergosportive_second_entity_BedInfoBlueToothRealmProxy.BedInfoBlueToothColumnInfo columnInfo = (com_belririo_ergosportive_second_entity_BedInfoBlueToothRealmProxy.BedInfoBlueToothColumnInfo)realm.getSchema().getColumnInfo(BedInfoBlueTooth.class);
        long pkColumnKey = columnInfo.subColKey;
        com_belririo_ergosportive_second_entity_BedInfoBlueToothRealmProxyInterface realmObjectSource = (com_belririo_ergosportive_second_entity_BedInfoBlueToothRealmProxyInterface)object;
        String primaryKeyValue = realmObjectSource.realmGet$sub();
        // Null and non-null keys are searched with different native calls because null can't be
        // passed as a string key.
        long rowIndex = primaryKeyValue == null ? Table.nativeFindFirstNull(tableNativePtr, pkColumnKey) : Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            // A key that already exists aborts the insert before any column is written.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }

        // Recorded before the columns are set, so the caller's cache holds the key even for rows
        // still being filled.
        cache.put(object, rowIndex);
        String realmGet$deviceId = realmObjectSource.realmGet$deviceId();
        // A null string is not written here, whereas insertOrUpdate writes null explicitly to
        // clear an old value.
        if (realmGet$deviceId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.deviceIdColKey, rowIndex, realmGet$deviceId, false);
        }

        // The trailing false marks these as ordinary writes, not default values.
        Table.nativeSetLong(tableNativePtr, columnInfo.bedModeColKey, rowIndex, (long)realmObjectSource.realmGet$bedMode(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.bedSideColKey, rowIndex, (long)realmObjectSource.realmGet$bedSide(), false);
        String realmGet$bedName = realmObjectSource.realmGet$bedName();
        if (realmGet$bedName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.bedNameColKey, rowIndex, realmGet$bedName, false);
        }

        Table.nativeSetLong(tableNativePtr, columnInfo.antiSnoreLevelColKey, rowIndex, (long)realmObjectSource.realmGet$antiSnoreLevel(), false);
        return rowIndex;
    }

    /**
     * Batch form of insert, resolving the table and column keys once for all objects instead of
     * per object.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(BedInfoBlueTooth.class);
        long tableNativePtr = table.getNativePtr();
        com_belririo_ergosportive_second_entity_BedInfoBlueToothRealmProxy.BedInfoBlueToothColumnInfo columnInfo = (com_belririo_ergosportive_second_entity_BedInfoBlueToothRealmProxy.BedInfoBlueToothColumnInfo)realm.getSchema().getColumnInfo(BedInfoBlueTooth.class);
        long pkColumnKey = columnInfo.subColKey;

        while(objects.hasNext()) {
            BedInfoBlueTooth object = (BedInfoBlueTooth)objects.next();
            // An object already in the cache, for example one that appears twice in the iterator,
            // is written only the first time.
            if (!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy)object;
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        // A managed object of this realm is only recorded with its existing key;
                        // no columns are written.
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }

                com_belririo_ergosportive_second_entity_BedInfoBlueToothRealmProxyInterface realmObjectSource = (com_belririo_ergosportive_second_entity_BedInfoBlueToothRealmProxyInterface)object;
                String primaryKeyValue = realmObjectSource.realmGet$sub();
                long rowIndex = primaryKeyValue == null ? Table.nativeFindFirstNull(tableNativePtr, pkColumnKey) : Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
                if (rowIndex == -1L) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
                } else {
                    // One duplicate key throws partway through the loop, and objects handled
                    // earlier in the loop have already been written.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }

                cache.put(object, rowIndex);
                String realmGet$deviceId = realmObjectSource.realmGet$deviceId();
                if (realmGet$deviceId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.deviceIdColKey, rowIndex, realmGet$deviceId, false);
                }

                Table.nativeSetLong(tableNativePtr, columnInfo.bedModeColKey, rowIndex, (long)realmObjectSource.realmGet$bedMode(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.bedSideColKey, rowIndex, (long)realmObjectSource.realmGet$bedSide(), false);
                String realmGet$bedName = realmObjectSource.realmGet$bedName();
                if (realmGet$bedName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.bedNameColKey, rowIndex, realmGet$bedName, false);
                }

                Table.nativeSetLong(tableNativePtr, columnInfo.antiSnoreLevelColKey, rowIndex, (long)realmObjectSource.realmGet$antiSnoreLevel(), false);
            }
        }

    }

    /**
     * Like insert, but a matching sub overwrites the existing row instead of failing, and null
     * strings are written as null. Frozen objects, plain objects and proxies from other files all
     * take the same write path.
     */
    public static long insertOrUpdate(Realm realm, BedInfoBlueTooth object, Map<RealmModel, Long> cache) {
        // Only a live proxy bound to this file short-circuits; frozen proxies fall through to the
        // full write below.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy)object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            } else {
                Table table = realm.getTable(BedInfoBlueTooth.class);
                long tableNativePtr = table.getNativePtr();
                com_belririo_ergosportive_second_entity_BedInfoBlueToothRealmProxy.BedInfoBlueToothColumnInfo columnInfo = (com_belririo_ergosportive_second_entity_BedInfoBlueToothRealmProxy.BedInfoBlueToothColumnInfo)realm.getSchema().getColumnInfo(BedInfoBlueTooth.class);
                long pkColumnKey = columnInfo.subColKey;
                com_belririo_ergosportive_second_entity_BedInfoBlueToothRealmProxyInterface realmObjectSource = (com_belririo_ergosportive_second_entity_BedInfoBlueToothRealmProxyInterface)object;
                String primaryKeyValue = realmObjectSource.realmGet$sub();
                long rowIndex = primaryKeyValue == null ? Table.nativeFindFirstNull(tableNativePtr, pkColumnKey) : Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
                // With no matching row a new one is created; otherwise rowIndex is the existing
                // object key and every column below is overwritten.
                if (rowIndex == -1L) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
                }

                cache.put(object, rowIndex);
                String realmGet$deviceId = realmObjectSource.realmGet$deviceId();
                if (realmGet$deviceId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.deviceIdColKey, rowIndex, realmGet$deviceId, false);
                } else {
                    // Explicitly clears the column so a stored deviceId is removed when the new
                    // object has none.
                    Table.nativeSetNull(tableNativePtr, columnInfo.deviceIdColKey, rowIndex, false);
                }

                Table.nativeSetLong(tableNativePtr, columnInfo.bedModeColKey, rowIndex, (long)realmObjectSource.realmGet$bedMode(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.bedSideColKey, rowIndex, (long)realmObjectSource.realmGet$bedSide(), false);
                String realmGet$bedName = realmObjectSource.realmGet$bedName();
                if (realmGet$bedName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.bedNameColKey, rowIndex, realmGet$bedName, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.bedNameColKey, rowIndex, false);
                }

                Table.nativeSetLong(tableNativePtr, columnInfo.antiSnoreLevelColKey, rowIndex, (long)realmObjectSource.realmGet$antiSnoreLevel(), false);
                return rowIndex;
            }
        } else {
            // Same write sequence as the branch above, used for objects that are not proxies at
            // all.
            Table table = realm.getTable(BedInfoBlueTooth.class);
            long tableNativePtr = table.getNativePtr();
            com_belririo_ergosportive_second_entity_BedInfoBlueToothRealmProxy.BedInfoBlueToothColumnInfo columnInfo = (com_belririo_ergosportive_second_entity_BedInfoBlueToothRealmProxy.BedInfoBlueToothColumnInfo)realm.getSchema().getColumnInfo(BedInfoBlueTooth.class);
            long pkColumnKey = columnInfo.subColKey;
            com_belririo_ergosportive_second_entity_BedInfoBlueToothRealmProxyInterface realmObjectSource = (com_belririo_ergosportive_second_entity_BedInfoBlueToothRealmProxyInterface)object;
            String primaryKeyValue = realmObjectSource.realmGet$sub();
            long rowIndex = primaryKeyValue == null ? Table.nativeFindFirstNull(tableNativePtr, pkColumnKey) : Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
            if (rowIndex == -1L) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            }

            cache.put(object, rowIndex);
            String realmGet$deviceId = realmObjectSource.realmGet$deviceId();
            if (realmGet$deviceId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.deviceIdColKey, rowIndex, realmGet$deviceId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.deviceIdColKey, rowIndex, false);
            }

            Table.nativeSetLong(tableNativePtr, columnInfo.bedModeColKey, rowIndex, (long)realmObjectSource.realmGet$bedMode(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.bedSideColKey, rowIndex, (long)realmObjectSource.realmGet$bedSide(), false);
            String realmGet$bedName = realmObjectSource.realmGet$bedName();
            if (realmGet$bedName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.bedNameColKey, rowIndex, realmGet$bedName, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.bedNameColKey, rowIndex, false);
            }

            Table.nativeSetLong(tableNativePtr, columnInfo.antiSnoreLevelColKey, rowIndex, (long)realmObjectSource.realmGet$antiSnoreLevel(), false);
            return rowIndex;
        }
    }

    /**
     * Batch form of insertOrUpdate; existing keys are overwritten rather than rejected, so the
     * loop never throws on duplicates.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(BedInfoBlueTooth.class);
        long tableNativePtr = table.getNativePtr();
        com_belririo_ergosportive_second_entity_BedInfoBlueToothRealmProxy.BedInfoBlueToothColumnInfo columnInfo = (com_belririo_ergosportive_second_entity_BedInfoBlueToothRealmProxy.BedInfoBlueToothColumnInfo)realm.getSchema().getColumnInfo(BedInfoBlueTooth.class);
        long pkColumnKey = columnInfo.subColKey;

        while(objects.hasNext()) {
            BedInfoBlueTooth object = (BedInfoBlueTooth)objects.next();
            // Skipping cached objects means the first occurrence of a repeated object decides the
            // stored values.
            if (!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy)object;
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }

                com_belririo_ergosportive_second_entity_BedInfoBlueToothRealmProxyInterface realmObjectSource = (com_belririo_ergosportive_second_entity_BedInfoBlueToothRealmProxyInterface)object;
                String primaryKeyValue = realmObjectSource.realmGet$sub();
                long rowIndex = primaryKeyValue == null ? Table.nativeFindFirstNull(tableNativePtr, pkColumnKey) : Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
                // Creates the row only when the key is new; either way the columns below are
                // rewritten.
                if (rowIndex == -1L) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
                }

                cache.put(object, rowIndex);
                String realmGet$deviceId = realmObjectSource.realmGet$deviceId();
                if (realmGet$deviceId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.deviceIdColKey, rowIndex, realmGet$deviceId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.deviceIdColKey, rowIndex, false);
                }

                Table.nativeSetLong(tableNativePtr, columnInfo.bedModeColKey, rowIndex, (long)realmObjectSource.realmGet$bedMode(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.bedSideColKey, rowIndex, (long)realmObjectSource.realmGet$bedSide(), false);
                String realmGet$bedName = realmObjectSource.realmGet$bedName();
                if (realmGet$bedName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.bedNameColKey, rowIndex, realmGet$bedName, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.bedNameColKey, rowIndex, false);
                }

                Table.nativeSetLong(tableNativePtr, columnInfo.antiSnoreLevelColKey, rowIndex, (long)realmObjectSource.realmGet$antiSnoreLevel(), false);
            }
        }

    }

    /**
     * Copies a row's values into a plain object that no longer follows the row. Returns null when
     * realmObject is null or currentDepth exceeds maxDepth, and reuses the cache so an object met
     * twice maps to one plain copy.
     */
    public static BedInfoBlueTooth createDetachedCopy(BedInfoBlueTooth realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // For example, with maxDepth 0 a call at depth 0 copies and a call at depth 1 returns
        // null.
        if (currentDepth <= maxDepth && realmObject != null) {
            CacheData<RealmModel> cachedObject = (CacheData)cache.get(realmObject);
            BedInfoBlueTooth unmanagedObject;
            if (cachedObject == null) {
                unmanagedObject = new BedInfoBlueTooth();
                cache.put(realmObject, new CacheData<>(currentDepth, unmanagedObject));
            } else {
                // An object already copied at this depth or a shallower one is returned unchanged:
                // cached at depth 1 and seen again at depth 3, it is not copied again.
                if (currentDepth >= cachedObject.minDepth) {
                    return (BedInfoBlueTooth)cachedObject.object;
                }

                // Met again at a shallower depth, for example 1 after 3, the same instance is
                // refilled and its recorded depth lowered to 1.
                unmanagedObject = (BedInfoBlueTooth)cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }

            com_belririo_ergosportive_second_entity_BedInfoBlueToothRealmProxyInterface unmanagedCopy = (com_belririo_ergosportive_second_entity_BedInfoBlueToothRealmProxyInterface)unmanagedObject;
            com_belririo_ergosportive_second_entity_BedInfoBlueToothRealmProxyInterface realmSource = (com_belririo_ergosportive_second_entity_BedInfoBlueToothRealmProxyInterface)realmObject;
            // realmSet$sub is called on the plain object, so no construction check applies and the
            // key is copied like any other field.
            unmanagedCopy.realmSet$sub(realmSource.realmGet$sub());
            unmanagedCopy.realmSet$deviceId(realmSource.realmGet$deviceId());
            unmanagedCopy.realmSet$bedMode(realmSource.realmGet$bedMode());
            unmanagedCopy.realmSet$bedSide(realmSource.realmGet$bedSide());
            unmanagedCopy.realmSet$bedName(realmSource.realmGet$bedName());
            unmanagedCopy.realmSet$antiSnoreLevel(realmSource.realmGet$antiSnoreLevel());
            return unmanagedObject;
        } else {
            return null;
        }
    }

    /**
     * Overwrites every column of the row behind realmObject with newObject's values and returns
     * realmObject itself; the caller has already matched the rows by sub.
     */
    static BedInfoBlueTooth update(Realm realm, com_belririo_ergosportive_second_entity_BedInfoBlueToothRealmProxy.BedInfoBlueToothColumnInfo columnInfo, BedInfoBlueTooth realmObject, BedInfoBlueTooth newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        com_belririo_ergosportive_second_entity_BedInfoBlueToothRealmProxyInterface realmObjectTarget = (com_belririo_ergosportive_second_entity_BedInfoBlueToothRealmProxyInterface)realmObject;
        com_belririo_ergosportive_second_entity_BedInfoBlueToothRealmProxyInterface realmObjectSource = (com_belririo_ergosportive_second_entity_BedInfoBlueToothRealmProxyInterface)newObject;
        Table table = realm.getTable(BedInfoBlueTooth.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // The key is written too; it equals the stored one because the row was found by this
        // value.
        builder.addString(columnInfo.subColKey, realmObjectSource.realmGet$sub());
        builder.addString(columnInfo.deviceIdColKey, realmObjectSource.realmGet$deviceId());
        builder.addInteger(columnInfo.bedModeColKey, realmObjectSource.realmGet$bedMode());
        builder.addInteger(columnInfo.bedSideColKey, realmObjectSource.realmGet$bedSide());
        builder.addString(columnInfo.bedNameColKey, realmObjectSource.realmGet$bedName());
        builder.addInteger(columnInfo.antiSnoreLevelColKey, realmObjectSource.realmGet$antiSnoreLevel());
        // Writes the staged values into the existing object rather than creating a new one.
        builder.updateExistingObject();
        return realmObject;
    }

    /**
     * Builds a debug string from the current column values, or returns "Invalid object" when the
     * object can't be read.
     */
    public String toString() {
        String result;
        // Checked first because every getter below would throw on an invalid object.
        if (!RealmObject.isValid(this)) {
            result = "Invalid object";
        } else {
            // For example sub "a", deviceId null, bedMode 1, bedSide 0, bedName null and
            // antiSnoreLevel 2 give BedInfoBlueTooth =
            // proxy[{sub:a},{deviceId:null},{bedMode:1},{bedSide:0},{bedName:null},{antiSnoreLevel:2}].
            StringBuilder stringBuilder = (new StringBuilder("BedInfoBlueTooth = proxy[")).append("{sub:");
            stringBuilder.append(this.realmGet$sub() != null ? this.realmGet$sub() : "null");
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{deviceId:");
            stringBuilder.append(this.realmGet$deviceId() != null ? this.realmGet$deviceId() : "null");
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{bedMode:");
            stringBuilder.append(this.realmGet$bedMode());
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{bedSide:");
            stringBuilder.append(this.realmGet$bedSide());
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{bedName:");
            stringBuilder.append(this.realmGet$bedName() != null ? this.realmGet$bedName() : "null");
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{antiSnoreLevel:");
            stringBuilder.append(this.realmGet$antiSnoreLevel());
            stringBuilder.append("}");
            stringBuilder.append("]");
            result = stringBuilder.toString();
        }

        return result;
    }

    /**
     * Exposes the proxy state to the static helpers, which use it to test realm, path and row.
     */
    public ProxyState<?> realmGet$proxyState() {
        return this.proxyState;
    }

    /**
     * Combines the realm path, table name and object key, the same identity equals compares, so
     * equal proxies get equal hashes; field values don't affect the result.
     */
    public int hashCode() {
        String realmName = this.proxyState.getRealm$realm().getPath();
        String tableName = this.proxyState.getRow$realm().getTable().getName();
        long rowIndex = this.proxyState.getRow$realm().getObjectKey();
        // Starts from 17 and folds in each part with multiplier 31; a null path or table name adds
        // 0.
        byte seed = 17;
        int result = 31 * seed + (realmName != null ? realmName.hashCode() : 0);
        result = 31 * result + (tableName != null ? tableName.hashCode() : 0);
        // Folds the 64-bit key into 32 bits: key 5 gives 5, and key 4294967297 gives 4294967297 ^
        // 1 = 4294967296, which casts to 0.
        result = 31 * result + (int)(rowIndex ^ rowIndex >>> 32);
        return result;
    }

    /**
     * Two proxies are equal only if they share class, realm path, frozen state, snapshot version,
     * table name and object key; field values aren't compared.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            com_belririo_ergosportive_second_entity_BedInfoBlueToothRealmProxy otherBedInfoBlueTooth = (com_belririo_ergosportive_second_entity_BedInfoBlueToothRealmProxy)o;
            BaseRealm realm = this.proxyState.getRealm$realm();
            BaseRealm otherRealm = otherBedInfoBlueTooth.proxyState.getRealm$realm();
            String path = realm.getPath();
            String otherPath = otherRealm.getPath();
            if (path != null) {
                if (!path.equals(otherPath)) {
                    return false;
                }
            } else if (otherPath != null) {
                return false;
            }

            // A frozen and a live view of the same row count as different objects.
            if (realm.isFrozen() != otherRealm.isFrozen()) {
                return false;
            } else if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
                return false;
            } else {
                String tableName = this.proxyState.getRow$realm().getTable().getName();
                String otherTableName = otherBedInfoBlueTooth.proxyState.getRow$realm().getTable().getName();
                if (tableName != null) {
                    if (!tableName.equals(otherTableName)) {
                        return false;
                    }
                } else if (otherTableName != null) {
                    return false;
                }

                // The last test: same table and same object key.
                return this.proxyState.getRow$realm().getObjectKey() == otherBedInfoBlueTooth.proxyState.getRow$realm().getObjectKey();
            }
        } else {
            return false;
        }
    }

    /**
     * Must return the same name as the schema and ClassNameHelper.
     */
    public static String getSimpleClassName() {
        return "BedInfoBlueTooth";
    }

    /**
     * Exposes the stored class name as a constant; it has to stay equal to the name used for the
     * schema and column lookups.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "BedInfoBlueTooth";
    }
}
