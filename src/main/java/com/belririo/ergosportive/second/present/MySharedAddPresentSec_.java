/*
 * Fills sp and context, which the parent reads but never sets. Each getInstance_ factory stores
 * the given context and runs init_, which builds a new SPUtil_ on that context. rebind swaps in
 * another context and rebuilds both fields, so later requests use the new one.
 */
package com.belririo.ergosportive.second.present;

import android.content.Context;

import com.belririo.ergosportive.one.utils.SPUtil_;

public final class MySharedAddPresentSec_
    extends MySharedAddPresentSec
{

    private Context context_;
    private Object rootFragment_;

    private MySharedAddPresentSec_(Context context) {
        context_ = context;
        init_();
    }

    private MySharedAddPresentSec_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    public static MySharedAddPresentSec_ getInstance_(Context context) {
        return new MySharedAddPresentSec_(context);
    }

    public static MySharedAddPresentSec_ getInstance_(Context context, Object rootFragment) {
        return new MySharedAddPresentSec_(context, rootFragment);
    }

    private void init_() {
        sp = new SPUtil_(context_);
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
