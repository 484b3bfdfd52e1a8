/*
 * Contract for what an ad component needs from the content player: context and view, the current
 * item and player plugin id, play, pause and seek control, hiding and showing content, and a
 * single progress listener.
 */
package com.ixletor.vstb.hidden.player.v4.ad;

import android.content.Context;

import com.ixletor.core.config.exposed.concurrent.FutureListener;
import com.ixletor.vstb.exposed.player.v4.PlaybackViewSurfaceRenderer;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;

public interface AdContentPlayerInterface {

    /**
     * Nested callback that receives playback progress as a long value.
     */
    public interface AdContentPlayerProgressListener {

        public void onPlaybackProgress(long progress);
    }

    public void setListener(AdContentPlayerProgressListener listener);

    public Context getContext();
    public PlaybackViewSurfaceRenderer getPlaybackView();

    public String getPlayerPluginId();

    // Playback
    public PlaybackItem getPlaybackItem();

    public boolean isPaused();
    public void play();
    public void play(long time);
    public void play(long startTime, long endTime, FutureListener playCompletionListener);
    public void pause();
    public void pause(long time);
    public void seek(long time);

    // Content visibility
    public boolean isContentHidden();
    public void hideContent();
    public void showContent();

}
