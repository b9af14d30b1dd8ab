package com.belririo.ergosportive;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import com.belririo.ergosportive.manager.CustomDialogManager;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.second.utils.SpUtil;
import com.kongzue.dialog.v3.WaitDialog;

import standin.bed.BedStandIn;
import standin.cloud.CloudServer;

/**
 * What the host does for every test: the back-end replacement runs on this machine and the
 * cloud.url setting points the app at it, Bluetooth is on, and the bed's stand-in starts empty.
 * The helpers drive the main looper while the app's network and Bluetooth work comes back.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static CloudServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = CloudServer.start(0);
            System.setProperty("cloud.url", server.baseUrl());
        }
    }

    @Before
    public void hostState() throws Exception {
        BedStandIn.clear();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // A phone starts each run with a fresh process: singletons of the last test are dropped.
        reset(EventBus.class, "defaultInstance");
        reset(SpUtil.class, "instance");
        reset(CustomDialogManager.class, "mInstance");
        reset(WaitDialog.class, "current");
        // Nor has it a token refresh of the last test under way or just made.
        Constants.isLoadingToken = false;
        Constants.lastTokenTimestamp = 0;
        // The language the splash screen stores on this English phone, for the runs that begin past it.
        SpUtil.getInstance().putString("sp_language", Constants.LANGUAGE_ENGLISH);
    }

    /**
     * Takes the test's windows down, so that work of this run still coming back from other threads
     * after the test lays out no view once the next test's application is being set up. Dialogs
     * still in their windows are dismissed first, so that a late dismiss of one finds it closed
     * and does not ask the window manager for a window that is gone.
     */
    @After
    public void closeWindows() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.getWindow().getDecorView().getParent() != null) {
                dialog.dismiss();
            }
        }
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            windows.removeView(windows.getRootView(name), true);
        }
    }

    private static void reset(Class<?> type, String field) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** The contrast ratio of two colours, as the readability guidelines count it (4.5 for body text). */
    protected static double contrast(int a, int b) {
        float la = Color.luminance(a), lb = Color.luminance(b);
        return (Math.max(la, lb) + 0.05) / (Math.min(la, lb) + 0.05);
    }

    /** Lets the app run for the given time: the main looper's clock moves and other threads work. */
    protected static void run(long millis) {
        long end = System.currentTimeMillis() + Math.max(millis / 10, 20);
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(5);
        }
    }

    /** Runs the app until the condition holds, or fails after the timeout (real time). */
    protected static void waitFor(String what, BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            sleep(10);
        }
    }

    protected static void waitFor(String what, BooleanSupplier condition) {
        waitFor(what, condition, 10000);
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Starts the activity the given one asked for, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no activity");
        }
        return (T) launch(intent);
    }

    @SuppressWarnings("unchecked")
    protected static Activity launch(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            shadowOf(Looper.getMainLooper()).idle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts of the shown TextViews (and buttons) under a view, in layout order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
