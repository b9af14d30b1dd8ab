/*
 * Backs the HomeSleepData model with a Realm proxy that stores a string primary key,
 * user_account_time, and a list of links to SleepData rows. A proxy is built only after a
 * thread-local object context holds the realm, row and column keys. realm$injectObjectContext
 * moves them into proxyState, and the getters and setters then read and write the native row
 * through those column keys. The static methods bring data in from JSON objects, JSON streams or
 * unmanaged objects, using a cache map so each source object maps to one row, and they recurse
 * into the SleepData proxy for list items. createDetachedCopy goes the other way, building
 * unmanaged copies down to a depth limit.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.belririo.ergosportive.one.entity.HomeSleepData;
import com.belririo.ergosportive.one.entity.SleepData;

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

public class com_belririo_ergosportive_one_entity_HomeSleepDataRealmProxy extends HomeSleepData
        implements RealmObjectProxy, com_belririo_ergosportive_one_entity_HomeSleepDataRealmProxyInterface{

    /**
     * Holds the native column keys for the two HomeSleepData properties, looked up by property
     * name in the schema. Every row read and write in the proxy goes through these keys, and the
     * names used here must match the ones given to the schema builder below.
     */
    static final class HomeSleepDataColumnInfo extends ColumnInfo {
        long user_account_timeColKey;
        long sleepDataListColKey;

        /**
         * Resolves each column key from the HomeSleepData object schema; super(2) sizes the base
         * for the two columns added here.
         */
        HomeSleepDataColumnInfo(OsSchemaInfo schemaInfo) {
            super(2);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("HomeSleepData");
            this.user_account_timeColKey = addColumnDetails("user_account_time", "user_account_time", objectSchemaInfo);
            this.sleepDataListColKey = addColumnDetails("sleepDataList", "sleepDataList", objectSchemaInfo);
        }

        /**
         * Used by copy(boolean): the base constructor copies its own state, then copy(src, this)
         * carries over the two key fields.
         */
        HomeSleepDataColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new HomeSleepDataColumnInfo(this, mutable);
        }

        /**
         * Both arguments are cast to HomeSleepDataColumnInfo, so column info of another model
         * makes this throw ClassCastException.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final HomeSleepDataColumnInfo src = (HomeSleepDataColumnInfo) rawSrc;
            final HomeSleepDataColumnInfo dst = (HomeSleepDataColumnInfo) rawDst;
            dst.user_account_timeColKey = src.user_account_timeColKey;
            dst.sleepDataListColKey = src.sleepDataListColKey;
        }
    }

    /**
     * Built once when the class loads and shared; getExpectedObjectSchemaInfo hands out this same
     * instance on every call.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The count 2 matches the two properties added below. The key column is declared nullable,
        // which is why every key lookup in this class has a findFirstNull branch.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("HomeSleepData", 2, 0);
        // primary key, not indexed, not required
        builder.addPersistedProperty("user_account_time", RealmFieldType.STRING, true, false, false);
        // A list of links into the SleepData table; its elements are object keys in that table, so
        // every writer below stores getObjectKey() values or keys returned by the SleepData proxy.
        builder.addPersistedLinkProperty("sleepDataList", RealmFieldType.LIST, "SleepData");
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Returns a new column info on each call, resolved against the schema that is passed in.
     */
    public static HomeSleepDataColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new HomeSleepDataColumnInfo(schemaInfo);
    }

    /**
     * columnInfo and proxyState are filled only by realm$injectObjectContext and stay null until
     * then, so they must be injected before any accessor runs.
     */
    private HomeSleepDataColumnInfo columnInfo;
    private ProxyState<HomeSleepData> proxyState;
    /**
     * Lazily created wrapper over the native list, kept so repeated realmGet$sleepDataList calls
     * return the same RealmList.
     */
    private RealmList<SleepData> sleepDataListRealmList;

    /**
     * The body expects proxyState to be set already by realm$injectObjectContext from the thread's
     * object context, which is why each construction in this class is preceded by
     * objectContext.set and followed by clear.
     */
    com_belririo_ergosportive_one_entity_HomeSleepDataRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Makes injection run at most once per instance; a later call returns early because
        // proxyState is already set.
        if (this.proxyState != null) {
            return;
        }
        // Reads the realm, row, column info, default-value flag and excluded field names that the
        // caller placed in the thread's object context just before construction.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (HomeSleepDataColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<HomeSleepData>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public String realmGet$user_account_time() {
        // checkIfValid throws when this realm instance can't be used here, for example when it is
        // closed or on another thread, so the read never reaches the row in that state.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.user_account_timeColKey);
    }

    public void realmSet$user_account_time(String value) {
        // While the object is under construction the call does nothing, because the row already
        // has its key. Any later call throws RealmException, so the key of a stored object can't
        // be changed through the proxy.
        if (proxyState.isUnderConstruction()) {
            // default value of the field was used and is constructing the object.
            return;
        } else {
            proxyState.getRealm$realm().checkIfValid();
            throw new RealmException("Primary key field 'user_account_time' cannot be changed after object was created.");
        }
    }

    @SuppressWarnings("cast")
    public RealmList<SleepData> realmGet$sleepDataList() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (sleepDataListRealmList != null) {
            return sleepDataListRealmList;
        } else {
            // Reached on the first call only. It wraps the row's native list for this column, and
            // since the wrapper works on the stored list, later changes show through the cached
            // instance.
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.sleepDataListColKey);
            sleepDataListRealmList = new RealmList<SleepData>(SleepData.class, osList, proxyState.getRealm$realm());
            return sleepDataListRealmList;
        }
    }

    public void realmSet$sleepDataList(RealmList<SleepData> value) {
        // During construction a default value is applied only if the context accepts defaults and
        // the field is not excluded. For example, createOrUpdateUsingJsonObject excludes
        // sleepDataList when the JSON carries it, so the JSON value is the one that lands.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("sleepDataList")) {
                return;
            }
            // An unmanaged list is rebuilt with each unmanaged item copied into the realm, so
            // every element has a row key before linking. Null items and items that are already
            // managed are kept as they are.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<SleepData> original = value;
                value = new RealmList<SleepData>();
                for (SleepData item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.sleepDataListColKey);
        // When the new list has the same length as the stored one, links are overwritten slot by
        // slot instead of being cleared and re-added. For example, stored [a,b,c] and new [x,y,z]
        // gives setRow at 0, 1 and 2.
        if (value != null && value.size() == osList.size()) {
            int i = 0;
            for (SleepData linkedObject : value) {
                // Each item is checked through proxyState before it is cast to RealmObjectProxy
                // and its object key is read.
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i++, ((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
            return;
        }
        // Reached when the lengths differ or value is null. The stored list is emptied first, so a
        // null value leaves an empty list.
        osList.removeAll();
        if (value == null) {
            return;
        }
        for (SleepData linkedObject : value) {
            proxyState.checkValidObject(linkedObject);
            osList.addRow(((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
        }
    }

    // Creates a managed object from a JSONObject; when update is true, an existing object with the same primary key is reused.
    public static HomeSleepData createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException{
        // Collects the fields whose defaults must not be applied when a new object is created,
        // because the JSON will set them.
        final List<String> excludeFields = new ArrayList<String>(1);
        com_belririo_ergosportive_one_entity_HomeSleepDataRealmProxy obj;
        if (update) {
            final Table table = realm.getTable(HomeSleepData.class);
            // The key column is read through the schema's column info, since this method receives
            // no columnInfo argument.
            final long pkColumnKey = ((HomeSleepDataColumnInfo) realm.getSchema().getColumnInfo(HomeSleepData.class)).user_account_timeColKey;
            long rowIndex = Table.NO_MATCH;
            // A JSON null key is matched with findFirstNull, because the key column allows null.
            if (json.isNull("user_account_time")) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                rowIndex = table.findFirstString(pkColumnKey, json.getString("user_account_time"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // An existing row is wrapped in a proxy with defaults off, so constructing it
                    // changes no stored field. The finally block clears the context even if
                    // construction throws.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(HomeSleepData.class), false, Collections.<String> emptyList());
                    obj = new com_belririo_ergosportive_one_entity_HomeSleepDataRealmProxy();
                } finally {
                    objectContext.clear();
                }
            } else {
                obj = null;
            }
        } else {
            obj = null;
        }
        // Reached when update is false or no row has this key. A new row is created with the JSON
        // key, and a missing key field throws IllegalArgumentException, though an explicit null is
        // accepted.
        if (obj == null) {
            if (json.has("sleepDataList")) {
                excludeFields.add("sleepDataList");
            }
            if (json.has("user_account_time")) {
                if (json.isNull("user_account_time")) {
                    obj = (com_belririo_ergosportive_one_entity_HomeSleepDataRealmProxy) realm.createObjectInternal(HomeSleepData.class, null, true, excludeFields);
                } else {
                    obj = (com_belririo_ergosportive_one_entity_HomeSleepDataRealmProxy) realm.createObjectInternal(HomeSleepData.class, json.getString("user_account_time"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'user_account_time'.");
            }
        }
        final com_belririo_ergosportive_one_entity_HomeSleepDataRealmProxyInterface objProxy = (com_belririo_ergosportive_one_entity_HomeSleepDataRealmProxyInterface) obj;
        // On both paths only fields present in the JSON are touched, so an existing object keeps
        // its stored list when sleepDataList is absent.
        if (json.has("sleepDataList")) {
            if (json.isNull("sleepDataList")) {
                // Passing null empties the stored list rather than leaving it untouched.
                objProxy.realmSet$sleepDataList(null);
            } else {
                // The list is cleared, then each element is created or updated recursively with
                // the same update flag and appended in JSON order. For example, an array of two
                // objects yields a list of two SleepData rows.
                objProxy.realmGet$sleepDataList().clear();
                JSONArray array = json.getJSONArray("sleepDataList");
                for (int i = 0; i < array.length(); i++) {
                    SleepData item = com_belririo_ergosportive_one_entity_SleepDataRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$sleepDataList().add(item);
                }
            }
        }
        return obj;
    }

    // Reads an unmanaged object from the JSON stream and copies it into the Realm.
    public static HomeSleepData createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Records that the key field appeared, whether its value was null or not.
        boolean jsonHasPrimaryKey = false;
        // Fields are gathered on a plain unmanaged object, so the key setter works here. Nothing
        // is stored until copyToRealm at the end.
        final HomeSleepData obj = new HomeSleepData();
        final com_belririo_ergosportive_one_entity_HomeSleepDataRealmProxyInterface objProxy = (com_belririo_ergosportive_one_entity_HomeSleepDataRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("user_account_time")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$user_account_time((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$user_account_time(null);
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("sleepDataList")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$sleepDataList(null);
                } else {
                    // A fresh unmanaged list is set, then filled from the JSON array in order,
                    // with each element parsed by the SleepData proxy.
                    objProxy.realmSet$sleepDataList(new RealmList<SleepData>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        SleepData item = com_belririo_ergosportive_one_entity_SleepDataRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$sleepDataList().add(item);
                    }
                    reader.endArray();
                }
            } else {
                // Unknown field names are skipped, so extra keys in the JSON don't stop parsing.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked only after the whole object is read, since the key may appear at any position
        // among the fields.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'user_account_time'.");
        }
        return realm.copyToRealm(obj);
    }

    /**
     * Wraps a newly created row in a proxy by passing the realm, row and column info to the
     * constructor through the thread's object context. The context is cleared right after so its
     * values don't carry into the next construction.
     */
    private static com_belririo_ergosportive_one_entity_HomeSleepDataRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(HomeSleepData.class), false, Collections.<String>emptyList());
        com_belririo_ergosportive_one_entity_HomeSleepDataRealmProxy obj = new com_belririo_ergosportive_one_entity_HomeSleepDataRealmProxy();
        objectContext.clear();
        return obj;
    }

    public static HomeSleepData copyOrUpdate(Realm realm, HomeSleepDataColumnInfo columnInfo, HomeSleepData object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A non-frozen proxy whose realm has the same path is returned as it is, and one from
        // another thread is refused. Frozen objects and objects from a realm at another path fall
        // through and are copied.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            BaseRealm otherRealm = cachedRealmObject.realmGet$proxyState().getRealm$realm();
            if (otherRealm != null) {
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // A source already handled in this call tree returns its earlier copy, so a repeated or
        // circular reference maps to one row.
        RealmObjectProxy cachedProxy = (RealmObjectProxy) cache.get(object);
        if (cachedProxy != null) {
            return (HomeSleepData) cachedProxy;
        }
        com_belririo_ergosportive_one_entity_HomeSleepDataRealmProxy realmObject = null;
        boolean canUpdate = update;
        // With update on, an existing row with the same key, including a null key, is wrapped and
        // cached before update() runs. If no row matches, canUpdate turns false and the call
        // becomes a plain copy().
        if (canUpdate) {
            Table table = realm.getTable(HomeSleepData.class);
            final long pkColumnKey = columnInfo.user_account_timeColKey;
            String value = ((com_belririo_ergosportive_one_entity_HomeSleepDataRealmProxyInterface) object).realmGet$user_account_time();
            long rowIndex = Table.NO_MATCH;
            if (value == null) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                rowIndex = table.findFirstString(pkColumnKey, value);
            }
            if (rowIndex != Table.NO_MATCH) {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new com_belririo_ergosportive_one_entity_HomeSleepDataRealmProxy();
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            } else {
                canUpdate = false;
            }
        }

        if (canUpdate) {
            return update(realm, columnInfo, realmObject, object, cache, flags);
        } else {
            return copy(realm, columnInfo, object, update, cache, flags);
        }
    }

    public static HomeSleepData copy(Realm realm, HomeSleepDataColumnInfo columnInfo, HomeSleepData newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Returns the earlier copy when this object was already copied in the same call tree.
        RealmObjectProxy cachedRealmObject = (RealmObjectProxy) cache.get(newObject);
        if (cachedRealmObject != null) {
            return (HomeSleepData) cachedRealmObject;
        }

        com_belririo_ergosportive_one_entity_HomeSleepDataRealmProxyInterface realmObjectSource = (com_belririo_ergosportive_one_entity_HomeSleepDataRealmProxyInterface) newObject;
        Table table = realm.getTable(HomeSleepData.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.user_account_timeColKey, realmObjectSource.realmGet$user_account_time());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        com_belririo_ergosportive_one_entity_HomeSleepDataRealmProxy realmObjectCopy = newProxyInstance(realm, builder.createNewObject());
        cache.put(newObject, realmObjectCopy);

        // Finally add all fields that reference other Realm Objects, either directly or through a list
        RealmList<SleepData> sleepDataListList = realmObjectSource.realmGet$sleepDataList();
        // A null source list leaves the new row's list as created. Otherwise the list is cleared
        // and refilled in source order, using cached copies where present and sending other items
        // through the SleepData copyOrUpdate with the same update flag.
        if (sleepDataListList != null) {
            RealmList<SleepData> sleepDataListRealmList = realmObjectCopy.realmGet$sleepDataList();
            sleepDataListRealmList.clear();
            for (int i = 0; i < sleepDataListList.size(); i++) {
                SleepData sleepDataListItem = sleepDataListList.get(i);
                SleepData cachesleepDataList = (SleepData) cache.get(sleepDataListItem);
                if (cachesleepDataList != null) {
                    sleepDataListRealmList.add(cachesleepDataList);
                } else {
                    sleepDataListRealmList.add(com_belririo_ergosportive_one_entity_SleepDataRealmProxy.copyOrUpdate(realm, (com_belririo_ergosportive_one_entity_SleepDataRealmProxy.SleepDataColumnInfo) realm.getSchema().getColumnInfo(SleepData.class), sleepDataListItem, update, cache, flags));
                }
            }
        }

        return realmObjectCopy;
    }

    /**
     * Writes the object straight to the table without building a proxy and returns its object key.
     * A non-frozen managed object from a realm at the same path just returns its existing key.
     */
    public static long insert(Realm realm, HomeSleepData object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            BaseRealm otherRealm = cachedRealmObject.realmGet$proxyState().getRealm$realm();
            if (otherRealm != null && otherRealm.getPath().equals(realm.getPath())) {
                return cachedRealmObject.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(HomeSleepData.class);
        long tableNativePtr = table.getNativePtr();
        HomeSleepDataColumnInfo columnInfo = (HomeSleepDataColumnInfo) realm.getSchema().getColumnInfo(HomeSleepData.class);
        long pkColumnKey = columnInfo.user_account_timeColKey;
        String primaryKeyValue = ((com_belririo_ergosportive_one_entity_HomeSleepDataRealmProxyInterface) object).realmGet$user_account_time();
        long objKey = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            objKey = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            objKey = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        // A key that already exists throws through throwDuplicatePrimaryKeyException, so insert
        // never overwrites. For example, inserting key "k" twice fails on the second call.
        if (objKey == Table.NO_MATCH) {
            objKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Cached before the list is written, so later lookups of this object within the same call
        // reuse this key.
        cache.put(object, objKey);

        RealmList<SleepData> sleepDataListList = ((com_belririo_ergosportive_one_entity_HomeSleepDataRealmProxyInterface) object).realmGet$sleepDataList();
        // List items already in the cache reuse their key; the others are inserted through the
        // SleepData proxy and then linked in source order.
        if (sleepDataListList != null) {
            OsList sleepDataListOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.sleepDataListColKey);
            for (SleepData sleepDataListItem : sleepDataListList) {
                Long cacheItemIndexsleepDataList = cache.get(sleepDataListItem);
                if (cacheItemIndexsleepDataList == null) {
                    cacheItemIndexsleepDataList = com_belririo_ergosportive_one_entity_SleepDataRealmProxy.insert(realm, sleepDataListItem, cache);
                }
                sleepDataListOsList.addRow(cacheItemIndexsleepDataList);
            }
        }

        return objKey;
    }

    /**
     * Applies the single-object insert steps to each object, reading the table, column info and
     * key column only once. Objects already in the cache are skipped, and managed objects of a
     * realm at the same path only record their existing key.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(HomeSleepData.class);
        long tableNativePtr = table.getNativePtr();
        HomeSleepDataColumnInfo columnInfo = (HomeSleepDataColumnInfo) realm.getSchema().getColumnInfo(HomeSleepData.class);
        long pkColumnKey = columnInfo.user_account_timeColKey;
        HomeSleepData object = null;
        while (objects.hasNext()) {
            object = (HomeSleepData) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
                    BaseRealm otherRealm = cachedRealmObject.realmGet$proxyState().getRealm$realm();
                    if (otherRealm != null && otherRealm.getPath().equals(realm.getPath())) {
                        cache.put(object, cachedRealmObject.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                String primaryKeyValue = ((com_belririo_ergosportive_one_entity_HomeSleepDataRealmProxyInterface) object).realmGet$user_account_time();
                long objKey = Table.NO_MATCH;
                if (primaryKeyValue == null) {
                    objKey = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
                } else {
                    objKey = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
                }
                if (objKey == Table.NO_MATCH) {
                    objKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
                } else {
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, objKey);

                RealmList<SleepData> sleepDataListList = ((com_belririo_ergosportive_one_entity_HomeSleepDataRealmProxyInterface) object).realmGet$sleepDataList();
                if (sleepDataListList != null) {
                    OsList sleepDataListOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.sleepDataListColKey);
                    for (SleepData sleepDataListItem : sleepDataListList) {
                        Long cacheItemIndexsleepDataList = cache.get(sleepDataListItem);
                        if (cacheItemIndexsleepDataList == null) {
                            cacheItemIndexsleepDataList = com_belririo_ergosportive_one_entity_SleepDataRealmProxy.insert(realm, sleepDataListItem, cache);
                        }
                        sleepDataListOsList.addRow(cacheItemIndexsleepDataList);
                    }
                }

            }
        }
    }

    /**
     * Works like insert, but a row with the same key is reused instead of rejected, and its list
     * is rewritten to match the source.
     */
    public static long insertOrUpdate(Realm realm, HomeSleepData object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            BaseRealm otherRealm = cachedRealmObject.realmGet$proxyState().getRealm$realm();
            if (otherRealm != null && otherRealm.getPath().equals(realm.getPath())) {
                return cachedRealmObject.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(HomeSleepData.class);
        long tableNativePtr = table.getNativePtr();
        HomeSleepDataColumnInfo columnInfo = (HomeSleepDataColumnInfo) realm.getSchema().getColumnInfo(HomeSleepData.class);
        long pkColumnKey = columnInfo.user_account_timeColKey;
        String primaryKeyValue = ((com_belririo_ergosportive_one_entity_HomeSleepDataRealmProxyInterface) object).realmGet$user_account_time();
        long objKey = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            objKey = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            objKey = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        if (objKey == Table.NO_MATCH) {
            objKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        cache.put(object, objKey);
        OsList sleepDataListOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.sleepDataListColKey);
        RealmList<SleepData> sleepDataListList = ((com_belririo_ergosportive_one_entity_HomeSleepDataRealmProxyInterface) object).realmGet$sleepDataList();
        // For example, with three stored links and three source items there are three setRow
        // calls. With two source items the list gets removeAll and then two addRow calls. A null
        // source list ends up empty.
        if (sleepDataListList != null && sleepDataListList.size() == sleepDataListOsList.size()) {
            int objects = sleepDataListList.size();
            for (int i = 0; i < objects; i++) {
                SleepData sleepDataListItem = sleepDataListList.get(i);
                Long cacheItemIndexsleepDataList = cache.get(sleepDataListItem);
                if (cacheItemIndexsleepDataList == null) {
                    cacheItemIndexsleepDataList = com_belririo_ergosportive_one_entity_SleepDataRealmProxy.insertOrUpdate(realm, sleepDataListItem, cache);
                }
                sleepDataListOsList.setRow(i, cacheItemIndexsleepDataList);
            }
        } else {
            sleepDataListOsList.removeAll();
            if (sleepDataListList != null) {
                for (SleepData sleepDataListItem : sleepDataListList) {
                    Long cacheItemIndexsleepDataList = cache.get(sleepDataListItem);
                    if (cacheItemIndexsleepDataList == null) {
                        cacheItemIndexsleepDataList = com_belririo_ergosportive_one_entity_SleepDataRealmProxy.insertOrUpdate(realm, sleepDataListItem, cache);
                    }
                    sleepDataListOsList.addRow(cacheItemIndexsleepDataList);
                }
            }
        }

        return objKey;
    }

    /**
     * Applies the single-object insertOrUpdate to each object, skipping any already in the cache.
     * Table lookups are done once for the whole batch.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(HomeSleepData.class);
        long tableNativePtr = table.getNativePtr();
        HomeSleepDataColumnInfo columnInfo = (HomeSleepDataColumnInfo) realm.getSchema().getColumnInfo(HomeSleepData.class);
        long pkColumnKey = columnInfo.user_account_timeColKey;
        HomeSleepData object = null;
        while (objects.hasNext()) {
            object = (HomeSleepData) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
                    BaseRealm otherRealm = cachedRealmObject.realmGet$proxyState().getRealm$realm();
                    if (otherRealm != null && otherRealm.getPath().equals(realm.getPath())) {
                        cache.put(object, cachedRealmObject.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                String primaryKeyValue = ((com_belririo_ergosportive_one_entity_HomeSleepDataRealmProxyInterface) object).realmGet$user_account_time();
                long objKey = Table.NO_MATCH;
                if (primaryKeyValue == null) {
                    objKey = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
                } else {
                    objKey = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
                }
                if (objKey == Table.NO_MATCH) {
                    objKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
                }
                cache.put(object, objKey);
                OsList sleepDataListOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.sleepDataListColKey);
                RealmList<SleepData> sleepDataListList = ((com_belririo_ergosportive_one_entity_HomeSleepDataRealmProxyInterface) object).realmGet$sleepDataList();
                if (sleepDataListList != null && sleepDataListList.size() == sleepDataListOsList.size()) {
                    int objects1 = sleepDataListList.size();
                    for (int i = 0; i < objects1; i++) {
                        SleepData sleepDataListItem = sleepDataListList.get(i);
                        Long cacheItemIndexsleepDataList = cache.get(sleepDataListItem);
                        if (cacheItemIndexsleepDataList == null) {
                            cacheItemIndexsleepDataList = com_belririo_ergosportive_one_entity_SleepDataRealmProxy.insertOrUpdate(realm, sleepDataListItem, cache);
                        }
                        sleepDataListOsList.setRow(i, cacheItemIndexsleepDataList);
                    }
                } else {
                    sleepDataListOsList.removeAll();
                    if (sleepDataListList != null) {
                        for (SleepData sleepDataListItem : sleepDataListList) {
                            Long cacheItemIndexsleepDataList = cache.get(sleepDataListItem);
                            if (cacheItemIndexsleepDataList == null) {
                                cacheItemIndexsleepDataList = com_belririo_ergosportive_one_entity_SleepDataRealmProxy.insertOrUpdate(realm, sleepDataListItem, cache);
                            }
                            sleepDataListOsList.addRow(cacheItemIndexsleepDataList);
                        }
                    }
                }

            }
        }
    }

    public static HomeSleepData createDetachedCopy(HomeSleepData realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Returns null past maxDepth or for a null object.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        HomeSleepData unmanagedObject;
        // On the first visit an unmanaged object is created and cached with the current depth as
        // its minDepth.
        if (cachedObject == null) {
            unmanagedObject = new HomeSleepData();
            cache.put(realmObject, new RealmObjectProxy.CacheData<>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (HomeSleepData) cachedObject.object;
            }
            // Reached when the object was seen before at a deeper level. The same object is reused
            // but filled again from here, since a shallower visit lets more of its links be
            // copied. For example, an object cached at depth 2 and reached again at depth 1 gets
            // minDepth 1.
            unmanagedObject = (HomeSleepData) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_belririo_ergosportive_one_entity_HomeSleepDataRealmProxyInterface unmanagedCopy = (com_belririo_ergosportive_one_entity_HomeSleepDataRealmProxyInterface) unmanagedObject;
        com_belririo_ergosportive_one_entity_HomeSleepDataRealmProxyInterface realmSource = (com_belririo_ergosportive_one_entity_HomeSleepDataRealmProxyInterface) realmObject;
        // The copy is a plain HomeSleepData, not a proxy, so setting the key here is allowed.
        unmanagedCopy.realmSet$user_account_time(realmSource.realmGet$user_account_time());

        // Deep copy of sleepDataList
        if (currentDepth == maxDepth) {
            // At the depth limit links are not followed and the list stays null. For example, with
            // maxDepth 0 only the key is copied.
            unmanagedCopy.realmSet$sleepDataList(null);
        } else {
            RealmList<SleepData> managedsleepDataListList = realmSource.realmGet$sleepDataList();
            RealmList<SleepData> unmanagedsleepDataListList = new RealmList<SleepData>();
            unmanagedCopy.realmSet$sleepDataList(unmanagedsleepDataListList);
            // Each item is copied one level deeper, and they share the cache so a SleepData that
            // appears more than once maps to a single unmanaged copy.
            int nextDepth = currentDepth + 1;
            int size = managedsleepDataListList.size();
            for (int i = 0; i < size; i++) {
                SleepData item = com_belririo_ergosportive_one_entity_SleepDataRealmProxy.createDetachedCopy(managedsleepDataListList.get(i), nextDepth, maxDepth, cache);
                unmanagedsleepDataListList.add(item);
            }
        }

        return unmanagedObject;
    }

    /**
     * Rewrites every column of the existing row from newObject through a builder; the key column
     * is written with the same value it already holds.
     */
    static HomeSleepData update(Realm realm, HomeSleepDataColumnInfo columnInfo, HomeSleepData realmObject, HomeSleepData newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        com_belririo_ergosportive_one_entity_HomeSleepDataRealmProxyInterface realmObjectTarget = (com_belririo_ergosportive_one_entity_HomeSleepDataRealmProxyInterface) realmObject;
        com_belririo_ergosportive_one_entity_HomeSleepDataRealmProxyInterface realmObjectSource = (com_belririo_ergosportive_one_entity_HomeSleepDataRealmProxyInterface) newObject;
        Table table = realm.getTable(HomeSleepData.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnInfo.user_account_timeColKey, realmObjectSource.realmGet$user_account_time());
        RealmList<SleepData> sleepDataListList = realmObjectSource.realmGet$sleepDataList();
        // Each item comes from the cache or is copied with update forced to true, so nested items
        // whose keys already exist are updated too.
        if (sleepDataListList != null) {
            RealmList<SleepData> sleepDataListManagedCopy = new RealmList<SleepData>();
            for (int i = 0; i < sleepDataListList.size(); i++) {
                SleepData item = sleepDataListList.get(i);
                SleepData cachesleepDataList = (SleepData) cache.get(item);
                if (cachesleepDataList != null) {
                    sleepDataListManagedCopy.add(cachesleepDataList);
                } else {
                    sleepDataListManagedCopy.add(com_belririo_ergosportive_one_entity_SleepDataRealmProxy.copyOrUpdate(realm, (com_belririo_ergosportive_one_entity_SleepDataRealmProxy.SleepDataColumnInfo) realm.getSchema().getColumnInfo(SleepData.class), item, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.sleepDataListColKey, sleepDataListManagedCopy);
        } else {
            // A null source list clears the stored list instead of leaving it as it was.
            builder.addObjectList(columnInfo.sleepDataListColKey, new RealmList<SleepData>());
        }

        // Nothing reaches the row until this call. The existing realmObject proxy is then
        // returned, not a new one.
        builder.updateExistingObject();
        return realmObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // An object whose row is no longer valid prints a fixed text instead of reading fields.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("HomeSleepData = proxy[");
        stringBuilder.append("{");
        stringBuilder.append("user_account_time:");
        stringBuilder.append(realmGet$user_account_time() != null ? realmGet$user_account_time() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sleepDataList:");
        // Only the list length is printed, not its items. For example: HomeSleepData =
        // proxy[{user_account_time:abc},{sleepDataList:RealmList<SleepData>[2]}].
        stringBuilder.append("RealmList<SleepData>[").append(realmGet$sleepDataList().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        // Built from the realm path, table name and object key that equals compares, so equal
        // proxies hash alike.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The 64-bit key is folded to an int by XOR of its high and low halves. For example, key 5
        // gives 5 ^ 0 = 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only a proxy of this exact class can be equal.
        if (o == null || getClass() != o.getClass()) return false;

        com_belririo_ergosportive_one_entity_HomeSleepDataRealmProxy aHomeSleepData = (com_belririo_ergosportive_one_entity_HomeSleepDataRealmProxy)o;

        BaseRealm otherRealm = aHomeSleepData.proxyState.getRealm$realm();
        BaseRealm thisRealm = proxyState.getRealm$realm();
        String path1 = thisRealm.getPath();
        String path2 = otherRealm.getPath();
        // Two proxies are equal only when their realms have the same path and frozen state and the
        // same version, and their rows share table name and object key.
        if (path1 == null ? path2 != null : !path1.equals(path2)) return false;
        if (thisRealm.isFrozen() != otherRealm.isFrozen()) return false;
        // Because versions are compared, two proxies of the same row read at different realm
        // versions are not equal.
        if (!thisRealm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) return false;

        String tableName1 = proxyState.getRow$realm().getTable().getName();
        String tableName2 = aHomeSleepData.proxyState.getRow$realm().getTable().getName();
        if (tableName1 == null ? tableName2 != null : !tableName1.equals(tableName2)) return false;

        if (proxyState.getRow$realm().getObjectKey() != aHomeSleepData.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

    /**
     * Returns the model class name, the same string used for the schema and table lookups above.
     */
    public static String getSimpleClassName() {
        return "HomeSleepData";
    }

    /**
     * Exposes that name as a compile-time constant.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "HomeSleepData";
    }
}
