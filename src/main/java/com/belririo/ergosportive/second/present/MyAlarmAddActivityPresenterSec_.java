/*
 * Concrete presenter that fills the base class's sp and context fields from a given Context. Each
 * getInstance_ call returns a new instance, and rebind swaps in another Context and rebuilds sp
 * from it.
 */
package com.belririo.ergosportive.second.present;

import android.content.Context;

import com.belririo.ergosportive.one.utils.SPUtil_;

public final class MyAlarmAddActivityPresenterSec_
        extends MyAlarmAddActivityPresenterSec {

    private Context context_;
    private Object rootFragment_;

    private MyAlarmAddActivityPresenterSec_(Context context) {
        context_ = context;
        init_();
    }

    private MyAlarmAddActivityPresenterSec_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    public static MyAlarmAddActivityPresenterSec_ getInstance_(Context context) {
        return new MyAlarmAddActivityPresenterSec_(context);
    }

    public static MyAlarmAddActivityPresenterSec_ getInstance_(Context context, Object rootFragment) {
        return new MyAlarmAddActivityPresenterSec_(context, rootFragment);
    }

    /**
     * Creates a fresh SPUtil_ from context_ and copies context_ into the inherited context field;
     * all base-class request methods depend on both.
     */
    private void init_() {
        sp = new SPUtil_(context_);
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
