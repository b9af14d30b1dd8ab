package com.belririo.ergosportive.second.present;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import com.apkfuns.logutils.LogUtils;
import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.belririo.ergosportive.App;
import com.belririo.ergosportive.R;
import com.belririo.ergosportive.manager.CustomDialogManager4;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.second.activity.view.IMainViewSec;
import com.belririo.ergosportive.second.entity.AlarmDetail;
import com.belririo.ergosportive.second.entity.HttpEventMessageSec;
import com.belririo.ergosportive.second.entity.HttpResultSec;
import com.belririo.ergosportive.second.utils.BlueToothUtilSec;
import com.belririo.ergosportive.second.utils.CommonsUtilSec;
import com.belririo.ergosportive.second.utils.DataUtilSec;
import com.belririo.ergosportive.second.utils.MyLogUtils;
import com.belririo.ergosportive.second.utils.MyTimeTaskUtilSec;
import com.belririo.ergosportive.second.utils.SpUtil;
import com.belririo.ergosportive.second.utils.Utility;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class MainPresenterSec {

    Context context;
    private IMainViewSec iMainViewSec;
    BluetoothAdapter blueadapter;
    private int isFirstConnectSuccess128 = 0;

    private int isFirstShowConnectSuccess = 0;

    /**
     * Network configuration data sent to the device after connecting
     */
    private byte[] netWorkData;

    private int i = 1;

    SPUtil_ sp;

    private App app;
    private MyTimeTaskUtilSec task1;

    /**
     * Whether to synchronize data today...
     */
    private boolean shouldSyncToday;

    /**
     * Scan for the bound device; in the CN region also record the control box name reported by nearby devices
     *
     * @param deviceId
     */
    public void scanLeDevice(String deviceId) {
        // On API 31+, a missing scan, advertise or connect permission returns silently without
        // scanning.
        if (Build.VERSION.SDK_INT >= 31
                && (ContextCompat.checkSelfPermission(context, "android.permission.BLUETOOTH_SCAN") != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, "android.permission.BLUETOOTH_ADVERTISE") != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, "android.permission.BLUETOOTH_CONNECT") != PackageManager.PERMISSION_GRANTED)) {
            return;
        }
        // IDs shorter than 8 characters start no scan at all.
        if (deviceId.length() < 8) {
            return;
        }
        String[] names = {deviceId, "smart_", "GM_DFU"};
        // Outside CN, KR and SG only the exact device name is matched. Inside those regions
        // "smart_" and "GM_DFU" broadcasts are also accepted.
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
                    // A null device name or stored ID ends up in the catch, and the scan keeps
                    // running. The early cancel happens only for non-old stored IDs.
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
                if (scanResultList.size() > 0) {
                    // number of "smart_" devices seen
                    int smartCount = 0;
                    int dfuRssi = 0;
                    int controlBoxRssi = 0;
                    for (int index = 0; index < scanResultList.size(); index++) {
                        MyLogUtils.i("1111\u626b\u63cf\u7ed3\u675f,\u626b\u63cf\u5230\u7684\u8bbe\u5907\u4e3a.......\uff1a"
                                + scanResultList.get(index).getName());
                        // Every result whose name equals deviceId triggers its own connectBle
                        // call, and the ID is stored before connecting.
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
                            // This uses the stored userRegion, not Constants.USER_REGION, so
                            // control box names are collected only when the stored region is CN.
                            if (lowerName.startsWith("smart_") && sp.userRegion().get().equals("CN")) {
                                smartCount++;
                                String numeric = Utility.getNumeric(lowerName);
                                if (numeric.length() > 0) {
                                    // Only names whose numeric part is 113 or more are recorded as
                                    // the control box name and version. Lower values are counted
                                    // in smartCount but not stored.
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
                                // Clears the stored control box name and version only once at
                                // least two "smart_" names are counted, a "smart_dfu" name was
                                // seen, and the RSSI gap is under 31. For example, dfu -60 and box
                                // -75 differ by 15, so the values are cleared. Both RSSIs start at
                                // 0 until their device appears.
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
        if (sp.deviceID().get().length() > 6) {
            // Parses everything after index 5, and the length check guarantees at least two
            // characters there. For example, an ID whose tail is "10001" gives 10001 > 10000, so
            // the result is true. A non-numeric tail throws NumberFormatException, which is not
            // caught here.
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
        // This overload is chosen whenever exactly one String is passed, so the single-name scan
        // gets a timeout of 0 while the varargs version below uses 5000 ms. Removing either
        // overload silently changes which timeout a call site gets.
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
        // Java picks this overload for String[] or for two or more names, as with the names array
        // in scanLeDevice.
        MyLogUtils.i("initScanRule!");
        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                .setDeviceName(true, name)   // Only scan broadcasts with specified device names, remove this line to ignore device names
                .setScanTimeOut(5000)
                .build();
        BleManager.getInstance().initScanRule(scanRuleConfig);
    }

    /**
     * Alarm clock
     */
    private List<AlarmDetail> alarmDetailListDevice = new ArrayList<>();
    private List<BleDevice> list;


    /**
     * Get all connected devices and keep them in list
     */
    private List<BleDevice> getAllConnectedDevice() {
        // Each call queries the manager again and overwrites the list field as a side effect.
        return list = BleManager.getInstance().getAllConnectedDevice();
    }


    public void connectBle(String name) {
        if (!BlueToothUtilSec.checkBlueTooth(context)) {
            return;
        }
        // Callers here pass a MAC address. An empty value shows the failure toast and does not
        // connect.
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
                // Retries every 2 s for as long as the adapter stays enabled. Each retry first
                // disconnects and destroys all devices.
                if (blueadapter.isEnabled()) {
                    // A Handler created without a Looper binds to the calling thread's looper, so
                    // this callback must run on a looper thread.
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


                if (Constants.isUpdateOTA) {
                    Constants.isUpdateSuccess = true;
                }


                // A connection that succeeds while isUpdating is still set is reported as a failed
                // update, and the flag is cleared.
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
                    // The network data is written before any query, and only when a connected
                    // device is listed.
                    notifyDevice1(getAllConnectedDevice().get(0), netWorkData);
                    // Setting flash value 2 here switches later version checks and OTA types to
                    // the 128 variants.
                    if (isNewDevice()) {
                        sp.deviceMcuFlashValue().put(2);
                    }

                    boolean canRunOnline = true;

                    // Old devices in CN, KR or SG skip the flash and MD5 queries and get only the
                    // alarm query.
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
                                // These writes target the device from this callback, not the first
                                // entry of the connected list.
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

                    // This runs right away, before any delayed alarm query has been sent or
                    // answered.
                    alarmDetailListDevice.clear();
                }
            }

            /**
             * During the upgrade process, isUpdatingControlBox is true and is manually disconnected
             * */
            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
                // While the control box is updating, disconnects are expected and cause no
                // reconnect.
                if (!Constants.isUpdatingControlBox) {
                    MyLogUtils.e("\u8fde\u63a5\u4e2d\u65ad1111");
                    if (!isActiveDisConnected) {
                        // Only disconnects not started by the app are counted as aborted.
                        Constants.aborted += 1;
                    }
                    EventBus.getDefault().post(new HttpEventMessageSec(98, null));
                    Constants.isSync = false;
                    // Cleared on every unplanned disconnect so that the next connection starts
                    // counting again.
                    isFirstShowConnectSuccess = 0;

                    if (blueadapter.isEnabled()) {
                        if (!isActiveDisConnected) {
                            // The scan is cancelled only when the scan state code is not -1.
                            if (BleManager.getInstance().getScanSate().getCode() != -1) {
                                BleManager.getInstance().cancelScan();
                            }
                            BleManager.getInstance().disconnectAllDevice();
                            // BleManager is destroyed before reconnecting to the same MAC. Active
                            // disconnects never reconnect.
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
        // A stored list of 5 characters or fewer is replaced outright. Otherwise the matching
        // entry is rewritten in place, or a new one is appended. For example, "1000|a,2000|b" for
        // user c becomes "1000|a,2000|b,<now>|c".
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
                    // Duplicate entries for the same user all get the new time.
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


    Set<String> mSet;

    /**
     * Get configuration information
     *
     * @return
     */
    private String getTargetConfigDSPVersion() {
        String version = "0.00";
        // Flash value 2 selects the 128 configuration keys. The "0.00" initial value is always
        // overwritten by one branch.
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
            // Constants.mSet refers to the same set, so later changes to mSet are visible there.
            Constants.mSet = mSet;
            // The dialog appears only with remoteUpdate on and IS_AUTHORIZED not equal to 1. An
            // absent key reads as -1.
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
                                        // A pending firmware type takes priority over a newer
                                        // control box server version.
                                        if (!sp.OTATypes().get().equals("-1")) {
                                            String otaType = sp.OTATypes().get();
                                            switch (otaType) {
                                                case "1":
                                                    // DSP
                                                    if (Constants.TOKEN != null) {
                                                        // Flash value 2 selects request types 12 and 13
                                                        // instead of 2 and 3.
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
                                        // Only cancelling records the reminder time, which
                                        // suppresses the dialog for the next three days.
                                        // Confirming records nothing.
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
        // Versions are compared as floats, so "1.10" (1.1) counts as older than "1.9". "0.00"
        // means no version is known, and the comparison is skipped when containsStr is true for
        // either string.
        if (!sp.btVersion().get().equals("0.00") && !CommonsUtilSec.containsStr(sp.btVersion().get())
                && !CommonsUtilSec.containsStr(sp.configBTVersion128().get())
                && Float.parseFloat(sp.btVersion().get()) < Float.parseFloat(sp.configBTVersion128().get())) {
            mSet.add("3");
            MyLogUtils.i("\u8fdb\u884c128K bt \u5347\u7ea7 ");
            // OTATypes keeps the first pending type set. Checks run BT, then DSP, then MCU, so BT
            // wins, while mSet collects every pending type.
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
        // The reminder dialog is offered at most once per presenter instance, even though this
        // check runs on every call.
        if (isFirstConnectSuccess128 == 0) {
            OTAUpdate();
            isFirstConnectSuccess128++;
        }
    }

}
