package com.ixletor.vstb.exposed.model.media;

/**
 * This enum contains the media source types
 */
public enum MediaSource {
    /** media with unknown origin */
    UNKNOWN,
    /** locally stored media files, eg: media on disk */
    LOCAL_FILE_SYSTEM,
    /** media available over HTTP/HTTPS connection */
    HTTP_STREAMING
}
