/*
 * Static helpers around the FastBle BleManager singleton for finding, connecting to and tearing
 * down a BLE device picked by name. scanLeDevice sets a name filter, cancels the scan once an
 * exactly matching device is seen, and passes the first result's MAC to connectBle. connectBle
 * reapplies the initBlueTooth settings before each attempt. On failure it tears everything down
 * and connects again; on success it requests a larger MTU. checkBlueTooth only reports whether
 * permissions are granted and requests none.
 */
package com.belririo.ergosportive.second.utils;

import android.Manifest;
import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.apkfuns.logutils.LogUtils;
import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleMtuChangedCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.belririo.ergosportive.App;
import com.belririo.ergosportive.R;

import java.util.ArrayList;
import java.util.List;

public class BlueToothUtilSec {


    /**
     * Replaced wholesale by each getAllConnectedDevice call; nothing else in this class reads it.
     */
    private static List<BleDevice> list = new ArrayList<>();


    /**
     * 检查蓝牙权限
     **/
    public static boolean checkBlueTooth(Context context) {
        // Below Android 12 (API S) this returns true without checking. From S on, SCAN, ADVERTISE
        // and CONNECT must all be granted.
        boolean result = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            //动态请求权限
            if ((ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED)
                    || (ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_ADVERTISE) != PackageManager.PERMISSION_GRANTED)
                    || (ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED)) {
                result = false;
            }
        }
        return result;
    }

    /**
     * 搜索指定蓝牙设备
     **/
    public static void scanLeDevice(String scanName) {
        // The name filter is stored before scan starts, because scan uses the rule last passed to
        // initScanRule.
        initScanRule(scanName);
        BleManager.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {
                MyLogUtils.i("开始扫描111");
            }

            @Override
            public void onScanning(BleDevice result) {
                MyLogUtils.i("扫描中");
                try {
                    // A device without a name makes getName() return null; the
                    // NullPointerException is caught and logged, and scanning goes on.
                    if (result.getName().equals(scanName)) {
                        BleManager.getInstance().cancelScan();
                    }
                } catch (NullPointerException e) {
                    LogUtils.d(e.toString());
                }
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                // 扫描被取消且未找到设备时结果为空
                if (scanResultList == null || scanResultList.isEmpty()) {
                    return;
                }
                MyLogUtils.i("扫描结束,扫描到的设备为.......：" + scanResultList.get(0).getName());
                // Only the first result is connected; any other devices found are ignored.
                connectBle(scanResultList.get(0).getMac());
            }
        });
    }

    /**
     * 连接
     **/
    public static void connectBle(String mac) {
        // Reapplied on every attempt, because the retry path in onConnectFail destroys the manager
        // before calling back in here.
        initBlueTooth();
        BleManager.getInstance().connect(mac, new BleGattCallback() {
            @Override
            public void onStartConnect() {
                MyLogUtils.i("开始连接");
            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                MyLogUtils.e("连接失败333" + exception.getDescription());
                // Cancels any scan, disconnects and destroys, then retries at once with the same
                // MAC; no attempt count is kept.
                disConnectAndDestroyAllDevice();
                connectBle(bleDevice.getMac());
            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                MyLogUtils.i("连接成功");
                MyLogUtils.e("[=====]+++[====");
                Toast.makeText(App.getContext(), App.getContext().getString(R.string.BTDidConnected), Toast.LENGTH_SHORT).show();
                // 247 leaves room for the 244-byte split-write size set in initBlueTooth.
                setMtu(bleDevice, 247);
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice bleDevice, BluetoothGatt gatt, int status) {
                MyLogUtils.e("连接中断222");
            }

        });

    }


    /**
     * Asks the connected device for the given MTU. Success and failure are only logged, and the
     * caller is not told either way.
     */
    public static void setMtu(BleDevice bleDevice, int mtu) {
        BleManager.getInstance().setMtu(bleDevice, mtu, new BleMtuChangedCallback() {
            @Override
            public void onSetMTUFailure(BleException exception) {
                MyLogUtils.i("设置MTU失败");
            }

            @Override
            public void onMtuChanged(int mtu) {
                MyLogUtils.i("设置MTU成功");
            }
        });
    }

    /**
     * 获取全部已连接设备
     ***/
    public static List<BleDevice> getAllConnectedDevice() {
        // Returns the manager's current list and also stores it in the static field.
        list = BleManager.getInstance().getAllConnectedDevice();
        return list;
    }

    /**
     * 初始化蓝牙
     **/
    public static void initBlueTooth() {
        // Connect timeout is 35 s and per-operation timeout is 5 s. Writes are split into 244-byte
        // pieces.
        BleManager.getInstance()
                .enableLog(true)
                .setSplitWriteNum(244)
                .setConnectOverTime(35000L)
                .setOperateTimeout(5000);
    }

    /**
     * The true flag is FastBle's fuzzy-name switch, so the scan can admit names that only partly
     * match str. onScanning still cancels only on an exact match.
     */
    public static void initScanRule(String str) {
        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                .setDeviceName(true, str)   // 只扫描指定广播名的设备
                .setScanTimeOut(0)
                .build();
        BleManager.getInstance().initScanRule(scanRuleConfig);
    }

    //检查该MAC地址的设备是否已连接
    public static boolean isConnected(String mac) {
        return BleManager.getInstance().isConnected(mac);
    }

    //断开所有设备
    public static void disconnectAllDevice() {
        BleManager.getInstance().disconnectAllDevice();
    }

    public static void destroy() {
        // connectBle reapplies the initBlueTooth settings, so a later connect still gets them
        // after this call.
        BleManager.getInstance().destroy();
    }

    /**
     * 断开所有蓝牙连接
     **/
    public static void disConnectAndDestroyAllDevice() {
        // Teardown runs in a fixed order: cancel the scan, disconnect all devices, then destroy.
        // The cancel is skipped when the manager's scan-state code is -1.
        if (BleManager.getInstance().getScanSate().getCode() != -1) {
            BleManager.getInstance().cancelScan();
        }
        BleManager.getInstance().disconnectAllDevice();
        BleManager.getInstance().destroy();
    }

}
