/*
 * Drives the server and Bluetooth steps that bind a bed to the user's account. updateDevice sends
 * the device's firmware versions; on success it calls bindDevice, whose success path
 * (bindBedSuccess) saves bed parameters, writes setup commands to the connected device and ends in
 * selectBed, which stores the binding and moves the screen on. Progress runs 0, 60, 65, 80, 100
 * along that path. Failures reset the stored bed mode, device ID and MAC and show a dialog or
 * error. The steps share the Data object created in updateDevice, the sp preferences and the bed
 * fields filled from the bind response.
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
import com.belririo.ergosportive.second.utils.SpUtil;
import com.belririo.ergosportive.second.utils.TimeUtilSec;

import java.io.IOException;
import java.util.Date;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;

public class BlueToothConnectingPresentSec {
    /**
     * View that receives progress updates, dialogs and navigation; init must set it before any
     * other method runs, because each one calls into it.
     */
    IBlueToothConnectingViewSec iBlueToothConnectingViewSec;
    MyBedFragmentPresenterSec myBedFragmentPresenterSec;
    Context context;
    SPUtil_ sp;
    /**
     * Created by updateDevice and read later by the UI runnable, bindBedSuccess and selectBed, so
     * those steps need updateDevice to have run first.
     */
    private Data data;
    /**
     * The four lift/down values keep their last value (0 at first) when the bind response leaves a
     * key out or null, and that value still goes into the bed-type command.
     */
    private int liftTime;
    private int liftSpeed;
    private int downTime;
    private int downSpeed;
    /**
     * Counter that lets the body of selectBed run only once per presenter instance.
     */
    private int isFirstIN1 = 0;
    /**
     * Stays empty unless the bind response has a non-null bedName; selectBed stores whatever is
     * here.
     */
    private String bedName = "";
    private String remoteType = "";
    /**
     * Set on the first call and never cleared in this class, so any later call on the same
     * instance returns at once without a request.
     */
    private boolean isUpdateOk = false;

    /**
     * Sets the view and starts the progress bar at 0.
     */
    public void init(IBlueToothConnectingViewSec iBlueToothConnectingViewSec) {
        this.iBlueToothConnectingViewSec = iBlueToothConnectingViewSec;
        iBlueToothConnectingViewSec.setMyProgress(0);
    }

    /**
     * Reports device ID, bed mode and firmware versions read from sp to the server, then chains to
     * bindDevice on success.
     */
    public void updateDevice(String deviceID, int bedMode) {
        if (isUpdateOk) {
            return;
        }
        isUpdateOk = true;
        // Kept so the callbacks, which run later, can reach the same device ID and bed mode.
        data = new Data(deviceID, bedMode);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("device_id", deviceID);
        jsonObject.addProperty("bed_mode", bedMode);
        jsonObject.addProperty("bt_version", sp.btVersion().get());
        jsonObject.addProperty("dsp_version", sp.mcuVersion().get());
        jsonObject.addProperty("mcu_version", sp.mcuVersion().get());
        jsonObject.addProperty("main_version", sp.controlBoxVersion().get());
        HttpUtil.getInstants().updateDevice(jsonObject, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A transport failure only posts event 1004; the progress bar and dialogs are left
                // as they are.
                EventBus.getDefault().post(new HttpEventMessageSec(1004, HttpResultSec.FAILURE, null));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // On 401 the body is never read, so the response is closed here; event 17 is
                // posted for this case and for a token failure alike.
                if (401 == response.code()) {
                    DialogManager.getInstance().dismissLoading();
                    response.close();
                    EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                    return;
                }
                // bytes() reads the whole body and closes it, so the later branches need no close
                // call.
                String string = new String(response.body().bytes());
                // If the token check itself throws, the raw body is shown as a detail error and no
                // further step runs.
                try {
                    if (HttpUtil.isTokenFail(string)) {
                        EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                        return;
                    }
                } catch (Exception e) {
                    ShowErrorMessage.getInstant().showDetailInfoError(context, string);
                    return;
                }
                MyLogUtils.i("调用后台更新接口成功：" + string);
                MyLogUtils.i("调用后台更新接口成功 code ："+ response.code());
                // This callback runs off the main thread, so each branch hands its view and
                // preference work to the UI thread.
                if (HttpUtil.getInstants().verifyResponse(response.code(), string)) {
                    MyLogUtils.i("更新设备信息成功111");
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            iBlueToothConnectingViewSec.setMyProgress(60);
                            // The bed mode is saved as a string only once the server accepts the
                            // update, before binding starts.
                            sp.bedMode().put(String.valueOf(data.getBedMode()));
                            // Binding starts only after the update succeeds, which keeps progress
                            // moving from 60 to 65.
                            bindDevice(data.getDeviceID());
                        }
                    });
                    MyLogUtils.i("更新设备信息成功222");
                } else {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MyLogUtils.i("22进入55%失败！！！！！");
                            // Resets bed mode to "-1" and device ID and MAC to "0", the same
                            // values bindBedFailed writes.
                            sp.bedMode().put("-1");
                            sp.deviceID().put("0");
                            sp.MAC().put("0");
                            String badNetWork = context.getString(R.string.BadNetWork);
                            iBlueToothConnectingViewSec.showHintDialog(badNetWork, context.getString(R.string.ScanAgain), new DialogHelperSec.DialogClickListener() {
                                @Override
                                public void onConfirm(AlertDialog dialog, Map<String, Object> cardData) {
                                    boolean flag = true;
                                    // From Android 12 (S) on, all three Bluetooth runtime
                                    // permissions must be granted; on older versions flag stays
                                    // true and the check is skipped.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                        flag = ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_ADVERTISE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED;
                                    }
                                    if (flag) {
                                        BleManager.getInstance().enableBluetooth();
                                        // A scan starts only if Bluetooth reports enabled right
                                        // after the enable request; otherwise enabling is asked
                                        // for again and the user must confirm the dialog once
                                        // more.
                                        if (BleManager.getInstance().isBlueEnable()) {
                                            iBlueToothConnectingViewSec.goScan();
                                        } else {
                                            BleManager.getInstance().enableBluetooth();
                                        }
                                    }
                                    // The dialog closes whether or not permissions were granted.
                                    dialog.dismiss();
                                }

                                @Override
                                public void onCancel(AlertDialog dialog) {
                                    dialog.dismiss();
                                }
                            });
                        }
                    });

                    // Still on the callback thread, the failure body is parsed and a code-specific
                    // error is shown if it has a "code" field.
                    JsonObject jsonObject = new Gson().fromJson(string, JsonObject.class);
                    if (jsonObject.has("code")) {
                        ShowErrorMessage.getInstant().showDetailError(context, jsonObject.get("code").getAsInt());
                    }
                }
            }
        });
    }

    /**
     * Binds the device to the current user, with the user ID read from sp.sub(), and hands the
     * "data" object of a successful reply to bindBedSuccess, or the whole reply to bindBedFailed.
     */
    public void bindDevice(String deviceID) {
        iBlueToothConnectingViewSec.setMyProgress(65);
        String sub = sp.sub().get();

        JsonObject jsonObject = new JsonObject();
        MyLogUtils.e("deviceId : ：" + deviceID);
        MyLogUtils.e("sub : ：" + sub);
        jsonObject.addProperty("user_id", sub);
        jsonObject.addProperty("device_id", deviceID);
        // Date comes from TimeUtilSec here, while unbindBed formats its own with Joda as
        // yyyy-MM-dd HH:mm:ss.
        jsonObject.addProperty("date", TimeUtilSec.dateToString(new Date()));
        // Bed side is always sent as "0" by this method.
        jsonObject.addProperty("bed_side", "0");
        HttpUtil.getInstants().bindDevice(jsonObject, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MyLogUtils.e("绑定设备失败：" + e.getMessage());
                // A transport failure posts event 1000 and skips both bindBedSuccess and
                // bindBedFailed.
                EventBus.getDefault().post(new HttpEventMessageSec(1000, HttpResultSec.FAILURE, null));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Same 401 and token handling as updateDevice, so event 17 covers both cases.
                if (401 == response.code()) {
                    DialogManager.getInstance().dismissLoading();
                    response.close();
                    EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                    return;
                }
                String string = new String(response.body().bytes());
                try {
                    if (HttpUtil.isTokenFail(string)) {
                        EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                        return;
                    }
                } catch (Exception e) {
                    ShowErrorMessage.getInstant().showDetailInfoError(context, string);
                    return;
                }
                MyLogUtils.i("绑定设备成功：" + string);
                // JSON parsing and the success or failure handler both run on the UI thread, since
                // they touch the view and start Handlers.
                if (HttpUtil.getInstants().verifyResponse(response.code(), string)) {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            JsonObject jsonObject = new Gson().fromJson(string, JsonObject.class);
                            // bindBedSuccess expects this "data" object to be present.
                            JsonObject BedData = jsonObject.getAsJsonObject("data");
                            bindBedSuccess(BedData);
                        }
                    });
                } else {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            JsonObject jsonObject = new Gson().fromJson(string, JsonObject.class);
                            bindBedFailed(jsonObject);
                        }
                    });
                }
            }
        });
    }

    /**
     * Runs at most once (guarded by isFirstIN1) and on the UI thread: marks the bed as bound,
     * saves name and device ID, decides the alarm flag and opens the data-storage screen.
     */
    public void selectBed(int bedMode, String deviceID) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFirstIN1 == 0) {
                    sp.isBindBed().put(true);
                    iBlueToothConnectingViewSec.setMyProgress(100);
                    sp.bedName().put(bedName);
                    sp.deviceID().put(data.getDeviceID());
                    sp.shouldSetAlarm1().put("0");
                    // The alarm flag becomes "1" only when an earlier device ID was stored and
                    // differs from this one. For example, stored "A1" and new "B2" gives "1";
                    // stored "0" or "A1" again leaves "0".
                    if (!sp.compareDeviceId().get().equalsIgnoreCase("0") && !data.getDeviceID().equalsIgnoreCase(sp.compareDeviceId().get())) {
                        sp.shouldSetAlarm1().put("1");
                    }
                    // Updated after the comparison above so the next binding compares against this
                    // device.
                    sp.compareDeviceId().put(data.getDeviceID());
                    // commit writes the "showFirst" marker at once, before the next screen opens.
                    SharedPreferences mShare = context.getSharedPreferences("isFirstConnectMessage", Context.MODE_PRIVATE);
                    if (mShare != null) {
                        SharedPreferences.Editor editor = mShare.edit();
                        editor.putString("showFirst", "yes");
                        editor.commit();
                    }
                    // Bed mode 0 opens the next screen with false; any other mode passes true.
                    if (0 == bedMode) {
                        iBlueToothConnectingViewSec.forwardDataStorageActivity(false, data.getDeviceID());
                    } else {
                        iBlueToothConnectingViewSec.forwardDataStorageActivity(true, data.getDeviceID());
                    }
                    // After this the guard is 1, so repeat calls do nothing.
                    isFirstIN1++;
                }
            }
        });
    }

    /**
     * Asks the server to unbind the device for the current user; the result is only logged and the
     * view is never updated.
     */
    public void unbindBed(String deviceID) {
        JsonObject jsonObject = new JsonObject();
        String sub = sp.sub().get();
        MyLogUtils.i("sub：" + sub);
        MyLogUtils.i("deviceID：" + deviceID);
        jsonObject.addProperty("user_id", sub);
        jsonObject.addProperty("device_id", deviceID);
        jsonObject.addProperty("date", DateTime.now().toString("yyyy-MM-dd HH:mm:ss"));
        HttpUtil.getInstants().unbindBedSec(jsonObject, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MyLogUtils.e("解绑床失败" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (401 == response.code()) {
                    DialogManager.getInstance().dismissLoading();
                    response.close();
                    EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                    return;
                }
                String string = new String(response.body().bytes());
                try {
                    if (HttpUtil.isTokenFail(string)) {
                        EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                        return;
                    }
                } catch (Exception e) {
                    // Unlike the other callbacks, a failing token check here is only logged and no
                    // error is shown.
                    MyLogUtils.e("解绑床失败" + string);
                    return;
                }
                MyLogUtils.i("解绑床成功" + string);
            }
        });
    }

    /**
     * Runs on the UI thread after a successful bind: saves bed values into the fields and
     * Constants.bedTypeModel, sends setup commands if the stored MAC is connected, then always
     * calls selectBed.
     */
    private void bindBedSuccess(JsonObject bedData) {
        iBlueToothConnectingViewSec.setMyProgress(80);
        // Each key counts only if present and non-null; for example {"liftSpeed": null} leaves
        // liftSpeed unchanged.
        if (bedData.has("bedName") && !bedData.get("bedName").isJsonNull()) {
            bedName = bedData.get("bedName").getAsString();
        }
        if (bedData.has("liftSpeed") && !bedData.get("liftSpeed").isJsonNull()) {
            liftSpeed = bedData.get("liftSpeed").getAsInt();
            Constants.bedTypeModel.setLiftSpeed(liftSpeed);
        }
        if (bedData.has("downSpeed") && !bedData.get("downSpeed").isJsonNull()) {
            downSpeed = bedData.get("downSpeed").getAsInt();
            Constants.bedTypeModel.setDownSpeed(downSpeed);
        }
        if (bedData.has("liftTime") && !bedData.get("liftTime").isJsonNull()) {
            liftTime = bedData.get("liftTime").getAsInt();
            Constants.bedTypeModel.setLiftTime(liftTime);
        }
        if (bedData.has("downTime") && !bedData.get("downTime").isJsonNull()) {
            downTime = bedData.get("downTime").getAsInt();
            Constants.bedTypeModel.setDownTime(downTime);
        }

        // With Bluetooth off or the saved MAC not connected, no commands are written, but binding
        // still finishes through selectBed.
        if (BleManager.getInstance().isBlueEnable()) {
            if (BleManager.getInstance().isConnected(sp.MAC().get())) {
                // The bed-type command goes at once to the first connected device, at 0 ms.
                writeDataToDevice(BlueToothUtilSec.getAllConnectedDevice().get(0), DataUtilSec.buildBedTypeData(liftTime, liftSpeed, downTime, downSpeed));
                // The Handler is made on the UI thread, so the delayed writes at 600, 1200 and
                // 1800 ms run there, spaced 600 ms apart after the first.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Each delayed write checks the connected list again, since the device may
                        // drop during the delay and get(0) would then fail.
                        if (!BlueToothUtilSec.getAllConnectedDevice().isEmpty()) {
                            writeDataToDevice(BlueToothUtilSec.getAllConnectedDevice().get(0), DataUtilSec.buildAntiSnoreTimeLimit(6, 21));
                            // The anti-snore flag is saved only when that write is actually sent.
                            SpUtil.getInstance().putBoolean("write_anti_snore_time", true);
                        }
                    }
                }, 600);
                MyLogUtils.i("======重新设置数据开关");
                // The storage command with argument 1 is sent twice, at 1200 and 1800 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!BlueToothUtilSec.getAllConnectedDevice().isEmpty())
                            writeDataToDevice(BlueToothUtilSec.getAllConnectedDevice().get(0), DataUtilSec.buildStorageDataSet(1));
                    }
                }, 1200);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!BlueToothUtilSec.getAllConnectedDevice().isEmpty())
                            writeDataToDevice(BlueToothUtilSec.getAllConnectedDevice().get(0), DataUtilSec.buildStorageDataSet(1));
                    }
                }, 1800);
            }
        }


        // Runs right away, before the delayed writes fire, so progress reaches 100 while commands
        // may still be pending.
        selectBed(data.getBedMode(), data.getDeviceID());
    }

    /**
     * 绑定设备失败
     */
    private void bindBedFailed(JsonObject jsonObject) {
        // Bed mode, device ID and MAC are reset first, whatever the reply holds; with no "code"
        // field that is all that happens.
        sp.bedMode().put("-1");
        sp.deviceID().put("0");
        sp.MAC().put("0");
        if (jsonObject.has("code")) {
            // Code 1023 disconnects all devices, shows the error and closes the screen 2500 ms
            // later.
            if (jsonObject.get("code").getAsInt() == 1023) {
                BlueToothUtilSec.disConnectAndDestroyAllDevice();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MyLogUtils.i("进入了关闭ac！");
                        iBlueToothConnectingViewSec.finishThisActivity();
                    }
                }, 2500);
                ShowErrorMessage.getInstant().showDetailError(context, jsonObject.get("code").getAsInt());
            } else if (jsonObject.get("code").getAsInt() != 1000) {
                CustomDialogManager.getInstance().createDialog4(context, 1)
                        .show1ButtonDialog(context.getString(R.string.AlreadBound), context.getString(R.string.OK), new CustomDialogManager.DialogClickListener() {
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
                // Code 1000 only shows the matching error message; the screen stays open.
                ShowErrorMessage.getInstant().showDetailError(context, jsonObject.get("code").getAsInt());
            }
        }
    }

    /**
     * Sends bytes to the given device via FastBle with the fixed service and write-characteristic
     * UUID strings below; success and failure are only logged.
     */
    final void writeDataToDevice(BleDevice bleDevice, byte[] data) {
        BleManager.getInstance().write(bleDevice, "6E400001-B5A3-F393-E0A9-E50E24DCCA9E", "6E400002-B5A3-F393-E0A9-E50E24DCCA9E", data, new BleWriteCallback() {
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
     * Gives the class a main-thread subscriber method, which EventBus requires of any object
     * passed to register; the empty body means these events change nothing here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disposeEvent(HttpEventMessageSec httpEventMessage) {
    }

    /**
     * Holds the device ID and bed mode from updateDevice so later steps use the same values.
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
}
