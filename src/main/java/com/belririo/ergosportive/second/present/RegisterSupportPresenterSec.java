/*
 * Keeps the register-support view handed to init; its package-private context field is filled from
 * outside, by RegisterSupportPresenterSec_ in this package.
 */
package com.belririo.ergosportive.second.present;

import android.content.Context;
import android.os.CountDownTimer;

import com.belririo.ergosportive.second.activity.view.IRegisterSupportViewSec;

public class RegisterSupportPresenterSec {
    Context context;

    private CountDownTimer cdt;
    private IRegisterSupportViewSec iRegisterSupportViewSec;


    public void init(IRegisterSupportViewSec iRegisterSupportView) {
        this.iRegisterSupportViewSec = iRegisterSupportView;
    }

    public void confirm() {

    }

}
