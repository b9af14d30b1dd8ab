package com.belririo.ergosportive.second.entity;

/**
 * The EventBus message most screens post and receive. code says what happened, result whether
 * the request behind it succeeded (null when the sender gave none), and message carries the
 * payload, whose type depends on the code.
 */
public class HttpEventMessageSec {

    private int code;
    private HttpResultSec result;
    private Object message;

    public HttpEventMessageSec(int code, HttpResultSec result) {
        this.code = code;
        this.result = result;
    }

    /**
     * A message without a result. A null second argument picks the (int, HttpResultSec)
     * constructor instead, which leaves both result and message null as well.
     */
    public HttpEventMessageSec(int code, Object message) {
        this.code = code;
        this.message = message;
    }

    public HttpEventMessageSec(int code, HttpResultSec result, Object message) {
        this.code = code;
        this.result = result;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public HttpResultSec getResult() {
        return result;
    }

    /**
     * Receivers cast this to the type their code carries; a wrong cast throws.
     */
    public Object getMessage() {
        return message;
    }
}
