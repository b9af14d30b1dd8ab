package com.belririo.ergosportive.second.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.belririo.ergosportive.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * The bed settings hub's firmware rows while the back-end offers newer firmware. Kept apart: the
 * back-end replacement lives as long as its test class, and the other settings tests want beds
 * with nothing to update.
 */
public class MyBedFirmwareRowsTest extends BedSettingsUser {

    @Test
    public void firmwareRowsOfferTheUpdates() throws Exception {
        // Newer DSP firmware for the bed's Bluetooth link, and a newer control box (the bed runs
        // DSP 1.03 and box firmware 120).
        server.setFirmware("bt", "1.05", new byte[]{1, 2, 3});
        server.setFirmware("dsp", "1.04", new byte[]{4, 5, 6, 7});
        server.setFirmware("mcu", "1.08", new byte[]{8, 9});
        server.setFirmware("main", "121", new byte[]{10, 11, 12});
        userWithBed(true, true);
        MyBedActivitySec myBed = openBedSettings();
        assertEquals(View.VISIBLE, myBed.findViewById(R.id.iv_new_hardware).getVisibility());

        myBed.findViewById(R.id.rl_hardware_update).performClick();
        assertTrue(dialogTexts().contains(str(R.string.ANewBedHardwareVersionIsNowAvailableDoYouWantToUpDate)));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        waitFor("the DSP image fetched", () -> logged("firmware dsp 1.04 downloaded"));

        myBed.findViewById(R.id.rl_hardware_update2).performClick();
        assertTrue(dialogTexts().contains(str(R.string.BedUpdateDesc)));
    }
}
