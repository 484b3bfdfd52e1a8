/*
 * Plugin entry point for a DRM agent that only serves proxy playback licenses. It reports a fixed
 * id, version and instance cap, advertises HLS and Smooth Streaming with PlayReady, turns down
 * every player and multi-user use, and answers cache purges with a shared unsupported error.
 * Requesting a service hands the listener a new OpenVideoProxyPlaybackDrmAgentService for the
 * given context and playback item, which reuses the same error for its unsupported requests.
 */
package com.ixletor.vstb.openvideoservice.hidden.drm;

import android.content.Context;

import com.ixletor.core.config.exposed.concurrent.GenericFutureListener;
import com.ixletor.vstb.exposed.model.media.MediaContainerDescriptor;
import com.ixletor.vstb.exposed.model.media.MediaFormat;
import com.ixletor.vstb.exposed.model.media.drm.DRMDescription;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.plugin.error.PluginAgentErrorCode;
import com.ixletor.vstb.plugin.error.PluginAgentErrorInfo;
import com.ixletor.vstb.plugin.media.drmagent.v4.DRMAgentPluginInterface;
import com.ixletor.vstb.plugin.media.player.v4.PlayerPluginInterface;
import com.ixletor.vstb.service.core.secure.DefaultDeviceSecurityService;

import java.util.ArrayList;
import java.util.List;

/**
 * This class acts as the main entry point for the OpenVideoProxyPlaybackDrmAgentInterface.
 * It is called to when a DRM Agent Service is required.
 * 
 * It main purpose is to instantiate and return a {@link OpenVideoProxyPlaybackDrmAgentService} to process a playback item.
 */
public class OpenVideoProxyPlaybackDrmAgentInterface implements DRMAgentPluginInterface {

    /**
     * Cap reported by getNumberOfSimultaneousServicesAllowed.
     */
    private static final int NUM_SIMULTANEOUS_INSTANCES = 10;
    private static final String PLUGIN_ID = "OpenVideoProxyPlaybackDrmAgentInterface";
    private static final String PLUGIN_VERSION = "1.0";

    /**
     * Shared with OpenVideoProxyPlaybackDrmAgentService, which passes it to listeners for download
     * and open requests too.
     */
    protected static final PluginAgentErrorInfo PLUGIN_AGENT_UNSUPPORTED_ERROR = new PluginAgentErrorInfo.Builder(PluginAgentErrorCode.PLUGIN_AGENT_NOT_SUPPORTED)
            .setErrorDescription("Purge Operation Not supported ")
            .build();

    @Override
    public String getId() {
        return PLUGIN_ID;
    }

    @Override
    public String getVersion() {
        return PLUGIN_VERSION;
    }

    @Override
    public int getNumberOfSimultaneousServicesAllowed() {
        return NUM_SIMULTANEOUS_INSTANCES;
    }

    @Override
    public List<MediaContainerDescriptor> getSupportedMediaContainers() {
        // A new list is built on each call, so callers get their own copy of both descriptors.
        List<MediaContainerDescriptor> supportedContainers = new ArrayList<MediaContainerDescriptor>();

        //Add the supported DRMs
        supportedContainers.add( new MediaContainerDescriptor(MediaFormat.HLS, DRMDescription.playreadyDrmDescription()));
        supportedContainers.add( new MediaContainerDescriptor( MediaFormat.SMOOTHSTREAM, DRMDescription.playreadyDrmDescription() ) );

        return supportedContainers;
    }

    @Override
    public boolean canUsePlayer(PlayerPluginInterface playerInterface) {
        // False for any player passed in, including null.
        return false;
    }

    @Override
    public boolean supportsMultipleUsers() {
        return false;
    }

    @Override
    public boolean isTimeTrusted() {
        // A new security service is made on each call and its answer is returned as is.
        return (new DefaultDeviceSecurityService()).isTimeTrusted();
    }

    @Override
    public void purgeAllCachedItemLicenses(GenericFutureListener<Void, PluginAgentErrorInfo> listener) {
        // With a null listener the purge request is silently ignored.
        if( listener != null ) {
            // No result value exists, so null is passed alongside the error.
            listener.onError( null, PLUGIN_AGENT_UNSUPPORTED_ERROR );
        }
    }

    @Override
    public void requestDRMAgentService(Context context, PlaybackItem item, DRMAgentPluginServiceListener listener) {
        // Only the listener is checked; context and item go through unchecked.
        if(listener == null) {
            throw new IllegalArgumentException("DRMAgentPluginServiceListener cannot be null");
        }

        // The listener is notified synchronously, before this method returns.
        listener.onServiceReady( new OpenVideoProxyPlaybackDrmAgentService(context, item) );
    }
}
