package com.belririo.ergosportive.second.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Makes the content of a full-screen (translucent status bar) activity shrink above the soft
 * keyboard, which adjustResize does not do for such windows.
 */
public class SoftHideKeyBoardUtil {

    private final View childOfContent;
    private final ViewGroup.LayoutParams frameLayoutParams;
    private final boolean contentUnderStatusBar;
    private int usableHeightPrevious;
    private int contentHeight;
    private boolean isFirst = true;

    /**
     * contentUnderStatusBar: the content is drawn behind the status bar, so the visible frame's
     * top is added to its height.
     */
    public static void assistActivity(Activity activity, boolean contentUnderStatusBar) {
        new SoftHideKeyBoardUtil(activity, contentUnderStatusBar);
    }

    private SoftHideKeyBoardUtil(Activity activity, boolean contentUnderStatusBar) {
        this.contentUnderStatusBar = contentUnderStatusBar;
        FrameLayout content = activity.findViewById(android.R.id.content);
        childOfContent = content == null ? null : content.getChildAt(0);
        if (childOfContent == null) {
            // No content view yet: nothing to resize.
            frameLayoutParams = null;
            return;
        }
        frameLayoutParams = childOfContent.getLayoutParams();
        childOfContent.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            if (isFirst) {
                contentHeight = childOfContent.getHeight();
                isFirst = false;
            }
            possiblyResizeChildOfContent();
        });
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        if (usableHeightNow == usableHeightPrevious) {
            return;
        }
        int usableHeightSansKeyboard = childOfContent.getRootView().getHeight();
        int heightDifference = usableHeightSansKeyboard - usableHeightNow;
        if (heightDifference > usableHeightSansKeyboard / 4) {
            // keyboard shown
            frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
        } else {
            frameLayoutParams.height = contentHeight > 0 ? contentHeight : ViewGroup.LayoutParams.MATCH_PARENT;
        }
        childOfContent.requestLayout();
        usableHeightPrevious = usableHeightNow;
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        childOfContent.getWindowVisibleDisplayFrame(r);
        return contentUnderStatusBar ? r.bottom : r.bottom - r.top;
    }
}
