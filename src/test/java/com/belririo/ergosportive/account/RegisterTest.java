/*
 * Walks the sign-up forms for each region: email with a mailed code in EU and US, phone with a
 * texted code in CN, and phone plus a separate terms screen in KR. Codes are read back from the
 * test server through lastCode and typed in. A finished sign-up lands on the model-selection
 * screen with isLogin set and no stored password. Other tests cover field checks, the send-code
 * countdown, an address already taken, and screens that only open or route elsewhere.
 */
package com.belririo.ergosportive.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import com.belririo.ergosportive.R;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.second.activity.GenerationSelectActivity;
import com.belririo.ergosportive.second.activity.GetCodeActivity_;
import com.belririo.ergosportive.second.activity.KoreanUserLicenseAgreementActivity_;
import com.belririo.ergosportive.second.activity.LoginActivitySec_;
import com.belririo.ergosportive.second.activity.RegisterActivitySec_;
import com.belririo.ergosportive.second.activity.RegisterAmericanActivitySec;
import com.belririo.ergosportive.second.activity.RegisterSupportActivitySec;
import com.belririo.ergosportive.second.activity.SelectConnectModelActivity_;
import com.belririo.ergosportive.second.entity.UserInfoSec;
import com.belririo.ergosportive.second.utils.SpUtil;

import io.realm.Realm;

public class RegisterTest extends AccountTestBase {

    @Test
    public void registerByEmail() {
        region("EU");
        Activity reg = open(RegisterActivitySec_.class);
        // An address without a domain suffix fails the format check with the EmailNotValidity
        // toast.
        type(reg, R.id.et_register_email, "ann@example");
        type(reg, R.id.et_register_password, "secret1");
        type(reg, R.id.et_register_repassword, "secret1");
        tap(reg, R.id.iv_agree_1);
        tap(reg, R.id.policy_confirm);
        tap(reg, R.id.btn_register_reg);
        assertEquals(reg.getString(R.string.EmailNotValidity), ShadowToast.getTextOfLatestToast());

        type(reg, R.id.et_register_email, "ann@example.com");
        tap(reg, R.id.btn_register_reg);
        // The code screen is launched from the intent the register screen started, so the code can
        // be typed into it.
        Activity code = launch(started(reg, GetCodeActivity_.class));
        // The mailed code appears on the server asynchronously, so the test waits for it.
        waitFor("code mailed", () -> server.lastCode("ann@example.com") != null);
        type(code, R.id.et_forgot_verification_code, server.lastCode("ann@example.com"));
        tap(code, R.id.btn_confirm);
        launch(started(code, SelectConnectModelActivity_.class));
        assertTrue(sp().getBoolean("isLogin", false));
        assertEquals("ann@example.com", sp().getString("email", ""));
        // The saved-password key in SpUtil stays empty after sign-up.
        assertEquals("", SpUtil.getInstance().getString("geelyPassword", ""));
    }

    @Test
    public void anAddressWithAPlusGetsItsCode() {
        region("EU");
        Activity reg = open(RegisterActivitySec_.class);
        // The plus sign must reach the server unchanged, since the code is looked up under the
        // exact address.
        type(reg, R.id.et_register_email, "ann+bed@example.com");
        type(reg, R.id.et_register_password, "secret1");
        type(reg, R.id.et_register_repassword, "secret1");
        tap(reg, R.id.iv_agree_1);
        tap(reg, R.id.policy_confirm);
        tap(reg, R.id.btn_register_reg);
        launch(started(reg, GetCodeActivity_.class));
        waitFor("code mailed", () -> server.lastCode("ann+bed@example.com") != null);
    }

    @Test
    public void inFrenchTheAgreementGivesEachTextItsArticle() {
        region("EU");
        // The language is stored before the screen opens, so the screen lays out in French.
        SpUtil.getInstance().putString("sp_language", Constants.LANGUAGE_FRENCH);
        Activity reg = open(RegisterActivitySec_.class);
        // Each of the two linked texts gets its own article, la and les.
        assertEquals("En créant un compte, vous acceptez la Politique de confidentialité et les Conditions générales",
                ((TextView) reg.findViewById(R.id.tv_policy_confirm)).getText().toString());
    }

    @Test
    public void registerByPhoneInChina() {
        region("CN");
        Activity reg = open(RegisterActivitySec_.class);
        // CN registration shows the +86 dialling prefix.
        assertEquals("+86", ((TextView) reg.findViewById(R.id.tv_login_phone_region_no)).getText().toString());
        type(reg, R.id.et_register_phone, "13800138000");
        Button send = reg.findViewById(R.id.btn_send_code);
        tap(send);
        // After one and a half seconds the send button is disabled and counting down, showing 58
        // followed by the seconds string.
        run(1500);
        assertFalse(send.isEnabled());
        assertEquals("58" + reg.getString(R.string.second), send.getText().toString());
        waitFor("code texted", () -> server.lastCode("13800138000") != null);
        // Idling the main looper for sixty seconds runs out the countdown; the button is then
        // enabled again with its SendCode label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(send.isEnabled());
        assertEquals(reg.getString(R.string.SendCode), send.getText().toString());

        type(reg, R.id.et_register_code, server.lastCode("13800138000"));
        type(reg, R.id.et_register_password, "secret1");
        type(reg, R.id.et_register_repassword, "secret1");
        tap(reg, R.id.policy_confirm);
        tap(reg, R.id.cb_privacy);
        tap(reg, R.id.btn_register_reg);
        started(reg, SelectConnectModelActivity_.class);
        assertTrue(sp().getBoolean("isLogin", false));
        assertEquals("13800138000", sp().getString("phone", ""));
        assertEquals("", SpUtil.getInstance().getString("geelyPassword", ""));
        waitFor("user stored", () -> Realm.getDefaultInstance().where(UserInfoSec.class).findFirst() != null);
        // Phone sign-up stores the Realm user without a password.
        assertNull(Realm.getDefaultInstance().where(UserInfoSec.class).findFirst().getPassword());
    }

    @Test
    public void registerByPhoneInKorea() {
        region("KR");
        Activity reg = open(RegisterActivitySec_.class);
        type(reg, R.id.et_register_phone, "01012345678");
        tap(reg, R.id.btn_send_code);
        waitFor("code texted", () -> server.lastCode("01012345678") != null);
        type(reg, R.id.et_register_code, server.lastCode("01012345678"));
        type(reg, R.id.et_register_password, "secret1");
        type(reg, R.id.et_register_repassword, "secret1");
        // KR sign-up taps no agreement boxes on the form; the terms are accepted on the next
        // screen instead.
        tap(reg, R.id.btn_register_reg);

        Activity terms = launch(started(reg, KoreanUserLicenseAgreementActivity_.class));
        // Unticking a single term disables Continue, and ticking it again enables it.
        tap(terms, R.id.serviceTerm2CheckBox);
        assertFalse(terms.findViewById(R.id.btnContinue).isEnabled());
        tap(terms, R.id.serviceTerm2CheckBox);
        tap(terms, R.id.btnContinue);
        started(terms, SelectConnectModelActivity_.class);
        assertTrue(sp().getBoolean("isLogin", false));
        assertEquals("", SpUtil.getInstance().getString("geelyPassword", ""));
    }

    @Test
    public void theKoreanTermsOpenAllCheckedAndTheAllBoxClearsThem() {
        region("KR");
        Activity reg = open(RegisterActivitySec_.class);
        type(reg, R.id.et_register_phone, "01087654321");
        tap(reg, R.id.btn_send_code);
        waitFor("code texted", () -> server.lastCode("01087654321") != null);
        type(reg, R.id.et_register_code, server.lastCode("01087654321"));
        type(reg, R.id.et_register_password, "secret1");
        type(reg, R.id.et_register_repassword, "secret1");
        tap(reg, R.id.btn_register_reg);

        Activity terms = launch(started(reg, KoreanUserLicenseAgreementActivity_.class));
        // The terms open fully ticked, so one tap on the all box clears every term and leaves
        // Continue disabled.
        tap(terms, R.id.serviceTermAllCheckBox);
        assertFalse(((CheckBox) terms.findViewById(R.id.serviceTerm1CheckBox)).isChecked());
        assertFalse(((CheckBox) terms.findViewById(R.id.serviceTerm5CheckBox)).isChecked());
        assertFalse(terms.findViewById(R.id.btnContinue).isEnabled());
    }

    @Test
    public void formChecksAndAnAddressAlreadyRegistered() throws Exception {
        account("email", "bob@example.com", "secret1");
        region("US");
        Activity reg = open(RegisterActivitySec_.class);
        // The tips appear when focus leaves a field, so each step moves focus before it checks.
        EditText password = reg.findViewById(R.id.et_register_password), repeat = reg.findViewById(R.id.et_register_repassword);
        type(reg, R.id.et_register_email, "bob@example.com");
        tap(reg, R.id.iv_agree_1);
        password.requestFocus();
        // Five characters are too short: moving focus away shows the password tip and keeps the
        // register button disabled.
        type(reg, R.id.et_register_password, "abc12");
        repeat.requestFocus();
        assertEquals(View.VISIBLE, reg.findViewById(R.id.tv_register_password_tips).getVisibility());
        assertFalse(reg.findViewById(R.id.btn_register_reg).isEnabled());

        type(reg, R.id.et_register_password, "abc123");
        // A repeat that differs shows the PasswordNotMatch tip once focus returns to the password
        // field.
        type(reg, R.id.et_register_repassword, "abc124");
        password.requestFocus();
        TextView repeatTip = reg.findViewById(R.id.tv_register_repassword_tips);
        assertEquals(reg.getString(R.string.PasswordNotMatch), repeatTip.getText().toString());
        assertTrue(repeatTip.isShown());
        assertFalse(reg.findViewById(R.id.btn_register_reg).isEnabled());

        type(reg, R.id.et_register_repassword, "abc123");
        // iv_agree_1 alone is not enough: without policy_confirm the register tap is refused with
        // the agreement toast.
        tap(reg, R.id.btn_register_reg);
        assertEquals(reg.getString(R.string.YouMustAgreeToErgomotion), ShadowToast.getTextOfLatestToast());

        tap(reg, R.id.policy_confirm);
        // With the form valid, the request reaches the server. The taken address comes back as the
        // Code1003 tip under the email field, and the button is disabled again.
        tap(reg, R.id.btn_register_reg);
        TextView emailTip = reg.findViewById(R.id.tv_register_email_tips);
        waitFor("already registered", emailTip::isShown);
        assertEquals(reg.getString(R.string.Code1003), emailTip.getText().toString());
        assertFalse(reg.findViewById(R.id.btn_register_reg).isEnabled());
    }

    @Test
    public void aPasswordWithoutANumberIsRefused() throws Exception {
        region("EU");
        Activity reg = open(RegisterActivitySec_.class);
        type(reg, R.id.et_register_email, "gil@example.com");
        // Eight letters with no digit are refused on submit with the numeric-characters toast.
        type(reg, R.id.et_register_password, "secretpw");
        type(reg, R.id.et_register_repassword, "secretpw");
        tap(reg, R.id.iv_agree_1);
        tap(reg, R.id.policy_confirm);
        tap(reg, R.id.btn_register_reg);
        assertEquals(reg.getString(R.string.Passwordmusthavenumericcharacters), ShadowToast.getTextOfLatestToast());

        type(reg, R.id.et_register_password, "secret12");
        type(reg, R.id.et_register_repassword, "secret12");
        tap(reg, R.id.btn_register_reg);
        started(reg, GetCodeActivity_.class);
        // A direct login with the second password answers code 1000, so the server stored that
        // password.
        assertTrue(call("POST", "/user/account/login", "{\"email\":\"gil@example.com\",\"password\":\"secret12\"}").contains("\"code\":1000"));
    }

    @Test
    public void theSupportScreenOpensLeftToRight() {
        Activity support = open(RegisterSupportActivitySec.class);
        // The support screen's root lays out left to right.
        assertEquals(View.LAYOUT_DIRECTION_LTR, support.findViewById(R.id.cl_main).getLayoutDirection());
    }

    @Test
    public void theUsaScreenOpensLeftToRight() {
        Activity usa = open(RegisterAmericanActivitySec.class);
        // The USA registration screen's root also lays out left to right.
        assertEquals(View.LAYOUT_DIRECTION_LTR, usa.findViewById(R.id.clMain).getLayoutDirection());
    }

    @Test
    public void theSecondGenerationButtonOpensLogin() {
        Activity select = open(GenerationSelectActivity.class);
        // The second-generation button on the generation picker opens login.
        tap(select, R.id.secondSmartABtn);
        started(select, LoginActivitySec_.class);
    }
}
