/*
 * Creates MyBedFragmentPresenterSec instances through two static factories and fills their
 * inherited context and sp fields from the Context passed in. Callers therefore get a presenter
 * whose preference helper is already built, and rebind swaps in another Context and rebuilds that
 * helper.
 */
package com.belririo.ergosportive.second.present;

import android.content.Context;

import com.belririo.ergosportive.one.utils.SPUtil_;

public final class MyBedFragmentPresenterSec_
    extends MyBedFragmentPresenterSec
{

    private Context context_;
    private Object rootFragment_;

    private MyBedFragmentPresenterSec_(Context context) {
        context_ = context;
        init_();
    }

    private MyBedFragmentPresenterSec_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    public static MyBedFragmentPresenterSec_ getInstance_(Context context) {
        return new MyBedFragmentPresenterSec_(context);
    }

    public static MyBedFragmentPresenterSec_ getInstance_(Context context, Object rootFragment) {
        return new MyBedFragmentPresenterSec_(context, rootFragment);
    }

    /**
     * Both constructors and rebind end here, so sp is always a fresh SPUtil_ built for the current
     * context_.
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
