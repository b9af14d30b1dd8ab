// Stand-in for OkSocket's heartbeat manager (what IConnectionManager.getPulseManager returns): once
// pulse() is called it writes the pulse sendable at once and then every pulse period; feed() marks
// the peer's answer. More unanswered heartbeats than the options allow close the connection.
package com.xuhao.didi.socket.client.sdk.client.connection;

import com.xuhao.didi.core.iocore.interfaces.IPulseSendable;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class PulseManager {

    private final ConnectionManager connection;
    private IPulseSendable sendable;
    private ScheduledExecutorService timer;
    private int unanswered;

    PulseManager(ConnectionManager connection) {
        this.connection = connection;
    }

    public synchronized PulseManager setPulseSendable(IPulseSendable sendable) {
        this.sendable = sendable;
        return this;
    }

    public synchronized void pulse() {
        if (timer != null || sendable == null) {
            return;
        }
        unanswered = 0;
        long period = connection.getOption().getPulseFrequency();
        timer = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "socket-pulse");
            t.setDaemon(true);
            return t;
        });
        timer.scheduleAtFixedRate(this::beat, 0, period, TimeUnit.MILLISECONDS);
    }

    public synchronized void feed() {
        unanswered = 0;
    }

    private void beat() {
        boolean lost;
        synchronized (this) {
            lost = ++unanswered > connection.getOption().getPulseFeedLoseTimes();
        }
        if (lost) {
            connection.disconnect();
        } else {
            connection.send(sendable);
        }
    }

    synchronized void stop() {
        if (timer != null) {
            timer.shutdownNow();
            timer = null;
        }
    }
}
