/*
 * Subclass that supplies the context and sp fields that the presenter reads. Each getInstance_
 * call builds a new object, stores the Context and creates a new SPUtil_ from it.
 */
package com.belririo.ergosportive.second.present;

import android.content.Context;

import com.belririo.ergosportive.one.utils.SPUtil_;

public final class SettingsPresenterSec_
    extends SettingsPresenterSec
{

    private Context context_;
    private Object rootFragment_;

    private SettingsPresenterSec_(Context context) {
        context_ = context;
        init_();
    }

    private SettingsPresenterSec_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    public static SettingsPresenterSec_ getInstance_(Context context) {
        return new SettingsPresenterSec_(context);
    }

    public static SettingsPresenterSec_ getInstance_(Context context, Object rootFragment) {
        return new SettingsPresenterSec_(context, rootFragment);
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
     * Rebuilds sp from the new Context; call this before init if the Context changes.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
