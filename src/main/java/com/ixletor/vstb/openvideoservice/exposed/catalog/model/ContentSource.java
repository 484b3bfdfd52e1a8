package com.ixletor.vstb.openvideoservice.exposed.catalog.model;

import com.ixletor.vstb.exposed.model.media.MediaSource;

/**
 * Describes a content program delivery mecanism used by an item or channel.
 */
public enum ContentSource {
    /**
     * Unknown delivery source type.
     */
    UNKNOWN(-1, ""),
    /**
     * Downloadable content.
     */
    DOWNLOAD(1, "Download"),
    /**
     * Streaming (default) content.
     */
    STREAMING(5, "Streaming");
    /**
     * Integer code identifier associated to the delivery mechanism.
     */
    private int mDeliveryCode;
    /**
     * String name associated to the delivery mechanism.
     */
    private String mDeliveryString;

    /**
     * Constructs a new delivery source instance.
     *
     * @param code   Delivery mechanism code.
     * @param string Delivery mechanism name.
     */
    ContentSource(final int code, final String string) {
        mDeliveryCode = code;
        mDeliveryString = string;
    }

    /**
     * Gets the delivery mechanism as an integer code value.
     *
     * @return Returns the delivery mechanism value as an integer code value.
     */
    public final int getDeliveryCode() {
        return mDeliveryCode;
    }

    /**
     * Gets the delivery mechanism as a string name.
     *
     * @return Delivery mechanism as a string name.
     */
    public final String getDeliveryString() {
        return mDeliveryString;
    }

    /**
     * Gets the media source that is associated to the current content source type.
     *
     * @return Returns the media source that is associated to the current content source type.
     */
    public final MediaSource getMediaSource() {
        MediaSource mediaSource;

        mediaSource = MediaSource.UNKNOWN;

        // The case labels repeat the delivery codes of DOWNLOAD (1) and STREAMING (5). Changing
        // either code without updating these labels maps that source to MediaSource.UNKNOWN.
        switch (mDeliveryCode) {
            case 1: {
                mediaSource = MediaSource.LOCAL_FILE_SYSTEM;
                break;
            }

            case 5: {
                mediaSource = MediaSource.HTTP_STREAMING;
                break;
            }

            default:
                break;
        }
        return mediaSource;
    }

    /**
     * Gets the content source type that is associated to the specified media source type.
     *
     * @param mediaSource Media source type reference.
     * @return Returns the content source that is associated to the specified media source type.
     */
    public static ContentSource getContentSource(final MediaSource mediaSource) {
        ContentSource contentSource;

        contentSource = UNKNOWN;

        // A null mediaSource throws NullPointerException. Any other source maps to UNKNOWN.
        switch (mediaSource) {
            case LOCAL_FILE_SYSTEM: {
                contentSource = DOWNLOAD;
                break;
            }

            case HTTP_STREAMING: {
                contentSource = STREAMING;
                break;
            }

            default:
                break;
        }

        return contentSource;
    }

    /**
     * Gets the content source instance that corresponds to the specified string.
     *
     * @param sourceString Delivery source string.
     * @return Content source instance that corresponds to the specified source string.
     */
    public static ContentSource getContentSource(final String sourceString) {

        ContentSource contentSource = UNKNOWN;

        // Loop through the available delivery sources and find the one
        for (final ContentSource source : ContentSource.values()) {

            // The match on the delivery name is exact and case-sensitive, so "download" or null
            // gives UNKNOWN.
            if (source.getDeliveryString().equals(sourceString)) {
                contentSource = source;
                break;
            }
        }

        return contentSource;
    }

    /**
     * Gets the content source instance that corresponds to the specified code.
     *
     * @param sourceCode Delivery source code.
     * @return Content source instance that corresponds to the specified delivery source code.
     */
    public static ContentSource getContentSource(final int sourceCode) {

        ContentSource contentSource = UNKNOWN;

        // Loop through the available delivery sources and find the one
        for (final ContentSource source : ContentSource.values()) {

            // Only 1 and 5 match a real source. A code of -1 returns UNKNOWN, the same as any
            // unmatched code such as 3.
            if (source.getDeliveryCode() == sourceCode) {
                contentSource = source;
                break;
            }
        }

        return contentSource;
    }
}
