/*
 * Passes each PlaybackManagerListener callback on to a group of listeners by implementing the same
 * interface itself, so it can stand in wherever a single listener is expected. Each method wraps a
 * loop over the listeners in a Runnable and hands it to post, leaving the thread and timing of
 * delivery to the Postable given at construction. Arguments are captured as final parameters by
 * the Runnable, so the value delivered is the one passed when the event fired.
 */
package com.ixletor.vstb.hidden.player.v4;

import com.ixletor.core.config.exposed.ListenerModel;
import com.ixletor.core.config.exposed.Postable;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.plugin.media.drmagent.v4.DRMAgentPluginInterface;
import com.ixletor.vstb.plugin.media.player.v4.PlayerPluginInterface;

public class PlaybackManagerListenerModel extends ListenerModel<PlaybackManagerListener> implements PlaybackManagerListener {

    /**
     * The listeners and the postable both go to ListenerModel, which owns the listener list and
     * performs the posting.
     */
    public PlaybackManagerListenerModel(Postable postable, PlaybackManagerListener... listeners) {
        super(postable, listeners);
    }

    /**
     * All five callbacks follow this same pattern; the parameter is final so the anonymous
     * Runnable can capture it.
     */
    @Override
    public void onDrmAgentPluginRegistered(final DRMAgentPluginInterface drmAgent) {
        this.post(new Runnable() {
            @Override
            public void run() {
                // getListeners is called inside run, so the listeners reached are those registered
                // when the Runnable executes, not when the event was fired.
                for (PlaybackManagerListener listener : PlaybackManagerListenerModel.this.getListeners()) {
                    listener.onDrmAgentPluginRegistered(drmAgent);
                }
            }
        });
    }

    @Override
    public void onDrmAgentPluginUnregistered(final DRMAgentPluginInterface drmAgent) {
        this.post(new Runnable() {
            @Override
            public void run() {
                for (PlaybackManagerListener listener : PlaybackManagerListenerModel.this.getListeners()) {
                    listener.onDrmAgentPluginUnregistered(drmAgent);
                }
            }
        });
    }

    @Override
    public void onPlayerPluginRegistered(final PlayerPluginInterface player) {
        this.post(new Runnable() {
            @Override
            public void run() {
                for (PlaybackManagerListener listener : PlaybackManagerListenerModel.this.getListeners()) {
                    listener.onPlayerPluginRegistered(player);
                }
            }
        });
    }

    @Override
    public void onPlayerPluginUnregistered(final PlayerPluginInterface player) {
        this.post(new Runnable() {
            @Override
            public void run() {
                for (PlaybackManagerListener listener : PlaybackManagerListenerModel.this.getListeners()) {
                    listener.onPlayerPluginUnregistered(player);
                }
            }
        });
    }

    @Override
    public void onPlayerShutdownCompleted(final PlaybackItem playbackItem) {
        this.post(new Runnable() {
            @Override
            public void run() {
                // Listeners are called one after another with no try/catch, so an exception thrown
                // by one leaves run and the listeners after it are not called for this event.
                for (PlaybackManagerListener listener : PlaybackManagerListenerModel.this.getListeners()) {
                    listener.onPlayerShutdownCompleted(playbackItem);
                }
            }
        });
    }
}
