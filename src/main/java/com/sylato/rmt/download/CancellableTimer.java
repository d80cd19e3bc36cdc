/*
 * Holds one java.util.Timer, created with the constructor and named "timerTask", so one-shot tasks
 * can be scheduled on it and the whole timer shut down; after cancelTimer, scheduleTask schedules
 * nothing and returns false.
 */
package com.sylato.rmt.download;

import java.util.Timer;
import java.util.TimerTask;

public class CancellableTimer {
    private Timer timer;

    public CancellableTimer() {
        timer = new Timer("timerTask");
    }

    public void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public boolean scheduleTask(TimerTask task, long time) {
        if (timer == null) {
            return false;
        }
        try {
            timer.schedule(task, time);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
