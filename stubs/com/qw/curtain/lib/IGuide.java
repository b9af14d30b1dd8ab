// Stand-in for Curtain's IGuide (com.qw.curtain.lib): the guide on screen, as its callbacks see it.
package com.qw.curtain.lib;

import android.view.View;

public interface IGuide {
    <T extends View> T findViewByIdInTopView(int id);

    void dismissGuide();
}
