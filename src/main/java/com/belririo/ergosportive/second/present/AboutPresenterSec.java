/*
 * Runs the firmware version check and the over-the-air upgrade for the first connected BLE device
 * on the About screen. init enables notifications and sends a time sync. notifyDevice1 then parses
 * the version reply and decides which components are older than the configured versions: "3" for
 * BT, "2" for MCU and "1" for DSP. These are kept in mSet1 and Constants.mSet1, and the first one
 * found becomes sp.OTATypes. getOTAData downloads the firmware text and posts event 1001, and
 * disposeEvent answers it by calling notifyDevice, which sends an upgrade request and streams
 * packets as the device acknowledges them. After the last packet, setTimer moves a timed progress
 * bar from 50% to 100%, re-queries versions, and may chain a DSP upgrade into an MCU upgrade.
 */
package com.belririo.ergosportive.second.present;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.belririo.ergosportive.R;
import com.belririo.ergosportive.manager.DialogManager;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.one.utils.HttpUtil;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.one.utils.ShowErrorMessage;
import com.belririo.ergosportive.second.activity.view.IAboutViewSec;
import com.belririo.ergosportive.second.entity.APPInformationSec;
import com.belririo.ergosportive.second.entity.BedVersion;
import com.belririo.ergosportive.second.entity.HttpEventMessageSec;
import com.belririo.ergosportive.second.entity.HttpResultSec;
import com.belririo.ergosportive.second.utils.CommonsUtilSec;
import com.belririo.ergosportive.second.utils.CommunicationUtilSec;
import com.belririo.ergosportive.second.utils.DataUtilSec;
import com.belririo.ergosportive.second.utils.MyLogUtils;
import com.belririo.ergosportive.second.utils.MyTimeTaskUtilSec;
import com.belririo.ergosportive.second.utils.SpUtil;
import com.belririo.ergosportive.second.utils.TimeUtilSec;

import io.realm.Realm;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * Several callers share this state: BLE notification callbacks, HTTP callbacks, the periodic timer
 * task and mHandler. The fields below carry one upgrade from download through packet streaming to
 * the timed finish.
 */
public class AboutPresenterSec {

    /**
     * Not assigned in this class, yet init reads resources from it at once, so the owner must set
     * it, and sp, before calling init.
     */
    Context context;
    /**
     * Opened in init and closed in onDestroy; only used to read the stored APPInformationSec.
     */
    private Realm realm;

    private IAboutViewSec iAboutViewSec;

    /**
     * Upgrade request that notifyDevice builds from the byte length and OTA type, written only
     * after notifications are enabled.
     */
    byte[] remoteUpgradeData;

    /**
     * Time sync frame that notifyDevice1 writes as soon as notifications are enabled.
     */
    private byte[] syncTimeData;

    /**
     * Periodic task from setTimer that paces the second half of the progress bar; each
     * notification in notifyDevice and onDestroy stop it and zero both tick counters.
     */
    private MyTimeTaskUtilSec task;
    /**
     * mHandler message codes: TIMER advances the bar by one tick, FINISHED shows 100%.
     */
    private static final int TIMER = 9999;
    private static final int FINISHED = 10000;
    /**
     * Ticks are raised only inside mHandler, while the timer task compares them with
     * MCU_UPDATE_TIME and DSP_UPDATE_TIME, so the MCU phase waits about 20 timer runs and the DSP
     * phase about 60.
     */
    private int mcuTicks = 0;
    private final int MCU_UPDATE_TIME = 20;
    private int dspTicks = 0;
    private final int DSP_UPDATE_TIME = 60;
    /**
     * Packet layout worked out when the device answers the upgrade request: number of packets,
     * payload bytes per full packet (read from the reply) and payload bytes in the last packet.
     */
    private int totalPackage;
    private int fullPacketDataLength;
    private int extraPackageLength;
    /**
     * Holds the result of the most recent getAllConnectedDevice call.
     */
    private List<BleDevice> list = new ArrayList<>();

    /**
     * Preference accessor holding device and configured versions, the pending OTA type ("-1" while
     * unset) and the downloaded firmware; it is not assigned here and must be set before init.
     */
    SPUtil_ sp;

    /**
     * Firmware text at two characters per byte, since OTALength / 2 is the byte count sent to the
     * device. While streaming, OTAData is cut from the front so it begins with the next unsent
     * packet's data. packageIndex is the next packet to send and starts at 1 because packet 0 goes
     * out on the first reply.
     */
    private String OTAData = "";
    private int OTALength = 0;
    private int packageIndex = 1;

    public void init(IAboutViewSec iAboutViewSec) {

        this.iAboutViewSec = iAboutViewSec;

        iAboutViewSec.showTitle(context.getResources().getString(R.string.about));

        // Must be opened before the APPInformationSec query below; onDestroy closes it.
        realm = Realm.getDefaultInstance();


        // Only the first connected device is queried. OTATypes is reset to -1 first so the version
        // reply in notifyDevice1 can assign it to the first outdated component it finds.
        if (getAllConnectedDevice().size() > 0) {
            //查询下型号
            sp.OTATypes().put("-1");
            notifyDevice1(getAllConnectedDevice().get(0));

        }

        // 判断App版本
        APPInformationSec appInformation = realm.where(APPInformationSec.class).findFirst();
        // With no stored APPInformationSec nothing about the app version is shown.
        if (appInformation != null) {
            String newVersion = appInformation.getVersion();
            String currentVersion = packageName(context);
            // Dots are dropped and the digits compared as integers. For example, stored 1.2.3
            // becomes 123 and installed 1.2.0 becomes 120, so NewImageVisibility receives 1.
            if (Integer.parseInt(newVersion.replace(".", "")) >
                    Integer.parseInt(currentVersion.replace(".", ""))) {
                iAboutViewSec.NewImageVisibility(1);
            } else {
                iAboutViewSec.NewImageVisibility(0);

            }
        }

    }

    //判断App是不是同设备一致
    public boolean compareVersion() {
        // True only when all three stored device versions equal their configured versions as exact
        // strings, so 1.0 and 1.00 count as different.
        return sp.btVersion().get().equals(sp.configBTVersion().get()) &&
                sp.mcuVersion().get().equals(sp.configMCUVersion().get()) &&
                sp.dspVersion().get().equals(sp.configDSPVersion().get());
    }

    /**
     * Picks the next component to upgrade: BT (3), then MCU (2), then DSP (1), taking the first
     * whose device version parses to a smaller float than the configured one, e.g. 1.2 < 1.3. If
     * none is lower, OTATypes keeps its old value; every string must parse as a float or
     * NumberFormatException is thrown.
     */
    public  void  updateOTATypes(){
        if(Float.parseFloat(sp.btVersion().get()) < Float.parseFloat(sp.configBTVersion().get())){
            sp.OTATypes().put("3");
        }else if(Float.parseFloat(sp.mcuVersion().get()) < Float.parseFloat(sp.configMCUVersion().get())){
            sp.OTATypes().put("2");
        }else if(Float.parseFloat(sp.dspVersion().get()) < Float.parseFloat(sp.configDSPVersion().get())){
            sp.OTATypes().put("1");
        }
    }

    //关闭要释放的东西
    public void onDestroy() {
        // Setting realm to null keeps a second onDestroy from closing it again.
        if (realm != null) {
            realm.close();
            realm = null;
        }
        // Resetting the ticks means a later setTimer counts from zero again.
        if (task != null) {
            task.stop();
            mcuTicks = 0;
            dspTicks = 0;
        }

    }

    //获取版本号
    public static String packageName(Context context) {
        // Returns the installed versionName, or null when the package lookup throws.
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
     * Downloads the firmware named by name and reports through EventBus: code 1001 with the parsed
     * JSON on success or null on failure, and code 17 on HTTP 401 or a failed-token body. On
     * success the data field is stored in the fields and in sp, so notifyDevice can reload
     * OTALength from sp when the field is zero.
     */
    public void getOTAData(String name) {

        HttpUtil.getInstants().getBin(name, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MyLogUtils.i("请求首页数据：" + e.getMessage());
                EventBus.getDefault().post(new HttpEventMessageSec(1001,
                        HttpResultSec.FAILURE, null));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A 401 returns before the body is read, so the response is closed here to release
                // it.
                if(401 == response.code()){
                    DialogManager.getInstance().dismissLoading();
                    response.close();
                    EventBus.getDefault().post(new HttpEventMessageSec(17,
                            HttpResultSec.FAILURE));
                    return;
                }
                // The body can be read only once, so this one string serves the token check,
                // verification and parsing.
                String result = new String(response.body().bytes());
                if(HttpUtil.isTokenFail(result)){
                    EventBus.getDefault().post(new HttpEventMessageSec(17,
                            HttpResultSec.FAILURE));
                    return;
                }
                if (HttpUtil.getInstants().verifyResponse(response.code(), result)) {
                    Gson gson = new Gson();
                    JsonObject data = gson.fromJson(result, JsonObject.class);
                    // data must be a JSON primitive; a missing field or an object or array throws
                    // inside the callback and no 1001 event is posted.
                    OTAData = data.get("data").getAsString();
                    sp.OTAData().put(OTAData);
                    OTALength = data.get("data").getAsString().length();
                    sp.OTALength().put(String.valueOf(OTALength));
                    EventBus.getDefault().post(new HttpEventMessageSec(1001,
                            HttpResultSec.SUCCESS, data));
                } else {
                    EventBus.getDefault().post(new HttpEventMessageSec(1001,
                            HttpResultSec.FAILURE, null));
                }
            }
        });
    }

    //更新设备信息
    public void updateDevice(BedVersion bedVersion) {
        // Reports the device's versions to the server. device_id and the current time as
        // update_date are always sent, and the version fields only when non-null. Success is only
        // logged; errors surface through code 17 or ShowErrorMessage.
        JsonObject bed = new JsonObject();
        bed.addProperty("device_id",bedVersion.getDeviceID());
        bed.addProperty("update_date", TimeUtilSec.dateToString(new Date()));
        if(bedVersion.getBtVersion() != null){
            bed.addProperty("bt_version",bedVersion.getBtVersion());
        }
        if(bedVersion.getMcuVersion() != null){
            bed.addProperty("mcu_version",bedVersion.getMcuVersion());
        }
        if(bedVersion.getDspVersion() != null){
            bed.addProperty("dsp_version",bedVersion.getDspVersion());
        }
        if(bedVersion.getHardwareVersion() != null){
            bed.addProperty("hardware_version",bedVersion.getHardwareVersion());
        }
        if(bedVersion.getMainVersion() != null){
            bed.addProperty("main_version",bedVersion.getMainVersion().toString());
        }
        HttpUtil.getInstants().updateDevice(bed, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MyLogUtils.e("更新设备信息失败：" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if(401 == response.code()){
                    DialogManager.getInstance().dismissLoading();
                    response.close();
                    EventBus.getDefault().post(new HttpEventMessageSec(17,
                            HttpResultSec.FAILURE));
                    return;
                }
                String result = new String(response.body().bytes());
                // If isTokenFail throws, the raw body is shown as an error and handling stops.
                try {
                    if(HttpUtil.isTokenFail(result)){
                        EventBus.getDefault().post(new HttpEventMessageSec(17,
                                HttpResultSec.FAILURE));
                        return;
                    }
                }catch (Exception e){
                    ShowErrorMessage.getInstant().showDetailInfoError(context,result);
                    return;
                }
                if (HttpUtil.getInstants().verifyResponse(response.code(), result)) {
                    MyLogUtils.i("更新设备信息成功3");
                } else {
                    // After failed verification the body is parsed again, and the server's numeric
                    // code, when present, selects the error message.
                    JsonObject data = new Gson().fromJson(result, JsonObject.class);
                    if(data.has("code")){
                        ShowErrorMessage.getInstant().showDetailError(context,data.get("code").getAsInt());
                    }
                }
            }
        });
    }

    /**
     * Starts streaming the downloaded firmware to bleDevice. Each status notification leads to the
     * next packet, a resend or the end of streaming, and the last packet hands over to setTimer.
     */
    public void notifyDevice(BleDevice bleDevice) {

        // The continue flags in Constants override the stored OTA type. The first argument is the
        // firmware size in bytes, e.g. 10000 characters give 5000.
        if (Constants.isContinueUpdateMcu) {
            remoteUpgradeData = DataUtilSec.buildRemoteUpgradeData(OTALength / 2, "2");
        } else if(Constants.isContinueUpdateDsp){
            remoteUpgradeData = DataUtilSec.buildRemoteUpgradeData(OTALength / 2, "1");
        } else {
            remoteUpgradeData = DataUtilSec.buildRemoteUpgradeData(OTALength / 2, sp.OTATypes().get());
        }
        // Notifications arrive on characteristic 6E400003 of service 6E400001 and writes go to
        // 6E400002. The request is written only in onNotifySuccess, so the reply reaches the
        // callback below.
        BleManager.getInstance().notify(
                bleDevice,
                "6E400001-B5A3-F393-E0A9-E50E24DCCA9E",
                "6E400003-B5A3-F393-E0A9-E50E24DCCA9E",
                new BleNotifyCallback() {
                    @Override
                    public void onNotifySuccess() {
                        MyLogUtils.i("通知成功");
                        writeDataToDevice(bleDevice, remoteUpgradeData);
                    }

                    @Override
                    public void onNotifyFailure(BleException exception) {
                        MyLogUtils.e("通知失败");
                    }

                    @Override
                    public void onCharacteristicChanged(byte[] data) {
                        // Any notification stops a running progress timer and zeroes its ticks.
                        if (task != null) {
                            task.stop();
                            mcuTicks = 0;
                            dspTicks = 0;
                        }
                        // -126 is byte 0x82, taken as the go-ahead: the updating view opens, the
                        // packet layout is computed and packet 0 is sent.
                        if (Byte.toString(data[0]).equals("-126")) {
                            iAboutViewSec.dismiss();
                            iAboutViewSec.showUpdatingView();
                            // DSP wording is used for type 1 or a continued DSP update; every
                            // other type, BT included, shows the MCU wording.
                            if (Constants.isContinueUpdateDsp || sp.OTATypes().get().equals("1")) {
                                iAboutViewSec.setUpdateType(context.getString(R.string.DSPUpdating));
                            } else {
                                iAboutViewSec.setUpdateType(context.getString(R.string.MCUUpdating));
                            }
                            String hexStr = CommunicationUtilSec.IntToHexString(data[8]).toUpperCase();
                            // Only the last two hex digits of data[8] are kept as the payload
                            // length of a full packet.
                            fullPacketDataLength = CommunicationUtilSec.HexStringToInt(hexStr.substring(hexStr.length() - 2));
                            // OTALength is zero when this presenter did not do the download; sp
                            // then supplies the last stored length.
                            if (OTALength == 0) {
                                OTALength = Integer.valueOf(sp.OTALength().get());
                            }
                            // Example: OTALength 10000 gives 5000 bytes, and with 236 per full
                            // packet that is 21 packets plus 44 bytes, so extraPackageLength is 44
                            // and totalPackage 22. With 4720 bytes the split is exact:
                            // totalPackage stays 20 and extraPackageLength becomes 236 whatever
                            // the full size is. A full size of 0 throws on division.
                            totalPackage = OTALength / 2 / fullPacketDataLength;
                            extraPackageLength = OTALength / 2 % fullPacketDataLength;
                            if (extraPackageLength == 0) {
                                extraPackageLength = 236;
                            } else {
                                totalPackage = totalPackage + 1;
                            }
                            MyLogUtils.i("OTA数据长度为：" + (OTALength / 2) + "  总包数为：" + totalPackage + "  满包的内容长度为：" + fullPacketDataLength + " 最后一包的内容长度为：" + extraPackageLength);
                            // packageIndex restarts at 1 because packet 0 is written from the
                            // untrimmed OTAData below.
                            if (packageIndex != 1) {
                                packageIndex = 1;
                            }
                            writeDataToDevice(bleDevice, DataUtilSec.buildOTAData(0, totalPackage, fullPacketDataLength, extraPackageLength, OTAData));
                        } else if (Byte.toString(data[0]).equals("-123") && !Byte.toString(data[7]).equals("5")) {
                            // Status 4 or 0 moves on. One full packet of characters is cut from
                            // the front unless only the last packet's data remains, then packet
                            // packageIndex is written. Progress covers 0–50%: with 22 packets,
                            // sending packet 1 shows 2/22*50 ≈ 4.5 and sending packet 21 shows 50.
                            if (Byte.toString(data[7]).equals("4") || Byte.toString(data[7]).equals("0")) {
                                if (OTAData.length() > (fullPacketDataLength * 2)) {
                                    OTAData = OTAData.substring(fullPacketDataLength * 2);
                                }
                                Float a = Float.valueOf(String.valueOf(packageIndex + 1));
                                Float b = Float.valueOf(String.valueOf(totalPackage));
                                float c = a / b * 50f;
                                iAboutViewSec.setUpdate(c);
                                writeDataToDevice(bleDevice, DataUtilSec.buildOTAData(packageIndex, totalPackage, fullPacketDataLength, extraPackageLength, OTAData));
                                packageIndex++;
                                // With 22 packets the index reaches 22 right after packet 21 is
                                // written, without waiting for its status. Notifications stop, the
                                // flags are set (setTimer clears isUpdateOTA at the end) and the
                                // timer paces the remaining 50%.
                                if (packageIndex == totalPackage) {
                                    iAboutViewSec.setUpdatingProgress("50%");
                                    BleManager.getInstance().stopNotify(bleDevice, "6E400001-B5A3-F393-E0A9-E50E24DCCA9E", "6E400003-B5A3-F393-E0A9-E50E24DCCA9E");
                                    Constants.isUpdateOTA = true;
                                    Constants.doNotShpwDisConnect = true;
                                    setTimer();
                                }
                            } else if (Byte.toString(data[7]).equals("2") || Byte.toString(data[7]).equals("6")) {
                                // Status 2 or 6 resends the packet last written; OTAData was not
                                // trimmed, so the same payload goes out again.
                                writeDataToDevice(bleDevice, DataUtilSec.buildOTAData(packageIndex - 1, totalPackage, fullPacketDataLength, extraPackageLength, OTAData));
                            } else if (Byte.toString(data[7]).equals("1")) {
                                // Status 1 closes the updating view; no more packets are sent and
                                // no timer starts.
                                iAboutViewSec.dismissUpdatingView();
                            }
                        }
                    }
                });

    }

    /**
     * Built with the no-argument Handler constructor, so it uses the looper of the thread that
     * creates the presenter. The timer task posts here, so tick increments and view updates run on
     * that thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == TIMER) {
                float a;
                // Progress covers 50–100%: with DSP_UPDATE_TIME 60, the 30th tick shows 30/60*50 +
                // 50 = 75. DSP is checked before MCU here, the reverse of setTimer, and any other
                // type shows 0.
                if (sp.OTATypes().get().equals("1") || Constants.isContinueUpdateDsp) {
                    dspTicks = dspTicks + 1;
                    a = ((Float.valueOf(String.valueOf(dspTicks)) / Float.valueOf(String.valueOf(DSP_UPDATE_TIME))) * 50f) + 50f;
                } else if (sp.OTATypes().get().equals("2") || Constants.isContinueUpdateMcu) {
                    mcuTicks = mcuTicks + 1;
                    a = ((Float.valueOf(String.valueOf(mcuTicks)) / Float.valueOf(String.valueOf(MCU_UPDATE_TIME))) * 50f) + 50f;
                } else {
                    a = 0;
                }
                iAboutViewSec.setUpdate(a);
            } else if (msg.what == FINISHED) {
                iAboutViewSec.setUpdatingProgress("100%");
            }

        }
    };

    // 设置定时器
    public void setTimer() {
        // Built with 1000L as its interval. Ticks are raised by mHandler, so a run sees the limit
        // only after the last TIMER message has been handled.
        task = new MyTimeTaskUtilSec(1000L,
                new TimerTask() {
                    @Override
                    public void run() {
                        // MCU is checked before DSP; types other than 2 and 1 take neither branch.
                        if (sp.OTATypes().get().equals("2") || Constants.isContinueUpdateMcu) {
                            if (mcuTicks == MCU_UPDATE_TIME) {
                                // The view is closed and versions re-queried 1.5 s later on the
                                // main looper, while the cleanup below runs at once on the timer
                                // thread.
                                Handler handler3 = new Handler(Looper.getMainLooper());
                                handler3.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        iAboutViewSec.dismissUpdatingView();
                                        if (getAllConnectedDevice().size() > 0) {
                                            notifyDevice1(getAllConnectedDevice().get(0));
                                        }
                                    }
                                }, 1500);
                                // After an MCU update all three types are removed from the shared
                                // set.
                                Constants.mSet1.remove("3");
                                Constants.mSet1.remove("2");
                                Constants.mSet1.remove("1");
                                Constants.isContinueUpdateMcu = false;
                                Constants.isUpdateOTA = false;
                                Constants.isUpdateSuccess = false;
                                task.stop();
                                // compareVersion reads the versions already in sp, because the
                                // re-query scheduled above has not run yet. On a match, event 1600
                                // (handled in disposeEvent) refreshes the view, and the server is
                                // told only if the device id is longer than 8 characters.
                                // Otherwise updateOTATypes selects the next outdated component.
                                if (compareVersion()) {
                                    BedVersion bedVersion = new BedVersion(sp.deviceID().get(),
                                            sp.configBTVersion().get(),
                                            sp.configMCUVersion().get(),
                                            sp.configDSPVersion().get(),
                                            sp.newConfigHardwareVersion().get(),
                                            sp.controlBoxVersion().get());
                                    EventBus.getDefault().post(new HttpEventMessageSec(1600,
                                            HttpResultSec.SUCCESS, null));
                                    if(sp.deviceID().get().length() > 8){
                                        updateDevice(bedVersion);
                                    }
                                } else {
                                    updateOTATypes();
                                }
                            } else {
                                // isUpdateSuccess sets the counter to its limit, so the next run
                                // finishes; otherwise one TIMER tick is posted.
                                if (Constants.isUpdateSuccess) {
                                    mcuTicks = MCU_UPDATE_TIME;
                                    mHandler.sendEmptyMessage(FINISHED);
                                } else {
                                    mHandler.sendEmptyMessage(TIMER);
                                }
                            }
                        } else if (sp.OTATypes().get().equals("1") || Constants.isContinueUpdateDsp) {
                            if (dspTicks == DSP_UPDATE_TIME) {

                                // BT is dropped from the set. If one entry is left, only DSP
                                // itself remained, so the chain ends and versions are re-queried
                                // after 1.5 s.
                                Constants.mSet1.remove("3");
                                if (Constants.mSet1.size() == 1) {
                                    Handler handler3 = new Handler(Looper.getMainLooper());
                                    handler3.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            iAboutViewSec.dismissUpdatingView();
                                            if (getAllConnectedDevice().size() > 0) {
                                                notifyDevice1(getAllConnectedDevice().get(0));
                                            }
                                        }
                                    }, 1500);
                                }
                                Constants.isContinueUpdateDsp = false;
                                Constants.isUpdateOTA = false;
                                Constants.isUpdateSuccess = false;
                                task.stop();

                                if (compareVersion()) {
                                    BedVersion bedVersion = new BedVersion(sp.deviceID().get(),
                                            sp.configBTVersion().get(),
                                            sp.configMCUVersion().get(),
                                            sp.configDSPVersion().get(),
                                            sp.newConfigHardwareVersion().get(),
                                            sp.controlBoxVersion().get());
                                    EventBus.getDefault().post(new HttpEventMessageSec(1600,
                                            HttpResultSec.SUCCESS, null));
                                    if(sp.deviceID().get().length() > 8){
                                        updateDevice(bedVersion);
                                    }
                                } else {
                                    updateOTATypes();
                                }
                                // Example: a pending set of {1, 2} has size 2, so unless
                                // doNotUpgradeMcu is set, DSP is removed, download state is reset
                                // and MCU firmware is fetched. Its 1001 event then starts
                                // notifyDevice again with type 2. With {1} alone, or with the flag
                                // set, the chain stops and the flag is cleared.
                                if (Constants.mSet1.size() == 1 || Constants.doNotUpgradeMcu) {
                                    Constants.doNotUpgradeMcu =false;
                                }else{
                                    Constants.mSet1.remove("1");
                                    // Reset so the next first reply recomputes packets from the
                                    // MCU payload and streaming restarts at packet 1.
                                    OTALength = 0;
                                    OTAData = "";
                                    packageIndex = 1;
                                    sp.OTATypes().put("2");
                                    getOTAData(sp.MCUName().get());
                                }
                            } else {
                                if (Constants.isUpdateSuccess) {
                                    dspTicks = DSP_UPDATE_TIME;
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


    // 写数据到蓝牙设备
    public void writeDataToDevice(BleDevice bleDevice, byte[] data) {
        // Writes go to characteristic 6E400002. Success and failure are only logged, so a failed
        // write is not retried here.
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
                        MyLogUtils.e("写入失败");
                    }
                });
    }

    /**
     * Each call asks BleManager again and overwrites list, so callers that check size and then
     * call get(0) make two separate queries.
     */
    private List<BleDevice> getAllConnectedDevice() {
        return list = BleManager.getInstance().getAllConnectedDevice();
    }

    /**
     * Handles code 1001 from getOTAData and code 1600 from the timer task; other codes are
     * ignored.
     */
    public void disposeEvent(HttpEventMessageSec event) {
        if (event.getCode() == 1001) {
            if (event.getResult() == HttpResultSec.SUCCESS) {
                // 这里开始OTA的更新，把所需的数据通知给硬件，然后开始OTA
                if (getAllConnectedDevice().size() > 0) {
                    notifyDevice(getAllConnectedDevice().get(0));
                }else{
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            if (getAllConnectedDevice().size() > 0) {
                                notifyDevice(getAllConnectedDevice().get(0));
                            } else {
                                iAboutViewSec.dismissUpdatingView();
                                iAboutViewSec.showToast(context.getString(R.string.UpdateFailed));
                            }
                        }
                    }, 5000);
                }
            } else {
                iAboutViewSec.dismiss();
                iAboutViewSec.dismissUpdatingView();
                String text = "No request to upgrade data, please check your network.";
                iAboutViewSec.showToast(text);
            }
        }
        if(event.getCode() == 1600){
            if (event.getResult() == HttpResultSec.SUCCESS) {
                // After a successful update the configured hardware version is shown and the
                // new-version marker hidden.
                iAboutViewSec.setHardwareVersion(sp.newConfigHardwareVersion().get());
                iAboutViewSec.hideNewVersion();
            }
        }
    }

    /**
     * Pending outdated components. notifyDevice1 makes Constants.mSet1 refer to this same object,
     * so removals made in setTimer change it too.
     */
    Set<String> mSet1 = new HashSet<>();
    /**
     * Enables notifications on the device and writes a time sync. Replies are told apart by first
     * byte and length, and their contents go to sp or SpUtil.
     */
    public void notifyDevice1(BleDevice bleDevice) {
        BleManager.getInstance().notify(
                bleDevice,
                "6E400001-B5A3-F393-E0A9-E50E24DCCA9E",
                "6E400003-B5A3-F393-E0A9-E50E24DCCA9E",
                new BleNotifyCallback() {
                    @Override
                    public void onNotifySuccess() {
                        MyLogUtils.i("通知成功");
                        syncTimeData = DataUtilSec.buildTimeData();
                        writeDataToDevice(bleDevice, syncTimeData);
                    }

                    @Override
                    public void onNotifyFailure(BleException exception) {
                        MyLogUtils.e("通知失败");
                    }

                    @Override
                    public void onCharacteristicChanged(byte[] data) {
                        // -117 is byte 0x8B with under 25 bytes. A nonzero marker byte (data[3]
                        // BT, data[7] DSP, data[9] MCU) means the version is compared as a float
                        // with the configured one, when containsStr is false for both. A lower
                        // version joins the set, and the first such component in the order BT,
                        // DSP, MCU takes OTATypes if it is still -1. A zero marker stores the
                        // version without comparing and leaves the set unchanged.
                        if (Byte.toString(data[0]).equals("-117") && data.length < 25) {
                            if(!("" + data[3]).equals("0")){
                                sp.btVersion().put(DataUtilSec.buildVersion(data, 1));
                                if(!CommonsUtilSec.containsStr(sp.btVersion().get()) && !CommonsUtilSec.containsStr(sp.configBTVersion().get())){
                                    if(Float.parseFloat(sp.btVersion().get()) < Float.parseFloat(sp.configBTVersion().get())){
                                        mSet1.add("3");
                                        if(sp.OTATypes().get().equals("-1")){
                                            sp.OTATypes().put("3");
                                        }
                                    }else{
                                        mSet1.remove("3");
                                    }
                                }
                            }else{
                                sp.btVersion().put(DataUtilSec.buildVersion(data, 1));
                            }
                            if(!("" + data[7]).equals("0")){
                                sp.dspVersion().put(DataUtilSec.buildVersion(data, 3));
                                if(!CommonsUtilSec.containsStr(sp.dspVersion().get()) && !CommonsUtilSec.containsStr(sp.configDSPVersion().get())){
                                    if(Float.parseFloat(sp.dspVersion().get()) < Float.parseFloat(sp.configDSPVersion().get())){
                                        mSet1.add("1");
                                        if(sp.OTATypes().get().equals("-1")){
                                            sp.OTATypes().put("1");
                                        }
                                    }else{
                                        mSet1.remove("1");
                                    }
                                }
                                // The per-component marker follows the marker byte: nonzero hides
                                // it, zero shows it.
                                iAboutViewSec.hideDSPNewVersion();
                            }else{
                                sp.dspVersion().put(DataUtilSec.buildVersion(data, 3));
                                iAboutViewSec.showDSPNewVersion();
                            }
                            if(!("" + data[9]).equals("0")){
                                sp.mcuVersion().put(DataUtilSec.buildVersion(data, 2));
                                if(!CommonsUtilSec.containsStr(sp.mcuVersion().get())&& !CommonsUtilSec.containsStr(sp.configMCUVersion().get())){
                                    if(Float.parseFloat(sp.mcuVersion().get()) < Float.parseFloat(sp.configMCUVersion().get())){
                                        mSet1.add("2");
                                        if(sp.OTATypes().get().equals("-1")){
                                            sp.OTATypes().put("2");
                                        }
                                    }else{
                                        mSet1.remove("2");
                                    }
                                }
                                iAboutViewSec.hideMCUNewVersion();
                            }else{
                                sp.mcuVersion().put(DataUtilSec.buildVersion(data, 2));
                                iAboutViewSec.showMCUNewVersion();
                            }
                            // Any pending entry shows aboutUIVersion with the new-version marker;
                            // an empty set shows the configured hardware version without it.
                            Constants.mSet1 = mSet1;
                            if(Constants.mSet1.size()>0){
                                iAboutViewSec.setHardwareVersion(sp.aboutUIVersion().get());
                                iAboutViewSec.showNewVersion();
                            }else{
                                iAboutViewSec.setHardwareVersion(sp.newConfigHardwareVersion().get());
                                iAboutViewSec.hideNewVersion();
                            }
                            if(getAllConnectedDevice().size() > 0){
                                // The anti-snore query is sent right after each version frame.
                                writeDataToDevice(getAllConnectedDevice().get(0), DataUtilSec.buildAntiSnoreQuery());
                            }

                        }
                        // -115 is byte 0x8D with 22 bytes. Each four-byte group is appended from
                        // its highest index down, e.g. data[5..8] = 01 02 03 04 gives 04030201.
                        // Bytes 5–12 become leftBedQueue and 13–20 leftBedKing, 16 hex characters
                        // each.
                        if (Byte.toString(data[0]).equals("-115") && data.length == 22) {
                            StringBuffer strBuf = new StringBuffer();
                            for(int i = 8;i >= 5;i--){
                                strBuf.append(toHexString1(data[i]));
                            }
                            for(int i = 12;i >= 9;i--){
                                strBuf.append(toHexString1(data[i]));
                            }
                            sp.leftBedQueue().put(strBuf.toString());

                            StringBuffer strBuf1 = new StringBuffer();

                            for(int i = 16;i >= 13;i--){
                                strBuf1.append(toHexString1(data[i]));
                            }
                            for(int i = 20;i >= 17;i--){
                                strBuf1.append(toHexString1(data[i]));
                            }
                            sp.leftBedKing().put(strBuf1.toString());

                            // data[4] is labelled King and data[3] Queen, each as two hex digits.
                            String magnification = "King:(" + toHexString1(data[4]) + ")  Queen:(" + toHexString1(data[3]) + ")";
                            sp.magnification().put(magnification);
                        }
                        // -124 is byte 0x84 with 18 bytes. data[2] picks the level and the head
                        // and foot bytes: 01 uses data[6] and data[9], 02 uses data[7] and
                        // data[10], 03 uses data[8] and data[11]. 00 or any other value keeps OFF
                        // and zeros.
                        if (Byte.toString(data[0]).equals("-124") && data.length == 18) {
                            String valueLevel = "OFF";
                            int headB = 0;
                            int footB = 0;
                            switch (toHexString1(data[2])) {
                                case "01":
                                    valueLevel = "HIGH";
                                    headB = CommunicationUtilSec.HexStringToInt(toHexString1(data[6]));
                                    footB = CommunicationUtilSec.HexStringToInt(toHexString1(data[9]));
                                    break;
                                case "02":
                                    valueLevel = "MID";
                                    headB = CommunicationUtilSec.HexStringToInt(toHexString1(data[7]));
                                    footB = CommunicationUtilSec.HexStringToInt(toHexString1(data[10]));
                                    break;
                                case "03":
                                    valueLevel = "LOW";
                                    headB = CommunicationUtilSec.HexStringToInt(toHexString1(data[8]));
                                    footB = CommunicationUtilSec.HexStringToInt(toHexString1(data[11]));
                                    break;
                                case "00":
                                    valueLevel = "OFF";

                                    break;
                            }

                            SpUtil.getInstance().putString("sp_level", valueLevel);
                            // Stored as data[15]-head-foot-level, e.g. data[2]=02, data[7]=04,
                            // data[10]=05 and data[15]=03 give 3-4-5-2.
                            String valueTrigger = CommunicationUtilSec.HexStringToInt(toHexString1(data[15])) + "-" + headB + "-" + footB + "-" + CommunicationUtilSec.HexStringToInt(toHexString1(data[2]));
                            SpUtil.getInstance().putString("sp_trigger", valueTrigger);


                        }
                        // -120 is byte 0x88, answered with a fresh time sync frame.
                        if (Byte.toString(data[0]).equals("-120")){
                            writeDataToDevice(bleDevice, DataUtilSec.buildTimeData());
                        }
                        MyLogUtils.i("成功接收设备返回数据18");
                        MyLogUtils.i_read(data);
                    }
                });

    }
    /**
     * Masks with 0xFF to get the unsigned value and pads to two lowercase hex digits, e.g. -126
     * becomes 82 and 5 becomes 05.
     */
    public static String toHexString1(byte b) {
        String s = Integer.toHexString(b & 0xFF);
        if (s.length() == 1) {
            return "0" + s;
        } else {
            return s;
        }
    }
}
