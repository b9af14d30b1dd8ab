/*
 * Runs the password-reset screen: it takes the account email from the launching intent, collects a
 * verification code plus a new password typed twice, and checks them as the user types and when a
 * field loses focus. The confirm button is only enabled while the inputs look valid. Pressing it
 * hands off to ForgotPresenterSec, which is given this activity as its view in onResume; the
 * getters and callbacks at the end of the class are that view interface. The isCodeHave flag is
 * shared between an error callback and the code field's focus handling, so an error reported for
 * the code stays shown until the field is focused again.
 */
package com.belririo.ergosportive.second.activity;

import android.content.Intent;
import android.graphics.Typeface;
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
import androidx.core.view.ViewCompat;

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
import com.belririo.ergosportive.second.utils.MyLogUtils;
import com.belririo.ergosportive.second.utils.SpUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import java.util.regex.Pattern;

@EActivity(R.layout.activity_forgot_sec)
public class ForgotActivitySec extends BaseActivitySec implements IForgotViewSec {
    /**
     * Theme name read from preferences in onCreate, falling back to "dark" when none is stored.
     */
    private String mode;
    @ViewById
    ConstraintLayout clMain;
    @ViewById
    LinearLayout codeLayoutView, passwordLayoutView, repasswordLayoutView;
    @ViewById
    EditText et_verificationCode, et_password, et_repassword;
    @ViewById
    TextInputLayout codeLayout, passwordLayout, repasswordLayout;
    @ViewById
    ImageView iv_forgot_close;
    @ViewById
    Button btnConfirm, btn_getCode;
    @ViewById
    TextView tvCodeTips, tvPasswordTips, tvRePasswordTips;
    /**
     * Account email from the "email" intent extra; it is null when the extra is absent, and it is
     * passed on to the login screen.
     */
    private String email;
    /**
     * Set when a code error has been reported through enableGetCodeBtn, and cleared when the code
     * field gains focus. While it is true, the code fails the blur check even if its format is
     * valid.
     */
    private boolean isCodeHave = false;
    /**
     * Injected by AndroidAnnotations; it is bound to this view in onResume before the user can
     * press confirm.
     */
    @Bean
    ForgotPresenterSec forgotPresenterSec;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the layout is set so the value is available during the rest of the screen's
        // setup.
        mode = SpUtil.getInstance().getString("sp_theme", "dark");
        setContentView(R.layout.activity_forgot_sec);
        // getStringExtra returns null if the caller did not supply an email.
        email = getIntent().getStringExtra("email");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-binds the presenter and keyboard listener on every resume, not only on first start,
        // so coming back to the screen keeps the presenter attached to this view.
        forgotPresenterSec.init(this);
        SoftKeyBoardListener.setListener(ForgotActivitySec.this, onSoftKeyBoardChangeListener);

        // For "iw", the whole layout is mirrored to right-to-left, the close icon is flipped
        // horizontally, and the inputs are right-aligned. The else branch only resets the layout
        // direction; it leaves gravity and rotation as they are.
        if (Constants.DEFAULT_LANGUAGE.equals("iw")) {
            clMain.setLayoutDirection(ViewCompat.LAYOUT_DIRECTION_RTL);
            iv_forgot_close.setRotationY(180);
            et_verificationCode.setGravity(Gravity.RIGHT);
            et_password.setGravity(Gravity.RIGHT);
            et_repassword.setGravity(Gravity.RIGHT);
        } else {
            clMain.setLayoutDirection(ViewCompat.LAYOUT_DIRECTION_LTR);
        }
    }

    @AfterViews
    void init() {
        et_password.setTransformationMethod(new AsteriskPasswordTransformationMethod());//密码显示******
        et_repassword.setTransformationMethod(new AsteriskPasswordTransformationMethod());

        setImmersiveBar();
        // Each field's tag in the layout must be "code", "password" or "repassword". Both
        // listeners branch on getTag().equals(...), so a field with no tag would throw
        // NullPointerException.
        addFocusChangeListener(et_verificationCode);//验证码
        addFocusChangeListener(et_password);//密码
        addFocusChangeListener(et_repassword);//再次输入密码

        addTextChangeListener(et_verificationCode);//验证码
        addTextChangeListener(et_password);//密码
        addTextChangeListener(et_repassword);//再次输入密码
        // Tapping the background hides the keyboard and clears focus from all three fields.
        // Clearing focus fires each field's focus listener, so this also runs the blur validation.
        // Returning false leaves the touch unconsumed.
        clMain.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                EditTextUtils.hideKeyboard(et_password);//点击键盘收起
                et_verificationCode.clearFocus();
                et_password.clearFocus();
                et_repassword.clearFocus();
                return false;
            }
        });

        // createFromAsset loads the font from the APK assets; only the two password layouts get
        // this typeface, the code layout does not.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/cera_regular.ttf");
        passwordLayout.setTypeface(typeface);
        repasswordLayout.setTypeface(typeface);
        passwordLayout.setHint(getString(R.string.NewPassword));
        repasswordLayout.setHint(getString(R.string.RepeatNewPassword));
    }

    /**
     * Recomputes whether confirm is enabled after every edit, with rules that depend on the
     * field's tag. Password: needs at least 6 characters, and the repeat row is shown only then.
     * Repeat: needs a code of at least 6 characters and a repeat equal to the password. Code:
     * needs all three conditions. For example, with code "123456" and both passwords "secret1",
     * confirm turns on. Deleting one character from the repeat makes it differ from the password,
     * so confirm turns off again.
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
                if (et.getTag().equals("password")) {
                    // The repeat row stays hidden until the password reaches 6 characters.
                    // Shortening it below 6 hides the row and its tip again, and disables confirm.
                    if (getPassword().length() < 6) {
                        repasswordLayoutView.setVisibility(View.GONE);
                        tvRePasswordTips.setVisibility(View.GONE);
                        btnConfirm.setAlpha(0.5f);
                        btnConfirm.setEnabled(false);
                    } else {
                        repasswordLayoutView.setVisibility(View.VISIBLE);
                        if (getVerificationCode().length() >= 6
                                && getPassword().equals(getRepassword())) {
                            btnConfirm.setAlpha(1.f);
                            btnConfirm.setEnabled(true);
                        } else {
                            btnConfirm.setAlpha(0.5f);
                            btnConfirm.setEnabled(false);
                        }
                    }
                } else if (et.getTag().equals("repassword")) {
                    // There is no length check on the password here. A match still needs the same
                    // text in both fields, and the repeat row only appears once the password has 6
                    // characters.
                    if (getVerificationCode().length() >= 6
                            && getPassword().equals(getRepassword())) {
                        btnConfirm.setAlpha(1.f);
                        btnConfirm.setEnabled(true);
                    } else {
                        btnConfirm.setAlpha(0.5f);
                        btnConfirm.setEnabled(false);
                    }
                } else if (et.getTag().equals("code")) {
                    if (getVerificationCode().length() >= 6
                            && getPassword().length() >= 6
                            && getPassword().equals(getRepassword())) {
                        btnConfirm.setAlpha(1.f);
                        btnConfirm.setEnabled(true);
                    } else {
                        btnConfirm.setAlpha(0.5f);
                        btnConfirm.setEnabled(false);
                    }
                }
            }
        });
    }

    /**
     * Runs on both focus gain and focus loss. It first sets the hint layout's top margin, then for
     * blur it validates the field and styles the error. Blur only ever enables confirm when
     * everything is valid; it does not disable it when another field is invalid.
     */
    private void addFocusChangeListener(EditText et) {
        et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Shift the hint up only when the field is empty and not focused
                int marginTop = 0;
                if (et.getText().toString().trim().equals("") && !hasFocus) {
                    // -10 is a dp value, converted by DensityUtil.dp2px before it is applied as a
                    // margin.
                    marginTop = -10;
                }
                if (et.getTag().equals("code")) {
                    LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) codeLayout.getLayoutParams();
                    linearParams.topMargin = DensityUtil.dp2px(ForgotActivitySec.this, marginTop);
                    codeLayout.setLayoutParams(linearParams);
                } else if (et.getTag().equals("password")) {
                    LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) passwordLayout.getLayoutParams();
                    linearParams.topMargin = DensityUtil.dp2px(ForgotActivitySec.this, marginTop);
                    passwordLayout.setLayoutParams(linearParams);
                } else if (et.getTag().equals("repassword")) {
                    LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) repasswordLayout.getLayoutParams();
                    linearParams.topMargin = DensityUtil.dp2px(ForgotActivitySec.this, marginTop);
                    repasswordLayout.setLayoutParams(linearParams);
                }

                if (et.getTag().equals("code")) {
                    if (!hasFocus) {
                        String code = getVerificationCode();
                        // An empty code also gets the invalid-format tip. The later
                        // setDefaultHintTextColor overrides the red hint colour that
                        // changeInputLayoutStyle just applied, turning it grey.
                        if (code.equals("")) {//空
                            btnConfirm.setAlpha(0.5f);
                            btnConfirm.setEnabled(false);
                            tvCodeTips.setVisibility(View.VISIBLE);
                            changeInputLayoutStyle(et, true, getString(R.string.InvalidFormat));
                            codeLayout.setDefaultHintTextColor(getResources().getColorStateList(R.color.little_gray));
                        } else if (code.length() < 6 || isCodeHave || code.length() > 6 || (!Pattern.compile(Constants.codeRegex).matcher(code).find())) {//不为数字或不够6位

                            btnConfirm.setAlpha(0.5f);
                            btnConfirm.setEnabled(false);
                            tvCodeTips.setVisibility(View.VISIBLE);
                            changeInputLayoutStyle(et, true, getString(R.string.InvalidFormat));

                        } else {
                            tvCodeTips.setVisibility(View.GONE);
                            changeInputLayoutStyle(et, false, "");
                            // Confirm is enabled here only when the other two fields are also
                            // valid, so leaving a correct code field doesn't unlock confirm by
                            // itself.
                            if (getPassword().length() >= 6
                                    && getPassword().equals(getRepassword())) {
                                btnConfirm.setAlpha(1.f);
                                btnConfirm.setEnabled(true);
                            }
                        }
                    } else {
                        MyLogUtils.i("code 取得焦点");
                        // Focusing the code field discards any reported code error, so the next
                        // blur checks only the format.
                        isCodeHave = false;
                        tvCodeTips.setVisibility(View.GONE);
                        changeInputLayoutStyle(et, false, "");
                    }
                } else if (et.getTag().equals("password")) {
                    if (hasFocus) {
                        // The show/hide password toggle is available only while the field has
                        // focus.
                        passwordLayout.setPasswordVisibilityToggleEnabled(true);
                    } else {
                        passwordLayout.setPasswordVisibilityToggleEnabled(false);
                    }

                    if (!hasFocus) {
                        String password = getPassword();
                        if (password.equals("")) {//空
                            btnConfirm.setAlpha(0.5f);
                            btnConfirm.setEnabled(false);
                            // An empty password hides the tip and greys the hint, instead of
                            // showing an error.
                            tvPasswordTips.setVisibility(View.GONE);
                            passwordLayout.setDefaultHintTextColor(getResources().getColorStateList(R.color.little_gray));
                        } else if (password.length() < 6) {//不够6位
                            btnConfirm.setAlpha(0.5f);
                            btnConfirm.setEnabled(false);
                            tvPasswordTips.setVisibility(View.VISIBLE);
                            changeInputLayoutStyle(et, true, getString(R.string.AtLeast6));
                        } else {
                            tvPasswordTips.setVisibility(View.GONE);
                            changeInputLayoutStyle(et, false, "");
                            // This requires the code to be exactly 6 characters, whereas the text
                            // watcher accepts 6 or more.
                            if (getVerificationCode().length() == 6
                                    && getPassword().equals(getRepassword())) {
                                btnConfirm.setAlpha(1.f);
                                btnConfirm.setEnabled(true);
                            }
                        }
                    } else {
                        // On focus the tip is shown in the non-error style;
                        // changeInputLayoutStyle(false) turns its text grey but keeps whatever
                        // text it last had.
                        tvPasswordTips.setVisibility(View.VISIBLE);
                        changeInputLayoutStyle(et, false, "");
                    }
                } else if (et.getTag().equals("repassword")) {
                    if (hasFocus) {
                        repasswordLayout.setPasswordVisibilityToggleEnabled(true);
                    } else {
                        repasswordLayout.setPasswordVisibilityToggleEnabled(false);
                    }

                    if (!hasFocus) {
                        String password = getPassword();
                        String repassword = getRepassword();
                        // The checks run in order: empty, then too short, then different from the
                        // password. Only the first failure is shown; for example, "abc" gets the
                        // at-least-6 message rather than the mismatch message.
                        if (repassword.equals("")) {//空
                            btnConfirm.setAlpha(0.5f);
                            btnConfirm.setEnabled(false);
                            tvRePasswordTips.setVisibility(View.GONE);
                            repasswordLayout.setDefaultHintTextColor(getResources().getColorStateList(R.color.little_gray));
                        } else if (repassword.length() < 6) {//不够6位
                            btnConfirm.setAlpha(0.5f);
                            btnConfirm.setEnabled(false);
                            tvRePasswordTips.setVisibility(View.VISIBLE);
                            changeInputLayoutStyle(et, true, getString(R.string.AtLeast6));
                        } else if (!repassword.equals(password)) {
                            btnConfirm.setAlpha(0.5f);
                            btnConfirm.setEnabled(false);
                            tvRePasswordTips.setVisibility(View.VISIBLE);
                            changeInputLayoutStyle(et, true, getString(R.string.PasswordNotMatch));

                        } else {
                            tvRePasswordTips.setVisibility(View.GONE);
                            changeInputLayoutStyle(et, false, "");
                            if (getVerificationCode().length() == 6
                                    && getPassword().length() >= 6) {
                                btnConfirm.setAlpha(1.f);
                                btnConfirm.setEnabled(true);
                            }
                        }
                    } else {
                        tvRePasswordTips.setVisibility(View.GONE);
                        changeInputLayoutStyle(et, false, "");
                    }
                }

            }
        });
    }

    /**
     * Switches a field between error and normal styling by swapping its row background and hint
     * colour. The message is only written in the error case; the normal case leaves the old tip
     * text, which callers hide or overwrite. Only the password tip also has its text colour
     * changed.
     */
    private void changeInputLayoutStyle(EditText et, boolean errored, String msg) {

        if (et.getTag().equals("code")) {
            if (errored) {
                codeLayoutView.setBackground(getResources().getDrawable(R.drawable.edit_text_error_bg));
                codeLayout.setDefaultHintTextColor(getResources().getColorStateList(R.color.tipRed));
                tvCodeTips.setText(msg);
            } else {
                codeLayoutView.setBackground(getResources().getDrawable(R.drawable.edit_text_cursor_bg));
                codeLayout.setDefaultHintTextColor(getResources().getColorStateList(R.color.button_bg_new));
            }
        } else if (et.getTag().equals("password")) {
            if (errored) {
                passwordLayoutView.setBackground(getResources().getDrawable(R.drawable.edit_text_error_bg));
                passwordLayout.setDefaultHintTextColor(getResources().getColorStateList(R.color.tipRed));
                tvPasswordTips.setTextColor(getResources().getColor(R.color.tipRed));
                tvPasswordTips.setText(msg);
            } else {
                passwordLayoutView.setBackground(getResources().getDrawable(R.drawable.edit_text_cursor_bg));
                tvPasswordTips.setTextColor(getResources().getColor(R.color.color_959D9D));
                passwordLayout.setDefaultHintTextColor(getResources().getColorStateList(R.color.button_bg_new));
            }
        } else if (et.getTag().equals("repassword")) {
            if (errored) {
                repasswordLayoutView.setBackground(getResources().getDrawable(R.drawable.edit_text_error_bg));
                repasswordLayout.setDefaultHintTextColor(getResources().getColorStateList(R.color.tipRed));
                tvRePasswordTips.setText(msg);
            } else {
                repasswordLayoutView.setBackground(getResources().getDrawable(R.drawable.edit_text_cursor_bg));
                repasswordLayout.setDefaultHintTextColor(getResources().getColorStateList(R.color.button_bg_new));
            }
        }
    }


    /**
     * Created with the activity and registered in onResume; both callbacks take no action.
     */
    private SoftKeyBoardListener.OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener = new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
        @Override
        public void keyBoardShow(int height) {
        }

        @Override
        public void keyBoardHide(int height) {
        }
    };

    @Click(R.id.btnConfirm)
    void confirm() {
        // Input is not re-validated here; the button is only clickable once the listeners above
        // have enabled it.
        forgotPresenterSec.confirm(false);//点击验证
    }

    @Click(R.id.iv_forgot_close)
    void close() {
        finish();
    }

    @Override
    public String getEmail() {
        return this.email;
    }

    @Override
    public void setEmail(String email) {

    }

    @Override
    public String getVerificationCode() {
        // All three getters trim, so leading and trailing spaces are ignored in every length check
        // and comparison; "secret1 " equals "secret1".
        return et_verificationCode.getText().toString().trim();
    }

    @Override
    public void setVerificationCode(String text) {
        et_verificationCode.setText(text);
    }

    @Override
    public String getPassword() {
        return et_password.getText().toString().trim();
    }

    @Override
    public void setPassword(String text) {
        et_password.setText(text);
    }

    @Override
    public String getRepassword() {
        return et_repassword.getText().toString().trim();
    }

    @Override
    public void setRepassword(String text) {
        et_repassword.setText(text);
    }


    /**
     * Shows an error under the code field, with the message looked up by ShowErrorMessage for the
     * given code number. It is posted to the UI thread so it can be called from a background
     * thread. isCodeHave is set before clearFocus, so if the code field had focus, the blur check
     * that clearFocus triggers sees the flag and keeps the field in its error state.
     */
    @Override
    public void enableGetCodeBtn(boolean enable, int code) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                isCodeHave = true;
                btnConfirm.setAlpha(0.5f);
                btnConfirm.setEnabled(false);
                tvCodeTips.setVisibility(View.VISIBLE);
                et_verificationCode.clearFocus();
                changeInputLayoutStyle(et_verificationCode, true, ShowErrorMessage.getInstant().getDetailError(ForgotActivitySec.this,code));
            }
        });
    }

    @Override
    public void setGetCodeBtnText(String text) {
        btn_getCode.setText(text);
    }


    @Override
    public void forwardLoginActivity() {
        // LoginActivitySec_ is the subclass AndroidAnnotations generates for the login activity.
        // The "isFromRegister" flag is passed as the string "true" rather than a boolean, along
        // with the email and the new password.
        Intent intent = new Intent(ForgotActivitySec.this, LoginActivitySec_.class);
        intent.putExtra("isFromRegister", "true");
        intent.putExtra("email", getEmail());
        intent.putExtra("password", getPassword());
        startActivity(intent);
    }

    @Override
    public void showToast(String msg) {
        // Posted to the UI thread for the same reason as enableGetCodeBtn, so callers on any
        // thread can show a toast.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogManager.getInstance().showToast(ForgotActivitySec.this, msg);
            }
        });
    }
}
