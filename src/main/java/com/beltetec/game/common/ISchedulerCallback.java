/*
 * Callback that Scheduler.schedule runs once, on JCoroutine's worker thread, after the delay.
 */
package com.beltetec.game.common;

public interface ISchedulerCallback {
    void onTimeout();
}
