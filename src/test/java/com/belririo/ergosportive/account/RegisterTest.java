package com.belririo.ergosportive.account;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.CheckBox;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import com.belririo.ergosportive.R;
import com.belririo.ergosportive.second.activity.GetCodeActivity_;
import com.belririo.ergosportive.second.activity.RegisterActivitySec_;
import com.belririo.ergosportive.second.activity.SelectConnectModelActivity_;

public class RegisterTest extends AccountTestBase {

    @Test
    public void registerByEmail() {
        region("EU");
        Activity reg = open(RegisterActivitySec_.class);
        type(reg, R.id.et_register_email, "ann@example");
        type(reg, R.id.et_register_password, "secret1");
        type(reg, R.id.et_register_repassword, "secret1");
        tap(reg, R.id.iv_agree_1);
        ((CheckBox) reg.findViewById(R.id.policy_confirm)).setChecked(true);
        tap(reg, R.id.btn_register_reg);
        assertEquals(reg.getString(R.string.EmailNotValidity), ShadowToast.getTextOfLatestToast());

        type(reg, R.id.et_register_email, "ann@example.com");
        tap(reg, R.id.btn_register_reg);
        Activity code = launch(started(reg, GetCodeActivity_.class));
        waitFor("code mailed", () -> server.lastCode("ann@example.com") != null);
        type(code, R.id.et_forgot_verification_code, server.lastCode("ann@example.com"));
        tap(code, R.id.btn_confirm);
        started(code, SelectConnectModelActivity_.class);
    }
}
