package com.ixletor.core.config.exposed.concurrent;

import com.ixletor.core.config.exposed.error.ErrorInfo;

/**
 * Any task that is to be executed on the Scheduler that has the possibility of an error in which
 * its execution needs to be suspended until the error is addressed, can optionally extend this to have methods to
 * inform the task to resume when the completed or to abort.  This interface requires the Runnable to decide the best
 * time to complete/abort a task.  If this is not possible consider using the more simple FutureWaitHandler which will
 * notify the task to complete and recover after an error has occurred
 * @param <DataType> The object that is returned after a task completes 
 * 
 */
public interface FutureTaskWaitHandler<DataType>
{

	/**
	 * Signals the task to resume
	 * 
	 * @param object
	 *            Object to be passed back, if any.
	 */
	public void completeTask(DataType object);

	/**
	 * Signals the Schedule that the task has failed and that it should be aborted.
	 * 
	 * @param error The error information that is to be returned
	 */
	public void abortTask(ErrorInfo error);
}
