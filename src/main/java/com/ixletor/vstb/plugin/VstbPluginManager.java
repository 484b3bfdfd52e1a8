package com.ixletor.vstb.plugin;

import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.model.media.MediaContainerDescriptor;
import com.ixletor.vstb.plugin.core.secure.DeviceSecurityService;
import com.ixletor.vstb.plugin.core.secure.DrmDeviceIdService;
import com.ixletor.vstb.plugin.media.MediaItemFactory;
import com.ixletor.vstb.plugin.media.download.v3.MediaDownloadPluginInterface;
import com.ixletor.vstb.plugin.media.drmagent.v4.DRMAgentPluginInterface;
import com.ixletor.vstb.plugin.media.player.v4.PlayerPluginInterface;
import com.ixletor.vstb.plugin.process.ProcessFactory;

import java.util.List;

/**
 * Methods needed to interact with the Plugin registry
 *
 */
public interface VstbPluginManager {

    public MediaItemFactory getMediaItemFactory();

    public void registerMediaItemFactory(MediaItemFactory mediaItemFactory);

    public void deregisterMediaItemFactory(MediaItemFactory mediaItemFactory);

    public void registerPlugin(VstbPlugin plugin);

    public void deregisterPlugin(VstbPlugin plugin);

    public List<VstbPlugin> getRegisteredPlugins();

    public VstbPlugin getPlugin(String id);

    public List<DRMAgentPluginInterface> getRegisteredDRMAgents();

    public void registerDRMAgent(DRMAgentPluginInterface agent);

    public void deregisterDRMAgent(DRMAgentPluginInterface agent);
    
    public List<MediaContainerDescriptor> getSupportedAgentContainers();
    
    public List<MediaDownloadPluginInterface> getRegisteredDownloaders();
    
    public void registerDownloaderPlugin(MediaDownloadPluginInterface downloader);
    
    public void deregisterDownloaderPlugin(MediaDownloadPluginInterface downloader);
    
    public List<MediaContainerDescriptor> getSupportedMediaDownloaderContainers();
    
    public List<PlayerPluginInterface> getRegisteredPlayers();
    
    public void registerPlayer(PlayerPluginInterface player);
    
    public void deregisterPlayer(PlayerPluginInterface player);
    
    public List<MediaContainerDescriptor> getSupportedPlayerContainers();

    public void registerDrmDeviceIdService(DrmDeviceIdService drmDeviceIdService);

    public void deregisterDrmDeviceIdService(DrmDeviceIdService drmDeviceIdService);


    /**
     * Registers a security service plugin.
     *
     * @param securityService security service.
     */
    public void registerSecurityService(DeviceSecurityService securityService);

    /**
     * Deregisters a previously registered security service plugin.
     *
     * @param securityService security service.
     */
    public void deregisterSecurityService(DeviceSecurityService securityService);

    /**
     * Registers a process factory plugin.
     *
     * @param factory process factory.
     */
    public void addProcessFactory(ProcessFactory factory);

    /**
     * Removes a previously registered process factory plugin.
     *
     * @param factory process factory.
     */
    public void removeProcessFactory(ProcessFactory factory);

    /**
     * @return the registered process factories.
     */
    public List<ProcessFactory> getProcessFactories();

    /**
     * Retrieves the active process factory.
     *
     * @return the active process factory.
     */
    public ProcessFactory getProcessFactory();
    
    public void notifyPluginError(String pluginId, final ErrorInfo errorInfo);
}
