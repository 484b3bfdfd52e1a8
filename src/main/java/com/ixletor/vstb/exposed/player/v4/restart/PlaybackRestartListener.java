package com.ixletor.vstb.exposed.player.v4.restart;

import com.ixletor.core.config.exposed.error.ErrorInfo;

/**
 * Listener notified when playback is restarted after an error.
 */
public interface PlaybackRestartListener {
	public void onCompletePlaybackRestart();

	/**
	 * Called before the restart begins, with a retry error derived from the original cause.
	 */
	public void onStartRestartingPlaybackDueToError(ErrorInfo cause);
}
