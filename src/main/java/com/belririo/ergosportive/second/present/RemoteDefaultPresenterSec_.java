/*
 * Creates RemoteDefaultPresenterSec objects through two static factories, each returning a new
 * instance; constructors and rebind all end in initFields, which wires the inherited sp and
 * context fields from the stored context.
 */
package com.belririo.ergosportive.second.present;

import android.content.Context;

import com.belririo.ergosportive.one.utils.SPUtil_;

public final class RemoteDefaultPresenterSec_ extends RemoteDefaultPresenterSec {
    private Context appContext;
    private Object rootFragment;

    private RemoteDefaultPresenterSec_(Context context) {
        this.appContext = context;
        this.initFields();
    }

    private RemoteDefaultPresenterSec_(Context context, Object rootFragment) {
        this.appContext = context;
        this.rootFragment = rootFragment;
        this.initFields();
    }

    public static RemoteDefaultPresenterSec_ getInstance_(Context context) {
        return new RemoteDefaultPresenterSec_(context);
    }

    public static RemoteDefaultPresenterSec_ getInstance_(Context context, Object rootFragment) {
        return new RemoteDefaultPresenterSec_(context, rootFragment);
    }

    /**
     * Runs on every construction and rebind, so after either call sp and context are both built
     * from the same Context object.
     */
    private void initFields() {
        this.sp = new SPUtil_(this.appContext);
        this.context = this.appContext;
    }

    public void rebind(Context context) {
        this.appContext = context;
        this.initFields();
    }
}
