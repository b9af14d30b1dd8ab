/*
 * A list screen with two health integrations, each of which opens a matching in-app screen. Each
 * tap first checks that the target package is reported as installed; if not, a toast is shown and
 * nothing else happens. The Health Connect path also consults the "isAgreeGoogleHealth" flag and
 * RomUtil.isEmui(). On an EMUI ROM with the flag set and the app not running, a confirm dialog
 * asks the user to start the app first, and GoogleHealthActivity opens after a delay. The Samsung
 * path always runs the running-process check before opening SamsungHealthActivity_. Views are
 * inflated and bound in onResume, which is also where EventBus registration happens.
 */
package com.belririo.ergosportive.second.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.belririo.ergosportive.R;
import com.belririo.ergosportive.manager.CustomDialogManager;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.second.entity.HttpEventMessageSec;
import com.belririo.ergosportive.second.model.TrackModel;
import com.belririo.ergosportive.second.utils.CommUtils;
import com.belririo.ergosportive.second.utils.RomUtil;
import com.belririo.ergosportive.second.utils.SpUtil;
import com.belririo.ergosportive.second.utils.ToastUtil;
import com.belririo.ergosportive.second.utils.Utility;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HealthListActivity extends BaseActivitySec implements View.OnClickListener{

    private ImageView ivBack;
    private ConstraintLayout clMain;
    private RelativeLayout HealthConnectIntegrationView;
    private RelativeLayout SamSungHealthIntegrationView;

    /**
     * Theme name read from SpUtil key "sp_theme" on every resume, falling back to "dark" when
     * nothing is stored.
     */
    private String mode;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setImmersiveBar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mode = SpUtil.getInstance().getString("sp_theme", "dark");
        if (mode.equals("dark")) {
            // Because the content view is set again on each resume, the view hierarchy is
            // replaced, so initView and initEvent must run after this to rebind the fields and
            // listeners to the new views.
            setContentView(R.layout.activity_health_list);
        } else {
            setContentView(R.layout.activity_health_list);
        }
        // Registration here is balanced by the unregister in onPause, keeping exactly one
        // registration while resumed.
        EventBus.getDefault().register(this);
        initView();
        initEvent();
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    private void initView(){
        ivBack = findViewById(R.id.iv_back);
        clMain = findViewById(R.id.cl_main);
        HealthConnectIntegrationView = findViewById(R.id.HealthConnectIntegrationView);
        SamSungHealthIntegrationView = findViewById(R.id.SamSungHealthIntegrationView);

        if (Constants.DEFAULT_LANGUAGE.equals("iw")) {
            // For "iw", the whole layout is mirrored right-to-left, and the back arrow is turned
            // 180 degrees so it points the other way.
            clMain.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            ivBack.setRotation(180);
        } else {
            // Setting LTR explicitly, rather than leaving the direction as inherited, keeps
            // non-"iw" languages left-to-right.
            clMain.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
    }

    private void initEvent(){
        ivBack.setOnClickListener(this);
        HealthConnectIntegrationView.setOnClickListener(this);
        SamSungHealthIntegrationView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatch goes by view id; ids not listed fall to default and are ignored.
        switch (v.getId()){
            case R.id.HealthConnectIntegrationView:
                openHealthConnectActivity();
                break;
            case R.id.SamSungHealthIntegrationView:
                //点击Samsung Health 功能
                openSamsungHealthActivity();
                break;
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Trace of the decision: when the package is missing, only a toast appears. With the package
     * installed and the flag unset or false, GoogleHealthActivity opens directly. With the flag
     * true but a non-EMUI ROM, it also opens directly. With the flag true on EMUI, the
     * running-process check decides: a running app opens the screen directly, and a stopped app
     * shows the start prompt.
     */
    void openHealthConnectActivity(){
        PackageManager packageManager = getPackageManager();
        if (Utility.checkPackInfo("com.google.android.apps.healthdata", this)) {
            if (SpUtil.getInstance().getBoolean("isAgreeGoogleHealth", false)){
                if (RomUtil.isEmui()){
                    // A new CommUtils instance is made for each check; no state is kept between
                    // taps.
                    CommUtils commUtils = new CommUtils();
                    boolean b = commUtils.getRunningProcess(getApplicationContext(), "com.google.android.apps.healthdata");
                    if (!b){
                        CustomDialogManager.getInstance().createDialogNoTitle(HealthListActivity.this)
                                .show2ButtonDialogNoTitle(getString(R.string.startHealthConnect), getString(R.string.Cancel),
                                        getString(R.string.Confirm), new CustomDialogManager.DialogClickListener() {
                                    @Override
                                    public void onConfirm(AlertDialog dialog) {
                                        dialog.dismiss();
                                        // When no launch intent is returned, the app is not
                                        // started, but the delayed screen below is still
                                        // scheduled.
                                        Intent intent1 = packageManager.getLaunchIntentForPackage("com.google.android.apps.healthdata");
                                        if (intent1 != null) {
                                            startActivity(intent1);
                                        }
                                        // give Health Connect a moment to start before opening the next screen
                                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The Runnable runs on the main looper 1000 ms after
                                                // confirm and starts GoogleHealthActivity from this
                                                // activity's context, whether or not the health app
                                                // actually came up.
                                                startActivity(new Intent(HealthListActivity.this, GoogleHealthActivity.class));
                                            }
                                        }, 1000);
                                    }
                                    @Override
                                    public void onCancel(AlertDialog dialog) {
                                        // Cancel only closes the prompt; no screen is opened.
                                        dialog.dismiss();
                                    }
                                });

                    }else{
                        // The process was reported as already running, so no prompt or delay is
                        // needed.
                        startActivity(new Intent(HealthListActivity.this, GoogleHealthActivity.class));
                    }
                }else{
                    startActivity(new Intent(HealthListActivity.this, GoogleHealthActivity.class));
                }
            }else{
                startActivity(new Intent(HealthListActivity.this, GoogleHealthActivity.class));
            }
        }else{
            ToastUtil.setToastViewDeffer(this, getResources().getString(R.string.NotInstalledHealthConnect));
        }
    }
    /**
     * Unlike the Health Connect path, there is no consent flag or ROM check here: every tap with
     * the package installed goes through the running-process check.
     */
    void openSamsungHealthActivity(){
        PackageManager packageManager = getPackageManager();
        if (Utility.checkPackInfo("com.sec.android.app.shealth", this)) {
            CommUtils commUtils = new CommUtils();
            boolean b = commUtils.getRunningProcess(getApplicationContext(), "com.sec.android.app.shealth");
            if (!b){
                CustomDialogManager.getInstance().createDialogNoTitle(HealthListActivity.this)
                        .show2ButtonDialogNoTitle(getString(R.string.startSamSungHealth), getString(R.string.Cancel),
                                getString(R.string.Confirm), new CustomDialogManager.DialogClickListener() {
                                    @Override
                                    public void onConfirm(AlertDialog dialog) {
                                        dialog.dismiss();
                                        // As above, a null launch intent skips starting the app
                                        // but still lets the delayed screen open.
                                        Intent intent1 = packageManager.getLaunchIntentForPackage("com.sec.android.app.shealth");
                                        if (intent1 != null) {
                                            startActivity(intent1);
                                        }
                                        // give Samsung Health a moment to start before opening the next screen
                                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                // This wait is 2000 ms, twice the 1000 ms used for
                                                // Health Connect, before SamsungHealthActivity_ is
                                                // started from this activity.
                                                startActivity(new Intent(HealthListActivity.this, SamsungHealthActivity_.class));
                                            }
                                        }, 2000);
                                    }
                                    @Override
                                    public void onCancel(AlertDialog dialog) {
                                        dialog.dismiss();
                                    }
                                });
            }else{
                // The package is reported as already running, so its screen opens right away.
                startActivity(new Intent(HealthListActivity.this, SamsungHealthActivity_.class));
            }
        }else{
            // Not-installed case for this package; a toast with its own string resource is shown.
            ToastUtil.setToastViewDeffer(this, getResources().getString(R.string.NotInstalledSamSungHealth));
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disposeEvent(HttpEventMessageSec msg) {
        if (msg.getCode() == 10030) {
            finish();
        }
        if (msg.getCode() == 1211) {
            TrackModel trackModel = (TrackModel) msg.getMessage();
            CustomDialogManager customDialogManager = CustomDialogManager.getInstance();
            // Here this is the activity, since the call is not inside an anonymous class, so the
            // dialog is attached to this screen.
            customDialogManager.createDialog5(this)
                    .showToastButtonDialog(trackModel.getTitle(), trackModel.getMessage(), new CustomDialogManager.DialogClickListener() {
                        @Override
                        public void onConfirm(AlertDialog dialog) {
                            // Both buttons only dismiss the dialog; the event triggers no further
                            // action.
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
