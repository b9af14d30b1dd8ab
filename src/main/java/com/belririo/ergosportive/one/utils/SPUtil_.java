/*
 * Gives typed read and write access to the private preferences file "SPUtil". Each key has a
 * reader method on the outer class and a same-named editor method on the nested SPUtilEditor_. A
 * reader wraps the key and its default in a field object whose get reads the store at that moment,
 * so a value written elsewhere shows on the next read. Writes go through edit(): each editor
 * method returns a field whose put hands back the same editor, so several puts chain and are saved
 * by one apply. Each key string appears once in each class and must match exactly for a written
 * value to be read back.
 */
package com.belririo.ergosportive.one.utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.androidannotations.api.sharedpreferences.BooleanPrefEditorField;
import org.androidannotations.api.sharedpreferences.BooleanPrefField;
import org.androidannotations.api.sharedpreferences.EditorHelper;
import org.androidannotations.api.sharedpreferences.IntPrefEditorField;
import org.androidannotations.api.sharedpreferences.IntPrefField;
import org.androidannotations.api.sharedpreferences.LongPrefEditorField;
import org.androidannotations.api.sharedpreferences.LongPrefField;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import org.androidannotations.api.sharedpreferences.StringPrefEditorField;
import org.androidannotations.api.sharedpreferences.StringPrefField;

/**
 * Extends the library helper that holds the SharedPreferences instance and supplies the
 * stringField, booleanField, intField and longField factories that every reader below uses.
 */
public final class SPUtil_
    extends SharedPreferencesHelper
{


    /**
     * Every instance opens the same named file, so SPUtil_ objects built from different contexts
     * of this app see one shared set of values.
     */
    public SPUtil_(Context context) {
        // Mode 0 is Context.MODE_PRIVATE, so only this app can read the file; the name "SPUtil"
        // matches the UNIQUE scope declared on the interface.
        super(context.getSharedPreferences("SPUtil", 0));
    }

    /**
     * Returns a new editor on each call. Values put through it are not stored until its apply
     * runs, so a caller that skips apply loses the whole batch.
     */
    public SPUtilEditor_ edit() {
        return new SPUtilEditor_(getSharedPreferences());
    }

    /**
     * Reads as "0" until written; because the default is a string, a caller that wants a number
     * must parse it.
     */
    public StringPrefField notUpdateAlarm() {
        return stringField("notUpdateAlarm", "0");
    }

    public StringPrefField authFlag() {
        return stringField("authFlag", "0");
    }

    public StringPrefField authEmail() {
        return stringField("authEmail", "");
    }

    /**
     * The key keeps the exact spelling "bedIndfoHardwareVersion"; a reader or writer using any
     * other spelling works on a separate key that is always unset.
     */
    public StringPrefField bedIndfoHardwareVersion() {
        return stringField("bedIndfoHardwareVersion", "1.00");
    }

    public StringPrefField newConfigHardwareVersion() {
        return stringField("newConfigHardwareVersion", "1.00");
    }

    /**
     * All config, current and 128-suffixed version keys start at "1.00", so before any write,
     * comparing configBTVersion with btVersion finds two equal strings.
     */
    public StringPrefField configBTVersion() {
        return stringField("configBTVersion", "1.00");
    }

    public StringPrefField configMCUVersion() {
        return stringField("configMCUVersion", "1.00");
    }

    public StringPrefField configDSPVersion() {
        return stringField("configDSPVersion", "1.00");
    }

    public StringPrefField btVersion() {
        return stringField("btVersion", "1.00");
    }

    public StringPrefField mcuVersion() {
        return stringField("mcuVersion", "1.00");
    }

    public StringPrefField dspVersion() {
        return stringField("dspVersion", "1.00");
    }

    /**
     * Reads as "1.00" when unset, the same string the version keys use, so callers comparing it to
     * other values must expect that text.
     */
    public StringPrefField bedSide() {
        return stringField("bedSide", "1.00");
    }

    public StringPrefField bedMode() {
        return stringField("bedMode", "0");
    }

    /**
     * An unset read returns the text "Expanding High" rather than an empty string, so an emptiness
     * check cannot tell whether a name was ever stored.
     */
    public StringPrefField bedName() {
        return stringField("bedName", "Expanding High");
    }

    /**
     * Stored as a string, so a caller checking it compares against text such as the default "0",
     * not a boolean.
     */
    public StringPrefField autoConnect() {
        return stringField("autoConnect", "0");
    }

    public StringPrefField BtName() {
        return stringField("BtName", "");
    }

    public StringPrefField DspName() {
        return stringField("DspName", "");
    }

    public StringPrefField MCUName() {
        return stringField("MCUName", "");
    }

    public StringPrefField antiSnoreEnd() {
        return stringField("antiSnoreEnd", "0");
    }

    public StringPrefField antiSnoreStart() {
        return stringField("antiSnoreStart", "0");
    }

    public StringPrefField antiSnoreLevel() {
        return stringField("antiSnoreLevel", "0");
    }

    public StringPrefField alarmQty() {
        return stringField("alarmQty", "0");
    }

    /**
     * Like RemoteOTATypes, defaults to "-1", so an unset value differs from a stored "0".
     */
    public StringPrefField OTATypes() {
        return stringField("OTATypes", "-1");
    }

    public StringPrefField RemoteOTATypes() {
        return stringField("RemoteOTATypes", "-1");
    }

    /**
     * MAC and deviceID read "0" when unset, while deviceMac and wifiDongleDeviceID read "", so the
     * empty-value check differs from key to key.
     */
    public StringPrefField MAC() {
        return stringField("MAC", "0");
    }

    public StringPrefField deviceID() {
        return stringField("deviceID", "0");
    }

    public StringPrefField compareDeviceId() {
        return stringField("compareDeviceId", "0");
    }

    public StringPrefField version() {
        return stringField("version", "0");
    }

    /**
     * A string that callers parse: a stored "2048" parses to 2048, and the unset default "0"
     * parses to 0.
     */
    public StringPrefField OTALength() {
        return stringField("OTALength", "0");
    }

    /**
     * Reads as an empty string until written, so a caller must handle a zero-length value before
     * decoding it.
     */
    public StringPrefField OTAData() {
        return stringField("OTAData", "");
    }

    public StringPrefField sub() {
        return stringField("sub", "");
    }

    /**
     * The interface gives no default for this key, so the false passed here is what unset reads
     * return.
     */
    public BooleanPrefField isLogin() {
        return booleanField("isLogin", false);
    }

    public BooleanPrefField isRemember() {
        return booleanField("isRemember", false);
    }

    public StringPrefField email() {
        return stringField("email", "");
    }

    public StringPrefField password() {
        return stringField("password", "");
    }

    public StringPrefField wifis() {
        return stringField("wifis", "");
    }

    /**
     * Unset reads give the one-letter string "L", so callers comparing styles must match that
     * exact text.
     */
    public StringPrefField remoteStyle() {
        return stringField("remoteStyle", "L");
    }

    public BooleanPrefField keyVibration() {
        return booleanField("keyVibration", false);
    }

    public BooleanPrefField privacy() {
        return booleanField("privacy", true);
    }

    public BooleanPrefField remoteUpdate() {
        return booleanField("remoteUpdate", true);
    }

    public StringPrefField accessKeyId() {
        return stringField("accessKeyId", "");
    }

    public StringPrefField secretKey() {
        return stringField("secretKey", "");
    }

    public StringPrefField sessionToken() {
        return stringField("sessionToken", "");
    }

    public StringPrefField deviceMac() {
        return stringField("deviceMac", "");
    }

    public StringPrefField thickness() {
        return stringField("thickness", "");
    }

    public StringPrefField weightness() {
        return stringField("weightness", "");
    }

    public StringPrefField magnification() {
        return stringField("magnification", "");
    }

    public StringPrefField kingDigit() {
        return stringField("kingDigit", "");
    }

    public StringPrefField queueDigit() {
        return stringField("queueDigit", "");
    }

    public StringPrefField digit() {
        return stringField("digit", "");
    }

    public StringPrefField leftBedKing() {
        return stringField("leftBedKing", "");
    }

    public StringPrefField leftBedQueue() {
        return stringField("leftBedQueue", "");
    }

    /**
     * Starts true and reads true until some caller writes false through the editor.
     */
    public BooleanPrefField isFirstApp() {
        return booleanField("isFirstApp", true);
    }

    public BooleanPrefField isInData() {
        return booleanField("isInData", true);
    }

    /**
     * An int field despite the "is" prefix: unset reads give 1, and any value written must go
     * through the int editor field for the same key.
     */
    public IntPrefField isStorageSwitchOn() {
        return intField("isStorageSwitchOn", 1);
    }

    public StringPrefField language() {
        return stringField("language", "English");
    }

    public StringPrefField aboutUIVersion() {
        return stringField("aboutUIVersion", "1.00");
    }

    public StringPrefField shouldSetAlarm() {
        return stringField("shouldSetAlarm", "0");
    }

    public StringPrefField shouldSetAlarm1() {
        return stringField("shouldSetAlarm1", "0");
    }

    public StringPrefField token() {
        return stringField("token", "");
    }

    public StringPrefField refreshToken() {
        return stringField("refreshToken", "");
    }

    public BooleanPrefField isBindBed() {
        return booleanField("isBindBed", false);
    }

    /**
     * Unset reads give 10; for example, after edit().antiSnoreAngle().put(15).apply(), a later
     * get() returns 15.
     */
    public IntPrefField antiSnoreAngle() {
        return intField("antiSnoreAngle", 10);
    }

    /**
     * userRegion reads "EU" even when userSelectRegion is still false, so a caller must check both
     * to tell a chosen "EU" from the default.
     */
    public StringPrefField userRegion() {
        return stringField("userRegion", "EU");
    }

    public BooleanPrefField userSelectRegion() {
        return booleanField("userSelectRegion", false);
    }

    public IntPrefField storageSwitchType() {
        return intField("storageSwitchType", 1);
    }

    public BooleanPrefField userSelectLanguage() {
        return booleanField("userSelectLanguage", false);
    }

    /**
     * Defaults to true, unlike most flags here, so an unset read reports the same result as a
     * stored true.
     */
    public BooleanPrefField isCalibrateOver() {
        return booleanField("isCalibrateOver", true);
    }

    public StringPrefField phone() {
        return stringField("phone", "");
    }

    public StringPrefField userEmailText() {
        return stringField("userEmailText", "");
    }

    public StringPrefField userPhoneText() {
        return stringField("userPhoneText", "");
    }

    public StringPrefField userPhonePass() {
        return stringField("userPhonePass", "");
    }

    public StringPrefField userEmailPass() {
        return stringField("userEmailPass", "");
    }

    public BooleanPrefField isLoginOrRegistered() {
        return booleanField("isLoginOrRegistered", false);
    }

    /**
     * Unset reads give 0 as an int, so any zero stored by a caller cannot be told apart from an
     * unwritten key.
     */
    public IntPrefField deviceMcuFlashValue() {
        return intField("deviceMcuFlashValue", 0);
    }

    /**
     * The 128-suffixed keys are separate from configBTVersion and its siblings; writing one set
     * leaves the other at its own value or at "1.00".
     */
    public StringPrefField configBTVersion128() {
        return stringField("configBTVersion128", "1.00");
    }

    public StringPrefField configMCUVersion128() {
        return stringField("configMCUVersion128", "1.00");
    }

    public StringPrefField configDSPVersion128() {
        return stringField("configDSPVersion128", "1.00");
    }

    public StringPrefField BtName128() {
        return stringField("BtName128", "");
    }

    public StringPrefField DspName128() {
        return stringField("DspName128", "");
    }

    public StringPrefField MCUName128() {
        return stringField("MCUName128", "");
    }

    /**
     * The int literal 0 is widened to a long default, and this key is the only one read through
     * longField.
     */
    public LongPrefField sexAlarmDateTime() {
        return longField("sexAlarmDateTime", 0);
    }

    public StringPrefField controlBoxName() {
        return stringField("controlBoxName", "");
    }

    /**
     * controlBoxVersion and controlBoxServerVersion both start at 0, so comparing them before
     * either is written finds them equal.
     */
    public IntPrefField controlBoxVersion() {
        return intField("controlBoxVersion", 0);
    }

    public StringPrefField controlBoxURL() {
        return stringField("controlBoxURL", "");
    }

    public IntPrefField controlBoxServerVersion() {
        return intField("controlBoxServerVersion", 0);
    }

    /**
     * Defaults to an empty string, so a caller that splits or parses the stored list must handle
     * the empty case first.
     */
    public StringPrefField clickRemindDateTimeList() {
        return stringField("clickRemindDateTimeList", "");
    }

    public BooleanPrefField userShowNewVersion() {
        return booleanField("userShowNewVersion", true);
    }

    public BooleanPrefField isFirstPermission() {
        return booleanField("isFirstPermission", true);
    }

    /**
     * Also starts as an empty string; each write replaces the whole stored string rather than
     * adding to it.
     */
    public StringPrefField writeAlarmInfoList() {
        return stringField("writeAlarmInfoList", "");
    }

    /**
     * Starts true; like userShowNewVersion and isFirstPermission, it stays true until a false is
     * written.
     */
    public BooleanPrefField newHealthVersion() {
        return booleanField("newHealthVersion", true);
    }

    public BooleanPrefField isShowAlarmDialog() {
        return booleanField("isShowAlarmDialog", false);
    }

    public StringPrefField wifiDongleDeviceID() {
        return stringField("wifiDongleDeviceID", "");
    }

    public StringPrefField connectedWifiName() {
        return stringField("connectedWifiName", "");
    }

    /**
     * Both AWS user flags start false and change only when a caller writes them through the
     * editor.
     */
    public BooleanPrefField isAwsUserExists() {
        return booleanField("isAwsUserExists", false);
    }

    public BooleanPrefField isAwsUserVerification() {
        return booleanField("isAwsUserVerification", false);
    }

    /**
     * Gathers puts on one SharedPreferences.Editor. The type parameter is the editor itself, so
     * each put returns this editor and calls chain; for example,
     * edit().isLogin().put(true).bedMode().put("1").apply() stores both values in one write.
     */
    public static final class SPUtilEditor_
        extends EditorHelper<SPUtilEditor_>
    {

        /**
         * Package-private, so code outside this package gets an editor only through edit() on
         * SPUtil_.
         */
        SPUtilEditor_(SharedPreferences sharedPreferences) {
            super(sharedPreferences);
        }

        /**
         * Editor methods take only the key, since defaults matter only when reading; the key must
         * match the reader's string exactly.
         */
        public StringPrefEditorField<SPUtilEditor_> notUpdateAlarm() {
            return stringField("notUpdateAlarm");
        }

        public StringPrefEditorField<SPUtilEditor_> authFlag() {
            return stringField("authFlag");
        }

        public StringPrefEditorField<SPUtilEditor_> authEmail() {
            return stringField("authEmail");
        }

        public StringPrefEditorField<SPUtilEditor_> bedIndfoHardwareVersion() {
            return stringField("bedIndfoHardwareVersion");
        }

        public StringPrefEditorField<SPUtilEditor_> newConfigHardwareVersion() {
            return stringField("newConfigHardwareVersion");
        }

        public StringPrefEditorField<SPUtilEditor_> configBTVersion() {
            return stringField("configBTVersion");
        }

        public StringPrefEditorField<SPUtilEditor_> configMCUVersion() {
            return stringField("configMCUVersion");
        }

        public StringPrefEditorField<SPUtilEditor_> configDSPVersion() {
            return stringField("configDSPVersion");
        }

        public StringPrefEditorField<SPUtilEditor_> btVersion() {
            return stringField("btVersion");
        }

        public StringPrefEditorField<SPUtilEditor_> mcuVersion() {
            return stringField("mcuVersion");
        }

        public StringPrefEditorField<SPUtilEditor_> dspVersion() {
            return stringField("dspVersion");
        }

        public StringPrefEditorField<SPUtilEditor_> bedSide() {
            return stringField("bedSide");
        }

        public StringPrefEditorField<SPUtilEditor_> bedMode() {
            return stringField("bedMode");
        }

        public StringPrefEditorField<SPUtilEditor_> bedName() {
            return stringField("bedName");
        }

        public StringPrefEditorField<SPUtilEditor_> autoConnect() {
            return stringField("autoConnect");
        }

        public StringPrefEditorField<SPUtilEditor_> BtName() {
            return stringField("BtName");
        }

        public StringPrefEditorField<SPUtilEditor_> DspName() {
            return stringField("DspName");
        }

        public StringPrefEditorField<SPUtilEditor_> MCUName() {
            return stringField("MCUName");
        }

        public StringPrefEditorField<SPUtilEditor_> antiSnoreEnd() {
            return stringField("antiSnoreEnd");
        }

        public StringPrefEditorField<SPUtilEditor_> antiSnoreStart() {
            return stringField("antiSnoreStart");
        }

        public StringPrefEditorField<SPUtilEditor_> antiSnoreLevel() {
            return stringField("antiSnoreLevel");
        }

        public StringPrefEditorField<SPUtilEditor_> alarmQty() {
            return stringField("alarmQty");
        }

        public StringPrefEditorField<SPUtilEditor_> OTATypes() {
            return stringField("OTATypes");
        }

        public StringPrefEditorField<SPUtilEditor_> RemoteOTATypes() {
            return stringField("RemoteOTATypes");
        }

        public StringPrefEditorField<SPUtilEditor_> MAC() {
            return stringField("MAC");
        }

        public StringPrefEditorField<SPUtilEditor_> deviceID() {
            return stringField("deviceID");
        }

        public StringPrefEditorField<SPUtilEditor_> compareDeviceId() {
            return stringField("compareDeviceId");
        }

        /**
         * Writes the same "version" key that version() on SPUtil_ reads; any value put here must
         * be a string, because that reader uses stringField.
         */
        public StringPrefEditorField<SPUtilEditor_> version() {
            return stringField("version");
        }

        public StringPrefEditorField<SPUtilEditor_> OTALength() {
            return stringField("OTALength");
        }

        public StringPrefEditorField<SPUtilEditor_> OTAData() {
            return stringField("OTAData");
        }

        public StringPrefEditorField<SPUtilEditor_> sub() {
            return stringField("sub");
        }

        /**
         * Must stay a boolean field so the stored type matches what isLogin() on SPUtil_ reads
         * under the same key.
         */
        public BooleanPrefEditorField<SPUtilEditor_> isLogin() {
            return booleanField("isLogin");
        }

        public BooleanPrefEditorField<SPUtilEditor_> isRemember() {
            return booleanField("isRemember");
        }

        public StringPrefEditorField<SPUtilEditor_> email() {
            return stringField("email");
        }

        public StringPrefEditorField<SPUtilEditor_> password() {
            return stringField("password");
        }

        public StringPrefEditorField<SPUtilEditor_> wifis() {
            return stringField("wifis");
        }

        public StringPrefEditorField<SPUtilEditor_> remoteStyle() {
            return stringField("remoteStyle");
        }

        public BooleanPrefEditorField<SPUtilEditor_> keyVibration() {
            return booleanField("keyVibration");
        }

        public BooleanPrefEditorField<SPUtilEditor_> privacy() {
            return booleanField("privacy");
        }

        public BooleanPrefEditorField<SPUtilEditor_> remoteUpdate() {
            return booleanField("remoteUpdate");
        }

        public StringPrefEditorField<SPUtilEditor_> accessKeyId() {
            return stringField("accessKeyId");
        }

        public StringPrefEditorField<SPUtilEditor_> secretKey() {
            return stringField("secretKey");
        }

        public StringPrefEditorField<SPUtilEditor_> sessionToken() {
            return stringField("sessionToken");
        }

        public StringPrefEditorField<SPUtilEditor_> deviceMac() {
            return stringField("deviceMac");
        }

        public StringPrefEditorField<SPUtilEditor_> thickness() {
            return stringField("thickness");
        }

        public StringPrefEditorField<SPUtilEditor_> weightness() {
            return stringField("weightness");
        }

        public StringPrefEditorField<SPUtilEditor_> magnification() {
            return stringField("magnification");
        }

        public StringPrefEditorField<SPUtilEditor_> kingDigit() {
            return stringField("kingDigit");
        }

        public StringPrefEditorField<SPUtilEditor_> queueDigit() {
            return stringField("queueDigit");
        }

        public StringPrefEditorField<SPUtilEditor_> digit() {
            return stringField("digit");
        }

        public StringPrefEditorField<SPUtilEditor_> leftBedKing() {
            return stringField("leftBedKing");
        }

        public StringPrefEditorField<SPUtilEditor_> leftBedQueue() {
            return stringField("leftBedQueue");
        }

        public BooleanPrefEditorField<SPUtilEditor_> isFirstApp() {
            return booleanField("isFirstApp");
        }

        public BooleanPrefEditorField<SPUtilEditor_> isInData() {
            return booleanField("isInData");
        }

        /**
         * An int editor field, matching the int reader for this key; a value written through a
         * string or boolean field would not match the stored type the reader expects.
         */
        public IntPrefEditorField<SPUtilEditor_> isStorageSwitchOn() {
            return intField("isStorageSwitchOn");
        }

        /**
         * Stores the language as text; once written, readers stop seeing the default "English".
         */
        public StringPrefEditorField<SPUtilEditor_> language() {
            return stringField("language");
        }

        public StringPrefEditorField<SPUtilEditor_> aboutUIVersion() {
            return stringField("aboutUIVersion");
        }

        public StringPrefEditorField<SPUtilEditor_> shouldSetAlarm() {
            return stringField("shouldSetAlarm");
        }

        public StringPrefEditorField<SPUtilEditor_> shouldSetAlarm1() {
            return stringField("shouldSetAlarm1");
        }

        public StringPrefEditorField<SPUtilEditor_> token() {
            return stringField("token");
        }

        public StringPrefEditorField<SPUtilEditor_> refreshToken() {
            return stringField("refreshToken");
        }

        public BooleanPrefEditorField<SPUtilEditor_> isBindBed() {
            return booleanField("isBindBed");
        }

        /**
         * Takes an int, matching intField on the reader side; for example, putting 20 and applying
         * makes later reads return 20 instead of 10.
         */
        public IntPrefEditorField<SPUtilEditor_> antiSnoreAngle() {
            return intField("antiSnoreAngle");
        }

        public StringPrefEditorField<SPUtilEditor_> userRegion() {
            return stringField("userRegion");
        }

        public BooleanPrefEditorField<SPUtilEditor_> userSelectRegion() {
            return booleanField("userSelectRegion");
        }

        public IntPrefEditorField<SPUtilEditor_> storageSwitchType() {
            return intField("storageSwitchType");
        }

        public BooleanPrefEditorField<SPUtilEditor_> userSelectLanguage() {
            return booleanField("userSelectLanguage");
        }

        public BooleanPrefEditorField<SPUtilEditor_> isCalibrateOver() {
            return booleanField("isCalibrateOver");
        }

        public StringPrefEditorField<SPUtilEditor_> phone() {
            return stringField("phone");
        }

        public StringPrefEditorField<SPUtilEditor_> userEmailText() {
            return stringField("userEmailText");
        }

        public StringPrefEditorField<SPUtilEditor_> userPhoneText() {
            return stringField("userPhoneText");
        }

        public StringPrefEditorField<SPUtilEditor_> userPhonePass() {
            return stringField("userPhonePass");
        }

        public StringPrefEditorField<SPUtilEditor_> userEmailPass() {
            return stringField("userEmailPass");
        }

        public BooleanPrefEditorField<SPUtilEditor_> isLoginOrRegistered() {
            return booleanField("isLoginOrRegistered");
        }

        /**
         * An int editor for an int reader whose default is 0, so writing 0 leaves reads unchanged.
         */
        public IntPrefEditorField<SPUtilEditor_> deviceMcuFlashValue() {
            return intField("deviceMcuFlashValue");
        }

        public StringPrefEditorField<SPUtilEditor_> configBTVersion128() {
            return stringField("configBTVersion128");
        }

        public StringPrefEditorField<SPUtilEditor_> configMCUVersion128() {
            return stringField("configMCUVersion128");
        }

        public StringPrefEditorField<SPUtilEditor_> configDSPVersion128() {
            return stringField("configDSPVersion128");
        }

        public StringPrefEditorField<SPUtilEditor_> BtName128() {
            return stringField("BtName128");
        }

        public StringPrefEditorField<SPUtilEditor_> DspName128() {
            return stringField("DspName128");
        }

        public StringPrefEditorField<SPUtilEditor_> MCUName128() {
            return stringField("MCUName128");
        }

        /**
         * The only long editor field, paired with the longField reader for the same key.
         */
        public LongPrefEditorField<SPUtilEditor_> sexAlarmDateTime() {
            return longField("sexAlarmDateTime");
        }

        public StringPrefEditorField<SPUtilEditor_> controlBoxName() {
            return stringField("controlBoxName");
        }

        public IntPrefEditorField<SPUtilEditor_> controlBoxVersion() {
            return intField("controlBoxVersion");
        }

        public StringPrefEditorField<SPUtilEditor_> controlBoxURL() {
            return stringField("controlBoxURL");
        }

        /**
         * Writes an int that readers compare with controlBoxVersion, both read as int fields.
         */
        public IntPrefEditorField<SPUtilEditor_> controlBoxServerVersion() {
            return intField("controlBoxServerVersion");
        }

        public StringPrefEditorField<SPUtilEditor_> clickRemindDateTimeList() {
            return stringField("clickRemindDateTimeList");
        }

        public BooleanPrefEditorField<SPUtilEditor_> userShowNewVersion() {
            return booleanField("userShowNewVersion");
        }

        public BooleanPrefEditorField<SPUtilEditor_> isFirstPermission() {
            return booleanField("isFirstPermission");
        }

        public StringPrefEditorField<SPUtilEditor_> writeAlarmInfoList() {
            return stringField("writeAlarmInfoList");
        }

        public BooleanPrefEditorField<SPUtilEditor_> newHealthVersion() {
            return booleanField("newHealthVersion");
        }

        public BooleanPrefEditorField<SPUtilEditor_> isShowAlarmDialog() {
            return booleanField("isShowAlarmDialog");
        }

        /**
         * Writes the key that unset reads return as "", not "0" as deviceID does.
         */
        public StringPrefEditorField<SPUtilEditor_> wifiDongleDeviceID() {
            return stringField("wifiDongleDeviceID");
        }

        public StringPrefEditorField<SPUtilEditor_> connectedWifiName() {
            return stringField("connectedWifiName");
        }

        public BooleanPrefEditorField<SPUtilEditor_> isAwsUserExists() {
            return booleanField("isAwsUserExists");
        }

        /**
         * The last key in both classes. A new key needs a declaration on the interface, a reader
         * on SPUtil_ and an editor method here, all with the same string.
         */
        public BooleanPrefEditorField<SPUtilEditor_> isAwsUserVerification() {
            return booleanField("isAwsUserVerification");
        }

    }

}
