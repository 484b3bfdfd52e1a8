package com.ixletor.core.config.exposed.concurrent;

/**
 * Any task that is to be executed on the Scheduler that has the possibility of
 * an error in which its execution needs to be suspended until the error is
 * addressed, can optionally extend this to provide a way for the error to
 * inform the Runnable that is should continue and attempt recover from the
 * error.
 * 
 * @param <DataType>
 *            The object that is returned after a task completes
 */
public interface FutureWaitHandler<DataType>
{

	/**
	 * Signals the future that the job is to resume
	 * 
	 * @param object
	 *            Object to be passed back, if any.
	 */
	public void complete(DataType object);
}
