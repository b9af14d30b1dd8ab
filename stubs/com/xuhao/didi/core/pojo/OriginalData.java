// Stand-in for OkSocket's OriginalData (com.xuhao.didi.core.pojo): one frame read from the socket,
// its header and its body.
package com.xuhao.didi.core.pojo;

public class OriginalData {

    private final byte[] headBytes;
    private final byte[] bodyBytes;

    public OriginalData(byte[] headBytes, byte[] bodyBytes) {
        this.headBytes = headBytes;
        this.bodyBytes = bodyBytes;
    }

    public byte[] getBodyBytes() {
        return bodyBytes;
    }
}
