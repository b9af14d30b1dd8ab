/*
 * Drives Main's drawer after logIn has put a fresh account on the main screen, and checks what
 * each setting leaves behind: the new Main the app comes back as, the value kept in SpUtil or
 * SPUtil_, and colours, layout direction or vibration. Each screen a click starts is picked up
 * with follow, so a tap that opens a screen must come before the follow that reads it. The private
 * helpers at the end read the locale, the tab labels, resource colours and the time of day for the
 * assertions.
 */
package com.belririo.ergosportive.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.LocalTime;
import java.util.Locale;

import org.junit.Test;

import com.belririo.ergosportive.R;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.second.utils.SpUtil;

import com.google.android.material.tabs.TabLayout;

/** The settings the drawer of Main holds for the whole app: language, theme and key vibration. */
public class AppSettingsTest extends LoggedInBase {

    @Test
    public void aLanguageChosenFromTheDrawerRestartsMainInItAndStaysWhenTheAppIsOpenedAgain() throws Exception {
        // A new account starts in English, so the Settings tab at index 3 has its English title.
        Activity main = logIn("lang@example.com");
        assertEquals("en", language(main));
        assertEquals("Settings", tabName(main, 3).getText().toString());

        // Each language the screen offers: its row, the tick shown for it, its code and stored name.
        int[] rows = {R.id.rl_it, R.id.rl_fr, R.id.rl_de, R.id.rl_nl, R.id.rl_li, R.id.rl_po, R.id.rl_es, R.id.rl_en, R.id.rl_iw};
        // The four arrays are parallel, one language per index, and the checks after the loop rely
        // on Hebrew being last, since they read the Main its round left.
        int[] ticks = {R.id.iv_it, R.id.iv_fr, R.id.iv_de, R.id.iv_nl, R.id.iv_li, R.id.iv_po, R.id.iv_es, R.id.iv_en, R.id.iv_iw};
        // The Hebrew code comes from Locale itself, so it matches whichever code the running Java
        // reports for that language.
        String[] codes = {"it", "fr", "de", "nl", "lt", "pt", "es", "en", new Locale("iw").getLanguage()};
        String[] stored = {"italian", "french", "german", "nederlands", "lietuvis", "portugues", "espanol", "english", "hebreeuws"};
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(R.id.iv_personal).performClick();
            main.findViewById(R.id.rl_language).performClick();
            Activity select = follow(main);
            // The row gets a real down and up touch on its middle, and its tick must show before
            // confirm is pressed.
            tap(select.findViewById(rows[i]));
            assertEquals(View.VISIBLE, select.findViewById(ticks[i]).getVisibility());
            tap(select.findViewById(R.id.btn_confirm));
            assertTrue(select.isFinishing());
            // Confirm finishes the language screen, and the Main that follows replaces main for
            // the next round.
            main = follow(select);
            assertEquals("MainActivitySec_", main.getClass().getSimpleName());
            assertEquals(codes[i], language(main));
            // The stored value is a name, not the locale code: lt, for example, is stored as
            // lietuvis.
            assertEquals(stored[i], SpUtil.getInstance().getString("sp_language", ""));
            if (codes[i].equals("fr")) {
                // Main comes back with the tab titles of values-fr.
                assertEquals("Paramètres", tabName(main, 3).getText().toString());
            }

            // The screen opened again ticks the stored language alone; closing it changes nothing.
            main.findViewById(R.id.rl_language).performClick();
            select = follow(main);
            for (int tick : ticks) {
                // Exactly one tick may be visible, the one for index i; every other tick must be
                // GONE, not merely INVISIBLE.
                assertEquals(tick == ticks[i] ? View.VISIBLE : View.GONE, select.findViewById(tick).getVisibility());
            }
            tap(select.findViewById(R.id.iv_close));
            assertTrue(select.isFinishing());
            run(600);
        }
        // Hebrew (iw, he) is laid out right to left.
        assertEquals(View.LAYOUT_DIRECTION_RTL, main.findViewById(R.id.dl_main).getLayoutDirection());
        // The top bar and the drawer's rows are mirrored: the menu on the right, the row's title
        // on the right of its arrow.
        assertTrue(main.findViewById(R.id.iv_personal).getLeft() > main.findViewById(R.id.fl_share).getRight());
        View arrow = main.findViewById(R.id.iv_1);
        // In right-to-left order the arrow ends before its title begins: an arrow spanning 20 to
        // 44 with a title starting at 60 passes.
        assertTrue(arrow.getRight() < ((ViewGroup) arrow.getParent()).getChildAt(0).getLeft());

        // Opened again from the launcher, the app keeps the user's language, not the phone's.
        Activity again = openApp();
        assertEquals("MainActivitySec_", again.getClass().getSimpleName());
        // codes[8] is Hebrew, the last language confirmed, so the choice has to survive a launch
        // through the splash.
        assertEquals(codes[8], language(again));
    }

    @Test
    public void inHebrewEveryArrowOfTheSettingsScreenPointsLeft() throws Exception {
        Activity main = logIn("arrows@example.com");
        // The language goes straight into storage, without the restart the language screen does,
        // so the Account screen opened next can read it when it starts.
        SpUtil.getInstance().putString("sp_language", Constants.LANGUAGE_HEBREEUWS);
        main.findViewById(R.id.iv_personal).performClick();
        main.findViewById(R.id.rl_account).performClick();
        ViewGroup rows = follow(main).findViewById(R.id.ll_main);
        int arrows = 0;
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            // Only direct children of each row are scanned; a row that is not a ViewGroup fails
            // the loop condition and is passed over.
            for (int j = 0; row instanceof ViewGroup && j < ((ViewGroup) row).getChildCount(); j++) {
                if (((ViewGroup) row).getChildAt(j) instanceof ImageView) {
                    ImageView arrow = (ImageView) ((ViewGroup) row).getChildAt(j);
                    // turned by the code (half a turn) or by its picture (mirrored right to left), not both
                    boolean mirrored = arrow.getDrawable().isAutoMirrored() && arrow.getDrawable().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
                    // The inequality is an exclusive or: an arrow both rotated and mirrored would
                    // point right again, and one with neither also points right.
                    assertTrue("row " + i, (arrow.getRotation() == 180f) != mirrored);
                    arrows++;
                }
            }
        }
        assertEquals(10, arrows); // the back arrow and nine rows'
    }

    @Test
    public void theThemeChosenInModeIsStoredAndMainComesBackInIt() throws Exception {
        Activity main = logIn("theme@example.com");
        // Before any choice the remote tab's label has the accent colour, the same as in the dark
        // theme below.
        assertEquals(color(main, R.color.colorAccent), remoteTabColor(main));

        main = chooseMode(main, R.id.rl_1);
        assertEquals("light", SpUtil.getInstance().getString("sp_theme", ""));
        assertEquals(color(main, R.color.colorPrimaryLightAlpha), remoteTabColor(main));
        // every tab's label reads on its tab, the selected Home's and the others'
        for (int i = 0; i < 4; i++) {
            TextView name = tabName(main, i);
            // The label's parent is the tab, and getCurrent picks its drawable for the present
            // state, so the selected Home and each unselected tab are checked against their own
            // background.
            int tab = ((ColorDrawable) ((View) name.getParent()).getBackground().getCurrent()).getColor();
            assertTrue(name.getText() + " on its tab", contrast(name.getCurrentTextColor(), tab) >= 4.5);
        }

        main = chooseMode(main, R.id.rl_2);
        assertEquals("dark", SpUtil.getInstance().getString("sp_theme", ""));
        assertEquals(color(main, R.color.colorAccent), remoteTabColor(main));

        // Automatic: light in the day (06:00 to 18:00), dark at night, from the time of the choice.
        boolean dayBefore = isDay();
        main = chooseMode(main, R.id.s_automatic);
        boolean dayAfter = isDay();
        assertTrue(SpUtil.getInstance().getBoolean("is_auto", false));
        String theme = SpUtil.getInstance().getString("sp_theme", "");
        assertTrue(theme, theme.equals(dayBefore ? "light" : "dark") || theme.equals(dayAfter ? "light" : "dark"));
        // The remote tab must follow whichever theme was stored, as in the two manual cases.
        assertEquals(color(main, theme.equals("light") ? R.color.colorPrimaryLightAlpha : R.color.colorAccent), remoteTabColor(main));
    }

    @Test
    public void modeShowsItselfDarkWithLightWordsInTheDarkThemeAndTheReverseInTheLightOne() throws Exception {
        Activity main = logIn("look@example.com");
        main.findViewById(R.id.iv_personal).performClick();
        main.findViewById(R.id.rl_mode).performClick();
        Activity mode = follow(main);
        TextView title = mode.findViewById(R.id.tv_title);
        TextView manual = mode.findViewById(R.id.tv_manual_selection_display);

        tap(mode.findViewById(R.id.rl_2));
        // The page colour is the GradientDrawable's default colour, the one used when no state
        // applies.
        int page = ((GradientDrawable) mode.findViewById(R.id.cl_main).getBackground()).getColor().getDefaultColor();
        // A luminance under 0.1 counts as a dark page; the light case below needs more than 0.8.
        assertTrue(Color.luminance(page) < 0.1f);
        assertTrue(contrast(title.getCurrentTextColor(), page) >= 4.5);
        // The manual-selection label is measured against its own ColorDrawable background, not
        // against the page.
        assertTrue(contrast(manual.getCurrentTextColor(), ((ColorDrawable) manual.getBackground()).getColor()) >= 4.5);

        tap(mode.findViewById(R.id.rl_1));
        page = ((GradientDrawable) mode.findViewById(R.id.cl_main).getBackground()).getColor().getDefaultColor();
        assertTrue(Color.luminance(page) > 0.8f);
        assertTrue(contrast(title.getCurrentTextColor(), page) >= 4.5);
        assertTrue(contrast(manual.getCurrentTextColor(), ((ColorDrawable) manual.getBackground()).getColor()) >= 4.5);
    }

    @Test
    public void theKeyVibrationSwitchIsStoredAndTheRemoteKeysVibrateOnlyWhenItIsOn() throws Exception {
        Activity main = logIn("keys@example.com");
        Vibrator vibrator = (Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE);
        main.findViewById(R.id.iv_personal).performClick();
        // One tap must leave the stored value true, so the switch starts off for a new account.
        tap(main.findViewById(R.id.s_vibration));
        assertTrue(new SPUtil_(main).keyVibration().get());
        main.findViewById(R.id.iv_close).performClick();

        // Tab 2 holds the remote keys; the head-up key must vibrate while held and stop on
        // release.
        tap(((TabLayout) main.findViewById(R.id.tl_main_tab)).getTabAt(2).view);
        View headUp = main.findViewById(R.id.v_head_up_m);
        press(headUp, MotionEvent.ACTION_DOWN);
        assertTrue(shadowOf(vibrator).isVibrating());
        press(headUp, MotionEvent.ACTION_UP);
        assertFalse(shadowOf(vibrator).isVibrating());

        main.findViewById(R.id.iv_personal).performClick();
        tap(main.findViewById(R.id.s_vibration));
        assertFalse(new SPUtil_(main).keyVibration().get());
        // The drawer stays open here, but press dispatches straight to the key view, so the drawer
        // never gets the touch.
        press(headUp, MotionEvent.ACTION_DOWN);
        assertFalse(shadowOf(vibrator).isVibrating());
        // The key is released so that it is not left held down when the test ends.
        press(headUp, MotionEvent.ACTION_UP);
    }

    /** Drawer, Mode, the row (or the automatic switch), then back: Main comes back. */
    private static Activity chooseMode(Activity main, int choice) {
        main.findViewById(R.id.iv_personal).performClick();
        main.findViewById(R.id.rl_mode).performClick();
        Activity mode = follow(main);
        // The back arrow, not a confirm button, ends the Mode screen; the assertion below requires
        // it to be finishing.
        tap(mode.findViewById(choice));
        tap(mode.findViewById(R.id.iv_back));
        assertTrue(mode.isFinishing());
        return follow(mode);
    }

    private static String language(Activity activity) {
        // Reads the first locale of the activity's configuration, which is what a language restart
        // changes.
        return activity.getResources().getConfiguration().getLocales().get(0).getLanguage();
    }

    private static int remoteTabColor(Activity main) {
        return tabName(main, 2).getCurrentTextColor();
    }

    private static TextView tabName(Activity main, int tab) {
        TabLayout tabs = main.findViewById(R.id.tl_main_tab);
        return tabs.getTabAt(tab).getCustomView().findViewById(R.id.tv_tab_item_name);
    }

    private static int color(Activity activity, int id) {
        // With a null theme the colour is read as the resource defines it.
        return activity.getResources().getColor(id, null);
    }

    private static boolean isDay() {
        LocalTime now = LocalTime.now();
        // The time becomes an HHMM number, so 14:35 gives 1435; both bounds are exclusive, which
        // makes 06:00 and 18:00 themselves count as night.
        int t = now.getHour() * 100 + now.getMinute();
        return t > 600 && t < 1800;
    }
}
