/*
 * A Future that is already complete when it is built. Each constructor stores exactly one outcome:
 * a result, an InterruptedException or an ExecutionException. Both get methods replay that outcome
 * without blocking. cancel never succeeds and isDone always reports true, so callers see a
 * finished, uncancelled task.
 */
package com.ixletor.core.config.exposed.mockimpl.concurrent;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/** 
 * Simple wrapper to send back the result of the task that has already completed
 * 
 * @param <V> the result type
 */
public class FinishedFutureTask<V> implements Future<V> {
    
    /**
     * Each constructor fills only one of these three fields; the other two stay null.
     */
    private V result = null;
    private InterruptedException interrupted = null;
    private ExecutionException execution = null;

    public FinishedFutureTask(InterruptedException interrupted) {
        this.interrupted = interrupted;
    }

    public FinishedFutureTask(V result) {
        this.result = result;
    }

    public FinishedFutureTask(ExecutionException execution) {
        this.execution = execution;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        // The work has already finished, so there is nothing to cancel, and isCancelled stays
        // false to match.
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isCancelled() {
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isDone() {
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public V get() throws InterruptedException, ExecutionException {
        // A constructor sets at most one exception field, so the order of these checks does not
        // change which one is thrown.
        if (execution != null) {
            throw execution;
        }

        if (interrupted != null) {
            throw interrupted;
        }

        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public V get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        // The timeout is ignored because the outcome is already known and nothing waits.
        if (execution != null) {
            throw execution;
        }

        if (interrupted != null) {
            throw interrupted;
        }

        return result;
    }
}
