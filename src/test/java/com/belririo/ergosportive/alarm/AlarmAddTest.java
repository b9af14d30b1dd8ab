/*
 * Each test starts the main screen with a firmware version and a display setting, may seed alarms
 * with addAlarm, and opens the alarm tab. It fills the form the tab opens or embeds, confirms, and
 * then checks three places: the slot string on the bed, the stored alarm's fields on the server,
 * and the texts of the tab's rows. Here version 2.18 brings the 218 forms and 1.00 or 2.00 the
 * others. A second argument of 1 brings a 24-hour form, and 0 brings a 12-hour form with an AM/PM
 * picker.
 */
package com.belririo.ergosportive.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.belririo.ergosportive.R;
import com.belririo.ergosportive.second.activity.MyAlarmAddActivitySec2_;
import com.belririo.ergosportive.second.activity.MyAlarmAddActivitySec_;
import com.belririo.ergosportive.second.activity.MyNewAlarmAddActivitySec2_;
import com.belririo.ergosportive.second.activity.MyNewAlarmAddActivitySec_;
import com.belririo.ergosportive.second.activity.fragment.MyNewAlarmAddFragmentSec2_;
import com.belririo.ergosportive.second.activity.fragment.MyNewAlarmAddFragmentSec_;
import com.google.gson.JsonObject;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * Adding an alarm through each form the alarm tab chooses: other hardware or 218, 24-hour or
 * 12-hour display, and the 218 form embedded in the empty list; the limit of five and the
 * back-end's refusal of an overlapping time.
 */
public class AlarmAddTest extends AlarmTestBase {

    /**
     * The index counts from the picker's first entry: in the 12-hour forms index 6 shows 07, while
     * in the 24-hour forms it means 06.
     */
    private static void pick(View screen, int picker, int index) {
        ((NumberPickerView) screen.findViewById(picker)).setValue(index);
    }

    /** The fields of the user's only or last alarm on the server, in the order given. */
    private List<String> lastServerAlarm(String... fields) throws Exception {
        // serverAlarms is fetched twice and the last element is taken, so with no alarms on the
        // server get(-1) throws. Fields the alarm lacks come back as null.
        JsonObject a = serverAlarms().get(serverAlarms().size() - 1).getAsJsonObject();
        String[] out = new String[fields.length];
        for (int i = 0; i < fields.length; i++) {
            out[i] = a.has(fields[i]) ? a.get(fields[i]).getAsString() : null;
        }
        return Arrays.asList(out);
    }

    @Test
    public void otherHardware24HourFormAddsARepeatingAlarmWithPositionAndLight() throws Exception {
        startMain("2.00", 1);
        // alarmTab is passed the number of alarms already added, zero here.
        View tab = alarmTab(0);
        tab.findViewById(R.id.btn_mybed_set_alarm).performClick();
        MyAlarmAddActivitySec_ form = leaveMain();
        View screen = form.getWindow().getDecorView();
        pick(screen, R.id.hour_picker, 6);
        pick(screen, R.id.minute_picker, 40);
        screen.findViewById(R.id.rl_repeat).performClick();
        // Day indexes 1 and 3 show as Tues, Thur and are sent as weekTime "1,3".
        choose(1, 3);
        screen.findViewById(R.id.rl_position).performClick();
        choose(1);
        screen.findViewById(R.id.rl_led).performClick();
        choose(0);
        // The on-screen texts pin the form's layout and current choices before saving.
        assertEquals(Arrays.asList("Alarm", "Repeat", "Tues, Thur", "Position", "Massage", "Lighting", "Open", "Save"), texts(screen));
        screen.findViewById(R.id.iv_confirm).performClick();
        backToMain(form);
        // With Sun as bit 0, Tues and Thur are bits 2 and 4, which gives 14 in the day field.
        waitFor("the new alarm on the bed", () -> slots().get(0).equals("06:40 03 14 1"));
        assertEquals(Arrays.asList("06:40", "2", "1,3", "1", "1"),
                lastServerAlarm("alarmTime", "alarmType", "weekTime", "position", "lightStatus"));
        assertEquals(Arrays.asList(Arrays.asList("06:40", "Tues, Thur", "(Massage)")), rowTexts(tab));
        // The light icon shows on the row because lighting was set to Open.
        assertEquals(View.VISIBLE, row(tab, 0).findViewById(R.id.tv_item_myalarm_light_image).getVisibility());
    }

    @Test
    public void otherHardware12HourFormAddsASingleEveningAlarm() throws Exception {
        startMain("1.00", 0);
        View tab = alarmTab(0);
        tab.findViewById(R.id.btn_mybed_set_alarm).performClick();
        MyAlarmAddActivitySec2_ form = leaveMain();
        View screen = form.getWindow().getDecorView();
        pick(screen, R.id.hour_picker, 6); // "07"
        pick(screen, R.id.minute_picker, 5);
        pick(screen, R.id.am_picker, 1); // PM
        // With the options left alone, the form shows Alarm as the repeat value and Zero G as the
        // position, and it has no lighting row.
        assertEquals(Arrays.asList("Alarm", "Repeat", "Alarm", "Position", "Zero G", "Save"), texts(screen));
        screen.findViewById(R.id.iv_confirm).performClick();
        backToMain(form);
        // Hour 07 PM with minute 05 is saved and sent as 19:05.
        waitFor("the new alarm on the bed", () -> slots().get(0).equals("19:05 10 00 1"));
        List<String> saved = lastServerAlarm("alarmTime", "alarmType", "position", "detailTime");
        assertEquals(Arrays.asList("19:05", "1", "0"), saved.subList(0, 3));
        // detailTime carries a changing date ahead of the time, so only its time part is checked.
        assertTrue(saved.get(3), saved.get(3).endsWith(" 19:05:00"));
        // The 12-hour row shows 07:05 with PM as a separate text.
        assertEquals(Arrays.asList(Arrays.asList("07:05", "PM", "Alarm", "Zero G")), rowTexts(tab));
    }

    @Test
    public void hardware218FormAddsANamedMorningAlarmThatOnlyFadesTheLightIn() throws Exception {
        startMain("2.18", 1);
        // One 22:00 alarm is seeded, so the new alarm lands in slot 1 and row 1.
        addAlarm("22:00", "0,1,2,3,4,5,6", "0", 2);
        View tab = alarmTab(1);
        tab.findViewById(R.id.btn_mybed_set_alarm).performClick();
        MyNewAlarmAddActivitySec_ form = leaveMain();
        View screen = form.getWindow().getDecorView();
        // The 218 form's defaults are raise head of bed, fade lights on, and a 15-minute fade-in.
        assertEquals(Arrays.asList("Morning alarm", "At this time the bed moves and its lights change as set below.", "Repeat", "Alarm",
                "Position", "Raise head of bed", "Lighting", "Fade lights on", "Light fade-in", "15 mins", "Save"), texts(screen));
        pick(screen, R.id.hour_picker, 5);
        pick(screen, R.id.minute_picker, 50);
        ((EditText) screen.findViewById(R.id.et_alarm_name)).setText("Wake");
        screen.findViewById(R.id.rl_repeat).performClick();
        choose(5, 6);
        screen.findViewById(R.id.rl_position).performClick();
        choose(1); // no movement
        screen.findViewById(R.id.rl_led_duration).performClick();
        choose(3); // 20 minutes
        screen.findViewById(R.id.iv_confirm).performClick();
        backToMain(form);
        // mode A0 is the bed's gradual light alarm; Sat and Sun are bits 6 and 0
        waitFor("the new alarm on the bed", () -> slots().get(1).equals("05:50 a0 41 1"));
        // No movement goes to the server as position 4 and the 20-minute fade as lightDuration 20;
        // the typed name is sent as alarmName.
        assertEquals(Arrays.asList("05:50", "5,6", "4", "1", "20", "0", "Wake"),
                lastServerAlarm("alarmTime", "weekTime", "position", "lightStatus", "lightDuration", "timePeriod", "alarmName"));
        assertEquals(Arrays.asList("05:50", "Sat, Sun", "Wake", "Fade lights on"), rowTexts(tab).get(1));
    }

    @Test
    public void hardware218TwelveHourFormAddsAnAlarm() throws Exception {
        startMain("2.18", 0);
        // With one alarm in the list the evening view is visible; it is gone once a second alarm
        // is added.
        addAlarm("06:00", "0", "3", 1);
        View tab = alarmTab(1);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.evening_alarm_view2).getVisibility());
        tab.findViewById(R.id.btn_mybed_set_alarm).performClick();
        MyNewAlarmAddActivitySec2_ form = leaveMain();
        View screen = form.getWindow().getDecorView();
        pick(screen, R.id.hour_picker, 8); // "09"
        pick(screen, R.id.minute_picker, 15);
        pick(screen, R.id.am_picker, 1);
        screen.findViewById(R.id.rl_AdjustLighting).performClick();
        choose(1); // no light
        screen.findViewById(R.id.iv_confirm).performClick();
        backToMain(form);
        // Hour 09 PM with minute 15 is 21:15; only the start of the slot string is checked.
        waitFor("the new alarm on the bed", () -> slots().get(1).startsWith("21:15 90 00"));
        // The default raise-head position is sent as 3, and no light as lightStatus 0.
        assertEquals(Arrays.asList("21:15", "3", "0"), lastServerAlarm("alarmTime", "position", "lightStatus"));
        assertEquals(Arrays.asList("09:15 PM", "Alarm", "Morning alarm", "Raise head of bed"), rowTexts(tab).get(1));
        assertEquals(View.GONE, tab.findViewById(R.id.evening_alarm_view2).getVisibility());
    }

    @Test
    public void theEmpty218ListEmbedsTheFormAndShowsTheListOnceItAdds() throws Exception {
        startMain("2.18", 0);
        View tab = alarmTab(0);
        // With no alarms, the 218 tab embeds the 12-hour form as a child fragment in flRemote
        // instead of opening an activity.
        Fragment embedded = alarmFragment().getChildFragmentManager().findFragmentById(R.id.flRemote);
        assertTrue(String.valueOf(embedded), embedded instanceof MyNewAlarmAddFragmentSec2_);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.flRemote).getVisibility());
        View form = embedded.getView();
        pick(form, R.id.hour_picker, 5); // "06"
        pick(form, R.id.minute_picker, 10);
        // Index 0 on the AM/PM picker is AM, so the time is 06:10.
        pick(form, R.id.am_picker, 0);
        form.findViewById(R.id.iv_confirm).performClick();
        // Saving replaces the embedded form with the list, which then holds one row, and hides
        // flRemote.
        waitFor("the list with the alarm", () -> rows(tab) == 1);
        waitFor("the alarm on the bed", () -> slots().get(0).equals("06:10 90 00 1"));
        assertEquals(Arrays.asList("06:10", "3", "1", "Morning alarm"), lastServerAlarm("alarmTime", "position", "lightStatus", "alarmName"));
        assertEquals(View.GONE, tab.findViewById(R.id.flRemote).getVisibility());
        // When both position and lighting are set, the row joins them into one text.
        assertEquals(Arrays.asList("06:10 AM", "Alarm", "Morning alarm", "Raise head of bed - Fade lights on"), rowTexts(tab).get(0));
    }

    @Test
    public void theEmpty218ListIn24HourDisplayEmbedsItsOwnFormForAStillAlarm() throws Exception {
        startMain("2.18", 1);
        View tab = alarmTab(0);
        Fragment embedded = alarmFragment().getChildFragmentManager().findFragmentById(R.id.flRemote);
        // In 24-hour display the embedded form is the unsuffixed fragment, and it hides its AM/PM
        // picker.
        assertTrue(String.valueOf(embedded), embedded instanceof MyNewAlarmAddFragmentSec_);
        View form = embedded.getView();
        assertEquals(View.GONE, form.findViewById(R.id.am_picker).getVisibility());
        pick(form, R.id.hour_picker, 7);
        pick(form, R.id.minute_picker, 0);
        form.findViewById(R.id.rl_position).performClick();
        choose(1); // no movement
        form.findViewById(R.id.rl_AdjustLighting).performClick();
        choose(1); // no light
        // Turning the light off hides the fade-in duration row.
        assertEquals(View.GONE, form.findViewById(R.id.rl_led_duration).getVisibility());
        form.findViewById(R.id.iv_confirm).performClick();
        waitFor("the alarm on the bed", () -> slots().get(0).startsWith("07:00 a0 00"));
        assertEquals(Arrays.asList("07:00", "4", "0"), lastServerAlarm("alarmTime", "position", "lightStatus"));
        // A still, dark alarm's row shows only its time, its repeat value and its name.
        assertEquals(Arrays.asList("07:00", "Alarm", "Morning alarm"), rowTexts(tab).get(0));
    }

    @Test
    public void aSixthAlarmIsRefused() throws Exception {
        startMain("1.00", 1);
        // Seeds five alarms at 01:00 to 05:00, with "0" + i building each hour.
        for (int i = 1; i <= 5; i++) {
            addAlarm("0" + i + ":00", "0", "0", 0);
        }
        View tab = alarmTab(5);
        tab.findViewById(R.id.btn_mybed_set_alarm).performClick();
        // At five alarms the add tap starts no activity and shows the limit toast instead.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("Up to five alarms can be set", lastToast());
    }

    @Test
    public void anOverlappingTimeShowsTheRefusalAndKeepsTheForm() throws Exception {
        startMain("1.00", 1);
        // Seeds a 06:30 alarm; the form below asks for the same 06:30 with repeat days 0 and 2.
        addAlarm("06:30", "0", "0", 0);
        View tab = alarmTab(1);
        tab.findViewById(R.id.btn_mybed_set_alarm).performClick();
        MyAlarmAddActivitySec_ form = leaveMain();
        View screen = form.getWindow().getDecorView();
        pick(screen, R.id.hour_picker, 6);
        pick(screen, R.id.minute_picker, 30);
        screen.findViewById(R.id.rl_repeat).performClick();
        choose(0, 2);
        screen.findViewById(R.id.iv_confirm).performClick();
        // The refusal appears in a dialog, so every shown dialog is searched for its text.
        waitFor("the refusal", () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && texts(d.getWindow().getDecorView()).contains("Add alarm failed")) {
                    return true;
                }
            }
            return false;
        });
        // The server still holds only the seeded alarm, and the form stays open.
        assertEquals(1, serverAlarms().size());
        assertTrue(!form.isFinishing());
    }
}
