/*
 * A screen where the user types a phone number or e-mail address to invite someone to share
 * reports. The same region-based check runs while typing, on losing focus and on the confirm
 * click: CN, KR and SG use a phone pattern, other regions the e-mail pattern. The hint text
 * follows Constants.USER_REGION, while validation reads the stored sp.userRegion() value. A valid
 * click passes the lowercased account to the presenter, which answers through the
 * IMySharedAddViewSec callbacks below. The isClicking flag links the click to those callbacks.
 */
package com.belririo.ergosportive.second.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.belririo.ergosportive.second.activity.view.IMySharedAddViewSec;
import com.belririo.ergosportive.second.entity.HttpEventMessageSec;
import com.belririo.ergosportive.second.model.TrackModel;
import com.belririo.ergosportive.second.present.MySharedAddPresentSec;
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
public class MyShareAddActivity extends BaseActivitySec implements IMySharedAddViewSec {
    /**
     * Set when a share request goes to the presenter and cleared in addShare or showFailure, so
     * clicks made while a request is pending send nothing.
     */
    private boolean isClicking=false;
    @ViewById
    ConstraintLayout clMain;
    @ViewById
    ImageView backImage;
    @ViewById
    Button btnConfirm;
    @ViewById
    EditText et_email;
    @ViewById
    TextInputLayout emailLayout;
    @ViewById
    TextView tvTips, tvEmailTips;
    @Bean
    MySharedAddPresentSec mySharedAddPresentSec;
    /**
     * Hiding the keyboard clears the field's focus, which fires the focus listener with hasFocus
     * false and so validates the entry.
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
    /**
     * Theme name read from SpUtil, falling back to "dark" when nothing is stored.
     */
    private String mode;
    @Pref
    SPUtil_ sp;

    /**
     * Runs once the views are bound; the region decides whether the tip and hint ask for a phone
     * number or an e-mail address.
     */
    @AfterViews
    void init() {
        setImmersiveBar();
        addFocusChangeListener(et_email);
        addTextChangeListener(et_email);
        if (Constants.USER_REGION.equals("CN") || Constants.USER_REGION.equals("KR") || Constants.USER_REGION.equals("SG")) {
            tvTips.setText(getString(R.string.ShareYourReportDescPhone));
            emailLayout.setHint(getString(R.string.Phone));
        } else {
            tvTips.setText(getString(R.string.ShareYourReportDesc));
            emailLayout.setHint(getString(R.string.Email));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mode = SpUtil.getInstance().getString("sp_theme", "dark");
        setContentView(R.layout.activity_share_add);
        setImmersiveBar();
        // Hands this activity to the presenter as its view before any share request can be made.
        mySharedAddPresentSec.init(this);

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Registered in onResume and removed in onPause, so HTTP events reach this screen only
        // while it is in the foreground.
        EventBus.getDefault().register(this);
        // "iw" is the older Java code for Hebrew; the layout is mirrored, and the back arrow is
        // turned 180 degrees so it points the other way.
        if (Constants.DEFAULT_LANGUAGE.equals("iw")) {
            clMain.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            backImage.setRotation(180);
            et_email.setGravity(Gravity.RIGHT);
        } else {
            clMain.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mySharedAddPresentSec.onDestroy();
    }

    private void addTextChangeListener(EditText et) {
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String account = getUsername().toLowerCase();
                // phoneRegex is the default, which CN keeps; KR and SG swap in their own patterns.
                // For a region such as "US" the chosen phone pattern is ignored and emailRegex is
                // used.
                String regx = Constants.phoneRegex;
                if (sp.userRegion().get().equals("KR")) {
                    regx = Constants.phoneRegexKorean;
                } else if (sp.userRegion().get().equals("SG")) {
                    regx = Constants.phoneRegexSingapore;
                }
                // CN, KR and SG share by phone number, all other regions by e-mail
                if ((sp.userRegion().get().equals("CN") || sp.userRegion().get().equals("KR") || sp.userRegion().get().equals("SG")) ? Pattern.compile(regx).matcher(account).find() : Pattern.compile(Constants.emailRegex).matcher(account).find()) {
                    // A match hides the error tip and enables the button. A mismatch only disables
                    // the button, and the tip appears later, on losing focus or on the click.
                    tvEmailTips.setVisibility(View.GONE);
                    btnConfirm.setAlpha(1f);
                    btnConfirm.setEnabled(true);
                } else {
                    btnConfirm.setAlpha(0.5f);
                    btnConfirm.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit resets the hint colour that changeInputLayoutStyle may have turned
                // red.
                emailLayout.setDefaultHintTextColor(getResources().getColorStateList(R.color.button_bg_new));

            }
        });
    }

    public String getUsername() {
        return et_email.getText().toString().trim();
    }

    public void setUsername(String username) {
        et_email.setText(username);
    }


    /**
     * Validates on losing focus and clears error styling on gaining it; the field's tag must be
     * "email" for anything to happen.
     */
    private void addFocusChangeListener(EditText et) {
        et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String regx = Constants.phoneRegex;
                if (sp.userRegion().get().equals("KR")) {
                    regx = Constants.phoneRegexKorean;
                } else if (sp.userRegion().get().equals("SG")) {
                    regx = Constants.phoneRegexSingapore;
                }
                if (et.getTag().equals("email")) {
                    if (!hasFocus) {
                        String account = getUsername().toLowerCase();
                        // An empty field on losing focus counts as untouched rather than wrong:
                        // the button is disabled, but no error tip shows and the hint turns gray.
                        if (account.equals("")) {
                            btnConfirm.setAlpha(0.5f);
                            btnConfirm.setEnabled(false);
                            tvEmailTips.setVisibility(View.GONE);
                            emailLayout.setDefaultHintTextColor(getResources().getColorStateList(R.color.little_gray));

                        } else {
                            // find() succeeds when the pattern matches anywhere in the text, so
                            // whether extra characters pass depends on the patterns' own anchors.
                            boolean isRight = (sp.userRegion().get().equals("CN") || sp.userRegion().get().equals("SG") || sp.userRegion().get().equals("KR")) ? Pattern.compile(regx).matcher(account).find() : Pattern.compile(Constants.emailRegex).matcher(account).find();
                            if (isRight) {


                                btnConfirm.setAlpha(1f);
                                btnConfirm.setEnabled(true);
                                tvEmailTips.setVisibility(View.GONE);
                                changeInputLayoutStyle(et, false);
                            } else {
                                tvEmailTips.setVisibility(View.VISIBLE);
                                changeInputLayoutStyle(et, true);
                                btnConfirm.setAlpha(0.5f);
                                btnConfirm.setEnabled(false);

                            }

                        }
                    } else {
                        // When the field regains focus, the error background and the tip are
                        // removed until the next check.
                        changeInputLayoutStyle(et, false);
                        tvEmailTips.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * b true applies the red error background and hint, and false restores the normal style; only
     * a view tagged "email" is restyled.
     */
    private void changeInputLayoutStyle(EditText et, boolean b) {
        if (et.getTag().equals("email")) {
            if (b) {
                emailLayout.setBackground(getResources().getDrawable(R.drawable.edit_text_error_bg));
                emailLayout.setDefaultHintTextColor(getResources().getColorStateList(R.color.tipRed));
            } else {
                emailLayout.setBackground(getResources().getDrawable(R.drawable.edit_text_cursor_bg));
                emailLayout.setDefaultHintTextColor(getResources().getColorStateList(R.color.button_bg_new));

            }
        }
    }

    @Click
    void back() {
        finish();
    }

    /**
     * AndroidAnnotations binds this to the view whose id is forgot. Clearing focus first runs the
     * focus listener's check before this method repeats the same test.
     */
    @Click
    void forgot() {
        et_email.clearFocus();
        String account = getUsername().toLowerCase();
        String regx = Constants.phoneRegex;
        if (sp.userRegion().get().equals("KR")) {
            regx = Constants.phoneRegexKorean;
        } else if (sp.userRegion().get().equals("SG")) {
            regx = Constants.phoneRegexSingapore;
        }
        boolean isRight = (sp.userRegion().get().equals("CN") || sp.userRegion().get().equals("SG") || sp.userRegion().get().equals("KR")) ? Pattern.compile(regx).matcher(account).find() : Pattern.compile(Constants.emailRegex).matcher(account).find();
        if (isRight) {
            btnConfirm.setAlpha(1f);
            btnConfirm.setEnabled(true);
            tvEmailTips.setVisibility(View.GONE);
            // guard against sending the same invitation twice
            if (!isClicking) {
                isClicking = true;
                // The lowercased account is what the presenter sends, so the invite carries the
                // normalized form.
                mySharedAddPresentSec.addShare(account);
            }
        } else {
            tvEmailTips.setVisibility(View.VISIBLE);
            btnConfirm.setAlpha(0.5f);
            btnConfirm.setEnabled(false);
        }
    }

    /**
     * Every event goes to the presenter first. Code 76 then shows the NotNetwork toast, and code
     * 1211 opens a dialog whose confirm and cancel buttons both only dismiss it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disposeEvent(HttpEventMessageSec code) {
        mySharedAddPresentSec.disposeEvent(code);
        if (code.getCode() == 76) {
            Toast.makeText(this, getString(R.string.NotNetwork), Toast.LENGTH_LONG).show();
        }
        code.getCode();
        if (code.getCode() == 1211) {
            // For code 1211 the message is cast to TrackModel, so a payload of another type would
            // throw here.
            TrackModel trackModel = (TrackModel) code.getMessage();
            CustomDialogManager.getInstance().createDialog5(this).showToastButtonDialog(trackModel.getTitle(), trackModel.getMessage(), new CustomDialogManager.DialogClickListener() {
                @Override
                public void onConfirm(AlertDialog toastButtonDialog) {
                    toastButtonDialog.dismiss();
                }

                @Override
                public void onCancel(AlertDialog toastButtonDialog) {
                    toastButtonDialog.dismiss();
                }
            });
        }
    }

    @Override
    public Context getContext() {
        // Returns the base context, not the activity itself.
        return this.getBaseContext();
    }

    @Override
    public void addShare() {
        // Result code 101 tells the starting screen that an invite went out. Closing waits 1500 ms
        // so the success toast can be seen.
        setResult(101);
        isClicking=false;
        DialogManager.getInstance().showSuccessToast(this, getResources().getString(R.string.InviteSent));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 1500);
    }

    @Override
    public void showLoading(String msg) {

        DialogManager.getInstance().showLoading(this, msg);
    }

    @Override
    public void showFailure(String str) {
        // The flag is cleared so the user can retry; runOnUiThread lets the presenter call this
        // from any thread.
        isClicking=false;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.setToastView(MyShareAddActivity.this, str, "error", Toast.LENGTH_SHORT, Gravity.CENTER, 0, 0);
            }
        });
    }

    @Override
    public void dismiss() {
        // Hides the loading dialog opened by showLoading.
        DialogManager.getInstance().dismissLoading();
    }

}
