/*
 * Runs posted work on one dedicated Android HandlerThread. start creates the thread and its
 * Handler, so it must be called before any post or remove, each of which passes straight to that
 * Handler. stop quits the thread's Looper, after which new posts are not delivered.
 */
package com.Prilano.infras.work;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;

public class HandlerWorker implements Worker {

    /** The handler associated with the worker. */
    protected Handler handler;

    /** The name of the thread associated with this worker. */
    private final String threadName;

    /**
     * @param threadName Name of the thread for which the worker is based on
     */
    public HandlerWorker(String threadName) {
        this.threadName = threadName;
    }

    @Override
    public final void start() {
        HandlerThread workerThread = new HandlerThread(threadName);
        workerThread.start();

        // getLooper blocks until the new thread has prepared its Looper, so the handler is ready
        // when start returns.
        handler = new Handler(workerThread.getLooper());
    }

    @Override
    public final void post(Runnable runnable) {
        handler.post(runnable);
    }

    @Override
    public final void postWithToken(Runnable runnable, Object token) {
        // Posting at the current uptime runs like post but attaches the token, so
        // removeCallbacksAndMessages(token) can cancel it.
        handler.postAtTime(runnable, token, SystemClock.uptimeMillis());
    }

    @Override
    public final void postDelayedWithToken(Runnable runnable, Object token, long uptimeMillis) {
        // uptimeMillis is an absolute time on the SystemClock.uptimeMillis clock, not a delay;
        // e.g. uptimeMillis() + 500 runs about half a second from now.
        handler.postAtTime(runnable, token, uptimeMillis);
    }

    @Override
    public final void postDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    @Override
    public final void removeCallbacks(Runnable runnable) {
        handler.removeCallbacks(runnable);
    }

    @Override
    public final void removeCallbacksAndMessages(Object token) {
        handler.removeCallbacksAndMessages(token);
    }

    @Override
    public final void stop() {
        // quit discards pending messages, including delayed ones.
        handler.getLooper().quit();
    }
}
