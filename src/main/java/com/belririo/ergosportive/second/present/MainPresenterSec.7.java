package com.belririo.ergosportive.second.present;
import android.content.Context;
import android.os.Handler;
import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.belririo.ergosportive.R;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.second.activity.view.IMainViewSec;
import com.belririo.ergosportive.second.entity.AlarmDetail;
import com.belririo.ergosportive.second.entity.AntiSnoreParam;
import com.belririo.ergosportive.second.entity.BedVersion;
import com.belririo.ergosportive.second.entity.HttpEventMessageSec;
import com.belririo.ergosportive.second.entity.HttpResultSec;
import com.belririo.ergosportive.second.utils.BlueToothUtilSec;
import com.belririo.ergosportive.second.utils.CommonsUtilSec;
import com.belririo.ergosportive.second.utils.CommunicationUtilSec;
import com.belririo.ergosportive.second.utils.DataUtilSec;
import com.belririo.ergosportive.second.utils.MyLogUtils;
import com.belririo.ergosportive.second.utils.SpUtil;
import com.belririo.ergosportive.second.utils.ToastUtil;
import com.belririo.ergosportive.second.utils.Utility;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * Presenter that parses frames arriving on the bed's notify characteristic, syncs versions,
 * bed-exit parameters, storage switch and alarms with SharedPreferences, and uploads changes
 * through updateDevice.
 */
public class MainPresenterSec {

    AntiSnoreParam antiSnoreParam;

    Context context;
    SPUtil_ sp;
    private IMainViewSec iMainViewSec;


    /**
     * Collects one entry per alarm frame and is cleared once it holds six, so it only ever carries
     * a partial batch between frames.
     */
    private List<AlarmDetail> alarmDetailListDevice = new ArrayList<>();

    /**
     * Counts "fws" reports. The first report always overwrites the stored control box version, and
     * later ones only lower it.
     */
    private int returnControlInfoCount = 0;
    /**
     * Also serves as the copy index of the version-info loop, so after a frame with header -35/-18
     * it holds that frame's length minus 3.
     */
    private int i = 1;
    /**
     * The isFirst* counters and firstSetAntiSnore start at 0 and mean "not done yet". Each
     * one-shot step below increments its counter, so it runs once per presenter instance.
     */
    private int isFirstSendTimeData;//用了发送时间数据
    private int isFirstConnectSuccess;//是否第一次连接成功
    private int isFirstShowConnectSuccess;//是否第一次显示连接成功
    private int isFirstUpdateDevice;
    private int isFirstSetAlarm; // 首次闹钟对比
    private int isFirstShowNotification;
    private byte[] syncTimeData;
    private int storageSwitch; // 数据开关对比
    private int firstSetAntiSnore;

    private boolean shouldSyncToday;
    private String notExistDate;
    private String hardwareVersion;

    Set<String> mSet;

    private String leftBedKing;
    private String digitQueue;
    private String digitKing;
    boolean shouldSetLeftBedParams;


    /**
     * Subscribes to notifications for the device and writes the given command only after the
     * subscription succeeds. Every reply is then handled in onCharacteristicChanged.
     */
    private void notifyDevice1(BleDevice bleDevice, byte[] data) {
        MyLogUtils.i("首页：notifyDevice1");

        // Service UUID first, then the notify characteristic UUID. stopNotify further down uses
        // the same pair.
        BleManager.getInstance().notify(
                bleDevice,
                "6E400001-B5A3-F393-E0A9-E50E24DCCA9E",
                "6E400003-B5A3-F393-E0A9-E50E24DCCA9E",
                new BleNotifyCallback() {

                    @Override
                    public void onNotifySuccess() {
                        MyLogUtils.i("通知成功22");
                        // Waits 100 ms after notifications are enabled before sending the first
                        // command, so the reply comes back on an active subscription.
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

                        // The checks below are separate ifs, not else-ifs, so one frame is tested
                        // against every block. Byte.toString gives the signed value, so -35 is
                        // byte 0xDD and -18 is 0xEE.
                        if (data1.length > 36 && Byte.toString(data1[0]).equals("-35") && Byte.toString(data1[1]).equals("-18")) {
                            if (Byte.toString(data1[3]).equals("-80")) {
                                String versionInfo_JsonString;
                                // The payload drops 4 header bytes and 3 trailing bytes. For a
                                // 40-byte frame, bytes 4..36 are copied, which is 33 bytes.
                                byte[] versionInfo = new byte[data1.length - 7];
                                i = 4;
                                while (i < data1.length - 3) {
                                    versionInfo[i - 4] = data1[i];
                                    i++;
                                }
                                // Decoded with the platform default charset, then read as JSON
                                // whose "data" object holds the fields below.
                                versionInfo_JsonString = new String(versionInfo);
                                MyLogUtils.i("版本信息:" + versionInfo_JsonString);

                                // Any parse failure, such as non-JSON text or a missing "data"
                                // object, ends handling of this block silently.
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
                                        // A stored version of 0 counts as unset and is always
                                        // replaced. Otherwise only a lower fws replaces it, so the
                                        // stored value is the smallest one reported since the
                                        // first.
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

                        // Flash-size frame: 17 bytes with byte 2 equal to 10 and byte 3 equal to
                        // -97 (0x9F).
                        if (data1.length == 17) {
                            if (Byte.toString(data1[2]).equals("10") && Byte.toString(data1[3]).equals("-97")) {
                                MyLogUtils.i("onCharacteristicChanged1:" + Byte.toString(data1[0]));
                                MyLogUtils.i("onCharacteristicChanged2:" + Byte.toString(data1[1]));
                                MyLogUtils.i("onCharacteristicChanged3:" + Byte.toString(data1[2]));
                                MyLogUtils.i("onCharacteristicChanged4:" + Byte.toString(data1[3]));
                                MyLogUtils.i("onCharacteristicChanged7:" + Byte.toString(data1[6]));
                                MyLogUtils.i("onCharacteristicChanged8:" + Byte.toString(data1[7]));

                                // -128 is byte 0x80. Value 2 marks the 128K path: it turns off the
                                // per-part upgrade checks below and selects set128KDeviceUpdate.
                                // Any other byte stores 1.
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

                        // Answers the device's request for the time with the current time frame.
                        if (Byte.toString(data1[0]).equals("-120")) {
                            //bt 请求时间帧
                            writeDataToDevice(bleDevice, DataUtilSec.buildTimeData());
                        }

                        // Pauses this callback 100 ms before replying with the time sync frame.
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

                            // Version frame (-117, under 25 bytes). Byte 3 is BT, byte 7 is DSP
                            // and byte 9 is MCU. A zero byte means the part reported no version
                            // and is stored as "0.00".
                            MyLogUtils.i_read(data1);
                            sp.MAC().put(bleDevice.getMac());
                            MyLogUtils.i("-------------------117");
                            if (sp.shouldSetAlarm().get().equalsIgnoreCase("1") || sp.shouldSetAlarm1().get().equalsIgnoreCase("1")) {
                                if (isFirstSetAlarm == 0) {
                                    isFirstSetAlarm++;
                                }
                            }

                            // Read once here so all three upgrade checks and the OTA path choice
                            // below use the same answer.
                            boolean isNewDevice = isNewDevice();

                            // Concatenating the signed byte gives its decimal text, so only a zero
                            // byte yields "0".
                            String btVersion = data1[3] + "";

                            if (!btVersion.equals("0")) {
                                //BT
                                MyLogUtils.i("bt 升级");
                                sp.btVersion().put(DataUtilSec.buildVersion(data1, 1));//BT Version
                                // An upgrade is queued only on the 64K path, for a device that is
                                // not new, when both versions pass containsStr and the installed
                                // float is below the configured one. Float.parseFloat throws if
                                // either string is not numeric.
                                if (sp.deviceMcuFlashValue().get() != 2 && !isNewDevice && !CommonsUtilSec.containsStr(sp.btVersion().get()) && !CommonsUtilSec.containsStr(sp.configBTVersion().get()) && Float.parseFloat(sp.btVersion().get()) < Float.parseFloat(sp.configBTVersion().get())) {//需要升级
                                    mSet.add("3");
                                    // OTATypes keeps the first part queued, because it is only
                                    // written while it is still "-1". BT is checked first, then
                                    // DSP, then MCU.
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
                                // A zero MCU version always queues an MCU upgrade, whatever the
                                // flash size or device age.
                                MyLogUtils.i("进入了MCU为0！！！！");
                                mSet.add("2");
                                if (sp.OTATypes().get().equals("-1"))
                                    sp.OTATypes().put("2");
                                sp.mcuVersion().put("0.00");
                            }

                            // Shows the connected toast once. If today still has to be synced,
                            // posts event 111 with notExistDate 4.5 s later.
                            if (isFirstShowConnectSuccess == 0) {
                                isFirstShowConnectSuccess++;
                                ToastUtil.setToastView(context, context.getString(R.string.BTDidConnected), "success", 0, 80, 0, 200);

                                if (shouldSyncToday)
                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {
                                            EventBus.getDefault().post(new HttpEventMessageSec(111, HttpResultSec.SUCCESS, notExistDate));
                                        }
                                    }, 4500);
                            }
                            MyLogUtils.i("isFirstConnectSuccess:" + isFirstConnectSuccess);
                            // Picks the upgrade path once per presenter: OTAUpdate on the 64K path
                            // for a device that is not new, set128KDeviceUpdate otherwise.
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

                            // Runs once and only if antiSnoreParam is set. The write happens 2 s
                            // later and is skipped if no device is connected by then.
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
                            // The one-time version upload happens only when all three parts have
                            // known versions, i.e. none is "0.00". If a part is zero, this flag is
                            // still spent.
                            if (isFirstUpdateDevice == 0) {
                                isFirstUpdateDevice++;
                                if (!sp.btVersion().get().equals("0.00") && !sp.dspVersion().get().equals("0.00") && !sp.mcuVersion().get().equals("0.00")) {
                                    BedVersion bedVersion = new BedVersion();
                                    bedVersion.setDeviceID(sp.deviceID().get());
                                    bedVersion.setBtVersion(sp.btVersion().get());
                                    bedVersion.setDspVersion(sp.dspVersion().get());
                                    bedVersion.setMcuVersion(sp.mcuVersion().get());
                                    bedVersion.setMainVersion(sp.controlBoxVersion().get());
                                    // With no OTA queued, the configured hardware version is sent.
                                    // Otherwise the hardwareVersion field is sent.
                                    if (sp.OTATypes().get().equals("-1"))
                                        bedVersion.setHardwareVersion(sp.newConfigHardwareVersion().get());
                                    else
                                        bedVersion.setHardwareVersion(hardwareVersion);

                                    MyLogUtils.i("首页：notifyDevice1---updateDevice");
                                    updateDevice(bedVersion);
                                }
                            }

                        } else if (Byte.toString(data1[0]).equals("-115") && data1.length == 22) {
                            // Bed-exit parameter frame (-115, exactly 22 bytes). Each 4-byte group
                            // is read from its last byte to its first. For example, bytes 5..8 =
                            // 01 02 03 04 give "04030201".
                            StringBuffer bufferQueue = new StringBuffer();
                            for (int i = 8; i >= 5; i--) {
                                String s = toHexString1(data1[i]);
                                bufferQueue.append(s);
                            }

                            for (int i = 12; i >= 9; i--) {
                                String s = toHexString1(data1[i]);
                                bufferQueue.append(s);
                            }


                            // Bytes 5..12 form the Queue string and bytes 13..20 form the King
                            // string. Each holds 16 hex characters, matching the all-zero strings
                            // compared below.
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

                            // If the stored values are empty or all zero, the device's values
                            // become the stored baseline and are uploaded.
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
                            // If the stored and device values differ, the stored ones win and are
                            // written to the device. This is skipped while today is being synced,
                            // or when either side is all zero.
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
                                    // The configure dialog stays up 15 s. The stored values are
                                    // uploaded 10 s after the write.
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

                            // Bed-exit sensitivity. Byte 2 selects the side: 2 for Queue (value in
                            // byte 3), 1 for King (value in byte 4).
                            if (!shouldSyncToday) {

                                // A write happens only when the stored digit differs from the
                                // device's, the device value is not "00", and Constants.mSet (not
                                // the field mSet) is empty. The Queue side also requires that
                                // Constants.isAlreadyConfig is false.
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

                            // Each -115 frame is followed by a storage switch query, whose answer
                            // comes back as the 7-byte -112 frame below.
                            if (BlueToothUtilSec.getAllConnectedDevice().size() > 0) {

                                MyLogUtils.i("首页，查询数据开关");
                                writeDataToDevice(getAllConnectedDevice().get(0), DataUtilSec.buildStorageDataQuery());
                            }
                        }

                        // Storage switch status frame (-112, 7 bytes). Byte 5 holds the status
                        // 0..3.
                        if (data1.length == 7 && Byte.toString(data1[0]).equals("-112")) {

                            //状态
                            if (Byte.toString(data1[5]).equals("0")) {


                                // Increments here only move the counter from 0 to 1 and from 100
                                // to 101. So the 10 s delayed notification fires on the first
                                // status-0 frame, and the immediate one fires each time the
                                // counter holds exactly 100.
                                if (isFirstShowNotification == 0) {
                                    // storageSwitch is the value compared against. A change from
                                    // it to 0 or 1 is uploaded.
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
                                            // Rechecked when the 10 s delay ends, since the device
                                            // may have disconnected by then.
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

                                // Statuses 2 and 3 act only when bedMode is "1". Other bedMode
                                // values change nothing here.
                                if (!sp.bedMode().get().equals("0")) {
                                    if (sp.bedMode().get().equals("1")) {
                                        BedVersion bedVersion = new BedVersion();
                                        bedVersion.setStorageSwitch(1);
                                        bedVersion.setDeviceID(sp.deviceID().get());
                                        bedVersion.setBtVersion(sp.btVersion().get());
                                        bedVersion.setDspVersion(sp.dspVersion().get());
                                        bedVersion.setMcuVersion(sp.mcuVersion().get());
                                        bedVersion.setMainVersion(sp.controlBoxVersion().get());
                                        // Status 2 turns the switch on for sides "0" and "2" and
                                        // off for side "1". For any other side, the upload carries
                                        // 1 and the stored flag is left unchanged.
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

                                // Status 3 turns the switch off for side "0" and on for sides "1"
                                // and "2". This upload carries only the device ID and the switch
                                // value.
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

                            // Mirrors statuses 0..3 into storageSwitchType. Any other status
                            // leaves the previous value.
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

                        // After -119, notifications on the first connected device stop 1 s later.
                        // No further frames arrive until notify is called again.
                        if (Byte.toString(data1[0]).equals("-119")) {

                            if (getAllConnectedDevice().size() > 0) {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {

                                        BleManager.getInstance().stopNotify(
                                                getAllConnectedDevice().get(0),
                                                "6E400001-B5A3-F393-E0A9-E50E24DCCA9E",
                                                "6E400003-B5A3-F393-E0A9-E50E24DCCA9E");
                                    }
                                }, 1000);


                            }
                        }

                        // Alarm frame (-125, 10 bytes). Byte 3 is the hour, byte 4 the minute,
                        // byte 6 the position, byte 7 the weekday mask and byte 8 the on/off
                        // state.
                        if (Byte.toString(data1[0]).equals("-125") && data1.length == 10) {
                            MyLogUtils.e("首页-进入到闹钟数据反馈");
                            AlarmDetail alarmDetail = new AlarmDetail();
                            String hour = CommunicationUtilSec.HexStringToInt(CommunicationUtilSec.toHexString1(data1[3])) + "";
                            String minute = CommunicationUtilSec.HexStringToInt(CommunicationUtilSec.toHexString1(data1[4])) + "";


                            // Pads to two digits, so hour 7 and minute 5 give "07:05".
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
                            // "10" gives "Zero G" and every other non-"00" value gives "Massage".
                            // "00" means an empty slot, stored with all fields blank.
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
                                // A zero mask keeps week as "Alarm". Otherwise the binary text is
                                // left-padded to 7 characters, for example "101" becomes
                                // "0000101".
                                String weekByte = CommunicationUtilSec.toHexString1(data1[7]);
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
                            // After six frames, only the sixth entry is checked for the next alarm
                            // time, then the list is cleared.
                            if (alarmDetailListDevice.size() == 6) {
                                //获取系统时间
                                Date time_device = new Date();//得到系统的日期
                                Date date_temp = new Date();
                                time = alarmDetail.getTime(); // 得到开启的时间

                                // A closed or empty sixth entry stores nothing. min1 and sec1 hold
                                // that entry's hour and minute.
                                if (alarmDetail.getState().equals("open") && !time.equals("")) {
                                    ArrayList<String> timeList1 = Utility.getTimeData(time);
                                    try {
                                        int min1 = Integer.parseInt(timeList1.get(0));
                                        int sec1 = Integer.parseInt(timeList1.get(1));
                                        int min2 = time_device.getHours();
                                        int sec2 = time_device.getMinutes();
                                        // Uses today's date in the local time zone, keeping the
                                        // current seconds and milliseconds.
                                        date_temp.setHours(min1);
                                        date_temp.setMinutes(sec1);
                                        // Only a time still ahead today is kept, stored both in
                                        // Constants and as epoch milliseconds in preferences. A
                                        // time that has already passed is ignored.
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


}
