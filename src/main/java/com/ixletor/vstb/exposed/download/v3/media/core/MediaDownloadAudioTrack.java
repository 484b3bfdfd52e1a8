/*
 * Adds the language code, group id, bitrate and link of an audio track.
 */
package com.ixletor.vstb.exposed.download.v3.media.core;

public interface MediaDownloadAudioTrack
        extends MediaDownloadTrack
{
    String getLanguageCode();

    String getGroupId();

    int getBitrate();

    /**
     * @return uri link URL
     */
    String getUri();
}
