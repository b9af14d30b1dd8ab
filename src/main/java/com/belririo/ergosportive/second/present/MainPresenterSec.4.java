package com.belririo.ergosportive.second.present;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import androidx.appcompat.app.AlertDialog;
import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.belririo.ergosportive.R;
import com.belririo.ergosportive.manager.CustomDialogManager3;
import com.belririo.ergosportive.manager.DialogManager;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.second.activity.view.IMainViewSec;
import com.belririo.ergosportive.second.entity.APPInformationSec;
import com.belririo.ergosportive.second.entity.AntiSnoreParam;
import com.belririo.ergosportive.second.entity.AntiSnoreParameterSec;
import com.belririo.ergosportive.second.entity.BedInfoSec;
import com.belririo.ergosportive.second.entity.BedVersion;
import com.belririo.ergosportive.second.entity.HttpEventMessageSec;
import com.belririo.ergosportive.second.entity.HttpResultSec;
import com.belririo.ergosportive.second.entity.TrackingData;
import com.belririo.ergosportive.second.entity.UserInfoSec;
import com.belririo.ergosportive.second.model.TrackModel;
import com.belririo.ergosportive.second.utils.BlueToothUtilSec;
import com.belririo.ergosportive.second.utils.DataUtilSec;
import com.belririo.ergosportive.second.utils.LocationUtilSec;
import com.belririo.ergosportive.second.utils.MyLogUtils;
import com.belririo.ergosportive.second.utils.SpUtil;

import io.realm.Realm;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Main-screen presenter. It reacts to HttpEventMessageSec codes posted on the default EventBus,
 * sends BLE commands to the first connected device, and saves the home-data response into Realm
 * and preferences. It receives events only while registered on that EventBus.
 */
public class MainPresenterSec {
    private IMainViewSec iMainViewSec;
    Context context;
    private Realm realm;
    private Timer dataStorageTimer;
    private int i = 1;
    private byte[] netWorkData;
    private byte[] syncTimeData;
    private List<BleDevice> list;
    private boolean shouldSyncToday;
    private int storageSwitch;
    private int isFirstShowNotification;
    private String notExistDate;
    private String hardwareVersion;
    private String newHardwareVersion;
    private String leftBedKing, leftBedqueue;
    private BedInfoSec bedInfoSec;
    private String digitKing,digitQueue;
    SPUtil_ sp;
    AntiSnoreParam antiSnoreParam;

    /**
     * Runs on the main thread because of ThreadMode.MAIN, so every new Handler() created here
     * posts back to the main looper. The first group of codes uses independent ifs. From code 64
     * onward, one else-if chain runs at most one branch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disposeEvent(HttpEventMessageSec msg) {
        // Resumes a pending firmware update. OTATypes "-1" means no update is pending. "3", "1"
        // and "2" are the BT, DSP and MCU choices written further down for code 9. A flash value
        // of 2 selects request types 12 and 13 instead of 2 and 3.
        if (msg.getCode() == 2345) {
            MyLogUtils.i("首页接收到了再次升级");
            iMainViewSec.goHomeView();
            // Set even when nothing is requested below, for example when TOKEN is null or the type
            // is unknown.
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
                        // A BT update is not downloaded here. It is passed on as event 1302.
                        EventBus.getDefault().post(new HttpEventMessageSec(1302, HttpResultSec.SUCCESS, ""));
                        break;
                    default:
                        break;
                }
            } else {
                // Only a strictly newer server control-box version posts 1303. Equal or lower
                // versions do nothing.
                if (sp.controlBoxServerVersion().get() > sp.controlBoxVersion().get()) {
                    EventBus.getDefault().post(new HttpEventMessageSec(1303, HttpResultSec.SUCCESS, ""));
                }
            }
        }
        if (msg.getCode() == 1234) {
            MyLogUtils.i("首页接收到了埋点通知");
            TrackingData trackingData = (TrackingData) msg.getMessage();
            // The delayed call is posted to the main looper and captures trackingData. It runs 5 s
            // later even if newer tracking events arrive first.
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
        if (msg.getCode() == 4567) {
            MyLogUtils.i("首页接收到了通知！！！！！！！");
            // Any earlier timer is cancelled first, so only one storage query is pending at a
            // time. Each new 4567 event restarts the 10 s wait.
            if (dataStorageTimer != null) {
                dataStorageTimer.cancel();
                dataStorageTimer = null;
            }
            dataStorageTimer = new Timer();
            isFirstShowNotification = 100;
            // TimerTask runs on the Timer's own background thread, not the main thread. If no
            // device is connected after 10 s, the query is skipped without a retry.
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
        if (msg.getCode() == 901) {
            if (getAllConnectedDevice().size() > 0) {
                // With no connected device, the time-sync packet is dropped.
                notifyDevice1(getAllConnectedDevice().get(0), DataUtilSec.buildTimeData());
            }
        }
        if (msg.getCode() == 1001) {
            // On success with no device yet, the check is retried once after 5 s. If the device is
            // still missing, 6789 FAILURE is posted, the same as an immediate failure result.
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
        if (msg.getCode() == 10020) {
            TrackModel trackModel = (TrackModel) msg.getMessage();
            // Push types 1 to 4 and 6 are passed on with their number as a string. Type 40 is
            // shown as a URL notification. Every other type, including 5, is ignored.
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
        if (msg.getCode() == 64) {
            // A FAILURE result re-requests user info only when sub is non-empty and a token
            // exists. Code 63 success reaches this path on purpose by posting 64 FAILURE.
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
            // On failure the stored bed info is replaced with an empty BedInfoSec. Readers then
            // still find one row, holding default values.
            if (msg.getResult().equals(HttpResultSec.FAILURE)){
                DialogManager.getInstance().dismissLoading();
                realm.beginTransaction();
                realm.delete(BedInfoSec.class);
                bedInfoSec =new BedInfoSec();
                realm.copyToRealmOrUpdate(bedInfoSec);
                realm.commitTransaction();
            }else {
                DialogManager.getInstance().dismissLoading();
                // This transaction stays open until commitTransaction near the end of this branch.
                // All Realm writes in between are committed together, including anti-snore
                // parameters, app information and bed info.
                realm.beginTransaction();
                JsonObject bean = (JsonObject) msg.getMessage();
                MyLogUtils.i("首页：处理请求到的首页数据！！");
                // The server value is inverted before it is stored: 1 becomes 2, 2 becomes 1, and
                // anything else becomes 0. The double-bed check further down reads the stored
                // value.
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
                    String email = realm.where(UserInfoSec.class).findFirst().getEmail();
                    String mark = email;
                    // Units go into a SharedPreferences file named after the account email, so
                    // each account keeps its own setting.
                    SharedPreferences sharedPreferences = context.getSharedPreferences(mark, Context.MODE_PRIVATE);
                    if (sharedPreferences != null) {
                        SharedPreferences.Editor edit = sharedPreferences.edit();
                        edit.putString("units", bean.get("units").getAsString());
                        // commit() writes synchronously on the main thread.
                        edit.commit();
                    }
                }
                if (bean.has("bedInfoVo") && bean.get("bedInfoVo") != null && bean.get("bedInfoVo") != JsonNull.INSTANCE) {
                    JsonObject bedInfoVoJSONObject = bean.getAsJsonObject("bedInfoVo");
                    if (bedInfoVoJSONObject.has("hardwareConfigVo")
                            && bedInfoVoJSONObject.get("hardwareConfigVo") != null
                            && bedInfoVoJSONObject.get("hardwareConfigVo") != JsonNull.INSTANCE) {
                        JsonObject hardwareConfigVo = bedInfoVoJSONObject.getAsJsonObject("hardwareConfigVo");
                        // Each MD5 is overwritten only when the field is present and not null.
                        // Otherwise the earlier value in Constants is kept.
                        if (hardwareConfigVo.has("mcuMd5Str") && !hardwareConfigVo.get("mcuMd5Str").isJsonNull()) {
                            Constants.mcuFileMd5 = hardwareConfigVo.get("mcuMd5Str").getAsString();
                        }
                        if (hardwareConfigVo.has("mcuMd5Str128") && !hardwareConfigVo.get("mcuMd5Str128").isJsonNull()) {
                            Constants.mcuFileMd5_128 = hardwareConfigVo.get("mcuMd5Str128").getAsString();
                        }
                        MyLogUtils.i("目标md5:" + Constants.mcuFileMd5 + ",128 md5 :" + Constants.mcuFileMd5_128);
                        // These six fields are read without a has() check, so hardwareConfigVo
                        // must always carry them.
                        sp.BtName().put(hardwareConfigVo.get("btUrl").getAsString());
                        sp.DspName().put(hardwareConfigVo.get("dspUrl").getAsString());
                        sp.MCUName().put(hardwareConfigVo.get("mcuUrl").getAsString());
                        sp.configBTVersion().put(hardwareConfigVo.get("btVersion").getAsString());
                        sp.configMCUVersion().put(hardwareConfigVo.get("mcuVersion").getAsString());
                        sp.configDSPVersion().put(hardwareConfigVo.get("dspVersion").getAsString());
                        // Only btVersion128 decides which branch runs. The mcu and dsp 128 fields
                        // are then read unchecked. Without 128 values, the 128 slots copy the
                        // standard ones, so reading either set gives usable values.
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
                            // A non-numeric mainVersion is stored as 0. The 2345 check then sees
                            // the server version as no newer than any installed version of 0 or
                            // above.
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
                        // The timer is started before the GPS prompt. Both happen only when
                        // bedInfoVo is present and location is off.
                        setTimer1();
                        iMainViewSec.toOpenGPS();
                    }
                }
                if (bean.has("bedInfoVo") && bean.get("bedInfoVo") != null && bean.get("bedInfoVo") != JsonNull.INSTANCE) {
                    if (bean.getAsJsonObject("bedInfoVo").has("deviceId") && !bean.getAsJsonObject("bedInfoVo").get("deviceId").isJsonNull()) {
                        String toConnectId = bean.getAsJsonObject("bedInfoVo").get("deviceId").getAsString();//获取当前绑定的设备 deviceID
                        // Only the last 8 characters of the id go into the network packet, for
                        // example "AB12345678CD" gives "345678CD". An id shorter than 8 characters
                        // throws here.
                        String newDeviceID = toConnectId.substring(toConnectId.length() - 8);
                        netWorkData = DataUtilSec.buildNetworkData(newDeviceID); //生成更新后的蓝牙数据
                        syncTimeData = DataUtilSec.buildTimeData();  //生成同步时间的蓝牙数据
                        String deviceIdOld = sp.deviceID().get();
                        // The id is stored before reconnecting. The order is: cancel any scan
                        // whose state code is not -1, disconnect everything, destroy, and only
                        // then scan for the new id.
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
                            // For the same id, the existing link is kept. The reset and rescan
                            // happen only when nothing is connected.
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
                // Posted on every successful code 9, with or without a bed. Posting from the main
                // thread delivers MAIN subscribers at once, so they run before the transaction
                // below commits.
                EventBus.getDefault().post(new HttpEventMessageSec(Constants.BLUETOOTH_CHANGE, HttpResultSec.SUCCESS, ""));
                if (bean.has("bedInfoVo") && bean.get("bedInfoVo") != null && bean.get("bedInfoVo") != JsonNull.INSTANCE) {
                    JsonObject bedInfoObject = bean.getAsJsonObject("bedInfoVo");
                    if (bedInfoObject.has("hardwareVersion") && bedInfoObject.get("hardwareVersion") != null && bedInfoObject.get("hardwareVersion") != JsonNull.INSTANCE) {
                        hardwareVersion = bedInfoObject.get("hardwareVersion").getAsString();
                        if (!sp.aboutUIVersion().get().equals("1.00")) {
                            sp.aboutUIVersion().put(hardwareVersion);
                        }
                    } else {
                        // A missing hardwareVersion, or a missing bedInfoVo, falls back to "1.00".
                        // Below, "1.00" means no known version and sends the flow to the
                        // compareVersion path.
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
                    // A known version is stored. An unchanged version resets OTATypes to "-1". A
                    // changed version recalculates which component to update.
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
                                // Only the first outdated component is chosen, in the order BT,
                                // DSP, MCU. Versions are compared as floats, so "1.10" equals
                                // "1.1". A non-numeric stored version throws.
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
                        // Versions are reported to the server only when compareVersion is true and
                        // the stored deviceID is longer than 8 characters. Ids like the
                        // placeholder "0" are therefore skipped.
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

                if (bean.has("bedInfoVo") && bean.get("bedInfoVo") != null && bean.get("bedInfoVo") != JsonNull.INSTANCE) {
                    JsonObject bedInfoVoJSONObject = bean.getAsJsonObject("bedInfoVo");
                    // deviceId is read without a has() check. Without bedInfoVo, deviceID becomes
                    // "0" and bedMode becomes "-1".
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

                    if (bedInfoVoJSONObject.has("bedMode") && !bedInfoVoJSONObject.get("bedMode").isJsonNull()) {
                        int modeID = bedInfoVoJSONObject.get("bedMode").getAsInt();
                        sp.bedMode().put(String.valueOf(modeID));
                        // bedMode 0 hides the authorized view. Any other mode shows it.
                        if (modeID == 0) {
                            iMainViewSec.hideAuthorized();
                        } else {
                            iMainViewSec.showAuthorized();
                        }
                        // side defaults to 0 when bedSide is absent or null. In that case the
                        // stored bedSide is left unchanged.
                        int side = 0;
                        if (bedInfoVoJSONObject.has("bedSide") && !bedInfoVoJSONObject.get("bedSide").isJsonNull()) {
                            side = bedInfoVoJSONObject.get("bedSide").getAsInt();
                            sp.bedSide().put(String.valueOf(side));
                        }
                        int is_authorized = SpUtil.getInstance().getInt("IS_AUTHORIZED", -1);
                        // The double-bed icon is shown only for mode 1, a side other than 2, and a
                        // stored IS_AUTHORIZED of 0. The default -1, used when nothing was ever
                        // stored, hides it.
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
                    // A missing left-bed value is overwritten with "". Values from a previously
                    // bound bed therefore never remain.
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
                    sp.deviceID().put("0");
                    sp.bedMode().put("-1");
                    SpUtil.getInstance().putString("sp_thickness_level", "");
                }

                // Fires only when the key is completely absent. A bedInfoVo of JSON null does not
                // prompt.
                if (!bean.has("bedInfoVo")) {
                    MyLogUtils.e("用户未连接床，提示用户连接");
                    String email = realm.where(UserInfoSec.class).findFirst().getEmail();
                    String mark = email.replace(".", "");
                    // The prompt appears immediately only when the stored marker matches the email
                    // and the data-storage flag is false. In every other case it waits 15 s.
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

                if (bean.has("antiSnoreParameters")) {
                    JsonArray jsonArray = bean.getAsJsonArray("antiSnoreParameters");
                    List<AntiSnoreParameterSec> list = new Gson().fromJson(jsonArray, new TypeToken<List<AntiSnoreParameterSec>>() {
                    }.getType());
                    // The full parameter list replaces the previous rows inside the open
                    // transaction.
                    realm.delete(AntiSnoreParameterSec.class);
                    realm.copyToRealm(list);
                }
                if (bean.has("bedInfoVo") && bean.get("bedInfoVo") != null && bean.get("bedInfoVo") != JsonNull.INSTANCE) {
                    JsonObject bedInfoVoJSONObject = bean.getAsJsonObject("bedInfoVo");
                    if (bedInfoVoJSONObject.has("isAuthorized")) {
                        sp.authEmail().put(bedInfoVoJSONObject.get("isAuthorized").getAsString());
                    } else {
                        sp.authEmail().put("");
                    }
                    if (bedInfoVoJSONObject.has("antiSnoreLevel") && bedInfoVoJSONObject.get("antiSnoreLevel") != null && bedInfoVoJSONObject.get("antiSnoreLevel") != JsonNull.INSTANCE) {
                        // Built from the whole bedInfoVo by Gson. Then intensity, movement,
                        // package and period default to 0 when missing, and level is set from
                        // antiSnoreLevel as a string. The result is kept only in the
                        // antiSnoreParam field.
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
                if (bean.has("dataStorage") && !bean.get("dataStorage").isJsonNull()) {
                    // The switch is mirrored as 1 or 0 in both the field and sp. If the key is
                    // absent, both keep their earlier values.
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
                    // Only one APPInformationSec row is kept. It is replaced with each response
                    // and also shared through Constants.
                    realm.delete(APPInformationSec.class);
                    APPInformationSec appInformationSec = new APPInformationSec();
                    appInformationSec.setVersion(jsonObject.get("version").getAsString());
                    appInformationSec.setTitle(jsonObject.get("title").getAsString());
                    appInformationSec.setSpecific_content(jsonObject.get("content").getAsString());
                    appInformationSec.setUpdate_flag(jsonObject.get("updateFlag").getAsBoolean());
                    appInformationSec.setLanguage(jsonObject.get("language").getAsInt());
                    realm.copyToRealm(appInformationSec);
                    Constants.appInformationSec = appInformationSec;
                    // Versions are compared as integers after the dots are removed, for example
                    // "1.2.3" becomes 123. A version that is not numeric after this throws.
                    String replace = jsonObject.get("version").getAsString().replace(".", "");
                    int index = Integer.parseInt(replace);
                    if (Integer.parseInt(packageName(context).replace(".","")) < index) {
                        // This flag limits the dialog to one showing. Neither button clears it.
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
                if (bean.has("bedInfoVo") && bean.get("bedInfoVo") != null && bean.get("bedInfoVo") != JsonNull.INSTANCE) {
                    JsonObject bedInfoVoJSONObject = bean.getAsJsonObject("bedInfoVo");
                    // The bed row is rebuilt from scratch each time, so fields missing from this
                    // response are not carried over.
                    realm.delete(BedInfoSec.class);
                    bedInfoSec = new BedInfoSec();
                    bedInfoSec.setDeviceId(bedInfoVoJSONObject.get("deviceId").getAsString());
                    if (bedInfoVoJSONObject.get("bedSide") != null) {
                        bedInfoSec.setBedSide(bedInfoVoJSONObject.get("bedSide").getAsInt());
                    }
                    if (bean.has("notExistDate") && !bean.get("notExistDate").isJsonNull()) {
                        String notExistDate = bean.get("notExistDate").getAsString();
                        bedInfoSec.setNot_exist_dateStr(notExistDate);
                        // A date string of 10 or more characters turns on the sync flags. A
                        // shorter one reloads home data instead. An absent or null notExistDate
                        // does neither.
                        if (notExistDate.length() > 9) {
                            shouldSyncToday = true;
                            Constants.hideSync = false;
                            Constants.isSync = true;
                            Constants.shouldInitData = true;
                            this.notExistDate = notExistDate;
                            // Event 111 is posted only if a device is connected now. After 3 s it
                            // reads the notExistDate field, so a newer response in that time
                            // replaces the date that gets sent.
                            if (getAllConnectedDevice().size() > 0) {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        MyLogUtils.i("=======发送日期同步请求========");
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

                realm.commitTransaction();
                // The view is updated only after the commit, so it reads the committed bed info.
                iMainViewSec.dismiss();
                iMainViewSec.showBedInfoView();
            }
        }else if (msg.getCode() == 62) {
            if (msg.getResult().equals(HttpResultSec.SUCCESS)) {
                // Only a success result is shown. A failure just closes the loading dialog.
                iMainViewSec.showSuccess();
            } else {
                DialogManager.getInstance().dismissLoading();
            }
        } else if (msg.getCode() == 63) {
            if (msg.getResult().equals(HttpResultSec.SUCCESS)) {
                // A FAILURE result is posted on purpose. Code 64 handles FAILURE by refreshing
                // user info.
                EventBus.getDefault().post(new HttpEventMessageSec(64, HttpResultSec.FAILURE, null));
                iMainViewSec.showSuccess();
            } else {
                DialogManager.getInstance().dismissLoading();
            }
        } else if (msg.getCode() == 992) {
            if (msg.getResult().equals(HttpResultSec.SUCCESS)) {
               // The flag is cleared before the refresh. A failure result posts 991 FAILURE
               // instead.
               Constants.shouldRequestSub = false;
                MyLogUtils.i("去请求sub了");
                updateUserInfo();
            } else {
                DialogManager.getInstance().dismissLoading();
                EventBus.getDefault().post(new HttpEventMessageSec(991, HttpResultSec.FAILURE));
            }
        } else if (msg.getCode() == 899) {
            DialogManager.getInstance().showLoading(context, context.getString(R.string.Loading));
            updateUserInfo();
            // The loading dialog opened here is closed by the code 64 success path or by 799.
            Constants.REQUEST_HOME_DATA_DATE_CHANGE = true;
        } else if (msg.getCode() == 799) {
            DialogManager.getInstance().dismissLoading();
        } else if (msg.getCode() == 202) {
            // Only non-empty tokens are saved, so a cleared in-memory token never overwrites the
            // stored one at this point.
            if ((Constants.TOKEN != null) && (!Constants.TOKEN.equals(""))) {
                sp.token().put(Constants.TOKEN);
            }
            if ((Constants.REFTOKEN != null) && (!Constants.REFTOKEN.equals(""))) {
                sp.refreshToken().put(Constants.REFTOKEN);
            }
            // Cleared before the check below, whether or not the refresh produced a token.
            Constants.isLoadingToken = false;
            // A null or empty token wipes both stored tokens and sends the user back to login.
            if (Constants.TOKEN == null || Constants.TOKEN.equals("")) {
                MyLogUtils.e("token失效，跳到登录了");
                sp.token().put("");
                sp.refreshToken().put("");
                iMainViewSec.forwardLoginActivity();
            }
        }
    }
}
