/*
 * Runs the About screen. It shows the app and bed hardware versions and drives over-the-air
 * firmware updates of a connected bed over Bluetooth LE, acting as the view that AboutPresenterSec
 * fills in and calls back. A DSP or MCU update ("1" or "2" in the OTATypes preference) is handed
 * to the presenter. A Bluetooth update ("3") downloads a zip, sends an upgrade command to the bed,
 * rescans, and runs a Nordic DFU service whose progress shows in a popup as 0–89%. A one-second
 * timer then moves the popup from 90% to 100% and chains to any remaining DSP or MCU update.
 * Shared state lives in static Constants flags and preferences, so the order of those steps
 * matters.
 */
package com.belririo.ergosportive.second.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.apkfuns.logutils.LogUtils;
import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.belririo.ergosportive.R;
import com.belririo.ergosportive.manager.CustomDialogManager;
import com.belririo.ergosportive.manager.DialogManager;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.second.activity.view.IAboutViewSec;
import com.belririo.ergosportive.second.entity.BedVersion;
import com.belririo.ergosportive.second.entity.HttpEventMessageSec;
import com.belririo.ergosportive.second.entity.HttpResultSec;
import com.belririo.ergosportive.second.present.AboutPresenterSec;
import com.belririo.ergosportive.second.utils.BlueToothUtilSec;
import com.belririo.ergosportive.second.utils.DataUtilSec;
import com.belririo.ergosportive.second.utils.DialogHelperSec;
import com.belririo.ergosportive.second.utils.DownLoadUtilSec;
import com.belririo.ergosportive.second.utils.MyLogUtils;
import com.belririo.ergosportive.second.utils.MyTimeTaskUtilSec;
import com.belririo.ergosportive.second.utils.SpUtil;
import com.belririo.ergosportive.second.utils.ToastUtil;
import com.belririo.ergosportive.second.utils.Utility;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;
import java.util.TimerTask;

import no.nordicsemi.android.dfu.DfuProgressListener;
import no.nordicsemi.android.dfu.DfuServiceInitiator;
import no.nordicsemi.android.dfu.DfuServiceListenerHelper;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * des:About
 */
@EActivity
public class AboutActivitySec extends BaseActivitySec implements IAboutViewSec {
    /**
     * Message code for one step of the 90–100% phase.
     */
    private static final int TIMER = 999;
    /**
     * Message code that jumps the popup straight to 100%.
     */
    private static final int FINISHED = 1000;
    /**
     * Presenter that fetches versions and OTA data; it calls back into this activity through
     * IAboutViewSec.
     */
    @Bean
    AboutPresenterSec aboutPresenterSec;

    /**
     * The activity's own labels, bound by AndroidAnnotations from the layout picked in onResume.
     */
    @ViewById
    TextView tvHardwareVersion, tvTitle, tv_app_version;

    @ViewById
    ConstraintLayout clMain;

    /**
     * iv_dsp and iv_mcu are replaced in initView by views from the version-detail popup, so they
     * point into that popup rather than the main layout.
     */
    @ViewById
    ImageView about_new_imgv, about_new_hardware, iv_dsp, iv_mcu, iv1;

    @ViewById
    RelativeLayout rl_about_3;

    @ViewById
    ImageView ivBack;
    @Pref
    SPUtil_ sp;

    /**
     * Reassigned in initView to the buttons inside the version-detail popup.
     */
    @ViewById
    Button btn_dsp, btn_mcu;

    /**
     * Helper used by showUpdateDialog to build the presenter's update prompt.
     */
    private DialogHelperSec dialogHelperSec;

    /**
     * Labels inside the two popups, found by id in initView rather than injected.
     */
    TextView updating_progress, updating_type, bt_value, mcu_value, dsp_value, magnification_value, out_bed_king_value, out_bed_queen_value;

    /**
     * updating_popDialog shows update progress and cannot be cancelled by the user;
     * version_detail_popDialog lists the stored hardware details.
     */
    private AlertDialog updating_popDialog, version_detail_popDialog;
    private View popView_updating, popView_version_detail;
    /**
     * Seconds counted in the 90–100% phase; it reaches BT_UPDATE_TIME, then setTimer finishes the
     * update.
     */
    private int updateTick = 0;

    /**
     * Repeating one-second task created by setTimer; downFile stops it if a new download starts
     * while it is running.
     */
    private MyTimeTaskUtilSec task;

    /**
     * Length of the post-DFU phase in ticks: 20 ticks of one second spread 10 percent, so each
     * tick adds 0.5%.
     */
    private int BT_UPDATE_TIME = 20;

    /**
     * Receives Nordic DFU callbacks while registered in onResume; most events are only logged.
     */
    private final DfuProgressListener mDfuProgressListener = new DfuProgressListener() {
        @Override
        public void onDeviceConnecting(String deviceAddress) {
            MyLogUtils.i("dfu：onDeviceConnecting");

        }

        @Override
        public void onDeviceConnected(String deviceAddress) {

            MyLogUtils.i("dfu：onDeviceConnected");
        }

        @Override
        public void onDfuProcessStarting(String deviceAddress) {

            MyLogUtils.i("dfu：onDfuProcessStarting");
        }

        @Override
        public void onDfuProcessStarted(String deviceAddress) {

            MyLogUtils.i("dfu：onDfuProcessStarted");
        }

        @Override
        public void onEnablingDfuMode(String deviceAddress) {

            MyLogUtils.i("dfu：onEnablingDfuMode");
        }


        // Maps DFU percent onto 0–89 of the popup, leaving 90–100 for the timer phase in setTimer.
        @Override
        public void onProgressChanged(String deviceAddress, int percent, float speed, float avgSpeed, int currentPart, int partsTotal) {

            MyLogUtils.i("dfu：onProgressChanged");
            // Any failure while updating the popup closes the loading dialog and reports the
            // update as failed.
            try {
                dismiss();
                // Example: percent 50 gives 50 / 100 * 89 = 44.5, shown as "44.5%".
                float progress = Float.valueOf(String.valueOf(percent)) / 100 * 89;
                showUpdatingView();
                setUpdateType(getString(R.string.BTUpdating));
                setUpdate(progress);
            } catch (Exception e) {
                // On an exception the message is logged before the popup is given up on.
                MyLogUtils.i(e.getMessage());
                dismiss();
                showToast(getResources().getString(R.string.BleUpdateFailed));
            }
        }

        @Override
        public void onFirmwareValidating(String deviceAddress) {

            MyLogUtils.i("dfu：onFirmwareValidating");
        }

        @Override
        public void onDeviceDisconnecting(String deviceAddress) {

            MyLogUtils.i("dfu：onDeviceDisconnecting");
        }

        @Override
        public void onDeviceDisconnected(String deviceAddress) {

            MyLogUtils.i("dfu：onDeviceDisconnected");
        }

        // The DFU transfer is done; the popup pins at 90% and the timer covers the rest while
        // isUpdateOTA is set.
        @Override
        public void onDfuCompleted(String deviceAddress) {

            MyLogUtils.i("dfu：onDfuCompleted");
            setUpdatingProgress("90%");
            Constants.isUpdateOTA = true;
            setTimer();
        }

        // Aborts close both the loading dialog and the progress popup.
        @Override
        public void onDfuAborted(String deviceAddress) {
            dismiss();
            dismissUpdatingView();
            showToast(getResources().getString(R.string.BleUpdateFailed));
            MyLogUtils.e("dfu：onDfuAborted");
        }

        // Shows a specific hint for error codes 4097 and 4096 and a generic failure for any other
        // code, then rescans. A match in that scan starts a new DFU run with the same zip.
        @Override
        public void onError(String deviceAddress, int error, int errorType, String message) {
            dismiss();
            dismissUpdatingView();
            if (error == 4097) {
                showToast("Please change the default storage to internal storage instead of SD card storage in your phone");
            } else if (error == 4096) {

                showToast("Please keep the phone closer to the bed, then update again");
            } else {
                showToast(getResources().getString(R.string.BleUpdateFailed));
            }
            scan();
            MyLogUtils.e("dfu：onError   " + error + "message：  " + message);

        }
    };

    /**
     * Theme name read from preferences in onResume, defaulting to "dark"; it picks dark or light
     * layouts here and in initView.
     */
    private String mode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Builds both popups and wires the long press. It reads mode, so mode must already be set;
     * onResume assigns it before calling setContentView.
     */
    @AfterViews
    void initView() {
        // Shared helper instance that showUpdateDialog uses later.
        dialogHelperSec = DialogHelperSec.getIntant();
        getWindow();
        // Same themed choice as the main layout: the dark variant when mode is "dark", otherwise
        // the light one.
        if (mode.equals("dark")) {

            popView_updating = LayoutInflater.from(this).inflate(R.layout.pop_updating_sec, null);
        } else {
            popView_updating = LayoutInflater.from(this).inflate(R.layout.pop_updating_sec_light, null);

        }
        // The progress and type labels come from the popup view, not the activity layout.
        updating_progress = popView_updating.findViewById(R.id.updating_progress);
        updating_type = popView_updating.findViewById(R.id.updating_type);
        // The progress popup blocks back and outside touches so an update cannot be dismissed
        // halfway; only code calls dismissUpdatingView.
        updating_popDialog = new AlertDialog.Builder(this).create();
        updating_popDialog.setView(popView_updating);
        Window window1 = updating_popDialog.getWindow();
        if (window1 != null) {
            window1.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Disables outside-touch cancel for the progress popup.
        updating_popDialog.setCanceledOnTouchOutside(false);
        updating_popDialog.setCancelable(false);
        // Picks the dark or light layout for the version-detail popup.
        if (mode.equals("dark")) {

            popView_version_detail = LayoutInflater.from(this).inflate(R.layout.pop_hardware_version_sec_dark, null);
        } else {
            popView_version_detail = LayoutInflater.from(this).inflate(R.layout.pop_hardware_version_sec, null);

        }
        // Popup labels for the stored Bluetooth, MCU and DSP versions, filled on each long press.
        bt_value = popView_version_detail.findViewById(R.id.bt_value);
        mcu_value = popView_version_detail.findViewById(R.id.mcu_value);
        dsp_value = popView_version_detail.findViewById(R.id.dsp_value);
        btn_dsp = popView_version_detail.findViewById(R.id.btn_dsp);
        iv_dsp = popView_version_detail.findViewById(R.id.iv_dsp);

        btn_mcu = popView_version_detail.findViewById(R.id.btn_mcu);
        iv_mcu = popView_version_detail.findViewById(R.id.iv_mcu);
        TextView tvDebug = popView_version_detail.findViewById(R.id.tv_debug);
        magnification_value = popView_version_detail.findViewById(R.id.tv_magnification_value);
        out_bed_king_value = popView_version_detail.findViewById(R.id.out_bed_king_value);
        out_bed_queen_value = popView_version_detail.findViewById(R.id.out_bed_queen_value);
        TextView tvAntiSnoreLevel = popView_version_detail.findViewById(R.id.tv_anti_snore_level);
        TextView tvAntiSnoreTrigger = popView_version_detail.findViewById(R.id.tv_anti_snore_trigger);
        TextView tvSensorReal = popView_version_detail.findViewById(R.id.tv_sensor_real);

        // The detail popup, unlike the progress one, closes on back or an outside touch.
        version_detail_popDialog = new AlertDialog.Builder(this).create();
        version_detail_popDialog.setView(popView_version_detail);
        version_detail_popDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        version_detail_popDialog.setCanceledOnTouchOutside(true);
        version_detail_popDialog.setCancelable(true);
        // A long press on this row opens the hardware detail popup, but only with Bluetooth on and
        // at least one device connected.
        rl_about_3.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Bluetooth must be switched on before the popup opens; otherwise a toast asks for
                // it.
                if (!BleManager.getInstance().isBlueEnable()) {
                    ToastUtil.setToastView(AboutActivitySec.this, getResources().getString(R.string.PleaseTurnOnTheBluetoothSwitchInYourPhone), "info", ToastUtil.LENGTH_SHORT, Gravity.CENTER, 0, 0);
                    return false;
                }
                // At least one connected device is required; otherwise a toast asks the user to
                // connect one.
                if (BlueToothUtilSec.getAllConnectedDevice().size() == 0) {
                    ToastUtil.setToastView(AboutActivitySec.this, getResources().getString(R.string.PleaseConnectADevice), "info", ToastUtil.LENGTH_SHORT, Gravity.CENTER, 0, 0);
                    return false;
                }

                // The debug label always reads "Formal" here.
                tvDebug.setText("Formal");
                // A stored "-1" is treated as no version and shown as an empty label.
                bt_value.setText(sp.btVersion().get().equals("-1") ? "" : sp.btVersion().get());
                mcu_value.setText(sp.mcuVersion().get().equals("-1") ? "" : sp.mcuVersion().get());
                dsp_value.setText(sp.dspVersion().get().equals("-1") ? "" : sp.dspVersion().get());
                // Magnification and the two out-of-bed values are copied from preferences as
                // stored.
                magnification_value.setText(sp.magnification().get().equals("") ? "" : sp.magnification().get());
                out_bed_king_value.setText(sp.leftBedKing().get().equals("") ? "" : sp.leftBedKing().get());
                out_bed_queen_value.setText(sp.leftBedQueue().get().equals("") ? "" : sp.leftBedQueue().get());
                // Anti-snore level falls back to the localized "Off" text, and sensor sensitivity
                // to "——", when no value is saved.
                tvAntiSnoreLevel.setText(SpUtil.getInstance().getString("sp_level", getString(R.string.Off)));
                tvAntiSnoreTrigger.setText(SpUtil.getInstance().getString("sp_trigger", ""));
                tvSensorReal.setText(SpUtil.getInstance().getString("sensor_sensitivity", "——"));
                // Values are re-read on every long press, so the popup shows the latest saved
                // preferences.
                version_detail_popDialog.show();
                // Returning false marks the long press as not consumed.
                return false;
            }
        });
        // Hebrew ("iw") mirrors the layout right-to-left and flips the arrow image.
        if (Constants.DEFAULT_LANGUAGE.equals("iw")) {
            clMain.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            iv1.setRotation(180f);
        } else {
            clMain.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
    }

    /**
     * Reads the theme, inflates the matching layout, then registers for EventBus and DFU events;
     * onPause undoes both registrations.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Default "dark" applies when no theme has been saved.
        mode = SpUtil.getInstance().getString("sp_theme", "dark");
        if (mode.equals("dark")) {

            // setContentView runs on every resume, so views and popups are rebuilt each time the
            // screen returns.
            setContentView(R.layout.activity_about_sec);
        } else {
            setContentView(R.layout.activity_about_sec_light);

        }
        setImmersiveBar();
        // The presenter is started after the views exist, because it writes versions and badges
        // into them.
        aboutPresenterSec.init(this);
        tv_app_version.setText(packageName(getBaseContext()));
        // Registration must pair with the unregister in onPause; registering twice without it
        // would make EventBus throw.
        EventBus.getDefault().register(this);
        // DFU progress is only received while the screen is in the foreground.
        DfuServiceListenerHelper.registerProgressListener(AboutActivitySec.this, mDfuProgressListener);
        // In Hebrew the back arrow is turned 180 degrees.
        if (Constants.DEFAULT_LANGUAGE.equalsIgnoreCase("iw")) {
            ivBack.setRotation(180);


        }
    }

    /**
     * Drops the EventBus and DFU listeners added in onResume, and hides the progress popup so it
     * does not outlive the screen.
     */
    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
        DfuServiceListenerHelper.unregisterProgressListener(AboutActivitySec.this, mDfuProgressListener);
        // The popup may be missing or already hidden, so both are checked before dismissing.
        if (updating_popDialog != null && updating_popDialog.isShowing()) {
            updating_popDialog.dismiss();
        }
    }

    /**
     * Lets the presenter release its own resources when the screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        aboutPresenterSec.onDestroy();
    }

    /**
     * Starts the pending update only while the "new hardware" badge is visible. It asks for
     * confirmation and then branches on the stored OTA type.
     */
    @Click
    void updateBT() {
        // The badge doubles as the "an update is available" flag; with it hidden a click does
        // nothing.
        if (about_new_hardware.getVisibility() == View.VISIBLE) {
            if (!BleManager.getInstance().isBlueEnable()) {
                ToastUtil.setToastView(AboutActivitySec.this, getResources().getString(R.string.PleaseTurnOnTheBluetoothSwitchInYourPhone), "info", ToastUtil.LENGTH_SHORT, Gravity.CENTER, 0, 0);
                return;
            }
            // Needs at least one connected device, as the long press does.
            if (BlueToothUtilSec.getAllConnectedDevice().size() == 0) {
                ToastUtil.setToastView(AboutActivitySec.this, getResources().getString(R.string.PleaseConnectADevice), "info", ToastUtil.LENGTH_SHORT, Gravity.CENTER, 0, 0);
                return;
            }
            // An OTA type of "-1" means no pending type, so no dialog is shown.
            if (!sp.OTATypes().get().equals("-1")) {
                CustomDialogManager.getInstance().createDialog3(this).show2ButtonDialog(
                        "Update", getString(R.string.ANewBedHardwareVersionIsNowAvailableDoYouWantToUpDate),
                        getString(R.string.Cancel), getString(R.string.Confirm), new CustomDialogManager.DialogClickListener() {
                            @Override
                            public void onConfirm(androidx.appcompat.app.AlertDialog dialog) {
                                // A full update from here allows the chain to continue into the
                                // MCU step, unlike the DSP-only button in showDSPNewVersion.
                                Constants.doNotUpgradeMcu = false;
                                // "1" and "2" fetch DSP or MCU data through the presenter, using
                                // the stored file names; "3" downloads the Bluetooth zip.
                                switch (sp.OTATypes().get()) {
                                    // DSP: OTA data is fetched by the stored DSP name.
                                    case "1":
                                        showLoading(getResources().getString(R.string.Loading));
                                        aboutPresenterSec.getOTAData(sp.DspName().get());
                                        break;
                                    // MCU: OTA data is fetched by the stored MCU name.
                                    case "2":
                                        showLoading(getResources().getString(R.string.Loading));
                                        aboutPresenterSec.getOTAData(sp.MCUName().get());
                                        break;
                                    // Bluetooth: the download runs on a plain background thread;
                                    // its callbacks then drive BLE commands and scanning.
                                    case "3":
                                        new Thread() {
                                            @Override
                                            public void run() {
                                                super.run();
                                                downloadZip();
                                            }
                                        }.start();
                                        // The loading dialog stays up until a DFU callback, a
                                        // failure or a disconnect event dismisses it.
                                        showLoading(getResources().getString(R.string.Loading));

                                        break;
                                }
                                // The dialog closes for every branch, including an unknown type,
                                // which does nothing.
                                dialog.dismiss();
                            }

                            @Override
                            public void onCancel(androidx.appcompat.app.AlertDialog dialog) {
                                dialog.dismiss();
                            }
                        }
                );


            }

        }
    }


    /**
     * Closes the screen.
     */
    @Click
    void back() {
        finish();
    }

    /**
     * Opens the licence page in EulaActivitySec_, passing a URL that carries the current language
     * as a number, and an upper-cased title.
     */
    @Click
    void eula() {
        // Both theme branches below pass the same page address.
        Intent intent = new Intent(this, EulaActivitySec_.class);
        if (mode.equals("dark")) {

            intent.putExtra("url", "https://docs.example/h5/privacyEU_black.html?lang=" + Utility.languageStr2Int());
        } else {
            intent.putExtra("url", "https://docs.example/h5/privacyEU_black.html?lang=" + Utility.languageStr2Int());

        }
        // The title is the localized licence string in upper case.
        intent.putExtra("title", getString(R.string.EndUserLicense).toUpperCase());
        startActivity(intent);
    }

    /**
     * Returns the installed app's versionName, or null when the package lookup fails.
     */
    public static String packageName(Context context) {
        PackageManager manager = context.getPackageManager();
        String name = null;
        try {
            // Flags 0 asks only for basic package info, which is enough for versionName.
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            name = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return name;
    }

    /**
     * Long toast used for the DFU and download messages.
     */
    @Override
    public void showToast(String s) {
        Toast.makeText(this, s, Toast.LENGTH_LONG).show();
    }


    /**
     * Sets the hardware version label.
     */
    @Override
    public void setHardwareVersion(String s) {
        tvHardwareVersion.setText(s);
    }

    @Override
    public void showTitle(String s) {
        tvTitle.setText(s);
    }

    /**
     * Works inversely: VISIBLE hides the badge and any other value shows it.
     */
    @Override
    public void NewImageVisibility(int visible) {
        // Any value other than View.VISIBLE takes the else branch.
        if (visible == View.VISIBLE) {
            about_new_imgv.setVisibility(View.GONE);
        } else {
            about_new_imgv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the presenter's update prompt through the shared dialog helper.
     */
    @Override
    public void showUpdateDialog(String s, DialogHelperSec.DialogClickListener dialogClickListener) {
        dialogHelperSec.createDialog(this).showUpdateDialog(s, dialogClickListener);
    }

    /**
     * Bound to the thread that creates the activity, which is the main thread, so the timer task
     * uses it to touch views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TIMER:
                    // Each TIMER message advances one second of the 90–100% phase and redraws the
                    // popup.
                    updateTick += 1;
                    // Example: updateTick 5 gives 5 / 20 * 10 + 90 = 92.5; at tick 20 it reaches
                    // 100.
                    float progress = Float.valueOf(String.valueOf(updateTick)) / Float.valueOf(String.valueOf(BT_UPDATE_TIME)) * 10 + 90;

                    showUpdatingView();
                    setUpdate(progress);
                    break;
                // Success reported early skips the remaining ticks and shows 100%.
                case FINISHED:

                    setUpdatingProgress("100%");
                    break;
            }
        }
    };

    /**
     * Runs the post-DFU phase. Every second it either advances the progress or, once updateTick
     * equals BT_UPDATE_TIME, finishes the Bluetooth step and starts any queued DSP or MCU update.
     */
    public void setTimer() {
        // The TimerTask runs off the main thread, so view changes go through mHandler or
        // runOnUiThread.
        task = new MyTimeTaskUtilSec(1 * 1000, new TimerTask() {
            @Override
            public void run() {
                // The end is reached by 20 TIMER ticks or by isUpdateSuccess forcing updateTick to
                // the limit.
                if (updateTick == BT_UPDATE_TIME) {
                    // mSet1 holds the pending update types; with one left, the popup closes after
                    // 1.5 s and notifications are re-enabled on the first connected device.
                    if (Constants.mSet1.size() == 1) {
                        // Posting to the main looper lets the popup be dismissed from this timer
                        // thread.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                dismissUpdatingView();
                                // "3" is the Bluetooth type that has just finished.
                                Constants.mSet1.remove("3");
                                // The device may have dropped, so the list is checked before
                                // taking its first entry.
                                if (BlueToothUtilSec.getAllConnectedDevice().size() > 0) {
                                    aboutPresenterSec.notifyDevice1(BlueToothUtilSec.getAllConnectedDevice().get(0));
                                }
                            }
                        }, 1500);
                    }
                    // Both flags are cleared before the task stops so a later update starts from a
                    // clean state.
                    Constants.isUpdateOTA = false;
                    Constants.isUpdateSuccess = false;
                    // Stops the repeating task so this end branch does not run again.
                    task.stop();
                    // compareVersion true leads to the new version being saved to the server
                    // through updateDevice and the badge being hidden.
                    if (aboutPresenterSec.compareVersion()) {
                        // The record pairs the device id with the configured BT, MCU, DSP,
                        // hardware and control box versions from preferences.
                        BedVersion bedVersion = new BedVersion(sp.deviceID().get(), sp.configBTVersion().get(),
                                sp.configMCUVersion().get(), sp.configDSPVersion().get(), sp.newConfigHardwareVersion().get(), sp.controlBoxVersion().get());
                        // Label and badge changes must run on the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setHardwareVersion(sp.newConfigHardwareVersion().get());
                                about_new_hardware.setVisibility(View.GONE);
                            }
                        });

                        // Sends the new version record through the presenter.
                        aboutPresenterSec.updateDevice(bedVersion);
                    } else {
                        // Otherwise, with more than one type pending, the Bluetooth entry is
                        // removed and the next update begins.
                        if (Constants.mSet1.size() != 1) {
                            Constants.mSet1.remove("3");
                            // A pending DSP ("1") goes first; if there is none, the MCU ("2")
                            // update runs next.
                            if (Constants.mSet1.contains("1")) {
                                sp.OTATypes().put("1");
                                Constants.isContinueUpdateDsp = true;

                                aboutPresenterSec.getOTAData(sp.DspName().get());
                            } else {
                                // Stores MCU as the active type before fetching its data.
                                sp.OTATypes().put("2");

                                Constants.isContinueUpdateMcu = true;
                                aboutPresenterSec.getOTAData(sp.MCUName().get());
                            }
                        }
                    }

                } else {
                    // isUpdateSuccess comes from elsewhere; when set it ends the countdown at
                    // once.
                    if (Constants.isUpdateSuccess) {
                        // Forcing the tick to the limit makes the next run take the end branch.
                        updateTick = BT_UPDATE_TIME;
                        mHandler.sendEmptyMessage(FINISHED);
                    } else {
                        // Normal case: one more TIMER step of 0.5%.
                        mHandler.sendEmptyMessage(TIMER);
                    }
                }
            }
        });
        // The task begins at once; downFile stops it if another download finishes first.
        task.start();

    }

    /**
     * Hides the progress popup.
     */
    @Override
    public void dismissUpdatingView() {
        updating_popDialog.dismiss();
    }

    @Override
    public void setUpdatingProgress(String str) {
        updating_progress.setText(str);
    }

    /**
     * Formats progress with one decimal and a dot separator in every locale, e.g. 44.5 becomes
     * "44.5%".
     */
    @Override
    public void setUpdate(float progress) {
        // Locale.US keeps the decimal separator a dot whatever the device language.
        DecimalFormat decimalFormat000 = new DecimalFormat("##0.0", new DecimalFormatSymbols(Locale.US));
        String progressStr = decimalFormat000.format(progress);
        updating_progress.setText(progressStr + "%");
    }

    /**
     * Showing an already shown popup has no further effect, so the progress callbacks can call
     * this each time.
     */
    @Override
    public void showUpdatingView() {
        updating_popDialog.show();
    }

    /**
     * Downloads the Bluetooth DFU package named in preferences; used for OTA type "3".
     */
    @Override
    public void downloadZip() {

        downFile(sp.BtName().get());

    }

    /**
     * Closes the shared loading dialog.
     */
    @Override
    public void dismiss() {
        DialogManager.getInstance().dismissLoading();
    }

    /**
     * Shows the "new hardware" badge, which also enables updateBT.
     */
    @Override
    public void showNewVersion() {
        about_new_hardware.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNewVersion() {
        about_new_hardware.setVisibility(View.GONE);

    }

    /**
     * Hides the DSP badge inside the detail popup.
     */
    @Override
    public void hideDSPNewVersion() {
        if (iv_dsp.getVisibility() == View.VISIBLE) {
            iv_dsp.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the DSP badge and makes the popup's DSP button start a DSP-only update.
     */
    @Override
    public void showDSPNewVersion() {
        if (iv_dsp.getVisibility() == View.GONE) {
            iv_dsp.setVisibility(View.VISIBLE);
        }
        // The listener is attached only here, so the button does nothing until this method has
        // run.
        btn_dsp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sets DSP as the active OTA type and blocks the chain to an MCU update.
                sp.OTATypes().put("1");
                Constants.doNotUpgradeMcu = true;
                showLoading(getResources().getString(R.string.Loading));
                aboutPresenterSec.getOTAData(sp.DspName().get());
            }
        });
    }

    /**
     * Hides the MCU badge in the detail popup.
     */
    @Override
    public void hideMCUNewVersion() {
        if (iv_mcu.getVisibility() == View.VISIBLE) {
            iv_mcu.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the MCU badge and makes the popup's MCU button start an MCU update.
     */
    @Override
    public void showMCUNewVersion() {
        if (iv_mcu.getVisibility() == View.GONE) {
            iv_mcu.setVisibility(View.VISIBLE);
        }
        // Unlike the DSP button, this leaves doNotUpgradeMcu as it was.
        btn_mcu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sp.OTATypes().put("2");
                showLoading(getResources().getString(R.string.Loading));
                aboutPresenterSec.getOTAData(sp.MCUName().get());
            }
        });
    }

    /**
     * Sets the caption above the percentage in the progress popup.
     */
    @Override
    public void setUpdateType(String s) {
        updating_type.setText(s);
    }

    /**
     * Downloads the DFU zip into the app's private files directory under a fixed name, the same
     * path scan() later gives to the DFU service.
     */
    private void downFile(String url) {
        // The url argument is the stored Bluetooth package name, as passed by downloadZip.
        DownLoadUtilSec.get().download(url, getFilesDir().getAbsolutePath(), "yu_app_dfu_package.zip", new DownLoadUtilSec.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                MyLogUtils.i("success");

                // A timer left from an earlier update is stopped and its tick reset before a new
                // run.
                if (task != null) {
                    task.stop();
                    updateTick = 0;
                }
                // With a connected device, its notifications are restarted and the upgrade command
                // is sent; with none, the user is told Bluetooth has disconnected.
                if (BlueToothUtilSec.getAllConnectedDevice().size() > 0) {

                    // Notifications are stopped first and re-enabled in notifyBTDevice after a 200
                    // ms pause.
                    BleManager.getInstance().stopNotify(BlueToothUtilSec.getAllConnectedDevice().get(0), "6E400001-B5A3-F393-E0A9-E50E24DCCA9E", "6E400003-B5A3-F393-E0A9-E50E24DCCA9E");
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // isUpdateBT makes a later disconnect event (code 98) trigger a rescan instead
                    // of closing the dialogs.
                    Constants.isUpdateBT = true;
                    notifyBTDevice(BlueToothUtilSec.getAllConnectedDevice().get(0));

                } else {
                    // No device: stop loading and show the disconnected message.
                    dismiss();
                    showToast(getResources().getString(R.string.BTDidDisConnected));
                }


            }

            @Override
            public void onDownloading(int progress) {

            }

            // Failure is reported as event 993, which disposeEvent turns into closing the loading
            // dialog and a toast.
            @Override
            public void onDownloadFailed(Exception e) {
                MyLogUtils.i("下载蓝牙升级文件失败");
                // Posted through EventBus so the main-thread subscriber handles the UI.
                EventBus.getDefault().post(new HttpEventMessageSec(993, HttpResultSec.FAILURE));
            }
        });
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Shows the shared loading dialog with the given text.
     */
    @Override
    public void showLoading(String s) {
        DialogManager.getInstance().showLoading(this, s);

    }

    /**
     * Upgrade command built in notifyBTDevice and written once notifications are active.
     */
    byte[] remoteUpgradeData;

    /**
     * Enables notifications on the bed, then writes the upgrade command; replies starting with
     * -126 set isRespond.
     */
    public void notifyBTDevice(final BleDevice bleDevice) {

        // The command is built from the first argument 0 and the stored OTA type.
        remoteUpgradeData = DataUtilSec.buildRemoteUpgradeData(0, sp.OTATypes().get());
        // The write waits for notify success, so the bed's reply to the command can be received.
        BleManager.getInstance().notify(bleDevice, "6E400001-B5A3-F393-E0A9-E50E24DCCA9E", "6E400003-B5A3-F393-E0A9-E50E24DCCA9E", new BleNotifyCallback() {
            @Override
            public void onNotifySuccess() {

                MyLogUtils.i("通知成功");
                // The command is written only after notifications succeed.
                writeDataToDevice(bleDevice, remoteUpgradeData);
            }

            @Override
            public void onNotifyFailure(BleException exception) {
                MyLogUtils.e("通知失败");
                dismiss();
            }

            // Every reply is logged; only a first byte of -126 changes state, and -123 is left
            // without action.
            @Override
            public void onCharacteristicChanged(byte[] data) {
                MyLogUtils.i(data[0] + "");
                // isRespond stops a later disconnect event (code 98) from starting another scan.
                if (Byte.toString(data[0]).equals("-126")) {
                    Constants.isRespond = true;
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else if (Byte.toString(data[0]).equals("-123")) {

                }

                MyLogUtils.i("成功接收设备返回数据10");
                MyLogUtils.i_read(data);

            }
        });
    }

    /**
     * Writes bytes to the device's write characteristic and, after success, waits one second and
     * scans for the device to start DFU.
     */
    public void writeDataToDevice(BleDevice device, byte[] op) {
        // Same service as the notification, with a different characteristic for writing.
        BleManager.getInstance().write(
                device,
                "6E400001-B5A3-F393-E0A9-E50E24DCCA9E",
                "6E400002-B5A3-F393-E0A9-E50E24DCCA9E",
                op, new BleWriteCallback() {
                    @Override
                    public void onWriteSuccess(int current, int total, byte[] justWrite) {
                        MyLogUtils.i("写数据成功");
                        MyLogUtils.i_write(justWrite);
                        // The one-second delay comes before the rescan that finds the device for
                        // DFU.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                scan();
                            }
                        }, 1000);
                    }

                    // A failed write only logs and closes the loading dialog; there is no retry.
                    @Override
                    public void onWriteFailure(BleException exception) {

                        MyLogUtils.e("写入失败");
                        dismiss();
                    }
                });
    }

    /**
     * Scans for the bed under its own name or "KSBT_DfuTarg", stops at the first match, and starts
     * DFU with the downloaded zip on the first result.
     */
    public void scan() {
        // Returns without scanning when the Bluetooth check fails.
        if (!BlueToothUtilSec.checkBlueTooth(AboutActivitySec.this)) {
            return;
        }
        // The rule must be set before scan() so the name filter applies.
        initScanRule();
        // onScanFinished follows either the scan timeout or the cancelScan call in onScanning.
        BleManager.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {
                MyLogUtils.i("开始扫描");
            }

            @Override
            public void onScanning(BleDevice bleDevice) {

                MyLogUtils.i("扫描中");
                try {
                    // The device name is deviceID without its first two characters; devices with a
                    // null name throw and the exception is only logged.
                    if (bleDevice.getName().equals(sp.deviceID().get().substring(2)) || bleDevice.getName().equals("KSBT_DfuTarg")) {
                        // Cancelling at the first match stops the scan, so the match becomes the
                        // first result in onScanFinished.
                        BleManager.getInstance().cancelScan();
                    }
                } catch (NullPointerException e) {
                    LogUtils.d(e.toString());
                }

            }

            // With results, DFU starts on the first device; with none, loading closes and a
            // failure toast is shown.
            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                // An empty list means neither name was seen.
                if (scanResultList.size() > 0) {

                    MyLogUtils.i("扫描结束," + "扫描到的设备为：" + scanResultList.get(0).getName());
                    // DFU targets the found device's MAC address, keeps the bond, hides the
                    // service's notification and allows buttonless secure DFU.
                    final DfuServiceInitiator starter = new DfuServiceInitiator(scanResultList.get(0).getMac())
                            .setUnsafeExperimentalButtonlessServiceInSecureDfuEnabled(true)
                            .setDeviceName(scanResultList.get(0).getName())
                            .setDisableNotification(true).setKeepBond(true);

                    // Creates the notification channel the DFU service uses.
                    DfuServiceInitiator.createDfuNotificationChannel(AboutActivitySec.this);
                    // Same file path that downFile wrote.
                    starter.setZip(new File(getFilesDir(), "yu_app_dfu_package.zip").getAbsolutePath());
                    // Starts the DfuService; progress returns through mDfuProgressListener.
                    starter.start(AboutActivitySec.this, DfuService.class);
                } else {
                    // Nothing found: loading stops and the user is asked to try again.
                    dismiss();
                    Toast.makeText(AboutActivitySec.this, "Update failed, please try again.", Toast.LENGTH_LONG).show();
                }


            }

        });
    }

    /**
     * Limits scanning to the two names used in scan(); deviceID must have at least two characters
     * for substring(2).
     */
    public void initScanRule() {
        // The first argument set to true asks for fuzzy name matching.
        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                .setDeviceName(true, sp.deviceID().get().substring(2), "KSBT_DfuTarg")         // 只扫描指定广播名的设备，可选
                .setScanTimeOut(0)              // 扫描超时时间
                .build();
        // Registers the rule with BleManager for later scans.
        BleManager.getInstance().initScanRule(scanRuleConfig);
    }

    /**
     * Gets HTTP and connection events on the main thread; the presenter sees each event first,
     * then this screen handles codes 76, 993 and 98.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disposeEvent(HttpEventMessageSec httpEventMessage) {
        // The presenter handles every event before this screen reacts to some codes.
        aboutPresenterSec.disposeEvent(httpEventMessage);
        // Code 76: no network.
        if (httpEventMessage.getCode() == 76) {
            Toast.makeText(this, getString(R.string.NotNetwork), Toast.LENGTH_LONG).show();
        }
        // Code 993 is the download failure posted by downFile.
        if (httpEventMessage.getCode() == 993) {
            dismiss();
            showToast(getResources().getString(R.string.DownloadBleUpgradeFileFailed));

        } else if (httpEventMessage.getCode() == 98) {
            // Code 98 outside a Bluetooth update closes the loading dialog and the progress popup
            // unless doNotShpwDisConnect is set.
            if (!Constants.isUpdateBT) {
                if (!Constants.doNotShpwDisConnect) {
                    MyLogUtils.i("3==");
                    Constants.doNotShpwDisConnect = false;
                    dismiss();
                    Constants.isUpdateBT = false;
                    dismissUpdatingView();
                }

            } else {
                // During a Bluetooth update, a disconnect before the bed replied with -126 means a
                // rescan to look for it again.
                if (!Constants.isRespond) {
                    scan();
                }

            }

        }


    }
}
