/*
 * Fills the parent's sp and context fields from a Context when created through either getInstance_
 * factory. Each call returns a new instance, and rebind repeats the setup with another Context,
 * replacing the preference store.
 */
package com.belririo.ergosportive.second.present;

import android.content.Context;

import com.belririo.ergosportive.one.utils.SPUtil_;

public final class SplashPresenterSec_
    extends SplashPresenterSec
{

    private Context context_;
    private Object rootFragment_;

    private SplashPresenterSec_(Context context) {
        context_ = context;
        init_();
    }

    private SplashPresenterSec_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    public static SplashPresenterSec_ getInstance_(Context context) {
        return new SplashPresenterSec_(context);
    }

    public static SplashPresenterSec_ getInstance_(Context context, Object rootFragment) {
        return new SplashPresenterSec_(context, rootFragment);
    }

    /**
     * Must run before any parent method, since the parent reads sp and context with no null
     * checks.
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
