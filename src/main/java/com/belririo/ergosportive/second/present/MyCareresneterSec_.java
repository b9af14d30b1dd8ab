/*
 * Creates MyCareresneterSec instances through static factories and fills their inherited context
 * and sp fields from the given Context. This has to happen before MyCareresneterSec.init, which
 * reads both fields at once.
 */
package com.belririo.ergosportive.second.present;

import android.content.Context;

import com.belririo.ergosportive.one.utils.SPUtil_;

public final class MyCareresneterSec_
    extends MyCareresneterSec
{

    private Context context_;
    private Object rootFragment_;

    private MyCareresneterSec_(Context context) {
        context_ = context;
        init_();
    }

    private MyCareresneterSec_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    public static MyCareresneterSec_ getInstance_(Context context) {
        return new MyCareresneterSec_(context);
    }

    public static MyCareresneterSec_ getInstance_(Context context, Object rootFragment) {
        return new MyCareresneterSec_(context, rootFragment);
    }

    /**
     * Both constructors and rebind end here, so sp is rebuilt whenever the Context changes.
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
