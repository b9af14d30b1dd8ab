/*
 * Holds an alarm's fields plus a userSub, and declares no accessors, so only reflection reaches
 * them.
 */
package com.belririo.ergosportive.second.entity;

public class AlarmUpdateModel {
    private String userSub;
    private String weekTime;
    private int alarmSwitch;
    private String position;
    private String alarmTime;
    private String id;
}
