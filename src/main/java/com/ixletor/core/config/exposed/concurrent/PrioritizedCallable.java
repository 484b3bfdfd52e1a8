/*
 * Joins a priority level and a Callable in one task type.
 */
package com.ixletor.core.config.exposed.concurrent;

import java.util.concurrent.Callable;

public interface PrioritizedCallable<V> extends Prioritized, Callable<V>
{

}
