/*
 * Searches over Bluetooth LE for beds whose advertised name starts with "KSBT" and is exactly 13
 * characters long, and lists each match in a RecyclerView. Each onResume rebuilds the layout,
 * registers for EventBus messages, cancels any scan still running and sets the scan rule. Once
 * initLocation confirms the Bluetooth and location permissions, it starts scanLeDevice. The scan
 * callbacks fill the adapter and switch the progress bar, tip text and rescan button. onPause
 * unregisters and cancels the scan, and the rescan button clears the list and repeats the
 * permission check and scan.
 */
package com.belririo.ergosportive.second.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.belririo.ergosportive.R;
import com.belririo.ergosportive.manager.CustomDialogManager;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.one.utils.PermissionUtil;
import com.belririo.ergosportive.second.adapter.MyBedNewUIAdapter;
import com.belririo.ergosportive.second.entity.HttpEventMessageSec;
import com.belririo.ergosportive.second.model.TrackModel;
import com.belririo.ergosportive.second.utils.BlueToothUtilSec;
import com.belririo.ergosportive.second.utils.MyLogUtils;
import com.belririo.ergosportive.second.utils.SpUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchingBedsActivity extends BaseActivitySec implements View.OnClickListener {
    private ConstraintLayout clMain;
    private ImageView ivBack, ivRescan;
    private ProgressBar pbLoading;
    private TextView tvTips, selectBedText;
    private MyBedNewUIAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private String mode;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the unregister in onPause; EventBus rejects a second registration of the
        // same subscriber, so both calls must move together.
        EventBus.getDefault().register(this);
        mode = SpUtil.getInstance().getString("sp_theme", "dark");
        // The layout is inflated on every resume, not in onCreate, so each return gets new views
        // and a new empty adapter; initView and initRecyclerView must run after this line to bind
        // them.
        setContentView(R.layout.activity_search_beds);
        // From API 35 apps draw edge-to-edge, so the root view is padded by the navigation-bar
        // insets alone, and the insets are passed on to child views.
        if (Build.VERSION.SDK_INT >= 35) {
            View mainView = findViewById(R.id.cl_main);
            ViewCompat.setOnApplyWindowInsetsListener(mainView, (v, insets) -> {
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
                v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
                return insets;
            });
        }
        setImmersiveBar() ;
        initView();
        initRecyclerView();
        // A scan state code other than -1 is treated as a scan in progress, so it is cancelled
        // before the scan rule is replaced and a new scan starts.
        if (BleManager.getInstance().getScanSate().getCode() != -1) {
            if (BlueToothUtilSec.checkBlueTooth(SearchingBedsActivity.this)) {
                BleManager.getInstance().cancelScan();
            }
        }
        if (BlueToothUtilSec.checkBlueTooth(SearchingBedsActivity.this)) {
            // The rule, with a timeout of 0, is only set when checkBlueTooth passes.
            BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                    .setScanTimeOut(0)// 扫描超时时间
                    .build();
            BleManager.getInstance().initScanRule(scanRuleConfig);
        }
        //判断是否需要定位和动态权限
        if (initLocation()) {
            // When initLocation returns false a dialog is shown instead; coming back from the
            // system settings page resumes this activity, so the check and the scan are retried
            // here.
            scanLeDevice();
        }
    }
    /**
     * Requests, with request code 1000, only the entries of Constants.PERMISSIONS2 that are not
     * yet granted; when all are granted nothing is asked.
     */
    public void getPermissions() {
        PermissionUtil permissionUtil = new PermissionUtil();
        List<String> denyPermission = permissionUtil.checkSelfPermissions(SearchingBedsActivity.this, Constants.PERMISSIONS2);
        if (denyPermission.size() > 0) {
            permissionUtil.requestPermissions(SearchingBedsActivity.this, denyPermission.toArray(new String[denyPermission.size()]), 1000);
        }
    }

    /**
     * Returns true only when the scan's permissions are granted; a check result of 0 is
     * PERMISSION_GRANTED. On API 31 (S) and above all three Bluetooth permissions are checked
     * first, then on every version both location permissions. The first missing group shows a
     * two-button dialog and returns false; the confirm button opens this package's app details
     * settings page rather than requesting the permission.
     */
    private boolean initLocation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_SCAN) != 0
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_ADVERTISE) != 0
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != 0) {
                MyLogUtils.i("没有蓝牙权限，去申请");
                CustomDialogManager.getInstance().createDialog(this).show2ButtonDialog(getString(R.string.bluetoothPermissionTitle), getString(R.string.bluetoothPermissionDetail), getString(R.string.OK), getString(R.string.Set), new CustomDialogManager.DialogClickListener() {
                    @Override
                    public void onConfirm(AlertDialog adialog) {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS); // 应用详情页
                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                        startActivity(intent);
                        adialog.dismiss();
                    }

                    @Override
                    public void onCancel(AlertDialog adialog) {
                        adialog.dismiss();
                    }
                });
                return false;
            }

        }
        // Both are required: coarse granted but fine denied still leads to the dialog below.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == 0
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == 0) {
            return true;
        }
        MyLogUtils.i("没有定位权限，去申请");
        CustomDialogManager.getInstance().createDialog(this).show2ButtonDialog(getString(R.string.LocationPermissionTitle), getString(R.string.LocationPermissionDetail), getString(R.string.OK), getString(R.string.Set), new CustomDialogManager.DialogClickListener() {

            @Override
            public void onConfirm(AlertDialog adialog) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS); // 应用详情页
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(intent);
                adialog.dismiss();
            }

            @Override
            public void onCancel(AlertDialog adialog) {
                adialog.dismiss();
            }
        });
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
        // Stops a running scan when leaving the screen so its callbacks stop updating these views;
        // the cancel is skipped when checkBlueTooth fails.
        if (BleManager.getInstance().getScanSate().getCode() != -1) {
            if (BlueToothUtilSec.checkBlueTooth(SearchingBedsActivity.this)) {
                BleManager.getInstance().cancelScan();
            }
        }
    }


    /**
     * Runs on the main thread, so it may finish the activity and show dialogs directly; code 10030
     * closes the screen, code 1211 shows a dialog, and any other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disposeEvent(HttpEventMessageSec event) {
        if (event.getCode() == 10030) {
            finish();
        }
        if (event.getCode() == 1211) {
            // For code 1211 the event's message must be a TrackModel, or the cast throws
            // ClassCastException.
            TrackModel trackModel = (TrackModel) event.getMessage();

            CustomDialogManager.getInstance().createDialog5(SearchingBedsActivity.this).showToastButtonDialog(trackModel.getTitle(), trackModel.getMessage(), new CustomDialogManager.DialogClickListener() {
                @Override
                public void onConfirm(AlertDialog adialog) {
                    adialog.dismiss();
                }

                @Override
                public void onCancel(AlertDialog adialog) {
                    adialog.dismiss();
                }
            });
        }
    }

    private void initView() {
        clMain = findViewById(R.id.cl_main);
        ivBack = findViewById(R.id.iv_back);
        ivRescan = findViewById(R.id.iv_rescan);
        pbLoading = findViewById(R.id.pb_loading);
        tvTips = findViewById(R.id.tv_tips);
        mRecyclerView = findViewById(R.id.recyclerView);
        selectBedText = findViewById(R.id.tv_desc);

        ivBack.setOnClickListener(this);
        ivRescan.setOnClickListener(this);

        // For the "iw" language the layout is mirrored right-to-left and the back arrow is turned
        // 180 degrees; every other language forces left-to-right.
        if (Constants.DEFAULT_LANGUAGE.equals("iw")) {
            ivBack.setRotation(180f);
            clMain.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

        }else{
            clMain.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);

        mAdapter = new MyBedNewUIAdapter(this);

        mRecyclerView.setAdapter(mAdapter);
    }

    private void scanLeDevice() {
        // 开始扫描
        BleManager.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {
                // 开始扫描
                MyLogUtils.i("开始扫描222");
                // A scan that fails to start never reaches onScanFinished.
                if (!success) {
                    ivRescan.setEnabled(true);
                    pbLoading.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScanning(BleDevice result) {
                MyLogUtils.i("扫描中" + result.getName());
                // Devices with no advertised name are skipped, which also keeps startsWith from
                // being called on null.
                if (result.getName() != null) {
                    // Example: "KSBT" followed by 9 more characters (13 in all) is listed, while a
                    // 12- or 14-character name with the same prefix is dropped.
                    if (result.getName().startsWith("KSBT") && result.getName().length() == 13) {
                        mAdapter.addDevice(result);
                        mAdapter.notifyDataSetChanged();
                        // The first match hides the loading indicator and tip text; rescan shows
                        // them again.
                        pbLoading.setVisibility(View.GONE);
                        tvTips.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                // 扫描结束
                MyLogUtils.i("扫码结束1111" + scanResultList.size());
                // The rescan button is disabled when a rescan is tapped and is re-enabled here,
                // or earlier when no scan can start.
                ivRescan.setEnabled(true);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.iv_rescan) {
            // 点击重新扫描
            ivRescan.setEnabled(false);
            // Stops the old scan before a new one is started below.
            if (BleManager.getInstance().getScanSate().getCode() != -1) {
                if (BlueToothUtilSec.checkBlueTooth(SearchingBedsActivity.this))
                    BleManager.getInstance().cancelScan();
            }
            // Old results are cleared and the loading state shown again before new devices arrive.
            mAdapter.removeAll();
            mAdapter.notifyDataSetChanged();
            pbLoading.setVisibility(View.VISIBLE);
            tvTips.setVisibility(View.VISIBLE);
            if (initLocation()) {
                scanLeDevice();
            } else {
                // No scan starts when a permission is missing, so the button is re-enabled and the
                // progress bar hidden here, while the tip text stays visible.
                ivRescan.setEnabled(true);
                pbLoading.setVisibility(View.GONE);
            }
        }

    }



}
