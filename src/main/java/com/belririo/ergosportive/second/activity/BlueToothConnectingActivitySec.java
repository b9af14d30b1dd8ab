/*
 * Runs the screen that finds one Bluetooth LE device by its advertised name, connects to it, and
 * registers it through the presenter, showing each step on a circular progress bar. onResume picks
 * the target name into result, sets a FastBle scan rule and starts scanLeDevice. From there
 * control runs onScanFinished → connect → setMtu → notifyDevice → writeDataToDevice, and reply
 * frames then arrive in onCharacteristicChanged. Those replies trigger time-sync writes and a
 * capacity query, store versions and digit data in preferences, and call the presenter's
 * updateDevice once per resume. The once-only counters are cleared in onPause, and EventBus stays
 * registered only between onResume and onPause.
 */
package com.belririo.ergosportive.second.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.apkfuns.logutils.LogUtils;
import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleMtuChangedCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.dinuscxj.progressbar.CircleProgressBar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.belririo.ergosportive.R;
import com.belririo.ergosportive.manager.CustomDialogManager;
import com.belririo.ergosportive.manager.CustomDialogManager5;
import com.belririo.ergosportive.manager.DialogManager;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.one.utils.PermissionUtil;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.second.activity.view.IBlueToothConnectingViewSec;
import com.belririo.ergosportive.second.entity.HttpEventMessageSec;
import com.belririo.ergosportive.second.entity.HttpResultSec;
import com.belririo.ergosportive.second.model.TrackModel;
import com.belririo.ergosportive.second.present.BlueToothConnectingPresentSec;
import com.belririo.ergosportive.second.utils.BlueToothUtilSec;
import com.belririo.ergosportive.second.utils.DataUtilSec;
import com.belririo.ergosportive.second.utils.DialogHelperSec;
import com.belririo.ergosportive.second.utils.MyLogUtils;
import com.belririo.ergosportive.second.utils.SpUtil;
import com.belririo.ergosportive.second.utils.ToastUtil;
import com.belririo.ergosportive.zxing.activity.CaptureActivity;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("ResourceType")
@EActivity(R.layout.activity_device_connect_progress)
public class BlueToothConnectingActivitySec extends BaseActivitySec implements IBlueToothConnectingViewSec {
    @Pref
    SPUtil_ sp;
    @ViewById
    ImageView ibBack;
    @ViewById
    TextView tv_connect_bed_progress;
    @ViewById
    ConstraintLayout clMain;

    @Bean
    BlueToothConnectingPresentSec blueToothConnectingPresentSec;
    private BleDevice bleDevice;
    private String result;
    private CircleProgressBar mDonutProgress;
    /**
     * Counts version-info replies since the screen was created. It is not cleared in onPause, so
     * only the first reply of the screen's life may overwrite a stored non-zero firmware value.
     */
    private int returnControlInfoCount = 0;//控制盒子版本号返回次数
    /**
     * Holds byte 2 of the latest frame starting with -117: 1 when that byte is 1, otherwise 0. It
     * is passed to the presenter's updateDevice.
     */
    private int flag = 0;
    /**
     * Lets updateDevice run only once per resume, even though a frame starting with -117 can
     * arrive many times. onPause sets it back to true.
     */
    private boolean isWithBlueToothCommunication = true;
    private DialogHelperSec dialogHelperSec;
    /**
     * Built in onScanFinished from the last 8 characters of result. It is the first command
     * written, once notifications are on.
     */
    byte[] netWorkData;
    byte[] syncTimeData;
    /**
     * Used only in onDisConnected, so that an automatic reconnect is tried only while the adapter
     * is enabled.
     */
    BluetoothAdapter blueadapter = BluetoothAdapter.getDefaultAdapter();
    String scan;
    String bluetoothID;//绑定设备跳转过来的蓝牙id号
    private int isFirstIN1=0;//onCharacteristicChanged函数重复执行
    private int isFirstIN2=0;//onCharacteristicChanged函数重复执行
    /**
     * Makes the 40% step show only on the first successful connect after a resume, not on the
     * reconnects after drops.
     */
    private int isFirstConnect=0;
    /**
     * Makes the 45% step show only on the first MTU change after a resume.
     */
    private int isFirstSetMtu=0;


    /**
     * Resets stored preference values left from an earlier device: the UI version becomes "1.00",
     * the magnification and left-bed strings are cleared, and the OTA type becomes "-1". The
     * shared set Constants.mSet2 is also replaced. The dialog helper is fetched here because
     * showHintDialog needs it later.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialogHelperSec = DialogHelperSec.getIntant();
        setImmersiveBar();
        sp.aboutUIVersion().put("1.00");
        sp.magnification().put("");
        sp.leftBedKing().put("");
        sp.leftBedQueue().put("");
        sp.OTATypes().put("-1");
        Constants.mSet2 = new HashSet();

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the shared custom dialog manager together with this screen.
        CustomDialogManager.getInstance().onDestroy();
    }


    private String mode;

    @Override
    protected void onResume() {
        super.onResume();
        // The theme is read here, but it is not used anywhere else in this class.
        mode = SpUtil.getInstance().getString("sp_theme", "dark");
        // The layout is set again on every resume, so the view lookups that follow bind to the new
        // views.
        setContentView(R.layout.activity_device_connect_progress);
        // Registration here is paired with unregister in onPause. EventBus throws if a subscriber
        // is registered twice, so the two calls must stay balanced.
        EventBus.getDefault().register(this);
        // Hebrew ("iw") flips the back arrow and switches the main layout to right-to-left. Every
        // other language forces left-to-right.
        if (Constants.DEFAULT_LANGUAGE.equals("iw")){
            ibBack.setRotationY(180);
            clMain.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }else{
            clMain.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        Bundle bundle =getIntent().getExtras();
        // When scan holds "false", the Bluetooth name comes from bluetoothID. In every other case
        // it comes from the "result" extra of the launching intent.
        if(scan!=null&&!scan.equals("")){//从绑定设备到连接设备
            if (scan.equals("false")){
                result = bluetoothID;
            }else{
                result =bundle.getString("result");
            }

        }else{
            result =bundle.getString("result");
        }
        mDonutProgress = (CircleProgressBar)findViewById(R.id.donut_progress);
        // The formatter turns the value into a whole-number percent of max. With max 100, progress
        // 45 is shown as "45%".
        mDonutProgress.setProgressFormatter(new MyProgressFormatter());

        mDonutProgress.setMax(100);
        findViewById(R.id.connecting_bed_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blocks the UI thread for 100 ms before closing the screen.
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                finish();
            }
        });

        blueToothConnectingPresentSec.init(this);
        // Names used to filter the scan in the CN, KR and SG regions: the target plus two fixed
        // prefixes. This lets a box advertising "smart_dfu" be seen and marked as an old device.
        String[] oldDeivce = new String[]{result, "smart_", "GM_DFU"};
        BleScanRuleConfig scanRuleConfig;
        // In CN, KR and SG the scan stops on its own after 5000 ms and the device is chosen in
        // onScanFinished. Elsewhere the timeout is 0, so no timer stops the scan. onScanning
        // cancels it when the exact name appears, and that cancel leads to onScanFinished.
        if (Constants.USER_REGION.equals("CN")||Constants.USER_REGION.equals("KR")||Constants.USER_REGION.equals("SG")){
            scanRuleConfig = new BleScanRuleConfig.Builder()
                    .setDeviceName(true, oldDeivce)   // 只扫描指定广播名的设备
                    .setScanTimeOut(5000)              // 扫描超时时间
                    .build();
        }else{ //其他地区
            scanRuleConfig = new BleScanRuleConfig.Builder()
                    .setDeviceName(true, result)   // 只扫描指定广播名的设备
                    .setScanTimeOut(0)              // 扫描超时时间
                    .build();
        }


        BleManager.getInstance().initScanRule(scanRuleConfig);
        // If the target equals the device ID already stored, no scan is started. Confirm closes
        // the screen, while cancel only closes the dialog.
        if (result.equals(sp.deviceID().get())) {
            showHintDialog(getString(R.string.YouHaveConnectedTheBed), getString(R.string.Confirm), new DialogHelperSec.DialogClickListener() {
                @Override
                public void onConfirm(AlertDialog dialog, Map<String, Object> selectMap) {
                    dialog.dismiss();
                    finish();
                }

                @Override
                public void onCancel(AlertDialog dialog) {
                    dialog.dismiss();
                }
            });
        }else{
            // When Bluetooth passes the check, any running scan is cancelled and all connections
            // are dropped. The manager is destroyed and 100 ms pass before the new scan, so the
            // new scan starts from a clean state.
            if(BlueToothUtilSec.checkBlueTooth(BlueToothConnectingActivitySec.this)){

                if (BleManager.getInstance().getScanSate().getCode() != -1) {
                    BleManager.getInstance().cancelScan();
                }
                BleManager.getInstance().disconnectAllDevice();
                BleManager.getInstance().destroy();
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // The scan is attempted even when the Bluetooth check fails. scanLeDevice then stops
            // at its own permission checks or goes on to call FastBle.
            scanLeDevice();
        }
    }


    @Override
    protected void onPause() {
        // The once-only counters and the updateDevice gate are cleared here. As a result, the next
        // onResume shows the progress steps again and may register the device again.
        super.onPause();
        EventBus.getDefault().unregister(this);
        isFirstIN1 = 0;
        isFirstIN2 = 0;
        isFirstConnect = 0;
        isFirstSetMtu = 0;
        isWithBlueToothCommunication = true;
    }

    //获取权限
    public void getPermissions() {
        // Requests, with request code 1000, only those entries of Constants.PERMISSIONS2 that are
        // not yet granted. When all are granted, nothing is asked.
        PermissionUtil permissionUtil = new PermissionUtil();
        List<String> list = permissionUtil.checkSelfPermissions(this, Constants.PERMISSIONS2);
        if (list.size() > 0) {
            permissionUtil.requestPermissions(this, list.toArray(new String[list.size()]), 1000);
        }

    }

    // 扫描设备
    private void scanLeDevice() {
        // On Android 12 (API 31) and above, a missing scan, advertise or connect permission shows
        // a dialog and stops here. Confirm opens this app's system settings page, and cancel
        // closes the screen. Returning from settings runs onResume again, which retries the whole
        // flow.
        if (Build.VERSION.SDK_INT >= 31
                && (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_ADVERTISE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED)) {//android12及以上
            //        没有蓝牙权限，去申请
            MyLogUtils.i("没有蓝牙权限，去申请");
            CustomDialogManager.getInstance().createDialog(this).show2ButtonDialog(getString(R.string.bluetoothPermissionTitle), getString(R.string.bluetoothPermissionDetail), getString(R.string.OK), getString(R.string.Set), new CustomDialogManager.DialogClickListener() {
                @Override
                public void onConfirm(AlertDialog dialog) {
                    Intent localIntent = new Intent();
                    localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    localIntent.setData(Uri.fromParts("package", getPackageName(), null));
                    startActivity(localIntent);
                    dialog.dismiss();
                }

                @Override
                public void onCancel(AlertDialog dialog) {
                    dialog.dismiss();
                    finish();
                }
            });
            return;
        }
        // Coarse location is checked on every version. Confirm opens the app settings with request
        // code 10000, while cancel only dismisses the dialog and leaves the screen open without
        // scanning.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            MyLogUtils.i("没有定位权限，去申请111");
            CustomDialogManager5.getInstance().createDialog(this).show2ButtonDialog(getString(R.string.LocationPermissionTitle), getString(R.string.LocationPermissionDetail), getString(R.string.OK), getString(R.string.Set), new CustomDialogManager5.DialogClickListener() {
                @Override
                public void onConfirm(AlertDialog dialog) {
                    Intent localIntent = new Intent();
                    localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    localIntent.setData(Uri.fromParts("package", getPackageName(), null));
                    startActivityForResult(localIntent, 10000);
                    dialog.dismiss();
                }

                @Override
                public void onCancel(AlertDialog dialog) {
                    dialog.dismiss();
                }
            });
            return;
        }
        //有权限，去扫描
        BleManager.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {
                MyLogUtils.i("开始扫描");
                // 10% is shown as soon as the scan starts, whether or not it started successfully.
                setMyProgress(10);
            }

            @Override
            public void onScanning(BleDevice bleDevice) {
                MyLogUtils.i("扫描中");
                try {
                    // In CN, SG and KR nothing is decided while scanning, because the timed scan
                    // ends by itself. Elsewhere the exact name match cancels the scan, which moves
                    // on to onScanFinished.
                    if (Constants.USER_REGION.equals("CN")||Constants.USER_REGION.equals("SG")||Constants.USER_REGION.equals("KR")){
                        // 这些地区扫描中不判断设备名
                    }else{
                        if (bleDevice.getName().equals(result)) {
                            //要连接的蓝牙扫描到了就关闭扫描
                            MyLogUtils.i("扫描到了" + result);
                            BleManager.getInstance().cancelScan();
                            return;
                        }
                    }
                } catch (NullPointerException e) {
                    LogUtils.d(e.toString());
                    MyLogUtils.i("没有扫描到，null");
                }

            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                // An empty result list only logs. No retry or dialog follows, so the screen stays
                // at 10%.
                if (scanResultList.size() > 0) {
                    if (Constants.USER_REGION.equals("CN")||Constants.USER_REGION.equals("SG")||Constants.USER_REGION.equals("KR")){
                        // Only a device whose name equals result exactly is connected, even though
                        // the filter matched looser names. A device named "smart_dfu" (in any
                        // letter case) sets Constants.isOldDevice, and that flag later skips the
                        // capacity query.
                        for (int i = 0; i < scanResultList.size(); i++) {
                            MyLogUtils.i("1111111扫描结束,扫描到的设备为.......：" + scanResultList.get(i).getName());
                            if (scanResultList.get(i).getName().equals(result)) {
                                MyLogUtils.i("扫描到目标蓝牙设备2");
                                // The network command uses the last 8 characters of the name. For
                                // example, "BED_A1B2C3D4" gives "A1B2C3D4". A name shorter than 8
                                // characters would make substring throw.
                                netWorkData = DataUtilSec.buildNetworkData(result.substring(result.length() - 8));
                                syncTimeData = DataUtilSec.buildTimeData();
                                bleDevice = scanResultList.get(i);
                                //扫描结束，开始连接
                                setMyProgress(20);
                                connect(bleDevice);
                            } else if (scanResultList.get(i).getName().toLowerCase().equals("smart_dfu")) {

                                Constants.isOldDevice = true; //判定发现旧的盒子

                            }
                        }
                        return;
                    }else{
                        // Outside CN, SG and KR the first device in the list is connected. The
                        // exact name was already checked during the scan.
                        netWorkData = DataUtilSec.buildNetworkData(result.substring(result.length() - 8));
                        syncTimeData = DataUtilSec.buildTimeData();
                        MyLogUtils.i("扫描结束,扫描到的设备为：" + scanResultList.get(0).getName());
                        bleDevice = scanResultList.get(0);
                        //扫描结束，开始连接
                        setMyProgress(20);
                        connect(bleDevice);
                    }

                }else{
                    MyLogUtils.i("没有扫描到");
                }
            }
        });


    }

    //蓝牙连接
    private void connect(final BleDevice bleDevice) {

        // Nothing happens when the Bluetooth check fails. The callbacks below may call connect
        // again, from a failure, a passive drop or a notify failure.
        if(!BlueToothUtilSec.checkBlueTooth(BlueToothConnectingActivitySec.this)){
            return;
        }
        BleManager.getInstance().connect(bleDevice, new BleGattCallback() {
            @Override
            public void onStartConnect() {
                MyLogUtils.i("开始连接");

            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                // On failure, every connection is torn down and the same device is retried at
                // once, until the screen is finishing. The code keeps no retry count.
                MyLogUtils.e("连接失败1"+exception.getDescription());
                if (!isFinishing()) {
                    BlueToothUtilSec.disConnectAndDestroyAllDevice();
                    connect(bleDevice);
                }
            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                MyLogUtils.i("连接成功"+",连接到的设备为："+bleDevice.getName());
                // Event code 78 is posted to every subscriber, including this screen's presenter,
                // as soon as the link is up.
                EventBus.getDefault().post(new HttpEventMessageSec(78, HttpResultSec.SUCCESS, null));
                if (Constants.isUpdateOTA) {
                    Constants.isUpdateSuccess = true;
                }
                if(isFirstConnect==0){
                    setMyProgress(40);
                    isFirstConnect++;
                }

                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Event 120 is posted only while Constants.isConfigureSetting is set.
                if (Constants.isConfigureSetting) {
                    EventBus.getDefault().post(new HttpEventMessageSec(120, null));
                }
                // An MTU of 247 is requested. If the MTU change fails, notify and write still
                // follow with the current MTU.
                setMtu(247);
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice bleDevice, BluetoothGatt gatt, int status) {
                MyLogUtils.i(isActiveDisConnected+".........");
                MyLogUtils.e("连接中断3");
                // Only drops not started by the app add to Constants.aborted. Event 98 is posted
                // for both kinds of drop.
                if (!isActiveDisConnected) {
                    Constants.aborted++;
                }
                EventBus.getDefault().post(new HttpEventMessageSec(98, null));

                // After a passive drop with Bluetooth still on, scanning and all links are torn
                // down and the same device is reconnected. A disconnect the app started is not
                // retried.
                if (blueadapter.isEnabled() && (!isActiveDisConnected)) {
                    if (BleManager.getInstance().getScanSate().getCode() != -1) {
                        BleManager.getInstance().cancelScan();
                    }
                    BleManager.getInstance().disconnectAllDevice();
                    BleManager.getInstance().destroy();
                    connect(bleDevice);

                }
            }
        });
    }

    //设置MTU
    private void setMtu(int mtu) {

        // The bleDevice field is used here, not a parameter. Success and failure both continue to
        // notifyDevice with netWorkData, so the command sequence runs either way.
        BleManager.getInstance().setMtu(bleDevice, mtu, new BleMtuChangedCallback() {
            @Override
            public void onSetMTUFailure(BleException exception) {
                MyLogUtils.e("设置MTU失败");
                notifyDevice(netWorkData);
            }

            @Override
            public void onMtuChanged(int mtu) {
                MyLogUtils.i("设置MTU成功");
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if(isFirstSetMtu==0){
                    setMyProgress(45);
                    isFirstSetMtu++;
                }
                //发送指令连接
                notifyDevice(netWorkData);

            }
        });

    }

    //打开通知，成功后写入指令
    private void notifyDevice(byte[] data) {
        // Turns on notifications for the fixed service and notify characteristic, then writes data
        // once that succeeds. This method is called again for the capacity query, so notify is
        // re-enabled before each such command. If notify fails, connect is called again without
        // tearing the link down first.
        MyLogUtils.i("Constants.UUID_SERVICE:6E400001-B5A3-F393-E0A9-E50E24DCCA9E");
        MyLogUtils.i("Constants.UUID_NOTIFY:6E400003-B5A3-F393-E0A9-E50E24DCCA9E");
        BleManager.getInstance().notify(
                bleDevice,
                "6E400001-B5A3-F393-E0A9-E50E24DCCA9E",
                "6E400003-B5A3-F393-E0A9-E50E24DCCA9E",
                new BleNotifyCallback() {

                    @Override
                    public void onNotifySuccess() {
                        MyLogUtils.i("通知成功");
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // Set before the first write, so other parts of the app can tell that this
                        // screen opened the link.
                        Constants.isFromConnectingActivity = true;
                        //通知成功之后直接写入数据
                        writeDataToDevice(data);
                    }

                    @Override
                    public void onNotifyFailure(BleException exception) {
                        MyLogUtils.e("通知失败");
                        connect(bleDevice);
                    }

                    //处理设备返回的数据
                    @Override
                    public void onCharacteristicChanged(byte[] data) {
                        // Debug logging of bytes 1 to 9. Each byte is logged only when the frame
                        // is at least two bytes longer than its index.
                        if (data.length>2){
                            MyLogUtils.i("1--"+Byte.toString(data[1]));
                        }
                        if (data.length>3){
                            MyLogUtils.i("2--"+Byte.toString(data[2]));
                        }
                        if (data.length>4){
                            MyLogUtils.i("3--"+Byte.toString(data[3]));
                        }
                        if (data.length>5){
                            MyLogUtils.i("4--"+Byte.toString(data[4]));
                        }
                        if (data.length>6){
                            MyLogUtils.i("5--"+Byte.toString(data[5]));
                        }
                        if (data.length>7){
                            MyLogUtils.i("6--"+Byte.toString(data[6]));
                        }
                        if (data.length>8){
                            MyLogUtils.i("7--"+Byte.toString(data[7]));
                        }
                        if (data.length>9){
                            MyLogUtils.i("8--"+Byte.toString(data[8]));
                        }
                        if (data.length>10){
                            MyLogUtils.i("9--"+Byte.toString(data[9]));
                        }
                        MyLogUtils.i("-------------------------------------");
                        //控制盒子版本信息
                        if (data.length > 36) {
                            // A version-info frame has more than 36 bytes and the fixed bytes at
                            // indices 0, 1 and 3. The payload is copied from index 4 to length-4,
                            // dropping 4 leading and 3 trailing bytes. A 40-byte frame gives 33
                            // bytes (indices 4 to 36). These are decoded with the platform charset
                            // as JSON.
                            if (Byte.toString(data[0]).equals("-35") && Byte.toString(data[1]).equals("-18") && Byte.toString(data[3]).equals("-80")) {
                                byte[] btInfoData = new byte[(data.length - 7)];
                                for (int i = 4; i < (data.length - 3); i++){
                                    btInfoData[i - 4] = data[i];
                                }
                                String controlInfoString = new String(btInfoData);
                                MyLogUtils.i("绑定页面版本信息:" + controlInfoString);
                                try {
                                    // Any parse problem, such as a missing "data" object, is
                                    // swallowed by the empty catch. Values stored before the
                                    // failure, such as BTname, stay stored.
                                    JsonObject jsonObject = new Gson().fromJson(controlInfoString, JsonObject.class);
                                    JsonObject jsonDataObject = jsonObject.getAsJsonObject("data");
                                    if (jsonDataObject.has("BTname") && !jsonDataObject.get("BTname").isJsonNull()) {
                                        String BTname = jsonDataObject.get("BTname").getAsString();
                                        sp.controlBoxName().put(BTname);
                                    }
                                    if (jsonDataObject.has("fws") && !jsonDataObject.get("fws").isJsonNull()) {
                                        int fws = jsonDataObject.get("fws").getAsInt();
                                        //将最低版本保存到缓存中
                                        returnControlInfoCount++;
                                        // Keeps the lowest firmware value reported. The first
                                        // reply, or a stored 0, is always written. For example,
                                        // replies 12, 9, 15 store 12, then 9, then keep 9.
                                        if ((returnControlInfoCount == 1) || (sp.controlBoxVersion().get() == 0)) {
                                            sp.controlBoxVersion().put(fws);
                                        } else if (fws < sp.controlBoxVersion().get()) {
                                            sp.controlBoxVersion().put(fws);
                                        }
                                    }
                                } catch (Exception e) {
                                }
                            }
                        }
                        //获取容量
                        if ((data.length == 17)&&Byte.toString(data[2]).equals("10")&&Byte.toString(data[3]).equals("-97")){

                            // A capacity reply is 17 bytes long with 10 at index 2 and -97 at
                            // index 3. Byte 6 equal to -128 stores 2, and any other value stores
                            // 1. The log labels these 128 and 64.
                            MyLogUtils.i("onCharacteristicChanged1:"+Byte.toString(data[0]));
                            MyLogUtils.i("onCharacteristicChanged2:"+Byte.toString(data[1]));
                            MyLogUtils.i("onCharacteristicChanged3:"+Byte.toString(data[2]));
                            MyLogUtils.i("onCharacteristicChanged4:"+Byte.toString(data[3]));

                            MyLogUtils.i("onCharacteristicChanged7:"+Byte.toString(data[6]));
                            MyLogUtils.i("onCharacteristicChanged8:"+Byte.toString(data[7]));


                            if (Byte.toString(data[6]).equals("-128")) {
                                sp.deviceMcuFlashValue().put(2);
                                MyLogUtils.i("容量反馈128");
                            }else{
                                sp.deviceMcuFlashValue().put(1);
                                MyLogUtils.i("容量反馈64");
                            }
                        }

                        //收到后发送两次时间同步数据
                        if(Byte.toString(data[0]).equals("-114")){
                            // A frame starting with -114 gets two time-sync writes 200 ms apart.
                            // Each write is built anew, so the second one carries the later time.
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            if(isFirstIN1==0){
                                isFirstIN1++;
                            }
                            syncTimeData = DataUtilSec.buildTimeData();
                            MyLogUtils.i("时间同步数据:" + syncTimeData);
                            writeDataToDevice(syncTimeData);
                            try {
                                Thread.sleep(200);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            syncTimeData = DataUtilSec.buildTimeData();
                            writeDataToDevice(syncTimeData);
                        }  else if(Byte.toString(data[0]).equals("-117")&&data.length<25){
                            if(!(""+data[3]).equals("0")){
                                sp.btVersion().put(DataUtilSec.buildVersion(data,1));
                                MyLogUtils.i(sp.btVersion().get()+" ===1");
                            }
                            if(!(""+data[9]).equals("0")){
                                sp.mcuVersion().put(DataUtilSec.buildVersion(data,2));
                                MyLogUtils.i(sp.mcuVersion().get()+" ===2");
                            }
                            if(!(""+data[7]).equals("0")){
                                sp.dspVersion().put(DataUtilSec.buildVersion(data,3));
                                MyLogUtils.i(sp.dspVersion().get()+" ===3");
                            }
                            if(Byte.toString(data[2]).equals("1")){
                                flag=1;
                            }else{
                                flag=0;
                            }
                            Constants.isSync = false;
                            // The first such frame after a resume moves the ring to 55%. It also
                            // sends the capacity query, except for an old box in CN, KR or SG.
                            if(isFirstIN2==0){

                                setMyProgress(55);
                                isFirstIN2 ++;
                                //请求获取床垫容量指令
                                MyLogUtils.i("22发送获取容量指令");

                                boolean isNotNeeded = (Constants.USER_REGION.equals("CN") || Constants.USER_REGION.equals("KR") || Constants.USER_REGION.equals("SG"))&&Constants.isOldDevice;

                                if (!isNotNeeded) {         // 不调用的情况就是   中国等地区的旧盒子
                                    notifyDevice(DataUtilSec.buildMcuFlashQuery());
                                }
                            }
                            // The MAC address and the authorization reset to -1 are written on
                            // every such frame. The presenter call below runs only once per
                            // resume.
                            sp.MAC().put(bleDevice.getMac());
                            SpUtil.getInstance().putInt("IS_AUTHORIZED", -1 );
                            if(isWithBlueToothCommunication){
                                isWithBlueToothCommunication =false;
                                blueToothConnectingPresentSec.updateDevice(result,flag);
                            }

                        }
                        // A 22-byte frame starting with -115 carries two one-byte digits and two
                        // 8-byte fields. Each byte becomes two lowercase hex characters through
                        // toHexString1.
                        if(Byte.toString(data[0]).equals("-115")&&(data.length==22)){
                            //获取Queen数码管信息
                            String KingDigit=BlueToothConnectingActivitySec.toHexString1(data[3]);
                            // Byte 3 is stored as queueDigit and byte 4 as kingDigit. A byte equal
                            // to 00 is stored as an empty string.
                            if(!BlueToothConnectingActivitySec.toHexString1(data[3]).equals("00")){
                                sp.queueDigit().put(KingDigit);
                            }else{
                                sp.queueDigit().put("");
                            }
                            //获取King数码管信息
                            String QueenDigit=BlueToothConnectingActivitySec.toHexString1(data[4]);
                            if(!BlueToothConnectingActivitySec.toHexString1(data[4]).equals("00")){
                                sp.kingDigit().put(QueenDigit);
                            }else{
                                sp.kingDigit().put("");
                            }
                            //获取左侧queen信息
                            StringBuffer leftBedQueueStringBuffer = new StringBuffer();
                            // Each group of four bytes is read from high index to low. Indices 5
                            // to 8 holding 01 02 03 04 give "04030201". Then indices 9 to 12
                            // follow in the same way, for 16 hex characters.
                            for(int i=8;i>=5;i--){

                                leftBedQueueStringBuffer.append(toHexString1(data[i]));
                            }
                            for(int i=12;i>=9;i--){

                                leftBedQueueStringBuffer.append(toHexString1(data[i]));
                            }
                            sp.leftBedQueue().put(leftBedQueueStringBuffer.toString());
                            //获取左侧king信息
                            StringBuffer leftBedKingStringBuffer = new StringBuffer();
                            // Same pattern for indices 13 to 16, then 17 to 20.
                            for(int i=16;i>=13;i--){

                                leftBedKingStringBuffer.append(toHexString1(data[i]));
                            }
                            for(int i=20;i>=17;i--){

                                leftBedKingStringBuffer.append(toHexString1(data[i]));
                            }
                            sp.leftBedKing().put(leftBedKingStringBuffer.toString());

                            // Keeps the raw hex of byte 4 and byte 3, including "00". For example,
                            // 0x0A and 0x00 give "King:(0a)  Queen:(00)".
                            String magnification = "King:("+BlueToothConnectingActivitySec.toHexString1(data[4])+")  Queen:("+toHexString1(data[3])+")";
                            sp.magnification().put(magnification);
                        }

                        MyLogUtils.i("成功接收设备返回数据6");
                        MyLogUtils.i_read(data);
                    }
                }

        );
    }

    //发送指令
    private void writeDataToDevice(byte[] data) {
        // Writes to the write characteristic of the same service. Success is only logged, with the
        // bytes just sent. A failure is only logged, and the step is not retried.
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
     * Called by the presenter. This method and the other navigation methods below finish this
     * screen, so back navigation does not return to the connecting step.
     */
    @Override
    public void forwardSelectActivity(String deviceId) {
        Intent intent = new Intent(this,SelectBedSideActivity_.class);
        intent.putExtra("deviceId",deviceId);
        intent.putExtra("isAdd","yes");
        startActivity(intent);
        finish();
    }

    @Override
    public void forwardSelectWeightActivity() {
        startActivity(new Intent(this,SelectWeightAndThicknessActivitySec_.class));
        finish();
    }

    @Override
    public void finishThisActivity() {
        finish();
    }

    @Override
    public void forwardDataStorageActivity(boolean isDouble,String deviceId) {
        Intent intent = new Intent(this,DataStorageActivity_.class);
        intent.putExtra("isDouble",isDouble);
        intent.putExtra("deviceId",deviceId);
        intent.putExtra("isAdd","yes");
        startActivity(intent);
        finish();
    }

    @Override
    public void forwardSerialNumberActivity(String deviceId) {
        Intent intent = new Intent(this,SerialNumberActivitySec_.class);
        intent.putExtra("deviceId",deviceId);
        startActivity(intent);
        finish();
    }

    @Override
    public void showHintDialog(String hint, String buttonText, DialogHelperSec.DialogClickListener listener) {
        // The helper is set in onCreate, so this must not run before onCreate.
        dialogHelperSec.createDialog(this).showHint(hint, buttonText,listener);
    }

    @Override
    public void goScan() {
        Intent intent = new Intent(this, CaptureActivity.class);
        intent.putExtra("isScan",true);
        startActivity(intent);
        finish();
    }

    @Override
    public void setMyProgress(int myProgress) {
        // Skipped until onResume has looked up the ring. Only 10, 20, 42, 50, 65 and 100 change
        // the label text. Values used here, such as 40, 45 and 55, move the ring but keep the
        // previous label.
        if (mDonutProgress != null){
            mDonutProgress.setProgress(myProgress);
            switch (myProgress){
                case 10:
                    tv_connect_bed_progress.setText(getString(R.string.Connect10));
                    break;
                case 20:
                    tv_connect_bed_progress.setText(getString(R.string.Connect20));
                    break;

                case 42:
                    tv_connect_bed_progress.setText(getString(R.string.Connect42));
                    break;

                case 50:
                    tv_connect_bed_progress.setText(getString(R.string.Connect50));
                    break;

                case 65:
                    tv_connect_bed_progress.setText(getString(R.string.Connect65));
                    break;

                case 100:
                    tv_connect_bed_progress.setText(getString(R.string.Connect100));
                    break;

            }
        }
    }
    /**
     * Must be called only after onResume has looked up the ring, because there is no null check
     * here.
     */
    public int getMyProgress(){
        return mDonutProgress.getProgress();
    }


    /**
     * Formats progress as a share of max with Locale.US, so digits stay ASCII under any device
     * language.
     */
    private static final class MyProgressFormatter implements CircleProgressBar.ProgressFormatter {
        private static final String DEFAULT_PATTERN = "%d%%";

        @Override
        public CharSequence format(int progress, int max) {
            // The float result is truncated, not rounded. Progress 1 with max 3 shows "33%".
            return String.format(Locale.US, DEFAULT_PATTERN, (int)((float) progress / (float) max * 100));
        }
    }

    @Override
    public void showLoading(String showText) {
        DialogManager.getInstance().showLoading(this,showText);
    }

    @Override
    public void dismiss() {
        DialogManager.getInstance().dismissLoading();
    }

    @Override
    public void showToast(String content) {
        ToastUtil.setToastViewDeffer(this,content);
    }

    /**
     * Delivered on the main thread only while the screen is resumed. The presenter always sees the
     * event first. Code 10030 then closes the screen, and code 1211 expects a TrackModel whose
     * title and message are shown in a dialog that either button dismisses.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disposeEvent(HttpEventMessageSec event) {
        blueToothConnectingPresentSec.disposeEvent(event);
        if(event.getCode()==10030){
            finish();
        }
        if(event.getCode()==1211){
            TrackModel trackModel = (TrackModel) event.getMessage();
            CustomDialogManager.getInstance().createDialog5(this).showToastButtonDialog(trackModel.getTitle(),trackModel.getMessage(), new CustomDialogManager.DialogClickListener() {
                @Override
                public void onConfirm(AlertDialog dialog) {
                    dialog.dismiss();
                }

                @Override
                public void onCancel(AlertDialog dialog) {
                    dialog.dismiss();
                }
            });
        }

    }
    /**
     * Masks the signed byte to 0..255 and pads to two lowercase hex digits. For example, -1 gives
     * "ff", 10 gives "0a" and 0 gives "00".
     */
    public static String toHexString1(byte b) {
        //Returns a string representation of the integer argument as an unsigned integer in base 16.
        String s = Integer.toHexString(b & 0xFF);
        if (s.length() == 1) {
            return "0" + s;
        } else {
            return s;
        }
    }
}
