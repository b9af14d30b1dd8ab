/*
 * Subclass of HomePresenterSec whose getInstance_ factories build an instance and create the
 * inherited sp as an SPUtil_ over the given Context. Its init_ sets only sp, and rebind stores a
 * new Context and builds a fresh SPUtil_ for it.
 */
package com.belririo.ergosportive.second.present;

import android.content.Context;

import com.belririo.ergosportive.one.utils.SPUtil_;

public final class HomePresenterSec_ extends HomePresenterSec {
    private Context context_;

    private Object rootFragment_;

    private HomePresenterSec_(Context context) {
        context_ = context;
        init_();
    }

    private HomePresenterSec_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    public static HomePresenterSec_ getInstance_(Context context) {
        return new HomePresenterSec_(context);
    }

    public static HomePresenterSec_ getInstance_(Context context, Object rootFragment) {
        return new HomePresenterSec_(context, rootFragment);
    }

    private void init_() {
        sp = new SPUtil_(context_);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }
}
