package com.ixletor.core.config.exposed.mockimpl.concurrent;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.concurrent.ThreadPool;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/** 
 * ThreadPool wrapper that forces everything to run synchronously.  Unless
 * exceptions are set to propagate, they are caught and stored in the
 * returned future instead of being thrown to the caller.
 * 
 */
public class SynchronousThreadPool implements ThreadPool {
    
    private boolean propagateExceptions = false;
    private boolean isPaused = false;
    private List<PausedFutureTask<?>> tasks = new ArrayList<PausedFutureTask<?>>();

    /**
     * Pause the threads so that calls to submit do not execute the tasks, but
     * just store them until the next call to runTasks()
     */
    public void pauseTasks() {
        isPaused = true;
    }

    public boolean isPaused() {
        return isPaused;
    }

    /**
     * Run all of the tasks that are in the queue on the calling thread. Once
     * those tasks have run, call to get() or get(long, TimeUnit) will return
     * (assuming those tasks finished running without an exception)
     */
    @SuppressWarnings("unchecked")
    public void runTasks() {
        // This unpauses the pool, so tasks submitted from here on, by the queued tasks too, run at
        // once.
        isPaused = false;
        for (PausedFutureTask task : tasks) {
            // The propagate flag is copied when a task runs, not when it is submitted, so changing
            // the flag affects tasks already queued.
            task.setPropagateExceptions(propagateExceptions);
            task.runTask();
        }
        tasks.clear();
    }

    /** {@inheritDoc} */
    @SuppressWarnings("serial")
    @Override
    public <T> Future<T> submit(Callable<T> callable) {
        if (isPaused) {
            final PausedFutureTask<T> future = new PausedFutureTask<T>(callable);
            tasks.add(future);
            return future;
        } else {
            // When unpaused, the callable runs on the calling thread before submit returns.
            try {
                return new FinishedFutureTask<T>(callable.call());
            } catch (InterruptedException interruptedEx) {
                // InterruptedException is caught before Exception. It is stored unwrapped, so
                // get() rethrows it as an InterruptedException rather than an ExecutionException.
                if (propagateExceptions) {
                    throw new RuntimeException(interruptedEx);
                }

                CoreManager.aLog();
                return new FinishedFutureTask<T>(interruptedEx);
            } catch (Exception e) {
                if (propagateExceptions) {
                    throw new RuntimeException(e);
                }

                CoreManager.aLog();
                return new FinishedFutureTask<T>(new ExecutionException(e));
            }
        }
    }

    /** {@inheritDoc} */
    @Override
    public Future<Void> submit(final Runnable runnable) {
        // Adapting to a Callable that returns null lets runnables share the same queueing and
        // exception handling.
        return submit(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                runnable.run();
                return null;
            }
        });
    }

    /** {@inheritDoc} */
    @Override
    public void shutdown() {
        // NOOP
    }

    public boolean isPropagateExceptions() {
        return propagateExceptions;
    }

    public void setPropagateExceptions(boolean shouldPropagate) {
        this.propagateExceptions = shouldPropagate;
    }

    /**
     * can't actually sleep in the mock impl, since in general, when we use synchronous task runners, it's in an activity
     * of some kind where we don't want to sleep the main application thread.
     */
    @Override
    public void sleep(int sleepTimeInMillis) throws InterruptedException {
        // Returns immediately whatever the argument, so callers relying on a delay see none.
        CoreManager.aLog();
    }

    /**
     * mock implementation submits the task right away
     *
     * @return  always true
     */
    @Override
    public boolean post(Runnable task) {
        // The task runs now or is queued, depending on isPaused. Either way the result is true.
        submit(task);
        return true;
    }
}
