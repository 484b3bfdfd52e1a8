/*
 * Runs work on a logging pool whose waiting tasks sit in an unbounded PriorityBlockingQueue
 * ordered by PrioritizedComparator, which puts a higher getPriority() first and treats any pair
 * that isn't both Prioritized as equal. Both newTaskFor overrides wrap submitted work in
 * PrioritizedFutureTask before it is queued.
 */
package com.ixletor.core.config.exposed.concurrent;

import java.util.concurrent.Callable;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class PrioritizedThreadPoolExecutor
	extends LoggingThreadPoolExecutor
{

	public PrioritizedThreadPoolExecutor(int corePoolSize, ThreadFactory threadFactory)
	{
		// An unbounded queue never rejects an offer, so threads never grow past corePoolSize
		// despite the Integer.MAX_VALUE maximum.
		super(corePoolSize, Integer.MAX_VALUE, Long.MAX_VALUE, TimeUnit.MILLISECONDS, new PriorityBlockingQueue<Runnable>(16, new PrioritizedComparator()), threadFactory);
	}

	/**
	 * @see java.util.concurrent.ThreadPoolExecutor#ThreadPoolExecutor(int, int, long, java.util.concurrent.TimeUnit, java.util.concurrent.BlockingQueue, java.util.concurrent.ThreadFactory)
	 */
	public PrioritizedThreadPoolExecutor(int corePoolSize, long keepAliveTime, TimeUnit unit, ThreadFactory threadFactory)
	{
		super(corePoolSize, Integer.MAX_VALUE, keepAliveTime, unit, new PriorityBlockingQueue<Runnable>(16, new PrioritizedComparator()), threadFactory);
		// Lets even core threads exit after keepAliveTime idle.
		allowCoreThreadTimeOut(true);
	}

	@Override
	protected <T> RunnableFuture<T> newTaskFor(Runnable runnable, T value)
	{
		return new PrioritizedFutureTask<T>(runnable, value);
	}

	@Override
	protected <T> RunnableFuture<T> newTaskFor(Callable<T> c)
	{
		return new PrioritizedFutureTask<T>(c);
	}

}
