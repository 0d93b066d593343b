/*
 * Checks JCoroutine's delayed tasks in real time: a task runs once after its delay, removed or
 * cleared tasks never run, and a running task can cancel others and queue new ones. init starts
 * the worker once for the whole class. The sleeps leave wide margins around each delay.
 */
package com.mi.milink.sdk.util;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

import java.util.concurrent.atomic.AtomicInteger;

public class JCoroutineTest {
    @BeforeClass
    public static void start() {
        JCoroutine.init();
    }

    @Test
    public void taskRunsOnceAfterItsDelay() throws Exception {
        AtomicInteger runs = new AtomicInteger();
        JCoroutine.exec(runs::incrementAndGet, 300);
        // At 150 ms the 300 ms task has not run. By about 1150 ms it has run exactly once.
        Thread.sleep(150);
        assertEquals(0, runs.get());
        Thread.sleep(1000);
        assertEquals(1, runs.get());
    }

    @Test
    public void removedAndClearedTasksDoNotRun() throws Exception {
        AtomicInteger removed = new AtomicInteger();
        AtomicInteger kept = new AtomicInteger();
        Runnable remove = removed::incrementAndGet;
        JCoroutine.exec(remove, 200);
        JCoroutine.exec(kept::incrementAndGet, 200);
        // Removal goes by the same Runnable instance, so the test keeps a reference to the task it
        // cancels.
        JCoroutine.remove(remove);
        Thread.sleep(800);
        assertEquals(0, removed.get());
        assertEquals(1, kept.get());

        // The same instance can be queued again after removal. clearAll drops it as well.
        JCoroutine.exec(remove, 200);
        JCoroutine.clearAll();
        Thread.sleep(600);
        assertEquals(0, removed.get());
    }

    @Test
    public void taskMayScheduleAndCancelOthers() throws Exception {
        AtomicInteger runs = new AtomicInteger();
        Runnable cancelled = () -> runs.addAndGet(100);
        // Both fall due in the same pass, the first one first.
        JCoroutine.exec(() -> {
            // Runs before the cancelled task and queues one with no delay, so the total is 1
            // rather than 101 or 100.
            JCoroutine.remove(cancelled);
            JCoroutine.exec(runs::incrementAndGet);
        }, 100);
        JCoroutine.exec(cancelled, 100);
        Thread.sleep(600);
        assertEquals(1, runs.get());
    }
}
