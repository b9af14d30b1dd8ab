/*
 * Subclass of EnterNumberPresentSec built only through the static getInstance_ factories, which
 * keep the given Context and optional root fragment. init_ sets nothing inherited, so the view
 * field must still be supplied by calling init; rebind only replaces the stored Context.
 */
package com.belririo.ergosportive.second.present;

import android.content.Context;

public final class EnterNumberPresentSec_ extends EnterNumberPresentSec {
    private Context context_;

    private Object rootFragment_;

    private EnterNumberPresentSec_(Context context) {
        context_ = context;
        init_();
    }

    private EnterNumberPresentSec_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    public static EnterNumberPresentSec_ getInstance_(Context context) {
        return new EnterNumberPresentSec_(context);
    }

    public static EnterNumberPresentSec_ getInstance_(Context context, Object rootFragment) {
        return new EnterNumberPresentSec_(context, rootFragment);
    }

    private void init_() {

    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }
}
