/*
 * Exercises the Account tab's health row: the health list, the SamsungHealthActivity_ screen and
 * the Health Connect start screen. The two host apps are installed or removed through
 * Robolectric's package manager. Tapping an entry whose host app is absent only shows a toast.
 * SamsungHealthStandIn answers the permission request as userAllows sets it, reports what was
 * allowed, and is cleared before each test. The agreement and switch choices are read back from
 * SpUtil.
 */
package com.belririo.ergosportive.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.suke.widget.SwitchButton;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import com.belririo.ergosportive.R;
import com.belririo.ergosportive.account.AccountTestBase;
import com.belririo.ergosportive.second.activity.GoogleHealthActivity;
import com.belririo.ergosportive.second.activity.GoogleHealthConnectActivity2;
import com.belririo.ergosportive.second.activity.HealthListActivity;
import com.belririo.ergosportive.second.activity.SamsungHealthActivity_;
import com.belririo.ergosportive.second.utils.SpUtil;

import standin.health.SamsungHealthStandIn;

/** Jobs 54 and 55: Samsung Health and Health Connect from the Account tab's health row. */
public class HealthAppsTest extends AccountTestBase {
    /**
     * Package names of the two host apps the list checks for.
     */
    static final String SAMSUNG = "com.sec.android.app.shealth", HEALTH_CONNECT = "com.google.android.apps.healthdata";

    @Before
    public void freshPhone() {
        SamsungHealthStandIn.clear();
    }

    @Test
    public void samsungHealthIsAllowedOnItsScreenAndItsSwitchIsKept() throws Exception {
        Activity list = healthList("allow@example.com");
        tap(list, R.id.SamSungHealthIntegrationView);
        // Without the host app installed, the tap only shows this toast.
        assertEquals(list.getString(R.string.NotInstalledSamSungHealth), toast());

        install(SAMSUNG);
        tap(list, R.id.SamSungHealthIntegrationView);
        Activity samsung = shown(launch(started(list, SamsungHealthActivity_.class)));
        // Before permission is granted, the intro container cl_main2 shows and cl_main is hidden.
        assertEquals(View.VISIBLE, samsung.findViewById(R.id.cl_main2).getVisibility());
        assertEquals(View.GONE, samsung.findViewById(R.id.cl_main).getVisibility());

        tap(samsung, R.id.tv_get_start);
        // Get started asks for permission. The screen swaps to cl_main once the answer comes,
        // after which sleep data is allowed, the agreement is stored and sync is on.
        waitFor("the permission answer", () -> samsung.findViewById(R.id.cl_main).getVisibility() == View.VISIBLE);
        assertTrue(SamsungHealthStandIn.isAllowed("com.samsung.health.sleep"));
        assertTrue(SpUtil.getInstance().getBoolean("isAgreeSamSungHealth", false));
        SwitchButton sync = samsung.findViewById(R.id.samsung_health_switch);
        assertTrue(sync.isChecked());
        assertEquals(View.VISIBLE, samsung.findViewById(R.id.agree_view).getVisibility());

        // touch sends real touch events, so the switch's own listener runs. Because the read below
        // defaults to true, it passes only if false was stored.
        touch(sync);
        assertEquals(View.GONE, samsung.findViewById(R.id.agree_view).getVisibility());
        assertFalse(SpUtil.getInstance().getBoolean("isAgreeSamSungHealthSetting", true));
        // Opened again, the screen shows what was chosen.
        Activity again = shown(launch(new Intent(list, SamsungHealthActivity_.class)));
        assertEquals(View.VISIBLE, again.findViewById(R.id.cl_main).getVisibility());
        assertFalse(((SwitchButton) again.findViewById(R.id.samsung_health_switch)).isChecked());
    }

    @Test
    public void samsungHealthRefusedOrGoneLeavesTheScreenAsItWas() throws Exception {
        Activity list = healthList("refuse@example.com");
        install(SAMSUNG);
        // The user refuses this time, so after get started the intro stays and no agreement is
        // stored.
        SamsungHealthStandIn.userAllows(false);
        tap(list, R.id.SamSungHealthIntegrationView);
        Activity samsung = shown(launch(started(list, SamsungHealthActivity_.class)));
        tap(samsung, R.id.tv_get_start);
        run(300);
        assertEquals(View.VISIBLE, samsung.findViewById(R.id.cl_main2).getVisibility());
        assertFalse(SpUtil.getInstance().getBoolean("isAgreeSamSungHealth", false));

        // Samsung Health uninstalled meanwhile: the screen cannot connect and says so.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).deletePackage(SAMSUNG);
        Activity gone = shown(launch(new Intent(list, SamsungHealthActivity_.class)));
        assertEquals(gone.getString(R.string.NotInstalledSamSungHealth), toast());
        assertTrue(dialog().contains(gone.getString(R.string.SamsungHealthAuthorizationError)));
    }

    @Test
    public void healthConnectIsNotOnThePhoneAndTheAppSaysSo() throws Exception {
        Activity list = healthList("connect@example.com");
        tap(list, R.id.HealthConnectIntegrationView);
        assertEquals(list.getString(R.string.NotInstalledHealthConnect), toast());

        install(HEALTH_CONNECT);
        tap(list, R.id.HealthConnectIntegrationView);
        // GoogleHealthActivity passes on to GoogleHealthConnectActivity2 and finishes.
        Activity health = launch(started(list, GoogleHealthActivity.class));
        Activity start = shown(launch(started(health, GoogleHealthConnectActivity2.class)));
        assertTrue(health.isFinishing());
        tap(start, R.id.tv_get_start);
        // Get started opens an activity in the host app's package and stores the agreement.
        assertEquals(HEALTH_CONNECT, shadowOf(start).getNextStartedActivity().getComponent().getPackageName());
        assertTrue(SpUtil.getInstance().getBoolean("isAgreeGoogleHealth", false));
    }

    /**
     * Signs a fresh account in on the Account tab and opens the health list from its health row.
     */
    private static Activity healthList(String email) throws Exception {
        Activity main = accountTab("US", email, "secret1");
        tap(main, R.id.HealthConnectView);
        return shown(launch(started(main, HealthListActivity.class)));
    }

    /** The host app is on the phone with its launcher screen (and, not stopped, counts as running). */
    static void install(String packageName) throws Exception {
        // A bare PackageInfo is enough for the package to count as installed. The MAIN and
        // LAUNCHER filter on packageName.Main is what getLaunchIntentForPackage looks for, so the
        // package has an activity to open.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.installPackage(info);
        ComponentName launcher = new ComponentName(packageName, packageName + ".Main");
        pm.addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(launcher, filter);
    }

    /** A finger's tap: down and up on the view's middle. */
    private static void touch(View view) {
        // Both events share one timestamp, and each is recycled after dispatch; run(300) lets the
        // view react before the caller checks it.
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, view.getWidth() / 2f, view.getHeight() / 2f, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
        run(300);
    }
}
