/*
 * Lets a user request a password-reset code by email. The field's text is trimmed, lowercased and
 * checked with Constants.emailRegex on every edit and focus change, and the result enables or
 * greys out the submit button and drives the tip text and field styling. Pressing the button
 * checks the address again, shows a loading dialog and sends it through HttpUtil.getEmailCode. The
 * OkHttp callback parses a JSON body with code and message and posts all UI changes back with
 * runOnUiThread. Code 1000 opens ForgotActivitySec_ with the address in the "email" extra, any
 * other code marks the field with the server's detailed error, and a network or parse failure
 * shows a failure toast.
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

import androidx.constraintlayout.widget.ConstraintLayout;

import com.apkfuns.logutils.LogUtils;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.belririo.ergosportive.R;
import com.belririo.ergosportive.listener.SoftKeyBoardListener;
import com.belririo.ergosportive.manager.DialogManager;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.one.utils.HttpUtil;
import com.belririo.ergosportive.one.utils.ShowErrorMessage;
import com.belririo.ergosportive.second.utils.DensityUtil;
import com.belririo.ergosportive.second.utils.EditTextUtils;
import com.belririo.ergosportive.second.utils.MyLogUtils;
import com.belririo.ergosportive.second.utils.SpUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

@EActivity
public class ForgotPreActivity extends BaseActivitySec {
    @ViewById(R.id.email_layout)
    TextInputLayout emailLayout;
    @ViewById(R.id.tv_login_email_tips)
    TextView tvLoginEmailTips;
    @ViewById(R.id.et_email)
    EditText et_email;
    @ViewById(R.id.btn_login)
    Button btnLogin;
    @ViewById(R.id.cl_main)
    ConstraintLayout clMain;
    @ViewById(R.id.email_layout_view)
    LinearLayout emailLayoutView;
    @ViewById(R.id.back_image)
    ImageView backImage;
    private String mode;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mode = SpUtil.getInstance().getString("sp_theme", "dark");
        setContentView(R.layout.activity_forgot_pre);
        setImmersiveBar();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // When the keyboard hides, the listener clears the email field's focus, which fires the
        // focus listener and so runs the blur-time validation.
        SoftKeyBoardListener.setListener(this,onSoftKeyBoardChangeListener);
        // For "iw" the field text is right-aligned, the root layout is mirrored and the back arrow
        // is flipped around its vertical axis; other languages only get left-to-right direction
        // set.
        if (Constants.DEFAULT_LANGUAGE.equals("iw")){
            et_email.setGravity(Gravity.RIGHT);
            clMain.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            backImage.setRotationY(180);
        }else {
            clMain.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
    }
    @AfterViews
    void init() {
        setImmersiveBar();
        addFocusChangeListener(et_email);
        addTextChangeListener(et_email);
        // Touching the root layout hides the keyboard and drops focus, which again triggers blur
        // validation; returning false leaves the touch unconsumed so normal handling continues.
        clMain.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                EditTextUtils.hideKeyboard(btnLogin);
                et_email.clearFocus();
                return false;
            }
        });

    }




    private SoftKeyBoardListener.OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener = new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
        @Override
        public void keyBoardShow(int height) {

        }

        @Override
        public void keyBoardHide(int height) {
            et_email.clearFocus();

        }
    };



    /**
     * Re-validates on each edit: a match hides the tip and enables the button at full opacity,
     * while a miss disables it at half opacity but leaves any visible tip as it is. find() accepts
     * a match anywhere in the string, so how strict the check is depends on the regex alone.
     */
    private void addTextChangeListener(EditText et) {
        et.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String usernameStr = getUsername().toLowerCase();
                Pattern pattern = Pattern.compile(Constants.emailRegex);
                Matcher matcher = pattern.matcher(usernameStr);
                if (matcher.find()) {
                    tvLoginEmailTips.setVisibility(View.GONE);
                    btnLogin.setAlpha(1.0f);
                    btnLogin.setEnabled(true);

                } else {
                    btnLogin.setAlpha(0.5f);
                    btnLogin.setEnabled(false);

                }
                // The tag is compared with equals, so the field must carry a tag in the layout.
                // Resetting the hint colour here removes the red error hint as soon as the user
                // types.
                if (et.getTag().equals("email")) {
                    emailLayout.setDefaultHintTextColor(getResources().getColorStateList(R.color.button_bg_new));
                }
            }

        });
    }

    /**
     * Applies error or normal styling to the field tagged "email" and does nothing for any other
     * tag. With haveError the background and hint turn red and the tip shows the given text.
     * Without it the background and hint return to normal and the tip's visibility is left alone,
     * which is why callers hide the tip themselves.
     */
    private void changeInputLayoutStyle(EditText et, boolean haveError, String string) {
        if (et.getTag().equals("email")) {
            if (haveError) {
                emailLayoutView.setBackground(getResources().getDrawable(R.drawable.edit_text_error_bg));
                emailLayout.setDefaultHintTextColor(getResources().getColorStateList(R.color.tipRed));
                tvLoginEmailTips.setVisibility(View.VISIBLE);
                tvLoginEmailTips.setText(string);
            } else {
                emailLayoutView.setBackground(getResources().getDrawable(R.drawable.edit_text_cursor_bg));
                emailLayout.setDefaultHintTextColor(getResources().getColorStateList(R.color.button_bg_new));
            }
        }
    }

    public String getUsername() {
        return et_email.getText().toString().trim();
    }

    public void setUsername(String string) {
        et_email.setText(string);
    }


    /**
     * Fires on both focus gain and loss: it adjusts the floating label's top margin, then
     * validates and styles the field.
     */
    private void addFocusChangeListener(EditText et) {
        et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The second test overrides the first, so the margin is -10 dp only when the field
                // is empty and has just lost focus, and 0 dp otherwise; for example, focusing an
                // empty field gives 0.
                int distance = 0;
                if (et.getText().toString().trim().equals("") && !hasFocus) {
                    distance = -10;
                }
                if (!et.getText().toString().trim().equals("") || hasFocus) {
                    distance = 0;
                }

                if (et.getTag().equals("email")) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) emailLayout.getLayoutParams();
                    layoutParams.topMargin = DensityUtil.dp2px(ForgotPreActivity.this, distance);
                    emailLayout.setLayoutParams(layoutParams);
                }
                String usernameStr = getUsername().toLowerCase();
                Pattern pattern = Pattern.compile(Constants.emailRegex);
                Matcher matcher = pattern.matcher(usernameStr);
                // This first check only toggles the button and tip; the blur branch below repeats
                // the match so it can also set the field style.
                if (matcher.find()) {
                    btnLogin.setAlpha(1.0f);
                    btnLogin.setEnabled(true);
                    tvLoginEmailTips.setVisibility(View.GONE);
                } else {
                    btnLogin.setAlpha(0.5f);
                    btnLogin.setEnabled(false);

                }
                if (et.getTag().equals("email")) {
                    // On losing focus, an empty field disables the button with no tip and a grey
                    // hint, a valid address restores normal styling, and an invalid one shows
                    // InvalidFormat in error style. On gaining focus the error styling and tip are
                    // cleared while the user edits.
                    if (!hasFocus) {
                        String username = getUsername().toLowerCase();
                        if (username.equals("")) {
                            btnLogin.setAlpha(0.5f);
                            btnLogin.setEnabled(false);
                            tvLoginEmailTips.setVisibility(View.GONE);
                            emailLayout.setDefaultHintTextColor(getResources().getColorStateList(R.color.little_gray));
                        } else {
                            Pattern pattern1 = Pattern.compile(Constants.emailRegex);
                            Matcher matcher1 = pattern1.matcher(username);
                            if (matcher1.find()) {
                                btnLogin.setAlpha(1.0f);
                                btnLogin.setEnabled(true);
                                tvLoginEmailTips.setVisibility(View.GONE);
                                changeInputLayoutStyle(et, false, "");
                            } else {
                                tvLoginEmailTips.setVisibility(View.VISIBLE);
                                btnLogin.setAlpha(0.5f);
                                btnLogin.setEnabled(false);
                                changeInputLayoutStyle(et, true, getString(R.string.InvalidFormat));
                            }

                        }
                    } else {
                        changeInputLayoutStyle(et, false, "");
                        tvLoginEmailTips.setVisibility(View.GONE);
                    }
                }
            }
        });
    }


    @Click(R.id.back_image)
    void back() {
        this.finish();
    }

    @Click(R.id.btn_login)
    void forgot() {
        // Clearing focus first runs the focus listener's blur validation, so the styling is
        // current before the request goes out.
        et_email.clearFocus();
        String username = getUsername().toLowerCase();
        Pattern pattern = Pattern.compile(Constants.emailRegex);
        Matcher matcher = pattern.matcher(username);
        // An invalid address only shows the tip and disables the button; no request is sent.
        if (!matcher.find()) {
            //错误
            tvLoginEmailTips.setVisibility(View.VISIBLE);
            btnLogin.setAlpha(0.5f);
            btnLogin.setEnabled(false);
        } else {
            btnLogin.setAlpha(1.0f);
            btnLogin.setEnabled(true);
            tvLoginEmailTips.setVisibility(View.GONE);
            DialogManager.getInstance().showLoading(this, getString(R.string.Loading));
            // The first argument 2 is passed unchanged to getEmailCode. Both callback methods post
            // their UI work through runOnUiThread rather than touching views directly.
            HttpUtil.getInstants().getEmailCode(2, username, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    ForgotPreActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogManager.getInstance().dismissLoading();
                            DialogManager.getInstance().showFailureToast(ForgotPreActivity.this, getString(R.string.failure));
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    JsonObject jsonObject;
                    int resCode;
                    String message;
                    // Any exception here, such as a body that is not JSON or lacks code or
                    // message, is sent to onFailure wrapped in an IOException. It then gets the
                    // same dismissal and failure toast as a network error.
                    try {
                        String resp = new String(response.body().bytes());
                        MyLogUtils.i("11调用后台登录接口成功：" + resp);
                        jsonObject = new Gson().fromJson(resp, JsonObject.class);
                        resCode = jsonObject.get("code").getAsInt();
                        message = jsonObject.get("message").getAsString();
                    } catch (Exception e) {
                        onFailure(call, new IOException(e));
                        return;
                    }
                    // Only code 1000 counts as success. This screen is not finished, so it stays
                    // beneath the next one on the back stack.
                    if (1000 == resCode) {
                        ForgotPreActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DialogManager.getInstance().dismissLoading();
                                DialogManager.getInstance().showSuccessToast(ForgotPreActivity.this, getString(R.string.Success));
                                Intent intent = new Intent(ForgotPreActivity.this, ForgotActivitySec_.class);
                                intent.putExtra("email", username);
                                startActivity(intent);
                            }
                        });
                    } else {
                        LogUtils.d("登录时请求验证码失败:%s", message);
                        ForgotPreActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DialogManager.getInstance().dismissLoading();
                                // For any other code the button stays disabled until the field is
                                // edited again. The field shows the text that ShowErrorMessage
                                // maps from the code, and showDetailError also presents that
                                // error.
                                btnLogin.setAlpha(0.5f);
                                btnLogin.setEnabled(false);
                                DialogManager.getInstance().dismissLoading();
                                changeInputLayoutStyle(et_email, true
                                        , ShowErrorMessage.getInstant().getDetailError(ForgotPreActivity.this, resCode));
                                ShowErrorMessage.getInstant().showDetailError(ForgotPreActivity.this, resCode);
                            }
                        });


                    }

                }
            });
        }
    }

}
