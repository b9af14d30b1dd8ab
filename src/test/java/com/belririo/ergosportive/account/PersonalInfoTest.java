/*
 * Edits the profile screen's fields through their dialogs and wheel pickers, then checks the
 * values on screen, after the screen restarts, and on the server. The helpers find the wheels a
 * picker shows by walking the view tree, set them by index, and confirm. shows polls for a label
 * rather than reading it once.
 */
package com.belririo.ergosportive.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.belririo.ergosportive.R;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.one.utils.ModifyTarget;
import com.belririo.ergosportive.second.activity.ModifyUserInfoActivitySec_;
import com.belririo.ergosportive.second.activity.MyInforMationActivitySec_;

public class PersonalInfoTest extends AccountTestBase {

    /**
     * Depth-first walk that collects each shown WheelView in layout order, which is the order
     * choose assigns items in. Hidden wheels are skipped, and a WheelView's own children are not
     * searched.
     */
    private static void wheels(View v, List<WheelView> out) {
        if (v instanceof WheelView && v.isShown()) {
            out.add((WheelView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                wheels(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Opens the row's picker, turns its shown wheels to the given items and confirms. */
    private static void choose(Activity a, int row, int... items) {
        tap(a, row);
        List<WheelView> shown = new ArrayList<>();
        wheels(a.getWindow().getDecorView(), shown);
        // A picker that shows a different number of wheels than items given fails here rather than
        // setting the wrong wheel.
        assertEquals(items.length, shown.size());
        for (int i = 0; i < items.length; i++) {
            shown.get(i).setCurrentItem(items[i]);
        }
        // iv_sure is looked up on the activity, so the picker's confirm button must be in the
        // activity's own view tree.
        tap(a, R.id.iv_sure);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static boolean loadingShown(Activity a) {
        // Every shown dialog is checked, not just the latest, since the loading box need not be
        // the most recent one.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && texts(d.getWindow().getDecorView()).contains(a.getString(R.string.Loading))) return true;
        }
        return false;
    }

    private static void shows(Activity a, int id, String expected) {
        waitFor(expected, () -> expected.equals(text(a, id)));
    }

    @Test
    public void editFromTheDrawer() throws Exception {
        signIn("EU", "jan@example.com", "secret1");
        Activity info = open(MyInforMationActivitySec_.class);
        assertEquals("jan@example.com", text(info, R.id.tv_my_email));

        tap(info, R.id.rl_profile_username);
        Dialog nameDialog = ShadowDialog.getLatestDialog();
        ((EditText) nameDialog.findViewById(R.id.et_user_name)).setText("  ");
        tap(nameDialog.findViewById(R.id.tv_save));
        assertEquals(info.getString(R.string.InputUsername), toast());
        ((EditText) nameDialog.findViewById(R.id.et_user_name)).setText("Jan Berg");
        tap(nameDialog.findViewById(R.id.tv_save));
        shows(info, R.id.tv_profile_username, "Jan Berg");

        choose(info, R.id.rl_profile_gender, 1);
        shows(info, R.id.tv_profile_gender, info.getString(R.string.Female));
        choose(info, R.id.rl_profile_uints, 0);
        shows(info, R.id.tv_profile_idcode, info.getString(R.string.cmandkg));
        // The height wheel starts at 50, so index 130 selects 180 cm.
        choose(info, R.id.rl_profile_height, 180 - 50);
        shows(info, R.id.tv_profile_height, "180" + info.getString(R.string.cm));
        // The birthday wheels take year, month and day indexes. Index 85 from 1900 gives 1985,
        // month index 6 gives 07 and day index 3 gives 04, shown as 07/04/1985 and stored as
        // 1985-07-04.
        choose(info, R.id.rl_profile_birthday, 1985 - 1900, 6, 3);
        shows(info, R.id.tv_profile_birthday, "07/04/1985");
        choose(info, R.id.rl_profile_time_display, 1);
        shows(info, R.id.tv_profile_time_display, info.getString(R.string._24HourDisplay));
        // Index 2 selects French. Changing the language starts the info screen again, and the
        // fresh copy must show every earlier choice.
        choose(info, R.id.rl_profile_language, 2);
        Activity reopened = shown(launch(started(info, MyInforMationActivitySec_.class)));

        assertEquals("Jan Berg", text(reopened, R.id.tv_profile_username));
        assertEquals(reopened.getString(R.string.Female), text(reopened, R.id.tv_profile_gender));
        assertEquals(reopened.getString(R.string.cmandkg), text(reopened, R.id.tv_profile_idcode));
        assertEquals("180" + reopened.getString(R.string.cm), text(reopened, R.id.tv_profile_height));
        assertEquals("07/04/1985", text(reopened, R.id.tv_profile_birthday));
        assertEquals(reopened.getString(R.string._24HourDisplay), text(reopened, R.id.tv_profile_time_display));
        assertEquals(Constants.LANGUAGE_FRENCH, text(reopened, R.id.tv_profile_language));

        JsonObject user = JsonParser.parseString(call("POST", "/user/getUserInfo", "{}")).getAsJsonObject().getAsJsonObject("data");
        assertEquals("Jan Berg", user.get("nickName").getAsString());
        assertEquals(1, user.get("gender").getAsInt());
        // The cm and kg choice, wheel index 0, is stored as units "1"; time display index 1 is
        // stored as hourSystem 1.
        assertEquals("1", user.get("units").getAsString());
        assertEquals(180, user.get("height").getAsInt());
        assertEquals("1985-07-04", user.get("birthday").getAsString());
        assertEquals(1, user.get("hourSystem").getAsInt());
        // The language change reaches the server as its own update of user_id and language.
        assertTrue(server.log().stream().anyMatch(l -> l.contains("updated: [user_id, language]")));
    }

    @Test
    public void openFromTheAccountTab() throws Exception {
        Activity main = accountTab("EU", "ned@example.com", "secret1");
        tap(main, R.id.PersonalInformationView);
        Activity info = shown(launch(started(main, MyInforMationActivitySec_.class)));
        assertEquals("ned@example.com", text(info, R.id.tv_my_email));
        // The thickness value (the code pads it for its arrow) ends as far from its arrow as the height value.
        TextView thickness = info.findViewById(R.id.tv_profile_thickness);
        // The thickness text carries end padding, so its content edge is its right edge minus that
        // padding. The gap from there to its arrow must equal the gap between the height text and
        // its arrow.
        assertEquals(info.findViewById(R.id.iv_4).getLeft() - info.findViewById(R.id.tv_profile_height).getRight(),
                info.findViewById(R.id.iv_7).getLeft() - (thickness.getRight() - thickness.getPaddingEnd()));
        choose(info, R.id.rl_profile_gender, 0);
        shows(info, R.id.tv_profile_gender, info.getString(R.string.Male));
    }

    @Test
    public void aUsNameWithoutLastNameOpens() throws Exception {
        // Registers directly with a nickname in the form the US layout splits into first and last
        // name, here with nothing for the last part.
        call("POST", "/user/account/register", "{\"email\":\"amy@example.com\",\"new_password\":\"secret1\",\"nick_name\":\"Amy#belririo#\"}");
        Activity main = accountTab("US", "amy@example.com", "secret1");
        tap(main, R.id.PersonalInformationView);
        Activity info = shown(launch(started(main, MyInforMationActivitySec_.class)));
        assertEquals("Amy", text(info, R.id.tv_profile_first_name));
        assertEquals("", text(info, R.id.tv_profile_last_name));
    }

    @Test
    public void aNameSavedOnTheEditScreenTakesTheLoadingBoxDown() throws Exception {
        signIn("EU", "kim@example.com", "secret1");
        // Opens the edit screen directly with the USERNAME target instead of going through the
        // profile.
        Activity edit = shown(launch(ModifyUserInfoActivitySec_.intent(RuntimeEnvironment.getApplication()).target(ModifyTarget.USERNAME).get()));
        type(edit, R.id.et_modifyuserinfo_info, "Kim Lee");
        tap(edit, R.id.tv_save);
        assertTrue(loadingShown(edit));
        // no one is signed in to the user pool here: the update fails, and the box must still come down
        waitFor("the loading box gone", () -> !loadingShown(edit), 5000);
    }
}
