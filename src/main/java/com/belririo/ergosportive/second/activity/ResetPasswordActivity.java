/*
 * Runs a change-password screen with three fields: current password, new password and a repeat of
 * the new password. Text and focus listeners recheck the fields on each edit and blur, styling
 * error states and enabling the confirm button only when the current password and new password
 * each have at least 6 characters and the repeat matches. Confirming posts the trimmed current and
 * new passwords through HttpUtil, off the main thread. The response either finishes the screen
 * shortly after a success toast or marks the current-password field with a server-derived error.
 * EventBus carries tracking events out and close or dialog requests in while the activity is
 * resumed.
 */
package com.belririo.ergosportive.second.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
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

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.belririo.ergosportive.R;
import com.belririo.ergosportive.listener.SoftKeyBoardListener;
import com.belririo.ergosportive.manager.CustomDialogManager;
import com.belririo.ergosportive.manager.DialogManager;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.one.utils.HttpUtil;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.one.utils.ShowErrorMessage;
import com.belririo.ergosportive.second.entity.HttpEventMessageSec;
import com.belririo.ergosportive.second.entity.HttpResultSec;
import com.belririo.ergosportive.second.entity.TrackingData;
import com.belririo.ergosportive.second.model.TrackModel;
import com.belririo.ergosportive.second.utils.DensityUtil;
import com.belririo.ergosportive.second.utils.EditTextUtils;
import com.belririo.ergosportive.second.utils.MyLogUtils;
import com.belririo.ergosportive.second.utils.SpUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;

/**
 * All listeners dispatch on each EditText's tag ("oldPassword", "password", "rePassword"), so
 * those tags must be set on the three fields. A missing tag makes getTag() return null and the
 * equals() calls throw.
 */
public class ResetPasswordActivity extends BaseActivitySec implements View.OnClickListener {

    /**
     * Root layout; its direction is set per language and touching it dismisses the keyboard.
     */
    ConstraintLayout clMain;
    ImageView ivResetClose;
    /**
     * Helper or error lines shown under each of the three fields, in the same order as the
     * EditTexts.
     */
    TextView tvOldPasswordTips, tvNewPasswordTips, tvNewPasswordAgainTips;

    /**
     * Floating-hint wrappers for the three fields; their hint colours and top margins change with
     * focus and validation state.
     */
    TextInputLayout passwordLayout1, passwordLayout2, passwordLayout3;
    /**
     * Containers whose backgrounds switch between the normal and error drawables.
     */
    LinearLayout passwordLayout1View, passwordLayout2View, passwordLayout3View;
    EditText etResetOldPassword, etResetPassword, etResetRepassword;
    Button btnConfirm;

    private String mode;
    SPUtil_ sp;
    /**
     * Set after the server rejects a change. While it is true, blurring the current-password field
     * shows its error even at 6 or more characters. Regaining focus on that field clears it.
     */
    private boolean isPwdHave = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the saved theme mode, with "dark" as the default when nothing is stored.
        mode = SpUtil.getInstance().getString("sp_theme", "dark");
        setContentView(R.layout.activity_reset_password);
        setImmersiveBar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration here is paired with unregister in onPause, so events arrive only while the
        // screen is in front. EventBus rejects a second registration of the same subscriber, which
        // this pairing prevents.
        EventBus.getDefault().register(this);
        // The attached callbacks are empty, so the listener currently has no visible effect.
        SoftKeyBoardListener.setListener(this, onSoftKeyBoardChangeListener);

        // For the "iw" language the close icon is mirrored and the three fields are right-aligned.
        // The view fields must already be assigned by the time onResume runs.
        if (Constants.DEFAULT_LANGUAGE.equals("iw")) {
            ivResetClose.setRotationY(180f);
            etResetOldPassword.setGravity(Gravity.RIGHT);
            etResetPassword.setGravity(Gravity.RIGHT);
            etResetRepassword.setGravity(Gravity.RIGHT);
        }

    }


    /**
     * Sets the shared font and hints on the three wrappers, sets the layout direction, and
     * attaches the click, focus and text listeners. It dereferences every view field, so the views
     * and their tags must exist first.
     */
    void initView() {
        Typeface type = Typeface.createFromAsset(getAssets(), "fonts/cera_regular.ttf");
        passwordLayout1.setTypeface(type);
        passwordLayout2.setTypeface(type);
        passwordLayout3.setTypeface(type);
        passwordLayout1.setHint(getString(R.string.CurrentPassword));
        passwordLayout2.setHint(getString(R.string.NewPassword));
        passwordLayout3.setHint(getString(R.string.RepeatNewPassword));
        if (Constants.DEFAULT_LANGUAGE.equals("iw")) {
            clMain.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            clMain.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }

        ivResetClose.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);

        // Focus listeners handle the blur-time validation and the margin shift of each floating
        // hint.
        addFocusChangeListener(etResetOldPassword);
        addFocusChangeListener(etResetPassword);
        addFocusChangeListener(etResetRepassword);

        // Text listeners only recheck the confirm button on each edit; error styling happens on
        // blur.
        addTextChangeListener(etResetPassword);
        addTextChangeListener(etResetRepassword);
        addTextChangeListener(etResetOldPassword);


        if (Constants.DEFAULT_LANGUAGE.equals("fr") || Constants.DEFAULT_LANGUAGE.equals("nl") || Constants.DEFAULT_LANGUAGE.equals("it")) {
        } else if (Constants.DEFAULT_LANGUAGE.equals("de")) {
        }

        // Clearing focus from all three fields triggers the focused field's blur validation.
        // Returning false leaves the touch event unconsumed.
        clMain.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                EditTextUtils.hideKeyboard(etResetPassword);
                etResetOldPassword.clearFocus();
                etResetPassword.clearFocus();
                etResetRepassword.clearFocus();
                return false;
            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread whichever thread posted the event, so it can touch dialogs and
     * finish().
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disposeEvent(HttpEventMessageSec messageEvent) {
        // The two code checks are independent ifs; an event with code 10030 closes the screen.
        if (messageEvent.getCode() == 10030) {
            finish();
        }
        if (messageEvent.getCode() == 1211) {
            // Code 1211 expects a TrackModel as the message; any other payload type throws a
            // ClassCastException on this cast.
            TrackModel trackModel = (TrackModel) messageEvent.getMessage();
            // Both dialog buttons only dismiss it, so the dialog is informational.
            CustomDialogManager.getInstance().createDialog5(this).showToastButtonDialog(trackModel.getTitle(), trackModel.getMessage(), new CustomDialogManager.DialogClickListener() {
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

    /**
     * Uses only afterTextChanged, which sees the full updated text. Example: current "abcdef", new
     * "123456" and repeat "123456" enable the button, and deleting one repeat character disables
     * it again.
     */
    private void addTextChangeListener(EditText et) {
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (et.getTag().equals("password")) {
                    if (getPassword().length() > 0) {
                        // The repeat row appears once the new password has any text and is not
                        // hidden here again when it is cleared.
                        passwordLayout3View.setVisibility(View.VISIBLE);
                    }
                    // While the new password is under 6 characters, the confirm button is
                    // disabled and the repeat tip is hidden.
                    if (getPassword().length() < 6) {
                        tvNewPasswordAgainTips.setVisibility(View.GONE);
                        btnConfirm.setAlpha(0.5f);
                        btnConfirm.setEnabled(false);
                    } else {
                        // Reaching this branch already means the new password has at least 6
                        // characters, so only the current-password length and the match remain to
                        // check.
                        if (getOldPassword().length() >= 6 && getPassword().equals(getRepassword())) {
                            btnConfirm.setAlpha(1.0f);
                            btnConfirm.setEnabled(true);
                        } else {
                            btnConfirm.setAlpha(0.5f);
                            btnConfirm.setEnabled(false);
                        }
                    }


                } else if (et.getTag().equals("rePassword")) {
                    // Editing the repeat field enables the button when the current password has at
                    // least 6 characters and the new password equals the repeat.
                    if (getOldPassword().length() >= 6 && getPassword().equals(getRepassword())) {
                        btnConfirm.setAlpha(1.0f);
                        btnConfirm.setEnabled(true);
                    } else {
                        btnConfirm.setAlpha(0.5f);
                        btnConfirm.setEnabled(false);
                    }
                } else if (et.getTag().equals("oldPassword")) {
                    // Editing the current password checks all three conditions, since any of them
                    // may have changed earlier.
                    if (getOldPassword().length() >= 6 && getPassword().length() >= 6 && getPassword().equals(getRepassword())) {
                        btnConfirm.setAlpha(1.0f);
                        btnConfirm.setEnabled(true);
                    } else {
                        btnConfirm.setAlpha(0.5f);
                        btnConfirm.setEnabled(false);
                    }
                }


            }
        };
        et.addTextChangedListener(textWatcher);
    }

    /**
     * On each focus change, adjusts the wrapper's top margin and then validates or resets the
     * field. Validation and error styling happen only when focus leaves the field.
     */
    private void addFocusChangeListener(EditText et) {
        et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The margin is -10dp only for an empty field losing focus, otherwise 0. Example:
                // blurring an empty field gives -10dp, while a field containing "a" or any focused
                // field gives 0.
                int wh = 0;
                if (et.getText().toString().trim().equals("") && !hasFocus) {
                    wh = -10;
                }
                if (!et.getText().toString().trim().equals("")) {
                    wh = 0;
                }
                if (hasFocus) {
                    wh = 0;
                }

                if (et.getTag().equals("oldPassword")) {
                    // The cast needs the wrapper's parent to be a LinearLayout, and dp2px turns
                    // the dp offset into pixels for this screen.
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) passwordLayout1.getLayoutParams();
                    params.topMargin = DensityUtil.dp2px(ResetPasswordActivity.this, wh);
                    passwordLayout1.setLayoutParams(params);
                } else if (et.getTag().equals("password")) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) passwordLayout2.getLayoutParams();
                    params.topMargin = DensityUtil.dp2px(ResetPasswordActivity.this, wh);
                    passwordLayout2.setLayoutParams(params);
                } else if (et.getTag().equals("rePassword")) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) passwordLayout3.getLayoutParams();
                    params.topMargin = DensityUtil.dp2px(ResetPasswordActivity.this, wh);
                    passwordLayout3.setLayoutParams(params);
                }

                if (et.getTag().equals("oldPassword")) {
                    if (hasFocus) {
                        if (getPassword().length() > 0) {
                            passwordLayout3View.setVisibility(View.VISIBLE);
                        }
                        // The show-password toggle is available only while the field has focus.
                        passwordLayout1.setPasswordVisibilityToggleEnabled(true);
                    } else {
                        passwordLayout1.setPasswordVisibilityToggleEnabled(false);
                    }
                    if (!hasFocus) {
                        String pwd = getOldPassword();
                        // An empty current password is not an error: the tip is hidden, the hint
                        // goes back to grey and the button stays disabled.
                        if (pwd.equals("")) {
                            btnConfirm.setAlpha(0.5f);
                            btnConfirm.setEnabled(false);
                            tvOldPasswordTips.setVisibility(View.GONE);
                            passwordLayout1.setDefaultHintTextColor(getResources().getColorStateList(R.color.little_gray));
                        } else {
                            // The error branch covers both a value shorter than 6 characters and a
                            // value the server already rejected. Both show the "at least 6" text.
                            if (pwd.length() >= 6 && !isPwdHave) {
                                tvOldPasswordTips.setVisibility(View.GONE);
                                changeInputLayoutStyle(et, false, "");
                                // The button is only ever enabled here, never disabled, so the
                                // state left by the text listener stands when the other fields are
                                // invalid.
                                if (getPassword().length() >= 6 && getPassword().equals(getRepassword())) {
                                    btnConfirm.setAlpha(1.0f);
                                    btnConfirm.setEnabled(true);
                                }
                            } else {
                                btnConfirm.setAlpha(0.5f);
                                btnConfirm.setEnabled(false);
                                tvOldPasswordTips.setVisibility(View.VISIBLE);
                                changeInputLayoutStyle(et, true, getString(R.string.AtLeast6));
                            }
                        }

                    } else {
                        // Refocusing clears the server-rejection flag and the error style, so the
                        // next blur validates by length alone.
                        isPwdHave = false;
                        changeInputLayoutStyle(et, false, "");
                        tvOldPasswordTips.setVisibility(View.GONE);
                    }
                } else if (et.getTag().equals("password")) {
                    if (hasFocus) {
                        passwordLayout2.setPasswordVisibilityToggleEnabled(true);
                    } else {
                        passwordLayout2.setPasswordVisibilityToggleEnabled(false);
                    }

                    if (!hasFocus) {
                        if (getPassword().equals("")) {
                            btnConfirm.setAlpha(0.5f);
                            btnConfirm.setEnabled(false);
                            tvNewPasswordTips.setVisibility(View.GONE);
                            passwordLayout2.setDefaultHintTextColor(getResources().getColorStateList(R.color.little_gray));
                        } else {
                            // Example: "12345" on blur shows the "at least 6" error and disables
                            // the button, while "123456" clears the error.
                            if (getPassword().length() < 6) {
                                btnConfirm.setAlpha(0.5f);
                                btnConfirm.setEnabled(false);
                                tvNewPasswordTips.setVisibility(View.VISIBLE);
                                changeInputLayoutStyle(et, true, getString(R.string.AtLeast6));
                            } else {
                                tvNewPasswordTips.setVisibility(View.GONE);
                                changeInputLayoutStyle(et, false, "");
                                if (getOldPassword().length() >= 6 && getPassword().equals(getRepassword())) {
                                    btnConfirm.setAlpha(1.0f);
                                    btnConfirm.setEnabled(true);
                                }
                            }
                        }


                    } else {
                        changeInputLayoutStyle(et, false, "");
                        // On focus the tip stays visible in the neutral colour set by
                        // changeInputLayoutStyle, so it reads as a hint while typing.
                        tvNewPasswordTips.setVisibility(View.VISIBLE);
                    }
                } else if (et.getTag().equals("rePassword")) {
                    if (hasFocus) {
                        passwordLayout3.setPasswordVisibilityToggleEnabled(true);
                    } else {
                        passwordLayout3.setPasswordVisibilityToggleEnabled(false);
                    }
                    if (!hasFocus) {
                        String pwd = getPassword();
                        String pwdRepeat = getRepassword();
                        // Checks run in order (empty, shorter than 6, different from the new
                        // password, match), and only the first failing check sets the message.
                        // Example: new "123456" and repeat "123457" show the mismatch error.
                        if (pwdRepeat.equals("")) {
                            btnConfirm.setAlpha(0.5f);
                            btnConfirm.setEnabled(false);
                            tvNewPasswordAgainTips.setVisibility(View.GONE);
                            passwordLayout3.setDefaultHintTextColor(getResources().getColorStateList(R.color.little_gray));
                        } else {
                            if (pwdRepeat.length() < 6) {
                                btnConfirm.setAlpha(0.5f);
                                btnConfirm.setEnabled(false);
                                tvNewPasswordAgainTips.setVisibility(View.VISIBLE);
                                changeInputLayoutStyle(et, true, getString(R.string.AtLeast6));
                            } else if (!pwdRepeat.equals(pwd)) {
                                btnConfirm.setAlpha(0.5f);
                                btnConfirm.setEnabled(false);
                                tvNewPasswordAgainTips.setVisibility(View.VISIBLE);
                                changeInputLayoutStyle(et, true, getString(R.string.PasswordNotMatch));
                            } else {
                                tvNewPasswordAgainTips.setVisibility(View.GONE);
                                changeInputLayoutStyle(et, false, "");
                                if (getOldPassword().length() >= 6) {
                                    btnConfirm.setAlpha(1.0f);
                                    btnConfirm.setEnabled(true);
                                }
                            }
                        }
                    } else {
                        changeInputLayoutStyle(et, false, "");
                        tvNewPasswordAgainTips.setVisibility(View.GONE);
                    }
                }
            }
        });

    }

    /**
     * Applies or clears the error look of one field, chosen by tag. msg is used only when isError
     * is true. On clearing, only the new-password tip changes colour; the other tips keep their
     * text and are hidden by the callers.
     */
    private void changeInputLayoutStyle(EditText et, boolean isError, String msg) {

        if (et.getTag().equals("oldPassword")) {
            if (isError) {
                passwordLayout1View.setBackground(getResources().getDrawable(R.drawable.edit_text_error_bg));
                passwordLayout1.setDefaultHintTextColor(getResources().getColorStateList(R.color.tipRed));
                tvOldPasswordTips.setText(msg);
            } else {
                passwordLayout1View.setBackground(getResources().getDrawable(R.drawable.edit_text_cursor_bg));
                passwordLayout1.setDefaultHintTextColor(getResources().getColorStateList(R.color.button_bg_new));
            }
        } else if (et.getTag().equals("password")) {
            if (isError) {
                passwordLayout2View.setBackground(getResources().getDrawable(R.drawable.edit_text_error_bg));
                passwordLayout2.setDefaultHintTextColor(getResources().getColorStateList(R.color.tipRed));
                tvNewPasswordTips.setTextColor(getResources().getColor(R.color.tipRed));
                tvNewPasswordTips.setText(msg);
            } else {
                passwordLayout2View.setBackground(getResources().getDrawable(R.drawable.edit_text_cursor_bg));
                tvNewPasswordTips.setTextColor(getResources().getColor(R.color.color_959D9D));
                passwordLayout2.setDefaultHintTextColor(getResources().getColorStateList(R.color.button_bg_new));
            }
        } else if (et.getTag().equals("rePassword")) {
            if (isError) {
                passwordLayout3View.setBackground(getResources().getDrawable(R.drawable.edit_text_error_bg));
                passwordLayout3.setDefaultHintTextColor(getResources().getColorStateList(R.color.tipRed));
                tvNewPasswordAgainTips.setText(msg);
            } else {
                passwordLayout3View.setBackground(getResources().getDrawable(R.drawable.edit_text_cursor_bg));
                passwordLayout3.setDefaultHintTextColor(getResources().getColorStateList(R.color.button_bg_new));
            }
        }
    }

    /**
     * Hides each tip whose field already has at least 6 trimmed characters and leaves the other
     * tips as they are.
     */
    private void dealTips() {
        String pwdOld = getOldPassword();
        String pwd = getPassword();
        String pwdRepeat = getRepassword();
        if (pwdOld.length() >= 6) {
            tvOldPasswordTips.setVisibility(View.GONE);
        }
        if (pwd.length() >= 6) {
            tvNewPasswordTips.setVisibility(View.GONE);
        }
        if (pwdRepeat.length() >= 6) {
            tvNewPasswordAgainTips.setVisibility(View.GONE);
        }
    }


    private void resetPasswordTracking() {
        // The click time is formatted to second precision with Joda-Time.
        String trackDate = DateTime.now().toString("yyyy-MM-dd HH:mm:ss");
        TrackingData trackingData = new TrackingData(sp.sub().get(), "Reset_password_Click", trackDate, 0);
        trackingData.setForwordPage(false);
        // Posted as code 1234 from the OkHttp callback thread; EventBus hands it to each
        // subscriber on that subscriber's chosen thread.
        EventBus.getDefault().post(new HttpEventMessageSec(1234, HttpResultSec.SUCCESS, trackingData));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_reset_close:
                finish();
                break;
            // The loading dialog opens before the request and is closed on the 401, parse-error
            // and rejection paths.
            case R.id.btn_confirm:
                DialogManager.getInstance().showLoading(ResetPasswordActivity.this, getString(R.string.Loading));
                JsonObject params = new JsonObject();
                // For the listed regions the account is identified by the saved phone, otherwise
                // by the saved email. Either falls back to "" when nothing is saved.
                if (Constants.USER_REGION.equals("CN") || Constants.USER_REGION.equals("KR") || Constants.USER_REGION.equals("SG")) {
                    params.addProperty("phone", SpUtil.getInstance().getString("geelyPhone", ""));
                } else {
                    params.addProperty("email", SpUtil.getInstance().getString("geelyEmail", ""));
                }
                // The getters trim, so surrounding spaces are never sent. Example: "  abc123 " is
                // sent as "abc123".
                params.addProperty("password", getOldPassword());
                params.addProperty("new_password", getPassword());

                // Both callbacks run on an OkHttp worker thread, which is why the UI updates go
                // through runOnUiThread.
                HttpUtil.getInstants().changePassword(params, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Tracking is posted on both failure and response, so every attempt is
                        // recorded whatever the outcome.
                        resetPasswordTracking();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DialogManager.getInstance().showFailureToast(ResetPasswordActivity.this, getString(R.string.failure));
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        resetPasswordTracking();
                        // A 401 is treated as an expired session: the body is not read, the
                        // response is closed and code 17 is posted.
                        if (401 == response.code()) {
                            response.close();
                            DialogManager.getInstance().dismissLoading();
                            EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                            return;
                        }
                        // The body can be read only once, so it is kept as a string for every
                        // later check and error display.
                        String body = new String(response.body().bytes());
                        try {
                            if (HttpUtil.isTokenFail(body)) {
                                //token失效
                                EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                                return;
                            }
                        } catch (Exception exception) {
                            DialogManager.getInstance().dismissLoading();
                            // If the token check itself throws, the raw body is shown as the
                            // error.
                            ShowErrorMessage.getInstant().showDetailInfoError(ResetPasswordActivity.this, body);
                            return;
                        }
                        MyLogUtils.i("密码修改成功：" + body);
                        Gson resultGson = new Gson();
                        int code;
                        try {
                            JsonObject resultObject = resultGson.fromJson(body, JsonObject.class);
                            // The body must contain both "message" and "code". A missing key makes
                            // get() return null, and the body is then shown as the error.
                            String msg = resultObject.get("message").getAsString();
                            code = resultObject.get("code").getAsInt();
                        } catch (Exception exception) {
                            DialogManager.getInstance().dismissLoading();
                            ShowErrorMessage.getInstant().showDetailInfoError(ResetPasswordActivity.this, body);
                            return;
                        }
                        // Success is decided by verifyResponse from the HTTP status and the body,
                        // not by the parsed code.
                        if (HttpUtil.getInstants().verifyResponse(response.code(), body)) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    DialogManager.getInstance().showSuccessToast(ResetPasswordActivity.this, getString(R.string.Success));
                                    // Built inside runOnUiThread, so this Handler uses the main
                                    // looper. The screen closes 1000 ms after the success toast.
                                    Handler handler = new Handler();
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            finish();
                                        }
                                    }, 1000);

                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The flag is set before clearFocus, so a blur of the
                                    // current-password field runs its error branch and keeps the
                                    // button disabled. The next line then replaces the tip text
                                    // with the server-derived message for the code.
                                    isPwdHave = true;
                                    btnConfirm.setAlpha(0.5f);
                                    btnConfirm.setEnabled(false);
                                    tvOldPasswordTips.setVisibility(View.VISIBLE);
                                    etResetOldPassword.clearFocus();
                                    changeInputLayoutStyle(etResetOldPassword, true, ShowErrorMessage.getInstant().getDetailError(ResetPasswordActivity.this, code));
                                    DialogManager.getInstance().dismissLoading();
                                    ShowErrorMessage.getInstant().showDetailError(ResetPasswordActivity.this, code);
                                }
                            });
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Both callbacks are empty, so showing or hiding the keyboard changes nothing on this screen.
     */
    private SoftKeyBoardListener.OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener = new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
        @Override
        public void keyBoardShow(int height) {
        }

        @Override
        public void keyBoardHide(int height) {
        }
    };

    /**
     * All three getters trim. Every length and equality check therefore uses trimmed text, so "
     * abcde " counts as 5 characters.
     */
    public String getOldPassword() {
        return etResetOldPassword.getText().toString().trim();
    }

    public String getPassword() {
        return etResetPassword.getText().toString().trim();
    }

    public String getRepassword() {
        return etResetRepassword.getText().toString().trim();
    }

}
