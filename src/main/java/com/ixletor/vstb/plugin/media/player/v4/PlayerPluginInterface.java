package com.ixletor.vstb.plugin.media.player.v4;

import android.content.Context;
import android.view.ViewGroup;

import com.ixletor.vstb.exposed.model.media.MediaFormat;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.plugin.PluginInterface;
import com.ixletor.vstb.plugin.error.PluginPlayerErrorInfo;

import java.util.List;

/**
 * The interface to be implemented by Player plugins.
 */
public interface PlayerPluginInterface extends PluginInterface {
    /**
     * Token used by Plugin Player when returning a version of <i>unknown</i>
     */
    public static final String UNKNOWN_VERSION = "Unknown";

    /**
     * Receives the outcome of requestPlayer. Creation reports through these callbacks instead of a
     * return value, so the caller must handle both onPlayerCreated and onPlayerCreationFailed. The
     * created PlayerInterface arrives through onPlayerCreated. A failure arrives as a
     * PluginPlayerErrorInfo describing why the player could not be built.
     */
    public static interface PlayerPluginInterfaceListener {
        /**
         * This method is called when a player is successfully created.
         * 
         * @param player The created player instance
         */
        public void onPlayerCreated(PlayerInterface player);

        /**
         * This method is called when a player fails to create.
         *
         * @param errorInfo The information associated with the error that occurred preventing the player to be created.
         */
        public void onPlayerCreationFailed(PluginPlayerErrorInfo errorInfo);
    }

    /**
     * Indicates if the underlying player is the Native Media Player (i.e. MediaPlayer on Android)
     * 
     * @return <b>true</b> if it is a native player, otherwise <b>false</b>
     */
    public boolean isNativePlayer();

    /**
     * Returns the maximum number of player instances that can be created at the same time.
     * 
     * @return the number of players that can be created
     */
    public int getNumberOfSimultaneousPlayerInstancesAllowed();

    /**
     * Retrieves a list of the supported media formats for this Media Player
     * 
     * @return A list of media formats this Player can decode.
     */
    public List<MediaFormat> getSupportedFormats();

    /**
     * Creates the underlying player implementation and ties it to a player interface.
     * 
     * @param context Reference to the active Context associated with the player
     * @param playbackItem The playback item to generate the player interface
     * @param parentLayout the Application Layout that contains the Main Activity View
     * @param listener The listener to be notified when the player is created or creation error occurs.
     */
    public void requestPlayer(Context context, PlaybackItem playbackItem, ViewGroup parentLayout, PlayerPluginInterfaceListener listener);
}
