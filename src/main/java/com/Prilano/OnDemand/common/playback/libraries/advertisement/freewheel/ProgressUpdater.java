package com.Prilano.OnDemand.common.playback.libraries.advertisement.freewheel;

import android.os.SystemClock;

import com.Prilano.infras.work.Dispatcher;
import com.Prilano.infras.work.WorkerProvider;

/**
 * Handles the timing of sending progress updates for delivery of ad playback progress updates
 * every second.
 */
public class ProgressUpdater {
    private static final int SECOND_MILLISECONDS = 1000;

    private final int durationSeconds;
    /**
     * Tags every posted tick, so removal clears only this updater's pending callbacks.
     */
    private final Object token;

    private final Dispatcher mainWorker;
    /**
     * Never reset, so stopping and restarting continues the count.
     */
    private int currentProgressSeconds;
    private Listener listener;
    private final Listener listenerEmptyImpl;


    ProgressUpdater(WorkerProvider workerProvider, int durationSeconds) {

        token = new Object();

        this.durationSeconds = durationSeconds;
        currentProgressSeconds = 0;
        listenerEmptyImpl = new ListenerEmptyImpl();
        // The listener is never null. The empty implementation stands in until a real one is
        // given.
        listener = listenerEmptyImpl;
        mainWorker = workerProvider.getMainWorker();
    }

    /**
     * Starts delivery progress update updates on the listener.
     *
     * @param listener A listener that will receive updates frequently with current progress values.
     */
    public void startDeliveringProgressUpdates(Listener listener) {
        this.listener = listener == null ? listenerEmptyImpl : listener;
        // Pending ticks are removed before posting, so only one chain of ticks runs. The first
        // tick runs at once and reports 1.
        mainWorker.removeCallbacksAndMessages(token);
        mainWorker.postWithToken(progressUpdatesRunnable, token);
    }

    private void scheduleNextProgressDelivery() {
        // The time passed is an absolute uptime value one second from now.
        mainWorker.postDelayedWithToken(progressUpdatesRunnable,
            token, SystemClock.uptimeMillis() + SECOND_MILLISECONDS);
    }

    /**
     * Stops delivery progress updates on the listener.
     */
    public void stopDeliveringProgressUpdates() {
        mainWorker.removeCallbacksAndMessages(token);
    }

    /**
     * Receives updates from the progress updater with current values.
     */
    public interface Listener {
        void onProgressUpdate(int progressSeconds, int durationSeconds);
    }

    public class ListenerEmptyImpl implements Listener {
        @Override
        public void onProgressUpdate(int progressSeconds, int durationSeconds) {
        }
    }

    private final Runnable progressUpdatesRunnable = new Runnable() {
        @Override
        public void run() {
            // Each tick adds one second and stops once the count passes the duration. A duration
            // of 3 reports 1, 2 and 3. A duration of 0 reports nothing.
            currentProgressSeconds += 1;
            if (currentProgressSeconds <= durationSeconds) {
                listener.onProgressUpdate(currentProgressSeconds, durationSeconds);
                scheduleNextProgressDelivery();
            }
        }
    };
}
