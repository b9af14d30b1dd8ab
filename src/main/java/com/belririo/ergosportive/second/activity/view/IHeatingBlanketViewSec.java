/*
 * Declares a heating control display: on and off switching, temperature and remaining-time text,
 * alarm icon toggles, and hiding remaining time or settings.
 */
package com.belririo.ergosportive.second.activity.view;

public interface IHeatingBlanketViewSec {
    void switchOn();

    void switchOff();

    void setRealTimeTemperature(String temperature);

    void setLeftTime(String leftTime);

    void showAlarmIcon();

    void hideAlarmIcon();

    void hideRemainTime();

    void hideSetting();
}
