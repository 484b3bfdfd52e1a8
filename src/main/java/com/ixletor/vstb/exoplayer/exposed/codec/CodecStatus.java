/*
 * Counts active instances of one named decoder against a fixed maximum. The counter is atomic, so
 * concurrent initialize and release reports from CodecUsage do not lose updates. hasSlot stays
 * true while the count is below the maximum.
 */
package com.ixletor.vstb.exoplayer.exposed.codec;

import com.ixletor.core.config.exposed.CoreManager;

import java.util.concurrent.atomic.AtomicInteger;

public class CodecStatus
{
    private final AtomicInteger mNumActiveInstance = new AtomicInteger();
    private final String mName;
    private final int mMaxInstance;

    CodecStatus(String name, int maxInstance)
    {
        mName = name;
        mMaxInstance = maxInstance;
    }

    public String getName()
    {
        return mName;
    }

    public int getMaxInstance()
    {
        return mMaxInstance;
    }

    public int getNumActiveInstance()
    {
        return mNumActiveInstance.get();
    }

    void reset()
    {
        mNumActiveInstance.set(0);
    }

    void increment()
    {
        // The count is neither bounded nor clamped; the new value is logged.
        CoreManager.aLog().d("Decoder name: %-40s increased to : %2d", mName, mNumActiveInstance.incrementAndGet());
    }

    void decrement()
    {
        CoreManager.aLog().d("Decoder name: %-40s decreased to : %2d", mName, mNumActiveInstance.decrementAndGet());
    }

    public boolean hasSlot()
    {
        // For example, with a maximum of 2, counts 0 and 1 give true and a count of 2 gives false.
        return mNumActiveInstance.get() < mMaxInstance;
    }
}
