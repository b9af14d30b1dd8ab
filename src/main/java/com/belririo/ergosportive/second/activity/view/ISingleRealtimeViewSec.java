package com.belririo.ergosportive.second.activity.view;

/**
 * Live vitals of a single bed. Values arrive as text that is already formatted, or "- -".
 */
public interface ISingleRealtimeViewSec extends IBaseViewSec {
    void setConnectedState();

    void setDisConnectedState();

    void setHeartRate(String value);

    void setBreathRate(String value);

    void setTwitch(String value);
}
