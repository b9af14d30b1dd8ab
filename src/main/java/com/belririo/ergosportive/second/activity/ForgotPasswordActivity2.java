/*
 * Second step of the phone password reset: it receives the phone number from
 * ForgotPasswordActivity1 in the "phone" extra, shows it inside the VerificationSent message, and
 * lets the user enter the verification code. The code field enables the confirm button only at
 * exactly six trimmed characters. The get-code text resends through HttpUtil.getPhoneCode, and the
 * confirm button posts phone and code to HttpUtil.verifyEmailCode, with both click targets routed
 * through onClick. On success, phone and code move on to ForgotPasswordActivity3_. A Realm
 * instance is opened in onCreate and closed in onDestroy.
 */
package com.belririo.ergosportive.second.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.amazonaws.util.StringUtils;
import com.apkfuns.logutils.LogUtils;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.belririo.ergosportive.R;
import com.belririo.ergosportive.manager.DialogManager;
import com.belririo.ergosportive.one.utils.HttpUtil;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.one.utils.ShowErrorMessage;
import com.belririo.ergosportive.second.entity.UserInfoSec;
import com.belririo.ergosportive.second.utils.DensityUtil;
import com.belririo.ergosportive.second.utils.EditTextUtils;
import com.belririo.ergosportive.second.utils.MyLogUtils;
import com.belririo.ergosportive.second.utils.SpUtil;
import com.belririo.ergosportive.second.utils.ToastUtil;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.sharedpreferences.Pref;

import io.realm.Realm;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

@EActivity
public class ForgotPasswordActivity2 extends BaseActivitySec implements View.OnClickListener {
    private UserInfoSec userInfoSec;
    private TextInputLayout codeLayout;
    private LinearLayout codeLayoutView;
    private TextView iv_get_code_content;
    private TextView btnGetCode;
    private ImageView ivClose;
    private EditText etConfirmationCode;
    private Button btnConfirm;
    private String mode;
    private ConstraintLayout clMain;
    /**
     * Opened in onCreate and owned by this activity; onDestroy closes it, and the null check there
     * covers a destroy before it was opened.
     */
    private Realm realm;

    @Pref
    SPUtil_ sp;
    /**
     * Phone number passed from ForgotPasswordActivity1; it is reused unchanged for both the resend
     * and the verification request.
     */
    private String phone;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setImmersiveBar();
        realm = Realm.getDefaultInstance();
        SpUtil.getInstance().getString("sp_theme", "dark");
        setContentView(R.layout.activity_forgot2);
        // Must be non-null: the replace below throws if the "phone" extra is absent.
        phone = getIntent().getStringExtra("phone");
        // initView must run before the setText below because it is what assigns
        // iv_get_code_content.
        initView();
        String temp=getString(R.string.VerificationSent);
        // Inserts the number where the placeholder run of x characters appears in the localized
        // string; a translation without that exact placeholder shows the message unchanged.
        String replaceStr=temp.replace("xxxxxxxxxxx",phone);
        iv_get_code_content.setText(replaceStr);
    }

    private void initView() {
        // Binds views and installs listeners; it depends on setContentView having already run in
        // onCreate.
        btnGetCode = (TextView) findViewById(R.id.btn_forgot_get_code);
        iv_get_code_content=(TextView)findViewById(R.id.iv_get_code_content);
        btnGetCode.setOnClickListener(this);
        btnConfirm = (Button) findViewById(R.id.btn_confirm);
        codeLayout = (TextInputLayout) findViewById(R.id.tv_get_code_layout);
        codeLayoutView=(LinearLayout)findViewById(R.id.tv_get_code_layout_view);
        btnConfirm.setOnClickListener(this);
        ivClose= (ImageView) findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        etConfirmationCode = (EditText) findViewById(R.id.et_forgot_verification_code);
        etConfirmationCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Exactly six characters after trimming enables confirm: "12345" or "1234567"
                // leave it disabled and dimmed, while " 123456 " enables it. The characters
                // themselves are not checked here.
                if(etConfirmationCode.getText().toString().trim().length()==6){
                    btnConfirm.setEnabled(true);
                    btnConfirm.setAlpha(1.0f);
                } else {
                    btnConfirm.setEnabled(false);
                    btnConfirm.setAlpha(0.5f);
                }
                // Typing restores the normal hint colour, undoing the grey set when the field lost
                // focus while empty.
                codeLayout.setDefaultHintTextColor(getResources().getColorStateList(R.color.button_bg_new));
            }
        });

        etConfirmationCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                int dpValue = 0;
                // Same margin rule as the phone field in ForgotPasswordActivity1: an empty,
                // unfocused field gives -10 dp, otherwise 0 dp.
                if (etConfirmationCode.getText().toString().trim().equals("") && !hasFocus) {
                    dpValue = -10;
                }
                if (!etConfirmationCode.getText().toString().trim().equals("") || hasFocus) {
                    dpValue = 0;
                }

                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) codeLayout.getLayoutParams();
                layoutParams.topMargin = DensityUtil.dp2px(ForgotPasswordActivity2.this, dpValue);
                codeLayout.setLayoutParams(layoutParams);

                // On blur, an empty field dims the button and greys the hint; a non-empty field
                // only re-enables the button at six characters, and any other length keeps the
                // state afterTextChanged already set.
                if (!hasFocus) {
                    if (etConfirmationCode.getText().toString().trim().equals("")) {
                        btnConfirm.setAlpha(0.5f);
                        btnConfirm.setEnabled(false);
                        codeLayout.setDefaultHintTextColor(getResources().getColorStateList(R.color.little_gray));
                    } else {
                        if (etConfirmationCode.getText().toString().trim().length()==6) {
                            btnConfirm.setAlpha(1.0f);
                            btnConfirm.setEnabled(true);
                        }
                    }
                } else {
                    codeLayout.setDefaultHintTextColor(getResources().getColorStateList(R.color.button_bg_new));
                }
            }
        });


        // Background touches hide the keyboard and clear focus, which runs the blur logic above;
        // returning false leaves the touch unconsumed.
        clMain = findViewById(R.id.cl_main);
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
     * Resend request using the same 2 and phone as the first send in ForgotPasswordActivity1; UI
     * updates are posted to the main thread from the OkHttp callback.
     */
    private void sendCode() {
        DialogManager.getInstance().showLoading(this, getString(R.string.Loading));

        HttpUtil.getInstants().getPhoneCode(2, phone, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MyLogUtils.e(e.getMessage());
                LogUtils.d("登录时请求验证码失败:%s",e.getMessage());

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogManager.getInstance().dismissLoading();
                        // Transport failures are shown through the fixed error code 1007 rather
                        // than a code from the server.
                        ShowErrorMessage.getInstant().showDetailError(ForgotPasswordActivity2.this, 1007);
                    }
                });

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String result = new String(response.body().bytes());
                Gson gson = new Gson();
                JsonObject jsonObject = gson.fromJson(result, JsonObject.class);
                int resCode = jsonObject.get("code").getAsInt();
                // message is optional here: a missing or JSON-null field yields null, which only
                // feeds the log line.
                String message = jsonObject.has("message") && !jsonObject.get("message").isJsonNull() ? jsonObject.get("message").getAsString() : null;

                // 1000 means the code was sent; the user stays on this screen to type the new
                // code.
                if (1000 == resCode) {
                    //发送成功
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogManager.getInstance().dismissLoading();
                            DialogManager.getInstance().showSuccessToast(ForgotPasswordActivity2.this, getString(R.string.Success));
                        }
                    });

                } else {
                    LogUtils.d("登录时请求验证码失败:%s", message);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogManager.getInstance().dismissLoading();
                            ShowErrorMessage.getInstant().showDetailError(ForgotPasswordActivity2.this, resCode);
                        }
                    });
                }

            }
        });
    }

    /**
     * Submits the code; the six-character rule is enforced only by the confirm button's enabled
     * state, and this method itself rejects only blank input.
     */
    private void verifyCode() {
        String code = etConfirmationCode.getText().toString().trim();
        // Blank input shows a prompt and returns before the loading dialog is shown, so nothing is
        // left open.
        if (StringUtils.isBlank(code)) {
            ToastUtil.setToastViewDeffer(this, getResources().getString(R.string.PleaseInputContent));
            return;
        }

        DialogManager.getInstance().showLoading(this,getString(R.string.Loading));

        // Request body keys are "phone" and "code"; the same values are forwarded to the next
        // screen on success.
        Map<String,Object> params=new HashMap<>();
        params.put("phone",phone);
        params.put("code",code);

        HttpUtil.getInstants().verifyEmailCode(params,new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MyLogUtils.e(e.getMessage());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogManager.getInstance().dismissLoading();
                        DialogManager.getInstance().showFailureToast(ForgotPasswordActivity2.this,getString(R.string.failure));
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String result = new String(response.body().bytes());
                MyLogUtils.i("调用后台登录接口成功："+result);

                Gson gson = new Gson();
                JsonObject jsonObject = gson.fromJson(result, JsonObject.class);
                int resCode=jsonObject.get("code").getAsInt();

                // Any non-1000 code shows the server error for that code and returns, so the next
                // screen opens only after a 1000 response.
                if(1000!=resCode){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogManager.getInstance().dismissLoading();
                            ShowErrorMessage.getInstant().showDetailError(ForgotPasswordActivity2.this,resCode);
                        }
                    });
                    return;
                }

                // The success toast is posted to the UI thread, while the Intent below is built
                // and started directly inside the callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogManager.getInstance().dismissLoading();
                        DialogManager.getInstance().showSuccessToast(ForgotPasswordActivity2.this,getString(R.string.Success));
                    }
                });

                // ForgotPasswordActivity3_ receives both the phone and the verified code as
                // extras; this activity is not finished, so it stays on the back stack.
                Intent intent = new Intent(ForgotPasswordActivity2.this, ForgotPasswordActivity3_.class);
                intent.putExtra("phone", phone);
                intent.putExtra("code",code);
                startActivity(intent);
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the Realm opened in onCreate, releasing this activity's instance.
        if (realm != null) {
            realm.close();
        }
    }

    /**
     * Routes the two clicks registered in initView; any other view id is ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_forgot_get_code:
                sendCode();
                break;
            case R.id.btn_confirm:
                verifyCode();
                break;
            default:
                break;
        }

    }


}
