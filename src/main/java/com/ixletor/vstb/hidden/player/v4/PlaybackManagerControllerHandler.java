/*
 * Abstract base that keeps a weakly referenced PlaybackController and a view group, and declares
 * the callbacks a subclass must implement for player swaps, media descriptors, licenses, media
 * authorization, critical failures and video and audio route changes. The concrete getters read
 * through the weak reference on each call and cache nothing, so every getter that depends on the
 * controller returns null once the controller has been garbage collected.
 */
package com.ixletor.vstb.hidden.player.v4;

import android.content.Context;
import android.view.ViewGroup;

import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.exposed.model.media.playlist.MediaPlaylist;
import com.ixletor.vstb.exposed.player.v4.PlaybackController;
import com.ixletor.vstb.exposed.player.v4.VideoRoute;
import com.ixletor.vstb.exposed.player.v4.info.PluginInformation;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.hidden.player.v4.system.AudioSessionMonitor;
import com.ixletor.vstb.plugin.media.player.v4.PlayerInterface;

import java.lang.ref.WeakReference;

public abstract class PlaybackManagerControllerHandler {

    /**
     * Held weakly so this handler does not keep the controller alive; every read goes through
     * get() and may yield null.
     */
    private final WeakReference<PlaybackController> playbackControllerReference;
    /**
     * Held strongly for the handler's lifetime, unlike the controller, and stored as given with no
     * null check.
     */
    private final ViewGroup preparingViewGroup;

    public PlaybackManagerControllerHandler(WeakReference<PlaybackController> playbackControllerReference, ViewGroup preparingViewGroup) {
        this.playbackControllerReference = playbackControllerReference;
        this.preparingViewGroup = preparingViewGroup;
    }

    /**
     * Returns null once the controller has been collected, so callers must check before use.
     */
    public PlaybackController getPlaybackController() {
        return this.playbackControllerReference.get();
    }

    public ViewGroup getPreparingViewGroup() {
        return this.preparingViewGroup;
    }

    /**
     * Reads the reference once into a local so the null check and the call use the same object;
     * calling get() twice could see it cleared in between.
     */
    public PlaybackItem getPlaybackItem() {
        PlaybackController playbackController = this.playbackControllerReference.get();
        return playbackController != null ? playbackController.getPlaybackItem() : null;
    }

    /**
     * Same single-read pattern as getPlaybackItem, yielding null when the controller is gone.
     */
    public Context getContext() {
        PlaybackController playbackController = this.playbackControllerReference.get();
        return playbackController != null ? playbackController.getContext() : null;
    }

    public abstract void initializePlaybackControllerWithPlayer(PlayerInterface player, PluginInformation playerPluginInformation);

    // region Player and license notifications
    public abstract void notifyPlayerWillSwap();
    public abstract void notifyPlayerDidSwap();
    public abstract void notifyPlayerSwapPlayerShutdown();

    public abstract void notifyMediaDescriptorAvailable(MediaPlaylist mediaPlaylist);

    public abstract void notifyMediaLicenseRequested();
    public abstract void notifyMediaLicenseRetrieved();

    public abstract void notifyPlayerCriticalFailureWithError(VSTBErrorInfo error);
    // endregion

    // region Media Authorization
    public abstract void notifyMediaAuthorizationObjectAcquisitionComplete();
    public abstract void notifyMediaAuthorizationRefreshFailed(VSTBErrorInfo mediaAuthorizationResponseError);
    public abstract void notifyMediaAuthorizationRefreshComplete();
    // endregion

    // region Video Route related notifications

    /**
     * Notifies that the video route has changed from one VideoRoute to another.
     */
    public abstract void notifyVideoRouteDidChange(VideoRoute videoRouteTo, VideoRoute videoRouteFrom);
    // endregion

    // region Audio Route related notifications
    public abstract void notifyAudioRouteDidChange(AudioSessionMonitor.AudioRoute audioRouteTo, AudioSessionMonitor.AudioRoute audioRouteFrom);
    // endregion

}
