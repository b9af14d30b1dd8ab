/*
 * Subclass that supplies the context and sp fields the real-time presenter reads. Each
 * getInstance_ call builds a new object, stores the Context and creates a new SPUtil_ from it, so
 * nothing is shared between instances.
 */
package com.belririo.ergosportive.second.present;

import android.content.Context;

import com.belririo.ergosportive.one.utils.SPUtil_;

public final class SingleRealtimePresenterSec_
    extends SingleRealtimePresenterSec
{

    private Context context_;
    private Object rootFragment_;

    private SingleRealtimePresenterSec_(Context context) {
        context_ = context;
        init_();
    }

    private SingleRealtimePresenterSec_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    public static SingleRealtimePresenterSec_ getInstance_(Context context) {
        return new SingleRealtimePresenterSec_(context);
    }

    public static SingleRealtimePresenterSec_ getInstance_(Context context, Object rootFragment) {
        return new SingleRealtimePresenterSec_(context, rootFragment);
    }

    /**
     * Both constructors and rebind come through here, so context and sp always derive from the
     * same Context.
     */
    private void init_() {
        sp = new SPUtil_(context_);
        context = context_;
    }

    /**
     * Rebuilds sp from the new Context. Call this before init, which reads context to get the App
     * instance.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
