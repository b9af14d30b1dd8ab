// Stand-in for Curtain's HollowInfo (com.qw.curtain.lib): one highlighted view and where it is on
// the guide, handed to its Shape to cut the hole.
package com.qw.curtain.lib;

import android.graphics.Rect;
import android.view.View;

public class HollowInfo {
    public final View targetView;
    /** The target's bounds in the guide's coordinates. */
    public final Rect targetBound = new Rect();

    HollowInfo(View targetView) {
        this.targetView = targetView;
    }
}
