package com.ixletor.core.config.exposed.concurrent;

import com.ixletor.core.config.exposed.Postable;

import java.util.concurrent.Callable;

/**
 * A thread pool that is guaranteed to run jobs serially. If a SerialThreadPool has 1 job
 * queued, don't assume that it is still executing. 
 */
public interface SerialThreadPool
	extends Postable
{
			
	<T> Cancellable submit(Callable<T> task);
	
	/**
	 * A job runs only after every earlier job on this pool has finished.
	 */
	Cancellable submit(Runnable runnable);
	
	void shutdown();
	
	void sleep(int sleepTimeInMillis) throws InterruptedException;
				
}
