/*
 * Subclass of MyAlarmActivityPresenterSec that is built only through the getInstance_ factories.
 * init_ places a new SPUtil_ into the inherited sp field and copies the supplied context into the
 * inherited context.
 */
package com.belririo.ergosportive.second.present;

import android.content.Context;

import com.belririo.ergosportive.one.utils.SPUtil_;

public final class MyAlarmActivityPresenterSec_
    extends MyAlarmActivityPresenterSec
{

    private Context appContext;
    private Object rootFragment;

    private MyAlarmActivityPresenterSec_(Context context) {
        appContext = context;
        init_();
    }

    private MyAlarmActivityPresenterSec_(Context context, Object rootFragment) {
        appContext = context;
        this.rootFragment = rootFragment;
        init_();
    }

    public static MyAlarmActivityPresenterSec_ getInstance_(Context context) {
        return new MyAlarmActivityPresenterSec_(context);
    }

    public static MyAlarmActivityPresenterSec_ getInstance_(Context context, Object rootFragment) {
        return new MyAlarmActivityPresenterSec_(context, rootFragment);
    }

    private void init_() {
        sp = new SPUtil_(appContext);
        super.context = appContext;
    }

    /**
     * Re-runs init_, so both sp and the inherited context switch to the new context.
     */
    public void rebind(Context context) {
        appContext = context;
        init_();
    }

}
