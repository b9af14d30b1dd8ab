/*
 * Extends IBaseViewSec for a sleep-record list refreshed with MySeison items, with a delete
 * action, empty-state toggles, loading and failure.
 */
package com.belririo.ergosportive.second.activity.view;

import com.belririo.ergosportive.second.entity.MySeison;

import java.util.List;

public interface IDeleteSleepDataViewSec extends IBaseViewSec {
    void showLoading(String msg);

    void showFailure();

    void dismiss();

    void delete();

    void refreshSleepList(List<MySeison> data);

    void hideNoDate();

    void showNoData();

}
