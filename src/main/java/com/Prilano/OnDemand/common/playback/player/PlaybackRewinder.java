/*
 * Simulates fast-forward and rewind by moving a virtual position, not the real player, on a
 * single-threaded scheduler that ticks every 200 ms. Listeners get progress on each tick, and the
 * player is only seeked when the rewinder pauses, finishes, stops or reaches zero. init must run
 * before forward or rewind, because it creates the executor and enters READY. Calls to forward or
 * rewind pick a direction and step the speed, and the running tick reschedules itself until the
 * state changes. Every instance shares one static monitor, so all rewinders and their ticks are
 * serialized against one another.
 */
package com.Prilano.OnDemand.common.playback.player;

import com.Prilano.OnDemand.common.utils.StateChecker;
import com.Prilano.infras.logging.Logger;
import com.Prilano.infras.logging.Loggers;

import java.util.EnumSet;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

public class PlaybackRewinder {

    private static final String TAG = "PlaybackRewinder";

    /**
     * Together with FF_REW_FREQUENCY_FACTOR this sets the jump per tick: speed * 1000 / 5 * 10 ms.
     * At speed 2 that is 4000 ms per 200 ms tick, and at speed 16 it is 32000 ms.
     */
    private static final int FF_REW_SPEED_FACTOR = 10;
    private static final int FF_REW_FREQUENCY_FACTOR = 5;

    /**
     * Used only as a monitor in synchronized blocks. It is static, so public calls and ticks of
     * every rewinder instance exclude each other.
     */
    private static final ReentrantLock PLAYBACK_REWINDER_LOCK = new ReentrantLock();

    private static final int[] speeds = new int[]{2, 4, 8, 16};
    /**
     * Points at the last slot, so the next call to nextSpeed wraps to index 0 and starts at speed
     * 2.
     */
    private static int RESET_SPEED_INDEX = 3;

    /**
     * Delay in milliseconds between ticks.
     */
    final int rate = 200;

    long duration;
    private final PlaybackPlayer player;
    private final PlaybackRewinderListener listener;
    private final Logger logger = Loggers.logger;
    private long progress;
    private RewinderState state;
    private AtomicInteger currentSpeed = new AtomicInteger();
    private int currentSpeedIndex = RESET_SPEED_INDEX;
    private ScheduledExecutorService rewinderExecutor;
    private Runnable currentRunnable;
    /**
     * Counts ticks scheduled but not yet run. Switching direction schedules a second tick while
     * the old one may still be pending, and this count lets only the newest one continue the loop.
     */
    private int queuedTicks;

    private final Runnable rewRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (PLAYBACK_REWINDER_LOCK) {
                // A newer tick is queued behind this one; that one carries the loop.
                if (--queuedTicks > 0) {
                    return;
                }
                long step = (currentSpeed.get() * 1000 / FF_REW_FREQUENCY_FACTOR) * FF_REW_SPEED_FACTOR;
                if (state == RewinderState.REWIND) {
                    // Progress can go below zero after the last subtraction. The next tick then
                    // clamps it to 0, pause() seeks the player there and returns to READY, and
                    // replay() starts playback from the beginning.
                    if (progress > 0) {
                        // Listeners get the position before this tick's step is applied.
                        notifyRewinderProgress();
                        rewinderExecutor.schedule(currentRunnable, rate, TimeUnit.MILLISECONDS);
                        queuedTicks++;
                        progress -= step;
                    } else {
                        progress = 0;
                        pause();
                        replay();
                    }
                }
            }
        }
    };

    private final Runnable ffRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (PLAYBACK_REWINDER_LOCK) {
                if (--queuedTicks > 0) {
                    return;
                }
                long step = (currentSpeed.get() * 1000 / FF_REW_FREQUENCY_FACTOR) * FF_REW_SPEED_FACTOR;
                if (state == RewinderState.FORWARD) {
                    // Stops one step short of the end. For example, with duration 60000 and step
                    // 4000, it advances only while progress is below 56000, and the next tick
                    // calls finish().
                    if (progress < duration - step) {
                        notifyRewinderProgress();
                        rewinderExecutor.schedule(currentRunnable, rate, TimeUnit.MILLISECONDS);
                        queuedTicks++;
                        progress += step;
                    } else {
                        finish();
                    }
                }
            }
        }
    };

    public PlaybackRewinder(PlaybackPlayer player, PlaybackRewinderListener listener) {
        this.listener = listener;
        this.player = player;
        this.state = RewinderState.STOPPED;
    }

    private void replay() {
        player.seekToMillis(progress);
        player.play();
    }

    /**
     * Advances the index cyclically through 2, 4, 8, 16 and back to 2. After a reset to index 3,
     * the first call returns speeds[0] = 2.
     */
    private int nextSpeed() {
        currentSpeedIndex = ++currentSpeedIndex % speeds.length;
        return speeds[currentSpeedIndex];
    }

    /**
     * Refreshes duration and position from the player and resets speed. It only creates an
     * executor if none exists, so calling it again keeps the existing scheduler.
     */
    public void init() {
        synchronized (PLAYBACK_REWINDER_LOCK) {
            logger.debug(TAG, "initializing rewinder");
            startRewinderExecutor();
            duration = player.getDurationMillis();
            progress = player.getCurrentTimeMillis();
            currentSpeedIndex = RESET_SPEED_INDEX;
            state = RewinderState.READY;
            logger.debug(TAG, "rewinder initialized state = " + RewinderState.READY);
        }
    }

    public void forward() {
        synchronized (PLAYBACK_REWINDER_LOCK) {
            logger.debug(TAG, "request FORWARD currentState = " + this.state.toString() + ", " + progress);
            // FORWARD is refused from STOPPED, which means before init or after stop, and from
            // FINISHED. REWIND also accepts FINISHED.
            if (!StateChecker.isValidState(EnumSet.of(RewinderState.READY, RewinderState.REWIND, RewinderState.FORWARD), this.state)) {
                Loggers.logger.info(TAG, "cannot init " + RewinderState.FORWARD + " currentState = " + this.state.toString() + ", " + progress);
                return;
            }
            currentRunnable = ffRunnable;
            // Reversing direction restarts the speed cycle at 2. Starting from READY re-reads the
            // player position, so the step begins where playback actually is.
            if (this.state == RewinderState.REWIND) {
                currentSpeedIndex = RESET_SPEED_INDEX;
            } else if (this.state == RewinderState.READY) {
                progress = player.getCurrentTimeMillis();
            }
            // A new tick is scheduled only when entering this direction. Repeated presses in the
            // same direction only step the speed, and the running loop picks up the new value.
            if (state != RewinderState.FORWARD) {
                rewinderExecutor.schedule(currentRunnable, rate, TimeUnit.MILLISECONDS);
                queuedTicks++;
            }
            currentSpeed.set(nextSpeed());
            notifyRewinderStarted(RewinderState.FORWARD);
            state = RewinderState.FORWARD;
        }
    }

    public void rewind() {
        synchronized (PLAYBACK_REWINDER_LOCK) {
            logger.debug(TAG, "request REWIND currentState = " + this.state.toString() + ", " + progress);
            if (!StateChecker.isValidState(EnumSet.of(RewinderState.READY, RewinderState.REWIND, RewinderState.FORWARD, RewinderState.FINISHED), this.state)) {
                Loggers.logger.info(TAG, "cannot init " + RewinderState.REWIND + " currentState = " + this.state.toString() + ", " + progress);
                return;
            }
            currentRunnable = rewRunnable;
            if (this.state == RewinderState.FORWARD) {
                currentSpeedIndex = RESET_SPEED_INDEX;
            } else if (this.state == RewinderState.READY) {
                progress = player.getCurrentTimeMillis();
            }
            // As in forward, only a change of direction schedules a tick. Further rewind presses
            // just cycle the speed.
            if (state != RewinderState.REWIND) {
                rewinderExecutor.schedule(currentRunnable, rate, TimeUnit.MILLISECONDS);
                queuedTicks++;
            }
            currentSpeed.set(nextSpeed());
            notifyRewinderStarted(RewinderState.REWIND);
            state = RewinderState.REWIND;
        }
    }

    /**
     * Returns to READY without seeking or notifying. Any pending tick then finds the state no
     * longer matches and ends the loop without rescheduling.
     */
    public void reset() {
        synchronized (PLAYBACK_REWINDER_LOCK) {
            progress = player.getCurrentTimeMillis();
            logger.debug(TAG, "request START currentState = " + this.state.toString() + ", " + progress);
            currentSpeedIndex = RESET_SPEED_INDEX;
            state = RewinderState.READY;
        }
    }

    /**
     * Acts only while moving or finished. It seeks the player to the virtual position and notifies
     * listeners with the state being left. The READY state then makes any pending tick stop the
     * loop.
     */
    public void pause() {
        synchronized (PLAYBACK_REWINDER_LOCK) {
            logger.debug(TAG, "request PAUSE currentState = " + this.state.toString() + ", " + progress);
            if (StateChecker.isValidState(EnumSet.of(RewinderState.REWIND, RewinderState.FORWARD, RewinderState.FINISHED), state)) {
                player.seekToMillis(progress);
                currentSpeedIndex = RESET_SPEED_INDEX;
                notifyRewinderStopped(state);
                state = RewinderState.READY;
            }
        }
    }

    /**
     * Re-reads the duration in case it changed since init, and parks the player at the end. No
     * further tick is scheduled.
     */
    private void finish() {
        synchronized (PLAYBACK_REWINDER_LOCK) {
            logger.debug(TAG, "rewinder FINISH, " + progress);
            duration = player.getDurationMillis();
            player.seekToMillis(duration);
            progress = duration;
            state = RewinderState.FINISHED;
            currentSpeedIndex = RESET_SPEED_INDEX;
            notifyRewinderStopped(state);
        }
    }

    /**
     * Cancels pending ticks and waits up to 500 ms for the thread. The finally block still seeks,
     * notifies and resets when the wait is interrupted or no executor exists. queuedTicks is
     * cleared because cancelled ticks never decrement it.
     */
    public void stop() {
        synchronized (PLAYBACK_REWINDER_LOCK) {
            try {
                logger.debug(TAG, "stopping rewinder at " + progress);
                if (rewinderExecutor != null) {
                    rewinderExecutor.shutdownNow();
                    rewinderExecutor.awaitTermination(500, TimeUnit.MILLISECONDS);
                }
            } catch (InterruptedException e) {
                logger.debug(TAG, "rewinder interrupted");
            } finally {
                logger.debug(TAG, "rewinder stopped");
                player.seekToMillis(progress);
                rewinderExecutor = null;
                queuedTicks = 0;
                notifyRewinderStopped(state);
                state = RewinderState.STOPPED;
                progress = 0;
                currentSpeedIndex = RESET_SPEED_INDEX;
            }
        }
    }

    /**
     * A single thread makes ticks run one after another. The thread is named so it is
     * recognizable.
     */
    private void startRewinderExecutor() {
        if (rewinderExecutor == null) {
            logger.debug(TAG, "starting rewinder executor");
            rewinderExecutor = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
                @Override
                public Thread newThread(final Runnable r) {
                    logger.debug(TAG, "rewinder executor started " + progress);
                    return new Thread(r, "rewinder");
                }
            });
        }
    }

    private void notifyRewinderStarted(RewinderState state) {
        Loggers.logger.debug(TAG, "rewinder started at " + currentSpeed.get() + ", " + progress);
        if (listener != null) {
            listener.onRewinderStarted(state, progress);
        }
    }

    private void notifyRewinderStopped(RewinderState state) {
        Loggers.logger.debug(TAG, "rewinder stopped at " + currentSpeed.get() + ", " + progress);
        if (listener != null) {
            listener.onRewinderStopped(state, currentSpeed.get(), progress, duration);
        }
    }

    private void notifyRewinderProgress() {
        Loggers.logger.debug(TAG, "rewinder progress at " + currentSpeed.get() + ", " + progress);
        if (listener != null) {
            listener.onRewinderProgress(state, currentSpeed.get(), progress, duration);
        }
    }

    public enum RewinderState {STOPPED, READY, REWIND, FORWARD, FINISHED}

    public interface PlaybackRewinderListener {

        void onRewinderStarted(RewinderState state, long timePosition);

        void onRewinderStopped(RewinderState state, int doubleSpeed, long timePosition, long duration);

        void onRewinderProgress(RewinderState state, int doubleSpeed, long timePosition, long duration);
    }
}
