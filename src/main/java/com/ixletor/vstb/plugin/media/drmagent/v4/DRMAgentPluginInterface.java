package com.ixletor.vstb.plugin.media.drmagent.v4;

import android.content.Context;

import com.ixletor.core.config.exposed.concurrent.GenericFutureListener;
import com.ixletor.vstb.exposed.model.media.MediaContainerDescriptor;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.plugin.PluginInterface;
import com.ixletor.vstb.plugin.error.PluginAgentErrorInfo;
import com.ixletor.vstb.plugin.media.player.v4.PlayerPluginInterface;

import java.util.List;

/**
 * Defines the interface used to differentiate between DRM Agent plugins
 */
public interface DRMAgentPluginInterface extends PluginInterface {

	/**
	 * Shared value for a version string; compare against this constant instead of the literal.
	 */
	public static final String UNKNOWN_VERSION       = "Unknown";

	/**
	 * Interface definition to be notified whenever a DRM agent service is ready or an error occurs
	 */
	public interface DRMAgentPluginServiceListener {
		/**
		 * Receives the service created by requestDRMAgentService; readyListener is notified when
		 * the service is ready or has failed.
		 */
		public void onServiceReady(DRMAgentService drmAgentService);
		/**
		 * Failures here carry PluginAgentErrorInfo, not the downloader error type.
		 */
		public void onServiceFailed(PluginAgentErrorInfo error);
	}

	/**
	 * Determines whether or not the DRM Server supports multiple simultaneous users
	 * @return true or false if multiple users are allowed
	 */
	public boolean supportsMultipleUsers();

	/**
	 * Determines whether or not the time on a device is trusted
	 * @return true if time is trusted, false otherwise
	 */
	public boolean isTimeTrusted();
        
        /**
         * Get the Media Containers that are supported by this DRM Agent.
         * @return A List of {@link MediaContainerDescriptor} objects which identify the Media Containers supported.
         */
        public List<MediaContainerDescriptor> getSupportedMediaContainers();
	
	/**
	 * Returns the number of simultaneous services that can be created in order to use the DRM plugin.
	 * @return number of simultaneous services allowed
	 */
	public int getNumberOfSimultaneousServicesAllowed();
	
	/**
	 * Cleans up all stored licenses if such licenses can be purged/deleted
	 */
	public void purgeAllCachedItemLicenses(GenericFutureListener<Void, PluginAgentErrorInfo> listener);
	
	/**
	 * Creates an instance of a service that will manage the DRM Agent and all of its resources throughout the lifetime of the DRM agent.
	 *
	 * @param readyListener Callback notifying when the service is ready or has failed.
	 */
	public void requestDRMAgentService(Context context, PlaybackItem playbackItem, DRMAgentPluginServiceListener readyListener);
	
	/**
	 * Returns whether or not this plugin can use the passed in player.
	 * @param player player plugin instance
	 * @return True if the player can use this DRM plugin. False otherwise.
	 */
	public boolean canUsePlayer(PlayerPluginInterface player);

}
