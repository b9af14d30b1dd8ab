/*
 * Subclass of BlueToothConnectingPresentSec that fills the inherited sp, context and
 * myBedFragmentPresenterSec fields from a Context. Each getInstance_ call returns a new instance,
 * and rebind replaces the Context and rebuilds all three, keeping the root fragment.
 */
package com.belririo.ergosportive.second.present;

import android.content.Context;

import com.belririo.ergosportive.one.utils.SPUtil_;

public final class BlueToothConnectingPresentSec_
    extends BlueToothConnectingPresentSec
{

    private Object rootFragment_;
    private Context context_;

    private BlueToothConnectingPresentSec_(Context context) {
        context_ = context;
        init_();
    }

    private BlueToothConnectingPresentSec_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    public static BlueToothConnectingPresentSec_ getInstance_(Context context) {
        return new BlueToothConnectingPresentSec_(context);
    }

    public static BlueToothConnectingPresentSec_ getInstance_(Context context, Object rootFragment) {
        return new BlueToothConnectingPresentSec_(context, rootFragment);
    }

    /**
     * The nested presenter shares this context and root fragment, which stays null after the
     * one-argument factory.
     */
    private void init_() {
        sp = new SPUtil_(context_);
        myBedFragmentPresenterSec = MyBedFragmentPresenterSec_.getInstance_(context_, rootFragment_);
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
