package com.ixletor.vstb.openvideoservice.exposed.catalog.model;

import com.ixletor.vstb.exposed.model.media.MediaFormat;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Describes the different content formats that are available for a specific item and channel.
 */
public enum ContentFormat {
    /**
     * Unknown content format type.
     */
    UNKNOWN(-1, ""),
    /**
     * HLS (HTTP Live Streaming) is the default format for most of the content.
     */
    HLS(1, "HLS"),
    /**
     * Smooth Streaming is generally used for VOD sources.
     */
    SMOOTH_STREAMING(2, "SS"),
    /**
     * Adaptive streaming format used for ISO base0based media file formats used for DRM protected streaming.
     */
    PIFF(3, "PIFF"),
    /**
     * Download File standard.
     */
    MP4(4, "MP4"),
    /**
     * Dynamic Adaptive Streaming Over HTTP
     */
    MPEGDASH(5, "DASH");

    /**
     * Integer value representing the content format.
     */
    private final int mFormatId;
    /**
     * String representing the content format.
     */
    private final String mFormatString;

    /**
     * Constructs a new instance using the specified format ID and format string.
     *
     * @param formatId     Format ID representing the content format.
     * @param formatString Format string representing the content format.
     */
    ContentFormat(final int formatId, final String formatString) {
        mFormatId = formatId;
        mFormatString = formatString;
    }

    /**
     * Gets the content format as a string.
     *
     * @return Content format string.
     */
    public final String getContentFormatString() {
        return mFormatString;
    }

    /**
     * Gets the content format as an integer.
     *
     * @return Content format as an integer value.
     */
    public final int getContentFormatId() {
        return mFormatId;
    }

    /**
     * Gets the media format that is associated to the current content format.
     *
     * @return Media format instance that maps to the current content format.
     */
    public final MediaFormat getMediaFormat() {
        MediaFormat mediaFormat = MediaFormat.UNKNOWN;

        // Every constant except UNKNOWN has a counterpart here. UNKNOWN falls through to the
        // default.
        switch (this) {
            case HLS: {
                mediaFormat = MediaFormat.HLS;
                break;
            }

            case SMOOTH_STREAMING: {
                mediaFormat = MediaFormat.SMOOTHSTREAM;
                break;
            }

            case PIFF: {
                mediaFormat = MediaFormat.PIFF;
                break;
            }

            case MP4: {
                mediaFormat = MediaFormat.MP4;
                break;
            }
            case MPEGDASH: {
                mediaFormat = MediaFormat.MPEGDASH;
                break;
            }
            default:
                break;
        }

        return mediaFormat;
    }

    /**
     * Gets the content format that is associated to the specified content format string.
     *
     * @param formatString Content format string reference.
     * @return Content format instance that is associated to the specified content format.
     */
    public static ContentFormat getContentFormat(final String formatString) {
        ContentFormat contentFormat = UNKNOWN;

        // Loop through the available formats and find the one
        for (ContentFormat format : ContentFormat.values()) {
            // The match is exact and case-sensitive, so "hls" or a null string yields UNKNOWN.
            if (format.getContentFormatString().equals(formatString)) {
                contentFormat = format;
                break;
            }
        }

        return contentFormat;
    }

    /**
     * Gets the content format that is associated to the specified media format.
     *
     * @param mediaFormat Media format reference.
     * @return Content format instance associated to the specified media format.
     */
    public static ContentFormat getContentFormat(final MediaFormat mediaFormat) {
        ContentFormat contentFormat = UNKNOWN;

        // Switching on a null mediaFormat throws NullPointerException. Unmapped values stay
        // UNKNOWN.
        switch (mediaFormat) {
            case UNKNOWN: {
                contentFormat = UNKNOWN;
                break;
            }

            case PIFF: {
                contentFormat = PIFF;
                break;
            }

            case MP4: {
                contentFormat = MP4;
                break;
            }
            case HLS: {
                contentFormat = HLS;
                break;
            }
            case SMOOTHSTREAM: {
                contentFormat = SMOOTH_STREAMING;
                break;
            }
            case MPEGDASH: {
                contentFormat = MPEGDASH;
                break;
            }
            default:
                break;
        }

        return contentFormat;
    }

    /**
     * Determines the content format from the specified URL.
     *
     * @param url URL that specifies the content.
     * @return Content format associated to the specified content URL.
     */
    public static ContentFormat getContentFormatTypeFromUrl(final String url) {
        ContentFormat contentFormat = UNKNOWN;
        String extension;
        int startQueryIndex;
        // The extension starts at the first dot after the last slash, so dots in the host name are
        // skipped. With no slash, lastIndexOf gives -1, which indexOf treats as 0, so the whole
        // string is searched. A null url throws NullPointerException.
        int delimIndex = url.indexOf('.', url.lastIndexOf('/'));

        startQueryIndex = url.indexOf('?', delimIndex);

        if (delimIndex >= 0) {
            if (startQueryIndex < 0) {
                extension = url.substring(delimIndex);
            } else {
                extension = url.substring(delimIndex, startQueryIndex);
            }
        } else {
            // Without a dot the whole URL becomes the extension. It equals none of the literals,
            // and the pattern needs a dot, so the result is UNKNOWN.
            extension = url;
        }

        final Pattern pattern = Pattern.compile(".*[.]ismv?(?:[?/].*)?");
        final Matcher matcher = pattern.matcher(url);

        // The comparisons ignore case and the extension keeps its leading dot, so ".M3U8" is also
        // HLS.
        if (extension.equalsIgnoreCase(".m3u8")) {
            contentFormat = HLS;
        } else if (extension.equalsIgnoreCase(".mpd")) {
            contentFormat = MPEGDASH;
        } else if (extension.equalsIgnoreCase(".piff")) {
            contentFormat = PIFF;
        } else if (extension.equalsIgnoreCase(".mp4")) {
            contentFormat = MP4;
        } else if (matcher.matches()) {
            contentFormat = SMOOTH_STREAMING;
        }

        return contentFormat;
    }
}
