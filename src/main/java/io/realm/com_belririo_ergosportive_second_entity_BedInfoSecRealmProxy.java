/*
 * Binds the BedInfoSec model to a Realm table of the same name, which has 19 persisted columns and
 * uses deviceId as a nullable string primary key. BedInfoSecColumnInfo resolves each column key
 * once from the schema. A proxy instance then takes its realm, row and column info from the
 * thread-local BaseRealm.objectContext, which callers set before construction and clear after it.
 * Its realmGet$/realmSet$ accessors read or write that row after checking that the realm is valid.
 * The static methods bring data in from JSON, from unmanaged objects (copyOrUpdate chooses between
 * update and copy) and through bulk native insert or upsert, and createDetachedCopy copies a
 * managed row back out.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.belririo.ergosportive.second.entity.BedInfoSec;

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
 * Managed BedInfoSec objects are instances of this subclass. Its realmGet$/realmSet$ accessors go
 * through proxyState to the bound row instead of Java fields, so a value read here is whatever the
 * row holds at that moment.
 */
public class com_belririo_ergosportive_second_entity_BedInfoSecRealmProxy extends BedInfoSec
    implements RealmObjectProxy, com_belririo_ergosportive_second_entity_BedInfoSecRealmProxyInterface {

    /**
     * Holds the table column key for each persisted field, looked up by name once so that row
     * access needs no name lookups. Adding or removing a persisted field means changing the key
     * fields here, both copy paths, the expected schema and the static JSON, copy, insert and
     * detach methods below, which address columns through these keys.
     */
    static final class BedInfoSecColumnInfo extends ColumnInfo {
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
        long not_exist_dateStrColKey;

        /**
         * Builds the keys from an opened schema. addColumnDetails is given the field name twice,
         * because the Java name and the internal column name are identical here, and it returns
         * the column key that is stored for later row access. super(19) sizes the base class for
         * the 19 columns registered below, so that number has to change whenever the field list
         * does.
         */
        BedInfoSecColumnInfo(OsSchemaInfo schemaInfo) {
            super(19);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("BedInfoSec");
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
            this.not_exist_dateStrColKey = addColumnDetails("not_exist_dateStr", "not_exist_dateStr", objectSchemaInfo);
        }

        /**
         * Backs copy(boolean). The base class records the mutability, then copy(src, this)
         * transfers the column keys so that the new instance addresses the same columns as src.
         */
        BedInfoSecColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Produces a fresh instance with the same column keys and the requested mutability by
         * going through the copy constructor above.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new BedInfoSecColumnInfo(this, mutable);
        }

        /**
         * Copies the column keys one field at a time. The casts assume that both arguments are
         * BedInfoSecColumnInfo, so any other ColumnInfo subclass fails here with
         * ClassCastException. A key left out of this list would not carry over to copies.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final BedInfoSecColumnInfo src = (BedInfoSecColumnInfo) rawSrc;
            final BedInfoSecColumnInfo dst = (BedInfoSecColumnInfo) rawDst;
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
            dst.not_exist_dateStrColKey = src.not_exist_dateStrColKey;
        }
    }

    /**
     * The schema this class expects. It is built once when the class loads, is shared by all
     * proxies and is returned by getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    /**
     * Column keys for the realm this proxy belongs to. The field is null until
     * realm$injectObjectContext copies it from the object context.
     */
    private BedInfoSecColumnInfo columnInfo;
    /**
     * Realm, row and construction flags for this instance. The field is assigned only in
     * realm$injectObjectContext, so an instance whose context was never injected throws
     * NullPointerException from its accessors.
     */
    private ProxyState<BedInfoSec> proxyState;

    /**
     * Package-private. Within this class, instances are created only after BaseRealm.objectContext
     * has been set for the target row. proxyState is assigned only by realm$injectObjectContext,
     * so that method must already have run against the context when this body marks construction
     * finished. From then on the setters stop treating writes as default values and take the
     * normal row-writing path.
     */
    com_belririo_ergosportive_second_entity_BedInfoSecRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Copies the realm, row, column info, default-value policy and excluded fields from the
     * thread-local object context into a new ProxyState. Because of the early return, a second
     * call does nothing: an already bound proxy keeps its row even if the context has changed
     * since. The context must be populated on this thread when the first call happens.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (BedInfoSecColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<BedInfoSec>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * The getters first call checkIfValid, so a closed or otherwise invalid realm fails before the
     * row is touched. They then read the column through its cached key on the bound row, and a
     * null stored string comes back as null.
     */
    @Override
    public String realmGet$deviceId() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.deviceIdColKey);
    }

    /**
     * The primary key cannot be written through a managed proxy. During construction the call is
     * ignored, because rows in this class are created with their deviceId already supplied. After
     * construction the method validates the realm and then throws RealmException whatever the
     * value is, null included.
     */
    @Override
    public void realmSet$deviceId(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            return;
        }

        // Primary key fields cannot be changed after the object has been added to realm.
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'deviceId' cannot be changed after object was created.");
    }

    @Override
    public String realmGet$deviceIp() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.deviceIpColKey);
    }

    /**
     * The string setters share one pattern. During construction, a value is written only when the
     * context accepts default values. It goes through the table using the row's object key, and
     * the trailing true marks it as a default-value write; otherwise the initialiser's value is
     * dropped and the row keeps its contents. After construction, null clears the column and any
     * other string is stored, which is allowed because deviceIp is declared nullable.
     */
    @Override
    public void realmSet$deviceIp(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // The row taken from the context is the object's own row. During construction the
            // write goes to its table, addressed by the row's object key.
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.deviceIpColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.deviceIpColKey, row.getObjectKey(), value, true);
            return;
        }

        // On the normal path the realm is validated first, so a write against a closed realm fails
        // before any column changes.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.deviceIpColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.deviceIpColKey, value);
    }

    /**
     * Integer columns are stored as 64-bit longs, and the (int) cast keeps only the low 32 bits. A
     * stored 4294967301 therefore reads back as 5. Values written through realmSet$bedMode come
     * from an int, so they round-trip unchanged.
     */
    @Override
    public int realmGet$bedMode() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.bedModeColKey);
    }

    /**
     * The integer setters take a primitive int, so there is no null branch, and the schema marks
     * these columns required. During construction the value is written only when default values
     * are accepted, as with the string setters; otherwise the call returns without touching the
     * row.
     */
    @Override
    public void realmSet$bedMode(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.bedModeColKey, row.getObjectKey(), value, true);
            return;
        }

        // After construction the int is widened to long and written directly on the bound row.
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.bedModeColKey, value);
    }

    @Override
    public String realmGet$bedSize() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.bedSizeColKey);
    }

    /**
     * bedSize follows the nullable-string pattern of deviceIp: null clears the column and a string
     * replaces it, both during construction (when defaults are accepted) and afterwards.
     */
    @Override
    public void realmSet$bedSize(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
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
     * sn is read like the other nullable string columns, so callers must handle a null return.
     */
    @Override
    public String realmGet$sn() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.snColKey);
    }

    @Override
    public void realmSet$sn(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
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
     * dateSwitch uses the required-int pattern, so the getter has no null check and returns the
     * stored long narrowed to int.
     */
    @Override
    public int realmGet$dateSwitch() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.dateSwitchColKey);
    }

    @Override
    public void realmSet$dateSwitch(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.dateSwitchColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.dateSwitchColKey, value);
    }

    @Override
    public int realmGet$antiSnoreLevel() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.antiSnoreLevelColKey);
    }

    /**
     * antiSnoreLevel is written as a long. During construction it is skipped unless the context
     * accepts default values.
     */
    @Override
    public void realmSet$antiSnoreLevel(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.antiSnoreLevelColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.antiSnoreLevelColKey, value);
    }

    @Override
    public String realmGet$hardwareVersion() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.hardwareVersionColKey);
    }

    @Override
    public void realmSet$hardwareVersion(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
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

    @Override
    public String realmGet$softwareVersion() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.softwareVersionColKey);
    }

    @Override
    public void realmSet$softwareVersion(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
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

    @Override
    public String realmGet$dongleMode() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.dongleModeColKey);
    }

    @Override
    public void realmSet$dongleMode(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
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
     * speed, liftTime, downTime, bedSide and totalBind repeat the bedMode getter and setter
     * pattern, each on its own column key.
     */
    @Override
    public int realmGet$speed() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.speedColKey);
    }

    @Override
    public void realmSet$speed(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.speedColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.speedColKey, value);
    }

    @Override
    public int realmGet$liftTime() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.liftTimeColKey);
    }

    @Override
    public void realmSet$liftTime(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.liftTimeColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.liftTimeColKey, value);
    }

    @Override
    public int realmGet$downTime() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.downTimeColKey);
    }

    @Override
    public void realmSet$downTime(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.downTimeColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.downTimeColKey, value);
    }

    @Override
    public int realmGet$bedSide() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.bedSideColKey);
    }

    @Override
    public void realmSet$bedSide(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.bedSideColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.bedSideColKey, value);
    }

    /**
     * owner and authorized are nullable strings handled exactly like deviceIp, so a null passed in
     * clears the stored value.
     */
    @Override
    public String realmGet$owner() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.ownerColKey);
    }

    @Override
    public void realmSet$owner(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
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

    @Override
    public String realmGet$authorized() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.authorizedColKey);
    }

    @Override
    public void realmSet$authorized(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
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
     * The Boolean column is nullable, so the getter checks isNull first and returns null rather
     * than false. Callers that unbox the result must handle null.
     */
    @Override
    public Boolean realmGet$isSelect() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.isSelectColKey)) {
            return null;
        }
        return proxyState.getRow$realm().getBoolean(columnInfo.isSelectColKey);
    }

    /**
     * The boxed Boolean allows null, which clears the column both during construction (when
     * defaults are accepted) and afterwards. A non-null value is unboxed for setBoolean.
     */
    @Override
    public void realmSet$isSelect(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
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

    @Override
    public int realmGet$totalBind() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.totalBindColKey);
    }

    @Override
    public void realmSet$totalBind(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.totalBindColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.totalBindColKey, value);
    }

    /**
     * not_exist_dateStr is read like the other nullable strings, through its own column key.
     */
    @Override
    public String realmGet$not_exist_dateStr() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.not_exist_dateStrColKey);
    }

    @Override
    public void realmSet$not_exist_dateStr(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.not_exist_dateStrColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.not_exist_dateStrColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.not_exist_dateStrColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.not_exist_dateStrColKey, value);
    }

    /**
     * Builds the expected schema: 19 persisted properties and 0 computed ones, listed in the same
     * order as the column-key fields. deviceId is the only property flagged as primary key and is
     * not required, so null is a valid key value; that is why the lookups below handle it with
     * findFirstNull.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Flags: isPrimaryKey, isIndexed, isRequired
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("BedInfoSec", 19, 0);
        builder.addPersistedProperty("deviceId", RealmFieldType.STRING, true, false, false);
        builder.addPersistedProperty("deviceIp", RealmFieldType.STRING, false, false, false);
        // bedMode and the other INTEGER properties are required, which matches their primitive int
        // accessors, since those cannot represent null.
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
        // isSelect is the only BOOLEAN property and is not required, which matches its boxed
        // Boolean accessors.
        builder.addPersistedProperty("isSelect", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("totalBind", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("not_exist_dateStr", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    /**
     * Returns the shared instance built at class load, not a new schema per call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Creates column keys from an opened schema. That schema must contain the "BedInfoSec" object
     * schema, because the constructor looks it up by that name.
     */
    public static BedInfoSecColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new BedInfoSecColumnInfo(schemaInfo);
    }

    /**
     * Builds or updates a managed object from a JSONObject. With update set, deviceId selects an
     * existing row. JSONObject.isNull is also true when the name is missing, so a missing or null
     * deviceId searches for the row whose key is null. If nothing matches, a new object is
     * created, and at that point a JSON without the deviceId name throws. Every other name present
     * in the JSON is applied through the proxy setters, while absent names leave the stored value
     * or the new object's default untouched.
     */
    public static BedInfoSec createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
            boolean update) throws JSONException {
        // Nothing is excluded from default-value handling when a new object is created below.
        final List<String> excludeFields = Collections.<String> emptyList();
        com_belririo_ergosportive_second_entity_BedInfoSecRealmProxy obj = null;
        if (update) {
            // The table and column key come from the realm's own schema, because this entry point
            // receives only the realm.
            Table table = realm.getTable(BedInfoSec.class);
            long pkColumnKey = ((BedInfoSecColumnInfo) realm.getSchema().getColumnInfo(BedInfoSec.class)).deviceIdColKey;
            long rowIndex = Table.NO_MATCH;
            if (json.isNull("deviceId")) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                rowIndex = table.findFirstString(pkColumnKey, json.getString("deviceId"));
            }
            // On a match, the proxy is bound to the found row through the thread-local context.
            // clear sits in finally, so a failure during construction does not leave the context
            // set for the next object created on this thread.
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // false means the model's field initialisers are not written over the found
                    // row while the proxy is constructed.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(BedInfoSec.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_belririo_ergosportive_second_entity_BedInfoSecRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row matched. createObjectInternal receives the key,
        // which is null when the JSON value is null. Its true argument lets the model's default
        // values be written to the new row.
        if (obj == null) {
            // has is checked apart from isNull, so an explicit "deviceId": null creates an object
            // with a null key while a missing name is rejected.
            if (json.has("deviceId")) {
                if (json.isNull("deviceId")) {
                    obj = (io.realm.com_belririo_ergosportive_second_entity_BedInfoSecRealmProxy) realm.createObjectInternal(BedInfoSec.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.com_belririo_ergosportive_second_entity_BedInfoSecRealmProxy) realm.createObjectInternal(BedInfoSec.class, json.getString("deviceId"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'deviceId'.");
            }
        }
        // The remaining fields are set through the proxy interface, which writes them straight
        // into the row. For example, {"deviceId":"A1","speed":3} with update set and an existing
        // A1 row changes only speed. The same JSON with no match creates A1 with defaults and then
        // sets speed to 3.
        final com_belririo_ergosportive_second_entity_BedInfoSecRealmProxyInterface objProxy = (com_belririo_ergosportive_second_entity_BedInfoSecRealmProxyInterface) obj;
        if (json.has("deviceIp")) {
            if (json.isNull("deviceIp")) {
                objProxy.realmSet$deviceIp(null);
            } else {
                objProxy.realmSet$deviceIp((String) json.getString("deviceIp"));
            }
        }
        // Non-nullable int columns reject JSON null with IllegalArgumentException. By then the
        // object has already been found or created, and the fields handled earlier in this method
        // have already been written.
        if (json.has("bedMode")) {
            if (json.isNull("bedMode")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'bedMode' to null.");
            } else {
                // getInt coerces the JSON value to an int where it can and throws JSONException
                // otherwise.
                objProxy.realmSet$bedMode((int) json.getInt("bedMode"));
            }
        }
        // bedSize, like the other string fields, accepts JSON null and stores null instead of
        // throwing.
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
        // isSelect is a nullable Boolean, so a JSON null clears it instead of throwing.
        if (json.has("isSelect")) {
            if (json.isNull("isSelect")) {
                objProxy.realmSet$isSelect(null);
            } else {
                // getBoolean accepts a JSON boolean or the strings true and false, and throws
                // JSONException for anything else.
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
        if (json.has("not_exist_dateStr")) {
            if (json.isNull("not_exist_dateStr")) {
                objProxy.realmSet$not_exist_dateStr(null);
            } else {
                objProxy.realmSet$not_exist_dateStr((String) json.getString("not_exist_dateStr"));
            }
        }
        // Returns the managed proxy, which is either the matched row or the newly created object.
        return obj;
    }

    /**
     * Reads one JSON object from a stream into an unmanaged BedInfoSec, then hands it to
     * copyToRealm. Unlike the JSONObject path, this method does no primary-key lookup of its own.
     * Names are processed in stream order, and the deviceId check happens only after the whole
     * object has been consumed.
     */
    public static BedInfoSec createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        final BedInfoSec obj = new BedInfoSec();
        final com_belririo_ergosportive_second_entity_BedInfoSecRealmProxyInterface objProxy = (com_belririo_ergosportive_second_entity_BedInfoSecRealmProxyInterface) obj;
        reader.beginObject();
        // Set whenever the deviceId name appears, even with a null value. {"deviceId":null}
        // therefore passes the check below, while a JSON without that name fails it.
        boolean foundPrimaryKey = false;
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("deviceId")) {
                // peek tells a JSON null apart from a value. A null still has to be consumed with
                // skipValue so that the reader moves on to the next name.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$deviceId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$deviceId(null);
                }
                foundPrimaryKey = true;
            } else if (name.equals("deviceIp")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$deviceIp((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$deviceIp(null);
                }
            } else if (name.equals("bedMode")) {
                // nextInt throws for a token it cannot read as an int, and a JSON null is rejected
                // below after being consumed.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$bedMode((int) reader.nextInt());
                } else {
                    // The null token is consumed before the exception, which then propagates out
                    // of this method, so no object is copied into the realm.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'bedMode' to null.");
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
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$dateSwitch((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'dateSwitch' to null.");
                }
            } else if (name.equals("antiSnoreLevel")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$antiSnoreLevel((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'antiSnoreLevel' to null.");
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
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$speed((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'speed' to null.");
                }
            } else if (name.equals("liftTime")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$liftTime((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'liftTime' to null.");
                }
            } else if (name.equals("downTime")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$downTime((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'downTime' to null.");
                }
            } else if (name.equals("bedSide")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$bedSide((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'bedSide' to null.");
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
                // nextBoolean reads a JSON boolean. isSelect is the only non-string field that
                // accepts null here.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$isSelect((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$isSelect(null);
                }
            } else if (name.equals("totalBind")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$totalBind((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'totalBind' to null.");
                }
            } else if (name.equals("not_exist_dateStr")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$not_exist_dateStr((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$not_exist_dateStr(null);
                }
            } else {
                // A name with no matching field is skipped together with its whole value, nested
                // objects and arrays included, so extra keys are ignored.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked only after endObject, so a missing key is reported after the object has been
        // fully read.
        if (!foundPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'deviceId'.");
        }
        // copyToRealm turns the unmanaged object into a managed one. Callers get that managed
        // result, not obj.
        return realm.copyToRealm(obj);
    }

    /**
     * Wraps an existing row in a proxy. The context carries the realm's own column info for
     * BedInfoSec and an empty exclude list. It is cleared right after construction, so the next
     * object built on this thread does not pick up this row.
     */
    private static com_belririo_ergosportive_second_entity_BedInfoSecRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(BedInfoSec.class), false, Collections.<String>emptyList());
        com_belririo_ergosportive_second_entity_BedInfoSecRealmProxy obj = new com_belririo_ergosportive_second_entity_BedInfoSecRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Returns a managed BedInfoSec for object. A live managed object from another thread is
     * rejected, and one already stored in a realm at the same path is returned unchanged; frozen
     * objects skip these checks and are copied like unmanaged ones. Otherwise the cache is
     * consulted first. With update set, an existing row with the same deviceId is overwritten
     * through update. With no such row, or without update, copy creates a new row.
     */
    public static BedInfoSec copyOrUpdate(Realm realm, BedInfoSecColumnInfo columnInfo, BedInfoSec object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
            if (otherRealm != null) {
                // A proxy bound to a realm on another thread cannot be read here, so the copy is
                // refused outright.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // The same path means the object already lives in this realm file, so no copy is
                // made and the same instance is returned.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to their managed results within one copy operation. A
        // source that was already handled returns the earlier result instead of producing a second
        // row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (BedInfoSec) cachedRealmObject;
        }

        BedInfoSec realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(BedInfoSec.class);
            long pkColumnKey = columnInfo.deviceIdColKey;
            String value = ((com_belririo_ergosportive_second_entity_BedInfoSecRealmProxyInterface) object).realmGet$deviceId();
            long rowIndex = Table.NO_MATCH;
            // Null keys are searched with findFirstNull, which matches the nullable primary key
            // declared in the schema.
            if (value == null) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                rowIndex = table.findFirstString(pkColumnKey, value);
            }
            // There is no existing row, so the code falls back to copy, which creates one.
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    // columnInfo here is the caller's instance, and false keeps initialiser
                    // defaults from overwriting the found row.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.com_belririo_ergosportive_second_entity_BedInfoSecRealmProxy();
                    // The result is cached before update runs, so the mapping already exists while
                    // the fields are written.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // For example, with update true and a row keyed "A1" present, a source with deviceId "A1"
        // goes to update and its values overwrite that row. A source keyed "B2" with no such row
        // goes to copy, and a new row appears.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row from newObject's values. All 19 fields, the primary key included, are
     * gathered into an OsObjectBuilder keyed by column. createNewObject then writes them together,
     * and newProxyInstance wraps the resulting row. The update argument is not read in this
     * method.
     */
    public static BedInfoSec copy(Realm realm, BedInfoSecColumnInfo columnInfo, BedInfoSec newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (BedInfoSec) cachedRealmObject;
        }

        com_belririo_ergosportive_second_entity_BedInfoSecRealmProxyInterface realmObjectSource = (com_belririo_ergosportive_second_entity_BedInfoSecRealmProxyInterface) newObject;

        Table table = realm.getTable(BedInfoSec.class);
        // flags are passed on to the builder, and this method does not inspect them itself.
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
        builder.addString(columnInfo.not_exist_dateStrColKey, realmObjectSource.realmGet$not_exist_dateStr());

        // Create the underlying object and cache it
        com_belririo_ergosportive_second_entity_BedInfoSecRealmProxy realmObjectCopy = newProxyInstance(realm, builder.createNewObject());
        // Recorded so that later lookups in the same operation return this copy rather than
        // creating another row.
        cache.put(newObject, realmObjectCopy);

        return realmObjectCopy;
    }

    /**
     * Inserts one object through native table calls without creating a proxy, and returns the
     * object key of its row. An object already managed by a realm at the same path just returns
     * its existing key. Otherwise a row is created for deviceId; if that key already exists,
     * throwDuplicatePrimaryKeyException is called instead. Int fields are written unconditionally,
     * while null strings and a null isSelect are skipped, leaving those columns as the new row was
     * created.
     */
    public static long insert(Realm realm, BedInfoSec object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
            if (otherRealm != null && otherRealm.getPath().equals(realm.getPath())) {
                // getObjectKey gives the key of the row the proxy already points at, and no fields
                // are rewritten.
                return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(BedInfoSec.class);
        // The native pointer of the table is fetched once and reused by the Table.native* static
        // calls below for every column write.
        long tableNativePtr = table.getNativePtr();
        BedInfoSecColumnInfo columnInfo = (BedInfoSecColumnInfo) realm.getSchema().getColumnInfo(BedInfoSec.class);
        long pkColumnKey = columnInfo.deviceIdColKey;
        long rowIndex = Table.NO_MATCH;
        // Held as Object because the null search and createRowWithPrimaryKey take the key untyped.
        // It is cast back to String for the string search.
        Object primaryKeyValue = ((com_belririo_ergosportive_second_entity_BedInfoSecRealmProxyInterface) object).realmGet$deviceId();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            // createRowWithPrimaryKey returns the key of the new row, and every later field write
            // in this method targets that key.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Cached before the field writes, so the caller's map knows this object's row even though
        // no proxy exists.
        cache.put(object, rowIndex);
        String realmGet$deviceIp = ((com_belririo_ergosportive_second_entity_BedInfoSecRealmProxyInterface)object).realmGet$deviceIp();
        if (realmGet$deviceIp != null) {
            // The final false marks this as an ordinary write rather than a default-value write.
            Table.nativeSetString(tableNativePtr, columnInfo.deviceIpColKey, rowIndex, realmGet$deviceIp, false);
        }
        // Primitive ints have no null state, so these columns are written for each object that
        // reaches this point.
        Table.nativeSetLong(tableNativePtr, columnInfo.bedModeColKey, rowIndex, ((com_belririo_ergosportive_second_entity_BedInfoSecRealmProxyInterface)object).realmGet$bedMode(), false);
        String realmGet$bedSize = ((com_belririo_ergosportive_second_entity_BedInfoSecRealmProxyInterface)object).realmGet$bedSize();
        if (realmGet$bedSize != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.bedSizeColKey, rowIndex, realmGet$bedSize, false);
        }
        String realmGet$sn = ((com_belririo_ergosportive_second_entity_BedInfoSecRealmProxyInterface)object).realmGet$sn();
        if (realmGet$sn != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.snColKey, rowIndex, realmGet$sn, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.dateSwitchColKey, rowIndex, ((com_belririo_ergosportive_second_entity_BedInfoSecRealmProxyInterface)object).realmGet$dateSwitch(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.antiSnoreLevelColKey, rowIndex, ((com_belririo_ergosportive_second_entity_BedInfoSecRealmProxyInterface)object).realmGet$antiSnoreLevel(), false);
        String realmGet$hardwareVersion = ((com_belririo_ergosportive_second_entity_BedInfoSecRealmProxyInterface)object).realmGet$hardwareVersion();
        if (realmGet$hardwareVersion != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.hardwareVersionColKey, rowIndex, realmGet$hardwareVersion, false);
        }
        String realmGet$softwareVersion = ((com_belririo_ergosportive_second_entity_BedInfoSecRealmProxyInterface)object).realmGet$softwareVersion();
        if (realmGet$softwareVersion != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.softwareVersionColKey, rowIndex, realmGet$softwareVersion, false);
        }
        String realmGet$dongleMode = ((com_belririo_ergosportive_second_entity_BedInfoSecRealmProxyInterface)object).realmGet$dongleMode();
        if (realmGet$dongleMode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.dongleModeColKey, rowIndex, realmGet$dongleMode, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.speedColKey, rowIndex, ((com_belririo_ergosportive_second_entity_BedInfoSecRealmProxyInterface)object).realmGet$speed(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.liftTimeColKey, rowIndex, ((com_belririo_ergosportive_second_entity_BedInfoSecRealmProxyInterface)object).realmGet$liftTime(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.downTimeColKey, rowIndex, ((com_belririo_ergosportive_second_entity_BedInfoSecRealmProxyInterface)object).realmGet$downTime(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.bedSideColKey, rowIndex, ((com_belririo_ergosportive_second_entity_BedInfoSecRealmProxyInterface)object).realmGet$bedSide(), false);
        String realmGet$owner = ((com_belririo_ergosportive_second_entity_BedInfoSecRealmProxyInterface)object).realmGet$owner();
        if (realmGet$owner != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.ownerColKey, rowIndex, realmGet$owner, false);
        }
        String realmGet$authorized = ((com_belririo_ergosportive_second_entity_BedInfoSecRealmProxyInterface)object).realmGet$authorized();
        if (realmGet$authorized != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.authorizedColKey, rowIndex, realmGet$authorized, false);
        }
        Boolean realmGet$isSelect = ((com_belririo_ergosportive_second_entity_BedInfoSecRealmProxyInterface)object).realmGet$isSelect();
        if (realmGet$isSelect != null) {
            // A null isSelect is skipped just like the null strings, so the new row keeps the
            // column as it was created.
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isSelectColKey, rowIndex, realmGet$isSelect, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.totalBindColKey, rowIndex, ((com_belririo_ergosportive_second_entity_BedInfoSecRealmProxyInterface)object).realmGet$totalBind(), false);
        String realmGet$not_exist_dateStr = ((com_belririo_ergosportive_second_entity_BedInfoSecRealmProxyInterface)object).realmGet$not_exist_dateStr();
        if (realmGet$not_exist_dateStr != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.not_exist_dateStrColKey, rowIndex, realmGet$not_exist_dateStr, false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insert. The table, native pointer and column keys are resolved once for the
     * whole iterator. An object already in the cache is skipped, which also covers repeats of the
     * same instance, and a managed object of this realm only has its key recorded. Two different
     * objects with the same deviceId still collide, because the second one reaches the
     * duplicate-key branch.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(BedInfoSec.class);
        long tableNativePtr = table.getNativePtr();
        BedInfoSecColumnInfo columnInfo = (BedInfoSecColumnInfo) realm.getSchema().getColumnInfo(BedInfoSec.class);
        long pkColumnKey = columnInfo.deviceIdColKey;
        BedInfoSec object = null;
        while (objects.hasNext()) {
            object = (BedInfoSec) objects.next();
            // Checking the cache first means an instance that appears several times, or was
            // inserted earlier with this map, is written once.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
                    if (otherRealm != null && otherRealm.getPath().equals(realm.getPath())) {
                        cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((com_belririo_ergosportive_second_entity_BedInfoSecRealmProxyInterface) object).realmGet$deviceId();
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
                } else {
                    // Reached only when the key already exists. Objects earlier in the iterator
                    // have already been written by then.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$deviceIp = ((com_belririo_ergosportive_second_entity_BedInfoSecRealmProxyInterface)object).realmGet$deviceIp();
                if (realmGet$deviceIp != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.deviceIpColKey, rowIndex, realmGet$deviceIp, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.bedModeColKey, rowIndex, ((com_belririo_ergosportive_second_entity_BedInfoSecRealmProxyInterface)object).realmGet$bedMode(), false);
                String realmGet$bedSize = ((com_belririo_ergosportive_second_entity_BedInfoSecRealmProxyInterface)object).realmGet$bedSize();
                if (realmGet$bedSize != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.bedSizeColKey, rowIndex, realmGet$bedSize, false);
                }
                String realmGet$sn = ((com_belririo_ergosportive_second_entity_BedInfoSecRealmProxyInterface)object).realmGet$sn();
                if (realmGet$sn != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.snColKey, rowIndex, realmGet$sn, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.dateSwitchColKey, rowIndex, ((com_belririo_ergosportive_second_entity_BedInfoSecRealmProxyInterface)object).realmGet$dateSwitch(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.antiSnoreLevelColKey, rowIndex, ((com_belririo_ergosportive_second_entity_BedInfoSecRealmProxyInterface)object).realmGet$antiSnoreLevel(), false);
                String realmGet$hardwareVersion = ((com_belririo_ergosportive_second_entity_BedInfoSecRealmProxyInterface)object).realmGet$hardwareVersion();
                if (realmGet$hardwareVersion != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.hardwareVersionColKey, rowIndex, realmGet$hardwareVersion, false);
                }
                String realmGet$softwareVersion = ((com_belririo_ergosportive_second_entity_BedInfoSecRealmProxyInterface)object).realmGet$softwareVersion();
                if (realmGet$softwareVersion != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.softwareVersionColKey, rowIndex, realmGet$softwareVersion, false);
                }
                String realmGet$dongleMode = ((com_belririo_ergosportive_second_entity_BedInfoSecRealmProxyInterface)object).realmGet$dongleMode();
                if (realmGet$dongleMode != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.dongleModeColKey, rowIndex, realmGet$dongleMode, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.speedColKey, rowIndex, ((com_belririo_ergosportive_second_entity_BedInfoSecRealmProxyInterface)object).realmGet$speed(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.liftTimeColKey, rowIndex, ((com_belririo_ergosportive_second_entity_BedInfoSecRealmProxyInterface)object).realmGet$liftTime(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.downTimeColKey, rowIndex, ((com_belririo_ergosportive_second_entity_BedInfoSecRealmProxyInterface)object).realmGet$downTime(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.bedSideColKey, rowIndex, ((com_belririo_ergosportive_second_entity_BedInfoSecRealmProxyInterface)object).realmGet$bedSide(), false);
                String realmGet$owner = ((com_belririo_ergosportive_second_entity_BedInfoSecRealmProxyInterface)object).realmGet$owner();
                if (realmGet$owner != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.ownerColKey, rowIndex, realmGet$owner, false);
                }
                String realmGet$authorized = ((com_belririo_ergosportive_second_entity_BedInfoSecRealmProxyInterface)object).realmGet$authorized();
                if (realmGet$authorized != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.authorizedColKey, rowIndex, realmGet$authorized, false);
                }
                Boolean realmGet$isSelect = ((com_belririo_ergosportive_second_entity_BedInfoSecRealmProxyInterface)object).realmGet$isSelect();
                if (realmGet$isSelect != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.isSelectColKey, rowIndex, realmGet$isSelect, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.totalBindColKey, rowIndex, ((com_belririo_ergosportive_second_entity_BedInfoSecRealmProxyInterface)object).realmGet$totalBind(), false);
                String realmGet$not_exist_dateStr = ((com_belririo_ergosportive_second_entity_BedInfoSecRealmProxyInterface)object).realmGet$not_exist_dateStr();
                if (realmGet$not_exist_dateStr != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.not_exist_dateStrColKey, rowIndex, realmGet$not_exist_dateStr, false);
                }
            }
        }
    }

    /**
     * Upsert counterpart of insert. An existing row with the same deviceId is reused instead of
     * rejected, and all 18 non-key columns are written. Because the row may already hold data,
     * null strings and a null isSelect are explicitly set to null rather than skipped. For
     * example, a stored row A1 with owner "x", upserted from an object whose owner is null, ends
     * up with owner null.
     */
    public static long insertOrUpdate(Realm realm, BedInfoSec object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
            if (otherRealm != null && otherRealm.getPath().equals(realm.getPath())) {
                return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(BedInfoSec.class);
        long tableNativePtr = table.getNativePtr();
        BedInfoSecColumnInfo columnInfo = (BedInfoSecColumnInfo) realm.getSchema().getColumnInfo(BedInfoSec.class);
        long pkColumnKey = columnInfo.deviceIdColKey;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((com_belririo_ergosportive_second_entity_BedInfoSecRealmProxyInterface) object).realmGet$deviceId();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
        }
        // Only a missing key creates a row. A found key falls through, and the found row is
        // overwritten.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        String realmGet$deviceIp = ((com_belririo_ergosportive_second_entity_BedInfoSecRealmProxyInterface)object).realmGet$deviceIp();
        if (realmGet$deviceIp != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.deviceIpColKey, rowIndex, realmGet$deviceIp, false);
        } else {
            // Clearing is needed here, unlike in insert, because a reused row could still hold an
            // earlier value.
            Table.nativeSetNull(tableNativePtr, columnInfo.deviceIpColKey, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.bedModeColKey, rowIndex, ((com_belririo_ergosportive_second_entity_BedInfoSecRealmProxyInterface)object).realmGet$bedMode(), false);
        String realmGet$bedSize = ((com_belririo_ergosportive_second_entity_BedInfoSecRealmProxyInterface)object).realmGet$bedSize();
        if (realmGet$bedSize != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.bedSizeColKey, rowIndex, realmGet$bedSize, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.bedSizeColKey, rowIndex, false);
        }
        String realmGet$sn = ((com_belririo_ergosportive_second_entity_BedInfoSecRealmProxyInterface)object).realmGet$sn();
        if (realmGet$sn != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.snColKey, rowIndex, realmGet$sn, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.snColKey, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.dateSwitchColKey, rowIndex, ((com_belririo_ergosportive_second_entity_BedInfoSecRealmProxyInterface)object).realmGet$dateSwitch(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.antiSnoreLevelColKey, rowIndex, ((com_belririo_ergosportive_second_entity_BedInfoSecRealmProxyInterface)object).realmGet$antiSnoreLevel(), false);
        String realmGet$hardwareVersion = ((com_belririo_ergosportive_second_entity_BedInfoSecRealmProxyInterface)object).realmGet$hardwareVersion();
        if (realmGet$hardwareVersion != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.hardwareVersionColKey, rowIndex, realmGet$hardwareVersion, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.hardwareVersionColKey, rowIndex, false);
        }
        String realmGet$softwareVersion = ((com_belririo_ergosportive_second_entity_BedInfoSecRealmProxyInterface)object).realmGet$softwareVersion();
        if (realmGet$softwareVersion != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.softwareVersionColKey, rowIndex, realmGet$softwareVersion, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.softwareVersionColKey, rowIndex, false);
        }
        String realmGet$dongleMode = ((com_belririo_ergosportive_second_entity_BedInfoSecRealmProxyInterface)object).realmGet$dongleMode();
        if (realmGet$dongleMode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.dongleModeColKey, rowIndex, realmGet$dongleMode, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.dongleModeColKey, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.speedColKey, rowIndex, ((com_belririo_ergosportive_second_entity_BedInfoSecRealmProxyInterface)object).realmGet$speed(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.liftTimeColKey, rowIndex, ((com_belririo_ergosportive_second_entity_BedInfoSecRealmProxyInterface)object).realmGet$liftTime(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.downTimeColKey, rowIndex, ((com_belririo_ergosportive_second_entity_BedInfoSecRealmProxyInterface)object).realmGet$downTime(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.bedSideColKey, rowIndex, ((com_belririo_ergosportive_second_entity_BedInfoSecRealmProxyInterface)object).realmGet$bedSide(), false);
        String realmGet$owner = ((com_belririo_ergosportive_second_entity_BedInfoSecRealmProxyInterface)object).realmGet$owner();
        if (realmGet$owner != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.ownerColKey, rowIndex, realmGet$owner, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.ownerColKey, rowIndex, false);
        }
        String realmGet$authorized = ((com_belririo_ergosportive_second_entity_BedInfoSecRealmProxyInterface)object).realmGet$authorized();
        if (realmGet$authorized != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.authorizedColKey, rowIndex, realmGet$authorized, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.authorizedColKey, rowIndex, false);
        }
        Boolean realmGet$isSelect = ((com_belririo_ergosportive_second_entity_BedInfoSecRealmProxyInterface)object).realmGet$isSelect();
        if (realmGet$isSelect != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isSelectColKey, rowIndex, realmGet$isSelect, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.isSelectColKey, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.totalBindColKey, rowIndex, ((com_belririo_ergosportive_second_entity_BedInfoSecRealmProxyInterface)object).realmGet$totalBind(), false);
        String realmGet$not_exist_dateStr = ((com_belririo_ergosportive_second_entity_BedInfoSecRealmProxyInterface)object).realmGet$not_exist_dateStr();
        if (realmGet$not_exist_dateStr != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.not_exist_dateStrColKey, rowIndex, realmGet$not_exist_dateStr, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.not_exist_dateStrColKey, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Bulk upsert over an iterator, with the table and column keys resolved once. Objects already
     * in the cache are skipped, managed objects of this realm only record their key, and the rest
     * are created or overwritten by deviceId as in the single-object form. Two different objects
     * with the same deviceId therefore leave the later one's values in the row.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(BedInfoSec.class);
        long tableNativePtr = table.getNativePtr();
        BedInfoSecColumnInfo columnInfo = (BedInfoSecColumnInfo) realm.getSchema().getColumnInfo(BedInfoSec.class);
        long pkColumnKey = columnInfo.deviceIdColKey;
        BedInfoSec object = null;
        while (objects.hasNext()) {
            object = (BedInfoSec) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
                    if (otherRealm != null && otherRealm.getPath().equals(realm.getPath())) {
                        cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((com_belririo_ergosportive_second_entity_BedInfoSecRealmProxyInterface) object).realmGet$deviceId();
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
                }
                // Recorded whether the row was found or created, so the caller's map links each
                // processed object to its row.
                cache.put(object, rowIndex);
                String realmGet$deviceIp = ((com_belririo_ergosportive_second_entity_BedInfoSecRealmProxyInterface)object).realmGet$deviceIp();
                if (realmGet$deviceIp != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.deviceIpColKey, rowIndex, realmGet$deviceIp, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.deviceIpColKey, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.bedModeColKey, rowIndex, ((com_belririo_ergosportive_second_entity_BedInfoSecRealmProxyInterface)object).realmGet$bedMode(), false);
                String realmGet$bedSize = ((com_belririo_ergosportive_second_entity_BedInfoSecRealmProxyInterface)object).realmGet$bedSize();
                if (realmGet$bedSize != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.bedSizeColKey, rowIndex, realmGet$bedSize, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.bedSizeColKey, rowIndex, false);
                }
                String realmGet$sn = ((com_belririo_ergosportive_second_entity_BedInfoSecRealmProxyInterface)object).realmGet$sn();
                if (realmGet$sn != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.snColKey, rowIndex, realmGet$sn, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.snColKey, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.dateSwitchColKey, rowIndex, ((com_belririo_ergosportive_second_entity_BedInfoSecRealmProxyInterface)object).realmGet$dateSwitch(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.antiSnoreLevelColKey, rowIndex, ((com_belririo_ergosportive_second_entity_BedInfoSecRealmProxyInterface)object).realmGet$antiSnoreLevel(), false);
                String realmGet$hardwareVersion = ((com_belririo_ergosportive_second_entity_BedInfoSecRealmProxyInterface)object).realmGet$hardwareVersion();
                if (realmGet$hardwareVersion != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.hardwareVersionColKey, rowIndex, realmGet$hardwareVersion, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.hardwareVersionColKey, rowIndex, false);
                }
                String realmGet$softwareVersion = ((com_belririo_ergosportive_second_entity_BedInfoSecRealmProxyInterface)object).realmGet$softwareVersion();
                if (realmGet$softwareVersion != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.softwareVersionColKey, rowIndex, realmGet$softwareVersion, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.softwareVersionColKey, rowIndex, false);
                }
                String realmGet$dongleMode = ((com_belririo_ergosportive_second_entity_BedInfoSecRealmProxyInterface)object).realmGet$dongleMode();
                if (realmGet$dongleMode != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.dongleModeColKey, rowIndex, realmGet$dongleMode, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.dongleModeColKey, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.speedColKey, rowIndex, ((com_belririo_ergosportive_second_entity_BedInfoSecRealmProxyInterface)object).realmGet$speed(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.liftTimeColKey, rowIndex, ((com_belririo_ergosportive_second_entity_BedInfoSecRealmProxyInterface)object).realmGet$liftTime(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.downTimeColKey, rowIndex, ((com_belririo_ergosportive_second_entity_BedInfoSecRealmProxyInterface)object).realmGet$downTime(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.bedSideColKey, rowIndex, ((com_belririo_ergosportive_second_entity_BedInfoSecRealmProxyInterface)object).realmGet$bedSide(), false);
                String realmGet$owner = ((com_belririo_ergosportive_second_entity_BedInfoSecRealmProxyInterface)object).realmGet$owner();
                if (realmGet$owner != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.ownerColKey, rowIndex, realmGet$owner, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.ownerColKey, rowIndex, false);
                }
                String realmGet$authorized = ((com_belririo_ergosportive_second_entity_BedInfoSecRealmProxyInterface)object).realmGet$authorized();
                if (realmGet$authorized != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.authorizedColKey, rowIndex, realmGet$authorized, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.authorizedColKey, rowIndex, false);
                }
                Boolean realmGet$isSelect = ((com_belririo_ergosportive_second_entity_BedInfoSecRealmProxyInterface)object).realmGet$isSelect();
                if (realmGet$isSelect != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.isSelectColKey, rowIndex, realmGet$isSelect, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.isSelectColKey, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.totalBindColKey, rowIndex, ((com_belririo_ergosportive_second_entity_BedInfoSecRealmProxyInterface)object).realmGet$totalBind(), false);
                String realmGet$not_exist_dateStr = ((com_belririo_ergosportive_second_entity_BedInfoSecRealmProxyInterface)object).realmGet$not_exist_dateStr();
                if (realmGet$not_exist_dateStr != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.not_exist_dateStrColKey, rowIndex, realmGet$not_exist_dateStr, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.not_exist_dateStrColKey, rowIndex, false);
                }
            }
        }
    }

    /**
     * Copies a managed object into a new unmanaged BedInfoSec, and returns null for null input or
     * when currentDepth exceeds maxDepth. The cache keeps one copy per source, together with the
     * smallest depth seen. A source met again at the same or a deeper level returns the cached
     * copy as it is. One met at a shallower level reuses the copy, lowers minDepth and rewrites
     * its fields. For example, a copy cached at depth 2 and met at depth 1 is filled again,
     * because 1 < 2, and minDepth becomes 1.
     */
    public static BedInfoSec createDetachedCopy(BedInfoSec realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        BedInfoSec unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new BedInfoSec();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (BedInfoSec)cachedObject.object;
            }
            unmanagedObject = (BedInfoSec)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_belririo_ergosportive_second_entity_BedInfoSecRealmProxyInterface unmanagedCopy = (com_belririo_ergosportive_second_entity_BedInfoSecRealmProxyInterface) unmanagedObject;
        com_belririo_ergosportive_second_entity_BedInfoSecRealmProxyInterface realmSource = (com_belririo_ergosportive_second_entity_BedInfoSecRealmProxyInterface) realmObject;
        // Fields are read through the managed getters, so the copy holds the row's values as they
        // were at this call and does not follow later changes.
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
        unmanagedCopy.realmSet$not_exist_dateStr(realmSource.realmGet$not_exist_dateStr());

        return unmanagedObject;
    }

    /**
     * Writes newObject's values onto the existing managed realmObject. The builder receives all 19
     * columns, deviceId included, and updateExistingObject applies them to the existing object
     * instead of creating a new one. The proxy that was passed in is returned and reads the new
     * values from its row.
     */
    static BedInfoSec update(Realm realm, BedInfoSecColumnInfo columnInfo, BedInfoSec realmObject, BedInfoSec newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        com_belririo_ergosportive_second_entity_BedInfoSecRealmProxyInterface realmObjectTarget = (com_belririo_ergosportive_second_entity_BedInfoSecRealmProxyInterface) realmObject;
        com_belririo_ergosportive_second_entity_BedInfoSecRealmProxyInterface realmObjectSource = (com_belririo_ergosportive_second_entity_BedInfoSecRealmProxyInterface) newObject;
        Table table = realm.getTable(BedInfoSec.class);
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
        builder.addString(columnInfo.not_exist_dateStrColKey, realmObjectSource.realmGet$not_exist_dateStr());

        builder.updateExistingObject();
        return realmObject;
    }

    /**
     * Lists all 19 fields as {name:value} pairs inside "BedInfoSec = proxy[...]", with null
     * strings and a null isSelect shown as the word null. For example, the output starts
     * "BedInfoSec = proxy[{deviceId:A1},{deviceIp:null},{bedMode:2}". Each nullable getter is
     * called twice, once for the check and once for the value.
     */
    @Override
    public String toString() {
        // Checked first, so the getters below are not reached for an object that is no longer
        // valid.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("BedInfoSec = proxy[");
        stringBuilder.append("{deviceId:");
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
        stringBuilder.append(",");
        stringBuilder.append("{not_exist_dateStr:");
        stringBuilder.append(realmGet$not_exist_dateStr() != null ? realmGet$not_exist_dateStr() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the realm path, table name and object key rather than field values, so the hash stays
     * stable while fields change and matches for two proxies of the same row. (int)(rowIndex ^
     * (rowIndex >>> 32)) folds the 64-bit key into 32 bits: key 5 gives 5, and key 4294967296
     * gives 1. equals checks a superset of these inputs, so equal objects share a hash.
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
     * Compares the stored row, not the field values. Both objects must be of this proxy class,
     * share the realm path, frozen state and version ID, and point at the same table and object
     * key. Two proxies for one row read at different versions are therefore unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        // getClass equality rather than instanceof keeps an unmanaged BedInfoSec or any other
        // subclass from comparing equal.
        if (getClass() != o.getClass()) return false;

        com_belririo_ergosportive_second_entity_BedInfoSecRealmProxy aBedInfoSec = (com_belririo_ergosportive_second_entity_BedInfoSecRealmProxy)o;

        BaseRealm realm = proxyState.getRealm$realm();
        BaseRealm otherRealm = aBedInfoSec.proxyState.getRealm$realm();
        String path1 = realm.getPath();
        String path2 = otherRealm.getPath();
        if (path1 == null ? path2 != null : !path1.equals(path2)) return false;
        // Keeps a frozen snapshot apart from a live object of the same row, and the version check
        // does the same for proxies from different versions of the realm.
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aBedInfoSec.proxyState.getRow$realm().getTable().getName();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        // The same table and the same object key mean the same stored row.
        if (proxyState.getRow$realm().getObjectKey() != aBedInfoSec.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

    /**
     * The model name in the realm schema. It is the same literal used by
     * createExpectedObjectSchemaInfo and BedInfoSecColumnInfo, and all of them must match.
     */
    public static String getSimpleClassName() {
        return "BedInfoSec";
    }

    /**
     * Holds the internal class name as a compile-time constant, equal to the result of
     * getSimpleClassName.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "BedInfoSec";
    }

}
