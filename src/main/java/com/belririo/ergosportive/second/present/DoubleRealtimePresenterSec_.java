/*
 * Subclass of DoubleRealtimePresenterSec whose static getInstance_ factories each build a fresh
 * instance, then fill the inherited sp and context fields from the given Context through init_.
 * rebind swaps in a new Context and reruns init_, so both inherited fields follow the latest
 * Context.
 */
package com.belririo.ergosportive.second.present;

import android.content.Context;

import com.belririo.ergosportive.one.utils.SPUtil_;

public final class DoubleRealtimePresenterSec_ extends DoubleRealtimePresenterSec {
    private Context context_;

    private Object rootFragment_;

    private DoubleRealtimePresenterSec_(Context context) {
        context_ = context;
        init_();
    }

    private DoubleRealtimePresenterSec_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    public static DoubleRealtimePresenterSec_ getInstance_(Context context) {
        return new DoubleRealtimePresenterSec_(context);
    }

    public static DoubleRealtimePresenterSec_ getInstance_(Context context, Object rootFragment) {
        return new DoubleRealtimePresenterSec_(context, rootFragment);
    }

    private void init_() {
        sp = new SPUtil_(context_);
        context = context_;
    }

    /**
     * A new SPUtil_ is built on each rebind instead of reusing the earlier one.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }
}
