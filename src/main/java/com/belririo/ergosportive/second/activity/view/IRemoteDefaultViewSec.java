/*
 * Declares a remote control display: one-key sleep and massage status, a background by resource
 * id, and light and dimmer states. It also covers flat position info, a massage timer with level,
 * two position backgrounds, the MCU type, a first-connect message and light-on counts.
 */
package com.belririo.ergosportive.second.activity.view;

public interface IRemoteDefaultViewSec {
    void setOneKeySleepStatus(boolean b);

    void setOneKeyMassageStatus(boolean b);

    void setBackgroundRes(int resId);

    void setBackgroundResNull();

    void setLightOn();

    void setLightOff();

    void setDimmerViewOn();

    void setDimmerViewOff();

    void setFlatClose(int position);

    /**
     * Pairs the open state with a head position, while setFlatClose takes the position alone.
     */
    void setFlatInfo(boolean open, int headPosition);

    void setMassageTimerInfo(int time, int level);

    void setPosition2Background(boolean isShow);

    void setPosition1Background(boolean isShow);

    void showRemoteType(String currentMcuType);

    void showFirstConnectMessage();

    void setLightOnNum(int num);

    void showTimerLightOn(int num, String title);
}
