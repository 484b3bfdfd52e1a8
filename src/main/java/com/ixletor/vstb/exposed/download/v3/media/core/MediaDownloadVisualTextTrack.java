/*
 * Adds the language code, group id and link of a visual text track, and restates getName.
 */
package com.ixletor.vstb.exposed.download.v3.media.core;

public interface MediaDownloadVisualTextTrack
        extends MediaDownloadTrack
{
    String getLanguageCode();

    @Override
    String getName();

    String getGroupId();

    /**
     * @return uri link URL
     */
    String getUri();
}
