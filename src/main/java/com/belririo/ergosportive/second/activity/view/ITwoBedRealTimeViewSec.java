package com.belririo.ergosportive.second.activity.view;

/**
 * Live vitals of both halves of a double bed over MQTT. L and R feed the two sides; values arrive
 * as formatted text. changeSignalColor takes 0, 1 or 2 for a great, good or bad signal.
 */
public interface ITwoBedRealTimeViewSec extends IBaseViewSec {
    void changeSignalColor(int level);

    void setTv_signal(String content);

    void leftBedL();

    void leftBedR();

    void setHeartRateL(String s);

    void setBreathRateL(String s);

    void setTurnoverL(String s);

    void setTwitchL(String s);

    void setHeartRateR(String s);

    void setBreathRateR(String s);

    void setTurnoverR(String s);

    void setTwitchR(String s);
}
