/*
 * Checks Home's share action. The test finds the top bar's share icon, taps it, and expects a
 * chooser for an email app. The chooser wraps a plain text send whose body links to the report
 * page. The link's data parameter is rebuilt here with DesUtil from the same JSON, so it matches
 * only if encrypting the same input gives the same text.
 */
package com.belririo.ergosportive.sleep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.belririo.ergosportive.R;
import com.belririo.ergosportive.second.utils.DesUtil;

import java.time.LocalDate;

import org.junit.Test;

public class ShareReportTest extends BedUser {

    /** Main's own share icon in the top bar, not one inside the tabs' pages (vp_main_content). */
    private static View topBarIcon(View view) {
        // The search is depth-first. The pager's subtree is skipped so that a page's icon with the
        // same id is never returned, and null means no icon was found outside it.
        if (view.getId() == R.id.home_share_btn_sec) return view;
        if (!(view instanceof ViewGroup) || view.getId() == R.id.vp_main_content) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View found = topBarIcon(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void shareIconSendsTheReportLink() throws Exception {
        String today = LocalDate.now().toString();
        Activity main = openMain("share@example.com", false, LocalDate.now());
        View share = topBarIcon(main.getWindow().getDecorView());
        assertTrue(share.isShown());
        share.performClick();
        run(100);

        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Choose an email app", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Sleep report", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // the US report page, with the user's id, the language (1, English) and the day Home shows
        String data = DesUtil.encrypt("{\"date\":\"" + today + "\",\"lang\":\"1\",\"id\":\"" + sp.sub().get() + "\"}");
        assertEquals("Here is my sleep report: https://us.sleep-report.example/h5/sleepReport.html?data=" + data + "&lang=1",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
