/*
 * Stand-in for the Google Cast SDK's MediaInfo (not served by any registry): the media item a
 * sender asks the receiver to load, built with MediaInfo.Builder and checked as the SDK checks it.
 */
package com.google.android.gms.cast;

import android.text.TextUtils;

/**
 * The content ID is checked and then dropped, and content type and stream type have no getters,
 * unlike the SDK's MediaInfo, which keeps all three and returns them from getContentId,
 * getContentType and getStreamType.
 */
public final class MediaInfo {

    public static final int STREAM_TYPE_INVALID = -1;
    public static final long UNKNOWN_DURATION = -1L;

    private int streamType = STREAM_TYPE_INVALID;
    private String contentType;
    private MediaMetadata metadata;
    private long streamDuration = UNKNOWN_DURATION;

    private MediaInfo() {
    }

    public MediaMetadata getMetadata() {
        return metadata;
    }

    /**
     * In milliseconds; UNKNOWN_DURATION when it was not set.
     */
    public long getStreamDuration() {
        return streamDuration;
    }

    public static class Builder {

        private final MediaInfo mediaInfo;

        public Builder(String contentId) {
            if (TextUtils.isEmpty(contentId)) {
                throw new IllegalArgumentException("content ID cannot be null or empty");
            }
            mediaInfo = new MediaInfo();
        }

        public Builder setStreamType(int streamType) {
            if (streamType < STREAM_TYPE_INVALID || streamType > 2) {
                throw new IllegalArgumentException("invalid stream type");
            }
            mediaInfo.streamType = streamType;
            return this;
        }

        public Builder setContentType(String contentType) {
            if (TextUtils.isEmpty(contentType)) {
                throw new IllegalArgumentException("content type cannot be null or empty");
            }
            mediaInfo.contentType = contentType;
            return this;
        }

        public Builder setMetadata(MediaMetadata metadata) {
            mediaInfo.metadata = metadata;
            return this;
        }

        public Builder setStreamDuration(long streamDuration) {
            if (streamDuration < 0L && streamDuration != UNKNOWN_DURATION) {
                throw new IllegalArgumentException("Invalid stream duration");
            }
            mediaInfo.streamDuration = streamDuration;
            return this;
        }

        public MediaInfo build() {
            if (TextUtils.isEmpty(mediaInfo.contentType)) {
                throw new IllegalArgumentException("content type cannot be null or empty");
            }
            if (mediaInfo.streamType == STREAM_TYPE_INVALID) {
                throw new IllegalArgumentException("a valid stream type must be specified");
            }
            return mediaInfo;
        }
    }
}
