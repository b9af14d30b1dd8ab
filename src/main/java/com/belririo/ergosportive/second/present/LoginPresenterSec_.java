/*
 * Supplies configured LoginPresenterSec objects: each getInstance_ call builds a new one. init_
 * creates the SPUtil_ and copies the context into the inherited fields that init, login and
 * updateUnits depend on. rebind repeats init_ for a new context, replacing sp too.
 */
package com.belririo.ergosportive.second.present;

import android.content.Context;

import com.belririo.ergosportive.one.utils.SPUtil_;

public final class LoginPresenterSec_ extends LoginPresenterSec {
    private Context context_;
    private Object rootFragment_;

    private LoginPresenterSec_(Context context) {
        this.context_ = context;
        init_();
    }

    private LoginPresenterSec_(Context context, Object rootFragment) {
        this.context_ = context;
        this.rootFragment_ = rootFragment;
        init_();
    }

    public static LoginPresenterSec_ getInstance_(Context context) {
        return new LoginPresenterSec_(context);
    }

    public static LoginPresenterSec_ getInstance_(Context context, Object rootFragment) {
        return new LoginPresenterSec_(context, rootFragment);
    }

    private void init_() {
        sp = new SPUtil_(context_);
        context = context_;
    }

    public void rebind(Context context) {
        this.context_ = context;
        init_();
    }
}
