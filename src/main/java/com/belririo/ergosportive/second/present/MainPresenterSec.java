package com.belririo.ergosportive.second.present;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import cn.jpush.android.api.JPushInterface;
import com.apkfuns.logutils.LogUtils;
import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.google.gson.JsonObject;
import com.belririo.ergosportive.App;
import com.belririo.ergosportive.R;
import com.belririo.ergosportive.manager.CustomDialogManager;
import com.belririo.ergosportive.manager.DialogManager;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.one.utils.HttpUtil;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.one.utils.ShowErrorMessage;
import com.belririo.ergosportive.second.activity.view.IMainViewSec;
import com.belririo.ergosportive.second.entity.AlarmDetail;
import com.belririo.ergosportive.second.entity.AntiSnoreParam;
import com.belririo.ergosportive.second.entity.BaseSeriesListSec;
import com.belririo.ergosportive.second.entity.BedInfoSec;
import com.belririo.ergosportive.second.entity.HotelAlarmInfo;
import com.belririo.ergosportive.second.entity.HttpEventMessageSec;
import com.belririo.ergosportive.second.entity.HttpResultSec;
import com.belririo.ergosportive.second.model.UpdateBedMessage;
import com.belririo.ergosportive.second.utils.BlueToothUtilSec;
import com.belririo.ergosportive.second.utils.MyLogUtils;
import com.belririo.ergosportive.second.utils.MyTimeTaskUtilSec;
import com.belririo.ergosportive.second.utils.SpUtil;
import com.belririo.ergosportive.second.utils.ToastUtil;

import io.realm.Realm;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;

/**
 * 首页
 */

public class MainPresenterSec {
    Context context;
    SPUtil_ sp;

    private App app;
    private IMainViewSec iMainViewSec;
    private boolean isFromLanguageActivitys;
    private String isFromSplashActivity;
    private Realm realm;

    AntiSnoreParam antiSnoreParam;


    private BedInfoSec bedInfoSec;
    private List<BaseSeriesListSec> bedTypeParameters;
    private int returnControlInfoCount = 0;

    private byte[] remoteUpgradeData;
    private byte[] syncTimeData;
    private byte[] netWorkData;
    private String hardwareVersion;//底板版本
    private String newHardwareVersion;//新的底板版本
    private String OTAData = "";
    private int OTALength = 0;
    private int i = 1;
    private int totalPackage;
    private int fullPacketDataLength;
    private int extraPackageLength;

    private int j = 0;
    /**
     * These tick counts scale the second half of the progress bar; see the TIMER branch of
     * mHandler.
     */
    private final int MCU_UPDATE_TIME = 20;
    private int k = 0;
    private final int DSP_UPDATE_TIME = 88;

    private List<BleDevice> list = new ArrayList<>();
    private int isFirstConnectSuccess128 = 0;
    private int isFirstSendTimeData = 0;
    private int isFirstConnectSuccess = 0;
    private int isFirstShowWeightConnectSuccess = 0;
    private int isFirstShowConnectSuccess = 0;//是否是第一次收到连接成功的消息
    private int isFirstUpdateDevice = 0;
    private int isFirstSetAlarm = 0;
    private boolean isRegistered;//广播是否注册

    BluetoothAdapter blueadapter = BluetoothAdapter.getDefaultAdapter();


    private boolean shouldSyncToday = false;

    private String notExistDate = "";

    private Timer dataStorageTimer;
    private int storageSwitch;

    Set<String> mSet = new HashSet<>();

    private MyTimeTaskUtilSec task;
    private MyTimeTaskUtilSec task1;

    private String leftBedqueue = "";
    private String leftBedKing = "";
    private String digitQueue = "";
    private String digitKing = "";

    boolean shouldSetLeftBedParams = false;


    List<HotelAlarmInfo> alarmInfoList = new ArrayList<>();
    private List<AlarmDetail> alarmDetailListDevice = new ArrayList<>();

    private int firstSetAntiSnore = 0;


    private boolean isLoadingUserInfo = false;
    private String oldDigitQueue = "";
    private String oldDigitKing = "";

    /**
     * The no-arg Handler binds to the looper of the thread that creates the presenter. TIMER
     * advances upgrade progress, FINISHED posts 100%, and TIMER1 retries the connection by
     * rescanning.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == TIMER) {
                UpdateBedMessage updateBedMessage = new UpdateBedMessage();
                // If OTATypes is neither "1" nor "2" (init stores "-1"), progress stays 0 and no
                // update text is set.
                float process = 0;
                if (sp.OTATypes().get().equals("1")) {
                    k++;
                    // DSP progress fills the upper half of the bar, adding 50/88 per TIMER tick.
                    // For example, k = 44 gives 44 / 88 * 50 + 50 = 75, and k reaches 100 at tick
                    // 88.
                    process = Float.valueOf(String.valueOf(k)) / Float.valueOf(String.valueOf(DSP_UPDATE_TIME)) * 50 + 50;
                    updateBedMessage.setUpdateText(context.getString(R.string.DSPUpdating));
                } else if (sp.OTATypes().get().equals("2")) {
                    j++;
                    // MCU progress covers the same 50 to 100 range in 20 ticks. For example, j =
                    // 10 gives 10 / 20 * 50 + 50 = 75.
                    process = Float.valueOf(String.valueOf(j)) / Float.valueOf(String.valueOf(MCU_UPDATE_TIME)) * 50 + 50;
                    updateBedMessage.setUpdateText(context.getString(R.string.MCUUpdating));
                }
                updateBedMessage.setUpdateProgress((int) process);
                MyLogUtils.i("硬件升级进度 ：" + process);
                // Upgrade progress is published to subscribers as event 6789.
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
                if (BlueToothUtilSec.checkBlueTooth(context)) {
                    // A scan state code of -1 counts as not scanning; any other state is cancelled
                    // before the new scan starts.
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
     * These are the message codes for mHandler and must stay distinct from one another.
     */
    private static final int TIMER = 9999;
    private static final int TIMER1 = 9;
    private static final int FINISHED = 10000;

    private int isFirstShowNotification = 0;

    public void init(IMainViewSec iMainViewSec, String uPushType, String isFromSplashActivity, boolean isFromLanguageActivitys) {
        this.iMainViewSec = iMainViewSec;
        this.isFromLanguageActivitys = isFromLanguageActivitys;
        this.isFromSplashActivity = isFromSplashActivity;

        app = (App) context.getApplicationContext();

        // Resets the upgrade type, so the handler's "1" and "2" branches stay idle until an
        // upgrade sets a type.
        sp.OTATypes().put("-1");//初始化升级为-1

        // Records the stored leftBedQueue and leftBedKing values as they were when the screen
        // opened.
        oldDigitQueue = sp.leftBedQueue().get();
        oldDigitKing = sp.leftBedKing().get();

        MyLogUtils.i("自动重连，设备id：" + sp.deviceID().get());
        // Arriving from the language screen skips both the Bluetooth reset and the Bluetooth-off
        // toast.
        if (!isFromLanguageActivitys) {
            if (BlueToothUtilSec.getAllConnectedDevice().size() == 0) {
                if (blueadapter.isEnabled()) {
                    MyLogUtils.i("自动重连，蓝牙可用");
                    if (BlueToothUtilSec.checkBlueTooth(context)) {
                        // With nothing connected, clears any leftover scan, connections and
                        // manager state.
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

        realm = Realm.getDefaultInstance();

        registerReceiver();//手机蓝牙开关状态广播
        // A push type passed in at start-up is handled once, with an empty unit, and then cleared
        // on the view.
        if (uPushType != null) {
            disposeUPush(uPushType, "");
            iMainViewSec.setTypeNull();
        }
        if (!sp.isFirstApp().get() && !isFromLanguageActivitys) {
            MyLogUtils.e(" 不是第一次打开，并且不是从语言界面进入");
        }
        // The loading dialog is shown before the user info request starts.
        DialogManager.getInstance().showLoading(context, context.getResources().getString(R.string.Loading));
        updateUserInfo();
        // The push registration ID is sent only once the privacy and service agreement has been
        // accepted. The flag defaults to true, meaning not yet accepted.
        if (!SpUtil.getInstance().getBoolean("show_privacy_dialog", true)) {//同意了个人信息和服务协议
            sendPushToken(JPushInterface.getRegistrationID(context));

        }
    }


    /**
     * 注册广播
     */
    private void registerReceiver() {
        // Set before registering, so unregisterReceiver knows a receiver is in place.
        isRegistered = true;
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        // From API 34, a receiver registered at runtime needs an explicit export flag. Older
        // versions use the two-argument overload.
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
        // Unregistering a receiver that was never registered throws IllegalArgumentException, so
        // the call is guarded.
        if (isRegistered) {
            context.unregisterReceiver(mStatusReceive);
        }
    }

    private BroadcastReceiver mStatusReceive = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            // A missing extra yields 0, which matches no case and is ignored.
            int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
            switch (blueState) {
                case BluetoothAdapter.STATE_ON:
                    MyLogUtils.i("蓝牙开启");
                    // Rescans only when the stored device ID is longer than 8 characters.
                    if (sp.deviceID().get().length() > 8) {
                        scanLeDevice(sp.deviceID().get());
                        MyLogUtils.i("首页：自动重连4");
                        EventBus.getDefault().post(new HttpEventMessageSec(Constants.BLUETOOTH_CHANGE, HttpResultSec.SUCCESS, ""));
                    }

                    break;
                case BluetoothAdapter.STATE_OFF:
                    MyLogUtils.i("蓝牙关闭");
                    EventBus.getDefault().post(new HttpEventMessageSec(Constants.BLUETOOTH_CHANGE, HttpResultSec.SUCCESS, ""));
                    // The change event is posted before teardown; event 98 follows once all BLE
                    // connections are dropped.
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

    private void disposeUPush(String type, String unit) {
        // Types that match no case are ignored.
        switch (type) {
            case "1":
                // Requires unit to contain at least two whitespace-separated tokens; the second
                // token is the applying account.
                String applyAccount = unit.split("\\s+")[1];

                CustomDialogManager.getInstance().createDialog(context).show2ButtonDialog("TRACK", unit, context.getString(R.string.Cancel), context.getString(R.string.Confirm), new CustomDialogManager.DialogClickListener() {

                    @Override
                    public void onConfirm(AlertDialog dialog) {
                        JsonObject content = new JsonObject();
                        content.addProperty("apply_account", applyAccount);
                        content.addProperty("reply_sub", sp.sub().get());
                        // Reply 0 accepts the monitoring request; onCancel sends 1 to reject it.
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
                                // A 401 closes the loading dialog and posts event 17 for expired
                                // identity, without reading the body.
                                if (401 == response.code()) {
                                    DialogManager.getInstance().dismissLoading();
                                    EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                                    return;
                                }
                                String body = new String(response.body().bytes());
                                // If the token check throws, the raw body is shown as an error and
                                // no event 62 is posted.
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
                                LogUtils.d("同意回复监测申请:%s", body);
                                // Event 62 carries the outcome of the reply on both the success
                                // and failure paths.
                                if (HttpUtil.getInstants().verifyResponse(response.code(), body)) {
                                    EventBus.getDefault().post(new HttpEventMessageSec(62, HttpResultSec.SUCCESS, null));
                                } else {
                                    EventBus.getDefault().post(new HttpEventMessageSec(62, HttpResultSec.FAILURE, null));
                                }
                            }
                        });
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel(AlertDialog dialog) {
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
            case "2":
            // Types 2 and 3 only display the message; both buttons just close the dialog.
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
                CustomDialogManager.getInstance().createDialog4(context,1)
                        .show1ButtonDialog(unit, context.getString(R.string.OK), new CustomDialogManager.DialogClickListener() {
                    @Override
                    public void onConfirm(AlertDialog dialog) {

                        dialog.dismiss();
                        // Type 4 reloads the user info after the user acknowledges the message.
                        updateUserInfo();
                    }

                    @Override
                    public void onCancel(AlertDialog dialog) {
                        dialog.dismiss();
                    }
                });
                break;
            case "6":
                CustomDialogManager.getInstance().createDialog4(context,1).showTitelContent1ButtonDialog("", context.getString(R.string.DuringthetransitionbetweenStandard), context.getString(R.string.OK), new CustomDialogManager.DialogClickListener() {
                    @Override
                    public void onConfirm(AlertDialog dialog) {
                        // Type 6 clears the global dialog-showing flag, whichever button closes
                        // the dialog.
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

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request codes 1000 and 10000 are handled alike, and grantResults is not inspected.
        if (1000 == requestCode || 10000 == requestCode) {
            // Only when no device is connected and Bluetooth is on: reset the BLE manager, then
            // scan for the stored device ID.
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

}
