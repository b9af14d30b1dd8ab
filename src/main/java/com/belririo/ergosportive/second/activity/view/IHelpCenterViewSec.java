/*
 * Declares a single method for setting a help center screen's title.
 */
package com.belririo.ergosportive.second.activity.view;

public interface IHelpCenterViewSec {

    void showTitle(String title);
}
