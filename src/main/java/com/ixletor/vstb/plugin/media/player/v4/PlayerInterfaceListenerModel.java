/*
 * Fans each PlayerInterfaceListener callback out to every listener registered on this model, so
 * one player can serve many observers through a single listener object. PlayerInterface builds one
 * instance as mListeners, routes addListener and removeListener to it, and calls onStateChanged,
 * onBufferingStateChanged and onSeekingStateChanged from its own state setters. Every callback
 * follows one pattern: the arguments are captured as final, wrapped in a Runnable and handed to
 * the inherited post method instead of being delivered on the caller's stack. The listener list is
 * read only when that Runnable runs, so the recipients are whoever is registered at delivery time.
 */
package com.ixletor.vstb.plugin.media.player.v4;

import com.ixletor.core.config.exposed.ListenerModel;
import com.ixletor.vstb.exposed.model.media.playlist.MediaPlaylist;
import com.ixletor.vstb.exposed.player.v4.info.definition.BufferedRange;
import com.ixletor.vstb.exposed.player.v4.info.definition.VideoScalingMode;
import com.ixletor.vstb.exposed.player.v4.info.metadata.MetaTagInformation;
import com.ixletor.vstb.exposed.player.v4.info.playback.NetworkInformation;
import com.ixletor.vstb.exposed.player.v4.info.playback.PlaybackMinorError;
import com.ixletor.vstb.exposed.player.v4.info.playback.StreamInformation;
import com.ixletor.vstb.exposed.player.v4.info.playback.VariantSessionInformation;
import com.ixletor.vstb.exposed.player.v4.info.track.AudioTrack;
import com.ixletor.vstb.exposed.player.v4.info.track.ClosedCaptionTrack;
import com.ixletor.vstb.exposed.player.v4.info.track.SubtitleTrack;
import com.ixletor.vstb.plugin.error.PluginPlayerErrorInfo;

/**
 * Implementation of the {@link PlayerInterfaceListener} model responsible for notifying all Player Plugin Listeners
 */
public class PlayerInterfaceListenerModel extends ListenerModel<PlayerInterfaceListener> implements PlayerInterfaceListener {

    /**
     * Needs no arguments because the listener list is inherited from ListenerModel; each
     * PlayerInterface creates its own instance, so listeners are never shared between players.
     */
    public PlayerInterfaceListenerModel() {
    }

    @Override
    public void onFailed(final PluginPlayerErrorInfo error) {
        // Delivery goes through post rather than a direct loop, so when this method returns the
        // listeners may not have been told yet.
        post(new Runnable() {
            @Override
            public void run() {
                // getListeners is called inside run, not when the event is raised, so a listener
                // added after the post but before the run still receives this failure, and one
                // removed in that gap does not.
                for (PlayerInterfaceListener listener : getListeners()) {
                    // If one listener throws, the exception leaves the loop, so listeners later in
                    // the list do not get this event.
                    listener.onFailed(error);
                }
            }
        });
    }

    @Override
    public void onMinorError(final PlaybackMinorError minorError) {
        post(new Runnable() {
            @Override
            public void run() {
                for (PlayerInterfaceListener listener : getListeners()) {
                    listener.onMinorError(minorError);
                }
            }
        });
    }

    @Override
    public void onFinished(final PlayerInterface.StopReason stopReason) {
        post(new Runnable() {
            @Override
            public void run() {
                for (PlayerInterfaceListener listener : getListeners()) {
                    listener.onFinished(stopReason);
                }
            }
        });
    }

    /**
     * PlayerInterface.setState reaches here only when shouldSendCallback stays true and passes the
     * stored state. For example, a player already CLOSING that is asked for CLOSING again sends
     * nothing, while a later request for CLOSED is stored and delivered as CLOSED.
     */
    @Override
    public void onStateChanged(final PlayerInterface.State newState) {
        post(new Runnable() {
            @Override
            public void run() {
                for (PlayerInterfaceListener listener : getListeners()) {
                    listener.onStateChanged(newState);
                }
            }
        });
    }

    /**
     * Called by setBufferState only when the new value differs from the stored one and the player
     * is not PREPARING, so two ACTIVE requests in a row produce a single event here.
     */
    @Override
    public void onBufferingStateChanged(final PlayerInterface.BufferState state) {
        post(new Runnable() {
            @Override
            public void run() {
                for (PlayerInterfaceListener listener : getListeners()) {
                    listener.onBufferingStateChanged(state);
                }
            }
        });
    }

    /**
     * setSeekingState calls this only on a real change, for example NONE to ACTIVE; a second
     * ACTIVE request is dropped before it reaches the listeners.
     */
    @Override
    public void onSeekingStateChanged(final PlayerInterface.SeekingState state) {
        post(new Runnable() {
            @Override
            public void run() {
                for (PlayerInterfaceListener listener : getListeners()) {
                    listener.onSeekingStateChanged(state);
                }
            }
        });
    }

    @Override
    public void onPlaybackSpeedChanged(final float newRate) {
        post(new Runnable() {
            @Override
            public void run() {
                for (PlayerInterfaceListener listener : getListeners()) {
                    listener.onPlaybackSpeedChanged(newRate);
                }
            }
        });
    }

    @Override
    public void onScaleModeChanged(final VideoScalingMode newScalingMode) {
        post(new Runnable() {
            @Override
            public void run() {
                for (PlayerInterfaceListener listener : getListeners()) {
                    listener.onScaleModeChanged(newScalingMode);
                }
            }
        });
    }

    /**
     * Implements the interface method like the annotated ones; current and duration are passed
     * through unchanged in milliseconds, with no check that current is at most duration.
     */
    public void onPlaybackProgressChanged(final long current, final long duration) {
        post(new Runnable() {
            @Override
            public void run() {
                for (PlayerInterfaceListener listener : getListeners()) {
                    listener.onPlaybackProgressChanged(current, duration);
                }
            }
        });
    }

    /**
     * The BufferedRange instance given by the caller is the same object each listener receives.
     */
    public void onPlaybackBufferedDurationChanged(final BufferedRange bufferedRange) {
        post(new Runnable() {
            @Override
            public void run() {
                for (PlayerInterfaceListener listener : getListeners()) {
                    listener.onPlaybackBufferedDurationChanged(bufferedRange);
                }
            }
        });
    }

    public void onAudioTrackChanged(final AudioTrack newAudioTrack) {
        post(new Runnable() {
            @Override
            public void run() {
                for (PlayerInterfaceListener listener : getListeners()) {
                    listener.onAudioTrackChanged(newAudioTrack);
                }
            }
        });
    }

    public void onClosedCaptionTrackChanged(final ClosedCaptionTrack newClosedCaptionTrack) {
        post(new Runnable() {
            @Override
            public void run() {
                for (PlayerInterfaceListener listener : getListeners()) {
                    listener.onClosedCaptionTrackChanged(newClosedCaptionTrack);
                }
            }
        });
    }

    /**
     * Carries no payload, so listeners that need the track details must query the player
     * themselves.
     */
    public void onClosedCaptionTrackAvailable() {
        post(new Runnable() {
            @Override
            public void run() {
                for (PlayerInterfaceListener listener : getListeners()) {
                    listener.onClosedCaptionTrackAvailable();
                }
            }
        });
    }

    /**
     * Forwards the track object as given; any null check is left to the listeners.
     */
    public void onSubtitleTrackChanged(final SubtitleTrack newSubtitleTrack) {
        post(new Runnable() {
            @Override
            public void run() {
                for (PlayerInterfaceListener listener : getListeners()) {
                    listener.onSubtitleTrackChanged(newSubtitleTrack);
                }
            }
        });

    }

    public void onTimedMetaDataAvailable(final MetaTagInformation metaTagInformation) {
        post(new Runnable() {
            @Override
            public void run() {
                for (PlayerInterfaceListener listener : getListeners()) {
                    listener.onTimedMetaDataAvailable(metaTagInformation);
                }
            }
        });
    }

    public void onMediaDescriptorAvailable(final MediaPlaylist playlist) {
        post(new Runnable() {
            @Override
            public void run() {
                for (PlayerInterfaceListener listener : getListeners()) {
                    listener.onMediaDescriptorAvailable(playlist);
                }
            }
        });
    }

    /**
     * Each listener receives the same VariantSessionInformation instance, so a change one listener
     * makes to it is visible to the rest.
     */
    @Override
    public void onVariantChanged(final VariantSessionInformation variantInformation) {
        post(new Runnable() {
            @Override
            public void run() {
                for (PlayerInterfaceListener listener : getListeners()) {
                    listener.onVariantChanged(variantInformation);
                }
            }
        });
    }

    @Override
    public void onNetworkInformationUpdated(final NetworkInformation information) {
        post(new Runnable() {
            @Override
            public void run() {
                for (PlayerInterfaceListener listener : getListeners()) {
                    listener.onNetworkInformationUpdated(information);
                }
            }
        });
    }

    @Override
    public void onStreamInformationUpdate(final StreamInformation streamInformation) {
        post(new Runnable() {
            @Override
            public void run() {
                for (PlayerInterfaceListener listener : getListeners()) {
                    listener.onStreamInformationUpdate(streamInformation);
                }
            }
        });
    }

    /**
     * Both the url and the response text are relayed untouched, in the same argument order as the
     * interface.
     */
    @Override
    public void onHttpResponse(final String url, final String response) {
        post(new Runnable() {
            @Override
            public void run() {
                for (PlayerInterfaceListener listener : getListeners()) {
                    listener.onHttpResponse(url, response);
                }
            }
        });
    }

    /**
     * A true value means HDMI was connected and false means it was disconnected; the flag is
     * passed to each listener exactly as received.
     */
    @Override
    public void onHDMIPlugStateChanged(final boolean connected) {
        post(new Runnable() {
            @Override
            public void run() {
                for (PlayerInterfaceListener listener : getListeners()) {
                    listener.onHDMIPlugStateChanged(connected);
                }
            }
        });
    }

}
