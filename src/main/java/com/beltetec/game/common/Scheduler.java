package com.beltetec.game.common;

import com.mi.milink.sdk.util.JCoroutine;

/**
 * Runs a callback once, after a delay, on JCoroutine's worker thread (not the UI thread).
 */
public class Scheduler {
    private static boolean sStarted;

    /**
     * delay is in milliseconds, as JCoroutine.exec takes it; the callback runs once.
     */
    public void schedule(int delay, final ISchedulerCallback callback) {
        // Locked on the class because sStarted is static and shared by every Scheduler.
        synchronized (Scheduler.class) {
            if(!sStarted) {
                //工作线程只启动一次
                JCoroutine.init();
                sStarted = true;
            }
        }
        JCoroutine.exec(new Runnable() {
            @Override
            public void run() {
                callback.onTimeout();
            }
        }, delay);
    }
}
