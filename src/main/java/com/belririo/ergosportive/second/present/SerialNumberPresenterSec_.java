/*
 * Creates SerialNumberPresenterSec objects, each getInstance_ call returning a new one, and fills
 * the parent's sp and context through initFields.
 */
package com.belririo.ergosportive.second.present;

import android.content.Context;

import com.belririo.ergosportive.one.utils.SPUtil_;

public final class SerialNumberPresenterSec_ extends SerialNumberPresenterSec {
    private Context appContext;
    private Object rootFragment;

    private SerialNumberPresenterSec_(Context context) {
        this.appContext = context;
        this.initFields();
    }

    private SerialNumberPresenterSec_(Context context, Object rootFragment) {
        this.appContext = context;
        this.rootFragment = rootFragment;
        this.initFields();
    }

    public static SerialNumberPresenterSec_ getInstance_(Context context) {
        return new SerialNumberPresenterSec_(context);
    }

    public static SerialNumberPresenterSec_ getInstance_(Context context, Object rootFragment) {
        return new SerialNumberPresenterSec_(context, rootFragment);
    }

    /**
     * Must run before init is called on the parent, since init calls updateBaseCountry, which
     * reads context; the constructors make sure of this.
     */
    private void initFields() {
        this.sp = new SPUtil_(this.appContext);
        this.context = this.appContext;
    }

    /**
     * Rebinding swaps context and sp together; the Realm and view set by init are left as they
     * are.
     */
    public void rebind(Context context) {
        this.appContext = context;
        this.initFields();
    }
}
