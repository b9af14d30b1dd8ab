/*
 * Fills sp and context, which the parent reads in init and in every request but never sets. Each
 * getInstance_ factory stores the context and runs init_, which builds a new SPUtil_ on it. rebind
 * swaps the context and rebuilds both fields, so later requests use the new one.
 */
package com.belririo.ergosportive.second.present;

import android.content.Context;

import com.belririo.ergosportive.one.utils.SPUtil_;

public final class MySharedPresentSec_
    extends MySharedPresentSec
{

    private Context context_;
    private Object rootFragment_;

    private MySharedPresentSec_(Context context) {
        context_ = context;
        init_();
    }

    private MySharedPresentSec_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    public static MySharedPresentSec_ getInstance_(Context context) {
        return new MySharedPresentSec_(context);
    }

    public static MySharedPresentSec_ getInstance_(Context context, Object rootFragment) {
        return new MySharedPresentSec_(context, rootFragment);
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
