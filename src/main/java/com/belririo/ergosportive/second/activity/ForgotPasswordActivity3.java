/*
 * The last step of a password reset. The phone number and verification code arrive as intent
 * extras, and the user types a new password twice. Focus and text listeners check both fields
 * locally, restyle them with tips, and enable the confirm button only when the checks pass. The
 * presenter reads its values back through this view's getters and reports back through showToast,
 * enableGetCodeBtn and forwardLoginActivity. onCreate stores the extras before onResume hands the
 * view to the presenter, and init wires the listeners once the views are bound.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputLayout;
import com.belririo.ergosportive.R;
import com.belririo.ergosportive.listener.SoftKeyBoardListener;
import com.belririo.ergosportive.manager.DialogManager;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.one.utils.ShowErrorMessage;
import com.belririo.ergosportive.second.activity.view.IForgotViewSec;
import com.belririo.ergosportive.second.present.ForgotPresenterSec;
import com.belririo.ergosportive.second.utils.AsteriskPasswordTransformationMethod;
import com.belririo.ergosportive.second.utils.DensityUtil;
import com.belririo.ergosportive.second.utils.EditTextUtils;
import com.belririo.ergosportive.second.utils.SpUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity
public class ForgotPasswordActivity3 extends BaseActivitySec implements IForgotViewSec {

    /**
     * Both are read once from the launching intent in onCreate and stay null if the matching extra
     * is missing.
     */
    private  String phone;
    private String code;
    @Override
    public String getEmail() {
        return phone;
    }

    @Override
    public void setEmail(String email) {

    }

    @Override
    public String getVerificationCode() {
        return code;
    }

    @Override
    public void setVerificationCode(String verificationCode) {

    }

    @Override
    public String getPassword() {
        return et_password.getText().toString().trim();
    }

    @Override
    public void setPassword(String password) {
        et_password.setText(password);
    }

    @Override
    public String getRepassword() {
        return et_repassword.getText().toString().trim();
    }

    @Override
    public void setRepassword(String repassword) {
        et_repassword.setText(repassword);
    }

    @Override
    public void setGetCodeBtnText(String str) {

    }

    @Override
    public void enableGetCodeBtn(boolean enabled,int code) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                isCodeHave = true;
                btnConfirm.setAlpha(0.5f);
                btnConfirm.setEnabled(false);
                tvCodeTips.setVisibility(View.VISIBLE);
                // This code is the method parameter, which shadows the code field holding the
                // verification code.
                ShowErrorMessage.getInstant().
                        showDetailError(ForgotPasswordActivity3.this,code);
            }
        });
    }

    @Override
    public void forwardLoginActivity() {
        // isFromRegister is sent as the string "true", so the receiver must read it as a string
        // extra. The email extra carries the phone number and the password extra the trimmed new
        // password. This activity is not finished here.
        Intent intent = new Intent(this, LoginActivitySec_.class);
        intent.putExtra("isFromRegister", "true");
        intent.putExtra("email", getEmail());
        intent.putExtra("password", getPassword());
        startActivity(intent);
    }

    @Override
    public void showToast(String msg) {
        // Posted to the UI thread so the presenter may call it from a background thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogManager.getInstance().showToast(ForgotPasswordActivity3.this, msg);
            }
        });

    }

    @ViewById(R.id.btn_confirm)
    Button btnConfirm;

    @ViewById(R.id.tv_password_tips)
    TextView tvPasswordTips;
    @ViewById(R.id.tv_repassword_tips)
    TextView tvRePasswordTips;
    @ViewById(R.id.tv_code_tips)
    TextView tvCodeTips;

    @ViewById(R.id.t_password_layout)
    TextInputLayout passwordLayout;
    @ViewById(R.id.t_repassword_layout)
    TextInputLayout repasswordLayout;

    @ViewById(R.id.l_password_layout)
    LinearLayout passwordLayoutView;
    @ViewById(R.id.l_repassword_layout)
    LinearLayout repasswordLayoutView;
    @ViewById(R.id.et_password)
    EditText et_password;
    @ViewById(R.id.et_repassword)
    EditText et_repassword;

    @ViewById(R.id.cl)
    ConstraintLayout clMain;

    @Bean
    ForgotPresenterSec forgotPresenterSec;
    private boolean isCodeHave = false;

    private String mode;
    //"dark"深色,"light"浅色


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The stored theme falls back to "dark" when the preference has never been saved.
        mode= SpUtil.getInstance().getString("sp_theme","dark");
        setContentView(R.layout.activity_forgot3);
        // These must be read before onResume, because the presenter may query getEmail and
        // getVerificationCode as soon as it is initialised.
        phone = getIntent().getStringExtra("phone");
        code = getIntent().getStringExtra("code");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the presenter is handed this view again whenever the screen
        // returns to the foreground.
        forgotPresenterSec.init(this);
        SoftKeyBoardListener.setListener(this, onSoftKeyBoardChangeListener);
        // "iw" is Java's legacy code for Hebrew, so the root layout is mirrored right-to-left for
        // it and left-to-right for every other language.
        if (Constants.DEFAULT_LANGUAGE.equals("iw")) {
            clMain.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            clMain.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
    }

    @AfterViews
    void init() {
        // Each field gets its own transformation instance, which masks the typed characters.
        et_password.setTransformationMethod(new AsteriskPasswordTransformationMethod());
        et_repassword.setTransformationMethod(new AsteriskPasswordTransformationMethod());
        setImmersiveBar();

        // Both listeners dispatch on the view tag, so each field needs a tag of "password" or
        // "repassword". A field with no tag would throw at getTag().equals.
        addFocusChangeListener(et_password);
        addFocusChangeListener(et_repassword);
        addTextChangeListener(et_password);
        addTextChangeListener(et_repassword);

        // Tapping the background hides the keyboard and clears focus, which fires onFocusChange
        // and runs the blur validation. Returning false leaves the touch unconsumed.
        clMain.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                EditTextUtils.hideKeyboard(et_password);
                et_password.clearFocus();
                et_repassword.clearFocus();
                return false;
            }
        });
    }

    /**
     * Re-checks the confirm button after every edit without touching the tips. It requires a code
     * of at least 6 characters, a password of at least 6 and equal fields.
     */
    private void addTextChangeListener(EditText edit) {
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (edit.getTag().equals("password")) {
                    // Confirm is enabled only when the code has at least 6 characters and both
                    // fields match. A password under 6 characters hides the repeat tip and
                    // disables the button.
                    String password = getPassword();
                    // For example, "abc12" has length 5, so the button is locked and the repeat
                    // tip is hidden whatever the other field holds.
                    if (password.length() < 6) {
                        tvRePasswordTips.setVisibility(View.GONE);
                        btnConfirm.setAlpha(0.5f);
                        btnConfirm.setEnabled(false);
                    } else if (getVerificationCode().length() >= 6) {
                        if (getPassword().equals(getRepassword())) {
                            btnConfirm.setAlpha(1.0f);
                            btnConfirm.setEnabled(true);
                        } else {
                            btnConfirm.setAlpha(0.5f);
                            btnConfirm.setEnabled(false);
                        }
                    } else {
                        btnConfirm.setAlpha(0.5f);
                        btnConfirm.setEnabled(false);
                    }
                } else if (edit.getTag().equals("repassword")) {

                    // From the repeat field, "abc123" against a password of "abc124" keeps the
                    // button locked even with a 6-character code.
                    if (getVerificationCode().length() >= 6 && getPassword().length() >= 6) {
                        if (getPassword().equals(getRepassword())) {
                            btnConfirm.setAlpha(1.0f);
                            btnConfirm.setEnabled(true);
                        } else {
                            btnConfirm.setAlpha(0.5f);
                            btnConfirm.setEnabled(false);
                        }
                    } else {
                        btnConfirm.setAlpha(0.5f);
                        btnConfirm.setEnabled(false);
                    }

                } else if (edit.getTag().equals("code")) {
                    // The code itself is not checked in this branch, only the two password fields.
                    if (getPassword().length() >= 6) {
                        if (getPassword().equals(getRepassword())) {
                            btnConfirm.setAlpha(1.0f);
                            btnConfirm.setEnabled(true);
                        } else {
                            btnConfirm.setAlpha(0.5f);
                            btnConfirm.setEnabled(false);
                        }
                    } else {
                        btnConfirm.setAlpha(0.5f);
                        btnConfirm.setEnabled(false);
                    }

                }
            }
        });
    }


    /**
     * Styles a field when it gains or loses focus. Full validation with error tips runs only on
     * blur.
     */
    private void addFocusChangeListener(EditText edit) {
        edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Pull the input layout up when the field is empty and unfocused
                int layoutTopMarginDP = 0;
                // An empty field losing focus gets a -10dp top margin. Any text, or having focus,
                // restores 0.
                if (edit.getText().toString().trim().equals("") && !hasFocus) {

                    layoutTopMarginDP = -10;
                } else {
                    layoutTopMarginDP = 0;
                }

                if (edit.getTag().equals("password")) {
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) passwordLayout.getLayoutParams();
                    // dp2px converts the dp margin to pixels for the current screen density.
                    lp.topMargin = DensityUtil.dp2px(ForgotPasswordActivity3.this, layoutTopMarginDP);
                    passwordLayout.setLayoutParams(lp);
                } else if (edit.getTag().equals("repassword")) {
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) repasswordLayout.getLayoutParams();
                    lp.topMargin = DensityUtil.dp2px(ForgotPasswordActivity3.this, layoutTopMarginDP);
                    repasswordLayout.setLayoutParams(lp);
                }

                if (edit.getTag().equals("password")) {

                    // The show/hide toggle is available only while the field is focused.
                    if (hasFocus) {
                        passwordLayout.setPasswordVisibilityToggleEnabled(true);
                    } else {
                        passwordLayout.setPasswordVisibilityToggleEnabled(false);
                    }

                    if (!hasFocus) {
                        String password = getPassword();
                        // An empty password is not treated as an error. The tip is hidden and the
                        // hint goes back to gray, but confirm stays locked.
                        if (password.equals("")) {
                            btnConfirm.setAlpha(0.5f);
                            btnConfirm.setEnabled(false);
                            tvPasswordTips.setVisibility(View.GONE);
                            passwordLayout.setDefaultHintTextColor(getResources().getColorStateList(R.color.little_gray));

                        } else if (password.length() < 6) {
                            btnConfirm.setAlpha(0.5f);
                            btnConfirm.setEnabled(false);

                            tvPasswordTips.setVisibility(View.VISIBLE);
                            // Turns the field red and sets the tip text to the "at least 6"
                            // message.
                            changeInputLayoutStyle(edit, true, getString(R.string.AtLeast6));

                        } else {
                            tvPasswordTips.setVisibility(View.GONE);
                            changeInputLayoutStyle(edit, false, "");
                            // Here the code must be exactly 6 characters. This branch only ever
                            // enables the button, so a mismatch leaves it as the text watcher last
                            // set it.
                            if (getVerificationCode().length() == 6) {
                                if (getPassword().equals(getRepassword())) {
                                    btnConfirm.setAlpha(1.0f);
                                    btnConfirm.setEnabled(true);
                                }
                            }
                        }
                    } else {
                        // While typing, the tip stays visible in the neutral color and keeps its
                        // last text.
                        tvPasswordTips.setVisibility(View.VISIBLE);
                        changeInputLayoutStyle(edit, false, "");
                    }
                } else if (edit.getTag().equals("repassword")) {

                    if (hasFocus) {
                        repasswordLayout.setPasswordVisibilityToggleEnabled(true);
                    } else {
                        repasswordLayout.setPasswordVisibilityToggleEnabled(false);
                    }

                    if (!hasFocus) {
                        String password = getPassword();
                        String repassword = getRepassword();
                        // An empty repeat field is cleared of tips rather than flagged.
                        if (repassword.equals("")) {
                            btnConfirm.setAlpha(0.5f);
                            btnConfirm.setEnabled(false);
                            tvRePasswordTips.setVisibility(View.GONE);
                            repasswordLayout.setDefaultHintTextColor(getResources().getColorStateList(R.color.little_gray));
                        } else if (repassword.length() < 6) {
                            btnConfirm.setAlpha(0.5f);
                            btnConfirm.setEnabled(false);

                            tvRePasswordTips.setVisibility(View.VISIBLE);
                            changeInputLayoutStyle(edit, true, getString(R.string.AtLeast6));

                        } else {
                            // Lengths are checked first, so "abc12" gets the length message, and
                            // only a repeat of 6 or more characters can get the mismatch message.
                            if (!repassword.equals(password)) {
                                btnConfirm.setAlpha(0.5f);
                                btnConfirm.setEnabled(false);

                                tvRePasswordTips.setVisibility(View.VISIBLE);
                                changeInputLayoutStyle(edit, true, getString(R.string.PasswordNotMatch));
                            } else {
                                tvRePasswordTips.setVisibility(View.GONE);
                                changeInputLayoutStyle(edit, false, "");
                                // The password length is checked again here because equality alone
                                // would accept two equal strings shorter than 6.
                                if (getVerificationCode().length() == 6) {
                                    if (getPassword().length() >= 6) {
                                        btnConfirm.setAlpha(1.0f);
                                        btnConfirm.setEnabled(true);
                                    }
                                }
                            }
                        }
                    } else {
                        // Focusing the repeat field hides its tip, unlike the password field,
                        // which shows its tip.
                        tvRePasswordTips.setVisibility(View.GONE);
                        changeInputLayoutStyle(edit, false, "");
                    }
                }
            }
        });
    }


    /**
     * With isTip true, it applies the error background, a red hint and the message text. With
     * isTip false, it restores the normal background and accent hint. In the repeat branch the tip
     * color is never changed, and any other tag leaves the views untouched.
     */
    private void changeInputLayoutStyle(final EditText editText, final boolean isTip, final String msg) {
        if (editText.getTag().equals("password")) {
            if (isTip) {
                passwordLayoutView.setBackground(getResources().getDrawable(R.drawable.edit_text_error_bg));
                passwordLayout.setDefaultHintTextColor(getResources().getColorStateList(R.color.tipRed));
                tvPasswordTips.setTextColor(getResources().getColor(R.color.tipRed));
                tvPasswordTips.setText(msg);
            } else {
                    passwordLayoutView.setBackground(getResources().getDrawable(R.drawable.edit_text_cursor_bg));
                    tvPasswordTips.setTextColor(getResources().getColor(R.color.color_959D9D));
                passwordLayout.setDefaultHintTextColor(getResources().getColorStateList(R.color.button_bg_new));
            }
        } else if (editText.getTag().equals("repassword")) {
            if (isTip) {
                repasswordLayoutView.setBackground(getResources().getDrawable(R.drawable.edit_text_error_bg));
                repasswordLayout.setDefaultHintTextColor(getResources().getColorStateList(R.color.tipRed));
                tvRePasswordTips.setText(msg);
            } else {

                    repasswordLayoutView.setBackground(getResources().getDrawable(R.drawable.edit_text_cursor_bg));
                repasswordLayout.setDefaultHintTextColor(getResources().getColorStateList(R.color.button_bg_new));

            }
        }
    }



    @Click(R.id.btn_confirm)
    void confirm() {
        // The presenter reads the phone, code and both passwords through this view's getters.
        forgotPresenterSec.confirm(true);
    }

    @Click(R.id.img_close)
    void close() {
        finish();
    }

    /**
     * Both callbacks are empty, so keyboard show and hide events cause no layout change here.
     */
    private SoftKeyBoardListener.OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener = new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
        @Override
        public void keyBoardShow(int height) {
        }

        @Override
        public void keyBoardHide(int height) {
        }
    };




}
