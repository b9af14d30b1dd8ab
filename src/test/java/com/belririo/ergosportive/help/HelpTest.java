/*
 * Signs in a user with a bed, brings up MainActivitySec_ and follows account-tab and drawer rows
 * into settings, the help centre, web pages, contact us and self-diagnosis. startMain must run
 * before any helper that clicks on main: it stores the language, builds the activity and waits for
 * the bed connection and today's synced night. fromAccountTab returns a controller for a fully
 * started screen, while started only captures the intent a click asks for; screen and page reduce
 * those to a short class name or a title plus loaded URL, which the asserts compare as text.
 */
package com.belririo.ergosportive.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.belririo.ergosportive.R;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.second.activity.BedSettingsUser;
import com.belririo.ergosportive.second.activity.MainActivitySec_;
import com.belririo.ergosportive.second.utils.SpUtil;
import com.google.android.material.tabs.TabLayout;

import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.bed.BedStandIn;

/** Settings, the help centre and its pages, contact us and the ICP link, from the main screen. */
public class HelpTest extends BedSettingsUser {

    private void startMain() {
        // what Splash stores for a phone in English
        SpUtil.getInstance().putString("sp_language", Constants.LANGUAGE_ENGLISH);
        // setup takes the activity through create, start and resume, so its views exist for the
        // waits below.
        mainScreen = Robolectric.buildActivity(MainActivitySec_.class).setup();
        main = mainScreen.get();
        // Up to 20 s for the connection and 30 s for the sync log line; the last second lets home
        // settle after syncing.
        waitFor("the bed connected", bed::isConnected, 20000);
        // Home reads the week's nights from the bed, today's last
        waitFor("the nights synced", () -> logged("night " + LocalDate.now() + " of " + email), 30000);
        run(1000);
    }

    /**
     * Opens the account tab, clicks the given row and returns the started screen's controller from
     * next, so callers can read its views and later go back to main.
     */
    private ActivityController<Activity> fromAccountTab(int row) {
        ((TabLayout) main.findViewById(R.id.tl_main_tab)).getTabAt(3).view.performClick();
        run(300);
        main.findViewById(row).performClick();
        return next(mainScreen);
    }

    /**
     * Captures, without starting it, the intent a click on the row asks for; the 600 ms run covers
     * clicks that start their screen after a delay, and null comes back if nothing was started.
     */
    private static Intent started(Activity from, int row) {
        from.findViewById(row).performClick();
        run(600);
        return shadowOf(from).getNextStartedActivity();
    }

    private static String screen(Intent intent) {
        // Drops everything up to the last dot, so a component such as .help.SendMessageActivity_
        // gives SendMessageActivity_.
        return intent.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    /** The title a web screen shows and the page it gives its WebView. */
    private static String page(Activity web) {
        // The WebView's shadow records the URL it was asked to load; joining it after the title
        // lets one string check both.
        return text(web, R.id.tv_title) + " " + shadowOf((WebView) web.findViewById(R.id.wv_content)).getLastLoadedUrl();
    }

    @Test
    public void settingsRowsOpenTheirScreens() throws Exception {
        userWithBed(false, true);
        startMain();
        Activity settings = fromAccountTab(R.id.SleepData_SharingSettingsView).get();
        assertEquals("ResetPasswordActivity_", screen(started(settings, R.id.rl_reset_password)));
        // Delete and download also pass the user's sub as an extra; the other rows are checked by
        // screen name only.
        Intent delete = started(settings, R.id.ll_delete_sleep_data);
        assertEquals("DeleteSleepDataActivitySec_", screen(delete));
        assertEquals(sub, delete.getStringExtra("sub"));
        Intent download = started(settings, R.id.ll_download_data);
        assertEquals("DownloadActivity", screen(download));
        assertEquals(sub, download.getStringExtra("sub"));
        assertEquals("MySharedActivitySec_", screen(started(settings, R.id.sharing_setting)));
        // Logout is not confirmed here, so the session stays for the drawer check below.
        settings.findViewById(R.id.btn_logout).performClick();
        assertTrue(dialogTexts().contains(str(R.string.AreYouSureYouWantToLogOut)));

        // the drawer's settings row opens the same screen
        main.findViewById(R.id.iv_personal).performClick();
        assertEquals("SettingsActivity_", screen(started(main, R.id.rl_account)));
    }

    @Test
    public void helpCentreOpensItsPages() throws Exception {
        userWithBed(false, true);
        startMain();
        Activity help = fromAccountTab(R.id.HelpCenterView).get();
        assertEquals(str(R.string.HelpCenter), text(help, R.id.tv_title));
        assertEquals(str(R.string.FAQs) + " https://eu.help.example/h5/faq_home_page.html?lang=1",
                page(launch(started(help, R.id.rl_help_center_faq))));
        // With the default region the general privacy row shows and the rl_privacy_policy_ch row
        // is hidden; the CN test sets the region and finds the reverse.
        assertEquals(View.GONE, help.findViewById(R.id.rl_privacy_policy_ch).getVisibility());
        assertEquals(str(R.string.EndUserLicense) + " https://eu.help.example/h5/privacyEU_black.html?lang=1",
                page(launch(started(help, R.id.rl_privacy_policy))));
        Intent video = started(help, R.id.rl_about_5);
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("https://eu.help.example/sleep_assist/h5/videoGuide_black.html?lang=1", video.getDataString());
        Intent guide = started(help, R.id.rl_help_center_instruction);
        assertEquals(Intent.ACTION_VIEW, guide.getAction());
        assertEquals("https://eu.help.example/h5/instructions_black.html?lang=1", guide.getDataString());
        assertEquals("SendMessageActivity_", screen(started(help, R.id.rl_send_message)));

        // the drawer's help row opens the same screen
        main.findViewById(R.id.iv_personal).performClick();
        assertEquals("HelpCenterActivitySec_", screen(started(main, R.id.rl_help_center)));
    }

    @Test
    public void inaccurateReportPageFromHomeLeadsToContactUs() throws Exception {
        userWithBed(false, true);
        startMain();
        // This entry sits on home itself, and its URL carries user_id and token, so the page is
        // tied to the signed-in account.
        Intent report = started(main, R.id.ll_inaccurate);
        Activity web = launch(report);
        assertEquals(str(R.string.InaccurateSleepReport2) + " https://eu.sleep-report.example/h5/inaccurate_black.html?lang=1&user_id="
                + sub + "&token=" + token, page(web));
        assertEquals("SendMessageActivity_", screen(started(web, R.id.go_feed_back)));
    }

    @Test
    public void chinaHasItsPrivacyPagesAndTheIcpLink() throws Exception {
        userWithBed(false, true);
        // The region is stored before startMain so every screen opened afterwards is built with
        // it.
        new SPUtil_(RuntimeEnvironment.getApplication()).userRegion().put("CN");
        startMain();
        ActivityController<Activity> helpScreen = fromAccountTab(R.id.HelpCenterView);
        Activity help = helpScreen.get();
        assertEquals(View.GONE, help.findViewById(R.id.rl_privacy_policy).getVisibility());
        assertEquals(str(R.string.userprovacy5) + " https://cn.help.example/pro/h5/privacyEU2_black.html?lang=1",
                page(launch(started(help, R.id.rl_privacy_policy_ch))));
        assertEquals(str(R.string.userprovacy4) + " https://cn.help.example/pro/h5/privacyEU_black.html?lang=1",
                page(launch(started(help, R.id.rl_privacy_policy_user))));
        assertEquals("https://cn.help.example/pro/h5/faq_home_page.html?lang=1",
                started(help, R.id.rl_help_center_faq).getStringExtra("url"));

        help.findViewById(R.id.iv_back).performClick();
        // back returns control to main's controller so the ICP row can be read on the home screen.
        back(helpScreen, mainScreen);
        assertEquals(View.VISIBLE, main.findViewById(R.id.icp_num_view).getVisibility());
        Intent icp = started(main, R.id.icp_num_text);
        assertEquals(Intent.ACTION_VIEW, icp.getAction());
        assertEquals("https://beian.miit.gov.cn", icp.getDataString());
    }

    @Test
    public void contactUsSendsTheMessage() throws Exception {
        userWithBed(false, true);
        startMain();
        ActivityController<Activity> contact = fromAccountTab(R.id.ContactUsView);
        Activity send = contact.get();
        send.findViewById(R.id.send_typed_message).performClick();
        // With empty text only the please-input dialog appears; logged confirms no feedback
        // reached the back-end.
        assertTrue(dialogTexts().contains(str(R.string.PleaseInputContent)));
        assertFalse(logged("feedback from " + email));

        ((EditText) send.findViewById(R.id.et_message)).setText("The head end creaks when it goes up.");
        // leaving the app a moment keeps the typed text
        contact.pause().stop().start().resume();
        assertEquals("The head end creaks when it goes up.", text(send, R.id.et_message));
        send.findViewById(R.id.send_typed_message).performClick();
        // The screen finishes once sending succeeds; the MessageSent dialog is then checked on
        // main, after going back.
        waitFor("the message sent", send::isFinishing);
        assertTrue(logged("feedback from " + email + " (/user/addFeedback/help): The head end creaks when it goes up."));
        back(contact, mainScreen);
        run(600);
        assertTrue(dialogTexts().contains(str(R.string.MessageSent)));
    }

    /** The status image each part of the bed shows. */
    private static int mark(Activity check, int part) {
        // Reads the resource id the background drawable was created from, so each part compares
        // directly with img_connected2 or img_disconnect.
        return shadowOf(check.findViewById(part).getBackground()).getCreatedFromResId();
    }

    @Test
    public void selfDiagnosisShowsTheBedsFaultsPartByPart() throws Exception {
        userWithBed(false, true);
        // Worked from the asserts: flags true, false, false, true leave the foot images and the
        // head-message images showing img_disconnect, and every other part img_connected2.
        bed.setSelfCheckFaults(true, false, false, true);
        startMain();
        Activity check = fromAccountTab(R.id.SelfDiagnosisView).get();
        assertEquals(bed.id(), text(check, R.id.tv_mybedId));
        // The share button stays hidden until a check has run.
        assertEquals(View.GONE, check.findViewById(R.id.share_image_button).getVisibility());
        check.findViewById(R.id.self_diagnosis_button).performClick();
        // 41 s of simulated time lets the diagnosis finish; the same wait follows the re-run
        // below.
        run(41000);
        assertEquals(View.VISIBLE, check.findViewById(R.id.self_diagnosis_main_view).getVisibility());
        for (int part : new int[]{R.id.head_image1, R.id.head_image2, R.id.head_image3, R.id.foot_message_image1, R.id.foot_message_image2}) {
            assertEquals(R.mipmap.img_connected2, mark(check, part));
        }
        for (int part : new int[]{R.id.foot_image1, R.id.foot_image2, R.id.foot_image3, R.id.head_message_image1, R.id.head_message_image2}) {
            assertEquals(R.mipmap.img_disconnect, mark(check, part));
        }

        Intent share = started(check, R.id.share_image_button);
        // Sharing goes through a chooser whose inner ACTION_SEND carries the share text and a
        // non-null stream.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent screenshot = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, screenshot.getAction());
        assertEquals(str(R.string.SelfDiagnosisShare), screenshot.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(screenshot.getParcelableExtra(Intent.EXTRA_STREAM) != null);

        // a fault stays shown until the check runs again
        bed.setSelfCheckFaults(false, false, false, false);
        check.findViewById(R.id.run_again_button).performClick();
        run(41000);
        // With every flag now false, the parts that showed faults switch to img_connected2.
        for (int part : new int[]{R.id.foot_image1, R.id.foot_image3, R.id.head_message_image1, R.id.head_message_image2}) {
            assertEquals(R.mipmap.img_connected2, mark(check, part));
        }
    }

    @Test
    public void selfDiagnosisWantsAConnectedBed() throws Exception {
        userWithBed(false, true);
        startMain();
        BedStandIn.remove(bed);
        // Removing the bed drops the connection; the 1 s run lets the app see that before the row
        // is tapped, which then only shows a toast.
        run(1000);
        ((TabLayout) main.findViewById(R.id.tl_main_tab)).getTabAt(3).view.performClick();
        main.findViewById(R.id.SelfDiagnosisView).performClick();
        assertEquals(str(R.string.PleaseConnectADevice), toastText());
    }
}
