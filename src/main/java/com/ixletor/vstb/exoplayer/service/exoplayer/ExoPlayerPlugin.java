package com.ixletor.vstb.exoplayer.service.exoplayer;

import android.content.Context;
import android.view.ViewGroup;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.exoplayer.exposed.ExoPlayerVstbConfiguration;
import com.ixletor.vstb.exoplayer.exposed.ExoPlayerVstbPlugin;
import com.ixletor.vstb.exposed.model.media.MediaContainerDescriptor;
import com.ixletor.vstb.exposed.model.media.MediaFormat;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.plugin.media.player.v4.PlayerPluginInterface;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.List;

/**
 * Media Player plugin connector for the ExoPlayer plugin
 *
 */
public class ExoPlayerPlugin implements PlayerPluginInterface {
    /**
     * One CookieManager shared by every player in the process, so cookies set during one playback
     * are sent on later ones.
     */
    private static final CookieManager cookieManager = new CookieManager();
    static {
        // ACCEPT_ORIGINAL_SERVER rejects cookies whose domain does not match the host that sent
        // them.
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    /**
     * Called by the player engine to retrieve information relative to this plugin (i.e. versioning)
     * @return plugins version information
     *
     * @see PlayerPluginInterface#getVersion()
     */
    @Override
    public String getVersion() {
        // Fixed string reported to the player engine.
        return "2.8.2";
    }

    /**
     * Called by the player engine to retrieve information relative to this plugin (i.e. media formats that it
     * can handle)
     * @return The list of MediaFormats supported by this plugin
     *
     * @see PlayerPluginInterface#getSupportedFormats()
     */
    @Override
    public List<MediaFormat> getSupportedFormats() {
        return MediaContainerDescriptor.getSupportedMediaFormats(ExoPlayerVstbPlugin.getSupportedMediaContainers());
    }

    /**
     * Called by the player engine to retrieve information relative to this plugin (i.e. the number of
     * simultaneous player instances this plugin can support)
     * @return simultaneous player instances this plugin can support
     *
     * @see PlayerPluginInterface#getNumberOfSimultaneousPlayerInstancesAllowed()
     */
    @Override
    public int getNumberOfSimultaneousPlayerInstancesAllowed() {
        // 4 is used when no plugin is registered or it has no configuration, and also as the
        // fallback when the runtime key is absent.
        int numSimultaneous = 4; // default when no configuration is available
        ExoPlayerVstbPlugin vstbPlugin = ExoPlayerVstbPlugin.getRegisteredPlugin();
        if (vstbPlugin != null) {
            ExoPlayerVstbConfiguration vstbConfiguration = vstbPlugin.getConfiguration();
            if (vstbConfiguration != null) {
                numSimultaneous = vstbConfiguration.getRuntimeParameterInt(ExoPlayerVstbConfiguration.RuntimeKey.NUMBER_OF_SIMULTANEOUS_PLAYER_INSTANCES, ExoPlayerVstbConfiguration.SIMULTANEOUS_PLAYER_INSTANCES_DEFAULT);
            }
        }
        CoreManager.aLog();
        return numSimultaneous;
    }

    /**
     * Called by the player engine to retrieve information relative to this plugin (i.e. plugin id name)
     * @return plugins id name
     *
     * @see PlayerPluginInterface#getId()
     */
    @Override
    public String getId() {
        return "EXOPLAYER";
    }

    /**
     * Called by the plugin manager to request a new player instance
     *
     * @param context  Android context
     * @param playbackItem  playback item with associated information
     * @param playerParent  root ViewGroup for hosting player graphics
     * @param listener  plugin manager listener that is called upon completion
     *
     * @see PlayerPluginInterface#requestPlayer(Context, PlaybackItem, ViewGroup, PlayerPluginInterface.PlayerPluginInterfaceListener)
     */
    @Override
    public void requestPlayer(Context context, PlaybackItem playbackItem, ViewGroup playerParent, PlayerPluginInterface.PlayerPluginInterfaceListener listener) {
        CoreManager.aLog();
        new StringBuilder("Requesting Exo Player for ").append(playbackItem);

        // Installed before the player is built, so its HTTP requests go through the shared cookie
        // store.
        installCookieHandler();

        ExoPlayerVstbImpl player = new ExoPlayerVstbImpl(context, playbackItem, playerParent);
        // The player instance is assumed to be successfully created
        listener.onPlayerCreated(player);
    }

    private static void installCookieHandler() {
        // Replaces any process-wide default handler set elsewhere; the check only skips the call
        // when ours is already installed.
        if (CookieHandler.getDefault() != cookieManager) {
            CookieHandler.setDefault(cookieManager);
        }
    }

    @Override
    public boolean isNativePlayer() {
        return false;
    }

}
