package com.belririo.ergosportive.second.utils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Runs a TimerTask repeatedly on its own timer thread, every period milliseconds from start()
 * until stop(). A TimerTask can be scheduled only once, so a stopped instance is not restarted;
 * callers build a new one.
 */
public class MyTimeTaskUtilSec {

    private final long period;
    private final TimerTask task;
    private Timer timer;

    public MyTimeTaskUtilSec(long period, TimerTask task) {
        this.period = period;
        this.task = task;
    }

    /**
     * The first run comes one period after the call. A second start while running does nothing.
     */
    public void start() {
        if (timer == null) {
            timer = new Timer();
            timer.schedule(task, period, period);
        }
    }

    /**
     * Cancels the timer; a run already in progress finishes.
     */
    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
