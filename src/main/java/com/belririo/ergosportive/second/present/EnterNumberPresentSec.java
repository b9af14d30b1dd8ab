/*
 * Keeps a reference to the enter-number view passed in through init; the field stays null until
 * init is called.
 */
package com.belririo.ergosportive.second.present;

import com.belririo.ergosportive.second.activity.view.IEnterNumberViewSec;

public class EnterNumberPresentSec {





    private IEnterNumberViewSec iEnterNumberViewSec;
    public void init(IEnterNumberViewSec iEnterNumberViewSec){
        this.iEnterNumberViewSec = iEnterNumberViewSec;
    }

}
