/*
 * Drives the consent step of phone sign-up: six checkboxes (an "all" box and five term boxes) gate
 * a Continue button, and four text links open single terms in a web page screen. Continue is
 * enabled once terms 1 to 4 are checked, while the fifth only affects the "all" box. Pressing
 * Continue registers with the phone, verification code and password passed in as extras. It then
 * logs in with the same credentials, saves the tokens to Constants, preferences and Realm, sends a
 * sign-up tracking event and opens the connection model selection screen. A failed login falls
 * back to the login screen, and a rejected registration records the outcome in Constants and
 * closes this screen.
 */
package com.belririo.ergosportive.second.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.belririo.ergosportive.R;
import com.belririo.ergosportive.manager.CustomDialogManager;
import com.belririo.ergosportive.manager.DialogManager;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.one.utils.HttpUtil;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.second.entity.HttpEventMessageSec;
import com.belririo.ergosportive.second.entity.HttpResultSec;
import com.belririo.ergosportive.second.entity.TrackingData;
import com.belririo.ergosportive.second.entity.UserInfoSec;
import com.belririo.ergosportive.second.model.TrackModel;
import com.belririo.ergosportive.second.utils.MyLogUtils;
import com.belririo.ergosportive.second.utils.SpUtil;
import com.belririo.ergosportive.second.utils.ToastUtil;

import io.realm.Realm;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;

/**
 * 首次进入软件时，看到一些协议
 */
@EActivity
public class KoreanUserLicenseAgreementActivity extends BaseActivitySec {

    /**
     * Enabled and shown at full opacity only while setStatus finds terms 1 to 4 checked; its click
     * runs userRegister.
     */
    @ViewById(R.id.btnContinue)
    Button btnContinue;

    /**
     * Master box; its listener copies a user's change to the five term boxes, while setStatus
     * moves it to match them without triggering that copy.
     */
    @ViewById(R.id.serviceTermAllCheckBox)
    CheckBox serviceTermAllCheckBox;
    @ViewById(R.id.serviceTerm1CheckBox)
    CheckBox serviceTerm1CheckBox;
    @ViewById(R.id.serviceTerm2CheckBox)
    CheckBox serviceTerm2CheckBox;
    @ViewById(R.id.serviceTerm3CheckBox)
    CheckBox serviceTerm3CheckBox;
    @ViewById(R.id.serviceTerm4CheckBox)
    CheckBox serviceTerm4CheckBox;
    @ViewById(R.id.serviceTerm5CheckBox)
    CheckBox serviceTerm5CheckBox;


    @ViewById(R.id.privacy_kr1_text)
    TextView privacy_kr1_text;
    @ViewById(R.id.privacy_kr2_text)
    TextView privacy_kr2_text;
    @ViewById(R.id.privacy_kr3_text)
    TextView privacy_kr3_text;
    @ViewById(R.id.privacy_kr4_text)
    TextView privacy_kr4_text;

    @ViewById(R.id.account_right_image2)
    ImageView account_right_image2;
    @ViewById(R.id.account_right_image3)
    ImageView account_right_image3;
    @ViewById(R.id.account_right_image4)
    ImageView account_right_image4;
    @ViewById(R.id.account_right_image5)
    ImageView account_right_image5;

    @ViewById(R.id.ll_main)
    RelativeLayout ll_main;

    @ViewById(R.id.iv_back)
    ImageView iv_back;

    /**
     * Mirrors the enabled state that setStatus last gave btnContinue.
     */
    boolean isSelectOk = false;
    /**
     * Opened in onCreate and closed in onDestroy; the Realm write after login opens its own
     * instance on the UI thread instead.
     */
    private Realm realm;

    /**
     * Filled by AndroidAnnotations from the launching intent; used as-is in both the registration
     * and the login requests, and saved as both email and phone.
     */
    @Extra
    String user_phone;
    @Extra
    String user_phone_code;
    @Extra
    String user_password;

    /**
     * Generated preferences wrapper that receives the login flags, tokens, user id, device id and
     * contact fields after a successful login.
     */
    @Pref
    SPUtil_ sp;
    /**
     * Set on the UI thread when the login response is saved; the row stored in Realm is built from
     * it.
     */
    private UserInfoSec userInfoSec;

    /**
     * Runs once the views are bound. Every box is checked before any listener is attached, so none
     * of these setChecked calls fires a listener and the screen opens with Continue enabled.
     */
    @AfterViews
    void init() {
        serviceTermAllCheckBox.setChecked(true);
        serviceTerm1CheckBox.setChecked(true);
        serviceTerm2CheckBox.setChecked(true);
        serviceTerm3CheckBox.setChecked(true);
        serviceTerm4CheckBox.setChecked(true);
        serviceTerm5CheckBox.setChecked(true);

        // All five terms and the master box are checked here, so this only enables Continue and
        // leaves isClock false.
        setStatus();

        serviceTermAllCheckBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                // Only a user click on the "all" box propagates to the single boxes
                if (isClock == false) {
                    // Each term box's own listener fires here too and calls setStatus. When
                    // checking from an empty state, the first call makes setStatus uncheck the
                    // master box with isClock set, and the last call checks it again, so it ends
                    // checked without re-propagating.
                    serviceTerm1CheckBox.setChecked(isChecked);
                    serviceTerm2CheckBox.setChecked(isChecked);
                    serviceTerm3CheckBox.setChecked(isChecked);
                    serviceTerm4CheckBox.setChecked(isChecked);
                    serviceTerm5CheckBox.setChecked(isChecked);
                    setStatus();
                }

                if (isClock == true) {
                    // Clearing is posted 100 ms later on this thread's looper instead of done at
                    // once, so isClock stays set after the current chain of listener calls
                    // returns.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isClock = false;
                        }

                    }, 100);
                }

            }
        });

        // Shared by the five term boxes; any single change re-evaluates the Continue button and
        // the master box.
        CheckBox.OnCheckedChangeListener onCheckedChangeListener = new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                setStatus();
            }
        };

        serviceTerm1CheckBox.setOnCheckedChangeListener(onCheckedChangeListener);
        serviceTerm2CheckBox.setOnCheckedChangeListener(onCheckedChangeListener);
        serviceTerm3CheckBox.setOnCheckedChangeListener(onCheckedChangeListener);
        serviceTerm4CheckBox.setOnCheckedChangeListener(onCheckedChangeListener);
        serviceTerm5CheckBox.setOnCheckedChangeListener(onCheckedChangeListener);

    }

    /**
     * Set by setStatus just before it changes the master box itself, so the master listener can
     * tell that change from a user tap and skip copying it to the term boxes; the listener clears
     * it again.
     */
    boolean isClock = false;

    /**
     * Recomputes Continue and the master box from the term boxes. Example: terms 1 to 4 checked
     * and term 5 unchecked gives Continue enabled at alpha 1.0 but the master box unchecked.
     */
    public void setStatus() {
        if (serviceTerm1CheckBox.isChecked()
                && serviceTerm2CheckBox.isChecked()
                && serviceTerm3CheckBox.isChecked()
                && serviceTerm4CheckBox.isChecked()) {
            isSelectOk = true;
            btnContinue.setAlpha(1.0f);
            btnContinue.setEnabled(isSelectOk);
        } else {
            isSelectOk = false;
            btnContinue.setAlpha(0.5f);
            btnContinue.setEnabled(isSelectOk);
        }

        if (serviceTerm1CheckBox.isChecked()
                && serviceTerm2CheckBox.isChecked()
                && serviceTerm3CheckBox.isChecked()
                && serviceTerm4CheckBox.isChecked()
                && serviceTerm5CheckBox.isChecked()
        ) {
            // isClock becomes true only when the master box really changes from unchecked to
            // checked; if it is already checked, setChecked fires no listener and the flag must
            // stay false.
            isClock = !serviceTermAllCheckBox.isChecked();
            serviceTermAllCheckBox.setChecked(true);
        } else {
            // Likewise true only when the master box goes from checked to unchecked, which is the
            // case where its listener would otherwise uncheck every term.
            isClock = serviceTermAllCheckBox.isChecked();
            serviceTermAllCheckBox.setChecked(false);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_korean_agreement);
        setImmersiveBar();
        // Registered here as well as in onResume, so events also arrive before the first resume;
        // onResume checks first because EventBus rejects a second registration of the same
        // subscriber.
        EventBus.getDefault().register(this);
        realm = Realm.getDefaultInstance();
    }

    public KoreanUserLicenseAgreementActivity() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPause unregisters, so this re-registers on every return to the foreground.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // "iw" is the older Java locale code for Hebrew; the layout is mirrored and the back arrow
        // turned to point the other way.
        if (Constants.DEFAULT_LANGUAGE.equals("iw")) {
            ll_main.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            iv_back.setRotation(180);
        } else {
            ll_main.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        realm.close();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // While paused, no events reach disposeEvent.
        EventBus.getDefault().unregister(this);
    }

    public void showLoading(String msg) {
        DialogManager.getInstance().showLoading(this, msg);
    }

    public void dismiss() {
        DialogManager.getInstance().dismissLoading();
    }

    public void showFailure() {
        // Only hides the loading dialog; any failure message comes from showToast or the caller.
        DialogManager.getInstance().dismissLoading();
    }

    public void showSuccess() {
        DialogManager.getInstance().showSuccessToast(this, getString(R.string.Success));
    }

    /**
     * Tries a normal toast first; if creating or showing it throws, for example on a thread
     * without a Looper, the text is shown through ToastUtil posted to the main thread.
     */
    public void showToast(String msg) {
        try {
            Toast.makeText(KoreanUserLicenseAgreementActivity.this, msg, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.setToastViewDeffer(KoreanUserLicenseAgreementActivity.this, msg);
                }
            });
        }
    }

    // 同意die协议
    @Click(R.id.btnContinue)
    void userRegister() {
        // Registration request body; the password goes under "new_password" here but under
        // "password" in the login request below.
        Map<String, String> map = new HashMap<>();
        map.put("phone", user_phone);
        map.put("code", user_phone_code);
        map.put("new_password", user_password);
        map.put("platform", "Android");

        // Hides any loading dialog already showing before a new one opens, so repeated taps do not
        // stack them.
        dismiss();
        showLoading(getResources().getString(R.string.Loading));
        // The callbacks below can run off the main thread, which is why UI work in them goes
        // through runOnUiThread or @UiThread methods.
        HttpUtil.getInstants().registerBackend(map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dismiss();
                MyLogUtils.e(e.getMessage());
                showFailure();
                MyLogUtils.e("注册失败" + e.getMessage());

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("Register failed.");
                    }
                });
                // Posts event code 1010 with a failure result for other subscribers; disposeEvent
                // here does not act on 1010.
                EventBus.getDefault().post(new HttpEventMessageSec(1010, HttpResultSec.FAILURE, null));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The whole body is read into a string before parsing.
                final String string = new String(response.body().bytes());
                MyLogUtils.i("调用后台注册接口成功：");
                int code;
                String message;
                JsonObject returnData;
                // Malformed JSON, a null parse result for an empty body, or a missing code or
                // message all throw RuntimeException and are routed into onFailure wrapped in an
                // IOException, giving the same toast and event as a network error.
                try {
                    returnData = new Gson().fromJson(string, JsonObject.class);
                    code = returnData.get("code").getAsInt();
                    message = returnData.get("message").getAsString();
                } catch (RuntimeException e) {
                    onFailure(call, new IOException(e));
                    return;
                }


                // 1000 is the only code that continues to login; any other code ends in the else
                // branch below.
                if (1000 == code) {
                    dismiss();
                    // Tokens and user id from the registration reply go into Constants only; the
                    // login reply overwrites them before anything is saved to preferences.
                    Constants.TOKEN = returnData.getAsJsonObject("data").get("token").getAsString();
                    Constants.sub = returnData.getAsJsonObject("data").get("userId").getAsString();
                    Constants.REFTOKEN = returnData.getAsJsonObject("data").get("refreshToken").getAsString();

                    sp.isLoginOrRegistered().put(true);

                    // Logs in straight after registering with the same phone and password; no
                    // loading dialog is shown for it, since dismiss ran above.
                    Map<String, String> map = new HashMap<>();
                    map.put("phone", user_phone);
                    map.put("password", user_password);
                    map.put("platform", "Android");

                    HttpUtil.getInstants().loginBackend(map, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            DialogManager.getInstance().dismissLoading();
                            MyLogUtils.e("登录失败，原因是:" + e.getMessage());
                            // The account is already registered at this point, so the user is sent
                            // to the login screen instead of staying here.
                            forwardLoginActivity();
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            DialogManager.getInstance().dismissLoading();

                            String string = new String(response.body().bytes());

                            JsonObject returnData = new Gson().fromJson(string, JsonObject.class);

                            int code = returnData.get("code").getAsInt();

                            if (1000 == code) {
                                JsonObject dataBody = returnData.getAsJsonObject("data");
                                boolean isVerify = dataBody.get("isVerify").getAsBoolean();
                                Constants.TOKEN = dataBody.get("token").getAsString();
                                // The user id is read as a number and turned back into text, e.g.
                                // 42 becomes "42", for Constants.sub and preferences.
                                long uid = dataBody.get("userId").getAsLong();
                                Constants.sub = String.valueOf(uid);
                                Constants.REFTOKEN = dataBody.get("refreshToken").getAsString();
                                sp.sub().put(Constants.sub);
                                sp.token().put(Constants.TOKEN);
                                sp.refreshToken().put(Constants.REFTOKEN);

                                // bedInfoVo and its deviceId are optional; deviceId is saved only
                                // when both are present and non-null, otherwise the stored device
                                // id is left as it was.
                                if (dataBody.has("bedInfoVo") && !dataBody.get("bedInfoVo").isJsonNull()) {
                                    JsonObject bedInfoVo = dataBody.getAsJsonObject("bedInfoVo");
                                    if (bedInfoVo.has("deviceId") && !bedInfoVo.get("deviceId").isJsonNull()) {
                                        sp.deviceID().put(bedInfoVo.get("deviceId").getAsString());
                                    }
                                }


                                // Realm instances belong to the thread that opened them, so the
                                // write opens, uses and closes a fresh instance on the UI thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Realm uiRealm = Realm.getDefaultInstance();
                                        uiRealm.beginTransaction();
                                        // Deleting every UserInfoSec row first leaves exactly one
                                        // user record, the one inserted below.
                                        uiRealm.delete(UserInfoSec.class);

                                        userInfoSec = new UserInfoSec();

                                        userInfoSec.setSub(String.valueOf(uid));
                                        userInfoSec.setEmail(user_phone);
                                        userInfoSec.setPhone(user_phone);
                                        uiRealm.copyToRealmOrUpdate(userInfoSec);
                                        uiRealm.commitTransaction();
                                        uiRealm.close();
                                    }
                                });
                                // These preference writes run on the callback thread without
                                // waiting for the Realm write posted above.
                                sp.isRemember().put(false);
                                sp.isLogin().put(true);
                                sp.isLoginOrRegistered().put(true);
                                // The phone number is stored as both email and phone, in both
                                // preference stores.
                                sp.email().put(user_phone);
                                sp.phone().put(user_phone);
                                SpUtil.getInstance().putString("geelyEmail", user_phone);
                                SpUtil.getInstance().putString("geelyPhone", user_phone);
                                // forwardCaptureActivity reads sp.sub(), written above, as the
                                // user id for the tracking event.
                                forwardCaptureActivity();
                            } else {
                                forwardLoginActivity();
                            }
                        }
                    });
                } else {
                    // On rejection only the loading dialog is closed; no toast is shown here.
                    showFailure();
                    MyLogUtils.e("注册失败" + message);
                    EventBus.getDefault().post(new HttpEventMessageSec(1010, HttpResultSec.FAILURE, null));

                    // 1003 sets a flag in Constants, and any other code stores the code itself
                    // there, in both cases before this screen closes.
                    if (1003 == code) {
                        Constants.isSetPhoneTipsUserExisted = true;
                        finish();
                    } else {
                        Constants.registerErrorCode = code;
                        finish();
                    }
                }
            }
        });
    }

    @UiThread
    public void forwardCaptureActivity() {

        // Formatted to the second in the device's default time zone, whose ID is sent alongside as
        // the user region.
        String time = DateTime.now().toString("yyyy-MM-dd HH:mm:ss");

        // Both outcomes of the upload open SelectConnectModelActivity_ with isRegi true and close
        // this screen, so a tracking failure never blocks sign-up.
        TrackingData trackingData = new TrackingData(sp.sub().get(), "sign_up_Click", time, 0);
        trackingData.setUserRegion(TimeZone.getDefault().getID());
        MyLogUtils.i("数据埋点，开始写入");
        HttpUtil.getInstants().userDataTracking(trackingData.getUserId(), trackingData.getTypeName(),
                trackingData.getStartTime(), trackingData.getEndTime(), trackingData.getLocation(), trackingData.getUserRegion(), new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Intent intent = new Intent(KoreanUserLicenseAgreementActivity.this, SelectConnectModelActivity_.class);
                        intent.putExtra("isRegi", true);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        MyLogUtils.i("数据上报成功----------------");
                        // Closes the response to release the connection, since its body is not
                        // read.
                        response.close();
                        Intent intent = new Intent(KoreanUserLicenseAgreementActivity.this, SelectConnectModelActivity_.class);
                        intent.putExtra("isRegi", true);
                        startActivity(intent);
                        finish();
                    }
                });
    }

    /**
     * Passes isFromRegister as the string "true", plus empty email and password extras.
     */
    @UiThread
    public void forwardLoginActivity() {
        Intent intent = new Intent(KoreanUserLicenseAgreementActivity.this, LoginActivitySec_.class);
        intent.putExtra("isFromRegister", "true");
        intent.putExtra("email", "");
        intent.putExtra("password", "");
        startActivity(intent);
        finish();
    }

    /**
     * Each of the four term links opens EulaActivitySec_ with that term's page address and
     * localized title; the checkboxes are not changed.
     */
    @Click(R.id.privacy_kr1_text)
    void privacy_kr1() {
        Intent intent = new Intent(KoreanUserLicenseAgreementActivity.this, EulaActivitySec_.class);
        intent.putExtra("url", "https://terms.example/h5/Korea-H5/privacyKR_01.html");
        intent.putExtra("title", getString(R.string.privacyKR_01));
        startActivity(intent);
    }

    @Click(R.id.privacy_kr2_text)
    void privacy_kr2() {
        Intent intent = new Intent(KoreanUserLicenseAgreementActivity.this, EulaActivitySec_.class);
        intent.putExtra("url", "https://terms.example/h5/Korea-H5/privacyKR_02.html");
        intent.putExtra("title", getString(R.string.privacyKR_02));
        startActivity(intent);
    }

    @Click(R.id.privacy_kr3_text)
    void privacy_kr3() {
        Intent intent = new Intent(KoreanUserLicenseAgreementActivity.this, EulaActivitySec_.class);
        intent.putExtra("url", "https://terms.example/h5/Korea-H5/privacyKR_03.html");
        intent.putExtra("title", getString(R.string.privacyKR_03));
        startActivity(intent);
    }

    @Click(R.id.privacy_kr4_text)
    void privacy_kr4() {
        Intent intent = new Intent(KoreanUserLicenseAgreementActivity.this, EulaActivitySec_.class);
        intent.putExtra("url", "https://terms.example/h5/Korea-H5/privacyKR_04.html");
        intent.putExtra("title", getString(R.string.privacyKR_04));
        startActivity(intent);
    }

    @Click(R.id.iv_back)
    void finishThis() {
        finish();
    }

    /**
     * Called on the main thread, and only while registered: after onCreate or onResume and before
     * onPause.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disposeEvent(final HttpEventMessageSec mMessageEvent) {
        int code = mMessageEvent.getCode();
        // The two checks run independently; code 10030 just closes this screen.
        if (code == 10030) {
            finish();
        }
        if (code == 1211) {
            // For code 1211 the payload must be a TrackModel or the cast throws; both dialog
            // buttons only dismiss the dialog.
            TrackModel trackModel = (TrackModel) mMessageEvent.getMessage();
            CustomDialogManager.getInstance().createDialog5(this)
                    .showToastButtonDialog(trackModel.getTitle(), trackModel.getMessage(), new CustomDialogManager.DialogClickListener() {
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
