/*
 * Declares one navigation callback that forwards a view to the login screen.
 */
package com.belririo.ergosportive.second.activity.view;

public interface IAccountViewSec {
    void forwardLoginActivity();
}
