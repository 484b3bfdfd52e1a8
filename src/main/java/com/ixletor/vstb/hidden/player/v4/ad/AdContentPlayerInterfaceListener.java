/*
 * Callbacks for content playback progress paired with a seek bar value, player state changes, and
 * content errors.
 */
package com.ixletor.vstb.hidden.player.v4.ad;

import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.plugin.media.player.v4.PlayerInterface;

public interface AdContentPlayerInterfaceListener {

    public void onPlaybackProgress(long progress, long seekBarProgress);
    public void onStateChanged(PlayerInterface.State newState);
    public void onError(ErrorInfo contentError);

}
