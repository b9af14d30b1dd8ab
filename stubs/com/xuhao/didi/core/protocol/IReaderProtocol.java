// Stand-in for OkSocket's IReaderProtocol (com.xuhao.didi.core.protocol): how incoming bytes split
// into frames - a fixed-length header, and the body length the header announces.
package com.xuhao.didi.core.protocol;

import java.nio.ByteOrder;

public interface IReaderProtocol {

    int getHeaderLength();

    int getBodyLength(byte[] header, ByteOrder byteOrder);
}
