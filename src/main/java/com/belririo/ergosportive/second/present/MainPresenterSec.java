/*
 * Drives the main screen: it refreshes the signed-in user, turns the user-info payload into Realm
 * rows, sp values and view calls, keeps a BLE link to the bound bed, and runs firmware upgrades
 * over that link. Most control flows through EventBus codes: updateUserInfo posts code 9,
 * disposeEvent handles it and calls scanLeDevice, then connectBle and notifyDevice1, whose notify
 * callback parses device frames and uploads changes through updateDevice. Upgrades run getOTAData,
 * code 1001, notifyDevice's packet loop, then setTimer's progress ticks. init must run first, with
 * context and sp already set; onDestroy releases what init opened.
 */
package com.belririo.ergosportive.second.present;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import cn.jpush.android.api.JPushInterface;
import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.apkfuns.logutils.LogUtils;
import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.belririo.ergosportive.App;
import com.belririo.ergosportive.R;
import com.belririo.ergosportive.manager.CustomDialogManager;
import com.belririo.ergosportive.manager.CustomDialogManager3;
import com.belririo.ergosportive.manager.CustomDialogManager4;
import com.belririo.ergosportive.manager.DialogManager;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.one.utils.HttpUtil;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.one.utils.ShowErrorMessage;
import com.belririo.ergosportive.second.activity.view.IMainViewSec;
import com.belririo.ergosportive.second.entity.APPInformationSec;
import com.belririo.ergosportive.second.entity.AlarmDetail;
import com.belririo.ergosportive.second.entity.AntiSnoreParam;
import com.belririo.ergosportive.second.entity.AntiSnoreParameterSec;
import com.belririo.ergosportive.second.entity.BaseSeriesListSec;
import com.belririo.ergosportive.second.entity.BedInfoSec;
import com.belririo.ergosportive.second.entity.BedVersion;
import com.belririo.ergosportive.second.entity.HotelAlarmInfo;
import com.belririo.ergosportive.second.entity.HttpEventMessageSec;
import com.belririo.ergosportive.second.entity.HttpResultSec;
import com.belririo.ergosportive.second.entity.TrackingData;
import com.belririo.ergosportive.second.entity.UserInfoSec;
import com.belririo.ergosportive.second.model.TrackModel;
import com.belririo.ergosportive.second.model.UpdateBedMessage;
import com.belririo.ergosportive.second.utils.BlueToothUtilSec;
import com.belririo.ergosportive.second.utils.CommonsUtilSec;
import com.belririo.ergosportive.second.utils.CommunicationUtilSec;
import com.belririo.ergosportive.second.utils.DataUtilSec;
import com.belririo.ergosportive.second.utils.LocationUtilSec;
import com.belririo.ergosportive.second.utils.MyLogUtils;
import com.belririo.ergosportive.second.utils.MyTimeTaskUtilSec;
import com.belririo.ergosportive.second.utils.SpUtil;
import com.belririo.ergosportive.second.utils.ToastUtil;
import com.belririo.ergosportive.second.utils.Utility;

import io.realm.Realm;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;

/**
 * 首页
 *
 * Main-screen presenter. It reacts to HttpEventMessageSec codes posted on the default EventBus,
 * sends BLE commands to the first connected device, and saves the home-data response into Realm
 * and preferences. It receives events only while registered on that EventBus.
 *
 * Presenter that parses frames arriving on the bed's notify characteristic, syncs versions,
 * bed-exit parameters, storage switch and alarms with SharedPreferences, and uploads changes
 * through updateDevice.
 */

public class MainPresenterSec {
    /**
     * Used for resources, dialogs, receiver registration and permission checks. This class never
     * assigns context or sp, so both must already be set when init runs, because init dereferences
     * them at once and every later method relies on them.
     */
    Context context;
    SPUtil_ sp;

    /**
     * Cast from the application context in init, so the application object must be an App.
     * set128KDeviceUpdate calls rectifyAppVersion on it before it compares any versions.
     */
    private App app;
    /**
     * View callbacks for navigation, dialogs, toasts and the configuring overlay. It is assigned
     * only in init, so no event handler or BLE callback may run before init has been called.
     */
    private IMainViewSec iMainViewSec;
    /**
     * When true, init skips all reconnect preparation and showConnectBedView returns at once
     * without showing its prompt.
     */
    private boolean isFromLanguageActivitys;
    private String isFromSplashActivity;
    /**
     * Opened in init and reused by the code-9 handler and the user-info runnable, both of which
     * run on the main thread. onDestroy closes it and sets it to null; the user-info runnable
     * reopens it when it finds it null.
     */
    private Realm realm;

    /**
     * Built from bedInfoVo by the code-9 handler only when antiSnoreLevel is present. When it is
     * non-null at the first version frame, an anti-snore time-limit command is written to the bed
     * 2 s later.
     */
    AntiSnoreParam antiSnoreParam;


    /**
     * Replaced with a fresh row each time code 9 is handled; all earlier BedInfoSec rows are
     * deleted before the new one is copied into Realm.
     */
    private BedInfoSec bedInfoSec;
    private List<BaseSeriesListSec> bedTypeParameters;
    /**
     * Counts version-info frames that carry fws. The first such frame, or any frame while the
     * stored box version is 0, overwrites the stored version; every later frame may only lower it.
     */
    private int returnControlInfoCount = 0;

    /**
     * Built by notifyDevice from the byte count (OTALength / 2) and the current OTA type, then
     * written once notification on the bed is enabled; it opens the packet transfer.
     */
    private byte[] remoteUpgradeData;
    /**
     * Built in the code-9 handler and rebuilt right before each answer to a -114 frame, so the
     * time sent matches the moment of the reply.
     */
    private byte[] syncTimeData;
    /**
     * Network configuration data sent to the device after connecting
     */
    private byte[] netWorkData;
    /**
     * Set by the code-9 handler from bedInfoVo.hardwareVersion, or to "1.00" when the bed or the
     * key is absent. The "1.00" value selects the branch that uploads the target versions once
     * compareVersion holds.
     */
    private String hardwareVersion;//底板版本
    private String newHardwareVersion;//新的底板版本
    /**
     * Firmware image as a hex string, two characters per byte. During the transfer the front is
     * cut by one full packet after each acknowledgement, so buildOTAData always finds the next
     * packet at the head of the string.
     */
    private String OTAData = "";
    /**
     * Character length of OTAData, so OTALength / 2 is the byte count; 1000 characters are 500
     * bytes. getOTAData also saves it through sp.OTALength() so notifyDevice can restore it when
     * this field is still 0.
     */
    private int OTALength = 0;
    /**
     * Index of the next OTA packet; reset to 1 right before packet 0 goes out and advanced on each
     * accepted acknowledgement. notifyDevice1 also uses this same field as its copy index when it
     * parses version info, so both paths share it.
     */
    private int i = 1;
    /**
     * Number of packets in the image, fixed when the -126 frame arrives; the finishing steps run
     * when i reaches it.
     */
    private int totalPackage;
    /**
     * Payload bytes per full packet, read from byte 8 of the -126 frame as an unsigned value from
     * 0 to 255.
     */
    private int fullPacketDataLength;
    /**
     * Payload size of the last packet: the remainder of the byte count divided by the full packet
     * size, or 236 when the division leaves nothing over.
     */
    private int extraPackageLength;

    /**
     * MCU progress ticks: the TIMER message adds one per second, setTimer ends the MCU stage when
     * it equals 20, and getOTAData resets it to 0 before each download.
     */
    private int j = 0;
    /**
     * With 20 ticks the MCU bar runs from 50 to 100 through j / 20 * 50 + 50, so j = 10 shows 75
     * and j = 20 shows 100.
     */
    private final int MCU_UPDATE_TIME = 20;
    /**
     * DSP progress ticks, counted and reset like j but finished when they reach 88.
     */
    private int k = 0;
    /**
     * With 88 ticks the DSP bar runs from 50 to 100 through k / 88 * 50 + 50, so k = 44 shows 75.
     */
    private final int DSP_UPDATE_TIME = 88;

    /**
     * Overwritten by every getAllConnectedDevice call; nothing else in this class writes it.
     */
    private List<BleDevice> list = new ArrayList<>();
    /**
     * Lets the OTA reminder raised from set128KDeviceUpdate run once per presenter, however many
     * flash-size frames arrive.
     */
    private int isFirstConnectSuccess128 = 0;
    private int isFirstSendTimeData = 0;//用了发送时间数据
    private int isFirstConnectSuccess = 0;//是否第一次连接成功
    private int isFirstShowWeightConnectSuccess = 0;
    //是否第一次显示连接成功
    private int isFirstShowConnectSuccess = 0;//是否是第一次收到连接成功的消息
    /**
     * Only the first -117 version frame per presenter gets to upload the versions through
     * updateDevice.
     */
    private int isFirstUpdateDevice = 0;
    private int isFirstSetAlarm = 0; // 首次闹钟对比
    /**
     * Set on registration and never cleared in this class, so unregisterReceiver only skips its
     * call when registerReceiver never ran.
     */
    private boolean isRegistered;//广播是否注册

    BluetoothAdapter blueadapter = BluetoothAdapter.getDefaultAdapter();


    /**
     * Whether to synchronize data today...
     */
    private boolean shouldSyncToday = false;

    /**
     * Missing-data date string from code 9; sent as the payload of code 111 once a bed is
     * connected, either 3 s after code 9 or 4.5 s after the first version frame.
     */
    private String notExistDate = "";

    /**
     * One-shot timer for code 4567; any earlier timer is cancelled before a new one is scheduled,
     * so this field holds at most one pending storage query.
     */
    private Timer dataStorageTimer;
    /**
     * Server value of dataStorage, 1 or 0, and 0 before any response. A -112 storage frame that
     * disagrees with it makes the presenter upload the bed's state.
     */
    private int storageSwitch; // 数据开关对比

    /**
     * Pending upgrade types, "3" BT, "1" DSP and "2" MCU, gathered from version frames. OTAUpdate
     * publishes this set as Constants.mSet, which setTimer then shrinks as stages finish and the
     * sensitivity checks read.
     */
    Set<String> mSet = new HashSet<>();

    /**
     * Progress ticker started by setTimer during an upgrade; it stops itself when a stage ends,
     * and onDestroy stops it too.
     */
    private MyTimeTaskUtilSec task;
    /**
     * Reconnect ticker started by setTimer1; it is stopped on a successful connection, on destroy,
     * and before setTimer1 starts a replacement.
     */
    private MyTimeTaskUtilSec task1;

    /**
     * Server left-bed parameters from code 9 as 16-character hex strings; "0000000000000000"
     * counts as unset in every comparison that uses them.
     */
    private String leftBedqueue = "";
    private String leftBedKing = "";//下发的离床参数
    /**
     * Server sensitivity values for each side; an empty value turns off the sensitivity write for
     * that side.
     */
    private String digitQueue = "";
    private String digitKing = "";

    boolean shouldSetLeftBedParams = false;//标志位，是否需要发送离床参数


    List<HotelAlarmInfo> alarmInfoList = new ArrayList<>();
    /**
     * Alarm clock
     */
    private List<AlarmDetail> alarmDetailListDevice = new ArrayList<>();

    /**
     * Makes the anti-snore time-limit write happen only on the first version frame per presenter.
     */
    private int firstSetAntiSnore = 0;


    /**
     * Keeps updateUserInfo from starting a second request while one is running. Both callbacks of
     * the request, and the not-logged-in path, reset it before anything else.
     */
    private boolean isLoadingUserInfo = false;
    /**
     * Left-bed values read in init before the code-9 handler rewrites those preferences, so
     * setBedParams can tell a server change from what was stored before.
     */
    private String oldDigitQueue = "";
    private String oldDigitKing = "";//旧的离床参数

    /**
     * Built with the no-argument Handler, so it runs on the looper of the thread that constructs
     * the presenter. The timer threads behind setTimer and setTimer1 send it messages, which moves
     * progress events and rescans onto that looper.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // TIMER adds one tick to the running stage and posts a progress event. OTA type "1" is
            // the DSP stage and "2" the MCU stage; any other type leaves process at 0 with no text
            // set.
            if (msg.what == TIMER) {
                UpdateBedMessage updateBedMessage = new UpdateBedMessage();
                float process = 0;
                if (sp.OTATypes().get().equals("1")) {
                    k++;
                    process = Float.valueOf(String.valueOf(k)) / Float.valueOf(String.valueOf(DSP_UPDATE_TIME)) * 50 + 50;
                    updateBedMessage.setUpdateText(context.getString(R.string.DSPUpdating));
                } else if (sp.OTATypes().get().equals("2")) {
                    j++;
                    process = Float.valueOf(String.valueOf(j)) / Float.valueOf(String.valueOf(MCU_UPDATE_TIME)) * 50 + 50;
                    updateBedMessage.setUpdateText(context.getString(R.string.MCUUpdating));
                }
                updateBedMessage.setUpdateProgress((int) process);
                MyLogUtils.i("硬件升级进度 ：" + process);
                // Code 6789 carries upgrade progress; the same code with FAILURE is what other
                // paths in this class post when an upgrade cannot go on.
                EventBus.getDefault().post(new HttpEventMessageSec(6789, HttpResultSec.SUCCESS, updateBedMessage));
            } else if (msg.what == FINISHED) {
                MyLogUtils.i("硬件升级进度100%");
                UpdateBedMessage updateBedMessage = new UpdateBedMessage();
                updateBedMessage.setUpdateProgress(100);
                if (sp.OTATypes().get().equals("1")) {
                    updateBedMessage.setUpdateText(context.getString(R.string.DSPUpdating));
                } else {
                    updateBedMessage.setUpdateText(context.getString(R.string.MCUUpdating));
                }
                EventBus.getDefault().post(new HttpEventMessageSec(6789, HttpResultSec.SUCCESS, updateBedMessage));
            }else if (msg.what == TIMER1) {
                // TIMER1 restarts the scan for the stored device, cancelling any scan whose state
                // code is not -1 first; scanLeDevice itself returns early when permissions or the
                // ID are lacking.
                if (BlueToothUtilSec.checkBlueTooth(context)) {
                    if (BleManager.getInstance().getScanSate().getCode() != -1){
                        BleManager.getInstance().cancelScan();
                    }

                    scanLeDevice(sp.deviceID().get());

                }
                MyLogUtils.i("首页：自动重连3");
            }
        }
    };

    /**
     * Message codes for mHandler; they only need to differ from each other and from any other
     * message sent to it.
     */
    private static final int TIMER = 9999;
    private static final int TIMER1 = 9;
    private static final int FINISHED = 10000;

    /**
     * 0 until the first storage-off frame, which schedules a notification 10 s later and moves it
     * to 1. Code 4567 sets it to 100 so the next off frame notifies at once and moves it to 101;
     * any other value notifies nothing.
     */
    private int isFirstShowNotification = 0;

    /**
     * Must be called once before any other method. A non-null uPushType is a push the user opened,
     * handled at once with an empty unit so type 1 reads the applying account from the view.
     */
    public void init(IMainViewSec iMainViewSec, String uPushType, String isFromSplashActivity, boolean isFromLanguageActivitys) {
        this.iMainViewSec = iMainViewSec;
        this.isFromLanguageActivitys = isFromLanguageActivitys;
        this.isFromSplashActivity = isFromSplashActivity;

        // The application context must be an App, otherwise this cast throws.
        app = (App) context.getApplicationContext();

        // "-1" means no upgrade pending; every upgrade check compares against it, so any type left
        // from an earlier run is dropped here.
        sp.OTATypes().put("-1");//初始化升级为-1

        // Taken before the code-9 handler rewrites these preferences; setBedParams compares the
        // server values against this snapshot.
        oldDigitQueue = sp.leftBedQueue().get();
        oldDigitKing = sp.leftBedKing().get();

        MyLogUtils.i("自动重连，设备id：" + sp.deviceID().get());
        // With nothing connected and the adapter on, any scan and the whole BleManager state are
        // torn down so the scan started later by the code-9 handler begins from nothing. No scan
        // starts here; the receiver rescans when the adapter turns on.
        if (!isFromLanguageActivitys) {
            if (BlueToothUtilSec.getAllConnectedDevice().size() == 0) {
                if (blueadapter.isEnabled()) {
                    MyLogUtils.i("自动重连，蓝牙可用");
                    if (BlueToothUtilSec.checkBlueTooth(context)) {
                        if (BleManager.getInstance().getScanSate().getCode() != -1){
                            MyLogUtils.i("----cancelScan");
                            BleManager.getInstance().cancelScan();
                        }

                        BleManager.getInstance().disconnectAllDevice();
                        BleManager.getInstance().destroy();
                    }
                } else {
                    ToastUtil.setToastView(context, context.getResources().getString(R.string.PleaseTurnOnTheBluetoothSwitchInYourPhone), "info", Toast.LENGTH_LONG, Gravity.CENTER, 0, 0);
                }

            } else {
                if (getAllConnectedDevice().size() > 0) {
                    MyLogUtils.i("到达首页，已经连接过设备的");
                }
            }
        }

        // Only opened when absent, so a second init keeps the same instance.
        if (realm == null) {
            realm = Realm.getDefaultInstance();
        }

        // Registered on every init; onDestroy unregisters it.
        registerReceiver();//手机蓝牙开关状态广播
        if (uPushType != null) {
            disposeUPush(uPushType, "");
            // setTypeNull tells the view the push was consumed, so it is not handled again on the
            // next init.
            iMainViewSec.setTypeNull();
        }
        if (!sp.isFirstApp().get() && !isFromLanguageActivitys) {
            MyLogUtils.e(" 不是第一次打开，并且不是从语言界面进入");
        }
        // Dismissed by whichever updateUserInfo path finishes, including the not-logged-in path.
        DialogManager.getInstance().showLoading(context, context.getResources().getString(R.string.Loading));
        updateUserInfo();
        // The push registration ID is sent only once the privacy flag is false, that is after the
        // user accepted the agreements.
        if (!SpUtil.getInstance().getBoolean("show_privacy_dialog", true)) {//同意了个人信息和服务协议
            sendPushToken(JPushInterface.getRegistrationID(context));

        }
    }


    /**
     * 注册广播
     */
    private void registerReceiver() {
        // On API 34 and above the overload with an export flag is used, passing RECEIVER_EXPORTED;
        // older versions use the two-argument registration.
        isRegistered = true;
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        if (Build.VERSION.SDK_INT >= 34) {
            context.registerReceiver(mStatusReceive, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(mStatusReceive, filter);
        }
    }

    /**
     * 取消注册广播
     */
    private void unregisterReceiver() {
        if (isRegistered) {
            context.unregisterReceiver(mStatusReceive);
        }
    }

    /**
     * Follows adapter power changes. Turning on rescans the stored device when its ID is longer
     * than 8 characters; turning off tears down every connection and posts 98, the same code a
     * lost link posts.
     */
    private BroadcastReceiver mStatusReceive = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            // A missing extra gives 0, which matches neither case and is ignored.
            int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
            switch (blueState) {
                case BluetoothAdapter.STATE_ON:
                    MyLogUtils.i("蓝牙开启");
                    if (sp.deviceID().get().length() > 8) {
                        scanLeDevice(sp.deviceID().get());
                        MyLogUtils.i("首页：自动重连4");
                        EventBus.getDefault().post(new HttpEventMessageSec(Constants.BLUETOOTH_CHANGE, HttpResultSec.SUCCESS, ""));
                    }

                    break;
                case BluetoothAdapter.STATE_OFF:
                    MyLogUtils.i("蓝牙关闭");
                    EventBus.getDefault().post(new HttpEventMessageSec(Constants.BLUETOOTH_CHANGE, HttpResultSec.SUCCESS, ""));
                    if (BlueToothUtilSec.checkBlueTooth(context)) {
                        //断开连接过设备的
                        BlueToothUtilSec.disconnectAllDevice();
                        BlueToothUtilSec.destroy();
                    }
                    EventBus.getDefault().post(new HttpEventMessageSec(98, null));
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Handles push types "1", "2", "3", "4" and "6"; any other string does nothing. unit is the
     * push text shown in the dialogs; a non-empty unit for type 1 must hold at least two
     * whitespace-separated tokens or the index lookup throws.
     */
    private void disposeUPush(String type, String unit) {
        switch (type) {
            case "1":
                // The second whitespace-separated token of a message is the applying account; a
                // push opened from its notification brings the account in the intent instead.
                String applyAccount = unit.isEmpty() ? iMainViewSec.getApplyAccount() : unit.split("\\s+")[1];

                // Confirm replies 0 and cancel replies 1 for today's date; both post code 62 with
                // the outcome, while a 401 or an expired token posts 17 instead.
                CustomDialogManager.getInstance().createDialog(context).show2ButtonDialog("TRACK", unit, context.getString(R.string.Cancel), context.getString(R.string.Confirm), new CustomDialogManager.DialogClickListener() {

                    @Override
                    public void onConfirm(AlertDialog dialog) {
                        JsonObject content = new JsonObject();
                        content.addProperty("apply_account", applyAccount);
                        content.addProperty("reply_sub", sp.sub().get());
                        content.addProperty("reply", 0);
                        content.addProperty("date_time", DateTime.now().toString("yyyy-MM-dd"));
                        DialogManager.getInstance().showLoading(context, context.getResources().getString(R.string.Loading));
                        HttpUtil.getInstants().trackReplySec(content, new okhttp3.Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                LogUtils.d("同意回复监测申请:%s", e.getMessage());
                                EventBus.getDefault().post(new HttpEventMessageSec(62, HttpResultSec.FAILURE, null));
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                // A 401 closes the response without reading it and posts 17, so
                                // session-expiry handling runs instead of code 62.
                                if (401 == response.code()) {
                                    DialogManager.getInstance().dismissLoading();
                                    response.close();
                                    EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                                    return;
                                }
                                String body = new String(response.body().bytes());
                                // If the token check throws, the raw body is shown as an error and
                                // event 62 is posted as a failure.
                                try {
                                    if (HttpUtil.isTokenFail(body)){
                                        //身份过期
                                        EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                                        return;
                                    }
                                } catch (Exception e) {
                                    EventBus.getDefault().post(new HttpEventMessageSec(62, HttpResultSec.FAILURE, null));
                                    ShowErrorMessage.getInstant().showDetailInfoError(context, body);
                                    return;
                                }
                                LogUtils.d("同意回复监测申请:%s", body);
                                // verifyResponse alone decides whether 62 reports success or
                                // failure.
                                if (HttpUtil.getInstants().verifyResponse(response.code(), body)) {
                                    EventBus.getDefault().post(new HttpEventMessageSec(62, HttpResultSec.SUCCESS, null));
                                } else {
                                    EventBus.getDefault().post(new HttpEventMessageSec(62, HttpResultSec.FAILURE, null));
                                }
                            }
                        });
                        // The dialog closes right after the request is queued; the result arrives
                        // later as code 62.
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel(AlertDialog dialog) {
                        // Unlike confirm, no loading dialog is shown before this request.
                        JsonObject content = new JsonObject();
                        content.addProperty("apply_account", applyAccount);
                        content.addProperty("reply_sub", sp.sub().get());
                        content.addProperty("reply", 1);
                        content.addProperty("date_time", DateTime.now().toString("yyyy-MM-dd"));
                        HttpUtil.getInstants().trackReplySec(content, new okhttp3.Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                LogUtils.d("拒绝回复监测申请:%s", e.getMessage());
                                EventBus.getDefault().post(new HttpEventMessageSec(62, HttpResultSec.FAILURE, null));
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                if (401 == response.code()) {
                                    DialogManager.getInstance().dismissLoading();
                                    response.close();
                                    EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                                    return;
                                }
                                String body = new String(response.body().bytes());
                                try {
                                    if (HttpUtil.isTokenFail(body)){
                                        //身份过期
                                        EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                                        return;
                                    }
                                } catch (Exception e) {
                                    ShowErrorMessage.getInstant().showDetailInfoError(context, body);
                                    return;
                                }
                                LogUtils.d("拒绝回复监测申请:%s", body);
                                if (HttpUtil.getInstants().verifyResponse(response.code(), body)) {
                                    EventBus.getDefault().post(new HttpEventMessageSec(62, HttpResultSec.SUCCESS, null));
                                } else {
                                    EventBus.getDefault().post(new HttpEventMessageSec(62, HttpResultSec.FAILURE, null));
                                }
                            }
                        });
                        dialog.dismiss();
                    }
                });
                break;
            // Types 2 and 3 only show the text; neither button sends anything.
            case "2":
            case "3":
                CustomDialogManager.getInstance().createDialog(context).show2ButtonDialog("TRACK", unit, context.getString(R.string.Cancel), context.getString(R.string.Confirm), new CustomDialogManager.DialogClickListener() {
                    @Override
                    public void onConfirm(AlertDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel(AlertDialog dialog) {
                        dialog.dismiss();
                    }
                });
                break;
            case "4":
                // Type 4 reloads user info once the notice is dismissed with OK; cancelling only
                // closes it.
                CustomDialogManager.getInstance().createDialog4(context,1)
                        .show1ButtonDialog(unit, context.getString(R.string.OK), new CustomDialogManager.DialogClickListener() {
                    @Override
                    public void onConfirm(AlertDialog dialog) {

                        dialog.dismiss();
                        updateUserInfo();
                    }

                    @Override
                    public void onCancel(AlertDialog dialog) {
                        dialog.dismiss();
                    }
                });
                break;
            case "6":
                // Type 6 clears Constants.isDialogShowing on either button, so showConnectBedView
                // can show its prompt afterwards.
                CustomDialogManager.getInstance().createDialog4(context,1).showTitelContent1ButtonDialog("", context.getString(R.string.DuringthetransitionbetweenStandard), context.getString(R.string.OK), new CustomDialogManager.DialogClickListener() {
                    @Override
                    public void onConfirm(AlertDialog dialog) {
                        Constants.isDialogShowing = false;
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel(AlertDialog dialog) {
                        Constants.isDialogShowing = false;
                        dialog.dismiss();
                    }
                });
                break;
        }
    }

    /**
     * Only request codes 1000 and 10000 act. With nothing connected and the adapter on, BleManager
     * is torn down and the stored device rescanned; grantResults is not read, and scanLeDevice
     * returns by itself when the Bluetooth permissions are still lacking.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (1000 == requestCode || 10000 == requestCode) {
            if (BlueToothUtilSec.getAllConnectedDevice().size() == 0) {
                if (blueadapter.isEnabled()) {
                    MyLogUtils.i("权限设置后自动重连，蓝牙可用");
                    if (BlueToothUtilSec.checkBlueTooth(context)) {
                        if (BleManager.getInstance().getScanSate().getCode() != -1){
                            MyLogUtils.i("----cancelScan");
                            BleManager.getInstance().cancelScan();
                        }

                        BleManager.getInstance().disconnectAllDevice();
                        BleManager.getInstance().destroy();
                    }
                    scanLeDevice(sp.deviceID().get());
                }
            }
        }
    }


    /**
     * Uploads device state to the server. device_id and bed_mode are always sent; every other
     * field goes only when non-null on bedVersion, so callers send partial updates by leaving
     * fields unset. Failures are only logged, and nothing is posted on success.
     */
    public void updateDevice(final BedVersion bedVersion) {
        MyLogUtils.i("首页：updateDevice");
        JsonObject json = new JsonObject();
        json.addProperty("device_id", bedVersion.getDeviceID());
        json.addProperty("bed_mode", sp.bedMode().get());

        if (bedVersion.getBtVersion() != null) {
            json.addProperty("bt_version", bedVersion.getBtVersion());
        }

        if (bedVersion.getMcuVersion() != null) {
            json.addProperty("mcu_version", bedVersion.getMcuVersion());
        }

        if (bedVersion.getDspVersion() != null) {
            json.addProperty("dsp_version", bedVersion.getDspVersion());
        }

        if (bedVersion.getHardwareVersion() != null) {
            json.addProperty("hardware_version", bedVersion.getHardwareVersion());
        }

        if (bedVersion.getMainVersion() != null) {
            json.addProperty("main_version", bedVersion.getMainVersion().toString());
        }

        if (bedVersion.getLeftBedQueue() != null) {
            json.addProperty("left_bed_params_queen", bedVersion.getLeftBedQueue());
        }

        if (bedVersion.getLeftBedKing() != null) {
            json.addProperty("left_bed_params_king", bedVersion.getLeftBedKing());
        }

        if (bedVersion.getStorageSwitch() != null) {
            json.addProperty("upload_switch", bedVersion.getStorageSwitch());
        }

        HttpUtil.getInstants().updateDevice(json, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MyLogUtils.e("更新设备信息失败3：" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // A 401 or an expired token posts 17; an exception from the token check shows the
                // raw body instead.
                if (401 == response.code()) {
                    DialogManager.getInstance().dismissLoading();
                    response.close();
                    EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                    return;
                }

                String jsonData = new String(response.body().bytes());
                try {
                    if (HttpUtil.isTokenFail(jsonData)) {
                        EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                        return;
                    }
                } catch (Exception exception){
                    ShowErrorMessage.getInstant().showDetailInfoError(context, jsonData);
                    return;
                }

                MyLogUtils.i("更新设备信息成功333:" + jsonData);
                if (!HttpUtil.getInstants().verifyResponse(response.code(), jsonData)) {
                    JsonObject jsonObject = new Gson().fromJson(jsonData, JsonObject.class);
                    if (jsonObject != null) {
                        jsonObject.has("code");
                    }
                }
            }
        });
    }

    /**
     * Fetches the user for today, saves it into the first UserInfoSec row and posts code 9 with
     * the data, which drives reconnection and home-data handling. A 401 or expired token goes to
     * requestApiToken, whose success calls this method again.
     */
    private void updateUserInfo() {
        if (isLoadingUserInfo) return;
        isLoadingUserInfo = true;
        Constants.shoulDismiss = false;
        MyLogUtils.e("获取用户数据，更新用户数据");
        // the token itself is never written to the log, only whether one is stored
        MyLogUtils.e("获取用户数据验证 sp.token().get() :" + (sp.token().get() == null || sp.token().get().isEmpty() ? "empty" : "present"));
        MyLogUtils.e("获取用户数据验证 sp.sub().get():" + sp.sub().get());
        // Needs the login flag plus a non-empty sub and token; otherwise the loading dialog closes
        // and the view moves to login.
        if (sp.isLogin().get() && !sp.sub().get().equals("") && !sp.token().get().equals("")) {
            Map<String, String> map = new HashMap<>();
            map.put("user_id", sp.sub().get());
            map.put("date", DateTime.now().toString("yyyy-MM-dd"));
            MyLogUtils.e("首页-getUserInfo");
            HttpUtil.getInstants().getUserInfo(map, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    isLoadingUserInfo = false;
                    Constants.IsUserTokenFailed = true;
                    DialogManager.getInstance().dismissLoading();
                    MyLogUtils.i("调用后台登录接口失败");
                    EventBus.getDefault().post(new HttpEventMessageSec(991, HttpResultSec.FAILURE));
                    EventBus.getDefault().post(new HttpEventMessageSec(9, HttpResultSec.FAILURE, null));
                    if (BleManager.getInstance().getScanSate().getCode() != -1) BleManager.getInstance().cancelScan();
                    BleManager.getInstance().disconnectAllDevice();
                    BleManager.getInstance().destroy();
                    scanLeDevice(sp.deviceID().get());
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    isLoadingUserInfo = false;
                    DialogManager.getInstance().dismissLoading();
                    String jsonData = new String(response.body().bytes());
                    MyLogUtils.i("调用后台登录接口成功：" + jsonData);
                    // Both token-expiry routes lead to requestApiToken; the body has already been
                    // read and logged by this point.
                    if (401 == response.code()) {
                        DialogManager.getInstance().dismissLoading();
                        requestApiToken();
                        return;
                    }
                    Constants.IsUserTokenFailed = false;
                    try {
                        if (HttpUtil.isTokenFail(jsonData)) {
                            DialogManager.getInstance().dismissLoading();
                            requestApiToken();
                            return;
                        }
                    } catch (Exception exception){
                        ShowErrorMessage.getInstant().showDetailInfoError(context, jsonData);
                        return;
                    }

                    // A response that fails verification only closes the loading dialog; no stored
                    // value changes.
                    if (!HttpUtil.getInstants().verifyResponse(response.code(), jsonData))
                        DialogManager.getInstance().dismissLoading();
                    else {
                        final JsonObject json = new Gson().fromJson(jsonData, JsonObject.class);
                        final JsonObject data = json.getAsJsonObject("data");

                        // hourSystem 0 selects 12-hour display; any other number selects 24-hour
                        // display.
                        if (data.has("hourSystem") && !data.get("hourSystem").isJsonNull()) {
                            if (data.get("hourSystem").getAsInt() == 0) {
                                SpUtil.getInstance().putBoolean("is_12_time_display", true);//12小时格式显示
                            } else {
                                SpUtil.getInstance().putBoolean("is_12_time_display", false);
                            }
                        }

                        //garmin是否绑定
                        if (data.has("garminIsAuth") && !data.get("garminIsAuth").isJsonNull()) {
                            Constants.garminIsAuth = data.get("garminIsAuth").getAsBoolean();
                        }
                        //通用提醒开关
                        if (data.has("syncReminderssSwitch") && !data.get("syncReminderssSwitch").isJsonNull()) {
                            Constants.generalNoticeSwitch = data.get("syncReminderssSwitch").getAsBoolean();
                        }

                        // Speeds and times go into the shared Constants.bedTypeModel. Without
                        // bedInfoVo the device ID becomes "0", which is under 8 characters, so
                        // scanLeDevice returns early and the TIMER1 ticks skip.
                        if (data.has("bedInfoVo") && !data.get("bedInfoVo").isJsonNull()) {
                            final JsonObject bedData = data.getAsJsonObject("bedInfoVo");
                            if (bedData.has("deviceId") && !bedData.get("deviceId").isJsonNull())
                                sp.deviceID().put(bedData.get("deviceId").getAsString());
                            if (bedData.has("liftSpeed") && !bedData.get("liftSpeed").isJsonNull())
                                Constants.bedTypeModel.setLiftSpeed(bedData.get("liftSpeed").getAsInt());
                            if (bedData.has("downSpeed") && !bedData.get("downSpeed").isJsonNull())
                                Constants.bedTypeModel.setDownSpeed(bedData.get("downSpeed").getAsInt());
                            if (bedData.has("liftTime") && !bedData.get("liftTime").isJsonNull())
                                Constants.bedTypeModel.setLiftTime(bedData.get("liftTime").getAsInt());
                            if (bedData.has("downTime") && !bedData.get("downTime").isJsonNull())
                                Constants.bedTypeModel.setDownTime(bedData.get("downTime").getAsInt());
                        } else {
                            MyLogUtils.e("首页-设备不存在");
                            sp.deviceID().put("0");
                        }

                        // Realm objects may only be used on the thread whose instance loaded them,
                        // so the write runs on the UI thread, where this presenter's realm is also
                        // used by disposeEvent.
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                UserInfoSec info = null;
                                if (realm != null) {
                                    info = realm.where(UserInfoSec.class).findFirst();
                                } else {
                                    realm = Realm.getDefaultInstance();
                                    info = realm.where(UserInfoSec.class).findFirst();
                                }
                                if (null != info) {
                                    if (realm != null) {
                                        // Realm refuses nested transactions, so any transaction
                                        // left open, such as one from an interrupted code-9
                                        // handler, is committed before a new one begins.
                                        if (realm.isInTransaction()) {
                                            realm.commitTransaction();
                                        }
                                        realm.beginTransaction();
                                        // userId must be present; every other field is copied only
                                        // when present and not JSON null.
                                        info.setSub(data.get("userId").getAsString());
                                        if (data.has("nickName") && data.get("nickName") != null && data.get("nickName") != JsonNull.INSTANCE) {
                                            info.setName(data.get("nickName").getAsString());
                                        }
                                        if (data.has("birthday") && data.get("birthday") != null && data.get("birthday") != JsonNull.INSTANCE) {
                                            info.setBirthday(data.get("birthday").getAsString());
                                        }
                                        if (data.has("gender") && data.get("gender") != null && data.get("gender") != JsonNull.INSTANCE) {
                                            info.setGender(String.valueOf(data.get("gender").getAsInt()));
                                        }
                                        if (data.has("height") && data.get("height") != null && data.get("height") != JsonNull.INSTANCE) {
                                            info.setHeight(String.valueOf(data.get("height").getAsInt()));
                                        }
                                        if (data.has("weight") && data.get("weight") != null && data.get("weight") != JsonNull.INSTANCE) {
                                            // weight must be an integer string; the pound value
                                            // comes from changeTolb, so 70 becomes 154.
                                            info.setWeight(Integer.parseInt(data.get("weight").getAsString()));
                                            info.setWeightLbs(changeTolb(Integer.parseInt(data.get("weight").getAsString())));
                                        }
                                        realm.copyToRealmOrUpdate(info);
                                        realm.commitTransaction();
                                        // Code 9 hands the data to disposeEvent on the main
                                        // thread; code 66 is posted as well for other listeners.
                                        EventBus.getDefault().post(new HttpEventMessageSec(9, HttpResultSec.SUCCESS, json.getAsJsonObject("data")));
                                        EventBus.getDefault().post(new HttpEventMessageSec(66, null));
                                    }
                                } else {
                                    // Without a stored UserInfoSec row the user is sent to login.
                                    MyLogUtils.e("获取用户信息失败");
                                    iMainViewSec.forwardLoginActivity();
                                }
                            }
                        });
                    }
                }
            });
        } else {
            MyLogUtils.e("获取用户数据验证失败 sp.token().get() :" + (sp.token().get() == null || sp.token().get().isEmpty() ? "empty" : "present"));
            MyLogUtils.e("获取用户数据验证失败 sp.sub().get():" + sp.sub().get());
            MyLogUtils.e("获取用户数据验证失败:" + (sp.isLogin().get() ? "yes" : "no"));
            DialogManager.getInstance().dismissLoading();
            isLoadingUserInfo = false;
            iMainViewSec.forwardLoginActivity();
        }
    }

    /**
     * Requests home data for Constants.DATE, or for today when that is null or empty. Success
     * posts 201 with the data object; response code 103 moves to login and clears the login flag.
     * Network failures are ignored.
     */
    private void requestHomeData() {
        Constants.shoulDismiss = false;
        String sub = sp.sub().get();
        MyLogUtils.i("请求首页数据");
        String defaultKey = DateTime.now().toString("yyyy-MM-dd");
        String dateKey = Constants.DATE;
        if (dateKey == null || dateKey.equals("")) dateKey = defaultKey;
        HttpUtil.getInstants().homeSec(sub, dateKey, 0, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                if (401 == response.code()) {
                    DialogManager.getInstance().dismissLoading();
                    response.close();
                    EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                    return;
                }
                String jsonData = new String(response.body().bytes());
                if (HttpUtil.isTokenFail(jsonData)) {
                    EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                    return;
                }

                MyLogUtils.i("请求首页数据成功：" + jsonData);
                if (HttpUtil.getInstants().verifyResponse(response.code(), jsonData)) {
                    JsonObject json = new Gson().fromJson(jsonData, JsonObject.class);
                    JsonObject jsonObject = json.getAsJsonObject("data");
                    EventBus.getDefault().post(new HttpEventMessageSec(201, jsonObject));
                } else {
                    JsonObject json = new Gson().fromJson(jsonData, JsonObject.class);
                    if (json != null && !json.get("code").isJsonNull() && json.get("code").getAsInt() == 103){
                        MyLogUtils.e("获取首页用户数据失败" + json.get("message"));
                        // This callback runs on an OkHttp worker thread with no Looper, so the
                        // move to login is posted to the main thread.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                iMainViewSec.forwardLoginActivity();
                            }
                        });
                        // With the login flag cleared, the next updateUserInfo also goes straight
                        // to login.
                        sp.isLogin().put(false);
                    }
                }
            }
        });
    }

    /**
     * Sends the push token for the current sub and keeps it in Constants.pushToken. The loading
     * dialog shown here is closed on a network failure and on 401; the other paths do not close it
     * here.
     */
    private void sendPushToken(String pushtoken) {
        final JsonObject json = new JsonObject();
        json.addProperty("user_id", sp.sub().get());
        json.addProperty("fcm_token", pushtoken);
        Constants.pushToken = pushtoken;
        DialogManager.getInstance().showLoading(context,context.getString(R.string.Loading));
        HttpUtil.getInstants().updateUserInfo(json, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                DialogManager.getInstance().dismissLoading();
                EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
            }

            @Override
            public void onResponse(Call call, Response response1) throws IOException {
                if (401 == response1.code()) {
                    DialogManager.getInstance().dismissLoading();
                    response1.close();
                    EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                    return;
                }

                String jsonData = new String(response1.body().bytes());
                if (HttpUtil.isTokenFail(jsonData)) {
                    EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                    return;
                }

                HttpUtil.getInstants().verifyResponse(response1.code(), jsonData);
            }
        });
    }

    /**
     * Asks HttpUtil to cancel its calls when the screen pauses.
     */
    public void onPause() {
        HttpUtil.getInstants().cancel();
    }

    /**
     * Closes Realm, stops both tickers and unregisters the receiver. Timers, handlers and BLE
     * callbacks already scheduled are not cancelled here.
     */
    public void onDestroy() {
        if (realm != null) {
            realm.close();
            realm = null;
        }
        if (task != null) {
            task.stop();
        }
        if (task1 != null) {
            task1.stop();
        }
        unregisterReceiver();
    }

    /**
     * Returns the app's versionName, or null when the package lookup fails; the code-9 handler
     * removes its dots to compare it with the server version.
     */
    public static String packageName(Context context) {
        PackageManager manager = context.getPackageManager();
        String name = null;
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            name = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return name;
    }

    /**
     * Downloads firmware bin binId: 2 or 12 for DSP and 3 or 13 for MCU in this class's callers,
     * the 1x ids when deviceMcuFlashValue is 2. Both tick counters reset so progress restarts.
     * Success stores the hex image and its length in fields and through sp, then posts 1001 with
     * the data; failures post 1001 FAILURE or 17.
     */
    public void getOTAData(final String binName, final int binId) {
        if (j != 0) j = 0;
        if (k != 0) k = 0;
        MyLogUtils.i("getOTAData : " + binId);

        HttpUtil.getInstants().getBin("" + binId, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                EventBus.getDefault().post(new HttpEventMessageSec(1001, HttpResultSec.FAILURE, null));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (401 == response.code()) {
                    response.close();
                    EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                    DialogManager.getInstance().dismissLoading();
                    return;
                }

                String jsonData = new String(response.body().bytes());
                if (HttpUtil.isTokenFail(jsonData)) {
                    EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                    DialogManager.getInstance().dismissLoading();
                    return;
                }

                if (HttpUtil.getInstants().verifyResponse(response.code(), jsonData)) {
                    JsonObject json = new Gson().fromJson(jsonData, JsonObject.class);
                    JsonObject data = json.getAsJsonObject("data");
                    OTAData = data.get("dataFlow").getAsString();
                    MyLogUtils.i("获取到的数据为：" + OTAData);

                    sp.OTAData().put(OTAData);
                    OTALength = data.get("dataFlow").getAsString().length();
                    sp.OTALength().put(String.valueOf(OTALength));
                    EventBus.getDefault().post(new HttpEventMessageSec(1001, HttpResultSec.SUCCESS, data));
                } else {
                    EventBus.getDefault().post(new HttpEventMessageSec(1001, HttpResultSec.FAILURE, null));
                }
            }
        });
    }


    /**
     * Writes the server left-bed parameters once after a new bed is connected. It needs code 9 to
     * have set leftBedKing, Constants.isFromConnectingActivity to be true, and a device to be
     * connected.
     */
    public void setBedParams() {
        if (leftBedKing.equals("")){
            return;
        }

        MyLogUtils.i("写入远程离床参数" + 1);
        if (Constants.isFromConnectingActivity && getAllConnectedDevice().size() > 0) {
            MyLogUtils.i("连接新设备后，首页判断离床参数。");
            // The write happens only when both snapshots and both server values are set and not
            // all zeros, no date sync is pending, and either side differs. Example: snapshot queue
            // "0102030405060708" against server queue "0102030405060709" with equal king values
            // leads to a write.
            if (!oldDigitQueue.equalsIgnoreCase("")
                    && !oldDigitKing.equalsIgnoreCase("")
                    && !shouldSyncToday
                    && (!oldDigitQueue.equalsIgnoreCase(leftBedqueue)
                    || !oldDigitKing.equalsIgnoreCase(leftBedKing))
                    && !leftBedKing.equals("0000000000000000")
                    && !leftBedqueue.equals("0000000000000000")
                    && !oldDigitQueue.equals("0000000000000000")
                    && !oldDigitKing.equals("0000000000000000")) {
                shouldSetLeftBedParams = true;
                //判断离床是否一致，
                //不一致，写入
                MyLogUtils.i(sp.leftBedQueue().get() + "--=-=-=-=-=-=-=-=11111后端Queue口离床参数");
                MyLogUtils.i(sp.leftBedKing().get() + "--=-=-=-=-=-=-=-=11111后端King口离床参数");
                MyLogUtils.i(leftBedKing + "--=-=-=-=-=-=-=-=222222后端Queue口离床参数");
                MyLogUtils.i(leftBedqueue + "--=-=-=-=-=-=-=-=2222222后端King口离床参数");
                MyLogUtils.i(sp.leftBedQueue().get() + "离床参数不一致----------------------实际写入！！！");
                writeDataToDevice(getAllConnectedDevice().get(0), DataUtilSec.buildLeftBed(leftBedqueue, leftBedKing));

                // The snapshots take the written values and the connecting flag is cleared, so a
                // repeated call writes nothing.
                oldDigitQueue = leftBedqueue;
                oldDigitKing = leftBedKing;

                Constants.isFromConnectingActivity = false;
                MyLogUtils.i("showConfigure4");
                iMainViewSec.showConfigure();
                // The configuring view closes after 15 s whatever the bed does.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        iMainViewSec.dismissConfigure();
                       MyLogUtils.i(leftBedKing + "--=-=-=-=-=-=-=-=窗口关闭了");
                    }
                }, 15000);

            }
        }

    }


    /**
     * Reports a tracking record, filling the user ID from sp.sub() when it is null or empty. A 401
     * posts 17; every other result is only logged.
     */
    public void remoteDataTracking(final TrackingData trackingData) {
        if (trackingData.getUserId() == null || trackingData.getUserId().equals("")) {
            trackingData.setUserId(sp.sub().get());
        }
        MyLogUtils.i("数据埋点，开始写入");

        HttpUtil.getInstants().userDataTracking(trackingData.getUserId(), trackingData.getTypeName(), trackingData.getStartTime(), trackingData.getEndTime()
                , trackingData.getLocation(), trackingData.getUserRegion(), new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (401 == response.code()) {
                            response.close();
                            EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                            return;
                        }
                        String responseStr = new String(response.body().bytes());
                        com.belririo.ergosportive.second.utils.MyLogUtils.i("数据上报----------------" + responseStr);
                        boolean isResponseSuccess = HttpUtil.getInstants().verifyResponse(response.code(), responseStr);
                        if (isResponseSuccess) {
                            com.belririo.ergosportive.second.utils.MyLogUtils.i("数据上报成功----------------");
                        }

                    }
                });
    }

    /**
     * Main-thread dispatcher for every HttpEventMessageSec code this presenter handles. Several
     * codes start requests whose replies come back here as other codes, e.g. updateUserInfo
     * returns as 9, getOTAData as 1001 and requestApiToken as 202.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disposeEvent(HttpEventMessageSec msg) {
        // 2345 restarts a pending upgrade: a DSP or MCU download when Constants.TOKEN is set, or
        // 1302 for BT; with no pending type, 1303 is posted if the server box version is newer.
        if (msg.getCode() == 2345) {
            MyLogUtils.i("首页接收到了再次升级");
            iMainViewSec.goHomeView();
            Constants.isUpdatingDevice = true;
            if (!sp.OTATypes().get().equals("-1")) {
                switch (sp.OTATypes().get()) {
                    case "1":
                        if (Constants.TOKEN != null) {
                            if (sp.deviceMcuFlashValue().get() == 2) {
                                getOTAData(sp.DspName().get(), 12);
                            } else {
                                getOTAData(sp.DspName().get(), 2);
                            }
                        }
                        break;
                    case "2":
                        if (Constants.TOKEN != null) {
                            if (sp.deviceMcuFlashValue().get() == 2) {
                                getOTAData(sp.MCUName().get(), 13);
                            } else {
                                getOTAData(sp.MCUName().get(), 3);
                            }
                        }
                        break;
                    case "3":
                        EventBus.getDefault().post(new HttpEventMessageSec(1302, HttpResultSec.SUCCESS, ""));
                        break;
                    default:
                        break;
                }
            } else {
                if (sp.controlBoxServerVersion().get() > sp.controlBoxVersion().get()) {
                    EventBus.getDefault().post(new HttpEventMessageSec(1303, HttpResultSec.SUCCESS, ""));
                }
            }
        }
        if (msg.getCode() == 1234) {
            MyLogUtils.i("首页接收到了埋点通知");
            // A record that comes from a page change waits 5 s before being reported.
            TrackingData trackingData = (TrackingData) msg.getMessage();
            if (trackingData.isForwordPage()) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MyLogUtils.i("首页处理埋点通知");
                        remoteDataTracking(trackingData);
                    }
                }, 5000L);
            } else {
                MyLogUtils.i("首页处理埋点通知1");
                remoteDataTracking(trackingData);
            }
        }
        // 4567 schedules one storage query 10 s later on a Timer thread and arms
        // isFirstShowNotification, so the next storage-off frame notifies at once.
        if (msg.getCode() == 4567) {
            MyLogUtils.i("首页接收到了通知！！！！！！！");
            if (dataStorageTimer != null) {
                dataStorageTimer.cancel();
                dataStorageTimer = null;
            }
            dataStorageTimer = new Timer();
            isFirstShowNotification = 100;
            dataStorageTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (getAllConnectedDevice().size() > 0) {
                        MyLogUtils.i("首页，查询数据开启2222");
                        notifyDevice1(getAllConnectedDevice().get(0), DataUtilSec.buildStorageDataQuery());
                    }
                }
            }, 10000L);
        }
        // 901 sends the current time to the first connected device.
        if (msg.getCode() == 901) {
            if (getAllConnectedDevice().size() > 0) {
                notifyDevice1(getAllConnectedDevice().get(0), DataUtilSec.buildTimeData());
            }
        }
        // 1001 success starts the transfer on the connected bed, or waits 5 s for one to appear
        // and posts 6789 FAILURE if none has.
        if (msg.getCode() == 1001) {
            if (msg.getResult() == HttpResultSec.SUCCESS) {
                if (getAllConnectedDevice().size() > 0) {
                    notifyDevice(getAllConnectedDevice().get(0));
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (getAllConnectedDevice().size() > 0) {
                                notifyDevice(getAllConnectedDevice().get(0));
                            } else {
                                EventBus.getDefault().post(new HttpEventMessageSec(6789, HttpResultSec.FAILURE, ""));
                            }
                        }
                    }, 5000L);
                }
            } else {
                EventBus.getDefault().post(new HttpEventMessageSec(6789, HttpResultSec.FAILURE, ""));
            }
        }
        // 10020 routes a tapped push by type to disposeUPush, or hands type 40 to the view; any
        // other type is ignored.
        if (msg.getCode() == 10020) {
            TrackModel trackModel = (TrackModel) msg.getMessage();
            if (trackModel.getType() == 1) {
                disposeUPush("1", trackModel.getMessage());
            } else if (trackModel.getType() == 2) {
                disposeUPush("2", trackModel.getMessage());
            } else if (trackModel.getType() == 3) {
                disposeUPush("3", trackModel.getMessage());
            } else if (trackModel.getType() == 4) {
                disposeUPush("4", trackModel.getMessage());
            } else if (trackModel.getType() == 6) {
                disposeUPush("6", trackModel.getMessage());
            }else if (trackModel.getType() == 40) {
                iMainViewSec.sendUrlNotification(trackModel);
            }
        }
        if (msg.getCode() == 1212) {
            sendPushToken((String) msg.getMessage());
        }
        // 64 FAILURE reloads user info when a sub and Constants.TOKEN exist; 64 SUCCESS only
        // closes the loading dialog. The codes from here on form one else-if chain, so one event
        // runs at most one of them.
        if (msg.getCode() == 64) {
            if (msg.getResult() == HttpResultSec.FAILURE) {
                //失败
                MyLogUtils.i(sp.sub().get());
                if (!sp.sub().get().equals("")){
                    if (Constants.TOKEN != null) {
                        updateUserInfo();
                    }
                }
            } else {
                DialogManager.getInstance().dismissLoading();
            }
        }else if (msg.getCode() == 750){
            iMainViewSec.goAccountView();
        }else if (msg.getCode() == 74) {
            iMainViewSec.goRemoteView();
        }else  if (msg.getCode() == 9){
            // A failed user-info load replaces all BedInfoSec rows with one empty row.
            if (msg.getResult().equals(HttpResultSec.FAILURE)){
                DialogManager.getInstance().dismissLoading();
                realm.beginTransaction();
                realm.delete(BedInfoSec.class);
                bedInfoSec =new BedInfoSec();
                realm.copyToRealmOrUpdate(bedInfoSec);
                realm.commitTransaction();
            }else {
                DialogManager.getInstance().dismissLoading();
                // This transaction stays open through every step below until the commit near the
                // end. An exception in between leaves it open; the user-info runnable commits such
                // a transaction before beginning its own.
                realm.beginTransaction();
                JsonObject bean = (JsonObject) msg.getMessage();
                MyLogUtils.i("首页：处理请求到的首页数据！！");
                // The server value is stored swapped: 1 becomes 2, 2 becomes 1 and anything else
                // 0.
                if (bean.has("isAuthorized") && !bean.get("isAuthorized").isJsonNull() && bean.get("isAuthorized") != JsonNull.INSTANCE) {
                    int isAuthorized = bean.get("isAuthorized").getAsInt();
                    if (isAuthorized == 1) {
                        SpUtil.getInstance().putInt("IS_AUTHORIZED", 2);
                    } else if (isAuthorized == 2) {
                        SpUtil.getInstance().putInt("IS_AUTHORIZED", 1);
                    } else {
                        SpUtil.getInstance().putInt("IS_AUTHORIZED", 0);
                    }
                }
                if (bean.has("units") && !bean.get("units").isJsonNull() && bean.get("units") != JsonNull.INSTANCE) {
                    // A UserInfoSec row must exist here; units go into a preference file named
                    // after its email, so each account keeps its own units.
                    String email = realm.where(UserInfoSec.class).findFirst().getEmail();
                    String mark = email;
                    SharedPreferences sharedPreferences = context.getSharedPreferences(mark, Context.MODE_PRIVATE);
                    if (sharedPreferences != null) {
                        SharedPreferences.Editor edit = sharedPreferences.edit();
                        edit.putString("units", bean.get("units").getAsString());
                        edit.commit();
                    }
                }
                if (bean.has("bedInfoVo") && bean.get("bedInfoVo") != null && bean.get("bedInfoVo") != JsonNull.INSTANCE) {
                    JsonObject bedInfoVoJSONObject = bean.getAsJsonObject("bedInfoVo");
                    // hardwareConfigVo supplies the upgrade targets: MD5 strings, bin names and
                    // BT, MCU and DSP versions. When btVersion128 is absent the 128 targets copy
                    // the base ones; both branches take the 128 DSP and MCU names from dspUrl and
                    // mcuUrl.
                    if (bedInfoVoJSONObject.has("hardwareConfigVo")
                            && bedInfoVoJSONObject.get("hardwareConfigVo") != null
                            && bedInfoVoJSONObject.get("hardwareConfigVo") != JsonNull.INSTANCE) {
                        JsonObject hardwareConfigVo = bedInfoVoJSONObject.getAsJsonObject("hardwareConfigVo");
                        if (hardwareConfigVo.has("mcuMd5Str") && !hardwareConfigVo.get("mcuMd5Str").isJsonNull()) {
                            Constants.mcuFileMd5 = hardwareConfigVo.get("mcuMd5Str").getAsString();
                        }
                        if (hardwareConfigVo.has("mcuMd5Str128") && !hardwareConfigVo.get("mcuMd5Str128").isJsonNull()) {
                            Constants.mcuFileMd5_128 = hardwareConfigVo.get("mcuMd5Str128").getAsString();
                        }
                        MyLogUtils.i("目标md5:" + Constants.mcuFileMd5 + ",128 md5 :" + Constants.mcuFileMd5_128);
                        // btUrl, dspUrl, mcuUrl and the three version keys must be present, and
                        // hardwareVersion on bedInfoVo as well.
                        sp.BtName().put(hardwareConfigVo.get("btUrl").getAsString());
                        sp.DspName().put(hardwareConfigVo.get("dspUrl").getAsString());
                        sp.MCUName().put(hardwareConfigVo.get("mcuUrl").getAsString());
                        sp.configBTVersion().put(hardwareConfigVo.get("btVersion").getAsString());
                        sp.configMCUVersion().put(hardwareConfigVo.get("mcuVersion").getAsString());
                        sp.configDSPVersion().put(hardwareConfigVo.get("dspVersion").getAsString());
                        if (hardwareConfigVo.has("btVersion128") && hardwareConfigVo.get("btVersion128") != null && hardwareConfigVo.get("btVersion128") != JsonNull.INSTANCE) {
                            sp.configBTVersion128().put(hardwareConfigVo.get("btVersion128").getAsString());
                            sp.configMCUVersion128().put(hardwareConfigVo.get("mcuVersion128").getAsString());
                            sp.configDSPVersion128().put(hardwareConfigVo.get("dspVersion128").getAsString());
                            sp.BtName128().put(hardwareConfigVo.get("btUrl128").getAsString());
                            sp.DspName128().put(hardwareConfigVo.get("dspUrl").getAsString());
                            sp.MCUName128().put(hardwareConfigVo.get("mcuUrl").getAsString());
                        } else {
                            sp.configBTVersion128().put(hardwareConfigVo.get("btVersion").getAsString());
                            sp.configMCUVersion128().put(hardwareConfigVo.get("mcuVersion").getAsString());
                            sp.configDSPVersion128().put(hardwareConfigVo.get("dspVersion").getAsString());

                            sp.BtName128().put(hardwareConfigVo.get("btUrl").getAsString());
                            sp.DspName128().put(hardwareConfigVo.get("dspUrl").getAsString());
                            sp.MCUName128().put(hardwareConfigVo.get("mcuUrl").getAsString());
                        }
                        sp.newConfigHardwareVersion().put(bedInfoVoJSONObject.get("hardwareVersion").getAsString());
                        MyLogUtils.i(sp.configBTVersion().get() + " 后端蓝牙版本号");
                        MyLogUtils.i(sp.configMCUVersion().get() + " 后端MCU版本号");
                        MyLogUtils.i(sp.configDSPVersion().get() + " 后端DSP版本号");
                        MyLogUtils.i(sp.newConfigHardwareVersion().get() + " 后端总版本号");

                        //盒子升级
                        if (hardwareConfigVo.has("mainVersion") && !hardwareConfigVo.get("mainVersion").isJsonNull()) {
                            String controlBoxServerVersionStr = hardwareConfigVo.get("mainVersion").getAsString();
                            try {
                                sp.controlBoxServerVersion().put(Integer.parseInt(controlBoxServerVersionStr));
                            } catch (Exception e) {
                                sp.controlBoxServerVersion().put(0);
                            }
                        }
                        if (hardwareConfigVo.has("mainUrl") && !hardwareConfigVo.get("mainUrl").isJsonNull()) {
                            sp.controlBoxURL().put(hardwareConfigVo.get("mainUrl").getAsString());
                        }
                    }
                    //弹出位置授权窗
                    if (!LocationUtilSec.isLocationEnabled(context)) {
                        setTimer1();
                        iMainViewSec.toOpenGPS();
                    }
                }
                // The device ID must have at least 8 characters; its last 8 build the network
                // payload sent after connecting. A changed ID is saved and reconnected at once;
                // the same ID reconnects only when nothing is connected.
                if (bean.has("bedInfoVo") && bean.get("bedInfoVo") != null && bean.get("bedInfoVo") != JsonNull.INSTANCE) {
                    if (bean.getAsJsonObject("bedInfoVo").has("deviceId") && !bean.getAsJsonObject("bedInfoVo").get("deviceId").isJsonNull()) {
                        String toConnectId = bean.getAsJsonObject("bedInfoVo").get("deviceId").getAsString();//获取当前绑定的设备 deviceID
                        String newDeviceID = toConnectId.substring(toConnectId.length() - 8);
                        netWorkData = DataUtilSec.buildNetworkData(newDeviceID); //生成更新后的蓝牙数据
                        syncTimeData = DataUtilSec.buildTimeData();  //生成同步时间的蓝牙数据
                        String deviceIdOld = sp.deviceID().get();
                        if (!toConnectId.equals(deviceIdOld)) {
                            sp.deviceID().put(toConnectId);
                            if (BlueToothUtilSec.checkBlueTooth(context)) {
                                if (BleManager.getInstance().getScanSate().getCode() != -1) {
                                    BleManager.getInstance().cancelScan();
                                }
                                BleManager.getInstance().disconnectAllDevice();
                                BleManager.getInstance().destroy();
                                scanLeDevice(toConnectId);
                            }
                            MyLogUtils.i("首页：自动重连1");
                        } else {
                            if (BlueToothUtilSec.getAllConnectedDevice().size() == 0) {
                                if (BlueToothUtilSec.checkBlueTooth(context)) {
                                    if (BleManager.getInstance().getScanSate().getCode() != -1) {
                                        BleManager.getInstance().cancelScan();
                                    }
                                    BleManager.getInstance().disconnectAllDevice();
                                    BleManager.getInstance().destroy();
                                    scanLeDevice(toConnectId);
                                }
                                MyLogUtils.i("首页：自动重连2");
                            }
                        }
                    }
                } else {//没有设备信息，需要断开连接
                    // No bound bed: any scan stops and existing connections are dropped.
                    if (BlueToothUtilSec.checkBlueTooth(context)) {
                        if (BleManager.getInstance().getScanSate().getCode() != -1) {
                            BleManager.getInstance().cancelScan();
                        }
                        if (getAllConnectedDevice().size() > 0) {
                            BleManager.getInstance().disconnectAllDevice();
                            BleManager.getInstance().destroy();
                        }
                    }
                }
                // BLUETOOTH_CHANGE is posted on every successful code 9, bound bed or not.
                EventBus.getDefault().post(new HttpEventMessageSec(Constants.BLUETOOTH_CHANGE, HttpResultSec.SUCCESS, ""));
                // hardwareVersion falls back to "1.00" when the bed or the key is absent. An
                // aboutUIVersion already equal to "1.00" is kept when a real version arrives.
                if (bean.has("bedInfoVo") && bean.get("bedInfoVo") != null && bean.get("bedInfoVo") != JsonNull.INSTANCE) {
                    JsonObject bedInfoObject = bean.getAsJsonObject("bedInfoVo");
                    if (bedInfoObject.has("hardwareVersion") && bedInfoObject.get("hardwareVersion") != null && bedInfoObject.get("hardwareVersion") != JsonNull.INSTANCE) {
                        hardwareVersion = bedInfoObject.get("hardwareVersion").getAsString();
                        if (!sp.aboutUIVersion().get().equals("1.00")) {
                            sp.aboutUIVersion().put(hardwareVersion);
                        }
                    } else {
                        hardwareVersion = "1.00";
                        sp.aboutUIVersion().put(hardwareVersion);
                    }
                } else {
                    hardwareVersion = "1.00";
                    sp.aboutUIVersion().put(hardwareVersion);
                }
                if (bean.has("bedInfoVo") && bean.get("bedInfoVo") != null && bean.get("bedInfoVo") != JsonNull.INSTANCE) {
                    if (bean.getAsJsonObject("bedInfoVo").has("bedName") && !bean.getAsJsonObject("bedInfoVo").get("bedName").isJsonNull()) {
                        SpUtil.getInstance().putString("Base_Series", bean.getAsJsonObject("bedInfoVo").get("bedName").getAsString());
                    }
                    JsonObject bedInfoObject = bean.getAsJsonObject("bedInfoVo");
                    if (bedInfoObject.has("hardwareVersion") && bedInfoObject.get("hardwareVersion") != null && bedInfoObject.get("hardwareVersion") != JsonNull.INSTANCE) {
                        newHardwareVersion = bedInfoObject.get("hardwareVersion").getAsString();
                    }
                    // A real hardware version is stored, and when it matches the bed's version the
                    // pending upgrade type is cleared to "-1". For "1.00" the target versions are
                    // uploaded once compareVersion holds and the ID is longer than 8 characters.
                    if (!hardwareVersion.equals("1.00")) {
                        sp.bedIndfoHardwareVersion().put(hardwareVersion);
                        if (!hardwareVersion.equals(newHardwareVersion)) {
                            if (bedInfoObject.has("hardwareConfigVo") && bedInfoObject.get("hardwareConfigVo") != null && bedInfoObject.get("hardwareConfigVo") != JsonNull.INSTANCE) {
                                JsonObject hardwareConfigVoObject = bedInfoObject.getAsJsonObject("hardwareConfigVo");
                                float btVersionNew = Float.parseFloat(hardwareConfigVoObject.getAsJsonObject("btVersion").getAsString());
                                float dspVersionNew = Float.parseFloat(hardwareConfigVoObject.getAsJsonObject("dspVersion").getAsString());
                                float mcuVersionNew = Float.parseFloat(hardwareConfigVoObject.getAsJsonObject("mcuVersion").getAsString());
                                float btVersion128;
                                float dspVersion128;
                                float mcuVersion128;

                                if (hardwareConfigVoObject.has("btVersion128") && hardwareConfigVoObject.get("btVersion128") != null && hardwareConfigVoObject.get("btVersion128") != JsonNull.INSTANCE) {
                                    btVersion128 = Float.parseFloat(hardwareConfigVoObject.getAsJsonObject("btVersion128").getAsString());
                                    dspVersion128 = Float.parseFloat(hardwareConfigVoObject.getAsJsonObject("dspVersion128").getAsString());
                                    mcuVersion128 = Float.parseFloat(hardwareConfigVoObject.getAsJsonObject("mcuVersion128").getAsString());
                                } else {
                                    btVersion128 = btVersionNew;
                                    dspVersion128 = dspVersionNew;
                                    mcuVersion128 = mcuVersionNew;
                                }
                                // Devices with flash value 2 use the 128 firmware versions
                                if (sp.deviceMcuFlashValue().get() == 2) {
                                    mcuVersionNew = mcuVersion128;
                                    btVersionNew = btVersion128;
                                    dspVersionNew = dspVersion128;
                                }
                                if (Float.parseFloat(sp.btVersion().get()) < btVersionNew) {
                                    if (!sp.btVersion().get().equals("-1")) {
                                        sp.OTATypes().put("3");
                                    }
                                } else if (Float.parseFloat(sp.dspVersion().get()) < dspVersionNew) {
                                    if (sp.dspVersion().get().equals("-1")) {
                                        sp.OTATypes().put("1");
                                    }
                                } else if (Float.parseFloat(sp.mcuVersion().get()) < mcuVersionNew) {
                                    if (!sp.mcuVersion().get().equals("-1")) {
                                        sp.OTATypes().put("2");
                                    }
                                }
                            }
                        } else {
                            sp.OTATypes().put("-1");
                        }
                    } else {
                        if (compareVersion()) {
                            BedVersion bedVersion = new BedVersion(sp.deviceID().get(), getTargetConfigBTVersion(),
                                    getTargetConfigMCUVersion(), getTargetConfigDSPVersion(), sp.newConfigHardwareVersion().get(), sp.controlBoxVersion().get());
                            if (sp.deviceID().get().length() > 8) {
                                MyLogUtils.i("首页：1001");
                                updateDevice(bedVersion);
                            }
                        }
                    }
                }

                // deviceId is required here; the rest of bedInfoVo fills bed name, thickness,
                // mode, side, anti-snore level and left-bed values.
                if (bean.has("bedInfoVo") && bean.get("bedInfoVo") != null && bean.get("bedInfoVo") != JsonNull.INSTANCE) {
                    JsonObject bedInfoVoJSONObject = bean.getAsJsonObject("bedInfoVo");
                    sp.deviceID().put(bedInfoVoJSONObject.get("deviceId").getAsString());

                    if (bedInfoVoJSONObject.has("bedName") && !bedInfoVoJSONObject.get("bedName").isJsonNull()) {
                        sp.bedName().put(bedInfoVoJSONObject.get("bedName").getAsString());
                    }

                    if (bedInfoVoJSONObject.has("mattressThickness") && !bedInfoVoJSONObject.get("mattressThickness").isJsonNull()) {
                        String thickness = bedInfoVoJSONObject.get("mattressThickness").getAsString();
                        SpUtil.getInstance().putString("sp_thickness_level", thickness);
                    } else {
                        SpUtil.getInstance().putString("sp_thickness_level", "");
                    }

                    // Mode 0 hides the authorized view. The double-bed icon shows only for mode 1,
                    // a side other than 2 and IS_AUTHORIZED 0 as stored earlier in this handler;
                    // e.g. mode 1, side 0 and server isAuthorized 3 show it.
                    if (bedInfoVoJSONObject.has("bedMode") && !bedInfoVoJSONObject.get("bedMode").isJsonNull()) {
                        int modeID = bedInfoVoJSONObject.get("bedMode").getAsInt();
                        sp.bedMode().put(String.valueOf(modeID));
                        if (modeID == 0) {
                            iMainViewSec.hideAuthorized();
                        } else {
                            iMainViewSec.showAuthorized();
                        }
                        int side = 0;
                        if (bedInfoVoJSONObject.has("bedSide") && !bedInfoVoJSONObject.get("bedSide").isJsonNull()) {
                            side = bedInfoVoJSONObject.get("bedSide").getAsInt();
                            sp.bedSide().put(String.valueOf(side));
                        }
                        int is_authorized = SpUtil.getInstance().getInt("IS_AUTHORIZED", -1);
                        if (modeID == 1 && side != 2 && is_authorized == 0) {
                            iMainViewSec.showIvDoubleBed();
                        } else {
                            iMainViewSec.hideIvDoubleBed();
                        }
                    }

                    if (bedInfoVoJSONObject.has("antiSnoreLevel") && !bedInfoVoJSONObject.get("antiSnoreLevel").isJsonNull()) {
                        sp.antiSnoreLevel().put(String.valueOf(bedInfoVoJSONObject.get("antiSnoreLevel").getAsInt()));
                    }
                    //离床参数
                    MyLogUtils.i("写入远程离床参数2");
                    // An absent value clears the preference but leaves this field as the last
                    // response set it, so setBedParams may still see the older value.
                    if (bedInfoVoJSONObject.has("leftBedParamsQueen") && !bedInfoVoJSONObject.get("leftBedParamsQueen").isJsonNull()) {
                        leftBedqueue = bedInfoVoJSONObject.get("leftBedParamsQueen").getAsString();
                        sp.leftBedQueue().put(leftBedqueue);
                    } else {
                        sp.leftBedQueue().put("");
                    }
                    if (bedInfoVoJSONObject.has("leftBedParamsKing") && !bedInfoVoJSONObject.get("leftBedParamsKing").isJsonNull()) {
                        leftBedKing = bedInfoVoJSONObject.get("leftBedParamsKing").getAsString();
                        sp.leftBedKing().put(leftBedKing);
                    } else {
                        sp.leftBedKing().put("");
                    }

                    //放大参数
                    if (bedInfoVoJSONObject.has("magnifyTimesQueen") && !bedInfoVoJSONObject.get("magnifyTimesQueen").isJsonNull()) {
                        digitQueue = bedInfoVoJSONObject.get("magnifyTimesQueen").getAsString();
                        sp.digit().put(digitQueue);
                    } else {
                        digitQueue = "";
                        sp.digit().put("");
                    }
                    if (bedInfoVoJSONObject.has("magnifyTimesKing") && !bedInfoVoJSONObject.get("magnifyTimesKing").isJsonNull()) {
                        digitKing = bedInfoVoJSONObject.get("magnifyTimesKing").getAsString();
                    }else{
                        digitKing = "";
                    }
                } else {
                    // No bed: "0" and "-1" mark the ID and mode as unset for later checks, and the
                    // ID is too short for scanLeDevice.
                    sp.deviceID().put("0");
                    sp.bedMode().put("-1");
                    SpUtil.getInstance().putString("sp_thickness_level", "");
                }

                // Only an absent bedInfoVo key counts here, not a JSON null. The connect prompt
                // waits 15 s unless the preference keyed by the dot-less email holds that email
                // and the data-storage mark is false, in which case it shows at once.
                if (!bean.has("bedInfoVo")) {
                    MyLogUtils.e("用户未连接床，提示用户连接");
                    String email = realm.where(UserInfoSec.class).findFirst().getEmail();
                    String mark = email.replace(".", "");
                    if (SpUtil.getInstance().getString(mark, "").equals(email)) {
                        if (SpUtil.getInstance().getBoolean(Constants.isShowDataStorage_Mark, true)) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showConnectBedView();
                                }
                            }, 1000 * 15L);
                        } else {
                            showConnectBedView();
                        }
                    } else {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showConnectBedView();
                            }
                        }, 1000 * 15L);
                    }
                }

                // Anti-snore parameter rows are replaced as a whole inside the open transaction.
                if (bean.has("antiSnoreParameters")) {
                    JsonArray jsonArray = bean.getAsJsonArray("antiSnoreParameters");
                    List<AntiSnoreParameterSec> list = new Gson().fromJson(jsonArray, new TypeToken<List<AntiSnoreParameterSec>>() {
                    }.getType());
                    realm.delete(AntiSnoreParameterSec.class);
                    realm.copyToRealm(list);
                }
                if (bean.has("bedInfoVo") && bean.get("bedInfoVo") != null && bean.get("bedInfoVo") != JsonNull.INSTANCE) {
                    JsonObject bedInfoVoJSONObject = bean.getAsJsonObject("bedInfoVo");
                    // authEmail receives isAuthorized as a string, or empty when the key is
                    // absent.
                    if (bedInfoVoJSONObject.has("isAuthorized")) {
                        sp.authEmail().put(bedInfoVoJSONObject.get("isAuthorized").getAsString());
                    } else {
                        sp.authEmail().put("");
                    }
                    // Gson maps the whole bedInfoVo onto AntiSnoreParam; each optional field is
                    // then set explicitly, defaulting to 0.
                    if (bedInfoVoJSONObject.has("antiSnoreLevel") && bedInfoVoJSONObject.get("antiSnoreLevel") != null && bedInfoVoJSONObject.get("antiSnoreLevel") != JsonNull.INSTANCE) {
                        antiSnoreParam = new Gson().fromJson(bedInfoVoJSONObject, AntiSnoreParam.class);
                        if (bedInfoVoJSONObject.has("antiSnoreIntensity") && bedInfoVoJSONObject.get("antiSnoreIntensity") != null && bedInfoVoJSONObject.get("antiSnoreIntensity") != JsonNull.INSTANCE) {
                            antiSnoreParam.setAntiSnoreIntensity(bedInfoVoJSONObject.get("antiSnoreIntensity").getAsInt());
                        } else {
                            antiSnoreParam.setAntiSnoreIntensity(0);
                        }
                        if (bedInfoVoJSONObject.has("antiSnoreMovement") && bedInfoVoJSONObject.get("antiSnoreMovement") != null && bedInfoVoJSONObject.get("antiSnoreMovement") != JsonNull.INSTANCE) {
                            antiSnoreParam.setAntiSnoreMovement(bedInfoVoJSONObject.get("antiSnoreMovement").getAsInt());
                        } else {
                            antiSnoreParam.setAntiSnoreMovement(0);
                        }
                        if (bedInfoVoJSONObject.has("antiSnorePackage") && bedInfoVoJSONObject.get("antiSnorePackage") != null && bedInfoVoJSONObject.get("antiSnorePackage") != JsonNull.INSTANCE) {
                            antiSnoreParam.setAntiSnorePackage(bedInfoVoJSONObject.get("antiSnorePackage").getAsInt());
                        } else {
                            antiSnoreParam.setAntiSnorePackage(0);
                        }
                        antiSnoreParam.setLevel(String.valueOf(bedInfoVoJSONObject.get("antiSnoreLevel").getAsInt()));
                        if (bedInfoVoJSONObject.has("antiSnorePeriod") && bedInfoVoJSONObject.get("antiSnorePeriod") != null && bedInfoVoJSONObject.get("antiSnorePeriod") != JsonNull.INSTANCE) {
                            antiSnoreParam.setPeriod(bedInfoVoJSONObject.get("antiSnorePeriod").getAsInt());
                        } else {
                            antiSnoreParam.setPeriod(0);
                        }
                    }

                }
                // Sets the baseline that later -112 storage frames are compared against.
                if (bean.has("dataStorage") && !bean.get("dataStorage").isJsonNull()) {
                    boolean switchOpen = bean.get("dataStorage").getAsBoolean();
                    if (switchOpen) {
                        storageSwitch = 1;
                        sp.isStorageSwitchOn().put(1);
                    } else {
                        storageSwitch = 0;
                        sp.isStorageSwitchOn().put(0);
                    }
                }
                if (bean.has("softwareConfig") && !bean.get("softwareConfig").isJsonNull()) {
                    JsonObject jsonObject = bean.get("softwareConfig").getAsJsonObject();
                    // The app-information row is replaced and also kept in
                    // Constants.appInformationSec; version, title, content, updateFlag and
                    // language must all be present.
                    realm.delete(APPInformationSec.class);
                    APPInformationSec appInformationSec = new APPInformationSec();
                    appInformationSec.setVersion(jsonObject.get("version").getAsString());
                    appInformationSec.setTitle(jsonObject.get("title").getAsString());
                    appInformationSec.setSpecific_content(jsonObject.get("content").getAsString());
                    appInformationSec.setUpdate_flag(jsonObject.get("updateFlag").getAsBoolean());
                    appInformationSec.setLanguage(jsonObject.get("language").getAsInt());
                    realm.copyToRealm(appInformationSec);
                    Constants.appInformationSec = appInformationSec;
                    // Versions are compared by removing dots and reading integers. Example: server
                    // "1.3.0" gives 130 and installed "1.2.9" gives 129, so the dialog shows. This
                    // class never clears isUpdateDialogShowing.
                    String replace = jsonObject.get("version").getAsString().replace(".", "");
                    int index = Integer.parseInt(replace);
                    if (Integer.parseInt(packageName(context).replace(".","")) < index) {
                        if (!Constants.isUpdateDialogShowing) {
                            Constants.isUpdateDialogShowing = true;
                            CustomDialogManager3.getInstance().createDialogSoftUpdate(context).show2ButtonDialog(appInformationSec.getTitle(), appInformationSec.getSpecific_content(), context.getString(R.string.NotYet), context.getString(R.string.UpdateNow), new CustomDialogManager3.DialogClickListener() {
                                @Override
                                public void onConfirm(AlertDialog dialog) {
                                    dialog.dismiss();
                                    iMainViewSec.goToGooglePlayNow();
                                }

                                @Override
                                public void onCancel(AlertDialog alertDialog) {
                                    alertDialog.dismiss();
                                }
                            });
                        }
                    }
                }
                // BedInfoSec is rebuilt from bedInfoVo. A notExistDate longer than 9 characters
                // turns on sync mode and, if a bed is connected, posts 111 after 3 s; a shorter
                // one loads home data instead; no notExistDate does neither.
                if (bean.has("bedInfoVo") && bean.get("bedInfoVo") != null && bean.get("bedInfoVo") != JsonNull.INSTANCE) {
                    JsonObject bedInfoVoJSONObject = bean.getAsJsonObject("bedInfoVo");
                    realm.delete(BedInfoSec.class);
                    bedInfoSec = new BedInfoSec();
                    bedInfoSec.setDeviceId(bedInfoVoJSONObject.get("deviceId").getAsString());
                    if (bedInfoVoJSONObject.get("bedSide") != null) {
                        bedInfoSec.setBedSide(bedInfoVoJSONObject.get("bedSide").getAsInt());
                    }
                    if (bean.has("notExistDate") && !bean.get("notExistDate").isJsonNull()) {
                        String notExistDate = bean.get("notExistDate").getAsString();
                        bedInfoSec.setNot_exist_dateStr(notExistDate);
                        if (notExistDate.length() > 9) {
                            shouldSyncToday = true;
                            Constants.hideSync = false;
                            Constants.isSync = true;
                            Constants.shouldInitData = true;
                            this.notExistDate = notExistDate;
                            if (getAllConnectedDevice().size() > 0) {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        MyLogUtils.i("=======发送日期同步请求========");
                                        // The field, not the local, is read when the delay ends,
                                        // so a newer code 9 in the meantime changes what is sent.
                                        EventBus.getDefault().post(new HttpEventMessageSec(111, HttpResultSec.SUCCESS, MainPresenterSec.this.notExistDate));
                                    }
                                }, 1000 * 3L);
                            }
                        } else {
                            MyLogUtils.i("=======不需要同步，自动获取首页数据========");
                            requestHomeData();
                        }
                    }
                    realm.copyToRealmOrUpdate(bedInfoSec);
                } else {
                    realm.delete(BedInfoSec.class);
                    bedInfoSec = new BedInfoSec();
                    if (bean.has("notExistDate")) {
                        bedInfoSec.setNot_exist_dateStr(bean.get("notExistDate").getAsString());
                    }
                    realm.copyToRealmOrUpdate(bedInfoSec);
                }

                // The commit closes the transaction begun at the start of this handler; the view
                // is refreshed only after it.
                realm.commitTransaction();
                iMainViewSec.dismiss();
                iMainViewSec.showBedInfoView();
            }
        }else if (msg.getCode() == 62) {
            if (msg.getResult().equals(HttpResultSec.SUCCESS)) {
                iMainViewSec.showSuccess();
            } else {
                DialogManager.getInstance().dismissLoading();
            }
        } else if (msg.getCode() == 63) {
            if (msg.getResult().equals(HttpResultSec.SUCCESS)) {
                EventBus.getDefault().post(new HttpEventMessageSec(64, HttpResultSec.FAILURE, null));
                iMainViewSec.showSuccess();
            } else {
                DialogManager.getInstance().dismissLoading();
            }
        } else if (msg.getCode() == 992) {
            // 992 success reloads user info; failure closes the loading dialog and reports 991.
            if (msg.getResult().equals(HttpResultSec.SUCCESS)) {
               Constants.shouldRequestSub = false;
                MyLogUtils.i("去请求sub了");
                updateUserInfo();
            } else {
                DialogManager.getInstance().dismissLoading();
                EventBus.getDefault().post(new HttpEventMessageSec(991, HttpResultSec.FAILURE));
            }
        } else if (msg.getCode() == 899) {
            // 899 reloads user info behind a loading dialog and flags the date change.
            DialogManager.getInstance().showLoading(context, context.getString(R.string.Loading));
            updateUserInfo();
            Constants.REQUEST_HOME_DATA_DATE_CHANGE = true;
        } else if (msg.getCode() == 799) {
            DialogManager.getInstance().dismissLoading();
        } else if (msg.getCode() == 202) {
            // 202 follows a token refresh: Constants tokens are copied through sp when set, the
            // loading flag is cleared, and an empty token clears both and moves to login.
            if ((Constants.TOKEN != null) && (!Constants.TOKEN.equals(""))) {
                sp.token().put(Constants.TOKEN);
            }
            if ((Constants.REFTOKEN != null) && (!Constants.REFTOKEN.equals(""))) {
                sp.refreshToken().put(Constants.REFTOKEN);
            }
            Constants.isLoadingToken = false;
            if (Constants.TOKEN == null || Constants.TOKEN.equals("")) {
                MyLogUtils.e("token失效，跳到登录了");
                sp.token().put("");
                sp.refreshToken().put("");
                iMainViewSec.forwardLoginActivity();
            }
        }
    }
    /**
     * Prompts the user to connect a bed; Constants.isDialogShowing keeps a second prompt from
     * stacking, and a start from the language screen shows nothing. Confirm opens scanning only
     * when Bluetooth and location are both on; otherwise it asks for GPS or enables Bluetooth and
     * leaves the prompt open.
     */
    public void showConnectBedView() {
        if((Constants.isDialogShowing) || isFromLanguageActivitys){
            return;
        }
        Constants.isDialogShowing = true;
        CustomDialogManager4.getInstance().createDialog3(context)
                .show2ButtonDialog(context.getString(R.string.Connect),
                        context.getString(R.string.YouHaveNotConnectAnyBeds),
                        context.getString(R.string.Cancel), context.getString(R.string.Confirm),
                        new CustomDialogManager4.DialogClickListener() {
                            @Override
                            public void onConfirm(AlertDialog dialog) {
                                boolean permissionsGranted = true;
                                if (BleManager.getInstance().isBlueEnable()) {
                                    if (!LocationUtilSec.isLocationEnabled(context)) {
                                        iMainViewSec.toOpenGPS();
                                    } else {
                                        iMainViewSec.goScan();
                                        dialog.dismiss();
                                        Constants.isDialogShowing = false;
                                    }
                            } else {
                                    // Android 12+ needs the runtime Bluetooth permissions before enabling
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                        permissionsGranted = ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED
                                                && ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_ADVERTISE) == PackageManager.PERMISSION_GRANTED
                                                && ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED;
                                    }

                                    // Bluetooth is enabled only when all three permissions are
                                    // granted on API 31 and above; below that the flag stays true.
                                    if (permissionsGranted) {
                                    BleManager.getInstance().enableBluetooth();
                                }
                            }
                            }

                            @Override
                            public void onCancel(AlertDialog dialog) {
                                dialog.dismiss();
                                Constants.isDialogShowing = false;
                            }
                        });
    }

    /**
     * 当前设备的 BT、MCU、DSP 版本是否都与目标配置版本一致
     */
    public boolean compareVersion(){
        // Exact string equality against the targets for this flash size, so "1.10" and "1.1" count
        // as different.
        return sp.btVersion().get().equals(getTargetConfigBTVersion()) &&
                sp.mcuVersion().get().equals(getTargetConfigMCUVersion()) && sp.dspVersion().get().equals(getTargetConfigDSPVersion());
    }

    /**
     * Runs the firmware transfer. Enabling notification writes the start command, and the bed
     * answers on the notify characteristic. A -126 frame fixes the packet sizes and sends packet
     * 0; -123 frames acknowledge, and byte 7 decides between the next packet, a resend, or
     * nothing.
     */
    public void notifyDevice(BleDevice bleDevice) {
        remoteUpgradeData = DataUtilSec.buildRemoteUpgradeData(OTALength / 2, sp.OTATypes().get());
        BleManager.getInstance().notify(bleDevice, "6E400001-B5A3-F393-E0A9-E50E24DCCA9E", "6E400003-B5A3-F393-E0A9-E50E24DCCA9E", new BleNotifyCallback() {
            @Override
            public void onNotifySuccess() {
                MyLogUtils.i("通知成功11");
                writeDataToDevice(bleDevice, remoteUpgradeData);
            }

            @Override
            public void onNotifyFailure(BleException exception) {
                MyLogUtils.e("通知失败");
            }

            @Override
            public void onCharacteristicChanged(byte[] bytes) {
                if (Byte.toString(bytes[0]).equals("-126")) {
                    UpdateBedMessage updateBedMessage = new UpdateBedMessage();
                    if(sp.OTATypes().get().equals("1")){
                        updateBedMessage.setUpdateText(context.getString(R.string.DSPUpdating));
                    }else {
                        MyLogUtils.i("开始MCU升级...........");
                        updateBedMessage.setUpdateText(context.getString(R.string.MCUUpdating));
                    }
                    updateBedMessage.setUpdateProgress(0);
                    EventBus.getDefault().post(new HttpEventMessageSec(6789, HttpResultSec.SUCCESS, updateBedMessage));
                    // The byte goes through a hex string and only its last two characters are
                    // kept, so the length reads as unsigned, 0 to 255.
                    String fullPacketDataLengthHex = CommunicationUtilSec.IntToHexString(bytes[8]).toUpperCase();
                    fullPacketDataLength = CommunicationUtilSec.HexStringToInt(fullPacketDataLengthHex.substring(fullPacketDataLengthHex.length() - 2));
                    // A fresh presenter restores the length saved by getOTAData.
                    if (OTALength == 0) {
                        OTALength = Integer.valueOf(sp.OTALength().get());
                    }
                    // Example: 1000 hex characters are 500 bytes; with 236-byte packets that is 2
                    // full packets and a 28-byte tail, so 3 packets with 28 in the last.
                    totalPackage = OTALength / 2 / fullPacketDataLength;
                    extraPackageLength = OTALength / 2 % fullPacketDataLength;
                    // An exact multiple keeps the count and sends a full last packet; otherwise
                    // one packet is added for the tail.
                    if (extraPackageLength == 0) {
                        extraPackageLength = 236;
                    } else {
                        totalPackage = totalPackage + 1;
                    }
                    MyLogUtils.i("OTA数据长度为：" + OTALength / 2 + "  总包数为："
                            + totalPackage + "  满包的内容长度为：" + fullPacketDataLength + " 最后一包的内容长度为：" + extraPackageLength);

                    // i restarts at 1 because packet 0 is sent right here.
                    if (i != 1) i = 1;
                    writeDataToDevice(bleDevice, DataUtilSec.buildOTAData(0, totalPackage, fullPacketDataLength, extraPackageLength, OTAData));
                } else if (Byte.toString(bytes[0]).equals("-123") &&
                        !Byte.toString(bytes[7]).equals("5")) {
                    // Byte 7 of 4 or 0 advances: the sent packet is cut from OTAData, progress (i
                    // + 1) / total * 50 is posted, packet i goes out and i moves on. Example: a
                    // total of 10 with i at 4 shows 25.
                    if (Byte.toString(bytes[7]).equals("4") || Byte.toString(bytes[7]).equals("0")) {
                        Constants.isUpdating = true;
                        // The last packet is never cut, so the tail stays in OTAData for a resend.
                        if (OTAData.length() > fullPacketDataLength * 2) {
                            OTAData = OTAData.substring(fullPacketDataLength * 2);
                        }
                        float progress = (Float.valueOf(String.valueOf(i + 1)) / Float.valueOf(String.valueOf(totalPackage))) * 50;
                        MyLogUtils.i("升级中22222：" + progress);
                        UpdateBedMessage updateBedMessage = new UpdateBedMessage();
                        if (sp.OTATypes().get().equals("1")) {
                            updateBedMessage.setUpdateText(context.getString(R.string.DSPUpdating));
                        } else {
                            updateBedMessage.setUpdateText(context.getString(R.string.MCUUpdating));
                        }
                        updateBedMessage.setUpdateProgress((int) progress);
                        EventBus.getDefault().post(new HttpEventMessageSec(6789, HttpResultSec.SUCCESS, updateBedMessage));
                        writeDataToDevice(bleDevice, DataUtilSec.buildOTAData(i, totalPackage,
                                fullPacketDataLength, extraPackageLength, OTAData));
                        i++;
                        // The finishing steps run as soon as the last packet is sent, without
                        // waiting for its acknowledgement; the bar shows 50 and setTimer ticks
                        // carry it on.
                        if (i == totalPackage) {

                            // Non-DSP upgrades send the MD5 of the MCU image, chosen by flash
                            // size, six times between 200 ms and 2.1 s after the last packet.
                            if (!sp.OTATypes().get().equals("1")) {
                                Handler mHandler = new Handler();
                                Runnable mRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        if (sp.deviceMcuFlashValue().get() == 2) {
                                            MyLogUtils.i("mcu 升级中，md5是" + Constants.mcuFileMd5_128);
                                            writeDataToDevice(bleDevice, DataUtilSec.buildMD5Data(Constants.mcuFileMd5_128));
                                        } else {
                                            MyLogUtils.i("64 mcu 升级中，md5是" + Constants.mcuFileMd5);
                                            writeDataToDevice(bleDevice, DataUtilSec.buildMD5Data(Constants.mcuFileMd5));
                                        }
                                    }
                                };
                                mHandler.postDelayed(mRunnable, 200);
                                mHandler.postDelayed(mRunnable, 500);
                                mHandler.postDelayed(mRunnable, 1000);
                                mHandler.postDelayed(mRunnable, 1500);
                                mHandler.postDelayed(mRunnable, 1800);
                                mHandler.postDelayed(mRunnable, 2100);
                            }
                            UpdateBedMessage updateBedMessage1 = new UpdateBedMessage();
                            if(sp.OTATypes().get().equals("1")){
                                updateBedMessage1.setUpdateText(context.getString(R.string.DSPUpdating));
                            }else {
                                updateBedMessage1.setUpdateText(context.getString(R.string.MCUUpdating));
                            }
                            updateBedMessage1.setUpdateProgress(50);
                            EventBus.getDefault().post(new HttpEventMessageSec(6789, HttpResultSec.SUCCESS, updateBedMessage1));
                            // Notification stops and Constants.isUpdateOTA is set, so the next
                            // onConnectSuccess marks the upgrade successful and setTimer finishes
                            // it.
                            BleManager.getInstance().stopNotify(bleDevice, "6E400001-B5A3-F393-E0A9-E50E24DCCA9E", "6E400003-B5A3-F393-E0A9-E50E24DCCA9E");
                            sp.autoConnect().put("1");
                            Constants.isUpdateOTA = true;
                            Constants.isUpdating = false;
                            Constants.doNotShpwDisConnect = true;
                            setTimer();
                        }
                    } else if (Byte.toString(bytes[7]).equals("2") || Byte.toString(bytes[7]).equals("6")) {
                        MyLogUtils.i("升级中3333");
                        writeDataToDevice(bleDevice, DataUtilSec.buildOTAData(i - 1, totalPackage, fullPacketDataLength, extraPackageLength, OTAData));
                    } else if (Byte.toString(bytes[7]).equals("1")) {

                    }
                }
                MyLogUtils.i("成功接收设备返回数据8");
                MyLogUtils.i_read(bytes);
            }

        });
    }

    /**
     * Starts a 1 s reconnect ticker, stopping any earlier one first. onConnectSuccess and
     * onDestroy stop it.
     */
    public void setTimer1() {
        if (task1 != null) {
            task1.stop();
        }
        task1 = new MyTimeTaskUtilSec(1000, new TimerTask() {
            @Override
            public void run() {//每次需要执行的代码放到这里面。
                // Sends TIMER1 on each tick, but only while location is on, a device ID longer
                // than 8 characters is stored, and no device is connected.
                if (LocationUtilSec.isLocationEnabled(context) &&
                        (sp.deviceID().get().length() > 8) && getAllConnectedDevice().size() == 0) {
                    mHandler.sendEmptyMessage(TIMER1);
                }


            }
        });
        task1.start();

    }
    /**
     * After an upgrade stage, 1303 starts the box upgrade when the server box version is newer;
     * otherwise 6789 FAILURE with "success" ends the flow.
     */
    private void controlUpdateCheck(){
        if(sp.controlBoxServerVersion().get() > sp.controlBoxVersion().get()){
            EventBus.getDefault().post(new HttpEventMessageSec(1303, HttpResultSec.SUCCESS, ""));
        }else {
            EventBus.getDefault().post(new HttpEventMessageSec(6789, HttpResultSec.FAILURE, "success"));
        }
    }

    /**
     * Starts a 1 s progress ticker on a timer thread without stopping an earlier one. Ticks send
     * TIMER or FINISHED to mHandler, which advances j or k on its looper. A stage ends after its
     * tick count, or one tick after a reconnect sets isUpdateSuccess.
     */
    public void setTimer() {
        task = new MyTimeTaskUtilSec(1000, new TimerTask() {
            @Override
            public void run() {
                // OTA type "2" is the MCU stage and "1" the DSP stage. Each tick sends TIMER until
                // isUpdateSuccess turns true.
                if(sp.OTATypes().get().equals("2")){
                    MyLogUtils.i("首页-定时任务 2");
                    // When j reaches 20 the MCU stage ends: type back to "-1", 10029 posted, box
                    // check run, pending types cleared, flags reset, ticker stopped, and versions
                    // uploaded if they match the targets.
                    if (j == 20) {
                        MyLogUtils.i("首页-定时任务 MCU_UPDATE_TIME");
                        sp.OTATypes().put("-1");
                        EventBus.getDefault().post(new HttpEventMessageSec(10029, HttpResultSec.SUCCESS, null));
                        controlUpdateCheck();
                        Constants.mSet.remove("3");
                        Constants.mSet.remove("2");
                        Constants.mSet.remove("1");
                        Constants.isUpdateOTA = false;
                        Constants.isUpdateSuccess = false;
                        task.stop();
                        if (compareVersion()) {
                            BedVersion bedVersion = new BedVersion(sp.deviceID().get(), getTargetConfigBTVersion(),
                                    getTargetConfigMCUVersion(), getTargetConfigDSPVersion(),sp.newConfigHardwareVersion().get(),sp.controlBoxVersion().get());
                            if (sp.deviceID().get().length() > 8) {
                                MyLogUtils.i("首页：1626");
                                updateDevice(bedVersion);
                                j++;
                            }
                        }
                    } else {
                        if (Constants.isUpdateSuccess) {
                            // j jumps to 20 so the next tick runs the finishing steps.
                            j = 20;
                            MyLogUtils.i("首页-定时任务 MCU_UPDATE_TIME  FINISHED ");
                            mHandler.sendEmptyMessage(FINISHED);
                        } else {
                            mHandler.sendEmptyMessage(TIMER);
                            MyLogUtils.i("首页-定时任务 MCU_UPDATE_TIME  TIMER ");
                        }
                    }
                }else if(sp.OTATypes().get().equals("1")){
                    MyLogUtils.i("首页-定时任务 1");
                    // When k reaches 88 the DSP stage ends. With only one type left in
                    // Constants.mSet the flow finishes like MCU; otherwise the DSP entry is
                    // removed, OTA state reset and, after a 3 s wait on the timer thread, the MCU
                    // bin is fetched as type "2".
                    if (k == 88) {
                        MyLogUtils.i("首页-定时任务 DSP_UPDATE_TIME");
                        Constants.mSet.remove("3");
                        if (Constants.mSet.size() == 1) {
                            sp.OTATypes().put("-1");
                            EventBus.getDefault().post(new HttpEventMessageSec(10029, HttpResultSec.SUCCESS, null));
                            controlUpdateCheck();
                        }
                        Constants.isUpdateOTA = false;
                        Constants.isUpdateSuccess = false;
                        task.stop();
                        if (compareVersion()) {
                            BedVersion bedVersion = new BedVersion(sp.deviceID().get(), getTargetConfigBTVersion(),
                                    getTargetConfigMCUVersion(), getTargetConfigDSPVersion(),sp.newConfigHardwareVersion().get(),sp.controlBoxVersion().get());
                            if (sp.deviceID().get().length() > 8) {
                                MyLogUtils.i("首页：1658");
                                updateDevice(bedVersion);
                                k++;
                            }
                        }
                        if (Constants.mSet.size() != 1) {
                            Constants.mSet.remove("1");
                            OTALength = 0;
                            OTAData = "";
                            i = 1;
                            sp.OTATypes().put("2");
                           try {
                               MyLogUtils.i("等待蓝牙重启");
                               Thread.sleep(3000);
                               MyLogUtils.i("蓝牙重启成功");
                           }catch (Exception e){

                           }
                            if (sp.deviceMcuFlashValue().get() == 2) {
                                getOTAData(sp.MCUName().get(), 13);
                            } else {
                                getOTAData(sp.MCUName().get(), 3);
                            }
                        }

                    }else {
                        if (Constants.isUpdateSuccess) {
                            k = 88;
                            mHandler.sendEmptyMessage(FINISHED);
                        } else {
                            mHandler.sendEmptyMessage(TIMER);
                        }
                    }
                }
            }
        });
        task.start();
    }
    /**
     * Writes to the ...0002 characteristic of the service whose ...0003 characteristic notifies;
     * the result is only logged.
     */
    public void writeDataToDevice(BleDevice bleDevice, byte[] data) {
        BleManager.getInstance().write(
                bleDevice,
                "6E400001-B5A3-F393-E0A9-E50E24DCCA9E",
                "6E400002-B5A3-F393-E0A9-E50E24DCCA9E",
                data,
                new BleWriteCallback() {

                    @Override
                    public void onWriteSuccess(int current, int total, byte[] justWrite) {
                        MyLogUtils.i("写数据成功");
                        MyLogUtils.i_write(justWrite);
                    }

                    @Override
                    public void onWriteFailure(BleException exception) {
                        MyLogUtils.e("写入失败1 " + exception.getDescription());
                    }
                });
    }

    /**
     * Scan for the bound device; in the CN region also record the control box name reported by nearby devices
     *
     * @param deviceId
     */
    public void scanLeDevice(String deviceId) {
        // Returns without scanning when the API 31+ Bluetooth permissions are lacking or the ID is
        // under 8 characters.
        if (Build.VERSION.SDK_INT >= 31
                && (ContextCompat.checkSelfPermission(context, "android.permission.BLUETOOTH_SCAN") != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, "android.permission.BLUETOOTH_ADVERTISE") != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, "android.permission.BLUETOOTH_CONNECT") != PackageManager.PERMISSION_GRANTED)) {
            return;
        }
        if (deviceId.length() < 8) {
            return;
        }
        String[] names = {deviceId, "smart_", "GM_DFU"};
        // Outside CN, KR and SG the filter is the device ID alone with timeout 0; inside them the
        // names also include "smart_" and "GM_DFU" with a 5 s timeout, so nearby control boxes
        // show up in the results.
        if (!Constants.USER_REGION.equals("CN") && !Constants.USER_REGION.equals("KR")
                && !Constants.USER_REGION.equals("SG")) {
            initScanRule(deviceId);
        } else {
            initScanRule(names);
        }
        MyLogUtils.i("\u9996\u9875\uff1asacnledevice:" + deviceId);
        BleManager.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {
                MyLogUtils.i("\u5f00\u59cb\u626b\u63cf2233");
                MyLogUtils.i(deviceId);
            }

            @Override
            public void onScanning(BleDevice bleDevice) {
                MyLogUtils.i("\u626b\u63cf\u4e2d");
                try {
                    // When Utility.isOldDevice is false for the stored ID, a name match ends the
                    // scan early; a null name throws inside and the catch only logs it.
                    if (!Utility.isOldDevice(sp.deviceID().get())
                            && bleDevice.getName().equals(deviceId)) {
                        BleManager.getInstance().cancelScan();
                    }
                } catch (NullPointerException e) {
                    LogUtils.d(e.toString());
                }
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                // Each exact name match is connected by MAC. Other names feed control box
                // detection, which records names and versions only when the region preference is
                // CN.
                if (scanResultList.size() > 0) {
                    // number of "smart_" devices seen
                    int smartCount = 0;
                    int dfuRssi = 0;
                    int controlBoxRssi = 0;
                    for (int index = 0; index < scanResultList.size(); index++) {
                        MyLogUtils.i("1111\u626b\u63cf\u7ed3\u675f,\u626b\u63cf\u5230\u7684\u8bbe\u5907\u4e3a.......\uff1a"
                                + scanResultList.get(index).getName());
                        if (scanResultList.get(index).getName().equals(deviceId)) {
                            MyLogUtils.i("\u626b\u63cf\u5230\u76ee\u6807\u84dd\u7259\u8bbe\u5907");
                            sp.deviceID().put(deviceId);
                            BleDevice bleDevice = scanResultList.get(index);
                            connectBle(bleDevice.getMac());
                        } else {
                            String lowerName = scanResultList.get(index).getName().toLowerCase();
                            int rssi = scanResultList.get(index).getRssi();
                            if (lowerName.equals("smart_dfu")) {
                                Constants.isOldDevice = true;
                                dfuRssi = rssi;
                            }
                            // A "smart_" name with a number of 113 or more sets the box name and
                            // version, e.g. "smart_120" stores 120.
                            if (lowerName.startsWith("smart_") && sp.userRegion().get().equals("CN")) {
                                smartCount++;
                                String numeric = Utility.getNumeric(lowerName);
                                if (numeric.length() > 0) {
                                    int version = Integer.parseInt(numeric);
                                    if (version >= 113) {
                                        MyLogUtils.i("\u67e5\u8be2\u5230\u4e86\u4e3b\u63a7\u540d\u79f0\u5347\u7ea7\u6210\u529f");
                                        sp.controlBoxName().put(lowerName);
                                        sp.controlBoxVersion().put(version);
                                        controlBoxRssi = rssi;
                                    }
                                }
                            }
                            // A DFU device with a similar signal strength means the control box is not upgraded yet
                            if (smartCount > 1 && Constants.isOldDevice && Math.abs(dfuRssi - controlBoxRssi) < 31) {
                                // Example: a DFU device at -60 and a box at -75 differ by 15,
                                // below 31, so the recorded box is cleared.
                                sp.controlBoxName().put("");
                                sp.controlBoxVersion().put(0);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Whether the device ID marks a device that supports the new instructions
     *
     * @return
     */
    private boolean isNewDevice() {
        // Reads the ID from its sixth character on as an integer, so "ABCDE10500" gives 10500 and
        // counts as new. A non-numeric tail throws NumberFormatException.
        if (sp.deviceID().get().length() > 6) {
            int deviceCode = Integer.parseInt(sp.deviceID().get().substring(5));
            return deviceCode > 10000;
        }

        return false;
    }

    /**
     * Initialize device filtering rules
     *
     * @param name
     */
    public void initScanRule(String name) {
        // Single-name rule with timeout 0, used outside CN, KR and SG.
        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                .setDeviceName(true, name)   // Only scan broadcasts with specified device names, remove this line to ignore device names
                .setScanTimeOut(0)
                .build();
        BleManager.getInstance().initScanRule(scanRuleConfig);
    }

    /**
     * Initialize device filtering rules
     *
     * @param name
     */
    public void initScanRule(String... name) {
        MyLogUtils.i("initScanRule!");
        // Multi-name rule with a 5 s timeout, used inside CN, KR and SG.
        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                .setDeviceName(true, name)   // Only scan broadcasts with specified device names, remove this line to ignore device names
                .setScanTimeOut(5000)
                .build();
        BleManager.getInstance().initScanRule(scanRuleConfig);
    }


    /**
     * Get all connected devices and keep them in list
     */
    private List<BleDevice> getAllConnectedDevice() {
        return list = BleManager.getInstance().getAllConnectedDevice();
    }


    /**
     * name receives a MAC in every call within this class. Failed connections retry every 2 s
     * without a limit while the adapter is on; passive disconnects reconnect at once.
     */
    public void connectBle(String name) {
        if (!BlueToothUtilSec.checkBlueTooth(context)) {
            return;
        }
        if (name.equals("")) {
            iMainViewSec.showToast(context.getString(R.string.failure));
            return;
        }


        BleManager.getInstance().connect(name, new BleGattCallback() {

            @Override
            public void onStartConnect() {
                MyLogUtils.i("\u5f00\u59cb\u8fde\u63a5");
            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                MyLogUtils.e("\u8fde\u63a5\u5931\u8d25!!2" + exception.getDescription());
                if (blueadapter.isEnabled()) {
                    new Handler().postDelayed(() -> {

                        BlueToothUtilSec.disConnectAndDestroyAllDevice();
                        connectBle(bleDevice.getMac());
                    }, 2000);

                }
            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                MyLogUtils.i("\u8fde\u63a5\u6210\u529f");
                sp.MAC().put(bleDevice.getMac());
                EventBus.getDefault().post(new HttpEventMessageSec(Constants.BLUETOOTH_CHANGE, HttpResultSec.SUCCESS, ""));
                EventBus.getDefault().post(new HttpEventMessageSec(78, HttpResultSec.SUCCESS, null));

                if (task1 != null) {
                    task1.stop();
                }


                // A reconnect while isUpdateOTA is set is how setTimer learns the flash finished.
                if (Constants.isUpdateOTA) {
                    Constants.isUpdateSuccess = true;
                }


                // A reconnect during the packet transfer counts as a failed upgrade and closes the
                // upgrade view.
                if (Constants.isUpdating) {
                    iMainViewSec.dismissUpdatingView();
                    iMainViewSec.showToast(context.getString(R.string.UpdateFailed));
                    Constants.isUpdating = false;
                }

                if (Constants.isConfigureSetting) {
                    EventBus.getDefault().post(new HttpEventMessageSec(120, null));
                }

                if (getAllConnectedDevice().size() > 0) {
                    MyLogUtils.i("\u53d1\u9001\u4e86\u914d\u7f51\u6570\u636e ");
                    notifyDevice1(getAllConnectedDevice().get(0), netWorkData);
                    // Devices whose ID counts as new are marked 128K before the flash query
                    // answers.
                    if (isNewDevice()) {
                        sp.deviceMcuFlashValue().put(2);
                    }

                    boolean canRunOnline = true;

                    if ((Constants.USER_REGION.equals("CN")
                            || Constants.USER_REGION.equals("KR")
                            || Constants.USER_REGION.equals("SG")
                    ) && Constants.isOldDevice) {
                        canRunOnline = false;
                    }
                    if (canRunOnline) {
                        // Query the MCU flash capacity
                        new Handler().postDelayed(() -> {
                            MyLogUtils.i("\u53d1\u9001\u83b7\u53d6\u5bb9\u91cf\u6307\u4ee4");
                            if (getAllConnectedDevice().size() > 0) {
                                notifyDevice1(getAllConnectedDevice().get(0), DataUtilSec.buildMcuFlashQuery());

                            }
                        }, 600);


                        new Handler().postDelayed(() -> {
                            MyLogUtils.i("\u53d1\u9001\u83b7\u53d6\u5bb9\u91cf\u6307\u4ee4");
                            if (getAllConnectedDevice().size() > 0) {
                                notifyDevice1(getAllConnectedDevice().get(0), DataUtilSec.buildMcuFlashQuery());

                            }
                        }, 1000);


                        new Handler().postDelayed(() -> {
                            MyLogUtils.i("\u53d1\u9001\u83b7\u53d6\u5bb9\u91cf\u6307\u4ee41111");
                            if (getAllConnectedDevice().size() > 0) {
                                // These two use the device from this callback rather than the
                                // first connected one.
                                notifyDevice1(bleDevice, DataUtilSec.buildMD5Data(Constants.mcuFileMd5_128));
                            }
                        }, 1300);

                        new Handler().postDelayed(() -> {
                            if (getAllConnectedDevice().size() > 0) {
                                notifyDevice1(bleDevice, DataUtilSec.buildQueryAlarm());
                            }
                        }, 1600);
                    } else {
                        new Handler().postDelayed(() -> {
                            if (getAllConnectedDevice().size() > 0) {
                                notifyDevice1(bleDevice, DataUtilSec.buildQueryAlarm());
                            }
                        }, 500);
                    }

                    // Alarm frames from before this connection are dropped so the count of six
                    // starts fresh.
                    alarmDetailListDevice.clear();
                }
            }

            /**
             * During the upgrade process, isUpdatingControlBox is true and is manually disconnected
             * */
            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
                // During a box upgrade the disconnect is expected and ignored. Otherwise a passive
                // drop is counted in Constants.aborted and, with the adapter on, BleManager is
                // reset and the same MAC reconnected; an active drop is not retried.
                if (!Constants.isUpdatingControlBox) {
                    MyLogUtils.e("\u8fde\u63a5\u4e2d\u65ad1111");
                    if (!isActiveDisConnected) {
                        Constants.aborted += 1;
                    }
                    EventBus.getDefault().post(new HttpEventMessageSec(98, null));
                    Constants.isSync = false;
                    // Reset so the first version frame of the next link shows the connected toast
                    // again.
                    isFirstShowConnectSuccess = 0;

                    if (blueadapter.isEnabled()) {
                        if (!isActiveDisConnected) {
                            if (BleManager.getInstance().getScanSate().getCode() != -1) {
                                BleManager.getInstance().cancelScan();
                            }
                            BleManager.getInstance().disconnectAllDevice();
                            BleManager.getInstance().destroy();
                            connectBle(device.getMac());
                        }
                    }
                } else {
                    MyLogUtils.i("\u5347\u7ea7\u4e3b\u63a7\uff0c\u4e3b\u52a8\u4e2d\u65ad ");
                }

            }
        });
    }

    /**
     * Get the time of the last reminder for the user
     *
     * @param userId
     * @return
     */
    public long getClickRemindDataTimeByUser(String userId) {
        // Stored as comma-separated time|userId pairs. Example: "1000|u1,2000|u2" for u2 returns
        // 2000; a value of 5 characters or fewer, or an unknown user, returns 0.
        String clickRemindDateTimeList = sp.clickRemindDateTimeList().get();
        MyLogUtils.i("\u5f53\u524d\uff1a" + clickRemindDateTimeList);
        // format: time|userId,time|userId
        if (clickRemindDateTimeList.length() > 5) {
            String[] userTimeList = clickRemindDateTimeList.split(",");
            for (int i = 0; i < userTimeList.length; i++) {
                String userTimeInfo = userTimeList[i];
                String[] splitInfo = userTimeInfo.split("\\|");
                String time = splitInfo[0]; //time
                String id = splitInfo[1]; //user
                //Find the target user
                if (userId.equals(id)) {
                    return Long.parseLong(time);
                }
            }
        }
        MyLogUtils.i("\u76ee\u6807\uff1a0");
        return 0L;
    }

    /**
     * Record the time of the last reminder
     *
     * @param userId
     */
    public void setClickRemindDataTimeByUser(String userId) {
        // format: time|userId,time|userId
        String clickRemindDateTimeList = sp.clickRemindDateTimeList().get();
        MyLogUtils.i("clickRemindDateTimeList\uff1a" + clickRemindDateTimeList);
        // A known user has its time replaced in place and the list rewritten; a new user is
        // appended. A value of 5 characters or fewer is replaced by the single new pair.
        if (clickRemindDateTimeList.length() > 5) {
            String[] userTimeList = clickRemindDateTimeList.split(",");
            StringBuilder result = new StringBuilder();
            boolean isExists = false;
            for (int i = 0; i < userTimeList.length; i++) {
                String userTimeInfo = userTimeList[i];
                MyLogUtils.i("userTimeInfo\uff1a" + userTimeInfo);
                String[] splitInfo = userTimeInfo.split("\\|");
                String time = splitInfo[0]; //time
                String id = splitInfo[1]; //user
                MyLogUtils.i("clickUserId\uff1a" + id);
                MyLogUtils.i("userId\uff1a" + userId);
                //Find the target user
                if (userId.equals(id)) {
                    time = "" + new Date().getTime();
                    isExists = true;
                }
                result.append(time).append("|").append(id);
                if (i != userTimeList.length - 1) {
                    result.append(",");
                }


            }
            if (isExists) {
                sp.clickRemindDateTimeList().put(result.toString());
                MyLogUtils.i("\u5199\u5165\u7684\u5185\u5bb91\uff1a" + result.toString());

            } else {
                StringBuilder stringBuilder = new StringBuilder();
                Date date = new Date();
                stringBuilder.append(clickRemindDateTimeList).append(",").append(""+date.getTime()).append("|").append(userId);
                sp.clickRemindDateTimeList().put(stringBuilder.toString());
                MyLogUtils.i("\u5199\u5165\u7684\u5185\u5bb93\uff1a" + stringBuilder.toString());
            }

        } else {
            //Indicates that the value was not found
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(""+new Date().getTime()).append("|").append(userId);
            sp.clickRemindDateTimeList().put(stringBuilder.toString());
            MyLogUtils.i("\u5199\u5165\u7684\u5185\u5bb92\uff1a" + stringBuilder.toString());

        }
    }

    /**
     * Get configuration information
     *
     * @return
     */
    private String getTargetConfigDSPVersion() {
        // Each target reads the 128 config when deviceMcuFlashValue is 2 and the base config
        // otherwise; the "0.00" default is always overwritten.
        String version = "0.00";
        if (sp.deviceMcuFlashValue().get() == 2) {
            version = sp.configDSPVersion128().get();
        } else {
            version = sp.configDSPVersion().get();
        }
        return version;
    }

    private String getTargetConfigMCUVersion() {
        String MCUVersion = "0.00";
        if (sp.deviceMcuFlashValue().get() == 2) {
            MCUVersion = sp.configMCUVersion128().get();
        } else {
            MCUVersion = sp.configMCUVersion().get();
        }
        return MCUVersion;
    }

    private String getTargetConfigBTVersion() {
        String BTVersion = "0.00";
        if (sp.deviceMcuFlashValue().get() == 2) {
            BTVersion = sp.configBTVersion128().get();
        } else {
            BTVersion = sp.configBTVersion().get();
        }
        return BTVersion;
    }

    /**
     * Show the bed update dialog when an update is pending and the user was not reminded in the last three days
     */
    private void OTAUpdate() {
        // Offers an upgrade when a type is pending or the server box version is newer, no date
        // sync runs, and the last remind-later is over three days old. The prompt shows only when
        // remote update is on and IS_AUTHORIZED is not 1.
        long clickRemindDataTimeByUser = getClickRemindDataTimeByUser(sp.sub().get());
        MyLogUtils.i("\u4e0a\u6b21\u63d0\u9192\u7684\u65f6\u95f4\u662f:" + clickRemindDataTimeByUser + ",server:"
                + String.valueOf(sp.controlBoxServerVersion().get()) + ",local:"
                + String.valueOf(sp.controlBoxVersion().get()));
        MyLogUtils.i("\u4e0a\u6b21\u63d0\u9192\u7684\u65f6\u95f4\u662f:" + new Date(clickRemindDataTimeByUser));
        Date date = new Date();
        int isAuthorized = SpUtil.getInstance().getInt("IS_AUTHORIZED", -1);
        // 259200000 ms = three days
        if ((!sp.OTATypes().get().equals("-1")
                || sp.controlBoxServerVersion().get() > sp.controlBoxVersion().get())
                && !shouldSyncToday && date.getTime() - clickRemindDataTimeByUser > 259200000L) {
            String description = context.getResources().getString(R.string.BedUpdateDesc);
            // Publishes this presenter's pending set, which setTimer and the sensitivity checks
            // read.
            Constants.mSet = mSet;
            if (sp.remoteUpdate().get() && isAuthorized != 1) {
                CustomDialogManager4.getInstance().createDialog3(context)
                        .show2ButtonDialog(context.getResources().getString(R.string.BedUpdateAvailable), description,
                                context.getString(R.string.RemindMeLater), context.getString(R.string.UpdateBed),
                                new CustomDialogManager4.DialogClickListener() {
                                    @Override
                                    public void onConfirm(AlertDialog dialog) {
                                        MyLogUtils.i("\u5347\u7ea7\u4e2d\uff1a" + sp.OTATypes().get());
                                        iMainViewSec.goHomeView();
                                        Constants.isUpdatingDevice = true;
                                        if (!sp.OTATypes().get().equals("-1")) {
                                            String otaType = sp.OTATypes().get();
                                            switch (otaType) {
                                                case "1":
                                                    // DSP
                                                    if (Constants.TOKEN != null) {
                                                        if (sp.deviceMcuFlashValue().get() == 2) {
                                                            getOTAData(sp.DspName().get(), 12);
                                                        } else {
                                                            getOTAData(sp.DspName().get(), 2);
                                                        }
                                                    }
                                                    break;
                                                case "2":
                                                    // MCU
                                                    if (Constants.TOKEN != null) {
                                                        if (sp.deviceMcuFlashValue().get() == 2) {
                                                            getOTAData(sp.MCUName().get(), 13);
                                                        } else {
                                                            getOTAData(sp.MCUName().get(), 3);
                                                        }
                                                    }
                                                    break;
                                                case "3":
                                                    // BT
                                                    EventBus.getDefault().post(new HttpEventMessageSec(1302, HttpResultSec.SUCCESS, ""));
                                                    break;
                                                default:
                                                    break;
                                            }
                                        } else if (sp.controlBoxServerVersion().get() > sp.controlBoxVersion().get()) {
                                            EventBus.getDefault().post(new HttpEventMessageSec(1303, HttpResultSec.SUCCESS, ""));
                                        }
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void onCancel(AlertDialog dialog) {
                                        dialog.dismiss();
                                        Date date = new Date();
                                        // Remind-later stores the current time for this sub,
                                        // keeping the prompt away for three days.
                                        setClickRemindDataTimeByUser(sp.sub().get());
                                        MyLogUtils.i("\u4e09\u5929\u540e\u7684\u65f6\u95f4\u662f\uff1a"
                                                + new Date(date.getTime() + 259200000L));
                                    }
                                });
            }
        }
    }

    /**
     * Collect the pending 128K firmware updates (3: BT, 1: DSP, 2: MCU) and remind the user once
     */
    private void set128KDeviceUpdate() {
        app.rectifyAppVersion();
        MyLogUtils.i("\u8fdb\u5165128K \u5347\u7ea7 \u5224\u65ad");
        // Each component is compared with its 128 target only when the reported version is known
        // (not "0.00") and both strings fail CommonsUtilSec.containsStr; each lower one joins
        // mSet. OTATypes takes the first type set while it is "-1", so BT beats DSP and DSP beats
        // MCU. Example: BT "1.05" against "1.10" adds "3".
        if (!sp.btVersion().get().equals("0.00") && !CommonsUtilSec.containsStr(sp.btVersion().get())
                && !CommonsUtilSec.containsStr(sp.configBTVersion128().get())
                && Float.parseFloat(sp.btVersion().get()) < Float.parseFloat(sp.configBTVersion128().get())) {
            mSet.add("3");
            MyLogUtils.i("\u8fdb\u884c128K bt \u5347\u7ea7 ");
            if (sp.OTATypes().get().equals("-1")) {
                sp.OTATypes().put("3");
                MyLogUtils.i("\u8fdb\u884c128K bt \u5347\u7ea7 22");
            }
        }
        if (!sp.dspVersion().get().equals("0.00") && !CommonsUtilSec.containsStr(sp.dspVersion().get())
                && !CommonsUtilSec.containsStr(sp.configDSPVersion128().get())
                && Float.parseFloat(sp.dspVersion().get()) < Float.parseFloat(sp.configDSPVersion128().get())) {
            mSet.add("1");
            if (sp.OTATypes().get().equals("-1")) {
                sp.OTATypes().put("1");
            }
        }
        if (!sp.mcuVersion().get().equals("0.00") && !CommonsUtilSec.containsStr(sp.mcuVersion().get())
                && !CommonsUtilSec.containsStr(sp.configMCUVersion128().get())
                && Float.parseFloat(sp.mcuVersion().get()) < Float.parseFloat(sp.configMCUVersion128().get())) {
            mSet.add("2");
            if (sp.OTATypes().get().equals("-1")) {
                sp.OTATypes().put("2");
            }
        }
        if (isFirstConnectSuccess128 == 0) {
            OTAUpdate();
            isFirstConnectSuccess128++;
        }
    }


    /**
     * Enables notification, waits 100 ms in the callback and writes data; the same callback then
     * parses every frame the bed sends until notification stops. Each branch keys on byte 0 and
     * the frame length. Version, left-bed, storage and alarm frames update sp and may upload
     * through updateDevice.
     */
    private void notifyDevice1(BleDevice bleDevice, byte[] data) {
        MyLogUtils.i("首页：notifyDevice1");

        BleManager.getInstance().notify(
                bleDevice,
                "6E400001-B5A3-F393-E0A9-E50E24DCCA9E",
                "6E400003-B5A3-F393-E0A9-E50E24DCCA9E",
                new BleNotifyCallback() {

                    @Override
                    public void onNotifySuccess() {
                        MyLogUtils.i("通知成功22");
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        writeDataToDevice(bleDevice, data);
                    }

                    @Override
                    public void onNotifyFailure(final BleException exception) {

                        MyLogUtils.e("通知失败");

                    }

                    @Override
                    public void onCharacteristicChanged(byte[] data1) {
                        MyLogUtils.i("指令长度是:" + data1.length);

                        // Version-info frames are longer than 36 bytes, start with -35, -18 and
                        // carry -80 at byte 3. Bytes 4 to length - 4 hold JSON; a 40-byte frame
                        // gives 33 bytes. Parse errors are swallowed.
                        if (data1.length > 36 && Byte.toString(data1[0]).equals("-35") && Byte.toString(data1[1]).equals("-18")) {
                            if (Byte.toString(data1[3]).equals("-80")) {
                                String versionInfo_JsonString;
                                byte[] versionInfo = new byte[data1.length - 7];
                                i = 4;
                                while (i < data1.length - 3) {
                                    versionInfo[i - 4] = data1[i];
                                    i++;
                                }
                                versionInfo_JsonString = new String(versionInfo);
                                MyLogUtils.i("版本信息:" + versionInfo_JsonString);

                                try {
                                    Gson gson = new Gson();
                                    JsonObject mainObject = gson.fromJson(versionInfo_JsonString, JsonObject.class);
                                    mainObject = mainObject.getAsJsonObject("data");

                                    if (mainObject.has("BTname") && !mainObject.get("BTname").isJsonNull()) {
                                        sp.controlBoxName().put(mainObject.get("BTname").getAsString());
                                    }

                                    if (mainObject.has("fws") && !mainObject.get("fws").isJsonNull()) {
                                        int fws = mainObject.get("fws").getAsInt();
                                        returnControlInfoCount++;
                                        // The first fws, or any fws while the stored version is 0,
                                        // is taken as it is; later ones only lower it, e.g. stored
                                        // 120 with fws 118 stores 118.
                                        if (returnControlInfoCount == 1 || sp.controlBoxVersion().get() == 0) {
                                            sp.controlBoxVersion().put(fws);
                                            if (!sp.btVersion().get().equals("0.00") && !sp.dspVersion().get().equals("0.00") && !sp.mcuVersion().get().equals("0.00")) {
                                                BedVersion bedVersion = new BedVersion(sp.deviceID().get(), sp.btVersion().get(), sp.mcuVersion().get(), sp.dspVersion().get(), sp.newConfigHardwareVersion().get(), sp.controlBoxVersion().get());
                                                int lenthBItarray = sp.deviceID().get().length();

                                            }
                                        } else {
                                            //第二次发送请求下来的版本
                                            if (fws < sp.controlBoxVersion().get()) {
                                                sp.controlBoxVersion().put(fws);
                                                if (!sp.btVersion().get().equals("0.00") && !sp.dspVersion().get().equals("0.00") && !sp.mcuVersion().get().equals("0.00")) {
                                                    BedVersion bedVersion = new BedVersion(sp.deviceID().get(), sp.btVersion().get(), sp.mcuVersion().get(), sp.dspVersion().get(), sp.newConfigHardwareVersion().get(), sp.controlBoxVersion().get());
                                                    int lenthBItarray = sp.deviceID().get().length();

                                                }
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                }
                            }
                        }

                        // Flash-size frame: 17 bytes with 10 and -97 at bytes 2 and 3. Byte 6 of
                        // -128 means 128K, stored as 2, and runs the 128K upgrade check; anything
                        // else stores 1.
                        if (data1.length == 17) {
                            if (Byte.toString(data1[2]).equals("10") && Byte.toString(data1[3]).equals("-97")) {
                                MyLogUtils.i("onCharacteristicChanged1:" + Byte.toString(data1[0]));
                                MyLogUtils.i("onCharacteristicChanged2:" + Byte.toString(data1[1]));
                                MyLogUtils.i("onCharacteristicChanged3:" + Byte.toString(data1[2]));
                                MyLogUtils.i("onCharacteristicChanged4:" + Byte.toString(data1[3]));
                                MyLogUtils.i("onCharacteristicChanged7:" + Byte.toString(data1[6]));
                                MyLogUtils.i("onCharacteristicChanged8:" + Byte.toString(data1[7]));

                                if (Byte.toString(data1[6]).equals("-128")) {
                                    MyLogUtils.i("是128K");
                                    sp.deviceMcuFlashValue().put(2);
                                    set128KDeviceUpdate();
                                } else {
                                    MyLogUtils.i("是64K");
                                    sp.deviceMcuFlashValue().put(1);
                                }
                            }
                        }

                        // -120 asks for the time and gets it at once.
                        if (Byte.toString(data1[0]).equals("-120")) {
                            //bt 请求时间帧
                            writeDataToDevice(bleDevice, DataUtilSec.buildTimeData());
                        }

                        // -114 also asks for the time, answered after 100 ms with a newly built
                        // frame.
                        if (Byte.toString(data1[0]).equals("-114")) {
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            syncTimeData = DataUtilSec.buildTimeData();
                            MyLogUtils.i("发送了时间同步数据");
                            writeDataToDevice(bleDevice, syncTimeData);
                            isFirstSendTimeData++;
                        } else if (Byte.toString(data1[0]).equals("-117") && data1.length < 25) {

                            MyLogUtils.i_read(data1);
                            sp.MAC().put(bleDevice.getMac());
                            MyLogUtils.i("-------------------117");
                            if (sp.shouldSetAlarm().get().equalsIgnoreCase("1") || sp.shouldSetAlarm1().get().equalsIgnoreCase("1")) {
                                if (isFirstSetAlarm == 0) {
                                    isFirstSetAlarm++;
                                }
                            }

                            boolean isNewDevice = isNewDevice();

                            String btVersion = data1[3] + "";

                            if (!btVersion.equals("0")) {
                                //BT
                                MyLogUtils.i("bt 升级");
                                sp.btVersion().put(DataUtilSec.buildVersion(data1, 1));//BT Version
                                if (sp.deviceMcuFlashValue().get() != 2 && !isNewDevice && !CommonsUtilSec.containsStr(sp.btVersion().get()) && !CommonsUtilSec.containsStr(sp.configBTVersion().get()) && Float.parseFloat(sp.btVersion().get()) < Float.parseFloat(sp.configBTVersion().get())) {//需要升级
                                    mSet.add("3");
                                    if (sp.OTATypes().get().equals("-1"))
                                        sp.OTATypes().put("3");
                                }
                            } else {
                                sp.btVersion().put("0.00");
                            }

                            String dspVersion = data1[7] + "";
                            if (!dspVersion.equals("0")) {
                                //DSP
                                sp.dspVersion().put(DataUtilSec.buildVersion(data1, 3));//Dsp Version
                                if (sp.deviceMcuFlashValue().get() != 2 && !isNewDevice && !CommonsUtilSec.containsStr(sp.dspVersion().get()) && !CommonsUtilSec.containsStr(sp.configDSPVersion().get()) && Float.parseFloat(sp.dspVersion().get()) < Float.parseFloat(sp.configDSPVersion().get())) {//需要升级
                                    mSet.add("1");
                                    if (sp.OTATypes().get().equals("-1"))
                                        sp.OTATypes().put("1");
                                }
                            } else {
                                sp.dspVersion().put("0.00");
                            }

                            String mcuVersion = data1[9] + "";
                            if (!mcuVersion.equals("0")) {
                                //MCU
                                sp.mcuVersion().put(DataUtilSec.buildVersion(data1, 2));//MCU Version
                                if (sp.deviceMcuFlashValue().get() != 2 && !isNewDevice && !CommonsUtilSec.containsStr(sp.mcuVersion().get()) && !CommonsUtilSec.containsStr(sp.configMCUVersion().get()) && Float.parseFloat(sp.mcuVersion().get()) < Float.parseFloat(sp.configMCUVersion().get())) {//需要升级
                                    mSet.add("2");
                                    if (sp.OTATypes().get().equals("-1"))
                                        sp.OTATypes().put("2");
                                }
                            } else {
                                // An MCU version of 0 always queues an MCU upgrade.
                                MyLogUtils.i("进入了MCU为0！！！！");
                                mSet.add("2");
                                if (sp.OTATypes().get().equals("-1"))
                                    sp.OTATypes().put("2");
                                sp.mcuVersion().put("0.00");
                            }

                            // The first version frame after each disconnect shows the connected
                            // toast and, in sync mode, asks for date sync 4.5 s later.
                            if (isFirstShowConnectSuccess == 0) {
                                isFirstShowConnectSuccess++;
                                ToastUtil.setToastView(context, context.getString(R.string.BTDidConnected), "success", ToastUtil.LENGTH_SHORT, Gravity.BOTTOM, 0, 200);

                                if (shouldSyncToday)
                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {
                                            EventBus.getDefault().post(new HttpEventMessageSec(111, HttpResultSec.SUCCESS, notExistDate));
                                        }
                                    }, 4500);
                            }
                            MyLogUtils.i("isFirstConnectSuccess:" + isFirstConnectSuccess);
                            // The upgrade reminder runs once per presenter: the 64K path for old
                            // devices, the 128K path otherwise.
                            if (isFirstConnectSuccess == 0) {
                                if (sp.deviceMcuFlashValue().get() != 2 && !isNewDevice) {
                                    MyLogUtils.i("进入老的判断逻辑");
                                    OTAUpdate();
                                } else {
                                    MyLogUtils.i("进入新的判断逻辑");
                                    set128KDeviceUpdate();
                                }
                                isFirstConnectSuccess++;
                            }

                            if (firstSetAntiSnore == 0) {
                                //设置打鼾干预时间段
                                firstSetAntiSnore++;
                                if (antiSnoreParam != null) {
                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {
                                            SpUtil.getInstance().putBoolean("write_anti_snore_time", true);
                                            MyLogUtils.i("首页进入打鼾干预设置");
                                            if (BlueToothUtilSec.getAllConnectedDevice().size() > 0) {
                                                writeDataToDevice(BlueToothUtilSec.getAllConnectedDevice().get(0), DataUtilSec.buildAntiSnoreTimeLimit(6, 21));
                                            }
                                        }
                                    }, 2000);
                                }
                            }
                            // Only the first version frame is considered, and it uploads only when
                            // all three versions are known. The hardware version sent is the
                            // sp.newConfigHardwareVersion() value when no upgrade is pending, else
                            // the hardwareVersion field.
                            if (isFirstUpdateDevice == 0) {
                                isFirstUpdateDevice++;
                                if (!sp.btVersion().get().equals("0.00") && !sp.dspVersion().get().equals("0.00") && !sp.mcuVersion().get().equals("0.00")) {
                                    BedVersion bedVersion = new BedVersion();
                                    bedVersion.setDeviceID(sp.deviceID().get());
                                    bedVersion.setBtVersion(sp.btVersion().get());
                                    bedVersion.setDspVersion(sp.dspVersion().get());
                                    bedVersion.setMcuVersion(sp.mcuVersion().get());
                                    bedVersion.setMainVersion(sp.controlBoxVersion().get());
                                    if (sp.OTATypes().get().equals("-1"))
                                        bedVersion.setHardwareVersion(sp.newConfigHardwareVersion().get());
                                    else
                                        bedVersion.setHardwareVersion(hardwareVersion);

                                    MyLogUtils.i("首页：notifyDevice1---updateDevice");
                                    updateDevice(bedVersion);
                                }
                            }

                        } else if (Byte.toString(data1[0]).equals("-115") && data1.length == 22) {
                            StringBuffer bufferQueue = new StringBuffer();
                            for (int i = 8; i >= 5; i--) {
                                String s = toHexString1(data1[i]);
                                bufferQueue.append(s);
                            }

                            for (int i = 12; i >= 9; i--) {
                                String s = toHexString1(data1[i]);
                                bufferQueue.append(s);
                            }


                            StringBuffer bufferKing = new StringBuffer();
                            for (int i = 16; i >= 13; i--) {
                                String s = toHexString1(data1[i]);
                                bufferKing.append(s);
                            }

                            for (int i = 20; i >= 17; i--) {
                                String s = toHexString1(data1[i]);
                                bufferKing.append(s);
                            }

                            MyLogUtils.i(sp.leftBedQueue().get() + "--=-=-=-=-=-=-=-=后端Queue口离床参数");
                            MyLogUtils.i(sp.leftBedKing().get() + "--=-=-=-=-=-=-=-=后端King口离床参数");
                            MyLogUtils.i(bufferQueue.toString() + "--=-=-=-=-=-=-=-=设备Queue口离床参数");
                            MyLogUtils.i(bufferKing.toString() + "--=-=-=-=-=-=-=-=设备King口离床参数");

                            // When the server has no usable values, the bed's values are uploaded
                            // as the server copy.
                            if (sp.leftBedQueue().get().equalsIgnoreCase("") || sp.leftBedKing().get().equalsIgnoreCase("") ||
                                    sp.leftBedQueue().get().equalsIgnoreCase("0000000000000000") || sp.leftBedKing().get().equalsIgnoreCase("0000000000000000")) {
                                BedVersion bedVersion = new BedVersion();
                                bedVersion.setDeviceID(sp.deviceID().get());
                                bedVersion.setLeftBedQueue(bufferQueue.toString());
                                bedVersion.setLeftBedKing(bufferKing.toString());
                                bedVersion.setBtVersion(sp.btVersion().get());
                                bedVersion.setDspVersion(sp.dspVersion().get());
                                bedVersion.setMcuVersion(sp.mcuVersion().get());
                                bedVersion.setMainVersion(sp.controlBoxVersion().get());

                                MyLogUtils.i("首页：2202");

                                updateDevice(bedVersion);
                            }
                            MyLogUtils.i("sp.leftBedQueue().get():" + sp.leftBedQueue().get());
                            MyLogUtils.i("sp.leftBedKing().get():" + sp.leftBedKing().get());
                            MyLogUtils.i("bufferKing:" + bufferKing.toString());
                            MyLogUtils.i("bufferQueue:" + bufferQueue.toString());

                            MyLogUtils.i("设备读取出离床参数");
                            // When the server values are set and differ from the bed's, with
                            // neither side all zeros and no sync pending, the server values are
                            // written to the bed, the configuring view shows for 15 s, and the
                            // server values are uploaded again 10 s later.
                            if (!sp.leftBedQueue().get().equalsIgnoreCase("") && !sp.leftBedKing().get().equalsIgnoreCase("") &&
                                    !shouldSyncToday) {
                                if (((!sp.leftBedQueue().get().equalsIgnoreCase(bufferQueue.toString()) ||
                                        !sp.leftBedKing().get().equalsIgnoreCase(bufferKing.toString()))) &&
                                        !bufferKing.toString().equals("0000000000000000") && !bufferQueue.toString().equals("0000000000000000") &&
                                        !sp.leftBedQueue().get().equals("0000000000000000") && !sp.leftBedKing().get().equals("0000000000000000")
                                ) {

                                    MyLogUtils.i("离床参数不一致:" + Constants.mSet.size());

                                    shouldSetLeftBedParams = true;

                                    MyLogUtils.i(sp.leftBedQueue().get() + "----------------------实际写入！！！");
                                    writeDataToDevice(getAllConnectedDevice().get(0), DataUtilSec.buildLeftBed(sp.leftBedQueue().get(), sp.leftBedKing().get()));

                                    MyLogUtils.i("showConfigure1");
                                    iMainViewSec.showConfigure();
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            iMainViewSec.dismissConfigure();
                                        }
                                    }, 15000);




                                    new Handler().postDelayed(()->{
                                        BedVersion bedVersion = new BedVersion();
                                        bedVersion.setDeviceID(sp.deviceID().get());
                                        bedVersion.setLeftBedQueue(sp.leftBedQueue().get());
                                        bedVersion.setLeftBedKing(sp.leftBedKing().get());
                                        bedVersion.setBtVersion(sp.btVersion().get());
                                        bedVersion.setDspVersion(sp.dspVersion().get());
                                        bedVersion.setMcuVersion(sp.mcuVersion().get());
                                        bedVersion.setMainVersion(sp.controlBoxVersion().get());

                                        MyLogUtils.i("首页：3302");

                                        updateDevice(bedVersion);

                                    },10000);
                                }
                            }

                            // Sensitivity is corrected only outside sync mode and with no upgrade
                            // pending in Constants.mSet. Byte 2 picks the side, 2 for queue at
                            // byte 3 and 1 for king at byte 4; a bed value of "00" is never
                            // overwritten.
                            if (!shouldSyncToday) {

                                if (Byte.toString(data1[2]).equals("2")&&!digitQueue.equals("")) {
                                    //获取离床灵敏度
                                    String queueEnlaged = toHexString1(data1[3]);
                                    //离床灵敏度设置还要判断参数不一致
                                    if (!digitQueue.equalsIgnoreCase(queueEnlaged) && !Constants.isAlreadyConfig
                                            && !queueEnlaged.equals("00") && Constants.mSet.size() == 0) {
                                        writeDataToDevice(getAllConnectedDevice().get(0), DataUtilSec.buildEnlaged("0", digitQueue));

                                        MyLogUtils.i("showConfigure2");
                                        iMainViewSec.showConfigure();
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                iMainViewSec.dismissConfigure();
                                            }
                                        }, 15000);
                                    }
                                } else if (Byte.toString(data1[2]).equals("1")&&!digitKing.equals("")) {
                                    String kingEnlaged = toHexString1(data1[4]);

                                    //离床灵敏度设置还要判断参数不一致
                                    if (!digitKing.equalsIgnoreCase(kingEnlaged) && !kingEnlaged.equals("00")
                                            && Constants.mSet.size() == 0) {
                                        writeDataToDevice(getAllConnectedDevice().get(0), DataUtilSec.buildEnlaged("1", digitKing));

                                        MyLogUtils.i("showConfigure3");
                                        iMainViewSec.showConfigure();
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                iMainViewSec.dismissConfigure();
                                            }
                                        }, 15000);
                                    }
                                }
                            }

                            // Each left-bed frame ends with a storage-switch query, answered by a
                            // -112 frame.
                            if (BlueToothUtilSec.getAllConnectedDevice().size() > 0) {

                                MyLogUtils.i("首页，查询数据开关");
                                writeDataToDevice(getAllConnectedDevice().get(0), DataUtilSec.buildStorageDataQuery());
                            }
                        }

                        // Storage frame: 7 bytes, byte 5 holding the state 0 to 3, which is also
                        // saved as storageSwitchType. States 0 and 1 upload when they differ from
                        // the server baseline; states 2 and 3 upload for bed mode 1 with the
                        // switch chosen by bed side.
                        if (data1.length == 7 && Byte.toString(data1[0]).equals("-112")) {

                            //状态
                            if (Byte.toString(data1[5]).equals("0")) {


                                // The first off frame uploads 0 if the server had 1 and notifies
                                // 10 s later, provided a bed is still connected and the general
                                // switch is on.
                                if (isFirstShowNotification == 0) {
                                    if (storageSwitch == 1) {
                                        BedVersion bedVersion = new BedVersion();
                                        bedVersion.setDeviceID(sp.deviceID().get());

                                        bedVersion.setStorageSwitch(0);
                                        bedVersion.setBtVersion(sp.btVersion().get());
                                        bedVersion.setDspVersion(sp.dspVersion().get());
                                        bedVersion.setMcuVersion(sp.mcuVersion().get());
                                        bedVersion.setMainVersion(sp.controlBoxVersion().get());

                                        MyLogUtils.i("首页：2283");

                                        updateDevice(bedVersion);
                                    }
                                    sp.isStorageSwitchOn().put(0);
                                    //通知提示
                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {
                                            if (BlueToothUtilSec.getAllConnectedDevice().size() > 0)
                                                if (Constants.generalNoticeSwitch)
                                                    iMainViewSec.sendNotification();
                                        }
                                    }, 10000);
                                    isFirstShowNotification++;
                                } else if (isFirstShowNotification == 100) {

                                    MyLogUtils.i("进入100，发送通知");
                                    if (Constants.generalNoticeSwitch) {
                                        MyLogUtils.i("进入100，发送通知2222222");
                                        iMainViewSec.sendNotification();
                                    }
                                    isFirstShowNotification++;

                                }
                            } else if (Byte.toString(data1[5]).equals("1")) {
                                sp.isStorageSwitchOn().put(1);
                                if (storageSwitch == 0) {
                                    BedVersion bedVersion = new BedVersion();
                                    bedVersion.setStorageSwitch(1);
                                    bedVersion.setDeviceID(sp.deviceID().get());
                                    bedVersion.setBtVersion(sp.btVersion().get());
                                    bedVersion.setDspVersion(sp.dspVersion().get());
                                    bedVersion.setMcuVersion(sp.mcuVersion().get());
                                    bedVersion.setMainVersion(sp.controlBoxVersion().get());

                                    MyLogUtils.i("首页：2303");

                                    updateDevice(bedVersion);
                                }
                            } else if (Byte.toString(data1[5]).equals("2")) {

                                // State 2 on a mode-1 bed: side 1 turns the switch off, sides 0
                                // and 2 on. State 3 swaps sides 0 and 1.
                                if (!sp.bedMode().get().equals("0")) {
                                    if (sp.bedMode().get().equals("1")) {
                                        BedVersion bedVersion = new BedVersion();
                                        bedVersion.setStorageSwitch(1);
                                        bedVersion.setDeviceID(sp.deviceID().get());
                                        bedVersion.setBtVersion(sp.btVersion().get());
                                        bedVersion.setDspVersion(sp.dspVersion().get());
                                        bedVersion.setMcuVersion(sp.mcuVersion().get());
                                        bedVersion.setMainVersion(sp.controlBoxVersion().get());
                                        switch (sp.bedSide().get()) {
                                            case "0":
                                                sp.isStorageSwitchOn().put(1);
                                                bedVersion.setStorageSwitch(1);
                                                break;
                                            case "1":
                                                sp.isStorageSwitchOn().put(0);
                                                bedVersion.setStorageSwitch(0);
                                                break;
                                            case "2":
                                                sp.isStorageSwitchOn().put(1);
                                                bedVersion.setStorageSwitch(1);
                                                break;
                                        }
                                        MyLogUtils.i("首页：2303-1");

                                        updateDevice(bedVersion);
                                    }
                                }
                            } else if (Byte.toString(data1[5]).equals("3")) {

                                if (!sp.bedMode().get().equals("0")) {

                                    if (sp.bedMode().get().equals("1")) {
                                        BedVersion bedVersion = new BedVersion();
                                        bedVersion.setStorageSwitch(1);
                                        bedVersion.setDeviceID(sp.deviceID().get());
                                        switch (sp.bedSide().get()) {
                                            case "0":
                                                bedVersion.setStorageSwitch(0);
                                                sp.isStorageSwitchOn().put(0);
                                                break;
                                            case "1":
                                                sp.isStorageSwitchOn().put(1);
                                                bedVersion.setStorageSwitch(1);
                                                break;
                                            case "2":
                                                sp.isStorageSwitchOn().put(1);
                                                bedVersion.setStorageSwitch(1);
                                                break;


                                        }
                                        MyLogUtils.i("首页：2303-2");

                                        updateDevice(bedVersion);
                                    }
                                }
                            }

                            if (Byte.toString(data1[5]).equals("0")) {
                                sp.storageSwitchType().put(0);
                            } else if (Byte.toString(data1[5]).equals("1")) {
                                sp.storageSwitchType().put(1);
                            } else if (Byte.toString(data1[5]).equals("2")) {
                                sp.storageSwitchType().put(2);
                            } else if (Byte.toString(data1[5]).equals("3")) {
                                sp.storageSwitchType().put(3);
                            }
                            MyLogUtils.i("首页，开关状态的值是：" + sp.storageSwitchType().get());

                        }

                        // After -119, notifications on the first connected device stop 1 s later,
                        // if one is still connected then. No further frames arrive until notify
                        // is called again.
                        if (Byte.toString(data1[0]).equals("-119")) {

                            if (getAllConnectedDevice().size() > 0) {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {

                                        if (getAllConnectedDevice().size() > 0) {
                                            BleManager.getInstance().stopNotify(
                                                    getAllConnectedDevice().get(0),
                                                    "6E400001-B5A3-F393-E0A9-E50E24DCCA9E",
                                                    "6E400003-B5A3-F393-E0A9-E50E24DCCA9E");
                                        }
                                    }
                                }, 1000);


                            }
                        }

                        // Alarm frame, 10 bytes: hour byte 3, minute byte 4, position byte 6 ("10"
                        // Zero G, "00" empty alarm, other Massage), weekday bits byte 7, state
                        // byte 8 ("01" open). Single digits get a leading zero, so 7 and 5 give
                        // "07:05".
                        if (Byte.toString(data1[0]).equals("-125") && data1.length == 10) {
                            MyLogUtils.e("首页-进入到闹钟数据反馈");
                            AlarmDetail alarmDetail = new AlarmDetail();
                            String hour = CommunicationUtilSec.HexStringToInt(CommunicationUtilSec.toHexString1(data1[3])) + "";
                            String minute = CommunicationUtilSec.HexStringToInt(CommunicationUtilSec.toHexString1(data1[4])) + "";


                            if (hour.length() == 1) {
                                hour = "0" + hour;
                            }
                            if (minute.length() == 1) {
                                minute = "0" + minute;
                            }
                            String time = hour + ":" + minute;
                            String position = "Zero G";
                            String state = "open";
                            String week = "Alarm";
                            if (!CommunicationUtilSec.toHexString1(data1[6]).equals("10")) {
                                position = "Massage";
                            }
                            if (!CommunicationUtilSec.toHexString1(data1[8]).equals("01")) {
                                state = "close";
                            }
                            if (CommunicationUtilSec.toHexString1(data1[6]).equals("00")) {
                                alarmDetail.setTime("");
                                alarmDetail.setPosition("");
                                alarmDetail.setState("");
                                alarmDetail.setWeek("");
                            } else {
                                String weekByte = CommunicationUtilSec.toHexString1(data1[7]);
                                // Weekday bits are left-padded with zeros to seven characters; a
                                // zero byte keeps the label Alarm.
                                if (!weekByte.equals("00")) {
                                    String binWeek = CommunicationUtilSec.hex2Bin(weekByte);
                                    while (binWeek.length() < 7) {
                                        binWeek = "0" + binWeek;
                                    }
                                    week = binWeek;
                                }

                                alarmDetail.setTime(time);
                                alarmDetail.setPosition(position);
                                alarmDetail.setState(state);
                                alarmDetail.setWeek(week);
                            }
                            System.out.println("alarmDetail-----------------------------------");
                            System.out.println(alarmDetail);
                            alarmDetailListDevice.add(alarmDetail);
                            // After six frames only the last alarm is checked: if open and still
                            // later today, its time becomes Constants.sexAlarmDate and is saved
                            // through sp.
                            if (alarmDetailListDevice.size() == 6) {
                                //获取系统时间
                                Date time_device = new Date();//得到系统的日期
                                Date date_temp = new Date();
                                time = alarmDetail.getTime(); // 得到开启的时间

                                if (alarmDetail.getState().equals("open") && !time.equals("")) {
                                    ArrayList<String> timeList1 = Utility.getTimeData(time);
                                    try {
                                        int min1 = Integer.parseInt(timeList1.get(0));
                                        int sec1 = Integer.parseInt(timeList1.get(1));
                                        int min2 = time_device.getHours();
                                        int sec2 = time_device.getMinutes();
                                        date_temp.setHours(min1);
                                        date_temp.setMinutes(sec1);
                                        // Only times still ahead today are kept; an alarm at 07:05
                                        // seen at 08:00 is skipped.
                                        if (date_temp.compareTo(time_device) > 0) {
                                            Constants.sexAlarmDate = date_temp;
                                            //存了一下比较需要的时间值
                                            sp.sexAlarmDateTime().put(Constants.sexAlarmDate.getTime());
                                        }
                                    } catch (Exception e) {

                                    }

                                }


                                alarmDetailListDevice.clear();


                            }


                        }
                    }

                });
    }
    /**
     * 英寸转厘米
     * @param str 英寸值
     * @return 取整数只后的厘米值
     */
    public String changeToCm(String str){
        // Example: "10" inches is 25.4 cm, rounded to 25 and returned as "25".
        double data=(Float.parseFloat(str))*2.54;
        double cmvalue = Math.round(data);
        return String.format(Locale.US, "%.0f", Double.valueOf(cmvalue));
    }
    /**
     * Plain holder pairing a device ID with a bed mode.
     */
    class Data{
        private String deviceID;
        private int bedMode;

        private Data(String deviceID, int bedMode) {
            this.deviceID = deviceID;
            this.bedMode = bedMode;
        }

        private String getDeviceID() {
            return deviceID;
        }

        private int getBedMode() {
            return bedMode;
        }
    }

    /**
     * Rounds to the nearest pound: 70 kg is 154.32, returned as 154.
     */
    public  int changeTolb(int kg){
        double lbs=kg*2.2046226;
        double roundedLbs = Math.round(lbs);
        return Integer.parseInt(String.format(Locale.US, "%.0f", Double.valueOf(roundedLbs)));

    }

    /**
     * Unsigned two-digit lowercase hex: -1 gives "ff" and 10 gives "0a"; the left-bed and
     * sensitivity comparisons rely on this fixed width.
     */
    public static String toHexString1(byte b){
        String hexString = Integer.toHexString(b & 0xFF);
        if (hexString.length() == 1){
            hexString = '0' + hexString;
        }
        return hexString;
    }


    // ----------------------- 更新 FCM Token -------------------------
    private void updateToken(String token) {
        JsonObject param = new JsonObject();
        param.addProperty("user_sub", sp.sub().get());
        param.addProperty("fcm_token", token);

        HttpUtil.getInstants().updateDataStorageSwitch(param, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = new String(response.body().bytes());
                boolean status = HttpUtil.getInstants().verifyResponse(response.code(), json);
                if (status) {
                    MyLogUtils.e("更新 FCM token 成功：" + json);
                } else {
                    MyLogUtils.e("更新 FCM token 失败");
                }
            }
        });
    }


    // ------------------- API Token 刷新 --------------------------
    private void requestApiToken() {
        if (Constants.isLoadingToken) {
            MyLogUtils.i("----home 正在获取中，取消获取-------");
            return;
        }

        MyLogUtils.i("----home requestApiToken-------");

        long sinceLastToken = new Date().getTime() - Constants.lastTokenTimestamp;
        if (sinceLastToken < 3000) {
            MyLogUtils.i("----home---距离上次刷新不足30秒，取消刷新-------");
            return;
        }
        Constants.isLoadingToken = true;
        Constants.lastTokenTimestamp = new Date().getTime();

        // Called from OkHttp callbacks, so it opens its own Realm instance rather than the field
        // and closes it once the strings are read.
        Realm realm = Realm.getDefaultInstance();
        UserInfoSec users = realm.where(UserInfoSec.class).findFirst();

        String userEmail;
        String phoneNum;

        if (users != null) {
            userEmail = users.getEmail();
            users.getPassword();
            phoneNum = users.getPhone();
        } else {
            // Without a user row the values come from SpUtil keys instead.
            userEmail = SpUtil.getInstance().getString("geelyEmail", "");
            phoneNum = SpUtil.getInstance().getString("geelyPhone", "");
            SpUtil.getInstance().getString("geelyPassword", "");
        }
        realm.close();

        JsonObject requestParm = new JsonObject();
        requestParm.addProperty("email", userEmail);
        requestParm.addProperty("phone", phoneNum);

        HttpUtil.getInstants().refreshToken(requestParm, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MyLogUtils.e("首页获取访问API的token失败" + e.getMessage());
                // A network failure posts 202 with -1 but leaves the current tokens as they are.
                EventBus.getDefault().post(new HttpEventMessageSec(202, Integer.valueOf(-1)));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = new String(response.body().bytes());
                MyLogUtils.i("刷新成功：" + result);

                try {
                    Gson gson = new Gson();
                    JsonObject object = gson.fromJson(result, JsonObject.class);

                    int code = object.get("code").getAsInt();
                    String description = object.get("message").getAsString();

                    if (1000 == code) {
                        JsonObject data = object.getAsJsonObject("data");
                        Constants.TOKEN = data.get("token").getAsString();
                        Constants.REFTOKEN = data.get("refreshToken").getAsString();

                        EventBus.getDefault().post(new HttpEventMessageSec(17, Integer.valueOf(0)));
                        EventBus.getDefault().post(new HttpEventMessageSec(202, Integer.valueOf(0)));
                        MainPresenterSec.this.updateUserInfo();

                    } else {
                        MyLogUtils.e("首页获取访问API的token失败==" + description);
                        Constants.TOKEN = "";
                        Constants.REFTOKEN = "";

                        EventBus.getDefault().post(new HttpEventMessageSec(202, Integer.valueOf(-1)));
                    }
                } catch (Exception e) {
                    MyLogUtils.e("服务器访问失败");
                    Constants.TOKEN = "";
                    Constants.REFTOKEN = "";
                    EventBus.getDefault().post(new HttpEventMessageSec(202, Integer.valueOf(-1)));
                }
            }
        });
    }

}
