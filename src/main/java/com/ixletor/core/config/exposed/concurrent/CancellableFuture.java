package com.ixletor.core.config.exposed.concurrent;

import java.util.concurrent.Future;

import org.apache.commons.lang3.Validate;

/**
 * Serves as a wrapper for a Cancellable and routes the cancel request to the future
 */
public class CancellableFuture implements Cancellable
{

	private final Future<?> mFuture;

	/**
	 * @param future The object that will be managed by this wrapper
	 */
	public CancellableFuture(Future<?> future)
	{

		// A null future is rejected here with NullPointerException instead of failing later in
		// cancel().
		Validate.notNull(future, "future", new Object[] {});
		mFuture = future;
	}

	@Override
	public void cancel()
	{
		// true lets a task that has already started be interrupted.
		mFuture.cancel(true);
	}
}
