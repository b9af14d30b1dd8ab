// Stand-in for the pre-AndroidX design library's CoordinatorLayout, which SmartRefreshLayout's
// DesignUtil tests views against (its classes were built for android.support and are not jetified
// here). The app uses no android.support layouts, so no view is ever one of these; the class exists
// so the JVM's verifier can load DesignUtil, where Android's would only soft-fail.
package android.support.design.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class CoordinatorLayout extends FrameLayout {
    public CoordinatorLayout(Context context) {
        super(context);
    }
}
