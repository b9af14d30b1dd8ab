/*
 * Resolves a bed type for a device and registers it. confirm asks the server for bed records,
 * keeps the matching record's remote type and lift and down timings, may push those timings to the
 * connected bed over BLE, saves a remote style and posts event 11. disposeEvent handles these
 * events: on an 11 success it stores the bed name and calls updateDevice, whose result comes back
 * as event 1003 and closes the screen. remoteStr, liftTime, downTime, liftSpeed and downSpeed
 * carry data from the bed lookup to the update request, so getBedType must finish before
 * updateDevice runs.
 */
package com.belririo.ergosportive.second.present;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.SharedPreferences;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserAttributes;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserCodeDeliveryDetails;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.UpdateAttributesHandler;
import com.apkfuns.logutils.LogUtils;
import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.belririo.ergosportive.R;
import com.belririo.ergosportive.manager.DialogManager;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.one.utils.HttpUtil;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.one.utils.ShowErrorMessage;
import com.belririo.ergosportive.second.activity.view.ISerialNumberViewSec;
import com.belririo.ergosportive.second.entity.HttpEventMessageSec;
import com.belririo.ergosportive.second.entity.HttpResultSec;
import com.belririo.ergosportive.second.utils.AWSMobileUtilSec;
import com.belririo.ergosportive.second.utils.DataUtilSec;
import com.belririo.ergosportive.second.utils.DialogHelperSec;
import com.belririo.ergosportive.second.utils.MyLogUtils;
import com.belririo.ergosportive.second.utils.TimeUtilSec;

import io.realm.Realm;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class SerialNumberPresenterSec {

    Context context;
    SPUtil_ sp;

    /**
     * Set by init and sent as device_id in updateDevice; it is saved to sp only after the update
     * succeeds.
     */
    private String deviceId;
    private Realm realm;
    private ISerialNumberViewSec iSerialNumberViewSec;
    /**
     * Holds the entrance passed to init; the literal "update" selects finishActivity and skips the
     * first-connect flag in disposeEvent.
     */
    private String update;
    /**
     * Filled by getBedType from the matching bed record and read by updateDevice; they keep their
     * last values if a later lookup finds no match.
     */
    private String remoteStr;
    private int liftTime;
    private int downTime;
    private int liftSpeed;
    private int downSpeed;

    BluetoothAdapter blueadapter = BluetoothAdapter.getDefaultAdapter();
    /**
     * Static, so every instance shares it; getAllConnectedDevice overwrites it on each call.
     */
    private static List<BleDevice> list = new ArrayList<>();

    /**
     * context must already be set, because updateBaseCountry reads it at once; the Realm opened
     * here is released by onDestroy.
     */
    public void init(String entrance, String deviceId, ISerialNumberViewSec iSerialNumberView) {
        this.iSerialNumberViewSec = iSerialNumberView;
        this.deviceId = deviceId;
        this.update = entrance;
        realm = Realm.getDefaultInstance();
        updateBaseCountry();

    }

    /**
     * Setting the field to null makes a second call harmless.
     */
    public void onDestroy() {
        if (realm != null) {
            realm.close();
            realm = null;
        }
    }

    /**
     * Sends the country code of the current locale, for example "US", as the custom:country
     * Cognito attribute; both handlers only log.
     */
    public void updateBaseCountry()
    {
        String language = context.getResources().getConfiguration().locale.getCountry();

        if (language!=null)
        {
            CognitoUserAttributes userAttributes = new CognitoUserAttributes();
            userAttributes.addAttribute("custom:country", language);
            AWSMobileUtilSec.getInstants(context).updateUserInfo(userAttributes, new UpdateAttributesHandler() {
                @Override
                public void onSuccess(List<CognitoUserCodeDeliveryDetails> attributesVerificationList) {
                    //更新成功
                    LogUtils.d("更新登录平台成功");
                }

                @Override
                public void onFailure(Exception exception) {
                    //更新失败
                    LogUtils.d("更新登录平台成功：%s",exception.getMessage());
                }
            });
        }
    }

    /**
     * This is the only entry point for the bed lookup; the rest of the chain runs through events.
     */
    public void confirm(String bedType) {
        getBedType(bedType);
    }


    private void getBedType(String bedType) {
        // The loading dialog stays up until disposeEvent or a 401 branch dismisses it.
        DialogManager.getInstance().showLoading(context, context.getResources().getString(R.string.Loading));
        HttpUtil.getInstants().bedTypeAntiSnoreSec(bedType, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A transport failure goes out as 11 FAILURE with the exception message, which
                // disposeEvent turns into a reset of the saved device id and bed name.
                EventBus.getDefault().post(new HttpEventMessageSec(11, HttpResultSec.FAILURE, e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // disposeEvent has no branch for code 17, so the dialog is dismissed here before
                // posting.
                if (401 == response.code()){
                    DialogManager.getInstance().dismissLoading();
                    response.close();
                    EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                    return;
                }

                String result = new String(response.body().bytes());
                // If the token check throws, the raw body is posted as an 11 failure and shown as
                // an info error, which ends the chain.
                try {
                    if (HttpUtil.isTokenFail(result)) {
                        EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                        return;
                    }
                }catch (Exception e){
                    EventBus.getDefault().post(new HttpEventMessageSec(11, HttpResultSec.FAILURE, result));
                    ShowErrorMessage.getInstant().showDetailInfoError(context, result);
                    return;
                }
                MyLogUtils.i("获取床型信息成功" + result);

                if (HttpUtil.getInstants().verifyResponse(response.code(), result)) {
                    JsonObject allJson = new Gson().fromJson(result, JsonObject.class);
                    JsonArray jsonArray = allJson.getAsJsonArray("data");
                    // Each record whose bed_name equals bedType overwrites the fields, so when
                    // names repeat the last match wins.
                    for (int i = 0; i < jsonArray.size(); i++) {
                        if (jsonArray.get(i).getAsJsonObject().get("bed_name").getAsString().equals(bedType)) {
                            remoteStr = jsonArray.get(i).getAsJsonObject().get("remote_type").getAsString();
                            liftTime = jsonArray.get(i).getAsJsonObject().get("lift_time").getAsInt();
                            liftSpeed = jsonArray.get(i).getAsJsonObject().get("lift_speed").getAsInt();
                            downTime = jsonArray.get(i).getAsJsonObject().get("down_time").getAsInt();
                            downSpeed = jsonArray.get(i).getAsJsonObject().get("down_speed").getAsInt();
                        }
                    }


                    // The timings go to the bed only when Bluetooth is on and the saved MAC is
                    // connected; the write targets the first entry of the connected list.
                    if (blueadapter.isEnabled() && BleManager.getInstance().isConnected(sp.MAC().get())){
                        writeDataToDevice(getAllConnectedDevice().get(0), DataUtilSec.buildBedTypeData(liftTime,liftSpeed,downTime,downSpeed));
                    }


                    // an unmatched bed name leaves remoteStr unset and falls back to the default remote
                    if ("1".equals(remoteStr)) {
                        // The remote type sets both the style and the event payload: "1" gives
                        // REMOTE_TYPES[0] and 0, "2" gives [1] and 1, "3" gives [2] and 1, and
                        // anything else gives [0] and 0.
                        sp.remoteStyle().put(Constants.REMOTE_TYPES[0]);
                        EventBus.getDefault().post(new HttpEventMessageSec(15, 0));
                    } else if ("2".equals(remoteStr)) {
                        sp.remoteStyle().put(Constants.REMOTE_TYPES[1]);
                        EventBus.getDefault().post(new HttpEventMessageSec(15, 1));
                    } else if ("3".equals(remoteStr)) {
                        sp.remoteStyle().put(Constants.REMOTE_TYPES[2]);
                        EventBus.getDefault().post(new HttpEventMessageSec(15, 1));
                    } else {
                        sp.remoteStyle().put(Constants.REMOTE_TYPES[0]);
                        EventBus.getDefault().post(new HttpEventMessageSec(15, 0));
                    }

                    // Posted last, carrying bedType as the message that disposeEvent reads to save
                    // the bed name and start updateDevice.
                    EventBus.getDefault().post(new HttpEventMessageSec(11, HttpResultSec.SUCCESS, bedType));

                } else {
                    // A rejected reply posts 11 FAILURE, then shows a detailed error only when the
                    // body has a code field.
                    EventBus.getDefault().post(new HttpEventMessageSec(11, HttpResultSec.FAILURE, result));
                    JsonObject jsonObject = new Gson().fromJson(result, JsonObject.class);
                    if (jsonObject.has("code")) {
                        ShowErrorMessage.getInstant().showDetailError(context, jsonObject.get("code").getAsInt());
                    }
                }
            }
        });
    }

    /**
     * Sends the device record, combining deviceId from init with the bed fields captured by
     * getBedType and the current date formatted by TimeUtilSec.
     */
    private void updateDevice(String bedType) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("device_id", deviceId);
        jsonObject.addProperty("bed_name", bedType);
        jsonObject.addProperty("update_date", TimeUtilSec.dateToString(new Date()));
        jsonObject.addProperty("lift_time", liftTime);
        jsonObject.addProperty("down_time", downTime);
        jsonObject.addProperty("lift_speed", liftSpeed);
        jsonObject.addProperty("down_speed", downSpeed);
        jsonObject.addProperty("remote_type", remoteStr);
        HttpUtil.getInstants().updateDevice(jsonObject, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure posts 1003 FAILURE; disposeEvent then dismisses the dialog and
                // shows a failure toast.
                EventBus.getDefault().post(new HttpEventMessageSec(1003, HttpResultSec.FAILURE, e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (401 == response.code()){
                    DialogManager.getInstance().dismissLoading();
                    response.close();
                    EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                    return;
                }
                String result = new String(response.body().bytes());
                // If the token check throws, for example on a code that is not a number, the raw
                // body is shown as an info error and the failure is posted.
                try {
                    if (HttpUtil.isTokenFail(result)) {
                        EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                        return;
                    }
                }catch (Exception e){
                    EventBus.getDefault().post(new HttpEventMessageSec(1003, HttpResultSec.FAILURE, null));
                    ShowErrorMessage.getInstant().showDetailInfoError(context, result);
                    return;
                }

                if (HttpUtil.getInstants().verifyResponse(response.code(), result)) {
                    MyLogUtils.i("更新设备成功" + result);
                    EventBus.getDefault().post(new HttpEventMessageSec(1003, HttpResultSec.SUCCESS, bedType));
                } else {
                    // Unlike the 11 path, failures here carry a null message, because disposeEvent
                    // reads only the result for code 1003.
                    EventBus.getDefault().post(new HttpEventMessageSec(1003, HttpResultSec.FAILURE, null));
                    JsonObject jsonObject = new Gson().fromJson(result, JsonObject.class);
                    if (jsonObject.has("code")) {
                        ShowErrorMessage.getInstant().showDetailError(context, jsonObject.get("code").getAsInt());
                    }
                }
            }
        });
    }


    /**
     * Each code is tested on its own, so one event matches at most one branch; codes it does not
     * handle, including 15 and 17, are ignored.
     */
    public void disposeEvent(HttpEventMessageSec event) {
        if (event.getCode() == 1003) {
            if (event.getResult().equals(HttpResultSec.SUCCESS)) {
                DialogManager.getInstance().dismissLoading();
                // The device id is saved only after the server has accepted the update.
                sp.deviceID().put(deviceId);
                // update must be non-null here because equals is called on it, so init has to
                // receive an entrance.
                if (!update.equals("update")) {
                    // This local sp shadows the SPUtil_ field; it stores showFirst "yes" in the
                    // isFirstConnectMessage preferences, and commit writes it synchronously.
                    SharedPreferences sp = context.getSharedPreferences("isFirstConnectMessage", 0);
                    if (sp != null) {
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString("showFirst", "yes");
                        editor.commit();
                    }
                }

                if (update.equals("update")) {
                    iSerialNumberViewSec.finishActivity();
                } else {
                    iSerialNumberViewSec.finishThisActivity();
                }
            } else {
                DialogManager.getInstance().dismissLoading();
                iSerialNumberViewSec.showToast(context.getResources().getString(R.string.failure));
            }
        }
        if (event.getCode() == 11) {
            if (event.getResult().equals(HttpResultSec.FAILURE)) {
                // A failed lookup resets the stored device id to "0" and the bed name to empty
                // before the toast is shown.
                sp.deviceID().put("0");
                sp.bedName().put("");
                DialogManager.getInstance().dismissLoading();
                iSerialNumberViewSec.showToast(context.getResources().getString(R.string.failure));
            }else {
                String bedType = (String) event.getMessage();
                sp.bedName().put(bedType);

                // This is the second step of confirm: the update request uses the fields captured
                // in getBedType.
                updateDevice(bedType);
            }
        }
        if (event.getCode() == 995) {
            DialogManager.getInstance().dismissLoading();
            // Code 995 carries log text as its message and shows it in a dialog after the loading
            // dialog is dismissed.
            DialogHelperSec.getIntant().createDialog(context).showNetLogDialog((String) event.getMessage());
        }
    }


    /**
     * Replaces the shared static list with BleManager's current connections and returns it;
     * getBedType uses element 0.
     */
    public static List<BleDevice> getAllConnectedDevice() {
        list = BleManager.getInstance().getAllConnectedDevice();
        return list;
    }

    /**
     * Writes to the given service UUID and write characteristic; success logs the written bytes,
     * failure only logs, and nothing reports back to the view.
     */
    private void writeDataToDevice(BleDevice device, byte[] data) {
        BleManager.getInstance().write(
                device,
                "6E400001-B5A3-F393-E0A9-E50E24DCCA9E",
                "6E400002-B5A3-F393-E0A9-E50E24DCCA9E",
                data,
                new BleWriteCallback() {
                    @Override
                    public void onWriteSuccess(int current, int total, byte[] bytes) {
                        MyLogUtils.i("写数据成功");
                        MyLogUtils.i_write(bytes);
                    }

                    @Override
                    public void onWriteFailure(BleException exception) {
                        MyLogUtils.e("写入失败");
                    }
                });
    }


}
