/*
 * Robolectric tests of the main activity's remote-control tab, run against a simulated bed
 * (BedStandIn) and the test back-end reached through server. Each test first calls remoteTab. It
 * creates accounts and a bound bed over HTTP, writes the preferences and Realm row that login and
 * pairing leave, starts Main, waits for the bed connection and the Home sync, then opens the third
 * tab. The test then presses views with touch, tap or performClick and advances the looper with
 * run. It checks the bed's positions, massage state, light and the keys it received, along with
 * the screen's text and images. The fields bed, phone, bedId and main are set during that setup
 * and are shared with the helpers; closeMain releases Main after each test.
 */
package com.belririo.ergosportive.remote;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.bed.BedStandIn.KEY_FLAT;
import static standin.bed.BedStandIn.KEY_FOOT_DOWN;
import static standin.bed.BedStandIn.KEY_FOOT_MASSAGE_UP;
import static standin.bed.BedStandIn.KEY_FOOT_UP;
import static standin.bed.BedStandIn.KEY_HEAD_DOWN;
import static standin.bed.BedStandIn.KEY_HEAD_MASSAGE_DOWN;
import static standin.bed.BedStandIn.KEY_HEAD_MASSAGE_UP;
import static standin.bed.BedStandIn.KEY_HEAD_UP;
import static standin.bed.BedStandIn.KEY_LIGHT;
import static standin.bed.BedStandIn.KEY_LOUNGE;
import static standin.bed.BedStandIn.KEY_LUMBAR_DOWN;
import static standin.bed.BedStandIn.KEY_LUMBAR_UP;
import static standin.bed.BedStandIn.KEY_MASSAGE_ALL;
import static standin.bed.BedStandIn.KEY_MASSAGE_OFF;
import static standin.bed.BedStandIn.KEY_TILT_DOWN;
import static standin.bed.BedStandIn.KEY_TILT_UP;
import static standin.bed.BedStandIn.KEY_TV;
import static standin.bed.BedStandIn.KEY_ZERO_G;

import android.Manifest;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.belririo.ergosportive.AppTestBase;
import com.belririo.ergosportive.R;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.second.activity.MainActivitySec_;
import com.belririo.ergosportive.second.activity.YuJiaActivity_;
import com.belririo.ergosportive.second.entity.UserInfoSec;
import com.belririo.ergosportive.second.utils.SpUtil;
import cn.carbswang.android.numberpickerview.library.NumberPickerView;
import com.contrarywind.view.WheelView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import androidx.recyclerview.widget.RecyclerView;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import standin.bed.BedStandIn;
import xyz.doikki.videoplayer.player.VideoView;

/** The remote-control tab of Main, with a bound bed in range that Main has connected. */
public class RemoteTabTest extends AppTestBase {
    /**
     * One client serves every back-end call; being static, it lives for all tests in the JVM.
     */
    private static final OkHttpClient HTTP = new OkHttpClient();
    /**
     * Counts the accounts made in this JVM, so phone numbers and bed ids differ between tests;
     * account() increments it before use.
     */
    private static int accounts;

    /**
     * Set by signIn for each test; the bed is placed in range under this id and the bind uses it.
     */
    private String bedId;
    /**
     * Holds the phone number of the most recent account() call, so for an authorised setup it is
     * the second account's.
     */
    private String phone;
    private BedStandIn bed;
    /**
     * Null until remoteTab builds Main; closeMain relies on that to skip teardown when setup
     * failed early.
     */
    private ActivityController<MainActivitySec_> main;

    @After
    public void closeMain() {
        // Main is paused, stopped and destroyed in that order so no live activity carries into the
        // next test.
        if (main != null) {
            main.pause().stop().destroy();
        }
    }

    @Test
    public void holdingAMoveKeyRepeatsItUntilReleased() {
        MainActivitySec_ activity = remoteTab("SG", "2.21");
        int[] buttons = {R.id.btn_head_up, R.id.btn_head_down, R.id.btn_foot_up, R.id.btn_foot_down,
                R.id.v_tilt_up_h, R.id.v_tilt_down_h, R.id.v_lumbar_up_h, R.id.v_lumbar_down_h};
        // Gives each button's index into bed.positions(): head 0, foot 1, tilt 2, lumbar 3. Up
        // keys sit at even i, which is why i % 2 == 0 means up.
        int[] part = {0, 0, 1, 1, 2, 2, 3, 3};
        for (int i = 0; i < buttons.length; i++) {
            int p = part[i];
            boolean up = i % 2 == 0;
            // The start value is read per button, because the earlier buttons have already moved
            // other parts.
            int before = bed.positions()[p];
            touch(activity.findViewById(buttons[i]), MotionEvent.ACTION_DOWN);
            // each repeat of the key frame moves the bed a step
            waitFor("the held key repeated", () -> Math.abs(bed.positions()[p] - before) >= 6);
            // Once released, 700 ms lets the last repeat and the stop reach the bed. The position
            // is then read, and 500 ms more must not change it.
            touch(activity.findViewById(buttons[i]), MotionEvent.ACTION_UP);
            run(700);
            int stopped = bed.positions()[p];
            run(500);
            assertEquals("stopped after release", stopped, bed.positions()[p]);
            // Direction check: for i = 0 (head up), the head must end above where it started.
            assertTrue(up ? stopped > before : stopped < before);
        }
        // There is one key and one 0 per press, not one entry per repeat frame, in the order the
        // buttons were held.
        assertEquals(Arrays.asList(KEY_HEAD_UP, 0, KEY_HEAD_DOWN, 0, KEY_FOOT_UP, 0, KEY_FOOT_DOWN, 0, KEY_TILT_UP, 0, KEY_TILT_DOWN, 0,
                KEY_LUMBAR_UP, 0, KEY_LUMBAR_DOWN, 0), bed.keysReceived());
    }

    @Test
    public void leavingTheScreenWhileAKeyIsHeldStopsTheBed() {
        MainActivitySec_ activity = remoteTab("SG", "2.21");
        View headUp = activity.findViewById(R.id.btn_head_up);
        touch(headUp, MotionEvent.ACTION_DOWN);
        // The head must already be moving before the interruption, or the later check would pass
        // trivially.
        waitFor("the head rising", () -> bed.positions()[0] >= 4);
        // a call comes in: Main goes to the background and the touch is cancelled
        main.pause();
        // Pausing comes first and the cancel second, as the system orders them when a call takes
        // the screen.
        touch(headUp, MotionEvent.ACTION_CANCEL);
        // After the cancel, 1000 ms lets any motion in flight end; 5000 ms more shows the held key
        // is no longer repeating.
        run(1000);
        int stopped = bed.positions()[0];
        run(5000);
        assertEquals(stopped, bed.positions()[0]);
        // Resumed again so the teardown's pause().stop().destroy() starts from a resumed activity.
        main.resume();
    }

    @Test
    public void presetKeysTakeTheBedToTheirPositions() {
        MainActivitySec_ activity = remoteTab("SG", "2.21");
        // The position keys react to touches, so they get a down and up through tap. The zero-G
        // and flat images are driven by performClick instead.
        tap(activity.findViewById(R.id.v_position1_m));
        // 800 ms of looper time is the time the test gives the bed to reach each preset fully.
        run(800);
        assertArrayEquals(new int[]{30, 20, 0, 0}, bed.positions());
        tap(activity.findViewById(R.id.v_position2_m));
        run(800);
        assertArrayEquals(new int[]{45, 10, 0, 0}, bed.positions());
        activity.findViewById(R.id.iv_zerog).performClick();
        run(800);
        assertArrayEquals(new int[]{10, 40, 0, 0}, bed.positions());
        activity.findViewById(R.id.iv_flat).performClick();
        run(800);
        assertArrayEquals(new int[]{0, 0, 0, 0}, bed.positions());
        // Each preset arrives as its key followed by 0, in the order pressed.
        assertEquals(Arrays.asList(KEY_LOUNGE, 0, KEY_TV, 0, KEY_ZERO_G, 0, KEY_FLAT, 0), bed.keysReceived());
    }

    @Test
    public void withoutAConnectedBedTheKeysAskForOne() {
        MainActivitySec_ activity = remoteTab("SG", "2.21");
        // Takes the bed out of range; the 300 ms that follow let Main notice it is gone before any
        // key is pressed.
        BedStandIn.remove(bed);
        run(300);
        // With Bluetooth still on, the zero-G key and the head-massage key answer with two
        // different strings.
        activity.findViewById(R.id.iv_zerog).performClick();
        assertEquals(activity.getString(R.string.Noconnectthedevice), toast());
        activity.findViewById(R.id.iv_massage_head_up).performClick();
        assertEquals(activity.getString(R.string.PleaseConnectADevice), toast());
        // Once the adapter is off, the same massage key switches to the Bluetooth message, so that
        // check comes before the connection check.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        activity.findViewById(R.id.iv_massage_head_up).performClick();
        assertEquals(activity.getString(R.string.PleaseTurnOnTheBluetoothSwitchInYourPhone), toast());
        // None of the three presses reached the bed.
        assertEquals(List.of(), bed.keysReceived());
    }

    @Test
    public void bluetoothSwitchedOffDropsTheBedAndTheKeysAskForIt() {
        MainActivitySec_ activity = remoteTab("SG", "2.21");
        // Here the bed stays in range; only the phone's adapter goes off, and 300 ms lets Main
        // drop the link.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        run(300);
        // The frame count is taken before the press so that any frame sent afterwards would show
        // up.
        int frames = bed.framesReceived().size();
        activity.findViewById(R.id.iv_zerog).performClick();
        assertEquals(activity.getString(R.string.PleaseTurnOnTheBluetoothSwitchInYourPhone), toast());
        run(800);
        // Across 800 ms after the press, no frame arrived at all, not even a stop frame.
        assertEquals(frames, bed.framesReceived().size());
    }

    @Test
    public void massageKeysSetTheLevelsAndTheScreenCountsDown() {
        MainActivitySec_ activity = remoteTab("SG", "2.21");
        TextView head = activity.findViewById(R.id.iv_massage_head_up_text);
        TextView all = activity.findViewById(R.id.iv_massage_all_text);
        activity.findViewById(R.id.iv_massage_head_up).performClick();
        // The first press gets 3000 ms so the bed's report is in before the second press steps the
        // level.
        run(3000);
        activity.findViewById(R.id.iv_massage_head_up).performClick();
        run(3000);
        // bed.massage() reads as {head level, foot level, timer minutes}. Two head-up presses step
        // the head level 0 to 1 to 2, with the default 10-minute timer.
        assertArrayEquals(new int[]{2, 0, 10}, bed.massage());
        assertEquals("00:10", head.getText().toString());
        tap(activity.findViewById(R.id.v_massage_head_down_m));
        run(1500);
        activity.findViewById(R.id.iv_massage_foot_up).performClick();
        run(1500);
        // Head down takes the head from 2 to 1 and foot up takes the foot from 0 to 1. The timer
        // stays 10.
        assertArrayEquals(new int[]{1, 1, 10}, bed.massage());
        // Once both zones run, the countdown leaves the head label and is shown on the full-body
        // label.
        assertEquals("", head.getText().toString());
        assertEquals("00:10", all.getText().toString());
        // the full-body key stops a running massage
        activity.findViewById(R.id.iv_massage_all).performClick();
        run(1500);
        // The full-body key zeroes both levels and the timer, and its label is cleared.
        assertArrayEquals(new int[]{0, 0, 0}, bed.massage());
        assertEquals("", all.getText().toString());
        assertEquals(Arrays.asList(KEY_HEAD_MASSAGE_UP, 0, KEY_HEAD_MASSAGE_UP, 0, KEY_HEAD_MASSAGE_DOWN, 0, KEY_FOOT_MASSAGE_UP, 0,
                KEY_MASSAGE_ALL, 0), bed.keysReceived());
    }

    @Test
    public void massageTimerPickersSetTheBedsTimer() {
        MainActivitySec_ activity = remoteTab("SG", "2.21");
        // A long click opens the timer picker instead of stepping the level; the picker is the
        // newest child of the content view.
        activity.findViewById(R.id.iv_massage_head_up).performLongClick();
        View picker = shownPicker(activity);
        assertTrue(texts(picker).contains(activity.getString(R.string.HeadMassageTimer)));
        // The wheel's item index is one less than the minutes: index 14 gives 00:15 and a bed
        // timer of 15.
        wheels(picker).get(0).setCurrentItem(14);
        picker.findViewById(R.id.iv_sure).performClick();
        TextView head = activity.findViewById(R.id.iv_massage_head_up_text);
        // the bed's first answers to a new timer are not shown; its next report is
        waitFor("the head timer shown", () -> head.getText().toString().equals("00:15"));
        assertArrayEquals(new int[]{1, 0, 15}, bed.massage());
        // a foot timer while the head massage runs starts the foot and sets the shared timer
        activity.findViewById(R.id.iv_massage_foot_up).performLongClick();
        picker = shownPicker(activity);
        // Index 24 gives 25 minutes; the head level stays 1 and the foot goes from 0 to 1.
        wheels(picker).get(0).setCurrentItem(24);
        picker.findViewById(R.id.iv_sure).performClick();
        TextView all = activity.findViewById(R.id.iv_massage_all_text);
        waitFor("the full-body timer shown", () -> all.getText().toString().equals("00:25"));
        assertArrayEquals(new int[]{1, 1, 25}, bed.massage());
    }

    @Test
    public void onAnOlderBedTheTimerKeyStepsTheMassageTimer() {
        // Hardware version "1.00" takes the older-bed layout: the full-body massage key is hidden
        // and the timer lights show instead.
        MainActivitySec_ activity = remoteTab("SG", "1.00");
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.iv_massage_all).getVisibility());
        activity.findViewById(R.id.iv_massage_foot_up).performClick();
        run(1500);
        assertEquals("10 min", timerShown(activity));
        List<String> shown = new ArrayList<>();
        // Three presses of the timer key cycle it 20, 30 and back to 10. Each step records the lit
        // image together with the bed's timer so that both must agree.
        for (int step = 0; step < 3; step++) {
            tap(activity.findViewById(R.id.iv_massage_m));
            run(1500);
            shown.add(timerShown(activity) + " / " + bed.massage()[2]);
        }
        assertEquals(Arrays.asList("20 min / 20", "30 min / 30", "10 min / 10"), shown);
    }

    /** Which of the 10, 20 and 30 minute lights is on. */
    private static String timerShown(MainActivitySec_ activity) {
        int[] lights = {R.id.iv_10min_m, R.id.iv_20min_m, R.id.iv_30min_m};
        int[] on = {R.mipmap.img_remote_10min_on, R.mipmap.img_remote_20min_on, R.mipmap.img_remote_30min_on};
        for (int i = 0; i < lights.length; i++) {
            if (shadowOf(activity.findViewById(lights[i]).getBackground()).getCreatedFromResId() == on[i]) {
                return (i + 1) * 10 + " min";
            }
        }
        return "none";
    }

    @Test
    public void musicMassageSendsTheChosenRhythm() {
        MainActivitySec_ activity = remoteTab("SG", "2.21");
        // Picker value 0 is expected to give rhythm 1 and value 2 rhythm 4.
        int[] choices = {0, 2};
        int[] rhythms = {1, 4};
        for (int i = 0; i < choices.length; i++) {
            activity.findViewById(R.id.iv_massage_music).performClick();
            // The music picker is a Dialog and not a view added to the content, so it is found
            // through ShadowDialog.
            Dialog dialog = ShadowDialog.getLatestDialog();
            NumberPickerView picker = dialog.findViewById(R.id.picker);
            picker.setValue(choices[i]);
            dialog.findViewById(R.id.iv_sure).performClick();
            assertTrue(!dialog.isShowing());
            run(1500);
            assertEquals(rhythms[i], bed.musicMassage());
            // A rhythm also turns on both the head and foot massage.
            assertTrue(bed.massage()[0] > 0 && bed.massage()[1] > 0);
        }
    }

    @Test
    public void lightKeyTogglesTheLightAndTheDimmerStopsAtItsMinimum() {
        MainActivitySec_ activity = remoteTab("SG", "2.21");
        // The light's drawable resource tells on from off: light_on after the first click, light
        // after the second.
        ImageView light = activity.findViewById(R.id.iv_light);
        View dimmer = activity.findViewById(R.id.light_seekbar_view);
        SeekBar bar = activity.findViewById(R.id.light_seekbar);
        light.performClick();
        run(1000);
        assertTrue(bed.isLightOn());
        assertEquals(R.mipmap.light_on, shadowOf(light.getDrawable()).getCreatedFromResId());
        // The dimmer only appears after a long click on the light key.
        light.performLongClick();
        assertEquals(View.VISIBLE, dimmer.getVisibility());
        // a tap at the dark end of the bar
        touch(bar, MotionEvent.ACTION_DOWN);
        touch(bar, MotionEvent.ACTION_UP);
        run(1000);
        assertEquals(13, bar.getProgress());
        assertEquals(13, bed.lightLevel());
        light.performClick();
        run(1000);
        assertTrue(!bed.isLightOn());
        assertEquals(R.mipmap.light, shadowOf(light.getDrawable()).getCreatedFromResId());
        // Switching the light off hides the dimmer again with GONE rather than INVISIBLE.
        assertEquals(View.GONE, dimmer.getVisibility());
        // Only the two on/off clicks send KEY_LIGHT; the dimmer change is not recorded in
        // keysReceived.
        assertEquals(Arrays.asList(KEY_LIGHT, 0, KEY_LIGHT, 0), bed.keysReceived());
    }

    @Test
    public void oneKeySleepAndMassageStartTheirScenes() {
        MainActivitySec_ activity = remoteTab("SG", "2.21");
        ImageView sleep = activity.findViewById(R.id.oneKeySleep);
        ImageView relax = activity.findViewById(R.id.oneKeyMassage);
        sleep.performClick();
        run(600);
        // After 600 ms the sleep scene has the bed at its positions and the key shows its selected
        // image.
        assertArrayEquals(new int[]{15, 10, 0, 0}, bed.positions());
        assertEquals(R.mipmap.one_key_sleep_selected, shadowOf(sleep.getDrawable()).getCreatedFromResId());
        run(2000);
        relax.performClick();
        run(600);
        // The massage scene flattens the bed and turns its own key to selected.
        assertArrayEquals(new int[]{0, 0, 0, 0}, bed.positions());
        assertEquals(R.mipmap.one_key_selected, shadowOf(relax.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void flatTimerIsSavedAndWrittenToTheBed() {
        MainActivitySec_ activity = remoteTab("SG", "2.21");
        activity.findViewById(R.id.iv_flat).performLongClick();
        View picker = shownPicker(activity);
        // The wheels come in layout order, hours first, then minutes: 1 and 30 give "01:30".
        wheels(picker).get(0).setCurrentItem(1);
        wheels(picker).get(1).setCurrentItem(30);
        // The clock is read just before confirming. The saved alarm must then land within 5 s of
        // now plus 90 × 60000 ms.
        long chosen = System.currentTimeMillis();
        picker.findViewById(R.id.iv_sure).performClick();
        assertEquals("01:30", ((TextView) activity.findViewById(R.id.flat_text)).getText().toString());
        long saved = new SPUtil_(activity).sexAlarmDateTime().get();
        assertTrue(Math.abs(saved - chosen - 90 * 60000L) < 5000);
        // the bed keeps the flat time in its sixth alarm slot, switched on
        waitFor("the flat timer in the bed's slot 6", () -> bed.alarm(6) != null);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(saved);
        // slot[0] and slot[1] are checked as hour and minute against the saved time's local clock,
        // and slot[4] as the enabled flag (1).
        int[] slot = bed.alarm(6);
        assertEquals(Arrays.asList(at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE), 1), Arrays.asList(slot[0], slot[1], slot[4]));
        // 00:00 takes the timer off again
        activity.findViewById(R.id.iv_flat).performLongClick();
        picker = shownPicker(activity);
        // Choosing 00:00 clears the timer: the label is hidden and the bed's slot 6 goes back to
        // null.
        wheels(picker).get(0).setCurrentItem(0);
        wheels(picker).get(1).setCurrentItem(0);
        picker.findViewById(R.id.iv_sure).performClick();
        TextView flat = activity.findViewById(R.id.flat_text);
        assertEquals(View.INVISIBLE, flat.getVisibility());
        waitFor("the bed's slot 6 emptied", () -> bed.alarm(6) == null);
    }

    @Test
    public void flatTimerIsRefusedToAnAuthorisedSleeper() {
        // The third argument makes the signed-in user an authorised sleeper on a two-sided bed
        // owned by another account.
        MainActivitySec_ activity = remoteTab("SG", "2.21", true);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The content view's child count is taken before the long click. An unchanged count
        // afterwards shows that no picker was added.
        int shown = content.getChildCount();
        activity.findViewById(R.id.iv_flat).performLongClick();
        assertEquals(activity.getString(R.string.FlattingWarning), toast());
        assertEquals(shown, content.getChildCount());
    }

    @Test
    public void yogaPlaysTheChosenPoseAndMovesTheBedUntilClosed() {
        MainActivitySec_ activity = remoteTab("SG", "2.21");
        // the pose videos come from a media host that is not here; the player is told of the one chosen
        String url = "https://media-sg.example/video/yoga/supine_style.mp4";
        // Registers a 120000 ms duration for the URL so that ShadowMediaPlayer can prepare and
        // start it. The create listener collects the shadow of every player made.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(120000, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        activity.findViewById(R.id.yuJia).performClick();
        // Robolectric does not launch the started activity itself, so the yoga screen is built
        // from Main's next started intent.
        ActivityController<YuJiaActivity_> yoga = Robolectric.buildActivity(YuJiaActivity_.class,
                shadowOf(activity).getNextStartedActivity()).setup();
        RecyclerView list = yoga.get().findViewById(R.id.recyclerView);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each row's first text is its pose name, and rows are scrolled into view one at a
            // time so they have been laid out.
            names.add(texts(item(list, i)).get(0));
        }
        assertEquals(Arrays.asList("Reverse Arrow Pose", "Supine Bound Angle Pose", "Bow Pose", "Locust Pose", "Rest Pose"), names);

        // Picks index 1, the second pose, which is the one whose video URL was registered above.
        item(list, 1).performClick();
        assertEquals(Arrays.asList("Supine Bound Angle Pose"), texts(yoga.get().findViewById(R.id.tv_title_big)));
        int frames = bed.framesReceived().size();
        yoga.get().findViewById(R.id.img_prepare).performClick();
        run(100);
        // the first massage-off frame goes out at once, the rest are posted: the screen does not wait for them
        assertEquals(frames + 1, bed.framesReceived().size());
        run(2000);
        VideoView video = yoga.get().findViewById(R.id.video_view);
        assertEquals(VideoView.STATE_PLAYING, video.getCurrentPlayState());
        // At least one created player must hold the registered source and be started.
        assertTrue(players.stream().anyMatch(p -> DataSource.toDataSource(url).equals(p.getDataSource())
                && p.getState() == ShadowMediaPlayer.State.STARTED));
        // the massage stops, then the pose's key repeats and raises the head
        int head = bed.positions()[0];
        run(2000);
        // Two seconds later the head has risen, so the pose's key is repeating.
        assertTrue(bed.positions()[0] > head);

        yoga.get().findViewById(R.id.iv_close).performClick();
        assertTrue(yoga.get().isFinishing());
        // The controller is destroyed by hand after finish, because Robolectric does not tear it
        // down on its own.
        yoga.pause().stop().destroy();
        run(1500);
        head = bed.positions()[0];
        run(2000);
        // Once the screen is closed the head stays put, so the repeat stopped.
        assertEquals(head, bed.positions()[0]);
        assertEquals(Arrays.asList(KEY_MASSAGE_OFF, 9, KEY_MASSAGE_OFF, 0), bed.keysReceived());
    }

    /** The list's item at the position, scrolled into view. */
    private static View item(RecyclerView list, int position) {
        // Scrolling alone does not lay out the row. After 100 ms the holder exists; without the
        // run, findViewHolderForAdapterPosition could return null.
        list.scrollToPosition(position);
        run(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    // ---- the user's hand

    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        // A one-pointer event at (1, 1) with equal down and event times; it is recycled after
        // dispatch.
        MotionEvent e = MotionEvent.obtain(now, now, action, 1, 1, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
    }

    /** A short press on a key that reads touches: down, then up before it counts as held. */
    private static void tap(View view) {
        touch(view, MotionEvent.ACTION_DOWN);
        // The 50 ms keeps the press short enough to count as a tap and not a hold.
        run(50);
        touch(view, MotionEvent.ACTION_UP);
    }

    /** The picker shown over the screen. */
    private static View shownPicker(MainActivitySec_ activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Pickers are added on top of android.R.id.content, so the last child is the one just
        // shown.
        return content.getChildAt(content.getChildCount() - 1);
    }

    /**
     * Collects WheelViews depth-first in child order, so index 0 is the first wheel in the layout.
     */
    private static List<WheelView> wheels(View view) {
        List<WheelView> out = new ArrayList<>();
        if (view instanceof WheelView) {
            out.add((WheelView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(wheels(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    private static String toast() {
        Toast t = ShadowToast.getLatestToast();
        // Returns the first text in the latest toast's view, or null when no toast was shown.
        return t == null ? null : texts(t.getView()).get(0);
    }

    // ---- a signed-in user with a bound bed, Main connected to it, the remote tab chosen

    private MainActivitySec_ remoteTab(String region, String hardware) {
        // The usual case: the signed-in user owns the bed.
        return remoteTab(region, hardware, false);
    }

    private MainActivitySec_ remoteTab(String region, String hardware, boolean authorised) {
        // signIn must come before the activity is built, because Main reads the stored login and
        // bed when it starts.
        signIn(region, hardware, authorised);
        main = Robolectric.buildActivity(MainActivitySec_.class).setup();
        // Waits up to 20 s until the bed is notifying, meaning Main has connected and subscribed.
        waitFor("Main connected the bed", bed::isNotifying, 20000);
        // Home first brings the server the nights it lacks, today's last
        String today = "night " + java.time.LocalDate.now() + " of " + phone + " stored";
        waitFor("Home synced the nights", () -> server.log().stream().anyMatch(l -> l.startsWith(today)), 20000);
        TabLayout tabs = main.get().findViewById(R.id.tl_main_tab);
        // Tab index 2 is the remote tab; 1500 ms lets its fragment lay out and read the bed's
        // state.
        tabs.getTabAt(2).view.performClick();
        run(1500);
        return main.get();
    }

    /**
     * Registers and binds through the back-end, then leaves what login and pairing store. An
     * authorised user sleeps on the other side of a two-sided bed another account owns.
     */
    private void signIn(String region, String hardware, boolean authorised) {
        // The Bluetooth and location permissions are granted up front, so Main can scan and
        // connect without a prompt.
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // a fresh process: no token, alarms or flat timer of an earlier run
        Constants.TOKEN = null;
        Constants.REFTOKEN = null;
        Constants.ALARMS = null;
        Constants.sexAlarmDate = null;
        Constants.showFirstMessage = true;
        // The id is built from the account count before any account is made, so the first test
        // uses "KSBT000012340".
        bedId = String.format("KSBT%09d", 12340 + accounts);
        bed = new BedStandIn(bedId);
        // Placing the bed puts it in range for the app's scan before Main starts.
        BedStandIn.place(bed);

        JsonObject owner = account();
        String ownerToken = owner.get("token").getAsString();
        // bed_mode 1 reports a two-sided bed when an authorised user is needed. The hardware
        // version decides which remote layout the app shows.
        call("/device/updateBedInfo", json("device_id", bedId, "bed_mode", authorised ? 1 : 0, "bt_version", "1.05",
                "dsp_version", "1.03", "mcu_version", "1.08", "hardware_version", hardware, "main_version", "120"), ownerToken);
        // The owner binds on side 0. The bed name the back-end assigns is read from this answer
        // later.
        JsonObject bound = call("/device/bind", json("user_id", owner.get("userId").getAsString(), "device_id", bedId,
                "date", "2024-03-05 10:00:00", "bed_side", "0"), ownerToken);
        JsonObject data = owner;
        // The owner generates a code and a second account redeems it. From here on, data, and with
        // it phone, belong to that second account.
        if (authorised) {
            String code = call("/contact/auth/generateCode", json("user_id", owner.get("userId").getAsString(), "device_id", bedId),
                    ownerToken).get("authorized_code").getAsString();
            data = account();
            call("/contact/auth/userAuth", json("user_id", data.get("userId").getAsString(), "authorized_code", code),
                    data.get("token").getAsString());
        }
        // Must match the password account() registers with, because it is saved for the app's own
        // re-login.
        String password = "secret1";
        String sub = data.get("userId").getAsString();
        SPUtil_ sp = new SPUtil_(app);
        sp.userRegion().put(region);
        sp.sub().put(sub);
        sp.token().put(data.get("token").getAsString());
        sp.refreshToken().put(data.get("refreshToken").getAsString());
        sp.userPhoneText().put(phone);
        sp.userPhonePass().put(password);
        sp.isLogin().put(true);
        sp.isLoginOrRegistered().put(true);
        sp.email().put(phone);
        sp.phone().put(phone);
        SpUtil.getInstance().putString("geelyEmail", phone);
        SpUtil.getInstance().putString("geelyPassword", password);
        SpUtil.getInstance().putString("geelyPhone", phone);
        SpUtil.getInstance().putString("sub", sub);
        // the language Splash picked from the phone's locale
        SpUtil.getInstance().putString("sp_language", Constants.LANGUAGE_ENGLISH);
        // The Realm name and schema version have to match what the app opens, or it would not find
        // the user row.
        Realm.init(app);
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder().name("myrealm.realm").schemaVersion(15).build());
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // Old user rows are deleted first so that only this test's user is left.
        realm.delete(UserInfoSec.class);
        UserInfoSec user = new UserInfoSec();
        user.setSub(sub);
        user.setEmail(phone);
        user.setPhone(phone);
        user.setPassword(password);
        realm.copyToRealmOrUpdate(user);
        realm.commitTransaction();
        realm.close();
        // pairing: the versions the bed reported, then the bind
        sp.btVersion().put("1.05");
        sp.dspVersion().put("1.03");
        sp.mcuVersion().put("1.08");
        sp.controlBoxName().put(bedId);
        sp.controlBoxVersion().put(120);
        sp.MAC().put(bed.mac());
        sp.bedMode().put(authorised ? "1" : "0");
        sp.isBindBed().put(true);
        sp.bedName().put(bound.get("bedName").getAsString());
        sp.deviceID().put(bedId);
        sp.compareDeviceId().put(bedId);
        // Marks the first-connect message as still to be shown, as a fresh install leaves it.
        app.getSharedPreferences("isFirstConnectMessage", Context.MODE_PRIVATE).edit().putString("showFirst", "yes").commit();
    }

    /** A new account, signed up by phone with the texted code and logged in: login's data. */
    private JsonObject account() {
        // Increments the counter first: the first account gets phone "891000001".
        phone = "8" + (91000000 + ++accounts);
        // A body of null makes call send a GET, and the back-end records the code it texts.
        call("/user/account/sendCode?type=1&phone=" + phone, null, null);
        // The back-end keeps the last code it sent to each phone, so registration can use it.
        call("/user/account/register", json("phone", phone, "code", server.lastCode(phone), "new_password", "secret1",
                "platform", "Android"), null);
        return call("/user/account/login", json("phone", phone, "password", "secret1", "platform", "Android"), null);
    }

    /**
     * Takes keys and values in turn. Numbers become JSON numbers, and any other value is cast to
     * String, so a value of another type throws ClassCastException.
     */
    private static JsonObject json(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            if (pairs[i + 1] instanceof Number) {
                o.addProperty((String) pairs[i], (Number) pairs[i + 1]);
            } else {
                o.addProperty((String) pairs[i], (String) pairs[i + 1]);
            }
        }
        return o;
    }

    /** A back-end call; GET without a body. Fails unless the back-end answers 1000. */
    private static JsonObject call(String path, JsonObject body, String token) {
        Request.Builder rb = new Request.Builder().url(server.baseUrl() + path);
        if (token != null) {
            rb.header("token", token);
        }
        if (body != null) {
            rb.post(RequestBody.create(MediaType.parse("application/json"), body.toString()));
        }
        try (Response r = HTTP.newCall(rb.build()).execute()) {
            JsonObject env = JsonParser.parseString(r.body().string()).getAsJsonObject();
            // Any code other than 1000 fails the test, and the message carries the path and the
            // full answer.
            assertEquals(path + ": " + env, 1000, env.get("code").getAsInt());
            // Returns the "data" object, or null when there is no data or it is not an object, for
            // example an array.
            return env.has("data") && env.get("data").isJsonObject() ? env.getAsJsonObject("data") : null;
        } catch (java.io.IOException e) {
            // Network errors become assertion failures, so no test has to declare IOException.
            throw new AssertionError(e);
        }
    }
}
