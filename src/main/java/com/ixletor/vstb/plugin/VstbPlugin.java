package com.ixletor.vstb.plugin;

import android.content.Context;

import com.ixletor.core.config.exposed.concurrent.FutureCallbackListener;
import com.ixletor.core.config.exposed.concurrent.FutureListener;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.download.v3.media.MediaDownloadManagerListenerModel;
import com.ixletor.vstb.exposed.model.library.Association;
import com.ixletor.vstb.exposed.player.v4.PlaybackController;
import com.ixletor.vstb.exposed.player.v4.PlaybackControllerListenerModel;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.plugin.v2.AbstractConfiguration;
import com.ixletor.vstb.plugin.v2.ProxyClientSession;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public interface VstbPlugin extends PluginInterface {

    /**
     * Called when the plugin is registered
     *
     * @param context the context
     */
    public void onPluginRegistered(Context context);

    /**
     * Called when the plugin is about to be deregistered.
     */
    public void onPluginDeregistered();

    /**
     * Called when the configuration for this plugin is available.
     *
     * @param context the context
     * @param configuration the plugin configuration
     */
    public void onPluginConfigurationAvailable(Context context, JSONObject configuration);

    /**
     * Called to indicate that the Plugin should load its resources.
     *
     * @param context the context
     * @param listener the listener to indicate if the Plugin loaded successfully
     */
    public void loadPlugin(Context context, FutureListener<Void> listener);

    /**
     * Called to indicate that the Plugin had an error.
     *
     * @param pluginId plugin which has error.
     * @param errorInfo the error info
     */
    public void onPluginError(String pluginId, ErrorInfo errorInfo);

    /**
     * Called to indicate that the Plugin should release the resources that it had reserved
     * during {@link #loadPlugin(Context, FutureListener)}.
     *
     * @param callback the listener that must be called after the unloading of resources is completed
     */
    public void unloadPlugin(FutureCallbackListener<Void> callback);

    /**
     * Called to indicate that application data must be reset.
     *
     * @param context the application context
     */
    public void resetPlugin(Context context);

    /**
     * Returns the plugin configuration
     * @return AbstractConfiguration
     */
    public AbstractConfiguration<?, ?> getConfiguration();

    /**
     * Notifies that the PlaybackController was just created.
     *
     * @param playbackControllerRef the reference to the PlaybackController just created.
     * @param playbackControllerListener the PlaybackControllerListenerModel to which Plugins can register themselves for events
     */
    public void onPlaybackControllerCreated(WeakReference<PlaybackController> playbackControllerRef, PlaybackControllerListenerModel playbackControllerListener);

    /**
     * Notifies that the MediaDownloadManager was just created.
     *
     * @param mediaDownloadManagerListener the MediaDownloadManagerListenerModel to which Plugins can register themselves for events
     */
    public void onMediaDownloadManagerCreated(MediaDownloadManagerListenerModel mediaDownloadManagerListener);

    /**
     * Notifies that the ProxyClientSession was updated for the given playbackItem.
     *
     * @param playbackItem the playbackItem associated to this given ProxyClientSession
     * @param proxyClientSession the ProxyClientSession just loaded.
     */
    public void onProxyClientSessionUpdated(final PlaybackItem playbackItem, final ProxyClientSession proxyClientSession);
    
    /**
     * Notifies that the library association changed.
     * 
     * @param association the new association
     */
    void onLibraryAssociationChanged(Association association);


}
