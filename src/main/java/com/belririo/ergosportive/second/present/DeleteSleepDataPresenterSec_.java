/*
 * Creates DeleteSleepDataPresenterSec objects through static getInstance_ factories, with each
 * call returning a new instance. It fills the inherited context and sp fields from the given
 * Context, and rebind swaps that Context and rebuilds sp.
 */
package com.belririo.ergosportive.second.present;

import android.content.Context;

import com.belririo.ergosportive.one.utils.SPUtil_;

public final class DeleteSleepDataPresenterSec_
		extends DeleteSleepDataPresenterSec {
	private Context appContext_;

	private Object rootFragment_;

	private DeleteSleepDataPresenterSec_(Context context) {
		appContext_ = context;
		init_();
	}

	private DeleteSleepDataPresenterSec_(Context context, Object rootFragment) {
		appContext_ = context;
		rootFragment_ = rootFragment;
		init_();
	}

	public static DeleteSleepDataPresenterSec_ getInstance_(Context context) {
		return new DeleteSleepDataPresenterSec_(context);
	}

	public static DeleteSleepDataPresenterSec_ getInstance_(Context context,
			Object rootFragment) {
		return new DeleteSleepDataPresenterSec_(context, rootFragment);
	}

	/**
	 * This must run before init or requestReport, since both read context and sp.
	 */
	private void init_() {
		sp = new SPUtil_(appContext_);
		context = appContext_;
	}

	public void rebind(Context context) {
		appContext_ = context;
		init_();
	}

}
