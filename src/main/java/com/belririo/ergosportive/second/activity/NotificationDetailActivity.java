/*
 * Shows one notification's title and body and reports it to the server as read. Content comes from
 * whichever sources the launch intent carries: plain "title"/"body"/"id" extras, a TrackModel
 * under "data", or a NotificationsDataSec under "notificationsDataSec". Later sources overwrite
 * the text set by earlier ones, and every id found sends its own read request. If BleManager has
 * no instance or no connected-device list, the activity sets up Realm and FastBle itself. A 401
 * reply or a token-failure body is posted on EventBus as code 17.
 */
package com.belririo.ergosportive.second.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.clj.fastble.BleManager;
import com.google.gson.JsonObject;
import com.belririo.ergosportive.R;
import com.belririo.ergosportive.manager.CustomDialogManager;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.one.utils.HttpUtil;
import com.belririo.ergosportive.one.utils.Migration;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.one.utils.ShowErrorMessage;
import com.belririo.ergosportive.second.entity.HttpEventMessageSec;
import com.belririo.ergosportive.second.entity.HttpResultSec;
import com.belririo.ergosportive.second.entity.NotificationsDataSec;
import com.belririo.ergosportive.second.model.TrackModel;
import com.belririo.ergosportive.second.utils.MyLogUtils;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.io.IOException;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通知详情
 */
@EActivity(R.layout.activity_notification_detail)
public class NotificationDetailActivity extends BaseActivitySec {

    @ViewById(R.id.iv_back)
    ImageView ivBack;
    @ViewById(R.id.cl_main)
    ConstraintLayout clMain;

    @ViewById(R.id.tv_title)
    TextView tvTitle;
    @ViewById(R.id.tv_content)
    TextView tvContent;
    @Pref
    SPUtil_ sp;
    /**
     * False by default, so back opens MainActivitySec_ unless the launch intent sets
     * "notification" to true with a "data" or "notificationsDataSec" payload.
     */
    @Extra
    boolean isNotification = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setImmersiveBar();
        Constants.mActivityList.add(this);
        setContentView(R.layout.activity_notification_detail);
        MyLogUtils.i("NotificationDetailActivity ===========");
        // Sets up storage and BLE here only when the BLE manager shows no device state.
        if (BleManager.getInstance() == null || BleManager.getInstance().getAllConnectedDevice() == null) {
            MyLogUtils.i("初始化中。。。。。。。。。。。。。。");
            initRealm();
            initBlueTooth();
        }
    }

    private void initRealm() {
        // The default Realm points at "myrealm.realm" at schema version 15, and Migration upgrades
        // a file stored with an older version when it is opened.
        Realm.init(this);
        RealmConfiguration realmConfiguration = new RealmConfiguration
                .Builder()
                .name("myrealm.realm")//文件名称
                .migration(new Migration())
                .schemaVersion(15)//版本号
                .build();
        Realm.setDefaultConfiguration(realmConfiguration);
    }

    private void initBlueTooth() {
        // Uses the application context; up to 10 reconnects 6000 ms apart, writes split into
        // 20-byte packets, a 10 s connect timeout and a 5 s operation timeout.
        BleManager.getInstance().init(getApplication());
        BleManager.getInstance()
                .enableLog(true)
                .setReConnectCount(10, 6000)
                .setSplitWriteNum(20)
                .setConnectOverTime(10000)
                .setOperateTimeout(5000);
    }

    @AfterViews
    void init() {
        if (Constants.DEFAULT_LANGUAGE.equals("iw")) {
            clMain.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            clMain.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        Bundle data = getIntent().getExtras();

        // Scans every extra; keys are distinct, so the order in which the Bundle yields them does
        // not matter.
        Set<String> keys = data.keySet();
        for (Object key : keys) {
            String k = String.valueOf(key);
            if (k.equals("title")) {
                tvTitle.setText(data.get(k).toString());
            }
            if (k.equals("body")) {
                tvContent.setText(data.get(k).toString());
            }
            if (k.equals("id")) {
                // The "id" extra is parsed as a decimal int, e.g. "42" gives 42; a non-numeric
                // value throws before any request is sent.
                int id = Integer.parseInt(data.get(k).toString());
                setNotificationRead(id);
            }
        }

        // A TrackModel payload replaces any title and body set above; its string id is parsed to
        // an int, and "notification" (false if absent) sets the back behaviour.
        if (getIntent().hasExtra("data")) {
            TrackModel data1 = (TrackModel) getIntent().getSerializableExtra("data");
            isNotification = getIntent().getBooleanExtra("notification", false);
            tvTitle.setText(data1.getTitle());
            tvContent.setText(data1.getMessage());
            int id = Integer.parseInt(data1.getId());
            setNotificationRead(id);
        }
        if (getIntent().hasExtra("notificationsDataSec")) {
            NotificationsDataSec notificationsDataSec = (NotificationsDataSec) getIntent().getSerializableExtra("notificationsDataSec");
            isNotification = getIntent().getBooleanExtra("notification", false);
            tvTitle.setText(notificationsDataSec.getTitle());
            tvContent.setText(notificationsDataSec.getContent());
            // This id goes to the server as a Number, without any string parsing.
            setNotificationRead(notificationsDataSec.getId());
        }

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void setToken() {

        if (Constants.TOKEN == null || Constants.TOKEN.equals("")) {
            Constants.TOKEN = sp.token().get();
        }
        if (Constants.REFTOKEN == null || Constants.REFTOKEN.equals("")) {
            Constants.REFTOKEN = sp.refreshToken().get();
        }

        if (!sp.userRegion().get().equals("")) {
            Constants.USER_REGION = sp.userRegion().get();
        }

    }

    /**
     * Sends user_id, id and status 1, first restoring credentials if the in-memory token is empty;
     * the callback runs on OkHttp's thread, and a network failure is ignored.
     */
    private void setNotificationRead(Number id) {
        JsonObject param = new JsonObject();
        param.addProperty("user_id", sp.sub().get());
        param.addProperty("id", id);
        param.addProperty("status", 1);
        if (Constants.TOKEN == null || Constants.TOKEN.equals("")) {
            setToken();
        }
        HttpUtil.getInstants().setNotificationRead(param, new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {

                // A 401 closes the response without reading it and posts code 17 with FAILURE for
                // other subscribers.
                if (401 == response.code()) {
                    response.close();
                    EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                    return;
                }
                String jsonStr = new String(response.body().bytes());

                try {
                    // A body that isTokenFail cannot parse throws; the raw text is then passed to
                    // ShowErrorMessage and the success log is skipped.
                    if (HttpUtil.isTokenFail(jsonStr)) {
                        EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                        return;
                    }
                } catch (Exception e) {
                    ShowErrorMessage.getInstant().showDetailInfoError(NotificationDetailActivity.this, jsonStr);
                    return;
                }
                MyLogUtils.i("设置已读成功：" + jsonStr);
            }
        });
    }


    private String getJson(Bundle bundle) {
        if (bundle == null) return null;
        JSONObject jsonObject = new JSONObject();
        Set<String> keySet = bundle.keySet();
        for (String key : keySet) {
            try {
                jsonObject.put(key, JSONObject.wrap(bundle.get(key)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject.toString();
    }

    @Override
    protected void onResume() {
        super.onResume();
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
        Constants.mActivityList.remove(this);
    }

    @Override
    public void onBackPressed() {
        // With isNotification false, the main screen is started while this activity stays in the
        // stack.
        if (isNotification) {
            super.onBackPressed();
        } else {
            startActivity(new Intent(this, MainActivitySec_.class));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disposeEvent(HttpEventMessageSec event) {

        if (event.getCode() == 10030) {
            finish();
        }
        if (event.getCode() == 1211) {
            TrackModel data = (TrackModel) event.getMessage();
            CustomDialogManager.getInstance().createDialog5(this)
                    .showToastButtonDialog(data.getTitle(), data.getMessage(), new CustomDialogManager.DialogClickListener() {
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
