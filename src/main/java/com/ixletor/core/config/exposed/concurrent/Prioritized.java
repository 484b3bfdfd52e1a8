package com.ixletor.core.config.exposed.concurrent;

/**
 * Generic Interface for objects that provide priority levels.
 *
 * @see java.util.concurrent.PriorityBlockingQueue
 */
public interface Prioritized {

	/**
	 * Get the Priority Level of the request
	 *
	 * @return Priority level
	 */
	public int getPriority();

}
