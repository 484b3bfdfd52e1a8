package com.ixletor.core.config.exposed.mockimpl.concurrent;

import com.ixletor.core.config.exposed.concurrent.PrioritizedFutureTask;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Future task that holds its work until runTask() is called or until a call to get() or get(long, TimeUnit),
 * which runs the task on the calling thread if it hasn't run yet.
 *
 * @param <V> the result type
 */
public class PausedFutureTask<V> extends PrioritizedFutureTask<V> {

    private boolean isCancelled = false;
    private V result = null;
    private ExecutionException executionEx = null;

    private boolean propagateExceptions = false;

    private Runnable runnable;
    private Callable<V> callable;

    public PausedFutureTask(Runnable runnable) {
        super(runnable, null);
        this.runnable = runnable;
    }

    public PausedFutureTask(Callable<V> callable) {
        super(callable);
        this.callable = callable;
    }

    /** {@inheritDoc} */
    @SuppressWarnings("hiding")
    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        // Cancelling clears both pointers, so hasRun() reports true afterwards. isDone() and get()
        // check isCancelled first to tell a cancelled task from one that ran.
        super.cancel(mayInterruptIfRunning);
        isCancelled = true;
        // Read before the pointers are cleared, so the return value reflects whether the task had
        // run before this call.
        boolean hasRun = hasRun();

        // clean up pointers to the relevant runnable and callable objects
        runnable = null;
        callable = null;

        return !hasRun;
    }

    /** {@inheritDoc} */
    @Override
    public boolean isCancelled() {
        return isCancelled;
    }

    /** {@inheritDoc} */
    @Override
    public boolean isDone() {
        // A cancelled task is done, as is one that has run.
        return isCancelled || hasRun();
    }

    /** {@inheritDoc} */
    @Override
    public V get() throws InterruptedException, ExecutionException {
        if (isCancelled) {
            throw new CancellationException();
        }

        // if this task hasn't run yet, this will run the task and store the result for later
        if (!hasRun()) {
            runTask();
        }

        if (executionEx != null) {
            throw executionEx;
        }
        return result;
    }

    /** {@inheritDoc} */
    @Override
    public V get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        // The timeout is ignored. An unrun task runs to completion on the calling thread, however
        // long it takes.
        if (isCancelled) {
            throw new CancellationException();
        }

        // if this task hasn't run yet, this will run the task and store the result for later
        if (!hasRun()) {
            runTask();
        }

        if (executionEx != null) {
            throw executionEx;
        }
        return result;
    }

    /** Run the task, hold on to the executionEx, if any */
    public void runTask() {
        try {
            // A task built from a Runnable leaves result null, so get() returns null for it.
            if (runnable != null) {
                runnable.run();
                // clean up the pointer to the now-invalid runnable
                runnable = null;
            }

            if (callable != null) {
                result = callable.call();
                // clean up the pointer to the now-invalid callable
                callable = null;
            }
        } catch (Exception e) {
            // When propagating, the wrapped exception leaves runTask() and nothing is stored.
            // Otherwise a later get() rethrows the stored ExecutionException.
            if (propagateExceptions) {
                throw new RuntimeException(e);
            } else {
                this.executionEx = new ExecutionException(e);
            }
        }
    }

    /** Has this been run? */
    private boolean hasRun() {
        // both these pointers are nulled out when runTask() or cancel() is called
        // so when they are both null, either cancel() was called or runTask() was
        return runnable == null && callable == null;
    }

    public boolean isPropagateExceptions() {
        return propagateExceptions;
    }

    public void setPropagateExceptions(boolean shouldPropagate) {
        this.propagateExceptions = shouldPropagate;
    }

}
