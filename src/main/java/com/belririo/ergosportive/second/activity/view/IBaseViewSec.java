/*
 * Declares the toast method that twelve view interfaces here inherit by extending it.
 */
package com.belririo.ergosportive.second.activity.view;

public interface IBaseViewSec {
    void showToast(String msg);
}
