// Stand-in for OkSocket's entry point (com.xuhao.didi.socket.client.sdk): a connection manager for a
// host and port, a plain TCP client over java.net.
package com.xuhao.didi.socket.client.sdk;

import com.xuhao.didi.socket.client.sdk.client.ConnectionInfo;
import com.xuhao.didi.socket.client.sdk.client.connection.ConnectionManager;
import com.xuhao.didi.socket.client.sdk.client.connection.IConnectionManager;

public class OkSocket {

    public static IConnectionManager open(ConnectionInfo info) {
        return new ConnectionManager(info);
    }
}
