/*
 * Seven constants, USERNAME through THICKNESS, naming modification targets, with no data or
 * behaviour.
 */
package com.belririo.ergosportive.one.utils;

public enum ModifyTarget {
    USERNAME, GENDER, BIRTHDAY, HEIGHT, WEIGHT, UNITS,THICKNESS;

    private ModifyTarget() {
    }
}
