/*
 * Declares an empty view contract, with no methods and no supertype.
 */
package com.belririo.ergosportive.second.activity.view;

public interface IWeekChartsViewSec {
}
