/*
 * Creates MyInformationPresenterSec instances through two static factories and fills their
 * inherited context and sp fields from the Context passed in. This has to happen before
 * MyInformationPresenterSec.init, whose region and unit checks read both fields.
 */
package com.belririo.ergosportive.second.present;

import android.content.Context;

import com.belririo.ergosportive.one.utils.SPUtil_;

public final class MyInformationPresenterSec_
    extends MyInformationPresenterSec
{

    private Context context_;
    private Object rootFragment_;

    private MyInformationPresenterSec_(Context context) {
        context_ = context;
        init_();
    }

    private MyInformationPresenterSec_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    public static MyInformationPresenterSec_ getInstance_(Context context) {
        return new MyInformationPresenterSec_(context);
    }

    public static MyInformationPresenterSec_ getInstance_(Context context, Object rootFragment) {
        return new MyInformationPresenterSec_(context, rootFragment);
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
