/*
 * Collects an email address and turns the continue button on only while the trimmed, lower-cased
 * text matches Constants.emailRegex. On submit it opens DownloadActivity with that email and the
 * stored "sub" value, then closes itself. A text watcher and a focus listener run the same check,
 * and both set btnLogin's alpha and enabled state and the visibility of tvLoginEmailTips. The
 * focus listener also restyles emailLayout through changeInputLayoutStyle. init dereferences the
 * view fields, so it must run only after they are bound.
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
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputLayout;
import com.belririo.ergosportive.R;
import com.belririo.ergosportive.listener.SoftKeyBoardListener;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.second.utils.EditTextUtils;
import com.belririo.ergosportive.second.utils.SpUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DownloadPreActivity extends BaseActivitySec {
    ImageView backImage;
    TextView tvLoginEmailTips;
    EditText et_email;
    TextInputLayout emailLayout;
    Button btnLogin;
    ConstraintLayout clMain;
    private String mode;
    SPUtil_ sp;

    /**
     * When the soft keyboard hides, clearing focus fires onFocusChange with hasFocus false, so the
     * invalid-format styling shows as soon as the keyboard is dismissed.
     */
    private SoftKeyBoardListener.OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener = new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
        @Override
        public void keyBoardShow(int height) {
        }

        @Override
        public void keyBoardHide(int height) {
            et_email.clearFocus();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mode = SpUtil.getInstance().getString("sp_theme", "dark");
        setContentView(R.layout.activity_download_pre);
        setImmersiveBar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on every resume, so the listener is attached again after the screen returns
        // from the background.
        SoftKeyBoardListener.setListener(this, onSoftKeyBoardChangeListener);
    }

    void init() {
        setImmersiveBar();
        addFocusChangeListener(et_email);
        addTextChangeListener(et_email);
        // A touch on the background hides the keyboard. Returning false leaves the event
        // unconsumed, so normal touch handling still runs.
        clMain.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                EditTextUtils.hideKeyboard(btnLogin);
                return false;
            }
        });
    }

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
                String user = getUsername();
                user = user.toLowerCase();

                Pattern pattern = Pattern.compile(Constants.emailRegex);
                Matcher matcher = pattern.matcher(user);
                // find() accepts a match anywhere in the text, so a whole-address check depends on
                // the pattern itself.
                if (matcher.find()) {
                    // A valid address hides the tip, but an invalid one leaves the tip as it is;
                    // only focus loss or submit shows it while typing.
                    tvLoginEmailTips.setVisibility(View.GONE);
                    btnLogin.setAlpha(1.0f);
                    btnLogin.setEnabled(true);
                } else {
                    btnLogin.setAlpha(0.5f);
                    btnLogin.setEnabled(false);
                }
                // The field must carry a tag, because getTag() is dereferenced. Only the field
                // tagged "email" resets its hint colour as the user types.
                if (et.getTag().equals("email")) {
                    emailLayout.setDefaultHintTextColor(getResources().getColorStateList(R.color.button_bg_new));
                }
            }
        });
    }

    /**
     * Switches emailLayout between the error look (error background, red hint, tip shown with
     * message) and the normal look. The normal branch does not hide the tip, so callers hide it
     * themselves.
     */
    private void changeInputLayoutStyle(EditText et, boolean isError, String message) {
        if (et.getTag().equals("email")) {
            if (isError) {//状态为错误
                emailLayout.setBackground(getResources().getDrawable(R.drawable.edit_text_error_bg));
                emailLayout.setDefaultHintTextColor(getResources().getColorStateList(R.color.tipRed));
                tvLoginEmailTips.setVisibility(View.VISIBLE);
                tvLoginEmailTips.setText(message);
            } else {
                emailLayout.setBackground(getResources().getDrawable(R.drawable.edit_text_cursor_bg));
                emailLayout.setDefaultHintTextColor(getResources().getColorStateList(R.color.button_bg_new));
            }
        }
    }

    public String getUsername() {
        return et_email.getText().toString().trim();
    }

    public void setUsername(String username) {
        et_email.setText(username);
    }

    private void addFocusChangeListener(EditText et) {

        et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // This first check runs both when the field gains focus and when it loses it.
                String user1 = getUsername();
                user1 = user1.toLowerCase();

                Pattern pattern1 = Pattern.compile(Constants.emailRegex);
                Matcher matcher1 = pattern1.matcher(user1);
                if (matcher1.find()) {
                    btnLogin.setAlpha(1.0f);
                    btnLogin.setEnabled(true);
                    tvLoginEmailTips.setVisibility(View.GONE);
                } else {
                    btnLogin.setAlpha(0.5f);
                    btnLogin.setEnabled(false);
                }
                if (et.getTag().equals("email")) {
                    if (!hasFocus) {//焦点失去后，恢复背景
                        String user = getUsername();
                        user = user.toLowerCase();

                        // An empty field counts as neutral rather than invalid: the button is
                        // disabled, no tip appears, the hint turns grey, and the method returns
                        // before any error styling.
                        if (user.equals("")) {
                            btnLogin.setAlpha(0.5f);
                            btnLogin.setEnabled(false);
                            tvLoginEmailTips.setVisibility(View.GONE);
                            et_email.setGravity(Gravity.START);
                            emailLayout.setDefaultHintTextColor(getResources().getColorStateList(R.color.little_gray));
                            return;
                        }
                        Pattern pattern = Pattern.compile(Constants.emailRegex);
                        Matcher matcher = pattern.matcher(user);
                        if (matcher.find()) {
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
                    } else {
                        // Gaining focus clears the error look and aligns the text to the bottom;
                        // it goes back to START only when focus is lost on an empty field.
                        changeInputLayoutStyle(et, false, "");
                        tvLoginEmailTips.setVisibility(View.GONE);
                        et_email.setGravity(Gravity.BOTTOM);
                    }

                }
            }
        });


    }

    void back() {
        finish();
    }

    void forgot() {
        // Clearing focus first runs the focus-loss validation and styling, then the same check
        // below decides whether to leave this screen.
        et_email.clearFocus();//失去焦点
        String user = getUsername();
        user = user.toLowerCase();

        Pattern pattern = Pattern.compile(Constants.emailRegex);
        Matcher matcher = pattern.matcher(user);
        if (matcher.find()) {
            btnLogin.setAlpha(1.0f);
            btnLogin.setEnabled(true);
            tvLoginEmailTips.setVisibility(View.GONE);


            Intent intent = new Intent(this, DownloadActivity.class);
            // finish() removes this screen, so going back from DownloadActivity does not land here
            // again.
            intent.putExtra("sub", sp.sub().get());
            intent.putExtra("email", user);
            startActivity(intent);
            finish();

        } else {
            tvLoginEmailTips.setVisibility(View.VISIBLE);
            btnLogin.setAlpha(0.5f);
            btnLogin.setEnabled(false);
        }
    }

}
