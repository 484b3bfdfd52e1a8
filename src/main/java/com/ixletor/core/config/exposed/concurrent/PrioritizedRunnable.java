/*
 * Joins Prioritized and Runnable into one type for priority-ordered queues.
 */
package com.ixletor.core.config.exposed.concurrent;

public interface PrioritizedRunnable
	extends Prioritized, Runnable
{
}
