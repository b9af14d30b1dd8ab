/*
 * Two-state connection status with no intermediate state.
 */
package com.belririo.ergosportive.second.entity;

public enum TcpStatusSec {
    CONNECT,//连接
    DISCONNECT;//连接断开
}
