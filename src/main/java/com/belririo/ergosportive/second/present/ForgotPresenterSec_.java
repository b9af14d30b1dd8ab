/*
 * Subclass of ForgotPresenterSec whose getInstance_ factories build an instance and copy the given
 * Context into the inherited context field through init_, which confirm needs for its strings and
 * dialog. rebind replaces that Context, but the view still has to come from init.
 */
package com.belririo.ergosportive.second.present;

import android.content.Context;

public final class ForgotPresenterSec_ extends ForgotPresenterSec {
    private Context context_;

    private Object rootFragment_;

    private ForgotPresenterSec_(Context context) {
        context_ = context;
        init_();
    }

    private ForgotPresenterSec_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    public static ForgotPresenterSec_ getInstance_(Context context) {
        return new ForgotPresenterSec_(context);
    }

    public static ForgotPresenterSec_ getInstance_(Context context, Object rootFragment) {
        return new ForgotPresenterSec_(context, rootFragment);
    }

    private void init_() {
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }
}
