package com.ixletor.core.config.exposed.concurrent;

/**
 * Simple interface to notify when a task has been cancelled.
 * 
 */
public interface CancelledListener
{
	/**
	 * Called when the task this listener watches has been cancelled.
	 */
	void onCancelled();
}
