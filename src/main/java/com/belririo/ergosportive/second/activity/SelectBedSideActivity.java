/*
 * Lets the user pick a bed side (left 0, right 1, both 2), saves it and sends it to the server,
 * then routes onward once the result comes back. The select methods call confirm, which shows a
 * loading dialog and posts the request. The network callback turns the reply into an
 * HttpEventMessageSec with code 1008 on EventBus, and disposeEvent handles it on the main thread.
 * On success forwardSelectWeightActivity opens the weight/thickness screen for a bed not yet
 * calibrated. For a calibrated bed it opens the Garmin settings screen, first sending the mattress
 * thickness to the server and passing the returned factor to the first connected BLE device unless
 * the user is an authorized user.
 */
package com.belririo.ergosportive.second.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.google.gson.Gson;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.belririo.ergosportive.R;
import com.belririo.ergosportive.manager.CustomDialogManager;
import com.belririo.ergosportive.manager.DialogManager;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.one.utils.HttpUtil;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.one.utils.ShowErrorMessage;
import com.belririo.ergosportive.second.entity.HttpEventMessageSec;
import com.belririo.ergosportive.second.entity.HttpResultSec;
import com.belririo.ergosportive.second.model.TrackModel;
import com.belririo.ergosportive.second.utils.BlueToothUtilSec;
import com.belririo.ergosportive.second.utils.DataUtilSec;
import com.belririo.ergosportive.second.utils.MyLogUtils;
import com.belririo.ergosportive.second.utils.SpUtil;
import com.belririo.ergosportive.second.utils.TimeUtilSec;
import com.belririo.ergosportive.second.utils.ToastUtil;

import java.io.IOException;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectBedSideActivity extends BaseActivitySec {
    //床边标识：0 左，1 右，2 双，-1 未选择
    private int side = -1;
    Button btnConfirm;
    RelativeLayout btnLeft, btnRight, btnBoth;
    ConstraintLayout clMain;
    SPUtil_ sp;
    String deviceId;
    private String mode;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the saved theme name, falling back to "dark" when none has been stored.
        mode = SpUtil.getInstance().getString("sp_theme", "dark");
        setContentView(R.layout.activity_select_bed_side);
        setImmersiveBar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // "iw" is the legacy language code for Hebrew, so the whole layout is mirrored to
        // right-to-left for it.
        if (Constants.DEFAULT_LANGUAGE.equals("iw")){
            clMain.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }else {
            clMain.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        // Registration is paired with onPause, so this screen only receives EventBus events while
        // it is in the foreground.
        EventBus.getDefault().register(this);//注册事件监听
    }
    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    void selectLeft() {
        confirm(0);
    }

    void selectRight() {
        confirm(1);
    }

    void selectBoth() {
        confirm(2);
    }

    void close() {
        finish();
    }

    /**
     * The parameter shadows the side field; the select methods pass 0, 1 or 2, and only -1 takes
     * the prompt branch.
     */
    void confirm(int side) {
        if (side == -1) {
            //请先选择侧边
            ToastUtil.setToastViewDeffer(this, getString(R.string.selectedBedSide));
        } else {
            String userId = sp.sub().get();
            // The side is saved before the request is sent, so it stays stored even if the request
            // fails; forwardSelectWeightActivity later reads it back for the device command.
            sp.bedSide().put(String.valueOf(side));//当前的侧边
            MyLogUtils.i("用户选择的床边是："+ side);
            //此侧边请求接口
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("user_id", userId);
            jsonObject.addProperty("device_id", deviceId);
            jsonObject.addProperty("bed_side", side);
            jsonObject.addProperty("date_time", TimeUtilSec.dateToString(new Date()));
            // The loading dialog is closed either in the 401 branch below or by disposeEvent when
            // the 1008 event arrives. onFailure also posts 1008, so a network error closes it too.
            DialogManager.getInstance().showLoading(SelectBedSideActivity.this,getString(R.string.Loading));
            HttpUtil.getInstants().selectBed(jsonObject, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    EventBus.getDefault().post(new HttpEventMessageSec(1008, HttpResultSec.FAILURE,e.getMessage()));
                }
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (401==response.code()){
                        DialogManager.getInstance().dismissLoading();
                        response.close();
                        // An unauthorized reply is reported with code 17 rather than 1008, and the
                        // loading dialog is closed directly above.
                        EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                        return;
                    }
                    // The body is read once as bytes and decoded with the platform default
                    // charset; it cannot be read again after this.
                    String string= new String(response.body().bytes());
                    MyLogUtils.i("选择床位成功："+string);
                    // verifyResponse decides success from both the HTTP status and the body text,
                    // so a 200 can still land in the failure branch.
                    if (HttpUtil.getInstants().verifyResponse(response.code(),string)){
                        EventBus.getDefault().post(new HttpEventMessageSec(1008, HttpResultSec.SUCCESS,new Gson().fromJson(string,JsonObject.class)));
                    }else {
                        EventBus.getDefault().post(new HttpEventMessageSec(1008, HttpResultSec.FAILURE,response.message()));
                        // A failure body must parse as JSON. When it carries a numeric "code", a
                        // detailed error for that code is shown in addition to the failure event.
                        JsonObject asJsonObject = new Gson().fromJson(string, JsonObject.class);
                        if (asJsonObject.has("code")){
                            ShowErrorMessage.getInstant().showDetailError(SelectBedSideActivity.this,asJsonObject.get("code").getAsInt());
                        }
                    }
                }
            });
        }
    }
    /**
     * ThreadMode.MAIN delivers posts made from network callback threads on the UI thread, so the
     * dialogs and navigation below run there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disposeEvent(HttpEventMessageSec event){
        // Code 1211 carries a TrackModel whose title and message are shown in a dialog; both
        // buttons only dismiss it.
        if (event.getCode() == 1211){
            TrackModel model = (TrackModel) event.getMessage();
            CustomDialogManager.getInstance().createDialog5(SelectBedSideActivity.this)
                    .showToastButtonDialog(model.getTitle(), model.getMessage(),
                            new CustomDialogManager.DialogClickListener() {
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
        // Success and failure both close the loading dialog; only success moves on to the next
        // screen.
        if (event.getCode()==1008){
            if (event.getResult().equals(HttpResultSec.SUCCESS)){
                //接收到消息了
                DialogManager.getInstance().dismissLoading();
                forwardSelectWeightActivity();
            }else {
                DialogManager.getInstance().dismissLoading();
            }
        }
    }
    /**
     * Passes the device id on to the serial-number screen and removes this screen from the back
     * stack.
     */
    public void forwardSerialNumberActivity(String deviceId){
        Intent intent=new Intent(SelectBedSideActivity.this, SerialNumberActivitySec_.class);
        intent.putExtra("deviceId", deviceId);
        startActivity(intent);
        finish();
    }
    public void forwardSelectWeightActivity(){
        // Clears the calibration-finished flag before any route is taken.
        sp.isCalibrateOver().put(false);
        MyLogUtils.i("dataStorageActivity-------forwardSelectWeightActivity");
        // "isCalibratedBed" picks the route: true leads to Garmin settings (with or without a
        // server update), false leads to the weight/thickness screen.
        if (SpUtil.getInstance().getBoolean("isCalibratedBed", false)) {
            //被授权者
            boolean isAuthorizedUser =false;
            // Only a stored value of exactly 1 marks an authorized user; the default -1 or any
            // other value counts as a normal user.
            if (SpUtil.getInstance().getInt("IS_AUTHORIZED", -1) ==1){
                MyLogUtils.i("被授权者111");
                isAuthorizedUser=true;
            }
            if (!isAuthorizedUser){
                MyLogUtils.i("正常用户");
                JsonObject object=new JsonObject();
                // sub must hold a numeric string, because Long.parseLong throws
                // NumberFormatException otherwise. Thickness is sent as an empty string when none
                // was saved.
                object.addProperty("user_id",Long.parseLong(sp.sub().get()));
                object.addProperty("mattress_thickness",SpUtil.getInstance().getString("sp_thickness_level",""));
                MyLogUtils.i("更新后端数据");
                HttpUtil.getInstants().calEnlagerFactorNew(object, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        MyLogUtils.i("onFailure");
                        // A network failure still continues to Garmin settings; the hop to the UI
                        // thread is needed because this callback may run off the main thread.
                        SelectBedSideActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                toGarminSettingsActivity();
                            }
                        });
                    }
                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // A 401 also continues to Garmin settings, just without the update; the
                        // response is closed since its body is never read.
                        if (401==response.code()){
                            MyLogUtils.i("onFailure401");
                            response.close();
                            SelectBedSideActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    toGarminSettingsActivity();
                                }
                            });
                            return;
                        }
                        String string= new String(response.body().bytes());
                        MyLogUtils.i("设置用户参数成功："+string);
                        if (HttpUtil.getInstants().verifyResponse(response.code(),string)){
                            JsonObject parse = new Gson().fromJson(string,JsonObject.class);
                            JsonObject asJsonObject = parse.getAsJsonObject("data");
                            // The factor is stored and sent only when "data" holds a non-null
                            // "magnifyTimesQueen". For example,
                            // {"data":{"magnifyTimesQueen":null}} passes has() but skips both
                            // steps.
                            if (asJsonObject.has("magnifyTimesQueen")){
                                MyLogUtils.i("!!!!成功");
                                if (asJsonObject.get("magnifyTimesQueen")!=null&&asJsonObject.get("magnifyTimesQueen")!= JsonNull.INSTANCE){
                                    MyLogUtils.i("sp.digit().put");
                                    sp.digit().put(asJsonObject.get("magnifyTimesQueen").getAsString());
                                }
                                // Only the first connected device gets the factor, paired with the
                                // side saved in confirm.
                                if (BlueToothUtilSec.getAllConnectedDevice().size()>0){
                                    if (asJsonObject.get("magnifyTimesQueen")!=null&&asJsonObject.get("magnifyTimesQueen")!= JsonNull.INSTANCE){
                                        MyLogUtils.i("写入设备参数1111");
                                        notifyDevice(BlueToothUtilSec.getAllConnectedDevice().get(0),sp.bedSide().get(),asJsonObject.get("magnifyTimesQueen").getAsString());
                                    }
                                }
                            }
                        }
                        // Every non-401 response, valid or not, reaches this navigation one second
                        // later. The Handler is created inside runOnUiThread, so it binds to the
                        // main looper.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        MyLogUtils.i("正常跳转了");
                                        toGarminSettingsActivity();
                                    }
                                }, 1000);
                            }
                        });
                    }
                });
            }else {
                toGarminSettingsActivity();
            }
        } else {
            //没有校准过床
            Intent intent = new Intent(SelectBedSideActivity.this, SelectWeightAndThicknessActivitySec_.class);
            startActivity(intent);
            finish();
        }
    }
    /**
     * Enables notifications on the 6E400003 characteristic first and writes the command only after
     * notifications succeed. The 1107 success event is posted once the write has been issued, not
     * when it completes.
     */
    private void notifyDevice(BleDevice bleDevice, String side, String digital) {
        BleManager.getInstance().notify(
                bleDevice,
                "6E400001-B5A3-F393-E0A9-E50E24DCCA9E",
                "6E400003-B5A3-F393-E0A9-E50E24DCCA9E",
                new BleNotifyCallback() {
                    @Override
                    public void onNotifySuccess() {
                        MyLogUtils.i("通知成功");
                        try {
                            // Blocks the notify callback thread for 100 ms before the write. An
                            // interrupt is only printed, and the write still goes ahead.
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        writeDataToDevice(DataUtilSec.buildEnlaged(side, digital));
                        EventBus.getDefault().post(new HttpEventMessageSec(1107, HttpResultSec.SUCCESS, null));
                    }

                    @Override
                    public void onNotifyFailure(final BleException exception) {
                        MyLogUtils.e("通知失败");
                        EventBus.getDefault().post(new HttpEventMessageSec(1107, HttpResultSec.FAILURE, null));
                    }

                    @Override
                    public void onCharacteristicChanged(byte[] data) {
                        MyLogUtils.i("成功接收设备返回数据26");
                        MyLogUtils.i_read(data);
                    }
                });
    }
    /**
     * FLAG_ACTIVITY_CLEAR_TOP together with finish() leaves this screen off the back stack;
     * "isRegi" tells the next screen it is reached during registration.
     */
    public void toGarminSettingsActivity(){
        Intent intent=new Intent(SelectBedSideActivity.this, GarminSettingsActivity_.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("isRegi",true);
        startActivity(intent);
        finish();
    }

    /**
     * Does nothing when no device is connected. Otherwise it writes to the 6E400002 characteristic
     * of the first connected device, and the result is only logged.
     */
    private void writeDataToDevice(byte[] order) {
        if (BlueToothUtilSec.getAllConnectedDevice().size()>0){
            final BleDevice bleDevice = BlueToothUtilSec.getAllConnectedDevice().get(0);
            BleManager.getInstance().write(
                    bleDevice,
                    "6E400001-B5A3-F393-E0A9-E50E24DCCA9E",
                    "6E400002-B5A3-F393-E0A9-E50E24DCCA9E",
                    order,
                    new BleWriteCallback() {
                        @Override
                        public void onWriteSuccess(int current, int total, byte[] justWrite) {
                            MyLogUtils.i("写数据成功");
                            MyLogUtils.i_write(justWrite);
                        }
                        @Override
                        public void onWriteFailure(final BleException exception) {
                            MyLogUtils.e("写入失败");
                        }
                    });
        }
    }
}
