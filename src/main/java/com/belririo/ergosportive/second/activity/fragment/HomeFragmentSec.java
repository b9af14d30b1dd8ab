/*
 * Runs the home screen. It shows one selected day's sleep cards and three score rings, lets the
 * user change that day through a calendar popup or horizontal swipes, and starts Bluetooth syncs,
 * report shares and writes to health platforms. A chosen day is normalised into the static
 * Constants.DATE and into showDayStr, then handed to HomePresenterSec. The presenter answers
 * through the IHomeViewSec callbacks and through EventBus messages, which disposeEvent dispatches
 * by numeric code; code 201 carries the JSON that fills the cards. onCreate registers on EventBus,
 * init builds the calendar and dialogs, onResume opens the Realm that setDataColor reads, and
 * onPause closes it.
 */
package com.belririo.ergosportive.second.activity.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.health.connect.client.HealthConnectClient;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.weibo.SinaWeibo;

import com.alibaba.fastjson.JSON;
import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.dinuscxj.progressbar.CircleProgressBar;
import com.google.gson.JsonObject;
import com.belririo.ergosportive.R;
import com.belririo.ergosportive.manager.CustomDialogManager;
import com.belririo.ergosportive.manager.DialogManager;
import com.belririo.ergosportive.manager.MyRefreshLottieHeader;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.one.utils.UIUtils;
import com.belririo.ergosportive.second.activity.DataActivitySec_;
import com.belririo.ergosportive.second.activity.DoubleRealtimeActivitySec_;
import com.belririo.ergosportive.second.activity.EulaActivityHelpSec_;
import com.belririo.ergosportive.second.activity.EulaActivitySec_;
import com.belririo.ergosportive.second.activity.GarminActivity_;
import com.belririo.ergosportive.second.activity.GarminSettingsActivity_;
import com.belririo.ergosportive.second.activity.MainActivitySec;
import com.belririo.ergosportive.second.activity.NotificationActivitySec_;
import com.belririo.ergosportive.second.activity.SingleRealtimeActivitySec_;
import com.belririo.ergosportive.second.activity.view.IHomeViewSec;
import com.belririo.ergosportive.second.activity.view.MyCircleShape;
import com.belririo.ergosportive.second.custom.MaxDayDecorator2;
import com.belririo.ergosportive.second.entity.BedInfoSec;
import com.belririo.ergosportive.second.entity.HttpEventMessageSec;
import com.belririo.ergosportive.second.entity.HttpResultSec;
import com.belririo.ergosportive.second.entity.SleepDataSec;
import com.belririo.ergosportive.second.entity.TrackingData;
import com.belririo.ergosportive.second.entity.UserInfoSec;
import com.belririo.ergosportive.second.model.TrackModel;
import com.belririo.ergosportive.second.model.UpdateBedMessage;
import com.belririo.ergosportive.second.present.HomePresenterSec;
import com.belririo.ergosportive.second.utils.BigDecimalUtils;
import com.belririo.ergosportive.second.utils.BlueToothUtilSec;
import com.belririo.ergosportive.second.utils.CommUtils;
import com.belririo.ergosportive.second.utils.DataUtilSec;
import com.belririo.ergosportive.second.utils.DateUtil;
import com.belririo.ergosportive.second.utils.DesUtil;
import com.belririo.ergosportive.second.utils.LocationUtilSec;
import com.belririo.ergosportive.second.utils.MyLogUtils;
import com.belririo.ergosportive.second.utils.RomUtil;
import com.belririo.ergosportive.second.utils.SamSungDataReporter;
import com.belririo.ergosportive.second.utils.SpUtil;
import com.belririo.ergosportive.second.utils.TimeUtilSec;
import com.belririo.ergosportive.second.utils.ToastUtil;
import com.belririo.ergosportive.second.utils.Utility;
import com.belririo.ergosportive.second.utils.healthConnect.HealthConnectManager2;
import com.belririo.ergosportive.zxing.activity.CaptureActivity;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.format.DateFormatTitleFormatter;
import com.qw.curtain.lib.Curtain;
import com.qw.curtain.lib.IGuide;
import com.samsung.android.sdk.healthdata.HealthConnectionErrorResult;
import com.samsung.android.sdk.healthdata.HealthDataStore;
import com.samsung.android.sdk.healthdata.HealthPermissionManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.realm.Realm;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

/**
 * Implements IHomeViewSec so the presenter can push data, progress and toasts back into the
 * screen, and GestureDetector.OnGestureListener so swipes forwarded by the host activity reach
 * onFling. Of the gesture callbacks, only onFling reacts; the others return false or do nothing.
 */
public class HomeFragmentSec extends Fragment implements IHomeViewSec, GestureDetector.OnGestureListener {

    /**
     * Static, so one value is shared by every instance and the fragment created last overwrites it
     * in onCreate. The share handler's toast, the Bluetooth permission checks, the package lookups
     * and the notification link all read it.
     */
    private static Context context;

    public static String FILENAME;
    /**
     * Built once in init around popView_share. Every share option dismisses it before acting, and
     * the handler dismisses it again if a share result arrives while it is still showing.
     */
    private AlertDialog sharePopDialog;
    /**
     * Non-cancelable dialog around popView_synchronize; setPercentText, setTestEventText and the
     * code 97 and 98 handlers only touch its labels while it is showing.
     */
    private AlertDialog synchronize_popDialog;
    /**
     * Holds popView_scoreQuestion, which also contains btn_synchronize; that button closes this
     * dialog before it asks the presenter for the selected day's data.
     */
    private AlertDialog scorequstion_popDialog;
    private AlertDialog dataStorage_popDialog;
    /**
     * Looked up in the score-question popup, not in the sync popup, although its click starts a
     * sync for Constants.DATE.
     */
    private Button btn_synchronize;
    /**
     * Percentage label of the sync popup; when it is null, setPercentText closes the popup instead
     * of updating it, and getPercentText returns an empty string.
     */
    TextView syn_progress_view;
    /**
     * Date line of the sync popup; showSynchronizeView writes the progress text here, or today's
     * date once isReback is set.
     */
    TextView synchronize_time;
    LinearLayout synchronize_ll;
    /**
     * Becomes true on the first writeSleepDataSamsungHealth call, right after connectService is
     * requested; later calls skip the connect and only restart an existing reporter.
     */
    private boolean samSungHealthIsConnected = false;

    /**
     * Preference accessor. Its deviceID length serves throughout as the paired-bed test: more than
     * 8 characters counts as a paired bed and fewer than 8 as none, so a length of exactly 8
     * passes neither test.
     */
    SPUtil_ sp;
    /**
     * Presenter that loads the day's data and talks to the device; onCreate calls its init with
     * this view, so it must already be set when onCreate runs.
     */
    HomePresenterSec homePresenterSec;
    /**
     * Opened in every onResume and closed in every onPause, so setDataColor and anything else that
     * reads through this field must run while the fragment is resumed.
     */
    private Realm realm;
    /**
     * Samsung Health store created in onCreate with mConnectionListener; it connects only when
     * writeSleepDataSamsungHealth first runs, and onDestroy disconnects it.
     */
    private HealthDataStore mStore;
    /**
     * Index into arrayList used by initDetailView; every date change resets it to 0 and changeUser
     * sets it from the int carried by event code 22.
     */
    private int selectInt;
    private GestureDetector detector;
    private LinearLayoutManager linearLayoutManager;
    private Button getDataAgainBtn;
    private TextView turnOff_TV, turnOn_TV;
    LinearLayout ll_calender;
    ImageView home_calendar_ll_sec;
    ConstraintLayout cl_ch, cl_other;
    TextView home_realtime_text_sec;
    Button btn_connect_watch;
    ScrollView svHome;

    ImageView goto_gamin_image;
    TextView body_battery_text;
    CircleProgressBar bodyBatteryProgress;
    CircleProgressBar stressScoreProgress;
    CircleProgressBar sleepScoreProgress;
    TextView stress_score_text;
    TextView sleep_score_text;
    ConstraintLayout goto_gamin_view;
    private ImageView close_share;
    private PopupWindow popupWindow;
    /**
     * Replaced wholesale by initData; initDetailView reads the entry at selectInt when the list is
     * not empty.
     */
    private ArrayList<SleepDataSec> arrayList = new ArrayList<SleepDataSec>();
    /**
     * Negated result of dateDiff between the shown day and today, for example -3 for a day three
     * days back and -1 for today, because dateDiff turns a zero-day gap into 1.
     */
    private int currentCalendarSelect;
    /**
     * Rebuilt by each setDataColor call from stored sleep rows that belong to the current user's
     * email; it holds the date part of each matching row's user_account_time.
     */
    private List<String> shouldDecorateDays = new ArrayList<String>();
    /**
     * Created by initCalendarView inside the popup layout; setTime and setDataColor use it, so
     * init must run before the first onResume.
     */
    private MaterialCalendarView calendarView;
    /**
     * Set to true by event codes 901 and 899 and back to false when the user picks or swipes to a
     * day. While true, uploadDataFromDevice and showSynchronizeView use today's date instead of
     * Constants.DATE.
     */
    private boolean isReback = false;
    private int showNum = 1;
    RelativeLayout homeTopView;
    /**
     * Zero-padded yyyy-MM-dd form of the shown day. The share builders fall back to today's date
     * while it is still null, and setDataColor fills it with today when it is missing.
     */
    private String showDayStr;
    /**
     * Starting pattern only; init replaces it by language and region before any date label is
     * written through it.
     */
    private String dateFormat = "M/d/yyyy";
    private LinearLayout facebook_ll, whatsapp_ll, wechat_ll, sino_ll, sendEmail_ll, score_describe_close;
    private View popView_share, popView_dataStorage, popView_scoreQuestion, popView_synchronize;
    private ImageView score_question_close;

    /**
     * Receives share results from JShareInterface and turns each into a status string that is
     * posted to handler rather than shown directly, so the toast and the dialog dismissal run on
     * the handler's looper.
     */
    private PlatActionListener mShareListener = new PlatActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            // The null check matters because handler is declared below this field; the anonymous
            // class reads it only when a callback fires, by which point field initialisation has
            // finished.
            if (handler != null) {
                Message message = handler.obtainMessage();
                message.obj = "分享成功";
                handler.sendMessage(message);
            }
        }

        @Override
        public void onError(Platform platform, int i, int i1, Throwable throwable) {
            if (handler != null) {
                Message message = handler.obtainMessage();
                // The failure text carries the throwable message and the second error code so the
                // toast shows why the share failed.
                message.obj = "分享失败:" + throwable.getMessage() + "---" + i1;
                handler.sendMessage(message);
            }
        }

        @Override
        public void onCancel(Platform platform, int i) {
            if (handler != null) {
                Message message = handler.obtainMessage();
                message.obj = "分享取消";
                handler.sendMessage(message);
            }
        }
    };
    /**
     * Handler built with the no-argument constructor, so it is bound to the looper of the thread
     * that constructed the fragment. It shows the posted share status and closes the share dialog.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // Only String payloads are posted to this handler, all by mShareListener, so the cast
            // holds.
            String s = (String) msg.obj;
            ToastUtil.setToastView2(context, s);
            if (sharePopDialog != null) {
                if (sharePopDialog.isShowing()) {
                    sharePopDialog.dismiss();
                }
            }
        }
    };
    /**
     * Guard for syncData: 0 means a sync may start. syncData sets it to 1 and clears it again
     * after 5 s, and it is also cleared by setFirstIn, by failures in uploadDataFromDevice and by
     * event codes 21, 98 and 901. Code 30 dismisses the loading dialog only while it is 0.
     */
    private int firstIn = 0;
    /**
     * Answer of homePresenterSec.getRealmSleepData for the last day looked up, refreshed on every
     * date change and on event code 66.
     */
    private boolean isHasRealmData;
    private boolean isHide;
    /**
     * Theme read in onCreateView, "dark" or anything else for light. Methods that pick icons or
     * layouts by it, such as popWindowDismiss, init and notifyDevice's callback, must not run
     * before onCreateView.
     */
    private String mode;
    ConstraintLayout changeCl;
    /**
     * Each guide stores its IGuide when its I-know button is tapped, so dismissAllGuide can close
     * every curtain still open at the end of the tour.
     */
    IGuide iGuide1;
    IGuide iGuide2;
    IGuide iGuide3;
    IGuide iGuide4;

    private boolean isPressInKnow1 = false;
    private boolean isPressInKnow2 = false;
    private boolean isPressInKnow3 = false;
    private boolean isPressInKnow4 = false;
    /**
     * Created once, the first time the store connects with all write permissions granted;
     * writeSleepDataSamsungHealth restarts it on later writes and onDestroy stops it.
     */
    private SamSungDataReporter samSungDataReporter = null;

    /**
     * Callbacks for mStore. Only a successful connection does any work; a failed connection and a
     * disconnect are ignored, so a write simply does not happen in those cases.
     */
    private final HealthDataStore.ConnectionListener mConnectionListener = new HealthDataStore.ConnectionListener() {
        @Override
        public void onConnected() {
            // Without all three write permissions the connection is kept but no reporter is
            // created, so nothing is written.
            if (isPermissionAcquired()) {
                MyLogUtils.i("首页三星健康 ============开始实际写入");
                try {
                    // The null check keeps later connections from starting a second reporter over
                    // the same store.
                    if (samSungDataReporter == null) {
                        // The reporter gets a handler on the main looper, whatever thread this
                        // callback is delivered on.
                        samSungDataReporter = new SamSungDataReporter(mStore, new Handler(Looper.getMainLooper()));
                        samSungDataReporter.start();
                    }
                } catch (Exception e) {
                    // Any failure while creating or starting the reporter is logged and swallowed;
                    // samSungDataReporter then stays null.
                    MyLogUtils.i("111首页三星健康 不可用========外部报错" + e.getMessage());
                }
            }
        }

        @Override
        public void onConnectionFailed(HealthConnectionErrorResult healthConnectionErrorResult) {

        }

        @Override
        public void onDisconnected() {

        }
    };

    /**
     * Asks the Samsung Health permission manager about the three write permissions this screen
     * needs. The map it returns has one Boolean per key, and any FALSE value makes the answer
     * false.
     */
    private boolean isPermissionAcquired() {

        // Write access to sleep stages, sleep sessions and heart rate; read permissions are not
        // part of this check.
        Set<HealthPermissionManager.PermissionKey> pmsKeySet = new HashSet<HealthPermissionManager.PermissionKey>();
        pmsKeySet.add(new HealthPermissionManager.PermissionKey("com.samsung.health.sleep_stage", HealthPermissionManager.PermissionType.WRITE));
        pmsKeySet.add(new HealthPermissionManager.PermissionKey("com.samsung.health.sleep", HealthPermissionManager.PermissionType.WRITE));
        pmsKeySet.add(new HealthPermissionManager.PermissionKey("com.samsung.health.heart_rate", HealthPermissionManager.PermissionType.WRITE));

        HealthPermissionManager pmsManager = new HealthPermissionManager(mStore);
        try {
            // On an empty map containsValue(FALSE) is false, so the method would return true; any
            // exception from the query returns false instead.
            Map<HealthPermissionManager.PermissionKey, Boolean> resultMap = pmsManager.isPermissionAcquired(pmsKeySet);

            // Check whether the permissions that this application needs are acquired
            return !resultMap.containsValue(Boolean.FALSE);
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * Card rows of the home screen; they are bound before init runs, which uses them right away.
     */
    LinearLayout respiratoryRateView, heartRateView, caloritesBurnedView, antiSnoreView, sleepMovementView, totalSleepView;
    ProgressBar pbSync;
    TextView tvSyncPer;
    LinearLayout llSync;
    SmartRefreshLayout refreshLayout;
    /**
     * ivShare doubles as the share button and as a light toggle, depending on its tag, and its
     * image is swapped by notifyDevice's reply handler.
     */
    ImageView ivShare, right_image1, right_image2, right_image3, right_image4, right_image5, right_image6, right_image7;

    /**
     * Card labels: the title shows the value, the sub title shows the sleep window or an average
     * note, and the avg title shows a 24-hour figure when a bed and a watch are both linked.
     */
    TextView calorites_burned_sub_title, respiratory_rate_sub_title, heart_rate_sub_title, sleep_movement_sub_title, anti_snore_sub_title,
            respiratory_rate_avg_title, heart_rate_avg_title, calorites_burned_avg_title,
            respiratory_rate_title, heart_rate_title, total_sleep_sub_title, calorites_burned_title, total_sleep_title,
            anti_snore_title, sleep_movement_title;


    TextView home_date;
    TextView ivUpload;
    /**
     * Shown only when isReportNotCollected holds after a code 201 message.
     */
    TextView SleepReportNotCollected;
    TextView SleepReportNotCollectedDesc;

    TextView tvSyncDisplay, tvSyncDate;
    /**
     * Connect prompts that replace the total sleep, movement and anti-snore values when no bed is
     * paired.
     */
    LinearLayout anti_snore_connect, sleep_movement_connect, total_sleep_connect;
    TextView goto_gamin_text;
    TextView tvContent;
    /**
     * homeMainView and updateBedView swap during a bed update, and cl_home and home_empty swap
     * through showView.
     */
    ConstraintLayout homeMainView, updateBedView, cl_home, home_empty, clMain;
    RelativeLayout guide1_2, guide2_2;
    ImageView guide1_1, guide2_1;
    TextView updateBedText;
    Button btn_connect_bed;
    ImageView iv_connect_1, iv_connect_2, iv_connect_3;
    FrameLayout garmin_top_data_view;
    ConstraintLayout garmin_battery_layout, garmin_stress_layout;
    /**
     * Bed-update ring on a scale of 100; code 6789 success messages set its progress.
     */
    CircleProgressBar updateBedProgress;
    ConstraintLayout updateBedSuccessTips;

    /**
     * Presets the update ring to 50 of 100 with the updating text, then hides the overlay, so the
     * first update message only has to make it visible.
     */
    private void initBedUpdateView() {
        updateBedProgress.setMax(100);
        updateBedProgress.setProgress(50);
        updateBedText.setText(getString(R.string.UpdatingBed));
        setHideUpdateBedView();
    }

    /**
     * Delays the toast by 300 ms, after the overlay has been hidden; getActivity is read only when
     * the runnable fires.
     */
    private void showUpdateSuccessTips() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                CustomDialogManager.getInstance().createToastView(getActivity()).showToastView(getString(R.string.UpdateComplete), "feedback");
            }
        }, 300);
    }

    /**
     * Same 300 ms delay as showUpdateSuccessTips; onResume calls it once when
     * Constants.isShowFeedbackTips is set.
     */
    private void showFeedbackSuccessTips() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                CustomDialogManager.getInstance().createToastView(getActivity()).showToastView(getString(R.string.FeedBackSuccess), "feedback");
            }
        }, 300);
    }

    /**
     * Hides the normal home content behind the update overlay and posts code 5678 with "close";
     * setHideUpdateBedView posts the same code with "", so receivers can tell the two states apart
     * by the message text.
     */
    private void setShowUpdateBedView() {
        homeMainView.setVisibility(View.GONE);
        updateBedView.setVisibility(View.VISIBLE);
        EventBus.getDefault().post(new HttpEventMessageSec(5678, HttpResultSec.SUCCESS, "close"));
    }

    /**
     * Reverses setShowUpdateBedView and is called at init, on a finished update and from both
     * buttons of the failure dialog.
     */
    private void setHideUpdateBedView() {
        homeMainView.setVisibility(View.VISIBLE);
        updateBedView.setVisibility(View.GONE);
        EventBus.getDefault().post(new HttpEventMessageSec(5678, HttpResultSec.SUCCESS, ""));
    }

    /**
     * Locale chosen in onCreate from the app language; it formats dates only for the US region and
     * sets the calendar title for Hebrew and Arabic.
     */
    private Locale locale;

    /**
     * Besides wiring the presenter and EventBus, this picks the locale and creates the Samsung
     * Health store; the view-based setup happens later in init.
     */
    @SuppressLint("VisibleForTests")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selectInt = 0;
        isHide = false;
        // Stored in the static field, so code that runs after a later fragment's onCreate sees
        // that fragment's context.
        context = getContext();
        // Casts getActivity to MainActivitySec, so this fragment can only be hosted by that
        // activity.
        initGestureDetector();
        currentCalendarSelect = 0;
        // Paired with the unregister call in onDestroy; between the two, disposeEvent receives
        // events on the main thread.
        EventBus.getDefault().register(this);
        // The presenter receives this fragment as its view, so its callbacks land in the
        // IHomeViewSec methods below.
        homePresenterSec.init(this, getActivity());

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();

        // Maps the two-letter app language to a Locale. Codes not listed, such as "ko", fall back
        // to English, and "iw" is the older Java code for Hebrew.
        switch (Constants.DEFAULT_LANGUAGE) {
            case "zh":
                locale = Locale.CHINA;
                break;
            case "en":
                locale = Locale.ENGLISH;
                break;
            case "de":
                locale = Locale.GERMAN;
                break;
            case "es":
                locale = new Locale("es");
                break;
            case "fr":
                locale = Locale.FRANCE;
                break;
            case "it":
                locale = Locale.ITALIAN;
                break;
            case "iw":
                locale = new Locale("iw");
                break;
            case "ar":
                locale = new Locale("ar");
                break;
            case "nl":
                locale = new Locale("nl");
                break;
            case "pt":
                locale = new Locale("pt");
                break;
            case "lt":
                locale = new Locale("lt");
                break;
            default:
                locale = Locale.ENGLISH;
                break;
        }

        // Only created here; it connects on demand from writeSleepDataSamsungHealth and is
        // disconnected in onDestroy.
        mStore = new HealthDataStore(context, mConnectionListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read before inflating, so every later theme branch in this fragment sees the stored
        // choice, with "dark" as the default.
        mode = SpUtil.getInstance().getString("sp_theme", "dark");
        return inflater
                .inflate(R.layout.fragment_home_new, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh Realm for each resumed period; onPause closes it.
        realm = Realm.getDefaultInstance();
        // Cleared on every resume, so only uploadDataFromDevice marks a sync as a single-day one
        // again.
        Constants.isSyncOneDay = false;
        setShowView();
        // Must run after the Realm above is open, because setTime ends up in setDataColor, which
        // queries it.
        setTime();

        // For Hebrew the arrow and action icons are flipped horizontally so they point the
        // right-to-left way.
        if (Constants.DEFAULT_LANGUAGE.equalsIgnoreCase("iw")) {
            goto_gamin_image.setRotationY(180);
            right_image1.setRotationY(180);
            right_image2.setRotationY(180);
            right_image3.setRotationY(180);
            right_image4.setRotationY(180);
            right_image5.setRotationY(180);
            right_image6.setRotationY(180);
            right_image7.setRotationY(180);
            ivShare.setRotationY(180);
            iv_connect_1.setRotationY(180);
            iv_connect_2.setRotationY(180);
            iv_connect_3.setRotationY(180);
        }

        // The flag is consumed here, so the feedback toast appears once per request.
        if (Constants.isShowFeedbackTips) {
            showFeedbackSuccessTips();
            Constants.isShowFeedbackTips = false;
        }


    }

    /**
     * Normalises Constants.DATE, which must begin with a yyyy-MM-dd date, into a zero-padded
     * string. It then updates the date label, the calendar and the stored-data flag, and asks the
     * presenter for that day. A month field of "03" becomes 3 and is padded back to "03", so an
     * already padded date comes out unchanged.
     */
    public void setTime() {
        String dateStr = Constants.DATE;
        // Fixed positions 0-4, 5-7 and 8-10 require the four-digit year, two-digit month and
        // two-digit day layout; a shorter string throws here.
        int year = Integer.valueOf(dateStr.substring(0, 4));
        int month = Integer.valueOf(dateStr.substring(5, 7));
        int day = Integer.valueOf(dateStr.substring(8, 10));

        String monthStr = String.valueOf(month);
        String dayStr = String.valueOf(day);

        if (month < 10)
            monthStr = "0" + month;
        if (day < 10)
            dayStr = "0" + day;
        showDayStr = year + "-" + monthStr + "-" + dayStr;
        String cur_date = year + "-" + monthStr + "-" + dayStr;
        selectInt = 0;
        Constants.DATE = cur_date;
        Constants.DATE = cur_date;

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = sdf.parse(Constants.DATE);
            // For the US region the mapped locale formats the pattern, for example month
            // abbreviations in "MMM d, yyyy"; other regions use the device default locale.
            home_date.setText(sp.userRegion().get().equals("US") ? new SimpleDateFormat(dateFormat, locale).format(date):
                    new SimpleDateFormat(dateFormat).format(date));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The presenter reports whether this day's data is already stored.
        isHasRealmData = homePresenterSec.getRealmSleepData(cur_date);

        String todayStr = DateTime.now().toString("yyyy-MM-dd");

        selectInt = 0;
        // The day gap is negated: the shown day three days before today gives -3, and today gives
        // -1 because dateDiff returns 1 for a zero-day gap.
        currentCalendarSelect = (int) (0 - dateDiff(Constants.DATE, todayStr, "yyyy-MM-dd"));
        // Restyles the calendar and rebuilds the future-day decorators; it needs the Realm opened
        // in onResume.
        setDataColor();

        // Selects the shown day and scrolls the month view to it, so the popup opens on the right
        // month.
        calendarView.setSelectedDate(DateUtil.parseDate(showDayStr));
        calendarView.setCurrentDate(DateUtil.parseDate(showDayStr));

        // EU and OTHER regions get a numeric month title; the Hebrew and Arabic check below runs
        // afterwards and overrides it with the localised month name.
        if (sp.userRegion().get().equals("EU") || sp.userRegion().get().equals("OTHER")) {
            calendarView.setTitleFormatter(new DateFormatTitleFormatter(new SimpleDateFormat("MM/yyyy", Locale.getDefault())));
        }

        if (Constants.DEFAULT_LANGUAGE.equalsIgnoreCase("iw") || Constants.DEFAULT_LANGUAGE.equalsIgnoreCase("ar")) {
            calendarView.setTitleFormatter(new DateFormatTitleFormatter(new SimpleDateFormat("MMMM yyyy", locale)));
        }
        // While the token is still loading, the loading dialog and the request wait 5 s. cur_date
        // is captured by the lambda, so a date change in the meantime does not alter this delayed
        // request.
        if (!Constants.isLoadingToken) {
            dismiss();
            homePresenterSec.checkIfSendDataToDeivceWithOneDay(cur_date);
        } else {
            new Handler().postDelayed(() -> {
                dismiss();
                homePresenterSec.checkIfSendDataToDeivceWithOneDay(cur_date);
            }, 5000);
        }
    }

    /**
     * Restyles the calendar and then marks, with MaxDayDecorator2, each remaining day of the
     * current month after today. Stored sleep rows are scanned to build shouldDecorateDays for the
     * current user.
     */
    private void setDataColor() {
        calendarView.setBackgroundResource(R.color.calenderColor);
        calendarView.setSelectionColor(getResources().getColor(R.color.colorPrimaryLight));
        calendarView.setHeaderTextAppearance(R.style.CustomMonthColor);
        calendarView.setWeekDayTextAppearance(R.style.CustomWeekColor);
        calendarView.setDateTextAppearance(R.style.CustomDayColor);
        // copyFromRealm gives detached objects, so the loop below can read them without the
        // Realm's thread rules.
        List<SleepDataSec> sleepDataSecs = realm.copyFromRealm(realm.where(SleepDataSec.class).findAll());
        UserInfoSec userInfoSec = realm.where(UserInfoSec.class).findFirst();
        shouldDecorateDays.clear();
        for (int i = 0; i < sleepDataSecs.size(); i++) {
            if (userInfoSec != null) {
                // user_account_time holds the account email and the date joined by "_"; index 0 is
                // matched to the user's email and index 1 is kept as the day.
                if (userInfoSec.getEmail().equals(sleepDataSecs.get(i).getUser_account_time().split("_")[0]))
                    shouldDecorateDays.add(sleepDataSecs.get(i).getUser_account_time().split("_")[1]);
            }
        }
        if (showDayStr == null) {
            showDayStr = DateUtil.date2String(new Date());
        }
        // Clears the previous decorators first, so repeated calls do not stack duplicates.
        calendarView.removeDecorators();
        for (int i = 0; i < shouldDecorateDays.size(); i++) {
            if (shouldDecorateDays.get(i).equals(showDayStr)) {
            }
        }

        String todayStr = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

        int currentYear = Integer.valueOf(todayStr.substring(0, 4));
        int currentMonth = Integer.valueOf(todayStr.substring(5, 7));
        int currentDay = Integer.valueOf(todayStr.substring(8, 10));

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        // Moving the calendar to the month's actual maximum day gives the length of the current
        // month, for example 30 or 31.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        int lastDay = Integer.valueOf(sdf.format(calendar.getTime()).substring(8, 10));

        // 标记本月今天之后的日期
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        // Adds one decorator per day from tomorrow to the month's end. With today the 28th of a
        // 30-day month, the loop runs twice and marks the 29th and the 30th; on the last day of a
        // month it adds none.
        for (int i = 1; i <= (lastDay - currentDay); i++) {
            cal.add(Calendar.DAY_OF_MONTH, +1);
            calendarView.addDecorator(new MaxDayDecorator2(sdf.format(cal.getTime())));
        }
    }

    /**
     * Chooses between the home content and the empty placeholder. A paired bed, the first-run flag
     * or Constants.garminIsAuth, checked in that order, each keep the content visible; only when
     * none holds is the empty view shown.
     */
    private void setShowView() {
        if (sp.deviceID().get().length() > 8) {
            MyLogUtils.i("deviceId状态正常");
            showView(false);
        } else if (sp != null && sp.isFirstApp().get()) {
            showView(false);
        } else if (Constants.garminIsAuth) {
            showView(false);
        } else {
            showView(true);
        }
    }

    /**
     * Keeps cl_home and home_empty mutually exclusive; true shows the placeholder.
     */
    private void showView(boolean isShowEmpty){
        if(isShowEmpty){
            cl_home.setVisibility(View.GONE);
            home_empty.setVisibility(View.VISIBLE);
        }else{
            cl_home.setVisibility(View.VISIBLE);
            home_empty.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Realm instances must be closed; the checks allow onPause to run when onResume did not
        // open one or when it is already closed.
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the presenter and the Samsung Health reporter, disconnects the store and
        // unregisters from EventBus, undoing what onCreate and the write helpers set up.
        homePresenterSec.onDestroy();

        if (samSungDataReporter != null) {
            samSungDataReporter.stop();
        }
        mStore.disconnectService();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Entry point for the watch link; it only forwards to gotoGamin.
     */
    void goWatch() {
        gotoGamin();
    }

    /**
     * Logs a tracking event and then walks the conditions needed for pairing a bed. With Bluetooth
     * on, location on and a non-empty account id it opens the QR scanner. An empty id shows the
     * bad-network toast, disabled location opens the settings prompt, and disabled Bluetooth is
     * switched on when the permissions allow it.
     */
    void goConnect() {
        String recordTime = DateTime.now().toString("yyyy-MM-dd HH:mm:ss");
        // The tracking record is sent through EventBus with code 1234 and carries the account id,
        // the event name and the click time.
        TrackingData trackingData = new TrackingData(sp.sub().get(), "Connect_A_New_Bed_Click", recordTime, 1);
        trackingData.setForwordPage(false);
        EventBus.getDefault().post(new HttpEventMessageSec(1234, HttpResultSec.SUCCESS, trackingData));
        if (BleManager.getInstance().isBlueEnable()) {
            if (LocationUtilSec.isLocationEnabled(getActivity())) {
                if (!sp.sub().get().equals("")) {
                    goScan();
                } else {
                    ToastUtil.setToastView(getActivity(), getString(R.string.BadNetWork), "info", ToastUtil.LENGTH_SHORT, Gravity.CENTER, 0, 0);
                }
            } else {
                toOpenGPS(getActivity());
            }
        } else {
            // Below Android 12 (API 31) this is always false, so Bluetooth is enabled directly;
            // from Android 12 on, all three runtime Bluetooth permissions must already be granted.
            boolean isNeedLocationPermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && (ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_ADVERTISE) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED);
            if (!isNeedLocationPermission) {
                BleManager.getInstance().enableBluetooth();
            }
        }
    }

    /**
     * Opens the QR scanner with isScan set, the route for adding a new bed.
     */
    private void goScan() {
        Intent intent = new Intent(getActivity(), CaptureActivity.class);
        intent.putExtra("isScan", true);
        startActivity(intent);
    }

    /**
     * Asks for confirmation before sending the user to the system location settings; cancelling
     * leaves everything unchanged.
     */
    private void toOpenGPS(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(getResources().getString(R.string.Reminder))
                .setMessage(getResources().getString(R.string.tips))
                .setNegativeButton(getResources().getString(R.string.Cancel), null)
                .setPositiveButton(getResources().getString(R.string.Confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        activity.startActivity(intent);
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Only request code 1 is handled: a first grant opens the scanner and a denial shows an
     * English toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    goScan();
                } else {
                    ToastUtil.setToastViewDeffer(getActivity(), "You rejected the permission application, you may not be able to connect the bed！");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Both buttons of the score explanation dialog only close it.
     */
    void showScoreDescDialog() {
        CustomDialogManager.getInstance().createHomeScoreDialog(getActivity()).show1CloseButtonDialog(new CustomDialogManager.DialogClickListener() {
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

    /**
     * Opens the data screen on chart 7, the same chart used by goStressPage and gotoDataFragment7.
     */
    void goBodyBatteryPage() {
        setChartIndex(7);
        startActivity(new Intent(getActivity(), DataActivitySec_.class));
    }

    /**
     * Writes one chart index for the day, week, month and all-time views and raises each view's
     * flag, so every tab of the data screen opens on that chart. The callers use 1 for sleep time,
     * 2 heart rate, 3 respiratory rate, 4 calories, 5 body movement, 6 anti-snore and 7 for the
     * score charts.
     */
    private void setChartIndex(int chartIndex) {
        Constants.DayChartIndex = chartIndex;
        Constants.IsSetIndex = true;
        Constants.MonthChartIndex = chartIndex;
        Constants.IsSetMonthIndex = true;
        Constants.WeekChartIndex = chartIndex;
        Constants.IsSetWeekIndex = true;
        Constants.AllChartIndex = chartIndex;
        Constants.IsSetAllIndex = true;
    }

    void goStressPage() {
        setChartIndex(7);
        startActivity(new Intent(getActivity(), DataActivitySec_.class));
    }

    /**
     * With the tag "share" the button posts code 10001, which disposeEvent routes to clickShareBtn
     * and then to sendEmail. With any other tag it sends instruction frames to the first connected
     * Bluetooth device, after checking that Bluetooth is on and that a device is connected.
     */
    void share() {
        if (ivShare.getTag().equals("share")) {
            EventBus.getDefault().post(new HttpEventMessageSec(10001, HttpResultSec.SUCCESS, null));
        } else {
            if (BleManager.getInstance().isBlueEnable()) {
                if (BlueToothUtilSec.getAllConnectedDevice().size() > 0) {
                    // Sends buildInstruct(1 << 17), which is 131072, to the first connected
                    // device. Four buildInstruct(0) frames follow at 400, 600, 800 and 1000 ms.
                    // Each delayed step looks up the first connected device when it fires and
                    // sends nothing if none is left.
                    notifyDevice(DataUtilSec.buildInstruct(1 << 17), BlueToothUtilSec.getAllConnectedDevice().get(0));
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (BlueToothUtilSec.getAllConnectedDevice().size() > 0) {
                                notifyDevice(DataUtilSec.buildInstruct(0), BlueToothUtilSec.getAllConnectedDevice().get(0));
                            }
                        }
                    }, 400);

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (BlueToothUtilSec.getAllConnectedDevice().size() > 0) {
                                notifyDevice(DataUtilSec.buildInstruct(0), BlueToothUtilSec.getAllConnectedDevice().get(0));
                            }
                        }
                    }, 600);

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (BlueToothUtilSec.getAllConnectedDevice().size() > 0) {
                                notifyDevice(DataUtilSec.buildInstruct(0), BlueToothUtilSec.getAllConnectedDevice().get(0));
                            }
                        }
                    }, 800);

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (BlueToothUtilSec.getAllConnectedDevice().size() > 0) {
                                notifyDevice(DataUtilSec.buildInstruct(0), BlueToothUtilSec.getAllConnectedDevice().get(0));
                            }
                        }
                    }, 1000);
                } else {
                    ToastUtil.setToastView1(getContext(), getResources().getString(R.string.PleaseConnectADevice));
                }
            } else {
                ToastUtil.setToastView1(getContext(), getResources().getString(R.string.PleaseTurnOnTheBluetoothSwitchInYourPhone));
            }
        }
    }

    /**
     * Enables notifications on the device's service first and writes the frame only from
     * onNotifySuccess, so the device's reply has a channel to arrive on. Every call registers the
     * notify callback again.
     */
    private void notifyDevice(byte[] bytes, BleDevice bleDevice) {
        // Replies arrive on the characteristic ending in 03, and writeDataToDevice uses the one
        // ending in 02 of the same service.
        BleManager.getInstance().notify(bleDevice, "6E400001-B5A3-F393-E0A9-E50E24DCCA9E", "6E400003-B5A3-F393-E0A9-E50E24DCCA9E", new BleNotifyCallback() {
            @Override
            public void onNotifySuccess() {
                MyLogUtils.i("通知成功");
                writeDataToDevice(bytes, bleDevice);
            }

            @Override
            public void onNotifyFailure(BleException exception) {
                MyLogUtils.e("通知失败");
            }

            @Override
            public void onCharacteristicChanged(byte[] data) {
                MyLogUtils.i("成功接收设备返回数据");
                // Byte.toString gives the signed decimal value of the first byte, which must equal
                // -35 for the frame to be read.
                String s = Byte.toString(data[0]);
                // Frames of 19 bytes carry the status in byte 14, and frames of 22 bytes in byte
                // 15; any other length or first byte leaves the icon unchanged.
                if (data.length == 19 && s.equals("-35")) {
                    // The byte is sign-extended before the shift, so the result is positive only
                    // when bit 6 is set and bit 7 is clear: 64 (0x40) gives 1 and the on icon, -64
                    // (0xC0) gives -1 and the off icon, and 63 gives 0 and the off icon.
                    if ((data[14] >> 6) > 0) {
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
                } else if (data.length == 22 && s.equals("-35")) {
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
        });
    }

    /**
     * Writes the frame to the device's write characteristic; success and failure are only logged,
     * so a failed write gives the user no feedback.
     */
    private void writeDataToDevice(byte[] bytes, BleDevice bleDevice) {
        BleManager.getInstance().write(bleDevice, "6E400001-B5A3-F393-E0A9-E50E24DCCA9E", "6E400002-B5A3-F393-E0A9-E50E24DCCA9E", bytes, new BleWriteCallback() {
            @Override
            public void onWriteSuccess(int current, int total, byte[] justWrite) {
                MyLogUtils.i("写数据成功");
                MyLogUtils.i_write(justWrite);
            }

            @Override
            public void onWriteFailure(BleException exception) {
                MyLogUtils.e("写入失败");
            }
        });
    }

    /**
     * Without a paired bed the sleep-time card starts bed pairing instead of the chart; otherwise
     * it logs the click and opens chart 1.
     */
    void gotoDataFragment1() {
        if (sp.deviceID().get().length() < 8) {
            goConnect();
            return;
        }
        String recordTime = DateTime.now().toString("yyyy-MM-dd HH:mm:ss");
        TrackingData trackingData = new TrackingData(sp.sub().get(), "Home_Sleep_time_Click", recordTime, 0);
        EventBus.getDefault().post(new HttpEventMessageSec(1234, HttpResultSec.SUCCESS, trackingData));
        setChartIndex(1);
        startActivity(new Intent(getActivity(), DataActivitySec_.class));
    }

    /**
     * With Constants.garminIsAuth set, this launches the companion app by package name if it is
     * installed, or shows a not-installed toast. Without it, the settings screen opens with
     * isHomePage so it knows it was reached from here.
     */
    void gotoGamin() {
        if (Constants.garminIsAuth) {
            PackageManager manager = context.getPackageManager();
            if (Utility.checkPackInfo("com.garmin.android.apps.connectmobile", context)) {
                Intent intent = manager.getLaunchIntentForPackage("com.garmin.android.apps.connectmobile");
                startActivity(intent);
            } else {
                showToast(getActivity().getResources().getString(R.string.NotInstalledGarmin));
            }
        } else {
            Intent intent = new Intent(getActivity(), GarminSettingsActivity_.class);
            intent.putExtra("isHomePage", true);
            startActivity(intent);
        }
    }


    /**
     * Heart-rate card: it has no bed check, logs the click and opens chart 2.
     */
    void gotoDataFragment2() {
        String recordTime = DateTime.now().toString("yyyy-MM-dd HH:mm:ss");
        TrackingData trackingData = new TrackingData(sp.sub().get(), "Home_Heart_rate_Click", recordTime, 0);
        EventBus.getDefault().post(new HttpEventMessageSec(1234, HttpResultSec.SUCCESS, trackingData));
        setChartIndex(2);
        startActivity(new Intent(getActivity(), DataActivitySec_.class));
    }

    /**
     * Respiratory-rate card: it has no bed check and opens chart 3.
     */
    void gotoDataFragment3() {
        String recordTime = DateTime.now().toString("yyyy-MM-dd HH:mm:ss");
        TrackingData trackingData = new TrackingData(sp.sub().get(), "Home_Respiratory_rate_Click", recordTime, 0);
        EventBus.getDefault().post(new HttpEventMessageSec(1234, HttpResultSec.SUCCESS, trackingData));
        setChartIndex(3);
        startActivity(new Intent(getActivity(), DataActivitySec_.class));
    }

    /**
     * Body-movement card: it needs a paired bed like gotoDataFragment1, otherwise pairing starts,
     * and it opens chart 5.
     */
    void gotoDataFragment4() {
        if (sp.deviceID().get().length() < 8) {
            goConnect();
            return;
        }
        String recordTime = DateTime.now().toString("yyyy-MM-dd HH:mm:ss");
        TrackingData trackingData = new TrackingData(sp.sub().get(), "Home_Body_movement_Click", recordTime, 0);
        EventBus.getDefault().post(new HttpEventMessageSec(1234, HttpResultSec.SUCCESS, trackingData));
        setChartIndex(5);
        startActivity(new Intent(getActivity(), DataActivitySec_.class));
    }

    /**
     * Anti-snore card: it needs a paired bed, otherwise pairing starts, and it opens chart 6.
     */
    void gotoDataFragment5() {
        if (sp.deviceID().get().length() < 8) {
            goConnect();
            return;
        }
        String recordTime = DateTime.now().toString("yyyy-MM-dd HH:mm:ss");
        TrackingData trackingData = new TrackingData(sp.sub().get(), "Home_AntiSnore_Click", recordTime, 0);
        EventBus.getDefault().post(new HttpEventMessageSec(1234, HttpResultSec.SUCCESS, trackingData));
        setChartIndex(6);
        startActivity(new Intent(getActivity(), DataActivitySec_.class));
    }

    /**
     * Calorie card: it has no bed check and opens chart 4.
     */
    void gotoDataFragment6() {
        String recordTime = DateTime.now().toString("yyyy-MM-dd HH:mm:ss");
        TrackingData trackingData = new TrackingData(sp.sub().get(), "Home_Calorie_Click", recordTime, 0);
        EventBus.getDefault().post(new HttpEventMessageSec(1234, HttpResultSec.SUCCESS, trackingData));
        setChartIndex(4);
        startActivity(new Intent(getActivity(), DataActivitySec_.class));
    }

    /**
     * Score area: it logs its own event name and opens chart 7.
     */
    void gotoDataFragment7() {
        String recordTime = DateTime.now().toString("yyyy-MM-dd HH:mm:ss");
        TrackingData trackingData = new TrackingData(sp.sub().get(), "Home_Performance_and_recovery_Click", recordTime, 0);
        EventBus.getDefault().post(new HttpEventMessageSec(1234, HttpResultSec.SUCCESS, trackingData));
        setChartIndex(7);
        startActivity(new Intent(getActivity(), DataActivitySec_.class));
    }

    /**
     * Puts all three rings on a 0-100 scale at zero and shows "- -" until code 201 brings values.
     */
    private void initProgress() {
        bodyBatteryProgress.setMax(100);
        bodyBatteryProgress.setProgress(0);
        stressScoreProgress.setMax(100);
        stressScoreProgress.setProgress(0);
        sleepScoreProgress.setMax(100);
        sleepScoreProgress.setProgress(0);
        sleep_score_text.setText("- -");
        body_battery_text.setText("- -");
        stress_score_text.setText("- -");
    }

    /**
     * Parses the three scores, treating anything non-numeric such as "- -" as 0, sets each ring's
     * progress and colours it by quarter: 0-25, 26-50, 51-75 and 76-100. A stress value of 63
     * falls in the third band. Negative values and values above 100 match no band and keep the
     * ring's previous colour.
     */
    private void setProgress(String body_battery_text, String sleepScore, String stress_score_text) {
        int body_battery = Utility.isNumeric(body_battery_text) ? Integer.parseInt(body_battery_text) : 0;
        int stressScore = Utility.isNumeric(stress_score_text) ? Integer.parseInt(stress_score_text) : 0;
        int sleepScoreInt = Utility.isNumeric(sleepScore) ? Integer.parseInt(sleepScore) : 0;

        bodyBatteryProgress.setProgress(body_battery);
        if (body_battery >= 0 && body_battery <= 25) {
            bodyBatteryProgress.setProgressStartColor(getResources().getColor(R.color.body_battery_level_1));
            bodyBatteryProgress.setProgressEndColor(getResources().getColor(R.color.body_battery_level_1));
        } else if (body_battery >= 26 && body_battery <= 50) {
            bodyBatteryProgress.setProgressStartColor(getResources().getColor(R.color.body_battery_level_2));
            bodyBatteryProgress.setProgressEndColor(getResources().getColor(R.color.body_battery_level_2));
        } else if (body_battery >= 51 && body_battery <= 75) {
            bodyBatteryProgress.setProgressStartColor(getResources().getColor(R.color.body_battery_level_3));
            bodyBatteryProgress.setProgressEndColor(getResources().getColor(R.color.body_battery_level_3));
        } else if (body_battery >= 76 && body_battery <= 100) {
            bodyBatteryProgress.setProgressStartColor(getResources().getColor(R.color.body_battery_level_4));
            bodyBatteryProgress.setProgressEndColor(getResources().getColor(R.color.body_battery_level_4));
        }

        stressScoreProgress.setProgress(stressScore);
        if (stressScore >= 0 && stressScore <= 25) {
            stressScoreProgress.setProgressStartColor(getResources().getColor(R.color.stress_score_level_1));
            stressScoreProgress.setProgressEndColor(getResources().getColor(R.color.stress_score_level_1));
        } else if (stressScore >= 26 && stressScore <= 50) {
            stressScoreProgress.setProgressStartColor(getResources().getColor(R.color.stress_score_level_2));
            stressScoreProgress.setProgressEndColor(getResources().getColor(R.color.stress_score_level_2));
        } else if (stressScore >= 51 && stressScore <= 75) {
            stressScoreProgress.setProgressStartColor(getResources().getColor(R.color.stress_score_level_3));
            stressScoreProgress.setProgressEndColor(getResources().getColor(R.color.stress_score_level_3));
        } else if (stressScore >= 76 && stressScore <= 100) {
            stressScoreProgress.setProgressStartColor(getResources().getColor(R.color.stress_score_level_4));
            stressScoreProgress.setProgressEndColor(getResources().getColor(R.color.stress_score_level_4));
        }

        sleepScoreProgress.setProgress(sleepScoreInt);
        if (sleepScoreInt >= 0 && sleepScoreInt <= 25) {
            sleepScoreProgress.setProgressStartColor(getResources().getColor(R.color.sleep_score_level_1));
            sleepScoreProgress.setProgressEndColor(getResources().getColor(R.color.sleep_score_level_1));
        } else if (sleepScoreInt >= 26 && sleepScoreInt <= 50) {
            sleepScoreProgress.setProgressStartColor(getResources().getColor(R.color.sleep_score_level_2));
            sleepScoreProgress.setProgressEndColor(getResources().getColor(R.color.sleep_score_level_2));
        } else if (sleepScoreInt >= 51 && sleepScoreInt <= 75) {
            sleepScoreProgress.setProgressStartColor(getResources().getColor(R.color.sleep_score_level_3));
            sleepScoreProgress.setProgressEndColor(getResources().getColor(R.color.sleep_score_level_3));
        } else if (sleepScoreInt >= 76 && sleepScoreInt <= 100) {
            sleepScoreProgress.setProgressStartColor(getResources().getColor(R.color.sleep_score_level_4));
            sleepScoreProgress.setProgressEndColor(getResources().getColor(R.color.sleep_score_level_4));
        }
    }

    /**
     * Builds the calendar popup once. The focusable PopupWindow wraps the inflated layout, the
     * MaterialCalendarView is styled, and a selection listener turns a tapped day into a new shown
     * day.
     */
    public void initCalendarView() {
        View view = getLayoutInflater().inflate(R.layout.activity_custom_calendar, null);
        RelativeLayout rl_main = (RelativeLayout) view.findViewById(R.id.rl_main);
        // Hebrew lays the popup out right to left and, below, swaps the arrow images so the
        // previous and next arrows still point outward.
        if (Constants.DEFAULT_LANGUAGE.equalsIgnoreCase("iw")) {
            rl_main.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            rl_main.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        calendarView = (MaterialCalendarView) view.findViewById(R.id.calendarView);
        if (Constants.DEFAULT_LANGUAGE.equalsIgnoreCase("iw")) {
            calendarView.setLeftArrowMask(getResources().getDrawable(R.mipmap.right_icon_small));
            calendarView.setRightArrowMask(getResources().getDrawable(R.mipmap.left_icon_small));
        }
        calendarView.setBackgroundResource(R.color.calenderColor);
        calendarView.setSelectionColor(getResources().getColor(R.color.colorPrimaryLight));
        calendarView.setHeaderTextAppearance(R.style.CustomMonthColor);
        calendarView.setWeekDayTextAppearance(R.style.CustomWeekColor);
        calendarView.setDateTextAppearance(R.style.CustomDayColor);
        calendarView.setSelectionMode(2);
        calendarView.setShowOtherDates(2);

        // A tap marks the date as clicked and changed, clears isReback, closes the popup and then
        // repeats the normalise, relabel and request sequence of setTime for the tapped day.
        calendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
                Constants.isDateClicked = true;
                Constants.isChangeDate = true;
                isReback = false;
                popWindowDismiss();
                List<CalendarDay> selectDates = widget.getSelectedDates();
                // When the widget reports no selected date after the tap, the tapped day is
                // selected again so the calendar always shows the shown day.
                if (selectDates.size() == 0) {
                    widget.setDateSelected(date, true);
                }
                for (int i = 0; i < selectDates.size(); i++) {
                    System.out.println(selectDates.size());
                    if (selectDates.size() > 1) {
                        widget.setDateSelected(selectDates.get(i).getDate(), false);
                    }
                }

                // DateUtil.date2String must produce a yyyy-MM-dd string, because the fixed
                // substrings below read the year, month and day from positions 0, 5 and 8.
                String str = DateUtil.date2String(date.getDate());

                int year = Integer.valueOf(str.substring(0, 4));
                int month = Integer.valueOf(str.substring(5, 7));
                int day = Integer.valueOf(str.substring(8, 10));
                String monthStr = String.valueOf(month);
                String dayStr = String.valueOf(day);
                if (month < 10)
                    monthStr = "0" + month;
                if (day < 10)
                    dayStr = "0" + day;
                showDayStr = year + "-" + monthStr + "-" + dayStr;
                String cur_date = year + "-" + monthStr + "-" + dayStr;
                Constants.DATE = cur_date;
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    Date date2 = sdf.parse(Constants.DATE);
                    String dateStr = sp.userRegion().get().equals("US") ? new SimpleDateFormat(dateFormat, locale).format(date2):
                            new SimpleDateFormat(dateFormat).format(date2);
                    home_date.setText(dateStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                isHasRealmData = homePresenterSec.getRealmSleepData(cur_date);

                String todayStr = DateTime.now().toString("yyyy-MM-dd");
                selectInt = 0;
                // Uses the same negated day gap as setTime: the day before yesterday gives -2,
                // today gives -1.
                currentCalendarSelect = (int) (0 - dateDiff(Constants.DATE, todayStr, "yyyy-MM-dd"));
                if (todayStr.equals(Constants.DATE)) {
                    dismiss();
                    homePresenterSec.checkIfSendDataToDeivceWithOneDay(cur_date);
                } else if (!isHasRealmData) {
                    dismiss();
                    homePresenterSec.checkIfSendDataToDeivceWithOneDay(cur_date);
                } else {
                    dismiss();
                    homePresenterSec.checkIfSendDataToDeivceWithOneDay(cur_date);
                }
            }
        });
    }

    /**
     * Sets up the whole screen once the views are bound: the bed-update overlay, the region-based
     * upload icon, the date pattern, pull-to-refresh, the card defaults, the guides, the layout
     * direction, the calendar popup and its toggle, the three dialogs, the share options and
     * today's date. It ends with one-time notification actions and by restoring a sync bar.
     */
    void init() {
        initBedUpdateView();
        // The upload icon is visible only for the CN, SG and KR regions; elsewhere it is
        // INVISIBLE, so it still takes its space in the layout.
        if (sp.userRegion().get().equals("CN") || sp.userRegion().get().equals("SG") || sp.userRegion().get().equals("KR")) {
            ivUpload.setVisibility(View.VISIBLE);
        } else {
            ivUpload.setVisibility(View.INVISIBLE);
        }
        // English in the US region uses "MMM d, yyyy" and English elsewhere "d/M/yyyy"; Chinese
        // uses "yyyy/M/d", and every other language "d/M/yyyy".
        switch (Constants.DEFAULT_LANGUAGE) {
            case "en":
                if (sp.userRegion().get().equals("US")) {
                    dateFormat = "MMM d, yyyy";
                } else {
                    dateFormat = "d/M/yyyy";
                }
                break;
            case "zh":
                dateFormat = "yyyy/M/d";
                break;
            default:
                dateFormat = "d/M/yyyy";
                break;
        }
        MyRefreshLottieHeader header = new MyRefreshLottieHeader(getContext());
        refreshLayout.setRefreshHeader(header);
        // Pulling down starts syncData and swaps the header text to the syncing message. The
        // refresh finishes after 500 ms and the normal text is restored after another 500 ms,
        // whether or not a sync actually started.
        refreshLayout.setOnRefreshListener((new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                syncData();
                header.setHeaderLoadingText(getString(R.string.SyncingData));
                refreshLayout.finishRefresh(500);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        header.setHeaderLoadingText(getString(R.string.SyncData));
                    }
                }, 500);
            }

        }));

        setDefaultView();
        initProgress();
        updatePlatforms();
        initGuide();
        if (Constants.DEFAULT_LANGUAGE.equals("iw")) {
            clMain.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            clMain.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }

        // Must come before the calendar toggle below, whose click handler uses popupWindow and
        // calendarView.
        initCalendarView();

        ll_calender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same row both opens and closes the popup; the arrow icon follows its state,
                // with a dark or light variant picked by mode.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    if (mode.equals("dark"))
                        home_calendar_ll_sec.setImageResource(R.mipmap.img_drop_down);
                    else
                        home_calendar_ll_sec.setImageResource(R.mipmap.img_drop_down_light);
                } else {
                    // Shows the popup 20 pixels below the date row.
                    popupWindow.showAsDropDown(ll_calender, 0, 20, Gravity.TOP);
                    if (mode.equals("dark"))
                        home_calendar_ll_sec.setImageResource(R.mipmap.img_drop_up);
                    else
                        home_calendar_ll_sec.setImageResource(R.mipmap.img_drop_up_light);
                    // 弹出时背景变暗
                    WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                    // Dims the activity window behind the popup; popWindowDismiss undoes both the
                    // alpha and the dim flag.
                    lp.alpha = 0.6f;
                    getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    getActivity().getWindow().setAttributes(lp);
                    // Outside taps and back presses also pass through popWindowDismiss, so the dim
                    // and the arrow icon are always restored.
                    popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @SuppressLint("RestrictedApi")
                        @Override
                        public void onDismiss() {
                            //隐藏时，调用关闭弹框方法，使已经透明的界面显示出来
                            popWindowDismiss();
                        }
                    });

                    // Refreshes the future-day decorators on every opening, then caps the maximum
                    // date at today so later days cannot be selected, and selects the shown day.
                    setDataColor();
                    calendarView.state().edit().setMaximumDate(new Date()).commit();
                    calendarView.setSelectedDate(DateUtil.parseDate(showDayStr));
                    calendarView.setCurrentDate(DateUtil.parseDate(showDayStr));
                }
            }
        });

        // Each popup has a dark and a light layout, chosen by mode; the score-question layouts use
        // the opposite naming from the other two.
        if (mode.equals("dark")) {
            popView_share = LayoutInflater.from(getContext()).inflate(R.layout.pop_share_view_sec, null);
        } else
            popView_share = LayoutInflater.from(getContext()).inflate(R.layout.pop_share_view_sec_light, null);

        if (mode.equals("dark"))
            popView_scoreQuestion = LayoutInflater.from(getContext()).inflate(R.layout.pop_scorequstion_sec_dark, null);
        else
            popView_scoreQuestion = LayoutInflater.from(getContext()).inflate(R.layout.pop_scorequstion_sec, null);

        if (mode.equals("dark"))
            popView_synchronize = LayoutInflater.from(getContext()).inflate(R.layout.pop_synchronize_sec, null);
        else
            popView_synchronize = LayoutInflater.from(getContext()).inflate(R.layout.pop_synchronize_sec_light, null);

        tvContent = popView_scoreQuestion.findViewById(R.id.tv_content);

        // 希伯来语界面从右到左显示
        if (Constants.DEFAULT_LANGUAGE.equalsIgnoreCase("iw")) {
            popView_share.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            popView_scoreQuestion.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            popView_synchronize.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            popView_share.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            popView_scoreQuestion.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            popView_synchronize.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        syn_progress_view = popView_synchronize.findViewById(R.id.syn_progress_view);
        tvSyncDisplay = popView_synchronize.findViewById(R.id.tv_sync_display);
        synchronize_time = popView_synchronize.findViewById(R.id.synchronize_time);
        synchronize_ll = popView_synchronize.findViewById(R.id.synchronize_ll);

        btn_synchronize = popView_scoreQuestion.findViewById(R.id.btn_synchronize);

        // The sync dialog cannot be cancelled by back or an outside tap; ColorDrawable(0) makes
        // its window background fully transparent so only the inflated layout shows.
        synchronize_popDialog = new AlertDialog.Builder(getActivity()).create();
        synchronize_popDialog.setView(popView_synchronize);
        synchronize_popDialog.setCancelable(false);
        synchronize_popDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        synchronize_popDialog.setCanceledOnTouchOutside(false);
        btn_synchronize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same permission gate as goConnect: enableBluetooth runs below Android 12 or when
                // all three Bluetooth permissions are granted.
                boolean isNeedLocationPermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && (ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_ADVERTISE) != PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED);
                if (!isNeedLocationPermission) {
                    BleManager.getInstance().enableBluetooth();
                }
                // The request is sent only if Bluetooth reports enabled at this moment; otherwise
                // the user is asked to turn it on.
                if (BleManager.getInstance().isBlueEnable()) {
                    scorequstion_popDialog.dismiss();
                    homePresenterSec.SendGetSleepDataCommandToDeivce(Constants.DATE);
                } else {
                    showToast(getActivity().getResources().getString(R.string.PleaseTurnOnTheBluetoothSwitchInYourPhone));
                }
            }
        });

        cl_ch = popView_share.findViewById(R.id.cl_ch);
        cl_other = popView_share.findViewById(R.id.cl_other);


        // The CN region shows its own group of share options and every other region shows the
        // other group.
        if (sp.userRegion().get().equals("CN")) {
            cl_ch.setVisibility(View.VISIBLE);
            cl_other.setVisibility(View.GONE);
        } else {
            cl_ch.setVisibility(View.GONE);
            cl_other.setVisibility(View.VISIBLE);
        }


        facebook_ll = popView_share.findViewById(R.id.facebook_ll);
        facebook_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each option closes the share dialog first, so the dialog is gone before another
                // app or chooser opens.
                sharePopDialog.dismiss();
                faceBookShare();
            }
        });

        whatsapp_ll = popView_share.findViewById(R.id.whatsapp_ll);
        whatsapp_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sharePopDialog.dismiss();
                whatsAppShare();
            }
        });

        sendEmail_ll = popView_share.findViewById(R.id.sendEmail_ll);
        sendEmail_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sharePopDialog.dismiss();
                sendEmail();
            }
        });

        wechat_ll = popView_share.findViewById(R.id.wechat_ll);
        wechat_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sharePopDialog.dismiss();
                // WeChat and Weibo shares go through JShareInterface only when the target app is
                // installed; otherwise an error toast is shown.
                if (isAvilible(context, "com.tencent.mm")) {
                    jiguangShare(Wechat.Name);
                } else {
                    ToastUtil.setToastView2(context, getString(R.string.WeChatError));
                }
            }
        });

        sino_ll = popView_share.findViewById(R.id.sino_ll);
        sino_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sharePopDialog.dismiss();
                if (isAvilible(context, "com.sina.weibo")) {
                    jiguangShare(SinaWeibo.Name);
                } else {
                    ToastUtil.setToastView2(context, getString(R.string.WeiboError));
                }
            }
        });

        score_question_close = popView_scoreQuestion.findViewById(R.id.score_question_close);
        score_question_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scorequstion_popDialog.dismiss();
            }
        });

        close_share = popView_share.findViewById(R.id.close_share);
        close_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sharePopDialog.dismiss();
            }
        });

        // Unlike the sync dialog, the share and score dialogs close on an outside tap.
        sharePopDialog = new AlertDialog.Builder(getContext()).create();
        sharePopDialog.setView(popView_share);
        sharePopDialog.setCanceledOnTouchOutside(true);
        sharePopDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        scorequstion_popDialog = new AlertDialog.Builder(getContext()).create();
        scorequstion_popDialog.setView(popView_scoreQuestion);
        scorequstion_popDialog.setCanceledOnTouchOutside(true);
        scorequstion_popDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        Date date = new Date(System.currentTimeMillis());
        // Init always starts on today: Constants.DATE and the date label are reset to the current
        // day.
        Constants.DATE = DateTime.now().toString("yyyy-MM-dd");

        String dateStr = sp.userRegion().get().equals("US") ? new SimpleDateFormat(dateFormat, locale).format(date):
                new SimpleDateFormat(dateFormat).format(date);
        home_date.setText(dateStr);

        linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // 获取出message
        String fcMsgType_Mark = SpUtil.getInstance().getString(Constants.Firebase_MsgType_Mark, "0");
        if (fcMsgType_Mark.equals("6")) {
            Constants.isDialogShowing = true;
            SpUtil.getInstance().putString(Constants.Firebase_MsgType_Mark, "0");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    TrackModel trackModel = new TrackModel();
                    trackModel.setType(6);
                    trackModel.setMessage("");
                    EventBus.getDefault().post(new HttpEventMessageSec(10020, HttpResultSec.SUCCESS, trackModel));
                }
            }, 2000);

        }
        // A mark of "40" is also reset to "0"; if Constants.notifyGoUrl is non-empty it is opened
        // with ACTION_VIEW through the static context.
        if (fcMsgType_Mark.equals("40")) {
            SpUtil.getInstance().putString(Constants.Firebase_MsgType_Mark, "0");
            if (Constants.notifyGoUrl.length() > 0) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse(Constants.notifyGoUrl);
                intent.setData(content_url);
                context.startActivity(intent);
            }
        }

        // Restores the sync bar after the screen is rebuilt while a sync is still running and the
        // bar was not hidden, and posts code 10033.
        if (Constants.isSync && BlueToothUtilSec.getAllConnectedDevice().size() > 0 && Constants.hideSync == false) {
            llSync.setVisibility(View.VISIBLE);
            EventBus.getDefault().post(new HttpEventMessageSec(10033, HttpResultSec.SUCCESS, null));
        }
    }

    /**
     * Builds a JSON payload of date, language code and account id, encrypts it with
     * DesUtil.encrypt and puts it in the data parameter of a report link on the host for the
     * user's region. The link is shared through JShareInterface to the platform named by the
     * parameter. The date is showDayStr, or today's date while it is null.
     */
    private void jiguangShare(String wechat) {
        String dateStr = showDayStr == null ? DateUtil.toFull(new Date()).substring(0, 10) : showDayStr;
        String languageStr = Utility.languageStr2Int();
        String idLangDateStr = "{\"date\":\"" + dateStr + "\",\"lang\":\"" + languageStr + "\",\"id\":\"" + sp.sub().get() + "\"}";
        ShareParams shareParams = new ShareParams();
        // Only WeChat gets a title, a separate text and the launcher image; other platforms get
        // the title text as their only text.
        if (wechat.equals(Wechat.Name)) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher_foreground);
            shareParams.setTitle("睡得怎么样谁知道？SleepMate记录整晚睡眠，快来看看吧~");
            shareParams.setText("来自SleepMate的分享");
            shareParams.setImageData(bitmap);
        } else {
            shareParams.setText("睡得怎么样谁知道？SleepMate记录整晚睡眠，快来看看吧~");
        }
        shareParams.setShareType(3);
        // CN, KR, SG, US, AU and CA each have their own host; every other region, including EU and
        // OTHER, goes to the EU host.
        if (sp.userRegion().get().equals("CN")) {
            shareParams.setUrl("https://cn.sleep-report.example/h5/sleepReport.html?data=" + DesUtil.encrypt(idLangDateStr) + "&lang=" + languageStr);
        } else if (sp.userRegion().get().equals("KR")) {
            shareParams.setUrl("https://kr.sleep-report.example/h5/sleepReport.html?data=" + DesUtil.encrypt(idLangDateStr) + "&lang=" + languageStr);
        } else if (sp.userRegion().get().equals("SG")) {
            shareParams.setUrl("https://sg.sleep-report.example/h5/sleepReport.html?data=" + DesUtil.encrypt(idLangDateStr) + "&lang=" + languageStr);
        } else if (sp.userRegion().get().equals("US")) {
            shareParams.setUrl("https://us.sleep-report.example/h5/sleepReport.html?data=" + DesUtil.encrypt(idLangDateStr) + "&lang=" + languageStr);
        } else if (sp.userRegion().get().equals("AU")) {
            shareParams.setUrl("https://au.sleep-report.example/h5/sleepReport.html?data=" + DesUtil.encrypt(idLangDateStr) + "&lang=" + languageStr);
        } else if (sp.userRegion().get().equals("CA")) {
            shareParams.setUrl("https://ca.sleep-report.example/h5/sleepReport.html?data=" + DesUtil.encrypt(idLangDateStr) + "&lang=" + languageStr);
        } else {
            shareParams.setUrl("https://eu.sleep-report.example/h5/sleepReport.html?data=" + DesUtil.encrypt(idLangDateStr) + "&lang=" + languageStr);
        }
        JShareInterface.share(wechat, shareParams, mShareListener);
    }

    /**
     * Sends the encrypted report link as plain text straight to the WhatsApp package, or shows an
     * error toast when it is not installed. Here AU and CA have no host branch of their own and
     * use the last branch.
     */
    @SuppressLint("QueryPermissionsNeeded")
    private void whatsAppShare() {
        if (isAvilible(context, "com.whatsapp")) {
            String shareDateStr = showDayStr == null ? DateUtil.toFull(new Date()).substring(0, 10) : showDayStr;
            Map<String, String> map = new HashMap<String, String>();
            map.put("sub", sp.sub().get());
            map.put("date", shareDateStr);
            String infoStr = JSON.toJSONString(map);
            Intent sharingIntent = new Intent();
            sharingIntent.setAction(Intent.ACTION_SEND);
            String languageStr = Utility.languageStr2Int();
            String idLangDateStr = "id=" + sp.sub().get() + "&lang=" + languageStr + "&date=" + shareDateStr;
            String backUpStr = "{\"date\":\"" + shareDateStr + "\",\"lang\":\"" + languageStr + "\",\"id\":\"" + sp.sub().get() + "\"}";
            if (sp.userRegion().get().equals("CN")) {
                sharingIntent.putExtra(Intent.EXTRA_TEXT, "https://cn.sleep-report.example/h5/sleepReport.html?data=" + DesUtil.encrypt(backUpStr) + "&lang=" + languageStr);
            } else if (sp.userRegion().get().equals("KR")) {
                sharingIntent.putExtra(Intent.EXTRA_TEXT, "https://kr.sleep-report.example/h5/sleepReport.html?data=" + DesUtil.encrypt(backUpStr) + "&lang=" + languageStr);
            } else if (sp.userRegion().get().equals("SG")) {
                sharingIntent.putExtra(Intent.EXTRA_TEXT, "https://sg.sleep-report.example/h5/sleepReport.html?data=" + DesUtil.encrypt(backUpStr) + "&lang=" + languageStr);
            } else if (sp.userRegion().get().equals("US")) {
                sharingIntent.putExtra(Intent.EXTRA_TEXT, "https://us.sleep-report.example/h5/sleepReport.html?data=" + DesUtil.encrypt(backUpStr) + "&lang=" + languageStr);
            } else {
                sharingIntent.putExtra(Intent.EXTRA_TEXT, "https://eu.sleep-report.example/h5/sleepReport.html?data=" + DesUtil.encrypt(backUpStr) + "&lang=" + languageStr);
            }
            sharingIntent.setType("text/plain");
            sharingIntent.setPackage("com.whatsapp");
            startActivity(sharingIntent);
        } else {
            ToastUtil.setToastView2(context, getString(R.string.WhatsappError));
        }
    }

    /**
     * Scans the installed-package list for an exact package name. The list depends on which
     * packages the platform lets this app see, so a missing entry gives false.
     */
    public static boolean isAvilible(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The upload icon runs the same path as pull-to-refresh.
     */
    void upload() {
        syncData();
    }

    /**
     * Starts a device sync when Bluetooth is on and a device is connected. firstIn lets only the
     * first call in a 5 s window act, while isSync and hideSync are set on every call that gets
     * past the two checks.
     */
    void syncData() {
        if (!BleManager.getInstance().isBlueEnable()) {
            showToast(getActivity().getResources().getString(R.string.PleaseTurnOnTheBluetoothSwitchInYourPhone));
            return;
        }
        if (BlueToothUtilSec.getAllConnectedDevice().size() == 0) {
            ToastUtil.setToastView(context, context.getString(R.string.Noconnectthedevice), "info", ToastUtil.LENGTH_SHORT, Gravity.CENTER, 0, 0);
            return;
        }
        // Raises the sync bar's elevation so it draws above the cards.
        llSync.setZ(100.0f);
        Constants.hideSync = false;
        Constants.isSync = true;
        if (firstIn == 0) {
            firstIn++;
            // Opens and closes its own Realm instance, so this path does not depend on the field
            // opened in onResume.
            Realm realm = Realm.getDefaultInstance();
            BedInfoSec bedInfoSec = realm.where(BedInfoSec.class).findFirst();
            // When the bed record lists days with missing data, that list is posted as code 111,
            // which disposeEvent turns into a presenter request for its first day; otherwise only
            // the shown day is fetched.
            if (bedInfoSec != null && bedInfoSec.getNot_exist_dateStr() != null && !bedInfoSec.getNot_exist_dateStr().equals("")) {
                EventBus.getDefault().post(new HttpEventMessageSec(111, HttpResultSec.SUCCESS, bedInfoSec.getNot_exist_dateStr()));
            } else {
                uploadDataFromDevice();
            }
            realm.close();
            // Clears the guard after 5 s whatever the outcome, so a stalled sync cannot block
            // later ones for longer.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    firstIn = 0;
                }
            }, 5000);
        }
    }

    /**
     * Logs the click, then opens the inaccurate-report help page.
     */
    void showInaccurate() {
        String recordTime = DateTime.now().toString("yyyy-MM-dd HH:mm:ss");
        TrackingData trackingData = new TrackingData(sp.sub().get(), "Home_data_problem_Click", recordTime, 0);
        EventBus.getDefault().post(new HttpEventMessageSec(1234, HttpResultSec.SUCCESS, trackingData));
        forwardInAccurate();
    }

    /**
     * Opens a web page chosen by region, with the language code, the account id and the current
     * token appended as query parameters, under the localised title. Regions without their own
     * branch use the EU host.
     */
    private void forwardInAccurate() {
        Intent intent = new Intent(getContext(), EulaActivityHelpSec_.class);
        Utility.languageStr2Int();
        String token = "&user_id=" + sp.sub().get() + "&token=" + Constants.TOKEN;
        if (sp.userRegion().get().equals("CN")) {
            if (mode.equals("dark"))
                intent.putExtra("url", "https://cn.sleep-report.example/h5/inaccurate_black.html?lang=" + Utility.languageStr2Int() + token);
            else
                intent.putExtra("url", "https://cn.sleep-report.example/h5/inaccurate_black.html?lang=" + Utility.languageStr2Int() + token);
        } else if (sp.userRegion().get().equals("KR")) {
            if (mode.equals("dark"))
                intent.putExtra("url", "https://kr.sleep-report.example/h5/inaccurate_black.html?lang=" + Utility.languageStr2Int() + token);
            else
                intent.putExtra("url", "https://kr.sleep-report.example/h5/inaccurate_black.html?lang=" + Utility.languageStr2Int() + token);
        } else if (sp.userRegion().get().equals("SG")) {
            if (mode.equals("dark"))
                intent.putExtra("url", "https://sg.sleep-report.example/h5/inaccurate_black.html?lang=" + Utility.languageStr2Int() + token);
            else
                intent.putExtra("url", "https://sg.sleep-report.example/h5/inaccurate_black.html?lang=" + Utility.languageStr2Int() + token);
        } else if (sp.userRegion().get().equals("US")) {
            if (mode.equals("dark"))
                intent.putExtra("url", "https://us.sleep-report.example/h5/inaccurate_black.html?lang=" + Utility.languageStr2Int() + token);
            else
                intent.putExtra("url", "https://us.sleep-report.example/h5/inaccurate_black.html?lang=" + Utility.languageStr2Int() + token);
        } else if (sp.userRegion().get().equals("AU")) {
            if (mode.equals("dark"))
                intent.putExtra("url", "https://au.sleep-report.example/h5/inaccurate_black.html?lang=" + Utility.languageStr2Int() + token);
            else
                intent.putExtra("url", "https://au.sleep-report.example/h5/inaccurate_black.html?lang=" + Utility.languageStr2Int() + token);
        } else if (sp.userRegion().get().equals("CA")) {
            if (mode.equals("dark"))
                intent.putExtra("url", "https://ca.sleep-report.example/h5/inaccurate_black.html?lang=" + Utility.languageStr2Int() + token);
            else
                intent.putExtra("url", "https://ca.sleep-report.example/h5/inaccurate_black.html?lang=" + Utility.languageStr2Int() + token);
        } else {
            if (mode.equals("dark"))
                intent.putExtra("url", "https://eu.sleep-report.example/h5/inaccurate_black.html?lang=" + Utility.languageStr2Int() + token);
            else
                intent.putExtra("url", "https://eu.sleep-report.example/h5/inaccurate_black.html?lang=" + Utility.languageStr2Int() + token);
        }
        intent.putExtra("title", getString(R.string.InaccurateSleepReport2));
        startActivity(intent);
    }

    /**
     * The extra tells the notification screen it was opened from home.
     */
    void gotoNitifyActivity() {
        Intent intent = new Intent(context, NotificationActivitySec_.class);
        intent.putExtra("is_from_home", true);
        startActivity(intent);
    }

    void gotoGarminActivity() {
        Intent intent = new Intent(getActivity(), GarminActivity_.class);
        startActivity(intent);
    }

    /**
     * Opens the licence page with the language code and an upper-cased title.
     */
    private void gotoUserLicenceAgreement() {
        Intent intent = new Intent(getActivity(), EulaActivitySec_.class);
        if (mode.equals("dark"))
            intent.putExtra("url", "https://eu.sleep-report.example/h5/privacyEU_black.html?lang=" + Utility.languageStr2Int());
        else
            intent.putExtra("url", "https://eu.sleep-report.example/h5/privacyEU_black.html?lang=" + Utility.languageStr2Int());
        intent.putExtra("title", getString(R.string.EndUserLicense).toUpperCase());
        startActivity(intent);
    }

    /**
     * First step of the four-step guide. It posts code 123, shows two on-screen markers and
     * highlights a view with Curtain: the circle shape on guide_1_1 for Chinese, a plain highlight
     * on guide_1_1_1 otherwise. The guide image is picked by region group and language.
     */
    private void showFirstGuide() {
        EventBus.getDefault().post(new HttpEventMessageSec(123, HttpResultSec.SUCCESS, null));
        guide1_1.setVisibility(View.VISIBLE);
        guide1_2.setVisibility(View.VISIBLE);
        Curtain curtain = new Curtain(getActivity());
        if (Constants.DEFAULT_LANGUAGE.equals("zh")) {
            curtain.withShape(getActivity().findViewById(R.id.guide_1_1), new MyCircleShape());
        } else {
            curtain.with(getActivity().findViewById(R.id.guide_1_1_1));
        }
        curtain.setTopView(R.layout.view_guide_1).setCallBack(new Curtain.CallBack() {
            @Override
            public void onShow(IGuide iGuide) {
                ImageView view = (ImageView) iGuide.findViewByIdInTopView(R.id.guide_1);
                // CN, SG and KR share one image set, chosen by language; other regions use a
                // second set where English in the US has its own image.
                if (sp.userRegion().get().equals("CN") || sp.userRegion().get().equals("SG") || sp.userRegion().get().equals("KR")) {
                    switch (Constants.DEFAULT_LANGUAGE) {
                        case "zh":
                            view.setImageResource(R.mipmap.img_china_guide_1_cn);
                            break;
                        case "en":
                            view.setImageResource(R.mipmap.img_china_guide_1);
                            break;
                        case "nl":
                            view.setImageResource(R.mipmap.img_china_guide_1_nl);
                            break;
                        case "de":
                            view.setImageResource(R.mipmap.img_china_guide_1_de);
                            break;
                        case "fr":
                            view.setImageResource(R.mipmap.img_china_guide_1_fr);
                            break;
                        case "es":
                            view.setImageResource(R.mipmap.img_china_guide_1_es);
                            break;
                        case "ko":
                            view.setImageResource(R.mipmap.img_china_guide_1_ko);
                            break;
                        default:
                            view.setImageResource(R.mipmap.img_china_guide_1);
                            break;
                    }
                } else {
                    switch (Constants.DEFAULT_LANGUAGE) {
                        case "zh":
                            view.setImageResource(R.mipmap.img_guide_1_cn);
                            break;
                        case "en":
                            if (sp.userRegion().get().equals("US"))
                                view.setImageResource(R.mipmap.img_us_guide_1);
                            else
                                view.setImageResource(R.mipmap.img_guide_1);
                            break;
                        case "nl":
                            view.setImageResource(R.mipmap.img_guide_1_nl);
                            break;
                        case "de":
                            view.setImageResource(R.mipmap.img_guide_1_de);
                            break;
                        case "fr":
                            view.setImageResource(R.mipmap.img_guide_1_fr);
                            break;
                        case "iw":
                            view.setImageResource(R.mipmap.img_guide_1_iw);
                            break;
                        case "es":
                            view.setImageResource(R.mipmap.img_guide_1_es);
                            break;
                        default:
                            view.setImageResource(R.mipmap.img_guide_1);
                            break;
                    }
                }
                iGuide.findViewByIdInTopView(R.id.tv_i_know).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        guide1_1.setVisibility(View.GONE);
                        guide1_2.setVisibility(View.GONE);
                        iGuide1 = iGuide;
                        showSecondGuide();
                        isPressInKnow1 = true;
                    }
                });
            }

            @Override
            public void onDismiss(IGuide guide) {
                // A close without the I-know tap ends the tour: code 1112 is posted and the
                // first-run flag is cleared, so initGuide will not start the tour again.
                if (!isPressInKnow1) {
                    EventBus.getDefault().post(new HttpEventMessageSec(1112, HttpResultSec.SUCCESS, null));
                    sp.isFirstApp().put(false);
                }
            }
        }).show();
    }

    /**
     * Second guide step, highlighting view_guide_4 with an image chosen the same way as in step
     * one; its I-know tap moves on to the third step.
     */
    private void showSecondGuide() {
        new Curtain(getActivity()).with(getActivity().findViewById(R.id.view_guide_4)).setTopView(R.layout.view_guide_2).setCallBack(new Curtain.CallBack() {
            @Override
            public void onShow(IGuide iGuide) {
                ImageView view = (ImageView) iGuide.findViewByIdInTopView(R.id.guide_2);
                if (sp.userRegion().get().equals("CN") || sp.userRegion().get().equals("SG") || sp.userRegion().get().equals("KR")) {
                    switch (Constants.DEFAULT_LANGUAGE) {
                        case "zh":
                            view.setImageResource(R.mipmap.img_china_guide_2_cn);
                            break;
                        case "en":
                            view.setImageResource(R.mipmap.img_china_guide_2);
                            break;
                        case "nl":
                            view.setImageResource(R.mipmap.img_china_guide_2_nl);
                            break;
                        case "de":
                            view.setImageResource(R.mipmap.img_china_guide_2_de);
                            break;
                        case "fr":
                            view.setImageResource(R.mipmap.img_china_guide_2_fr);
                            break;
                        case "es":
                            view.setImageResource(R.mipmap.img_china_guide_2_es);
                            break;
                        case "ko":
                            view.setImageResource(R.mipmap.img_china_guide_2_ko);
                            break;
                        default:
                            view.setImageResource(R.mipmap.img_china_guide_2);
                            break;
                    }
                } else {
                    switch (Constants.DEFAULT_LANGUAGE) {
                        case "zh":
                            view.setImageResource(R.mipmap.img_guide_2_cn);
                            break;
                        case "en":
                            if (sp.userRegion().get().equals("US"))
                                view.setImageResource(R.mipmap.img_us_guide_2);
                            else
                                view.setImageResource(R.mipmap.img_guide_2);
                            break;
                        case "nl":
                            view.setImageResource(R.mipmap.img_guide_2_nl);
                            break;
                        case "de":
                            view.setImageResource(R.mipmap.img_guide_2_de);
                            break;
                        case "fr":
                            view.setImageResource(R.mipmap.img_guide_2_fr);
                            break;
                        case "es":
                            view.setImageResource(R.mipmap.img_guide_2_es);
                            break;
                        case "iw":
                            view.setImageResource(R.mipmap.img_guide_2_iw);
                            break;
                        default:
                            view.setImageResource(R.mipmap.img_guide_2);
                            break;
                    }
                }
                iGuide.findViewByIdInTopView(R.id.tv_i_know).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        iGuide2 = iGuide;
                        showThirdGuide();
                        isPressInKnow2 = true;
                    }
                });
            }

            @Override
            public void onDismiss(IGuide guide) {
                // Ending here posts 1112, clears the first-run flag and also posts code 124, as
                // every later way of ending the tour does.
                if (!isPressInKnow2) {
                    EventBus.getDefault().post(new HttpEventMessageSec(1112, HttpResultSec.SUCCESS, null));
                    sp.isFirstApp().put(false);
                    EventBus.getDefault().post(new HttpEventMessageSec(124, HttpResultSec.SUCCESS, null));
                }
            }
        }).show();
    }

    /**
     * Third guide step; its image depends on language only, except that US English has its own
     * image.
     */
    private void showThirdGuide() {
        new Curtain(getActivity()).with(getActivity().findViewById(R.id.view_guide_4)).setTopView(R.layout.view_guide_3).setCallBack(new Curtain.CallBack() {
            @Override
            public void onShow(IGuide iGuide) {
                ImageView view = (ImageView) iGuide.findViewByIdInTopView(R.id.guide_3);
                switch (Constants.DEFAULT_LANGUAGE) {
                    case "zh":
                        view.setImageResource(R.mipmap.img_guide_3_cn);
                        break;
                    case "en":
                        if (sp.userRegion().get().equals("US"))
                            view.setImageResource(R.mipmap.img_us_guide_3);
                        else
                            view.setImageResource(R.mipmap.img_guide_3);
                        break;
                    case "ko":
                        view.setImageResource(R.mipmap.img_guide_3_ko);
                        break;
                    case "nl":
                        view.setImageResource(R.mipmap.img_guide_3_nl);
                        break;
                    case "de":
                        view.setImageResource(R.mipmap.img_guide_3_de);
                        break;
                    case "fr":
                        view.setImageResource(R.mipmap.img_guide_3_fr);
                        break;
                    case "es":
                        view.setImageResource(R.mipmap.img_guide_3_es);
                        break;
                    case "iw":
                        view.setImageResource(R.mipmap.img_guide_3_iw);
                        break;
                    default:
                        view.setImageResource(R.mipmap.img_guide_3);
                        break;
                }
                iGuide.findViewByIdInTopView(R.id.tv_i_know).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isPressInKnow3 = true;
                        iGuide3 = iGuide;
                        // With a paired bed the tour continues to the fourth step; without one it
                        // ends here, posting 1112 and 124, clearing the first-run flag and closing
                        // the stored guides.
                        if (sp.deviceID().get().length() > 8) {
                            showForthGuide();
                        } else {
                            EventBus.getDefault().post(new HttpEventMessageSec(1112, HttpResultSec.SUCCESS, null));
                            sp.isFirstApp().put(false);
                            dismissAllGuide();
                            EventBus.getDefault().post(new HttpEventMessageSec(124, HttpResultSec.SUCCESS, null));
                        }
                    }
                });
            }

            @Override
            public void onDismiss(IGuide guide) {
                if (!isPressInKnow3) {
                    EventBus.getDefault().post(new HttpEventMessageSec(1112, HttpResultSec.SUCCESS, null));
                    sp.isFirstApp().put(false);
                    EventBus.getDefault().post(new HttpEventMessageSec(124, HttpResultSec.SUCCESS, null));
                }
            }
        }).show();
    }

    /**
     * Fourth and last step, also shown alone by initGuide when only the new-version flag is set.
     * It posts 123 again and shows the health-platform image for regions other than CN and another
     * image set for CN.
     */
    private void showForthGuide() {
        EventBus.getDefault().post(new HttpEventMessageSec(123, HttpResultSec.SUCCESS, null));
        new Curtain(getActivity()).with(getActivity().findViewById(R.id.view_guide_4)).setTopView(R.layout.view_guide_5).setCallBack(new Curtain.CallBack() {
            @Override
            public void onShow(IGuide iGuide) {
                ImageView view = (ImageView) iGuide.findViewByIdInTopView(R.id.guide_5);
                if (!sp.userRegion().get().equals("CN")) {
                    switch (Constants.DEFAULT_LANGUAGE) {
                        case "zh":
                            view.setImageResource(R.mipmap.img_guide_health_connect_cn);
                            break;
                        case "en":
                            view.setImageResource(R.mipmap.img_guide_health_connect_en);
                            break;
                        case "nl":
                            view.setImageResource(R.mipmap.img_guide_health_connect_hl);
                            break;
                        case "de":
                            view.setImageResource(R.mipmap.img_guide_health_connect_de);
                            break;
                        case "fr":
                            view.setImageResource(R.mipmap.img_guide_health_connect_fr);
                            break;
                        case "es":
                            view.setImageResource(R.mipmap.img_guide_health_connect_es);
                            break;
                        case "ko":
                            view.setImageResource(R.mipmap.img_guide_health_connect_ko);
                            break;
                        case "iw":
                            view.setImageResource(R.mipmap.img_guide_health_connect_iw);
                            break;
                        default:
                            view.setImageResource(R.mipmap.img_guide_health_connect_en);
                            break;
                    }
                } else {
                    switch (Constants.DEFAULT_LANGUAGE) {
                        case "zh":
                            view.setImageResource(R.mipmap.img_guide_5_cn);
                            break;
                        case "en":
                            if (sp.userRegion().get().equals("US"))
                                view.setImageResource(R.mipmap.img_us_guide_5);
                            else
                                view.setImageResource(R.mipmap.img_guide_5);
                            break;
                        case "nl":
                            view.setImageResource(R.mipmap.img_guide_5_nl);
                            break;
                        case "ko":
                            view.setImageResource(R.mipmap.img_guide_5_ko);
                            break;
                        case "de":
                            view.setImageResource(R.mipmap.img_guide_5_de);
                            break;
                        case "fr":
                            view.setImageResource(R.mipmap.img_guide_5_fr);
                            break;
                        case "es":
                            view.setImageResource(R.mipmap.img_guide_5_es);
                            break;
                        case "iw":
                            view.setImageResource(R.mipmap.img_guide_5_iw);
                            break;
                        default:
                            view.setImageResource(R.mipmap.img_guide_5);
                            break;
                    }
                }

                // Finishing here clears both the first-run and the new-version flags, so neither
                // the tour nor this step comes back.
                iGuide.findViewByIdInTopView(R.id.tv_i_know).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        iGuide4 = iGuide;
                        EventBus.getDefault().post(new HttpEventMessageSec(1112, HttpResultSec.SUCCESS, null));
                        sp.isFirstApp().put(false);
                        sp.userShowNewVersion().put(false);
                        dismissAllGuide();
                        isPressInKnow4 = true;
                        EventBus.getDefault().post(new HttpEventMessageSec(124, HttpResultSec.SUCCESS, null));
                    }
                });
            }

            @Override
            public void onDismiss(IGuide guide) {
                if (!isPressInKnow4) {
                    EventBus.getDefault().post(new HttpEventMessageSec(1112, HttpResultSec.SUCCESS, null));
                    sp.isFirstApp().put(false);
                    sp.userShowNewVersion().put(false);
                    EventBus.getDefault().post(new HttpEventMessageSec(124, HttpResultSec.SUCCESS, null));
                }
            }
        }).show();
    }

    /**
     * Closes every guide whose IGuide was stored; a step that was never reached is left as null
     * and skipped.
     */
    private void dismissAllGuide() {
        if (iGuide1 != null) iGuide1.dismissGuide();
        if (iGuide2 != null) iGuide2.dismissGuide();
        if (iGuide3 != null) iGuide3.dismissGuide();
        if (iGuide4 != null) iGuide4.dismissGuide();
    }

    /**
     * Returns this app's versionName despite the method name, or null if the lookup of its own
     * package fails.
     */
    public static String packageName(Context context) {
        PackageManager manager = context.getPackageManager();
        String name = null;
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            name = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return name;
    }

    /**
     * Requests one day of sleep data from the connected device and marks the sync as a manual
     * single-day one. When isReback is set it asks for today, otherwise for Constants.DATE. Either
     * failure branch clears firstIn, so the user can retry at once instead of waiting for the 5 s
     * reset.
     */
    private void uploadDataFromDevice() {
        if (BleManager.getInstance().isBlueEnable()) {
            if (BlueToothUtilSec.getAllConnectedDevice().size() > 0) {
                Constants.isAutoSync = false;
                Constants.isSyncOneDay = true;
                if (isReback) {
                    homePresenterSec.SendGetSleepDataCommandToDeivce(TimeUtilSec.dateToStringOnlyToday(new Date()));
                } else {
                    homePresenterSec.SendGetSleepDataCommandToDeivce(Constants.DATE);
                }
            } else {
                ToastUtil.setToastView(context, context.getString(R.string.Noconnectthedevice), "info", ToastUtil.LENGTH_SHORT, Gravity.CENTER, 0, 0);
                firstIn = 0;
            }
        } else {
            showToast(getActivity().getResources().getString(R.string.PleaseTurnOnTheBluetoothSwitchInYourPhone));
            firstIn = 0;
        }
    }

    /**
     * Closes the calendar popup, restores full window alpha, clears the dim flag and resets the
     * arrow icon; the popup's dismiss listener and a date tap both call it.
     */
    private void popWindowDismiss() {
        popupWindow.dismiss();
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 1f;
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(lp);
        if (mode.equals("dark"))
            home_calendar_ll_sec.setImageResource(R.mipmap.img_drop_down);
        else
            home_calendar_ll_sec.setImageResource(R.mipmap.img_drop_down_light);
    }

    /**
     * Falls back to today when Constants.DATE is null or empty, then asks the presenter for that
     * day's sleep data.
     */
    public void requestSleepDataWithDate() {
        String todayStr = DateTime.now().toString("yyyy-MM-dd");
        String dateStr = todayStr;
        if (Constants.DATE != null && !Constants.DATE.equals("")) {
            dateStr = Constants.DATE;
        } else {
            dateStr = todayStr;
        }
        homePresenterSec.requestSleepData(dateStr);
    }

    /**
     * Fills a fresh DisplayMetrics from the default display of the given context.
     */
    public static DisplayMetrics getMetrics(Context context) {
        DisplayMetrics outMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics;
    }

    @Override
    public void showLoading(String text) {
        DialogManager.getInstance().showLoading(getContext(), text);
    }

    /**
     * Part of IHomeViewSec; every date change also calls it to clear any loading dialog before a
     * new request.
     */
    @Override
    public void dismiss() {
        DialogManager.getInstance().dismissLoading();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    void realtime() {
        String recordTime = DateTime.now().toString("yyyy-MM-dd HH:mm:ss");
        TrackingData trackingData = new TrackingData(sp.sub().get(), "Home_RealData_Click", recordTime, 0);
        EventBus.getDefault().post(new HttpEventMessageSec(1234, HttpResultSec.SUCCESS, trackingData));
        homePresenterSec.forwardRealtimeActivity();
    }

    /**
     * Presenter callback with the day's records; during a sync it also closes the loading dialog
     * before the details are redrawn.
     */
    @Override
    public void initData(ArrayList<SleepDataSec> dataList) {
        this.arrayList = dataList;
        if (Constants.isSync) {
            DialogManager.getInstance().dismissLoading();
        }
        initDetailView();
    }

    /**
     * True when Constants.DATE equals today's yyyy-MM-dd string; both branches on
     * Constants.syncDate give the same result.
     */
    @Override
    public boolean isToday() {
        String today2 = DateTime.now().toString("yyyy-MM-dd");
        if (Constants.syncDate.equals("")) {
            if (today2.equals(Constants.DATE)) {
                return true;
            } else {
                return false;
            }
        } else {
            if (today2.equals(Constants.DATE)) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Lets the presenter reopen the syncData guard once it has finished or given up.
     */
    @Override
    public void setFirstIn() {
        firstIn = 0;
    }

    @Override
    public void showToast(String text) {
        ToastUtil.setToastViewDeffer(getActivity(), text);
    }

    /**
     * The single-bed screen takes the device address under the "type" key, while the double-bed
     * screen below uses "deviceId" with isFromSelect set to "0".
     */
    @Override
    public void forwardSingleBedRealtime(String macAddress) {
        Intent intent = new Intent(getActivity(), SingleRealtimeActivitySec_.class);
        intent.putExtra("type", macAddress);
        startActivity(intent);
    }

    @Override
    public void forwardDoubleBedRealtime(String macAddress) {
        Intent intent = new Intent(getActivity(), DoubleRealtimeActivitySec_.class);
        intent.putExtra("deviceId", macAddress);
        intent.putExtra("isFromSelect", "0");
        startActivity(intent);
    }

    private void faceBookShare() {

        String shareDateStr = showDayStr == null ? DateUtil.toFull(new Date()).substring(0, 10) : showDayStr;
    }

    /**
     * While isReback is set the popup shows today's date; otherwise it shows the text the
     * presenter passed.
     */
    @Override
    public void showSynchronizeView(String progress) {
        if (isReback) {
            synchronize_time.setText(TimeUtilSec.dateToStringOnlyToday(new Date()));
        } else {
            synchronize_time.setText(progress);
        }
    }

    /**
     * Acts only while the sync dialog is showing. The value is rounded to a whole number with
     * Locale.US digits; DecimalFormat rounds half to even by default, so 42.5 shows as "42%" and
     * 43.5 as "44%". A missing label closes the dialog.
     */
    @Override
    public void setPercentText(float per) {
        if (synchronize_popDialog.isShowing()) {
            DecimalFormat df = new DecimalFormat("##0", new DecimalFormatSymbols(Locale.US));//四舍五入取整
            String num = df.format(per);//返回的是String类型的
            if (syn_progress_view != null) {
                syn_progress_view.setText(num + "%");
                MyLogUtils.e("正在更新进度:" + num + "%");
            } else {
                dissSynchronizeView();
            }
        }
    }

    /**
     * Code 21's delayed check reads this label to see whether the sync popup still shows 100.
     */
    @Override
    public String getPercentText() {
        if (syn_progress_view != null)
            return syn_progress_view.getText().toString();
        else return "";
    }

    @Override
    public void setTestEventText(String text) {
        if (synchronize_popDialog.isShowing()) {
            synchronize_time.setText(text);
        }
    }

    @Override
    public void dissSynchronizeView() {
        MyLogUtils.i("关闭同步窗口");
        synchronize_popDialog.dismiss();
    }

    /**
     * Switches which record of arrayList is drawn; the index must be valid for the current list.
     */
    public void changeUser(int i) {
        selectInt = i;
        initDetailView();
    }

    /**
     * Reads the record at selectInt when the list is not empty and derives its display strings.
     */
    private void initDetailView() {
        String hourStr = getString(R.string.Hrs);
        String minStr = getString(R.string.Mins);
        if (arrayList.size() > 0) {
            if (arrayList.size() > 1) {
            } else if (arrayList.size() == 1){
                Realm realm = Realm.getDefaultInstance();
                UserInfoSec userInfo = realm.where(UserInfoSec.class).findFirst();
                realm.close();
                SleepDataSec sleepDataSec = arrayList.get(0);


            }
            SleepDataSec sleepDataSec = new SleepDataSec();
            sleepDataSec = arrayList.get(selectInt);
            // Requires a sleep time longer than 17 characters, with hours and minutes at positions
            // 11 to 16 as in "yyyy-MM-dd HH:mm:ss".
            if (sleepDataSec.getSleepTime() != null && sleepDataSec.getSleepTime().length() > 17) {
                String sleepTimeStr = sleepDataSec.getSleepTime().substring(11, 16);
                String wakeTimeStr = "";
                if (sleepTimeStr.length() > 0) {
                    String timeSystem = android.provider.Settings.System.getString(getActivity().getContentResolver(), android.provider.Settings.System.TIME_12_24);
                    if (timeSystem != null && timeSystem.equals("24")) {
                        String content = getString(R.string.TotalSleep) + " " + sleepDataSec.getSleepTime().substring(11, 16) + " - " + sleepDataSec.getWakeTime().substring(11, 16);
                    } else {
                        // Twelve-hour conversion by the hour digits: "00:30" becomes "12:30 AM",
                        // "09:15" stays "09:15 AM", "12:10" becomes "12:10 PM" and "13:05" becomes
                        // "1:05 PM".
                        int sleepTimeIndex = Integer.parseInt(sleepTimeStr.substring(0, 2));
                        if (sleepTimeIndex < 12) {
                            if (sleepTimeIndex == 0) {
                                sleepTimeStr = "12" + sleepDataSec.getSleepTime().substring(13, 16) + " AM";
                            } else {
                                sleepTimeStr += " AM";
                            }
                        } else {
                            if (sleepTimeIndex - 12 == 0) {
                                sleepTimeStr = "12" + sleepTimeStr.substring(2, 5) + " PM";
                            } else {
                                sleepTimeStr = (sleepTimeIndex - 12) + sleepTimeStr.substring(2, 5) + " PM";
                            }
                        }

                        wakeTimeStr = sleepDataSec.getWakeTime().substring(11, 16);
                        if (wakeTimeStr.length() > 0) {
                            int wakeTimeIndex = Integer.parseInt(wakeTimeStr.substring(0, 2));
                            if (wakeTimeIndex < 12) {
                                if (wakeTimeIndex == 0) {
                                    wakeTimeStr = "12" + sleepDataSec.getWakeTime().substring(13, 16) + " AM";
                                } else {
                                    wakeTimeStr += " AM";
                                }
                            } else {
                                if (wakeTimeIndex - 12 == 0) {
                                    wakeTimeStr = "12" + wakeTimeStr.substring(2, 5) + " PM";
                                } else {
                                    wakeTimeStr = (wakeTimeIndex - 12) + wakeTimeStr.substring(2, 5) + " PM";
                                }

                            }
                        } else {
                            wakeTimeStr = "";
                        }

                        String content = getString(R.string.TotalSleep) + " " + sleepTimeStr + " - " + wakeTimeStr;
                    }
                }
                DecimalFormat decimalFormat0 = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));//四舍五入保留两位小数
                String sleepHours = decimalFormat0.format(Float.parseFloat(Utility.changeFloat(sleepDataSec.getSleepLen())));//返回的是String类型的
                // sleepHours is the sleep length in hours with two decimals, and the decimals become
                // minutes when multiplied by 0.6: "7.50" gives 50 x 0.6 = 30, and "10.25" gives
                // 15. Values of 100 or more have six characters and match neither branch.
                if (sleepHours.length() == 4) {
                    int sleepMinutes = BigDecimalUtils.multiply(sleepHours.substring(2, 4), "0.6");
                } else if (sleepHours.length() == 5) {
                    int sleepMinutes = BigDecimalUtils.multiply(sleepHours.substring(3, 5), "0.6");
                }
                DecimalFormat decimalFormat1 = new DecimalFormat("0", new DecimalFormatSymbols(Locale.US));
                // The change ratio is scaled by 100 and rounded to a whole percentage, so 0.125
                // becomes "12" with half-even rounding.
                String scoreChangePercent = decimalFormat1.format(sleepDataSec.getScore_change_percent() * 100);
                if (sleepDataSec.getScore_change() <= 0) {
                    int i = Math.round(sleepDataSec.getScore_change_percent());
                }
            }
        } else {
        }
    }

    /**
     * The share path reached through code 10001 sends the report link by email.
     */
    private void clickShareBtn() {
        sendEmail();

    }

    /**
     * Builds an email with the localised subject and a body made from the ShareMassage string, in
     * which a language-specific placeholder word is replaced by the encrypted report link for the
     * user's region. It then opens a chooser of email apps.
     */
    public void sendEmail() {
        getResources();
        String shareDateStr = showDayStr == null ? DateUtil.toFull(new Date()).substring(0, 10) : showDayStr;
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("text/plain");
        String subject = getResources().getString(R.string.EmailTitle);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(Intent.EXTRA_TITLE, subject);
        String languageStr = Utility.languageStr2Int();
        // Hebrew is sent to the report page as "he" rather than the app's "iw" code.
        if (Constants.DEFAULT_LANGUAGE.equalsIgnoreCase("iw")) {
            languageStr = "he";
        }
        String idLangDateStr = "id=" + sp.sub().get() + "&lang=" + languageStr + "&date=" + shareDateStr;
        String backUpStr = "{\"date\":\"" + shareDateStr + "\",\"lang\":\"" + languageStr + "\",\"id\":\"" + sp.sub().get() + "\"}";
        String shareMassage = getString(R.string.ShareMassage);
        String text = "";
        if (sp.userRegion().get().equals("US")) {
            text = "https://us.sleep-report.example/h5/sleepReport.html?data=" + DesUtil.encrypt(backUpStr) + "&lang=" + languageStr;
        } else if (sp.userRegion().get().equals("AU")) {
            text = "https://au.sleep-report.example/h5/sleepReport.html?data=" + DesUtil.encrypt(backUpStr) + "&lang=" + languageStr;
        } else if (sp.userRegion().get().equals("CA")) {
            text = "https://ca.sleep-report.example/h5/sleepReport.html?data=" + DesUtil.encrypt(backUpStr) + "&lang=" + languageStr;
        } else if (sp.userRegion().get().equals("KR")) {
            text = "https://kr.sleep-report.example/h5/sleepReport.html?data=" + DesUtil.encrypt(backUpStr) + "&lang=" + languageStr;
        } else if (sp.userRegion().get().equals("SG")) {
            text = "https://sg.sleep-report.example/h5/sleepReport.html?data=" + DesUtil.encrypt(backUpStr) + "&lang=" + languageStr;
        } else if (sp.userRegion().get().equals("CN")) {
            text = "https://cn.sleep-report.example/h5/sleepReport.html?data=" + DesUtil.encrypt(backUpStr) + "&lang=" + languageStr;
        } else {
            text = "https://eu.sleep-report.example/h5/sleepReport.html?data=" + DesUtil.encrypt(backUpStr) + "&lang=" + languageStr;
        }
        //MIUI 上把链接中的&替换为&amp;
        if (RomUtil.isMiui()) {
            // When RomUtil.isMiui() is true, every ampersand in the link is escaped before the
            // text is built.
            text = text.replace("&", "&amp;");
        }
        // The placeholder word differs per language: Hebrew, Spanish and Korean have their own,
        // and every other language replaces "link". If the localised string does not contain that
        // word, the body is sent without the link.
        if (Constants.DEFAULT_LANGUAGE.equals("iw")) {
            text = shareMassage.replace("קישור", text);
        } else if (Constants.DEFAULT_LANGUAGE.equals("es")) {
            text = shareMassage.replace("enlace", text);
        } else if (Constants.DEFAULT_LANGUAGE.equals("ko")) {
            text = shareMassage.replace("링크", text);
        } else {
            text = shareMassage.replace("link", text);
        }
        emailIntent.putExtra(Intent.EXTRA_TEXT, text);
        // The same text goes into both the plain and the HTML extra, so email apps that prefer
        // HTML still get the link.
        emailIntent.putExtra(Intent.EXTRA_HTML_TEXT, text); // HTML格式
        startActivity(Intent.createChooser(emailIntent, getResources().getString(R.string.Choose_Email_Client)));

    }

    /**
     * Puts "- -" placeholders with their units into each card title and clears the sub titles.
     * Code 201 calls it before filling in values, so fields missing from a report stay blank.
     */
    public void setDefaultView() {
        String initValue = "- - ";
        total_sleep_title.setText(initValue + getString(R.string.H) + " " + "- - " + getString(R.string.Min));
        heart_rate_title.setText(initValue + getString(R.string.Bpm));
        respiratory_rate_title.setText(initValue + getString(R.string.Breath_min));
        calorites_burned_title.setText(initValue + getString(R.string.Kcal));
        sleep_movement_title.setText(initValue + getString(R.string.Times));
        anti_snore_title.setText(initValue + getString(R.string.Times));
        total_sleep_sub_title.setText("");
        sleep_movement_sub_title.setText("");
        anti_snore_sub_title.setText("");

    }

    /**
     * True only when Constants.garminIsAuth is set, a bed is paired, the sleep score label is
     * exactly "0" and both the body battery and stress labels are numeric. For example "0", "55"
     * and "30" give true, while "- -" in any of the three gives false.
     */
    protected boolean isReportNotCollected() {
        String body_battery = body_battery_text.getText().toString();
        String sleep_score = sleep_score_text.getText().toString().trim();
        String stress_score = stress_score_text.getText().toString();
        // 台体存在的情况下
        return Constants.garminIsAuth && sp.deviceID().get().length() > 8 && sleep_score.equals("0") && Utility.isNumeric(body_battery) && Utility.isNumeric(stress_score);
    }

    /**
     * Writes the selected day to Samsung Health unless that day is already in the stored
     * writeSamSungHealthDateList. It continues only if the app is installed and both consent
     * preferences are true (false and true by default). A running app gets the write at once;
     * otherwise the user is asked to start it.
     */
    public void writeSleepData2() {
        String writeSamSungHealthDateList = SpUtil.getInstance().getString("writeSamSungHealthDateList", "");
        if (!Constants.sleepDataSelectDate.equals("") && !writeSamSungHealthDateList.equals("") && Utility.isInDateList(Constants.sleepDataSelectDate, writeSamSungHealthDateList)) {
            MyLogUtils.i(Constants.sleepDataSelectDate + "已经写入过，不重新写入 首页");
            return;
        } else {
            MyLogUtils.i("三星健康-首页 开始实际写入" + Constants.sleepDataSelectDate);
            PackageManager manager = getActivity().getPackageManager();
            if (Utility.checkPackInfo("com.sec.android.app.shealth", getActivity())) {
                boolean isAgreeSamSungHealth = SpUtil.getInstance().getBoolean("isAgreeSamSungHealth", false);
                boolean isAgreeSamSungHealthSetting = SpUtil.getInstance().getBoolean("isAgreeSamSungHealthSetting", true);
                if (isAgreeSamSungHealth && isAgreeSamSungHealthSetting) {
                    CommUtils commUtils = new CommUtils();
                    // 判断三星健康是否在运行，运行中就写入，没运行就弹窗，确认开启之后再写入
                    boolean isRunningSamsungForeground = commUtils.getRunningProcess(getActivity().getApplicationContext(), "com.sec.android.app.shealth");
                    if (isRunningSamsungForeground) {
                        writeSleepDataSamsungHealth();
                    } else {
                        // android系统提示一下，开启三星健康
                        if (!Constants.isShowedSamsungHealthDialog) {
                            CustomDialogManager.getInstance().createDialogNoTitle(getActivity()).show2ButtonDialogNoTitle(getString(R.string.startSamSungHealth), getString(R.string.Cancel), getString(R.string.Confirm), new CustomDialogManager.DialogClickListener() {
                                @Override
                                public void onConfirm(androidx.appcompat.app.AlertDialog dialog) {
                                    dialog.dismiss();
                                    // Confirming launches the app and tries the write 2 s later,
                                    // giving it time to start.
                                    Intent healthConnectIntent = manager.getLaunchIntentForPackage("com.sec.android.app.shealth");
                                    startActivity(healthConnectIntent);
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            writeSleepDataSamsungHealth();
                                        }
                                    }, 2000);
                                }

                                @Override
                                public void onCancel(androidx.appcompat.app.AlertDialog dialog) {
                                    dialog.dismiss();
                                    Constants.isShowedSamsungHealthDialog = true;
                                }
                            });
                        }
                    }
                }
            }
        }
    }


    /**
     * The first call requests the service connection and mConnectionListener creates and starts
     * the reporter once connected; later calls restart the existing reporter. Errors are logged
     * only.
     */
    public void writeSleepDataSamsungHealth() {
        try {
            if (!samSungHealthIsConnected) {
                mStore.connectService();
                samSungHealthIsConnected = true;
            } else {
                if (samSungDataReporter != null)
                    samSungDataReporter.start();
            }
        } catch (Exception e) {
            MyLogUtils.i("首页三星健康 不可用========外部报错" + e.getMessage());
        }
    }

    /**
     * Health Connect counterpart of writeSleepData2, with its own list of written days and its own
     * consent preferences. It asks the user to start Health Connect only when RomUtil.isEmui() is
     * true and the app is not running; otherwise the write goes ahead directly.
     */
    public void writeSleepData() {
        String writeGoogleHealthDateList = SpUtil.getInstance().getString("writeGoogleHealthDateList", "");
        if (!Constants.sleepDataSelectDate.equals("") && !writeGoogleHealthDateList.equals("") && Utility.isInDateList(Constants.sleepDataSelectDate, writeGoogleHealthDateList)) {
            MyLogUtils.i(Constants.sleepDataSelectDate + "已经写入过，不重新写入 首页");
            return;
        } else {
            MyLogUtils.i("首页 开始实际写入" + Constants.sleepDataSelectDate);
            PackageManager manager = getActivity().getPackageManager();
            if (Utility.checkPackInfo("com.google.android.apps.healthdata", getActivity())) {
                boolean isAgreeGoogleHealth = SpUtil.getInstance().getBoolean("isAgreeGoogleHealth", false);
                boolean isAgreeGoogleHealthSetting = SpUtil.getInstance().getBoolean("isAgreeGoogleHealthSetting", true);

                if (isAgreeGoogleHealth && isAgreeGoogleHealthSetting) {
                    // 华为系统上判断健康连接是否在运行，没运行就弹窗，弹窗开启之后再写入；其他情况直接写入
                    boolean isNotRunningOnEmui = RomUtil.isEmui() && !new CommUtils().getRunningProcess(getActivity().getApplicationContext(), "com.google.android.apps.healthdata");
                    if (!isNotRunningOnEmui) {
                        writeSleepDataGoogleHealth();
                    } else {
                        // 华为系统提示一下，开启健康连接
                        if (!Constants.isShowedHuaWeiHealthConnectDialog) {
                            CustomDialogManager.getInstance().createDialogNoTitle(getActivity()).show2ButtonDialogNoTitle(getString(R.string.startHealthConnect), getString(R.string.Cancel), getString(R.string.Confirm), new CustomDialogManager.DialogClickListener() {
                                @Override
                                public void onConfirm(androidx.appcompat.app.AlertDialog dialog) {
                                    dialog.dismiss();
                                    // After the user confirms, the write is retried 1 s after
                                    // Health Connect is launched.
                                    Intent healthConnectIntent = manager.getLaunchIntentForPackage("com.google.android.apps.healthdata");
                                    startActivity(healthConnectIntent);
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            writeSleepDataGoogleHealth();
                                        }
                                    }, 1000);
                                }

                                @Override
                                public void onCancel(androidx.appcompat.app.AlertDialog dialog) {
                                    dialog.dismiss();
                                    Constants.isShowedHuaWeiHealthConnectDialog = true;
                                }
                            });
                        }
                    }

                }
            }
        }
    }

    /**
     * Gets the Health Connect client and checks this app's permissions through
     * HealthConnectManager2, returning early when they are missing. Any exception, for example
     * when Health Connect is unavailable, is logged.
     */
    public void writeSleepDataGoogleHealth() {
        try {
            Context context = this.getActivity().getApplicationContext();
            HealthConnectClient healthConnectClient = HealthConnectClient.getOrCreate(context);
            // 检查 Health Connect 权限
            HealthConnectManager2 healthConnectManager2 = new HealthConnectManager2();
            boolean hasPermissions = healthConnectManager2.checkHealthConnectPermissions(healthConnectClient, this.getActivity());
            MyLogUtils.i("首页============开始实际写入11");
            if (!hasPermissions) {
                return;
            }
            MyLogUtils.i("首页============开始实际写入");
        } catch (Exception e) {
            MyLogUtils.i("首页HealthConnectClient 不可用========外部报错" + e.getMessage());
        }
    }


    /**
     * Every EventBus message first goes to the presenter, then this method reacts by code. The
     * chain from 66 to 10034 handles at most one code per message, while the separate checks for
     * 6789, 10033, 204, 201 and those from 10031 on can also fire for the same message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disposeEvent(HttpEventMessageSec model) {
        homePresenterSec.disposeEvent(model);
        if (model.getCode() == 6789) {
            // A SUCCESS result carries an UpdateBedMessage with progress and text and keeps the
            // update overlay showing.
            if (model.getResult() == HttpResultSec.SUCCESS) {
                setShowUpdateBedView();
                UpdateBedMessage updateBedMessage = (UpdateBedMessage) model.getMessage();
                int progress = updateBedMessage.getUpdateProgress();
                String tips = updateBedMessage.getUpdateText();
                updateBedProgress.setProgress(progress);
                updateBedText.setText(tips);
            } else {
                // Any other result carries a String: "success" ends the update and shows the
                // completion toast, and anything else opens the retry dialog.
                String res = (String) model.getMessage();
                if (res.equals("success")) {
                    Constants.isUpdatingDevice = false;
                    setHideUpdateBedView();
                    showUpdateSuccessTips();
                } else {
                    CustomDialogManager.getInstance().createDialog(getActivity()).show2ButtonDialog(getString(R.string.BedUpdateFailed), getString(R.string.BedUpdateFailedDesc), getString(R.string.RemindMeLater), getString(R.string.TryAgain), new CustomDialogManager.DialogClickListener() {
                        @Override
                        public void onConfirm(androidx.appcompat.app.AlertDialog dialog) {
                            dialog.dismiss();
                            setHideUpdateBedView();
                            // Only the confirm button posts code 2345; both buttons hide the
                            // overlay.
                            EventBus.getDefault().post(new HttpEventMessageSec(2345, HttpResultSec.SUCCESS, ""));
                        }

                        @Override
                        public void onCancel(androidx.appcompat.app.AlertDialog dialog) {
                            dialog.dismiss();
                            setHideUpdateBedView();
                        }
                    });
                }
            }
        }
        if (model.getCode() == 10033) {
            MyLogUtils.e("收到实时数据的通知了");
            homePresenterSec.disposeEvent(model);
        }
        // Resets Constants.canWriteCount so the health writes run once per raise of that counter.
        // They run only for a selected day whose stored sleep length parses above 1.
        if (model.getCode() == 204 && Constants.canWriteCount > 0) {
            Constants.canWriteCount = 0;
            if (!Constants.sleepDataSelectDate.equals("")) {
                if (Constants.sleepData != null && Constants.sleepData.has("sleepLen") && !Constants.sleepData.get("sleepLen").isJsonNull() && Float.parseFloat(Utility.changeFloat(Constants.sleepData.get("sleepLen").getAsString())) > 1f) {
                    // Health Connect is skipped for the CN region, while the Samsung Health write
                    // is tried in every region.
                    if (!Constants.USER_REGION.equals("CN")) {
                        writeSleepData();
                    }
                    writeSleepData2();
                }
            }
        }
        // Carries the day's JSON report. Each field is read only when present and not JSON null,
        // so a missing field leaves the placeholder that setDefaultView wrote.
        if (model.getCode() == 201) {
            String bodyBattery = "- -";
            String sleepScore = "- -";
            String stressScore = "- -";
            MyLogUtils.e("收到首页数据的通知了--------------");
            JsonObject jsonObject = (JsonObject) model.getMessage();
            if (jsonObject.has("bodyBattery") && !jsonObject.get("bodyBattery").isJsonNull()) {
                bodyBattery = jsonObject.get("bodyBattery").getAsString();
            }
            if (jsonObject.has("score") && !jsonObject.get("score").isJsonNull()) {
                sleepScore = jsonObject.get("score").getAsString();
            }
            if (jsonObject.has("avgStress") && !jsonObject.get("avgStress").isJsonNull()) {
                stressScore = jsonObject.get("avgStress").getAsString();
            }
            // The rings are set from the raw strings, which setProgress turns into 0 when they are
            // not numeric.
            setProgress(bodyBattery, sleepScore, stressScore);
            // The cards start from "- -" too, so a day without a report (or whose report was
            // deleted) does not keep the figures of the day shown before.
            setDefaultView();
            sleep_score_text.setText("" + sleepScore);
            body_battery_text.setText("" + bodyBattery);
            stress_score_text.setText("" + stressScore);

            String sleepTimeStr = "";
            String wakeTimeStr = "";
            String sleepTimeStr24 = "";
            String wakeTimeStr24 = "";
            String combineTimeStr = "";
            if (jsonObject.has("sleepTime") && !jsonObject.get("sleepTime").isJsonNull()) {
                sleepTimeStr = jsonObject.get("sleepTime").getAsString();
            }
            if (jsonObject.has("wakeTime") && !jsonObject.get("wakeTime").isJsonNull()) {
                wakeTimeStr = jsonObject.get("wakeTime").getAsString();
            }
            if (jsonObject.has("sleepTime24") && !jsonObject.get("sleepTime24").isJsonNull()) {
                // Values longer than 6 characters are parsed as HH:mm:ss and cut to hours and
                // minutes, for example "23:05:00" becomes "23:05".
                if (jsonObject.get("sleepTime24").getAsString().length() > 6) {
                    org.joda.time.format.DateTimeFormatter fmt2 = DateTimeFormat.forPattern("HH:mm:ss");
                    DateTime dateTime2 = DateTime.parse(jsonObject.get("sleepTime24").getAsString(), fmt2);
                    sleepTimeStr24 = dateTime2.toString("HH:mm");
                }
            }
            if (jsonObject.has("wakeTime24") && !jsonObject.get("wakeTime24").isJsonNull()) {
                if (jsonObject.get("wakeTime24").getAsString().length() > 6) {
                    org.joda.time.format.DateTimeFormatter fmt3 = DateTimeFormat.forPattern("HH:mm:ss");
                    DateTime dateTime3 = DateTime.parse(jsonObject.get("wakeTime24").getAsString(), fmt3);
                    wakeTimeStr24 = dateTime3.toString("HH:mm");
                }
            }
            // 按设置选择12小时制或24小时制
            boolean timeDisplayBoolean = SpUtil.getInstance().getBoolean("is_12_time_display", true);
            if (timeDisplayBoolean) {
                if (!sleepTimeStr.equals("") && !wakeTimeStr.equals("")) {
                    combineTimeStr = sleepTimeStr + " - " + wakeTimeStr;
                }
            } else {
                if (!sleepTimeStr24.equals("") && !wakeTimeStr24.equals("")) {
                    combineTimeStr = sleepTimeStr24 + " - " + wakeTimeStr24;
                }
            }

            // Only a length with exactly one colon is shown: "7:30" becomes 7 hours 30 minutes,
            // and any other shape keeps the placeholder.
            if (jsonObject.has("sleepLen") && !jsonObject.get("sleepLen").isJsonNull() && jsonObject.get("sleepLen").getAsString().split(":").length == 2) {
                String hours = jsonObject.get("sleepLen").getAsString().split(":")[0];
                String minutes = jsonObject.get("sleepLen").getAsString().split(":")[1];
                total_sleep_title.setText(hours + " " + getString(R.string.H) + " " + minutes + " " + getString(R.string.Min));
                total_sleep_sub_title.setText(combineTimeStr);

            }
            if (jsonObject.has("sleepBrAvg") && !jsonObject.get("sleepBrAvg").isJsonNull()) {
                String sleepBrAvg = jsonObject.get("sleepBrAvg").getAsString();
                respiratory_rate_title.setText(sleepBrAvg + " " + getString(R.string.Breath_min));
            }

            if (jsonObject.has("sleepHbAvg") && !jsonObject.get("sleepHbAvg").isJsonNull()) {
                String sleepHbAvg = jsonObject.get("sleepHbAvg").getAsString();
                heart_rate_title.setText(sleepHbAvg + " " + getString(R.string.Bpm));
            }
            if (jsonObject.has("avgHeart") && !jsonObject.get("avgHeart").isJsonNull()) {
                String avgHeart = jsonObject.get("avgHeart").getAsString();
                heart_rate_avg_title.setText(avgHeart + " " + getString(R.string.Bpm) + " - " + getString(R.string.hr_24_average));
            }
            if (jsonObject.has("avgBreath") && !jsonObject.get("avgBreath").isJsonNull()) {
                String avgBreath = jsonObject.get("avgBreath").getAsString();
                respiratory_rate_avg_title.setText(avgBreath + " " + getString(R.string.Breath_min) + " - " + getString(R.string.hr_24_average));
            }
            if (jsonObject.has("sleepKilocalories") && !jsonObject.get("sleepKilocalories").isJsonNull()) {
                String sleepKilocalories = "";
                sleepKilocalories = jsonObject.get("sleepKilocalories").getAsString();
                calorites_burned_title.setText(sleepKilocalories + " " + getString(R.string.Calories));
            }

            // Shows the larger of the full-day and sleep calories when both are numeric: 2100
            // against 450 shows 2100, while 300 against 450 shows 450. When only the full-day
            // value exists it is used as is.
            String countKcalWithSleepKcal = "";
            if (jsonObject.has("countKilocalories") && !jsonObject.get("countKilocalories").isJsonNull()) {
                countKcalWithSleepKcal = jsonObject.get("countKilocalories").getAsString() + " " + getString(R.string.Calories);
                if (jsonObject.has("sleepKilocalories") && !jsonObject.get("sleepKilocalories").isJsonNull()) {
                    String countKilocaloriesStr = jsonObject.get("countKilocalories").getAsString();
                    String sleepKilocaloriesStr = jsonObject.get("sleepKilocalories").getAsString();
                    if (Utility.isNumeric(countKilocaloriesStr) && Utility.isNumeric(sleepKilocaloriesStr)) {
                        if (Float.parseFloat(countKilocaloriesStr) > Float.parseFloat(sleepKilocaloriesStr)) {
                            countKcalWithSleepKcal = jsonObject.get("countKilocalories").getAsString() + " " + getString(R.string.Calories);
                        } else {
                            countKcalWithSleepKcal = sleepKilocaloriesStr + " " + getString(R.string.Calories);
                        }
                    }
                }
            }

            if (jsonObject.has("moveTimes") && !jsonObject.get("moveTimes").isJsonNull()) {
                String moveTimes = jsonObject.get("moveTimes").getAsString();
                sleep_movement_title.setText(moveTimes + " " + getString(R.string.Times));
                sleep_movement_sub_title.setText(combineTimeStr);
            }

            if (jsonObject.has("antiSnoreTimes") && !jsonObject.get("antiSnoreTimes").isJsonNull()) {
                String antiSnoreTimes = jsonObject.get("antiSnoreTimes").getAsString();
                anti_snore_title.setText(antiSnoreTimes + " " + getString(R.string.Times));
                anti_snore_sub_title.setText(combineTimeStr);
            }
            // Four layouts follow from Constants.garminIsAuth and bed pairing: both show every
            // card with extra 24-hour averages, the watch alone replaces bed-only cards with
            // connect prompts and shows 24-hour values, a bed alone hides the averages, and
            // neither only hides the averages.
            if (Constants.garminIsAuth && sp.deviceID().get().length() > 8) {
                respiratory_rate_avg_title.setVisibility(View.VISIBLE);
                heart_rate_avg_title.setVisibility(View.VISIBLE);
                calorites_burned_avg_title.setVisibility(View.VISIBLE);

                total_sleep_title.setVisibility(View.VISIBLE);
                total_sleep_sub_title.setVisibility(View.VISIBLE);
                total_sleep_connect.setVisibility(View.GONE);
                anti_snore_title.setVisibility(View.VISIBLE);
                anti_snore_sub_title.setVisibility(View.VISIBLE);
                anti_snore_connect.setVisibility(View.GONE);
                sleep_movement_title.setVisibility(View.VISIBLE);
                sleep_movement_sub_title.setVisibility(View.VISIBLE);
                sleep_movement_connect.setVisibility(View.GONE);

                respiratory_rate_sub_title.setText(getString(R.string.Sleepaverage));
                heart_rate_sub_title.setText(getString(R.string.Sleepaverage));
                calorites_burned_sub_title.setText(combineTimeStr);
                calorites_burned_avg_title.setText(countKcalWithSleepKcal + " - " + getString(R.string.hr_24));
            } else if (Constants.garminIsAuth && sp.deviceID().get().length() < 8) {
                MyLogUtils.i("只有手表没有床数据 ");
                // With no bed, the sleep-time heart and breathing titles are overwritten with the
                // 24-hour averages.
                if (jsonObject.has("avgHeart") && !jsonObject.get("avgHeart").isJsonNull()) {
                    String avgHeart = jsonObject.get("avgHeart").getAsString();
                    heart_rate_title.setText(avgHeart + " " + getString(R.string.Bpm));
                }
                if (jsonObject.has("avgBreath") && !jsonObject.get("avgBreath").isJsonNull()) {
                    String avgBreath = jsonObject.get("avgBreath").getAsString();
                    respiratory_rate_title.setText(avgBreath + " " + getString(R.string.Breath_min));
                }

                respiratory_rate_avg_title.setVisibility(View.GONE);
                heart_rate_avg_title.setVisibility(View.GONE);
                calorites_burned_avg_title.setVisibility(View.GONE);

                total_sleep_title.setVisibility(View.GONE);
                total_sleep_sub_title.setVisibility(View.GONE);
                total_sleep_connect.setVisibility(View.VISIBLE);
                anti_snore_title.setVisibility(View.GONE);
                anti_snore_sub_title.setVisibility(View.GONE);
                anti_snore_connect.setVisibility(View.VISIBLE);
                sleep_movement_title.setVisibility(View.GONE);
                sleep_movement_sub_title.setVisibility(View.GONE);
                sleep_movement_connect.setVisibility(View.VISIBLE);

                calorites_burned_sub_title.setText(getString(R.string.InPast));
                heart_rate_sub_title.setText(getString(R.string.average_24_hours));
                respiratory_rate_sub_title.setText(getString(R.string.average_24_hours));
                calorites_burned_title.setText(countKcalWithSleepKcal);
            } else if (!Constants.garminIsAuth && sp.deviceID().get().length() > 8) {
                // 只有床
                respiratory_rate_avg_title.setVisibility(View.GONE);
                heart_rate_avg_title.setVisibility(View.GONE);
                calorites_burned_avg_title.setVisibility(View.GONE);

                total_sleep_title.setVisibility(View.VISIBLE);
                total_sleep_sub_title.setVisibility(View.VISIBLE);
                total_sleep_connect.setVisibility(View.GONE);
                anti_snore_title.setVisibility(View.VISIBLE);
                anti_snore_sub_title.setVisibility(View.VISIBLE);
                anti_snore_connect.setVisibility(View.GONE);
                sleep_movement_title.setVisibility(View.VISIBLE);
                sleep_movement_sub_title.setVisibility(View.VISIBLE);
                sleep_movement_connect.setVisibility(View.GONE);

                calorites_burned_sub_title.setText(combineTimeStr);
                respiratory_rate_sub_title.setText(getString(R.string.Sleepaverage));
                heart_rate_sub_title.setText(getString(R.string.Sleepaverage));
            } else {
                respiratory_rate_avg_title.setVisibility(View.GONE);
                heart_rate_avg_title.setVisibility(View.GONE);
                calorites_burned_avg_title.setVisibility(View.GONE);

            }

            // The top block grows to 250 dp with the upload icon at 210 dp when
            // Constants.garminIsAuth is set; otherwise it is 230 dp with the icon at 190 dp for CN
            // and 180 dp with the icon at 140 dp elsewhere.
            if (Constants.garminIsAuth) {
                garmin_battery_layout.setVisibility(View.VISIBLE);
                garmin_stress_layout.setVisibility(View.VISIBLE);
                goto_gamin_text.setText(getString(R.string.SyncTips));
                // 上传数据图标的文字margin
                FrameLayout.LayoutParams layoutParamsTmp = (FrameLayout.LayoutParams) ivUpload.getLayoutParams();
                layoutParamsTmp.setMargins(0, Utility.dp2px(getContext(), 210), 0, 0);
                ivUpload.setLayoutParams(layoutParamsTmp);
                // 上半区块的高度为250dp
                garmin_top_data_view.getLayoutParams().height = Utility.dp2px(getContext(), 250);
            } else {
                garmin_battery_layout.setVisibility(View.GONE);
                garmin_stress_layout.setVisibility(View.GONE);
                goto_gamin_text.setText(getString(R.string.ToViewMoreData));
                FrameLayout.LayoutParams layoutParamsTmp = (FrameLayout.LayoutParams) ivUpload.getLayoutParams();
                if (sp.userRegion().get().equals("CN")) {
                    layoutParamsTmp.setMargins(0, Utility.dp2px(getContext(), 190), 0, 0);
                    ivUpload.setLayoutParams(layoutParamsTmp);
                    // 上半区块的高度为230dp
                    garmin_top_data_view.getLayoutParams().height = Utility.dp2px(getContext(), 230);
                } else {
                    layoutParamsTmp.setMargins(0, Utility.dp2px(getContext(), 140), 0, 0);
                    ivUpload.setLayoutParams(layoutParamsTmp);
                    garmin_top_data_view.getLayoutParams().height = Utility.dp2px(getContext(), 180);
                }
            }

            // Without a paired bed the sleep score is cleared and the strip under the rings starts
            // pairing; with a bed it opens the companion app through gotoGamin.
            if (sp.deviceID().get().length() < 8) {
                sleep_score_text.setText("- -");
                sleepScoreProgress.setProgress(0);
                goto_gamin_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        goConnect();
                    }
                });
                goto_gamin_text.setText(getString(R.string.ConnectYourBedForFullReport));
            } else {
                goto_gamin_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        gotoGamin();
                    }
                });
            }
            // 既没有台体也没有佳明手表
            if (!Constants.garminIsAuth && sp.deviceID().get().length() < 8) {
                showView(true);
            }
            // Applied after every field is written, so the not-generated note replaces the sleep
            // ranges on the three bed cards.
            if (isReportNotCollected()) {
                SleepReportNotCollected.setVisibility(View.VISIBLE);
                SleepReportNotCollectedDesc.setVisibility(View.VISIBLE);

                total_sleep_sub_title.setText(getString(R.string.SleepReportNotGenerated));
                sleep_movement_sub_title.setText(getString(R.string.SleepReportNotGenerated));
                anti_snore_sub_title.setText(getString(R.string.SleepReportNotGenerated));
            } else {
                SleepReportNotCollected.setVisibility(View.GONE);
                SleepReportNotCollectedDesc.setVisibility(View.GONE);
            }
        }
        // Reloads whether stored data exists for the day already shown.
        if (model.getCode() == 66) {
            MyLogUtils.e("目前的时间是：" + Constants.DATE);
            isHasRealmData = homePresenterSec.getRealmSleepData(Constants.DATE);
        } else if (model.getCode() == 9) {
            setShowView();
            Constants.isDateClicked = false;
            // A message without a result stops after the view refresh and the clearing of
            // isDateClicked.
            if (model.getResult() == null) return;
            if (model.getResult().equals(HttpResultSec.FAILURE)) {
                showDataFailedView();
            } else {
                hideDataFailedView();
                JsonObject jsonObject = (JsonObject) model.getMessage();
            }
        } else if (model.getCode() == 111) {
            Constants.isSync = true;
            String message = (String) model.getMessage();
            MyLogUtils.e("接受到了更新日期请求" + message + " ");

            if (message.contains(",")) {
                // 如果是多天的日期
                String homeDateStr = message.substring(0, 10);
                MyLogUtils.e(homeDateStr + " ==[[[[[[][][][][][][][");
                homePresenterSec.checkIfSendDataToDeivce(homeDateStr);
                Constants.isSyncOneDay = false;
            } else if (message.length() == 10) {
                // 如果是1天的日期
                homePresenterSec.checkIfSendDataToDeivce(message);
                Constants.isSyncOneDay = true;
            }

        } else if (model.getCode() == 21) {
            homePresenterSec.disposeEvent(model);
            MyLogUtils.i("-------home页面，取消100%");
            // Forces the popup to 100 and, unless the user changed the day, posts 10031 so the
            // sync bar also reaches 100.
            setPercentText(100);
            if (!Constants.isChangeDate) {
                EventBus.getDefault().post(new HttpEventMessageSec(10031, HttpResultSec.SUCCESS, 100f));
            }
            // After 1.5 s, if the label still shows 100, the popup closes and the sync guard
            // reopens; a label reset in the meantime keeps the popup.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    String percentText = getPercentText();
                    if (percentText.contains("100")) {
                        MyLogUtils.i("home页面，取消100%");
                        dissSynchronizeView();
                        firstIn = 0;
                    }
                }
            }, 1500);
        } else if (model.getCode() == 22) {
            // The message must be an Integer; it becomes the record index through changeUser.
            changeUser((int) model.getMessage());
        } else if (model.getCode() == 29) {
            dismiss();
        } else if (model.getCode() == 30) {
            // While a sync started by syncData still holds the guard, the loading dialog is left
            // showing.
            if (firstIn == 0) {
                DialogManager.getInstance().dismissLoading();
            }
        } else if (model.getCode() == 97) {
            if (synchronize_popDialog.isShowing()) {
                MyLogUtils.i("取消同步数据提示框1");
                dissSynchronizeView();
            }
        } else if (model.getCode() == 98) {
            if (synchronize_popDialog.isShowing()) {
                MyLogUtils.i("取消同步数据提示框2");
                // A failure shows fixed English text in red for 2 s, then closes the popup,
                // reopens the guard and restores the localised label with the theme's colour.
                tvSyncDisplay.setText("Synchronized failed");
                tvSyncDisplay.setTextColor(getResources().getColor(R.color.red));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dissSynchronizeView();
                        firstIn = 0;
                        tvSyncDisplay.setText(getString(R.string.SynchronizingDataFor));
                        if (mode.equals("dark"))
                            tvSyncDisplay.setTextColor(getResources().getColor(R.color.settingsTextColor));
                        else
                            tvSyncDisplay.setTextColor(getResources().getColor(R.color.deep_gray_s));
                    }
                }, 2000);
            }
        } else if (model.getCode() == 991) {
            showDataFailedView();
        } else if (model.getCode() == 901) {
            // Codes 901 and 899 relabel the date as today and set isReback, so later progress and
            // requests use today; 901 also reopens the guard and closes the popup after 1 s.
            Date date = new Date(System.currentTimeMillis());
            String dateStr = sp.userRegion().get().equals("US") ? new SimpleDateFormat(dateFormat, locale).format(date):
                    new SimpleDateFormat(dateFormat).format(date);
            home_date.setText(dateStr);
            firstIn = 0;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (synchronize_popDialog != null) {
                        if (synchronize_popDialog.isShowing()) {
                            synchronize_popDialog.dismiss();
                        }
                    }
                }
            }, 1000);
            isReback = true;
        } else if (model.getCode() == 899) {
            Date date = new Date(System.currentTimeMillis());
            String dateStr = sp.userRegion().get().equals("US") ? new SimpleDateFormat(dateFormat, locale).format(date):
                    new SimpleDateFormat(dateFormat).format(date);
            home_date.setText(dateStr);
            isReback = true;
        } else if (model.getCode() == 10001) {
            clickShareBtn();
        } else if (model.getCode() == 10034) {
            homePresenterSec.disposeEvent(model);
        }

        // Progress for the sync bar, as a Float message. It is rounded like setPercentText and
        // shown both as text and on the bar; at 100, after 1 s the bar is hidden and reset, and
        // isSync and Constants.syncDate are cleared.
        if (model.getCode() == 10031) {
            float percentNum = (float) model.getMessage();
            DecimalFormat df = new DecimalFormat("##0", new DecimalFormatSymbols(Locale.US));//四舍五入取整
            String num = df.format(percentNum);//返回的是String类型的
            int ii = pbSync.getProgress();
            int iii = Integer.parseInt(num);
            tvSyncPer.setText(num + "%");
            pbSync.setProgress(Integer.parseInt(num));
            if (num.contains("100")) {
                MyLogUtils.i("main页面，取消100%");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            llSync.setVisibility(View.GONE);
                            pbSync.setProgress(0);
                        } catch (Exception e) {

                        }
                        Constants.isSync = false;
                        Constants.syncDate = "";
                    }
                }, 1000);
            }
        }
        // Shows the sync bar above the cards with the day being synced, taken from the String
        // message.
        if (model.getCode() == 10032) {

            String selectDate = (String) model.getMessage();
            tvSyncDate.setText(getString(R.string.SynchronizingDataFor) + " " + selectDate);
            llSync.setVisibility(View.VISIBLE);
            llSync.setZ(100);
        }

        // Failure code 98 also hides the sync bar, besides the popup handling above.
        if (model.getCode() == 98) {
            llSync.setVisibility(View.GONE);
        }
        if (model.getCode() == 901) {
            Constants.isSync = false;
            llSync.setVisibility(View.GONE);
        }

        // A Bluetooth change and code 78 both re-run setShowView to switch between content and
        // placeholder.
        if (model.getCode() == Constants.BLUETOOTH_CHANGE) {
            setShowView();
        }

        if (model.getCode() == 78) {
            setShowView();
        }
    }

    /**
     * Gestures on this fragment's views are not captured here; the host MainActivitySec passes its
     * touch events to the registered listener, which feeds them to a detector that reports to this
     * fragment.
     */
    private void initGestureDetector() {
        GestureDetector gestureDetector = new GestureDetector(getActivity(), this);
        MainActivitySec.MyOnTouchListener myOnTouchListener = new MainActivitySec.MyOnTouchListener() {
            @Override
            public boolean onTouch(MotionEvent ev) {
                return gestureDetector.onTouchEvent(ev);
            }
        };
        ((MainActivitySec) getActivity()).registerMyOnTouchListener(myOnTouchListener);
    }

    private GestureDetector mGestureDetector;

    /**
     * Shows the given yyyy-MM-dd day through the same steps as a calendar tap, minus the popup
     * handling: flags, normalisation, label, stored-data check and presenter request.
     */
    private void changeCalendarViewDate(String calendarStr) {
        Constants.isDateClicked = true;
        Constants.isChangeDate = true;
        isReback = false;
        String str = calendarStr;
        int year = Integer.valueOf(str.substring(0, 4));
        int month = Integer.valueOf(str.substring(5, 7));
        int day = Integer.valueOf(str.substring(8, 10));
        String monthStr = String.valueOf(month);
        String dayStr = String.valueOf(day);
        if (month < 10)
            monthStr = "0" + month;
        if (day < 10)
            dayStr = "0" + day;
        showDayStr = year + "-" + monthStr + "-" + dayStr;
        String cur_date = year + "-" + monthStr + "-" + dayStr;
        Constants.DATE = cur_date;

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date2 = sdf.parse(Constants.DATE);
            String dateStr = sp.userRegion().get().equals("US") ? new SimpleDateFormat(dateFormat, locale).format(date2):
                    new SimpleDateFormat(dateFormat).format(date2);
            home_date.setText(dateStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        isHasRealmData = homePresenterSec.getRealmSleepData(cur_date);

        String todayStr = DateTime.now().toString("yyyy-MM-dd");
        selectInt = 0;
        if (todayStr.equals(Constants.DATE)) {
            dismiss();
            homePresenterSec.checkIfSendDataToDeivceWithOneDay(cur_date);
        } else if (!isHasRealmData) {
            dismiss();
            homePresenterSec.checkIfSendDataToDeivceWithOneDay(cur_date);
        } else {
            dismiss();
            homePresenterSec.checkIfSendDataToDeivceWithOneDay(cur_date);
        }
    }

    /**
     * A horizontal move of more than 89 pixels counts as a swipe, whatever its speed. Any
     * exception, such as a missing start event, reports the fling as not handled.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        try {
            if (e1.getX() - e2.getX() < -89) {//向右滑动
                flingLeft();
                return true;
            } else if (e1.getX() - e2.getX() > 89) {//向左滑动
                flingRight();
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    public void flingLeft() {
        // A swipe to the right shows the day before the one shown.
        changeCalendarViewDate(DateTime.parse(Constants.DATE).minusDays(1).toString("yyyy-MM-dd"));
    }

    public void flingRight() {
        // A swipe to the left shows the day after, up to today, as the calendar allows.
        if (Constants.DATE.compareTo(DateTime.now().toString("yyyy-MM-dd")) < 0) {
            changeCalendarViewDate(DateTime.parse(Constants.DATE).plusDays(1).toString("yyyy-MM-dd"));
        }
    }

    @Override
    public void hideDataFailedView() {
    }

    @Override
    public void showDataFailedView() {
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    /**
     * Returns the whole-day gap from startTime to endTime, both parsed with format. Integer
     * division truncates toward zero, so 36 hours gives 1 and -12 hours gives 0. A gap of 1 or
     * more is returned as is, a zero gap returns 1, a negative gap returns 0, and a parse failure
     * returns 0.
     */
    public long dateDiff(String startTime, String endTime, String format) {
        // 按照传入的格式生成一个simpledateformate对象
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        long nd = 1000 * 24 * 60 * 60;// 一天的毫秒数
        long nh = 1000 * 60 * 60;// 一小时的毫秒数
        long nm = 1000 * 60;// 一分钟的毫秒数
        long ns = 1000;// 一秒钟的毫秒数
        long diff;
        long day = 0;
        try {
            // 获得两个时间的毫秒时间差异
            diff = sdf.parse(endTime).getTime() - sdf.parse(startTime).getTime();
            // The hour, minute and second parts are computed only for the log line below.
            day = diff / nd;// 计算差多少天
            long hour = diff % nd / nh;// 计算差多少小时
            long min = diff % nd % nh / nm;// 计算差多少分钟
            long sec = diff % nd % nh % nm / ns;// 计算差多少秒
            // 输出结果
            System.out.println("时间相差：" + day + "天" + hour + "小时" + min + "分钟" + sec + "秒。");
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
        if (day >= 1) {
            return day;
        } else if (day == 0) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Sizes both guide markers to 90% of the screen width. With a paired bed it starts the full
     * tour on first run, or only the fourth step after 1 s when the new-version flag is set.
     */
    private void initGuide() {
        System.out.println("initGuide");
        ViewGroup.LayoutParams lp = guide1_2.getLayoutParams();
        lp.width = (int) (UIUtils.getScreenWidth(getActivity()) * 0.9);
        guide1_2.setLayoutParams(lp);

        ViewGroup.LayoutParams lp2 = guide2_2.getLayoutParams();
        lp2.width = (int) (UIUtils.getScreenWidth(getActivity()) * 0.9);
        guide2_2.setLayoutParams(lp2);

        if (sp.deviceID().get().length() > 8) {
            if (sp.isFirstApp().get()) {
                // Posting with zero delay runs the first guide after the current message has
                // finished, when the views it highlights have been laid out.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showFirstGuide();
                    }
                }, 0);
            } else if (sp.userShowNewVersion().get()) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showForthGuide();
                    }
                }, 1000);
            }
        }


    }

    private void updatePlatforms() {
    }

}
