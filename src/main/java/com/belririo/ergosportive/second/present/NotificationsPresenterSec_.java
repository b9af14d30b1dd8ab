/*
 * Subclass that wires in the Context and the preference helper. The getInstance_ factories build
 * an instance and call init_, which creates the SPUtil_ and sets the inherited context from
 * baseContext.
 */
package com.belririo.ergosportive.second.present;

import android.content.Context;

import com.belririo.ergosportive.one.utils.SPUtil_;

public final class NotificationsPresenterSec_
    extends NotificationsPresenterSec
{

    private Context baseContext;
    private Object rootFragment;

    private NotificationsPresenterSec_(Context context) {
        baseContext = context;
        init_();
    }

    private NotificationsPresenterSec_(Context context, Object rootFragment) {
        baseContext = context;
        this.rootFragment = rootFragment;
        init_();
    }

    public static NotificationsPresenterSec_ getInstance_(Context context) {
        return new NotificationsPresenterSec_(context);
    }

    public static NotificationsPresenterSec_ getInstance_(Context context, Object rootFragment) {
        return new NotificationsPresenterSec_(context, rootFragment);
    }

    private void init_() {
        // rebind runs this again, so the preference helper is recreated for the new Context as
        // well.
        sp = new SPUtil_(baseContext);
        context = baseContext;
    }

    public void rebind(Context context) {
        baseContext = context;
        init_();
    }

}
