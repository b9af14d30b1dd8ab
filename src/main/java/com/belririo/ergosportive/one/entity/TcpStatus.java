/*
 * Two connection states: CONNECT has ordinal 0 and DISCONNECT has ordinal 1.
 */
package com.belririo.ergosportive.one.entity;

public enum TcpStatus {
    CONNECT,DISCONNECT;
}
