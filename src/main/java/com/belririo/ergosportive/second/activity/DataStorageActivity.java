/*
 * Asks the user to turn data storage on or off, with a clickable licence link in the description.
 * A tap on turn-on, or a confirmed turn-off dialog, sends the choice through changeSwitch, which
 * stores it locally whatever the server answers and then calls goNext. goNext posts a tracking
 * event and, on either outcome, opens bed-side selection when the isDouble extra is set, or else
 * forwardSelectWeightActivity. That method either opens weight and thickness setup or, for a
 * calibrated bed, fetches a magnification value, saves it, pushes it to the first connected BLE
 * device and opens the settings screen.
 */
package com.belririo.ergosportive.second.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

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
import com.belririo.ergosportive.one.utils.HttpUtil;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.one.utils.ShowErrorMessage;
import com.belririo.ergosportive.second.entity.HttpEventMessageSec;
import com.belririo.ergosportive.second.entity.HttpResultSec;
import com.belririo.ergosportive.second.entity.TrackingData;
import com.belririo.ergosportive.second.model.TrackModel;
import com.belririo.ergosportive.second.utils.BlueToothUtilSec;
import com.belririo.ergosportive.second.utils.DataUtilSec;
import com.belririo.ergosportive.second.utils.MyLogUtils;
import com.belririo.ergosportive.second.utils.SpUtil;
import com.belririo.ergosportive.second.utils.Utility;

import io.realm.Realm;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;

/**
 * 采集数据
 *
 */
public class DataStorageActivity extends BaseActivitySec implements View.OnClickListener {
    private Button turnOnButton, turnOffButton;
    /**
     * Shows the description with a clickable licence link, built by setSpecialText.
     */
    private TextView content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_datastorage_view);
        // Only on API 35 and above, cl_main is padded by the navigation bar insets so its content
        // sits clear of them.
        if (Build.VERSION.SDK_INT >= 35) {
            ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.cl_main), (v, insets) -> {
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
                v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
                return insets;
            });
        }
        // Kept for the activity's lifetime and closed in onDestroy.
        realm = Realm.getDefaultInstance();
        setImmersiveBar();
        // isDouble defaults to false and picks the screen goNext opens; deviceID is only forwarded
        // to bed-side selection.
        isDouble = getIntent().getBooleanExtra("isDouble", false);
        deviceID = getIntent().getStringExtra("deviceId");
        initView();
    }

    private boolean isDouble = false;
    private String deviceID = "";

    @Override
    protected void onResume() {
        super.onResume();
        // Registered in onResume and removed in onPause, so events posted while the screen is
        // paused are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disposeEvent(HttpEventMessageSec event) {
        // Code 10030 is checked on its own before the switch, so that event still reaches the
        // switch and falls to default.
        if (event.getCode() == 10030) {
            finish();
        }
        switch (event.getCode()) {
            case 1211:
                // For 1211 the event's message must be a TrackModel; its title and message go into
                // a one-button dialog, and both of its callbacks only dismiss it.
                TrackModel trackModel = (TrackModel) event.getMessage();
                CustomDialogManager.getInstance().createDialog5(this).showToastButtonDialog(trackModel.getTitle(), trackModel.getMessage(), new CustomDialogManager.DialogClickListener() {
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
            default:
        }
    }

    private void initView() {
        turnOnButton = findViewById(R.id.turnon);
        turnOffButton = findViewById(R.id.turnoff);
        content = findViewById(R.id.v_text);

        turnOnButton.setOnClickListener(this);
        turnOffButton.setOnClickListener(this);
        setSpecialText();
    }

    private Realm realm;

    private void setSpecialText() {
        // The text is built in three parts: the description, the clickable licence span, then the
        // second description.
        content.setText(getString(R.string.DataStorageDesc) + " ");
        SpannableString span1 = new SpannableString(getString(R.string.EndUserLicense));
        // The span covers the whole licence string, so a tap anywhere on it opens the agreement.
        span1.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                gotoUserLicenceAgreement();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.forgetPasswordColor));
            }
        }, 0, span1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.append(span1);
        content.append(" " + getString(R.string.DataStorageDesc2));
        // LinkMovementMethod is what lets the span receive clicks; the transparent highlight hides
        // the tap background.
        content.setHighlightColor(Color.TRANSPARENT);
        content.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.turnoff:
                turnOff();
                break;
            case R.id.turnon:
                // Turning on sends the request straight away, while turning off first asks for
                // confirmation in turnOff.
                changeSwitch(1);
                break;
            default:
                break;
        }
    }

    private void gotoUserLicenceAgreement() {
        Intent intent = new Intent(DataStorageActivity.this, EulaActivitySec_.class);
        // The stored region picks one of five privacy pages: CN, KR, SG and US each have their
        // own, and any other region uses the last one. Every URL ends with the language code from
        // Utility.languageStr2Int.
        boolean areChinese = sp.userRegion().get().equals("CN");
        boolean areKorean = sp.userRegion().get().equals("KR");
        boolean areSingapore = sp.userRegion().get().equals("SG");
        boolean areUS = sp.userRegion().get().equals("US");
        String urL = areChinese ? "https://cn.vendor.example/h5/privacyEU2_black.html?lang=" + Utility.languageStr2Int() : (areKorean ? "https://kr.vendor.example/h5/privacyEU_black.html?lang=" + Utility.languageStr2Int() : (areSingapore ? "https://sg.vendor.example/h5/privacySG_black.html?lang=" + Utility.languageStr2Int() : (areUS ? "https://us.vendor.example/h5/privacyEU_black.html?lang=" + Utility.languageStr2Int() : "https://eu.vendor.example/h5/privacyEU_black.html?lang=" + Utility.languageStr2Int())));
        intent.putExtra("url", urL);
        intent.putExtra("title", getString(R.string.EndUserLicense));
        startActivity(intent);
    }

    private void turnOff() {
        CustomDialogManager.getInstance().createDialog2(this).show2ButtonDialog(getString(R.string.DataStorage), getString(R.string.DataStorageTip), getString(R.string.Cancel), getString(R.string.Confirm), new CustomDialogManager.DialogClickListener() {
            @Override
            public void onConfirm(AlertDialog dialog) {
                dialog.dismiss();
                // The value 0 is sent only after the user confirms.
                changeSwitch(0);
            }

            @Override
            public void onCancel(AlertDialog dialog) {
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CustomDialogManager.getInstance().onDestroy();
        realm.close();
    }

    SPUtil_ sp;

    /**
     * 0=关 1=开
     */
    private void changeSwitch(int i) {
        // The request body carries the user id from sp.sub() and the flag, 1 for on or 0 for off.
        JsonObject params = new JsonObject();
        params.addProperty("user_id", sp.sub().get());
        params.addProperty("data_storage", i);
        // The loading dialog is dismissed in each callback branch before goNext runs.
        DialogManager.getInstance().showLoading(this, getString(R.string.Loading));
        HttpUtil.getInstants().updateDataStorageSwitch(params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MyLogUtils.e("更新存储数据开关失败：" + e.getMessage());
                DialogManager.getInstance().dismissLoading();
                // On a network failure the chosen value is still stored locally and the flow
                // continues as it would on success.
                sp.isStorageSwitchOn().put(i);
                goNext();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read once into a string, and verifyResponse decides success from the
                // HTTP code together with that text.
                String string = new String(response.body().bytes());
                boolean b = HttpUtil.getInstants().verifyResponse(response.code(), string);
                if (b) {
                    MyLogUtils.i("更新存储数据开关成功：" + string);
                    sp.isStorageSwitchOn().put(i);
                    DialogManager.getInstance().dismissLoading();
                    DialogManager.getInstance().showSuccessToast(DataStorageActivity.this, getString(R.string.Success));
                    if (i == 1) {
                        goNext();
                    } else {
                        goNext();
                    }
                } else {
                    DialogManager.getInstance().dismissLoading();
                    // The error body is parsed as JSON; when it has a code field, that integer
                    // selects the message ShowErrorMessage shows.
                    JsonObject returnData = new Gson().fromJson(string, JsonObject.class);
                    if (returnData.has("code")) {
                        ShowErrorMessage.getInstant().showDetailError(DataStorageActivity.this, returnData.get("code").getAsInt());
                    }
                    // A rejected request still saves the choice and moves on.
                    sp.isStorageSwitchOn().put(i);
                    goNext();
                }
            }
        });
    }

    public void goNext() {
        // The tracking record is stamped with the current time to the second, with event name
        // Data_Storage_Click.
        String endTime = DateTime.now().toString("yyyy-MM-dd HH:mm:ss");
        TrackingData trackingData = new TrackingData(sp.sub().get(), "Data_Storage_Click",
                endTime, 0);
        trackingData.setForwordPage(false);
        MyLogUtils.i("数据埋点，开始写入");
        HttpUtil.getInstants().userDataTracking(trackingData.getUserId(), trackingData.getTypeName(),
                trackingData.getStartTime(), trackingData.getEndTime(), trackingData.getLocation(), trackingData.getUserRegion(), new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Navigation happens whether the tracking upload fails or succeeds, and
                        // only isDouble decides the target.
                        if (isDouble) {
                            forwardSelectActivity();
                        } else {
                            forwardSelectWeightActivity();
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body is not needed, so the response is closed right away.
                        response.close();
                        MyLogUtils.i("数据上报成功----------------");
                        if (isDouble) {
                            forwardSelectActivity();
                        } else {
                            forwardSelectWeightActivity();
                        }
                    }
                });
    }

    public void forwardSelectActivity() {
        // deviceID and isAdd=yes are passed on, and finish removes this screen from the back
        // stack.
        Intent intent1 = new Intent(this, SelectBedSideActivity_.class);
        intent1.putExtra("deviceId", deviceID);
        intent1.putExtra("isAdd", "yes");
        startActivity(intent1);
        finish();
    }

    public void forwardSelectWeightActivity() {
        // The calibration-over flag is reset before the next step is chosen.
        sp.isCalibrateOver().put(false);
        MyLogUtils.i("dataStorageActivity-------forwardSelectWeightActivity");
        // isCalibratedBed picks the path: an uncalibrated bed goes to weight and thickness setup,
        // and a calibrated one continues below.
        boolean b = SpUtil.getInstance().getBoolean("isCalibratedBed", false);
        if (b) {
            // IS_AUTHORIZED is read as a flag: a stored 1 gives 1, and any other value, including
            // the missing default -1, gives 0.
            int is_authorized = SpUtil.getInstance().getInt("IS_AUTHORIZED", -1) == 1 ? 1 : 0;
            //被授权
            if (is_authorized == 1) {
                MyLogUtils.i("被授权者111");
                // Authorized users skip the server update and go straight to the settings screen.
                toGarminSettingsActivity();
            } else {
                MyLogUtils.i("正常用户");
                //正常用户
                JsonObject data = new JsonObject();
                // user_id is sent as a number here, so sp.sub() must hold a string that parses as
                // a long; mattress_thickness is the stored level, or an empty string when none is
                // stored.
                data.addProperty("user_id", Long.parseLong(sp.sub().get()));
                data.addProperty("mattress_thickness", SpUtil.getInstance().getString("sp_thickness_level", ""));
                MyLogUtils.i("更新后端数据");
                HttpUtil.getInstants().calEnlagerFactorNew(data, new Callback() {
                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {
                        MyLogUtils.i("onFailure");
                        // OkHttp runs callbacks off the main thread, so navigation is posted with
                        // runOnUiThread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                toGarminSettingsActivity();
                            }
                        });
                    }

                    @Override
                    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                        // A 401 response skips parsing and goes straight to the settings screen.
                        if (401 == response.code()) {
                            MyLogUtils.i("onFailure401");
                            response.close();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    toGarminSettingsActivity();
                                }
                            });
                            return;
                        }
                        String string = new String(response.body().bytes());
                        MyLogUtils.i("设置用户参数成功：" + string);
                        boolean b = HttpUtil.getInstants().verifyResponse(response.code(), string);
                        if (b) {
                            JsonObject data = new Gson().fromJson(string, JsonObject.class);
                            // Only a verified reply whose data object contains magnifyTimesQueen
                            // updates anything. A JSON null value is skipped both when saving it
                            // to sp.digit() and when writing it to the device.
                            if (data.get("data").getAsJsonObject().has("magnifyTimesQueen")) {
                                MyLogUtils.i("!!!!成功");
                                JsonObject asJsonObject = data.get("data").getAsJsonObject();
                                if (asJsonObject.get("magnifyTimesQueen") != null && asJsonObject.get("magnifyTimesQueen") != JsonNull.INSTANCE) {
                                    MyLogUtils.i("sp.digit().put");
                                    sp.digit().put(asJsonObject.get("magnifyTimesQueen").getAsString());
                                }
                                //写入设备参数
                                if (BlueToothUtilSec.getAllConnectedDevice().size() > 0) {
                                    if (asJsonObject.get("magnifyTimesQueen") != null && asJsonObject.get("magnifyTimesQueen") != JsonNull.INSTANCE) {
                                        MyLogUtils.i("写入设备参数1111");
                                        notifyDevice(BlueToothUtilSec.getAllConnectedDevice().get(0), sp.bedSide().get(), asJsonObject.get("magnifyTimesQueen").getAsString());
                                    }
                                }
                            }
                        }

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Every non-401 reply, valid or not, ends here. The Handler is
                                // created inside runOnUiThread, so the one-second delayed
                                // navigation also runs on the main thread.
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
            }
        } else {
            Intent intent = new Intent(this, SelectWeightAndThicknessActivitySec_.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * 开启通知的方法
     */
    private void notifyDevice(BleDevice bleDevice, String s, String bigDigit) {
        // Notifications are enabled first; only on success is the payload from
        // DataUtilSec.buildEnlaged written. Event 1107 is posted with SUCCESS or FAILURE to match
        // the result.
        BleManager.getInstance().notify(bleDevice, "6E400001-B5A3-F393-E0A9-E50E24DCCA9E", "6E400003-B5A3-F393-E0A9-E50E24DCCA9E", new BleNotifyCallback() {
            @Override
            public void onNotifySuccess() {
                MyLogUtils.i("通知成功");
                try {
                    // Waits 100 ms on the callback's thread before the write is issued.
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                writeDataToDevice(DataUtilSec.buildEnlaged(s, bigDigit));
                EventBus.getDefault().post(new HttpEventMessageSec(1107, HttpResultSec.SUCCESS, null));
            }

            @Override
            public void onNotifyFailure(BleException exception) {
                MyLogUtils.e("通知失败");
                EventBus.getDefault().post(new HttpEventMessageSec(1107, HttpResultSec.FAILURE, null));
            }

            @Override
            public void onCharacteristicChanged(byte[] data) {
                // Bytes the device sends back are only logged.
                MyLogUtils.i("成功接收设备返回数据26");
                MyLogUtils.i_read(data);
            }
        });
    }

    public void toGarminSettingsActivity() {
        Intent intentOne = new Intent(this, GarminSettingsActivity_.class);
        // The settings screen opens with CLEAR_TOP and isRegi=true, and finish closes this screen
        // as well.
        intentOne.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intentOne.putExtra("isRegi", true);
        startActivity(intentOne);
        finish();
    }

    private void writeDataToDevice(byte[] data) {
        // The write targets the first connected device and is skipped when none is connected; its
        // outcome is only logged.
        if (BlueToothUtilSec.getAllConnectedDevice().size() > 0) {
            BleManager.getInstance().write(BlueToothUtilSec.getAllConnectedDevice().get(0), "6E400001-B5A3-F393-E0A9-E50E24DCCA9E", "6E400002-B5A3-F393-E0A9-E50E24DCCA9E", data, new BleWriteCallback() {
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
}
