/*
 * Subclass of HelpCenterPresentSec whose getInstance_ factories set the inherited context inside
 * the constructor via init_, before any caller can reach init, which needs it to load the title.
 * rebind swaps the Context, but the title is not shown again until init is called again.
 */
package com.belririo.ergosportive.second.present;

import android.content.Context;

public final class HelpCenterPresentSec_ extends HelpCenterPresentSec {
    private Context context_;

    private Object rootFragment_;

    private HelpCenterPresentSec_(Context context) {
        context_ = context;
        init_();
    }

    private HelpCenterPresentSec_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    public static HelpCenterPresentSec_ getInstance_(Context context) {
        return new HelpCenterPresentSec_(context);
    }

    public static HelpCenterPresentSec_ getInstance_(Context context, Object rootFragment) {
        return new HelpCenterPresentSec_(context, rootFragment);
    }

    private void init_() {
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }
}
