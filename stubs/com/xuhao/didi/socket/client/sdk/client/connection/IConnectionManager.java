// Stand-in for OkSocket's IConnectionManager (com.xuhao.didi.socket.client.sdk.client.connection):
// one TCP connection - its options, listeners, connect and disconnect, writes and heartbeat.
package com.xuhao.didi.socket.client.sdk.client.connection;

import com.xuhao.didi.core.iocore.interfaces.ISendable;
import com.xuhao.didi.socket.client.sdk.client.OkSocketOptions;
import com.xuhao.didi.socket.client.sdk.client.action.SocketActionAdapter;

public interface IConnectionManager {

    OkSocketOptions getOption();

    void option(OkSocketOptions options);

    void registerReceiver(SocketActionAdapter receiver);

    /** Connects in the background; the receivers hear the outcome. */
    void connect();

    void disconnect();

    /** Writes the bytes in the background; dropped while not connected. */
    void send(ISendable sendable);

    PulseManager getPulseManager();
}
