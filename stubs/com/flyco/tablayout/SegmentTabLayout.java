// Stand-in for FlycoTabLayout's SegmentTabLayout (com.flyco.tablayout): a row of equal-width
// segments in a rounded outline, the current one filled. Tapping a segment selects it and tells
// the OnTabSelectListener (onTabReselect for the one already selected); setCurrentTab only
// changes the selection. The outline and the current segment's fill are the theme's colorAccent;
// the words are the theme's textColorPrimary, which reads on the fill and on the page.
package com.flyco.tablayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

/**
 * Builds one weighted TextView per title, and updateTabs shows the selection by giving the current
 * tab an accent-filled rounded background. Unlike the library layout, this stub reads none of its
 * own XML attributes, has no sliding indicator animation, and uses one text colour for selected
 * and unselected tabs.
 */
public class SegmentTabLayout extends LinearLayout {
    private final int accentColor;
    private final int textColor;
    private final float density;
    private int currentTab;
    private OnTabSelectListener listener;

    public SegmentTabLayout(Context context) {
        this(context, null);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        density = context.getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.textColorPrimary, android.R.attr.colorAccent});
        textColor = a.getColor(0, Color.BLACK);
        accentColor = a.getColor(1, 0xFF3F51B5);
        a.recycle();
        GradientDrawable outline = new GradientDrawable();
        outline.setColor(Color.TRANSPARENT);
        outline.setStroke(Math.max(1, (int) density), accentColor);
        outline.setCornerRadius(4 * density);
        setBackground(outline);
    }

    public void setTabData(String[] titles) {
        if (titles == null || titles.length == 0) {
            throw new IllegalStateException("Titles can not be NULL or EMPTY !");
        }
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextColor(textColor);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            int padding = (int) (6 * density);
            tab.setPadding(padding, padding, padding, padding);
            final int position = i;
            tab.setOnClickListener(v -> {
                if (currentTab != position) {
                    setCurrentTab(position);
                    if (listener != null) {
                        listener.onTabSelect(position);
                    }
                } else if (listener != null) {
                    listener.onTabReselect(position);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        if (currentTab >= titles.length) {
            currentTab = 0;
        }
        updateTabs();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        updateTabs();
    }

    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == currentTab;
            tab.setSelected(selected);
            if (selected) {
                GradientDrawable fill = new GradientDrawable();
                fill.setColor(accentColor);
                fill.setCornerRadius(4 * density);
                tab.setBackground(fill);
            } else {
                tab.setBackground(null);
            }
        }
    }
}
