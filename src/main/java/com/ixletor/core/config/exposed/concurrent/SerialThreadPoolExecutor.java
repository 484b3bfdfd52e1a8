/*
 * Adapts SerialExecutor to the SerialThreadPool interface, running submitted work one at a time on
 * the given pool.
 */
package com.ixletor.core.config.exposed.concurrent;

import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

public class SerialThreadPoolExecutor
	implements SerialThreadPool
{
	
	private final SerialExecutor mSerialExecutor;

	public SerialThreadPoolExecutor(ThreadPoolExecutor nonSerialThreadPool)
	{	
		super();
		this.mSerialExecutor = new SerialExecutor(nonSerialThreadPool);
	}

	@Override
	public <T> Cancellable submit(Callable<T> task) {
		return mSerialExecutor.submit(task);
	}
	
	@Override
	public Cancellable submit(Runnable runnable) {
		return mSerialExecutor.submit(runnable);
	}

	@Override
	public void shutdown()
	{
		// Drops queued work only; the running task and the shared underlying pool are left alone.
		mSerialExecutor.clearQueue();
	}

	@Override
	public void sleep(int sleepTimeInMillis)
		throws InterruptedException
	{
		Thread.sleep(sleepTimeInMillis);
	}

	@Override
	public boolean post(Runnable runnable) {
		submit(runnable);
		// Always reports acceptance; the cancellation handle is discarded.
		return true;
	}
	
}
