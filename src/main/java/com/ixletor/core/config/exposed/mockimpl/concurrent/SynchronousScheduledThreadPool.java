package com.ixletor.core.config.exposed.mockimpl.concurrent;

import android.util.Pair;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.concurrent.NamedThreadFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Tries to act like a ScheduledThreadPool that is now able to execute tasks synchronously and on demand
 */
public class SynchronousScheduledThreadPool extends ScheduledThreadPoolExecutor {
    /**
     * The ScheduledThreadPool can just call the SynchronousThreadPool for most of it's behavior
     */
    private SynchronousThreadPool threadPool = new SynchronousThreadPool();
    private long mTimeMs = 0;
    /**
     * Keep a list of all the scheduled tasks and when they are scheduled to fire so we can fire them once their time has come
     */
    private List<Pair<Long, Future<?>>> scheduledTasks = new ArrayList<Pair<Long,Future<?>>>();

    /**
     * Creates a new synchronous scheduled thread pool
     */
    public SynchronousScheduledThreadPool() {
        // The core pool size is 0 and every scheduling method is overridden to use threadPool, so
        // the executor's own threads are not used for these tasks.
        super(0, new NamedThreadFactory(SynchronousScheduledThreadPool.class.getSimpleName()));
    }

    /** Stop the tasks from tunnelling through directly, and hold them in a runnable queue */
    public void pauseTasks() {
        this.threadPool.pauseTasks();
    }

    /**
     * Advance time so that the scheduled tasks whose time has come fire
     */
    public void advanceBy(long duration, TimeUnit timeUnit) throws ExecutionException, InterruptedException {
        // Simulated time starts at 0 and only moves forward through this method. Two calls of 500
        // ms fire a task due at 1000.
        mTimeMs += TimeUnit.MILLISECONDS.convert(duration, timeUnit);

        // have to make a copy to avoid concurrent modification exceptions
        List<Pair<Long, Future<?>>> scheduledTasksCopy = new ArrayList<Pair<Long, Future<?>>>(scheduledTasks);
        // The copy is needed because get() can run a task that schedules more tasks. Tasks added
        // this way are not visited until the next call.
        for (Pair<Long, Future<?>> timeToTask : scheduledTasksCopy) {
            CoreManager.aLog();
            if (timeToTask.first <= mTimeMs) {
                try {
                    // On a paused task, get() runs the task on this thread. An ExecutionException
                    // ends the loop before remove, so that entry and the ones after it stay
                    // listed.
                    timeToTask.second.get();
                } catch (CancellationException e) {
                    CoreManager.aLog();
                }
                this.scheduledTasks.remove(timeToTask);
            }
        }
    }

    /** Implementation of the ScheduledExecutorService interface */

    @Override
    public <T> Future<T> submit(Callable<T> callable) {
        return threadPool.submit(callable);
    }

    @Override
    public Future<Void> submit(Runnable runnable) {
        return threadPool.submit(runnable);
    }

    /**
     * The interval is not used: the task is submitted once and fires at most once.
     */
    @Override
    public ScheduledFuture<Void> scheduleAtFixedRate(final Runnable runnable, final long delay, long interval, TimeUnit timeUnit) {
        Future<Void> future = threadPool.submit(runnable);
        addScheduledFuture(future, delay, timeUnit);
        return new SynchronousScheduledFuture<Void>(future, delay, timeUnit);
    }

    @Override
    public ScheduledFuture<Void> scheduleWithFixedDelay(Runnable runnable, long delay, long interval, TimeUnit timeUnit) {
        Future<Void> future = threadPool.submit(runnable);
        addScheduledFuture(future, delay, timeUnit);
        return new SynchronousScheduledFuture<Void>(future, delay, timeUnit);
    }

    @Override
    public <V> ScheduledFuture<V> schedule(Callable<V> callable, long delay, TimeUnit timeUnit) {
        Future<V> future = threadPool.submit(callable);
        addScheduledFuture(future, delay, timeUnit);
        return new SynchronousScheduledFuture<V>(future, delay, timeUnit);
    }

    @Override
    public ScheduledFuture<Void> schedule(Runnable runnable, long delay, TimeUnit timeUnit) {
        Future<Void> future = threadPool.submit(runnable);
        addScheduledFuture(future, delay, timeUnit);
        return new SynchronousScheduledFuture<Void>(future, delay, timeUnit);
    }

    /** Records the future with its firing time while the pool is paused */
    private void addScheduledFuture(Future<?> future, long delay, TimeUnit timeUnit) {
        // Only a paused pool needs timing. Unpaused, submit() has already run the task, so the
        // delay has no effect.
        if (threadPool.isPaused()) {
            // store the time that this was actually scheduled to fire
            long timeScheduledToFire = mTimeMs + TimeUnit.MILLISECONDS.convert(delay, timeUnit);
            scheduledTasks.add(new Pair<Long, Future<?>>(timeScheduledToFire, future));
        }
    }

    public boolean isPropagateExceptions() {
        return threadPool.isPropagateExceptions();
    }

    public void setPropagateExceptions(boolean shouldPropagate) {
        this.threadPool.setPropagateExceptions(shouldPropagate);
    }
}
