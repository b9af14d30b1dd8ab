/*
 * Runs the settings screen. It opens the sharing, password, sleep-data and download screens,
 * switches the app language through a bottom-sheet dialog, and can request an authorization URL or
 * wipe the signed-in user's data through HttpUtil. Views and clicks are bound by
 * AndroidAnnotations, and onResume calls setContentView, so the widgets are rebound and init()
 * runs again on every resume before the presenter receives this activity as its ISettingsViewSec.
 * OkHttp replies arrive on background threads, and the toasts, navigation and Realm wipe they lead
 * to are posted back with runOnUiThread. The Realm instance opened in init() is shared with
 * deleteUserData and closed in onDestroy, while EventBus registration lasts only from onResume to
 * onPause.
 */
package com.belririo.ergosportive.second.activity;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.clj.fastble.BleManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.belririo.ergosportive.R;
import com.belririo.ergosportive.manager.CustomDialogManager;
import com.belririo.ergosportive.manager.DialogManager;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.one.utils.HttpUtil;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.second.activity.view.ISettingsViewSec;
import com.belririo.ergosportive.second.entity.HttpEventMessageSec;
import com.belririo.ergosportive.second.entity.HttpResultSec;
import com.belririo.ergosportive.second.model.TrackModel;
import com.belririo.ergosportive.second.present.SettingsPresenterSec;
import com.belririo.ergosportive.second.utils.BlueToothUtilSec;
import com.belririo.ergosportive.second.utils.DialogHelperSec;
import com.belririo.ergosportive.second.utils.LanguageUtil;
import com.belririo.ergosportive.second.utils.MyLogUtils;
import com.belririo.ergosportive.second.utils.SpUtil;
import com.belririo.ergosportive.second.utils.TimeUtilSec;

import io.realm.Realm;

import java.io.IOException;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设置-----改版
 */
@EActivity
public class SettingsActivity extends BaseActivitySec implements ISettingsViewSec {

    @ViewById(R.id.tv_reset_password_display)
    TextView tvResetPasswordDisplay;
    @ViewById(R.id.tv_language_display)
    TextView tvLanguageDisplay;
    @ViewById(R.id.tv_hardware_update_display)
    TextView tvHardwareUpdateDisplay;
    @ViewById(R.id.tv_key_vibration_display)
    TextView tvKeyVibrationDisplay;
    @ViewById(R.id.tv_title)
    TextView tvTitle;
    @ViewById(R.id.btn_logout)
    Button btnLogout;
    @ViewById(R.id.iv_back)
    ImageView ivBack;
    @ViewById(R.id.sharing_setting)
    RelativeLayout sharingSetting;
    @ViewById(R.id.ll_main)
    LinearLayout llMain;
    /**
     * Row arrow icons; init() and the language dialog rotate them by 180 degrees so they point the
     * other way in right-to-left layouts.
     */
    @ViewById(R.id.iv1)
    ImageView iv1;
    @ViewById(R.id.iv2)
    ImageView iv2;
    @ViewById(R.id.iv3)
    ImageView iv3;
    @ViewById(R.id.iv4)
    ImageView iv4;
    @ViewById(R.id.iv_23)
    ImageView iv_23;
    /**
     * The authorization row; init() sets its label from isGarmin.
     */
    @ViewById(R.id.rl_garmin)
    RelativeLayout rlGarmin;
    @ViewById(R.id.tv_garmin)
    TextView tvGarmin;


    /**
     * Dialog helper singleton fetched in init() and used by showHintDialog to build a fresh hint
     * dialog on each call.
     */
    private DialogHelperSec dialogHelperSec;
    /**
     * Preference accessor for the signed-in user's sub, device, MAC, firmware and login values;
     * requests read sub from it, and deleteUserData resets the others.
     */
    SPUtil_ sp;
    /**
     * Theme key read on every resume with "dark" as the default; any other value selects the light
     * dialog layout and light highlight colours.
     */
    private String mode;
    //    跳转链接url
    private String url;
    /**
     * Index of the row last tapped in the language dialog, from 0 to 5, matching the cases of
     * changeLanguage; it keeps its value between dialogs and starts at 0.
     */
    private int selectLanguage = 0;
    /**
     * Set once a language is confirmed; from then on back() and the back key route to the main
     * screen instead of just finishing.
     */
    private boolean isChangeLanguage = false;
    SettingsPresenterSec settingsPresenterSec;
    /**
     * Main-thread Realm instance, opened at most once by init() and closed in onDestroy.
     */
    private Realm realm;
    /**
     * Authorization flag, defaulting to true; when false, init() shows "Unauthorized" and
     * connectGarmin fetches the authorization URL.
     */
    boolean isGarmin = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read in onCreate, which runs before the first setContentView, so init() already sees the
        // stored value when it labels the row.
        isGarmin = SpUtil.getInstance().getBoolean("is_garmin", true);
        // Adds this activity to the shared activity list; onDestroy removes it again.
        Constants.mActivityList.add(this);
    }

    /**
     * Starts the authorization request only while the flag says unauthorized; when authorized it
     * does nothing.
     */
    void connectGarmin() {
        if (!isGarmin) {
            getAuthUrl();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on each resume so a theme change made elsewhere decides which language dialog
        // layout is inflated next.
        mode = SpUtil.getInstance().getString("sp_theme", "dark");
        // Setting the layout here rebinds all @ViewById fields and runs init() again each time the
        // activity resumes.
        setContentView(R.layout.activity_settings_sec);
        // Paired with the unregister in onPause; EventBus rejects a second registration of the
        // same subscriber, so the pairing keeps it to exactly one between resume and pause.
        EventBus.getDefault().register(this);
        setImmersiveBar();
        // Called after setContentView, so any ISettingsViewSec callback the presenter makes finds
        // the widgets bound.
        settingsPresenterSec.init(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Posts the user's sub as "user_id" and, on a verified reply, opens EulaActivitySec_ with the
     * URL found in the reply's "data" field.
     */
    private void getAuthUrl() {
        JsonObject jsonObject = new JsonObject();
        MyLogUtils.e(sp.sub().get());
        jsonObject.addProperty("user_id", sp.sub().get());
        // The loading dialog shown here is dismissed only in onFailure; the reply paths show a
        // toast instead.
        DialogManager.getInstance().showLoading(this, getString(R.string.Loading));
        HttpUtil.getInstants().getAuthUrl(jsonObject, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Runs on an OkHttp worker thread; it logs and dismisses the loading dialog but
                // shows no toast.
                MyLogUtils.e(e.getMessage());
                DialogManager.getInstance().dismissLoading();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody responseBody = response.body();
                // The body can be read only once; it is decoded with the platform default charset
                // and the same string is used for logging, verification and parsing.
                String s = new String(responseBody.bytes());
                MyLogUtils.i("请求URL成功：" + s);
                //如果响应成功，在主线程打开授权页面
                if (HttpUtil.getInstants().verifyResponse(response.code(), s)) {
                    Gson gson = new Gson();
                    // This local shadows the request object of the same name, so the runnable
                    // below reads the parsed reply.
                    JsonObject jsonObject = gson.fromJson(s, JsonObject.class);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogManager.getInstance().showSuccessToast(SettingsActivity.this, getString(R.string.Success));
                            // Expects "data" to hold the URL as a JSON string; url keeps the last
                            // value received.
                            url = jsonObject.get("data").getAsString();
                            Intent intent = new Intent(SettingsActivity.this, EulaActivitySec_.class);
                            intent.putExtra("url", url);
                            // An empty title is passed, so the opened page supplies its own
                            // heading, if any.
                            intent.putExtra("title", "");
                            startActivity(intent);
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogManager.getInstance().showFailureToast(SettingsActivity.this, getString(R.string.failure));
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check together with the reset below means a second onDestroy path never closes
        // the instance twice.
        if (realm != null) {
            realm.close();
            realm = null;
        }
        // Releases the presenter, then drops this activity from the shared list that onCreate
        // added it to.
        settingsPresenterSec.onDestroy();
        Constants.mActivityList.remove(this);
    }

    @Override
    public void setVibration(boolean isOpen) {

    }

    @Override
    public void setRemoteUpdate(boolean isOpen) {

    }

    @AfterViews
    void init() {
        if (!isGarmin) {
            // The label strings here are fixed English text rather than resources, so they stay
            // the same after a language change.
            tvGarmin.setText("Unauthorized");
        } else {
            tvGarmin.setText("Authorized");
        }
        dialogHelperSec = DialogHelperSec.getIntant();
        // "iw" is Java's legacy language code for Hebrew; for it the whole layout is mirrored and
        // the arrow icons and back icon are flipped.
        if (Constants.DEFAULT_LANGUAGE.equals("iw")) {
            llMain.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            iv1.setRotation(180f);
            iv2.setRotation(180f);
            iv3.setRotation(180f);
            iv4.setRotation(180f);
            iv_23.setRotation(180f);
            ivBack.setRotation(180f);
        } else {
            // The LTR branch leaves icon rotations as the freshly inflated layout set them.
            llMain.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        // A Realm instance is obtained once on the main thread and closed in onDestroy;
        // deleteUserData uses this instance.
        if (realm == null) {
            // init() runs on every resume, so the null check keeps it to one instance; otherwise
            // each resume would open another instance and only the last would be closed in
            // onDestroy.
            realm = Realm.getDefaultInstance();
        }
    }

    /**
     * These ISettingsViewSec callbacks let the presenter drive the shared DialogManager loading
     * dialog and toasts on this activity.
     */
    @Override
    public void showLoading(String text) {
        DialogManager.getInstance().showLoading(this, text);
    }

    @Override
    public void dismiss() {
        DialogManager.getInstance().dismissLoading();
    }

    @Override
    public void showSuccess() {
        DialogManager.getInstance().showSuccessToast(this, getString(R.string.Success));
    }

    @Override
    public void showFailure() {
        DialogManager.getInstance().showFailureToast(this, getString(R.string.failure));
    }

    @Override
    public void showHintDialog(String title, String message, DialogHelperSec.DialogClickListener listener) {
        dialogHelperSec.createDialog(this).showHint(title, message, listener);
    }

    @Override
    public void forwardLoginActivity() {
        // Starts the login screen without finishing this one; callers that want this screen gone
        // must finish it themselves.
        Intent intent = new Intent(this, LoginActivitySec_.class);
        startActivity(intent);
    }

    /**
     * 返回
     */
    @Click(R.id.iv_back)
    void back() {
        // After a language change the main screen is opened with "isFromLanguageActivity" so it
        // can react to the new language; this activity is not finished in that branch.
        if (isChangeLanguage) {
            Intent intent = new Intent(this, MainActivitySec_.class);
            intent.putExtra("isFromLanguageActivity", true);
            // FLAG_ACTIVITY_SINGLE_TOP reuses the target only if it is already on top of the task;
            // otherwise a new instance is started.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } else {
            finish();
        }
    }

    /**
     * Sharing Settings
     */
    @Click(R.id.sharing_setting)
    void sharingSetting() {
        Intent intent = new Intent(this, MySharedActivitySec_.class);
        startActivity(intent);
    }

    /**
     * 重置密码
     */
    @Click(R.id.rl_reset_password)
    void resetPassword() {
        Intent intent = new Intent(this, ResetPasswordActivity_.class);
        startActivity(intent);
    }

    /**
     * 登出
     */
    @Click(R.id.btn_logout)
    void logOut() {
        // Logout handling, including the later call to forwardLoginActivity, is left to the
        // presenter.
        settingsPresenterSec.logout();
    }

    /**
     * 删除账号
     */
    void deleteAccount() {
        Intent intent = new Intent(this, DeleteAccountActivity_.class);
        startActivity(intent);
    }


    /**
     * 删除离线睡眠数据
     */
    @Click(R.id.ll_delete_sleep_data)
    void gotoDeleteSleepData() {
        Intent intent1 = new Intent(this, DeleteSleepDataActivitySec_.class);
        // sub is read at click time, so the target receives the current preference value.
        intent1.putExtra("sub", sp.sub().get());
        startActivity(intent1);
    }

    /**
     * 下载用户数据
     */
    @Click(R.id.ll_download_data)
    void gotoDownloadData() {
        // Users in the CN, KR and SG regions go to DownloadPreActivity_ with no extras; all others
        // go straight to DownloadActivity with the sub.
        if (Constants.USER_REGION.equals("CN") || Constants.USER_REGION.equals("KR") || Constants.USER_REGION.equals("SG")) {
            Intent intent = new Intent(this, DownloadPreActivity_.class);
            startActivity(intent);
        } else {
            Intent intent1 = new Intent(this, DownloadActivity.class);
            intent1.putExtra("sub", sp.sub().get());
            // The email extra is always sent empty from this screen.
            intent1.putExtra("email", "");
            startActivity(intent1);
        }
    }

    /**
     * Asks the server to delete the user's data and, only on a verified reply, wipes every local
     * trace of the account and sends the user to login.
     */
    private void deleteUserData() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("sub", sp.sub().get());
        // The request carries the fixed flag value 2 and the current time formatted by
        // TimeUtilSec; sub is read before the wipe below clears it.
        jsonObject.addProperty("delete_flag", 2);
        jsonObject.addProperty("date_time", TimeUtilSec.dateToString(new Date()));
        DialogManager.getInstance().showLoading(this, getString(R.string.Loading));
        HttpUtil.getInstants().deleteUserData(jsonObject, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MyLogUtils.e("删除用户失败");
                // On a network failure only the loading dialog is dismissed; no local data is
                // touched.
                DialogManager.getInstance().dismissLoading();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody responseBody = response.body();
                // The body is read once and reused for the log line and for verification.
                String string = new String(responseBody.bytes());
                MyLogUtils.i("删除用户成功：" + string);
                // An unverified reply skips the wipe entirely, leaving the local data and the
                // login state as they were.
                if (HttpUtil.getInstants().verifyResponse(response.code(), string)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A Realm instance can be used only on the thread that opened it; this
                            // one was opened on the main thread in init(), which is why the wipe
                            // runs inside runOnUiThread.
                            if (realm != null) {
                                // deleteAll removes every object of every model in the default
                                // Realm, inside one transaction so the wipe is applied as a whole.
                                realm.beginTransaction();
                                realm.deleteAll();
                                realm.commitTransaction();
                            }
                            //清空本地存储的固件版本号
                            sp.btVersion().put("-1");
                            sp.mcuVersion().put("-1");
                            sp.dspVersion().put("-1");

                            // Clearing sub, device id and MAC, and resetting isRequestHome to 0,
                            // leaves no account or device tied to the next session.
                            sp.sub().put("");
                            sp.deviceID().put("0");
                            sp.MAC().put("");
                            Constants.isRequestHome = 0;
                            // Cancels the notification posted under id 1111, if the notification
                            // service is available.
                            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                            if (notificationManager != null) {
                                notificationManager.cancel(1111);
                            }

                            // The scan is stopped before devices are disconnected and the helper
                            // destroyed; all three steps are skipped when checkBlueTooth fails.
                            if (BlueToothUtilSec.checkBlueTooth(SettingsActivity.this)) {
                                // cancelScan is called only when the scan state code differs from
                                // -1.
                                if (BleManager.getInstance().getScanSate().getCode() != -1) {
                                    BleManager.getInstance().cancelScan();
                                }
                                BlueToothUtilSec.disconnectAllDevice();
                                BlueToothUtilSec.destroy();
                            }
                            // Event code 77 is for other subscribers; disposeEvent in this class
                            // reacts only to 10030 and 1211.
                            EventBus.getDefault().post(new HttpEventMessageSec(77, HttpResultSec.SUCCESS, null));
                            SpUtil.getInstance().putBoolean(Constants.isShowDataStorage_Mark, true);
                            // The login flag is cleared last among the preference writes, just
                            // before navigating to login.
                            sp.isLogin().put(false);
                            Intent intent = new Intent(SettingsActivity.this, LoginActivitySec_.class);
                            startActivity(intent);
                            // Finishing after starting login removes this settings screen from the
                            // back stack.
                            finish();
                        }
                    });
                }
            }
        });
    }

    /**
     * 点击返回键回调
     *
     * @param keyCode the keyCode  点击的键值
     * @param event   the event 事件
     * @return true 返回true时终止向下传递， false反之
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Uses the same routing as back(), so a confirmed language change returns to the main
        // screen from both the icon and the hardware key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isChangeLanguage) {
                Intent intent = new Intent(this, MainActivitySec_.class);
                intent.putExtra("isFromLanguageActivity", true);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            } else {
                finish();
            }
        }
        // The event still goes to super, so the platform's default back-key handling runs after
        // the routing above.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 选择语言的对话框
     *
     * @param language 语言
     */
    private void showSelectLanguageDialog(String language) {
        // Builds a bottom-sheet language picker, highlights the row whose label equals language,
        // and applies the chosen row only when the confirm icon is tapped.
        View bottomView;
        final Dialog bottomDialog = new Dialog(this, R.style.BottomDialog);
        // Dark mode inflates the dark layout; any other mode value inflates the light one.
        if (mode.equals("dark")) {
            bottomView = LayoutInflater.from(this).inflate(R.layout.dialog_content_language, null);
        } else {
            bottomView = LayoutInflater.from(this).inflate(R.layout.dialog_content_language_light, null);
        }
        // Must run before the switch below, because it assigns the tv and iv fields the switch
        // uses.
        initLanguageView(bottomView);
        ImageView close = bottomView.findViewById(R.id.iv_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });

        ImageView sure = bottomView.findViewById(R.id.iv_sure);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no row was tapped in this dialog, selectLanguage still holds the previous
                // pick, starting at 0, so confirming right away applies English the first time.
                isChangeLanguage = true;
                changeLanguage(selectLanguage);
                // Reads back the value changeLanguage has just stored, so the direction follows
                // the confirmed choice; for example, a tap on row 3 stores LANGUAGE_HEBREEUWS and
                // mirrors the layout.
                if (SpUtil.getInstance().getString("sp_language", Constants.LANGUAGE_ENGLISH).equals(Constants.LANGUAGE_HEBREEUWS)) {
                    llMain.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                    iv1.setRotation(180f);
                    iv2.setRotation(180f);
                    iv3.setRotation(180f);
                } else {
                    llMain.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                    // A 360-degree rotation is a full turn, so it shows the icons unflipped and
                    // undoes an earlier 180-degree flip.
                    iv1.setRotation(360f);
                    iv2.setRotation(360f);
                    iv3.setRotation(360f);
                }
                // Re-reads the string resources after changeLanguage, so the labels show whatever
                // locale the resources now resolve to.
                initData();
                bottomDialog.dismiss();
            }
        });
        bottomDialog.setContentView(bottomView);
        Window window = bottomDialog.getWindow();
        // The window is stretched to the full screen width, sized to its content in height and
        // pinned to the bottom edge.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置弹出位置和动画
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();
        // Runs after show(); a label that matches no case leaves every row unhighlighted.
        switch (language) {
            case "Italiano":
                //"意大利语"
                if (mode.equals("dark")) {
                    tv2.setTextColor(getResources().getColor(R.color.clickText));
                } else {
                    tv2.setTextColor(getResources().getColor(R.color.colorPrimaryLight));
                }
                iv_2.setVisibility(View.VISIBLE);
                break;
            case "English":
                //"英语"
                if (mode.equals("dark")) {
                    tv1.setTextColor(getResources().getColor(R.color.clickText));
                } else {
                    tv1.setTextColor(getResources().getColor(R.color.colorPrimaryLight));
                }
                iv_1.setVisibility(View.VISIBLE);
                break;
            // Matches the label of the third row (tv3, iv_3), written with Unicode escapes.
            case "\u05e2\u05b4\u05d1\u05e8\u05b4\u05d9\u05ea":
                //"希伯来语"
                if (mode.equals("dark")) {
                    tv3.setTextColor(getResources().getColor(R.color.clickText));
                } else {
                    tv3.setTextColor(getResources().getColor(R.color.colorPrimaryLight));
                }
                iv_3.setVisibility(View.VISIBLE);
                break;

            case "Deutsch":
                //"德语"
                if (mode.equals("dark")) {
                    tv5.setTextColor(getResources().getColor(R.color.clickText));
                } else {
                    tv5.setTextColor(getResources().getColor(R.color.colorPrimaryLight));
                }
                iv_5.setVisibility(View.VISIBLE);
                break;
            case "Fran\u00e7ais":
                //"法语"
                if (mode.equals("dark")) {
                    tv4.setTextColor(getResources().getColor(R.color.clickText));
                } else {
                    tv4.setTextColor(getResources().getColor(R.color.colorPrimaryLight));
                }
                iv_4.setVisibility(View.VISIBLE);
                break;
            case "Nederlands":
                //"荷兰语"
                if (mode.equals("dark")) {
                    tv6.setTextColor(getResources().getColor(R.color.clickText));
                } else {
                    tv6.setTextColor(getResources().getColor(R.color.colorPrimaryLight));
                }
                iv_6.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 初始化一些界面控件
     */
    private void initData() {
        // Refreshes only these six labels; text set elsewhere keeps its earlier language until the
        // layout is inflated again on the next resume.
        tvTitle.setText(getString(R.string.Settings));
        tvKeyVibrationDisplay.setText(getString(R.string.KeyVibration));
        tvHardwareUpdateDisplay.setText(getString(R.string.RemoteUpdate));
        tvLanguageDisplay.setText(getString(R.string.Language));
        tvResetPasswordDisplay.setText(getString(R.string.ResetYourPassword));
        btnLogout.setText(getString(R.string.Logout));
    }

    /**
     * The dialog's row widgets; each call to initLanguageView points them at the newest dialog,
     * and they are null until the first dialog is built.
     */
    TextView tv2;//意大利
    TextView tv3;//希伯来语
    TextView tv4;//法语
    TextView tv5;//德语
    TextView tv6;//荷兰语
    TextView tv1;//英语
    ImageView iv_1;
    ImageView iv_2;
    ImageView iv_3;
    ImageView iv_4;
    ImageView iv_5;
    ImageView iv_6;

    /**
     * 初始化语言对话框的控件
     */
    private void initLanguageView(View view) {
        // Binds six rows; each listener stores its index in selectLanguage, highlights its own
        // label and check icon, and greys out and hides the other five.
        RelativeLayout rl1 = view.findViewById(R.id.rl_1);//英语
        RelativeLayout rl2 = view.findViewById(R.id.rl_2);//意大利
        RelativeLayout rl3 = view.findViewById(R.id.rl_3);//希伯来语
        RelativeLayout rl4 = view.findViewById(R.id.rl_4);//法语
        RelativeLayout rl5 = view.findViewById(R.id.rl_5);//德语
        RelativeLayout rl6 = view.findViewById(R.id.rl_6);//荷兰语
        tv1 = view.findViewById(R.id.tv_1);//英语
        tv2 = view.findViewById(R.id.tv_2);//意大利
        tv3 = view.findViewById(R.id.tv_3);//希伯来语
        tv4 = view.findViewById(R.id.tv_4);//法语
        tv5 = view.findViewById(R.id.tv_5);//德语
        tv6 = view.findViewById(R.id.tv_6);//荷兰语
        iv_1 = view.findViewById(R.id.iv_1);
        iv_2 = view.findViewById(R.id.iv_2);
        iv_3 = view.findViewById(R.id.iv_3);
        iv_4 = view.findViewById(R.id.iv_4);
        iv_5 = view.findViewById(R.id.iv_5);
        iv_6 = view.findViewById(R.id.iv_6);

        rl1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Row index 0 matches changeLanguage case 0, LANGUAGE_ENGLISH; rows 2 to 6 below
                // store 1 to 5 in the same order as the cases.
                selectLanguage = 0;
                // Dark mode uses clickText for the selected label and settingsTextColor for the
                // others; light mode uses colorPrimaryLight and deep_gray_s.
                if (mode.equals("dark")) {
                    tv1.setTextColor(getResources().getColor(R.color.clickText));
                    iv_1.setVisibility(View.VISIBLE);

                    tv2.setTextColor(getResources().getColor(R.color.settingsTextColor));
                    iv_2.setVisibility(View.GONE);

                    tv3.setTextColor(getResources().getColor(R.color.settingsTextColor));
                    iv_3.setVisibility(View.GONE);

                    tv4.setTextColor(getResources().getColor(R.color.settingsTextColor));
                    iv_4.setVisibility(View.GONE);
                    tv5.setTextColor(getResources().getColor(R.color.settingsTextColor));
                    iv_5.setVisibility(View.GONE);
                    tv6.setTextColor(getResources().getColor(R.color.settingsTextColor));
                    iv_6.setVisibility(View.GONE);
                } else {
                    tv1.setTextColor(getResources().getColor(R.color.colorPrimaryLight));
                    iv_1.setVisibility(View.VISIBLE);

                    tv2.setTextColor(getResources().getColor(R.color.deep_gray_s));
                    iv_2.setVisibility(View.GONE);

                    tv3.setTextColor(getResources().getColor(R.color.deep_gray_s));
                    iv_3.setVisibility(View.GONE);

                    tv4.setTextColor(getResources().getColor(R.color.deep_gray_s));
                    iv_4.setVisibility(View.GONE);
                    tv5.setTextColor(getResources().getColor(R.color.deep_gray_s));
                    iv_5.setVisibility(View.GONE);
                    tv6.setTextColor(getResources().getColor(R.color.deep_gray_s));
                    iv_6.setVisibility(View.GONE);
                }

            }
        });

        rl2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 1 maps to LANGUAGE_ITALIAN in changeLanguage.
                selectLanguage = 1;
                if (mode.equals("dark")) {
                    tv2.setTextColor(getResources().getColor(R.color.clickText));
                    iv_2.setVisibility(View.VISIBLE);

                    tv1.setTextColor(getResources().getColor(R.color.settingsTextColor));
                    iv_1.setVisibility(View.GONE);

                    tv3.setTextColor(getResources().getColor(R.color.settingsTextColor));
                    iv_3.setVisibility(View.GONE);
                    tv4.setTextColor(getResources().getColor(R.color.settingsTextColor));
                    iv_4.setVisibility(View.GONE);
                    tv5.setTextColor(getResources().getColor(R.color.settingsTextColor));
                    iv_5.setVisibility(View.GONE);
                    tv6.setTextColor(getResources().getColor(R.color.settingsTextColor));
                    iv_6.setVisibility(View.GONE);
                } else {
                    tv2.setTextColor(getResources().getColor(R.color.colorPrimaryLight));
                    iv_2.setVisibility(View.VISIBLE);

                    tv1.setTextColor(getResources().getColor(R.color.deep_gray_s));
                    iv_1.setVisibility(View.GONE);

                    tv3.setTextColor(getResources().getColor(R.color.deep_gray_s));
                    iv_3.setVisibility(View.GONE);
                    tv4.setTextColor(getResources().getColor(R.color.deep_gray_s));
                    iv_4.setVisibility(View.GONE);
                    tv5.setTextColor(getResources().getColor(R.color.deep_gray_s));
                    iv_5.setVisibility(View.GONE);
                    tv6.setTextColor(getResources().getColor(R.color.deep_gray_s));
                    iv_6.setVisibility(View.GONE);
                }

            }
        });

        rl3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 2 maps to LANGUAGE_HEBREEUWS, the one value that makes the confirm handler
                // mirror the layout.
                selectLanguage = 2;
                if (mode.equals("dark")) {
                    tv3.setTextColor(getResources().getColor(R.color.clickText));
                    iv_3.setVisibility(View.VISIBLE);

                    tv2.setTextColor(getResources().getColor(R.color.settingsTextColor));
                    iv_2.setVisibility(View.GONE);

                    tv1.setTextColor(getResources().getColor(R.color.settingsTextColor));
                    iv_1.setVisibility(View.GONE);

                    tv4.setTextColor(getResources().getColor(R.color.settingsTextColor));
                    iv_4.setVisibility(View.GONE);
                    tv5.setTextColor(getResources().getColor(R.color.settingsTextColor));
                    iv_5.setVisibility(View.GONE);
                    tv6.setTextColor(getResources().getColor(R.color.settingsTextColor));
                    iv_6.setVisibility(View.GONE);
                } else {
                    tv3.setTextColor(getResources().getColor(R.color.colorPrimaryLight));
                    iv_3.setVisibility(View.VISIBLE);

                    tv2.setTextColor(getResources().getColor(R.color.deep_gray_s));
                    iv_2.setVisibility(View.GONE);

                    tv1.setTextColor(getResources().getColor(R.color.deep_gray_s));
                    iv_1.setVisibility(View.GONE);

                    tv4.setTextColor(getResources().getColor(R.color.deep_gray_s));
                    iv_4.setVisibility(View.GONE);
                    tv5.setTextColor(getResources().getColor(R.color.deep_gray_s));
                    iv_5.setVisibility(View.GONE);
                    tv6.setTextColor(getResources().getColor(R.color.deep_gray_s));
                    iv_6.setVisibility(View.GONE);
                }

            }
        });
        rl4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 3 maps to LANGUAGE_FRENCH in changeLanguage.
                selectLanguage = 3;
                if (mode.equals("dark")) {
                    tv4.setTextColor(getResources().getColor(R.color.clickText));
                    iv_4.setVisibility(View.VISIBLE);

                    tv2.setTextColor(getResources().getColor(R.color.settingsTextColor));
                    iv_2.setVisibility(View.GONE);

                    tv3.setTextColor(getResources().getColor(R.color.settingsTextColor));
                    iv_3.setVisibility(View.GONE);

                    tv1.setTextColor(getResources().getColor(R.color.settingsTextColor));
                    iv_1.setVisibility(View.GONE);

                    tv5.setTextColor(getResources().getColor(R.color.settingsTextColor));
                    iv_5.setVisibility(View.GONE);
                    tv6.setTextColor(getResources().getColor(R.color.settingsTextColor));
                    iv_6.setVisibility(View.GONE);
                } else {
                    tv4.setTextColor(getResources().getColor(R.color.colorPrimaryLight));
                    iv_4.setVisibility(View.VISIBLE);

                    tv2.setTextColor(getResources().getColor(R.color.deep_gray_s));
                    iv_2.setVisibility(View.GONE);

                    tv3.setTextColor(getResources().getColor(R.color.deep_gray_s));
                    iv_3.setVisibility(View.GONE);

                    tv1.setTextColor(getResources().getColor(R.color.deep_gray_s));
                    iv_1.setVisibility(View.GONE);

                    tv5.setTextColor(getResources().getColor(R.color.deep_gray_s));
                    iv_5.setVisibility(View.GONE);
                    tv6.setTextColor(getResources().getColor(R.color.deep_gray_s));
                    iv_6.setVisibility(View.GONE);
                }

            }
        });
        rl5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 4 maps to LANGUAGE_GERMAN in changeLanguage.
                selectLanguage = 4;
                if (mode.equals("dark")) {
                    tv5.setTextColor(getResources().getColor(R.color.clickText));
                    iv_5.setVisibility(View.VISIBLE);

                    tv2.setTextColor(getResources().getColor(R.color.settingsTextColor));
                    iv_2.setVisibility(View.GONE);

                    tv3.setTextColor(getResources().getColor(R.color.settingsTextColor));
                    iv_3.setVisibility(View.GONE);

                    tv4.setTextColor(getResources().getColor(R.color.settingsTextColor));
                    iv_4.setVisibility(View.GONE);

                    tv1.setTextColor(getResources().getColor(R.color.settingsTextColor));
                    iv_1.setVisibility(View.GONE);

                    tv6.setTextColor(getResources().getColor(R.color.settingsTextColor));
                    iv_6.setVisibility(View.GONE);
                } else {
                    tv5.setTextColor(getResources().getColor(R.color.colorPrimaryLight));
                    iv_5.setVisibility(View.VISIBLE);

                    tv2.setTextColor(getResources().getColor(R.color.deep_gray_s));
                    iv_2.setVisibility(View.GONE);

                    tv3.setTextColor(getResources().getColor(R.color.deep_gray_s));
                    iv_3.setVisibility(View.GONE);

                    tv4.setTextColor(getResources().getColor(R.color.deep_gray_s));
                    iv_4.setVisibility(View.GONE);

                    tv1.setTextColor(getResources().getColor(R.color.deep_gray_s));
                    iv_1.setVisibility(View.GONE);

                    tv6.setTextColor(getResources().getColor(R.color.deep_gray_s));
                    iv_6.setVisibility(View.GONE);
                }

            }
        });
        rl6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 5 maps to LANGUAGE_NEDERLANDS in changeLanguage.
                selectLanguage = 5;
                if (mode.equals("dark")) {
                    tv6.setTextColor(getResources().getColor(R.color.clickText));
                    iv_6.setVisibility(View.VISIBLE);

                    tv2.setTextColor(getResources().getColor(R.color.settingsTextColor));
                    iv_2.setVisibility(View.GONE);

                    tv3.setTextColor(getResources().getColor(R.color.settingsTextColor));
                    iv_3.setVisibility(View.GONE);

                    tv4.setTextColor(getResources().getColor(R.color.settingsTextColor));
                    iv_4.setVisibility(View.GONE);

                    tv5.setTextColor(getResources().getColor(R.color.settingsTextColor));
                    iv_5.setVisibility(View.GONE);

                    tv1.setTextColor(getResources().getColor(R.color.settingsTextColor));
                    iv_1.setVisibility(View.GONE);
                } else {
                    tv6.setTextColor(getResources().getColor(R.color.colorPrimaryLight));
                    iv_6.setVisibility(View.VISIBLE);

                    tv2.setTextColor(getResources().getColor(R.color.deep_gray_s));
                    iv_2.setVisibility(View.GONE);

                    tv3.setTextColor(getResources().getColor(R.color.deep_gray_s));
                    iv_3.setVisibility(View.GONE);

                    tv4.setTextColor(getResources().getColor(R.color.deep_gray_s));
                    iv_4.setVisibility(View.GONE);

                    tv5.setTextColor(getResources().getColor(R.color.deep_gray_s));
                    iv_5.setVisibility(View.GONE);

                    tv1.setTextColor(getResources().getColor(R.color.deep_gray_s));
                    iv_1.setVisibility(View.GONE);
                }

            }
        });
    }

    /**
     * 根据类型修改APP语言
     *
     * @param type the type Type 类型  0：英文    1：意大利语    2：希伯来语    3：法语 4：德语
     */
    private void changeLanguage(int type) {
        // Applies the language to this context through LanguageUtil and stores it under
        // "sp_language", the key the dialog's confirm handler reads straight afterwards; any index
        // outside 0 to 8 changes nothing.
        switch (type) {
            case 0:
                LanguageUtil.initAppLanguage(this, Constants.LANGUAGE_ENGLISH);
                SpUtil.getInstance().putString("sp_language", Constants.LANGUAGE_ENGLISH);
                break;
            case 1:
                LanguageUtil.initAppLanguage(this, Constants.LANGUAGE_ITALIAN);
                SpUtil.getInstance().putString("sp_language", Constants.LANGUAGE_ITALIAN);
                break;
            case 2:
                LanguageUtil.initAppLanguage(this, Constants.LANGUAGE_HEBREEUWS);
                SpUtil.getInstance().putString("sp_language", Constants.LANGUAGE_HEBREEUWS);
                break;
            case 3:
                LanguageUtil.initAppLanguage(this, Constants.LANGUAGE_FRENCH);
                SpUtil.getInstance().putString("sp_language", Constants.LANGUAGE_FRENCH);
                break;
            case 4:
                LanguageUtil.initAppLanguage(this, Constants.LANGUAGE_GERMAN);
                SpUtil.getInstance().putString("sp_language", Constants.LANGUAGE_GERMAN);
                break;
            case 5:
                LanguageUtil.initAppLanguage(this, Constants.LANGUAGE_NEDERLANDS);
                SpUtil.getInstance().putString("sp_language", Constants.LANGUAGE_NEDERLANDS);
                break;
            // Indexes 6 to 8 are accepted here, though the six dialog rows only ever store 0 to 5.
            case 6:
                LanguageUtil.initAppLanguage(this, Constants.LANGUAGE_LIETUVIS);
                SpUtil.getInstance().putString("sp_language", Constants.LANGUAGE_LIETUVIS);
                break;
            case 7:
                LanguageUtil.initAppLanguage(this, Constants.LANGUAGE_PORTUGUES);
                SpUtil.getInstance().putString("sp_language", Constants.LANGUAGE_PORTUGUES);
                break;
            case 8:
                LanguageUtil.initAppLanguage(this, Constants.LANGUAGE_ESPANOL);
                SpUtil.getInstance().putString("sp_language", Constants.LANGUAGE_ESPANOL);
                break;

        }
    }

    /**
     * 监听http的实时数据请求的状态
     *
     * @param msg 接收到的消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disposeEvent(HttpEventMessageSec msg) {
        // Delivered on the main thread while registered, that is between onResume and onPause;
        // both codes are checked independently, and any other code is ignored.
        if (msg.getCode() == 10030) {
            finish();
        }
        //显示对话框
        if (msg.getCode() == 1211) {
            // Code 1211 expects the message payload to be a TrackModel that supplies the dialog's
            // title and text.
            TrackModel o = (TrackModel) msg.getMessage();
            // Both buttons only dismiss the dialog; no action follows either choice.
            CustomDialogManager.getInstance().createDialog5(this).showToastButtonDialog(o.getTitle(), o.getMessage(), new CustomDialogManager.DialogClickListener() {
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
