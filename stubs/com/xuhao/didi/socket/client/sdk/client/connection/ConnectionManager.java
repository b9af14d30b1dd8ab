// Stand-in for OkSocket's connection manager (what OkSocket.open returns): a plain TCP client on
// java.net. A reader thread cuts the input into frames with the options' reader protocol (header,
// then the body length the header gives); writes go out in order on a writer thread. Listener
// events run on the main Looper.
package com.xuhao.didi.socket.client.sdk.client.connection;

import android.os.Handler;
import android.os.Looper;

import com.xuhao.didi.core.iocore.interfaces.ISendable;
import com.xuhao.didi.core.pojo.OriginalData;
import com.xuhao.didi.core.protocol.IReaderProtocol;
import com.xuhao.didi.socket.client.sdk.client.ConnectionInfo;
import com.xuhao.didi.socket.client.sdk.client.OkSocketOptions;
import com.xuhao.didi.socket.client.sdk.client.action.SocketActionAdapter;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * connect starts one daemon reader thread unless a socket exists or a connect is pending. That
 * thread opens the socket with the options' timeout; under the lock it publishes the socket and
 * creates the single writer executor, reports success, and then reads frames until an IOException
 * or a negative body length. close acts only on the socket that is still current: it clears that
 * socket and the writer, then stops the pulse manager, so a late failure on an old socket leaves a
 * newer one alone. send drops data while unconnected. Every event is posted to the main looper for
 * each registered receiver.
 */
public class ConnectionManager implements IConnectionManager {

    private final ConnectionInfo info;
    private volatile OkSocketOptions options = OkSocketOptions.getDefault();
    private final List<SocketActionAdapter> receivers = new CopyOnWriteArrayList<>();
    private final PulseManager pulseManager = new PulseManager(this);
    private Socket socket;
    private ExecutorService writer;
    private boolean connecting;

    public ConnectionManager(ConnectionInfo info) {
        this.info = info;
    }

    @Override
    public OkSocketOptions getOption() {
        return options;
    }

    @Override
    public void option(OkSocketOptions options) {
        if (options != null) {
            this.options = options;
        }
    }

    @Override
    public void registerReceiver(SocketActionAdapter receiver) {
        if (receiver != null && !receivers.contains(receiver)) {
            receivers.add(receiver);
        }
    }

    @Override
    public synchronized void connect() {
        if (socket != null || connecting) {
            return;
        }
        connecting = true;
        Thread reader = new Thread(this::run, "socket-reader-" + info);
        reader.setDaemon(true);
        reader.start();
    }

    private void run() {
        Socket s = new Socket();
        try {
            s.connect(new InetSocketAddress(info.getIp(), info.getPort()), options.getConnectTimeoutSecond() * 1000);
        } catch (IOException | RuntimeException e) {
            synchronized (this) {
                connecting = false;
            }
            closeQuietly(s);
            dispatch(r -> r.onSocketConnectionFailed(info, SocketActionAdapter.ACTION_CONNECTION_FAILED, e));
            return;
        }
        synchronized (this) {
            connecting = false;
            socket = s;
            writer = Executors.newSingleThreadExecutor(r -> {
                Thread t = new Thread(r, "socket-writer-" + info);
                t.setDaemon(true);
                return t;
            });
        }
        dispatch(r -> r.onSocketConnectionSuccess(info, SocketActionAdapter.ACTION_CONNECTION_SUCCESS));
        try {
            DataInputStream in = new DataInputStream(s.getInputStream());
            while (true) {
                IReaderProtocol protocol = options.getReaderProtocol();
                byte[] header = new byte[protocol.getHeaderLength()];
                in.readFully(header);
                int bodyLength = protocol.getBodyLength(header, options.getReadByteOrder());
                if (bodyLength < 0) {
                    throw new IOException("body length " + bodyLength + " announced by the header");
                }
                byte[] body = new byte[bodyLength];
                in.readFully(body);
                final OriginalData data = new OriginalData(header, body);
                dispatch(r -> r.onSocketReadResponse(info, SocketActionAdapter.ACTION_READ_RESPONSE, data));
            }
        } catch (IOException e) {
            close(s);
        }
    }

    @Override
    public void disconnect() {
        Socket s;
        synchronized (this) {
            s = socket;
        }
        if (s != null) {
            close(s);
        }
    }

    private void close(Socket s) {
        synchronized (this) {
            if (socket != s) {
                return;
            }
            socket = null;
            if (writer != null) {
                writer.shutdown();
                writer = null;
            }
        }
        pulseManager.stop();
        closeQuietly(s);
    }

    @Override
    public synchronized void send(final ISendable sendable) {
        final Socket s = socket;
        if (s == null || writer == null || sendable == null) {
            return;
        }
        writer.execute(() -> {
            try {
                OutputStream out = s.getOutputStream();
                out.write(sendable.parse());
                out.flush();
            } catch (IOException e) {
                close(s);
            }
        });
    }

    @Override
    public PulseManager getPulseManager() {
        return pulseManager;
    }

    private void dispatch(Event event) {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (SocketActionAdapter receiver : receivers) {
                event.to(receiver);
            }
        });
    }

    private static void closeQuietly(Socket s) {
        try {
            s.close();
        } catch (IOException ignored) {
        }
    }

    private interface Event {
        void to(SocketActionAdapter receiver);
    }
}
