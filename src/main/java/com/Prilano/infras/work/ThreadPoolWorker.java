/*
 * Implements Worker on a scheduled thread pool sized to the processor count, tracking pending work
 * so it can be cancelled by runnable or by token in the manner of a Handler. Each posted runnable
 * is wrapped in a TrackedTask whose equality and hash follow the wrapped runnable, so the caller's
 * original runnable works as the key for removal. futures maps each task to its Future and
 * tokenTasks maps each token to the tasks posted with it; both change under lock, and a task
 * removes its own entries after it runs. start must come before any other call, since it creates
 * the executor and both maps.
 */
package com.Prilano.infras.work;

import android.os.SystemClock;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class ThreadPoolWorker implements Worker {

    /**
     * Guards the pairing of futures and tokenTasks, so a post, a cancel and a finishing task never
     * see one map updated without the other.
     */
    final Object lock = new Object();

    private ScheduledExecutorService executor;

    ConcurrentHashMap<Runnable, Future> futures;

    ConcurrentHashMap<Object, Set<Runnable>> tokenTasks;

    @Override
    public final void start() {
        executor = Executors.newScheduledThreadPool(Runtime.getRuntime().availableProcessors());
        futures = new ConcurrentHashMap<Runnable, Future>();
        tokenTasks = new ConcurrentHashMap<Object, Set<Runnable>>();
    }

    @Override
    public final void post(Runnable runnable) {
        TrackedTask tt = new TrackedTask(runnable, null);
        synchronized (lock) {
            Future future = executor.submit(tt);
            futures.put(tt, future);
        }
    }

    @Override
    public final void postWithToken(Runnable runnable, Object token) {
        TrackedTask tt = new TrackedTask(runnable, token);
        synchronized (lock) {
            Future future = executor.submit(tt);
            futures.put(tt, future);
            trackToken(tt, token);
        }
    }

    @Override
    public final void postDelayed(Runnable runnable, long delayMillis) {
        TrackedTask tt = new TrackedTask(runnable, null);
        synchronized (lock) {
            ScheduledFuture<?> scheduledFuture = executor.schedule(tt, delayMillis, TimeUnit.MILLISECONDS);
            futures.put(tt, scheduledFuture);
        }
    }

    @Override
    public final void postDelayedWithToken(Runnable runnable, Object token, long uptimeMillis) {
        // Converts the absolute uptime into a relative delay; e.g. 10500 with a current uptime of
        // 10000 schedules 500 ms ahead, and a time already past gives a negative delay, which runs
        // at once.
        long duration = uptimeMillis - SystemClock.uptimeMillis();
        TrackedTask tt = new TrackedTask(runnable, token);
        synchronized (lock) {
            ScheduledFuture<?> scheduledFuture = executor.schedule(tt, duration, TimeUnit.MILLISECONDS);
            futures.put(tt, scheduledFuture);
            trackToken(tt, token);
        }
    }

    @Override
    public final void removeCallbacks(Runnable runnable) {
        cancelTask(runnable, true);
    }

    private void cancelTask(Runnable runnable, boolean removeTokens) {
        // A plain runnable is wrapped so the lookup goes through TrackedTask's equals and hashCode
        // and matches the entry posted for it.
        Runnable key = runnable instanceof TrackedTask ? runnable : new TrackedTask(runnable, null);
        Future future;
        synchronized (lock) {
            future = futures.remove(key);
        }
        // cancel(true) interrupts the task if it is already running; a finished or never-posted
        // runnable has no entry, so nothing is cancelled.
        if (future != null)
            future.cancel(true);

        if (removeTokens) {
            synchronized (lock) {
                // Drops the task from every token's set and deletes sets left empty, so a token
                // with no pending tasks keeps no entry.
                for (Iterator<Set<Runnable>> it = tokenTasks.values().iterator(); it.hasNext();) {
                    Set<Runnable> tasks = it.next();
                    tasks.remove(key);
                    if (tasks.isEmpty())
                        it.remove();
                }
            }
        }
    }

    @Override
    public final void removeCallbacksAndMessages(Object token) {
        synchronized (lock) {
            // The token's set is removed first, so cancelTask runs with removeTokens false; its
            // nested lock on the same thread is allowed because Java monitors are reentrant.
            Set<Runnable> tasks = tokenTasks.remove(token);
            if (tasks != null) {
                for (Iterator<Runnable> it = tasks.iterator(); it.hasNext();) {
                    cancelTask(it.next(), false);
                }
            }
        }
    }

    @Override
    public final void stop() {
        // shutdown lets tasks already submitted still run while later posts are rejected; the maps
        // are cleared so those tasks find nothing to remove.
        executor.shutdown();
        futures.clear();
        tokenTasks.clear();
    }

    private void trackToken(Runnable runnable, Object token) {
        synchronized (lock) {
            Set<Runnable> tasks = tokenTasks.get(token);
            if (tasks == null)
                tasks = new HashSet<Runnable>();
            tasks.add(runnable);
            tokenTasks.put(token, tasks);
        }
    }

    private final class TrackedTask implements Runnable {

        private final Runnable task;

        private final Object token;

        public TrackedTask(Runnable task, Object token) {
            this.task = task;
            this.token = token;
        }

        @Override
        public final void run() {
            // Bookkeeping is removed only after the wrapped runnable returns, so a removeCallbacks
            // during its run still finds and interrupts it.
            task.run();
            synchronized (lock) {
                futures.remove(this);

                if (token != null) {
                    Set<Runnable> tasks = tokenTasks.get(token);
                    if (tasks != null) {
                        tasks.remove(this);
                        if (tasks.isEmpty())
                            tokenTasks.remove(token);
                    }
                }
            }
        }

        @Override
        public final boolean equals(Object o) {
            // The token is ignored, so the same runnable posted twice shares one futures key and
            // the later Future replaces the earlier one.
            if (o instanceof TrackedTask)
                return task.equals(((TrackedTask) o).task);
            // Lets a wrapper equal the bare runnable it wraps.
            return task.equals(o);
        }

        @Override
        public final int hashCode() {
            return task.hashCode();
        }
    }
}
