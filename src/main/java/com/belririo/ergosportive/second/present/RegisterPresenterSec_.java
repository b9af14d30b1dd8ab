/*
 * Creates RegisterPresenterSec objects: each getInstance_ call builds a new one, and both
 * constructors and rebind funnel through initFields, which copies the stored context into the
 * inherited context field and builds a fresh SPUtil_ on it.
 */
package com.belririo.ergosportive.second.present;

import android.content.Context;

import com.belririo.ergosportive.one.utils.SPUtil_;

public final class RegisterPresenterSec_ extends RegisterPresenterSec {
    private Context appContext;
    private Object rootFragment;

    private RegisterPresenterSec_(Context context) {
        this.appContext = context;
        this.initFields();
    }

    private RegisterPresenterSec_(Context context, Object rootFragment) {
        this.appContext = context;
        this.rootFragment = rootFragment;
        this.initFields();
    }

    public static RegisterPresenterSec_ getInstance_(Context context) {
        return new RegisterPresenterSec_(context);
    }

    public static RegisterPresenterSec_ getInstance_(Context context, Object rootFragment) {
        return new RegisterPresenterSec_(context, rootFragment);
    }

    private void initFields() {
        this.sp = new SPUtil_(this.appContext);
        this.context = this.appContext;
    }

    /**
     * Replaces the context and creates a new SPUtil_ from it; rootFragment keeps whatever value
     * the constructor gave it.
     */
    public void rebind(Context context) {
        this.appContext = context;
        this.initFields();
    }
}
