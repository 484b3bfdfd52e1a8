package com.ixletor.vstb.exposed.download.v3.core;

/**
 * Describes how much data is on disk, independent of the queue state.
 */
public enum CacheFileState
{
    /**
     * The item is still queued or hasn't started downloading yet.
     */
    NO_DATA,

    /**
     * The item is still downloading.
     */
    PARTIAL,

    /**
     * The item is done downloading.
     */
    COMPLETE
}
