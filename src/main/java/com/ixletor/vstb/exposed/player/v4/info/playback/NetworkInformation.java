package com.ixletor.vstb.exposed.player.v4.info.playback;

/**
 * Describes the last downloaded chunk. PlaybackInformation keeps the latest instance it receives
 * and also passes it to the current variant's statistics. It drops the instance when the
 * controller reaches NOT_RUNNING. getObservedBandwidth can return null, but getBandwidthEstimate
 * returns a primitive long and cannot signal a missing value that way.
 */
public interface NetworkInformation {

    /**
     * ID of the Format currently playing.
     *
     * @return Format ID
     */
    String getFormatId();

    /**
     * Online Cached Bandwidth information in bits/second (or b/s).
     * If the cached value hasn't been updated at least once in the last 10 seconds, then this value will be null.
     *
     * @return Integer Bandwidth, indicating the download speed of the Player in bits/second
     * Null means no bandwidth is being tracked
     * @deprecated use {@link #getBandwidthEstimate()} instead
     */
    @Deprecated
    Integer getObservedBandwidth();

    /**
     * Online Cached Bandwidth information in bits/second (or b/s).
     *
     * @return Long Bandwidth, indicating the download speed of the Player in bits/second
     */
    long getBandwidthEstimate();

    /**
     * Bitrate of the currently playing format.
     *
     * @return format bitrate
     */
    int getFormatBitrate();

    /**
     * Byte size of the file downloaded in following format: "(-|)\d+-(\d+|)". Example: "30-87"
     *
     * @return bytes downloaded range in string format
     */
    String getDataSpec();

    /**
     * String descriptive text associated with Selected Format for Playback,
     * indicating which variant or stream was selected for playback.
     *
     * @return Selection Reason descriptive text
     */
    String getSelectionReason();

    /**
     * String descriptive text associated with Format Information for Playback,
     * so that the consumer can retrieve and display information related to the playback.
     *
     * @return Format info description as treated by the player
     */
    String getFormatInformation();

    /**
     * String descriptive text, such as Audio, Video, Text, based on the sampleMimeType.
     *
     * @return String type of the track currently playing. Will fallback to Format Sample Mime Type if can't be identified.
     */
    String getTrackType();

    /**
     * String descriptive text associated with Format Sample Mime Type for Playback,
     * indicating the mime type of the sample associated with the format.
     *
     * @return String sampleMimeType of Selected Format
     */
    String getFormatSampleMimeType();

    /**
     * String descriptive text associated with Format Container Mime Type for Playback,
     * indicating the mime type of the container path.
     *
     * @return String containerMimeType of Selected Format.
     */
    String getFormatContainerMimeType();

    /**
     * String descriptive text associated with Format Codecs for Playback.
     *
     * @return String Codecs of Selected Format.
     */
    String getFormatCodecs();

    /**
     * These getters have no contract here. Units are only implied by the suffixes: "Ms" values are
     * milliseconds, and getBytesLoaded is a byte count.
     */
    String getDataType();

    long getElapsedRealtimeMs();

    long getBytesLoaded();

    long getMediaStartTimeMs();

    long getMediaEndTimeMs();

    long getLoadDurationMs();

    String getPlayerState();
}
