/*
 * Builds AboutPresenterSec objects only through the static getInstance_ factories. Each
 * constructor stores the given context and then calls init_, which fills the parent's sp and
 * context fields. rebind reruns that setup for a new context, so the parent's fields always follow
 * the most recent context.
 */
package com.belririo.ergosportive.second.present;

import android.content.Context;

import com.belririo.ergosportive.one.utils.SPUtil_;

public final class AboutPresenterSec_
    extends AboutPresenterSec
{

    private Context context_;
    private Object rootFragment_;

    private AboutPresenterSec_(Context context) {
        context_ = context;
        init_();
    }

    private AboutPresenterSec_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    public static AboutPresenterSec_ getInstance_(Context context) {
        return new AboutPresenterSec_(context);
    }

    public static AboutPresenterSec_ getInstance_(Context context, Object rootFragment) {
        return new AboutPresenterSec_(context, rootFragment);
    }

    /**
     * Makes a new SPUtil_ on every call, so after rebind the parent's sp reads and writes its
     * stored values through the new context rather than the old one.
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
