/*
 * Shows the help-center title on the view passed to init, loading the string through context, so
 * context must be assigned before init runs.
 */
package com.belririo.ergosportive.second.present;

import android.content.Context;

import com.belririo.ergosportive.R;
import com.belririo.ergosportive.second.activity.view.IHelpCenterViewSec;

public class HelpCenterPresentSec {



    private IHelpCenterViewSec iHelpCenterViewSec;
    Context context;
    public void init(IHelpCenterViewSec iHelpCenterViewSec){
        this.iHelpCenterViewSec = iHelpCenterViewSec;
        iHelpCenterViewSec.showTitle(context.getString(R.string.HelpCenter));
    }
}
