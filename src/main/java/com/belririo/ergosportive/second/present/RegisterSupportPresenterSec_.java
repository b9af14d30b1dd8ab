/*
 * Creates RegisterSupportPresenterSec objects, a new one on every getInstance_ call; both
 * constructors and rebind end in initFields, which copies the held context into the parent's
 * context field. No SPUtil_ is built here because the parent declares no sp field.
 */
package com.belririo.ergosportive.second.present;

import android.content.Context;

public final class RegisterSupportPresenterSec_ extends RegisterSupportPresenterSec {
    private Context appContext;
    private Object rootFragment;

    private RegisterSupportPresenterSec_(Context context) {
        this.appContext = context;
        this.initFields();
    }

    private RegisterSupportPresenterSec_(Context context, Object rootFragment) {
        this.appContext = context;
        this.rootFragment = rootFragment;
        this.initFields();
    }

    public static RegisterSupportPresenterSec_ getInstance_(Context context) {
        return new RegisterSupportPresenterSec_(context);
    }

    public static RegisterSupportPresenterSec_ getInstance_(Context context, Object rootFragment) {
        return new RegisterSupportPresenterSec_(context, rootFragment);
    }

    private void initFields() {
        this.context = this.appContext;
    }

    /**
     * Points the presenter at a new context; the parent field follows because initFields runs
     * again.
     */
    public void rebind(Context context) {
        this.appContext = context;
        this.initFields();
    }
}
