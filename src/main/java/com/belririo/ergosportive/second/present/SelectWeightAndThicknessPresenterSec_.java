/*
 * Creates SelectWeightAndThicknessPresenterSec objects, a new one per getInstance_ call, and fills
 * the parent's sp and context from the Context it is given.
 */
package com.belririo.ergosportive.second.present;

import android.content.Context;

import com.belririo.ergosportive.one.utils.SPUtil_;

public final class SelectWeightAndThicknessPresenterSec_ extends SelectWeightAndThicknessPresenterSec {
    private Context appContext;
    private Object rootFragment;

    private SelectWeightAndThicknessPresenterSec_(Context context) {
        this.appContext = context;
        this.initFields();
    }

    private SelectWeightAndThicknessPresenterSec_(Context context, Object rootFragment) {
        this.appContext = context;
        this.rootFragment = rootFragment;
        this.initFields();
    }

    public static SelectWeightAndThicknessPresenterSec_ getInstance_(Context context) {
        return new SelectWeightAndThicknessPresenterSec_(context);
    }

    public static SelectWeightAndThicknessPresenterSec_ getInstance_(Context context, Object rootFragment) {
        return new SelectWeightAndThicknessPresenterSec_(context, rootFragment);
    }

    /**
     * Shared by both constructors and rebind; the parent's blueadapter and list are set by field
     * initialisers, so only sp and context need wiring here.
     */
    private void initFields() {
        this.sp = new SPUtil_(this.appContext);
        this.context = this.appContext;
    }

    /**
     * After rebind, sp is a new SPUtil_ built on the new context.
     */
    public void rebind(Context context) {
        this.appContext = context;
        this.initFields();
    }
}
