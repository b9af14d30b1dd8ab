/*
 * Declares loading display, keyed by a time string, and its dismissal for a day chart screen.
 */
package com.belririo.ergosportive.second.activity.view;

public interface IDayChartsViewSec {

    void dismiss();

    void showLoading(String time);
}
