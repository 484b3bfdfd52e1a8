/*
 * Callback with a single, argument-free notice that the concurrent stream limit was reached.
 */
package com.ixletor.concurrency;

public interface ConcurrentStreamListener
{
    void notifyLimitReached();
}
