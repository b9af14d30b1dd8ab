/*
 * Screen that shows the stored Wi-Fi dongle device ID and network name, and on each resume either
 * binds that device to the user's account or fetches the account's link status from the server.
 * Server replies steer the user: code 1000 or a verified account stays here, a missing account
 * opens CreateAwsAccountActivity_ and closes this screen, and an unverified account opens a
 * full-screen email-code dialog built in initVerificationDialog. Results are kept in the sp
 * preferences (device ID, Wi-Fi name, account-exists and verified flags), which initView reads
 * back into the text fields. The disconnect button unbinds the device after confirmation and
 * clears those preferences, and activityFinish returns either to MainActivitySec_ or to the
 * previous screen depending on the launch extra.
 */
package com.belririo.ergosportive.second.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.apkfuns.logutils.LogUtils;
import com.google.android.material.textfield.TextInputLayout;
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
import com.belririo.ergosportive.one.utils.UIUtils;
import com.belririo.ergosportive.second.entity.HttpEventMessageSec;
import com.belririo.ergosportive.second.entity.HttpResultSec;
import com.belririo.ergosportive.second.model.TrackModel;
import com.belririo.ergosportive.second.utils.DensityUtil;
import com.belririo.ergosportive.second.utils.EditTextUtils;
import com.belririo.ergosportive.second.utils.MyLogUtils;
import com.belririo.ergosportive.second.utils.SpUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own click listener for the back arrow and the disconnect row, both dispatched in
 * onClick by view ID.
 */
public class SamsungSmartThingsActivity extends BaseActivitySec implements View.OnClickListener {
    /**
     * Theme name read from the preference key sp_theme on each resume, falling back to "dark" when
     * nothing is stored.
     */
    private String mode;


    @SuppressLint({"NonConstantResourceId", "ClickableViewAccessibility"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setImmersiveBar();
        // 沉浸式
    }

    @Override
    protected void onResume() {
        super.onResume();
        mode = SpUtil.getInstance().getString("sp_theme", "dark");
        // The layout is set here rather than in onCreate, so every return to the foreground
        // rebuilds the views; initView and initEvent must run after it to find and wire the new
        // views.
        setContentView(R.layout.activity_smarttings);
        // Paired with the unregister in onPause; EventBus rejects a second registration of the
        // same subscriber, so the two must stay balanced across resume and pause.
        EventBus.getDefault().register(this);
        initView();
        initEvent();

        // True only when the caller launched this screen from the connect flow; it also decides
        // where activityFinish sends the user.
        isConnectToSmartThingsPage = getIntent().getBooleanExtra("isConnectToSmartThingsPage", false);
        // The Wi-Fi toast is skipped when a bind is pending, because the bind reply shows its own
        // success toast or dialog instead.
        if (isConnectToSmartThingsPage && !Constants.isNeedExecuteBindInterface) {
            showWifiConnectSuccess();
        }

        // The static flag is a one-shot request: it is cleared before binding, so a later resume
        // of this screen fetches the account info instead of binding again.
        if (Constants.isNeedExecuteBindInterface) {
            Constants.isNeedExecuteBindInterface = false;
            bindDevice();
        } else {
            requestSmartThingsInfo();
        }
    }

    /////AWS 认证////////////////////////////////////
    private AlertDialog.Builder awsVerificationBuilder;
    /**
     * Content view inflated from dialog_aws_verification; its child views are captured by the
     * listeners set in initVerificationDialog.
     */
    private View awsVerificationView;
    /**
     * Created in initVerificationDialog, which initView calls; showVerificationDialog and
     * closeVerificationDialog expect it to exist already.
     */
    private AlertDialog awsVerificationAlertDialog;
    /////AWS 认证////////////////////////////////////


    private void bindDevice() {
        // The bind request pairs the signed-in user's sub with the dongle device ID saved in
        // preferences.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", sp.sub().get());
        jsonObject.addProperty("deviceId", sp.wifiDongleDeviceID().get());
        HttpUtil.getInstants().smartThingsDeviceBind(jsonObject, new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {

                // Network failure is reported only as an event with code 10019; disposeEvent in
                // this class does not act on that code.
                EventBus.getDefault().post(new HttpEventMessageSec(10019, HttpResultSec.FAILURE, null));
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                String data = new String(response.body().bytes());
                MyLogUtils.i("requestSmartThingsInfo获取成功：" + data);

                JsonObject dataJson = null;
                // If the body is not valid JSON, dataJson stays null, an error 9999 is shown and
                // the branch below is skipped.
                try {
                    dataJson = new Gson().fromJson(data, JsonObject.class);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    ShowErrorMessage.getInstant().showDetailError(SamsungSmartThingsActivity.this, 9999);
                }

                if (dataJson != null) {

                    // A reply without a code, or with a JSON null code, is treated the same as an
                    // unreadable body.
                    if (!dataJson.has("code") || dataJson.get("code") == JsonNull.INSTANCE) {
                        ShowErrorMessage.getInstant().showDetailError(SamsungSmartThingsActivity.this, 9999);
                        return;
                    }

                    int code = dataJson.get("code").getAsInt();
                    // Three codes are handled: 1000 bound (success toast, both account flags
                    // true), 1009 no account (flags false, go to account creation and close), 1025
                    // account needs verification (exists true, verified false, show the code
                    // dialog); any other code changes nothing.
                    if (code == 1000) {
                        //操作成功
                        runOnUiThread(new Runnable() {
                            // Dialogs and toasts must run on the UI thread, while this callback
                            // runs on the HTTP client's thread.
                            @Override
                            public void run() {
                                showAwsConnectSuccess(); //aws 账号创建成功
                            }
                        });

                        sp.isAwsUserExists().put(true);
                        sp.isAwsUserVerification().put(true);
                    } else if (code == 1009
                    ) {
                        //账号不存在
                        sp.isAwsUserExists().put(false);
                        sp.isAwsUserVerification().put(false);
                        Intent intent = new Intent(SamsungSmartThingsActivity.this, CreateAwsAccountActivity_.class);
                        startActivity(intent);
                        finish();
                    } else if (code == 1025) {
                        //账号需要验证
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showVerificationDialog();
                            }
                        });
                        sp.isAwsUserExists().put(true);
                        sp.isAwsUserVerification().put(false);

                    }

                }

            }
        });
    }


    /////AWS 认证////////////////////////////////////


    private void initVerificationDialog() {
        // Builds the code-entry dialog once per initView: input validation, resend, submit, focus
        // styling and keyboard dismissal are all wired here before the dialog is created.
        awsVerificationBuilder = new AlertDialog.Builder(this);
        awsVerificationView = LayoutInflater.from(this).inflate(R.layout.dialog_aws_verification, null, false);
        LinearLayout codeLayoutView = awsVerificationView.findViewById(R.id.tv_get_code_layout_view);

        TextInputLayout codeLayout = awsVerificationView.findViewById(R.id.tv_get_code_layout);
        TextView codeErrorHint = awsVerificationView.findViewById(R.id.tv_error_code_hint);
        TextView resendCode = awsVerificationView.findViewById(R.id.tv_resent_code);
        resendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyLogUtils.i("重新获取验证码");
                // Resend asks the server to email a fresh code; see sendCode for the reply
                // handling.
                sendCode();
            }
        });
        EditText etConfirmationCode = awsVerificationView.findViewById(R.id.et_verification_code);

        TextView save = awsVerificationView.findViewById(R.id.tv_save);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input shorter than six characters is rejected locally with the error styling and
                // no request; for example "12345" (length 5) shows the hint, while "123456" is
                // sent.
                String code = etConfirmationCode.getText().toString();
                MyLogUtils.i("用户输入的是" + code.length());
                if (code.length() < 6) {
                    codeErrorHint.setVisibility(View.VISIBLE);
                    codeLayoutView.setBackground(getResources().getDrawable(R.drawable.edit_text_error_bg));
                    codeLayout.setDefaultHintTextColor(getResources().getColorStateList(R.color.tipRed));
                    return;
                }
                // The loading indicator opened here is dismissed in every callback branch below.
                DialogManager.getInstance().showLoading(SamsungSmartThingsActivity.this, getString(R.string.Loading));
                Map<String, String> requestParamsMap = new HashMap<>();
                requestParamsMap.put("userId", sp.sub().get());
                requestParamsMap.put("code", code);
                HttpUtil.getInstants().verifyEmailCode(requestParamsMap, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        MyLogUtils.e(e.getMessage());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DialogManager.getInstance().dismissLoading();
                                // Error 1007 is shown for any network failure of the verification
                                // call.
                                ShowErrorMessage.getInstant().showDetailError(SamsungSmartThingsActivity.this, 1007);
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String data = new String(response.body().bytes());
                        MyLogUtils.i("调用后台登录接口成功：" + data);

                        JsonObject dataJson = new Gson().fromJson(data, JsonObject.class);

                        // Only code 1000 counts as verified and closes the dialog; any other code
                        // keeps it open and reapplies the same error styling used for short input.
                        int code = dataJson.get("code").getAsInt();
                        if (1000 == code) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    DialogManager.getInstance().dismissLoading();
                                }
                            });

                            //隐藏对话框
                            closeVerificationDialog();
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    DialogManager.getInstance().dismissLoading();
                                    codeErrorHint.setVisibility(View.VISIBLE);
                                    codeLayoutView.setBackground(getResources().getDrawable(R.drawable.edit_text_error_bg));
                                    codeLayout.setDefaultHintTextColor(getResources().getColorStateList(R.color.tipRed));
                                }
                            });

                        }
                    }
                });

            }
        });


        etConfirmationCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (etConfirmationCode.getText().toString().length() > 0) {
                    // Top padding is 7dp while the field holds text and 10dp when empty; left and
                    // right stay at 10dp and bottom at 0.
                    etConfirmationCode.setPadding(DensityUtil.dp2px(SamsungSmartThingsActivity.this, 10), DensityUtil.dp2px(SamsungSmartThingsActivity.this, 7), DensityUtil.dp2px(SamsungSmartThingsActivity.this, 10), DensityUtil.dp2px(SamsungSmartThingsActivity.this, 0));
                } else {
                    etConfirmationCode.setPadding(DensityUtil.dp2px(SamsungSmartThingsActivity.this, 10), DensityUtil.dp2px(SamsungSmartThingsActivity.this, 10), DensityUtil.dp2px(SamsungSmartThingsActivity.this, 10), DensityUtil.dp2px(SamsungSmartThingsActivity.this, 0));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit clears the error hint and restores the normal background and hint
                // colour, so a rejected code stops looking wrong once the user types.
                codeErrorHint.setVisibility(View.GONE);
                etConfirmationCode.getText().toString().trim().length();
                codeLayout.setDefaultHintTextColor(getResources().getColorStateList(R.color.button_bg_new));
                codeLayoutView.setBackground(getResources().getDrawable(R.drawable.edit_text_cursor_bg));
            }
        });
        etConfirmationCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // The label's top margin becomes -10dp only when the field is empty and losing
                // focus, otherwise 0; for example an empty field losing focus gets -10dp, while
                // "123" losing focus gets 0.
                int marginTop = 0;
                if (etConfirmationCode.getText().toString().trim().equals("") && !b) {
                    marginTop = -10;
                } else {
                    marginTop = 0;
                    MyLogUtils.i(" marginTop = 0;");
                }
                if (etConfirmationCode.getText().toString().trim().equals("") && !b) {
                    marginTop = -10;
                    MyLogUtils.i(" marginTop = -10;");
                }

                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) codeLayout.getLayoutParams();
                // The margin is given in dp and converted to pixels for the current screen density
                // before being applied.
                params.topMargin = DensityUtil.dp2px(SamsungSmartThingsActivity.this, marginTop);
                codeLayout.setLayoutParams(params);
                // Losing focus with an empty field restores the normal style; losing focus with
                // text leaves the current style, including any error styling, unchanged.
                if (!b) {
                    if (etConfirmationCode.getText().toString().trim().equals("")) {
                        codeLayoutView.setBackground(getResources().getDrawable(R.drawable.edit_text_cursor_bg));
                        codeLayout.setDefaultHintTextColor(getResources().getColorStateList(R.color.button_bg_new));
                    } else {
                        etConfirmationCode.getText().toString().trim().length();
                    }
                } else {
                    // Gaining focus always clears the error hint and restores the normal style.
                    codeErrorHint.setVisibility(View.GONE);
                    codeLayoutView.setBackground(getResources().getDrawable(R.drawable.edit_text_cursor_bg));
                    codeLayout.setDefaultHintTextColor(getResources().getColorStateList(R.color.button_bg_new));
                }

            }
        });
        // Touching the dialog body hides the keyboard and clears focus, which also fires the focus
        // listener above; returning false lets the touch still reach the child views.
        awsVerificationView.findViewById(R.id.ll_dialog_content).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                EditTextUtils.hideKeyboard(etConfirmationCode);
                etConfirmationCode.clearFocus();
                return false;
            }
        });
        awsVerificationBuilder.setView(awsVerificationView);
        awsVerificationAlertDialog = awsVerificationBuilder.create();

        // Back press and outside touches cannot close the dialog; within this class only a
        // code-1000 reply, through closeVerificationDialog, dismisses it.
        awsVerificationAlertDialog.setCancelable(false);
        awsVerificationAlertDialog.setCanceledOnTouchOutside(false);

        WindowManager.LayoutParams params = awsVerificationAlertDialog.getWindow().getAttributes();
        // The window is sized to the full screen width and height; the factor of 1 leaves both
        // values unchanged.
        params.width = UIUtils.getScreenWidth(this) * 1;
        params.height = UIUtils.getScreenHeight(this) * 1;
        //设置背景层透明度
        params.dimAmount = 0.5f;
        // The attributes are written back before the dialog is first shown, so the size and 0.5
        // dim apply from its first display.
        awsVerificationAlertDialog.getWindow().setAttributes(params);


    }

    private void showVerificationDialog() {

        awsVerificationAlertDialog.show();
    }

    private void closeVerificationDialog() {
        awsVerificationAlertDialog.dismiss();
    }


    /**
     * Requests a new verification email for the current user; a loading indicator covers the call.
     */
    private void sendCode() {
        DialogManager.getInstance().showLoading(this, getString(R.string.Loading));
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", sp.sub().get());
        HttpUtil.getInstants().smartThingsSendVerifyCode(jsonObject, new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {

                MyLogUtils.e(e.getMessage());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogManager.getInstance().dismissLoading();
                        ShowErrorMessage.getInstant().showDetailError(SamsungSmartThingsActivity.this, 1007);
                    }
                });
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                String data = new String(response.body().bytes());
                MyLogUtils.i("调用后台登录接口成功：" + data);
                JsonObject dataJson = new Gson().fromJson(data, JsonObject.class);

                int code = dataJson.get("code").getAsInt();
                // The server message is read only when present and not JSON null, and is used only
                // in the failure log.
                String message = dataJson.has("message") && !dataJson.get("message").isJsonNull() ? dataJson.get("message").getAsString() : null;

                // Code 1000 shows a success toast; any other code is passed to showDetailError so
                // the user sees the server's specific error.
                if (1000 == code) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogManager.getInstance().dismissLoading();
                            DialogManager.getInstance().showSuccessToast(SamsungSmartThingsActivity.this, getString(R.string.Success));
                        }
                    });
                } else {
                    LogUtils.d("登录时请求验证码失败:%s", message);
                    DialogManager.getInstance().dismissLoading();
                    ShowErrorMessage.getInstant().showDetailError(SamsungSmartThingsActivity.this, code);


                }
            }
        });
    }


    /**
     * Fetches the user's linked device and account status, updates the preferences from it, and
     * routes to account creation or the verification dialog as needed.
     */
    private void requestSmartThingsInfo() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", sp.sub().get());
        DialogManager.getInstance().showLoading(this, getString(R.string.Loading));
        // The user's sub is passed directly as the request argument of this GET call.
        HttpUtil.getInstants().getSmartThingsInfoGet(sp.sub().get(),
                new Callback() {
                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {
                        DialogManager.getInstance().dismissLoading();
                        MyLogUtils.e("获取失败:" + e.getMessage());
                    }

                    @Override
                    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                        // Loading is dismissed before the body is read, so it closes even when the
                        // reply fails verifyResponse below.
                        DialogManager.getInstance().dismissLoading();
                        String data = new String(response.body().bytes());
                        MyLogUtils.i("获取成功：" + data);
                        // Replies rejected by verifyResponse leave the preferences and screen
                        // unchanged.
                        if (HttpUtil.getInstants().verifyResponse(response.code(), data)) {
                            JsonObject dataJson = new Gson().fromJson(data, JsonObject.class);
                            JsonObject gsonQueryDataJson = dataJson.getAsJsonObject("data");

                            // A missing, null or too short device ID clears both the stored device
                            // ID and Wi-Fi name; for example "abc12" (5 characters) is cleared,
                            // while "abc123" is stored and the Wi-Fi name is kept.
                            if (!gsonQueryDataJson.has("deviceId") || gsonQueryDataJson.get("deviceId").isJsonNull() || gsonQueryDataJson.get("deviceId") == JsonNull.INSTANCE) {
                                sp.wifiDongleDeviceID().put("");
                                sp.connectedWifiName().put("");
                            } else {
                                String deviceId = gsonQueryDataJson.get("deviceId").getAsString();
                                if (deviceId.length() > 5) {
                                    sp.wifiDongleDeviceID().put(deviceId);
                                } else {
                                    sp.wifiDongleDeviceID().put("");
                                    sp.connectedWifiName().put("");
                                }
                            }


                            // A missing or null userExists is treated as no account: both flags
                            // are set false and the user is sent to account creation.
                            if (!gsonQueryDataJson.has("userExists") || gsonQueryDataJson.get("userExists").isJsonNull() || gsonQueryDataJson.get("userExists") == JsonNull.INSTANCE) {

                                sp.isAwsUserExists().put(false);
                                sp.isAwsUserVerification().put(false);

                                Intent intent = new Intent(SamsungSmartThingsActivity.this, CreateAwsAccountActivity_.class);
                                startActivity(intent);
                                finish();
                            } else {

                                // Only the value 1 counts as an existing account; any other value
                                // takes the no-account branch below.
                                int userExists = gsonQueryDataJson.get("userExists").getAsInt(); //0 账号不存在 1 账号存在
                                if (userExists == 1) {
                                    sp.isAwsUserExists().put(true);

                                    // A missing or null userStatus leaves the stored verified flag
                                    // as it was and shows no dialog.
                                    if (!gsonQueryDataJson.has("userStatus") || gsonQueryDataJson.get("userStatus").isJsonNull() || gsonQueryDataJson.get("userStatus") == JsonNull.INSTANCE) {

                                    } else {
                                        int userStatus = gsonQueryDataJson.get("userStatus").getAsInt(); //0 未验证 1 已验证

                                        // Status 1 marks the account verified; any other value
                                        // marks it unverified and opens the code dialog on the UI
                                        // thread.
                                        if (userStatus == 1) {
                                            sp.isAwsUserVerification().put(true);
                                        } else {
                                            sp.isAwsUserVerification().put(false);
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    showVerificationDialog();
                                                }
                                            });
                                        }

                                    }


                                } else {
                                    sp.isAwsUserExists().put(false);
                                    sp.isAwsUserVerification().put(false);

                                    Intent intent = new Intent(SamsungSmartThingsActivity.this, CreateAwsAccountActivity_.class);
                                    startActivity(intent);
                                    finish();
                                }

                            }
                        }
                    }
                });

    }


    private ConstraintLayout clMain;
    private ImageView ivBack;
    private RelativeLayout DisconnectSamsung;
    private TextView deviceIdText;
    private TextView wifiNameText;

    /**
     * Typed preference accessor holding the user sub, dongle device ID, Wi-Fi name and the two
     * account flags read and written throughout this screen.
     */
    SPUtil_ sp;

    /**
     * Set from the launch extra in onResume; chooses the Wi-Fi toast and the destination in
     * activityFinish.
     */
    private boolean isConnectToSmartThingsPage;


    /**
     * Shows the account-created toast after a 300 ms delay; it is called from runOnUiThread, so
     * the Handler posts to the main looper.
     */
    public void showAwsConnectSuccess() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                CustomDialogManager.getInstance().createToastView(SamsungSmartThingsActivity.this).showToastView(getResources().getString(R.string.AWSAccountCreatedSuccessfully), "feedback");

            }
        }, 300);
    }

    /**
     * Called from onResume on the main thread and shows the Wi-Fi connected toast 300 ms later.
     */
    public void showWifiConnectSuccess() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                CustomDialogManager.getInstance().createToastView(SamsungSmartThingsActivity.this).showToastView(getResources().getString(R.string.WiFiConnected), "feedback");

            }
        }, 300);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops event delivery while the screen is not in the foreground, balancing the register
        // in onResume.
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        ivBack = findViewById(R.id.iv_back);
        clMain = findViewById(R.id.cl_main);
        deviceIdText = findViewById(R.id.deviceIdText);
        wifiNameText = findViewById(R.id.wifiNameText);
        // Text is taken from preferences only here, so values written by later server callbacks
        // appear on the next resume, when initView runs again.
        deviceIdText.setText(sp.wifiDongleDeviceID().get());
        wifiNameText.setText(sp.connectedWifiName().get());


        DisconnectSamsung = findViewById(R.id.DisconnectSamsung);

        // The language code "iw" (Hebrew) switches the layout to right-to-left and turns the back
        // arrow 180 degrees to point the other way.
        if (Constants.DEFAULT_LANGUAGE.equals("iw")) {
            clMain.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            ivBack.setRotation(180);
        } else {
            clMain.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }


        // Must run during initView so the verification dialog exists before any server reply tries
        // to show it.
        initVerificationDialog();

    }


    private void initEvent() {
        ivBack.setOnClickListener(this);
        DisconnectSamsung.setOnClickListener(this);
    }

    /**
     * When opened from the connect flow, posts event 750 and returns to MainActivitySec_ with
     * FLAG_ACTIVITY_CLEAR_TOP, which removes the activities stacked above that main screen;
     * otherwise it just closes this screen.
     */
    void activityFinish() {
        if (isConnectToSmartThingsPage) {
            EventBus.getDefault().post(new HttpEventMessageSec(750, null));
            Intent intent;
            intent = new Intent(SamsungSmartThingsActivity.this, MainActivitySec_.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else {
            finish();
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                activityFinish();
                break;
            //解绑wifi device
            case R.id.DisconnectSamsung:
                // Disconnecting asks for confirmation first; only the Confirm button sends the
                // unbind request.
                CustomDialogManager.getInstance().createDialog(SamsungSmartThingsActivity.this)
                        .show2ButtonDialog(getString(R.string.DisconnectSamsung), getString(R.string.DisconnectSamsungDesc), getString(R.string.Cancel), getString(R.string.Confirm), new CustomDialogManager.DialogClickListener() {
                            @Override
                            public void onConfirm(androidx.appcompat.app.AlertDialog alertDialog) {
                                DialogManager.getInstance().showLoading(SamsungSmartThingsActivity.this, getString(R.string.Loading));
                                Map<String, String> requestParamsMap = new HashMap<>();
                                requestParamsMap.put("userId", sp.sub().get());
                                // The unbind request uses the same user sub and stored device ID
                                // pair that bindDevice sends.
                                requestParamsMap.put("deviceId", sp.wifiDongleDeviceID().get());
                                HttpUtil.getInstants().smartThingsDeviceUnBind(requestParamsMap, new Callback() {
                                    @Override
                                    public void onFailure(Call call, IOException e) {
                                        MyLogUtils.e(e.getMessage());
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                DialogManager.getInstance().showFailureToast(SamsungSmartThingsActivity.this, getString(R.string.failure));
                                                DialogManager.getInstance().dismissLoading();
                                            }
                                        });
                                    }

                                    @Override
                                    public void onResponse(Call call, Response response) throws IOException {
                                        String data = new String(response.body().bytes());
                                        MyLogUtils.i("调用后台登录接口成功：" + data);

                                        JsonObject dataJson = new Gson().fromJson(data, JsonObject.class);

                                        int code = dataJson.get("code").getAsInt();
                                        // On code 1000 the stored Wi-Fi name, device ID and
                                        // Constants.wifiDeviceName are cleared and
                                        // isShowWifiDisconnectedDialog is set, then the confirm
                                        // dialog closes and activityFinish leaves this screen.
                                        if (1000 == code) {
                                            DialogManager.getInstance().dismissLoading();
                                            sp.connectedWifiName().put("");
                                            sp.wifiDongleDeviceID().put("");
                                            Constants.wifiDeviceName = "";

                                            Constants.isShowWifiDisconnectedDialog = true;
                                            alertDialog.dismiss();
                                            activityFinish();
                                        } else {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    DialogManager.getInstance().dismissLoading();
                                                    // Any other code keeps the user here and shows the
                                                    // server's error for that code.
                                                    ShowErrorMessage.getInstant().showDetailError(SamsungSmartThingsActivity.this, code);
                                                }
                                            });
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onCancel(androidx.appcompat.app.AlertDialog dialog) {
                                dialog.dismiss();
                            }
                        });
                break;
        }
    }


    void goAwsPage() {

    }

    /**
     * Runs on the main thread; code 10030 closes this screen, and code 1211 expects a TrackModel
     * as the message and shows its title and text in a dialog that either button dismisses.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disposeEvent(HttpEventMessageSec messageEvent) {
        if (messageEvent.getCode() == 10030) {
            finish();
        }
        if (messageEvent.getCode() == 1211) {
            TrackModel trackModel = (TrackModel) messageEvent.getMessage();
            CustomDialogManager.getInstance().createDialog5(SamsungSmartThingsActivity.this).showToastButtonDialog(trackModel.getTitle(), trackModel.getMessage(), new CustomDialogManager.DialogClickListener() {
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
}
