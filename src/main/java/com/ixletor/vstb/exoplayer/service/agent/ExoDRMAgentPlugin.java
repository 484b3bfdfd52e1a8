package com.ixletor.vstb.exoplayer.service.agent;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.MediaDrm;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.concurrent.GenericFutureListener;
import com.ixletor.core.config.exposed.util.NativeDrmConstants;
import com.ixletor.vstb.exoplayer.exposed.ExoPlayerVstbConfiguration;
import com.ixletor.vstb.exoplayer.exposed.ExoPlayerVstbPlugin;
import com.ixletor.vstb.exoplayer.service.drm.RemoveKeyResult;
import com.ixletor.vstb.exposed.model.media.MediaContainerDescriptor;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.plugin.error.PluginAgentErrorCode;
import com.ixletor.vstb.plugin.error.PluginAgentErrorInfo;
import com.ixletor.vstb.plugin.error.PluginAgentFutureListenerModel;
import com.ixletor.vstb.plugin.media.drmagent.v4.DRMAgentPluginInterface;
import com.ixletor.vstb.plugin.media.player.v4.PlayerPluginInterface;
import com.ixletor.vstb.service.core.secure.DefaultDeviceSecurityService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

@TargetApi(19)
public class ExoDRMAgentPlugin implements DRMAgentPluginInterface{

	public ExoDRMAgentPlugin() {
	}
	
	@Override
	public String getId() {
		// canUsePlayer matches player ids against this value.
		return "EXOPLAYER";
	}

	@Override
	public String getVersion() {
		return "2.8.2";
	}

	@Override
	public int getNumberOfSimultaneousServicesAllowed() {
		// Falls back to 1 when no plugin is registered, it has no configuration or the key is
		// unset.
		int numberOfSimultaneousServicesAllowed = 1;
		ExoPlayerVstbPlugin instance = ExoPlayerVstbPlugin.getRegisteredPlugin();
		if (instance != null) {
			ExoPlayerVstbConfiguration configuration = instance.getConfiguration();
			if (configuration != null) {
				numberOfSimultaneousServicesAllowed = configuration.getRuntimeParameterInt(ExoPlayerVstbConfiguration.RuntimeKey.NUMBER_OF_SIMULTANEOUS_AGENTS, ExoPlayerVstbConfiguration.SIMULTANEOUS_AGENTS_DEFAULT);
			}
		}
		CoreManager.aLog();
		return numberOfSimultaneousServicesAllowed;
	}

	/**
	 * <p>Returns the list of supported media containers.</p>
	 * 
	 * @return list of formats that are supported
	 */
	@Override
	public List<MediaContainerDescriptor> getSupportedMediaContainers() {
		return ExoPlayerVstbPlugin.getSupportedMediaContainers();
	}

	@Override
	public boolean canUsePlayer(PlayerPluginInterface playerPlugin) {
		boolean result = false;
		if (playerPlugin != null) {
			// Case-sensitive substring match: any player id containing "EXOPLAYER" is accepted.
			result = playerPlugin.getId().indexOf(getId()) != -1;
		}
		return result;
	}

	/**
	 * DRM Agent plugin doesn't support multiple users for this implementation.
	 * 
	 * @return false
	 */
	@Override
	public boolean supportsMultipleUsers() {
		return false;
	}

	@Override
	public void requestDRMAgentService(final Context context, 
			final PlaybackItem playbackItem, DRMAgentPluginServiceListener listener) 
	{
		// trying to create our service using the provided context and item
		final ExoDRMAgentService exoDRMAgentService = new ExoDRMAgentService(context, playbackItem);

		// The service is reported ready before this method returns; listener must not be null.
		listener.onServiceReady(exoDRMAgentService);
	}
	
	@Override
	public void purgeAllCachedItemLicenses(GenericFutureListener<Void, PluginAgentErrorInfo> listener) {
		// Enable Future Listener Support in Plugin Implementation
		PluginAgentFutureListenerModel<Void> futureListenerModel = new PluginAgentFutureListenerModel<Void>(null, new GenericFutureListener[] {listener});

		// Obtain the supported DRM UUIDs
		final UUID[] uuids = ExoDRMAgent.getSupportedUuids();
		// Keyed by scheme UUID, so each scheme's results stay separate in the error report.
		Map<UUID, RemoveKeyResult[]> resultsMap = new HashMap<UUID, RemoveKeyResult[]>();

		// Loop through their removal
		for (UUID uuid : uuids) {
			// Every supported scheme is purged even if an earlier one reported errors.
			resultsMap.put(uuid, newDrmAgentInstance(uuid).removeAllKeys());
		}

		// One error in any scheme's results turns the whole purge into onError.
		if (!RemoveKeyResult.isAnyErrorObjectInResults(resultsMap)) {
			futureListenerModel.onSuccess(null);
		} else {
			PluginAgentErrorInfo errorInfo = ((PluginAgentErrorInfo.Builder) new PluginAgentErrorInfo.Builder(PluginAgentErrorCode.PLUGIN_AGENT_UNKNOWN_ERROR)
					.setErrorDescription("Could not remove licenses for all items, reason:" + RemoveKeyResult.collectResults(resultsMap)))
					.build(); 
			futureListenerModel.onError(errorInfo);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public boolean isTimeTrusted() {
		DefaultDeviceSecurityService deviceSecurityService = new DefaultDeviceSecurityService();

		return deviceSecurityService.isTimeTrusted();
	}

	/**
	 * Overridable factory, so subclasses can supply their own agents to
	 * purgeAllCachedItemLicenses.
	 */
	protected ExoDRMAgent newDrmAgentInstance(UUID uuid) 
	{
		return ExoDRMAgent.newInstance(uuid);
	}
	
	/**
	 * <p>This method specify if native DRM for specific UUID is supported by the OS
	 * and the VSTB implementation or not.</p>
	 * 
	 * @param uuid UUID of the crypto scheme to check if it's available
	 * 
	 * @return true if the provided crypto scheme is supported, false otherwise
	 */
	public static boolean isNativeDrmSupported(UUID uuid) {
		// Short-circuits: the OS is not asked about the scheme when the minimum native DRM level
		// is not met.
		return NativeDrmConstants.IS_MIN_NATIVE_DRM_LEVEL && MediaDrm.isCryptoSchemeSupported(uuid);
	}
}
