/*
 * Main screen after login. It hosts a four-page pager with a custom tab bar, a side drawer,
 * notifications and app-wide event routing over EventBus. It also drives two firmware update paths
 * over BLE through the DFU library: a Bluetooth-module update (downFile, then notifyBTDevice, scan
 * and DfuService) and a control-box update (downControlFile, then updateControl and DfuService for
 * one or two boards). Every bus event goes first to mainPresenterSec.disposeEvent and then to this
 * class's own code checks. Update progress is posted as code 6789 carrying an UpdateBedMessage.
 * Much of the state lives in static Constants fields (tokens, isUpdateBT, isUpdatingControlBox,
 * mSet, updateDeviceCount), which the timer, the DFU listener and the event handler all read and
 * change.
 */
package com.belririo.ergosportive.second.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.StrictMode;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.GravityCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.apkfuns.logutils.LogUtils;
import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.belririo.ergosportive.R;
import com.belririo.ergosportive.manager.CustomDialogManager;
import com.belririo.ergosportive.manager.CustomDialogManager5;
import com.belririo.ergosportive.manager.DialogManager;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.one.utils.HttpUtil;
import com.belririo.ergosportive.one.utils.Migration;
import com.belririo.ergosportive.one.utils.PermissionUtil;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.one.utils.ShowErrorMessage;
import com.belririo.ergosportive.one.utils.ui.CustomViewPager;
import com.belririo.ergosportive.second.activity.fragment.AccountFragmentSec_;
import com.belririo.ergosportive.second.activity.fragment.HomeFragmentSec_;
import com.belririo.ergosportive.second.activity.fragment.MyAlarmFragmentSec_;
import com.belririo.ergosportive.second.activity.fragment.RemoteDefaultFragmentSec_;
import com.belririo.ergosportive.second.activity.view.IMainViewSec;
import com.belririo.ergosportive.second.broadcast.DynamicBroadcast;
import com.belririo.ergosportive.second.entity.BedVersion;
import com.belririo.ergosportive.second.entity.HttpEventMessageSec;
import com.belririo.ergosportive.second.entity.HttpResultSec;
import com.belririo.ergosportive.second.entity.UserInfoSec;
import com.belririo.ergosportive.second.model.SkipData;
import com.belririo.ergosportive.second.model.TrackModel;
import com.belririo.ergosportive.second.model.UpdateBedMessage;
import com.belririo.ergosportive.second.present.MainPresenterSec;
import com.belririo.ergosportive.second.utils.BlueToothUtilSec;
import com.belririo.ergosportive.second.utils.DataUtilSec;
import com.belririo.ergosportive.second.utils.DensityUtil;
import com.belririo.ergosportive.second.utils.DialogHelperSec;
import com.belririo.ergosportive.second.utils.DownLoadUtilSec;
import com.belririo.ergosportive.second.utils.LanguageUtil;
import com.belririo.ergosportive.second.utils.MyLogUtils;
import com.belririo.ergosportive.second.utils.MyTimeTaskUtilSec;
import com.belririo.ergosportive.second.utils.RomUtil;
import com.belririo.ergosportive.second.utils.SoftHideKeyBoardUtil;
import com.belririo.ergosportive.second.utils.SpUtil;
import com.belririo.ergosportive.second.utils.ToastUtil;
import com.belririo.ergosportive.zxing.activity.CaptureActivity;
import com.suke.widget.SwitchButton;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimerTask;

import no.nordicsemi.android.dfu.DfuBaseService;
import no.nordicsemi.android.dfu.DfuProgressListener;
import no.nordicsemi.android.dfu.DfuServiceInitiator;
import no.nordicsemi.android.dfu.DfuServiceListenerHelper;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xyz.doikki.videoplayer.util.PlayerUtils;

public class MainActivitySec extends BaseActivitySec implements IMainViewSec {

    /**
     * Presenter that this view calls for init, permission results, pause and destroy; it also sees
     * every bus event before this class does. Its scanLeDevice, getOTAData, compareVersion and
     * updateDevice methods run the device work started from here.
     */
    MainPresenterSec mainPresenterSec;

    /**
     * Boards chosen by signal strength in updateControl. onDfuCompleted flashes myBleDevice2 after
     * the first board finishes, and onError flashes the current one again. Both are set to null
     * before each control-box scan.
     */
    BleDevice myBleDevice1, myBleDevice2;
    /**
     * Boards finished in the current control-box update. updateControl resets it to 0, and
     * onDfuCompleted compares it with Constants.updateDeviceCount. With two boards it is 1 after
     * the first completion (less than 2, so the second starts) and 2 after the second, which ends
     * the update.
     */
    public int controlBoxUpdateCount;

    SPUtil_ sp;
    TabLayout tl_tab;
    CustomViewPager vp_content;
    DrawerLayout dlMain;
    private AccountFragmentSec_ accountFragmentSec;
    ImageView ivShare;
    /** ivShare and its word; shown only on the Home tab. */
    View flShare;
    LinearLayout llTop;
    RelativeLayout rlTop;

    TextView tvUserName;

    TextView tvAuthorizeState;
    RelativeLayout rlAuthorizedBed;
    SwitchButton sVibration;

    TextView tvAppVersion;

    ImageView ivNewVersion;

    ScrollView slDrawer;

    ImageView iv1;

    ImageView iv2;

    ImageView iv3;

    ImageView iv4;

    ImageView iv5;

    ImageView iv6;

    ImageView iv7;

    LinearLayout updating_ll;

    private int level;

    /**
     * Timer created by setTimer after a Bluetooth-module DFU completes; its own TimerTask stops it
     * once btUpdateElapsed reaches BT_UPDATE_TIME.
     */
    private MyTimeTaskUtilSec task;
    /**
     * While false, TIMER messages skip the reconnect check. notifyBTDevice clears it when an
     * upgrade begins, and onDfuCompleted sets it again.
     */
    private boolean isStartTimingTask = true;
    /**
     * Instance flag for the wait after a Bluetooth DFU. It is true from onDfuCompleted until the
     * final timer tick, and while true TIMER messages advance progress instead of reconnecting. It
     * is separate from the static Constants.isUpdateBT that event 98 checks.
     */
    private boolean isUpdateBT = false;
    /**
     * Ticks counted in the post-DFU wait. The main-thread TIMER handler increments it, and the
     * timer sets it straight to BT_UPDATE_TIME once Constants.isUpdateSuccess is seen.
     */
    private int btUpdateElapsed = 0;
    /**
     * Theme read from SpUtil key sp_theme with default "dark". Every check compares it with
     * "dark", so any other value selects the light layouts, icons and colours.
     */
    private String mode;
    /**
     * Length of the post-DFU wait in ticks. The 90 to 100 progress span is spread over it, so with
     * 20 each tick adds half a percent.
     */
    private int BT_UPDATE_TIME = 20;
    /**
     * Non-cancelable progress dialog built in initView. The presenter fills it through
     * setUpdatingProgress, setUpdate and setUpdateType and shows or hides it through
     * showUpdatingView and dismissUpdatingView.
     */
    private AlertDialog updating_popDialog;
    private View popView_updating;
    TextView updating_progress, updating_type;

    /**
     * Assigned at the start of initView. showPushDialog checks it for null; the other dialog
     * methods assume initView has already run.
     */
    private DialogHelperSec dialogHelperSec;

    /**
     * Receiver for BROADCAST_ACTION; registered in onCreate and unregistered in onDestroy.
     */
    private DynamicBroadcast dynamicBroadcast;
    /**
     * Created in regToWx; wxBroadcast calls registerApp on it each time the refresh broadcast
     * arrives.
     */
    private IWXAPI api;

    /**
     * Reply account from the latest onNewIntent with type "1" to "6"; the presenter reads it
     * through getReplyAccount.
     */
    String replyAccount;
    /**
     * Launch type handed to mainPresenterSec.init in onCreate. setTypeNull clears it; onNewIntent
     * passes the new intent's type straight to init without storing it here.
     */
    String type;
    String isFromSplash;
    /**
     * When true, initView moves the pager to the Home page; it is also passed on to
     * mainPresenterSec.init.
     */
    boolean isFromLanguageActivity;

    /**
     * When true, onCreate opens a separate settings activity and skips presenter init and the
     * keyboard helper.
     */
    boolean isOpenGarmin;

    private NotificationManager mNotificationManager;
    /**
     * One notification id shared by all three notification methods, so each new notification
     * replaces the one shown before it.
     */
    private int id = 1111;


    /**
     * Channel created by addNotificationChannel in onCreate. Every NotificationCompat.Builder here
     * names it, so it has to exist before the first notify.
     */
    private String channelId = "com.belririo.ergosportive.push";

    /**
     * Action that dynamicBroadcast is registered for.
     */
    private String BROADCAST_ACTION = "android.intent.action.BROADCAST_ACTION";

    /**
     * When set, the next onNewIntent switches to page 3 (the account page) and clears it, so the
     * switch happens once per setting.
     */
    private boolean isSendNotification = false;

    /**
     * Non-cancelable dialog shown by showConfigure and closed by dismissConfigure; its layout
     * follows mode.
     */
    private AlertDialog configure_popDialog;

    private View popView_configure;
    /**
     * Checked by the 1211 dialog and 10019 handling in disposeEvent; onStop sets it and onResume
     * clears it.
     */
    private boolean isStop;// activity是否已停止
    /**
     * Set by event 123 and cleared by event 124. Each tab's touch listener returns it, so while
     * true every touch on a tab is consumed and tapping cannot change the page.
     */
    private boolean isLocked = false;

    /**
     * Apply account copied in onNewIntent for types "1" to "6"; the presenter reads it through
     * getApplyAccount.
     */
    String applyAccount;

    /**
     * Listeners that dispatchTouchEvent feeds every touch to. The 10 is only the starting
     * capacity, not a limit.
     */
    private ArrayList<MyOnTouchListener> onTouchListeners = new ArrayList<>(10);

    /**
     * Sets the default configuration that Realm.getDefaultInstance in onResume depends on. With
     * schema version 15, Realm runs Migration on a file written with a lower version when the file
     * is opened.
     */
    private void initRealm() {
        //初始化realm
        Realm.init(this);
        RealmConfiguration config = new RealmConfiguration.Builder()
                .name("myrealm.realm")
                .migration(new Migration())
                .schemaVersion(15)
                .build();

        Realm.setDefaultConfiguration(config);
    }

    private void initBlueTooth() {
        // init has to come before the setters. Settings: up to 10 reconnects 6000 ms apart, writes
        // split into 20-byte packets, 10 s connect timeout, 5 s for other operations.
        BleManager.getInstance().init(getApplication());
        BleManager.getInstance()
                .enableLog(true)
                .setReConnectCount(10, 6000)
                .setSplitWriteNum(20)
                .setConnectOverTime(10000)
                .setOperateTimeout(5000);
    }
    /**
     * init activity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Copies sub from sp into SpUtil only when SpUtil holds an empty value, so a value already
        // in SpUtil is kept.
        if(SpUtil.getInstance().getString("sub","").equals("")){
            SpUtil.getInstance().putString("sub", sp.sub().get());
        }

        // Realm and BleManager are set up here only when the BleManager singleton or its
        // connected-device list is null.
        if(BleManager.getInstance()== null ||  BleManager.getInstance().getAllConnectedDevice() == null){
            MyLogUtils.i("初始化中111。。。。。。。。。。。。。。");
            initRealm();
            initBlueTooth();
        }

        MyLogUtils.i("系统语言判断MainActivitySec：==========================");
        // Runs before setContentView, so any locale LanguageUtil applies is in place when the
        // layout is inflated.
        initLanguage();

        // Added here and removed in onDestroy.
        Constants.mActivityList.add(this);

        // Static tokens are loaded from sp only when empty, so a value already in Constants wins.
        // setToken repeats this on resume and on event 789.
        if (Constants.TOKEN == null || Constants.TOKEN.equals("")) {
            Constants.TOKEN = sp.token().get();
        }
        if (Constants.REFTOKEN == null || Constants.REFTOKEN.equals("")) {
            Constants.REFTOKEN = sp.refreshToken().get();
        }
        // Loaded from sp only while the static still equals 10; any other value is treated as
        // already set.
        if (Constants.antiSnoreAngle == 10) {
            Constants.antiSnoreAngle = sp.antiSnoreAngle().get().intValue();
        }

        // A non-empty stored region overwrites the static one.
        if (!sp.userRegion().get().equals("")) {
            Constants.USER_REGION = sp.userRegion().get();
        }

        // The stored sexAlarmDateTime is restored only when it is positive and later than now. A
        // stored time one hour in the past leaves sexAlarmDate null.
        if(Constants.sexAlarmDate == null){
            if(sp.sexAlarmDateTime().get()>0){
                Date now = new Date();
                if(sp.sexAlarmDateTime().get()>now.getTime()){
                    Constants.sexAlarmDate = new Date(sp.sexAlarmDateTime().get());
                }
            }
        }

        // This can only be true when sp's region is empty, because a non-empty one was just copied
        // into USER_REGION. Example: stored "" and static "EU" leads to the login screen; both
        // empty compare equal and nothing happens.
        if (!sp.userRegion().get().equals(Constants.USER_REGION)) {
            forwardLoginActivity();
        }

        regToWx();

        // Read before setContentView; initView and the BLE reply handler choose their layouts and
        // icons from it.
        mode = SpUtil.getInstance().getString("sp_theme", "dark");
        setContentView(R.layout.activity_main_sec);
        //适配安卓15
        if (Build.VERSION.SDK_INT >= 35) {
            // On API 35 and later the window may reach behind the navigation bar. The tab bar
            // therefore gets the navigation-bar insets as padding plus 10 px above and below.
            // Returning the insets unconsumed leaves them for other views.
            final View navigationBar = findViewById(R.id.tl_main_tab);
            ViewCompat.setOnApplyWindowInsetsListener(navigationBar, (v, windowInsets) -> {

                final Insets navBar = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars());
                v.setPadding(navBar.left, navBar.top+10, navBar.right, navBar.bottom+10);
                return windowInsets;
            });
        }

        if (!sp.isFirstApp().get()) {
            if (!isFromLanguageActivity) {
                MyLogUtils.i("首页-!isFirstApp");
            }
        }

        // startService can throw when the app may not start background services. In that case it
        // tries startForegroundService, and a second failure is ignored.
        try {
            startService(new Intent(this, GlobalServiceSec.class));
        }catch (Exception e){
            try {
                startForegroundService(new Intent(this, GlobalServiceSec.class));
            }catch (Exception e2){

            }

        }

        // Has to be assigned before addNotificationChannel uses it.
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        addNotificationChannel();

        // Replaces the main thread's StrictMode policy with one that permits everything, so disk
        // and network calls on the main thread are not flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);


        dynamicBroadcast = new DynamicBroadcast();
        // From Android 14, a runtime receiver for a non-system broadcast must state whether it is
        // exported, or registerReceiver throws. Older versions use the two-argument form.
        IntentFilter intentFilter = new IntentFilter(BROADCAST_ACTION);

        // 处理平台兼容性
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // Android 14 or higher
            registerReceiver(dynamicBroadcast, intentFilter, Context.RECEIVER_EXPORTED);
        } else {
            // Below Android 14
            registerReceiver(dynamicBroadcast, intentFilter);
        }

        // Registered here and unregistered in onDestroy. gotoModeActivity, gotoSelectLanguage and
        // event 77 also unregister earlier; onResume registers again when the user comes back.
        EventBus.getDefault().register(this);
        //状态栏设置为沉浸式
        setImmersiveBar();

        //保存版本名
        PackageManager manager = getPackageManager();
        // Stores the version name under package_name in SpUtil. If the lookup fails it only logs,
        // and any earlier stored value remains.
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(this.getPackageName(), 0);
            SpUtil.getInstance().putString("package_name", info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Exactly one branch runs: either the separate settings activity opens, or the presenter
        // starts with the launch values.
        if (isOpenGarmin) {
            MyLogUtils.i("需要打开Garmin");
            Intent intent = new Intent(this, GarminSettingsActivity_.class);
            startActivity(intent);
        } else {
            MyLogUtils.i("需要打开Garmin----------------------------");
            // onNewIntent calls init again with the type of a later intent; the other two values
            // stay as first set.
            mainPresenterSec.init(this, type, isFromSplash, isFromLanguageActivity);

            sp.isCalibrateOver().get();

            SoftHideKeyBoardUtil.assistActivity(this, true);


        }

    }

    /**
     * If this package is not yet exempt from battery optimisation, it asks the user for the
     * exemption directly. If it already is, it opens the general optimisation list, but only when
     * some activity resolves that intent.
     */
    private void ignoreBatteryOptimization(Activity activity) {
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        boolean hasIgnored = powerManager.isIgnoringBatteryOptimizations(activity.getPackageName());
        if (!hasIgnored) {
            Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
            startActivity(intent);
        } else {
            Intent intent = new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
            if (getPackageManager().resolveActivity(intent, 0) != null) {
                startActivity(intent);
            }
        }
    }

    private void regToWx() {
        // The last argument true is passed on to the SDK factory. The receiver registered below is
        // released in onDestroy.
        api = WXAPIFactory.createWXAPI(this.getActivity(), "wx88888888", true);

        // API 34 and later need the exported flag for this non-system broadcast, the same rule
        // applied to dynamicBroadcast.
        if (Build.VERSION.SDK_INT >= 34) {
            registerReceiver(wxBroadcast, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"), Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(wxBroadcast, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        }
    }

    /**
     * Registers the app id with api each time the SDK's refresh broadcast arrives; api must be
     * created first, which regToWx does just before registering.
     */
    BroadcastReceiver wxBroadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 将该app注册到微信
            api.registerApp("wx88888888");
        }
    };

    /**
     * 添加通知渠道
     */
    public void addNotificationChannel() {
        // IMPORTANCE_DEFAULT with lights and vibration. Creating a channel whose id already exists
        // only updates its name and description, so repeated onCreate calls keep a single channel.
        NotificationChannel channel = new NotificationChannel(channelId, "硬件通知", NotificationManager.IMPORTANCE_DEFAULT);
        channel.setDescription("硬件通知渠道");  //为通知渠道添加描述
        channel.enableLights(true);
        channel.enableVibration(true);

        mNotificationManager.createNotificationChannel(channel);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Back from Mode or Language without a change, this Main is not restarted: it listens
        // again.
        if (!EventBus.getDefault().isRegistered(this)) {
            // Registers again only when needed, since registering a subscriber twice makes
            // EventBus throw.
            EventBus.getDefault().register(this);
        }
        // Fills empty static tokens and the region again, in case they were cleared while the
        // activity was away.
        setToken();

        isStop = false;
        // Blocks the user from swiping the drawer open. DrawerLayout still obeys openDrawer, so
        // showDrawer keeps working.
        dlMain.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // packageName returns the version name, or null if the lookup fails.
        tvAppVersion.setText(MainActivitySec.packageName(getBaseContext()));

        Realm realm = Realm.getDefaultInstance();
        UserInfoSec userInfo = realm.where(UserInfoSec.class).findFirst();
        if (userInfo != null) {
            if (userInfo.getName() != null) {
                tvUserName.setText(userInfo.getName());
            } else {
                if (userInfo.getEmail() != null) {
                    tvUserName.setText(userInfo.getEmail());
                } else {
                    tvUserName.setText(sp.email().get());
                }
            }
        } else {
            tvUserName.setText(sp.email().get());
        }
        realm.close();

        //注册升级监听
        DfuServiceListenerHelper.registerProgressListener(this, mDfuProgressListener);
        //状态恢复后主动检测蓝牙连接状态
        new Handler().postDelayed(() -> {
            // Runs 5 s after resume. With Bluetooth on, no connected device and no control-box
            // update, it scans for the saved device and posts BLUETOOTH_CHANGE. Otherwise (a
            // device connected, or a control-box update running) it reapplies the bed parameters.
            // With Bluetooth off it does nothing.
            if (BleManager.getInstance().isBlueEnable()) {
                //判断当前蓝牙是否处于升级状态
                if (BlueToothUtilSec.getAllConnectedDevice().size() == 0 && !Constants.isUpdatingControlBox) {
                    // Only IDs longer than 8 characters start a scan; an ID of exactly 8
                    // characters does not.
                    if (sp.deviceID().get().length() > 8) {
                        MyLogUtils.i("首页-蓝牙连接1");
                        mainPresenterSec.scanLeDevice(sp.deviceID().get());
                        EventBus.getDefault().post(new HttpEventMessageSec(Constants.BLUETOOTH_CHANGE, HttpResultSec.SUCCESS, ""));
                    }
                } else {
                    //设置床体参数
                    mainPresenterSec.setBedParams();
                }
            }
        }, 5000);

    }

    /**
     * event process
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The presenter handles every request code, including 1000 from getPermissions.
        mainPresenterSec.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void getPermissions() {
        // Requests only the entries of PERMISSIONS2 that are not yet granted, with request code
        // 1000; if none are missing, no request is made.
        PermissionUtil permissionUtil = new PermissionUtil();
        List<String> permissions = permissionUtil.checkSelfPermissions(MainActivitySec.this, Constants.PERMISSIONS2);
        if (permissions.size() > 0) {
            permissionUtil.requestPermissions(MainActivitySec.this, permissions.toArray(new String[permissions.size()]), 1000);
        }
    }


    /**
     * 检测位置权限
     */
    private boolean checkLocationPermission() {
        // Returns false whenever it shows a dialog, and true otherwise. Confirming a dialog opens
        // the app's settings page with request code 10000, and onActivityResult then runs this
        // check again.
        MyLogUtils.i("系统版本号：" + Build.VERSION.SDK_INT);
        // From API 31, scan, advertise and connect must all be granted; one missing permission is
        // enough to show the dialog and stop here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            //有权限没有通过，需要申请
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this,
                            Manifest.permission.BLUETOOTH_ADVERTISE) != PackageManager.PERMISSION_GRANTED
                    ||
                    ContextCompat.checkSelfPermission(this,
                            Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                MyLogUtils.i("没有蓝牙权限，去申请111");

                CustomDialogManager.getInstance()
                        .createDialog(this)
                        .show2ButtonDialog(getString(R.string.bluetoothPermissionTitle), getString(R.string.bluetoothPermissionDetail), getString(R.string.OK), getString(R.string.Set), new CustomDialogManager.DialogClickListener() {

                            @Override
                            public void onConfirm(androidx.appcompat.app.AlertDialog dialog) {
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                intent.setData(uri);
                                startActivityForResult(intent, 10000);
                                dialog.dismiss();
                            }

                            @Override
                            public void onCancel(androidx.appcompat.app.AlertDialog dialog) {
                                dialog.dismiss();
                            }
                        });

                return false;
            }
        }
        //仅首次申请定位权限
        if (sp.isFirstPermission().get() && ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // The flag is cleared before the dialog appears, so the location prompt is shown at
            // most once, whatever the user chooses.
            sp.isFirstPermission().put(false);
            MyLogUtils.i("没有定位权限，去申请111");

            CustomDialogManager5.getInstance()
                    .createDialog(this)
                    .show2ButtonDialog(getString(R.string.LocationPermissionTitle), getString(R.string.LocationPermissionDetail), getString(R.string.OK), getString(R.string.Set), new CustomDialogManager5.DialogClickListener() {

                        @Override
                        public void onConfirm(androidx.appcompat.app.AlertDialog dialog) {
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            startActivityForResult(intent, 10000);
                            dialog.dismiss();
                        }

                        @Override
                        public void onCancel(androidx.appcompat.app.AlertDialog dialog) {
                            dialog.dismiss();
                        }
                    });


            return false;
        }
        // True means: on API 31 and later all three Bluetooth permissions are granted, and
        // location is either granted or its one-time prompt was already used.
        return true;
    }


    @Override
    protected void onStop() {
        super.onStop();
        // From here until onResume, 1211 dialogs are suppressed and 10019 results are not handled
        // here.
        isStop = true;
    }


    /**
     * get version name.
     *
     * @param context context
     * @return version name, or null if the package is not found
     */
    public static String packageName(Context context) {
        // Returns this package's versionName, or null if PackageManager cannot find the package.
        PackageManager manager;
        String versionName;
        manager = context.getPackageManager();
        try {
            versionName = manager.getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionName = null;
        }
        return versionName;
    }


    /**
     * show drawer.
     */
    void showDrawer() {
        dlMain.openDrawer(GravityCompat.START);
    }

    void share() {
        // The tag is "share" whenever the Home tab was last drawn as selected, and then code 10001
        // is posted. Any other tag goes on to the Bluetooth path.
        if (ivShare.getTag().equals("share")) {
            EventBus.getDefault().post(new HttpEventMessageSec(10001, HttpResultSec.SUCCESS, null));
        } else {
            // Needs Bluetooth on and at least one connected device, and always uses the first
            // device in the list; otherwise a toast explains which one is missing.
            if (BleManager.getInstance().isBlueEnable()) {
                if (BlueToothUtilSec.getAllConnectedDevice().size() > 0) {
                    // Sends the instruct built from 0x20000 now, then the instruct built from 0 at
                    // 400, 600, 800 and 1000 ms.
                    notifyDevice(DataUtilSec.buildInstruct(0x20000), BlueToothUtilSec.getAllConnectedDevice().get(0));
                    new android.os.Handler().postDelayed(
                            new Runnable() {
                                public void run() {
                                    // Each delayed send checks the connected list again, because
                                    // the device can drop between sends; a send is skipped if the
                                    // list is empty.
                                    if (BlueToothUtilSec.getAllConnectedDevice().size() > 0) {
                                        notifyDevice(DataUtilSec.buildInstruct(0), BlueToothUtilSec.getAllConnectedDevice().get(0));
                                    }
                                }
                            },
                            400);

                    new android.os.Handler().postDelayed(
                            new Runnable() {
                                public void run() {
                                    if (BlueToothUtilSec.getAllConnectedDevice().size() > 0) {
                                        notifyDevice(DataUtilSec.buildInstruct(0), BlueToothUtilSec.getAllConnectedDevice().get(0));
                                    }
                                }
                            },
                            600);
                    new android.os.Handler().postDelayed(
                            new Runnable() {
                                public void run() {
                                    if (BlueToothUtilSec.getAllConnectedDevice().size() > 0) {
                                        notifyDevice(DataUtilSec.buildInstruct(0), BlueToothUtilSec.getAllConnectedDevice().get(0));
                                    }
                                }
                            },
                            800);
                    new android.os.Handler().postDelayed(
                            new Runnable() {
                                public void run() {
                                    if (BlueToothUtilSec.getAllConnectedDevice().size() > 0) {
                                        notifyDevice(DataUtilSec.buildInstruct(0), BlueToothUtilSec.getAllConnectedDevice().get(0));
                                    }
                                }
                            },
                            1000);

                } else {
                    ToastUtil.setToastView1(this, getResources().getString(R.string.PleaseConnectADevice));
                }

            } else {
                ToastUtil.setToastView1(this, getResources().getString(R.string.PleaseTurnOnTheBluetoothSwitchInYourPhone));
            }
        }
    }


    private void notifyDevice(byte[] data, BleDevice bleDevice) {
        // Enables notifications on characteristic ...0003 of service ...0001 and writes only after
        // that succeeds; a failed notify sends nothing and is only logged.
        BleManager.getInstance().notify(
                bleDevice,
                "6E400001-B5A3-F393-E0A9-E50E24DCCA9E",
                "6E400003-B5A3-F393-E0A9-E50E24DCCA9E",
                new BleNotifyCallback() {
                    @Override
                    public void onNotifySuccess() {
                        MyLogUtils.i("通知成功1");
                        // The write goes through the private (byte[], BleDevice) overload, which
                        // does not start a scan.
                        writeDataToDevice(data, bleDevice);
                    }

                    @Override
                    public void onNotifyFailure(final BleException exception) {
                        MyLogUtils.e("通知失败1");
                    }

                    @Override
                    public void onCharacteristicChanged(byte[] data) {
                        MyLogUtils.i("成功接收设备返回数据2222");
                        MyLogUtils.i_read(data);
                        String firstData;
                        firstData = Byte.toString(data[0]);
                        // Only replies whose first byte is -35 change ivShare: length 19 reads
                        // index 14, length 22 reads index 15. Every other reply is only logged.
                        if (data.length == 19 && firstData.equals("-35")) {
                            // The shift works on the sign-extended byte, so the test passes only
                            // for values 64 to 127. For example 0x40 gives 1 (on), 0x3F gives 0
                            // (off), and 0x80 (-128) gives -2 (off).
                            if ((data[14] >> 6) > 0) {
                                // The on and off icons come in dark and light variants, chosen by
                                // mode.
                                if (mode.equals("dark")) {
                                    ivShare.setImageResource(R.mipmap.img_remote_light_on);
                                } else {
                                    ivShare.setImageResource(R.mipmap.img_remote_light_on_light);
                                }

                            } else {
                                if (mode.equals("dark")) {
                                    ivShare.setImageResource(R.mipmap.img_remote_light_off);
                                } else {
                                    ivShare.setImageResource(R.mipmap.img_remote_light_off_light);
                                }
                            }
                        } else {
                            if (data.length == 22 && firstData.equals("-35")) {
                                if ((data[15] >> 6) > 0) {
                                    if (mode.equals("dark")) {
                                        ivShare.setImageResource(R.mipmap.img_remote_light_on);
                                    } else {
                                        ivShare.setImageResource(R.mipmap.img_remote_light_on_light);
                                    }
                                } else {
                                    if (mode.equals("dark")) {
                                        ivShare.setImageResource(R.mipmap.img_remote_light_off);
                                    } else {
                                        ivShare.setImageResource(R.mipmap.img_remote_light_off_light);
                                    }
                                }
                            }
                        }
                    }
                });
    }

    private void writeDataToDevice(byte[] buildInstruct, BleDevice bleDevice) {
        // Writes to characteristic ...0002 of the same service; both results are only logged.
        BleManager.getInstance().write(
                bleDevice,
                "6E400001-B5A3-F393-E0A9-E50E24DCCA9E",
                "6E400002-B5A3-F393-E0A9-E50E24DCCA9E",
                buildInstruct,
                new BleWriteCallback() {

                    @Override
                    public void onWriteSuccess(final int current, final int total, final byte[] justWrite) {
                        MyLogUtils.i("写数据成功3");
                        MyLogUtils.i_write(justWrite);
                    }

                    @Override
                    public void onWriteFailure(final BleException exception) {
                        MyLogUtils.e("写入失败3");
                    }
                });
    }

    /**
     * close drawer.
     */
    void closeDrawer() {
        dlMain.closeDrawer(GravityCompat.START);
    }

    void gotoSettingsActivity() {
        startActivity(new Intent(getActivity(), SettingsActivity_.class));
    }

    void gotoPersonalInformation() {
        startActivity(new Intent(getActivity(), MyInforMationActivitySec_.class));
    }

    void authorizedBed() {
        // Side "2" with an ID of 8 or more characters opens the not-allowed screen; any other side
        // with such an ID requests a code. Note the test is 8 or more here, unlike the more-than-8
        // tests elsewhere: ID "12345678" counts here but would not start the onResume scan.
        if (sp.bedSide().get().equals("2")) {
            if (sp.deviceID().get().length() >= 8) {
                // now_side carries the localised LeftSide string, not a code.
                startActivity(new Intent(this, AuthorizedNotAllowedActivity_.class).putExtra("now_side", getString(R.string.LeftSide)));
            } else {
                // Without a usable ID the capture screen opens with isScan false and the user's
                // sub; goScan opens it with isScan true and no sub.
                Intent intent = new Intent(MainActivitySec.this, CaptureActivity.class);
                intent.putExtra("isScan", false);
                intent.putExtra("sub", sp.sub().get());
                startActivity(intent);
            }
        } else {
            if (sp.deviceID().get().length() >= 8) {
                requestAuthorizeCode();
            } else {
                Intent intent = new Intent(MainActivitySec.this, CaptureActivity.class);
                intent.putExtra("isScan", false);
                intent.putExtra("sub", sp.sub().get());
                startActivity(intent);
            }
        }
    }

    private void requestAuthorizeCode() {
        // The request body holds the sub and device ID from sp; the loading dialog is closed only
        // when disposeEvent handles the resulting 10019.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user_id", sp.sub().get());
        jsonObject.addProperty("device_id", sp.deviceID().get());
        DialogManager.getInstance().showLoading(MainActivitySec.this, getString(R.string.Loading));

        // Both outcomes post 10019 from the HTTP callback thread; disposeEvent closes the loading
        // dialog and shows the code.
        HttpUtil.getInstants().getAuthorizedInformation(jsonObject, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MyLogUtils.e("获取授权码失败:" + e.getMessage());
                EventBus.getDefault().post(new HttpEventMessageSec(10019, HttpResultSec.FAILURE, null));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read once as bytes and decoded with the platform default charset.
                String responseResult = new String(response.body().bytes());

                MyLogUtils.i("获取授权码成功：" + responseResult);
                // On success the "data" object is posted as the message; disposeEvent then checks
                // it for a non-null authorized_code.
                if (HttpUtil.getInstants().verifyResponse(response.code(), responseResult)) {
                    Gson gson = new Gson();
                    JsonObject jsonObject = gson.fromJson(responseResult, JsonObject.class);
                    EventBus.getDefault().post(new HttpEventMessageSec(10019, HttpResultSec.SUCCESS, jsonObject.getAsJsonObject("data")));
                } else {
                    // FAILURE is posted before the body is parsed, so the loading dialog closes
                    // even if no code can be read from the body.
                    EventBus.getDefault().post(new HttpEventMessageSec(10019, HttpResultSec.FAILURE, null));
                    Gson gson = new Gson();
                    JsonObject jsonObject = gson.fromJson(responseResult, JsonObject.class);
                    // A business error code, if present, goes to ShowErrorMessage with this
                    // activity.
                    if (jsonObject != null && jsonObject.has("code")) {
                        //处理业务错误
                        ShowErrorMessage.getInstant().showDetailError(MainActivitySec.this, jsonObject.get("code").getAsInt());
                    }
                }

            }
        });
    }




    void gotoHelpCenter() {
        startActivity(new Intent(getActivity(), HelpCenterActivitySec_.class));
    }

    void gotoModeActivity() {
        EventBus.getDefault().unregister(this);
        startActivity(new Intent(getActivity(), ModeActivity.class));
    }

    void gotoMyCare() {
        startActivity(new Intent(getActivity(), MyCareActivitySec_.class));
    }


    void gotoSelectLanguage() {
        EventBus.getDefault().unregister(this);
        startActivity(new Intent(getActivity(), LanguageSelectActivity.class));
    }

    /**
     * 适配
     */
    private void initDrawerLayout() {
        //获取屏幕实际分辨率
        Point point = new Point();
        // Uses the real display size, including system bars.
        getWindowManager().getDefaultDisplay().getRealSize(point);
        int width = point.x;

        //设置侧边栏宽度
        ViewGroup.LayoutParams layoutParams = slDrawer.getLayoutParams();
        // Divides first, so the drawer is 14/15 of the width rounded down in steps of 15 px. For
        // example, width 1082 gives 1082 / 15 = 72, and 72 × 14 = 1008 px.
        layoutParams.width = (width / 15) * 14;
        layoutParams.height = (ViewGroup.LayoutParams.MATCH_PARENT);
        slDrawer.setLayoutParams(layoutParams);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregistering here pairs with the registration in onResume, so DFU progress is not
        // received while the activity is paused.
        mainPresenterSec.onPause();
        DfuServiceListenerHelper.unregisterProgressListener(this, mDfuProgressListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // onDestroy ends the EventBus registration started in onCreate and stops GlobalServiceSec.
        // It also releases both receivers and removes the activity from mActivityList.
        EventBus.getDefault().unregister(this);
        mainPresenterSec.onDestroy();
        stopService(new Intent(this, GlobalServiceSec.class));
        if (dynamicBroadcast != null) {
            unregisterReceiver(dynamicBroadcast);
        }
        if (wxBroadcast != null) {
            unregisterReceiver(wxBroadcast);
        }
        Constants.mActivityList.remove(this);
    }

    public void startGetAPITokenAgain() {
        // Stopping and starting the service again makes it run its start-up work again; event 99
        // triggers this.
        stopService(new Intent(this, GlobalServiceSec.class));
        startService(new Intent(this, GlobalServiceSec.class));
    }

    private void controlUpdateCheck() {
        // Example: server version 113 and local 110 posts 1303, which starts the control-box
        // download in disposeEvent. Equal or lower posts 6789 FAILURE with "success".
        if (sp.controlBoxServerVersion().get() > sp.controlBoxVersion().get()) {
            EventBus.getDefault().post(new HttpEventMessageSec(1303, HttpResultSec.SUCCESS, ""));
        } else {
            //关闭加载框
            EventBus.getDefault().post(new HttpEventMessageSec(6789, HttpResultSec.FAILURE, "success"));
        }
    }

    public void setTimer() {
        // The TimerTask runs off the main thread. It reports to the UI through mHandler, created
        // on the main thread, so TIMER and FINISHED are handled there.
        task = new MyTimeTaskUtilSec(1000,
                new TimerTask() {
                    public void run() {
                        // Final tick: resets the OTA flags, stops this timer and asks the
                        // presenter to compare versions. If more parts are pending in
                        // Constants.mSet, it starts the next one.
                        if (btUpdateElapsed >= BT_UPDATE_TIME) {
                            // With only one entry left, the type is set to "-1", 10029 is posted
                            // and the control-box version is checked.
                            if (Constants.mSet.size() == 1) {
                                sp.OTATypes().put("-1");
                                EventBus.getDefault().post(new HttpEventMessageSec(10029, HttpResultSec.SUCCESS, null));
                                btUpdateElapsed = 0;
                                controlUpdateCheck();
                            }
                            Constants.isUpdateOTA = false;
                            Constants.isUpdateSuccess = false;
                            isUpdateBT = false;
                            task.stop();
                            // When compareVersion reports a difference, the versions from sp are
                            // sent to the server as a BedVersion.
                            if (mainPresenterSec.compareVersion()) {
                                BedVersion bedVersion = new BedVersion(sp.deviceID().get(),
                                        sp.configBTVersion().get(),
                                        sp.configMCUVersion().get(),
                                        sp.configDSPVersion().get(),
                                        sp.newConfigHardwareVersion().get(),
                                        sp.controlBoxVersion().get());
                                mainPresenterSec.updateDevice(bedVersion);
                            }
                            // Waits 3 s on the timer's thread for Bluetooth to restart before
                            // requesting the next part.
                            if (Constants.mSet.size() != 1) {
                                try {
                                    MyLogUtils.i("等待蓝牙重启");
                                    Thread.sleep(3000);
                                    MyLogUtils.i("蓝牙重启成功");
                                } catch (Exception e) {

                                }

                                // Example: mSet {"1","2","3"} becomes {"1","2"} and contains "1",
                                // so type "1" is stored and the DSP package is requested. mSet
                                // {"2","3"} becomes {"2"}, so type "2" and the MCU package.
                                Constants.mSet.remove("3");
                                if (Constants.mSet.contains("1")) {
                                    sp.OTATypes().put("1");
                                    // The 12 and 13 variants are requested when
                                    // deviceMcuFlashValue is 2, otherwise 2 and 3.
                                    if (sp.deviceMcuFlashValue().get() == 2) {
                                        mainPresenterSec.getOTAData((sp.DspName().get()), 12);
                                    } else {
                                        mainPresenterSec.getOTAData((sp.DspName().get()), 2);
                                    }
                                } else {
                                    sp.OTATypes().put("2");
                                    if (sp.deviceMcuFlashValue().get() == 2) {
                                        mainPresenterSec.getOTAData((sp.MCUName().get()), 13);
                                    } else {
                                        mainPresenterSec.getOTAData((sp.MCUName().get()), 3);
                                    }
                                }
                            }
                        } else {

                            // A reported success skips the rest of the wait: elapsed jumps to the
                            // limit, progress shows 100 now, and the next tick runs the final
                            // branch.
                            if (Constants.isUpdateSuccess) {
                                //升级成功
                                btUpdateElapsed = BT_UPDATE_TIME;
                                mHandler.sendEmptyMessage(FINISHED);
                            } else {
                                mHandler.sendEmptyMessage(TIMER);
                            }
                        }
                    }
                });

        task.start();
    }

    @Override
    public void setTypeNull() {
        // Lets the presenter clear the launch type after acting on it.
        this.type = null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent instead of the launch one.
        setIntent(intent);

        if (intent.hasExtra("type")) {
            String type = intent.getStringExtra("type");

            // Accounts are copied only for types "1" to "6"; other types keep the previous values.
            // Every type, known or not, is then passed to the presenter.
            switch (type) {
                case "1":
                case "2":
                case "3":
                case "4":
                case "5":
                case "6":
                    applyAccount = intent.getStringExtra("apply_account");
                    replyAccount = intent.getStringExtra("reply_account");

                    break;
            }

            mainPresenterSec.init(this, intent.getStringExtra("type"), isFromSplash, isFromLanguageActivity);
        }

        // Moves to page 3 with animation only when the flag is set, then clears it.
        if (isSendNotification) {
            vp_content.setCurrentItem(3, true);
            isSendNotification = false;
        }

    }

    void initView() {
        // Has to come first: the show*Dialog methods depend on dialogHelperSec.
        dialogHelperSec = DialogHelperSec.getIntant();
        //初始化定位权限
        checkLocationPermission();
        // Pushes the top bar below the status bar by its height.
        LinearLayout.LayoutParams horizontal = (LinearLayout.LayoutParams) rlTop.getLayoutParams();
        horizontal.topMargin = (int) PlayerUtils.getStatusBarHeight(this);

        rlTop.setLayoutParams(horizontal);

        sVibration.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Stores the new state in keyVibration before telling other switches to match it.
                if (isChecked) {
                    sp.keyVibration().put(true);
                } else {
                    sp.keyVibration().put(false);
                }

                //发送EVENT通知其它的震动开关
                EventBus.getDefault().post(new HttpEventMessageSec(8, null));
            }
        });

        // Sets the initial state from sp after the listener is attached.
        if (sp.keyVibration().get()) {
            sVibration.setChecked(true);
        } else {
            sVibration.setChecked(false);
        }
        initDrawerLayout();

        getWindow();
        // Progress dialog layout chosen by theme; updating_progress and updating_type must exist
        // in both layouts.
        if (mode.equals("dark")) {
            popView_updating = LayoutInflater.from(this).inflate(R.layout.pop_updating_sec, null);
        } else {
            popView_updating = LayoutInflater.from(this).inflate(R.layout.pop_updating_sec_light, null);
        }


        updating_progress = popView_updating.findViewById(R.id.updating_progress);
        updating_type = popView_updating.findViewById(R.id.updating_type);
        // The transparent window background leaves only the inflated layout visible. Being
        // non-cancelable, only dismissUpdatingView or event 901 closes it.
        updating_popDialog = new AlertDialog.Builder(this).create();
        updating_popDialog.setView(popView_updating);
        Window win = updating_popDialog.getWindow();
        if (win != null) {
            win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        updating_popDialog.setCanceledOnTouchOutside(false);
        updating_popDialog.setCancelable(false);

        // Configure dialog built the same way, with its layout chosen by theme.
        if (mode.equals("dark")) {
            popView_configure = LayoutInflater.from(this).inflate(R.layout.pop_configue_setting, null);
        } else {
            popView_configure = LayoutInflater.from(this).inflate(R.layout.pop_configue_setting_light, null);
        }

        configure_popDialog = new AlertDialog.Builder(this).create();
        configure_popDialog.setView(popView_configure);
        Window winConfiguration = configure_popDialog.getWindow();
        if (winConfiguration != null) {
            winConfiguration.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        configure_popDialog.setCanceledOnTouchOutside(false);
        configure_popDialog.setCancelable(false);

        // Pages: 0 Home, 1 Alarm, 2 Remote, 3 Account. goHomeView, goRemoteView, goAccountView and
        // the event codes rely on these indexes.
        vp_content.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0: {
                        return new HomeFragmentSec_();
                    }
                    case 1: {
                        return new MyAlarmFragmentSec_();
                    }
                    case 2: {
                        return new RemoteDefaultFragmentSec_();
                    }
                    case 3: {
                        // The reference is stored only when the pager asks for position 3.
                        accountFragmentSec = new AccountFragmentSec_();
                        return accountFragmentSec;
                    }
                    default:
                        return null;
                }
            }

            @Override
            public int getCount() {
                return 4;
            }
        });
        // With a limit of 4 and only 4 pages, every page stays loaded once created.
        vp_content.setOffscreenPageLimit(4);
        tl_tab.setTabMode(TabLayout.MODE_FIXED);
        // setupWithViewPager rebuilds the tabs from the adapter, so the custom views and touch
        // listeners below have to be attached after it.
        tl_tab.setupWithViewPager(vp_content);

        // Each of the four tabs gets the same treatment: a theme-based custom view, a touch
        // listener that returns isLocked, and an initial initTab call.
        TabLayout.Tab tab = tl_tab.getTabAt(0);

        // 锁定时拦截Tab的点击
        tab.view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return isLocked;
            }
        });

        if (mode.equals("dark")) {
            tab.setCustomView(R.layout.tab_item_sec);
        } else {
            tab.setCustomView(R.layout.tab_item_sec_light);
        }
        // Home is drawn as selected directly, because the selection listener is added only later.
        initTab(tab, true);
        tab = tl_tab.getTabAt(1);
        if (mode.equals("dark")) {
            tab.setCustomView(R.layout.tab_item_sec);
        } else {
            tab.setCustomView(R.layout.tab_item_sec_light);
        }
        tab.view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //拦截事件
                return isLocked;
            }
        });
        initTab(tab, false);
        tab = tl_tab.getTabAt(2);
        if (mode.equals("dark")) {
            tab.setCustomView(R.layout.tab_item_sec);
        } else {
            tab.setCustomView(R.layout.tab_item_sec_light);
        }
        tab.view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //拦截事件
                return isLocked;
            }
        });
        initTab(tab, false);
        tab = tl_tab.getTabAt(3);
        if (mode.equals("dark")) {
            tab.setCustomView(R.layout.tab_item_sec);
        } else {
            tab.setCustomView(R.layout.tab_item_sec_light);
        }
        tab.view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //拦截事件
                return isLocked;
            }
        });
        initTab(tab, false);
        // The selection listener saves the chosen index and redraws the tabs through initTab.
        tl_tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tab.select();
                int position = tab.getPosition();
                switch (position) {
                    case 0:
                        // The index is saved as a string under currentTabSelected_Mark.
                        SpUtil.getInstance().putString(Constants.currentTabSelected_Mark, "0");
                        break;
                    case 1:
                        SpUtil.getInstance().putString(Constants.currentTabSelected_Mark, "1");
                        break;
                    case 2:

                        SpUtil.getInstance().putString(Constants.currentTabSelected_Mark, "2");

                        // On the first visit to Remote with a non-empty Base_Series, the mark is
                        // set to "1" and 55001 and 55004 are posted. Later visits find the mark
                        // and post nothing; an empty Base_Series neither posts nor sets the mark.
                        String Base_Series = SpUtil.getInstance().getString("Base_Series", "");
                        String hasAlreadyDownRemoteData_Mark = SpUtil.getInstance().getString(Constants.hasAlreadyDownRemoteData_Mark, "");

                        if (!TextUtils.isEmpty(Base_Series)) {
                            if (TextUtils.isEmpty(hasAlreadyDownRemoteData_Mark)) {
                                SpUtil.getInstance().putString(Constants.hasAlreadyDownRemoteData_Mark, "1");
                                EventBus.getDefault().post(new HttpEventMessageSec(55001, null));
                                EventBus.getDefault().post(new HttpEventMessageSec(55004, null));
                            }
                        }

                        break;
                    case 3:
                        SpUtil.getInstance().putString(Constants.currentTabSelected_Mark, "3");
                        break;
                }

                // Draws the selected state after the index is saved; the unselected tab is redrawn
                // by onTabUnselected.
                initTab(tab, true);

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                initTab(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselection redraws the tab as selected, which posts that tab's events again.
                initTab(tab, true);
            }
        });

        // Returning from language selection opens the Home page.
        if (isFromLanguageActivity) {
            vp_content.setCurrentItem(0);
        }

        //重新测量高度
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // The tab bar is measured without limits, and its height becomes the bottom padding of
        // llTop so content is not hidden behind the tabs.
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        tl_tab.measure(w, h);
        int tabHeight = tl_tab.getMeasuredHeight();
        llTop.setPadding(0, 0, 0, tabHeight);

        // Runs again here after the views are set up.
        initLanguage();

        // iv1 to iv7 are rotated 180 degrees only in RTL; the LTR branch leaves their rotation as
        // the layout gives it.
        if (Constants.DEFAULT_LANGUAGE.equals("iw")) {
            // 希伯来语使用从右到左布局
            dlMain.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            iv1.setRotation(180.0f);
            iv2.setRotation(180.0f);
            iv3.setRotation(180.0f);
            iv4.setRotation(180.0f);
            iv5.setRotation(180.0f);
            iv6.setRotation(180.0f);
            iv7.setRotation(180.0f);
        } else {
            dlMain.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }

    }


    private void initLanguage() {
        // With no stored value, and with any value not listed below, English is used.
        String language = SpUtil.getInstance().getString("sp_language", Constants.LANGUAGE_ENGLISH);
        if (language.equals(Constants.LANGUAGE_ITALIAN)) {
            LanguageUtil.initAppLanguage(this, Constants.LANGUAGE_ITALIAN);
        } else if (language.equals(Constants.LANGUAGE_HEBREEUWS)) {
            LanguageUtil.initAppLanguage(this, Constants.LANGUAGE_HEBREEUWS);
        } else if (language.equals(Constants.LANGUAGE_FRENCH)) {
            LanguageUtil.initAppLanguage(this, Constants.LANGUAGE_FRENCH);
        } else if (language.equals(Constants.LANGUAGE_GERMAN)) {
            LanguageUtil.initAppLanguage(this, Constants.LANGUAGE_GERMAN);
        } else if (language.equals(Constants.LANGUAGE_NEDERLANDS)) {
            LanguageUtil.initAppLanguage(this, Constants.LANGUAGE_NEDERLANDS);
        } else if (language.equals(Constants.LANGUAGE_LIETUVIS)) {
            LanguageUtil.initAppLanguage(this, Constants.LANGUAGE_LIETUVIS);
        } else if (language.equals(Constants.LANGUAGE_PORTUGUES)) {
            LanguageUtil.initAppLanguage(this, Constants.LANGUAGE_PORTUGUES);
        } else if (language.equals(Constants.LANGUAGE_ESPANOL)) {
            LanguageUtil.initAppLanguage(this, Constants.LANGUAGE_ESPANOL);
        } else if (language.equals(Constants.LANGUAGE_KOREAN)) {
            LanguageUtil.initAppLanguage(this, Constants.LANGUAGE_KOREAN);
        } else if (language.equals(Constants.LANGUAGE_CHINA)) {
            LanguageUtil.initAppLanguage(this, Constants.LANGUAGE_CHINA);
        } else {
            LanguageUtil.initAppLanguage(this, Constants.LANGUAGE_ENGLISH);
        }
    }


    private void initTab(TabLayout.Tab tab, boolean isSelect) {
        // Needs a custom view with iv_tab_item_icon and tv_tab_item_name, which initView sets on
        // each tab before the first call.
        ImageView imageView = tab.getCustomView().findViewById(R.id.iv_tab_item_icon);
        TextView textView = tab.getCustomView().findViewById(R.id.tv_tab_item_name);

        // Initialises BleManager again if the connected list is null, since the size() calls below
        // need a list.
        if (BlueToothUtilSec.getAllConnectedDevice() == null) {
            BleManager.getInstance().init(getApplication());
        }
        int i = tab.getPosition();
        switch (i) {
            case 0: {
                textView.setText(R.string.Home);
                if (!isSelect) {
                    imageView.setBackgroundResource(R.mipmap.img_home);
                    textView.setTextColor(getResources().getColor(R.color.colorAccent));
                } else {

                    // When Home becomes selected, 10033 is posted if syncing is on, a device is
                    // connected and sync is not hidden.
                    if (Constants.isSync && BlueToothUtilSec.getAllConnectedDevice().size() > 0 && !Constants.hideSync) {
                        //重新刷新数据
                        EventBus.getDefault().post(new HttpEventMessageSec(10033, HttpResultSec.SUCCESS, null));
                    }

                    // The authorised bar shows for a null or short ID or for bedMode "1", and
                    // hides for an ID longer than 8 with any other bedMode. Example: a
                    // 12-character ID shows it with bedMode "1" and hides it with "0".
                    if (sp.deviceID().get() == null || sp.deviceID().get().length() <= 8) {
                        showAuthorized();
                    }
                    if (sp.bedMode().get().equals("1")) {
                        showAuthorized();
                    } else {
                        if (sp.deviceID().get() != null && sp.deviceID().get().length() > 8) {
                            hideAuthorized();
                        }
                    }
                    // Only the Home tab shows flShare and sets the "share" tag that share()
                    // checks; the other tabs hide it when selected.
                    flShare.setVisibility(View.VISIBLE);
                    ivShare.setTag("share");
                    ivShare.setImageResource(R.mipmap.img_share);
                    imageView.setBackgroundResource(R.mipmap.img_home_selected);
                    textView.setTextColor(getResources().getColor(R.color.white));

                    int authorizedState = SpUtil.getInstance().getInt("IS_AUTHORIZED", -1);
                    String bedMode = sp.bedMode().get();

                    if (bedMode.equals("1") && !bedMode.equals("2") && authorizedState == 0) {
                        sp.bedSide().get().equals("2");
                    }
                    sp.deviceID().get().length();
                }
                break;
            }
            case 1: {
                textView.setText(R.string.Alarm);
                if (!isSelect) {
                    imageView.setBackgroundResource(R.mipmap.img_alarm);
                    textView.setTextColor(getResources().getColor(R.color.colorAccent));
                } else {

                    if (Constants.isSync && BlueToothUtilSec.getAllConnectedDevice().size() > 0) {
                        boolean hideSync = Constants.hideSync;
                    }
                    flShare.setVisibility(View.GONE);
                    imageView.setBackgroundResource(R.mipmap.img_alarm_selected);
                    textView.setTextColor(getResources().getColor(R.color.white));
                }

                break;
            }
            // Unlike the other tabs, Remote chooses icons and text colours by mode in both states.
            case 2: {
                textView.setText(R.string.Remote);
                if (!isSelect) {
                    if (mode.equals("dark")) {
                        imageView.setBackgroundResource(R.mipmap.img_remote);
                        textView.setTextColor(getResources().getColor(R.color.colorAccent));
                    } else {
                        imageView.setBackgroundResource(R.mipmap.img_remote_light);
                        textView.setTextColor(getResources().getColor(R.color.colorPrimaryLightAlpha));
                    }

                } else {
                    flShare.setVisibility(View.GONE);
                    if (mode.equals("dark")) {
                        imageView.setBackgroundResource(R.mipmap.img_remote_selected);
                        textView.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        imageView.setBackgroundResource(R.mipmap.img_remote_selected_light);
                        textView.setTextColor(getResources().getColor(R.color.colorPrimaryLight));
                    }
                }

                // Runs for both selection and deselection: with a device connected, 55002 is
                // posted either way.
                if (BlueToothUtilSec.getAllConnectedDevice().size() > 0) {
                    EventBus.getDefault().post(new HttpEventMessageSec(55002, null, null));
                }
                break;
            }
            case 3: {
                textView.setText(R.string.Settings);
                if (!isSelect) {
                    imageView.setBackgroundResource(R.mipmap.img_setting);
                    textView.setTextColor(getResources().getColor(R.color.colorAccent));
                } else {
                    // Settings selection posts 10026 before the tab is redrawn.
                    EventBus.getDefault().post(new HttpEventMessageSec(10026, HttpResultSec.SUCCESS, null));
                    flShare.setVisibility(View.GONE);
                    imageView.setBackgroundResource(R.mipmap.img_setting_selected);
                    textView.setTextColor(getResources().getColor(R.color.white));
                }
                break;
            }
        }
    }

    @Override
    public void setAuthorizedAccount(String account) {
        // Only logs the account; nothing on screen changes.
        LogUtils.d("首页  setAuthorizedAccount :%s", account);

    }

    @Override
    public void setUpdatingProgress(String progress) {
        // Shows the presenter's text as given; setUpdate formats a number instead.
        this.updating_progress.setText(progress);
    }

    @Override
    public void setUpdate(float progress) {
        // US symbols keep '.' as the decimal point in every locale. For example, 45.678 shows as
        // "45.7%" and 100 as "100.0%".
        String data = new DecimalFormat("##0.0", new DecimalFormatSymbols(Locale.US)).format(progress);
        this.updating_progress.setText(data + "%");
    }

    @Override
    public void showUpdatingView() {
        updating_popDialog.show();
    }

    @Override
    public void setUpdateType(String updateType) {
        this.updating_type.setText(updateType);
    }

    @Override
    public void dismissUpdatingView() {
        updating_popDialog.dismiss();
    }

    @Override
    public String getApplyAccount() {
        return this.applyAccount;
    }

    @Override
    public String getReplyAccount() {
        return this.replyAccount;
    }

    @Override
    public void showLoading(String detail) {
        DialogManager.getInstance().showLoading(MainActivitySec.this, detail);
    }

    @Override
    public void dismiss() {
        DialogManager.getInstance().dismissLoading();
    }

    @Override
    public void forwardLoginActivity() {
        // The Bluetooth connection is torn down only when BlueToothUtilSec.checkBlueTooth passes.
        // Login then opens with isFromSplash true, and this activity finishes.
        if (BlueToothUtilSec.checkBlueTooth(this)) {
            BlueToothUtilSec.disconnectAllDevice();
            BlueToothUtilSec.destroy();
        }
        Intent intent = new Intent(this, LoginActivitySec_.class);
        intent.putExtra("isFromSplash", true);
        startActivity(intent);
        finish();

    }

    @Override
    public void goHomeView() {
        vp_content.setCurrentItem(0);
    }

    @Override
    public void goAccountView() {
        vp_content.setCurrentItem(3);
    }

    @Override
    public void goRemoteView() {
        vp_content.setCurrentItem(2);
    }

    @Override
    public void showFailure() {
        // Failure only closes the loading dialog; no message is shown here.
        DialogManager.getInstance().dismissLoading();
    }

    @Override
    public void showSuccess() {
        DialogManager.getInstance().showSuccessToast(MainActivitySec.this, getString(R.string.Success));
    }

    @Override
    public void showPushDialog(String text, DialogHelperSec.DialogClickListener dialogClickListener) {
        // Does nothing if initView has not yet created dialogHelperSec.
        if (dialogHelperSec != null) {
            dialogHelperSec.createDialog(MainActivitySec.this)
                    .showPushDialog(text, dialogClickListener);
        }
    }

    @Override
    public void goScan() {
        Intent intent = new Intent(MainActivitySec.this, CaptureActivity.class);
        intent.putExtra("isScan", true);
        startActivity(intent);
    }

    @Override
    public void showHintDialog(String hint, String leftButton, DialogHelperSec.DialogClickListener dialogClickListener) {
        dialogHelperSec.createDialog(MainActivitySec.this)
                .showHint(hint, leftButton, dialogClickListener);
    }

    @Override
    public void showThicknessDialog(String text, DialogHelperSec.DialogClickListener dialogClickListener) {
        dialogHelperSec.createDialog(MainActivitySec.this)
                .showThicknessDialog(text, dialogClickListener);
    }

    @Override
    public void showAPPNewVersionDialog(DialogHelperSec.DialogClickListener dialogClickListener) {
        dialogHelperSec.createDialog(MainActivitySec.this)
                .showAPPVersionHint(dialogClickListener);
    }

    @Override
    public void goToGooglePlayNow() {
        Intent intent;
        if (sp.userRegion().get().equals("CN")) {
            if (RomUtil.isEmui() || RomUtil.isVivo() || RomUtil.isOppo() || RomUtil.isFlyme() || RomUtil.isMiui()) {//如果是以上手机，打开对应应用市场
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else {
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://a.app.qq.com/o/simple.jsp?pkgname="+getPackageName()));
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                }
            }
        } else {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            }
        }
    }

    @Override
    public void showToast(String text) {
        ToastUtil.setToastViewDeffer(this, text);
    }

    @Override
    public void downloadZip() {
        // Picks BtName128 when deviceMcuFlashValue is 2, otherwise BtName; event 1302 runs this on
        // a background thread.
        if (sp.deviceMcuFlashValue().get() == 2) {
            downFile(sp.BtName128().get());
        } else {
            downFile(sp.BtName().get());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10000 comes back from the app settings page. Once the check passes, the presenter gets
        // empty permission and result arrays for that code.
        switch (requestCode) {
            //应用权限设置页面
            case 10000:
                if (checkLocationPermission()) {
                    mainPresenterSec.onRequestPermissionsResult(10000, new String[]{}, new int[]{});
                }
                break;

            case 30001:
                // 30001 starts the Bluetooth-module download through event 1302.
                EventBus.getDefault().post(new HttpEventMessageSec(1302, HttpResultSec.SUCCESS, ""));
                break;
            default:
                break;
        }
    }

    @Override
    public void toOpenGPS() {
        // Confirm opens the system location settings; Cancel just closes.
        new AlertDialog.Builder(MainActivitySec.this).setTitle(getResources().getString(R.string.Reminder))
                .setMessage(getResources().getString(R.string.tips))
                .setNegativeButton(getResources().getString(R.string.Cancel), null)
                .setPositiveButton(getResources().getString(R.string.Confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
                        startActivity(intent);
                        dialog.dismiss();
                    }
                }).show();
    }

    @Override
    public void showConfigure() {
        // Showing or dismissing a dialog on a finishing activity can fail on a stale window token,
        // hence the guard in both methods.
        if (!isFinishing()) {
            configure_popDialog.show();
        }
    }

    @Override
    public void dismissConfigure() {
        if (!isFinishing()) {
            configure_popDialog.dismiss();
        }
    }

    @Override
    public void sendMessageNotification(TrackModel message) {
        // Tapping opens MainActivitySec_ with CLEAR_TOP. FLAG_IMMUTABLE meets the Android 12 rule
        // that each PendingIntent declares mutability. Afterwards 1213 is posted with the same
        // message.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.mipmap.ic_launcher_foreground)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(message.getMessage()))
                .setContentTitle(message.getTitle())
                .setContentText(message.getMessage())
                .setAutoCancel(true);
        Intent intent = new Intent(this, MainActivitySec_.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pi = PendingIntent.getActivity(this, 0,
                intent, PendingIntent.FLAG_IMMUTABLE);
        builder.setContentIntent(pi);
        mNotificationManager.notify(id, builder.build());
        EventBus.getDefault().post(new HttpEventMessageSec(1213, HttpResultSec.SUCCESS, message));
    }

    @Override
    public void sendNotification() {
        MyLogUtils.i("关闭数据开关  本地推送");

        // On Android 13 and later, without POST_NOTIFICATIONS it returns silently;
        // sendUrlNotification does the same.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            MyLogUtils.i("android 13 !!!");
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.POST_NOTIFICATIONS)
                    != PackageManager.PERMISSION_GRANTED) {
                MyLogUtils.i("android 没有权限");
                return;
            }
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.mipmap.ic_launcher_foreground)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(getString(R.string.DataStorageTip)))
                .setContentTitle(getString(R.string.StorageData))
                .setAutoCancel(true);
        // Tapping opens MyBedActivitySec_. CLEAR_TOP with SINGLE_TOP reuses an instance already at
        // the top instead of creating a new one.
        Intent intent = new Intent(this, MyBedActivitySec_.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pi = PendingIntent.getActivity(this, 0,
                intent, PendingIntent.FLAG_IMMUTABLE);
        builder.setContentIntent(pi);
        mNotificationManager.notify(id, builder.build());
    }

    @Override
    public void sendUrlNotification(TrackModel message) {
        MyLogUtils.i("sendUrlNotification11");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            MyLogUtils.i("android 13 !!!");
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.POST_NOTIFICATIONS)
                    != PackageManager.PERMISSION_GRANTED) {
                MyLogUtils.i("android 没有权限");
                return;
            }
        }

        MyLogUtils.i("sendUrlNotification");

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.mipmap.ic_launcher_foreground)
                .setContentTitle(message.getMessage())
                .setAutoCancel(true);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // Tapping opens the message's goUrl with ACTION_VIEW, so whatever handles that link
        // receives it.
        Uri uri = Uri.parse(message.getGoUrl());
        intent.setData(uri);
        PendingIntent pi = PendingIntent.getActivity(this, 0,
                intent, PendingIntent.FLAG_IMMUTABLE);
        builder.setContentIntent(pi);
        mNotificationManager.notify(id, builder.build());
    }

    @Override
    public void setAuthorizedState(String state) {
        tvAuthorizeState.setText(state);
    }

    @Override
    public void showAuthorized() {
        rlAuthorizedBed.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideAuthorized() {
        rlAuthorizedBed.setVisibility(View.GONE);
    }

    @Override
    public void showIvDoubleBed() {
        tl_tab.getSelectedTabPosition();
    }

    @Override
    public void showNewVersion() {
        // Widens the end margin of the version text to 38 dp to make room for the new-version
        // icon; hideNewVersion sets it back to 8 dp.
        ivNewVersion.setVisibility(View.VISIBLE);
        //新的间距
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)tvAppVersion.getLayoutParams();
        layoutParams.setMarginEnd(DensityUtil.dp2px(MainActivitySec.this,38));
        tvAppVersion.setLayoutParams(layoutParams);
    }

    @Override
    public void hideNewVersion() {
        ivNewVersion.setVisibility(View.GONE);
        //新的间距
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)tvAppVersion.getLayoutParams();
        layoutParams.setMarginEnd(DensityUtil.dp2px(MainActivitySec.this,8));
        tvAppVersion.setLayoutParams(layoutParams);
    }


    @Override
    public void showBedInfoView() {

    }

    @Override
    public void hideIvDoubleBed() {
    }

    /**
     * 开始下载固件
     */
    private void downFile(String iUrl) {
        /**
         * 接收三个参数:
         * 1.下载地址url
         * 2.保存到手机文件夹路径
         * 3.保存到手机文件名
         */
        MyLogUtils.i("蓝牙包下载地址：" + iUrl);
        // Saves to the app files directory as yu_app_dfu_package.zip, the exact path scan() later
        // passes to DFU, so the two names must stay the same.
        String savePath = getFilesDir().toString();

        DownLoadUtilSec.get().download(iUrl, savePath, "yu_app_dfu_package.zip", new DownLoadUtilSec.OnDownloadListener() {

            @Override
            public void onDownloadSuccess(File file) {
                MyLogUtils.i("success");
                // Needs a connected device: stops notifications on the first one, waits 200 ms,
                // then enables them again through notifyBTDevice.
                if (BlueToothUtilSec.getAllConnectedDevice().size() > 0) {
                    //停止通知
                    BleManager.getInstance().stopNotify(
                            BlueToothUtilSec.getAllConnectedDevice().get(0), "6E400001-B5A3-F393-E0A9-E50E24DCCA9E", "6E400003-B5A3-F393-E0A9-E50E24DCCA9E");

                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // With the static flag set, a disconnect event (98) calls scan() instead of
                    // closing the dialogs.
                    Constants.isUpdateBT = true;
                    if (btUpdateElapsed != 0) {
                        btUpdateElapsed = 0;
                    }

                    notifyBTDevice(BlueToothUtilSec.getAllConnectedDevice().get(0));
                } else {
                    // No device left after the download: 6789 FAILURE is posted.
                    EventBus.getDefault().post(new HttpEventMessageSec(6789, HttpResultSec.FAILURE, ""));
                }
            }

            @Override
            public void onDownloading(int progress) {
            }

            @Override
            public void onDownloadFailed(Exception e) {

                MyLogUtils.i("下载蓝牙升级文件失败:" + e.getMessage());
                // 994 shows the download-failed toast, and 6789 FAILURE closes the progress
                // display.
                EventBus.getDefault().post(new HttpEventMessageSec(994, HttpResultSec.FAILURE));
                EventBus.getDefault().post(new HttpEventMessageSec(6789, HttpResultSec.FAILURE, ""));
            }
        });
    }

    /**
     * Time of the last back press that showed the exit toast.
     */
    long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Two presses within 2000 ms exit. Example: presses at 0 ms and 1500 ms exit, while
            // presses at 0 ms and 2500 ms just show the toast again.
            if ((System.currentTimeMillis() - exitTime) > 2000) {

                ToastUtil.setToastViewDeffer(this, getResources().getString(R.string.PressAgainToExitTheProgram));
                exitTime = System.currentTimeMillis();
            } else {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                // Sends the user to the home screen first, then ends the whole process.
                System.exit(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    public void notifyBTDevice(BleDevice bleDevice) {
        // Turns off the TIMER reconnect check for the upgrade and builds the upgrade command from
        // index 0 and the stored OTA type.
        isStartTimingTask = false;

        remoteUpgradeData = DataUtilSec.buildRemoteUpgradeData(0, sp.OTATypes().get());

        BleManager.getInstance().notify(
                bleDevice,
                "6E400001-B5A3-F393-E0A9-E50E24DCCA9E",
                "6E400003-B5A3-F393-E0A9-E50E24DCCA9E",
                new BleNotifyCallback() {
                    @Override
                    public void onNotifySuccess() {
                        MyLogUtils.i("蓝牙升级通知成功");
                        // Uses the (BleDevice, byte[]) overload, which starts scan() 1 s after a
                        // successful write.
                        writeDataToDevice(bleDevice, remoteUpgradeData);
                    }

                    @Override
                    public void onNotifyFailure(final BleException exception) {
                        MyLogUtils.e("蓝牙升级通知失败");
                    }

                    @Override
                    public void onCharacteristicChanged(byte[] data) {
                        MyLogUtils.i("" + data[0]);
                        // A reply starting with -126 sets Constants.isRespond, then waits 100 ms
                        // on the callback thread.
                        if (Byte.toString(data[0]).equals("-126")) {
                            Constants.isRespond = true;
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        MyLogUtils.i("成功接收设备返回数据11");
                        MyLogUtils.i_read(data);
                    }
                });

    }

    public void writeDataToDevice(BleDevice bleDevice, byte[] remoteUpgradeData) {
        // After a successful write, the device is searched for again after 1 s through scan(); a
        // failed write is only logged.
        BleManager.getInstance().write(
                bleDevice,
                "6E400001-B5A3-F393-E0A9-E50E24DCCA9E",
                "6E400002-B5A3-F393-E0A9-E50E24DCCA9E",
                remoteUpgradeData,
                new BleWriteCallback() {

                    @Override
                    public void onWriteSuccess(final int current, final int total, final byte[] justWrite) {

                        MyLogUtils.i("写数据成功");
                        MyLogUtils.i_write(justWrite);
                        new android.os.Handler().postDelayed(
                                new Runnable() {
                                    public void run() {
                                        scan();
                                    }
                                },
                                1000);

                    }

                    @Override
                    public void onWriteFailure(final BleException exception) {
                        MyLogUtils.e("写入失败");
                    }
                });
    }

    public void scan() {
        // Returns without scanning when BlueToothUtilSec.checkBlueTooth fails.
        if (!BlueToothUtilSec.checkBlueTooth(MainActivitySec.this)) {
            return;
        }
        initScanRule();
        BleManager
                .getInstance()
                .scan(new BleScanCallback() {
                    @Override
                    public void onScanStarted(boolean success) {
                        MyLogUtils.i("首页-开始扫描");
                    }

                    @Override
                    public void onScanning(BleDevice result) {
                        //获取到的蓝牙设备
                        MyLogUtils.i("扫描中");
                        try {
                            // Stops the scan at the first device named like deviceID without its
                            // first two characters, or like the DFU target. A device with no name
                            // throws, which is caught and logged.
                            if (result.getName().equals(sp.deviceID().get().substring(2)) || result.getName().equals("KSBT_DfuTarg")) {
                                BleManager.getInstance().cancelScan();
                            }
                        } catch (NullPointerException e) {
                            LogUtils.d(e.toString());
                        }
                    }

                    @Override
                    public void onScanFinished(List<BleDevice> scanResultList) {
                        //完成的回调
                        if (scanResultList.size() > 0) {
                            MyLogUtils.i("扫描结束,扫描到的设备为：" + scanResultList.get(0).getName());

                            // Flashes the first result with buttonless secure DFU enabled, the DFU
                            // library's own notification disabled and the bond kept. The channel
                            // is created before start.
                            DfuServiceInitiator starter = new DfuServiceInitiator(scanResultList.get(0).getMac())
                                    .setUnsafeExperimentalButtonlessServiceInSecureDfuEnabled(true)
                                    .setDeviceName(scanResultList.get(0).getName())
                                    .setDisableNotification(true)
                                    .setKeepBond(true);
                            DfuServiceInitiator.createDfuNotificationChannel(MainActivitySec.this);

                            starter.setZip(getFilesDir().toString() + "/yu_app_dfu_package.zip");
                            starter.start(MainActivitySec.this, DfuService.class);

                        } else {
                            // An empty result only shows a toast; no failure event is posted.
                            Toast.makeText(MainActivitySec.this, "scan device failed，please try again", Toast.LENGTH_LONG).show();

                        }

                    }
                });
    }


    public void initScanRule() {
        // The true argument makes BleManager match names that contain the given strings.
        // substring(2) needs an ID of at least 2 characters: "AB12345678" becomes "12345678".
        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                .setDeviceName(true, sp.deviceID().get().substring(2), "KSBT_DfuTarg")     // 只扫描指定广播名的设备
                .setScanTimeOut(0)              // 扫描超时时间
                .build();
        BleManager.getInstance().initScanRule(scanRuleConfig);
    }

    public void initScanRule(String... names) {

        MyLogUtils.i("initScanRule!");
        // Same fuzzy name match with a 5000 ms timeout; updateControl passes the two control-box
        // name patterns.
        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                .setDeviceName(true, names)     // 只扫描指定广播名的设备
                .setScanTimeOut(5000)              // 扫描超时时间
                .build();
        BleManager.getInstance().initScanRule(scanRuleConfig);
    }

    /**
     * Message codes the timer sends to mHandler.
     */
    private final static int TIMER = 999;

    private final static int FINISHED = 1000;

    /**
     * Created with the activity on the main thread, so handleMessage runs there even though the
     * timer posts from its own thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TIMER:
                    // Outside an upgrade, each tick checks whether the saved MAC is still
                    // connected and scans again if not, provided isStartTimingTask is set and the
                    // MAC is longer than 2 characters.
                    if (!isUpdateBT) {
                        if (isStartTimingTask && sp.MAC().get().length() > 2) {
                            if (BlueToothUtilSec.isConnected(sp.MAC().get()) == false) {
                                mainPresenterSec.scanLeDevice(sp.deviceID().get());
                                MyLogUtils.i("首页-蓝牙连接3");
                            }
                        }
                    } else {
                        try {
                            // Progress equals 90 + elapsed / BT_UPDATE_TIME × 10. For example,
                            // tick 5 gives 90 + 2.5 = 92.5, sent as 92, and tick 20 gives 100.
                            btUpdateElapsed++;
                            float value = Float.valueOf(String.valueOf(btUpdateElapsed)) / Float.valueOf(String.valueOf(BT_UPDATE_TIME));
                            float progress = value * 10;

                            UpdateBedMessage message = new UpdateBedMessage();
                            message.setUpdateText(getString(R.string.BTUpdating));
                            message.setUpdateProgress((int) (progress + 90));

                            EventBus.getDefault().post(
                                    new HttpEventMessageSec(6789,
                                            HttpResultSec.SUCCESS, message));
                        } catch (Exception e) {
                            // Any error here posts 6789 FAILURE, which ends the progress display.
                            MyLogUtils.i(e.getMessage());
                            EventBus.getDefault().post(
                                    new HttpEventMessageSec(6789, HttpResultSec.FAILURE, ""));
                            MyLogUtils.i("BleUpdateFailed 2");
                        }
                    }
                    break;
                case FINISHED:
                    // Sends 100 right away when success is reported before the wait ends.
                    UpdateBedMessage message = new UpdateBedMessage();
                    message.setUpdateText(getString(R.string.BTUpdating));
                    message.setUpdateProgress(100);
                    EventBus.getDefault().post(
                            new HttpEventMessageSec(6789,
                                    HttpResultSec.SUCCESS, message));

                    break;
            }
        }
    };

    /**
     * Registered in onResume and unregistered in onPause; it turns DFU library callbacks into 6789
     * events.
     */
    private final DfuProgressListener mDfuProgressListener = new DfuProgressListener() {
        @Override
        public void onDeviceConnecting(final String deviceAddress) {
            MyLogUtils.i("dfu：onDeviceConnecting");
        }

        @Override
        public void onDeviceConnected(final String deviceAddress) {
            MyLogUtils.i("dfu：onDeviceConnected");
        }

        @Override
        public void onDfuProcessStarting(final String deviceAddress) {
            MyLogUtils.i("dfu：onDfuProcessStarting");
        }

        @Override
        public void onDfuProcessStarted(final String deviceAddress) {
            MyLogUtils.i("dfu：onDfuProcessStarted");
        }

        @Override
        public void onEnablingDfuMode(final String deviceAddress) {
            MyLogUtils.i("dfu：onEnablingDfuMode");
        }

        @Override
        public void onProgressChanged(final String deviceAddress, final int percent,
                                      final float speed, final float avgSpeed, final int currentPart, final int partsTotal) {
            MyLogUtils.i("dfu：onProgressChanged" + deviceAddress);
            // Control-box progress is scaled to 0 to 99 (for example 50% shows as 49), leaving 100
            // for onDfuCompleted.
            if (Constants.isUpdatingControlBox) {
                float value = Float.valueOf(String.valueOf(percent)) / 100f * 99;

                MyLogUtils.i("dfu：onProgressChanged " + value);
                UpdateBedMessage message = new UpdateBedMessage();
                message.setUpdateText(getString(R.string.UpdatingBed));
                message.setUpdateProgress((int) (value));

                EventBus.getDefault().post(
                        new HttpEventMessageSec(6789,
                                HttpResultSec.SUCCESS, message));
            } else {
                try {
                    // Bluetooth-module progress is scaled to 0 to 89 (for example 50% shows as
                    // 44); completion posts 90, and the timer fills 90 to 100.
                    float value = Float.valueOf(String.valueOf(percent)) / 100f * 89;

                    UpdateBedMessage message = new UpdateBedMessage();
                    message.setUpdateText(getString(R.string.BTUpdating));
                    message.setUpdateProgress((int) (value));

                    EventBus.getDefault().post(
                            new HttpEventMessageSec(6789,
                                    HttpResultSec.SUCCESS, message));
                } catch (Exception e) {
                    MyLogUtils.i(e.getMessage());
                    MyLogUtils.i("BleUpdateFailed 1");
                    EventBus.getDefault().post(
                            new HttpEventMessageSec(6789, HttpResultSec.FAILURE, ""));
                }

            }

        }

        @Override
        public void onFirmwareValidating(final String deviceAddress) {
            MyLogUtils.i("dfu：onFirmwareValidating");
        }

        @Override
        public void onDeviceDisconnecting(final String deviceAddress) {
            MyLogUtils.i("dfu：onDeviceDisconnecting");
        }

        @Override
        public void onDeviceDisconnected(final String deviceAddress) {
            MyLogUtils.i("dfu：onDeviceDisconnected");
        }

        @Override
        public void onDfuCompleted(final String deviceAddress) {
            MyLogUtils.i("dfu：onDfuCompleted");
            // For the control box, each completion raises the board count; for the Bluetooth
            // module it posts 90 and starts the timed wait.
            if (Constants.isUpdatingControlBox) {
                controlBoxUpdateCount++;
                UpdateBedMessage message = new UpdateBedMessage();
                message.setUpdateText(getString(R.string.UpdatingBed));
                message.setUpdateProgress(100);
                // All boards done: 100 is posted and the flag cleared. After 2 s the loader closes
                // and, for an ID longer than 8, BleManager is reset and the device scanned again.
                if (controlBoxUpdateCount == Constants.updateDeviceCount) {
                    EventBus.getDefault().post(
                            new HttpEventMessageSec(6789,
                                    HttpResultSec.SUCCESS, message));
                    Constants.isUpdatingControlBox = false;

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //关闭加载框
                            EventBus.getDefault().post(new HttpEventMessageSec(6789, HttpResultSec.FAILURE, "success"));
                            if (sp.deviceID().get().length() > 8) {
                                MyLogUtils.i("主控升级成功-蓝牙连接1");
                                if (BlueToothUtilSec.checkBlueTooth(MainActivitySec.this)) {
                                    // A scan is cancelled only when the state code is not -1.
                                    if (BleManager.getInstance().getScanSate().getCode() != -1) {
                                        BleManager.getInstance().cancelScan();
                                    }
                                    BleManager.getInstance().disconnectAllDevice();
                                    BleManager.getInstance().destroy();
                                    mainPresenterSec.scanLeDevice(sp.deviceID().get());
                                    EventBus.getDefault().post(new HttpEventMessageSec(Constants.BLUETOOTH_CHANGE, HttpResultSec.SUCCESS, ""));
                                }

                            }
                        }
                    }, 2000);
                } else {
                    // More boards remain: the second board is flashed from the same regional
                    // package. If myBleDevice2 is null, nothing else is posted here.
                    MyLogUtils.i("升级第二个");
                    if (myBleDevice2 != null) {
                        DfuServiceInitiator starter = new DfuServiceInitiator(myBleDevice2.getMac())
                                .setUnsafeExperimentalButtonlessServiceInSecureDfuEnabled(true)
                                .setDeviceName(myBleDevice2.getName())
                                .setDisableNotification(true)
                                .setKeepBond(true);
                        DfuServiceInitiator.createDfuNotificationChannel(MainActivitySec.this);
                        String downLoadName;
                        // Regions CN, KR and SG use the cn package, all others the default one;
                        // downControlFile saved the file under the same rule.
                        if (!sp.userRegion().get().equals("CN")
                                && !sp.userRegion().get().equals("KR")
                                && !sp.userRegion().get().equals("SG")) {
                            downLoadName = "garmin_dfu_package.zip";
                        } else {
                            downLoadName = "garmin_cn_dfu_package.zip";
                        }
                        starter.setZip(getFilesDir().toString() + "/" + downLoadName);
                        starter.start(MainActivitySec.this, DfuService.class);
                    }
                }
            } else {
                // Sets the flags that switch TIMER messages to progress mode, then starts the
                // timer that finishes the update.
                UpdateBedMessage message = new UpdateBedMessage();
                message.setUpdateText(getString(R.string.BTUpdating));
                message.setUpdateProgress(90);
                EventBus.getDefault().post(
                        new HttpEventMessageSec(6789,
                                HttpResultSec.SUCCESS, message));
                isStartTimingTask = true;
                isUpdateBT = true;
                Constants.isUpdateOTA = true;
                setTimer();
            }
        }

        @Override
        public void onDfuAborted(final String deviceAddress) {
            // Both branches post the same 6789 FAILURE.
            if (Constants.isUpdatingControlBox) {
                //关闭加载框

                EventBus.getDefault().post(new HttpEventMessageSec(6789, HttpResultSec.FAILURE, ""));

            } else {
                EventBus.getDefault().post(
                        new HttpEventMessageSec(6789, HttpResultSec.FAILURE, ""));
            }
            MyLogUtils.i("BleUpdateFailed 3");
            MyLogUtils.e("dfu：onDfuAborted");
        }

        @Override
        public void onError(final String deviceAddress, final int error, final int errorType, final String message) {
            // In a control-box update, a disconnect flashes the current board again: the first
            // while none has finished, otherwise the second. A missing board, or any other error,
            // posts failure.
            if (Constants.isUpdatingControlBox) {
                if (error == DfuBaseService.ERROR_DEVICE_DISCONNECTED) {
                    BleDevice bleDevice;
                    if (controlBoxUpdateCount == 0) {
                        MyLogUtils.i("第一个挂 BleUpdateFailed 4 onError ");
                        bleDevice = myBleDevice1;
                    } else {
                        MyLogUtils.i("第二个挂 BleUpdateFailed 4 onError ");
                        bleDevice = myBleDevice2;
                    }
                    if (bleDevice != null) {
                        DfuServiceInitiator starter = new DfuServiceInitiator(bleDevice.getMac())
                                .setUnsafeExperimentalButtonlessServiceInSecureDfuEnabled(true)
                                .setDeviceName(bleDevice.getName())
                                .setDisableNotification(true)
                                .setKeepBond(true);
                        DfuServiceInitiator.createDfuNotificationChannel(MainActivitySec.this);
                        String downLoadName;
                        if (!sp.userRegion().get().equals("CN")
                                && !sp.userRegion().get().equals("KR")
                                && !sp.userRegion().get().equals("SG")) {
                            downLoadName = "garmin_dfu_package.zip";
                        } else {
                            downLoadName = "garmin_cn_dfu_package.zip";
                        }
                        starter.setZip(getFilesDir().toString() + "/" + downLoadName);
                        starter.start(MainActivitySec.this, DfuService.class);
                    } else {
                        EventBus.getDefault().post(
                                new HttpEventMessageSec(6789, HttpResultSec.FAILURE, ""));
                    }

                } else {
                    //关闭加载框

                    EventBus.getDefault().post(new HttpEventMessageSec(6789, HttpResultSec.FAILURE, ""));

                }

            } else {

                // In a Bluetooth-module update, a disconnect starts scan() again for the device. A
                // missing file or any other error posts 6789 FAILURE.
                if (error == DfuBaseService.ERROR_DEVICE_DISCONNECTED) {
                    scan();
                } else {
                    if (error == DfuBaseService.ERROR_FILE_NOT_FOUND) {
                        EventBus.getDefault().post(
                                new HttpEventMessageSec(6789, HttpResultSec.FAILURE, ""));

                    } else {
                        MyLogUtils.i("BleUpdateFailed 5");
                        EventBus.getDefault().post(
                                new HttpEventMessageSec(6789, HttpResultSec.FAILURE, ""));

                    }
                }
            }
            MyLogUtils.e("dfu：onError   " + error + "  message：  " + message + "  deviceAddress:  " + deviceAddress + "  errorType:  " + errorType);
        }
    };
    /**
     * Built in notifyBTDevice and read later by its notify callback to choose what to write.
     */
    byte[] remoteUpgradeData;


    Set<String> mSet2 = new HashSet<>();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disposeEvent(HttpEventMessageSec event) {
        // The presenter handles each event first. Events posted from inside this method on the
        // main thread are queued by EventBus and delivered after it returns.
        mainPresenterSec.disposeEvent(event);
        // 5678 with the message "close" hides the tab bar but keeps its space (INVISIBLE); any
        // other message shows it.
        if (event.getCode() == 5678) {
            String keyType = (String) event.getMessage();
            if (keyType.equals("close")) {
                tl_tab.setVisibility(View.INVISIBLE);
            } else {
                tl_tab.setVisibility(View.VISIBLE);
            }
        }
        // 1211 shows the title and message of the TrackModel in a dialog unless the activity is
        // stopped; then it is only logged.
        if (event.getCode() == 1211) {
            if (isStop) {
                MyLogUtils.e("ActivityStop");
            } else {
                TrackModel trackModel = (TrackModel) event.getMessage();
                CustomDialogManager.getInstance().createDialog5(this).
                        showToastButtonDialog(trackModel.getTitle(), trackModel.getMessage(),
                                new CustomDialogManager.DialogClickListener() {
                                    @Override
                                    public void onConfirm(androidx.appcompat.app.AlertDialog dialog) {
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void onCancel(androidx.appcompat.app.AlertDialog dialog) {
                                        dialog.dismiss();

                                    }
                                });
            }
        }

        // 1303 posts progress 0 for the control box and then downloads off the main thread.
        if (event.getCode() == 1303) {
            MyLogUtils.i("显示加载了");

            UpdateBedMessage message = new UpdateBedMessage();
            message.setUpdateText(getString(R.string.UpdatingBed));
            message.setUpdateProgress(0);
            EventBus.getDefault().post(
                    new HttpEventMessageSec(6789,
                            HttpResultSec.SUCCESS, message));
            String url = sp.controlBoxURL().get();

            String updateUrl;
            // Server version 113 uses a fixed package link; every other version uses
            // controlBoxURL.
            if (sp.controlBoxServerVersion().get() == 113) {
                updateUrl = "https://downloads.example/garmin_cn/pro/MC_V113_20230413_02.zip";
            } else {
                updateUrl = sp.controlBoxURL().get();
            }
            String finalUpdateUrl = updateUrl;
            new Thread() {

                @Override
                public void run() {
                    super.run();
                    MyLogUtils.i("开始下载主控固件了");
                    downControlFile(finalUpdateUrl);
                }
            }.start();

        }
        // 1302 posts progress 0 for the Bluetooth module and runs downloadZip on a new thread.
        if (event.getCode() == 1302) {
            MyLogUtils.i("显示加载了");

            UpdateBedMessage message = new UpdateBedMessage();
            message.setUpdateText(getString(R.string.BTUpdating));
            message.setUpdateProgress(0);
            EventBus.getDefault().post(
                    new HttpEventMessageSec(6789,
                            HttpResultSec.SUCCESS, message));

            new Thread() {

                @Override
                public void run() {
                    super.run();
                    downloadZip();
                }
            }.start();
        }
        if (event.getCode() == 10019 && !isStop) {
            // The code requested by the drawer's authorise (and the Account and Alarm tabs) is
            // shown as a QR image for the other user to scan; while another screen is in front,
            // that screen acts on its own request.
            DialogManager.getInstance().dismissLoading();
            JsonObject data = (JsonObject) event.getMessage();
            // Opens AuthorizeBedActivity_ only for SUCCESS with a data object whose
            // authorized_code is present and not JSON null; otherwise just the loading dialog
            // closes.
            if (event.getResult() == HttpResultSec.SUCCESS && data != null && data.has("authorized_code") && !data.get("authorized_code").isJsonNull()) {
                Intent intent = new Intent(this, AuthorizeBedActivity_.class);
                intent.putExtra("authorized_code", data.get("authorized_code").getAsString());
                startActivity(intent);
            }
        }
        if (event.getCode() == 10028) {
            // 10028 continues with the stored OTA type: "1" requests the DSP package, "2" the MCU
            // package and "3" the Bluetooth package through 1302. Any other value does nothing.
            String otaType = sp.OTATypes().get();
            switch (otaType) {
                case "1":
                    DialogManager.getInstance().showLoading(MainActivitySec.this, getResources().getString(R.string.Loading));
                    // The loading dialog shows even when TOKEN is null; only the request is
                    // skipped.
                    if (Constants.TOKEN != null) {
                        if (sp.deviceMcuFlashValue().get() == 2) {
                            mainPresenterSec.getOTAData(sp.DspName().get(), 12);
                        } else {
                            mainPresenterSec.getOTAData(sp.DspName().get(), 2);
                        }
                    }
                    break;
                case "2":
                    DialogManager.getInstance().showLoading(MainActivitySec.this, getResources().getString(R.string.Loading));
                    if (Constants.TOKEN != null) {
                        if (sp.deviceMcuFlashValue().get() == 2) {
                            mainPresenterSec.getOTAData(sp.MCUName().get(), 13);
                        } else {
                            mainPresenterSec.getOTAData(sp.MCUName().get(), 3);
                        }
                    }
                    break;
                case "3":
                    EventBus.getDefault().post(new HttpEventMessageSec(1302, HttpResultSec.SUCCESS, ""));

                    break;
            }
        }
        if (event.getCode() == 99) {
            startGetAPITokenAgain();
        }
        if (event.getCode() == 994) {
            showToast(getResources().getString(R.string.DownloadBleUpgradeFileFailed));
        }

        // 98: outside a Bluetooth-module upgrade, and unless doNotShpwDisConnect is set, loading
        // and the progress dialog are closed. During an upgrade the device is searched for again.
        if (event.getCode() == 98) {
            MyLogUtils.i("Constants.BLUETOOTH_DISCONNECTED");
            if (!Constants.isUpdateBT) {
                if (!Constants.doNotShpwDisConnect) {
                    dismiss();
                    Constants.isUpdateBT = false;
                    dismissUpdatingView();
                    Constants.doNotShpwDisConnect = false;
                }

            } else {
                scan();
            }
        }
        if (event.getCode() == 1112) {
            // 1112 marks shouldRequestSub and starts GlobalServiceSec again after 100 ms on a
            // background thread.
            Constants.shouldRequestSub = true;
            new Thread() {

                @Override
                public void run() {
                    super.run();
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    startService(new Intent(MainActivitySec.this, GlobalServiceSec.class));
                }
            }.start();

        }
        if (event.getCode() == 10011) {
            // Codes 10011 to 10015, 20016 and 20017 all open the Alarm page and post 10016 with
            // the message's date string and indexes 0 to 6 in that order.
            vp_content.setCurrentItem(1);
            String str = (String) (event.getMessage());
            SkipData skipData = new SkipData();
            skipData.setDate(str);
            skipData.setIndex(0);
            EventBus.getDefault().post(new HttpEventMessageSec(10016, HttpResultSec.SUCCESS, skipData));

        }

        if (event.getCode() == 10012) {
            vp_content.setCurrentItem(1);
            String str = (String) (event.getMessage());
            SkipData skipData = new SkipData();
            skipData.setDate(str);
            skipData.setIndex(1);
            EventBus.getDefault().post(new HttpEventMessageSec(10016, HttpResultSec.SUCCESS, skipData));

        }
        if (event.getCode() == 10013) {
            vp_content.setCurrentItem(1);
            String str = (String) (event.getMessage());
            SkipData skipData = new SkipData();
            skipData.setDate(str);
            skipData.setIndex(2);
            EventBus.getDefault().post(new HttpEventMessageSec(10016, HttpResultSec.SUCCESS, skipData));

        }
        if (event.getCode() == 10014) {
            vp_content.setCurrentItem(1);
            String str = (String) (event.getMessage());
            SkipData skipData = new SkipData();
            skipData.setDate(str);
            skipData.setIndex(3);
            EventBus.getDefault().post(new HttpEventMessageSec(10016, HttpResultSec.SUCCESS, skipData));

        }
        if (event.getCode() == 10015) {
            vp_content.setCurrentItem(1);
            String str = (String) (event.getMessage());
            SkipData skipData = new SkipData();
            skipData.setDate(str);
            skipData.setIndex(4);
            EventBus.getDefault().post(new HttpEventMessageSec(10016, HttpResultSec.SUCCESS, skipData));

        }
        if (event.getCode() == 20016) {
            vp_content.setCurrentItem(1);
            String str = (String) (event.getMessage());
            SkipData skipData = new SkipData();
            skipData.setDate(str);
            skipData.setIndex(5);
            EventBus.getDefault().post(new HttpEventMessageSec(10016, HttpResultSec.SUCCESS, skipData));

        }
        if (event.getCode() == 20017) {
            vp_content.setCurrentItem(1);
            String str = (String) (event.getMessage());
            SkipData skipData = new SkipData();
            skipData.setDate(str);
            skipData.setIndex(6);
            EventBus.getDefault().post(new HttpEventMessageSec(10016, HttpResultSec.SUCCESS, skipData));

        }
        if (event.getCode() == 76) {
            Toast.makeText(MainActivitySec.this, getString(R.string.NotNetwork), Toast.LENGTH_LONG).show();
        }
        // 77 stops this activity's bus delivery until onResume registers again.
        if (event.getCode() == 77) {
            EventBus.getDefault().unregister(this);
        }

        if (event.getCode() == 901) {
            // 901 closes the progress dialog 1 s later, only if it is still showing.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (updating_popDialog != null && updating_popDialog.isShowing()) {
                        updating_popDialog.dismiss();
                    }
                }
            }, 1000);
        }
        if (event.getCode() == 10030) {
            finish();
        }


        if (event.getCode() == 789) {
            setToken();
        }

        // 123 and 124 set and clear isLocked, which the tab touch listeners read on every touch.
        if (event.getCode() == 123) {
            isLocked = true;
            MyLogUtils.i("接收到了锁定命令");

        }

        if (event.getCode() == 124) {
            isLocked = false;
            MyLogUtils.i("接收到了解锁命令");
        }

        // 900 reconnects like the onResume check but without the control-box test, and never
        // reapplies bed parameters.
        if (event.getCode() == 900) {

            MyLogUtils.i("接收到了应用回到前台命令");
            if (BleManager.getInstance().isBlueEnable()) {
                if (BlueToothUtilSec.getAllConnectedDevice().size() == 0) {
                    if (sp.deviceID().get().length() > 8) {
                        MyLogUtils.i("首页-蓝牙连接4");
                        mainPresenterSec.scanLeDevice(sp.deviceID().get());
                        EventBus.getDefault().post(new HttpEventMessageSec(Constants.BLUETOOTH_CHANGE, HttpResultSec.SUCCESS, ""));
                    }
                }
            }
        }
    }

    private void setToken() {
        // Fills tokens only when empty, and takes the region from sp only when that value is
        // non-empty.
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
     * 开始下载固件
     */
    private void downControlFile(String iUrl) {
        /**
         * 接收三个参数:
         * 1.下载地址url
         * 2.保存到手机文件夹路径
         * 3.保存到手机文件名
         */
        MyLogUtils.i("主控下载地址：" + iUrl);
        // Saves into the app files directory under a region-based name; updateControl,
        // onDfuCompleted and onError rebuild the same name to find the file.
        String savePath = getFilesDir().toString();

        String downLoadName;
        if (!sp.userRegion().get().equals("CN")
                && !sp.userRegion().get().equals("KR")
                && !sp.userRegion().get().equals("SG")) {
            downLoadName = "garmin_dfu_package.zip";
        } else {
            downLoadName = "garmin_cn_dfu_package.zip";
        }
        DownLoadUtilSec.get().download(iUrl, savePath, downLoadName, new DownLoadUtilSec.OnDownloadListener() {

            @Override
            public void onDownloadSuccess(File file) {
                MyLogUtils.i("主控  downFile success");
                // A finished download goes straight on to scanning for boards.
                updateControl();
            }

            @Override
            public void onDownloading(int progress) {
            }

            @Override
            public void onDownloadFailed(Exception e) {

                MyLogUtils.i("下载主控升级文件失败:" + e.getMessage());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
                // Download failure posts 6789 FAILURE.
                EventBus.getDefault().post(new HttpEventMessageSec(6789, HttpResultSec.FAILURE, ""));
            }
        });
    }

    private void updateControl() {

        //判断蓝牙权限是否打开
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            //动态监测蓝牙权限
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED
                    ||
                    ContextCompat.checkSelfPermission(this,
                            Manifest.permission.BLUETOOTH_ADVERTISE) != PackageManager.PERMISSION_GRANTED
                    ||
                    ContextCompat.checkSelfPermission(this,
                            Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                // On Android 12 and later all three Bluetooth permissions are needed. Without them
                // this closes the loader and returns without scanning.
                EventBus.getDefault().post(new HttpEventMessageSec(6789, HttpResultSec.FAILURE, ""));
                return;
            }
        }

        // Cancels any running scan, then disconnects and destroys BleManager so the boards can be
        // scanned fresh.
        if (BleManager.getInstance().getScanSate().getCode() != -1) {
            BleManager.getInstance().cancelScan();
        }
        BleManager.getInstance().disconnectAllDevice();
        BleManager.getInstance().destroy();
        // Starts as a one-board update with no boards chosen; the scan result may raise the count
        // to 2.
        Constants.isUpdatingControlBox = true;
        controlBoxUpdateCount = 0;
        Constants.updateDeviceCount = 1;
        myBleDevice1 = null;
        myBleDevice2 = null;
        // Scan for names containing "smart_" or "GM_DFU", for 5000 ms.
        initScanRule("smart_", "GM_DFU");
        MyLogUtils.i("连接主控：sacnledevice:");
        BleManager.getInstance().scan(new BleScanCallback() {

            @Override
            public void onScanStarted(boolean success) {
                MyLogUtils.i("开始扫描主控");
            }

            @Override
            public void onScanning(BleDevice result) {
                //获取到的蓝牙设备
                MyLogUtils.i("扫描中");

            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                MyLogUtils.i("扫描结束,一共扫到：" + scanResultList.size());
                BleDevice bleDeviceMin1 = null;
                BleDevice bleDeviceMin2 = null;
                // The starting value of -100 means a device at -100 dBm or weaker is never chosen
                // as the first board.
                int fristDeviceRssi = -100;

                //信号最强的设备
                if (scanResultList.size() > 0) {
                    for (int i = 0; i < scanResultList.size(); i++) {
                        MyLogUtils.i("扫描结束,扫描到的设备为.......：" + scanResultList.get(i).getName());
                        // First board: the strongest signal, with the earliest device kept on
                        // ties.
                        if (scanResultList.get(i).getRssi() > fristDeviceRssi) {
                            fristDeviceRssi = scanResultList.get(i).getRssi();
                            bleDeviceMin1 = scanResultList.get(i);
                        }
                    }
                }

                //第二个设备，逐轮放宽信号强度差
                if (scanResultList.size() > 0 && bleDeviceMin1 != null) {
                    MyLogUtils.i("第一轮匹配");
                    for (int i = 0; i < scanResultList.size(); i++) {
                        MyLogUtils.i("扫描结束,扫描到的设备为.......：" + scanResultList.get(i).getName() + "信号强度：" + scanResultList.get(i).getRssi());
                        // Second board: a different MAC within 10 dB of the first, with the last
                        // match in the list kept. Example: first at -50; others at -58 and -75
                        // pick -58. If the others are at -65 and -75, round one finds none and
                        // round two (within 20 dB) picks -65.
                        if (scanResultList.get(i).getRssi() > bleDeviceMin1.getRssi() - 10
                                && !scanResultList.get(i).getMac().equals(bleDeviceMin1.getMac())) {
                            bleDeviceMin2 = scanResultList.get(i);
                        }
                    }
                }

                if (scanResultList.size() > 0 && bleDeviceMin1 != null && bleDeviceMin2 == null) {
                    MyLogUtils.i("第二轮匹配");
                    for (int i = 0; i < scanResultList.size(); i++) {
                        MyLogUtils.i("扫描结束,扫描到的设备为.......：" + scanResultList.get(i).getName() + "信号强度：" + scanResultList.get(i).getRssi());
                        if (scanResultList.get(i).getRssi() > bleDeviceMin1.getRssi() - 20
                                && !scanResultList.get(i).getMac().equals(bleDeviceMin1.getMac())) {
                            bleDeviceMin2 = scanResultList.get(i);
                        }
                    }
                }

                if (scanResultList.size() > 0 && bleDeviceMin1 != null && bleDeviceMin2 == null) {
                    MyLogUtils.i("第三轮匹配");
                    for (int i = 0; i < scanResultList.size(); i++) {
                        if (scanResultList.get(i).getRssi() > bleDeviceMin1.getRssi() - 30
                                && !scanResultList.get(i).getMac().equals(bleDeviceMin1.getMac())) {
                            bleDeviceMin2 = scanResultList.get(i);
                        }
                    }
                }
                // A second board sets updateDeviceCount to 2. onDfuCompleted compares this against
                // controlBoxUpdateCount to decide whether to flash myBleDevice2 next. Without a
                // second board, updateDeviceCount keeps the 1 set before the scan.
                if (scanResultList.size() > 0) {
                    if (bleDeviceMin2 != null) {
                        //多升级一个
                        Constants.updateDeviceCount = 2;
                        MyLogUtils.i("最终设备2为.......：" + bleDeviceMin2.getName());
                        Constants.isUpdatingControlBox = true;
                        myBleDevice2 = bleDeviceMin2;
                    }
                }
                // Flashes the first board; onDfuCompleted moves on to myBleDevice2 when there is
                // one.
                if (scanResultList.size() > 0 && bleDeviceMin1 != null) {
                    MyLogUtils.i("扫描结束,最终设备为.......：" + bleDeviceMin1.getName() + "信号强度：" + bleDeviceMin1.getRssi());

                    myBleDevice1 = bleDeviceMin1;
                    Constants.isUpdatingControlBox = true;
                    DfuServiceInitiator starter = new DfuServiceInitiator(bleDeviceMin1.getMac())
                            .setUnsafeExperimentalButtonlessServiceInSecureDfuEnabled(true)
                            .setDeviceName(bleDeviceMin1.getName())
                            .setDisableNotification(true)
                            .setKeepBond(true);
                    DfuServiceInitiator.createDfuNotificationChannel(MainActivitySec.this);
                    String downLoadName;
                    if (!sp.userRegion().get().equals("CN")
                            && !sp.userRegion().get().equals("KR")
                            && !sp.userRegion().get().equals("SG")) {
                        downLoadName = "garmin_dfu_package.zip";
                    } else {
                        downLoadName = "garmin_cn_dfu_package.zip";
                    }
                    starter.setZip(getFilesDir().toString() + "/" + downLoadName);
                    starter.start(MainActivitySec.this, DfuService.class);
                } else {
                    // Nothing found: the flag is cleared, failure posted, and for an ID longer
                    // than 8 a normal reconnect scan starts.
                    Constants.isUpdatingControlBox = false;
                    EventBus.getDefault().post(new HttpEventMessageSec(6789, HttpResultSec.FAILURE, ""));
                    if (sp.deviceID().get().length() > 8) {
                        mainPresenterSec.scanLeDevice(sp.deviceID().get());
                        EventBus.getDefault().post(new HttpEventMessageSec(Constants.BLUETOOTH_CHANGE, HttpResultSec.SUCCESS, ""));
                    }
                }

            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every registered listener sees each touch before normal dispatch; their return values
        // are ignored.
        for (MyOnTouchListener listener : onTouchListeners) {
            listener.onTouch(event);
        }
        return super.dispatchTouchEvent(event);
    }

    public void registerMyOnTouchListener(MyOnTouchListener listener) {
        // Kept until unregisterMyOnTouchListener removes it; a listener added twice is called
        // twice per touch.
        onTouchListeners.add(listener);
    }

    public void unregisterMyOnTouchListener(MyOnTouchListener listener) {
        onTouchListeners.remove(listener);
    }

    @Override
    public Activity getActivity() {
        // Returns this activity for callers that need a context.
        return this;
    }

    /**
     * Callback type for registerMyOnTouchListener; its boolean result is not used by
     * dispatchTouchEvent.
     */
    public interface MyOnTouchListener {
        boolean onTouch(MotionEvent event);
    }
}
