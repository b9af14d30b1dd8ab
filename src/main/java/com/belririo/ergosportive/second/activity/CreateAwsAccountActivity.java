/*
 * Shows an email and password form and passes sign-in to AwsPresenter, acting as that presenter's
 * view through ILoginViewSec. The presenter reads the fields through getUsername and getPassword
 * and answers through the forward, dialog, loading and toast callbacks. onCreate sets the layout,
 * the @AfterViews method wires the focus, text and touch listeners, and onResume prefills or locks
 * the email and initialises the presenter. Focus listeners and text watchers re-check both fields
 * after each change and keep the login button's enabled state and the error styling in step.
 * EventBus registration is held only between onResume and onPause.
 */
package com.belririo.ergosportive.second.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputLayout;
import com.belririo.ergosportive.R;
import com.belririo.ergosportive.listener.SoftKeyBoardListener;
import com.belririo.ergosportive.manager.CustomDialogManager;
import com.belririo.ergosportive.manager.DialogManager;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.second.activity.view.ILoginViewSec;
import com.belririo.ergosportive.second.entity.HttpEventMessageSec;
import com.belririo.ergosportive.second.present.AwsPresenter;
import com.belririo.ergosportive.second.utils.AsteriskPasswordTransformationMethod;
import com.belririo.ergosportive.second.utils.DensityUtil;
import com.belririo.ergosportive.second.utils.DialogHelperSec;
import com.belririo.ergosportive.second.utils.EditTextUtils;
import com.belririo.ergosportive.second.utils.MyLogUtils;
import com.belririo.ergosportive.second.utils.SpUtil;
import com.belririo.ergosportive.second.utils.ToastUtil;

import java.util.regex.Pattern;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EActivity
public class CreateAwsAccountActivity extends BaseActivitySec implements ILoginViewSec {

    @ViewById(R.id.tv_login_email_tips)
    TextView tvLoginEmailTips;
    @ViewById(R.id.tv_login_password_tips)
    TextView tvLoginPasswordTips;

    @ViewById(R.id.et_email)
    EditText et_email;
    @ViewById(R.id.input_email)
    TextInputLayout emailLayout;
    @ViewById(R.id.ll_email)
    LinearLayout emailLayoutView;

    @ViewById(R.id.et_password)
    EditText et_password;
    @ViewById(R.id.input_password)
    TextInputLayout passwordLayout;
    @ViewById(R.id.background_password)
    LinearLayout passwordLayoutView;

    @ViewById(R.id.tv_none)
    TextView noneTips;
    @ViewById(R.id.iv_back)
    ImageView ivBack;
    @ViewById(R.id.btn_login)
    Button btnLogin;

    @ViewById(R.id.cl_main)
    ConstraintLayout clMain;

    /**
     * Set in init, so showDialog must not run before the views are injected.
     */
    private DialogHelperSec dialogHelperSec;

    /**
     * Injected bean; it is bound to this view on every onResume and released in onDestroy.
     */
    @Bean
    AwsPresenter awsPresenterSec;
    /**
     * Generated preferences wrapper, read for the stored email and written before the code screen
     * opens.
     */
    @Pref
    SPUtil_ sp;
    private String mode;

    @Override
    public void setPhoneTipsUserNotRegistered() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // @EActivity gives no layout id, so the layout is set here; the generated subclass injects
        // views after this call and then runs the @AfterViews method.
        setContentView(R.layout.activity_create_aws_account);
        // Read from the "sp_theme" key, falling back to "dark" when nothing is stored.
        mode = SpUtil.getInstance().getString("sp_theme", "dark");
    }

    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * is always treated as more than 2000 ms after the previous one.
     */
    long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Two back presses within 2000 ms leave the app. For example, a press at t=10000 shows the
        // toast and stores 10000; a press at t=11500 gives 1500, which is not over 2000, so the
        // home screen opens and the process exits.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                ToastUtil.setToastViewDeffer(this, getResources().getString(R.string.PressAgainToExitTheProgram));
                exitTime = System.currentTimeMillis();
            } else {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                // Runs after the home intent is started, so the launcher is shown as the process
                // ends.
                System.exit(0);
            }
            // Returning true consumes the back key, so the default finish never runs on this path.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so the subscriber receives events only while in
        // the foreground.
        EventBus.getDefault().register(this);
        // For the CN, KR and SG regions the email stays editable. Any other region fills it from
        // the stored email preference, disables it and greys the text.
        if (Constants.USER_REGION.equals("CN") || Constants.USER_REGION.equals("KR") || Constants.USER_REGION.equals("SG")) {

        } else {
            setUsername(sp.userEmailText().get());
            et_email.setEnabled(false);
            et_email.setTextColor(getResources().getColor(R.color.alarm_text_color));
        }
        // Called on each resume, so the presenter is bound again after the activity returns from
        // another screen.
        awsPresenterSec.init(this);
        resetTipsView();
        // Runs after resetTipsView, so these hint colours replace the grey set there.
        emailLayout.setDefaultHintTextColor(getResources().getColorStateList(R.color.button_bg_new));
        passwordLayout.setDefaultHintTextColor(getResources().getColorStateList(R.color.button_bg_new));
        resetMarginTop();
        // Clears the stored "isCalibratedBed" flag each time this screen resumes.
        SpUtil.getInstance().putBoolean("isCalibratedBed", false);
    }

    /**
     * Pulls each input layout up by 10 dp when its field is empty and leaves it at 0 when it has
     * text. For example, an empty password with a filled email gives margins of 0 and -10 dp.
     */
    private void resetMarginTop() {
        getUserPhone().trim().equals("");
        int margin1;
        if (getUsername().trim().equals("")) {
            margin1 = -10;
        } else {
            margin1 = 0;
        }
        int margin2;
        if (getPassword().trim().equals("")) {
            margin2 = -10;
        } else {
            margin2 = 0;
        }

        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) emailLayout.getLayoutParams();
        layoutParams1.topMargin = DensityUtil.dp2px(this, margin1);
        emailLayout.setLayoutParams(layoutParams1);

        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) passwordLayout.getLayoutParams();
        layoutParams2.topMargin = DensityUtil.dp2px(this, margin2);
        passwordLayout.setLayoutParams(layoutParams2);

    }

    /**
     * Puts both fields back into their neutral state: grey hints, normal backgrounds, no focus and
     * hidden tips.
     */
    private void resetTipsView() {
        emailLayout.setDefaultHintTextColor(getResources().getColorStateList(R.color.little_gray));
        passwordLayout.setDefaultHintTextColor(getResources().getColorStateList(R.color.little_gray));
        passwordLayoutView.setBackground(getResources().getDrawable(R.drawable.edit_text_cursor_bg));
        emailLayoutView.setBackground(getResources().getDrawable(R.drawable.edit_text_cursor_bg));
        et_password.clearFocus();
        et_email.clearFocus();
        tvLoginEmailTips.setVisibility(View.GONE);
        tvLoginPasswordTips.setVisibility(View.GONE);
        // Hides the tips again 100 ms later. Tips made visible in that window, for example by
        // focus listeners reacting to the clearFocus calls above, do not stay on screen.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                tvLoginEmailTips.setVisibility(View.GONE);
                tvLoginPasswordTips.setVisibility(View.GONE);
            }
        }, 100);
    }

    @Click(R.id.iv_back)
    void close() {
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        awsPresenterSec.onDestroy();
    }

    @AfterViews
    void init() {
        dialogHelperSec = DialogHelperSec.getIntant();
        // Mirrors the form for the "iw" language by right-aligning both fields and switching the
        // root layout to right-to-left.
        if (Constants.DEFAULT_LANGUAGE.equals("iw")) {
            et_password.setGravity(Gravity.RIGHT);
            et_email.setGravity(Gravity.RIGHT);
            clMain.setLayoutDirection(ConstraintLayout.LAYOUT_DIRECTION_RTL);
        } else {
            clMain.setLayoutDirection(ConstraintLayout.LAYOUT_DIRECTION_LTR);
        }
        // Masks the password with the custom transformation instead of the default dots.
        et_password.setTransformationMethod(new AsteriskPasswordTransformationMethod());
        setImmersiveBar();
        // Both fields get both listeners. Each listener picks its target layout by the EditText
        // tag, so each field must carry the tag "email" or "password".
        addFocusChangeListener(et_email);
        addFocusChangeListener(et_password);
        addTextChangeListener(et_password);
        addTextChangeListener(et_email);
        // Tapping the background hides the keyboard and clears focus from both fields, which fires
        // their focus listeners with hasFocus false and so validates them.
        clMain.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                EditTextUtils.hideKeyboard(et_password);
                et_email.clearFocus();
                et_password.clearFocus();
                // Returning false leaves the event unconsumed, so the layout's own touch handling
                // still runs.
                return false;
            }
        });
        SoftKeyBoardListener.setListener(this, onSoftKeyBoardChangeListener);
    }

    //是否正在展示软件盘
    public boolean isSoftShowing() {
        //获取当前屏幕内容的高度
        int screenHeight = getWindow().getDecorView().getHeight();
        //获取View可见区域的bottom
        Rect rect = new Rect();
        //DecorView即为activity的顶级view
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // The keyboard is taken as showing when the visible frame ends above the decor view's
        // bottom. For example, a height of 2000 and a rect.bottom of 1200 leave 800, so the result
        // is true.
        return screenHeight - rect.bottom != 0;
    }

    //软件盘监听回调
    private SoftKeyBoardListener.OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener = new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
        @Override
        public void keyBoardShow(int height) {
        }

        @Override
        public void keyBoardHide(int height) {
        }
    };

    //监听输入框焦点变化
    private void addFocusChangeListener(EditText editText) {
        // Each focus change recomputes the field's top margin, the login button state, and the tip
        // and error style of that field.
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                int margin1;
                // The layout is pulled up by 10 dp only when the field is both empty and
                // unfocused, matching resetMarginTop.
                if (editText.getText().toString().trim().equals("") && !hasFocus) {
                    margin1 = -10;
                } else {
                    margin1 = 0;
                }
                if (editText.getTag().equals("email")) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) emailLayout.getLayoutParams();
                    layoutParams.topMargin = DensityUtil.dp2px(CreateAwsAccountActivity.this, margin1);
                    emailLayout.setLayoutParams(layoutParams);
                } else if (editText.getTag().equals("password")) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) passwordLayout.getLayoutParams();
                    layoutParams.topMargin = DensityUtil.dp2px(CreateAwsAccountActivity.this, margin1);
                    passwordLayout.setLayoutParams(layoutParams);
                }
                // The button is enabled only when the password has at least 6 characters and the
                // lowercased email gives a find() hit against Constants.emailRegex. find()
                // succeeds if any part of the text matches the pattern.
                if (getPassword().length() >= 6
                        &&
                        Pattern.compile(Constants.emailRegex).matcher(getUsername().toLowerCase()).find()) {
                    btnLogin.setAlpha(1.0f);
                    btnLogin.setEnabled(true);
                } else {
                    btnLogin.setAlpha(0.5f);
                    btnLogin.setEnabled(false);
                }
                if (editText.getTag().equals("email")) {
                    // Gaining focus clears any error look and hides the tip, so the user edits
                    // without a red frame.
                    if (hasFocus) {
                        changeInputLayoutStyle(editText, false);
                        tvLoginEmailTips.setVisibility(View.GONE);
                    } else {
                        String text = getUsername().toLowerCase();
                        // An empty email shows no tip and only greys the hint; an empty field is
                        // not reported as a format error.
                        if (text.equals("")) {
                            btnLogin.setAlpha(0.5f);
                            btnLogin.setEnabled(false);
                            tvLoginEmailTips.setVisibility(View.GONE);
                            emailLayout.setDefaultHintTextColor(getResources().getColorStateList(R.color.little_gray));
                        } else {
                            if (Pattern.compile(Constants.emailRegex).matcher(text.toLowerCase()).find()) {
                                tvLoginEmailTips.setVisibility(View.GONE);
                                changeInputLayoutStyle(editText, false);
                                // Only the email part is known to be valid here, so the button is
                                // turned on only if the password length also passes.
                                if (getPassword().length() >= 6) {
                                    btnLogin.setAlpha(1.0f);
                                    btnLogin.setEnabled(true);
                                }
                            } else {
                                btnLogin.setAlpha(0.5f);
                                btnLogin.setEnabled(false);
                                tvLoginEmailTips.setVisibility(View.VISIBLE);
                                tvLoginEmailTips.setText(getString(R.string.InvalidFormat));
                                changeInputLayoutStyle(editText, true);
                            }
                        }
                    }
                    // Resized only after email focus changes, because the spacer height follows
                    // the email tip alone.
                    setNoneTipsHeight();
                } else if (editText.getTag().equals("password")) {
                    if (hasFocus) {
                        // The visibility toggle is available only while the password field has
                        // focus and is removed on blur.
                        passwordLayout.setPasswordVisibilityToggleEnabled(true);
                        changeInputLayoutStyle(editText, false);
                        tvLoginPasswordTips.setVisibility(View.GONE);
                        EditTextUtils.showSoftKeyboard(et_password, CreateAwsAccountActivity.this);
                    } else {
                        passwordLayout.setPasswordVisibilityToggleEnabled(false);
                        String password = getPassword();
                        if (password.equals("")) {
                            btnLogin.setAlpha(0.5f);
                            btnLogin.setEnabled(false);
                            tvLoginPasswordTips.setVisibility(View.GONE);
                            passwordLayout.setDefaultHintTextColor(getResources().getColorStateList(R.color.little_gray));
                        } else {
                            // A non-empty password shorter than 6 characters shows the tip and the
                            // error style. For example, "abc12" has length 5 and disables the
                            // button.
                            if (password.length() < 6) {
                                btnLogin.setAlpha(0.5f);
                                btnLogin.setEnabled(false);
                                tvLoginPasswordTips.setVisibility(View.VISIBLE);
                                changeInputLayoutStyle(editText, true);
                            } else {
                                tvLoginPasswordTips.setVisibility(View.GONE);
                                changeInputLayoutStyle(editText, false);
                                // The password is long enough here, so the button is enabled only
                                // when the email also matches.
                                if (Pattern.compile(Constants.emailRegex).matcher(getUsername().toLowerCase()).find()) {
                                    btnLogin.setAlpha(1.0f);
                                    btnLogin.setEnabled(true);
                                }
                            }
                        }
                    }
                }
            }
        });
    }


    /**
     * Each edit in either field re-checks both fields, so typing into one can enable the button
     * once the other is already valid.
     */
    private void addTextChangeListener(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String email = getUsername().toLowerCase();
                String phone = getUserPhone().toLowerCase();
                String password = getPassword();
                // When both fields pass, both tips are hidden, but only the edited field's error
                // style is cleared.
                if (Pattern.compile(Constants.emailRegex).matcher(email).find()
                        && password.length() >= 6) {
                    tvLoginEmailTips.setVisibility(View.GONE);
                    tvLoginPasswordTips.setVisibility(View.GONE);
                    btnLogin.setAlpha(1.0f);
                    btnLogin.setEnabled(true);
                    changeInputLayoutStyle(editText, false);
                } else {
                    btnLogin.setAlpha(0.5f);
                    btnLogin.setEnabled(false);
                }
                setNoneTipsHeight();
                // Any tag other than "email" is treated as the password field here.
                if (editText.getTag().equals("email")) {
                    emailLayout.setDefaultHintTextColor(getResources().getColorStateList(R.color.button_bg_new));
                } else {
                    passwordLayout.setDefaultHintTextColor(getResources().getColorStateList(R.color.button_bg_new));
                }
            }
        });
    }

    /**
     * Gives the spacer under the email 30 dp while the email tip is visible and 10 dp otherwise,
     * making room for the tip text.
     */
    private void setNoneTipsHeight() {
        if (tvLoginEmailTips.getVisibility() == View.VISIBLE) {
            ViewGroup.LayoutParams layoutParams = noneTips.getLayoutParams();
            layoutParams.height = DensityUtil.dp2px(this, 30f);
            noneTips.setLayoutParams(layoutParams);
        } else {
            ViewGroup.LayoutParams layoutParams = noneTips.getLayoutParams();
            layoutParams.height = DensityUtil.dp2px(this, 10f);
            noneTips.setLayoutParams(layoutParams);
        }
    }


    @Click(R.id.btn_login)
    void login() {
        // Sign-in is handed to the presenter, which reads the fields back through this view's
        // getters.
        awsPresenterSec.login();
    }

    /**
     * The error style pairs the error background with a red hint; the normal style pairs the
     * cursor background with the button_bg_new hint. Tags other than "email" or "password" leave
     * the views unchanged.
     */
    private void changeInputLayoutStyle(EditText editText, boolean isError) {
        if (editText.getTag().equals("email")) {
            if (isError) {
                emailLayoutView.setBackground(getResources().getDrawable(R.drawable.edit_text_error_bg));
                emailLayout.setDefaultHintTextColor(getResources().getColorStateList(R.color.tipRed));
            } else {
                emailLayoutView.setBackground(getResources().getDrawable(R.drawable.edit_text_cursor_bg));
                emailLayout.setDefaultHintTextColor(getResources().getColorStateList(R.color.button_bg_new));
            }
        } else if (editText.getTag().equals("password")) {
            if (isError) {
                passwordLayoutView.setBackground(getResources().getDrawable(R.drawable.edit_text_error_bg));
                passwordLayout.setDefaultHintTextColor(getResources().getColorStateList(R.color.tipRed));
            } else {
                passwordLayoutView.setBackground(getResources().getDrawable(R.drawable.edit_text_cursor_bg));
                passwordLayout.setDefaultHintTextColor(getResources().getColorStateList(R.color.button_bg_new));
            }
        }
    }

    @Override
    public String getUserPhone() {
        // Always returns an empty string.
        return "";
    }

    @Override
    public void setUserPhone(String username) {

    }


    @Override
    public String getUsername() {
        // The email is trimmed; the password from getPassword is not.
        return et_email.getText().toString().trim();
    }

    @Override
    public void setEmailTipsUserNotRegistered() {
        MyLogUtils.i("setEmailTipsUserNotRegistered");
        // Runs on the UI thread, so the presenter may call it from a background thread. The dialog
        // shows the password-does-not-match texts, and both buttons only dismiss it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CustomDialogManager.getInstance().createDialog5(CreateAwsAccountActivity.this).showToastButtonDialog(getString(R.string.PasswordDoesNotMatch), getString(R.string.PasswordNotMatchPleaseReEnter), new CustomDialogManager.DialogClickListener() {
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
        });
    }

    @Override
    public void setUsername(String username) {
        et_email.setText(username);
    }

    @Override
    public boolean rememberMe() {
        return false;
    }

    @Override
    public void setRememberMe(boolean isRemember) {
    }

    @Override
    public String getPassword() {
        // Not trimmed, so spaces count toward the 6-character minimum. For example, "   abc" has
        // length 6 and passes.
        return et_password.getText().toString();
    }

    @Override
    public void setPassword(String pass) {
        et_password.setText(pass);
    }

    @Override
    public void setButtonClickable() {
        // Enables the button without re-checking the fields.
        btnLogin.setAlpha(1.0f);
        btnLogin.setEnabled(true);
    }

    @Override
    public void forwardMainActivity() {
        Intent intent = new Intent(CreateAwsAccountActivity.this, MainActivitySec_.class);
        // The extra is the String "false", not a boolean.
        intent.putExtra("isFromSplash", "false");
        startActivity(intent);
        // Finishing keeps this screen off the back stack once the main screen opens.
        finish();
    }

    @Override
    public void forwardUpdatePasswordActivity(String username, String oldPassword) {
        Intent intent = new Intent(CreateAwsAccountActivity.this, UpdatePasswordActivity_.class);
        intent.putExtra("email", username);
        // The second argument is passed under the "session" key.
        intent.putExtra("session", oldPassword);
        startActivity(intent);
    }

    @Override
    public void forwardAgreeActivity(String username, String oldPassword) {
        // Opens the register screen without passing the username or password along.
        startActivity(new Intent(this, RegisterActivitySec_.class));
    }

    @Override
    public void showLoading(String message) {
        // Always shows the Loading string; the message argument is not shown.
        DialogManager.getInstance().showLoading(this, getString(R.string.Loading));
    }

    @Override
    public void dismiss() {
        DialogManager.getInstance().dismissLoading();
    }

    @Override
    public void forwardGetCodeActivity(String username, String oldPassword, boolean isSendCode) {
        // Stores the account as existing and not yet verified before the code screen opens, and
        // always sends isSendCode as true.
        sp.isAwsUserExists().put(true);
        sp.isAwsUserVerification().put(false);
        Intent intent = new Intent(this, GetCodeAwsActivity_.class);
        intent.putExtra("isSendCode", true);
        startActivity(intent);
    }

    @Override
    public void showFailure() {
        // Only hides the loading dialog; any message to the user comes from other callbacks.
        DialogManager.getInstance().dismissLoading();
    }

    @Override
    public void showDialog() {
        // Uses the helper obtained in init to show the confirmation-code dialog.
        dialogHelperSec.createDialog(this).shoLoginConfirmationCode(this);
    }

    @Override
    public void showToast(String resId) {
        // If the toast fails, for example on a thread without a Looper, the toast is posted to the
        // main thread and the caller returns at once.
        try {
            Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.setToastViewDeffer(CreateAwsAccountActivity.this, resId);
                }
            });
        }
    }

    private void forwardPrivacyPolicy() {
    }

    private void forwardPrivatePolicy() {
    }

    private void forwardUserPrivatePolicy() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disposeEvent(HttpEventMessageSec httpEvent) {

    }
}
