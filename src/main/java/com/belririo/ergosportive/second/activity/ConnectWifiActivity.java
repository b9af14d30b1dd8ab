/*
 * Hands Wi-Fi credentials to a Bluetooth LE dongle and waits for its reply. On resume,
 * checkBlueBooth picks the path from the first connected BLE device. connectWifiDongle then tears
 * down the BLE manager and scans for the stored dongle ID. A match leads to connectBleWifi, then
 * setMtu, then indicateDeviceWifi, each step started from the previous one's success callback.
 * Separately, initView lists nearby networks; choosing one and pressing Confirm writes a JSON
 * command to the first connected device and starts a 90-second timeout. Indication replies either
 * restart the connect cycle or end the wait, with isClosePage and isForwardPage shared across the
 * callbacks.
 */
package com.belririo.ergosportive.second.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.apkfuns.logutils.LogUtils;
import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleIndicateCallback;
import com.clj.fastble.callback.BleMtuChangedCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.belririo.ergosportive.R;
import com.belririo.ergosportive.listener.SoftKeyBoardListener;
import com.belririo.ergosportive.manager.CustomDialogManager;
import com.belririo.ergosportive.manager.DialogManager;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.one.utils.HttpUtil;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.one.utils.ShowErrorMessage;
import com.belririo.ergosportive.second.adapter.WifiInfoAdapter;
import com.belririo.ergosportive.second.entity.HttpEventMessageSec;
import com.belririo.ergosportive.second.entity.HttpResultSec;
import com.belririo.ergosportive.second.model.TrackModel;
import com.belririo.ergosportive.second.model.WifiInfo;
import com.belririo.ergosportive.second.utils.BlueToothUtilSec;
import com.belririo.ergosportive.second.utils.DensityUtil;
import com.belririo.ergosportive.second.utils.EditTextUtils;
import com.belririo.ergosportive.second.utils.MyLogUtils;
import com.belririo.ergosportive.second.utils.SpUtil;
import com.belririo.ergosportive.second.utils.ToastUtil;
import com.belririo.ergosportive.zxing.activity.CaptureActivity2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick switch serves the close, confirm, QR-scan and select-another-network views.
 */
public class ConnectWifiActivity extends BaseActivitySec implements View.OnClickListener {
    ConstraintLayout clMain;
    Button btnConfirm;
    EditText etResetOldPassword;
    TextInputLayout passwordLayout1;
    LinearLayout passwordLayout1View;
    TextView tvOldPasswordTips;
    ImageView ivScan, tv_wifi_level;
    TextView SelectAnotherNetwork, tv_wifi_name, tv_sub_title_tip, tv_title_tip;
    ListView wifiListView;
    RelativeLayout wifi_layout;
    /**
     * Preference store holding the dongle ID, the saved Wi-Fi name, the user ID and the two
     * account flags read when the dongle reports MqttConnect.
     */
    SPUtil_ sp;
    ImageView ivResetClose;

    /**
     * Set before every finish and in onDestroy, and reset to false in onResume; the reconnect
     * callbacks in connectBleWifi check it, so retries stop once the page is leaving.
     */
    private boolean isClosePage = false;
    private boolean canNextWrite = true;// 当前可以下一次写数据

    private JSONArray ja = null;
    private int number = 0;
    /**
     * Theme name read in onCreate, with "dark" when nothing is stored.
     */
    private String mode;
    /**
     * Set when the Bluetooth-state receiver is registered, so unregisterReceiver only calls the
     * platform unregister after a registration.
     */
    boolean isRegistered = false;
    /**
     * Default adapter captured when the activity is constructed; the connect-failure path reads
     * isEnabled from it before scheduling a retry.
     */
    BluetoothAdapter blueadapter = BluetoothAdapter.getDefaultAdapter();
    /**
     * Cleared whenever the password field gains focus; while true, leaving the field shows the
     * length error even for six or more characters.
     */
    private boolean isPwdHave = false;// 错误密码显示状态
    /**
     * Set only after Confirm issues the write, and reset in onResume; an MqttConnect reply is
     * acted on only while this is true.
     */
    private boolean isForwardPage = false;//判断是否需要跳转

    /**
     * The list the adapter is built on; getWifiList edits it in place and then calls
     * notifyDataSetChanged instead of replacing it.
     */
    ArrayList<WifiInfo> wifiList = new ArrayList<WifiInfo>();
    private WifiInfoAdapter wifiInfoAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mode = SpUtil.getInstance().getString("sp_theme", "dark");
        setContentView(R.layout.activity_connect_wifi);
        // On API 35 and above the root view is padded by the navigation-bar insets, so its content
        // clears the bar.
        if (Build.VERSION.SDK_INT >= 35) {
            ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.cl_main), (v, insets) -> {
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
                // 用导航栏的内边距避开系统栏
                v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
                // 返回原始insets
                return insets;
            });
        }
        setImmersiveBar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both flags are reset on every resume, so reconnects and forwarding work again after the
        // user comes back to this page.
        isClosePage = false;
        isForwardPage = false;
        Constants.isAutoConnectDevice = true;
        // A dongle name left in Constants.wifiDeviceName by another screen is adopted as the
        // stored ID and the global is cleared, so it is taken once. Names of five characters or
        // fewer, including empty, are ignored.
        if (Constants.wifiDeviceName.length() > 5) {
            //            如果有通过app里面添加的Wi-Fi Dongle 设备
            sp.wifiDongleDeviceID().put(Constants.wifiDeviceName);
            Constants.wifiDeviceName = "";
        }

        // Registered here and unregistered in onPause, so HTTP events reach disposeEvent only
        // while the page is in front.
        EventBus.getDefault().register(this);
        SoftKeyBoardListener.setListener(this, onSoftKeyBoardChangeListener);
        // For the "iw" language the close icon is mirrored and the password text is right-aligned.
        if (Constants.DEFAULT_LANGUAGE.equals("iw")) {
            ivResetClose.setRotationY(180);//图标水平翻转
            etResetOldPassword.setGravity(Gravity.RIGHT);
        }
        // The receiver reacts to Bluetooth turning on by calling connectWifiDongle again, and to
        // it turning off by tearing down BLE.
        registerReceiver();
        checkBlueBooth();//检查已连接的设备并连接wifi dongle

    }

    /**
     * Start of the connect cycle, also re-entered on Bluetooth turn-on and when the dongle echoes
     * credentials. With a stored ID longer than five characters it cancels any scan, disconnects
     * and destroys the BLE manager, then scans for that ID. Otherwise it opens the device search
     * page and finishes.
     */
    private void connectWifiDongle() {
        if (sp.wifiDongleDeviceID().get().length() > 5) {
            MyLogUtils.i("----当前wifi设备id： " + sp.wifiDongleDeviceID().get());
            // With Bluetooth off only a toast is shown; the STATE_ON broadcast later runs this
            // method again.
            if (!BleManager.getInstance().isBlueEnable()) {
                ToastUtil.setToastView(this, getResources().getString(R.string.PleaseTurnOnTheBluetoothSwitchInYourPhone), "info", ToastUtil.LENGTH_SHORT, Gravity.CENTER, 0, 0);
            } else {
                if (BlueToothUtilSec.checkBlueTooth(this)) {
                    // A scan whose state code is not -1 is cancelled before the teardown, so the
                    // new scan in scanLeDevice is not started over a running one.
                    if (BleManager.getInstance().getScanSate().getCode() != -1) {
                        MyLogUtils.i("----cancelScan");
                        BleManager.getInstance().cancelScan();
                    }
                    BleManager.getInstance().disconnectAllDevice();
                    BleManager.getInstance().destroy();
                    scanLeDevice(sp.wifiDongleDeviceID().get());//扫描设备是否存在
                }
            }

        } else {
            //            如果没有添加Wi-Fi Dongle ,跳转到搜索设备界面
            Intent intent = new Intent(this, SearchingBedsWifiActivity.class);
            startActivity(intent);
            isClosePage = true;
            finish();
        }
    }

    /**
     * Decides from the first connected BLE device. With none connected, the dongle cycle starts. A
     * first device whose name starts with "KSBT" is disconnected and the manager destroyed before
     * the cycle starts. Any other first device leaves the links as they are and no connect is
     * started.
     */
    private void checkBlueBooth() {
        List<BleDevice> allConnectedDevice = getAllConnectedDevice();
        if (allConnectedDevice.size() > 0) {
            if (allConnectedDevice.get(0).getName().startsWith("KSBT")) {
                BleManager.getInstance().disconnectAllDevice();
                BleManager.getInstance().destroy();
                connectWifiDongle();
            }
        } else {
            connectWifiDongle();
        }

    }

    /**
     * Sets up the password field, layout direction, click handlers and the Wi-Fi list, then fills
     * the list. wifiInfoAdapter is created before getWifiList runs because that method calls
     * notifyDataSetChanged on it.
     */
    void initView() {
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/cera_regular.ttf");
        passwordLayout1.setTypeface(typeface);
        passwordLayout1.setHint(getString(R.string.WifiPassword));
        // The "iw" language gets a right-to-left root layout; every other language is forced
        // left-to-right.
        if (Constants.DEFAULT_LANGUAGE.equals("iw")) {
            clMain.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            clMain.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        ivResetClose.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        ivScan.setOnClickListener(this);
        SelectAnotherNetwork.setOnClickListener(this);

        //        设置密码EditText状态
        addFocusChangeListener(etResetOldPassword);
        addTextChangeListener(etResetOldPassword);
        if (Constants.DEFAULT_LANGUAGE.equals("fr") || Constants.DEFAULT_LANGUAGE.equals("nl") || Constants.DEFAULT_LANGUAGE.equals("it") || Constants.DEFAULT_LANGUAGE.equals("de")) {

        }
        // Touching the background hides the keyboard and clears focus, which runs the focus
        // listener's leave-focus checks. Returning false lets the touch reach other handlers.
        clMain.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                EditTextUtils.hideKeyboard(etResetOldPassword);
                etResetOldPassword.clearFocus();
                return false;
            }
        });
        //        显示wifi信号列表
        showWifiListView();
        wifiInfoAdapter = new WifiInfoAdapter(this, R.layout.item_wifi, wifiList);
        wifiListView.setAdapter(wifiInfoAdapter);
        wifiListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Maps RSSI in dBm to one of four bar icons: -50 or stronger is level 4, down to
                // -70 is level 3, down to -80 is level 2, and down to -100 is level 1. Below -100
                // the previous icon stays. Example: -65 fails the first test and passes >= -70,
                // giving level 3.
                WifiInfo wifiInfo = wifiList.get(position);
                int wifiLevel = wifiInfo.getWifiLevel();
                if (wifiLevel >= -50) {
                    tv_wifi_level.setImageResource(R.mipmap.wifi_level4);
                } else if (wifiLevel >= -70) {
                    tv_wifi_level.setImageResource(R.mipmap.wifi_level3);
                } else if (wifiLevel >= -80) {
                    tv_wifi_level.setImageResource(R.mipmap.wifi_level2);
                } else if (wifiLevel >= -100) {
                    tv_wifi_level.setImageResource(R.mipmap.wifi_level1);
                }
                // Only the name is kept; Confirm later reads the SSID back from this TextView.
                tv_wifi_name.setText(wifiInfo.getWifiName());
                showSelectedWifiView();

            }
        });
        getWifiList();

    }

    //显示wifi信号列表
    private void showWifiListView() {
        // This mode and showSelectedWifiView are exact opposites. This one shows the list and
        // sub-title and hides the chosen network, password field, Confirm and the select-another
        // link.
        tv_title_tip.setText(getString(R.string.SelectWifi));
        wifiListView.setVisibility(View.VISIBLE);
        tv_sub_title_tip.setVisibility(View.VISIBLE);
        SelectAnotherNetwork.setVisibility(View.GONE);
        wifi_layout.setVisibility(View.GONE);
        passwordLayout1View.setVisibility(View.GONE);
        btnConfirm.setVisibility(View.GONE);
    }

    //显示输入密码界面
    private void showSelectedWifiView() {
        tv_title_tip.setText(getString(R.string.EnterWifiPassword));
        wifiListView.setVisibility(View.GONE);
        tv_sub_title_tip.setVisibility(View.GONE);
        SelectAnotherNetwork.setVisibility(View.VISIBLE);
        wifi_layout.setVisibility(View.VISIBLE);
        passwordLayout1View.setVisibility(View.VISIBLE);
        btnConfirm.setVisibility(View.VISIBLE);
    }

    /**
     * Rebuilds wifiList from the system's scan results. Without fine location permission it only
     * requests it with request code 1111 and returns with the list empty.
     */
    public void getWifiList() {
        // 获取WifiManager实例
        wifiList.clear();
        // The list is cleared first so repeated calls do not pile up entries.
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        // 检查位置权限（Wi-Fi扫描需要ACCESS_FINE_LOCATION权限）
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            // 确保Wi-Fi已启
            if (!wifiManager.isWifiEnabled()) {
                wifiManager.setWifiEnabled(true);
            }

            // 开始Wi-Fi扫描
            wifiManager.startScan();

            // 获取扫描结果
            List<ScanResult> scanResults = wifiManager.getScanResults();
            // startScan is not awaited; getScanResults returns whatever results the system
            // currently holds.
            for (ScanResult result : scanResults) {
                Log.d("WiFiInfo", "SSID: " + result.SSID + ", RSSI: " + result.level);
                // Entries with an empty SSID, as hidden networks report, are left out.
                if (result.SSID.length() > 0) {
                    wifiList.add(new WifiInfo(result.SSID, result.level));
                }
            }
            // Sorts strongest first by descending RSSI, so the de-duplication below keeps the
            // strongest entry for each name. Example: levels -40, -70, -55 sort to -40, -55, -70.
            if (wifiList.size() > 0) {
                // 按信号强度从高到低排序
                Collections.sort(wifiList, new Comparator<WifiInfo>() {
                    @Override
                    public int compare(WifiInfo wifi1, WifiInfo wifi2) {
                        return Integer.compare(wifi2.getWifiLevel(), wifi1.getWifiLevel());
                    }
                });
                for (int i = 0; i < wifiList.size(); i++) {
                    WifiInfo wifiInfo = wifiList.get(i);
                    Log.d("WiFiInfo", "排序后的列表：" + "SSID: " + wifiInfo.getWifiName() + ", RSSI: " + wifiInfo.getWifiLevel());
                }
                // 去重复
                ArrayList<String> uniqueWifiNameList = new ArrayList<>();
                // Despite its name, uniqueWifiList collects the duplicates. The first entry per
                // name is kept and later ones are removed after the pass, so the list is not
                // changed while it is being walked. Example: A -40, B -50, A -60 leaves A -40 and
                // B -50.
                ArrayList<WifiInfo> uniqueWifiList = new ArrayList<>();
                // 遍历列表，检查名称是否已经存在
                for (int i = 0; i < wifiList.size(); i++) {
                    WifiInfo currentItem = wifiList.get(i);
                    String name = currentItem.getWifiName();
                    if (!uniqueWifiNameList.contains(name)) {
                        // 如果名称不存在，则添加到名称列表中
                        uniqueWifiNameList.add(name);
                    } else {
                        // 如果名称已存在，记录为待删除的重复项
                        Log.d("WiFiInfo", "删除了一个项目，name=" + name + "，level=" + currentItem.getWifiLevel());
                        uniqueWifiList.add(currentItem);
                    }
                }
                for (int i = 0; i < uniqueWifiList.size(); i++) {
                    // remove(Object) drops the first element equal to each collected duplicate.
                    wifiList.remove(uniqueWifiList.get(i));
                }
                for (int i = 0; i < wifiList.size(); i++) {
                    WifiInfo wifiInfo = wifiList.get(i);
                    Log.d("WiFiInfo", "去重优化后的：" + "SSID: " + wifiInfo.getWifiName() + ", RSSI: " + wifiInfo.getWifiLevel());
                }
                // Redraws the list view from the edited list.
                wifiInfoAdapter.notifyDataSetChanged();
            }
        } else {
            // 权限未授予，请求权限
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 1111);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the register in onResume.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread. Code 10030 closes the page. Code 1211 carries a TrackModel whose
     * title and message are shown in a dialog where both buttons only dismiss it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disposeEvent(HttpEventMessageSec message) {
        if (message.getCode() == 10030) {
            isClosePage = true;
            finish();
        }
        if (message.getCode() == 1211) {
            // For code 1211 the payload is cast to TrackModel; any other payload type would throw
            // ClassCastException here.
            TrackModel trackModel = (TrackModel) message.getMessage();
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
        }
    }

    /**
     * 监听软键盘弹出收起
     */
    private SoftKeyBoardListener.OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener = new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
        @Override
        public void keyBoardShow(int height) {

        }

        @Override
        public void keyBoardHide(int height) {
            // Clearing focus when the keyboard hides runs the focus listener, so the password is
            // checked as if the user had left the field.
            etResetOldPassword.clearFocus();
        }
    };

    /**
     * 实时监控用户是否输入
     *
     * @param et
     */
    private void addTextChangeListener(EditText et) {
        //        监听输入框输入内容变化
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the field tagged "oldPassword" is handled. Confirm turns on at 5 or more
                // trimmed characters while typing, but the focus check needs 6. So a 5-character
                // password enables Confirm during typing and then shows the at-least-6 error once
                // focus is lost.
                if (et.getTag().equals("oldPassword")) {
                    if (getWifiPassword().length() >= 5) {
                        btnConfirm.setAlpha(1f);
                        btnConfirm.setEnabled(true);
                    } else {
                        btnConfirm.setAlpha(0.5f);
                        btnConfirm.setEnabled(false);
                    }
                }

            }
        });
    }

    /**
     * 焦点变化监听器
     *
     * @param et
     */
    private void addFocusChangeListener(EditText et) {
        // Each focus change sets the hint's top margin, the visibility toggle and the error style
        // of the password layout.
        et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The margin is -10dp only when the trimmed text is empty and focus is gone; the
                // second check sets 0 in every other case.
                int topMargin = 0;
                if (et.getText().toString().trim().equals("") && !hasFocus) {
                    topMargin = -10;
                }
                if (!et.getText().toString().trim().equals("") || hasFocus) {
                    topMargin = 0;
                }
                if (et.getTag().equals("oldPassword")) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) passwordLayout1.getLayoutParams();
                    layoutParams.topMargin = DensityUtil.dp2px(ConnectWifiActivity.this, topMargin);
                    passwordLayout1.setLayoutParams(layoutParams);
                }
                if (et.getTag().equals("oldPassword")) {
                    // The show-password toggle is offered only while the field has focus.
                    if (hasFocus) {
                        passwordLayout1.setPasswordVisibilityToggleEnabled(true);
                    } else {
                        passwordLayout1.setPasswordVisibilityToggleEnabled(false);
                    }
                    // On leaving focus there are three outcomes. Empty text disables Confirm and
                    // hides the tip. Six or more characters with isPwdHave false clears the error
                    // and enables Confirm. Anything else, such as "abc", disables Confirm and
                    // shows the at-least-6 error.
                    if (!hasFocus) {
                        String password = getWifiPassword();
                        if (password.equals("")) {
                            //                        设置无字符
                            btnConfirm.setAlpha(0.5f);
                            btnConfirm.setEnabled(false);
                            tvOldPasswordTips.setVisibility(View.GONE);
                            passwordLayout1.setDefaultHintTextColor(getResources().getColorStateList(R.color.little_gray));
                        } else if (password.length() >= 6 && !isPwdHave) {
                            tvOldPasswordTips.setVisibility(View.GONE);
                            //                        设置不显示错误
                            changeInputLayoutStyle(et, false, "");
                            if (getWifiPassword().length() >= 5) {
                                btnConfirm.setAlpha(1f);
                                btnConfirm.setEnabled(true);
                            }
                        } else {
                            btnConfirm.setAlpha(0.5f);
                            btnConfirm.setEnabled(false);
                            tvOldPasswordTips.setVisibility(View.VISIBLE);
                            changeInputLayoutStyle(et, true, getString(R.string.AtLeast6));
                        }
                    } else {
                        // Gaining focus clears the error flag and the red style, so typing starts
                        // from the normal state.
                        isPwdHave = false;
                        changeInputLayoutStyle(et, false, "");
                        tvOldPasswordTips.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * 设置焦点、错误状态layout颜色
     *
     * @param editText
     * @param isErrorStatus
     * @param errorText
     */
    private void changeInputLayoutStyle(EditText editText, boolean isErrorStatus, String errorText) {
        // The error state sets the error background, a red hint and the tip text. The normal state
        // restores the cursor background and accent hint but leaves the tip text and its
        // visibility to the caller.
        if (editText.getTag().equals("oldPassword")) {
            if (isErrorStatus) {
                passwordLayout1View.setBackground(getResources().getDrawable(R.drawable.edit_text_error_bg));
                passwordLayout1.setDefaultHintTextColor(getResources().getColorStateList(R.color.tipRed));
                tvOldPasswordTips.setText(errorText);

            } else {
                passwordLayout1View.setBackground(getResources().getDrawable(R.drawable.edit_text_cursor_bg));
                passwordLayout1.setDefaultHintTextColor(getResources().getColorStateList(R.color.button_bg_new));
            }

        }
    }


    private void dealTips() {
        getWifiPassword();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.SelectAnotherNetwork:
                showWifiListView();
                break;
            case R.id.btn_confirm:
                // Builds {dvid, code: 1, cmd: {svurl, lt_tc, bedmd: 0, ssid, pswd}} from the
                // chosen network, the trimmed password and the stored dongle ID. It is sent as the
                // platform-default-charset bytes of its JSON text.
                String wifiName = tv_wifi_name.getText().toString();
                String password = getWifiPassword();
                String deviceId = sp.wifiDongleDeviceID().get();
                // lt_tc gets the signed whole-hour offset from getUtc, such as "+08" or "-05".
                String utc = getUtc();

                // 创建第一个 JSON 对象
                JSONObject json1 = null;
                try {
                    json1 = new JSONObject();
                    JSONObject json2 = new JSONObject();

                    json2.put("svurl", "iot-endpoint.example");
                    json2.put("lt_tc", utc);
                    json2.put("bedmd", 0);
                    json2.put("ssid", wifiName);
                    json2.put("pswd", password);

                    json1.put("dvid", deviceId);
                    json1.put("code", 1);
                    json1.put("cmd", json2);
                    MyLogUtils.i("wifi写入数据为：dvid=" + deviceId + ", ssid=" + wifiName);
                    // 获取 json1 的字节数组
                    if (getAllConnectedDevice().size() > 0) {
                        // The command goes to whichever device is first in the connected list;
                        // with no device connected, only a disconnected toast is shown and no
                        // loading starts.
                        writeDataToDeviceWifi(getAllConnectedDevice().get(0), json1.toString().getBytes());
                        // The loading dialog and a 90,000 ms CONNECT message start together. A
                        // bind result or an account-page redirect removes the message; otherwise
                        // it fires, hides the loading and shows the check-password toast.
                        DialogManager.getInstance().showLoading(this, getString(R.string.Connecting));
                        // Allows the next MqttConnect reply to forward the page.
                        isForwardPage = true;

                        mHandler.sendEmptyMessageDelayed(CONNECT, 90000);
                    } else {
                        MyLogUtils.i("设备断开了：");
                        ToastUtil.setToastViewDeffer(this, getString(R.string.BTDidDisConnected));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            case R.id.iv_reset_close:
                // Closing sets isClosePage first, so the reconnect loop stops.
                isClosePage = true;
                finish();
                break;
            case R.id.iv_scan:
                // Opens the QR scanner with isScan and isWifi set and finishes this page;
                // isClosePage stops further reconnects.
                Intent intent = new Intent(this, CaptureActivity2.class);
                intent.putExtra("isScan", true);
                intent.putExtra("isWifi", true);
                startActivity(intent);
                isClosePage = true;
                finish();
                break;
        }
    }


    /**
     * 获取密码
     *
     * @return
     */
    public String getWifiPassword() {
        // Trimmed, so leading or trailing spaces count in no length check and are not sent to the
        // device.
        return etResetOldPassword.getText().toString().trim();
    }


    /**
     * 1.获取时区utc
     *
     * @return
     */
    private String getUtc() {
        // Cuts the hour field out of the "GMT±HH:MM" text. substring(3) drops "GMT", and splitting
        // on ":" leaves sign plus hours. Example: "GMT-05:30" becomes "-05:30" and then "-05"; the
        // minutes are dropped, so a half-hour zone is sent as its whole hours.
        String currentTimeZone = getCurrentTimeZone();
        if (currentTimeZone.length() == 0) {
            return "";
        }
        String substring = currentTimeZone.substring(3);
        if (substring.length() == 0) {
            return "";
        }
        if (substring.contains(":")) {
            String[] split = substring.split(":");
            if (split.length == 2) {
                return split[0];
            }
        }
        return "";
    }

    /**
     * 2.获取时区
     *
     * @return 格式化后的带小时和分钟的时区，如 GMT-05:30
     */
    private String getCurrentTimeZone() {
        // getOffset is asked for the current instant, so the result includes daylight saving in
        // effect now.
        TimeZone tz = TimeZone.getDefault();
        // 获取总偏移量（毫秒）
        int currentTimeStamp = tz.getOffset(GregorianCalendar.getInstance(tz).getTimeInMillis());
        // Hours and minutes come from absolute values and the sign is added separately. Example:
        // -19,800,000 ms gives -5 h, so 5; -330 min % 60 is -30, so 30; the result is "GMT-05:30".
        int hours = Math.abs(currentTimeStamp / (1000 * 60 * 60)); // 小时
        int minutes = Math.abs((currentTimeStamp / (1000 * 60)) % 60); // 剩余分钟

        return "GMT" + (currentTimeStamp >= 0 ? "+" : "-") + String.format("%02d:%02d", hours, minutes);
    }

    /**
     * 扫描设备
     */
    public void scanLeDevice(final String deviceId) {
        // Scans with no timeout for the device named deviceId. On API 31 and above it returns
        // without scanning if the scan, advertise or connect permission is missing. IDs shorter
        // than 8 characters also return, so a 6- or 7-character ID passes connectWifiDongle but
        // stops here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // 如果API级别是 31 或更高，才检查这些权限
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.BLUETOOTH_SCAN)
                    != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this, android.Manifest.permission.BLUETOOTH_ADVERTISE)
                            != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this, android.Manifest.permission.BLUETOOTH_CONNECT)
                            != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        if (deviceId.length() < 8) return;
        initScanRule(deviceId);
        BleManager.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {
                MyLogUtils.i("开始扫描223311111");
                MyLogUtils.i(deviceId);
            }

            @Override
            public void onScanning(BleDevice bleDevice) {
                MyLogUtils.i("扫描中2222");
                try {
                    // The first device whose name equals deviceId cancels the scan, after which
                    // onScanFinished receives the results. A device with no name makes equals
                    // throw NullPointerException, which is caught and logged.
                    if (bleDevice.getName().equals(deviceId)) {
                        BleManager.getInstance().cancelScan();
                    }
                } catch (NullPointerException e) {
                    LogUtils.d(e.toString());
                }
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                // Uses the first result of the name-filtered scan. The ID is stored again and the
                // connect starts by that device's MAC; an empty result list does nothing further.
                if (scanResultList.size() > 0) {
                    MyLogUtils.i("11222221111扫描结束,扫描到的设备为.......：" + scanResultList.get(0).getName());
                    sp.wifiDongleDeviceID().put(deviceId);
                    BleDevice bleDevice = scanResultList.get(0);
                    connectBleWifi(bleDevice.getMac());
                }
            }
        });
    }

    /**
     * 连接设备
     *
     * @param mac 设备的mac地址
     */
    public void connectBleWifi(String mac) {
        // Connects by MAC and chains the setup: a successful connect raises the MTU, and the MTU
        // callback enables indications. Returns early when BlueToothUtilSec.checkBlueTooth fails
        // or the MAC is empty.
        if (!BlueToothUtilSec.checkBlueTooth(this)) {
            return;
        }
        if (mac.equals("")) {
            ToastUtil.setToastViewDeffer(this, getString(R.string.failure));
            return;
        }

        BleManager.getInstance().connect(mac, new BleGattCallback() {
            @Override
            public void onStartConnect() {
                MyLogUtils.i("开始连接wifi dongle");
            }

            @Override
            public void onConnectFail(final BleDevice bleDevice, BleException exception) {
                MyLogUtils.e("连接失败!!2" + exception.getDescription());

                // Retries every 2 s for as long as the adapter is on and the page is not closing,
                // with no attempt limit. A full BLE teardown runs before each retry.
                if (blueadapter.isEnabled() && !isClosePage) {
                    new Handler().postDelayed(() -> {
                        BlueToothUtilSec.disConnectAndDestroyAllDevice();
                        connectBleWifi(bleDevice.getMac());
                    }, 2000);
                }
            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                MyLogUtils.i("连接成功-wifi");
                // Requests MTU 243 on the first connected device. Indications are enabled only
                // from the MTU success callback, so a failed MTU request ends the chain there.
                if (getAllConnectedDevice().size() > 0) {
                    setMtu(getAllConnectedDevice().get(0), 243);
                }
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, final BleDevice bleDevice, BluetoothGatt gatt, int status) {
                MyLogUtils.i("wifi链接断开了");
                // Any disconnect, active or not, schedules a teardown and reconnect to the same
                // MAC after 500 ms unless the page is closing. Unlike the failure path, the
                // adapter state is not checked here.
                new Handler().postDelayed(() -> {
                    if (!isClosePage) {
                        BlueToothUtilSec.disConnectAndDestroyAllDevice();
                        connectBleWifi(bleDevice.getMac());
                    }
                }, 500);

            }
        });
    }

    /**
     * With no time limit, the scan runs until onScanning cancels it on a match or the manager is
     * torn down.
     */
    public void initScanRule(String name) {
        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                .setDeviceName(true, name)   // 只扫描指定广播名的设备
                .setScanTimeOut(0)              // 小于等于0表示不限制扫描时间
                .build();
        BleManager.getInstance().initScanRule(scanRuleConfig);
    }

    /**
     * 方法名称 :getAllConnectedDevice
     * 功能描述 :获取所有的已连接设备
     */
    private List<BleDevice> getAllConnectedDevice() {
        return BleManager.getInstance().getAllConnectedDevice();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The system Back closes the page without setting it, so the reconnect retries stop here.
        isClosePage = true;
        unregisterReceiver();
    }

    /**
     * 注册蓝牙状态广播
     */
    private void registerReceiver() {
        isRegistered = true;
        IntentFilter intentFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        // On API 34 and above the overload taking an exported flag is used, with
        // RECEIVER_EXPORTED.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            registerReceiver(mStatusReceive, intentFilter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(mStatusReceive, intentFilter);
        }
    }

    private void unregisterReceiver() {
        if (isRegistered) {
            unregisterReceiver(mStatusReceive);
        }
    }


    /**
     * 广播接收器
     * 监听蓝牙状态改变
     */
    private BroadcastReceiver mStatusReceive = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The default 0 matches neither case, so intents without a state are ignored.
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
            //状态有：10-STATE_OFF 手机蓝牙关闭; 11-STATE_TURNING_ON 手机蓝牙开启中; 12-STATE_ON 手机蓝牙开启; 13-STATE_TURNING_OFF 手机蓝牙关闭中;
            switch (state) {
                case BluetoothAdapter.STATE_OFF: //关闭
                    MyLogUtils.i("蓝牙关闭");
                    // Bluetooth turning off disconnects and destroys the BLE manager when
                    // BlueToothUtilSec.checkBlueTooth passes.
                    if (BlueToothUtilSec.checkBlueTooth(context)) {
                        BlueToothUtilSec.disconnectAllDevice();
                        BlueToothUtilSec.destroy();
                    }
                    break;
                case BluetoothAdapter.STATE_ON: //开启
                    MyLogUtils.i("蓝牙开启 自动重连");
                    // Bluetooth turning on restarts the scan-and-connect cycle.
                    connectWifiDongle();
                    break;
            }
        }
    };

    /**
     * The what value of the 90-second timeout message sent on Confirm.
     */
    private final int CONNECT = 38;
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // Fires only when no reply removed the message first; it closes the loading and asks
            // the user to check the password.
            if (msg.what == CONNECT) {
                DialogManager.getInstance().dismissLoading();
                ToastUtil.setToastViewDeffer(ConnectWifiActivity.this, getString(R.string.MakeSurePassword));
            }
        }
    };


    /**
     * 设置MTU值回调
     *
     * @param bleDevice
     * @param mtu
     */
    private void setMtu(BleDevice bleDevice, int mtu) {
        BleManager.getInstance().setMtu(bleDevice, mtu, new BleMtuChangedCallback() {
            @Override
            public void onSetMTUFailure(BleException exception) {

            }

            @Override
            public void onMtuChanged(int mtu) {
                MyLogUtils.i("设置MTU成功");
                try {
                    // Waits 100 ms on the callback's thread before enabling indications.
                    Thread.sleep(100);//休眠0.1秒
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Indications go to the first connected device.
                indicateDeviceWifi(getAllConnectedDevice().get(0));//开启indicate通知
            }
        });
    }

    /**
     * 向设备写入数据
     *
     * @param bleDevice 设备
     * @param data      写入Data值
     */
    public void writeDataToDeviceWifi(BleDevice bleDevice, byte[] data) {
        // Writes to characteristic 0000b002 of service 0000a00a. Success only logs, because the
        // device's answer arrives through the indication set up in indicateDeviceWifi.
        BleManager.getInstance().write(bleDevice, "0000a00a-0000-1000-8000-00805f9b34fb", "0000b002-0000-1000-8000-00805f9b34fb", data, new BleWriteCallback() {
            @Override
            public void onWriteSuccess(int current, int total, byte[] justWrite) {
                MyLogUtils.i("写数据成功WIFI" + justWrite.length);

            }

            @Override
            public void onWriteFailure(BleException exception) {
                canNextWrite = true;
                MyLogUtils.e("写入失败1 " + exception.getDescription());

            }
        });

    }

    /**
     * 蓝牙开启通知
     *
     * @param bleDevice 设备
     */
    private void indicateDeviceWifi(BleDevice bleDevice) {
        MyLogUtils.i("wifi页：indicateDeviceWifi");
        // Indications on characteristic 0000b004 of the same service carry the dongle's JSON
        // replies, decoded with the platform default charset.
        BleManager.getInstance().indicate(bleDevice, "0000a00a-0000-1000-8000-00805f9b34fb", "0000b004-0000-1000-8000-00805f9b34fb", new BleIndicateCallback() {
            @Override
            public void onIndicateSuccess() {
                MyLogUtils.i("wifi页：onIndicateSuccess");
            }

            @Override
            public void onIndicateFailure(BleException exception) {
                MyLogUtils.e("onIndicateFailure");
            }

            @Override
            public void onCharacteristicChanged(byte[] data) {
                String indicateStr = new String(data);
                MyLogUtils.i("wifi盒返回信息:" + indicateStr);

                try {
                    JSONObject jsonObject = new JSONObject(indicateStr);
                    // A reply holding both ssid and pswd tears down BLE and restarts the whole
                    // scan-and-connect cycle.
                    if (jsonObject.has("ssid") && jsonObject.has("pswd")) {
                        BleManager.getInstance().disconnectAllDevice();
                        BleManager.getInstance().destroy();
                        connectWifiDongle();//重新扫描连接dongle
                    }
                    // MqttConnect is acted on only after Confirm. The Wi-Fi name shown in the
                    // label is saved first. With both account flags true, a bind request is sent
                    // with the stored user ID and dongle ID. Otherwise the page goes to the
                    // code-1009 page when no account exists, else to the code-1025 page.
                    if (jsonObject.has("MqttConnect")) {
                        if (isForwardPage) {
                            sp.connectedWifiName().put(tv_wifi_name.getText().toString());//连接上之后保存wifi名称
                            if (sp.isAwsUserExists().get() && sp.isAwsUserVerification().get()) {
                                // AWS 设备绑定
                                JsonObject bindAccountInfo = new JsonObject();
                                bindAccountInfo.addProperty("userId", sp.sub().get());//sub
                                bindAccountInfo.addProperty("deviceId", sp.wifiDongleDeviceID().get());
                                HttpUtil.getInstants().smartThingsDeviceBind(bindAccountInfo, new Callback() {
                                    @Override
                                    public void onFailure(Call call, IOException e) {
                                        EventBus.getDefault().post(new HttpEventMessageSec(10019, HttpResultSec.FAILURE, null));
                                    }

                                    @Override
                                    public void onResponse(Call call, Response response) throws IOException {
                                        String data = new String(response.body().bytes());
                                        MyLogUtils.i("requestSmartThingsInfo获取成功：" + data);
                                        JsonObject jsonObject = null;
                                        try {
                                            jsonObject = new Gson().fromJson(data, JsonObject.class);
                                        } catch (RuntimeException e) {
                                            e.printStackTrace();
                                            // OkHttp runs this callback on a worker thread with no
                                            // Looper; the error toast is run on the UI thread and
                                            // this worker thread returns at once.
                                            ShowErrorMessage.getInstant().showDetailError(ConnectWifiActivity.this, 9999);
                                            return;
                                        }
                                        if (jsonObject == null) {
                                            return;
                                        }
                                        // A present, non-null code ends the wait: loading hidden,
                                        // timeout removed and isClosePage set. Code 1000 opens the
                                        // bound page, 1025 and 1009 open their pages, and 1026
                                        // shows a toast. For 1026 and any other code the page
                                        // stays open but reconnect retries stop.
                                        if (jsonObject.has("code") && !jsonObject.get("code").equals(JsonNull.INSTANCE)) {
                                            int command = jsonObject.get("code").getAsInt();
                                            DialogManager.getInstance().dismissLoading();
                                            mHandler.removeMessages(CONNECT);
                                            isClosePage = true;
                                            if (command == 1000) {
                                                //绑定成功
                                                Intent intentSuccess = new Intent(ConnectWifiActivity.this, SamsungSmartThingsActivity_.class);
                                                intentSuccess.putExtra("isConnectToSmartThingsPage", true);
                                                startActivity(intentSuccess);
                                                finish();
                                            } else {
                                                //绑定失败
                                                Constants.isNeedExecuteBindInterface = true;
                                                if (command == 1025) {
                                                    Intent intentSuccess = new Intent(ConnectWifiActivity.this, GetCodeAwsActivity_.class);
                                                    startActivity(intentSuccess);
                                                    finish();
                                                } else if (command == 1009) {
                                                    Intent intentSuccess = new Intent(ConnectWifiActivity.this, CreateAwsAccountActivity_.class);
                                                    startActivity(intentSuccess);
                                                    finish();
                                                } else if (command == 1026) {
                                                    // The toast needs a Looper, so it is posted to the
                                                    // main thread.
                                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            ToastUtil.setToastViewDeffer(ConnectWifiActivity.this, getString(R.string.bindAnotherBed));
                                                        }
                                                    });
                                                }
                                            }
                                        } else {
                                            // A response without a usable code shows error 9999.
                                            ShowErrorMessage.getInstant().showDetailError(ConnectWifiActivity.this, 9999);
                                        }

                                    }
                                });
                            } else {
                                DialogManager.getInstance().dismissLoading();
                                mHandler.removeMessages(CONNECT);
                                isClosePage = true;
                                Constants.isNeedExecuteBindInterface = true;
                                if (!sp.isAwsUserExists().get()) {
                                    Intent intentNoUser = new Intent(ConnectWifiActivity.this, CreateAwsAccountActivity_.class);
                                    startActivity(intentNoUser);
                                    finish();
                                } else {
                                    Intent intentNoUser = new Intent(ConnectWifiActivity.this, GetCodeAwsActivity_.class);
                                    startActivity(intentNoUser);
                                    finish();
                                }
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 蓝牙开启通知
     *
     * @param bleDevice 设备
     * @param data      写入Data值
     */
    private void notifyDeviceWifi(BleDevice bleDevice, byte[] data) {
        MyLogUtils.i("wifi页：notifyDevice1");
        // Subscribes to characteristic 0000b003 and, once notifications are on, waits 100 ms and
        // writes the data through writeDataToDeviceWifi.
        BleManager.getInstance().notify(bleDevice, "0000a00a-0000-1000-8000-00805f9b34fb", "0000b003-0000-1000-8000-00805f9b34fb", new BleNotifyCallback() {
            @Override
            public void onNotifySuccess() {
                MyLogUtils.i("通知成功wifi");
                try {
                    Thread.sleep(100);//休眠0.1秒
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                writeDataToDeviceWifi(bleDevice, data);
            }

            @Override
            public void onNotifyFailure(BleException exception) {
                MyLogUtils.e("通知失败wifi");
            }

            @Override
            public void onCharacteristicChanged(byte[] data) {
                MyLogUtils.i_read(data);
                MyLogUtils.i("指令长度是:" + data.length);
                String indicateStr = new String(data);
                MyLogUtils.i("wifi盒返回信息:" + indicateStr);
                // The notification payload is logged and parsed with Gson; a payload that is not
                // JSON makes fromJson throw inside this callback.
                JsonObject jsonObject = new Gson().fromJson(indicateStr, JsonObject.class);

            }
        });
    }
}
