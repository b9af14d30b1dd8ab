/*
 * Maps the SleepDurationDataSec model onto a Realm table of 33 columns: 32 optional strings, one
 * of which is the primary key user_account_time, and the required integer create_date. Proxy
 * instances read and write their backing row directly, through a ProxyState and a set of column
 * keys resolved by name from the opened schema. The static methods bring data into the table from
 * a JSONObject, a JSON stream, unmanaged objects or iterators, and copy rows back out as unmanaged
 * objects. Before building a proxy, a factory publishes the realm, row and column info in the
 * thread-local BaseRealm.objectContext and clears it afterwards, because the proxy takes its state
 * from there rather than from constructor arguments. Lookups of existing rows go through the
 * primary key, and a null key is a legal value that findFirstNull matches.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.belririo.ergosportive.second.entity.SleepDurationDataSec;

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
 * Proxy instances only ever act as managed views of a row. Within this class the package-private
 * constructor is called only from newProxyInstance, copyOrUpdate and
 * createOrUpdateUsingJsonObject, and each of them fills the thread-local object context first.
 */
@SuppressWarnings("all")
public class com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxy extends SleepDurationDataSec
    implements RealmObjectProxy, com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface {

    /**
     * Copies the realm, row, column info and construction flags from the thread-local context into
     * a fresh ProxyState. This must happen before the constructor body runs, because that body
     * dereferences proxyState.
     */
    @Override
    @SuppressWarnings("cast")
    public void realm$injectObjectContext() {
        // Already initialized: a second call returns here, so the realm and row captured the first
        // time are never replaced.
        if (this.proxyState != null) {
            return;
        }
        // The context is per thread and holds only what the most recent set() call on this thread
        // put there. A factory on another thread cannot supply this proxy's row.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast assumes the context carries this model's column info. Every factory in this
        // class passes either getColumnInfo(SleepDurationDataSec.class) or a
        // SleepDurationDataSecColumnInfo it received.
        this.columnInfo = (SleepDurationDataSecColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<SleepDurationDataSec>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // This flag decides whether setters that run during construction, such as field
        // initializers in the model class, write to the row or are discarded.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Built once when the class loads. It describes the 33 properties in the same order as the
     * column-key fields below and is handed out by getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Holds the database key of each persisted column, looked up by property name when a schema is
     * opened. Every getter and setter of the proxy addresses its cell through one of these keys,
     * never by column position.
     */
    @SuppressWarnings("all")
    static final class SleepDurationDataSecColumnInfo extends ColumnInfo {
        /**
         * Each ...ColKey field receives the key that addColumnDetails returns for the property of
         * the matching name. A new property needs a field here, a line in both copy paths, a
         * schema-builder entry and a higher count.
         */
        long fatigueIndexPMGraphicalColKey;
        long recoveryIndexPMGraphicalColKey;
        long movePMGraphicalColKey;
        long antiPMSnoreGraphicalColKey;
        long avgStressPMGraphicalColKey;
        long wakeKilocaloriesPMGraphicalColKey;
        long sleepKilocaloriesPMGraphicalColKey;
        long avgBodyBatteryPMGraphicalColKey;
        long deepGraphicalColKey;
        long shallowGraphicalColKey;
        long wakeGraphicalColKey;
        long remGraphicalColKey;
        long wakeKilocaloriesGraphicalColKey;
        long sleepkilocaloriesGraphicalColKey;
        long avgBodyBatteryGraphicalColKey;
        long avgStressGraphicalColKey;
        long fatigueIndexGraphicalColKey;
        long recoveryIndexGraphicalColKey;
        long scoresColKey;
        long deep_sleep_durationsColKey;
        long shallow_sleep_durationsColKey;
        long wakeTimeGraphicalColKey;
        long sleepTimeGraphicalColKey;
        long antiSnoreGraphicalColKey;
        long breathGraphicalColKey;
        long heartGraphicalColKey;
        long moveGraphicalColKey;
        long left_bed_durationsColKey;
        long create_dateColKey;
        long subColKey;
        long device_idColKey;
        long user_account_timeColKey;
        long twitch_count_nightColKey;

        /**
         * Resolves all 33 keys against the object schema named SleepDurationDataSec. That name
         * must match the one in createExpectedObjectSchemaInfo and getSimpleClassName.
         */
        SleepDurationDataSecColumnInfo(OsSchemaInfo schemaInfo) {
            // The count passed to the base class equals the number of addColumnDetails calls
            // below.
            super(33);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("SleepDurationDataSec");
            // The first two arguments are the same string for every column here, so the Java field
            // name and the stored column name never differ.
            this.fatigueIndexPMGraphicalColKey = addColumnDetails("fatigueIndexPMGraphical", "fatigueIndexPMGraphical", objectSchemaInfo);
            this.recoveryIndexPMGraphicalColKey = addColumnDetails("recoveryIndexPMGraphical", "recoveryIndexPMGraphical", objectSchemaInfo);
            this.movePMGraphicalColKey = addColumnDetails("movePMGraphical", "movePMGraphical", objectSchemaInfo);
            this.antiPMSnoreGraphicalColKey = addColumnDetails("antiPMSnoreGraphical", "antiPMSnoreGraphical", objectSchemaInfo);
            this.avgStressPMGraphicalColKey = addColumnDetails("avgStressPMGraphical", "avgStressPMGraphical", objectSchemaInfo);
            this.wakeKilocaloriesPMGraphicalColKey = addColumnDetails("wakeKilocaloriesPMGraphical", "wakeKilocaloriesPMGraphical", objectSchemaInfo);
            this.sleepKilocaloriesPMGraphicalColKey = addColumnDetails("sleepKilocaloriesPMGraphical", "sleepKilocaloriesPMGraphical", objectSchemaInfo);
            this.avgBodyBatteryPMGraphicalColKey = addColumnDetails("avgBodyBatteryPMGraphical", "avgBodyBatteryPMGraphical", objectSchemaInfo);
            this.deepGraphicalColKey = addColumnDetails("deepGraphical", "deepGraphical", objectSchemaInfo);
            this.shallowGraphicalColKey = addColumnDetails("shallowGraphical", "shallowGraphical", objectSchemaInfo);
            this.wakeGraphicalColKey = addColumnDetails("wakeGraphical", "wakeGraphical", objectSchemaInfo);
            this.remGraphicalColKey = addColumnDetails("remGraphical", "remGraphical", objectSchemaInfo);
            this.wakeKilocaloriesGraphicalColKey = addColumnDetails("wakeKilocaloriesGraphical", "wakeKilocaloriesGraphical", objectSchemaInfo);
            this.sleepkilocaloriesGraphicalColKey = addColumnDetails("sleepkilocaloriesGraphical", "sleepkilocaloriesGraphical", objectSchemaInfo);
            this.avgBodyBatteryGraphicalColKey = addColumnDetails("avgBodyBatteryGraphical", "avgBodyBatteryGraphical", objectSchemaInfo);
            this.avgStressGraphicalColKey = addColumnDetails("avgStressGraphical", "avgStressGraphical", objectSchemaInfo);
            this.fatigueIndexGraphicalColKey = addColumnDetails("fatigueIndexGraphical", "fatigueIndexGraphical", objectSchemaInfo);
            this.recoveryIndexGraphicalColKey = addColumnDetails("recoveryIndexGraphical", "recoveryIndexGraphical", objectSchemaInfo);
            this.scoresColKey = addColumnDetails("scores", "scores", objectSchemaInfo);
            this.deep_sleep_durationsColKey = addColumnDetails("deep_sleep_durations", "deep_sleep_durations", objectSchemaInfo);
            this.shallow_sleep_durationsColKey = addColumnDetails("shallow_sleep_durations", "shallow_sleep_durations", objectSchemaInfo);
            this.wakeTimeGraphicalColKey = addColumnDetails("wakeTimeGraphical", "wakeTimeGraphical", objectSchemaInfo);
            this.sleepTimeGraphicalColKey = addColumnDetails("sleepTimeGraphical", "sleepTimeGraphical", objectSchemaInfo);
            this.antiSnoreGraphicalColKey = addColumnDetails("antiSnoreGraphical", "antiSnoreGraphical", objectSchemaInfo);
            this.breathGraphicalColKey = addColumnDetails("breathGraphical", "breathGraphical", objectSchemaInfo);
            this.heartGraphicalColKey = addColumnDetails("heartGraphical", "heartGraphical", objectSchemaInfo);
            this.moveGraphicalColKey = addColumnDetails("moveGraphical", "moveGraphical", objectSchemaInfo);
            this.left_bed_durationsColKey = addColumnDetails("left_bed_durations", "left_bed_durations", objectSchemaInfo);
            this.create_dateColKey = addColumnDetails("create_date", "create_date", objectSchemaInfo);
            this.subColKey = addColumnDetails("sub", "sub", objectSchemaInfo);
            this.device_idColKey = addColumnDetails("device_id", "device_id", objectSchemaInfo);
            this.user_account_timeColKey = addColumnDetails("user_account_time", "user_account_time", objectSchemaInfo);
            this.twitch_count_nightColKey = addColumnDetails("twitch_count_night", "twitch_count_night", objectSchemaInfo);
        }

        /**
         * Copy constructor. mutable goes to the base class, and the keys come from src.
         */
        SleepDurationDataSecColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            // Fills the 33 key fields of this new instance from src.
            copy(src, this);
        }

        /**
         * Returns a new instance that carries the same keys, with the requested mutability.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new SleepDurationDataSecColumnInfo(this, mutable);
        }

        /**
         * Transfers every column key field by field. Both arguments must be
         * SleepDurationDataSecColumnInfo instances, otherwise the casts throw ClassCastException.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final SleepDurationDataSecColumnInfo src = (SleepDurationDataSecColumnInfo) rawSrc;
            final SleepDurationDataSecColumnInfo dst = (SleepDurationDataSecColumnInfo) rawDst;
            dst.fatigueIndexPMGraphicalColKey = src.fatigueIndexPMGraphicalColKey;
            dst.recoveryIndexPMGraphicalColKey = src.recoveryIndexPMGraphicalColKey;
            dst.movePMGraphicalColKey = src.movePMGraphicalColKey;
            dst.antiPMSnoreGraphicalColKey = src.antiPMSnoreGraphicalColKey;
            dst.avgStressPMGraphicalColKey = src.avgStressPMGraphicalColKey;
            dst.wakeKilocaloriesPMGraphicalColKey = src.wakeKilocaloriesPMGraphicalColKey;
            dst.sleepKilocaloriesPMGraphicalColKey = src.sleepKilocaloriesPMGraphicalColKey;
            dst.avgBodyBatteryPMGraphicalColKey = src.avgBodyBatteryPMGraphicalColKey;
            dst.deepGraphicalColKey = src.deepGraphicalColKey;
            dst.shallowGraphicalColKey = src.shallowGraphicalColKey;
            dst.wakeGraphicalColKey = src.wakeGraphicalColKey;
            dst.remGraphicalColKey = src.remGraphicalColKey;
            dst.wakeKilocaloriesGraphicalColKey = src.wakeKilocaloriesGraphicalColKey;
            dst.sleepkilocaloriesGraphicalColKey = src.sleepkilocaloriesGraphicalColKey;
            dst.avgBodyBatteryGraphicalColKey = src.avgBodyBatteryGraphicalColKey;
            dst.avgStressGraphicalColKey = src.avgStressGraphicalColKey;
            dst.fatigueIndexGraphicalColKey = src.fatigueIndexGraphicalColKey;
            dst.recoveryIndexGraphicalColKey = src.recoveryIndexGraphicalColKey;
            dst.scoresColKey = src.scoresColKey;
            dst.deep_sleep_durationsColKey = src.deep_sleep_durationsColKey;
            dst.shallow_sleep_durationsColKey = src.shallow_sleep_durationsColKey;
            dst.wakeTimeGraphicalColKey = src.wakeTimeGraphicalColKey;
            dst.sleepTimeGraphicalColKey = src.sleepTimeGraphicalColKey;
            dst.antiSnoreGraphicalColKey = src.antiSnoreGraphicalColKey;
            dst.breathGraphicalColKey = src.breathGraphicalColKey;
            dst.heartGraphicalColKey = src.heartGraphicalColKey;
            dst.moveGraphicalColKey = src.moveGraphicalColKey;
            dst.left_bed_durationsColKey = src.left_bed_durationsColKey;
            dst.create_dateColKey = src.create_dateColKey;
            dst.subColKey = src.subColKey;
            dst.device_idColKey = src.device_idColKey;
            dst.user_account_timeColKey = src.user_account_timeColKey;
            dst.twitch_count_nightColKey = src.twitch_count_nightColKey;
        }
    }

    /**
     * Set only in realm$injectObjectContext. Every accessor reads its column key from here.
     */
    private SleepDurationDataSecColumnInfo columnInfo;
    /**
     * Has no initializer, so a value assigned before this class's field initializers run is not
     * overwritten. Adding "= null" would wipe a ProxyState set during superclass construction.
     */
    private ProxyState<SleepDurationDataSec> proxyState;

    /**
     * Package-private and takes no arguments. The realm and row reach the proxy through the
     * thread-local context, not through parameters.
     */
    com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxy() {
        // After this call isUnderConstruction is false. Setters then skip their construction
        // branch and write through the row with validity checks.
        proxyState.setConstructionFinished();
    }

    /**
     * Reads straight from the row on each call, and no copy is kept in the proxy. checkIfValid
     * first throws if the Realm is closed or used from a thread other than its own.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$fatigueIndexPMGraphical() {
        proxyState.getRealm$realm().checkIfValid();
        // getString returns null for a null cell. The schema allows that here because this
        // property is not marked required.
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.fatigueIndexPMGraphicalColKey);//疲劳指数
    }

    /**
     * Has two write paths. While the proxy is being constructed, the value either goes to the
     * table as a default-flagged write or is dropped. Afterwards it is written through the row
     * after a validity check.
     */
    @Override
    public void realmSet$fatigueIndexPMGraphical(String value) {
        if (proxyState.isUnderConstruction()) {
            // The context was set with acceptDefaultValue false in newProxyInstance, copyOrUpdate
            // and the update branch of createOrUpdateUsingJsonObject. In those cases, assignments
            // made during construction are ignored, so they cannot overwrite data already in the
            // row.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // During construction the write must reach the row the factory supplied in the
            // context, so the row is taken from proxyState.
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                // Table-level setNull addresses the row by its object key, and the final true
                // marks the write as a default value.
                row.getTable().setNull(columnInfo.fatigueIndexPMGraphicalColKey, row.getObjectKey(), true);
                return;
            }
            // Same default-flagged form for a non-null value; the text is stored exactly as given.
            row.getTable().setString(columnInfo.fatigueIndexPMGraphicalColKey, row.getObjectKey(), value, true);
            return;
        }
        // Outside construction the Realm must still be open and on this thread. Realm also rejects
        // row writes made outside a write transaction.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            // Null is stored as a real null, which the optional column accepts; no empty-string
            // substitution happens.
            proxyState.getRow$realm().setNull(columnInfo.fatigueIndexPMGraphicalColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.fatigueIndexPMGraphicalColKey, value);
    }

    /**
     * Returns the stored text of recoveryIndexPMGraphical, or null. On a closed Realm the validity
     * check throws before the row is touched.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$recoveryIndexPMGraphical() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.recoveryIndexPMGraphicalColKey);//修复指数
    }

    /**
     * Same construction and post-construction paths as the other string setters. JSON object
     * import reaches it only after the proxy is built, so there it always takes the row-write
     * branch.
     */
    @Override
    public void realmSet$recoveryIndexPMGraphical(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.recoveryIndexPMGraphicalColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.recoveryIndexPMGraphicalColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.recoveryIndexPMGraphicalColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.recoveryIndexPMGraphicalColKey, value);
    }

    /**
     * No conversion is applied: whatever text was stored, including an empty string, comes back
     * unchanged.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$movePMGraphical() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.movePMGraphicalColKey);//体动
    }

    /**
     * During construction with default values accepted, both null and non-null values are written
     * with the default flag. After construction the same values are ordinary writes.
     */
    @Override
    public void realmSet$movePMGraphical(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.movePMGraphicalColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.movePMGraphicalColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.movePMGraphicalColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.movePMGraphicalColKey, value);
    }

    /**
     * copy(), update() and the insert methods call this getter when their source is a proxy from
     * another Realm file, so the read happens in that source Realm.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$antiPMSnoreGraphical() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.antiPMSnoreGraphicalColKey);//打呼噜
    }

    /**
     * When acceptDefaultValue is false, the early return discards the value, and the row keeps
     * what it already held.
     */
    @Override
    public void realmSet$antiPMSnoreGraphical(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.antiPMSnoreGraphicalColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.antiPMSnoreGraphicalColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.antiPMSnoreGraphicalColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.antiPMSnoreGraphicalColKey, value);
    }

    /**
     * toString calls this getter twice for a non-null value, so each rendering reads this cell
     * twice.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$avgStressPMGraphical() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.avgStressPMGraphicalColKey);//平均压力
    }

    /**
     * After construction, checkIfValid runs before the null test, so even a null assignment on a
     * closed Realm throws.
     */
    @Override
    public void realmSet$avgStressPMGraphical(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.avgStressPMGraphicalColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.avgStressPMGraphicalColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.avgStressPMGraphicalColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.avgStressPMGraphicalColKey, value);
    }

    /**
     * A row created by insert() holds null here when the source value was null, because insert()
     * writes only non-null strings.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$wakeKilocaloriesPMGraphical() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.wakeKilocaloriesPMGraphicalColKey);//清醒时消耗卡里路
    }

    /**
     * A null argument clears the cell rather than being ignored, on both the construction path and
     * the normal path.
     */
    @Override
    public void realmSet$wakeKilocaloriesPMGraphical(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.wakeKilocaloriesPMGraphicalColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.wakeKilocaloriesPMGraphicalColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.wakeKilocaloriesPMGraphicalColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.wakeKilocaloriesPMGraphicalColKey, value);
    }

    /**
     * The value comes from sleepKilocaloriesPMGraphicalColKey in the column info captured when the
     * proxy was built.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$sleepKilocaloriesPMGraphical() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.sleepKilocaloriesPMGraphicalColKey);//睡眠时消耗的卡里路
    }

    /**
     * Writes go to a key resolved by name from the opened schema, so the setter does not depend on
     * where the column sits in the table.
     */
    @Override
    public void realmSet$sleepKilocaloriesPMGraphical(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.sleepKilocaloriesPMGraphicalColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.sleepKilocaloriesPMGraphicalColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.sleepKilocaloriesPMGraphicalColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.sleepKilocaloriesPMGraphicalColKey, value);
    }

    /**
     * Reads through avgBodyBatteryPMGraphicalColKey, taken from the columnInfo that
     * realm$injectObjectContext stored.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$avgBodyBatteryPMGraphical() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.avgBodyBatteryPMGraphicalColKey);//平均身体电池
    }

    /**
     * createDetachedCopy does not reach this override, because it assigns values on an unmanaged
     * instance. Managed writes come from JSON object import or from callers holding a proxy.
     */
    @Override
    public void realmSet$avgBodyBatteryPMGraphical(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.avgBodyBatteryPMGraphicalColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.avgBodyBatteryPMGraphicalColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.avgBodyBatteryPMGraphicalColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.avgBodyBatteryPMGraphicalColKey, value);
    }

    /**
     * The schema marks this string optional, so a null return means no value is stored.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$deepGraphical() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.deepGraphicalColKey);//深度睡眠
    }

    /**
     * Once the validity check passes, a write outside a write transaction is still rejected by
     * Realm at the row call.
     */
    @Override
    public void realmSet$deepGraphical(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.deepGraphicalColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.deepGraphicalColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.deepGraphicalColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.deepGraphicalColKey, value);
    }

    /**
     * The Realm must be open on the calling thread. A proxy used from another thread fails in
     * checkIfValid before the read.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$shallowGraphical() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.shallowGraphicalColKey);//浅度睡眠
    }

    /**
     * The proxy keeps no local copy, so a getter called right after this setter sees the new
     * value.
     */
    @Override
    public void realmSet$shallowGraphical(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.shallowGraphicalColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.shallowGraphicalColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.shallowGraphicalColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.shallowGraphicalColKey, value);
    }

    /**
     * Each call returns the value in the Realm version this instance currently sees. Nothing is
     * read ahead of time.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$wakeGraphical() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.wakeGraphicalColKey);//清醒时
    }

    /**
     * Both write paths address the cell by wakeGraphicalColKey. During construction, the row's
     * object key identifies which row the table call changes.
     */
    @Override
    public void realmSet$wakeGraphical(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.wakeGraphicalColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.wakeGraphicalColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.wakeGraphicalColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.wakeGraphicalColKey, value);
    }

    /**
     * Appears in toString as {remGraphical:...}, where a null cell prints as the text null.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$remGraphical() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.remGraphicalColKey);//快速动眼
    }

    /**
     * insert() and insertOrUpdate() bypass this setter and write remGraphicalColKey with native
     * table calls.
     */
    @Override
    public void realmSet$remGraphical(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.remGraphicalColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.remGraphicalColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.remGraphicalColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.remGraphicalColKey, value);
    }

    /**
     * This is a separate column from wakeKilocaloriesPMGraphical; the two are read and written
     * independently.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$wakeKilocaloriesGraphical() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.wakeKilocaloriesGraphicalColKey);//清醒时消耗卡里路
    }

    /**
     * Construction-time writes go through row.getTable() with the row's object key, the form that
     * carries the default flag.
     */
    @Override
    public void realmSet$wakeKilocaloriesGraphical(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.wakeKilocaloriesGraphicalColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.wakeKilocaloriesGraphicalColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.wakeKilocaloriesGraphicalColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.wakeKilocaloriesGraphicalColKey, value);
    }

    /**
     * JSON import matches the key sleepkilocaloriesGraphical with this exact case, so an input key
     * spelled sleepKilocaloriesGraphical is skipped by the stream reader and ignored by the object
     * importer.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$sleepkilocaloriesGraphical() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.sleepkilocaloriesGraphicalColKey);//睡眠时消耗的卡里路
    }

    /**
     * The null and non-null branches mirror each other, and no check is applied to the text
     * itself.
     */
    @Override
    public void realmSet$sleepkilocaloriesGraphical(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.sleepkilocaloriesGraphicalColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.sleepkilocaloriesGraphicalColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.sleepkilocaloriesGraphicalColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.sleepkilocaloriesGraphicalColKey, value);
    }

    /**
     * This is a separate column from avgBodyBatteryPMGraphical, even though both are optional
     * strings.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$avgBodyBatteryGraphical() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.avgBodyBatteryGraphicalColKey);//平均身体电池
    }

    /**
     * Only the construction branch passes true as the default flag. The row setters used
     * afterwards mark nothing as default.
     */
    @Override
    public void realmSet$avgBodyBatteryGraphical(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.avgBodyBatteryGraphicalColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.avgBodyBatteryGraphicalColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.avgBodyBatteryGraphicalColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.avgBodyBatteryGraphicalColKey, value);
    }

    /**
     * Equality and hashing of the proxy ignore this value; only the identity of the row matters
     * there.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$avgStressGraphical() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.avgStressGraphicalColKey);//平均压力
    }

    /**
     * Any other proxy of the same row sees this write, because all of them read the row itself.
     */
    @Override
    public void realmSet$avgStressGraphical(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.avgStressGraphicalColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.avgStressGraphicalColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.avgStressGraphicalColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.avgStressGraphicalColKey, value);
    }

    /**
     * Two consecutive calls can return different values if the row changed between them in a newer
     * version.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$fatigueIndexGraphical() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.fatigueIndexGraphicalColKey);//疲劳指数
    }

    /**
     * Accepts any String. An empty string is stored as empty text, not as null.
     */
    @Override
    public void realmSet$fatigueIndexGraphical(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.fatigueIndexGraphicalColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.fatigueIndexGraphicalColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.fatigueIndexGraphicalColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.fatigueIndexGraphicalColKey, value);
    }

    /**
     * createDetachedCopy calls this getter to fill the matching field of the unmanaged copy.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$recoveryIndexGraphical() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.recoveryIndexGraphicalColKey);//修复指数
    }

    /**
     * The construction branch returns after its write, so the checkIfValid call further down runs
     * only for a finished proxy.
     */
    @Override
    public void realmSet$recoveryIndexGraphical(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.recoveryIndexGraphicalColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.recoveryIndexGraphicalColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.recoveryIndexGraphicalColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.recoveryIndexGraphicalColKey, value);
    }

    /**
     * Stored as text like the other properties; this class gives it no numeric treatment.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$scores() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.scoresColKey);
    }

    /**
     * JSON object import passes the result of getString, so a numeric JSON value arrives here in
     * its text form.
     */
    @Override
    public void realmSet$scores(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.scoresColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.scoresColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.scoresColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.scoresColKey, value);
    }

    /**
     * The JSON key deep_sleep_durations maps to this column with no renaming in either import
     * path.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$deep_sleep_durations() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.deep_sleep_durationsColKey);//深度睡眠时间列表
    }

    /**
     * The string is written whole; this class does no splitting or parsing of its content.
     */
    @Override
    public void realmSet$deep_sleep_durations(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.deep_sleep_durationsColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.deep_sleep_durationsColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.deep_sleep_durationsColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.deep_sleep_durationsColKey, value);
    }

    /**
     * Stays null for a row whose import JSON omitted this key, unless a default was written during
     * construction.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$shallow_sleep_durations() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.shallow_sleep_durationsColKey);//浅睡眠时间列表
    }

    /**
     * During construction with defaults disabled, the call has no effect at all, not even a
     * validity check.
     */
    @Override
    public void realmSet$shallow_sleep_durations(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.shallow_sleep_durationsColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.shallow_sleep_durationsColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.shallow_sleep_durationsColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.shallow_sleep_durationsColKey, value);
    }

    /**
     * Another optional string. insert() leaves it null when the source value is null.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$wakeTimeGraphical() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.wakeTimeGraphicalColKey);//清醒时间
    }

    /**
     * Post-construction path: a validity check, then setNull or setString on
     * wakeTimeGraphicalColKey.
     */
    @Override
    public void realmSet$wakeTimeGraphical(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.wakeTimeGraphicalColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.wakeTimeGraphicalColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.wakeTimeGraphicalColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.wakeTimeGraphicalColKey, value);
    }

    /**
     * Reads sleepTimeGraphicalColKey from the live row, returning null for an empty cell.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$sleepTimeGraphical() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.sleepTimeGraphicalColKey);
    }

    /**
     * Same guard order as the other setters: first the construction state, then the default-value
     * flag, then the null test.
     */
    @Override
    public void realmSet$sleepTimeGraphical(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.sleepTimeGraphicalColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.sleepTimeGraphicalColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.sleepTimeGraphicalColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.sleepTimeGraphicalColKey, value);
    }

    /**
     * This is a separate column from antiPMSnoreGraphical; copy and update paths transfer each one
     * separately.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$antiSnoreGraphical() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.antiSnoreGraphicalColKey);//打呼噜
    }

    /**
     * After construction, a null value goes through Row.setNull and any other value through
     * Row.setString.
     */
    @Override
    public void realmSet$antiSnoreGraphical(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.antiSnoreGraphicalColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.antiSnoreGraphicalColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.antiSnoreGraphicalColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.antiSnoreGraphicalColKey, value);
    }

    /**
     * Part of the output of toString and createDetachedCopy; reads the row on each call.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$breathGraphical() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.breathGraphicalColKey);//呼吸
    }

    /**
     * The construction branch needs the row from proxyState, because at that point this is the
     * only link to the target row.
     */
    @Override
    public void realmSet$breathGraphical(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.breathGraphicalColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.breathGraphicalColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.breathGraphicalColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.breathGraphicalColKey, value);
    }

    /**
     * Read by the insert and update paths when the source object is a proxy in another file.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$heartGraphical() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.heartGraphicalColKey);//心率
    }

    /**
     * If the Realm was closed after construction, the validity check throws before any write.
     */
    @Override
    public void realmSet$heartGraphical(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.heartGraphicalColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.heartGraphicalColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.heartGraphicalColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.heartGraphicalColKey, value);
    }

    /**
     * This is a separate column from movePMGraphical; the two are never linked by this class.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$moveGraphical() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.moveGraphicalColKey);//体动
    }

    /**
     * A construction-time null is stored as null with the default flag set, not skipped.
     */
    @Override
    public void realmSet$moveGraphical(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.moveGraphicalColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.moveGraphicalColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.moveGraphicalColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.moveGraphicalColKey, value);
    }

    /**
     * Optional text column read through left_bed_durationsColKey.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$left_bed_durations() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.left_bed_durationsColKey);//离床时间列表
    }

    /**
     * JSON object import calls this only when the key left_bed_durations is present. A missing key
     * leaves the column unchanged.
     */
    @Override
    public void realmSet$left_bed_durations(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.left_bed_durationsColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.left_bed_durationsColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.left_bed_durationsColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.left_bed_durationsColKey, value);
    }

    /**
     * The column stores a 64-bit integer, and the cast keeps only the low 32 bits. Values written
     * through the int setter round-trip unchanged, but a stored 4294967301 would read back as 5.
     */
    @Override
    @SuppressWarnings("cast")
    public int realmGet$create_date() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.create_dateColKey);
    }

    /**
     * There is no null branch. The column is required and the parameter is a primitive int, so
     * every path stores a number, for example -1 as -1L.
     */
    @Override
    public void realmSet$create_date(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // A default-flagged write, made only when the construction context accepts default
            // values.
            row.getTable().setLong(columnInfo.create_dateColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.create_dateColKey, value);
    }

    /**
     * A plain optional string column that takes no part in key lookups.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$sub() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.subColKey);
    }

    /**
     * Both paths store null as a real null, because the schema does not mark this column required.
     */
    @Override
    public void realmSet$sub(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.subColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.subColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.subColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.subColKey, value);
    }

    /**
     * Optional string that the schema does not index, so queries on it have no index to use.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$device_id() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.device_idColKey);//设备ID
    }

    /**
     * Writes through device_idColKey after the usual construction and validity checks.
     */
    @Override
    public void realmSet$device_id(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.device_idColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.device_idColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.device_idColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.device_idColKey, value);
    }

    /**
     * A proxy from another Realm file serves as the source of copyOrUpdate, insert or
     * insertOrUpdate through this getter, which supplies the key used for the row lookup.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$user_account_time() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.user_account_timeColKey);//主键
    }

    /**
     * Never writes. During construction it returns without touching the row, because the key was
     * supplied when the row was created. After construction it throws RealmException, so a managed
     * object's key cannot change.
     */
    @Override
    public void realmSet$user_account_time(String value) {
        // The primary key can only be set while the object is under construction
        if (!proxyState.isUnderConstruction()) {
            // Validity is checked first, so on a closed Realm or the wrong thread the caller gets
            // that error instead of the primary-key message.
            proxyState.getRealm$realm().checkIfValid();
            throw new RealmException("Primary key field 'user_account_time' cannot be changed after object was created.");
        }
    }

    /**
     * Stored as text even when JSON input supplies a number: getString and nextString both turn
     * such a value into its text form.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$twitch_count_night() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.twitch_count_nightColKey);//夜间抽搐次数
    }

    /**
     * Last column in schema order; the same two write paths apply.
     */
    @Override
    public void realmSet$twitch_count_night(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.twitch_count_nightColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.twitch_count_nightColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.twitch_count_nightColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.twitch_count_nightColKey, value);
    }

    /**
     * Declares the table the database should hold: 33 persisted and no computed properties. Each
     * is given a type and then the flags primary key, indexed and required, in that order.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The capacities 33 and 0 match the number of addPersistedProperty calls and the absence
        // of computed properties.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("SleepDurationDataSec", 33, 0);
        // These string columns are neither primary key, indexed nor required, so each accepts
        // null.
        builder.addPersistedProperty("fatigueIndexPMGraphical", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("recoveryIndexPMGraphical", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("movePMGraphical", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("antiPMSnoreGraphical", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("avgStressPMGraphical", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("wakeKilocaloriesPMGraphical", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("sleepKilocaloriesPMGraphical", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("avgBodyBatteryPMGraphical", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("deepGraphical", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("shallowGraphical", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("wakeGraphical", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("remGraphical", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("wakeKilocaloriesGraphical", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("sleepkilocaloriesGraphical", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("avgBodyBatteryGraphical", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("avgStressGraphical", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("fatigueIndexGraphical", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("recoveryIndexGraphical", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("scores", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("deep_sleep_durations", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("shallow_sleep_durations", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("wakeTimeGraphical", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("sleepTimeGraphical", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("antiSnoreGraphical", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("breathGraphical", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("heartGraphical", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("moveGraphical", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("left_bed_durations", RealmFieldType.STRING, false, false, false);
        // The only required column. An int field cannot hold null, so the schema forbids it and
        // both JSON paths reject a null value.
        builder.addPersistedProperty("create_date", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("sub", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("device_id", RealmFieldType.STRING, false, false, false);
        // The primary-key flag is set and the required flag is clear, so null is a valid key
        // value, while two rows may not share a key.
        builder.addPersistedProperty("user_account_time", RealmFieldType.STRING, true, false, false);
        builder.addPersistedProperty("twitch_count_night", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    /**
     * Returns the instance built at class load rather than building a new one, so all callers
     * share it.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds a new set of column keys from the given schema on each call.
     */
    public static SleepDurationDataSecColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new SleepDurationDataSecColumnInfo(schemaInfo);
    }

    /**
     * Turns one JSONObject into a managed row. With update true it reuses the row whose
     * user_account_time equals the JSON key. Otherwise, or when no row matches, it creates a row
     * keyed by that value. Then it copies each property present in the JSON. Missing properties
     * keep their current or default values. A JSON null clears a string but is rejected for
     * create_date. The work must run inside a write transaction.
     */
    @SuppressWarnings("cast")
    public static SleepDurationDataSec createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = Collections.<String> emptyList();
        com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(SleepDurationDataSec.class);
            SleepDurationDataSecColumnInfo columnInfo = (SleepDurationDataSecColumnInfo) realm.getSchema().getColumnInfo(SleepDurationDataSec.class);
            long pkColumnKey = columnInfo.user_account_timeColKey;
            long rowIndex = Table.NO_MATCH;
            // A JSON null key is looked up as a null cell, so {"user_account_time": null} with
            // update true targets the row whose key is null, if one exists.
            if (json.isNull("user_account_time")) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                // Android's org.json getString converts a non-string value to text, so a numeric
                // key 5 is looked up as the string "5".
                rowIndex = table.findFirstString(pkColumnKey, json.getString("user_account_time"));
            }
            if (rowIndex != Table.NO_MATCH) {
                // The context is set only around the constructor call and cleared in finally, so a
                // failure while building the proxy does not leave this row in the thread's
                // context.
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // acceptDefaultValue false keeps initializers in the model class from
                    // overwriting columns of a row that already holds data.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(SleepDurationDataSec.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row matched. The key is then mandatory, and a missing
        // key is an error rather than a reason to invent one.
        if (obj == null) {
            if (json.has("user_account_time")) {
                if (json.isNull("user_account_time")) {
                    // A present JSON null becomes a null primary key. The third argument, true,
                    // lets the model's initial field values reach the new row.
                    obj = (io.realm.com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxy) realm.createObjectInternal(SleepDurationDataSec.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxy) realm.createObjectInternal(SleepDurationDataSec.class, json.getString("user_account_time"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'user_account_time'.");
            }
        }
        // From here the object is fully constructed, so each setter below takes the
        // post-construction path and writes through the row. user_account_time is not copied here
        // because it was fixed when the row was created.
        com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface objProxy = (com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) obj;
        // Each property has three outcomes: a missing key leaves the column alone, an explicit
        // null stores null, and any other value is stored as text.
        if (json.has("fatigueIndexPMGraphical")) {
            if (json.isNull("fatigueIndexPMGraphical")) {
                objProxy.realmSet$fatigueIndexPMGraphical(null);
            } else {
                objProxy.realmSet$fatigueIndexPMGraphical((String) json.getString("fatigueIndexPMGraphical"));
            }
        }
        if (json.has("recoveryIndexPMGraphical")) {
            if (json.isNull("recoveryIndexPMGraphical")) {
                objProxy.realmSet$recoveryIndexPMGraphical(null);
            } else {
                objProxy.realmSet$recoveryIndexPMGraphical((String) json.getString("recoveryIndexPMGraphical"));
            }
        }
        if (json.has("movePMGraphical")) {
            if (json.isNull("movePMGraphical")) {
                objProxy.realmSet$movePMGraphical(null);
            } else {
                objProxy.realmSet$movePMGraphical((String) json.getString("movePMGraphical"));
            }
        }
        if (json.has("antiPMSnoreGraphical")) {
            if (json.isNull("antiPMSnoreGraphical")) {
                objProxy.realmSet$antiPMSnoreGraphical(null);
            } else {
                objProxy.realmSet$antiPMSnoreGraphical((String) json.getString("antiPMSnoreGraphical"));
            }
        }
        if (json.has("avgStressPMGraphical")) {
            if (json.isNull("avgStressPMGraphical")) {
                objProxy.realmSet$avgStressPMGraphical(null);
            } else {
                objProxy.realmSet$avgStressPMGraphical((String) json.getString("avgStressPMGraphical"));
            }
        }
        if (json.has("wakeKilocaloriesPMGraphical")) {
            if (json.isNull("wakeKilocaloriesPMGraphical")) {
                objProxy.realmSet$wakeKilocaloriesPMGraphical(null);
            } else {
                objProxy.realmSet$wakeKilocaloriesPMGraphical((String) json.getString("wakeKilocaloriesPMGraphical"));
            }
        }
        if (json.has("sleepKilocaloriesPMGraphical")) {
            if (json.isNull("sleepKilocaloriesPMGraphical")) {
                objProxy.realmSet$sleepKilocaloriesPMGraphical(null);
            } else {
                objProxy.realmSet$sleepKilocaloriesPMGraphical((String) json.getString("sleepKilocaloriesPMGraphical"));
            }
        }
        if (json.has("avgBodyBatteryPMGraphical")) {
            if (json.isNull("avgBodyBatteryPMGraphical")) {
                objProxy.realmSet$avgBodyBatteryPMGraphical(null);
            } else {
                objProxy.realmSet$avgBodyBatteryPMGraphical((String) json.getString("avgBodyBatteryPMGraphical"));
            }
        }
        if (json.has("deepGraphical")) {
            if (json.isNull("deepGraphical")) {
                objProxy.realmSet$deepGraphical(null);
            } else {
                objProxy.realmSet$deepGraphical((String) json.getString("deepGraphical"));
            }
        }
        if (json.has("shallowGraphical")) {
            if (json.isNull("shallowGraphical")) {
                objProxy.realmSet$shallowGraphical(null);
            } else {
                objProxy.realmSet$shallowGraphical((String) json.getString("shallowGraphical"));
            }
        }
        if (json.has("wakeGraphical")) {
            if (json.isNull("wakeGraphical")) {
                objProxy.realmSet$wakeGraphical(null);
            } else {
                objProxy.realmSet$wakeGraphical((String) json.getString("wakeGraphical"));
            }
        }
        if (json.has("remGraphical")) {
            if (json.isNull("remGraphical")) {
                objProxy.realmSet$remGraphical(null);
            } else {
                objProxy.realmSet$remGraphical((String) json.getString("remGraphical"));
            }
        }
        if (json.has("wakeKilocaloriesGraphical")) {
            if (json.isNull("wakeKilocaloriesGraphical")) {
                objProxy.realmSet$wakeKilocaloriesGraphical(null);
            } else {
                objProxy.realmSet$wakeKilocaloriesGraphical((String) json.getString("wakeKilocaloriesGraphical"));
            }
        }
        if (json.has("sleepkilocaloriesGraphical")) {
            if (json.isNull("sleepkilocaloriesGraphical")) {
                objProxy.realmSet$sleepkilocaloriesGraphical(null);
            } else {
                objProxy.realmSet$sleepkilocaloriesGraphical((String) json.getString("sleepkilocaloriesGraphical"));
            }
        }
        if (json.has("avgBodyBatteryGraphical")) {
            if (json.isNull("avgBodyBatteryGraphical")) {
                objProxy.realmSet$avgBodyBatteryGraphical(null);
            } else {
                objProxy.realmSet$avgBodyBatteryGraphical((String) json.getString("avgBodyBatteryGraphical"));
            }
        }
        if (json.has("avgStressGraphical")) {
            if (json.isNull("avgStressGraphical")) {
                objProxy.realmSet$avgStressGraphical(null);
            } else {
                objProxy.realmSet$avgStressGraphical((String) json.getString("avgStressGraphical"));
            }
        }
        if (json.has("fatigueIndexGraphical")) {
            if (json.isNull("fatigueIndexGraphical")) {
                objProxy.realmSet$fatigueIndexGraphical(null);
            } else {
                objProxy.realmSet$fatigueIndexGraphical((String) json.getString("fatigueIndexGraphical"));
            }
        }
        if (json.has("recoveryIndexGraphical")) {
            if (json.isNull("recoveryIndexGraphical")) {
                objProxy.realmSet$recoveryIndexGraphical(null);
            } else {
                objProxy.realmSet$recoveryIndexGraphical((String) json.getString("recoveryIndexGraphical"));
            }
        }
        if (json.has("scores")) {
            if (json.isNull("scores")) {
                objProxy.realmSet$scores(null);
            } else {
                objProxy.realmSet$scores((String) json.getString("scores"));
            }
        }
        if (json.has("deep_sleep_durations")) {
            if (json.isNull("deep_sleep_durations")) {
                objProxy.realmSet$deep_sleep_durations(null);
            } else {
                objProxy.realmSet$deep_sleep_durations((String) json.getString("deep_sleep_durations"));
            }
        }
        if (json.has("shallow_sleep_durations")) {
            if (json.isNull("shallow_sleep_durations")) {
                objProxy.realmSet$shallow_sleep_durations(null);
            } else {
                objProxy.realmSet$shallow_sleep_durations((String) json.getString("shallow_sleep_durations"));
            }
        }
        if (json.has("wakeTimeGraphical")) {
            if (json.isNull("wakeTimeGraphical")) {
                objProxy.realmSet$wakeTimeGraphical(null);
            } else {
                objProxy.realmSet$wakeTimeGraphical((String) json.getString("wakeTimeGraphical"));
            }
        }
        if (json.has("sleepTimeGraphical")) {
            if (json.isNull("sleepTimeGraphical")) {
                objProxy.realmSet$sleepTimeGraphical(null);
            } else {
                objProxy.realmSet$sleepTimeGraphical((String) json.getString("sleepTimeGraphical"));
            }
        }
        if (json.has("antiSnoreGraphical")) {
            if (json.isNull("antiSnoreGraphical")) {
                objProxy.realmSet$antiSnoreGraphical(null);
            } else {
                objProxy.realmSet$antiSnoreGraphical((String) json.getString("antiSnoreGraphical"));
            }
        }
        if (json.has("breathGraphical")) {
            if (json.isNull("breathGraphical")) {
                objProxy.realmSet$breathGraphical(null);
            } else {
                objProxy.realmSet$breathGraphical((String) json.getString("breathGraphical"));
            }
        }
        if (json.has("heartGraphical")) {
            if (json.isNull("heartGraphical")) {
                objProxy.realmSet$heartGraphical(null);
            } else {
                objProxy.realmSet$heartGraphical((String) json.getString("heartGraphical"));
            }
        }
        if (json.has("moveGraphical")) {
            if (json.isNull("moveGraphical")) {
                objProxy.realmSet$moveGraphical(null);
            } else {
                objProxy.realmSet$moveGraphical((String) json.getString("moveGraphical"));
            }
        }
        if (json.has("left_bed_durations")) {
            if (json.isNull("left_bed_durations")) {
                objProxy.realmSet$left_bed_durations(null);
            } else {
                objProxy.realmSet$left_bed_durations((String) json.getString("left_bed_durations"));
            }
        }
        // Unlike the string properties, a JSON null here throws IllegalArgumentException. The
        // throw happens after the row was created and earlier properties were set.
        if (json.has("create_date")) {
            if (json.isNull("create_date")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'create_date' to null.");
            } else {
                // getInt uses org.json number coercion, so 3.7 is stored as 3, and a numeric
                // string such as "12" is stored as 12.
                objProxy.realmSet$create_date((int) json.getInt("create_date"));
            }
        }
        if (json.has("sub")) {
            if (json.isNull("sub")) {
                objProxy.realmSet$sub(null);
            } else {
                objProxy.realmSet$sub((String) json.getString("sub"));
            }
        }
        if (json.has("device_id")) {
            if (json.isNull("device_id")) {
                objProxy.realmSet$device_id(null);
            } else {
                objProxy.realmSet$device_id((String) json.getString("device_id"));
            }
        }
        if (json.has("twitch_count_night")) {
            if (json.isNull("twitch_count_night")) {
                objProxy.realmSet$twitch_count_night(null);
            } else {
                objProxy.realmSet$twitch_count_night((String) json.getString("twitch_count_night"));
            }
        }
        // Returns the managed proxy, whether it was found or created.
        return obj;
    }

    /**
     * Reads one JSON object from the stream into a fresh unmanaged SleepDurationDataSec, then
     * passes it to copyToRealm, so nothing reaches the Realm until the whole object has been read.
     * Unknown names are skipped, and a missing user_account_time name aborts before anything is
     * stored.
     */
    @SuppressWarnings("cast")
    public static SleepDurationDataSec createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // obj is a plain model instance, not this proxy, so its setters write Java fields, and
        // this class's throwing primary-key setter is not involved.
        SleepDurationDataSec obj = new SleepDurationDataSec();
        com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface objProxy = (com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) obj;
        // Records whether the key name appeared at all. A key given as JSON null still counts, and
        // it produces a null primary key.
        boolean hasUserAccountTime = false;
        // Consumes the opening brace. Input that does not start with an object makes beginObject
        // throw.
        reader.beginObject();
        while (reader.hasNext()) {
            // If a name appears twice, each occurrence is applied in order, so the last value
            // wins.
            String name = reader.nextName();
            if (name.equals("fatigueIndexPMGraphical")) {
                // peek chooses the branch without consuming anything. nextString also accepts a
                // JSON number and returns its text.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$fatigueIndexPMGraphical((String) reader.nextString());
                } else {
                    // The null token must be consumed with skipValue, or the next nextName call
                    // would find a value where it expects a name.
                    reader.skipValue();
                    objProxy.realmSet$fatigueIndexPMGraphical(null);
                }
            } else if (name.equals("recoveryIndexPMGraphical")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$recoveryIndexPMGraphical((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$recoveryIndexPMGraphical(null);
                }
            } else if (name.equals("movePMGraphical")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$movePMGraphical((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$movePMGraphical(null);
                }
            } else if (name.equals("antiPMSnoreGraphical")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$antiPMSnoreGraphical((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$antiPMSnoreGraphical(null);
                }
            } else if (name.equals("avgStressPMGraphical")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$avgStressPMGraphical((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$avgStressPMGraphical(null);
                }
            } else if (name.equals("wakeKilocaloriesPMGraphical")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$wakeKilocaloriesPMGraphical((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$wakeKilocaloriesPMGraphical(null);
                }
            } else if (name.equals("sleepKilocaloriesPMGraphical")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$sleepKilocaloriesPMGraphical((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$sleepKilocaloriesPMGraphical(null);
                }
            } else if (name.equals("avgBodyBatteryPMGraphical")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$avgBodyBatteryPMGraphical((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$avgBodyBatteryPMGraphical(null);
                }
            } else if (name.equals("deepGraphical")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$deepGraphical((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$deepGraphical(null);
                }
            } else if (name.equals("shallowGraphical")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$shallowGraphical((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$shallowGraphical(null);
                }
            } else if (name.equals("wakeGraphical")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$wakeGraphical((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$wakeGraphical(null);
                }
            } else if (name.equals("remGraphical")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$remGraphical((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$remGraphical(null);
                }
            } else if (name.equals("wakeKilocaloriesGraphical")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$wakeKilocaloriesGraphical((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$wakeKilocaloriesGraphical(null);
                }
            } else if (name.equals("sleepkilocaloriesGraphical")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$sleepkilocaloriesGraphical((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$sleepkilocaloriesGraphical(null);
                }
            } else if (name.equals("avgBodyBatteryGraphical")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$avgBodyBatteryGraphical((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$avgBodyBatteryGraphical(null);
                }
            } else if (name.equals("avgStressGraphical")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$avgStressGraphical((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$avgStressGraphical(null);
                }
            } else if (name.equals("fatigueIndexGraphical")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$fatigueIndexGraphical((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$fatigueIndexGraphical(null);
                }
            } else if (name.equals("recoveryIndexGraphical")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$recoveryIndexGraphical((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$recoveryIndexGraphical(null);
                }
            } else if (name.equals("scores")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$scores((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$scores(null);
                }
            } else if (name.equals("deep_sleep_durations")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$deep_sleep_durations((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$deep_sleep_durations(null);
                }
            } else if (name.equals("shallow_sleep_durations")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$shallow_sleep_durations((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$shallow_sleep_durations(null);
                }
            } else if (name.equals("wakeTimeGraphical")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$wakeTimeGraphical((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$wakeTimeGraphical(null);
                }
            } else if (name.equals("sleepTimeGraphical")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$sleepTimeGraphical((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$sleepTimeGraphical(null);
                }
            } else if (name.equals("antiSnoreGraphical")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$antiSnoreGraphical((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$antiSnoreGraphical(null);
                }
            } else if (name.equals("breathGraphical")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$breathGraphical((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$breathGraphical(null);
                }
            } else if (name.equals("heartGraphical")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$heartGraphical((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$heartGraphical(null);
                }
            } else if (name.equals("moveGraphical")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$moveGraphical((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$moveGraphical(null);
                }
            } else if (name.equals("left_bed_durations")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$left_bed_durations((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$left_bed_durations(null);
                }
            } else if (name.equals("create_date")) {
                // A null for the required integer is consumed and then rejected. Nothing has been
                // written to the Realm yet, since obj is unmanaged.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'create_date' to null.");
                } else {
                    // nextInt also parses numeric strings, but it throws NumberFormatException for
                    // a value such as 1.5 that is not exactly an int.
                    objProxy.realmSet$create_date((int) reader.nextInt());
                }
            } else if (name.equals("sub")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$sub((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$sub(null);
                }
            } else if (name.equals("device_id")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$device_id((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$device_id(null);
                }
            } else if (name.equals("user_account_time")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$user_account_time((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$user_account_time(null);
                }
                // Set after both branches, so an explicit null key also passes the check after the
                // loop.
                hasUserAccountTime = true;
            } else if (name.equals("twitch_count_night")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$twitch_count_night((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$twitch_count_night(null);
                }
            } else {
                // Any other name is skipped together with its whole value, including nested
                // objects or arrays.
                reader.skipValue();
            }
        }
        // Consumes the closing brace before the key check, so the reader is past this object even
        // when the check throws.
        reader.endObject();
        if (!hasUserAccountTime) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'user_account_time'.");
        }
        // copyToRealm stores the unmanaged object as a new row and returns the managed copy. A row
        // that already holds the same key makes it throw a primary-key constraint error.
        return realm.copyToRealm(obj);
    }

    /**
     * Wraps an existing row in a new proxy by putting the realm, the row and this model's column
     * info into the thread-local context around the constructor. acceptDefaultValue false keeps
     * the model's initializers from touching the row.
     */
    private static com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(SleepDurationDataSec.class), false, Collections.<String> emptyList());
        io.realm.com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxy obj = new io.realm.com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxy();
        // Clearing leaves an empty context for the next proxy construction on this thread.
        objectContext.clear();
        return obj;
    }

    /**
     * Copies an object into realm. A live proxy already in this Realm file is returned unchanged,
     * and one from a Realm on another thread is refused. Anything else is copied. With update
     * true, an existing row with the same user_account_time is overwritten instead of a new one
     * being created.
     */
    public static SleepDurationDataSec copyOrUpdate(Realm realm, SleepDurationDataSecColumnInfo columnInfo, SleepDurationDataSec object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen objects skip this identity shortcut and are copied or merged even when they come
        // from the same file.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            final BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
            if (otherRealm != null) {
                // The source belongs to a Realm on another thread, so it is rejected before any of
                // its fields are read.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same file on the same thread: the object already lives in realm and is returned
                // as is. A different file falls through to a copy.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // cache maps source objects to the proxies already produced in this operation, so an
        // object met twice yields a single row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (SleepDurationDataSec) cachedRealmObject;
        }

        com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxy realmObject = null;
        if (update) {
            Table table = realm.getTable(SleepDurationDataSec.class);
            long pkColumnKey = columnInfo.user_account_timeColKey;
            String value = ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$user_account_time();
            long rowIndex = Table.NO_MATCH;
            // A null key is looked up with findFirstNull and matches the row whose key cell is
            // null, if there is one.
            if (value == null) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                rowIndex = table.findFirstString(pkColumnKey, value);
            }
            if (rowIndex == Table.NO_MATCH) {
                // No row holds the key, so the update request becomes a plain copy that creates
                // the row.
                update = false;
            } else {
                try {
                    // The matched row is wrapped with acceptDefaultValue false, and the context is
                    // cleared in finally even if construction fails.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxy();
                    // Cached before update() runs, so a repeat of the same source object maps to
                    // this proxy.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // update() rewrites the matched row and copy() inserts a new one. For example, with update
        // true and a key "a" absent from the table, the call ends in copy().
        return (update) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row that holds all 33 values of newObject, the primary key included, through
     * one OsObjectBuilder. It then wraps the row in a proxy and records it in cache. It does not
     * look for an existing row with the same key; copyOrUpdate makes that check.
     */
    public static SleepDurationDataSec copy(Realm realm, SleepDurationDataSecColumnInfo columnInfo, SleepDurationDataSec newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A source already copied in this operation returns its earlier proxy instead of a second
        // row.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (SleepDurationDataSec) cachedRealmObject;
        }

        // newObject may be unmanaged or a proxy of another file. Either way its values are read
        // through the interface getters.
        com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface realmObjectSource = (com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) newObject;

        Table table = realm.getTable(SleepDurationDataSec.class);
        // flags are handed to the builder unchanged; this method does not inspect them.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.fatigueIndexPMGraphicalColKey, realmObjectSource.realmGet$fatigueIndexPMGraphical());
        builder.addString(columnInfo.recoveryIndexPMGraphicalColKey, realmObjectSource.realmGet$recoveryIndexPMGraphical());
        builder.addString(columnInfo.movePMGraphicalColKey, realmObjectSource.realmGet$movePMGraphical());
        builder.addString(columnInfo.antiPMSnoreGraphicalColKey, realmObjectSource.realmGet$antiPMSnoreGraphical());
        builder.addString(columnInfo.avgStressPMGraphicalColKey, realmObjectSource.realmGet$avgStressPMGraphical());
        builder.addString(columnInfo.wakeKilocaloriesPMGraphicalColKey, realmObjectSource.realmGet$wakeKilocaloriesPMGraphical());
        builder.addString(columnInfo.sleepKilocaloriesPMGraphicalColKey, realmObjectSource.realmGet$sleepKilocaloriesPMGraphical());
        builder.addString(columnInfo.avgBodyBatteryPMGraphicalColKey, realmObjectSource.realmGet$avgBodyBatteryPMGraphical());
        builder.addString(columnInfo.deepGraphicalColKey, realmObjectSource.realmGet$deepGraphical());
        builder.addString(columnInfo.shallowGraphicalColKey, realmObjectSource.realmGet$shallowGraphical());
        builder.addString(columnInfo.wakeGraphicalColKey, realmObjectSource.realmGet$wakeGraphical());
        builder.addString(columnInfo.remGraphicalColKey, realmObjectSource.realmGet$remGraphical());
        builder.addString(columnInfo.wakeKilocaloriesGraphicalColKey, realmObjectSource.realmGet$wakeKilocaloriesGraphical());
        builder.addString(columnInfo.sleepkilocaloriesGraphicalColKey, realmObjectSource.realmGet$sleepkilocaloriesGraphical());
        builder.addString(columnInfo.avgBodyBatteryGraphicalColKey, realmObjectSource.realmGet$avgBodyBatteryGraphical());
        builder.addString(columnInfo.avgStressGraphicalColKey, realmObjectSource.realmGet$avgStressGraphical());
        builder.addString(columnInfo.fatigueIndexGraphicalColKey, realmObjectSource.realmGet$fatigueIndexGraphical());
        builder.addString(columnInfo.recoveryIndexGraphicalColKey, realmObjectSource.realmGet$recoveryIndexGraphical());
        builder.addString(columnInfo.scoresColKey, realmObjectSource.realmGet$scores());
        builder.addString(columnInfo.deep_sleep_durationsColKey, realmObjectSource.realmGet$deep_sleep_durations());
        builder.addString(columnInfo.shallow_sleep_durationsColKey, realmObjectSource.realmGet$shallow_sleep_durations());
        builder.addString(columnInfo.wakeTimeGraphicalColKey, realmObjectSource.realmGet$wakeTimeGraphical());
        builder.addString(columnInfo.sleepTimeGraphicalColKey, realmObjectSource.realmGet$sleepTimeGraphical());
        builder.addString(columnInfo.antiSnoreGraphicalColKey, realmObjectSource.realmGet$antiSnoreGraphical());
        builder.addString(columnInfo.breathGraphicalColKey, realmObjectSource.realmGet$breathGraphical());
        builder.addString(columnInfo.heartGraphicalColKey, realmObjectSource.realmGet$heartGraphical());
        builder.addString(columnInfo.moveGraphicalColKey, realmObjectSource.realmGet$moveGraphical());
        builder.addString(columnInfo.left_bed_durationsColKey, realmObjectSource.realmGet$left_bed_durations());
        // create_date goes in as an integer, with the int widened to long.
        builder.addInteger(columnInfo.create_dateColKey, realmObjectSource.realmGet$create_date());
        builder.addString(columnInfo.subColKey, realmObjectSource.realmGet$sub());
        builder.addString(columnInfo.device_idColKey, realmObjectSource.realmGet$device_id());
        // The key value is part of the builder's contents, so the row is created with its key
        // already set.
        builder.addString(columnInfo.user_account_timeColKey, realmObjectSource.realmGet$user_account_time());
        builder.addString(columnInfo.twitch_count_nightColKey, realmObjectSource.realmGet$twitch_count_night());

        // Create the underlying object and cache it
        Row row = builder.createNewObject();
        // The proxy is built with acceptDefaultValue false, so the model's initializers leave the
        // values just written intact.
        com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        // Cached under the source object, so a later request for the same source returns this
        // proxy.
        cache.put(newObject, realmObjectCopy);

        return realmObjectCopy;
    }

    /**
     * Inserts one object as a new row using native table calls, without building a proxy, and
     * returns the row's object key. An existing row with the same user_account_time is an error.
     */
    public static long insert(Realm realm, SleepDurationDataSec object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            // A live proxy already in this file is not inserted again. Its key is returned, and
            // cache is left untouched.
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(SleepDurationDataSec.class);
        // The native table pointer is fetched once and reused for every column write below.
        long tableNativePtr = table.getNativePtr();
        SleepDurationDataSecColumnInfo columnInfo = (SleepDurationDataSecColumnInfo) realm.getSchema().getColumnInfo(SleepDurationDataSec.class);
        long pkColumnKey = columnInfo.user_account_timeColKey;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$user_account_time();
        if (primaryKeyValue == null) {
            // A null key matches the row whose key cell is null; a string key matches by exact
            // text.
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            // Creates the row with only its key set; the remaining columns are filled next.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            // Raises the duplicate-key exception, so a key already in the table ends the insert
            // before any column is written.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Recorded before the column writes; the value is the new row's object key.
        cache.put(object, rowIndex);
        String realmGet$fatigueIndexPMGraphical = ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$fatigueIndexPMGraphical();
        // Null strings are skipped because the freshly created row's optional columns start out
        // null. insertOrUpdate writes nulls instead, because it may reuse a row.
        if (realmGet$fatigueIndexPMGraphical != null) {
            // The trailing false marks the write as an ordinary value rather than a default.
            Table.nativeSetString(tableNativePtr, columnInfo.fatigueIndexPMGraphicalColKey, rowIndex, realmGet$fatigueIndexPMGraphical, false);
        }
        String realmGet$recoveryIndexPMGraphical = ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$recoveryIndexPMGraphical();
        if (realmGet$recoveryIndexPMGraphical != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.recoveryIndexPMGraphicalColKey, rowIndex, realmGet$recoveryIndexPMGraphical, false);
        }
        String realmGet$movePMGraphical = ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$movePMGraphical();
        if (realmGet$movePMGraphical != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.movePMGraphicalColKey, rowIndex, realmGet$movePMGraphical, false);
        }
        String realmGet$antiPMSnoreGraphical = ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$antiPMSnoreGraphical();
        if (realmGet$antiPMSnoreGraphical != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.antiPMSnoreGraphicalColKey, rowIndex, realmGet$antiPMSnoreGraphical, false);
        }
        String realmGet$avgStressPMGraphical = ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$avgStressPMGraphical();
        if (realmGet$avgStressPMGraphical != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.avgStressPMGraphicalColKey, rowIndex, realmGet$avgStressPMGraphical, false);
        }
        String realmGet$wakeKilocaloriesPMGraphical = ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$wakeKilocaloriesPMGraphical();
        if (realmGet$wakeKilocaloriesPMGraphical != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.wakeKilocaloriesPMGraphicalColKey, rowIndex, realmGet$wakeKilocaloriesPMGraphical, false);
        }
        String realmGet$sleepKilocaloriesPMGraphical = ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$sleepKilocaloriesPMGraphical();
        if (realmGet$sleepKilocaloriesPMGraphical != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sleepKilocaloriesPMGraphicalColKey, rowIndex, realmGet$sleepKilocaloriesPMGraphical, false);
        }
        String realmGet$avgBodyBatteryPMGraphical = ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$avgBodyBatteryPMGraphical();
        if (realmGet$avgBodyBatteryPMGraphical != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.avgBodyBatteryPMGraphicalColKey, rowIndex, realmGet$avgBodyBatteryPMGraphical, false);
        }
        String realmGet$deepGraphical = ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$deepGraphical();
        if (realmGet$deepGraphical != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.deepGraphicalColKey, rowIndex, realmGet$deepGraphical, false);
        }
        String realmGet$shallowGraphical = ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$shallowGraphical();
        if (realmGet$shallowGraphical != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.shallowGraphicalColKey, rowIndex, realmGet$shallowGraphical, false);
        }
        String realmGet$wakeGraphical = ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$wakeGraphical();
        if (realmGet$wakeGraphical != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.wakeGraphicalColKey, rowIndex, realmGet$wakeGraphical, false);
        }
        String realmGet$remGraphical = ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$remGraphical();
        if (realmGet$remGraphical != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.remGraphicalColKey, rowIndex, realmGet$remGraphical, false);
        }
        String realmGet$wakeKilocaloriesGraphical = ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$wakeKilocaloriesGraphical();
        if (realmGet$wakeKilocaloriesGraphical != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.wakeKilocaloriesGraphicalColKey, rowIndex, realmGet$wakeKilocaloriesGraphical, false);
        }
        String realmGet$sleepkilocaloriesGraphical = ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$sleepkilocaloriesGraphical();
        if (realmGet$sleepkilocaloriesGraphical != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sleepkilocaloriesGraphicalColKey, rowIndex, realmGet$sleepkilocaloriesGraphical, false);
        }
        String realmGet$avgBodyBatteryGraphical = ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$avgBodyBatteryGraphical();
        if (realmGet$avgBodyBatteryGraphical != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.avgBodyBatteryGraphicalColKey, rowIndex, realmGet$avgBodyBatteryGraphical, false);
        }
        String realmGet$avgStressGraphical = ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$avgStressGraphical();
        if (realmGet$avgStressGraphical != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.avgStressGraphicalColKey, rowIndex, realmGet$avgStressGraphical, false);
        }
        String realmGet$fatigueIndexGraphical = ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$fatigueIndexGraphical();
        if (realmGet$fatigueIndexGraphical != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.fatigueIndexGraphicalColKey, rowIndex, realmGet$fatigueIndexGraphical, false);
        }
        String realmGet$recoveryIndexGraphical = ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$recoveryIndexGraphical();
        if (realmGet$recoveryIndexGraphical != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.recoveryIndexGraphicalColKey, rowIndex, realmGet$recoveryIndexGraphical, false);
        }
        String realmGet$scores = ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$scores();
        if (realmGet$scores != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.scoresColKey, rowIndex, realmGet$scores, false);
        }
        String realmGet$deep_sleep_durations = ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$deep_sleep_durations();
        if (realmGet$deep_sleep_durations != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.deep_sleep_durationsColKey, rowIndex, realmGet$deep_sleep_durations, false);
        }
        String realmGet$shallow_sleep_durations = ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$shallow_sleep_durations();
        if (realmGet$shallow_sleep_durations != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.shallow_sleep_durationsColKey, rowIndex, realmGet$shallow_sleep_durations, false);
        }
        String realmGet$wakeTimeGraphical = ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$wakeTimeGraphical();
        if (realmGet$wakeTimeGraphical != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.wakeTimeGraphicalColKey, rowIndex, realmGet$wakeTimeGraphical, false);
        }
        String realmGet$sleepTimeGraphical = ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$sleepTimeGraphical();
        if (realmGet$sleepTimeGraphical != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sleepTimeGraphicalColKey, rowIndex, realmGet$sleepTimeGraphical, false);
        }
        String realmGet$antiSnoreGraphical = ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$antiSnoreGraphical();
        if (realmGet$antiSnoreGraphical != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.antiSnoreGraphicalColKey, rowIndex, realmGet$antiSnoreGraphical, false);
        }
        String realmGet$breathGraphical = ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$breathGraphical();
        if (realmGet$breathGraphical != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.breathGraphicalColKey, rowIndex, realmGet$breathGraphical, false);
        }
        String realmGet$heartGraphical = ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$heartGraphical();
        if (realmGet$heartGraphical != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.heartGraphicalColKey, rowIndex, realmGet$heartGraphical, false);
        }
        String realmGet$moveGraphical = ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$moveGraphical();
        if (realmGet$moveGraphical != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.moveGraphicalColKey, rowIndex, realmGet$moveGraphical, false);
        }
        String realmGet$left_bed_durations = ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$left_bed_durations();
        if (realmGet$left_bed_durations != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.left_bed_durationsColKey, rowIndex, realmGet$left_bed_durations, false);
        }
        // Written without a null test: the getter returns a primitive, so there is always a number
        // to store.
        Table.nativeSetLong(tableNativePtr, columnInfo.create_dateColKey, rowIndex, ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$create_date(), false);
        String realmGet$sub = ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$sub();
        if (realmGet$sub != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.subColKey, rowIndex, realmGet$sub, false);
        }
        String realmGet$device_id = ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$device_id();
        if (realmGet$device_id != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.device_idColKey, rowIndex, realmGet$device_id, false);
        }
        String realmGet$twitch_count_night = ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$twitch_count_night();
        if (realmGet$twitch_count_night != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.twitch_count_nightColKey, rowIndex, realmGet$twitch_count_night, false);
        }
        // The same object key that was stored in cache.
        return rowIndex;
    }

    /**
     * Batch form of insert. The table pointer and column keys are resolved once, then each object
     * becomes its own new row. Objects already in cache are skipped, and live proxies in this file
     * are only recorded under their existing keys.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(SleepDurationDataSec.class);
        long tableNativePtr = table.getNativePtr();
        SleepDurationDataSecColumnInfo columnInfo = (SleepDurationDataSecColumnInfo) realm.getSchema().getColumnInfo(SleepDurationDataSec.class);
        long pkColumnKey = columnInfo.user_account_timeColKey;
        RealmModel object = null;
        while (objects.hasNext()) {
            object = (RealmModel) objects.next();
            // An object that appears twice in the iterator, or was handled earlier in the same
            // operation, is processed only once.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // A live proxy in this file is mapped to its own row key instead of being
                    // inserted.
                    cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            long rowIndex = Table.NO_MATCH;
            Object primaryKeyValue = ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$user_account_time();
            if (primaryKeyValue == null) {
                rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
            } else {
                // Each object's key is looked up separately, so rows inserted earlier in this loop
                // are visible to later lookups.
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            } else {
                // Two distinct objects with the same key in one batch reach this on the second,
                // after the first has already been inserted.
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            // Recorded so that a later occurrence of the same object in the iterator is skipped.
            cache.put(object, rowIndex);
            String realmGet$fatigueIndexPMGraphical = ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$fatigueIndexPMGraphical();
            if (realmGet$fatigueIndexPMGraphical != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.fatigueIndexPMGraphicalColKey, rowIndex, realmGet$fatigueIndexPMGraphical, false);
            }
            String realmGet$recoveryIndexPMGraphical = ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$recoveryIndexPMGraphical();
            if (realmGet$recoveryIndexPMGraphical != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.recoveryIndexPMGraphicalColKey, rowIndex, realmGet$recoveryIndexPMGraphical, false);
            }
            String realmGet$movePMGraphical = ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$movePMGraphical();
            if (realmGet$movePMGraphical != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.movePMGraphicalColKey, rowIndex, realmGet$movePMGraphical, false);
            }
            String realmGet$antiPMSnoreGraphical = ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$antiPMSnoreGraphical();
            if (realmGet$antiPMSnoreGraphical != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.antiPMSnoreGraphicalColKey, rowIndex, realmGet$antiPMSnoreGraphical, false);
            }
            String realmGet$avgStressPMGraphical = ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$avgStressPMGraphical();
            if (realmGet$avgStressPMGraphical != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.avgStressPMGraphicalColKey, rowIndex, realmGet$avgStressPMGraphical, false);
            }
            String realmGet$wakeKilocaloriesPMGraphical = ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$wakeKilocaloriesPMGraphical();
            if (realmGet$wakeKilocaloriesPMGraphical != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.wakeKilocaloriesPMGraphicalColKey, rowIndex, realmGet$wakeKilocaloriesPMGraphical, false);
            }
            String realmGet$sleepKilocaloriesPMGraphical = ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$sleepKilocaloriesPMGraphical();
            if (realmGet$sleepKilocaloriesPMGraphical != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.sleepKilocaloriesPMGraphicalColKey, rowIndex, realmGet$sleepKilocaloriesPMGraphical, false);
            }
            String realmGet$avgBodyBatteryPMGraphical = ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$avgBodyBatteryPMGraphical();
            if (realmGet$avgBodyBatteryPMGraphical != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.avgBodyBatteryPMGraphicalColKey, rowIndex, realmGet$avgBodyBatteryPMGraphical, false);
            }
            String realmGet$deepGraphical = ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$deepGraphical();
            if (realmGet$deepGraphical != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.deepGraphicalColKey, rowIndex, realmGet$deepGraphical, false);
            }
            String realmGet$shallowGraphical = ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$shallowGraphical();
            if (realmGet$shallowGraphical != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.shallowGraphicalColKey, rowIndex, realmGet$shallowGraphical, false);
            }
            String realmGet$wakeGraphical = ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$wakeGraphical();
            if (realmGet$wakeGraphical != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.wakeGraphicalColKey, rowIndex, realmGet$wakeGraphical, false);
            }
            String realmGet$remGraphical = ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$remGraphical();
            if (realmGet$remGraphical != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.remGraphicalColKey, rowIndex, realmGet$remGraphical, false);
            }
            String realmGet$wakeKilocaloriesGraphical = ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$wakeKilocaloriesGraphical();
            if (realmGet$wakeKilocaloriesGraphical != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.wakeKilocaloriesGraphicalColKey, rowIndex, realmGet$wakeKilocaloriesGraphical, false);
            }
            String realmGet$sleepkilocaloriesGraphical = ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$sleepkilocaloriesGraphical();
            if (realmGet$sleepkilocaloriesGraphical != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.sleepkilocaloriesGraphicalColKey, rowIndex, realmGet$sleepkilocaloriesGraphical, false);
            }
            String realmGet$avgBodyBatteryGraphical = ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$avgBodyBatteryGraphical();
            if (realmGet$avgBodyBatteryGraphical != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.avgBodyBatteryGraphicalColKey, rowIndex, realmGet$avgBodyBatteryGraphical, false);
            }
            String realmGet$avgStressGraphical = ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$avgStressGraphical();
            if (realmGet$avgStressGraphical != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.avgStressGraphicalColKey, rowIndex, realmGet$avgStressGraphical, false);
            }
            String realmGet$fatigueIndexGraphical = ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$fatigueIndexGraphical();
            if (realmGet$fatigueIndexGraphical != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.fatigueIndexGraphicalColKey, rowIndex, realmGet$fatigueIndexGraphical, false);
            }
            String realmGet$recoveryIndexGraphical = ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$recoveryIndexGraphical();
            if (realmGet$recoveryIndexGraphical != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.recoveryIndexGraphicalColKey, rowIndex, realmGet$recoveryIndexGraphical, false);
            }
            String realmGet$scores = ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$scores();
            if (realmGet$scores != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.scoresColKey, rowIndex, realmGet$scores, false);
            }
            String realmGet$deep_sleep_durations = ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$deep_sleep_durations();
            if (realmGet$deep_sleep_durations != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.deep_sleep_durationsColKey, rowIndex, realmGet$deep_sleep_durations, false);
            }
            String realmGet$shallow_sleep_durations = ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$shallow_sleep_durations();
            if (realmGet$shallow_sleep_durations != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.shallow_sleep_durationsColKey, rowIndex, realmGet$shallow_sleep_durations, false);
            }
            String realmGet$wakeTimeGraphical = ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$wakeTimeGraphical();
            if (realmGet$wakeTimeGraphical != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.wakeTimeGraphicalColKey, rowIndex, realmGet$wakeTimeGraphical, false);
            }
            String realmGet$sleepTimeGraphical = ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$sleepTimeGraphical();
            if (realmGet$sleepTimeGraphical != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.sleepTimeGraphicalColKey, rowIndex, realmGet$sleepTimeGraphical, false);
            }
            String realmGet$antiSnoreGraphical = ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$antiSnoreGraphical();
            if (realmGet$antiSnoreGraphical != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.antiSnoreGraphicalColKey, rowIndex, realmGet$antiSnoreGraphical, false);
            }
            String realmGet$breathGraphical = ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$breathGraphical();
            if (realmGet$breathGraphical != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.breathGraphicalColKey, rowIndex, realmGet$breathGraphical, false);
            }
            String realmGet$heartGraphical = ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$heartGraphical();
            if (realmGet$heartGraphical != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.heartGraphicalColKey, rowIndex, realmGet$heartGraphical, false);
            }
            String realmGet$moveGraphical = ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$moveGraphical();
            if (realmGet$moveGraphical != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.moveGraphicalColKey, rowIndex, realmGet$moveGraphical, false);
            }
            String realmGet$left_bed_durations = ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$left_bed_durations();
            if (realmGet$left_bed_durations != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.left_bed_durationsColKey, rowIndex, realmGet$left_bed_durations, false);
            }
            // create_date is written for every object in the batch, including 0 when that is the
            // object's value.
            Table.nativeSetLong(tableNativePtr, columnInfo.create_dateColKey, rowIndex, ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$create_date(), false);
            String realmGet$sub = ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$sub();
            if (realmGet$sub != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.subColKey, rowIndex, realmGet$sub, false);
            }
            String realmGet$device_id = ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$device_id();
            if (realmGet$device_id != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.device_idColKey, rowIndex, realmGet$device_id, false);
            }
            String realmGet$twitch_count_night = ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$twitch_count_night();
            if (realmGet$twitch_count_night != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.twitch_count_nightColKey, rowIndex, realmGet$twitch_count_night, false);
            }
        }
    }

    /**
     * Upsert by primary key. It reuses the row whose user_account_time matches or creates one,
     * then writes every column, so the row ends up holding exactly the object's values.
     */
    public static long insertOrUpdate(Realm realm, SleepDurationDataSec object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            // A live proxy of this file is its own row already, so only its key is returned.
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(SleepDurationDataSec.class);
        long tableNativePtr = table.getNativePtr();
        SleepDurationDataSecColumnInfo columnInfo = (SleepDurationDataSecColumnInfo) realm.getSchema().getColumnInfo(SleepDurationDataSec.class);
        long pkColumnKey = columnInfo.user_account_timeColKey;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$user_account_time();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
        }
        // Unlike insert, an existing key is not an error; that row is overwritten below.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        // Cached before the writes, under the matched or newly created row key.
        cache.put(object, rowIndex);
        String realmGet$fatigueIndexPMGraphical = ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$fatigueIndexPMGraphical();
        if (realmGet$fatigueIndexPMGraphical != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.fatigueIndexPMGraphicalColKey, rowIndex, realmGet$fatigueIndexPMGraphical, false);
        } else {
            // Nulls are written explicitly because a reused row may still hold an older non-null
            // value. Skipping them, as insert does, would leave that old text in place.
            Table.nativeSetNull(tableNativePtr, columnInfo.fatigueIndexPMGraphicalColKey, rowIndex, false);
        }
        String realmGet$recoveryIndexPMGraphical = ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$recoveryIndexPMGraphical();
        if (realmGet$recoveryIndexPMGraphical != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.recoveryIndexPMGraphicalColKey, rowIndex, realmGet$recoveryIndexPMGraphical, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.recoveryIndexPMGraphicalColKey, rowIndex, false);
        }
        String realmGet$movePMGraphical = ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$movePMGraphical();
        if (realmGet$movePMGraphical != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.movePMGraphicalColKey, rowIndex, realmGet$movePMGraphical, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.movePMGraphicalColKey, rowIndex, false);
        }
        String realmGet$antiPMSnoreGraphical = ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$antiPMSnoreGraphical();
        if (realmGet$antiPMSnoreGraphical != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.antiPMSnoreGraphicalColKey, rowIndex, realmGet$antiPMSnoreGraphical, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.antiPMSnoreGraphicalColKey, rowIndex, false);
        }
        String realmGet$avgStressPMGraphical = ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$avgStressPMGraphical();
        if (realmGet$avgStressPMGraphical != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.avgStressPMGraphicalColKey, rowIndex, realmGet$avgStressPMGraphical, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.avgStressPMGraphicalColKey, rowIndex, false);
        }
        String realmGet$wakeKilocaloriesPMGraphical = ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$wakeKilocaloriesPMGraphical();
        if (realmGet$wakeKilocaloriesPMGraphical != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.wakeKilocaloriesPMGraphicalColKey, rowIndex, realmGet$wakeKilocaloriesPMGraphical, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.wakeKilocaloriesPMGraphicalColKey, rowIndex, false);
        }
        String realmGet$sleepKilocaloriesPMGraphical = ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$sleepKilocaloriesPMGraphical();
        if (realmGet$sleepKilocaloriesPMGraphical != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sleepKilocaloriesPMGraphicalColKey, rowIndex, realmGet$sleepKilocaloriesPMGraphical, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.sleepKilocaloriesPMGraphicalColKey, rowIndex, false);
        }
        String realmGet$avgBodyBatteryPMGraphical = ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$avgBodyBatteryPMGraphical();
        if (realmGet$avgBodyBatteryPMGraphical != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.avgBodyBatteryPMGraphicalColKey, rowIndex, realmGet$avgBodyBatteryPMGraphical, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.avgBodyBatteryPMGraphicalColKey, rowIndex, false);
        }
        String realmGet$deepGraphical = ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$deepGraphical();
        if (realmGet$deepGraphical != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.deepGraphicalColKey, rowIndex, realmGet$deepGraphical, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.deepGraphicalColKey, rowIndex, false);
        }
        String realmGet$shallowGraphical = ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$shallowGraphical();
        if (realmGet$shallowGraphical != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.shallowGraphicalColKey, rowIndex, realmGet$shallowGraphical, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.shallowGraphicalColKey, rowIndex, false);
        }
        String realmGet$wakeGraphical = ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$wakeGraphical();
        if (realmGet$wakeGraphical != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.wakeGraphicalColKey, rowIndex, realmGet$wakeGraphical, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.wakeGraphicalColKey, rowIndex, false);
        }
        String realmGet$remGraphical = ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$remGraphical();
        if (realmGet$remGraphical != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.remGraphicalColKey, rowIndex, realmGet$remGraphical, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.remGraphicalColKey, rowIndex, false);
        }
        String realmGet$wakeKilocaloriesGraphical = ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$wakeKilocaloriesGraphical();
        if (realmGet$wakeKilocaloriesGraphical != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.wakeKilocaloriesGraphicalColKey, rowIndex, realmGet$wakeKilocaloriesGraphical, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.wakeKilocaloriesGraphicalColKey, rowIndex, false);
        }
        String realmGet$sleepkilocaloriesGraphical = ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$sleepkilocaloriesGraphical();
        if (realmGet$sleepkilocaloriesGraphical != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sleepkilocaloriesGraphicalColKey, rowIndex, realmGet$sleepkilocaloriesGraphical, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.sleepkilocaloriesGraphicalColKey, rowIndex, false);
        }
        String realmGet$avgBodyBatteryGraphical = ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$avgBodyBatteryGraphical();
        if (realmGet$avgBodyBatteryGraphical != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.avgBodyBatteryGraphicalColKey, rowIndex, realmGet$avgBodyBatteryGraphical, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.avgBodyBatteryGraphicalColKey, rowIndex, false);
        }
        String realmGet$avgStressGraphical = ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$avgStressGraphical();
        if (realmGet$avgStressGraphical != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.avgStressGraphicalColKey, rowIndex, realmGet$avgStressGraphical, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.avgStressGraphicalColKey, rowIndex, false);
        }
        String realmGet$fatigueIndexGraphical = ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$fatigueIndexGraphical();
        if (realmGet$fatigueIndexGraphical != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.fatigueIndexGraphicalColKey, rowIndex, realmGet$fatigueIndexGraphical, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.fatigueIndexGraphicalColKey, rowIndex, false);
        }
        String realmGet$recoveryIndexGraphical = ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$recoveryIndexGraphical();
        if (realmGet$recoveryIndexGraphical != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.recoveryIndexGraphicalColKey, rowIndex, realmGet$recoveryIndexGraphical, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.recoveryIndexGraphicalColKey, rowIndex, false);
        }
        String realmGet$scores = ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$scores();
        if (realmGet$scores != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.scoresColKey, rowIndex, realmGet$scores, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.scoresColKey, rowIndex, false);
        }
        String realmGet$deep_sleep_durations = ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$deep_sleep_durations();
        if (realmGet$deep_sleep_durations != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.deep_sleep_durationsColKey, rowIndex, realmGet$deep_sleep_durations, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.deep_sleep_durationsColKey, rowIndex, false);
        }
        String realmGet$shallow_sleep_durations = ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$shallow_sleep_durations();
        if (realmGet$shallow_sleep_durations != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.shallow_sleep_durationsColKey, rowIndex, realmGet$shallow_sleep_durations, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.shallow_sleep_durationsColKey, rowIndex, false);
        }
        String realmGet$wakeTimeGraphical = ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$wakeTimeGraphical();
        if (realmGet$wakeTimeGraphical != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.wakeTimeGraphicalColKey, rowIndex, realmGet$wakeTimeGraphical, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.wakeTimeGraphicalColKey, rowIndex, false);
        }
        String realmGet$sleepTimeGraphical = ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$sleepTimeGraphical();
        if (realmGet$sleepTimeGraphical != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sleepTimeGraphicalColKey, rowIndex, realmGet$sleepTimeGraphical, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.sleepTimeGraphicalColKey, rowIndex, false);
        }
        String realmGet$antiSnoreGraphical = ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$antiSnoreGraphical();
        if (realmGet$antiSnoreGraphical != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.antiSnoreGraphicalColKey, rowIndex, realmGet$antiSnoreGraphical, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.antiSnoreGraphicalColKey, rowIndex, false);
        }
        String realmGet$breathGraphical = ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$breathGraphical();
        if (realmGet$breathGraphical != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.breathGraphicalColKey, rowIndex, realmGet$breathGraphical, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.breathGraphicalColKey, rowIndex, false);
        }
        String realmGet$heartGraphical = ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$heartGraphical();
        if (realmGet$heartGraphical != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.heartGraphicalColKey, rowIndex, realmGet$heartGraphical, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.heartGraphicalColKey, rowIndex, false);
        }
        String realmGet$moveGraphical = ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$moveGraphical();
        if (realmGet$moveGraphical != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.moveGraphicalColKey, rowIndex, realmGet$moveGraphical, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.moveGraphicalColKey, rowIndex, false);
        }
        String realmGet$left_bed_durations = ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$left_bed_durations();
        if (realmGet$left_bed_durations != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.left_bed_durationsColKey, rowIndex, realmGet$left_bed_durations, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.left_bed_durationsColKey, rowIndex, false);
        }
        // Overwritten unconditionally. A stored 20 becomes 0 if the incoming object holds 0.
        Table.nativeSetLong(tableNativePtr, columnInfo.create_dateColKey, rowIndex, ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$create_date(), false);
        String realmGet$sub = ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$sub();
        if (realmGet$sub != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.subColKey, rowIndex, realmGet$sub, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.subColKey, rowIndex, false);
        }
        String realmGet$device_id = ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$device_id();
        if (realmGet$device_id != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.device_idColKey, rowIndex, realmGet$device_id, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.device_idColKey, rowIndex, false);
        }
        String realmGet$twitch_count_night = ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$twitch_count_night();
        if (realmGet$twitch_count_night != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.twitch_count_nightColKey, rowIndex, realmGet$twitch_count_night, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.twitch_count_nightColKey, rowIndex, false);
        }
        // Returns the key of the matched or newly created row.
        return rowIndex;
    }

    /**
     * Batch upsert that shares one table pointer and one set of column keys across the iterator.
     * Each object follows the single-object insertOrUpdate rules, including the cache skip and the
     * same-file shortcut.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(SleepDurationDataSec.class);
        long tableNativePtr = table.getNativePtr();
        SleepDurationDataSecColumnInfo columnInfo = (SleepDurationDataSecColumnInfo) realm.getSchema().getColumnInfo(SleepDurationDataSec.class);
        long pkColumnKey = columnInfo.user_account_timeColKey;
        RealmModel object = null;
        while (objects.hasNext()) {
            object = (RealmModel) objects.next();
            // An object handled earlier in the operation is not written twice. A different object
            // with the same key is not skipped and overwrites the row again, so the last one in
            // iteration order wins.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // A live proxy in this file is only recorded under its existing key; its row
                    // is not rewritten.
                    cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            long rowIndex = Table.NO_MATCH;
            Object primaryKeyValue = ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$user_account_time();
            if (primaryKeyValue == null) {
                rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
            } else {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
            }
            if (rowIndex == Table.NO_MATCH) {
                // A key not yet in the table gets a new row, which the writes below then fill.
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            }
            cache.put(object, rowIndex);
            String realmGet$fatigueIndexPMGraphical = ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$fatigueIndexPMGraphical();
            if (realmGet$fatigueIndexPMGraphical != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.fatigueIndexPMGraphicalColKey, rowIndex, realmGet$fatigueIndexPMGraphical, false);
            } else {
                // Explicit nulls clear values that may remain in a reused row.
                Table.nativeSetNull(tableNativePtr, columnInfo.fatigueIndexPMGraphicalColKey, rowIndex, false);
            }
            String realmGet$recoveryIndexPMGraphical = ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$recoveryIndexPMGraphical();
            if (realmGet$recoveryIndexPMGraphical != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.recoveryIndexPMGraphicalColKey, rowIndex, realmGet$recoveryIndexPMGraphical, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.recoveryIndexPMGraphicalColKey, rowIndex, false);
            }
            String realmGet$movePMGraphical = ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$movePMGraphical();
            if (realmGet$movePMGraphical != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.movePMGraphicalColKey, rowIndex, realmGet$movePMGraphical, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.movePMGraphicalColKey, rowIndex, false);
            }
            String realmGet$antiPMSnoreGraphical = ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$antiPMSnoreGraphical();
            if (realmGet$antiPMSnoreGraphical != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.antiPMSnoreGraphicalColKey, rowIndex, realmGet$antiPMSnoreGraphical, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.antiPMSnoreGraphicalColKey, rowIndex, false);
            }
            String realmGet$avgStressPMGraphical = ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$avgStressPMGraphical();
            if (realmGet$avgStressPMGraphical != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.avgStressPMGraphicalColKey, rowIndex, realmGet$avgStressPMGraphical, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.avgStressPMGraphicalColKey, rowIndex, false);
            }
            String realmGet$wakeKilocaloriesPMGraphical = ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$wakeKilocaloriesPMGraphical();
            if (realmGet$wakeKilocaloriesPMGraphical != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.wakeKilocaloriesPMGraphicalColKey, rowIndex, realmGet$wakeKilocaloriesPMGraphical, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.wakeKilocaloriesPMGraphicalColKey, rowIndex, false);
            }
            String realmGet$sleepKilocaloriesPMGraphical = ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$sleepKilocaloriesPMGraphical();
            if (realmGet$sleepKilocaloriesPMGraphical != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.sleepKilocaloriesPMGraphicalColKey, rowIndex, realmGet$sleepKilocaloriesPMGraphical, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.sleepKilocaloriesPMGraphicalColKey, rowIndex, false);
            }
            String realmGet$avgBodyBatteryPMGraphical = ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$avgBodyBatteryPMGraphical();
            if (realmGet$avgBodyBatteryPMGraphical != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.avgBodyBatteryPMGraphicalColKey, rowIndex, realmGet$avgBodyBatteryPMGraphical, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.avgBodyBatteryPMGraphicalColKey, rowIndex, false);
            }
            String realmGet$deepGraphical = ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$deepGraphical();
            if (realmGet$deepGraphical != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.deepGraphicalColKey, rowIndex, realmGet$deepGraphical, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.deepGraphicalColKey, rowIndex, false);
            }
            String realmGet$shallowGraphical = ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$shallowGraphical();
            if (realmGet$shallowGraphical != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.shallowGraphicalColKey, rowIndex, realmGet$shallowGraphical, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.shallowGraphicalColKey, rowIndex, false);
            }
            String realmGet$wakeGraphical = ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$wakeGraphical();
            if (realmGet$wakeGraphical != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.wakeGraphicalColKey, rowIndex, realmGet$wakeGraphical, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.wakeGraphicalColKey, rowIndex, false);
            }
            String realmGet$remGraphical = ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$remGraphical();
            if (realmGet$remGraphical != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.remGraphicalColKey, rowIndex, realmGet$remGraphical, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.remGraphicalColKey, rowIndex, false);
            }
            String realmGet$wakeKilocaloriesGraphical = ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$wakeKilocaloriesGraphical();
            if (realmGet$wakeKilocaloriesGraphical != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.wakeKilocaloriesGraphicalColKey, rowIndex, realmGet$wakeKilocaloriesGraphical, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.wakeKilocaloriesGraphicalColKey, rowIndex, false);
            }
            String realmGet$sleepkilocaloriesGraphical = ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$sleepkilocaloriesGraphical();
            if (realmGet$sleepkilocaloriesGraphical != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.sleepkilocaloriesGraphicalColKey, rowIndex, realmGet$sleepkilocaloriesGraphical, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.sleepkilocaloriesGraphicalColKey, rowIndex, false);
            }
            String realmGet$avgBodyBatteryGraphical = ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$avgBodyBatteryGraphical();
            if (realmGet$avgBodyBatteryGraphical != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.avgBodyBatteryGraphicalColKey, rowIndex, realmGet$avgBodyBatteryGraphical, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.avgBodyBatteryGraphicalColKey, rowIndex, false);
            }
            String realmGet$avgStressGraphical = ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$avgStressGraphical();
            if (realmGet$avgStressGraphical != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.avgStressGraphicalColKey, rowIndex, realmGet$avgStressGraphical, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.avgStressGraphicalColKey, rowIndex, false);
            }
            String realmGet$fatigueIndexGraphical = ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$fatigueIndexGraphical();
            if (realmGet$fatigueIndexGraphical != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.fatigueIndexGraphicalColKey, rowIndex, realmGet$fatigueIndexGraphical, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.fatigueIndexGraphicalColKey, rowIndex, false);
            }
            String realmGet$recoveryIndexGraphical = ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$recoveryIndexGraphical();
            if (realmGet$recoveryIndexGraphical != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.recoveryIndexGraphicalColKey, rowIndex, realmGet$recoveryIndexGraphical, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.recoveryIndexGraphicalColKey, rowIndex, false);
            }
            String realmGet$scores = ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$scores();
            if (realmGet$scores != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.scoresColKey, rowIndex, realmGet$scores, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.scoresColKey, rowIndex, false);
            }
            String realmGet$deep_sleep_durations = ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$deep_sleep_durations();
            if (realmGet$deep_sleep_durations != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.deep_sleep_durationsColKey, rowIndex, realmGet$deep_sleep_durations, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.deep_sleep_durationsColKey, rowIndex, false);
            }
            String realmGet$shallow_sleep_durations = ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$shallow_sleep_durations();
            if (realmGet$shallow_sleep_durations != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.shallow_sleep_durationsColKey, rowIndex, realmGet$shallow_sleep_durations, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.shallow_sleep_durationsColKey, rowIndex, false);
            }
            String realmGet$wakeTimeGraphical = ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$wakeTimeGraphical();
            if (realmGet$wakeTimeGraphical != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.wakeTimeGraphicalColKey, rowIndex, realmGet$wakeTimeGraphical, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.wakeTimeGraphicalColKey, rowIndex, false);
            }
            String realmGet$sleepTimeGraphical = ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$sleepTimeGraphical();
            if (realmGet$sleepTimeGraphical != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.sleepTimeGraphicalColKey, rowIndex, realmGet$sleepTimeGraphical, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.sleepTimeGraphicalColKey, rowIndex, false);
            }
            String realmGet$antiSnoreGraphical = ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$antiSnoreGraphical();
            if (realmGet$antiSnoreGraphical != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.antiSnoreGraphicalColKey, rowIndex, realmGet$antiSnoreGraphical, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.antiSnoreGraphicalColKey, rowIndex, false);
            }
            String realmGet$breathGraphical = ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$breathGraphical();
            if (realmGet$breathGraphical != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.breathGraphicalColKey, rowIndex, realmGet$breathGraphical, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.breathGraphicalColKey, rowIndex, false);
            }
            String realmGet$heartGraphical = ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$heartGraphical();
            if (realmGet$heartGraphical != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.heartGraphicalColKey, rowIndex, realmGet$heartGraphical, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.heartGraphicalColKey, rowIndex, false);
            }
            String realmGet$moveGraphical = ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$moveGraphical();
            if (realmGet$moveGraphical != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.moveGraphicalColKey, rowIndex, realmGet$moveGraphical, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.moveGraphicalColKey, rowIndex, false);
            }
            String realmGet$left_bed_durations = ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$left_bed_durations();
            if (realmGet$left_bed_durations != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.left_bed_durationsColKey, rowIndex, realmGet$left_bed_durations, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.left_bed_durationsColKey, rowIndex, false);
            }
            // create_date is written for each object, replacing whatever the row held.
            Table.nativeSetLong(tableNativePtr, columnInfo.create_dateColKey, rowIndex, ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$create_date(), false);
            String realmGet$sub = ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$sub();
            if (realmGet$sub != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.subColKey, rowIndex, realmGet$sub, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.subColKey, rowIndex, false);
            }
            String realmGet$device_id = ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$device_id();
            if (realmGet$device_id != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.device_idColKey, rowIndex, realmGet$device_id, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.device_idColKey, rowIndex, false);
            }
            String realmGet$twitch_count_night = ((com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) object).realmGet$twitch_count_night();
            if (realmGet$twitch_count_night != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.twitch_count_nightColKey, rowIndex, realmGet$twitch_count_night, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.twitch_count_nightColKey, rowIndex, false);
            }
        }
    }

    /**
     * Copies a managed row into a new unmanaged SleepDurationDataSec. Depth limits how far the
     * copy goes, and cache ensures each source object yields only one copy.
     */
    public static SleepDurationDataSec createDetachedCopy(SleepDurationDataSec realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // A depth beyond maxDepth yields null, for example currentDepth 1 with maxDepth 0. A null
        // source also yields null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        SleepDurationDataSec unmanagedObject;
        if (cachedObject == null) {
            // First visit: a new unmanaged object is registered at this depth before its fields
            // are filled.
            unmanagedObject = new SleepDurationDataSec();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Already copied at the same or a shallower depth, so the existing copy is returned.
            // For example, with minDepth 1 and currentDepth 2, nothing is refilled.
            if (currentDepth >= cachedObject.minDepth) {
                return (SleepDurationDataSec) cachedObject.object;
            }
            // Reached again at a smaller depth than before, for example minDepth 3 and
            // currentDepth 1. The same copy is refilled, and its recorded depth drops to 1.
            unmanagedObject = (SleepDurationDataSec) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        // The setters called on the unmanaged object are the model's own, so the primary-key value
        // is copied as well; this proxy's throwing setter does not apply.
        com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface unmanagedCopy = (com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) unmanagedObject;
        com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface realmSource = (com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) realmObject;
        // Each getter reads the managed row, so the source's Realm must be open and on this thread
        // for the whole copy.
        unmanagedCopy.realmSet$fatigueIndexPMGraphical(realmSource.realmGet$fatigueIndexPMGraphical());
        unmanagedCopy.realmSet$recoveryIndexPMGraphical(realmSource.realmGet$recoveryIndexPMGraphical());
        unmanagedCopy.realmSet$movePMGraphical(realmSource.realmGet$movePMGraphical());
        unmanagedCopy.realmSet$antiPMSnoreGraphical(realmSource.realmGet$antiPMSnoreGraphical());
        unmanagedCopy.realmSet$avgStressPMGraphical(realmSource.realmGet$avgStressPMGraphical());
        unmanagedCopy.realmSet$wakeKilocaloriesPMGraphical(realmSource.realmGet$wakeKilocaloriesPMGraphical());
        unmanagedCopy.realmSet$sleepKilocaloriesPMGraphical(realmSource.realmGet$sleepKilocaloriesPMGraphical());
        unmanagedCopy.realmSet$avgBodyBatteryPMGraphical(realmSource.realmGet$avgBodyBatteryPMGraphical());
        unmanagedCopy.realmSet$deepGraphical(realmSource.realmGet$deepGraphical());
        unmanagedCopy.realmSet$shallowGraphical(realmSource.realmGet$shallowGraphical());
        unmanagedCopy.realmSet$wakeGraphical(realmSource.realmGet$wakeGraphical());
        unmanagedCopy.realmSet$remGraphical(realmSource.realmGet$remGraphical());
        unmanagedCopy.realmSet$wakeKilocaloriesGraphical(realmSource.realmGet$wakeKilocaloriesGraphical());
        unmanagedCopy.realmSet$sleepkilocaloriesGraphical(realmSource.realmGet$sleepkilocaloriesGraphical());
        unmanagedCopy.realmSet$avgBodyBatteryGraphical(realmSource.realmGet$avgBodyBatteryGraphical());
        unmanagedCopy.realmSet$avgStressGraphical(realmSource.realmGet$avgStressGraphical());
        unmanagedCopy.realmSet$fatigueIndexGraphical(realmSource.realmGet$fatigueIndexGraphical());
        unmanagedCopy.realmSet$recoveryIndexGraphical(realmSource.realmGet$recoveryIndexGraphical());
        unmanagedCopy.realmSet$scores(realmSource.realmGet$scores());
        unmanagedCopy.realmSet$deep_sleep_durations(realmSource.realmGet$deep_sleep_durations());
        unmanagedCopy.realmSet$shallow_sleep_durations(realmSource.realmGet$shallow_sleep_durations());
        unmanagedCopy.realmSet$wakeTimeGraphical(realmSource.realmGet$wakeTimeGraphical());
        unmanagedCopy.realmSet$sleepTimeGraphical(realmSource.realmGet$sleepTimeGraphical());
        unmanagedCopy.realmSet$antiSnoreGraphical(realmSource.realmGet$antiSnoreGraphical());
        unmanagedCopy.realmSet$breathGraphical(realmSource.realmGet$breathGraphical());
        unmanagedCopy.realmSet$heartGraphical(realmSource.realmGet$heartGraphical());
        unmanagedCopy.realmSet$moveGraphical(realmSource.realmGet$moveGraphical());
        unmanagedCopy.realmSet$left_bed_durations(realmSource.realmGet$left_bed_durations());
        unmanagedCopy.realmSet$create_date(realmSource.realmGet$create_date());
        unmanagedCopy.realmSet$sub(realmSource.realmGet$sub());
        unmanagedCopy.realmSet$device_id(realmSource.realmGet$device_id());
        unmanagedCopy.realmSet$user_account_time(realmSource.realmGet$user_account_time());
        unmanagedCopy.realmSet$twitch_count_night(realmSource.realmGet$twitch_count_night());

        // Returns the filled copy, which has no link to the Realm; later changes to either side do
        // not affect the other.
        return unmanagedObject;
    }

    /**
     * Overwrites the row behind realmObject with all 33 values of newObject, including create_date
     * and null strings, through one OsObjectBuilder, and returns the managed realmObject.
     */
    static SleepDurationDataSec update(Realm realm, SleepDurationDataSecColumnInfo columnInfo, SleepDurationDataSec realmObject, SleepDurationDataSec newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface realmObjectTarget = (com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) realmObject;
        com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface realmObjectSource = (com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxyInterface) newObject;
        Table table = realm.getTable(SleepDurationDataSec.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnInfo.fatigueIndexPMGraphicalColKey, realmObjectSource.realmGet$fatigueIndexPMGraphical());
        builder.addString(columnInfo.recoveryIndexPMGraphicalColKey, realmObjectSource.realmGet$recoveryIndexPMGraphical());
        builder.addString(columnInfo.movePMGraphicalColKey, realmObjectSource.realmGet$movePMGraphical());
        builder.addString(columnInfo.antiPMSnoreGraphicalColKey, realmObjectSource.realmGet$antiPMSnoreGraphical());
        builder.addString(columnInfo.avgStressPMGraphicalColKey, realmObjectSource.realmGet$avgStressPMGraphical());
        builder.addString(columnInfo.wakeKilocaloriesPMGraphicalColKey, realmObjectSource.realmGet$wakeKilocaloriesPMGraphical());
        builder.addString(columnInfo.sleepKilocaloriesPMGraphicalColKey, realmObjectSource.realmGet$sleepKilocaloriesPMGraphical());
        builder.addString(columnInfo.avgBodyBatteryPMGraphicalColKey, realmObjectSource.realmGet$avgBodyBatteryPMGraphical());
        builder.addString(columnInfo.deepGraphicalColKey, realmObjectSource.realmGet$deepGraphical());
        builder.addString(columnInfo.shallowGraphicalColKey, realmObjectSource.realmGet$shallowGraphical());
        builder.addString(columnInfo.wakeGraphicalColKey, realmObjectSource.realmGet$wakeGraphical());
        builder.addString(columnInfo.remGraphicalColKey, realmObjectSource.realmGet$remGraphical());
        builder.addString(columnInfo.wakeKilocaloriesGraphicalColKey, realmObjectSource.realmGet$wakeKilocaloriesGraphical());
        builder.addString(columnInfo.sleepkilocaloriesGraphicalColKey, realmObjectSource.realmGet$sleepkilocaloriesGraphical());
        builder.addString(columnInfo.avgBodyBatteryGraphicalColKey, realmObjectSource.realmGet$avgBodyBatteryGraphical());
        builder.addString(columnInfo.avgStressGraphicalColKey, realmObjectSource.realmGet$avgStressGraphical());
        builder.addString(columnInfo.fatigueIndexGraphicalColKey, realmObjectSource.realmGet$fatigueIndexGraphical());
        builder.addString(columnInfo.recoveryIndexGraphicalColKey, realmObjectSource.realmGet$recoveryIndexGraphical());
        builder.addString(columnInfo.scoresColKey, realmObjectSource.realmGet$scores());
        builder.addString(columnInfo.deep_sleep_durationsColKey, realmObjectSource.realmGet$deep_sleep_durations());
        builder.addString(columnInfo.shallow_sleep_durationsColKey, realmObjectSource.realmGet$shallow_sleep_durations());
        builder.addString(columnInfo.wakeTimeGraphicalColKey, realmObjectSource.realmGet$wakeTimeGraphical());
        builder.addString(columnInfo.sleepTimeGraphicalColKey, realmObjectSource.realmGet$sleepTimeGraphical());
        builder.addString(columnInfo.antiSnoreGraphicalColKey, realmObjectSource.realmGet$antiSnoreGraphical());
        builder.addString(columnInfo.breathGraphicalColKey, realmObjectSource.realmGet$breathGraphical());
        builder.addString(columnInfo.heartGraphicalColKey, realmObjectSource.realmGet$heartGraphical());
        builder.addString(columnInfo.moveGraphicalColKey, realmObjectSource.realmGet$moveGraphical());
        builder.addString(columnInfo.left_bed_durationsColKey, realmObjectSource.realmGet$left_bed_durations());
        // The integer goes in unconditionally, so the row's old create_date is replaced even when
        // the new value is 0.
        builder.addInteger(columnInfo.create_dateColKey, realmObjectSource.realmGet$create_date());
        builder.addString(columnInfo.subColKey, realmObjectSource.realmGet$sub());
        builder.addString(columnInfo.device_idColKey, realmObjectSource.realmGet$device_id());
        // The key is passed as well. It equals the matched row's key, because copyOrUpdate found
        // that row by it.
        builder.addString(columnInfo.user_account_timeColKey, realmObjectSource.realmGet$user_account_time());
        builder.addString(columnInfo.twitch_count_nightColKey, realmObjectSource.realmGet$twitch_count_night());
        // Applies the collected values to the existing row instead of creating a new one.
        builder.updateExistingObject();
        return realmObject;
    }

    /**
     * Renders each property as {name:value}, separated by commas, inside "SleepDurationDataSec =
     * proxy[...]", with null strings written as null. An object that is no longer valid returns
     * "Invalid object" instead of throwing from a getter.
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("SleepDurationDataSec = proxy[");
        stringBuilder.append("{fatigueIndexPMGraphical:");
        // A non-null string is read twice, once for the test and once for the append, and each
        // read goes to the row.
        stringBuilder.append(realmGet$fatigueIndexPMGraphical() != null ? realmGet$fatigueIndexPMGraphical() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{recoveryIndexPMGraphical:");
        stringBuilder.append(realmGet$recoveryIndexPMGraphical() != null ? realmGet$recoveryIndexPMGraphical() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{movePMGraphical:");
        stringBuilder.append(realmGet$movePMGraphical() != null ? realmGet$movePMGraphical() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{antiPMSnoreGraphical:");
        stringBuilder.append(realmGet$antiPMSnoreGraphical() != null ? realmGet$antiPMSnoreGraphical() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{avgStressPMGraphical:");
        stringBuilder.append(realmGet$avgStressPMGraphical() != null ? realmGet$avgStressPMGraphical() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{wakeKilocaloriesPMGraphical:");
        stringBuilder.append(realmGet$wakeKilocaloriesPMGraphical() != null ? realmGet$wakeKilocaloriesPMGraphical() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sleepKilocaloriesPMGraphical:");
        stringBuilder.append(realmGet$sleepKilocaloriesPMGraphical() != null ? realmGet$sleepKilocaloriesPMGraphical() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{avgBodyBatteryPMGraphical:");
        stringBuilder.append(realmGet$avgBodyBatteryPMGraphical() != null ? realmGet$avgBodyBatteryPMGraphical() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{deepGraphical:");
        stringBuilder.append(realmGet$deepGraphical() != null ? realmGet$deepGraphical() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{shallowGraphical:");
        stringBuilder.append(realmGet$shallowGraphical() != null ? realmGet$shallowGraphical() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{wakeGraphical:");
        stringBuilder.append(realmGet$wakeGraphical() != null ? realmGet$wakeGraphical() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{remGraphical:");
        stringBuilder.append(realmGet$remGraphical() != null ? realmGet$remGraphical() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{wakeKilocaloriesGraphical:");
        stringBuilder.append(realmGet$wakeKilocaloriesGraphical() != null ? realmGet$wakeKilocaloriesGraphical() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sleepkilocaloriesGraphical:");
        stringBuilder.append(realmGet$sleepkilocaloriesGraphical() != null ? realmGet$sleepkilocaloriesGraphical() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{avgBodyBatteryGraphical:");
        stringBuilder.append(realmGet$avgBodyBatteryGraphical() != null ? realmGet$avgBodyBatteryGraphical() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{avgStressGraphical:");
        stringBuilder.append(realmGet$avgStressGraphical() != null ? realmGet$avgStressGraphical() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fatigueIndexGraphical:");
        stringBuilder.append(realmGet$fatigueIndexGraphical() != null ? realmGet$fatigueIndexGraphical() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{recoveryIndexGraphical:");
        stringBuilder.append(realmGet$recoveryIndexGraphical() != null ? realmGet$recoveryIndexGraphical() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{scores:");
        stringBuilder.append(realmGet$scores() != null ? realmGet$scores() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{deep_sleep_durations:");
        stringBuilder.append(realmGet$deep_sleep_durations() != null ? realmGet$deep_sleep_durations() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{shallow_sleep_durations:");
        stringBuilder.append(realmGet$shallow_sleep_durations() != null ? realmGet$shallow_sleep_durations() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{wakeTimeGraphical:");
        stringBuilder.append(realmGet$wakeTimeGraphical() != null ? realmGet$wakeTimeGraphical() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sleepTimeGraphical:");
        stringBuilder.append(realmGet$sleepTimeGraphical() != null ? realmGet$sleepTimeGraphical() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{antiSnoreGraphical:");
        stringBuilder.append(realmGet$antiSnoreGraphical() != null ? realmGet$antiSnoreGraphical() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{breathGraphical:");
        stringBuilder.append(realmGet$breathGraphical() != null ? realmGet$breathGraphical() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{heartGraphical:");
        stringBuilder.append(realmGet$heartGraphical() != null ? realmGet$heartGraphical() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{moveGraphical:");
        stringBuilder.append(realmGet$moveGraphical() != null ? realmGet$moveGraphical() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{left_bed_durations:");
        stringBuilder.append(realmGet$left_bed_durations() != null ? realmGet$left_bed_durations() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{create_date:");
        // The int is appended directly, so an unset value shows as {create_date:0}.
        stringBuilder.append(realmGet$create_date());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sub:");
        stringBuilder.append(realmGet$sub() != null ? realmGet$sub() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{device_id:");
        stringBuilder.append(realmGet$device_id() != null ? realmGet$device_id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{user_account_time:");
        stringBuilder.append(realmGet$user_account_time() != null ? realmGet$user_account_time() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{twitch_count_night:");
        stringBuilder.append(realmGet$twitch_count_night() != null ? realmGet$twitch_count_night() : "null");
        stringBuilder.append("}");
        // Closes the bracket opened in the prefix; no trailing comma follows the last property.
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Gives the static helpers access to this proxy's realm and row, which they check to detect
     * objects already managed in a given file.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Combines the Realm file path, the table name and the row's object key, so two proxies of the
     * same row hash alike. Field values play no part.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        // 17 and 31 are the seed and multiplier of the usual combining pattern. Changing them
        // changes every hash but not which objects collide by design.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into 32 bits. For key 4294967297 the high word 1 is XORed into the
        // low word 1, leaving 0 after the int cast; key 5 contributes 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they view the same row: same file path, same frozen state, same
     * Realm version, same table and same object key. Field values are never compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass means an unmanaged SleepDurationDataSec never equals a proxy, even
        // with identical values.
        if (o == null || getClass() != o.getClass()) return false;
        com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxy aSleepDurationDataSec = (com_belririo_ergosportive_second_entity_SleepDurationDataSecRealmProxy)o;
        BaseRealm realm = proxyState.getRealm$realm();
        BaseRealm otherRealm = aSleepDurationDataSec.proxyState.getRealm$realm();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        // Paths are compared null-safely; two null paths count as equal here.
        if (path == null ? otherPath != null : !path.equals(otherPath)) return false;
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        // Comparing version ids separates frozen snapshots of one row taken at different versions.
        // hashCode ignores the version, which is allowed, because objects that are equal still
        // hash alike.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }
        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aSleepDurationDataSec.proxyState.getRow$realm().getTable().getName();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;
        // The last test is the row's object key, which identifies the row within its table.
        if (proxyState.getRow$realm().getObjectKey() != aSleepDurationDataSec.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

    /**
     * Model name used for the table; it matches the name given to the schema builder and to the
     * column-key lookup.
     */
    public static String getSimpleClassName() {
        return "SleepDurationDataSec";
    }

    /**
     * Exposes the same model name as a compile-time constant.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "SleepDurationDataSec";
    }
}
