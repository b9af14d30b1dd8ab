/*
 * Maps the SleepDurationData entity onto a Realm database row. A proxy subclass sends each field
 * getter and setter to a column of that row, while static helpers build the table description,
 * resolve column keys, and move objects between plain Java instances, JSON and the database.
 * Column keys are resolved once per schema into SleepDurationDataColumnInfo and used by every
 * proxy and helper. A proxy gets its Realm, row and column info from BaseRealm.objectContext
 * inside realm$injectObjectContext, so callers fill that context just before constructing one and
 * clear it afterwards. Writes are keyed on the user_account_time primary key: copy, insert and the
 * JSON paths look up a row by that value, then either create a row carrying it or fill the one
 * found.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.belririo.ergosportive.one.entity.SleepDurationData;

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
 * Managed view of one SleepDurationData row. Every realmGet$ and realmSet$ method reads or writes
 * the row through proxyState instead of Java fields, and each one calls checkIfValid on the owning
 * Realm before touching the row, so an instance only works while that Realm can be used.
 */
@SuppressWarnings("all")
public class com_belririo_ergosportive_one_entity_SleepDurationDataRealmProxy extends SleepDurationData
    implements RealmObjectProxy, com_belririo_ergosportive_one_entity_SleepDurationDataRealmProxyInterface {

    /**
     * Holds the numeric column key of each of the 14 persisted properties, looked up by property
     * name in the live schema, so that accessors address columns by key instead of by name.
     * Proxies receive an instance through the object context and read their keys from it.
     */
    static final class SleepDurationDataColumnInfo extends ColumnInfo {
        /**
         * Each key is an opaque handle read from the schema; none of them is computed in this
         * class, and each is only meaningful for the table it was read from.
         */
        long scoresColKey;
        long deep_sleep_durationsColKey;
        long shallow_sleep_durationsColKey;
        long clear_durationsColKey;
        long sleep_durationsColKey;
        long anti_snore_timesColKey;
        long avg_breath_rateColKey;
        long avg_heart_rateColKey;
        long turn_over_timesColKey;
        long left_bed_durationsColKey;
        long create_dateColKey;
        long subColKey;
        long device_idColKey;
        /**
         * Key of the primary-key column; every lookup helper below searches this column to find an
         * existing row.
         */
        long user_account_timeColKey;

        /**
         * Resolves every key by name from the schema entry called SleepDurationData; the Java name
         * and the column name passed to addColumnDetails are identical for every field.
         */
        SleepDurationDataColumnInfo(OsSchemaInfo schemaInfo) {
            // Room for 14 columns, matching the 14 addColumnDetails calls below and the 14 passed
            // to the schema builder in createExpectedObjectSchemaInfo; adding a field means
            // changing all three.
            super(14);
            // Looked up by string, so this name must match the one in
            // createExpectedObjectSchemaInfo and getSimpleClassName.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("SleepDurationData");
            this.scoresColKey = addColumnDetails("scores", "scores", objectSchemaInfo);
            this.deep_sleep_durationsColKey = addColumnDetails("deep_sleep_durations", "deep_sleep_durations", objectSchemaInfo);
            this.shallow_sleep_durationsColKey = addColumnDetails("shallow_sleep_durations", "shallow_sleep_durations", objectSchemaInfo);
            this.clear_durationsColKey = addColumnDetails("clear_durations", "clear_durations", objectSchemaInfo);
            this.sleep_durationsColKey = addColumnDetails("sleep_durations", "sleep_durations", objectSchemaInfo);
            this.anti_snore_timesColKey = addColumnDetails("anti_snore_times", "anti_snore_times", objectSchemaInfo);
            this.avg_breath_rateColKey = addColumnDetails("avg_breath_rate", "avg_breath_rate", objectSchemaInfo);
            this.avg_heart_rateColKey = addColumnDetails("avg_heart_rate", "avg_heart_rate", objectSchemaInfo);
            this.turn_over_timesColKey = addColumnDetails("turn_over_times", "turn_over_times", objectSchemaInfo);
            this.left_bed_durationsColKey = addColumnDetails("left_bed_durations", "left_bed_durations", objectSchemaInfo);
            this.create_dateColKey = addColumnDetails("create_date", "create_date", objectSchemaInfo);
            this.subColKey = addColumnDetails("sub", "sub", objectSchemaInfo);
            this.device_idColKey = addColumnDetails("device_id", "device_id", objectSchemaInfo);
            this.user_account_timeColKey = addColumnDetails("user_account_time", "user_account_time", objectSchemaInfo);
        }

        /**
         * Builds a copy of src with the requested mutability: the base constructor handles what
         * ColumnInfo holds, and copy(src, this) then fills the 14 key fields that only this
         * subclass declares.
         */
        SleepDurationDataColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Returns a new instance of this same concrete type carrying the same keys and the
         * requested mutability.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new SleepDurationDataColumnInfo(this, mutable);
        }

        /**
         * Copies every key field from src to dst. Both arguments must be
         * SleepDurationDataColumnInfo or the casts throw ClassCastException, and a newly added key
         * field must be copied here too or copies would keep its default value.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final SleepDurationDataColumnInfo src = (SleepDurationDataColumnInfo) rawSrc;
            final SleepDurationDataColumnInfo dst = (SleepDurationDataColumnInfo) rawDst;
            dst.scoresColKey = src.scoresColKey;
            dst.deep_sleep_durationsColKey = src.deep_sleep_durationsColKey;
            dst.shallow_sleep_durationsColKey = src.shallow_sleep_durationsColKey;
            dst.clear_durationsColKey = src.clear_durationsColKey;
            dst.sleep_durationsColKey = src.sleep_durationsColKey;
            dst.anti_snore_timesColKey = src.anti_snore_timesColKey;
            dst.avg_breath_rateColKey = src.avg_breath_rateColKey;
            dst.avg_heart_rateColKey = src.avg_heart_rateColKey;
            dst.turn_over_timesColKey = src.turn_over_timesColKey;
            dst.left_bed_durationsColKey = src.left_bed_durationsColKey;
            dst.create_dateColKey = src.create_dateColKey;
            dst.subColKey = src.subColKey;
            dst.device_idColKey = src.device_idColKey;
            dst.user_account_timeColKey = src.user_account_timeColKey;
        }
    }

    /**
     * Built once when the class is initialized, then returned unchanged by
     * getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Set by realm$injectObjectContext from the context's column info; every accessor indexes the
     * row with its keys.
     */
    private SleepDurationDataColumnInfo columnInfo;
    /**
     * Links this proxy to its Realm, its row and its construction flags; it is null until
     * realm$injectObjectContext runs, and every accessor dereferences it.
     */
    private ProxyState<SleepDurationData> proxyState;

    /**
     * Package-private, so only io.realm code can create a proxy. proxyState must already be set by
     * realm$injectObjectContext when this body runs; marking construction finished switches every
     * setter from the default-value branch to normal checked writes.
     */
    com_belririo_ergosportive_one_entity_SleepDurationDataRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Copies the Realm, row, column info, default-value flag and excluded fields out of
     * BaseRealm.objectContext, which the caller has filled just before constructing the proxy. The
     * early return makes repeated calls harmless: the first call fixes the state and later calls
     * leave it untouched.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast assumes the context holds this class's column info; every caller in this class
        // passes the SleepDurationData entry.
        this.columnInfo = (SleepDurationDataColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<SleepDurationData>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // False when an existing row is wrapped, so values the entity assigns while it is being
        // constructed do not overwrite stored data.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Checks the Realm, then reads the scores string by column key; a null cell comes back as
     * null.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$scores() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.scoresColKey);
    }

    /**
     * Two phases. While the proxy is under construction, the write goes through the table with the
     * default flag set, and is dropped entirely unless the context accepted defaults. Afterwards
     * the Realm is checked and the value is written straight to the row. Every string setter below
     * follows this same pattern for its own column.
     */
    @Override
    public void realmSet$scores(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                // Wrapping an existing row: the value the entity assigns during construction is
                // ignored, so the stored one stays.
                return;
            }
            // The row is addressed through its table and object key so the write can carry the
            // default flag, which is the last argument true.
            Row row = proxyState.getRow$realm();
            if (value == null) {
                // A null default is recorded as a null cell, also flagged as a default.
                row.getTable().setNull(columnInfo.scoresColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.scoresColKey, row.getObjectKey(), value, true);
            return;
        }

        // After construction the Realm is checked before any write, so an unusable Realm fails
        // here before the row is touched.
        proxyState.getRealm$realm().checkIfValid();
        // Null is stored as a null cell rather than skipped; the schema marks this column as not
        // required, so null is allowed.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.scoresColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.scoresColKey, value);
    }

    /**
     * Reads deep_sleep_durations the same way realmGet$scores reads its column: validity check,
     * then a string read by key.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$deep_sleep_durations() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.deep_sleep_durationsColKey);
    }

    /**
     * Same two-phase write as realmSet$scores for deep_sleep_durations: a default-flagged table
     * write during construction, a checked row write after it.
     */
    @Override
    public void realmSet$deep_sleep_durations(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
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
     * Reads shallow_sleep_durations after the validity check; null when the cell is null.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$shallow_sleep_durations() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.shallow_sleep_durationsColKey);
    }

    /**
     * Construction-phase and normal-phase handling as in realmSet$scores, for the
     * shallow_sleep_durations column.
     */
    @Override
    public void realmSet$shallow_sleep_durations(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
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
     * Reads clear_durations after the validity check; null when the cell is null.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$clear_durations() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.clear_durationsColKey);
    }

    /**
     * Same two-phase write for clear_durations; null becomes a null cell in both phases.
     */
    @Override
    public void realmSet$clear_durations(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.clear_durationsColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.clear_durationsColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.clear_durationsColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.clear_durationsColKey, value);
    }

    /**
     * Reads sleep_durations after the validity check; null when the cell is null.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$sleep_durations() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.sleep_durationsColKey);
    }

    /**
     * Same two-phase write for sleep_durations; during construction nothing is written unless the
     * context accepted defaults.
     */
    @Override
    public void realmSet$sleep_durations(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.sleep_durationsColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.sleep_durationsColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.sleep_durationsColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.sleep_durationsColKey, value);
    }

    /**
     * Reads anti_snore_times after the validity check; null when the cell is null.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$anti_snore_times() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.anti_snore_timesColKey);
    }

    /**
     * Same two-phase write for anti_snore_times.
     */
    @Override
    public void realmSet$anti_snore_times(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.anti_snore_timesColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.anti_snore_timesColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.anti_snore_timesColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.anti_snore_timesColKey, value);
    }

    /**
     * Reads avg_breath_rate, which is stored as a string column, after the validity check.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$avg_breath_rate() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.avg_breath_rateColKey);
    }

    /**
     * Same two-phase write for avg_breath_rate; the value is stored as the given string, with no
     * parsing.
     */
    @Override
    public void realmSet$avg_breath_rate(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.avg_breath_rateColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.avg_breath_rateColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.avg_breath_rateColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.avg_breath_rateColKey, value);
    }

    /**
     * Reads avg_heart_rate, also a string column, after the validity check.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$avg_heart_rate() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.avg_heart_rateColKey);
    }

    /**
     * Same two-phase write for avg_heart_rate.
     */
    @Override
    public void realmSet$avg_heart_rate(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.avg_heart_rateColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.avg_heart_rateColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.avg_heart_rateColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.avg_heart_rateColKey, value);
    }

    /**
     * Reads turn_over_times, a string column, after the validity check.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$turn_over_times() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.turn_over_timesColKey);
    }

    /**
     * Same two-phase write for turn_over_times.
     */
    @Override
    public void realmSet$turn_over_times(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.turn_over_timesColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.turn_over_timesColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.turn_over_timesColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.turn_over_timesColKey, value);
    }

    /**
     * Reads left_bed_durations after the validity check; null when the cell is null.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$left_bed_durations() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.left_bed_durationsColKey);
    }

    /**
     * Same two-phase write for left_bed_durations.
     */
    @Override
    public void realmSet$left_bed_durations(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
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
     * The column holds a 64-bit integer and the value is narrowed to int; for values written by
     * this class nothing is lost, because every setter here takes an int.
     */
    @Override
    @SuppressWarnings("cast")
    public int realmGet$create_date() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.create_dateColKey);
    }

    /**
     * Unlike the string setters there is no null branch: the column is required and the parameter
     * is a primitive int, so a value is always written, except during construction when defaults
     * are not accepted.
     */
    @Override
    public void realmSet$create_date(int value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            // The int widens to long for the table write, flagged as a default.
            row.getTable().setLong(columnInfo.create_dateColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.create_dateColKey, value);
    }

    /**
     * Reads sub after the validity check; null when the cell is null.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$sub() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.subColKey);
    }

    /**
     * Same two-phase write as the other string setters, for sub.
     */
    @Override
    public void realmSet$sub(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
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
     * Reads device_id after the validity check; null when the cell is null.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$device_id() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.device_idColKey);
    }

    /**
     * Same two-phase write for device_id.
     */
    @Override
    public void realmSet$device_id(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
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
     * Reads the primary key value; it may be null, because the key column is not required.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$user_account_time() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.user_account_timeColKey);
    }

    /**
     * During construction the call does nothing. Once construction has finished, every call throws
     * RealmException, even one passing the value already stored; helpers that need a key therefore
     * pass it when the row is created.
     */
    @Override
    public void realmSet$user_account_time(String value) {
        if (proxyState.isUnderConstruction()) {
            // the primary key is set when the row is created
            return;
        }

        // The validity check runs first, so an unusable Realm is reported before the primary-key
        // error.
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'user_account_time' cannot be changed after object was created.");
    }

    /**
     * Describes the table this proxy expects: 14 persisted properties and no computed ones. For
     * each property the three flags are, in order, primary key, indexed and required. So
     * user_account_time is the nullable string primary key, create_date is the only required
     * column, and every other column is an optional string.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The 14 here must equal the number of addPersistedProperty calls and the super(14) in
        // SleepDurationDataColumnInfo.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("SleepDurationData", 14, 0);
        builder.addPersistedProperty("scores", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("deep_sleep_durations", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("shallow_sleep_durations", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("clear_durations", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("sleep_durations", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("anti_snore_times", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("avg_breath_rate", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("avg_heart_rate", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("turn_over_times", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("left_bed_durations", RealmFieldType.STRING, false, false, false);
        // Required, matching the primitive int accessors; both JSON readers reject a null
        // create_date for the same reason.
        builder.addPersistedProperty("create_date", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("sub", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("device_id", RealmFieldType.STRING, false, false, false);
        // Primary key but not required, so at most one row can carry a null key; the lookups below
        // search for it with findFirstNull.
        builder.addPersistedProperty("user_account_time", RealmFieldType.STRING, true, false, false);
        return builder.build();
    }

    /**
     * Returns the description built once at class initialization; it is not rebuilt on each call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds fresh column info against the given schema on every call; nothing is cached here.
     */
    public static SleepDurationDataColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new SleepDurationDataColumnInfo(schemaInfo);
    }

    /**
     * The table name, the same string used by the schema description and by the column lookup.
     */
    public static String getSimpleClassName() {
        return "SleepDurationData";
    }

    /**
     * Exposes the same internal class name as a compile-time constant.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "SleepDurationData";
    }

    /**
     * Applies a JSONObject to a managed object. With update true, an existing row whose
     * user_account_time matches is reused; otherwise, or when none matches, a new row is created
     * with that key. Only properties present in the JSON are then written, so absent ones keep
     * their stored or default values. Example: {"user_account_time":"a","scores":null} with update
     * true, against a row "a" holding scores "9", sets scores to null and leaves the other columns
     * as they were.
     */
    public static SleepDurationData createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
            boolean update) throws JSONException {
        // No fields are excluded when a new object is created from JSON.
        final List<String> excludeFields = Collections.<String> emptyList();
        com_belririo_ergosportive_one_entity_SleepDurationDataRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(SleepDurationData.class);
            SleepDurationDataColumnInfo columnInfo = (SleepDurationDataColumnInfo) realm.getSchema().getColumnInfo(SleepDurationData.class);
            long pkColumnKey = columnInfo.user_account_timeColKey;
            long rowIndex = Table.NO_MATCH;
            // JSONObject.isNull is also true when the key is missing, so with update true and no
            // user_account_time in the JSON the search is for the row whose key is null.
            if (json.isNull("user_account_time")) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                rowIndex = table.findFirstString(pkColumnKey, json.getString("user_account_time"));
            }
            if (rowIndex != Table.NO_MATCH) {
                // The found row is wrapped with acceptDefaultValue false so that defaults set
                // while the entity is constructed do not overwrite stored values.
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(SleepDurationData.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_belririo_ergosportive_one_entity_SleepDurationDataRealmProxy();
                } finally {
                    // Cleared in finally, so the context is reset even if construction throws.
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            // Reached with update false or when no matching row exists; here a key absent from the
            // JSON is an error, while an explicit null key creates a row keyed by null.
            if (!json.has("user_account_time")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'user_account_time'.");
            }
            if (json.isNull("user_account_time")) {
                // Passing true lets the new object take default values, unlike the reuse path
                // above.
                obj = (io.realm.com_belririo_ergosportive_one_entity_SleepDurationDataRealmProxy) realm.createObjectInternal(SleepDurationData.class, null, true, excludeFields);
            } else {
                obj = (io.realm.com_belririo_ergosportive_one_entity_SleepDurationDataRealmProxy) realm.createObjectInternal(SleepDurationData.class, json.getString("user_account_time"), true, excludeFields);
            }
        }

        // The field writes go through the proxy setters after construction has finished, so each
        // one is a checked row write. user_account_time is not written here because it was fixed
        // when the row was found or created.
        com_belririo_ergosportive_one_entity_SleepDurationDataRealmProxyInterface objProxy = (com_belririo_ergosportive_one_entity_SleepDurationDataRealmProxyInterface) obj;
        // Each property follows the same rule: absent means untouched, JSON null means a null
        // cell, anything else is read with getString.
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
        if (json.has("clear_durations")) {
            if (json.isNull("clear_durations")) {
                objProxy.realmSet$clear_durations(null);
            } else {
                objProxy.realmSet$clear_durations((String) json.getString("clear_durations"));
            }
        }
        if (json.has("sleep_durations")) {
            if (json.isNull("sleep_durations")) {
                objProxy.realmSet$sleep_durations(null);
            } else {
                objProxy.realmSet$sleep_durations((String) json.getString("sleep_durations"));
            }
        }
        if (json.has("anti_snore_times")) {
            if (json.isNull("anti_snore_times")) {
                objProxy.realmSet$anti_snore_times(null);
            } else {
                objProxy.realmSet$anti_snore_times((String) json.getString("anti_snore_times"));
            }
        }
        if (json.has("avg_breath_rate")) {
            if (json.isNull("avg_breath_rate")) {
                objProxy.realmSet$avg_breath_rate(null);
            } else {
                objProxy.realmSet$avg_breath_rate((String) json.getString("avg_breath_rate"));
            }
        }
        if (json.has("avg_heart_rate")) {
            if (json.isNull("avg_heart_rate")) {
                objProxy.realmSet$avg_heart_rate(null);
            } else {
                objProxy.realmSet$avg_heart_rate((String) json.getString("avg_heart_rate"));
            }
        }
        if (json.has("turn_over_times")) {
            if (json.isNull("turn_over_times")) {
                objProxy.realmSet$turn_over_times(null);
            } else {
                objProxy.realmSet$turn_over_times((String) json.getString("turn_over_times"));
            }
        }
        if (json.has("left_bed_durations")) {
            if (json.isNull("left_bed_durations")) {
                objProxy.realmSet$left_bed_durations(null);
            } else {
                objProxy.realmSet$left_bed_durations((String) json.getString("left_bed_durations"));
            }
        }
        // create_date has no null form: an explicit null throws, while a missing key leaves the
        // current value.
        if (json.has("create_date")) {
            if (json.isNull("create_date")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'create_date' to null.");
            } else {
                // getInt converts the value to int and throws JSONException when it cannot.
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
        // Returns the managed proxy, whether it was reused or newly created.
        return obj;
    }

    /**
     * Streams one JSON object into an unmanaged SleepDurationData, then hands it to copyToRealm,
     * so this path never looks up or reuses an existing row itself. Names may appear in any order,
     * unknown names are skipped, and the primary-key name must be present.
     */
    @SuppressWarnings("cast")
    public static SleepDurationData createUsingJsonStream(Realm realm, JsonReader reader)
            throws IOException {
        // Set when the user_account_time name is seen at all, even with a null value; after
        // parsing, the object is rejected if it is still false.
        boolean jsonHasPrimaryKey = false;
        // An unmanaged instance: values are gathered on it before any row exists, and copyToRealm
        // turns it into a managed one at the end.
        final SleepDurationData obj = new SleepDurationData();
        com_belririo_ergosportive_one_entity_SleepDurationDataRealmProxyInterface objProxy = (com_belririo_ergosportive_one_entity_SleepDurationDataRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("scores")) {
                // peek chooses the branch without consuming the value; a null token must still be
                // consumed with skipValue before the next name can be read.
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
            } else if (name.equals("clear_durations")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$clear_durations((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$clear_durations(null);
                }
            } else if (name.equals("sleep_durations")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$sleep_durations((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$sleep_durations(null);
                }
            } else if (name.equals("anti_snore_times")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$anti_snore_times((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$anti_snore_times(null);
                }
            } else if (name.equals("avg_breath_rate")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$avg_breath_rate((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$avg_breath_rate(null);
                }
            } else if (name.equals("avg_heart_rate")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$avg_heart_rate((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$avg_heart_rate(null);
                }
            } else if (name.equals("turn_over_times")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$turn_over_times((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$turn_over_times(null);
                }
            } else if (name.equals("left_bed_durations")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$left_bed_durations((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$left_bed_durations(null);
                }
            } else if (name.equals("create_date")) {
                if (reader.peek() != JsonToken.NULL) {
                    // nextInt also parses a numeric string, and throws when the value cannot be
                    // represented exactly as an int.
                    objProxy.realmSet$create_date((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'create_date' to null.");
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
                // The flag is raised for null keys too; only a missing name fails the check below.
                jsonHasPrimaryKey = true;
            } else {
                // An unknown name is skipped together with its whole value, nested objects and
                // arrays included.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked only after the whole object has been read, so the key may appear in any
        // position.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'user_account_time'.");
        }
        // The managed copy is returned, not obj, which stays unmanaged.
        return realm.copyToRealm(obj);
    }

    /**
     * Wraps a row that copy has just created in a new proxy. Fill, construct, clear must stay in
     * this order: the proxy reads the context while it is being constructed, and clearing resets
     * it for the next object built on this thread.
     */
    private static com_belririo_ergosportive_one_entity_SleepDurationDataRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Default values are not applied when wrapping an existing row
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(SleepDurationData.class), false, Collections.<String> emptyList());
        io.realm.com_belririo_ergosportive_one_entity_SleepDurationDataRealmProxy obj = new io.realm.com_belririo_ergosportive_one_entity_SleepDurationDataRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Entry point for copying an object into realm. A live proxy from the same Realm file and
     * thread is returned unchanged, one from another thread is rejected, and frozen or unmanaged
     * objects are copied. With update true, a row with the same user_account_time is overwritten
     * in place through update; otherwise copy creates a new row.
     */
    public static SleepDurationData copyOrUpdate(Realm realm, SleepDurationDataColumnInfo columnInfo, SleepDurationData object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen objects skip the ownership checks and always go through the copy or update path.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final BaseRealm otherRealm = ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm();
            if (otherRealm != null) {
                // The thread check comes before the path check, so an object from the same file
                // still fails if it belongs to another thread.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same file and thread: the object is already managed here and nothing is copied.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to managed proxies for one whole operation, so an object
        // reached twice is copied only once.
        Object cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (SleepDurationData) cachedRealmObject;
        }

        com_belririo_ergosportive_one_entity_SleepDurationDataRealmProxy realmObject = null;
        // canUpdate drops to false when no row has the key, so an update request falls back to
        // creating a row.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(SleepDurationData.class);
            long pkColumnKey = columnInfo.user_account_timeColKey;
            String value = ((com_belririo_ergosportive_one_entity_SleepDurationDataRealmProxyInterface) object).realmGet$user_account_time();
            long rowIndex = Table.NO_MATCH;
            if (value == null) {
                // A null key is looked up as the row whose key cell is null.
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                rowIndex = table.findFirstString(pkColumnKey, value);
            }
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new com_belririo_ergosportive_one_entity_SleepDurationDataRealmProxy();
                    // Cached before update runs, so later references to the same source object in
                    // this operation resolve to this row.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    // Cleared in finally so the shared context never keeps this row after the
                    // proxy exists.
                    objectContext.clear();
                }
            }
        }

        // Example: with update true, a source key "k1" that matches a row sends it to update,
        // which rewrites all 14 columns of that row; a key "k2" with no row sends it to copy,
        // which inserts a new one.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row from all 14 values of newObject, the primary key included, then wraps it
     * in a proxy. The flags are handed to the builder unchanged.
     */
    public static SleepDurationData copy(Realm realm, SleepDurationDataColumnInfo columnInfo, SleepDurationData newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A source already copied in this operation returns its earlier copy instead of creating a
        // second row.
        Object cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (SleepDurationData) cachedRealmObject;
        }

        com_belririo_ergosportive_one_entity_SleepDurationDataRealmProxyInterface realmObjectSource = (com_belririo_ergosportive_one_entity_SleepDurationDataRealmProxyInterface) newObject;
        Table table = realm.getTable(SleepDurationData.class);
        // Values are only staged in the builder and are written when createNewObject runs, so the
        // row comes into being with every column set at once.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all fields
        builder.addString(columnInfo.scoresColKey, realmObjectSource.realmGet$scores());
        builder.addString(columnInfo.deep_sleep_durationsColKey, realmObjectSource.realmGet$deep_sleep_durations());
        builder.addString(columnInfo.shallow_sleep_durationsColKey, realmObjectSource.realmGet$shallow_sleep_durations());
        builder.addString(columnInfo.clear_durationsColKey, realmObjectSource.realmGet$clear_durations());
        builder.addString(columnInfo.sleep_durationsColKey, realmObjectSource.realmGet$sleep_durations());
        builder.addString(columnInfo.anti_snore_timesColKey, realmObjectSource.realmGet$anti_snore_times());
        builder.addString(columnInfo.avg_breath_rateColKey, realmObjectSource.realmGet$avg_breath_rate());
        builder.addString(columnInfo.avg_heart_rateColKey, realmObjectSource.realmGet$avg_heart_rate());
        builder.addString(columnInfo.turn_over_timesColKey, realmObjectSource.realmGet$turn_over_times());
        builder.addString(columnInfo.left_bed_durationsColKey, realmObjectSource.realmGet$left_bed_durations());
        // create_date is staged as an integer; every other column is staged as a string, null
        // included.
        builder.addInteger(columnInfo.create_dateColKey, realmObjectSource.realmGet$create_date());
        builder.addString(columnInfo.subColKey, realmObjectSource.realmGet$sub());
        builder.addString(columnInfo.device_idColKey, realmObjectSource.realmGet$device_id());
        // The key is staged with the other columns instead of being set afterwards, because the
        // proxy setter for it refuses any change once the object exists.
        builder.addString(columnInfo.user_account_timeColKey, realmObjectSource.realmGet$user_account_time());

        // Create the underlying object and cache it
        Row row = builder.createNewObject();
        // Wraps the new row without applying defaults, so the staged values stay as written.
        com_belririo_ergosportive_one_entity_SleepDurationDataRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        // Cached under the source object so later references in the same operation reuse this
        // copy.
        cache.put(newObject, realmObjectCopy);

        return realmObjectCopy;
    }

    /**
     * Writes one object straight to the native table without building proxies and returns its key.
     * An object already managed by a Realm at the same path returns its existing key. Otherwise a
     * new row is created with the object's user_account_time, and a row that already has that key
     * raises a duplicate primary-key error.
     */
    public static long insert(Realm realm, SleepDurationData object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy)object;
            // Only file paths are compared here; frozen objects were excluded just above, so they
            // are always inserted as new data.
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(SleepDurationData.class);
        // Native pointer of the table, passed to each static native setter below.
        long tableNativePtr = table.getNativePtr();
        SleepDurationDataColumnInfo columnInfo = (SleepDurationDataColumnInfo) realm.getSchema().getColumnInfo(SleepDurationData.class);
        long pkColumnKey = columnInfo.user_account_timeColKey;
        String primaryKeyValue = ((com_belririo_ergosportive_one_entity_SleepDurationDataRealmProxyInterface) object).realmGet$user_account_time();
        // This variable carries the value the method returns, the same kind of value the early
        // exit takes from getObjectKey.
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            // The new row is created already holding the primary key, since the key cannot be set
            // later.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            // Throws, so the field writes below only ever run on a newly created row.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Cached before the fields are written, mapping the source object to its new key.
        cache.put(object, rowIndex);
        String realmGet$scores = ((com_belririo_ergosportive_one_entity_SleepDurationDataRealmProxyInterface) object).realmGet$scores();
        // Null strings are skipped: a freshly created row already holds null in these optional
        // columns, so writing them would change nothing.
        if (realmGet$scores != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.scoresColKey, rowIndex, realmGet$scores, false);
        }
        String realmGet$deep_sleep_durations = ((com_belririo_ergosportive_one_entity_SleepDurationDataRealmProxyInterface) object).realmGet$deep_sleep_durations();
        if (realmGet$deep_sleep_durations != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.deep_sleep_durationsColKey, rowIndex, realmGet$deep_sleep_durations, false);
        }
        String realmGet$shallow_sleep_durations = ((com_belririo_ergosportive_one_entity_SleepDurationDataRealmProxyInterface) object).realmGet$shallow_sleep_durations();
        if (realmGet$shallow_sleep_durations != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.shallow_sleep_durationsColKey, rowIndex, realmGet$shallow_sleep_durations, false);
        }
        String realmGet$clear_durations = ((com_belririo_ergosportive_one_entity_SleepDurationDataRealmProxyInterface) object).realmGet$clear_durations();
        if (realmGet$clear_durations != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.clear_durationsColKey, rowIndex, realmGet$clear_durations, false);
        }
        String realmGet$sleep_durations = ((com_belririo_ergosportive_one_entity_SleepDurationDataRealmProxyInterface) object).realmGet$sleep_durations();
        if (realmGet$sleep_durations != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sleep_durationsColKey, rowIndex, realmGet$sleep_durations, false);
        }
        String realmGet$anti_snore_times = ((com_belririo_ergosportive_one_entity_SleepDurationDataRealmProxyInterface) object).realmGet$anti_snore_times();
        if (realmGet$anti_snore_times != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.anti_snore_timesColKey, rowIndex, realmGet$anti_snore_times, false);
        }
        String realmGet$avg_breath_rate = ((com_belririo_ergosportive_one_entity_SleepDurationDataRealmProxyInterface) object).realmGet$avg_breath_rate();
        if (realmGet$avg_breath_rate != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.avg_breath_rateColKey, rowIndex, realmGet$avg_breath_rate, false);
        }
        String realmGet$avg_heart_rate = ((com_belririo_ergosportive_one_entity_SleepDurationDataRealmProxyInterface) object).realmGet$avg_heart_rate();
        if (realmGet$avg_heart_rate != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.avg_heart_rateColKey, rowIndex, realmGet$avg_heart_rate, false);
        }
        String realmGet$turn_over_times = ((com_belririo_ergosportive_one_entity_SleepDurationDataRealmProxyInterface) object).realmGet$turn_over_times();
        if (realmGet$turn_over_times != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.turn_over_timesColKey, rowIndex, realmGet$turn_over_times, false);
        }
        String realmGet$left_bed_durations = ((com_belririo_ergosportive_one_entity_SleepDurationDataRealmProxyInterface) object).realmGet$left_bed_durations();
        if (realmGet$left_bed_durations != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.left_bed_durationsColKey, rowIndex, realmGet$left_bed_durations, false);
        }
        // create_date is always written; a primitive int has no null to skip.
        Table.nativeSetLong(tableNativePtr, columnInfo.create_dateColKey, rowIndex, ((com_belririo_ergosportive_one_entity_SleepDurationDataRealmProxyInterface) object).realmGet$create_date(), false);
        String realmGet$sub = ((com_belririo_ergosportive_one_entity_SleepDurationDataRealmProxyInterface) object).realmGet$sub();
        if (realmGet$sub != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.subColKey, rowIndex, realmGet$sub, false);
        }
        String realmGet$device_id = ((com_belririo_ergosportive_one_entity_SleepDurationDataRealmProxyInterface) object).realmGet$device_id();
        if (realmGet$device_id != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.device_idColKey, rowIndex, realmGet$device_id, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insert: the table and column info are looked up once, then each object goes
     * through the same find, create and fill steps. Objects already in the cache are skipped,
     * which also drops repeats of the same instance within the batch, and objects managed at the
     * same path are recorded with their existing key and skipped.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(SleepDurationData.class);
        long tableNativePtr = table.getNativePtr();
        SleepDurationDataColumnInfo columnInfo = (SleepDurationDataColumnInfo) realm.getSchema().getColumnInfo(SleepDurationData.class);
        long pkColumnKey = columnInfo.user_account_timeColKey;
        SleepDurationData object = null;
        while (objects.hasNext()) {
            object = (SleepDurationData) objects.next();
            // A cache hit means this object was handled earlier, in this batch or in a caller
            // sharing the map.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy)object;
                if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            String primaryKeyValue = ((com_belririo_ergosportive_one_entity_SleepDurationDataRealmProxyInterface) object).realmGet$user_account_time();
            long rowIndex = Table.NO_MATCH;
            if (primaryKeyValue == null) {
                rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
            } else {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            } else {
                // An existing key stops the batch with an exception; rows created for earlier
                // objects in the iterator are not removed by this method.
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            cache.put(object, rowIndex);
            String realmGet$scores = ((com_belririo_ergosportive_one_entity_SleepDurationDataRealmProxyInterface) object).realmGet$scores();
            if (realmGet$scores != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.scoresColKey, rowIndex, realmGet$scores, false);
            }
            String realmGet$deep_sleep_durations = ((com_belririo_ergosportive_one_entity_SleepDurationDataRealmProxyInterface) object).realmGet$deep_sleep_durations();
            if (realmGet$deep_sleep_durations != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.deep_sleep_durationsColKey, rowIndex, realmGet$deep_sleep_durations, false);
            }
            String realmGet$shallow_sleep_durations = ((com_belririo_ergosportive_one_entity_SleepDurationDataRealmProxyInterface) object).realmGet$shallow_sleep_durations();
            if (realmGet$shallow_sleep_durations != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.shallow_sleep_durationsColKey, rowIndex, realmGet$shallow_sleep_durations, false);
            }
            String realmGet$clear_durations = ((com_belririo_ergosportive_one_entity_SleepDurationDataRealmProxyInterface) object).realmGet$clear_durations();
            if (realmGet$clear_durations != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.clear_durationsColKey, rowIndex, realmGet$clear_durations, false);
            }
            String realmGet$sleep_durations = ((com_belririo_ergosportive_one_entity_SleepDurationDataRealmProxyInterface) object).realmGet$sleep_durations();
            if (realmGet$sleep_durations != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.sleep_durationsColKey, rowIndex, realmGet$sleep_durations, false);
            }
            String realmGet$anti_snore_times = ((com_belririo_ergosportive_one_entity_SleepDurationDataRealmProxyInterface) object).realmGet$anti_snore_times();
            if (realmGet$anti_snore_times != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.anti_snore_timesColKey, rowIndex, realmGet$anti_snore_times, false);
            }
            String realmGet$avg_breath_rate = ((com_belririo_ergosportive_one_entity_SleepDurationDataRealmProxyInterface) object).realmGet$avg_breath_rate();
            if (realmGet$avg_breath_rate != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.avg_breath_rateColKey, rowIndex, realmGet$avg_breath_rate, false);
            }
            String realmGet$avg_heart_rate = ((com_belririo_ergosportive_one_entity_SleepDurationDataRealmProxyInterface) object).realmGet$avg_heart_rate();
            if (realmGet$avg_heart_rate != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.avg_heart_rateColKey, rowIndex, realmGet$avg_heart_rate, false);
            }
            String realmGet$turn_over_times = ((com_belririo_ergosportive_one_entity_SleepDurationDataRealmProxyInterface) object).realmGet$turn_over_times();
            if (realmGet$turn_over_times != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.turn_over_timesColKey, rowIndex, realmGet$turn_over_times, false);
            }
            String realmGet$left_bed_durations = ((com_belririo_ergosportive_one_entity_SleepDurationDataRealmProxyInterface) object).realmGet$left_bed_durations();
            if (realmGet$left_bed_durations != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.left_bed_durationsColKey, rowIndex, realmGet$left_bed_durations, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.create_dateColKey, rowIndex, ((com_belririo_ergosportive_one_entity_SleepDurationDataRealmProxyInterface) object).realmGet$create_date(), false);
            String realmGet$sub = ((com_belririo_ergosportive_one_entity_SleepDurationDataRealmProxyInterface) object).realmGet$sub();
            if (realmGet$sub != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.subColKey, rowIndex, realmGet$sub, false);
            }
            String realmGet$device_id = ((com_belririo_ergosportive_one_entity_SleepDurationDataRealmProxyInterface) object).realmGet$device_id();
            if (realmGet$device_id != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.device_idColKey, rowIndex, realmGet$device_id, false);
            }
        }
    }

    /**
     * Like insert, but a row that already has the key is reused instead of raising a duplicate
     * error, and every column is written, nulls included, so the row ends up matching the object.
     * Example: a stored row with sub "x", updated from an object whose sub is null, ends with sub
     * null.
     */
    public static long insertOrUpdate(Realm realm, SleepDurationData object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy)object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(SleepDurationData.class);
        long tableNativePtr = table.getNativePtr();
        SleepDurationDataColumnInfo columnInfo = (SleepDurationDataColumnInfo) realm.getSchema().getColumnInfo(SleepDurationData.class);
        long pkColumnKey = columnInfo.user_account_timeColKey;
        String primaryKeyValue = ((com_belririo_ergosportive_one_entity_SleepDurationDataRealmProxyInterface) object).realmGet$user_account_time();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            // Only when no row has this key; otherwise the found row is overwritten in place.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        // The cache records the key whether the row was found or created.
        cache.put(object, rowIndex);
        String realmGet$scores = ((com_belririo_ergosportive_one_entity_SleepDurationDataRealmProxyInterface) object).realmGet$scores();
        if (realmGet$scores != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.scoresColKey, rowIndex, realmGet$scores, false);
        } else {
            // Null is written explicitly here, unlike in insert, because a reused row may still
            // hold an older value that has to be cleared.
            Table.nativeSetNull(tableNativePtr, columnInfo.scoresColKey, rowIndex, false);
        }
        String realmGet$deep_sleep_durations = ((com_belririo_ergosportive_one_entity_SleepDurationDataRealmProxyInterface) object).realmGet$deep_sleep_durations();
        if (realmGet$deep_sleep_durations != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.deep_sleep_durationsColKey, rowIndex, realmGet$deep_sleep_durations, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.deep_sleep_durationsColKey, rowIndex, false);
        }
        String realmGet$shallow_sleep_durations = ((com_belririo_ergosportive_one_entity_SleepDurationDataRealmProxyInterface) object).realmGet$shallow_sleep_durations();
        if (realmGet$shallow_sleep_durations != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.shallow_sleep_durationsColKey, rowIndex, realmGet$shallow_sleep_durations, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.shallow_sleep_durationsColKey, rowIndex, false);
        }
        String realmGet$clear_durations = ((com_belririo_ergosportive_one_entity_SleepDurationDataRealmProxyInterface) object).realmGet$clear_durations();
        if (realmGet$clear_durations != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.clear_durationsColKey, rowIndex, realmGet$clear_durations, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.clear_durationsColKey, rowIndex, false);
        }
        String realmGet$sleep_durations = ((com_belririo_ergosportive_one_entity_SleepDurationDataRealmProxyInterface) object).realmGet$sleep_durations();
        if (realmGet$sleep_durations != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sleep_durationsColKey, rowIndex, realmGet$sleep_durations, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.sleep_durationsColKey, rowIndex, false);
        }
        String realmGet$anti_snore_times = ((com_belririo_ergosportive_one_entity_SleepDurationDataRealmProxyInterface) object).realmGet$anti_snore_times();
        if (realmGet$anti_snore_times != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.anti_snore_timesColKey, rowIndex, realmGet$anti_snore_times, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.anti_snore_timesColKey, rowIndex, false);
        }
        String realmGet$avg_breath_rate = ((com_belririo_ergosportive_one_entity_SleepDurationDataRealmProxyInterface) object).realmGet$avg_breath_rate();
        if (realmGet$avg_breath_rate != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.avg_breath_rateColKey, rowIndex, realmGet$avg_breath_rate, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.avg_breath_rateColKey, rowIndex, false);
        }
        String realmGet$avg_heart_rate = ((com_belririo_ergosportive_one_entity_SleepDurationDataRealmProxyInterface) object).realmGet$avg_heart_rate();
        if (realmGet$avg_heart_rate != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.avg_heart_rateColKey, rowIndex, realmGet$avg_heart_rate, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.avg_heart_rateColKey, rowIndex, false);
        }
        String realmGet$turn_over_times = ((com_belririo_ergosportive_one_entity_SleepDurationDataRealmProxyInterface) object).realmGet$turn_over_times();
        if (realmGet$turn_over_times != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.turn_over_timesColKey, rowIndex, realmGet$turn_over_times, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.turn_over_timesColKey, rowIndex, false);
        }
        String realmGet$left_bed_durations = ((com_belririo_ergosportive_one_entity_SleepDurationDataRealmProxyInterface) object).realmGet$left_bed_durations();
        if (realmGet$left_bed_durations != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.left_bed_durationsColKey, rowIndex, realmGet$left_bed_durations, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.left_bed_durationsColKey, rowIndex, false);
        }
        // create_date is overwritten unconditionally, as in insert.
        Table.nativeSetLong(tableNativePtr, columnInfo.create_dateColKey, rowIndex, ((com_belririo_ergosportive_one_entity_SleepDurationDataRealmProxyInterface) object).realmGet$create_date(), false);
        String realmGet$sub = ((com_belririo_ergosportive_one_entity_SleepDurationDataRealmProxyInterface) object).realmGet$sub();
        if (realmGet$sub != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.subColKey, rowIndex, realmGet$sub, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.subColKey, rowIndex, false);
        }
        String realmGet$device_id = ((com_belririo_ergosportive_one_entity_SleepDurationDataRealmProxyInterface) object).realmGet$device_id();
        if (realmGet$device_id != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.device_idColKey, rowIndex, realmGet$device_id, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.device_idColKey, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate: one lookup of table and column info, then per object the same
     * find-or-create step followed by a full overwrite of every column. Cached objects and objects
     * already managed at the same path are skipped, the latter after their existing key is
     * recorded.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(SleepDurationData.class);
        long tableNativePtr = table.getNativePtr();
        SleepDurationDataColumnInfo columnInfo = (SleepDurationDataColumnInfo) realm.getSchema().getColumnInfo(SleepDurationData.class);
        long pkColumnKey = columnInfo.user_account_timeColKey;
        SleepDurationData object = null;
        while (objects.hasNext()) {
            object = (SleepDurationData) objects.next();
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy)object;
                if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            String primaryKeyValue = ((com_belririo_ergosportive_one_entity_SleepDurationDataRealmProxyInterface) object).realmGet$user_account_time();
            long rowIndex = Table.NO_MATCH;
            if (primaryKeyValue == null) {
                rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
            } else {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
            }
            if (rowIndex == Table.NO_MATCH) {
                // No duplicate error in this batch form either; a matching row is simply reused.
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            }
            cache.put(object, rowIndex);
            String realmGet$scores = ((com_belririo_ergosportive_one_entity_SleepDurationDataRealmProxyInterface) object).realmGet$scores();
            if (realmGet$scores != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.scoresColKey, rowIndex, realmGet$scores, false);
            } else {
                // Nulls are written explicitly so a reused row loses any older value in this
                // column.
                Table.nativeSetNull(tableNativePtr, columnInfo.scoresColKey, rowIndex, false);
            }
            String realmGet$deep_sleep_durations = ((com_belririo_ergosportive_one_entity_SleepDurationDataRealmProxyInterface) object).realmGet$deep_sleep_durations();
            if (realmGet$deep_sleep_durations != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.deep_sleep_durationsColKey, rowIndex, realmGet$deep_sleep_durations, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.deep_sleep_durationsColKey, rowIndex, false);
            }
            String realmGet$shallow_sleep_durations = ((com_belririo_ergosportive_one_entity_SleepDurationDataRealmProxyInterface) object).realmGet$shallow_sleep_durations();
            if (realmGet$shallow_sleep_durations != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.shallow_sleep_durationsColKey, rowIndex, realmGet$shallow_sleep_durations, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.shallow_sleep_durationsColKey, rowIndex, false);
            }
            String realmGet$clear_durations = ((com_belririo_ergosportive_one_entity_SleepDurationDataRealmProxyInterface) object).realmGet$clear_durations();
            if (realmGet$clear_durations != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.clear_durationsColKey, rowIndex, realmGet$clear_durations, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.clear_durationsColKey, rowIndex, false);
            }
            String realmGet$sleep_durations = ((com_belririo_ergosportive_one_entity_SleepDurationDataRealmProxyInterface) object).realmGet$sleep_durations();
            if (realmGet$sleep_durations != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.sleep_durationsColKey, rowIndex, realmGet$sleep_durations, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.sleep_durationsColKey, rowIndex, false);
            }
            String realmGet$anti_snore_times = ((com_belririo_ergosportive_one_entity_SleepDurationDataRealmProxyInterface) object).realmGet$anti_snore_times();
            if (realmGet$anti_snore_times != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.anti_snore_timesColKey, rowIndex, realmGet$anti_snore_times, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.anti_snore_timesColKey, rowIndex, false);
            }
            String realmGet$avg_breath_rate = ((com_belririo_ergosportive_one_entity_SleepDurationDataRealmProxyInterface) object).realmGet$avg_breath_rate();
            if (realmGet$avg_breath_rate != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.avg_breath_rateColKey, rowIndex, realmGet$avg_breath_rate, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.avg_breath_rateColKey, rowIndex, false);
            }
            String realmGet$avg_heart_rate = ((com_belririo_ergosportive_one_entity_SleepDurationDataRealmProxyInterface) object).realmGet$avg_heart_rate();
            if (realmGet$avg_heart_rate != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.avg_heart_rateColKey, rowIndex, realmGet$avg_heart_rate, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.avg_heart_rateColKey, rowIndex, false);
            }
            String realmGet$turn_over_times = ((com_belririo_ergosportive_one_entity_SleepDurationDataRealmProxyInterface) object).realmGet$turn_over_times();
            if (realmGet$turn_over_times != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.turn_over_timesColKey, rowIndex, realmGet$turn_over_times, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.turn_over_timesColKey, rowIndex, false);
            }
            String realmGet$left_bed_durations = ((com_belririo_ergosportive_one_entity_SleepDurationDataRealmProxyInterface) object).realmGet$left_bed_durations();
            if (realmGet$left_bed_durations != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.left_bed_durationsColKey, rowIndex, realmGet$left_bed_durations, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.left_bed_durationsColKey, rowIndex, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.create_dateColKey, rowIndex, ((com_belririo_ergosportive_one_entity_SleepDurationDataRealmProxyInterface) object).realmGet$create_date(), false);
            String realmGet$sub = ((com_belririo_ergosportive_one_entity_SleepDurationDataRealmProxyInterface) object).realmGet$sub();
            if (realmGet$sub != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.subColKey, rowIndex, realmGet$sub, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.subColKey, rowIndex, false);
            }
            String realmGet$device_id = ((com_belririo_ergosportive_one_entity_SleepDurationDataRealmProxyInterface) object).realmGet$device_id();
            if (realmGet$device_id != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.device_idColKey, rowIndex, realmGet$device_id, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.device_idColKey, rowIndex, false);
            }
        }
    }

    /**
     * Copies a managed object into a new unmanaged SleepDurationData, or returns null when
     * realmObject is null or currentDepth is above maxDepth. The cache records the shallowest
     * depth at which each source was copied: a repeat at the same or a deeper level returns the
     * cached copy, while a shallower visit copies the fields again and lowers minDepth. Example:
     * cached at minDepth 2 and visited at depth 1, the fields are copied again and minDepth
     * becomes 1; visited at depth 3, the cached object is returned as it is.
     */
    public static SleepDurationData createDetachedCopy(SleepDurationData realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Example: with maxDepth 0, the top-level object at depth 0 is copied, while a call at
        // depth 1 returns null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        SleepDurationData unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new SleepDurationData();
            // Cached before the fields are copied, so any later lookup of the same source in this
            // detach finds the copy.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            if (currentDepth >= cachedObject.minDepth) {
                return (SleepDurationData)cachedObject.object;
            }
            unmanagedObject = (SleepDurationData)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_belririo_ergosportive_one_entity_SleepDurationDataRealmProxyInterface unmanagedCopy = (com_belririo_ergosportive_one_entity_SleepDurationDataRealmProxyInterface) unmanagedObject;
        com_belririo_ergosportive_one_entity_SleepDurationDataRealmProxyInterface realmSource = (com_belririo_ergosportive_one_entity_SleepDurationDataRealmProxyInterface) realmObject;
        // Reads go through the managed proxy getters, each of which checks the Realm; the writes
        // go to the unmanaged entity's own setters.
        unmanagedCopy.realmSet$scores(realmSource.realmGet$scores());
        unmanagedCopy.realmSet$deep_sleep_durations(realmSource.realmGet$deep_sleep_durations());
        unmanagedCopy.realmSet$shallow_sleep_durations(realmSource.realmGet$shallow_sleep_durations());
        unmanagedCopy.realmSet$clear_durations(realmSource.realmGet$clear_durations());
        unmanagedCopy.realmSet$sleep_durations(realmSource.realmGet$sleep_durations());
        unmanagedCopy.realmSet$anti_snore_times(realmSource.realmGet$anti_snore_times());
        unmanagedCopy.realmSet$avg_breath_rate(realmSource.realmGet$avg_breath_rate());
        unmanagedCopy.realmSet$avg_heart_rate(realmSource.realmGet$avg_heart_rate());
        unmanagedCopy.realmSet$turn_over_times(realmSource.realmGet$turn_over_times());
        unmanagedCopy.realmSet$left_bed_durations(realmSource.realmGet$left_bed_durations());
        unmanagedCopy.realmSet$create_date(realmSource.realmGet$create_date());
        unmanagedCopy.realmSet$sub(realmSource.realmGet$sub());
        unmanagedCopy.realmSet$device_id(realmSource.realmGet$device_id());
        // The key is copied too; the setter called is the entity's, not this proxy's, which
        // refuses changes.
        unmanagedCopy.realmSet$user_account_time(realmSource.realmGet$user_account_time());

        return unmanagedObject;
    }

    /**
     * Overwrites all 14 columns of the row behind realmObject with newObject's values through one
     * builder call, and returns that same proxy. Null source strings become null cells, so no
     * stored value survives the update; the staged key equals the one copyOrUpdate used to find
     * the row.
     */
    static SleepDurationData update(Realm realm, SleepDurationDataColumnInfo columnInfo, SleepDurationData realmObject, SleepDurationData newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        com_belririo_ergosportive_one_entity_SleepDurationDataRealmProxyInterface realmObjectTarget = (com_belririo_ergosportive_one_entity_SleepDurationDataRealmProxyInterface) realmObject;
        com_belririo_ergosportive_one_entity_SleepDurationDataRealmProxyInterface realmObjectSource = (com_belririo_ergosportive_one_entity_SleepDurationDataRealmProxyInterface) newObject;
        Table table = realm.getTable(SleepDurationData.class);
        // The import flags are passed to the builder unchanged.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnInfo.scoresColKey, realmObjectSource.realmGet$scores());
        builder.addString(columnInfo.deep_sleep_durationsColKey, realmObjectSource.realmGet$deep_sleep_durations());
        builder.addString(columnInfo.shallow_sleep_durationsColKey, realmObjectSource.realmGet$shallow_sleep_durations());
        builder.addString(columnInfo.clear_durationsColKey, realmObjectSource.realmGet$clear_durations());
        builder.addString(columnInfo.sleep_durationsColKey, realmObjectSource.realmGet$sleep_durations());
        builder.addString(columnInfo.anti_snore_timesColKey, realmObjectSource.realmGet$anti_snore_times());
        builder.addString(columnInfo.avg_breath_rateColKey, realmObjectSource.realmGet$avg_breath_rate());
        builder.addString(columnInfo.avg_heart_rateColKey, realmObjectSource.realmGet$avg_heart_rate());
        builder.addString(columnInfo.turn_over_timesColKey, realmObjectSource.realmGet$turn_over_times());
        builder.addString(columnInfo.left_bed_durationsColKey, realmObjectSource.realmGet$left_bed_durations());
        builder.addInteger(columnInfo.create_dateColKey, realmObjectSource.realmGet$create_date());
        builder.addString(columnInfo.subColKey, realmObjectSource.realmGet$sub());
        builder.addString(columnInfo.device_idColKey, realmObjectSource.realmGet$device_id());
        builder.addString(columnInfo.user_account_timeColKey, realmObjectSource.realmGet$user_account_time());
        // Every staged value is written only at this point.
        builder.updateExistingObject();
        return realmObject;
    }

    /**
     * Returns "Invalid object" for a proxy whose object is no longer valid, instead of throwing.
     * Otherwise it lists every field as {name:value} in schema order. Example: a row whose only
     * set values are create_date 5 and key "u" prints SleepDurationData =
     * proxy[{scores:null},…,{create_date:5},{sub:null},{device_id:null},{user_account_time:u}].
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Each non-null string getter runs twice, once for the null test and once to append, and
        // each run checks the Realm.
        StringBuilder stringBuilder = new StringBuilder("SleepDurationData = proxy[");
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
        stringBuilder.append("{clear_durations:");
        stringBuilder.append(realmGet$clear_durations() != null ? realmGet$clear_durations() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sleep_durations:");
        stringBuilder.append(realmGet$sleep_durations() != null ? realmGet$sleep_durations() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{anti_snore_times:");
        stringBuilder.append(realmGet$anti_snore_times() != null ? realmGet$anti_snore_times() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{avg_breath_rate:");
        stringBuilder.append(realmGet$avg_breath_rate() != null ? realmGet$avg_breath_rate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{avg_heart_rate:");
        stringBuilder.append(realmGet$avg_heart_rate() != null ? realmGet$avg_heart_rate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{turn_over_times:");
        stringBuilder.append(realmGet$turn_over_times() != null ? realmGet$turn_over_times() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{left_bed_durations:");
        stringBuilder.append(realmGet$left_bed_durations() != null ? realmGet$left_bed_durations() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{create_date:");
        // create_date is appended as a number and never prints as null.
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
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes this proxy's state; the helpers above use it to reach the owning Realm and row.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * The hash is built from the Realm file path, table name and object key, never from field
     * values, so it stays the same while columns change. It calls proxyState directly, so it is
     * only meaningful for a proxy that has been set up.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        // Example: with object key 5, the fold below adds 5 because 5 >>> 32 is 0; the result is
        // 31*(31*(31*17 + hash(path)) + hash(table)) + 5, wrapping on int overflow.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into 32 bits by XOR of its high and low halves before adding it.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they point at the same object key in the same table of the same
     * Realm file, with the same frozen state and the same Realm version; field values are not
     * compared. So a frozen proxy and a live proxy of one row are unequal, and so are two proxies
     * read at different versions.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass is used instead of instanceof, so a plain SleepDurationData is never equal to a
        // proxy.
        if (o == null || getClass() != o.getClass()) return false;

        com_belririo_ergosportive_one_entity_SleepDurationDataRealmProxy aSleepDurationData = (com_belririo_ergosportive_one_entity_SleepDurationDataRealmProxy)o;

        BaseRealm otherRealm = aSleepDurationData.proxyState.getRealm$realm();
        BaseRealm thisRealm = proxyState.getRealm$realm();
        String path = thisRealm.getPath();
        String otherPath = otherRealm.getPath();
        // Paths are compared null-safely; a null path only equals another null path.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        boolean isFrozen = thisRealm.isFrozen();
        boolean otherIsFrozen = otherRealm.isFrozen();
        // A frozen proxy never equals a live one, even for the same row.
        if (isFrozen != otherIsFrozen) return false;

        // Matching version IDs keep objects seen at different snapshots from comparing equal.
        if (!thisRealm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aSleepDurationData.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The object key decides last, once Realm, version and table all match.
        if (proxyState.getRow$realm().getObjectKey() != aSleepDurationData.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

}
