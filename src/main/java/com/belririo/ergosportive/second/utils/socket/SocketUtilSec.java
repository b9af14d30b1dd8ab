/*
 * Keeps one OkSocket connection to a device at ip and port, 5000 unless given. connect opens the
 * manager, installs a reader protocol with a 4-byte header and registers callbacks. On success,
 * those callbacks start a heartbeat with PingPackage, and on each packet they either feed the
 * heartbeat or post the body on EventBus. send and disconnect act only while manager is non-null,
 * and disconnect clears it, so later sends are dropped and later reads are ignored.
 */
package com.belririo.ergosportive.second.utils.socket;

import android.content.Context;

import com.apkfuns.logutils.LogUtils;
import com.belririo.ergosportive.one.utils.socket.PingPackage;
import com.belririo.ergosportive.second.entity.HttpEventMessageSec;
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

public class SocketUtilSec {
    private Context context;
    private String ip;
    private int port = 5000;
    private IConnectionManager manager;
    public SocketUtilSec(Context context, String ip) {
        this.ip = ip;
        this.context = context;
    }
    public SocketUtilSec(Context context, String ip,int port) {
        this.context = context;
        this.ip = ip;
        this.port = port;
    }

    public void connect() {
        ConnectionInfo info = new ConnectionInfo(ip, port);
        manager = OkSocket.open(info);
        OkSocketOptions okSocketOptions = manager.getOption();
        OkSocketOptions.Builder builder = new OkSocketOptions.Builder(okSocketOptions);
        builder.setReaderProtocol(new IReaderProtocol() {
            @Override
            public int getHeaderLength() {
                return 4;
            }
            // 包头第4个字节为包体长度
            @Override
            public int getBodyLength(byte[] bytes, ByteOrder byteOrder) {
                // The fourth header byte is read as a signed Java byte, so 0x10 gives a 16-byte
                // body and only 0 to 127 give non-negative lengths.
                return (int) bytes[3];
            }
        });
        // The options are applied before the receiver is registered and connect is called, so the
        // first packets are framed with this protocol.
        manager.option(builder.build());

        SocketActionAdapter adapter = new SocketActionAdapter() {
            @Override
            public void onSocketConnectionSuccess(ConnectionInfo info, String action) {
                super.onSocketConnectionSuccess(info, action);
                // manager is null if disconnect ran before this callback arrived.
                if (manager != null) {
                    manager.getPulseManager().setPulseSendable(new PingPackage()).pulse();
                }
            }

            @Override
            public void onSocketConnectionFailed(ConnectionInfo info, String action, Exception e) {
                super.onSocketConnectionFailed(info, action, e);
            }

            @Override
            public void onSocketReadResponse(ConnectionInfo info, String action, OriginalData data) {
                super.onSocketReadResponse(info, action, data);
                if (manager == null)
                    return;
                byte[] body = data.getBodyBytes();
                LogUtils.d("recever device data " + Arrays.toString(body));
                // 首字节为0表示心跳回复
                if (body[0] == (byte) 0x00) {
                    manager.getPulseManager().feed();
                } else {
                    // Subscribers receive the raw body under the code 12.
                    EventBus.getDefault().post(new HttpEventMessageSec(12, body));
                }
            }
        };
        manager.registerReceiver(adapter);
        manager.connect();
    }
    public void send(ISendable data){
        // The manager is logged even when it is null, before the null check drops the send.
        LogUtils.d(manager);
        if (manager != null){
            manager.send(data);
        }
    }

    public void disconnect() {
        if (manager != null) {
            manager.disconnect();
            // Clearing manager makes the read callback return early and lets connect be called
            // again to open a new manager.
            manager = null;
        }
    }
}
