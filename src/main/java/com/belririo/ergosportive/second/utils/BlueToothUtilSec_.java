/*
 * Instance wrapper that records a context and an optional root fragment; each getInstance_ call
 * builds a new object instead of reusing one. Every method it inherits is static, so these fields
 * do not affect them, and init_ does nothing.
 */
package com.belririo.ergosportive.second.utils;

import android.content.Context;

public final class BlueToothUtilSec_
        extends BlueToothUtilSec {

    private Context context_;
    private Object rootFragment_;

    private BlueToothUtilSec_(Context context) {
        context_ = context;
        init_();
    }

    private BlueToothUtilSec_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    public static BlueToothUtilSec_ getInstance_(Context context) {
        return new BlueToothUtilSec_(context);
    }

    public static BlueToothUtilSec_ getInstance_(Context context, Object rootFragment) {
        return new BlueToothUtilSec_(context, rootFragment);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    private void init_() {
    }

}
