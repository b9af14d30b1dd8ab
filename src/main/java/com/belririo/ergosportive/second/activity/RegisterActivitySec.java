/*
 * Drives the account registration screen. It shows either a phone-and-verification-code form or an
 * email form, depending on the region code read through sp.userRegion(). Each field is checked
 * when it loses focus, and the register button is enabled only when isInputFinish accepts the
 * current input. A bottom dialog with a number picker changes the region: it writes the code back
 * through sp and Constants.USER_REGION, may switch the app language and relaunch the screen, and
 * then rebuilds the fields and legal texts through setRegLayout. Registration, code sending and
 * server-side checks go through registerPresenterSec, which reads the form through the
 * IRegisterViewSec getters and answers through the tip setters and forward methods. Most methods
 * branch on each EditText's tag string and on the region codes "CN", "SG", "KR", "US", "EU", "AU"
 * and "CA".
 */
package com.belririo.ergosportive.second.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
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
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.amazonaws.util.StringUtils;
import com.google.android.material.textfield.TextInputLayout;
import com.belririo.ergosportive.R;
import com.belririo.ergosportive.listener.SoftKeyBoardListener;
import com.belririo.ergosportive.manager.DialogManager;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.one.utils.HttpUtil;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.one.utils.ShowErrorMessage;
import com.belririo.ergosportive.second.activity.view.IRegisterViewSec;
import com.belririo.ergosportive.second.entity.TrackingData;
import com.belririo.ergosportive.second.present.RegisterPresenterSec;
import com.belririo.ergosportive.second.utils.AsteriskPasswordTransformationMethod;
import com.belririo.ergosportive.second.utils.DensityUtil;
import com.belririo.ergosportive.second.utils.DialogHelperSec;
import com.belririo.ergosportive.second.utils.EditTextUtils;
import com.belririo.ergosportive.second.utils.LanguageUtil;
import com.belririo.ergosportive.second.utils.MyLogUtils;
import com.belririo.ergosportive.second.utils.SpUtil;
import com.belririo.ergosportive.second.utils.ToastUtil;
import com.belririo.ergosportive.second.utils.Utility;

import java.io.IOException;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.joda.time.DateTime;

/**
 * 注册的用户界面
 */
public class RegisterActivitySec extends BaseActivitySec implements IRegisterViewSec, View.OnClickListener {

    // 输入框
    EditText et_phone;
    /**
     * Holds the verification code. getPhoneCode returns its trimmed text, and isInputFinish only
     * needs that text to be non-empty. The focus listener is stricter: it flags any code shorter
     * than 6 characters as an error.
     */
    EditText et_code;
    EditText et_email;
    EditText et_password;
    EditText et_repassword;

    // 错误提示及布局
    TextView tvRegisterPhoneTips;
    TextView tvRegisterCodeTips;
    TextView tvEmailTips;
    TextView tvPasswordTips;
    TextView tvRePasswordTips;

    /**
     * Row containers whose background changeInputLayoutStyle and the two user-existed methods swap
     * between edit_text_cursor_bg and edit_text_error_bg. setRegLayout resets all five to the
     * normal drawable whenever the region or layout is rebuilt.
     */
    LinearLayout phoneInputLayoutView;
    LinearLayout codeLayoutView;
    LinearLayout emailLayoutView;
    LinearLayout passwordLayoutView;
    LinearLayout repasswordLayoutView;

    /**
     * These layouts carry the hint colour for each field: little_gray after a reset or when the
     * field is left empty, button_bg_new while typing or after a field passes, and tipRed on
     * error. The focus listener also moves their top margins.
     */
    TextInputLayout phoneInputLayout;
    TextInputLayout codeLayout;
    TextInputLayout emailLayout;
    TextInputLayout passwordLayout;
    TextInputLayout repasswordLayout;

    /**
     * Shown together with codeLayoutView and sendCodeButton only for the regions "CN", "SG" and
     * "KR". In every other region setRegLayout hides it and shows the email row instead.
     */
    LinearLayout phoneLayout;
    //发送验证码
    Button sendCodeButton;
    //条款隐私
    TextView tv_policy;
    /**
     * Visible only in email regions. Within those, setRegLayout keeps ll_age only for "US" and
     * "EU" and hides it for the rest.
     */
    LinearLayout ll_agree;
    LinearLayout ll_age;
    /**
     * Gate for phone registration in "CN" and "SG". register() calls registerPhone only while it
     * is checked; otherwise it calls showPop, which anchors a popup above this box.
     */
    CheckBox cb_privacy;
    /**
     * Image toggles that keep their checked state in the view tag (IV_TAG1 or IV_TAG2) rather than
     * in a checkbox. isCheckedAgree1 is required by isInputFinish in email regions, and
     * isCheckedAgree2 feeds getSubscribeFlag for "US" and "EU".
     */
    ImageView mIvAgree1;
    ImageView mIvAgree2;
    TextView tvRegisterSignin;
    /**
     * Its checked-change listener in init can enable the register button only when isInputFinish
     * also passes. The presenter reads its state through isCheckedPolicy.
     */
    CheckBox policyConfirm; // 勾选同意隐私权
    TextView tvPolicyConfirm; // 隐私权
    // 控制注册操作
    Button btnRegister; // 注册按钮
    ImageView iv_close_page;//关闭注册页面
    /**
     * setNoneTipsHeight resizes this view in dp according to which tip texts are visible, so
     * content below it keeps its place as tips appear and disappear.
     */
    TextView noneTips;//缺省提示

    /**
     * Root layout of the screen. Touching it clears focus from all fields, and onResume flips its
     * layout direction between RTL and LTR.
     */
    ConstraintLayout clMain;

    // 选择区域
    TextView userRegionNosText;
    /**
     * Shows selectRegion, which is the localized region name, not the stored region code.
     */
    TextView userRegionText;
    TextView mTvAgree1;
    TextView mTvAgree2;
    /**
     * Theme name read once in onCreate from "sp_theme", defaulting to "dark". The agreement icons
     * and the span colours branch on it.
     */
    private String mode;
    /**
     * Bottom dialog built once in initDialog and reused. selectRegion() re-syncs its picker before
     * each showing.
     */
    private Dialog selectRegionDialog;
    NumberPickerView picker;
    /**
     * Localized display name of the current region. An empty string means not yet resolved, and
     * setRegionText uses exactly that as its cue to derive the name from the stored code.
     */
    private String selectRegion = "";

    /**
     * Tag values for the two agreement icons: IV_TAG1 means unchecked and IV_TAG2 means checked.
     * onClick swaps between them, and isCheckedAgree1 and isCheckedAgree2 compare against IV_TAG2.
     */
    private final String IV_TAG1 = "unselected";
    private final String IV_TAG2 = "selected";


    /**
     * Privacy reminder popup. showPop creates a new one each time registration is tried in "CN" or
     * "SG" without cb_privacy checked.
     */
    private PopupWindow popupWindow;
    private int popupWidth, popupHeight;

    SPUtil_ sp;

    //定义对象
    RegisterPresenterSec registerPresenterSec;

    /**
     * Assigned in init from DialogHelperSec.getIntant(). showDialog uses it to build the
     * registration confirmation-code dialog.
     */
    private DialogHelperSec dialogHelperSec;

    /**
     * Countdown started by sendCode after each accepted send request. It replaces the button text
     * with the remaining seconds and restores the button when it finishes.
     */
    private CountDownTimer cdt;

    /**
     * Wires every listener and builds the region dialog and the legal texts. It dereferences the
     * view fields and sp directly, so all of them must already be set when it runs. The order
     * matters: setRegion resolves selectRegion before initDialog uses it to preselect the picker,
     * and setRegLayout runs last so the visible fields follow the final region.
     */
    void init() {
        mIvAgree1.setOnClickListener(this);
        mIvAgree2.setOnClickListener(this);
        mTvAgree1.setOnClickListener(this);
        mTvAgree2.setOnClickListener(this);

        setRegion();
        dialogHelperSec = DialogHelperSec.getIntant();

        // Both password fields mask their text with AsteriskPasswordTransformationMethod. Each
        // field gets its own instance.
        et_password.setTransformationMethod(new AsteriskPasswordTransformationMethod());
        et_repassword.setTransformationMethod(new AsteriskPasswordTransformationMethod());
        setPolicyConfirmSpecialText();
        setRegisterSignInSpecialText();
        setImmersiveBar();
        // Every EditText gets both a focus listener and a text watcher. The listeners find the
        // matching layout by the EditText's tag, so each field must carry one of the tags "email",
        // "phone", "code", "password" or "repassword".
        addFocusChangeListener(et_email);
        addFocusChangeListener(et_password);
        addFocusChangeListener(et_repassword);
        addFocusChangeListener(et_phone);
        addFocusChangeListener(et_code);

        addTextChangeListener(et_email);
        addTextChangeListener(et_password);
        addTextChangeListener(et_repassword);
        addTextChangeListener(et_phone);
        addTextChangeListener(et_code);

        policyConfirm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The isPressed check makes the listener act only on changes made through the
                // user's touch. setChecked calls from code, during which the box is not pressed,
                // leave the button untouched.
                if (buttonView.isPressed()) {
                    // Checking the box enables the button only if the rest of the form is
                    // complete. Unchecking always disables it, whatever the other fields hold.
                    if (isChecked) {
                        if (isInputFinish()) {
                            btnRegister.setAlpha(1f); // 设置按钮为完全正常
                            btnRegister.setEnabled(true);
                        }
                    } else {
                        btnRegister.setAlpha(0.5f);
                        btnRegister.setEnabled(false);
                    }
                }
            }
        });
        // Tapping the background hides the keyboard and clears focus from all five fields. Each
        // clearFocus fires that field's focus listener, so the on-blur validation runs for
        // whichever field was active. Returning false lets the touch event carry on to other
        // handlers.
        clMain.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //让edittext失去焦点
                EditTextUtils.hideKeyboard(et_password);
                et_email.clearFocus();
                et_password.clearFocus();
                et_repassword.clearFocus();
                et_code.clearFocus();
                et_phone.clearFocus();
                return false;
            }
        });
        setRegLayout();
    }

    /**
     * The stored code is mapped to a display name only when sp.userSelectRegion() is true. Indices
     * 0 to 7 of Constants.USER_REGIONS map to fixed string resources, and a code matching none of
     * them leaves selectRegion unchanged. A non-empty stored code is also copied into the static
     * Constants.USER_REGION so other code reading that field sees it.
     */
    private void setRegion() {
        if (sp.userSelectRegion().get()) {
            if (sp.userRegion().get().equals(Constants.USER_REGIONS[0])) {
                selectRegion = getString(R.string.UnitedStates);
            } else if (sp.userRegion().get().equals(Constants.USER_REGIONS[1])) {
                selectRegion = getString(R.string.Europe);
            } else if (sp.userRegion().get().equals(Constants.USER_REGIONS[2])) {
                selectRegion = getString(R.string.ChinaMainland);
            } else if (sp.userRegion().get().equals(Constants.USER_REGIONS[3])) {
                selectRegion = getString(R.string.OtherRegions);
            } else if (sp.userRegion().get().equals(Constants.USER_REGIONS[4])) {
                selectRegion = getString(R.string.Australia);
            } else if (sp.userRegion().get().equals(Constants.USER_REGIONS[5])) {
                selectRegion = getString(R.string.Canada);
            } else if (sp.userRegion().get().equals(Constants.USER_REGIONS[6])) {
                selectRegion = getString(R.string.Korean);
            } else if (sp.userRegion().get().equals(Constants.USER_REGIONS[7])) {
                selectRegion = getString(R.string.Singapore);
            }
            if (!sp.userRegion().get().equals("")) {
                Constants.USER_REGION = sp.userRegion().get();
            }
        }
        // setRegionText must run before initDialog, because the dialog preselects its picker from
        // selectRegion.
        setRegionText();

        initDialog();
    }

    /**
     * Repeats the same code-to-name mapping, but only while selectRegion is still empty, for
     * example when userSelectRegion was false in setRegion. The label then still follows the
     * stored code. After a confirmed dialog choice selectRegion is already filled, so the label
     * shows the picker's text directly.
     */
    private void setRegionText() {
        if (selectRegion.equals("")) {
            if (sp.userRegion().get().equals(Constants.USER_REGIONS[0])) {
                selectRegion = getString(R.string.UnitedStates);
            } else if (sp.userRegion().get().equals(Constants.USER_REGIONS[1])) {
                selectRegion = getString(R.string.Europe);
            } else if (sp.userRegion().get().equals(Constants.USER_REGIONS[2])) {
                selectRegion = getString(R.string.ChinaMainland);
            } else if (sp.userRegion().get().equals(Constants.USER_REGIONS[3])) {
                selectRegion = getString(R.string.OtherRegions);
            } else if (sp.userRegion().get().equals(Constants.USER_REGIONS[4])) {
                selectRegion = getString(R.string.Australia);
            } else if (sp.userRegion().get().equals(Constants.USER_REGIONS[5])) {
                selectRegion = getString(R.string.Canada);
            } else if (sp.userRegion().get().equals(Constants.USER_REGIONS[6])) {
                selectRegion = getString(R.string.Korean);
            } else if (sp.userRegion().get().equals(Constants.USER_REGIONS[7])) {
                selectRegion = getString(R.string.Singapore);
            }
        }
        userRegionText.setText(selectRegion);
    }

    /**
     * 弹窗初始化
     */
    private void initDialog() {
        // Builds the picker dialog once per activity instance. The layout is inflated without a
        // parent, and the window is sized only after setContentView.
        selectRegionDialog = new Dialog(this, R.style.BottomDialog);

        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_content_region, null);
        picker = (NumberPickerView) dialogView.findViewById(R.id.picker);
        // The picker order differs from the index order of Constants.USER_REGIONS. Choosing
        // Australia, for example, gives picker value 1 but stores USER_REGIONS[4]. Both lists must
        // be edited together, along with the matching if-chains in selectRegion and the confirm
        // handler.
        final String[] mData = {getString(R.string.UnitedStates), getString(R.string.Australia), getString(R.string.Canada), getString(R.string.ChinaMainland),getString(R.string.Europe), getString(R.string.OtherRegions), getString(R.string.Korean),getString(R.string.Singapore)};
        picker.refreshByNewDisplayedValues(mData);
        // Preselects the row that matches the current display name. If no name matches, the picker
        // keeps its default value.
        if (selectRegion.equals(getString(R.string.UnitedStates))) {
            picker.setValue(0);
        } else if (selectRegion.equals(getString(R.string.Australia))) {
            picker.setValue(1);
        } else if (selectRegion.equals(getString(R.string.Canada))) {
            picker.setValue(2);
        } else if (selectRegion.equals(getString(R.string.ChinaMainland))) {
            picker.setValue(3);
        } else if (selectRegion.equals(getString(R.string.Europe))) {
            picker.setValue(4);
        } else if (selectRegion.equals(getString(R.string.OtherRegions))) {
            picker.setValue(5);
        } else if (selectRegion.equals(getString(R.string.Korean))) {
            picker.setValue(6);
        } else if (selectRegion.equals(getString(R.string.Singapore))) {
            picker.setValue(7);
        }
        picker.setDividerColor(getResources().getColor(R.color.dividerColor));

        picker.setNormalTextColor(getResources().getColor(R.color.textLightWhite));
        picker.setSelectedTextColor(getResources().getColor(R.color.white));

        ImageView iv_close = dialogView.findViewById(R.id.iv_close);
        // The close icon only dismisses the dialog. Nothing is written, so the stored region stays
        // as it was.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectRegionDialog.dismiss();
            }
        });

        ImageView iv_sure = dialogView.findViewById(R.id.iv_sure);
        iv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming reads the chosen display text, marks the region as user-selected, and
                // maps the name back to its code. The code is written both through sp and into
                // Constants.USER_REGION, so the stored and static values stay in step.
                selectRegion = picker.getContentByCurrValue();
                sp.userSelectRegion().put(true);
                if (selectRegion.equals(getString(R.string.UnitedStates))) {
                    sp.userRegion().put(Constants.USER_REGIONS[0]);
                    Constants.USER_REGION = Constants.USER_REGIONS[0];
                } else if (selectRegion.equals(getString(R.string.Europe))) {
                    sp.userRegion().put(Constants.USER_REGIONS[1]);
                    Constants.USER_REGION = Constants.USER_REGIONS[1];
                } else if (selectRegion.equals(getString(R.string.ChinaMainland))) {
                    sp.userRegion().put(Constants.USER_REGIONS[2]);
                    Constants.USER_REGION = Constants.USER_REGIONS[2];
                    // Choosing ChinaMainland while the language is "iw" switches the app to
                    // English, stores "sp_language", then finishes and starts
                    // RegisterActivitySec_. That restart rebuilds the screen with the new
                    // language. The rest of this handler still runs on the finishing instance.
                    if (Constants.DEFAULT_LANGUAGE.equals("iw")) {
                        LanguageUtil.initAppLanguage(RegisterActivitySec.this, Constants.LANGUAGE_ENGLISH);

                        SpUtil.getInstance().putString("sp_language", Constants.LANGUAGE_ENGLISH);
                        RegisterActivitySec.this.finish();
                        Intent intent = new Intent(RegisterActivitySec.this, RegisterActivitySec_.class);
                        startActivity(intent);
                    }
                } else if (selectRegion.equals(getString(R.string.OtherRegions))) {
                    sp.userRegion().put(Constants.USER_REGIONS[3]);
                    Constants.USER_REGION = Constants.USER_REGIONS[3];
                } else if (selectRegion.equals(getString(R.string.Australia))) {
                    sp.userRegion().put(Constants.USER_REGIONS[4]);
                    Constants.USER_REGION = Constants.USER_REGIONS[4];
                } else if (selectRegion.equals(getString(R.string.Canada))) {
                    sp.userRegion().put(Constants.USER_REGIONS[5]);
                    Constants.USER_REGION = Constants.USER_REGIONS[5];
                } else if (selectRegion.equals(getString(R.string.Korean))) {
                    sp.userRegion().put(Constants.USER_REGIONS[6]);
                    Constants.USER_REGION = Constants.USER_REGIONS[6];
                    // Choosing Korean switches to LANGUAGE_KOREAN and restarts the screen unless
                    // DEFAULT_LANGUAGE is already "ko".
                    if (!Constants.DEFAULT_LANGUAGE.equals("ko")) {
                        LanguageUtil.initAppLanguage(RegisterActivitySec.this, Constants.LANGUAGE_KOREAN);
                        SpUtil.getInstance().putString("sp_language", Constants.LANGUAGE_KOREAN);
                        RegisterActivitySec.this.finish();
                        Intent intent = new Intent(RegisterActivitySec.this, RegisterActivitySec_.class);
                        startActivity(intent);
                    }
                } else if (selectRegion.equals(getString(R.string.Singapore))) {
                    sp.userRegion().put(Constants.USER_REGIONS[7]);
                    Constants.USER_REGION = Constants.USER_REGIONS[7];
                    // Choosing Singapore switches to English and restarts unless DEFAULT_LANGUAGE
                    // is already "en".
                    if (!Constants.DEFAULT_LANGUAGE.equals("en")) {
                        LanguageUtil.initAppLanguage(RegisterActivitySec.this, Constants.LANGUAGE_ENGLISH);
                        SpUtil.getInstance().putString("sp_language", Constants.LANGUAGE_ENGLISH);
                        RegisterActivitySec.this.finish();
                        Intent intent = new Intent(RegisterActivitySec.this, RegisterActivitySec_.class);
                        startActivity(intent);
                    }
                }
                //离开韩国区域时，韩语界面切换为中文或英文
                if (!selectRegion.equals(getString(R.string.Korean)) && Constants.DEFAULT_LANGUAGE.equals("ko")) {
                    // ChinaMainland is the only destination that gets LANGUAGE_CHINA; any other
                    // non-Korean region falls back to LANGUAGE_ENGLISH. Each branch stores
                    // "sp_language" and restarts the screen.
                    if(selectRegion.equals(getString(R.string.ChinaMainland))) {
                        LanguageUtil.initAppLanguage(RegisterActivitySec.this, Constants.LANGUAGE_CHINA);
                        SpUtil.getInstance().putString("sp_language", Constants.LANGUAGE_CHINA);
                        RegisterActivitySec.this.finish();
                        Intent intent = new Intent(RegisterActivitySec.this, RegisterActivitySec_.class);
                        startActivity(intent);
                    }else{
                        LanguageUtil.initAppLanguage(RegisterActivitySec.this, Constants.LANGUAGE_ENGLISH);
                        SpUtil.getInstance().putString("sp_language", Constants.LANGUAGE_ENGLISH);
                        RegisterActivitySec.this.finish();
                        Intent intent = new Intent(RegisterActivitySec.this, RegisterActivitySec_.class);
                        startActivity(intent);
                    }
                }

                // Refreshes the label, then rebuilds the fields and legal texts for the new code,
                // and only then dismisses the dialog. This runs even when a restart was started
                // above.
                setRegionText();
                setRegLayout();
                selectRegionDialog.dismiss();
            }
        });
        selectRegionDialog.setContentView(dialogView);


        // Makes the dialog full width and content height, pins it to the bottom edge, and applies
        // the BottomDialog_Animation window animation.
        selectRegionDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        selectRegionDialog.getWindow().setGravity(Gravity.BOTTOM);
        selectRegionDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);

    }

    /**
     * 弹窗展示
     */
    void selectRegion() {
        // The picker is re-synced to the confirmed selectRegion before each showing. Otherwise a
        // scroll that was closed without confirming would still be shown the next time the dialog
        // opens.
        if (picker != null) {
            if (selectRegion.equals(getString(R.string.UnitedStates))) {
                picker.setValue(0);
            } else if (selectRegion.equals(getString(R.string.Australia))) {
                picker.setValue(1);
            } else if (selectRegion.equals(getString(R.string.Canada))) {
                picker.setValue(2);
            } else if (selectRegion.equals(getString(R.string.ChinaMainland))) {
                picker.setValue(3);
            } else if (selectRegion.equals(getString(R.string.Europe))) {
                picker.setValue(4);
            } else if (selectRegion.equals(getString(R.string.OtherRegions))) {
                picker.setValue(5);
            } else if (selectRegion.equals(getString(R.string.Korean))) {
                picker.setValue(6);
            } else if (selectRegion.equals(getString(R.string.Singapore))) {
                picker.setValue(7);
            }
        }
        selectRegionDialog.show();
    }

    /**
     * 设置布局隐藏显示
     */
    void setRegLayout() {

        // The repeat-password row appears only once the password has text. The text watcher and
        // the password focus listener show it again later, as soon as the password becomes
        // non-empty.
        if (getPassword().length() > 0) {
            repasswordLayoutView.setVisibility(View.VISIBLE);
        } else {
            repasswordLayoutView.setVisibility(View.GONE);
        }
        //重置所有输入布局的提示颜色
        codeLayout.setDefaultHintTextColor(getResources().getColorStateList(R.color.little_gray));
        phoneInputLayout.setDefaultHintTextColor(getResources().getColorStateList(R.color.little_gray));
        emailLayout.setDefaultHintTextColor(getResources().getColorStateList(R.color.little_gray));
        passwordLayout.setDefaultHintTextColor(getResources().getColorStateList(R.color.little_gray));
        repasswordLayout.setDefaultHintTextColor(getResources().getColorStateList(R.color.little_gray));
        //颜色重置为正常状态
        phoneInputLayoutView.setBackground(getResources().getDrawable(R.drawable.edit_text_cursor_bg));
        codeLayoutView.setBackground(getResources().getDrawable(R.drawable.edit_text_cursor_bg));
        passwordLayoutView.setBackground(getResources().getDrawable(R.drawable.edit_text_cursor_bg));
        emailLayoutView.setBackground(getResources().getDrawable(R.drawable.edit_text_cursor_bg));
        repasswordLayoutView.setBackground(getResources().getDrawable(R.drawable.edit_text_cursor_bg));
        // Clearing focus fires each field's focus listener, which can restyle fields and show
        // tips. The tip views are therefore hidden only after these calls.
        et_password.clearFocus();
        et_email.clearFocus();
        et_repassword.clearFocus();
        et_phone.clearFocus();
        et_code.clearFocus();

        //隐藏输入框格式提示文字
        tvRegisterPhoneTips.setVisibility(View.GONE);
        tvRegisterCodeTips.setVisibility(View.GONE);
        tvEmailTips.setVisibility(View.GONE);
        tvPasswordTips.setVisibility(View.GONE);
        tvRePasswordTips.setVisibility(View.GONE);
        //0.1秒后再次隐藏
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                tvRegisterPhoneTips.setVisibility(View.GONE);
                tvRegisterCodeTips.setVisibility(View.GONE);
                tvEmailTips.setVisibility(View.GONE);
                tvPasswordTips.setVisibility(View.GONE);
                tvRePasswordTips.setVisibility(View.GONE);
            }
        }, 100);

        // "CN", "SG" and "KR" use the phone form: phone, code and send-code button, with
        // cb_privacy and tv_policy as consent. Every other code uses the email form with the
        // agreement toggles.
        if (sp.userRegion().get().equals("CN") || sp.userRegion().get().equals("SG") || sp.userRegion().get().equals("KR")) {
            phoneLayout.setVisibility(View.VISIBLE);
            codeLayoutView.setVisibility(View.VISIBLE);
            emailLayoutView.setVisibility(View.GONE);
            sendCodeButton.setVisibility(View.VISIBLE);
            cb_privacy.setVisibility(View.VISIBLE);
            tv_policy.setVisibility(View.VISIBLE);
            ll_agree.setVisibility(View.GONE);
            ll_age.setVisibility(View.GONE);
            // Sets the dialling prefix shown beside the phone field for each phone region. For
            // example, "KR" shows "+82".
            if (sp.userRegion().get().equals("CN")) {
                userRegionNosText.setText("+86");
            } else if (sp.userRegion().get().equals("KR")) {
                userRegionNosText.setText("+82");
            } else if (sp.userRegion().get().equals("SG")) {
                userRegionNosText.setText("+65");
            }
        } else {
            // ll_age is made visible here and then decided again just below, so only "US" and "EU"
            // keep it.
            phoneLayout.setVisibility(View.GONE);
            codeLayoutView.setVisibility(View.GONE);
            emailLayoutView.setVisibility(View.VISIBLE);
            sendCodeButton.setVisibility(View.GONE);
            cb_privacy.setVisibility(View.GONE);
            tv_policy.setVisibility(View.GONE);
            ll_agree.setVisibility(View.VISIBLE);
            ll_age.setVisibility(View.VISIBLE);
            //仅美国和欧洲显示年龄勾选
            if (sp.userRegion().get().equals("US") || sp.userRegion().get().equals("EU")) {
                ll_age.setVisibility(View.VISIBLE);
            } else {
                ll_age.setVisibility(View.GONE);
            }
        }
        // Sizes noneTips only after the tips were hidden above. It then rebuilds both consent
        // texts, because their links and age wording depend on the region.
        setNoneTipsHeight();
        setCbPrivacy();
        setRegisterAgreeSpecialText();
    }

    /**
     * 动态改变缺省提示文字区域高度
     */
    private void setNoneTipsHeight() {
        // Height is in dp and converted by DensityUtil.dp2px. In phone regions the base is 164,
        // plus 20 when the phone tip shows and 25 when the code tip shows; with both tips shown
        // that is 164 + 20 + 25 = 209. In email regions the height is 105 with the email tip
        // visible and 85 without it.
        if (sp.userRegion().get().equals("CN") || sp.userRegion().get().equals("SG") || sp.userRegion().get().equals("KR")) {
            ViewGroup.LayoutParams params = noneTips.getLayoutParams();
            int heightDp = 0;
            if (tvRegisterPhoneTips.getVisibility() == View.VISIBLE) {
                heightDp += 20;
            }
            if (tvRegisterCodeTips.getVisibility() == View.VISIBLE) {
                heightDp += 25;
            }
            heightDp += 164;
            params.height = DensityUtil.dp2px(this, heightDp);
            noneTips.setLayoutParams(params);
        } else {
            ViewGroup.LayoutParams params = noneTips.getLayoutParams();
            if (tvEmailTips.getVisibility() == View.VISIBLE) {
                params.height = DensityUtil.dp2px(this, 105);
            } else {
                params.height = DensityUtil.dp2px(this, 85);
            }
            noneTips.setLayoutParams(params);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the theme before the layout is set, so every later span and icon branch sees the
        // same mode.
        mode = SpUtil.getInstance().getString("sp_theme", "dark");
        setContentView(R.layout.activity_register_sec);
        // Only from API level VANILLA_ICE_CREAM, the root view is padded by the navigation bar
        // insets on all four sides, so the content clears the system navigation bar. The insets
        // are returned unconsumed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.cl_main), (v, windowInsets) -> {
                Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars());
                v.setPadding(insets.left, insets.top, insets.right, insets.bottom);
                return windowInsets;
            });
        }
    }

    /**
     * Both callbacks are empty. onResume registers this listener, but keyboard changes currently
     * have no effect on the screen.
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
     * 控件初始化
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Re-initialises the presenter with this view on every resume, before any user action on
        // the resumed screen can reach it.
        registerPresenterSec.init(this);
        SoftKeyBoardListener.setListener(this, onSoftKeyBoardChangeListener);

        // For language "iw" the whole screen is mirrored to RTL, the inputs are right-aligned, and
        // the close icon is flipped with a 180-degree Y rotation. Every other language is forced
        // to LTR.
        if (Constants.DEFAULT_LANGUAGE.equals("iw")) {
            clMain.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            et_password.setGravity(Gravity.RIGHT);
            et_email.setGravity(Gravity.RIGHT);
            et_repassword.setGravity(Gravity.RIGHT);
            et_phone.setGravity(Gravity.RIGHT);
            et_code.setGravity(Gravity.RIGHT);
            iv_close_page.setRotationY(180);
        } else {
            //设置布局从左到右显示
            clMain.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        // Loads the font from assets on each resume and applies it to the password layouts, then
        // sets their hints from string resources.
        Typeface type = Typeface.createFromAsset(getAssets(), "fonts/cera_regular.ttf");
        passwordLayout.setTypeface(type);
        repasswordLayout.setTypeface(type);

        passwordLayout.setHint(getString(R.string.PasswordLabel));
        repasswordLayout.setHint(getString(R.string.RepeatPassword));

        // A one-shot flag on Constants: when set, the phone-already-registered tip is shown, and
        // the flag is cleared so the tip appears only once.
        if (Constants.isSetPhoneTipsUserExisted) {
            setPhoneTipsUserExisted();
            Constants.isSetPhoneTipsUserExisted = false;
        }

        //注册报错出现
        if(Constants.registerErrorCode > 0){
            // A positive error code is shown through ShowErrorMessage and then reset to 0, so the
            // same error is not shown again on the next resume.
            ShowErrorMessage.getInstant().showDetailError(this,Constants.registerErrorCode);
            Constants.registerErrorCode = 0;
        }
    }

    @Override
    public boolean getSubscribeFlag() {
        // The subscription flag comes from the second agreement toggle, but only for "US" and
        // "EU". Every other region reports false, whatever that toggle shows.
        if (sp.userRegion().get().equals("US") || sp.userRegion().get().equals("EU")) {
            return isCheckedAgree2();
        } else {
            return false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Requires the icon's tag to be non-null, because equals is called on it. A tag equal to
     * IV_TAG2 counts as checked.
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

    @Override
    public void onClick(View view) {
        // The icon and its text share one handler, so tapping either flips the toggle. Each branch
        // swaps the image, flips the tag between IV_TAG1 and IV_TAG2, and calls showButton so the
        // button reflects the new state at once.
        switch (view.getId()) {
            case R.id.iv_agree_1:
            case R.id.tv_agree_1:
                if (mIvAgree1.getTag().equals(IV_TAG1)) {
                    if (mode.equals("dark")) {
                        mIvAgree1.setImageResource(R.mipmap.img_selected_red);
                    } else {
                        mIvAgree1.setImageResource(R.mipmap.img_selected_red);
                    }
                    mIvAgree1.setTag(IV_TAG2);
                    showButton();
                } else {
                    if (mode.equals("dark")) {
                        mIvAgree1.setImageResource(R.mipmap.img_noselect_red);
                    } else {
                        mIvAgree1.setImageResource(R.mipmap.img_noselect_red);
                    }
                    mIvAgree1.setTag(IV_TAG1);

                    showButton();
                }
                break;
            case R.id.iv_agree_2:
            case R.id.tv_agree_2:
                if (mIvAgree2.getTag().equals(IV_TAG1)) {
                    if (mode.equals("dark")) {
                        mIvAgree2.setImageResource(R.mipmap.img_selected_red);
                    } else {
                        mIvAgree2.setImageResource(R.mipmap.img_selected_red);
                    }
                    mIvAgree2.setTag(IV_TAG2);
                    showButton();
                } else {
                    if (mode.equals("dark")) {
                        mIvAgree2.setImageResource(R.mipmap.img_noselect_red);
                    } else {
                        mIvAgree2.setImageResource(R.mipmap.img_noselect_red);
                    }
                    mIvAgree2.setTag(IV_TAG1);
                    showButton();
                }
        }
    }

    /**
     * Shared enable and disable step. An alpha of 1 with enabled set to true marks the button
     * ready, and an alpha of 0.5 with enabled set to false marks it blocked.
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

    //输入完成判断
    public boolean isInputFinish() {
        // All checks use trimmed text. Phone regions need a password of at least 6 characters, an
        // equal repeat, and non-empty phone and code fields. Email regions swap the phone and code
        // checks for a non-empty email and a checked first agreement. For example, "abc123" and
        // "abc123 " pass, because trimming makes them equal. Formats are not checked here; the
        // focus listeners check them.
        if (sp.userRegion().get().equals("CN") || sp.userRegion().get().equals("SG") || sp.userRegion().get().equals("KR")) {
            if (getPassword().length() >= 6 && getPassword().equals(getRepassword()) && !getUserPhone().equals("") && !getPhoneCode().equals("")) {
                return true;
            } else {
                return false;
            }
        } else {
            if (getPassword().length() >= 6 && getPassword().equals(getRepassword()) && !getEmail().equals("") && isCheckedAgree1()) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * 输入框焦点监听
     *
     * @param et 编辑框控件
     */
    private void addFocusChangeListener(EditText et) {

        // One listener handles every field and branches on the field's tag. When focus leaves a
        // field it validates that field and may disable the button. It re-enables the button only
        // through isInputFinish, so a field that passes on its own never unlocks an incomplete
        // form.
        et.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View view, boolean hasFocus) {

                // An empty field that loses focus gets a top margin of -10 dp; every other case
                // resets the margin to 0.
                int heightDp = 0;
                if (et.getText().toString().trim().equals("")) {
                    if (!hasFocus) {
                        heightDp = -10;
                    }
                }

                if (et.getTag().equals("email")) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) emailLayout.getLayoutParams();
                    params.topMargin = DensityUtil.dp2px(RegisterActivitySec.this, heightDp);
                    emailLayout.setLayoutParams(params);
                } else if (et.getTag().equals("phone")) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) phoneInputLayout.getLayoutParams();
                    params.topMargin = DensityUtil.dp2px(RegisterActivitySec.this, heightDp);
                    phoneInputLayout.setLayoutParams(params);
                } else if (et.getTag().equals("code")) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) codeLayout.getLayoutParams();
                    params.topMargin = DensityUtil.dp2px(RegisterActivitySec.this, heightDp);
                    codeLayout.setLayoutParams(params);
                } else if (et.getTag().equals("password")) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) passwordLayout.getLayoutParams();
                    params.topMargin = DensityUtil.dp2px(RegisterActivitySec.this, heightDp);
                    passwordLayout.setLayoutParams(params);
                } else if (et.getTag().equals("repassword")) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) repasswordLayout.getLayoutParams();
                    params.topMargin = DensityUtil.dp2px(RegisterActivitySec.this, heightDp);
                    repasswordLayout.setLayoutParams(params);
                }

                if (et.getTag().equals("email")) {
                    if (!hasFocus) {
                        // The email is lower-cased before matching. An empty email only resets the
                        // hint colour and shows no error, while a non-empty one must satisfy
                        // Constants.emailRegex.
                        String email = getEmail().toLowerCase();
                        if (email.equals("")) {
                            btnRegister.setAlpha(0.5f);
                            btnRegister.setEnabled(false);
                            tvEmailTips.setVisibility(View.GONE);
                            emailLayout.setDefaultHintTextColor(getResources().getColorStateList(R.color.little_gray));
                        } else {
                            // Matcher.find accepts a match anywhere in the text, so the regex
                            // itself decides whether the whole email has to match.
                            Pattern pattern = Pattern.compile(Constants.emailRegex);
                            Matcher m = pattern.matcher(email);
                            if (!m.find()) {
                                btnRegister.setAlpha(0.5f);
                                btnRegister.setEnabled(false);
                                tvEmailTips.setVisibility(View.VISIBLE);
                                tvEmailTips.setText(getString(R.string.InvalidFormat));
                                changeInputLayoutStyle(et, true, "");
                            } else {
                                tvEmailTips.setVisibility(View.GONE);
                                changeInputLayoutStyle(et, false, "");
                                if (isInputFinish()) {
                                    btnRegister.setAlpha(1f);
                                    btnRegister.setEnabled(true);
                                }
                            }
                        }
                    } else {
                        changeInputLayoutStyle(et, false, "");
                        tvEmailTips.setVisibility(View.GONE);
                    }
                } else if (et.getTag().equals("phone")) {
                    // Picks the phone pattern by region: phoneRegexKorean for "KR",
                    // phoneRegexSingapore for "SG", and Constants.phoneRegex for everything else.
                    // sendCode uses the same selection.
                    String regex = Constants.phoneRegex;
                    if (sp.userRegion().get().equals("KR")) {
                        regex = Constants.phoneRegexKorean;
                    } else if (sp.userRegion().get().equals("SG")) {
                        regex = Constants.phoneRegexSingapore;
                    }
                    if (!hasFocus) {
                        String phone = getUserPhone().toLowerCase();
                        if (phone.equals("")) {
                            btnRegister.setAlpha(0.5f);
                            btnRegister.setEnabled(false);
                            //获取验证码按钮也变灰
                            sendCodeButton.setAlpha(0.5f);
                            sendCodeButton.setEnabled(false);
                            tvRegisterPhoneTips.setVisibility(View.GONE);
                            phoneInputLayout.setDefaultHintTextColor(getResources().getColorStateList(R.color.little_gray));
                        } else {
                            Pattern pattern = Pattern.compile(regex);
                            Matcher m = pattern.matcher(phone);
                            if (!m.find()) {
                                btnRegister.setAlpha(0.5f);
                                btnRegister.setEnabled(false);
                                sendCodeButton.setAlpha(0.5f);
                                sendCodeButton.setEnabled(false);
                                tvRegisterPhoneTips.setVisibility(View.VISIBLE);
                                tvRegisterPhoneTips.setText(getString(R.string.InvalidFormat));
                                changeInputLayoutStyle(et, true, "");
                            } else {
                                // A valid phone number on blur is the only path in this listener
                                // that re-enables the send-code button. Empty or invalid numbers
                                // grey it out.
                                sendCodeButton.setAlpha(1f);
                                sendCodeButton.setEnabled(true);
                                tvRegisterPhoneTips.setVisibility(View.GONE);
                                changeInputLayoutStyle(et, false, "");
                                if (isInputFinish()) {
                                    btnRegister.setAlpha(1f);
                                    btnRegister.setEnabled(true);
                                }
                            }
                        }
                    } else {
                        changeInputLayoutStyle(et, false, "");
                        tvRegisterPhoneTips.setVisibility(View.GONE);
                    }
                } else if (et.getTag().equals("code")) {
                    if (!hasFocus) {
                        String code = getPhoneCode().toLowerCase();
                        if (code.equals("")) {
                            btnRegister.setAlpha(0.5f);
                            btnRegister.setEnabled(false);
                            tvRegisterCodeTips.setVisibility(View.GONE);
                            codeLayout.setDefaultHintTextColor(getResources().getColorStateList(R.color.little_gray));
                        } else if (code.length() < 6) {
                            btnRegister.setAlpha(0.5f);
                            btnRegister.setEnabled(false);
                            tvRegisterCodeTips.setVisibility(View.VISIBLE);
                            changeInputLayoutStyle(et, true, "");
                        } else {
                            tvRegisterCodeTips.setVisibility(View.GONE);
                            changeInputLayoutStyle(et, false, "");
                            if (isInputFinish()) {
                                btnRegister.setAlpha(1f);
                                btnRegister.setEnabled(true);
                            }
                        }
                    } else {
                        changeInputLayoutStyle(et, false, "");
                        tvRegisterCodeTips.setVisibility(View.GONE);
                    }
                } else if (et.getTag().equals("password")) {
                    // The visibility toggle is enabled only while the password field has focus.
                    // Gaining focus also reveals the repeat row if a password is already typed.
                    if (hasFocus) {
                        passwordLayout.setPasswordVisibilityToggleEnabled(true);
                        if (getPassword().length() > 0) {
                            repasswordLayoutView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        passwordLayout.setPasswordVisibilityToggleEnabled(false);
                    }
                    if (!hasFocus) {
                        // Lower-casing does not change the length, so the minimum of 6 is judged
                        // on the trimmed text as typed.
                        String password = getPassword().toLowerCase();
                        if (password.equals("")) {
                            btnRegister.setAlpha(0.5f);
                            btnRegister.setEnabled(false);
                            tvPasswordTips.setVisibility(View.GONE);
                            passwordLayout.setDefaultHintTextColor(getResources().getColorStateList(R.color.little_gray));
                        } else if (password.length() < 6) {
                            btnRegister.setAlpha(0.5f);
                            btnRegister.setEnabled(false);
                            tvPasswordTips.setVisibility(View.VISIBLE);
                            changeInputLayoutStyle(et, true, getString(R.string.AtLeast6));
                        } else {
                            tvPasswordTips.setVisibility(View.GONE);
                            changeInputLayoutStyle(et, false, "");
                            if (isInputFinish()) {
                                btnRegister.setAlpha(1f);
                                btnRegister.setEnabled(true);
                            }
                        }
                    } else {
                        changeInputLayoutStyle(et, false, "");
                        // While the password field has focus its tip stays visible in the normal
                        // colour. On blur the tip is hidden, or turned red through
                        // changeInputLayoutStyle if the password is too short.
                        tvPasswordTips.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Every tag not matched above lands in this repeat-password branch. The checks
                    // run in this order: empty, shorter than 6 characters, and then different from
                    // the password.
                    if (hasFocus) {
                        repasswordLayout.setPasswordVisibilityToggleEnabled(true);
                    } else {
                        repasswordLayout.setPasswordVisibilityToggleEnabled(false);
                    }
                    if (!hasFocus) {
                        String password = getPassword();
                        String rePassword = getRepassword();
                        if (rePassword.equals("")) {
                            btnRegister.setAlpha(0.5f);
                            btnRegister.setEnabled(false);
                            tvRePasswordTips.setVisibility(View.GONE);
                            repasswordLayout.setDefaultHintTextColor(getResources().getColorStateList(R.color.little_gray));
                        } else if (rePassword.length() < 6) {
                            btnRegister.setAlpha(0.5f);
                            btnRegister.setEnabled(false);
                            tvRePasswordTips.setVisibility(View.VISIBLE);
                            changeInputLayoutStyle(et, true, getString(R.string.AtLeast6));
                        } else if (!rePassword.equals(password)) {
                            btnRegister.setAlpha(0.5f);
                            btnRegister.setEnabled(false);
                            tvRePasswordTips.setVisibility(View.VISIBLE);
                            changeInputLayoutStyle(et, true, getString(R.string.PasswordNotMatch));
                        } else {
                            tvRePasswordTips.setVisibility(View.GONE);
                            changeInputLayoutStyle(et, false, "");
                            if (isInputFinish()) {
                                btnRegister.setAlpha(1f);
                                btnRegister.setEnabled(true);
                            }
                        }
                    } else {
                        changeInputLayoutStyle(et, false, "");
                        tvRePasswordTips.setVisibility(View.GONE);
                    }
                }
                // Recomputes noneTips after every focus change, because any of the branches above
                // may have shown or hidden a tip.
                setNoneTipsHeight();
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
                // Re-evaluates the button on every edit, so typing can enable or disable it
                // without a focus change.
                if (isInputFinish()) {
                    btnRegister.setAlpha(1f); // 设置按钮为完全正常
                    btnRegister.setEnabled(true);
                } else {
                    btnRegister.setAlpha(0.5f);
                    btnRegister.setEnabled(false);
                }
                MyLogUtils.i("et.getTag()");
                // Colours the edited field's hint button_bg_new. Editing the password also reveals
                // the repeat row once the password is non-empty.
                if (et.getTag().equals("password")) {
                    passwordLayout.setDefaultHintTextColor(getResources().getColorStateList(R.color.button_bg_new));
                    if (getPassword().length() > 0) {
                        repasswordLayoutView.setVisibility(View.VISIBLE);
                    }
                } else if (et.getTag().equals("repassword")) {
                    repasswordLayout.setDefaultHintTextColor(getResources().getColorStateList(R.color.button_bg_new));
                } else if (et.getTag().equals("email")) {
                    emailLayout.setDefaultHintTextColor(getResources().getColorStateList(R.color.button_bg_new));
                } else if (et.getTag().equals("phone")) {
                    phoneInputLayout.setDefaultHintTextColor(getResources().getColorStateList(R.color.button_bg_new));
                } else if (et.getTag().equals("code")) {
                    codeLayout.setDefaultHintTextColor(getResources().getColorStateList(R.color.button_bg_new));
                }
            }
        });
    }

    @Override
    public void setEmailTipsUserExisted() {
        btnRegister.setAlpha(0.5f);
        btnRegister.setEnabled(false);
        tvEmailTips.setVisibility(View.VISIBLE);
        tvEmailTips.setText(getString(R.string.Code1003));
        emailLayoutView.setBackground(getResources().getDrawable(R.drawable.edit_text_error_bg));
        emailLayout.setDefaultHintTextColor(getResources().getColorStateList(R.color.tipRed));
        setNoneTipsHeight();
    }

    @Override
    public void setPhoneTipsUserExisted() {
        btnRegister.setAlpha(0.5f);
        btnRegister.setEnabled(false);
        tvRegisterPhoneTips.setVisibility(View.VISIBLE);
        tvRegisterPhoneTips.setText(getString(R.string.Code1003));
        phoneInputLayoutView.setBackground(getResources().getDrawable(R.drawable.edit_text_error_bg));
        phoneInputLayout.setDefaultHintTextColor(getResources().getColorStateList(R.color.tipRed));
        setNoneTipsHeight();
    }

    /**
     * 更改输入框样式
     *
     * @param text      编辑框控件
     * @param bool      bool类型参数（true为错误，false为正常）
     * @param errorInfo 错误信息
     */
    private void changeInputLayoutStyle(EditText text, boolean bool, String errorInfo) {
        // Matches on the field's tag, as the listeners do. true selects edit_text_error_bg and
        // tipRed; false selects edit_text_cursor_bg and button_bg_new. Only the password branch
        // also recolours its tip text.
        if (text.getTag().equals("email")) {
            if (bool) {
                emailLayoutView.setBackground(getResources().getDrawable(R.drawable.edit_text_error_bg));
                emailLayout.setDefaultHintTextColor(getResources().getColorStateList(R.color.tipRed));
            } else {
                emailLayoutView.setBackground(getResources().getDrawable(R.drawable.edit_text_cursor_bg));
                emailLayout.setDefaultHintTextColor(getResources().getColorStateList(R.color.button_bg_new));
            }
        } else if (text.getTag().equals("password")) {
            if (bool) {
                passwordLayoutView.setBackground(getResources().getDrawable(R.drawable.edit_text_error_bg));
                passwordLayout.setDefaultHintTextColor(getResources().getColorStateList(R.color.tipRed));
                tvPasswordTips.setTextColor(getResources().getColor(R.color.tipRed));
            } else {
                passwordLayoutView.setBackground(getResources().getDrawable(R.drawable.edit_text_cursor_bg));
                tvPasswordTips.setTextColor(getResources().getColor(R.color.color_959D9D));
                passwordLayout.setDefaultHintTextColor(getResources().getColorStateList(R.color.button_bg_new));
            }
        } else if (text.getTag().equals("repassword")) {
            if (bool) {
                repasswordLayoutView.setBackground(getResources().getDrawable(R.drawable.edit_text_error_bg));
                repasswordLayout.setDefaultHintTextColor(getResources().getColorStateList(R.color.tipRed));
                // Only the repeat-password branch uses errorInfo; it sets the tip text. The
                // password branch ignores the AtLeast6 text it is given and changes only the
                // colour.
                tvRePasswordTips.setText(errorInfo);
            } else {
                repasswordLayoutView.setBackground(getResources().getDrawable(R.drawable.edit_text_cursor_bg));
                repasswordLayout.setDefaultHintTextColor(getResources().getColorStateList(R.color.button_bg_new));
            }
        } else if (text.getTag().equals("phone")) {
            if (bool) {
                phoneInputLayoutView.setBackground(getResources().getDrawable(R.drawable.edit_text_error_bg));
                phoneInputLayout.setDefaultHintTextColor(getResources().getColorStateList(R.color.tipRed));
            } else {
                phoneInputLayoutView.setBackground(getResources().getDrawable(R.drawable.edit_text_cursor_bg));
                phoneInputLayout.setDefaultHintTextColor(getResources().getColorStateList(R.color.button_bg_new));
            }
        } else if (text.getTag().equals("code")) {
            if (bool) {
                codeLayoutView.setBackground(getResources().getDrawable(R.drawable.edit_text_error_bg));
                codeLayout.setDefaultHintTextColor(getResources().getColorStateList(R.color.tipRed));
            } else {
                codeLayoutView.setBackground(getResources().getDrawable(R.drawable.edit_text_cursor_bg));
                codeLayout.setDefaultHintTextColor(getResources().getColorStateList(R.color.button_bg_new));
            }
        }
    }

    void closeThisActivity() {
        this.finish();
    }

    /**
     * 发送验证码
     */
    void sendCode() {
        // Checks the number before any request: a blank field gives one toast, and a number
        // failing the region's pattern gives another. Either case returns before the presenter is
        // called.
        if (StringUtils.isBlank(getUserPhone())) {
            showToast(getResources().getString(R.string.PleaseEnterPhoneNumber));
            return;
        }
        String regex = Constants.phoneRegex;
        if (sp.userRegion().get().equals("KR")) {
            regex = Constants.phoneRegexKorean;
        } else if (sp.userRegion().get().equals("SG")) {
            regex = Constants.phoneRegexSingapore;
        }
        Pattern pattern = Pattern.compile(regex);
        Matcher m = pattern.matcher(getUserPhone());
        if (!m.find()) {
            showToast(getResources().getString(R.string.PhoneNotValidity));
            return;
        }
        // The button is disabled right after the presenter call, so a second tap cannot start
        // another send while the countdown runs.
        registerPresenterSec.sendPhoneCode();
        sendCodeButton.setEnabled(false);
        sendCodeButton.setAlpha(0.5f);
        // Runs for 60 seconds with a tick every second. Each tick shows the whole seconds left;
        // for example, 42,300 ms left shows "42" followed by the R.string.second text. onFinish
        // restores the label and re-enables the button.
        cdt = new CountDownTimer(60000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                sendCodeButton.setText((millisUntilFinished / 1000) + getResources().getString(R.string.second));
            }

            @Override
            public void onFinish() {
                sendCodeButton.setText(getResources().getString(R.string.SendCode));
                sendCodeButton.setEnabled(true);
                sendCodeButton.setAlpha(1f);
            }
        };
        cdt.start();
    }

    /**
     * 登录提示设置特殊显示
     */
    private void setRegisterSignInSpecialText() {

        // The prefix is plain text with a trailing space, and only the appended SignIn span is
        // clickable.
        tvRegisterSignin.setText(getString(R.string.AlreadyMember) + " ");

        SpannableString signInSpan = new SpannableString(getString(R.string.SignIn));
        signInSpan.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Tapping the sign-in link only finishes this screen, returning to whatever screen
                // is below it in the back stack.
                finish();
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
        }, 0, signInSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvRegisterSignin.append(signInSpan);
        // LinkMovementMethod is what makes ClickableSpan respond to taps. The transparent
        // highlight stops the tapped span from flashing a background colour.
        tvRegisterSignin.setHighlightColor(Color.TRANSPARENT);
        tvRegisterSignin.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 同意条款设置特殊显示
     */
    private void setRegisterAgreeSpecialText() {

        // setText resets the view first, so calling this again from setRegLayout replaces the text
        // instead of appending a second copy.
        mTvAgree1.setText(getString(R.string.LicenseAgree1) + " ");

        SpannableString agreeSpan = new SpannableString(getString(R.string.LicenseAgree2));
        agreeSpan.setSpan(new ClickableSpan() {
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
        }, 0, agreeSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        mTvAgree1.append(agreeSpan);
        //按区域调整年龄
        String str = getString(R.string.LicenseAgree3);
        if(sp.userRegion().get().equals("AU")){
            str = str.replace("16", "17");
        }else if(sp.userRegion().get().equals("CA")){
            str = str.replace("16", "19");
        } else if (sp.userRegion().get().equals("KR")) {
            str = str.replace("16", "14");
        }
        MyLogUtils.i("目标内容:"+str);
        mTvAgree1.append(" "+str);
        mTvAgree1.setHighlightColor(Color.TRANSPARENT);
        mTvAgree1.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 隐私政策勾选项设置特殊显示
     */
    private void setPolicyConfirmSpecialText() {

        // Both links in this text open forwardPrivacyPolicy, and both spans drop the underline.
        tvPolicyConfirm.setText(R.string.ByCreating);

        SpannableString privacySpan = new SpannableString(getString(R.string.PrivacyPolicy));
        privacySpan.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                forwardPrivacyPolicy();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                if (mode.equals("dark")) {
                    ds.setColor(getResources().getColor(R.color.clickText));
                } else {
                    ds.setColor(getResources().getColor(R.color.colorPrimaryLight));
                }
            }
        }, 0, privacySpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvPolicyConfirm.append(privacySpan);

        // Concatenating the SpannableString with " " produces a plain String, so the "And" part
        // carries no span.
        tvPolicyConfirm.append(new SpannableString(" " + getString(R.string.And)) + " ");

        SpannableString termsSpan = new SpannableString(getString(R.string.TermsAndConditions));
        termsSpan.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                forwardPrivacyPolicy();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                if (mode.equals("dark")) {
                    ds.setColor(getResources().getColor(R.color.clickText));
                } else {
                    ds.setColor(getResources().getColor(R.color.colorPrimaryLight));
                }
            }
        }, 0, termsSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvPolicyConfirm.append(termsSpan);
        tvPolicyConfirm.setHighlightColor(Color.TRANSPARENT);
        tvPolicyConfirm.setMovementMethod(LinkMovementMethod.getInstance());
    }

    void close() {
        this.finish();
    }

    /**
     * 执行个人注册
     */
    void register() {
        // The route depends on the region. "CN" and "SG" need cb_privacy checked before
        // registerPhone. "KR" continues only if registerPhoneKR returns true, then opens the
        // agreement screen. Every other region uses the email register call.
        if (sp.userRegion().get().equals("CN") || sp.userRegion().get().equals("SG") || sp.userRegion().get().equals("KR")) {
            if (sp.userRegion().get().equals("CN") || sp.userRegion().get().equals("SG")) {
                if (cb_privacy.isChecked()) {
                    registerPresenterSec.registerPhone();
                } else {
                    showPop();
                }
            } else if (sp.userRegion().get().equals("KR")) {
                if (registerPresenterSec.registerPhoneKR()) {
                    // Passes the phone number, code and password as extras so the Korean agreement
                    // screen can carry on with them.
                    Intent intent = new Intent(this, KoreanUserLicenseAgreementActivity_.class);
                    intent.putExtra("user_phone", getUserPhone());
                    intent.putExtra("user_phone_code", getPhoneCode());
                    intent.putExtra("user_password", getPassword());
                    startActivity(intent);
                }
            }
        } else {
            registerPresenterSec.register();
        }
    }

    private void showPop() {
        // Builds the reminder popup. The arrow image gets a left margin of 10 dp, and the content
        // follows RTL for "iw", compared here without regard to case.
        final View contentView = getLayoutInflater().inflate(R.layout.pop_custom_privacy, null);
        LinearLayout ll_main = contentView.findViewById(R.id.ll_main);
        ImageView iv_triangle = contentView.findViewById(R.id.iv_triangle);
        LinearLayout.LayoutParams params
                = new LinearLayout.LayoutParams(iv_triangle.getLayoutParams());
        params.setMargins(DensityUtil.dp2px(this, 10), 0, 0, 0);
        iv_triangle.setLayoutParams(params);
        if (Constants.DEFAULT_LANGUAGE.equalsIgnoreCase("iw")) {
            ll_main.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            ll_main.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        // The popup is created focusable. A background drawable is set so that touches outside the
        // popup can dismiss it.
        popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        int[] location = new int[2];
        cb_privacy.getLocationOnScreen(location);
        // Measuring with 0 specs, which is the unspecified mode, lets the view report its natural
        // size before it is shown, so its height can place it above the checkbox.
        contentView.measure(0, 0);
        popupHeight = contentView.getMeasuredHeight();
        popupWidth = contentView.getMeasuredWidth();

        // Position in screen pixels: x is the checkbox's left edge minus a quarter of its width,
        // and y is its top minus the popup height minus 10. For example, a checkbox at (100, 800)
        // that is 40 px wide, with a popup 120 px tall, gives (90, 670).
        popupWindow.showAtLocation(cb_privacy, Gravity.NO_GRAVITY, location[0] - cb_privacy.getWidth() / 4, location[1] - popupHeight - 10);
    }

    /**
     * 转到登录页面, 即当前页面可退出
     */
    void signIn() {
        // Finishes this screen first and then opens the login screen.
        finish();
        Intent intent = new Intent(this, LoginActivitySec_.class);
        startActivity(intent);
    }

    /**
     * 按区域转到最终用户许可协议页面
     */
    private void forwardPrivacyPolicy() {
        // Chooses the document address for "US", "AU", "CA", "KR" and "SG"; any other code,
        // including "EU" and "CN", falls to the last pair. The lang query value comes from
        // Utility.languageStr2Int.
        Intent intent = new Intent(this, EulaActivitySec_.class);
        if (sp.userRegion().get().equals("US")) {
            if (mode.equals("dark")) {
                intent.putExtra("url", "https://policy-us.example/h5/privacyEU_black.html?lang=" + Utility.languageStr2Int());
            } else {
                intent.putExtra("url", "https://policy-us.example/h5/privacyEU_black.html?lang=" + Utility.languageStr2Int());
            }
        } else if (sp.userRegion().get().equals("AU")) {
            if (mode.equals("dark")) {
                intent.putExtra("url", "https://policy-au.example/h5/privacyEU_black.html?lang=" + Utility.languageStr2Int());
            } else {
                intent.putExtra("url", "https://policy-au.example/h5/privacyEU_black.html?lang=" + Utility.languageStr2Int());
            }
        } else if (sp.userRegion().get().equals("CA")) {
            if (mode.equals("dark")) {
                intent.putExtra("url", "https://policy-ca.example/h5/privacyEU_black.html?lang=" + Utility.languageStr2Int());
            } else {
                intent.putExtra("url", "https://policy-ca.example/h5/privacyEU_black.html?lang=" + Utility.languageStr2Int());
            }
        } else if (sp.userRegion().get().equals("KR")) {
            if (mode.equals("dark")) {
                intent.putExtra("url", "https://policy-kr.example/h5/privacyEU_black.html?lang=" + Utility.languageStr2Int());
            } else {
                intent.putExtra("url", "https://policy-kr.example/h5/privacyEU_black.html?lang=" + Utility.languageStr2Int());
            }
        } else if (sp.userRegion().get().equals("SG")) {
            if (mode.equals("dark")) {
                intent.putExtra("url", "https://policy-sg.example/h5/privacySG_black.html?lang=" + Utility.languageStr2Int());
            } else {
                intent.putExtra("url", "https://policy-sg.example/h5/privacySG_black.html?lang=" + Utility.languageStr2Int());
            }
        } else if (mode.equals("dark")) {
            intent.putExtra("url", "https://policy-eu.example/h5/privacyEU_black.html?lang=" + Utility.languageStr2Int());
        } else {
            intent.putExtra("url", "https://policy-eu.example/h5/privacyEU_black.html?lang=" + Utility.languageStr2Int());
        }
        // The title is always EndUserLicense, whichever region's document is opened.
        intent.putExtra("title", getString(R.string.EndUserLicense));
        startActivity(intent);
    }

    private void setCbPrivacy() {
        // Re-reads the theme into a local variable that shadows the field, so these spans follow
        // the current stored theme.
        String mode = SpUtil.getInstance().getString("sp_theme", "dark");
        tv_policy.setText(getString(R.string.AgreePrivacy) + " ");
        String text4 = getString(R.string.EndUserLicense);
        // For "CN" the first link uses userprovacy4, and a second link to forwardPrivatePolicy is
        // added below. Other regions show a single EndUserLicense link.
        if (sp.userRegion().get().equals("CN")) {
            text4 = getString(R.string.userprovacy4);
        }
        SpannableString privacySpan4 = new SpannableString(text4);
        privacySpan4.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                forwardUserPrivatePolicy();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
                if (mode.equals("dark")) {
                    ds.setColor(getResources().getColor(R.color.white));
                } else {
                    ds.setColor(getResources().getColor(R.color.colorPrimaryLight));
                }
            }
        }, 0, privacySpan4.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv_policy.append(privacySpan4);

        //检测国家
        if (sp.userRegion().get().equals("CN")) {
            // Plain connecting text between the two links, again turned into a String by
            // concatenation.
            tv_policy.append(new SpannableString(" " + getString(R.string.userprovacytip2)) + " ");


            SpannableString privacySpan5 = new SpannableString(getString(R.string.userprovacy5));
            privacySpan5.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    forwardPrivatePolicy();
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(true);
                    if (mode.equals("dark")) {
                        ds.setColor(getResources().getColor(R.color.white));
                    } else {
                        ds.setColor(getResources().getColor(R.color.colorPrimaryLight));
                    }
                }
            }, 0, privacySpan5.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            tv_policy.append(privacySpan5);
        }
        //按区域调整年龄
        String tipStr = getString(R.string.LicenseAgree3);
        if(sp.userRegion().get().equals("AU")){
            tipStr = tipStr.replace("16", "17");
        }else if(sp.userRegion().get().equals("CA")){
            tipStr = tipStr.replace("16", "19");
        }else if (sp.userRegion().get().equals("KR")){
            tipStr = tipStr.replace("16", "14");
        }
        MyLogUtils.i("目标内容:"+tipStr);
        // Appends the age sentence, adjusted the same way as in setRegisterAgreeSpecialText, after
        // the links.
        SpannableString tipSp = new SpannableString(" " + tipStr);
        tv_policy.append(tipSp);
        MyLogUtils.i("目标内容:"+tv_policy.getText().toString());

        tv_policy.setHighlightColor(Color.TRANSPARENT);
        tv_policy.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 转到隐私政策的页面
     */
    private void forwardPrivatePolicy() {
        // Opens the "CN" privacy document, titled with userprovacy5, in EulaActivitySec_.
        String mode = SpUtil.getInstance().getString("sp_theme", "dark");
        Intent intent = new Intent(this, EulaActivitySec_.class);
        if (mode.equals("dark")) {
            intent.putExtra("url", "https://policy-cn.example/h5/privacyEU2_black.html?lang=" + Utility.languageStr2Int());
        } else {
            intent.putExtra("url", "https://policy-cn.example/h5/privacyEU2_black.html?lang=" + Utility.languageStr2Int());
        }
        intent.putExtra("title", getString(R.string.userprovacy5));
        startActivity(intent);
    }

    /**
     * 用户协议
     */
    private void forwardUserPrivatePolicy() {
        // Sets a url extra only for "CN", "KR" and "SG". Those are the regions in which
        // setRegLayout shows tv_policy, the only view whose span calls this method.
        String mode = SpUtil.getInstance().getString("sp_theme", "dark");
        Intent intent = new Intent(this, EulaActivitySec_.class);

        if (sp.userRegion().get().equals("CN")) {
            if (mode.equals("dark")) {
                intent.putExtra("url", "https://policy-cn.example/h5/privacyEU_black.html?lang=" + Utility.languageStr2Int());
            } else {
                intent.putExtra("url", "https://policy-cn.example/h5/privacyEU_black.html?lang=" + Utility.languageStr2Int());
            }
        } else if (sp.userRegion().get().equals("KR")) {
            if (mode.equals("dark")) {
                intent.putExtra("url", "https://policy-kr.example/h5/privacyEU_black.html?lang=" + Utility.languageStr2Int());
            } else {
                intent.putExtra("url", "https://policy-kr.example/h5/privacyEU_black.html?lang=" + Utility.languageStr2Int());
            }
        } else if (sp.userRegion().get().equals("SG")) {
            if (mode.equals("dark")) {
                intent.putExtra("url", "https://policy-sg.example/h5/privacySG_black.html?lang=" + Utility.languageStr2Int());
            } else {
                intent.putExtra("url", "https://policy-sg.example/h5/privacySG_black.html?lang=" + Utility.languageStr2Int());
            }
        }
        // "CN" gets the userprovacy4 title, and every other region gets EndUserLicense.
        if (sp.userRegion().get().equals("CN")) {
            intent.putExtra("title", getString(R.string.userprovacy4));
        } else {
            intent.putExtra("title", getString(R.string.EndUserLicense));
        }
        startActivity(intent);
    }

    /********************以下来自于接口IRegisterViewSec**********************/
    @Override
    public String getPhoneCode() {
        // Each IRegisterViewSec getter returns trimmed text, so the presenter and isInputFinish
        // never see leading or trailing spaces.
        return et_code.getText().toString().trim();
    }

    @Override
    public void setPhoneCode(String phoneCode) {
        et_code.setText(phoneCode);
    }

    @Override
    public String getUserPhone() {
        return et_phone.getText().toString().trim();
    }

    @Override
    public void setUserPhone(String userPhone) {
        et_phone.setText(userPhone);
    }

    @Override
    public boolean isCheckedPolicy() {
        return policyConfirm.isChecked();
    }

    @Override
    public String getEmail() {
        return et_email.getText().toString().trim();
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
    public void setRepassword(String rePassword) {
        et_repassword.setText(rePassword);
    }

    @Override
    public String getFirstName() {
        // This screen collects no first or last name. Both getters return empty strings, and both
        // setters do nothing.
        return "";
    }

    @Override
    public String getLastName() {
        return "";
    }

    @Override
    public void setFirstName(String firstName) {

    }

    @Override
    public void setLastName(String lastName) {

    }

    @Override
    public void forwardNext() {
        // On success it shows a toast and hands the entered email and password on to the login
        // screen.
        showToast(getResources().getString(R.string.Success));
        forwardLoginActivity();
    }

    @Override
    public void showDialog() {
        // Builds a new dialog through the helper on each call and shows the registration
        // confirmation-code view.
        dialogHelperSec.createDialog(this).showRegisterConfirmationCode(this);
    }

    @Override
    public void showLoading(String msg) {
        DialogManager.getInstance().showLoading(this, msg);
    }

    @Override
    public void dismiss() {
        DialogManager.getInstance().dismissLoading();
    }

    @Override
    public void showFailure() {
        // Failure only removes the loading indicator; messages are left to showToast and the tip
        // setters.
        DialogManager.getInstance().dismissLoading();
    }

    @Override
    public void showSuccess() {
        DialogManager.getInstance().showSuccessToast(this, getString(R.string.Success));
    }


    @Override
    public void showToast(String msg) {
        // Toast.makeText throws when called from a thread without a Looper. The fallback posts the
        // toast to the main thread and returns at once.
        try {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.setToastViewDeffer(RegisterActivitySec.this, msg);
                }
            });
        }
    }

    @Override
    public void forwardMainActivity() {
        // Finishes this screen before starting the main screen.
        finish();
        Intent intent = new Intent(RegisterActivitySec.this, MainActivitySec_.class);
        startActivity(intent);
    }

    @Override
    public void forwardGetCodeActivity(String email, String password) {
        // Builds a "sign_up_Click" tracking record with the current Joda-Time timestamp, an end
        // time of 0, and the default time zone ID as its region. The record goes out through
        // HttpUtil before navigation.
        String userId = sp.sub().get();
        String type = "sign_up_Click";
        String now = DateTime.now().toString("yyyy-MM-dd HH:mm:ss");
        TrackingData data = new TrackingData(userId, type, now, 0);
        data.setUserRegion(TimeZone.getDefault().getID());

        MyLogUtils.i("数据埋点，开始写入");
        HttpUtil.getInstants().userDataTracking(data.getUserId(), data.getTypeName(),
                data.getStartTime(), data.getEndTime(), data.getLocation(), data.getUserRegion(), new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // The same navigation runs on failure and on success, so the tracking
                        // result never blocks the move to the code screen. This screen stays open
                        // underneath, with flag set to false.
                        Intent intent = new Intent(RegisterActivitySec.this, GetCodeActivity_.class);
                        intent.putExtra("email", email);
                        intent.putExtra("password", password);
                        intent.putExtra("flag", false);
                        startActivity(intent);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // Closes the response so the connection is released, because its body is
                        // never read.
                        response.close();
                        MyLogUtils.i("数据上报成功----------------");
                        Intent intent = new Intent(RegisterActivitySec.this, GetCodeActivity_.class);
                        intent.putExtra("email", email);
                        intent.putExtra("password", password);
                        intent.putExtra("flag", false);
                        startActivity(intent);
                    }
                });
    }

    @Override
    public void forwardCaptureActivity() {
        // Sends the same tracking record as forwardGetCodeActivity. Unlike that method, both
        // callbacks then finish this screen after opening the connection screen with isRegi set to
        // true.
        String userId = sp.sub().get();
        String type = "sign_up_Click";
        String now = DateTime.now().toString("yyyy-MM-dd HH:mm:ss");
        TrackingData data = new TrackingData(userId, type, now, 0);
        data.setUserRegion(TimeZone.getDefault().getID());

        MyLogUtils.i("数据埋点，开始写入");
        HttpUtil.getInstants().userDataTracking(data.getUserId(), data.getTypeName(),
                data.getStartTime(), data.getEndTime(), data.getLocation(), data.getUserRegion(), new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Intent intent = new Intent(RegisterActivitySec.this, SelectConnectModelActivity_.class);
                        intent.putExtra("isRegi", true);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        response.close();
                        MyLogUtils.i("数据上报成功----------------");
                        Intent intent = new Intent(RegisterActivitySec.this, SelectConnectModelActivity_.class);
                        intent.putExtra("isRegi", true);
                        startActivity(intent);
                        finish();
                    }
                });
    }

    @Override
    public void forwardLoginActivity() {
        Intent intentNew = new Intent(this, LoginActivitySec_.class);
        // isFromRegister is sent as the String "true", not a boolean. The email and password are
        // read from the form right before this screen finishes.
        intentNew.putExtra("isFromRegister", "true");
        intentNew.putExtra("email", getEmail());
        intentNew.putExtra("password", getPassword());
        startActivity(intentNew);
        finish();
    }

}
