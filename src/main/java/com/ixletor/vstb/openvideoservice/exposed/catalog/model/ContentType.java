package com.ixletor.vstb.openvideoservice.exposed.catalog.model;

import com.ixletor.vstb.exposed.model.media.MediaType;

/**
 * Describes the different content types that are associated to a content.
 */
public enum ContentType {
    /**
     * Unknown content type.
     */
    UNKNOWN(-1),
    /**
     * Audio on demand.
     */
    AOD(1),
    /**
     * Audio on demand - live.
     */
    AOD_LIVE(2),
    /**
     * Video on demand.
     */
    VOD(3),
    /**
     * Video on demand - live.
     */
    VOD_LIVE(4);

    /**
     * Content type as an integer.
     */
    private int mType;

    /**
     * Constructs a new instance using the specified content type.
     *
     * @param type Content type as an integer.
     */
    ContentType(final int type) {
        mType = type;
    }

    /**
     * Gets the content type as an integer.
     *
     * @return Content type as an integer.
     */
    public final int getType() {
        return mType;
    }

    /**
     * Gets the media type that is associated to the current type.
     *
     * @return Media type that is associated to the current type.
     */
    public final MediaType getMediaType() {
        MediaType mediaType = MediaType.UNKNOWN;

        // The case labels mirror the ids AOD=1, AOD_LIVE=2, VOD=3 and VOD_LIVE=4. An id change
        // must be made here too, or the type maps to MediaType.UNKNOWN.
        switch (mType) {

            case 1: {
                mediaType = MediaType.AUDIO;
                break;
            }

            case 2: {
                mediaType = MediaType.AUDIO_LIVE;
                break;
            }
            case 3: {
                mediaType = MediaType.VIDEO;
                break;
            }
            case 4: {
                mediaType = MediaType.VIDEO_LIVE;
                break;
            }
            default:
                break;
        }

        return mediaType;
    }

    /**
     * Gets the content type that is associated to the specified media type.
     *
     * @param mediaType Media type reference.
     * @return Content type that is associated to the specified media type.
     */
    public static ContentType getContentType(final MediaType mediaType) {
        ContentType contentType = UNKNOWN;

        // The download variants collapse into AOD and VOD, so converting back with getMediaType
        // yields AUDIO or VIDEO, not the download type. A null mediaType throws
        // NullPointerException.
        switch (mediaType) {

            case AUDIO:
            case AUDIO_DOWNLOAD: {
                contentType = AOD;
                break;
            }

            case AUDIO_LIVE: {
                contentType = AOD_LIVE;
                break;
            }
            case VIDEO:
            case VIDEO_DOWNLOAD: {
                contentType = VOD;
                break;
            }
            case VIDEO_LIVE: {
                contentType = VOD_LIVE;
                break;
            }
            default:
                break;
        }

        return contentType;
    }

    /**
     * Gets the content type that is associated to the specified content type as an integer.
     *
     * @param contentType Content type as an integer value.
     * @return Content type instance associated to the specified value.
     */
    public static ContentType getContentType(final int contentType) {
        ContentType contentTypeInstance = UNKNOWN;

        // Loop through the available types and find the one
        for (final ContentType type : ContentType.values()) {
            // Unmatched integers such as 0 or 5 return UNKNOWN, and so does -1.
            if (type.getType() == contentType) {
                contentTypeInstance = type;
                break;
            }
        }

        return contentTypeInstance;
    }
}
