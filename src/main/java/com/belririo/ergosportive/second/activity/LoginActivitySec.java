/*
 * A login screen that shows one of two account rows, phone with a dialling prefix or email, and
 * passes the credentials to LoginPresenterSec, which answers through the ILoginViewSec methods at
 * the end. The region code kept in sp.userRegion() is the shared state: the row layout, the phone
 * regex, the agreement text and links, the forgot-password path and the login call all branch on
 * it. onCreate reads the theme and sets the layout, after which the bound views reach init().
 * init() resolves the region label, builds the picker dialog, wires the listeners, lays out the
 * rows and only then lets the presenter fill the fields. Picking a region that needs another
 * language stores that language and restarts the screen.
 */
package com.belririo.ergosportive.second.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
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

import com.google.android.material.textfield.TextInputLayout;
import com.belririo.ergosportive.R;
import com.belririo.ergosportive.manager.DialogManager;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.second.activity.view.ILoginViewSec;
import com.belririo.ergosportive.second.present.LoginPresenterSec;
import com.belririo.ergosportive.second.utils.AsteriskPasswordTransformationMethod;
import com.belririo.ergosportive.second.utils.DensityUtil;
import com.belririo.ergosportive.second.utils.DialogHelperSec;
import com.belririo.ergosportive.second.utils.EditTextUtils;
import com.belririo.ergosportive.second.utils.LanguageUtil;
import com.belririo.ergosportive.second.utils.SpUtil;
import com.belririo.ergosportive.second.utils.Utility;

import java.util.regex.Pattern;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

/**
 * 登录的用户界面
 * CN, KR and SG sign in with a phone number and the regional dialling prefix; every other region
 * signs in with an email. The region is picked here as on the register screen and stored in
 * sp.userRegion(), which also selects the back-end host.
 */
@EActivity
public class LoginActivitySec extends BaseActivitySec implements ILoginViewSec {

    /**
     * Read on each use rather than cached, so a code that onRegionSelected has just stored is seen
     * at once by isPhoneRegion, getPhoneRegex and the link builders.
     */
    @Pref
    SPUtil_ sp;

    /**
     * Gets this view and the extras in init() and is released in onDestroy; its callbacks drive
     * the navigation, loading and error methods below.
     */
    @Bean
    LoginPresenterSec loginPresenterSec;

    /**
     * "true" (a String) when register, the code screen or a password change hands over the new
     * account's email and password.
     */
    @Extra
    String isFromRegister;
    /**
     * The language restart in onRegionSelected starts this screen with a bare Intent, so
     * isFromRegister, email and password are all null in that instance.
     */
    @Extra
    String email;
    @Extra
    String password;

    // 选择区域
    @ViewById(R.id.tv_login_phone_region_no)
    TextView userRegionNosText;
    /**
     * Shows the localized label held in selectRegion, never the stored code.
     */
    @ViewById(R.id.user_regin_text)
    TextView userRegionText;

    /**
     * Its click finishes the screen through close(); onResume mirrors it under Hebrew.
     */
    @ViewById(R.id.iv_back)
    ImageView ivBack;
    /**
     * Serves only as a spacer whose height setNoneTipsHeight switches between 85 and 105 dp.
     */
    @ViewById(R.id.login_none_tips)
    TextView noneTips;//缺省提示

    // 输入框布局及错误提示
    @ViewById(R.id.tv_login_phone_layout)
    LinearLayout phoneLayout;
    @ViewById(R.id.tv_login_phone_input_layout)
    TextInputLayout phoneInputLayout;
    @ViewById(R.id.tv_login_phone_tips)
    TextView tvLoginPhoneTips;
    @ViewById(R.id.tv_login_email_layout)
    TextInputLayout emailLayout;
    @ViewById(R.id.tv_login_password_layout)
    TextInputLayout passwordLayout;
    /**
     * The bordered wrappers whose background changeInputLayoutStyle swaps between the normal and
     * error drawables; setLoginLayout resets all three.
     */
    @ViewById(R.id.tv_login_phone_input_layout_view)
    LinearLayout phoneInputLayoutView;
    @ViewById(R.id.tv_login_email_layout_view)
    LinearLayout emailLayoutView;
    @ViewById(R.id.tv_login_password_layout_view)
    LinearLayout passwordLayoutView;

    // 输入框
    @ViewById(R.id.et_login_phone)
    EditText et_phone;
    @ViewById(R.id.et_login_email)
    EditText et_email;
    @ViewById(R.id.et_login_password)
    EditText et_password;

    // 记住密码
    @ViewById(R.id.cb_login_save)
    CheckBox cb_agree;
    // 隐私勾选（中国大陆）
    @ViewById(R.id.cb_privacy)
    CheckBox cb_privacy;

    /**
     * The root view: it takes the background-touch listener, the layout direction from onResume
     * and, from API 35, the navigation bar padding.
     */
    @ViewById(R.id.cl_main)
    ConstraintLayout clMain;
    /**
     * Two register links share one action; setLoginLayout shows the plain one for email regions
     * and the other for phone regions, never both.
     */
    @ViewById(R.id.tv_login_register)
    TextView tvLoginRegister;
    @ViewById(R.id.tv_login_register_china)
    TextView tvLoginRegisterChina;
    @ViewById(R.id.tv_login_privacy_policy)
    TextView tvLoginPrivacyPolicy;
    /**
     * Enabled and fully opaque only while the visible account field and the password are both
     * non-empty, or after the presenter calls setButtonClickable.
     */
    @ViewById(R.id.btn_login)
    Button btnLogin;
    @ViewById(R.id.tv_login_email_tips)
    TextView tvLoginEmailTips;
    @ViewById(R.id.tv_login_password_tips)
    TextView tvLoginPasswordTips;
    @ViewById(R.id.iv_logo)
    ImageView ivLogo;
    @ViewById(R.id.tv_login_email_hint)
    TextView tv_login_email_hint;
    @ViewById(R.id.tv_login_password_hint)
    TextView tv_login_password_hint;
    @ViewById(R.id.ll_privacy)
    LinearLayout ll_privacy;
    @ViewById(R.id.ll_privacy_ch)
    LinearLayout ll_privacy_ch;
    @ViewById(R.id.tv_policy)
    TextView tv_policy;

    /**
     * Theme name, "dark" by default; PolicySpan picks the link colour from it.
     */
    private String mode;
    /**
     * Built once by initDialog and shown again on every selectRegion() click.
     */
    private Dialog selectRegionDialog;
    /**
     * Holds the eight labels in the mData order, so its values 0 to 7 are the indices
     * setPickerValue uses.
     */
    NumberPickerView picker;
    /**
     * The localized label of the region, not its code; empty until a label is resolved.
     */
    private String selectRegion = "";

    private DialogHelperSec dialogHelperSec;
    /**
     * A new popup is made on each showPop call; this field keeps only the latest.
     */
    private PopupWindow popupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before setContentView, because laying out the views leads to init() and the policy
        // spans, which use mode.
        mode = SpUtil.getInstance().getString("sp_theme", "dark");
        // With this library's @AfterViews, binding the fields and running init() follow from this
        // call, so everything init() needs has to be in place beforehand.
        setContentView(R.layout.activity_login_sec);
        // From Android 15 (API 35) the content is drawn edge to edge, so cl_main is padded by the
        // navigation bar insets.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            // Below API 35 no listener is set and the layout keeps its own padding.
            ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.cl_main), (v, windowInsets) -> {
                Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars());
                // All four sides come from the navigation bar insets, for example a bottom bar of
                // 126 px gives padding (0, 0, 0, 126).
                v.setPadding(insets.left, insets.top, insets.right, insets.bottom);
                // The insets are returned rather than consumed, so the window still passes them
                // on.
                return windowInsets;
            });
        }
    }

    /**
     * Runs once the views are bound. The presenter fills the fields from the stored account, or
     * from the handed-over account when isFromRegister is "true".
     */
    @AfterViews
    void init() {
        dialogHelperSec = DialogHelperSec.getIntant();
        setImmersiveBar();
        et_password.setTransformationMethod(new AsteriskPasswordTransformationMethod());
        // Must run before setLoginLayout and before any selectRegion() click, since it resolves
        // the label and builds the dialog that selectRegion() shows.
        setRegion();

        // Only the account fields get the format check on focus loss; the password is checked only
        // for being non-empty.
        addFocusChangeListener(et_email);
        addFocusChangeListener(et_phone);
        // All three fields get a watcher so each edit re-evaluates the login button.
        addTextChangeListener(et_email);
        addTextChangeListener(et_phone);
        addTextChangeListener(et_password);

        // Touching the background drops the keyboard and the focus, which runs the field checks.
        clMain.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Hiding the keyboard through the password field works whichever field had focus,
                // since the call only needs a view of this window.
                EditTextUtils.hideKeyboard(et_password);
                // Losing focus fires the focus listeners' check branch, so a touch on the
                // background validates the email and phone rows.
                et_email.clearFocus();
                et_phone.clearFocus();
                et_password.clearFocus();
                // Returning false leaves the touch unconsumed for the layout.
                return false;
            }
        });
        tvLoginRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forwardRegisterActivity();
            }
        });
        tvLoginRegisterChina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forwardRegisterActivity();
            }
        });

        // Laid out before the presenter fills the fields; each setText from the presenter fires
        // the watchers, so the button state ends up matching the filled values.
        setLoginLayout();
        loginPresenterSec.init(this, isFromRegister, email, password);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hebrew ("iw") is laid out right to left, with right-aligned fields and a mirrored back
        // arrow.
        if (Constants.DEFAULT_LANGUAGE.equals("iw")) {
            clMain.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            et_email.setGravity(Gravity.RIGHT);
            et_phone.setGravity(Gravity.RIGHT);
            et_password.setGravity(Gravity.RIGHT);
            // A 180 degree turn about the vertical axis mirrors the back arrow for right-to-left
            // text.
            ivBack.setRotationY(180);
        } else {
            clMain.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        // The font is loaded from the assets on each resume and applied to the password
        // TextInputLayout, whose hint is then set again.
        Typeface type = Typeface.createFromAsset(getAssets(), "fonts/cera_regular.ttf");
        passwordLayout.setTypeface(type);
        passwordLayout.setHint(getString(R.string.PasswordLabel));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter after the platform teardown so it makes no more callbacks into
        // this screen.
        loginPresenterSec.onDestroy();
    }

    /**
     * CN, KR and SG sign in by phone. The same three codes are tested in login() and
     * setNoneTipsHeight().
     */
    private boolean isPhoneRegion() {
        // Each call reads the current code, so after onRegionSelected stores a new one, the next
        // layout, regex or login decision follows it.
        return sp.userRegion().get().equals("CN") || sp.userRegion().get().equals("KR") || sp.userRegion().get().equals("SG");
    }

    /**
     * The label is resolved from sp.userRegion() and a non-empty code is copied to
     * Constants.USER_REGION. initDialog() comes after, since it preselects the picker from the
     * label.
     */
    private void setRegion() {
        // Example: a stored code equal to Constants.USER_REGIONS[6] gives the Korean label. A code
        // matching none of the eight leaves selectRegion as it was, empty on first use, so the
        // label text is blank and the picker is not preselected.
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
        // The label is shown before the dialog is built, and initDialog reads the same
        // selectRegion to preselect.
        userRegionText.setText(selectRegion);
        initDialog();
    }

    /**
     * 弹窗初始化
     * The picker order is the register screen's: US, AU, CA, CN, EU, Other, KR, SG.
     */
    private void initDialog() {
        selectRegionDialog = new Dialog(this, R.style.BottomDialog);
        // Inflated with no parent, so the window size is set on the dialog below rather than taken
        // from the root's layout params.
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_content_region, null);
        picker = (NumberPickerView) dialogView.findViewById(R.id.picker);
        // Array position is the picker value: for example ChinaMainland sits at index 3, the value
        // setPickerValue sets for that label.
        final String[] mData = {getString(R.string.UnitedStates), getString(R.string.Australia), getString(R.string.Canada), getString(R.string.ChinaMainland), getString(R.string.Europe), getString(R.string.OtherRegions), getString(R.string.Korean), getString(R.string.Singapore)};
        picker.refreshByNewDisplayedValues(mData);
        // Preselects before the first show so the picker opens on the stored region.
        setPickerValue();
        picker.setDividerColor(getResources().getColor(R.color.dividerColor));
        picker.setNormalTextColor(getResources().getColor(R.color.textLightWhite));
        picker.setSelectedTextColor(getResources().getColor(R.color.white));

        ImageView iv_close = dialogView.findViewById(R.id.iv_close);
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
                // getContentByCurrValue gives the label at the current value, for example value 6
                // gives the Korean label, which onRegionSelected maps back to a code.
                onRegionSelected(picker.getContentByCurrValue());
                selectRegionDialog.dismiss();
            }
        });
        selectRegionDialog.setContentView(dialogView);
        // Full width and content height with bottom gravity and its own animations make the dialog
        // a bottom sheet.
        selectRegionDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        selectRegionDialog.getWindow().setGravity(Gravity.BOTTOM);
        selectRegionDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
    }

    /**
     * Preselects the picker from the current label. An empty or unknown label leaves it as it is.
     */
    private void setPickerValue() {
        // Both sides come from getString in the current locale, so the labels compare equal only
        // while the locale that built selectRegion is still active.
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

    /**
     * Stores the code of the picked label in sp.userRegion() and Constants.USER_REGION, as the
     * register screen does. Korea forces Korean and Singapore and mainland China under Hebrew force
     * English; leaving Korea under Korean goes back to Chinese or English. A language change
     * restarts this screen so the new locale applies.
     */
    private void onRegionSelected(String label) {
        selectRegion = label;
        // Recorded on every confirm, including when the same region is picked again.
        sp.userSelectRegion().put(true);
        // Stays null when no language change is needed; any non-null value leads to a restart.
        String language = null;
        if (selectRegion.equals(getString(R.string.UnitedStates))) {
            sp.userRegion().put(Constants.USER_REGIONS[0]);
        } else if (selectRegion.equals(getString(R.string.Europe))) {
            sp.userRegion().put(Constants.USER_REGIONS[1]);
        } else if (selectRegion.equals(getString(R.string.ChinaMainland))) {
            sp.userRegion().put(Constants.USER_REGIONS[2]);
            if (Constants.DEFAULT_LANGUAGE.equals("iw")) {
                language = Constants.LANGUAGE_ENGLISH;
            }
        } else if (selectRegion.equals(getString(R.string.OtherRegions))) {
            sp.userRegion().put(Constants.USER_REGIONS[3]);
        } else if (selectRegion.equals(getString(R.string.Australia))) {
            sp.userRegion().put(Constants.USER_REGIONS[4]);
        } else if (selectRegion.equals(getString(R.string.Canada))) {
            sp.userRegion().put(Constants.USER_REGIONS[5]);
        } else if (selectRegion.equals(getString(R.string.Korean))) {
            // Example: picking Korea while the language is "en" sets language to Korean and
            // restarts; picking Korea under "ko" keeps language null and just redraws.
            sp.userRegion().put(Constants.USER_REGIONS[6]);
            if (!Constants.DEFAULT_LANGUAGE.equals("ko")) {
                language = Constants.LANGUAGE_KOREAN;
            }
        } else if (selectRegion.equals(getString(R.string.Singapore))) {
            sp.userRegion().put(Constants.USER_REGIONS[7]);
            if (!Constants.DEFAULT_LANGUAGE.equals("en")) {
                language = Constants.LANGUAGE_ENGLISH;
            }
        }
        // Keeps Constants.USER_REGION equal to the stored code after every confirm.
        Constants.USER_REGION = sp.userRegion().get();
        //离开韩国区域时，韩语界面切换为中文或英文
        if (!selectRegion.equals(getString(R.string.Korean)) && Constants.DEFAULT_LANGUAGE.equals("ko")) {
            // Example: under "ko", picking mainland China gives Chinese, and picking Europe gives
            // English; both then restart the screen.
            if (selectRegion.equals(getString(R.string.ChinaMainland))) {
                language = Constants.LANGUAGE_CHINA;
            } else {
                language = Constants.LANGUAGE_ENGLISH;
            }
        }
        // On a restart the early return skips the label and layout update, because the new
        // instance rebuilds both from sp.
        if (language != null) {
            // Applied now and stored under "sp_language" so the choice holds for later launches.
            LanguageUtil.initAppLanguage(this, language);
            SpUtil.getInstance().putString("sp_language", language);
            // The old screen finishes before the new one starts, so only one login screen stays on
            // the stack.
            finish();
            startActivity(new Intent(this, LoginActivitySec_.class));
            return;
        }
        userRegionText.setText(selectRegion);
        // Redraws the rows for the new code, for example switching from Europe to Singapore hides
        // the email row and shows the phone row with +65.
        setLoginLayout();
    }

    /**
     * 弹窗展示
     */
    @Click(R.id.btn_select_layout)
    void selectRegion() {
        // Resynced on every open, so a scroll closed without confirming does not carry over.
        if (picker != null) {
            // The picker may have been scrolled and closed without confirming, so it is reset to
            // the current label before each show.
            setPickerValue();
        }
        selectRegionDialog.show();
    }

    /**
     * 设置布局隐藏显示
     * Phone regions show the phone row with its prefix and the mainland-style privacy tick; the
     * others show the email row and the privacy link.
     */
    void setLoginLayout() {
        // Every field is reset to its normal background and gray hint, and every tip is hidden, so
        // an error from the previous region does not carry over to the new layout.
        phoneInputLayoutView.setBackground(getResources().getDrawable(R.drawable.edit_text_cursor_bg));
        emailLayoutView.setBackground(getResources().getDrawable(R.drawable.edit_text_cursor_bg));
        passwordLayoutView.setBackground(getResources().getDrawable(R.drawable.edit_text_cursor_bg));
        phoneInputLayout.setDefaultHintTextColor(getResources().getColorStateList(R.color.little_gray));
        emailLayout.setDefaultHintTextColor(getResources().getColorStateList(R.color.little_gray));
        passwordLayout.setDefaultHintTextColor(getResources().getColorStateList(R.color.little_gray));
        tvLoginPhoneTips.setVisibility(View.GONE);
        tvLoginEmailTips.setVisibility(View.GONE);
        tvLoginPasswordTips.setVisibility(View.GONE);
        if (isPhoneRegion()) {
            phoneLayout.setVisibility(View.VISIBLE);
            emailLayoutView.setVisibility(View.GONE);
            ll_privacy.setVisibility(View.GONE);
            ll_privacy_ch.setVisibility(View.VISIBLE);
            tvLoginRegister.setVisibility(View.GONE);
            tvLoginRegisterChina.setVisibility(View.VISIBLE);
            // Each phone region sets its own prefix; this branch sets no prefix for any other
            // phone region.
            if (sp.userRegion().get().equals("CN")) {
                userRegionNosText.setText("+86");
            } else if (sp.userRegion().get().equals("KR")) {
                userRegionNosText.setText("+82");
            } else if (sp.userRegion().get().equals("SG")) {
                userRegionNosText.setText("+65");
            }
            // setCbPrivacy starts from setText, so calling it again after a region change replaces
            // the text instead of appending another copy.
            setCbPrivacy();
        } else {
            phoneLayout.setVisibility(View.GONE);
            emailLayoutView.setVisibility(View.VISIBLE);
            ll_privacy.setVisibility(View.VISIBLE);
            ll_privacy_ch.setVisibility(View.GONE);
            tvLoginRegister.setVisibility(View.VISIBLE);
            tvLoginRegisterChina.setVisibility(View.GONE);
        }
        // The tips were just hidden, so the spacer drops to 85 dp; showButton follows because the
        // account field that counts may have changed.
        setNoneTipsHeight();
        showButton();
    }

    /**
     * 动态改变缺省提示文字区域高度
     * The spacer grows by 20 dp while the account tip is shown.
     */
    private void setNoneTipsHeight() {
        ViewGroup.LayoutParams params = noneTips.getLayoutParams();
        // Only the visible row's tip counts; a tip left on the hidden row does not change the
        // height.
        TextView tips = isPhoneRegion() ? tvLoginPhoneTips : tvLoginEmailTips;
        // Example: in a phone region with the phone tip shown the spacer is 105 dp, otherwise 85
        // dp.
        int heightDp = tips.getVisibility() == View.VISIBLE ? 105 : 85;
        params.height = DensityUtil.dp2px(this, heightDp);
        noneTips.setLayoutParams(params);
    }

    /**
     * The agreement text of the phone regions, with the same links as the register screen: the
     * user agreement, and for CN also the privacy policy.
     */
    private void setCbPrivacy() {
        tv_policy.setText(getString(R.string.AgreePrivacy) + " ");
        String text4 = getString(R.string.EndUserLicense);
        if (sp.userRegion().get().equals("CN")) {
            // CN shows its own agreement label; KR and SG show the EndUserLicense label.
            text4 = getString(R.string.userprovacy4);
        }
        SpannableString privacySpan4 = new SpannableString(text4);
        // The whole label is one link; PolicySpan(false) opens the user agreement.
        privacySpan4.setSpan(new PolicySpan(false), 0, privacySpan4.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_policy.append(privacySpan4);
        if (sp.userRegion().get().equals("CN")) {
            tv_policy.append(" " + getString(R.string.userprovacytip2) + " ");
            SpannableString privacySpan5 = new SpannableString(getString(R.string.userprovacy5));
            // Only CN adds a second link, PolicySpan(true), which opens the privacy policy.
            privacySpan5.setSpan(new PolicySpan(true), 0, privacySpan5.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_policy.append(privacySpan5);
        }
        // Transparent highlight keeps a tapped link from being shown in a coloured box.
        tv_policy.setHighlightColor(Color.TRANSPARENT);
        // ClickableSpan only receives clicks while the TextView uses a LinkMovementMethod.
        tv_policy.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * An underlined link in the theme's link colour. isPrivacy opens the privacy policy, otherwise
     * the user agreement.
     */
    private class PolicySpan extends ClickableSpan {
        private final boolean isPrivacy;

        PolicySpan(boolean isPrivacy) {
            this.isPrivacy = isPrivacy;
        }

        @Override
        public void onClick(View widget) {
            if (isPrivacy) {
                forwardPrivatePolicy();
            } else {
                forwardUserPrivatePolicy();
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // super applies the paint's link colour, and the colour is then replaced according to
            // the theme.
            super.updateDrawState(ds);
            ds.setUnderlineText(true);
            if (mode.equals("dark")) {
                ds.setColor(getResources().getColor(R.color.white));
            } else {
                ds.setColor(getResources().getColor(R.color.colorPrimaryLight));
            }
        }
    }

    /**
     * Email must match Constants.emailRegex, the phone the regex of its region. A failed check
     * shows InvalidFormat under the field.
     */
    private void addFocusChangeListener(final EditText et) {
        et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Fields are told apart by identity: anything other than et_email is treated as
                // the phone field.
                boolean isEmail = et == et_email;
                TextView tips = isEmail ? tvLoginEmailTips : tvLoginPhoneTips;
                if (hasFocus) {
                    changeInputLayoutStyle(et, false);
                    tips.setVisibility(View.GONE);
                } else {
                    String text = et.getText().toString().trim().toLowerCase();
                    // An empty field is not an error: the tip hides and the hint goes back to
                    // gray.
                    if (text.equals("")) {
                        tips.setVisibility(View.GONE);
                        (isEmail ? emailLayout : phoneInputLayout).setDefaultHintTextColor(getResources().getColorStateList(R.color.little_gray));
                    } else if (!Pattern.compile(isEmail ? Constants.emailRegex : getPhoneRegex()).matcher(text).find()) {
                        tips.setVisibility(View.VISIBLE);
                        tips.setText(getString(R.string.InvalidFormat));
                        changeInputLayoutStyle(et, true);
                    } else {
                        tips.setVisibility(View.GONE);
                        changeInputLayoutStyle(et, false);
                    }
                }
                // Recomputed on each focus change, since the tip may just have appeared or gone.
                setNoneTipsHeight();
            }
        });
    }

    /**
     * Every edit re-evaluates the login button and tints the field's hint.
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
                // Each edit re-checks the button, so clearing a field disables it at once.
                showButton();
                if (et == et_email) {
                    // The hint is tinted with the active colour on every edit, even one that
                    // empties the field.
                    emailLayout.setDefaultHintTextColor(getResources().getColorStateList(R.color.button_bg_new));
                } else if (et == et_phone) {
                    phoneInputLayout.setDefaultHintTextColor(getResources().getColorStateList(R.color.button_bg_new));
                } else {
                    passwordLayout.setDefaultHintTextColor(getResources().getColorStateList(R.color.button_bg_new));
                }
            }
        });
    }

    /**
     * 更改输入框样式
     *
     * @param et       编辑框控件
     * @param hasError true为错误，false为正常
     */
    private void changeInputLayoutStyle(EditText et, boolean hasError) {
        // Fields are matched by identity; any field other than email or phone is styled as the
        // password field.
        LinearLayout layoutView = et == et_email ? emailLayoutView : (et == et_phone ? phoneInputLayoutView : passwordLayoutView);
        TextInputLayout inputLayout = et == et_email ? emailLayout : (et == et_phone ? phoneInputLayout : passwordLayout);
        if (hasError) {
            layoutView.setBackground(getResources().getDrawable(R.drawable.edit_text_error_bg));
            inputLayout.setDefaultHintTextColor(getResources().getColorStateList(R.color.tipRed));
        } else {
            layoutView.setBackground(getResources().getDrawable(R.drawable.edit_text_cursor_bg));
            inputLayout.setDefaultHintTextColor(getResources().getColorStateList(R.color.button_bg_new));
        }
    }

    /**
     * The phone regex of the region: KR and SG have their own, CN uses the default.
     */
    private String getPhoneRegex() {
        // Called only for phone regions; a code other than KR or SG gets the default regex, which
        // covers CN.
        if (sp.userRegion().get().equals("KR")) {
            return Constants.phoneRegexKorean;
        } else if (sp.userRegion().get().equals("SG")) {
            return Constants.phoneRegexSingapore;
        }
        return Constants.phoneRegex;
    }

    //输入完成判断
    public boolean isInputFinish() {
        // Only the visible account field counts, so in an email region text in the phone field is
        // ignored. The getters trim, so whitespace alone counts as empty.
        String account = isPhoneRegion() ? getUserPhone() : getUsername();
        return !account.equals("") && !getPassword().equals("");
    }

    private void showButton() {
        if (isInputFinish()) {
            btnLogin.setAlpha(1f);
            btnLogin.setEnabled(true);
        } else {
            btnLogin.setAlpha(0.5f);
            btnLogin.setEnabled(false);
        }
    }

    @Click(R.id.iv_back)
    void close() {
        finish();
    }

    /**
     * 执行登录
     * Phone regions log in by phone; mainland China first needs the privacy tick.
     */
    @Click(R.id.btn_login)
    void login() {
        EditTextUtils.hideKeyboard(btnLogin);
        if (isPhoneRegion()) {
            // Only CN requires the privacy tick; an unticked box shows the hint and stops before
            // the presenter is called. KR and SG log in without it.
            if (sp.userRegion().get().equals("CN") && !cb_privacy.isChecked()) {
                showPop();
                return;
            }
            loginPresenterSec.phoneLogin();
        } else {
            loginPresenterSec.login();
        }
    }

    /**
     * 忘记密码
     * Email regions reset by an emailed code, phone regions by an SMS code.
     */
    @Click(R.id.tv_login_forgot)
    void forgot() {
        if (isPhoneRegion()) {
            // Phone regions go to ForgotPasswordActivity1_, email regions to ForgotPreActivity_.
            startActivity(new Intent(this, ForgotPasswordActivity1_.class));
        } else {
            startActivity(new Intent(this, ForgotPreActivity_.class));
        }
    }

    /**
     * 注册
     * The register screen carries the region picker and the consent ticks itself.
     */
    void forwardRegisterActivity() {
        startActivity(new Intent(this, RegisterActivitySec_.class));
    }

    /**
     * 按区域转到最终用户许可协议页面
     */
    @Click(R.id.tv_login_privacy_policy_main)
    void EndUserLicense() {
        Intent intent = new Intent(this, EulaActivitySec_.class);
        // The page host follows the stored code; any code other than US, AU, CA, KR or SG, for
        // example CN or the Europe and other-region codes, falls to the last branch. SG loads a
        // page of its own. Each address takes the language number from Utility.languageStr2Int().
        if (sp.userRegion().get().equals("US")) {
            intent.putExtra("url", "https://policy-us.example/h5/privacyEU_black.html?lang=" + Utility.languageStr2Int());
        } else if (sp.userRegion().get().equals("AU")) {
            intent.putExtra("url", "https://policy-au.example/h5/privacyEU_black.html?lang=" + Utility.languageStr2Int());
        } else if (sp.userRegion().get().equals("CA")) {
            intent.putExtra("url", "https://policy-ca.example/h5/privacyEU_black.html?lang=" + Utility.languageStr2Int());
        } else if (sp.userRegion().get().equals("KR")) {
            intent.putExtra("url", "https://policy-kr.example/h5/privacyEU_black.html?lang=" + Utility.languageStr2Int());
        } else if (sp.userRegion().get().equals("SG")) {
            intent.putExtra("url", "https://policy-sg.example/h5/privacySG_black.html?lang=" + Utility.languageStr2Int());
        } else {
            intent.putExtra("url", "https://policy-eu.example/h5/privacyEU_black.html?lang=" + Utility.languageStr2Int());
        }
        // The title is the same EndUserLicense label whatever the region.
        intent.putExtra("title", getString(R.string.EndUserLicense));
        startActivity(intent);
    }

    /**
     * 转到隐私政策的页面
     */
    private void forwardPrivatePolicy() {
        Intent intent = new Intent(this, EulaActivitySec_.class);
        // Opened only from the CN privacy link that setCbPrivacy adds.
        intent.putExtra("url", "https://policy-cn.example/h5/privacyEU2_black.html?lang=" + Utility.languageStr2Int());
        intent.putExtra("title", getString(R.string.userprovacy5));
        startActivity(intent);
    }

    /**
     * 用户协议
     * The phone regions' agreement; the register screen opens the same pages.
     */
    private void forwardUserPrivatePolicy() {
        Intent intent = new Intent(this, EulaActivitySec_.class);
        // Reached from tv_policy, whose row is visible only in phone regions, so the last branch
        // serves SG.
        if (sp.userRegion().get().equals("CN")) {
            intent.putExtra("url", "https://policy-cn.example/h5/privacyEU_black.html?lang=" + Utility.languageStr2Int());
            intent.putExtra("title", getString(R.string.userprovacy4));
        } else if (sp.userRegion().get().equals("KR")) {
            intent.putExtra("url", "https://policy-kr.example/h5/privacyEU_black.html?lang=" + Utility.languageStr2Int());
            intent.putExtra("title", getString(R.string.EndUserLicense));
        } else {
            intent.putExtra("url", "https://policy-sg.example/h5/privacySG_black.html?lang=" + Utility.languageStr2Int());
            intent.putExtra("title", getString(R.string.EndUserLicense));
        }
        startActivity(intent);
    }

    /**
     * The register screen's privacy hint, shown above the unticked box.
     */
    private void showPop() {
        final View contentView = getLayoutInflater().inflate(R.layout.pop_custom_privacy, null);
        LinearLayout ll_main = contentView.findViewById(R.id.ll_main);
        // Laid out right to left under Hebrew, like the rest of the screen.
        if (Constants.DEFAULT_LANGUAGE.equalsIgnoreCase("iw")) {
            ll_main.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            ll_main.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        // The last argument makes the popup focusable, so it takes the touches while shown.
        popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        // A background is set so a touch outside can dismiss the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        int[] location = new int[2];
        cb_privacy.getLocationOnScreen(location);
        // Measured with unspecified sizes to get its natural height before it is shown, which the
        // placement below needs.
        contentView.measure(0, 0);
        // Placed a quarter of the box's width to the left and 10 px above its own height, for
        // example a box at (200, 1500) that is 80 px wide and a popup 120 px tall give (180,
        // 1370).
        popupWindow.showAtLocation(cb_privacy, Gravity.NO_GRAVITY, location[0] - cb_privacy.getWidth() / 4, location[1] - contentView.getMeasuredHeight() - 10);
    }

    /********************以下来自于接口ILoginViewSec**********************/
    @Override
    public void forwardUpdatePasswordActivity(String email, String session) {
        // Passes the account as "email" and the session token as "session".
        Intent intent = new Intent(this, UpdatePasswordActivity_.class);
        intent.putExtra("email", email);
        intent.putExtra("session", session);
        startActivity(intent);
    }

    @Override
    public void showLoading(String msg) {
        DialogManager.getInstance().showLoading(this, msg);
    }

    /**
     * Called from the login callback thread, so the screens are switched on the main thread.
     */
    @Override
    public void forwardMainActivity() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(LoginActivitySec.this, MainActivitySec_.class));
                finish();
            }
        });
    }

    @Override
    public void dismiss() {
        DialogManager.getInstance().dismissLoading();
    }

    @Override
    public String getUserPhone() {
        return et_phone.getText().toString().trim();
    }

    @Override
    public void setUserPhone(String phone) {
        // setText fires the watcher, so each presenter fill re-evaluates the login button;
        // setUsername and setPassword do the same.
        et_phone.setText(phone);
    }

    @Override
    public String getUsername() {
        return et_email.getText().toString().trim();
    }

    @Override
    public void setUsername(String userName) {
        et_email.setText(userName);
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
    public void setButtonClickable() {
        // Enables the button without checking the fields, unlike showButton.
        btnLogin.setAlpha(1f);
        btnLogin.setEnabled(true);
    }

    /**
     * Marks the phone as not registered (R.string.Code1004) until the next edit or focus change.
     */
    @Override
    public void setPhoneTipsUserNotRegistered() {
        tvLoginPhoneTips.setVisibility(View.VISIBLE);
        tvLoginPhoneTips.setText(getString(R.string.Code1004));
        changeInputLayoutStyle(et_phone, true);
        // The tip is now visible, so the spacer grows to 105 dp.
        setNoneTipsHeight();
    }

    @Override
    public void setEmailTipsUserNotRegistered() {
        tvLoginEmailTips.setVisibility(View.VISIBLE);
        tvLoginEmailTips.setText(getString(R.string.Code1004));
        changeInputLayoutStyle(et_email, true);
        setNoneTipsHeight();
    }

    @Override
    public void setRememberMe(boolean rememberMe) {
        cb_agree.setChecked(rememberMe);
    }

    @Override
    public boolean rememberMe() {
        return cb_agree.isChecked();
    }

    /**
     * The account is not verified yet: the code screen takes the account, its password and the
     * remember-me flag.
     */
    @Override
    public void forwardGetCodeActivity(String loginBy, String loginKey, boolean rememberMe) {
        Intent intent = new Intent(this, GetCodeActivity_.class);
        intent.putExtra("email", loginBy);
        intent.putExtra("password", loginKey);
        intent.putExtra("flag", rememberMe);
        startActivity(intent);
    }

    @Override
    public void showFailure() {
        // Only dismisses the loading dialog; any message comes through showToast.
        DialogManager.getInstance().dismissLoading();
    }

    /**
     * A forced password change: the consent screen goes on to the password update with the account
     * and its session.
     */
    @Override
    public void forwardAgreeActivity(String loginBy, String loginKey) {
        Intent intent = new Intent(this, AgreeActivity_.class);
        intent.putExtra("email", loginBy);
        intent.putExtra("session", loginKey);
        intent.putExtra("isForceChangePassword", true);
        startActivity(intent);
    }

    @Override
    public void showDialog() {
        // The helper builds its dialog with this screen as context.
        dialogHelperSec.createDialog(this).shoLoginConfirmationCode(this);
    }

    @Override
    public void showToast(String msg) {
        // Posted to the main thread so the presenter may call it from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(LoginActivitySec.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
