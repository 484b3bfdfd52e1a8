package com.ixletor.vstb.exposed.task;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * <p>Base class for background tasks.</p>
 * <strong>When users want to cancel a task, they can use the instance of the AbstractBackgroundTask
 * that refers to it.</strong>
 */
public abstract class AbstractBackgroundTask {

	/**
	 * This field starts false and is public. Nothing in this class ever sets it, so subclasses or
	 * callers must keep it current for isActive.
	 */
	public AtomicBoolean mActive = new AtomicBoolean(false);
	
	
	/**
	 * @return boolean, indicating whether this task is currently active.<br>
	 * {@code true} when the task is active, otherwise, {@code false}
	 */
	public boolean isActive() {
		return mActive.get();
	}
	
	/**
	 * cancels this task, so that the task can be terminated.
	 */
	abstract public void cancelTask();
}
