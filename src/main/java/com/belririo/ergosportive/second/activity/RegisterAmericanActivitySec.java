/*
 * Runs a sign-up form that takes an email, a password entered twice, a first and last name, and
 * two agreement toggles, then passes registration to a presenter. Each field gets a focus listener
 * and a text watcher. The focus listener checks a field when it loses focus and switches its
 * layout between error and normal styles. The text watcher re-runs isInputFinish through
 * showButton, so the register button is enabled only while every rule holds. The presenter is
 * created in onCreate, bound to this view in onResume, and calls back through the IRegisterViewSec
 * methods below to read fields, show dialogs or toasts, and open the next screen.
 */
package com.belririo.ergosportive.second.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputLayout;
import com.belririo.ergosportive.R;
import com.belririo.ergosportive.listener.SoftKeyBoardListener;
import com.belririo.ergosportive.manager.DialogManager;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.second.activity.view.IRegisterViewSec;
import com.belririo.ergosportive.second.present.RegisterPresenterSec;
import com.belririo.ergosportive.second.present.RegisterPresenterSec_;
import com.belririo.ergosportive.second.utils.AsteriskPasswordTransformationMethod;
import com.belririo.ergosportive.second.utils.DialogHelperSec;
import com.belririo.ergosportive.second.utils.EditTextUtils;
import com.belririo.ergosportive.second.utils.SpUtil;
import com.belririo.ergosportive.second.utils.ToastUtil;
import com.belririo.ergosportive.second.utils.Utility;
import com.belririo.ergosportive.zxing.activity.CaptureActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@EActivity
public class RegisterAmericanActivitySec extends BaseActivitySec implements IRegisterViewSec, View.OnClickListener {
    @ViewById
    ConstraintLayout clMain;
    @ViewById
    EditText et_email, et_password, et_repassword, et_firstname, et_lastname;
    @ViewById
    TextView tvRegisterSignin;
    @ViewById(R.id.iv_agree_1)
    ImageView mIvAgree1;
    @ViewById(R.id.iv_agree_2)
    ImageView mIvAgree2;
    @ViewById(R.id.tv_agree_1)
    TextView mTvAgree1;
    @ViewById(R.id.tv_agree_2)
    TextView mTvAgree2;
    @ViewById
    Button btnRegister;
    @ViewById
    TextView tvPasswordTips, tvRePasswordTips, tvFirstNameTips, tvLastNameTips, tvEmailTips;
    @ViewById
    TextView tvPolicyConfirm;
    @ViewById
    CheckBox policyConfirm;
    @ViewById
    TextInputLayout passwordLayout, repasswordLayout, firstNameLayout, lastNameLayout, emailLayout;
    /**
     * Set in onCreate and bound to this activity in onResume through init(this), so it has its
     * view before the user can tap register.
     */
    @Bean
    RegisterPresenterSec registerPresenterSec;
    @Pref
    SPUtil_ sp;

    /**
     * Theme name read in onCreate, defaulting to "dark". It picks the colours of the clickable
     * spans and is read by every theme branch, so it must be set before init runs or those equals
     * calls would throw.
     */
    private String mode;
    private DialogHelperSec dialogHelperSec;
    private CountDownTimer cdt;


    /**
     * No phone input is bound on this screen, so the phone-related view methods return empty
     * strings, do nothing, or report no subscription.
     */
    @Override
    public String getPhoneCode() {
        return "";
    }

    @Override
    public String getUserPhone() {
        return "";
    }

    @Override
    public void setPhoneTipsUserExisted() {

    }

    @Override
    public void setPhoneCode(String phoneCode) {

    }


    @Override
    public void setUserPhone(String phone) {

    }

    @Override
    public boolean getSubscribeFlag() {
        return false;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before init on purpose: the spans built in init and the click handlers read mode.
        mode = SpUtil.getInstance().getString("sp_theme", "dark");
        setContentView(R.layout.activity_register_usa_sec);
        // No `_` subclass exists for this screen, so the fields and the register click one would
        // set are set here, and init runs after them as it would there.
        registerPresenterSec = RegisterPresenterSec_.getInstance_(this);
        clMain = findViewById(R.id.clMain);
        et_email = findViewById(R.id.et_email);
        et_password = findViewById(R.id.et_password);
        et_repassword = findViewById(R.id.et_repassword);
        et_firstname = findViewById(R.id.et_firstname);
        et_lastname = findViewById(R.id.et_lastname);
        tvRegisterSignin = findViewById(R.id.tvRegisterSignin);
        mIvAgree1 = findViewById(R.id.iv_agree_1);
        mIvAgree2 = findViewById(R.id.iv_agree_2);
        mTvAgree1 = findViewById(R.id.tv_agree_1);
        mTvAgree2 = findViewById(R.id.tv_agree_2);
        btnRegister = findViewById(R.id.btnRegister);
        tvPasswordTips = findViewById(R.id.tvPasswordTips);
        tvRePasswordTips = findViewById(R.id.tvRePasswordTips);
        tvFirstNameTips = findViewById(R.id.tvFirstNameTips);
        tvLastNameTips = findViewById(R.id.tvLastNameTips);
        tvEmailTips = findViewById(R.id.tvEmailTips);
        tvPolicyConfirm = findViewById(R.id.tvPolicyConfirm);
        policyConfirm = findViewById(R.id.policyConfirm);
        passwordLayout = findViewById(R.id.passwordLayout);
        repasswordLayout = findViewById(R.id.repasswordLayout);
        firstNameLayout = findViewById(R.id.firstNameLayout);
        lastNameLayout = findViewById(R.id.lastNameLayout);
        emailLayout = findViewById(R.id.emailLayout);
        // The lambda ignores the clicked view and only forwards to register, so enabling and
        // disabling btnRegister in showButton is what gates registration.
        btnRegister.setOnClickListener(v -> register());
        // Runs only after every view field above is assigned, because init dereferences them all.
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs again on every resume, re-binding the presenter to this instance.
        registerPresenterSec.init(this);

        // The listener's callbacks are empty, so registering it changes no state here.
        SoftKeyBoardListener.setListener(this, onSoftKeyBoardChangeListener);

        // Layout direction follows a global language constant: "iw" flips the whole form to
        // right-to-left, and any other value forces left-to-right.
        if (com.belririo.ergosportive.one.utils.Constants.DEFAULT_LANGUAGE.equals("iw")) {
            clMain.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            clMain.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Wires the agreement toggles, masks both password fields, builds the three clickable texts
     * and attaches the per-field listeners. It also fetches dialogHelperSec, which showDialog
     * needs, so showDialog must not run before this.
     */
    @AfterViews
    void init() {

        mIvAgree1.setOnClickListener(this);
        mIvAgree2.setOnClickListener(this);
        mTvAgree1.setOnClickListener(this);
        mTvAgree2.setOnClickListener(this);

        dialogHelperSec = DialogHelperSec.getIntant();
        //用于显示密码
        et_password.setTransformationMethod(new AsteriskPasswordTransformationMethod());
        et_repassword.setTransformationMethod(new AsteriskPasswordTransformationMethod());

        //注册协议设置
        setPolicyConfirmSpecialText();
        //登录注册设置
        setRegisterSignInSpecialText();
        //隐私协议设置
        setRegisterAgreeSpecialText();
        //沉浸状态栏
        setImmersiveBar();

        // Both listener helpers branch on the EditText's tag, so each of these five fields must
        // carry one of the string tags "email", "password", "repassword", "firstname" or
        // "lastname".
        addFocusChangeListener(et_email);
        addFocusChangeListener(et_password);
        addFocusChangeListener(et_repassword);
        addFocusChangeListener(et_firstname);
        addFocusChangeListener(et_lastname);

        addTextChangeListener(et_email);
        addTextChangeListener(et_password);
        addTextChangeListener(et_repassword);
        addTextChangeListener(et_firstname);
        addTextChangeListener(et_lastname);

        // Touching the background hides the keyboard and clears focus from all five fields. Each
        // field that loses focus then runs its focus-listener validation. Returning false leaves
        // the touch unconsumed.
        clMain.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                EditTextUtils.hideKeyboard(et_password);

                et_email.clearFocus();
                et_password.clearFocus();
                et_repassword.clearFocus();
                et_firstname.clearFocus();
                et_lastname.clearFocus();
                return false;
            }
        });
    }

    /**
     * The only place that turns the button on: alpha 1 and enabled when isInputFinish is true,
     * otherwise alpha 0.5 and disabled.
     */
    private void showButton() {
        if (isInputFinish()) {
            btnRegister.setAlpha(1f);
            btnRegister.setEnabled(true);
        } else {
            btnRegister.setAlpha(0.5f);
            btnRegister.setEnabled(false);
        }

    }

    /**
     * On every edit the button state is re-evaluated and the field's hint is recoloured to the
     * normal colour. The background drawable is left alone, so an error background set on focus
     * loss stays until the field gains focus again.
     */
    private void addTextChangeListener(final EditText et) {
        et.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                showButton();

                // getTag() is called without a null check, so the field must have a tag or this
                // throws.
                if (et.getTag().equals("password")) {
                    passwordLayout.setDefaultHintTextColor(getResources().getColorStateList(R.color.button_bg_new));
                } else if (et.getTag().equals("repassword")) {
                    repasswordLayout.setDefaultHintTextColor(getResources().getColorStateList(R.color.button_bg_new));
                } else if (et.getTag().equals("email")) {
                    emailLayout.setDefaultHintTextColor(getResources().getColorStateList(R.color.button_bg_new));
                } else if (et.getTag().equals("firstname")) {
                    firstNameLayout.setDefaultHintTextColor(getResources().getColorStateList(R.color.button_bg_new));
                } else if (et.getTag().equals("lastname")) {
                    lastNameLayout.setDefaultHintTextColor(getResources().getColorStateList(R.color.button_bg_new));
                }
            }
        });
    }

    /**
     * On gaining focus a field moves its text to the bottom gravity and drops any error style. On
     * losing focus it is checked in three cases: empty (gravity START, grey hint, button off),
     * invalid (tip shown, error style, button off) or valid (tip hidden, normal style,
     * showButton).
     */
    private void addFocusChangeListener(final EditText et) {
        et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (et.getTag().equals("email")) {
                    if (!hasFocus) {
                        // The email is lower-cased and then tested with find(). find() accepts a
                        // match anywhere in the text unless Constants.emailRegex anchors itself.
                        String email = getEmail().toLowerCase();
                        if (email.equals("")) {
                            btnRegister.setAlpha(0.5f);
                            btnRegister.setEnabled(false);
                            et_email.setGravity(Gravity.START);
                            tvEmailTips.setVisibility(View.GONE);
                            emailLayout.setDefaultHintTextColor(getResources().getColorStateList(R.color.little_gray));
                        } else {
                            Pattern p = Pattern.compile(com.belririo.ergosportive.one.utils.Constants.emailRegex);
                            Matcher m = p.matcher(email);
                            if (!m.find()) {
                                btnRegister.setAlpha(0.5f);
                                btnRegister.setEnabled(false);
                                tvEmailTips.setVisibility(View.VISIBLE);
                                changeInputLayoutStyle(et, true, "");
                            } else {
                                tvEmailTips.setVisibility(View.GONE);
                                changeInputLayoutStyle(et, false, "");
                                showButton();
                            }
                        }

                    } else {
                        et_email.setGravity(Gravity.BOTTOM);
                        changeInputLayoutStyle(et, false, "");
                        tvEmailTips.setVisibility(View.GONE);
                    }

                } else if (et.getTag().equals("firstname")) {
                    if (!hasFocus) {
                        String firstName = getFirstName();
                        if (firstName.equals("")) {
                            btnRegister.setAlpha(0.5f);
                            btnRegister.setEnabled(false);
                            et_firstname.setGravity(Gravity.START);
                            tvFirstNameTips.setVisibility(View.GONE);
                            firstNameLayout.setDefaultHintTextColor(getResources().getColorStateList(R.color.little_gray));
                        } else {
                            // The only rule for a non-empty first name is that it contains no '#'.
                            // For example, "Ann#" shows the tip and disables the button, while
                            // "Ann" passes.
                            if (firstName.contains("#")) {
                                btnRegister.setAlpha(0.5f);
                                btnRegister.setEnabled(false);
                                tvFirstNameTips.setVisibility(View.VISIBLE);
                                changeInputLayoutStyle(et, true, "");
                            } else {
                                tvFirstNameTips.setVisibility(View.GONE);
                                changeInputLayoutStyle(et, false, "");
                                showButton();
                            }
                        }

                    } else {
                        et_firstname.setGravity(Gravity.BOTTOM);
                        changeInputLayoutStyle(et, false, "");
                        tvFirstNameTips.setVisibility(View.GONE);
                    }
                } else if (et.getTag().equals("lastname")) {
                    if (!hasFocus) {
                        String lastName = getLastName();
                        if (lastName.equals("")) {
                            btnRegister.setAlpha(0.5f);
                            btnRegister.setEnabled(false);
                            et_lastname.setGravity(Gravity.START);
                            tvLastNameTips.setVisibility(View.GONE);
                            lastNameLayout.setDefaultHintTextColor(getResources().getColorStateList(R.color.little_gray));
                        } else {
                            if (lastName.contains("#")) {
                                btnRegister.setAlpha(0.5f);
                                btnRegister.setEnabled(false);
                                tvLastNameTips.setVisibility(View.VISIBLE);
                                changeInputLayoutStyle(et, true, "");
                            } else {
                                changeInputLayoutStyle(et, false, "");
                                tvLastNameTips.setVisibility(View.GONE);
                                showButton();
                            }
                        }

                    } else {
                        et_lastname.setGravity(Gravity.BOTTOM);
                        changeInputLayoutStyle(et, false, "");
                        tvLastNameTips.setVisibility(View.GONE);
                    }
                } else if (et.getTag().equals("password")) {
                    // The visibility toggle is shown only while the field has focus.
                    if (hasFocus) {
                        passwordLayout.setPasswordVisibilityToggleEnabled(true);
                    } else {
                        passwordLayout.setPasswordVisibilityToggleEnabled(false);
                    }

                    if (!hasFocus) {
                        String password = getPassword().toLowerCase();
                        if (password.equals("")) {
                            btnRegister.setAlpha(0.5f);
                            btnRegister.setEnabled(false);
                            et_password.setGravity(Gravity.START);
                            tvPasswordTips.setVisibility(View.GONE);
                            passwordLayout.setDefaultHintTextColor(getResources().getColorStateList(R.color.little_gray));
                        } else {
                            // Lower-casing does not change the length. Because getPassword trims,
                            // " abc12 " counts as 5 characters and fails, while "abc123" passes.
                            if (password.length() < 6) {
                                btnRegister.setAlpha(0.5f);
                                btnRegister.setEnabled(false);
                                tvPasswordTips.setVisibility(View.VISIBLE);
                                changeInputLayoutStyle(et, true, getString(R.string.AtLeast6));
                            } else {
                                tvPasswordTips.setVisibility(View.GONE);
                                changeInputLayoutStyle(et, false, "");
                                showButton();
                            }
                        }

                    } else {
                        et_password.setGravity(Gravity.BOTTOM);
                        changeInputLayoutStyle(et, false, "");
                        // Unlike the other fields, focusing the password shows its tips view, so
                        // the length hint is visible while typing.
                        tvPasswordTips.setVisibility(View.VISIBLE);
                    }

                } else if (et.getTag().equals("repassword")) {
                    if (hasFocus) {
                        repasswordLayout.setPasswordVisibilityToggleEnabled(true);
                    } else {
                        repasswordLayout.setPasswordVisibilityToggleEnabled(false);
                    }

                    // Checks run in order: empty, then shorter than 6, then equality with the
                    // trimmed password. For example, password "secret1" and repassword "secret2"
                    // pass the length check but show PasswordNotMatch. This only runs when the
                    // repeat field loses focus. Editing the password afterwards does not update
                    // this tip, although isInputFinish still requires the two to match.
                    if (!hasFocus) {
                        String password = getPassword();
                        String repassword = getRepassword();
                        if (repassword.equals("")) {
                            btnRegister.setAlpha(0.5f);
                            btnRegister.setEnabled(false);
                            et_repassword.setGravity(Gravity.START);
                            tvRePasswordTips.setVisibility(View.GONE);
                            repasswordLayout.setDefaultHintTextColor(getResources().getColorStateList(R.color.little_gray));
                        } else {
                            if (repassword.length() < 6) {
                                btnRegister.setAlpha(0.5f);
                                btnRegister.setEnabled(false);
                                tvRePasswordTips.setVisibility(View.VISIBLE);
                                changeInputLayoutStyle(et, true, getString(R.string.AtLeast6));
                            } else {
                                if (repassword.equals(password)) {
                                    tvRePasswordTips.setVisibility(View.GONE);
                                    changeInputLayoutStyle(et, false, "");
                                    showButton();
                                } else {
                                    btnRegister.setAlpha(0.5f);
                                    btnRegister.setEnabled(false);
                                    tvRePasswordTips.setVisibility(View.VISIBLE);
                                    changeInputLayoutStyle(et, true, getString(R.string.PasswordNotMatch));
                                }
                            }
                        }

                    } else {
                        et_repassword.setGravity(Gravity.BOTTOM);
                        changeInputLayoutStyle(et, false, "");
                        tvRePasswordTips.setVisibility(View.GONE);
                    }
                }
            }
        });
    }
    private SoftKeyBoardListener.OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener = new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
        @Override
        public void keyBoardShow(int height) {
            //键盘显示
        }

        @Override
        public void keyBoardHide(int height) {
            //键盘隐藏
        }
    };

    /**
     * Swaps the TextInputLayout background between the error and normal drawables and sets the
     * matching hint colour. errorMessage is written into a view only in the repassword branch. The
     * password branch recolours tvPasswordTips instead, and the other fields ignore the message.
     */
    private void changeInputLayoutStyle(EditText et, boolean isError, String errorMessage) {
        if (et.getTag().equals("email")) {
            if (isError) {
                emailLayout.setBackground(getResources().getDrawable(R.drawable.edit_text_error_bg));
                emailLayout.setDefaultHintTextColor(getResources().getColorStateList(R.color.tipRed));
            } else {
                emailLayout.setBackground(getResources().getDrawable(R.drawable.edit_text_cursor_bg));
                emailLayout.setDefaultHintTextColor(getResources().getColorStateList(R.color.button_bg_new));
            }
        } else if (et.getTag().equals("firstname")) {
            if (isError) {
                firstNameLayout.setBackground(getResources().getDrawable(R.drawable.edit_text_error_bg));
                firstNameLayout.setDefaultHintTextColor(getResources().getColorStateList(R.color.tipRed));
            } else {
                firstNameLayout.setBackground(getResources().getDrawable(R.drawable.edit_text_cursor_bg));
                firstNameLayout.setDefaultHintTextColor(getResources().getColorStateList(R.color.button_bg_new));
            }
        } else if (et.getTag().equals("lastname")) {
            if (isError) {
                lastNameLayout.setBackground(getResources().getDrawable(R.drawable.edit_text_error_bg));
                lastNameLayout.setDefaultHintTextColor(getResources().getColorStateList(R.color.tipRed));
            } else {
                lastNameLayout.setBackground(getResources().getDrawable(R.drawable.edit_text_cursor_bg));
                lastNameLayout.setDefaultHintTextColor(getResources().getColorStateList(R.color.button_bg_new));
            }
        } else if (et.getTag().equals("password")) {
            if (isError) {
                passwordLayout.setBackground(getResources().getDrawable(R.drawable.edit_text_error_bg));
                passwordLayout.setDefaultHintTextColor(getResources().getColorStateList(R.color.tipRed));
                tvPasswordTips.setTextColor(getResources().getColor(R.color.tipRed));
            } else {
                passwordLayout.setBackground(getResources().getDrawable(R.drawable.edit_text_cursor_bg));
                tvPasswordTips.setTextColor(getResources().getColor(R.color.color_959D9D));
                passwordLayout.setDefaultHintTextColor(getResources().getColorStateList(R.color.button_bg_new));
            }
        } else if (et.getTag().equals("repassword")) {
            if (isError) {
                repasswordLayout.setBackground(getResources().getDrawable(R.drawable.edit_text_error_bg));
                repasswordLayout.setDefaultHintTextColor(getResources().getColorStateList(R.color.tipRed));
                tvRePasswordTips.setText(errorMessage);
            } else {
                repasswordLayout.setBackground(getResources().getDrawable(R.drawable.edit_text_cursor_bg));
                repasswordLayout.setDefaultHintTextColor(getResources().getColorStateList(R.color.button_bg_new));
            }
        }
    }

    /**
     * The back arrow only closes this screen.
     */
    @Click(R.id.left_arrow_button)
    void closeThisActivity(){
        finish();
    }

    //登录注册
    private void setRegisterSignInSpecialText() {
        // The clickable span runs finish(), which returns to whichever screen opened registration.
        // The text colour follows mode.
        tvRegisterSignin.setText(getString(R.string.AlreadyMember) + " ");
        SpannableString spannableString2 = new SpannableString(getString(R.string.SignIn));
        spannableString2.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                finish();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                //选中文本的颜色
                if (mode.equals("dark")) {
                    ds.setColor(getResources().getColor(R.color.white));
                } else {
                    ds.setColor(getResources().getColor(R.color.colorPrimaryLight));
                }
            }
        }, 0, spannableString2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvRegisterSignin.append(spannableString2);
        // A transparent highlight removes the tap background, and LinkMovementMethod is what lets
        // the ClickableSpan receive clicks at all.
        tvRegisterSignin.setHighlightColor(Color.TRANSPARENT);
        tvRegisterSignin.setMovementMethod(LinkMovementMethod.getInstance());
    }

    //隐私协议
    private void setRegisterAgreeSpecialText() {
        // Builds the text as LicenseAgree1, a clickable LicenseAgree2 that opens the policy page,
        // then LicenseAgree3. The same TextView also has this activity as its click listener,
        // which toggles the first agreement.
        mTvAgree1.setText(getString(R.string.LicenseAgree1) + " ");
        SpannableString priLicense = new SpannableString(getString(R.string.LicenseAgree2));
        priLicense.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                forwardPrivacyPolicy();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                if (mode.equals("dark")) {
                    ds.setColor(getResources().getColor(R.color.white));

                } else {
                    ds.setColor(getResources().getColor(R.color.colorPrimaryLight));
                }
            }
        }, 0, priLicense.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvAgree1.append(priLicense);
        String licenseAgree3 = getString(R.string.LicenseAgree3);
        mTvAgree1.append(" " + licenseAgree3);

        /*
         * 清除默认的点击改变背景色
         */
        mTvAgree1.setHighlightColor(Color.TRANSPARENT);

        /*
         * 设置点击以后才能够生效
         */
        mTvAgree1.setMovementMethod(LinkMovementMethod.getInstance());
    }

    //注册协议
    private void setPolicyConfirmSpecialText() {

        //word1
        tvPolicyConfirm.setText(R.string.ByCreating);

        //word2
        SpannableString PrivacyPolicySpanStr = new SpannableString(getString(R.string.PrivacyPolicy));
        // The span has no underline and uses clickText in the dark theme, unlike the white used in
        // the other two texts.
        PrivacyPolicySpanStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                forwardPrivacyPolicy();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                //选中文本的颜色

                if (mode.equals("dark")) {
                    ds.setColor(getResources().getColor(R.color.clickText));
                } else {
                    ds.setColor(getResources().getColor(R.color.colorPrimaryLight));
                }
            }
        }, 0, PrivacyPolicySpanStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPolicyConfirm.append(PrivacyPolicySpanStr);

        //word3
        SpannableString AndSpanStr = new SpannableString(" " + getString(R.string.And));
        // Concatenating with " " turns the SpannableString into a plain String, so "And" is
        // appended as unstyled, non-clickable text.
        tvPolicyConfirm.append(AndSpanStr + " ");

        //word4
        SpannableString TermsSpanStr = new SpannableString(getString(R.string.TermsAndConditions));
        // This span also calls forwardPrivacyPolicy and is styled the same way as the privacy
        // span.
        TermsSpanStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                forwardPrivacyPolicy();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                //选中文本的颜色
                if (mode.equals("dark")) {
                    ds.setColor(getResources().getColor(R.color.clickText));
                } else {
                    ds.setColor(getResources().getColor(R.color.colorPrimaryLight));
                }
            }
        }, 0, (TermsSpanStr.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPolicyConfirm.append(TermsSpanStr);

        /*
         * 清除默认的点击改变背景色
         */
        tvPolicyConfirm.setHighlightColor(Color.TRANSPARENT);

        /*
         * 设置点击以后才能够生效
         */
        tvPolicyConfirm.setMovementMethod(LinkMovementMethod.getInstance());
    }

    void close() {
        finish();
    }

    /**
     * Only forwards to the presenter. The presenter gets the form values through the getters in
     * this class.
     */
    @Click(R.id.btnRegister)
    void register() {
        registerPresenterSec.registerUSA();
    }

    /**
     * finish() only schedules the close, so the following startActivity still runs and opens the
     * login screen.
     */
    void signIn() {
        finish();
        startActivity(new Intent(this, LoginActivitySec_.class));
    }

    /**
     * Passes the page to EulaActivitySec_ as a "url" extra carrying the language code from
     * Utility.languageStr2Int(), plus a "title" extra.
     */
    private void forwardPrivacyPolicy() {
        Intent etulaIntent = new Intent(this, EulaActivitySec_.class);
        if (mode.equals("dark")) {
            etulaIntent.putExtra("url", "https://docs.example/h5/privacy_black.html?lang="+ Utility.languageStr2Int());
        } else {
            etulaIntent.putExtra("url", "https://docs.example/h5/privacy_black.html?lang="+ Utility.languageStr2Int());
        }
        etulaIntent.putExtra("title",getString(R.string.EndUserLicense));
        startActivity(etulaIntent);
    }

    /**
     * The name, email and password getters all trim, so validation and the presenter see values
     * without surrounding spaces.
     */
    @Override
    public String getFirstName() {
        return et_firstname.getText().toString().trim();
    }

    @Override
    public void setFirstName(String firstName) {
        et_firstname.setText(firstName);
    }

    @Override
    public String getLastName() {
        return et_lastname.getText().toString().trim();
    }

    @Override
    public void setLastName(String lastName) {
        et_lastname.setText(lastName);
    }

    /**
     * String tags stored on mIvAgree1 and mIvAgree2 to record whether each agreement is selected.
     * The layout must give both image views one of these values as their initial tag, since the
     * checks compare tags with equals.
     */
    private final String IV_TAG1 = "unselected";
    private final String IV_TAG2 = "selected";

    /**
     * True only when the tag equals "selected". Any other tag counts as not agreed, and a null tag
     * would throw.
     */
    public boolean isCheckedAgree1() {
        if (mIvAgree1.getTag().equals(IV_TAG2)) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isCheckedAgree2() {
        if (mIvAgree2.getTag().equals(IV_TAG2)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Gates the register button. The password must be at least 6 characters and equal to the
     * repeat, email and both names must be non-empty, neither name may contain '#', and both
     * agreements must be selected. For example, "abc123"/"abc123", a non-empty email, "Ann"/"Lee"
     * and both toggles on gives true. Email format and the policy checkbox are not checked here.
     */
    public boolean isInputFinish() {
        if (getPassword().length() >= 6 && getPassword().equals(getRepassword()) && !getEmail().equals("")
                && !getFirstName().equals("") && !getLastName().equals("")
                && isCheckedAgree1() && isCheckedAgree2()) {

            if (!getFirstName().contains("#") && !getLastName().contains("#")) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * Reads the CheckBox, which is separate from the two image toggles used by isInputFinish.
     */
    @Override
    public boolean isCheckedPolicy() {
        return policyConfirm.isChecked();
    }

    @Override
    public String getEmail() {
        return et_email.getText().toString().trim();
    }

    @Override
    public void setEmailTipsUserExisted() {

    }

    @Override
    public void setEmail(String email) {
        et_email.setText(email);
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

    /**
     * After a success toast, opens login prefilled with the current email and password.
     */
    @Override
    public void forwardNext() {
        showToast(getResources().getString(R.string.Success));
        forwardLoginActivity();
    }

    /**
     * Needs dialogHelperSec, which is assigned in init.
     */
    @Override
    public void showDialog() {
        dialogHelperSec.createDialog(this).showRegisterConfirmationCode(this);
    }

    /**
     * All three loading calls go through the DialogManager singleton. showFailure only dismisses
     * the loading dialog and shows no message.
     */
    @Override
    public void showLoading(String msg) {
        DialogManager.getInstance().showLoading(this,msg);
    }

    @Override
    public void dismiss() {
        DialogManager.getInstance().dismissLoading();
    }

    @Override
    public void showFailure() {
        DialogManager.getInstance().dismissLoading();
    }

    @Override
    public void showSuccess() {
        DialogManager.getInstance().showSuccessToast(this,getString(R.string.Success));
    }

    @Override
    public void showToast(String msg) {
        // Toast.makeText throws on a thread without a Looper. The fallback posts the toast to the
        // main thread, so the calling thread returns at once.
        try {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        } catch (Exception exception) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.setToastViewDeffer(RegisterAmericanActivitySec.this, msg);
                }
            });
        }
    }

    /**
     * Finishes this screen before opening the main screen, so back does not return here.
     */
    @Override
    public void forwardMainActivity() {
        finish();
        startActivity(new Intent(this, MainActivitySec_.class));
    }

    /**
     * Passes email and password along with the boolean "flag" set to false. This screen stays open
     * underneath.
     */
    @Override
    public void forwardGetCodeActivity(String email, String password) {
        Intent intent = new Intent(this, GetCodeActivity_.class);
        intent.putExtra("email", email);
        intent.putExtra("password", password);
        intent.putExtra("flag", false);
        startActivity(intent);
    }

    /**
     * Starts the capture screen with "isRegi" true, then finishes this one.
     */
    @Override
    public void forwardCaptureActivity() {
        Intent intent = new Intent(this, CaptureActivity.class);
        intent.putExtra("isRegi", true);
        startActivity(intent);
        finish();
    }

    /**
     * "isFromRegister" is stored as the String "true", not a boolean, so the receiver must read it
     * as a string. The entered credentials are passed too.
     */
    @Override
    public void forwardLoginActivity() {
        Intent intent = new Intent(this, LoginActivitySec_.class);
        intent.putExtra("isFromRegister", "true");
        intent.putExtra("email", getEmail());
        intent.putExtra("password", getPassword());
        startActivity(intent);
        finish();
    }

    /**
     * Handles the two agreement toggles. The image and its text share a case, so tapping either
     * one flips the same tag.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_agree_1:
            case R.id.tv_agree_1:
                // Selecting sets the tag to "selected" and calls showButton only if the other
                // agreement is also selected. Deselecting always calls showButton, which then
                // disables the button. For example, agree1 off and agree2 on: tapping agree1
                // selects it and re-checks the form.
                if (mIvAgree1.getTag().equals(IV_TAG1)) {
                    if (mode.equals("dark")) {
                        mIvAgree1.setImageResource(R.mipmap.report_selected);
                    } else {
                        mIvAgree1.setImageResource(R.mipmap.report_selected);
                    }
                    mIvAgree1.setTag(IV_TAG2);
                    if (mIvAgree2.getTag().equals(IV_TAG2)) {
                        showButton();
                    }

                } else {
                    if (mode.equals("dark")) {
                        mIvAgree1.setImageResource(R.mipmap.report_unselected);
                    } else {
                        mIvAgree1.setImageResource(R.mipmap.report_unselected);
                    }
                    mIvAgree1.setTag(IV_TAG1);
                    showButton();
                }
                break;
            case R.id.iv_agree_2:
            case R.id.tv_agree_2:
                if (mIvAgree2.getTag().equals(IV_TAG1)) {
                    if (mode.equals("dark")) {
                        mIvAgree2.setImageResource(R.mipmap.report_selected);
                    } else {
                        mIvAgree2.setImageResource(R.mipmap.report_selected);
                    }
                    mIvAgree2.setTag(IV_TAG2);
                    if (mIvAgree1.getTag().equals(IV_TAG2)) {
                        showButton();
                    }

                } else {
                    if (mode.equals("dark")) {
                        mIvAgree2.setImageResource(R.mipmap.report_unselected);
                    } else {
                        mIvAgree2.setImageResource(R.mipmap.report_unselected);
                    }
                    mIvAgree2.setTag(IV_TAG1);
                    showButton();
                }
                break;
            case R.id.iv_back:
                finish();
                break;

        }
    }
}
