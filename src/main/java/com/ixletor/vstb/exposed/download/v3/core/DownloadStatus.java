/*
 * Reports a download's normalized progress and the policy that governs it.
 */
package com.ixletor.vstb.exposed.download.v3.core;

public interface DownloadStatus
{
    /**
     * @return Normalized progress between [0.0 - 1.0]
     */
    public float getProgress ();
    
    public DownloadPolicy getDownloadPolicy ();
}
