/*
 * Builds presenter instances and supplies the two fields the base class leaves empty. Each
 * getInstance_ call creates a new object whose init_ sets the preferences helper sp and the base
 * context from the given Context. rebind repeats that on an existing object.
 */
package com.belririo.ergosportive.second.present;

import android.content.Context;

import com.belririo.ergosportive.one.utils.SPUtil_;

public final class ModifyUserInfoPresenterSec_
        extends ModifyUserInfoPresenterSec {

    private Context context_;
    private Object rootFragment_;

    private ModifyUserInfoPresenterSec_(Context context) {
        context_ = context;
        init_();
    }

    private ModifyUserInfoPresenterSec_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    public static ModifyUserInfoPresenterSec_ getInstance_(Context context) {
        return new ModifyUserInfoPresenterSec_(context);
    }

    public static ModifyUserInfoPresenterSec_ getInstance_(Context context, Object rootFragment) {
        return new ModifyUserInfoPresenterSec_(context, rootFragment);
    }

    private void init_() {
        sp = new SPUtil_(context_);
        context = context_;
    }

    /**
     * Replaces context and creates a new SPUtil_ on it. A popup helper made earlier by init keeps
     * the context it was built with until showPopupWindow creates a new one.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
