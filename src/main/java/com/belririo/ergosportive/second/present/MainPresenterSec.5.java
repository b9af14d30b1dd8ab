package com.belririo.ergosportive.second.present;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.belririo.ergosportive.R;
import com.belririo.ergosportive.manager.CustomDialogManager4;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.second.activity.view.IMainViewSec;
import com.belririo.ergosportive.second.entity.BedVersion;
import com.belririo.ergosportive.second.entity.HttpEventMessageSec;
import com.belririo.ergosportive.second.entity.HttpResultSec;
import com.belririo.ergosportive.second.model.UpdateBedMessage;
import com.belririo.ergosportive.second.utils.CommunicationUtilSec;
import com.belririo.ergosportive.second.utils.DataUtilSec;
import com.belririo.ergosportive.second.utils.LocationUtilSec;
import com.belririo.ergosportive.second.utils.MyLogUtils;
import com.belririo.ergosportive.second.utils.MyTimeTaskUtilSec;
import java.util.Set;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class MainPresenterSec {
    private byte[] remoteUpgradeData;
    private String OTAData = "";
    private int OTALength = 0;
    private int i = 1;
    private int fullPacketDataLength;
    private int extraPackageLength;
    private int totalPackage;
    private Handler mHandler;
    private int j = 0;
    private int k;
    private MyTimeTaskUtilSec task1;
    private MyTimeTaskUtilSec task;
    Context context;
    Set<String> mSet;
    SPUtil_ sp;
    private boolean isFromLanguageActivitys;
    private IMainViewSec iMainViewSec;
    public void showConnectBedView() {
        // This static flag keeps the connect dialog from being stacked. Only Cancel or the start
        // of a scan clears it.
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
                                boolean boo = true;
                                if (BleManager.getInstance().isBlueEnable()) {
                                    // Scanning needs location on. While it is off the dialog stays
                                    // open and the flag stays set.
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
                                        boo = ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED
                                                && ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_ADVERTISE) == PackageManager.PERMISSION_GRANTED
                                                && ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED;
                                    }

                                    // On Android 12 and above, if any of the three permissions is
                                    // missing, nothing happens and the dialog stays open.
                                    if (boo) {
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
        // All three versions must match. Each stored value is dereferenced, so none of them may be
        // null.
        return sp.btVersion().get().equals(getTargetConfigBTVersion()) &&
                sp.mcuVersion().get().equals(getTargetConfigMCUVersion()) && sp.dspVersion().get().equals(getTargetConfigDSPVersion());
    }

    public void notifyDevice(BleDevice bleDevice) {
        // The upgrade request carries the image size in bytes, half of the hex length.
        remoteUpgradeData = DataUtilSec.buildRemoteUpgradeData(OTALength / 2, sp.OTATypes().get());
        BleManager.getInstance().notify(bleDevice, "6E400001-B5A3-F393-E0A9-E50E24DCCA9E", "6E400003-B5A3-F393-E0A9-E50E24DCCA9E", new BleNotifyCallback() {
            @Override
            public void onNotifySuccess() {
                MyLogUtils.i("通知成功11");
                // The request is written only after notify succeeds, so the device reply is not
                // lost.
                writeDataToDevice(bleDevice, remoteUpgradeData);
            }

            @Override
            public void onNotifyFailure(BleException exception) {
                MyLogUtils.e("通知失败");
            }

            @Override
            public void onCharacteristicChanged(byte[] bytes) {
                // Bytes are compared by their signed decimal text, so any byte above 127 shows up
                // here as a negative number.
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
                    // Only the last two hex digits are kept, so the full-packet length always
                    // stays within one byte (0 to 255).
                    String fullPacketDataLengthHex = CommunicationUtilSec.IntToHexString(bytes[8]).toUpperCase();
                    fullPacketDataLength = CommunicationUtilSec.HexStringToInt(fullPacketDataLengthHex.substring(fullPacketDataLengthHex.length() - 2));
                    // Falls back to the stored length when the counter was cleared, for example by
                    // the reset before the MCU stage. Integer.valueOf throws if the stored text is
                    // not a number.
                    if (OTALength == 0) {
                        OTALength = Integer.valueOf(sp.OTALength().get());
                    }
                    // OTAData is hex text with two characters per byte, so OTALength / 2 is the
                    // byte count. fullPacketDataLength must be nonzero here, or the division
                    // throws. For example, 1000 characters is 500 bytes; at 236 bytes per packet
                    // that gives 2 full packets plus 28 bytes, so 3 packets in all.
                    totalPackage = OTALength / 2 / fullPacketDataLength;
                    extraPackageLength = OTALength / 2 % fullPacketDataLength;
                    // After this line extraPackageLength is never 0, so the count below always
                    // gains one packet for the tail.
                    if (extraPackageLength == 0) extraPackageLength = 236;
                    if (extraPackageLength != 0) {
                        totalPackage = totalPackage + 1;
                    }
                    MyLogUtils.i("OTA数据长度为：" + OTALength / 2 + "  总包数为："
                            + totalPackage + "  满包的内容长度为：" + fullPacketDataLength + " 最后一包的内容长度为：" + extraPackageLength);

                    // Packet 0 is sent right here, so each later acknowledgement sends packet i,
                    // starting from 1.
                    if (i != 1) i = 1;
                    writeDataToDevice(bleDevice, DataUtilSec.buildOTAData(0, totalPackage, fullPacketDataLength, extraPackageLength, OTAData));
                } else if (Byte.toString(bytes[0]).equals("-123") &&
                        !Byte.toString(bytes[7]).equals("5")) {
                    if (Byte.toString(bytes[7]).equals("4") || Byte.toString(bytes[7]).equals("0")) {
                        Constants.isUpdating = true;
                        // Drops the chunk the device just acknowledged so the next packet starts
                        // at the front of OTAData. The last chunk is never cut away, so OTAData
                        // never becomes empty.
                        if (OTAData.length() > fullPacketDataLength * 2) {
                            OTAData = OTAData.substring(fullPacketDataLength * 2);
                        }
                        // The packet phase fills 0 to 50 percent. For example, with i = 4 and
                        // totalPackage = 10 this gives (5 / 10) * 50 = 25.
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
                        // i equals totalPackage only once packets 0 through totalPackage - 1 have
                        // all been written.
                        if (i == totalPackage) {

                            if (!sp.OTATypes().get().equals("1")) {
                                // This local handler hides the field of the same name. The MCU
                                // stage writes the MD5 six times over about 2.1 seconds, and a
                                // flash value of 2 picks the other hash.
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
                            // Notifications stop here, so later device replies no longer reach
                            // this callback. From now on the timer below tracks the outcome.
                            BleManager.getInstance().stopNotify(bleDevice, "6E400001-B5A3-F393-E0A9-E50E24DCCA9E", "6E400003-B5A3-F393-E0A9-E50E24DCCA9E");
                            sp.autoConnect().put("1");
                            Constants.isUpdateOTA = true;
                            Constants.isUpdating = false;
                            Constants.doNotShpwDisConnect = true;
                            setTimer();
                        }
                    } else if (Byte.toString(bytes[7]).equals("2") || Byte.toString(bytes[7]).equals("6")) {
                        MyLogUtils.i("升级中3333");
                        // Resends packet i - 1, the last one written, because i was already moved
                        // past it.
                        writeDataToDevice(bleDevice, DataUtilSec.buildOTAData(i - 1, totalPackage, fullPacketDataLength, extraPackageLength, OTAData));
                    } else if (Byte.toString(bytes[7]).equals("1")) {

                    }
                }
                MyLogUtils.i("成功接收设备返回数据8");
                MyLogUtils.i_read(bytes);
            }

        });
    }

    public void setTimer1() {
        task1 = new MyTimeTaskUtilSec(1000, new TimerTask() {
            @Override
            public void run() {//每次需要执行的代码放到这里面。
                // Sends message 9 on each tick, but only while location is on, a device ID longer
                // than 8 characters is stored, and no device is connected.
                if (LocationUtilSec.isLocationEnabled(context) &&
                        (sp.deviceID().get().length() > 8) && getAllConnectedDevice().size() == 0) {
                    mHandler.sendEmptyMessage(9);
                }


            }
        });
        task1.start();

    }
    private void controlUpdateCheck(){
        // A newer server control-box version posts 1303. Any other result closes the flow with
        // 6789 and FAILURE.
        if(sp.controlBoxServerVersion().get() > sp.controlBoxVersion().get()){
            EventBus.getDefault().post(new HttpEventMessageSec(1303, HttpResultSec.SUCCESS, ""));
        }else {
            EventBus.getDefault().post(new HttpEventMessageSec(6789, HttpResultSec.FAILURE, "success"));
        }
    }

    public void setTimer() {
        task = new MyTimeTaskUtilSec(1000, new TimerTask() {
            @Override
            public void run() {
                // OTA type "2" is the MCU stage and "1" the DSP stage. Each tick sends 9999 until
                // isUpdateSuccess turns true.
                if(sp.OTATypes().get().equals("2")){
                    MyLogUtils.i("首页-定时任务 2");
                    // j is set to 20 only after success is reported. Until then this branch keeps
                    // waiting.
                    if (j == 20) {
                        MyLogUtils.i("首页-定时任务 MCU_UPDATE_TIME");
                        // "-1" marks that no OTA is running, and the finished stage is taken out
                        // of Constants.mSet.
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
                            j = 20;
                            MyLogUtils.i("首页-定时任务 MCU_UPDATE_TIME  FINISHED ");
                            mHandler.sendEmptyMessage(10000);
                        } else {
                            mHandler.sendEmptyMessage(9999);
                            MyLogUtils.i("首页-定时任务 MCU_UPDATE_TIME  TIMER ");
                        }
                    }
                }else if(sp.OTATypes().get().equals("1")){
                    MyLogUtils.i("首页-定时任务 1");
                    // 88 is the value that marks the DSP stage as finished; it is set only once
                    // success is reported.
                    if (k == 88) {
                        MyLogUtils.i("首页-定时任务 DSP_UPDATE_TIME");
                        Constants.mSet.remove("3");
                        // If only one entry is left in the set, no MCU stage follows and the
                        // update ends here.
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
                        // Otherwise the OTA state is cleared and the type is switched to "2", so
                        // the next notify sequence starts the MCU image from packet 0.
                        if (Constants.mSet.size() != 1) {
                            Constants.mSet.remove("1");
                            OTALength = 0;
                            OTAData = "";
                            i = 1;
                            sp.OTATypes().put("2");
                           try {
                               MyLogUtils.i("等待蓝牙重启");
                               // This sleep blocks the timer thread for 3 seconds before the MCU
                               // data is fetched.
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
                            mHandler.sendEmptyMessage(10000);
                        } else {
                            mHandler.sendEmptyMessage(9999);
                        }
                    }
                }
            }
        });
        task.start();
    }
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


}
