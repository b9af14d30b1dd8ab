/*
 * Shows a screen where the user enters a verification code before opening
 * SamsungSmartThingsActivity_. On creation it reads extras from the launching Intent and, unless
 * the caller says a code was already sent, asks the server to send one for the user id held in sp.
 * The get-code button repeats that request. The confirm button checks the entered code, and when
 * the server answers 1000 it opens the next screen and closes this one. Network callbacks arrive
 * off the main thread, so the dialog and hint changes inside them are posted with runOnUiThread.
 */
package com.belririo.ergosportive.second.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.apkfuns.logutils.LogUtils;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.belririo.ergosportive.R;
import com.belririo.ergosportive.manager.DialogManager;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.one.utils.HttpUtil;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.one.utils.ShowErrorMessage;
import com.belririo.ergosportive.second.entity.UserInfoSec;
import com.belririo.ergosportive.second.utils.DensityUtil;
import com.belririo.ergosportive.second.utils.EditTextUtils;
import com.belririo.ergosportive.second.utils.MyLogUtils;
import com.belririo.ergosportive.second.utils.SpUtil;

import io.realm.Realm;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class GetCodeAwsActivity extends BaseActivitySec implements View.OnClickListener {

    private EditText etConfirmationCode;
    private Button btnConfirm;
    private TextView btnGetCode;
    private LinearLayout codeLayoutView;
    private TextInputLayout codeLayout;
    private ConstraintLayout clMain;
    private ImageView ivClose;
    private TextView codeErrorHint;
    private boolean flag;

    private String email, password, mode;

    /**
     * Preferences wrapper whose sub() value is sent as userId by both sendCode and verifyCode. It
     * is not set in this class; GetCodeAwsActivity_ assigns it before this onCreate runs, so the
     * screen must be started through that subclass.
     */
    SPUtil_ sp;

    /**
     * Taken from the "isSendCode" extra; true means the caller already triggered a code, so
     * onCreate skips the automatic send.
     */
    private boolean isSendCode = false; // 是否已经发送验证码
    /**
     * Opened in onCreate and closed in onDestroy; the isClosed check means close is only called on
     * an instance that is still open.
     */
    private Realm realm;
    private UserInfoSec userInfoSec;
    private boolean isShowDialog = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setImmersiveBar();
        realm = Realm.getDefaultInstance();
        SpUtil.getInstance().getString("sp_theme", "dark");
        setContentView(R.layout.activity_get_code_aws);

        email = getIntent().getStringExtra("email");
        password = getIntent().getStringExtra("password");
        flag = getIntent().getBooleanExtra("flag", false);
        // Defaults to false, so a launch without this extra always requests a code as soon as the
        // screen opens.
        isSendCode = getIntent().getBooleanExtra("isSendCode", false);
        initView();
        if (!isSendCode) {
            sendCode();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hebrew ("iw") mirrors the whole layout, rotates the close icon by 180 degrees and
        // right-aligns the code field; other languages only set left-to-right direction.
        if (Constants.DEFAULT_LANGUAGE.equals("iw")) {
            clMain.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            ivClose.setRotation(180);
            etConfirmationCode.setGravity(Gravity.RIGHT);
        } else {
            clMain.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
    }

    private void initView() {
        btnGetCode = findViewById(R.id.btn_forgot_get_code);
        btnGetCode.setOnClickListener(this);
        btnConfirm = findViewById(R.id.btn_confirm);
        codeLayout = findViewById(R.id.tv_get_code_layout);
        codeLayoutView = findViewById(R.id.tv_get_code_layout_view);
        codeErrorHint = findViewById(R.id.tv_error_code_hint);
        btnConfirm.setOnClickListener(this);
        // The confirm button stays enabled at all times; the length check happens in verifyCode
        // instead of by disabling the button.
        btnConfirm.setEnabled(true);
        btnConfirm.setAlpha(1.0f);
        ivClose = (ImageView) findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        etConfirmationCode = findViewById(R.id.et_forgot_verification_code);
        etConfirmationCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit hides the previous error and restores the active hint colour, so a
                // stale error message disappears as soon as the user types.
                codeErrorHint.setVisibility(View.GONE);
                etConfirmationCode.getText().toString().trim().length();
                codeLayout.setDefaultHintTextColor(getResources().getColorStateList(R.color.button_bg_new));
            }
        });
        etConfirmationCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // 输入框为空且失去焦点时上移提示
                int leftDp = 0;
                // Only an empty field that has lost focus gets a -10 dp top margin; every other
                // case sets it back to 0, and because the margin is assigned rather than added it
                // never accumulates.
                if (etConfirmationCode.getText().toString().trim().equals("") && !hasFocus) {
                    leftDp = -10;
                }
                LinearLayout.LayoutParams linearLayoutParam = (LinearLayout.LayoutParams) codeLayout.getLayoutParams();
                linearLayoutParam.topMargin = DensityUtil.dp2px(GetCodeAwsActivity.this, leftDp);
                codeLayout.setLayoutParams(linearLayoutParam);
                // On blur an empty field gets the gray hint; on focus the hint takes the accent
                // colour and any error hint is hidden.
                if (!hasFocus) {
                    if (etConfirmationCode.getText().toString().trim().equals("")) {
                        codeLayout.setDefaultHintTextColor(getResources().getColorStateList(R.color.little_gray));
                    } else {
                        etConfirmationCode.getText().toString().trim().length();
                    }
                } else {
                    codeLayout.setDefaultHintTextColor(getResources().getColorStateList(R.color.button_bg_new));
                    codeErrorHint.setVisibility(View.GONE);
                }
            }
        });
        clMain = findViewById(R.id.cl_main);
        clMain.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the background hides the keyboard and clears focus, which fires the
                // focus listener above when the field had focus; returning false lets the touch
                // continue to normal handling.
                EditTextUtils.hideKeyboard(btnConfirm);
                etConfirmationCode.clearFocus();
                return false;
            }
        });
    }

    /**
     * 发送验证码
     */
    @SuppressLint("CheckResult")
    private void sendCode() {
        // The loading dialog is dismissed on the network-failure path, the success path and the
        // server-error path below.
        DialogManager.getInstance().showLoading(GetCodeAwsActivity.this, getString(R.string.Loading));
        JsonObject o = new JsonObject();
        // The request body is a JSON object with the single property userId taken from sp.
        o.addProperty("userId", sp.sub().get());
        HttpUtil.getInstants().smartThingsSendVerifyCode(o, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MyLogUtils.e(e.getMessage());
                LogUtils.d("登录时请求验证码失败:%s", e.getMessage());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogManager.getInstance().dismissLoading();
                        ShowErrorMessage.getInstant().showDetailError(GetCodeAwsActivity.this, 1007);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String res = new String(response.body().bytes());
                MyLogUtils.i("调用后台登录接口成功：" + res);
                JsonObject jsonObject = new Gson().fromJson(res, JsonObject.class);
                // The server's code decides the outcome: 1000 means the code was sent, and any
                // other value is passed unchanged to showDetailError, e.g. a reply with code 1005
                // shows the message for 1005.
                int code = jsonObject.get("code").getAsInt();
                // message is optional, and an absent field or a JSON null gives null; it is only
                // logged, never shown.
                String message = jsonObject.has("message") && !jsonObject.get("message").isJsonNull() ? jsonObject.get("message").getAsString() : null;
                if (1000 == code) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogManager.getInstance().dismissLoading();
                            DialogManager.getInstance().showSuccessToast(GetCodeAwsActivity.this, getString(R.string.Success));
                        }
                    });
                } else {
                    LogUtils.d("登录时请求验证码失败:%s", message);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogManager.getInstance().dismissLoading();
                            ShowErrorMessage.getInstant().showDetailError(GetCodeAwsActivity.this, code);
                        }
                    });
                }
            }
        });

    }

    /**
     * 验证验证码
     */
    @SuppressLint("CheckResult")
    private void verifyCode() {
        // Trimmed so leading or trailing spaces do not count toward the length check.
        String code = etConfirmationCode.getText().toString().trim();

        // 判断验证码
        if (code.length() < 6) {
            codeErrorHint.setVisibility(View.VISIBLE);
        } else {
            codeErrorHint.setVisibility(View.GONE);
            DialogManager.getInstance().showLoading(GetCodeAwsActivity.this, getString(R.string.Loading));

            Map<String, String> params = new HashMap<>();
            // Parameters go as a string map rather than JSON, with the same userId as sendCode
            // plus the entered code.
            params.put("userId", sp.sub().get());
            params.put("code", code);
            HttpUtil.getInstants().smartThingsCheckVerifyCode(params, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    MyLogUtils.e(e.getMessage());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogManager.getInstance().dismissLoading();
                            codeErrorHint.setVisibility(View.VISIBLE);
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String res = new String(response.body().bytes());
                    MyLogUtils.i("调用后台登录接口成功：" + res);
                    JsonObject jsonObject = new Gson().fromJson(res, JsonObject.class);
                    // This local code shadows the entered code from the outer method; here it
                    // holds the server's result number.
                    int code = jsonObject.get("code").getAsInt();

                    if (1000 == code) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DialogManager.getInstance().dismissLoading();
                                DialogManager.getInstance().showSuccessToast(GetCodeAwsActivity.this, getString(R.string.Success));
                            }
                        });
                        // Navigation is issued directly in the callback after the toast is queued.
                        // Calling finish removes this screen, so pressing back does not return to
                        // it.
                        Intent smartThings = new Intent(GetCodeAwsActivity.this, SamsungSmartThingsActivity_.class);
                        smartThings.putExtra("isConnectToSmartThingsPage", true);
                        startActivity(smartThings);
                        finish();
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DialogManager.getInstance().dismissLoading();
                                codeErrorHint.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                }
            });

        }
    }

    @Override
    public void onClick(View v) {
        // The get-code button requests a new code on every press, with no countdown or repeat
        // guard here; the confirm button runs verifyCode.
        switch (v.getId()) {
            case R.id.btn_forgot_get_code: {
                sendCode();
            }
            break;
            case R.id.btn_confirm: {
                verifyCode();
            }
            break;
        }
    }
}
