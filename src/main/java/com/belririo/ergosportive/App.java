package com.belririo.ergosportive;

import android.app.Application;
import android.content.Context;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jpush.android.api.JPushInterface;

import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.second.utils.CommonsUtilSec;
import com.belririo.ergosportive.second.utils.SpUtil;
import com.belririo.ergosportive.second.utils.Utility;

/**
 * The application. It keeps the application context for code that has none at hand and answers
 * which bed generation is bound, from the versions the main screen stores in SPUtil_.
 */
public class App extends Application {

    private static Context context;

    /**
     * Bed hardware versions from which the newer frame layouts apply: 2.00 for the alarm frame
     * with light control, 2.18 for the alarm light duration and the massage feedback of the new
     * control box, 2.21 for the yoga-zero frame after a stop.
     */
    private static final float NEW_HARDWARE = 2.00f;
    private static final float NEW_HARDWARE_218 = 2.18f;
    private static final float NEW_HARDWARE_221 = 2.21f;

    /**
     * DSP version from which live vitals arrive in the new layout (0x8A frames with byte 1 =
     * 0x0E).
     */
    private static final float NEW_DSP_VERSION = 2.00f;

    /**
     * Control box firmware from which the box reports massage state; the same 113 from which a
     * "smart_" box name is recorded as the control box version.
     */
    private static final int NEW_CONTROL_BOX_VERSION = 113;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // Once the first-run privacy dialog was agreed to, each start registers for push as Agree did.
        if (!SpUtil.getInstance().getBoolean("show_privacy_dialog", true)) {
            JPushInterface.init(this);
            JShareInterface.init(this);
        }
    }

    /**
     * Null until onCreate has run.
     */
    public static Context getContext() {
        return context;
    }

    public boolean isNewDeviceHardware() {
        return versionAtLeast(new SPUtil_(this).bedIndfoHardwareVersion().get(), NEW_HARDWARE);
    }

    public boolean isNewDeviceHardware218() {
        return versionAtLeast(new SPUtil_(this).bedIndfoHardwareVersion().get(), NEW_HARDWARE_218);
    }

    public boolean isNewDeviceHardware221() {
        return versionAtLeast(new SPUtil_(this).bedIndfoHardwareVersion().get(), NEW_HARDWARE_221);
    }

    public boolean isNewDspVersion() {
        return versionAtLeast(new SPUtil_(this).dspVersion().get(), NEW_DSP_VERSION);
    }

    public boolean isNewControlBoxVersion() {
        return new SPUtil_(this).controlBoxVersion().get() >= NEW_CONTROL_BOX_VERSION;
    }

    /**
     * Rewrites stored component versions that are not plain decimals, such as "1.0A" (minor
     * byte shown in hex), into decimal text, so the float comparisons of the update checks do
     * not fail on them.
     */
    public void rectifyAppVersion() {
        SPUtil_ sp = new SPUtil_(this);
        if (!Utility.isFloat(sp.btVersion().get())) {
            sp.btVersion().put(Utility.rectifyFloat(sp.btVersion().get()));
        }
        if (!Utility.isFloat(sp.dspVersion().get())) {
            sp.dspVersion().put(Utility.rectifyFloat(sp.dspVersion().get()));
        }
        if (!Utility.isFloat(sp.mcuVersion().get())) {
            sp.mcuVersion().put(Utility.rectifyFloat(sp.mcuVersion().get()));
        }
        if (!Utility.isFloat(sp.configBTVersion128().get())) {
            sp.configBTVersion128().put(Utility.rectifyFloat(sp.configBTVersion128().get()));
        }
        if (!Utility.isFloat(sp.configDSPVersion128().get())) {
            sp.configDSPVersion128().put(Utility.rectifyFloat(sp.configDSPVersion128().get()));
        }
        if (!Utility.isFloat(sp.configMCUVersion128().get())) {
            sp.configMCUVersion128().put(Utility.rectifyFloat(sp.configMCUVersion128().get()));
        }
    }

    /**
     * Text that is not a plain decimal (empty, or holding letters) counts as older than any
     * threshold.
     */
    private static boolean versionAtLeast(String version, float threshold) {
        if (version == null || CommonsUtilSec.containsStr(version) || !Utility.isFloat(version)) {
            return false;
        }
        return Float.parseFloat(version) >= threshold;
    }
}
