/*
 * Fans every PlaybackControllerListener callback out to all listeners registered with the
 * inherited ListenerModel, so a playback source can hold this one object as its listener. Each
 * override captures its arguments in a Runnable. The Runnable's body loops over getListeners() and
 * calls the same method on each listener. That Runnable is handed to post(), or to run() for the
 * three ad session events. The constructor decides how post() dispatches: through an Android
 * Handler, through a caller-supplied Postable, or through whatever the superclass sets up by
 * default. The listener list is read when the Runnable executes, not when the event was raised.
 */
package com.ixletor.vstb.exposed.player.v4;

import android.os.Handler;

import com.ixletor.core.config.exposed.ListenerModel;
import com.ixletor.core.config.exposed.Postable;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.model.media.playlist.MediaPlaylist;
import com.ixletor.vstb.exposed.player.model.ad.AdSession;
import com.ixletor.vstb.exposed.player.v4.info.definition.BufferedRange;
import com.ixletor.vstb.exposed.player.v4.info.definition.PlaybackControllerState;
import com.ixletor.vstb.exposed.player.v4.info.definition.PlaybackStopReason;
import com.ixletor.vstb.exposed.player.v4.info.definition.VideoScalingMode;
import com.ixletor.vstb.exposed.player.v4.info.metadata.MetaTagInformation;
import com.ixletor.vstb.exposed.player.v4.info.playback.NetworkInformation;
import com.ixletor.vstb.exposed.player.v4.info.playback.PlaybackMinorError;
import com.ixletor.vstb.exposed.player.v4.info.playback.StreamInformation;
import com.ixletor.vstb.exposed.player.v4.info.playback.VariantSessionInformation;
import com.ixletor.vstb.exposed.player.v4.info.track.AudioTrack;
import com.ixletor.vstb.exposed.player.v4.info.track.ClosedCaptionTrack;
import com.ixletor.vstb.exposed.player.v4.info.track.SubtitleTrack;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.plugin.media.player.v4.MediaPlaybackProperties;

public class PlaybackControllerListenerModel extends ListenerModel<PlaybackControllerListener> implements PlaybackControllerListener
{

    /**
     * Leaves dispatch to the no-argument ListenerModel constructor; use one of the other
     * constructors when callbacks must run on a particular thread or queue.
     */
    public PlaybackControllerListenerModel() {
        super();
    }

    /**
     * Adapts an Android Handler to Postable. Handler.post enqueues the Runnable on the handler's
     * Looper thread, so every callback sent through post() reaches listeners on that thread. The
     * handler is captured by the anonymous class, which is why the parameter is final.
     */
    public PlaybackControllerListenerModel(final Handler handler){
        super( new Postable() {
            @Override
            public boolean post(Runnable r )
            {
                // Passes on Handler.post's result, which is false when the Runnable could not be
                // placed on the queue, for example because the Looper is exiting.
                return handler.post( r );
            }
        }, new PlaybackControllerListener[0]);
    }

    /**
     * Accepts any Postable, so callers without an Android Handler can still decide where and when
     * the fan-out Runnables execute.
     */
    public PlaybackControllerListenerModel(final Postable postable){
        super(postable, new PlaybackControllerListener[0]);
    }

    @Override
    public void onError(final ErrorInfo currentError)
    {
        // Parameters are final so the anonymous Runnable can capture them; the same ErrorInfo
        // reference reaches every listener in turn.
        post( new Runnable()
        {
            @Override public void run()
            {
                // getListeners() is evaluated when the Runnable runs, so a deferred post delivers
                // to whoever is registered at that moment. Listeners are called one after another
                // in getListeners() order. An exception thrown by one leaves run() and skips the
                // remaining listeners in the loop.
                for ( PlaybackControllerListener listener : getListeners() )
                {
                    listener.onError(currentError);
                }
            }
        });
    }

    @Override
    public void onMinorError(final PlaybackMinorError playbackMinorError)
    {
        post( new Runnable()
        {
            @Override public void run()
            {
                for ( PlaybackControllerListener listener : getListeners() )
                {
                    listener.onMinorError( playbackMinorError );
                }
            }
        });
    }

    @Override
    public void onStateChanged(final PlaybackControllerState state)
    {
        post( new Runnable()
        {
            @Override public void run()
            {
                for ( PlaybackControllerListener listener : getListeners() )
                {
                    listener.onStateChanged(state);
                }
            }
        });
    }

    @Override
    public void onPlaybackStopped( final PlaybackStopReason reason, final long position )
    {
        // The long position is copied into the Runnable when onPlaybackStopped is called, so
        // listeners see the value from that moment even if delivery is deferred.
        post( new Runnable()
        {
            @Override public void run()
            {
                for ( PlaybackControllerListener listener : getListeners() )
                {
                    listener.onPlaybackStopped( reason, position );
                }
            }
        });
    }

    @Override
    public void onPlaybackRateChanged( final float playbackRate )
    {
        post( new Runnable()
        {
            @Override public void run()
            {
                for ( PlaybackControllerListener listener : getListeners() )
                {
                    listener.onPlaybackRateChanged( playbackRate );
                }
            }
        });
    }

    @Override
    public void onPlaybackProgress( final long position, final long duration )
    {
        // position and duration are long copies taken at call time. A report such as (1000, 60000)
        // keeps those numbers even if a later report is raised before this one is delivered.
        post( new Runnable()
        {
            @Override public void run()
            {
                for ( PlaybackControllerListener listener : getListeners() )
                {
                    listener.onPlaybackProgress( position, duration);
                }
            }
        });
    }

    @Override
    public void onPlaybackBufferedDurationChanged(final BufferedRange bufferedRange)
    {
        post( new Runnable()
        {
            @Override public void run()
            {
                for ( PlaybackControllerListener listener : getListeners() )
                {
                    listener.onPlaybackBufferedDurationChanged(bufferedRange);
                }
            }
        });
    }

    @Override
    public void onBufferingStateChanged(final boolean isBuffering)
    {
        post( new Runnable()
        {
            @Override public void run()
            {
                for ( PlaybackControllerListener listener : getListeners() )
                {
                    listener.onBufferingStateChanged(isBuffering);
                }
            }
        });
    }

    @Override
    public void onSeekingStateChanged(final boolean isSeeking )
    {
        // Seeking and buffering are reported through separate Runnables, so a listener tracking
        // both gets them as independent events, never as one combined snapshot.
        post( new Runnable() {
            @Override public void run()
            {
                for ( PlaybackControllerListener listener : getListeners() )
                {
                    listener.onSeekingStateChanged(isSeeking);
                }
            }
        });
    }

    @Override
    public void onVideoScaleModeChanged( final VideoScalingMode scalingMode )
    {
        post( new Runnable()
        {
            @Override public void run()
            {
                for ( PlaybackControllerListener listener : getListeners() )
                {
                    listener.onVideoScaleModeChanged( scalingMode );
                }
            }
        });
    }

    @Override
    public void onMediaAuthorized( final PlaybackItem playbackItem, final MediaPlaybackProperties capabilities )
    {
        // The item and its MediaPlaybackProperties travel in one Runnable, so each listener sees
        // the matched pair for a single authorization.
        post( new Runnable()
        {
            @Override public void run()
            {
                for ( PlaybackControllerListener listener : getListeners() )
                {
                    listener.onMediaAuthorized( playbackItem, capabilities );
                }
            }
        });
    }

    @Override
    public void onLicenseRequested( final PlaybackItem playbackItem )
    {
        // Requested and acquired are separate posts. With a Handler-backed model they run in
        // posting order, so listeners see the request before the acquisition when the source
        // reports them in that order.
        post( new Runnable()
        {
            @Override public void run()
            {
                for ( PlaybackControllerListener listener : getListeners() )
                {
                    listener.onLicenseRequested( playbackItem );
                }
            }
        });
    }

    @Override
    public void onLicenseAcquired( final PlaybackItem playbackItem )
    {
        post( new Runnable()
        {
            @Override public void run()
            {
                for ( PlaybackControllerListener listener : getListeners() )
                {
                    listener.onLicenseAcquired( playbackItem );
                }
            }
        });
    }

    @Override
    public void onAudioTrackChanged(final AudioTrack audioTrack)
    {
        post( new Runnable()
        {
            @Override public void run()
            {
                for ( PlaybackControllerListener listener : getListeners() )
                {
                    listener.onAudioTrackChanged(audioTrack);
                }
            }
        });
    }

    @Override
    public void onClosedCaptionTrackChanged(final ClosedCaptionTrack ccTrack)
    {
        post( new Runnable()
        {
            @Override public void run()
            {
                for ( PlaybackControllerListener listener : getListeners() )
                {
                    listener.onClosedCaptionTrackChanged(ccTrack);
                }
            }
        });
    }

    @Override
    public void onClosedCaptionTrackAvailable()
    {
        // Carries no data; the Runnable only signals the event to each listener.
        post( new Runnable()
        {
            @Override public void run()
            {
                for ( PlaybackControllerListener listener : getListeners() )
                {
                    listener.onClosedCaptionTrackAvailable();
                }
            }
        });
    }

    @Override
    public void onSubtitleTrackChanged(final SubtitleTrack subTitleTrack)
    {
        post( new Runnable()
        {
            @Override public void run()
            {
                for ( PlaybackControllerListener listener : getListeners() )
                {
                    listener.onSubtitleTrackChanged(subTitleTrack);
                }
            }
        });
    }

    @Override
    public void onTimedMetaDataAvailable(final MetaTagInformation metaTagInformation)
    {
        post( new Runnable()
        {
            @Override public void run()
            {
                for ( PlaybackControllerListener listener : getListeners() )
                {
                    listener.onTimedMetaDataAvailable(metaTagInformation);
                }
            }
        });
    }

    @Override
    public void onOutputRouteChanged(final VideoRoute oldRoute, final VideoRoute newRoute)
    {
        // Both routes are captured together so each listener can compare the previous and new
        // state from one call.
        post( new Runnable()
        {
            @Override public void run()
            {
                for ( PlaybackControllerListener listener : getListeners() )
                {
                    listener.onOutputRouteChanged(oldRoute, newRoute);
                }
            }
        });
    }

    @Override
    public void onAdSessionStarted(final AdSession adSession)
    {
        // Goes through run() instead of post(), as do onAdSessionEnded and onAdSessionAborted.
        // These three are the only callbacks here that do, so ad session events keep a delivery
        // path distinct from all other events.
        run( new Runnable()
        {
            @Override public void run()
            {
                for ( PlaybackControllerListener listener : getListeners() )
                {
                    listener.onAdSessionStarted(adSession);
                }
            }
        });
    }

    @Override
    public void onAdSessionEnded(final AdSession adSession)
    {
        // Same run() path as onAdSessionStarted, so the start and end of a session are delivered
        // the same way.
        run( new Runnable()
        {
            @Override public void run()
            {
                for ( PlaybackControllerListener listener : getListeners() )
                {
                    listener.onAdSessionEnded( adSession );
                }
            }
        });
    }

    @Override
    public void onAdSessionAborted( final AdSession adSession )
    {
        // Abort also uses run(), matching the other two ad session callbacks.
        run( new Runnable()
        {
            @Override public void run()
            {
                for ( PlaybackControllerListener listener : getListeners() )
                {
                    listener.onAdSessionAborted( adSession );
                }
            }
        });
    }

    @Override
    public void onMediaDescriptorAvailable(final MediaPlaylist playlist)
    {
        post( new Runnable()
        {
            @Override public void run()
            {
                for ( PlaybackControllerListener listener : getListeners() )
                {
                    listener.onMediaDescriptorAvailable(playlist);
                }
            }
        });
    }

    @Override
    public void onVariantChanged( final VariantSessionInformation variant )
    {
        post( new Runnable()
        {
            @Override public void run()
            {
                for ( PlaybackControllerListener listener : getListeners() )
                {
                    listener.onVariantChanged( variant );
                }
            }
        });
    }

    @Override
    public void onNetworkInformationUpdated( final NetworkInformation networkInformation )
    {
        post( new Runnable()
        {
            @Override public void run()
            {
                for ( PlaybackControllerListener listener : getListeners() )
                {
                    listener.onNetworkInformationUpdated( networkInformation );
                }
            }
        });
    }

    @Override
    public void onStreamInformationUpdate( final StreamInformation streamInformation )
    {
        post( new Runnable()
        {
            @Override public void run()
            {
                for ( PlaybackControllerListener listener : getListeners() )
                {
                    listener.onStreamInformationUpdate( streamInformation );
                }
            }
        });
    }

    @Override
    public void onHttpResponse(final String url, final String response)
    {
        // url and response are handed unchanged to each listener; nothing here filters, parses or
        // truncates them.
        post( new Runnable()
        {
            @Override public void run()
            {
                for ( PlaybackControllerListener listener : getListeners() )
                {
                    listener.onHttpResponse(url, response);
                }
            }
        });
    }

    @Override
	public void onHDMIPlugStateChanged(final boolean hdmiPlugged) {
		// Dispatched through post() like the stream and device events above, with the boolean
		// captured at call time.
		post( new Runnable()
        {
            @Override public void run()
            {
                for ( PlaybackControllerListener listener : getListeners())
                {
                    listener.onHDMIPlugStateChanged(hdmiPlugged);
                }
            }
        });
	}
}
