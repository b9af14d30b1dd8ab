/*
 * A screen that sends the user to the Health Connect app, which the code identifies by the package
 * "com.google.android.apps.healthdata". While the screen is in the foreground it listens on
 * EventBus for HttpEventMessageSec events. Code 10030 closes the screen, and code 1211 shows a
 * dialog built from a TrackModel. goGoogleHealth first stores "isAgreeGoogleHealth" as true in
 * SpUtil and then launches the app. HealthListActivity later reads that flag to choose its Health
 * Connect path. If the package check fails, a toast is shown instead.
 */
package com.belririo.ergosportive.second.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.belririo.ergosportive.R;
import com.belririo.ergosportive.manager.CustomDialogManager;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.second.entity.HttpEventMessageSec;
import com.belririo.ergosportive.second.model.TrackModel;
import com.belririo.ergosportive.second.utils.SpUtil;
import com.belririo.ergosportive.second.utils.ToastUtil;
import com.belririo.ergosportive.second.utils.Utility;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GoogleHealthConnectActivity extends BaseActivitySec {
    /**
     * Arrow image that onResume mirrors for the "iw" language.
     */
    ImageView iv_start;
   SPUtil_ sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_google_health_connect);
        iv_start = findViewById(R.id.iv_start);
        setImmersiveBar();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the register call in onResume, so this screen receives events only while
        // resumed, and each resume can register again without a duplicate registration, which
        // EventBus rejects.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Constants.DEFAULT_LANGUAGE.equals("iw")){
            // A 180-degree turn around the Y axis mirrors the image horizontally instead of
            // turning it upside down.
            iv_start.setRotationY(180);
        }
        EventBus.getDefault().register(this);
    }

    /**
     * MAIN delivery means finish() and dialog creation run on the UI thread, whatever thread
     * posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disposeEvent(HttpEventMessageSec msg) {
        // The two checks are independent ifs, but one message carries one code, so at most one
        // branch runs.
        if (msg.getCode() == 10030) {
           finish();
        }
        if (msg.getCode() == 1211) {
            // The cast expects every code-1211 payload to be a TrackModel; any other payload type
            // throws ClassCastException here.
            TrackModel trackModel = (TrackModel) msg.getMessage();
            CustomDialogManager customDialogManager = CustomDialogManager.getInstance();
            customDialogManager.createDialog5(GoogleHealthConnectActivity.this)
                    .showToastButtonDialog(trackModel.getTitle(), trackModel.getMessage(), new CustomDialogManager.DialogClickListener() {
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    void init(){

        setImmersiveBar();
        setView();
    }
    void setView(){
    }
    /**
     * Both numbered entry points behave the same; each simply delegates to goGoogleHealth.
     */
    void goGoogleHealth1(){
        goGoogleHealth();
    }
    void goGoogleHealth2(){
        goGoogleHealth();
    }
    void goGoogleHealth(){
        PackageManager packageManager = getPackageManager();
        if (Utility.checkPackInfo("com.google.android.apps.healthdata", this)) {
            // The flag is written before launching, so even a return straight from the app finds
            // it set in HealthListActivity.
            SpUtil.getInstance().putBoolean("isAgreeGoogleHealth",true);
            Intent intent = packageManager.getLaunchIntentForPackage("com.google.android.apps.healthdata");
            startActivity(intent);
        }else{
            ToastUtil.setToastViewDeffer(this, getResources().getString(R.string.NotInstalledHealthConnect));
        }
    }
    void back(){
        finish();
    }
}
