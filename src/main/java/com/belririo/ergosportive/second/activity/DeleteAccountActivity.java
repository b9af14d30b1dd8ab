/*
 * Confirms and carries out deletion of the signed-in account. On the delete button it sends the
 * user id and the current time to the server through HttpUtil, with a loading dialog shown while
 * the call runs. OkHttp callbacks arrive off the main thread, so each UI step is posted back with
 * runOnUiThread. On success it wipes the local Realm database, resets stored device and login
 * values, cancels a notification, stops Bluetooth scanning and connections, posts an event, and
 * opens the login screen. On failure it shows an error chosen by a numeric code.
 */
package com.belririo.ergosportive.second.activity;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.clj.fastble.BleManager;
import com.google.gson.Gson;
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
import com.belririo.ergosportive.second.utils.SpUtil;
import com.belririo.ergosportive.second.utils.TimeUtilSec;

import io.realm.Realm;

import java.io.IOException;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeleteAccountActivity extends BaseActivitySec implements View.OnClickListener {
    private ImageView ivBack;
    private Button btnDelete, btnCancel;
    private ConstraintLayout clMain;
    /**
     * Typed preference accessor: deleteUserData reads the user id from it and clears stored values
     * through it.
     */
    SPUtil_ sp;
    /**
     * Opened in initView and closed and nulled in onDestroy; the success path checks for null, so
     * a response arriving after destroy skips the database wipe.
     */
    private Realm realm;
    private TextView tv10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setImmersiveBar();
        //设置app的主题，如果设置的是深色主题 --> 设置深色主题
        if (SpUtil.getInstance().getString("sp_theme", "dark").equals("dark")) {
            setTheme(R.style.info_dark);
        } else {    //否则设置成浅色主题
            setTheme(R.style.info_light);
        }
        setContentView(R.layout.activity_delete_account);
        initView();
    }

    private void initView() {
        ivBack = findViewById(R.id.iv_back);
        btnDelete = findViewById(R.id.btn_delete);
        btnCancel = findViewById(R.id.btn_cancel);
        clMain = findViewById(R.id.cl_main);


        // Direction follows the app's configured language rather than the system locale; for "iw"
        // the back arrow is turned 180 degrees so it still points toward the start edge.
        if (Constants.DEFAULT_LANGUAGE.equals("iw")) {
            clMain.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            ivBack.setRotation(180);
        } else {
            clMain.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }

        ivBack.setOnClickListener(this);
        btnDelete.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        realm = Realm.getDefaultInstance();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered here and unregistered in onPause, so events are only handled while this
        // screen is in the foreground.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (realm != null) {
            realm.close();
            realm = null;
        }
    }


    @Override
    public void onClick(View v) {
        // Back and cancel both just close the screen; only the delete button reaches the server.
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.btn_delete) {
            deleteAccount();
        } else if (id == R.id.btn_cancel) {
            finish();
        }
    }

    /**
     * Goes straight to the request; no confirmation dialog is shown on this screen.
     */
    private void deleteAccount() {
        deleteUserData();
    }

    private void deleteUserData() {
        // The request body is {"user_id": <stored sub>, "date": <now formatted by TimeUtilSec>}.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user_id", sp.sub().get());
        jsonObject.addProperty("date", TimeUtilSec.dateToString(new Date()));
        DialogManager.getInstance().showLoading(this, getString(R.string.Loading));
        HttpUtil.getInstants().deleteUserData(jsonObject, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogManager.getInstance().dismissLoading();
                        // A network failure has no server code, so the fixed value 10000 is
                        // passed; parseErrorCode falls back to the same value.
                        ShowErrorMessage.getInstant().showDetailError(DeleteAccountActivity.this, 10000);
                    }

                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so it is turned into a string first and that
                // string feeds both parseErrorCode and verifyResponse.
                String json = new String(response.body().bytes());
                // Computed before the branch, so the value is effectively final and the error
                // Runnable can capture it; the success path does not use it.
                int errorCode = parseErrorCode(json);
                if (HttpUtil.getInstants().verifyResponse(response.code(), json)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogManager.getInstance().dismissLoading();
                            if (realm != null) {
                                // deleteAll removes every object of every model in the default
                                // Realm, not only this user's records.
                                realm.beginTransaction();
                                realm.deleteAll();
                                realm.commitTransaction();
                            }
                            sp.btVersion().put("-1");
                            sp.mcuVersion().put("-1");
                            sp.dspVersion().put("-1");
                            sp.sub().put("");
                            sp.deviceID().put("0");
                            sp.MAC().put("");

                            Constants.isRequestHome = 0;
                            // Which saved credentials are blanked depends on region: CN, SG and KR
                            // clear the phone pair, and every other region clears the email pair.
                            if (sp.userRegion().get().equals("CN") || sp.userRegion().get().equals("SG") || sp.userRegion().get().equals("KR")) {
                                sp.userPhonePass().put("");//设置空字符串
                                sp.userPhoneText().put("");//设置空字符串
                            } else {
                                sp.userEmailPass().put("");//设置空字符串
                                sp.userEmailText().put("");//设置空字符串
                            }
                            NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                            if (nm != null) {
                                nm.cancel(1111);
                            }

                            // Scanning is cancelled only when the scan state code is not -1 and
                            // the Bluetooth check passes; disconnect and destroy need only the
                            // Bluetooth check.
                            if (BleManager.getInstance().getScanSate().getCode() != -1 && BlueToothUtilSec.checkBlueTooth(DeleteAccountActivity.this)) {
                                BleManager.getInstance().cancelScan();
                            }
                            if (BlueToothUtilSec.checkBlueTooth(DeleteAccountActivity.this)) {
                                BlueToothUtilSec.disconnectAllDevice();
                                BlueToothUtilSec.destroy();
                            }

                            // Other subscribers receive code 77 with SUCCESS; the login flag is
                            // cleared only after every other value above has been reset.
                            EventBus.getDefault().post(new HttpEventMessageSec(77, HttpResultSec.SUCCESS, null));
                            SpUtil.getInstance().putBoolean(Constants.isShowDataStorage_Mark, true);
                            sp.isLogin().put(false);

                            // The login screen gets isFromDelete=true, and this activity finishes
                            // so back navigation cannot return to it.
                            Intent intent = new Intent(DeleteAccountActivity.this, LoginActivitySec_.class);
                            intent.putExtra("isFromDelete", true);
                            startActivity(intent);
                            finish();
                        }

                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogManager.getInstance().dismissLoading();
                            ShowErrorMessage.getInstant().showDetailError(DeleteAccountActivity.this, errorCode);
                        }
                    });
                }
            }
        });
    }

    /**
     * Reads the "code" field from a JSON body, e.g. {"code":401} gives 401. Malformed JSON, an
     * empty body, a missing field or a non-numeric value all raise a RuntimeException, and the
     * method returns 10000 instead.
     */
    private static int parseErrorCode(String json) {
        try {
            JsonObject jsonObjects = new Gson().fromJson(json, JsonObject.class);
            return jsonObjects.get("code").getAsInt();
        } catch (RuntimeException e) {
            return 10000;
        }
    }

    /**
     * Runs on the main thread. Code 10030 closes the screen. Code 1211 must carry a TrackModel, or
     * the cast throws; its title and message are shown in a dialog whose buttons only dismiss it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disposeEvent(HttpEventMessageSec httpEventMessage) {
        if (httpEventMessage.getCode() == 10030) {
            finish();
        }
        if (httpEventMessage.getCode() == 1211) {
            TrackModel track = (TrackModel) httpEventMessage.getMessage();
            CustomDialogManager.getInstance().createDialog5(this).showToastButtonDialog(track.getTitle(), track.getMessage(), new CustomDialogManager.DialogClickListener() {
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
}
