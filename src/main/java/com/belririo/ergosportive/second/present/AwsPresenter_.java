/*
 * Builds AwsPresenter objects only through the static getInstance_ factories. Each constructor
 * stores the context and calls init_, which fills the parent's sp and context fields used by
 * login. rebind reruns init_ so both fields follow a new context.
 */
package com.belririo.ergosportive.second.present;

import android.content.Context;

import com.belririo.ergosportive.one.utils.SPUtil_;

public final class AwsPresenter_ extends AwsPresenter {

    private Context context_;
    private Object rootFragment_;

    private AwsPresenter_(Context context) {
        context_ = context;
        init_();
    }

    private AwsPresenter_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    public static AwsPresenter_ getInstance_(Context context) {
        return new AwsPresenter_(context);
    }

    public static AwsPresenter_ getInstance_(Context context, Object rootFragment) {
        return new AwsPresenter_(context, rootFragment);
    }

    /**
     * Makes a new SPUtil_ on each call, so login reads the stored sub through the context most
     * recently bound.
     */
    private void init_() {
        sp = new SPUtil_(context_);
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
