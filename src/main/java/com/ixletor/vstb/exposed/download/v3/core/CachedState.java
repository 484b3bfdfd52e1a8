package com.ixletor.vstb.exposed.download.v3.core;

import java.util.EnumSet;

/**
 * Each constant carries whether the item exists; Failed, Deleted and Missing do not.
 */
public enum CachedState
{
    /**
     * Item is still queued for download.
     */
    Queued (true),

    /**
     * Item is currently downloading.
     */
    Downloading (true),

    /**
     * Item is currently being paused.
     */
    Paused (true),

    /**
     * Item is downloaded.
     */
    Downloaded (true),

    /**
     * Cached item completely failed.
     */
    Failed (false),

    /**
     * Cached item has been deleted.
     */
    Deleted (false),

    /**
     * Cached item has a queue entry but is missing a downloaded file.
     *
     */
    Missing (false);

    /**
     * @return True if item exists.
     */
    public final boolean doesExist()
    {
        return exists;
    }

    /**
     * @return Set of all enqueued states.
     */
    public static EnumSet< CachedState > getEnqueuedStates()
    {
        // Includes Failed even though Failed reports doesExist() false, so enqueued and existing
        // are different sets.
        return EnumSet.of( Queued, Downloading, Paused, Failed );
    }

    /*package*/ CachedState ( boolean exists )
    {
        this.exists = exists;
    }

    /**
     * True for the states in which the item exists.
     */
    private final boolean exists;
}
