/*
 * Postable pool contract returning a Future for each submitted Callable or Runnable, plus shutdown
 * and a millisecond sleep.
 */
package com.ixletor.core.config.exposed.concurrent;

import com.ixletor.core.config.exposed.Postable;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

public interface ThreadPool
	extends Postable
{
	<T> Future<T> submit(Callable<T> task);
	
	Future<Void> submit(Runnable runnable);
	
	void shutdown();
	
	void sleep(int sleepTimeInMillis) throws InterruptedException;
				
}
