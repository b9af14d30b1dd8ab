/*
 * Searches over Bluetooth LE for Wi-Fi bed devices whose advertised name starts with "KSWF09D" and
 * lists each match in a RecyclerView. Each onResume rebuilds the layout, registers for EventBus
 * messages, cancels any running scan and sets a scan rule with a 10 s timeout. Once initLocation
 * confirms the permissions, it runs scanLeDevice. The scan callbacks fill the adapter and switch
 * the progress bar, tip text and rescan button. onPause unregisters and cancels the scan, and a
 * text view opens an instructions web page in an outside app.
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
import com.belririo.ergosportive.second.adapter.MyBedNewUIWifiAdapter;
import com.belririo.ergosportive.second.entity.HttpEventMessageSec;
import com.belririo.ergosportive.second.model.TrackModel;
import com.belririo.ergosportive.second.utils.BlueToothUtilSec;
import com.belririo.ergosportive.second.utils.MyLogUtils;
import com.belririo.ergosportive.second.utils.SpUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchingBedsWifiActivity extends BaseActivitySec implements View.OnClickListener {
    private ConstraintLayout clMain;
    private ImageView ivBack, ivRescan;
    private ProgressBar pbLoading;
    private TextView tvTips, selectBedText,CheckInstructions;

    private MyBedNewUIWifiAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private String mode;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the unregister in onPause; EventBus rejects registering the same subscriber
        // twice, so both calls must move together.
        EventBus.getDefault().register(this);
        mode = SpUtil.getInstance().getString("sp_theme", "dark");
        // The layout is inflated on every resume rather than in onCreate, so initView and
        // initRecyclerView below rebind new views and a new empty adapter each time.
        setContentView(R.layout.activity_search_beds_wifi);
        // From API 35 apps draw edge-to-edge, so only the navigation-bar insets pad the root view,
        // and the insets are passed on to child views.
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
        // A state code other than -1 counts as a running scan, which is cancelled before the rule
        // is replaced and a new scan starts.
        if (BleManager.getInstance().getScanSate().getCode() != -1) {
            if (BlueToothUtilSec.checkBlueTooth(SearchingBedsWifiActivity.this)) {
                BleManager.getInstance().cancelScan();
            }
        }
        if (BlueToothUtilSec.checkBlueTooth(SearchingBedsWifiActivity.this)) {
            // 10000 ms: a scan that finds nothing ends after 10 s, and onScanFinished then
            // re-enables the rescan button. The rule is only set when checkBlueTooth passes.
            BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                    .setScanTimeOut(10000)// 扫描超时时间
                    .build();
            BleManager.getInstance().initScanRule(scanRuleConfig);
        }
        //判断是否需要定位和动态权限
        if (initLocation()) {
            // When initLocation returns false a dialog is shown; returning from the settings page
            // resumes this activity and retries the check and scan.
            scanLeDevice();
        }
    }
    /**
     * Requests, with request code 1000, only the entries of Constants.PERMISSIONS2 not yet
     * granted; nothing is asked when all are granted.
     */
    public void getPermissions() {
        PermissionUtil permissionUtil = new PermissionUtil();
        List<String> denyPermission = permissionUtil.checkSelfPermissions(SearchingBedsWifiActivity.this, Constants.PERMISSIONS2);
        if (denyPermission.size() > 0) {
            permissionUtil.requestPermissions(SearchingBedsWifiActivity.this, denyPermission.toArray(new String[denyPermission.size()]), 1000);
        }
    }

    /**
     * Returns true only when the scan's permissions are granted (a check result of 0 is
     * PERMISSION_GRANTED). On API 31 (S) and above, all three Bluetooth permissions are checked
     * before location; on every version both coarse and fine location must be granted. The first
     * missing group shows a two-button dialog and returns false; confirm opens this package's app
     * details settings page instead of requesting the permission.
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
        // Both are needed: fine location denied with coarse granted still shows the dialog.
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
        if (BleManager.getInstance().getScanSate().getCode() != -1) {
            // Stops a running scan on leaving so its callbacks stop updating these views; skipped
            // when checkBlueTooth fails.
            if (BlueToothUtilSec.checkBlueTooth(SearchingBedsWifiActivity.this)) {
                BleManager.getInstance().cancelScan();
            }
        }
    }


    /**
     * Delivered on the main thread, so finishing and showing dialogs here is direct; code 10030
     * closes the screen, code 1211 shows a dialog, and other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disposeEvent(HttpEventMessageSec event) {
        if (event.getCode() == 10030) {
            finish();
        }
        if (event.getCode() == 1211) {
            // For code 1211 the message must be a TrackModel, or the cast throws
            // ClassCastException.
            TrackModel trackModel = (TrackModel) event.getMessage();

            CustomDialogManager.getInstance().createDialog5(SearchingBedsWifiActivity.this).showToastButtonDialog(trackModel.getTitle(), trackModel.getMessage(), new CustomDialogManager.DialogClickListener() {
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

        CheckInstructions= findViewById(R.id.CheckInstructions);

        // Opens a fixed web page with ACTION_VIEW; if no installed app handles it, startActivity
        // throws ActivityNotFoundException.
        CheckInstructions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.bedmaker.example/en-eu/products/wi-fi-dongle"));
                startActivity(intent);
            }
        });

        ivBack.setOnClickListener(this);
        ivRescan.setOnClickListener(this);

        // For the "iw" language the layout is mirrored right-to-left and the back arrow turned 180
        // degrees; any other language forces left-to-right.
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

        // A new adapter on each resume, so the device list always starts empty here.
        mAdapter = new MyBedNewUIWifiAdapter(this);

        mRecyclerView.setAdapter(mAdapter);
    }

    private void scanLeDevice() {
        // 开始扫描
        BleManager.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {
                // 开始扫描
                MyLogUtils.i("开始扫描222");
                // On a failed start only the rescan button is re-enabled; the progress bar and tip
                // text keep their current visibility.
                if (!success) {
                    ivRescan.setEnabled(true);
                }
            }

            @Override
            public void onScanning(BleDevice result) {
                MyLogUtils.i("扫描中" + result.getName());
                // Nameless devices are skipped, which also keeps startsWith from running on null.
                if (result.getName() != null) {
                    // Only the prefix is checked, with no length limit: "KSWF09D" alone or
                    // followed by any characters is listed, while "KSWF09" is not.
                    if (result.getName().startsWith("KSWF09D")) {
                        mAdapter.addDevice(result);
                        mAdapter.notifyDataSetChanged();
                        // The first match hides the loading indicator and tip text until the next
                        // rescan shows them again.
                        pbLoading.setVisibility(View.GONE);
                        tvTips.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                // 扫描结束
                MyLogUtils.i("扫码结束1111" + scanResultList.size());
                // The rescan button is disabled when a rescan is tapped and is re-enabled when a
                // scan ends, at the latest after the 10 s timeout, or when no scan can start.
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
                if (BlueToothUtilSec.checkBlueTooth(SearchingBedsWifiActivity.this))
                    BleManager.getInstance().cancelScan();
            }
            // Old results are cleared and the loading state shown before new devices arrive.
            mAdapter.removeAll();
            mAdapter.notifyDataSetChanged();
            pbLoading.setVisibility(View.VISIBLE);
            tvTips.setVisibility(View.VISIBLE);
            if (initLocation()) {
                scanLeDevice();
            } else {
                // With a permission missing no scan starts, so only the button is re-enabled; the
                // progress bar and tip text stay visible.
                ivRescan.setEnabled(true);
            }
        }

    }



}
