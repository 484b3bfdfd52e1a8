/*
 * Adds a video track's width, height and bitrate, plus its audio and visual text group ids.
 */
package com.ixletor.vstb.exposed.download.v3.media.core;

public interface MediaDownloadVideoTrack
        extends MediaDownloadTrack
{
    int getWidth();

    int getHeight();

    int getBitrate();

    String getAudioGroupId();

    String getVisualTextTrackGroupId();
}
