package com.ixletor.vstb.plugin.media.player.v4;

import com.ixletor.vstb.exposed.model.content.ContentSubtitleTrack;
import com.ixletor.vstb.exposed.player.model.ad.CuePoint;
import com.ixletor.vstb.exposed.player.v4.info.definition.PlaybackOutputPolicy;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * Interface offering the properties associated with media playback.
 */
public interface MediaPlaybackProperties {
    /**
     * Returns the underlying <i>raw</i> JSON Object containing the <i>ad</i> attributes
     * 
     * @return the <i>ad</i> attributes, otherwise return <b>null</b>.
     */
    public JSONObject getAdAttributes();

    /**
     * Returns the list of ad cue points for timed pre/mid/post-roll ads.
     * <p>
     * Can be <b>null</b> if not set.
     * 
     * @return The list of ad cue points.
     */
    public List<CuePoint> getAdCuePoints();

    /**
     * Returns the output policies.
     * 
     * @return a set of {@link PlaybackOutputPolicy} specifying which outputs the user can use.
     */
    public Set<PlaybackOutputPolicy> getOutputPolicies();

    /**
     * Returns the pre-buffer duration in seconds.
     * 
     * @return the pre-buffer duration in seconds. Can be <b>null</b> if not set.
     */
    public Long getRequiredBufferDuration();

    /**
     * Returns the pre-buffer maximum duration in seconds.
     * 
     * @return the pre-buffer maximum duration in seconds. Can be <b>null</b> if not set.
     */
    public Long getMaxBufferDuration();

    /**
     * Returns the pre-buffer minimum duration in seconds.
     * 
     * @return the pre-buffer minimum duration in seconds. Can be <b>null</b> if not set.
     */
    public Long getMinBufferDuration();
    
    /**
     * Returns the pre-buffer duration in seconds for the very first buffer attempt.
     *
     * @return the initial pre-buffer duration in seconds. Can be <b>null</b> if not set.
     */
    public Long getInitialRequiredBufferDuration();

    /**
     * Returns the duration during which a player is allowed to pause for
     * buffering before declaring the stream as failed.
     * 
     * @return the buffer pause timeout duration in seconds. Can be <b>null</b> if not set.
     */
    public Long getBufferingTimeout();

    /**
     * Returns the minimum preferred bitrate when auto-selecting streams
     * 
     * @return the minimum preferred bitrate when auto-selecting streams. Can be <b>null</b> if not set.
     */
    public Integer getMinBitrate();

    /**
     * Returns the maximum preferred bitrate when auto-selecting streams.
     * 
     * @return the maximum preferred bitrate when auto-selecting streams. Can be <b>null</b> if not set.
     */
    public Integer getMaxBitrate();

    /**
     * Returns a bitrate, in bits per second, that should be used as an initial
     * bitrate during playback.
     * 
     * @return the starting bitrate. Can be <b>null</b> if not set.
     */
    public Integer getStartupBitrate();
    
    /**
     * Returns the HTTP Headers (key/value pairs)
     * <p>Can be <b>null</b> if not set.
     * 
     * @return the key/value pairs for HTTP request headers.
     */
    public Map<String, String> getHttpHeaders();

    /**
     * Returns the timeout in seconds for initiating playback before declaring the stream as failed
     * 
     * @return the initial buffer timeout duration in seconds. Can be <b>null</b> if not set.
     */
    public Long getInitialBufferTimeout();

    /**
     * Returns the network timeout in seconds before declaring the stream as failed.
     * 
     * @return the network timeout in seconds. Can be <b>null</b> if not set.
     */
    public Long getNetworkOverallTimeout();

    /**
     * Returns the preferred starting time for media playback.
     * 
     * @return the starting time in milliseconds. Can be <b>null</b> if not set.
     */
    public Long getInitialPlaybackTime();
    
    /**
     * Returns whether or not closed captions can be used
     * 
     * @return <b>true</b> if closed captions can be used. Can be <b>null</b> if not set.
     */
    public Boolean getClosedCaptionsAllowed();

    /**
     * Returns whether or not playback controls are allowed.
     * 
     * @return whether playback controls are allowed. Can be <b>null</b> if not set.
     */
    public Boolean getPlaybackControlsAllowed();

    /**
     * Returns the preferred language for audio track selection.
     * 
     * @return the language preference. Can be <b>null</b> if not set.
     */
    public String getAudioTrackLanguage();

    /**
     * Returns the custom metadata tag names that the player must listen for.
     * 
     * @return the custom metadata tags that the player must listen for. Can be <b>null</b> if not set.
     */
    public List<String> getCustomMetaDataTagNames();
    
    /**
     * Provides the sideloaded subtitle tracks that should be prepared along with the main content.
     * 
     * @return the list of sideloaded subtitle tracks. Can be <b>null</b> if not set.
     */
    public List<ContentSubtitleTrack> getSideLoadedSubtitleTracks();
}
