/*
 * Two-outcome result flag; the empty constructor adds no per-constant state.
 */
package com.belririo.ergosportive.second.entity;

public enum HttpResultSec {
    SUCCESS,
    FAILURE;
    HttpResultSec() {

    }
}
