package com.ixletor.vstb.exposed.player.v4;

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

/**
 * Callback contract for playback events. PlaybackControllerListenerModel implements this interface
 * and forwards every call unchanged to each registered listener. Any method added here must also
 * get a forwarding override there, or that class stops compiling. When a model sits between the
 * player and a listener, callbacks arrive on whatever thread its Postable or Handler delivers to,
 * not on the caller's thread. Ad session callbacks are the exception: they go through
 * ListenerModel.run instead of post. Each progress, buffering or metadata call becomes its own
 * delivery, so implementations should return quickly. An exception thrown from one implementation
 * ends the loop for that event, and listeners later in the list do not receive it. The two strings
 * of onHttpResponse are forwarded by position only, so their order must match on both sides.
 */
public interface PlaybackControllerListener
{

    /**
     * To receive the playback currentError
     *
     * @param currentError
     *            Definition of the currentError being received
     */
    public void onError(ErrorInfo currentError);

    /**
     * <p>
     * To receive the playback minor currentError, a modification or currentError to the media being played
     * which may affect playback or user experience in a non-terminal manner.
     * </p>
     *
     * @param playbackMinorError
     *            Definition of the currentError being received
     */
    public void onMinorError(PlaybackMinorError playbackMinorError);

    /**
     * Notifies the state of the PlaybackController has changed
     *
     * @param state
     *            the state of the PlaybackController
     */
    public void onStateChanged(PlaybackControllerState state);

    /**
     * <p>
     * To notify of the media having been stopped.
     * </p>
     *
     * @param reason
     *            the reason playback stopped
     * @param position
     *            the position at which playback stopped
     */
    public void onPlaybackStopped( PlaybackStopReason reason,
                                   long position );

    /**
     * To notify of the rate at which the playback is playing at
     *
     * @param playbackRate
     *            the rate at which the playback is playing at
     */
    public void onPlaybackRateChanged(float playbackRate);

    /**
     * To notify of the current position and duration of the media being played
     *
     * @param position
     *            the current position
     * @param duration
     *            the current duration
     */
    public void onPlaybackProgress(long position,
                                   long duration);

    /**
     * To notify the buffered durations.
     *
     * @param bufferedRange
     *            buffered ranges.
     */
    public void onPlaybackBufferedDurationChanged(BufferedRange bufferedRange);

    /**
     * To notify of the buffering state of the Player has changed
     *
     * @param isBuffering
     *            whether the Player is buffering
     */
    public void onBufferingStateChanged(boolean isBuffering);

    /**
     * Notifies of whether the playback is currently seeking
     */
    public void onSeekingStateChanged(boolean isSeeking);

    /**
     * Notifies of video scaling mode changes during playback
     * 
     * @param scalingMode
     *            The scaling mode of the video.
     */
    public void onVideoScaleModeChanged(VideoScalingMode scalingMode);

    /**
     * Called when MediaAuthorization for a PlaybackItem is emitted.
     *
     * @param playbackItem
     *            The {@link PlaybackItem item} that was given authorization to be played
     * @param capabilities
     *            Playback properties of the authorized item
     */
    public void onMediaAuthorized(PlaybackItem playbackItem, MediaPlaybackProperties capabilities);

    /**
     * Notifies when an optional license request has been made for a PlaybackItem.
     *
     * @param playbackItem
     *            The item for the license request being made.
     */
    public void onLicenseRequested(PlaybackItem playbackItem);

    /**
     * Notifies when an optional license has been acquired for a PlaybackItem.
     *
     * @param playbackItem
     *            The item for the acquired license.
     */
    public void onLicenseAcquired(PlaybackItem playbackItem);

    /**
     * @param audioTrack
     *            the audio track in the playback
     */
    public void onAudioTrackChanged(AudioTrack audioTrack);

    /**
     * @param ccTrack
     *            the closed captioning track in the playback
     */
    public void onClosedCaptionTrackChanged(ClosedCaptionTrack ccTrack);

    /**
     * Notifies when a new set of ClosedCaption tracks are available.
     */
    public void onClosedCaptionTrackAvailable();

    /**
     * @param subTitleTrack
     *            The subtitle track for the playback
     */
    public void onSubtitleTrackChanged(SubtitleTrack subTitleTrack);

    /**
     * To notify of a timed metadata event occurring during playback
     *
     * @param metaTagInformation
     *            the timed metadata
     */
    public void onTimedMetaDataAvailable(MetaTagInformation metaTagInformation);

    /**
     * To notify of a route change of the output video of the playback
     *
     * @param oldRoute
     *            the {@link VideoRoute} of the previous state
     * @param newRoute
     *            the {@link VideoRoute} of the new state
     */
    public void onOutputRouteChanged(VideoRoute oldRoute,
                                     VideoRoute newRoute);

    /**
     * Notifies when an Ad session starts
     */
    public void onAdSessionStarted(AdSession adSession);

    /**
     * Notifies when the Ad session has ended
     */
    public void onAdSessionEnded(AdSession adSession);

    /**
     * Notifies when Ad session has been aborted.
     *
     * @param adSession
     *            the aborted Ad session
     */
    public void onAdSessionAborted( AdSession adSession );

    /**
     * Notifies when the media descriptor of the media being played has been updated
     *
     * @param playlist
     *            the media descriptor
     */
    public void onMediaDescriptorAvailable(MediaPlaylist playlist);

    /**
     * Notifies when streaming manifest variant has been retuned.
     *
     * @param variant
     *            the new variant information
     */
    public void onVariantChanged(VariantSessionInformation variant);

    /**
     * Notifies when network information is updated
     * @param networkInformation
     *            the updated network information
     */
    public void onNetworkInformationUpdated( NetworkInformation networkInformation );

    /**
     * Notifies when stream information is updated
     * @param streamInformation
     *            the updated stream information
     */
    public void onStreamInformationUpdate( StreamInformation streamInformation );

    /**
     * Notifies when http response is received
     * @param url
     *            the first value reported with the response
     * @param response
     *            the second value reported with the response
     */
    public void onHttpResponse(String url, String response);

	/**
	 * Notifies when HDMI plugged state is changed
	 * @param hdmiPlugged
	 *            true for HDMI plugged, false for HDMI unplugged.
	 * */
	public void onHDMIPlugStateChanged(boolean hdmiPlugged);
}
