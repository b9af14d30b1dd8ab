/*
 * Gives the pulse manager its keep-alive frame: a new one-byte array holding 0xab on each parse
 * call.
 */
package com.belririo.ergosportive.one.utils.socket;

import com.xuhao.didi.core.iocore.interfaces.IPulseSendable;

/**
 * desc : 心跳  封装类
 */
public class PingPackage implements IPulseSendable {

    @Override
    public byte[] parse() {
        byte[] send = new byte[1];
        send[0] = (byte) 0xab;
        return send;
    }
}
