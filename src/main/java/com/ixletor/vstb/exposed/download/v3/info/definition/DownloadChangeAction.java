package com.ixletor.vstb.exposed.download.v3.info.definition;

/**
 * Represent what can be done when a plugin changes.
 */
public enum DownloadChangeAction
{
	/** Do nothing. */
	NONE,
	
	/** Pause any enqueued items to that plugin. */
	PAUSE,
	
	/** Delete any enqueued items to that plugin. */
	DELETE
}
