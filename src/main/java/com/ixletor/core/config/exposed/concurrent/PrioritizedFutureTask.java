package com.ixletor.core.config.exposed.concurrent;

import com.ixletor.core.config.exposed.network.NetworkPriority;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * A {@link FutureTask} that carries the priority of the task it wraps, so that a
 * {@link PrioritizedComparator} can order it in a queue.
 */
public class PrioritizedFutureTask<V> extends FutureTask<V> implements Prioritized {

    private final int mPriority;

    public PrioritizedFutureTask(Runnable runnable, V result) {
        super(runnable, result);
        mPriority = priorityOf(runnable);
    }

    public PrioritizedFutureTask(Callable<V> callable) {
        super(callable);
        mPriority = priorityOf(callable);
    }

    /**
     * @return the wrapped task's priority, or {@link NetworkPriority#DEFAULT} when it has none
     */
    @Override
    public int getPriority() {
        return mPriority;
    }

    private static int priorityOf(Object task) {
        return (task instanceof Prioritized) ? ((Prioritized) task).getPriority()
                : NetworkPriority.DEFAULT.getPriority();
    }
}
