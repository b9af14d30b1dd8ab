/*
 * Declares a two-sided live readout: connection state, plus heart rate, breath rate and twitch
 * text, each with separate L and R setters.
 */
package com.belririo.ergosportive.second.activity.view;

public interface IDoubleRealtimeViewSec {
    void setConnectedState();

    void setDisConnectedState();

    void setHeartRateL(String s);

    void setBreathRateL(String s);

    void setTwitchL(String s);

    void setHeartRateR(String s);

    void setBreathRateR(String s);

    void setTwitchR(String s);

    void showToast(String msg);
}
