/*
 * Declares the keys, value types and defaults of one private preferences store, and SPUtil_
 * mirrors each declaration twice: once as a reader that returns the stored value or the default
 * shown here, and once as an editor entry for writing. Each method name is used as the stored key,
 * so renaming a method leaves any value saved under the old name unread. Most counters, flags and
 * versions are held as strings, so callers parse them themselves and must expect the string
 * defaults below.
 */
package com.belririo.ergosportive.one.utils;

import org.androidannotations.annotations.sharedpreferences.DefaultBoolean;
import org.androidannotations.annotations.sharedpreferences.DefaultInt;
import org.androidannotations.annotations.sharedpreferences.DefaultLong;
import org.androidannotations.annotations.sharedpreferences.DefaultString;
import org.androidannotations.annotations.sharedpreferences.SharedPref;

/**
 * UNIQUE scope names the store after this interface's simple name, which matches the file name
 * "SPUtil" that SPUtil_ opens.
 */
@SharedPref(SharedPref.Scope.UNIQUE)
public interface SPUtil {

    /**
     * Keep each default here equal to the literal passed in SPUtil_, because that literal is what
     * callers get when the key is unset.
     */
    @DefaultString("0")
    String notUpdateAlarm();

    @DefaultString("0")
    String authFlag();

    @DefaultString("")
    String authEmail();

    @DefaultString("1.00")
    String bedIndfoHardwareVersion();

    @DefaultString("1.00")
    String newConfigHardwareVersion();

    @DefaultString("1.00")
    String configBTVersion();

    @DefaultString("1.00")
    String configMCUVersion();

    @DefaultString("1.00")
    String configDSPVersion();

    @DefaultString("1.00")
    String btVersion();

    @DefaultString("1.00")
    String mcuVersion();

    @DefaultString("1.00")
    String dspVersion();

    @DefaultString("1.00")
    String bedSide();

    @DefaultString("0")
    String bedMode();

    @DefaultString("Expanding High")
    String bedName();

    @DefaultString("0")
    String autoConnect();

    @DefaultString("")
    String BtName();

    @DefaultString("")
    String DspName();

    @DefaultString("")
    String MCUName();

    @DefaultString("0")
    String antiSnoreEnd();

    @DefaultString("0")
    String antiSnoreStart();

    @DefaultString("0")
    String antiSnoreLevel();

    @DefaultString("0")
    String alarmQty();

    /**
     * The default "-1", unlike the "0" used by most keys, lets an unset value be told apart from a
     * stored "0".
     */
    @DefaultString("-1")
    String OTATypes();

    @DefaultString("-1")
    String RemoteOTATypes();

    @DefaultString("0")
    String MAC();

    @DefaultString("0")
    String deviceID();

    @DefaultString("0")
    String compareDeviceId();

    @DefaultString("0")
    String version();

    @DefaultString("0")
    String OTALength();

    @DefaultString("")
    String OTAData();

    @DefaultString("")
    String sub();

    /**
     * With no default annotation, this and the other two unannotated booleans, isRemember and
     * keyVibration, read as false until written, as SPUtil_ shows.
     */
    boolean isLogin();

    boolean isRemember();

    @DefaultString("")
    String email();

    @DefaultString("")
    String password();

    @DefaultString("")
    String wifis();

    @DefaultString("L")
    String remoteStyle();

    boolean keyVibration();

    @DefaultBoolean(true)
    boolean privacy();

    @DefaultBoolean(true)
    boolean remoteUpdate();

    @DefaultString("")
    String accessKeyId();

    @DefaultString("")
    String secretKey();

    @DefaultString("")
    String sessionToken();

    @DefaultString("")
    String deviceMac();

    @DefaultString("")
    String thickness();

    @DefaultString("")
    String weightness();

    @DefaultString("")
    String magnification();

    @DefaultString("")
    String kingDigit();

    @DefaultString("")
    String queueDigit();

    @DefaultString("")
    String digit();

    @DefaultString("")
    String leftBedKing();

    @DefaultString("")
    String leftBedQueue();

    @DefaultBoolean(true)
    boolean isFirstApp();   //是否首次登陆app--true

    @DefaultBoolean(true)
    boolean isInData();

    /**
     * Although the name reads like a flag, the value is an int that reads as 1 when unset, so
     * callers compare numbers rather than true or false.
     */
    @DefaultInt(1)
    int isStorageSwitchOn();

    @DefaultString("English")    //默认英语
    String language();

    @DefaultString("1.00")
    String aboutUIVersion();

    @DefaultString("0")
    String shouldSetAlarm();

    @DefaultString("0")
    String shouldSetAlarm1();

    @DefaultString("")
    String token();

    @DefaultString("")
    String refreshToken();

    @DefaultBoolean(false)
    boolean isBindBed();

    /**
     * Held as an int with default 10, unlike the string-typed anti-snore values above, so reading
     * it needs no parsing.
     */
    @DefaultInt(10)
    int antiSnoreAngle();

    @DefaultString("EU")
    String userRegion();

    @DefaultBoolean(false)
    boolean userSelectRegion();

    @DefaultInt(1)
    int storageSwitchType();

    @DefaultBoolean(false)
    boolean userSelectLanguage();

    @DefaultBoolean(true)
    boolean isCalibrateOver();

    @DefaultString("")
    String phone();

    @DefaultString("")
    String userEmailText();

    @DefaultString("")
    String userPhoneText();

    @DefaultString("")
    String userPhonePass();

    @DefaultString("")
    String userEmailPass();

    @DefaultBoolean(false)
    boolean isLoginOrRegistered();

    @DefaultInt(0)
    int deviceMcuFlashValue();

    @DefaultString("1.00")
    String configBTVersion128();

    @DefaultString("1.00")
    String configMCUVersion128();

    @DefaultString("1.00")
    String configDSPVersion128();

    @DefaultString("")
    String BtName128();

    @DefaultString("")
    String DspName128();

    @DefaultString("")
    String MCUName128();


    /**
     * The only long-typed key in the store, read as 0 until a value is written.
     */
    @DefaultLong(0)
    long sexAlarmDateTime();

    @DefaultString("")
    String controlBoxName();

    @DefaultInt(0)
    int controlBoxVersion();

    @DefaultString("")
    String controlBoxURL();

    @DefaultInt(0)
    int controlBoxServerVersion();

    @DefaultString("")
    String clickRemindDateTimeList();

    @DefaultBoolean(true)
    boolean userShowNewVersion();


    @DefaultBoolean(true)
    boolean isFirstPermission();

    @DefaultString("")
    String writeAlarmInfoList();

    @DefaultBoolean(true)
    boolean newHealthVersion();

    @DefaultBoolean(false)
    boolean isShowAlarmDialog();

    @DefaultString("")
    String wifiDongleDeviceID();

    @DefaultString("")
    String connectedWifiName();

    @DefaultBoolean(false)
    boolean isAwsUserExists();

    @DefaultBoolean(false)
    boolean isAwsUserVerification();
}
