package com.belririo.ergosportive.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.belririo.ergosportive.R;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.second.activity.MyAlarmActivitySec_;
import com.belririo.ergosportive.second.activity.MyAlarmAddActivitySec_;
import com.belririo.ergosportive.second.activity.MyNewAlarmAddActivitySec2_;
import com.clj.fastble.BleManager;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.suke.widget.SwitchButton;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.bed.BedStandIn;

/** The alarm list: shown, edited, switched, deleted; mostly on other hardware than 218 (24-hour display). */
public class AlarmListTest extends AlarmTestBase {

    @Test
    public void alarmTabShowsTheServersAlarmsAndWritesThemToTheBedSlots() throws Exception {
        startMain("1.00", 1);
        // Week days count from Monday as 0, so "0,2" is Mon and Wed, which sets mask bits 1 and 3:
        // 2 + 8 = 0x0a. An empty week makes a one-off alarm for tomorrow with mask 00.
        addAlarm("06:30", "0,2", "0", 0);
        addAlarm("07:15", "", "1", 0);
        addAlarm("22:00", "0,1,2,3,4,5,6", "0", 0);
        // The argument is the row count to wait for; position "1" is massage and shows as
        // "(Massage)", while position "0" shows Zero G.
        View tab = alarmTab(3);
        assertEquals(Arrays.asList(Arrays.asList("06:30", "Mon, Wed", "Zero G"), Arrays.asList("07:15", "Alarm", "(Massage)"),
                Arrays.asList("22:00", "Everyday", "Zero G")), rowTexts(tab));
        // slot: time, mode (10 Zero G, 03 massage), week mask (Mon bit 1 .. Sat bit 6, Sun bit 0), on
        assertEquals(Arrays.asList("06:30 10 0a 1", "07:15 03 00 1", "22:00 10 7f 1", "-", "-", "-"), slots());
    }

    @Test
    public void editingAnAlarmUpdatesItOnTheServerTheListAndTheBed() throws Exception {
        startMain("1.00", 1);
        addAlarm("06:30", "0,2", "0", 0);
        addAlarm("07:15", "", "1", 0);
        View tab = alarmTab(2);
        ListView list = tab.findViewById(R.id.lv_mybed_alarms);
        // A click on the sliding list's row opens the standard edit form, not the 218 evening
        // form.
        list.performItemClick(row(tab, 0), 0, 0);
        MyAlarmAddActivitySec_ form = leaveMain();
        assertEquals(Arrays.asList("Alarm", "Repeat", "Mon, Wed", "Position", "Zero G", "Save"), texts(form.getWindow().getDecorView()));
        assertEquals(30, ((NumberPickerView) form.findViewById(R.id.minute_picker)).getValue());
        ((NumberPickerView) form.findViewById(R.id.minute_picker)).setValue(45);
        form.findViewById(R.id.rl_position).performClick();
        // Item 1 of the position dialog is Massage, which turns the bed mode from 10 to 03.
        choose(1);
        form.findViewById(R.id.rl_repeat).performClick();
        // Item 4 of the repeat dialog adds Friday to the checked Mon and Wed; choose then presses
        // the positive button.
        choose(4);
        assertEquals(Arrays.asList("Alarm", "Repeat", "Mon, Wed, Fri", "Position", "Massage", "Save"), texts(form.getWindow().getDecorView()));
        form.findViewById(R.id.iv_confirm).performClick();
        backToMain(form);
        // Friday adds mask bit 5, so Mon, Wed and Fri give 2 + 8 + 32 = 0x2a, with the new minute
        // 45 and massage mode 03.
        waitFor("the edited alarm on the bed", () -> slots().get(0).equals("06:45 03 2a 1"));
        JsonObject edited = serverAlarms().get(0).getAsJsonObject();
        assertEquals("06:45 0,2,4 1", edited.get("alarmTime").getAsString() + " " + edited.get("weekTime").getAsString()
                + " " + edited.get("position").getAsString());
        assertEquals(Arrays.asList(Arrays.asList("06:45", "Mon, Wed, Fri", "(Massage)"), Arrays.asList("07:15", "Alarm", "(Massage)")),
                rowTexts(tab));
    }

    @Test
    public void savingAnAlarmDeletedOnAnotherPhoneShowsTheUpdateFailure() throws Exception {
        startMain("1.00", 1);
        addAlarm("06:30", "0,2", "0", 0);
        View tab = alarmTab(1);
        ListView list = tab.findViewById(R.id.lv_mybed_alarms);
        list.performItemClick(row(tab, 0), 0, 0);
        MyAlarmAddActivitySec_ form = leaveMain();
        // The alarm is removed through the API while its form is already open, as another phone
        // would do, so the form's save refers to an id the server no longer has.
        call("/alarm/delete", token, json("user_id", "", "id", serverAlarms().get(0).getAsJsonObject().get("id").getAsString()));
        ((NumberPickerView) form.findViewById(R.id.minute_picker)).setValue(45);
        form.findViewById(R.id.iv_confirm).performClick();
        waitFor("the update failure", () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && texts(d.getWindow().getDecorView()).contains("Update alarm failed")) {
                    return true;
                }
            }
            return false;
        });
        // On a failed update the form stays open instead of finishing and returning to Main.
        assertTrue(!form.isFinishing());
    }

    @Test
    public void theSwitchTurnsAnAlarmOffAndOnAgain() throws Exception {
        startMain("1.00", 1);
        addAlarm("06:30", "0,2", "0", 0);
        addAlarm("07:15", "", "1", 0);
        View tab = alarmTab(2);
        // Row 1 is the one-off massage alarm; new alarms start switched on.
        SwitchButton onOff = row(tab, 1).findViewById(R.id.s_myalarm_vibration);
        assertTrue(onOff.isChecked());
        run(600);
        tap(onOff);
        waitFor("the alarm off on the bed", () -> slots().get(1).equals("07:15 03 00 0"));
        // The server record of the same alarm must also show the switch off.
        assertEquals(false, serverAlarms().get(1).getAsJsonObject().get("alarmSwitch").getAsBoolean());
        // Switching one alarm leaves the other slots as they were.
        assertEquals("06:30 10 0a 1", slots().get(0));
        // The switch is looked up again, so the check reads the row as the list now lays it out
        // after the change.
        onOff = row(tab, 1).findViewById(R.id.s_myalarm_vibration);
        assertEquals(false, onOff.isChecked());
        run(20000); // the switch takes one change in two seconds
        tap(onOff);
        waitFor("the alarm on again on the bed", () -> slots().get(1).equals("07:15 03 00 1"));
        assertEquals(true, serverAlarms().get(1).getAsJsonObject().get("alarmSwitch").getAsBoolean());
    }

    @Test
    public void swipingARowOpensDeleteWhichRemovesTheAlarmEverywhere() throws Exception {
        startMain("1.00", 1);
        addAlarm("06:30", "0,2", "0", 0);
        addAlarm("07:15", "", "1", 0);
        View tab = alarmTab(2);
        ListView list = tab.findViewById(R.id.lv_mybed_alarms);
        ViewGroup first = (ViewGroup) row(tab, 0);
        // The swipe runs at the row's vertical middle from x 900 leftward to x 500, with events 20
        // ms apart, which is enough to slide the row open.
        float y = first.getTop() + first.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 900, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 800, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 500, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 500, y, 0));
        // Child 1 of a row is its swipe menu, hidden until the row slides.
        ViewGroup menu = (ViewGroup) first.getChildAt(1);
        assertEquals(View.VISIBLE, menu.getVisibility());
        // Delete rises above the row's card by the first row's line alone: the gap between cards is not in the row.
        View card = (View) first.findViewById(R.id.s_myalarm_vibration).getParent();
        assertEquals(first.findViewById(R.id.first_line).getHeight(), card.getTop() - menu.getTop());
        // The menu's first child is Delete.
        menu.getChildAt(0).performClick();
        waitFor("the list without the alarm", () -> rows(tab) == 1);
        // The remaining alarm moves up into slot 1 and the other five slots are cleared.
        waitFor("the bed without the alarm", () -> slots().equals(Arrays.asList("07:15 03 00 1", "-", "-", "-", "-", "-")));
        assertEquals(1, serverAlarms().size());
        assertEquals(Arrays.asList(Arrays.asList("07:15", "Alarm", "(Massage)")), rowTexts(tab));
    }

    @Test
    public void theBedSettingsAlarmScreenShowsTheSameList() throws Exception {
        startMain("1.00", 1);
        addAlarm("06:30", "0,2", "0", 0);
        addAlarm("07:15", "", "1", 0);
        alarmTab(2);
        TabLayout tabs = main.findViewById(R.id.tl_main_tab);
        // Tab 3 holds the bed settings entry, which leads to the same alarm screen as the tab.
        tabs.getTabAt(3).view.performClick();
        main.findViewById(R.id.BedSettingsView).performClick();
        Activity bedSettings = leaveMain();
        bedSettings.findViewById(R.id.rl_mybed_alarm).performClick();
        MyAlarmActivitySec_ alarms = follow(bedSettings);
        ListView list = alarms.findViewById(R.id.lv_mybed_alarms);
        waitFor("the list", () -> list.getAdapter().getCount() == 2);
        // getView with no view to reuse builds each row anew from the adapter, so the texts are
        // checked without laying out this screen's list.
        assertEquals(Arrays.asList("06:30", "Mon, Wed", "Zero G"), texts(list.getAdapter().getView(0, null, list)));
        assertEquals(Arrays.asList("07:15", "Alarm", "(Massage)"), texts(list.getAdapter().getView(1, null, list)));
    }

    @Test
    public void on218HardwareARowOpensItsEveningFormWhichSavesAndDeletesIt() throws Exception {
        // Hardware "2.18" switches the tab to its recycler list, and hour system 0 gives the
        // 12-hour display, so 22:00 shows as "10:00 PM".
        startMain("2.18", 0);
        // The evening alarm carries a name, a light status, a time period and a light duration,
        // which the 218 form shows and saves.
        call("/alarm/add", token, json("user_id", "", "alarm_time", "22:00", "alarm_type", 2, "week_time", "0,1,2,3,4",
                "position", "0", "light_status", 2, "alarm_name", "Night", "time_period", 1, "light_duration", 10));
        View tab = alarmTab(1);
        assertEquals(Arrays.asList(Arrays.asList("10:00 PM", "Mon, Tues, Wed, Thur, Fri", "Night", "Zero G - Fade lights out")), rowTexts(tab));
        row(tab, 0).findViewById(R.id.alarm_content_view).performClick();
        MyNewAlarmAddActivitySec2_ form = leaveMain();
        View screen = form.getWindow().getDecorView();
        assertEquals(Arrays.asList("Evening alarm", "At this time the bed moves and its lights change as set below.", "Night", "Repeat",
                "Mon, Tues, Wed, Thur, Fri", "Position", "Zero G", "Lighting", "Fade lights out", "Light fade-in", "10 mins", "Save", "Delete"),
                texts(screen));
        ((NumberPickerView) screen.findViewById(R.id.minute_picker)).setValue(30);
        screen.findViewById(R.id.iv_confirm).performClick();
        backToMain(form);
        // Mon to Fri set mask bits 1 to 5, which gives 0x3e; position 0 is Zero G, mode 10.
        waitFor("the edited alarm on the bed", () -> slots().get(0).startsWith("22:30 10 3e 1"));
        JsonObject saved = serverAlarms().get(0).getAsJsonObject();
        // Only the minute changed; the position, lighting, period, duration and name must be saved
        // back unchanged.
        assertEquals("22:30 0 2 1 10 Night", saved.get("alarmTime").getAsString() + " " + saved.get("position").getAsString() + " "
                + saved.get("lightStatus").getAsString() + " " + saved.get("timePeriod").getAsString() + " "
                + saved.get("lightDuration").getAsString() + " " + saved.get("alarmName").getAsString());

        run(1000); // the app takes one start of a screen in half a second
        row(tab, 0).findViewById(R.id.alarm_content_view).performClick();
        form = leaveMain();
        // The 218 form has its own Delete button, which finishes the form.
        form.findViewById(R.id.btn_delete).performClick();
        backToMain(form);
        waitFor("the empty list", () -> rows(tab) == 0);
        waitFor("the bed without the alarm", () -> slots().get(0).equals("-"));
        assertEquals(0, serverAlarms().size());
    }

    @Test
    public void withTheFlatTimerSetAndTheBedAwayTheEmptyTabShowsItsNotice() throws Exception {
        // The flat timer the user set on the remote an hour ahead, which Main restores on start.
        new SPUtil_(RuntimeEnvironment.getApplication()).sexAlarmDateTime().put(System.currentTimeMillis() + 3600000L);
        try {
            startMain("1.00", 1);
            // Taking the bed out of range makes the connection drop, and the wait below holds
            // until no device is connected.
            BedStandIn.remove(bed);
            waitFor("the bed lost", () -> BleManager.getInstance().getAllConnectedDevice().isEmpty());
            TabLayout tabs = main.findViewById(R.id.tl_main_tab);
            tabs.getTabAt(1).view.performClick();
            View tab = alarmFragment().getView();
            waitFor("the empty notice", () -> tab.findViewById(R.id.tv_no_alarm_data).getVisibility() == View.VISIBLE);
            assertEquals(0, rows(tab));
        } finally {
            // Constants.sexAlarmDate is static, so it is reset here even if the test fails, to
            // keep the restored timer from carrying into later tests.
            Constants.sexAlarmDate = null;
        }
    }

    @Test
    public void withBluetoothOffARowAsksForItInsteadOfOpening() throws Exception {
        startMain("1.00", 1);
        addAlarm("06:30", "0,2", "0", 0);
        View tab = alarmTab(1);
        // Bluetooth is turned off only after the list is shown, so just the row click meets the
        // disabled adapter.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        ListView list = tab.findViewById(R.id.lv_mybed_alarms);
        list.performItemClick(row(tab, 0), 0, 0);
        // No screen starts; a toast asks for Bluetooth instead.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        assertEquals("Please turn on Bluetooth on your phone", lastToast());
    }
}
