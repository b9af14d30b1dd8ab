/*
 * Extends the Nordic DFU library's base service, supplying null as the notification target
 * activity class.
 */
package com.belririo.ergosportive.second.activity;

import android.app.Activity;

import no.nordicsemi.android.dfu.DfuBaseService;

public class DfuService extends DfuBaseService {
    @Override
    protected Class<? extends Activity> getNotificationTarget() {
        return null;
    }
}
