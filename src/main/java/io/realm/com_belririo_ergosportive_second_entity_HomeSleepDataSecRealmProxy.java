/*
 * Maps the HomeSleepDataSec model onto a Realm table keyed by the nullable string primary key
 * user_account_time, with a list of links to SleepDataSec rows. Instances wrap one row: the
 * getters and setters read and write that row through columnInfo and proxyState, which come from
 * the shared object context when the object is built. Static methods move data in from JSON, from
 * unmanaged objects (copyOrUpdate, then copy or update) and in bulk (insert, insertOrUpdate), and
 * out again through createDetachedCopy. Each import path hands SleepDataSec items to the matching
 * SleepDataSec proxy method and passes along one identity cache so that shared or cyclic items are
 * written once.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.belririo.ergosportive.second.entity.HomeSleepDataSec;
import com.belririo.ergosportive.second.entity.SleepDataSec;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class com_belririo_ergosportive_second_entity_HomeSleepDataSecRealmProxy extends HomeSleepDataSec
    implements RealmObjectProxy, com_belririo_ergosportive_second_entity_HomeSleepDataSecRealmProxyInterface {

    /**
     * Built once when the class loads and returned by getExpectedObjectSchemaInfo, so every caller
     * sees the same schema description.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Column keys for this realm's schema, taken from the object context in
     * realm$injectObjectContext; every getter and setter reads columns through these keys.
     */
    private HomeSleepDataSecColumnInfo columnInfo;
    /**
     * Holds the realm, row and construction flags for this instance; stays null until
     * realm$injectObjectContext runs, and accessors assume it is set.
     */
    private ProxyState<HomeSleepDataSec> proxyState;
    /**
     * Lazily built wrapper over the native list, kept so repeated getter calls return the same
     * RealmList instead of a new wrapper each time.
     */
    private RealmList<SleepDataSec> sleepDataSecListRealmList;

    /**
     * proxyState must already hold a realm and row when this body runs; newProxyInstance and the
     * lookup paths fill the object context just before calling it. Until this call the setters
     * take their under-construction branches.
     */
    com_belririo_ergosportive_second_entity_HomeSleepDataSecRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Injection happens at most once per instance, so a second call cannot swap the row or
        // realm under an existing proxy.
        if (this.proxyState != null) {
            return;
        }

        // Copies the realm, row, column info, default-value flag and excluded field names that the
        // caller placed in the object context right before construction.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (HomeSleepDataSecColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<HomeSleepDataSec>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$user_account_time() {
        // Fails when the realm is closed or used from the wrong thread before the native row is
        // touched.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.user_account_timeColKey);
    }

    @Override
    public void realmSet$user_account_time(String value) {
        // Assignments made while the object is still being built are ignored, so the key written
        // when the row was created stays as it was.
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key field must be used at the moment.
            return;
        }
        // Once built, any attempt to change the primary key throws, even when the new value equals
        // the current one.
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'user_account_time' cannot be changed after object was created.");
    }

    @Override
    @SuppressWarnings("cast")
    public RealmList<SleepDataSec> realmGet$sleepDataSecList() {
        // The validity check runs on every call, including when the cached list is returned.
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (sleepDataSecListRealmList != null) {
            return sleepDataSecListRealmList;
        } else {
            // The wrapper reads through to the native list, so later changes to the row show up in
            // the cached RealmList without rebuilding it.
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.sleepDataSecListColKey);
            sleepDataSecListRealmList = new RealmList<SleepDataSec>(SleepDataSec.class, osList, proxyState.getRealm$realm());
            return sleepDataSecListRealmList;
        }
    }

    @Override
    public void realmSet$sleepDataSecList(RealmList<SleepDataSec> value) {
        if (proxyState.isUnderConstruction()) {
            // During construction the list is only written when the context allows default values,
            // which newProxyInstance and the lookup paths switch off.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Fields listed as excluded, such as a list the JSON import will fill itself, keep
            // their stored value rather than the default.
            if (proxyState.getExcludeFields$realm().contains("sleepDataSecList")) {
                return;
            }
            // An unmanaged list is rebuilt so each unmanaged item is first copied into this realm;
            // null items and items already managed are kept as they are.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<SleepDataSec> original = value;
                value = new RealmList<SleepDataSec>();
                for (SleepDataSec item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.sleepDataSecListColKey);
        // Same-length lists are overwritten slot by slot; for example, a stored list of 3 and a
        // new list of 3 gives 3 setRow calls and no removal.
        if (value != null && value.size() == osList.size()) {
            // For lists of equal lengths, set each element directly.
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                io.realm.RealmModel linkedObject = value.get(i);
                // Each item must be a valid managed object of this realm, since only its object
                // key is written into the list.
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            // Otherwise the stored list is emptied and rebuilt; a stored list of 3 with a new list
            // of 2 ends with exactly those 2 keys.
            osList.removeAll();
            // A null value leaves the stored list empty rather than failing.
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                io.realm.RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Sized for two persisted properties and no computed ones, matching the two columns
        // declared below.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("HomeSleepDataSec", 2, 0);
        // Flags user_account_time as primary key, not indexed and not required, so a null key is
        // allowed; the lookups elsewhere search with findFirstNull for that case.
        builder.addPersistedProperty("user_account_time", RealmFieldType.STRING, true, false, false);
        // A list of links whose target class is SleepDataSec; the target table must exist in the
        // same schema.
        builder.addPersistedLinkProperty("sleepDataSecList", RealmFieldType.LIST, "SleepDataSec");
        return builder.build();
    }

    /**
     * Returns the schema description built once at class load.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves this class's column keys against the given realm schema; HomeSleepDataSecColumnInfo
     * does the lookups by property name.
     */
    public static HomeSleepDataSecColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new HomeSleepDataSecColumnInfo(schemaInfo);
    }

    /**
     * The table-facing class name, kept equal to the name used in the schema builder and
     * ClassNameHelper.
     */
    public static String getSimpleClassName() {
        return "HomeSleepDataSec";
    }

    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "HomeSleepDataSec";
    }

    /**
     * With update true an existing row with the same key is reused; otherwise, or when none is
     * found, a new row is created. A present sleepDataSecList then replaces the stored list.
     */
    @SuppressWarnings("cast")
    public static HomeSleepDataSec createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = new ArrayList<String>(1);
        com_belririo_ergosportive_second_entity_HomeSleepDataSecRealmProxy obj = null;
        // The key lookup runs only for updates; a missing key field here makes getString throw
        // JSONException rather than the IllegalArgumentException below.
        if (update) {
            Table table = realm.getTable(HomeSleepDataSec.class);
            HomeSleepDataSecColumnInfo columnInfo = (HomeSleepDataSecColumnInfo) realm.getSchema().getColumnInfo(HomeSleepDataSec.class);
            long pkColumnKey = columnInfo.user_account_timeColKey;
            long rowIndex;
            // A JSON null key matches the row whose key column is null, since the key is nullable.
            if (json.isNull("user_account_time")) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                rowIndex = table.findFirstString(pkColumnKey, json.getString("user_account_time"));
            }
            // A result of -1 means no row has this key, so obj stays null and the creation branch
            // runs.
            if (rowIndex != -1L) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // Default values are turned off so wrapping an existing row does not overwrite
                    // any of its fields; the finally block clears the context even if construction
                    // throws.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(HomeSleepDataSec.class), false, Collections.<String> emptyList());
                    obj = new com_belririo_ergosportive_second_entity_HomeSleepDataSecRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            // Excluding the list stops the new object from receiving a default list, because the
            // JSON list is written below anyway.
            if (json.has("sleepDataSecList")) {
                excludeFields.add("sleepDataSecList");
            }
            // A new object always needs the key, even when its value is null; an absent field is
            // rejected.
            if (!json.has("user_account_time")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'user_account_time'.");
            }
            // createObjectInternal creates the row with the given key, here null; a duplicate key
            // is left to that call to report.
            if (json.isNull("user_account_time")) {
                obj = (io.realm.com_belririo_ergosportive_second_entity_HomeSleepDataSecRealmProxy) realm.createObjectInternal(HomeSleepDataSec.class, null, true, excludeFields);
            } else {
                obj = (io.realm.com_belririo_ergosportive_second_entity_HomeSleepDataSecRealmProxy) realm.createObjectInternal(HomeSleepDataSec.class, json.getString("user_account_time"), true, excludeFields);
            }
        }

        com_belririo_ergosportive_second_entity_HomeSleepDataSecRealmProxyInterface objProxy = (com_belririo_ergosportive_second_entity_HomeSleepDataSecRealmProxyInterface) obj;
        if (json.has("sleepDataSecList")) {
            // An explicit null empties the stored list through the setter.
            if (json.isNull("sleepDataSecList")) {
                objProxy.realmSet$sleepDataSecList(null);
            } else {
                // The list is cleared first, so the JSON array replaces rather than extends it;
                // for example, 2 stored items and a 3-element array end with exactly the 3 new
                // items.
                objProxy.realmGet$sleepDataSecList().clear();
                JSONArray array = json.getJSONArray("sleepDataSecList");
                for (int i = 0; i < array.length(); i++) {
                    // Each element goes through the SleepDataSec JSON import with the same update
                    // flag, so item rows are merged by their own key when updating.
                    SleepDataSec item = com_belririo_ergosportive_second_entity_SleepDataSecRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$sleepDataSecList().add(item);
                }
            }
        }
        return obj;
    }

    /**
     * Streams one JSON object into an unmanaged HomeSleepDataSec and then copies it into the
     * realm, so this path always inserts and never updates.
     */
    @SuppressWarnings("cast")
    public static HomeSleepDataSec createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // A plain model instance, not a proxy, so the setters below just store values in memory.
        final HomeSleepDataSec obj = new HomeSleepDataSec();
        final com_belririo_ergosportive_second_entity_HomeSleepDataSecRealmProxyInterface objProxy = (com_belririo_ergosportive_second_entity_HomeSleepDataSecRealmProxyInterface) obj;
        // Tracks whether the key field appeared at all; a JSON null key still counts as present.
        boolean jsonHasPrimaryKey = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("user_account_time")) {
                // Fields may come in any order; the key is read as a string, or the null token is
                // consumed and a null key stored.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$user_account_time((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$user_account_time(null);
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("sleepDataSecList")) {
                // A null list token is consumed so the reader moves on to the next name.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$sleepDataSecList(null);
                } else {
                    // A fresh unmanaged list is set first and then filled with items built one by
                    // one from the array.
                    objProxy.realmSet$sleepDataSecList(new RealmList<SleepDataSec>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        SleepDataSec item = com_belririo_ergosportive_second_entity_SleepDataSecRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$sleepDataSecList().add(item);
                    }
                    reader.endArray();
                }
            } else {
                // Unknown property names are skipped with their whole value, nested objects
                // included.
                reader.skipValue();
            }
        }
        reader.endObject();
        // The key check runs only after the whole object is read, so the reader ends past the
        // object even when it throws.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'user_account_time'.");
        }
        // copyToRealm writes the object and its unmanaged list items and returns the managed
        // proxy.
        return realm.copyToRealm(obj);
    }

    /**
     * Wraps an already-created row in a new proxy by filling the object context, constructing, and
     * then clearing it.
     */
    private static com_belririo_ergosportive_second_entity_HomeSleepDataSecRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(HomeSleepDataSec.class), false, Collections.<String>emptyList());
        io.realm.com_belririo_ergosportive_second_entity_HomeSleepDataSecRealmProxy obj = new io.realm.com_belririo_ergosportive_second_entity_HomeSleepDataSecRealmProxy();
        // Clearing stops the next proxy construction on this thread from picking up this row.
        objectContext.clear();
        return obj;
    }

    /**
     * Returns a managed HomeSleepDataSec for the given object: the same object if it already
     * belongs to this realm, an updated existing row when update is set and the key matches, or a
     * new copy otherwise.
     */
    public static HomeSleepDataSec copyOrUpdate(Realm realm, HomeSleepDataSecColumnInfo columnInfo, HomeSleepDataSec object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen objects are never returned as they are; they always fall through to copying.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
                // A managed object from another thread is rejected before any write.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" + " threads cannot be copied into this Realm instance.");
                }
                // An object already managed by a realm with the same path is returned unchanged,
                // with no write.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to their managed copies, so an object met twice in one
        // import is copied once.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (HomeSleepDataSec) cachedRealmObject;
        }

        com_belririo_ergosportive_second_entity_HomeSleepDataSecRealmProxy realmObjectCopy = null;
        boolean canUpdate = update;
        // Only with update set is the key looked up; without it copy() creates a row, and a clash
        // with an existing key is left to the object builder.
        if (canUpdate) {
            Table table = realm.getTable(HomeSleepDataSec.class);
            long pkColumnKey = columnInfo.user_account_timeColKey;
            long rowIndex;
            String value = ((com_belririo_ergosportive_second_entity_HomeSleepDataSecRealmProxyInterface) object).realmGet$user_account_time();
            if (value == null) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                rowIndex = table.findFirstString(pkColumnKey, value);
            }
            // No row with this key, so the update turns into a plain copy.
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                try {
                    // The existing row is wrapped with default values off, so the row keeps its
                    // fields until update() writes them.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObjectCopy = new io.realm.com_belririo_ergosportive_second_entity_HomeSleepDataSecRealmProxy();
                    // Cached before update() walks the list, so a cycle back to this object
                    // resolves to the same proxy.
                    cache.put(object, (RealmObjectProxy) realmObjectCopy);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // When called from here, copy() gets the caller's update flag, so its list items are merged
        // when an update was requested.
        return canUpdate ? update(realm, columnInfo, realmObjectCopy, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row from an unmanaged object and fills its list, reusing cached copies; items
     * not yet copied go through SleepDataSec copyOrUpdate with the caller's update flag.
     */
    public static HomeSleepDataSec copy(Realm realm, HomeSleepDataSecColumnInfo columnInfo, HomeSleepDataSec newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A cache hit means this object was already copied earlier in the same import.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (HomeSleepDataSec) cachedRealmObject;
        }

        com_belririo_ergosportive_second_entity_HomeSleepDataSecRealmProxyInterface realmObjectSource = (com_belririo_ergosportive_second_entity_HomeSleepDataSecRealmProxyInterface) newObject;

        Table table = realm.getTable(HomeSleepDataSec.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.user_account_timeColKey, realmObjectSource.realmGet$user_account_time());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This is necessary for cyclic references to work.
        io.realm.com_belririo_ergosportive_second_entity_HomeSleepDataSecRealmProxy realmObjectCopy = newProxyInstance(realm, builder.createNewObject());
        cache.put(newObject, realmObjectCopy);

        // A null source list leaves the new row's list empty.
        RealmList<SleepDataSec> sleepDataSecListList = realmObjectSource.realmGet$sleepDataSecList();
        if (sleepDataSecListList != null) {
            RealmList<SleepDataSec> sleepDataSecListRealmList = realmObjectCopy.realmGet$sleepDataSecList();
            // The list on a freshly created row is cleared before adding, so only the source items
            // remain.
            sleepDataSecListRealmList.clear();
            for (int i = 0; i < sleepDataSecListList.size(); i++) {
                SleepDataSec sleepDataSecListItem = sleepDataSecListList.get(i);
                // Items already copied in this import are linked by their existing managed copy
                // instead of a second copy.
                SleepDataSec cachesleepDataSecList = (SleepDataSec) cache.get(sleepDataSecListItem);
                if (cachesleepDataSecList != null) {
                    sleepDataSecListRealmList.add(cachesleepDataSecList);
                } else {
                    sleepDataSecListRealmList.add(com_belririo_ergosportive_second_entity_SleepDataSecRealmProxy.copyOrUpdate(realm, (com_belririo_ergosportive_second_entity_SleepDataSecRealmProxy.SleepDataSecColumnInfo) realm.getSchema().getColumnInfo(SleepDataSec.class), sleepDataSecListItem, update, cache, flags));
                }
            }
        }

        return realmObjectCopy;
    }

    /**
     * Writes an unmanaged object as a new row and returns its object key; an existing row with the
     * same key makes it throw through throwDuplicatePrimaryKeyException.
     */
    public static long insert(Realm realm, HomeSleepDataSec object, Map<RealmModel, Long> cache) {
        // Non-frozen objects already managed by a realm with this path are not written again;
        // their existing key is returned.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objProxy = (RealmObjectProxy) object;
            if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(HomeSleepDataSec.class);
        long tableNativePtr = table.getNativePtr();
        HomeSleepDataSecColumnInfo columnInfo = (HomeSleepDataSecColumnInfo) realm.getSchema().getColumnInfo(HomeSleepDataSec.class);
        long pkColumnKey = columnInfo.user_account_timeColKey;
        com_belririo_ergosportive_second_entity_HomeSleepDataSecRealmProxyInterface object_HomeSleepDataSecRealmProxyInterface = (com_belririo_ergosportive_second_entity_HomeSleepDataSecRealmProxyInterface) object;
        String primaryKeyValue = object_HomeSleepDataSecRealmProxyInterface.realmGet$user_account_time();
        // The key is searched directly on the native table, with null keys matched by
        // findFirstNull.
        long rowIndex;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            // A key clash stops the insert here, before the list is touched.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The row is cached before its list is written, so an item list that leads back to this
        // object reuses this row.
        cache.put(object, rowIndex);

        RealmList<SleepDataSec> sleepDataSecListList = object_HomeSleepDataSecRealmProxyInterface.realmGet$sleepDataSecList();
        // Item rows are appended to the new row's list; an item already in the cache is linked by
        // its stored key instead of being inserted again.
        if (sleepDataSecListList != null) {
            OsList sleepDataSecListOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.sleepDataSecListColKey);
            for (SleepDataSec sleepDataSecListItem : sleepDataSecListList) {
                Long cacheItemIndexsleepDataSecList = cache.get(sleepDataSecListItem);
                if (cacheItemIndexsleepDataSecList == null) {
                    cacheItemIndexsleepDataSecList = com_belririo_ergosportive_second_entity_SleepDataSecRealmProxy.insert(realm, sleepDataSecListItem, cache);
                }
                sleepDataSecListOsList.addRow(cacheItemIndexsleepDataSecList);
            }
        }

        return rowIndex;
    }

    /**
     * Batch form of insert for many HomeSleepDataSec objects sharing one table lookup and one
     * cache; it has the same duplicate-key rule as the single form.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(HomeSleepDataSec.class);
        long tableNativePtr = table.getNativePtr();
        HomeSleepDataSecColumnInfo columnInfo = (HomeSleepDataSecColumnInfo) realm.getSchema().getColumnInfo(HomeSleepDataSec.class);
        long pkColumnKey = columnInfo.user_account_timeColKey;
        HomeSleepDataSec object = null;
        while (objects.hasNext()) {
            object = (HomeSleepDataSec) objects.next();
            // Objects already handled in this batch, directly or as list items, are skipped.
            if(cache.containsKey(object)) {
                continue;
            }
            // Objects already managed here are only recorded in the cache so later list items can
            // link to them.
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy objProxy = (RealmObjectProxy) object;
                if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, objProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            String primaryKeyValue = ((com_belririo_ergosportive_second_entity_HomeSleepDataSecRealmProxyInterface) object).realmGet$user_account_time();
            long rowIndex;
            if (primaryKeyValue == null) {
                rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
            } else {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
            }
            if (rowIndex == -1L) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            } else {
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            // Cached before the list is written, as in the single insert.
            cache.put(object, rowIndex);

            RealmList<SleepDataSec> sleepDataSecListList = ((com_belririo_ergosportive_second_entity_HomeSleepDataSecRealmProxyInterface) object).realmGet$sleepDataSecList();
            if (sleepDataSecListList != null) {
                OsList sleepDataSecListOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.sleepDataSecListColKey);
                for (SleepDataSec sleepDataSecListItem : sleepDataSecListList) {
                    Long cacheItemIndexsleepDataSecList = cache.get(sleepDataSecListItem);
                    if (cacheItemIndexsleepDataSecList == null) {
                        cacheItemIndexsleepDataSecList = com_belririo_ergosportive_second_entity_SleepDataSecRealmProxy.insert(realm, sleepDataSecListItem, cache);
                    }
                    sleepDataSecListOsList.addRow(cacheItemIndexsleepDataSecList);
                }
            }
        }
    }

    /**
     * Like insert, but an existing row with the same key is reused and its list overwritten, so no
     * duplicate-key error is raised.
     */
    public static long insertOrUpdate(Realm realm, HomeSleepDataSec object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objProxy = (RealmObjectProxy) object;
            if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(HomeSleepDataSec.class);
        long tableNativePtr = table.getNativePtr();
        HomeSleepDataSecColumnInfo columnInfo = (HomeSleepDataSecColumnInfo) realm.getSchema().getColumnInfo(HomeSleepDataSec.class);
        long pkColumnKey = columnInfo.user_account_timeColKey;
        com_belririo_ergosportive_second_entity_HomeSleepDataSecRealmProxyInterface object_HomeSleepDataSecRealmProxyInterface = (com_belririo_ergosportive_second_entity_HomeSleepDataSecRealmProxyInterface) object;
        String primaryKeyValue = object_HomeSleepDataSecRealmProxyInterface.realmGet$user_account_time();
        long rowIndex;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        // A row is created only when the key is absent; otherwise the found row is written in
        // place.
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        // Cached before the list so that cyclic or repeated item references resolve to this row.
        cache.put(object, rowIndex);

        // The list is opened on the row whether or not the source list is null, because a null
        // source still has to empty it.
        OsList sleepDataSecListOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.sleepDataSecListColKey);
        RealmList<SleepDataSec> sleepDataSecListList = object_HomeSleepDataSecRealmProxyInterface.realmGet$sleepDataSecList();
        // Same-length lists are overwritten slot by slot; any other length, or a null source,
        // empties the list and appends the items again.
        if (sleepDataSecListList != null && sleepDataSecListList.size() == sleepDataSecListOsList.size()) {
            int objectsCount = sleepDataSecListList.size();
            for (int i = 0; i < objectsCount; i++) {
                SleepDataSec sleepDataSecListItem = sleepDataSecListList.get(i);
                Long cacheItemIndexsleepDataSecList = cache.get(sleepDataSecListItem);
                if (cacheItemIndexsleepDataSecList == null) {
                    cacheItemIndexsleepDataSecList = com_belririo_ergosportive_second_entity_SleepDataSecRealmProxy.insertOrUpdate(realm, sleepDataSecListItem, cache);
                }
                sleepDataSecListOsList.setRow(i, cacheItemIndexsleepDataSecList);
            }
        } else {
            // After removeAll a null source leaves the stored list empty.
            sleepDataSecListOsList.removeAll();
            if (sleepDataSecListList != null) {
                for (SleepDataSec sleepDataSecListItem : sleepDataSecListList) {
                    Long cacheItemIndexsleepDataSecList = cache.get(sleepDataSecListItem);
                    if (cacheItemIndexsleepDataSecList == null) {
                        cacheItemIndexsleepDataSecList = com_belririo_ergosportive_second_entity_SleepDataSecRealmProxy.insertOrUpdate(realm, sleepDataSecListItem, cache);
                    }
                    sleepDataSecListOsList.addRow(cacheItemIndexsleepDataSecList);
                }
            }
        }

        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate; each object reuses or creates its row and its list is synced
     * the same way as in the single form.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(HomeSleepDataSec.class);
        long tableNativePtr = table.getNativePtr();
        HomeSleepDataSecColumnInfo columnInfo = (HomeSleepDataSecColumnInfo) realm.getSchema().getColumnInfo(HomeSleepDataSec.class);
        long pkColumnKey = columnInfo.user_account_timeColKey;
        HomeSleepDataSec object = null;
        while (objects.hasNext()) {
            object = (HomeSleepDataSec) objects.next();
            // Objects already in the cache, from this batch or its list items, are not written a
            // second time.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy objProxy = (RealmObjectProxy) object;
                if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, objProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            String primaryKeyValue = ((com_belririo_ergosportive_second_entity_HomeSleepDataSecRealmProxyInterface) object).realmGet$user_account_time();
            long rowIndex;
            if (primaryKeyValue == null) {
                rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
            } else {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
            }
            // Missing keys get a new row; present keys reuse the row without any duplicate error.
            if (rowIndex == -1L) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            }
            cache.put(object, rowIndex);
            OsList sleepDataSecListOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.sleepDataSecListColKey);
            RealmList<SleepDataSec> sleepDataSecListList = ((com_belririo_ergosportive_second_entity_HomeSleepDataSecRealmProxyInterface) object).realmGet$sleepDataSecList();
            if (sleepDataSecListList != null && sleepDataSecListList.size() == sleepDataSecListOsList.size()) {
                int objectsCount = sleepDataSecListList.size();
                for (int i = 0; i < objectsCount; i++) {
                    SleepDataSec sleepDataSecListItem = sleepDataSecListList.get(i);
                    Long cacheItemIndexsleepDataSecList = cache.get(sleepDataSecListItem);
                    if (cacheItemIndexsleepDataSecList == null) {
                        cacheItemIndexsleepDataSecList = com_belririo_ergosportive_second_entity_SleepDataSecRealmProxy.insertOrUpdate(realm, sleepDataSecListItem, cache);
                    }
                    sleepDataSecListOsList.setRow(i, cacheItemIndexsleepDataSecList);
                }
            } else {
                sleepDataSecListOsList.removeAll();
                if (sleepDataSecListList != null) {
                    for (SleepDataSec sleepDataSecListItem : sleepDataSecListList) {
                        Long cacheItemIndexsleepDataSecList = cache.get(sleepDataSecListItem);
                        if (cacheItemIndexsleepDataSecList == null) {
                            cacheItemIndexsleepDataSecList = com_belririo_ergosportive_second_entity_SleepDataSecRealmProxy.insertOrUpdate(realm, sleepDataSecListItem, cache);
                        }
                        sleepDataSecListOsList.addRow(cacheItemIndexsleepDataSecList);
                    }
                }
            }
        }
    }

    /**
     * Builds an unmanaged copy down to maxDepth levels of links; the cache shares copies of
     * repeated objects and records the shallowest depth at which each was copied.
     */
    public static HomeSleepDataSec createDetachedCopy(HomeSleepDataSec realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Past the depth limit, or for a null source, the link becomes null in the copy.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The cache keeps one unmanaged copy per source object, so shared items stay shared in the
        // result.
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        HomeSleepDataSec unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new HomeSleepDataSec();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // An earlier copy made at the same or a shallower depth already holds at least as much
            // of the list, so it is reused as it is.
            if (currentDepth >= cachedObject.minDepth) {
                return (HomeSleepDataSec) cachedObject.object;
            }
            // A copy made deeper is refilled from this shallower depth; for example, first seen at
            // depth 2 with maxDepth 2 it had no list, and at depth 1 its items are copied too.
            unmanagedObject = (HomeSleepDataSec) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_belririo_ergosportive_second_entity_HomeSleepDataSecRealmProxyInterface unmanagedCopy = (com_belririo_ergosportive_second_entity_HomeSleepDataSecRealmProxyInterface) unmanagedObject;
        com_belririo_ergosportive_second_entity_HomeSleepDataSecRealmProxyInterface realmSource = (com_belririo_ergosportive_second_entity_HomeSleepDataSecRealmProxyInterface) realmObject;
        unmanagedCopy.realmSet$user_account_time(realmSource.realmGet$user_account_time());

        // Deep copy of sleepDataSecList
        if (currentDepth == maxDepth) {
            // At exactly maxDepth the key is copied but the list is set to null, not to an empty
            // list.
            unmanagedCopy.realmSet$sleepDataSecList(null);
        } else {
            RealmList<SleepDataSec> managedsleepDataSecListList = realmSource.realmGet$sleepDataSecList();
            RealmList<SleepDataSec> unmanagedsleepDataSecListList = new RealmList<SleepDataSec>();
            unmanagedCopy.realmSet$sleepDataSecList(unmanagedsleepDataSecListList);
            // Items are copied one level deeper; with maxDepth 1 and currentDepth 0 each item is
            // copied at depth 1 and stops there.
            int nextDepth = currentDepth + 1;
            int size = managedsleepDataSecListList.size();
            for (int i = 0; i < size; i++) {
                SleepDataSec item = com_belririo_ergosportive_second_entity_SleepDataSecRealmProxy.createDetachedCopy(managedsleepDataSecListList.get(i), nextDepth, maxDepth, cache);
                unmanagedsleepDataSecListList.add(item);
            }
        }

        return unmanagedObject;
    }

    /**
     * Writes the fields of newObject onto the existing row behind realmObject in one builder call
     * and returns realmObject.
     */
    static HomeSleepDataSec update(Realm realm, HomeSleepDataSecColumnInfo columnInfo, HomeSleepDataSec realmObject, HomeSleepDataSec newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        com_belririo_ergosportive_second_entity_HomeSleepDataSecRealmProxyInterface realmObjectTarget = (com_belririo_ergosportive_second_entity_HomeSleepDataSecRealmProxyInterface) realmObject;
        com_belririo_ergosportive_second_entity_HomeSleepDataSecRealmProxyInterface realmObjectSource = (com_belririo_ergosportive_second_entity_HomeSleepDataSecRealmProxyInterface) newObject;
        Table table = realm.getTable(HomeSleepDataSec.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // The key value is passed along, but it equals the row's key because copyOrUpdate found
        // the row by that key.
        builder.addString(columnInfo.user_account_timeColKey, realmObjectSource.realmGet$user_account_time());

        RealmList<SleepDataSec> sleepDataSecListList = realmObjectSource.realmGet$sleepDataSecList();
        // Items come from the cache or from SleepDataSec copyOrUpdate with update forced true, so
        // item rows with matching keys are merged.
        if (sleepDataSecListList != null) {
            RealmList<SleepDataSec> sleepDataSecListManagedCopy = new RealmList<SleepDataSec>();
            for (int i = 0; i < sleepDataSecListList.size(); i++) {
                SleepDataSec sleepDataSecListItem = sleepDataSecListList.get(i);
                SleepDataSec cachesleepDataSecList = (SleepDataSec) cache.get(sleepDataSecListItem);
                if (cachesleepDataSecList != null) {
                    sleepDataSecListManagedCopy.add(cachesleepDataSecList);
                } else {
                    sleepDataSecListManagedCopy.add(com_belririo_ergosportive_second_entity_SleepDataSecRealmProxy.copyOrUpdate(realm, (com_belririo_ergosportive_second_entity_SleepDataSecRealmProxy.SleepDataSecColumnInfo) realm.getSchema().getColumnInfo(SleepDataSec.class), sleepDataSecListItem, true, cache, flags));
                }
            }
            // The managed list fully replaces the stored list when the builder writes.
            builder.addObjectList(columnInfo.sleepDataSecListColKey, sleepDataSecListManagedCopy);
        } else {
            // A null source list is written as an empty list, which removes all stored links.
            builder.addObjectList(columnInfo.sleepDataSecListColKey, new RealmList<SleepDataSec>());
        }

        // All collected values are written to the existing row in a single step.
        builder.updateExistingObject();
        return realmObject;
    }

    /**
     * Exposes the row and realm binding so other proxies and import methods can read this object's
     * key and realm.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        // Built from the same three values that equals compares, so equal proxies hash alike.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit object key into 32 bits; a key of 5 adds 5, and a key of 4294967297
        // xors to 4294967296, which casts to 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only proxies of this exact class can be equal, so an unmanaged HomeSleepDataSec never
        // equals a proxy.
        if (o == null || getClass() != o.getClass()) return false;

        com_belririo_ergosportive_second_entity_HomeSleepDataSecRealmProxy aHomeSleepDataSec = (com_belririo_ergosportive_second_entity_HomeSleepDataSecRealmProxy)o;

        BaseRealm realm = proxyState.getRealm$realm();
        BaseRealm otherRealm = aHomeSleepDataSec.proxyState.getRealm$realm();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        if (path == null ? otherPath != null : !path.equals(otherPath)) return false;
        // A frozen and a live proxy of the same row are not equal.
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        // Proxies from realms at different versions are not equal even when they point to the same
        // row.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aHomeSleepDataSec.proxyState.getRow$realm().getTable().getName();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        // Last, the object keys must match; field values are never compared.
        if (proxyState.getRow$realm().getObjectKey() != aHomeSleepDataSec.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

    /**
     * Holds the two column keys of the HomeSleepDataSec table for one schema; proxies read columns
     * only through these keys.
     */
    static final class HomeSleepDataSecColumnInfo extends ColumnInfo {
        long user_account_timeColKey;
        long sleepDataSecListColKey;

        HomeSleepDataSecColumnInfo(OsSchemaInfo schemaInfo) {
            // Reserves room for exactly two columns, matching the two properties in the schema.
            super(2);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("HomeSleepDataSec");
            // Each key is resolved by property name in the realm's schema, so this needs a schema
            // that includes HomeSleepDataSec.
            this.user_account_timeColKey = addColumnDetails("user_account_time", "user_account_time", objectSchemaInfo);
            this.sleepDataSecListColKey = addColumnDetails("sleepDataSecList", "sleepDataSecList", objectSchemaInfo);
        }

        /**
         * Makes a copy, mutable or not, of another column info; both keys come across through
         * copy(src, dst).
         */
        HomeSleepDataSecColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Lets the base class take copies of this column info without knowing the subclass.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new HomeSleepDataSecColumnInfo(this, mutable);
        }

        /**
         * Copies both column keys; each column added to this class must also be copied here, or
         * copies would keep stale keys.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final HomeSleepDataSecColumnInfo src = (HomeSleepDataSecColumnInfo) rawSrc;
            final HomeSleepDataSecColumnInfo dst = (HomeSleepDataSecColumnInfo) rawDst;
            dst.user_account_timeColKey = src.user_account_timeColKey;
            dst.sleepDataSecListColKey = src.sleepDataSecListColKey;
        }
    }
}
