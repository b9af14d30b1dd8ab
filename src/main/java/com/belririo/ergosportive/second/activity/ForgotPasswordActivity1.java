/*
 * First step of a phone-based password reset: the user types a phone number, which is checked
 * against a region-specific pattern from Constants, and a valid number is sent to
 * HttpUtil.getPhoneCode. The stored userRegion preference picks the pattern. The text watcher and
 * the focus listener both re-run that check to enable or dim the submit button and to style the
 * input, and forgot() runs it once more before the request. The network callback arrives off the
 * UI thread, so every view or dialog change is posted through runOnUiThread. On a response code of
 * 1000, the trimmed, lowercased number is handed to ForgotPasswordActivity2_ in the "phone" extra.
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

import com.apkfuns.logutils.LogUtils;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.belririo.ergosportive.R;
import com.belririo.ergosportive.listener.SoftKeyBoardListener;
import com.belririo.ergosportive.manager.DialogManager;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.one.utils.HttpUtil;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.one.utils.ShowErrorMessage;
import com.belririo.ergosportive.second.utils.DensityUtil;
import com.belririo.ergosportive.second.utils.EditTextUtils;
import com.belririo.ergosportive.second.utils.SpUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

@EActivity(R.layout.activity_forgot1)
public class ForgotPasswordActivity1 extends BaseActivitySec {

    @ViewById(R.id.et_phone)
    EditText et_phone;

    @ViewById(R.id.btn_login)
    Button btnLogin;

    @ViewById(R.id.tv_login_phone_tips)
    TextView tvLoginPhoneTips;

    @ViewById(R.id.tv_user_region_nos)
    TextView userRegionNosText;

    /**
     * Generated preference store; userRegion() is read on every validation rather than cached, so
     * a region change is picked up on the next check.
     */
    @Pref
    SPUtil_ sp;

    @ViewById(R.id.cl_main)
    ConstraintLayout clMain;

    @ViewById(R.id.iv_reset_back)
    ImageView backImage;

    @ViewById(R.id.tv_phone_layout)
    TextInputLayout phoneLayout;
    @ViewById(R.id.tv_phone_layout_view)
    LinearLayout phoneLayoutView;


    private String mode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mode=SpUtil.getInstance().getString("sp_theme", "dark");
        setContentView(R.layout.activity_forgot1);
        setImmersiveBar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shows the dialling prefix for the stored region; a region other than CN, KR or SG leaves
        // whatever text the layout already holds. Because this runs in onResume, returning to the
        // screen after a region change refreshes it.
        if (sp.userRegion().get().equals("CN")){
            userRegionNosText.setText("+86");
        }else if (sp.userRegion().get().equals("KR")){
            userRegionNosText.setText("+82");
        }else if (sp.userRegion().get().equals("SG")){
            userRegionNosText.setText("+65");
        }
        // Registers the keyboard listener below on each resume so the field can drop focus when
        // the keyboard closes.
        SoftKeyBoardListener.setListener(this, onSoftKeyBoardChangeListener);
    }

    /**
     * Only the hide event does anything: clearing focus fires the focus listener, which runs the
     * out-of-focus validation and error styling.
     */
    private SoftKeyBoardListener.OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener = new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
        @Override
        public void keyBoardShow(int height) {

        }

        @Override
        public void keyBoardHide(int height) {
            et_phone.clearFocus();
        }
    };

    /**
     * Runs after view injection, so et_phone, btnLogin and clMain are bound here, which is why
     * listeners are attached here and not in onCreate.
     */
    @AfterViews
    void init() {
        setImmersiveBar();
        addFocusChangeListener(et_phone);
        addTextChangeListener(et_phone);

        // Tapping the background hides the keyboard and clears focus, which triggers the
        // focus-lost validation; returning false leaves the touch unconsumed so the layout's own
        // handling still runs.
        clMain.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                EditTextUtils.hideKeyboard(btnLogin);
                et_phone.clearFocus();
                return false;
            }
        });
    }


    /**
     * Re-validates on every edit so the button tracks the current text; it only ever hides the
     * error tip, never shows it, leaving the error display to focus loss and forgot().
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

                String username = getUsername().toLowerCase();
                // KR and SG use their own regexes; every other region, CN included, falls back to
                // Constants.phoneRegex. The same three-way choice is repeated in the focus
                // listener and in forgot().
                String myPhoneRegex=Constants.phoneRegex;
                if(sp.userRegion().get().equals("KR")){
                    myPhoneRegex=Constants.phoneRegexKorean;
                }else if(sp.userRegion().get().equals("SG")){
                    myPhoneRegex=Constants.phoneRegexSingapore;
                }
                Pattern pattern = Pattern.compile(myPhoneRegex);
                Matcher matcher = pattern.matcher(username);
                // find() succeeds when any substring matches, so whether the whole text must match
                // depends on anchors inside the Constants regex.
                if (matcher.find()) {
                    tvLoginPhoneTips.setVisibility(View.GONE);
                    btnLogin.setAlpha(1.0f);
                    btnLogin.setEnabled(true);
                } else {
                    btnLogin.setAlpha(0.5f);
                    btnLogin.setEnabled(false);
                }

                // Requires the EditText to carry a tag from the layout; the "phone" tag resets the
                // hint colour to the normal button colour after any earlier error colouring.
                if (et.getTag().equals("phone")) {
                    phoneLayout.setDefaultHintTextColor(getResources().getColorStateList(R.color.button_bg_new));
                }
            }
        });
    }

    /**
     * Switches the phone field between the error look (error background, red hint, visible tip
     * showing errorText) and the normal look; the normal branch leaves the tip's visibility and
     * text as they are, so callers hide it themselves.
     */
    private void changeInputLayoutStyle(EditText et, boolean error, String errorText) {
        if (et.getTag().equals("phone")) {
            if (error) {
                phoneLayoutView.setBackground(getResources().getDrawable(R.drawable.edit_text_error_bg));
                phoneLayout.setDefaultHintTextColor(getResources().getColorStateList(R.color.tipRed));
                tvLoginPhoneTips.setVisibility(View.VISIBLE);
                tvLoginPhoneTips.setText(errorText);
            } else {
                phoneLayoutView.setBackground(getResources().getDrawable(R.drawable.edit_text_cursor_bg));
                phoneLayout.setDefaultHintTextColor(getResources().getColorStateList(R.color.button_bg_new));
            }
        }

    }

    /**
     * Trimmed text of the phone field; callers lowercase it before matching and sending, which
     * leaves digits unchanged.
     */
    public String getUsername() {
        return et_phone.getText().toString().trim();
    }

    public void setUsername(String username) {
        et_phone.setText(username);
    }

    /**
     * On every focus change this adjusts the field's top margin and re-checks the number; only
     * when focus is lost does it also show or clear the error state.
     */
    private void addFocusChangeListener(EditText et) {
        et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                int dpValue = 0;

                String myPhoneRegex=Constants.phoneRegex;
                if(sp.userRegion().get().equals("KR")){
                    myPhoneRegex=Constants.phoneRegexKorean;
                }else if(sp.userRegion().get().equals("SG")){
                    myPhoneRegex=Constants.phoneRegexSingapore;
                }


                // Margin rule: an empty, unfocused field gives -10 dp, anything else gives 0 dp.
                // For example, leaving an empty field sets the top margin to the pixel value of
                // -10 dp, and focusing it or typing "1" restores 0. The second test is the exact
                // complement of the first.
                if (et.getText().toString().trim().equals("") && !hasFocus) {
                    dpValue = -10;
                }
                if (!et.getText().toString().trim().equals("") || hasFocus) {
                    dpValue = 0;
                }


                if (et.getTag().equals("phone")) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) phoneLayout.getLayoutParams();
                    layoutParams.topMargin = DensityUtil.dp2px(ForgotPasswordActivity1.this, dpValue);
                    phoneLayout.setLayoutParams(layoutParams);
                }

                // This check runs on both gain and loss of focus, so the button state matches the
                // text; the styling further down is the part that depends on the focus direction.
                Pattern pattern = Pattern.compile(myPhoneRegex);
                Matcher matcher = pattern.matcher(getUsername().toLowerCase());
                if (matcher.find()) {
                    btnLogin.setAlpha(1.0f);
                    btnLogin.setEnabled(true);
                    tvLoginPhoneTips.setVisibility(View.GONE);
                } else {
                    btnLogin.setAlpha(0.5f);
                    btnLogin.setEnabled(false);
                }

                if (et.getTag().equals("phone")) {
                    if (!hasFocus) {
                        String username = getUsername().toLowerCase();
                        // An empty field on blur is treated as untouched rather than invalid: the
                        // button is dimmed, but no error tip is shown and the hint turns grey.
                        if (username.equals("")) {
                            btnLogin.setAlpha(0.5f);
                            btnLogin.setEnabled(false);
                            tvLoginPhoneTips.setVisibility(View.GONE);
                            phoneLayout.setDefaultHintTextColor(getResources().getColorStateList(R.color.little_gray));
                        } else {
                            // Non-empty on blur: a match restores the normal style, and a mismatch
                            // shows the InvalidFormat error through changeInputLayoutStyle.
                            Pattern pattern1 = Pattern.compile(myPhoneRegex);
                            Matcher matcher1 = pattern1.matcher(username);
                            if (matcher1.find()) {
                                btnLogin.setAlpha(1.0f);
                                btnLogin.setEnabled(true);
                                tvLoginPhoneTips.setVisibility(View.GONE);
                                changeInputLayoutStyle(et, false, "");
                            } else {
                                tvLoginPhoneTips.setVisibility(View.VISIBLE);
                                btnLogin.setAlpha(0.5f);
                                btnLogin.setEnabled(false);
                                changeInputLayoutStyle(et, true, getString(R.string.InvalidFormat));
                            }
                        }

                    } else {
                        // Regaining focus always clears the error look, so the user edits without
                        // the red state.
                        changeInputLayoutStyle(et, false, "");
                        tvLoginPhoneTips.setVisibility(View.GONE);
                    }

                }
            }
        });
    }



    void back(){
        finish();
    }

    /**
     * Submit handler bound to btn_login by AndroidAnnotations. Clearing focus first runs the focus
     * listener's validation and styling before the final check here.
     */
    @Click(R.id.btn_login)
    void forgot(){
        et_phone.clearFocus();
        String username = getUsername().toLowerCase();

        String myPhoneRegex=Constants.phoneRegex;
        if(sp.userRegion().get().equals("KR")){
            myPhoneRegex=Constants.phoneRegexKorean;
        }else if(sp.userRegion().get().equals("SG")){
            myPhoneRegex=Constants.phoneRegexSingapore;
        }
        Pattern pattern = Pattern.compile(myPhoneRegex);
        Matcher matcher = pattern.matcher(username);
        // Guard before the request: a mismatch shows the tip, disables the button and returns
        // without any network call.
        if(!matcher.find()){
            tvLoginPhoneTips.setVisibility(View.VISIBLE);
            btnLogin.setAlpha(0.5f);
            btnLogin.setEnabled(false);
            return;
        }

        btnLogin.setAlpha(1.0f);
        btnLogin.setEnabled(true);
        tvLoginPhoneTips.setVisibility(View.GONE);

        // The loading dialog stays up until one of the callback branches dismisses it on the UI
        // thread.
        DialogManager.getInstance().showLoading(this,getString(R.string.Loading));

        // Sends the lowercased number with a first argument of 2, the same value
        // ForgotPasswordActivity2 uses when resending. The callback runs on an OkHttp background
        // thread, hence the runOnUiThread wrappers below.
        HttpUtil.getInstants().getPhoneCode(2, username, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogManager.getInstance().dismissLoading();
                        DialogManager.getInstance().showFailureToast(ForgotPasswordActivity1.this,getString(R.string.failure));
                    }
                });


            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // Reads the whole body once and decodes it with the platform default charset.
                final String result = new String(response.body().bytes());
                Gson gson=new Gson();
                final int resCode;
                final String message;
                // A non-JSON or empty body, a missing "code" or "message" field, or a JSON null in
                // either throws a RuntimeException here. It is reported as a generic failure
                // instead of escaping the callback thread.
                try {
                    JsonObject jsonObject=gson.fromJson(result,JsonObject.class);
                    resCode=jsonObject.get("code").getAsInt();
                    message=jsonObject.get("message").getAsString();
                } catch (RuntimeException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogManager.getInstance().dismissLoading();
                            DialogManager.getInstance().showFailureToast(ForgotPasswordActivity1.this,getString(R.string.failure));
                        }
                    });
                    return;
                }

                // 1000 is the only code treated as success; username is effectively final, so the
                // UI runnable can capture it.
                if(1000==resCode){
                    //发送成功
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogManager.getInstance().dismissLoading();
                            DialogManager.getInstance().showSuccessToast(ForgotPasswordActivity1.this,getString(R.string.Success));
                            Intent intent=new Intent(ForgotPasswordActivity1.this,ForgotPasswordActivity2_.class);
                            // ForgotPasswordActivity2 reads this "phone" extra in onCreate and
                            // cannot build its message without it. This screen is not finished, so
                            // back navigation returns here.
                            intent.putExtra("phone",username);

                            startActivity(intent);


                        }
                    });

                }else {
                    LogUtils.d("登录时请求验证码失败:%s",message);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogManager.getInstance().dismissLoading();
                            btnLogin.setAlpha(0.5f);
                            btnLogin.setEnabled(false);
                            DialogManager.getInstance().dismissLoading();
                            // Any other code marks the field as failed, using the detail text for
                            // resCode, and also shows that error through ShowErrorMessage. The
                            // button stays disabled until a text or focus change re-validates it.
                            changeInputLayoutStyle(et_phone, true, ShowErrorMessage.getInstant().getDetailError(ForgotPasswordActivity1.this,resCode));
                            ShowErrorMessage.getInstant().showDetailError(ForgotPasswordActivity1.this, resCode);
                        }
                    });
                }


            }
        });
    }






}
