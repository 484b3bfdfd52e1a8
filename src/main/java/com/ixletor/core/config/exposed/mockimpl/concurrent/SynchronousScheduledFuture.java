/*
 * Adapts an ordinary Future into a ScheduledFuture by pairing it with a delay and unit captured at
 * construction. Cancellation, completion state and result retrieval all forward to the wrapped
 * future. Only getDelay and compareTo use the stored delay. That delay never counts down, so
 * getDelay returns the same value on every call.
 */
package com.ixletor.core.config.exposed.mockimpl.concurrent;

import java.util.concurrent.Delayed;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.apache.commons.lang3.Validate;

/**
 * Synchronous ScheduledFuture
 *
 * @param <V> the result type
 */
public class SynchronousScheduledFuture<V> implements ScheduledFuture<V> {

    private final Future<V> wrapped;
    private final long delay;
    private final TimeUnit timeUnit;

    public SynchronousScheduledFuture(Future<V> wrapped, long delay, TimeUnit timeUnit) {
        // Validate.notNull throws at construction, so later calls never have to deal with a null
        // future or unit. The delay itself is not checked and may be zero or negative.
        Validate.notNull(wrapped, "wrapped");
        Validate.notNull(timeUnit, "timeUnit");

        this.wrapped = wrapped;
        this.delay = delay;
        this.timeUnit = timeUnit;
    }

    /** {@inheritDoc} */
    @Override
    public long getDelay(TimeUnit unit) {
        Validate.notNull(unit, "timeUnit");
        // For example, a delay of 2 SECONDS read in MILLISECONDS gives 2000. Converting to a
        // coarser unit truncates, so 1500 ms read in SECONDS gives 1.
        return unit.convert(delay, timeUnit);
    }

    /** {@inheritDoc} */
    @SuppressWarnings("unchecked")
    @Override
    public int compareTo(Delayed delayed) {
        Validate.notNull(delayed, "delayed");
        // The other side's delay is read in this future's own unit so both values share one scale.
        // For example, this future at 3 SECONDS against one at 2500 ms reads the other as 2 and
        // returns a positive number.
        return new Long(delay).compareTo(delayed.getDelay(timeUnit));
    }

    /** {@inheritDoc} */
    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return wrapped.cancel(mayInterruptIfRunning);
    }

    /** {@inheritDoc} */
    @Override
    public boolean isCancelled() {
        return wrapped.isCancelled();
    }

    /** {@inheritDoc} */
    @Override
    public boolean isDone() {
        return wrapped.isDone();
    }

    /** {@inheritDoc} */
    @Override
    public V get() throws InterruptedException, ExecutionException {
        return wrapped.get();
    }

    /** {@inheritDoc} */
    @Override
    public V get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return wrapped.get(timeout, unit);
    }

}
