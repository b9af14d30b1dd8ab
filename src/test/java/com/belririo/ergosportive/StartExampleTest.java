package com.belririo.ergosportive;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.bed.BedStandIn;

/**
 * The start example: the app launched as a phone launches it, with the back-end replacement and
 * the bed's stand-in on this machine. Run it with `mvn test -Dtest=StartExampleTest`; it prints the
 * screen the app reached and the texts on it.
 */
public class StartExampleTest extends AppTestBase {

    @Test
    public void theLauncherRunsItsStartUpAndOpensTheLoginScreen() {
        BedStandIn.place(new BedStandIn("KSBT000012345"));

        Context context = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        List<ResolveInfo> launchers = context.getPackageManager().queryIntentActivities(main, 0);
        assertEquals(1, launchers.size());
        main.setClassName(context, launchers.get(0).activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Activity splash = launch(main);

        // First run: the privacy dialog; Agree lets the start-up go on.
        Dialog privacy = ShadowDialog.getLatestDialog();
        print("dialog", texts(privacy.getWindow().getDecorView()));
        privacy.findViewById(R.id.btn_confirm).performClick();
        run(1500);

        Activity next = follow(splash);
        print(next.getClass().getSimpleName(), texts(next.getWindow().getDecorView()));
        assertEquals("LoginActivitySec_", next.getClass().getSimpleName());
    }

    private static void print(String screen, List<String> texts) {
        System.out.println("== " + screen);
        for (String text : texts) {
            System.out.println("   " + text);
        }
    }
}
