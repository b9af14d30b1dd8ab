/*
 * Shows the Samsung Health link page: it checks that the Samsung Health app is installed and
 * running, connects to the Samsung Health data service, and shows one of two layouts depending on
 * whether write permission for sleep, sleep stage and heart rate data has been granted. The result
 * of the permission check is kept in the "isAgreeSamSungHealth" preference, and
 * setSamSungAgreeView redraws the page from it on connection, on resume and after a successful
 * permission request. A second preference, "isAgreeSamSungHealthSetting", backs the switch and the
 * settings block. EventBus events are handled only between onResume and onPause.
 */
package com.belririo.ergosportive.second.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.belririo.ergosportive.R;
import com.belririo.ergosportive.manager.CustomDialogManager;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.second.entity.HttpEventMessageSec;
import com.belririo.ergosportive.second.model.TrackModel;
import com.belririo.ergosportive.second.utils.CommUtils;
import com.belririo.ergosportive.second.utils.SpUtil;
import com.belririo.ergosportive.second.utils.ToastUtil;
import com.belririo.ergosportive.second.utils.Utility;
import com.samsung.android.sdk.healthdata.HealthConnectionErrorResult;
import com.samsung.android.sdk.healthdata.HealthDataStore;
import com.samsung.android.sdk.healthdata.HealthPermissionManager;
import com.samsung.android.sdk.healthdata.HealthResultHolder;
import com.suke.widget.SwitchButton;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 三星健康界面
 */

public class SamsungHealthActivity extends BaseActivitySec {

    /**
     * Log tag shared by every Log call in this class.
     */
    public static final String APP_TAG = "ErgoSportive_SamsungHealth";

    ImageView iv_start;

    TextView tv_get_start;

    ConstraintLayout mainView1;

    ConstraintLayout mainView2;

    SwitchButton samsungHealthSwitchButton;

    LinearLayout agreeSettingView;

    ImageView linear_turn_setting_image;

    ImageView iv_close;

    /**
     * Permission keys filled in onCreate before connectService, so they are ready when onConnected
     * checks them; the same set is used for both the check and the request.
     */
    Set<HealthPermissionManager.PermissionKey> mKeys = new HashSet<>();
    /**
     * Created in onCreate and disconnected in onDestroy; every HealthPermissionManager here wraps
     * this one store.
     */
    private HealthDataStore mStore;


    SPUtil_ sp;


    /**
     * Reached from the linear_open_samsung_health click wired in SamsungHealthActivity_; if the
     * package check fails, only a toast is shown.
     */
    void goSamSungHealth() {
        PackageManager packageManager = getPackageManager();
        if (Utility.checkPackInfo("com.sec.android.app.shealth", SamsungHealthActivity.this)) {
            Intent mainpage = packageManager.getLaunchIntentForPackage("com.sec.android.app.shealth");
            startActivity(mainpage);
        } else {
            ToastUtil.setToastViewDeffer(SamsungHealthActivity.this, getResources().getString(R.string.NotInstalledSamSungHealth));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_samsung_health);
        setImmersiveBar();
        PackageManager packageManager = getPackageManager();
        if (Utility.checkPackInfo("com.sec.android.app.shealth", SamsungHealthActivity.this)) {
            CommUtils commUtils = new CommUtils();
            // The confirm dialog is offered only when the app is installed but its process is not
            // found running; an installed, running app gets no prompt.
            boolean b = commUtils.getRunningProcess(getApplicationContext(), "com.sec.android.app.shealth");
            if (!b) {
                CustomDialogManager.getInstance().createDialogNoTitle(SamsungHealthActivity.this).show2ButtonDialogNoTitle(getString(R.string.startSamSungHealth), getString(R.string.Cancel), getString(R.string.Confirm), new CustomDialogManager.DialogClickListener() {
                    @Override
                    public void onConfirm(AlertDialog dialog) {
                        dialog.dismiss();
                        Intent mainpage = packageManager.getLaunchIntentForPackage("com.sec.android.app.shealth");
                        startActivity(mainpage);
                    }

                    @Override
                    public void onCancel(AlertDialog dialog) {
                        dialog.dismiss();
                    }
                });
            }
        } else {
            ToastUtil.setToastViewDeffer(SamsungHealthActivity.this, getResources().getString(R.string.NotInstalledSamSungHealth));
        }
        // All three keys ask for WRITE access, and the page counts as linked only when every one
        // is granted.
        mKeys.add(new HealthPermissionManager.PermissionKey("com.samsung.health.sleep_stage", HealthPermissionManager.PermissionType.WRITE));
        mKeys.add(new HealthPermissionManager.PermissionKey("com.samsung.health.sleep", HealthPermissionManager.PermissionType.WRITE));
        mKeys.add(new HealthPermissionManager.PermissionKey("com.samsung.health.heart_rate", HealthPermissionManager.PermissionType.WRITE));


        // mConnectionListener is set by a field initializer, which runs at construction, so it is
        // already non-null here even though it is declared further down.
        mStore = new HealthDataStore(this, mConnectionListener);
        mStore.connectService();

    }

    /**
     * Returns true only when no key in the result map is FALSE. For example, sleep granted,
     * sleep_stage granted and heart_rate denied gives false. Any exception from the SDK is logged
     * and also gives false.
     */
    private boolean isPermissionAcquired() {
        HealthPermissionManager pmsManager = new HealthPermissionManager(mStore);
        try {
            Map<HealthPermissionManager.PermissionKey, Boolean> resultMap = pmsManager.isPermissionAcquired(mKeys);

            if (resultMap.containsValue(Boolean.FALSE)) {
                return false;
            } else {
                return true;
            }

        } catch (Exception e) {
            Log.e(APP_TAG, "isPermissionAcquired-Permission request fails.", e);
        }
        return false;
    }

    /**
     * Connection callbacks: on connect, the stored preference is overwritten with the real
     * permission state, so a permission revoked outside the app flips the page back to the
     * not-linked layout.
     */
    private final HealthDataStore.ConnectionListener mConnectionListener = new HealthDataStore.ConnectionListener() {

        @Override
        public void onConnected() {
            if (isPermissionAcquired()) {
                SpUtil.getInstance().putBoolean("isAgreeSamSungHealth", true);
                setSamSungAgreeView();
            } else {
                SpUtil.getInstance().putBoolean("isAgreeSamSungHealth", false);
                setSamSungAgreeView();
            }
        }

        @Override
        public void onConnectionFailed(HealthConnectionErrorResult error) {
            // A failed connection shows the authorization error dialog, whose OK button closes
            // this screen.
            authorizationError();
        }

        @Override
        public void onDisconnected() {
            Log.d(APP_TAG, "Health data service is disconnected.");
            // Reconnects only while the activity is not finishing, so the disconnect done in
            // onDestroy after finish() does not start a new connection.
            if (!isFinishing()) {
                mStore.connectService();
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the register in onResume; EventBus rejects a second register of the same
        // subscriber, so both calls must stay in these matching callbacks.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // "iw" is the legacy Java code for Hebrew; these icons and the switch are mirrored
        // horizontally for right-to-left layout.
        if(Constants.DEFAULT_LANGUAGE.equals("iw")){
            iv_start.setRotationY(180);
            iv_close.setRotationY(180);
            linear_turn_setting_image.setRotationY(180);
            samsungHealthSwitchButton.setRotationY(180);
        }
        EventBus.getDefault().register(this);
        // Redraws from the stored flags on every resume, for example after returning from the
        // Samsung Health permission screen.
        setSamSungAgreeView();
    }

    /**
     * Two independent flags drive the page. The first chooses between the linked layout
     * (mainView1) and the not-linked layout (mainView2). The second sets the switch and the
     * visibility of the settings block.
     */
    public void setSamSungAgreeView() {
        if (SpUtil.getInstance().getBoolean("isAgreeSamSungHealth", false)) {
            mainView1.setVisibility(View.VISIBLE);
            mainView2.setVisibility(View.GONE);
        } else {
            mainView2.setVisibility(View.VISIBLE);
            mainView1.setVisibility(View.GONE);
        }

        // Defaults to true, so before the user touches the switch it shows checked and the
        // settings block is visible.
        if (SpUtil.getInstance().getBoolean("isAgreeSamSungHealthSetting", true)) {
            samsungHealthSwitchButton.setChecked(true);
            agreeSettingView.setVisibility(View.VISIBLE);
        } else {
            samsungHealthSwitchButton.setChecked(false);
            agreeSettingView.setVisibility(View.GONE);
        }
    }

    /**
     * Bound to the iv_start click in SamsungHealthActivity_.
     */
    void goSumSungHealth1() {
        samSungHealthAuthorization();
    }

    /**
     * Bound to the tv_get_start click in SamsungHealthActivity_.
     */
    void goSumSungHealth2() {
        samSungHealthAuthorization();
    }


    /**
     * Opens the SDK permission request for mKeys; the result arrives asynchronously through the
     * result listener.
     */
    void samSungHealthAuthorization() {
        HealthPermissionManager pmsManager = new HealthPermissionManager(mStore);
        try {
            HealthResultHolder<HealthPermissionManager.PermissionResult> holder = pmsManager.requestPermissions(mKeys, this);
            holder.setResultListener(result -> {

                // The flag is stored and the page redrawn only when every key is granted; if any
                // key is denied, the preference and the layout stay as they were.
                if (result.getResultMap().containsValue(Boolean.FALSE)) {
                } else {
                    SpUtil.getInstance().putBoolean("isAgreeSamSungHealth", true);
                    setSamSungAgreeView();
                }
            });

        } catch (Exception e) {
            // A thrown request, for example when the store is not connected, is logged and shown
            // as the authorization error dialog.
            Log.e(APP_TAG, "Permission setting fails.", e);
            authorizationError();
        }
    }

    /**
     * Error dialog with a single OK button; confirming dismisses it and closes the activity, while
     * cancelling only dismisses it.
     */
    void authorizationError() {
        CustomDialogManager.getInstance().createDialog(SamsungHealthActivity.this).showTitelContent1ButtonDialog2(
                getString(R.string.AuthorizationFailed), getString(R.string.SamsungHealthAuthorizationError), getString(R.string.OK),
                new CustomDialogManager.DialogClickListener() {
                    @Override
                    public void onConfirm(AlertDialog dialog) {
                        dialog.dismiss();
                        finish();
                    }

                    @Override
                    public void onCancel(AlertDialog dialog) {
                        dialog.dismiss();
                    }
                });
    }


    /**
     * Runs on the main thread, so it can build dialogs directly. Codes other than 1211 and 10030
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disposeEvent(HttpEventMessageSec entity) {
        switch (entity.getCode()) {
            case 1211:
                // Code 1211 expects a TrackModel in the message; any other type would throw
                // ClassCastException here.
                TrackModel trackModel = (TrackModel) entity.getMessage();
                CustomDialogManager.getInstance().createDialog5(SamsungHealthActivity.this).showToastButtonDialog(trackModel.getTitle(), trackModel.getMessage(), new CustomDialogManager.DialogClickListener() {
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
            // Code 10030 closes this screen.
            case 10030:
                finish();
                break;

        }
    }


    @Override
    protected void onDestroy() {
        // Disconnects before super.onDestroy while the store is still usable; onDisconnected will
        // not reconnect when the activity is finishing.
        mStore.disconnectService();
        super.onDestroy();
    }

    /**
     * Called at the end of SamsungHealthActivity_.onViewChanged, which runs inside setContentView
     * in onCreate, so the views are already bound here.
     */
    void init() {
        setImmersiveBar();
        setView();
    }

    void setView() {
        // Each toggle is saved to "isAgreeSamSungHealthSetting" at once, so setSamSungAgreeView
        // restores the same state on the next resume.
        samsungHealthSwitchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                SpUtil.getInstance().putBoolean("isAgreeSamSungHealthSetting", isChecked);
                if (isChecked) {
                    agreeSettingView.setVisibility(View.VISIBLE);
                } else {
                    agreeSettingView.setVisibility(View.GONE);
                }
            }
        });
    }


    void back() {
        finish();
    }
}
