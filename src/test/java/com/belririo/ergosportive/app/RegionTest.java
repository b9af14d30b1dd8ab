package com.belririo.ergosportive.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.belririo.ergosportive.R;
import com.belririo.ergosportive.one.utils.SPUtil_;

/**
 * The region picked on the register screen: stored, the back-end the app then talks to (the
 * replacement, through the setting) and whether the account forms ask for a phone or an email.
 */
public class RegionTest extends LoggedInBase {

    @Test
    public void theRegionPickedOnRegisterIsStoredAndDecidesBetweenPhoneAndEmail() throws Exception {
        Activity login = openApp();
        tap(login.findViewById(R.id.tv_login_register));
        Activity register = follow(login);
        assertEmailForm(register, "Europe");

        pick(register, "China mainland");
        assertEquals("CN", new SPUtil_(register).userRegion().get());
        assertPhoneForm(register, "China mainland", "+86");
        // A number that is no mainland mobile number is refused before any call.
        ((EditText) register.findViewById(R.id.et_register_phone)).setText("12345");
        tap(register.findViewById(R.id.btn_send_code));
        assertEquals("Please enter a valid phone number", ShadowToast.getTextOfLatestToast());
        // A right one goes to the back-end (the replacement the setting names in place of the
        // region's host), which texts the code.
        ((EditText) register.findViewById(R.id.et_register_phone)).setText("13800138000");
        tap(register.findViewById(R.id.btn_send_code));
        waitFor("the code sent", () -> server.lastCode("13800138000") != null && shown("Success") != null);

        pick(register, "Singapore");
        assertEquals("SG", new SPUtil_(register).userRegion().get());
        assertPhoneForm(register, "Singapore", "+65");

        pick(register, "Europe");
        assertEquals("EU", new SPUtil_(register).userRegion().get());
        assertEmailForm(register, "Europe");

        // Korea also switches the app to Korean: the register screen opens again in it.
        pick(register, "Korean");
        assertEquals("KR", new SPUtil_(register).userRegion().get());
        assertTrue(register.isFinishing());
        register = follow(register);
        assertEquals("ko", register.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertPhoneForm(register, register.getString(R.string.Korean), "+82");
    }

    /** Opens the region picker, turns the wheel a row at a time to the label and confirms. */
    private static void pick(Activity register, String label) {
        tap(register.findViewById(R.id.btn_select_layout));
        Dialog dialog = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.picker) != null) {
                dialog = d;
            }
        }
        NumberPickerView wheel = dialog.findViewById(R.id.picker);
        for (int i = 0; i < 8 && !label.equals(wheel.getContentByCurrValue()); i++) {
            long now = SystemClock.uptimeMillis();
            float below = wheel.getHeight() / 2f + wheel.getHeight() / 3f;
            for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                MotionEvent e = MotionEvent.obtain(now, now, action, wheel.getWidth() / 2f, below, 0);
                wheel.dispatchTouchEvent(e);
                e.recycle();
            }
        }
        assertEquals(label, wheel.getContentByCurrValue());
        tap(dialog.findViewById(R.id.iv_sure));
        assertTrue(!dialog.isShowing());
    }

    private static Dialog shown(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && texts(d.getWindow().getDecorView()).contains(text)) {
                return d;
            }
        }
        return null;
    }

    private static void assertPhoneForm(Activity register, String region, String prefix) {
        assertEquals(region, text(register, R.id.user_regin_text));
        assertEquals(View.VISIBLE, register.findViewById(R.id.tv_register_phone_layout).getVisibility());
        assertEquals(View.GONE, register.findViewById(R.id.tv_register_email_layout_view).getVisibility());
        assertEquals(prefix, text(register, R.id.tv_login_phone_region_no));
    }

    private static void assertEmailForm(Activity register, String region) {
        assertEquals(region, text(register, R.id.user_regin_text));
        assertEquals(View.GONE, register.findViewById(R.id.tv_register_phone_layout).getVisibility());
        assertEquals(View.VISIBLE, register.findViewById(R.id.tv_register_email_layout_view).getVisibility());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
