package com.ixletor.vstb.exposed.download.v3.core;

/**
 * This represents the queue state for the manager control. 
 */
public enum DownloadQueueState
{
	/** Downloads can be enqueued and processed. */
	Started,
		
	/** Downloads can be enqueued, pausing in-progress downloads then transitions to STOPPED. */
	Stopping,
		
	/** Downloads can be enqueued, but paused. */
	Stopped
}
