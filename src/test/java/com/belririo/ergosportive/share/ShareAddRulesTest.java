package com.belririo.ergosportive.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.belririo.ergosportive.R;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.second.activity.BedSettingsUser;
import com.belririo.ergosportive.second.activity.MyShareAddActivity_;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The add screen of sharing in a phone region (CN): a phone number by the region's pattern, and the back-end's refusal of a repeat. */
public class ShareAddRulesTest extends BedSettingsUser {

    private static Activity addScreen() {
        return Robolectric.buildActivity(MyShareAddActivity_.class, new Intent(RuntimeEnvironment.getApplication(), MyShareAddActivity_.class)).setup().get();
    }

    private static void submit(Activity add, String account) {
        ((EditText) add.findViewById(R.id.et_email)).setText(account);
        add.findViewById(R.id.forgot).performClick();
        run(1000);
    }

    @Test
    public void phoneRegionSharesByPhoneOnce() throws Exception {
        userWithBed(false, true);
        String phone = "13800138000";
        new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(server.baseUrl() + "/user/account/sendCode?type=1&phone=" + phone).build()).execute().close();
        api("/user/account/register", null, obj("phone", phone, "new_password", "secret1", "code", server.lastCode(phone)));
        new SPUtil_(RuntimeEnvironment.getApplication()).userRegion().put("CN");
        Constants.USER_REGION = "CN";

        Activity add = addScreen();
        assertEquals(str(R.string.ShareYourReportDescPhone), text(add, R.id.tv_tips));
        // an e-mail address, and a number not of the mainland pattern, are refused on the screen
        for (String wrong : new String[]{"ann@example.com", "23800138000"}) {
            submit(add, wrong);
            assertEquals(View.VISIBLE, add.findViewById(R.id.tv_email_tips).getVisibility());
            assertFalse(add.findViewById(R.id.btn_confirm).isEnabled());
        }
        submit(add, phone);
        waitFor("the add screen closed", add::isFinishing);
        assertEquals(phone, ShareReportsTest.shares(token, sub, 1).get(0).getAsJsonObject().get("phone").getAsString());

        // the same number again: the back-end refuses it and the screen says so, staying open
        Activity again = addScreen();
        submit(again, phone);
        assertEquals(str(R.string.Code1003), toastText());
        assertFalse(again.isFinishing());
    }
}
