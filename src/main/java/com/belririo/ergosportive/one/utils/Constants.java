package com.belririo.ergosportive.one.utils;

import android.Manifest;
import android.app.Activity;
import android.os.Build;

import com.amazonaws.regions.Regions;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.belririo.ergosportive.second.entity.APPInformationSec;
import com.belririo.ergosportive.second.model.BedTypeModel;
import com.belririo.ergosportive.second.model.MonthDataNew;
import com.belririo.ergosportive.second.model.WeekDataNew;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Shared constants and process-wide state. The static fields that are not final live as long as
 * the process: screens and presenters hand values to each other through them, and nothing here
 * survives a restart; what must survive is copied into preferences by the callers.
 */
public class Constants {

    // ---------------------------------------------------------------- languages and regions

    /**
     * The codes LanguageUtil maps to a locale and the value kept under "sp_language". They are
     * only compared with each other, never shown.
     */
    public static final String LANGUAGE_ENGLISH = "english";
    public static final String LANGUAGE_CHINA = "chinese";
    public static final String LANGUAGE_ITALIAN = "italian";
    public static final String LANGUAGE_HEBREEUWS = "hebreeuws";
    public static final String LANGUAGE_FRENCH = "french";
    public static final String LANGUAGE_GERMAN = "german";
    public static final String LANGUAGE_NEDERLANDS = "nederlands";
    public static final String LANGUAGE_LIETUVIS = "lietuvis";
    public static final String LANGUAGE_PORTUGUES = "portugues";
    public static final String LANGUAGE_ESPANOL = "espanol";
    public static final String LANGUAGE_KOREAN = "korean";

    /**
     * Short language code of the UI ("en", "zh", "iw", ...). LanguageUtil and the splash screen
     * overwrite it; the H5 pages and the "language" header are built from it.
     */
    public static String DEFAULT_LANGUAGE = "en";

    /**
     * Country guessed from the time zone or the geocoder: "US", "EU" or a geocoded country code.
     * Only the Cognito pool choice reads it.
     */
    public static String DEFAULT_COUNTRY = "EU";

    /**
     * Server region picked at registration. It selects the back-end host in HttpUtil and whether
     * accounts use a phone number (CN, KR, SG) or an email. The default matches the
     * preference default of sp.userRegion().
     */
    public static String USER_REGION = "EU";

    /**
     * Region codes by the index the register screen uses: 0 US, 1 Europe, 2 mainland China,
     * 3 other regions, 4 Australia, 5 Canada, 6 Korea, 7 Singapore.
     */
    public static final String[] USER_REGIONS = {"US", "EU", "CN", "OTHER", "AU", "CA", "KR", "SG"};

    /**
     * Cognito regions of the user pools: US is us-east-1, Australia ap-southeast-2 and Europe
     * eu-central-1, the same regions as the API-gateway hosts in HttpUtil.getSecUrlOld.
     */
    public static final Regions US_REGION = Regions.US_EAST_1;
    public static final Regions EU_REGION = Regions.EU_CENTRAL_1;
    public static final Regions US_REGION_SECRET_SEC = Regions.US_EAST_1;
    public static final Regions EU_REGION_SEC_AUSTRALIA = Regions.AP_SOUTHEAST_2;
    public static final Regions EU_REGION_SEC = Regions.EU_CENTRAL_1;

    /**
     * Locale of the phone as read at start-up; empty until the splash screen fills them.
     */
    public static String systemCountry = "";
    public static String systemLanguage = "";

    // ---------------------------------------------------------------- form checks

    /**
     * Anchored patterns, so find() and matches() agree. Inputs are lower-cased before the
     * e-mail check.
     */
    public static final String emailRegex = "^[a-z0-9A-Z._%+-]+@[a-z0-9A-Z-]+(\\.[a-z0-9A-Z-]+)*\\.[a-zA-Z]{2,}$";
    /** Mainland China mobile numbers: 11 digits starting with 13..19. */
    public static final String phoneRegex = "^1[3-9][0-9]{9}$";
    /** Korean mobile numbers: 010, 011, 016, 017, 018 or 019 and 7 or 8 more digits. */
    public static final String phoneRegexKorean = "^01[016789][0-9]{7,8}$";
    /** Singapore numbers: 8 digits starting with 6, 8 or 9. */
    public static final String phoneRegexSingapore = "^[689][0-9]{7}$";
    /** Verification codes are digits only; the length is checked by the caller. */
    public static final String codeRegex = "^[0-9]+$";

    // ---------------------------------------------------------------- permissions

    /**
     * Asked at start-up: location, used to guess the country from the geocoder.
     */
    public static final String[] PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    /**
     * Needed before a BLE scan: location, plus the Bluetooth runtime permissions on Android 12
     * (API 31) and later, where they exist.
     */
    public static final String[] PERMISSIONS2 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
            ? new String[]{
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_ADVERTISE,
            Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION}
            : new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    // ---------------------------------------------------------------- events, ids and keys

    /**
     * EventBus code posted when the Bluetooth adapter or the bed connection changes.
     */
    public static final int BLUETOOTH_CHANGE = 10009;

    /**
     * Id of the local alarm notification, so the alarm screen can cancel what MyAlarmService
     * showed.
     */
    public static final int NOTIFICATION_ID = 1;

    /**
     * Remote styles by index: 0 "L", 1 "M", 2 "H", the values stored in sp.remoteStyle().
     */
    public static final String[] REMOTE_TYPES = {"L", "M", "H"};

    /**
     * Keys in the SpUtil preferences.
     */
    public static final String Firebase_MsgType_Mark = "Firebase_MsgType_Mark";
    public static final String currentTabSelected_Mark = "currentTabSelected_Mark";
    public static final String hasAlreadyDownRemoteData_Mark = "hasAlreadyDownRemoteData_Mark";
    public static final String isOpenSelectConnectModelActivity_Mark = "isOpenSelectConnectModelActivity_Mark";
    public static final String isShowDataStorage_Mark = "isShowDataStorage_Mark";
    public static final String isSynchronizationDataStorage_Mark = "isSynchronizationDataStorage_Mark";

    // ---------------------------------------------------------------- session

    /**
     * Access and refresh tokens from login, register or refresh. Null until one of those, or a
     * screen that restores them from preferences, has run.
     */
    public static String TOKEN = null;
    public static String REFTOKEN = null;
    public static String sub = "";
    public static String pushToken = "";
    public static boolean IsUserTokenFailed = false;
    public static boolean isLoadingToken = false;
    /** Time of the last token refresh, in milliseconds; 0 before the first. */
    public static long lastTokenTimestamp = 0;
    public static int registerErrorCode = 0;
    public static boolean isSetPhoneTipsUserExisted = false;
    public static int isRequestHome = 0;
    public static boolean shouldRequestSub = false;
    /** Open activities, so they can all be finished together. */
    public static List<Activity> mActivityList = new ArrayList<>();

    // ---------------------------------------------------------------- report dates and charts

    /** Date ("yyyy-MM-dd") of the report on screen; empty until a day is chosen. */
    public static String DATE = "";
    /** Tab of DataActivitySec: 0 day, 1 week, 2 month, 3 year. */
    public static int dataActivityTabIndex = 0;
    /** Metric page shown in every tab of DataActivitySec. */
    public static int AllChartIndex = 0;
    public static int DayChartIndex = 0;
    public static int WeekChartIndex = 0;
    public static int MonthChartIndex = 0;
    public static boolean IsSetAllIndex = false;
    public static boolean IsSetIndex = false;
    public static boolean IsSetWeekIndex = false;
    public static boolean IsSetMonthIndex = false;
    public static boolean isChangeDate = false;
    public static boolean isDateClicked = false;
    public static boolean REQUEST_HOME_DATA_DATE_CHANGE = false;
    public static boolean shouldRequestHomeDataAgain = false;
    public static boolean shouldInitData = false;
    /** False suppresses exactly one "dismiss" event from the chart presenters. */
    public static boolean shoulDismiss = true;
    public static WeekDataNew mWeekDataNew;
    public static MonthDataNew mMonthDataNew;
    public static MonthDataNew mYearDataNew;

    /** Sleep report of the selected day, kept for writing to the health stores. */
    public static JsonObject sleepData = null;
    public static String sleepDataSelectDate = "";
    /** Positive while one write to the health stores is allowed. */
    public static int canWriteCount = 0;
    public static boolean isShowedHuaWeiHealthConnectDialog = false;
    public static boolean isShowedSamsungHealthDialog = false;

    // ---------------------------------------------------------------- syncing nights from the bed

    /** Raw packets of one night, each as lowercase hex text, in arrival order. */
    public static List<String> datalist = new ArrayList<>();
    /** Number of packets the bed announced for the night being synced. */
    public static float packageNum = 0;
    public static boolean isSync = false;
    public static boolean isSyncOneDay = false;
    public static boolean isAutoSync = false;
    public static boolean hideSync = false;
    public static String syncDate = "";

    // ---------------------------------------------------------------- bed, firmware and OTA

    /** Pending update parts ("1" DSP, "2" MCU, "3" BT) collected by the main, about and bed screens. */
    public static Set<String> mSet = new HashSet<>();
    public static Set<String> mSet1 = new HashSet<>();
    public static Set<String> mSet2 = new HashSet<>();
    public static String mcuFileMd5 = "";
    public static String mcuFileMd5_128 = "";
    public static boolean isUpdateOTA = false;
    public static boolean isUpdateSuccess = false;
    public static boolean isUpdating = false;
    public static boolean isUpdateBT = false;
    public static boolean isUpdatingDevice = false;
    public static boolean isUpdatingControlBox = false;
    public static boolean isUpdateDialogShowing = false;
    public static boolean isContinueUpdateDsp = false;
    public static boolean isContinueUpdateMcu = false;
    public static boolean doNotUpgradeMcu = false;
    public static boolean doNotShpwDisConnect = false;
    public static boolean isRespond = false;
    /** Control boxes to flash in one update: 1, or 2 when a second board answers the scan. */
    public static int updateDeviceCount = 1;
    /** Count of aborted connection attempts. */
    public static int aborted = 0;
    public static boolean isOldDevice = false;
    public static boolean isFromConnectingActivity = false;
    public static boolean isAlreadyConfig = false;
    public static boolean isConfigureSetting = false;
    public static boolean isUpdateAntiSnore = false;
    /** 10 means "not read yet"; MainActivitySec then loads the stored angle. */
    public static int antiSnoreAngle = 10;
    /** Motor timing of the bound bed, filled from the bind response. */
    public static BedTypeModel bedTypeModel = new BedTypeModel();
    public static APPInformationSec appInformationSec = null;
    public static boolean isFahrenheit = false;

    // ---------------------------------------------------------------- alarms

    /** Alarm list last read from /alarm/query; null until then. */
    public static JsonArray ALARMS = null;
    public static String DO_NOT_UPDATE_ALARM = "0";
    public static int firstUpdateAlarm = 0;
    public static boolean isLoadAlarmAgain = false;
    public static boolean isShowAlarmLoading = true;
    public static boolean isShowCreateAlarmSuccessDialog = false;
    /** Time of the one-off alarm in slot 6; null when none is set. */
    public static Date sexAlarmDate = null;

    // ---------------------------------------------------------------- one-shot screen flags

    public static boolean isDialogShowing = false;
    public static boolean showFirstMessage = true;
    public static boolean isShowFeedbackTips = false;
    public static boolean isShowMessageSend = false;
    public static boolean isShowWifiConnectSuccessDialog = false;
    public static boolean isShowWifiDisconnectedDialog = false;
    public static boolean isChangeLanguage = false;
    public static boolean isChangeLanguage1 = false;
    public static boolean isDeleteReport = false;
    public static boolean forwordMainActivity = false;
    public static boolean generalNoticeSwitch = false;

    // ---------------------------------------------------------------- Garmin, push, Wi-Fi dongle

    public static boolean garminIsAuth = false;
    public static boolean closeGarminAuth = false;
    /** Page a push message asked to open ("android_url"); empty when none. */
    public static String notifyGoUrl = "";
    public static String wifiDeviceName = "";
    public static boolean isAutoConnectDevice = false;
    public static boolean isNeedExecuteBindInterface = false;
}
