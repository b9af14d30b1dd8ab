// Stand-in for OkSocket's OkSocketOptions (com.xuhao.didi.socket.client.sdk.client): how a
// connection reads frames and how often it sends its heartbeat. By default a frame is a 4-byte
// header holding the body length as a big-endian int; the heartbeat goes every 5 s, and more than
// 5 heartbeats without an answer (a feed) close the connection.
package com.xuhao.didi.socket.client.sdk.client;

import com.xuhao.didi.core.protocol.IReaderProtocol;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class OkSocketOptions {

    private IReaderProtocol readerProtocol = new IReaderProtocol() {
        @Override
        public int getHeaderLength() {
            return 4;
        }

        @Override
        public int getBodyLength(byte[] header, ByteOrder byteOrder) {
            return ByteBuffer.wrap(header).order(byteOrder).getInt();
        }
    };
    private ByteOrder readByteOrder = ByteOrder.BIG_ENDIAN;
    private long pulseFrequency = 5000;
    private int pulseFeedLoseTimes = 5;
    private int connectTimeoutSecond = 3;

    public static OkSocketOptions getDefault() {
        return new OkSocketOptions();
    }

    public IReaderProtocol getReaderProtocol() {
        return readerProtocol;
    }

    public ByteOrder getReadByteOrder() {
        return readByteOrder;
    }

    public long getPulseFrequency() {
        return pulseFrequency;
    }

    public int getPulseFeedLoseTimes() {
        return pulseFeedLoseTimes;
    }

    public int getConnectTimeoutSecond() {
        return connectTimeoutSecond;
    }

    public static class Builder {

        private final OkSocketOptions options = new OkSocketOptions();

        public Builder(OkSocketOptions base) {
            options.readerProtocol = base.readerProtocol;
            options.readByteOrder = base.readByteOrder;
            options.pulseFrequency = base.pulseFrequency;
            options.pulseFeedLoseTimes = base.pulseFeedLoseTimes;
            options.connectTimeoutSecond = base.connectTimeoutSecond;
        }

        public Builder setReaderProtocol(IReaderProtocol protocol) {
            options.readerProtocol = protocol;
            return this;
        }

        public OkSocketOptions build() {
            OkSocketOptions copy = new OkSocketOptions();
            copy.readerProtocol = options.readerProtocol;
            copy.readByteOrder = options.readByteOrder;
            copy.pulseFrequency = options.pulseFrequency;
            copy.pulseFeedLoseTimes = options.pulseFeedLoseTimes;
            copy.connectTimeoutSecond = options.connectTimeoutSecond;
            return copy;
        }
    }
}
