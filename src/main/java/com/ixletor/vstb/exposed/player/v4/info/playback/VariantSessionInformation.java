package com.ixletor.vstb.exposed.player.v4.info.playback;

import com.ixletor.vstb.exposed.model.media.VideoResolution;

import org.json.JSONObject;

/**
 * Interface used to get format related information from {@link PlaybackController}
 * in regards of audio/video format in use.
 */
@SuppressWarnings("unused")
public interface VariantSessionInformation {

    /**
     * The URI describing a version of Media that can be playable on
     * this device.
     *
     * @return description
     */
    String getUri();

    /**
     * Additional attributes if provided by server response, otherwise null
     *
     * @return returns JSONObject of additional attributes
     */
    JSONObject getAdditionalAttributes();

    /**
     * The domain name of the URL where the segments are located.
     *
     * @return domain name
     */
    String getDomain();

    /**
     * The subdomain of the URL where the segments are located.
     *
     * @return subdomain e.g. "sto2"
     */
    String getSubDomain();

    /**
     * Actual bandwidth of variant being played
     *
     * @return null if bandwidth is unknown, or value in bits per second
     */
    Integer getBandwidth();

    /**
     * The resolution of the format that was played back
     *
     * @return resolution if known, otherwise null
     */
    VideoResolution getVideoResolution();

    /**
     * The point in time from where the playback starts. This is set at 0 if this is not an event media stream or
     * depending for live media streams where a PlaybackControllerListener(see {@link PlaybackControllerListener#onRequestPlaybackStartOffset(int, int)})
     * is implemented
     *
     * @return null if unknown, or value in milliseconds
     */
    Integer getPlaybackStartOffset();

    /**
     * The timestamp corresponding to when the playback started. On some specific media streams,
     * the start time value is fetched from a call to a time server, via an asynchronous
     * PlaybackControllerListener (see {@link PlaybackControllerListener#onRequestPlaybackStartTime()}).
     * If this listener is not implemented, an invalid playback start timestamp is assumed and this method
     * therefore returns null.
     *
     * @return The timestamp as the number of milliseconds since January 1, 1970, 00:00:00.000 GMT
     */
    Long getPlaybackStartTimestamp();
}
