// Stand-in for FlycoTabLayout's OnTabSelectListener (com.flyco.tablayout.listener): a tab was
// tapped, either a new one or the one already selected.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
