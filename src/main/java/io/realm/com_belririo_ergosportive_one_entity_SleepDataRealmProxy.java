/*
 * Binds the SleepData model to one row of a Realm table: each realmGet$ and realmSet$ accessor
 * reads or writes one column of the row held in proxyState, finding the column by a key kept in
 * SleepDataColumnInfo. The static side declares the table's 28 persisted properties and resolves
 * their column keys against an open schema. It moves data into the table from JSON, either a
 * parsed JSONObject or a streaming JsonReader, and from unmanaged objects through copy, insert and
 * insertOrUpdate, and back out into detached plain objects. A proxy only works after
 * realm$injectObjectContext has copied the Realm, row and flags out of the thread-local object
 * context, which newProxyInstance fills just before construction and clears right after. While
 * construction is still in progress, setters either drop their values or record them as defaults.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.belririo.ergosportive.one.entity.SleepData;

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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance wraps one managed row. It subclasses SleepData so callers can use it wherever the
 * model is expected, while its accessors read and write the row and keep no values of their own.
 * Equality and hashing depend on the Realm path, table and object key, never on column values.
 */
public class com_belririo_ergosportive_one_entity_SleepDataRealmProxy extends SleepData
        implements RealmObjectProxy, com_belririo_ergosportive_one_entity_SleepDataRealmProxyInterface {

    /**
     * Schema description built once, when the class initializes, by
     * createExpectedObjectSchemaInfo. getExpectedObjectSchemaInfo hands out this same instance, so
     * every caller sees one shared object.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Column keys for the Realm this proxy was created in, taken from the object context in
     * realm$injectObjectContext. Every accessor passes one of these keys to the row, so a proxy
     * stays tied to the schema it was created under.
     */
    private SleepDataColumnInfo columnInfo;
    /**
     * Holds the Realm, the row, whether construction-time default values are accepted, and which
     * fields are excluded. It stays null until realm$injectObjectContext runs, and every accessor
     * dereferences it.
     */
    private ProxyState<SleepData> proxyState;
    /**
     * Lazily created wrapper around the row's native string list. Once
     * realmGet$anti_snore_durations has built it, later calls return it, so all callers of one
     * proxy share one list object.
     */
    private RealmList<String> anti_snore_durationsRealmList;

    /**
     * Package-private, and reached through newProxyInstance. The body dereferences proxyState, so
     * realm$injectObjectContext must already have filled it during the SleepData superclass
     * construction that runs before this body. Ending construction here moves the setters from
     * default-value handling to normal managed writes.
     */
    com_belririo_ergosportive_one_entity_SleepDataRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Copies the thread-local object context into this proxy: the column keys, the Realm, the row,
     * the default-value flag and the excluded field names. It must run before any accessor,
     * because each one reads proxyState and columnInfo.
     */
    @Override
    public void realm$injectObjectContext() {
        // A proxy that already has state keeps it. A second call returns here, so a later
        // construction on the same thread cannot rebind an existing proxy to another row.
        if (this.proxyState != null) {
            return;
        }
        // The context is per thread and holds whatever the creating caller stored just before
        // constructing, for example newProxyInstance. Reading it after that caller cleared it
        // would give empty values, which is why the set, construct, clear order there matters.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast assumes the caller stored SleepData column info. A context prepared for another
        // model class would fail here with a ClassCastException.
        this.columnInfo = (SleepDataColumnInfo) context.getColumnInfo();

        // A fresh ProxyState bound to this proxy receives the four context values below. Each
        // later accessor reaches the Realm and row only through it.
        proxyState = new ProxyState<SleepData>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // When false, setters called during construction discard their values. newProxyInstance
        // passes false, so values assigned while a proxy is built over an existing row cannot
        // overwrite data already stored there.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        // Names listed here are skipped by the list setter during construction.
        // createOrUpdateUsingJsonObject adds anti_snore_durations when the JSON supplies that key.
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Reads the required FLOAT column deep_sleep_duration for this row. The Realm is validated
     * first, so a closed Realm or a wrong-thread access fails before the native row is touched.
     * The cast to float only restates the float the row returns.
     */
    @SuppressWarnings("cast")
    public float realmGet$deep_sleep_duration() {
        // Every getter starts with this validity check; dropping it would let reads reach a native
        // row whose Realm may no longer be usable.
        proxyState.getRealm$realm().checkIfValid();
        return (float) proxyState.getRow$realm().getFloat(columnInfo.deep_sleep_durationColKey);
    }

    /**
     * Writes deep_sleep_duration. During construction the value is either dropped, when defaults
     * are not accepted, or written through the table as a default value. After construction it is
     * written straight to the row once the Realm passes a validity check.
     */
    public void realmSet$deep_sleep_duration(float value) {
        if (proxyState.isUnderConstruction()) {
            // Returning here keeps an existing row's stored value intact when a value is assigned
            // while a proxy is being built over that row.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // The trailing true marks this write as a default, the form used while the object is
            // still being constructed. It goes through the table with the row's object key rather
            // than through the row's own setter.
            row.getTable().setFloat(columnInfo.deep_sleep_durationColKey, row.getObjectKey(), value, true);
            return;
        }
        // Outside construction the Realm must be valid. The write changes the database itself, so
        // it is only accepted inside a write transaction.
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setFloat(columnInfo.deep_sleep_durationColKey, value);
    }

    /**
     * Same read pattern as deep_sleep_duration, keyed by shallow_sleep_durationColKey. The column
     * is required, so a float value is always present.
     */
    @SuppressWarnings("cast")
    public float realmGet$shallow_sleep_duration() {
        proxyState.getRealm$realm().checkIfValid();
        return (float) proxyState.getRow$realm().getFloat(columnInfo.shallow_sleep_durationColKey);
    }

    /**
     * Construction-aware setter for shallow_sleep_duration. Its three outcomes match
     * realmSet$deep_sleep_duration: dropped, stored as a default, or written to the row. Only the
     * column key differs.
     */
    public void realmSet$shallow_sleep_duration(float value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setFloat(columnInfo.shallow_sleep_durationColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setFloat(columnInfo.shallow_sleep_durationColKey, value);
    }

    /**
     * Reads clear_duration, a required FLOAT column. It fails at the validity check, not later,
     * when the Realm cannot be used.
     */
    @SuppressWarnings("cast")
    public float realmGet$clear_duration() {
        proxyState.getRealm$realm().checkIfValid();
        return (float) proxyState.getRow$realm().getFloat(columnInfo.clear_durationColKey);
    }

    /**
     * Setter for clear_duration. During construction it writes a default through the table, or
     * nothing when defaults are rejected; afterwards it writes a normal value to the row.
     */
    public void realmSet$clear_duration(float value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setFloat(columnInfo.clear_durationColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setFloat(columnInfo.clear_durationColKey, value);
    }

    /**
     * Reads sleep_duration, a required FLOAT column validated and read like the other float
     * columns.
     */
    @SuppressWarnings("cast")
    public float realmGet$sleep_duration() {
        proxyState.getRealm$realm().checkIfValid();
        return (float) proxyState.getRow$realm().getFloat(columnInfo.sleep_durationColKey);
    }

    /**
     * Setter for sleep_duration. It follows the same construction rules as the other float
     * setters, so a construction-time assignment on a proxy created by newProxyInstance is
     * discarded.
     */
    public void realmSet$sleep_duration(float value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setFloat(columnInfo.sleep_durationColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setFloat(columnInfo.sleep_durationColKey, value);
    }

    /**
     * Reads anti_snore_times, stored as a 64-bit INTEGER and narrowed to int by the cast. Values
     * written through this class always fit, since every path passes an int, but a larger stored
     * value would wrap: 4294967297 (2^32 + 1) would come back as 1.
     */
    @SuppressWarnings("cast")
    public int realmGet$anti_snore_times() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.anti_snore_timesColKey);
    }

    /**
     * The int argument widens to long for the INTEGER column, so every int, including negatives
     * such as -1, is stored exactly and read back unchanged by the getter.
     */
    public void realmSet$anti_snore_times(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.anti_snore_timesColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.anti_snore_timesColKey, value);
    }

    /**
     * Reads avg_breath_rate, a required INTEGER narrowed to int in the same way as
     * anti_snore_times.
     */
    @SuppressWarnings("cast")
    public int realmGet$avg_breath_rate() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.avg_breath_rateColKey);
    }

    /**
     * Setter for avg_breath_rate. The value widens to long; during construction it is either
     * dropped or written as a default.
     */
    public void realmSet$avg_breath_rate(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.avg_breath_rateColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.avg_breath_rateColKey, value);
    }

    /**
     * Reads left_bed_duration, a required FLOAT column, after the usual validity check.
     */
    @SuppressWarnings("cast")
    public float realmGet$left_bed_duration() {
        proxyState.getRealm$realm().checkIfValid();
        return (float) proxyState.getRow$realm().getFloat(columnInfo.left_bed_durationColKey);
    }

    /**
     * Setter for left_bed_duration. The construction branch writes through the table with the
     * default flag, and the managed branch writes through the row.
     */
    public void realmSet$left_bed_duration(float value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setFloat(columnInfo.left_bed_durationColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setFloat(columnInfo.left_bed_durationColKey, value);
    }

    /**
     * Reads avg_heart_rate. The stored long is narrowed to int, which is exact for anything
     * written through this class.
     */
    @SuppressWarnings("cast")
    public int realmGet$avg_heart_rate() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.avg_heart_rateColKey);
    }

    /**
     * Setter for avg_heart_rate, following the shared integer pattern: widen to long, then handle
     * the construction state before the normal write.
     */
    public void realmSet$avg_heart_rate(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.avg_heart_rateColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.avg_heart_rateColKey, value);
    }

    /**
     * Reads turn_over_times, a required INTEGER narrowed to int.
     */
    @SuppressWarnings("cast")
    public int realmGet$turn_over_times() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.turn_over_timesColKey);
    }

    /**
     * Setter for turn_over_times. While defaults are rejected during construction, an assignment
     * has no effect on the row.
     */
    public void realmSet$turn_over_times(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.turn_over_timesColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.turn_over_timesColKey, value);
    }

    /**
     * Returns sleep_time. The schema declares this STRING column optional, so the result may be
     * null.
     */
    public String realmGet$sleep_time() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.sleep_timeColKey);
    }

    /**
     * Nullable string setter. In both the construction branch and the managed branch, null and
     * non-null values go to separate calls, setNull versus setString, so a null never reaches
     * setString.
     */
    public void realmSet$sleep_time(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // During construction a null still counts as a default value, and it is written as one
            // unless defaults were rejected above.
            if (value == null) {
                row.getTable().setNull(columnInfo.sleep_timeColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.sleep_timeColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        // Same null split on the managed path: null clears the cell, and any other string replaces
        // its contents.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.sleep_timeColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.sleep_timeColKey, value);
        }
    }

    /**
     * Returns wake_time, an optional STRING column that may yield null.
     */
    public String realmGet$wake_time() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.wake_timeColKey);
    }

    /**
     * Setter for wake_time, with the same null handling as sleep_time: setNull for null and
     * setString otherwise, flagged as a default during construction.
     */
    public void realmSet$wake_time(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.wake_timeColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.wake_timeColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.wake_timeColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.wake_timeColKey, value);
        }
    }

    /**
     * Reads score, a required INTEGER narrowed to int.
     */
    @SuppressWarnings("cast")
    public int realmGet$score() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.scoreColKey);
    }

    /**
     * Setter for score. It is dropped or stored as a default during construction, and written to
     * the row afterwards.
     */
    public void realmSet$score(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.scoreColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.scoreColKey, value);
    }

    /**
     * Reads sensor_no, a required INTEGER column.
     */
    @SuppressWarnings("cast")
    public int realmGet$sensor_no() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.sensor_noColKey);
    }

    /**
     * Setter for sensor_no, following the shared integer pattern.
     */
    public void realmSet$sensor_no(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.sensor_noColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.sensor_noColKey, value);
    }

    /**
     * Reads score_change, a required INTEGER. Negative values survive the long-to-int round trip,
     * so -5 stored is -5 read.
     */
    @SuppressWarnings("cast")
    public int realmGet$score_change() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.score_changeColKey);
    }

    /**
     * Setter for score_change. Any int, positive or negative, is widened to long and stored
     * exactly.
     */
    public void realmSet$score_change(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.score_changeColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.score_changeColKey, value);
    }

    /**
     * Reads score_change_percent, a required FLOAT column.
     */
    @SuppressWarnings("cast")
    public float realmGet$score_change_percent() {
        proxyState.getRealm$realm().checkIfValid();
        return (float) proxyState.getRow$realm().getFloat(columnInfo.score_change_percentColKey);
    }

    /**
     * Setter for score_change_percent, using the float form of the construction-aware write.
     */
    public void realmSet$score_change_percent(float value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setFloat(columnInfo.score_change_percentColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setFloat(columnInfo.score_change_percentColKey, value);
    }

    /**
     * Returns quality_duration. The column is an optional STRING, so null is a possible result.
     */
    public String realmGet$quality_duration() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.quality_durationColKey);
    }

    /**
     * Setter for quality_duration. Null clears the cell instead of storing text; during
     * construction the same choice is made with the default flag set.
     */
    public void realmSet$quality_duration(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.quality_durationColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.quality_durationColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.quality_durationColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.quality_durationColKey, value);
        }
    }

    /**
     * Returns sum_turn_over, an optional STRING column.
     */
    public String realmGet$sum_turn_over() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.sum_turn_overColKey);
    }

    /**
     * Setter for sum_turn_over, with the same setNull or setString split as the other optional
     * strings.
     */
    public void realmSet$sum_turn_over(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.sum_turn_overColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.sum_turn_overColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.sum_turn_overColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.sum_turn_overColKey, value);
        }
    }

    /**
     * Returns sum_heart_rate, an optional STRING column.
     */
    public String realmGet$sum_heart_rate() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.sum_heart_rateColKey);
    }

    /**
     * Setter for sum_heart_rate, applying the shared optional-string rules in both states.
     */
    public void realmSet$sum_heart_rate(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.sum_heart_rateColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.sum_heart_rateColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.sum_heart_rateColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.sum_heart_rateColKey, value);
        }
    }

    /**
     * Returns sum_breath_rate, an optional STRING column.
     */
    public String realmGet$sum_breath_rate() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.sum_breath_rateColKey);
    }

    /**
     * Setter for sum_breath_rate, applying the shared optional-string rules in both states.
     */
    public void realmSet$sum_breath_rate(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.sum_breath_rateColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.sum_breath_rateColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.sum_breath_rateColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.sum_breath_rateColKey, value);
        }
    }

    /**
     * create_date is the only numeric column declared optional, which is why it is exposed as a
     * boxed Long instead of a primitive.
     */
    public Long realmGet$create_date() {
        proxyState.getRealm$realm().checkIfValid();
        // The null check runs first, so an unset cell is returned as null rather than going
        // through getLong.
        if (proxyState.getRow$realm().isNull(columnInfo.create_dateColKey)) {
            return null;
        }
        // The cast to long leaves getLong's result as it is, and the return then boxes it into a
        // Long.
        return (long) proxyState.getRow$realm().getLong(columnInfo.create_dateColKey);
    }

    /**
     * Setter for the optional create_date column. Null clears the cell through setNull, and any
     * other value is unboxed and stored as a long. The construction branch follows the same rule
     * with the default flag set.
     */
    public void realmSet$create_date(Long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.create_dateColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setLong(columnInfo.create_dateColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.create_dateColKey);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.create_dateColKey, value);
        }
    }

    /**
     * Reads the required BOOLEAN column isSelect. Like the other required columns, it never yields
     * null.
     */
    public boolean realmGet$isSelect() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isSelectColKey);
    }

    /**
     * Boolean counterpart of the numeric setters: dropped or stored as a default during
     * construction, and written to the row afterwards.
     */
    public void realmSet$isSelect(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isSelectColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isSelectColKey, value);
    }

    /**
     * Returns the live list of strings stored in anti_snore_durations. The first call wraps the
     * row's native STRING_LIST in a RealmList bound to this Realm and caches it. Later calls
     * return that same object, so changes made through it go straight to the database.
     */
    public RealmList<String> realmGet$anti_snore_durations() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (anti_snore_durationsRealmList != null) {
            return anti_snore_durationsRealmList;
        } else {
            // The native list handle is fetched with the element type it is expected to have; the
            // RealmList built next ties it to this proxy's Realm.
            OsList osList = proxyState.getRow$realm().getValueList(columnInfo.anti_snore_durationsColKey, RealmFieldType.STRING_LIST);
            anti_snore_durationsRealmList = new RealmList<String>(String.class, osList, proxyState.getRealm$realm());
            return anti_snore_durationsRealmList;
        }
    }

    /**
     * Replaces the whole stored list with the contents of value. During construction it returns
     * early when defaults are rejected or when anti_snore_durations is among the excluded fields.
     * Otherwise it falls through to the managed write below, even while construction is still in
     * progress.
     */
    public void realmSet$anti_snore_durations(RealmList<String> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // createOrUpdateUsingJsonObject excludes this field when the JSON carries it, so a
            // list assigned during construction is not written and the JSON data alone decides the
            // contents.
            if (proxyState.getExcludeFields$realm().contains("anti_snore_durations")) {
                return;
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        // The list is fetched from the row on each call instead of through the cached RealmList,
        // so this works even before the getter has ever run.
        OsList osList = proxyState.getRow$realm().getValueList(columnInfo.anti_snore_durationsColKey, RealmFieldType.STRING_LIST);
        // Existing elements are removed before any are added, so assignment means replacement:
        // setting [a, b] over [x, y, z] leaves exactly [a, b].
        osList.removeAll();
        // A null argument therefore leaves the stored list empty rather than absent.
        if (value == null) {
            return;
        }
        for (String item : value) {
            // Elements may be null because the schema declares the list's items optional. Each
            // null is stored as a null entry, so positions stay aligned with the source: ["a",
            // null] stays two entries long.
            if (item == null) {
                osList.addNull();
            } else {
                osList.addString(item);
            }
        }
    }

    /**
     * Returns device_id, an optional STRING column that may be null.
     */
    public String realmGet$device_id() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.device_idColKey);
    }

    /**
     * Setter for device_id. Null clears the cell; during construction the write is a default or is
     * dropped.
     */
    public void realmSet$device_id(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.device_idColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.device_idColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.device_idColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.device_idColKey, value);
        }
    }

    /**
     * Returns user_name, an optional STRING column.
     */
    public String realmGet$user_name() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.user_nameColKey);
    }

    /**
     * Setter for user_name, with the same optional-string handling as device_id.
     */
    public void realmSet$user_name(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.user_nameColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.user_nameColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.user_nameColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.user_nameColKey, value);
        }
    }

    /**
     * Returns user_account, an optional STRING column.
     */
    public String realmGet$user_account() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.user_accountColKey);
    }

    /**
     * Setter for user_account, with the same optional-string handling as the other string setters.
     */
    public void realmSet$user_account(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.user_accountColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.user_accountColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.user_accountColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.user_accountColKey, value);
        }
    }

    /**
     * Returns createTimeStr, an optional STRING column.
     */
    public String realmGet$createTimeStr() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.createTimeStrColKey);
    }

    /**
     * Setter for createTimeStr. Null goes to setNull and text goes to setString, in both the
     * construction and the managed state.
     */
    public void realmSet$createTimeStr(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.createTimeStrColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.createTimeStrColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.createTimeStrColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.createTimeStrColKey, value);
        }
    }

    /**
     * Returns the optional STRING column sub.
     */
    public String realmGet$sub() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.subColKey);
    }

    /**
     * Setter for sub, following the optional-string rules.
     */
    public void realmSet$sub(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.subColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.subColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.subColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.subColKey, value);
        }
    }

    /**
     * Reads is_use, a required INTEGER narrowed to int. It is stored as a number, not a boolean,
     * so any int value is kept.
     */
    @SuppressWarnings("cast")
    public int realmGet$is_use() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.is_useColKey);
    }

    /**
     * Setter for is_use, following the integer pattern: the int widens to long, and
     * construction-time writes are defaults or are dropped.
     */
    public void realmSet$is_use(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.is_useColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.is_useColKey, value);
    }

    /**
     * Describes the SleepData table as this class expects it: 28 persisted properties and no
     * computed ones, matching the capacity given to SleepDataColumnInfo. For each property the
     * three booleans are primary key, indexed and required. No property is a primary key or
     * indexed, and required is true for exactly the float, int and boolean columns.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The name must agree with ClassNameHelper.INTERNAL_CLASS_NAME and with the lookup in
        // SleepDataColumnInfo. The two numbers are the counts of persisted and computed properties
        // declared below.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("SleepData", 28, 0);
        builder.addPersistedProperty("deep_sleep_duration", RealmFieldType.FLOAT, false, false, true);
        builder.addPersistedProperty("shallow_sleep_duration", RealmFieldType.FLOAT, false, false, true);
        builder.addPersistedProperty("clear_duration", RealmFieldType.FLOAT, false, false, true);
        builder.addPersistedProperty("sleep_duration", RealmFieldType.FLOAT, false, false, true);
        builder.addPersistedProperty("anti_snore_times", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("avg_breath_rate", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("left_bed_duration", RealmFieldType.FLOAT, false, false, true);
        builder.addPersistedProperty("avg_heart_rate", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("turn_over_times", RealmFieldType.INTEGER, false, false, true);
        // Strings are declared with required false, so a Java null maps to a null cell; this is
        // what lets the string setters call setNull.
        builder.addPersistedProperty("sleep_time", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("wake_time", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("score", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("sensor_no", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("score_change", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("score_change_percent", RealmFieldType.FLOAT, false, false, true);
        builder.addPersistedProperty("quality_duration", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("sum_turn_over", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("sum_heart_rate", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("sum_breath_rate", RealmFieldType.STRING, false, false, false);
        // create_date is an INTEGER with required false, the one optional number, and it backs the
        // boxed Long accessor.
        builder.addPersistedProperty("create_date", RealmFieldType.INTEGER, false, false, false);
        // isSelect is required, so the JSON paths reject a null for it.
        builder.addPersistedProperty("isSelect", RealmFieldType.BOOLEAN, false, false, true);
        // A value list of strings. Its single boolean is the element-required flag, and false here
        // allows the list setter and the insert paths to add null elements.
        builder.addPersistedValueListProperty("anti_snore_durations", RealmFieldType.STRING_LIST, false);
        builder.addPersistedProperty("device_id", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("user_name", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("user_account", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("createTimeStr", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("sub", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("is_use", RealmFieldType.INTEGER, false, false, true);
        return builder.build();
    }

    /**
     * Returns the schema built once at class initialization; callers get the shared instance
     * rather than a fresh build.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves this class's column keys against the given schema. The result is what the accessors
     * and the static writers use to address cells.
     */
    public static SleepDataColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new SleepDataColumnInfo(schemaInfo);
    }

    /**
     * Plain model name. It matches the name given to the schema builder and the internal class
     * name below.
     */
    public static String getSimpleClassName() {
        return "SleepData";
    }

    /**
     * INTERNAL_CLASS_NAME is a compile-time constant in a nested class, so it can be read without
     * initializing the proxy class, and therefore without building expectedObjectSchemaInfo.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "SleepData";
    }

    /**
     * Wraps an existing row in a new proxy. The row, Realm and column info are placed in the
     * thread-local context, and the constructor pulls them in through realm$injectObjectContext.
     * The context is cleared straight after, so the next construction on this thread cannot reuse
     * them.
     */
    private static com_belririo_ergosportive_one_entity_SleepDataRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // Arguments in order: the Realm, the row, the SleepData column info, acceptDefaultValue
        // false, and an empty excluded-field list. The column info comes from the Realm's own
        // schema, so the proxy uses that Realm's column keys.
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(SleepData.class), false, Collections.<String> emptyList());
        com_belririo_ergosportive_one_entity_SleepDataRealmProxy obj = new com_belririo_ergosportive_one_entity_SleepDataRealmProxy();
        // Clearing must follow construction and come before any other object creation on this
        // thread. Without it, a later proxy could pick up this row.
        objectContext.clear();
        return obj;
    }

    /**
     * Creates a new SleepData row and fills it from a parsed JSONObject, creating a new row on
     * every call. A key that is absent leaves the column as it was after creation. A JSON null
     * clears an optional column but throws IllegalArgumentException for a required one.
     */
    public static SleepData createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Capacity 1, because anti_snore_durations is the only field that can be excluded here.
        final List<String> excludeFields = new ArrayList<String>(1);
        // When the JSON has the list key, even with a null value, the field is excluded from
        // construction-time defaults so only the JSON contents end up in the list.
        if (json.has("anti_snore_durations")) {
            excludeFields.add("anti_snore_durations");
        }
        // The true argument accepts default values, so assignments made while the object is
        // constructed are stored in the new row, except for the excluded list.
        SleepData obj = realm.createObjectInternal(SleepData.class, true, excludeFields);

        // The returned object is a managed proxy, so each realmSet$ call below writes to the
        // database directly.
        final com_belririo_ergosportive_one_entity_SleepDataRealmProxyInterface objProxy = (com_belririo_ergosportive_one_entity_SleepDataRealmProxyInterface) obj;
        // Pattern for the required floats: a present key must hold a value, and getDouble's result
        // is narrowed to float, so 3.14159265358979 is stored as 3.1415927f.
        if (json.has("deep_sleep_duration")) {
            // An explicit null throws. The row was already created above, so it keeps whatever
            // fields were set before this point.
            if (json.isNull("deep_sleep_duration")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'deep_sleep_duration' to null.");
            } else {
                objProxy.realmSet$deep_sleep_duration((float) json.getDouble("deep_sleep_duration"));
            }
        }
        if (json.has("shallow_sleep_duration")) {
            if (json.isNull("shallow_sleep_duration")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'shallow_sleep_duration' to null.");
            } else {
                objProxy.realmSet$shallow_sleep_duration((float) json.getDouble("shallow_sleep_duration"));
            }
        }
        if (json.has("clear_duration")) {
            if (json.isNull("clear_duration")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'clear_duration' to null.");
            } else {
                objProxy.realmSet$clear_duration((float) json.getDouble("clear_duration"));
            }
        }
        if (json.has("sleep_duration")) {
            if (json.isNull("sleep_duration")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'sleep_duration' to null.");
            } else {
                objProxy.realmSet$sleep_duration((float) json.getDouble("sleep_duration"));
            }
        }
        // Required integers go through getInt. The field name appears in the exception message, so
        // the offending key can be identified.
        if (json.has("anti_snore_times")) {
            if (json.isNull("anti_snore_times")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'anti_snore_times' to null.");
            } else {
                objProxy.realmSet$anti_snore_times((int) json.getInt("anti_snore_times"));
            }
        }
        if (json.has("avg_breath_rate")) {
            if (json.isNull("avg_breath_rate")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'avg_breath_rate' to null.");
            } else {
                objProxy.realmSet$avg_breath_rate((int) json.getInt("avg_breath_rate"));
            }
        }
        if (json.has("left_bed_duration")) {
            if (json.isNull("left_bed_duration")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'left_bed_duration' to null.");
            } else {
                objProxy.realmSet$left_bed_duration((float) json.getDouble("left_bed_duration"));
            }
        }
        if (json.has("avg_heart_rate")) {
            if (json.isNull("avg_heart_rate")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'avg_heart_rate' to null.");
            } else {
                objProxy.realmSet$avg_heart_rate((int) json.getInt("avg_heart_rate"));
            }
        }
        if (json.has("turn_over_times")) {
            if (json.isNull("turn_over_times")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'turn_over_times' to null.");
            } else {
                objProxy.realmSet$turn_over_times((int) json.getInt("turn_over_times"));
            }
        }
        // Pattern for the optional strings: an explicit JSON null clears the column, and any other
        // value is stored through getString.
        if (json.has("sleep_time")) {
            if (json.isNull("sleep_time")) {
                objProxy.realmSet$sleep_time(null);
            } else {
                objProxy.realmSet$sleep_time((String) json.getString("sleep_time"));
            }
        }
        if (json.has("wake_time")) {
            if (json.isNull("wake_time")) {
                objProxy.realmSet$wake_time(null);
            } else {
                objProxy.realmSet$wake_time((String) json.getString("wake_time"));
            }
        }
        if (json.has("score")) {
            if (json.isNull("score")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'score' to null.");
            } else {
                objProxy.realmSet$score((int) json.getInt("score"));
            }
        }
        if (json.has("sensor_no")) {
            if (json.isNull("sensor_no")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'sensor_no' to null.");
            } else {
                objProxy.realmSet$sensor_no((int) json.getInt("sensor_no"));
            }
        }
        if (json.has("score_change")) {
            if (json.isNull("score_change")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'score_change' to null.");
            } else {
                objProxy.realmSet$score_change((int) json.getInt("score_change"));
            }
        }
        if (json.has("score_change_percent")) {
            if (json.isNull("score_change_percent")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'score_change_percent' to null.");
            } else {
                objProxy.realmSet$score_change_percent((float) json.getDouble("score_change_percent"));
            }
        }
        if (json.has("quality_duration")) {
            if (json.isNull("quality_duration")) {
                objProxy.realmSet$quality_duration(null);
            } else {
                objProxy.realmSet$quality_duration((String) json.getString("quality_duration"));
            }
        }
        if (json.has("sum_turn_over")) {
            if (json.isNull("sum_turn_over")) {
                objProxy.realmSet$sum_turn_over(null);
            } else {
                objProxy.realmSet$sum_turn_over((String) json.getString("sum_turn_over"));
            }
        }
        if (json.has("sum_heart_rate")) {
            if (json.isNull("sum_heart_rate")) {
                objProxy.realmSet$sum_heart_rate(null);
            } else {
                objProxy.realmSet$sum_heart_rate((String) json.getString("sum_heart_rate"));
            }
        }
        if (json.has("sum_breath_rate")) {
            if (json.isNull("sum_breath_rate")) {
                objProxy.realmSet$sum_breath_rate(null);
            } else {
                objProxy.realmSet$sum_breath_rate((String) json.getString("sum_breath_rate"));
            }
        }
        // create_date uses getLong and the boxed setter, so a null clears it instead of throwing,
        // unlike the other numbers.
        if (json.has("create_date")) {
            if (json.isNull("create_date")) {
                objProxy.realmSet$create_date(null);
            } else {
                objProxy.realmSet$create_date((long) json.getLong("create_date"));
            }
        }
        // isSelect is the required boolean, so a null throws like the required numbers.
        if (json.has("isSelect")) {
            if (json.isNull("isSelect")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isSelect' to null.");
            } else {
                objProxy.realmSet$isSelect((boolean) json.getBoolean("isSelect"));
            }
        }
        // Runs without a has() check, so the handling of the list key, including its absence, is
        // left to ProxyUtils. The list is reached through the proxy getter, so the helper works on
        // the managed list.
        ProxyUtils.setRealmListWithJsonObject(objProxy.realmGet$anti_snore_durations(), json, "anti_snore_durations");
        if (json.has("device_id")) {
            if (json.isNull("device_id")) {
                objProxy.realmSet$device_id(null);
            } else {
                objProxy.realmSet$device_id((String) json.getString("device_id"));
            }
        }
        if (json.has("user_name")) {
            if (json.isNull("user_name")) {
                objProxy.realmSet$user_name(null);
            } else {
                objProxy.realmSet$user_name((String) json.getString("user_name"));
            }
        }
        if (json.has("user_account")) {
            if (json.isNull("user_account")) {
                objProxy.realmSet$user_account(null);
            } else {
                objProxy.realmSet$user_account((String) json.getString("user_account"));
            }
        }
        if (json.has("createTimeStr")) {
            if (json.isNull("createTimeStr")) {
                objProxy.realmSet$createTimeStr(null);
            } else {
                objProxy.realmSet$createTimeStr((String) json.getString("createTimeStr"));
            }
        }
        if (json.has("sub")) {
            if (json.isNull("sub")) {
                objProxy.realmSet$sub(null);
            } else {
                objProxy.realmSet$sub((String) json.getString("sub"));
            }
        }
        // is_use is required, so a null throws here after all earlier fields have already been
        // written.
        if (json.has("is_use")) {
            if (json.isNull("is_use")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'is_use' to null.");
            } else {
                objProxy.realmSet$is_use((int) json.getInt("is_use"));
            }
        }
        // Returns the managed proxy created above, not a plain object.
        return obj;
    }

    /**
     * Reads one JSON object from a stream into a plain SleepData, then copies it into the Realm in
     * one step at the end. Names are matched exactly, and a repeated key calls the same setter
     * again. An unknown name has its value skipped, and a null for a required field consumes the
     * token and throws.
     */
    @SuppressWarnings("cast")
    public static SleepData createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // A plain SleepData, not a proxy, so nothing reaches the database until copyToRealm below;
        // a parse error thrown midway leaves no row behind.
        final SleepData obj = new SleepData();
        final com_belririo_ergosportive_one_entity_SleepDataRealmProxyInterface objProxy = (com_belririo_ergosportive_one_entity_SleepDataRealmProxyInterface) obj;
        // The reader must be positioned at the start of an object; beginObject and endObject
        // bracket the loop.
        reader.beginObject();
        while (reader.hasNext()) {
            // Each pass consumes one name and then exactly one value, so the reader stays aligned
            // on name/value pairs.
            String name = reader.nextName();
            if (name.equals("deep_sleep_duration")) {
                // peek is checked before reading, because nextDouble cannot consume a null; null
                // is handled on its own.
                if (reader.peek() == JsonToken.NULL) {
                    // The null token is consumed before the exception, so the reader is already
                    // past this value when the error propagates.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'deep_sleep_duration' to null.");
                } else {
                    // The double is narrowed to float exactly as in the JSONObject path.
                    objProxy.realmSet$deep_sleep_duration((float) reader.nextDouble());
                }
            } else if (name.equals("shallow_sleep_duration")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'shallow_sleep_duration' to null.");
                } else {
                    objProxy.realmSet$shallow_sleep_duration((float) reader.nextDouble());
                }
            } else if (name.equals("clear_duration")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'clear_duration' to null.");
                } else {
                    objProxy.realmSet$clear_duration((float) reader.nextDouble());
                }
            } else if (name.equals("sleep_duration")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'sleep_duration' to null.");
                } else {
                    objProxy.realmSet$sleep_duration((float) reader.nextDouble());
                }
            } else if (name.equals("anti_snore_times")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'anti_snore_times' to null.");
                } else {
                    // nextInt is used for the required integers. A fractional number such as 1.5
                    // makes the reader throw NumberFormatException rather than truncate.
                    objProxy.realmSet$anti_snore_times((int) reader.nextInt());
                }
            } else if (name.equals("avg_breath_rate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'avg_breath_rate' to null.");
                } else {
                    objProxy.realmSet$avg_breath_rate((int) reader.nextInt());
                }
            } else if (name.equals("left_bed_duration")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'left_bed_duration' to null.");
                } else {
                    objProxy.realmSet$left_bed_duration((float) reader.nextDouble());
                }
            } else if (name.equals("avg_heart_rate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'avg_heart_rate' to null.");
                } else {
                    objProxy.realmSet$avg_heart_rate((int) reader.nextInt());
                }
            } else if (name.equals("turn_over_times")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'turn_over_times' to null.");
                } else {
                    objProxy.realmSet$turn_over_times((int) reader.nextInt());
                }
            } else if (name.equals("sleep_time")) {
                // Optional strings store null after the null token is skipped.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$sleep_time(null);
                } else {
                    objProxy.realmSet$sleep_time((String) reader.nextString());
                }
            } else if (name.equals("wake_time")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$wake_time(null);
                } else {
                    objProxy.realmSet$wake_time((String) reader.nextString());
                }
            } else if (name.equals("score")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'score' to null.");
                } else {
                    objProxy.realmSet$score((int) reader.nextInt());
                }
            } else if (name.equals("sensor_no")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'sensor_no' to null.");
                } else {
                    objProxy.realmSet$sensor_no((int) reader.nextInt());
                }
            } else if (name.equals("score_change")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'score_change' to null.");
                } else {
                    objProxy.realmSet$score_change((int) reader.nextInt());
                }
            } else if (name.equals("score_change_percent")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'score_change_percent' to null.");
                } else {
                    objProxy.realmSet$score_change_percent((float) reader.nextDouble());
                }
            } else if (name.equals("quality_duration")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$quality_duration(null);
                } else {
                    objProxy.realmSet$quality_duration((String) reader.nextString());
                }
            } else if (name.equals("sum_turn_over")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$sum_turn_over(null);
                } else {
                    objProxy.realmSet$sum_turn_over((String) reader.nextString());
                }
            } else if (name.equals("sum_heart_rate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$sum_heart_rate(null);
                } else {
                    objProxy.realmSet$sum_heart_rate((String) reader.nextString());
                }
            } else if (name.equals("sum_breath_rate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$sum_breath_rate(null);
                } else {
                    objProxy.realmSet$sum_breath_rate((String) reader.nextString());
                }
            } else if (name.equals("create_date")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$create_date(null);
                } else {
                    // create_date reads a long, and a null value is accepted and stored as null.
                    objProxy.realmSet$create_date((long) reader.nextLong());
                }
            } else if (name.equals("isSelect")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isSelect' to null.");
                } else {
                    objProxy.realmSet$isSelect((boolean) reader.nextBoolean());
                }
            } else if (name.equals("anti_snore_durations")) {
                // The list value is parsed by ProxyUtils into a list of String and handed to the
                // setter as a whole.
                objProxy.realmSet$anti_snore_durations(ProxyUtils.createRealmListWithJsonStream(String.class, reader));
            } else if (name.equals("device_id")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$device_id(null);
                } else {
                    objProxy.realmSet$device_id((String) reader.nextString());
                }
            } else if (name.equals("user_name")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$user_name(null);
                } else {
                    objProxy.realmSet$user_name((String) reader.nextString());
                }
            } else if (name.equals("user_account")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$user_account(null);
                } else {
                    objProxy.realmSet$user_account((String) reader.nextString());
                }
            } else if (name.equals("createTimeStr")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$createTimeStr(null);
                } else {
                    objProxy.realmSet$createTimeStr((String) reader.nextString());
                }
            } else if (name.equals("sub")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$sub(null);
                } else {
                    objProxy.realmSet$sub((String) reader.nextString());
                }
            } else if (name.equals("is_use")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'is_use' to null.");
                } else {
                    objProxy.realmSet$is_use((int) reader.nextInt());
                }
            } else {
                // Keys this model does not know are consumed and ignored, so extra fields in the
                // stream are tolerated.
                reader.skipValue();
            }
        }
        // Closes the object, so the reader ends just past its closing brace.
        reader.endObject();
        // copyToRealm writes the plain object as a new row and returns the managed object, which
        // is what the caller receives.
        return realm.copyToRealm(obj);
    }

    /**
     * Returns a managed SleepData for object in this Realm. An object already managed by a Realm
     * with the same path is returned unchanged, and one managed on another thread is rejected.
     * Otherwise the cache is consulted and, on a miss, copy creates a new row.
     */
    public static SleepData copyOrUpdate(Realm realm, SleepDataColumnInfo columnInfo, SleepData object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen and unmanaged objects skip this block and are copied. The null-Realm test
        // excludes proxies that have no Realm attached.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm();
            // The thread check comes first, so an object from another thread throws even when it
            // lives in the same file.
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                    " threads cannot be copied into this Realm instance.");
            }
            // The same path means the object already lives in this Realm's file, so no copy is
            // made.
            if (otherRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to the copies made during this operation, so an object
        // reached twice yields one row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (SleepData) cachedRealmObject;
        } else {
            return copy(realm, columnInfo, object, update, cache, flags);
        }
    }

    /**
     * Creates a new row from the source's current values and returns a proxy for it. Values are
     * read through the interface getters, so the source may be a plain SleepData or a proxy from
     * another Realm. The copy is recorded in cache before it is returned.
     */
    public static SleepData copy(Realm realm, SleepDataColumnInfo columnInfo, SleepData newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A source already copied in this operation returns its earlier copy, so no duplicate row
        // is made.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (SleepData) cachedRealmObject;
        }

        // Viewing the source through the accessor interface lets the same getter calls serve plain
        // objects and proxies alike.
        final com_belririo_ergosportive_one_entity_SleepDataRealmProxyInterface realmObjectSource = (com_belririo_ergosportive_one_entity_SleepDataRealmProxyInterface) newObject;

        // Column keys come from the columnInfo argument while the table comes from this Realm, so
        // the caller must pass the column info that belongs to this Realm.
        Table table = realm.getTable(SleepData.class);
        // OsObjectBuilder collects all values and creates the row in one call, at createNewObject;
        // the flags are passed through to it.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        
        // Add all non-"object reference" fields
        builder.addFloat(columnInfo.deep_sleep_durationColKey, realmObjectSource.realmGet$deep_sleep_duration());
        builder.addFloat(columnInfo.shallow_sleep_durationColKey, realmObjectSource.realmGet$shallow_sleep_duration());
        builder.addFloat(columnInfo.clear_durationColKey, realmObjectSource.realmGet$clear_duration());
        builder.addFloat(columnInfo.sleep_durationColKey, realmObjectSource.realmGet$sleep_duration());
        builder.addInteger(columnInfo.anti_snore_timesColKey, realmObjectSource.realmGet$anti_snore_times());
        builder.addInteger(columnInfo.avg_breath_rateColKey, realmObjectSource.realmGet$avg_breath_rate());
        builder.addFloat(columnInfo.left_bed_durationColKey, realmObjectSource.realmGet$left_bed_duration());
        builder.addInteger(columnInfo.avg_heart_rateColKey, realmObjectSource.realmGet$avg_heart_rate());
        builder.addInteger(columnInfo.turn_over_timesColKey, realmObjectSource.realmGet$turn_over_times());
        // Optional strings are passed as they are, so a null source value reaches the builder as
        // null.
        builder.addString(columnInfo.sleep_timeColKey, realmObjectSource.realmGet$sleep_time());
        builder.addString(columnInfo.wake_timeColKey, realmObjectSource.realmGet$wake_time());
        builder.addInteger(columnInfo.scoreColKey, realmObjectSource.realmGet$score());
        builder.addInteger(columnInfo.sensor_noColKey, realmObjectSource.realmGet$sensor_no());
        builder.addInteger(columnInfo.score_changeColKey, realmObjectSource.realmGet$score_change());
        builder.addFloat(columnInfo.score_change_percentColKey, realmObjectSource.realmGet$score_change_percent());
        builder.addString(columnInfo.quality_durationColKey, realmObjectSource.realmGet$quality_duration());
        builder.addString(columnInfo.sum_turn_overColKey, realmObjectSource.realmGet$sum_turn_over());
        builder.addString(columnInfo.sum_heart_rateColKey, realmObjectSource.realmGet$sum_heart_rate());
        builder.addString(columnInfo.sum_breath_rateColKey, realmObjectSource.realmGet$sum_breath_rate());
        // create_date is a boxed Long and may be null, unlike the primitive values around it.
        builder.addInteger(columnInfo.create_dateColKey, realmObjectSource.realmGet$create_date());
        builder.addBoolean(columnInfo.isSelectColKey, realmObjectSource.realmGet$isSelect());
        // The whole string list is handed over in one call, and the elements are read from the
        // source's list.
        builder.addStringList(columnInfo.anti_snore_durationsColKey, realmObjectSource.realmGet$anti_snore_durations());
        builder.addString(columnInfo.device_idColKey, realmObjectSource.realmGet$device_id());
        builder.addString(columnInfo.user_nameColKey, realmObjectSource.realmGet$user_name());
        builder.addString(columnInfo.user_accountColKey, realmObjectSource.realmGet$user_account());
        builder.addString(columnInfo.createTimeStrColKey, realmObjectSource.realmGet$createTimeStr());
        builder.addString(columnInfo.subColKey, realmObjectSource.realmGet$sub());
        builder.addInteger(columnInfo.is_useColKey, realmObjectSource.realmGet$is_use());

        // createNewObject inserts the row and returns it; newProxyInstance then wraps it, so the
        // result is a managed proxy, not the source.
        com_belririo_ergosportive_one_entity_SleepDataRealmProxy realmObjectCopy = newProxyInstance(realm, builder.createNewObject());
        // Recorded under the source object, so later references to it in the same operation reuse
        // this copy.
        cache.put(newObject, realmObjectCopy);

        return realmObjectCopy;
    }

    /**
     * Adds object as a new row without creating a proxy, and returns the new object key. If object
     * is already managed in this same Realm file, its existing key is returned and nothing is
     * written.
     */
    public static long insert(Realm realm, SleepData object, Map<RealmModel, Long> cache) {
        // Frozen proxies are treated like unmanaged objects and inserted as new rows.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
            if (otherRealm != null && otherRealm.getPath().equals(realm.getPath())) {
                return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        // The table, its native pointer and the column keys are looked up on each call; the batch
        // form looks them up once for the whole iterator.
        Table table = realm.getTable(SleepData.class);
        long tableNativePtr = table.getNativePtr();
        SleepDataColumnInfo columnInfo = (SleepDataColumnInfo) realm.getSchema().getColumnInfo(SleepData.class);
        // The row is created empty, and every column is then written on its own through the native
        // table pointer.
        long objKey = OsObject.createRow(table);
        // The key is cached before any value is written, so the mapping is already in place while
        // the remaining columns are set.
        cache.put(object, objKey);
        // The trailing false on each native set marks the value as not a default. Required values
        // are written unconditionally.
        Table.nativeSetFloat(tableNativePtr, columnInfo.deep_sleep_durationColKey, objKey, ((com_belririo_ergosportive_one_entity_SleepDataRealmProxyInterface)object).realmGet$deep_sleep_duration(), false);
        Table.nativeSetFloat(tableNativePtr, columnInfo.shallow_sleep_durationColKey, objKey, ((com_belririo_ergosportive_one_entity_SleepDataRealmProxyInterface)object).realmGet$shallow_sleep_duration(), false);
        Table.nativeSetFloat(tableNativePtr, columnInfo.clear_durationColKey, objKey, ((com_belririo_ergosportive_one_entity_SleepDataRealmProxyInterface)object).realmGet$clear_duration(), false);
        Table.nativeSetFloat(tableNativePtr, columnInfo.sleep_durationColKey, objKey, ((com_belririo_ergosportive_one_entity_SleepDataRealmProxyInterface)object).realmGet$sleep_duration(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.anti_snore_timesColKey, objKey, ((com_belririo_ergosportive_one_entity_SleepDataRealmProxyInterface)object).realmGet$anti_snore_times(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.avg_breath_rateColKey, objKey, ((com_belririo_ergosportive_one_entity_SleepDataRealmProxyInterface)object).realmGet$avg_breath_rate(), false);
        Table.nativeSetFloat(tableNativePtr, columnInfo.left_bed_durationColKey, objKey, ((com_belririo_ergosportive_one_entity_SleepDataRealmProxyInterface)object).realmGet$left_bed_duration(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.avg_heart_rateColKey, objKey, ((com_belririo_ergosportive_one_entity_SleepDataRealmProxyInterface)object).realmGet$avg_heart_rate(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.turn_over_timesColKey, objKey, ((com_belririo_ergosportive_one_entity_SleepDataRealmProxyInterface)object).realmGet$turn_over_times(), false);
        // Optional values are only written when non-null. A null leaves the cell as the new row
        // received it from createRow.
        String realmGet$sleep_time = ((com_belririo_ergosportive_one_entity_SleepDataRealmProxyInterface)object).realmGet$sleep_time();
        if (realmGet$sleep_time != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sleep_timeColKey, objKey, realmGet$sleep_time, false);
        }
        String realmGet$wake_time = ((com_belririo_ergosportive_one_entity_SleepDataRealmProxyInterface)object).realmGet$wake_time();
        if (realmGet$wake_time != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.wake_timeColKey, objKey, realmGet$wake_time, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.scoreColKey, objKey, ((com_belririo_ergosportive_one_entity_SleepDataRealmProxyInterface)object).realmGet$score(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.sensor_noColKey, objKey, ((com_belririo_ergosportive_one_entity_SleepDataRealmProxyInterface)object).realmGet$sensor_no(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.score_changeColKey, objKey, ((com_belririo_ergosportive_one_entity_SleepDataRealmProxyInterface)object).realmGet$score_change(), false);
        Table.nativeSetFloat(tableNativePtr, columnInfo.score_change_percentColKey, objKey, ((com_belririo_ergosportive_one_entity_SleepDataRealmProxyInterface)object).realmGet$score_change_percent(), false);
        String realmGet$quality_duration = ((com_belririo_ergosportive_one_entity_SleepDataRealmProxyInterface)object).realmGet$quality_duration();
        if (realmGet$quality_duration != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.quality_durationColKey, objKey, realmGet$quality_duration, false);
        }
        String realmGet$sum_turn_over = ((com_belririo_ergosportive_one_entity_SleepDataRealmProxyInterface)object).realmGet$sum_turn_over();
        if (realmGet$sum_turn_over != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sum_turn_overColKey, objKey, realmGet$sum_turn_over, false);
        }
        String realmGet$sum_heart_rate = ((com_belririo_ergosportive_one_entity_SleepDataRealmProxyInterface)object).realmGet$sum_heart_rate();
        if (realmGet$sum_heart_rate != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sum_heart_rateColKey, objKey, realmGet$sum_heart_rate, false);
        }
        String realmGet$sum_breath_rate = ((com_belririo_ergosportive_one_entity_SleepDataRealmProxyInterface)object).realmGet$sum_breath_rate();
        if (realmGet$sum_breath_rate != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sum_breath_rateColKey, objKey, realmGet$sum_breath_rate, false);
        }
        // The same rule applies to the optional create_date: only a non-null Long is written.
        Long realmGet$create_date = ((com_belririo_ergosportive_one_entity_SleepDataRealmProxyInterface)object).realmGet$create_date();
        if (realmGet$create_date != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.create_dateColKey, objKey, realmGet$create_date, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isSelectColKey, objKey, ((com_belririo_ergosportive_one_entity_SleepDataRealmProxyInterface)object).realmGet$isSelect(), false);

        // The list is reached through the getter, so for a plain source this is its own RealmList,
        // possibly null.
        RealmList<String> realmGet$anti_snore_durations = ((com_belririo_ergosportive_one_entity_SleepDataRealmProxyInterface)object).realmGet$anti_snore_durations();
        if (realmGet$anti_snore_durations != null) {
            // An OsList is opened on the new row's list column, and the elements are appended in
            // source order.
            OsList anti_snore_durationsOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.anti_snore_durationsColKey);
            for (String anti_snore_durationsItem : realmGet$anti_snore_durations) {
                // Null elements become null entries, which the optional element type allows.
                if (anti_snore_durationsItem == null) {
                    anti_snore_durationsOsList.addNull();
                } else {
                    anti_snore_durationsOsList.addString(anti_snore_durationsItem);
                }
            }
        }

        String realmGet$device_id = ((com_belririo_ergosportive_one_entity_SleepDataRealmProxyInterface)object).realmGet$device_id();
        if (realmGet$device_id != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.device_idColKey, objKey, realmGet$device_id, false);
        }
        String realmGet$user_name = ((com_belririo_ergosportive_one_entity_SleepDataRealmProxyInterface)object).realmGet$user_name();
        if (realmGet$user_name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.user_nameColKey, objKey, realmGet$user_name, false);
        }
        String realmGet$user_account = ((com_belririo_ergosportive_one_entity_SleepDataRealmProxyInterface)object).realmGet$user_account();
        if (realmGet$user_account != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.user_accountColKey, objKey, realmGet$user_account, false);
        }
        String realmGet$createTimeStr = ((com_belririo_ergosportive_one_entity_SleepDataRealmProxyInterface)object).realmGet$createTimeStr();
        if (realmGet$createTimeStr != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.createTimeStrColKey, objKey, realmGet$createTimeStr, false);
        }
        String realmGet$sub = ((com_belririo_ergosportive_one_entity_SleepDataRealmProxyInterface)object).realmGet$sub();
        if (realmGet$sub != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.subColKey, objKey, realmGet$sub, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.is_useColKey, objKey, ((com_belririo_ergosportive_one_entity_SleepDataRealmProxyInterface)object).realmGet$is_use(), false);
        // The new object key lets callers refer to the row without a proxy.
        return objKey;
    }

    /**
     * Batch form of insert. It walks the iterator, skips objects already in cache, records the
     * keys of objects already managed in this Realm, and creates a row for each remaining object.
     * Nothing is returned; the keys end up in cache.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        // These lookups run once for the whole batch, instead of once per object as in the
        // single-object insert.
        Table table = realm.getTable(SleepData.class);
        long tableNativePtr = table.getNativePtr();
        SleepDataColumnInfo columnInfo = (SleepDataColumnInfo) realm.getSchema().getColumnInfo(SleepData.class);
        SleepData object = null;
        while (objects.hasNext()) {
            object = (SleepData) objects.next();
            // An object already in cache, such as the same instance appearing twice in the
            // iterator, is written only once.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
                    if (otherRealm != null && otherRealm.getPath().equals(realm.getPath())) {
                        // For an object already in this Realm, only its existing key is recorded
                        // and no new row is made.
                        cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                // From here on the steps match the single-object insert: create the row, cache its
                // key, then write each column.
                long objKey = OsObject.createRow(table);
                cache.put(object, objKey);
                Table.nativeSetFloat(tableNativePtr, columnInfo.deep_sleep_durationColKey, objKey, ((com_belririo_ergosportive_one_entity_SleepDataRealmProxyInterface)object).realmGet$deep_sleep_duration(), false);
                Table.nativeSetFloat(tableNativePtr, columnInfo.shallow_sleep_durationColKey, objKey, ((com_belririo_ergosportive_one_entity_SleepDataRealmProxyInterface)object).realmGet$shallow_sleep_duration(), false);
                Table.nativeSetFloat(tableNativePtr, columnInfo.clear_durationColKey, objKey, ((com_belririo_ergosportive_one_entity_SleepDataRealmProxyInterface)object).realmGet$clear_duration(), false);
                Table.nativeSetFloat(tableNativePtr, columnInfo.sleep_durationColKey, objKey, ((com_belririo_ergosportive_one_entity_SleepDataRealmProxyInterface)object).realmGet$sleep_duration(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.anti_snore_timesColKey, objKey, ((com_belririo_ergosportive_one_entity_SleepDataRealmProxyInterface)object).realmGet$anti_snore_times(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.avg_breath_rateColKey, objKey, ((com_belririo_ergosportive_one_entity_SleepDataRealmProxyInterface)object).realmGet$avg_breath_rate(), false);
                Table.nativeSetFloat(tableNativePtr, columnInfo.left_bed_durationColKey, objKey, ((com_belririo_ergosportive_one_entity_SleepDataRealmProxyInterface)object).realmGet$left_bed_duration(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.avg_heart_rateColKey, objKey, ((com_belririo_ergosportive_one_entity_SleepDataRealmProxyInterface)object).realmGet$avg_heart_rate(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.turn_over_timesColKey, objKey, ((com_belririo_ergosportive_one_entity_SleepDataRealmProxyInterface)object).realmGet$turn_over_times(), false);
                String realmGet$sleep_time = ((com_belririo_ergosportive_one_entity_SleepDataRealmProxyInterface)object).realmGet$sleep_time();
                if (realmGet$sleep_time != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.sleep_timeColKey, objKey, realmGet$sleep_time, false);
                }
                String realmGet$wake_time = ((com_belririo_ergosportive_one_entity_SleepDataRealmProxyInterface)object).realmGet$wake_time();
                if (realmGet$wake_time != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.wake_timeColKey, objKey, realmGet$wake_time, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.scoreColKey, objKey, ((com_belririo_ergosportive_one_entity_SleepDataRealmProxyInterface)object).realmGet$score(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.sensor_noColKey, objKey, ((com_belririo_ergosportive_one_entity_SleepDataRealmProxyInterface)object).realmGet$sensor_no(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.score_changeColKey, objKey, ((com_belririo_ergosportive_one_entity_SleepDataRealmProxyInterface)object).realmGet$score_change(), false);
                Table.nativeSetFloat(tableNativePtr, columnInfo.score_change_percentColKey, objKey, ((com_belririo_ergosportive_one_entity_SleepDataRealmProxyInterface)object).realmGet$score_change_percent(), false);
                String realmGet$quality_duration = ((com_belririo_ergosportive_one_entity_SleepDataRealmProxyInterface)object).realmGet$quality_duration();
                if (realmGet$quality_duration != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.quality_durationColKey, objKey, realmGet$quality_duration, false);
                }
                String realmGet$sum_turn_over = ((com_belririo_ergosportive_one_entity_SleepDataRealmProxyInterface)object).realmGet$sum_turn_over();
                if (realmGet$sum_turn_over != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.sum_turn_overColKey, objKey, realmGet$sum_turn_over, false);
                }
                String realmGet$sum_heart_rate = ((com_belririo_ergosportive_one_entity_SleepDataRealmProxyInterface)object).realmGet$sum_heart_rate();
                if (realmGet$sum_heart_rate != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.sum_heart_rateColKey, objKey, realmGet$sum_heart_rate, false);
                }
                String realmGet$sum_breath_rate = ((com_belririo_ergosportive_one_entity_SleepDataRealmProxyInterface)object).realmGet$sum_breath_rate();
                if (realmGet$sum_breath_rate != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.sum_breath_rateColKey, objKey, realmGet$sum_breath_rate, false);
                }
                Long realmGet$create_date = ((com_belririo_ergosportive_one_entity_SleepDataRealmProxyInterface)object).realmGet$create_date();
                if (realmGet$create_date != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.create_dateColKey, objKey, realmGet$create_date, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isSelectColKey, objKey, ((com_belririo_ergosportive_one_entity_SleepDataRealmProxyInterface)object).realmGet$isSelect(), false);

                RealmList<String> realmGet$anti_snore_durations = ((com_belririo_ergosportive_one_entity_SleepDataRealmProxyInterface)object).realmGet$anti_snore_durations();
                if (realmGet$anti_snore_durations != null) {
                    OsList anti_snore_durationsOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.anti_snore_durationsColKey);
                    for (String anti_snore_durationsItem : realmGet$anti_snore_durations) {
                        if (anti_snore_durationsItem == null) {
                            anti_snore_durationsOsList.addNull();
                        } else {
                            anti_snore_durationsOsList.addString(anti_snore_durationsItem);
                        }
                    }
                }

                String realmGet$device_id = ((com_belririo_ergosportive_one_entity_SleepDataRealmProxyInterface)object).realmGet$device_id();
                if (realmGet$device_id != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.device_idColKey, objKey, realmGet$device_id, false);
                }
                String realmGet$user_name = ((com_belririo_ergosportive_one_entity_SleepDataRealmProxyInterface)object).realmGet$user_name();
                if (realmGet$user_name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.user_nameColKey, objKey, realmGet$user_name, false);
                }
                String realmGet$user_account = ((com_belririo_ergosportive_one_entity_SleepDataRealmProxyInterface)object).realmGet$user_account();
                if (realmGet$user_account != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.user_accountColKey, objKey, realmGet$user_account, false);
                }
                String realmGet$createTimeStr = ((com_belririo_ergosportive_one_entity_SleepDataRealmProxyInterface)object).realmGet$createTimeStr();
                if (realmGet$createTimeStr != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.createTimeStrColKey, objKey, realmGet$createTimeStr, false);
                }
                String realmGet$sub = ((com_belririo_ergosportive_one_entity_SleepDataRealmProxyInterface)object).realmGet$sub();
                if (realmGet$sub != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.subColKey, objKey, realmGet$sub, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.is_useColKey, objKey, ((com_belririo_ergosportive_one_entity_SleepDataRealmProxyInterface)object).realmGet$is_use(), false);
            }
        }
    }

    /**
     * Writes object as a new row like insert, but null optional values are written explicitly as
     * null, and the list column is cleared before it is filled. The schema has no primary key, so
     * an object not already managed in this Realm is not matched against existing rows; it gets a
     * new row from createRow.
     */
    public static long insertOrUpdate(Realm realm, SleepData object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
            if (otherRealm != null && otherRealm.getPath().equals(realm.getPath())) {
                return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(SleepData.class);
        long tableNativePtr = table.getNativePtr();
        SleepDataColumnInfo columnInfo = (SleepDataColumnInfo) realm.getSchema().getColumnInfo(SleepData.class);
        // The row is cached under object right after creation, as in insert.
        long objKey = OsObject.createRow(table);
        cache.put(object, objKey);
        Table.nativeSetFloat(tableNativePtr, columnInfo.deep_sleep_durationColKey, objKey, ((com_belririo_ergosportive_one_entity_SleepDataRealmProxyInterface)object).realmGet$deep_sleep_duration(), false);
        Table.nativeSetFloat(tableNativePtr, columnInfo.shallow_sleep_durationColKey, objKey, ((com_belririo_ergosportive_one_entity_SleepDataRealmProxyInterface)object).realmGet$shallow_sleep_duration(), false);
        Table.nativeSetFloat(tableNativePtr, columnInfo.clear_durationColKey, objKey, ((com_belririo_ergosportive_one_entity_SleepDataRealmProxyInterface)object).realmGet$clear_duration(), false);
        Table.nativeSetFloat(tableNativePtr, columnInfo.sleep_durationColKey, objKey, ((com_belririo_ergosportive_one_entity_SleepDataRealmProxyInterface)object).realmGet$sleep_duration(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.anti_snore_timesColKey, objKey, ((com_belririo_ergosportive_one_entity_SleepDataRealmProxyInterface)object).realmGet$anti_snore_times(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.avg_breath_rateColKey, objKey, ((com_belririo_ergosportive_one_entity_SleepDataRealmProxyInterface)object).realmGet$avg_breath_rate(), false);
        Table.nativeSetFloat(tableNativePtr, columnInfo.left_bed_durationColKey, objKey, ((com_belririo_ergosportive_one_entity_SleepDataRealmProxyInterface)object).realmGet$left_bed_duration(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.avg_heart_rateColKey, objKey, ((com_belririo_ergosportive_one_entity_SleepDataRealmProxyInterface)object).realmGet$avg_heart_rate(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.turn_over_timesColKey, objKey, ((com_belririo_ergosportive_one_entity_SleepDataRealmProxyInterface)object).realmGet$turn_over_times(), false);
        String realmGet$sleep_time = ((com_belririo_ergosportive_one_entity_SleepDataRealmProxyInterface)object).realmGet$sleep_time();
        if (realmGet$sleep_time != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sleep_timeColKey, objKey, realmGet$sleep_time, false);
        } else {
            // Unlike insert, a null source value is written as null explicitly.
            Table.nativeSetNull(tableNativePtr, columnInfo.sleep_timeColKey, objKey, false);
        }
        String realmGet$wake_time = ((com_belririo_ergosportive_one_entity_SleepDataRealmProxyInterface)object).realmGet$wake_time();
        if (realmGet$wake_time != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.wake_timeColKey, objKey, realmGet$wake_time, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.wake_timeColKey, objKey, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.scoreColKey, objKey, ((com_belririo_ergosportive_one_entity_SleepDataRealmProxyInterface)object).realmGet$score(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.sensor_noColKey, objKey, ((com_belririo_ergosportive_one_entity_SleepDataRealmProxyInterface)object).realmGet$sensor_no(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.score_changeColKey, objKey, ((com_belririo_ergosportive_one_entity_SleepDataRealmProxyInterface)object).realmGet$score_change(), false);
        Table.nativeSetFloat(tableNativePtr, columnInfo.score_change_percentColKey, objKey, ((com_belririo_ergosportive_one_entity_SleepDataRealmProxyInterface)object).realmGet$score_change_percent(), false);
        String realmGet$quality_duration = ((com_belririo_ergosportive_one_entity_SleepDataRealmProxyInterface)object).realmGet$quality_duration();
        if (realmGet$quality_duration != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.quality_durationColKey, objKey, realmGet$quality_duration, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.quality_durationColKey, objKey, false);
        }
        String realmGet$sum_turn_over = ((com_belririo_ergosportive_one_entity_SleepDataRealmProxyInterface)object).realmGet$sum_turn_over();
        if (realmGet$sum_turn_over != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sum_turn_overColKey, objKey, realmGet$sum_turn_over, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.sum_turn_overColKey, objKey, false);
        }
        String realmGet$sum_heart_rate = ((com_belririo_ergosportive_one_entity_SleepDataRealmProxyInterface)object).realmGet$sum_heart_rate();
        if (realmGet$sum_heart_rate != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sum_heart_rateColKey, objKey, realmGet$sum_heart_rate, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.sum_heart_rateColKey, objKey, false);
        }
        String realmGet$sum_breath_rate = ((com_belririo_ergosportive_one_entity_SleepDataRealmProxyInterface)object).realmGet$sum_breath_rate();
        if (realmGet$sum_breath_rate != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sum_breath_rateColKey, objKey, realmGet$sum_breath_rate, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.sum_breath_rateColKey, objKey, false);
        }
        Long realmGet$create_date = ((com_belririo_ergosportive_one_entity_SleepDataRealmProxyInterface)object).realmGet$create_date();
        if (realmGet$create_date != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.create_dateColKey, objKey, realmGet$create_date, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.create_dateColKey, objKey, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isSelectColKey, objKey, ((com_belririo_ergosportive_one_entity_SleepDataRealmProxyInterface)object).realmGet$isSelect(), false);

        // The list column is opened and emptied unconditionally, so a null source list leaves an
        // empty list rather than skipping the column.
        OsList anti_snore_durationsOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.anti_snore_durationsColKey);
        // Clearing first gives replacement semantics: whatever the row held, it ends with exactly
        // the source's elements.
        anti_snore_durationsOsList.removeAll();
        RealmList<String> realmGet$anti_snore_durations = ((com_belririo_ergosportive_one_entity_SleepDataRealmProxyInterface)object).realmGet$anti_snore_durations();
        // A null source list stops here, after the clear, so the stored list is left empty.
        if (realmGet$anti_snore_durations != null) {
            for (String anti_snore_durationsItem : realmGet$anti_snore_durations) {
                if (anti_snore_durationsItem == null) {
                    anti_snore_durationsOsList.addNull();
                } else {
                    anti_snore_durationsOsList.addString(anti_snore_durationsItem);
                }
            }
        }

        String realmGet$device_id = ((com_belririo_ergosportive_one_entity_SleepDataRealmProxyInterface)object).realmGet$device_id();
        if (realmGet$device_id != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.device_idColKey, objKey, realmGet$device_id, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.device_idColKey, objKey, false);
        }
        String realmGet$user_name = ((com_belririo_ergosportive_one_entity_SleepDataRealmProxyInterface)object).realmGet$user_name();
        if (realmGet$user_name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.user_nameColKey, objKey, realmGet$user_name, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.user_nameColKey, objKey, false);
        }
        String realmGet$user_account = ((com_belririo_ergosportive_one_entity_SleepDataRealmProxyInterface)object).realmGet$user_account();
        if (realmGet$user_account != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.user_accountColKey, objKey, realmGet$user_account, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.user_accountColKey, objKey, false);
        }
        String realmGet$createTimeStr = ((com_belririo_ergosportive_one_entity_SleepDataRealmProxyInterface)object).realmGet$createTimeStr();
        if (realmGet$createTimeStr != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.createTimeStrColKey, objKey, realmGet$createTimeStr, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.createTimeStrColKey, objKey, false);
        }
        String realmGet$sub = ((com_belririo_ergosportive_one_entity_SleepDataRealmProxyInterface)object).realmGet$sub();
        if (realmGet$sub != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.subColKey, objKey, realmGet$sub, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.subColKey, objKey, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.is_useColKey, objKey, ((com_belririo_ergosportive_one_entity_SleepDataRealmProxyInterface)object).realmGet$is_use(), false);
        // Returns the key of the row just written.
        return objKey;
    }

    /**
     * Batch form of insertOrUpdate. It uses the same skipping rules as the batch insert: cached
     * objects are ignored, and objects managed in this Realm contribute only their existing key.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(SleepData.class);
        long tableNativePtr = table.getNativePtr();
        SleepDataColumnInfo columnInfo = (SleepDataColumnInfo) realm.getSchema().getColumnInfo(SleepData.class);
        SleepData object = null;
        while (objects.hasNext()) {
            object = (SleepData) objects.next();
            // Membership in cache is the only duplicate check, so two distinct objects with equal
            // values still produce two rows.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
                    if (otherRealm != null && otherRealm.getPath().equals(realm.getPath())) {
                        // An already managed object keeps its row; only its key is recorded before
                        // moving on.
                        cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                // Each remaining object gets a new row, followed by the same explicit-null writes
                // as the single-object form.
                long objKey = OsObject.createRow(table);
                cache.put(object, objKey);
                Table.nativeSetFloat(tableNativePtr, columnInfo.deep_sleep_durationColKey, objKey, ((com_belririo_ergosportive_one_entity_SleepDataRealmProxyInterface)object).realmGet$deep_sleep_duration(), false);
                Table.nativeSetFloat(tableNativePtr, columnInfo.shallow_sleep_durationColKey, objKey, ((com_belririo_ergosportive_one_entity_SleepDataRealmProxyInterface)object).realmGet$shallow_sleep_duration(), false);
                Table.nativeSetFloat(tableNativePtr, columnInfo.clear_durationColKey, objKey, ((com_belririo_ergosportive_one_entity_SleepDataRealmProxyInterface)object).realmGet$clear_duration(), false);
                Table.nativeSetFloat(tableNativePtr, columnInfo.sleep_durationColKey, objKey, ((com_belririo_ergosportive_one_entity_SleepDataRealmProxyInterface)object).realmGet$sleep_duration(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.anti_snore_timesColKey, objKey, ((com_belririo_ergosportive_one_entity_SleepDataRealmProxyInterface)object).realmGet$anti_snore_times(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.avg_breath_rateColKey, objKey, ((com_belririo_ergosportive_one_entity_SleepDataRealmProxyInterface)object).realmGet$avg_breath_rate(), false);
                Table.nativeSetFloat(tableNativePtr, columnInfo.left_bed_durationColKey, objKey, ((com_belririo_ergosportive_one_entity_SleepDataRealmProxyInterface)object).realmGet$left_bed_duration(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.avg_heart_rateColKey, objKey, ((com_belririo_ergosportive_one_entity_SleepDataRealmProxyInterface)object).realmGet$avg_heart_rate(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.turn_over_timesColKey, objKey, ((com_belririo_ergosportive_one_entity_SleepDataRealmProxyInterface)object).realmGet$turn_over_times(), false);
                String realmGet$sleep_time = ((com_belririo_ergosportive_one_entity_SleepDataRealmProxyInterface)object).realmGet$sleep_time();
                if (realmGet$sleep_time != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.sleep_timeColKey, objKey, realmGet$sleep_time, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.sleep_timeColKey, objKey, false);
                }
                String realmGet$wake_time = ((com_belririo_ergosportive_one_entity_SleepDataRealmProxyInterface)object).realmGet$wake_time();
                if (realmGet$wake_time != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.wake_timeColKey, objKey, realmGet$wake_time, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.wake_timeColKey, objKey, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.scoreColKey, objKey, ((com_belririo_ergosportive_one_entity_SleepDataRealmProxyInterface)object).realmGet$score(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.sensor_noColKey, objKey, ((com_belririo_ergosportive_one_entity_SleepDataRealmProxyInterface)object).realmGet$sensor_no(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.score_changeColKey, objKey, ((com_belririo_ergosportive_one_entity_SleepDataRealmProxyInterface)object).realmGet$score_change(), false);
                Table.nativeSetFloat(tableNativePtr, columnInfo.score_change_percentColKey, objKey, ((com_belririo_ergosportive_one_entity_SleepDataRealmProxyInterface)object).realmGet$score_change_percent(), false);
                String realmGet$quality_duration = ((com_belririo_ergosportive_one_entity_SleepDataRealmProxyInterface)object).realmGet$quality_duration();
                if (realmGet$quality_duration != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.quality_durationColKey, objKey, realmGet$quality_duration, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.quality_durationColKey, objKey, false);
                }
                String realmGet$sum_turn_over = ((com_belririo_ergosportive_one_entity_SleepDataRealmProxyInterface)object).realmGet$sum_turn_over();
                if (realmGet$sum_turn_over != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.sum_turn_overColKey, objKey, realmGet$sum_turn_over, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.sum_turn_overColKey, objKey, false);
                }
                String realmGet$sum_heart_rate = ((com_belririo_ergosportive_one_entity_SleepDataRealmProxyInterface)object).realmGet$sum_heart_rate();
                if (realmGet$sum_heart_rate != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.sum_heart_rateColKey, objKey, realmGet$sum_heart_rate, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.sum_heart_rateColKey, objKey, false);
                }
                String realmGet$sum_breath_rate = ((com_belririo_ergosportive_one_entity_SleepDataRealmProxyInterface)object).realmGet$sum_breath_rate();
                if (realmGet$sum_breath_rate != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.sum_breath_rateColKey, objKey, realmGet$sum_breath_rate, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.sum_breath_rateColKey, objKey, false);
                }
                Long realmGet$create_date = ((com_belririo_ergosportive_one_entity_SleepDataRealmProxyInterface)object).realmGet$create_date();
                if (realmGet$create_date != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.create_dateColKey, objKey, realmGet$create_date, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.create_dateColKey, objKey, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isSelectColKey, objKey, ((com_belririo_ergosportive_one_entity_SleepDataRealmProxyInterface)object).realmGet$isSelect(), false);

                // As in the single-object form, the list is opened and cleared before it is
                // filled, even when the source list is null.
                OsList anti_snore_durationsOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.anti_snore_durationsColKey);
                anti_snore_durationsOsList.removeAll();
                RealmList<String> realmGet$anti_snore_durations = ((com_belririo_ergosportive_one_entity_SleepDataRealmProxyInterface)object).realmGet$anti_snore_durations();
                if (realmGet$anti_snore_durations != null) {
                    for (String anti_snore_durationsItem : realmGet$anti_snore_durations) {
                        if (anti_snore_durationsItem == null) {
                            anti_snore_durationsOsList.addNull();
                        } else {
                            anti_snore_durationsOsList.addString(anti_snore_durationsItem);
                        }
                    }
                }

                String realmGet$device_id = ((com_belririo_ergosportive_one_entity_SleepDataRealmProxyInterface)object).realmGet$device_id();
                if (realmGet$device_id != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.device_idColKey, objKey, realmGet$device_id, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.device_idColKey, objKey, false);
                }
                String realmGet$user_name = ((com_belririo_ergosportive_one_entity_SleepDataRealmProxyInterface)object).realmGet$user_name();
                if (realmGet$user_name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.user_nameColKey, objKey, realmGet$user_name, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.user_nameColKey, objKey, false);
                }
                String realmGet$user_account = ((com_belririo_ergosportive_one_entity_SleepDataRealmProxyInterface)object).realmGet$user_account();
                if (realmGet$user_account != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.user_accountColKey, objKey, realmGet$user_account, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.user_accountColKey, objKey, false);
                }
                String realmGet$createTimeStr = ((com_belririo_ergosportive_one_entity_SleepDataRealmProxyInterface)object).realmGet$createTimeStr();
                if (realmGet$createTimeStr != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.createTimeStrColKey, objKey, realmGet$createTimeStr, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.createTimeStrColKey, objKey, false);
                }
                String realmGet$sub = ((com_belririo_ergosportive_one_entity_SleepDataRealmProxyInterface)object).realmGet$sub();
                if (realmGet$sub != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.subColKey, objKey, realmGet$sub, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.subColKey, objKey, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.is_useColKey, objKey, ((com_belririo_ergosportive_one_entity_SleepDataRealmProxyInterface)object).realmGet$is_use(), false);
            }
        }
    }

    /**
     * Builds a plain SleepData holding the values of realmObject, for use outside the Realm.
     * Beyond maxDepth, or for a null source, it returns null. cache records the shallowest depth
     * at which each source was copied, so one source maps to one plain object.
     */
    public static SleepData createDetachedCopy(SleepData realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Example: with maxDepth 0, currentDepth 0 copies and currentDepth 1 returns null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The lookup uses the managed source as the key, so repeated visits to the same source
        // find the same entry.
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        SleepData unmanagedObject;
        // First visit: a new plain object is created and cached at this depth before its fields
        // are filled.
        if (cachedObject == null) {
            unmanagedObject = new SleepData();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // A source already copied at this depth or a shallower one is returned as is. For
            // example, if it was cached at minDepth 1 and is reached again at depth 2 or 1, the
            // cached object is reused without copying.
            if (currentDepth >= cachedObject.minDepth){
                return (SleepData) cachedObject.object;
            }
            // Reached at a shallower depth than before, say 0 after 2, the same plain object is
            // refilled and its minDepth lowered, so later visits compare against 0.
            unmanagedObject = (SleepData) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        // Both sides are viewed through the accessor interface: writes go to the plain copy, reads
        // come from the managed source.
        com_belririo_ergosportive_one_entity_SleepDataRealmProxyInterface unmanagedCopy = (com_belririo_ergosportive_one_entity_SleepDataRealmProxyInterface) unmanagedObject;
        com_belririo_ergosportive_one_entity_SleepDataRealmProxyInterface realmSource = (com_belririo_ergosportive_one_entity_SleepDataRealmProxyInterface) realmObject;
        // Each value is read from the managed source and set on the plain copy. Strings and the
        // Long may be null and are copied as null.
        unmanagedCopy.realmSet$deep_sleep_duration(realmSource.realmGet$deep_sleep_duration());
        unmanagedCopy.realmSet$shallow_sleep_duration(realmSource.realmGet$shallow_sleep_duration());
        unmanagedCopy.realmSet$clear_duration(realmSource.realmGet$clear_duration());
        unmanagedCopy.realmSet$sleep_duration(realmSource.realmGet$sleep_duration());
        unmanagedCopy.realmSet$anti_snore_times(realmSource.realmGet$anti_snore_times());
        unmanagedCopy.realmSet$avg_breath_rate(realmSource.realmGet$avg_breath_rate());
        unmanagedCopy.realmSet$left_bed_duration(realmSource.realmGet$left_bed_duration());
        unmanagedCopy.realmSet$avg_heart_rate(realmSource.realmGet$avg_heart_rate());
        unmanagedCopy.realmSet$turn_over_times(realmSource.realmGet$turn_over_times());
        unmanagedCopy.realmSet$sleep_time(realmSource.realmGet$sleep_time());
        unmanagedCopy.realmSet$wake_time(realmSource.realmGet$wake_time());
        unmanagedCopy.realmSet$score(realmSource.realmGet$score());
        unmanagedCopy.realmSet$sensor_no(realmSource.realmGet$sensor_no());
        unmanagedCopy.realmSet$score_change(realmSource.realmGet$score_change());
        unmanagedCopy.realmSet$score_change_percent(realmSource.realmGet$score_change_percent());
        unmanagedCopy.realmSet$quality_duration(realmSource.realmGet$quality_duration());
        unmanagedCopy.realmSet$sum_turn_over(realmSource.realmGet$sum_turn_over());
        unmanagedCopy.realmSet$sum_heart_rate(realmSource.realmGet$sum_heart_rate());
        unmanagedCopy.realmSet$sum_breath_rate(realmSource.realmGet$sum_breath_rate());
        unmanagedCopy.realmSet$create_date(realmSource.realmGet$create_date());
        unmanagedCopy.realmSet$isSelect(realmSource.realmGet$isSelect());

        // Deep copy of anti_snore_durations
        unmanagedCopy.realmSet$anti_snore_durations(new RealmList<String>());
        // The new plain RealmList receives every element of the managed list, so the copy does not
        // share the live list, and later database changes do not show up in it.
        unmanagedCopy.realmGet$anti_snore_durations().addAll(realmSource.realmGet$anti_snore_durations());

        unmanagedCopy.realmSet$device_id(realmSource.realmGet$device_id());
        unmanagedCopy.realmSet$user_name(realmSource.realmGet$user_name());
        unmanagedCopy.realmSet$user_account(realmSource.realmGet$user_account());
        unmanagedCopy.realmSet$createTimeStr(realmSource.realmGet$createTimeStr());
        unmanagedCopy.realmSet$sub(realmSource.realmGet$sub());
        unmanagedCopy.realmSet$is_use(realmSource.realmGet$is_use());

        // Returns the filled plain object, the same instance that cache holds for this source.
        return unmanagedObject;
    }

    /**
     * Renders the row's values as SleepData = proxy[{name:value},...], one brace pair per property
     * and separated by commas. Reading them needs a valid object.
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // An invalid object, for instance one whose row was deleted or whose Realm was closed,
        // yields the fixed text without reading any column.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("SleepData = proxy[");
        stringBuilder.append("{deep_sleep_duration:");
        stringBuilder.append(realmGet$deep_sleep_duration());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{shallow_sleep_duration:");
        stringBuilder.append(realmGet$shallow_sleep_duration());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{clear_duration:");
        stringBuilder.append(realmGet$clear_duration());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sleep_duration:");
        stringBuilder.append(realmGet$sleep_duration());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{anti_snore_times:");
        stringBuilder.append(realmGet$anti_snore_times());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{avg_breath_rate:");
        stringBuilder.append(realmGet$avg_breath_rate());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{left_bed_duration:");
        stringBuilder.append(realmGet$left_bed_duration());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{avg_heart_rate:");
        stringBuilder.append(realmGet$avg_heart_rate());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{turn_over_times:");
        stringBuilder.append(realmGet$turn_over_times());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sleep_time:");
        // Optional values print as the text null. The getter is called twice, once for the test
        // and once for the value.
        stringBuilder.append(realmGet$sleep_time() != null ? realmGet$sleep_time() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{wake_time:");
        stringBuilder.append(realmGet$wake_time() != null ? realmGet$wake_time() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{score:");
        stringBuilder.append(realmGet$score());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sensor_no:");
        stringBuilder.append(realmGet$sensor_no());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{score_change:");
        stringBuilder.append(realmGet$score_change());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{score_change_percent:");
        stringBuilder.append(realmGet$score_change_percent());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{quality_duration:");
        stringBuilder.append(realmGet$quality_duration() != null ? realmGet$quality_duration() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sum_turn_over:");
        stringBuilder.append(realmGet$sum_turn_over() != null ? realmGet$sum_turn_over() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sum_heart_rate:");
        stringBuilder.append(realmGet$sum_heart_rate() != null ? realmGet$sum_heart_rate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sum_breath_rate:");
        stringBuilder.append(realmGet$sum_breath_rate() != null ? realmGet$sum_breath_rate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{create_date:");
        stringBuilder.append(realmGet$create_date() != null ? realmGet$create_date() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isSelect:");
        stringBuilder.append(realmGet$isSelect());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{anti_snore_durations:");
        // Only the list's size is printed, for example RealmList<String>[3] for three elements,
        // not its contents.
        stringBuilder.append("RealmList<String>[").append(realmGet$anti_snore_durations().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{device_id:");
        stringBuilder.append(realmGet$device_id() != null ? realmGet$device_id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{user_name:");
        stringBuilder.append(realmGet$user_name() != null ? realmGet$user_name() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{user_account:");
        stringBuilder.append(realmGet$user_account() != null ? realmGet$user_account() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{createTimeStr:");
        stringBuilder.append(realmGet$createTimeStr() != null ? realmGet$createTimeStr() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sub:");
        stringBuilder.append(realmGet$sub() != null ? realmGet$sub() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{is_use:");
        stringBuilder.append(realmGet$is_use());
        stringBuilder.append("}");
        // The closing bracket matches the one opened with proxy[ at the start.
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes the proxy's state. The static helpers above read the Realm and row from it to decide
     * whether an object already lives in a given Realm.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hash built from the Realm path, the table name and the object key, combined with the usual
     * 17 and 31 scheme. It agrees with equals, because equal proxies share all three values.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        // A null path or table name contributes 0 instead of throwing.
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The 64-bit key is folded into 32 bits by xoring its halves: key 5 gives 5, and key
        // 4294967301 (2^32 + 5) gives 5 xor 1 = 4.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only when they have the same class, point at the same object key in
     * the same table of the same Realm path, and share the same frozen state and version. Values
     * are not compared, so two rows holding identical data are unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass is used rather than instanceof, so a plain SleepData never equals a proxy, even
        // with the same values.
        if (o == null || getClass() != o.getClass()) return false;

        com_belririo_ergosportive_one_entity_SleepDataRealmProxy aSleepData = (com_belririo_ergosportive_one_entity_SleepDataRealmProxy)o;

        BaseRealm otherRealm = ((com_belririo_ergosportive_one_entity_SleepDataRealmProxy)o).proxyState.getRealm$realm();
        BaseRealm thisRealm = proxyState.getRealm$realm();
        String path1 = thisRealm.getPath();
        String path2 = otherRealm.getPath();
        // Paths are compared null-safely, and two null paths count as equal.
        if (path1 == null ? path2 != null : !path1.equals(path2)) return false;
        // A frozen proxy and a live one never compare equal, even for the same row.
        if (thisRealm.isFrozen() != otherRealm.isFrozen()) return false;
        // Proxies from Realm instances at different versions compare unequal, even for the same
        // row.
        if (!thisRealm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) { return false; }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aSleepData.proxyState.getRow$realm().getTable().getName();
        // The table name is compared null-safely, in the same way as the path.
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        // Finally the object keys must match; rows are told apart by key alone within one table.
        if (proxyState.getRow$realm().getObjectKey() != aSleepData.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

    /**
     * Holds the column key of each of the 28 SleepData properties as found in one schema. The
     * accessors and static writers use these keys to address cells, and instances can be
     * duplicated through the copy methods.
     */
    static final class SleepDataColumnInfo extends ColumnInfo {
        /**
         * One key per property, named after it. Each is filled by the schema constructor or copied
         * from another instance.
         */
        long deep_sleep_durationColKey;
        long shallow_sleep_durationColKey;
        long clear_durationColKey;
        long sleep_durationColKey;
        long anti_snore_timesColKey;
        long avg_breath_rateColKey;
        long left_bed_durationColKey;
        long avg_heart_rateColKey;
        long turn_over_timesColKey;
        long sleep_timeColKey;
        long wake_timeColKey;
        long scoreColKey;
        long sensor_noColKey;
        long score_changeColKey;
        long score_change_percentColKey;
        long quality_durationColKey;
        long sum_turn_overColKey;
        long sum_heart_rateColKey;
        long sum_breath_rateColKey;
        long create_dateColKey;
        long isSelectColKey;
        long anti_snore_durationsColKey;
        long device_idColKey;
        long user_nameColKey;
        long user_accountColKey;
        long createTimeStrColKey;
        long subColKey;
        long is_useColKey;

        /**
         * Looks up each property by name in the schema's SleepData entry and keeps the key
         * returned for it.
         */
        SleepDataColumnInfo(OsSchemaInfo schemaInfo) {
            // 28 is the number of columns registered below, one per persisted property.
            super(28);
            // The lookup uses the same internal name as the schema builder, so the two must stay
            // in step.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("SleepData");
            // The first argument is the Java field name and the second the name in the schema;
            // here they are the same for every property.
            this.deep_sleep_durationColKey = addColumnDetails("deep_sleep_duration", "deep_sleep_duration", objectSchemaInfo);
            this.shallow_sleep_durationColKey = addColumnDetails("shallow_sleep_duration", "shallow_sleep_duration", objectSchemaInfo);
            this.clear_durationColKey = addColumnDetails("clear_duration", "clear_duration", objectSchemaInfo);
            this.sleep_durationColKey = addColumnDetails("sleep_duration", "sleep_duration", objectSchemaInfo);
            this.anti_snore_timesColKey = addColumnDetails("anti_snore_times", "anti_snore_times", objectSchemaInfo);
            this.avg_breath_rateColKey = addColumnDetails("avg_breath_rate", "avg_breath_rate", objectSchemaInfo);
            this.left_bed_durationColKey = addColumnDetails("left_bed_duration", "left_bed_duration", objectSchemaInfo);
            this.avg_heart_rateColKey = addColumnDetails("avg_heart_rate", "avg_heart_rate", objectSchemaInfo);
            this.turn_over_timesColKey = addColumnDetails("turn_over_times", "turn_over_times", objectSchemaInfo);
            this.sleep_timeColKey = addColumnDetails("sleep_time", "sleep_time", objectSchemaInfo);
            this.wake_timeColKey = addColumnDetails("wake_time", "wake_time", objectSchemaInfo);
            this.scoreColKey = addColumnDetails("score", "score", objectSchemaInfo);
            this.sensor_noColKey = addColumnDetails("sensor_no", "sensor_no", objectSchemaInfo);
            this.score_changeColKey = addColumnDetails("score_change", "score_change", objectSchemaInfo);
            this.score_change_percentColKey = addColumnDetails("score_change_percent", "score_change_percent", objectSchemaInfo);
            this.quality_durationColKey = addColumnDetails("quality_duration", "quality_duration", objectSchemaInfo);
            this.sum_turn_overColKey = addColumnDetails("sum_turn_over", "sum_turn_over", objectSchemaInfo);
            this.sum_heart_rateColKey = addColumnDetails("sum_heart_rate", "sum_heart_rate", objectSchemaInfo);
            this.sum_breath_rateColKey = addColumnDetails("sum_breath_rate", "sum_breath_rate", objectSchemaInfo);
            this.create_dateColKey = addColumnDetails("create_date", "create_date", objectSchemaInfo);
            this.isSelectColKey = addColumnDetails("isSelect", "isSelect", objectSchemaInfo);
            this.anti_snore_durationsColKey = addColumnDetails("anti_snore_durations", "anti_snore_durations", objectSchemaInfo);
            this.device_idColKey = addColumnDetails("device_id", "device_id", objectSchemaInfo);
            this.user_nameColKey = addColumnDetails("user_name", "user_name", objectSchemaInfo);
            this.user_accountColKey = addColumnDetails("user_account", "user_account", objectSchemaInfo);
            this.createTimeStrColKey = addColumnDetails("createTimeStr", "createTimeStr", objectSchemaInfo);
            this.subColKey = addColumnDetails("sub", "sub", objectSchemaInfo);
            this.is_useColKey = addColumnDetails("is_use", "is_use", objectSchemaInfo);
        }

        /**
         * Copy constructor: the base class takes src and the mutable flag, then copy transfers
         * every key.
         */
        SleepDataColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            // Without this call the new instance's keys would stay at their default of 0, since
            // the base constructor is given no SleepData-specific fields.
            copy(src, this);
        }

        /**
         * Returns a new instance with the same keys, passing the mutable flag on to the base
         * class.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new SleepDataColumnInfo(this, mutable);
        }

        /**
         * Copies all 28 keys from rawSrc to rawDst. Both must be SleepDataColumnInfo, or the casts
         * throw ClassCastException.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final SleepDataColumnInfo src = (SleepDataColumnInfo) rawSrc;
            final SleepDataColumnInfo dst = (SleepDataColumnInfo) rawDst;
            // Each key is assigned field by field, so a property added to the class also needs a
            // line here, or the copy would keep its old value.
            dst.deep_sleep_durationColKey = src.deep_sleep_durationColKey;
            dst.shallow_sleep_durationColKey = src.shallow_sleep_durationColKey;
            dst.clear_durationColKey = src.clear_durationColKey;
            dst.sleep_durationColKey = src.sleep_durationColKey;
            dst.anti_snore_timesColKey = src.anti_snore_timesColKey;
            dst.avg_breath_rateColKey = src.avg_breath_rateColKey;
            dst.left_bed_durationColKey = src.left_bed_durationColKey;
            dst.avg_heart_rateColKey = src.avg_heart_rateColKey;
            dst.turn_over_timesColKey = src.turn_over_timesColKey;
            dst.sleep_timeColKey = src.sleep_timeColKey;
            dst.wake_timeColKey = src.wake_timeColKey;
            dst.scoreColKey = src.scoreColKey;
            dst.sensor_noColKey = src.sensor_noColKey;
            dst.score_changeColKey = src.score_changeColKey;
            dst.score_change_percentColKey = src.score_change_percentColKey;
            dst.quality_durationColKey = src.quality_durationColKey;
            dst.sum_turn_overColKey = src.sum_turn_overColKey;
            dst.sum_heart_rateColKey = src.sum_heart_rateColKey;
            dst.sum_breath_rateColKey = src.sum_breath_rateColKey;
            dst.create_dateColKey = src.create_dateColKey;
            dst.isSelectColKey = src.isSelectColKey;
            dst.anti_snore_durationsColKey = src.anti_snore_durationsColKey;
            dst.device_idColKey = src.device_idColKey;
            dst.user_nameColKey = src.user_nameColKey;
            dst.user_accountColKey = src.user_accountColKey;
            dst.createTimeStrColKey = src.createTimeStrColKey;
            dst.subColKey = src.subColKey;
            dst.is_useColKey = src.is_useColKey;
        }
    }
}
