/*
 * Fills the parent's sp and context fields from a Context when created through either getInstance_
 * factory. Each call returns a new instance, and rebind repeats the setup with another Context,
 * replacing the preference store.
 */
package com.belririo.ergosportive.second.present;

import android.content.Context;

import com.belririo.ergosportive.one.utils.SPUtil_;

public final class TwoRealtimePresenterSec_
    extends TwoRealtimePresenterSec
{

    private Context context_;
    private Object rootFragment_;

    private TwoRealtimePresenterSec_(Context context) {
        context_ = context;
        init_();
    }

    private TwoRealtimePresenterSec_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    public static TwoRealtimePresenterSec_ getInstance_(Context context) {
        return new TwoRealtimePresenterSec_(context);
    }

    public static TwoRealtimePresenterSec_ getInstance_(Context context, Object rootFragment) {
        return new TwoRealtimePresenterSec_(context, rootFragment);
    }

    /**
     * Must run before init, unsubscribe or disposeEvent, since they read sp and context with no
     * null checks.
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
