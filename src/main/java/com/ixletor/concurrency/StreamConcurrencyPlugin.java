/*
 * Plugin entry point that holds the configuration, builds a manager and a client over it, and
 * forwards playback controllers to that manager. The configuration can be given to the
 * constructor; otherwise onPluginConfigurationAvailable builds it from the plugin JSON. The
 * manager and client exist only after that callback runs. Until then getStreamConcurrencyClient
 * returns null and controller notices are dropped.
 */
package com.ixletor.concurrency;

import android.content.Context;

import com.ixletor.concurrency.hidden.StreamConcurrencyClientImpl;
import com.ixletor.concurrency.hidden.StreamConcurrencyManagerImpl;
import com.ixletor.core.config.exposed.annotation.Exposed;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.player.v4.PlaybackController;
import com.ixletor.vstb.exposed.player.v4.PlaybackControllerListenerModel;
import com.ixletor.vstb.plugin.VstbAbstractPlugin;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

@Exposed
public class StreamConcurrencyPlugin extends VstbAbstractPlugin
{
    /**
     * Variables
     */
    public final static String PLUGIN_VERSION = "620.105.0.0";
    public final static String PLUGIN_ID = "STREAM_CONCURRENCY";

    private StreamConcurrencyPluginConfiguration mConfig;

    private StreamConcurrencyManagerImpl mManager;
    private StreamConcurrencyClient mClient;

    /**
     * Constructors
     */
    public StreamConcurrencyPlugin()
    {
        super();
        // expected to use onPluginConfigurationAvailable() to initialize instance
    }

    public StreamConcurrencyPlugin(StreamConcurrencyPluginConfiguration configuration)
    {
        super();
        mConfig = configuration;
    }

    /**
     * Implements AbstractPlugin
     */
    @Override
    public String getId()
    {
        return PLUGIN_ID;
    }

    @Override
    public String getVersion()
    {
        return PLUGIN_VERSION;
    }

    @Override
    public StreamConcurrencyPluginConfiguration getConfiguration()
    {
        return mConfig;
    }

    @Override
    public void onPluginConfigurationAvailable(Context context, JSONObject pluginConfigJSONObject)
    {
        // A configuration passed to the constructor takes precedence, and the JSON is ignored in
        // that case.
        if (mConfig == null)
        {
            mConfig = new StreamConcurrencyPluginConfiguration(context, pluginConfigJSONObject);
        }

        // Each call replaces both objects, so a client fetched before a later call still works
        // against the old manager.
        mManager = new StreamConcurrencyManagerImpl(mConfig);
        mClient = new StreamConcurrencyClientImpl(mManager);
    }

    @Override
    public void onPlaybackControllerCreated(WeakReference<PlaybackController> weakController, PlaybackControllerListenerModel listenerModel)
    {
        // Controllers created before the configuration arrives are not queued; they are dropped.
        if (mManager != null)
        {
            mManager.setPlaybackController(weakController, listenerModel);
        }
    }

    /*
     * Others
     */
    public StreamConcurrencyClient getStreamConcurrencyClient()
    {
        return mClient;
    }

    public static StreamConcurrencyPlugin getRegisteredPlugin()
    {
        // Finds the plugin by its id in the library's plugin manager; the cast assumes whatever is
        // registered under that id is this class.
        return (StreamConcurrencyPlugin) LibraryManager.getInstance().getPluginManager().getPlugin(PLUGIN_ID);
    }
}
