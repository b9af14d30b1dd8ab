/*
 * Builds ProfilePresenterSec instances through static factories. Each factory fills the inherited
 * sp and context fields from the given Context. rebind swaps in a new Context and rebuilds both
 * fields.
 */
package com.belririo.ergosportive.second.present;

import android.content.Context;

import com.belririo.ergosportive.one.utils.SPUtil_;

public final class ProfilePresenterSec_
    extends ProfilePresenterSec
{

  private Context context_;
  /**
   * Kept only by the two-argument constructor; the shown code never reads it.
   */
  private Object rootFragment_;

  private ProfilePresenterSec_(Context context) {
    context_ = context;
    init_();
  }

  private ProfilePresenterSec_(Context context, Object rootFragment) {
    context_ = context;
    rootFragment_ = rootFragment;
    init_();
  }

  public static ProfilePresenterSec_ getInstance_(Context context) {
    return new ProfilePresenterSec_(context);
  }

  public static ProfilePresenterSec_ getInstance_(Context context, Object rootFragment) {
    return new ProfilePresenterSec_(context, rootFragment);
  }

  /**
   * Creates a new SPUtil_ from the current context each time it runs.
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
