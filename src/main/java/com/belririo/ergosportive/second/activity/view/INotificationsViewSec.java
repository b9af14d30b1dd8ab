/*
 * Extends IBaseViewSec for a notification list of MySeison items, with position-based delete,
 * empty-state toggles, loading and failure display.
 */
package com.belririo.ergosportive.second.activity.view;

import com.belririo.ergosportive.second.entity.MySeison;

import java.util.List;

public interface INotificationsViewSec extends IBaseViewSec {
    void showLoading(String msg);

    void showFailure();

    void dismiss();

    void refreshNotifyList(List<MySeison> data);

    void hideNoDate();

    void showNoData();

    void delete(int position);
}
