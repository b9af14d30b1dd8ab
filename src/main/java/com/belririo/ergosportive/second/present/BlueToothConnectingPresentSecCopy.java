/*
 * Drives the server side of pairing a bed device as a chain of three steps linked through EventBus
 * codes. updateDevice sends the device and firmware versions and posts code 1004. disposeEvent
 * then stores the bed mode and calls bindDevice, whose code 1000 result applies bed motion
 * settings, writes them to the connected Bluetooth device and calls selectBed. selectBed's code
 * 1007 event persists the binding and opens the next screen, with view progress moving 0, 60, 65,
 * 80, 100 along the way. init must supply the view first, and the Data saved at the 1004 step is
 * read by both later steps; a 401 or token failure posts code 17 instead.
 */
package com.belririo.ergosportive.second.present;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.belririo.ergosportive.R;
import com.belririo.ergosportive.manager.CustomDialogManager;
import com.belririo.ergosportive.manager.DialogManager;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.one.utils.HttpUtil;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.one.utils.ShowErrorMessage;
import com.belririo.ergosportive.second.activity.view.IBlueToothConnectingViewSec;
import com.belririo.ergosportive.second.entity.HttpEventMessageSec;
import com.belririo.ergosportive.second.entity.HttpResultSec;
import com.belririo.ergosportive.second.utils.BlueToothUtilSec;
import com.belririo.ergosportive.second.utils.DataUtilSec;
import com.belririo.ergosportive.second.utils.DialogHelperSec;
import com.belririo.ergosportive.second.utils.MyLogUtils;
import com.belririo.ergosportive.second.utils.TimeUtilSec;

import java.io.IOException;
import java.util.Date;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;

/**
 * BlueToothConnectingPresentSecCopy_.getInstance_ fills sp, context and myBedFragmentPresenterSec;
 * the request methods read sp and context, so they need an instance built that way.
 */
public class BlueToothConnectingPresentSecCopy {
    /**
     * Counts handled 1007 successes; only the value 0 lets the persist-and-navigate block run, so
     * it runs at most once per instance.
     */
    private int isFirstIN1 = 0;
    MyBedFragmentPresenterSec myBedFragmentPresenterSec;
    SPUtil_ sp;
    /**
     * Used for string resources, dialogs and permission checks, and registered with EventBus after
     * a successful update.
     */
    Context context;


    /**
     * Receives progress, dialogs, toasts and navigation; set by init, which must run before
     * bindDevice or any handled event touches it.
     */
    private IBlueToothConnectingViewSec iBlueToothConnectingViewSec;

    /**
     * Holds the payload of the 1004 success; the 1000 and 1007 handlers read it, so they depend on
     * that success having been handled first.
     */
    private Data data;

    private String remoteType = "";


    /**
     * Also resets the progress bar to 0 before the chain starts.
     */
    public void init(IBlueToothConnectingViewSec iBlueToothConnectingViewSec) {
        this.iBlueToothConnectingViewSec = iBlueToothConnectingViewSec;
        this.iBlueToothConnectingViewSec.setMyProgress(0);
    }

    /**
     * Immutable pair carried as the 1004 success payload, linking the update step to the bind and
     * select steps.
     */
    class Data {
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
     * Bed name and motion settings taken from the bind response; an absent or JSON-null key leaves
     * the earlier value, initially empty or 0.
     */
    private String bedName = "";
    private int liftSpeed;
    private int downSpeed;
    private int liftTime;
    private int downTime;


    //更新设备数据
    public void updateDevice(final String deviceID, final int bedMode) {

        // Results leave the callback only as code 1004 events: SUCCESS carries this Data, FAILURE
        // carries null.
        Data data = new Data(deviceID, bedMode);

        // Captured by the anonymous callback and runnables below.
        final Data fdata = data;
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("device_id", deviceID);
        jsonObject.addProperty("bed_mode", bedMode);
        jsonObject.addProperty("bt_version", sp.btVersion().get());
        jsonObject.addProperty("dsp_version", sp.mcuVersion().get());
        jsonObject.addProperty("mcu_version", sp.mcuVersion().get());
        jsonObject.addProperty("main_version", sp.controlBoxVersion().get());
        HttpUtil.getInstants().updateDevice(jsonObject, new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // An IOException posts the same 1004 FAILURE as a rejected response, so
                        // the handler shows the bad-network dialog in both cases.
                        EventBus.getDefault().post(new HttpEventMessageSec(1004, HttpResultSec.FAILURE, null));
                    }

                    @Override
                    public void onResponse(Call call, okhttp3.Response response) throws IOException {
                        // A 401 is handled before the body is read: loading is dismissed, the
                        // response closed and code 17 posted, and no 1004 event follows, so the
                        // chain stops here.
                        if (401 ==response.code()){
                            DialogManager.getInstance().dismissLoading();
                            response.close();
                            EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                            return;
                        }
                        // The whole body is read once; the token check, verifyResponse and the
                        // error parse below all use this text.
                        String responseText = new String(response.body().bytes());
                        // If isTokenFail throws on this text, the raw text is shown as an error
                        // and no 1004 event is posted.
                        try {
                            if (HttpUtil.isTokenFail(responseText)){
                                EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                                return;
                            }
                        } catch (Exception e) {
                            ShowErrorMessage.getInstant().showDetailInfoError(context, responseText);
                            return;
                        }
                        MyLogUtils.i("调用后台更新接口成功：" + responseText);
                        MyLogUtils.i("调用后台更新接口成功 code ："+response.code());
                        // verifyResponse takes both the status code and the body; only a pass
                        // moves the chain on.
                        if (HttpUtil.getInstants().verifyResponse(response.code(), responseText)) {
                            MyLogUtils.i("更新设备信息成功111");
                            // EventBus throws when the same subscriber is registered twice, hence
                            // the isRegistered check before registering the context.
                            if (!EventBus.getDefault().isRegistered(context)) {
                                MyLogUtils.i("重新注册了EventBus");
                                EventBus.getDefault().register(context);
                            } else {
                                MyLogUtils.i("EventBus注册成功");
                            }
                            // The success event goes out twice, via the UI thread and from this
                            // thread; the isBindOk guard in disposeEvent lets only the first act.
                            ThreadUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    EventBus.getDefault().post(new HttpEventMessageSec(1004, HttpResultSec.SUCCESS, fdata));
                                }
                            });
                            EventBus.getDefault().post(new HttpEventMessageSec(1004, HttpResultSec.SUCCESS, fdata));
                            MyLogUtils.i("更新设备信息成功222");
                        } else {
                            ThreadUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    EventBus.getDefault().post(new HttpEventMessageSec(1004, HttpResultSec.FAILURE, null));
                                }
                            });

                            EventBus.getDefault().post(new HttpEventMessageSec(1004, HttpResultSec.FAILURE, null));

                            // On rejection a numeric code field in the body is shown through
                            // ShowErrorMessage; a body without one shows nothing more.
                            JsonObject ret = new Gson().fromJson(responseText, JsonObject.class);
                            if (ret.has("code")) {
                                ShowErrorMessage.getInstant().showDetailError(context, ret.get("code").getAsInt());
                            }
                        }
                    }
                });
    }

    //绑定设备
    public void bindDevice(String deviceID) {
        // Progress 65 marks the bind request as sent; the handler moves it to 80 on success.
        iBlueToothConnectingViewSec.setMyProgress(65);
        // The stored sub value becomes user_id, and bed_side is always the string 0.
        String sub = sp.sub().get();
        JsonObject jsonObject = new JsonObject();
        MyLogUtils.e("deviceId : ：" + deviceID);
        MyLogUtils.e("sub : ：" + sub);
        jsonObject.addProperty("user_id", sub);
        jsonObject.addProperty("device_id", deviceID);
        jsonObject.addProperty("date", TimeUtilSec.dateToString(new Date()));
        jsonObject.addProperty("bed_side", "0");

        HttpUtil.getInstants().bindDevice(jsonObject, new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        MyLogUtils.e("绑定设备失败：" + e.getMessage());
                        // A network failure carries a null payload, so the handler only resets the
                        // stored device data.
                        EventBus.getDefault().post(new HttpEventMessageSec(1000, HttpResultSec.FAILURE, null));
                    }

                    @Override
                    public void onResponse(Call call, okhttp3.Response response) throws IOException {
                        if (401 ==response.code()){
                            DialogManager.getInstance().dismissLoading();
                            response.close();
                            EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                            return;
                        }
                        String responseText = new String(response.body().bytes());
                        try {
                            if (HttpUtil.isTokenFail(responseText)){
                                EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                                return;
                            }
                        } catch (Exception e) {
                            ShowErrorMessage.getInstant().showDetailInfoError(context, responseText);
                            return;
                        }
                        MyLogUtils.i("绑定设备成功：" + responseText);
                        if (HttpUtil.getInstants().verifyResponse(response.code(), responseText)) {
                            // Only the response's data object travels with SUCCESS; the handler
                            // reads bedName and the four speed and time values from it.
                            JsonObject ret = new Gson().fromJson(responseText, JsonObject.class);
                            ThreadUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    EventBus.getDefault().post(new HttpEventMessageSec(1000, HttpResultSec.SUCCESS, ret.getAsJsonObject("data")));
                                }
                            });
                            EventBus.getDefault().post(new HttpEventMessageSec(1000, HttpResultSec.SUCCESS, ret.getAsJsonObject("data")));
                        } else {
                            // On rejection the whole parsed body is the payload, so the handler
                            // can branch on its code field.
                            JsonObject ret = new Gson().fromJson(responseText, JsonObject.class);
                            ThreadUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    EventBus.getDefault().post(new HttpEventMessageSec(1000, HttpResultSec.FAILURE, ret));
                                }
                            });
                            EventBus.getDefault().post(new HttpEventMessageSec(1000, HttpResultSec.FAILURE, ret));
                        }
                    }
                }
        );
    }


    public void selectBed(final int bedMode, final String deviceID) {
        // No request is made: the bed mode is posted straight back as a 1007 SUCCESS payload, and
        // the 1007 handler picks the next screen from it.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new HttpEventMessageSec(1007, HttpResultSec.SUCCESS, bedMode));
            }
        });
        EventBus.getDefault().post(new HttpEventMessageSec(1007, HttpResultSec.SUCCESS, bedMode));
    }

    //绑定床失败后解绑
    public void unbindBed(String deviceID) {
        // Sends user, device and the current time as yyyy-MM-dd HH:mm:ss; the only event it can
        // post is code 17 on a 401 or token failure, so callers get no result otherwise.
        JsonObject jsonObject = new JsonObject();
        final String sub = sp.sub().get();
        MyLogUtils.i("sub：" + sub);
        MyLogUtils.i("deviceID：" + deviceID);
        jsonObject.addProperty("user_id", sub);
        jsonObject.addProperty("device_id", deviceID);
        DateTime dateTime = DateTime.now();
        jsonObject.addProperty("date", dateTime.toString("yyyy-MM-dd HH:mm:ss"));
        HttpUtil.getInstants().unbindBedSec(jsonObject, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure is only logged.
                MyLogUtils.e("解绑床失败" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                if (401 ==response.code()){
                    DialogManager.getInstance().dismissLoading();
                    response.close();
                    EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                    return;
                }
                String responseText = new String(response.body().bytes());
                try {
                    if (HttpUtil.isTokenFail(responseText)){
                        EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                        return;
                    }
                } catch (Exception e) {
                    MyLogUtils.e("解绑床失败" + responseText);
                    return;
                }
                MyLogUtils.i("解绑床成功" + responseText);
            }
        });
    }


    private boolean isEventWorking = false;

    /**
     * One-shot guards for codes 1004, 1000 and 1007; each is set on the first event of its code
     * and never cleared in this class, so later events of that code, including each second copy of
     * a double post, are ignored.
     */
    private boolean isBindOk = false;

    private boolean isSettingOk = false;

    private boolean isSelectSideOk = false;

    /**
     * Runs on the main thread, so the view calls, dialogs and the Handler instances created below
     * all use the main looper.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disposeEvent(HttpEventMessageSec httpEventMessage) {
        MyLogUtils.i("222收到了通知，通知的类型是：" + httpEventMessage.getCode());
        if (httpEventMessage.getCode() == 1004) {
            if (isBindOk)
                return;
            isBindOk = true;
            MyLogUtils.i("进入55反馈");
            if (httpEventMessage.getResult() == HttpResultSec.SUCCESS) {
                MyLogUtils.i("进入55%成功！！！！！");
                iBlueToothConnectingViewSec.setMyProgress(60);
                // The payload is kept in the field for the 1000 and 1007 handlers, and the bed
                // mode is saved as a string before binding starts.
                data = (Data) httpEventMessage.getMessage();
                sp.bedMode().put(String.valueOf(data.getBedMode()));
                bindDevice(data.getDeviceID());
            } else {
                MyLogUtils.i("进入55%失败！！！！！");
                // Failure resets the preferences to their unbound markers: bed mode -1, device ID
                // and MAC 0.
                sp.bedMode().put("-1");
                sp.deviceID().put("0");
                sp.MAC().put("0");
                String message = context.getString(R.string.BadNetWork);
                iBlueToothConnectingViewSec.showHintDialog(message, context.getString(R.string.ScanAgain), new DialogHelperSec.DialogClickListener() {
                    @Override
                    public void onConfirm(AlertDialog dialog, Map<String, Object> extraDataMap) {
                        // From Build.VERSION_CODES.S the scan, advertise and connect permissions
                        // are runtime permissions; if any is missing, confirm only dismisses the
                        // dialog.
                        boolean isNotOpenPermission = false;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_SCAN)
                                    || PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_ADVERTISE)
                                    || PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT))
                                isNotOpenPermission = true;
                        }
                        if (!isNotOpenPermission) {
                            // Bluetooth is asked to turn on and checked right away; if it is not
                            // on yet the request is repeated and no scan starts from this tap.
                            BleManager.getInstance().enableBluetooth();
                            boolean isBlueEnable = BleManager.getInstance().isBlueEnable();
                            if (isBlueEnable) {
                                iBlueToothConnectingViewSec.goScan();
                            } else {
                                BleManager.getInstance().enableBluetooth();
                            }
                        }
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel(AlertDialog dialog) {
                        dialog.dismiss();
                    }
                });
            }
        }
        if (httpEventMessage.getCode() == 1000) {
            if (isSettingOk)
                return;
            isSettingOk = true;
            if (httpEventMessage.getResult() == HttpResultSec.SUCCESS) {
                iBlueToothConnectingViewSec.setMyProgress(80);
                // Each value is applied only if its key exists and is not JSON null: data with
                // liftSpeed 5 and no downSpeed sets liftSpeed to 5 in the field and
                // Constants.bedTypeModel and leaves downSpeed unchanged.
                JsonObject jsonObject = (JsonObject) httpEventMessage.getMessage();
                if (jsonObject.has("bedName") && !jsonObject.get("bedName").isJsonNull()) {
                    bedName = jsonObject.get("bedName").getAsString();
                }
                if (jsonObject.has("liftSpeed") && !jsonObject.get("liftSpeed").isJsonNull()) {
                    liftSpeed = jsonObject.get("liftSpeed").getAsInt();
                    Constants.bedTypeModel.setLiftSpeed(liftSpeed);
                }
                if (jsonObject.has("downSpeed") && !jsonObject.get("downSpeed").isJsonNull()) {
                    downSpeed = jsonObject.get("downSpeed").getAsInt();
                    Constants.bedTypeModel.setDownSpeed(downSpeed);
                }
                if (jsonObject.has("liftTime") && !jsonObject.get("liftTime").isJsonNull()) {
                    liftTime = jsonObject.get("liftTime").getAsInt();
                    Constants.bedTypeModel.setLiftTime(liftTime);
                }
                if (jsonObject.has("downTime") && !jsonObject.get("downTime").isJsonNull()) {
                    downTime = jsonObject.get("downTime").getAsInt();
                    Constants.bedTypeModel.setDownTime(downTime);
                }
                // Settings are written only when Bluetooth is on and the MAC stored in preferences
                // is connected; writes go to the first device in the connected list.
                boolean blueEnable = BleManager.getInstance().isBlueEnable();
                if (blueEnable && BleManager.getInstance().isConnected(sp.MAC().get())) {
                    writeDataToDevice(BlueToothUtilSec.getAllConnectedDevice().get(0), DataUtilSec.buildBedTypeData(liftTime, liftSpeed, downTime, downSpeed));
                    MyLogUtils.i("======重新设置数据开关");
                    // The storage data set with argument 1 is written again at 2000 ms and 4000
                    // ms, each time re-checking the connected list, since the device can drop in
                    // between.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!BlueToothUtilSec.getAllConnectedDevice().isEmpty())
                                writeDataToDevice(BlueToothUtilSec.getAllConnectedDevice().get(0), DataUtilSec.buildStorageDataSet(1));
                        }
                    }, 2000);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!BlueToothUtilSec.getAllConnectedDevice().isEmpty())
                                writeDataToDevice(BlueToothUtilSec.getAllConnectedDevice().get(0), DataUtilSec.buildStorageDataSet(1));
                        }
                    }, 4000);
                }
                // The chain continues whether or not anything was written to the device.
                selectBed(data.getBedMode(), data.getDeviceID());
            } else {
                sp.bedMode().put("-1");
                sp.deviceID().put("0");
                sp.MAC().put("0");
                JsonObject jsonObject = (JsonObject) httpEventMessage.getMessage();
                // a network failure posts no response body
                if (jsonObject != null && jsonObject.has("code")) {
                    // Code 1023 disconnects and destroys all devices, shows the error at once and
                    // closes the screen 2500 ms later.
                    if (jsonObject.get("code").getAsInt() == 1023) {
                        BlueToothUtilSec.disConnectAndDestroyAllDevice();//断开连接
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                MyLogUtils.i("进入了关闭ac！");
                                iBlueToothConnectingViewSec.finishThisActivity();//退出界面
                            }
                        }, 2500);
                        ShowErrorMessage.getInstant().showDetailError(context, jsonObject.get("code").getAsInt());
                    } else if (jsonObject.get("code").getAsInt() != 1000) {
                        CustomDialogManager.getInstance().createDialog4(context, 1)
                                .show1ButtonDialog(context.getString(R.string.AlreadBound),
                                        context.getString(R.string.OK), new CustomDialogManager.DialogClickListener() {
                                    @Override
                                    public void onConfirm(AlertDialog dialog) {
                                        dialog.dismiss();
                                        BlueToothUtilSec.disConnectAndDestroyAllDevice();
                                        iBlueToothConnectingViewSec.finishThisActivity();
                                    }

                                    @Override
                                    public void onCancel(AlertDialog dialog) {
                                        dialog.dismiss();
                                    }
                                });
                    } else {
                        ShowErrorMessage.getInstant().showDetailError(context, jsonObject.get("code").getAsInt());
                    }
                }
            }
        }
        if (httpEventMessage.getCode() == 1007) {
            if (isSelectSideOk)
                return;
            isSelectSideOk = true;
            if (httpEventMessage.getResult() == HttpResultSec.SUCCESS) {
                // isFirstIN1 goes from 0 to 1 at the end of this block, so it runs once.
                if (isFirstIN1 == 0) {
                    sp.isBindBed().put(true);
                    iBlueToothConnectingViewSec.setMyProgress(100);
                    sp.bedName().put(bedName);
                    sp.deviceID().put(data.getDeviceID());
                    // shouldSetAlarm1 becomes 1 only when a stored ID other than 0 differs,
                    // ignoring case, from the new one: stored A1 and new B2 give 1, stored ab and
                    // new AB give 0, and a first bind with stored 0 gives 0.
                    sp.shouldSetAlarm1().put("0");
                    if (!sp.compareDeviceId().get().equalsIgnoreCase("0")) {

                        if (!data.getDeviceID().equalsIgnoreCase(sp.compareDeviceId().get())) {
                            sp.shouldSetAlarm1().put("1");
                        }

                    }
                    // The new ID becomes the comparison base for the next bind.
                    sp.compareDeviceId().put(data.getDeviceID());

                    // commit writes showFirst=yes synchronously into the isFirstConnectMessage
                    // file.
                    SharedPreferences sharedPreferences=context.getSharedPreferences("isFirstConnectMessage",Context.MODE_PRIVATE);
                    if (sharedPreferences!=null){
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("showFirst","yes");
                        editor.commit();
                    }

                    // The payload is the bed mode posted by selectBed: 0 opens the data storage
                    // screen with false, and any other value, for example 2, opens it with true.
                    if ((int) httpEventMessage.getMessage() == 0) {
                        iBlueToothConnectingViewSec.forwardDataStorageActivity(false, data.getDeviceID());
                    } else {
                        iBlueToothConnectingViewSec.forwardDataStorageActivity(true, data.getDeviceID());
                    }

                    isFirstIN1++;
                }
            } else {
                // Failure undoes the server binding, resets the stored device data and shows a
                // toast.
                unbindBed(data.getDeviceID());
                sp.bedMode().put("-1");
                sp.deviceID().put("0");
                sp.MAC().put("0");
                iBlueToothConnectingViewSec.showToast(context.getResources().getString(R.string.SelectDeviceFailed));

            }
        }

    }


    /**
     * Writes the bytes to a fixed service and characteristic UUID pair; success and failure are
     * only logged, so callers learn nothing of the outcome.
     */
    private void writeDataToDevice(BleDevice device, byte[] data) {
        BleManager.getInstance().write(
                device,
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


}
