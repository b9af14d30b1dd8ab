/*
 * Shows a settings page whose rows appear or hide according to the stored region and device ID,
 * and opens a separate activity for each row the user taps. onCreate registers the fragment with
 * EventBus, hands it to the presenter and opens a Realm instance; onDestroy closes Realm and
 * unregisters, so the two must stay paired. The HTTP helpers run their callbacks on OkHttp worker
 * threads and report back either by writing preferences through sp or by posting
 * HttpEventMessageSec events, which disposeEvent receives on the main thread. The fields isAuto
 * and isAuthorized carry the authorization state, read in setUserVisibleHint or received in
 * disposeEvent, into the extras of the activities the page launches.
 */
package com.belririo.ergosportive.second.activity.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.belririo.ergosportive.R;
import com.belririo.ergosportive.manager.CustomDialogManager;
import com.belririo.ergosportive.manager.DialogManager;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.one.utils.HttpUtil;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.one.utils.ShowErrorMessage;
import com.belririo.ergosportive.second.activity.ConnectWifiActivity_;
import com.belririo.ergosportive.second.activity.GarminSettingsActivity_;
import com.belririo.ergosportive.second.activity.GoogleHealthActivity;
import com.belririo.ergosportive.second.activity.HealthListActivity;
import com.belririo.ergosportive.second.activity.HelpCenterActivitySec_;
import com.belririo.ergosportive.second.activity.LoginActivitySec_;
import com.belririo.ergosportive.second.activity.MainActivitySec_;
import com.belririo.ergosportive.second.activity.MyBedActivitySec_;
import com.belririo.ergosportive.second.activity.MyInforMationActivitySec_;
import com.belririo.ergosportive.second.activity.NotificationSettingActivity_;
import com.belririo.ergosportive.second.activity.ResetPasswordActivity_;
import com.belririo.ergosportive.second.activity.SamsungHealthActivity_;
import com.belririo.ergosportive.second.activity.SamsungSmartThingsActivity_;
import com.belririo.ergosportive.second.activity.SelectWeightAndThicknessActivitySec_;
import com.belririo.ergosportive.second.activity.SelfDiagnosisActivity_;
import com.belririo.ergosportive.second.activity.SendMessageActivity_;
import com.belririo.ergosportive.second.activity.SettingsActivity_;
import com.belririo.ergosportive.second.activity.SpotifyActivitySec_;
import com.belririo.ergosportive.second.activity.view.IAccountViewSec;
import com.belririo.ergosportive.second.entity.HttpEventMessageSec;
import com.belririo.ergosportive.second.entity.HttpResultSec;
import com.belririo.ergosportive.second.entity.TrackingData;
import com.belririo.ergosportive.second.entity.UserInfoSec;
import com.belririo.ergosportive.second.present.AccountFragmentPresenterSec;
import com.belririo.ergosportive.second.utils.BlueToothUtilSec;
import com.belririo.ergosportive.second.utils.CommUtils;
import com.belririo.ergosportive.second.utils.MyLogUtils;
import com.belririo.ergosportive.second.utils.RomUtil;
import com.belririo.ergosportive.second.utils.SpUtil;
import com.belririo.ergosportive.second.utils.ToastUtil;
import com.belririo.ergosportive.second.utils.Utility;
import com.qw.curtain.lib.Curtain;
import com.qw.curtain.lib.IGuide;
import com.suke.widget.SwitchButton;

import io.realm.Realm;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;

/**
 * Implements IAccountViewSec so the presenter has a view to call, with forwardLoginActivity as the
 * callback here. sp, the view fields and accountFragmentPresenterSec must be set before onCreate
 * and the view-based methods run, because those methods dereference them.
 */
public class AccountFragmentSec extends Fragment implements IAccountViewSec {
    //获取SharedPreferences实例
    SPUtil_ sp;
    /**
     * BedSettingsName switches between two labels in setView, HealthConnectText switches label by
     * region in initView, and appVersionText shows the result of packageName.
     */
    TextView BedSettingsName, icpText, appVersionText, HealthConnectText;
    /**
     * Settings rows. setView and initView toggle the visibility of several of them together with
     * their matching divider views below.
     */
    RelativeLayout PersonalInformationView, BedSettingsView, ResetYourPasswordView, ContactUsView, HelpCenterView, SelfDiagnosisView,
            SleepData_SharingSettingsView, NotificationView, GarminSettingView,HealthConnectView,SpotifyIntegrationView,WifiConnectView,KeyVibrationView;
    /**
     * Dividers. Each one is hidden and shown in the same branch as the row it belongs to, so rows
     * and lines stay in step.
     */
    View NotificationViewLine,WifiConnectViewLine, SelfDiagnosisView_line, SleepData_SharingSettingsViewLine,HealthConnectViewLine,SpotifyIntegrationViewLine;
    /**
     * Visible only when the region is CN (see initView).
     */
    LinearLayout icpView;
    /**
     * Row images that onResume mirrors with a 180-degree Y rotation when the language is iw.
     */
    ImageView account_right_image1,
            account_right_image2,
            account_right_image3,
            account_right_image4,
            account_right_image5,
            account_right_image7,
           account_right_image8,
           account_right_image9,
           account_right_image10,
           iv_3,
           iv_12;
    /**
     * Mirrors the keyVibration preference. initView restores its state and writes every change
     * back.
     */
    SwitchButton KeyVibrationSwitch;
    /**
     * Sent to MyInforMationActivitySec_ as the isAuto extra. It is false exactly when the
     * authorization value is 1, and true otherwise, including the -1 default.
     */
    private boolean isAuto = true;
    private int index = -1;
    /**
     * Last authorization value, read from IS_AUTHORIZED or received with event 1209. -1 means
     * nothing has been read yet. goBedPage forwards it unchanged.
     */
    private int isAuthorized = -1;
/**
 * Raw authorized_index from the last successful 1209 event, before it is copied into isAuthorized
 * and preferences.
 */
private  int authorized_index;
    private  boolean isShowSettingDialog = false;

    private Context context;
    AccountFragmentPresenterSec accountFragmentPresenterSec;
    /**
     * Opened in onCreate, reopened lazily by showSettingDialog when null, and closed and set to
     * null in onDestroy.
     */
    private Realm realm;
    /**
     * Shared by every retry of requestSmartThingsInfo in this fragment instance. Failure 1 gives 1
     * and a retry, failure 2 gives 2 and a retry, and failure 3 gives 3 and no further retry.
     */
    private int errorCount = 0;

    /**
     * Acquires the EventBus registration and the Realm instance, and onDestroy releases both. Any
     * new early return here must keep that pairing.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored in a field that the dialogs and delayed toasts use. It holds the context
        // from this fragment's onCreate.
        context = getContext();
        // After this call disposeEvent receives HttpEventMessageSec posts. EventBus rejects
        // registration of a class without any @Subscribe method, and disposeEvent is that method.
        EventBus.getDefault().register(this);
        accountFragmentPresenterSec.init(this);
        // Realm instances are confined to the thread that opened them, here the main thread, and
        // onDestroy closes this one on that same thread.
        realm = Realm.getDefaultInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself. Passing true would add it twice.
        return inflater.inflate(R.layout.fragment_account_sec, container, false);
    }

    /**
     * Sends user_id and device_id from preferences, shows a loading dialog and reports the outcome
     * as event 10019. A success carries the response's data object. A network error or a response
     * rejected by verifyResponse gives FAILURE with null. The callback runs on an OkHttp worker
     * thread, so it touches no views and talks to the rest of the page only through EventBus.
     */
    private void requestAuthorizeCode() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user_id", sp.sub().get());
        jsonObject.addProperty("device_id", sp.deviceID().get());
        // Shown before the request is queued so the dialog covers the whole round trip.
        DialogManager.getInstance().showLoading(getActivity(), getString(R.string.Loading));
        HttpUtil.getInstants().getAuthorizedInformation(jsonObject, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MyLogUtils.e("获取授权码失败:" + e.getMessage());
                EventBus.getDefault().post(new HttpEventMessageSec(10019, HttpResultSec.FAILURE, null));

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // bytes() reads the whole body and closes it, so the body can be consumed only
                // once. The resulting string is reused for logging, verification and parsing.
                String bodyStr = new String(response.body().bytes());
                MyLogUtils.i("获取授权码成功：" + bodyStr);
                if (HttpUtil.getInstants().verifyResponse(response.code(), bodyStr)) {
                    JsonObject obj = new Gson().fromJson(bodyStr, JsonObject.class);
                    EventBus.getDefault().post(new HttpEventMessageSec(10019, HttpResultSec.SUCCESS, obj.getAsJsonObject("data")));
                } else {
                    // FAILURE is posted before the body is parsed, so subscribers still hear of
                    // the failure if fromJson then throws on a body that is not JSON.
                    EventBus.getDefault().post(new HttpEventMessageSec(10019, HttpResultSec.FAILURE, null));
                    JsonObject obj = new Gson().fromJson(bodyStr, JsonObject.class);
                    // Only a body with a code field gets a detailed message. getAsInt expects that
                    // field to be numeric.
                    if (obj.has("code")) {
                        ShowErrorMessage.getInstant().showDetailError(getActivity(), obj.get("code").getAsInt());
                    }
                }
            }
        });
    }

    /**
     * For regions other than CN, overlays a guide on R.id.view_guide_health. Event 123 is posted
     * before the guide appears and event 124 after it is closed. Closing by the button and closing
     * by dismissal both clear newHealthVersion and post 124. In CN nothing happens.
     */
    private void showGuideHealth() {
        if(!sp.userRegion().get().equals("CN")) {
            EventBus.getDefault().post(new HttpEventMessageSec(123, HttpResultSec.SUCCESS, null));
            new Curtain(getActivity())
                    .with(getActivity().findViewById(R.id.view_guide_health))
                    .setTopView(R.layout.view_guide_health_connect)
                    .setCallBack(new Curtain.CallBack() {
                        @Override
                        public void onShow(final IGuide iGuide) {
//这里进行View初始化和事件注册
                            ImageView guide_5 = (ImageView) iGuide.findViewByIdInTopView(R.id.guide_5);
                            // Chooses the guide image from Constants.DEFAULT_LANGUAGE. Any code
                            // not listed here, such as en or es, falls through to the _en image.
                            switch (Constants.DEFAULT_LANGUAGE) {
                                case "zh":
                                    guide_5.setImageResource(R.mipmap.img_guide_health_connect_cn);
                                    break;
                                case "fr":
                                    guide_5.setImageResource(R.mipmap.img_guide_health_connect_fr);
                                    break;
                                case "de":
                                    guide_5.setImageResource(R.mipmap.img_guide_health_connect_de);
                                    break;
                                case "iw":
                                    guide_5.setImageResource(R.mipmap.img_guide_health_connect_iw);
                                    break;
                                case "nl":
                                    guide_5.setImageResource(R.mipmap.img_guide_health_connect_hl);
                                    break;
                                default:
                                    guide_5.setImageResource(R.mipmap.img_guide_health_connect_en);
                                    break;
                            }
                            // This close path repeats the steps of onDismiss, so the preference
                            // write and event 124 happen however the guide is closed.
                            iGuide.findViewByIdInTopView(R.id.tv_i_know).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    sp.newHealthVersion().put(false);
                                    iGuide.dismissGuide();
                                    EventBus.getDefault().post(new HttpEventMessageSec(124, HttpResultSec.SUCCESS, null));

                                }
                            });
                        }

                        @Override
                        public void onDismiss(IGuide iGuide) {
//被关闭后清理蒙层
                            sp.newHealthVersion().put(false);
                            iGuide.dismissGuide();
                            EventBus.getDefault().post(new HttpEventMessageSec(124, HttpResultSec.SUCCESS, null));

                        }
                    })
                    .show();
        }
    }

    /**
     * Releases what onCreate acquired. realm is set to null after close so showSettingDialog,
     * which checks for null, opens a new instance instead of querying a closed one.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (realm != null) {
            realm.close();
            realm = null;
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs only when the stored device ID is longer than 8 characters. It reads the first
     * UserInfoSec row from Realm. If the stored thickness level is empty or the weight is 0, it
     * asks the user to fill them in, and confirming opens SelectWeightAndThicknessActivitySec_.
     * With no UserInfoSec row, nothing is shown. Example: a 12-character ID, weight 70 and an
     * empty sp_thickness_level show the dialog.
     */
    private void showSettingDialog() {
        // The null check comes first so length() is never called on null. An ID of 8 characters or
        // fewer is handled like no ID.
        if ((sp.deviceID().get() != null && sp.deviceID().get().length() > 8)) {
            if (realm == null) {
                realm = Realm.getDefaultInstance();
            }
            UserInfoSec userModel = realm.where(UserInfoSec.class).findFirst();
            if (null != userModel) {
                // Either gap is enough to show the dialog: an empty thickness string or a weight
                // of 0.
                if (SpUtil.getInstance().getString("sp_thickness_level", "").equals("") || userModel.getWeight() == 0){
                    String tips = context.getResources().getString(R.string.FillInformation);
                    CustomDialogManager.getInstance()
                            .createDialog2(context)
                            .show2ButtonDialog(context.getString(R.string.Reminder), tips, context.getString(R.string.NotYet), context.getString(R.string.fillIn), new CustomDialogManager.DialogClickListener() {
                                @Override
                                public void onConfirm(AlertDialog dialog) {
                                    Intent intent = new Intent(context, SelectWeightAndThicknessActivitySec_.class);
                                    // CLEAR_TOP closes any activities above an existing instance
                                    // of the target in this task instead of stacking them on top.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    context.startActivity(intent);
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
    }

    /**
     * Pager adapters call this when the page becomes the visible one or stops being it. On
     * becoming visible, it refreshes isAuthorized and isAuto from IS_AUTHORIZED, may prompt for
     * missing profile data, and reapplies row visibility.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Example: a stored 1 gives isAuthorized 1 and isAuto false. Nothing stored gives -1
            // and isAuto true, as does any value other than 1.
            isAuthorized = SpUtil.getInstance().getInt("IS_AUTHORIZED", -1);
            if (isAuthorized == 1) {
                isAuto = false;
            } else {
                isAuto = true;
            }
            MyLogUtils.i("setting is visible");
            showSettingDialog();
            setView();
        } else {
            isShowSettingDialog = false;
        }

    }

    /**
     * Hands the web address to whichever app handles ACTION_VIEW for it, usually a browser. Only
     * initView's CN branch makes the row that leads here visible.
     */
    void gotoICP() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://beian.miit.gov.cn"));
        startActivity(intent);
    }
    void gotoSendMessage() {
        startActivity(new Intent(getActivity(), SendMessageActivity_.class));
    }

    /**
     * Applies the region rules. CN shows icpView and the first health label, and other regions
     * hide icpView and use the other label. It also shows the version name, binds
     * KeyVibrationSwitch to the keyVibration preference, and sets the Spotify and Wi-Fi rows.
     */
    void initView() {
        if(sp.userRegion().get().equals("CN")){
            icpView.setVisibility(View.VISIBLE);
            HealthConnectText.setText(R.string.SamSungHealthIntegration);
        }else{
            icpView.setVisibility(View.GONE);
            HealthConnectText.setText(R.string.HealthIntegration);
        }
        HealthConnectView.setVisibility(View.VISIBLE);
        HealthConnectViewLine.setVisibility(View.VISIBLE);
        // When the version lookup fails, packageName returns null and the TextView shows empty
        // text.
        appVersionText.setText(packageName(getContext()));
        KeyVibrationSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if(isChecked){
                    sp.keyVibration().put(true);
                }else {
                    sp.keyVibration().put(false);
                }
                // Event 8 has no payload. It is posted after the preference write, so a receiver
                // that reads keyVibration sees the new value.
                EventBus.getDefault().post(new HttpEventMessageSec(8, null));
            }
        });
        if(sp.keyVibration().get()){
            KeyVibrationSwitch.setChecked(true);
        }else {
            KeyVibrationSwitch.setChecked(false);
        }
        // setView repeats this CN rule only when a device is bound and hides these rows otherwise.
        // Because setView runs on every resume, its result is what stays on screen.
        if(sp.userRegion().get().equals("CN")){
            SpotifyIntegrationView.setVisibility(View.GONE);
            SpotifyIntegrationViewLine.setVisibility(View.GONE);
        }else {
            SpotifyIntegrationView.setVisibility(View.VISIBLE);
            SpotifyIntegrationViewLine.setVisibility(View.VISIBLE);
        }
        if(sp.userRegion().get().equals("CN")){
            WifiConnectView.setVisibility(View.GONE);
            WifiConnectViewLine.setVisibility(View.GONE);
        }else {
            WifiConnectView.setVisibility(View.VISIBLE);
            WifiConnectViewLine.setVisibility(View.VISIBLE);
        }
        // These two lines run after the region check, so the Wi-Fi row and its divider end up
        // hidden in every region.
        WifiConnectView.setVisibility(View.GONE);
        WifiConnectViewLine.setVisibility(View.GONE);
    }
    void openGarminSettingActivity() {
        startActivity(new Intent(getActivity(), GarminSettingsActivity_.class));
    }
    /**
     * A stored dongle ID longer than 5 characters opens SamsungSmartThingsActivity_ directly.
     * Otherwise the camera permission is required. Without it, a dialog offers the app's system
     * details page. With it, event 2346 is posted and the Wi-Fi setup activity starts. Example: an
     * empty dongle ID with camera granted posts 2346, then starts ConnectWifiActivity_.
     */
    void openWifiConnectActivity() {
        if(sp.wifiDongleDeviceID().get().length()>5){
            startActivity(new Intent(getActivity(), SamsungSmartThingsActivity_.class));
        }else {
            if (ContextCompat.checkSelfPermission(getContext(), "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
                CustomDialogManager.getInstance()
                        .createDialog(getContext())
                        .show2ButtonDialog(getString(R.string.CameraPermissionTitle), getString(R.string.CameraPermissionDetail), getString(R.string.Cancel), getString(R.string.Enable), new CustomDialogManager.DialogClickListener() {
                            @Override
                            public void onConfirm(AlertDialog dialog) {
                                Intent intent = new Intent();
                                // The settings action together with a package: URI for this app's
                                // package opens this app's system info page. No runtime permission
                                // request is made here.
                                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                Uri uri = Uri.fromParts("package", getContext().getPackageName(), null);
                                intent.setData(uri);
                                getContext().startActivity(intent);
                                dialog.dismiss();
                            }
                            @Override
                            public void onCancel(AlertDialog dialog) {
                                dialog.dismiss();
                            }
                        });
            } else {
                EventBus.getDefault().post(new HttpEventMessageSec(2346, HttpResultSec.SUCCESS, null));
                startActivity(new Intent(getActivity(), ConnectWifiActivity_.class));
            }
        }
    }

    /**
     * Shows the toast only when the flag is set. The flag is cleared before posting, so a second
     * call before the toast appears queues nothing. new Handler() without arguments binds to the
     * calling thread's Looper, so this must be called on a thread that has one, such as the main
     * thread.
     */
    public void showWifiConnectSuccess(){
        if(Constants.isShowWifiConnectSuccessDialog){
            Constants.isShowWifiConnectSuccessDialog = false;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    CustomDialogManager.getInstance().createToastView(context)
                            .showToastView(context.getResources().getString(R.string.WiFiConnected), "feedback");
                }
            }, 300L);
        }

    }
    /**
     * Same one-shot pattern for the disconnected message. onResume calls it on every resume, and
     * it shows at most once per set flag.
     */
    public void showWifiDisconnected(){
        if(Constants.isShowWifiDisconnectedDialog){
            Constants.isShowWifiDisconnectedDialog = false;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    CustomDialogManager.getInstance().createToastView(context)
                            .showToastView(context.getResources().getString(R.string.SamsungDisconnected), "feedback");
                }
            }, 300L);
        }

    }
    /**
     * Refreshes row visibility, then consumes one-shot flags in Constants: a pending "message
     * sent" toast after 500 ms, a language change that restarts the main activity, and the Wi-Fi
     * disconnected toast. For iw, the row images and the switch are mirrored.
     */
    @Override
    public void onResume() {
        super.onResume();
        setView();
        // The flag is cleared before posting, so a later resume does not show the toast again.
        if(Constants.isShowMessageSend){
            Constants.isShowMessageSend = false;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    CustomDialogManager.getInstance().createToastView(context)
                            .showToastView(context.getResources().getString(R.string.MessageSent), "feedback");
                }
            }, 500);
        }
        // Cleared before forwarding. Otherwise every later resume would finish and restart the
        // host activity again.
        if (Constants.isChangeLanguage1) {
            Constants.isChangeLanguage1 = false;
            forwardMainActivity();
        }
        // equalsIgnoreCase also matches IW. setRotationY(180) flips each view horizontally around
        // its vertical axis.
        if (Constants.DEFAULT_LANGUAGE.equalsIgnoreCase("iw")) {
            account_right_image1.setRotationY(180);
            account_right_image2.setRotationY(180);
            account_right_image3.setRotationY(180);
            account_right_image4.setRotationY(180);
            account_right_image5.setRotationY(180);
            account_right_image7.setRotationY(180);
            account_right_image8.setRotationY(180);
            account_right_image9.setRotationY(180);
            account_right_image10.setRotationY(180);
            iv_3.setRotationY(180);
            iv_12.setRotationY(180);
            KeyVibrationSwitch.setRotationY(180);
        }
        showWifiDisconnected();
    }
    /**
     * Fetches device information for the user in sp.sub() and caches it in preferences:
     * wifiDongleDeviceID, connectedWifiName, isAwsUserExists and isAwsUserVerification. A network
     * failure or a rejected response schedules a retry 800 ms later on the main looper, limited
     * through errorCount.
     */
    private void requestSmartThingsInfo() {
            JsonObject params = new JsonObject();
            params.addProperty("userId", sp.sub().get());
        HttpUtil.getInstants().getSmartThingsInfoGet(sp.sub().get(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MyLogUtils.e("requestSmartThingsInfo获取失败:" + e.getMessage());
                errorCount++;
                if (errorCount < 3) {
                    // The retry is posted to the main thread, so this callback thread returns at
                    // once.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            requestSmartThingsInfo();
                        }
                    }, 800);
                }
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String bodyStr = new String(response.body().bytes());
                MyLogUtils.i("requestSmartThingsInfo获取成功：" + bodyStr);
                if (HttpUtil.getInstants().verifyResponse(response.code(), bodyStr)) {
                    JsonObject result = new Gson().fromJson(bodyStr, JsonObject.class);
                    JsonObject jsonData = result.getAsJsonObject("data");
                    // A missing or JSON-null deviceId clears both Wi-Fi preferences. Example:
                    // "abc" (3 characters) is cleared and a 12-character ID is stored.
                    if (jsonData.has("deviceId") && !jsonData.get("deviceId").isJsonNull() && jsonData.get("deviceId") != JsonNull.INSTANCE) {
                        String deviceId = jsonData.get("deviceId").getAsString();
                        if (deviceId.length() > 5) {
                            sp.wifiDongleDeviceID().put(deviceId);
                        } else {
                            sp.wifiDongleDeviceID().put("");
                            sp.connectedWifiName().put("");
                        }
                    }else  {
                        sp.wifiDongleDeviceID().put("");
                        sp.connectedWifiName().put("");
                    }
                    // A userExists of 1 sets the exists flag and copies userStatus, where 1 means
                    // verified and anything else means not. If userStatus is absent,
                    // isAwsUserVerification keeps its previous value. Any other userExists value,
                    // or none, sets both flags false.
                    if ((jsonData.has("userExists") && !jsonData.get("userExists").isJsonNull() && jsonData.get("userExists") != JsonNull.INSTANCE)) {
                        int userExists = jsonData.get("userExists").getAsInt();
                        if (userExists == 1) {
                            sp.isAwsUserExists().put(true);
                            if (jsonData.has("userStatus") && !jsonData.get("userStatus").isJsonNull() && jsonData.get("userStatus") != JsonNull.INSTANCE) {
                                int userStatus = jsonData.get("userStatus").getAsInt();
                                if (userStatus == 1) {
                                    sp.isAwsUserVerification().put(true);
                                } else {
                                    sp.isAwsUserVerification().put(false);
                                }
                            }
                        } else {
                            sp.isAwsUserExists().put(false);
                            sp.isAwsUserVerification().put(false);
                        }

                    } else {
                        sp.isAwsUserExists().put(false);
                        sp.isAwsUserVerification().put(false);
                    }
                } else {
                    // A rejected response counts toward the same limit of three attempts as a
                    // network failure.
                    errorCount++;
                    if (errorCount < 3) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                requestSmartThingsInfo();
                            }
                        }, 800);
                    }
                }
            }
        });
    }
    /**
     * Finishes the host activity, sets Constants.isChangeLanguage and starts MainActivitySec_ with
     * isFromLanguageActivity=true. getActivity() is still usable after finish(), because finish
     * only schedules the activity's destruction.
     */
    private void forwardMainActivity() {
        getActivity().finish();
        Constants.isChangeLanguage = true;
        Intent intent = new Intent(getActivity(), MainActivitySec_.class);
        intent.putExtra("isFromLanguageActivity",true);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }
    /**
     * A device ID longer than 8 characters shows the bed-related rows and labels the bed row
     * BedSettings. Otherwise the row reads ConnectYourBed and the self diagnosis, notification,
     * sharing, Spotify and key vibration rows are hidden. Example: a null ID hides them and a
     * 9-character ID shows them.
     */
    void setView() {
        if ((sp.deviceID().get() != null && sp.deviceID().get().length()>8)) {
            BedSettingsName.setText(R.string.BedSettings);
            SelfDiagnosisView_line.setVisibility(View.VISIBLE);
            SelfDiagnosisView.setVisibility(View.VISIBLE);
            NotificationView.setVisibility(View.VISIBLE);
            NotificationViewLine.setVisibility(View.VISIBLE);
            SleepData_SharingSettingsViewLine.setVisibility(View.VISIBLE);
            SleepData_SharingSettingsView.setVisibility(View.VISIBLE);
            if(sp.userRegion().get().equals("CN")){
                SpotifyIntegrationView.setVisibility(View.GONE);
                SpotifyIntegrationViewLine.setVisibility(View.GONE);
            }else {
                SpotifyIntegrationView.setVisibility(View.VISIBLE);
                SpotifyIntegrationViewLine.setVisibility(View.VISIBLE);
            }
            KeyVibrationView.setVisibility(View.VISIBLE);
        } else {
            BedSettingsName.setText(R.string.ConnectYourBed);

            SelfDiagnosisView_line.setVisibility(View.GONE);
            SelfDiagnosisView.setVisibility(View.GONE);
            NotificationView.setVisibility(View.GONE);
            NotificationViewLine.setVisibility(View.GONE);
            SleepData_SharingSettingsViewLine.setVisibility(View.GONE);
            SleepData_SharingSettingsView.setVisibility(View.GONE);
            SpotifyIntegrationView.setVisibility(View.GONE);
            SpotifyIntegrationViewLine.setVisibility(View.GONE);
            KeyVibrationView.setVisibility(View.GONE);
        }
    }

    /**
     * CN goes to the package-checked launcher below. Other regions open HealthListActivity.
     */
    void openHealthIntegrationActivity() {
        if(sp.userRegion().get().equals("CN")) {
            openSamsungHealthActivity();
        }else {
            startActivity(new Intent(getActivity(), HealthListActivity.class));
        }
    }
    /**
     * The health app package must be installed, otherwise a toast is shown. If its process is
     * running, the integration page opens at once. Otherwise a dialog offers to start the app, and
     * confirming launches it when a launch intent exists.
     */
    void openSamsungHealthActivity() {
        // Declared final because the anonymous dialog listener captures it, and Java requires
        // captured locals to be final or effectively final.
        final PackageManager packageManager = context.getPackageManager();
        if(Utility.checkPackInfo("com.sec.android.app.shealth",context)){
                CommUtils commUtils = new CommUtils();
                boolean isSamsungHealthRunning = commUtils.getRunningProcess(context.getApplicationContext(), "com.sec.android.app.shealth");
                if (isSamsungHealthRunning) {
                    startActivity(new Intent(context, SamsungHealthActivity_.class));
                } else {
                    CustomDialogManager.getInstance()
                            .createDialogNoTitle(context)
                            .show2ButtonDialogNoTitle(getString(R.string.startSamSungHealth), getString(R.string.Cancel), getString(R.string.Confirm), new CustomDialogManager.DialogClickListener() {
                                @Override
                                public void onConfirm(AlertDialog dialog) {
                                    dialog.dismiss();
                                    Intent intent = packageManager.getLaunchIntentForPackage("com.sec.android.app.shealth");
                                    if (intent != null) {
                                        startActivity(intent);
                                    }
                                    // The integration page opens 2000 ms after the app is
                                    // launched, if this fragment is still attached then.
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (isAdded()) {
                                                startActivity(new Intent(context, SamsungHealthActivity_.class));
                                            }
                                        }
                                    }, 2000);
                                }

                                @Override
                                public void onCancel(AlertDialog dialog) {
                                    dialog.dismiss();

                                }
                            });
                }

            } else {
                ToastUtil.setToastViewDeffer(context, context.getResources().getString(R.string.NotInstalledSamSungHealth));
            }
        }
    /**
     * Applies three gates. The package must be installed, otherwise a toast. isAgreeGoogleHealth
     * must be stored true. RomUtil.isEmui() must hold. Only when all three pass does the
     * running-process check and the launch dialog apply. Every other path with the package
     * installed opens GoogleHealthActivity directly.
     */
    void openHealthConnectActivity() {
        final PackageManager packageManager = context.getPackageManager();
        if(Utility.checkPackInfo("com.google.android.apps.healthdata",context)){
            if(SpUtil.getInstance().getBoolean("isAgreeGoogleHealth",false)){
            if (RomUtil.isEmui()) {
                CommUtils commUtils = new CommUtils();
                boolean isGoogleHealthRunning = commUtils.getRunningProcess(context.getApplicationContext(), "com.google.android.apps.healthdata");
                if (isGoogleHealthRunning) {
                    startActivity(new Intent(getActivity(), GoogleHealthActivity.class));
                } else {
                    CustomDialogManager.getInstance()
                            .createDialogNoTitle(getActivity())
                            .show2ButtonDialogNoTitle(getString(R.string.startHealthConnect), getString(R.string.Cancel), getString(R.string.Confirm), new CustomDialogManager.DialogClickListener() {
                                @Override
                                public void onConfirm(AlertDialog dialog) {
                                    dialog.dismiss();
                                    Intent intent = packageManager.getLaunchIntentForPackage("com.google.android.apps.healthdata");
                                    if (intent != null) {
                                        startActivity(intent);
                                    }
                                    // Same pattern as the other health launcher, but with a
                                    // 1000 ms delay.
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (isAdded()) {
                                                startActivity(new Intent(getActivity(), GoogleHealthActivity.class));
                                            }
                                        }
                                    }, 1000);
                                }

                                @Override
                                public void onCancel(AlertDialog dialog) {

                                    dialog.dismiss();

                                }
                            });
                }
            } else {

                startActivity(new Intent(getActivity(), GoogleHealthActivity.class));
            }
            }else {
                startActivity(new Intent(getActivity(), GoogleHealthActivity.class));
            }
        }else {
            ToastUtil.setToastViewDeffer(getActivity(), getActivity().getResources().getString(R.string.NotInstalledHealthConnect));
        }
    }

    void openNotificationActivity() {

        startActivity(new Intent(getActivity(), NotificationSettingActivity_.class));

    }

    void openSelfDiagnosisActivity() {
        if (BlueToothUtilSec.getAllConnectedDevice().size() > 0) {
            startActivity(new Intent(getActivity(), SelfDiagnosisActivity_.class));
        } else {
            // Self-diagnosis needs at least one connected Bluetooth device.
            ToastUtil.setToastView(context, context.getString(R.string.PleaseConnectADevice), "info", ToastUtil.LENGTH_SHORT, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Builds and posts the tracking event 1234, stamped with the local time as yyyy-MM-dd
     * HH:mm:ss, before the presenter's logout call. Its user ID is read from sp.sub() at that
     * moment.
     */
    void logout() {
        String tmpDate = DateTime.now().toString("yyyy-MM-dd HH:mm:ss");
        TrackingData trackingDataSec = new TrackingData(sp.sub().get(),"log_out_Click",tmpDate,0);
        trackingDataSec.setForwordPage(false);
        EventBus.getDefault().post(new HttpEventMessageSec(1234, HttpResultSec.SUCCESS, trackingDataSec));
        accountFragmentPresenterSec.logout();
    }
    void openSettiingActivity() {
        startActivity(new Intent(getActivity(), SettingsActivity_.class));
    }
    void openSpotifyActivity() {
        startActivity(new Intent(getActivity(), SpotifyActivitySec_.class));
    }

    /**
     * isAuto comes from setUserVisibleHint or disposeEvent. It is still true if neither has run
     * yet.
     */
    void openInforMationActivity() {
        Intent intent = new Intent(getActivity(), MyInforMationActivitySec_.class);
        intent.putExtra("isAuto", isAuto);
        startActivity(intent);
    }

    void openResetPasswordActivity() {
        startActivity(new Intent(getActivity(), ResetPasswordActivity_.class));
    }

    void openHelpCenterActivity() {
        startActivity(new Intent(getActivity(), HelpCenterActivitySec_.class));
    }

    /**
     * Passes -1 when no authorization value has been read yet.
     */
    void goBedPage() {
        Intent intent = new Intent(getActivity(), MyBedActivitySec_.class);
        intent.putExtra("isAuthorized", isAuthorized);
        startActivity(intent);
    }




    //获取app版本名
    public static String packageName(Context context) {
        // Looks up this app's own package with flag 0, which requests no extra package details.
        // The NameNotFoundException branch leaves name null, so callers receive null on failure.
        PackageManager manager = context.getPackageManager();
        String name = null;
        try {
            name = manager.getPackageInfo(context.getPackageName(), 0).versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return name;

    }


    /**
     * Starts the login screen with isFromSplash=true, then finishes the host activity so Back does
     * not return to this page.
     */
    @Override
    public void forwardLoginActivity() {
        Intent intent = new Intent(context, LoginActivitySec_.class);
        intent.putExtra("isFromSplash", true);
        startActivity(intent);
        getActivity().finish();
    }

    /**
     * ThreadMode.MAIN delivers every HttpEventMessageSec on the main thread, even one posted from
     * an OkHttp callback, so dialogs can be touched here. Only code 1209 is handled, and either
     * result dismisses the loading dialog. On SUCCESS, an authorized_index that is present and not
     * JSON null updates isAuto, IS_AUTHORIZED and isAuthorized. Example: 1 gives isAuto false and
     * stores 1, and 0 gives isAuto true and stores 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disposeEvent(HttpEventMessageSec event) {
        if (event.getCode() == 1209) {
            if (event.getResult() == HttpResultSec.SUCCESS) {
                DialogManager.getInstance().dismissLoading();
                JsonObject obj = (JsonObject) event.getMessage();
                if (obj.has("authorized_index") && !obj.get("authorized_index").isJsonNull()) {
                    authorized_index = obj.get("authorized_index").getAsInt();
                    if (authorized_index == 1) {
                        isAuto = false;
                    } else {
                        isAuto = true;
                    }
                    // Persisting the value lets setUserVisibleHint read it back the next time the
                    // page becomes visible.
                    SpUtil.getInstance().putInt("IS_AUTHORIZED", authorized_index);
                    isAuthorized = authorized_index;
                }
            } else {
                DialogManager.getInstance().dismissLoading();
            }
        }
    }

}
