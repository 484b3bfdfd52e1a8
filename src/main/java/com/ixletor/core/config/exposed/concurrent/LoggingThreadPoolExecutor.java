/*
 * Thread pool that logs submissions, task failures and shutdown, and also serves as a ThreadPool
 * whose post submits the runnable. Each submit call records the pool size, maximum size and queue
 * length before delegating. afterExecute reports failures from both plain runnables and submitted
 * futures, and shutdown is turned into shutdownNow.
 */
package com.ixletor.core.config.exposed.concurrent;

import com.ixletor.core.config.exposed.CoreManager;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class LoggingThreadPoolExecutor extends ThreadPoolExecutor implements ThreadPool
{

    public LoggingThreadPoolExecutor(final int corePoolSize, final int maximumPoolSize, final long keepAliveTime, final TimeUnit unit,
                                     final BlockingQueue<Runnable> workQueue, final ThreadFactory threadFactory)
    {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
    }

    public LoggingThreadPoolExecutor(final int corePoolSize, final int maximumPoolSize, final long keepAliveTime, final TimeUnit unit,
                                     final BlockingQueue<Runnable> workQueue, final ThreadFactory threadFactory, RejectedExecutionHandler handler)
    {

        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory, handler);
    }

    @Override
    protected void afterExecute(final Runnable r, final Throwable t)
    {
        // t is set only when a task run directly through execute throws; submitted tasks are
        // wrapped in futures that capture their exception, so that failure is fetched from the
        // future instead.
        if (t != null)
        {
            CoreManager.aLog();
            Object[] logArgs = {r, t};
        }
        else if (r instanceof Future<?>)
        {
            final Future<?> future = (Future<?>) r;
            try
            {
                // The task has already finished, so get returns at once and rethrows a captured
                // failure as ExecutionException; cancellation and other exceptions are ignored.
                future.get();
            }
            catch (final ExecutionException e)
            {
                CoreManager.aLog();
                Object[] logArgs = {r, e.getCause()};
            }
            catch (final Exception ignore)
            {
            }
        }

        super.afterExecute(r, t);
    }

    @Override
    public <T> Future<T> submit(Callable<T> task)
    {
        logStatus(task);
        return super.submit(task);
    }

    @Override
    public Future<Void> submit(Runnable task)
    {
        logStatus(task);
        // Passing a null result gives the Future<Void> this override returns.
        return super.submit(task, null);
    }

    @Override
    public void shutdown()
    {
        CoreManager.aLog();
        Object[] logArgs = {this};
        // Queued tasks are discarded and running ones are interrupted rather than left to finish.
        shutdownNow();
    }

    @Override
    public boolean post(Runnable runnable)
    {
        submit(runnable);
        // Returns true whenever submit returns; a rejected task surfaces through the rejection
        // handler instead of a false result.
        return true;
    }

    @Override
    public void sleep(int millis)
            throws InterruptedException {

        Thread.sleep(millis);
    }

    private void logStatus(final Object task)
    {
        CoreManager.aLog();
        Object[] logArgs = {this, task, getPoolSize(), getMaximumPoolSize(), getQueue().size()};
    }

}
