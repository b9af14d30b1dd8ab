/*
 * Opens one TCP connection through OkSocket to the given address and port. Incoming data is framed
 * as a 4-byte header plus a body whose length is in header byte 3, and the link is kept alive with
 * PingPackage pulses. Received bodies whose first byte is 0 feed the pulse manager; any other body
 * is posted on the default EventBus as an HttpEventMessage with id 12. connect must run before
 * send has any effect, and disconnect drops the manager so later sends are ignored until connect
 * is called again.
 */
package com.belririo.ergosportive.one.utils.socket;

import android.content.Context;

import com.apkfuns.logutils.LogUtils;
import com.belririo.ergosportive.one.entity.HttpEventMessage;
import com.xuhao.didi.core.iocore.interfaces.ISendable;
import com.xuhao.didi.core.pojo.OriginalData;
import com.xuhao.didi.core.protocol.IReaderProtocol;
import com.xuhao.didi.socket.client.sdk.OkSocket;
import com.xuhao.didi.socket.client.sdk.client.ConnectionInfo;
import com.xuhao.didi.socket.client.sdk.client.OkSocketOptions;
import com.xuhao.didi.socket.client.sdk.client.action.SocketActionAdapter;
import com.xuhao.didi.socket.client.sdk.client.connection.IConnectionManager;

import java.nio.ByteOrder;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;

/**
 * socket链接
 */
public class SocketUtil {
    private Context context;
    private String ip;
    //端口号
    private int port = 5000;
    /**
     * Null before connect and after disconnect; send and disconnect check for null, which is why
     * they silently do nothing in those states.
     */
    private IConnectionManager manager;


    public SocketUtil(Context context, String ip) {
        this.ip = ip;
        this.context = context;
    }

    public SocketUtil(Context context, String ip, int port) {
        this.context = context;
        this.ip = ip;
        this.port = port;
    }

    /**
     * 连接
     */
    public void connect() {
        manager = OkSocket.open(new ConnectionInfo(ip, port));
        OkSocketOptions okSocketOptions = manager.getOption();
        OkSocketOptions.Builder builder = new OkSocketOptions.Builder(okSocketOptions);
        builder.setReaderProtocol(new IReaderProtocol() {
            @Override
            public int getHeaderLength() {
                return 4;
            }

            @Override
            public int getBodyLength(byte[] header, ByteOrder byteOrder) {
                // header[3] is read as a signed byte, so lengths 0–127 come through directly. A
                // frame laid out like SendPackage's, with 0x0a in byte 3, yields a 10-byte body
                // and 14 bytes in all.
                return header[3];
            }
        });
        // The options are copied, changed and set back before registerReceiver and connect, so the
        // reader protocol is in place for the first bytes read.
        manager.option(builder.build());
        SocketActionAdapter socketActionAdapter = new SocketActionAdapter() {
            @Override
            public void onSocketConnectionSuccess(ConnectionInfo info, String action) {
                super.onSocketConnectionSuccess(info, action);
                if (manager != null) {
                    manager.getPulseManager().
                            setPulseSendable(new PingPackage()).pulse();
                }
            }

            @Override
            public void onSocketConnectionFailed(ConnectionInfo info, String action, Exception e) {
                super.onSocketConnectionFailed(info, action, e);

            }

            @Override
            public void onSocketReadResponse(ConnectionInfo info, String action, OriginalData data) {
                super.onSocketReadResponse(info, action, data);
                byte[] bodyBytes;
                if (manager == null) {
                    return;
                }
                bodyBytes = data.getBodyBytes();
                LogUtils.d("recever device data " + Arrays.toString(bodyBytes));
                // A first body byte of 0 is handed to feed so it counts as a pulse reply; anything
                // else goes to EventBus subscribers as the raw body.
                if (bodyBytes[0] == 0) {
                    manager.getPulseManager().feed();
                } else {
                    EventBus.getDefault().post(new HttpEventMessage(12, bodyBytes));
                }
            }
        };
        manager.registerReceiver(socketActionAdapter);
        manager.connect();
    }

    /**
     * 发送数据
     *
     * @param sendable 需要发送的数据
     */
    public void send(ISendable sendable) {
        LogUtils.d(manager);
        if (manager != null) {
            manager.send(sendable);

        }
    }

    /**
     * 断开链接
     */
    public void disconnect() {
        if (manager != null) {
            manager.disconnect();
            manager = null;
        }
    }

}
