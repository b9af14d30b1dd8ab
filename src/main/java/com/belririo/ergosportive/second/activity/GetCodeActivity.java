/*
 * Runs the step that asks the user for an emailed verification code. Email, password and flag
 * arrive in the launching Intent, and a code request is sent as soon as the screen is created. The
 * user then submits a six-character code. When the backend's verify reply carries code 1000, it
 * logs in with the same email and password, stores the tokens and user id in preferences and in
 * Constants, replaces the stored UserInfoSec rows in Realm, and opens the connection-mode screen;
 * if that login fails it opens the login screen instead. OkHttp callbacks arrive off the main
 * thread, so most view work is posted through runOnUiThread.
 */
package com.belririo.ergosportive.second.activity;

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

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.apkfuns.logutils.LogUtils;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.belririo.ergosportive.R;
import com.belririo.ergosportive.manager.CustomDialogManager;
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

public class GetCodeActivity extends BaseActivitySec implements View.OnClickListener {
    /**
     * Taken from the "email" extra. It is sent with the code request, the verify request and the
     * login, passed to the next screens, and saved to both preference stores.
     */
    private String email;
    private String password;
    private boolean flag;
    private TextView btnGetCode;
    private Button btnConfirm;
    private EditText etConfirmationCode;
    private TextInputLayout codeLayout;
    private LinearLayout codeLayoutView;
    private TextView codeErrorHint;
    /**
     * Opened in onCreate and closed in onDestroy; the login callback does not use it and opens its
     * own instance on the UI thread.
     */
    private Realm realm;
    /**
     * Preference accessor that the successful-login path writes the user id, tokens, device id,
     * login flags and email through.
     */
    SPUtil_ sp;
    private UserInfoSec userInfoSec;
    private ConstraintLayout clMain;
    private ImageView ivClose;
    private String mode;
    /**
     * Starts true and is cleared the first time a code request returns 1000, so the "check your
     * email" dialog appears at most once per activity instance even when the user asks for the
     * code again.
     */
    private boolean isShowDialog = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setImmersiveBar();
        realm = Realm.getDefaultInstance();
        SpUtil.getInstance().getString("sp_theme", "dark");
        // The layout must be set before initView, because initView looks up every view in it; the
        // dark variant is always used here.
        setContentView(R.layout.activity_get_code_dark);
        // 接收邮箱和密码
        Intent intent = getIntent();
        // getStringExtra returns null for a missing extra, so a launch without these extras leaves
        // email and password null for every request below.
        email = intent.getStringExtra("email");
        password = intent.getStringExtra("password");
        flag = intent.getBooleanExtra("flag", false);
        initView();

        // 发送验证码
        sendCode();
    }

    @Override
    protected void onResume() {
        super.onResume();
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
        realm.close();
    }

    private void initView() {
        btnGetCode = findViewById(R.id.btn_forgot_get_code);
        btnGetCode.setOnClickListener(this);
        btnConfirm = findViewById(R.id.btn_confirm);
        //Get Code Layout
        codeLayout = findViewById(R.id.tv_get_code_layout);
        codeLayoutView = findViewById(R.id.tv_get_code_layout_view);
        codeErrorHint = findViewById(R.id.tv_error_code_hint);
        btnConfirm.setOnClickListener(this);
        // The confirm button is always clickable; length checking happens in verifyCode instead.
        btnConfirm.setEnabled(true);
        btnConfirm.setAlpha(1);

        // Close
        ivClose = findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing simply behaves like the system back action.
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
                // Any edit hides the error hint left by a failed check and restores the accent
                // hint color.
                codeErrorHint.setVisibility(View.GONE);
                etConfirmationCode.getText().toString().trim().length();
                codeLayout.setDefaultHintTextColor(getResources().getColorStateList(R.color.button_bg_new));
            }
        });
        etConfirmationCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Shift the layout up only when the field is empty and not focused
                int margin = 0;
                if (etConfirmationCode.getText().toString().trim().equals("") && !b) {
                    margin = -10;
                }
                // The cast requires codeLayout to sit inside a LinearLayout. For example, an empty
                // field losing focus gives dp2px(-10), which pulls the floating label up; every
                // other case resets the margin to dp2px(0).
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) codeLayout.getLayoutParams();
                layoutParams.topMargin = DensityUtil.dp2px(GetCodeActivity.this, margin);
                codeLayout.setLayoutParams(layoutParams);
                // On losing focus with an empty field the hint turns gray; on gaining focus it
                // takes the accent color and any error hint is hidden.
                if (!b) {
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
        // Touching the background hides the keyboard and clears focus, which fires the focus
        // listener above. Returning false leaves the touch unconsumed for the rest of the layout.
        clMain.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                EditTextUtils.hideKeyboard(btnConfirm);
                etConfirmationCode.clearFocus();
                return false;
            }
        });
    }

    /**
     * 发送验证码
     */
    private void sendCode() {
        // The loading dialog shown here is dismissed in every callback branch below.
        DialogManager.getInstance().showLoading(GetCodeActivity.this, getString(R.string.Loading));
        // The same request is sent again by the get-code button, so each press triggers a new
        // email.
        HttpUtil.getInstants().getEmailCode(1, email, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MyLogUtils.e(e.getMessage());
                LogUtils.d("登录时请求验证码失败:%s", e.getMessage());
                // Callback threads cannot touch views, so the loading dismissal and the fixed
                // error code 1007 are posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogManager.getInstance().dismissLoading();
                        ShowErrorMessage.getInstant().showDetailError(GetCodeActivity.this, 1007);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The whole body is read as a string and parsed as a JSON object that is expected
                // to hold an integer "code" member.
                String body = new String(response.body().bytes());
                MyLogUtils.i("调用后台登录接口成功：" + body);
                JsonObject jsonObject = new Gson().fromJson(body, JsonObject.class);
                int code = jsonObject.get("code").getAsInt();
                // The message is null when the member is absent or JSON null; it is used only for
                // logging in the non-1000 branch.
                String message = jsonObject.has("message") && !jsonObject.get("message").isJsonNull() ? jsonObject.get("message").getAsString() : null;
                if (1000 == code) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogManager.getInstance().dismissLoading();
                            // Clearing the flag before showing the dialog means later resends
                            // still dismiss the loading dialog but show no dialog.
                            if (isShowDialog) {
                                isShowDialog = false;
                                CustomDialogManager.getInstance().createDialog5(GetCodeActivity.this).showToastButtonDialog(getString(R.string.CheckYourEmail), getString(R.string.ResentCodeDesc), new CustomDialogManager.DialogClickListener() {
                                    @Override
                                    public void onConfirm(AlertDialog alertDialog) {
                                        alertDialog.dismiss();
                                    }

                                    @Override
                                    public void onCancel(AlertDialog alertDialog) {
                                        alertDialog.dismiss();
                                    }
                                });
                            }
                        }
                    });
                } else {
                    // For any code other than 1000, the server's code is passed to showDetailError
                    // unchanged.
                    LogUtils.d("登录时请求验证码失败:%s", message);
                    DialogManager.getInstance().dismissLoading();
                    ShowErrorMessage.getInstant().showDetailError(GetCodeActivity.this, code);
                }
            }
        });
    }

    /**
     * 校验验证码
     */
    private void verifyCode() {
        String verifyCode = etConfirmationCode.getText().toString().trim();
        // The trimmed code must be exactly six characters: "12345" or "1234567" only reveals the
        // error hint, and no request is sent.
        if (verifyCode.length() < 6 || verifyCode.length() > 6) {
            codeErrorHint.setVisibility(View.VISIBLE);
            return;
        }
        codeErrorHint.setVisibility(View.GONE);
        DialogManager.getInstance().showLoading(GetCodeActivity.this, getString(R.string.Loading));
        // The verify request carries only the email and the entered code.
        Map<String, String> params = new HashMap<>();
        params.put("email", email);
        params.put("code", verifyCode);

        HttpUtil.getInstants().verifyEmailCode(params, new Callback() {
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
                String body = new String(response.body().bytes());
                MyLogUtils.i("调用后台登录接口成功：" + body);
                JsonObject jsonObject = new Gson().fromJson(body, JsonObject.class);
                int code = jsonObject.get("code").getAsInt();
                // The loading dialog stays up after a 1000 reply because the login request below
                // is chained on; its callbacks dismiss it.
                if (1000 == code) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogManager.getInstance().showSuccessToast(GetCodeActivity.this, getString(R.string.Success));
                        }
                    });
                    Map<String, String> emailPasswordMap = new HashMap<>();
                    emailPasswordMap.put("email", email);
                    emailPasswordMap.put("password", password);
                    // 登录
                    emailPasswordMap.put("platform", "Android");
                    HttpUtil.getInstants().loginBackend(emailPasswordMap, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            // On a network failure the user falls back to the login screen with
                            // the credentials prefilled and "isFromRegister" passed as the string
                            // "true".
                            DialogManager.getInstance().dismissLoading();
                            MyLogUtils.e("登录失败，原因是:" + e.getMessage());
                            Intent intent1 = new Intent(GetCodeActivity.this, LoginActivitySec_.class);
                            intent1.putExtra("email", email);
                            intent1.putExtra("password", password);
                            intent1.putExtra("isFromRegister", "true");
                            startActivity(intent1);
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            DialogManager.getInstance().dismissLoading();
                            String body = new String(response.body().bytes());
                            JsonObject jsonObject = new Gson().fromJson(body, JsonObject.class);
                            int code = jsonObject.get("code").getAsInt();
                            // A 1000 reply is read as holding a data object with token, userId and
                            // refreshToken. These go into the static Constants fields for other
                            // code to read and are also saved in preferences.
                            if (1000 == code) {
                                JsonObject dataJson = jsonObject.getAsJsonObject("data");
                                // 是否已验证邮箱
                                boolean isVerify = dataJson.get("isVerify").getAsBoolean();
                                Constants.TOKEN = dataJson.get("token").getAsString();
                                long uid = dataJson.get("userId").getAsLong();
                                Constants.sub = String.valueOf(uid);
                                Constants.REFTOKEN = dataJson.get("refreshToken").getAsString();
                                sp.sub().put(Constants.sub);
                                sp.token().put(Constants.TOKEN);
                                sp.refreshToken().put(Constants.REFTOKEN);
                                // The device id is stored only when both bedInfoVo and its
                                // deviceId are present and not JSON null; otherwise the stored
                                // device id is left as it was.
                                if (dataJson.has("bedInfoVo") && !dataJson.get("bedInfoVo").isJsonNull()) {
                                    JsonObject bedInfoVoJson = dataJson.getAsJsonObject("bedInfoVo");
                                    if (bedInfoVoJson.has("deviceId") && !bedInfoVoJson.get("deviceId").isJsonNull()) {
                                        sp.deviceID().put(bedInfoVoJson.get("deviceId").getAsString());
                                    }
                                }
                                // The Realm work is done on the UI thread with an instance that is
                                // opened and closed inside the runnable. All UserInfoSec rows are
                                // deleted before one new row with the user id and email is
                                // inserted, so at most one remains. Because the runnable is only
                                // posted, the preference writes and startActivity below can run
                                // before it.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Realm uiRealm = Realm.getDefaultInstance();
                                        uiRealm.beginTransaction();
                                        uiRealm.delete(UserInfoSec.class);

                                        userInfoSec = new UserInfoSec();
                                        userInfoSec.setSub(String.valueOf(uid));
                                        userInfoSec.setEmail(email);
                                        uiRealm.copyToRealmOrUpdate(userInfoSec);

                                        uiRealm.commitTransaction();
                                        uiRealm.close();
                                    }
                                });

                                // The login flags are set and the email is written to both
                                // preference stores, so screens reading either store see the same
                                // account.
                                sp.isRemember().put(false);
                                sp.isLogin().put(true);

                                sp.email().put(email);
                                SpUtil.getInstance().putString("geelyEmail", email);

                                Intent intent1 = new Intent(GetCodeActivity.this, SelectConnectModelActivity_.class);
                                // The "isRegi" extra marks the arrival at the connection-mode
                                // screen as coming from this flow.
                                intent1.putExtra("isRegi", true);
                                startActivity(intent1);
                            } else {
                                // Any login reply other than 1000 takes the same fallback as a
                                // network failure.
                                Intent intent1 = new Intent(GetCodeActivity.this, LoginActivitySec_.class);
                                intent1.putExtra("email", email);
                                intent1.putExtra("password", password);
                                intent1.putExtra("isFromRegister", "true");
                                startActivity(intent1);
                            }
                        }
                    });
                } else {
                    // A verify reply other than 1000 only shows the error hint, and the user can
                    // retry.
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


    @Override
    public void onClick(View view) {
        // Confirm runs the length check and the verify-then-login chain; the get-code button
        // requests another email.
        switch (view.getId()) {
            case R.id.btn_confirm:
                verifyCode();
                break;
            case R.id.btn_forgot_get_code:
                sendCode();
                break;
        }
    }
}
