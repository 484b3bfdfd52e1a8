package com.ixletor.vstb.hidden.player.v4;

import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.player.v4.PlaybackController;
import com.ixletor.vstb.exposed.player.v4.PlaybackControllerListener;
import com.ixletor.vstb.exposed.player.v4.info.playback.PlaybackMinorError;
import com.ixletor.vstb.plugin.media.player.v4.PlayerInterface;

/**
 * Internal reference to the PlaybackController.
 *
 */
public interface PlaybackControllerInternalReference {
	/**
	 * Notifies the playback controller of minor errors that are encountered by the player/critical feature(s).
	 * @param minorError the minor error encountered
	 */
	public void notifyOfMinorError(PlaybackMinorError minorError);

	/**
	 * Shuts down the player in case of an unrecoverable error.
	 * @param error The error that caused the player to shut down.
	 */
	void shutdownPlayer(ErrorInfo error);

	/**
	 * Adds a listener for events of all types.
	 *
	 * @param	listener	An object that will be notified when events of this type are triggered.
	 */
	public void addInternalListener(PlaybackControllerListener listener);

    /**
     * Removes a listener for events of all types.
     *
     * @param	listener	The listener to remove.
     */
	public void removeInternalListener(PlaybackControllerListener listener);

	public PlaybackController getPlaybackController();
	
	public PlayerInterface getPlayerInterface();
}
