package com.ixletor.core.config.exposed.concurrent;

/**
 * Base interface for an object that can be cancelled.
 */
public interface Cancellable
{

	/**
	 * Public interface to cancel this request
	 */
	public void cancel();
}
