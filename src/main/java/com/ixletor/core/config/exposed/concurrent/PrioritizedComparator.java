package com.ixletor.core.config.exposed.concurrent;

import java.util.Comparator;

/**A {@link Comparator} for use with a {@link java.util.concurrent.PriorityBlockingQueue} that does not throw {@link RuntimeException}s for {@link Object} types that are not expected to be used.
 */
public class PrioritizedComparator<T>
	implements Comparator<T>
{

	@Override
	public int compare(T lhs, T rhs)
	{
		int result = 0;
		// Anything that is not Prioritized compares equal, so its order is left open instead of
		// throwing.
		if ((lhs instanceof Prioritized) && (rhs instanceof Prioritized)) {
			// rhs is compared to lhs to give descending order: priority 5 is taken before priority
			// 1.
			result = ((Integer) ((Prioritized) rhs).getPriority()).compareTo(((Prioritized) lhs).getPriority());
		}
		return result;
	}

}
