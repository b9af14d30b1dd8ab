/*
 * Subclass that supplies the Context the presenter needs. The getInstance_ factories build an
 * instance and call init_, which copies baseContext into the inherited context field. rebind swaps
 * in a new Context the same way.
 */
package com.belririo.ergosportive.second.present;

import android.content.Context;

public final class NewBedPresenterSec_
    extends NewBedPresenterSec
{

    private Context baseContext;
    /**
     * Stored by the second factory but not read in this class.
     */
    private Object rootFragment;

    private NewBedPresenterSec_(Context context) {
        baseContext = context;
        init_();
    }

    private NewBedPresenterSec_(Context context, Object rootFragment) {
        baseContext = context;
        this.rootFragment = rootFragment;
        init_();
    }

    public static NewBedPresenterSec_ getInstance_(Context context) {
        return new NewBedPresenterSec_(context);
    }

    public static NewBedPresenterSec_ getInstance_(Context context, Object rootFragment) {
        return new NewBedPresenterSec_(context, rootFragment);
    }

    private void init_() {
        context = baseContext;
    }

    /**
     * Later calls through context, such as resource lookups and error dialogs, use the new
     * Context.
     */
    public void rebind(Context context) {
        baseContext = context;
        init_();
    }

}
