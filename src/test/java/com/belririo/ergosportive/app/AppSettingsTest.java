package com.belririo.ergosportive.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.time.LocalTime;
import java.util.Locale;

import org.junit.Test;

import com.belririo.ergosportive.R;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.second.utils.SpUtil;

import com.google.android.material.tabs.TabLayout;

/** The settings the drawer of Main holds for the whole app: language, theme and key vibration. */
public class AppSettingsTest extends LoggedInBase {

    @Test
    public void aLanguageChosenFromTheDrawerRestartsMainInItAndStaysWhenTheAppIsOpenedAgain() throws Exception {
        Activity main = logIn("lang@example.com");
        assertEquals("en", language(main));

        int[] rows = {R.id.rl_fr, R.id.rl_iw};
        String[] codes = {"fr", new Locale("iw").getLanguage()};
        String[] stored = {"french", "hebreeuws"};
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(R.id.iv_personal).performClick();
            main.findViewById(R.id.rl_language).performClick();
            Activity select = follow(main);
            assertEquals("English", ((TextView) select.findViewById(R.id.tv_1)).getText().toString());
            tap(select.findViewById(rows[i]));
            tap(select.findViewById(R.id.btn_confirm));
            assertTrue(select.isFinishing());
            main = follow(select);
            assertEquals("MainActivitySec_", main.getClass().getSimpleName());
            assertEquals(codes[i], language(main));
            assertEquals(stored[i], SpUtil.getInstance().getString("sp_language", ""));
        }
        // Hebrew (iw, he) is laid out right to left.
        assertEquals(View.LAYOUT_DIRECTION_RTL, main.findViewById(R.id.dl_main).getLayoutDirection());

        // Opened again from the launcher, the app keeps the user's language, not the phone's.
        Activity again = openApp();
        assertEquals("MainActivitySec_", again.getClass().getSimpleName());
        assertEquals(codes[1], language(again));
    }

    @Test
    public void theThemeChosenInModeIsStoredAndMainComesBackInIt() throws Exception {
        Activity main = logIn("theme@example.com");
        assertEquals(color(main, R.color.colorAccent), remoteTabColor(main));

        main = chooseMode(main, R.id.rl_1);
        assertEquals("light", SpUtil.getInstance().getString("sp_theme", ""));
        assertEquals(color(main, R.color.colorPrimaryLightAlpha), remoteTabColor(main));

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
        assertEquals(color(main, theme.equals("light") ? R.color.colorPrimaryLightAlpha : R.color.colorAccent), remoteTabColor(main));
    }

    @Test
    public void theKeyVibrationSwitchIsStoredAndTheRemoteKeysVibrateOnlyWhenItIsOn() throws Exception {
        Activity main = logIn("keys@example.com");
        Vibrator vibrator = (Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE);
        main.findViewById(R.id.iv_personal).performClick();
        tap(main.findViewById(R.id.s_vibration));
        assertTrue(new SPUtil_(main).keyVibration().get());
        main.findViewById(R.id.iv_close).performClick();

        tap(((TabLayout) main.findViewById(R.id.tl_main_tab)).getTabAt(2).view);
        View headUp = main.findViewById(R.id.v_head_up_m);
        press(headUp, MotionEvent.ACTION_DOWN);
        assertTrue(shadowOf(vibrator).isVibrating());
        press(headUp, MotionEvent.ACTION_UP);
        assertFalse(shadowOf(vibrator).isVibrating());

        main.findViewById(R.id.iv_personal).performClick();
        tap(main.findViewById(R.id.s_vibration));
        assertFalse(new SPUtil_(main).keyVibration().get());
        press(headUp, MotionEvent.ACTION_DOWN);
        assertFalse(shadowOf(vibrator).isVibrating());
        press(headUp, MotionEvent.ACTION_UP);
    }

    /** Drawer, Mode, the row (or the automatic switch), then back: Main comes back. */
    private static Activity chooseMode(Activity main, int choice) {
        main.findViewById(R.id.iv_personal).performClick();
        main.findViewById(R.id.rl_mode).performClick();
        Activity mode = follow(main);
        tap(mode.findViewById(choice));
        tap(mode.findViewById(R.id.iv_back));
        assertTrue(mode.isFinishing());
        return follow(mode);
    }

    private static String language(Activity activity) {
        return activity.getResources().getConfiguration().getLocales().get(0).getLanguage();
    }

    private static int remoteTabColor(Activity main) {
        TabLayout tabs = main.findViewById(R.id.tl_main_tab);
        return ((TextView) tabs.getTabAt(2).getCustomView().findViewById(R.id.tv_tab_item_name)).getCurrentTextColor();
    }

    private static int color(Activity activity, int id) {
        return activity.getResources().getColor(id, null);
    }

    private static boolean isDay() {
        LocalTime now = LocalTime.now();
        int t = now.getHour() * 100 + now.getMinute();
        return t > 600 && t < 1800;
    }
}
