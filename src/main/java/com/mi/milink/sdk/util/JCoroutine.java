package com.mi.milink.sdk.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 协程类
 *
 * 后台线程每 FREQUENCY_INTERVAL 毫秒轮询一次任务列表，执行到期的任务
 */
public class JCoroutine {

    /**
     * CoroutineModel
     */
    static class CoroutineModel {
        /**
         * Remaining delay in ms; update() subtracts FREQUENCY_INTERVAL per pass and runs the task
         * once it reaches zero or below, so a 250 ms delay runs on the fourth pass, roughly 300 ms
         * late plus run time.
         */
        public float delayTime; // ms
        public Runnable runnable;
    }

    /**
     * Pseudo frame rate interval
     * <p>
     * Default milliseconds to 100 milliseconds and let it run once every 100 milliseconds on the WorkList
     */
    static final int FREQUENCY_INTERVAL = 100;

    /**
     * Locks
     */
    final static Object sLock = new Object();

    /**
     * Stop flag
     */
    static boolean sClearMark;

    /**
     * Thread
     */
    static Thread sThread;

    /**
     * Worklist
     */
    static LinkedList<CoroutineModel> sWorkList;

    private JCoroutine() {
    }

    /**
     * Stops the worker thread
     */
    public static void clear() {
        // Set before notifying so the woken thread sees the flag and leaves its loop instead of
        // running another update.
        sClearMark = true;
        synchronized (sLock) {
            sLock.notify();
        }
        try {
            // Waits at most one interval; if the thread is sleeping or running tasks it may still
            // be alive when this returns.
            sThread.join(FREQUENCY_INTERVAL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty list
     */
    public static void clearAll() {
        synchronized (sLock) {
            sWorkList.clear();
        }
    }

    /**
     * Execution routine
     *
     * @param runnable runnable
     */
    public static void exec(final Runnable runnable) {
        if (runnable == null) {
            return;
        }
        // Zero delay runs on the next update pass, not on the calling thread.
        exec(runnable, 0.0f);
    }

    /**
     * Execution routine
     *
     * @param runnable  The Runnable object
     * @param delayTime The delay in milliseconds
     */
    public static void exec(final Runnable runnable, float delayTime) {
        if (runnable == null) {
            return;
        }

        // Negative delays are treated as due on the next pass.
        if (delayTime < 0) {
            delayTime = 0.0f;
        }

        synchronized (sLock) {
            CoroutineModel model = new CoroutineModel();
            model.delayTime = delayTime;
            model.runnable = runnable;

            sWorkList.add(model);
            // Wakes the worker if it is waiting on an empty list.
            sLock.notify();
        }
    }

    /**
     * initialization
     */
    public static void init() {
        sClearMark = false;
        sWorkList = new LinkedList<CoroutineModel>();

        sThread = new Thread() {
            @Override
            public final void run() {
                // Thread.run() with no target does nothing, so this call has no effect on the
                // loop.
                super.run();

                while (true) {
                    try {
                        synchronized (sLock) {
                            if (sWorkList.size() == 0) {
                                // Blocks only while the list is empty; once tasks exist the thread
                                // polls every interval until the list drains.
                                sLock.wait();
                            }
                        }

                        if (sClearMark) {
                            break;
                        }

                        // Runs outside the wait block but update() takes sLock itself, so tasks
                        // run while holding the lock and exec/remove callers block until they
                        // finish.
                        update();

                        Thread.sleep(FREQUENCY_INTERVAL);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        };

        sThread.start();
    }

    /**
     * Remove the task by Runnable
     *
     * @param runnable runnable
     *
     * @return success
     */
    public static boolean remove(final Runnable runnable) {
        if (runnable == null) {
            return false;
        }

        synchronized (sLock) {
            Iterator<CoroutineModel> iterator = sWorkList.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().runnable == runnable) {
                    iterator.remove();
                }
            }
        }

        // Returns true whether or not a matching task was found; every entry with the same
        // Runnable instance is removed.
        return true;
    }

    /**
     * Runs due tasks and counts down the others
     */
    static void update() {
        synchronized (sLock) {
            List<CoroutineModel> removeList = new ArrayList<CoroutineModel>();

            // Walks a copy, so a task may call exec, remove or clearAll: a task added now waits
            // for the next pass, and one removed now is skipped.
            for (CoroutineModel model : new ArrayList<CoroutineModel>(sWorkList)) {
                // A null entry or runnable aborts the whole pass, and tasks already run in it stay
                // in the list and run again next pass.
                if (null == model || null == model.runnable) {
                    return;
                }

                if (!sWorkList.contains(model)) {
                    continue;
                }

                if (model.delayTime <= 0) {
                    // Runs on the worker thread while holding sLock; a task that calls exec or
                    // remove re-enters the lock on the same thread, which Java allows.
                    model.runnable.run();
                    removeList.add(model);
                } else {
                    model.delayTime -= FREQUENCY_INTERVAL;
                }
            }

            if (removeList.size() > 0) {
                sWorkList.removeAll(removeList);
            }
        }
    }
}
