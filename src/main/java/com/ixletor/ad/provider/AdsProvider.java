package com.ixletor.ad.provider;

import com.ixletor.ad.AdSessionContext;
import com.ixletor.ad.AdSessionPlaybackStateChangeListener;
import com.ixletor.ad.AdSessionRequestExecutor;
import com.ixletor.ad.AdsPluginConfiguration;
import com.ixletor.ad.player.AdVideoPlayer;
import com.ixletor.core.config.exposed.annotation.Exposed;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.player.model.ad.AdSession;
import com.ixletor.vstb.exposed.player.v4.PlaybackController;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.plugin.media.player.v4.MediaPlaybackProperties;

/**
 * Interface for the implementation of an ads plugin solution.
 * 
 */
@Exposed
public interface AdsProvider {

	/**
	 * AdsProviderFactory maps each value to an implementation class name and loads that class by
	 * reflection. GOOGLE_IMA, FREEWHEEL and YOSPACE each have a class name. C3 has none, so
	 * creating a provider of that type always returns null. A newly added value also returns null
	 * until the factory's switch maps it to a class name.
	 */
	@Exposed
	public enum Type {
		/**
		 * Type for  Google IMA SDK
		 */
		GOOGLE_IMA,
		/**
		 * Type for FreeWheel Online SDK
		 */
		FREEWHEEL,
		/**
		 * Type for C3
		 */
		C3,
		/**
		 * Type for YoSpace
		 */
		YOSPACE
	}

	/**
	 * Returns the type of ads provider
	 * @return corresponding {@link Type}
	 */
	Type getType();

	/**
	 * Returns the version of ads provider
	 * @return version string of ads provider
	 */
	String getVersion();
	
	/**
	 * Initializes the {@link AdsProvider} with an {@link AdsPluginConfiguration}
	 * @param configuration The {@link AdsPluginConfiguration}
	 */
	void init(AdsPluginConfiguration configuration);

	/**
	 * Gets the {@link AdSessionContext}
	 * @return The {@link AdSessionContext}
	 */
	AdSessionContext getAdSessionContext();
	
	/**
	 * Checks if the provider supports {@link PlaybackItem}
	 * @param playbackItem The {@link PlaybackItem} to test against
	 * @param playbackProperties The {@link MediaPlaybackProperties}
	 * @return <code>true</code> if the provider knows it can support the item, <code>false</code> otherwise 
	 */
	boolean isMediaSupported(PlaybackItem playbackItem, MediaPlaybackProperties playbackProperties);
	
	/**
	 * Prepares the ad playback for {@link AdVideoPlayer}s
	 */
	void prepareAdSessionContext();

	/**
	 * Sets the {@link PlaybackController} to be controlled
	 * @param playbackController The {@link PlaybackController} to set-up for reporting ad playback events
	 */
	void setPlaybackController(PlaybackController playbackController);

	/**
	 * Notifies that the player state has changed so that ad provider do necessary initialization based on the new player state
	 * @param state The new play state
	 */
	void notifyPlayerStateChanged(AdVideoPlayer.State state, ErrorInfo errorInfo);
	
	/**
	 * Starts a given ad session
	 * @param adSession The {@link AdSession} to start
	 */
	void startAdSession(AdSession adSession);
	
	/**
	 * Ends the current ad session
	 * @param adSession The current {@link AdSession}
	 * @param aborted <code>true</code> if the session was aborted, <code>false</code> if it ended normally
	 */
	void endAdSession(AdSession adSession, boolean aborted);
	
	/**
	 * Skips current Ad and to next Ad if any
	 */
	void skipCurrentAd();

	/**
	 * Pauses the ad session
	 */
	void pauseAdSession();
	
	/**
	 * Re-starts the paused ad session
	 */
	void restartAdSession();
	
	/**
	 * Resumes the paused ad session
	 */
	void resumeAdSession();

	/**
	 * Skips the ad session
	 */
	void skipAdSession();
	
	/**
	 * Registers the given {@link AdSessionRequestExecutor} for handling {@link AdSessionRequest}s
	 * @param executor The given {@code AdSessionRequestExecutor}
	 */
	void registerAdSessionRequestExecutor(AdSessionRequestExecutor executor);
	
	/**
	 * Gets the registered {@link AdSessionRequestExecutor} for handling {@link AdSessionRequest}s
	 * @return The registered {@code AdSessionRequestExecutor}, returns null if not registered yet
	 */
	AdSessionRequestExecutor getAdSessionRequestExecutor();

	/**
	 * Registers the given {@link AdSessionPlaybackStateChangeListener} for ad session playback state changes
	 * @param listener The given {@code AdSessionPlaybackStateChangeListener}
	 */
	void registerAdSessionPlaybackStateChangeListener(AdSessionPlaybackStateChangeListener listener);
}
