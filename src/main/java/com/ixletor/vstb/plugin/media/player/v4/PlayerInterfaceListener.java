package com.ixletor.vstb.plugin.media.player.v4;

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
 * This interface is responsible for notifying the core of any changes in the Native Player Instance.
 */
public interface PlayerInterfaceListener {
    /**
     * Signals that the playback progress has changed.
     * 
     * @param current the current playback position in milliseconds
     * @param duration the duration in milliseconds of the current playback item
     */
    public void onPlaybackProgressChanged(long current, long duration);

    /**
     * This signals a new {@link VideoScalingMode}  has been set for the video presentation.
     * 
     * @param newScalingMode
     *            The new {@link VideoScalingMode} value
     */
    public void onScaleModeChanged(VideoScalingMode newScalingMode);

    /**
     * Signals that a permanent error (fatal playback) is occurring when playing the current media
     * 
     * @param error The information associated with the error that occurred.
     */
    public void onFailed(PluginPlayerErrorInfo error);

    /**
     * Signals that player has stopped due to one of the specified {@link PlayerInterface.StopReason}
     * 
     * @param stopReason the reason in which the player stopped
     */
    public void onFinished(PlayerInterface.StopReason stopReason);

    /**
     * Signals that state of current buffering has changed.
     * 
     * @param state the new buffering state
     */
    public void onBufferingStateChanged(PlayerInterface.BufferState state);

    /**
     * Signals that state of current seeking has changed.
     * 
     * @param state the new seeking state
     */
    public void onSeekingStateChanged(PlayerInterface.SeekingState state);

    /**
     * Signals a new {@link PlayerInterface.State} has been set for the video presentation.
     * 
     * @param newState
     *            The new {@link PlayerInterface.State} value
     */
    public void onStateChanged(PlayerInterface.State newState);

    /**
     * Signals a new playback rate has been set for the video presentation.
     * 
     * @param rate
     *            The new playback rate value
     */
    public void onPlaybackSpeedChanged(float rate);

    /**
     * Signals that the buffered duration of the player has changed.
     * 
     * @param bufferedRange the new buffered range
     */
    public void onPlaybackBufferedDurationChanged(BufferedRange bufferedRange);

    /**
     * Signals that the audio track has changed.
     * 
     * @param newAudioTrack the current audio track
     */
    public void onAudioTrackChanged(AudioTrack newAudioTrack);

    /**
     * Signals that the closed caption track has changed.
     * 
     * @param newClosedCaptionTrack the current closed caption track
     */
    public void onClosedCaptionTrackChanged(ClosedCaptionTrack newClosedCaptionTrack);

    /**
     * Signals that a closed caption track is available.
     */
    public void onClosedCaptionTrackAvailable();

    /**
     * Signals that the subtitle track has changed.
     * 
     * @param newSubtitleTrack the current subtitle track
     */
    public void onSubtitleTrackChanged(SubtitleTrack newSubtitleTrack);

    /**
     * Signals that the metadata timed tag has occurred
     * 
     * @param metaTagInformation the resultant meta tag information
     */
    public void onTimedMetaDataAvailable(MetaTagInformation metaTagInformation);

    /**
     * Signals that the media descriptor is available
     * 
     * @param playlist The {@link MediaPlaylist} object that was created from the retrieved stream descriptor
     */
    public void onMediaDescriptorAvailable(MediaPlaylist playlist);

    /**
     * Signals that the variant or rendition has changed.
     * 
     * @param variantSessionInfo The {@link VariantSessionInformation} object that represents the current variant.
     */
    public void onVariantChanged(VariantSessionInformation variantSessionInfo);

    /**
     * Signals that minor playback error has been encountered.
     * 
     * @param minorError The reported minor error.
     */
    public void onMinorError(PlaybackMinorError minorError);

    /**
     * Signals that network information had been updated.
     * 
     * @param networkInformation The {@link NetworkInformation} object that represents the current network session.
     */
    public void onNetworkInformationUpdated(NetworkInformation networkInformation);

    /**
     * Signals that stream information had been updated.
     * 
     * @param streamInformation The {@link StreamInformation} object that represents the current stream session.
     */
    public void onStreamInformationUpdate(StreamInformation streamInformation);

    /**
     * Signals that the HTTP response is available.
     *
     * @param url The requested HTTP url.
     * @param response The retrieved HTTP response.
     */
    public void onHttpResponse(final String url, final String response);

    /**
     * Signals that the HDMI plug state has changed.
     *
     * @param connected if <b>true</b>, HDMI has been connected. If <b>false</b>, HDMI has been disconnected.
     */
    public void onHDMIPlugStateChanged(boolean connected);

}
