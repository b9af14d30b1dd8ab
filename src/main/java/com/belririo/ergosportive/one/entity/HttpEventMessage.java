package com.belririo.ergosportive.one.entity;

/**
 * EventBus message of the first generation utils (socket, MQTT, mDNS): a code and its payload.
 * Nothing in this code subscribes to it, so the values are only kept.
 */
public class HttpEventMessage {

    private int code;
    private Object message;

    public HttpEventMessage(int code, Object message) {
        this.code = code;
        this.message = message;
    }
}
